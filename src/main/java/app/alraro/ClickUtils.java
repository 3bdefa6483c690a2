/*
 * Filters repeated taps using one shared static record of the last clicked view and its time,
 * across all views.
 */
package app.alraro;

import android.view.View;

public class ClickUtils {

    private static View lastClickView;
    private static long lastClickTime;
    private static long clickInterval = 600;

    /**
     * 判断是否能够点击
     *
     * @param v 被点击的视图
     * @return true表示合理的点击 false表示无效的点击
     */
    public static boolean isValidClick(View v) {
        return checkInterval(v, clickInterval);
    }

    /**
     * 判断指定间隔时长内的有效的视图
     *
     * @param v         被点击的视图
     * @param interval 间隔的时长
     * @return true表示合理的点击 false表示无效的点击
     */
    public static boolean checkInterval(View v, long interval) {
        if (lastClickView != v) {
            lastClickView = v;
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        long now = System.currentTimeMillis();
        // Only a repeat on the same view is limited, and a rejected tap does not reset the time.
        // For example, taps at 0, 400 and 700 ms with the default 600 give true, false, true.
        if (now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

}
