/*
 * Shows the orders tied to AppUtils2.token as a paged list, with pull-to-refresh, load-more, a
 * detail page on tap and a cancel action on each row. Entering the page sets up the title bar and
 * starts an auto-refresh, whose listener resets pageIndex to 0 and calls requestOrderList;
 * load-more raises pageIndex first. Each reply goes to parseOrderList, which adds rows to the
 * shared orders list (clearing it first on page 0), switches load-more and the end-of-list footer,
 * and stops the refresh through onListUpdated. Cancelling goes from a confirm dialog through
 * requestCancelOrder to applyCancelResult, which updates the row's status in place.
 */
package com.fenveto.module.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.OrderInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.shenwan.OrgSalesHomePageFrag;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.adapter2.OrderAdapter;
import app.ui.popup.EmptyViewHelper;

/**
 * <p>Description: 我的订单列表</p>
 */
public class MyOrderListFrag extends ResearchBaseFragment {

    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;

    /**
     * Built in setupAdapter over the same orders list, so appending to orders and calling
     * setNewData keeps the adapter and the list in step.
     */
    public OrderAdapter adapter;
    /**
     * Holds every page loaded so far, and row positions from the click listeners index into it; it
     * is cleared only when page 0 comes back with rows.
     */
    public List<OrderInfo> orders = new ArrayList<>();
    /**
     * Zero-based page sent as currentPage. Load-more raises it before the request and a failed
     * page lowers it again, so if page 2 fails it goes back to 1.
     */
    public int pageIndex = 0;
    /**
     * Number of rows asked for per page as showNum; a page shorter than this is treated as the
     * last one.
     */
    public int pageSize = 10;
    /**
     * Stays null until the first end-of-list, which lets hideEmptyFooter skip the removal until
     * then.
     */
    public TextView emptyFooter;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_my_order_list);
        // ButterKnife looks up the three bound views inside contentView, so they are null until
        // this runs after inflation.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // The null check lets this run before binding has set the view.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    public final void createEmptyFooter() {
        // Each call makes a new footer; every caller removes the previous one with hideEmptyFooter
        // first, so only one footer is shown.
        emptyFooter = new TextView(hostActivity);
        emptyFooter.setGravity(Gravity.CENTER);
        emptyFooter.setText("-数据已全部加载完毕-");
        // Adds 15 dp of padding above and below, converted to pixels for the current screen.
        emptyFooter.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0F), 0, DensityUtils.dp2px(hostActivity, 15.0F));
        emptyFooter.setTextSize(12.0F);
        adapter.addFooterView(emptyFooter);
    }

    /**
     * 取消预约
     */
    public final void requestCancelOrder(OrderInfo orderInfo, final int destPos) {
        // destPos is passed through to the response handler, so the row that was tapped is the one
        // updated.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("orderId", orderInfo.getOrderId());
        // Sets flag to the same value as status when status is 0 or 1; for any other status the
        // key is left out.
        if (orderInfo.getStatus() == 0) {
            map.put("flag", 0);
        } else if (orderInfo.getStatus() == 1) {
            map.put("flag", 1);
        }
        Map<String, String> datas = new HashMap<>();
        // The whole map is sent as one JSON string under the shared request key.
        datas.put(AppUtils2.requestParamKey, gson.toJson(map));
        // A successful reply goes to applyCancelResult; a failure only logs and stops any refresh.
        requestData("/distribution/deleteByOrderId.do", datas, null, response -> handleCancelResponse(destPos, response), error -> onCancelError(error));
    }

    private void handleCancelResponse(int destPos, ConfirmRequest response) {
        applyCancelResult(response, destPos);
    }

    public final void requestOrderList() {
        // pageIndex is read when the request is built, so callers set it before calling; replies
        // go to parseOrderList.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("currentPage", pageIndex);
        map.put("showNum", pageSize);
        Map<String, String> datas = new HashMap<>();
        datas.put(AppUtils2.requestParamKey, gson.toJson(map));
        requestData("/distribution/getOrderList.do", datas, null, response -> onListResponse(response), error -> onListError(error));
    }

    public final void setupAdapter() {
        // The adapter is built on the list and refresh_layout, so this must run after the views
        // are bound.
        adapter = new OrderAdapter(R.layout.item_my_order, orders);
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) -> {
            // Passes the tapped row's order id to OrderDetailFrag through the current fragment's
            // saved args, then swaps in that page.
            Bundle arg = new Bundle();
            arg.putLong("order_id", orders.get(position).getOrderId());
            WYResearchActivity.instance.currentFragment.setSavedArgs(arg);
            WYResearchActivity.instance.replaceFragment(new OrderDetailFrag());
        });
        adapter.setOnItemChildClickListener((com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) -> {
            if (view.getId() == R.id.item_order_action) {
                final CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle("提示");
                builder.setMessage("确定取消预约");
                // The positive button, labelled 取消, only closes the dialog; the negative one,
                // labelled 确定, sends the cancel request.
                builder.setPositiveButton("取消", (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                });
                builder.setNegativeButton("确定", (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    // position is captured when the dialog opens and reused after confirmation, so
                    // the request targets the tapped row.
                    requestCancelOrder(orders.get(position), position);
                });
                builder.showDialog();
            } else if (view.getId() == R.id.tv_order_company || view.getId() == R.id.item_order_iv_head) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_company_code", orders.get(position).getCompanyCode());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new OrgSalesHomePageFrag(), AppUtils2.fragmentAnimType);
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            // Raised before the request so the next page number is sent; onListError lowers it
            // again if the call fails.
            pageIndex++;
            requestOrderList();
        }, list);

        refresh_layout.setOnRefreshListener(refreshLayout -> {
            // Refresh starts again from page 0; parseOrderList clears the old rows only once the
            // new page has rows.
            pageIndex = 0;
            requestOrderList();
        });
    }


    private void onListResponse(ConfirmRequest request) {
        parseOrderList(request);
    }

    private void onListError(VolleyError error) {
        // Stops the refresh spinner, rolls pageIndex back after a failed load-more, and shows the
        // empty view when nothing has loaded.
        onListUpdated();
        if (pageIndex > 0) {
            pageIndex--;
            adapter.loadMoreFail();
        }
        if (orders.size() == 0) {
            EmptyViewHelper.setEmptyView(adapter, list);
        }
    }

    private void onCancelError(VolleyError error) {
        // Only logs and stops any refresh; the row keeps its current status.
        error.printStackTrace();
        onListUpdated();
    }

    public final void parseOrderList(ConfirmRequest request) {
        // Handles five outcomes: a null data array, an empty list, a page of rows, a reply that is
        // not a success, and an exception. For the empty outcomes, page 0 shows the empty view,
        // while a later page turns off load-more and adds the end footer. Example: with pageSize
        // 10, page 1 returns 4 rows, so orders grows by 4, load-more is turned off and the footer
        // appears.
        try {
            JsonObject object = gson.fromJson(request.getResponseBody(), JsonObject.class);

            if (AppUtils2.isSuccess(object)) {
                // If data is missing or is not an array, this throws, and the catch below handles
                // it.
                JsonArray array = object.get(AppUtils2.dataKey).getAsJsonArray();
                if (array == null) {
                    if (pageIndex == 0) {
                        hideEmptyFooter();
                        showEmptyView();
                    } else {
                        hideEmptyFooter();
                        this.adapter.setEnableLoadMore(false);
                        createEmptyFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<OrderInfo> infos = JsonUtils.parseList(array, OrderInfo.class);
                if (infos == null || infos.size() == 0) {
                    if (pageIndex == 0) {
                        hideEmptyFooter();
                        showEmptyView();
                    } else {
                        hideEmptyFooter();
                        this.adapter.setEnableLoadMore(false);
                        createEmptyFooter();
                    }
                    onListUpdated();
                    return;
                }
                // Clearing only here, after a non-empty page has parsed, keeps the old rows
                // visible when a refresh returns nothing.
                if (pageIndex == 0) {
                    orders.clear();
                }

                orders.addAll(infos);
                this.adapter.loadMoreComplete();
                // Gives the same orders list back to the adapter so that it redraws every row.
                this.adapter.setNewData(orders);
                hideEmptyFooter();
                // A short page means the end: with pageSize 10, a page of 7 rows stops paging and
                // shows the footer, while exactly 10 keeps load-more on.
                if (infos.size() < pageSize) {
                    this.adapter.setEnableLoadMore(false);
                    createEmptyFooter();
                } else {
                    this.adapter.setEnableLoadMore(true);
                }
                if (orders.size() == 0) {
                    hideEmptyFooter();
                    showEmptyView();
                }
                onListUpdated();
            } else {
                // A reply that is not a success is handled like an empty page.
                if (pageIndex == 0) {
                    hideEmptyFooter();
                    showEmptyView();
                } else {
                    hideEmptyFooter();
                    this.adapter.setEnableLoadMore(false);
                    createEmptyFooter();
                }
                onListUpdated();
            }
        } catch (Exception e) {
            // On page 0 a parse failure removes the footer and shows the empty view if nothing has loaded.
            if (pageIndex == 0) {
                hideEmptyFooter();
                if (orders.size() == 0) {
                    showEmptyView();
                }
            } else {
                hideEmptyFooter();
                this.adapter.setEnableLoadMore(false);
                createEmptyFooter();
            }
            onListUpdated();
        }
    }

    public final void applyCancelResult(ConfirmRequest request, int succPos) {
        // On success it shows a toast with 3000 as its duration, sets the row's status to 3 and
        // redraws only that row with a payload; a failed or unreadable reply leaves the row as it
        // is.
        try {
            JsonObject obj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                ToastHelper.showToast(hostActivity, "取消成功", 3000);
                orders.get(succPos).setStatus(3);
                adapter.notifyItemChanged(succPos, adapter.getData().get(succPos));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏脚栏
     */
    public final void hideEmptyFooter() {
        // Nothing can be removed before the first footer has been created.
        if (emptyFooter != null) {
            adapter.removeFooterView(emptyFooter);
        }
    }


    public final void setupTitleBar() {
        // The title bar belongs to the shared activity, so it is cleared before this page's title,
        // colours and back button are added.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("我的订单");
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_black_color));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_view_white_bg_color));
                titleBar.addTopTextView(null, R.drawable.ic_back_black_icon, (View v) -> {
                    finishPage();
                });
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Connects the adapter, the row listeners, load-more and refresh once the page has been
        // created.
        setupAdapter();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back closes this page and consumes the key; any other key is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return true;
        }
        return false;
    }


    public final void showEmptyView() {
        EmptyViewHelper.setEmptyView(adapter, list);
    }


    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The display log and the page-end event use the same page code that onEnterPage starts.
        sendPageDisplayLog("H322");
        AppUtils2.onPageEnd("H322");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        // autoRefresh fires the refresh listener from setupAdapter, so each time the page is
        // entered it reloads from page 0.
        refresh_layout.autoRefresh();
        AppUtils2.onPageStart("H322");
    }

}
