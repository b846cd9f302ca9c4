/*
 * Shows the change history of one point as a list loaded from /app/point/getPointHistoryList.do.
 * initAfterCreate sets up the adapter and sends the first request. Tapping the sort row flips
 * sortRule and requests again, and each successful response replaces the whole list. A non-empty
 * result shows the sort row and adds a footer saying all data is loaded. An empty result hides the
 * sort row and shows an empty view.
 */
package com.fenveto.module.community_module.frag;

import android.view.Gravity;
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
import com.fenveto.common.entity.PointChangeNoteModel;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.stock.adapter.PointChangeNoteAdapter;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;

/**
 * 功能说明: 观点变更记录页
 */
public class PointChangeNoteFrag extends ResearchBaseFragment {

    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.recycler_view_note)
    public RecyclerView recycler_view_note;
    @BindView(R.id.iv_sort_arrow)
    public ImageView iv_sort_arrow;
    @BindView(R.id.ll_sort)
    public LinearLayout ll_sort;

    /**
     * Holds the footer added last. removeFooter detaches it before a list is replaced and on a
     * network error, so footers do not pile up.
     */
    public TextView footerView;
    public PointChangeNoteAdapter adapter;

    /**
     * This is the list given to the adapter. onItemChildClick indexes it by adapter position, so
     * its order must match the rows shown.
     */
    public List<PointChangeNoteModel> noteList = new ArrayList<>();

    /**
     * Must be set through setPointId before initAfterCreate sends the first request; otherwise 0
     * is sent.
     */
    public long pointId;
    /**
     * Starts at -1 and goes into the request as is; clickSort toggles it between -1 and 1.
     */
    public int sortRule = -1;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.point_change_note_frag);
        ButterKnife.bind(this, contentView);
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        recycler_view_note.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Starts empty; rows arrive through setNewData in parseNoteResponse.
        adapter = new PointChangeNoteAdapter(R.layout.point_detail_note_item, new ArrayList<>());
        recycler_view_note.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        requestNoteList();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the report area of a row reacts. It opens the report whose ID is taken from that
        // row's note.
        if (view.getId() == R.id.rl_report) {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.id = noteList.get(position).getReportId();
            AppUtils2.openReport(reportInfo);
        }
    }

    @OnClick(R.id.ll_sort)
    public void clickSort() {
        // A value of 1 becomes -1 with the decrease arrow, and any other value becomes 1 with the
        // grow arrow. From the start value -1, the first tap therefore gives 1.
        if (sortRule == 1) {
            iv_sort_arrow.setImageResource(R.mipmap.vip_profitchartlist_decrease);
            sortRule = -1;
        } else {
            iv_sort_arrow.setImageResource(R.mipmap.vip_profitchartlist_grow);
            sortRule = 1;
        }
        requestNoteList();
    }

    /**
     * Packs token, pointId and sortRule as JSON under the request-data key, adds an action code,
     * and posts to the history endpoint. The reply goes to onNoteResponse or onNoteError.
     */
    public void requestNoteList() {
        Map<String, Object> requestDataObj = new HashMap<>();
        requestDataObj.put("token", AppUtils2.token);
        requestDataObj.put("pointId", pointId);
        requestDataObj.put("sortRule", sortRule);
        Map requestParams = new HashMap<>();
        requestParams.put(AppUtils2.requestDataKey, gson.toJson(requestDataObj));
        requestParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/app/point/getPointHistoryList.do", requestParams, null, this::onNoteResponse, this::onNoteError);
    }

    private void onNoteResponse(ConfirmRequest confirmRequest) {
        parseNoteResponse(confirmRequest);
    }

    /**
     * An unsuccessful result shows the error state and the server's message. Any exception,
     * including a missing or non-array data field, shows the error state.
     */
    public final void parseNoteResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject result = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonArray dataList = result.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataList != null) {
                    removeFooter();
                    // Replaces the list instead of appending, so a re-sort never mixes old and new
                    // rows.
                    noteList.clear();
                    noteList.addAll(JsonUtils.toList(dataList, PointChangeNoteModel.class));
                    adapter.setNewData(noteList);
                    if (noteList.size() == 0) {
                        showEmptyState();
                    } else {
                        ll_sort.setVisibility(View.VISIBLE);
                        addFooter();
                    }
                    loading_view.hideLoadingWithAnimation();
                }
            } else {
                loading_view.showError();
                AppUtils2.showError(result, "网络错误，请稍后重试！", hostResources.getString(R.string.net_error), 0);
            }
        } catch (Exception e) {
            loading_view.showError();
        }
    }

    /**
     * A network failure shows the error state and drops the footer, but the old rows stay in
     * noteList and on screen.
     */
    private void onNoteError(VolleyError requestError) {
        loading_view.showError();
        removeFooter();
    }

    public final void showEmptyState() {
        // The sort row is hidden because there is nothing to sort.
        ll_sort.setVisibility(View.GONE);
        EmptyViewHelper.setEmptyView(adapter, R.mipmap.searchfrag_nodata);
    }

    public final void removeFooter() {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    public final void addFooter() {
        // Creates a new footer on each call, so the previous one must already be removed, as
        // parseNoteResponse does. It has 15dp padding top and bottom and 12sp text.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0F), 0, DensityUtils.dp2px(hostActivity, 15.0F));
        footerView.setTextSize(12.0F);
        adapter.addFooterView(footerView);
    }
}
