package app.alraro;

import java.util.HashSet;

/**
 * A hash set whose keys() is a snapshot of its elements.
 */
public final class ObjectHashSet<T> extends HashSet<T> {

    public Object[] keys() {
        // A new array on each call, so the set may change while the array is walked.
        return toArray();
    }
}
