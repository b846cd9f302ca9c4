/*
 * Provides a pull-to-refresh list whose ListView is a ContextListView built in createListView.
 * When the mode is 1 or 3 it adds a hidden PullRefreshHeader, wrapped in a FrameLayout, as a list
 * header, and when it is 2 or 3 it adds one as a list footer. setRefreshingInternal hides the base
 * loading layout and shows the matching in-list indicator, and reset swaps them back. The label
 * and color setters update both the base class and whichever in-list indicators exist, and needTop
 * can block pulling from the top.
 */
package com.fenveto.module.simulationcomb.view.tableview;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import app.ui.pullrefresh.PullRefreshHeader;
import app.ui.pullrefresh.ViewConsumer;

public class PullToRefreshListView2 extends PullToRefreshAdapterViewBase2<ListView> {

    /**
     * accept sets the empty view on the ListView itself, while the public setEmptyView is
     * redirected to the outer widget, so outside callers go through the outer class.
     */
    public class ContextListView extends ListView implements ViewConsumer {

        public ContextListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void accept(View view) {
            super.setEmptyView(view);
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView2.this.setEmptyView(emptyView);
        }
    }

    public boolean needTop = true;

    public PullToRefreshListView2(Context context) {
        super(context);
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
    }

    @Override
    public final ListView createListView(Context context, AttributeSet attrs) {
        final ListView lv = new ContextListView(context, attrs);
        // The list is kept in listView so that setHeaderView can add more headers to it later.
        listView = lv;

        final int mode = getMode();
        final String refreshingLabel = context.getString(R.string.pull_to_refresh_list_view2_refreshing_label);
        final String releaseLabel = context.getString(R.string.pull_to_refresh_list_view2_release_label);
        final String pullLabel = context.getString(R.string.pull_to_refresh_list_view2_pull_label);
        // Create Header/Footer Views
        if (mode == 1 || mode == 3) {
            FrameLayout frameLayout = new FrameLayout(context);
            headerView = new PullRefreshHeader(context, 1, pullLabel,
                    refreshingLabel, releaseLabel);
            frameLayout.addView(headerView, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // The indicator stays GONE until setRefreshingInternal shows it.
            headerView.setVisibility(View.GONE);
            lv.addHeaderView(frameLayout);
        }

        if (mode == 2 || mode == 3) {
            FrameLayout frameLayout = new FrameLayout(context);
            footerView = new PullRefreshHeader(context, 2, pullLabel, refreshingLabel, releaseLabel);
            frameLayout.addView(footerView, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            footerView.setVisibility(View.GONE);
            lv.addFooterView(frameLayout);
        }

        // Use the framework list id
        lv.setId(android.R.id.list);
        lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return lv;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast relies on the refreshable view being the ContextListView created in
        // createListView.
        return ((ContextListView) getRefreshableView()).getContextMenuInfo();
    }

    public int getVisibleItemCount() {
        if (refreshableView != null) {
            // This subtracts the first position from the last, so first 3 and last 7 give 4. A
            // null view gives 0.
            return refreshableView.getLastVisiblePosition() - refreshableView.getFirstVisiblePosition();
        }
        return 0;
    }

    @Override
    public boolean isReadyForPullStart() {
        // When needTop is false this returns false, so a pull from the top never starts.
        if (needTop)
            return super.isReadyForPullStart();
        else
            return needTop;
    }

    @Override
    public void reset() {
        final FrameLayout loadingLayout;
        final PullRefreshHeader pullRefreshHeader;
        final int oldHeight;
        final boolean scrollToHeader;
        // Mode 2 is pull up (footer); anything else uses the header
        if (getCurrentMode() != 2) {
            loadingLayout = getHeaderLayout();
            pullRefreshHeader = headerView;
            oldHeight = (-getHeaderHeight());
            scrollToHeader = isReadyForPullStart();
        } else {
            loadingLayout = getFooterLayout();
            pullRefreshHeader = footerView;
            oldHeight = getHeaderHeight();
            scrollToHeader = isReadyForPullEnd();
        }
        // This shows the base layout again, since setRefreshingInternal made it INVISIBLE, and
        // then hides the in-list indicator.
        loadingLayout.setVisibility(View.VISIBLE);
        if (scrollToHeader) {
            // The scroll is offset by one header height only while the list sits at the matching
            // edge.
            setHeaderScroll(oldHeight);
        }
        pullRefreshHeader.setVisibility(View.GONE);
        super.reset();
    }

    public void setHeaderView(View headerView) {
        if (listView != null) {
            // This does nothing until createListView has set listView. Headers added here come
            // after the pull header.
            listView.addHeaderView(headerView);
        }
    }

    public void setNeedTop(boolean needTop) {
        this.needTop = needTop;
    }

    /**
     * Set the displayed pull label
     *
     * @param pullLabel - Label to display
     */
    @Override
    public void setPullLabel(String pullLabel) {
        // The base label is updated first, then each in-list indicator that was created for the
        // mode.
        super.setPullLabel(pullLabel);
        if (headerView != null) {
            headerView.setPullLabel(pullLabel);
        }
        if (footerView != null) {
            footerView.setPullLabel(pullLabel);
        }
    }

    /**
     * Set pull text color
     *
     * @param color text color
     */
    public void setPullLabelColor(int color) {
        // The same color is passed for both of the base class's text colors.
        super.setTextColors(color, color);
        if (headerView != null) {
            headerView.setTextColor(color);
        }
        if (footerView != null) {
            footerView.setTextColor(color);
        }
    }

    @Override
    public void setRefreshingInternal(boolean doScroll) {
        // The base is always told not to scroll. The scroll is done here instead, using the
        // in-list indicator's position.
        super.setRefreshingInternal(false);
        final PullRefreshHeader pullRefreshHeader;
        final int scrollToY;
        final int selection;
        FrameLayout frameLayout;
        switch (getCurrentMode()) {
            case 2:
                pullRefreshHeader = footerView;
                frameLayout = getFooterLayout();
                // The last position includes the footer frame, so selecting it brings the footer
                // indicator into view.
                selection = refreshableView.getCount() - 1;
                scrollToY = getScrollY() - getHeaderHeight();
                break;
            default:
                pullRefreshHeader = headerView;
                frameLayout = getHeaderLayout();
                // Header pulls have a negative scrollY. For example, scrollY -150 with a header
                // height of 100 gives -50.
                scrollToY = getScrollY() + getHeaderHeight();
                selection = 0;
                break;
        }

        if (doScroll) {
            setHeaderScroll(scrollToY);
        }

        // INVISIBLE keeps the base layout's space while the in-list indicator takes over.
        frameLayout.setVisibility(View.INVISIBLE);
        pullRefreshHeader.setVisibility(View.VISIBLE);
        pullRefreshHeader.showRefreshing();

        // Selecting the edge row keeps the indicator on screen, and setScrollPosition(0) then
        // returns the outer scroll to rest.
        if (doScroll) {
            // Make sure the ListView is scrolled to show the loading
            // header/footer
            refreshableView.setSelection(selection);
            // Smooth scroll as normal
            setScrollPosition(0);
        }
    }

    @Override
    public void setRefreshingLabel(String refreshingLabel) {
        // This follows the same pattern as setPullLabel: the base class first, then any header or
        // footer indicator.
        super.setRefreshingLabel(refreshingLabel);
        if (headerView != null) {
            headerView.setRefreshingLabel(refreshingLabel);
        }
        if (footerView != null) {
            footerView.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(String releaseLabel) {
        // The release label is forwarded like the other labels, and null indicators are skipped.
        super.setReleaseLabel(releaseLabel);
        if (headerView != null) {
            headerView.setReleaseLabel(releaseLabel);
        }
        if (footerView != null) {
            footerView.setReleaseLabel(releaseLabel);
        }
    }
}
