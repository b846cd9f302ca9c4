/*
 * Draws a two- or three-part segmented selector whose parts are quadrilaterals with slanted shared
 * edges, filling the selected part and its text with the highlight paints. onMeasure stores the
 * view size, onDraw derives segmentWidth from it, and onTouchEvent uses that width to map a
 * touch-down X to an index, notify the listener and request a redraw. Any other number of titles
 * draws nothing. Before the first draw segmentWidth is 0, so a touch leaves the selection
 * unchanged but still notifies the listener.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.DensityUtils;

import com.fenveto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 炫酷的随手势变化的指示器
 */

public class IrregularShapeIndicator extends View {
    public Paint textPaint;
    public Paint selectedTextPaint;
    public Paint normalBgPaint;
    public Paint selectedBgPaint;
    /**
     * Titles drawn one per segment; only lists of two or three entries produce output.
     */
    public List<String> titles = new ArrayList<>();
    /**
     * Index of the highlighted segment, changed by touch or setCurrentSelect.
     */
    public int currentSelect = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Width of one segment, set in onDraw and read by onTouchEvent.
     */
    public int segmentWidth = 0;
    public OnSelectListener onSelectListener;
    public Context context;

    public IrregularShapeIndicator(Context context) {
        super(context);
        initPaints(context);
    }

    public IrregularShapeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public IrregularShapeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Both text paints use 14dp text; the two background paints fill shapes, one for normal
     * segments and one for the selected segment.
     */
    public final void initPaints(Context context) {
        this.context = context;
        textPaint = new Paint();
        selectedTextPaint = new Paint();
        normalBgPaint = new Paint();
        selectedBgPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.text_333333));
        textPaint.setTextSize(DensityUtils.dp2px(context, 14));
        textPaint.setAntiAlias(true);
        selectedTextPaint.setColor(context.getResources().getColor(R.color.text_white));
        selectedTextPaint.setTextSize(DensityUtils.dp2px(context, 14));
        selectedTextPaint.setAntiAlias(true);

        normalBgPaint.setColor(context.getResources().getColor(R.color.bg_F5F8FE));
        normalBgPaint.setStyle(Paint.Style.FILL);
        normalBgPaint.setAntiAlias(true);

        selectedBgPaint.setColor(context.getResources().getColor(R.color.common_text_4182FC));
        selectedBgPaint.setStyle(Paint.Style.FILL);
        selectedBgPaint.setAntiAlias(true);
    }

    /**
     * Besides the color, this switches the selected text to bold.
     */
    public void setTextSelectColor(int color) {
        selectedTextPaint.setColor(color);
        selectedTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * postInvalidate lets this be called off the UI thread; the new titles show on the next draw.
     */
    public void setTitle(List<String> titles) {
        this.titles = titles;
        postInvalidate();
    }

    /**
     * Does not invalidate, so the change appears only on the next redraw.
     */
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    /**
     * Example: width 600 with three titles gives segmentWidth 200 and distanceToCenter 100, so
     * text centers fall at 100, 300 and 500.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.isEmpty()) {
            return;
        }
        canvas.save();
        segmentWidth = viewWidth / titles.size();
        int distanceToCenter = viewWidth / (titles.size() * 2);//计算文字离圆心的距离
        // The text baseline is centered in a fixed 50dp band rather than in the measured height.
        int marginTop = DensityUtils.dp2px(context, 50) / 2;//50为高度
        double tanv = Math.tan(Math.toRadians(15));
        // v is the horizontal shift of a 15 degree slant over the full height. Example: height 100
        // gives about 100 × 0.268 = 26.8 px.
        double v = viewHeight * tanv;
        if (titles.size() == 2) {
            for (int i = 0; i < titles.size(); i++) {
                Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
                // Segment center minus half the text width, so each title is horizontally
                // centered.
                int dx = (int) (distanceToCenter * (2 * i + 1) - textPaint.measureText(titles.get(i)) / 2);
                // Moves the baseline down by half the glyph height less the descent, so the text
                // box is centered on marginTop.
                int dy = (Math.abs(metricsInt.ascent) + metricsInt.descent) / 2 - metricsInt.descent + marginTop;
                Path project = new Path();
                if (i == 0) {
                    project.moveTo(0, 0);
                    // The selected first part ends its top edge v short of the boundary, while the
                    // unselected one overshoots by v. Either way the bottom ends at segmentWidth,
                    // so it shares one slanted edge with the next part and the two shapes leave no
                    // gap.
                    if (currentSelect == i) {
                        project.lineTo((float) (segmentWidth - v), 0);
                    } else {
                        project.lineTo((float) (segmentWidth + v), 0);
                    }
                    project.lineTo(segmentWidth, viewHeight);
                    project.lineTo(0, viewHeight);
                } else if (i == 1) {
                    // Mirrors the first part: its top-left corner matches the first part's
                    // top-right corner for the same selection, so the shared edge lines up.
                    if (currentSelect == i) {
                        project.moveTo((float) (segmentWidth + v), 0);
                    } else {
                        project.moveTo((float) (segmentWidth - v), 0);
                    }
                    project.lineTo(viewWidth, 0);
                    project.lineTo(viewWidth, viewHeight);
                    project.lineTo(segmentWidth, viewHeight);
                }
                project.close();
                // The background is drawn before the text, so the title sits on top of the filled
                // shape.
                canvas.drawPath(project, currentSelect == i ? selectedBgPaint : normalBgPaint);
                canvas.drawText(titles.get(i), dx, dy, currentSelect == i ? selectedTextPaint : textPaint);
            }

        } else if (titles.size() == 3) {
            for (int i = 0; i < titles.size(); i++) {
                Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
                int dx = (int) (distanceToCenter * (2 * i + 1) - textPaint.measureText(titles.get(i)) / 2);
                int dy = (Math.abs(metricsInt.ascent) + metricsInt.descent) / 2 - metricsInt.descent + marginTop;

                Path project = new Path();
                if (i == 0) {
                    project.moveTo(0, 0);
                    if (currentSelect == i) {
                        project.lineTo((float) (segmentWidth - v), 0);
                    } else {
                        project.lineTo((float) (segmentWidth + v), 0);
                    }
                    project.lineTo(segmentWidth, viewHeight);
                    project.lineTo(0, viewHeight);
                } else if (i == 1) {
                    // The middle part narrows at the top by v on both sides when selected and
                    // widens by v when not, matching its neighbors' slanted edges.
                    if (currentSelect == i) {
                        project.moveTo((float) (segmentWidth + v), 0);
                        project.lineTo((float) (segmentWidth * 2 - v), 0);
                    } else {
                        project.moveTo((float) (segmentWidth - v), 0);
                        project.lineTo((float) (segmentWidth * 2 + v), 0);
                    }
                    project.lineTo(segmentWidth * 2, viewHeight);
                    project.lineTo(segmentWidth, viewHeight);
                } else if (i == 2) {
                    if (currentSelect == i) {
                        project.moveTo((float) (segmentWidth * 2 + v), 0);
                    } else {
                        project.moveTo((float) (segmentWidth * 2 - v), 0);
                    }
                    project.lineTo(viewWidth, 0);
                    project.lineTo(viewWidth, viewHeight);
                    project.lineTo(segmentWidth * 2, viewHeight);
                }
                project.close();
                canvas.drawPath(project, currentSelect == i ? selectedBgPaint : normalBgPaint);
                canvas.drawText(titles.get(i), dx, dy, currentSelect == i ? selectedTextPaint : textPaint);
            }
        }

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes come from the measure specs, not from the measured dimensions.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // x must be above 0, so a touch at exactly 0 changes nothing; the third range is
            // reached only when three segments exist within the width.
            if (x > 0 && x < segmentWidth) {
                currentSelect = 0;
            } else if (x >= segmentWidth && x < 2 * segmentWidth) {
                currentSelect = 1;
            } else if (x >= segmentWidth * 2 && x < 3 * segmentWidth) {
                currentSelect = 2;
            }
            // Fires on every touch-down, even when the selected index did not change.
            if (onSelectListener != null) {
                onSelectListener.onItemSelected(currentSelect);
            }
            postInvalidate();
        }
        // Consumes every event so that later events of the gesture keep arriving here.
        return true;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Receives the selected segment index after each touch-down.
     */
    public interface OnSelectListener {
        void onItemSelected(int position);
    }

}
