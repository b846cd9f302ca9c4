package com.fenveto.module.research.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

public class ResearchReviewMeetingView_ViewBinding implements Unbinder {
    public View allView;
    public View lastView;

    /**
     * Both all and more call the same onClick, which tells them apart by view id. The two
     * references are kept in allView and lastView.
     */
    public ResearchReviewMeetingView_ViewBinding(ResearchReviewMeetingView target, View source) {
        target.list_meeting = c.d(source, R.id.list_meeting, "field 'list_meeting'", RecyclerView.class);
        allView = c.c(source, R.id.all, "method 'onClick'");
        allView.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        lastView = c.c(source, R.id.more, "method 'onClick'");
        lastView.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }
}
