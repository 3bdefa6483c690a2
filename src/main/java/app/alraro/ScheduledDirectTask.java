package app.alraro;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one Runnable on an executor; dispose cancels its Future. Disposed once it has run.
 */
public class ScheduledDirectTask implements Runnable, Disposable {
    final Runnable run;
    final AtomicReference<Future<?>> future = new AtomicReference<Future<?>>();
    volatile boolean disposed;

    public ScheduledDirectTask(Runnable run) {
        this.run = run;
    }

    @Override
    public void run() {
        try {
            run.run();
        } catch (Throwable e) {
            ErrorLogger.onError(e);
        } finally {
            // A finished task reports disposed, so a later dispose skips its cancel and done.
            disposed = true;
            done();
        }
    }

    public void setFuture(Future<?> f) {
        future.set(f);
        // A dispose that came before the Future was set is applied now; cancel(false) never
        // interrupts a running task.
        if (disposed) {
            f.cancel(false);
        }
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            Future<?> f = future.get();
            if (f != null) {
                f.cancel(false);
            }
            done();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /** Called once the task has run or been disposed. */
    void done() {
    }
}
