/*
 * Draws the text through a horizontal LinearGradient shader and shifts that gradient across the
 * view every 100 ms, giving a moving sheen. onSizeChanged builds the shader once a non-zero width
 * is known, and onDraw shifts it and schedules the next frame.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 渐变颜色的TextView
 * */
public class GradientTextView extends AppCompatTextView {
    public int translateX;
    public int width;
    public Paint paint;
    public LinearGradient gradient;
    public Matrix matrix;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix != null) {
            // Each frame moves the gradient by one fifth of the width: with width 500 the offset
            // climbs 100, 200 … 1000, then 1100 passes 1000 and it jumps to -500.
            translateX = translateX + (width / 5);
            if (translateX > width * 2) {
                translateX = - width;
            }
            matrix.setTranslate(translateX, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(100);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only until a positive width is seen, so later size changes keep the first gradient.
        if (width == 0) {
            width = getMeasuredWidth();
            if (width > 0) {
                paint = getPaint();
                gradient = new LinearGradient(0, 0, width, 0, new int[]{0xFF0000FF, 0x00FFFFFF, 0xFF0000FF}, null, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                matrix = new Matrix();
            }
        }
    }
}
