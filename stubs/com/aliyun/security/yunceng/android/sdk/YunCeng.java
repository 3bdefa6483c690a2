package com.aliyun.security.yunceng.android.sdk;

import com.aliyun.security.yunceng.android.sdk.listener.YunCengInitExListener;

import java.security.SecureRandom;

/**
 * Stand-in for the Aliyun YunCeng device risk SDK (an outside service, not rebuilt): init always
 * succeeds, and a session is a random token, given only after init.
 */
public class YunCeng {
    private static boolean initialised;

    public static void initExWithCallback(String appKey, String group, YunCengInitExListener listener) {
        initialised = true;
        listener.OnInitExFinished(0);
    }

    /**
     * Appends the session token to the buffer; 0 on success, -1 before init.
     */
    public static int GetSession(StringBuffer session) {
        if (!initialised) {
            return -1;
        }
        session.append(Long.toHexString(new SecureRandom().nextLong()));
        return 0;
    }
}
