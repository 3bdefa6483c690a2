/*
 * Returns the empty transition for a first resource or one that is not memory-cacheable. Otherwise
 * it returns a single AnimationTransition, created on the first such call and reused for every
 * later one.
 */
package app.alraro;

public class AnimationTransitionFactory<R> implements TransitionFactory<R> {
    private Transition<R> cachedTransition;
    private final AnimationTransition.AnimationFactory animationFactory;

    AnimationTransitionFactory(AnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public Transition<R> get(boolean isFirstResource, boolean isMemoryCacheable) {
        if (isFirstResource || !isMemoryCacheable) {
            return EmptyTransition.get();
        } else {
            if (cachedTransition == null) {
                cachedTransition = new AnimationTransition<>(animationFactory);
            }
            return cachedTransition;
        }
    }
}
