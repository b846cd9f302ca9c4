/*
 * Wraps the chart area found among its inflated children and passes touch gestures from the
 * superclass down to it. Listeners set here carry events up to the container. Tap-down fires from
 * onTap, while pressed-point and tap-up events come from the chart area through relays installed
 * in setStockGroupTwoLineData.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenveto.R;
import com.fenveto.common.ctrl.CTrlPic;
import com.fenveto.common.entity.GroupIndexChatInfo;

import java.util.List;

public class GroupLineChatParentView extends CTrlPic {

    public TapDownListener tapDownListener;
    public GroupIndustryIncomeLineChatArea chartArea;

    public GroupLineChatParentView.PressedGetPointListener pressedGetPointListener;
    public GroupLineChatParentView.TapUpListener tapUpListener;
    public GroupLineChatParentView(Context context) {
        super(context);
    }

    public GroupLineChatParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTapDownListener(TapDownListener listener) {
        tapDownListener = listener;
    }

    @Override
    public void onTap(MotionEvent e) {
        super.onTap(e);
        // A tap that is part of a long press is not reported as a tap-down.
        if (tapDownListener != null && !isLongPress) {
            tapDownListener.onTapDown();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // chartArea stays null until inflation finishes, which is why the touch handlers check it.
        chartArea = findViewById(R.id.chart_area);
    }

    @Override
    public void handleDown(MotionEvent e) {
        super.handleDown(e);
        // Gives the chart area the touch position on every down event, before any long press
        // starts.
        if (chartArea != null) {
            chartArea.setCheckPosFromTouch(e);
        }
    }

    @Override
    public void onLongPressDrag(MotionEvent e) {
       if (chartArea != null) {
            chartArea.handlePress(e);
        }
    }

    @Override
    public void onLongPressEnd(MotionEvent e) {
        if (chartArea != null) {
            chartArea.handleTapUp(e);
        }
    }

    /**
     * Needs chartArea, so call it only after inflation has finished.
     */
    public void setHasDrawTwoLine(boolean hasDraw){
        chartArea.setHasDrawTwoLine(hasDraw);
    }

    public void setOnPressedGetPointListener(PressedGetPointListener listener) {
        pressedGetPointListener = listener;
    }

    public void setOnTapUpListener(TapUpListener listener) {
        tapUpListener = listener;
    }

    private void notifyPressedGetPoint(GroupIndexChatInfo point, boolean isMainStack) {
        if (pressedGetPointListener != null) {
            pressedGetPointListener.onPressedGetPoint(point, isMainStack);
        }
    }

    private void notifyTapUp(String indexEffectDes, String maxEffectDes, boolean isMainStack) {
        if (tapUpListener != null) {
            tapUpListener.onTapUp(indexEffectDes, maxEffectDes, isMainStack);
        }
    }

    /**
     * The relay listeners are installed each time data loads, so pressed-point and tap-up events
     * reach this view's listeners only after data has been set at least once.
     */
    public void setStockGroupTwoLineData(List<GroupIndexChatInfo> pointList) {
        chartArea.setStockGroupTwoLineData(pointList);
        chartArea.setOnPressedGetPointListener(((info, isMainStack) -> {
            notifyPressedGetPoint(info, isMainStack);
        }));
        chartArea.setOnTapUpListener(((indexEffectDes, maxEffectDes, isMainStack) -> {
            notifyTapUp(indexEffectDes, maxEffectDes, isMainStack);
        }));
    }

    public interface TapDownListener {
        void onTapDown();
    }

    public interface TapUpListener {
        void onTapUp(String indexEffectDes, String maxEffectDes, boolean isMainStack);
    }

    public interface PressedGetPointListener {
        void onPressedGetPoint(GroupIndexChatInfo point, boolean isMainStack);
    }
}
