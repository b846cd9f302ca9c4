/*
 * Looks up the header's five views by id in the inflated layout and assigns them to its fields; a
 * missing view fails the lookup with the quoted field name in its message.
 */
package com.fenveto.module.album.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AlbumDetailHeadView_ViewBinding implements Unbinder {
  public AlbumDetailHeadView_ViewBinding(AlbumDetailHeadView target, View source) {
    // The ids end in _2 while the field names do not, so the layout ids alone decide which view
    // each field receives.
    target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album_2, "field 'iv_album'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'tv_count'", TextView.class);
    target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count_2, "field 'tv_read_count'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc_2, "field 'tv_desc'", TextView.class);
    target.list_filter = Utils.findRequiredViewAsType(source, R.id.list_filter_2, "field 'list_filter'", RecyclerView.class);
  }
  @Override public void unbind() { }
}
