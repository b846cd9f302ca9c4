/*
 * Binds the loading view, the note list, the sort arrow and the sort row by ID, and throws if any
 * is missing or of the wrong type. The sort row is kept in llSortView and given a debouncing click
 * listener that calls clickSort, so a burst of quick taps toggles the sort only once.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PointChangeNoteFrag_ViewBinding implements Unbinder {
    /**
     * Holds the sort row that the click listener was set on.
     */
    public View llSortView;

    public PointChangeNoteFrag_ViewBinding(final PointChangeNoteFrag pointChangeNoteFrag, View view) {
        pointChangeNoteFrag.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        pointChangeNoteFrag.recycler_view_note = Utils.findRequiredViewAsType(view, R.id.recycler_view_note, "field 'recycler_view_note'", RecyclerView.class);
        pointChangeNoteFrag.iv_sort_arrow = Utils.findRequiredViewAsType(view, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
        View c2 = Utils.findRequiredView(view, R.id.ll_sort, "field 'll_sort' and method 'clickSort'");
        pointChangeNoteFrag.ll_sort = Utils.castView(c2, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
        this.llSortView = c2;
        c2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pointChangeNoteFrag.clickSort();
            }
        });
    }
    @Override public void unbind() { }
}
