/*
 * Shows the style label history of one combination: a header view lists the labels, and picking
 * one fetches that label's detail entries into the list below it. combId is read from saved state
 * under comb_in_key and handed to the header when initAfterCreate builds it. The header's listener
 * stores the chosen labelId and calls requestLabelDetail, whose response replaces the adapter
 * data. Both the back image and the back key return to the main tab. Leaving the page ends the
 * H296 timing and saves a page action log built from the enter and leave times.
 */
package com.fenveto.module.group;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StyleLabelStatusInfo;
import com.fenveto.module.group.view.MyGroupLabelHeadView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.combination.adapter.StyleLabelStatusAdapter;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

public class MyGroupLabelFrag extends ResearchBaseFragment{
    @BindView(R.id.list_time)
    public RecyclerView list_time;
    public List<StyleLabelStatusInfo> labelList = new ArrayList<>();
    /**
     * Set only in restorePendingLogs and stays 0 if the key is missing; the header receives it
     * once, in initHeadView.
     */
    public long combId;
    /**
     * Written by the header's listener just before each detail request.
     */
    public long labelId;
    public MyGroupLabelHeadView headView;
    public StyleLabelStatusAdapter labelAdapter;
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.my_group_label_frag);
        ButterKnife.bind(this,contentView);
    }

    public final void requestLabelDetail(){
        Map<String,Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("combId", combId);
        map.put("labelId", labelId);
        Map<String,String> paramsMap = new HashMap<>();
        Gson gson = JsonUtils.getGson();
        String jsonStr = gson.toJson(map);
        paramsMap.put(AppUtils2.paramKey, jsonStr);
        // Errors are only printed, and the list keeps its previous entries.
        RequestHelper.requestSimple("/app/label/getStyleLabelDetailList.do", paramsMap, null, response -> parseLabelList(response), Throwable::printStackTrace);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if(savedInstanceState != null &&  savedInstanceState.containsKey("comb_in_key")){
            combId = savedInstanceState.getLong("comb_in_key");
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initHeadView();
    }

    public final void initHeadView(){
        headView = new MyGroupLabelHeadView(hostActivity);
        list_time.setLayoutManager(new LinearLayoutManager(hostActivity));
        labelAdapter = new StyleLabelStatusAdapter(R.layout.style_label_item, new ArrayList<>());
        headView.setCombId(combId);
        headView.setListener((labelId) -> {
            MyGroupLabelFrag.this.labelId = labelId;
            requestLabelDetail();
        });
        // The header becomes the adapter's first row, above the label entries.
        labelAdapter.addHeaderView(headView);
        list_time.setAdapter(labelAdapter);

    }

    public final void parseLabelList(ConfirmRequest confirmRequest) {
        try {
            JsonObject body = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if(AppUtils2.isSuccess(body)){
                JsonArray statusInfoList = body.get(AppUtils2.dataKey).getAsJsonArray();
                labelList = JsonUtils.fromJsonString(statusInfoList.toString(), StyleLabelStatusInfo.class);
                // A null or empty result clears the previous label's entries.
                if(labelList == null){
                    labelList = new ArrayList<>();
                }
                labelAdapter.setNewData(labelList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * The binding class attaches this handler to the back image.
     */
    @OnClick
    public void onBackClick(View view){
        resetMainTab();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Consumes the back key after returning to the main tab; any other key is reported as not
        // handled.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H296");
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H296";
        logInfo.curPageNo = "H296";
        logInfo.compCode = "myStyleLabel";
        logInfo.clickElementStr = "comb";
        logInfo.cellDisplayStartFm = enterTime;
        logInfo.cellDisplayEndFm = leaveTime;
        logInfo.actionCode = 12;
        // Read time is formatted from the elapsed milliseconds wrapped in a Date.
        logInfo.readTime = DateUtils.formatReadTime(new Date(leaveTime - enterTime));
        logInfo.timestamp = System.currentTimeMillis();
        // Stays "0" when no user info is loaded.
        logInfo.resourceId = "0";
        if (AppUtils2.userInfo != null) {
            logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        if (headView != null) {
            logInfo.parentId = headView.getAuthorId();
        }
        AppUtils2.savePageActionLog(hostActivity, logInfo);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarColor2(R.color.color_FFFFFF, StatusBarStyle.WHITE);
        AppUtils2.onPageStart("H296");
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }
}
