/*
 * Connects views from the fragment's layout to MeetingHomePagerFlag by hand. The constructor finds
 * each view by id in source, casts it to the field's type and assigns it to the target's public
 * fields. It also attaches a debouncing click listener to four views, and each listener forwards
 * to target.onClick. Those four clicked views are also kept in this object's own fields. unbind
 * does nothing, so the target's fields and the listeners stay in place after it is called.
 */
package com.fenveto.module.calendar.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MeetingHomePagerFlag_ViewBinding implements Unbinder {

    public MeetingHomePagerFlag_ViewBinding(com.fenveto.module.calendar.fragment.MeetingHomePagerFlag target, View source) {
        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type; the quoted text names the field in that error message.
        target.mMeetingListRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_meeting_list_recycler_view, "field 'mMeetingListRecyclerView'", RecyclerView.class);
        target.mMeetingCollectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_meeting_collection_recycler_view, "field 'mMeetingCollectionRecyclerView'", RecyclerView.class);
        // This view is both a field and a click target, so it is looked up once, cast for the
        // field, and then given a listener.
        View view = Utils.findRequiredView(source, R.id.collection_more_tv, "field 'collectionMoreTv' and method 'onClick'");
        target.collectionMoreTv = Utils.castView(view, R.id.collection_more_tv, "field 'collectionMoreTv'", LinearLayout.class);
        this.collectionMoreView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMeetingTitleBarRl = Utils.findRequiredViewAsType(source, R.id.m_meeting_title_bar_rl, "field 'mMeetingTitleBarRl'", RelativeLayout.class);
        target.mAlbumTitleBarRl = Utils.findRequiredViewAsType(source, R.id.m_album_title_bar_rl, "field 'mAlbumTitleBarRl'", RelativeLayout.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line'");
        // The local view variable is reused for each click-only view, and each one is stored in
        // its field before the next lookup replaces it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more_tv, "method 'onClick'");
        this.phoneMeetingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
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
