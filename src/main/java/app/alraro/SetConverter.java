package app.alraro;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A Set from a JSON array; a set interface gets a LinkedHashSet, or a TreeSet when sorted.
 */
class SetConverter extends CollectionConverter {

    @Override
    public boolean supports(Class<?> clazz) {
        return Set.class.isAssignableFrom(clazz);
    }

    @Override
    Collection<Object> newCollection(Class<?> clazz) {
        // A TreeSet keeps its elements ordered, so they must be Comparable; other sets keep the
        // JSON order.
        return SortedSet.class.isAssignableFrom(clazz) ? new TreeSet<>() : new LinkedHashSet<>();
    }
}
