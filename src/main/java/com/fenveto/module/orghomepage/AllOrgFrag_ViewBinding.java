package com.fenveto.module.orghomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.module.orghomepage.view.BottomMyOrgInfoView;
import com.mobile.auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.b;
import i.b.c;

/**
 * Binds the fields and click handlers of AllOrgFrag. Each description string must name the field
 * or method it wires.
 */
public class AllOrgFrag_ViewBinding implements Unbinder {
    public AllOrgFrag_ViewBinding(AllOrgFrag target, View source) {
        View view;
        target.edit_query = c.d(source, R.id.edit_query, "field 'edit_query'", ClearEditText.class);
        target.iv_sort = c.d(source, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
        target.tv_name_sort = c.d(source, R.id.tv_name_sort, "field 'tv_name_sort'", TextView.class);
        target.refresh_layout = c.d(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.list_org = c.d(source, R.id.list_org, "field 'list_org'", RecyclerView.class);
        target.view_my_org = c.d(source, R.id.view_my_org, "field 'view_my_org'", BottomMyOrgInfoView.class);
        view = c.c(source, R.id.tv_attend_tab, "field 'tv_attend_tab' and method 'clickAttendTab'");
        target.tv_attend_tab = c.a(view, R.id.tv_attend_tab, "field 'tv_attend_tab'", TextView.class);
        // The tab view is kept in a field because it carries a click listener.
        attendTabView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickAttendTab();
            }
        });
        view = c.c(source, R.id.ll_org_type_tab, "field 'll_org_type_tab' and method 'clickOrgTypeTab'");
        target.ll_org_type_tab = c.a(view, R.id.ll_org_type_tab, "field 'll_org_type_tab'", LinearLayout.class);
        orgTypeTabView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickOrgTypeTab();
            }
        });
        target.tv_org_type = c.d(source, R.id.tv_org_type, "field 'tv_org_type'", TextView.class);
        target.iv_arrow = c.d(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        // ll_sort has no field in the fragment. It is bound only for the pinyin sort click.
        view = c.c(source, R.id.ll_sort, "method 'clickPinyinSort'");
        pinyinSortView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickPinyinSort();
            }
        });
    }

    /**
     * These fields hold the views that were given click listeners.
     */
    public View attendTabView;
    public View orgTypeTabView;
    public View pinyinSortView;
}
