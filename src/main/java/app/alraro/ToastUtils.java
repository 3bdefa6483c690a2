package app.alraro;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the SDK's toasts: the TextPredicate may intercept a text (true means it is not shown), the
 * SdkCallback strategy shows it in the view that TipViewFactory builds. init runs once, from the
 * SDK's activities; a toast before it is dropped.
 */
public class ToastUtils {
    private static final TextPredicate interceptor = new ToastHelper();
    private static SdkCallback strategy;
    private static boolean debugMode;

    public static void init(Application application) {
        if (strategy != null) {
            return;
        }
        debugMode = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        strategy = new SdkCallback() {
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
                toast.setGravity(viewFactory.getGravity(), (int) viewFactory.getOffsetX(), (int) viewFactory.getOffsetY());
                toast.setDuration((int) duration);
                toast.show();
            }

            @Override
            public void handleResult(ViewFactory<?> factory) {
                viewFactory = factory;
            }
        };
        strategy.init(application);
        strategy.handleResult(new TipViewFactory());
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void show(String msg) {
        if (strategy == null || TextUtils.isEmpty(msg) || interceptor.test(msg)) {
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
