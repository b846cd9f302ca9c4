/*
 * Shows one stock guess by id: its detail (price, target, cycle, event types, reason, win or loss
 * and points) and a list of record notes, and lets the user settle or edit it. The id comes from
 * restorePendingLogs. queryQuizeDetail and queryRecordList post that id with the token to two
 * endpoints, and their handlers parse the JSON into mStockGuessListInfo and mDatas, which
 * populateViews and the adapter render. A main-thread Handler re-runs the detail query every
 * refreshTime until onDestroyPage clears it. Settling first asks the server to check the reach
 * time, then opens SettleGuessDialog, whose onSettled callback reloads both queries.
 */
package com.fenveto.module.meixActivity.frag;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GuessDetailNoteInfo;
import com.fenveto.common.entity.StockGuessListInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.dialog.SettleGuessDialog;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.adapter.GuessDetailAdapter;
import app.media.LabelUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

/**
 * 竞猜详情页
 */
public class GuessDetailFrag extends ResearchBaseFragment implements SettleGuessDialog.OnSettleListener {

    @BindView(R.id.loading_view)
    CustomListLoadingView loading_view;
    @BindView(R.id.ll_see_direction)
    LinearLayout ll_see_direction;
    @BindView(R.id.tv_second_abbr)
    TextView tv_second_abbr;
    @BindView(R.id.recycler_view_note)
    RecyclerView recycler_view_note;
    @BindView(R.id.ll_btn_area)
    LinearLayout ll_btn_area;
    @BindView(R.id.tv_new_price)
    TextView tv_new_price;
    @BindView(R.id.tv_zdf_rate)
    TextView tv_zdf_rate;
    @BindView(R.id.tv_target_price)
    TextView tv_target_price;
    @BindView(R.id.tv_finish_date)
    TextView tv_finish_date;
    @BindView(R.id.tv_time_cycle)
    TextView tv_time_cycle;
    @BindView(R.id.tv_certainty_factor)
    TextView tv_certainty_factor;
    @BindView(R.id.tv_event_value)
    TextView tv_event_value;
    @BindView(R.id.tv_idea_desc)
    TextView tv_idea_desc;
    @BindView(R.id.ll_idea_area)
    LinearLayout ll_idea_area;
    @BindView(R.id.iv_settled)
    ImageView iv_settled;
    @BindView(R.id.rl_point_area)
    RelativeLayout rl_point_area;
    @BindView(R.id.iv_win_lose)
    ImageView iv_win_lose;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_settled_tip)
    TextView tv_settled_tip;

    /**
     * Null until the first successful detail response. The edit path null-checks it, but the
     * settle dialog is handed whatever value it holds at that moment.
     */
    private StockGuessListInfo mStockGuessListInfo;
    /**
     * Replaced as a whole by each successful record-list response, not appended to.
     */
    private List<GuessDetailNoteInfo> mDatas = new ArrayList<>();
    /**
     * Stays 0 unless restorePendingLogs finds key_quize_Id; every request sends this value as
     * quizeId.
     */
    private int mQuizeId;
    private GuessDetailAdapter mGuessDetailAdapter;
    /**
     * Delay in milliseconds between automatic detail reloads: 10 * 1000 = 10000, so ten seconds.
     */
    private int refreshTime = 10 * 1000;
    // Reloads the detail periodically while the page is alive
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 11 is handled. initAfterCreate posts the first such message and each
            // handled one posts a fresh one, so the loop keeps running every refreshTime until
            // onDestroyPage removes the pending messages. Only the detail is refreshed this way,
            // not the record list.
            if (msg.what == 11) {
                Message message = new Message();
                message.what = 11;
                queryQuizeDetail();
                sendMessageDelayed(message, refreshTime);
            }
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_guess_detail);
        // Binding must follow inflateContent so the annotated view fields have an inflated layout
        // to be looked up in.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // The first load fetches both the detail and the record list; onEnterPage skips its own
        // fetch on the first entry because of this.
        queryQuizeDetail();
        queryRecordList();
    }

    /**
     * 进入到页面
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarColor2(R.color.white, StatusBarStyle.WHITE);
        setupTitleBar();
        // The flag is still false on the first entry, so that entry relies on onInitLoaded for
        // data. Each later entry reloads both requests.
        if (isVisibleFlag) {
            queryQuizeDetail();
            queryRecordList();
        }
        isVisibleFlag = true;
    }

    /**
     * 离开页面
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onDestroyPage() {
        super.onDestroyPage();
        if (mHandler != null) {
            // Passing null removes every pending message and callback, which stops the refresh
            // loop started in initAfterCreate.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置标题栏
     */
    private void setupTitleBar() {
        // The title bar is taken from the hosting activity's static instance; if that instance or
        // its bar is null, the bar is left unchanged.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setVTitleBarBackground(getResources().getColor(R.color.white));
                titleBar.setTitle("股票竞猜详情");
                titleBar.setTitleColor(hostResources.getColor(R.color.black));
                // The back arrow and the hardware back key in onKeyEvent both end in resetMainTab.
                titleBar.addTopTextView(null, R.drawable.back_black, this::onTitleBarBack);
            }
        }
    }

    private void onTitleBarBack(View view) {
        resetMainTab();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceBundle) {
        super.restorePendingLogs(savedInstanceBundle);
        // A null bundle, or one without the key, leaves mQuizeId at its current value.
        if (savedInstanceBundle == null)
            return;
        if (savedInstanceBundle.containsKey("key_quize_Id")) {
            mQuizeId = savedInstanceBundle.getInt("key_quize_Id");
        }
    }

    private void setupViews() {
        loading_view.setOnRetryClickListener(() -> reloadAll());
        recycler_view_note.setLayoutManager(new LinearLayoutManager(hostActivity));
        // Starts with an empty list; handleRecordList later swaps in the parsed list through
        // setNewData. This must run after binding because it uses the bound loading_view and
        // recycler_view_note.
        mGuessDetailAdapter = new GuessDetailAdapter(R.layout.item_guess_detail, new ArrayList<>());
        recycler_view_note.setAdapter(mGuessDetailAdapter);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupViews();
        Message msg = new Message();
        msg.what = 11;
        // Starts the refresh loop. The first automatic reload comes refreshTime after creation,
        // while the initial data comes from onInitLoaded.
        mHandler.sendMessageDelayed(msg, refreshTime);
    }

    private void reloadAll() {
        // Used by the retry button. It shows the loading state again before re-issuing both
        // queries, and only the detail response later hides it or switches it to the error state.
        loading_view.showLoading();
        queryQuizeDetail();
        queryRecordList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            // Returning true consumes the back key, so nothing else handles it after resetMainTab.
            return true;
        }
        return false;
    }

    /**
     * Serializes token and quizeId as one JSON string under requestParamsKey. queryRecordList
     * builds the same payload and differs only in its path and handlers.
     */
    private void queryQuizeDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("quizeId", mQuizeId);

        Map<String, String> requestDatas = new HashMap<>();
        requestDatas.put(AppUtils2.requestParamsKey, gson.toJson(params));
        requestDatas.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);

        requestData("/stockQuize/queryQuizeDetailById.do", requestDatas, new HashMap<>(), this::onDetailResponse, this::onDetailFailure);
    }

    private void onDetailFailure(VolleyError requestError) {
        // Any transport failure of the detail request puts the whole page into the error state,
        // from which the retry button calls reloadAll.
        loading_view.showError();
    }

    private void onDetailResponse(ConfirmRequest confirmRequest) {
        handleDetailResponse(confirmRequest);
    }

    private void handleDetailResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject rootObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResultOk(rootObject)) {
                // If the detail key is absent, get returns null and the chained call throws. That
                // lands in the catch below and shows the error state, the same as a failed result.
                JsonObject mQuizeObject = rootObject.get(AppUtils2.detailKey).getAsJsonObject();
                if (mQuizeObject != null) {
                    // Round-trips the JsonObject through a string to bind it to
                    // StockGuessListInfo. The views are filled and the loader is hidden only after
                    // this succeeds.
                    mStockGuessListInfo = JsonUtils.fromJson(gson.toJson(mQuizeObject), StockGuessListInfo.class);
                    populateViews();
                    loading_view.hideLoadingWithAnimation();
                } else {
                    loading_view.showError();
                }
            } else {
                loading_view.showError();
                AppUtils2.showServerMessage(rootObject, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception ex) {
            loading_view.showError();
            // The log entry carries the action code and the raw body so a response that fails to
            // parse can be inspected.
            AppLog.logError(hostResources.getString(R.string.log_parse_error) + "\n接口:" + confirmRequest.getActionCode() + ";Response:" + confirmRequest.getResponseBody(), ex, true);
        }
    }

    public void queryRecordList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("quizeId", mQuizeId);
        Map<String, String> requestDatas = new HashMap<>();
        requestDatas.put(AppUtils2.requestParamsKey, gson.toJson(params));
        requestDatas.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        requestData("/stockQuize/queryQuizeRecordList.do", requestDatas, new HashMap<>(), this::onRecordListResponse, this::onRecordListFailure);
    }

    private void onRecordListFailure(VolleyError requestError) {
    }

    private void onRecordListResponse(ConfirmRequest confirmRequest) {
        handleRecordList(confirmRequest);
    }

    private void handleRecordList(ConfirmRequest confirmRequest) {
        try {
            JsonObject rootObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResultOk(rootObject)) {
                // Only a successful result reaches the adapter. Any exception while parsing leaves
                // mDatas and the shown list as they were.
                JsonArray mJsonArray = rootObject.get(AppUtils2.listKey).getAsJsonArray();
                if (mJsonArray != null) {
                    mDatas = JsonUtils.fromJsonList(mJsonArray, GuessDetailNoteInfo.class);
                    mGuessDetailAdapter.setNewData(mDatas);
                }
            } else {
                AppUtils2.showServerMessage(rootObject, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception ex) {

        }
    }

    private void populateViews() {
        // Writes the page's id onto the parsed object, so the instance handed to SettleGuessDialog
        // carries the same quizeId the requests use.
        mStockGuessListInfo.setQuizeId(mQuizeId);
        tv_second_abbr.setText(mStockGuessListInfo.getSecuAbbr() + "(" + mStockGuessListInfo.getSecuCode() + ")");
        // Direction 1 picks the left-eye background; any other value picks the right one.
        ll_see_direction.setBackgroundResource(mStockGuessListInfo.getDirection() == 1 ? R.mipmap.bg_guess_eye_left : R.mipmap.bg_guess_eye_right);
        tv_new_price.setText(NumberFormatter.formatFloat2(mStockGuessListInfo.getPrice()));
        tv_zdf_rate.setText(NumberFormatter.formatPercentWithSizes(mStockGuessListInfo.getZdf(), 14, 14));
        tv_target_price.setText(NumberFormatter.formatFloat2(mStockGuessListInfo.getTargetPrice()));
        tv_time_cycle.setText(mStockGuessListInfo.getTimeScheduleStr());
        tv_certainty_factor.setText(LabelUtils.getRiskLevelName(mStockGuessListInfo.getConfirm()));
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the names with a trailing separator and then cuts the last character. For example,
        // ["A","B"] builds "A、B、" (length 4), and subSequence(0, 3) gives "A、B". An empty list
        // gives length 0, so max(0, -1) = 0 and the text is empty.
        for (String name : mStockGuessListInfo.getEventTypeStrList()) {
            stringBuffer.append(name + "、");
        }
        tv_event_value.setText(stringBuffer.subSequence(0, Math.max(0, stringBuffer.length() - 1)));
        tv_idea_desc.setText(mStockGuessListInfo.getQuizeReason());
        rl_point_area.setVisibility(View.VISIBLE);
        // Record type 3 shows the settled stamp here and, further down, hides the button area.
        iv_settled.setVisibility(mStockGuessListInfo.getRecordType() == 3 ? View.VISIBLE : View.GONE);
        // Only isWin 1 and -1 set an image. Any other value hides the point area at this step,
        // though the block below may show it again.
        if (mStockGuessListInfo.getIsWin() == 1) {
            iv_win_lose.setImageResource(R.mipmap.guess_win);
        } else if (mStockGuessListInfo.getIsWin() == -1) {
            iv_win_lose.setImageResource(R.mipmap.guess_lose);
        } else {
            rl_point_area.setVisibility(View.GONE);
        }
        // A non-negative point gets an explicit plus: 5 gives "积分+5", 0 gives "积分+0", and -3 gives
        // "积分-3" from its own sign.
        if (mStockGuessListInfo.getPoint() >= 0) {
            tv_score.setText("积分+" + mStockGuessListInfo.getPoint());
        } else {
            tv_score.setText("积分" + mStockGuessListInfo.getPoint());
        }
        // A finish time of 0 shows the placeholder text; any other value is shown as a count of
        // days, for example 12 becomes "12天".
        tv_finish_date.setText(mStockGuessListInfo.getFinishTime() == 0 ? "暂未达成" : mStockGuessListInfo.getFinishTime() +
                "天");
        if (!TextUtils.isEmpty(mStockGuessListInfo.getQuizeReason())) {
            ll_idea_area.setVisibility(View.VISIBLE);
        } else {
            ll_idea_area.setVisibility(View.GONE);
        }

        //竞猜已结算
        if (mStockGuessListInfo.getEnabled() == 0 && mStockGuessListInfo.getRecordType() == 3) {
            tv_settled_tip.setVisibility(View.VISIBLE);
            rl_point_area.setVisibility(View.GONE);
        } else {
            tv_settled_tip.setVisibility(View.GONE);
            if (mStockGuessListInfo.getIsWin() != 0) {
                rl_point_area.setVisibility(View.VISIBLE);
            }
        }
        //竞猜已结算
        if (mStockGuessListInfo.getRecordType() == 3) {
            ll_btn_area.setVisibility(View.GONE);
        } else {
            ll_btn_area.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_settle_btn)
    public void clickSettleBtn() {
        requestSettle();
    }

    /**
     * Sends the same token and quizeId payload as the two queries.
     */
    private void requestSettle() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("quizeId", mQuizeId);

        Map<String, String> requestDatas = new HashMap<>();
        requestDatas.put(AppUtils2.requestParamsKey, gson.toJson(params));
        requestDatas.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);

        // The server checks the reach time before the settle dialog opens. A request failure
        // shows a toast and no dialog appears.
        requestData("/stockQuize/checkQuizeReachTime.do", requestDatas, new HashMap<>(), this::onSettleCheckResult, (e) -> {
            ToastHelper.showShortToast(hostActivity, "网络错误，请稍后重试！");
        });
    }

    private void onSettleCheckResult(ConfirmRequest confirmRequest) {
        handleSettleCheck(confirmRequest);
    }

    private void handleSettleCheck(ConfirmRequest confirmRequest) {
        // The dialog is built before parsing so the direct path and the confirm path below can
        // show the same instance. It gets the current mStockGuessListInfo and reports back through
        // onSettled.
        SettleGuessDialog settleGuessDialog = new SettleGuessDialog(hostActivity);
        settleGuessDialog.setGuessInfo(mStockGuessListInfo);
        settleGuessDialog.setListener(this);
        try {
            JsonObject rootObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResultOk(rootObject)) {
                settleGuessDialog.show();
            } else {
                // Result code 1009 is the only failure that still allows settling. The server's
                // message is shown with a "取消" button that only dismisses and a "仍要结算" button that
                // opens the settle dialog. Any other failure just shows the server message.
                if (rootObject.get(AppUtils2.resultCodeKey).getAsInt() == 1009) {
                    String message = rootObject.get(AppUtils2.resultMessageKey).getAsString();
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle("提示");
                    builder.setMessage(message);
                    builder.setPositiveButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.setNegativeButton("仍要结算", (dialog, which) -> {
                        settleGuessDialog.show();
                    });
                    builder.showDialog();
                } else {
                    AppUtils2.showServerMessage(rootObject, "网络错误，请稍后重试！", "", 0);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onSettled(StockGuessListInfo stockGuessListInfo, int position) {
        // After a settle completes, both the detail and the record list are reloaded so the stamp,
        // points and notes reflect the new state.
        queryQuizeDetail();
        queryRecordList();
    }

    @OnClick(R.id.iv_edit_quize)
    public void clickEditBtn() {
        // Status 3 blocks editing with a toast. A null info, before any detail has loaded, lets
        // editing proceed.
        if (mStockGuessListInfo != null && mStockGuessListInfo.getStatus() == 3) {
            ToastHelper.showShortToast(hostActivity, "活动已结束，不支持修改竞猜内容");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_has_edit_mode", true);
        bundle.putInt("key_quize_Id", mQuizeId);
        // The arguments are set on the current fragment through setSavedArgs before the swap. The
        // id travels under the same key_quize_Id key that restorePendingLogs reads.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new PublishGuessFrag(), AppUtils2.fragmentId);
    }

    @OnClick(R.id.iv_price_tip_btn)
    public void clickRefreshTip() {
        // A single-button information dialog; its only button just dismisses it.
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("涨幅每半小时刷新一次，不影响最新价格结算");
        builder.setNegativeButton("我已了解", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.showDialog();
    }
}
