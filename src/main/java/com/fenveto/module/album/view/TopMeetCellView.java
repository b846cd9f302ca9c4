/*
 * Renders one meeting row: setMeetingInfo stores the meeting and calls updateView. updateView uses
 * the isEnd code to pick the status badge, the action button and the button's click handler, then
 * fills in the title, permission label, organizer, start time and view count. Tapping the row, or
 * any button other than an unsubscribed preview's, opens the meeting detail. That preview's button
 * goes through onSubscribeClicked to subscribeMeeting, which posts a request and passes the reply
 * to handleSubscribeResponse. The subscribing flag is set before the post and cleared in both
 * callbacks, and a successful reply updates the button in place and asks for calendar permissions
 * to add an event.
 */
package com.fenveto.module.album.view;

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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.AgoraMeetingInfo;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.bumptech.glide.RequestBuilder;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.parser.CalendarReminder;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.data.common.ImageLoader;
import app.log.AppLog;
import app.http.RequestHelper;
import app.http.ConfirmRequest;
import app.media.LabelUtils;

/**
 * 会议cell
 */

public class TopMeetCellView extends LinearLayout
{
    /**
     * Set once by initView and used for resources, toasts, image loading and the permission and
     * calendar calls.
     */
    public Context context;

    @BindView(R.id.meeting_title_tv)
    public TextView meeting_title_tv;
    @BindView(R.id.meeting_img)
    public ImageView meeting_img;
    @BindView(R.id.meeting_status_tv)
    public TextView meeting_status_tv;
    @BindView(R.id.tv_view_count)
    public TextView tv_view_count;
    @BindView(R.id.iv_activity_type)
    public ImageView iv_activity_type;
    @BindView(R.id.tv_activity_type)
    public TextView tv_activity_type;
    @BindView(R.id.ll_activity_type)
    public LinearLayout ll_activity_type;
    @BindView(R.id.meeting_info_tv)
    public TextView meeting_info_tv;
    @BindView(R.id.meeting_time_tv)
    public TextView meeting_time_tv;
    @BindView(R.id.tv_meeting_operation)
    public TextView tv_meeting_operation;

    /**
     * Set only through setMeetingInfo. updateView and every click handler read it without a null
     * check, so it must be set before the row is shown or tapped.
     */
    public AgoraMeetingInfo meetingInfo;
    Gson gson = new Gson();
    /**
     * True from the moment a subscribe request is posted until its success or error callback runs.
     * subscribeMeeting refuses to post again while it is true.
     */
    public boolean subscribing;

    public TopMeetCellView(Context context)
    {
        super(context);
        initView(context);
    }

    public TopMeetCellView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public TopMeetCellView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(final Context context)
    {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_item_table_meet, this, true);
        ButterKnife.bind(this, this);
    }

    public void setMeetingInfo(AgoraMeetingInfo meetingInfo)
    {
        this.meetingInfo = meetingInfo;
        updateView();
    }

    public final void updateView()
    {
        ImageLoader.loadImage(context, meetingInfo.getResourceUrlSmall(), meeting_img);

        String tagContent = "直播中";
        // The button's default listener is set to open the detail on every call. A subscribe
        // handler set for an earlier unsubscribed preview therefore does not stay on the button
        // when new data arrives.
        tv_meeting_operation.setOnClickListener(this::openActivityDetail);
        // Codes 2, 3 and 4 show the 预告, 回放 and live badges, and 5 or 6 show 已结束 and hide the
        // button. Any other code changes only tagContent, so the badge and button keep whatever an
        // earlier call set.
        switch (meetingInfo.getIsEnd())
        {
            case 2:
                iv_activity_type.setImageResource(R.mipmap.ic_iv_schedule_status);
                tv_activity_type.setText("预告");
                ll_activity_type.setBackgroundResource(R.drawable.bg_tel_advance);
                tv_meeting_operation.setVisibility(View.VISIBLE);
                // A subscribeType of 1 gives the green 已预约 style and keeps the open-detail
                // listener. Any other value gets the 立即预约 style and the subscribe handler.
                if (meetingInfo.getSubscribeType() == 1)
                {
                    tv_meeting_operation.setText("已预约");
                    tv_meeting_operation.setTextColor(context.getResources().getColor(R.color.color_34C27A));
                    tv_meeting_operation.setBackgroundResource(R.drawable.shape_border_34c27a_radius_18dp);
                }
                else
                {
                    tv_meeting_operation.setText("立即预约");
                    tv_meeting_operation.setTextColor(context.getResources().getColor(R.color.tv_subscribe_text_color));
                    tv_meeting_operation.setBackgroundResource(R.drawable.stroke_5087e6_radio_4);
                    tv_meeting_operation.setOnClickListener(this::onSubscribeClicked);
                }
                tagContent = "预告8";
                break;
            case 3:
                iv_activity_type.setImageResource(R.mipmap.ic_meet_status_icon);
                tv_activity_type.setText("回放");
                ll_activity_type.setBackgroundResource(R.drawable.bg_tel_replay);
                tv_meeting_operation.setVisibility(View.VISIBLE);
                tv_meeting_operation.setText("立即观看");
                tv_meeting_operation.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                tv_meeting_operation.setBackgroundResource(R.drawable.shape_e94222_4_stroke);
                tagContent = "预告8";
                break;
            case 4:
                // The live state loads an animated GIF into the badge icon with Glide instead of a
                // static mipmap. The GIF is sized 12 by 10 dp converted to pixels and its decoded
                // resource is cached on disk.
                tagContent = "直播中";
                tv_activity_type.setText(tagContent);
                ll_activity_type.setBackgroundResource(R.drawable.bg_tel_live);
                ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(context)
                        .asGif()
                        .override(DensityUtils.dpToPx(context, 12), DensityUtils.dpToPx(context, 10)))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                        .load(R.mipmap.ic_c0_2)
                        .into(iv_activity_type);
                tv_meeting_operation.setVisibility(View.VISIBLE);
                tv_meeting_operation.setText("立即参与");
                tv_meeting_operation.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
                tv_meeting_operation.setBackgroundResource(R.drawable.shape_e94222_4_stroke);
                break;
            case 5:
            case 6:
                iv_activity_type.setImageResource(R.mipmap.ic_iv_activity_type);
                tv_activity_type.setText("已结束");
                ll_activity_type.setBackgroundResource(R.drawable.bg_tel_ended);
                // Ended meetings have no action, so the button is removed from the layout with
                // GONE.
                tv_meeting_operation.setVisibility(View.GONE);
                break;
            default:
                tagContent = "预告8";
                break;
        }
        // The tag is prepended to the title, and the span colors exactly its first
        // tagContent.length() characters. For example, "直播中" has length 3, so characters 0 to 3
        // are colored and the title text after them is not. With SPAN_EXCLUSIVE_EXCLUSIVE, text
        // inserted at either edge of the tag does not take the color.
        String title = tagContent + meetingInfo.getTitle();
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        ForegroundColorSpan tagColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF6C62));
        builder.setSpan(tagColor, 0, tagContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        meeting_title_tv.setText(builder);

        // A permission label of -1 means none, so the label view is hidden. Any other value is
        // turned into text by LabelUtils.
        if (meetingInfo.getPermissionLabel() == -1)
        {
            meeting_status_tv.setVisibility(GONE);
        }
        else
        {
            meeting_status_tv.setVisibility(VISIBLE);
            meeting_status_tv.setText(LabelUtils.getPermissionLabelText(meetingInfo.getPermissionLabel()));
        }

        // With no author name only the organization is shown. Otherwise the view reads
        // "organization | author".
        if (TextUtils.isEmpty(meetingInfo.getAuthorName()))
        {
            meeting_info_tv.setText(meetingInfo.getOrgName());
        }
        else
        {
            meeting_info_tv.setText(meetingInfo.getOrgName() + " | " + meetingInfo.getAuthorName());
        }

        // The last three characters of the start time are dropped, so a 10-character value shows
        // its first 7. An empty or null time leaves the view's previous text in place.
        if (!TextUtils.isEmpty(meetingInfo.getStartTime()))
        {
            meeting_time_tv.setText(meetingInfo.getStartTime().substring(0, meetingInfo.getStartTime().length() - 3));
        }
        // Integer division decides the unit. For example, 25000 / 10000 = 2 > 0, so 2.5f is
        // formatted and followed by w浏览, while 9999 / 10000 = 0 shows 9999浏览. A count of 0 is
        // cleared to empty text just below.
        if (meetingInfo.getReadNum() / 10000 > 0)
        {
            float m = meetingInfo.getReadNum() / 10000f;
            tv_view_count.setText(NumberFormatter.formatDecimal(m) + "w浏览");
        }
        else
        {
            tv_view_count.setText(meetingInfo.getReadNum() + "浏览");
        }
        if (meetingInfo.getReadNum() == 0)
        {
            tv_view_count.setText("");
        }

        // Tapping anywhere on the row opens the same detail as the action button.
        setOnClickListener(this::openActivityDetail);
    }

    /**
     * Builds an ActivityInfo carrying only the id, isEnd code, relay type and a jump type of 0,
     * and hands it to AppUtils2.openActivityDetail.
     */
    private void openActivityDetail(View v)
    {
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.mActivityID = meetingInfo.getId();
        activityInfo.mIsEnd = meetingInfo.getIsEnd();
        activityInfo.relayType = meetingInfo.getRelayType();
        activityInfo.mJumpType = 0;
        AppUtils2.openActivityDetail(activityInfo);
    }

    /**
     * This handler is only attached while subscribeType is not 1. A successful subscribe then sets
     * the type to 1 without replacing the listener, so a later tap reaches the 您已预约 branch.
     */
    private void onSubscribeClicked(View v)
    {
        if (meetingInfo.getSubscribeType() == 1)
        {
            ToastHelper.show(context, "您已预约");
        }
        else
        {
            subscribeMeeting();
        }
    }

    /**
     * 预约会议
     */
    public final void subscribeMeeting()
    {
        // A second tap while a request is in flight shows a toast and posts nothing.
        if (subscribing)
        {
            ToastHelper.show(context, "请不要点击过快");
            return;
        }
        subscribing = true;
        // The request body is a JSON object with activityId and token. It is serialized to a
        // string and sent under AppUtils2.paramKey, and both callbacks are methods of this view.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("activityId", meetingInfo.getId());
        jsonObject.addProperty("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(jsonObject));
        RequestHelper.post("/activity/saveActivitySubscribe.do", params,
                null, this::onSubscribeSuccess, this::onSubscribeError);
    }

    /**
     * The flag is cleared only after the reply has been handled. handleSubscribeResponse catches
     * its own exceptions, so the flag is always reset here.
     */
    private void onSubscribeSuccess(ConfirmRequest confirmRequest)
    {
        handleSubscribeResponse(confirmRequest);
        subscribing = false;
    }

    /**
     * A network failure only re-enables subscribing, and no message is shown.
     */
    private void onSubscribeError(VolleyError requestError)
    {
        subscribing = false;
    }

    /**
     * 会议预约结果处理
     */
    public void handleSubscribeResponse(ConfirmRequest confirmRequest)
    {
        // On success the meeting is marked subscribed, the button switches to the 已预约 style and
        // the calendar step starts. On failure the server message is shown, falling back to 预约失败
        // when it is empty, except that codes 1113 and 1114 show fixed texts for 3000 ms. If the
        // body is not JSON, or a key is missing, the catch shows server_response_error and logs it
        // together with the exception message.
        try
        {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject))
            {
                meetingInfo.setSubscribeType(1);
                tv_meeting_operation.setText("已预约");
                tv_meeting_operation.setTextColor(context.getResources().getColor(R.color.color_34C27A));
                tv_meeting_operation.setBackgroundResource(R.drawable.shape_border_34c27a_radius_18dp);
                //把会议添加到日历
                addMeetingToCalendar();
            }
            else
            {
                // Gson's JsonObject.get returns null for an absent key, so a reply without a
                // message or code key ends in the catch below.
                String errorMsg = jsonObject.get(AppUtils2.messageKey).getAsString();
                if (TextUtils.isEmpty(errorMsg))
                {
                    errorMsg = "预约失败";
                }
                int errorCode = jsonObject.get(AppUtils2.codeKey).getAsInt();
                if (errorCode == 1009 || errorCode == 1109)
                {
                    ToastHelper.show(context, errorMsg);
                }
                else if (errorCode == 1113)
                {
                    ToastHelper.showForDuration(context, "会议进行中，快去参会吧！", 3000);
                }
                else if (errorCode == 1114)
                {
                    ToastHelper.showForDuration(context, "预约失败", 3000);
                }
                else
                {
                    ToastHelper.show(context, errorMsg);
                }
            }
        }
        catch (Exception e)
        {
            String error = e.getMessage();
            Toast.makeText(context, R.string.server_response_error, Toast.LENGTH_SHORT).show();
            AppLog.log(context.getResources().getString(R.string.server_response_error) + error, true);
        }
    }

    /**
     * Requests the runtime calendar read and write permissions through AndPermission, and start()
     * triggers the prompt. Both outcomes dismiss the global loading dialog held by
     * WYResearchActivity.instance.
     */
    public final void addMeetingToCalendar()
    {
        com.yanzhenjie.permission.AndPermission.with(context).runtime().permission(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR).onGranted(new com.yanzhenjie.permission.Action<List<String>>()
        {//日历权限已授予
            @Override
            public void onAction(List<String> data)
            {
                WYResearchActivity.instance.mGlobalLoadingDialog.dismissLoading();

                if (meetingInfo == null)
                {
                    return;
                }

                if (!AppUtils2.isLoggedIn(context))
                {
                    AppUtils2.toLogin(context);
                }
                // The meeting's title, id, times and description are copied into an ActivityInfo,
                // which CalendarReminder converts into the MeetingInfo used for the event.
                ActivityInfo activityInfo = new ActivityInfo();
                activityInfo.mTitle = meetingInfo.getTitle();
                activityInfo.mActivityID = meetingInfo.getId();
                activityInfo.mStartTime = meetingInfo.getStartTime();
                activityInfo.mActivityDesc = meetingInfo.getActivityDesc();
                activityInfo.mEndTime = meetingInfo.getEndTime();
                // This local meetingInfo shadows the field, so from here on the name refers to the
                // calendar MeetingInfo, not the AgoraMeetingInfo.
                MeetingInfo meetingInfo = CalendarReminder.getInstance(context).toMeetingInfo(activityInfo);
                long eventId = CalendarReminder.getInstance(context).addEvent(meetingInfo);
                // An event id of -1 skips showEvent, so the event is opened only when addEvent
                // returns another id.
                if (eventId != -1)
                {
                    CalendarReminder.getInstance(context).showEvent(eventId, meetingInfo.dtstart, meetingInfo.dtend);
                }
            }
        }).onDenied(new com.yanzhenjie.permission.Action<List<String>>()
        {
            @Override
            public void onAction(List<String> data)
            {
                WYResearchActivity.instance.mGlobalLoadingDialog.dismissLoading();
                // Permanently denied permissions send the user to the app's settings screen with
                // request code 0. Otherwise a toast explains that the feature needs them.
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(context, data))
                {
                    com.yanzhenjie.permission.AndPermission.with(context).runtime().setting().start(0);
                }
                else
                {
                    ToastHelper.show(context, "拒绝后您将无法使用该功能");
                }
            }
        }).start();
    }
}
