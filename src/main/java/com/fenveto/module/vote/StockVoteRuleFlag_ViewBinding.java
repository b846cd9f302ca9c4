package com.fenveto.module.vote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import i.b.b;
import i.b.c;

public class StockVoteRuleFlag_ViewBinding implements Unbinder {
    public View backView;

    /**
     * Binds the rule text view. The back button calls the no-argument onClick, which leaves
     * through resetMainTab.
     */
    public StockVoteRuleFlag_ViewBinding(final StockVoteRuleFlag target, View source) {
        target.tvActivityRule = c.d(source, R.id.tvActivityRule, "field 'tvActivityRule'", TextView.class);
        backView = c.c(source, R.id.back, "method 'onClick'");
        backView.setOnClickListener(new b() {
            public void a(View p0) {
                target.onClick();
            }
        });
    }
}
