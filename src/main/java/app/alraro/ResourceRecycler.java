package app.alraro;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResourceRecycler {
    private final Handler handler =
            new Handler(Looper.getMainLooper(), new MainHandlerCallback());

    /**
     * Only touched on the main thread, which checkThread enforces, so no lock guards it.
     */
    private boolean isRecycling;

    /**
     * Recycles immediately unless a recycle is already in progress. A recycle made during that
     * recycle is queued to the main looper instead of nesting.
     */
    public void recycle(Resource<?> resource) {
        QueueFactory.checkThread();

        if (isRecycling) {
            // Posting defers the nested recycle until the current one returns, so a resource
            // recycling its children never re-enters.
            handler.obtainMessage(
                    1 /*message what*/, resource).sendToTarget();
        } else {
            isRecycling = true;
            resource.recycle();
            isRecycling = false;
        }
    }

    private static class MainHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Resource<?> resource = (Resource<?>) msg.obj;
                resource.recycle();
                return true;
            }
            // Returning false lets the handler process other message codes itself.
            return false;
        }
    }

}
