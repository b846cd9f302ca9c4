/*
 * Binds CombFilterView's time and rate containers and their texts from an inflated view tree.
 * Clicks on both containers go to its single onClick, which tells them apart by id.
 */
package com.fenveto.module.orghomepage.view;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CombFilterView_ViewBinding implements Unbinder {

    /**
     * Each container is found once and used both as the field value and as the click source. The
     * cast to RelativeLayout throws with the field name if the type differs. The text views are
     * looked up separately and also throw when absent.
     */
    public CombFilterView_ViewBinding(final CombFilterView target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.fl_time, "field 'fl_time' and method 'onClick'");
        target.fl_time = Utils.castView(view, R.id.fl_time, "field 'fl_time'", RelativeLayout.class);
        flTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tv_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_rate, "field 'rl_rate' and method 'onClick'");
        target.rl_rate = Utils.castView(view, R.id.rl_rate, "field 'rl_rate'", RelativeLayout.class);
        rlRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate_2, "field 'tv_rate'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only the two click listeners are cleared; the target's fields keep their view
        // references.
        flTimeView.setOnClickListener(null);
        rlRateView.setOnClickListener(null);
    }

    public View flTimeView;

    public View rlRateView;
}
