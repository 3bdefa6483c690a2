/*
 * Hands AnimationTransitionFactory a supplier that builds a new 300 ms fade from fully transparent
 * to opaque on each call.
 */
package app.alraro;

import android.view.animation.AlphaAnimation;

/**
 * Fades a loaded image in.
 */
public class DefaultAnimationFactory<T> extends AnimationTransitionFactory<T> {

    public DefaultAnimationFactory() {
        super(() -> {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            return fade;
        });
    }
}
