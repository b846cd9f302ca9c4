/*
 * Makes a list whose rows scroll sideways in step with a header. Every touch goes to the normal
 * list handling first, then to a GestureDetector. Its onScroll handles mostly horizontal drags: it
 * clamps the step, adds it to the shared scrollOffset, scrolls the second child of each visible
 * row to that offset and scrolls the header by the same step. The scroll listener is told when
 * scrolling starts or stops and is called without a null check, so it and headView must be set
 * before touches arrive.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenveto.common.ctrl.scrollableview.ScollableListView;

public class HVListView extends ScollableListView {
    public LinearLayout headView;//在ListView当中充当 表头的布局
    public int scrollOffset = 0;//记录列表已经横向滚动了多远
    public GestureDetector gestureDetector;// 手势检测器
    /**
     * This width is computed once by getScreenWidth and never reset.
     */
    public int cachedScreenWidth;//缓存可横向滚动区域的宽度

    public ScrollListener scrollListener;

    public HVListView(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
        //使用GestureDetector监听手势
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    /***
     * 监听手势的监听器
     */
    public android.view.GestureDetector.OnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener()
            {
                /****
                 * distanceX 表示x方向上移动的距离
                 * distanceY 表示y方向上移动的距离
                 */
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                        float distanceX, float distanceY) {
                    synchronized (HVListView.this)
                    {
                        /*** 水平方向的位移明显大于竖直方向的位移时，横向滚动表头和各行*/
                        if(Math.abs(distanceX) > (Math.abs(distanceY)+10))
                        {
                            // A drag counts as horizontal only when the x step exceeds the y step
                            // by more than 10 px; for example, x 15 and y 4 qualifies.
                            int distance = (int) distanceX;
                            int curHeadScroll = headView.getScrollX();//获得headView当前滚动的距离
                            int itemTotalWidth = getWidth();
                            int moveWidth = curHeadScroll + distance;
                            // A step that would pass the left edge is dropped rather than
                            // shortened, so the offset stays where it was.
                            if (moveWidth < 0)
                            {
                                distance = 0;
                            }
                            //滚动不能超过右边界
                            if (moveWidth + getScreenWidth()> itemTotalWidth)
                            {
                                // This caps the scroll at the right edge; with width 1000, scroll
                                // area 700, current scroll 250 and step 100, 350 + 700 > 1000, so
                                // the step becomes 50.
                                distance = itemTotalWidth - getScreenWidth() - curHeadScroll;
                            }
                            //记录列表已经滚动了多远
                            scrollOffset += distance;

                            scrollListener.onScrollingChanged(true);

                            // 让列表滚动
                            int childCount = getChildCount();
                            // Only the currently attached rows are moved here; their scroll is
                            // compared against the shared offset.
                            for (int i = 0; i < childCount; i++)
                            {
                                //对每一行的第2个子View滚动
                                ViewGroup layout = (ViewGroup) getChildAt(i);
                                // Each row must be a ViewGroup whose child at index 1 scrolls,
                                // while child 0 stays fixed.
                                View secondView = layout.getChildAt(1);

                                // Rows already at the offset, such as rows scrolled earlier in the
                                // drag, are left alone.
                                if (secondView.getScrollX() != scrollOffset)
                                {
                                    secondView.scrollTo(scrollOffset, 0);
                                }
                            }

                            //表头 随着列表滚动形成滚动
                            headView.scrollBy(distance, 0);
                            requestLayout();
                            return true;
                        }
                        return false;
                    }
                }

                @Override
                public boolean onDown(MotionEvent e)
                {
                    // Returning true on down keeps the detector tracking the gesture, so later
                    // scroll events arrive.
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e)
                {
                    scrollListener.onScrollingChanged(false);
                    return super.onSingleTapUp(e);
                }

                //velocityX:滑动的速率
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY)
                {
                    scrollListener.onScrollingChanged(false);
                    return false;
                }
            };

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event)
    {
        // Children and the list's own scrolling get the event first, but the return value comes
        // from the gesture detector.
        super.dispatchTouchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_MOVE){
            scrollListener.onScrollingChanged(true);
        }
        if(event.getAction() == MotionEvent.ACTION_UP){
            scrollListener.onScrollingChanged(false);
        }


        /***gestureDetector:手势检测器
         * 通过gestureDetector 的onTouchEvent(event) 方法
         * 将分发过来的MotionEvent 事件加工处理，发送各种手势事件，
         * 用来完成表头和数据列的横向滚动
         */
        return gestureDetector.onTouchEvent(event);
    }

    public int getHeadScrollX(){
        return headView.getScrollX();
    }

    public int getScreenWidth(){
        // The width is the screen width minus the fixed first column of the first row, or of the
        // header when there are no rows; for example, 1080 - 300 = 780.
        if(cachedScreenWidth == 0){
            cachedScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            if(getChildAt(0) != null){
                cachedScreenWidth = cachedScreenWidth - ((ViewGroup) getChildAt(0)).getChildAt(0).getMeasuredWidth();
            }else if(headView != null){
                cachedScreenWidth = cachedScreenWidth - headView.getChildAt(0).getMeasuredWidth();
            }
        }

        return cachedScreenWidth;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * This receives true while a drag or horizontal scroll is under way, and false on release, tap
     * or fling.
     */
    public interface ScrollListener{
        void onScrollingChanged(boolean isScrolling);
    }
}
