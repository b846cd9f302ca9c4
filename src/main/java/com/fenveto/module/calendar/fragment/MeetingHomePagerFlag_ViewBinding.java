package com.fenveto.module.calendar.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Each findRequired call throws if its view is missing from source, so the layout must contain all
 * seven views.
 */
public class MeetingHomePagerFlag_ViewBinding implements Unbinder {

    public MeetingHomePagerFlag_ViewBinding(com.fenveto.module.calendar.fragment.MeetingHomePagerFlag target, View source) {
        target.mMeetingListRecyclerView = Utils.findRequiredViewAsType(source, 2131299077, "field 'mMeetingListRecyclerView'", RecyclerView.class);
        target.mMeetingCollectionRecyclerView = Utils.findRequiredViewAsType(source, 2131299068, "field 'mMeetingCollectionRecyclerView'", RecyclerView.class);
        // This view is both a field and a click target, so it is looked up once and then cast.
        View view = Utils.findRequiredView(source, 2131298459, "field 'collectionMoreTv' and method 'onClick'");
        target.collectionMoreTv = Utils.castView(view, 2131298459, "field 'collectionMoreTv'", LinearLayout.class);
        this.collectionMoreView = view;
        // DebouncingOnClickListener drops rapid repeat clicks; all four listeners forward to
        // target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMeetingTitleBarRl = Utils.findRequiredViewAsType(source, 2131299086, "field 'mMeetingTitleBarRl'", RelativeLayout.class);
        target.mAlbumTitleBarRl = Utils.findRequiredViewAsType(source, 2131296397, "field 'mAlbumTitleBarRl'", RelativeLayout.class);
        target.view_line = Utils.findRequiredView(source, 2131302428, "field 'view_line'");
        view = Utils.findRequiredView(source, 2131296472, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131298689, "method 'onClick'");
        this.phoneMeetingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131299925, "method 'onClick'");
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public View backView;
    public View collectionMoreView;
    public View phoneMeetingView;
    public View searchView;

    @Override public void unbind() { }
}
