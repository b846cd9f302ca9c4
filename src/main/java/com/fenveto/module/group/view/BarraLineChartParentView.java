/*
 * Container view that passes its touch gestures to the BarraLineChartAreaView child found by id
 * and relays that child's callbacks to its own listeners. A press selects a point, a long-press
 * drag and its end go to notifyPressedPoint and notifyTapUp, and a tap that is not a long press
 * fires the tap-down listener. setLineData feeds the data and wires the child's two listeners, so
 * the relays work only after it has run.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenveto.R;
import com.fenveto.common.ctrl.CTrlPic;
import com.fenveto.common.entity.BarraLineChartInfo;

import java.util.List;

public class BarraLineChartParentView extends CTrlPic {
    public BarraLineChartAreaView chartArea;

    public BarraLineChartParentView(Context context) {
        super(context);
    }

    public BarraLineChartParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Null when no child has this id; the touch handlers check for that, but setLineData does
        // not, so it must run after inflation.
        chartArea = (BarraLineChartAreaView) findViewById(R.id.group_chart_area);
    }

    @Override
    public void handleDown(MotionEvent event) {
        super.handleDown(event);
        if (chartArea != null) {
            chartArea.selectAt(event);
        }
    }

    @Override
    public void onLongPressDrag(MotionEvent event) {
        if (chartArea != null) {
            chartArea.notifyPressedPoint(event);
        }
    }

    @Override
    public void onLongPressEnd(MotionEvent event) {
        if (chartArea != null) {
            chartArea.notifyTapUp(event);
        }
    }

    @Override
    public void onTap(MotionEvent event) {
        super.onTap(event);
        if (tapDownListener != null) {
            // A tap that ends a long press is not reported.
            if(!isLongPress){
                tapDownListener.onTapDown();
            }

        }
    }

    public void setLineData(List<BarraLineChartInfo> lineData) {
        chartArea.setStockGroupTwoLineData(lineData);
        // Each call registers new listeners on the child, replacing earlier ones; the parent's own
        // listeners may be set before or after.
        chartArea.setOnPressedGetPointListener((stockGroup, isLast) -> {
            notifyPressedPoint(stockGroup, isLast);
        });
        chartArea.setOnTapUpListener((currentDate, nextDate, isLast) -> {
            notifyTapUp(currentDate, nextDate, isLast);
        });
    }

    public PressedPointListener pressedPointListener;

    public void setOnPressedGetPointListener(PressedPointListener pressedPointListener) {
        this.pressedPointListener = pressedPointListener;
    }

    public interface PressedPointListener {
        void onPressedPoint(BarraLineChartInfo stockGroup, boolean isLast);
    }

    private void notifyPressedPoint(BarraLineChartInfo stockGroup, boolean isLast) {
        if (pressedPointListener != null) {
            pressedPointListener.onPressedPoint(stockGroup, isLast);
        }
    }

    public TapUpListener tapUpListener;

    public void setOnTapUpListener(TapUpListener tapUpListener) {
        this.tapUpListener = tapUpListener;
    }

    public interface TapUpListener {
        void onTapUp(String currentDate, String next, boolean isLast);
    }

    private void notifyTapUp(String currentDate, String nextDate, boolean isLast) {
        if (tapUpListener != null) {
            tapUpListener.onTapUp(currentDate, nextDate, isLast);
        }
    }

    public TapDownListener tapDownListener;

    public void setOnTapDownListener(TapDownListener tapDownListener) {
        this.tapDownListener = tapDownListener;
    }

    public interface TapDownListener {
        void onTapDown();
    }
}
