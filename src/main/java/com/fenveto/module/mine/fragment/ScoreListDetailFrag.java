/*
 * Shows a paged list of score detail entries that can be filtered by a label and sorted through a
 * radio group. Every load goes through requestScoreList, which posts the current page, page size,
 * sort type and label id; handleScoreList parses the reply, replaces or appends to scoreList and
 * decides whether more pages can be loaded. currentPage is shared state: refreshes and filter or
 * sort changes reset it to 0, and only a successful response advances it, so the next load-more
 * request asks for the following page. Title bar, back key handling and page analytics are set up
 * when the page is entered and closed when it is left.
 */
package com.fenveto.module.mine.fragment;

import com.fenveto.R;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.ScoreDetailInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.adapter2.ScoreDetailAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import ui.label.LabelPopup;

public class ScoreListDetailFrag extends ResearchBaseFragment {
    /**
     * footerView is the end-of-list footer currently attached, if any; removeFooterView can detach
     * only this one, so it must be removed before a new footer is added.
     */
    public TextView footerView;    @BindView(R.id.recycler_view_score_list)
    public RecyclerView recycler_view_score_list;    @BindView(R.id.refresh_layout_5)
    public SwipeRefreshLayout refresh_layout;    @BindView(R.id.rg_group_org_2)
    public RadioGroup rg_group_org;    public ScoreDetailAdapter scoreAdapter;    @BindView(R.id.rl_sort_area)
    public RelativeLayout rl_sort_area;    @BindView(R.id.iv_sort_score)
    public ImageView iv_sort_score;    public int currentPage = 0;
    /**
     * Rows requested per page; a reply with fewer rows than this is treated as the last page.
     */
    public int pageSize = 20;
    /**
     * Accumulates every page loaded since the last reset and is handed to the adapter as its data.
     */
    public List<ScoreDetailInfo> scoreList = new ArrayList();
    /**
     * Sent as the request's type; only onSortChanged changes it, from the checked radio button,
     * and it starts at 0.
     */
    public int sortType = 0;
    /**
     * Sent as the request's code; a cleared label selection maps to 0, and the opener may preset
     * it through the arguments.
     */
    public int labelId = 0;

    /**
     * Leaves currentPage alone because handleScoreList already advanced it when the previous page
     * arrived, so this asks for the next page.
     */
    private void loadNextPage() {
        requestScoreList();
    }

    /**
     * Starting again from page 0 makes handleScoreList clear scoreList before adding the reply.
     */
    private void refreshList() {
        this.currentPage = 0;
        requestScoreList();
    }

    private void onBackClick(View v) {
        resetMainTab();
    }

    /**
     * A null selection resets the filter to 0. The reload starts from page 0 via the refresh
     * layout, whose listener registered in setupRefresh is refreshList.
     */
    private void onLabelSelected(SystemLableInfo info) {
        if (info != null) {
            this.labelId = info.getLabelId();

        } else {
            this.labelId = 0;

        }
        this.currentPage = 0;
        refresh_layout.startRefresh();
    }

    /**
     * Maps the checked radio button to sortType 1, -1 or 0. An unknown id leaves sortType
     * unchanged but still reloads from page 0.
     */
    private void onSortChanged(RadioGroup group, int checkId) {
        switch (checkId) {
            case R.id.score_list_detail_frag_view:
                this.sortType = 1;
                break;
            case R.id.score_list_detail_frag_view_2:
                this.sortType = -1;
                break;
            case R.id.score_list_detail_frag_view_3:
                this.sortType = 0;
                break;
            default:
                break;
        }
        this.currentPage = 0;

        refresh_layout.startRefresh();
    }

    private void onScoreListResponse(ConfirmRequest response) {
        handleScoreList(response);
    }

    private void onListError(VolleyError error) {
        handleRequestError(error);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_score_list_detail);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupRefresh();
        setupList();
        rg_group_org.setOnCheckedChangeListener(this::onSortChanged);
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Lets the opener preselect a label, so the first request is already filtered and the
        // label popup opens with it selected.
        if (bundle != null && bundle.containsKey("key_select_label_id")) {
            labelId = bundle.getInt("key_select_label_id");
        }
    }

    @Override
    public void loadPageData() {
        super.loadPageData();
        // The first load is started through the refresh layout, which also shows the spinner that
        // onListUpdated later stops.
        refresh_layout.startRefresh();
    }

    @Override
    public void onDestroyPage() {
        super.onDestroyPage();
    }

    public final void setupRefresh() {
        refresh_layout.setOnRefreshListener(this::refreshList);
    }

    public final void setupList() {
        recycler_view_score_list.setLayoutManager(new LinearLayoutManager(hostActivity));
        scoreAdapter = new ScoreDetailAdapter(R.layout.item_score_detail, new ArrayList<>());
        recycler_view_score_list.setAdapter(scoreAdapter);

        scoreAdapter.setOnLoadMoreListener(this::loadNextPage, recycler_view_score_list);
    }

    public final void requestScoreList() {
        Map<String, Object> reqMap = new HashMap();
        // Parameters are collected in a map, serialized to JSON with gson and sent as a single
        // form value under AppUtils2.paramsKey. Example: the first page with no filter or sort
        // sends showNum 20, currentPage 0, type 0, code 0.
        reqMap.put("token", AppUtils2.token);
        reqMap.put("showNum", pageSize);
        reqMap.put("currentPage", currentPage);
        reqMap.put("type", sortType);
        reqMap.put("code", labelId);
        Map<String, String> reqParams = new HashMap();
        reqParams.put(AppUtils2.paramsKey, gson.toJson(reqMap));
        requestData("/score/getScoreDetail.do", reqParams, null, this::onScoreListResponse, this::onListError);
    }

    public final void setupTitleBar() {
        // The title bar belongs to the shared activity instance, so nothing is configured when
        // that instance or its bar is absent.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.resetLeftArea();
                titleBar.resetRightArea();
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
                titleBar.resetTitleArea();
                titleBar.setTitle("积分明细");
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                // The title bar's back arrow and the hardware back key both leave through
                // resetMainTab.
                titleBar.setLeftButton(null, R.mipmap.ic_left_icon, this::onBackClick);
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the back key is consumed; any other key returns false and is left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        // The same page code is used for the start and end calls and for the action log, so the
        // three records match.
        AppUtils2.onPageStart("H335");
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H335");
        sendActionLog(AppUtils2.buildActionLog("H335", "view", "userScoreDetail"));
    }

    @Override
    public void onListUpdated() {
        if (refresh_layout != null) {
            // Stops the refresh spinner; handleScoreList calls this at its end on every branch.
            refresh_layout.stopRefresh();
        }
    }

    public void handleScoreList(ConfirmRequest response) {
        boolean success;
        try {
            JsonObject jsonStr = gson.fromJson(response.getResponseBody(), JsonObject.class);
            success = AppUtils2.isSuccess(jsonStr);
            if (success) {
                JsonArray jsonArray = jsonStr.get(AppUtils2.dataKey).getAsJsonArray();
                List<ScoreDetailInfo> scoreDetailInfoList = JsonUtils.parseList(jsonArray, ScoreDetailInfo.class);
                // Page 0 means a refresh or a filter or sort change, so the old rows are dropped
                // before the new ones are added.
                if (currentPage == 0) {
                    scoreList.clear();
                }
                // Advanced only on success, so after a failed load the same page is requested
                // again. Example: after the first reply currentPage becomes 1, and the next
                // load-more sends currentPage 1.
                currentPage++;
                scoreList.addAll(scoreDetailInfoList);
                scoreAdapter.setNewData(scoreList);
                // Any earlier end footer is removed before another may be added, so at most one
                // footer is shown.
                removeFooterView();
                // A full page means more rows may follow. Example: with pageSize 20, a reply of 20
                // rows keeps load-more on, while 7 rows end it and add the footer.
                if (scoreDetailInfoList.size() >= pageSize) {
                    scoreAdapter.setEnableLoadMore(true);
                } else {
                    // 显示已经到底了
                    scoreAdapter.loadMoreEnd(true);
                    showEndFooter();
                }

                // An empty result replaces the end footer that was just added with the shared
                // empty view.
                if (scoreList.size() == 0) {
                    removeFooterView();
                    EmptyViewHelper.showEmptyView(scoreAdapter, recycler_view_score_list);
                }

            } else {
                AppUtils2.showErrorMessage(jsonStr, "网络错误，请稍后重试！", "", 1);
                // currentPage above 0 means at least one page is already shown, so this failed
                // reply was a load-more and the adapter is told so; a failed first page only shows
                // the message.
                if (currentPage > 0) {
                    scoreAdapter.loadMoreFail();
                }
            }
        } catch (Exception er) {
            // Parse failures show a toast and are logged together with the request URL and the raw
            // response body.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String logStr = hostResources.getString(R.string.common_log_error_6) + "\n" + "接口:" + response.getUrl() + ";Response:"
                    + response.getResponseBody();
            AppLog.logError(logStr, er, true);
        }
        // Runs after success, server error and exception alike, so the spinner always stops once a
        // reply is handled.
        onListUpdated();
    }

    public void handleRequestError(VolleyError error) {
        String logStr = hostResources.getString(R.string.common_log_error_6);
        AppLog.logNetworkError(error, logStr, true);
        AppUtils2.notifyRequestFailed(hostActivity);
        // Same rule as in handleScoreList: only a failed load-more marks the adapter's load-more
        // as failed.
        if (currentPage > 0) {
            scoreAdapter.loadMoreFail();
        }
    }

    public final void showEndFooter() {
        // Creates a new TextView on each call, so callers remove the previous footer first; the
        // padding is 15 dp above and below, converted to pixels.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("已经到底了");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0F), 0, DensityUtils.dp2px(hostActivity, 15.0F));
        scoreAdapter.addFooterView(footerView);
    }

    public final void removeFooterView() {
        if (footerView != null) {
            scoreAdapter.removeFooterView(footerView);
        }
    }

    @OnClick({R.id.iv_sort_score})
    public void clickSortScore() {
        // The popup opens on the current labelId and reports the choice through onLabelSelected;
        // it drops 1 dp below the sort area.
        LabelPopup labelPopup = new LabelPopup(hostActivity,labelId);
        labelPopup.setListener(this::onLabelSelected);
        int y = DensityUtils.dp2px(hostActivity, 1.0F);
        labelPopup.showAsDropDown(rl_sort_area, 0, y);
    }
}
