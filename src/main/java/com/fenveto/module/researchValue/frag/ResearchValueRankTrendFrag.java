/*
 * Shows one author's ranking trend for a chosen year as a line chart and as a list sorted newest
 * first. The fields are filled from the saved-state bundle, and the views are bound and set up.
 * Then two requests go out: the ranking trend for authorId, year and rankType, and the industry
 * list. The rank-type and year dialogs write into the shared fields rankType, innerCode, year and
 * yearIndex, then send the trend request again. The industry list is kept in userTags, which feeds
 * the rank dialog and supplies the industry name shown in the rank title.
 */
package com.fenveto.module.researchValue.frag;

import com.fenveto.R;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.ResValueTrendInfo;
import com.fenveto.common.entity.UserTagEntity;
import com.fenveto.module.researchValue.dialog.SelectRankTypeDialog;
import com.fenveto.module.researchValue.view.TrendLineChartView;
import com.fenveto.widget.DateSelectDialog;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.android.volley.VolleyError;
import app.ui.ColorUtils;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.lorbetro.adapter.ResearchTrendAdapter;
import app.ui.popup.EmptyViewHelper;

public class ResearchValueRankTrendFrag extends ResearchBaseFragment {

    // ==================== 常量定义 ====================

    /**
     * 作者ID参数键名
     */
    private static final String KEY_USER_ID = "key_user_id";
    /**
     * 年份参数键名
     */
    private static final String KEY_YEAR = "key_year";
    /**
     * 行业代码参数键名
     */
    private static final String KEY_INNER_CODE = "key_inner_code";
    /**
     * 排名类型参数键名
     */
    private static final String KEY_RANK_TYPE = "key_rank_type";
    /**
     * 开始时间参数键名
     */
    private static final String KEY_START_DATE = "key_start_date";
    /**
     * 截至时间参数键名
     */
    private static final String KEY_END_DATE = "key_end_date";

    // ==================== UI组件 ====================

    /**
     * 标题栏布局
     */
    @BindView(R.id.rl_title_3)
    public RelativeLayout rl_title;

    /**
     * 返回按钮
     */
    @BindView(R.id.btn_back)
    public ImageView iv_back;

    /**
     * 页面标题
     */
    @BindView(R.id.tv_title_4)
    public TextView tv_title;

    /**
     * 年份选择文本
     */
    @BindView(R.id.tv_select_year_2)
    public TextView tv_select_year;

    /**
     * 排名类型选择文本
     */
    @BindView(R.id.tv_select_rank)
    public TextView tv_select_rank;

    /**
     * 研究价值列表
     */
    @BindView(R.id.res_value_list)
    public RecyclerView res_value_list;

    /**
     * 嵌套滚动视图
     */
    @BindView(R.id.nested_scroll_view_3)
    public NestedScrollView nested_scroll_view;

    /**
     * 趋势折线图
     */
    @BindView(R.id.line_chart_view)
    public TrendLineChartView line_chart_view;

    /**
     * 列表加载视图
     */
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    // ==================== 成员变量 ====================

    /**
     * 适配器
     */
    public ResearchTrendAdapter adapter;

    /**
     * 作者ID
     */
    public long authorId = 0L;

    /**
     * 当前选中的年份
     */
    public String year;

    /**
     * 开始时间
     */
    public String startDate = "";

    /**
     * 截至时间
     */
    public String endDate = "";

    /**
     * 选择年份的index
     */
    public int yearIndex = -1;

    /**
     * 行业
     */
    public long innerCode = 0L;

    /**
     * 排名类型 0：全市场 1：机构类型 2：行业
     */
    public int rankType = 0;

    /**
     * Industry tags from the industry-config response, replaced as a whole by parseIndustryConfig;
     * clickSelectDRank checks it for null and empty before searching it for innerCode.
     */
    public List<UserTagEntity> userTags = new ArrayList<>();


    // ==================== 生命周期方法 ====================

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_research_value_rank_trend);
        // Binding must follow inflateContent because the views are looked up inside contentView;
        // every later method relies on these bound fields.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // Each key is read only when present, so a missing key keeps the field default: authorId
        // 0, rankType 0 (whole market), empty start and end dates, and a null year.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_USER_ID)) {
                authorId = savedInstanceState.getLong(KEY_USER_ID);
            }
            if (savedInstanceState.containsKey(KEY_YEAR)) {
                year = savedInstanceState.getString(KEY_YEAR);
            }
            if (savedInstanceState.containsKey(KEY_INNER_CODE)) {
                innerCode = savedInstanceState.getLong(KEY_INNER_CODE);
            }
            if (savedInstanceState.containsKey(KEY_RANK_TYPE)) {
                rankType = savedInstanceState.getInt(KEY_RANK_TYPE);
            }
            if (savedInstanceState.containsKey(KEY_START_DATE)) {
                startDate = savedInstanceState.getString(KEY_START_DATE);
            }
            if (savedInstanceState.containsKey(KEY_END_DATE)) {
                endDate = savedInstanceState.getString(KEY_END_DATE);
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        res_value_list.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts empty and is filled only by parseRankTrend.
        adapter = new ResearchTrendAdapter(R.layout.item_research_trend, new ArrayList<>());
        res_value_list.setAdapter(adapter);
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no title
        // fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setupScrollListenerDelayed();
        }
        tv_select_year.setText(year + "年");
        // The industry name is not known yet, so an empty name is passed; parseIndustryConfig
        // later sets the real name when rankType is 2.
        updateRankTitle("");
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // The two requests are independent: the trend request does not wait for the industry list,
        // and its parameters do not use userTags.
        requestRankTrend();
        requestIndustryConfig();
    }

    @Override
    public boolean onKeyEvent(int keycode, KeyEvent event) {
        // Back is consumed by returning true and handled by resetMainTab; every other key returns
        // false so it passes on.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarWhite();
        hideMainTabView();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    // ==================== 数据请求方法 ====================

    /**
     * 请求排名趋势数据
     */
    public final void requestRankTrend() {
        // All parameters are serialized into one JSON string under AppUtils2.paramsKey; innerCode
        // is added only for industry ranking, so rankType 1 sends just token, authorId, year and
        // rankType.
        Map<String, Object> map = new HashMap<>();

        map.put("token", AppUtils2.token);
        map.put("authorId", authorId);
        map.put("year", year);
        map.put("rankType", rankType);
        if (rankType == 2) {
            map.put("innerCode", innerCode);
        }
        Map<String, Object> paramsJson = new HashMap<>();
        paramsJson.put(AppUtils2.paramsKey, gson.toJson(map));
        // Success and failure both end by hiding loading_view, so the spinner never stays on after
        // a reply.
        requestData("/app/research/getRankingTrend.do", paramsJson, null
                , this::onRankTrendLoaded, this::onRankTrendError);
    }

    public final void requestIndustryConfig() {
        Map<String, Object> tujianParam = new HashMap<>();

        tujianParam.put("token", AppUtils2.token);
        tujianParam.put("onlySelected", 1);
        Map<String, Object> paramsJson = new HashMap<>();
        paramsJson.put(AppUtils2.paramsKey, gson.toJson(tujianParam));
        // A failed industry request is ignored, and userTags keeps its previous contents.
        requestData("/user/getIndustryConfigList.do", paramsJson, null
                , this::onIndustryConfigLoaded, error -> {});
    }

    // ==================== 事件处理方法 ====================

    @OnClick({R.id.btn_back})
    public void clickBack() {
        resetMainTab();
    }

    @OnClick({R.id.tv_select_rank})
    public void clickSelectDRank() {
        SelectRankTypeDialog dialog = new SelectRankTypeDialog(hostActivity);
        dialog.setRankType(rankType);
        dialog.setTags(userTags);
        // If no tag matches innerCode, or the list is empty, index 0 is preselected; this matches
        // parseIndustryConfig, which flags the first tag for non-industry ranks.
        int index = 0;
        if (userTags != null && !userTags.isEmpty()) {
            for (int i = 0; i < userTags.size(); i++) {
                if (innerCode == userTags.get(i).getLabelId()) {
                    index = i;
                    break;
                }
            }
        }
        dialog.setSelectedIndex(index);
        dialog.setListener(this::onRankSelected);
        dialog.show();
    }

    @OnClick({R.id.tv_select_year_2})
    public void clickSelectDate() {
        // Without a start date the tap does nothing, and in this class startDate is only set from
        // saved state.
        if (TextUtils.isEmpty(startDate)) {
            return;
        }
        DateSelectDialog dialog = new DateSelectDialog(hostActivity);
        dialog.setQueryType(startDate);
        dialog.setToday(endDate);
        // yearIndex -1 means no year has been picked in the dialog yet, so the dialog is seeded
        // with the year string; after a pick, the stored index is used instead.
        if (yearIndex == -1) {
            dialog.setInitialDate(year);
        } else {
            dialog.setInitialDate("");
        }
        dialog.setYearIndex(yearIndex);
        dialog.setMode(1);
        dialog.show();
        dialog.setListener(this::onYearSelected);
    }

    /**
     * 选择排名类型后刷新标题并重新请求
     *
     * @param rankType 排名类型
     * @param entity   选中的行业
     */
    private void onRankSelected(int rankType, UserTagEntity entity) {
        // For ranks other than industry, innerCode keeps its old value but is not sent, because
        // requestRankTrend adds it only when rankType is 2.
        this.rankType = rankType;
        if (rankType == 2) {
            innerCode = entity.getLabelId();
            updateRankTitle(entity.getLabelName());
        } else {
            updateRankTitle("");
        }
        requestRankTrend();
    }

    /**
     * 选择年份后刷新显示并重新请求
     *
     * @param year      选中的年份
     * @param yearIndex 选中年份的index
     * @param positionX 未使用
     */
    private void onYearSelected(String year, int yearIndex, int positionX) {
        // The index is stored so the next clickSelectDate reopens the dialog on the same year.
        this.yearIndex = yearIndex;
        this.year = year;
        tv_select_year.setText(this.year + "年");
        requestRankTrend();
    }

    private void onRankTrendLoaded(ConfirmRequest request) {
        parseRankTrend(request);
        // The loading view is hidden after parsing even when parsing ended in an error toast.
        loading_view.hideLoadingWithAnimation();
    }

    /**
     * 请求失败时隐藏加载视图
     *
     * @param requestError 请求错误
     */
    private void onRankTrendError(VolleyError requestError) {
        loading_view.hideLoadingWithAnimation();
    }

    private void onIndustryConfigLoaded(ConfirmRequest request) {
        parseIndustryConfig(request);
    }


    // ==================== 辅助方法 ====================

    /**
     * 设置滚动监听器（延迟执行）
     */
    public final void setupScrollListenerDelayed() {
        // Posting waits until the scroll view has been through its current layout pass before the
        // listener that uses hostActivity is attached.
        nested_scroll_view.post(this::setScrollListener);
    }

    /**
     * 设置滚动监听器
     */
    private void setScrollListener() {
        // The title reaches full opacity after 60dp of scrolling.
        final int titleBarHeight = DensityUtils.dpToPx(hostActivity, 60f);

        nested_scroll_view.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                updateTitleAlpha(titleBarHeight, v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * 更新标题栏透明度
     */
    private void updateTitleAlpha(int maxScrollHeight, View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: with a 150px threshold, scrollY 75 gives ratio 0.5, alpha 127 and percentage
        // 50, so the title is white at about half opacity; scrollY 300 gives 200 percent and takes
        // the solid branch. Math.abs covers negative scroll values.
        float alphaRatio = Math.abs((float) scrollY / maxScrollHeight);
        int calcAlpha = (int) (255 * alphaRatio);
        float percentage = alphaRatio * 100;

        if (percentage <= 100) {
            // ColorUtils.withAlpha joins calcAlpha with white into a colour string, and
            // Color.parseColor turns it into an int.
            rl_title.setBackgroundColor(Color.parseColor(ColorUtils.withAlpha(calcAlpha, "#FFFFFF")));
            iv_back.setImageResource(R.drawable.title_back_write_btn);
            tv_title.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
        } else {
            rl_title.setBackgroundColor(hostResources.getColor(R.color.common_bg_color_2));
            iv_back.setImageResource(R.mipmap.ic_left_icon);
            tv_title.setTextColor(hostResources.getColor(R.color.common_text_color_4));
        }
    }

    /**
     * 为列表添加布局视图
     */
    public final void showEmptyView() {
        // Inflating with a null parent ignores any layout params on the root of the footer layout.
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article_no_more_view, null);
        adapter.setFooterView(view);
    }

    /**
     * 解析排名趋势数据并刷新图表和列表
     */
    public final void parseRankTrend(ConfirmRequest request) {
        try {
            // The whole parse sits in one try block, so a malformed body, a missing data field or
            // a null list all take the catch path, which clears the chart, shows the empty view
            // and shows a toast.
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                List<ResValueTrendInfo> list = app.parser.JsonUtils.toList(jsonArray, ResValueTrendInfo.class);
                // This throws if toList returns null. The catch below then clears the chart and
                // list and shows a message.
                Objects.requireNonNull(list);
                // The chart gets the list in server order; the list view gets a sorted copy, so
                // the chart's input is never reordered.
                line_chart_view.setStockGroupTwoLineData(list);
                line_chart_view.postInvalidate();
                List<ResValueTrendInfo> newList = new ArrayList<>(list);
                // Comparing time2 against time1 sorts in descending order, so a later date comes
                // before an earlier one.
                Collections.sort(newList, (info1, info2) -> {
                    long time1 = app.parser.DateUtils.toMillis(info1.getDate());
                    long time2 = app.parser.DateUtils.toMillis(info2.getDate());

                    return Long.compare(time2, time1);
                });
                if (newList.isEmpty()) {
                    EmptyViewHelper.showEmptyView(adapter, res_value_list);
                } else {
                    adapter.setNewData(newList);
                }
                // Old footers are removed first so repeated loads do not stack several no-more
                // footers.
                adapter.removeAllFooterView();
                showEmptyView();
            } else {
                // On a non-success reply the chart and list keep their previous contents; if the
                // message field is missing, the catch path runs instead.
                String errMessage = jsonObject.get(AppUtils2.messageKey).getAsString();

                ToastHelper.showShortToast(hostActivity, errMessage);
            }
        } catch (Exception ignored) {
            line_chart_view.setStockGroupTwoLineData(new ArrayList<>());
            line_chart_view.postInvalidate();
            EmptyViewHelper.showEmptyView(adapter, res_value_list);
            ToastHelper.showShortToast(hostActivity, "数据加载失败");
        }
    }

    /**
     * Replaces userTags and sets hasSelect on each tag: for industry ranking, only the tag whose
     * labelId equals innerCode; otherwise, only the first tag. Any exception is swallowed, and the
     * fields it had not yet changed stay as they were.
     */
    public final void parseIndustryConfig(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);

            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                userTags = app.parser.JsonUtils.toList(jsonArray, UserTagEntity.class);
                if (userTags != null && !userTags.isEmpty()) {
                    if (rankType == 2) {
                        for (UserTagEntity tagEntity : userTags) {
                            if (innerCode == tagEntity.getLabelId()) {
                                tagEntity.setHasSelect(1);
                                // This fills in the industry name that was left empty when the
                                // title was first set in initAfterCreate.
                                updateRankTitle(tagEntity.getLabelName());
                            } else {
                                tagEntity.setHasSelect(0);
                            }
                        }
                    } else {
                        for (int i = 0; i < userTags.size(); i++) {
                            if (i == 0) {
                                userTags.get(0).setHasSelect(1);
                            } else {
                                userTags.get(i).setHasSelect(0);
                            }
                        }
                    }
                }
            }
        } catch (Exception ee) {
        }
    }

    /**
     * 根据排名类型更新排名标题，行业排名时使用行业名称
     */
    public final void updateRankTitle(String name) {
        // Three separate checks: a rankType outside 0 to 2 leaves the text unchanged, and name is
        // used only for rankType 2.
        if (rankType == 0) {
            tv_select_rank.setText("全市场排名");
        }
        if (rankType == 1) {
            tv_select_rank.setText("机构类型排名");
        }
        if (rankType == 2) {
            tv_select_rank.setText(name + "排名");
        }
    }
}
