/*
 * Binds TotalRankFrag's views: it looks up each view by id inside the given root view, casts it,
 * and assigns it to the fragment's public field. It also attaches debounced click listeners that
 * call the fragment's date-selection and prize-pool methods. The root must be the inflated
 * fragment layout, because a missing id makes the required-view lookups fail.
 */
package com.fenveto.module.orghomepage.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;

public class TotalRankFrag_ViewBinding implements Unbinder {

    /**
     * These hold the two clickable views that got listeners; unbind leaves them and their
     * listeners in place.
     */
    public View selectDateView;
    public View poolView;

    public TotalRankFrag_ViewBinding(TotalRankFrag target, View source) {
        // The description string is used only in the error raised when the id is absent from the
        // layout.
        View selectDate = butterknife.internal.Utils.findRequiredView(source, R.id.ll_select_date, "field 'll_select_date' and method 'onLLSelectDateClicked'");
        target.ll_select_date = butterknife.internal.Utils.castView(selectDate, R.id.ll_select_date, "field 'll_select_date'", LinearLayout.class);
        selectDateView = selectDate;
        // DebouncingOnClickListener ignores clicks that follow too closely after another, so a
        // fast double tap opens one date dialog.
        selectDate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLLSelectDateClicked();
            }
        });
        // Layout ids with a "_2" suffix are mapped onto fields without the suffix, such as
        // recycler_view_group.
        target.recycler_view_group = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view_group_2, "field 'recycler_view_group'", RecyclerView.class);
        target.ll_head = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.loading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
        target.industry_select = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.industry_select_2, "field 'industry_select'", IndustrySelectComponent.class);
        target.tv_month = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_month_2, "field 'tv_month'", TextView.class);
        target.tv_rate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_rate_2, "field 'tv_rate'", TextView.class);
        target.tv_prizePool = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_prize_pool, "field 'tv_prizePool'", TextView.class);
        target.iv_pool_lock = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_pool_lock, "field 'iv_pool_lock'", ImageView.class);
        target.tv_comb_num = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_comb_num_2, "field 'tv_comb_num'", TextView.class);
        target.tv_operation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
        target.tv_score_desc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_score_desc, "field 'tv_score_desc'", TextView.class);
        // The pool row is both a bound field and the click target for gameRuleClicked, which shows
        // the locked-pool toast.
        View pool = butterknife.internal.Utils.findRequiredView(source, R.id.ll_pool, "field 'll_pool' and method 'gameRuleClicked'");
        target.ll_pool = butterknife.internal.Utils.castView(pool, R.id.ll_pool, "field 'll_pool'", LinearLayout.class);
        poolView = pool;
        pool.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gameRuleClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
