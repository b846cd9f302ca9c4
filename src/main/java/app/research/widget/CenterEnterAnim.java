/*
 * Clips the canvas of a popup enter-animation layout to a rectangle centred on the view, whose
 * size follows the frame rate, so the content grows from or shrinks to the middle.
 */
package app.research.widget;

import android.graphics.Canvas;

import com.fenveto.widget.EnterAnimLayout;

import k.app.popup.EnterAnim;

/**
 * Reveals the layout from its centre outwards; reversed, it closes towards the centre.
 */
public class CenterEnterAnim extends EnterAnim {

    public CenterEnterAnim(EnterAnimLayout view) {
        super(view);
    }

    @Override
    public void applyFrame(Canvas canvas, float rate) {
        // At rate 0.25 on a 200x100 view, shown is 0.25 (0.75 reversed), halfWidth 25 and
        // halfHeight 12.5, so the clip spans x 75..125 and y 37.5..62.5.
        float shown = reverse ? 1.0F - rate : rate;
        float centerX = view.getWidth() / 2.0F;
        float centerY = view.getHeight() / 2.0F;
        float halfWidth = centerX * shown;
        float halfHeight = centerY * shown;
        canvas.clipRect(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }
}
