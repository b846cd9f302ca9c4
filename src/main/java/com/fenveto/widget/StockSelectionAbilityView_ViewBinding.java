/*
 * ButterKnife binding for StockSelectionAbilityView. The constructor finds tv_level,
 * iv_achievement and fl_stock_ability in the source view and assigns them to the target's fields.
 * It also routes clicks on fl_stock_ability to onStockAbilityClick through a debouncing listener,
 * which unbind later removes.
 */
package com.fenveto.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class StockSelectionAbilityView_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can detach the click listener.
     */
    public View flStockAbilityView;

    public StockSelectionAbilityView_ViewBinding(final StockSelectionAbilityView target, View source) {
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.iv_achievement = Utils.findRequiredViewAsType(source, R.id.iv_achievement, "field 'iv_achievement'", ImageView.class);
        // findRequiredView throws with the given description if the id is missing from the source
        // layout.
        View view = Utils.findRequiredView(source, R.id.fl_stock_ability, "field 'fl_stock_ability' and method 'onStockAbilityClick'");
        target.fl_stock_ability = Utils.castView(view, R.id.fl_stock_ability, "field 'fl_stock_ability'", FrameLayout.class);
        this.flStockAbilityView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, which keeps
        // rapid taps from opening several popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onStockAbilityClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind do nothing; the target's view fields are left as
        // they are.
        if (this.flStockAbilityView != null) {
            this.flStockAbilityView.setOnClickListener(null);
            this.flStockAbilityView = null;
        }
    }
}
