/*
 * Connects DealContributionFrag to its layout for ButterKnife. The constructor runs when the
 * fragment calls ButterKnife.bind; it looks up each id in the inflated source view, stores the
 * view in the fragment's public field and attaches onTabClick to the five period tabs. A missing
 * view, or one of the wrong type, makes the lookup throw with the field named in the message.
 * Between construction and unbind the binding holds the fragment in target and the tab views in
 * its own fields, and unbind may be called only once.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class DealContributionFrag_ViewBinding implements Unbinder
{
    /**
     * Null after unbind, so a second unbind fails its check and throws.
     */
    private DealContributionFrag target;

    /**
     * Tab views kept so unbind can remove the click listeners attached in the constructor; in
     * constructor order they hold tv_time_one through tv_time_five.
     */
    public View view2131302049;
    public View view2131302055;
    public View view2131302053;
    public View view2131302047;
    public View view2131302046;


    @UiThread
    public DealContributionFrag_ViewBinding(final DealContributionFrag target, View source)
    {
        this.target = target;
        target.tv_comb_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_comb_name
                , "field 'tv_comb_name'", TextView.class);

        target.tv_actual_yield_rate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_actual_yield_rate
                , "field 'tv_actual_yield_rate'", TextView.class);

        target.ll_simulation_yield_rate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_simulation_yield_rate
                , "field 'll_simulation_yield_rate'", LinearLayout.class);

        target.tv_simulation_yield_rate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_simulation_yield_rate
                , "field 'tv_simulation_yield_rate'", TextView.class);

        target.ll_excess_yield_rate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_excess_yield_rate
                , "field 'll_excess_yield_rate'", LinearLayout.class);

        target.tv_excess_yield_rate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_excess_yield_rate
                , "field 'tv_excess_yield_rate'", TextView.class);

        target.tv_trade_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_trade_count
                , "field 'tv_trade_count'", TextView.class);

        target.tv_trade_secumain_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_trade_secumain_count
                , "field 'tv_trade_secumain_count'", TextView.class);

        target.tv_trade_yield_rate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_trade_yield_rate
                , "field 'tv_trade_yield_rate'", TextView.class);

        target.ll_head = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_head
                , "field 'll_head'", LinearLayout.class);

        target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list
                , "field 'list'", RecyclerView.class);
        // Each tab view is first fetched as a plain View so the same object can be kept for
        // unbind, then cast for the fragment's TextView field.
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_time_one, "field 'tv_time_one' and method 'onTabClick'");
        target.tv_time_one = butterknife.internal.Utils.castView(view, R.id.tv_time_one, "field 'tv_time_one'", TextView.class);
        view2131302049 = view;
        // DebouncingOnClickListener drops clicks that follow too soon after one it has passed on,
        // so a quick double tap reaches onTabClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onTabClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_time_two, "field 'tv_time_two' and method 'onTabClick'");
        target.tv_time_two = butterknife.internal.Utils.castView(view, R.id.tv_time_two, "field 'tv_time_two'", TextView.class);
        view2131302055 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onTabClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_time_three, "field 'tv_time_three' and method 'onTabClick'");
        target.tv_time_three = butterknife.internal.Utils.castView(view, R.id.tv_time_three, "field 'tv_time_three'", TextView.class);
        view2131302053 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onTabClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_time_four, "field 'tv_time_four' and method 'onTabClick'");
        target.tv_time_four = butterknife.internal.Utils.castView(view, R.id.tv_time_four, "field 'tv_time_four'", TextView.class);
        view2131302047 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onTabClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_time_five, "field 'tv_time_five' and method 'onTabClick'");
        target.tv_time_five = butterknife.internal.Utils.castView(view, R.id.tv_time_five, "field 'tv_time_five'", TextView.class);
        view2131302046 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onTabClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // target is read and cleared first, so a repeated call fails the check instead of acting
        // on a released fragment.
        DealContributionFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_comb_name = null;
        target.tv_actual_yield_rate = null;
        target.ll_simulation_yield_rate = null;
        target.tv_simulation_yield_rate = null;
        target.ll_excess_yield_rate = null;
        target.tv_excess_yield_rate = null;
        target.tv_trade_count = null;
        target.tv_trade_secumain_count = null;
        target.tv_trade_yield_rate = null;
        target.ll_head = null;
        target.list = null;
        target.tv_time_one = null;
        target.tv_time_two = null;
        target.tv_time_three = null;
        target.tv_time_four = null;
        target.tv_time_five = null;

        // Listeners are removed from the stored tab views so those views no longer reference the
        // fragment captured by the listeners.
        view2131302049.setOnClickListener(null);
        view2131302049 = null;
        view2131302055.setOnClickListener(null);
        view2131302055 = null;
        view2131302053.setOnClickListener(null);
        view2131302053 = null;
        view2131302047.setOnClickListener(null);
        view2131302047 = null;
        view2131302046.setOnClickListener(null);
        view2131302046 = null;
    }
}
