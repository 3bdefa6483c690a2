/*
 * Two unrelated static helpers that hold no state.
 */
package app.alraro;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Queues for pools, and the main-thread check.
 */
public final class QueueFactory {

    public static <T> Queue<T> createQueue(int size) {
        // size is only the initial capacity, because ArrayDeque grows when full. It rejects null
        // elements.
        return new ArrayDeque<T>(size);
    }

    public static void checkThread() {
        // A thread with no looper gets null here, so it fails the check too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
