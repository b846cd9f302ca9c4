/*
 * Binds StockPoolManagerFrag's views when ButterKnife.bind runs. It looks up magic_indicator as a
 * required MagicIndicator and wires iv_finish to onFinishClick through a debouncing listener,
 * which drops a repeat click that comes right after the first. unbind clears nothing.
 */
package com.fenveto.module.newselfstock;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StockPoolManagerFrag_ViewBinding implements Unbinder {
    public View finishView;

    public StockPoolManagerFrag_ViewBinding(final StockPoolManagerFrag target, View source) {
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        finishView = Utils.findRequiredView(source, R.id.iv_finish, "method 'onFinishClick'");
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
