/*
 * Saves a value with SpUtils.saveToStore and decrypts the raw preference by hand. The stored form
 * is Base64, NO_WRAP, of a 16-byte IV followed by the AES/CBC/PKCS5 ciphertext, under the key from
 * EncryptUtils.getKey.
 */
package app.alraro;

import android.content.Context;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    @Test
    public void storesValuesEncrypted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.saveToStore(context, "yy_store", "token", "secret-token");

        String stored = context.getSharedPreferences("yy_store", Context.MODE_PRIVATE).getString("token", "");
        // The raw string must be non-empty and must not contain the plaintext.
        assertFalse(stored.isEmpty() || stored.contains("secret"));
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 decoded bytes are the IV; the rest, from offset 16, is decrypted below.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(EncryptUtils.getKey(), Base64.NO_WRAP), "AES"),
                new IvParameterSpec(bytes, 0, 16));
        assertEquals("secret-token", new String(cipher.doFinal(bytes, 16, bytes.length - 16), "UTF-8"));
    }
}
