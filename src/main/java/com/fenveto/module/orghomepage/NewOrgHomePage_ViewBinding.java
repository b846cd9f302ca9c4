/*
 * Binds the views of a NewOrgHomePage layout to the page's fields by resource id and attaches
 * click handlers that call the page's own methods. Eleven views get a debounced click listener and
 * are also kept in this object's fields. The constructor does all lookups and wiring in one pass.
 * unbind later walks those same eleven references, detaches the listeners and drops the
 * references. Views that only display data are assigned to the target and are not kept here.
 */
package com.fenveto.module.orghomepage;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.module.orghomepage.view.CombFilterView;
import com.fenveto.module.orghomepage.view.RedFollowButton;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Each field holds a view that received a click listener, so that unbind can later detach it.
 * Data-only views such as the name and description text are not kept.
 */
public class NewOrgHomePage_ViewBinding implements Unbinder {
    public View shareView;
    public View unfoldView;
    public View tabUserView;
    public View tabGroupView;
    public View tabReportView;
    public View tabMeetView;
    public View tabPointView;
    public View tabProductView;
    public View searchView;
    public View allOrgView;
    public View backView;

    /**
     * Every lookup in source fails with an error when the id is missing from the layout or the
     * view has another type; the description string names the field or method in that error. The
     * listeners capture target, which is why it is declared final.
     */
    public NewOrgHomePage_ViewBinding(final NewOrgHomePage target, View source) {
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout_2, "field 'appbar_layout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_3, "field 'toolbar'", Toolbar.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view_3, "field 'nested_scroll_view'", NestedScrollView.class);
        target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name_2, "field 'tv_org_name'", TextView.class);
        target.iv_team_head = Utils.findRequiredViewAsType(source, R.id.iv_team_head_2, "field 'iv_team_head'", CircleImageView.class);
        target.bt_follow = Utils.findRequiredViewAsType(source, R.id.bt_follow_2, "field 'bt_follow'", RedFollowButton.class);
        // findRequiredView followed by castView is used here instead of findRequiredViewAsType
        // because the untyped view is also needed for the listener and for shareView.
        View view = Utils.findRequiredView(source, R.id.home_detail_share, "field 'iv_share' and method 'clickShare'");
        target.iv_share = Utils.castView(view, R.id.home_detail_share, "field 'iv_share'", ImageView.class);
        this.shareView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls clickShare only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on here, unlike clickUnfold, clickSearch, clickAllOrg
                // and clickBack, which take no argument.
                target.clickShare(v);
            }
        });
        target.tv_org_desc = Utils.findRequiredViewAsType(source, R.id.tv_org_desc_2, "field 'tv_org_desc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_unfold, "field 'mUnfold' and method 'clickUnfold'");
        target.mUnfold = Utils.castView(view, R.id.m_unfold, "field 'mUnfold'", TextView.class);
        this.unfoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUnfold();
            }
        });
        // The six tab views (user, group, report, meet, point, product) all call the same
        // clickTab. The handler can only tell them apart by the view it receives, so each listener
        // must forward v rather than a fixed value.
        view = Utils.findRequiredView(source, R.id.tv_tab_user, "field 'tv_tab_user' and method 'clickTab'");
        target.tv_tab_user = Utils.castView(view, R.id.tv_tab_user, "field 'tv_tab_user'", TextView.class);
        this.tabUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_group, "field 'tv_tab_group' and method 'clickTab'");
        target.tv_tab_group = Utils.castView(view, R.id.tv_tab_group, "field 'tv_tab_group'", TextView.class);
        this.tabGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_report, "field 'tv_tab_report' and method 'clickTab'");
        target.tv_tab_report = Utils.castView(view, R.id.tv_tab_report, "field 'tv_tab_report'", TextView.class);
        this.tabReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_meet, "field 'tv_tab_meet' and method 'clickTab'");
        target.tv_tab_meet = Utils.castView(view, R.id.tv_tab_meet, "field 'tv_tab_meet'", TextView.class);
        this.tabMeetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_point, "field 'tv_tab_point' and method 'clickTab'");
        target.tv_tab_point = Utils.castView(view, R.id.tv_tab_point, "field 'tv_tab_point'", TextView.class);
        this.tabPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_product, "field 'tv_tab_product' and method 'clickTab'");
        target.tv_tab_product = Utils.castView(view, R.id.tv_tab_product, "field 'tv_tab_product'", TextView.class);
        this.tabProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        // The views bound from here up to the QR area only receive data and get no listener.
        target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count_2, "field 'tv_total_count'", TextView.class);
        target.indicator_user = Utils.findRequiredViewAsType(source, R.id.indicator_user_2, "field 'indicator_user'", MagicIndicator.class);
        target.view_comb_filter = Utils.findRequiredViewAsType(source, R.id.view_comb_filter_2, "field 'view_comb_filter'", CombFilterView.class);
        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head_2, "field 'rl_head'", RelativeLayout.class);
        // A second local variable is used for the search and all-org views, and it follows the
        // same find, cast, store, listen sequence as the views above.
        View view2 = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'clickSearch'");
        target.ll_search = Utils.castView(view2, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        this.searchView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSearch();
            }
        });
        view2 = Utils.findRequiredView(source, R.id.tv_all_org_2, "field 'tv_all_org' and method 'clickAllOrg'");
        target.tv_all_org = Utils.castView(view2, R.id.tv_all_org_2, "field 'tv_all_org'", TextView.class);
        this.allOrgView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAllOrg();
            }
        });
        // Both QR views are required, so the layout must contain them even if they are hidden at
        // runtime.
        target.mQRimg = Utils.findRequiredViewAsType(source, R.id.m_q_rimg, "field 'mQRimg'", ImageView.class);
        target.mQRArea = Utils.findRequiredViewAsType(source, R.id.m_qr_area, "field 'mQRArea'", LinearLayout.class);
        (this.backView = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'")).setOnClickListener(new DebouncingOnClickListener() {
            // The back button is stored only in backView, with no field on the target, and its
            // click runs clickBack.
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    /**
     * Each of the eleven listeners is cleared and its reference dropped, so the listener no longer
     * holds target. The fields are null afterwards, so unbind must run only once per binding. The
     * target's own view fields are left as they are.
     */
    @Override
    public void unbind() {
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.unfoldView.setOnClickListener(null);
        this.unfoldView = null;
        this.tabUserView.setOnClickListener(null);
        this.tabUserView = null;
        this.tabGroupView.setOnClickListener(null);
        this.tabGroupView = null;
        this.tabReportView.setOnClickListener(null);
        this.tabReportView = null;
        this.tabMeetView.setOnClickListener(null);
        this.tabMeetView = null;
        this.tabPointView.setOnClickListener(null);
        this.tabPointView = null;
        this.tabProductView.setOnClickListener(null);
        this.tabProductView = null;
        this.searchView.setOnClickListener(null);
        this.searchView = null;
        this.allOrgView.setOnClickListener(null);
        this.allOrgView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
