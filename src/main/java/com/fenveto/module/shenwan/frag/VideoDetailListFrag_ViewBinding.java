/*
 * Binds VideoDetailListFrag's refresh layout and pager fields to their views by resource id, and
 * gives the back button a debounced listener that calls clickBack, keeping that button in
 * backView. Any lookup failure happens in the constructor.
 */
package com.fenveto.module.shenwan.frag;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class VideoDetailListFrag_ViewBinding implements Unbinder {
    public View backView;

    public VideoDetailListFrag_ViewBinding(VideoDetailListFrag target, View view) {
        target.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
        target.view_pager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'view_pager'", ViewPager2.class);
        // btn_back has no field on the fragment; it is only located so that its listener can be
        // attached.
        View view2131297605 = Utils.findRequiredView(view, R.id.btn_back, "method 'clickBack'");
        backView = view2131297605;
        view2131297605.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
    }
    @Override public void unbind() { }
}
