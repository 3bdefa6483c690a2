/*
 * Wraps another Handler and passes each message to its handleMessage, printing and swallowing
 * BadTokenException and IllegalStateException so they do not escape message handling.
 */
package app.alraro;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

final class WrappedHandler extends Handler {
    private final Handler target;

    WrappedHandler(Handler target) {
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            target.handleMessage(msg);
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
