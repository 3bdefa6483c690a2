package app.alraro;

/**
 * Shows a new resource on a target; false means the target is still to set it itself.
 */
public interface Transition<R> {
    /**
     * adapter gives the view that the new resource goes into.
     */
    boolean animate(R current, TransitionTarget adapter);
}
