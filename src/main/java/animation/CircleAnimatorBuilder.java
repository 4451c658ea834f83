/*
 * Builds a reveal animation as an AnimatorSet of two int ValueAnimators played one after the
 * other. Each animator moves one edge of a single shared RevealState and passes that state to the
 * listener on every frame. update() rebuilds the set only when the center, radius or direction
 * differ from the stored ones. seekToFraction() then positions the children by hand from a
 * fraction of the total duration, and does nothing while animatorSet is still null.
 */
package animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;

import controller.AnimationBuilderHolder.AnimationListener;
import values.RevealState;

public class CircleAnimatorBuilder extends AnimatorBuilder<AnimatorSet> {
    int centerX;
    int centerY;
    int radius;
    boolean reverse;
    /**
     * Derived in update() from centerX only. With centerX 100 and radius 50 they are 50 and 150,
     * which become the state's first start and end.
     */
    int minRadius;
    int maxRadius;
    /**
     * One state object is reused for every frame and every rebuild, so listeners receive this same
     * instance each time.
     */
    private RevealState state = new RevealState();

    private void applyState(RevealState state, ValueAnimator animator, boolean secondHalf) {
        int intValue = (Integer)animator.getAnimatedValue();
        // which edge moves depends on the direction and on the half of the animation
        if (this.reverse ? secondHalf : !secondHalf) {
            state.setStart(intValue);
        } else {
            state.setEnd(intValue);
        }

        if (this.listener != null)
            this.listener.onValueUpdated(state);
    }

    public CircleAnimatorBuilder(AnimationListener animationListener) {
        super(animationListener);
    }

    @Override
    public AnimatorSet createAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    /**
     * secondHalf picks the edge this animator moves, not the direction.
     */
    ValueAnimator createAnimator(int start, int end, long duration, final boolean secondHalf, final RevealState state) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                applyState(state, valueAnimator, secondHalf);
            }
        });
        return animator;
    }

    public CircleAnimatorBuilder setDuration(long duration) {
        super.updateDuration(duration);
        return this;
    }

    @Override
    public AnimatorBuilder setFraction(float fraction) {
        return seekToFraction(fraction);
    }

    Bounds createBounds(boolean inverted) {
        int left, top, right, bottom;
        if (inverted) {
            left = this.centerX + this.radius;
            top = this.centerY + this.radius;
            right = this.centerX - this.radius;
            bottom = this.centerY - this.radius;
        } else {
            left = this.centerX - this.radius;
            top = this.centerY - this.radius;
            right = this.centerX + this.radius;
            bottom = this.centerY + this.radius;
        }
        return new Bounds(left, top, right, bottom);
    }

    boolean isChanged(int cX, int cY, int newRadius, boolean newReverse) {
        return this.centerX != cX
                || this.centerY != cY
                || this.radius != newRadius
                || this.reverse != newReverse;
    }

    public CircleAnimatorBuilder seekToFraction(float fraction) {
        if (this.animatorSet == null)
            return this;
        // With duration 1000 and fraction 0.7 this is 700 ms: the first 500 ms child gets 500 and
        // the second gets the remaining 200.
        long fractionTime = (long)(duration * fraction);
        // the child animators play one after another, so spread the time over them in order
        for (ValueAnimator animator : (ArrayList<ValueAnimator>) (ArrayList) animatorSet.getChildAnimations()) {
            // Each child is capped at its own length and the rest passes on. Once fractionTime
            // reaches 0, later children are set to their start.
            long time = fractionTime > animator.getDuration()? animator.getDuration(): fractionTime;
            animator.setCurrentPlayTime(time);
            fractionTime -= time;
        }

        return this;
    }

    public CircleAnimatorBuilder update(int cX, int cY, int newRadius, boolean newReverse) {
        if (isChanged(cX, cY, newRadius, newReverse)) {
            this.animatorSet = createAnimatorSet();

            this.centerX = cX;
            this.centerY = cY;
            this.radius = newRadius;
            this.reverse = newReverse;

            this.minRadius = cX - newRadius;
            this.maxRadius = cX + newRadius;

            this.state.setStart(minRadius);
            this.state.setEnd(maxRadius);

            // With center (100,200), radius 50 and no reverse, the bounds are 50, 150, 150, 250,
            // so the first child runs 50 to 150 and the second 150 to 250. Reversed, the first
            // runs 150 to 250 and the second 50 to 150.
            Bounds bounds = createBounds(newReverse);

            // The halves take duration as it is at this call. With an odd duration such as 1001,
            // each half is 500.
            long halfDuration = duration / 2;
            ValueAnimator subAnimatorA = createAnimator(bounds.left, bounds.top, halfDuration, false, this.state);
            ValueAnimator subAnimatorB = createAnimator(bounds.right, bounds.bottom, halfDuration, true, this.state);

            this.animatorSet.playSequentially(subAnimatorA, subAnimatorB);
        }
        return this;
    }

    /**
     * Holds the four values from createBounds. update() uses left and top for the first child and
     * right and bottom for the second.
     */
    class Bounds {
        final int left;
        final int right;
        final int top;
        final int bottom;

        Bounds(int l, int t, int r, int b) {
            this.left = l;
            this.top = t;
            this.right = r;
            this.bottom = b;
        }
    }
}
