/*
 * Binds MySubscribeFrag's views from the source view and sends clicks on tv_my_group and iv_back
 * to target.onClick, which branches on the view id. Both listeners are DebouncingOnClickListener,
 * which ignores rapid repeat clicks. The clicked views are kept in tvMyGroupClickView and
 * onClickView. unbind is empty, so no fields or listeners are cleared.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MySubscribeFrag_ViewBinding implements Unbinder {
    public MySubscribeFrag_ViewBinding(final MySubscribeFrag target, View source) {
        target.magicIndicator = butterknife.internal.Utils.findRequiredViewAsType(source,R.id.mg_indicator,"field 'magicIndicator'", MagicIndicator.class);
        View view;
        // This view is looked up once and serves as both the bound field and a click source, so
        // the error text names both.
        view = butterknife.internal.Utils.findRequiredView(source,R.id.tv_my_group,"field 'tv_my_group' and method 'onClick'");
        target.tv_my_group = butterknife.internal.Utils.castView(view,R.id.tv_my_group,"field 'tv_my_group'", TextView.class);
        tvMyGroupClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View arge) {
                target.onClick(arge);
            }
        });
        // iv_back is wired for clicks only and has no field on the target.
        view = butterknife.internal.Utils.findRequiredView(source,R.id.iv_back,"method 'onClick'");
        onClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View arge) {
                target.onClick(arge);
            }
        });
    }

    public View tvMyGroupClickView;
    public View onClickView;
    @Override public void unbind() { }
}
