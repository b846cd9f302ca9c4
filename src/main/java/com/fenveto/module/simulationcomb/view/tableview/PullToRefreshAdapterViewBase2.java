/*
 * Adds the list-view rules to the pull-to-refresh base. A pull from the start or from the end is
 * allowed only when the list is empty or its first or last row sits fully inside the list's
 * bounds. The class registers itself as the list's scroll listener and forwards every event to the
 * listener given to setOnScrollListener. setEmptyView puts an empty view over the list inside the
 * base's wrapper frame.
 */
package com.fenveto.module.simulationcomb.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.ui.pullrefresh.PullRefreshHeader;
import app.ui.pullrefresh.ViewConsumer;

/**
 * Pull-to-refresh base for list views: ready to pull from the start when the first row is fully
 * shown at the top, from the end when the last row is fully shown at the bottom. Scroll events are
 * passed on to the listener set with setOnScrollListener.
 */
public abstract class PullToRefreshAdapterViewBase2<T extends AbsListView> extends PullToRefreshBase2<T>
        implements AbsListView.OnScrollListener {

    // Set by subclasses while the list is created (inside the base constructor), so no initializers.
    protected PullRefreshHeader headerView;
    protected PullRefreshHeader footerView;
    protected ListView listView;

    /**
     * Must be set through setOnScrollListener, because the list's own listener slot is taken by
     * this class.
     */
    private AbsListView.OnScrollListener onScrollListener;
    private View emptyView;

    public PullToRefreshAdapterViewBase2(Context context) {
        super(context);
        // refreshableView already exists here, because the base constructor created it through
        // createListView.
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase2(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * Shows newEmptyView over the list while its adapter is empty.
     */
    public final void setEmptyView(View newEmptyView) {
        // Removes the previous empty view, then detaches the new one from any former parent, since
        // Android refuses to add a view that still has a parent.
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            // Clickable, so taps on the empty view are not passed on to the list below it.
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A list that implements ViewConsumer handles the empty view itself instead of
        // AbsListView.setEmptyView.
        if (refreshableView instanceof ViewConsumer) {
            ((ViewConsumer) refreshableView).accept(newEmptyView);
        } else {
            refreshableView.setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean isReadyForPullStart() {
        final Adapter adapter = refreshableView.getAdapter();
        // An empty or missing adapter counts as ready, so an empty list can always be pulled.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Ready when position 0 or 1 is first, and the first child's top is not above the list's
        // top. For example, first position 0 with child top 0 and list top 0 is ready, but a child
        // top of -5 is not.
        if (refreshableView.getFirstVisiblePosition() <= 1) {
            final View firstVisibleChild = refreshableView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= refreshableView.getTop();
            }
        }
        return false;
    }

    @Override
    public boolean isReadyForPullEnd() {
        final Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        final int count = refreshableView.getCount();
        final int lastVisiblePosition = refreshableView.getLastVisiblePosition();
        // The last or second-to-last row must be visible: with count 20, last visible 18 or 19
        // qualifies. The child index turns that adapter position into an index among the visible
        // children.
        if (lastVisiblePosition >= count - 2) {
            final int childIndex = lastVisiblePosition - refreshableView.getFirstVisiblePosition();
            final View lastVisibleChild = refreshableView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= refreshableView.getBottom();
            }
        }
        return false;
    }
}
