/*
 * Handles a long press on a chat message row. The row's tag gives the index into the shared
 * message list, MessageListHelper picks the menu entries that apply, and a list dialog maps the
 * tapped entry to delete, revoke, share, copy or collect. Revoke and collect post JSON through
 * RequestHelper and handle the replies in the callbacks below, which mark the message, refresh the
 * fragment or show a toast. Every action indexes the list with the position captured at press
 * time, so it acts on whatever message sits there when the entry is tapped. Dialogs are registered
 * with the main activity's dialog manager when that manager exists.
 */
package chat.message.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.detail.BaseChatFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.MessageListHelper;

public class MessageActionListener implements View.OnLongClickListener {

	public Context context;
	public BaseChatFragment actionView;
	public Gson gson = new Gson();
	public List<MessageInfo> messages;
	public ClipboardManager clipboardManager;

	public MessageActionListener(Context context, BaseChatFragment actionView, List<MessageInfo> messages) {
		this.context = context;
		this.actionView = actionView;
		this.messages = messages;
	}

	@Override
	public boolean onLongClick(View v) {
		// The view's tag must hold an Integer position; any other tag fails the cast or the
		// unboxing.
		int position = (Integer) v.getTag();
		if (position >= messages.size()) {
			return false;
		}
		MessageInfo mi = messages.get(position);
		final List<Integer> mTypes = MessageListHelper.getMenuTypes(mi);
		// With no applicable actions no menu is shown and the press is not consumed.
		if (mTypes.size() <= 0) {
			return false;
		}
		// Each menu row binds its "itemName" value to R.id.text, and rows keep the order of mTypes
		// so the tapped index maps back to an action type.
		SimpleAdapter mMenuAdapter = new SimpleAdapter(context, MessageListHelper.buildMenuItems(context, mTypes),
				R.layout.view_message_action_listener, new String[]{"itemName"}, new int[]{R.id.text});
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
		mBuilder.setAdapter(mMenuAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The tapped row index selects the action code from mTypes; the codes 0 to 4 match
				// the case labels below.
				int type = mTypes.get(which);
				switch (type) {
					// delete
					case 0: {
						// The local list shadows the field, so the shown list is reached as
						// MessageActionListener.this.messages; only the first pending entry that
						// is the same instance (==) is removed.
						final List<MessageInfo> messages = actionView.getPendingMessages();
						final int count = messages.size();
						final MessageInfo mi = MessageActionListener.this.messages.get(position);
						for (int i = 0; i < count; i++) {
							if (messages.get(i) == mi) {
								messages.remove(i);
								break;
							}
						}
						// A message with sendState 0 is also taken out of the shown list and
						// handed to actionView.sendMessage.
						if (mi.sendState == 0) {
							MessageInfo message = MessageActionListener.this.messages.remove(position);
							actionView.sendMessage(message);
						}
					}
					break;
					// revoke
					case 1: {
						AppUtils2.recordEvent(context, "H31Z6");
						if (position >= messages.size()) {
							return;
						}
						actionView.showProgressDialog(context.getString(R.string.message_action_listener_action_view_show_progress_dialog), true);
						long createTime = DateUtils.parseMillis(messages.get(position).getCreateTime());
						// Elapsed milliseconds since creation are compared with messageRevokeTime:
						// with a window of 120000, a message sent 150000 ms ago gets a notice
						// showing the formatted window, and one sent 60000 ms ago goes to
						// revokeMessage. The progress dialog shown above stays up until one of the
						// revoke callbacks hides it.
						if (System.currentTimeMillis() - createTime > AppUtils2.userInfo.messageRevokeTime) {
							actionView.hideProgress();
							CustomDialog.Builder builder = new CustomDialog.Builder(context);
							builder.setMessage(String.format(context.getString(R.string.message_action_listener_text),
									DateUtils.formatDuration(AppUtils2.userInfo.messageRevokeTime)));
							builder.setTitle(R.string.common_set_title);
							builder.setPositiveButton(R.string.common_positive_2, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							CustomDialog noticeDialog = builder.showDialog();
							if (WYResearchActivity.instance != null && WYResearchActivity.instance.dialogManager != null) {
								WYResearchActivity.instance.dialogManager.addDialog(noticeDialog);
							}
						} else {
							revokeMessage(position);
						}
					}
					break;
					// share
					case 2:
						showMessageMenu(v, position);
						break;
					// copy
					case 3:
						copyMessage(position);
						break;
					// collect
					case 4:
						AppUtils2.recordEvent(context, "H31Z5");
						collectMessage(position);
						break;
				}
			}

			// The clipboard service is looked up once and cached in the field for later copies.
			private void copyMessage(int position) {
				MessageInfo selectMessage = messages.get(position);
				if (clipboardManager == null) {
					clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				}
				clipboardManager.setText(selectMessage.getMessage());
			}

		});
		AlertDialog mAlertDialog = mBuilder.create();
		mAlertDialog.setCanceledOnTouchOutside(true);
		mAlertDialog.show();
		if (WYResearchActivity.instance != null && WYResearchActivity.instance.dialogManager != null) {
			WYResearchActivity.instance.dialogManager.addDialog(mAlertDialog);
		}
		// False is returned even after the menu is shown, so the long click is not reported as
		// consumed.
		return false;
	}

	/**
	 * messageGroupId is the chat id only for chat type 3 and 0 otherwise, and null text is sent as
	 * an empty string. The map is sent as a JSON string under the AppUtils2.data key, with no
	 * action code, unlike the revoke body.
	 */
	public void collectMessage(int position) {
		MessageInfo messageInfo = messages.get(position);
		Map<String, Object> message = new HashMap<>();
		message.put("authorId", messageInfo.getSenderId());
		long messageGroupId = actionView.getChatType() == 3 ? actionView.getChatId() : 0;
		message.put("messageGroupId", messageGroupId);
		String messageGroup = messageInfo.getMessage();
		message.put("content", messageGroup == null ? "" : messageGroup);
		message.put("collectionId", messageInfo.getCollectionID());
		message.put("collectionType", messageInfo.mMessageType);
		message.put("pointGroupId", messageInfo.mPointGroupId);
		message.put("token", AppUtils2.token);
		Map<String, String> body = new HashMap<>();
		body.put(AppUtils2.data, gson.toJson(message));
		RequestHelper.requestSimple("/user/saveMyCollection.do", body, null, new Response.Listener<ConfirmRequest>() {
			@Override
			public void onResponse(ConfirmRequest confirmRequest) {
				onCollectSuccess(confirmRequest);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError requestError) {
				onCollectError(requestError);
			}
		});
	}

	public final void revokeMessage(int position) {
		if (position >= messages.size()) {
			return;
		}
		MessageInfo tv = messages.get(position);
		JsonObject data = new JsonObject();
		data.addProperty("token", AppUtils2.token);
		data.addProperty("id", tv.getMessageId());
		Map<String, String> body = new HashMap<>();
		body.put(AppUtils2.data, gson.toJson(data));
		body.put(AppUtils2.actionCode, UserActionCode.RequestActionCode.WITHDRAW_CHAT_MSG.requestActionCode);
		Map<String, Object> param = new HashMap<>();
		// The position travels with the request as "idx" so handleRevokeSuccess can find the
		// message again.
		param.put("idx", position);
		RequestHelper.requestSimple("/messageView/revokeMessage.do", body, param, new Response.Listener<ConfirmRequest>() {
			@Override
			public void onResponse(ConfirmRequest confirmRequest) {
				handleRevokeSuccess(confirmRequest);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError requestError) {
				onRevokeError(requestError);
			}
		});
	}

	public final void onRevokeError(VolleyError requestError) {
		actionView.hideProgress();
	}

	public void onCollectError(VolleyError requestError) {
		// Only an authentication failure clears the login state, before the error is logged.
		if (requestError instanceof AuthFailureError) {
			AppUtils2.clearLoginState(context);
		}
		AppLog.logNetworkError(requestError, context.getResources().getString(R.string.common_log_info), true);
	}

	/**
	 * A reply that fails to parse, or any exception here, logs the error and shows the generic
	 * common_log_info toast. Otherwise the error text is the server's errorMsgKey value when
	 * present and non-null, else the hard-coded fallback text. The text is logged first, then the
	 * fallback is swapped for the common_log_info string, so the fallback only ever appears in the
	 * log.
	 */
	public void onCollectSuccess(ConfirmRequest confirmRequest) {
		try {
			JsonObject object = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
			if (AppUtils2.isSuccess(object)) {
				Toast.makeText(context, R.string.message_action_listener_toast, Toast.LENGTH_SHORT).show();
			} else {
				String errorMessage;
				if (object.has(AppUtils2.errorMsgKey) && !object.get(AppUtils2.errorMsgKey).isJsonNull()) {
					errorMessage = object.get(AppUtils2.errorMsgKey).getAsString();
				} else {
					errorMessage = "网络错误，请稍后重试！";
				}
				AppLog.logInfo(context.getResources().getString(R.string.common_log_info) + errorMessage, true);
				if ("网络错误，请稍后重试！".equals(errorMessage)) {
					errorMessage = context.getResources().getString(R.string.common_log_info);
				}
				Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logInfo(context.getResources().getString(R.string.common_log_info) + e.getMessage(), true);
			Toast.makeText(context, context.getResources().getString(R.string.common_log_info), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The progress dialog is hidden first, so it closes whatever the reply says. On success idx is
	 * checked again against the current size, because the list may have shrunk since the request.
	 * The message is then marked withdrawn and the fragment is notified with onSortChanged(2,
	 * idx). A non-success reply changes nothing else.
	 */
	public final void handleRevokeSuccess(ConfirmRequest response) {
		actionView.hideProgress();
		if (messages == null) {
			return;
		}
		JsonObject resp = gson.fromJson(response.getResponseBody(), JsonObject.class);
		if (AppUtils2.isSuccess(resp)) {
			Integer idx = (Integer) response.getParam("idx");
			if (messages.size() <= idx) {
				return;
			}
			MessageInfo mi = messages.get(idx);
			mi.mbWithdrawed = true;
			actionView.onSortChanged(2, idx);
		}
	}

	/**
	 * Share is delegated to the fragment, with the pressed view passed as the anchor.
	 */
	public void showMessageMenu(View view, int position) {
		if (position >= messages.size()) {
			return;
		}
		MessageInfo mi = messages.get(position);
		actionView.showShareForMessage(view, mi);
	}
}
