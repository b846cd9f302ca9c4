// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): easing curves for chart animations.
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * Unlike MPAndroidChart, where this interface extends TimeInterpolator, it does not here, so
     * it cannot be passed where Android expects an interpolator.
     */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    public static final EasingFunction EaseInQuad = input -> input * input;

    public static final EasingFunction EaseOutQuad = input -> -input * (input - 2f);

    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };

    public static final EasingFunction EaseInCubic = input -> input * input * input;

    public static final EasingFunction EaseOutCubic = input -> {
        float t = input - 1f;
        return t * t * t + 1f;
    };

    public static final EasingFunction EaseInOutCubic = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t * t;
        }
        t -= 2f;
        return 0.5f * (t * t * t + 2f);
    };
}
