/*
 * Binds the HoldPositionTrackFrag layout: five plain view fields, plus ll_group_info, whose
 * debounced click calls clickSelectGroup. Every lookup is required, so a missing id or a wrong
 * view class fails while the binding is built. unbind removes only the click listener.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public class HoldPositionTrackFrag_ViewBinding implements Unbinder {
    /**
     * The raw group-info view, kept only so unbind can detach its listener.
     */
    public View groupInfoViewRef;

    public HoldPositionTrackFrag_ViewBinding(final HoldPositionTrackFrag target, View source) {
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        // Found as a plain View and then cast, so that the uncast reference can carry the listener
        // and be stored for unbind.
        View ll_group_info = Utils.findRequiredView(source, R.id.ll_group_info, "field 'll_group_info' and method 'clickSelectGroup'");
        target.ll_group_info = Utils.castView(ll_group_info, R.id.ll_group_info, "field 'll_group_info'", LinearLayout.class);
        this.groupInfoViewRef = ll_group_info;
        ll_group_info.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelectGroup();
            }
        });
        target.iv_show_more = Utils.findRequiredViewAsType(source, R.id.iv_show_more, "field 'iv_show_more'", ImageView.class);
        target.recycler_view_track_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_track_list, "field 'recycler_view_track_list'", RecyclerView.class);
    }

    /**
     * Clears the listener that captures the fragment and drops the stored reference; the
     * fragment's view fields stay assigned.
     */
    @Override
    public void unbind() {
        this.groupInfoViewRef.setOnClickListener(null);
        this.groupInfoViewRef = null;
    }
}
