package app.core.ui.helper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/** One-line view animations; each call starts its animator and returns it. */
public class AnimHelper {

    /** Turns the view from one angle to another; repeatCount -1 keeps turning. */
    public static ObjectAnimator rotate(View view, float from, float to, long duration, int repeatCount) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        animator.start();
        return animator;
    }

    public static ObjectAnimator fadeIn(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    /** Moves the view vertically from fromY to toY (px, relative to its place). */
    public static ObjectAnimator translate(View view, float fromY, float toY, long duration, Interpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
        return animator;
    }
}
