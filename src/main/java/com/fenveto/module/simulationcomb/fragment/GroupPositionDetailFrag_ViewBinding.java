/*
 * Binds the position detail page's scroll views, two recycler lists, card view and text and image
 * views into the target's fields. It also attaches debounced listeners that call the fragment's
 * no-argument clickExRight and clickProfitAnalysis methods. Lookups run in constructor order, and
 * the first missing or mistyped id throws, leaving later fields and listeners unset.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.MyHorizontalScrollView;

public class GroupPositionDetailFrag_ViewBinding implements Unbinder {
    /**
     * The two clickable views, held here once their listeners are attached; only tv_ex_right is
     * also given to the target as a field.
     */
    public View exRightView;
    public View profitAnalysisView;

    public GroupPositionDetailFrag_ViewBinding(GroupPositionDetailFrag target, View source) {

        target.title_scrollview = Utils.findRequiredViewAsType(source, R.id.title_scrollview, "field 'title_scrollview'", MyHorizontalScrollView.class);
        target.content_scrollview = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'content_scrollview'", MyHorizontalScrollView.class);
        target.left_container_recyclerView = Utils.findRequiredViewAsType(source, R.id.left_container_recyclerView, "field 'left_container_recyclerView'", RecyclerView.class);
        target.right_container_recyclerView = Utils.findRequiredViewAsType(source, R.id.right_container_recyclerView, "field 'right_container_recyclerView'", RecyclerView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
        target.iv_day_income_up = Utils.findRequiredViewAsType(source, R.id.iv_day_income_up, "field 'iv_day_income_up'", ImageView.class);
        target.iv_day_income_down = Utils.findRequiredViewAsType(source, R.id.iv_day_income_down, "field 'iv_day_income_down'", ImageView.class);
        target.tv_stock_name = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
        // Looked up once, cast into the target's TextView field and kept as exRightView, so the
        // field, the stored view and the listener all refer to one object.
        View view = Utils.findRequiredView(source, R.id.tv_ex_right, "field 'tv_ex_right' and method 'clickExRight'");
        target.tv_ex_right = Utils.castView(view, R.id.tv_ex_right, "field 'tv_ex_right'", TextView.class);
        exRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, since clickExRight takes no argument.
                target.clickExRight();
            }
        }
        );
        // The view variable is reused here; tv_profit_analysis gets no target field, only this
        // binding's reference and its listener.
        view = Utils.findRequiredView(source, R.id.tv_profit_analysis, "method 'clickProfitAnalysis'");
        profitAnalysisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickProfitAnalysis();
            }
        }
        );
    }

    public void unbind() {}

}
