/*
 * Shows the registration and leaderboard page of a stock up/down guessing activity, hosted inside
 * WYResearchActivity. On creation it binds views, sizes overlays from the screen width and
 * requests the activity detail. The parsed ActivityDetailInfo in activityDetail then decides which
 * section is visible, and either starts a countdown to the start time (status 0) or loads the rank
 * list. The join button and the mask overlay both lead to onJoinButtonClicked, which picks a
 * dialog, a toast or another page from the account type, the status and the join flag. The sort
 * and level tabs set sortField and groundType, which every rank request reads; the countdown is a
 * self-reposting Handler message that onEnterPage restarts and onLeavePage removes.
 */
package com.fenveto.module.meixActivity.frag;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fenveto.common.entity.ActivityDetailInfo;
import com.fenveto.common.entity.QuizeRankInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.dialog.ActivityTipsDialog;
import com.fenveto.module.meixActivity.dialog.JoinActivityDialog;
import com.fenveto.widget.CustomBottomDescDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.data.common.SpUtils;
import app.photo.util.DateParser;
import app.login.ShareBaseActivity;
import app.login.WebViewFrag;
import app.adapter.QuizeRankAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

public class RegistrationActivityFrag extends ShareBaseActivity {
    @BindView(R.id.iv_click_2)
    public ImageView iv_click;
    @BindView(R.id.tv_day)
    public TextView tv_day;
    @BindView(R.id.tv_hour)
    public TextView tv_hour;
    @BindView(R.id.tv_minute)
    public TextView tv_minute;
    @BindView(R.id.tv_join_count)
    public TextView tv_join_count;
    @BindView(R.id.ll_pre_registration)
    public LinearLayout ll_pre_registration;
    @BindView(R.id.ll_rank_title)
    public LinearLayout ll_rank_title;
    @BindView(R.id.ll_rank_area)
    public LinearLayout ll_rank_area;
    @BindView(R.id.ll_count)
    public LinearLayout ll_count;
    @BindView(R.id.ll_win)
    public LinearLayout ll_win;
    @BindView(R.id.ll_point)
    public LinearLayout ll_point;
    @BindView(R.id.iv_count_2)
    public ImageView iv_count;
    @BindView(R.id.iv_win_2)
    public ImageView iv_win;
    @BindView(R.id.iv_point_2)
    public ImageView iv_point;
    @BindView(R.id.view_mask)
    public View view_mask;
    @BindView(R.id.list_3)
    public RecyclerView list;
    @BindView(R.id.tv_join)
    public TextView tv_join;
    @BindView(R.id.tv_my_rank_info)
    public TextView tv_my_rank_info;
    @BindView(R.id.tv_level_one)
    public TextView tv_level_one;
    @BindView(R.id.tv_level_two)
    public TextView tv_level_two;

    /**
     * Built in setupViews around rankList itself, so parseRankResponse refills that same list
     * before handing it back with setNewData.
     */
    public QuizeRankAdapter rankAdapter;
    /**
     * Cleared and refilled in place by parseRankResponse; it must stay the instance passed to the
     * adapter.
     */
    public List<QuizeRankInfo> rankList = new ArrayList<>();

    /**
     * The Handler's what code for countdown ticks; the Handler callback, startCountdown,
     * onEnterPage and onLeavePage all use it to post or remove the same chain.
     */
    public static int countdownMessageWhat = 170;
    public Handler countdownHandler;
    /**
     * Epoch millis of the activity start, set in startCountdown. It stays 0 if neither date
     * pattern parses, and then no countdown is shown or rescheduled.
     */
    public long startTimeMillis;
    public ActivityDetailInfo activityDetail;
    /**
     * Sent as "ground" in rank requests; the level-one tab sets 1 and the level-two tab sets 0.
     */
    public int groundType = 1;
    /**
     * Sent as "sortFeild" in rank requests; one of "point", "quizeCount" or "win", matching the
     * three sort tabs.
     */
    public String sortField = "point";

    private void onDetailResponse(ConfirmRequest response) {
        parseDetailResponse(response);
    }

    private void onDetailError(VolleyError error) {
        // Only the loading dialog is closed; the page keeps its initial layout from setupViews and
        // shows no error message.
        error.printStackTrace();
        dismissLoadingDialog();
    }

    private void onRankResponse(ConfirmRequest response) {
        parseRankResponse(response);
    }

    private void onRankError(VolleyError error) {
        // A failed rank request shows the empty view but leaves rankList unchanged.
        EmptyViewHelper.showEmpty(rankAdapter, list);
    }

    private void onJoinResponse(int tabIndex, ConfirmRequest response) {
        parseJoinResponse(response, tabIndex);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated and bound here, before initAfterCreate calls setupViews,
        // which reads the bound views.
        inflateContent(R.layout.fragment_registration_activity);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * Pads 0 to 9 with a leading zero for the countdown: 5 becomes "05", 12 stays "12" and -3
     * stays "-3".
     */
    public final String formatTwoDigits(int value) {
        if (value < 10 && value >= 0) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    public final void requestActivityDetail() {
        // The request body is nested: the inner map is serialized to a JSON string and stored
        // under PARAMS_KEY in the outer map. The reply goes to parseDetailResponse.
        Map<String, Object> detailMap = new HashMap<>();
        detailMap.put("activityId", AppUtils2.ACTIVITY_ID);
        detailMap.put("token", AppUtils2.token);
        Map<String, Object> outerDetailMap = new HashMap<>();
        outerDetailMap.put(AppUtils2.PARAMS_KEY, gson.toJson(detailMap));
        requestData("/stockQuize/getActivityDetail.do", outerDetailMap, null,
                response -> onDetailResponse(response),
                error -> onDetailError(error));
    }

    public void requestRankList() {
        Map<String, Object> rootRankMap = new HashMap<>();
        rootRankMap.put("token", AppUtils2.token);
        rootRankMap.put("ground", groundType);
        // Always asks for the first page of 10 entries. A sortRule of -1 is sent with whichever
        // sortField and groundType are current.
        rootRankMap.put("showNum", 10);
        rootRankMap.put("currentPage", 0);
        rootRankMap.put("sortFeild", sortField);
        rootRankMap.put("sortRule", -1);
        Map<String, Object> payloadMap = new HashMap<>();
        payloadMap.put(AppUtils2.PARAMS_KEY, gson.toJson(rootRankMap));
        RequestHelper.request("/stockQuize/getQuizeRankList.do", payloadMap, new HashMap<>(),
                response -> onRankResponse(response),
                error -> onRankError(error));
    }

    public final void initCountdownHandler() {
        // Created once and reused, so calling startCountdown again does not build a second
        // Handler.
        if (countdownHandler == null) {
            // Refreshes the countdown once a second
            countdownHandler = new Handler(Looper.getMainLooper(), (Message msg) -> {
                if (msg.what == countdownMessageWhat) {
                    updateCountdownText();
                    // Reposts only while now is still before startTimeMillis, so the chain ends by
                    // itself at the start time.
                    if (System.currentTimeMillis() < startTimeMillis) {
                        countdownHandler.sendEmptyMessageDelayed(countdownMessageWhat, 1000L);
                    }
                    return true;
                }
                // Other what codes are not handled here.
                return false;
            });
        }
    }

    public final void setupViews() {
        list.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        rankAdapter = new QuizeRankAdapter(R.layout.item_quize_rank, rankList);
        list.setAdapter(rankAdapter);

        int w = DensityUtils.getScreenWidth(this.hostActivity);
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) iv_click.getLayoutParams();
        // Centers a 240 dp wide area: on a 1080 px screen at density 3, (1080 - 720) / 2 gives a
        // right margin of 180 px.
        params.rightMargin = (w - DensityUtils.dpToPx(this.hostActivity, 240.0f)) / 2;
        iv_click.setLayoutParams(params);
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                .load(R.mipmap.ic_c0).into(iv_click);

        // Mask size and position scale with the 706x1192 background image
        int w2 = w - DensityUtils.dpToPx(this.hostActivity, 28.0f);
        // Example: w = 1080 and 28 dp = 84 px give w2 = 996 and h = 1192 * 996 / 706 = 1681 after
        // truncation.
        int h = (int) ((1192.0f * w2) / 706.0f);
        FrameLayout.LayoutParams params2 =
                (FrameLayout.LayoutParams) view_mask.getLayoutParams();
        float contentWidth = w2;
        // The divisors 353 and 596 are half of 706 and 1192, so the mask is sized in the same
        // ratio. With w2 = 996 and h = 1681 this gives width 911, height 126 and topMargin 1178.
        params2.width = (int) ((323.0f * contentWidth) / 353.0f);
        float contentHeight = h;
        params2.height = (int) ((45.0f * contentHeight) / 596.0f);
        params2.topMargin = (int) ((contentHeight * 418.0f) / 596.0f);
        view_mask.setLayoutParams(params2);

        // Sets the first labels before the detail arrives; bindActivityDetail later overwrites
        // them from the server status.
        if (isRankingStarted()) {
            tv_join.setText("猜涨跌");
            ll_pre_registration.setVisibility(View.GONE);
            tv_my_rank_info.setVisibility(View.VISIBLE);
        } else {
            tv_join.setText("报名参赛");
            ll_pre_registration.setVisibility(View.VISIBLE);
            tv_my_rank_info.setVisibility(View.GONE);
        }
    }

    public final boolean isRankingStarted() {
        // Compares the device clock with a timestamp fixed in the code, not with the status from
        // the server.
        long startDate = DateParser.parseTimeMillis("2024-02-19 00:00:00", "yyyy-MM-dd HH:mm:ss");
        return System.currentTimeMillis() - startDate >= 0L;
    }

    public final void requestJoinActivity(int tabIndex) {
        Map<String, Object> joinMap = new HashMap<>();
        joinMap.put("activityId", AppUtils2.ACTIVITY_ID);
        // activityDetail must be non-null here. The only caller path goes through showJoinDialog,
        // whose listener has already stored the chosen year.
        joinMap.put("workingYear", activityDetail.getWorkingYear());
        joinMap.put("uid", AppUtils2.userInfo.getUserID());
        joinMap.put("token", AppUtils2.token);
        Map<String, Object> outerPayload = new HashMap<>();
        outerPayload.put(AppUtils2.PARAMS_KEY, gson.toJson(joinMap));
        // A successful reply goes to parseJoinResponse with the same tabIndex, so that method can
        // open the page for the control that was tapped.
        requestData("/stockQuize/joinActivity.do", outerPayload, null,
                response -> onJoinResponse(tabIndex, response),
                error -> {
                    error.printStackTrace();
                    ToastHelper.showShortToast(this.hostActivity, "网络错误，请稍后重试！");
                });
    }

    /**
     * tabIndex 0 comes from tv_join and 1 from view_mask. Statuses 0 to 3 are handled; any
     * other value does nothing.
     */
    public final void onJoinButtonClicked(int tabIndex) {
        // This account-type check comes before the null check below, so the verification dialog
        // appears even before the detail has loaded.
        if (AppUtils2.userInfo.accountType == 3) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this.hostActivity);
            builder.setTitle("提示");
            builder.setMessage("本活动仅对认证用户开放，请先完成身份认证");
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("身份认证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Bundle args = new Bundle();
                    args.putBoolean("isFromHomeTo", false);
                    // The negative button opens a page through AppRouter, using a route string
                    // from resources and an isFromHomeTo=false argument.
                    AppRouter.navigate(hostActivity, hostResources.getString(R.string.common_app_router_open_page), "",
                            args);
                }
            });
            builder.createDialog().show();
            return;
        }
        // Taps are ignored until parseDetailResponse has stored a detail.
        if (activityDetail == null) {
            return;
        }
        if (activityDetail.getStatus() == 0) {
            // Already joined before the start: the success dialog is shown again rather than a
            // second join request.
            if (activityDetail.isJoinFlag()) {
                showJoinSuccessDialog();
            } else {
                showJoinDialog(tabIndex);
            }
        } else if (activityDetail.getStatus() == 1) {
            if (activityDetail.isJoinFlag()) {
                // Once joined and running, tv_join opens stock selection and the mask opens the
                // user's guess data.
                if (tabIndex == 0) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SelectStockFrag(), AppUtils2.ANIM_TYPE);
                } else if (tabIndex == 1) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new MyGuessDataFrag(), AppUtils2.ANIM_TYPE);
                }
            } else {
                showJoinDialog(tabIndex);
            }
        } else if (activityDetail.getStatus() == 2) {
            // Statuses 2 and 3 behave alike: tv_join only shows a toast, and the mask opens
            // MyGuessDataFrag only for joined users.
            if (tabIndex == 0) {
                ToastHelper.showToast(this.hostActivity, "预测已截止，最终竞猜结果将在5月31日24点公布", 3000);
            } else if (activityDetail.isJoinFlag()) {
                WYResearchActivity.instance.replaceFragmentWithAnim(new MyGuessDataFrag(), AppUtils2.ANIM_TYPE);
            } else {
                ToastHelper.showToast(this.hostActivity, "预测已截止，最终竞猜结果将在5月31日24点公布", 3000);
            }
        } else if (activityDetail.getStatus() == 3) {
            if (tabIndex == 0) {
                ToastHelper.showToast(this.hostActivity, "活动已结束", 3000);
            } else if (activityDetail.isJoinFlag()) {
                WYResearchActivity.instance.replaceFragmentWithAnim(new MyGuessDataFrag(), AppUtils2.ANIM_TYPE);
            } else {
                ToastHelper.showToast(this.hostActivity, "活动已结束", 3000);
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Order matters: the loading dialog shows first, then views are set up, then the detail
        // request runs. parseDetailResponse or onDetailError closes the dialog.
        this.showLoading(this.hostActivity);
        setupViews();
        requestActivityDetail();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed here, and resetMainTab is called instead of the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Removing pending ticks stops the self-reposting chain while the page is hidden;
        // onEnterPage starts it again.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(countdownMessageWhat);
        }
    }

    public void parseDetailResponse(ConfirmRequest response) {
        try {
            // The dialog is closed before parsing, so it also closes when parsing throws.
            dismissLoadingDialog();
            JsonObject respObj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // Any code other than 1008 is shown through AppUtils2.showServerMessage and leaves
            // activityDetail unchanged.
            if (respObj.get(AppUtils2.CODE_KEY).getAsInt() != 1008) {
                AppUtils2.showServerMessage(respObj, "网络错误，请稍后重试！",
                        this.hostResources.getString(R.string.common_log_error_9), 0);
                return;
            }
            JsonObject dataObj = respObj.get(AppUtils2.DATA_KEY).getAsJsonObject();
            activityDetail =
                    JsonUtils.parseObject(JsonUtils.normalize(dataObj), ActivityDetailInfo.class);
            // A null parse result shows a toast and leaves the page in its initial state.
            if (activityDetail == null) {
                Toast.makeText(this.hostActivity, R.string.toast_5, Toast.LENGTH_SHORT).show();
            } else {
                bindActivityDetail();
            }
        } catch (Exception e) {
            Toast.makeText(this.hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.hostResources.getString(R.string.common_log_error_9)
                    + e.getMessage(), e, true);
        }
    }

    public final void parseRankResponse(ConfirmRequest response) {
        try {
            JsonObject dataObject =
                    gson.fromJson(response.getResponseBody(), JsonObject.class);
            // Every failure path in this method (failed check, missing list, empty result or
            // exception) ends in the empty view.
            if (AppUtils2.isSuccess(dataObject)) {
                JsonArray listArray =
                        dataObject.get(AppUtils2.LIST_KEY).getAsJsonArray();
                if (listArray != null) {
                    // rankList is cleared only once a list array exists. On the other failure
                    // paths the old entries stay in the list behind the empty view.
                    rankList.clear();
                    List<QuizeRankInfo> parsed =
                            (List<QuizeRankInfo>) JsonUtils.parseList(listArray,
                                    QuizeRankInfo.class);
                    if (parsed != null) {
                        rankList.addAll(parsed);
                    }
                    if (rankList.size() == 0) {
                        EmptyViewHelper.showEmpty(rankAdapter, list);
                    } else {
                        rankAdapter.setNewData(rankList);
                    }
                } else {
                    EmptyViewHelper.showEmpty(rankAdapter, list);
                }
            } else {
                EmptyViewHelper.showEmpty(rankAdapter, list);
            }
        } catch (Exception e) {
            EmptyViewHelper.showEmpty(rankAdapter, list);
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
        setStatusBarColor2(R.color.common_text_color_13, ResearchBaseFragment.StatusBarStyle.WHITE);
        // Only in the countdown phase: pending ticks are removed before one new tick is sent, so
        // returning to the page never runs two chains at once.
        if (countdownHandler != null && activityDetail != null && activityDetail.getStatus() == 0) {
            countdownHandler.removeMessages(countdownMessageWhat);
            countdownHandler.sendEmptyMessage(countdownMessageWhat);
        }
    }

    public void parseJoinResponse(ConfirmRequest response, int tabIndex) {
        try {
            JsonObject respObj =
                    gson.fromJson(response.getResponseBody(), JsonObject.class);
            // On success the join flag is set only in memory, so later taps in onJoinButtonClicked
            // take the joined branches without a new detail request.
            if (respObj.get(AppUtils2.CODE_KEY).getAsInt() == 1008) {
                activityDetail.setJoinFlag(true);
                if (activityDetail.getStatus() == 1) {
                    // The preference defaults to true, so the tips dialog shows on the first
                    // successful join while running, and the flag is then stored as false. On
                    // later joins it navigates by tabIndex instead.
                    boolean firstJoin = SpUtils.getBooleanWithDefault(this.hostActivity,
                            "is_first_join", true);
                    if (firstJoin) {
                        SpUtils.putBoolean2(this.hostActivity, "is_first_join", false);
                        showTipsDialog();
                    } else if (tabIndex == 0) {
                        WYResearchActivity.instance.replaceFragmentWithAnim(new SelectStockFrag(), AppUtils2.ANIM_TYPE);
                    } else if (tabIndex == 1) {
                        WYResearchActivity.instance.replaceFragmentWithAnim(new MyGuessDataFrag(), AppUtils2.ANIM_TYPE);
                    }
                } else {
                    // For any status other than 1, success shows the registration dialog and opens
                    // no page.
                    showJoinSuccessDialog();
                }
            } else if (respObj != null && respObj.has("message")
                    && !respObj.get("message").isJsonNull()) {
                String message = respObj.get("message").getAsString();
                ToastHelper.showShortToast(this.hostActivity, message);
            }
        } catch (Exception e) {
            Toast.makeText(this.hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.hostResources.getString(R.string.common_log_error_9)
                    + e.getMessage(), e, true);
        }
    }

    public final void resetSortToPoint() {
        sortField = "point";
        // Only the tab icons are updated; each caller sends its own rank request afterwards.
        updateSortTabs();
    }

    public final void setupTitleBar() {
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            titleBar.setVTitleBarBackground(this.hostResources.getColor(R.color.common_text_color_13));
            // Top views, title and bottom views are cleared before being added, because this runs
            // on every onEnterPage; without it, buttons would stack up on the shared title bar.
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle("每市猜涨跌-金融民工版");
            titleBar.setTitleColor(this.hostResources.getColor(R.color.common_bg_color_2));
            titleBar.addTopTextView(null, R.drawable.title_back_write_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegistrationActivityFrag.this.resetMainTab();
                }
            });
            titleBar.addBottomTextView("", R.mipmap.ic_title_bar_bottom_2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares through the base class's showShare with fixed arguments.
                    showShare(v, 94, 0L);
                }
            });
        }
    }

    public final void showDescriptionDialog() {
        CustomBottomDescDialog dialog = new CustomBottomDescDialog(getContext());
        dialog.setTexts("说明", "【完赛】标准\n" +
                "- 参赛者活动期间须要进行至少连续12周，24次不同股票的竞猜，且从首次竞猜开始每连续两周至少进行2次新的竞猜\n" +
                "- 即至少在3月10日前完成两次竞猜，且连续参与12周的竞猜活动\n" +
                "- 以及，与股票竞猜同步，连续12周更新对行业景气度的看法\n" +
                "- 活动截止时有效竞猜胜率高于50%（不含50%），且无效竞猜占比小等于20%（含20%）");
        dialog.show();
    }

    @Override
    public String getEntryClassName() {
        return RegistrationActivityFrag.class.getSimpleName();
    }

    public final void showJoinDialog(int tabIndex) {
        JoinActivityDialog dialog = new JoinActivityDialog(this.hostActivity);
        // The dialog starts from the stored working year.
        dialog.setYear(activityDetail.getWorkingYear());
        dialog.setListener(new JoinActivityDialog.OnYearConfirmListener() {
            @Override
            public void onYearConfirmed(int year) {
                // The chosen year is written into activityDetail before the request, because
                // requestJoinActivity reads it from there.
                if (activityDetail != null) {
                    activityDetail.setWorkingYear(year);
                }
                requestJoinActivity(tabIndex);
            }
        });
        dialog.show();
    }

    public final void showJoinSuccessDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.hostActivity);
        builder.setTitle("报名成功");
        builder.setMessage("您已报名参赛！\n活动将于2024/02/19日正式开始");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.createDialog().show();
    }

    public final void showTipsDialog() {
        new ActivityTipsDialog(this.hostActivity).show();
    }

    public final void startCountdown() {
        // Needs activityDetail set; bindActivityDetail calls this only in the status 0 branch.
        initCountdownHandler();
        startTimeMillis = DateParser.parseTimeMillis(activityDetail.getStartTime(), "yyyy-MM-dd " +
                "HH:mm:ss");
        // A result of 0 counts as a failed parse, and the pattern without seconds is tried next.
        if (startTimeMillis == 0L) {
            startTimeMillis = DateParser.parseTimeMillis(activityDetail.getStartTime(), "yyyy-MM-dd HH:mm");
        }
        if (countdownHandler != null) {
            // One message starts a chain. Each handled tick before the start time posts the next
            // one 1000 ms later.
            countdownHandler.sendEmptyMessage(countdownMessageWhat);
        }
    }

    public final void updateSortTabs() {
        // The active sort tab gets ic_iv_count and the other two get ic_iv_win. A sortField
        // outside the three values leaves the icons unchanged.
        if (TextUtils.equals(sortField, "quizeCount")) {
            iv_count.setImageResource(R.mipmap.ic_iv_count);
            iv_win.setImageResource(R.mipmap.ic_iv_win);
            iv_point.setImageResource(R.mipmap.ic_iv_win);
        } else if (TextUtils.equals(sortField, "win")) {
            iv_count.setImageResource(R.mipmap.ic_iv_win);
            iv_win.setImageResource(R.mipmap.ic_iv_count);
            iv_point.setImageResource(R.mipmap.ic_iv_win);
        } else if (TextUtils.equals(sortField, "point")) {
            iv_count.setImageResource(R.mipmap.ic_iv_win);
            iv_win.setImageResource(R.mipmap.ic_iv_win);
            iv_point.setImageResource(R.mipmap.ic_iv_count);
        }
    }

    public final void updateCountdownText() {
        long diff = System.currentTimeMillis() - startTimeMillis;
        // After the start time, nothing is updated, so the last values shown stay on screen.
        if (diff < 0L) {
            long absDiff = Math.abs(diff);
            // Example: 90,061,000 ms remaining gives 1 day, then 3,661,000 ms left over gives 1
            // hour, and 90,061,000 % 3,600,000 = 61,000 gives 1 minute; seconds are dropped.
            int days = (int) (absDiff / 86400000L);
            int hours = (int) ((absDiff % 86400000L) / 3600000L);
            int minutes = (int) ((absDiff % 3600000L) / 60000L);
            tv_day.setText(formatTwoDigits(days));
            tv_hour.setText(formatTwoDigits(hours));
            tv_minute.setText(formatTwoDigits(minutes));
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_count:
                // Each sort tab stores its field, updates the icons, then reloads page 0 with the
                // current groundType.
                sortField = "quizeCount";
                updateSortTabs();
                requestRankList();
                break;
            case R.id.ll_point:
                sortField = "point";
                updateSortTabs();
                requestRankList();
                break;
            case R.id.ll_win:
                sortField = "win";
                updateSortTabs();
                requestRankList();
                break;
            case R.id.tv_join:
                onJoinButtonClicked(0);
                break;
            case R.id.view_mask:
                onJoinButtonClicked(1);
                break;
            case R.id.tv_level_one:
                tv_level_one.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                tv_level_one.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                tv_level_one.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_level_two.setTextColor(hostResources.getColor(R.color.common_text_color_13));
                tv_level_two.setBackground(null);
                tv_level_two.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Switching level also resets the sort to "point" before reloading, so the new
                // level always opens sorted by point.
                groundType = 1;
                resetSortToPoint();
                requestRankList();
                break;
            case R.id.tv_level_two:
                tv_level_two.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                tv_level_two.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                tv_level_two.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_level_one.setTextColor(hostResources.getColor(R.color.common_text_color_13));
                tv_level_one.setBackground(null);
                tv_level_one.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                groundType = 0;
                resetSortToPoint();
                requestRankList();
                break;
            case R.id.tv_my_rank_info:
                Bundle rankArgs = new Bundle();
                // The arguments are stored on the current fragment before it is replaced.
                // is_join_key is added only when the detail has loaded.
                rankArgs.putInt("ground_key", groundType);
                if (activityDetail != null) {
                    rankArgs.putBoolean("is_join_key", activityDetail.isJoinFlag());
                }
                WYResearchActivity.instance.currentFragment.setSavedArgs(rankArgs);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ActivityRankFrag(), AppUtils2.ANIM_TYPE);
                break;
            case R.id.tv_rule:
                Bundle ruleArgs = new Bundle();
                // The rules page gets its URL the same way, through the current fragment's saved
                // arguments, and is opened without animation.
                ruleArgs.putString("url", AppUtils2.WEB_URL);
                WYResearchActivity.instance.currentFragment.setSavedArgs(ruleArgs);
                WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                break;
            case R.id.tv_function_description:
                showDescriptionDialog();
                break;
        }
    }

    public final void bindActivityDetail() {
        // Status 0 hides the rank section and starts the countdown; any other status shows the
        // ranks and requests them. Either way the labels from setupViews are overwritten.
        if (this.activityDetail.getStatus() == 0) {
            tv_join.setText("报名参赛");
            ll_rank_title.setVisibility(View.GONE);
            ll_rank_area.setVisibility(View.GONE);
            ll_pre_registration.setVisibility(View.VISIBLE);
            tv_my_rank_info.setVisibility(View.GONE);
            startCountdown();
        } else {
            tv_join.setText("猜涨跌");
            ll_rank_title.setVisibility(View.VISIBLE);
            ll_rank_area.setVisibility(View.VISIBLE);
            ll_pre_registration.setVisibility(View.GONE);
            tv_my_rank_info.setVisibility(View.VISIBLE);
            requestRankList();
        }
        float applyNumUnit = activityDetail.getApplyNum() / 10000.0f;
        // Only counts above 10000 are shown in units of 10000 with a "w" suffix, for example 23456
        // is passed as 2.3456 to NumberFormatter.roundUpFloat1; exactly 10000 gives 1.0 and is
        // shown as "10000".
        if (applyNumUnit > 1.0f) {
            tv_join_count.setText(NumberFormatter.roundUpFloat1(activityDetail.getApplyNum() / 10000.0f) + "w");
        } else {
            tv_join_count.setText("" + activityDetail.getApplyNum());
        }
    }
}
