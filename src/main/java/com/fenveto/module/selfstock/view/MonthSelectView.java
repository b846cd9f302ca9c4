package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

import k.m.a.b;

/**
 * Each day is drawn as a circle centred in its cell with the day number centred horizontally.
 */
public class MonthSelectView extends MonthView {
    public int selectRadius;

    public MonthSelectView(Context context) {
        super(context);
    }

    @Override
    public void o() {
        // The integer division happens first. Example: 50 and 60 give 50 / 5 * 2 = 20.
        selectRadius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void s(Canvas canvas, b calendar, int x,
                  int y) {
        canvas.drawCircle(x + q / 2, y + p / 2, selectRadius, h);
    }

    @Override
    public boolean t(Canvas canvas, b calendar, int x, int y,
                     boolean hasScheme) {
        canvas.drawCircle(x + q / 2, y + p / 2, selectRadius, i);
        return false;
    }

    @Override
    public void u(Canvas canvas, b calendar, int x, int y, boolean hasScheme,
                  boolean isSelected) {
        float baselineY = r + y;
        int cx = x + q / 2;
        // The selected paint wins over the scheme paints, which win over the plain ones.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.d()), cx, baselineY, k_4);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.d()), cx, baselineY, calendar.r() ?
                    l : calendar.s() ? j : c_3);
        } else {
            canvas.drawText(String.valueOf(calendar.d()), cx, baselineY,
                    calendar.r() ? l : calendar.s() ? b : c_3);
        }
    }

    @Override
    public void n(int x, int y) {

    }
}
