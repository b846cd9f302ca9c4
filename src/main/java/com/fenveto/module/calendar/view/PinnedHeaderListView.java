/*
 * A ListView that pins a section header over its top edge once scrolling comes to rest. It asks
 * the section adapter for the view at the first visible position, then measures and lays that view
 * out by hand. dispatchDraw paints it after the list's own children. The scroll listener is
 * installed from every constructor, and drawing only happens after layoutHeader has stored a
 * header, so with no adapter nothing is pinned.
 */
package com.fenveto.module.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.classroom.adapter.AudioSliceAdapter;

/**
 * 列表滚动停止后，在顶部固定绘制分组头
 */
public class PinnedHeaderListView extends ListView {
    public View headerView;//可见的头部分组视图
    public AudioSliceAdapter sectionAdapter;
    /**
     * Vertical shift added to the header's top when it is drawn.
     */
    public int headerOffset;
    /**
     * Set to true once the header has been drawn at least once.
     */
    public boolean headerDrawn;
    public String headerText = "";

    public PinnedHeaderListView(Context context) {
        super(context);
        initScrollListener();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    public OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (sectionAdapter != null) {
                //sectionAdapter 从未被赋值，此分支实际不会执行
                sectionAdapter.getAudioSlice(firstVisibleItem);
                throw null;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Acts only when scrolling stops and an adapter is set. invalidate makes dispatchDraw
            // paint the newly laid-out header.
            if (scrollState == SCROLL_STATE_IDLE && sectionAdapter != null) {
                layoutHeader(view.getFirstVisiblePosition());
                invalidate();
            }
        }
    };

    public final void initScrollListener() {
        headerDrawn = false;
        setOnScrollListener(scrollListener);
    }

    /**
     * 测量组头，判断当前可视的ChildView是否能够更新组头内容
     */
    public final synchronized void layoutHeader(int position) {
        // The adapter's view must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout header = (LinearLayout) sectionAdapter.getSliceView(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        // A view whose layout params were never set returns null here, so MATCH_PARENT by
        // WRAP_CONTENT params are used in their place.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //获取header的布局参数
        }
        //如果header的高度未指定任何模式，和特定值模式进行比较
        int measureSpec;
        int height = layoutParams.height;
        // Example: a params height of 100 px reads as mode UNSPECIFIED with size 100. The mode is
        // switched to EXACTLY, so the header is measured at 100 px, or at the list's inner height
        // if that is smaller.
        int mode = MeasureSpec.getMode(height);
        int width = MeasureSpec.getSize(height);
        if (mode == MeasureSpec.UNSPECIFIED) {
            mode = MeasureSpec.EXACTLY;
        }
        //列表视图去掉上下内边距后的高度
        int maxHeight = getHeight() - getListPaddingTop() - getListPaddingBottom();
        if (width > maxHeight) {
            width = maxHeight;
        }
        // The header's width is fixed to the list's width minus its left and right list padding.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY);
        measureSpec = MeasureSpec.makeMeasureSpec(width, mode);
        //测量子视图
        header.measure(widthSpec, measureSpec);
        // The header is laid out at origin 0,0 because it is not placed among the list's children.
        // dispatchDraw moves the canvas to position it.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        headerView = header;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View header = headerView;
        if (header != null) {
            int left = getListPaddingLeft();
            int top = getListPaddingTop();
            canvas.save();
            // Clipping to the header's box at the top padding keeps it from painting past its
            // bounds. save and restore keep the clip and translation from affecting later drawing.
            canvas.clipRect(left, top, left + header.getWidth(), top + header.getHeight());
            canvas.translate(left, top + headerOffset);
            // drawChild paints the header view with the list's current drawing time, even though
            // it is not one of the list's children.
            drawChild(canvas, header, getDrawingTime());
            canvas.restore();
            headerDrawn = true;
        }
    }
}
