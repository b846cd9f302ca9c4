/*
 * Draws a rounded rectangle filled with a color, an optional border and one line of centered text,
 * each styled from XML attributes. readAttributes fills the fields at construction, onMeasure
 * stores the measured size, and onDraw paints from both. The setters change one field and call
 * invalidate so the view repaints.
 */
package com.fenveto.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenveto.R;
import app.ui.DensityUtils;

public class ShapeButton extends View{
	
	public int backgroundColor;
	
	
	
	public int radius;
	
	public int height;
	public int width;
	
	public int strokeColor;
	public int strokeWidth;
	
	public int defaultColor;
	/**
	 * Used as a raw pixel value, not dp, when the layout gives no radius attribute.
	 */
	public int defaultRadius=20;
	public Paint fillPaint;
	public CharSequence content =  "";
	public Paint textPaint;
	public int textColor;
	public int textSize = 18;
	
	/**
	 * This constructor skips readAttributes, so the colors stay 0, radius 0, textSize 18 and
	 * content empty. Because strokeColor and defaultColor are both 0, no border is drawn.
	 */
	public ShapeButton(Context context){
		super(context);
	}
	
	
	public ShapeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	
	public ShapeButton(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		readAttributes(context, attrs);
	}
	
	public final void readAttributes(Context context,AttributeSet attrs){
		defaultColor=context.getResources().getColor(R.color.shape_default);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeButton); 
		backgroundColor=a.getColor(R.styleable.ShapeButton_backgroundColor, defaultColor);
		radius=a.getDimensionPixelSize(R.styleable.ShapeButton_radius, defaultRadius);
		textSize=a.getDimensionPixelSize(R.styleable.ShapeButton_textSize, DensityUtils.dp2px(context, 14));
		textColor=a.getColor(R.styleable.ShapeButton_textColor, defaultColor);
		strokeColor=a.getColor(R.styleable.ShapeButton_strokeColor, defaultColor);
		// The defaults passed to getDimensionPixelSize are returned as raw pixels. Only textSize
		// converts its default, 14 dp, to pixels.
		strokeWidth=a.getDimensionPixelSize(R.styleable.ShapeButton_strokeWidth, 1);
		// getText returns null when the attribute is missing, and onDraw then draws an empty
		// string.
		content=a.getText(R.styleable.ShapeButton_textContent);
		a.recycle();
	}
		 
	@Override 
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		fillPaint=new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(backgroundColor);
		fillPaint.setStyle(Paint.Style.FILL);
		// width and height come from onMeasure. Before the first measure both are 0, so the
		// rectangle is empty.
		RectF rectF=new RectF(0, 0, width,height);
		canvas.drawRoundRect(rectF, radius, radius, fillPaint);
		// The border is drawn only when a stroke color other than the default was set
		if(strokeColor!=defaultColor){
			fillPaint.setColor(strokeColor);
			fillPaint.setStrokeWidth(strokeWidth);
			fillPaint.setStyle(Paint.Style.STROKE);
			canvas.drawRoundRect(rectF, radius, radius, fillPaint);
		}
		textPaint=new Paint();
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setAntiAlias(true);
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();  
		int ascent = Math.abs(fontMetrics.top); 
		int descent = Math.abs(fontMetrics.bottom); 
		// The baseline is the vertical middle, moved down by half the gap between the top and
		// bottom metrics. With top -20, bottom 5 and height 100, that gives 50 + 15/2 = 57 under
		// integer division.
		canvas.drawText(content != null ? content.toString() : "", width/2, height/2+Math.abs(descent-ascent)/2, textPaint);
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	 
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width=getMeasuredWidth();
		height=getMeasuredHeight();
	}
 
	/**
	 * Overrides View so the color goes into the drawn shape rather than the view's background.
	 * invalidate schedules onDraw.
	 */
	@Override
	public void setBackgroundColor(int color) {
		this.backgroundColor=color;
		invalidate();
	}
	
	public void setContent(String m){
		this.content=m;
		invalidate();
	}
	
	public void setRadius(int r){
		this.radius=r;
		invalidate();
	}
	
	public void setTextColor(int color){
		this.textColor=color;
		invalidate();
	}
	
}
