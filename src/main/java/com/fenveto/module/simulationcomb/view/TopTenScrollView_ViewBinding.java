/*
 * Connects TopTenScrollView's annotated fields to views in its inflated layout and wires both
 * unlock buttons to onClickUseRequest. The constructor resolves each id in source and writes the
 * result into the target. unbind reverses this by clearing the fields and click listeners, and it
 * refuses a second call. ButterKnife.bind locates this class by the target's class name plus
 * _ViewBinding, so the name has to stay in that form.
 */
package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class TopTenScrollView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private TopTenScrollView target;
    /**
     * Kept so unbind can detach the click listeners after the target's own references have been
     * nulled.
     */
    public View useBuyView;
    public View useSellView;

    public TopTenScrollView_ViewBinding(TopTenScrollView target, View source) {
        this.target = target;

        // Each lookup throws, with a message naming the field, when the id is missing or the view
        // has another type. A layout change that breaks a binding therefore fails at bind time
        // rather than later.
        target.buy_top_ten_list = Utils.findRequiredViewAsType(source, R.id.buy_top_ten_list, "field 'buy_top_ten_list'", RecyclerView.class);
        target.sell_top_ten_list = Utils.findRequiredViewAsType(source, R.id.sell_top_ten_list, "field 'sell_top_ten_list'", RecyclerView.class);
        target.ll_top_buy = Utils.findRequiredViewAsType(source, R.id.ll_top_buy, "field 'll_top_buy'", LinearLayout.class);
        target.ll_top_sell = Utils.findRequiredViewAsType(source, R.id.ll_top_sell, "field 'll_top_sell'", LinearLayout.class);
        target.tv_buy_top_ten = Utils.findRequiredViewAsType(source, R.id.tv_buy_top_ten, "field 'tv_buy_top_ten'", TextView.class);
        target.tv_sell_top_ten = Utils.findRequiredViewAsType(source, R.id.tv_sell_top_ten, "field 'tv_sell_top_ten'", TextView.class);
        target.view_line_one = Utils.findRequiredView(source, R.id.view_line_one, "field 'view_line_one'");
        target.view_line_tow = Utils.findRequiredView(source, R.id.view_line_tow, "field 'view_line_tow'");
        target.fl_no_permission_buy = Utils.findRequiredViewAsType(source, R.id.fl_no_permission_buy, "field 'fl_no_permission_buy'", FrameLayout.class);
        target.fl_no_permission_sell = Utils.findRequiredViewAsType(source, R.id.fl_no_permission_sell, "field 'fl_no_permission_sell'", FrameLayout.class);
        target.tv_score_buy = Utils.findRequiredViewAsType(source, R.id.tv_score_buy, "field 'tv_score_buy'", TextView.class);
        // The view is fetched once, cast into the target's field and kept in useBuyView for
        // unbind. The description names both the field and the method it feeds.
        View view = Utils.findRequiredView(source, R.id.tv_use_buy, "field 'tv_use_buy' and method 'onClickUseRequest'");
        target.tv_use_buy = Utils.castView(view, R.id.tv_use_buy, "field 'tv_use_buy'", TextView.class);
        useBuyView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous click's pass on
        // the main thread has finished, so a quick double tap does not open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUseRequest();
            }
        });
        target.tv_score_sell = Utils.findRequiredViewAsType(source, R.id.tv_score_sell, "field 'tv_score_sell'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_use_sell, "field 'tv_use_sell' and method 'onClickUseRequest'");
        target.tv_use_sell = Utils.castView(view3, R.id.tv_use_sell, "field 'tv_use_sell'", TextView.class);
        useSellView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUseRequest();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first while the target's fields stay
        // reachable.
        TopTenScrollView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.buy_top_ten_list = null;
            target.sell_top_ten_list = null;
            target.ll_top_buy = null;
            target.ll_top_sell = null;
            target.tv_buy_top_ten = null;
            target.tv_sell_top_ten = null;
            target.view_line_one = null;
            target.view_line_tow = null;
            target.fl_no_permission_buy = null;
            target.fl_no_permission_sell = null;
            target.tv_score_buy = null;
            target.tv_use_buy = null;
            target.tv_score_sell = null;
            target.tv_use_sell = null;
            // The null checks let unbind finish even if a button view was never stored.
            if (this.useBuyView != null) {
                this.useBuyView.setOnClickListener(null);
                this.useBuyView = null;
            }
            if (this.useSellView != null) {
                this.useSellView.setOnClickListener(null);
                this.useSellView = null;
            }
        }
    }
}
