/*
 * Wires a fragment's layout to RegistrationActivityFrag. The constructor looks up each required
 * view in the given root and stores it in the matching fragment field. For the tappable views it
 * also attaches a debounced listener that forwards the tapped view to the fragment's single
 * onClick. Every lookup is required, so a layout without one of these ids makes the constructor
 * throw before the later fields are set. The binding keeps its own reference to each view that got
 * a listener, while unbind has an empty body and changes nothing.
 */
package com.fenveto.module.meixActivity.frag;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegistrationActivityFrag_ViewBinding implements Unbinder {
    /**
     * Each of these fields holds a view that got a click listener in the constructor; none of them
     * is read elsewhere in this class.
     */
    public View tvLevelOneView;
    public View tvLevelTwoView;
    public View viewMaskView;
    public View tvJoinView;
    public View tvMyRankInfoView;
    public View llCountView;
    public View llWinView;
    public View llPointView;
    public View extraClickView;
    public View otherClickView;

    /**
     * Lookups run in the order written, and Utils.findRequiredView throws IllegalStateException,
     * naming the field description, when an id is absent, so an earlier failure leaves the later
     * fragment fields unset.
     */
    public RegistrationActivityFrag_ViewBinding(RegistrationActivityFrag registrationActivityFrag, View view) {
        // findRequiredViewAsType both finds and casts, so a view of another type under list_3
        // fails here with a described exception rather than later in the fragment.
        registrationActivityFrag.list = Utils.findRequiredViewAsType(view, R.id.list_3, "field 'list'", RecyclerView.class);
        // A view that is both a field and a click target is found once: it is cast for the
        // fragment field, and the uncast View is kept for the listener.
        View findViewById = Utils.findRequiredView(view, R.id.tv_level_one, "field 'tv_level_one' and method 'onClick'");
        registrationActivityFrag.tv_level_one = Utils.castView(findViewById, R.id.tv_level_one, "field 'tv_level_one'", TextView.class);
        this.tvLevelOneView = findViewById;
        // DebouncingOnClickListener drops a second click that arrives before the first one's
        // dispatch has finished, so a quick double tap reaches onClick once; the tapped view is
        // passed on so onClick can tell the sources apart by id.
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registrationActivityFrag.onClick(view);
            }
        });
        findViewById = Utils.findRequiredView(view, R.id.tv_level_two, "field 'tv_level_two' and method 'onClick'");
        registrationActivityFrag.tv_level_two = Utils.castView(findViewById, R.id.tv_level_two, "field 'tv_level_two'", TextView.class);
        this.tvLevelTwoView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registrationActivityFrag.onClick(view);
            }
        });
        // iv_click, iv_count, iv_win and iv_point are bound by type only and get no listener,
        // unlike the views around them.
        registrationActivityFrag.iv_click = Utils.findRequiredViewAsType(view, R.id.iv_click_2, "field 'iv_click'", ImageView.class);
        findViewById = Utils.findRequiredView(view, R.id.view_mask, "field 'view_mask' and method 'onClick'");
        // view_mask takes the found View as it is, with no castView step.
        registrationActivityFrag.view_mask = findViewById;
        this.viewMaskView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registrationActivityFrag.onClick(view);
            }
        });
        findViewById = Utils.findRequiredView(view, R.id.tv_join, "field 'tv_join' and method 'onClick'");
        registrationActivityFrag.tv_join = Utils.castView(findViewById, R.id.tv_join, "field 'tv_join'", TextView.class);
        this.tvJoinView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registrationActivityFrag.onClick(view);
            }
        });
        registrationActivityFrag.ll_pre_registration = Utils.findRequiredViewAsType(view, R.id.ll_pre_registration, "field 'll_pre_registration'", LinearLayout.class);
        registrationActivityFrag.tv_day = Utils.findRequiredViewAsType(view, R.id.tv_day, "field 'tv_day'", TextView.class);
        registrationActivityFrag.tv_hour = Utils.findRequiredViewAsType(view, R.id.tv_hour, "field 'tv_hour'", TextView.class);
        registrationActivityFrag.tv_minute = Utils.findRequiredViewAsType(view, R.id.tv_minute, "field 'tv_minute'", TextView.class);
        findViewById = Utils.findRequiredView(view, R.id.tv_my_rank_info, "field 'tv_my_rank_info' and method 'onClick'");
        registrationActivityFrag.tv_my_rank_info = Utils.castView(findViewById, R.id.tv_my_rank_info, "field 'tv_my_rank_info'", TextView.class);
        this.tvMyRankInfoView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registrationActivityFrag.onClick(view);
            }
        });
        registrationActivityFrag.tv_join_count = Utils.findRequiredViewAsType(view, R.id.tv_join_count, "field 'tv_join_count'", TextView.class);
        registrationActivityFrag.ll_rank_title = Utils.findRequiredViewAsType(view, R.id.ll_rank_title, "field 'll_rank_title'", LinearLayout.class);
        registrationActivityFrag.ll_rank_area = Utils.findRequiredViewAsType(view, R.id.ll_rank_area, "field 'll_rank_area'", LinearLayout.class);
        findViewById = Utils.findRequiredView(view, R.id.ll_count, "field 'll_count' and method 'onClick'");
        registrationActivityFrag.ll_count = Utils.castView(findViewById, R.id.ll_count, "field 'll_count'", LinearLayout.class);
        this.llCountView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registrationActivityFrag.onClick(view);
            }
        });
        registrationActivityFrag.iv_count = Utils.findRequiredViewAsType(view, R.id.iv_count_2, "field 'iv_count'", ImageView.class);
        findViewById = Utils.findRequiredView(view, R.id.ll_win, "field 'll_win' and method 'onClick'");
        registrationActivityFrag.ll_win = Utils.castView(findViewById, R.id.ll_win, "field 'll_win'", LinearLayout.class);
        this.llWinView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registrationActivityFrag.onClick(view);
            }
        });
        registrationActivityFrag.iv_win = Utils.findRequiredViewAsType(view, R.id.iv_win_2, "field 'iv_win'", ImageView.class);
        findViewById = Utils.findRequiredView(view, R.id.ll_point, "field 'll_point' and method 'onClick'");
        registrationActivityFrag.ll_point = Utils.castView(findViewById, R.id.ll_point, "field 'll_point'", LinearLayout.class);
        this.llPointView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registrationActivityFrag.onClick(view);
            }
        });
        registrationActivityFrag.iv_point = Utils.findRequiredViewAsType(view, R.id.iv_point_2, "field 'iv_point'", ImageView.class);
        // tv_function_description and tv_rule get no fragment field; they are bound only as click
        // sources, held in extraClickView and otherClickView.
        View clickView = Utils.findRequiredView(view, R.id.tv_function_description, "method 'onClick'");
        this.extraClickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registrationActivityFrag.onClick(view);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_rule, "method 'onClick'");
        this.otherClickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                registrationActivityFrag.onClick(view);
            }
        });
    }
    /**
     * Empty body: the fragment fields and click listeners set in the constructor stay in place
     * after unbind is called.
     */
    @Override public void unbind() { }
}
