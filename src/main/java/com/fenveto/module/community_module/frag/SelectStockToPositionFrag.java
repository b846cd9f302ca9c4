/*
 * Searches stock holding rows by typed text with paging, and forwards a tapped row to
 * SelectPositionCourseFrag. Entering the page sets up the title bar and schedules the first
 * loadGroups for when the message queue is idle. Each text change resets pageNo to 0, clears
 * groupList, shows loading and reloads. The adapter's load-more listener calls loadGroups for
 * later pages. parseSimuCombs replaces the list on page 0 and appends otherwise, and advances
 * pageNo only after a full page. Success replies are dropped if the keyword changed since the
 * request was sent. The add button opens NewAddGroupFrag.
 */
package com.fenveto.module.community_module.frag;

import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PointPositionDraftInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.stock.adapter.GroupPositionDetailAdapter;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectStockToPositionFrag extends ResearchBaseFragment {

    /**
     * Null until the first text change, so the load made on page entry uses null as is.
     */
    public String keyword;
    /**
     * The next page to request. 0 means the reply replaces groupList; it goes up by one only after
     * a full page.
     */
    public int pageNo;
    /**
     * Shared with the adapter through setNewData. parseSimuCombs clears it or appends to it
     * depending on pageNo.
     */
    public List<GroupPositionDetailData> groupList = new ArrayList<>();
    public GroupPositionDetailAdapter groupAdapter;

    @BindView(R.id.et_search)
    public ClearEditText mEtSearch;

    @BindView(R.id.recycler_view_group_2)
    public RecyclerView mRecyclerViewGroup;

    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;

    @BindView(R.id.loading)
    public ImageView loading;

    @BindView(R.id.ll_empty_data_2)
    public LinearLayout ll_empty_data;

    @BindView(R.id.tv_no_data_2)
    public TextView tv_no_data;

    @BindView(R.id.tv_hide_tip_bottom)
    public TextView tv_hide_tip_bottom;

    /**
     * Not bound by ButterKnife. It is looked up in initAfterCreate.
     */
    public TextView addButton;

    public SelectStockToPositionFrag() {
        super();
        pageNo = 0;
    }

    /**
     * Resets the host activity's shared title bar on each page entry. The back icon returns to the
     * main tab.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("选择股票");
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, v -> resetMainTab());
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_select_stock_to_position);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        mRecyclerViewGroup.setLayoutManager(new LinearLayoutManager(hostActivity));
        groupAdapter = new GroupPositionDetailAdapter(R.layout.item_group_position_detail_2, new ArrayList<>());
        mRecyclerViewGroup.setAdapter(groupAdapter);

        groupAdapter.setOnItemClickListener((adapter, view, position) -> onGroupClick(adapter, view, position));
        // Load-more calls loadGroups with the current pageNo. That value was already advanced by
        // the last full page.
        groupAdapter.setOnLoadMoreListener(() -> loadGroups(), mRecyclerViewGroup);

        // Touching the list hides the keyboard. Returning false keeps scrolling and clicks
        // working.
        mRecyclerViewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change triggers a reload, clearing the box included; cleared text is sent
                // as "".
                SelectStockToPositionFrag.this.keyword = s.toString();
                pageNo = 0;
                mRecyclerViewGroup.setVisibility(View.GONE);
                // The empty panel is hidden too, so only the loading panel shows until the reply
                // is handled.
                ll_empty_data.setVisibility(View.GONE);
                ll_loading.setVisibility(View.VISIBLE);
                groupList.clear();
                groupAdapter.setNewData(groupList);
                loadGroups();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .load(R.mipmap.ic_c0_3).into(loading);
        addButton = (TextView) findViewInContent(R.id.new_comb_text);
        addButton.setOnClickListener(v -> onAddClick(v));
    }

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
        hideSoftInput();
    }

    /**
     * Logs the stock-select action, then records leaving page "H306" and its display time.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        PageActionLogInfo actionInfo = new PageActionLogInfo();
        actionInfo.prevPageNo = "H306";
        actionInfo.curPageNo = "H306";
        actionInfo.compCode = "combStockSelect";
        actionInfo.clickElementStr = "stock";
        sendActionLog(actionInfo);

        AppUtils2.onPageLeave("H306");
        sendPageDisplayLog("H306");
    }

    @Override
    public void onEnterPage() {
        // Enter and leave calls for "H306" are paired with the ones in onLeavePage.
        super.onEnterPage();
        AppUtils2.onPageEnter("H306");
        setupTitleBar();
        // load the first page once the message queue is idle
        Looper.myQueue().addIdleHandler(() -> onIdle());
    }

    //region 点击相关

    private void onGroupClick(BaseQuickAdapter adapter, View view, int position) {
        // resetMainTab runs first. The saved args below go to whatever fragment is current after
        // it, and that fragment is then replaced by SelectPositionCourseFrag.
        resetMainTab();

        // groupList and the adapter hold the same instance, so the adapter position indexes
        // groupList directly.
        GroupPositionDetailData group = groupList.get(position);
        Bundle savedArgs = new Bundle();

        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H306";
        actionLogInfo.curPageNo = "H302";
        actionLogInfo.cellDisplayStartFm = enterTime;
        actionLogInfo.cellDisplayEndFm = leaveTime;

        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        actionLogInfo.resourceId = "" + group.getInnerCode();
        actionLogInfo.compCode = "secuDetail";
        actionLogInfo.clickElementStr = "search";

        // Only the comb id, inner code, abbreviation and security code of the row are carried to
        // the next page.
        PointPositionDraftInfo positionInfo = new PointPositionDraftInfo();
        positionInfo.setCombId(group.getCombId());
        positionInfo.setInnerCode(group.getInnerCode());
        positionInfo.setSecuAbbr(group.getSecuAbbr());
        positionInfo.setSecuCode(group.getSecuCode());

        savedArgs.putSerializable("key_have_action_log_info", actionLogInfo);
        savedArgs.putSerializable("key_position_info", positionInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs);
        WYResearchActivity.instance.replaceFragment(new SelectPositionCourseFrag());
    }

    private void onAddClick(View view) {
        // The search box loses focus and the keyboard is hidden before the new fragment replaces
        // this one.
        clearFocusAndHide(mEtSearch);
        WYResearchActivity.instance.replaceFragment(new NewAddGroupFrag());
    }

    // returning false removes the idle handler after one run
    private boolean onIdle() {
        // Returning false removes the idle handler, so this first load runs once per page entry.
        loadGroups();
        return false;
    }
    //endregion

    //region 请求、响应相关
    public void loadGroups() {
        // Sends showNum 20, currentPage = pageNo and condition = keyword as one JSON string, plus
        // a fixed request action code.
        String methodUrl = "/app/point/getSecuMainCombInfoList.do";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("showNum", 20);
        jsonObject.addProperty("currentPage", pageNo);
        jsonObject.addProperty("condition", keyword);
        Map params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jsonObject));//后台需要的参数通过json格式传进去
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);

        // The keyword at request time is captured for the success check.
        final String requestKeyword = keyword;
        // Only success replies are filtered by keyword. TextUtils.equals also treats two nulls as
        // equal, so the null-keyword first load is accepted. Errors are handled whatever the
        // keyword.
        requestData(methodUrl, params, new HashMap<>(),
                request -> {
                    if (TextUtils.equals(requestKeyword, keyword)) {
                        onLoadSuccess(request);
                    }
                },
                this::onLoadError);
    }

    /**
     * Logs the error and hides the loading panel. The list and empty panel are left as they were,
     * so after typing the list stays hidden.
     */
    public void onRequestFailed(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.common_log_network_error), true);
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * Example: a page-0 reply with 20 rows fills the list and sets pageNo to 1. A load-more reply
     * with 7 rows then appends them, giving 27, and ends load-more. Exceptions are only logged;
     * the loading panel is hidden on every path.
     */
    public void parseSimuCombs(ConfirmRequest request) {
        try {
            String ret = request.getResponseBody();
            JsonObject jsonObject = gson.fromJson(ret, JsonObject.class);
            boolean isSuccess = AppUtils2.isSuccess(jsonObject);
            if (isSuccess) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    // Only a page-0 reply replaces the list. Later pages are appended.
                    if (pageNo == 0) {
                        if (groupList == null) {
                            groupList = new ArrayList<>();
                        } else {
                            groupList.clear();
                        }
                    }
                    List<GroupPositionDetailData> groups = JsonUtils.parseList(jsonArray, GroupPositionDetailData.class);
                    groupList.addAll(groups);
                    groupAdapter.setNewData(groupList);
                    // 20 is the showNum sent in loadGroups. A page that exactly fills it counts as
                    // "maybe more". Decided after setNewData, which resets the load-more state.
                    if (jsonArray.size() >= 20) {
                        pageNo++;
                        groupAdapter.setEnableLoadMore(true);
                    } else {
                        groupAdapter.loadMoreEnd();
                        groupAdapter.notifyDataSetChanged();
                    }
                    // The bottom tip shows only when there are rows; an empty result shows the
                    // no-data panel instead.
                    if (groupList.size() == 0) {
                        ll_empty_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText("暂无数据");
                        tv_hide_tip_bottom.setVisibility(View.GONE);
                    } else {
                        ll_empty_data.setVisibility(View.GONE);
                        tv_hide_tip_bottom.setVisibility(View.VISIBLE);
                    }
                    mRecyclerViewGroup.setVisibility(View.VISIBLE);
                }
            } else {
                // On failure, status code 1120 shows the empty panel with its own text. Other
                // codes change nothing but the loading panel. A missing code key throws into the
                // catch.
                int statusCode = jsonObject.get(AppUtils2.codeKey).getAsInt();
                if (statusCode == 1120) {
                    ll_empty_data.setVisibility(View.VISIBLE);
                    tv_hide_tip_bottom.setVisibility(View.GONE);
                    tv_no_data.setText("暂不支持添加隐藏组合");
                }
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.common_log_network_error) + e.getMessage(), e, true);
        }
        // Runs after the try/catch, so loading is hidden whether parsing succeeded, failed or
        // threw.
        ll_loading.setVisibility(View.GONE);
    }

    private void onLoadSuccess(ConfirmRequest request) {
        parseSimuCombs(request);
    }

    private void onLoadError(VolleyError error) {
        onRequestFailed(error);
    }

    //endregion
}
