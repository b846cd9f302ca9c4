/*
 * Shades a TextView's glyphs with a top-to-bottom two-color gradient that reaches its end color
 * two-thirds of the way down.
 */
package app.media;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * -------------------------------------------------------------------------------
 *  文件名：GradientTextHelper.java
 *  文件描述：给TextView的文字设置竖直方向的渐变色
 * -------------------------------------------------------------------------------
 */
public class GradientTextHelper {

    public static void setGradientColors(TextView textView,int colorLight, int colorCricle) {
        if (textView != null && textView.getContext() != null) {
            Context context = textView.getContext();
            // Both int arguments are color resource ids that are resolved here, not color values.
            int startColor = context.getResources().getColor(colorLight);
            int endColor = context.getResources().getColor(colorCricle);
            // Measured height is 0 before layout, so call this after the view has been measured.
            float height = textView.getMeasuredHeight();

            LinearGradient linearGradient = new LinearGradient(
                    0, 0, 0, height/1.5f,
                    startColor, endColor,
                    Shader.TileMode.CLAMP
            );
            // The shader stays on the view's paint until it is replaced.
            textView.getPaint().setShader(linearGradient);
            textView.invalidate();
        }
    }
}
