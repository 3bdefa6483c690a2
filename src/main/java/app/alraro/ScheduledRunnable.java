package app.alraro;

import java.util.concurrent.Callable;

/**
 * A Worker's task: leaves the Worker's container once it has run or been disposed.
 */
public final class ScheduledRunnable extends ScheduledDirectTask implements Callable<Object> {
    final DisposableContainer parent;

    public ScheduledRunnable(Runnable run, DisposableContainer parent) {
        super(run);
        this.parent = parent;
    }

    @Override
    public Object call() {
        run();
        return null;
    }

    @Override
    void done() {
        parent.deleteDisposable(this);
    }
}
