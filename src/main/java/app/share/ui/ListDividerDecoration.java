/*
 * Draws dividers between RecyclerView items for a linear layout, using the theme's list divider
 * drawable, a filled color rectangle, or both. onDraw picks a vertical or horizontal pass by
 * orientation. Each pass places a divider just past each attached child's bottom or right edge
 * plus its margin. getItemOffsets reserves dividerSize pixels below each item.
 */
package app.share.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    /**
     * Thickness in pixels; 5 unless the four-argument constructor sets it.
     */
    private int dividerSize = 5;
    private int orientation;
    /**
     * Theme attribute array used to read the platform list divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * Stays null with the two-argument constructor, so only the theme drawable is drawn.
     */
    private Paint dividerPaint;

    public ListDividerDecoration(Context context, int orientation) {
        // Only LinearLayoutManager's VERTICAL or HORIZONTAL is accepted; any other value throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        // May be null if the theme defines no list divider, and drawing then skips it; recycle
        // releases the TypedArray once its one value is read.
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int size, int paintColor) {
        this(context, orientation);
        // Both the theme drawable and this paint are drawn, with the paint rectangle on top of the
        // drawable.
        this.dividerSize = size;
        //创建画笔并设置其属性
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(paintColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }


    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Only attached children are visited, so items off screen get no divider.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin: a child with bottom 100, margin
            // 4 and size 5 gets a divider from 104 to 109.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical along x: the divider runs dividerSize pixels from the child's
            // right margin edge, across the padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is added only below each item, in either orientation, while the horizontal pass
        // draws to the right of each item.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
}
