/*
 * Connects the annotated fields and click handlers of AllOrgFrag to the views of its inflated
 * layout. Every lookup is required, so a missing id fails with ButterKnife's error naming the
 * field or method. Three views get debounced click listeners that call clickAttendTab,
 * clickOrgTypeTab and clickPinyinSort. Those views are kept in the public fields at the end.
 */
package com.fenveto.module.orghomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.module.orghomepage.view.BottomMyOrgInfoView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllOrgFrag_ViewBinding implements Unbinder {
    public AllOrgFrag_ViewBinding(AllOrgFrag target, View source) {
        View view;
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", ClearEditText.class);
        target.iv_sort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
        target.tv_name_sort = Utils.findRequiredViewAsType(source, R.id.tv_name_sort, "field 'tv_name_sort'", TextView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.list_org = Utils.findRequiredViewAsType(source, R.id.list_org, "field 'list_org'", RecyclerView.class);
        target.view_my_org = Utils.findRequiredViewAsType(source, R.id.view_my_org, "field 'view_my_org'", BottomMyOrgInfoView.class);
        // The tab is both a bound field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_attend_tab, "field 'tv_attend_tab' and method 'clickAttendTab'");
        target.tv_attend_tab = Utils.castView(view, R.id.tv_attend_tab, "field 'tv_attend_tab'", TextView.class);
        attendTabView = view;
        // The debouncing listener ignores a repeat tap until the current click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAttendTab();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_org_type_tab, "field 'll_org_type_tab' and method 'clickOrgTypeTab'");
        target.ll_org_type_tab = Utils.castView(view, R.id.ll_org_type_tab, "field 'll_org_type_tab'", LinearLayout.class);
        orgTypeTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOrgTypeTab();
            }
        });
        target.tv_org_type = Utils.findRequiredViewAsType(source, R.id.tv_org_type, "field 'tv_org_type'", TextView.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        // The sort row has no field on the fragment. It is looked up only to attach
        // clickPinyinSort.
        view = Utils.findRequiredView(source, R.id.ll_sort, "method 'clickPinyinSort'");
        pinyinSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPinyinSort();
            }
        });
    }

    /**
     * The views that carry the click listeners set in the constructor.
     */
    public View attendTabView;
    public View orgTypeTabView;
    public View pinyinSortView;
    @Override public void unbind() { }
}
