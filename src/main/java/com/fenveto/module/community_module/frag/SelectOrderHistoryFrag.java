/*
 * Shows a paged, searchable list of order records for one chosen simulation combination, so the
 * user can open an order's details or revoke it. Entering the page requests the combination list,
 * and onSimuCombLoaded then picks a group and starts a pull-to-refresh. That refresh resets
 * currentPage to 0 and calls loadOrders, and handleOrderResponse merges each reply into the shared
 * orders list. It also switches load-more on or off and ends the refresh through onListUpdated.
 * The fields currentPage, condition and groupId are shared by every request path: search typing,
 * group selection, load-more, retry and order cancellation.
 */
package com.fenveto.module.community_module.frag;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.group.adapter2.AdjustStockAdapter2;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AdjustStockEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;
import com.fenveto.widget.CustomSelectMyGroupDialog;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SelectOrderHistoryFrag extends ResearchBaseFragment {
  @BindView(R.id.loading_view)
  public CustomListLoadingView loading_view;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.ll_content)
  public LinearLayout ll_content;
  @BindView(R.id.list_stock)

  public RecyclerView list_stock;
  @BindView(R.id.ll_empty_data)
  public LinearLayout ll_empty_data;
  @BindView(R.id.tv_no_data)
  public TextView tv_no_data;
  @BindView(R.id.tv_group_name)
  public TextView tv_group_name;
  @BindView(R.id.iv_show_arrow)
  public ImageView iv_show_arrow;
  @BindView(R.id.edit_query)
  public ClearEditText edit_query;
  /**
   * Search text sent as the request's condition; the reply callback compares it with the text
   * captured at send time to drop stale replies.
   */
  public String condition;

  public AdjustStockAdapter2 adapter;
  /**
   * Rows accumulated across pages and handed to the adapter by setNewData; a page-0 reply clears
   * it first.
   */
  public List<AdjustStockEntity> orders = new ArrayList<>();
  /**
   * Null until the first addEmptyFooter call, which is why removeEmptyFooter checks it.
   */
  public TextView emptyFooter;
  /**
   * Zero-based page index; 0 means the reply replaces the rows. onLoadMore raises it before a
   * request and a failed load-more lowers it again.
   */
  public int currentPage;
  /**
   * A reply shorter than this ends paging: 20 rows keeps load-more on, while 7 rows turns it off
   * and shows the end footer.
   */
  public int pageSize = 20;
  public CustomSelectMyGroupDialog groupDialog;
  /**
   * Combination id sent as combId; onSimuCombLoaded treats a value above 0 as a group already
   * chosen.
   */
  public long groupId;
  @BindView(R.id.tv_go_position) public TextView tv_go_position;

  @Override
  public void initViews() {
    super.initViews();
    // The layout must be inflated before binding, because ButterKnife looks the views up inside
    // contentView.
    inflateContent(R.layout.activity_query_history_orders);
    ButterKnife.bind(this, contentView);
  }

  /**
   * Builds a new TextView on each call; every caller removes the previous footer first, so the
   * list holds at most one.
   */
  public final void addEmptyFooter() {
    emptyFooter = new TextView(hostActivity);
    emptyFooter.setGravity(Gravity.CENTER);
    emptyFooter.setText("-数据已全部加载完毕-");
    // 15dp of vertical padding, converted to pixels for the current screen density.
    emptyFooter.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
    emptyFooter.setTextSize(12);
    adapter.addFooterView(emptyFooter);
  }

  @Override public void onListUpdated() {
    super.onListUpdated();
    // The refresh layout is only set once binding has run, hence the null guard.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
    }
  }

  /**
   * All query values are serialised to one JSON string and sent as a single form field under
   * AppUtils2.jsonParamKey; orderFilter is always 1.
   */
  public final void loadOrders() {
    Map<String, Object> paramsObj = new HashMap<>();
    paramsObj.put("token", AppUtils2.token);
    paramsObj.put("showNum", pageSize);
    paramsObj.put("currentPage", currentPage);
    paramsObj.put("combId", groupId);
    paramsObj.put("orderFilter", 1);
    paramsObj.put("condition", condition);
    Map<String, String> params = new HashMap<>();
    params.put(AppUtils2.jsonParamKey, gson.toJson(paramsObj));
    // Captured so a late reply can be told apart, e.g. typing "a" then "ab" sends two requests,
    // and a reply for "a" arriving after the text became "ab" is ignored.
    final String requestCondition = condition;
    requestData("/app/point/getSimulationCombOrderList.do", params, null,
        new Response.Listener<ConfirmRequest>() {
          @Override public void onResponse(ConfirmRequest response) {
            if (!TextUtils.equals(requestCondition, condition)) {
              return;
            }
            handleOrderResponse(response);
            onListUpdated();
          }
        }, new Response.ErrorListener() {
          // On failure a load-more page is rolled back and marked failed, and the loading view
          // switches to its error state.
          @Override public void onErrorResponse(VolleyError error) {
            // Only a load-more page is rolled back, e.g. a failed page 2 sets currentPage to 1, so
            // the next load-more asks for page 2 again.
            if (currentPage > 0) {
              currentPage--;
              adapter.loadMoreFail();
            }
            onListUpdated();
            loading_view.showError();
          }
        });
  }

  /**
   * Wires the adapter and every list listener; the autoRefresh at the end fires onRefresh, which
   * issues the first order request.
   */
  public final void initList() {
    list_stock.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new AdjustStockAdapter2(R.layout.adapter_select_order, new ArrayList<>());
    adapter.setMode(1);
    list_stock.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(refresh -> onRefresh(refresh));
    adapter.setOnLoadMoreListener( () -> onLoadMore(), list_stock);
    adapter.setOnItemChildClickListener((adapter0, view, position) -> onItemChildClick(adapter0, view, position));
    adapter.setOnItemClickListener((adapter0, view, position) -> onItemClick4(adapter0, view, position));
    edit_query.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Every text change, including clearing the field, restarts at page 0 and sends a new
      // request.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        condition = s.toString();
        currentPage = 0;
        loadOrders();
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    // Hides the keyboard on any touch; returning false lets the RecyclerView still handle the
    // touch.
    list_stock.setOnTouchListener((v, event) -> onListTouch(v, event));
    iv_show_arrow.setColorFilter(ContextCompat.getColor(hostActivity, R.color.color_text_black));
    refreshLayout.autoRefresh();
  }

  private boolean onListTouch(View v, MotionEvent event) {
    hideSoftInput();
    return false;
  }

  @Override public void initAfterCreate() {
    super.initAfterCreate();
    loading_view.setOnRetryClickListener(() -> retryLoad());
    // The dialog must exist before combinations arrive, since onSimuCombLoaded passes it the list.
    groupDialog = new CustomSelectMyGroupDialog(hostActivity);
    groupDialog.setCallback(simulationCombInfo -> {
      onGroupSelected(simulationCombInfo);
    });
    groupDialog.setMode(2);
    initList();
  }

  /**
   * Retry reloads the combination list rather than the orders; its callback then restarts the
   * order refresh.
   */
  private void retryLoad() {
    requestSimuCombList();
  }

  private void onGroupSelected(SimulationCombInfo simulationCombInfo) {
    setGroup(simulationCombInfo);
    currentPage = 0;
    refreshLayout.autoRefresh();
  }

  @Override public boolean onKeyEvent(int keyCode, KeyEvent event) {
    // The back key is consumed here and returns to the main tab instead of closing the page.
    if(keyCode == KeyEvent.KEYCODE_BACK){
      resetMainTab();
      return true;

    }
    return false;
  }

  private void onRefresh(RefreshLayout refreshLayout) {
    currentPage = 0;
    loadOrders();
  }

  private void onLoadMore() {
    currentPage++;
    loadOrders();
  }

  private void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
    // The position is checked against the adapter data before use. The status icon or status text
    // opens the explanation dialog (type 1), and the cancel view opens the revoke confirmation
    // (type 0).
    if (adapter.getData() != null && adapter.getData().size() > position) {
      AdjustStockEntity adjustStockEntity = adapter.getData().get(position);
      if (view.getId() == R.id.iv_trade_status_icon || view.getId() == R.id.tv_trade_settle_status) {
        showOrderDialog(1, adjustStockEntity.getSettleDesc(), adjustStockEntity);
      } else if (view.getId() == R.id.tv_trade_cancel) {
        showOrderDialog(0, adjustStockEntity.getSettleDesc(), adjustStockEntity);
      }
    }
  }

  /**
   * Puts the tapped order and a page-action log record into a bundle on the activity's current
   * fragment as saved arguments, then returns to the main tab.
   */
  private void onItemClick4(BaseQuickAdapter adapter1, View view, int position) {
    AdjustStockEntity orderInfo = (AdjustStockEntity) adapter1.getData().get(position);
    Bundle bundle = new Bundle();
    PageActionLogInfo pageActionLogInfo =new PageActionLogInfo();
    pageActionLogInfo.prevPageNo = "H303";
    pageActionLogInfo.curPageNo = "H290";
    pageActionLogInfo.cellDisplayStartFm = enterTime;
    pageActionLogInfo.cellDisplayEndFm = leaveTime;
    pageActionLogInfo.cellType = 3;
    pageActionLogInfo.actionCode = 1;
    pageActionLogInfo.resourceId = "" + orderInfo.getId();
    pageActionLogInfo.compCode = "orderDetail";
    pageActionLogInfo.clickElementStr = "search";
    bundle.putSerializable("key_order_info", orderInfo);
    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
    resetMainTab();
  }

  /**
   * Page 0 replaces the kept rows and later pages append to them. Any exception is caught and
   * only printed, so the list keeps its previous contents.
   */
  public final void handleOrderResponse(ConfirmRequest response) {
    try {
      JsonObject jsonObject =
          JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
      if (AppUtils2.isSuccess(jsonObject)) {
        JsonElement dataElement = jsonObject.get(AppUtils2.dataKey);
        // A missing or JSON-null data field counts as no rows; any other non-array value makes
        // getAsJsonArray throw, and the catch below handles it.
        JsonArray jsonArray =
            dataElement == null || dataElement.isJsonNull() ? null : dataElement.getAsJsonArray();
        if (jsonArray == null) {
          // With no rows, page 0 shows the empty view, while a later page turns off load-more and
          // adds the end footer.
          if(currentPage == 0){
            removeEmptyFooter();
            EmptyViewHelper.showEmptyView(adapter, list_stock);
          }else {
            removeEmptyFooter();
            adapter.setEnableLoadMore(false);
            addEmptyFooter();
          }
          onListUpdated();
          return;
        }
        List<AdjustStockEntity> dataList = JsonUtils.parseList(jsonArray, AdjustStockEntity.class);
        if (currentPage == 0) {
          orders.clear();
        }
        orders.addAll(dataList);
        // The load-more spinner is finished before the merged rows are pushed to the adapter.
        adapter.loadMoreComplete();
        adapter.setNewData(orders);
        removeEmptyFooter();
        if (dataList.size() < pageSize) {
          adapter.setEnableLoadMore(false);
          addEmptyFooter();
        } else {
          adapter.setEnableLoadMore(true);
        }
        // A page-0 reply with an empty array leaves no rows, so the end footer is removed again
        // and the empty view shown.
        if (orders.size() == 0) {
          removeEmptyFooter();
          EmptyViewHelper.showEmptyView(adapter, list_stock);
        }
      } else {
        // A non-success reply only removes the footer and leaves the rows and the load-more state
        // as they were.
        removeEmptyFooter();
      }
      onListUpdated();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void removeEmptyFooter() {
    if (emptyFooter != null) {
      adapter.removeFooterView(emptyFooter);
    }
  }

  @OnClick(R.id.ll_select_group)
  public void clickShowGroupDialog() {
    // The dialog is normally created in initAfterCreate; this builds one only if it is still null.
    if (groupDialog == null) {
      groupDialog = new CustomSelectMyGroupDialog(hostActivity);
    }
    groupDialog.setOnDismissListener(dialog -> resetArrow(dialog));
    // The arrow stays rotated while the dialog is open, and the dismiss listener turns it back to
    // 0.
    iv_show_arrow.setRotation(180);
    groupDialog.show();
  }

  private void resetArrow(DialogInterface dialog) {
    iv_show_arrow.setRotation(0);
  }

  @OnClick(R.id.new_comb_text)
  public void addGroup() {
    // The keyboard is hidden before the page is replaced.
    clearFocusAndHide(edit_query);
    WYResearchActivity.instance.replaceFragment(new NewAddGroupFrag());
  }

  @Override public void onLeavePage() {
    super.onLeavePage();
    AppUtils2.recordPageLeave("H303");
    PageActionLogInfo pageActionLogInfo =new PageActionLogInfo();
    pageActionLogInfo.prevPageNo = "H303";
    pageActionLogInfo.curPageNo = "H303";
    pageActionLogInfo.compCode = "SpointRCombOrderHis";
    pageActionLogInfo.clickElementStr = "point";
    sendActionLog(pageActionLogInfo);
  }

  public final void initTitleBar() {
    // Returns silently when the host activity or its title bar is absent; otherwise all three
    // title slots are cleared before the title and the back button are added.
    if (WYResearchActivity.instance == null) {
      return;
    }
    VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
    if (titleBar == null) {
      return;
    }
    titleBar.clearLeft();
    titleBar.clearRight();
    titleBar.clearMiddle();
    titleBar.setTitle("添加调仓记录");
    titleBar.setTitleColor(hostResources.getColor(R.color.color_text_black));
    titleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));
    titleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
      @Override public void onClick(View v) {
          resetMainTab();
      }
    });
  }

  @Override public void onEnterPage() {
    // The order here is: record the page entry, set up the title bar, then request the combination
    // list whose callback loads the orders.
    super.onEnterPage();
    AppUtils2.recordPageEnter("H303");
    initTitleBar();
    requestSimuCombList();
  }

  //type 0 取消调仓 1 点击说明 2 点击提示
  public final void showOrderDialog(int type, String settleDesc, AdjustStockEntity adjustStockEntity) {
    // For type 0, the negative button runs cancelOrder before dismissing and the positive button
    // only dismisses. Types 1 and 2 differ only in title and show settleDesc, and any other type
    // shows nothing.
    if (type == 0) {
      CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
      builder.setTitle("提示");
      builder.setMessage("该调仓撤销后无法恢复，确认撤销吗？");
      builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          cancelOrder(adjustStockEntity.getId());
          dialog.dismiss();
        }
      });
      builder.setPositiveButton(
          "取消",
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }
      );
      builder.showDialog();
    } else if (type == 1) {
      CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
      builder.setTitle("说明");
      builder.setMessage(settleDesc);
      builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      builder.showDialog();
    } else if (type == 2) {
      CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
      builder.setTitle("提示");
      builder.setMessage(settleDesc);
      builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      builder.showDialog();
    }
  }

  public final void setGroup(SimulationCombInfo simulationCombInfo) {
    // Only updates the id and the label; callers start the reload themselves.
    groupId = simulationCombInfo.getId();
    tv_group_name.setText(simulationCombInfo.getZhmc());
  }

  @Override public void onSimuCombLoaded() {
    super.onSimuCombLoaded();
    loading_view.hideLoadingWithAnimation();
    groupDialog.setCombList(combList);
    // A group chosen earlier is kept: the list simply refreshes and the visibility of the sections
    // stays as it is.
    if (groupId > 0) {
      refreshLayout.autoRefresh();
      return;
    }
    // The first combination with chooseFlag 1 is chosen, e.g. [A:0, B:1, C:1] picks B; with no
    // match a freshly constructed SimulationCombInfo is used.
    if (combList.size() > 0) {
      SimulationCombInfo simulationCombInfo = new SimulationCombInfo();
      for (SimulationCombInfo simulation : combList) {
        if (simulation.getChooseFlag() == 1) {
          simulationCombInfo = simulation;
          break;
        }
      }
      setGroup(simulationCombInfo);
      refreshLayout.autoRefresh();
      ll_content.setVisibility(View.VISIBLE);
      ll_empty_data.setVisibility(View.GONE);
      tv_go_position.setVisibility(View.VISIBLE);
    } else {
      // An empty combination list hides the order content and the position button and shows the
      // no-data message.
      ll_content.setVisibility(View.GONE);
      ll_empty_data.setVisibility(View.VISIBLE);
      tv_go_position.setVisibility(View.GONE);
      tv_no_data.setText("暂不支持添加隐藏组合");
    }
  }

  @OnClick(R.id.tv_go_position) public void clickGoPosition() {
    clearFocusAndHide(edit_query);
    Bundle bundle = new Bundle();
    // The current group id goes to the activity's current fragment as saved arguments before the
    // position detail page replaces it.
    bundle.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, groupId);
    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
    WYResearchActivity.instance.replaceFragment(new GroupPositionDetailFrag());
  }

  /** Revokes the pending order; the list is reloaded when the server answers. */
  public void cancelOrder(long orderId) {
    cancelStockRelation(1, orderId);
  }

  @Override public void onCancelOrderResponse(ConfirmRequest request) {
    super.onCancelOrderResponse(request);
    // Once the cancel reply arrives, page 0 is reloaded so the list reflects the revoked order.
    currentPage = 0;
    loadOrders();
  }
}
