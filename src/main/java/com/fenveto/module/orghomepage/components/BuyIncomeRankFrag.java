/*
 * Shows a monthly ranking of team competition yields for one industry, with a summary of
 * participant count and excess return above the list. On creation it sets up the list and picks
 * the current month, then sends two requests: one for the ranking and one for the schedule, whose
 * data fills the industry selector. Picking an industry or a month stores it in industryCode or
 * selectedDate and requests the ranking again. Both values are sent with every ranking request.
 * Tapping a ranked row opens one of two detail pages, chosen by the row's flags.
 */
package com.fenveto.module.orghomepage.components;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import app.ui.NumberFormatter;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.competition.adapter.TeamGameIncomeAdapter;
import app.ui.popup.EmptyViewHelper;

import org.greenrobot.eventbus.EventBus;

public class BuyIncomeRankFrag extends ResearchBaseFragment {
    @BindView(R.id.ll_select_date)
    public LinearLayout             ll_select_date;
    @BindView(R.id.ll_pool)
    public LinearLayout             ll_pool;
    @BindView(R.id.recycler_view_group_2)
    public RecyclerView             recycler_view_group;
    @BindView(R.id.tv_game_rule)
    public TextView                 tv_game_rule;
    @BindView(R.id.tv_operation)
    public TextView                 tv_operation;
    @BindView(R.id.ll_head)
    public LinearLayout             ll_head;
    /**
     * Rows from the last successful ranking response. The row click handler indexes this list by
     * adapter position, so it has to hold the same rows the adapter shows.
     */
    public List<TeamGameIncomeListEntity> teamIncomeList = new ArrayList<>();
    public List<IndustryEntity>           industryList   = new ArrayList<>();
    @BindView(R.id.loading)
    public LoadingLayout                          loading;
    @BindView(R.id.industry_select_2)
    public IndustrySelectComponent                industry_select;
    public TeamGameIncomeAdapter                  adapter;
    @BindView(R.id.tv_month_2)
    public TextView                               tv_month;
    @BindView(R.id.tv_score_desc)
    public TextView                               tv_score_desc;
    @BindView(R.id.tv_rate_2)
    public TextView                               tv_rate;
    @BindView(R.id.tv_comb_num_2)
    public TextView                               tv_comb_num;


    /**
     * Sent as industryCode with every ranking request. It starts at 0, becomes the first industry
     * when the schedule response lists any, and becomes the tapped industry after a selection.
     */
    public int     industryCode; //行业编码
    public String  selectedDate; //查询日期

    /**
     * Indexes last chosen in the date dialog, handed back to it so it reopens on that choice; they
     * stay -1 until a date is picked.
     */
    public int     yearPosition = -1;
    public int     monthPosition = -1;
    /**
     * Read only by the pool click handler, to decide whether to show the toast.
     */
    public boolean poolNotOpen   = false; //奖金池是否未开通
    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated into contentView before ButterKnife binds to it, or the
        // bound views cannot be found.
        inflateContent(R.layout.fragment_sell_income_rank);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Despite the name, the tip goes into the adapter as its footer, below the ranked rows. Its
     * padding is 12dp top, 10px right and 17dp bottom.
     */
    public final void addHeaderTip() {
        TextView textView = new TextView(hostActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText("已展示前30%排名");
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, DensityUtils.dp2px(hostActivity, 12.0F), 10, DensityUtils.dp2px(hostActivity, 17.0F));
        textView.setTextColor(hostResources.getColor(R.color.common_text_color_8));
        adapter.setFooterView(textView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The adapter must exist before initDate so that initDate can pass it the current month.
        // Both requests then use the month and industry code set so far.
        initRecyclerView();
        initDate();
        requestIncomeRank();
        // Both requests show the loading state, and whichever parse finishes first switches it to
        // content or error.
        requestSchedule();
        loading.setRetryListener(this::reloadData);
        industry_select.setOnSelectCallBackListener(this::onIndustryChanged);
        ll_pool.setVisibility(View.GONE);
        tv_score_desc.setVisibility(View.VISIBLE);
    }

    /**
     * 重新加载数据
     *
     * @param v View
     */
    private void reloadData(View v) {
        // Retry fetches both the schedule and the ranking again, since either one may have failed.
        requestSchedule();
        requestIncomeRank();
    }

    /**
     * 行业切换数据
     *
     * @param industryCode 行业code
     */
    @SuppressLint("SetTextI18n")
    private void onIndustryChanged(int industryCode) {
        // Stored before the request because requestIncomeRank reads the field rather than taking a
        // parameter.
        this.industryCode = industryCode;
        requestIncomeRank();
    }

    @SuppressLint("SetTextI18n")
    @OnClick(R.id.ll_select_date)
    public void onLLSelectDateClicked() {
        // 选择日期 控制该控件
        DateSelectDialog dialog = new DateSelectDialog(hostActivity);
        // The dialog gets the previous year and month indexes so it opens on the earlier choice.
        // Its listener is set after show and receives the result in onDateSelected.
        dialog.setQueryType(AppUtils2.dateQueryType);
        dialog.setYearIndex(yearPosition);
        dialog.setMonthIndex(monthPosition);
        dialog.show();
        dialog.setListener(this::onDateSelected);
    }
    /**
     * 月份选择回调处理
     *
     * @param date        选择的时间
     * @param yearIndex   年
     * @param monthIndex  月
     */
    @SuppressLint("SetTextI18n")
    private void onDateSelected(String date, int yearIndex, int monthIndex) {
        Log.i("selectDate",date + "yearPosition" +  yearIndex + "monthPosition:" + monthIndex);
        //获取对应的代码后，设置选择结果
        selectedDate = date;
        yearPosition = yearIndex;
        monthPosition = monthIndex;

        // The adapter is told the month as well; it is null only before initRecyclerView has run.
        if (adapter != null) {
            adapter.setTradeDate(selectedDate);
        }
        // The operation button is shown only when the chosen month is the current one.
        if (selectedDate.equals(DateUtils.getCurrentMonth())) {
            setOperationVisible(true);
        } else {
            setOperationVisible(false);

        }
        // Each '-' becomes 年 and 月 is appended, so a year and month joined by one hyphen reads as
        // year 年 month 月.
        String title = selectedDate.replace("-", "年") + "月";
        tv_month.setText(title);
        requestIncomeRank();
    }


    /**
     * 获取选择的日期
     */
    public String getSelectedDate() {
        return selectedDate;
    }

    /**
     * 获取当前选择的行业code
     *
     * @return 当前选择的行业code
     */
    public int getIndustryCode() {
        return industryCode;
    }

    /**
     * 显示按钮
     */
    public final void setOperationVisible(boolean isEnable) {
        if (isEnable) {
            tv_operation.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            tv_operation.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 请求收益排名
     */
    public final void requestIncomeRank() {
        loading.showLoading();
        // Sends the token, type 2, the current industry code and selectedDate as interval. The
        // response reaches parseIncomeResponse through onIncomeResponse.
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        //获取组合对战信息
        param.put("type", 2);
        param.put("industryCode", industryCode);
        param.put("interval", selectedDate);
        Map<String, String> post = new HashMap<>();
        // The server takes all parameters as one JSON string under AppUtils2.paramsKey.
        post.put(AppUtils2.paramsKey, gson.toJson(param));
        requestWithDefaultError("/team/getTeamCompetitionYieldList.do", post, null, this::onIncomeResponse);
    }

    /**
     * Fetches the schedule, whose data array is parsed as the industry list. It carries only the
     * token and type, so it does not depend on the chosen month or industry.
     */
    public final void requestSchedule() {
        loading.showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        //获取组合对战信息
        param.put("type", 2);
        Map<String, String> post = new HashMap<>();
        post.put(AppUtils2.paramsKey, gson.toJson(param));
        requestWithDefaultError("/team/getTeamCompetitionSchedule.do", post, null, this::onScheduleResponse);
    }

    /**
     * 请求项目列表返回
     *
     * @param request ConfirmRequest
     */
    private void onIncomeResponse(ConfirmRequest request) {
        parseIncomeResponse(request);
    }

    /**
     * 请求项目列表返回
     *
     * @param request ConfirmRequest
     */
    private void onScheduleResponse(ConfirmRequest request) {
        parseIndustryResponse(request);
    }


    /**
     * 解析行业列表
     *
     * @param request ConfirmRequest
     */
    public final void parseIndustryResponse(ConfirmRequest request) {
        try {
            // Any exception, such as a body that is not JSON or a missing data key, lands in the
            // catch and shows the error state.
            JsonObject resp = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resp)) {
                JsonArray arrList = resp.get(AppUtils2.dataKey).getAsJsonArray();
                industryList = JsonUtils.parseList(arrList, IndustryEntity.class);
                loading.showContent();
                industry_select.setmIndustryData(industryList);
                // With an empty list the industry code keeps its earlier value. Otherwise the
                // first industry becomes current, matching the selector's initial index 0, and the
                // next ranking request uses it.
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
     * 解析排名列表
     *
     * @param request ConfirmRequest
     */
    public final void parseIncomeResponse(ConfirmRequest request) {
        try {
            JsonObject resp = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resp)) {
                JsonArray arrList = resp.get(AppUtils2.dataKey).getAsJsonArray();
                // The response carries the rows under the data key and the summary under the
                // object key. The summary object is serialized back to JSON and then parsed as
                // TeamGameIncomeTopEntity.
                TeamGameIncomeTopEntity topEntity = JsonUtils.parseObject(
                        JsonUtils.toJson(resp.get(AppUtils2.objectKey).getAsJsonObject()),
                        TeamGameIncomeTopEntity.class);

                teamIncomeList = JsonUtils.parseList(arrList, TeamGameIncomeListEntity.class);
                loading.showContent();
                // The summary is shown even when the row list is empty.
                showIncomeSummary(topEntity);
                // An empty list hides the column header and shows the empty view. Otherwise the
                // rows replace the adapter's data, the header is shown and the tip footer is
                // added.
                if (teamIncomeList.size() == 0) {
                    ll_head.setVisibility(View.GONE);
                    EmptyViewHelper.showEmptyView(adapter, recycler_view_group);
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

    /**
     * 展示团队详情数据
     */
    public final void showIncomeSummary(TeamGameIncomeTopEntity entity) {
        // The participant count becomes text by concatenation with an empty string, and the rate
        // goes through NumberFormatter.formatRate.
        String combNum = entity.getPersonNum() + "" ;
        tv_comb_num.setText(combNum);
        tv_rate.setText(NumberFormatter.formatRate(entity.getSinceThisMonthExcessRate()));
    }

    public final void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity);
        manager.setSmoothScrollbarEnabled(true);
        // The adapter starts with an empty list in list mode 3; rows arrive later through
        // setNewData.
        adapter = new TeamGameIncomeAdapter(R.layout.item_team_game_income, new ArrayList<>());
        adapter.setListMode(3);
        recycler_view_group.setHasFixedSize(true);
        recycler_view_group.setNestedScrollingEnabled(false);
        recycler_view_group.setLayoutManager(manager);
        recycler_view_group.setAdapter(adapter);

        recycler_view_group.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The position indexes teamIncomeList, not the adapter argument, so both must hold
                // the same rows in the same order.
                TeamGameIncomeListEntity entity = teamIncomeList.get(position);
                // Only rows with combState 1 can be opened; any other state shows a toast instead.
                if (entity.getCombState() == 1) {
                    Bundle bundle = new Bundle();
                    PageActionLogInfo info = new PageActionLogInfo();
                    // orderFlag 1 opens the position detail page with resource id combId plus
                    // "_6". Any other value opens the group detail page with the bare combId and a
                    // click timestamp. Both pages get the action log info and the id in a bundle,
                    // which is stored on the current fragment before that fragment is replaced.
                    if (entity.getOrderFlag() == 1) {
                        info.prevPageNo = "H204";
                        info.curPageNo = "H142";
                        info.cellType = 3;
                        info.actionCode = 1;
                        info.resourceId = entity.getCombId() + "_6";
                        info.clickElementStr = "self";
                        info.compCode = "COMB_COMPETITION_BILLBOARD_BUYER";
                        bundle.putSerializable("key_have_action_log_info", info);
                        bundle.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, entity.getCombId());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.pageAnimType);
                    } else {
                        info.prevPageNo = "H204";
                        info.curPageNo = "H14";
                        info.cellType = 3;
                        info.actionCode = 1;
                        info.resourceId = entity.getCombId() + "";
                        info.clickElementStr = "combCompetition";
                        info.compCode = "combBtn";
                        info.timestamp = System.currentTimeMillis();
                        bundle.putSerializable("key_have_action_log_info", info);
                        bundle.putLong(GroupDetailNewFrag.KEY_COMB_ID, entity.getCombId());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.pageAnimType);
                    }
                } else {
                    AppUtils2.showToast(hostActivity, "该组合不可查看", 2);
                }
            }
        });
    }

    public final void initDate() {
        // Starts on the current month, the same value that makes the operation button visible in
        // onDateSelected.
        selectedDate = DateUtils.getCurrentMonth();
        String title = selectedDate.replace("-", "年") + "月";
        tv_month.setText(title);
        if (adapter != null) {
            adapter.setTradeDate(selectedDate);
        }

    }





    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and returns to the main tab instead of the default back handling;
        // other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }



    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Unregisters this fragment from the default EventBus when it is released.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Page code H204 is paired: onEnterPage starts it, and onLeavePage logs the display and
        // then ends it.
        sendPageDisplayLog("H204");
        AppUtils2.onPageEnd("H204");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        AppUtils2.onPageStart("H204");
    }

    @OnClick(R.id.ll_pool)
    public void gameRuleClicked() {
        // The toast appears only while poolNotOpen is true; otherwise the tap does nothing.
        if (poolNotOpen) {
            AppUtils2.showToast(hostActivity, "满20人参赛即可开启该行业奖金池", 2);
        }
    }

    /** Text shared with the ranking: month, participants and the month's excess return shown. */
    public String getShareText() {
        // Joins the month title, participant count and rate with single spaces. A null view is
        // skipped, and trim drops a leading space, so texts A, B and C give "A B C", and a null
        // month gives "B C".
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
        return industryCode;
    }
}
