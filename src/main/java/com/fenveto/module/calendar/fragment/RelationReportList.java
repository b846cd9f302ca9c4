/*
 * Shows the paged list of reports related to one activity in a RecyclerView. initAfterCreate shows
 * the progress bar and builds the list, which sends the request for page 0. Each response is
 * parsed, appended to reportList and handed to the adapter, with a footer chosen by whether more
 * pages remain. loadNextPage advances currentPage and requests again, and onReportError steps it
 * back so that page can be asked for again. setActivityId has to run before initAfterCreate,
 * because the request reads activityId when it is sent.
 */
package com.fenveto.module.calendar.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfoNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.classroom.adapter.ReportAdapter;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.greenrobot.eventbus.EventBus;

/**
 * 活动关联研报列表
 */
public class RelationReportList extends ResearchBaseFragment {
    @BindView(R.id.recycler_view_5)
    RecyclerView recycler_view;
    @BindView(R.id.ll_empty_2)
    LinearLayout ll_empty;
    @BindView(R.id.loading)
    ContentLoadingProgressBar loading;

    /**
     * Created in initRecyclerView; every method that sets data or footers relies on that having
     * run first.
     */
    private ReportAdapter adapter;
    /**
     * Collects all loaded pages in order and is handed to the adapter as its data, so a click
     * position indexes straight into it.
     */
    private List<ReportInfoNew> reportList = new ArrayList<>();
    private int pageSize = 10;
    private int currentPage = 0;//默认从0页开始加载
    /**
     * Set from dataCount on each successful response and 0 until then, so loadNextPage does
     * nothing before the first page arrives (0 < -1 is false).
     */
    private int totalPage = 0;//总共多少页
    private long activityId;//活动id




    /**
     * 请求关联研报完成
     */
    private void onReportLoaded(ConfirmRequest response) {
        // Parsing catches its own exceptions, so the progress bar is hidden even when the body is
        // malformed or reports failure.
        parseReportList(response);
        loading.hide();
    }

    /**
     * 请求关联研报失败
     */
    private void onReportError(VolleyError error) {
        // On failure the indicator is hidden and a page advanced by loadNextPage is rolled back;
        // reportList and totalPage keep their previous values.
        if (currentPage > 0) {
            currentPage--;
        }
        loading.hide();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.view_relation_report_list);
        // Binding must follow inflateContent, because it looks up the views inside contentView.
        ButterKnife.bind(this, contentView);
    }

    /**
     * 加载loading
     */
    private void showLoadingFooter() {
        // Inflated without a parent and set as the adapter footer while more pages remain.
        View loadingFooter = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article, null);
        adapter.setFooterView(loadingFooter);
    }


    private void showNoMoreFooter() {
        View loadingFooter = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article_no_more_view, null);
        adapter.setFooterView(loadingFooter);
    }

    /**
     * 请求关联研报列表
     */
    private void requestReportList() {
        // The paging and activity values are gathered in one map, turned into JSON by gson and
        // sent as a single form field under AppUtils2.paramsKey.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        params.put("activityId", activityId);

        Map<String, String> allParams = new HashMap<>();
        allParams.put(AppUtils2.paramsKey, gson.toJson(params));

        // Both the success and the failure callback end by hiding the progress bar.
        requestData("/report/getRelatedReportList.do", allParams, null, response -> RelationReportList.this.onReportLoaded(response), this::onReportError);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setAutoMeasureEnabled(true);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        // With nested scrolling off, the list does not drive an enclosing scroll container;
        // further pages are requested only through loadNextPage.
        recycler_view.setNestedScrollingEnabled(false);

        // Starts with an empty list; parseReportList later hands it reportList through setNewData.
        adapter = new ReportAdapter(R.layout.item_report_2, new ArrayList<>());
        recycler_view.setAdapter(adapter);

        recycler_view.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Accounts of type 3 get the audit dialog instead; the others log a click for the
                // report at this position and post needStopLiveEvent on the EventBus.
                if (AppUtils2.userInfo.accountType == 3){
                    showAuditDialog();
                } else {
                    PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                    actionLogInfo.prevPageNo = "H207";//上级页面
                    actionLogInfo.curPageNo = "H227";//本页面
                    actionLogInfo.cellType = 3;//区块名称
                    actionLogInfo.actionCode = 1;//操作动作
                    actionLogInfo.compCode = "reportBlock";//点击组件ID
                    actionLogInfo.clickElementStr = "activity";//点击元素名称
                    actionLogInfo.timestamp = System.currentTimeMillis();//时间戳，毫秒
                    actionLogInfo.resourceId = "" + reportList.get(position).getId();//原始埋点资源id
                    AppUtils2.addReportLog(reportList.get(position), actionLogInfo);
                    EventBus.getDefault().post(new StockHolder(EventKeys.needStopLiveEvent));
                }
            }
        });
        // The first request is sent only after the adapter exists, because the response handler
        // writes into it.
        requestReportList();
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // Only advances while currentPage < totalPage - 1; each call requests exactly one more page.
        if (currentPage < totalPage - 1) {
            currentPage++;
            requestReportList();
        }
    }

    /**
     * 解析关联研报列表
     */
    private void parseReportList(ConfirmRequest response){
        // Any exception here, such as a missing dataCount or list key, is caught and ignored, and
        // no error is shown.
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // A response that AppUtils2 does not judge successful is ignored, and currentPage is
            // not stepped back as it is on a network error.
            if (AppUtils2.isSuccess(jsonObject)) {
                int dataCount = jsonObject.get("dataCount").getAsInt();
                // Pages round up: dataCount 25 gives 25 / 10 = 2, plus 1 for the remainder, so
                // totalPage is 3 and pages 0 to 2 are valid. dataCount 0 gives 0.
                totalPage = dataCount / pageSize;
                if (dataCount % pageSize != 0) {//有余数，总页数+1
                    totalPage++;
                }
                JsonArray agendaArray = jsonObject.get(AppUtils2.listKey).getAsJsonArray();

                // On page 1 of 3, 1 < 2 keeps the loading footer; on page 2, 2 < 2 is false and
                // the no-more footer is shown.
                boolean isHasMore = currentPage < totalPage - 1;


                // Rows are added after those of earlier pages, not put in their place.
                reportList.addAll(JsonUtils.parseList(agendaArray, ReportInfoNew.class));

                // Only an empty total shows the empty view; an empty later page keeps the earlier
                // rows and just sets the footer.
                if (reportList.size() == 0) {
                    EmptyViewHelper.showEmptyView(adapter, recycler_view);
                } else {
                    adapter.setNewData(reportList);
                    if (isHasMore) {
                        showLoadingFooter();
                    } else {
                        showNoMoreFooter();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The progress bar is shown before initRecyclerView sends the first request.
        loading.show();
        initRecyclerView();
        ll_empty.setVisibility(View.GONE);
    }


    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Leaving restores the white status bar.
        setStatusBarWhite();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Entering hides the main tab bar.
        hideMainTabView();
    }
}
