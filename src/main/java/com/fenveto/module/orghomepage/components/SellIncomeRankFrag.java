/*
 * Shows a monthly ranking of portfolios by excess return after selling, filtered by month and
 * industry. After the layout is inflated and bound, initAfterCreate builds the list, sets the
 * current month and sends two requests: one for the ranking and one for the industry schedule.
 * Each response is parsed here and fills the header figures, the list or an empty view, and the
 * industry selector. Choosing a month in the dialog or an industry in the selector updates the
 * shared date or industryCode field and requests the list again. Tapping a row opens either a
 * holdings detail page or the portfolio home page, depending on the row's flags.
 */
package com.fenveto.module.orghomepage.components;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.TeamGameIncomeListEntity;
import com.fenveto.common.entity.TeamGameIncomeTopEntity;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;
import com.fenveto.widget.DateSelectDialog;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.competition.adapter.TeamGameIncomeAdapter;
import app.ui.popup.EmptyViewHelper;
import app.ui.NumberFormatter;

import org.greenrobot.eventbus.EventBus;

/**
 * @dsc: 卖出超额收益率榜单
 */
public class SellIncomeRankFrag extends ResearchBaseFragment {
    @BindView(R.id.ll_select_date)
    public LinearLayout ll_select_date;
    @BindView(R.id.recycler_view_group_2)
    public RecyclerView recycler_view_group;
    @BindView(R.id.tv_game_rule)
    public TextView tv_game_rule;
    @BindView(R.id.ll_head)
    public LinearLayout ll_head;
    @BindView(R.id.loading)
    public LoadingLayout loading;
    @BindView(R.id.industry_select_2)
    public IndustrySelectComponent industry_select;
    @BindView(R.id.tv_month_2)
    public TextView tv_month; //交易日期 当前月份
    @BindView(R.id.tv_rate_2)
    public TextView tv_rate;  //截至本月超额收益率
    @BindView(R.id.tv_comb_num_2)
    public TextView tv_comb_num; //组合数量
    @BindView(R.id.tv_operation)
    public TextView tv_operation; //操作按钮
    @BindView(R.id.ll_pool)
    public LinearLayout ll_pool;
    @BindView(R.id.tv_score_desc)
    public TextView tv_score_desc;

    /**
     * Replaced as a whole by each successful list response. Row clicks index into it by position,
     * so it has to match what the adapter shows.
     */
    public List<TeamGameIncomeListEntity> teamIncomeList = new ArrayList<>();
    public TeamGameIncomeAdapter adapter;
    public List<IndustryEntity> industryList = new ArrayList<>();
    /**
     * Sent as the "interval" request field. initDate sets it to the current month, and
     * onDateSelected replaces it with the dialog's choice.
     */
    public String date; //交易日期
    /**
     * Sent as "industryCode". It starts at 0 and is overwritten by the selector index in
     * onIndustrySelected and by the first industry's code when the schedule arrives.
     */
    public int industryCode;// 行业分类编码

    /**
     * Indexes of the last pick in the date dialog, passed back in so the dialog reopens on the
     * same choice; -1 until something is picked.
     */
    public int yearPosition = -1;
    public int monthPosition = -1;


    public boolean poolUnlocked = false;

    @Override
    public void initViews() {
        super.initViews();
        // Must come before ButterKnife.bind, because binding looks the annotated views up inside
        // contentView.
        inflateContent(R.layout.fragment_sell_income_rank);
        ButterKnife.bind(this, contentView);
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The adapter is created before initDate so it can receive the trade date. Both requests
        // go out together, and their responses may arrive in either order.
        initRecyclerView();
        initDate();
        requestIncomeList();
        requestSchedule();

        // Retry sends both requests again, because a failure in either one puts the layout into
        // its error state.
        loading.setRetryListener(v -> reloadData(v));

        //行业选择监听器
        industry_select.setOnSelectCallBackListener(index -> onIndustrySelected(index));

        ll_pool.setVisibility(View.GONE);
        tv_score_desc.setVisibility(View.VISIBLE);
    }

    private void reloadData(View v) {
        requestSchedule();
        requestIncomeList();
    }

    /**
     * The selector's index is stored directly as the industry code used by the next list request.
     */
    private void onIndustrySelected(int index) {
        industryCode = index;
        requestIncomeList();
    }

    private void onIncomeListResponse(ConfirmRequest request) {
        parseIncomeList(request);
    }

    private void onScheduleResponse(ConfirmRequest request) {
        parseIndustryList(request);
    }

    /**
     * Called from the date dialog's listener. It stores the chosen month and indexes, passes the
     * month to the adapter, updates the operation button and the month label, then requests the
     * list again.
     */
    private void onDateSelected(String s, int yearIndex, int monthIndex) {
        Log.i("selectDate", s + "yearPosition" + yearIndex + "monthPosition:" + monthIndex);
        this.date = s;
        this.yearPosition = yearIndex;
        this.monthPosition = monthIndex;
        if (adapter != null) {
            adapter.setTradeDate(date);
        }

        //只有当前月份才展示操作按钮
        if (this.date.equals(DateUtils.getCurrentMonth())) {
            setOperationVisible(true);
        } else {
            setOperationVisible(false);
        }
        // Same formatting as initDate: each hyphen becomes 年 and 月 is appended, so "year-month"
        // reads as year年month月.
        tv_month.setText(this.date.replace("-", "年") + "月");

        requestIncomeList();
    }

    @OnClick(R.id.ll_pool)
    public void gameRuleClicked() {
        if (poolUnlocked) {
            AppUtils2.showToast(hostActivity, "满20人参赛即可开启该行业奖金池", 2);
        }
    }


    //组合排行头部提示 只展示前30%
    public final void addHeaderTip() {
        TextView textView = new TextView(hostActivity);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textViewLayoutParams);
        textView.setText("已展示前30%排名");
        textView.setGravity(Gravity.CENTER);
        // Padding is 12dp on top and 17dp at the bottom, while the right padding is 10 raw pixels.
        textView.setPadding(0, DensityUtils.dp2px(hostActivity, 12), 10, DensityUtils.dp2px(hostActivity, 17));
        textView.setTextColor(hostResources.getColor(R.color.common_text_color_8));
        adapter.setFooterView(textView);
    }

    //选择月份
    @OnClick(R.id.ll_select_date)
    public void onLLSelectDateClicked() {
        // The dialog is seeded with the last picked indexes, and its listener is attached after
        // show().
        DateSelectDialog dateSelectDialog = new DateSelectDialog(hostActivity);
        dateSelectDialog.setQueryType(AppUtils2.DATE_QUERY_TYPE); //选择查询时间类型
        dateSelectDialog.setYearIndex(yearPosition);
        dateSelectDialog.setMonthIndex(monthPosition);
        dateSelectDialog.show();
        dateSelectDialog.setListener((s, yearIndex, monthIndex) -> {
            onDateSelected(s, yearIndex, monthIndex);
        });
    }

    public String getDate() {
        return date;
    }

    public int getIndustryCode4() {
        return industryCode;
    }

    /**
     * 请求卖出超额率榜单
     */
    public final void requestIncomeList() {
        // Shows the loading state, then packs token, a fixed type of 1, industryCode and date into
        // a map and posts it. The response reaches parseIncomeList through onIncomeListResponse.
        loading.showLoading();
        /**
         * 入参说明：
         *  "token"         //登录态
         *  "type"          //榜单类型
         *  "industryCode"  //行业分类
         *  "interval"      //时间区间
         */
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("type", 1);
        map.put("industryCode", industryCode);
        map.put("interval", date);
        // The whole query is serialized to JSON and sent as one string under a single parameter
        // key.
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(map));
        requestWithDefaultError("/team/getTeamCompetitionYieldList.do", params, null, request -> onIncomeListResponse(request));
    }

    /**
     * 请求行业分类
     */
    public final void requestSchedule() {
        // Uses the same packing as requestIncomeList but without industry or interval. The
        // response fills the industry selector.
        loading.showLoading();
        /**
         * 入参说明：
         *  "token"     //登录态
         *  "type"      //榜单类型
         */
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("type", 1);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(map));

        requestWithDefaultError("/team/getTeamCompetitionSchedule.do", params, null, request -> onScheduleResponse(request));
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        // The adapter starts empty, and rows arrive later through setNewData.
        adapter = new TeamGameIncomeAdapter(R.layout.item_team_game_income, new ArrayList<>());
        adapter.setListMode(2);
        recycler_view_group.setHasFixedSize(true);
        // Nested scrolling is off, so the list scrolls together with its parent rather than on its
        // own.
        recycler_view_group.setNestedScrollingEnabled(false);
        recycler_view_group.setLayoutManager(layoutManager);
        recycler_view_group.setAdapter(adapter);
        recycler_view_group.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                TeamGameIncomeListEntity teamGameIncomeListEntity = teamIncomeList.get(position);
                // Only rows with combState 1 open a page; any other state shows a toast instead.
                if (teamGameIncomeListEntity.getCombState() == 1) {
                    Bundle bundle = new Bundle();
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    // Both branches put the action log info and the portfolio id in a bundle, give
                    // it to the current fragment with setSavedArgs, then replace that fragment.
                    // orderFlag 1 keys the id by GROUP_DETAIL_ID_KEY; any other value keys it by
                    // COMB_ID.
                    if (teamGameIncomeListEntity.getOrderFlag() == 1) { //跳转组合持仓详情
                        logInfo.prevPageNo = "H204";
                        logInfo.curPageNo = "H142";
                        logInfo.cellType = 3;
                        logInfo.actionCode = 1;
                        // The id gets a "_6" suffix, so id 42 becomes "42_6". The home-page branch
                        // uses the bare id and also records a timestamp.
                        logInfo.resourceId = teamGameIncomeListEntity.getCombId() + "_6";
                        logInfo.clickElementStr = "self";
                        logInfo.compCode = "COMB_COMPETITION_BILLBOARD_SELLER";
                        bundle.putSerializable("key_have_action_log_info", logInfo);
                        bundle.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, teamGameIncomeListEntity.getCombId());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.FRAGMENT_ANIM_TYPE);
                    } else {//跳转组合主页
                        logInfo.prevPageNo = "H204";
                        logInfo.curPageNo = "H14";
                        logInfo.cellType = 3;
                        logInfo.actionCode = 1;
                        logInfo.resourceId = "" + teamGameIncomeListEntity.getCombId();
                        logInfo.clickElementStr = "combCompetition";
                        logInfo.compCode = "combBtn";
                        logInfo.timestamp = System.currentTimeMillis();
                        bundle.putSerializable("key_have_action_log_info", logInfo);
                        bundle.putLong(GroupDetailNewFrag.COMB_ID, teamGameIncomeListEntity.getCombId());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.FRAGMENT_ANIM_TYPE);
                    }

                } else {
                    AppUtils2.showToast(hostActivity, "该组合不可查看", 2);
                }

            }
        });

    }


    public final void initDate() {
        // Resets to the current month without touching yearPosition or monthPosition.
        date = DateUtils.getCurrentMonth();
        tv_month.setText(date.replace("-", "年") + "月");
        if (adapter != null) {
            adapter.setTradeDate(date);
        }
    }


    /**
     * On success it maps the data array to industries, shows content and fills the selector. A
     * failure flag or any exception, such as a missing data key, shows the error state.
     */
    public final void parseIndustryList(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                industryList = JsonUtils.parseList(
                        jsonObject.get(AppUtils2.DATA_KEY).getAsJsonArray(), IndustryEntity.class);
                loading.showContent();
                industry_select.setmIndustryData(industryList);
                // With an empty list, industryCode keeps its previous value. Setting it here does
                // not request the list again; the next list request picks it up.
                if (industryList.size() != 0) {
                    industryCode = industryList.get(0).getIndustryCode();
                }
            } else {
                loading.showError();
            }
        } catch (Exception e) {
            loading.showError();
        }
    }

    /**
     * Requires both the data array and the object entry. If either is missing, the call throws and
     * the catch shows the error state.
     */
    public final void parseIncomeList(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.DATA_KEY).getAsJsonArray();
                JsonObject contentJsonObject = jsonObject.get(AppUtils2.OBJECT_KEY).getAsJsonObject();
                // The object is normalized before it is mapped to the top entity.
                JsonObject object = JsonUtils.normalize(contentJsonObject);
                TeamGameIncomeTopEntity topEntity = JsonUtils.parseObject(object, TeamGameIncomeTopEntity.class);
                teamIncomeList = JsonUtils.parseList(jsonArray, TeamGameIncomeListEntity.class);

                loading.showContent();
                // The header figures are refreshed even when the list comes back empty.
                updateHeader(topEntity);
                // An empty result hides the header and sets the empty view on the adapter. A
                // non-empty result replaces the adapter's data, shows the header and adds the
                // footer label.
                if (teamIncomeList.size() == 0) {
                    ll_head.setVisibility(View.GONE);
                    EmptyViewHelper.setEmptyView(adapter, recycler_view_group);
                } else {
                    adapter.setNewData(teamIncomeList);
                    ll_head.setVisibility(View.VISIBLE);
                    addHeaderTip();
                }
            } else {
                loading.showError();
            }
        } catch (Exception e) {
            loading.showError();
        }
    }

    public final void updateHeader(TeamGameIncomeTopEntity topEntity) {
        // The participant count is shown as plain text, and the month's excess rate is formatted
        // as a signed percentage.
        String count = topEntity.getPersonNum() + "";
        tv_comb_num.setText(count);

        CharSequence rate = NumberFormatter.formatSignedPercentSmallSign(
                topEntity.getSinceThisMonthExcessRate());
        tv_rate.setText(rate);
    }


    public final void setOperationVisible(boolean visible) {
        if (visible) {
            tv_operation.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the layout does not shift when the button hides.
            tv_operation.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back is consumed after returning to the main tab; any other key is not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Sends the display log before ending the page, using the same page code that onEnterPage
        // starts.
        sendPageDisplayLog("H204");
        AppUtils2.onPageEnd("H204");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        AppUtils2.onPageStart("H204");
    }

    /** Text shared with the ranking: month, participants and the month's excess return shown. */
    public String getShareText() {
        // Joins the texts of the non-null labels with spaces, and trim drops the leading space
        // when the month label is null. For example, labels "M", "12" and "+3%" give "M 12 +3%".
        StringBuilder text = new StringBuilder();
        if (tv_month != null) {
            text.append(tv_month.getText());
        }
        if (tv_comb_num != null) {
            text.append(" ").append(tv_comb_num.getText());
        }
        if (tv_rate != null) {
            text.append(" ").append(tv_rate.getText());
        }
        return text.toString().trim();
    }

    /** The industry the ranking is filtered by, sent with the share. */
    public int getSubValue() {
        // Returns the same field as getIndustryCode4.
        return industryCode;
    }
}
