/*
 * Searches securities as the user types and lets the user toggle each result in or out of the
 * shared groupPositions list. Each text change clears the list, shows the loading view and sends a
 * search request. Only a response whose query still equals the current text is parsed into
 * stockList, checked against groupPositions and shown with an end footer or an empty view. Tapping
 * an unselected result runs ban and industry checks, taken from the restored bundle, before adding
 * it; tapping a selected one removes it. Outside readOnly mode, each add or remove rewrites the
 * cached unfinished group for the current user.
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
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.simulationcomb.dialog.AddStockTipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.DateUtils;
import app.parser.UserPrefs;
import app.http.ConfirmRequest;
import app.group.adapter2.GroupPositionAdapter3;
import app.research.fragment.GroupStockSearchFrag;
import app.ui.popup.EmptyViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.fenveto.R;

/**
 * 搜索个股并加入模拟组合
 */
public class AddStockToGroupFrag extends ResearchBaseFragment {
    /**
     * Backing list handed to the adapter; each search result clears and refills it in place rather
     * than replacing it.
     */
    public List<GroupPositionDetailData> stockList = new ArrayList<>();
    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.list_stock_2)
    public RecyclerView list_stock;
    @BindView(R.id.refresh_layout_5)
    public SmartRefreshLayout refreshLayout;
    @BindView(com.fenveto.R.id.loading)
    public ImageView loading;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    /**
     * Latest non-empty text from the query box; a response is applied only when its own query
     * equals this, and pull-to-refresh sends it again.
     */
    public String query;
    public GroupPositionAdapter3 stockAdapter;
    /**
     * Chooses the request's type value: 0 when true, 1 otherwise.
     */
    public boolean searchByCode = false;
    /**
     * Industry the group was set up for, read from the restored bundle; stays 0 when the key is
     * absent.
     */
    public int industryCode = 0;
    /**
     * Used in the mismatch dialog message; stays null unless a non-empty name was restored.
     */
    public String industryName;
    /**
     * Footer currently attached to the adapter, kept so the next result can remove it before
     * adding a fresh one.
     */
    public TextView footerView;
    /**
     * When true, added stocks still go into groupPositions but the cache is not written, and
     * selected stocks cannot be removed.
     */
    public boolean readOnly = false;
    /**
     * Caller's list, changed in place by add and remove; when null, taps only change the row's
     * selected flag.
     */
    public ArrayList<GroupPositionDetailData> groupPositions;
    /**
     * Read from the bundle; the value 2 skips the market and industry comparison in
     * isIndustryMismatch.
     */
    public int sourceType;

    @Override
    public void initViews() {
        super.initViews();
        // Content must be inflated before binding, because ButterKnife looks up the views inside
        // contentView.
        inflateContent(R.layout.fragment_add_stock_to_group);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle save) {
        super.restorePendingLogs(save);
        // The name is read only when the industry code key is present, so a saved name on its own
        // is ignored; a non-empty name gets the 行业 suffix.
        if (save != null && save.containsKey(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE)) {
            industryCode = save.getInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE);
            if (save.containsKey(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME)) {
                String name = save.getString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME);
                if (name != null && name.length() > 0) {
                    industryName = name + "行业";
                }
            }
        }
        if (save != null && save.containsKey(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE)) {
            sourceType = save.getInt(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE);
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // The null check covers calls that arrive before the views are bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Runs once from initAfterCreate after binding; wires the list, refresh, touch, click and text
     * listeners, then opens the keyboard and starts the loading GIF.
     */
    public final void initViews28() {
        stockAdapter = new GroupPositionAdapter3(R.layout.item_position_detail, stockList);
        // readOnly is read only here, so a later setReadOnly call does not change the empty-view
        // setting.
        stockAdapter.setShowEmpty(readOnly);
        list_stock.setLayoutManager(new LinearLayoutManager(getContext()));
        list_stock.setAdapter(stockAdapter);
        refreshLayout.setOnRefreshListener(this::refreshSearch);
        // Returning false lets the list keep handling the touch, so scrolling still works while
        // the keyboard is dismissed.
        list_stock.setOnTouchListener((v, motionEvent) -> hideKeyboardOnTouch(v, motionEvent));
        stockAdapter.setOnItemChildClickListener(this::onStockItemClick);
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every keystroke sends a new request; older responses are dropped in
                // requestSearch rather than cancelled. The list is emptied and given a blank empty
                // view so old results do not show while loading.
                if (!TextUtils.isEmpty(charSequence)) {
                    iv_close.setVisibility(View.VISIBLE);
                    query = charSequence.toString();
                    ll_loading.setVisibility(View.VISIBLE);
                    stockAdapter.setEmptyView(new TextView(getContext()));
                    stockList.clear();
                    stockAdapter.setNewData(stockList);
                    requestSearch(query);
                } else {
                    iv_close.setVisibility(View.GONE);
                    stockAdapter.setEmptyView(new TextView(getContext()));
                    ll_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The delay lets the keyboard open once the view is ready.
        showKeyboardDelayed(edit_query);
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).load(R.mipmap.ic_c0_3).into(loading);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initViews28();
        // Needs ll_root bound; the matching hide callback clears focus from the query box.
        initKeyboardListener(ll_root);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and always returns to the main tab; other keys are passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    private void refreshSearch(RefreshLayout layout) {
        // Repeats the last typed query; query is still null if nothing has been typed yet.
        requestSearch(query);
    }

    /**
     * Packs condition, type and token into JSON params, attaches the action code, and logs the
     * condition separately. Example: with searchByCode false and the text "60", the params hold
     * condition "60" and type 1.
     */
    public final void requestSearch(String query) {
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("condition", query);
        if (searchByCode) {
            tempMap.put("type", 0);
        } else {
            tempMap.put("type", 1);
        }
        tempMap.put("token", AppUtils2.token);
        String requestJson = gson.toJson(tempMap);
        Map request = new HashMap<>();
        request.put(AppUtils2.KEY_PARAMS, requestJson);
        request.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        Map log = new HashMap<>();
        log.put("condition", query);
        // The lambda compares the query parameter with the field; the error path has no such check
        // and always hides the loading view.
        requestData("/secuMain/getNewSecuMain.do", request, log, response -> {
            // A response for a query that is no longer the current text is dropped.
            if (TextUtils.equals(query, this.query)) {
                onSearchSuccess(response);
            }
        }, this::onSearchError);
    }

    private void onSearchSuccess(ConfirmRequest response) {
        // Loading is hidden only after the list is rebuilt; dropped stale responses skip this, so
        // the indicator stays up until the current query's response arrives.
        handleSearchResponse(response);
        ll_loading.setVisibility(View.GONE);
    }

    private void onSearchError(VolleyError error) {
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * Parses the body into entries, replaces stockList, marks those already in groupPositions, and
     * shows them with the end footer, or the empty view when there are none. On the ok, error and
     * exception paths load-more is turned off, since all results arrive in one response. Any
     * exception shows the empty view and logs the URL and body.
     */
    public void handleSearchResponse(ConfirmRequest response) {
        try {
            JsonObject jsonUpdate = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(jsonUpdate)) {
                JsonArray dataArray = jsonUpdate.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (dataArray != null) {
                    List<GroupPositionDetailData> newStocks = new ArrayList<>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        // The cast throws if an item is not a JSON object, which goes to the catch
                        // block and shows the empty view.
                        JsonObject dataItem = (JsonObject) dataArray.get(i);
                        GroupPositionDetailData stockBean = JsonEntityParser.getInstance().parseGroupPositionDetail(dataItem, response.getUrl());
                        newStocks.add(stockBean);
                    }
                    if (stockList.size() > 0) {
                        stockList.clear();
                    }
                    if (newStocks.size() > 0) {
                        stockList.addAll(newStocks);
                        // Marking runs before setNewData so that selected rows render as selected
                        // when first bound.
                        markSelectedStocks(stockList);
                        stockAdapter.setNewData(stockList);
                        // Removing before adding keeps only one footer across repeated searches.
                        removeFooterView();
                        addFooterView();
                    } else {
                        removeFooterView();
                        EmptyViewHelper.showEmptyView(stockAdapter, list_stock);
                    }
                    stockAdapter.setEnableLoadMore(false);
                }
            } else {
                AppUtils2.showResponseError(jsonUpdate, "网络错误，请稍后重试！", "", 0);
                removeFooterView();
                EmptyViewHelper.showEmptyView(stockAdapter, list_stock);
                stockAdapter.setEnableLoadMore(false);
            }
        } catch (Exception e) {
            removeFooterView();
            EmptyViewHelper.showEmptyView(stockAdapter, list_stock);
            stockAdapter.setEnableLoadMore(false);
            String msg = hostResources.getString(R.string.common_log_error_7) + "\n接口:" + response.getUrl() + ";Response:" + response.getResponseBody();
            AppLog.logError(msg, e, true);
        }

    }

    public final void removeFooterView() {
        // footerView is null only before the first non-empty result.
        if (footerView != null) {
            stockAdapter.removeFooterView(footerView);
        }
    }

    public final void addFooterView() {
        // A new footer is built each time and stored for the next removal; the 15dp top and bottom
        // padding is converted to pixels.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0F), 0, DensityUtils.dp2px(hostActivity, 15.0F));
        footerView.setTextSize(12.0F);
        stockAdapter.addFooterView(footerView);
    }

    /**
     * Logs the click, then handles it. An unselected banned stock only shows a notice. An
     * unselected stock from another industry asks for confirmation before it is added. Any other
     * unselected stock is added at once with trading flag 1. A selected stock is removed unless
     * readOnly is set.
     */
    private void onStockItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops clicks on positions past the data, such as a position left over after new typing
        // cleared the list.
        if (stockAdapter.getData() == null || stockAdapter.getData().size() <= position) {
            return;
        }
        GroupPositionDetailData bean = stockAdapter.getData().get(position);
        // 统计
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        // The action log is saved for every in-range click, before any selection logic.
        actionLogInfo.prevPageNo = "H250";
        actionLogInfo.curPageNo = "H250";
        actionLogInfo.cellDisplayStartFm = enterTime;
        actionLogInfo.cellDisplayEndFm = leaveTime;
        actionLogInfo.actionCode = 12;
        actionLogInfo.readTime = DateUtils.formatReadTime(new Date(lastVisitDuration));
        actionLogInfo.resourceId = "" + bean.getInnerCode();
        actionLogInfo.compCode = "secuDetail";
        actionLogInfo.clickElementStr = "search";
        AppUtils2.savePageActionLog(hostActivity, actionLogInfo);
        if (bean == null) {
            return;
        }
        if (bean.getIsSelected() == 0) {
            // 后台停止的股票
            if (bean.getBanFlag() == 1) {
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle(R.string.common_set_title);
                builder.setMessage(R.string.bd_message);
                builder.setPositiveButton(R.string.common_positive, (dialog, which) -> dialog.dismiss());
                trackDialog(builder.showDialog());
                return;
            }
            // 判断添加的股票是否和选择的行业匹配
            if (isIndustryMismatch(bean)) {
                // The label is blank in the two cases that also make isIndustryMismatch return
                // true at once; other mismatches get the positive_text string.
                String positiveText = "";
                if ((industryCode == 26 && bean.getIndustryCode() != 26) || (AppUtils2.isNormalIndustry(industryCode) && bean.getIndustryCode() == 26)) {
                    positiveText = "";
                } else {
                    positiveText = hostResources.getString(R.string.positive_text);
                }
                AddStockTipDialog.Builder builder = new AddStockTipDialog.Builder(hostActivity);
                builder.setTitle(R.string.common_set_title);
                builder.setMessage("该股票不属于" + industryName);
                // Confirming adds the stock and marks the row; unlike the direct path below, this
                // path does not set the trading flag.
                builder.setPositiveButton(positiveText, (dialog, which) -> {
                    addToGroup(bean);
                    dialog.dismiss();
                    bean.setIsSelected(1);
                    stockAdapter.notifyItemChanged(position);
                });
                // The negative button has no listener, so cancelling adds nothing and leaves the
                // row unselected.
                builder.setNegativeButton(R.string.tuitionbuilder_negative, null);
                trackDialog(builder.show3());
            } else {
                bean.setTradingFlag(1);
                addToGroup(bean);
                bean.setIsSelected(1);
                stockAdapter.notifyItemChanged(position);
            }
        } else {
            // 已经添加
            if (readOnly) {
                return;
            }
            // Removal matches by security code, so the row object need not be the same instance
            // stored in groupPositions.
            removeFromGroup(bean);
            bean.setIsSelected(0);
            stockAdapter.notifyItemChanged(position);
        }
    }

    /**
     * True when the group code is 26 and the stock's is not, or the group code passes
     * isNormalIndustry and the stock's is 26. Otherwise sourceType 2 is never a mismatch. For
     * other source types it is a mismatch only when the market type is not 5, 7 or 3, the stock's
     * code is not 510000, and the two codes differ. Example: group 12, stock 15, market 1,
     * sourceType 0 gives true; the same with market 5 gives false.
     */
    public final boolean isIndustryMismatch(GroupPositionDetailData bean) {
        if ((industryCode == 26 && bean.getIndustryCode() != 26) || (AppUtils2.isNormalIndustry(industryCode) && bean.getIndustryCode() == 26)) {
            return true;
        }
        if (sourceType == 2) {
            return false;
        }
        return bean.getMarketType() != 5 && bean.getMarketType() != 7 && bean.getMarketType() != 3
                && bean.getIndustryCode() != 510000 && industryCode != bean.getIndustryCode();
    }

    private boolean hideKeyboardOnTouch(View v, MotionEvent motionEvent) {
        // Any touch on the list clears focus and hides the keyboard.
        clearFocusAndHide(edit_query);
        return false;
    }

    /**
     * 关闭搜索搜索框
     */
    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        // Clearing focus here stops the query box from holding focus once the keyboard is gone.
        edit_query.clearFocus();
    }

    /**
     * Appends without a duplicate check; both callers reach it only for rows not yet selected. In
     * readOnly mode the list changes but the cache is not written.
     */
    public final void addToGroup(GroupPositionDetailData bean) {
        if (readOnly) {
            if (groupPositions != null) {
                groupPositions.add(bean);
            }
            return;
        }
        if (groupPositions != null) {
            groupPositions.add(bean);
            saveGroupCache();
        }
    }

    /**
     * Removes the first entry with the same security code and saves the cache. Does nothing in
     * readOnly mode or when no code matches.
     */
    public final void removeFromGroup(GroupPositionDetailData bean) {
        if (readOnly) {
            return;
        }
        if (groupPositions != null) {
            for (GroupPositionDetailData detailData : groupPositions) {
                if (TextUtils.equals(detailData.getSecuCode(), bean.getSecuCode())) {
                    groupPositions.remove(detailData);
                    saveGroupCache();
                    // Breaking right after the remove ends the for-each loop, so its iterator is
                    // not advanced over the changed list.
                    break;
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.tv_finish_2})
    public void onClick(View view) {
        int id = view.getId();
        // Back and finish both return to the main tab; close empties the text, and the watcher
        // then hides the close button and the loading view.
        if (id != R.id.iv_back && id != R.id.tv_finish_2) {
            if (id == R.id.iv_close) {
                edit_query.setText("");
            }
        } else {
            resetMainTab();
        }
    }

    public void setGroupPositions(ArrayList<GroupPositionDetailData> groupPositions) {
        // The list is kept by reference, so adds and removes made here are seen by the caller.
        this.groupPositions = groupPositions;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setSearchByCode(boolean searchByCode) {
        this.searchByCode = searchByCode;
    }

    public final void saveGroupCache() {
        // Stores the positions in the shared unfinished-group object and persists it under a key
        // suffixed with the current user's ID, so each user has a separate cache.
        AppUtils2.unfinishGroupInfo.setPositionDetailLst(groupPositions);
        UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_unfinish_group_info", "cache_unfinish_group_info", String.valueOf(AppUtils2.userInfo.getUserID()), AppUtils2.unfinishGroupInfo);
    }

    public final void markSelectedStocks(List<GroupPositionDetailData> source) {
        // Sets isSelected to 1 on each result whose security code appears in groupPositions; it
        // never clears a flag. Work grows with results times positions.
        if (groupPositions == null || groupPositions.size() == 0) {
            return;
        }
        if (source == null || source.size() == 0) {
            return;
        }

        for (GroupPositionDetailData needAdd : source) {
            for (GroupPositionDetailData added : groupPositions) {
                if (TextUtils.equals(needAdd.getSecuCode(), added.getSecuCode())) {
                    needAdd.setIsSelected(1);
                    break;
                }
            }
        }

    }
}
