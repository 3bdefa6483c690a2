package app.alraro;

import android.content.Context;

final class SdkUtils {

    /** Names the SDK and the game in the cashier page's user agent. */
    static String getUserAgentSuffix(Context context) {
        // The leading space lets it be appended straight onto an existing agent.
        return " YyGameSDK (" + context.getPackageName() + ")";
    }
}
