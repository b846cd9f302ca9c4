/*
 * Shows one order's details on a pull-to-refresh page. The order id comes from the fragment
 * arguments; fetchOrderInfo posts it to the order endpoint, and parseOrderInfo turns the reply
 * into orderInfo, which bindOrderInfo maps onto the header and three step icons by status code.
 * Cancelling goes through a confirm dialog, then cancelOrder, then parseCancelResult, and a
 * successful cancel runs fetchOrderInfo again so the views follow the server's new status.
 * Entering the page sets up the shared title bar, and both the back key and the title bar's back
 * button call resetMainTab.
 */
package com.fenveto.module.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.OrderInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.shenwan.OrgSalesHomePageFrag;
import com.fenveto.widget.MXShadowViewCard;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.data.common.ImageLoader;
import app.media.LabelUtils;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * @Describe 订单详情
 */
public class OrderDetailFrag extends ResearchBaseFragment {
    /**
     * Id of the order to load and cancel. It stays 0 unless restorePendingLogs finds an "order_id"
     * long in the arguments, and both requests send whatever value it holds.
     */
    public long orderId;
    /**
     * Last successfully parsed reply, null until the first good fetch. bindOrderInfo, cancelOrder
     * and the org-entry click all read it.
     */
    public OrderInfo orderInfo;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_company_name)
    public TextView tv_company_name;
    @BindView(R.id.tv_status)
    public TextView tv_status;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.iv_cancel)
    public ImageView iv_cancel;
    @BindView(R.id.iv_signed)
    public ImageView iv_signed;
    @BindView(R.id.iv_paid)
    public ImageView iv_paid;
    @BindView(R.id.iv_effective)
    public ImageView iv_effective;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.ll_effective)
    public LinearLayout ll_effective;
    @BindView(R.id.tv_paid)
    public TextView tv_paid;
    @BindView(R.id.shadow_card)
    public MXShadowViewCard shadow_card;
    @BindView(R.id.tv_end_time)
    public TextView tv_end_time;

    @Override
    public void initViews() {
        super.initViews();
        // The layout has to be inflated first because ButterKnife looks up every required id
        // inside contentView.
        inflateContent(R.layout.order_detail_frag);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * 取消订单
     */
    public final void cancelOrder() {
        // Sends the cancel request for the current order in the same envelope fetchOrderInfo uses:
        // the body map as JSON under AppUtils2.REQUEST_PARAMS_KEY.
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("token", AppUtils2.token);
        bodyMap.put("orderId", orderId);
        // Status 0 sends flag 0 and status 1 sends flag 1; for any other status the body carries
        // only token and orderId.
        if (orderInfo.getStatus() == 0) {
            bodyMap.put("flag", 0);
        } else if (orderInfo.getStatus() == 1) {
            bodyMap.put("flag", 1);
        }
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(bodyMap));
        requestData("/distribution/deleteByOrderId.do", requestParams, null, response -> onCancelResponse(response), error -> onCancelError(error));
    }

    private void onCancelResponse(ConfirmRequest response) {
        parseCancelResult(response);
    }


    /**
     * A network failure only prints the trace and calls onListUpdated; no message is shown and the
     * order views keep their last state.
     */
    private void onCancelError(VolleyError anError) {
        anError.printStackTrace();
        onListUpdated();
    }

    /**
     * Posts token and orderId, wrapped the same way as cancelOrder, and hands the reply to
     * parseOrderInfo or the error to onOrderInfoError. It is the refresh listener's only action
     * and also runs after a successful cancel.
     */
    public final void fetchOrderInfo() {
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("token", AppUtils2.token);
        bodyMap.put("orderId", orderId);
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(bodyMap));
        requestData("/distribution/getOrderInfo.do", requestParams, null, response -> onOrderInfoResponse(response), error -> onOrderInfoError(error));
    }

    private void onOrderInfoResponse(ConfirmRequest response) {
        parseOrderInfo(response);
    }


    /**
     * On a failed request the spinner is stopped and the root made visible so the page does not
     * stay stuck refreshing, but no message is shown and orderInfo keeps its previous value.
     */
    private void onOrderInfoError(VolleyError anError) {
        refresh_layout.finishRefresh();
        ll_root.setVisibility(View.VISIBLE);
    }

    /**
     * autoRefresh starts the refresh animation and fires the listener, so the first load takes the
     * same fetchOrderInfo path as a manual pull.
     */
    public final void setupRefresh() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                fetchOrderInfo();
            }
        });
        refresh_layout.autoRefresh();
    }

    @Override
    public void restorePendingLogs(Bundle contentArguments) {
        super.restorePendingLogs(contentArguments);
        // A null bundle, or one without "order_id", leaves orderId as it was.
        if (contentArguments != null) {
            if (contentArguments.containsKey("order_id")) {
                orderId = contentArguments.getLong("order_id");
            }
        }
    }

    public final void parseOrderInfo(ConfirmRequest response) {
        // The root is shown and the refresh stopped before parsing, so both happen even when the
        // body is bad or the server reports an error.
        ll_root.setVisibility(View.VISIBLE);
        refresh_layout.finishRefresh();
        try {
            // Any exception here, such as a body that is not a JSON object or a data entry that is
            // missing or not an object, falls to the catch below and shows the generic
            // network-error toast.
            JsonObject responseJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(responseJson)) {
                JsonObject dataObject = responseJson.get(AppUtils2.DATA_KEY).getAsJsonObject();
                if (dataObject != null) {
                    // The data object is turned back into a string and parsed as OrderInfo,
                    // replacing the previous order before the views are rebound.
                    orderInfo = JsonUtils.parseJson(JsonUtils.toJsonString(dataObject), OrderInfo.class);
                    bindOrderInfo();
                }
            } else {
                AppUtils2.showResponseMessage(responseJson, "网络错误，请稍后重试！", "获取订单详情", 0);
            }
        } catch (Exception e) {
            ToastHelper.showToast(hostActivity, "网络错误，请稍后重试！", 3000);
        }
    }

    /**
     * Only an OK result shows the toast and reloads the order so the status views change. A non-OK
     * body or a parse failure shows an error message and leaves the order views untouched.
     */
    public final void parseCancelResult(ConfirmRequest response) {
        try {
            JsonObject responseJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(responseJson)) {
                ToastHelper.showToast(hostActivity, "取消成功", 3000);
                fetchOrderInfo();
            } else {
                AppUtils2.showResponseMessage(responseJson, "网络错误，请稍后重试！", "取消订单", 0);
            }
        } catch (Exception e) {
            ToastHelper.showToast(hostActivity, "网络错误，请稍后重试！", 3000);
        }
    }

    /**
     * Runs on each page enter because the title bar belongs to the host activity and is shared;
     * clearing it first stops another page's views from remaining. Nothing happens when the
     * activity instance or its title bar is null.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("订单详情");
                titleBar.setTitleColor(hostResources.getColor(R.color.vh_cff4d55));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.vh_c1c1c1c));
                titleBar.addTopTextView(null, R.drawable.ic_back_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
            }
        }
    }

    /**
     * The first block sets header visibility: status 3 shows iv_cancel and hides the status text
     * and cancel button, and any other status does the reverse. The second block sets the step
     * icons, the cancel label and the end-time card. For example, status 1 marks signed and paid
     * completed, marks effective in progress, and labels the button 取消订单. Status 2 hides the
     * cancel button again. A status outside 0..3 gets only the header updates and keeps the step
     * views from the previous bind.
     */
    public final void bindOrderInfo() {
        if (orderInfo != null) {
            if (orderInfo.getStatus() == 3) {
                iv_cancel.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
            } else {
                iv_cancel.setVisibility(View.GONE);
                tv_status.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadNoCache(hostActivity, orderInfo.getHeadImageUrl(), iv_head);
            tv_company_name.setText(orderInfo.getCompanyName());
            tv_status.setText(LabelUtils.getContractStatusText(orderInfo.getStatus()));
            tv_name.setText(orderInfo.getPackageName());
            tv_time.setText(orderInfo.getCreateTime());

            if (orderInfo.getStatus() == 0) {
                tv_cancel.setText("取消预约");
                tv_cancel.setVisibility(View.VISIBLE);
                iv_signed.setImageResource(R.drawable.ic_completed);
                iv_paid.setImageResource(R.drawable.ic_ing);
                iv_effective.setImageResource(R.drawable.ic_ing);
                ll_effective.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_paid.setText("待付款");
                shadow_card.setVisibility(View.GONE);
            } else if (orderInfo.getStatus() == 1) {
                tv_cancel.setText("取消订单");
                tv_cancel.setVisibility(View.VISIBLE);
                iv_signed.setImageResource(R.drawable.ic_completed);
                iv_paid.setImageResource(R.drawable.ic_completed);
                iv_effective.setImageResource(R.drawable.ic_ing);
                ll_effective.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_paid.setText("待付款");
                shadow_card.setVisibility(View.GONE);
            } else if (orderInfo.getStatus() == 2) {
                tv_cancel.setVisibility(View.GONE);
                iv_signed.setImageResource(R.drawable.ic_completed);
                iv_paid.setImageResource(R.drawable.ic_completed);
                iv_effective.setImageResource(R.drawable.ic_completed);
                ll_effective.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_paid.setText("待付款");
                shadow_card.setVisibility(View.VISIBLE);
                // Only status 2 shows shadow_card and fills in the end time.
                tv_end_time.setText(orderInfo.getEndTime());
            } else if (orderInfo.getStatus() == 3) {//已取消
                tv_cancel.setVisibility(View.GONE);
                iv_signed.setImageResource(R.drawable.ic_no_completed);
                iv_paid.setImageResource(R.drawable.ic_no_completed);
                iv_effective.setImageResource(R.drawable.ic_no_completed);
                // INVISIBLE, unlike GONE, keeps the space of the effective step and its line, so
                // the row does not shift.
                ll_effective.setVisibility(View.INVISIBLE);
                view_line.setVisibility(View.INVISIBLE);
                shadow_card.setVisibility(View.GONE);
                tv_paid.setText("已取消");
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // setupRefresh uses refresh_layout, so it works only once initViews has bound the views.
        setupRefresh();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed (returns true) and handled by resetMainTab; every other key returns
        // false and is left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            result = true;
        }
        return result;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Uses the same page code that onEnterPage tracks.
        sendPageDisplayLog("H321");
        AppUtils2.trackPageLeave("H321");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        AppUtils2.trackPageEnter("H321");
    }

    @OnClick({R.id.tv_cancel, R.id.ll_org_entry})
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog's positive button, labelled 取消, only dismisses; the negative button,
            // labelled 确定, dismisses and then calls cancelOrder.
            case R.id.tv_cancel:
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle("提示");
                builder.setMessage("确定取消预约");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelOrder();
                    }
                });
                builder.showDialog();
                break;
            case R.id.ll_org_entry:
                // Clicks before any order has loaded are ignored, since the company code comes
                // from orderInfo.
                if (orderInfo == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("key_company_code", orderInfo.getCompanyCode());
                // The company code is stored as saved arguments on the activity's current fragment
                // before the replacement; it is not passed to the new OrgSalesHomePageFrag
                // directly.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new OrgSalesHomePageFrag(), AppUtils2.CONTAINER_ID);
                break;
        }
    }
}
