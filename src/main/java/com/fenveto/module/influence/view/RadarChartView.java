/*
 * Draws a radar chart with three, four or five axes: a gradient disc with five concentric rings,
 * one spoke per data item, a translucent polygon joining each item's rate along its spoke, and a
 * dot at every vertex. setData stores the list and sets the axis count, and onMeasure fixes the
 * center and radius. onDraw runs drawGrid and then drawRadar, and both read those fields, so a
 * draw needs an earlier measure. After each draw that has data the listener is told, so an
 * enclosing layout can place labels at the positions getAxisPoint returns.
 */
package com.fenveto.module.influence.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fenveto.R;
import com.fenveto.common.entity.StockInfluenceValueInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;

public class RadarChartView extends View {
    /**
     * Axis count. setData sets it to the list size, and getAxisPoint and getValuePoint only place
     * points for 3, 4 or 5.
     */
    public int groupCount = 3;
    public Paint linePaint;
    public Paint dashPaint;
    public Paint textPaint;
    public Paint strokePaint;
    public Context context;

    public int width;
    public int height;

    /**
     * Set in onMeasure to the middle of the spec sizes; both draw methods read it, so it must be
     * set before the first draw.
     */
    public Point center;
    /**
     * Fixed at 70dp in onMeasure whatever the view's size; it is the outer ring's radius and the
     * spoke length.
     */
    public int radius;

    /**
     * Both lists are cleared and refilled on every drawRadar call, one entry per axis in axis
     * order.
     */
    public List<Point> outerPoints = new ArrayList<>();
    public List<Point> valuePoints = new ArrayList<>();

    public Paint areaPaint;
    public Path areaPath = new Path();

    public List<StockInfluenceValueInfo> data = new ArrayList<>();
    public RadarLayoutView.OnChartDrawnListener listener;

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RadarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        this.context = context;
        this.linePaint = new Paint();
        this.linePaint.setStrokeWidth(2);
        this.linePaint.setAntiAlias(true); // 抗锯齿

        this.dashPaint = new Paint();
        this.dashPaint.setStyle(Style.STROKE);
        this.dashPaint.setStrokeWidth(2);
        this.dashPaint.setAntiAlias(true);

        // Draws 8px dashes with 16px gaps, starting at phase 0; used for the rings at 2/5 and 4/5
        // of the radius.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 16}, 0);
        this.dashPaint.setPathEffect(dashPathEffect);

        this.textPaint = new Paint();
        this.textPaint.setTextSize(30);

        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Style.STROKE);
        this.strokePaint.setStrokeWidth(4);
        this.strokePaint.setAntiAlias(true);

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setStrokeWidth(4);
    }

    public int getGroupCount() {
        return groupCount;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, and the listener is not called, until data holds at least one item.
        if (this.data == null || this.data.size() == 0) {
            return;
        }
        // The grid goes first so the spokes and polygon paint over it.
        this.drawGrid(canvas);
        this.drawRadar(canvas);

        if (this.listener != null) {
            this.listener.onChartDrawn();
        }
    }

    public final void drawGrid(final Canvas canvas) {
        // 画圆背景
        linePaint.setStyle(Style.FILL);
        linePaint.setColor(Color.parseColor("#FFE8E5"));
        // White at the center fades to the outer tint at the radius; a fill drawn with this shader
        // gives the disc background.
        RadialGradient mShapeShader = new RadialGradient(center.x, center.y, radius, new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFF6F4")}, null, Shader.TileMode.MIRROR); //设置着色器
        linePaint.setShader(mShapeShader); // 设置渐变对象
        canvas.drawCircle(center.x, center.y, radius, linePaint);

        linePaint.setStyle(Style.STROKE);
        // The shader is cleared so the ring outlines use the plain colour instead of the gradient
        // set above.
        linePaint.setShader(null);
        linePaint.setColor(context.getResources().getColor(R.color.color_E8E5));
        // Solid rings are drawn at 1/5, 3/5 and 5/5 of the radius and dashed ones at 2/5 and 4/5
        // below, so the two styles alternate; the 1/5 ring is also where a zero rate lands.
        canvas.drawCircle(center.x, center.y, radius / 5f, linePaint);
        canvas.drawCircle(center.x, center.y, radius / 5f * 3, linePaint);
        canvas.drawCircle(center.x, center.y, radius, linePaint);

        dashPaint.setStyle(Style.STROKE);
        dashPaint.setColor(context.getResources().getColor(R.color.color_E8E5));
        canvas.drawCircle(center.x, center.y, radius / 5f * 2, dashPaint);
        canvas.drawCircle(center.x, center.y, radius / 5f * 4, dashPaint);

        // Leaves linePaint as an unshaded, grid-coloured stroke for the spokes drawRadar draws
        // next; drawPointDot switches it to fill, so this reset is needed on every redraw.
        linePaint.setStyle(Style.STROKE);
        linePaint.setShader(null);
        linePaint.setColor(context.getResources().getColor(R.color.color_E8E5));

    }

    /**
     * Draws a white 4dp disc with a 2.4dp red disc on top, which leaves a white ring around each
     * vertex.
     */
    public final void drawPointDot(Canvas canvas, int x, int y) {
        linePaint.setStyle(Style.FILL);
        linePaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, DensityUtils.dp2px(context, 4), linePaint);
        linePaint.setColor(Color.parseColor("#E94222"));
        canvas.drawCircle(x, y, DensityUtils.dp2px(context, 2.4f), linePaint);
    }

    public final void drawRadar(final Canvas canvas) { // 画轴线
        outerPoints.clear();
        valuePoints.clear();
        // data.get(i) relies on groupCount matching data.size(), which setData keeps in step.
        for (int i = 0; i < groupCount; i++) {
            Point outerPoint = getAxisPoint(groupCount, i);
            canvas.drawLine(center.x, center.y, outerPoint.x, outerPoint.y, linePaint);
            outerPoints.add(outerPoint);

            Point valuePoint = getValuePoint(groupCount, i, data.get(i).getRate());
            valuePoints.add(valuePoint);
        }

            areaPaint.setStyle(Style.FILL);
            areaPaint.setColor(Color .parseColor("#99E94222"));
            // The first vertex starts a fresh path, each later one adds an edge, and close joins
            // the last vertex back to the first.
            for (int j = 0; j < valuePoints.size(); j++) {
                if (j == 0) {
                    areaPath = new Path();
                    areaPath.moveTo(valuePoints.get(0).x, valuePoints.get(0).y);
                } else {
                    areaPath.lineTo(valuePoints.get(j).x, valuePoints.get(j).y);
                }
            }
            areaPath.close();

            // The same translucent paint fills and then outlines the polygon, so the edge is a 4px
            // stroke in that colour over the fill.
            canvas.drawPath(areaPath, areaPaint);

            areaPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(areaPath, areaPaint);

            // Dots go last so they sit on top of the polygon edges.
            for (int j = 0; j < valuePoints.size(); j++) {
                drawPointDot(canvas, valuePoints.get(j).x, valuePoints.get(j).y);
            }

    }

    /**
     * Angles are in radians with y growing downward, so 3π/2 points straight up and growing angles
     * turn clockwise. With 3 axes, index 0 is at the top, 1 at π/6 (lower right) and 2 at 5π/6
     * (lower left). With 4, the square starts at 5π/4 (upper left), then goes upper right, lower
     * right, lower left. Five axes start at the top and step by 2π/5. Any other count returns
     * (0,0).
     */
    public Point getAxisPoint(int groupCount, int axisIndex) {
        Point outerPoint = new Point();
        if (groupCount == 3) { // 正三角形 3/2π----12点方向
            outerPoint.x = (int) (center.x + radius * Math.cos(Math.PI * 3 / 2 + (2 * Math.PI / 3f) * axisIndex));
            outerPoint.y = (int) (center.y + radius * Math.sin(Math.PI * 3 / 2 + 2 * Math.PI / 3f * axisIndex));
        } else if (groupCount == 4) { // 正四边形
            // 起始点 5/4π----10:30点方向
            outerPoint.x = (int) (center.x + radius * Math.cos(Math.PI * 5 / 4 + (Math.PI / 2f) * axisIndex));
            outerPoint.y = (int) (center.y + radius * Math.sin(Math.PI * 5 / 4 + (Math.PI / 2f) * axisIndex));
        } else if (groupCount == 5) {
            // 起始点 3/2π----12点方向
            outerPoint.x = (int) (center.x + radius * Math.cos(Math.PI * 3 / 2 + (2 * Math.PI / 5f) * axisIndex));
            outerPoint.y = (int) (center.y + radius * Math.sin(Math.PI * 3 / 2 + 2 * Math.PI / 5f * axisIndex));
        }
        return outerPoint;
    }

    /**
     * Uses the same angles as getAxisPoint, with the distance scaled by rate instead of the full
     * radius.
     */
    public final Point getValuePoint(int groupCount, int axisIndex, double rate) {
        Point valuePoint = new Point();
        // Maps rate onto the outer 4/5 of the radius beyond the innermost ring: rate 0 lands on
        // the 1/5 ring and rate 1 on the outer circle. With radius 200px and rate 0.5, 160 × 0.5 +
        // 40 = 120px from the center. Rates outside 0..1 are not clamped.
        double value = radius * 4f / 5f * rate + radius / 5f;
        if (groupCount == 3) { // 正三角形 3/2π----12点方向
            valuePoint.x = (int) (center.x + value * Math.cos(Math.PI * 3 / 2 + (2 * Math.PI / 3f) * axisIndex));
            valuePoint.y = (int) (center.y + value * Math.sin(Math.PI * 3 / 2 + 2 * Math.PI / 3f * axisIndex));
        } else if (groupCount == 4) { // 正四边形
            // 起始点 5/4π----10:30点方向
            valuePoint.x = (int) (center.x + value * Math.cos(Math.PI * 5 / 4 + (Math.PI / 2f) * axisIndex));
            valuePoint.y = (int) (center.y + value * Math.sin(Math.PI * 5 / 4 + (Math.PI / 2f) * axisIndex));
        } else if (groupCount == 5) {
            // 起始点 3/2π----12点方向
            valuePoint.x = (int) (center.x + value * Math.cos(Math.PI * 3 / 2 + (2 * Math.PI / 5f) * axisIndex));
            valuePoint.y = (int) (center.y + value * Math.sin(Math.PI * 3 / 2 + 2 * Math.PI / 5f * axisIndex));
        }
        return valuePoint;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        // The center comes from the spec sizes, not from the measured size that super.onMeasure
        // sets below.
        this.center = new Point(width / 2, height / 2);
        // 半径大小
        this.radius = DensityUtils.dp2px(context, 70f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(List<StockInfluenceValueInfo> data) {
        // Null or empty input is ignored, which keeps the previous list and axis count.
        if (data == null || data.size() == 0) {
            return;
        }
        this.data = data;
        this.groupCount = data.size();
        // Only asks for a redraw; center and radius stay as last measured.
        this.invalidate();
    }

    public void setListener(RadarLayoutView.OnChartDrawnListener listener) {
        this.listener = listener;
    }
}
