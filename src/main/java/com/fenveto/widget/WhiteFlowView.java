/*
 * Draws a white gradient band that slides across the view and is redrawn every 100 ms.
 * onSizeChanged builds the gradient and matrix once the width is positive, and onDraw shifts the
 * gradient by a fifth of the width each frame.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 白色流动实现的View
 */
public class WhiteFlowView extends View {
	public LinearGradient gradient;
	public Paint paint = new Paint();
	public Matrix matrix;
	public int width;
	public int offset;

	public WhiteFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WhiteFlowView(Context context) {
		super(context);
	}

	public WhiteFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//修改动画时间在这里
		if (matrix != null) {
			// Example with width 500: the offset steps by 100 per frame up to 1000; the step past
			// 1000 resets it to -500, so one cycle is 16 frames.
			offset += width / 5;
			if (offset > (width << 1)) {
				offset = -width;
			}
			matrix.setTranslate(offset, 0);
			gradient.setLocalMatrix(matrix);
			canvas.drawRect(0, 0, width, getHeight(), paint);
			postInvalidateDelayed(100);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		if (width > 0) {
			gradient = new LinearGradient(0, 0, width, 0, new int[]{0xFFFFFFFF, 0x00FFFFFF, 0xFFFFFFFF}, null, Shader.TileMode.CLAMP); //渐变色
			paint.setShader(gradient);
			matrix = new Matrix();
		}
	}

}
