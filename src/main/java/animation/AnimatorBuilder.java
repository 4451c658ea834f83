/*
 * Base class for builders that create an Animator of type T and report progress through the
 * listener; subclasses build the set in createAnimatorSet and move it to a given point with
 * setFraction.
 */
package animation;

import android.animation.Animator;

import controller.AnimationBuilderHolder.AnimationListener;

/**
 * Base of the reveal builders: holds the listener, the animator set and the duration it plays.
 */
public abstract class AnimatorBuilder<T extends Animator> {
    protected AnimationListener listener;
    protected T animatorSet;
    /**
     * In milliseconds, as Animator durations are.
     */
    protected long duration = 300;

    public AnimatorBuilder(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the next set that is built; a set already built keeps its children's durations.
     */
    public void updateDuration(long duration) {
        this.duration = duration;
    }

    public abstract T createAnimatorSet();

    public abstract AnimatorBuilder setFraction(float fraction);
}
