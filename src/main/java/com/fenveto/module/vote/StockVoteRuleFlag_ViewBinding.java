/*
 * Binds the rule page's one text view by id and routes the back button's debounced clicks to the
 * page's no-argument onClick; unbind releases nothing.
 */
package com.fenveto.module.vote;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StockVoteRuleFlag_ViewBinding implements Unbinder {
    public View backView;

    public StockVoteRuleFlag_ViewBinding(final StockVoteRuleFlag target, View source) {
        target.tvActivityRule = Utils.findRequiredViewAsType(source, R.id.tvActivityRule, "field 'tvActivityRule'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }
    @Override public void unbind() { }
}
