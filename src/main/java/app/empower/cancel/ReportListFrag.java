/*
 * Shows the current user's reports in a paged RecyclerView, fetched from the server through
 * requestData. initAfterCreate finds the views, shows the loading bar and sets up the list, which
 * immediately requests page 0. Each response recomputes pageCount from the server's dataCount,
 * appends the parsed items to reportList and puts a load-more or no-more footer on the adapter.
 * pageIndex is shared by loadNextPage, refreshReports and the error handler, which rolls it back
 * when a later page fails. setUserInfo must be called before the first request; otherwise the
 * request stops with a toast.
 */
package app.empower.cancel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.ReportAdapter;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.ui.ToastHelper;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

/**
 * 报告列表
 */
public class ReportListFrag extends ResearchBaseFragment {
    public RecyclerView recyclerView;
    public ContentLoadingProgressBar loadingBar;
    public LinearLayout emptyLayout;
    public UserInfo userInfo;
    /**
     * Holds every page loaded so far; the same list is passed to the adapter through setNewData,
     * and clicks index into it by position.
     */
    public List<ReportInfoNew> reportList = new ArrayList<>();
    /**
     * Sent as showNum, and used to derive pageCount and to judge whether a full page came back.
     */
    public int pageSize = 10;
    /**
     * Zero-based page sent as currentPage; a response for page 0 clears reportList before adding.
     */
    public int pageIndex = 0;
    /**
     * Total pages reported by the server; it stays 0 until the first successful response, which
     * keeps loadNextPage from advancing.
     */
    public int pageCount = 0;
    public ReportAdapter adapter;
    public VTitleBar titleBar;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_report_list);
    }

    public final void requestReportList() {
        // Without setUserInfo no request is sent, and the loading bar shown by initAfterCreate
        // stays visible.
        if (userInfo == null) {
            ToastHelper.showShortToast(hostActivity, "个人信息获取失败,请稍后再试");
            return;
        }
        // The query is JSON-encoded into a single form field under AppUtils2.paramsKey rather than
        // sent as separate fields.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("currentPage", pageIndex);//页码
        params.put("showNum", pageSize); //每页显示数量
        params.put("condition", userInfo.getUserName());
        params.put("companyCode", userInfo.getCompanyCode());
        params.put("searchType", 15);//选择搜索条件
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.paramsKey, JsonUtils.toJson(params));
        // Both callbacks end by hiding the loading bar, whether or not parsing succeeds.
        requestData("/report/getReportAllList.do", postParams, null, response -> {
            handleReportResponse(response);
        }, error -> handleReportError(error));
    }

    /**
     * 获取前5项的总高度
     */
    public int getFirstFiveItemsHeight() {
        // 1. 获取RecyclerView的适配器和数据集
        com.chad.library.adapter.base.BaseQuickAdapter adapter = this.adapter;
        // findViewByPosition only finds views the layout manager has laid out, so detached items
        // add nothing; e.g. with 8 items and positions 0 to 3 on screen at 120 px each, the result
        // is 480, not 600.
        if (adapter == null || adapter.getData().size() <= 0 || recyclerView.getLayoutManager() == null) {
            return 0;
        }

        // 2. 计算要计算的项目数量（最多5个，避免数据不足5个的情况）
        int itemCount = adapter.getData().size();
        // Caps the count at 5; with 3 items only positions 0 to 2 are measured.
        int targetCount = Math.min(5, itemCount);

        // 3. 遍历前targetCount个项目，累加它们的高度
        int totalHeight = 0;
        for (int i = 0; i < targetCount; i++) {
            // 获取当前位置的item根布局
            View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
            if (itemView != null) {
                // 累加高度
                totalHeight += itemView.getHeight();
            }
        }

        return totalHeight;
    }

    public final void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        // Fixed size lets RecyclerView skip re-measuring itself when items change; with nested
        // scrolling off it does not dispatch scrolls to a nested-scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Starts empty; parseReportResponse later supplies reportList itself through setNewData.
        adapter = new ReportAdapter(R.layout.recy_report_item, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Logs the detail click with fixed page codes and element names; resourceId joins
                // user id and report id, e.g. user 7 and report 42 give "7_42".
                PageActionLogInfo pData = new PageActionLogInfo();
                pData.prevPageNo = "H22";
                pData.curPageNo = "H21";
                pData.cellType = 3;
                pData.actionCode = 1;
                pData.compCode = "reportDetail";
                pData.clickElementStr = "report";
                pData.timestamp = System.currentTimeMillis();
                if (AppUtils2.userInfo != null) {
                    pData.resourceId = AppUtils2.userInfo.getUserID() + "_" + reportList.get(position).getId();
                    pData.parentId = AppUtils2.userInfo.getUserID();
                }
                AppUtils2.openReportDetail(reportList.get(position), pData);
            }
        });
        // The first page is requested as soon as the list is ready.
        requestReportList();
    }

    public final void addLoadMoreFooter() {
        // Inflating with a null parent means the root layout params from the footer XML are not
        // applied.
        View footerView = LayoutInflater.from(hostActivity).inflate(R.layout.recy_loading_item, null);
        adapter.setFooterView(footerView);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Advances only while another page exists: with pageCount 3, pageIndex goes 0 to 1 to 2
        // and then stops; handleReportError lowers it again if the request fails.
        if (pageIndex + 1 < pageCount) {
            pageIndex++;
            requestReportList();
        }
    }

    public final void addNoMoreFooter() {
        View footerView = LayoutInflater.from(hostActivity).inflate(R.layout.recy_no_more_item, null);
        adapter.setFooterView(footerView);
    }

    public static List getReports(ReportListFrag reportListFrag) {
        // Returns the fragment's live reportList itself, not a copy.
        return reportListFrag.reportList;
    }

    /**
     * 刷新报告列表
     */
    public void refreshReports() {
        // Page 0 makes the next successful response clear reportList, so the list is replaced
        // rather than appended.
        pageIndex = 0;
        requestReportList();
    }

    /**
     * 隐藏标题栏
     */
    public final void hideTitleBar() {
        if (WYResearchActivity.instance != null) {
            // Keeps the host's title bar in the field and hides it; this class never shows it
            // again.
            titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 解析报告列表数据
     */
    public final void parseReportResponse(ConfirmRequest response) {
        try {
            JsonObject obj = JsonUtils.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                int dataCount = obj.get("dataCount").getAsInt();
                // Ceiling division: dataCount 23 with pageSize 10 gives 2 plus 1 for the remainder
                // of 3, so pageCount is 3; dataCount 20 gives exactly 2.
                pageCount = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    pageCount += 1;
                }
                JsonArray datas = obj.get(AppUtils2.dataKey).getAsJsonArray();
                // Decided by the size of this page alone, not by pageCount: any page returning
                // pageSize or more items gets the load-more footer.
                boolean loadMore = datas.size() >= pageSize;
                if (pageIndex == 0) {
                    reportList.clear();
                }
                reportList.addAll(JsonUtils.parseList(datas, ReportInfoNew.class));
                // Emptiness is judged on the accumulated list, so the empty view appears only when
                // nothing has loaded at all.
                if (reportList.size() == 0) {
                    EmptyViewHelper.showEmptyView(adapter, recyclerView);
                } else {
                    adapter.setNewData(reportList);
                    if (loadMore) {
                        addLoadMoreFooter();
                    } else {
                        addNoMoreFooter();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 请求报告列表失败
     */
    private void handleReportError(VolleyError error) {
        // Undoes the increment made by loadNextPage so the same page can be requested again; page
        // 0 is not decremented.
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        loadingBar.hide();
    }

    /**
     * 请求报告列表成功
     */
    private void handleReportResponse(ConfirmRequest response) {
        parseReportResponse(response);
        loadingBar.hide();
    }


    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Views are looked up here, after initViews has inflated the content.
        recyclerView = (RecyclerView) findViewInContent(R.id.article_list);
        loadingBar = (ContentLoadingProgressBar) findViewInContent(com.fenveto.R.id.loading);
        emptyLayout = (LinearLayout) findViewInContent(R.id.empty_layout);

        // Shown before initRecyclerView, whose request callbacks hide it again.
        loadingBar.show();
        initRecyclerView();
        // The layout's empty view stays hidden; the empty state comes from EmptyViewHelper on the
        // adapter instead.
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The title bar hidden on entry is not restored here; only the status bar is changed.
        setStatusBarWhite();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideTitleBar();
    }
}
