/*
 * Shows one activity as a list-row card and lets the user subscribe to it when it is upcoming.
 * bindActivityInfo fills the title, organizer, time, cover, view count, status badge and label
 * from an ActivityInfo, and keeps that item in activityInfo for the click handler. A tap on the
 * subscribe button posts a request. On success the item is marked subscribed and rebound. A
 * calendar event is then saved, after the calendar permission is requested first if it is missing.
 * The isSubscribing flag spans the request and both callbacks so only one request is in flight.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.Manifest;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.ImageLoader;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.CalendarReminder;
import app.parser.JsonUtils;
import app.media.LabelUtils;
import app.media.PushTipDialog;
import app.media.SystemUtils;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;
import com.yanzhenjie.permission.Action;

public class ActivityCommonView extends LinearLayout {
    public Context context;
    @BindView(R.id.meeting_title_tv_2)
    public TextView meeting_title_tv;
    @BindView(R.id.meeting_info_tv_2)
    public TextView meeting_info_tv;
    @BindView(R.id.meeting_time_tv_2)
    public TextView meeting_time_tv;
    @BindView(R.id.meeting_img_2)
    public ImageView meeting_img;
    @BindView(R.id.meeting_status_tv_2)
    public TextView meetingStatusTv;
    @BindView(R.id.tv_activity_type_2)
    public TextView tv_activity_type;
    @BindView(R.id.iv_activity_type_2)
    public ImageView iv_activity_type;
    @BindView(R.id.ll_activity_type_2)
    public LinearLayout ll_activity_type;
    @BindView(R.id.tv_view_count_3)
    public TextView tv_view_count;
    @BindView(R.id.tv_subscribe_meeting)
    public TextView tv_subscribe_meeting;
    @BindView(R.id.view_line_2)
    public View view_line;
    /**
     * Last item passed to bindActivityInfo; the click handler reads it, so a click before any bind
     * would fail on null.
     */
    public ActivityInfo activityInfo;
    /**
     * Set when a subscribe request is sent and cleared in both the success and the failure
     * callback.
     */
    public boolean isSubscribing;

    public ActivityCommonView(Context context) {
        super(context);
        initView(context);
    }

    public ActivityCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActivityCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated layout directly, so the ids below are found
        // inside this view.
        LayoutInflater.from(context).inflate(R.layout.item_activity_info, this);
        // Must run after inflation: the generated binding looks up each id as required and fails
        // if the layout is not yet attached.
        ButterKnife.bind(this);
    }

    public void bindActivityInfo(ActivityInfo data) {
        if (data == null) {
            return;
        }
        activityInfo = data;
        meeting_title_tv.setText(data.mTitle);
        meeting_info_tv.setText(data.mOrgName);
        // Drops the last three characters of the start time, so a 19-character value shows its
        // first 16; a null or shorter string throws here.
        meeting_time_tv.setText(data.mStartTime.substring(0, data.mStartTime.length() - 3));
        ImageLoader.loadWithFallback(context, data.resourceUrlSmall, meeting_img);
        // A count of zero or below hides the view counter instead of showing "0".
        if (data.readNum <= 0) {
            tv_view_count.setVisibility(View.GONE);
        } else {
            tv_view_count.setVisibility(View.VISIBLE);
            tv_view_count.setText(data.readNum + "浏览");
        }
        // Hidden by default and shown again only in the upcoming case, so a reused view does not
        // keep the button from an earlier item.
        tv_subscribe_meeting.setVisibility(GONE);

        String statusStr = "直播中1 ";
        /** 活动状态: 1、3:回放; 2:预告; 4:直播中; 5:无回放 */

        switch (data.mIsEnd) {
            case 1:
                iv_activity_type.setImageResource(R.mipmap.ic_meet_status_icon);
                tv_activity_type.setText("回放");
                ll_activity_type.setBackgroundResource(R.drawable.bg_tel_replay);
                statusStr = "预告11";
                break;
            case 2:
                iv_activity_type.setImageResource(R.mipmap.ic_iv_schedule_status);
                tv_activity_type.setText("预告");
                ll_activity_type.setBackgroundResource(R.drawable.bg_tel_advance);
                tv_view_count.setVisibility(GONE);
                // Only upcoming items show the subscribe button; its text, color and background
                // follow subscribeType, where 0 means not yet subscribed.
                tv_subscribe_meeting.setVisibility(View.VISIBLE);
                if (data.subscribeType == 0) {
                    tv_subscribe_meeting.setText("预约");
                    tv_subscribe_meeting.setTextColor(context.getResources().getColor(R.color.tv_subscribe_text_color));
                    tv_subscribe_meeting.setBackgroundResource(R.drawable.shape_5087e6_radio_20);
                } else {
                    tv_subscribe_meeting.setText("已预约");
                    tv_subscribe_meeting.setTextColor(context.getResources().getColor(R.color.tv_subscribe_text_color_2));
                    tv_subscribe_meeting.setBackgroundResource(R.drawable.shape_b3b3b3_radio_20);
                }
                statusStr = "预告11";
                break;
            case 3:
                iv_activity_type.setImageResource(R.mipmap.ic_meet_status_icon);
                tv_activity_type.setText("回放");
                ll_activity_type.setBackgroundResource(R.drawable.bg_tel_replay);
                statusStr = "预告11";
                break;
            case 4:
                tv_activity_type.setText("直播中");
                ll_activity_type.setBackgroundResource(R.drawable.bg_tel_live);
                // Loads an animated GIF sized 12×10 dp instead of a static icon; the resource
                // cache avoids decoding it again for every row.
                com.bumptech.glide.Glide.with(context).asGif().override(DensityUtils.dp2px(context, 12), DensityUtils.dp2px(context, 10)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.ic_c0_2).into(iv_activity_type);
                break;
            case 5:
                iv_activity_type.setImageResource(R.mipmap.ic_meet_status_icon);
                tv_activity_type.setText("无回放");
                ll_activity_type.setBackgroundResource(R.drawable.bg_tel_replay);
                break;
            default:
                // Cancels any pending Glide load before the drawable is cleared, so a GIF
                // requested for an earlier item cannot land in the view later.
                com.bumptech.glide.Glide.with(context).clear(iv_activity_type);
                iv_activity_type.setImageDrawable(null);
                tv_activity_type.setText("");
                ll_activity_type.setBackgroundResource(0);
                statusStr = "预告11";
                break;
        }


        //活动名称加前面加状态文字
        String titleText = statusStr + data.mTitle;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(titleText);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.common_paint_color_3));
        // Colors only the status prefix; exclusive bounds keep text inserted at either edge
        // uncolored. This spanned text replaces the plain title set above.
        spannableString.setSpan(redSpan, 0, statusStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        meeting_title_tv.setText(spannableString);

        // -1 means no permission label, so the label view is hidden.
        if (data.permissionLabel == -1) {
            meetingStatusTv.setVisibility(GONE);
        } else {
            meetingStatusTv.setVisibility(VISIBLE);

            meetingStatusTv.setText(LabelUtils.getCategoryName(data.permissionLabel));
        }
    }

    @OnClick({R.id.tv_subscribe_meeting})
    public void onClickSubMeeting(View view) {
        // Taps on an already subscribed item do nothing.
        if (activityInfo.subscribeType == 0) {
            subscribeMeeting(activityInfo);
        }
    }

    public final void subscribeMeeting(ActivityInfo activityInfo) {
        // Rejects a second tap while a request is still in flight.
        if (isSubscribing) {
            ToastHelper.showShortToast(getContext(), "请不要点击过快");
            return;
        }
        isSubscribing = true;

        JsonObject param = new JsonObject();
        param.addProperty("activityId", activityInfo.mActivityID);
        param.addProperty("token", AppUtils2.token);
        Map<String, String> postParams = new HashMap<>();
        // The JSON with the activity id and token is sent as a single form field under
        // AppUtils2.paramKey.
        postParams.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(param));
        RequestHelper.requestSimple("/activity/saveActivitySubscribe.do", postParams, null,
                (ConfirmRequest response) -> handleSubscribeSuccess(activityInfo, response),
                (VolleyError error) -> handleSubscribeFailure(error));
    }

    private void handleSubscribeSuccess(ActivityInfo activityInfo, ConfirmRequest response) {
        // The flag is cleared before the response is parsed so later taps work whatever the
        // response holds.
        isSubscribing = false;
        handleSubscribeResponse(response ,activityInfo);
    }

    /**
     * 处理网络错误
     *
     * @param error
     */
    private void handleSubscribeFailure(VolleyError error) {
        isSubscribing = false;
        showSubscribeError(error);
    }

    public void showSubscribeError(VolleyError error) {
        String url = AppUtils2.getRequestUrl(getContext());
        AppLog.logNetworkError(error, url, true);
        Toast.makeText(getContext(), R.string.common_toast, Toast.LENGTH_SHORT).show();
        // The log message is the same toast text followed by the request URL.
        AppLog.logErrorMessage(getContext().getResources().getString(R.string.common_toast) + url, true);
    }

    public void handleSubscribeResponse(ConfirmRequest response, ActivityInfo activityInfo) {

        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // Marks the passed item as subscribed, then rebinds the stored item. On the click
                // path they are the same object, so the button switches to its subscribed state.
                activityInfo.subscribeType = 1;
                bindActivityInfo(this.activityInfo);
               // Without both calendar permissions a notice is shown and the event is created only
               // in the grant callback; with them, the event is created right away.
               if(!com.yanzhenjie.permission.AndPermission.hasPermissions(context, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)){
                   WYResearchActivity.instance.currentFragment.showPermissionNotice(5);
                   requestCalendarPermission(activityInfo);
               }else{
                   if(!SystemUtils.isNotificationEnabled(context)){
                       PushTipDialog.showPushTip(context, 4);
                   }
                   MeetingInfo meetingInfo = CalendarReminder.getInstance(context).toMeetingInfo(activityInfo);
                   // saveEvent returns -1 when no event was stored; only a stored event is opened.
                   long resultUri= CalendarReminder.getInstance(context).saveEvent(meetingInfo);
                   if(resultUri!= -1){
                       CalendarReminder.getInstance(context).openEvent(resultUri,meetingInfo.dtstart,meetingInfo.dtend);
                   }
               }
            } else {
                // Failure branch: the server message is the default toast text, with a fixed text
                // when it is empty.
                String msg = jsonObject.get(AppUtils2.messageKey).getAsString();
                if (TextUtils.isEmpty(msg)) {
                    msg = "预约失败";
                }
                int code = jsonObject.get(AppUtils2.codeKey).getAsInt();
                // Codes 1009 and 1109 show the server message, the same as the default branch.
                // Codes 1113 and 1114 show fixed texts for 3000 ms.
                if (code == 1009 || code == 1109) {
                    ToastHelper.showShortToast(getContext(), msg);
                }else if(code==1113){
                    ToastHelper.showToast(context,"会议进行中，快去参会吧！",3000);
                }else if (code==1114){
                    ToastHelper.showToast(context,"预约失败",3000);
                } else {
                    ToastHelper.showShortToast(getContext(), msg);
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a missing message or code key lands here; the exception message is
            // logged after the generic error toast.
            String url = e.getMessage();

            Toast.makeText(getContext(), R.string.common_toast_2, Toast.LENGTH_SHORT).show();
            AppLog.logErrorMessage(getContext().getResources().getString(R.string.common_toast_2) + url, true);
        }
    }

    public void setBottemBlankVisible(int visible) {
    }

    public final void requestCalendarPermission( ActivityInfo activityInfo){
        // Asks for both calendar permissions at runtime. Both outcomes first dismiss the notice
        // shown by the caller.
        com.yanzhenjie.permission.AndPermission.with(context).runtime().permission(Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                WYResearchActivity.instance.currentFragment.dismissPermissionNotice();
                if(activityInfo==null){
                    return;
                }
                // Same steps as the granted branch in handleSubscribeResponse: push tip if
                // notifications are off, then save the event and open it unless the save returned
                // -1.
                if(!SystemUtils.isNotificationEnabled(context)){
                    PushTipDialog.showPushTip(context, 4);
                }
                MeetingInfo meetingInfo = CalendarReminder.getInstance(context).toMeetingInfo(activityInfo);
                long resultUri= CalendarReminder.getInstance(context).saveEvent(meetingInfo);
                if(resultUri!= -1){
                    CalendarReminder.getInstance(context).openEvent(resultUri,meetingInfo.dtstart,meetingInfo.dtend);
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                WYResearchActivity.instance.currentFragment.dismissPermissionNotice();
                // When the user has chosen never to be asked again, the app settings page is
                // opened; otherwise a toast explains that the feature stays unavailable.
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                    com.yanzhenjie.permission.AndPermission.with(context).runtime().setting().start(0);
                } else {
                    ToastHelper.showShortToast(context,"拒绝后您将无法使用该功能");
                }
            }
        }).start();
    }
}
