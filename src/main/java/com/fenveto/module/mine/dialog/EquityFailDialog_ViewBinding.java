/*
 * Binds the title and score text views of EquityFailDialog and sends taps on the cancel and
 * tv_sure_2 views to its onClick, which chooses an action from the view id. tv_sure_2 is bound
 * only as a click source, not as a field. Both listeners debounce, so a quick second tap is
 * dropped.
 */
package com.fenveto.module.mine.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class EquityFailDialog_ViewBinding implements Unbinder {
    public View cancel;
    public View sure;

    public EquityFailDialog_ViewBinding(final EquityFailDialog target, View source) {
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_4,"field 'tv_title'", TextView.class);

        target.tv_my_score = Utils.findRequiredViewAsType(source, R.id.tv_my_score_3,"field 'tv_my_score'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.cancel,"method 'onClick'");
        cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_sure_2,"method 'onClick'");
        sure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }
    @Override public void unbind() { }
}
