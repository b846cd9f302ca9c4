/*
 * Wraps a refreshable view in a vertical layout with a pull header above and a pull footer below,
 * both hidden by negative padding. onInterceptTouchEvent takes a vertical drag from the child when
 * the subclass's isReadyForPullStart or isReadyForPullEnd allows it. onTouchEvent then scrolls the
 * layout through pullEvent and moves the state between PULL_TO_REFRESH and RELEASE_TO_REFRESH. A
 * release past the threshold enters REFRESHING and calls the listener. The caller must then call
 * onRefreshComplete, which resets the labels and scrolls back.
 */
package com.fenveto.module.simulationcomb.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.pullrefresh.PullRefreshHeader;

/**
 * Vertical layout holding a refreshable view between a pull header (mode 1) and a pull footer
 * (mode 2); mode 3 has both. Pulling past the header height and releasing starts a refresh and
 * calls the OnRefreshListener; onRefreshComplete scrolls back.
 */
public abstract class PullToRefreshBase2<T extends View> extends LinearLayout {

    /**
     * Called when the user releases past the threshold; the caller ends the refresh with
     * onRefreshComplete.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
    public static final int MODE_PULL_UP_TO_REFRESH = 2;
    public static final int MODE_BOTH = 3;

    /**
     * PULL_TO_REFRESH covers idle and pulls under the threshold, RELEASE_TO_REFRESH pulls past it,
     * and REFRESHING lasts until reset.
     */
    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;
    /**
     * The layout moves half the finger distance, so a 300 px drag scrolls 150 px.
     */
    static final float FRICTION = 2.0f;

    private int touchSlop;
    private float initialMotionY;
    private float lastMotionX;
    private float lastMotionY;
    private boolean isBeingDragged = false;
    private int state = PULL_TO_REFRESH;
    /**
     * Field initializers run before the constructor body, so init sees MODE_BOTH and creates both
     * header and footer.
     */
    private int mode = MODE_BOTH;
    /**
     * The end used by the current pull. In MODE_BOTH it follows the drag direction: down picks the
     * header, up the footer.
     */
    private int currentMode;
    private boolean disableScrollingWhileRefreshing = true;
    private boolean pullToRefreshEnabled = true;
    /**
     * Both the hidden-padding offset and the release threshold. When both ends exist, the footer
     * is measured last and its height is the value kept.
     */
    private int headerHeight;
    private PullRefreshHeader headerLayout;
    private PullRefreshHeader footerLayout;
    private OnRefreshListener onRefreshListener;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;

    /**
     * createListView is called from the base constructor, so a subclass's implementation runs
     * before its own field initializers and constructor body.
     */
    protected T refreshableView;
    private FrameLayout refreshableViewWrapper;

    public PullToRefreshBase2(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Creates the view that scrolls inside this layout.
     */
    protected abstract T createListView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullLabel = context.getString(com.fenveto.R.string.pull_to_refresh_list_view2_pull_label);
        refreshingLabel = context.getString(com.fenveto.R.string.pull_to_refresh_list_view2_refreshing_label);
        releaseLabel = context.getString(com.fenveto.R.string.pull_to_refresh_list_view2_release_label);

        refreshableView = createListView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A height of 0 with weight 1 lets the list fill whatever space the header and footer
        // leave.
        addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        if (mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) {
            headerLayout = new PullRefreshHeader(context, MODE_PULL_DOWN_TO_REFRESH, releaseLabel, pullLabel, refreshingLabel);
            // Index 0 places the header above the wrapper; the footer is appended below it.
            addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Measured before layout so that headerHeight is known when updatePadding hides the
            // header.
            measureView(headerLayout);
            headerHeight = headerLayout.getMeasuredHeight();
        }
        if (mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH) {
            footerLayout = new PullRefreshHeader(context, MODE_PULL_UP_TO_REFRESH, releaseLabel, pullLabel, refreshingLabel);
            addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            measureView(footerLayout);
            headerHeight = footerLayout.getMeasuredHeight();
        }
        updatePadding();
        // With both ends present, a pull starts as a header pull until a drag chooses otherwise.
        currentMode = (mode != MODE_BOTH) ? mode : MODE_PULL_DOWN_TO_REFRESH;
    }

    private void updatePadding() {
        // The header and footer sit outside the visible area until pulled in.
        switch (mode) {
            case MODE_BOTH:
                // Example: with headerHeight 60, the padding is -60 at top and bottom, pushing
                // both the header and the footer out of view.
                setPadding(0, -headerHeight, 0, -headerHeight);
                break;
            case MODE_PULL_UP_TO_REFRESH:
                setPadding(0, 0, 0, -headerHeight);
                break;
            default:
                setPadding(0, -headerHeight, 0, 0);
                break;
        }
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width gets no real constraint, and the height is exact only for a fixed positive
        // layout height, so the result is the view's natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec = p.height > 0
                ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(childWidthSpec, childHeightSpec);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * The FrameLayout that holds the refreshable view (and an empty view, if one is set).
     */
    protected final FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final int getMode() {
        return mode;
    }

    public final int getCurrentMode() {
        return currentMode;
    }

    public final int getHeaderHeight() {
        return headerHeight;
    }

    public final FrameLayout getHeaderLayout() {
        return headerLayout;
    }

    public final FrameLayout getFooterLayout() {
        return footerLayout;
    }

    public final boolean isRefreshing() {
        return state == REFRESHING;
    }

    public final boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public final void setPullToRefreshEnabled(boolean enable) {
        this.pullToRefreshEnabled = enable;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public final void onRefreshComplete() {
        // Does nothing when already idle, so extra calls are harmless.
        if (state != PULL_TO_REFRESH) {
            reset();
        }
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        // Shows the refreshing state without calling the listener; a second call while refreshing
        // does nothing.
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            state = REFRESHING;
        }
    }

    public void setLabels(String pullLabel, String releaseLabel) {
        setPullLabel(pullLabel);
        setReleaseLabel(releaseLabel);
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
        if (headerLayout != null) {
            headerLayout.setPullLabel(pullLabel);
        }
        if (footerLayout != null) {
            footerLayout.setPullLabel(pullLabel);
        }
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        if (headerLayout != null) {
            headerLayout.setRefreshingLabel(refreshingLabel);
        }
        if (footerLayout != null) {
            footerLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
        if (headerLayout != null) {
            headerLayout.setReleaseLabel(releaseLabel);
        }
        if (footerLayout != null) {
            footerLayout.setReleaseLabel(releaseLabel);
        }
    }

    public void setTextColors(int headerColor, int footerColor) {
        if (headerLayout != null) {
            headerLayout.setTextColor(headerColor);
        }
        if (footerLayout != null) {
            footerLayout.setTextColor(footerColor);
        }
    }

    /**
     * Back to the idle state: labels reset and the layout scrolled back to rest.
     */
    public void reset() {
        state = PULL_TO_REFRESH;
        isBeingDragged = false;
        if (headerLayout != null) {
            headerLayout.showPulling();
        }
        if (footerLayout != null) {
            footerLayout.showPulling();
        }
        setScrollPosition(0);
    }

    public void setRefreshingInternal(boolean doScroll) {
        state = REFRESHING;
        if (headerLayout != null) {
            headerLayout.showRefreshing();
        }
        if (footerLayout != null) {
            footerLayout.showRefreshing();
        }
        if (doScroll) {
            // Scrolls exactly one header height, up for the header (negative) or down for the
            // footer, so the indicator shows in full.
            setScrollPosition(currentMode == MODE_PULL_DOWN_TO_REFRESH ? -headerHeight : headerHeight);
        }
    }

    protected final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    /**
     * Scrolls the layout to y (0 is rest, negative shows the header, positive the footer).
     */
    protected final void setScrollPosition(int y) {
        // Drawn on the next frame; no animation is needed for the host.
        setHeaderScroll(y);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled) {
            return false;
        }
        // While refreshing, every touch is taken, so the list cannot scroll until
        // onRefreshComplete.
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        final int action = event.getAction();
        // The end of a gesture always clears the drag flag and gives the events back to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, the rest of the gesture stays with this layout.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    final float y = event.getY();
                    // dy is measured from the last recorded point, which is the down position
                    // until a drag starts.
                    final float dy = y - lastMotionY;
                    final float yDiff = Math.abs(dy);
                    final float xDiff = Math.abs(event.getX() - lastMotionX);
                    // The move must exceed the touch slop and be more vertical than horizontal.
                    // For example, with slop 8, dy 12 and dx 3 pass; dy 12 and dx 20 do not.
                    if (yDiff > touchSlop && yDiff > xDiff) {
                        // A downward finger motion (dy >= 1) pulls the header only when the list
                        // is at its start; an upward one pulls the footer only at its end.
                        if ((mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) && dy >= 1f && isReadyForPullStart()) {
                            lastMotionY = y;
                            isBeingDragged = true;
                            if (mode == MODE_BOTH) {
                                currentMode = MODE_PULL_DOWN_TO_REFRESH;
                            }
                        } else if ((mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH) && dy <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            isBeingDragged = true;
                            if (mode == MODE_BOTH) {
                                currentMode = MODE_PULL_UP_TO_REFRESH;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    // The start point is recorded only when a pull could begin, so pullEvent
                    // measures from this down position.
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled) {
            return false;
        }
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        // A down on a screen edge is not taken.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Only a release past the threshold with a listener set starts a refresh;
                    // anything else snaps back through reset.
                    if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setRefreshingInternal(true);
                        onRefreshListener.onRefresh();
                    } else {
                        reset();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case MODE_PULL_DOWN_TO_REFRESH:
                return isReadyForPullStart();
            case MODE_PULL_UP_TO_REFRESH:
                return isReadyForPullEnd();
            case MODE_BOTH:
                // With both ends, either end being reachable allows a drag, and the drag direction
                // then picks which end is used.
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    private void pullEvent() {
        final int oldHeight = getScrollY();
        final int newHeight;
        if (currentMode == MODE_PULL_UP_TO_REFRESH) {
            // The scroll comes from the total distance since the down, not from the last step, and
            // is clamped so a footer pull is never negative and a header pull never positive.
            // Example: down at 100, now at 340, header pull: min(-240, 0) / 2 = -120.
            newHeight = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
        } else {
            newHeight = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
        }
        setHeaderScroll(newHeight);
        if (newHeight != 0) {
            PullRefreshHeader layout = currentMode == MODE_PULL_UP_TO_REFRESH ? footerLayout : headerLayout;
            if (layout == null) {
                return;
            }
            // The state flips when the offset crosses headerHeight. With headerHeight 60, -120
            // switches to release; moving back to -50 returns to pull and resets the arrow.
            if (state == PULL_TO_REFRESH && headerHeight < Math.abs(newHeight)) {
                state = RELEASE_TO_REFRESH;
                layout.showReleased();
            } else if (state == RELEASE_TO_REFRESH && headerHeight >= Math.abs(newHeight)) {
                state = PULL_TO_REFRESH;
                layout.resetArrow();
            }
        }
        // Redraws only when the scroll position actually changed.
        if (oldHeight != newHeight) {
            invalidate();
        }
    }
}
