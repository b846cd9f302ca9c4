/*
 * Wraps one child view, made by the subclass in createRefreshableView during construction, and
 * lets it fill the layout. For an AbsListView child it installs a scroll listener that calls
 * onReachEnd once the last item is visible. doPullRefreshing and onReachEnd both set the shared
 * refreshing flag before calling the listener, and neither starts again until onRefreshComplete
 * clears it, so at most one refresh or load runs at a time.
 */
package com.fenveto.common.ctrl.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A frame around one scrolling view T that reports "load more" when the user reaches its end
 * (pull-up or scroll loading) and "refresh" when asked to; onRefreshComplete ends either.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public T refreshableView;
    public OnRefreshListener<T> refreshListener;
    public boolean pullRefreshEnabled = true;
    public boolean pullLoadEnabled = false;
    public boolean scrollLoadEnabled = false;
    public boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // createRefreshableView runs from the superclass constructor, so a subclass's own field
        // initialisers have not run yet when it is called.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only AbsListView children get end-of-list detection; any other view never calls
        // onReachEnd by itself.
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Fires on every scroll callback while the last item is in view, e.g. 10 items
                    // with 4 visible from position 6 gives 6 + 4 >= 10; repeated calls are
                    // absorbed by the refreshing flag.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        onReachEnd();
                    }
                }
            });
        }
    }

    /**
     * addView adds the returned view right away, so it must be a new view without a parent.
     */
    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        this.pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        this.scrollLoadEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a pull-down refresh as if the user had pulled. */
    public void doPullRefreshing() {
        if (!pullRefreshEnabled || refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        refreshListener.onPullDownToRefresh(this);
    }

    public void onReachEnd() {
        // Either pull-up or scroll loading being enabled is enough for the end-of-list load.
        if ((!pullLoadEnabled && !scrollLoadEnabled) || refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        refreshListener.onPullUpToRefresh(this);
    }

    public void onRefreshComplete() {
        // Must follow each refresh or load, otherwise doPullRefreshing and onReachEnd keep
        // returning early.
        refreshing = false;
    }
}
