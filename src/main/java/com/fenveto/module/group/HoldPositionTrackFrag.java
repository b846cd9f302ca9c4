/*
 * Shows a paged list of position-tracking entries for one simulated combination, identified by
 * combId, and lets the user switch to another combination. The id and name arrive through
 * restorePendingLogs. The layout is bound in initViews, and the adapter and listeners are built in
 * initAfterCreate. requestTrackList posts the current page to the server, and parseTrackList reads
 * the reply, advancing the paging state and appending rows to trackList. Scrolling to the very
 * bottom asks for the next page, and picking another combination restarts at page zero, so its
 * reply replaces the list.
 */
package com.fenveto.module.group;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.HoldPositionTrackAdapter2;
import app.ui.popup.EmptyViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.HoldPositionTrackInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.CustomSelectMyGroupDialog;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;

public class HoldPositionTrackFrag extends ResearchBaseFragment implements CustomSelectMyGroupDialog.OnCombSelectListener {
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.recycler_view_track_list)
    public RecyclerView recycler_view_track_list;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;
    @BindView(R.id.ll_group_info)
    public LinearLayout ll_group_info;
    @BindView(R.id.iv_show_more)
    public ImageView iv_show_more;

    /**
     * currentPage is the zero-based page the next request asks for, and is advanced only by a full
     * reply. pageCount is the total page count computed from the last reply. hasMore stays true
     * only while replies come back full and pages remain.
     */
    public long combId;
    public String combName;
    /**
     * The same list object is handed to the adapter by setNewData, so adapter positions in item
     * clicks index it directly.
     */
    public List<HoldPositionTrackInfo> trackList = new ArrayList<>();
    public int currentPage = 0;
    public int pageSize = 15;
    public int pageCount = 0;
    public boolean hasMore = false;
    public HoldPositionTrackAdapter2 trackAdapter;

    /**
     * Fires only when the scroll offset equals content height minus viewport height, that is, at
     * the exact bottom: for a 2000px child in an 800px view, that is yy == 1200.
     */
    private void handleScrollChange(NestedScrollView v, int xx, int yy, int oldxx, int oldyy) {
        if (yy == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            loadNextPageIfNeeded();
        }
    }

    /**
     * The two id checks are independent. A tap on the fold toggle flips the entry's fold flag and
     * redraws only that row, passing the entry as payload. A tap on the stock block opens the
     * stock's detail by its inner code.
     */
    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HoldPositionTrackInfo trackInfo = trackList.get(position);
        if (view.getId() == R.id.ll_show_more_trade) {
            trackInfo.setFold(!trackInfo.isFold());
            trackAdapter.notifyItemChanged(position, trackInfo);
        }
        if (view.getId() == R.id.ll_stock_info) {
            AppUtils2.openStockDetail(trackInfo.getInnerCode());
        }
    }

    private void handleTrackResponse(ConfirmRequest response) {
        parseTrackList(response);
    }

    private void handleTrackError(VolleyError error) {
        onTrackRequestFailed(error);
    }

    /**
     * Retry path from the loading view's error state: it shows loading again and re-sends the
     * request for whatever page currentPage holds.
     */
    private void onDelayedInit() {
        loading_view.showLoading();
        requestTrackList();
    }

    private void onBackClick(View view) {
        resetMainTab();
    }

    public final void showLoadingFooter() {
        View loadView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article, null);
        trackAdapter.setFooterView(loadView);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.hold_positon_track_frag);
        ButterKnife.bind(this, contentView);
    }

    public final void showNoMoreFooter() {
        View footView = LayoutInflater.from(hostActivity).inflate(R.layout.recycler_view_foot_no_more, null);
        trackAdapter.setFooterView(footView);
    }

    /**
     * The request fields are built as a JSON object and serialised with gson into one string under
     * KEY_PARAMS; showNum carries pageSize. A reply goes to parseTrackList, and a network failure
     * goes to onTrackRequestFailed.
     */
    public final void requestTrackList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("combId", combId);
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("showNum", pageSize);
        jsonObject.addProperty("token", AppUtils2.token);

        Map params = new HashMap();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(jsonObject));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_RELATIONDATA_GROUP_DETAIL_FRAG.requestActionCode);
        RequestHelper.requestSimple("/simulationComb/getCombTrackingList.do", params, null, response -> handleTrackResponse(response), error -> handleTrackError(error));
    }

    /**
     * The first load uses the blocking dialog rather than the list's loading view; parseTrackList
     * and onTrackRequestFailed both dismiss it.
     */
    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        showLoadingDialog();
        requestTrackList();
    }

    /**
     * A null bundle changes nothing. A missing key leaves the matching field as it was: 0 for
     * combId and null for combName if nothing set them earlier.
     */
    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(GroupDetailNewFrag.KEY_COMB_ID)) {
            combId = bundle.getLong(GroupDetailNewFrag.KEY_COMB_ID);
        }
        if (bundle.containsKey(GroupDetailNewFrag.KEY_COMB_NAME)) {
            combName = bundle.getString(GroupDetailNewFrag.KEY_COMB_NAME);
        }
    }

    /**
     * Both checks are needed: pageCount bounds the page number, and hasMore reflects whether the
     * last reply was full. With pageCount 3, currentPage 1 and hasMore true, page 1 is requested.
     */
    public final void loadNextPageIfNeeded() {
        if (currentPage < pageCount) {
            if (hasMore) {
                requestTrackList();
            }
        }
    }

    /**
     * Handles every reply that reached the server. A body that reports failure shows the error
     * state instead of touching the list.
     */
    public final void parseTrackList(ConfirmRequest response) {
        // The loading indicators are cleared before parsing, so the error branches below still
        // leave no spinner or dialog behind.
        loading_view.hideLoadingWithAnimation();
        dismissLoadingDialog();
        // A parse failure, such as a body that is not JSON or a missing key whose null result is
        // then dereferenced, lands in the catch and shows the error state.
        try {
            JsonObject data = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                JsonArray jsonArray = data.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jsonArray != null) {
                    int count = data.get("dataCount").getAsInt();
                    // Ceiling division of the total row count by pageSize: 31 rows with pageSize
                    // 15 gives 2 with a remainder, so pageCount becomes 3.
                    pageCount = count / pageSize;
                    if (count % pageSize != 0) {
                        pageCount += 1;
                    }
                    // A full page means more rows may follow, so the next request asks for the
                    // next page. If the last page is exactly full, hasMore becomes false through
                    // the pageCount check: with 30 rows, currentPage reaches 2, which is not < 2.
                    boolean firstPage = currentPage == 0;
                    if (jsonArray.size() >= pageSize) {
                        currentPage++;
                        hasMore = currentPage < pageCount;
                    } else {
                        hasMore = false;
                    }
                    // Uses the page number from before the increment above, so any page-0
                    // response clears the list.
                    if (firstPage) {
                        trackList.clear();
                    }
                    // New rows are appended, so later pages extend the list already shown.
                    trackList.addAll(JsonUtils.parseList(jsonArray, HoldPositionTrackInfo.class));
                    trackAdapter.setNewData(trackList);
                    // An empty result shows the empty view with its notice text instead of a
                    // footer; otherwise the footer reflects hasMore.
                    if (trackList.size() == 0) {
                        showNoRecentAdjustToast();
                    } else {
                        if (hasMore) {
                            showLoadingFooter();
                        } else {
                            showNoMoreFooter();
                        }
                    }
                } else {
                    showNoRecentAdjustToast();
                }
                // The combination name in the reply's object overrides the one from the bundle or
                // the dialog; a JSON-null or missing name leaves the label unchanged.
                JsonObject group = data.get(AppUtils2.KEY_OBJECT).getAsJsonObject();
                if (group != null && group.has("combName") && !group.get("combName").isJsonNull()) {
                    combName = group.get("combName").getAsString();
                    updateGroupName();
                }
            } else {
                loading_view.showError();
            }
        } catch (Exception e) {
            loading_view.showError();
        }
    }

    /**
     * A network failure shows the list's error state, whose retry calls onDelayedInit; the paging
     * fields are not touched.
     */
    public final void onTrackRequestFailed(VolleyError error) {
        loading_view.showError();
        dismissLoadingDialog();
    }

    /**
     * Acts only when the main activity instance and its title bar exist. It clears the shared
     * title bar, then sets a white background, a black title and a back arrow that calls
     * resetMainTab.
     */
    public final void setupTitleBar() {
        if (null != WYResearchActivity.instance) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setVTitleBarBackground(getResources().getColor(R.color.white));
                titleBar.setTitle("持仓跟踪");
                titleBar.setTitleColor(hostResources.getColor(R.color.black));
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, view -> onBackClick(view));
            }
        }
    }

    public final void updateGroupName() {
        tv_group_name.setText(combName);
    }

    /**
     * Despite the name, this sets an empty view with the notice text on the adapter rather than
     * showing a toast.
     */
    public final void showNoRecentAdjustToast() {
        EmptyViewHelper.showEmptyView(trackAdapter, "近7天暂无调仓动态");
    }

    /**
     * The label is set from the combName read in restorePendingLogs. The adapter starts with an
     * empty list, and it must exist before any reply arrives, since parseTrackList and both footer
     * methods use it.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        updateGroupName();
        loading_view.setOnRetryClickListener(() -> onDelayedInit());
        trackAdapter = new HoldPositionTrackAdapter2(R.layout.recycle_item_hold_positon_track_detail, new ArrayList<>());
        recycler_view_track_list.setLayoutManager(new LinearLayoutManager(hostActivity));
        recycler_view_track_list.setAdapter(trackAdapter);
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, xx, yy, oldxx, oldyy) -> handleScrollChange(v, xx, yy, oldxx, oldyy));
        trackAdapter.setOnItemChildClickListener((adapter, view, position) -> handleItemChildClick(adapter, view, position));
    }

    /**
     * The back key is consumed by returning true, and it resets the main tab instead of taking the
     * default back action.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * Resetting currentPage makes the coming reply count as page 0, which clears the old
     * combination's rows; pageCount and hasMore are then recomputed from that reply.
     */
    @Override
    public void onCombSelected(SimulationCombInfo comb) {
        combId = comb.getId();
        combName = comb.getZhmc();
        updateGroupName();
        currentPage = 0;
        showLoading(hostActivity);
        requestTrackList();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendActionLog(AppUtils2.buildPageAction("H339", "view", "positionTrack"));
        AppUtils2.onPageEnd("H339");
    }

    /**
     * Opens the combination picker with the loaded combList; the chosen combination comes back
     * through onCombSelected.
     */
    @OnClick(R.id.ll_group_info)
    public void clickSelectGroup() {
        CustomSelectMyGroupDialog customSelectMyGroupDialog = new CustomSelectMyGroupDialog(hostActivity);
        customSelectMyGroupDialog.setCombList(combList);
        customSelectMyGroupDialog.setMode(2);
        customSelectMyGroupDialog.setCallback(this);
        customSelectMyGroupDialog.show();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H339");
        setStatusBarColor2(R.color.white, StatusBarStyle.BLACK);
        setupTitleBar();
    }

    /**
     * Shows the more-arrow and makes the group row clickable only when more than one combination
     * exists; with zero or one, nothing here changes.
     */
    @Override
    public void onSimuCombLoaded() {
        super.onSimuCombLoaded();
        if (null != this.combList && this.combList.size() > 1) {
            iv_show_more.setVisibility(View.VISIBLE);
            ll_group_info.setClickable(true);
        }
    }
}
