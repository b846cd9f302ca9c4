/*
 * Wires BottomMyOrgInfoView's two fields and its org-home click handler from an inflated view
 * tree, and detaches that handler in unbind.
 */
package com.fenveto.module.orghomepage.view;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BottomMyOrgInfoView_ViewBinding implements Unbinder {

    /**
     * Each lookup throws if the id is missing or has the wrong type, naming the field or method in
     * the message. The clickable view is kept so unbind can detach it. The debouncing listener
     * ignores repeat taps until its posted re-enable runs.
     */
    public BottomMyOrgInfoView_ViewBinding(final BottomMyOrgInfoView target, View source) {
        target.tv_my_org_name = Utils.findRequiredViewAsType(source, R.id.tv_my_org_name, "field 'tv_my_org_name'", TextView.class);
        target.iv_org_head = Utils.findRequiredViewAsType(source, R.id.iv_org_head, "field 'iv_org_head'", CircleImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.click_org_home, "method 'clickOrgHome'");
        orgHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOrgHome();
            }
        });
    }

    @Override
    public void unbind() {
        orgHomeView.setOnClickListener(null);
    }

    public View orgHomeView;
}
