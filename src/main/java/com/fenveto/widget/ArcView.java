/*
 * Fills the view with bgColor: a rectangle down to arcHeight above the bottom, then a quadratic
 * curve whose lowest point is midway across. onMeasure stores the width and height that onDraw
 * uses. setBgColor repaints with a new color.
 */
package com.fenveto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenveto.R;

public class ArcView extends View {
	public int bgColor;
	public int arcHeight;
	public int width, height;
	public Paint paint;
	public ArcView(Context context) {
		this(context, null);
	}

	public ArcView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
		// index 0: arc height, index 1: background color
		arcHeight = ta.getDimensionPixelSize(0, 0);
		// This color is used when the attribute is not set.
		bgColor = ta.getColor(1, Color.parseColor("#303F9F"));

		paint = new Paint();
		// Every value is read before the TypedArray is returned to the pool, since it must not be
		// used after recycle.
		ta.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgColor);
		paint.setAntiAlias(true);
		// For width 400, height 300 and arcHeight 60, the rectangle spans y 0 to 240. The curve
		// runs from (0,240) to (400,240) with its control point at (200,300), so its lowest point
		// is y 270. A filled path closes back to its start, which fills the segment between the
		// chord and the curve.
		canvas.drawRect(new Rect(0, 0, width, height - arcHeight), paint);
		Path path = new Path();
		path.moveTo(0, height - arcHeight);
		// width / 2 is integer division.
		path.quadTo(width / 2, height, width, height - arcHeight);
		canvas.drawPath(path, paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int iWidth = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int iHeight = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// width and height take the exact size under EXACTLY. Otherwise they take the default
		// size measured by the superclass.
		if (widthMode == MeasureSpec.EXACTLY) {
			width = iWidth;
		} else {
			width = getMeasuredWidth();
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			height = iHeight;
		} else {
			height = getMeasuredHeight();
		}
		// Replaces the superclass's measured size with the values stored for onDraw.
		setMeasuredDimension(width, height);
	}

	public void setBgColor(int color) {
		this.bgColor = color;
		// invalidate triggers onDraw, which reads bgColor afresh.
		invalidate();
	}
}
