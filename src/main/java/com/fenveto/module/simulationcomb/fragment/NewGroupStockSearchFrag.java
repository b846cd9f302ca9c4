/*
 * Runs a stock search for choosing a stock to add to, or adjust in, a simulated portfolio.
 * restorePendingLogs reads the portfolio context from the incoming Bundle. initAfterCreate then
 * builds the result list, the text watcher and the top-ten view, and asks for the user's
 * portfolios. Each non-empty edit sends a search, and only the response whose condition still
 * equals the latest query is shown, with already-held results marked. Tapping a row runs a ban
 * check and an industry check. selectStock then applies the position-rate limit, writes the
 * context plus the stock into a new Bundle and swaps in GroupStockTunePositionFrag.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.dialog.AddStockTipDialog;
import com.fenveto.module.simulationcomb.view.TopTenScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.group.adapter2.GroupPositionDetailAdapter;
import app.research.fragment.GroupStockSearchFrag;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.fenveto.R;

public class NewGroupStockSearchFrag extends ResearchBaseFragment {
    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.list_stock_2)
    public RecyclerView list_stock;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(com.fenveto.R.id.loading)
    public ImageView loading;
    @BindView(R.id.top_ten_scroll_view)
    public TopTenScrollView top_ten_scroll_view;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    /**
     * Created in initViews35 and null before it, so showNoMoreFooter, hideFooter and
     * handleSearchResponse only work once initAfterCreate has run.
     */
    public GroupPositionDetailAdapter adapter;
    /**
     * The same list instance is given to the adapter's constructor and to every setNewData call;
     * searches clear and refill it in place rather than replacing it.
     */
    public List<GroupPositionDetailData> stockList = new ArrayList<>();
    /**
     * Read from and written back under keyPositionPageSource; the value 1 makes selectStock demand
     * a positive buy value before a held stock can be opened.
     */
    public int operateType = 0;
    public String combCode = "";
    public String pageSource = "";
    public String sourceId = "";
    public double price;
    /**
     * Forwarded only when greater than 0, and also handed to the top-ten view.
     */
    public long combId;
    public int sourceType;
    public float maxRatio;
    public int addMode;
    public int subType;
    public int flag;

    @Override
    public void initViews() {
        super.initViews();
        // The layout is set before ButterKnife.bind so that the ids the generated binding requires
        // can be found in rootView; binding first would make its required-view lookups fail.
        setContentView(R.layout.fragment_new_group_stock_search);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        // A key is read only when present, so any absent key leaves its field at its declared
        // default (0, "" or null); a null bundle changes nothing.
        super.restorePendingLogs(bundle);
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.keyPositionPageSource)) {
            operateType = bundle.getInt(GroupStockTunePositionFrag.keyPositionPageSource);
        }
        // the portfolio's money and flags from the holdings page go on to the trade page
        if (bundle.containsKey(GroupStockTunePositionFrag.keyPositionCash)) {
            positionArgs = bundle;
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_COMB_CODE)) {
            combCode = bundle.getString(GroupStockTunePositionFrag.KEY_COMB_CODE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_PAGE_SOURCE)) {
            pageSource = bundle.getString(GroupStockTunePositionFrag.KEY_PAGE_SOURCE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_SOURCE_ID)) {
            sourceId = bundle.getString(GroupStockTunePositionFrag.KEY_SOURCE_ID);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_PRICE)) {
            price = bundle.getDouble(GroupStockTunePositionFrag.KEY_PRICE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_SEARCH_TYPE)) {
            searchType = bundle.getInt(GroupStockTunePositionFrag.KEY_SEARCH_TYPE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.keyPositionGroupId)) {
            combId = bundle.getLong(GroupStockTunePositionFrag.keyPositionGroupId);
        }
        if (bundle.containsKey(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE)) {
            // The industry suffix is appended only to a non-empty name; otherwise industryName
            // keeps its prior value, which is null unless set earlier.
            industryCode = bundle.getInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE);
            if (bundle.containsKey(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME)) {
                String tem = bundle.getString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME);
                if (tem != null && tem.length() > 0) {
                    industryName = tem + "行业";
                }
            }
        }
        if (bundle.containsKey(GroupStockSearchFrag.KEY_STOCK_DATA_LIST)) {
            // A present key holding no list becomes an empty list, so existingPositions stays null
            // only when the key is missing; selectStock and markSelected both allow for null.
            existingPositions = bundle.getParcelableArrayList(GroupStockSearchFrag.KEY_STOCK_DATA_LIST);
            if (existingPositions == null) {
                existingPositions = new ArrayList<>();
            }
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_SOURCE_TYPE)) {
            sourceType = bundle.getInt(GroupStockTunePositionFrag.KEY_SOURCE_TYPE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_MAX_RATIO)) {
            maxRatio = bundle.getFloat(GroupStockTunePositionFrag.KEY_MAX_RATIO);
        }
        if (bundle.containsKey(GroupStockSearchFrag.KEY_MONTHLY_COMB_FLAG)) {
            bundle.getInt(GroupStockSearchFrag.KEY_MONTHLY_COMB_FLAG);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_ADD_MODE)) {
            addMode = bundle.getInt(GroupStockTunePositionFrag.KEY_ADD_MODE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_SUB_TYPE)) {
            subType = bundle.getInt(GroupStockTunePositionFrag.KEY_SUB_TYPE);
        }
        if (bundle.containsKey(GroupStockTunePositionFrag.KEY_FLAG)) {
            flag = bundle.getInt(GroupStockTunePositionFrag.KEY_FLAG);
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        edit_query.clearFocus();
    }

    public TextView emptyView;

    /**
     * Builds a new TextView on every call and keeps it in emptyView so hideFooter can later remove
     * it; callers run hideFooter first, so at most one footer stays attached. The 15 dp vertical
     * padding is converted to pixels for the device.
     */
    public final void showNoMoreFooter() {
        emptyView = new TextView(hostActivity);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("-没有更多了-");
        emptyView.setPadding(0, DensityUtils.dip2px(hostActivity, 15f), 0, DensityUtils.dip2px(hostActivity, 15f));
        emptyView.setTextSize(12);
        adapter.addFooterView(emptyView);
    }

    @SuppressLint("StringFormatMatches")
    public final void selectStock(GroupPositionDetailData data) {
        boolean isHasStock = false;
        for (int k = 0; existingPositions != null && k < existingPositions.size(); k++) {
            if (existingPositions.get(k).getInnerCode() == data.getInnerCode()) {
                isHasStock = true;
                data.setMarketValue(existingPositions.get(k).getMarketValue());
                data.setOrderValue(existingPositions.get(k).getOrderValue());
                data.setPositionRate(existingPositions.get(k).getPositionRate());
                data.setBuyValue(existingPositions.get(k).getBuyValue());
                break;
            }
        }
        // With searchType 1 the limit is the user's configured maxStockPosition. Other search
        // types use fixed limits: 0.2, or 0.3 for restricted industries. Reaching or passing the
        // limit stops here.
        if (searchType == 1) {
            if (data.getPositionRate() >= AppUtils2.userInfo.checkInfo.maxStockPosition) {
                Toast.makeText(hostActivity, String.format(hostResources.getString(R.string.toast_2), AppUtils2.userInfo.checkInfo.maxStockPosition), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (!AppUtils2.isRestrictedIndustry(industryCode)) {
                if (data.getPositionRate() >= 0.2) {
                    Toast.makeText(hostActivity, R.string.toast_4, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (data.getPositionRate() >= 0.3) {
                    Toast.makeText(getActivity(), R.string.toast_3, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Copying positionArgs keeps the stored incoming bundle unchanged by the puts below, so a
        // second selection starts from the same context.
        Bundle bundle = positionArgs == null ? new Bundle() : new Bundle(positionArgs);
        // Only a held stock in operateType 1 is checked: a buy value of zero or less shows a toast
        // and stops, and otherwise the next page is told the stock is already held.
        if (isHasStock && operateType == 1) {
            if (data.getBuyValue() <= 0) {
                Toast.makeText(hostActivity, R.string.toast, Toast.LENGTH_SHORT).show();
                return;
            }
            bundle.putInt(GroupStockTunePositionFrag.keyPositionIsHadPosition, 1);
        }
        // Every value restored in restorePendingLogs is written back under the same key it came
        // from, so the next page receives the same context plus the chosen stock.
        bundle.putParcelable(GroupStockTunePositionFrag.keyPositionStockData, data);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionIsFromSearch, 1);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, operateType);
        bundle.putInt(GroupStockTunePositionFrag.KEY_ADD_FLAG, 1);
        bundle.putString(GroupStockTunePositionFrag.KEY_COMB_CODE, combCode);
        bundle.putString(GroupStockTunePositionFrag.KEY_PAGE_SOURCE, pageSource);
        bundle.putString(GroupStockTunePositionFrag.KEY_SOURCE_ID, sourceId);
        bundle.putDouble(GroupStockTunePositionFrag.KEY_PRICE, price);
        bundle.putInt(GroupStockTunePositionFrag.KEY_SEARCH_TYPE, searchType);
        bundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, industryCode);
        bundle.putInt(GroupStockTunePositionFrag.keyGroupStockMarketType, data.getMarketType());
        bundle.putString(GroupStockTunePositionFrag.keyGroupStockExpiringDate, data.getExpiringDate());
        bundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, industryName);
        bundle.putFloat(GroupStockTunePositionFrag.KEY_MAX_RATIO, maxRatio);
        // A combId of 0 or less is left out rather than written as a value.
        if (combId > 0) {
            bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, combId);
        }
        bundle.putInt(GroupStockTunePositionFrag.KEY_SOURCE_TYPE, sourceType);
        bundle.putInt(GroupStockTunePositionFrag.KEY_ADD_MODE, addMode);
        bundle.putInt(GroupStockTunePositionFrag.KEY_SUB_TYPE, subType);
        bundle.putInt(GroupStockTunePositionFrag.KEY_FLAG, flag);
        // The tap is recorded as a page action whose resource id is the stock's inner code, stored
        // in the bundle under key_have_action_log_info.
        PageActionLogInfo pageLog = new PageActionLogInfo();
        pageLog.prevPageNo = "H15";
        pageLog.curPageNo = "H142";
        pageLog.cellType = 2;
        pageLog.actionCode = 1;
        pageLog.resourceId = "" + data.getInnerCode();
        pageLog.timestamp = System.currentTimeMillis();
        pageLog.compCode = "addSecuDetail";
        pageLog.clickElementStr = "order";
        bundle.putSerializable("key_have_action_log_info", pageLog);
        // The arguments are stored before the swap starts, because the new
        // GroupStockTunePositionFrag is created without arguments of its own; the keyboard is
        // hidden afterwards.
        setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupStockTunePositionFrag(), AppUtils2.ANIM_TYPE);
        hideSoftInput();
    }

    public Bundle positionArgs;
    public String query;
    public int industryCode = 0;
    public String industryName;
    public int searchType = 0;


    /**
     * For each result it scans existingPositions for an equal security code and sets isSelected to
     * 1, stopping at the first match. Nothing is reset to 0, and TextUtils.equals treats two null
     * codes as equal. With a null or empty list on either side it returns at once.
     */
    public final void markSelected(List<GroupPositionDetailData> historyList) {
        if (null == existingPositions || existingPositions.size() == 0 || null == historyList || historyList.size() == 0) {
            return;
        }

        for (GroupPositionDetailData groupPositionDetailData : historyList) {
            for (GroupPositionDetailData positionDetailData : existingPositions) {
                if (TextUtils.equals(groupPositionDetailData.getSecuCode(), positionDetailData.getSecuCode())) {
                    groupPositionDetailData.setIsSelected(1);
                    break;
                }
            }
        }
    }

    public ArrayList<GroupPositionDetailData> existingPositions;

    /**
     * The loading view is hidden after handling whatever the outcome, since handleSearchResponse
     * catches its own exceptions.
     */
    private void onSearchResponse(ConfirmRequest response) {
        handleSearchResponse(response);
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * Any exception while parsing, such as an unreadable body, a missing data key or a non-object
     * element, lands in the catch. That branch shows the empty view, disables load-more and logs
     * the URL and body.
     */
    public void handleSearchResponse(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray jsonList = json.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jsonList != null) {
                    List<GroupPositionDetailData> historyList = new ArrayList<>();
                    for (int i = 0; i < jsonList.size(); i++) {
                        JsonObject jsonObject = (JsonObject) jsonList.get(i);
                        // The request URL is passed along with each element, and each parsed
                        // element is added in server order.
                        GroupPositionDetailData positionDetailData = JsonEntityParser.getInstance().parseGroupPositionDetail(jsonObject, response.getUrl());
                        historyList.add(positionDetailData);
                    }
                    if (stockList.size() > 0) {
                        stockList.clear();
                    }
                    // The footer is removed before it is re-added, so repeated searches never
                    // stack "no more" footers.
                    if (historyList.size() > 0) {
                        stockList.addAll(historyList);
                        //标记已选择的股票
                        markSelected(stockList);

                        adapter.setNewData(stockList);
                        hideFooter();
                        showNoMoreFooter();
                    } else {
                        hideFooter();
                        EmptyViewHelper.showEmpty(adapter, list_stock);
                    }
                    // Load-more is turned off on every path, so each search shows one page of
                    // results.
                    adapter.setEnableLoadMore(false);
                }
            } else {
                // A non-success reply shows the server's error with a fallback network message,
                // then the empty view.
                AppUtils2.showError(json, "网络错误，请稍后重试！", "", 0);
                hideFooter();
                EmptyViewHelper.showEmpty(adapter, list_stock);
                adapter.setEnableLoadMore(false);
            }
        } catch (Exception e) {
            hideFooter();
            EmptyViewHelper.showEmpty(adapter, list_stock);
            adapter.setEnableLoadMore(false);
            AppLog.logError(hostResources.getString(R.string.common_log_error_7) + "\n接口:" + response.getUrl() + ";Response:" + response.getResponseBody(), e, true);
        }
    }

    /**
     * Does nothing before the first footer exists; afterwards it removes the most recently built
     * one.
     */
    public final void hideFooter() {
        if (emptyView != null) {
            adapter.removeFooterView(emptyView);
        }
    }

    /**
     * The list was already cleared by the text watcher, so after a failure it stays empty with the
     * loading view hidden.
     */
    private void onSearchError(VolleyError error) {
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * Returns true when the tip dialog must be shown. The industry-26 rule is tested first.
     * Otherwise addMode 2 skips the industry check, and market types 3, 5 and 7 and industry
     * 510000 are exempt. Every other stock must match industryCode exactly. Example: portfolio
     * industry 26 and a stock in industry 15 gives true from the first test; a stock with market
     * type 5 under addMode 0 that passes that test gives false.
     */
    public final boolean shouldSkipStock(GroupPositionDetailData positionDetailData) {
        //行业26的组合与行业26的股票不能与其他行业混合
        if ((industryCode == 26 && positionDetailData.getIndustryCode() != 26) || (AppUtils2.isRestrictedIndustry(industryCode) && positionDetailData.getIndustryCode() == 26)) {
            return true;
        } else {
            if (addMode == 2) {
                return false;
            } else {
                if (positionDetailData.getMarketType() != 5 && positionDetailData.getMarketType() != 7 && positionDetailData.getMarketType() != 3 && positionDetailData.getIndustryCode() != 510000) {
                    return industryCode != positionDetailData.getIndustryCode();
                } else {//这些股票不用校验行业
                    return false;
                }
            }
        }
    }

    public final void initViews35() {

        // industryName, industryCode and combId come from restorePendingLogs, so they only reach
        // the top-ten view if that has already run.
        top_ten_scroll_view.setIndustryName(industryName);
        top_ten_scroll_view.setCode(industryCode);
        top_ten_scroll_view.setAddCombSearch(1);
        top_ten_scroll_view.setCombId(combId);

        adapter = new GroupPositionDetailAdapter(R.layout.item_group_position_detail, stockList);
        list_stock.setLayoutManager(new LinearLayoutManager(getContext()));
        list_stock.setAdapter(adapter);
        // Any touch on the list drops focus from the search box and hides the keyboard; returning
        // false lets the RecyclerView still handle the touch.
        list_stock.setOnTouchListener((v, event) -> onListTouch(v, event));
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                // The position is checked against the current data size before indexing.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    GroupPositionDetailData data = adapter.getData().get(position);
                    if (null != data) {
                        if (data.getBanFlag() == 1) {//被禁止的股票
                            // A banned stock only gets a dialog whose single button dismisses it,
                            // and it is never passed to selectStock.
                            CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(hostActivity);
                            dialogBuilder.setTitle(R.string.common_set_title);
                            dialogBuilder.setMessage(R.string.bd_message);
                            dialogBuilder.setPositiveButton(R.string.common_positive, (dialog, which) -> {
                                dialog.dismiss();
                            });
                            trackDialog(dialogBuilder.showDialog());
                            return;
                        }
                        if (shouldSkipStock(data)) {
                            // This repeats the industry-26 test from shouldSkipStock. For that
                            // case the confirm label is empty; for a plain industry mismatch it is
                            // positive_text, and confirming still goes on to selectStock.
                            String secondSelectStr = (industryCode == 26 && data.getIndustryCode() != 26) || (AppUtils2.isRestrictedIndustry(industryCode) && data.getIndustryCode() == 26) ? "" : hostResources.getString(R.string.positive_text);
                            AddStockTipDialog.Builder builder = new AddStockTipDialog.Builder(hostActivity);
                            builder.setTitle(R.string.common_set_title);
                            builder.setMessage("该股票不属于" + industryName);
                            builder.setPositiveButton(secondSelectStr, (dialog, which) -> {
                                selectStock(data);
                                dialog.dismiss();
                            });
                            builder.setNegativeButton(R.string.tuitionbuilder_negative, null);
                            trackDialog(builder.show3());
                        } else {
                            selectStock(data);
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
                // Each non-empty change sends a request at once. query is updated first, so when
                // "6", "60" and "600" are typed, a late reply for "60" no longer equals query and
                // is dropped.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                    query = s.toString();
                    ll_loading.setVisibility(View.VISIBLE);
                    // A blank view replaces any empty view set earlier, so a previous no-result
                    // state is not shown while the new search loads.
                    adapter.setEmptyView(new TextView(getContext()));
                    stockList.clear();
                    adapter.setNewData(stockList);
                    sendSearchRequest(query);

                    top_ten_scroll_view.setVisibility(View.GONE);

                } else {
                    // Cleared text hides loading and shows the top-ten view again; query keeps its
                    // last value.
                    iv_close.setVisibility(View.GONE);
                    adapter.setEmptyView(new TextView(getContext()));
                    ll_loading.setVisibility(View.GONE);
                    top_ten_scroll_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The loading image is an animated GIF loaded by Glide with its decoded resource cached on
        // disk.
        showKeyboardDelayed(edit_query);
        com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.ic_c0_3).into(loading);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Views are set up before requestSimuCombList, so onSimuCombLoaded finds the configured
        // top-ten view.
        initViews35();
        initKeyboardListener(ll_root);
        requestSimuCombList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed here and returns to the main tab instead of the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * No ids are listed because the generated binding wires iv_close and iv_back to this method
     * itself.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.iv_close:
                // Setting empty text fires the watcher's empty branch, which hides the close icon
                // and shows the top-ten view.
                edit_query.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * searchType 1 sends type 0 and every other value sends type 1. condition is captured by the
     * response lambda and compared with the current query when the reply arrives.
     */
    public final void sendSearchRequest(String condition) {
        Map<String, Object> data = new HashMap<>();
        data.put("condition", condition);
        if (searchType == 1) {
            data.put("type", 0);
        } else {
            data.put("type", 1);
        }
        data.put("token", AppUtils2.token);
        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(data));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        Map<String, Object> extras = new HashMap<>();
        extras.put("condition", condition);
        requestData("/secuMain/getNewSecuMain.do", params, extras, response -> {
            if (TextUtils.equals(condition, query)) {
                onSearchResponse(response);
            }
        }, error -> onSearchError(error));
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Leaving restores ADJUST_PAN, and entering sets ADJUST_NOTHING, so this page's soft-input
        // mode lasts only while it is shown.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideSoftInput();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        dismissProgress();
        setStatusBarDefault();
    }

    private boolean onListTouch(View v, MotionEvent event) {
        clearFocusAndHide(edit_query);
        return false;
    }

    @Override
    public void onSimuCombLoaded() {
        super.onSimuCombLoaded();
        // combList is filled by the base class before this callback and goes straight to the
        // top-ten view.
        top_ten_scroll_view.setMyGroupModels(combList);
    }
}
