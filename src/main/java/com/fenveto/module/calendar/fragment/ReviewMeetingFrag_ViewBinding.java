/*
 * Binds ReviewMeetingFrag's indicator and loading view, and sends clicks on the back button and on
 * the view-all control to its onClick, which tells them apart by view id. Both listeners are
 * DebouncingOnClickListener instances, so a fast repeated tap is dropped before it reaches
 * onClick.
 */
package com.fenveto.module.calendar.fragment;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReviewMeetingFrag_ViewBinding implements Unbinder {
    /**
     * Holds the two click targets; unbind is empty, so their listeners stay set.
     */
    public View backView;
    public View allMeetingView;

    public ReviewMeetingFrag_ViewBinding(ReviewMeetingFrag vi, View source) {
        vi.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_3, "field 'magicIndicator'", MagicIndicator.class);
        vi.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        (backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                vi.onClick(v);
            }
        });
        (allMeetingView = Utils.findRequiredView(source, R.id.all_meeting_view_2, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                vi.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
