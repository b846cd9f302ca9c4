/*
 * Draws a rounded horizontal bar split into left, center and right color segments, sized in
 * proportion to three integer values, with boundaries slanted by skewAngle. onMeasure records the
 * width and height and derives the end-cap radius. setValues stores the values and their sum and
 * requests a redraw. onDraw picks one branch for each zero/nonzero pattern of the values and fills
 * a shared Path once per segment. The left and right colors and the angle come from styled
 * attributes, and the center color comes from resources.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenveto.R;

public class ProportionHorizontalBar extends View {

    public Paint leftPaint;
    public Paint rightPaint;
    public Paint centerPaint;
    public Path path;

    public int leftColor;
    public int rightColor;
    public int centerColor;
    /**
     * Degrees by which segment boundaries lean from vertical; initAttributes replaces the default
     * with attribute index 0.
     */
    public int skewAngle = 30;

    public int leftValue;
    public int rightValue;
    public int centerValue;

    /**
     * Sum of the three values from setValues, used as the divisor when splitting the width.
     */
    public int total;

    public int width, height;
    /**
     * Half the height, so each end of the bar is a semicircle.
     */
    public int radius;

    public ProportionHorizontalBar(Context context) {
        this(context, null);
    }

    public ProportionHorizontalBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProportionHorizontalBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Horizontal run of a boundary leaning skewAngle across the full height, truncated to int;
     * height 20 at 30 degrees gives 20 * tan(30°) ≈ 11.55, so 11. Each boundary also leaves a
     * slanted gap this wide between neighbouring segments.
     */
    private int getDx() {
        return (int) (height * Math.tan(Math.toRadians(skewAngle)));
    }

    public final void initAttributes(AttributeSet attrs) {
        // Indices are positions in the ProportionHorizontalBar styleable array: 0 angle, 1 left
        // color, 2 right color. The center color has no attribute and changes only through
        // setCenterColor.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProportionHorizontalBar);
        leftColor = typedArray.getColor(1, getResources().getColor(R.color.common_text_color_13));
        rightColor = typedArray.getColor(2, getResources().getColor(R.color.common_text_color_5));
        centerColor = getResources().getColor(R.color.common_text_color_8);
        skewAngle = typedArray.getInteger(0, 30);
        typedArray.recycle();

        path = new Path();
        leftPaint = new Paint();
        rightPaint = new Paint();
        centerPaint = new Paint();
        leftPaint.setColor(leftColor);
        rightPaint.setColor(rightColor);
        centerPaint.setColor(centerColor);
        leftPaint.setAntiAlias(true);
        leftPaint.setStyle(Paint.Style.FILL);
        rightPaint.setAntiAlias(true);
        rightPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);

    }

    /**
     * 更新比例数值
     */
    public void setValues(int lvalue, int rvalue, int cvalue) {
        int sumT = lvalue + rvalue + cvalue;
        total = sumT;
        leftValue = lvalue;
        rightValue = rvalue;
        centerValue = cvalue;
        // Values and total are stored before this test, so a rejected call still changes the next
        // draw. A non-negative lvalue can never be at most a negative sum, so a redraw is
        // requested only when both lvalue and the sum are non-negative.
        if (lvalue >= 0 && (sumT >= 0 || lvalue <= sumT)) {
            path.reset();
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 每次绘制前清空上一次的路径
        path.reset();
        // Exactly one branch below runs for each zero/nonzero pattern, and all three zero falls
        // into the center-only branch. A lone nonzero value gives a full pill, because arcTo with
        // forceMoveTo false joins each arc to the current point with a straight line that forms a
        // top or bottom edge.
        if(leftValue !=0 && centerValue==0 && rightValue ==0){
            path.moveTo(radius,0);
            path.arcTo(new RectF(width -radius*2,0,width,height),-90,180,false);
            path.arcTo(new RectF(0,0,radius*2,height),90,180,false);
            path.close();
            canvas.drawPath(path,leftPaint);
        }
        if(leftValue ==0 && rightValue ==0){
            path.moveTo(radius,0);
            path.arcTo(new RectF(width -radius*2,0,width,height),-90,180,false);
            path.arcTo(new RectF(0,0,radius*2,height),90,180,false);
            path.close();
            canvas.drawPath(path,centerPaint);
        }
        if(leftValue == 0 && centerValue == 0 && rightValue != 0){
            path.moveTo(radius,0);
            path.arcTo(new RectF(width -radius*2,0,width,height),-90,180,false);
            path.arcTo(new RectF(0,0,radius*2,height),90,180,false);
            path.close();
            canvas.drawPath(path,rightPaint);
        }
        // Two segments share the width less one gap, and the second runs from the boundary to the
        // right end, so any rounding remainder goes to it. Example: width 300, dx 11, values 1 and
        // 1 give lvalue 289 / 2 = 144. The first segment ends at 144 on top and 133 at the bottom,
        // and the second starts at 155 on top and 144 at the bottom.
        if(leftValue != 0 && centerValue != 0 && rightValue == 0){
            int lvalue = leftValue * (width - getDx())/ total;
            path.moveTo(radius,0);
            path.lineTo(lvalue,0);
            path.lineTo(lvalue - getDx(),height);
            path.arcTo(new RectF(0,0,radius*2,height),90,180,false);
            path.close();
            canvas.drawPath(path,leftPaint);

            // The Path is shared, so it is reset here; otherwise the previous outline would be
            // filled again with this paint.
            path.reset();
            path.moveTo(lvalue+getDx(),0);
            path.arcTo(new RectF(width -radius*2,0,width,height),-90,180,false);
            path.lineTo(lvalue,height);
            path.close();
            canvas.drawPath(path,centerPaint);

        }
        if(leftValue != 0 && centerValue == 0 && rightValue != 0){
            int lvalue = leftValue * (width - getDx())/ total;
            path.moveTo(radius,0);
            path.lineTo(lvalue,0);
            path.lineTo(lvalue - getDx(),height);
            path.arcTo(new RectF(0,0,radius*2,height),90,180,false);
            path.close();
            canvas.drawPath(path,leftPaint);

            path.reset();
            path.moveTo(lvalue+getDx(),0);
            path.arcTo(new RectF(width -radius*2,0,width,height),-90,180,false);
            path.lineTo(lvalue,height);
            path.close();
            canvas.drawPath(path,rightPaint);
        }
        if(leftValue == 0 && centerValue != 0 && rightValue != 0){
            int value = centerValue * (width - getDx())/ total;     //因为leftValue为0，value为按比例计算的中心值宽度
            path.moveTo(radius,0);
            path.lineTo(value,0);
            path.lineTo(value - getDx(),height);
            path.arcTo(new RectF(0,0,radius*2,height),90,180,false);
            path.close();
            canvas.drawPath(path,centerPaint);

            path.reset();
            path.moveTo(value+getDx(),0);
            path.arcTo(new RectF(width -radius*2,0,width,height),-90,180,false);
            path.lineTo(value,height);
            path.close();
            canvas.drawPath(path,rightPaint);
        }
        // Three segments leave two gaps, so the width less 2 * dx is split, and the right segment
        // again takes what remains. Example: width 300, dx 11, values 1, 1, 1 give 278 / 3 = 92
        // for lvalue and cvalue. The center spans 103 to 195 on top and 92 to 184 at the bottom,
        // and the right segment starts at 206 on top.
        if(leftValue != 0 && centerValue != 0 && rightValue != 0){
            int lvalue = leftValue * (width - 2*getDx())/ total;
            path.moveTo(radius,0);
            path.lineTo(lvalue,0);
            path.lineTo(lvalue - getDx(),height);
            path.arcTo(new RectF(0,0,radius*2,height),90,180,false);
            path.close();
            canvas.drawPath(path,leftPaint);

            int cvalue = centerValue * (width - 2*getDx())/ total;
            path.reset();
            path.moveTo(getDx()+lvalue,0);
            path.lineTo(getDx()+lvalue+cvalue,0);
            path.lineTo(lvalue+cvalue,height);
            path.lineTo(lvalue,height);
            path.close();
            canvas.drawPath(path,centerPaint);

            path.reset();
            path.moveTo(2*getDx()+lvalue+cvalue,0);
            path.arcTo(new RectF(width -radius*2,0,width,height),-90,180,false);
            path.lineTo(getDx()+lvalue+cvalue,height);
            path.close();
            canvas.drawPath(path,rightPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come straight from the measure specs, and onDraw needs them set before it runs.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        radius = height/2;
    }

    /**
     * Color setters update the paint without invalidating, so the new color appears on the next
     * draw.
     */
    public void setCenterColor(int centerColor) {
        this.centerColor = centerColor;
        centerPaint.setColor(centerColor);
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
        leftPaint.setColor(leftColor);
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
        rightPaint.setColor(rightColor);
    }
}
