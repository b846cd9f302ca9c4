/*
 * ListView whose rows can be reordered by dragging a handle view, and which can place a fallback
 * empty view in its parent. A drag starts in onInterceptTouchEvent on ACTION_DOWN: when the touch
 * lands near the row's drag handle, the row is copied into a bitmap, and startDrag shows that
 * bitmap as a floating window through WindowManager. While that image exists, onTouchEvent sends
 * each move to moveDragView, which repositions the image, lets updateDragPosition reorder the
 * adapter's data and lets autoScroll scroll near the edges. Up or cancel calls stopDrag. The
 * offsets, positions and bounds set at the start are shared by these calls, and the locked flag
 * blocks both starting and continuing a drag.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenveto.R;

import app.stock.adapter2.SelectableAdapter;
import app.research.otherstock.SelfEditFragment;
import app.research.otherstock.SelfEditStockCategoryFragment;

/**
 * @描述: listView里面放置的view可拖动的ListView
 */
public class StockDragListView extends ListView
{
    public static interface RelatedDataListener
    {

    }

    /**
     * When true, a touch neither starts a drag nor is handled as part of one; it is set through
     * setLock.
     */
    public boolean locked;
    public LayoutInflater inflater;
    public LinearLayout emptyLayout;
    public TextView emptyTextView;
    /**
     * Becomes true once the empty layout has been added to the parent, and decides whether
     * showEmpty creates the layout or only updates it.
     */
    public boolean emptyShowing = false;
    public View emptyContentView;

    /**
     * Only the constructor taking attributes exists, so the view is meant to be created from a
     * layout.
     */
    public StockDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflater = LayoutInflater.from(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
    }

    /**
     * Shows a text and an optional extra view while the list has no items. The first successful
     * call inflates listview_empty_view, adds it to this list's parent and registers it with
     * setEmptyView, so the ListView shows or hides it depending on whether the adapter is empty.
     * Later calls only update it: a null text keeps the previous text, a non-null contentView
     * replaces the one added before, and a null contentView removes it.
     */
    public void showEmpty(String text, View contentView) {
        if (emptyShowing) {
            if (emptyTextView != null && text != null) {
                emptyTextView.setText(text);
            }
            if (emptyContentView != null) {
                if (contentView != null) {
                    emptyLayout.removeView(emptyContentView);
                    emptyLayout.addView(contentView);
                    emptyContentView = contentView;
                } else {
                    emptyLayout.removeView(emptyContentView);
                    emptyContentView = null;
                }
            } else {
                if (contentView != null) {
                    emptyLayout.addView(contentView);
                    emptyContentView = contentView;
                }
            }
        } else {
            // If the list has no ViewGroup parent yet, nothing is created and emptyShowing stays
            // false, so a later call tries again.
            ViewParent parent = getParent();
            if (parent != null && parent instanceof ViewGroup) {
                emptyShowing = true;
                emptyLayout = (LinearLayout) inflater
                        .inflate(R.layout.listview_empty_view, null);
                emptyLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                // Starts hidden; setEmptyView then shows it only when the adapter is empty.
                emptyLayout.setVisibility(View.GONE);
                emptyTextView = (TextView) emptyLayout.findViewById(R.id.tv_empty);
                if (text != null) {
                    emptyTextView.setText(text);
                }
                if (contentView != null) {
                    emptyContentView = contentView;
                    emptyLayout.addView(contentView);
                }

                ((ViewGroup) parent).addView(emptyLayout);
                setEmptyView(emptyLayout);
            }
        }
    }


    /**
     * 自定义监听器，不会被保存
     */
    public void setOnAddRelatedDataListener(RelatedDataListener listener) {
    }

    /**
     * Divisor that turns the finger's distance past a scroll bound into pixels of scroll per move
     * event.
     */
    private final static int STEP = 10;
    public WindowManager windowManager;// windows窗口控制类
    public WindowManager.LayoutParams layoutParams;
    public ImageView dragImageView;// 被拖拽的对象的镜像
    public int touchOffset;// 手指在条目内相对条目上部的偏移
    public int rawTouchOffset;
    public int dragPosition;// 拖动的position
    /**
     * Adapter position where the dragged item currently sits in the data; updateDragPosition moves
     * the item from here to dragPosition and then makes the two equal.
     */
    public int originPosition;
    /**
     * Set to one third and two thirds of the list height when a drag starts; moves above or below
     * them scroll the list.
     */
    public int upperBound;// 拖动的上界
    public int lowerBound;// 拖动的下界
    public int scrollStep;// 滚动步进值

    /**
     * Reused buffer for getLocationOnScreen, holding the screen x and then the screen y.
     */
    public int[] location = new int[2];// 拖动图标在屏幕上的位置

    /**
     * 自动滚屏
     *
     * @param y
     */
    public void autoScroll(int y) {
        // The scroll amount grows with the distance past a bound. In a 900 px tall list,
        // upperBound is 300, so y = 100 gives 200 / 10 + 1 = 21. lowerBound is 600, so y = 700
        // gives -(101) / 10 = -10. Between the two bounds the step is 0.
        if (y < upperBound) {
            scrollStep = (upperBound - y) / STEP + 1;
        } else if (y > lowerBound) {
            scrollStep = -(y - lowerBound + 1) / STEP;
        } else {
            scrollStep = 0;
        }
        // Scrolls by placing the dragged row again with its top shifted by scrollStep. A positive
        // step pushes rows down to reveal earlier ones, and a negative step reveals later ones.
        // Nothing scrolls if that row is not currently laid out.
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view != null) {
            setSelectionFromTop(dragPosition, view.getTop() + scrollStep);
        }
    }

    /**
     * 更新拖动位置
     *
     * @param y
     */
    public final void updateDragPosition(int y) {
        // First applies the target found on the previous move: the item is moved in the adapter
        // from originPosition to dragPosition and highlighted there. Only the two edit adapters
        // named here are handled; any other adapter is left as it is. The new target is computed
        // afterwards from y, so the data trails the finger by one move event.
        if (dragPosition < getAdapter().getCount()) {
            if (getAdapter() instanceof SelfEditFragment.StockEditAdapter) {
                SelfEditFragment.StockEditAdapter adapter = (SelfEditFragment.StockEditAdapter) getAdapter();
                adapter.setSelectedPosition(dragPosition);
                if (dragPosition != originPosition) {
                    adapter.moveItem(originPosition, dragPosition);
                    originPosition = dragPosition;
                }
            } else if (getAdapter() instanceof SelfEditStockCategoryFragment.CategoryAdapter) {
                SelfEditStockCategoryFragment.CategoryAdapter adapter = (SelfEditStockCategoryFragment.CategoryAdapter) getAdapter();
                adapter.setSelectedPosition(dragPosition);
                if (dragPosition != originPosition) {
                    adapter.moveCategory(originPosition, dragPosition);
                    originPosition = dragPosition;
                }
            }
        }

        // x is 0 because only the row under y matters. A y that falls between rows gives
        // INVALID_POSITION, and the previous target is kept.
        int tempPosition = pointToPosition(0, y);
        if (tempPosition != INVALID_POSITION) {
            dragPosition = tempPosition;
        }
        // Above the first visible row the target becomes adapter position 0; below the last
        // visible row it becomes the last position.
        if (y < getChildAt(0).getTop()) {
            dragPosition = 0; // scroll up
        } else if (y > getChildAt(getChildCount() - 1).getBottom()) {
            dragPosition = getAdapter().getCount() - 1; // scroll down
        }
    }

    /**
     * 拖动对应的条目到对应位置
     *
     * @param y
     */
    public void moveDragView(int y) {
        // The floating image follows only while its top stays at or below the list's top (y -
        // touchOffset >= 0). The target position and the scrolling are updated in either case.
        if (dragImageView != null) {
            if (y - touchOffset >= 0) {
                layoutParams.alpha = 0.5f;
                // y-touchOffset是显示dragImageView的Top
                // 这里使条目上下拖动时手指位置相对于条目在整屏期间保持不变
                layoutParams.y = y - touchOffset + rawTouchOffset;
                windowManager.updateViewLayout(dragImageView, layoutParams);
            }
        }
        updateDragPosition(y);
        autoScroll(y);
    }

    /**
     * 创建拖动的镜像
     *
     * @param bm
     * @param y
     */
    public final void startDrag(Bitmap bm, int y) {
        // The window is placed in screen coordinates: y - touchOffset is the row's top inside the
        // list, and rawTouchOffset adds the list's distance from the top of the screen.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = y - touchOffset + rawTouchOffset;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;

        // FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE keep touches and key input going to the window
        // that holds the list, so the list keeps receiving the drag gesture.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.windowAnimations = 0;

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bm);
        // Gets the window service; the same WindowManager later updates and removes the image.
        windowManager = (WindowManager) getContext().getSystemService("window");
        windowManager.addView(imageView, layoutParams);
        // onTouchEvent treats events as part of a drag only while dragImageView is non-null.
        dragImageView = imageView;
    }

    /**
     * 停止拖动，删除镜像
     */
    public void stopDrag() {
        // Clears the highlight set while dragging and refreshes the rows when the adapter supports
        // selection, then removes the floating image. Because the image is removed only while it
        // exists, a second call leaves the window alone.
        BaseAdapter adapter = (BaseAdapter) getAdapter();
        if(adapter instanceof SelectableAdapter) {
            SelectableAdapter selectableAdapter = (SelectableAdapter) adapter;
            selectableAdapter.clearSelection();
            selectableAdapter.notifyDataSetChanged();
        }
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN on an unlocked list can start a drag; the starting position is stored
        // in both dragPosition and originPosition.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !locked) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();

            // pointToPosition返回的是点(x,y)所在的条目项是第几个项目
            int position = pointToPosition(x, y);

            dragPosition = position;
            originPosition = position;

            // 当拖动的条目超出了边界时
            if (dragPosition == INVALID_POSITION) {
                return super.onInterceptTouchEvent(ev);
            }

            // 因为AdapterView是作为容器，但是容器里面的内容确实item，所以要想找到对应的容器就必须当前可显示的item中对应的容器对象
            // getFirstVisiblePosition获取的是当前可显示的View的对应position的最小值
            ViewGroup vGroup = (ViewGroup) getChildAt(position - getFirstVisiblePosition());

            // 手指在条目内相对条目上部的偏移
            touchOffset = y - vGroup.getTop();
            // 获取整个活动区域的距离界面上部的位置，包括手机状态栏什么的
            rawTouchOffset = (int) (ev.getRawY() - y);

            // Only rows containing the image_record_drag view can be dragged, and only from close
            // to it; rows without it never start a drag.
            ImageView dragger = (ImageView) vGroup
                    .findViewById(R.id.image_record_drag);
            if (dragger != null) { // 查找到了拖动的控制区域
                LinearLayout relativeLayout = (LinearLayout) dragger
                        .getParent();// 由于只是拖住控制图标作为拖动，而不是整个条目都可以作为拖动，所以只有放到中间屏幕的图标上才会触发移动，所以这里是实现从图标位置开始拖动的，因此需要确定图标在窗口的位置
                int[] location = this.location;

                // Gets the handle's screen position. For example, with the handle at screen x 900
                // and 60 px wide, a raw x from 890 to 970 starts a drag.
                dragger.getLocationOnScreen(location);

                // 拖动位置在图标位置的左右两边10个像素点都可以作为拖动条目操作
                if (ev.getRawX() < location[0] - 10 || ev.getRawX() > location[0]
                        + dragger.getWidth() + 10) {
                    return super.onInterceptTouchEvent(ev);
                }

                // The bounds are fixed for each drag from the current height, for example 300 and
                // 600 for a 900 px list.
                this.upperBound = this.getHeight() / 3;
                this.lowerBound = this.getHeight() * 2 / 3;

                // 下面获取镜像并创建拖动条目图片的对象
                vGroup.setBackgroundColor(Color.WHITE);
                // The row is painted white and its drawing cache is enabled, so the bitmap copied
                // by createBitmap shows the row on a white background.
                vGroup.setDrawingCacheEnabled(true);

                Bitmap bmp = Bitmap.createBitmap(vGroup.getDrawingCache());
                startDrag(bmp, y);
            }
            // Returns false so the down event is not taken from the rows; once dragImageView is
            // set, the drag itself is handled in onTouchEvent.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While a drag is active every event is consumed here, so the ListView itself neither
        // scrolls nor clicks. Actions other than move, up and cancel are consumed with no effect.
        if (dragImageView != null && dragPosition != INVALID_POSITION && !locked) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int y = (int) event.getY();
                    ViewGroup vGroup = (ViewGroup) getChildAt(dragPosition);
                    moveDragView(y);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    int up = (int) event.getY();
                    stopDrag();
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turning the lock on prevents new drags and makes onTouchEvent fall back to normal ListView
     * handling.
     */
    public void setLock(boolean lock) {
        this.locked = lock;
    }
}
