/*
 * Finds six views of the meeting list layout by id and stores them in the matching public fields
 * of RoadShowMeetFrag, with one required lookup per field. A missing id or a view of another type
 * makes the constructor fail, and the error names the quoted field. Each field is assigned once,
 * in the constructor.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.fenveto.R;

import butterknife.internal.Utils;

public class RoadShowMeetFrag_ViewBinding implements Unbinder {
    public RoadShowMeetFrag_ViewBinding(RoadShowMeetFrag target, View source) {
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refresh_layout'", SwipeRefreshLayout.class);
        target.customListview = Utils.findRequiredViewAsType(source, R.id.customListview, "field 'customListview'", RecyclerView.class);
        target.iv_data_empty = Utils.findRequiredViewAsType(source, R.id.iv_data_empty_2, "field \'iv_data_empty\'", ImageView.class);
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field \'edit_query\'", ClearEditText.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    }

    /**
     * unbind clears nothing, so the fragment keeps its view references afterwards.
     */
    @Override
    @androidx.annotation.CallSuper
    public void unbind() {

    }
}
