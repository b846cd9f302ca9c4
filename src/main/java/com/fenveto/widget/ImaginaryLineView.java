/*
 * Draws a single dashed line through the middle of the view: horizontal when the view is wider
 * than tall, otherwise vertical. The paint, path and dash pattern are made once in the
 * constructor. onSizeChanged stores the size, and onDraw rebuilds the path from it on each draw.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线
 */
public class ImaginaryLineView extends View {

    /**
     * 线的路径
     */
    public Path linePath;
    /**
     * 画笔
     */
    public Paint linePaint;
    /**
     * 线条的颜色 默认灰色
     */
    public int lineColor = Color.parseColor("#CCCCCC");
    /**
     * View高度
     */
    public int viewHeight;
    /**
     * View宽度
     */
    public int viewWidth;

    public PathEffect dashEffect;

    public Context context;

    public ImaginaryLineView(Context context) {
        this(context, null);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs) {
        // Both shorter constructors end here, passing a defStyleAttr of -1.
        this(context, attrs, -1);
    }

    public ImaginaryLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(dpToPx(context,1));

        linePath = new Path();

        // Dashes are 8 px long with 4 px gaps, starting at phase 0.
        dashEffect = new DashPathEffect(new float[] {8, 4}, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The reset leaves the path holding only this draw's line rather than every earlier one.
        linePath.reset();
        // A square view takes the vertical branch.
        if(viewWidth > viewHeight){
            // 横向
            linePath.moveTo(0, viewHeight/2);
            linePath.lineTo(viewWidth, viewHeight/2);
        }else{
            // 竖向
            linePath.moveTo(viewWidth/2, 0);
            linePath.lineTo(viewWidth/2, viewHeight);
        }
        linePaint.setPathEffect(dashEffect);
        canvas.drawPath(linePath, linePaint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * 设置虚线的颜色
     *
     * @param lineColor 为0时使用默认颜色
     */
    public void setLineColor(int lineColor) {
        // Zero falls back to the field's colour; this setter never changes the field itself.
        if (lineColor == 0) {  // 默认自带颜色
            lineColor = this.lineColor;
        }
        linePaint.setColor(lineColor);
        invalidate();
    }

    //转成px
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 1 dp at density 2.75 gives 3.25, which casts to
        // 3.
        return (int) (dpValue*scale+0.5f);
    }
}
