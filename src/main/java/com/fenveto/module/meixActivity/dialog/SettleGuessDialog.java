/*
 * Shows a bottom sheet for closing a stock guess: it displays the latest price, change rate,
 * points and win or loss state, lets the user pick one of four close reasons, and submits the
 * close to the server. While the dialog is open, a main-thread Handler counts down on the confirm
 * button and re-requests the guess's price each cycle. Every successful price reply overwrites
 * fields of the shared guessInfo and redraws the result views, so the submitted close price is
 * whatever guessInfo holds at that moment. setGuessInfo must be called before show, and dismissing
 * the dialog clears the pending countdown messages.
 */
package com.fenveto.module.meixActivity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.StockGuessListInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.adapter.SystemLabelAdapter;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import com.fenveto.R;

public class SettleGuessDialog extends BottomBaseDialog<SettleGuessDialog> {
    @BindView(R.id.tv_score)
    public TextView tv_score;
    @BindView(R.id.recycler_view_reason)
    public RecyclerView recycler_view_reason;
    @BindView(R.id.tv_confirm)
    public TextView tv_confirm;
    @BindView(R.id.iv_win_lose)
    public ImageView iv_win_lose;
    @BindView(R.id.tv_new_price)
    public TextView tv_new_price;
    @BindView(R.id.tv_up_rate)
    public TextView tv_up_rate;

    public StockGuessListInfo guessInfo;
    public OnSettleListener listener;
    public Gson gson = new Gson();
    public List<SystemLableInfo> reasonList = new ArrayList<>();
    public SystemLabelAdapter reasonAdapter;
    /**
     * A caller-supplied index that is handed back unchanged in onSettled.
     */
    public int settleIndex = 0;
    public String closeReason = "获利了结";
    /**
     * An index into reasonList; 1 matches the reason pre-selected in initReasons.
     */
    public int selectedReasonIndex = 1;// 默认获利了结
    public int countdownSeconds = 10;
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with code 11 drive the countdown, and msg.obj carries the seconds left
            // to display.
            if (msg.what == 11) {
                int second = (int) msg.obj;
                tv_confirm.setText("确认(" + second + "s后将刷新最新价)");
                Message msg1 = new Message();
                msg1.what = 11;
                // Starting from 10, the label shows 10, 9 … 0 one second apart. At 0 a price
                // request is fired and the count restarts at 10, so prices refresh about every 11
                // seconds.
                if (second > 0) {
                    second--;
                    msg1.obj = second;
                } else {
                    requestLatestPrice();
                    msg1.obj = countdownSeconds;
                }
                // Each tick schedules the next one, so the loop keeps running until
                // cancelCountdown removes its messages.
                sendMessageDelayed(msg1, 1000);
            }
        }
    };

    public SettleGuessDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_settle_guess, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        initReasons();
        recycler_view_reason.setLayoutManager(new LinearLayoutManager(getContext()));
        reasonAdapter = new SystemLabelAdapter(R.layout.item_system_label_4, reasonList);
        recycler_view_reason.setAdapter(reasonAdapter);
        reasonAdapter.setOnItemClickListener((adapter, view, position) -> {
            onReasonSelected(adapter, view, position);
        });

        // One price request is sent at once, and the views are filled from the current guessInfo
        // without waiting for the reply.
        requestLatestPrice();
        updateResultViews();

        Message msg = new Message();
        msg.obj = countdownSeconds;
        msg.what = 11;
        countdownHandler.sendMessage(msg);
        // Without this, the self-rescheduling countdown would keep firing and sending requests
        // after the dialog is gone.
        setOnDismissListener((dialog) -> {
            cancelCountdown(dialog);
        });
    }

    private void cancelCountdown(DialogInterface dialog) {
        if (countdownHandler != null) {
            // A null token removes every pending callback and message of this handler.
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }


    public final void updateResultViews() {
        // Positive points get an explicit sign: 5 shows "+5", while 0 shows "0" and -3 shows "-3".
        if (guessInfo.getPoint() > 0) {
            tv_score.setText("+" + guessInfo.getPoint());
        } else {
            tv_score.setText(String.valueOf(guessInfo.getPoint()));
        }
        iv_win_lose.setVisibility(View.VISIBLE);
        tv_score.setVisibility(View.VISIBLE);
        // isWin values 1 and -1 choose their badges. Any other value hides the badge and removes
        // the score from the layout.
        if (guessInfo.getIsWin() == 1) {
            iv_win_lose.setImageResource(R.mipmap.ic_iv_win_lose_2);
        } else if (guessInfo.getIsWin() == -1) {
            iv_win_lose.setImageResource(R.mipmap.ic_iv_win_lose);
        } else {
            iv_win_lose.setVisibility(View.INVISIBLE);
            tv_score.setVisibility(View.GONE);
        }
        tv_new_price.setText(NumberFormatter.formatFloat2(guessInfo.getPrice()));
        tv_up_rate.setText(NumberFormatter.formatPercentWithSizes(guessInfo.getZdf(), 14, 14));
    }

    /**
     * The four reasons are in fixed order, and the second is pre-selected to agree with
     * closeReason and selectedReasonIndex.
     */
    public final void initReasons() {
        SystemLableInfo reason1 = new SystemLableInfo();
        reason1.setLabelName("止损");

        SystemLableInfo reason2 = new SystemLableInfo();
        reason2.setLabelName("获利了结");
        reason2.setSelected(true);

        SystemLableInfo reason3 = new SystemLableInfo();
        reason3.setLabelName("不再看涨/跌");

        SystemLableInfo reason4 = new SystemLableInfo();
        reason4.setLabelName("暂无精力维护");
        reasonList.add(reason1);
        reasonList.add(reason2);
        reasonList.add(reason3);
        reasonList.add(reason4);
    }

    private void onReasonSelected(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Clearing first resets every item and sets selectedReasonIndex to -1 before the tapped
        // item is examined.
        clearReasonSelection();
        SystemLableInfo selectedReason = reasonList.get(position);
        if (selectedReason.isSelected() || selectedReasonIndex == position) {
            return;
        }
        selectedReason.setSelected(true);
        reasonAdapter.notifyItemChanged(position, selectedReason);
        // closeReason keeps the label text, which is what submitClose sends.
        closeReason = selectedReason.getLabelName();
        selectedReasonIndex = position;
    }

    public final void clearReasonSelection() {
        for (SystemLableInfo info : reasonList) {
            info.setSelected(false);
        }
        reasonAdapter.notifyDataSetChanged();
        selectedReasonIndex = -1;
    }

    public void setListener(OnSettleListener listener) {
        this.listener = listener;
    }

    public void setSettleIndex(int settleIndex) {
        this.settleIndex = settleIndex;
    }

    public void setGuessInfo(StockGuessListInfo guessInfo) {
        this.guessInfo = guessInfo;
    }

    @OnClick
    public void clickConfirm() {
        submitClose();
    }

    public final void submitClose() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        // The guess is identified by quizeId. closePrice comes from guessInfo, which
        // onRefreshResponse may have updated since the dialog opened.
        map.put("quizeId", guessInfo.getQuizeId());
        map.put("closeReason", closeReason);
        map.put("closePrice", guessInfo.getPrice());
        Map<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put(AppUtils2.paramsKey, gson.toJson(map));
        requestBodyMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        // A network failure shows a short toast and leaves the dialog open; server replies go to
        // onCloseResponse.
        RequestHelper.post("/stockQuize/closeQuizeDetail.do", requestBodyMap, new HashMap<>(), request -> onCloseResponse(request), error -> ToastHelper.showShortToast(getContext(), "网络错误，请稍后重试！"));
    }

    public final void onCloseResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                dismiss();
                ToastHelper.showShortToast(getContext(), "结算成功");
                if (listener != null) {
                    // Record type 3 and the current time are written into guessInfo only when a
                    // listener is set, just before the listener receives the updated object.
                    guessInfo.setRecordType(3);
                    guessInfo.setCloseTime(DateUtils.now());
                    listener.onSettled(guessInfo, settleIndex);
                }
            } else {
                AppUtils2.showError(jsonObject, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception e) {
        }
    }

    public interface OnSettleListener {
        void onSettled(StockGuessListInfo guessInfo, int settleIndex);
    }

    public final void requestLatestPrice() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("quizeId", guessInfo.getQuizeId());
        Map<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put(AppUtils2.paramsKey, gson.toJson(map));
        requestBodyMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        // Failures of the periodic refresh are ignored, and the next countdown cycle sends another
        // request.
        RequestHelper.post("/stockQuize/queryQuizePriceById.do", requestBodyMap, new HashMap<>(), request -> onRefreshResponse(request), error -> {});
    }

    public final void onRefreshResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // The reply's data object is re-serialized and parsed as StockGuessListInfo. Only
                // price, change rate, points and win state are copied into guessInfo; its other
                // fields stay as they were.
                StockGuessListInfo info = JsonUtils.fromJson(JsonUtils.toJsonString(jsonObject.get(AppUtils2.dataKey).getAsJsonObject()), StockGuessListInfo.class);
                guessInfo.setPrice(info.getPrice());
                guessInfo.setZdf(info.getZdf());
                guessInfo.setPoint(info.getPoint());
                guessInfo.setIsWin(info.getIsWin());
                ToastHelper.showShortToast(mContext, "刷新成功");
                updateResultViews();
            } else {
                AppUtils2.showError(jsonObject, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception e) {

        }
    }
}
