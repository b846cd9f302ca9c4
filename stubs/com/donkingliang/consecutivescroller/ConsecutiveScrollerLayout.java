// Stand-in for ConsecutiveScroller (io.github.donkingliang:ConsecutiveScroller:4.6.4): a vertical layout that scrolls its children as one page, hands the rest of a scroll to a scrollable child, and pins sticky children at the top.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class ConsecutiveScrollerLayout extends ViewGroup implements NestedScrollingParent2 {


    /** Reads a boolean/int attribute by its name, whatever namespace URI the resource tool gave it. */
    private static int attrIndex(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    public interface OnStickyChangeListener {
        void onStickyChange(View oldStickyView, View newStickyView);
    }

    public interface OnPermanentStickyChangeListener {
        void onStickyChange(List<View> mCurrentStickyViews);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public boolean isSticky;
        public boolean isConsecutive = true;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs != null) {
                int sticky = attrIndex(attrs, "layout_isSticky");
                isSticky = sticky >= 0 && attrs.getAttributeBooleanValue(sticky, false);
                int consecutive = attrIndex(attrs, "layout_isConsecutive");
                isConsecutive = consecutive < 0 || attrs.getAttributeBooleanValue(consecutive, true);
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private final NestedScrollingParentHelper mParentHelper = new NestedScrollingParentHelper(this);
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mScrollRange;
    private boolean isPermanent;
    private int mStickyOffset;

    private final List<View> mCurrentStickyViews = new ArrayList<>();
    private View mCurrentStickyView;
    private OnScrollChangeListener mOnScrollChangeListener;
    private OnStickyChangeListener mOnStickyChangeListener;
    private OnPermanentStickyChangeListener mOnPermanentStickyChangeListener;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        if (attrs != null) {
            int permanent = attrIndex(attrs, "isPermanent");
            isPermanent = permanent >= 0 && attrs.getAttributeBooleanValue(permanent, false);
        }
        setChildrenDrawingOrderEnabled(true);
        setVerticalScrollBarEnabled(false);
    }

    // ---- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec;
            if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            } else if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            total += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? total + getPaddingTop() + getPaddingBottom() : height;
        setMeasuredDimension(resolveSize(Math.max(contentWidth, 0) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        top += getPaddingBottom();
        mScrollRange = Math.max(0, top - getHeight());
        if (getScrollY() > mScrollRange) {
            scrollTo(0, mScrollRange);
        }
        checkStickyView();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // stuck children are drawn last, so they stay above the content scrolling under them
        List<View> order = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            if (!mCurrentStickyViews.contains(getChildAt(i))) {
                order.add(getChildAt(i));
            }
        }
        for (int i = 0; i < childCount; i++) {
            if (mCurrentStickyViews.contains(getChildAt(i))) {
                order.add(getChildAt(i));
            }
        }
        return indexOfChild(order.get(drawingPosition));
    }

    // ---- scrolling

    @Override
    public void scrollTo(int x, int y) {
        int oldY = getScrollY();
        int newY = Math.max(0, Math.min(y, mScrollRange));
        super.scrollTo(0, newY);
        if (oldY != newY) {
            checkStickyView();
            if (mOnScrollChangeListener != null) {
                mOnScrollChangeListener.onScrollChange(this, newY, oldY, mScrollState);
            }
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0) {
            return getScrollY() < mScrollRange || lastScrollableCanScroll(1);
        }
        return getScrollY() > 0;
    }

    private boolean lastScrollableCanScroll(int direction) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the layout by dy, returning how much of it was used. */
    private int scrollSelf(int dy) {
        int old = getScrollY();
        scrollTo(0, old + dy);
        return getScrollY() - old;
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            if (mOnScrollChangeListener != null) {
                mOnScrollChangeListener.onScrollChange(this, getScrollY(), getScrollY(), state);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    public void scrollToChild(View view) {
        scrollToChildWithOffset(view, 0);
    }

    public void scrollToChildWithOffset(View view, int offset) {
        mScroller.abortAnimation();
        if (view != null && view.getParent() == this) {
            scrollTo(0, view.getTop() - stickyHeightAbove(view) - offset);
        }
    }

    public void smoothScrollToChild(View view) {
        smoothScrollToChildWithOffset(view, 0);
    }

    public void smoothScrollToChildWithOffset(View view, int offset) {
        if (view != null && view.getParent() == this) {
            int target = Math.max(0, Math.min(view.getTop() - stickyHeightAbove(view) - offset, mScrollRange));
            mScroller.startScroll(0, getScrollY(), 0, target - getScrollY());
            setScrollState(SCROLL_STATE_SETTLING);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void scrollToTop() {
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    public void smoothScrollToTop() {
        mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
        setScrollState(SCROLL_STATE_SETTLING);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public int getOwnScrollY() {
        return getScrollY();
    }

    // ---- sticky children

    private int stickyHeightAbove(View view) {
        if (!isPermanent) {
            return 0;
        }
        int height = 0;
        for (int i = 0; i < getChildCount() && getChildAt(i) != view; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && ((LayoutParams) child.getLayoutParams()).isSticky) {
                height += child.getHeight();
            }
        }
        return height;
    }

    private void checkStickyView() {
        List<View> stuck = new ArrayList<>();
        List<View> stickies = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && ((LayoutParams) child.getLayoutParams()).isSticky) {
                stickies.add(child);
            }
        }
        int scrollY = getScrollY() + getPaddingTop() + mStickyOffset;
        int stackTop = 0;
        for (int i = 0; i < stickies.size(); i++) {
            View child = stickies.get(i);
            int pinnedTop = scrollY + (isPermanent ? stackTop : 0);
            if (child.getTop() < pinnedTop) {
                float translation = pinnedTop - child.getTop();
                if (!isPermanent && i + 1 < stickies.size()) {
                    // the next sticky view pushes this one up as it arrives
                    View next = stickies.get(i + 1);
                    translation = Math.min(translation, next.getTop() - child.getHeight() - child.getTop());
                }
                child.setTranslationY(Math.max(0, translation));
                if (isPermanent || child.getTop() + child.getTranslationY() + child.getHeight() > scrollY) {
                    stuck.add(child);
                }
                stackTop += child.getHeight();
            } else {
                child.setTranslationY(0);
            }
        }
        if (!isPermanent && stuck.size() > 1) {
            View last = stuck.get(stuck.size() - 1);
            stuck.clear();
            stuck.add(last);
        }
        if (!stuck.equals(mCurrentStickyViews)) {
            View oldSticky = mCurrentStickyView;
            mCurrentStickyViews.clear();
            mCurrentStickyViews.addAll(stuck);
            mCurrentStickyView = stuck.isEmpty() ? null : stuck.get(stuck.size() - 1);
            invalidate();
            if (mOnPermanentStickyChangeListener != null) {
                mOnPermanentStickyChangeListener.onStickyChange(new ArrayList<>(mCurrentStickyViews));
            }
            if (mOnStickyChangeListener != null && oldSticky != mCurrentStickyView) {
                mOnStickyChangeListener.onStickyChange(oldSticky, mCurrentStickyView);
            }
        }
    }

    public List<View> getCurrentStickyViews() {
        return mCurrentStickyViews;
    }

    public View getCurrentStickyView() {
        return mCurrentStickyView;
    }

    public void setPermanent(boolean permanent) {
        isPermanent = permanent;
        requestLayout();
    }

    public boolean isPermanent() {
        return isPermanent;
    }

    public void setStickyOffset(int offset) {
        mStickyOffset = offset;
        requestLayout();
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        mOnStickyChangeListener = listener;
    }

    public void setOnPermanentStickyChangeListener(OnPermanentStickyChangeListener listener) {
        mOnPermanentStickyChangeListener = listener;
    }

    // ---- touch: drags on children that do not scroll themselves move the layout

    private View childUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float top = child.getTop() + child.getTranslationY() - getScrollY();
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= top && y < top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    View child = childUnder(ev.getX(), mDownY);
                    boolean childScrolls = child != null && ViewCompat.isNestedScrollingEnabled(child)
                            && (child.canScrollVertically(1) || child.canScrollVertically(-1));
                    if (!childScrolls) {
                        mDragging = true;
                        mLastY = ev.getY();
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                trackVelocity(ev, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void trackVelocity(MotionEvent ev, boolean reset) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev, ev.getActionMasked() == MotionEvent.ACTION_DOWN);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mDragging) {
                    scrollSelf((int) (mLastY - ev.getY()));
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        // The fling is clamped to the layout's own range, 0 to mScrollRange,
                        // unlike the library, which carries a fling on into scrollable children;
                        // here a fling stops where the layout's own scroll ends.
                        mScroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, mScrollRange);
                        setScrollState(SCROLL_STATE_SETTLING);
                        ViewCompat.postInvalidateOnAnimation(this);
                    } else {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    // ---- nested scrolling: the layout scrolls first going down, the child first going up

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        mParentHelper.onNestedScrollAccepted(child, target, axes, type);
        mScroller.abortAnimation();
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        mParentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (dyUnconsumed != 0) {
            scrollSelf(dyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (dy > 0 && getScrollY() < mScrollRange) {
            consumed[1] = scrollSelf(dy);
        } else if (dy < 0 && !target.canScrollVertically(-1) && getScrollY() > 0) {
            consumed[1] = scrollSelf(dy);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }
}
