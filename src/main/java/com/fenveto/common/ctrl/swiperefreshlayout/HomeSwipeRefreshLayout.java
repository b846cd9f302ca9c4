/*
 * Reuses all of SwipeRefreshLayout's pulling and refresh logic and only swaps its header. The home
 * header implements its own interface, whose enum has the same constant names as RefreshStatus,
 * and the private bridge translates between the two by name while forwarding every other call.
 */
package com.fenveto.common.ctrl.swiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The home page's pull-to-refresh: the same container as {@link SwipeRefreshLayout}, showing a
 * {@link HomePullRefreshHeader}.
 */
public class HomeSwipeRefreshLayout extends SwipeRefreshLayout {

    /** The home header's contract (same states as {@link SwipeRefreshLayout.RefreshHeader}). */
    public interface HomeRefreshHeader {
        enum HomeRefreshStatus {
            NORMAL, PULL_DOWN, RELEASE_TO_REFRESH, REFRESHING
        }

        void showPullState();

        void showReleaseState();

        void showLoadingState();

        int getTriggerHeight();

        HomeRefreshStatus getStatus();

        void setStatus(HomeRefreshStatus status);

        void onScroll(int y);
    }

    public HomeSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public HomeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the default header that the super constructor already set.
        setRefreshHeader(new HeaderBridge(context, new HomePullRefreshHeader(context)));
    }

    /** Shows a home header in the place of a {@link SwipeRefreshLayout.RefreshHeader}. */
    private static final class HeaderBridge extends FrameLayout implements RefreshHeader {
        private final HomeRefreshHeader home;

        /**
         * The home header is both a View, since it is added as a child, and a HomeRefreshHeader.
         */
        HeaderBridge(Context context, HomePullRefreshHeader home) {
            super(context);
            this.home = home;
            addView(home, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void showPullState() {
            home.showPullState();
        }

        @Override
        public void showReleaseState() {
            home.showReleaseState();
        }

        @Override
        public void showLoadingState() {
            home.showLoadingState();
        }

        @Override
        public int getTriggerHeight() {
            return home.getTriggerHeight();
        }

        @Override
        public RefreshStatus getStatus() {
            HomeRefreshHeader.HomeRefreshStatus status = home.getStatus();
            // A null home status counts as NORMAL; other values map by constant name, which relies
            // on both enums listing the same names.
            return status == null ? RefreshStatus.NORMAL : RefreshStatus.valueOf(status.name());
        }

        @Override
        public void setStatus(RefreshStatus status) {
            // valueOf throws IllegalArgumentException for a name the home enum lacks.
            home.setStatus(HomeRefreshHeader.HomeRefreshStatus.valueOf(status.name()));
        }

        @Override
        public void onScroll(int y) {
            home.onScroll(y);
        }

        @Override
        public void setThemeColor(int color) {
            // The home interface has no theme method, so the colour goes to the bridge's own
            // background.
            setBackgroundColor(color);
        }
    }
}
