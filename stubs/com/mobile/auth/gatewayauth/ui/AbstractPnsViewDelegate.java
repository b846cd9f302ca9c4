// Stand-in for Aliyun number authentication SDK (com.mobile.auth.gatewayauth): delegate that fills in a custom layout of the sign-in page once it is inflated.
package com.mobile.auth.gatewayauth.ui;

import android.content.Context;
import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;
    private Context context;

    public abstract void onViewCreated(View view);

    public void setRootView(View rootView) {
        this.rootView = rootView;
        this.context = rootView == null ? null : rootView.getContext();
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
