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
import app.parser.AppConfig;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import report.adapter.ReportInfoAdapter;
import k.c.b.o_2;
import k.c.b.t;

/**
 * Report search page. If isFromDetail was set, tapping a report attaches it as the reason for a
 * stock in the combination. Otherwise the report goes into saved args under "reportInfo" and the
 * main tab is restored.
 */
public class DetailAddReportSearchFrag extends ResearchBaseFragment {

    @BindView
    ImageView iv_close, loading;
    @BindView
    LinearLayout ll_loading;
    @BindView
    LinearLayout ll_root;
    @BindView
    EditText edit_query;
    @BindView
    SmartRefreshLayout refreshLayout;
    @BindView
    RecyclerView list_report;

    private long combId;
    private int pageSize = 20, currentPage = 0;
    private List<ReportInfoNew> reportList = new ArrayList<>();
    private ReportInfoAdapter reportAdapter;
    private String searchKeyword;
    private TextView footerView;

    private PositionLogicModel positionLogic;
    private boolean fromDetail = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.layout_detail_add_report_search);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * Keys that are absent leave the defaults in place: combId 0, positionLogic null, fromDetail
     * false.
     */
    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);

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
        edit_query.clearFocus();
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.b();
        }
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();

        initReportList();
        initKeyboardListener(ll_root);

        // setText fires the TextWatcher, so prefilling the user's name starts a search at once.
        // setSelection then puts the cursor at the end.
        UserInfo userInfo = AppConfig.UserConfig;
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUserName())) {
                edit_query.setText(AppConfig.UserConfig.getUserName());
                edit_query.setSelection(AppConfig.UserConfig.getUserName().length());
            }
        }
    }

    private void initReportList() {
        reportAdapter = new ReportInfoAdapter(R.layout.item_report_new, reportList);
        list_report.setLayoutManager(new LinearLayoutManager(getContext()));
        list_report.setAdapter(reportAdapter);

        refreshLayout.c(new k.t.a.b.d.d.g_2() {
            @Override
            public void a(k.t.a.b.d.a.f refreshLayout) {
                // Resetting to page 0 makes parseReportList replace the results.
                currentPage = 0;
                requestReportList();
            }
        });

        reportAdapter.u0(new k.f.a.c.a.b.j_2() {
            @Override
            public void a() {
                currentPage++;
                requestReportList();
            }
        }, list_report);

        reportAdapter.r0(new k.f.a.c.a.b.h_2() {
            @Override
            public void a(k.f.a.c.a.b baseQuickAdapter, View view, int position) {
                if (reportAdapter.getData() != null && reportAdapter.getData().size() > position) {
                    ReportInfoNew itemData = reportAdapter.getData().get(position);
                    if (itemData != null) {
                        // Detail mode needs positionLogic, which comes only from
                        // "positionLogicInfo" in the bundle. addReportToComb dereferences it
                        // directly.
                        if (fromDetail) {
                            addReportToComb(itemData.getId());
                        } else {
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
                // Non-empty text clears the shown results and shows the loading row before the
                // request starts. The search uses searchKeyword, which is only updated here when
                // the text is non-empty.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);

                    searchKeyword = s.toString();

                    ll_loading.setVisibility(View.VISIBLE);

                    reportAdapter.j0(new TextView(getContext()));
                    reportList.clear();
                    reportAdapter.o0(reportList);
                } else {
                    iv_close.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.GONE);
                }

                requestReportList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        list_report.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list drops focus and hides the keyboard. Returning false still lets
                // the list scroll and take clicks.
                clearFocusAndHide(edit_query);
                return false;
            }
        });

        k.e.a.b.v(hostActivity).m().h(k.e.a.o.o.j_2.d)
                .C0(R.drawable.icon_loading).x0(loading);
    }

    private void requestReportList() {
        // With a null or empty keyword no request is sent.
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("token", AppConfig.token);
        params.put("searchType", 0);
        params.put("condition", searchKeyword);
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppConfig.paramsKey, JsonUtils.getGson().toJson(params));

        requestData("/report/getReportList.do", requestMap, null, new o_2.b<ConfirmRequest>() {
            @Override
            public void a(ConfirmRequest responseData) {
                // The loading row is hidden whichever way the request ends.
                parseReportList(responseData);
                ll_loading.setVisibility(View.GONE);
            }
        }, new o_2.a() {
            @Override
            public void a(t error) {
                error.getMessage();
                ll_loading.setVisibility(View.GONE);
            }
        });
    }

    private void parseReportList(ConfirmRequest responseData) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(responseData.getResponseBody(), JsonObject.class);

            if (AppConfig.isSuccess(jsonObject)) {
                JsonArray dataArray = jsonObject.get(AppConfig.dataKey).getAsJsonArray();

                // An empty first page shows the empty view. An empty later page only ends paging
                // and adds the footer.
                if (dataArray == null) {
                    if (currentPage == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        reportAdapter.k0(false);
                        addNoMoreFooter();
                    }

                    onListUpdated();
                    return;
                }

                List<ReportInfoNew> tabList = JsonUtils.parseList(dataArray, ReportInfoNew.class);
                if (tabList == null || tabList.size() == 0) {
                    if (currentPage == 0) {
                        removeFooter();
                        showEmptyView();
                    } else {
                        removeFooter();
                        reportAdapter.k0(false);
                        addNoMoreFooter();
                    }

                    onListUpdated();
                    return;
                }

                // Page 0 replaces the results and later pages append to them.
                if (currentPage == 0) {
                    reportList.clear();
                }

                reportList.addAll(tabList);

                reportAdapter.T();
                reportAdapter.o0(reportList);

                removeFooter();

                // A page shorter than pageSize ends load-more. A full page of 20 leaves load-more
                // on.
                if (tabList.size() < pageSize) {
                    reportAdapter.k0(false);
                    addNoMoreFooter();
                } else {
                    reportAdapter.k0(true);
                }

                if (reportList.size() == 0) {
                    removeFooter();
                    showEmptyView();
                }
            } else {
                removeFooter();
                showEmptyView();
            }

            // Parse errors skip this call and are only printed.
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the combination, the stock's inner code, the chosen report and the reason together.
     * The loading dialog shown here is dismissed in both the success and the failure callback.
     */
    private void addReportToComb(long reportId) {
        this.showLoading(hostActivity);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppConfig.token);
        jsonObject.addProperty("combId", combId);
        jsonObject.addProperty("innerCode", positionLogic.getInnerCode());
        jsonObject.addProperty("reportId", reportId);
        jsonObject.addProperty("reason", positionLogic.getReason());

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppConfig.paramsKey, gson.toJson(jsonObject));

        requestData("/simulationComb/addSimulationCombStockReason.do", requestMap, null, new o_2.b<ConfirmRequest>() {
            @Override
            public void a(ConfirmRequest responseData) {
                handleAddResult(responseData);
                dismissLoadingDialog();
            }
        }, new o_2.a() {
            @Override
            public void a(t error) {
                dismissLoadingDialog();
            }
        });
    }

    private void handleAddResult(ConfirmRequest responseData) {
        try {
            JsonObject jsonObject = gson.fromJson(responseData.getResponseBody(), JsonObject.class);
            boolean isSuccess = AppConfig.isSuccess(jsonObject);
            // On success, the page shows a toast, posts a StockHolder tagged
            // updateReportSuccessEvent and leaves. On failure it only logs the error hint and
            // stays on the page.
            if (isSuccess) {
                ToastHelper.showShortToast(hostActivity, "操作成功");
                r.b.a.c.c().j(new StockHolder(EventKeys.updateReportSuccessEvent));
                resetMainTab();
            } else {
                AppLog.logMessage("" + getResources().getString(R.string.operator_error_hint), true);
            }
        } catch (Exception e) {
            AppLog.logException(getResources().getString(R.string.operator_error_hint) + e.getMessage(), e, true);
        }
    }

    private void addNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");

        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        footerView.setTextSize(12);

        reportAdapter.i(footerView);
    }

    private void removeFooter() {
        if (footerView != null) {
            reportAdapter.h0(footerView);
        }
    }

    /**
     * The no-data layout goes into the list's parent. Its tv_goto_chat button opens a chat route
     * with a preset autoMsg text and the chat values given in the bundle.
     */
    private void showEmptyView() {
        reportAdapter.o0(null);
        reportAdapter.i0(R.layout.layout_no_data, (ViewGroup) list_report.getParent());

        View emptyView = reportAdapter.x();
        emptyView.findViewById(R.id.tv_goto_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("chat_type", 2);
                bundle.putString("chat_name", "");
                bundle.putInt("pageType", 0);
                bundle.putLong("chat_id", 10427);
                bundle.putString("prevpage_num_key", AppConfig.prevPageNum);
                AppRouter.route(hostActivity, "app://1302:{\"autoMsg\": \"我没有搜索到我的相关研报\"}", "", bundle);
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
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
        // Hides the keyboard so it does not stay open after this page is gone.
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
        // Focuses the query and opens the keyboard each time the page is entered.
        showKeyboardDelayed(edit_query);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.iv_close:
                // Clearing the text goes through the TextWatcher's empty-text branch.
                edit_query.setText("");
                break;
        }
    }
}
