/*
 * Encrypts one value with EncryptUtils and its key, then writes it under one key into a named
 * store through PrefsUtils. The method is synchronized, so concurrent saves run one at a time.
 */
package app.alraro;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class SpUtils {

    /**
     * 将数据加密后存入SP内
     *
     * @param context   the Context
     * @param storeName SP名称
     * @param key       KEY
     * @param encData   待加密的数据
     */
    public static synchronized void saveToStore(Context context, String storeName, String key, String encData) {
        // A missing store name or key, or a null context, returns silently without writing
        // anything.
        if (StringUtils.isEmpty(storeName) || StringUtils.isEmpty(key) || context == null) {
            return;
        }

        // Any failure while encrypting or writing is swallowed, leaving the store unchanged.
        try {
            encData = EncryptUtils.encrypt(EncryptUtils.getKey(), encData);
            Map<String, String> kvMap = new HashMap<String, String>();
            kvMap.put(key, encData);
            PrefsUtils.putAll(context, storeName, kvMap);
        } catch (Throwable ex) {
        }
    }

}
