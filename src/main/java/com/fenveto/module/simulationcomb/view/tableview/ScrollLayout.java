package com.fenveto.module.simulationcomb.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager. Every child is measured with this layout's own specs, so each page is exactly
 * as wide as the layout.
 */
public class ScrollLayout extends ViewGroup {
    /**
     * Used to scroll to the page
     */
    public Scroller scroller;
    /**
     * Page shown first
     */
    public int initialPage = 0;
    /**
     * Currently displayed page
     */
    public int displayedPage;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the scroller and starts at the initial page
     *
     * @param context      Context information
     * @param attrs        Property collection injected
     * @param defStyleAttr default style attribute
     */
    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scroller = new Scroller(context);
        // initialPage is still 0 here. Changing it later does not move the displayed page.
        this.displayedPage = this.initialPage;
    }

    /**
     * Continues a running scroll animation
     *
     * @see View#computeScroll()
     */
    @Override
    public void computeScroll() {
        // If rolling
        if (scroller.computeScrollOffset()) {
            // Move to the scroller's current position
            scrollTo(scroller.getCurrX(), scroller.getCurrY());

            // Requests another frame, so computeScroll runs again until the scroller finishes.
            postInvalidate();
        }
    }

    /**
     * Returns the currently displayed page
     *
     * @return Displays the page as an integer number
     */
    public int getDisplayedPage() {
        return displayedPage;
    }

    /**
     * @return Page after the current page
     */
    private int getNextPage() {
        return getDisplayedPage() + 1;
    }

    /**
     * @return Page before the current page
     */
    private int getPreviousPage() {
        return getDisplayedPage() - 1;
    }

    /**
     * @see android.view.View#layout(int, int, int, int)
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lay visible children out side by side
        int childLeft = 0;
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);

            // GONE children take no slot, so later pages shift left.
            if (child.getVisibility() != GONE) {
                int childRight = childLeft + child.getMeasuredWidth();
                child.layout(childLeft, 0, childRight, child.getMeasuredHeight());
                childLeft = childRight;
            }
        }
    }

    /**
     * @see android.view.View#measure(int, int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Both dimensions must be EXACTLY (a fixed size or match_parent). wrap_content throws.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }

        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);

            // Measure the size of each subitem
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Scroll to the displayed page; each page is as wide as this layout
        scrollTo(displayedPage * width, 0);
    }

    /**
     * @param whichScreen Switch to which page
     */
    public void setToPage(int whichScreen) {
        // Clamp to a valid child index
        int whichPage = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // Set current page
        displayedPage = whichPage;
        // Jump to the page without animation
        scrollTo(whichPage * getWidth(), 0);
    }

}
