/*
 * Binds the views of an equity dialog layout onto the fields of EquityDialog and wires its click
 * handlers. The constructor runs every lookup in a fixed sequence, and each one is required. A
 * missing id or a wrong view type stops binding with an exception and leaves every field after
 * that point unassigned. Clicks go to one of two target methods: onClick for the tv_sure,
 * tv_subtract, tv_comb_name, cancel and click_9 views, and onTabClick for the six time tabs. Each
 * call passes the tapped view.
 */
package com.fenveto.module.mine.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class EquityDialog_ViewBinding implements Unbinder {
    /**
     * Each of these fields keeps a reference to a view that was given a click listener.
     */
    public View subtractView;
    public View sureView;
    public View combNameView;
    public View timeOneView;
    public View timeTwoView;
    public View timeThreeView;
    public View timeFourView;
    public View timeFiveView;
    public View timeSixView;
    public View cancel;
    public View actionView;

    /**
     * source is the root searched for every id. Ids with a numeric suffix, such as tv_title_4,
     * fill target fields named without the suffix, so a field name and its id name can differ.
     */
    public EquityDialog_ViewBinding(final EquityDialog target, View source) {

        // The quoted description is used only in the exception message when the view is missing or
        // has another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_4,"field 'tv_title'", TextView.class);

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name,"field 'tv_name'", TextView.class);

        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score_2,"field 'tv_score'", TextView.class);

        target.tv_my_score = Utils.findRequiredViewAsType(source, R.id.tv_my_score_3,"field 'tv_my_score'", TextView.class);

        target.tv_use = Utils.findRequiredViewAsType(source, R.id.tv_use,"field 'tv_use'", TextView.class);

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_3,"field 'tv_time'", TextView.class);

        target.tv_use_count = Utils.findRequiredViewAsType(source, R.id.tv_use_count,"field 'tv_use_count'", TextView.class);

        target.ll_select_comb = Utils.findRequiredViewAsType(source, R.id.ll_select_comb,"field 'll_select_comb'", LinearLayout.class);

        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips_2,"field 'tv_tips'", TextView.class);

        target.rl_set_use_count = Utils.findRequiredViewAsType(source, R.id.rl_set_use_count,"field 'rl_set_use_count'", RelativeLayout.class);

        // A view that is both a field and a click target is looked up once and cast into the
        // field, and that same instance gets the listener.
        View view = Utils.findRequiredView(source, R.id.tv_sure_2,"field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure_2,"field 'tv_sure'", TextView.class);
        sureView = view;
        // A DebouncingOnClickListener drops further clicks from these listeners until the main
        // thread re-enables them on its next pass, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // onClick receives the tapped view rather than a fixed field, so the target has to
                // tell the buttons apart by view id.
                target.onClick(source);
            }
        });

        target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn_2,"field 'll_btn'", LinearLayout.class);

        target.seekbar_equity = Utils.findRequiredViewAsType(source, R.id.seekbar_equity,"field 'seekbar_equity'", SeekBar.class);

        target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count_2,"field 'tv_total_count'", TextView.class);

        target.tv_current_count = Utils.findRequiredViewAsType(source, R.id.tv_current_count,"field 'tv_current_count'", TextView.class);

        // tv_subtract follows the same pattern: it is stored as a field and as subtractView, and
        // it routes to onClick.
        view = Utils.findRequiredView(source, R.id.tv_subtract,"field 'tv_subtract' and method 'onClick'");
        target.tv_subtract = Utils.castView(view, R.id.tv_subtract,"field 'tv_subtract'", TextView.class);
        subtractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        target.ll_use_count = Utils.findRequiredViewAsType(source, R.id.ll_use_count,"field 'll_use_count'", LinearLayout.class);

        // Tapping the combination-name view also goes to onClick, which it shares with the tv_sure
        // and tv_subtract views.
        view = Utils.findRequiredView(source, R.id.tv_comb_name_2,"field 'tv_comb_name' and method 'onClick'");
        target.tv_comb_name = Utils.castView(view, R.id.tv_comb_name_2,"field 'tv_comb_name'", TextView.class);
        combNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time,"field 'll_time'", LinearLayout.class);

        target.ll_download = Utils.findRequiredViewAsType(source, R.id.ll_download,"field 'll_download'", LinearLayout.class);

        target.tv_report_comb_name = Utils.findRequiredViewAsType(source, R.id.tv_report_comb_name,"field 'tv_report_comb_name'", TextView.class);

        // All six time tabs call onTabClick in the same way, so the handler must branch on the
        // tapped tab it receives.
        view = Utils.findRequiredView(source, R.id.tv_time_one_2,"field 'tv_time_one' and method 'onTabClick'");
        target.tv_time_one = Utils.castView(view, R.id.tv_time_one_2,"field 'tv_time_one'", TextView.class);
        timeOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onTabClick(source);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_time_two_2,"field 'tv_time_two' and method 'onTabClick'");
        target.tv_time_two = Utils.castView(view, R.id.tv_time_two_2,"field 'tv_time_two'", TextView.class);
        timeTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onTabClick(source);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_time_three_2,"field 'tv_time_three' and method 'onTabClick'");
        target.tv_time_three = Utils.castView(view, R.id.tv_time_three_2,"field 'tv_time_three'", TextView.class);
        timeThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onTabClick(source);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_time_four_2,"field 'tv_time_four' and method 'onTabClick'");
        target.tv_time_four = Utils.castView(view, R.id.tv_time_four_2,"field 'tv_time_four'", TextView.class);
        timeFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onTabClick(source);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_time_five_2,"field 'tv_time_five' and method 'onTabClick'");
        target.tv_time_five = Utils.castView(view, R.id.tv_time_five_2,"field 'tv_time_five'", TextView.class);
        timeFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onTabClick(source);
            }
        });

        // Unlike the other tabs, this id has no numeric suffix, and the same id is used for both
        // the lookup and the cast.
        view = Utils.findRequiredView(source, R.id.tv_time_six,"field 'tv_time_six' and method 'onTabClick'");
        target.tv_time_six = Utils.castView(view, R.id.tv_time_six,"field 'tv_time_six'", TextView.class);
        timeSixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onTabClick(source);
            }
        });

        target.tv_user_email = Utils.findRequiredViewAsType(source, R.id.tv_user_email_2,"field 'tv_user_email'", TextView.class);

        // ll_success and ll_fail are bound as separate fields. The binding sets neither one's
        // visibility, so the layout and the target decide which is shown.
        target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success,"field 'll_success'", LinearLayout.class);

        target.ll_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail,"field 'll_fail'", LinearLayout.class);

        target.tv_title_fail = Utils.findRequiredViewAsType(source, R.id.tv_title_fail,"field 'tv_title_fail'", TextView.class);

        target.tv_my_score_fail = Utils.findRequiredViewAsType(source, R.id.tv_my_score_fail,"field 'tv_my_score_fail'", TextView.class);

        // cancel has no target field. It is only a click source, and its view is kept in this
        // binding's own field.
        view = Utils.findRequiredView(source, R.id.cancel,"method 'onClick'");
        cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        // click_9 is also click-only and shares onClick with the others, so its id is the only
        // thing that distinguishes it there.
        view = Utils.findRequiredView(source, R.id.click_9,"method 'onClick'");
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }
    @Override public void unbind() { }
}
