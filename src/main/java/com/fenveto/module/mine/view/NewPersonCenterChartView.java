/*
 * Draws a radar chart: a shaded disc with five concentric rings, one spoke per dimension, a filled
 * polygon through each dimension's value point, and a dot at each vertex. onMeasure sets the
 * center and a 60dp radius. setData stores the list, uses its size as the dimension count and asks
 * for a redraw. onDraw rebuilds the spoke and value points from scratch on every pass. Vertex
 * positions are computed only for 3, 4 or 5 dimensions; for any other count, both point methods
 * return (0, 0).
 */
package com.fenveto.module.mine.view;

import com.fenveto.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenveto.common.entity.PersonCenterAbilityInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;

public class NewPersonCenterChartView extends View {

    public Paint linePaint;
    public Paint textPaint;
    //外边框画笔
    public Paint outlinePaint;
    //区域画笔
    public Paint areaPaint;
    //分割虚线画笔
    public Paint dashPaint;

    /**
     * Both are taken from the measure specs in onMeasure and are not read again after the center
     * is set.
     */
    public int width,height;
    //维度数，默认 4 维
    public int groupCount = 4;
    /**
     * The center and radius are null and 0 until onMeasure runs; both drawing steps read them.
     */
    public Point center;
    /**
     * This is in pixels and set to 60dp whatever the view's size, so a view less than 120dp across
     * crops the chart.
     */
    public int radius;

    public Context context;

    public List<PersonCenterAbilityInfo> abilityInfos = new ArrayList<>();
    /**
     * Each index i here matches abilityInfos.get(i); the list is cleared and refilled on every
     * draw.
     */
    public List<Point> outerPoints = new ArrayList<>();
    public List<Point> dataPoints = new ArrayList<>();
    /**
     * A new Path is created at the first value point on each draw, so the previous polygon is not
     * carried over.
     */
    public Path areaPath = new Path();


    public NewPersonCenterChartView(@NonNull Context context) {
        this(context, null);
    }

    public NewPersonCenterChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewPersonCenterChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        this.context = context;
        linePaint = new Paint();
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);
        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2);
        dashPaint.setAntiAlias(true);
        // The circles use dashes 8px long with 16px gaps, with no phase offset.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{8, 16}, 0);
        dashPaint.setPathEffect(pathEffect);
        textPaint = new Paint();
        textPaint.setTextSize(30);
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4);
        outlinePaint.setAntiAlias(true);
        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setStrokeWidth(4);
    }

    public void setData(List<PersonCenterAbilityInfo> abilityInfos){
        if(abilityInfos == null || abilityInfos.size() == 0){
            return;
        }
        this.abilityInfos = abilityInfos;
        // drawChartData loops groupCount times and indexes abilityInfos with the same counter, so
        // the two must stay equal.
        groupCount = abilityInfos.size();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getSize ignores the spec mode, so under wrap_content the view takes the largest size its
        // parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        center = new Point(width/2, height/2);
        radius = DensityUtils.dpToPx(context, 60F);
        // The super call records the measured size; the fields above only decide where the chart
        // is drawn.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(abilityInfos == null || abilityInfos.size() == 0){
            return;
        }
        //绘制背景
        drawBackground(canvas);
        //画POINT 连线及点

        drawChartData(canvas);
    }

    public final void drawBackground(Canvas canvas){
        //实心圆
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#FFE8E5"));
        // The gradient runs from white at the center to a pale tint at the rim. The disc ends
        // exactly at radius, so the MIRROR tiling beyond it is never visible.
        RadialGradient shaderInner = new RadialGradient(center.x, center.y, radius, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFF6F4")}, null, Shader.TileMode.MIRROR);
        linePaint.setShader(shaderInner);
        canvas.drawCircle(center.x, center.y, radius, linePaint);
        //实线
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setShader(null);
        linePaint.setColor(context.getResources().getColor(R.color.line_paint_color_8));
        // The rings sit at fifths of the radius: solid at 1/5, 3/5 and 5/5, dashed at 2/5 and 4/5.
        // For a 100px radius that gives solid rings at 20, 60 and 100px and dashed ones at 40 and
        // 80px.
        canvas.drawCircle(center.x, center.y, radius / 5F, linePaint);
        canvas.drawCircle(center.x, center.y, radius / 5F * 3, linePaint);
        canvas.drawCircle(center.x, center.y, radius, linePaint);
        //虚线
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(context.getResources().getColor(R.color.line_paint_color_8));
        canvas.drawCircle(center.x, center.y, radius / 5F * 2, dashPaint);
        canvas.drawCircle(center.x, center.y, radius / 5F * 4, dashPaint);
        //还原画笔
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setShader(null);
        linePaint.setColor(context.getResources().getColor(R.color.line_paint_color_8));
    }

    public final void drawChartData(Canvas canvas){
        //外点
        outerPoints.clear();
        //值的点
        dataPoints.clear();

        //绘制 维度数据值
        for(int i = 0; i < groupCount; i++){
            Point outerPoint = getOuterPoint(groupCount, i);
            canvas.drawLine(center.x, center.y, outerPoint.x, outerPoint.y, linePaint);
            outerPoints.add(outerPoint);
            // Each value point is built from the entry's rate; see getValuePoint for how the rate
            // maps to a distance from the center.
            Point valuePoint = getValuePoint(groupCount, i, abilityInfos.get(i).getRate());
            dataPoints.add(valuePoint);
        }

        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#99E94222"));
       // The polygon follows the data order, so the value points join in the same order as the
       // spokes.
       for(int j = 0; j < dataPoints.size(); j++){
           if(j == 0){
               areaPath = new Path();
               areaPath.moveTo(dataPoints.get(0).x, dataPoints.get(0).y);
           }else{
               areaPath.lineTo(dataPoints.get(j).x, dataPoints.get(j).y);
           }
       }
        // Closing the path joins the last value point back to the first. The list holds at least
        // one point, because onDraw returns on an empty list.
        areaPath.close();
        canvas.drawPath(areaPath, areaPaint);
        areaPaint.setStyle(Paint.Style.STROKE);
        // The same path is drawn twice: filled first, then stroked 4px wide in the same
        // translucent color, which gives the area a slightly darker edge.
        canvas.drawPath(areaPath, areaPaint);
        for(int k = 0; k < dataPoints.size(); k++) {
            drawDot(canvas, dataPoints.get(k).x, dataPoints.get(k).y);
        }
    }

    /**
     * The angle starts at 3π/2 (straight up, since screen y grows downward) and steps 120° for 3
     * or 72° for 5. For 4 it starts at 5π/4 and steps 90°, so the corners lie on the diagonals.
     * For example, index 0 of 4 lands at center plus about (-0.707r, -0.707r), the upper-left. The
     * int casts truncate toward zero.
     */
    public Point getOuterPoint(int count, int index){

        Point p = new Point();
        //3维为正三角形
        if(count == 3){
                p.x = (int) (center.x + radius * Math.cos(3 * Math.PI / 2 + index * (2 * Math.PI / 3)));
                p.y = (int) (center.y + radius * Math.sin(3 * Math.PI / 2 + index * (2 * Math.PI / 3)));
        }else if(count == 4){
            p.x = (int) (center.x + radius * Math.cos(5 * Math.PI / 4 + index * (Math.PI / 2)));
            p.y = (int) (center.y + radius * Math.sin(5 * Math.PI / 4 + index * (Math.PI / 2)));
        }else if(count == 5){
            //正五角形
            p.x = (int) (center.x + radius * Math.cos(3 * Math.PI / 2 + index * (2 * Math.PI / 5)));
            p.y = (int) (center.y + radius * Math.sin(3 * Math.PI / 2 + index * (2 * Math.PI / 5)));
        }
        return p;

    }

    public final Point getValuePoint(int count, int index, double rate){
        Point p = new Point();
        //通过 rate 计算长度值
        double length = radius / 5F + radius * 4F / 5F * rate;
        if(count == 3){//3维为正三角形
            p.x = (int) (center.x + length * Math.cos(3 * Math.PI / 2 + index * (2 * Math.PI / 3)));
            p.y = (int) (center.y + length * Math.sin(3 * Math.PI / 2 + index * (2 * Math.PI / 3)));
        }else if(count == 4){
            p.x = (int) (center.x + length * Math.cos(5 * Math.PI / 4 + index * (Math.PI / 2)));
            p.y = (int) (center.y + length * Math.sin(5 * Math.PI / 4 + index * (Math.PI / 2)));
        }else if(count == 5){//5维为正五边形
            p.x = (int) (center.x + length * Math.cos(3 * Math.PI / 2 + index * (2 * Math.PI / 5)));
            p.y = (int) (center.y + length * Math.sin(3 * Math.PI / 2 + index * (2 * Math.PI / 5)));
        }
        return p;
    }
    /**
     * 画点
     */
    public final void drawDot(Canvas canvas, int x, int y) {
        // This leaves linePaint filled and colored, and the next drawBackground resets it before
        // any stroke drawing.
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.WHITE);
        //画白色外面
        canvas.drawCircle(x, y, DensityUtils.dpToPx(context, 4F), linePaint);
        //画内心
        linePaint.setColor(Color.parseColor("#E94222"));
        canvas.drawCircle(x, y, DensityUtils.dpToPx(context, 2.4F), linePaint);
    }

    public int getGroupCount(){
        return groupCount;
    }
}
