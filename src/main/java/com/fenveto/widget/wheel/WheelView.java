package com.fenveto.widget.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.popup.wheel.adapter.BaseWheelAdapter;
import k.app.popup.listener.WheelScrollListener;

/**
 * A vertical picker wheel: shows {@code visibleItems} rows of its adapter with the current item
 * in the middle. Dragging moves the items; the item nearest the middle becomes current when the
 * drag ends. Changing listeners hear every change of the current item, scrolling listeners the
 * start and end of a drag.
 */
public class WheelView extends LinearLayout {

    /** The current item changed from {@code oldValue} to {@code newValue}. */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private BaseWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();

    private float lastY;
    private float dragOffset;
    private boolean scrolling;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    // ---------------------------------------------------------------- settings

    public void setViewAdapter(BaseWheelAdapter viewAdapter) {
        adapter = viewAdapter;
        if (adapter != null && currentItem >= adapter.getItemCount()) {
            currentItem = Math.max(0, adapter.getItemCount() - 1);
        }
        rebuild();
    }

    public BaseWheelAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes {@code index} current (kept inside the items) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemCount() == 0) {
            currentItem = Math.max(0, index);
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemCount() - 1));
        if (index == currentItem && getChildCount() > 0) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        if (old != index) {
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(WheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    // ---------------------------------------------------------------- rows

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        adapter.onItemsRebuilt();
        int half = visibleItems / 2;
        int count = adapter.getItemCount();
        for (int position = currentItem - half; position <= currentItem + half; position++) {
            int index = position >= 0 && position < count ? position : -1;
            View row = adapter.getItemView(index, this);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        applyOffset();
    }

    private int itemHeight() {
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        return (int) (36 * getResources().getDisplayMetrics().density);
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(dragOffset);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return adapter != null && isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!scrolling) {
                    scrolling = true;
                    for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                dragOffset += y - lastY;
                lastY = y;
                int height = itemHeight();
                while (dragOffset > height / 2f && currentItem > 0) {
                    dragOffset -= height;
                    setCurrentItem(currentItem - 1);
                }
                while (dragOffset < -height / 2f && currentItem < adapter.getItemCount() - 1) {
                    dragOffset += height;
                    setCurrentItem(currentItem + 1);
                }
                applyOffset();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        settleAnimator = ValueAnimator.ofFloat(dragOffset, 0f);
        settleAnimator.setDuration(150);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dragOffset = (Float) animation.getAnimatedValue();
                applyOffset();
                if (animation.getAnimatedFraction() >= 1f) {
                    finishScrolling();
                }
            }
        });
        if (!isAttachedToWindow()) {
            dragOffset = 0;
            applyOffset();
            finishScrolling();
            return;
        }
        settleAnimator.start();
    }

    private void finishScrolling() {
        dragOffset = 0;
        if (scrolling) {
            scrolling = false;
            for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
