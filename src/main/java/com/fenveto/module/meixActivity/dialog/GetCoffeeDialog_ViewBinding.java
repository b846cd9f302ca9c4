/*
 * Binds the coffee dialog. It assigns the two count text views to the target, then attaches
 * debounced click listeners to close and confirm that both call target.onClick with the clicked
 * view. The clickable views are kept in fields, and unbind leaves everything attached.
 */
package com.fenveto.module.meixActivity.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

public class GetCoffeeDialog_ViewBinding implements Unbinder {

    /**
     * The text views are looked up as required, so the binding fails if the layout lacks either
     * id.
     */
    public GetCoffeeDialog_ViewBinding(GetCoffeeDialog target, View source) {
        target.tv_receive = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tv_receive'", TextView.class);
        target.tv_exchange = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tv_exchange'", TextView.class);
        // close has no field on the target; only its listener is bound, and the view is kept here.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // confirm is wired the same way as close and leads to the same dismiss in onClick.
        View view1 = butterknife.internal.Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
        confirmView = view1;
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public View closeView;

    public View confirmView;


    /**
     * Does nothing, so the listeners and the target's view fields stay set.
     */
    @Override public void unbind() { }
}
