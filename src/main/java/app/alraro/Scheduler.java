package app.alraro;

import java.util.concurrent.TimeUnit;

/**
 * Runs work on threads of its own, directly or through a Worker.
 */
public abstract class Scheduler {

    public abstract Worker createWorker();

    /**
     * delay is counted in unit; the returned Disposable cancels this one run.
     */
    public abstract Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit);

    /** Runs work in order; dispose cancels what it has not run yet. */
    public abstract static class Worker implements Disposable {
        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);
    }
}
