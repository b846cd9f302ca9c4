/*
 * Lets the user search stocks by typed text and hands the tapped one back to the previous page.
 * Each non-empty text change stores the keyword, clears the shared stockList, shows the loading
 * GIF and calls requestSearch. Both callbacks act only while their keyword still equals the latest
 * typed one, so late replies for older text are dropped. handleSearchResponse refills stockList
 * and the adapter, and both result paths hide the loading panel. A row tap saves the stock under
 * "key_select_stock", leaves through resetMainTab and uploads a click log. initAfterCreate uses
 * the views bound in initViews, so that binding must have run first.
 */
package com.fenveto.module.community_module.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.group.adapter.PositionDetailAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectStockToDeepPointFrag extends ResearchBaseFragment {
    /**
     * Latest non-empty search text. Reply callbacks compare their own keyword against it to skip
     * stale results.
     */
    public String keyword;
    /**
     * Sent as currentPage. It is reset to 0 for every new keyword.
     */
    public int pageNo;
    /**
     * The single list instance given to the adapter. It is cleared and refilled on each accepted
     * reply.
     */
    public List<GroupPositionDetailData> stockList = new ArrayList<>();
    public PositionDetailAdapter stockAdapter;
    /**
     * Set only by returnWithSelection.
     */
    public GroupPositionDetailData selectedStock = null;

    @BindView(R.id.et_search)
    public ClearEditText mEtSearch;

    @BindView(R.id.m_recycler_view_stock)
    public RecyclerView mRecyclerViewStock;

    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;

    @BindView(R.id.loading)
    public ImageView loading;

    public SelectStockToDeepPointFrag() {
        super();
        pageNo = 0;
    }

    /**
     * Logs the network error and passes it to AppUtils2 for the host activity. The list was hidden
     * when typing started and stays hidden here; only the loading panel is removed.
     */
    public final void showSearchError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.common_log_error_message), true);
        AppUtils2.handleRequestError(hostActivity);
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * Turns a reply into list contents. A success with an array replaces the list, and an empty
     * array shows the empty view. JSON-null data, or a non-success status, shows the error view.
     * Anything that throws, such as a missing key or non-array data, is only logged and leaves the
     * list hidden.
     */
    public final void handleSearchResponse(ConfirmRequest request) {
        try {
            String ret = request.getResponseBody();
            JsonObject jsonObject = gson.fromJson(ret, JsonObject.class);
            boolean isSuccess = AppUtils2.isSuccess(jsonObject);
            if (isSuccess) {
                // A success whose data is JSON null is treated like a failure and gets the error
                // view.
                if (!jsonObject.get(AppUtils2.dataKey).isJsonNull()) {
                    JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                    if (jsonArray != null) {
                        // Clearing first makes the reply replace the previous results instead of
                        // appending to them.
                        if (stockList.size() > 0) {
                            stockList.clear();
                        }
                        List<GroupPositionDetailData> stockItems = JsonUtils.parseList(jsonArray, GroupPositionDetailData.class);
                        stockList.addAll(stockItems);
                        stockAdapter.setNewData(stockList);

                        // An empty array leaves the list empty, so the empty hint image is shown
                        // inside the recycler.
                        if (stockList.size() == 0) {
                            EmptyViewHelper.showEmptyView(stockAdapter, mRecyclerViewStock, R.mipmap.ic_empty_view_helper_show_empty_hint);
                        }
                        // The list was hidden when typing started and is shown again here, or
                        // with the error view below.
                        mRecyclerViewStock.setVisibility(View.VISIBLE);
                    }
                } else {
                    EmptyViewHelper.showErrorView(stockAdapter, mRecyclerViewStock);
                    mRecyclerViewStock.setVisibility(View.VISIBLE);
                }
            } else {
                EmptyViewHelper.showErrorView(stockAdapter, mRecyclerViewStock);
                mRecyclerViewStock.setVisibility(View.VISIBLE);

                // The message is read after the error view is already shown. If the key is absent,
                // the exception goes to the catch below and the error view stays.
                String statusDesc = jsonObject.get(AppUtils2.messageKey).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.common_log_error_message) + statusDesc, true);
            }
        } catch (Exception ex) {
            String errorDetail = ex.getMessage();
            AppLog.logError(hostResources.getString(R.string.common_log_error_message) + errorDetail, ex, true);
        }
        // Outside the try, so the loading panel is hidden on every path, including the exception
        // path.
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * Stores the stock in saved args before calling resetMainTab, so the args are already in place
     * when the page is left.
     */
    public final void returnWithSelection(GroupPositionDetailData stock) {
        selectedStock = stock;
        Bundle argsBundle = new Bundle();
        argsBundle.putSerializable("key_select_stock", selectedStock);
        setSavedArgs(argsBundle);
        resetMainTab();
    }

    /**
     * Rebuilds the host activity's shared title bar each time the page is entered. The back icon
     * does the same as the back key. Nothing happens if there is no activity instance or title
     * bar.
     */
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
            }
        }
    }

    /**
     * Sends showNum 20, currentPage = pageNo, condition = keyword and type 0 as one JSON string
     * under paramsKey. The keyword parameter is captured by both callbacks. For example, if "ab"
     * then "abc" is typed, the reply for "ab" finds this.keyword == "abc", so "ab".equals("abc")
     * is false and it is ignored.
     */
    public final void requestSearch(final String keyword) {
        String methodUrl = "/app/point/getSecuMain.do";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("showNum", 20);
        jsonObject.addProperty("currentPage", this.pageNo);
        jsonObject.addProperty("condition", keyword);
        jsonObject.addProperty("type", 0);
        Map params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(jsonObject));

        requestData(methodUrl, params, null,
                request -> { if (keyword.equals(this.keyword)) onSearchSuccess(request); },
                error -> { if (keyword.equals(this.keyword)) onSearchError(error); });
    }

    private void onSearchSuccess(ConfirmRequest request) {
        handleSearchResponse(request);
    }

    private void onSearchError(VolleyError error) {
        showSearchError(error);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_select_stock_to_deep_point);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
    }

    @Override
    public void initAfterCreate() {
        // Wires the list, adapter, touch handling and text watcher. It then starts the loading GIF
        // and raises the keyboard on the search box.
        super.initAfterCreate();
        mRecyclerViewStock.setLayoutManager(new LinearLayoutManager(hostActivity));
        stockAdapter = new PositionDetailAdapter(R.layout.item_position_detail, new ArrayList<>());
        mRecyclerViewStock.setAdapter(stockAdapter);
        stockAdapter.isFirstOnly(false);

        stockAdapter.setOnItemClickListener((adapter, view, position) -> onStockClick(adapter, view, position));

        // Touching the list hides the keyboard. Returning false lets scrolling and item clicks
        // still go through.
        mRecyclerViewStock.setOnTouchListener(new View.OnTouchListener() {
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
                // Emptied text only hides the loading panel. The keyword keeps its last value, so
                // a reply still pending for that text is applied when it arrives.
                if (!TextUtils.isEmpty(s)) { //keyword不为“”
                    keyword = s.toString();
                    pageNo = 0;
                    // The list stays hidden until a reply or error view makes it visible again.
                    mRecyclerViewStock.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.VISIBLE);
                    // The old results are cleared at once so they never show under the new
                    // keyword.
                    stockList.clear();
                    stockAdapter.setNewData(stockList);
                    requestSearch(keyword);
                } else {
                    ll_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Loads the GIF resource into the loading view with Glide, caching the decoded resource on
        // disk.
        com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .load(R.mipmap.ic_c0_3).into(loading);
        showKeyboardDelayed(mEtSearch);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and returns to the main tab instead of the default back
        // handling.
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

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The title bar is reset on every entry because the host activity's bar is shared with
        // other pages.
        setupTitleBar();
    }

    //region 点击相关

    private void onStockClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the adapter's data, which is the same stockList instance given through setNewData.
        GroupPositionDetailData stock = (GroupPositionDetailData) adapter.getData().get(position);
        // The selection is stored and the page left before the log is built. The log still uses
        // enterTime and leaveTime from the base fragment.
        returnWithSelection(stock);

        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H301";
        actionLogInfo.curPageNo = "H301";
        actionLogInfo.cellDisplayStartFm = enterTime;
        actionLogInfo.cellDisplayEndFm = leaveTime;

        actionLogInfo.actionCode = 12;
        // The inner code is logged as text through string concatenation.
        actionLogInfo.resourceId = "" + stock.getInnerCode();
        actionLogInfo.compCode = "secuDetail";
        actionLogInfo.clickElementStr = "search";

        AppUtils2.uploadActionLog(hostActivity, actionLogInfo);
    }
    //endregion
}
