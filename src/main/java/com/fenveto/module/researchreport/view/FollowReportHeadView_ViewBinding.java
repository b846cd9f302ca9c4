/*
 * Binds the header's person list by id and sends clicks on the more-person button to onClickMore.
 * It uses a DebouncingOnClickListener, which drops a click that follows another too closely.
 * unbind detaches that listener and drops the button reference, but leaves the target's listPerson
 * set.
 */
package com.fenveto.module.researchreport.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FollowReportHeadView_ViewBinding implements Unbinder {
    public View moreView;

    public FollowReportHeadView_ViewBinding(FollowReportHeadView target, View source) {
        target.listPerson = Utils.findRequiredViewAsType(source, R.id.list_person, "field 'listPerson'", RecyclerView.class);

        moreView = Utils.findRequiredView(source, R.id.more_person_button, "method 'onClickMore'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickMore(view);
            }
        });
    }

    @Override
    public void unbind() {
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
