package app.alraro;

public class TargetFactory<R> implements TargetProvider<R> {
    private Transition<R> cachedTarget;
    private final AnimationTransition.AnimationFactory targetFactory;

    TargetFactory(AnimationTransition.AnimationFactory targetFactory) {
        this.targetFactory = targetFactory;
    }

    @Override
    public Transition<R> get(boolean isFirstResource, boolean isMemoryCacheable) {
        // First loads and non-cacheable results get no animation. Otherwise one animation
        // transition is created lazily and reused on every later call.
        if (isFirstResource || !isMemoryCacheable) {
            return EmptyTransition.get();
        } else {
            if (cachedTarget == null) {
                cachedTarget = new AnimationTransition<>(targetFactory);
            }
            return cachedTarget;
        }
    }
}
