/*
 * ButterKnife binding that ButterKnife.bind(this) in ChildLoadingView uses. Its constructor fills
 * the GIF image and failure text fields from the inflated layout and throws if either id is
 * missing. unbind leaves both fields set.
 */
package com.fenveto.widget.loadingview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class ChildLoadingView_ViewBinding implements Unbinder {
    public ChildLoadingView_ViewBinding(ChildLoadingView target, View source) {
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        target.tv_load_fail = Utils.findRequiredViewAsType(source, R.id.tv_load_fail, "field 'tv_load_fail'", TextView.class);
    }
    @Override public void unbind() { }
}
