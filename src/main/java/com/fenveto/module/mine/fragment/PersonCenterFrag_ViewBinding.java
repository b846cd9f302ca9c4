/*
 * Wires the person-center fragment's views into its fields by id and attaches, to each clickable
 * view, a click handler that calls one of the fragment's own methods. Every lookup is required, so
 * the inflated layout must carry each listed id with a matching view type. The ten clickable views
 * are also held in this binder's fields, which unbind walks to clear their listeners; the plain
 * display views are only assigned to the fragment.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.R;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.EnterAnimLayout;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PersonCenterFrag_ViewBinding implements Unbinder {
    /**
     * Each of these ten fields holds a clickable view so unbind can clear its listener. The set
     * has to stay in step with the listeners attached in the constructor, because a listener added
     * there without a field here stays attached after unbind.
     */
    public View teamNameView;
    public View achievementView;
    public View honorView;
    public View editUserInfoView;
    public View attendTopView;
    public View attendCenterView;
    public View changeNewView;
    public View newTabView;
    public View deepTabView;
    public View orgView;

    /**
     * target is final because the anonymous listeners capture it. Each handler calls straight into
     * the fragment, and DebouncingOnClickListener ignores further clicks that arrive in quick
     * succession after one is handled.
     */
    public PersonCenterFrag_ViewBinding(final PersonCenterFrag target, View source) {


        target.tv_user_position = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'tv_user_position'", TextView.class);

        // For a view that is both a field and a click target, findRequiredView fetches a plain
        // View for the listener and castView then checks and casts it for the fragment field, so
        // one lookup serves both.
        teamNameView = Utils.findRequiredView(source, R.id.tv_user_team_name, "field 'tv_user_team_name' and method 'clickTeamName'");
        target.tv_user_team_name = Utils.castView(teamNameView, R.id.tv_user_team_name, "field 'tv_user_team_name'", TextView.class);
        teamNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTeamName();
            }
        });

        target.tv_user_achievement = Utils.findRequiredViewAsType(source, R.id.tv_user_achievement, "field 'tv_user_achievement'", TextView.class);

        achievementView = Utils.findRequiredView(source, R.id.rl_achievement, "field 'rl_achievement' and method 'clickAchievement'");
        target.rl_achievement = Utils.castView(achievementView, R.id.rl_achievement, "field 'rl_achievement'", RelativeLayout.class);
        achievementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAchievement();
            }
        });

        // clickUserHonor and clickEditUserInfo receive the clicked view; the other handlers take
        // no arguments.
        honorView = Utils.findRequiredView(source, R.id.tv_user_honor, "field 'tv_user_honor' and method 'clickUserHonor'");
        target.tv_user_honor = Utils.castView(honorView, R.id.tv_user_honor, "field 'tv_user_honor'", TextView.class);
        honorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserHonor(v);
            }
        });

        target.ll_label_area = Utils.findRequiredViewAsType(source, R.id.ll_label_area, "field 'll_label_area'", LinearLayout.class);

        target.label_view = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'label_view'", GroupLabelView.class);

        target.tv_check_influence = Utils.findRequiredViewAsType(source, R.id.tv_check_influence, "field 'tv_check_influence'", TextView.class);

        editUserInfoView = Utils.findRequiredView(source, R.id.tv_edit_user_info, "field 'tv_edit_user_info' and method 'clickEditUserInfo'");
        target.tv_edit_user_info = Utils.castView(editUserInfoView, R.id.tv_edit_user_info, "field 'tv_edit_user_info'", TextView.class);
        editUserInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEditUserInfo(v);
            }
        });

        target.tv_person_introduce = Utils.findRequiredViewAsType(source, R.id.tv_person_introduce, "field 'tv_person_introduce'", TextView.class);

        target.tv_attend_num = Utils.findRequiredViewAsType(source, R.id.tv_attend_num, "field 'tv_attend_num'", TextView.class);

        target.tv_view_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_view_num'", TextView.class);

        target.tv_group_num = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tv_group_num'", TextView.class);

        target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);

        // ivUserHead must be a MeixUserHeadView; a plain ImageView at that id fails the type
        // check.
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", MeixUserHeadView.class);

        target.mine_main_info_username = Utils.findRequiredViewAsType(source, R.id.mine_main_info_username, "field 'mine_main_info_username'", TextView.class);

        target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);

        target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);

        // The three line views are bound as plain View, so only their existence is checked.
        target.view_team_line = Utils.findRequiredView(source, R.id.view_team_line, "field 'view_team_line'");

        target.view_card_line = Utils.findRequiredView(source, R.id.view_card_line, "field 'view_card_line'");

        target.view_achievement_line = Utils.findRequiredView(source, R.id.view_achievement_line, "field 'view_achievement_line'");

        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);

        // Two toolbars and two back icons are bound (toolbar with iv_back, and toolbar_default
        // with iv_back_default), so all four must exist in the same layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);


        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'",
                NestedScrollView.class);

        attendTopView = Utils.findRequiredView(source, R.id.tv_attend_top, "field 'tv_attend_top' and method 'clickAttendTop'");
        target.tv_attend_top = Utils.castView(attendTopView, R.id.tv_attend_top, "field 'tv_attend_top'", TextView.class);
        attendTopView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAttendTop();
            }
        });

        attendCenterView = Utils.findRequiredView(source, R.id.tv_attend_center, "field 'tv_attend_center' and method 'clickAttendCenter'");
        target.tv_attend_center = Utils.castView(attendCenterView, R.id.tv_attend_center, "field 'tv_attend_center'", TextView.class);
        attendCenterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAttendCenter();
            }
        });

        target.iv_send_chat = Utils.findRequiredViewAsType(source, R.id.iv_send_chat, "field 'iv_send_chat'", ImageView.class);

        target.recycler_view_my_achievement = Utils.findRequiredViewAsType(source, R.id.recycler_view_my_achievement, "field 'recycler_view_my_achievement'", RecyclerView.class);


        // loading_layout must be a CustomDetailLoadingView; a different view type at that id makes
        // the lookup throw.
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'",
                CustomDetailLoadingView.class);


        target.toolbar_default = Utils.findRequiredViewAsType(source, R.id.toolbar_default, "field 'toolbar_default'",
                Toolbar.class);


        target.iv_back_default = Utils.findRequiredViewAsType(source, R.id.iv_back_default, "field 'iv_back_default'", ImageView.class);

        changeNewView = Utils.findRequiredView(source, R.id.tv_change_new, "field 'tv_change_new' and method 'clickChangeNew'");
        target.tv_change_new = Utils.castView(changeNewView, R.id.tv_change_new, "field 'tv_change_new'", TextView.class);
        changeNewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickChangeNew();
            }
        });

        target.ll_view_point_tab = Utils.findRequiredViewAsType(source, R.id.ll_view_point_tab, "field 'll_view_point_tab'",
                LinearLayout.class);


        // ll_new and ll_deep each get their own handler, clickNewTab and clickDeepTab; their icon
        // and text views are bound separately below.
        newTabView = Utils.findRequiredView(source, R.id.ll_new, "field 'll_new' and method 'clickNewTab'");
        target.ll_new = Utils.castView(newTabView, R.id.ll_new, "field 'll_new'", LinearLayout.class);
        newTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNewTab();
            }
        });

        target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);

        target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);

        deepTabView = Utils.findRequiredView(source, R.id.ll_deep, "field 'll_deep' and method 'clickDeepTab'");
        target.ll_deep = Utils.castView(deepTabView, R.id.ll_deep, "field 'll_deep'", LinearLayout.class);
        deepTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDeepTab();
            }
        });

        target.iv_deep = Utils.findRequiredViewAsType(source, R.id.iv_deep, "field 'iv_deep'", ImageView.class);

        target.tv_deep = Utils.findRequiredViewAsType(source, R.id.tv_deep, "field 'tv_deep'", TextView.class);


        target.rl_old_person = Utils.findRequiredViewAsType(source, R.id.rl_old_person, "field 'rl_old_person'",
                RelativeLayout.class);


        // fragment_new_center must be an EnterAnimLayout, and rl_old_person above must be a
        // RelativeLayout; both are required lookups.
        target.fragment_new_center = Utils.findRequiredViewAsType(source, R.id.fragment_new_center, "field 'fragment_new_center'",
                EnterAnimLayout.class);

        target.iv_org_tag = Utils.findRequiredViewAsType(source, R.id.iv_org_tag, "field 'iv_org_tag'", ImageView.class);

        // ll_org is bound only as a click target with no fragment field, so clickOrg is the
        // fragment's only link to it.
        orgView = Utils.findRequiredView(source, R.id.ll_org, "method 'clickOrg'");
        orgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOrg();
            }
        });
    }

    @Override
    public void unbind() {
        teamNameView.setOnClickListener(null);
        achievementView.setOnClickListener(null);
        honorView.setOnClickListener(null);
        editUserInfoView.setOnClickListener(null);
        attendTopView.setOnClickListener(null);
        attendCenterView.setOnClickListener(null);
        changeNewView.setOnClickListener(null);
        newTabView.setOnClickListener(null);
        deepTabView.setOnClickListener(null);
        orgView.setOnClickListener(null);
    }

}
