package com.fenveto.base.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fade animations for showing and hiding a view; the caller starts them:
 * ViewAnimHelper.show(view).start().
 */
public class ViewAnimHelper {
    public static final long DURATION = 200;

    /** Makes the view visible and fades it in from transparent. */
    public static Animator show(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    /** Fades the view out, then makes it invisible and restores its alpha. */
    public static Animator hide(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                view.setAlpha(1f);
            }
        });
        return animator;
    }
}
