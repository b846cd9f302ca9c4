package app.ui;

/** Colour helpers for fading title bars. */
public class ColorUtils {

    /**
     * "#RRGGBB" with an alpha of 0 to 255 in front, for Color.parseColor: (128, "#FFFFFF") gives
     * "#80FFFFFF". The alpha is clamped to 0..255.
     */
    public static String withAlpha(int alpha, String color) {
        int a = Math.max(0, Math.min(255, alpha));
        String rgb = color.startsWith("#") ? color.substring(1) : color;
        if (rgb.length() == 8) {
            rgb = rgb.substring(2);
        }
        return String.format("#%02X%s", a, rgb);
    }

    /** Mixes two ARGB colours: ratio 0 gives color1, 1 gives color2. */
    public static int blendARGB(int color1, int color2, float ratio) {
        return androidx.core.graphics.ColorUtils.blendARGB(color1, color2, ratio);
    }
}
