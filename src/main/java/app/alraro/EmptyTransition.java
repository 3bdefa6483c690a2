package app.alraro;

/**
 * Animates nothing, so the target sets the resource at once.
 */
public class EmptyTransition {
    /**
     * Returning false lets the target set the resource itself.
     */
    private static final Transition<?> EMPTY = (current, adapter) -> false;

    @SuppressWarnings("unchecked")
    public static <R> Transition<R> get() {
        // The transition reads none of its arguments, so one instance serves every type.
        return (Transition<R>) EMPTY;
    }
}
