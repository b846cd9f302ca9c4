/*
 * Converts raw touches into overridable hooks for tap, left and right swipe, long press with drag
 * and end, double tap and pinch scaling, and routes drawing through the prepareDraw and
 * drawOverlay hooks. onTouchEvent passes each event to the GestureDetector first, sends
 * two-pointer events to the ScaleGestureDetector, and handles down, move, up and cancel itself. It
 * shares the down position and time, lastX, lastEvent, touchReleased and isLongPress with
 * longPressRunnable and GestureListener. A long press is flagged by either of two routes: the
 * runnable posted 700 ms after a down, or the detector's own onLongPress.
 */
package com.fenveto.common.ctrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.view.ViewConfigurationCompat;

public class CTrlPic extends VPicquoteBase {
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector = null;
    public float downX = 0f;
    public float downY = 0f;
    public long downTime = 0L;
    public int touchSlop;
    public ProgressBar progressBar;
    public float lastX = 0f;
    /**
     * Used only by onSingleTapUp, to clear doubleTapped after 500 ms.
     */
    public Handler handler = new Handler();

    /**
     * Set false on down and true on up, cancel or outside; longPressRunnable checks it, so a press
     * released before 700 ms starts no drag.
     */
    public boolean touchReleased;
    public MotionEvent lastEvent;
    public boolean isLongPress = false;

    /**
     * Flags a long press only if the finger is still down and its latest x is within 10 px of the
     * down x; y is not checked. A down at x 100 with lastX 108 fires, while lastX 115 does not.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isWithinSlop(downX, lastX)) {
                if (touchReleased) {
                    return;
                }
                isLongPress = true;
                if (isLongPress) {
                    onLongPressDrag(lastEvent);
                }
            }

        }
    };


    public CTrlPic(Context context) {
        super(context);
        new Rect();
        new Rect();
        new Paint();
        initView(context);
    }

    public CTrlPic(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Rect();
        new Rect();
        new Paint();
        initView(context);
    }


    /**
     * touchSlop holds the paging slop, which only the tap test in ACTION_UP uses.
     */
    public final void initView(Context context) {
        setLongClickable(true);
        setFocusable(true);
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(
                    new GestureListener());
        }
        progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        progressBar.bringToFront();

        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * A fixed 10 px window that is independent of touchSlop.
     */
    public final boolean isWithinSlop(float start, float end) {
        return Math.abs(end - start) <= 10.0f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        prepareDraw();//获取绘制数据准备
        drawOverlay(canvas);
    }


    public void prepareDraw() {

    }

    public void drawOverlay(Canvas canvas) {

    }

    public void setProgressVisible(boolean isVisible) {
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /** Shows the loading spinner over the chart while its data loads. */
    public void showProgress() {
        setProgressVisible(true);
    }

    public void hideProgress() {
        setProgressVisible(false);
    }


    /**
     * Returns true and keeps the parent from intercepting only while a long-press drag consumes a
     * move; otherwise it lets the parent intercept and defers to the superclass.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("onTouchEvent", event.getX() + "      m_IsLongPress:" + isLongPress);
        lastEvent = event;
        event.getPointerCount();
        lastX = lastEvent.getX();
        // Every event goes to the gesture detector. Exactly two pointers then go only to the scale
        // detector and skip the tap, swipe and long-press logic.
        gestureDetector.onTouchEvent(event);
        // Only exactly two pointers go to scaling; three or more pointers fall through to the
        // single-finger handling.
        if (lastEvent.getPointerCount() == 2) {  //双指事件，认为是缩放事件，不自己响应点击事件
            return scaleDetector.onTouchEvent(event);
        }
        boolean eventConsumed = false;
        // Each move past 120 px from the down x calls a swipe hook again, not once per gesture: a
        // down at x 300 and a move to 170 gives 130 > 120 and calls onSwipeLeft(300, 170).
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onTouchMove(event);
            if (isLongPress) {
                onLongPressDrag(event);
                eventConsumed = true;
            }
            if (!isLongPress) {
                if (downX - event.getX() > 120) {
                    onSwipeLeft(downX, event.getX());
                }

                if (event.getX() - downX > 120) {
                    onSwipeRight(downX, event.getX());
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // The pending runnable is not removed; marking the touch released is what stops it.
            onPressStart(event);
            touchReleased = true;
            isLongPress = false;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onPressStart(event);
            downX = 0f;
            downY = 0f;
            downTime = 0L;
            downX = event.getX();
            downY = event.getY();
            downTime = event.getDownTime();
            touchReleased = false;
            // Each down posts a fresh 700 ms check through the view's message queue.
            postDelayed(longPressRunnable, 700);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Because downY is overwritten with this event's y here, only the elapsed time and the
            // horizontal distance decide the tap below. For example, a down at 1000 ms and an up
            // at 1080 ms after 5 px of movement, with a slop of 16, calls onTap.
            downY = event.getY();
            touchReleased = true;
            onPressEnd(event);

            if (isLongPress) {
                onLongPressEnd(event);
                isLongPress = false;
            }

            if (event.getEventTime() - downTime < 100 && Math.abs(event.getX() - downX) < touchSlop &&
                    Math.abs(event.getY() - downY) < touchSlop) {
                onTap(event);
            }
        }
        if (eventConsumed) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(event);

        }
    }

    /**
     * Reports true on every intercept check, claiming all events for this view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }


    /**
     * Default returns -1; onScroll calls it and discards the result.
     */
    public int getCheckPos() {
        return -1;
    }

    public void handleDown(MotionEvent e) {
    }

    /**
     * 处理左右滑动手势
     *
     * @param downX 按下时的横坐标
     * @param upX   当前的横坐标
     */
    public void onSwipeLeft(float downX, float upX) {

    }

    public void onSwipeRight(float downX, float upX) {

    }

    public void handleDoubleTap(MotionEvent event) {

    }

    public void onLongPressEvent(MotionEvent event) {

    }

    public void onLongPressDrag(MotionEvent event) {

    }

    public void onLongPressEnd(MotionEvent event) {

    }

    public void onTap(MotionEvent event) {

    }

    /** The finger left the chart (after any long-press end). */
    public void onPressEnd(MotionEvent event) {
    }

    public void onPressStart(MotionEvent event) {

    }

    public void onTouchMove(MotionEvent event) {

    }

    public void onScaleChange(float scale, float focusX, float focusY) {
    }

    /**
     * onTouchEvent ignores what gestureDetector.onTouchEvent returns, so the return values here
     * change nothing in that path.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public volatile boolean doubleTapped = false;

        @Override
        public boolean onDown(MotionEvent e) {
            handleDown(e);
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The detector's own timeout is the second route to a long press; once isLongPress is
            // set, later moves are treated as drags.
            isLongPress = true;
            onLongPressEvent(e);

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Any quick single tap also calls onLongPressEnd, so that hook must handle being
            // called with no long press active.
            onLongPressEnd(e);
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (doubleTapped) {
                            doubleTapped = false;
                        }
                    }
                }, 500);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            doubleTapped = true;
            handleDoubleTap(e);
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Returns false for a horizontal fling over 120 px faster than 80, or a vertical fling
            // over 60 px faster than 40, and true for anything else.
            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 80) {
                return false;
            }
            if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 80) {
                return false;
            }
            if (e1.getY() - e2.getY() > 60 && Math.abs(velocityY) > 40) {
                return false;
            }
            return !(e2.getY() - e1.getY() > 60 && Math.abs(velocityY) > 40);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            getCheckPos();
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }
    }


    /**
     * getScaleFactor is relative to the previous scale event, so 1.05 means 5 percent larger than
     * the last step; onScaleBegin returning true lets the gesture proceed.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        // scaleFactor < 1 缩小 > 1放大
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            onScaleChange(scale, focusX, focusY);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {


        }
    }
}
