package app.alraro;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadPoster {
    private final Handler handler =
            new Handler(Looper.getMainLooper(), new MainHandlerCallback());

    private boolean running;

    /**
     * Recycles immediately unless a recycle is already in progress. A post made during that
     * recycle is queued to the main looper instead of nesting.
     */
    public void post(Resource<?> resource) {
        QueueFactory.checkThread();

        if (running) {
            handler.obtainMessage(
                    1 /*message what*/, resource).sendToTarget();
        } else {
            running = true;
            resource.recycle();
            running = false;
        }
    }

    private static class MainHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Resource<?> fbResource = (Resource<?>) msg.obj;
                fbResource.recycle();
                return true;
            }
            // Returning false lets the handler process other message codes itself.
            return false;
        }
    }

}
