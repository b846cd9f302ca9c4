/*
 * A stock search screen: each text change sends a search request, and the results fill a list
 * whose rows can be opened as a stock page or added to a pool. The text watcher clears the shared
 * searchResults list and calls requestSearch. A response is parsed only if its query still equals
 * the query field; the results are then marked against selectedStocks and shown with an end
 * footer, or an empty view is shown instead. The add button posts straight into categoryId when
 * pageType is 1; otherwise it opens a group dialog, and the groups chosen there are stored in
 * stockGroupMap.
 */
package com.fenveto.module.newselfstock;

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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.newselfstock.dialog.SelectToStockPoolDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.JsonEntityParser;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.rank.adapter.GroupPositionAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * <p>Description  : 添加自选股Fragment.</p>
 * <p>
 * 接口:
 * 搜索股票 /secuMain/getNewSecuMain.do
 * 添加自选 /selfStock/addSelfStock.do
 */
public class AddStockToPoolFrag extends ResearchBaseFragment {


  @BindView(R.id.edit_query)
  public EditText edit_query;
  @BindView(R.id.iv_close)
  public ImageView iv_close;
  @BindView(R.id.ll_loading)
  public LinearLayout ll_loading;
  @BindView(R.id.ll_root)
  public LinearLayout ll_root;
  @BindView(R.id.loading)
  public ImageView loading;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.list_stock)
  public RecyclerView list_stock;
  /**
   * The same list instance is handed to the adapter in initList and reused for every search; it is
   * cleared and refilled in place, never replaced.
   */
  public List<GroupPositionDetailData> searchResults = new ArrayList<>();
  public GroupPositionAdapter adapter;
  /**
   * Latest non-empty search text; requestSearch compares each response's own query against it to
   * drop stale responses, and pull-to-refresh re-sends it.
   */
  public String query;
  /**
   * Holds the footer currently attached, so removeEndFooter can detach it before a new one is
   * added.
   */
  public TextView emptyFooter;
  /**
   * 1 means add directly into categoryId; any other value opens the group dialog. initList also
   * hands it to the adapter once.
   */
  public int pageType = 0;
  /**
   * Stocks already selected, from the "key_data" bundle entry; it may be null until the first
   * successful add creates it.
   */
  public List<StockVo> selectedStocks;
  public long categoryId;
  /**
   * Group ids picked in the dialog, per stock; showGroupDialog looks them up by the row's inner
   * code to preselect them.
   */
  public Map<Long, List<Long>> stockGroupMap = new HashMap<>();

  @Override
  public void initViews() {
    super.initViews();
    this.inflateContent(R.layout.fragment_add_stock_to_pool);
    // Binding must come after inflateContent because the views are looked up inside contentView.
    ButterKnife.bind(this, this.contentView);
  }

  @Override
  public void restorePendingLogs(Bundle bundle) {
    super.restorePendingLogs(bundle);
    // Each key is read only if present, so a missing key keeps the field default (pageType 0,
    // categoryId 0, selectedStocks unchanged).
    if (bundle != null) {
      if (bundle.containsKey("key_page_type")) {
        this.pageType = bundle.getInt("key_page_type");
      }
      if (bundle.containsKey("key_category_id")) {
        this.categoryId = bundle.getLong("key_category_id");
      }
      if (bundle.containsKey("key_data")) {
        this.selectedStocks = bundle.getParcelableArrayList("key_data");
      }
    }
  }

  @Override
  public void onListUpdated() {
    super.onListUpdated();
    // Stops the pull-to-refresh spinner on every list update; the null check skips this if the
    // layout is not bound.
    if (this.refreshLayout != null) {
      this.refreshLayout.finishRefresh();
    }
  }

  /**
   * 添加最后的footer
   */
  public final void addEndFooter() {
    // A new TextView is built on every call, so callers remove the previous footer first to avoid
    // stacking two.
    this.emptyFooter = new TextView(this.hostActivity);
    // The footer gets 15dp of padding above and below, converted to pixels.
    this.emptyFooter.setGravity(Gravity.CENTER);
    this.emptyFooter.setText("-数据已全部加载完毕-");
    this.emptyFooter.setPadding(0, DensityUtils.dpToPx(this.hostActivity,
        15.0F), 0, DensityUtils
        .dpToPx(this.hostActivity, 15.0F));
    this.emptyFooter.setTextSize(12.0F);
    this.adapter.addFooterView(this.emptyFooter);
  }

  @Override
  public void onKeyboardHidden() {
    super.onKeyboardHidden();
    this.edit_query.clearFocus();
  }

  private void onAddClicked(BaseQuickAdapter adapter, View view, int position) {
    // Ignores a position past the adapter's current data, such as after the text watcher has
    // cleared the list.
    if (this.adapter.getData() == null || this.adapter.getData().size() <= position) {
      return;
    }
    GroupPositionDetailData groupDetail = this.adapter.getData().get(position);
    // Only clicks on the add-follow child view act; other child views fall through.
    if (groupDetail != null && view.getId() == R.id.tv_add_follow) {//添加
      if (this.pageType == 1) {
        this.addStock(groupDetail, position);
      } else {
        showGroupDialog(groupDetail);
      }

    }
  }


  /**
   * 添加股票
   */
  public final void addStock(GroupPositionDetailData stock,
      final int position) {
    this.requestAddStock(stock, position);
  }

  /**
   * 接口:添加自选股
   * position 具体位置
   */
  public final void requestAddStock(GroupPositionDetailData stock, final int position) {
    // Builds {"data":[{"categoryId":c}],"innerCode":…,"token":…}; with categoryId 7 the data entry
    // is [{"categoryId":7}]. The whole map is sent as one JSON string under PARAMS_KEY.
    Map<String, Object> paramsMap = new HashMap<>();
    List<Object> dataList = new ArrayList<>();
    Map<String, Object> dataMap = new HashMap<>();
    dataMap.put("categoryId", categoryId);
    dataList.add(dataMap);
    paramsMap.put("data", dataList);
    paramsMap.put("innerCode", stock.getInnerCode());
    paramsMap.put("token", AppUtils.token);

    Map<String, String> requestParams = new HashMap<>();
    String jsonParams = gson.toJson(paramsMap);
    requestParams.put(AppUtils.PARAMS_KEY, jsonParams);
    requestParams.put(AppUtils.ACTION_CODE_KEY, UserActionCode.RequestActionCode.ADD_SELFSTOCK_ADD_TO_SELFSTOCK_FRAG.requestActionCode);
    // The row position is captured so the success handler can mark that row; the error path logs
    // and shows the failure toast.
    super.requestData("/selfStock/addSelfStock.do", requestParams, null, (Response.Listener<ConfirmRequest>) response -> onAddResponse(response, position),
        (Response.ErrorListener) error -> {
          handleRequestError(error);
          ToastHelper.showToast(hostActivity, "添加失败", Toast.LENGTH_SHORT);
        });
  }

  private void onSearchResponse(ConfirmRequest response) {
    this.parseSearchResult(response);
    this.ll_loading.setVisibility(View.GONE);
  }

  private void onSearchError(VolleyError volleyError) {
    this.ll_loading.setVisibility(View.GONE);
  }

  /**
   * Sets isSelected to 1 on each result whose secuCode equals any selected stock's code; unmatched
   * rows are not reset. For selected code 600000 and results 600000 and 000001, only the first is
   * marked. It returns early if either list is null or empty.
   */
  public final void markSelectedStocks(List<GroupPositionDetailData> searchResults) {
    if (selectedStocks == null || selectedStocks.size() == 0 || searchResults == null || searchResults.size() == 0) {
      return;
    }
    for (GroupPositionDetailData searchResult : searchResults) {
      for (StockVo selectedStock : selectedStocks) {
        if (TextUtils.equals(searchResult.getSecuCode(), selectedStock.getSecuCode())) {
          searchResult.setIsSelected(1);
          break;
        }
      }
    }
  }

  /**
   * 处理添加结果
   */
  public void onAddResponse(ConfirmRequest response, int position) {
    try {
      JsonObject localJsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
      if (AppUtils.isSuccess(localJsonObject)) {
        ToastHelper.showToast(hostActivity, "添加成功", Toast.LENGTH_SHORT);
        // The row is read again by position from the adapter's current data; any exception here
        // lands in the catch below, which logs it and shows the failure toast.
        GroupPositionDetailData item = this.adapter.getData().get(position);
        item.setIsSelected(1);
        StockVo vo = new StockVo();
        vo.setSecuAbbr(item.getSecuAbbr());
        vo.setCategoryId(this.categoryId);
        vo.setSecuCode(item.getSecuCode());
        // Created lazily so that later searches in this screen also mark the newly added stock.
        if (this.selectedStocks == null) {
          this.selectedStocks = new ArrayList<>();
        }
        this.selectedStocks.add(vo);
        // Passing the item as payload refreshes only that row instead of the whole list.
        this.adapter.notifyItemChanged(position, item);
      } else {
        ToastHelper.showToast(hostActivity, "添加失败", Toast.LENGTH_SHORT);
      }
    } catch (Exception e) {
      AppLog.logError("接口:" + response.getUrl() + ";Response:" + response.getResponseBody(), e, true);
      ToastHelper.showToast(hostActivity, "添加失败", Toast.LENGTH_SHORT);
    }
  }

  public void parseSearchResult(ConfirmRequest response) {
    try {
      JsonObject localJsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
      if (AppUtils.isSuccess(localJsonObject)) {
        // Each element of the LIST_KEY array is cast to JsonObject and parsed together with the
        // request URL.
        JsonArray listData = localJsonObject.get(AppUtils.LIST_KEY).getAsJsonArray();
        if (listData != null) {
          List<GroupPositionDetailData> responseList = (List) new ArrayList();
          for (int i = 0; i < listData.size(); i++) {
            JsonObject item = (JsonObject) listData.get(i);
            GroupPositionDetailData detail =
                JsonEntityParser.getInstance().parseGroupPositionDetail(item, response.getUrl());
            responseList.add(detail);
          }
          // The shared list is emptied before refilling, so the adapter, which holds the same
          // instance, never shows old and new results together.
          if (this.searchResults.size() > 0) {
            this.searchResults.clear();
          }
          if (responseList.size() > 0) {
            this.searchResults.addAll(responseList);
            // Marking happens before setNewData so rows render with their selected state on first
            // bind.
            markSelectedStocks(this.searchResults);
            this.adapter.setNewData(this.searchResults);
            this.removeEndFooter();
            addEndFooter();
          } else {
            removeEndFooter();
            EmptyViewHelper.showEmptyView(this.adapter, this.list_stock);
          }
          // Load-more is switched off after every parse outcome; a search arrives as a single
          // response.
          this.adapter.setEnableLoadMore(false);
        }
      } else {
        // A failed status shows the server message (or the default text) and replaces the list
        // with the empty view.
        AppUtils.showErrorMessage(localJsonObject, "网络错误，请稍后重试！", "", 0);
        removeEndFooter();
        EmptyViewHelper.showEmptyView(this.adapter, this.list_stock);
        this.adapter.setEnableLoadMore(false);
      }
    } catch (Exception e) {
      // A parse exception gives the same empty state as a failed status, and the raw response is
      // logged.
      removeEndFooter();
      EmptyViewHelper.showEmptyView(this.adapter, this.list_stock);
      this.adapter.setEnableLoadMore(false);
      AppLog.logError(hostResources.getString(R.string.common_log_error_7) + "\n接口:" + response.getUrl() + ";Response:" + response
          .getResponseBody(), e, true);
    }
  }

  @Override
  public void initAfterCreate() {
    super.initAfterCreate();
    this.initList();
    // The keyboard listener on the root layout drives onKeyboardHidden, which clears the search
    // box focus.
    this.initKeyboardListener(this.ll_root);
  }

  @Override
  public boolean onKeyEvent(int keyCode, KeyEvent event) {
    // Back is consumed here, and the main tab is restored instead of the default back handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      resetMainTab();
      return true;
    }
    return false;
  }

  @Override
  public void onLeavePage() {
    super.onLeavePage();
    if (this.edit_query != null) {
      this.edit_query.clearFocus();
    }
    this.hideSoftInput();
  }

  public void handleRequestError(VolleyError error) {
    AppLog.logNetworkError(error, AppUtils.getErrorMessage(this.hostActivity), true);
  }

  @Override
  public void onEnterPage() {
    super.onEnterPage();
    hideMainTabView();
    this.setStatusBarDefault();
  }

  public final void initList() {
    adapter = new GroupPositionAdapter(R.layout.item_group_position, searchResults);
    adapter.setSelectedPosition(this.pageType);
    list_stock.setLayoutManager(new LinearLayoutManager(getContext()));

    list_stock.setAdapter(adapter);

    // Pull-to-refresh re-runs the search with the current query; onListUpdated then finishes the
    // spinner.
    refreshLayout.setOnRefreshListener(layout -> {
      refreshSearch(layout);
    });
    // Returning false from hideKeyboardOnTouch leaves the touch to the list so scrolling still
    // works.
    list_stock.setOnTouchListener((view, event) -> hideKeyboardOnTouch(view, event));

    adapter.setOnItemChildClickListener((adapter, view, position) -> onAddClicked(adapter, view, position));
    adapter.setOnItemClickListener((adapter, view, position) -> openStockDetail(adapter, view, position));

    edit_query.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every non-empty change sends a request, so fast typing issues several; requestSearch
        // drops responses whose query is no longer current.
        if (!TextUtils.isEmpty(s)) {
          iv_close.setVisibility(View.VISIBLE);
          query = s.toString();
          ll_loading.setVisibility(View.VISIBLE);
          adapter.setEmptyView(new TextView(getContext()));
          searchResults.clear();
          adapter.setNewData(searchResults);
          requestSearch(query);
        } else {
          iv_close.setVisibility(View.GONE);
          adapter.setEmptyView(new TextView(getContext()));
          ll_loading.setVisibility(View.GONE);
        }

      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    showKeyboardDelayed(edit_query);

    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).load(R.mipmap.ic_c0_3).into(loading);

  }

  /**
   * 触摸列表时收起键盘
   */
  private boolean hideKeyboardOnTouch(View view, MotionEvent event) {
    hideSoftInput(edit_query);
    return false;
  }

  /**
   * 打开股票详情
   */
  private void openStockDetail(BaseQuickAdapter adapter, View view, int position) {
    // Same bounds guard as onAddClicked; only inner code, abbreviation and code are copied into
    // the entity that opens the stock page.
    if (this.adapter.getData() == null || this.adapter.getData().size() <= position) {
      return;
    }
    GroupPositionDetailData item = this.adapter.getData().get(position);
    if (item != null) {
      BaseSecuEntity entity = new BaseSecuEntity();
      entity.setInnerCode(item.getInnerCode());
      entity.setSecuAbbr(item.getSecuAbbr());
      entity.setSecuCode(item.getSecuCode());
      AppUtils.openStockPage(entity);
    }

  }

  @OnClick({R.id.iv_close, R.id.iv_back})
  public void onClick(View paramView) {
    int id = paramView.getId();
    if (id == R.id.iv_close) {
      // Clearing the text triggers the watcher's empty branch.
      this.edit_query.setText("");
    } else if (id == R.id.back) {
      this.resetMainTab();
    }
  }

  /**
   * 请求搜索
   */
  public final void requestSearch(String query) {
    Map<String, Object> paramsMap = new HashMap<>();
    // "condition" is sent twice: inside the JSON params and as a separate parameter map.
    paramsMap.put("condition", query);
    paramsMap.put("type", 4);
    paramsMap.put("token", AppUtils.token);

    Map<String, String> dataMap = new HashMap<>();
    String jsonParams = gson.toJson(paramsMap);
    dataMap.put(AppUtils.PARAMS_KEY, jsonParams);
    dataMap.put(AppUtils.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);

    Map<String, String> paramsList = new HashMap<>();
    paramsList.put("condition", query);
    // Each callback keeps its own query; if the user has typed more since, the response is ignored
    // and the loader stays until the matching response arrives. Errors hide the loader whatever
    // their query.
    super.requestData("/secuMain/getNewSecuMain.do", dataMap, paramsList, response -> {
          if (TextUtils.equals(query, this.query)) {
            onSearchResponse(response);
          }
        },
        error -> onSearchError(error));
  }

  /**
   * 按当前关键字重新请求搜索
   */
  private void refreshSearch(RefreshLayout layout) {
    // Uses this.query, which stays null until something has been typed.
    this.requestSearch(this.query);
  }

  public final void removeEndFooter() {
    // Null until the first footer is added, so the first call does nothing.
    if (this.emptyFooter != null) {
      this.adapter.removeFooterView(this.emptyFooter);
    }
  }

  /**
   * 显示选组弹窗
   */
  public final void showGroupDialog(GroupPositionDetailData item) {
    SelectToStockPoolDialog selectToStockPoolDialog = new SelectToStockPoolDialog(hostActivity);
    selectToStockPoolDialog.setSelectListener((groupIds, groups) -> putSelectedGroups(groupIds, groups));
    selectToStockPoolDialog.setInnerCode(item.getInnerCode());
    // Preselected ids come from earlier dialog choices for the same stock; the lookup gives null
    // if none were stored.
    selectToStockPoolDialog.setSelectedIds(stockGroupMap.get(Long.valueOf(item.getInnerCode())));
    selectToStockPoolDialog.show();
  }

  /**
   * New group ids are appended to any list already stored for the stock, duplicates included;
   * otherwise the dialog's list object is stored as is.
   */
  private void putSelectedGroups(long stockId, List groups) {
    if (stockGroupMap.get(stockId) != null) {
      List<Long> list = stockGroupMap.get(stockId);
      if (list != null) {
        list.addAll(groups);
      } else {
        stockGroupMap.put(stockId, groups);
      }
    } else {
      stockGroupMap.put(stockId, groups);
    }
  }
}
