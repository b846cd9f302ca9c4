/*
 * Fragment page for adjusting one stock inside a simulated portfolio. The user raises the holding
 * (orderFlag 1) or lowers it (orderFlag -1) by an amount in units of 10,000 or by a target
 * position rate, and adds a written reason, an optional linked report, optional industry-change
 * reasons and an optional voice note. restorePendingLogs copies the arguments into fields, and
 * initAfterCreate binds the views, calls bindPositionDetail and queues the quote, report or
 * order-detail requests. onEnterPage builds the title bar, whose save button runs checkInputValid,
 * checkPositionLimit, confirmOrderReason and submitOrder in that order. The amount edit, rate edit
 * and seek bar update one another through shared fields such as maxAmount, positionRate and
 * totalMarketValue. submitOrder branches on operateType: 0 returns the edited positionDetail to
 * the previous page, 1 posts the order with saveOrder, and 2 only rewrites the reason of an
 * existing order.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.selfEnum;
import com.fenveto.module.calendar.view.ParentVoiceJumpView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.data.ChangeReasonModel;
import com.fenveto.module.simulationcomb.dialog.SelectIndustryAttitudeDialog;
import com.fenveto.module.simulationcomb.dialog.TipPublishDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yanzhenjie.permission.AndPermission;
import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.media.CountUpTimer;
import app.media.ToastUtils;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.parser.UserPrefs;
import app.picker.ResearchBaseFragment;
import app.research.fragment.GroupStockSearchFrag;
import app.research.fragment.ReportSearchFrag;
import app.research.fragment.WebDetailFragment;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import org.apache.http.HttpResponse;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

//成分股调仓
public class GroupStockTunePositionFrag extends ResearchBaseFragment {

    /**
     * Argument keys read by restorePendingLogs and written into the bundles this page hands back
     * or passes on. keyPositionChangeType carries orderFlag and keyPositionPageSource carries
     * operateType (0, 1 or 2).
     */
    public static String keyPositionOrderId = "key_position_order_id";
    public static String keyPositionOrderReason = "key_position_order_reason";
    public static String keyPositionCheckFlag = "key_position_check_flag";
    public static String keyGroupExcellent = "key_group_excellent";
    public static String keyGroupStockMarketType = "key_group_stock_markettype";
    public static String keyGroupStockExpiringDate = "key_group_stock_expiringdate";
    public static String keyGroupDetailIndustryName = "key_group_detail_hymc";
    public static String keyGroupDetailCurrentPercent = "key_group_detail_current_percent";
    public static String keyGroupDetailIndustryType = "key_group_detail_industry_type";
    public static String keyGroupMaxPosition = "key_group_max_position";
    //冻结仓位信息
    public static String keyGroupFreezeValue = "key_group_freeze_value";
    public static String keyGroupHideFlag = "key_group_hide_flag";
    public static String keyGroupShortSellingFlag = "key_group_short_selling_flag";
    public static String keyPositionStockData = "key_position_stock_data";
    public static String keyPositionChangeType = "key_position_change_type";
    public static String keyPositionPageSource = "key_position_page_source";
    public static String keyPositionTotalMv = "key_position_total_mv";
    public static String keyPositionPositionMv = "key_position_position_mv";
    public static String keyPositionPositionRate = "key_position_position_rate";
    public static String keyPositionCash = "key_position_cash";
    public static String keyPositionGroupId = "key_position_group_id";
    public static String keyPositionIsFromSearch = "key_position_is_from_search";
    public static String keyPositionIsHadPosition = "key_position_is_had_position";
    // Keys of the stock search pages that open this one (GroupStockSearchFrag, NewGroupStockSearchFrag).
    public static String KEY_ADD_FLAG = "key_position_add_flag";
    public static String KEY_ADD_MODE = "key_position_add_mode";
    public static String KEY_COMB_CODE = "key_position_comb_code";
    public static String KEY_COMB_NAME = "key_position_comb_name";
    public static String KEY_COMB_TYPE = "key_position_comb_type";
    public static String KEY_FLAG = "key_position_flag";
    public static String KEY_FROM = "key_position_from";
    public static String KEY_LIMIT_TYPE = "key_position_limit_type";
    public static String KEY_MAX_RATIO = "key_position_max_ratio";
    public static String KEY_PAGE_SOURCE = "key_position_page_source_name";
    public static String KEY_PRICE = "key_position_price";
    public static String KEY_SEARCH_TYPE = "key_position_search_type";
    public static String KEY_SORT_FLAG = "key_position_sort_flag";
    public static String KEY_SOURCE_ID = "key_position_source_id";
    public static String KEY_SOURCE_TYPE = "key_position_source_type";
    public static String KEY_SUB_TYPE = "key_position_sub_type";
    public static String KEY_TOTAL_VALUE = "key_position_total_value";

    public TextView limitTipView;
    public int industryType;
    public TextView wordCountView;
    public ImageView stockIconView;
    public CardView reportCard;
    /**
     * Lower bound of the stock's position as a fraction of total market value. bindPositionDetail
     * takes it from the user's check info and onPositionRangeLoaded may overwrite it;
     * checkPositionLimit enforces it only when checkFlag is 1.
     */
    public double minStockPosition;
    public ImageView closeReportIcon;
    /**
     * Upper bound in the same fraction form. A buy that would pass it sets overMaxPosition, and
     * with checkFlag 1 the seek bar never shows a stock rate above it.
     */
    public double maxStockPosition;
    public RelativeLayout reportAddLayout;
    public ToggleButton publishToggle;
    public NestedScrollView scrollView;
    public ImageView helpIcon;
    public TextView reportTitleView;
    public LinearLayout publishLayout;
    public ImageView addReportIcon;
    public GroupDetailNewInfo groupDetail;
    public ReportInfo reportInfo;
    public LinearLayout tradingFlagLayout;
    public TextView tradingSellTab;
    public TextView tradingBuyTab;
    /**
     * When 1, bindPositionDetail shows the direction tabs and saveOrder sends positionDetail's
     * tradingFlag; any other value hides the tabs and leaves tradingFlag out of the request.
     */
    public int shortSellingFlag;
    /**
     * Denominator of every rate conversion: amounts divided by it give rates, and rates multiplied
     * by it give amounts. The seek bar skips the rate change while it is 0.
     */
    public double totalMarketValue;//总市值
    /**
     * Portfolio-wide position rate after the pending change. It is recomputed on every seek bar
     * move and sent as totalPositionRate by saveOrder.
     */
    public double totalPositionRate;
    public MediaRecorder recorder;
    public double positionRate;
    public double cashValue;//现金
    public File audioFile;
    /**
     * Largest sellable value before scaling: the current market value in mode 0, and the detail's
     * sellValue in modes 1 and 2. It is reset to 0 for buys.
     */
    public double sellValue;
    public long recordStartTime;
    /**
     * Order value in full units. The amount edit is in ten-thousands, so submitOrder multiplies it
     * by 10,000: an entry of 5 becomes 50,000.
     */
    public double tradeAmount;
    public long recordStopTime;
    public long touchDownTime;
    /**
     * Amount limit in units of 10,000 once bindPositionDetail or onPositionRangeLoaded has divided
     * and rounded it. It is also the seek bar maximum and the cap that both the amount watcher and
     * applyRateInputValue enforce.
     */
    public int maxAmount;
    /**
     * Copy of maxAmount taken near the end of bindPositionDetail. The sell-below-minimum dialog
     * moves the seek bar to it before resubmitting.
     */
    public int initialMaxAmount;
    public boolean pendingRecordStart;
    /**
     * Portfolio id. When it is 0, loadPositionLimit and loadGroupDetail return without sending a
     * request.
     */
    public long combId;
    /**
     * Filled by onAudioUploaded and cleared by resetAudioRecord. saveOrder attaches audioUrl and
     * audioMt only when audioUrl is not empty.
     */
    public String audioUrl;
    public int audioMt;
    /**
     * Handle of the running upload, kept so releaseOnDestroy can dispose it if the page closes
     * mid-upload.
     */
    public Disposable uploadDisposable;
    /**
     * Frame animation of the play icon, taken from iv_audio_play in initAfterCreate. It runs while
     * the player is playing and is returned to frame 0 whenever playback pauses or stops.
     */
    public AnimationDrawable audioAnimation;
    public String industryName;
    public VTitleBar titleBar;
    @BindView(R.id.iv_audio_play)
    public ImageView iv_audio_play;
    @BindView(R.id.iv_delete_audio)
    public ImageView iv_delete_audio;
    public TextView submitButton;
    public TextView totalMarketValueView;
    public int excellentFlag;
    public TextView combPositionRateView;
    @BindView(R.id.ll_record_area)
    public LinearLayout ll_record_area;
    public TextView secuAbbrView;
    public int marketType;
    public TextView secuCodeView;
    public String expiringDate;
    public TextView marketValueView;
    public TextView expiryTipView;
    public TextView positionRateView;
    /**
     * Sent as pointFlag by saveOrder: 1 publishes a public point together with the order, 0 does
     * not. syncPublishToggle and the toggle's click listener set it.
     */
    public int publishFlag;
    public TextView orderTypeView;
    public TextView agreementView;
    public EditText amountEdit;
    public EditText industryReasonEdit;
    @BindView(R.id.rl_play_audio)
    public RelativeLayout rl_play_audio;
    @BindView(R.id.rl_start_record)
    public RelativeLayout rl_start_record;
    public EditText reasonEdit;
    public TextView industryCountView;
    public TextView explainLink;
    public TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_audio_duration)
    public TextView tv_audio_duration;
    @BindView(R.id.tv_cur_audio_duration)
    public TextView tv_cur_audio_duration;
    @BindView(R.id.tv_recording)
    public TextView tv_recording;
    public SeekBar amountSeekBar;
    public LinearLayout industryChangeLayout;
    public EditText rateEdit;
    public RelativeLayout hkUsLayout;
    @BindView(R.id.view_voice_change_anim)
    public ParentVoiceJumpView view_voice_change_anim;
    public TextView orderTypeView2;
    public TextView convertedAmountView;
    public TextView researchLink;
    public TextView exchangeRateView;
    public TextView positionRangeView;
    public TextView stockResearchLink;
    public String logTag = "GroupStockTunePositionFrag";
    /**
     * True while no report is linked. updateReportView derives it from reportInfo, and closing the
     * report card sets it back to true.
     */
    public boolean noReport = true;
    /**
     * Stock industry code. It holds Integer.MAX_VALUE until the arguments or the order detail
     * supply a code; isIndustryChanged compares it with positionDetail's code, and
     * isSpecialIndustry reads it to choose the 30% cap.
     */
    public int industryCode = Integer.MAX_VALUE;
    public String marketValueStr = "";
    public String buyValueStr = "";
    public String cashStr = "";
    public String orderDesc = "";
    /**
     * 0 means no report is linked. confirmOrderReason warns about this for excellent portfolios,
     * showReportCard copies the linked id into it, and closing the card resets it to 0.
     */
    public long reportId = 0L;
    /**
     * 1 adds to the position and -1 reduces it, as the hints 最大可买 and 最大可卖 show. Branches test
     * only these two values.
     */
    public int orderFlag = 1;
    public int operateType = 0;//0加减仓 1提交加减仓 2修改记录
    public int fromSearch = 0;//是否从搜索入口进入调仓 1：是 0：不是
    /**
     * Order being edited. It starts as an empty object so initAfterCreate can read its rate before
     * any arguments or responses replace it.
     */
    public GroupPositionDetailData positionDetail = new GroupPositionDetailData();
    /**
     * When 1, the buy limit comes from positionDetail's buyValue instead of the cash and
     * percentage calculation. onPositionDetailLoaded sets it to 1.
     */
    public int hadPosition = 0;
    /**
     * Existing order id used in edit mode (operateType 2). Only values above 0 trigger
     * requestOrderDetail and updateOrder.
     */
    public long orderId = -1L;
    /**
     * 1 turns on the server min/max position limits. 2 enables the low-price check in the save
     * button handler.
     */
    public int checkFlag = 0;//校验标识
    /**
     * Guards against a second update request. updateOrder sets it; the response and error
     * handlers, onEnterPage and onPageReset clear it.
     */
    public boolean submitting = false;
    /**
     * Set when the amount text is cleared, so the seek bar callback that follows does not write
     * its progress back into the empty edit. The callback then clears it.
     */
    public boolean emptyInput = false;
    public StockVo stockVo = new StockVo();
    /**
     * Cached reasons for the current user, keyed as orderFlag + "_" + innerCode, for example
     * "1_1234" for a buy and "-1_1234" for a sell. A buy and a sell of the same stock therefore
     * keep separate text.
     */
    public Map<String, String> orderReasonMap = new HashMap<>();
    /**
     * -1 until the arguments or the group detail give a value. 1 means the portfolio is hidden and
     * publishing is blocked; 0 lets syncPublishToggle apply the saved preference.
     */
    public int hideFlag = -1;
    /**
     * Labels of the industry-change tags. initReasonTags gives each label the id index + 1, so the
     * first label has id 1 and the last has id 5.
     */
    public String[] reasons = {"主营变更", "利润构成变更", "发展规划", "市场看法", "股东背景"};
    public List<ChangeReasonModel> tagDatas = new ArrayList<>();
    /**
     * Passed on unchanged, together with freezeValue, when the batch adjustment page is opened
     * from the 1121 error dialog.
     */
    public double maxPositionConfig = 1.0;
    public double freezeValue = 0.0;//冻结仓位价值

    //调仓语音
    public boolean recording = false;
    /**
     * Main-thread handler for the volume polling loop. releaseOnDestroy clears all of its
     * callbacks.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Elapsed recording time last reported by the timer. stopRecording uses it to build the
     * added-voice label.
     */
    public int audioSeconds = 0;
    public int audioMinutes = 0;
    /**
     * Samples the recorder amplitude every 100 ms while recording is true and passes the 0–255
     * value to the volume view. Once recording is false, the next run does not reschedule itself,
     * so the loop ends.
     */
    public Runnable voiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                int maxAmplitude = recorder.getMaxAmplitude();
                int value = Math.abs(calcAlphaFromLevel(maxAmplitude));
                view_voice_change_anim.setVolume(value);
                uiHandler.postDelayed(this, 100L);
            }
        }
    };
    /**
     * Count-up timer that drives the elapsed-time label through onRecordProgress. startRecording
     * starts it, and stopRecording, a start failure or the 30-minute limit stops it.
     */
    public CountUpTimer voiceRecorder = new CountUpTimer();
    /**
     * One player reused for every playback. It is reset after completion or error and released on
     * destroy.
     */
    public MediaPlayer player = new MediaPlayer();
    /**
     * True from the tap that loads the file until completion or error. While it is true, taps
     * pause or resume instead of loading the file again.
     */
    public boolean playerPreparing = false;
    public boolean playerPaused = false;
    /**
     * Delays the start of recording after a press, so a quick tap never opens the microphone.
     */
    public Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs 500 ms after ACTION_DOWN. It records at once if RECORD_AUDIO is granted; otherwise it
     * asks for the permission and lets the parent intercept touches again.
     */
    public Runnable permissionRunnable = new Runnable() {
        @Override
        public void run() {
            pendingRecordStart = true;
            if (AndPermission.hasPermissions(hostActivity, "android.permission.RECORD_AUDIO")) {
                startRecording();
            } else {
                requestRecordPermission();
                tv_recording.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    };
    /**
     * Set by an upward swipe of more than 100 px before release. stopRecording then deletes the
     * file instead of uploading it, and clears the flag.
     */
    public boolean cancelRecord = false;
    /**
     * Ids of the selected industry-change tags. They are rebuilt on every selection, sent as
     * industryChangeType and copied into positionDetail.
     */
    public List<Integer> industryChangeIds = new ArrayList<>();
    /**
     * Tracks focus of the rate edit, so a touch on the scroll view can end rate editing and apply
     * the value.
     */
    public boolean rateFocused = false;
    /**
     * Set when a sell in mode 1 would drop below the minimum. It switches the limit dialog to a
     * two-button form whose confirm button resubmits.
     */
    public boolean sellBelowMin = false;
    /**
     * Set by checkPositionLimit when a buy would pass maxStockPosition. submitOrder then replaces
     * tradeAmount with the room left under the maximum and clears the flag.
     */
    public boolean overMaxPosition = false;
    /**
     * Points returned in the save response. A positive value adds the points toast in
     * finishAfterOrder.
     */
    public int score = 0;//积分
    /**
     * Set when the save response carried a message. The points toast is then delayed so it does
     * not cover that message.
     */
    public boolean hasServerMessage = false;

    /**
     * Delayed branch of finishAfterOrder. It shows the success toast with the points and leaves
     * the page; a page reached from search calls resetMainTab a second time.
     */
    private void finishOrderWithToast() {
        ToastUtils.showToast("调仓成功", score);
        resetMainTab();
        if (fromSearch == 1) {
            resetMainTab();
        }
    }

    private void onGroupDetailResponse(ConfirmRequest request) {
        onGroupDetailLoaded(request);
    }

    /**
     * Called by the tag layout with the selected positions. The ids are rebuilt before validation,
     * so the industry rule sees the new selection and the save button colour follows it.
     */
    private void onReasonSelected(Set set) {
        updateIndustryIds(set);
        checkInputValid(false);
    }

    /**
     * Starts playback and the icon animation once prepareAsync has finished.
     */
    private void onPlayerPrepared(MediaPlayer mediaPlayer) {
        player.start();
        audioAnimation.start();
    }

    /**
     * Resets the player to its idle state, so the next tap sets the data source again, and clears
     * both flags.
     */
    private void onPlayerCompletion(MediaPlayer mediaPlayer) {
        player.reset();
        stopAudioAnimation();
        playerPreparing = false;
        playerPaused = false;
    }

    /**
     * Same cleanup as on completion. Returning true tells MediaPlayer the error is handled, so no
     * completion callback follows.
     */
    private boolean onPlayerError(MediaPlayer mediaPlayer, int what, int extra) {
        player.reset();
        stopAudioAnimation();
        playerPreparing = false;
        playerPaused = false;
        return true;
    }

    /**
     * Registered as the denied callback in requestRecordPermission. It closes the tip and shows a
     * confirm dialog, and it opens the app permission settings when the user has chosen never to
     * be asked again.
     */
    private void onPermissionRequestResult(List permissions) {
        dismissPermissionTip();
        trackDialog(AppUtils.buildConfirmDialog(hostActivity));
        if (AndPermission.hasAlwaysDeniedPermission(hostActivity, permissions)) {
            AndPermission.with(hostActivity).runtime().setting().start(0);
        }
    }

    /**
     * Registered as the granted callback. It only closes the permission tip, so the user has to
     * press again to start recording.
     */
    private void onPermissionRefused2(List permissions) {
        dismissPermissionTip();
    }

    /**
     * Runs on an io thread, called from sendVoiceFile. It builds a multipart body with the audio
     * file, a JSON part holding the token and type 1, and the system name, then posts it
     * synchronously and returns the raw response.
     */
    private HttpResponse uploadAudio(File audioFile) throws Exception {
        MultipartEntity multipartContent = new MultipartEntity();
        Map obj = new HashMap<>();
        obj.put("token", AppUtils2.token);
        obj.put("type", 1);
        FileBody fileEntity = new FileBody(audioFile);
        multipartContent.addPart("file", fileEntity);
        StringBody jsonBody = new StringBody(gson.toJson(obj));
        multipartContent.addPart(AppUtils2.paramKey, jsonBody);
        multipartContent.addPart("systemName", new StringBody("android"));
        String url = "/activity/uploadLiveAudioNew.do";
        url = AppUtils2.buildUrl(url);
        return RequestHelper.postEntity(hostActivity, url, multipartContent);
    }

    /**
     * Runs on the main thread with the upload response. The object field is itself a JSON string,
     * so it is parsed a second time before url and mt are read; a missing or null field leaves the
     * previous value in place.
     */
    private void onAudioUploaded(HttpResponse response) throws Throwable {
        String responseBody = RequestHelper.readResponseString(response);
        JsonObject responseJson = gson.fromJson(responseBody, JsonObject.class);
        if (responseJson != null && responseJson.has("object")) {
            if (!responseJson.get("object").isJsonNull()) {
                String objectStr = responseJson.get("object").getAsString();
                JsonObject objectJson = gson.fromJson(objectStr, JsonObject.class);
                if (objectJson.has("url")) {
                    if (!objectJson.get("url").isJsonNull()) {
                        audioUrl = objectJson.get("url").getAsString();
                    }
                }
                if (objectJson.has("mt")) {
                    if (!objectJson.get("mt").isJsonNull()) {
                        audioMt = objectJson.get("mt").getAsInt();
                    }
                }
            }
        }
        Log.i(logTag, "sendVoiceFile: " + responseBody);
        dismissLoadingDialog();
    }

    /**
     * On upload failure the loading dialog closes and the user is asked to retry. The local file
     * and the play row stay as they are.
     */
    private void onAudioUploadError(Throwable e) throws Throwable {
        e.printStackTrace();
        dismissLoadingDialog();
        ToastHelper.showShortToast(hostActivity, "上传失败，请重试");
    }

    /**
     * Timer callback. It updates the label and stores the time, and it stops both the recorder and
     * the timer when the time reaches exactly 30:00.
     */
    private void onRecordProgress(String duration, int minutes, int seconds) {
        tv_cur_audio_duration.setText(duration);
        audioSeconds = seconds;
        audioMinutes = minutes;
        // 录满30分钟自动停止
        if (minutes == 30 && seconds == 0) {
            stopRecording();
            voiceRecorder.stop();
        }
    }

    /**
     * Finishes a successful save. With points and a server message, the points toast waits 3.5 s
     * on a new handler; with points and no message it shows at once; with no points the page is
     * left without a toast. Each path calls resetMainTab twice when fromSearch is 1.
     */
    public final void finishAfterOrder() {
        int score = this.score;
        if (score > 0) {
            if (hasServerMessage) {
                // 有服务端提示时延迟提示积分
                new Handler().postDelayed(() -> finishOrderWithToast(), 3500L);
            } else {
                ToastUtils.showToast("调仓成功", score);
                resetMainTab();
                if (fromSearch == 1) {
                    resetMainTab();
                }
            }
        } else {
            resetMainTab();
            if (fromSearch == 1) {
                resetMainTab();
            }
        }
    }

    /**
     * Parses the getCombPositionLimit response. Any exception is swallowed and the earlier limits
     * stay. Each bound is replaced only when it is present and not null, and then the range text
     * is rebuilt.
     */
    public final void onPositionRangeLoaded(ConfirmRequest request) {
        try {
            JsonObject jo = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {
                JsonObject obj = jo.get(AppUtils2.dataKey).getAsJsonObject();
                if (obj != null) {
                    if (obj.has("minStockPosition")) {
                        if (!obj.get("minStockPosition").isJsonNull()) {
                            minStockPosition = obj.get("minStockPosition").getAsDouble();
                        }
                    }
                    if (obj.has("maxStockPosition")) {
                        if (!obj.get("maxStockPosition").isJsonNull()) {
                            maxStockPosition = obj.get("maxStockPosition").getAsDouble();
                        }
                    }
                    // The range reads as min~max, with each bound formatted by positionFormat.
                    String posStr = AppUtils2.positionFormat.format(minStockPosition) + "~";
                    posStr += AppUtils2.positionFormat.format(maxStockPosition);
                    positionRangeView.setText(String.format(hostResources.getString(R.string.group_stock_tune_position_position_range_view_text), posStr));
                    // For a buy, the maximum amount is recalculated with the new bound, in the
                    // same way as in bindPositionDetail.
                    if (orderFlag == 1) {
                        orderTypeView.setText(R.string.common_order_type_view_text);
                        orderTypeView2.setText(R.string.common_order_type_view_text);
                        // The default cap is 20% of total value, 30% for special industries, or
                        // the server maximum when checkFlag is 1.
                        float maxPosition = 0.2f;
                        if (checkFlag == 1) {
                            maxPosition = (float) maxStockPosition;
                        } else if (AppUtils2.isSpecialIndustry(industryCode)) {
                            maxPosition = 0.3f;
                        }
                        // Worked case: total 1,000,000, cap 0.2, held 50,000 and cash 300,000 give
                        // 200,000 − 50,000 = 150,000. That is less than cash, so maxAmount becomes
                        // 150,000.
                        if (hadPosition == 1) {
                            maxAmount = AppUtils2.roundToInt(positionDetail.getBuyValue());
                        } else if (totalMarketValue * maxPosition - positionDetail.getMarketValue() < cashValue) {
                            maxAmount = AppUtils2.roundToInt(totalMarketValue * maxPosition - positionDetail.getMarketValue());
                        } else {
                            maxAmount = AppUtils2.roundToInt(cashValue);
                        }
                        // Scales to units of 10,000 to match the amount edit and the seek bar, so
                        // 150,000 becomes 15.
                        maxAmount = AppUtils2.roundToInt(maxAmount / 10000.0);
                        amountSeekBar.setMax(maxAmount);
                        amountEdit.setHint("最大可买" + maxAmount);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Last check before submitting. The trimmed reason must be non-empty and at least 10
     * characters long. For an excellent portfolio with no report, a dialog warns that a report
     * must be added within 14 days; 继续保存 submits and 返回添加 only closes the dialog.
     */
    public final void confirmOrderReason() {
        String reason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastHelper.showShortToast(hostActivity, "调仓思路不能为空");
            return;
        }
        if (reason.length() < 10) {
            ToastHelper.showShortToast(hostActivity, "调仓思路至少10个字");
            return;
        }
        if (excellentFlag == 1 && reportId == 0L) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle("温馨提示");
            builder.setMessage("您本次调仓未添加相关研报，需要在14日内补充！");
            builder.setNegativeButton("返回添加", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("继续保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    submitOrder();
                }
            });
            builder.showDialog();
            return;
        }
        submitOrder();
    }

    /**
     * Handles the order detail in edit mode. It replaces positionDetail with the parsed object,
     * copies its totals, rate, industry, direction and reason into fields, marks hadPosition, and
     * then rebinds the views and the title. The progress indicator is hidden on success, on server
     * error and on exception alike.
     */
    public final void onPositionDetailLoaded(ConfirmRequest request) {
        try {
            JsonObject jo = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {
                JsonObject obj = jo.get(AppUtils2.dataKey).getAsJsonObject();
                if (positionDetail == null) {
                    positionDetail = new GroupPositionDetailData();
                }
                positionDetail = JsonEntityParser.parseGroupPositionDetail(obj, request.getRequestUrl());
                if (positionDetail != null) {
                    totalMarketValue = positionDetail.getTotalMarketValue();
                    marketValueStr = String.valueOf(totalMarketValue);
                    positionRate = positionDetail.getCombPositionRate();
                    industryCode = positionDetail.getIndustryCode();
                    orderFlag = positionDetail.getOrderFlag();
                    hadPosition = 1;
                    orderDesc = positionDetail.getOrderDesc();
                    bindPositionDetail();
                    updateTitle();
                }
            } else {
                AppUtils2.showErrorDialog(jo, "网络错误，请稍后重试！", hostResources.getString(R.string.error_dialog_3), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.error_dialog_3) + e.getMessage(), e, true);
        }
        hideProgress();
    }

    /**
     * Copies the form into positionDetail and dispatches by operateType. Edit mode (2) skips the
     * copying and sends only the reason text.
     */
    public final void submitOrder() {
        // An empty amount leaves tradeAmount at its previous value.
        if (!TextUtils.isEmpty(amountEdit.getText().toString().trim())) {
            tradeAmount = Double.parseDouble(amountEdit.getText().toString().trim()) * 10000.0;
        }
        if (operateType != 2) {
            orderDesc = reasonEdit.getText().toString().trim();
            // Cap example: total 1,000,000, max 0.2 and held 150,000 give a tradeAmount of 50,000,
            // whatever amount was typed.
            if (overMaxPosition) {
                tradeAmount = totalMarketValue * maxStockPosition - positionDetail.getMarketValue();
                overMaxPosition = false;
            }
            positionDetail.setOrderDesc(orderDesc);
            positionDetail.setOrderFlag(orderFlag);
            positionDetail.setReportId(reportId);
            // Copies the boxed ids into a primitive array for the parcelable detail.
            int[] changeTypes = new int[industryChangeIds.size()];
            for (int i = 0; i < changeTypes.length; i++) {
                changeTypes[i] = industryChangeIds.get(i);
            }
            positionDetail.setIndustryChangeType(changeTypes);
            positionDetail.setIndustryChangeDesc(industryReasonEdit.getText().toString());
            StockVo stockVo = this.stockVo;
            if (stockVo != null) {
                if (stockVo.getTime() != null && this.stockVo.getTime().length() > 0) {
                    positionDetail.setTime(this.stockVo.getTime());
                }
                // The stored time is the current time with its colons removed. It replaces the
                // quote time set just above.
                String time = DateUtils.formatTime(DateUtils.now());
                positionDetail.setTime(time.replace(":", ""));
                positionDetail.setVolume(this.stockVo.getVolume());
                positionDetail.setAmount(this.stockVo.getAmount());
            }
        }
        int operateType = this.operateType;
        // Mode 0 saves nothing on the server. It caches the reason and returns the edited detail
        // to the previous page through the saved arguments.
        if (operateType == 0) {
            clearFocusAndHide(amountEdit);
            clearFocusAndHide(rateEdit);
            clearFocusAndHide(reasonEdit);
            cacheOrderReason(positionDetail.getOrderDesc());
            Bundle bundle = new Bundle();
            bundle.putParcelable(keyPositionStockData, positionDetail);
            setSavedArgs(bundle);
            resetMainTab();
            if (fromSearch == 1) {
                resetMainTab();
            }
        } else if (operateType == 1) {
            // Mode 1 posts the order to the server.
            saveOrder();
        } else if (operateType == 2) {
            long orderId = this.orderId;
            if (orderId > 0L) {
                updateOrder(orderId, reasonEdit.getText().toString().trim());
            }
        }
    }

    /**
     * Response of the stock reason request. It builds a ReportInfo from reportId and title and
     * shows the report card, which also copies the id into reportId. Failures are only logged.
     */
    public void onReportInfoResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jo = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {
                JsonObject obj = jo.get(AppUtils2.dataKey).getAsJsonObject();
                reportInfo = new ReportInfo();
                if (obj != null) {
                    if (obj.has("reportId")) {
                        if (!obj.get("reportId").isJsonNull()) {
                            reportInfo.id = obj.get("reportId").getAsLong();
                        }
                    }
                    if (obj.has("title")) {
                        if (!obj.get("title").isJsonNull()) {
                            reportInfo.message = obj.get("title").getAsString();
                        }
                    }
                    showReportCard();
                }
            } else {
                AppLog.logErrorMessage("" + hostResources.getString(R.string.common_log_error_10), true);
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.common_log_error_10) + e.getMessage(), e, true);
        }
    }

    /**
     * Called after the delete dialog is confirmed. It switches back from the play row to the
     * record row and clears the uploaded url, the mt value and the timer fields, so saveOrder
     * sends no audio.
     */
    public final void resetAudioRecord() {
        rl_play_audio.setVisibility(View.GONE);
        rl_start_record.setVisibility(View.VISIBLE);
        tv_recording.setAlpha(0.0F);
        audioUrl = "";
        audioMt = 0;
        audioMinutes = 0;
        audioSeconds = 0;
        MediaPlayer player = this.player;
        // The player is stopped and reset only if it is playing at this moment. The recorded
        // file is deleted as well.
        if (player != null && player.isPlaying()) {
            this.player.stop();   // 停止播放
            this.player.reset();
            stopAudioAnimation();
            playerPreparing = false;
            playerPaused = false;
        }
        File file = audioFile;
        if (file != null && file.exists()) {
            audioFile.delete();
        }
    }

    /**
     * Checks whether the stock can be traded. When the stop state is one of the four listed
     * states, a dialog is shown that leaves the page when dismissed, except for a market type 5
     * sell. A failed or unparsable response shows the could-not-get-status dialog instead.
     */
    public void onStockQuoteResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jo = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {
                JsonObject obj = jo.get(AppUtils2.dataKey).getAsJsonObject();
                if (stockVo != null) {
                    stockVo = new StockVo();
                }
                stockVo = JsonEntityParser.getInstance().parseStockVo(obj, confirmRequest.getRequestUrl());
                if (stockVo.getSecuClass() != 3 && stockVo.getSecuClass() != 51) {
                    stockVo.getSecuClass();
                }
                //处于其他状态的股票不执行调仓操作
                if (stockVo.getStop() != selfEnum.StockState.ZP.value
                        && stockVo.getStop() != selfEnum.StockState.ZZ.value
                        && stockVo.getStop() != selfEnum.StockState.ZT.value
                        && stockVo.getStop() != selfEnum.StockState.QT.value) {
                    return;
                }
                // Sell orders for market type 5 pass even when the stock is in one of those
                // states.
                if (stockVo.getMarketType() == 5 && orderFlag == -1) {
                    return;
                }
                showStatusDialog(0, selfEnum.StockState.getName(stockVo.getStop()));
            } else {
                showStatusDialog(1, "");
                AppLog.logErrorMessage("" + hostResources.getString(R.string.common_log_error_10), true);
            }
        } catch (Exception e) {
            showStatusDialog(1, "");
            AppLog.logError(hostResources.getString(R.string.common_log_error_10) + e.getMessage(), e, true);
        }
    }

    //获取某些特定行业上限
    public final void loadPositionLimit() {
        // Without a portfolio id no request is made, and the limits taken from the user's check
        // info stay in force.
        if (combId == 0L) {
            return;
        }
        Map reqParam = new HashMap<>();
        reqParam.put("combId", combId);
        reqParam.put("token", AppUtils2.token);
        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.paramKey, gson.toJson(reqParam));
        // Network errors are only printed, which leaves the bounds set in bindPositionDetail.
        requestData("/comb/check/type/getCombPositionLimit.do", param, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onPositionRangeLoaded(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Result of updateOrder. On success the new reason replaces orderDesc, is cached and is
     * returned to the previous page under keyPositionOrderReason. The early return skips clearing
     * submitting, which onEnterPage and onPageReset do later.
     */
    public final void onUpdateOrderResponse(ConfirmRequest request) {
        hideProgress();
        try {
            String reason = request.getParam("reason").toString();
            JsonObject jsobj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsobj)) {
                this.orderDesc = reason;
                cacheOrderReason(reason);
                Toast.makeText(hostActivity, R.string.group_stock_tune_position_toast_6, Toast.LENGTH_SHORT).show();
                Bundle extra = new Bundle();
                extra.putString(keyPositionOrderReason, reason);
                setSavedArgs(extra);
                resetMainTab();
                return;
            }
            AppUtils2.showErrorDialog(jsobj, "网络错误，请稍后重试！", hostResources.getString(R.string.error_dialog_4), 0);
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.error_dialog_4) + e.getMessage(), e, true);
        }
        submitting = false;
    }

    @Override
    public void initViews() {
        // Inflates the layout and binds the ButterKnife fields before the base class runs, so the
        // annotated views exist when later setup reads them.
        inflateContent(R.layout.fragment_group_stock_tune_position);
        ButterKnife.bind(this, contentView);
        super.initViews();
    }

    /**
     * Loads an existing order for edit mode. Both listeners clear submitting, whatever the result.
     */
    public final void requestOrderDetail(long orderId) {
        showLoadingMessage(this, hostResources.getString(R.string.common_on_dismiss_callback), true);
        Map reqObj = new HashMap<>();
        reqObj.put("token", AppUtils2.token);
        reqObj.put("id", orderId);
        Map<String, String> reqParam = new HashMap<>();
        reqParam.put(AppUtils2.paramKey, gson.toJson(reqObj));
        requestData("/simulationComb/getSimulationCombOrderDetail.do", reqParam, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onPositionDetailLoaded(confirmRequest);
                submitting = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onOrderDetailResponseError(error);
                submitting = false;
            }
        });
    }

    /**
     * Tap handler for the play button. Once a file is loaded, taps alternate between pause and
     * resume; otherwise the recorded file is set as the data source and prepared asynchronously,
     * and onPlayerPrepared starts playback.
     */
    public final void togglePlayback() {
        if (playerPreparing) {
            if (playerPaused) {
                player.start();
                audioAnimation.start();
                playerPaused = false;
            } else if (player.isPlaying()) {
                player.pause();
                stopAudioAnimation();
                playerPaused = true;
            }
            return;
        }
        playerPreparing = true;
        try {
            player.setDataSource(audioFile.getPath());
            player.prepareAsync();
            player.setOnPreparedListener(mediaPlayer -> onPlayerPrepared(mediaPlayer));
            player.setOnCompletionListener(mediaPlayer -> onPlayerCompletion(mediaPlayer));
            player.setOnErrorListener((mediaPlayer, what, extra) -> onPlayerError(mediaPlayer, what, extra));
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
        }
    }

    /**
     * Requests the report linked to this stock in the portfolio. Nothing is sent when
     * positionDetail has no positive inner code.
     */
    public final void loadStockReason() {
        GroupPositionDetailData positionDetail = this.positionDetail;
        if (positionDetail != null && positionDetail.getInnerCode() > 0) {
            Map reqObj = new HashMap<>();
            reqObj.put("innerCode", this.positionDetail.getInnerCode());
            reqObj.put("token", AppUtils2.token);
            reqObj.put("combId", combId);
            Map<String, String> reqParam = new HashMap<>();
            reqParam.put(AppUtils2.paramKey, gson.toJson(reqObj));
            reqParam.put(AppUtils2.actionCodeKey,
                    UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_GROUP_TUNE_POSITION_FRAG.requestActionCode);
            requestData("/simulationComb/getSimulationCombComponentStockReason.do", reqParam, null, new Response.Listener<ConfirmRequest>() {
                @Override
                public void onResponse(ConfirmRequest confirmRequest) {
                    onReportInfoResponse(confirmRequest);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onStockReasonError(error);
                }
            });
        }
    }

    /**
     * Shows tip 4 and asks for RECORD_AUDIO. onDenied goes to onPermissionRequestResult and
     * onGranted goes to onPermissionRefused2.
     */
    public void requestRecordPermission() {
        showPermissionTip(4);
        AndPermission.with(hostActivity).runtime().permission("android.permission.RECORD_AUDIO")
                .onDenied(permissions -> onPermissionRequestResult(permissions))
                .onGranted(permissions -> onPermissionRefused2(permissions)).start();
    }

    //获取组合详情
    public final void loadGroupDetail() {
        // No request is sent without a portfolio id, so hideFlag keeps the value from the
        // arguments.
        if (combId == 0L) {
            return;
        }
        JsonObject reqParam = new JsonObject();
        reqParam.addProperty("token", AppUtils2.token);
        reqParam.addProperty("combId", Long.valueOf(combId));
        HashMap map = new HashMap<>();
        Map reqObj = new HashMap<>();
        reqObj.put(AppUtils2.paramKey, gson.toJson(reqParam));
        reqObj.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);
        requestData("/app/comb/getCombInfo.do", reqObj, map, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onGroupDetailResponse(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Stopping alone leaves the current frame on screen; selecting frame 0 restores the idle icon.
     */
    public final void stopAudioAnimation() {
        audioAnimation.stop();
        audioAnimation.selectDrawable(0);
    }

    /**
     * Requests the live quote for the stock. The response decides whether the trading-state dialog
     * appears.
     */
    public final void loadStockQuote() {
        GroupPositionDetailData positionDetail = this.positionDetail;
        if (positionDetail != null && positionDetail.getInnerCode() > 0) {
            Map reqObj = new HashMap<>();
            reqObj.put("innerCode", this.positionDetail.getInnerCode());
            reqObj.put("token", AppUtils2.token);
            Map<String, String> reqParam = new HashMap<>();
            reqParam.put(AppUtils2.paramKey, gson.toJson(reqObj));
            reqParam.put(AppUtils2.actionCodeKey,
                    UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_GROUP_TUNE_POSITION_FRAG.requestActionCode);
            requestData("/selfStock/getStockQuote.do", reqParam, null, new Response.Listener<ConfirmRequest>() {
                @Override
                public void onResponse(ConfirmRequest confirmRequest) {
                    onStockQuoteResponse(confirmRequest);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onStockQuoteError(error);
                }
            });
        }
    }

    /**
     * Rebuilds the host activity's shared title bar each time the page is entered: a back button,
     * the title chosen by orderFlag, and a save button whose handler runs the checks. The final
     * checkInputValid call sets the save button's initial colour.
     */
    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar bar = WYResearchActivity.instance.getTitleBar();
            titleBar = bar;
            if (bar != null) {
                bar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back clears the arguments, so the previous page receives nothing.
                        clearFocusAndHide(amountEdit);
                        clearFocusAndHide(rateEdit);
                        setSavedArgs(null);
                        resetMainTab();
                    }
                });
                updateTitle();
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
                submitButton = titleBar.addBottomTextView(hostResources.getString(R.string.save_text_view), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the save click for page H142 before any validation, so blocked
                        // saves are logged too.
                        PageActionLogInfo logInfo = new PageActionLogInfo();
                        logInfo.prevPageNo = "H142";
                        logInfo.curPageNo = "H142";
                        logInfo.actionCode = 2;
                        logInfo.cellType = 3;
                        logInfo.resourceId = "" + stockVo.getInnerCode();
                        logInfo.compCode = "secuOrdFn";
                        logInfo.clickElementStr = "comb";
                        logInfo.timestamp = System.currentTimeMillis();
                        AppUtils2.logPageAction(hostActivity, logInfo);
                        clearFocusAndHide(amountEdit);
                        clearFocusAndHide(rateEdit);
                        // A zero price falls back to the last close.
                        float price = stockVo.getPrice();
                        float nPrice = price == 0.0F ? stockVo.getLastClose() : price;
                        // With checkFlag 2, a buy in mode 0 of a security of class 3, 51 or 53
                        // priced below 1 is stopped by an info dialog.
                        if (orderFlag == 1 && operateType == 0 && stockVo != null && nPrice < 1.0F && checkFlag == 2
                                && (stockVo.getSecuClass() == 3 || stockVo.getSecuClass() == 51 || stockVo.getSecuClass() == 53)) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                            builder.setTitle(R.string.common_set_title);
                            builder.setMessage(R.string.group_stock_tune_position_frag_text_2);
                            builder.setPositiveButton(R.string.common_positive, null);
                            trackDialog(builder.showDialog());
                            return;
                        }
                        // Invalid input shows its own notice and stops the save here.
                        if (!checkInputValid(true)) {
                            return;
                        }
                        // hideFlag=-1 代表未能正常获取组合信息
                        if (operateType != 2 && hideFlag == 0 && publishToggle.isChecked()
                                && (!SpUtils.getBooleanWithDefault(hostActivity, "tip_dialog_not_show_later", true)
                                || SpUtils.getBooleanWithDefault(hostActivity, "tip_dialog_is_first_show", true))) {
                            // Shown when publishing is on for a visible portfolio and either the
                            // first-show flag is still set or the not-show-later preference is
                            // false. The negative button clears the first-show flag and continues;
                            // the positive button only closes, and nothing is sent.
                            TipPublishDialog tipDialog = new TipPublishDialog(hostActivity);
                            tipDialog.setListener(new TipPublishDialog.ButtonClickListener() {
                                @Override
                                public void onNegativeClick() {
                                    tipDialog.dismiss();
                                    SpUtils.putBoolean2(hostActivity, "tip_dialog_is_first_show", false);
                                    checkPositionLimit();
                                }

                                @Override
                                public void onPositiveClick() {
                                    tipDialog.dismiss();
                                }
                            });
                            tipDialog.show();
                            return;
                        }
                        checkPositionLimit();
                    }
                });
                checkInputValid(false);
            }
        }
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey(keyPositionStockData)) {
                positionDetail = (GroupPositionDetailData) bundle.getParcelable(keyPositionStockData);
            }
            if (bundle.containsKey(keyPositionChangeType)) {
                orderFlag = bundle.getInt(keyPositionChangeType);
            }
            if (bundle.containsKey(keyPositionPageSource)) {
                operateType = bundle.getInt(keyPositionPageSource);
            }
            if (bundle.containsKey(keyPositionIsFromSearch)) {
                fromSearch = bundle.getInt(keyPositionIsFromSearch);
            }
            // If the total cannot be parsed, the error is printed and totalMarketValue keeps its
            // previous value.
            if (bundle.containsKey(keyPositionTotalMv)) {
                marketValueStr = bundle.getString(keyPositionTotalMv);
                try {
                    totalMarketValue = Double.parseDouble(marketValueStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A report handed over in the arguments is shown at once, which also sets reportId.
            if (bundle.containsKey("reportInfo")) {
                reportInfo = (ReportInfo) bundle.getSerializable("reportInfo");
                showReportCard();
            }
            if (bundle.containsKey(keyPositionPositionMv)) {
                buyValueStr = bundle.getString(keyPositionPositionMv);
            }
            if (bundle.containsKey(keyPositionCash)) {
                cashStr = bundle.getString(keyPositionCash);
                try {
                    cashValue = Double.parseDouble(cashStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bundle.containsKey(keyPositionPositionRate)) {
                positionRate = bundle.getDouble(keyPositionPositionRate);
            }
            if (bundle.containsKey(keyPositionGroupId)) {
                combId = bundle.getLong(keyPositionGroupId);
            }
            if (bundle.containsKey(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE)) {
                industryCode = bundle.getInt(GroupStockSearchFrag.KEY_STOCK_INDUSTRY_CODE);
            }
            if (bundle.containsKey(keyPositionIsHadPosition)) {
                hadPosition = bundle.getInt(keyPositionIsHadPosition);
            }
            if (bundle.containsKey(keyPositionOrderId)) {
                orderId = bundle.getLong(keyPositionOrderId);
            }
            if (bundle.containsKey(keyPositionCheckFlag)) {
                checkFlag = bundle.getInt(keyPositionCheckFlag);
            }
            if (bundle.containsKey(keyGroupExcellent)) {
                excellentFlag = bundle.getInt(keyGroupExcellent);
            }
            if (bundle.containsKey(keyGroupStockMarketType)) {
                marketType = bundle.getInt(keyGroupStockMarketType);
            }
            if (bundle.containsKey(keyGroupStockExpiringDate)) {
                expiringDate = bundle.getString(keyGroupStockExpiringDate);
            }
            if (bundle.containsKey(keyGroupDetailIndustryName)) {
                industryName = bundle.getString(keyGroupDetailIndustryName);
            }
            if (bundle.containsKey(keyGroupDetailCurrentPercent)) {
                bundle.getFloat(keyGroupDetailCurrentPercent);
            }
            if (bundle.containsKey(keyGroupDetailIndustryType)) {
                industryType = bundle.getInt(keyGroupDetailIndustryType);
            }
            if (bundle.containsKey(keyGroupMaxPosition)) {
                maxPositionConfig = bundle.getDouble(keyGroupMaxPosition);
            }
            if (bundle.containsKey(keyGroupFreezeValue)) {
                freezeValue = bundle.getDouble(keyGroupFreezeValue);
            }
            if (bundle.containsKey(keyGroupHideFlag)) {
                hideFlag = bundle.getInt(keyGroupHideFlag);
            }
            if (bundle.containsKey(keyGroupShortSellingFlag)) {
                shortSellingFlag = bundle.getInt(keyGroupShortSellingFlag);
            }
        }
        super.restorePendingLogs(bundle);
    }

    /**
     * Posts the order. The JSON carries the ids, tradeAmount as orderValue, the direction, reason,
     * report, post-change portfolio rate, industry tags and text, the quote's volume and amount,
     * the current time, the publish flag, and the optional direction and audio fields. The reason
     * is also put into the body parameters, where onSaveOrderResponse reads it back.
     */
    public final void saveOrder() {
        showLoading(hostActivity);
        Map reqObj = new HashMap<>();
        reqObj.put("uid", AppUtils2.userInfo.getUserID());
        reqObj.put("token", AppUtils2.token);
        reqObj.put("combId", combId);
        reqObj.put("innerCode", positionDetail.getInnerCode());
        reqObj.put("orderValue", tradeAmount);
        reqObj.put("orderFlag", orderFlag);
        reqObj.put("orderDesc", orderDesc);
        reqObj.put("reportId", reportId);
        reqObj.put("totalPositionRate", totalPositionRate);
        reqObj.put("industryChangeType", industryChangeIds);
        reqObj.put("industryChangeDesc", industryReasonEdit.getText().toString());
        // 卖出全部时标记清仓
        if (orderFlag == -1 && (rateEdit.getText().toString().equals("0.00") || tradeAmount >= maxAmount * 10000)) {
            // Example: maxAmount 8 stands for 80,000, so selling 80,000 or more, or typing a
            // target rate of 0.00, sets qc to 1.
            reqObj.put("qc", 1);
        }
        StockVo stockVo = this.stockVo;
        if (stockVo != null) {
            reqObj.put("volume", stockVo.getVolume());
            reqObj.put("amount", this.stockVo.getAmount());
        }
        // The time is sent as the formatted current time with its colons removed.
        reqObj.put("time", DateUtils.formatTime(DateUtils.now()).replace(":", ""));
        reqObj.put("pointFlag", publishFlag);
        if (shortSellingFlag == 1) {
            reqObj.put("tradingFlag", positionDetail.getTradingFlag());
        }
        if (!TextUtils.isEmpty(audioUrl)) {
            reqObj.put("audioUrl", audioUrl);
            reqObj.put("audioMt", audioMt);
        }
        Map<String, String> reqParam = new HashMap<>();
        reqParam.put(AppUtils2.paramKey, gson.toJson(reqObj));
        reqParam.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SAVE_GROUP_TUNE_POSITION_FRAG.requestActionCode);
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("reason", orderDesc);
        requestData("/simulationComb/saveSimulationCombOrder.do", reqParam, bodyParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onSaveOrderResponse(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSaveOrderError(error);
                // On failure the loading indicator is hidden and submitting is cleared, so the
                // user can try again.
                setLoadingShown(hostActivity, false);
                submitting = false;
            }
        });
    }

    /**
     * Stores the reason under the orderFlag_innerCode key and writes the whole map to per-user
     * preferences. Nothing is stored when there is no position detail.
     */
    public final void cacheOrderReason(String reason) {
        //设置缓存的理由
        if (orderReasonMap == null) {
            orderReasonMap = new HashMap<>();
        }
        if (positionDetail != null) {
            String key = orderFlag + "_" + positionDetail.getInnerCode();
            orderReasonMap.put(key, reason);
            UserPrefs.saveObject(hostActivity, "key_m_order_reason", "key_cache_order_reason",
                    String.valueOf(AppUtils2.userInfo.getUserID()), orderReasonMap);
        }
    }

    /**
     * Sends the new reason for an existing order. The submitting flag drops repeat taps until a
     * response or an error arrives.
     */
    public final void updateOrder(long orderId, String orderDesc) {
        if (submitting) {
            return;
        }
        submitting = true;
        showLoadingMessage(this, hostResources.getString(R.string.common_on_dismiss_callback), true);
        Map reqObj = new HashMap<>();
        reqObj.put("token", AppUtils2.token);
        reqObj.put("orderId", orderId);
        reqObj.put("orderDesc", orderDesc);
        Map<String, String> reqParam = new HashMap<>();
        reqParam.put(AppUtils2.paramKey, gson.toJson(reqObj));
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("reason", orderDesc);
        requestData("/simulationComb/updateSimulationCombOrder.do", reqParam, bodyParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onUpdateOrderResponse(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onUpdateOrderError(error);
                submitting = false;
            }
        });
    }

    /**
     * Starts the upload on the io scheduler and handles the result on the main thread. The
     * disposable is kept so destroy can cancel the upload.
     */
    public final void sendVoiceFile(File file) {
        showLoadingMessage(hostActivity, "正在上传请稍后...");
        uploadDisposable = io.reactivex.rxjava3.core.Observable.fromCallable(() -> uploadAudio(file)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onAudioUploaded(response), e -> onAudioUploadError(e));
    }

    /**
     * Makes the recording overlay as tall as the distance from the window top to the record row,
     * so the overlay ends at that row. It runs after layout and on every scroll, so it follows the
     * row.
     */
    public final void updateRecordAreaHeight() {
        int[] location = new int[2];
        rl_start_record.getLocationInWindow(location);
        int top = location[1];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_record_area.getLayoutParams();
        layoutParams.height = top;
        ll_record_area.setLayoutParams(layoutParams);
    }

    /**
     * Shows the card for reportInfo and copies its id into reportId; reportInfo must not be null
     * here. The scroll is posted so it runs after the card has been laid out.
     */
    public final void showReportCard() {
        reportId = reportInfo.id;
        reportCard.setVisibility(View.VISIBLE);
        reportAddLayout.setVisibility(View.GONE);
        updateReportView();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Reloads the per-user reason cache. If it holds an entry for the current direction and stock,
     * that entry goes into orderDesc, and bindPositionDetail then shows it in the reason edit.
     */
    public final void loadCachedOrderReason() {
        Map<String, String> orderReasonMap = this.orderReasonMap;
        if (orderReasonMap != null) {
            orderReasonMap.clear();
        }
        this.orderReasonMap = (Map<String, String>) UserPrefs.readObject(hostActivity, "key_m_order_reason",
                "key_cache_order_reason", String.valueOf(AppUtils2.userInfo.getUserID()));
        if (this.orderReasonMap != null && positionDetail != null) {
            String key = orderFlag + "_" + positionDetail.getInnerCode();
            if (this.orderReasonMap.containsKey(key)) {
                orderDesc = this.orderReasonMap.get(key);
            }
        }
    }

    /**
     * The title follows orderFlag; any other value leaves the previous title. Nothing happens
     * before initTitleBar has set titleBar.
     */
    public final void updateTitle() {
        VTitleBar titleBar = this.titleBar;
        if (titleBar == null) {
            return;
        }
        if (orderFlag == 1) {
            titleBar.setTitle(hostResources.getString(R.string.group_stock_tune_position_title_bar_title));
        } else if (orderFlag == -1) {
            titleBar.setTitle(hostResources.getString(R.string.group_stock_tune_position_title_bar_title_2));
        }
    }

    /**
     * Maps selected positions to tag ids. Position 0 gives id 1, so selecting positions {0, 3}
     * yields ids [1, 4].
     */
    public final void updateIndustryIds(Set<Integer> selectPosList) {
        industryChangeIds.clear();
        if (selectPosList.size() != 0) {
            for (Integer position : selectPosList) {
                industryChangeIds.add(Integer.valueOf(tagDatas.get(position.intValue()).getId()));
            }
        }
    }

    /**
     * Shows the report title and picks the icon according to whether a report is linked.
     */
    public final void updateReportView() {
        ReportInfo info = reportInfo;
        noReport = info == null;
        reportTitleView.setText(info.message);
        if (noReport) {
            addReportIcon.setImageResource(R.mipmap.ic_report_icon);
        } else {
            stockIconView.setImageResource(R.mipmap.ic_stock_icon_view);
        }
    }

    /**
     * Decides whether the industry-change section and its reason rule apply. They never apply for
     * industryType 2; otherwise they apply only when the page was entered from search, the stock
     * passes the market and code exclusions, and its industry code differs from the stored
     * industryCode.
     */
    public final boolean isIndustryChanged() {
        if (industryType == 2) {
            return false;
        }
        // 港股、美股、杠杆及行业代码510000不校验行业变更
        if (fromSearch == 1 && positionDetail.getMarketType() != 5 && positionDetail.getMarketType() != 7
                && positionDetail.getMarketType() != 3 && positionDetail.getIndustryCode() != 510000) {
            return industryCode != positionDetail.getIndustryCode();
        }
        return false;
    }

    /**
     * Visible only for marketType 5, using the expiry date from the arguments.
     */
    public final void updateExpiryTip() {
        TextView expiryTipView = this.expiryTipView;
        if (expiryTipView != null) {
            if (marketType == 5) {
                expiryTipView.setVisibility(View.VISIBLE);
                this.expiryTipView.setText("将于" + DateUtils.formatDate(expiringDate)
                        + "到期，根据规则，我们将会在到期前十个交易日进行清仓操作");
            } else {
                expiryTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sell-only warning shown when the amount is more than 20% of the stock's amountLimit.
     * Example: amountLimit 500,000 is 50 in ten-thousands; a value of 25 gives a ratio of 0.5, and
     * 0.5 / 0.2 = 2.5 rounds up to 3, shown as 3个. Counts above 5 read 5个以上.
     */
    public final void enableLimitTip(int value) {
        StockVo stockVo = this.stockVo;
        if (stockVo != null && !(stockVo.amountLimit <= 0.0)) {
            String format = hostResources.getString(R.string.group_stock_tune_position_format);
            double ratio = value / (this.stockVo.amountLimit / 10000.0);
            int count = new BigDecimal(ratio / 0.2).setScale(0, BigDecimal.ROUND_UP).intValue();
            if (ratio > 0.2 && orderFlag == -1) {
                String countText = count > 5 ? "5个以上" : count + "个";
                limitTipView.setText(String.format(format, "20%", countText));
                limitTipView.setVisibility(View.VISIBLE);
            } else {
                limitTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For codes ending in .HK or .US, shows the amount converted with the stored rate, together
     * with the rate itself. Other suffixes leave the row as it was, and any parse error is
     * ignored.
     */
    public final void enableConvertedAmount(double amount) {
        String secuCode = positionDetail.getSecuCode();
        if (!TextUtils.isEmpty(secuCode) && secuCode.contains(".")) {
            try {
                String suffix = secuCode.split("\\.")[1];
                if (suffix.equals("HK")) {
                    convertedAmountView.setText("折算港币:" + NumberFormatter.formatAmount(AppUtils2.hkdRate * amount) + "万港元");
                    exchangeRateView.setText("汇率:1人民币=" + AppUtils2.hkdRate + "港元");
                    hkUsLayout.setVisibility(View.VISIBLE);
                }
                if (suffix.equals("US")) {
                    convertedAmountView.setText("折算美元:" + NumberFormatter.formatAmount(AppUtils2.usdRate * amount) + "万美元");
                    exchangeRateView.setText("汇率:1人民币=" + AppUtils2.usdRate + "美元");
                    hkUsLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the reason tags, connects tag selection and the industry reason counter, and
     * highlights the industry name in the prompt.
     */
    public final void initReasonTags() {
        for (int a = 0; a < reasons.length; a++) {
            ChangeReasonModel model = new ChangeReasonModel();
            model.setId(a + 1);
            model.setReason(reasons[a]);
            tagDatas.add(model);
        }
        tagFlowLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<ChangeReasonModel>(tagDatas) {
            @Override
            public View getView(FlowLayout parent, int position, ChangeReasonModel reason) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.fragment_group_stock_tune_position_2, tagFlowLayout, false);
                tv.setText(reason.getReason());
                return tv;
            }
        });
        tagFlowLayout.setOnSelectListener(selectPosSet -> onReasonSelected(selectPosSet));
        String s = "提交该公司属于#" + industryName + "#的理由（可多选），您将协同示例研究所进行成分股的更新，并被记录表彰！";
        Spannable sp = new SpannableString(s);
        // Worked span: the prefix is seven characters long, so the first # is at index 7. For a
        // four-character name the second # is at index 12, and the end 4 + 9 = 13 is exclusive.
        if (!TextUtils.isEmpty(industryName)) {
            // 高亮两个#及其中的行业名
            sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(hostActivity, R.color.common_text_color_13)), 7,
                    industryName.length() + 8 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(sp);
        industryReasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkInputValid(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The 140 counter is only displayed; this code does not cut the text.
                industryCountView.setText(s.toString().length() + "/140");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    /**
     * Shows the overlay and starts the timer before the recorder, then writes wide-band AMR to the
     * external cache as userId_timestamp.amr. If prepare or start throws, the timer stops and the
     * recorder is released, and recording stays false.
     */
    public final void startRecording() {
        ll_record_area.setVisibility(View.VISIBLE);
        tv_recording.setAlpha(1.0F);
        recordStartTime = System.currentTimeMillis();
        voiceRecorder.start((duration, minutes, seconds) -> onRecordProgress(duration, minutes, seconds));
        try {
            audioFile = new File(hostActivity.getExternalCacheDir(),
                    AppUtils2.userInfo.getUserID() + "_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // recording must be true before the first poll, or the runnable would stop at once.
            recording = true;
            uiHandler.post(voiceLevelRunnable);
        } catch (IOException | RuntimeException e) {
            Log.e("VoiceRecorder", "录音启动失败", e);
            voiceRecorder.stop();
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * Fills every view from positionDetail and the stored totals, computes maxAmount for the
     * chosen direction, and installs the listeners of the amount edit, rate edit, seek bar, reason
     * edit, links and report icons. initAfterCreate calls it outside edit mode, and
     * onPositionDetailLoaded calls it when an order detail arrives.
     */
    public final void bindPositionDetail() {
        if (shortSellingFlag == 1) {
            tradingFlagLayout.setVisibility(View.VISIBLE);
            // From search, the user can choose the direction; otherwise the saved tradingFlag is
            // shown as a single fixed tab.
            if (fromSearch == 1) {
                tradingBuyTab.setClickable(true);
                tradingSellTab.setClickable(true);
                tradingBuyTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tradingBuyTab.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                        tradingBuyTab.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                        tradingSellTab.setTextColor(hostResources.getColor(R.color.common_text_color_4));
                        tradingSellTab.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
                        positionDetail.setTradingFlag(1);
                    }
                });
                tradingSellTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tradingSellTab.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                        tradingSellTab.setBackgroundResource(R.drawable.shape_0f990f_radio_16);
                        tradingBuyTab.setTextColor(hostResources.getColor(R.color.common_text_color_4));
                        tradingBuyTab.setBackgroundResource(R.drawable.shape_f2f2f2_radio_20);
                        positionDetail.setTradingFlag(-1);
                    }
                });
            } else {
                tradingSellTab.setClickable(false);
                tradingBuyTab.setClickable(false);
                GroupPositionDetailData positionDetail = this.positionDetail;
                if (positionDetail != null) {
                    if (positionDetail.getTradingFlag() == 1) {
                        tradingSellTab.setVisibility(View.GONE);
                        tradingBuyTab.setVisibility(View.VISIBLE);
                        tradingBuyTab.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                        tradingBuyTab.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                    } else {
                        tradingSellTab.setVisibility(View.VISIBLE);
                        tradingBuyTab.setVisibility(View.GONE);
                        tradingSellTab.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                        tradingSellTab.setBackgroundResource(R.drawable.shape_0f990f_radio_16);
                    }
                }
            }
        } else {
            tradingFlagLayout.setVisibility(View.GONE);
        }
        String totalValue = marketValueStr;
        boolean empty = TextUtils.isEmpty(totalValue);
        String rangeText = "";
        double totalValueNum;
        // "--" or an empty string means the total is unknown, and it is treated as 0. Example:
        // "1234567" is shown as 123 after dividing by 10,000 and rounding.
        if (!empty && !totalValue.equals("--")) {
            totalValueNum = Double.parseDouble(totalValue);
            totalValue = "" + AppUtils2.roundToInt(Double.parseDouble(totalValue) / 10000.0);
        } else {
            totalValueNum = 0.0;
        }
        totalMarketValueView.setText(totalValue);
        if (operateType != 2) {
            String positionMv = buyValueStr;
            double positionMvNum = !TextUtils.isEmpty(positionMv) && !positionMv.equals("--") ? Double.parseDouble(positionMv) : 0.0;
            // Only mode 0 recomputes the rate from the strings: 200,000 held out of 1,000,000
            // gives 0.2. Mode 1 keeps the rate it was given.
            if (operateType == 0) {
                if (totalValueNum != 0.0) {
                    positionRate = positionMvNum / totalValueNum;
                } else {
                    positionRate = 0.0;
                }
            }
        }
        String rateText = AppUtils2.percentFormat.format(positionRate);
        totalPositionRate = positionRate;
        // The last character of the formatted text is dropped before display.
        combPositionRateView.setText(rateText.substring(0, rateText.length() - 1));
        secuAbbrView.setText(positionDetail.getSecuAbbr());
        secuCodeView.setText(positionDetail.getSecuCode());
        if (positionDetail.getMarketValue() <= 0.0) {
            marketValueView.setText("0万");
        } else {
            marketValueView.setText(AppUtils2.wanFormat.format(positionDetail.getMarketValue() / 10000.0) + "万");
        }
        if (orderFlag == 1) {
            orderTypeView.setText(R.string.common_order_type_view_text);
            orderTypeView2.setText(R.string.common_order_type_view_text);
            sellValue = 0.0;
            // Buy cap as a fraction: the server maximum when checkFlag is 1, otherwise 0.3 for
            // special industries and 0.2 for all others.
            float maxPosition = checkFlag == 1 ? AppUtils2.userInfo.checkInfo.maxStockPosition
                    : AppUtils2.isSpecialIndustry(industryCode) ? 0.3F : 0.2F;
            if (hadPosition == 1) {
                maxAmount = AppUtils2.roundToInt(positionDetail.getBuyValue());
            } else if (totalMarketValue * maxPosition - positionDetail.getMarketValue() < cashValue) {
                maxAmount = AppUtils2.roundToInt(totalMarketValue * maxPosition - positionDetail.getMarketValue());
            } else {
                maxAmount = AppUtils2.roundToInt(cashValue);
            }
        } else if (orderFlag == -1) {
            orderTypeView.setText(R.string.group_stock_tune_position_order_type_view_text);
            orderTypeView2.setText(R.string.group_stock_tune_position_order_type_view_text);
            // Sell cap: the whole market value in mode 0, and the detail's sellValue otherwise.
            if (operateType == 0) {
                sellValue = positionDetail.getMarketValue();
            } else if (operateType == 1 || operateType == 2) {
                sellValue = positionDetail.getSellValue();
            }
            maxAmount = AppUtils2.roundToInt(sellValue);
        }
        // Scales to units of 10,000 for the edit and the seek bar.
        maxAmount = AppUtils2.roundToInt(maxAmount / 10000.0);
        amountSeekBar.setMax(maxAmount);
        if (operateType != 2) {
            amountEdit.setFocusable(true);
            amountEdit.setFocusableInTouchMode(true);
            amountEdit.requestFocus();
            amountEdit.setSelection(amountEdit.getText().length());
            // The amount watcher keeps the converted amount, the save colour, the seek bar and the
            // limit tip in step with the typed value. A value above maxAmount deletes the last
            // typed character and shows the over-limit toast, and text that cannot be parsed
            // counts as 0.
            amountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    double inputValue;
                    int value;
                    try {
                        inputValue = Double.parseDouble(editable.toString());
                        // Decimals are cut for the seek bar, so 3.7 moves it to 3.
                        value = (int) inputValue;
                    } catch (Exception e) {
                        e.printStackTrace();
                        inputValue = 0.0;
                        value = 0;
                    }
                    enableConvertedAmount(inputValue);
                    checkInputValid(false);
                    if (value >= 0) {
                        if (value <= maxAmount) {
                            // Empty text parses as 0; the flag stops the seek bar callback from
                            // writing 0 back into the edit.
                            if (TextUtils.isEmpty(editable.toString())) {
                                emptyInput = true;
                            }
                            amountSeekBar.setProgress(value);
                            enableLimitTip(value);
                        } else {
                            // Example: with maxAmount 15, typing 159 deletes the 9 and leaves 15.
                            editable.delete(editable.length() - 1, editable.length());
                            amountSeekBar.setProgress(maxAmount);
                            enableLimitTip(maxAmount);
                            if (orderFlag == 1) {
                                Toast.makeText(hostActivity, R.string.group_stock_tune_position_toast_4, Toast.LENGTH_SHORT).show();
                            } else if (orderFlag == -1) {
                                Toast.makeText(hostActivity, R.string.group_stock_tune_position_toast_5, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // Starts with the stock's current rate, in percent.
            rateEdit.setText(AppUtils2.rateFormat.format(positionDetail.getPositionRate() * 100.0F));
            rateEdit.setSelection(rateEdit.getText().length());
            rateEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 最多保留两位小数
                    if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                        // Example: 12.345 is cut to 12.34 and the cursor moves to the end.
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        rateEdit.setText(s);
                        rateEdit.setSelection(s.length());
                    }
                    // A lone dot becomes 0. with the cursor after the dot.
                    if (s.toString().trim().equals(".")) {
                        s = "0" + s;
                        rateEdit.setText(s);
                        rateEdit.setSelection(2);
                    }
                    // A leading zero not followed by a dot is cut back to the zero alone, so 05
                    // becomes 0.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                            && s.toString().charAt(1) != '.') {
                        rateEdit.setText(s.subSequence(0, 1));
                        rateEdit.setSelection(1);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });
            // Done on the keyboard applies the typed rate and hides the keyboard. Returning true
            // consumes the action.
            rateEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    applyRateInputValue();
                    rateEdit.clearFocus();
                    clearFocusAndHide(rateEdit);
                    return true;
                }
            });
            // Leaving the field also applies the rate, so tapping elsewhere after typing has the
            // same effect as Done.
            rateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    rateFocused = hasFocus;
                    if (!hasFocus) {
                        applyRateInputValue();
                    }
                }
            });
            // Any touch on the scroll view ends rate editing. Returning false lets the scroll go
            // on.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (rateFocused) {
                        rateEdit.clearFocus();
                        clearFocusAndHide(rateEdit);
                    }
                    return false;
                }
            });
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    updateRecordAreaHeight();
                }
            });
            // setOnScrollChangeListener exists on View only from API 23.
            if (Build.VERSION.SDK_INT >= 23) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        updateRecordAreaHeight();
                    }
                });
            }
            // The seek bar starts at 0, and the cached reason for this stock and direction is then
            // loaded into the reason edit.
            amountSeekBar.setProgress(0);
            loadCachedOrderReason();
            reasonEdit.setText(orderDesc);
        } else {
            // Edit mode shows the stored order amount and rate read-only, so only the reason can
            // change.
            int orderValue = AppUtils2.roundToInt(positionDetail.getOrderValue() / 10000.0);
            amountEdit.setText("" + orderValue);
            rateEdit.setText(AppUtils2.rateFormat.format(positionDetail.getPositionRate() * 100.0F));
            amountSeekBar.setProgress(orderValue);
            amountEdit.setEnabled(false);
            rateEdit.setEnabled(false);
            amountSeekBar.setEnabled(false);
            reasonEdit.setText(orderDesc);
            reasonEdit.requestFocus();
            reasonEdit.setSelection(reasonEdit.getText().length());
        }
        if (orderFlag == 1) {
            amountEdit.setHint("最大可买" + maxAmount);
        } else {
            amountEdit.setHint("最大可卖" + maxAmount);
        }
        AppUtils2.roundToInt(maxAmount * 0.25);
        AppUtils2.roundToInt(maxAmount * 0.5);
        AppUtils2.roundToInt(maxAmount * 0.75);
        initialMaxAmount = maxAmount;
        // Mirrors seek bar progress into the amount edit and shows the resulting market value,
        // stock rate and portfolio rate; progress is negated for sells. Example: total 1,000,000,
        // stock rate 0.08, held 80,000 and a sell at progress 5 show a market value of 8 − 5 = 3万
        // and a stock rate of 0.08 − 0.05 = 0.03.
        amountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress < 0) {
                    return;
                }
                if (!emptyInput) {
                    amountEdit.setText("" + progress);
                    amountEdit.setSelection(amountEdit.getText().length());
                }
                emptyInput = false;
                if (orderFlag == -1) {
                    progress = -progress;
                }
                marketValueView.setText(AppUtils2.rateFormat.format(positionDetail.getMarketValue() / 10000.0 + progress) + "万");
                double newRate = positionDetail.getPositionRate();
                double newCombRate = positionRate;
                if (totalMarketValue != 0.0) {
                    double change = progress * 10000;
                    newRate += change / totalMarketValue;
                    newCombRate += change / totalMarketValue;
                }
                // With checkFlag 1, the shown stock rate never exceeds maxStockPosition, in line
                // with the cap in submitOrder.
                double shownRate = checkFlag == 1 && newRate > maxStockPosition ? maxStockPosition : newRate;
                String rateStr = AppUtils2.rateFormat.format(shownRate * 100.0);
                String combRateStr = AppUtils2.rateFormat.format(100.0 * newCombRate);
                // totalPositionRate keeps the value rounded by rateValueFormat, which saveOrder
                // sends.
                if (!TextUtils.isEmpty(AppUtils2.rateValueFormat.format(newCombRate))) {
                    totalPositionRate = Double.parseDouble(AppUtils2.rateValueFormat.format(newCombRate));
                }
                // Avoids showing a negative zero after a full sell.
                if (TextUtils.equals(rateStr, "-0.00")) {
                    rateStr = "0.00";
                }
                positionRateView.setText(rateStr.substring(0, rateStr.length() - 1) + "%");
                rateEdit.setText(rateStr.substring(0, rateStr.length()));
                rateEdit.setSelection(rateEdit.getText().length());
                combPositionRateView.setText(combRateStr.substring(0, combRateStr.length() - 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        amountSeekBar.setThumbOffset(9);
        // With limits on, the check info gives the initial range and loadPositionLimit may refine
        // it. The minimum is shown only when it is above 0, so the text reads either min~max or
        // just max.
        if (checkFlag == 1) {
            loadPositionLimit();
            float minPosition = AppUtils2.userInfo.checkInfo.minStockPosition;
            if (minPosition > 0.0F) {
                minStockPosition = minPosition;
                rangeText = AppUtils2.positionFormat.format(AppUtils2.userInfo.checkInfo.minStockPosition) + "~";
            }
            maxStockPosition = AppUtils2.userInfo.checkInfo.maxStockPosition;
            String posStr = rangeText + AppUtils2.positionFormat.format(AppUtils2.userInfo.checkInfo.maxStockPosition);
            positionRangeView.setText(String.format(hostResources.getString(R.string.group_stock_tune_position_position_range_view_text), posStr));
        } else if (AppUtils2.isSpecialIndustry(industryCode)) {
            positionRangeView.setText(R.string.group_stock_tune_position_position_range_view_text_3);
        } else {
            positionRangeView.setText(R.string.group_stock_tune_position_position_range_view_text_2);
        }
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The 500 limit only warns; the counter shows length/500.
                if (reasonEdit.getEditableText().toString().trim().length() >= 500) {
                    Toast.makeText(hostActivity, R.string.group_stock_tune_position_toast, Toast.LENGTH_SHORT).show();
                }
                checkInputValid(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordCountView.setText(s.toString().length() + "/500");
            }
        });
        // 下划线
        explainLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        explainLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle(R.string.common_set_title);
                builder.setMessage(R.string.group_stock_tune_position_frag_text_3);
                builder.setPositiveButton(R.string.common_positive, null);
                trackDialog(builder.showDialog());
            }
        });
        researchLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        researchLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WYResearchActivity.instance.replaceFragment(new WebDetailFragment());
            }
        });
        // Opens the stock search with this stock and direction in the arguments. Nothing happens
        // when there is no detail.
        stockResearchLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionDetail == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("key_search_type", 2);
                bundle.putInt("key_search_code", positionDetail.getInnerCode());
                bundle.putInt("key_order_flag", orderFlag);
                setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragment(new GroupStockSearchFrag());
            }
        });
        // Both icons open the report search. The stock icon passes the stock name in the arguments
        // and the add icon passes an empty bundle.
        stockIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("stockName", stockVo.getSecuAbbr());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentAnimated(new ReportSearchFrag(), AppUtils2.slideAnim);
            }
        });
        addReportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentAnimated(new ReportSearchFrag(), AppUtils2.slideAnim);
            }
        });
        // Slides the card off to the left over 500 ms. When the animation ends, the report is
        // unlinked, so the order is saved without one.
        closeReportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = new TranslateAnimation(0.0F,
                        -DensityUtils.getScreenWidth(hostActivity), 0.0F, 0.0F);
                animation.setDuration(500L);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        reportCard.setVisibility(View.GONE);
                        reportAddLayout.setVisibility(View.VISIBLE);
                        reportInfo = null;
                        reportId = 0L;
                        noReport = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                reportCard.startAnimation(animation);
            }
        });
    }

    /**
     * Ends a recording. It acts only when a recorder exists and recording is true; otherwise it
     * just hides the overlay and clears cancelRecord. A kept recording of at least 3 s shows the
     * play row and uploads, a shorter one only shows a toast, and a cancelled one deletes the
     * file.
     */
    public final void stopRecording() {
        recordStopTime = System.currentTimeMillis();
        ll_record_area.setVisibility(View.GONE);
        tv_recording.setAlpha(0.0F);
        try {
            if (recorder != null && recording) {
                recording = false;
                uiHandler.removeCallbacks(voiceLevelRunnable);
                voiceRecorder.stop();
                recorder.stop();
                recorder.release();
                recorder = null;
                if (!cancelRecord) {
                    // Example: 2,900 ms between start and stop is rejected, while 3,000 ms is
                    // kept.
                    if (recordStopTime - recordStartTime >= 3000L) {
                        if (audioMinutes > 0) {
                            // Label example: 1 minute and 5 seconds reads 1'5''.
                            tv_audio_duration.setText("已添加语音 " + audioMinutes + "'" + audioSeconds + "''");
                        } else {
                            tv_audio_duration.setText("已添加语音 " + audioSeconds + "''");
                        }
                        rl_play_audio.setVisibility(View.VISIBLE);
                        rl_start_record.setVisibility(View.INVISIBLE);
                        sendVoiceFile(audioFile);
                    } else {
                        ToastHelper.showShortToast(hostActivity, "时长不低于3秒钟");
                    }
                } else {
                    try {
                        audioFile.delete();
                    } catch (Exception e) {
                    }
                }
            }
            cancelRecord = false;
        } catch (Exception e) {
            recorder.reset();
            recorder.release();
            recorder = null;
            cancelRecord = false;
        }
    }

    public final void resetVoiceView() {
        view_voice_change_anim.setVolume(1);
    }

    // 0-股票处于不可调仓状态 1-未获取到股票状态
    public final void showStatusDialog(int tradStatus, String msg) {
        // Any other status gives an empty message.
        String content = tradStatus == 0
                ? "该股票当前处于" + msg + "状态，暂时无法调仓，请谅解！"
                : tradStatus == 1
                ? "未获取到该股票的上市状态，暂时无法调仓，请检查您的网络！"
                : "";
        CustomDialog.Builder builder = new CustomDialog.Builder(WYResearchActivity.instance);
        builder.setTitle(R.string.common_set_title);
        builder.setMessage(content);
        builder.setPositiveButton(R.string.common_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        });
        // The dialog is created and shown here so its dismiss listener, which calls resetMainTab,
        // can be attached.
        Dialog dlg = builder.createDialog();
        dlg.show();
        trackDialog(dlg);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetMainTab();
            }
        });
    }

    /**
     * Maps hideFlag to the toggle: a hidden portfolio forces it off, and a visible one restores
     * the saved choice, which defaults to on. -1 leaves the toggle unchanged.
     */
    public final void syncPublishToggle() {
        int hideFlag = this.hideFlag;
        if (hideFlag == 1) {
            publishToggle.setChecked(false);
            publishFlag = 0;
        } else if (hideFlag == 0) {
            if (SpUtils.getBooleanWithDefault(hostActivity, "publish_to_view_point", true)) {
                publishToggle.setChecked(true);
                publishFlag = 1;
            } else {
                publishToggle.setChecked(false);
                publishFlag = 0;
            }
        }
    }

    @Override
    public void initAfterCreate() {
        expiryTipView = (TextView) findViewInContent(R.id.expiry_tip_view);
        totalMarketValueView = (TextView) findViewInContent(R.id.total_market_value_view);
        combPositionRateView = (TextView) findViewInContent(R.id.comb_position_rate_view);
        secuAbbrView = (TextView) findViewInContent(R.id.secu_abbr_view);
        secuCodeView = (TextView) findViewInContent(R.id.secu_code_view);
        marketValueView = (TextView) findViewInContent(R.id.market_value_view);
        positionRateView = (TextView) findViewInContent(R.id.position_rate_view_2);
        // Reads positionDetail before any response has arrived, which is why the field starts as
        // an empty object.
        positionRateView.setText(AppUtils2.percentFormat.format(positionDetail.getPositionRate()));
        orderTypeView = (TextView) findViewInContent(R.id.order_type_view);
        amountEdit = (EditText) findViewInContent(R.id.amount_edit);
        rateEdit = (EditText) findViewInContent(R.id.rate_edit);
        amountSeekBar = (SeekBar) findViewInContent(R.id.amount_seek_bar);
        positionRangeView = (TextView) findViewInContent(R.id.position_range_view);
        reasonEdit = (EditText) findViewInContent(R.id.reason_edit_2);
        explainLink = (TextView) findViewInContent(R.id.current_rate);
        researchLink = (TextView) findViewInContent(R.id.research_link);
        stockResearchLink = (TextView) findViewInContent(R.id.stock_research_link);
        limitTipView = (TextView) findViewInContent(R.id.limit_tip_view);
        wordCountView = (TextView) findViewInContent(R.id.word_count_view);
        stockIconView = (ImageView) findViewInContent(R.id.stock_icon_view);
        reportAddLayout = (RelativeLayout) findViewInContent(R.id.report_add_layout);
        closeReportIcon = (ImageView) findViewInContent(R.id.delete_report);
        reportCard = (CardView) findViewInContent(R.id.report_card);
        scrollView = (NestedScrollView) findViewInContent(R.id.scroll_view_2);
        LinearLayout marketValueLayout = (LinearLayout) findViewInContent(R.id.ll_input_reason);
        reportTitleView = (TextView) findViewInContent(R.id.report_title_view);
        addReportIcon = (ImageView) findViewInContent(R.id.add_report_icon);
        agreementView = (TextView) findViewInContent(R.id.agreement_view);
        industryReasonEdit = (EditText) findViewInContent(R.id.et_change_reason);
        tagFlowLayout = (TagFlowLayout) findViewInContent(R.id.tag_flow_layout_2);
        industryCountView = (TextView) findViewInContent(R.id.tv_reason_input_count_2);
        industryChangeLayout = (LinearLayout) findViewInContent(R.id.industry_change_layout);
        hkUsLayout = (RelativeLayout) findViewInContent(R.id.tv_label_desc_2);
        convertedAmountView = (TextView) findViewInContent(R.id.converted_amount_view);
        exchangeRateView = (TextView) findViewInContent(R.id.exchange_rate_view);
        tradingFlagLayout = (LinearLayout) findViewInContent(R.id.ll_select_direction);
        tradingSellTab = (TextView) findViewInContent(R.id.tv_empty_2);
        tradingBuyTab = (TextView) findViewInContent(R.id.tv_more);
        orderTypeView2 = (TextView) findViewInContent(R.id.order_type_view2);
        SpUtils.getFloat(hostActivity, "single_group_max_position_key").floatValue();
        // Edit mode waits for the order detail response, which calls bindPositionDetail itself.
        if (operateType != 2) {
            bindPositionDetail();
        }
        enableConvertedAmount(0.0);
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (operateType != 2) {
                    loadStockQuote();
                    loadStockReason();
                } else if (orderId > 0L) {
                    requestOrderDetail(orderId);
                }
                // Returning false removes the idle handler after a single run.
                return false;
            }
        });
        // The industry section's visibility is fixed here from the argument values.
        if (isIndustryChanged()) {
            industryChangeLayout.setVisibility(View.VISIBLE);
        } else {
            industryChangeLayout.setVisibility(View.GONE);
        }
        initReasonTags();
        publishToggle = (ToggleButton) findViewInContent(R.id.publish_toggle);
        helpIcon = (ImageView) findViewInContent(R.id.iv_stockrank_details);
        publishLayout = (LinearLayout) findViewInContent(R.id.ll_publish);
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                builder.setTitle("说明");
                builder.setCancelable(true);
                builder.setMessage("本次调仓内容将同步发布一条公开的简要观点，可至个人主页查看已发布观点");
                builder.setNegativeButton("我已了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.showDialog();
            }
        });
        // The toggle's checked state has already flipped when this runs. A hidden portfolio
        // reverts it and shows a notice; otherwise the choice is saved for the next order.
        publishToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishToggle.isChecked()) {
                    if (hideFlag == 1) {//隐藏不发布观点
                        ToastHelper.showToast(hostActivity, "您的组合已隐藏，暂不支持公开至个人观点", 3000);
                        publishToggle.setChecked(false);
                        publishFlag = 0;
                    } else {
                        publishFlag = 1;
                        SpUtils.putBoolean2(hostActivity, "publish_to_view_point", true);
                    }
                } else {
                    publishFlag = 0;
                    SpUtils.putBoolean2(hostActivity, "publish_to_view_point", false);
                }
            }
        });
        // Edit mode cannot change publishing or direction, so both rows are hidden.
        if (operateType == 2) {
            publishLayout.setVisibility(View.GONE);
            tradingFlagLayout.setVisibility(View.GONE);
        } else {
            publishLayout.setVisibility(View.VISIBLE);
            loadGroupDetail();
            // If the arguments already gave hideFlag, it is applied now; otherwise
            // onGroupDetailLoaded applies the fetched value.
            if (hideFlag != -1) {
                syncPublishToggle();
            }
        }
        // Hold to record: a press schedules permissionRunnable after 500 ms, and release or cancel
        // removes it and stops. A tap shorter than 500 ms therefore never records.
        tv_recording.setOnTouchListener(new View.OnTouchListener() {
            public float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        touchDownTime = System.currentTimeMillis();
                        // Keeps the scroll view from taking over the gesture while the view is
                        // held.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // 按下500ms后开始录音
                        timerHandler.postDelayed(permissionRunnable, 500L);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        float endY = event.getY();
                        // A positive distance means the finger moved up, because y grows downward.
                        float distance = (startY - endY);
                        // 上滑超过100取消录音
                        if (distance > 100.0F) {
                            cancelRecord = true;
                        }
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        timerHandler.removeCallbacks(permissionRunnable); // 移除未执行的 Runnable
                        stopRecording();
                        break;
                    default:
                        break;
                }
                return true; // 消费事件
            }
        });
        resetVoiceView();
        // The play icon drawable must be an AnimationDrawable. It is reset to frame 0 right away.
        audioAnimation = (AnimationDrawable) iv_audio_play.getDrawable();
        stopAudioAnimation();
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (amountEdit != null) {
                clearFocusAndHide(amountEdit);
            }
            if (rateEdit != null) {
                clearFocusAndHide(rateEdit);
            }
            setSavedArgs(null);
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        audioAnimation.stop();
        stopRecording();
        player.release();
        voiceRecorder.stop();
        uiHandler.removeCallbacksAndMessages(null);
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose(); // 取消未完成的上传
        }
        timerHandler.removeCallbacks(permissionRunnable);
    }

    @OnClick
    public void clickDeleteAudio() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("确定删除吗？删除后不可恢复");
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
                resetAudioRecord();
            }
        });
        builder.showDialog();
    }

    @OnClick
    public void clickPlayAudio() {
        togglePlayback();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H142");
        AppUtils2.logPageLeave("H142");
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
        clearFocusAndHide(amountEdit);
        clearFocusAndHide(rateEdit);
        clearFocusAndHide(reasonEdit);
        WYResearchActivity.instance.setTabSwitchLocked(true);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H142");
        WYResearchActivity.instance.setBottomBarVisible(false);
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        initTitleBar();
        submitting = false;
        WYResearchActivity.instance.setTabSwitchLocked(false);
        updateExpiryTip();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            reportInfo = (ReportInfo) data.getSerializableExtra("reportInfo");
        }
    }

    /**
     * Hides the progress indicator and logs the error; auth failures go to the session handler.
     */
    public final void onOrderDetailResponseError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.error_dialog_3), true);
        if (error instanceof AuthFailureError) {
            AppUtils2.handleSessionError(hostActivity);
        }
    }

    public void onStockReasonError(VolleyError error) {
        String msg = AppUtils2.getNetworkErrorText(hostActivity);
        AppLog.logNetworkError(error, msg, true);
    }

    /**
     * A failed quote blocks the page with the status dialog, whose dismissal leaves the page.
     */
    public void onStockQuoteError(VolleyError error) {
        showStatusDialog(1, "");
        AppLog.logNetworkError(error, AppUtils2.getNetworkErrorText(hostActivity), true);
    }

    public void onUpdateOrderError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.error_dialog_4), true);
        if (error instanceof AuthFailureError) {
            AppUtils2.handleSessionError(hostActivity);
        }
    }

    /**
     * Turns the typed target rate into an amount in ten-thousands and moves the seek bar to it.
     * Example: a buy with current rate 0.10, typed 15 and total 1,000,000 gives (0.15 − 0.10) ×
     * 1,000,000 / 10,000 = 5. Values above maxAmount pin the bar at maxAmount; zero or negative
     * values restore the rate text and reset the bar.
     */
    public final void applyRateInputValue() {
        double rate;
        try {
            rate = Double.parseDouble(rateEdit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            rate = 0.0;
        }
        double inputValue;
        if (orderFlag == 1) {
            inputValue = (rate / 100.0 - positionDetail.getPositionRate()) * totalMarketValue / 10000.0;
        } else if (orderFlag == -1) {
            inputValue = (positionDetail.getPositionRate() - rate / 100.0) * totalMarketValue / 10000.0;
        } else {
            inputValue = 0.0;
        }
        enableConvertedAmount(inputValue);
        checkInputValid(false);
        if (inputValue > 0.0) {
            if (inputValue <= maxAmount) {
                // The cast cuts decimals, so 5.8 becomes 5.
                amountSeekBar.setProgress((int) inputValue);
                enableLimitTip((int) inputValue);
            } else {
                amountSeekBar.setProgress(maxAmount);
                enableLimitTip(maxAmount);
                if (orderFlag == 1) {
                    Toast.makeText(hostActivity, R.string.group_stock_tune_position_toast_4, Toast.LENGTH_SHORT).show();
                } else if (orderFlag == -1) {
                    Toast.makeText(hostActivity, R.string.group_stock_tune_position_toast_5, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (orderFlag == 1) {
                Toast.makeText(hostActivity, "加仓需要大于当前仓位", Toast.LENGTH_SHORT).show();
            } else if (orderFlag == -1) {
                Toast.makeText(hostActivity, "加仓需要小于当前仓位", Toast.LENGTH_SHORT).show();
            }
            rateEdit.setText(AppUtils2.rateFormat.format(positionDetail.getPositionRate() * 100.0F));
            rateEdit.setSelection(rateEdit.getText().length());
            amountSeekBar.setProgress(0);
            enableLimitTip(0);
        }
    }

    /**
     * Maps an amplitude to 0–255: 16384 gives 16384 / 32767 × 255 ≈ 127. Negative values clamp to
     * 0 and values above 32767 clamp to 255.
     */
    public final int calcAlphaFromLevel(int level) {
        return (int) Math.abs(Math.max(0, Math.min(level, 32767)) / 32767.0 * 255.0);
    }

    /**
     * Parses the group detail, which the 1121 dialog later uses. The fetched hideFlag is applied
     * only while hideFlag is still -1, so a value from the arguments takes precedence.
     */
    public void onGroupDetailLoaded(ConfirmRequest request) {
        try {
            JsonObject jsobj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsobj)) {
                JsonObject obj = jsobj.get(AppUtils2.dataKey).getAsJsonObject();
                if (obj != null) {
                    if (groupDetail != null) {
                        groupDetail = null;
                    }
                    groupDetail = JsonUtils.fromJson(JsonUtils.toJsonString(obj), GroupDetailNewInfo.class);
                    if (groupDetail != null && hideFlag == -1) {
                        hideFlag = groupDetail.getHideFlag();
                        syncPublishToggle();
                    }
                }
            } else {
                AppUtils2.showErrorDialog(jsobj, "网络错误，请稍后重试！", hostResources.getString(R.string.common_log_error_3), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error_3) + e.getMessage(), e, true);
        }
    }

    /**
     * Returns whether the form can be saved and colours the save button to match; with showNotify
     * it also tells the user why. Outside edit mode the amount must be present, not "0" and
     * numeric. In edit mode the reason must differ from the stored one. When an industry change
     * applies, a tag or some text is required.
     */
    public final boolean checkInputValid(boolean showNotify) {
        if (submitButton == null) {
            return false;
        }
        if (operateType != 2) {
            // Only the literal 0 is rejected here; 0.0 passes this check.
            if (amountEdit.getText().length() <= 0 || amountEdit.getText().toString().equals("0")) {
                if (showNotify) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle("提示");
                    builder.setMessage(R.string.group_stock_tune_position_frag_text);
                    builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.showDialog();
                }
                submitButton.setTextColor(hostResources.getColor(R.color.common_text_color_14));
                return false;
            }
            try {
                Double.parseDouble(amountEdit.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                if (showNotify) {
                    Toast.makeText(hostActivity, R.string.group_stock_tune_position_toast_3, Toast.LENGTH_SHORT).show();
                }
                submitButton.setTextColor(hostResources.getColor(R.color.common_text_color_14));
                return false;
            }
        }
        if (operateType == 2 && orderDesc.equals(reasonEdit.getText().toString())) {
            if (showNotify) {
                Toast.makeText(hostActivity, R.string.group_stock_tune_position_toast_2, Toast.LENGTH_SHORT).show();
            }
            submitButton.setTextColor(hostResources.getColor(R.color.common_text_color_14));
            return false;
        }
        if (isIndustryChanged() && industryChangeIds.size() == 0 && TextUtils.isEmpty(industryReasonEdit.getText().toString())) {
            if (showNotify) {
                ToastHelper.showShortToast(hostActivity, "变更理由不能为空");
            }
            submitButton.setTextColor(hostResources.getColor(R.color.common_text_color_14));
            return false;
        }
        submitButton.setTextColor(hostResources.getColor(R.color.common_text_color_13));
        return true;
    }

    public void onSaveOrderError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.common_log_error_11), true);
        if (error instanceof AuthFailureError) {
            AppUtils2.handleSessionError(hostActivity);
        }
    }

    @Override
    public void onPageReset() {
        super.onPageReset();
        submitting = false;
    }

    /**
     * With checkFlag 1 and outside edit mode, tests the new stock rate against the bounds.
     * Example: total 1,000,000 and current rate 0.10 with bounds 0.05–0.2. A buy of 5 reaches 0.15
     * and passes; a buy of 15 reaches 0.25 and passes with overMaxPosition set; a sell of 8
     * reaches 0.02 and is blocked.
     */
    public final void checkPositionLimit() {
        int operateType = this.operateType;
        boolean pass = true;
        overMaxPosition = false;
        if (operateType != 2 && checkFlag == 1) {
            float currentRate = positionDetail.getPositionRate();
            // Converts the amount in ten-thousands into a fraction of total value, so 5 becomes
            // 50,000 / 1,000,000 = 0.05.
            float changeRate = (float) (Float.parseFloat(amountEdit.getText().toString().trim()) * 10000.0F / totalMarketValue);
            String message = "";
            if (orderFlag == 1) {
                double newRate = changeRate + currentRate;
                double minPosition = minStockPosition;
                if (!(newRate < minPosition)) {
                    if (newRate > maxStockPosition) {
                        overMaxPosition = true;
                    }
                } else {
                    String minText = AppUtils2.positionFormat.format(minPosition);
                    message = String.format(hostResources.getString(R.string.group_stock_tune_position_text), minText);
                    pass = false;
                }
            } else if (orderFlag == -1) {
                double minPosition = minStockPosition;
                if (currentRate - changeRate < minPosition) {
                    String minText = AppUtils2.positionFormat.format(minPosition);
                    int source = this.operateType;
                    if (source == 0) {
                        message = String.format(hostResources.getString(R.string.group_stock_tune_position_text_2), minText);
                    } else if (source == 1) {
                        sellBelowMin = true;
                        message = String.format(hostResources.getString(R.string.group_stock_tune_position_text_3), minText);
                    }
                    pass = false;
                }
            }
            if (!pass) {
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle(R.string.common_set_title);
                builder.setMessage(message);
                String positiveText = hostResources.getString(R.string.common_positive);
                // In the sell-below-minimum case the dialog offers cancel, and a confirm that sets
                // the seek bar to initialMaxAmount and submits.
                if (sellBelowMin) {
                    positiveText = hostResources.getString(R.string.common_positive_2);
                    builder.setNegativeButton(R.string.common_negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sellBelowMin) {
                            if (amountSeekBar != null && initialMaxAmount > 0) {
                                amountSeekBar.setProgress(initialMaxAmount);
                            }
                            confirmOrderReason();
                        }
                        dialog.dismiss();
                    }
                });
                Dialog dialog = builder.createDialog();
                dialog.show();
                trackDialog(dialog);
            }
        }
        // When limits are off or the check passes, the reason check runs at once.
        if (pass) {
            confirmOrderReason();
        }
    }

    /**
     * Handles the save result. On success, the reason is cached, any server message is shown and
     * the points are stored. Either the attitude dialog opens and the page finishes when it is
     * dismissed, or the success event is posted and the page finishes at once. Error code 1121
     * offers the batch adjustment page with this portfolio's values, and other failures show the
     * server message or a network notice.
     */
    public void onSaveOrderResponse(ConfirmRequest request) {
        dismissLoadingDialog();
        try {
            String reason = request.getParam("reason").toString();
            JsonObject jsobj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsobj)) {
                cacheOrderReason(reason);
                // A success without a data object returns without posting the event or finishing.
                if (jsobj.has(AppUtils2.dataKey) && !jsobj.get(AppUtils2.dataKey).isJsonNull()) {
                    JsonObject orderInfo = jsobj.get(AppUtils2.dataKey).getAsJsonObject();
                    if (orderInfo.has("msg") && !orderInfo.get("msg").isJsonNull()) {
                        String msg = orderInfo.get("msg").getAsString();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastHelper.showLongToast(hostActivity, msg);
                            hasServerMessage = true;
                        }
                    }
                    if (orderInfo.has("score") && !orderInfo.get("score").isJsonNull()) {
                        score = orderInfo.get("score").getAsInt();
                    }
                    if (orderInfo.has("isPopup") && !orderInfo.get("isPopup").isJsonNull()
                            && orderInfo.get("isPopup").getAsInt() == 1) {
                        // When isPopup is 1, the industry attitude dialog comes first; the event
                        // and the finish wait for its dismissal.
                        SelectIndustryAttitudeDialog attitudeDialog = new SelectIndustryAttitudeDialog(hostActivity);
                        if (orderInfo.has("stockThirdIndustryCode") && !orderInfo.get("stockThirdIndustryCode").isJsonNull()) {
                            attitudeDialog.setIndustryCode(orderInfo.get("stockThirdIndustryCode").getAsInt());
                        }
                        if (orderInfo.has("stockThirdIndustryName") && !orderInfo.get("stockThirdIndustryName").isJsonNull()) {
                            attitudeDialog.setIndustryName(orderInfo.get("stockThirdIndustryName").getAsString());
                        }
                        attitudeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.changePositionSuccessEvent));
                                Bundle extra = new Bundle();
                                extra.putParcelable(GroupStockTunePositionFrag.keyPositionStockData, positionDetail);
                                setSavedArgs(extra);
                                finishAfterOrder();
                            }
                        });
                        attitudeDialog.show();
                        return;
                    }
                    // The success event is posted on the default EventBus, and the detail is
                    // returned to the previous page through the saved arguments.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.changePositionSuccessEvent));
                    Bundle extra = new Bundle();
                    extra.putParcelable(keyPositionStockData, positionDetail);
                    setSavedArgs(extra);
                    finishAfterOrder();
                }
                return;
            }
            if (jsobj != null && jsobj.has(AppUtils2.errorCodeKey) && jsobj.get(AppUtils2.errorCodeKey) != null
                    && jsobj.get(AppUtils2.errorCodeKey).getAsInt() == 1121) {
                if (jsobj.has("message") && !jsobj.get("message").isJsonNull()) {
                    String message = jsobj.get("message").getAsString();
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle("提示");
                    builder.setMessage(message);
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The batch page opens only when the group detail has loaded; otherwise the
                    // dialog just closes.
                    builder.setNegativeButton("批量调仓", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (groupDetail == null) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putLong(keyPositionGroupId, groupDetail.getCombId());
                            bundle.putInt(keyPositionPageSource, 1);
                            bundle.putString(keyPositionTotalMv, "" + marketValueStr);
                            bundle.putString(keyPositionPositionMv, "" + buyValueStr);
                            bundle.putString(keyPositionCash, "" + cashStr);
                            bundle.putDouble(keyPositionPositionRate, positionRate);
                            bundle.putInt(GroupStockSearchFrag.KEY_COMB_INDUSTRY_TYPE, groupDetail.getIndustryType());
                            bundle.putInt(keyGroupDetailIndustryType, industryType);
                            bundle.putInt(keyGroupExcellent, groupDetail.getExcellentFlag());
                            bundle.putString(keyGroupDetailIndustryName, groupDetail.getIndustryName());
                            bundle.putDouble(keyGroupMaxPosition, maxPositionConfig);
                            bundle.putDouble(keyGroupFreezeValue, freezeValue);
                            bundle.putSerializable("key_group_detail", groupDetail);
                            bundle.putInt(keyGroupShortSellingFlag, shortSellingFlag);
                            setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragment(new GroupBatchTunePositionFrag());
                        }
                    });
                    builder.showDialog();
                }
            } else {
                String message = jsobj.has("message") && !jsobj.get("message").isJsonNull()
                        ? jsobj.get("message").getAsString()
                        : "网络错误，请稍后重试！";
                ToastHelper.showToast(hostActivity, message, 3000);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.common_log_error_11) + e.getMessage(), e, true);
        }
        // Reached on the error paths and after exceptions. The success path returns earlier and
        // leaves the flag to onEnterPage and onPageReset.
        submitting = false;
    }
}
