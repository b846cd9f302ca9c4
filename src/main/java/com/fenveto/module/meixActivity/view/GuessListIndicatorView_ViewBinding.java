/*
 * Wires GuessListIndicatorView to its inflated layout: the constructor looks up each bound view in
 * source, stores it in the matching target field, and hangs click listeners on the two sort
 * containers that forward to clickSortTime and clickSortRate.
 */
package com.fenveto.module.meixActivity.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GuessListIndicatorView_ViewBinding implements Unbinder {
    public GuessListIndicatorView_ViewBinding(final GuessListIndicatorView target, View source) {
        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout without these ids fails at construction.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_3, "field 'indicator'", MagicIndicator.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_sort_time, "field 'll_sort_time' and method 'clickSortTime'");
        target.ll_sort_time = Utils.castView(view, R.id.ll_sort_time, "field 'll_sort_time'", LinearLayout.class);
        sortTimeView = view;
        // The debouncing listener drops a repeat click that comes in before the first has been
        // handled, so a fast double tap toggles the order once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSortTime();
            }
        });
        target.iv_sort_time = Utils.findRequiredViewAsType(source, R.id.iv_sort_time, "field 'iv_sort_time'", ImageView.class);
        target.tv_sort_time = Utils.findRequiredViewAsType(source, R.id.tv_sort_time, "field 'tv_sort_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sort_rate, "field 'll_sort_rate' and method 'clickSortRate'");
        target.ll_sort_rate = Utils.castView(view, R.id.ll_sort_rate, "field 'll_sort_rate'", LinearLayout.class);
        sortRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSortRate();
            }
        });
        target.iv_sort_rate = Utils.findRequiredViewAsType(source, R.id.iv_sort_rate, "field 'iv_sort_rate'", ImageView.class);
        target.tv_sort_rate = Utils.findRequiredViewAsType(source, R.id.tv_sort_rate, "field 'tv_sort_rate'", TextView.class);
    }

    public View sortTimeView;
    public View sortRateView;
    /**
     * unbind does nothing, so the fields, listeners and the two view references stay set after it
     * is called.
     */
    @Override public void unbind() { }
}
