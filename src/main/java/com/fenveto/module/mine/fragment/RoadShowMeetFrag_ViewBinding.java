package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.mobile.auth.R;

import i.b.c;

public class RoadShowMeetFrag_ViewBinding implements Unbinder {
    public RoadShowMeetFrag_ViewBinding(RoadShowMeetFrag target, View source) {
        target.refresh_layout = c.d(source, 2131299604, "field 'refresh_layout'", SwipeRefreshLayout.class);
        target.customListview = c.d(source, 2131296788, "field 'customListview'", RecyclerView.class);
        target.iv_data_empty = c.d(source, 2131297654, "field \'iv_data_empty\'", ImageView.class);
        target.edit_query = c.d(source, R.id.edit_query, "field \'edit_query\'", ClearEditText.class);
        target.ll_root = c.d(source, 2131298803, "field 'll_root'", LinearLayout.class);
        target.loading_view = c.d(source, 2131299012, "field 'loading_view'", CustomDetailLoadingView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {

    }
}
