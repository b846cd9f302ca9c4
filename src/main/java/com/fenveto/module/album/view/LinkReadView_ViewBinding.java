/*
 * Fills the list_group RecyclerView and ll_link_read LinearLayout fields of a LinkReadView from
 * the given source view, failing if either id is absent; unbind releases nothing, so both fields
 * keep their views.
 */
package com.fenveto.module.album.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class LinkReadView_ViewBinding implements Unbinder {
    public LinkReadView_ViewBinding(LinkReadView target, View source) {
        target.list_group = Utils.findRequiredViewAsType(source, R.id.list_group, "field 'list_group'", RecyclerView.class);
        target.ll_link_read = Utils.findRequiredViewAsType(source, R.id.ll_link_read, "field 'll_link_read'", LinearLayout.class);
    }
    @Override public void unbind() { }
}
