package app.core.lib.ui;

/**
 * Colour string helpers for views that fade in with scrolling.
 */
public class VolleyMessageTag {

    /**
     * The colour "#RRGGBB" with the given alpha (0-255) as "#AARRGGBB"; an alpha outside 0-255 is
     * clamped. For example (128, "#FFFFFF") gives "#80FFFFFF".
     */
    public static String toAlphaColor(int alpha, String color) {
        int a = Math.max(0, Math.min(255, alpha));
        String rgb = color == null ? "FFFFFF" : color.replace("#", "");
        if (rgb.length() == 8) {
            rgb = rgb.substring(2);
        }
        String hex = Integer.toHexString(a).toUpperCase();
        if (hex.length() < 2) {
            hex = "0" + hex;
        }
        return "#" + hex + rgb;
    }
}
