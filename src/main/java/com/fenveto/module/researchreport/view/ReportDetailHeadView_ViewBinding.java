/*
 * Connects a ReportDetailHeadView to its layout by looking up each required view by id and storing
 * it in the target's matching field, cast to that field's type. Six views get click listeners.
 * Show-all, PDF and the paid-no-permission frame forward to the target's onClick, while the two
 * tab containers and the service text call clickTabOne, clickTabTwo and clickService. The source
 * must already hold the inflated layout, and a view that is missing or of the wrong type makes the
 * constructor throw.
 */
package com.fenveto.module.researchreport.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.SuperTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReportDetailHeadView_ViewBinding implements Unbinder {
    /**
     * References to the six clickable views, one for each listener the constructor installs.
     */
    public View showAllView;
    public View pdfView;
    public View paidNoPermissionView;
    public View tabOneView;
    public View tabTwoView;
    public View serviceView;

    public ReportDetailHeadView_ViewBinding(final ReportDetailHeadView target, View source) {
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.list_author = Utils.findRequiredViewAsType(source, R.id.list_author, "field 'list_author'", RecyclerView.class);
        target.list_stock = Utils.findRequiredViewAsType(source, R.id.list_stock, "field 'list_stock'", RecyclerView.class);
        View view;
        // For a view that is both a field and a click target, one findRequiredView lookup serves
        // both: the view is cast into the field, then kept and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_show_all, "field 'tv_show_all' and method 'onClick'");
        target.tv_show_all = Utils.castView(view, R.id.tv_show_all, "field 'tv_show_all'", TextView.class);
        showAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // Passes the clicked view itself, so the target's onClick can tell show-all, PDF
                // and the paid frame apart by id.
                target.onClick(p);
            }
        });

        // Plain fields need no listener, so each is bound with a single typed lookup.
        target.ll_no_permission = Utils.findRequiredViewAsType(source, R.id.ll_no_permission, "field 'll_no_permission'", LinearLayout.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", SuperTextView.class);
        // view_mask, line_one and line_two are bound as plain View with no cast, so any view type
        // at those ids is accepted.
        target.view_mask = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask'");
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_sdFlag = Utils.findRequiredViewAsType(source, R.id.tv_sdFlag, "field 'tv_sdFlag'", TextView.class);
        target.tv_research_type = Utils.findRequiredViewAsType(source, R.id.tv_research_type, "field 'tv_research_type'", TextView.class);
        target.tv_report_type = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tv_report_type'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_org = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tv_org'", TextView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pdf, "field 'tv_pdf' and method 'onClick'");
        target.tv_pdf = Utils.castView(view, R.id.tv_pdf, "field 'tv_pdf'", TextView.class);
        pdfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });

        target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
        target.tv_no_permission = Utils.findRequiredViewAsType(source, R.id.tv_no_permission, "field 'tv_no_permission'", TextView.class);
        target.tv_no_permission_btn = Utils.findRequiredViewAsType(source, R.id.tv_no_permission_btn, "field 'tv_no_permission_btn'", TextView.class);
        target.ll_stock = Utils.findRequiredViewAsType(source, R.id.ll_stock, "field 'll_stock'", LinearLayout.class);
        target.ll_author = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'll_author'", LinearLayout.class);
        // The WebView is bound like any other field; nothing here loads content into it.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);

        target.rl_show_loading = Utils.findRequiredViewAsType(source, R.id.rl_show_loading, "field 'rl_show_loading'", RelativeLayout.class);
        target.rl_report_pdf = Utils.findRequiredViewAsType(source, R.id.rl_report_pdf, "field 'rl_report_pdf'", RelativeLayout.class);
        target.rl_sw_no_permission = Utils.findRequiredViewAsType(source, R.id.rl_sw_no_permission, "field 'rl_sw_no_permission'", RelativeLayout.class);
        // The paid-no-permission frame is bound as a FrameLayout and also forwards taps to
        // onClick.
        view = Utils.findRequiredView(source, R.id.fl_paid_no_permission, "field 'fl_paid_no_permission' and method 'onClick'");
        target.fl_paid_no_permission = Utils.castView(view, R.id.fl_paid_no_permission, "field 'fl_paid_no_permission'", FrameLayout.class);
        paidNoPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });

        target.tv_trial = Utils.findRequiredViewAsType(source, R.id.tv_trial, "field 'tv_trial'", TextView.class);
        target.tv_paid_flag = Utils.findRequiredViewAsType(source, R.id.tv_paid_flag, "field 'tv_paid_flag'", TextView.class);
        target.ll_report_indicator = Utils.findRequiredViewAsType(source, R.id.ll_report_indicator, "field 'll_report_indicator'", LinearLayout.class);
        target.tv_tab_one = Utils.findRequiredViewAsType(source, R.id.tv_tab_one, "field 'tv_tab_one'", TextView.class);
        target.line_one = Utils.findRequiredView(source, R.id.line_one, "field 'line_one'");
        target.iv_tab_two = Utils.findRequiredViewAsType(source, R.id.iv_tab_two, "field 'iv_tab_two'", ImageView.class);
        target.line_two = Utils.findRequiredView(source, R.id.line_two, "field 'line_two'");
        target.rl_digest = Utils.findRequiredViewAsType(source, R.id.rl_digest, "field 'rl_digest'", RelativeLayout.class);
        // The summary container is cast to AiSummaryView, so the layout must declare that type at
        // this id.
        target.view_report_summary_container = Utils.findRequiredViewAsType(source, R.id.view_report_summary_container, "field 'view_report_summary_container'", AiSummaryView.class);
        target.tv_digest_disclaimer = Utils.findRequiredViewAsType(source, R.id.tv_digest_disclaimer, "field 'tv_digest_disclaimer'", TextView.class);
        // The tab containers get no field on the target; they are looked up only to be clicked,
        // and their handlers take no view argument.
        view = Utils.findRequiredView(source, R.id.ll_tab_one, "method 'clickTabOne'");
        tabOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickTabOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab_two, "method 'clickTabTwo'");
        tabTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickTabTwo();
            }
        });
        // tv_service is likewise not stored on the target; taps on it call clickService.
        view = Utils.findRequiredView(source, R.id.tv_service, "method 'clickService'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.clickService();
            }
        });
    }

    /**
     * Empty: it neither clears the target's fields nor removes the six listeners.
     */
    @CallSuper
    public void unbind() {
    }
}
