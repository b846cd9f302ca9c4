/*
 * Connects the album fragment's refresh layout and both lists by id, and sends clicks on the
 * filter view to onFilterClick through a debouncing listener that drops rapid repeated clicks.
 */
package com.fenveto.module.calendar.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MeetingAlbumFrag_ViewBinding implements Unbinder {
    /**
     * Keeps the filter view whose click listener was set here.
     */
    public View filterView;

    public MeetingAlbumFrag_ViewBinding(final MeetingAlbumFrag target, View source) {
        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_filter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'list_filter'", RecyclerView.class);
        target.list_album = Utils.findRequiredViewAsType(source, R.id.list_album, "field 'list_album'", RecyclerView.class);
        // findRequiredView throws if the layout has no filter view, so the binding fails on
        // creation instead of later.
        view = Utils.findRequiredView(source, R.id.filter, "method 'onFilterClick'");
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFilterClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing is released here.
    }
}
