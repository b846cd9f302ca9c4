/*
 * Lists meeting activities, opens a meeting's detail page on tap, and books a meeting from its
 * reservation button. convert maps the status code from getIsEnd to a badge and a coloured title
 * prefix, and for code 2 it also shows the reservation button. A tap on the button runs
 * subscribeActivity, and the network reply passes through onSubscribeResponse or onSubscribeFailed
 * into the handle methods. On success the row is marked booked, and addToCalendar asks for
 * calendar permission and saves a calendar event. The adapter is its own child-click listener, and
 * the subscribing flag allows one booking request in flight.
 */
package app.classroom.adapter;

import android.Manifest;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.common.entity.MeetingList;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.ImageLoader;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.CalendarReminder;
import app.parser.JsonUtils;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.media.LabelUtils;
import app.media.PushTipDialog;
import app.media.SystemUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MeetingAdapter extends BaseQuickAdapter<MeetingList.Data, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Time of the last accepted item tap, used to ignore taps less than 1000 ms apart.
     */
    public long lastClickTime;
    /**
     * True while a booking request is pending; both response callbacks clear it.
     */
    public boolean subscribing = false;

    public MeetingAdapter(int layoutResId, List<MeetingList.Data> data) {
        super(layoutResId, data);
        // Registers this adapter as its own child-click listener so the ids added in convert reach
        // onItemChildClick.
        setOnItemChildClickListener(this);
    }

    @Override
    public void convert(BaseViewHolder helper, MeetingList.Data item) {
        helper.addOnClickListener(R.id.layout_item);
        helper.addOnClickListener(R.id.bt_reservation);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_org_name, item.getOrgName());
        // Drops the last three characters of the start time, so a 19-character value shows its
        // first 16.
        helper.setText(R.id.tv_start_time, item.getStartTime().substring(0, item.getStartTime().length() - 3));
        ImageLoader.loadWithFallback(helper.itemView.getContext(), item.getResourceUrlSmall(), (ImageView) helper.getView(R.id.iv_cover));
        TextView levelText = helper.getView(R.id.tv_level_study);
        TextView tvStatus = helper.getView(R.id.tv_live_status);
        ImageView ivStatus = helper.getView(R.id.iv_status);
        LinearLayout llStatus = helper.getView(R.id.ll_status);
        TextView tvRead = helper.getView(R.id.tv_read);
        TextView btReservation = helper.getView(R.id.bt_reservation);
        int end = item.getIsEnd();
        // Prefix coloured in front of the title; codes 4, 5 and 6 keep this value, while other
        // codes replace it.
        String text = "直播中1 ";
        if (item.getReadNum() <= 0) {
            tvRead.setVisibility(View.GONE);
        } else {
            tvRead.setVisibility(View.VISIBLE);
            tvRead.setText(item.getReadNum() + "浏览");
        }
        // Hidden by default and shown again only for code 2, so recycled rows do not keep a button
        // from another status.
        btReservation.setVisibility(View.GONE);


        // getIsEnd codes handled here are 4, 1 and 3, 2, and 5 and 6. Any other value takes the
        // default prefix and clears the status views.
        switch (end) {
            case 4:
                //直播中
                tvStatus.setText("直播中");
                llStatus.setBackgroundResource(R.drawable.shape_custom_item_status_live);
                // Loads an animated GIF into the status icon at 12 by 10 dp, caching the decoded
                // resource on disk.
                com.bumptech.glide.Glide.with(mContext).asGif()
                        .override(DensityUtils.dip2px(mContext, 12), DensityUtils.dip2px(mContext, 10)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .load(R.mipmap.anim_media_playing).into(ivStatus);
                break;
            case 1:
            case 3:
                //回放
                ivStatus.setImageResource(R.mipmap.anim_media_playback_bt_icon5);
                tvStatus.setText("回放");
                llStatus.setBackgroundResource(R.drawable.shape_custom_item_status_icon2);
                text = "预告11";
                break;
            case 2:
                //预告
                ivStatus.setImageResource(R.mipmap.anim_media_preview_bt_icon);
                tvStatus.setText("预告");
                llStatus.setBackgroundResource(R.drawable.shape_custom_item_status_icon1);
                // Booking rows hide the view count even when it is positive.
                tvRead.setVisibility(View.GONE);
                btReservation.setVisibility(View.VISIBLE);
                //subscribeType 0 预约, 1 已预约
                if (item.getSubscribeType() == 0) {
                    btReservation.setText("预约");
                    btReservation.setTextColor(mContext.getResources().getColor(R.color.reservation_text_color));
                    btReservation.setBackgroundResource(R.drawable.shape_item_reservation_bt_bg);
                } else {
                    btReservation.setText("已预约");
                    btReservation.setTextColor(mContext.getResources().getColor(R.color.knowledge_part_color));
                    btReservation.setBackgroundResource(R.drawable.shape_item_reservation_success_bt_bg);
                }
                text = "预告11";
                break;
            case 5:
            case 6:
                ivStatus.setImageResource(R.mipmap.anim_media_playback_bt_icon5);
                tvStatus.setText("无回放");
                llStatus.setBackgroundResource(R.drawable.shape_custom_item_status_icon2);
                break;
            default:
                // Clears any pending Glide load so an earlier live-row GIF does not appear in a
                // row with an unhandled code.
                com.bumptech.glide.Glide.with(mContext).clear(ivStatus);
                ivStatus.setImageDrawable(null);
                tvStatus.setText("");
                llStatus.setBackgroundResource(0);
                text = "预告11";
                break;
        }
        // Rebuilds the title with the prefix, replacing the plain title set earlier; the span
        // colours exactly the prefix characters, e.g. 0 to 4 for a 4-character prefix.
        SpannableStringBuilder style = new SpannableStringBuilder(text + item.getTitle());
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.level_study)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_title, style);

        // A label of -1 hides the permission label; any other value is shown as text from
        // LabelUtils.
        if (item.getPermissionLabel() == -1) {
            levelText.setVisibility(View.GONE);
        } else {
            levelText.setVisibility(View.VISIBLE);
            levelText.setText(LabelUtils.getPermissionLabelText(item.getPermissionLabel()));
        }
        // The last row hides its bottom divider view.
        if (helper.getPosition() == getData().size() - 1) {
            helper.getView(R.id.item_last_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_last_view).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.layout_item) {
            // Taps within 1000 ms of the last accepted one are logged and dropped without updating
            // lastClickTime.
            if ((System.currentTimeMillis() - lastClickTime) < 1000) {
                Log.i("clickTime", "" + (System.currentTimeMillis() - lastClickTime));
                return;
            }
            lastClickTime = System.currentTimeMillis();
            MeetingList.Data item = getData().get(position);
            // Rows with id -1 or status Integer.MIN_VALUE do not open a detail page.
            if (item.getId() == -1 || item.getIsEnd() == Integer.MIN_VALUE) {
                return;
            }
            ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.mActivityID = item.getId();
            activityInfo.mIsEnd = item.getIsEnd();
            activityInfo.relayType = item.getRelayType();
            activityInfo.mJumpType = 0;
            //埋点
            Bundle b = new Bundle();
            PageActionLogInfo logInfo = new PageActionLogInfo();
            logInfo.prevPageNo = "H208";
            // The logged current page depends on relayType: 0 gives H207; otherwise status 2, 3 or
            // 4 picks H50, H51 or H52, and status 1 or any other code leaves it unset.
            if (activityInfo.relayType == 0) {
                logInfo.curPageNo = "H207";
            } else {
                switch (activityInfo.mIsEnd) {
                    case 2:
                        logInfo.curPageNo = "H50";
                        break;
                    case 3:
                        logInfo.curPageNo = "H51";
                        break;
                    case 4:
                        logInfo.curPageNo = "H52";
                        break;
                    case 1:
                    default:
                        break;
                }
            }
            logInfo.cellType = 3;
            logInfo.actionCode = 1;//操作类型
            logInfo.resourceId = item.getId() + "";//ID
            logInfo.clickElementStr = "activity";
            logInfo.compCode = "activityDetailBtn";
            logInfo.timestamp = System.currentTimeMillis();
            b.putSerializable("key_have_action_log_info", logInfo);
            // The action log reaches the detail page inside the bundle under
            // 'key_have_action_log_info'.
            AppUtils2.openActivityDetail(activityInfo, b);
        } else if (view.getId() == R.id.bt_reservation) {
            MeetingList.Data item = getData().get(position);
            // Only rows not yet booked, with subscribeType 0, send a booking request.
            if (item.getSubscribeType() != 0) {
                return;
            }
            subscribeActivity(item, position);
        }
    }


    /**
     * 预定活动
     */
    public final void subscribeActivity(MeetingList.Data data, int position) {
        // While a request is pending, further taps only show a toast.
        if (subscribing) {
            ToastHelper.showShortToast(mContext, "请不要点击过快");
            return;
        }
        subscribing = true;
        JsonObject param = new JsonObject();
        param.addProperty("activityId", data.getId());
        param.addProperty("token", AppUtils2.token);


        Map<String, String> request = new HashMap<>();
        // The activity id and token are sent as one JSON string under the shared params key.
        request.put(AppUtils2.PARAMS_KEY, JsonUtils.getGson().toJson(param));
        // The success lambda keeps the row data and position so the reply can update that row.
        RequestHelper.requestSimple("/activity/saveActivitySubscribe.do", request, null, (ConfirmRequest result) -> onSubscribeResponse(data, position, result), this::onSubscribeFailed);
    }

    private void onSubscribeResponse(MeetingList.Data data, int position, ConfirmRequest response) {
        handleSubscribeResponse(response, data, position);
        // handleSubscribeResponse catches any Exception, so the flag is reset even for a reply
        // that cannot be parsed.
        subscribing = false;
    }

    private void onSubscribeFailed(com.android.volley.VolleyError error) {
        handleSubscribeError(error);
        subscribing = false;
    }

    /**
     * 处理订阅请求失败
     */
    public void handleSubscribeError(com.android.volley.VolleyError error) {
        //失败
        String tag = AppUtils2.getRequestTag(mContext);
        // Logs the network error with the request tag, then shows and logs the booking-failed
        // message.
        AppLog.logNetworkError(error, tag, true);
        Toast.makeText(mContext, R.string.err_subscribe_activity, Toast.LENGTH_SHORT).show();
        AppLog.logErrorMessage(mContext.getResources().getString(R.string.err_subscribe_activity) + tag, true);
    }

    /**
     * 处理订阅结果
     */
    public void handleSubscribeResponse(ConfirmRequest response, MeetingList.Data data, int position) {
        try {
            JsonObject jsonObject;
            Gson gson = JsonUtils.getGson();
            String resp = response.getResponseBody();
            jsonObject = gson.fromJson(resp, JsonObject.class);
            // On success the row is marked booked and redrawn with the data as payload, then a
            // calendar event is offered.
            if (AppUtils2.isSuccess(jsonObject)) {
                data.setSubscribeType(1);
                notifyItemChanged(position, data);
                // Without calendar permission a tip is shown first; both branches then call
                // addToCalendar, which makes the permission request.
                if (!com.yanzhenjie.permission.AndPermission.hasPermissions(mContext, Manifest.permission.WRITE_CALENDAR, Manifest.permission
                        .READ_CALENDAR)) {
                    WYResearchActivity.instance.currentFragment.showPermissionTip(5);
                    addToCalendar(data, position);
                } else {
                    addToCalendar(data, position);
                }
            } else {
                // A failed reply must carry message and code fields; if either is missing, the
                // call throws and control goes to the catch below.
                String message = jsonObject.get(AppUtils2.MESSAGE_KEY).getAsString(); //服务器错误提示
                if (TextUtils.isEmpty(message)) {
                    message = "预约失败";
                }
                int code = jsonObject.get(AppUtils2.CODE_KEY).getAsInt();
                // Codes 1009 and 1109 and any unlisted code show the server message; 1113 and 1114
                // show fixed texts for 3000 ms.
                if (code == 1009 || code == 1109) {
                    ToastHelper.showShortToast(mContext, message);
                } else if (code == 1113) {//会议进行中，快去参会吧！
                    ToastHelper.showToast(mContext, "会议进行中，快去参会吧！", 3000);
                } else if (code == 1114) {
                    ToastHelper.showToast(mContext, "预约失败", 3000);
                } else {
                    ToastHelper.showShortToast(mContext, message);
                }
            }
        } catch (Exception e) {
            // Any parsing or field-access exception shows and logs the parse-failure message.
            String exceptionMessage = e.getMessage();
            Toast.makeText(mContext, R.string.err_parse_subscribe, Toast.LENGTH_SHORT).show();
            AppLog.logErrorMessage(mContext.getResources().getString(R.string.err_parse_subscribe) + exceptionMessage,
                    true);
        }
    }

    public final void addToCalendar(MeetingList.Data data, int position) {
        // Requests both calendar permissions at runtime; the event is written only in the granted
        // callback.
        com.yanzhenjie.permission.AndPermission.with(mContext).runtime().permission(Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // Both callbacks hide the tip that handleSubscribeResponse may have shown.
                WYResearchActivity.instance.currentFragment.hidePermissionTip();
                if (data == null) {
                    return;
                }
                // If notifications are off, a push tip is shown, but the event is still saved.
                if (!SystemUtils.isNotificationEnabled(mContext)) {
                    PushTipDialog.showPushTip(mContext, 4);
                }
                ActivityInfo activityInfo = new ActivityInfo();
                activityInfo.mTitle = data.getTitle();
                activityInfo.mActivityID = data.getId();
                activityInfo.mStartTime = data.getStartTime();
                activityInfo.mActivityDesc = data.getActivityDesc();
                activityInfo.mAddress = data.getAddress();
                activityInfo.mEndTime = data.getEndTime();
                MeetingInfo info = CalendarReminder.getInstance(mContext).toMeetingInfo(activityInfo);
                long eventId = CalendarReminder.getInstance(mContext).saveEvent(info);
                // A returned id of -1 means no event was saved, so nothing is opened; otherwise
                // the event opens with its start and end times.
                if (eventId != -1) {
                    CalendarReminder.getInstance(mContext).openEvent(eventId, info.dtstart, info.dtend);
                }
            }
        }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                WYResearchActivity.instance.currentFragment.hidePermissionTip();
                // If the user chose to always deny, the app settings page opens; otherwise a toast
                // says the feature cannot be used.
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                    com.yanzhenjie.permission.AndPermission.with(mContext).runtime().setting().start(0);
                } else {
                    ToastHelper.showShortToast(mContext, "拒绝后您将无法使用该功能");
                }
            }
        }).start();

    }


}
