/*
 * Binds the seven annotated view fields of BelsaVanPositionDynamicFrag from its content view and
 * routes debounced clicks on the tv_all and tv_permission tabs to clickAll and clickPermission.
 * ButterKnife.bind in initViews reaches this class by its name.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BelsaVanPositionDynamicFrag_ViewBinding implements Unbinder {
    /**
     * The two tab views, kept only so unbind can remove their listeners; allView is also the field
     * unbind checks to tell whether the bindings are still live.
     */
    public View allView;
    public View permissionView;

    /**
     * Any missing id or wrong view type throws, so source must be the content view that contains
     * all seven ids.
     */
    public BelsaVanPositionDynamicFrag_ViewBinding(final BelsaVanPositionDynamicFrag target, View source) {
        target.mRecyclerviewDynamic = Utils.findRequiredViewAsType(source, R.id.recyclerview_dynamic, "field 'mRecyclerviewDynamic'", RecyclerView.class);
        target.mIvDataEmpty = Utils.findRequiredViewAsType(source, R.id.iv_data_empty, "field 'mIvDataEmpty'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'clickAll'");
        target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
        this.allView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_permission, "field 'mTvPermission' and method 'clickPermission'");
        target.mTvPermission = Utils.castView(view, R.id.tv_permission, "field 'mTvPermission'", TextView.class);
        this.permissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPermission();
            }
        });
        target.mCbOnlySystem = Utils.findRequiredViewAsType(source, R.id.cb_only_system, "field 'mCbOnlySystem'", CheckBox.class);
        target.load_more = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'load_more'", RelativeLayout.class);
        target.no_more_data = Utils.findRequiredViewAsType(source, R.id.no_more_data, "field 'no_more_data'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A second call throws IllegalStateException because allView is already null; the seven
        // view fields on the fragment are not cleared here.
        if (this.allView != null) {
            this.allView.setOnClickListener(null);
            this.allView = null;
            this.permissionView.setOnClickListener(null);
            this.permissionView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
