/*
 * Runs work on one ScheduledExecutorService held in an AtomicReference. Direct schedules and every
 * worker submit to it. Each worker tracks its tasks in a CompositeDisposable, so disposing the
 * worker cancels what it scheduled. If the executor rejects a task, the error is logged and an
 * empty disposable is returned.
 */
package app.alraro;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler that shares a single ScheduledExecutorService among workers.
 */
public final class SingleScheduler extends Scheduler {
    /**
     * Represent a shutdown ScheduledExecutorService.
     */
    static final ScheduledExecutorService shutdownExecutor;
    static {
        // Shut down at class load, so any task submitted to it is rejected.
        shutdownExecutor = Executors.newScheduledThreadPool(0);
        shutdownExecutor.shutdown();
    }

    static final RxThreadFactory defaultFactory;
    static {
        // Reads rx2.single-priority and clamps it to 1..10. A missing or unparsable value gives 5,
        // and 15 becomes 10.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.single-priority", Thread.NORM_PRIORITY)));
        defaultFactory = new RxThreadFactory("RxSingleScheduler", priority, true);
    }

    final AtomicReference<ScheduledExecutorService> executor;
    final ThreadFactory threadFactory;

    /**
     * Creates a scheduler with the default thread factory.
     */
    public SingleScheduler() {
        threadFactory = defaultFactory;
        executor = new AtomicReference<ScheduledExecutorService>();
        // lazySet is enough here because no other thread can hold this scheduler until the
        // constructor returns.
        executor.lazySet(createExecutor(defaultFactory));
    }

    /**
     * Creates a scheduler whose executor threads come from the given factory.
     * @param threadFactory the thread factory to use
     */
    public SingleScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
        executor = new AtomicReference<ScheduledExecutorService>();
        executor.lazySet(createExecutor(threadFactory));
    }

    static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolFactory.create(threadFactory);
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Each worker keeps the executor current at creation for its whole life.
        return new Worker(executor.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        ScheduledDirectTask task = new ScheduledDirectTask(ErrorLogger.onSchedule(run));
        try {
            Future<?> f;
            // Zero or negative delays, for example 0 or -5, run as soon as possible instead of
            // being scheduled.
            if (delay <= 0) {
                f = executor.get().submit(task);
            } else {
                f = executor.get().schedule(task, delay, unit);
            }
            // The future is attached so that disposing the returned task can reach the running or
            // pending work.
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            ErrorLogger.onError(ex);
        }
        // Reached only after a rejection, which gives the caller a disposable with nothing behind
        // it.
        return EmptyDisposable.INSTANCE;
    }

    static final class Worker extends Scheduler.Worker {
        final ScheduledExecutorService executor;
        final CompositeDisposable tasks;
        volatile boolean disposed;

        Worker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            // A disposed worker accepts nothing new and returns an empty disposable.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            Runnable run = ErrorLogger.onSchedule(action);

            ScheduledRunnable sr = new ScheduledRunnable(run, tasks);
            // The task is registered before submission, so disposing the worker also reaches tasks
            // that are still pending.
            tasks.addDisposable(sr);

            Future<?> f;
            try {
                if (delayTime <= 0) {
                    // The cast selects the Callable overloads of submit and schedule.
                    f = executor.submit((Callable<Object>) sr);
                } else {
                    f = executor.schedule((Callable<Object>) sr, delayTime, unit);
                }
                sr.setFuture(f);
            } catch (RejectedExecutionException ex) {
                // A rejection disposes the whole worker, cancelling its other tracked tasks as
                // well.
                dispose();
                ErrorLogger.onError(ex);
                return EmptyDisposable.INSTANCE;
            }

            return sr;
        }

        @Override
        public void dispose() {
            // The flag makes repeat calls no-ops, so tasks are disposed only on the first call.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
