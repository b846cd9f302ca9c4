/*
 * Places its children in rows and starts a new row before a child that would pass the right
 * padding edge. The gap between children and between rows is margin pixels. onMeasure walks the
 * visible children to find the widest row and the total height of the stacked rows. onLayout
 * repeats that walk to place each child at its measured size, top-aligned in its row.
 */
package com.fenveto.common.ctrl.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * margin is the gap in pixels between two tags, across and down.
 */
public class FlowLayout extends ViewGroup {
    public int margin;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 density-independent pixels to pixels; the cast truncates, so density 1.5
        // gives 12 and density 2 gives 16.
        margin = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setMargin(int margin) {
        this.margin = margin;
        // Without this the new gap would only show after some other change forced a layout.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width gives no limit to wrap against, so every child stays in one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, rowHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 keeps the first child of a row in place even when it alone is wider than
            // maxWidth. Example with maxWidth 100, margin 8 and widths 40, 40, 40: x goes 0, 48,
            // then 96 + 40 = 136 > 100, so the third child opens row two.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + margin;
                x = 0;
                rowHeight = 0;
            }
            x += w + margin;
            // Subtracting margin drops the gap after the last child in the row, so in that example
            // the width is 88, not 96.
            width = Math.max(width, x - margin);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same break rule as onMeasure, with x counted from the left padding instead of from
            // 0.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + margin;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + margin;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
