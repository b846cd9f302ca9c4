/*
 * Wires NewMeetingFrag's views from a root view: it assigns the indicator and loading view fields,
 * and it routes taps on the back view and the all-meetings view to target.onClick, which tells
 * them apart by view ID. Each lookup is required and throws when the ID is missing, naming the
 * field or method in its message. unbind does nothing, so the assigned references and listeners
 * stay in place.
 */
package com.fenveto.module.calendar.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewMeetingFrag_ViewBinding implements Unbinder {
    public View backView;
    public View allMeetingView;

    public NewMeetingFrag_ViewBinding(NewMeetingFrag target, View view) {
        target.magicIndicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        backView = Utils.findRequiredView(view, R.id.back_view, "method 'onClick'");
        // The debouncing listener drops further taps until its reset runs on the next main-thread
        // pass, so a quick double tap reaches onClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        allMeetingView = Utils.findRequiredView(view, R.id.all_meeting_view, "method 'onClick'");
        allMeetingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }

}
