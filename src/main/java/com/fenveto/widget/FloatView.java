/*
 * Lets one chosen child, dragView, be dragged inside this RelativeLayout and, when released,
 * slides it to the nearer side edge. Touch events go through onInterceptTouchEvent and
 * onTouchEvent into a ViewDragHelper. Its callback captures only dragView, keeps it inside the
 * parent while dragging and starts the snap animation, and computeScroll then advances that
 * animation frame by frame. The snap target is stored in offsetLeft and offsetTop and reported to
 * the position listener, and onLayout reads those offsets back to put dragView there again after a
 * relayout. Set dragView through setmDragView before touches arrive, because no other child can be
 * captured.
 */
package com.fenveto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A floating class that can drag a view
 */

public class FloatView extends RelativeLayout {
    //set the view that be dragged
    public View dragView;
    /**
     * True only while the helper reports the dragging state; onTouchEvent returns it.
     */
    public boolean dragging = false;
    /**
     * Told the snap target on each release of dragView; it may be null.
     */
    public OnDragViewPositionListener dragPositionListener;


    public interface  OnDragViewPositionListener {
        void onPositionChanged(int xPosi, int yPosi);
    }

    /**
     * the view can hide half and show half in side
     */
    public boolean hideSelfHalf = false;
    /**
     * When true, onLayout lays out nothing at all, so every child keeps the bounds of its last
     * layout, including a dragged position.
     */
    public  boolean hasStayOldPosition = false;

    //Drag helper class
    public ViewDragHelper dragHelper;

    public FloatView(Context context) {
        super(context);
        initDragHelper(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper(context);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper(context);
    }

    /**
     * Left and top of dragView's last snap target, also settable through setOffset; onLayout
     * reuses them when reLayout is true.
     */
    public int offsetLeft;
    public int offsetTop;
    public boolean reLayout;

    //Set the offset position of the view
    public void setOffset(int left, int top) {
        this.offsetLeft = left;
        this.offsetTop = top;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances the slide started by smoothSlideViewTo; each frame posts another until the
        // helper reports that it has settled.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public final void initDragHelper(Context context) {
        // Called from every constructor, so dragHelper exists before any touch or computeScroll
        // call; a sensitivity of 1.0 leaves the helper's touch slop unscaled.
        dragHelper = ViewDragHelper.create(this, 1.0f,
                new ViewDragHelper.Callback() {

                    @Override
                    public boolean tryCaptureView(View child, int pointerId) {
                        return child == dragView;
                    }

                    //return the value on the Vertical axis where the view can move
                    @Override
                    public int getViewVerticalDragRange(View child) {
                        // A positive range marks the child as movable on this axis when the helper
                        // decides whether to start a drag; it equals the free space the child
                        // leaves.
                        return getMeasuredHeight() - child.getMeasuredHeight();
                    }

                    //return the value on the Horizontal axis where the view can move
                    @Override
                    public int getViewHorizontalDragRange(View child) {
                        return getMeasuredWidth() - child.getMeasuredWidth();
                    }

                    @Override
                    public int clampViewPositionVertical(View child, int top, int dy) {
                        int topBound = 0;
                        // Keeps the top inside the parent: with a 1920-pixel parent and a
                        // 200-pixel child, -40 becomes 0 and 1800 becomes 1720.
                        if (top < topBound) {
                            top = topBound;
                        } else if (top > getMeasuredHeight() - child.getMeasuredHeight()) {
                            top = getMeasuredHeight() - child.getMeasuredHeight();
                        }


                        return top;
                    }

                    @Override
                    public int clampViewPositionHorizontal(View child, int left, int dx) {
                        int leftBound = 0;
                        // Same clamp horizontally, so during a drag the view never leaves the
                        // parent, even partly; only the release slide below can move it past an
                        // edge.
                        if (left < leftBound) {
                            left = leftBound;
                        } else if (left > getMeasuredWidth() - child.getMeasuredWidth()) {
                            left = getMeasuredWidth() - child.getMeasuredWidth();
                        }


                        return left;
                    }
                    @Override
                    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                        super.onViewPositionChanged(changedView, left, top, dx, dy);


                    }

                    @Override
                    public void onViewReleased(View releasedChild, float xvel, float yvel) {
                        super.onViewReleased(releasedChild, xvel, yvel);
                        if (releasedChild == dragView) {
                            // Snaps by comparing the child's centre with the parent's. With a
                            // 1080-pixel parent and a 200-pixel child at left 500, the centre 600
                            // exceeds 540, so it goes right to 880, or to 980 with hideSelfHalf so
                            // that half of it sits past the edge; at left 300 it goes to 0, or to
                            // -100.
                            if (releasedChild.getLeft() + releasedChild.getMeasuredWidth() / 2 > getMeasuredWidth() / 2) {
                                if (hideSelfHalf) {
                                    dragHelper.smoothSlideViewTo(releasedChild, getMeasuredWidth() - releasedChild.getMeasuredWidth() / 2, releasedChild.getTop());
                                    offsetLeft = getMeasuredWidth() - releasedChild.getMeasuredWidth() / 2;
                                } else {
                                    dragHelper.smoothSlideViewTo(releasedChild, getMeasuredWidth() - releasedChild.getMeasuredWidth(), releasedChild.getTop());
                                    offsetLeft = getMeasuredWidth() - releasedChild.getMeasuredWidth();
                                }
                            } else {
                                if (hideSelfHalf) {
                                    dragHelper.smoothSlideViewTo(releasedChild, -releasedChild.getMeasuredWidth() / 2, releasedChild.getTop());
                                    offsetLeft = -releasedChild.getMeasuredWidth() / 2;
                                } else {
                                    dragHelper.smoothSlideViewTo(releasedChild, 0, releasedChild.getTop());
                                    offsetLeft = 0;
                                }
                            }
                            // The top stays where the drag left it; only the horizontal position
                            // snaps.
                            offsetTop = releasedChild.getTop();
                            if (null != dragPositionListener) {
                                // The listener hears the target position at release, before the
                                // slide has finished.
                                dragPositionListener.onPositionChanged(offsetLeft, offsetTop);
                            }
                            // Starts the frame loop in which computeScroll drives the slide.
                            ViewCompat.postInvalidateOnAnimation(FloatView.this);
                        }
                    }

                    @Override
                    public void onViewDragStateChanged(int state) {
                        //state 1 means the view is being dragged
                        if (state == 1) {
                            dragging = true;
                        } else {
                            dragging = false;
                        }
                        super.onViewDragStateChanged(state);
                    }
                });
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!hasStayOldPosition) {
            super.onLayout(changed, l, t, r, b);
            // After the normal layout has put dragView back at its layout-rule position, this
            // moves it to the stored offsets. An offsetTop of 0 skips the move, so a view released
            // at the very top stays where the normal layout puts it.
            if (this.dragView != null && reLayout) {
                if (offsetTop != 0) {
                    dragView.layout(offsetLeft, offsetTop, offsetLeft + dragView.getWidth(), offsetTop + dragView.getHeight());
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take over the gesture once it sees a drag on dragView begin.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the helper; the return value is true only while a drag is in
        // progress.
        dragHelper.processTouchEvent(event);
        return dragging;
    }

    public void setHasStayOldPosition(boolean hasStayOldPosition) {
        this.hasStayOldPosition = hasStayOldPosition;
    }

    public void setmDragView(View mDragView) {
        // tryCaptureView compares touched children against this reference, so it must be set
        // before dragging can start.
        this.dragView = mDragView;
    }

    public void setHideSelfHalf(boolean hideSelfHalf) {
        this.hideSelfHalf = hideSelfHalf;
    }

    public void setReLayout(boolean reLayout) {
        this.reLayout = reLayout;
    }

    public void setOnDragViewPositionListener(OnDragViewPositionListener listener) {
        dragPositionListener = listener;
    }
}
