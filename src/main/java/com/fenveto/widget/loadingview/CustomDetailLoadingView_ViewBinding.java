/*
 * ButterKnife binding that ButterKnife.bind(this) in setLoadingLayout uses. Its constructor fills
 * the skeleton view, error panel and loading container fields from the inflated layout and throws
 * if any id is missing. It also puts a debounced click listener on the error panel that calls
 * clickRetry, so rapid repeated taps are dropped. unbind leaves all fields and the listener in
 * place.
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

public class CustomDetailLoadingView_ViewBinding implements Unbinder {
    public CustomDetailLoadingView_ViewBinding(final CustomDetailLoadingView target, View source) {
        target.skeleton_view = Utils.findRequiredViewAsType(source, R.id.skeleton_view, "field 'skeleton_view'", SkeletonLoadingView.class);

        // This one view is both a bound field and a click target, so its description names both.
        // The description text appears in the exception if the id is missing.
        View findViewById = Utils.findRequiredView(source, R.id.ll_error_internet, "field 'll_error_internet' and method 'clickRetry'");
        target.ll_error_internet = Utils.castView(findViewById, R.id.ll_error_internet, "field 'll_error_internet'", LinearLayout.class);
        // Keeps the error panel view that holds the retry click listener.
        this.errorInternetView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickRetry();
            }
        });
        target.rl_show_loading = Utils.findRequiredViewAsType(source, R.id.rl_show_loading, "field 'rl_show_loading'", RelativeLayout.class);
    }

    public View errorInternetView;
    @Override public void unbind() { }
}
