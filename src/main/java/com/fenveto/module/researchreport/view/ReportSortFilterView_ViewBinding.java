/*
 * Wires a ReportSortFilterView to its inflated layout. The constructor looks up two TextViews, a
 * divider view and a RecyclerView by id and stores them on the target. It then attaches click
 * listeners to five views, and each listener forwards to the target's single onCLick handler. The
 * five clicked views are also kept in this object's fields so that unbind can later detach their
 * listeners. unbind can therefore only undo what the constructor set, and repeated calls are
 * harmless because each field is null-checked and then cleared.
 */
package com.fenveto.module.researchreport.view;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportSortFilterView_ViewBinding implements Unbinder {
    /**
     * These fields hold the views that received a listener in the constructor, kept only so unbind
     * can remove it; screenView holds tv_clear_all, sortView holds tv_sure and reportsForYouView
     * holds view_bg.
     */
    public View chosenReportView;
    public View reportTypeView;
    public View screenView;
    public View sortView;
    public View reportsForYouView;

    public ReportSortFilterView_ViewBinding(final ReportSortFilterView target, View source) {
        // findRequiredView throws with this description if the id is absent from source, so a
        // layout missing any of these ids fails at bind time instead of leaving a null field.
        View view = Utils.findRequiredView(source, R.id.tv_chosen_report, "field 'tv_chosen_report' and method 'onCLick'");
        target.tv_chosen_report = Utils.castView(view, R.id.tv_chosen_report, "field 'tv_chosen_report'", TextView.class);
        this.chosenReportView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, and
        // every listener here passes the clicked view on, so onCLick must tell the five views
        // apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCLick(view);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_report_type, "field 'tv_report_type' and method 'onCLick'");
        target.tv_report_type = Utils.castView(view2, R.id.tv_report_type, "field 'tv_report_type'", TextView.class);
        this.reportTypeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCLick(view);
            }
        });
        target.view_line = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line'");
        target.list = Utils.findRequiredViewAsType(source, R.id.list_3, "field 'list'", RecyclerView.class);
        // The last three views get only a click listener and no target field.
        View view3 = Utils.findRequiredView(source, R.id.tv_clear_all, "method 'onCLick'");
        this.screenView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCLick(view);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_sure, "method 'onCLick'");
        this.sortView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCLick(view);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.view_bg, "method 'onCLick'");
        this.reportsForYouView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCLick(view);
            }
        });
    }

    // Detaches the click listeners set up in the constructor.
    @Override
    public void unbind() {
        if (chosenReportView != null) {
            chosenReportView.setOnClickListener(null);
            chosenReportView = null;
        }
        if (reportTypeView != null) {
            reportTypeView.setOnClickListener(null);
            reportTypeView = null;
        }
        if (screenView != null) {
            screenView.setOnClickListener(null);
            screenView = null;
        }
        if (sortView != null) {
            sortView.setOnClickListener(null);
            sortView = null;
        }
        if (reportsForYouView != null) {
            reportsForYouView.setOnClickListener(null);
            reportsForYouView = null;
        }
    }
}
