/*
 * ButterKnife binding that ButterKnife.bind(this) in initView uses. Its constructor fills the row
 * container, error panel, loading container and skeleton view fields from the inflated layout and
 * throws if any id is missing. It also attaches a debounced click listener to the error panel that
 * calls clickRetry. unbind leaves all fields and the listener in place.
 */
package com.fenveto.widget.loadingview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.SkeletonLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomListLoadingView_ViewBinding implements Unbinder {
    public CustomListLoadingView_ViewBinding(final CustomListLoadingView target, View source) {
        target.ll_load_container = Utils.findRequiredViewAsType(source, R.id.ll_load_container, "field 'll_load_container'", LinearLayout.class);
        // One view serves as both the bound field and the click target, so its lookup description
        // names both. The text appears in the exception if the id is missing.
        View findViewById = Utils.findRequiredView(source, R.id.ll_error_internet, "field 'll_error_internet' and method 'clickRetry'");
        target.ll_error_internet = Utils.castView(findViewById, R.id.ll_error_internet, "field 'll_error_internet'", LinearLayout.class);
        // Keeps a reference to the view that holds the retry click listener.
        this.errorInternetView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickRetry();
            }
        });
        target.rl_show_loading = Utils.findRequiredViewAsType(source, R.id.rl_show_loading, "field 'rl_show_loading'", RelativeLayout.class);
        target.skeleton_view = Utils.findRequiredViewAsType(source, R.id.skeleton_view, "field 'skeleton_view'", SkeletonLoadingView.class);
    }

    public View errorInternetView;
    @Override public void unbind() { }
}
