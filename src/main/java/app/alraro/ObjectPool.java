/*
 * Reuses callbacks. acquire takes a pooled one, or creates a new one when the queue is empty.
 * release keeps at most 20 and drops any extra.
 */
package app.alraro;

import java.util.Queue;

abstract class ObjectPool<T extends Callback> {
    private static final int MAX_SIZE = 20;
    private final Queue<T> pool = QueueFactory.createQueue(MAX_SIZE);

    protected abstract T create();

    protected T acquire() {
        T result = pool.poll();
        if (result == null) {
            result = create();
        }
        return result;
    }

    public void release(T callback) {
        if (pool.size() < MAX_SIZE) {
            pool.offer(callback);
        }
    }
}
