/*
 * Shows a trend line chart for an index or industry and up to two portfolios, with five period
 * tabs, a loading and error view, and touch readouts. The host sets mode, innerCode, the detail
 * state and the top group list, which fill the fields that getChatData sends. The reply goes
 * through parseChatData into the chart and the labels. Tab clicks change type and re-request, and
 * the retry button re-requests with type unchanged. Touch events travel from the chart area
 * through GroupLineChatParentView to the private handlers here, which show the touched point's
 * rates and date or, outside detail mode, open the index detail page.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupIndexChatInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UpTopTwoGroupInfo;
import com.fenveto.widget.ChatLoadView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.NumberFormatter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import com.android.volley.VolleyError;

public class GroupLineChatContainerView extends LinearLayout {

    public int mode = 1;  //1 指数成分组合  2 申万行业组合
    /**
     * Selected tab, 1 to 5. It picks which tab is highlighted, and it is sent as the request's
     * type only in detail mode.
     */
    public int type = 1;   //查询类型
    public int innerCode = 0;
    /**
     * Portfolio IDs sent with every trend request. setUpTopGroupData fills them from the first one
     * or two top groups, and 0 in comb2 marks that there is no second group.
     */
    public long comb1 = 0; //第一组
    public long comb2 = 0;
    public TextView  tabThree, tabFour, tabOne, tabTwo, tabFive;
    public Resources resources;
    @BindView(R.id.super_top_group_view)
    public UpTopTwoGroupView super_top_group_view;
    @BindView(R.id.line_chart_parent)
    public GroupLineChatParentView line_chart_parent;
    @BindView(R.id.loading_chat)
    public ChatLoadView loading_chat;
    @BindView(R.id.tv_industry_name)
    public TextView tv_industry_name;
    @BindView(R.id.tv_index_one)
    public TextView tv_index_one;
    @BindView(R.id.tv_index_one_value)
    public TextView tv_index_one_value;
    @BindView(R.id.tv_index_four)
    public TextView tv_index_four;
    @BindView(R.id.tv_index_four_value)
    public TextView tv_index_four_value;
    @BindView(R.id.ll_group_two)
    public LinearLayout ll_group_two;
    @BindView(R.id.tv_line_date)
    public TextView tv_line_date;
    @BindView(R.id.ll_chat_date_sort)
    public LinearLayout ll_chat_date_sort;
    @BindView(R.id.view_today_year)
    public View view_today_year;
    public Gson gson;
    /**
     * Detail mode adds type to the request, shows the index rate from the reply and shows the date
     * sort row. It also stops chart taps from opening the index detail page.
     */
    public boolean hasDetail = false;



    public GroupLineChatContainerView(Context context) {
        super(context);
        gson = new Gson();
        init(context);
    }

    public GroupLineChatContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gson = new Gson();
        init(context);
    }

    /**
     * Inflates the layout into this view and binds the fields first, because every later step uses
     * the bound views. Chart callbacks are then routed to the private handlers below.
     */
    public final void init(Context context){
         LayoutInflater.from(context).inflate(R.layout.view_line_chart_container, this);
        ButterKnife.bind(this);
        loading_chat.setOnClickChatLoadRetryListener(() -> {
            onRetry();
        });
        line_chart_parent.setOnPressedGetPointListener(((info, isMainStack) -> {
                    onPressedGetPoint(info, isMainStack);
                }
        ));
        line_chart_parent.setOnTapUpListener(((indexEffectDes, maxEffectDes, isMainStack) -> {
            onTapUp(indexEffectDes, maxEffectDes, isMainStack);
        }));
        line_chart_parent.setOnTapDownListener(() -> {
            onTapDown();
        });
        tabThree = (TextView) findViewById(R.id.tabThree);
        tabFour = (TextView) findViewById(R.id.tabFour);
        tabOne = (TextView) findViewById(R.id.tabOne);
        tabTwo = (TextView) findViewById(R.id.tabTwo);
        tabFive = (TextView) findViewById(R.id.tabFive);
        // Must be set before updateTabColors, which reads every color through it.
        resources = context.getResources();
        updateTabColors(type);
        // Tab two starts hidden, so only four period tabs can be clicked unless it is shown again.
        tabTwo.setVisibility(View.GONE);
        view_today_year.setVisibility(View.GONE);
        bindTabListeners();
    }

    /**
     * Each tab gets its own listener instance, and the shared onClick tells the tabs apart by view
     * ID.
     */
    public final void bindTabListeners() {
        tabThree.setOnClickListener(new TabClickListener());
        tabFour.setOnClickListener(new TabClickListener());
        tabOne.setOnClickListener(new TabClickListener());
        tabTwo.setOnClickListener(new TabClickListener());
        tabFive.setOnClickListener(new TabClickListener());
    }

    public class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Maps the clicked tab to type; for example, tabFour sets type 4 and highlights
            // tabFour. An ID outside the five still reloads, with type unchanged.
            switch (v.getId()) {
                case R.id.tabThree:
                    type = 3;
                    updateTabColors(type);
                    break;
                case R.id.tabFour:
                    type = 4;
                    updateTabColors(type);
                    break;
                case R.id.tabOne:
                    type = 1;
                    updateTabColors(type);
                    break;
                case R.id.tabTwo:
                    type = 2;
                    updateTabColors(type);
                    break;
                case R.id.tabFive:
                    type = 5;
                    updateTabColors(type);
                    break;
            }
            // The loader is shown before the request goes out, so that the reply or the error can
            // replace it.
            loading_chat.showLoading();
            getChatData();
        }

    }

    /**
     * Gives the tab for index a gray_E9EAEB background and blue_0071CC text, and resets the other
     * four to white with black_020603 text. An index outside 1 to 5 changes nothing.
     */
    public final void updateTabColors(int index) {
        switch (index) {
            case 1:
                tabThree.setBackgroundColor(resources.getColor(R.color.white));
                tabFour.setBackgroundColor(resources.getColor(R.color.white));
                tabOne.setBackgroundColor(resources.getColor(R.color.gray_E9EAEB));
                tabTwo.setBackgroundColor(resources.getColor(R.color.white));
                tabThree.setTextColor(resources.getColor(R.color.black_020603));
                tabFour.setTextColor(resources.getColor(R.color.black_020603));
                tabOne.setTextColor(resources.getColor(R.color.blue_0071CC));
                tabTwo.setTextColor(resources.getColor(R.color.black_020603));
                tabFive.setTextColor(resources.getColor(R.color.black_020603));
                tabFive.setBackgroundColor(resources.getColor(R.color.white));
                break;
            case 2:
                tabThree.setBackgroundColor(resources.getColor(R.color.white));
                tabFour.setBackgroundColor(resources.getColor(R.color.white));
                tabOne.setBackgroundColor(resources.getColor(R.color.white));
                tabTwo.setBackgroundColor(resources.getColor(R.color.gray_E9EAEB));
                tabThree.setTextColor(resources.getColor(R.color.black_020603));
                tabFour.setTextColor(resources.getColor(R.color.black_020603));
                tabOne.setTextColor(resources.getColor(R.color.black_020603));
                tabTwo.setTextColor(resources.getColor(R.color.blue_0071CC));
                tabFive.setTextColor(resources.getColor(R.color.black_020603));
                tabFive.setBackgroundColor(resources.getColor(R.color.white));
                break;
            case 3:
                tabThree.setBackgroundColor(resources.getColor(R.color.gray_E9EAEB));
                tabFour.setBackgroundColor(resources.getColor(R.color.white));
                tabOne.setBackgroundColor(resources.getColor(R.color.white));
                tabTwo.setBackgroundColor(resources.getColor(R.color.white));
                tabThree.setTextColor(resources.getColor(R.color.blue_0071CC));
                tabFour.setTextColor(resources.getColor(R.color.black_020603));
                tabOne.setTextColor(resources.getColor(R.color.black_020603));
                tabTwo.setTextColor(resources.getColor(R.color.black_020603));
                tabFive.setTextColor(resources.getColor(R.color.black_020603));
                tabFive.setBackgroundColor(resources.getColor(R.color.white));
                break;
            case 4:
                tabThree.setBackgroundColor(resources.getColor(R.color.white));
                tabFour.setBackgroundColor(resources.getColor(R.color.gray_E9EAEB));
                tabOne.setBackgroundColor(resources.getColor(R.color.white));
                tabTwo.setBackgroundColor(resources.getColor(R.color.white));
                tabThree.setTextColor(resources.getColor(R.color.black_020603));
                tabFour.setTextColor(resources.getColor(R.color.blue_0071CC));
                tabOne.setTextColor(resources.getColor(R.color.black_020603));
                tabTwo.setTextColor(resources.getColor(R.color.black_020603));
                tabFive.setTextColor(resources.getColor(R.color.black_020603));
                tabFive.setBackgroundColor(resources.getColor(R.color.white));
                break;
            case 5:
                tabThree.setBackgroundColor(resources.getColor(R.color.white));
                tabFour.setBackgroundColor(resources.getColor(R.color.white));
                tabOne.setBackgroundColor(resources.getColor(R.color.white));
                tabTwo.setBackgroundColor(resources.getColor(R.color.white));
                tabThree.setTextColor(resources.getColor(R.color.black_020603));
                tabFour.setTextColor(resources.getColor(R.color.black_020603));
                tabOne.setTextColor(resources.getColor(R.color.black_020603));
                tabTwo.setTextColor(resources.getColor(R.color.black_020603));
                tabFive.setTextColor(resources.getColor(R.color.blue_0071CC));
                tabFive.setBackgroundColor(resources.getColor(R.color.gray_E9EAEB));
                break;
        }
    }

    /**
     * Builds the request from the current fields, so mode, innerCode, comb1, comb2 and hasDetail
     * must be set first. The map is serialized to a single JSON string under AppUtils2.PARAM_INFO.
     * Mode 1 picks /app/comb/getMeixTrend.do and any other mode picks /app/comb/getSwTrend.do. The
     * reply goes to parseChatData and a failure goes to onChatError.
     */
    public void getChatData() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", AppUtils2.token);
        reqMap.put("innerCode", innerCode);
        reqMap.put("comb1", comb1);
        reqMap.put("comb2", comb2);
        // Outside detail mode no type is sent, so the selected tab does not change the request.
        if (hasDetail){
            reqMap.put("type",type);
        }

        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.PARAM_INFO, gson.toJson(reqMap));
        Map<String, String> headers = new HashMap<>();
        RequestHelper.request(mode == 1 ? "/app/comb/getMeixTrend.do" : "/app/comb/getSwTrend.do", params, headers,
                response -> onChatSuccess(response), error -> onChatError(error));
    }

    private void onChatSuccess(ConfirmRequest response) {
        parseChatData(response);
    }


    /**
     * Logs the Volley error and replaces the loader with the error view, whose retry button leads
     * to onRetry.
     */
    private void onChatError(VolleyError error) {
        Log.i("post_error", error.toString());
        loading_chat.showError();
    }

    private void onRetry() {
        loading_chat.showLoading();
        getChatData();
    }

    /**
     * Called while a finger is held on the chart. Raw point values are divided by 10000, so a raw
     * index rate of 1234 becomes 0.1234 before formatting. The date label stays visible until
     * onTapUp hides it.
     */
    private void onPressedGetPoint(GroupIndexChatInfo point, boolean state) {

        setIndexRate(point.getIndexRate() / 10000.0F);
        setComb1Rate(point.getComb1Rate() / 10000.0F);
        setComb2Rate(point.getComb2Rate() / 10000.0F);

        tv_line_date.setText(point.getMarketDate());
        tv_line_date.setVisibility(VISIBLE);
    }

    private void onTapUp(String indexEffectDes, String maxEffectDes, boolean isMainStack) {
        // INVISIBLE rather than GONE keeps the label's space, so the rows around it do not shift
        // between touches.
        tv_line_date.setVisibility(INVISIBLE);
    }

    // 非详情模式下点击图表时记录点击
    private void onTapDown() {
        if (!hasDetail){
            PageActionLogInfo log = new PageActionLogInfo();
            log.prevPageNo = "H257";
            log.curPageNo = "H267";
            log.cellType = 3;
            log.actionCode = 1;
            // Joins the user ID and innerCode; for example, user 42 and innerCode 3145 give
            // 42_3145.
            log.resourceId = AppUtils2.userInfo.getUserID() + "_" + innerCode;
            log.compCode = "indexDetail";
            log.clickElementStr = mode == 1 ? "meixIndex" : "SWIndex";
            AppUtils2.openIndexDetail(innerCode, log);
        }
    }

    public void  hideTopViews(){
        super_top_group_view.setVisibility(GONE);
        tv_industry_name.setVisibility(GONE);
    }

    /**
     * No top groups to show: the top group list is emptied, the second-group row hidden, and the
     * chart is drawn with one line.
     */
    public void showEmptyTopGroup() {
        super_top_group_view.setUpTopGroupData(new java.util.ArrayList<UpTopTwoGroupInfo>());
        ll_group_two.setVisibility(GONE);
        line_chart_parent.setHasDrawTwoLine(false);
    }

    public void showLoading() {
        loading_chat.hideLoading();
    }

    /**
     * @param indexRate 设置 市场指数
     */
    public void setIndexRate(float indexRate) {
        tv_index_one_value.setText(NumberFormatter.formatPercentWithSizes(indexRate, 10, 10));
    }

    public final void setComb1Rate(float indexRate) {
        tv_index_four_value.setText(NumberFormatter.formatPercentWithSizes(indexRate, 10, 10));
    }

    public final void setComb2Rate(float indexRate) {
        tv_index_four_value.setText(NumberFormatter.formatPercentWithSizes(indexRate, 10, 10));
    }

    /**
     * Passes mode only to the top group view. The endpoint and labels here follow the mode field,
     * which only setMode changes.
     */
    public void setDataMode(int mode) {
        super_top_group_view.setMode(mode);
    }

    /**
     * Passing false does not hide the date sort row once it has been shown.
     */
    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
        super_top_group_view.setHasDetail(hasDetail);
        if (hasDetail){
            ll_chat_date_sort.setVisibility(VISIBLE);
        }
    }

    /**
     * Call this before setUpTopGroupData, which hands the current innerCode to the top group view,
     * and before getChatData.
     */
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * One group sets comb1 and clears comb2, and two groups set both. A null, empty or longer list
     * keeps the previous IDs. The second-group row and two-line drawing are turned on for any
     * list.
     */
    public void setUpTopGroupData(List<UpTopTwoGroupInfo> mData) {
        super_top_group_view.setUpTopGroupData(mData);
        super_top_group_view.setInnerCode(innerCode);
        if (mData != null && mData.size() > 0){
            if (mData.size() == 1){
                comb1 = mData.get(0).getCombId();
                comb2 = 0;
            }
            if (mData.size() == 2){
                comb1 = mData.get(0).getCombId();
                comb2 = mData.get(1).getCombId();
            }
        }
        ll_group_two.setVisibility(VISIBLE);
        line_chart_parent.setHasDrawTwoLine(true);
    }

    /**
     * Any failure lands in the catch, including a body that is not JSON and a missing key that
     * makes get() return null. A reply that is not a success skips the update but still runs
     * loading_chat.hideLoading().
     */
    public final void parseChatData(ConfirmRequest response) {
        try {
            // ITEM_LIST holds the header object with names and rates, and ITEM_LIST_1 holds the
            // chart points.
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject showItem = jsonObject.get(AppUtils2.ITEM_LIST).getAsJsonObject();
                JsonArray dataArray = jsonObject.get(AppUtils2.ITEM_LIST_1).getAsJsonArray();
                if (dataArray != null) {
                    List<GroupIndexChatInfo> pointList = JsonUtils.parseList(dataArray, GroupIndexChatInfo.class);
                    line_chart_parent.setStockGroupTwoLineData(pointList);
                }
                if (showItem != null){
                    //设置行业
                    String industryName = "";
                    if (showItem.has("industryName") && !showItem.get("industryName").isJsonNull()) {
                        industryName = showItem.get("industryName").getAsString();
                        // Mode 1 uses the name as it is, and any other mode adds the 申万 prefix.
                        // For example, industryName 银行 in mode 2 gives 申万银行 and 申万银行行业组合.
                        if (mode == 1){
                            tv_index_one.setText(industryName);
                            tv_industry_name.setText( industryName + "指数成分组合");
                        }else {
                            tv_index_one.setText("申万" + industryName);
                            tv_industry_name.setText("申万" + industryName + "行业组合");
                        }
                    }
                    if (showItem.has("combName1") && !showItem.get("combName1").isJsonNull()) {
                        // The industryName local is reused here only to hold the first portfolio's
                        // name.
                        industryName = showItem.get("combName1").getAsString();
                        tv_index_four.setText(industryName);
                    }
                    //设置指数
                    if (showItem.has("indexRate") && !showItem.get("indexRate").isJsonNull()) {
                        // Unlike onPressedGetPoint, the rates from the reply are passed on without
                        // being divided by 10000.
                        float indexRate = showItem.get("indexRate").getAsFloat();
                        // The index rate is shown only in detail mode. Otherwise
                        // tv_index_one_value keeps its text until a chart touch sets it.
                        if (hasDetail){
                            setIndexRate(indexRate);
                        }
                    }
                    if (showItem.has("rate1") && !showItem.get("rate1").isJsonNull()) {
                        // This local comb1 shadows the field, so the portfolio ID sent in requests
                        // is not changed here.
                        float comb1 = showItem.get("rate1").getAsFloat();
                        setComb1Rate(comb1);
                    }
                }
            }
            loading_chat.hideLoading();
        } catch (Exception e) {
            loading_chat.showError();
        }
    }
}
