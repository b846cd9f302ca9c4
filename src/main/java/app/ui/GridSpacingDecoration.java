/*
 * Gives each grid cell offsets so that every gap between columns and rows equals spacing. With
 * includeEdge the outer left, right, top and bottom borders get the full spacing too; otherwise
 * only the inner gaps do.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes every item takes one span, so in a 3-span grid position 7 is in column 1.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // This left plus the previous column's right always sums to spacing, even with integer
            // truncation: spanCount 3 and spacing 30 give (left, right) of (30,10), (20,20),
            // (10,30).
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing and every row gets bottom spacing, so each gap
            // between rows is exactly spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Outer edges get 0 here: spanCount 3 and spacing 30 give (0,20), (10,10), (20,0),
            // still summing to 30 between neighbours.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Top spacing on every row after the first forms the gap between rows.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
