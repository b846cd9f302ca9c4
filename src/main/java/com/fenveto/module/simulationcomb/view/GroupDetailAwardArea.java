/*
 * The award area header on the combination detail page. Tapping the more-title records a click log
 * from pageConfig's more-entry settings and opens that entry's function URL together with
 * parentId. setLogShow works as a start/stop pair: true stamps the display start time, and false
 * writes one display log per entry in honors. The title view is looked up before the click
 * listener is attached, which is why init calls initViews first.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenveto.R;
import com.fenveto.common.ctrl.VLinearLayoutForListView;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.HonorInfo;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.ArrayList;

import app.parser.AppUtils2;

public class GroupDetailAwardArea extends LinearLayout {
    public Context context;
    public TextView titleView;

    /**
     * Read by setLogShow; each honor's resourceId identifies its display log.
     */
    public ArrayList<HonorInfo> honors = new ArrayList();
    public H14PageData pageConfig;
    /**
     * Sent both in the click log and as an argument to openFunctionUrl.
     */
    public long parentId;
    /**
     * Stays 0 if setLogShow(false) runs without an earlier setLogShow(true).
     */
    public long displayStartTime;

    public GroupDetailAwardArea(Context context) {
        super(context);
        new Gson();
        init(context);
    }

    public GroupDetailAwardArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Gson();
        init(context);
    }

    public GroupDetailAwardArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Gson();
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_group_detail_award_area, this);
        initViews();
        // Must follow initViews, because the listener is attached to titleView, which initViews
        // assigns.
        initClickListener();
    }

    public final void initClickListener() {
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a page config the tap is ignored: nothing is logged and nothing opens.
                if (pageConfig != null) {
                    PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                        actionLogInfo.prevPageNo = "H14";
                        actionLogInfo.curPageNo = pageConfig.mMoreObjInfo.nextPageNo;
                        actionLogInfo.cellType = pageConfig.mMoreObjInfo.cellType;
                        actionLogInfo.parentType = pageConfig.mMoreObjInfo.parentType;
                        actionLogInfo.compCode = pageConfig.mMoreObjInfo.compCode;
                        actionLogInfo.clickElementStr = pageConfig.mMoreObjInfo.clickElementStr;
                        actionLogInfo.parentId = parentId;
                        actionLogInfo.actionCode = 1;
                        actionLogInfo.timestamp = System.currentTimeMillis();

                    // The log is passed inside the bundle, under the same key the contribution
                    // items use, rather than being saved here.
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("key_have_action_log_info", actionLogInfo);
                    AppUtils2.openFunctionUrl(pageConfig.mMoreObjInfo.functionUrl, parentId, 1, mBundle);
                }
            }
        });
    }

    public final void initViews() {
        titleView = (TextView) findViewById(R.id.more_title_view);
        VLinearLayoutForListView listView = (VLinearLayoutForListView) findViewById(R.id.listView);
        LinearLayout rootView = (LinearLayout) findViewById(R.id.listLayout);
    }


    public void setResourceId(String resourceId) {
    }

    public void setPageConfig(H14PageData pageConfig) {
        this.pageConfig = pageConfig;
    }

    public void setLogShow(boolean isDisplayStart) {
        if (isDisplayStart) {
            displayStartTime = System.currentTimeMillis();
        } else {
            for (int i = 0; i < honors.size(); i++) {
                // Each honor yields a log tagged with the award component types, carrying the
                // shared start time and an end time read inside the loop.
                PageActionLogInfo actionLogInfo = AppUtils2.createDisplayLog(honors.get(i).resourceId, "simulateAwardComp", "simulateAwardListComp");
                actionLogInfo.cellDisplayStartFm = displayStartTime;
                actionLogInfo.cellDisplayEndFm = System.currentTimeMillis();
                AppUtils2.saveActionLog(context, actionLogInfo);
            }
        }
    }
}
