/*
 * Copies fourteen child views of a StockFirstRecommendView out of an inflated layout into the
 * target's fields. Each view is looked up by its resource id and checked against the expected
 * class. The constructor does all the work in one pass, so the target's fields are filled as soon
 * as the binding object is built. unbind does nothing.
 */
package com.fenveto.module.newselfstock.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.component.FollowButton;

import butterknife.internal.Utils;

public class StockFirstRecommendView_ViewBinding implements Unbinder {
    /**
     * Every lookup is required. If the id is absent under source, or the view is not of the stated
     * class, ButterKnife throws, and the quoted field description names the failing field in the
     * message. The layout and these ids must therefore change together.
     */
    public StockFirstRecommendView_ViewBinding(StockFirstRecommendView target, View source) {
        target.tv_first_rec = Utils.findRequiredViewAsType(source, R.id.tv_first_rec, "field 'tv_first_rec'", TextView.class);
        target.my_comb_user_head_view = Utils.findRequiredViewAsType(source, R.id.my_comb_user_head_view, "field 'my_comb_user_head_view'", MeixUserHeadView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_org_position = Utils.findRequiredViewAsType(source, R.id.tv_org_position, "field 'tv_org_position'", TextView.class);
        target.tv_activity_info = Utils.findRequiredViewAsType(source, R.id.tv_activity_info, "field 'tv_activity_info'", TextView.class);
        target.ll_position_info = Utils.findRequiredViewAsType(source, R.id.ll_position_info, "field 'll_position_info'", LinearLayout.class);
        // tv_function is typed as a FollowButton rather than a TextView, so the layout element
        // with this id must be that widget or the cast check throws.
        target.tv_function = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tv_function'", FollowButton.class);

        target.tv_update_date = Utils.findRequiredViewAsType(source, R.id.tv_update_date, "field 'tv_update_date'", TextView.class);
        target.tv_stock_name = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
        target.tv_stock_code = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'tv_stock_code'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_start_position = Utils.findRequiredViewAsType(source, R.id.tv_start_position, "field 'tv_start_position'", TextView.class);
        target.tv_end_position = Utils.findRequiredViewAsType(source, R.id.tv_end_position, "field 'tv_end_position'", TextView.class);
        target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    }

    /**
     * Nothing is cleared here, so the target keeps its view references after unbind is called.
     */
    @Override public void unbind() { }
}
