/*
 * Thread factory for RequestManager's pool, which passes the prefix yy-request. Each thread is
 * named from the prefix and a running count.
 */
package app.alraro;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes numbered threads with the given name prefix, priority and daemon flag.
 */
public final class RxThreadFactory extends AtomicLong implements ThreadFactory {
    final String prefix;
    final int priority;
    final boolean daemon;

    public RxThreadFactory(String prefix, int priority, boolean daemon) {
        this.prefix = prefix;
        this.priority = priority;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The factory itself is the AtomicLong counter, so names are unique per factory and start
        // at 1, for example yy-request-1.
        Thread t = new Thread(r, prefix + "-" + incrementAndGet());
        t.setPriority(priority);
        // Daemon threads do not keep the process alive.
        t.setDaemon(daemon);
        return t;
    }
}
