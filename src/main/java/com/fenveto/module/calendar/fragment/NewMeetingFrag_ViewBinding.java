package com.fenveto.module.calendar.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import i.b.b;
import i.b.c;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds both fields and sends clicks on back_view and all_meeting_view to the single onClick,
 * which branches on the view ID.
 */
public class NewMeetingFrag_ViewBinding implements Unbinder {
    public View backView;
    public View allMeetingView;

    public NewMeetingFrag_ViewBinding(NewMeetingFrag target, View view) {
        target.magicIndicator = c.d(view, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.loading_view = c.d(view, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        backView = c.c(view, R.id.back_view, "method 'onClick'");
        backView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        allMeetingView = c.c(view, R.id.all_meeting_view, "method 'onClick'");
        allMeetingView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }

}
