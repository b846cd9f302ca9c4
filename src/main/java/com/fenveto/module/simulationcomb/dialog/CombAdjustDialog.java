/*
 * A bottom-sheet dialog that shows how much of the stock `innerCode` is held in one of the user's
 * simulated combs, and routes the user to a sell, buy or add-stock page for it. Callers set the
 * stock and an optional comb through the setters before showing it. `setUiBeforShow` starts a
 * chain of requests: the comb list request picks `selectedComb`, which triggers the position-limit
 * and component requests, whose handlers fill the shared fund fields, `selectedPosition` and
 * `matchCount`. The button handlers read that shared state, run local limit checks, and on success
 * pass a Bundle to `GroupStockTunePositionFrag` through `WYResearchActivity`. Until the list
 * response has chosen a comb, most methods here must not run, because they dereference
 * `selectedComb` without a null check.
 */
package com.fenveto.module.simulationcomb.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupPositionData;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.MyCombInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.GroupStockTunePositionFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.research.fragment.GroupStockSearchFrag;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 带减仓的调仓窗口
 */
public class CombAdjustDialog extends BottomBaseDialog<CombAdjustDialog> {
    /**
     * Used to inflate the layout, build the notice dialogs and toasts, and read string resources.
     */
    public Context context;
    public View contentView;
    /**
     * Fund figures of the selected comb, filled by onPositionsLoaded; after that call `cashValue`
     * holds cash plus selling value minus buying value. showBuyStock sends these live values,
     * while the buy and sell paths send the snapshot copies.
     */
    public double totalMarketValue = 0, cashValue = 0, stockValue = 0, positionRate = 0, sellValue = 0, buyValue = 0;
    public boolean remindFlag;
    /**
     * The row passed to the sell, buy and add actions: the stock's holding row when the comb holds
     * it, otherwise `stockBaseData`, which may be null.
     */
    public GroupPositionDetailData selectedPosition;
    /**
     * Stock id set by setInnerCode; it is sent in the comb-list and component requests and matched
     * against each flattened position row.
     */
    public int innerCode;
    public int industryType;
    public double freezeCapital, maxPosition;
    public int shortSelling;
    /**
     * Replaced wholesale on each successful list response, so showCombSelector hands the selector
     * the list on every call.
     */
    public List<MyCombInfo> combList = new ArrayList<>();
    /**
     * Chosen in onCombListLoaded or by the selector; fetchCombComponents, getOtherIndustryRate and
     * the buy/sell/add paths all dereference it.
     */
    public MyCombInfo selectedComb;
    public String stockName;
    public int excellentFlag;
    /**
     * Set to 0 or 1 by onPositionsLoaded; 0 makes the sell button refuse and the buy button switch
     * to the add-stock flow.
     */
    public int matchCount = 0;//记录是否持有该股标志
    /**
     * Copies of the fund fields taken at the end of a successful positions response; the buy and
     * sell bundles carry these rather than the live fields.
     */
    public double snapshotTotal = 0, snapshotCash = 0, snapshotStock = 0, snapshotPositionRate = 0;//组合快照
    public SelectMyCombDialog combSelectDialog;
    /**
     * Stays 0 until handlePositionLimit stores a value, and tryBuyStock skips the per-stock check
     * while it is not above 0.
     */
    public double maxStockRate;//记录最大持仓限制
    /**
     * Every detail row of every group in `groupPositions`, concatenated in group order by
     * flattenPositions.
     */
    public ArrayList<GroupPositionDetailData> positionDetails = new ArrayList<>();
    public ArrayList<GroupPositionData> groupPositions = new ArrayList<>();
    /**
     * 0 means no preferred comb; otherwise onCombListLoaded selects the comb with this id if the
     * list contains it.
     */
    public long presetCombId;
    /**
     * The detail object of the comb-list response parsed as a position row; it is the fallback
     * `selectedPosition` when the stock is not held.
     */
    private GroupPositionDetailData stockBaseData;

    @BindView(R.id.tv_comb)
    public TextView tv_comb;
    @BindView(R.id.tv_stock_name)
    public TextView tv_stock_name;
    @BindView(R.id.tv_position)
    public TextView tv_position;

    /**
     * Only stores the context; views are bound later in setUiBeforShow, after onCreateView has
     * inflated `contentView`.
     */
    public CombAdjustDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Success and error callbacks for the comb-list request, forwarding to the public handlers.
     */
    private void onCombListResponse(ConfirmRequest responseData) {
        onCombListLoaded(responseData);
    }

    private void onCombListError(VolleyError requestError) {
        handleCombListError(requestError);
    }

    /**
     * Handles the component response for the selected comb. It rebuilds the grouped and flat
     * position lists and finds the row for `innerCode` to set the position label and `matchCount`.
     * It then reads the comb's fund figures and takes the snapshot. Any exception during parsing
     * is swallowed, which leaves the fields set before the failure in place and the snapshot
     * unchanged.
     */
    public void onPositionsLoaded(ConfirmRequest responseData) {
        try {
            JsonObject obj = JsonUtils.getGson().fromJson(responseData.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                JsonArray groupPoArray = obj.get(AppUtils2.listKey).getAsJsonArray();
                if (groupPoArray != null) {
                    // Reuses the existing list when there is one, so the same instance is cleared
                    // and refilled.
                    if (groupPositions == null) {
                        groupPositions = new ArrayList<>();
                    } else {
                        groupPositions.clear();
                    }
                    for (int i = 0; i < groupPoArray.size(); i++) {
                        JsonObject groupPoJson = groupPoArray.get(i).getAsJsonObject();
                        GroupPositionData groupPosition = JsonEntityParser.getInstance().parseGroupPosition(groupPoJson, responseData == null ? "" : responseData.getRequestUrl());
                        groupPositions.add(groupPosition);
                    }
                    if (positionDetails != null) {
                        positionDetails.clear();
                    } else {
                        positionDetails = new ArrayList<>();
                    }
                    // Done after `groupPositions` is complete, because flattenPositions copies the
                    // item lists of the groups as they are at this point.
                    flattenPositions(groupPositions);
                    matchCount = 0;
                    // Starts from the fallback row so that an unmatched stock still has something
                    // for the add flow. The loop has no break, so if several rows share
                    // `innerCode`, the last one wins.
                    selectedPosition = stockBaseData;
                    for (GroupPositionDetailData positionData : positionDetails) {
                        if (positionData.getInnerCode() == innerCode) {
                            selectedPosition = positionData;
                            // The rate is a fraction scaled by 100 for display, e.g. 0.1234
                            // becomes 12.34 before formatting and the "%" sign is appended.
                            tv_position.setText(NumberFormatter.formatFloat2(positionData.getPositionRate() * 100) + "%");
                            // The name from the position row is used only when the caller did not
                            // supply one through setStockName.
                            if (TextUtils.isEmpty(stockName)) {
                                stockName = positionData.getSecuAbbr();
                                tv_stock_name.setText(stockName + "当前仓位：");
                            }
                            matchCount = 1;
                        }
                    }
                    // With no matching row the label is reset explicitly, so a value left from a
                    // previously selected comb is not kept.
                    if (matchCount == 0) tv_position.setText("0.00%");
                }
                JsonObject groupInfoJson = obj.get(AppUtils2.detailKey).getAsJsonObject();
                if (groupInfoJson != null) {
                    // Each field is overwritten only when the key is present and not JSON null;
                    // otherwise it keeps the value from an earlier response or its initial 0.
                    if (groupInfoJson.has("totalMarketValue") && !groupInfoJson.get("totalMarketValue").isJsonNull()) {
                        totalMarketValue = groupInfoJson.get("totalMarketValue").getAsDouble();//组合总资产
                    }
                    if (groupInfoJson.has("cashMarketValue") && !groupInfoJson.get("cashMarketValue").isJsonNull()) {
                        cashValue = groupInfoJson.get("cashMarketValue").getAsDouble();//现金市值（组合可用资产）
                    }
                    if (groupInfoJson.has("stockMarketValue") && !groupInfoJson.get("stockMarketValue").isJsonNull()) {
                        stockValue = groupInfoJson.get("stockMarketValue").getAsDouble();//股票市值
                    }
                    if (groupInfoJson.has("sellMarketValue") && !groupInfoJson.get("sellMarketValue").isJsonNull()) {
                        sellValue = groupInfoJson.get("sellMarketValue").getAsDouble();//卖出中的市值
                    }
                    if (groupInfoJson.has("remindFlag") && !groupInfoJson.get("remindFlag").isJsonNull()) {
                        remindFlag = groupInfoJson.get("remindFlag").getAsBoolean();
                    }
                    if (groupInfoJson.has("noSettleNum") && !groupInfoJson.get("noSettleNum").isJsonNull()) {
                        int noSettleNum = groupInfoJson.get("noSettleNum").getAsInt();
                    }
                    if (groupInfoJson.has("noDealNum") && !groupInfoJson.get("noDealNum").isJsonNull()) {
                        int noDealNum = groupInfoJson.get("noDealNum").getAsInt();//未成交委托笔数
                    }
                    if (groupInfoJson.has("buyMarketValue") && !groupInfoJson.get("buyMarketValue").isJsonNull()) {
                        buyValue = groupInfoJson.get("buyMarketValue").getAsDouble();//买入锁定的市值
                    }
                    if (groupInfoJson.has("positionRate") && !groupInfoJson.get("positionRate").isJsonNull()) {
                        positionRate = groupInfoJson.get("positionRate").getAsDouble();
                    }
                    if (groupInfoJson.has("industryType") && !groupInfoJson.get("industryType").isJsonNull()) {
                        industryType = groupInfoJson.get("industryType").getAsInt();
                    }
                    if (groupInfoJson.has("ableCombCapital") && !groupInfoJson.get("ableCombCapital").isJsonNull()) {
                        double ablePosition = groupInfoJson.get("ableCombCapital").getAsDouble();
                    }
                    if (groupInfoJson.has("freezeCombCapital") && !groupInfoJson.get("freezeCombCapital").isJsonNull()) {
                        freezeCapital = groupInfoJson.get("freezeCombCapital").getAsDouble();//冻结资金
                    }
                    if (groupInfoJson.has("maxPosition") && !groupInfoJson.get("maxPosition").isJsonNull()) {
                        maxPosition = groupInfoJson.get("maxPosition").getAsDouble();//最大仓位限制
                    }
                    if (groupInfoJson.has("floatContributeRate") && !groupInfoJson.get("floatContributeRate").isJsonNull()) {
                        double emergencyThreshold = groupInfoJson.get("floatContributeRate").getAsDouble();
                    }
                    if (groupInfoJson.has("floatContributeRateType") && !groupInfoJson.get("floatContributeRateType").isJsonNull()) {
                        int emergencySwitch = groupInfoJson.get("floatContributeRateType").getAsInt();
                    }
                    if (groupInfoJson.has("autoReduceOrderNum") && !groupInfoJson.get("autoReduceOrderNum").isJsonNull()) {
                        int emergencySoldCount = groupInfoJson.get("autoReduceOrderNum").getAsInt();
                    }
                    if (groupInfoJson.has("shortSelling") && !groupInfoJson.get("shortSelling").isJsonNull()) {
                        shortSelling = groupInfoJson.get("shortSelling").getAsInt();
                    }
                    if (groupInfoJson.has("isExcellentComb") && !groupInfoJson.get("isExcellentComb").isJsonNull()) {
                        excellentFlag = groupInfoJson.get("isExcellentComb").getAsInt();
                    }

                    // Available cash counts money from pending sells and excludes money locked by
                    // pending buys, e.g. 10000 cash, 2000 selling and 3000 buying give 9000.
                    cashValue = cashValue + sellValue - buyValue;
                }
                ArrayList<GroupPositionData> groupPositionDatas = (ArrayList<GroupPositionData>) groupPositions.clone();
                // The snapshot is taken only on a successful response, after `cashValue` has been
                // adjusted, so the snapshot cash is the adjusted figure.
                snapshotCash = cashValue;
                snapshotTotal = totalMarketValue;
                snapshotStock = stockValue;
                snapshotPositionRate = positionRate;
            }
        } catch (Exception e) {
        }
        // This check runs after the try block whatever the parse result, and `remindFlag` keeps
        // its last value, so a failed parse still shows the notice if an earlier response set the
        // flag.
        if (remindFlag) {
            CustomDialog.Builder b = new CustomDialog.Builder(context);
            b.setTitle("提示");
            b.setMessage("组合按照下单至收盘的成交量加权平均成交价成交（即VWAP），您的订单将在交易日18:00-19:00左右进行清算，盘中订单5min内可撤，盘后订单随时可撤");
            b.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.setSingleButtonMode();
            b.showDialog();
        }
    }

    /**
     * Concatenates the item lists of all groups into `positionDetails`, skipping groups whose
     * items are null. A null argument returns at once and leaves the old rows in place.
     */
    public final void flattenPositions(ArrayList<GroupPositionData> groupPositions) {
        if (groupPositions == null) return;
        if (positionDetails != null) positionDetails.clear();
        else positionDetails = new ArrayList<>();

        for (int i = 0; i < groupPositions.size(); i++) {
            if (groupPositions.get(i).getItems() != null) {
                positionDetails.addAll(groupPositions.get(i).getItems());
            }
        }
    }

    /**
     * Empty; a failed comb-list request leaves the comb label, `combList` and `selectedComb` as
     * they were.
     */
    public final void handleCombListError(VolleyError requestError) {
    }

    /**
     * Requests the per-stock position limit of `selectedComb`; the callers issue it only for combs
     * whose khbz is 1. Does nothing when no comb is selected.
     */
    public final void fetchPositionLimit() {
        if (selectedComb == null) return;
        Map m = new HashMap();
        m.put("combId", selectedComb.getCombId());
        m.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(m));
        // On failure the error is only printed, and `maxStockRate` keeps its old value.
        RequestHelper.requestSimple("/comb/check/type/getCombPositionLimit.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest responseData) {
                        handlePositionLimit(responseData);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError requestError) {
                        requestError.printStackTrace();
                    }
                });
    }

    /**
     * 获取组合信息
     */
    public void fetchMyCombList() {
        // Without a token no request is sent, so the dialog stays with an empty comb label and
        // `matchCount` 0.
        if (TextUtils.isEmpty(AppUtils2.token)) return;
        JsonObject obj = new JsonObject();
        obj.addProperty("token", AppUtils2.token);
        // `innerCode` is included so the response detail describes this stock; onCombListLoaded
        // parses that detail into `stockBaseData`.
        obj.addProperty("innerCode", innerCode);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(obj));
        params.put(AppUtils2.actionCodeKey,
                UserActionCode.RequestActionCode.GET_GROUP_POSITION_INFO_GROUP_POSITION_DETAIL_FRAG.requestActionCode);
        RequestHelper.requestSimple("/simulationComb/getMySimulationCombList.do", params, null, (responseData) -> {
            onCombListResponse(responseData);
        }, (requestError) -> {
            onCombListError(requestError);
        });
    }

    /**
     * Stores the maxStockPosition of the limit response in `maxStockRate`; other fields are read
     * without being kept. A parse failure is swallowed and leaves the previous limit.
     */
    public final void handlePositionLimit(ConfirmRequest responseData) {
        try {
            JsonObject obj = JsonUtils.getGson().fromJson(responseData.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                JsonObject infoJson = obj.get(AppUtils2.detailKey).getAsJsonObject();
                if (infoJson != null) {
                    if (infoJson.has("minStockPosition") && !infoJson.get("minStockPosition").isJsonNull()) {
                        double minStockRate = infoJson.get("minStockPosition").getAsDouble();
                    }
                    if (infoJson.has("maxStockPosition") && !infoJson.get("maxStockPosition").isJsonNull()) {
                        maxStockRate = infoJson.get("maxStockPosition").getAsDouble();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles the comb-list response. It sets up the comb label and its dropdown arrow, chooses
     * `selectedComb`, starts the limit and component requests for it, and parses the response
     * detail into `stockBaseData`. Exceptions are swallowed, so a malformed response can leave any
     * of these steps undone.
     */
    public final void onCombListLoaded(ConfirmRequest responseData) {
        try {
            JsonObject obj = JsonUtils.getGson().fromJson(responseData.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                JsonArray jsonArray = obj.get(AppUtils2.listKey).getAsJsonArray();
                combList = JsonUtils.parseList(jsonArray, MyCombInfo.class);
                // With zero or one comb there is nothing to switch to, so the arrow is removed and
                // the label does not react to taps; two or more combs get the arrow and a
                // clickable label.
                if (combList == null || combList.size() <= 0) {
                    tv_comb.setCompoundDrawables(null, null, null, null);
                    tv_comb.setClickable(false);
                } else {
                    if (combList.size() == 1) {
                        tv_comb.setCompoundDrawables(null, null, null, null);
                        tv_comb.setClickable(false);
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_triangle_down);
                        // setCompoundDrawables draws the drawable at its own bounds, so the bounds
                        // must be set first or the arrow has no size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_comb.setCompoundDrawables(null, null, drawable, null);
                        tv_comb.setClickable(true);
                    }
                    // The last comb whose id equals the preset wins. If none matches,
                    // `selectedComb` keeps any earlier choice, and only a null falls back to the
                    // first comb.
                    if (presetCombId != 0) {
                        for (MyCombInfo simulationComb : combList) {
                            if (simulationComb.getCombId() == presetCombId) {
                                selectedComb = simulationComb;
                            }
                        }
                    }
                    if (selectedComb == null) selectedComb = combList.get(0);
                    // Only khbz 1 combs load a per-stock limit; the others use the fixed 20% or
                    // 30% checks in the buy paths.
                    if (selectedComb.getKhbz() == 1) fetchPositionLimit();
                    tv_comb.setText(selectedComb.getCombName());

                    // Must follow the assignment of `selectedComb`, since fetchCombComponents
                    // reads its id.
                    fetchCombComponents();
                }
                // Parsed in every successful response, even with an empty comb list. In that case
                // no component request is made, so `selectedPosition` stays this row and
                // `matchCount` stays 0.
                JsonObject groupInfoJson = obj.get(AppUtils2.detailKey).getAsJsonObject();
                if (groupInfoJson != null) {
                    String groupInfo = JsonUtils.toJsonString(groupInfoJson);
                    stockBaseData = JsonUtils.parseObject(groupInfo, GroupPositionDetailData.class);
                    selectedPosition = stockBaseData;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the holdings and fund details of `selectedComb` for `innerCode`; the response goes
     * to onPositionsLoaded. Precondition: `selectedComb` is non-null.
     */
    public final void fetchCombComponents() {
        JsonObject obj = new JsonObject();
        obj.addProperty("combId", selectedComb.getCombId());
        obj.addProperty("innerCode", innerCode);
        obj.addProperty("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(obj));
        params.put(AppUtils2.actionCodeKey,
                UserActionCode.RequestActionCode.GET_GROUP_POSITION_INFO_GROUP_POSITION_DETAIL_FRAG.requestActionCode);
        RequestHelper.requestSimple("/simulationComb/getSimulationCombComponentByInnerCode.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest responseData) {
                        onPositionsLoaded(responseData);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError requestError) {
                        onPositionsError(requestError);
                    }
                });
    }

    /**
     * Empty; a failed component request keeps the previous positions, figures and labels.
     */
    public void onPositionsError(VolleyError requestError) {

    }

    /**
     * Sums the position rates of rows that belong to groups of other industries. This happens only
     * when the comb's industry code passes isSpecialIndustry and is not 510000; otherwise the
     * result is 0. Rows of market type 4, 5 or 7 are skipped. Example: groups with industry codes
     * equal to the comb's and different from it, the latter holding rows of rate 0.1 (type 1) and
     * 0.05 (type 5), give 0.1. The sum is accumulated in a float.
     */
    public final float getOtherIndustryRate() {
        float otherRate = 0;
        for (int i = 0; i < groupPositions.size(); i++) {
            GroupPositionData modelEntity = groupPositions.get(i);
            // This test depends only on `selectedComb`, so it gives the same answer for every
            // group.
            if (AppUtils2.isSpecialIndustry(selectedComb.getIndustryCode())) {
                if (selectedComb.getIndustryCode() != 510000) {
                    if (modelEntity.getItems() != null && modelEntity.getIndustryCode() != selectedComb.getIndustryCode()) {
                        for (int j = 0; j < modelEntity.getItems().size(); j++) {
                            GroupPositionDetailData gpModel = modelEntity.getItems().get(j);
                            if (gpModel.getMarketType() != 4 && gpModel.getMarketType() != 5 && gpModel.getMarketType() != 7) {
                                otherRate += gpModel.getPositionRate();
                            }
                        }
                    }
                }
            }
        }
        return otherRate;
    }

    @Override
    public View onCreateView() {
        // setupWindow needs only the dialog's window, not the inflated view, so it can run here
        // before the view is returned.
        contentView = View.inflate(context, R.layout.dialog_comb_adjust, null);
        setupWindow();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        // Runs before the dialog is shown, so the setters must have been called already:
        // `innerCode`, `stockName` and `presetCombId` are read here and by the requests started
        // here.
        widthScale(1.0f);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Binding precedes the request because the response handlers write to `tv_comb`,
        // `tv_position` and `tv_stock_name`.
        ButterKnife.bind(this, contentView);
        fetchMyCombList();
        if (!TextUtils.isEmpty(stockName)) {
            tv_stock_name.setText(stockName + "当前仓位：");
        }
    }

    @OnClick({R.id.tv_comb, R.id.tv_duijia, R.id.tv_jianhang, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comb:
                showCombSelector();
                break;
            case R.id.tv_duijia:
                // Selling needs a holding, so with `matchCount` 0 only a toast is shown and the
                // dialog stays open.
                if (matchCount == 0) {
                    ToastHelper.showToast(context, "目前仓位为0，不能减仓", 3000);
                    return;
                }
                if (selectedPosition != null) {
                    dismiss();
                    trySellStock(selectedPosition);
                }
                break;
            case R.id.tv_jianhang:
                // Without a holding, this button starts the add-stock flow with the fallback row
                // instead of the buy flow.
                if (matchCount == 0) {
                    dismiss();
                    onAddStockClick(selectedPosition);
                    return;
                }
                if (selectedPosition != null) {
                    dismiss();
                    tryBuyStock(selectedPosition);
                }
                break;
            case R.id.iv_close_dialog:
                dismiss();
                break;
        }
    }

    /**
     * Entry for a stock the comb does not hold. A null row does nothing, and a row with banFlag 1
     * only shows a notice. An industry mismatch asks for confirmation before showBuyStock; a match
     * goes straight to it.
     */
    public final void onAddStockClick(GroupPositionDetailData stockData) {
        if (stockData != null) {
            if (stockData.getBanFlag() == 1) {
                CustomDialog.Builder b = new CustomDialog.Builder(context);
                b.setTitle(R.string.tradint_detail);
                b.setMessage(R.string.position_finish_notice);
                b.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                b.showDialog();
            } else {
                if (isNotSameIndustry(stockData)) {
                    String editText = "";
                    // The positive button gets an empty label for the two mismatch cases involving
                    // industry code 26, and the no-enough-position notice in every other mismatch.
                    if ((selectedComb.getIndustryCode() == 26 && stockData.getIndustryCode() != 26)
                            || (AppUtils2.isSpecialIndustry(selectedComb.getIndustryCode()) && stockData.getIndustryCode() == 26))
                        editText = "";
                    else editText = context.getResources().getString(R.string.no_enough_position_notice);
                    AddStockTipDialog.Builder b = new AddStockTipDialog.Builder(context);
                    b.setTitle(R.string.tradint_detail);
                    b.setMessage("该股票不属于" + selectedComb.getIndustryName());
                    // Confirming proceeds to showBuyStock despite the mismatch; the negative
                    // button only closes the tip.
                    b.setPositiveButton(editText, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            showBuyStock(stockData);
                            dialog.dismiss();
                        }
                    });
                    b.setNegativeButton(R.string.later, null);
                    b.show3();
                } else {
                    showBuyStock(stockData);
                }
            }
        }
    }

    /**
     * Decides whether the stock counts as outside the comb's industry. The checks run in order. A
     * comb coded 26 with a stock not coded 26 is a mismatch, as is a comb passing
     * isSpecialIndustry with a stock coded 26. After that, a comb of industry type 2 is never a
     * mismatch, and neither are stocks of market type 5, 7 or 3. Finally, a stock whose code is
     * neither 510000 nor the comb's is a mismatch. Example: comb 12 and stock 34 of market type 1
     * give true; the same stock with code 510000 gives false.
     */
    public final boolean isNotSameIndustry(GroupPositionDetailData stockData) {
        if (selectedComb.getIndustryCode() == 26 && stockData.getIndustryCode() != 26) {
            return true;
        } else if (AppUtils2.isSpecialIndustry(selectedComb.getIndustryCode()) && stockData.getIndustryCode() == 26) {
            return true;
        }
        if (selectedComb.getIndustryType() == 2) return false;

        if (stockData.getMarketType() == 5 || stockData.getMarketType() == 7 || stockData.getMarketType() == 3)
            return false;
        if (stockData.getIndustryCode() != 510000 && selectedComb.getIndustryCode() != stockData.getIndustryCode())
            return true;
        return false;
    }

    @SuppressLint("StringFormatMatches")
    public final void showBuyStock(GroupPositionDetailData stockData) {
        if (stockData == null) {
            // With no row at all, a minimal row is built from the dialog's stock id and name, so
            // the page still knows which stock to add.
            stockData = new GroupPositionDetailData();
            stockData.setInnerCode(innerCode);
            stockData.setSecuAbbr(stockName);
        }
        // Refreshes the row's values from the first flattened position with the same stock id; the
        // loop stops at that match.
        for (int i = 0; i < positionDetails.size(); i++) {
            if (positionDetails.get(i).getInnerCode() == stockData.getInnerCode()) {
                stockData.setMarketValue(positionDetails.get(i).getMarketValue());//股票市值
                stockData.setOrderValue(positionDetails.get(i).getOrderValue());//委托市值
                stockData.setPositionRate(positionDetails.get(i).getPositionRate());//仓位占比
                stockData.setBuyValue(positionDetails.get(i).getBuyValue());//买入中的市值
                break;
            }
        }

        // 风控检查本地
        if (selectedComb.getKhbz() == 1) {
            // For khbz 1 combs this path compares against the limit in the global user info, not
            // against `maxStockRate` loaded by fetchPositionLimit.
            if (stockData.getPositionRate() >= AppUtils2.userInfo.checkInfo.maxStockPosition) {
                Toast.makeText(context, String.format(context.getResources().getString(R.string.max_position_border_check), AppUtils2.userInfo.checkInfo.maxStockPosition), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            /**
             * 统一仓位限制
             */
            if (!AppUtils2.isSpecialIndustry(selectedComb.getIndustryCode())) {
                /**
                 * 单票仓位限制为20%
                 */
                if (stockData.getPositionRate() >= 0.2) {
                    // The comparison is inclusive, so a rate of exactly 0.2 is already refused;
                    // the special-industry branch below does the same at 0.3.
                    Toast.makeText(context, R.string.max_position_border_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                /**
                 * 特殊行业组合，单票仓位限制为30%
                 */
                if (stockData.getPositionRate() >= 0.3) {
                    Toast.makeText(context, R.string.old_max_position_border_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Change type 1 is the value the buy paths pass; trySellStock passes -1.
        Bundle bundle = new Bundle();
        bundle.putParcelable(GroupStockTunePositionFrag.keyPositionStockData, stockData);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionChangeType, 1);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionIsFromSearch, 1);
        bundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, String.valueOf(totalMarketValue));
        bundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, String.valueOf(stockValue));
        bundle.putString(GroupStockTunePositionFrag.keyPositionCash, String.valueOf(cashValue));
        bundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, positionRate);
        bundle.putInt(GroupStockTunePositionFrag.keyPositionCheckFlag, selectedComb.getKhbz());

        bundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, selectedComb.getIndustryCode());
        bundle.putInt(GroupStockTunePositionFrag.keyGroupStockMarketType, stockData.getMarketType());
        bundle.putString(GroupStockTunePositionFrag.keyGroupStockExpiringDate, stockData.getExpiringDate());
        bundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, selectedComb.getIndustryName());
        // 0 unless the comb's industry qualifies, as worked out in getOtherIndustryRate.
        float currPosition = getOtherIndustryRate();
        bundle.putFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent, currPosition);

        bundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, selectedComb.getCombId());
        bundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, excellentFlag);
        bundle.putInt(GroupStockTunePositionFrag.keyGroupDetailIndustryType, selectedComb.getIndustryType());
        bundle.putInt(GroupStockTunePositionFrag.keyGroupHideFlag, selectedComb.getHideFlag());
        bundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSelling);
        // The arguments are handed over through the current fragment's saved args, and this must
        // happen before the replacement starts.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupStockTunePositionFrag(), AppUtils2.defaultAnim);
    }

    /**
     * Opens the tune page in buy mode for a held stock. Checks run in order: ban notice, available
     * cash, the per-stock limit, then the row's buyValue; the first failure shows a message and
     * stops. A null argument is not guarded, and the clone call would throw.
     */
    public final void tryBuyStock(GroupPositionDetailData stockData) {
        GroupPositionDetailData tempData = null;
        try {
            // The bundle carries the clone rather than `selectedPosition` itself; if cloning
            // fails, nothing is opened.
            tempData = (GroupPositionDetailData) stockData.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }

        // The ban flag is read from the original row; the clone is used from the limit checks
        // onward.
        if (stockData.getBanFlag() == 1) {
            CustomDialog.Builder b = new CustomDialog.Builder(context);
            b.setTitle(context.getResources().getString(R.string.tradint_detail));
            b.setMessage(context.getResources().getString(R.string.position_finish_tips));
            b.setPositiveButton(context.getResources().getString(R.string.i_know), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.showDialog();
            return;
        }

        // This check uses the adjusted `cashValue` (cash plus selling minus buying), so pending
        // buys can exhaust it even when raw cash is positive.
        if (cashValue <= 0) {
            Toast.makeText(getContext(), R.string.position_no_enough, Toast.LENGTH_SHORT).show();
            return;
        }

        if (selectedComb.getKhbz() == 1) {// 单票仓位
            // A khbz 1 comb whose limit has not loaded, or came back as 0, skips the per-stock
            // check entirely. Example: limit 0.15 and rate 0.15 are refused.
            if (maxStockRate > 0) {
                if (tempData.getPositionRate() >= maxStockRate) {
                    Toast.makeText(context, String.format(context.getResources().getString(R.string.max_position_border_check),
                            AppUtils2.decimalFormat.format(maxStockRate)), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {// 统一仓位限制
            if (!AppUtils2.isSpecialIndustry(selectedComb.getIndustryCode())) {
                if (tempData.getPositionRate() >= 0.2) {//单票仓位限制为20%
                    Toast.makeText(context, R.string.max_position_border_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {//特殊行业组合，单票仓位限制为30%
                if (tempData.getPositionRate() >= 0.3) {
                    Toast.makeText(context, R.string.old_max_position_border_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        if (tempData.getBuyValue() <= 0) {
            Toast.makeText(context, R.string.detail_no_money, Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike showBuyStock, this sends the snapshot figures and marks the stock as already held
        // and not from search.
        Bundle mBundle = new Bundle();
        mBundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, selectedComb.getCombId());
        mBundle.putParcelable(GroupStockTunePositionFrag.keyPositionStockData, tempData);
        mBundle.putInt(GroupStockTunePositionFrag.keyPositionChangeType, 1);
        mBundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);
        mBundle.putInt(GroupStockTunePositionFrag.keyPositionIsFromSearch, 0);
        mBundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, snapshotTotal + "");
        mBundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, snapshotStock + "");
        mBundle.putString(GroupStockTunePositionFrag.keyPositionCash, snapshotCash + "");
        mBundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, snapshotPositionRate);
        mBundle.putInt(GroupStockTunePositionFrag.keyPositionIsHadPosition, 1);

        mBundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, excellentFlag);
        mBundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, selectedComb.getIndustryCode());
        mBundle.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, selectedComb.getIndustryName());
        mBundle.putInt(GroupStockTunePositionFrag.keyPositionCheckFlag, selectedComb.getKhbz());
        mBundle.putInt(GroupStockTunePositionFrag.keyGroupStockMarketType, tempData.getMarketType());
        mBundle.putString(GroupStockTunePositionFrag.keyGroupStockExpiringDate, tempData.getExpiringDate());
        mBundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, selectedComb.getIndustryName());
        float currPosition = getOtherIndustryRate();
        mBundle.putFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent, currPosition);

        // This path takes the industry type from the positions response and adds the max position
        // and frozen capital, which showBuyStock does not send.
        mBundle.putInt(GroupStockTunePositionFrag.keyGroupDetailIndustryType, industryType);
        mBundle.putDouble(GroupStockTunePositionFrag.keyGroupMaxPosition, maxPosition);
        mBundle.putDouble(GroupStockTunePositionFrag.keyGroupFreezeValue, freezeCapital);
        mBundle.putInt(GroupStockTunePositionFrag.keyGroupHideFlag, selectedComb.getHideFlag());
        mBundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSelling);

        WYResearchActivity.instance.currentFragment.setSavedArgs(mBundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupStockTunePositionFrag(), AppUtils2.defaultAnim);
    }

    /**
     * 卖出股票的点击事件
     */
    public final void trySellStock(GroupPositionDetailData stockData) {
        // Opens the tune page in sell mode for a held stock, after checking that the cloned row
        // has a positive sellValue. The bundle mirrors the buy bundle except for change type -1,
        // and it leaves out the industry type, max position and frozen capital.
        GroupPositionDetailData tempData = null;
        try {
            tempData = (GroupPositionDetailData) stockData.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return;
        }
        // A row with nothing sellable, zero or below, stops here with a toast, even though this
        // dialog has already been dismissed.
        if (tempData.getSellValue() <= 0) {
            Toast.makeText(getContext(), R.string.detail_no_sell_money, Toast.LENGTH_SHORT).show();
            return;
        }

        Bundle mBundle = new Bundle();
        mBundle.putLong(GroupStockTunePositionFrag.keyPositionGroupId, selectedComb.getCombId());
        mBundle.putParcelable(GroupStockTunePositionFrag.keyPositionStockData, tempData);
        mBundle.putInt(GroupStockTunePositionFrag.keyPositionChangeType, -1);
        mBundle.putInt(GroupStockTunePositionFrag.keyPositionPageSource, 1);
        mBundle.putInt(GroupStockTunePositionFrag.keyPositionIsFromSearch, 0);
        mBundle.putString(GroupStockTunePositionFrag.keyPositionTotalMv, snapshotTotal + "");
        mBundle.putString(GroupStockTunePositionFrag.keyPositionPositionMv, snapshotStock + "");
        mBundle.putString(GroupStockTunePositionFrag.keyPositionCash, snapshotCash + "");
        mBundle.putDouble(GroupStockTunePositionFrag.keyPositionPositionRate, snapshotPositionRate);

        mBundle.putInt(GroupStockTunePositionFrag.keyPositionIsHadPosition, 1);
        mBundle.putInt(GroupStockTunePositionFrag.keyGroupExcellent, excellentFlag);

        mBundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, selectedComb.getIndustryCode());
        mBundle.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, selectedComb.getIndustryName());

        mBundle.putInt(GroupStockTunePositionFrag.keyPositionCheckFlag, selectedComb.getKhbz());
        mBundle.putInt(GroupStockTunePositionFrag.keyGroupStockMarketType, tempData.getMarketType());
        mBundle.putString(GroupStockTunePositionFrag.keyGroupStockExpiringDate, tempData.getExpiringDate());
        mBundle.putString(GroupStockTunePositionFrag.keyGroupDetailIndustryName, selectedComb.getIndustryName());
        float currPosition = getOtherIndustryRate();
        mBundle.putFloat(GroupStockTunePositionFrag.keyGroupDetailCurrentPercent, currPosition);
        mBundle.putInt(GroupStockTunePositionFrag.keyGroupHideFlag, selectedComb.getHideFlag());
        mBundle.putInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag, shortSelling);

        WYResearchActivity.instance.currentFragment.setSavedArgs(mBundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupStockTunePositionFrag(), AppUtils2.defaultAnim);
    }

    /**
     * The setters take effect only if called before the dialog is shown, since setUiBeforShow and
     * the requests it starts read these fields.
     */
    public void setPresetCombId(long presetCombId) {
        this.presetCombId = presetCombId;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Opens the comb picker, created once and reused. Picking a comb makes it `selectedComb` and
     * reloads its limit, for khbz 1, and its components, which resets `matchCount`, the position
     * label and the fund figures.
     */
    public final void showCombSelector() {
        if (combSelectDialog == null) combSelectDialog = new SelectMyCombDialog(getContext());
        // Set on every call because onCombListLoaded replaces `combList` with a new list rather
        // than updating the old one.
        combSelectDialog.setCombs(combList);
        combSelectDialog.setListener(new SelectMyCombDialog.ItemSelectListener() {
            @Override
            public void onCombSelected(MyCombInfo selectComb) {
                selectedComb = selectComb;
                tv_comb.setText(selectComb.getCombName());
                if (selectedComb.getKhbz() == 1) fetchPositionLimit();
                fetchCombComponents();
            }
        });
        combSelectDialog.show();
    }

    /**
     * Called from onCreateView. It pins the window to the bottom edge, removes the decor padding,
     * and makes the window full width with content height, so the sheet spans the screen.
     */
    public final void setupWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
