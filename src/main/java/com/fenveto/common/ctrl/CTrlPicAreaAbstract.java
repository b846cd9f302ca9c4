/*
 * Draws a chart frame inside a RelativeLayout. onDraw paints horizontal grid lines, a row of
 * coloured title segments, the subclass's drawContent and then value labels on the left, all
 * inside one canvas save and restore. The grid, the title and getTextHeight all reuse the shared
 * paint field, so the text size the constructor gives it sets row heights, the title baseline and
 * the bottom of the plotting area. Axis labels use a fresh paint at a fixed 12sp. Callers supply
 * the label lists, grid line count and left offset through setters before a draw, and null lists
 * are skipped.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.fenveto.common.entity.ColorText;

import java.util.List;

import app.parser.AppUtils2;
import app.parser.ContactListFragment;

public abstract class CTrlPicAreaAbstract extends RelativeLayout {
    public ContactListFragment impl = null;
    /**
     * Left-axis labels. drawCoordinateTexts draws at most three of them: the first at the top, the
     * last at the bottom and the one at index size / 2 in between.
     */
    public List<ColorText> arrayCoordinate = null;
    /**
     * Title segments, drawn left to right on one baseline, each in its own colour.
     */
    public List<ColorText> arrayTitle = null;
    public List<ColorText> indArrayTitle = null;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int indIndex = 0; //默认为第一种指标
    /**
     * Width of "100%" at the 12sp label size, filled by getLeftWidth when initColors runs during
     * construction.
     */
    public float leftTextWidth;
    /**
     * Extra horizontal inset added to the left padding. Grid lines start at paddingLeft +
     * leftOffset, and the right-aligned axis labels end 3 px before that point.
     */
    public float leftOffset;
    public int gridColor; //网格线颜色
    public int axisColor; //坐标轴颜色
    public int titleColor; //标题颜色
    public int textColor; //文字颜色
    public int extraColor;
    public int backgroundColor;
    public int lineColor; //线颜色
    public int upColor; //上涨颜色
    public int downColor; //下跌颜色
    /**
     * The default -1 draws no grid lines, because drawHorizontalLines only loops for a positive
     * count.
     */
    public int centerLine = -1; //网格横线条数
    public float klineLeft = 0;
    public float klineTop = 0;

    public float getKlineTop() {
        return klineTop;
    }

    public void setKlineTop(float klineTop) {
        this.klineTop = klineTop;
    }

    public float getKlineLeft() {
        return klineLeft;
    }

    public void setKlineLeft(float klineLeft) {
        this.klineLeft = klineLeft;
    }

    public CTrlPicAreaAbstract(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        float mInchWidth = 12;
        // The shared paint must be sized before any draw, because getTextHeight reads its ascent
        // and so fixes the grid and title geometry.
        setTextSize(mInchWidth);
        initColors();
    }

    /**
     * Same setup as the one-argument constructor; the attribute set only reaches RelativeLayout.
     */
    public CTrlPicAreaAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float mInchWidth = 12;
        setTextSize(mInchWidth);
        initColors();
    }

    //设置字体大小
    public void setTextSize(float size) {
        if (null != paint) {
            // The size is in sp, so 12 becomes 12 × the display's scaled density in pixels, for
            // example 24 px at a scaled density of 2.
            setTextSizeSp(paint,size);
        }
    }

    //测试字体所占有的宽度
    public float getSampleTextWidth() {
        // Width of "100.05" at 12sp, measured through measureText.
        return measureText("100.05");
    }

    public float measureText(String textSample) {
        // Null or empty input is measured as "100.05", so an empty label still yields a usable
        // width.
        if (null == textSample || textSample.length() == 0) {
            textSample = "100.05";
        }
        float textWidth = 0;
        // A fresh paint at a fixed 12sp makes the result independent of whatever size setTextSize
        // gave the shared paint.
        Paint textPain = new Paint(Paint.ANTI_ALIAS_FLAG);
        float mInchWidth = 12;
        setTextSizeSp(textPain,mInchWidth);
        textWidth = textPain.measureText(textSample);
        int sampleLen = textSample.length();
        return textWidth;
    }

    //绘制坐标轴文字
    public void drawLeftCoordinate(Canvas canvas) {
        // Labels are right-aligned, so this x is their right edge, 3 px left of where the grid
        // lines begin. The bottom matches drawGrid's bottom, one text height above the bottom
        // padding.
        float left = leftOffset + getPaddingLeft() - 3;
        drawCoordinateRight(
                canvas,
                arrayCoordinate,
                getPaddingTop(),
                left,
                getHeight() - getPaddingBottom() - getTextHeight());
    }

    public void drawCoordinateRight(Canvas canvas, List<ColorText> array, float top, float left,
            float bottom) {
        drawCoordinateTexts(canvas, array, top, left, bottom, Paint.Align.RIGHT);
    }

    //绘制坐标轴文字
    public void drawCoordinateTexts(Canvas canvas, List<ColorText> array, float top, float left,
            float bottom, Paint.Align align) {

        if (null == array) {
            return;
        }
        // A local paint keeps the shared paint's colour and alignment untouched. SRC_OVER
        // composites the labels over pixels already on the canvas from the grid and content.
        Paint paint = new Paint();
        setCoordinateTextSize(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setAntiAlias(true);
        int total = array.size();
        // Distance from the baseline up to the glyph tops, so drawing at top + baseLine puts the
        // first label's top on the top edge.
        float baseLine = -paint.ascent();
        int max = total - 1;
        // A single label would make the divisor zero. With one label only the i == 0 branch runs,
        // and an empty list skips the loop entirely.
        if (max == 0) {
            max = 1;
        }
        float space = (bottom - top) / max;
        paint.setTextAlign(align);
        int textColor = 0;
        // At most three indices draw, checked in this order: 0 at the top, max at the bottom, then
        // total / 2. With five labels between top 0 and bottom 200, space is 50, so label 0 sits
        // at the top, label 4 at baseline 199 and label 2 at 100 + baseLine / 2. With two labels,
        // index 1 is both max and total / 2 and takes the bottom branch. With four, index 2 lands
        // two thirds down and index 1 is skipped.
        for (int i = 0; i < total; i++) {
            if (i == 0) {
                textColor = array.get(i).getmNTextColor();
                paint.setColor(textColor);
                canvas.drawText(array.get(i).getMstrText(), left, top + baseLine, paint);
            } else if (i == max) {
                textColor = array.get(i).getmNTextColor();
                paint.setColor(textColor);
                canvas.drawText(array.get(i).getMstrText(), left, bottom - 1, paint);
            } else if (i == total / 2) {
                textColor = array.get(i).getmNTextColor();
                paint.setColor(textColor);
                canvas.drawText(array.get(i).getMstrText(), left, top + i * space + baseLine / 2,
                        paint);
            }
        }
    }

    //画网格
    public void drawGrid(Canvas canvas) {
        // Two text heights are removed from the usable height, and the lines split the rest into
        // centerLine + 1 equal rows. Example: height 300, no padding, text height 20 and
        // centerLine 3 give height 260 and rowSpace 65, so lines fall at y 65, 130 and 195.
        float textHeight = getTextHeight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        float height = getHeight() - getPaddingBottom() - getPaddingTop() - textHeight * 2;
        int lineCount = centerLine;
        float rowSpace = height / (lineCount + 1);
        drawHorizontalLines(canvas, top, bottom, false, rowSpace, lineCount);
    }

     public List<ColorText> getArrayCoordinate() {
        return arrayCoordinate;
     }

    public void setArrayCoordinate(List<ColorText> array) {
        arrayCoordinate = array;
    }

     public List<ColorText> getArrayTitle() {
        return arrayTitle;
     }

    public void setArrayTitle(List<ColorText> arrayTitle) {
        this.arrayTitle = arrayTitle;
    }

     public int getCenterLine() {
         return centerLine;
     }

     public void setCenterLine(int centerLine) {
        this.centerLine = centerLine;
    }

     public ContactListFragment getImpl() {
         return impl;
     }

    public void setImpl(ContactListFragment impl) {
        this.impl = impl;
    }

     public List<ColorText> getIndArrayTitle() {
         return indArrayTitle;
     }

    public void setIndArrayTitle(List<ColorText> indArrayTitle) {
        this.indArrayTitle = indArrayTitle;
    }

     public int getIndIndex() {
         return indIndex;
     }

    public void setIndIndex(int indIndex) {
        this.indIndex = indIndex;
    }

    /**
     * Stores, rather than returns, the width of "100%" at the 12sp label size in leftTextWidth.
     */
    public void getLeftWidth() {
        Paint paint = new Paint();
        setCoordinateTextSize(paint);
        paint.setAntiAlias(true);
        leftTextWidth = paint.measureText("100%", 0, 4);
    }

     public float getM_nLeft() {
         return leftOffset;
     }

    public void setM_nLeft(float leftOffset) {
        this.leftOffset = leftOffset;
    }

    public float getTextHeight() {
        // Ascent of the shared paint plus a 4 px margin, for example 26 for an ascent of -22. It
        // follows setTextSize, so resizing the shared paint moves the grid bottom, the title
        // baseline and the label bottom.
        return -paint.ascent() + 4;
    }

    //画横线
    public void drawHorizontalLines(Canvas canvas,float top,float bottom,boolean hasCenterLine,float rowSpace,int lineCount) {
        // The shared paint stays recoloured after this. drawTitleTexts sets its own colour per
        // segment, so the title is unaffected.
        paint.setColor(Color.parseColor("#F2F2F2"));
        // Only shifts the centre-mode lines down by half a pixel; the paint's stroke width is left
        // as it is.
        float strokeWidth = 0.5f;
        float left = getPaddingLeft() + leftOffset;
        float textHeight = getTextHeight();
        float right = getWidth() - getPaddingRight();
        float lineOffBot = textHeight / 2;
        float lineOffTop = lineOffBot;
        float lineOffsetY = lineOffTop;
        float startY = top + lineOffsetY;
        Paint p = paint;
        p.setAntiAlias(true);
        // In centre mode one line is drawn at the top and one at the midpoint, and the counted
        // lines start half a text height below top.
        if (hasCenterLine) {
            float CenterY = (top + bottom) / 2 + strokeWidth;
            drawLine(canvas, left, strokeWidth + top , right, strokeWidth + top, p);
            drawLine(canvas, left, CenterY, right, CenterY, p);
        }
        if (lineCount > 0) {
            // Without centre mode the half-text-height offset is taken back out, so the first
            // counted line sits exactly one rowSpace below top. drawGrid always uses this mode.
            if (!hasCenterLine) {
                startY -= lineOffTop;
            }
            for (int i = 0; i < lineCount;i++) {
                float y = startY + rowSpace * (i + 1);
                drawLine(canvas, left, y, right, y, p);
            }
        }
    }

    public void drawLine(Canvas canvas,float x1,float y1,float x2,float y2,Paint p) {
        // A null canvas or paint draws nothing. The SRC_OVER mode set here stays on the passed
        // paint afterwards.
        if (null !=  canvas && null != p) {
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            canvas.drawLine(x1, y1, x2, y2, p);
        }
    }

    //绘制title
    public void drawTitle(Canvas canvas) {
        if (null == arrayTitle) {
            return;
        }
        Paint p = paint;
        p.setAntiAlias(true);
        float ascent = -p.ascent();
        float paddingLeft = getPaddingLeft();
        // Because getTextHeight is ascent + 4, this baseline works out to paddingTop + ascent + 2,
        // leaving 2 px above the glyph tops. An ascent of 22 gives paddingTop + 24.
        float baseLine = getPaddingTop() + (getTextHeight() + ascent) / 2;
        float left = paddingLeft;
        drawTitleTexts(canvas, arrayTitle, left, baseLine);
    }

    //绘制title数据
    public void drawTitleTexts(Canvas canvas, List<ColorText> array, float left, float baseline) {
        if (null == array) {  //判断数组有无数据
            return;
        }
        Paint paint = this.paint;
        paint.setAntiAlias(true);
        int total = array.size(); //数组大小
        Paint.Align align = Paint.Align.LEFT;
        paint.setTextAlign(align);
        float addLeft = 0;
        for (int i = 0; i < total; i++) {
            String text = array.get(i).getMstrText();
            int textColor = array.get(i).getmNTextColor();
            paint.setColor(textColor);
            canvas.drawText(text, left, baseline, paint);//绘制文字
            // Each segment advances by the width of its text plus one "0", leaving a digit-wide
            // gap. After "MA5" the next segment starts at the width of "MA50".
            addLeft = paint.measureText(text + "0");
            left += addLeft;
        }
    }

    /**
     * Subclasses draw the series here. onDraw calls it after the grid and title and before the
     * axis labels, so the labels paint over the content.
     */
    public abstract void drawContent(Canvas canvas);

    public void initColors() {
        // getLeftWidth runs first, so leftTextWidth is set as part of construction.
        getLeftWidth();
        // The flag is read only when this runs, so changing it later affects existing views only
        // if initColors is called again. In each branch every colour except up and down takes the
        // same resource.
        if (AppUtils2.useAltColors) {
            getResources().getColor(R.color.c_trl_pic_area_abstract_color_8);
            getResources().getColor(R.color.c_trl_pic_area_abstract_color_6);
            getResources().getColor(R.color.c_trl_pic_area_abstract_color_2);
            getResources().getColor(R.color.c_trl_pic_area_abstract_color_4);
            gridColor = getResources().getColor(R.color.common_paint_color_2);
            upColor = getResources().getColor(R.color.up_color_3);
            downColor = getResources().getColor(R.color.down_color_3);
            axisColor = getResources().getColor(R.color.common_paint_color_2);
            titleColor = getResources().getColor(R.color.common_paint_color_2);
            textColor = getResources().getColor(R.color.common_paint_color_2);
            extraColor = getResources().getColor(R.color.common_paint_color_2);
            backgroundColor = getResources().getColor(R.color.common_paint_color_2);
            lineColor = getResources().getColor(R.color.common_paint_color_2);
        } else {
            getResources().getColor(R.color.c_trl_pic_area_abstract_color_7);
            getResources().getColor(R.color.c_trl_pic_area_abstract_color_5);
            getResources().getColor(R.color.c_trl_pic_area_abstract_color);
            getResources().getColor(R.color.c_trl_pic_area_abstract_color_3);
            gridColor = getResources().getColor(R.color.common_paint_color);
            upColor = getResources().getColor(R.color.up_color_2);
            downColor = getResources().getColor(R.color.down_color_2);
            axisColor = getResources().getColor(R.color.common_paint_color);
            titleColor = getResources().getColor(R.color.common_paint_color);
            textColor = getResources().getColor(R.color.common_paint_color);
            extraColor = getResources().getColor(R.color.common_paint_color);
            backgroundColor = getResources().getColor(R.color.common_paint_color);
            lineColor = getResources().getColor(R.color.common_paint_color);
        }
    }

    public void setCoordinateTextSize(Paint oPaint) {
        // Fixed at 12sp for axis labels and for leftTextWidth, independent of the shared paint's
        // size.
        setTextSizeSp(oPaint, 12);
    }

    public void setTextSizeDp(Paint oPaint, float width) {
        // Dip scales by display density only, so unlike sp it ignores the user's font scale.
        applyTextSizeUnit(oPaint, TypedValue.COMPLEX_UNIT_DIP, width);
    }

    /** Axis labels; subclasses that draw their own call this from drawContent. */
    public void drawCoordinate(Canvas canvas) {
        drawLeftCoordinate(canvas);
    }

    //设置字体大小
    public void setTextSizeSp(Paint oPaint, float inchWidth) {
        applyTextSizeUnit(oPaint, TypedValue.COMPLEX_UNIT_SP, inchWidth);
    }

    public void applyTextSizeUnit(Paint oPaint, int unit, float width) {
        Context c = getContext();
        Resources r;
        // Without a context, the system resources supply the display metrics.
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        applyTextSize(oPaint, TypedValue.applyDimension(unit, width, r.getDisplayMetrics()));
    }

    public final void applyTextSize(Paint oPaint, float pixelsSize) {
        // The size is set only when it differs from the current one, which skips a no-op call.
        if (pixelsSize != oPaint.getTextSize()) {
            oPaint.setTextSize(pixelsSize);
        }
    }

    /**
     * As a ViewGroup, this runs only when the view is not marked will-not-draw, for example when
     * it has a background or setWillNotDraw(false) has been called.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The call order sets the layering: grid first, then title, then content, with the axis
        // labels on top. The save and restore undo any matrix or clip changes that drawContent
        // leaves behind.
        canvas.save();
        drawGrid(canvas);
        drawTitle(canvas);
        drawContent(canvas);
        drawLeftCoordinate(canvas);
        canvas.restore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event takes all gestures away from child views.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming every event claims each touch sequence, though nothing here acts on it.
        return true;
    }
}
