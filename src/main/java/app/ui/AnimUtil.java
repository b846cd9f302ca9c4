/*
 * Builds and starts property animations on views: ObjectAnimator for translation, alpha, rotation
 * and scale, and ValueAnimator for layout height and a counting text. Methods that return the
 * animator hand back one that is already running, so the caller can cancel it or add listeners.
 * Many public methods are aliases that pass straight to a base method, so changing a base method
 * changes its aliases too. The slideOut variants hide the view through an end listener, and
 * slideVertical alone uses a tween animation, which moves only the drawing.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Small view animations of the pages: slides, fades, rotations, scale pulses, height changes and
 * a counting number.
 */
public class AnimUtil {

    // ---------------------------------------------------------------- translations

    public static ObjectAnimator animateTranslationX(View view, float from, float to, int duration) {
        // The property name resolves to setTranslationX, so from and to are px offsets from the
        // view's layout position, not screen coordinates.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    /**
     * translate and translateX are plain aliases of animateTranslationX.
     */
    public static ObjectAnimator translate(View view, float from, float to, int duration) {
        return animateTranslationX(view, from, to, duration);
    }

    public static ObjectAnimator translateX(View view, float from, float to, int duration) {
        return animateTranslationX(view, from, to, duration);
    }

    public static ObjectAnimator startTranslationY(View view, float from, float to, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    /**
     * translateY and startTranslateAnim both pass to startTranslationY; the int arguments of the
     * latter are widened to float.
     */
    public static ObjectAnimator translateY(View view, float from, float to, int duration) {
        return startTranslationY(view, from, to, duration);
    }

    public static ObjectAnimator startTranslateAnim(View view, int from, int to, int duration) {
        return startTranslationY(view, from, to, duration);
    }

    /** A view-animation slide on Y (the view keeps its place), with a listener for its end. */
    public static void slideVertical(View view, int fromY, int toY, int duration, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        // Fill-after keeps the drawing at toY once the animation ends; without it the drawing
        // would jump back to its layout position.
        animation.setFillAfter(true);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    /** Shows the view sliding back from {@code offset} px on Y. */
    public static void slideIn(View view, int offset) {
        view.setVisibility(View.VISIBLE);
        // Fixed at 300 ms, ending at translation 0, the layout position. For example, an offset of
        // 200 starts the view 200 px below its place.
        startTranslationY(view, offset, 0, 300);
    }

    /** Slides the view {@code offset} px on Y, then hides it. */
    public static void slideOut(final View view, int offset) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, offset);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the view's space in the layout. The translation is reset, so the
                // view sits at its layout position if it is made visible again without an
                // animation.
                view.setVisibility(View.INVISIBLE);
                view.setTranslationY(0);
            }
        });
        animator.start();
    }

    /** Horizontal slide in from {@code from} to {@code to} px. */
    public static void slideIn(View view, float from, float to, int duration) {
        view.setVisibility(View.VISIBLE);
        animateTranslationX(view, from, to, duration);
    }

    /** Horizontal slide out from {@code from} to {@code to} px, then hidden. */
    public static void slideOut(final View view, float from, float to, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE frees the view's space, and the translation stays at to. A later slideIn
                // restarts it from its own from value.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * show and hide are aliases of the vertical slideIn and slideOut with an int offset.
     */
    public static void show(View view, int offset) {
        slideIn(view, offset);
    }

    public static void hide(View view, int offset) {
        slideOut(view, offset);
    }

    // ---------------------------------------------------------------- alpha

    public static ObjectAnimator animAlpha(View view, float from, float to, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    public static ObjectAnimator animateAlpha(View view, float from, float to, int duration) {
        return animAlpha(view, from, to, duration);
    }

    // ---------------------------------------------------------------- rotation and scale

    public static ObjectAnimator rotate(View view, int from, int to, int duration, int startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(duration);
        // The delay is in ms before the first frame. Rotation is in degrees about the view's
        // pivot.
        animator.setStartDelay(startDelay);
        animator.start();
        return animator;
    }

    /** Scales the view through the given factors (e.g. 0.9, 1.1, 1.0). */
    public static AnimatorSet startScaleAnimation(View view, int duration, float... scales) {
        AnimatorSet set = new AnimatorSet();
        // Both axes get the same values, so the view keeps its proportions. The duration covers
        // the whole sequence of factors; with a single factor the animation runs from the current
        // scale to it.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scales),
                ObjectAnimator.ofFloat(view, "scaleY", scales));
        set.setDuration(duration);
        set.start();
        return set;
    }

    /** A quick grow-and-back, e.g. on a like or collect icon. */
    public static AnimatorSet playScaleAnim(View view, int duration) {
        // Peaks at 1.3 times the size, then returns to 1.0.
        return startScaleAnimation(view, duration, 1.0f, 1.3f, 1.0f);
    }

    public static AnimatorSet pulse(View view, int duration) {
        // Same shape as playScaleAnim, with a smaller peak of 1.2.
        return startScaleAnimation(view, duration, 1.0f, 1.2f, 1.0f);
    }

    // ---------------------------------------------------------------- size and numbers

    public static ValueAnimator animateHeight(final View view, int from, int to, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The params are read again on each frame, and a view without params is skipped.
                // setLayoutParams requests a new layout, so the parent moves its other children
                // with the height.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    // The value is an Integer because the animator was built with ofInt.
                    params.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            }
        });
        animator.start();
        return animator;
    }

    /** Shows the view growing from no height to {@code height} px. */
    public static ValueAnimator animateShow(View view, int height) {
        view.setVisibility(View.VISIBLE);
        // Runs for 300 ms from 0 px, so the view is visible but flat on the first frame.
        return animateHeight(view, 0, height, 300);
    }

    /** Counts the text from {@code from} to {@code to}. */
    public static ValueAnimator animateNumber(int from, int to, int duration, final TextView textView) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The values are whole numbers: 0 to 5 shows "0", "1" and so on up to "5", with
                // the duration spread over the steps.
                textView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
        return animator;
    }
}
