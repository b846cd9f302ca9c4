/*
 * Shows a meeting's countdown and a single action button, and runs the reservation flow behind
 * that button. bindData stores the meeting and parses its start time, then starts a main-thread
 * handler loop that calls updateCountdown every 500 ms until releaseHandler. It labels the button
 * as join or start for host roles, or as reserve or reserved for everyone else. A click goes
 * through onActionClick, which uses the permission flags set beforehand to open the control
 * screen, hand off to a listener or post the reservation request. A successful reservation marks
 * the button reserved, writes a calendar event after asking for calendar permission, and may show
 * a paid or apply dialog.
 */
package com.fenveto.module.calendar.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.AgoraMeetingInfo;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.common.entity.OrgConsultRecordInfo;
import com.fenveto.common.entity.OrgServiceUrlInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.calendar.live.classroom.MeetControlFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.photo.util.DateParser;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.CalendarReminder;
import app.media.PushTipDialog;
import app.media.SystemUtils;
import app.login.WebViewFrag;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

/**
 * The listener handed to the apply dialog is applyListener, set through setOnApplyListener, not
 * this view.
 */
public class MeetingNoticeView extends RelativeLayout implements ShowMeetNoPermissionDialog.ApplySuccessListener {
    public Gson gson;
    public Context context;

    // Views
    public LinearLayout subscribeButton;
    public TextView subscribeButtonText;
    public TextView subscribedTip;
    public ImageView subscribeIcon;
    public TextView statusText;

    public LinearLayout countdownLayout;
    public TextView liveTipView;
    public LinearLayout hostLayout;
    public TextView dayView;
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;

    /**
     * Bound to the main looper, so updateCountdown and its view changes run on the UI thread; it
     * is null after releaseHandler.
     */
    public Handler handler;
    public long startTimeMillis;
    /**
     * True while a reservation request is in flight. sendSubscribeRequest refuses new requests
     * until one of its callbacks resets it.
     */
    public boolean subscribing = false;
    /**
     * Whether the user may use the meeting. When false, a successful reservation is followed by
     * showNoPermissionDialog.
     */
    public boolean hasPermission;
    /**
     * Whether the permission check finished. While it is false, every click only shows a retry
     * toast, whatever hasPermission holds.
     */
    public boolean hasPermissionSuccess = false;
    /**
     * Chooses the dialog in showNoPermissionDialog. A value of 3 with permission label 0 shows the
     * paid dialog, 0, 2 or 6 show the apply dialog, and other values show nothing.
     */
    public int permissionType;
    /**
     * Message code the handler recognises as a countdown tick; messages with other codes return
     * false and fall through to the default handling.
     */
    public static int refreshMessageWhat = 170;

    /**
     * Status passed to bindData. A value of 2 turns the host button into a start button shown only
     * to roles 1 and 7.
     */
    public int meetingStatus = 1;
    public AgoraMeetingInfo meetingInfo;

    public OnStartMeetListener startMeetListener;

    public interface OnStartMeetListener {
        void onStartMeet();
    }
    public interface SubClickListener {
        void onSubClick();
    }

    public ShowMeetNoPermissionDialog.ApplySuccessListener applyListener;
    public SubClickListener subClickListener;

    public MeetingNoticeView(Context context) {
        super(context);
        gson = new Gson();
        initView(context);
    }

    public MeetingNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gson = new Gson();
        initView(context);
    }

    public MeetingNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gson = new Gson();
        initView(context);
    }

    /**
     * The layout is inflated with this view as its root so findViews can locate the children. The
     * handler is created last, ready for bindData to start the loop.
     */
    public final void initView(Context context) {
        this.context = context;
        context.getResources();

        LayoutInflater.from(this.context).inflate(R.layout.layout_meeting_notice, this);
        findViews();
        initHandler();
    }

    public final void initHandler() {
        // An existing handler is kept rather than replaced.
        if (this.handler == null) {
            // Refreshes the countdown every 500 ms once started
            this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Each handled tick redraws and then reposts one tick 500 ms later, so a chain
                    // runs until releaseHandler removes the pending messages. Every extra
                    // sendEmptyMessage, such as one from a second bindData, starts another chain.
                    if (msg.what == refreshMessageWhat) {
                        MeetingNoticeView.this.updateCountdown();
                        MeetingNoticeView.this.handler.sendEmptyMessageDelayed(refreshMessageWhat, 500);
                        return true;
                    }

                    return false;
                }
            });
        }}

    /**
     * Must run after inflation. findViewById returns null for any id missing from the layout, and
     * the casts assume the layout's widget classes.
     */
    public final void findViews() {
        dayView = (TextView) this.findViewById(R.id.tv_count_day);
        hourView = (TextView) this.findViewById(R.id.tv_count_hour);
        minuteView = (TextView) this.findViewById(R.id.tv_count_minute);
        secondView = (TextView) this.findViewById(R.id.tv_count_seconds);
        countdownLayout = (LinearLayout) this.findViewById(R.id.ll_countdown_container);
        liveTipView = (TextView) this.findViewById(R.id.tv_live_floor);
        hostLayout = (LinearLayout) this.findViewById(R.id.ll_subscription_button);
        subscribeButtonText = (TextView) this.findViewById(R.id.tv_subscription_button);
        subscribeButton = (LinearLayout) this.findViewById(R.id.subscribe_button);
        subscribedTip = (TextView) this.findViewById(R.id.tv_subscribed_reminder);
        statusText = (TextView) this.findViewById(R.id.tv_live_floot_1);
        subscribeIcon = (ImageView) this.findViewById(R.id.iv_subscription_button);
    }

    public void bindData(AgoraMeetingInfo agoraMeetingInfo, int status) {
        this.meetingInfo = agoraMeetingInfo;
        this.meetingStatus = status;
        // The start time is first parsed with seconds. A result of 0 is treated as a miss and the
        // minute-precision format is tried instead, so getStartTime is accepted in either form.
        startTimeMillis = DateParser.parseTimeMillis(agoraMeetingInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss");

        if (startTimeMillis == 0) {
            startTimeMillis = DateParser.parseTimeMillis(meetingInfo.getStartTime(), "yyyy-MM-dd HH:mm");
        }

        // Sends an immediate tick so the countdown is drawn now rather than after the first 500 ms
        // delay. This is skipped once releaseHandler has run.
        if (handler != null) {
            handler.sendEmptyMessage(refreshMessageWhat);
        }

        // isHost reads meetingInfo, so bindData needs a non-null meeting. Hosts get the join label
        // unless status is 2, which replaces it with the start label.
        if (isHost()) {
            subscribeIcon.setImageResource(R.drawable.btn_live_join);
            subscribeButtonText.setText("进入会议");

            if (status == 2) {
                subscribeButtonText.setText("开始会议");
                if (meetingInfo.getRole() == 1 || meetingInfo.getRole() == 7) {
                    subscribeButton.setVisibility(VISIBLE);
                } else {
                    subscribeButton.setVisibility(GONE);
                }
            }
        } else {
            // Non-hosts see the reservation state instead. Values other than 0 and 1 leave the
            // button unchanged.
            updateSubscribeButton(agoraMeetingInfo.getSubscribeType());
        }

        // The lambda captures this call's status, so a later bindData replaces both the listener
        // and the status it acts on.
        subscribeButton.setOnClickListener((view) -> onActionClick(status, view));
    }

    /**
     * Three flags choose the action. Without a finished permission check, only a toast shows. With
     * permission, hosts start the meeting through startMeetListener when status is 2, or otherwise
     * open MeetControlFrag for this meeting id. Other permitted users go to subClickListener when
     * getDisclaimersFlag is 0, or else log the click and reserve. Without permission the same
     * disclaimer test applies, but the reservation is sent without the log record.
     */
    private void onActionClick(int status, View view) {
        if (hasPermissionSuccess) {
            if (hasPermission) {
                if (isHost()) {
                    if (status == 2) {
                        if (startMeetListener != null) {
                            startMeetListener.onStartMeet();
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("key_my_activity_activity_id", meetingInfo.getId());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragment(new MeetControlFrag());
                    }
                } else {
                    if (meetingInfo != null && meetingInfo.getDisclaimersFlag() == 0) {
                        if (subClickListener != null) {
                            subClickListener.onSubClick();
                        }
                    } else {
                        PageActionLogInfo info = new PageActionLogInfo();
                        info.prevPageNo = "H207";
                        info.curPageNo = "H207";
                        info.actionCode = 2;
                        info.cellType = 3;
                        info.resourceId = "0";

                        if (meetingInfo != null) {
                            info.resourceId = meetingInfo.getId() + "";
                        }

                        info.compCode = "actSubBtn";
                        info.clickElementStr = "activity";
                        info.timestamp = System.currentTimeMillis();
                        AppUtils2.savePageActionLog(this.getContext(), info);
                        sendSubscribeRequest();
                    }
                }
            } else if (meetingInfo != null && meetingInfo.getDisclaimersFlag() == 0) {
                if (subClickListener != null) {
                    subClickListener.onSubClick();
                }
            } else {
                sendSubscribeRequest();
            }
        } else {
            ToastHelper.showShortToast(context, "权限获取失败，请退出重试");
        }
    }

    /**
     * Case 1 also disables the button, so after a reservation no further click reaches
     * onActionClick until the button is reset with 0.
     */
    public final void updateSubscribeButton(int subscribeType) {
        switch (subscribeType) {
            case 0: // not yet reserved
                subscribeButtonText.setText("立即预约");
                subscribeButton.setBackgroundResource(R.drawable.bg_s4c7feb_r20);
                subscribeIcon.setImageResource(R.drawable.btn_live_book);
                subscribedTip.setVisibility(GONE);
                subscribeButton.setEnabled(true);
                break;
            case 1: // already reserved
                subscribeButtonText.setText("已预约");
                subscribeButton.setBackgroundResource(R.drawable.bg_c15_r20);
                subscribeIcon.setImageResource(R.drawable.btn_live_reservation);
                subscribedTip.setVisibility(VISIBLE);
                subscribeButton.setEnabled(false);
                break;
        }
    }

    public void setOnApplyListener(ShowMeetNoPermissionDialog.ApplySuccessListener listener) {
        this.applyListener = listener;
    }

    public void setSubClickListener(SubClickListener listener) {
        this.subClickListener = listener;
    }

    public void setOnStartMeetListener(OnStartMeetListener listener) {
        this.startMeetListener = listener;
    }

    public void setPermissionType(int type) {
        this.permissionType = type;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setHasPermissionSuccess(boolean hasPermissionSuccess) {
        this.hasPermissionSuccess = hasPermissionSuccess;
    }

    /**
     * Writes the same page-action record as the permitted non-host path in onActionClick, then
     * sends the reservation request.
     */
    public void logAndSubscribe() {
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = "H207";
        info.curPageNo = "H207";
        info.actionCode = 2;
        info.cellType = 3;
        info.resourceId = "0";

        if (meetingInfo != null) {
            info.resourceId = meetingInfo.getId() + "";
        }

        info.compCode = "actSubBtn";
        info.clickElementStr = "activity";
        info.timestamp = System.currentTimeMillis();
        AppUtils2.savePageActionLog(this.getContext(), info);
        sendSubscribeRequest();
    }

    /**
     * Removing pending ticks ends every countdown chain. The handler then stays null, so later
     * bindData calls send no tick unless initHandler runs again.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Reads meetingInfo without a null check, so it must run after bindData. The paid dialog takes
     * precedence when the meeting's permission label is 0 and permissionType is 3.
     */
    public final void showNoPermissionDialog() {
        if ((meetingInfo.getPermissionLabel() == 0) && (permissionType == 3)) {
            showPaidDialog();
        } else if (permissionType == 0 || permissionType == 2 || permissionType == 6) {
            ShowMeetNoPermissionDialog noPermissionDialog = new ShowMeetNoPermissionDialog(getContext());
            noPermissionDialog.setActivityId(meetingInfo.getId());
            noPermissionDialog.setStatus(permissionType);
            noPermissionDialog.setApplyMode(meetingInfo.getBroadcastType());
            noPermissionDialog.setAuthType(meetingInfo.getPermissionLabel());
            noPermissionDialog.setUrl(meetingInfo.getApplyUrl());
            noPermissionDialog.setListener(applyListener);
            noPermissionDialog.show();
        }
    }

    public final void updateCountdown() {
        // The difference is now minus start. It is positive once the start time has passed and
        // negative while the meeting is still ahead.
        long currentTime = System.currentTimeMillis();
        long timeRemaining = currentTime - startTimeMillis;

        // After the start, visibility changes only when getIsEnd is 2. Hosts lose the tip and host
        // layout and see the not-started status, with the button limited to roles 1 and 7 when
        // status is 2. Other users get the tip and lose the countdown.
        if (timeRemaining > 0) {
            if (meetingInfo.getIsEnd() == 2) {
                if (isHost()) {
                    liveTipView.setVisibility(GONE);
                    hostLayout.setVisibility(GONE);
                    statusText.setText("直播暂未开始");

                    if (meetingStatus == 2) {
                        if (meetingInfo.getRole() == 1 || meetingInfo.getRole() == 7) {
                            subscribeButton.setVisibility(VISIBLE);
                        } else {
                            subscribeButton.setVisibility(GONE);
                        }
                    } else {
                        subscribeButton.setVisibility(VISIBLE);
                    }
                } else {
                    liveTipView.setVisibility(VISIBLE);
                    countdownLayout.setVisibility(GONE);
                }
            }
        } else if (timeRemaining < 0 && meetingInfo.getIsEnd() == 2) {
            // Before the start, the countdown is shown instead, again only when getIsEnd is 2. A
            // difference of exactly 0 changes nothing.
            liveTipView.setVisibility(GONE);
            countdownLayout.setVisibility(VISIBLE);
        }

        // Digits update only before the start, so once the start passes they keep their last
        // values. Example: 90,061,000 ms ahead gives 1 day, 1 hour, 1 minute and 1 second, shown
        // as 01, 01, 01, 01.
        if (timeRemaining < 0) {
            timeRemaining = Math.abs(timeRemaining);
            // The divisors fit in int (one day is 86,400,000 ms), and the arithmetic is done in
            // long before each cast.
            int days = (int) (timeRemaining / (1000 * 60 * 60 * 24));
            int hours = (int) (timeRemaining % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
            int minutes = (int) (timeRemaining % (1000 * 60 * 60) / (1000 * 60));
            int seconds = (int) (timeRemaining % (1000 * 60) / 1000);

            dayView.setText(formatTwoDigits(days));
            hourView.setText(formatTwoDigits(hours));
            minuteView.setText(formatTwoDigits(minutes));
            secondView.setText(formatTwoDigits(seconds));
        }
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes 07. Values of 10 and above, and negatives, are
     * returned unchanged, so 123 days shows as 123.
     */
    public final String formatTwoDigits(int value) {
        if (value < 10 && value >= 0) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    /**
     * Roles 1, 2, 6 and 7 count as host; of these, only 1 and 7 are shown the start button when
     * status is 2.
     */
    public final boolean isHost() {
        return meetingInfo.getRole() == 1 || meetingInfo.getRole() == 2 || meetingInfo.getRole() == 6 || meetingInfo.getRole() == 7;
    }

    /**
     * The negative button runs onConsultClick, and the positive one only dismisses the dialog.
     */
    public final void showPaidDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.getContext());
        builder.setTitle("提示");
        builder.setMessage("本会议为机构付费用户专享，点击服务咨询，获取更多专属服务！");
        builder.setNegativeButton("服务咨询", (dialog, which) -> onConsultClick(dialog, which));
        builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
        builder.showDialog();
    }

    /**
     * Without a break, the last matching entry in orgServiceUrlList wins. With no match, the URL
     * stays empty and only the query string is passed. Example: org code C and meeting id 42
     * append ?companyCode=C&sourceType=8&dataId=42, and sourceType 8 matches the value put in the
     * record.
     */
    private void onConsultClick(DialogInterface dialog, int which) {
        String url = "";

        for (OrgServiceUrlInfo item : AppUtils2.orgServiceUrlList) {
            if (item.getCompanyCode() == meetingInfo.getOrgCode()) {
                url = item.getUrl();
            }
        }

        Bundle bundle = new Bundle();
        OrgConsultRecordInfo info = new OrgConsultRecordInfo();
        info.setDataId(meetingInfo.getId());
        info.setCompanyCode(meetingInfo.getOrgCode());
        info.setSourceType(8);
        bundle.putSerializable("key_org_record_state_log_info", info);
        bundle.putString("url", url + "?companyCode=" + meetingInfo.getOrgCode() + "&sourceType=8" + "&dataId=" + meetingInfo.getId());
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.pageAnimType);
    }

    public final void sendSubscribeRequest() {
        // The busy check comes first, so a tap during a request only shows a toast. A null meeting
        // returns before the flag is set, so the flag cannot stay on.
        if (subscribing) {
            ToastHelper.showShortToast(context, "请不要点击过快");
        } else {
            if (meetingInfo == null) {
                return;
            }

            subscribing = true;
            // The activity id and token are serialized to one JSON string and sent as the single
            // value under AppUtils2.paramKey.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("activityId", meetingInfo.getId());
            jsonObject.addProperty("token", AppUtils2.token);

            Map<String, Object> requestBodyMap = new HashMap<>();
            requestBodyMap.put(AppUtils2.paramKey, gson.toJson(jsonObject));
            RequestHelper.requestSimple("/activity/saveActivitySubscribe.do", requestBodyMap, null,
                    (requestObject) -> onSubscribeResponse(requestObject),
                    (requestError) -> onSubscribeFailure(requestError));
        }
    }

    /**
     * Clears the busy flag after handling, so the next tap can send again. handleSubscribeResponse
     * catches its own exceptions, so this reset is reached.
     */
    private void onSubscribeResponse(ConfirmRequest requestObject) {
        handleSubscribeResponse(requestObject);
        subscribing = false;
    }

    /**
     * Reports the error, then clears the busy flag the same way as the success path.
     */
    private void onSubscribeFailure(VolleyError requestError) {
        showSubscribeError(requestError);
        subscribing = false;
    }

    /**
     * Logs the network error to the app log path, then shows the server-error toast and logs that
     * text with the path appended.
     */
    public void showSubscribeError(VolleyError requestError) {
        String logPath = AppUtils2.getLogPath(getContext());
        AppLog.logNetworkError(requestError, logPath, true);
        Toast.makeText(getContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
        AppLog.logErrorMessage(getContext().getResources().getString(R.string.server_error) + logPath, true);
    }

    public void handleSubscribeResponse(ConfirmRequest requestObject) {
        try {
            // Any exception in this block, such as a missing message or code key in a failure
            // response, lands in the catch and shows the generic reservation-error toast.
            JsonObject jsonObject = gson.fromJson(requestObject.getResponseBody(), JsonObject.class);

            if (AppUtils2.isSuccess(jsonObject)) {
                // The model is updated along with the button, so a later bindData shows the
                // reserved state.
                updateSubscribeButton(1);
                meetingInfo.setSubscribeType(1);

                // When calendar permission is not yet held, tip 5 is shown first. addToCalendar
                // runs either way, and both of its outcomes dismiss the tip.
                if (!AndPermission.hasPermissions(context, "android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")) {
                    WYResearchActivity.instance.currentFragment.showPermissionTip(5);
                    addToCalendar();
                } else {
                    addToCalendar();
                }

                // The reservation stands even without meeting permission; the user is then offered
                // the paid or apply dialog.
                if (!hasPermission) {
                    showNoPermissionDialog();
                }
            } else {
                String errorMessage = jsonObject.get(AppUtils2.messageKey).getAsString();
                jsonObject.get(AppUtils2.codeKey).getAsInt();
                ToastHelper.showShortToast(context, errorMessage);
            }
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            Toast.makeText(getContext(), R.string.subscribe_error, Toast.LENGTH_SHORT).show();
            AppLog.logErrorMessage(getContext().getResources().getString(R.string.subscribe_error) + errorMessage, true);
        }
    }

    public final void addToCalendar() {
        // The request is asynchronous: onGranted or onDenied runs after start, once the user has
        // answered or the permissions are already held.
        AndPermission.with(this.getContext()).runtime().permission("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        WYResearchActivity.instance.currentFragment.dismissPermissionTip();

                        if (meetingInfo == null) {
                            return;
                        }

                        // Notifications being off does not stop the event; the push prompt is
                        // shown and the event is still saved.
                        if (!SystemUtils.isNotificationEnabled(MeetingNoticeView.this.getContext())) {
                            PushTipDialog.showPushTip(MeetingNoticeView.this.getContext(), 4);
                        }

                        ActivityInfo activityInfo = new ActivityInfo();
                        activityInfo.mTitle = meetingInfo.getTitle();
                        activityInfo.mActivityID = meetingInfo.getId();
                        activityInfo.mStartTime = meetingInfo.getStartTime();
                        activityInfo.mActivityDesc = meetingInfo.getActivityDesc();
                        // Address and end time are left empty, so the calendar entry is built from
                        // title, id, start time, description and permission label.
                        activityInfo.mAddress = "";
                        activityInfo.mEndTime = "";
                        activityInfo.permissionLabel = meetingInfo.getPermissionLabel();
                        // This local meetingInfo shadows the field, so from here on dtstart and
                        // dtend come from the converted calendar record.
                        MeetingInfo meetingInfo = CalendarReminder.getInstance(MeetingNoticeView.this.getContext()).toMeetingInfo(activityInfo);
                        long eventId = CalendarReminder.getInstance(MeetingNoticeView.this.getContext()).saveEvent(meetingInfo);

                        // A result of -1 is treated as no event; any other id is opened in the
                        // calendar.
                        if (eventId != -1) {
                            CalendarReminder.getInstance(MeetingNoticeView.this.getContext()).openEvent(eventId, meetingInfo.dtstart, meetingInfo.dtend);
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> deniedPermissions) {
                WYResearchActivity.instance.currentFragment.dismissPermissionTip();

                // A permanent denial sends the user to the app's permission settings; a one-time
                // denial only shows a toast.
                if (AndPermission.hasAlwaysDeniedPermission(MeetingNoticeView.this.getContext(), deniedPermissions)) {
                    AndPermission.with(MeetingNoticeView.this.getContext()).runtime().setting().start(0);
                } else {
                    ToastHelper.showShortToast(MeetingNoticeView.this.getContext(), "拒绝后您将无法使用该功能");
                }
            }
        }).start();
    }

    @Override
    public void onApplySuccess() {

    }
}
