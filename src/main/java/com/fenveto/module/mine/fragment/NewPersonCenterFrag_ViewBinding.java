/*
 * Connects the views of a fragment's layout to that fragment's fields and methods, using the
 * ButterKnife runtime helpers. The constructor walks the inflated `source` view tree once. For
 * each id it finds the view, casts it where a type is needed, and stores it on the target
 * fragment. Views that respond to taps also get a debouncing click listener that forwards to a
 * method on the target, and this binding keeps its own reference to each such view. The fragment
 * must call `unbind()` exactly once after binding. That call nulls every injected field and
 * detaches every listener; a second call throws.
 */
package com.fenveto.module.mine.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.mine.view.NewPersonCenterAbilityView;
import com.fenveto.module.mine.view.NewPersonCenterHonourView;
import com.fenveto.module.mine.view.NewPersonCenterPerformanceTrendView;
import com.fenveto.widget.MeixUserHeadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Unbinder created per fragment view. It owns the listener registrations it adds, and the fragment
 * owns the view fields it fills in.
 */
public class NewPersonCenterFrag_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until `unbind()`. `unbind()` also reads it as the flag that tells
     * whether bindings have already been cleared.
     */
    private com.fenveto.module.mine.fragment.NewPersonCenterFrag target;

    /**
     * Each click view gets a field here even when the target also has a typed field for it.
     * `unbind()` nulls the target fields before it removes listeners, so these references are the
     * only way left to reach those views.
     */
    public View ivBackView;
    public View ivBackDefaultView;
    public View llNewView;
    public View llDeepView;
    public View tvNewEditView;
    public View ivChartView;
    public View tvNewFocusView;
    public View tvUnfoldView;
    public View rlAchievementView;
    public View tvNewUserTeamNameView;
    public View tvBackToOldView;
    public View tvWorkExperienceView;
    // Views bound only to click handlers, without a field in the fragment
    public View orgView;
    public View yanValueView;
    /**
     * Holds the `home_detail_share` view, and the next field holds `ll_influence`. Both forward to
     * the shared `onClick(View)`, which receives the tapped view as its argument.
     */
    public View extraClickView;
    public View secondExtraClickView;

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws. The quoted
     * description string then appears in the exception message. A failure partway leaves the
     * target with the fields assigned before it, and the remaining fields untouched.
     */
    public NewPersonCenterFrag_ViewBinding(final com.fenveto.module.mine.fragment.NewPersonCenterFrag target, View source) {
        this.target = target;

        // Scratch holder reused for each view that needs both a typed field and a listener. It is
        // overwritten at each such step.
        View view;
        // Several layout ids carry a numeric suffix that the field names lack, for example
        // `rl_root_2` feeding `rl_root`. Renaming a layout id therefore means editing the matching
        // `R.id` here, not just the field name.
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root_2, "field 'rl_root'", RelativeLayout.class);
        target.mQRArea = Utils.findRequiredViewAsType(source, R.id.m_qr_area, "field 'mQRArea'", LinearLayout.class);
        target.mQRimg = Utils.findRequiredViewAsType(source, R.id.m_q_rimg, "field 'mQRimg'", ImageView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view_3, "field 'nested_scroll_view'", NestedScrollView.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout_2, "field 'appbar_layout'", AppBarLayout.class);

        // For views with a click handler, the lookup and the cast are split. The untyped result
        // can then be stored in this binding for listener removal, while the typed result goes to
        // the fragment.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.btn_back, "field 'iv_back'", ImageView.class);
        this.ivBackView = view;
        // `DebouncingOnClickListener` calls `doClick` only when no other debounced click is still
        // pending. Rapid repeat taps on this or any other bound view are dropped until the main
        // thread resets it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // `onClick(v)` is shared by five sources: `btn_back`, `iv_back_default_2`,
                // `tv_work_experience`, `home_detail_share` and `ll_influence`. The clicked view
                // is passed through so the handler receives which one fired.
                target.onClick(v);
            }
        });
        

        view = Utils.findRequiredView(source, R.id.iv_back_default_2, "field 'iv_back_default' and method 'onClick'");
        target.iv_back_default = Utils.castView(view, R.id.iv_back_default_2, "field 'iv_back_default'", ImageView.class);
        this.ivBackDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        

        // Two toolbars are bound here, `toolbar` and `toolbar_default`, alongside the indicator,
        // and both back buttons above are routed to the same `onClick`.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_3, "field 'toolbar'", Toolbar.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_3, "field 'magic_indicator'", MagicIndicator.class);
        target.toolbar_default = Utils.findRequiredViewAsType(source, R.id.toolbar_default_2, "field 'toolbar_default'", Toolbar.class);
        target.ll_view_point_tab = Utils.findRequiredViewAsType(source, R.id.ll_view_point_tab, "field 'll_view_point_tab'", LinearLayout.class);
        // Bound without a target class, so the field receives a plain `View` and no cast can fail
        // here.
        target.view_tab_line = Utils.findRequiredView(source, R.id.view_tab_line, "field 'view_tab_line'");

        // The `ll_new` and `ll_deep` containers act as tab triggers. Their handlers take no
        // argument, so the fragment gets no view, only the call itself.
        view = Utils.findRequiredView(source, R.id.ll_new, "field 'll_new' and method 'clickNewTab'");
        target.ll_new = Utils.castView(view, R.id.ll_new, "field 'll_new'", LinearLayout.class);
        this.llNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNewTab();
            }
        });
        

        // Icon and label of the first tab are bound separately from their container. The container
        // gets the listener; these children only receive the container's taps if they do not
        // consume clicks themselves.
        target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new_2, "field 'iv_new'", ImageView.class);
        target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new_2, "field 'tv_new'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_deep_2, "field 'll_deep' and method 'clickDeepTab'");
        target.ll_deep = Utils.castView(view, R.id.ll_deep_2, "field 'll_deep'", LinearLayout.class);
        this.llDeepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDeepTab();
            }
        });
        

        target.iv_deep = Utils.findRequiredViewAsType(source, R.id.iv_deep_2, "field 'iv_deep'", ImageView.class);
        target.tv_deep = Utils.findRequiredViewAsType(source, R.id.tv_deep_2, "field 'tv_deep'", TextView.class);

        // `onEditClick` and the following handlers are zero-argument methods. Adding a parameter
        // to any of them on the fragment would break the calls in these anonymous listeners.
        view = Utils.findRequiredView(source, R.id.tv_new_edit, "field 'tv_new_edit' and method 'onEditClick'");
        target.tv_new_edit = Utils.castView(view, R.id.tv_new_edit, "field 'tv_new_edit'", TextView.class);
        this.tvNewEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditClick();
            }
        });
        

        // Forwards to `onChartChick`, spelled exactly as the fragment declares it. Renaming it on
        // the fragment requires changing this call too.
        view = Utils.findRequiredView(source, R.id.iv_chart, "field 'iv_chart' and method 'onChartChick'");
        target.iv_chart = Utils.castView(view, R.id.iv_chart, "field 'iv_chart'", ImageView.class);
        this.ivChartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChartChick();
            }
        });
        

        view = Utils.findRequiredView(source, R.id.tv_new_focus, "field 'tv_new_focus' and method 'clickAttendCenter'");
        target.tv_new_focus = Utils.castView(view, R.id.tv_new_focus, "field 'tv_new_focus'", TextView.class);
        this.tvNewFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAttendCenter();
            }
        });
        

        // Plain display views with no listener. They are only assigned to the fragment and later
        // nulled in `unbind()`.
        target.tv_new_name = Utils.findRequiredViewAsType(source, R.id.tv_new_name, "field 'tv_new_name'", TextView.class);
        target.tv_new_company_name = Utils.findRequiredViewAsType(source, R.id.tv_new_company_name, "field 'tv_new_company_name'", TextView.class);
        target.tv_new_vote = Utils.findRequiredViewAsType(source, R.id.tv_new_vote, "field 'tv_new_vote'", TextView.class);
        target.tv_new_fans = Utils.findRequiredViewAsType(source, R.id.tv_new_fans, "field 'tv_new_fans'", TextView.class);
        target.ll_new_fans = Utils.findRequiredViewAsType(source, R.id.ll_new_fans, "field 'll_new_fans'", LinearLayout.class);
        target.tv_new_follow = Utils.findRequiredViewAsType(source, R.id.tv_new_follow, "field 'tv_new_follow'", TextView.class);
        target.tv_new_view_count = Utils.findRequiredViewAsType(source, R.id.tv_new_view_count, "field 'tv_new_view_count'", TextView.class);
        target.ll_new_follow = Utils.findRequiredViewAsType(source, R.id.ll_new_follow, "field 'll_new_follow'", LinearLayout.class);
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head_2, "field 'ivUserHead'", MeixUserHeadView.class);
        target.tv_new_person_introduce = Utils.findRequiredViewAsType(source, R.id.tv_new_person_introduce, "field 'tv_new_person_introduce'", TextView.class);

        // The layout id `m_unfold` feeds the field `tv_unfold`. The field name and id differ, so
        // searching for one will not find the other.
        view = Utils.findRequiredView(source, R.id.m_unfold, "field 'tv_unfold' and method 'onUnfoldClick'");
        target.tv_unfold = Utils.castView(view, R.id.m_unfold, "field 'tv_unfold'", TextView.class);
        this.tvUnfoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnfoldClick();
            }
        });
        

        target.tv_user_position = Utils.findRequiredViewAsType(source, R.id.tv_user_position_2, "field 'tv_user_position'", TextView.class);
        target.view_card_line = Utils.findRequiredView(source, R.id.view_card_line_2, "field 'view_card_line'");

        // `rl_achievement_2` is cast to `RelativeLayout`. If the layout changes that container to
        // another class, `castView` throws here at bind time.
        view = Utils.findRequiredView(source, R.id.rl_achievement_2, "field 'rl_achievement' and method 'clickAchievement'");
        target.rl_achievement = Utils.castView(view, R.id.rl_achievement_2, "field 'rl_achievement'", RelativeLayout.class);
        this.rlAchievementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAchievement();
            }
        });
        

        target.tv_user_achievement = Utils.findRequiredViewAsType(source, R.id.tv_user_achievement_2, "field 'tv_user_achievement'", TextView.class);
        target.recycler_view_my_achievement = Utils.findRequiredViewAsType(source, R.id.recycler_view_my_achievement_2, "field 'recycler_view_my_achievement'", RecyclerView.class);
        target.view_achievement_line = Utils.findRequiredView(source, R.id.view_achievement_line_2, "field 'view_achievement_line'");

        // Here a text view, not a container, is the tap target. Its handler `clickTeamName` takes
        // no argument.
        view = Utils.findRequiredView(source, R.id.tv_new_user_team_name, "field 'tv_new_user_team_name' and method 'clickTeamName'");
        target.tv_new_user_team_name = Utils.castView(view, R.id.tv_new_user_team_name, "field 'tv_new_user_team_name'", TextView.class);
        this.tvNewUserTeamNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTeamName();
            }
        });
        

        target.view_team_line = Utils.findRequiredView(source, R.id.view_team_line_2, "field 'view_team_line'");
        target.ll_label_area = Utils.findRequiredViewAsType(source, R.id.ll_label_area, "field 'll_label_area'", LinearLayout.class);
        // Typed as `GroupLabelView`, so the layout must declare that exact class, or a subclass of
        // it, for this id.
        target.tag_view_other = Utils.findRequiredViewAsType(source, R.id.tag_view_other_2, "field 'tag_view_other'", GroupLabelView.class);

        view = Utils.findRequiredView(source, R.id.tv_back_to_old, "field 'tv_back_to_old' and method 'onChangeClick'");
        target.tv_back_to_old = Utils.castView(view, R.id.tv_back_to_old, "field 'tv_back_to_old'", TextView.class);
        this.tvBackToOldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeClick();
            }
        });
        

        // Shares `onClick(v)` with the back buttons; see the listener above for the full list of
        // views that reach it.
        view = Utils.findRequiredView(source, R.id.tv_work_experience, "field 'tv_work_experience' and method 'onClick'");
        target.tv_work_experience = Utils.castView(view, R.id.tv_work_experience, "field 'tv_work_experience'", TextView.class);
        this.tvWorkExperienceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        

        target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
        target.tv_career_duration = Utils.findRequiredViewAsType(source, R.id.tv_career_duration, "field 'tv_career_duration'", TextView.class);
        target.tv_domain = Utils.findRequiredViewAsType(source, R.id.tv_domain, "field 'tv_domain'", TextView.class);
        target.tv_influence = Utils.findRequiredViewAsType(source, R.id.tv_influence_2, "field 'tv_influence'", TextView.class);
        target.ll_work_info = Utils.findRequiredViewAsType(source, R.id.ll_work_info, "field 'll_work_info'", LinearLayout.class);
        target.ll_experience_card = Utils.findRequiredViewAsType(source, R.id.ll_experience_card, "field 'll_experience_card'", LinearLayout.class);
        // These three custom views are bound by type only. They get no listener here, so any tap
        // handling they have lives inside their own classes.
        target.new_person_honour_view = Utils.findRequiredViewAsType(source, R.id.new_person_honour_view, "field 'new_person_honour_view'", NewPersonCenterHonourView.class);
        target.new_person_ability_view = Utils.findRequiredViewAsType(source, R.id.new_person_ability_view, "field 'new_person_ability_view'", NewPersonCenterAbilityView.class);
        target.new_person_trend_view = Utils.findRequiredViewAsType(source, R.id.new_person_trend_view, "field 'new_person_trend_view'", NewPersonCenterPerformanceTrendView.class);
        target.ll_float_tab = Utils.findRequiredViewAsType(source, R.id.ll_float_tab_2, "field 'll_float_tab'", LinearLayout.class);
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.tv_influence_value = Utils.findRequiredViewAsType(source, R.id.tv_influence_value_2, "field 'tv_influence_value'", TextView.class);
        target.fragment_container_person_center = Utils.findRequiredViewAsType(source, R.id.fragment_container_person_center, "field 'fragment_container_person_center'", FrameLayout.class);

        // No fragment field exists for these last four views. This binding's fields are the only
        // references to them, and they exist only to carry listeners.
        view = Utils.findRequiredView(source, R.id.ll_org, "method 'clickOrg'");
        this.orgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOrg();
            }
        });
        

        // Forwards to `clickYanValue` with no argument. The name is used as it stands on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.ll_yan_value, "method 'clickYanValue'");
        this.yanValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickYanValue();
            }
        });
        

        // Share and influence views reuse the generic `onClick(v)` rather than a dedicated method.
        // The view argument is what separates them from the other callers.
        view = Utils.findRequiredView(source, R.id.home_detail_share, "method 'onClick'");
        this.extraClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        

        view = Utils.findRequiredView(source, R.id.ll_influence, "method 'onClick'");
        this.secondExtraClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
    }

    @Override
    public void unbind() {
        // Copies the target into a local variable first, because the field is cleared before the
        // fragment's fields are nulled through that copy.
        com.fenveto.module.mine.fragment.NewPersonCenterFrag target = this.target;
        // A second `unbind()` reaches this point with `target` already null and throws. Callers
        // must unbind once per binding instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared up front, so the binding counts as unbound from here on, even though clearing
        // continues below.
        this.target = null;

        // After these assignments the fragment holds no view references. Any fragment code that
        // reads these fields after `unbind()` sees null.
        target.rl_root = null;
        target.mQRArea = null;
        target.mQRimg = null;
        target.refresh_layout = null;
        target.nested_scroll_view = null;
        target.appbar_layout = null;
        target.iv_back = null;
        target.iv_back_default = null;
        target.toolbar = null;
        target.magic_indicator = null;
        target.toolbar_default = null;
        target.ll_view_point_tab = null;
        target.view_tab_line = null;
        target.ll_new = null;
        target.iv_new = null;
        target.tv_new = null;
        target.ll_deep = null;
        target.iv_deep = null;
        target.tv_deep = null;
        target.tv_new_edit = null;
        target.iv_chart = null;
        target.tv_new_focus = null;
        target.tv_new_name = null;
        target.tv_new_company_name = null;
        target.tv_new_vote = null;
        target.tv_new_fans = null;
        target.ll_new_fans = null;
        target.tv_new_follow = null;
        target.tv_new_view_count = null;
        target.ll_new_follow = null;
        target.ivUserHead = null;
        target.tv_new_person_introduce = null;
        target.tv_unfold = null;
        target.tv_user_position = null;
        target.view_card_line = null;
        target.rl_achievement = null;
        target.tv_user_achievement = null;
        target.recycler_view_my_achievement = null;
        target.view_achievement_line = null;
        target.tv_new_user_team_name = null;
        target.view_team_line = null;
        target.ll_label_area = null;
        target.tag_view_other = null;
        target.tv_back_to_old = null;
        target.tv_work_experience = null;
        target.ll_position = null;
        target.tv_career_duration = null;
        target.tv_domain = null;
        target.tv_influence = null;
        target.ll_work_info = null;
        target.ll_experience_card = null;
        target.new_person_honour_view = null;
        target.new_person_ability_view = null;
        target.new_person_trend_view = null;
        target.ll_float_tab = null;
        target.ll_head = null;
        target.tv_influence_value = null;
        target.fragment_container_person_center = null;

        // Listeners are removed through this binding's own fields. The target fields are already
        // null, and the last four views never had target fields. Each view is then released so the
        // binding no longer holds the layout tree.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.ivBackDefaultView.setOnClickListener(null);
        this.ivBackDefaultView = null;
        this.llNewView.setOnClickListener(null);
        this.llNewView = null;
        this.llDeepView.setOnClickListener(null);
        this.llDeepView = null;
        this.tvNewEditView.setOnClickListener(null);
        this.tvNewEditView = null;
        this.ivChartView.setOnClickListener(null);
        this.ivChartView = null;
        this.tvNewFocusView.setOnClickListener(null);
        this.tvNewFocusView = null;
        this.tvUnfoldView.setOnClickListener(null);
        this.tvUnfoldView = null;
        this.rlAchievementView.setOnClickListener(null);
        this.rlAchievementView = null;
        this.tvNewUserTeamNameView.setOnClickListener(null);
        this.tvNewUserTeamNameView = null;
        this.tvBackToOldView.setOnClickListener(null);
        this.tvBackToOldView = null;
        this.tvWorkExperienceView.setOnClickListener(null);
        this.tvWorkExperienceView = null;
        // These four views lack target fields, so removing their listeners here is the only
        // cleanup they receive.
        this.orgView.setOnClickListener(null);
        this.orgView = null;
        this.yanValueView.setOnClickListener(null);
        this.yanValueView = null;
        this.extraClickView.setOnClickListener(null);
        this.extraClickView = null;
        this.secondExtraClickView.setOnClickListener(null);
        this.secondExtraClickView = null;
    }
}
