/*
 * Lets the user retune every holding of a simulated portfolio on one screen and submit the changes
 * as one batch of buy and sell orders. Holdings come either from the argument bundle or from the
 * components request. originalStockList keeps them as the baseline, while stockList holds clone()
 * copies that the row callbacks edit. Each typed rate is checked by calculateAllowedRate against a
 * per-stock cap and against the room the other rows and frozen cash leave, and totalPositionRate
 * is kept in step as a percentage. A slide-up panel collects a reason and an optional linked
 * report per stock; on save or back, buildOrderList compares working rows with the baseline by
 * innerCode, and submitOrders posts the result.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.GroupPositionData;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.StockTunePositionInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.calendar.fragment.KeyboardHeightProvider;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.dialog.DirectionSelectDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.parser.ScreenUtil;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import app.callback2.InputChangeListener;
import app.callback2.SelectionListener;
import app.group.adapter2.GroupPositionAdapter4;
import app.research.fragment.GroupStockSearchFrag;
import app.research.fragment.WebDetailFragment;
import app.media.ToastUtils;

/**
 * Serves as the row listener handed to GroupPositionAdapter4 (InputChangeListener) and as the
 * report picker's callback (SelectionListener), so row edits and report choices flow back into
 * this fragment's fields.
 */
public class GroupBatchTunePositionFrag extends ResearchBaseFragment implements InputChangeListener, SelectionListener {
    @BindView(R.id.ed_reason)
    public EditText ed_reason;
    @BindView(R.id.ll_report)
    public LinearLayout ll_report;
    @BindView(R.id.ll_popup)
    public LinearLayout ll_popup;
    @BindView(R.id.ll_no_stock)
    public LinearLayout ll_no_stock;
    @BindView(R.id.ll_bottom_bar)
    public LinearLayout ll_bottom_bar;
    @BindView(R.id.list_stock)
    public RecyclerView list_stock;
    @BindView(R.id.rl_has_stock_add)
    public RelativeLayout rl_has_stock_add;
    @BindView(R.id.rl_title_bar)
    public RelativeLayout rl_title_bar;
    @BindView(R.id.tv_capital)
    public TextView tv_capital;
    @BindView(R.id.tv_total_position)
    public TextView tv_total_position;
    @BindView(R.id.tv_direction)
    public TextView tv_direction;
    @BindView(R.id.tv_reason_title)
    public TextView tv_reason_title;
    @BindView(R.id.tv_report_title)
    public TextView tv_report_title;
    @BindView(R.id.tv_reason_input_count)
    public TextView tv_reason_input_count;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_value)
    public TextView tv_value;
    @BindView(R.id.tv_freeze_cash)
    public TextView tv_freeze_cash;
    @BindView(R.id.fl_reason)
    public FrameLayout fl_reason;
    @BindView(R.id.fl_root)
    public FrameLayout fl_root;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.view_bg)
    public View view_bg;
    public GroupPositionAdapter4 stockAdapter;
    /**
     * Only the value 1 changes the screen: initViews32 then calls showDirectionMode, which shows
     * the direction column and puts the adapter into edit mode.
     */
    public int openMode;//0常规调仓，1方向调仓
    /**
     * Sum of all row rates in percent (0 to 100). Each GroupPositionDetailData keeps its own rate
     * as a fraction, so a row at 0.25 contributes 25 here; every update multiplies or divides by
     * 100 to cross between the two units.
     */
    public float totalPositionRate;
    public String groupId = "";
    public String groupName = "";
    /**
     * Portfolio capital. Row rates multiply it into order values, and dividing by 10000 gives the
     * figures shown with the 万 suffix in the header and in the value popup.
     */
    public double capital;
    /**
     * Cash held back from trading. When positive, calculateRemainingPosition lowers the 100%
     * ceiling by freezeCash / capital, so frozen money cannot be assigned to stocks.
     */
    public double freezeCash = 0;
    /**
     * Working copy the adapter shows and the rate callbacks edit; on save it is compared with
     * originalStockList to work out orders.
     */
    public ArrayList<GroupPositionDetailData> stockList = new ArrayList<>();
    /**
     * Baseline holdings as loaded. buildOrderList and the adapter (via setPositions) read it but
     * never change its rates, so any difference from stockList counts as a pending trade.
     */
    public ArrayList<GroupPositionDetailData> originalStockList = new ArrayList<>();
    public GroupDetailNewInfo groupDetail;
    /**
     * Rate field that currently has focus, set by onRateChanged. Back, save and list taps first
     * clear this field's focus and hide the keyboard instead of doing their normal action. It is
     * reset to null only in onQuantityChanged.
     */
    public EditText focusedEditText;
    /**
     * Created in initViews32 and used only to hide the value popup after a delay; onViewReleased
     * drops its pending callbacks.
     */
    public Handler handler18;
    /**
     * Per-stock limits as fractions, replaced by handlePositionLimit when the server sends them.
     * Only maxStockPosition feeds calculateAllowedRate; both are shown in the tip text.
     */
    public double minStockPosition = 0;
    public double maxStockPosition = 1;
    /**
     * Explanation dialog cached by showExplanationDialog so repeated help taps reuse one instance.
     */
    public CustomDialog dialog;
    /**
     * Row whose reason panel is open. Reason saves, report selection and report removal all write
     * into this object.
     */
    public GroupPositionDetailData currentDetail;
    public boolean submitting = false;// 防重复提交标志
    public boolean hasExistingPositions = false; // 持仓列表是否由参数传入
    public KeyboardHeightProvider keyboardHeightProvider;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_group_batch_tune_position);
        // Binding has to follow inflateContent, because ButterKnife looks up the @BindView ids
        // inside contentView.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // Restores every input from the bundle before the base class runs. A key that is missing
        // leaves its field at its default. A number string that fails to parse is only printed, so
        // the field keeps its earlier value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyPositionTotalMv)) {
                // The string stored under this key is kept in groupId and also parsed into
                // capital; if parsing fails, capital stays 0.
                groupId = savedInstanceState.getString(GroupStockTunePositionFrag.keyPositionTotalMv);
                try {
                    this.capital = Double.parseDouble(groupId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyPositionPositionMv)) {
                String term = savedInstanceState.getString(GroupStockTunePositionFrag.keyPositionPositionMv);
            }

            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyPositionPositionRate)) {
                // The bundle holds the rate as a fraction and the field holds percent: 0.45
                // becomes 45.
                double positionRate = savedInstanceState.getDouble(GroupStockTunePositionFrag.keyPositionPositionRate);
                totalPositionRate = (float) positionRate * 100;
            }

            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyPositionCash)) {
                groupName = savedInstanceState.getString(GroupStockTunePositionFrag.keyPositionCash);
                try {
                    double groupTunePositionCash = Double.parseDouble(groupName);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyGroupDetailIndustryType)) {
                int keyGroupDetailIndustryType = savedInstanceState.getInt(GroupStockTunePositionFrag.keyGroupDetailIndustryType);
            }
            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyGroupStockMarketType)) {
                int keyGroupStockMarketType = savedInstanceState.getInt(GroupStockTunePositionFrag.keyGroupStockMarketType);
            }

            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyGroupDetailIndustryName)) {
                String keyGroupDetailIndustryName = savedInstanceState.getString(GroupStockTunePositionFrag.keyGroupDetailIndustryName);

            }
            if (savedInstanceState.containsKey(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE)) {
                int industryType = savedInstanceState.getInt(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE);
            }
            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyGroupMaxPosition)) {
                double keyGroupMaxPosition = savedInstanceState.getDouble(GroupStockTunePositionFrag.keyGroupMaxPosition);
            }
            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyGroupFreezeValue)) {
                // Frozen cash arrives as a double and is used as-is by calculateRemainingPosition
                // and the header text.
                freezeCash = savedInstanceState.getDouble(GroupStockTunePositionFrag.keyGroupFreezeValue);
            }
            if (savedInstanceState.containsKey("key_group_detail")) {
                this.groupDetail = (GroupDetailNewInfo) savedInstanceState.getSerializable("key_group_detail");
            }

            // A bundle that carries a stock list marks the holdings as passed in. initViews32 then
            // skips requestComponents and may jump straight to the add-stock page when the list is
            // empty.
            if (savedInstanceState.containsKey(GroupStockSearchFrag.KEY_STOCK_DATA_LIST)) {
                hasExistingPositions = true;
                this.originalStockList = savedInstanceState.getParcelableArrayList(GroupStockSearchFrag.KEY_STOCK_DATA_LIST);
                if (stockList == null) {
                    stockList = new ArrayList<>();
                }
                stockList.clear();
                // Each baseline entry gets its own clone in stockList, so edits happen on copies
                // and buildOrderList still has the untouched baseline. An entry whose clone throws
                // is printed and left out of stockList but stays in the baseline.
                for (GroupPositionDetailData detailData : originalStockList) {
                    try {
                        stockList.add((GroupPositionDetailData) detailData.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                if (stockList.size() > 0) {
                    for (GroupPositionDetailData detailData : stockList) {
                        // Records the starting rate on each working copy so the row can show it
                        // next to the rate being edited.
                        detailData.setOriginalPositionRate(detailData.getPositionRate());
                    }
                }
            }
            if (savedInstanceState.containsKey(GroupStockTunePositionFrag.keyGroupShortSellingFlag)) {
                // The direction-mode switch arrives under keyGroupShortSellingFlag; 1 turns on
                // showDirectionMode in initViews32.
                openMode = savedInstanceState.getInt(GroupStockTunePositionFrag.keyGroupShortSellingFlag);
            }
        }
        super.restorePendingLogs(savedInstanceState);
    }

    @Override
    public void onPriceChanged(int iGroup, EditText editText) {
        try {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                return;
            }
            float rate = Float.parseFloat(editText.getText().toString());
            // A zero rate is always within limits, so only the popup is shown; it reads "0万"
            // because 0 * capital is 0.
            if (rate == 0) {
                // Money in units of ten thousand, cut to an int: rate 5 with capital 1,000,000
                // gives 5 * 1,000,000 / 100 / 10000 = 5, shown as "5万".
                int money = (int) (rate * capital / 100 / 10000);
                String moneyStr = money + "万";
                showPopup(editText, moneyStr);
                return;
            }
            float rateValue = 0;
            // restRate starts as the full total and is reduced only when the row exists, so for an
            // unknown index the typed value is checked against everything already assigned.
            float restRate = totalPositionRate;
            float maxAmount;
            if (iGroup < 0) return;

            if (stockList.size() > iGroup && stockList.get(iGroup) != null) {
                int money = (int) (rate * capital / 100 / 10000);
                String moneyStr = money + "万";
                showPopup(editText, moneyStr);
                GroupPositionDetailData detailData = stockList.get(iGroup);
                rateValue = detailData.getPositionRate();
                // Takes this row's current share out of the total so the check compares the new
                // value with what the other rows use. Example: total 60, row 0.20 gives restRate
                // 60 - 20 = 40.
                restRate = subtractFloat(totalPositionRate, multiplyFloat(rateValue, 100));
            }

            // Re-entering the row's existing value counts as valid even if limits have tightened
            // since. 101 is the "no limit hit" sentinel that calculateAllowedRate also returns.
            if (rate== multiplyFloat(rateValue,100)) {
                maxAmount=101;
            }else {
                maxAmount = calculateAllowedRate(rate, restRate);
            }
            if(maxAmount!=101) {
                String strValue = NumberFormatter.floatToPlainString(maxAmount);
                Context context = getContext();
                ToastHelper.showToast(context, "最大持仓" + strValue + "%", 3000);
                // Writing the capped value back puts the cursor at its end, so typing carries on
                // after the corrected number.
                editText.setText(strValue);
                editText.setSelection(strValue.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onQuantityChanged(int iGroup, EditText editText) {
        if (iGroup < 0) return;
        this.focusedEditText = null;
        if (fl_reason.getVisibility() == View.GONE) {
            onAmountChanged(iGroup, editText);
        } else if (fl_reason.getVisibility() == View.VISIBLE) {
            editText.setText("");
        }
    }

    @Override
    public void onRateChanged(int iGroup, EditText editText) {
        this.focusedEditText = editText;
    }

    /**
     * Returns the highest percent the row may take, or 101 when inputValue is allowed. Limits are
     * checked in order: the per-stock cap (30 or 20 when checkFlag is 0, otherwise
     * maxStockPosition * 100), then a full portfolio, then room left after restRate. Example:
     * checkFlag 0, standard industry, input 25 gives 20. Input 18 with restRate 85 and no frozen
     * cash gives 100 - 85 = 15. Input 10 in the same case gives 101. It dereferences groupDetail,
     * so a group must have been restored first.
     */
    public final float calculateAllowedRate(float inputValue, float restRate) {
        if (groupDetail.getCheckFlag() == 0) {
            if (AppUtils2.hasHigherPositionLimit(groupDetail.getIndustryCode())) {
                if (inputValue > 30) {
                    return 30;
                }
            } else {
                if (inputValue > 20) {
                    return 20;
                }
            }
        } else {
            if(inputValue>multiplyFloat((float)maxStockPosition,100)){
                return  multiplyFloat((float)maxStockPosition,100);
            }
        }
        // When the other rows already use 100% or more, nothing is left, so the row is capped at
        // 0.
        if (restRate >= 100) {
            return 0;
        }
        float canSubMax = calculateRemainingPosition();
        if (inputValue > subtractFloat(canSubMax,restRate)) {
            // The room left is computed through BigDecimal on the decimal strings so results like
            // 98 - 85.5 come out as exactly 12.5 and not a float approximation.
            return new BigDecimal(Float.toString(canSubMax)).subtract(new BigDecimal(Float.toString(restRate))).floatValue();
        }
        return 101;
    }

    @Override
    public void onVolumeChanged(int iGroup, EditText editText) {
        editText.clearFocus();
        hideSoftInput();
    }

    @Override
    public void onAmountChanged(int iGroup, EditText editText) {
        float rateValue;
        if (TextUtils.isEmpty(editText.getText().toString()) && stockList.size() > iGroup && stockList.get(iGroup) != null) {
            GroupPositionDetailData detailData = stockList.get(iGroup);
            if (detailData.getPositionRate() == 0) {
                return;
            }
            // Clearing example: total 60 with this row at 0.25 becomes 60 - 25 + 0 = 35.
            float position = detailData.getPositionRate();
            detailData.setPositionRate(0);
            // Row rate is already 0 here, so the stored order value becomes 0 with a buy flag.
            updateOrderValue(detailData);
            totalPositionRate = subtractFloat(totalPositionRate, multiplyFloat(position, 100));
            totalPositionRate = addFloat(totalPositionRate, multiplyFloat(detailData.getPositionRate(), 100));
            hideSoftInput();
            if (editText.isFocusable()) {
                editText.clearFocus();
            }
            tv_total_position.setText(NumberFormatter.formatFloat2(totalPositionRate) + "%");
            return;
        }
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return;
        }
        // Unlike onPriceChanged, a parse error here is not caught and propagates to the caller.
        float rate = Float.parseFloat(editText.getText().toString());
        float restRate = totalPositionRate;
        if (iGroup < 0) return;

        if (stockList.size() > iGroup && stockList.get(iGroup) != null) {
            GroupPositionDetailData detailData = stockList.get(iGroup);
            rateValue = detailData.getPositionRate();
            restRate = subtractFloat(totalPositionRate, multiplyFloat(rateValue, 100));
        } else {
            rateValue = 0;
        }
        float maxAmount;
        if (rate== multiplyFloat(rateValue,100)) {
            maxAmount=101;
        }else {
            maxAmount = calculateAllowedRate(rate, restRate);
        }
        if (maxAmount==101) {
            if (stockList.get(iGroup) != null) {
                GroupPositionDetailData detailData = stockList.get(iGroup);
                // Stores the percent as a fraction through roundHalfUpFloat4 (typed 12.5 gives
                // 0.125). The total then swaps the old share for the stored one, so the total
                // matches what the row holds after rounding.
                detailData.setPositionRate(NumberFormatter.roundHalfUpFloat4(rate / 100));
                totalPositionRate = subtractFloat(totalPositionRate, multiplyFloat(rateValue, 100));
                totalPositionRate = addFloat(totalPositionRate, multiplyFloat(detailData.getPositionRate(), 100));
                tv_total_position.setText(NumberFormatter.formatFloat2(totalPositionRate) + "%");
            }
        } else {
            ToastHelper.showToast(getContext(), "最大持仓" + maxAmount + "%", 3000);
            editText.setText(NumberFormatter.formatFloat2(maxAmount));
        }
    }

    /**
     * Fetches the per-stock limits of this portfolio; the response goes to handlePositionLimit.
     * Failures are only printed, so the 0 to 1 defaults and the tip text stay as they are.
     * initViews32 calls it only when checkFlag is not 0.
     */
    public final void requestPositionLimit() {
        if (groupDetail == null) return;
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("combId", groupDetail.getCombId());
        bodyMap.put("token", AppUtils2.token);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.REQUEST_INFO_KEY, gson.toJson(bodyMap));

        Response.Listener<ConfirmRequest> callback = new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest parser) {
                handlePositionLimit(parser);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError result) {
                result.printStackTrace();
            }
        };

        requestData("/comb/check/type/getCombPositionLimit.do", requestMap, null, callback, errorListener);
    }

    /**
     * Loads the holdings from the server when none were passed in. The response goes to
     * handleComponentsResponse, which rebuilds both lists. Network errors are ignored, so the list
     * stays empty.
     */
    public final void requestComponents() {
        if (this.groupDetail == null) return;
        JsonObject jobj = new JsonObject();
        if (this.groupDetail != null) {
            jobj.addProperty("combId", this.groupDetail.getCombId());
        }
        jobj.addProperty("token", AppUtils2.token);

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put(AppUtils2.REQUEST_INFO_KEY, gson.toJson(jobj));
        requestParams.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_GROUP_POSITION_INFO_GROUP_POSITION_DETAIL_FRAG.requestActionCode);
        Response.Listener<ConfirmRequest> callback = new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest parser) {
                handleComponentsResponse(parser);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError result) {

            }
        };
        this.requestData("/simulationComb/getSimulationCombComponent.do", requestParams, null, callback, errorListener);
    }

    /**
     * Each arithmetic helper turns its floats into BigDecimal through Float.toString, so the
     * decimal form is used. For example, 0.1f * 100 gives exactly 10 and not 10.000000149. The
     * result is turned back into a float at the end.
     */
    public final float subtractFloat(float age, float value) {//age - value
        BigDecimal bd1 = new BigDecimal(Float.toString(age));
        BigDecimal bd2 = new BigDecimal(Float.toString(value));
        return bd1.subtract(bd2).floatValue();
    }

    public final float multiplyFloat(float age, float value) {//age * value
        BigDecimal bd1 = new BigDecimal(Float.toString(age));
        BigDecimal bd2 = new BigDecimal(Float.toString(value));
        return bd1.multiply(bd2).floatValue();
    }

    public final float divideFloat(float age, float value) {//age / value
        BigDecimal bd1 = new BigDecimal(Float.toString(age));
        BigDecimal bd2 = new BigDecimal(Float.toString(value));
        // Division keeps 4 decimal places with half-up rounding: 1 / 3 gives 0.3333. A zero
        // divisor makes BigDecimal.divide throw ArithmeticException.
        return bd1.divide(bd2, 4, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public final float addFloat(float age, float value) {// age + value
        BigDecimal bd1 = new BigDecimal(Float.toString(age));
        BigDecimal bd2 = new BigDecimal(Float.toString(value));
        return bd1.add(bd2).floatValue();
    }

    /**
     * Highest total percent the stocks may use. With no frozen cash this is 100. Otherwise the
     * frozen share is taken off: freezeCash 20,000 on capital 1,000,000 gives 0.02 * 100 = 2, so
     * 98.
     */
    public final float calculateRemainingPosition() {
        if (freezeCash <= 0) {
            return 100;
        } else {
            return subtractFloat(100,multiplyFloat(divideFloat((float)freezeCash,(float) capital),100));
        }
    }

    /**
     * Save entry point. If any row is at 0%, a confirmation dialog comes first; both paths then
     * run the same steps. A null list means a row lacks a reason and its toast is already shown.
     * An empty list means nothing changed and the page is left. Otherwise the orders are sent.
     */
    public final void confirmSave() {
        if (groupDetail == null) return;
        if (hasZeroPositionStock()) {
            CustomDialog.Builder ab = new CustomDialog.Builder(this.hostActivity);
            ab.setTitle("提示");
            ab.setMessage("持仓中仓位为0%的股票将会被移除，确定继续吗？");
            ab.setNegativeButton("回去调下", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ab.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The list is built only after the user confirms, so reasons entered before
                    // this tap are included.
                    List<StockTunePositionInfo> list = buildOrderList();
                    if (list == null) return;

                    if (list.size() == 0) {
                        resetMainTab();
                        if (!hasExistingPositions) {
                            resetMainTab();
                        }
                        return;
                    }
                    submitOrders(list);
                }
            });
            ab.showDialog();
        } else {
            List<StockTunePositionInfo> list = buildOrderList();
            if (list == null) return;

            if (list.size() == 0) {
                resetMainTab();
                if (!hasExistingPositions) {
                    resetMainTab();
                }
                return;
            }
            submitOrders(list);
        }
    }

    /**
     * Exact float compare: only rows stored as exactly 0 count, such as those cleared by
     * onAmountChanged.
     */
    public final boolean hasZeroPositionStock() {
        for (GroupPositionDetailData detailData : stockList) {
            if (detailData.getPositionRate() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one order per row whose rate differs from its baseline, plus one buy per new row with
     * a positive rate. Unchanged rows and new rows at 0 produce nothing. It stops and returns null
     * at the first traded row without a reason, after showing a toast with that stock's name.
     */
    public final List<StockTunePositionInfo> buildOrderList() {
        List<StockTunePositionInfo> list = new ArrayList<StockTunePositionInfo>();
        for (GroupPositionDetailData detailData : stockList) {
            GroupPositionDetailData oDetailData = findOriginalDetail(detailData);
            if (oDetailData != null) {
                if (detailData.getPositionRate() != oDetailData.getPositionRate()) {
                    if (TextUtils.isEmpty(detailData.getReason())) {
                        ToastHelper.showToast(getContext(),"请填写" + detailData.getSecuAbbr() + "的调仓思路",3000);
                        return null;
                    }
                    // Buys are sized by the rise in rate: capital 1,000,000 going from 0.10 to
                    // 0.25 orders 1,000,000 * 0.15 = 150,000 with flag 1.
                    if (detailData.getPositionRate() > oDetailData.getPositionRate()) {
                        StockTunePositionInfo info = new StockTunePositionInfo();
                        info.setInnerCode(detailData.getInnerCode());
                        info.setOrderDesc(detailData.getReason());
                        info.setReportId(detailData.getReportId());
                        info.setTradingFlag(detailData.getTradingFlag());
                        info.setOrderFlag(1);
                        float orderRate = subtractFloat(detailData.getPositionRate(), oDetailData.getPositionRate());
                        info.setOrderValue(multiplyFloat((float)capital, orderRate));
                        list.add(info);
                    } else {
                        StockTunePositionInfo info = new StockTunePositionInfo();
                        info.setInnerCode(detailData.getInnerCode());
                        info.setOrderDesc(detailData.getReason());
                        info.setReportId(detailData.getReportId());
                        info.setTradingFlag(detailData.getTradingFlag());
                        info.setOrderFlag(-1);
                        // Sells use the drop in rate with flag -1. A row cut to exactly 0 is also
                        // marked with qc 1.
                        float orderRate = subtractFloat(oDetailData.getPositionRate(), detailData.getPositionRate());
                        info.setOrderValue(multiplyFloat((float)capital, orderRate));
                        if (detailData.getPositionRate() == 0) {
                            info.setQc(1);
                        }
                        list.add(info);
                    }
                }
            } else {
                if (detailData.getPositionRate() > 0) {
                    if (TextUtils.isEmpty(detailData.getReason())) {
                        ToastHelper.showToast(getContext(), "请填写" + detailData.getSecuAbbr() + "的调仓思路", 3000);
                        return null;
                    }
                    StockTunePositionInfo info = new StockTunePositionInfo();
                    info.setInnerCode(detailData.getInnerCode());
                    info.setOrderDesc(detailData.getReason());
                    info.setOrderFlag(1);
                    info.setTradingFlag(detailData.getTradingFlag());
                    // A row absent from the baseline is a fresh buy of its whole rate: 0.05 on
                    // capital 1,000,000 gives 50,000.
                    info.setOrderValue(multiplyFloat((float)capital, detailData.getPositionRate()));
                    info.setReportId(detailData.getReportId());
                    list.add(info);
                }
            }
        }
        return list;
    }

    public final void submitOrders(List<StockTunePositionInfo> list) {
        // The submitting flag drops repeat taps while a save is in flight. Both the success and
        // the error listener clear it, so a later retry is possible.
        if (submitting) return;
        submitting = true;

        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("combId", groupDetail.getCombId());
        bodyMap.put("monthlyCombFlag", 7);
        bodyMap.put("token", AppUtils2.token);
        bodyMap.put("data", list);
        // The total goes out as a fraction, like the row rates: 55 (percent) is sent as 0.55.
        bodyMap.put("totalPositionRate", totalPositionRate / 100);

        Map<String, String> messageMap = new HashMap<String, String>();
        messageMap.put(AppUtils2.REQUEST_INFO_KEY, gson.toJson(bodyMap));

        Response.Listener<ConfirmRequest> successListener = new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleSaveResult(response);
                submitting = false;
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError result) {
                submitting = false;
            }
        };
        requestData("/simulationComb/saveSimulationCombOrderList.do", messageMap, null, successListener, errorListener);
    }

    /**
     * Matches rows by innerCode and returns the first baseline entry with that code, or null when
     * the stock was not held before.
     */
    public final GroupPositionDetailData findOriginalDetail(GroupPositionDetailData detailData) {
        if (detailData == null) return null;
        for (GroupPositionDetailData oDetailData : originalStockList) {
            if (detailData.getInnerCode() == oDetailData.getInnerCode()) {
                return oDetailData;
            }
        }
        return null;
    }

    /**
     * Builds the screen from the restored fields, so restorePendingLogs must have run and
     * groupDetail must be set; groupDetail is dereferenced here without a check. It wires the
     * adapter to stockList with originalStockList as its baseline, then either requests holdings
     * or uses the passed-in list.
     */
    public final void initViews32() {
        handler18 = new Handler();
        tv_capital.setText(AppUtils2.formatAmount(capital / 10000) + "万");
        tv_total_position.setText(NumberFormatter.formatFloat2(totalPositionRate) + "%");
        if (tv_freeze_cash != null)
            tv_freeze_cash.setText(AppUtils2.formatAmount(freezeCash / 10000) + "万");
        // With checkFlag 0 the tip is fixed text chosen by industryType. Otherwise the tip waits
        // for the limits request, whose reply also sets maxStockPosition.
        if (groupDetail.getCheckFlag() == 0) {
            if (groupDetail.getIndustryType() == 1) {
                tv_tips.setText("单只股票不超过30%");
            } else {
                tv_tips.setText("单只股票不超过20%");
            }
        } else {
            requestPositionLimit();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list_stock.setLayoutManager(layoutManager);
        stockAdapter = new GroupPositionAdapter4(R.layout.group_pie_stock_battery_add_fixed_rate_view, stockList);
        stockAdapter.setListener(this);
        stockAdapter.setPositions(originalStockList);
        list_stock.setAdapter(stockAdapter);
        // Lifting a finger anywhere on the list ends rate editing and hides the keyboard.
        // Returning false lets the list still scroll and deliver row clicks.
        list_stock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (focusedEditText != null && focusedEditText.isFocusable()) {
                        focusedEditText.clearFocus();
                        hideSoftInput();
                    }
                }
                return false;
            }
        });
        if (openMode == 1) {
            showDirectionMode();
        }
        // The page runs with SOFT_INPUT_ADJUST_NOTHING (set in onEnterPage), so the window is not
        // resized for the keyboard; this listener moves the views itself by changing margins.
        keyboardHeightProvider = new KeyboardHeightProvider(hostActivity,
                ed_reason,
                new KeyboardHeightProvider.KeyboardHeightListener() {
                    @Override
                    public void onKeyboardClosed() {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_bottom_bar.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        ll_bottom_bar.setLayoutParams(layoutParams);
                        // Caps the reason box height so the panel fits: root height minus 200dp,
                        // minus the report box and 16dp when it shows, minus the bottom bar.
                        // Example at density 3: 2000 - 600 - 150 - 48 - 150 = 1052 px.
                        int maxHeight = fl_root.getHeight() - DensityUtils.dip2px(getContext(), 200);
                        if (ll_report.getVisibility() == View.VISIBLE) {
                            maxHeight = maxHeight - ll_report.getHeight() - DensityUtils.dip2px(getContext(), 16);
                        }
                        maxHeight = maxHeight - ll_bottom_bar.getHeight();
                        ed_reason.setMaxHeight(maxHeight);


                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) list_stock.getLayoutParams();
                        layoutParams2.bottomMargin = 0;
                        list_stock.setLayoutParams(layoutParams2);
                    }

                    @Override
                    public void onKeyboardOpened(int keyBoardHeight) {
                        // With the reason panel open, the bottom bar is lifted by the keyboard
                        // height and the same height is taken off the box cap.
                        if (fl_reason.getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_bottom_bar.getLayoutParams();
                            layoutParams.bottomMargin = keyBoardHeight;
                            ll_bottom_bar.setLayoutParams(layoutParams);

                            int maxHeight = fl_root.getHeight() - DensityUtils.dip2px(getContext(), 200) - keyBoardHeight;
                            if (ll_report.getVisibility() == View.VISIBLE) {
                                maxHeight = maxHeight - ll_report.getHeight() - DensityUtils.dip2px(getContext(), 16);
                            }
                            maxHeight = maxHeight - ll_bottom_bar.getHeight();
                            ed_reason.setMaxHeight(maxHeight);
                        } else if (fl_reason.getVisibility() == View.GONE) {
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) list_stock.getLayoutParams();
                            // With the panel closed, the list gets extra bottom space equal to the
                            // keyboard height less the add-row height and 18dp, so lower rows can
                            // scroll above the keyboard.
                            layoutParams2.bottomMargin = keyBoardHeight - rl_has_stock_add.getHeight() - DensityUtils.dip2px(getContext(), 18);
                            list_stock.setLayoutParams(layoutParams2);
                        }
                    }
                });
        stockAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Row buttons: delete removes the stock and its share of the total, the reason
                // control opens the reason panel, and the direction control opens the direction
                // dialog after ending any rate edit.
                if (stockAdapter.getData() == null || stockAdapter.getData().get(position) == null)
                    return;
                GroupPositionDetailData detailData = stockAdapter.getData().get(position);
                int i = view.getId();
                if (i == R.id.deletePositionIv) {
                    stockAdapter.getData().remove(detailData);
                    stockAdapter.notifyDataSetChanged();
                    totalPositionRate = subtractFloat(totalPositionRate, multiplyFloat(detailData.getPositionRate(), 100));
                    tv_total_position.setText(NumberFormatter.formatFloat2(totalPositionRate) + "%");
                    // The total is subtracted and then recomputed from stockList; if the list is
                    // now empty, refreshTotalPosition shows the empty view instead.
                    refreshTotalPosition();

                } else if (i == R.id.txtChangePositionSellPrice) {
                    showReasonInput(detailData);

                } else if (i == R.id.ryUserHolder) {
                    hideSoftInput();
                    if (focusedEditText != null && focusedEditText.isFocusable()) {
                        focusedEditText.clearFocus();
                        hideSoftInput();
                    }
                    showDirectionDialog(detailData, position);

                }
            }
        });
        ed_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reason save is enabled only while the text is not empty: half alpha and not
                // clickable otherwise.
                View reasonSave = contentView.findViewById(R.id.tv_rg_reason_save);
                if (s.length() > 0) {
                    reasonSave.setAlpha(1);
                    reasonSave.setClickable(true);
                } else {
                    reasonSave.setAlpha(0.5f);
                    reasonSave.setClickable(false);
                }
                Editable editable = ed_reason.getText();
                int len = editable.length();

                // Text over 500 characters is cut to the first 500 and the cursor is clamped to
                // the new end: a paste leaving 520 characters with the cursor at 520 moves it to
                // 500. The setText call runs this watcher again with exactly 500, which passes.
                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 500);
                    ed_reason.setText(newStr);
                    editable = ed_reason.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                    ToastHelper.showToast(getContext(), "最多500个字", 3000);
                }
                if (len > 500) {
                    tv_reason_input_count.setText("500/500");
                } else {
                    tv_reason_input_count.setText(len + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Passed-in holdings are used as-is; otherwise they are fetched. An empty passed-in list
        // opens the add-stock page at once when checkFlag is 0. For checkFlag 1 that jump happens
        // in handlePositionLimit once the limits have arrived.
        if (!hasExistingPositions) {
            requestComponents();
        } else {
            if (stockList == null || stockList.size() == 0) {
                ll_no_stock.setVisibility(View.VISIBLE);
            } else {
                ll_no_stock.setVisibility(View.GONE);
            }
            // 传入的持仓列表为空时自动进入添加股票页
            if (stockList == null || stockList.size() == 0) {
                if (groupDetail.getCheckFlag() == 0) {
                    onClick(rl_has_stock_add);
                }
            }
        }
    }

    /**
     * Slides the reason panel in from the bottom of the screen (flag true) or out to it (false)
     * over 300 ms. view_bg stays hidden while the panel moves and returns at the end. Showing then
     * raises the keyboard on the reason box; hiding sets the panel GONE, so callers must make it
     * VISIBLE before showing.
     */
    public final void animateReasonPanel(boolean flag) {
        view_bg.setVisibility(View.GONE);
        ObjectAnimator yTranslate;
        if (flag) {
            yTranslate = ObjectAnimator.ofFloat(fl_reason, "translationY",
                    ScreenUtil.getScreenHeight(getContext()), 0);
            yTranslate.setDuration(300);
            yTranslate.setInterpolator(new DecelerateInterpolator());
            yTranslate.start();

        } else {
            yTranslate = ObjectAnimator.ofFloat(fl_reason, "translationY", 0,
                    ScreenUtil.getScreenHeight(getContext()));
            yTranslate.setDuration(300);
            yTranslate.setInterpolator(new DecelerateInterpolator());
            yTranslate.start();
        }
        yTranslate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view_bg.setVisibility(View.VISIBLE);
                if (flag) {
                    showKeyboardDelayed(ed_reason);
                } else {
                    fl_reason.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed to handleBackPressed, so the host never handles
        // it on this page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Back steps, in order: end a rate edit, else close the reason panel, else leave. Leaving asks
     * for confirmation when any row is at 0%, a reason is missing, or orders are pending;
     * otherwise the page is left at once.
     */
    public final void handleBackPressed() {
        if (focusedEditText != null) {
            focusedEditText.clearFocus();
            hideSoftInput();
            return;
        }
        if (fl_reason.getVisibility() == View.VISIBLE) {
            animateReasonPanel(false);
            return;
        }
        // This can also show the missing-reason toast. A null result then counts as pending
        // orders.
        List<StockTunePositionInfo> list = buildOrderList();
        if (hasZeroPositionStock() || list == null || list.size() > 0) {
            CustomDialog.Builder ab = new CustomDialog.Builder(this.hostActivity);
            ab.setTitle("提示");
            ab.setMessage("本次操作尚未保存，确定返回吗？");
            // In this dialog the negative button leaves without saving and the positive one only
            // closes the dialog.
            ab.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    resetMainTab();
                    if (!hasExistingPositions) {
                        resetMainTab();
                    }

                }
            });
            ab.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ab.showDialog();
        } else {
            resetMainTab();
            if (!hasExistingPositions) {
                resetMainTab();
            }
        }
    }

    @OnClick({R.id.iv_title_back, R.id.tv_rg_know_delete, R.id.iv_rg_delete, R.id.view_bg, R.id.tv_rg_reason_save,
            R.id.ll_rg_add_relation, R.id.ll_rg_guide, R.id.tv_save, R.id.tv_no_stock_tips, R.id.rl_has_stock_add,
            R.id.iv_title_help1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                handleBackPressed();
                break;
            // Unlinks the report from the open row: reportId 0 is what showReasonInput reads as
            // "no report".
            case R.id.tv_rg_know_delete:
                ll_report.setVisibility(View.GONE);
                if (currentDetail != null) {
                    currentDetail.setReportId(0);
                    currentDetail.setReportTitle("");
                }
                break;

            case R.id.iv_rg_delete:
            case R.id.view_bg:
                animateReasonPanel(false);
                hideSoftInput();
                break;
            case R.id.tv_rg_reason_save:
                // The reason is written only on this button; closing the panel any other way
                // discards the edit. refreshTotalPosition then gives the adapter the updated rows.
                animateReasonPanel(false);
                hideSoftInput();
                if (currentDetail != null) {
                    currentDetail.setReason(ed_reason.getText().toString());
                }
                refreshTotalPosition();
                break;
            case R.id.ll_rg_add_relation:
                hideSoftInput();
                // Opens the report search seeded with the stock's name. Since this fragment is its
                // listener, a choice comes back through onSelectionChanged into currentDetail,
                // which showReasonInput has set.
                AddReportSearchFrag frag=new AddReportSearchFrag();
                frag.setListener(this);
                frag.onQueryChanged(currentDetail.getSecuAbbr());
                WYResearchActivity.instance.replaceFragmentWithAnim(frag,
                        AppUtils2.DEFAULT_ANIM);
                break;
            case R.id.ll_rg_guide:
                WYResearchActivity.instance.replaceFragment(new WebDetailFragment());
                break;
            case R.id.tv_save:
                // While a rate field has focus, the first tap on save only ends that edit, so a
                // half-typed value is never saved; the next tap saves.
                if (focusedEditText != null) {
                    focusedEditText.clearFocus();
                    hideSoftInput();
                } else {
                    confirmSave();
                }
                break;
            case R.id.tv_no_stock_tips:
            case R.id.rl_has_stock_add:
                Bundle bundle = new Bundle();
                bundle.putInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE, groupDetail.getIndustryCode());
                bundle.putString(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_NAME, groupDetail.getIndustryName());
                bundle.putInt(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE, groupDetail.getIndustryType());

                // Industry details go into the current fragment's saved args before the add-stock
                // page opens.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);

                AddStockToGroupFrag addStockToGroupFrag = new AddStockToGroupFrag();
                // The add page gets the live stockList, and onEnterPage runs refreshTotalPosition
                // on that same list. Code search is used only for checkFlag 1 portfolios.
                addStockToGroupFrag.setGroupPositions(stockList);
                addStockToGroupFrag.setSearchByCode(groupDetail.getCheckFlag() == 1);
                addStockToGroupFrag.setReadOnly(true);
                WYResearchActivity.instance.replaceFragmentWithAnim(addStockToGroupFrag, AppUtils2.DEFAULT_ANIM);
                break;
            case R.id.iv_title_help1:
                String explain = "考核组合未确认的系统调仓将冻结该笔金额";
                showExplanationDialog(explain);
                break;
            default:
        }
    }

    /**
     * Keeps one dialog: nothing happens while it is showing, and a dismissed one is shown again.
     * Later calls therefore keep the message from the first call.
     */
    public final void showExplanationDialog(String msg) {
        if(dialog != null && dialog.isShowing()){
            return;
        }
        if (dialog != null) {
            dialog.show();
        } else {
            CustomDialog.Builder ab = new CustomDialog.Builder(this.hostActivity);
            ab.setTitle("说明");
            ab.setMessage(msg);
            ab.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = ab.showDialog();
        }
    }

    /**
     * Rebuilds the total from scratch as the sum of row rates in percent: rows at 0.25 and 0.30
     * give 55. An empty list only shows the empty view and leaves the old total in place.
     */
    public final void refreshTotalPosition() {
        if (stockList != null && stockList.size() > 0) {
            ll_no_stock.setVisibility(View.GONE);
            totalPositionRate = 0;
            for (GroupPositionDetailData detailData : stockList) {
                totalPositionRate = addFloat(totalPositionRate, multiplyFloat(detailData.getPositionRate(), 100));
            }
            tv_total_position.setText(NumberFormatter.formatFloat2(totalPositionRate) + "%");
            stockAdapter.setNewData(stockList);
        } else {
            ll_no_stock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the reason panel for one row: ends any rate edit, remembers the row, and fills the
     * title, report box and text. setText runs the TextWatcher, which sets the save button state;
     * the counter is then set again from the row's reason.
     */
    public final void showReasonInput(GroupPositionDetailData detailData) {
        if (focusedEditText != null && focusedEditText.isFocusable()) {
            focusedEditText.clearFocus();
        }
        hideSoftInput();
        currentDetail = detailData;
        fl_reason.setVisibility(View.VISIBLE);
        animateReasonPanel(true);
        tv_reason_title.setText(detailData.getSecuAbbr());
        // A reportId of 0 means no report is linked, so the report box is hidden.
        if (detailData.getReportId() == 0) {
            ll_report.setVisibility(View.GONE);
        } else {
            ll_report.setVisibility(View.VISIBLE);
            tv_report_title.setText(detailData.getReportTitle());
        }
        ed_reason.setText(detailData.getReason());
        if (TextUtils.isEmpty(detailData.getReason())) {
            tv_reason_input_count.setText("0/500");
        } else {
            ed_reason.setSelection(detailData.getReason().length());
            tv_reason_input_count.setText(detailData.getReason().length() + "/500");
        }
    }

    @Override
    public void onViewReleased() {
        super.onViewReleased();
        // Puts back adjustPan, which onEnterPage replaced. The keyboard provider and any pending
        // popup-hide callback are removed so neither touches released views.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.dismiss();
        }
        if (handler18 != null) {
            handler18.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Rebuilds both lists from the server reply. Items of all returned groups are merged into
     * originalStockList, and each is cloned into stockList with its starting rate recorded, the
     * same as on restore. Any exception, including a missing list key, is swallowed and leaves the
     * current lists as they were.
     */
    public void handleComponentsResponse(ConfirmRequest response) {
        try {
            JsonObject jobj = null;
            jobj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jobj)) {
                JsonArray listArray = jobj.get(AppUtils2.RESPONSE_LIST_KEY).getAsJsonArray();
                List<GroupPositionData> groupPositionDatas = new ArrayList<>();
                if (listArray != null) {
                    groupPositionDatas.clear();
                    for (int i = 0; i < listArray.size(); ++i) {
                        JsonObject object = listArray.get(i).getAsJsonObject();
                        GroupPositionData groupPositionData = JsonEntityParser.getInstance().parseGroupPosition(object, response != null ? response.getRequestUrl() : "");
                        groupPositionDatas.add(groupPositionData);
                    }
                    if (stockList != null) {
                        stockList.clear();
                    } else {
                        stockList = new ArrayList<>();
                    }
                    if (stockList != null) {
                        stockList.clear();
                    } else {
                        stockList = new ArrayList<>();
                    }
                    if (originalStockList != null) {
                        originalStockList.clear();
                    } else {
                        originalStockList = new ArrayList<>();
                    }
                    for (int i = 0; i < groupPositionDatas.size(); ++i) {
                        if (groupPositionDatas.get(i).getItems() != null)
                            originalStockList.addAll(groupPositionDatas.get(i).getItems());
                    }
                    for (GroupPositionDetailData detailData : originalStockList) {
                        try {
                            stockList.add((GroupPositionDetailData) detailData.clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (stockList.size() > 0) {
                        for (GroupPositionDetailData detailData : stockList) {
                            detailData.setOriginalPositionRate(detailData.getPositionRate());
                        }
                    }
                    if (stockList == null || stockList.size() == 0) {
                        ll_no_stock.setVisibility(View.VISIBLE);
                        return;
                    }
                    ll_no_stock.setVisibility(View.GONE);
                    stockAdapter.setNewData(stockList);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the per-stock limits, which are fractions; absent or JSON-null keys keep the current
     * values. The tip shows them in percent: 0.05 and 0.2 give a 5% to 20% range. Errors are
     * swallowed, so the tip may stay empty.
     */
    public final void handlePositionLimit(ConfirmRequest parser) {
        try {
            JsonObject jobj = gson.fromJson(parser.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jobj)) {
                JsonObject data = jobj.get(AppUtils2.RESPONSE_DATA_KEY).getAsJsonObject();
                if (data != null) {
                    if (data.has("minStockPosition") && !data.get("minStockPosition").isJsonNull()) {
                        minStockPosition = data.get("minStockPosition").getAsDouble();
                    }
                    if (data.has("maxStockPosition") && !data.get("maxStockPosition").isJsonNull()) {
                        maxStockPosition = data.get("maxStockPosition").getAsDouble();
                    }
                    String min = NumberFormatter.floatToPlainString(NumberFormatter.roundHalfUpFloat2((float) (minStockPosition * 100))) + "%";
                    String max = NumberFormatter.floatToPlainString(NumberFormatter.roundHalfUpFloat2((float) (maxStockPosition * 100))) + "%";
                    String tip = "单票仓位应在" + min + "-" + max + "之间";
                    tv_tips.setText(tip);
                    // 传入的持仓列表为空时，取得仓位限制后自动进入添加股票页
                    if ((stockList == null || stockList.size() == 0) && hasExistingPositions) {
                        if (groupDetail.getCheckFlag() == 1) {
                            onClick(rl_has_stock_add);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * On success a positive score picks the score toast, otherwise a plain success toast is shown,
     * and then the page is left. On failure the server's message, or a default text, is shown in a
     * dialog and the user stays on the page. Parse errors are swallowed; submitOrders clears
     * submitting after this returns.
     */
    public final void handleSaveResult(ConfirmRequest response) {
        try {
            JsonObject jobj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jobj)) {
                JsonObject data = jobj.get(AppUtils2.RESPONSE_DATA_KEY).getAsJsonObject();
                boolean isShowTips = true;
                if (data.has("score") && !data.get("score").isJsonNull()) {
                    int score = data.get("score").getAsInt();
                    if (score > 0) {
                        ToastUtils.showToast("调仓成功", score);
                        isShowTips = false;
                    }
                }
                if (isShowTips)
                    ToastHelper.showShortToast(hostActivity, "调仓成功");
                resetMainTab();
                if (!hasExistingPositions) {
                    resetMainTab();
                }
            } else {
                String message = "调仓失败";
                if (jobj.has("message") && !jobj.get("message").isJsonNull()) {
                    message = jobj.get("message").getAsString();
                }
                showMessageDialog(message);
            }
        } catch (Exception e) {
        }
    }

    public final void showMessageDialog(String message) {
        CustomDialog.Builder ab = new CustomDialog.Builder(this.hostActivity);
        ab.setTitle("说明");
        ab.setMessage(message);
        ab.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ab.showDialog();
    }

    /**
     * Shows the money popup above the given field and hides it 3 seconds later. Each call cancels
     * the previous hide, so the timer restarts while the user types.
     */
    public final void showPopup(View editText, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        ll_popup.setVisibility(View.VISIBLE);
        tv_value.setText(msg);
        int screenHeight = DensityUtils.getDisplayHeight(getContext());
        int[] location = new int[2];
        editText.getLocationInWindow(location);

        int[] layoutLocation = new int[2];
        rl_title_bar.getLocationInWindow(layoutLocation);
        int diff = screenHeight - layoutLocation[1];

        int statusBarHeight = getStatusBarHeight();
        int height = DensityUtils.dip2px(getContext(), 37);
        int inputTop = location[1];

        int width = DensityUtils.dip2px(getContext(), 56);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_popup.getLayoutParams();
        // Since diff is screenHeight minus the title bar's y, this works out to fieldY - 37dp -
        // titleBarY, placing the popup just above the field relative to the title bar: field at
        // 900, bar at 75, density 3 gives 900 - 111 - 75 = 714.
        layoutParams.topMargin = location[1] - height - screenHeight + diff;
        // Centers the 56dp-wide popup over the field: x 100 and width 300 at density 3 gives 100 +
        // (300 - 168) / 2 = 166.
        layoutParams.leftMargin = location[0] + (editText.getWidth() - width) / 2;
        ll_popup.setLayoutParams(layoutParams);
        if (handler18 != null) {
            handler18.removeCallbacksAndMessages(null);
            handler18.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_popup.setVisibility(View.GONE);
                }
            }, 3000);
        }

    }

    public final void showDirectionMode() {
        tv_direction.setVisibility(View.VISIBLE);
        stockAdapter.setEditMode(true);
    }

    /**
     * Seeds the dialog with the row's current tradingFlag. A choice is written back to the row, so
     * buildOrderList sends it with the order, and only that row is redrawn.
     */
    public final void showDirectionDialog(GroupPositionDetailData detailData, int position) {
        DirectionSelectDialog dialog = new DirectionSelectDialog(this.hostActivity);
        dialog.setDirection(detailData.getTradingFlag());
        dialog.setListener(new DirectionSelectDialog.OnDirectionSelectListener() {
            @Override
            public void onSelected(int direction) {
                detailData.setTradingFlag(direction);
                stockAdapter.notifyItemChanged(position, detailData);

            }
        });
        dialog.show();
    }

    @Override
    public void onSelectionChanged(String title, long reportId) {
        if (currentDetail != null) {
            currentDetail.setReportTitle(title);
            currentDetail.setReportId(reportId);
            ll_report.setVisibility(View.VISIBLE);
            tv_report_title.setText(title);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Screen setup runs only after the base creation step.
        initViews32();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H250");
        AppUtils2.onPageEnd("H250");
    }

    /**
     * Sets the row's order value to rate * capital / 100 with a buy flag. The only caller has just
     * set the rate to 0, so the value is 0.
     */
    public final void updateOrderValue(GroupPositionDetailData detailData) {
        detailData.setOrderValue(multiplyFloat(detailData.getPositionRate(), (float)capital) / 100);
        detailData.setOrderFlag(1);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // ADJUST_NOTHING hands keyboard layout to the KeyboardHeightProvider listener. The total
        // is recomputed on every entry so rows added on the add-stock page are counted.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        AppUtils2.onPageStart("H250");
        hideMainTabView();
        setStatusBarDefault();
        refreshTotalPosition();
    }
}
