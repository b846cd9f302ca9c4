/*
 * Runs a points sign-in screen: on entry it reuses or builds the shared task list in
 * AppUtils2.pointsTaskList, then, once the thread's message queue is idle, sends a type 3 sign-in
 * request and a task-status request. Sign-in responses update signedDays, rewardState and the
 * stored total in AppUtils2.userInfo. A nonzero change in the total is posted to handler25, which
 * shows a floating label, and the label animation's end calls updateViews. Status responses write
 * each task's operatorType into the shared list and style the reward button for type 4. bindViews
 * must run before updateViews, handler25 or the responses, because they all use the views and
 * floatAnimation it sets up.
 */
package app.empower.cancel;

import com.fenveto.R;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PointsTaskInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;
import app.adapter2.PointsTaskAdapter;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.login.WebViewFrag;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import app.ui.AnimUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// 积分签到页：展示签到进度、奖励按钮与积分任务列表。
public class SignInFragment extends ResearchBaseFragment {

    private TextView integralText;
    private TextView ruleLink;
    private TextView gainText;
    private LinearLayout dayContainer;
    private TextView rewardDaysText;
    private ImageView signInImage;
    private TextView rewardIntegralText;
    private TextView signInButton;
    private ListView taskList;
    private PointsTaskAdapter taskAdapter;

    private String logTag = "SignInFrag";
    /**
     * Consecutive signed days from the last sign-in response. renderDayBars colours this many
     * bars, and updateViews compares it with mRewardDays.
     */
    private int signedDays = 0;
    /**
     * The "reward" value from a sign-in response. A value of 1 lets the button request the reward;
     * with 0, the status handler gives the button the blue sign-in look.
     */
    private int rewardState = 0;
    /**
     * Becomes true only after a handled type 4 sign-in or a status entry of type 4 with status 1.
     * Nothing in this class sets it back to false.
     */
    private boolean rewardReceived = false;
    /**
     * Built once by startFloatAnimation and replayed for every gain label.
     */
    private AnimationSet floatAnimation;

    /**
     * Receives what=1 messages from handleSignInResult: arg1 is the change in the total and arg2
     * is the request type that was sent.
     */
    Handler handler25 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int integral = msg.arg1;
                int dataType = msg.arg2;

                // Positive changes get a leading plus, so 5 shows "+5"; a negative change such as
                // -2 already carries its sign.
                if (integral > 0) {
                    gainText.setText("+" + integral);
                } else {
                    gainText.setText(String.valueOf(integral));
                }

                // Does the same flag work as the zero-change branch of handleSignInResult: type 4
                // marks the reward as taken, and type 3 records the day's sign-in in the shared
                // flag and the task list.
                if (dataType == 4) {
                    rewardReceived = true;
                    signInButton.setSelected(true);
                } else if (dataType == 3) {
                    AppUtils2.signInFlag = true;
                    updateTaskStatus();
                }

                // When this animation ends, its listener hides the label and calls updateViews, so
                // the new total appears only after the float finishes.
                gainText.startAnimation(floatAnimation);
            }
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        // Only inflates the layout; the views inside it are looked up later in bindViews.
        inflateContent(R.layout.sign_in_layout);
    }

    // 请求签到或任务触发接口。
    private void requestSignIn(int signInType) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        // The token is sent as a JSON header value under AppUtils2.tokenKey, together with the
        // same type as dataType.
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("dataType", signInType);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(AppUtils2.tokenKey, gson.toJson(jsonObject));

        Map<String, Object> params = new HashMap<String, Object>();
        // handleSignInResult reads this back with getParam and casts it to Integer, so it must
        // stay an int.
        params.put("signInType", signInType);

        RequestHelper.requestSimple("/user/signIn.do", headers, params,
                new Response.Listener<ConfirmRequest>() {

                    @Override
                    public void onResponse(ConfirmRequest request) {
                        handleSignInResult(request);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleSignInError(error);
                    }
                });
    }

    // 请求任务完成状态。
    private void requestStatus() {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put(AppUtils2.tokenKey, gson.toJson(jsonObject));

        // No params are sent, so handleStatusResult has no request type to read back.
        RequestHelper.requestSimple("/user/getIntegralTaskStatus.do", headers, null,
                new Response.Listener<ConfirmRequest>() {

                    @Override
                    public void onResponse(ConfirmRequest request) {
                        handleStatusResult(request);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleStatusError(error);
                    }
                });
    }

    // 根据业务类型找到对应任务。
    private int findTaskIndex(int contentType) {
        // Linear scan that returns the first index whose contentType matches and skips null
        // entries. It returns -1 when the list is null or empty, or when nothing matches. With the
        // list from initTaskList, 10 gives 1 and 2 gives 7.
        if (AppUtils2.pointsTaskList != null
                && AppUtils2.pointsTaskList.size() > 0) {
            for (int i = 0; i < AppUtils2.pointsTaskList.size(); i++) {
                PointsTaskInfo info = AppUtils2.pointsTaskList.get(i);

                if (info != null && info.contentType == contentType) {
                    return i;
                }
            }
        }

        return -1;
    }

    // 创建积分增长时的浮动提示动画。
    private void startFloatAnimation() {
        // The guard keeps a single shared instance, so the start height below is read from
        // gainText only once.
        if (floatAnimation != null) {
            return;
        }

        // The TranslateAnimation Y values are offsets from the view's laid-out position. For
        // example, a top of 40 moves the label from +40 to -60 while it fades over 2.5 seconds.
        // Before layout, getTop() returns 0.
        int startHeight = gainText.getTop();
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, startHeight, startHeight - 100);
        translateAnimation.setDuration(2500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2500);
        // Only the alpha part keeps its end state, which leaves the label transparent. The end
        // listener also sets it GONE.
        alphaAnimation.setFillAfter(true);
        floatAnimation = new AnimationSet(false);
        floatAnimation.addAnimation(translateAnimation);
        floatAnimation.addAnimation(alphaAnimation);
        floatAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the label first and then refreshing makes the counter update line up with
                // the end of the float.
                gainText.setVisibility(View.GONE);
                updateViews();
            }
        });
    }

    /**
     * Stays true until the first updateViews call, which uses it to choose the count-up animation.
     */
    private boolean firstLoad = true;

    // 初始化任务列表。
    private void initTaskList() {
        // An existing list is cleared rather than replaced, so an adapter already built over the
        // same list object sees the new entries.
        if (AppUtils2.pointsTaskList == null) {
            AppUtils2.pointsTaskList = new ArrayList<PointsTaskInfo>();
        } else {
            AppUtils2.pointsTaskList.clear();
        }

        // Eight fixed entries are added in this order of contentType: 3, 10, 11, 12, 13, 14, 15,
        // 2, with points 1, 3, 1, 1, 1, 1, 1, 10. Their operatorType is filled in later by
        // handleStatusResult and updateTaskStatus.
        PointsTaskInfo info1 = new PointsTaskInfo();
        info1.points = 1;
        info1.contentType = 3;// 签到
        AppUtils2.pointsTaskList.add(info1);

        info1 = new PointsTaskInfo();
        info1.points = 3;
        info1.contentType = 10;
        AppUtils2.pointsTaskList.add(info1);

        info1 = new PointsTaskInfo();
        info1.points = 1;
        info1.contentType = 11;
        AppUtils2.pointsTaskList.add(info1);

        info1 = new PointsTaskInfo();
        info1.points = 1;
        info1.contentType = 12;
        AppUtils2.pointsTaskList.add(info1);

        info1 = new PointsTaskInfo();
        info1.points = 1;
        info1.contentType = 13;
        AppUtils2.pointsTaskList.add(info1);

        info1 = new PointsTaskInfo();
        info1.points = 1;
        info1.contentType = 14;
        AppUtils2.pointsTaskList.add(info1);

        info1 = new PointsTaskInfo();
        info1.points = 1;
        info1.contentType = 15;
        AppUtils2.pointsTaskList.add(info1);

        info1 = new PointsTaskInfo();
        info1.points = 10;
        info1.contentType = 2;
        AppUtils2.pointsTaskList.add(info1);

        // Does nothing if taskList has not been bound yet.
        refreshTaskList();
    }

    /**
     * Looks up every view, wires the rule link and builds the float animation. It forces a
     * seven-day cycle, then does the first refresh.
     */
    private void bindViews() {
        integralText = (TextView) findViewInContent(R.id.mine_my_integral);
        ruleLink = (TextView) findViewInContent(R.id.mine_integral_rule);
        ruleLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppUtils2.sendPageLog(hostActivity, "H45Z2");// 日志

                Bundle bundle = new Bundle();
                bundle.putString("url", AppUtils2.webUrl);
                bundle.putString("webview_title", hostResources.getString(R.string.point_rule));
                WebViewFrag bandWebViewFrag = new WebViewFrag();
                // The url and title bundle is handed to the activity's current fragment through
                // setSavedArgs, not to the new WebViewFrag directly.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(bandWebViewFrag, AppUtils2.webPageId);
            }
        });

        gainText = (TextView) findViewInContent(R.id.mine_gain_height_text);

        // Must follow the gainText lookup, because startFloatAnimation reads gainText.getTop().
        startFloatAnimation();

        dayContainer = (LinearLayout) findViewInContent(R.id.mine_sign_in_day_container);

        rewardDaysText = (TextView) findViewInContent(R.id.mine_sign_in_reward_day);
        // Overwrites any stored cycle length on the shared userInfo with 7. renderDayBars and the
        // medal check in updateViews both read this value.
        AppUtils2.userInfo.mRewardDays = 7;
        rewardDaysText.setText(AppUtils2.userInfo.mRewardDays + hostResources.getString(R.string.item_zhou));
        signInImage = (ImageView) findViewInContent(R.id.mine_sign_in_img);
        rewardIntegralText = (TextView) findViewInContent(R.id.mine_sign_in_reward_integral);
        rewardIntegralText.setText(AppUtils2.userInfo.mRewardIntegral + hostResources.getString(R.string.integral));

        signInButton = (TextView) findViewInContent(R.id.mine_sign_in_btn);

        taskList = (ListView) findViewInContent(R.id.mine_about_us_list_view);

        // The first call runs with firstLoad true, so the total counts up from 0 over 1000 ms.
        updateViews();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        bindViews();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed: it calls goBack and returns true. Any other key returns false
        // so the key is handled elsewhere.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }

        return false;
    }

    // 根据连续签到天数刷新顶部周期进度视图。
    private void renderDayBars() {
        // Also stops the call when bindViews has not run yet.
        if (dayContainer == null) {
            return;
        }

        // The bars are rebuilt from scratch on every refresh, so the old ones are removed first.
        dayContainer.removeAllViews();

        int days = AppUtils2.userInfo.mRewardDays;
        int state = signedDays;

        // state counts down once per bar, so the first signedDays bars are green and the rest use
        // the background colour. For example, 7 days with signedDays 3 gives 3 green bars and 4
        // plain ones. A value of 0 or less colours none, and 7 or more colours all of them.
        for (int i = 0; i < days; i++) {
            View v = new View(hostActivity);
            if (state > 0) {
                v.setBackgroundColor(hostResources.getColor(R.color.green));
            } else {
                v.setBackgroundColor(hostResources.getColor(R.color.layout_bg_color));
            }

            // Each bar is 4 px high with weight 1 and 3 px margins on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    4, 1);
            layoutParams.leftMargin = 3;
            layoutParams.rightMargin = 3;

            dayContainer.addView(v, layoutParams);
            state -= 1;
        }
    }

    /**
     * A status request error is logged; only an authentication failure logs the user out.
     */
    private void handleStatusError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.error_occurred), true);

        if (error instanceof AuthFailureError) {
            AppUtils2.logout(hostActivity);
        }
    }

    /**
     * Handled the same way as a status error: the error is logged, and only an authentication
     * failure logs the user out. No view is changed.
     */
    private void handleSignInError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.error_occurred), true);

        if (error instanceof AuthFailureError) {
            AppUtils2.logout(hostActivity);
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Closes the page tracking opened in onEnterPage, using the same "H46" id and logTag.
        sendPageDisplayLog("H46");
        AppUtils2.logPageEnd("H46");
        MobclickAgent.onPageEnd(logTag);
    }

    // 解析任务完成状态并回填任务按钮状态。
    private void handleStatusResult(ConfirmRequest request) {
        // A missing data list, a non-object element or any parse failure throws into the catch
        // below, which shows a fixed toast and logs the error.
        try {
            String string = request.getResponseBody();
            Gson gson = new Gson();
            JsonObject json = gson.fromJson(string, JsonObject.class);
            boolean success = AppUtils2.isSuccess(json);

            if (success) {
                JsonArray array = json.get(AppUtils2.dataListKey).getAsJsonArray();
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject object = array.get(i).getAsJsonObject();
                        if (object != null) {
                            int index = -1;
                            int type = 0;
                            // Type 4 is the reward entry, not a list task, so it keeps index -1
                            // and takes the reward branch. A missing type leaves type 0, which
                            // matches neither branch, so the element is ignored.
                            if (object.has("type") && !object.get("type").isJsonNull()) {
                                type = object.get("type").getAsInt();
                                if (type != 4) {
                                    index = findTaskIndex(type);
                                }
                            }

                            int status = 0;
                            if (object.has("status") && !object.get("status").isJsonNull()) {
                                status = object.get("status").getAsInt();
                            }
                            if (index >= 0) {
                                // Once a sign-in has succeeded (signInFlag), the sign-in task is
                                // shown as status 1 even if the server reports 0.
                                if (AppUtils2.pointsTaskList.get(index).contentType == 3 && AppUtils2.signInFlag) {
                                    status = 1;
                                }

                                AppUtils2.pointsTaskList.get(index).operatorType = status;
                            } else if (type == 4) {
                                // Both requests are sent back to back, so rewardState here holds
                                // whatever the sign-in response had set by then. A received reward
                                // shows the exchanged look, rewardState 0 shows the blue sign-in
                                // look, and any other value shows the clickable reward look.
                                if (status == 1) {
                                    updateRewardButton(true);
                                    rewardReceived = true;
                                } else if (rewardState == 0) {
                                    signInButton.setBackgroundResource(R.drawable.btn_blue1_bg);
                                    signInButton.setTextColor(hostResources.getColor(R.color.white));
                                    signInButton.setText(R.string.sign_id);
                                } else {
                                    updateRewardButton(false);
                                }
                            }
                        }
                    }

                    // Refreshes once, after every element has been applied.
                    refreshTaskList();
                }
            } else {
                // A failure reported by the server goes to showResponseError with a fixed fallback
                // message.
                AppUtils2.showResponseError(json, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", hostResources.getString(R.string.error_occurred),
                        0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.error_occurred) + e.getMessage(), e, true);
        }
    }

    /**
     * Applies a sign-in or reward response. It records days, total and reward state, then either
     * animates the change through handler25 or applies the type flags and refreshes at once.
     */
    private void handleSignInResult(ConfirmRequest request) {
        try {
            String string = request.getResponseBody();
            // Reads back the int that requestSignIn stored, which tells a daily sign-in (3) apart
            // from a reward request (4).
            int param = (Integer) request.getParam("signInType");

            Gson gson = new Gson();
            JsonObject json = gson.fromJson(string, JsonObject.class);
            boolean success = AppUtils2.isSuccess(json);

            if (success) {
                JsonObject data = json.get(AppUtils2.dataKey).getAsJsonObject();
                if (data != null) {
                    if (data.has("signInDays") && !data.get("signInDays").isJsonNull()) {
                        signedDays = data.get("signInDays").getAsInt();
                    }
                    int integral = 0;
                    if (data.has("integral") && !data.get("integral").isJsonNull()) {
                        // The change is the new total minus the stored total; for example, stored
                        // 20 and response 23 give +3. The stored total is then replaced. If
                        // "integral" is absent, the change stays 0.
                        integral = data.get("integral").getAsInt() - AppUtils2.userInfo.mIntegral;
                        AppUtils2.userInfo.mIntegral = data.get("integral").getAsInt();
                    }
                    if (data.has("reward") && !data.get("reward").isJsonNull()) {
                        rewardState = data.get("reward").getAsInt();
                    }
                    // A nonzero change goes through handler25 so the label animates, and
                    // updateViews then runs at the animation's end. A zero change applies the same
                    // type flags here and refreshes straight away.
                    if (integral != 0) {
                        gainText.setVisibility(View.VISIBLE);
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = integral;
                        message.arg2 = param;
                        handler25.sendMessage(message);
                    } else {
                        if (param == 4) {
                            rewardReceived = true;
                            signInButton.setSelected(true);
                        } else if (param == 3) {
                            AppUtils2.signInFlag = true;
                            updateTaskStatus();
                        }

                        updateViews();
                    }
                }
            } else {
                AppUtils2.showResponseError(json, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", hostResources.getString(R.string.error_occurred),
                        0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.error_occurred) + e.getMessage(), e, true);
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(logTag);
        AppUtils2.logPageStart("H46");
        AppUtils2.sendPageLog(hostActivity, "H45");

        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();

        // Keeps the list and statuses from earlier visits. Defaults are built only when the list
        // is null or empty.
        if (AppUtils2.pointsTaskList != null && AppUtils2.pointsTaskList.size() > 0) {
            refreshTaskList();
        } else {
            initTaskList();
        }

        // Defers both requests until the current thread's queue has no pending messages. Returning
        // false removes the idle handler, so they are sent once per entry.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                // Every entry sends a type 3 sign-in; whether the total changes depends on the
                // response.
                requestSignIn(3);
                requestStatus();

                return false;
            }
        });
    }

    private void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // Clearing first keeps repeated entries from stacking extra title-bar views.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                titleBar.setVTitleBarBackground(getResources().getColor(R.color.t_bg_blue));
                titleBar.setTitle(hostResources.getString(R.string.sign_in));

                titleBar.addTopTextView(null, R.drawable.back_icon, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });

                titleBar.addBottomSizedTextView(hostResources.getString(R.string.point_detial), 14, Color.WHITE, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppUtils2.sendPageLog(hostActivity, "H45Z1");// 日志

                        UserPointsFragment fragment = new UserPointsFragment();
                        WYResearchActivity.instance.replaceFragmentWithAnim(fragment, AppUtils2.webPageId);
                    }
                });
            }
        }
    }

    // 刷新奖励按钮文字和可点击样式。
    private void updateRewardButton(boolean exchanged) {
        // The exchanged look is gray with the exchanged text. The other branch restores the
        // clickable reward look and clears the selected state set after a reward response.
        if (exchanged) {
            signInButton.setBackgroundResource(R.drawable.btn_gray_bg);
            signInButton.setText(R.string.exchanged);
            signInButton.setTextColor(hostResources.getColor(R.color.white));
        } else {
            signInButton.setBackgroundResource(R.drawable.bind_phone_bg);
            signInButton.setText(R.string.sign_id);
            signInButton.setTextColor(hostResources.getColor(R.color.btn_text_blue));
            signInButton.setSelected(false);
        }
    }

    // 同步签到完成后的任务状态到列表。
    private void updateTaskStatus() {
        // Writes 1 or 0 from signInFlag into the sign-in entry's operatorType. If that entry is
        // absent, it only refreshes the list.
        int index = findTaskIndex(3);
        if (index != -1) {
            if (AppUtils2.signInFlag) {
                AppUtils2.pointsTaskList.get(index).operatorType = 1;
            } else {
                AppUtils2.pointsTaskList.get(index).operatorType = 0;
            }
        }
        refreshTaskList();
    }

    /**
     * Redraws the total, the medal, the day bars and the button. It also replaces the button's
     * click listener on every call.
     */
    private void updateViews() {
        // The total counts up from 0 only on the first refresh. Later refreshes show the current
        // total directly.
        if (firstLoad) {
            AnimUtil.animateNumber(0, AppUtils2.userInfo.mIntegral, 1000, integralText);
        } else {
            integralText.setText(String.valueOf(AppUtils2.userInfo.mIntegral));
        }
        // Later refreshes set the total directly without animating.
        firstLoad = false;

        // The medal turns active only when signedDays equals mRewardDays exactly. With the 7 set
        // in bindViews, 7 is active while 6 or 8 are not.
        if (signedDays == AppUtils2.userInfo.mRewardDays) {// 到达七天奖励周期
            rewardDaysText.setTextColor(hostResources.getColor(R.color.white));
            signInImage.setImageResource(R.drawable.sign_in_medal_active);
        } else {
            rewardDaysText.setTextColor(hostResources.getColor(R.color.item_text_color));
            signInImage.setImageResource(R.drawable.sign_in_medal);
        }

        renderDayBars();

        // 是否已领取奖励
        if (rewardReceived) {
            // A received reward takes precedence over rewardState. The blue branch below leaves
            // the current button text unchanged.
            updateRewardButton(true);
        } else if (rewardState == 1) {
            updateRewardButton(false);
        } else {
            signInButton.setBackgroundResource(R.drawable.btn_blue1_bg);
            signInButton.setTextColor(hostResources.getColor(R.color.white));
        }

        signInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 可领奖且尚未领取时请求领奖
                if (rewardState == 1) {
                    // rewardReceived becomes true only when the type 4 response is handled, so
                    // this check cannot block taps made while that request is still pending.
                    if (!rewardReceived)
                        requestSignIn(4);
                }
            }
        });
    }

    // 刷新任务列表。
    private void refreshTaskList() {
        // Makes the call do nothing until bindViews has bound the list view.
        if (taskList == null) {
            return;
        }

        // The adapter is created once over the shared list. Later calls only notify it, which
        // relies on the list being changed in place.
        if (taskAdapter == null) {
            taskAdapter = new PointsTaskAdapter(hostActivity, AppUtils2.pointsTaskList);
            taskList.setAdapter(taskAdapter);
        } else {
            taskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only delegates to the base class.
        super.onHiddenChanged(hidden);
    }

}
