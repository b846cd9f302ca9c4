/*
 * A fragment that shows a paged, sortable list of pushed stock notes for one year and state,
 * loaded from "/app/research/getUserAllResearchList.do". initAfterCreate builds the adapter and
 * its load-more hook, and onInitLoaded sends the first request. Each response is merged into
 * lorbeTroList: page 0 replaces it and later pages append to it. setYear and the two sort headers
 * reset currentPage to 0 and request again with the shared year, state, sortField and sortRule.
 * Tapping a row puts userInfo and that row into saved args and opens PushStockDetailFrag.
 */
package com.fenveto.module.researchValue.frag;

import com.fenveto.R;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.PushLorbeTroListInfo;
import com.fenveto.common.entity.PushLorbeTroUserInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.lorbetro.adapter.PushLorbeTroTimeAdapter;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import app.ui.DensityUtils;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class PushLorbeTroTab  extends ResearchBaseFragment {

    @BindView(R.id.list_view_push_stock_note)
    public RecyclerView list_view_push_stock_note;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.iv_sort_hold_2)
    public ImageView iv_sort_hold;
    @BindView(R.id.iv_sort_income_2)
    public ImageView iv_sort_income;
    /**
     * Holds every loaded page in order. After a response, the adapter is handed this same list
     * through setNewData.
     */
    public List<PushLorbeTroListInfo> lorbeTroList = new ArrayList<>();
    /**
     * year and state go into every request. Only setYear sends a new request by itself, and only
     * once attached is true.
     */
    public String year;
    public int state;
    public PushLorbeTroUserInfo userInfo=new PushLorbeTroUserInfo();
    public PushLorbeTroTimeAdapter adapter;
    /**
     * Sent as-is to the server. sortRule always takes the new value of sortTimeState or
     * sortRateState, so the default of startTime with -1 matches sortTimeState's default.
     */
    public String sortField = "startTime";
    public int sortRule = -1;
    /**
     * Zero-based page index. Page 0 clears the list; load-more raises it, and a failed load-more
     * lowers it again.
     */
    public int currentPage =0;
    public int pageSize=20;
    /**
     * Recomputed from the server total on each successful response, so the initial 10 only lasts
     * until the first reply.
     */
    public int pageCount=10;

    /**
     * Sort direction per header, with 1 and -1 as directions and 0 meaning the header is not
     * selected. Choosing one header sets the other to 0.
     */
    public int sortTimeState = -1;
    public int sortRateState = 0;//默认不选中
    /**
     * Set in initAfterCreate so that setYear does not touch loading_view or send a request before
     * the views are bound.
     */
    public boolean attached = false;
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.view_push_lorbe_tro_tab);
        ButterKnife.bind(this,contentView);
    }

    /**
     * position indexes lorbeTroList, which is the adapter's data. The two bundle keys are the ones
     * PushStockDetailFrag reads in restorePendingLogs.
     */
    private void onItemClick5(BaseQuickAdapter adapter, View view, int position) {
        Bundle arg = new Bundle();
        arg.putSerializable("key_push_user_info",userInfo);
        arg.putSerializable("key_push_stock_info",lorbeTroList.get(position));
        WYResearchActivity.instance.currentFragment.setSavedArgs(arg);
        WYResearchActivity.instance.replaceFragmentWithAnim(new PushStockDetailFrag(), AppUtils2.fragmentAnim);
    }

    private void handleNoteResponse(ConfirmRequest response) {
        parseNoteList(response);
        loading_view.hideLoadingWithAnimation();
    }

    private void handleNoteError(VolleyError error) {
        // On error the loading view is hidden and the list is left as it was; a failed load-more
        // steps currentPage back.
        loading_view.hideLoadingWithAnimation();
        if (currentPage > 0) {
            currentPage--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Runs from the adapter's load-more listener. It advances the page before requesting so the
     * request asks for the next page.
     */
    private void onDelayedInit() {
        currentPage++;
        requestNoteList();
    }

    public void requestNoteList(){
        // Builds the JSON body from the current paging and sort fields. The response goes to
        // handleNoteResponse and the error to handleNoteError, and no loading parameters are
        // passed.
        JsonObject param = new JsonObject();
        param.addProperty("token", AppUtils2.token);
        param.addProperty("year", year);
        param.addProperty("state",state);
        param.addProperty("currentPage",currentPage);
        param.addProperty("showNum",pageSize);
        param.addProperty("sortField",sortField);
        param.addProperty("sortRule",sortRule);
        Map<String, String> requestParams = new HashMap();
        Map<String, String> loadingMap = new HashMap();
        requestParams.put(AppUtils2.paramsKey, JsonUtils.toJson(param));
        requestParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);
        requestData("/app/research/getUserAllResearchList.do", requestParams, loadingMap, response -> handleNoteResponse(response), error -> handleNoteError(error));
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestNoteList();
    }
    public void parseNoteList(ConfirmRequest request) {
        try {
            JsonObject resultObj = JsonUtils.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultObj)) {
                JsonArray dataResult = resultObj.get(AppUtils2.dataKey).getAsJsonArray();
                int total=resultObj.get(AppUtils2.totalKey).getAsInt();
                // Ceiling of total / pageSize. For example, total 45 with pageSize 20 gives 2 with
                // remainder 5, so pageCount becomes 3.
                pageCount=total/pageSize;
                if(total%pageSize!=0){
                    pageCount+=1;
                }
                // A first-page response after a year or sort change replaces the old rows instead
                // of appending to them.
                if (currentPage == 0) {
                    lorbeTroList.clear();
                }
                if (dataResult != null) {
                    List<PushLorbeTroListInfo> list = JsonUtils.parseList(dataResult, PushLorbeTroListInfo.class);
                    lorbeTroList.addAll(list);
                    if (currentPage == 0) {
                        // The adapter is normally built in initAfterCreate. A new one with
                        // item_activity_info is made only if it is still null.
                        if (adapter == null) {
                            adapter = new PushLorbeTroTimeAdapter(R.layout.item_activity_info, lorbeTroList);
                        }
                        list_view_push_stock_note.setAdapter(adapter);
                        adapter.setNewData(lorbeTroList);
                    } else {
                        adapter.loadMoreComplete();
                        adapter.setNewData(lorbeTroList);
                    }
                    // The last page is reached when the page just loaded is index pageCount - 1.
                    // For example, pageCount 3 and currentPage 2 hides load-more and shows the end
                    // footer. An empty page takes the else branch.
                    if (!list.isEmpty() && currentPage+1==pageCount) {
                        removeEndTip();
                        adapter.setEnableLoadMore(false);
                        addEndTip();
                    } else {
                        removeEndTip();
                        adapter.setEnableLoadMore(true);
                    }
                    // Shows the empty view only when no page has produced any rows.
                    if (lorbeTroList.isEmpty()) {
                        EmptyViewHelper.showEmptyView(adapter, list_view_push_stock_note);
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is treated like a network error: a load-more page is stepped back
            // and marked failed, and a first page leaves the list unchanged.
            if (currentPage > 0) {
                currentPage--;
                adapter.loadMoreFail();
            }
        }
    }

    public TextView endTipView;
    /**
     * Adds a centred "all data loaded" footer with 15dp vertical padding. Callers always call
     * removeEndTip first, so only one footer is attached at a time.
     */
    public final void addEndTip() {
        endTipView = new TextView(hostActivity);
        endTipView.setGravity(Gravity.CENTER);
        endTipView.setText("-数据已全部加载完毕-");
        endTipView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        endTipView.setTextSize(12);
        adapter.addFooterView(endTipView);
    }

    public final void removeEndTip() {
        // endTipView is null until the first addEndTip.
        if (endTipView != null) {
            adapter.removeFooterView(endTipView);
        }
    }

    /**
     * Before the views are bound, it only stores the year. After that, it restarts at page 0 with
     * the loading view shown.
     */
    public void setYear(String year) {
        this.year = year;
        if(attached){
            currentPage=0;
            loading_view.showLoading();
            requestNoteList();
        }
    }
    public void setState(int state){
        // Only stores the value; it takes effect with the next request.
        this.state = state;
    }
    public void setUserInfo(PushLorbeTroUserInfo info){
        userInfo=info;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        attached = true;
        // Starts with an empty list and the item_push_lorbe_tro_time layout. The first response
        // swaps in lorbeTroList.
        list_view_push_stock_note.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new PushLorbeTroTimeAdapter(R.layout.item_push_lorbe_tro_time, new ArrayList<>());
        list_view_push_stock_note.setAdapter(adapter);
        adapter.setOnLoadMoreListener(()->{
            onDelayedInit();
        },list_view_push_stock_note);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick5(adapter, view, position));
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * The rate direction cycles 0 → -1 → 1 → -1: any state other than -1 becomes -1, and -1
     * becomes 1. iv_sort_hold shows the rate direction, and the time header is reset to 0 so its
     * next tap starts at -1. The list then reloads from page 0.
     */
    @OnClick(R.id.ll_sort_rate)
    public void clickSortRate() {
        sortField = "yieldRate";
        if (sortRateState != 1 && sortRateState != 0) {
            sortRateState = 1;
            iv_sort_hold.setImageResource(R.mipmap.ic_iv_sort_hold_2);
        } else {
            sortRateState = -1;
            iv_sort_hold.setImageResource(R.mipmap.ic_iv_sort_hold);
        }
        sortTimeState = 0;
        iv_sort_income.setImageResource(R.mipmap.ic_iv_sort_income);
        sortRule = sortRateState;
        currentPage=0;
        requestNoteList();
    }

    /**
     * Mirrors clickSortRate for the time header. iv_sort_income shows the time direction, and the
     * rate header is reset to 0.
     */
    @OnClick(R.id.ll_sort_time)
    public void clickSortTime() {
        sortField = "startTime";
        if (sortTimeState != 1 && sortTimeState != 0) {
            iv_sort_income.setImageResource(R.mipmap.ic_iv_sort_hold_2);
            sortTimeState = 1;
        } else {
            sortTimeState = -1;
            iv_sort_income.setImageResource(R.mipmap.ic_iv_sort_hold);
        }
        sortRateState = 0;
        iv_sort_hold.setImageResource(R.mipmap.ic_iv_sort_income);
        sortRule = sortTimeState;
        currentPage=0;
        requestNoteList();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }
}
