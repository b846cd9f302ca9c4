/*
 * Binds the search page's views and wires iv_close and iv_back to the fragment's single onClick
 * through debounced listeners. The fragment's onClick tells the two apart by view id. Required
 * lookups throw at bind time if an id is absent or has the wrong type. Both clickable views are
 * kept in fields so unbind can detach their listeners.
 */
package com.fenveto.module.researchreport;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewReportSearchFrag_ViewBinding implements Unbinder {
    public NewReportSearchFrag_ViewBinding(final NewReportSearchFrag target, View source) {
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_report = Utils.findRequiredViewAsType(source, R.id.list_report_2, "field 'list_report'", RecyclerView.class);
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        View view;
        // iv_close is both a field and a click target, so it is found once as a plain View and
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // ll_root must be bound here because the fragment attaches its keyboard listener to it
        // after creation.
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        // iv_back has no field on the fragment; it is only a click target.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    /**
     * Only the listeners are cleared; the fragment's bound view fields keep their references.
     */
    @Override
    public void unbind() {
        closeView.setOnClickListener(null);
        backView.setOnClickListener(null);
    }

    public View closeView;
    public View backView;

}
