// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): the small description text in a chart corner.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * Description text and alignment, with a smaller default text size.
 */
public class Description extends ComponentBase {
    private String text = "Description Label";
    private Paint.Align mTextAlign = Paint.Align.RIGHT;

    public Description() {
        super();
        mTextSize = Utils.convertDpToPixel(8f);
    }

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }

    public void setTextAlign(Paint.Align align) { this.mTextAlign = align; }

    public Paint.Align getTextAlign() { return mTextAlign; }
}
