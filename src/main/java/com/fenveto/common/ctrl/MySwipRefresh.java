/*
 * A pull-to-refresh layout that lets horizontal swipes and chart gestures pass through to its
 * children. On a move it compares the distance travelled on each axis since the down event and
 * checks static touch flags held by the chart classes. In any of those cases it declines to
 * intercept; otherwise it defers to SwipeRefreshLayout.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;

import androidx.core.view.ViewConfigurationCompat;

public class MySwipRefresh extends SwipeRefreshLayout {
    public float downX = 0;
    public float downY = 0;
    public float moveX = 0;
    public float moveY = 0;
    public Context context;

    public MySwipRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MySwipRefresh(Context context) {
        super(context);
        this.context = context;
    }

    //重写onInterceptTouchEvent，当手指左右滑动或图表处于触摸状态时，不拦截touch事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down point is kept so that each later move can be compared with it.
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                //X轴滑动大于Y轴  不遮蔽touch事件
                if (Math.abs(downX - moveX) > Math.abs(downY - moveY)) {
                    return false;
                }
                // If any of these static flags on the chart classes is set, the gesture stays with
                // the chart.
                if (RankTrendChartArea.scrollMoved) {
                    return false;
                }
                if(CtrlTimeLineChartArea.crosshairShown){
                    return false;
                }
                if(CtrlKLineChartAreaWithHistogram.touchMoved){
                    return false;
                }
                break;
        }
        // Down, up, cancel and vertical moves reach the parent's own interception logic.
        return super.onInterceptTouchEvent(ev);
    }

}
