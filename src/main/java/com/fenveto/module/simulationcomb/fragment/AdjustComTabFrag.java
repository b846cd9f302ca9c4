/*
 * Shows a paged, pull-to-refresh list of a combination's orders loaded from the server, with a
 * toggle that switches an order filter between 0 and 1 and reloads from the first page.
 * initAfterCreate calls initList, which sets up the list, adapter, refresh and load-more listeners
 * and then starts an automatic refresh. Each refresh or load-more sets pageIndex and calls
 * requestOrderList, whose response goes to parseOrderList; that method merges rows into the shared
 * stocks list and manages the end-of-list footer. A registered result callback reloads page zero
 * when a response reports success, and otherwise shows the server's message in a dialog. combId is
 * read on every request, so it must be set before initList's first refresh, or 0 is sent.
 */
package com.fenveto.module.simulationcomb.fragment;

import com.fenveto.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AdjustStockEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;
import app.picker.ResultCallback;
import app.group.adapter2.AdjustStockAdapter2;
import app.research.index.DealDetailFragment;
import app.ui.popup.EmptyViewHelper;

public class AdjustComTabFrag extends ResearchBaseFragment {

    /**
     * These three views are assigned by the view binding and stay null until it runs and again
     * after unbind.
     */
    @BindView(R.id.refresh_layout_5)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_select_2)
    public ImageView iv_select;
    @BindView(R.id.list_stock_2)
    public RecyclerView list_stock;

    public long combId;
    public AdjustStockAdapter2 adapter;
    /**
     * Sent as orderFilter 0 when false and 1 when true; the ll_select click flips it.
     */
    public boolean orderFilter = false;
    /**
     * Called when ll_search is tapped; it may be null, in which case the tap does nothing.
     */
    public AdjustCloseListener closeListener;

    /**
     * Rows gathered across pages and handed to the adapter through setNewData; it is cleared only
     * when page zero returns at least one row.
     */
    public List<AdjustStockEntity> stocks = new ArrayList<>();
    /**
     * Zero-based page number. Load-more increments it before the request, and a failed load-more
     * decrements it so the next attempt asks for the same page.
     */
    public int pageIndex;
    /**
     * Used both as showNum and as the last-page test: a page with fewer than 20 rows ends paging.
     */
    public int pageSize = 20;
    public TextView footerView;
    /**
     * Default footer text, replaced by the server's dealDesc whenever a successful response
     * carries one.
     */
    public String footerText = "-数据已全部加载完毕-";

    public AdjustComTabFrag() {
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, because binding looks the views up inside
        // contentView.
        inflateContent(R.layout.fragment_adjust_com_tab);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // refreshLayout is null before binding and after unbind, so the indicator is finished only
        // when it exists.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }


    @OnClick({R.id.ll_search, R.id.ll_select})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_search) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (id == R.id.ll_select) {
            // The list and the refresh layout go back to the top, so the reloaded first page is
            // shown from its start.
            list_stock.scrollToPosition(0);
            refreshLayout.scrollTo(0, 0);
            if (orderFilter) {
                orderFilter = false;
                iv_select.setImageResource(R.mipmap.ic_iv_empty);
            } else {
                orderFilter = true;
                iv_select.setImageResource(R.mipmap.ic_iv_select);
            }
            // Fires the refresh listener set in initList, which resets pageIndex to 0 before
            // requesting.
            refreshLayout.autoRefresh();
        }
    }


    public final void addFooterView() {
        // A new footer is built on each call. parseOrderList always removes the previous one
        // first, so only one footer is attached, and footerView keeps it for later removal.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText(footerText);
        // Adds 15dp of vertical padding, converted to pixels for the host activity's screen
        // density.
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0F), 0, DensityUtils.dp2px(hostActivity, 15.0F));
        footerView.setTextSize(12);
        adapter.addFooterView(footerView);
    }

    public final void requestOrderList() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        dataMap.put("showNum", pageSize);
        dataMap.put("currentPage", pageIndex);
        dataMap.put("combId", combId);
        if (!orderFilter) {
            dataMap.put("orderFilter", 0);
        } else {
            dataMap.put("orderFilter", 1);
        }


        Map<String, String> param = new HashMap<>();
        // The whole payload is sent as one JSON string under AppUtils2.PARAMS_KEY, not as separate
        // parameters.
        param.put(AppUtils2.PARAMS_KEY, gson.toJson(dataMap));
        requestData("/simulationComb/getSimulationCombOriginOrderList.do", param, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                parseOrderList(confirmRequest);
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onListUpdated();
                // If page 2 fails, pageIndex drops back to 1 and the adapter shows a load-more
                // failure, so the next scroll requests page 2 again. A failure on page zero shows
                // the empty view.
                if (pageIndex > 0) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    EmptyViewHelper.showEmptyView(adapter, list_stock);
                }
            }
        });
    }

    public final void initList() {
        setResultCallback(new ResultCallback() {
            @Override
            public void onResult(ConfirmRequest confirmRequest) {
                try {
                    JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
                    if (AppUtils2.isSuccess(jsonObject)) {
                        // Clears the refresh layout's no-more-data state before page zero is
                        // requested again after a successful operation.
                        refreshLayout.resetNoMoreData();
                        pageIndex = 0;
                        requestOrderList();
                    } else {
                        if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) {
                            final String message = jsonObject.get("message").getAsString();
                            // The dialog is posted through a Handler on the current thread's
                            // looper, so it appears after the callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    showOperationDialog(2, message, null);
                                }
                            });

                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // The adapter starts with an empty list; rows arrive only through setNewData in
        // parseOrderList.
        list_stock.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AdjustStockAdapter2(R.layout.view_adjust_stock_adapter2, new ArrayList<>());
        list_stock.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                requestOrderList();
            }
        });

        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before requesting; the error listener undoes this step if the
                // request fails.
                pageIndex++;
                requestOrderList();
            }
        }, list_stock);

        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter1, View view, int position) {
                // Ignores clicks whose position no longer fits the adapter's data.
                if (adapter.getData() == null || adapter.getData().size() <= position) {
                    return;
                }
                AdjustStockEntity entity = adapter.getData().get(position);
                // A tap on the status icon or status text shows the description (type 1), the
                // cancel text asks to revoke (type 0), and the content text opens deal details.
                if (view.getId() == R.id.iv_trade_status_icon || view.getId() == R.id.tv_trade_settle_status) { // 点击说明
                    showOperationDialog(1, entity.getSettleDesc(), entity);
                } else if (view.getId() == R.id.tv_trade_cancel) { // 点击操作
                    showOperationDialog(0, entity.getSettleDesc(), entity);
                } else if (view.getId() == R.id.tv_trade_content) { // 点击链接
                    Bundle bundle = new Bundle();
                    // The order id is stored in the current fragment's saved arguments under
                    // key_order_id before that fragment is replaced by DealDetailFragment.
                    bundle.putLong("key_order_id", entity.getId());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new DealDetailFragment(), AppUtils2.DEAL_DETAIL_TAG);
                }
            }

        });

        // Fires the refresh listener, which loads page zero.
        refreshLayout.autoRefresh();
    }


    public final void parseOrderList(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // dealDesc overrides footerText only when it is present and not JSON null; it
                // affects footers added afterwards.
                if (jsonObject.has(AppUtils2.OBJECT_KEY) && !jsonObject.get(AppUtils2.OBJECT_KEY).isJsonNull()) {
                    JsonObject minMaxObj = jsonObject.get(AppUtils2.OBJECT_KEY).getAsJsonObject();
                    if (minMaxObj != null && minMaxObj.has("dealDesc") && !minMaxObj.get("dealDesc").isJsonNull()) {
                        footerText = minMaxObj.get("dealDesc").getAsString();
                    }
                }

                // A missing list, or a list field that is not an array, is handled the same way as
                // an empty page.
                JsonArray jsonArray = jsonObject.has(AppUtils2.LIST_KEY) && jsonObject.get(AppUtils2.LIST_KEY).isJsonArray()
                        ? jsonObject.get(AppUtils2.LIST_KEY).getAsJsonArray() : null;
                if (jsonArray == null) {
                    // An empty page zero shows the empty view. An empty later page means the data
                    // has ended, so load-more is turned off and the footer is shown.
                    if (pageIndex == 0) {
                        removeFooterView();
                        EmptyViewHelper.showEmptyView(adapter, list_stock);
                    } else {
                        removeFooterView();
                        adapter.setEnableLoadMore(false);
                        addFooterView();
                    }
                    onListUpdated();
                    return;
                }

                List<AdjustStockEntity> stockEntities = JsonUtils.parseList(jsonArray, AdjustStockEntity.class);
                if (stockEntities == null || stockEntities.size() == 0) {
                    if (pageIndex == 0) {
                        removeFooterView();
                        EmptyViewHelper.showEmptyView(adapter, list_stock);
                    } else {
                        removeFooterView();
                        adapter.setEnableLoadMore(false);
                        addFooterView();
                    }
                    onListUpdated();
                    return;
                }

                // Page zero replaces the rows; later pages append. If page 0 returns 20 rows and
                // page 1 returns 7, stocks holds 27, and since 7 < 20 load-more is turned off and
                // the footer is added.
                if (pageIndex == 0) {
                    stocks.clear();
                }
                stocks.addAll(stockEntities);

                // Ends the load-more spinner before the adapter gets the updated list.
                adapter.loadMoreComplete();
                adapter.setNewData(stocks);
                removeFooterView();
                if (stockEntities.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    addFooterView();
                } else {
                    adapter.setEnableLoadMore(true);
                }

                if (stocks.size() == 0) {
                    removeFooterView();
                    EmptyViewHelper.showEmptyView(adapter, list_stock);
                }
            } else {
                // A response that does not report success shows the empty view, whatever page was
                // requested.
                removeFooterView();
                EmptyViewHelper.showEmptyView(adapter, list_stock);
            }
            onListUpdated();
        } catch (Exception e) {
            // On an exception onListUpdated is skipped here, but requestOrderList's success
            // listener still calls it afterwards.
            e.printStackTrace();
        }
    }

    public final void removeFooterView() {
        // Does nothing if no footer has been created yet.
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Runs after base setup, once views are bound, because initList uses the list and the
        // refresh layout.
        initList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed by calling resetMainTab and returning true; every other key returns
        // false so it is handled elsewhere.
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

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCloseListener(AdjustCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * type 0: confirm revoking the order, 1: show its description, 2: show a server message.
     */
    public final void showOperationDialog(int type, String msg, AdjustStockEntity bean) {
        // Type 0 needs a non-null bean. The button labelled for confirmation is set as the
        // negative button and calls deleteCombOrder with the row's id; the positive button only
        // dismisses.
        if (type == 0) {
            CustomDialog.Builder b = new CustomDialog.Builder(hostActivity);
            b.setTitle("提示");
            b.setMessage("该调仓撤销后无法恢复，确认撤销吗？");
            b.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteCombOrder(bean.getId());
                    dialog.dismiss();
                }
            });
            b.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.showDialog();
        } else if (type == 1) {
            // Type 1 with an empty or null description shows no dialog.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            CustomDialog.Builder b = new CustomDialog.Builder(hostActivity);
            b.setTitle("说明");
            b.setMessage(msg);
            b.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.showDialog();
        } else if (type == 2) {
            // Type 2 shows the server message unchanged, with one dismiss button.
            CustomDialog.Builder b = new CustomDialog.Builder(hostActivity);
            b.setTitle("提示");
            b.setMessage(msg);
            b.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.showDialog();
        }
    }

    /**
     * Implemented by the host to handle the ll_search tap.
     */
    public interface AdjustCloseListener {
        void onClose();
    }
}
