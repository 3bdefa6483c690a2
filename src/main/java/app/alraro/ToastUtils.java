package app.alraro;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the SDK's toasts: the TextPredicate may intercept a text (true means it is not shown), the
 * ToastStrategy shows it in the view that TipViewFactory builds. The SDK's activities give it
 * the application (init); a toast before that is dropped.
 */
public class ToastUtils {
    private static final TextPredicate interceptor = new ToastHelper();
    private static Application application;
    private static boolean debugMode;
    /**
     * Each message gets a new view and Toast built from the current factory; nothing is reused
     * between toasts.
     */
    private static final ToastStrategy strategy = new ToastStrategy() {
        private Application app;
        private ViewFactory<?> viewFactory;

        @Override
        public void init(Application application) {
            app = application;
        }

        @Override
        public void showToast(CharSequence msg, long duration) {
            View view = viewFactory.createView(app);
            ((TextView) view.findViewById(android.R.id.message)).setText(msg);
            Toast toast = new Toast(app);
            toast.setView(view);
            // The float offsets are cut to whole pixels, e.g. 64.7f becomes 64.
            toast.setGravity(viewFactory.getGravity(), (int) viewFactory.getOffsetX(), (int) viewFactory.getOffsetY());
            toast.setDuration((int) duration);
            toast.show();
        }

        @Override
        public void setViewFactory(ViewFactory<?> factory) {
            viewFactory = factory;
        }
    };

    public static void init(Application app) {
        // Every SDK activity calls this; the same application again keeps the current factory and
        // debug flag.
        if (application == app) {
            return;
        }
        application = app;
        debugMode = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        strategy.init(app);
        strategy.setViewFactory(new TipViewFactory());
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void show(String msg) {
        // Checked in this order, so the interceptor never sees null or empty text.
        if (application == null || TextUtils.isEmpty(msg) || interceptor.test(msg)) {
            return;
        }
        strategy.showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * A developer's toast: shown, with its tag, only when the host app is debuggable.
     */
    public static void showTagged(String tag, String msg) {
        if (debugMode) {
            show(tag + ": " + msg);
        }
    }
}
