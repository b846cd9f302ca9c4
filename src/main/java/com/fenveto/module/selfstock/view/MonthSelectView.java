/*
 * Month cell renderer for the calendar library: days with a scheme get an outlined circle, the
 * selected day gets a circle in the selected paint, and each day number is centered with a paint
 * chosen by selection, scheme, current day and current month.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

import com.haibin.calendarview.Calendar;

public class MonthSelectView extends MonthView {
    public int selectRadius;

    public MonthSelectView(Context context) {
        super(context);
    }

    @Override
    public void onPreviewHook() {
        // Two fifths of the cell's smaller side, using integer steps. Example: a 100 × 80 cell
        // gives 80 / 5 × 2 = 32.
        selectRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x,
                  int y) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, selectRadius, mSchemePaint);
    }

    /**
     * Draws a circle centered in the cell with the same radius as the scheme outline.
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                     boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, selectRadius, mSelectedPaint);
        return false;
    }

    /**
     * Selection wins over the scheme; otherwise today, then the current month, then other months
     * pick the paint.
     */
    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                  boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ?
                    mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    public void onLoopStart(int x, int y) {

    }
}
