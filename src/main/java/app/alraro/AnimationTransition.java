package app.alraro;

import android.view.View;
import android.view.animation.Animation;

/**
 * An animation that runs a given {@link android.view.animation.Animation}.
 *
 * @param <R> The type of resource that will be animated.
 */
public class AnimationTransition<R> implements Transition<R> {
    private final AnimationFactory animationFactory;

    interface AnimationFactory {
        Animation build();
    }

    AnimationTransition(AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public boolean animate(R current, TransitionTarget adapter) {
        // Without a view nothing is animated.
        View view = adapter.getView();

        if (view != null) {
            // Any running animation is cleared first, so only the new one plays.
            view.clearAnimation();
            view.startAnimation(animationFactory.build());
        }

        // Returns false whether or not an animation was started.
        return false;
    }
}
