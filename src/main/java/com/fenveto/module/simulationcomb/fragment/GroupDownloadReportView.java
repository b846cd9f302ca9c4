/*
 * A LinearLayout that inflates a download-report layout into itself and turns its equity image
 * into a button that opens an equity dialog. Every constructor calls initView, which inflates the
 * layout and then wires the click listener. setGroupDetail supplies the data that each click
 * reads. Until it has been called, clicks are ignored. On a click the view logs a page action
 * keyed by the comb id, then shows one EquityDialog that is kept for the life of this view and
 * refreshed with the current detail and type 1005.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.mine.dialog.EquityDialog;

import app.parser.AppUtils2;

public class GroupDownloadReportView extends LinearLayout {
    public GroupDetailNewInfo groupDetail;
    public Context context;
    public ImageView equityButton;
    public EquityDialog equityDialog;

    public GroupDownloadReportView(Context context) {
        super(context);
        initView(context);
    }

    public GroupDownloadReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupDownloadReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setGroupDetail(GroupDetailNewInfo info) {
        groupDetail = info;
    }

    public final void initView(Context context) {
        this.context = context;
        this.context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_group_download_report_new, this);
        // This must run after inflate: iv_equity exists only once the layout is attached, and a
        // null lookup would make setOnClickListener throw.
        initClickListener();
    }

    public final void initClickListener() {
        equityButton = findViewById(R.id.iv_equity);
        equityButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no detail set yet, a tap logs nothing and opens no dialog.
                if (groupDetail == null) {
                    return;
                }
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H14";
                pageActionLogInfo.curPageNo = "H14";
                pageActionLogInfo.actionCode = 2;
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.compCode = "simulateCombCombResultsAttrComp";
                // The suffix is appended to the comb id, so comb id 42 gives the resource id
                // "42_6".
                pageActionLogInfo.resourceId = groupDetail.getCombId() + "_6";
                pageActionLogInfo.clickElementStr = "self";
                AppUtils2.logPageAction(context, pageActionLogInfo);
                // The dialog is created on the first click only; later clicks reuse the same
                // instance and refresh its detail and type before showing it again.
                if (equityDialog == null)
                    equityDialog = new EquityDialog(context);
                equityDialog.setGroupDetail(groupDetail);
                equityDialog.setType(1005);
                equityDialog.setGroupDetail(groupDetail);
                equityDialog.show();
                // The window is restyled after show() on each click, giving a transparent
                // background, centered placement and FLAG_ALT_FOCUSABLE_IM cleared.
                Window window = equityDialog.getWindow();
                window.setBackgroundDrawableResource(R.drawable.transparent_bg);
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setGravity(Gravity.CENTER);
            }
        });
    }
}
