/*
 * Looks up the views of the layout rooted at source for NewAddGroupFrag and sends clicks on
 * fourteen of them to the fragment's single onClick method. Most views go straight into fragment
 * fields. These include the four ll_step_* containers, several lists, edit fields, counters and
 * toggle buttons. Seven clickable views are also stored on the fragment, while seven more only get
 * a listener and are never kept by the fragment. Each of the fourteen clickable views is held in a
 * field of this object, so unbind can later take its listener off. The constructor must run
 * against a fully inflated layout, because any missing or wrongly typed id throws at once.
 */
package com.fenveto.module.simulationcomb.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The fourteen fields below are the only references this object keeps. Each one holds a view that
 * has a click listener, and unbind sets each of them to null.
 */
public class NewAddGroupFrag_ViewBinding implements Unbinder {
    public View tvNextView;
    public View rlHasStockAddView;
    public View tvSaveView;
    public View viewBgView;
    public View appointOrgAreaView;
    public View appointResearcherAreaView;
    public View ivCreateAssessGroupView;
    public View extraClickView;
    public View rlGroupNameView;
    public View llGroupRuleView;
    public View tvOpenPositionView;
    public View ivUpView;
    public View tvSearchView;
    public View viewPopupView;

    /**
     * source must contain every id below. findRequiredView throws IllegalStateException naming the
     * field or method when an id is absent, and castView or findRequiredViewAsType throws when the
     * view's class differs. A layout edit that removes or retypes any of these ids therefore fails
     * at bind time.
     */
    public NewAddGroupFrag_ViewBinding(final NewAddGroupFrag newAddGroupFrag, View source) {
        View view;
        newAddGroupFrag.iv_step = Utils.findRequiredViewAsType(source, R.id.iv_step_2, "field 'iv_step'", ImageView.class);
        newAddGroupFrag.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
        newAddGroupFrag.tv_group_name_use = Utils.findRequiredViewAsType(source, R.id.tv_group_name_use_2, "field 'tv_group_name_use'", TextView.class);
        newAddGroupFrag.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
        newAddGroupFrag.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count_2, "field 'tv_content_count'", TextView.class);
        // view2 carries the seven clickable views that also become fragment fields. The local
        // view, declared above, carries the seven that are only wired for clicks. Both locals are
        // reused, so each block has to finish before its next lookup.
        View view2 = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        newAddGroupFrag.tv_next = Utils.castView(view2, R.id.tv_next, "field 'tv_next'", TextView.class);
        this.tvNextView = view2;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // being handled, until clicks are enabled again on the main thread. A double tap on
        // tv_next therefore calls onClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All fourteen listeners in this constructor call this same onClick, so the
                // fragment must dispatch on the id of v.
                newAddGroupFrag.onClick(v);
            }
        });
        // The four step containers are bound together so the fragment can show one and hide the
        // rest. The binding itself sets no visibility.
        newAddGroupFrag.ll_step_one = Utils.findRequiredViewAsType(source, R.id.ll_step_one, "field 'll_step_one'", LinearLayout.class);
        newAddGroupFrag.ll_step_tow = Utils.findRequiredViewAsType(source, R.id.ll_step_tow, "field 'll_step_tow'", LinearLayout.class);
        newAddGroupFrag.ll_step_three = Utils.findRequiredViewAsType(source, R.id.ll_step_three, "field 'll_step_three'", LinearLayout.class);
        newAddGroupFrag.ll_step_four = Utils.findRequiredViewAsType(source, R.id.ll_step_four, "field 'll_step_four'", LinearLayout.class);
        newAddGroupFrag.list_sw = Utils.findRequiredViewAsType(source, R.id.list_sw_2, "field 'list_sw'", RecyclerView.class);
        newAddGroupFrag.list_other = Utils.findRequiredViewAsType(source, R.id.list_other_2, "field 'list_other'", RecyclerView.class);
        newAddGroupFrag.ll_no_stock = Utils.findRequiredViewAsType(source, R.id.ll_no_stock, "field 'll_no_stock'", LinearLayout.class);
        newAddGroupFrag.ll_has_stock = Utils.findRequiredViewAsType(source, R.id.ll_has_stock, "field 'll_has_stock'", LinearLayout.class);
        newAddGroupFrag.list_stock = Utils.findRequiredViewAsType(source, R.id.list_stock_2, "field 'list_stock'", RecyclerView.class);
        newAddGroupFrag.tv_capital = Utils.findRequiredViewAsType(source, R.id.tv_capital_2, "field 'tv_capital'", TextView.class);
        newAddGroupFrag.tv_total_position = Utils.findRequiredViewAsType(source, R.id.tv_total_position_2, "field 'tv_total_position'", TextView.class);
        newAddGroupFrag.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips_2, "field 'tv_tips'", TextView.class);
        newAddGroupFrag.fl_reason = Utils.findRequiredViewAsType(source, R.id.fl_reason, "field 'fl_reason'", FrameLayout.class);
        newAddGroupFrag.tv_reason_title = Utils.findRequiredViewAsType(source, R.id.tv_reason_title_2, "field 'tv_reason_title'", TextView.class);
        // rl_has_stock_add is cast to RelativeLayout before it is stored. If the layout declares
        // it as another type, castView throws here.
        view2 = Utils.findRequiredView(source, R.id.rl_has_stock_add, "field 'rl_has_stock_add' and method 'onClick'");
        newAddGroupFrag.rl_has_stock_add = Utils.castView(view2, R.id.rl_has_stock_add, "field 'rl_has_stock_add'", RelativeLayout.class);
        this.rlHasStockAddView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        newAddGroupFrag.ed_reason = Utils.findRequiredViewAsType(source, R.id.ed_reason, "field 'ed_reason'", EditText.class);
        newAddGroupFrag.ll_report = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'll_report'", LinearLayout.class);
        newAddGroupFrag.tv_report_title = Utils.findRequiredViewAsType(source, R.id.tv_report_title_2, "field 'tv_report_title'", TextView.class);
        view2 = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        newAddGroupFrag.tv_save = Utils.castView(view2, R.id.tv_save, "field 'tv_save'", TextView.class);
        this.tvSaveView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        // view_bg is used as a plain View, so it is stored without castView; any view class under
        // this id binds.
        view2 = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'onClick'");
        newAddGroupFrag.view_bg = view2;
        this.viewBgView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        // These three ToggleButtons and the two RelativeLayouts below them get no listener here.
        // Any reaction to a toggle has to be wired by the fragment itself.
        newAddGroupFrag.all_org_open_btn = Utils.findRequiredViewAsType(source, R.id.all_org_open_btn_2, "field 'all_org_open_btn'", ToggleButton.class);
        newAddGroupFrag.buy_org_open_btn = Utils.findRequiredViewAsType(source, R.id.buy_org_open_btn_2, "field 'buy_org_open_btn'", ToggleButton.class);
        newAddGroupFrag.buy_my_open_btn = Utils.findRequiredViewAsType(source, R.id.buy_my_open_btn_2, "field 'buy_my_open_btn'", ToggleButton.class);
        newAddGroupFrag.buy_org_open_are = Utils.findRequiredViewAsType(source, R.id.buy_org_open_are_2, "field 'buy_org_open_are'", RelativeLayout.class);
        newAddGroupFrag.buy_my_open_are = Utils.findRequiredViewAsType(source, R.id.buy_my_open_are_2, "field 'buy_my_open_are'", RelativeLayout.class);
        // Both appoint_* areas are clickable RelativeLayouts. Their clicks reach the same onClick
        // as every other clickable view here.
        view2 = Utils.findRequiredView(source, R.id.appoint_org_area, "field 'appoint_org_area' and method 'onClick'");
        newAddGroupFrag.appoint_org_area = Utils.castView(view2, R.id.appoint_org_area, "field 'appoint_org_area'", RelativeLayout.class);
        this.appointOrgAreaView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.appoint_researcher_area, "field 'appoint_researcher_area' and method 'onClick'");
        newAddGroupFrag.appoint_researcher_area = Utils.castView(view2, R.id.appoint_researcher_area, "field 'appoint_researcher_area'", RelativeLayout.class);
        this.appointResearcherAreaView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        // view_line uses findRequiredView without a type, because the fragment field is a plain
        // View.
        newAddGroupFrag.view_line = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line'");
        newAddGroupFrag.tv_reason_input_count = Utils.findRequiredViewAsType(source, R.id.tv_reason_input_count_2, "field 'tv_reason_input_count'", TextView.class);
        newAddGroupFrag.ll_popup = Utils.findRequiredViewAsType(source, R.id.ll_popup, "field 'll_popup'", LinearLayout.class);
        newAddGroupFrag.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value_2, "field 'tv_value'", TextView.class);
        newAddGroupFrag.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_2, "field 'rl_title_bar'", RelativeLayout.class);
        newAddGroupFrag.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar_2, "field 'll_bottom_bar'", LinearLayout.class);
        newAddGroupFrag.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
        // iv_create_assess_group is the last clickable view that is also stored on the fragment.
        // The clickable views after it are kept only by this object.
        view2 = Utils.findRequiredView(source, R.id.iv_create_assess_group, "field 'iv_create_assess_group' and method 'onClick'");
        newAddGroupFrag.iv_create_assess_group = Utils.castView(view2, R.id.iv_create_assess_group, "field 'iv_create_assess_group'", ImageView.class);
        this.ivCreateAssessGroupView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        // From here on, the lookup description names only the method, because no fragment field
        // receives these views. The fragment reaches them only through the click, as v.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.extraClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        // tv_buys is held in rlGroupNameView. That field name does not match the id, so use the id
        // when tracing which view it holds.
        view = Utils.findRequiredView(source, R.id.tv_buys, "method 'onClick'");
        this.rlGroupNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        // ll_rule is held in llGroupRuleView, and its clicks go to the shared onClick.
        view = Utils.findRequiredView(source, R.id.ll_rule, "method 'onClick'");
        this.llGroupRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        // iv_cancel is held in tvOpenPositionView. A search for that field name will lead here,
        // not to a position view.
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
        this.tvOpenPositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        // ll_link_report is held in ivUpView, and delete_report below is held in tvSearchView.
        // Both only forward their clicks.
        view = Utils.findRequiredView(source, R.id.ll_link_report, "method 'onClick'");
        this.ivUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_report, "method 'onClick'");
        this.tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
        // ll_reason_result is the last click-only view. It is held in viewPopupView so that unbind
        // can detach it.
        view = Utils.findRequiredView(source, R.id.ll_reason_result, "method 'onClick'");
        this.viewPopupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newAddGroupFrag.onClick(v);
            }
        });
    }

    /**
     * Detaches all fourteen listeners and clears this object's references to those views. The
     * fragment's own view fields are left as they are. Each field is dereferenced before it is set
     * to null, so unbind needs a finished constructor, and a second call throws
     * NullPointerException.
     */
    public void unbind() {
        this.tvNextView.setOnClickListener(null);
        this.tvNextView = null;
        this.rlHasStockAddView.setOnClickListener(null);
        this.rlHasStockAddView = null;
        this.tvSaveView.setOnClickListener(null);
        this.tvSaveView = null;
        this.viewBgView.setOnClickListener(null);
        this.viewBgView = null;
        this.appointOrgAreaView.setOnClickListener(null);
        this.appointOrgAreaView = null;
        this.appointResearcherAreaView.setOnClickListener(null);
        this.appointResearcherAreaView = null;
        this.ivCreateAssessGroupView.setOnClickListener(null);
        this.ivCreateAssessGroupView = null;
        // The seven click-only views from extraClickView onward are reachable only through these
        // fields. Clearing them here drops this object's last reference to those views.
        this.extraClickView.setOnClickListener(null);
        this.extraClickView = null;
        this.rlGroupNameView.setOnClickListener(null);
        this.rlGroupNameView = null;
        this.llGroupRuleView.setOnClickListener(null);
        this.llGroupRuleView = null;
        this.tvOpenPositionView.setOnClickListener(null);
        this.tvOpenPositionView = null;
        this.ivUpView.setOnClickListener(null);
        this.ivUpView = null;
        this.tvSearchView.setOnClickListener(null);
        this.tvSearchView = null;
        this.viewPopupView.setOnClickListener(null);
        this.viewPopupView = null;
    }
}
