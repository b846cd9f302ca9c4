/*
 * Binds meeting entries into list rows and handles taps on a row or on its subscribe button.
 * convert fills in the title, organizer, shortened start time, thumbnail, a status badge chosen by
 * getIsEnd, a view count and a permission label. Only status 2 shows the subscribe button. A row
 * tap opens the activity detail page with a page-action log record, accepting at most one tap per
 * second. A subscribe tap posts a request while the shared subscribing flag is set, and the
 * success or failure callback clears it; on success the row is re-bound as subscribed and a
 * calendar event is added once calendar permission is requested.
 */
package app.adapter2;

import com.fenveto.R;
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

import com.google.gson.JsonObject;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.CustomMeetInfo;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.data.common.ImageLoader;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.CalendarReminder;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.media.LabelUtils;
import app.media.PushTipDialog;
import app.media.SystemUtils;

public class MeetingSubscribeAdapter extends BaseQuickAdapter<CustomMeetInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener
{
	/**
	 * Set before a subscribe request is sent and cleared in both onSubscribeSuccess and
	 * onSubscribeFailure, so a second tap while a request is pending only shows a toast.
	 */
	public boolean subscribing = false;
	/**
	 * Time in milliseconds of the last accepted row tap; row taps less than 1000 ms after it are
	 * ignored.
	 */
	public long lastClickTime;

	public MeetingSubscribeAdapter(int layoutResId, List<CustomMeetInfo> data)
	{
		super(layoutResId, data);
		// The adapter is its own child-click listener, so clicks on the ids registered in convert
		// arrive in onItemChildClick.
		this.setOnItemChildClickListener(this);
	}

	@Override
	public void convert(BaseViewHolder helper, CustomMeetInfo item) {

		// Both ids are registered on each bind so that onItemChildClick receives clicks from the
		// card and from the subscribe button.
		helper.addOnClickListener(R.id.card_view);
        helper.addOnClickListener(R.id.tv_subscribe_meeting);
        helper.setText(R.id.meeting_title_tv_2,item.getTitle());
		helper.setText(R.id.meeting_info_tv_2,item.getOrgName());
		// Drops the last three characters of the start time; for example, a 19-character value
		// shows only its first 16 characters.
		helper.setText(R.id.meeting_time_tv_2,item.getStartTime().substring(0,item.getStartTime().length()-3));
		ImageLoader.loadWithFallback(helper.itemView.getContext(), item.getResourceUrlSmall(),
				(ImageView) helper.getView(R.id.meeting_img_2));


        TextView meet_right = (TextView) helper.getView(R.id.meeting_status_tv_2);
        TextView meet_status = (TextView) helper.getView(R.id.tv_activity_type_2);
        ImageView meet_status_icon = (ImageView) helper.getView(R.id.iv_activity_type_2);
        LinearLayout layout_status = helper.getView(R.id.ll_activity_type_2);
        TextView readNum = (TextView) helper.getView(R.id.tv_view_count_3);
        TextView tv_subscribe = helper.getView(R.id.tv_subscribe_meeting);
        int live_status = item.getIsEnd();

        // A count of zero or below hides the view counter; the status 2 branch below hides it
        // again whatever the count.
        if (item.getReadNum()<=0){
            readNum.setVisibility(View.GONE);
        }else {
            readNum.setVisibility(View.VISIBLE);
            readNum.setText(item.getReadNum()+"浏览");

        }
        // Hidden by default because rows are recycled; only the status 2 branch shows it again.
        tv_subscribe.setVisibility(View.GONE);
		String liveTypeStr;
        // getIsEnd selects the badge: 4 shows an animated icon, 1, 3 and 5 use the replay style, 2
        // uses the preview style with the subscribe button, 6 uses the replay style with different
        // text, and any other value clears the icon, text and background. liveTypeStr becomes the
        // colored prefix of the title.
        switch (live_status){
            case 4:
				liveTypeStr = "直播中1 ";
				meet_status.setText("直播中");
                layout_status.setBackgroundResource(R.drawable.bg_tel_live);
                // Glide loads the animated icon into a 12 by 10 dp box and caches the decoded
                // resource on disk.
                com.bumptech.glide.Glide.with(mContext).asGif().override(DensityUtils.dp2px(mContext, 12f),
						DensityUtils.dp2px(mContext, 10f)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.ic_c0_2).into(meet_status_icon);
                break;
            case 1:
            case 3:
            case 5:
				liveTypeStr = "预告11";
                meet_status.setText("回放");
                meet_status_icon.setImageResource(R.mipmap.ic_meet_status_icon);
                layout_status.setBackgroundResource(R.drawable.bg_tel_replay);
                break;
            case 2:
				liveTypeStr = "预告11";
                meet_status.setText("预告");
                meet_status_icon.setImageResource(R.mipmap.ic_iv_schedule_status);
                layout_status.setBackgroundResource(R.drawable.bg_tel_advance);
                readNum.setVisibility(View.GONE);
                tv_subscribe.setVisibility(View.VISIBLE);
                // subscribeType 0 offers subscribing; any other value shows the already-subscribed
                // text, color and background.
                if (item.getSubscribeType() == 0) {
                    tv_subscribe.setText("预约");
                    tv_subscribe.setTextColor(mContext.getResources().getColor(R.color.tv_subscribe_text_color));
                    tv_subscribe.setBackgroundResource(R.drawable.shape_5087e6_radio_20);
					liveTypeStr = "预告11";
                }
                else {
                    tv_subscribe.setText("已预约");
                    tv_subscribe.setTextColor(mContext.getResources().getColor(R.color.tv_subscribe_text_color_2));
                    tv_subscribe.setBackgroundResource(R.drawable.shape_b3b3b3_radio_20);
					liveTypeStr = "预告11";
                }
                break;
            case 6:
                liveTypeStr = "直播中1 ";
                meet_status.setText("无回放");
                meet_status_icon.setImageResource(R.mipmap.ic_meet_status_icon);
                layout_status.setBackgroundResource(R.drawable.bg_tel_replay);
                break;
			default:
				// Clearing the Glide request stops an animation started by an earlier binding of
				// this recycled view from being shown again.
				com.bumptech.glide.Glide.with(mContext).clear(meet_status_icon);
				meet_status_icon.setImageDrawable(null);
				meet_status.setText("");
				layout_status.setBackgroundResource(0);
				liveTypeStr = "预告11";
				break;
        }
        // This spanned text replaces the plain title set earlier, and only the prefix is colored;
        // for example, a 4-character prefix colors indices 0 to 3.
        String textString = liveTypeStr+ item.getTitle();
        SpannableStringBuilder spannableText = new SpannableStringBuilder(textString);
        // 设置文字颜色
        spannableText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_paint_color_3)), 0, liveTypeStr.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.meeting_title_tv_2,spannableText);
		// A permissionLabel of -1 hides the label; any other value is turned into text by
		// LabelUtils.
		if (item.getPermissionLabel() == -1)
		{
			meet_right.setVisibility(View.GONE);
		}
		else
		{
			meet_right.setVisibility(View.VISIBLE);
			meet_right.setText(LabelUtils.getLabelText(item.getPermissionLabel()));
		}
        // The divider is hidden only on the last row of the data.
        if(helper.getPosition() == this.getData().size()-1){
            helper.getView(R.id.view_line_2).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.view_line_2).setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		if (view.getId() == R.id.card_view) {
			// A tap less than 1000 ms after the previous accepted one is logged and dropped, and
			// lastClickTime keeps its old value.
			if (System.currentTimeMillis() - lastClickTime < 1000) {
				Log.i("clickTime", "" + (System.currentTimeMillis() - lastClickTime));
				return;
			}
			lastClickTime = System.currentTimeMillis();
			CustomMeetInfo meetInfo = mData.get(position);
			// Entries with id -1 or an isEnd of Integer.MIN_VALUE do not open a detail page.
			if (meetInfo.getId() != -1 && meetInfo.getIsEnd() != Integer.MIN_VALUE) {
				ActivityInfo activityInfo = new ActivityInfo();
				activityInfo.mActivityID = meetInfo.getId();
				activityInfo.mIsEnd = meetInfo.getIsEnd();
				activityInfo.relayType = meetInfo.getRelayType();
				activityInfo.mJumpType = 0;
				Bundle bundle = new Bundle();
				PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
				pageActionLogInfo.prevPageNo = "H208";
				// relayType 0 uses one page code; otherwise the code follows isEnd 2, 3 or 4, and
				// any other isEnd leaves curPageNo unset.
				if (activityInfo.relayType == 0) {
					pageActionLogInfo.curPageNo = "H207";
				} else {
					switch (activityInfo.mIsEnd) {
						case 2:
							pageActionLogInfo.curPageNo = "H50";
							break;
						case 3:
							pageActionLogInfo.curPageNo = "H51";
							break;
						case 4:
							pageActionLogInfo.curPageNo = "H52";
							break;
					}

				}
				pageActionLogInfo.cellType = 3;
				pageActionLogInfo.actionCode = 1;
				pageActionLogInfo.resourceId = "" + meetInfo.getId();
				pageActionLogInfo.clickElementStr = "activity";
				pageActionLogInfo.compCode = "activityDetailBtn";
				pageActionLogInfo.timestamp = System.currentTimeMillis();
				// The log record reaches the detail page inside the bundle under this key.
				bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
				AppUtils2.openActivityDetail(activityInfo, bundle);
			}
		}else if(view.getId() == R.id.tv_subscribe_meeting){
			CustomMeetInfo meetInfo = mData.get(position);
			if (meetInfo.getSubscribeType() == 0) {
				subscribe(meetInfo, position);
			}
		}
	}

	/**
	 * Builds a JSON body with the activity id and the current token, serializes it under
	 * AppUtils2.requestKey and sends it; the lambdas capture meetInfo and position so that the
	 * response updates the same row.
	 */
	public final void subscribe(final CustomMeetInfo meetInfo, final int position){
		// Only one subscribe request may be pending at a time.
		if (subscribing) {
			ToastHelper.showShortToast(mContext, "请不要点击过快");
			return;
		}
		subscribing = true;
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("activityId", meetInfo.getId());
		jsonObject.addProperty("token", AppUtils2.token);
		Map<String, String> params = new HashMap<>();
		params.put(AppUtils2.requestKey, JsonUtils.getGson().toJson(jsonObject));
		RequestHelper.requestSimple("/activity/saveActivitySubscribe.do", params, null,
				(requestResult) -> onSubscribeSuccess(meetInfo, position, requestResult),
				(error) -> onSubscribeFailure(error));
	}

	private void onSubscribeSuccess(CustomMeetInfo meetInfo, int position, ConfirmRequest response){
		// The flag is cleared only after the response is handled, which also happens when handling
		// catches an exception.
		handleSubscribeResponse(response, meetInfo, position);
		subscribing = false;
	}

	private void onSubscribeFailure(com.android.volley.VolleyError error){
		showSubscribeError(error);
		subscribing = false;
	}

	/**
	 * Logs the network error with the server URL, then shows and logs a generic toast message.
	 */
	public void showSubscribeError(com.android.volley.VolleyError err){
		String url = AppUtils2.getServerUrl(mContext);
		AppLog.logNetworkError(err, url, true);
		Toast.makeText(mContext, R.string.common_toast, Toast.LENGTH_SHORT).show();
		AppLog.logErrorMessage(mContext.getResources().getString(R.string.common_toast) + url, true);
	}
	public void handleSubscribeResponse(ConfirmRequest xhr, final CustomMeetInfo meetInfo, final int position){
		try {
			// A parse failure, or a missing message or code field, is caught below and reported
			// with a second generic toast.
			JsonObject jsonObject = JsonUtils.getGson().fromJson(xhr.getResponseBody(), JsonObject.class);
			// On success the item is marked subscribed and the row is re-bound, so convert now
			// shows the subscribed style.
			if (AppUtils2.isSuccess(jsonObject)){
				meetInfo.setSubscribeType(1);
				notifyItemChanged(position, meetInfo);
				// When calendar permission is missing, a tip is shown first; addToCalendar runs in
				// both branches, and its permission callbacks dismiss the tip.
				if(!com.yanzhenjie.permission.AndPermission.hasPermissions(mContext, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)){
					WYResearchActivity.instance.currentFragment.showPermissionTip(5);
					addToCalendar(meetInfo, position);
				}else{
					addToCalendar(meetInfo,position);
				}
			}
			else {
				String err_des = jsonObject.get(AppUtils2.messageKey).getAsString();
				// An empty server message falls back to a default failure text.
				if (TextUtils.isEmpty(err_des)) {
					err_des = "预约失败";
				}
				int err_code = jsonObject.get(AppUtils2.codeKey).getAsInt();
				// Codes 1113 and 1114 replace the server message with fixed texts shown for 3000
				// ms; every other code shows the server message as a short toast.
				if (err_code == 1009 || err_code == 1109) {
					ToastHelper.showShortToast(mContext, err_des);
				} else if (err_code == 1113) {
					err_des = "会议进行中，快去参会吧！";
					ToastHelper.showToast(mContext, err_des, 3000);
				} else if (err_code == 1114) {
					err_des = "预约失败";
					ToastHelper.showToast(mContext, err_des, 3000);
				} else {
					ToastHelper.showShortToast(mContext, err_des);
				}
			}
		} catch (Exception e) {
			String err_info = e.getMessage();
			Toast.makeText(mContext, R.string.common_toast_2, Toast.LENGTH_SHORT).show();
			AppLog.logErrorMessage(mContext.getResources().getString(R.string.common_toast_2) + err_info, true);
		}
	}
	/**
	 * Requests calendar read and write permission at runtime. On grant it turns the meeting into a
	 * calendar event through CalendarReminder; on denial it either opens the permission settings
	 * or shows a toast.
	 */
	public final void addToCalendar(final CustomMeetInfo meetInfo, int position){
		com.yanzhenjie.permission.AndPermission.with(mContext).runtime().permission(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
				.onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						WYResearchActivity.instance.currentFragment.dismissPermissionTip();
						if (meetInfo == null) {
							return;
						}
						// If notifications are disabled, a push tip dialog is shown, and the event
						// is still saved afterwards.
						if(!SystemUtils.isNotificationEnabled(mContext)){
							PushTipDialog.showPushTip(mContext, 4);
						}
						ActivityInfo activityInfo = new ActivityInfo();
						activityInfo.mTitle = meetInfo.getTitle();
						activityInfo.mActivityID = meetInfo.getId();
						activityInfo.mStartTime = meetInfo.getStartTime();
						activityInfo.mActivityDesc = meetInfo.getActivityDesc();
						activityInfo.mAddress = meetInfo.getAddress();
						activityInfo.mEndTime = meetInfo.getEndTime();
						MeetingInfo meetingInfo = CalendarReminder.getInstance(mContext).toMeetingInfo(activityInfo);
						long eventID = CalendarReminder.getInstance(mContext).saveEvent(meetingInfo);
						// An event id of -1 skips opening the event.
						if (eventID != -1){
							CalendarReminder.getInstance(mContext).openEvent(eventID,meetingInfo.dtstart,meetingInfo.dtend);
						}
					}
				})
				.onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
					@Override
					public void onAction(List<String> deniedPermissions) {
						WYResearchActivity.instance.currentFragment.dismissPermissionTip();
						// A permission that is always denied can only be granted from the settings
						// screen, so that screen is launched; otherwise a toast explains that the
						// feature will not work.
						if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
							com.yanzhenjie.permission.AndPermission.with(mContext).runtime().setting().start(0);
						}else{
							ToastHelper.showShortToast(mContext, "拒绝后您将无法使用该功能");
						}
					}
				})
				.start();
	}

}
