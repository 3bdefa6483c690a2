/*
 * Builds the schedulers' scheduled executors from a given thread factory.
 */
package app.alraro;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the one-thread executors of the schedulers.
 */
public final class SchedulerPoolFactory {

    public static ScheduledExecutorService create(ThreadFactory factory) {
        // A core size of 1 runs delayed tasks one at a time on one thread.
        return Executors.newScheduledThreadPool(1, factory);
    }
}
