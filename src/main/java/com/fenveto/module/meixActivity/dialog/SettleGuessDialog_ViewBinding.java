/*
 * Wires a SettleGuessDialog to its inflated layout. The constructor finds six views by id in
 * source, casts each to its widget type and stores it in the dialog's public fields. It also
 * routes taps on tv_confirm to clickConfirm. Every lookup is required, so a layout missing any of
 * these ids fails while binding rather than on first use.
 */
package com.fenveto.module.meixActivity.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettleGuessDialog_ViewBinding implements Unbinder {
    /**
     * Keeps the tv_confirm view that receives the click listener set below.
     */
    public View view2131300890;

    public SettleGuessDialog_ViewBinding(final SettleGuessDialog target, View source) {
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.recycler_view_reason = Utils.findRequiredViewAsType(source, R.id.recycler_view_reason, "field 'recycler_view_reason'", RecyclerView.class);
        // tv_confirm is looked up once and serves as both the field value and the click target, so
        // the lookup message names both uses.
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'clickConfirm'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        view2131300890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm();
            }
        });
        target.tv_new_price = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tv_new_price'", TextView.class);
        target.tv_up_rate = Utils.findRequiredViewAsType(source, R.id.tv_up_rate, "field 'tv_up_rate'", TextView.class);
        target.iv_win_lose = Utils.findRequiredViewAsType(source, R.id.iv_win_lose, "field 'iv_win_lose'", ImageView.class);
    }
    @Override public void unbind() { }
}
