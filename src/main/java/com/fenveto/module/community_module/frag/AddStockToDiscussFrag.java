/*
 * Lets the user search stocks by keyword and tick several to attach to a discussion. Each
 * non-empty edit of the search box calls requestStockList for page 0, and parseStockResponse
 * replaces stockList with the results, re-marking stocks already chosen. Tapping a row's child
 * view toggles its isSelected flag and adds it to or removes it from selectedStocks, which lasts
 * across searches. The bottom title-bar button saves selectedStocks on this fragment with
 * setSavedArgs and leaves through resetMainTab; the back icon and back key leave without saving
 * it.
 */
package com.fenveto.module.community_module.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.group.adapter.PositionDetailAdapter;
import app.ui.popup.EmptyViewHelper;

public class AddStockToDiscussFrag extends ResearchBaseFragment {
    @BindView(R.id.et_search)
    public ClearEditText mEtSearch;
    @BindView(R.id.rlv_stock)
    public RecyclerView mRecyclerViewStock;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.loading)
    public ImageView loading;

    /**
     * Rows of the latest search only; each response replaces them rather than appending.
     */
    public List<GroupPositionDetailData> stockList = new ArrayList<GroupPositionDetailData>();
    public PositionDetailAdapter stockAdapter;
    public String searchKeyword;           //搜索关键字
    /**
     * This class only ever sets it to 0 and registers no load-more hook, so every request asks for
     * the first page of 20.
     */
    public int currentPage = 0;//当前请求页数
    /**
     * Chosen stocks kept across searches and matched to new results by secuCode; this is the list
     * the bottom title-bar button hands back.
     */
    public ArrayList<GroupPositionDetailData> selectedStocks = new ArrayList<>();  //记录当前选择的个股

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_select_stock_to_deep_point);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        AppUtils2.onPageStart("H297");
    }


    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("添加股票");
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, v -> resetMainTab());
                // The selection is handed back only through this button, and setSavedArgs is
                // called on this fragment itself, unlike the report page, which sets it on the
                // activity's current fragment.
                titleBar.addBottomColorTextView("完成", hostResources.getColor(R.color.common_text_color_13), false, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("key_select_stock", selectedStocks);
                    setSavedArgs(bundle);
                    resetMainTab();
                });
            }
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        mRecyclerViewStock.setLayoutManager(new LinearLayoutManager(hostActivity));
        // No load-more listener is set, so only the first page of results is shown.
        stockAdapter = new PositionDetailAdapter(R.layout.item_position_detail, new ArrayList<>());
        mRecyclerViewStock.setAdapter(stockAdapter);
        // Reacts to clicks on child views the adapter registers, not to whole-row clicks.
        stockAdapter.setOnItemChildClickListener((adapter, view, position) -> onStockClick(adapter, view, position));
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the report page, an emptied box changes only the loader: searchKeyword
                // keeps its last value and the list keeps its rows and visibility.
                if (!TextUtils.isEmpty(s)) {
                    searchKeyword =s.toString();
                    currentPage = 0;
                    mRecyclerViewStock.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.VISIBLE);
                    stockList.clear();
                    stockAdapter.setNewData(stockList);
                    // The keyword is passed in so the callback can compare the value it was sent
                    // with against the live searchKeyword.
                    requestStockList(searchKeyword);
                } else {
                    ll_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.ic_c0_3).into(loading);
        showKeyboardDelayed(mEtSearch);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back leaves without calling setSavedArgs, so the current selection is not handed back;
        // the key is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    private void onStockClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter's data rather than stockList. isSelected works as a 0/1
        // flag: 0 selects the stock, any other value deselects it.
        GroupPositionDetailData dbStockInfo = (GroupPositionDetailData) adapter.getData().get(position);
        if (dbStockInfo.getIsSelected() == 0) {
            addSelectedStock(dbStockInfo);
            dbStockInfo.setIsSelected(1);
        } else {
            removeSelectedStock(dbStockInfo);
            dbStockInfo.setIsSelected(0);
        }
        // Redraws only this row so its selected state updates.
        adapter.notifyItemChanged(position);
        // Logs the click with the page's enter and leave times and lastVisitDuration formatted as
        // a read time; resourceId is the stock's inner code.
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H297";
        pageActionLogInfo.curPageNo = "H297";
        pageActionLogInfo.cellDisplayStartFm = enterTime;
        pageActionLogInfo.cellDisplayEndFm = leaveTime;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.readTime =  DateUtils.formatReadTime(new Date(lastVisitDuration));
        pageActionLogInfo.resourceId = dbStockInfo.getInnerCode() + "";  //添加资源id
        pageActionLogInfo.compCode = "secuDetail";
        pageActionLogInfo.clickElementStr = "search";
        AppUtils2.saveActionLog(hostActivity, pageActionLogInfo);
    }

    /**
     * Appends without a duplicate check; onStockClick calls it only when the row's flag is 0, and
     * markSelectedStocks sets that flag to 1 for stocks already chosen.
     */
    public final void addSelectedStock(GroupPositionDetailData selectStock) {
        if (selectedStocks != null) {
            selectedStocks.add(selectStock);
        }
    }

    /**
     * Matches by secuCode, not by object, because rows from a new search are freshly parsed
     * objects. Removes the first match and returns at once, since continuing the for-each after
     * remove would risk a ConcurrentModificationException.
     */
    public final void removeSelectedStock(GroupPositionDetailData cancelStock) {
        if (selectedStocks != null) {
            for (GroupPositionDetailData selectedItem : selectedStocks) {
                if (TextUtils.equals(selectedItem.getSecuCode(), cancelStock.getSecuCode())) {
                    selectedStocks.remove(selectedItem);
                    return;
                }
            }
        }
    }

    /**
     * Sets isSelected to 1 on each result whose secuCode appears in selectedStocks and leaves the
     * others as parsed. Example: selected codes A and C, results A, B, C, so A and C are flagged
     * and B is untouched. Does nothing when either list is null or empty.
     */
    public final void markSelectedStocks(List<GroupPositionDetailData> stockList) {
        if (selectedStocks != null && selectedStocks.size() != 0 && stockList != null && stockList.size() != 0) {
            for (GroupPositionDetailData itemData : stockList) {
                for (GroupPositionDetailData selectData : selectedStocks) {
                    if (TextUtils.equals(itemData.getSecuCode(), selectData.getSecuCode())) {
                        itemData.setIsSelected(1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds one query for keyword with page size 20 and type 0, serialized into a single form
     * parameter under AppUtils2.paramKey. The callback checks only the keyword, since the page is
     * always 0 here; errors are not filtered.
     */
    public final void requestStockList(String keyword) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("showNum", 20);
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("condition", keyword);
        jsonObject.addProperty("type", 0);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils2.paramKey, gson.toJson(jsonObject));
        requestData("/secuMain/getNewSecuMain.do", paramMap, null, response -> {
            if (TextUtils.equals(keyword, searchKeyword)) {
                onStockResponse(response);
            }
        }, error -> onStockError(error));
    }

    private void onStockError(VolleyError error) {
        showStockError(error);
    }

    public final void showStockError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.common_log_error_message), true);
        AppUtils2.showNetworkError(hostActivity);
        ll_loading.setVisibility(View.GONE);
    }

    private void onStockResponse(ConfirmRequest response) {
        parseStockResponse(response);
    }

    /**
     * Replaces stockList with the returned rows, re-marks chosen stocks, then shows the list. A
     * JSON-null data value shows the empty view; a missing data key makes get return null and the
     * isJsonNull call throw, which the catch logs.
     */
    public final void parseStockResponse(ConfirmRequest response) {
        try {
            JsonObject resultData = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultData)) {
                if (!resultData.get(AppUtils2.dataKey).isJsonNull()) {
                    JsonArray resultArray = resultData.get(AppUtils2.dataKey).getAsJsonArray();
                    if (resultArray != null) {
                        if (stockList.size() > 0) {
                            stockList.clear();
                        }
                        stockList.addAll(JsonUtils.parseList(resultArray, GroupPositionDetailData.class));
                        markSelectedStocks(stockList);
                        stockAdapter.setNewData(stockList);
                        if (stockList.size() == 0) {
                            EmptyViewHelper.showEmptyView(stockAdapter, mRecyclerViewStock);
                        }
                        mRecyclerViewStock.setVisibility(View.VISIBLE);
                    }
                } else {
                    EmptyViewHelper.showEmptyView(stockAdapter, mRecyclerViewStock);
                    mRecyclerViewStock.setVisibility(View.VISIBLE);
                }
            } else {
                EmptyViewHelper.showEmptyView(stockAdapter, mRecyclerViewStock);
                mRecyclerViewStock.setVisibility(View.VISIBLE);
                String errorMsg = resultData.get(AppUtils2.messageKey).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.common_log_error_message) + errorMsg, true);
            }
        } catch (Exception e) {
            String errMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.common_log_error_message) + errMsg, e, true);
        }
        // Reached on every path through the method, including after a caught exception.
        ll_loading.setVisibility(View.GONE);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H297");
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H297";
        pageActionLogInfo.curPageNo = "H297";
        pageActionLogInfo.compCode = "SpointRStock";
        pageActionLogInfo.clickElementStr = "point";
        sendActionLog(pageActionLogInfo);
    }
}
