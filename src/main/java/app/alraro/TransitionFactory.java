package app.alraro;

/**
 * Gives the transition for a result.
 */
public interface TransitionFactory<R> {
    /**
     * The flags say whether this is the first result and whether it may be kept in memory.
     */
    Transition<R> get(boolean isFirstResource, boolean isMemoryCacheable);
}
