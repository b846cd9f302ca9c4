// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): drives the X/Y phases (0..1) that the renderers use to draw a chart partly while it animates in.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator() {
        this(null);
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        run(durationMillis, easing, true);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        run(durationMillis, easing, false);
    }

    public void animateXY(int durationX, int durationY, Easing.EasingFunction easing) {
        run(durationX, easing, true);
        run(durationY, easing, false);
    }

    private void run(int duration, final Easing.EasingFunction easing, final boolean x) {
        // MPAndroidChart always starts the animator; this stub instead sets the phase straight to
        // 1 when the duration is not positive or system animations are off.
        if (duration <= 0 || !ValueAnimator.areAnimatorsEnabled()) {
            if (x) mPhaseX = 1f; else mPhaseY = 1f;
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (easing != null) {
            animator.setInterpolator(easing::getInterpolation);
        }
        animator.addUpdateListener(animation -> {
            float v = (float) animation.getAnimatedValue();
            if (x) mPhaseX = v; else mPhaseY = v;
            if (listener != null) {
                listener.onAnimationUpdate(animation);
            }
        });
        if (x) mPhaseX = 0f; else mPhaseY = 0f;
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }
}
