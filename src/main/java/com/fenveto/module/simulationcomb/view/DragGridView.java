/*
 * Lets the user long-press a grid cell and drag a translucent snapshot of it to a new slot. A
 * touch down records the cell, the finger's offsets and a bitmap of the cell, then schedules
 * longPressRunnable. If the finger stays on the cell until dragResponseMs passes, the cell is
 * hidden and the snapshot is added as a floating window. Each move then repositions that window,
 * swaps positions through OnChangeListener and posts scrollRunnable, which scrolls while the
 * finger is in the top or bottom quarter. Up or cancel shows the hidden cell again, removes the
 * floating window and reports state 2 to OnDragListener.
 */
package com.fenveto.module.simulationcomb.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.reflect.Field;

/**
 * 拖拽的GridView
 */
public class DragGridView extends GridView {
    /**
     * Delay in milliseconds between touch down and entering drag mode; setDragResponseMS changes
     * it.
     */
    public long dragResponseMs = 100;
    /**
     * Becomes true when the long press fires with canDrag set, and false again on up or cancel;
     * while it is true and a snapshot exists, onTouchEvent takes every event.
     */
    public boolean isDrag = false;
    public boolean canDrag = true;

    public Bitmap dragBitmap;// 被拖拽的Item生成出来的Bitmap
    public int downX;
    public int downY;
    /**
     * Last move point in grid coordinates, shared with scrollRunnable so that each repeated scroll
     * step uses the latest finger position.
     */
    public int moveX;
    public int moveY;
    /**
     * Set on each down to a quarter and three quarters of the grid height; with a height of 800
     * they are 200 and 600, and a finger above 200 or below 600 keeps auto-scroll running.
     */
    public int topEdge;// 顶部边缘
    public int bottomEdge;// 底部边缘
    public int statusBarHeight;// 状态栏的高度
    public View dragView = null;
    public int dragPosition;// 正在拖拽的position
    public int itemOffsetX;// 按下的点到所在item的左边界的偏移量，和最左面之间的距离
    public int itemOffsetY;// 按下的点到所在item的上边界的偏移量，和最顶部之间的距离
    public int rawOffsetY;// 手指点击位置距离屏幕上方的距离和按下的点到所在item的上边界的偏移量的差值
    /**
     * Screen x minus grid x at touch down, the horizontal partner of rawOffsetY, used to place the
     * floating snapshot in screen coordinates.
     */
    public int rawOffsetX;
    /**
     * Built on the constructing thread's looper, so the delayed long press and the scroll steps
     * run on that thread.
     */
    public Handler handler = new Handler();

    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;
    public ImageView dragImageView;// 被拖拽的Item的镜像

    public OnChangeListener onChangeListener;
    public OnDragListener onDragListener;

    /**
     * 长按响应，进入拖拽状态
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Null when the touch down missed every cell, so a long press there does nothing.
            if (dragView == null) {
                return;
            }
            if (canDrag) {
                isDrag = true;
                if (onDragListener != null) {
                    // 1: 开始拖拽
                    onDragListener.onDragStateChanged(1);
                }
                // 隐藏被拖选中的position的显示
                dragView.setVisibility(View.INVISIBLE);
                showDragImage(dragBitmap, downX, downY);
            }
        }
    };

    /**
     * 自动滚动
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            int offset = 0;
            long smoothTime = 25L;
            // Reposts itself every 25 ms while the finger is past an edge and stops once it is
            // back between the edges. Near the bottom the dragged cell's target top is 80 pixels
            // higher than its current top, and near the top 80 pixels lower, so the grid scrolls
            // toward the finger.
            if (moveY > bottomEdge) {
                offset = -80;
                handler.postDelayed(scrollRunnable, smoothTime);
            } else if (moveY < topEdge) {
                offset = 80;
                handler.postDelayed(scrollRunnable, smoothTime);
            } else {
                handler.removeCallbacks(scrollRunnable);
            }
            // Reordering on every step keeps the swap in step with cells that scroll under a
            // finger that is not moving.
            reorderItems(moveX, moveY);
            // Only visible cells are children, so the adapter position is shifted by the first
            // visible position; a null child means the dragged cell is out of view and no scroll
            // is requested.
            View view = getChildAt(dragPosition - getFirstVisiblePosition());
            if (view != null) {
                smoothScrollToPositionFromTop(dragPosition, view.getTop() + offset);
            }
        }
    };

    /**
     * 监听Item变化接口，用来处理两个Item之间的交换，需要手动做Item的交换逻辑，避免出现适配器混乱
     */
    public interface OnChangeListener {
        void onItemChanged(int from, int to);
    }

    /**
     * 拖动监听接口
     */
    public interface OnDragListener {
        void onDragStateChanged(int state);
    }

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
    }

    public void setDragResponseMS(long dragResponseMs) {
        this.dragResponseMs = dragResponseMs;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public boolean getIsDrag() {
        return isDrag;
    }

    public void setbCanDrag(boolean bCanDrag) {
        this.canDrag = bCanDrag;
    }

    /**
     * 分发事件，主要做的是判断点击的是那个item, 以及通过postDelayed来设置响应拖拽的点击时间
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 根据动态设置的拖拽响应时间设置拖拽响应
                handler.postDelayed(longPressRunnable, dragResponseMs);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // 这边增加了知识点，pointToPosition根据x,y动态计算点击的是哪一个position
                dragPosition = pointToPosition(downX, downY);
                // 大于AdapterView.INVALID_POSITION 表示点击到item
                if (dragPosition == AdapterView.INVALID_POSITION) {
                    dragView = null;
                    return super.dispatchTouchEvent(ev);
                }
                dragView = getChildAt(dragPosition - getFirstVisiblePosition());
                // Offsets of the finger inside the cell: with a down at x 150 and a cell left edge
                // of 100, itemOffsetX is 50, so the snapshot's left edge stays 50 pixels left of
                // the finger.
                itemOffsetY = downY - dragView.getTop();
                itemOffsetX = downX - dragView.getLeft();
                // getRawY()获取触摸点距离屏幕上方的距离
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                topEdge = getHeight() / 4;
                bottomEdge = getHeight() * 3 / 4;
                // 获取Bitmap镜像，用ImageView在拖拽时替代原来的Item显示
                dragView.setDrawingCacheEnabled(true);
                // Copies the drawing cache before the next line destroys it, so the snapshot
                // outlives the cache.
                dragBitmap = Bitmap.createBitmap(dragView.getDrawingCache());
                // 释放bitmap
                dragView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // 判断是否移出本身区域,如果移出就清除长按事件
                if (!isInView(dragView, moveX, moveY)) {
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(scrollRunnable);
                // Calls onTouchEvent directly so the drag ends and state 2 is reported before the
                // event goes on to the base dispatch.
                onTouchEvent(ev);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 重写触摸事件监听
     * <p>
     * 1、响应拖选。根据获取的动态的时长，进行拖选的响应，判断时长是否大于设置的时长 2、拖动的过程中，拖选的图片吸附根据手指移动而移动 3、根据吸附图片的位置，以及ItemChange
     * 的位置，动态交互item位置
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true for every event while dragging keeps the base GridView from scrolling or
        // treating the release as a click.
        if (isDrag && dragImageView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    moveDragImage(moveX, moveY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    endDrag();
                    isDrag = false;
                    if (onDragListener != null) {
                        // 2: 结束拖拽
                        onDragListener.onDragStateChanged(2);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 初始化拖选
     */
    public final void showDragImage(Bitmap bitmap, int downX, int downY) {
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Converts the cell's grid position to a screen position: downX 150 minus itemOffsetX 50
        // plus rawOffsetX 20 gives 120, the cell's left edge on screen; y also subtracts the
        // status bar height.
        windowParams.x = downX - itemOffsetX + rawOffsetX;
        windowParams.y = downY - itemOffsetY + rawOffsetY - statusBarHeight;
        windowParams.alpha = 0.55f;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not touchable, so the finger's events keep reaching the grid under the floating image.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        windowManager.addView(dragImageView, windowParams);
    }

    /**
     * 根据位置判断是否在本身范围内，基本就是简单的getTop
     */
    public final boolean isInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int viewX = view.getLeft();
        int viewY = view.getTop();
        // Bounds are inclusive and use the child's position in the grid, the same coordinate space
        // as the event's getX and getY.
        return (x >= viewX && x <= viewX + view.getWidth() && y >= viewY && y <= viewY + view.getHeight());
    }

    public final void moveDragImage(int x, int y) {
        windowParams.x = x - itemOffsetX + rawOffsetX;
        windowParams.y = y - itemOffsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, windowParams);// 更新拖拽ImageView的位置
        // Posting a scroll step on every move restarts auto-scroll as soon as the finger enters an
        // edge zone.
        reorderItems(x, y);
        // 滚动
        handler.post(scrollRunnable);
    }

    public final void endDrag() {
        int position = dragPosition - getFirstVisiblePosition();
        // The dragged cell may have scrolled off screen; in that case there is no child to make
        // visible again.
        if (position >= 0 && position < getChildCount()) {
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
        }
        removeDragImage();
    }

    /**
     * 重新排序position交换
     */
    public final void reorderItems(int x, int y) {
        int newPosition = pointToPosition(x, y);
        if (newPosition != dragPosition && newPosition != AdapterView.INVALID_POSITION) {
            // pointToPosition returns only visible positions, so this child exists. The target
            // cell is hidden and the old one shown, so the empty slot follows the finger while the
            // listener swaps the adapter data.
            getChildAt(newPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
            View oldView = getChildAt(dragPosition - getFirstVisiblePosition());
            if (oldView != null) {
                oldView.setVisibility(View.VISIBLE);
            }
            if (onChangeListener != null) {
                // 发生了位置变化，回调用来实现适配器一起变化的Listener
                onChangeListener.onItemChanged(dragPosition, newPosition);
            }
            dragPosition = newPosition;
        }
    }

    public final void removeDragImage() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Rect rect = new Rect();
        Activity activity = (Activity) context;
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // rect.top is the top of the visible frame, which equals the status bar height when the
        // bar is shown. When it reads 0, the internal status_bar_height dimension is looked up by
        // reflection, and any exception leaves the result at 0.
        int statusBarHeight = rect.top;
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }
}
