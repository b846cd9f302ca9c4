/*
 * Shows a monthly ranking of competition portfolios for one industry, with a summary header
 * showing the entry count, win rate and prize pool, and a list that can open each portfolio's
 * detail page. After the views are bound, initAfterCreate fires two asynchronous requests: the
 * schedule response fills the industry selector, and the rank response fills the list and the
 * header. Choosing an industry or a month updates industryCode or selectedDate and repeats the
 * rank request. After each rank response, the fragment posts the user's own rank through EventBus,
 * with an on-screen y position when that row is laid out.
 */
package com.fenveto.module.orghomepage.components;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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

import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.data.common.StockHolder;
import app.data.common.EventKeys;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.competition.adapter.TeamGameIncomeAdapter;
import app.ui.NumberFormatter;
import app.ui.popup.EmptyViewHelper;

/**
 * This class is responsible for displaying the income ranking list of combinations
 */
public class TotalRankFrag extends ResearchBaseFragment {
    @BindView(R.id.loading)
    public LoadingLayout loading;
    @BindView(R.id.tv_month_2)
    public TextView tv_month;
    @BindView(R.id.tv_rate_2)
    public TextView tv_rate;  //本月参赛组合超越基准指数胜率
    @BindView(R.id.tv_prize_pool)
    public TextView tv_prizePool; //行业奖金池
    @BindView(R.id.ll_select_date)
    public LinearLayout ll_select_date;
    @BindView(R.id.tv_comb_num_2)
    public TextView tv_comb_num; //参赛组合数
    @BindView(R.id.recycler_view_group_2)
    public RecyclerView recycler_view_group;
    @BindView(R.id.ll_head)
    public LinearLayout ll_head;
    @BindView(R.id.iv_pool_lock)
    public ImageView iv_pool_lock; //锁住的标志
    @BindView(R.id.tv_operation)
    public TextView tv_operation;
    @BindView(R.id.industry_select_2)
    public IndustrySelectComponent industry_select; //行业筛选
    /**
     * Replaced wholesale by each successful rank response; the row click listener indexes into it
     * by adapter position, so it is meant to mirror the adapter's rows.
     */
    public List<TeamGameIncomeListEntity> rankList = new ArrayList<>();
    public TeamGameIncomeAdapter adapter;
    public List<IndustryEntity> industryList = new ArrayList<>();
    /**
     * Sent as "industryCode" in every rank request; it starts at 0, and 0 makes updateTopInfo show
     * "--" for the prize pool.
     */
    public int industryCode;
    /**
     * Sent as "interval" in the rank request and also handed to the adapter as its trade date.
     */
    public String selectedDate;
    /**
     * Both indices start at -1 and are passed to the date dialog so it can reopen on the previous
     * choice; onDateSelected overwrites them.
     */
    public int yearPosition = -1;
    public int monthPosition = -1;
    public boolean prizePoolLocked = false;          //奖金池锁住为true
    @BindView(R.id.tv_score_desc)
    public TextView tv_score_desc;//分数说明
    @BindView(R.id.ll_pool)
    public LinearLayout ll_pool;

    @Override
    public void initViews() {
        // The layout must be inflated before binding, because ButterKnife looks up every view
        // inside contentView.
        super.initViews();
        inflateContent(R.layout.fragment_sell_income_rank);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Creates a centred notice TextView each time a non-empty list arrives and installs it as the
     * adapter's footer, not its header.
     */
    public final void addHeaderTip() {
        TextView headerView = new TextView(hostActivity);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerView.setText("已展示前30%排名");
        headerView.setGravity(Gravity.CENTER);
        // Top and bottom padding are converted from dp, while the right padding of 10 is in raw
        // pixels.
        headerView.setPadding(0, DensityUtils.dp2px(hostActivity, 12.0F), 10, DensityUtils.dp2px(hostActivity, 17.0F));
        headerView.setTextColor(hostResources.getColor(R.color.common_text_color_8));
        // Because it is a footer, it sits after the rows, so list position n still maps to
        // rankList index n and to layout position n.
        adapter.setFooterView(headerView);
    }

    /**
     * Builds the list with an empty adapter in list mode 1 and a row-click listener; nested
     * scrolling is turned off so an outer scroll container can drive scrolling.
     */
    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Rows start empty and come only from handleRankResponse through adapter.setNewData.
        adapter = new TeamGameIncomeAdapter(R.layout.item_team_game_income, new ArrayList<>());
        adapter.setListMode(1);
        recycler_view_group.setHasFixedSize(true);
        recycler_view_group.setNestedScrollingEnabled(false);
        recycler_view_group.setLayoutManager(linearLayoutManager);
        recycler_view_group.setAdapter(adapter);
        // On click, only rows with combState 1 open a detail page; orderFlag decides which page,
        // and the click is logged with an action-log bundle.
        recycler_view_group.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Reads from rankList rather than from the adapter. For example, a tap at position
                // 2 reads the third entry of the last parsed response.
                TeamGameIncomeListEntity teamGameIncomeListEntity = rankList.get(position);
                if (teamGameIncomeListEntity.getCombState() == 1) {
                    Bundle mactionLog = new Bundle();
                    PageActionLogInfo cactionLog = new PageActionLogInfo();
                    // Rows with orderFlag 1 open GroupPositionDetailFrag, and their resource id
                    // gets a "_6" suffix. Every other row opens GroupDetailNewFrag with the bare
                    // portfolio id.
                    if (teamGameIncomeListEntity.getOrderFlag() == 1) {
                        cactionLog.prevPageNo = "H204";
                        cactionLog.curPageNo = "H142";
                        cactionLog.cellType = 3;
                        cactionLog.actionCode = 1;
                        cactionLog.resourceId = teamGameIncomeListEntity.getCombId() + "_6";
                        cactionLog.clickElementStr = "self";
                        cactionLog.compCode = "COMB_COMPETITION_BILLBOARD_SELLER";
                        mactionLog.putSerializable("key_have_action_log_info", cactionLog);
                        mactionLog.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, teamGameIncomeListEntity.getCombId());
                        // The bundle is stored on the current fragment through setSavedArgs before
                        // the replacement is started.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(mactionLog);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.defaultAnimType);
                    } else {
                        cactionLog.prevPageNo = "H204";
                        cactionLog.curPageNo = "H14";
                        cactionLog.cellType = 3;
                        cactionLog.actionCode = 1;
                        cactionLog.resourceId = teamGameIncomeListEntity.getCombId() + "";
                        cactionLog.clickElementStr = "combCompetition";
                        cactionLog.compCode = "combBtn";
                        // Only this branch stamps the log entry with the click time.
                        cactionLog.timestamp = System.currentTimeMillis();
                        mactionLog.putSerializable("key_have_action_log_info", cactionLog);
                        mactionLog.putLong(GroupDetailNewFrag.KEY_COMB_ID, teamGameIncomeListEntity.getCombId());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(mactionLog);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.defaultAnimType);
                    }
                } else {
                    AppUtils2.showToast(hostActivity, "该组合不可查看", 2);
                }
            }
        });
    }

    /**
     * 初始化时间为当前时间
     */
    public final void initDate() {
        // Both the request parameter and the month label come from the same value. Each hyphen
        // becomes 年 and a trailing 月 is appended.
        selectedDate = DateUtils.getCurrentMonth();
        tv_month.setText(selectedDate.replace("-", "年") + "月");
        // The guard lets initDate run even before initRecyclerView has created the adapter; in
        // initAfterCreate the adapter already exists.
        if (adapter != null) {
            adapter.setTradeDate(selectedDate);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initRecyclerView();
        initDate();
        // The rank request is built right away, so it carries the industryCode held at this
        // moment. The schedule response sets industryCode later and sends no new rank request by
        // itself.
        requestRankList();
        requestSchedule();
        // Retry re-sends both requests, the schedule request first.
        loading.setRetryListener(view -> reloadData(view));
        industry_select.setOnSelectCallBackListener(code -> onIndustrySelected(code));
        ll_pool.setVisibility(View.VISIBLE);
        tv_score_desc.setVisibility(View.GONE);
    }

    /**
     * Changing the industry keeps the selected month and reloads only the ranking.
     */
    private void onIndustrySelected(int code) {
        industryCode = code;
        requestRankList();
    }

    private void reloadData(View view) {
        requestSchedule();
        requestRankList();
    }

    /**
     * Both requests switch the loading layout to its spinner. Whichever response is handled last
     * decides whether content or the error view stays visible.
     */
    public final void requestRankList() {
        loading.showLoading();
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("token", AppUtils2.token);
        jsonParams.put("type", 3);   //总榜传3
        jsonParams.put("industryCode", industryCode);
        jsonParams.put("interval", selectedDate);
        Map<String, String> params = new HashMap<>();
        // The whole parameter map is serialised to one JSON string and sent under a single key.
        params.put(AppUtils2.paramsKey, gson.toJson(jsonParams));
        requestWithDefaultError("/team/getTeamCompetitionYieldList.do", params, null, request -> onRankResponse(request));
    }

    public final void requestSchedule() {
        loading.showLoading();
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("token", AppUtils2.token);
        // The schedule request sends only the token and a fixed type of 5; it does not depend on
        // the selected date or industry.
        jsonParams.put("type", 5);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jsonParams));
        requestWithDefaultError("/team/getTeamCompetitionSchedule.do", params, null, request -> onScheduleResponse(request));
    }

    private void onRankResponse(ConfirmRequest request) {
        handleRankResponse(request);
    }

    private void onScheduleResponse(ConfirmRequest request) {
        handleScheduleResponse(request);
    }

    /**
     * Parses the data array into industries, gives them to the selector, and defaults industryCode
     * to the first entry's code. A non-success flag or any exception, such as a missing data key,
     * shows the error view.
     */
    public final void handleScheduleResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray industryArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                industryList = JsonUtils.parseList(industryArray, IndustryEntity.class);
                loading.showContent();
                industry_select.setmIndustryData(industryList);
                // With an empty list, industryCode keeps its previous value.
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
     * Reads the data array as rows and the head object as the summary, then updates the header,
     * the list and the own-rank event. Any parse failure or missing key ends in the error view,
     * and the list is left as it was.
     */
    public final void handleRankResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray rankArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                // The head element is turned back into a JSON string and parsed again into
                // TeamGameIncomeTopEntity.
                TeamGameIncomeTopEntity topEntity = JsonUtils.parseObject(
                        JsonUtils.toJsonString(jsonObject.get(AppUtils2.headKey).getAsJsonObject()),
                        TeamGameIncomeTopEntity.class);
                rankList = JsonUtils.parseList(rankArray, TeamGameIncomeListEntity.class);
                loading.showContent();
                updateTopInfo(topEntity);
                // For an empty result, the summary row is hidden and the adapter gets an empty
                // view; setNewData is skipped, so the adapter does not receive the empty list.
                if (rankList.size() == 0) {
                    ll_head.setVisibility(View.GONE);
                    EmptyViewHelper.showEmptyView(adapter, recycler_view_group);
                } else {
                    adapter.setNewData(rankList);
                    ll_head.setVisibility(View.VISIBLE);
                    addHeaderTip();
                }
                // A myRank of -1 means no own rank. A rank above the number of rows is posted
                // without a position. Otherwise, for example rank 4 in 30 rows, the row is
                // highlighted and its position is measured.
                if (topEntity.getMyRank() != -1) {
                    if (topEntity.getMyRank() > rankList.size()) {
                        // own rank is outside the shown list, so no on-screen position
                        org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.incomeScrollPositionSellEvent, topEntity.getMyRank(), false,
                                topEntity.getIsReach(), topEntity.getFailReason(), 0));
                    } else {
                        scrollToMyRank(topEntity.getMyRank(), topEntity.getIsReach(), topEntity.getFailReason());
                    }
                } else {
                    // The no-rank event carries rank 0, false, 0, an empty reason and y 0.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.incomeScrollPositionSellEvent, 0, false, 0, "", 0));
                }
            } else {
                loading.showError();
            }
        } catch (Exception e) {
            loading.showError();
        }
    }

    /**
     * Ranks are 1-based and adapter positions 0-based, so rank 4 highlights position 3.
     */
    public final void scrollToMyRank(int rank, int isReach, String failReason) {
        adapter.setHighlightPosition(rank - 1);
        // Measurement is posted to the RecyclerView's queue so it runs after the pending layout of
        // the new data.
        recycler_view_group.post(() -> postRankLogEvent(rank, isReach, failReason));
    }

    private void postRankLogEvent(int rank, int isReach, String failReason) {
        // Returns null when that row is not laid out, for example when it is below the visible
        // area.
        RecyclerView.ViewHolder holder = (BaseViewHolder) recycler_view_group.findViewHolderForLayoutPosition(rank - 1);
        int[] outLocation = new int[2];
        // When there is no holder, no event is posted at all, so listeners keep the previous
        // state.
        if (holder != null) {
            holder.itemView.getLocationInWindow(outLocation);
            int y = outLocation[1];
            // This is the only event posted with true, together with the row's y coordinate in the
            // window.
            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.incomeScrollPositionSellEvent, rank, true, isReach, failReason, y));
        }
    }

    /**
     * Fills the entry count, the formatted signed excess rate and the prize pool, then sets the
     * lock icon, the text colour and prizePoolLocked from industryCode and prizePoolFlag.
     */
    public final void updateTopInfo(TeamGameIncomeTopEntity topEntity) {
        String num = "" + topEntity.getPersonNum();
        tv_comb_num.setText(num);
        tv_rate.setText(NumberFormatter.formatSignedPercentSmallSign(topEntity.getSinceThisMonthExcessRate()));
        String prize = topEntity.getPrizePool() + "元";
        tv_prizePool.setText(prize);
        // For a non-zero industry, prizePoolFlag 1 unlocks the pool and shows the amount in colour
        // 4; any other flag locks it, shows the lock icon and uses colour 8.
        if (industryCode != 0) {
            if (topEntity.getPrizePoolFlag() == 1) {
                iv_pool_lock.setVisibility(View.GONE);
                prizePoolLocked = false;
                tv_prizePool.setTextColor(hostResources.getColor(R.color.common_text_color_4));
            } else {
                prizePoolLocked = true;
                iv_pool_lock.setVisibility(View.VISIBLE);
                tv_prizePool.setTextColor(hostResources.getColor(R.color.common_text_color_8));
            }
        } else {
            prizePoolLocked = false;
            tv_prizePool.setTextColor(hostResources.getColor(R.color.common_text_color_8));
            iv_pool_lock.setVisibility(View.GONE);
            // With industryCode 0, the amount set above is replaced by "--" and the pool is always
            // unlocked.
            tv_prizePool.setText("--");
        }
    }

    @Override
    public boolean onKeyEvent(int code, KeyEvent kEvent) {
        // Back returns to the main tab and reports the key as handled; other keys are left to the
        // caller.
        if (code == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the view's space, so the layout does not shift when the month
     * changes.
     */
    public final void setOperationVisible(boolean flag) {
        if (flag) {
            tv_operation.setVisibility(View.VISIBLE);
        } else {
            tv_operation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H204");
        AppUtils2.recordPageEnd("H204");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        AppUtils2.recordPageStart("H204");
    }

    @OnClick
    public void gameRuleClicked() {
        if (prizePoolLocked) {
            AppUtils2.showToast(hostActivity, "满20人参赛即可开启该行业奖金池", 2);
        }
    }

    @OnClick
    public void onLLSelectDateClicked() {
        // The dialog reopens on the stored year and month indices, which are -1 until the first
        // selection.
        DateSelectDialog dateSelectDialog = new DateSelectDialog(hostActivity);
        dateSelectDialog.setQueryType(AppUtils2.dateQueryType);
        dateSelectDialog.setYearIndex(yearPosition);
        dateSelectDialog.setMonthIndex(monthPosition);
        dateSelectDialog.show();
        // The listener is attached after show(), so it only receives choices the user makes
        // afterwards.
        dateSelectDialog.setListener((date, yearPosition, monthPosition) -> onDateSelected(date, yearPosition, monthPosition));
    }

    /**
     * Stores the chosen month and dialog indices, passes the date to the adapter, and shows the
     * operation view only for the current month. It then refreshes the label and reloads the
     * ranking for the kept industry.
     */
    private void onDateSelected(String date, int yearPosition, int monthPosition) {
        Log.i("selectDate", date + "yearPosition" + yearPosition + "monthPosition:" + monthPosition);
        this.selectedDate = date;
        this.yearPosition = yearPosition;
        this.monthPosition = monthPosition;
        if (adapter != null) {
            adapter.setTradeDate(date);
        }
        if (selectedDate.equals(DateUtils.getCurrentMonth())) {
            setOperationVisible(true);
        } else {
            setOperationVisible(false);
        }
        tv_month.setText(selectedDate.replace("-", "年") + "月");
        requestRankList();
    }
}
