/*
 * Searches research reports by keyword in a paged list, then either attaches the chosen report to
 * a combination's stock or returns it to the previous page. Each text change stores the keyword,
 * resets paging, clears the list and calls requestReportList. A response whose captured keyword no
 * longer matches searchKeyword is dropped; the rest go through parseReportList, which replaces the
 * list on page 0 and appends on later pages. The arguments read in restorePendingLogs decide what
 * a row tap does. With isFromDetail set, addReportToComb posts combId, the report id, and the
 * inner code and reason from positionLogic; on success it broadcasts an update event and returns
 * to the main tab.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.simulationcomb.data.PositionLogicModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import report.adapter.ReportInfoAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DetailAddReportSearchFrag extends ResearchBaseFragment {

    /**
     * The binding class assigns iv_close and loading from two different view ids, even though they
     * share one declaration.
     */
    @BindView(R.id.iv_close)
    ImageView iv_close, loading;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(com.fenveto.R.id.edit_query)
    EditText edit_query;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_report)
    RecyclerView list_report;

    /**
     * Set from the bundle's combId entry and sent with addReportToComb; it stays 0 if that entry
     * is absent.
     */
    private long combId;
    private int pageSize = 20, currentPage = 0;
    private List<ReportInfoNew> reportList = new ArrayList<>();
    private ReportInfoAdapter reportAdapter;
    /**
     * Null whenever the query box is empty. requestReportList then only stops the refresh and
     * sends no request.
     */
    private String searchKeyword;
    private TextView footerView;

    /**
     * addReportToComb reads its inner code and reason here, so the isFromDetail path relies on
     * positionLogicInfo being in the bundle.
     */
    private PositionLogicModel positionLogic;
    /**
     * Picks the row-tap behaviour: true attaches the report to the combination, false returns it
     * as saved arguments.
     */
    private boolean fromDetail = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.layout_detail_add_report_search);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);

        // Each key is read only when it is present, so a missing entry keeps the current value.
        if (bundle != null) {
            if (bundle.containsKey("combId")) {
                combId = bundle.getLong("combId", 0);
            }

            if (bundle.containsKey("positionLogicInfo")) {
                positionLogic = (PositionLogicModel) bundle.getSerializable("positionLogicInfo");
            }

            if (bundle.containsKey("stockName")) {
                bundle.getString("stockName");
            }

            if (bundle.containsKey("isFromDetail")) {
                fromDetail = bundle.getBoolean("isFromDetail");
            }
        }
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        // Removes the cursor from the query box once the keyboard closes.
        edit_query.clearFocus();
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();

        initReportList();
        // Keyboard show and hide are tracked on the root layout; this is what triggers
        // onKeyboardHidden.
        initKeyboardListener(ll_root);

        UserInfo userInfo = AppUtils2.userInfo;
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUserName())) {
                // setText fires the TextWatcher below, so a non-empty user name starts a search
                // for it right away. The selection then puts the cursor at the end of the name.
                edit_query.setText(AppUtils2.userInfo.getUserName());
                edit_query.setSelection(AppUtils2.userInfo.getUserName().length());
            }
        }
    }

    private void initReportList() {
        reportAdapter = new ReportInfoAdapter(R.layout.item_report_new, reportList);
        list_report.setLayoutManager(new LinearLayoutManager(getContext()));
        list_report.setAdapter(reportAdapter);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A pull resets to page 0 so the next parse replaces reportList.
                currentPage = 0;
                requestReportList();
            }
        });

        reportAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; the error paths lower it again.
                currentPage++;
                requestReportList();
            }
        }, list_report);

        reportAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (reportAdapter.getData() != null && reportAdapter.getData().size() > position) {
                    ReportInfoNew itemData = reportAdapter.getData().get(position);
                    if (itemData != null) {
                        if (fromDetail) {
                            addReportToComb(itemData.getId());
                        } else {
                            // Return path: the tapped report is stored as this fragment's saved
                            // arguments under reportInfo before going back to the main tab.
                            hideSoftInput();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("reportInfo", itemData);
                            setSavedArgs(bundle);
                            resetMainTab();
                        }
                    }
                }
            }
        });

        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text starts a new search from page 0. It shows the loading row and
                // clears the current results first.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);

                    searchKeyword = s.toString();
                    currentPage = 0;

                    ll_loading.setVisibility(View.VISIBLE);

                    // A blank TextView replaces the empty view, so an earlier no-data layout does
                    // not show while the new search is loading.
                    reportAdapter.setEmptyView(new TextView(getContext()));
                    reportList.clear();
                    reportAdapter.setNewData(reportList);
                } else {
                    // Clearing the text hides the close button and the loading row. The old
                    // results stay on screen, because the list is not cleared in this branch.
                    iv_close.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.GONE);
                    searchKeyword = null;
                }

                requestReportList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Touching the list hides the keyboard. Returning false lets the list still handle the
        // scroll or tap.
        list_report.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearFocusAndHide(edit_query);
                return false;
            }
        });

        // Plays the loading GIF in the loading row and keeps the decoded resource in the disk
        // cache.
        com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .load(R.drawable.icon_loading).into(loading);
    }

    private void requestReportList() {
        if (TextUtils.isEmpty(searchKeyword)) {
            onListUpdated();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("searchType", 0);
        // Captured so the callbacks can tell whether the user has typed again. For example, a
        // response for "ab" that arrives after the query became "abc" is ignored.
        final String keyword = searchKeyword;
        params.put("condition", searchKeyword);
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));

        requestData("/report/getReportList.do", requestMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest responseData) {
                // The loading row is hidden whichever way a current request ends.
                if (!keyword.equals(searchKeyword)) {
                    return;
                }
                parseReportList(responseData);
                ll_loading.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                if (!keyword.equals(searchKeyword)) {
                    return;
                }
                ll_loading.setVisibility(View.GONE);
                // On a failed load-more the page is rolled back and the adapter shows its failed
                // state. A failed page 0 changes nothing in the list.
                if (currentPage > 0) {
                    currentPage--;
                    reportAdapter.loadMoreFail();
                }
            }
        });
    }

    private void parseReportList(ConfirmRequest responseData) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(responseData.getResponseBody(), JsonObject.class);

            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray dataArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();

                // A missing array on page 0 shows the no-data view. On a later page it ends paging
                // and adds the footer.
                if (dataArray == null) {
                    if (currentPage == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        reportAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }

                    onListUpdated();
                    return;
                }

                List<ReportInfoNew> tabList = JsonUtils.parseList(dataArray, ReportInfoNew.class);
                // An empty parsed page is handled the same way as a missing array.
                if (tabList == null || tabList.size() == 0) {
                    if (currentPage == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        reportAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }

                    onListUpdated();
                    return;
                }

                if (currentPage == 0) {
                    reportList.clear();
                }

                reportList.addAll(tabList);

                reportAdapter.loadMoreComplete();
                reportAdapter.setNewData(reportList);

                removeFooter();

                // With pageSize 20, a page of 12 reports is the last one, so load-more stops. A
                // full 20 keeps load-more available.
                if (tabList.size() < pageSize) {
                    reportAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    reportAdapter.setEnableLoadMore(true);
                }

                if (reportList.size() == 0) {
                    removeFooter();
                    showEmptyView();
                }
            } else {
                // A response that does not report success shows the no-data view.
                removeFooter();
                showEmptyView();
            }

            // Parse errors are printed and handled in the catch block.
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // After a parse exception on a later page, currentPage drops back one and the adapter
            // shows the failed state. The refresh is stopped in either case.
            if (currentPage > 0) {
                currentPage--;
                reportAdapter.loadMoreFail();
            }
            onListUpdated();
        }
    }

    private void addReportToComb(long reportId) {
        // The loading dialog is dismissed in both the success and the error callback.
        this.showLoading(hostActivity);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("combId", combId);
        // The stock's inner code and the reason both come from positionLogic, not from the tapped
        // report.
        jsonObject.addProperty("innerCode", positionLogic.getInnerCode());
        jsonObject.addProperty("reportId", reportId);
        jsonObject.addProperty("reason", positionLogic.getReason());

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.paramsKey, gson.toJson(jsonObject));

        requestData("/simulationComb/addSimulationCombStockReason.do", requestMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest responseData) {
                handleAddResult(responseData);
                dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
            }
        });
    }

    private void handleAddResult(ConfirmRequest responseData) {
        try {
            JsonObject jsonObject = gson.fromJson(responseData.getResponseBody(), JsonObject.class);
            boolean isSuccess = AppUtils2.isSuccess(jsonObject);
            if (isSuccess) {
                // On success: show a toast, post a StockHolder event with updateReportSuccessEvent
                // on the default EventBus, then go back to the main tab.
                ToastHelper.showShortToast(hostActivity, "操作成功");
                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.updateReportSuccessEvent));
                resetMainTab();
            } else {
                // A rejected request is only logged with the operator error hint; the user stays
                // on this page.
                AppLog.logMessage("" + getResources().getString(R.string.operator_error_hint), true);
            }
        } catch (Exception e) {
            AppLog.logException(getResources().getString(R.string.operator_error_hint) + e.getMessage(), e, true);
        }
    }

    /**
     * Adds a new centred footer at the end of the list. Callers remove the previous one first, so
     * footers do not pile up.
     */
    private void addNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");

        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        footerView.setTextSize(12);

        reportAdapter.addFooterView(footerView);
    }

    private void removeFooter() {
        if (footerView != null) {
            reportAdapter.removeFooterView(footerView);
        }
    }

    private void showEmptyView() {
        // Clears the adapter's data, then inflates layout_no_data as its empty view, using the
        // list's parent to get the layout params.
        reportAdapter.setNewData(null);
        reportAdapter.setEmptyView(R.layout.layout_no_data, (ViewGroup) list_report.getParent());

        View emptyView = reportAdapter.getEmptyView();
        // The no-data view's tv_goto_chat opens a chat route with a preset message. It passes
        // fixed chat arguments and the current AppUtils2.prevPageNum.
        emptyView.findViewById(R.id.tv_goto_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("chat_type", 2);
                bundle.putString("chat_name", "");
                bundle.putInt("pageType", 0);
                bundle.putLong("chat_id", 10427);
                bundle.putString("prevpage_num_key", AppUtils2.prevPageNum);
                AppRouter.route(hostActivity, "app://1302:{\"autoMsg\": \"我没有搜索到我的相关研报\"}", "", bundle);
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back goes to the main tab and consumes the key. Other keys are left unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
        }

        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Closes the soft keyboard when the fragment is destroyed, so it does not stay open
        // afterwards.
        hideSoftInput();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        hideSoftInput();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        // Hides the main tab bar and opens the keyboard on the query box after a delay.
        showKeyboardDelayed(edit_query);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.iv_close:
                // Clearing the text goes through the TextWatcher, which hides the close button and
                // the loading row and sets searchKeyword to null.
                edit_query.setText("");
                break;
        }
    }
}
