/*
 * Keeps a pixel offset that pulls the header down into view and pushes the content down by the
 * same amount; onLayout places both from it and setOffset relays it to the header. A downward drag
 * at the content's top is intercepted, applied at half the finger's speed, and switches the header
 * between pull and release states around the trigger height. Releasing in the release state, or
 * autoRefresh, animates to the trigger height and posts the listener call; stopRefresh animates
 * back to 0 and resets the header. While refreshing, touches pass through to the content.
 */
package com.fenveto.common.ctrl.swiperefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Pull-to-refresh container: holds one content view (a list or scroll view) and a header
 * ({@link MyPullRefreshHeader} unless another {@link RefreshHeader} is set). Pulling the content
 * down past the header's trigger height and releasing starts a refresh: the header stays in its
 * loading look and the listener runs until the page calls {@link #stopRefresh()} (or one of its
 * aliases). {@link #autoRefresh()} starts a refresh from code.
 */
public class SwipeRefreshLayout extends ViewGroup {

    /** The header shown above the content while pulling and refreshing. */
    public interface RefreshHeader {
        enum RefreshStatus {
            NORMAL, PULL_DOWN, RELEASE_TO_REFRESH, REFRESHING
        }

        void showPullState();

        void showReleaseState();

        void showLoadingState();

        int getTriggerHeight();

        RefreshStatus getStatus();

        void setStatus(RefreshStatus status);

        void onScroll(int y);

        void setThemeColor(int color);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Refresh callback of the older pages: they override {@code refresh()} (or {@code onRefresh()}). */
    public static abstract class RefreshCallback {
        /**
         * This layout calls refresh(); its default forwards to onRefresh, so a page can override
         * either.
         */
        public void refresh() {
            onRefresh();
        }

        public void onRefresh() {
        }
    }

    /**
     * The offset grows by half the finger movement, e.g. a 200 px drag shows 100 px of header.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 250;

    /**
     * The header as a child View; header is the same object seen through RefreshHeader.
     */
    private View headerView;
    private RefreshHeader header;
    private View contentView;
    /**
     * May be null, in which case no area is excluded.
     */
    private View touchedTarget;
    private OnRefreshListener onRefreshListener;
    /**
     * When both listeners are set, both are called, the OnRefreshListener first.
     */
    private RefreshCallback legacyListener;

    /**
     * Current pull distance in pixels, never below 0; 0 means the header sits fully above the
     * content.
     */
    private int offset;
    /**
     * While true, interception and the pull gesture are off.
     */
    private boolean refreshing;
    private boolean pullEnabled = true;
    private boolean dragging;
    private float downY;
    private float downX;
    private float lastY;
    private final int touchSlop;
    private ValueAnimator animator;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        MyPullRefreshHeader defaultHeader = new MyPullRefreshHeader(context);
        setRefreshHeader(defaultHeader);
    }

    // ---------------------------------------------------------------- setup

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        if (headerView != null) {
            removeView(headerView);
        }
        header = refreshHeader;
        // The cast requires the header to be a View; any other RefreshHeader throws
        // ClassCastException here.
        headerView = (View) refreshHeader;
        header.setStatus(RefreshHeader.RefreshStatus.NORMAL);
        // Index 0 keeps the header first among the children; content() skips it and takes the next
        // visible child.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(RefreshCallback listener) {
        legacyListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    /** A child that handles its own vertical drags (e.g. a chart): touches on it are not taken. */
    public void setTouchedTarget(View target) {
        touchedTarget = target;
    }

    public void setBackGroundColor(int color) {
        header.setThemeColor(color);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    // ---------------------------------------------------------------- refresh control

    /** Shows the loading header and calls the listener, as a released pull would. */
    public void autoRefresh() {
        // A second call during a refresh neither restarts the animation nor calls the listener
        // again.
        if (refreshing) {
            return;
        }
        startRefreshing(true);
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void startRefreshing() {
        autoRefresh();
    }

    public void performRefresh() {
        autoRefresh();
    }

    /** Shows the loading header without calling the listener. */
    public void setRefreshing() {
        // Gives the loading look without triggering the page's own refresh callback.
        if (!refreshing) {
            startRefreshing(false);
        }
    }

    /** true shows the loading header (without calling the listener), false hides it. */
    public void setIsRefresh(boolean isRefresh) {
        if (isRefresh) {
            setRefreshing();
        } else {
            stopRefresh();
        }
    }

    /** Ends the refresh and hides the header. */
    public void stopRefresh() {
        // Cleared before the animation, so touches reach the pull logic again at once while the
        // header is still sliding away.
        refreshing = false;
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                // The header returns to NORMAL only when the offset reaches 0.
                header.setStatus(RefreshHeader.RefreshStatus.NORMAL);
            }
        });
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void stopRefreshing() {
        stopRefresh();
    }

    public void finishRefreshing() {
        stopRefresh();
    }

    public void refreshComplete() {
        stopRefresh();
    }

    private void startRefreshing(boolean notify) {
        refreshing = true;
        // Status and look change at once; the header then slides to the trigger height.
        header.setStatus(RefreshHeader.RefreshStatus.REFRESHING);
        header.showLoadingState();
        int target = triggerHeight();
        animateTo(target, null);
        if (notify) {
            // Told once the header is on its way, after the current message: a page that starts
            // the refresh while it builds its views and sets the listener on entering gets it too.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                // A stopRefresh between posting and running skips the callback.
                if (!refreshing) {
                    return;
                }
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
                if (legacyListener != null) {
                    legacyListener.refresh();
                }
            });
        }
    }

    /**
     * Falls back from the header's own trigger to its measured height and then to 60 dp, e.g. 180
     * px at density 3 for an unmeasured header reporting 0.
     */
    private int triggerHeight() {
        int height = header.getTriggerHeight();
        if (height <= 0) {
            height = headerView.getMeasuredHeight();
        }
        if (height <= 0) {
            height = (int) (60 * getResources().getDisplayMetrics().density);
        }
        return height;
    }

    // ---------------------------------------------------------------- layout

    private View content() {
        // a list's empty view is added beside it and shown while the list is gone: the shown one is the content
        if (contentView == null || contentView.getParent() != this || contentView.getVisibility() == GONE) {
            // Recomputed whenever the cached child has left this layout or become GONE; stays null
            // when no other visible child exists.
            contentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child.getVisibility() != GONE) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The header gets its natural height, which onLayout uses to place it just above the
        // content.
        measureChild(headerView, widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View content = content();
        int contentHeight = 0;
        if (content != null) {
            int paddingW = getPaddingLeft() + getPaddingRight();
            int paddingH = getPaddingTop() + getPaddingBottom();
            LayoutParams lp = content.getLayoutParams();
            int childHeightSpec;
            // An unspecified parent, or a wrap_content child under an AT_MOST parent, lets the
            // content pick its height up to the space left; otherwise it is forced to fill that
            // space exactly.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    || (lp != null && lp.height == LayoutParams.WRAP_CONTENT
                    && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - paddingH),
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                                ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - paddingH), MeasureSpec.EXACTLY);
            }
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingW), MeasureSpec.EXACTLY),
                    childHeightSpec);
            contentHeight = content.getMeasuredHeight() + paddingH;
        }
        // EXACTLY keeps the given height, AT_MOST takes the content height capped by it (content
        // 800 with limit 1200 gives 800), UNSPECIFIED takes the content height.
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height
                : MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, contentHeight)
                : contentHeight;
        setMeasuredDimension(width, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int headerHeight = headerView.getMeasuredHeight();
        // The header's bottom edge sits at the content's top, so at offset 0 it lies just above
        // the top padding and out of view.
        headerView.layout(left, top + offset - headerHeight, left + headerView.getMeasuredWidth(), top + offset);
        View content = content();
        if (content != null) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(),
                    top + offset + content.getMeasuredHeight());
        }
    }

    private void setOffset(int value) {
        // Negative values become 0, so the content never moves above its resting place.
        offset = Math.max(0, value);
        // Each offset change lays the children out again rather than translating them.
        requestLayout();
        header.onScroll(offset);
    }

    private void animateTo(final int target, final Runnable end) {
        if (animator != null) {
            // Only one animation runs at a time; a new target starts from wherever the cancelled
            // one stopped, and the cancelled one's end action never runs.
            animator.cancel();
        }
        // Without a window the animation is skipped: the offset jumps and the end action runs at
        // once.
        if (offset == target || !isAttachedToWindow()) {
            setOffset(target);
            if (end != null) {
                end.run();
            }
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
                // The end action runs from the last frame, when the fraction reaches 1.
                if (end != null && animation.getAnimatedFraction() >= 1f) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    // ---------------------------------------------------------------- touch

    private boolean contentCanScrollUp() {
        View content = content();
        // True while the content is scrolled down from its top; a pull only starts when it is
        // false.
        return content != null && content.canScrollVertically(-1);
    }

    private boolean touchOnTarget(MotionEvent ev) {
        if (touchedTarget == null || touchedTarget.getVisibility() != VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        // Screen coordinates are compared with the raw event position, so the target may sit at
        // any depth inside the content.
        touchedTarget.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= location[0] && x < location[0] + touchedTarget.getWidth()
                && y >= location[1] && y < location[1] + touchedTarget.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled, refreshing or pull-off layout never intercepts, so children keep all their
        // touches.
        if (!pullEnabled || refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Takes the gesture only for a mostly downward move past the slop, e.g. dy 40 and
                // dx 10 with slop 16, with the content at its top and the touch outside the
                // touched target.
                if (dy > touchSlop && dy > Math.abs(dx) && !contentCanScrollUp() && !touchOnTarget(ev)) {
                    dragging = true;
                    // lastY restarts here so the first move in onTouchEvent adds only movement
                    // after interception.
                    lastY = ev.getY();
                    header.setStatus(RefreshHeader.RefreshStatus.PULL_DOWN);
                    header.showPullState();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullEnabled || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            // Reached when no child took the down, e.g. a touch on empty space; returning true
            // keeps the gesture here.
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                // Adds movement since the last event at DRAG_RATE, e.g. offset 80 and a 40 px move
                // give 100.
                int next = offset + (int) ((y - lastY) * DRAG_RATE);
                lastY = y;
                setOffset(next);
                int trigger = triggerHeight();
                // The status changes only on crossing the trigger, so the show methods are not
                // called on every move.
                if (offset >= trigger && header.getStatus() != RefreshHeader.RefreshStatus.RELEASE_TO_REFRESH) {
                    header.setStatus(RefreshHeader.RefreshStatus.RELEASE_TO_REFRESH);
                    header.showReleaseState();
                } else if (offset < trigger && header.getStatus() != RefreshHeader.RefreshStatus.PULL_DOWN) {
                    header.setStatus(RefreshHeader.RefreshStatus.PULL_DOWN);
                    header.showPullState();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A release below the trigger animates back to 0 through stopRefresh.
                if (header.getStatus() == RefreshHeader.RefreshStatus.RELEASE_TO_REFRESH) {
                    startRefreshing(true);
                } else {
                    stopRefresh();
                }
                return true;
            default:
                return true;
        }
    }
}
