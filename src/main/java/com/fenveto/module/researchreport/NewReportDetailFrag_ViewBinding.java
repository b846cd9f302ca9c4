/*
 * Binds the report detail fragment's views from the inflated layout into its fields and hooks
 * three clickable views to its handlers. Each lookup is the required kind, so Butter Knife throws
 * at bind time if an id is absent or the view has the wrong type. The three clickable views are
 * kept in fields so unbind can detach their listeners.
 */
package com.fenveto.module.researchreport;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewReportDetailFrag_ViewBinding implements Unbinder {
    public NewReportDetailFrag_ViewBinding(final NewReportDetailFrag target, View source) {
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_detail = Utils.findRequiredViewAsType(source, R.id.list_detail_2, "field 'list_detail'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title_3, "field 'rl_title'", RelativeLayout.class);
        View view;
        // bg_shot is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and then given a listener.
        view = Utils.findRequiredView(source, R.id.bg_shot, "field 'bg_shot' and method 'clickShot'");
        target.bg_shot = Utils.castView(view, R.id.bg_shot, "field 'bg_shot'", TextView.class);
        bgShotView = view;
        // The debouncing listener drops taps that come too quickly after another, so clickShot
        // does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickShot();
            }
        });
        // iv_back and home_detail_share both call the same onClick with the tapped view, so the
        // fragment must tell them apart by the view's id.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        actionView = Utils.findRequiredView(source, R.id.home_detail_share, "method 'onClick'");
        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    /**
     * Only the listeners are cleared; the view references already stored on the target fragment
     * stay set.
     */
    @Override
    public void unbind() {
        bgShotView.setOnClickListener(null);
        backView.setOnClickListener(null);
        actionView.setOnClickListener(null);

    }

    public View bgShotView;
    public View backView;
    public View actionView;

}
