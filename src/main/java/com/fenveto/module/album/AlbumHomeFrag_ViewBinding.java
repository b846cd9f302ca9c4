/*
 * Binds AlbumHomeFrag's views and click handlers. The constructor looks up each required view in
 * the inflated layout, stores it in the fragment's fields, and sends clicks on the filter button
 * and on the panel's close control to the fragment's onClick. unbind clears those fields and
 * listeners, and calling it a second time throws.
 */
package com.fenveto.module.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class AlbumHomeFrag_ViewBinding implements Unbinder {
    private AlbumHomeFrag target;
    /**
     * The clicked views are kept so that unbind can detach the listeners set on them.
     */
    public View albumFilterView;
    public View filterCloseView;

    public AlbumHomeFrag_ViewBinding(final AlbumHomeFrag target, View source) {
        this.target = target;

        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_filter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'list_filter'", RecyclerView.class);
        target.list_album_filter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_album_filter, "field 'list_album_filter'", RecyclerView.class);
        target.list_album = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_album, "field 'list_album'", RecyclerView.class);
        target.ll_filter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
        View view;
        // If the id is missing from the layout, findRequiredView throws, and the message names the
        // field and the method.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_album_filter, "field 'iv_album_filter' and method 'onClick'");
        target.iv_album_filter = butterknife.internal.Utils.castView(view, R.id.iv_album_filter, "field 'iv_album_filter'", ImageView.class);
        albumFilterView = view;
        // The debouncing listener drops a repeat click that follows closely, then forwards the
        // click to the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.filter_close, "method 'onClick'");
        filterCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        AlbumHomeFrag target = this.target;
        // target also marks whether the bindings are live: it is set to null below, so a second
        // unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.list_filter = null;
        target.list_album_filter = null;
        target.list_album = null;
        target.ll_filter = null;
        target.iv_album_filter = null;

        // The listeners are removed before the references are dropped, so these views no longer
        // call into the fragment.
        albumFilterView.setOnClickListener(null);
        albumFilterView = null;
        filterCloseView.setOnClickListener(null);
        filterCloseView = null;
    }
}
