/*
 * Connects BrokerResearchFrag's view fields to views found under a given root and sends clicks on
 * the close button and the three tabs to its onClick. Each required lookup fails when the id is
 * missing or the view has another type. The four clickable views are kept in fields so that unbind
 * can detach their listeners and drop the references.
 */
package com.fenveto.module.orghomepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BrokerResearchFrag_ViewBinding implements Unbinder {
    public View ivCloseView;
    public View tvFocusView;
    public View tvAllView;
    public View tvNameRankView;

    /**
     * Sets each target field before attaching its listener. DebouncingOnClickListener filters out
     * clicks that arrive in quick succession, so a fast double tap reaches onClick once.
     */
    public BrokerResearchFrag_ViewBinding(final BrokerResearchFrag target, View source) {
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        // The view is found once, so the same instance both fills the field and receives the
        // listener. The description string appears in the error if the view is missing.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.tv_focus, "field 'tv_focus' and method 'onClick'");
        target.tv_focus = Utils.castView(view1, R.id.tv_focus, "field 'tv_focus'", TextView.class);
        tvFocusView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
        target.tv_all = Utils.castView(view2, R.id.tv_all, "field 'tv_all'", TextView.class);
        tvAllView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_name_rank, "field 'tv_name_rank' and method 'onClick'");
        target.tv_name_rank = Utils.castView(view3, R.id.tv_name_rank, "field 'tv_name_rank'", TextView.class);
        tvNameRankView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // detach the click listeners registered in the constructor
        if (ivCloseView != null) {
            // Setting each field to null makes a second unbind call do nothing.
            ivCloseView.setOnClickListener(null);
            ivCloseView = null;
        }
        if (tvFocusView != null) {
            tvFocusView.setOnClickListener(null);
            tvFocusView = null;
        }
        if (tvAllView != null) {
            tvAllView.setOnClickListener(null);
            tvAllView = null;
        }
        if (tvNameRankView != null) {
            tvNameRankView.setOnClickListener(null);
            tvNameRankView = null;
        }
    }
}
