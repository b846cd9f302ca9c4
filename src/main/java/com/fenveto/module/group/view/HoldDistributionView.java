/*
 * Shows a pie chart and a list of asset allocations for one combination, and guards a
 * position-detail screen behind an authorization check. setCombDetail stores the combination and
 * starts requestAssetAllocation. The response is parsed into allocationList, which drives both the
 * chart slices and a list capped at five rows. Clicking the detail label opens
 * GroupPositionDetailFrag when the auth flag is 1. Otherwise it shows a dialog whose confirm
 * button sends an authorization request with the typed reason. combDetail, allocationList and
 * dialog are shared across these paths, so the requests carry real ids only after setCombDetail.
 */
package com.fenveto.module.group.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.pie.PieDataItem;
import app.chart.pie.PieChartConfig;
import app.combination.adapter.AssetAllocationAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.ui.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AssetAllocationInfo;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.model.PieChartBean;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HoldDistributionView extends LinearLayout {
    @BindView(R.id.bar_chat_hold)
    public PieChart bar_chat_hold;
    @BindView(R.id.hold_distribution_list)
    public RecyclerView hold_distribution_list;
    @BindView(R.id.tv_max_tip_2)
    public TextView tv_max_tip;
    /**
     * One Gson instance serializes every request's parameters and parses every response in this
     * view.
     */
    public Gson gson = new Gson();
    public AlertDialog.Builder dialogBuilder;//申请权限对话框builder
    /**
     * Created on the first showEmpowerDialog and reused afterwards; its content view and button
     * listeners are set again on every show.
     */
    public AlertDialog dialog = null;//权限申请弹窗
    /**
     * Filled by parseAllocationResponse; showHoldDistribution reads it and also writes colour ids
     * into its first five entries.
     */
    public ArrayList<AssetAllocationInfo> allocationList = new ArrayList<>();
    public Resources resources;//资源类
    /**
     * Starts as an empty object rather than null, so clickPositionDetail and
     * requestAssetAllocation can call its getters before setCombDetail; setCombDetail keeps that
     * by replacing null with a new empty object.
     */
    public GroupDetailNewInfo combDetail = new GroupDetailNewInfo();

    public HoldDistributionView(Context context) {
        super(context);
        initView(context);
    }

    public HoldDistributionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HoldDistributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here. Inflating with this view as parent makes the layout's views its
     * children, and ButterKnife.bind must come after inflate because it looks those views up in
     * this view's hierarchy.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_hold_distribution_view, this);
        ButterKnife.bind(this);
        resources = context.getResources();
        dialogBuilder = new AlertDialog.Builder(context);
    }

    /**
     * Puts industry code, token and comb id into a JSON object and stores it as a string under
     * paramsKey next to the action code. A success goes to onAllocationResponse, and the error
     * lambda does nothing.
     */
    public final void requestAssetAllocation() {
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("industryCode", combDetail.getIndustryCode());
        requestObject.addProperty("token", AppUtils2.token);
        requestObject.addProperty("combId", combDetail.getCombId());

        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.paramsKey, gson.toJson(requestObject));
        map.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GROUP_ASSET_ALLOCATION_GROUP_DETAIL_FRAG.requestActionCode);
        RequestHelper.requestSimple("/simulationComb/getAssetAllocation.do", map, null, this::onAllocationResponse, error -> {});
    }

    private void onAllocationResponse(ConfirmRequest confirmRequest) {
        parseAllocationResponse(confirmRequest);
    }

    public void parseAllocationResponse(ConfirmRequest confirmRequest) {
        try {
            // If anything in parsing throws, the catch below skips the redraw, so the chart keeps
            // its previous state; allocationList may already have been cleared or partly filled by
            // then.
            JsonObject jsonObject = gson.fromJson(confirmRequest.getJsonString(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray dataArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataArray != null) {
                    // The existing list is cleared and reused, so allocationList stays the same
                    // object across responses.
                    if (allocationList == null) {
                        allocationList = new ArrayList<>();
                    } else {
                        allocationList.clear();
                    }
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject bottomInfoObject = dataArray.get(i).getAsJsonObject();
                        AssetAllocationInfo bottomInfo = JsonEntityParser.getInstance().parseAssetAllocation(bottomInfoObject, confirmRequest != null ? confirmRequest.getRequestTag() : "");
                        allocationList.add(bottomInfo);
                    }
                    // The chart and list are redrawn only after the whole array has been parsed,
                    // and only once bar_chat_hold has been bound.
                    if (allocationList != null && bar_chat_hold != null) showHoldDistribution();
                }
            } else if (jsonObject.has(AppUtils2.messageKey) && !jsonObject.get(AppUtils2.messageKey).isJsonNull()) {
                jsonObject.get(AppUtils2.messageKey).getAsString();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns without a request when combDetail is null; otherwise sends the author uid, the comb
     * id as dm, the reason as ms, fixed type 1 and source 3, plus the token.
     */
    public final void sendEmpowerRequest(String content) {
        if (combDetail == null) return;
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("authorId", combDetail.getUid());
        jsonMap.put("type", 1);
        jsonMap.put("dm", combDetail.getCombId());
        jsonMap.put("ms", content);
        jsonMap.put("token", AppUtils2.token);
        jsonMap.put("source", 3);
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.paramsKey, gson.toJson(jsonMap));
        map.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.requestSimple("/user/saveUserAuthorizeRequest.do", map, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest jsonData) {
                handleEmpowerResponse(jsonData);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Only a successful result produces visible feedback, a short toast; other results and parse
     * failures show nothing.
     */
    public void handleEmpowerResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getJsonString(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                ToastHelper.showShortToast(getContext(), "授权请求发送成功！");
            } else {
                jsonObject.get(AppUtils2.messageKey).getAsString();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * colorsList holds colour resource ids for the list rows, and colorInts holds resolved colour
     * ints for the pie slices. Their first five entries name the same resources in the same order,
     * so row i and slice i share a colour. The sixth and seventh slice colours both come from
     * color_ints.
     */
    public final void showHoldDistribution() {
        List<Integer> colorInts = new ArrayList<>();
        List<PieDataItem> dataList = new ArrayList<>();
        List<Integer> colorsList = new ArrayList<>();
        colorsList.add(R.color.colors_list_3);
        colorsList.add(R.color.colors_list_5);
        colorsList.add(R.color.colors_list);
        colorsList.add(R.color.colors_list_4);
        colorsList.add(R.color.colors_list_2);
        colorInts.add(ContextCompat.getColor(getContext(), R.color.colors_list_3));
        colorInts.add(ContextCompat.getColor(getContext(), R.color.colors_list_5));
        colorInts.add(ContextCompat.getColor(getContext(), R.color.colors_list));
        colorInts.add(ContextCompat.getColor(getContext(), R.color.colors_list_4));
        colorInts.add(ContextCompat.getColor(getContext(), R.color.colors_list_2));
        colorInts.add(ContextCompat.getColor(getContext(), R.color.color_ints));
        colorInts.add(ContextCompat.getColor(getContext(), R.color.color_ints));
        // Each allocation becomes a PieChartBean of its name and value; an empty list produces a
        // chart with no entries.
        if (allocationList != null && allocationList.size() != 0) {
            for (int i = 0; i < allocationList.size(); i++) {
                dataList.add(new PieChartBean(allocationList.get(i).getName(), allocationList.get(i).getValue()));
            }
        }
        PieChartConfig chartConfig = new PieChartConfig();
        chartConfig.setContext(getContext());
        chartConfig.setChart(bar_chat_hold);
        chartConfig.setEntries(dataList);
        chartConfig.setDrawHole(false);
        chartConfig.setHoleRadius(60.0F);
        chartConfig.setRotationAngle(-90.0F);
        chartConfig.setColors(colorInts);
        chartConfig.apply();
        // The list shows at most five entries
        List<AssetAllocationInfo> needData = allocationList;
        tv_max_tip.setVisibility(GONE);
        // The cap of five matches the size of colorsList, so colorsList.get(i) below stays in
        // range for i from 0 to 4.
        if (needData.size() > 5) {
            tv_max_tip.setVisibility(VISIBLE);
            needData = needData.subList(0, 5);
        }
        for (int i = 0; i < needData.size(); i++) {
            needData.get(i).setColor(colorsList.get(i));
        }
        // A new adapter and layout manager are set on each call, replacing the previous ones.
        AssetAllocationAdapter adapter = new AssetAllocationAdapter(R.layout.item_asset_allocation, needData);
        hold_distribution_list.setLayoutManager(new LinearLayoutManager(getContext()));
        hold_distribution_list.setAdapter(adapter);
    }

    /**
     * The dialog is shown before its window is customised, and the content view is then replaced
     * with the layout. Clearing FLAG_ALT_FOCUSABLE_IM lets the reason EditText in that layout
     * bring up the soft keyboard. Because the content is set again on every call, the buttons are
     * rebound each time.
     */
    public final void showEmpowerDialog() {
        if (dialog == null) dialog = dialogBuilder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.fragment_simu_comb_list);
        window.setGravity(Gravity.CENTER);
        bindDialogButtons(window);
    }

    @OnClick(R.id.detail_position_tv)
    public void clickPositionDetail() {
        // Only an auth flag of 1 opens the detail screen; any other value, including that of the
        // empty default detail, shows the authorization dialog.
        if (combDetail.getAuthFlag() == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(GroupPositionDetailFrag.POSITION_DETAIL_KEY, combDetail);
            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
            actionLogInfo.prevPageNo = "H270";
            actionLogInfo.curPageNo = "H15";
            actionLogInfo.cellType = 3;
            actionLogInfo.actionCode = 1;
            actionLogInfo.resourceId = combDetail.getCombId() + "";
            actionLogInfo.compCode = "compDis";
            actionLogInfo.clickElementStr = "comb";
            bundle.putSerializable("key_have_action_log_info", actionLogInfo);
            // The Bundle is handed to the static activity's current fragment before the fragment
            // is replaced. The comb detail goes under POSITION_DETAIL_KEY and the action log under
            // key_have_action_log_info.
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.fragmentTag);
        } else {
            showEmpowerDialog();
        }
    }

    /**
     * Looks up the cancel, confirm and reason views in the content that showEmpowerDialog has just
     * set; a null window returns without binding.
     */
    public final void bindDialogButtons(Window window) {
        if (window == null) return;
        TextView tvCancel = window.findViewById(R.id.cancel);
        TextView tvConfirm = window.findViewById(R.id.tv_sure_2);
        EditText reasonEdit = window.findViewById(R.id.group_apply_reason);
        tvCancel.setOnClickListener(v -> hideKeyboardAndDismiss(reasonEdit, v));
        tvConfirm.setOnClickListener(v -> submitAndDismiss(reasonEdit, v));
    }

    /**
     * Hides the keyboard using the window token of the dialog's focused view, then dismisses;
     * nothing happens if the dialog is no longer showing.
     */
    private void hideKeyboardAndDismiss(EditText editText, View v) {
        if (dialog.isShowing()) {
            if(editText instanceof EditText){
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (dialog.getCurrentFocus()!=null){
                    imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                }
            }
            dialog.dismiss();
        }
    }

    /**
     * Hides the keyboard and dismisses the dialog like the cancel button, but always goes on to
     * submit the reason, even when the dialog was not showing.
     */
    private void submitAndDismiss(EditText editText, View v) {
        if (dialog.isShowing()) {
            if(editText instanceof EditText){
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (dialog.getCurrentFocus()!=null){
                    imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                }
            }
            dialog.dismiss();
        }
        submitEmpowerText(editText);
    }

    /**
     * Whitespace around the input is trimmed, and empty input falls back to the R.string.reason
     * text. For example, "  " trims to "", so the default reason is sent instead.
     */
    public final void submitEmpowerText(EditText editText) {
        if (editText == null) return;
        String authMessage = editText.getText().toString().trim();
        if (authMessage.length() <= 0) {
            authMessage = resources.getString(R.string.reason);
        }
        sendEmpowerRequest(authMessage);
    }

    /**
     * Each call sends a new allocation request, including a null argument, which is replaced by an
     * empty detail and sends that detail's values.
     */
    public void setCombDetail(GroupDetailNewInfo combDetail) {
        if (combDetail == null) {
            this.combDetail = new GroupDetailNewInfo();
        } else {
            this.combDetail = combDetail;
        }
        requestAssetAllocation();
    }
}
