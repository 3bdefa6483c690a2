package app.alraro;

import android.os.Handler;
import android.os.Looper;

import com.bravotec.yygamesdk.bean.result.ResultContent;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the server calls off the main thread and hands each answer to its callback on the main
 * thread, unless the call's tag was cancelled in between.
 */
public class RequestManager {
    /**
     * Daemon threads never keep the process alive; the cached pool adds a thread for each
     * concurrent call.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(
            new RxThreadFactory("yy-request", Thread.NORM_PRIORITY, true));
    /** The calls in flight, each with its callback's tag. */
    private static final Map<Object, String> CALLS = new IdentityHashMap<>();

    /**
     * Cancels every call in flight under this tag: their callbacks are not called.
     */
    public static void cancel(String tag) {
        // Matching entries are only dropped from CALLS; the calls still run, but their delivery
        // finds no entry and skips the callback.
        synchronized (CALLS) {
            for (Iterator<String> it = CALLS.values().iterator(); it.hasNext(); ) {
                String t = it.next();
                if (t != null && t.equals(tag)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Subscribes to the call off the main thread and hands its reply or error to the callback on
     * the main thread.
     */
    static void execute(final ApiCallback callback, final ObservableSource<? extends ResultContent> call) {
        // A fresh object per call keys the identity map, so two calls with equal tags stay
        // separate.
        final Object handle = new Object();
        synchronized (CALLS) {
            CALLS.put(handle, callback.getTag());
        }
        EXECUTOR.execute(() -> {
            final ResultContent[] content = new ResultContent[1];
            final Throwable[] error = new Throwable[1];
            call.subscribe(new ResultObserver<ResultContent>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ResultContent value) {
                    content[0] = value;
                }

                @Override
                public void onError(Throwable e) {
                    error[0] = e;
                }

                @Override
                public void onComplete() {
                }
            });
            // Delivery is posted once subscribe returns; the last onNext value and any error are
            // passed together.
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (CALLS) {
                    if (!CALLS.containsKey(handle)) {
                        return;
                    }
                    CALLS.remove(handle);
                }
                callback.deliver(content[0], error[0]);
            });
        });
    }
}
