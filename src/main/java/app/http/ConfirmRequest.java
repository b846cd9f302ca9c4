package app.http;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.module.main.WYResearchActivity;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.TextHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ConfirmRequest extends Request<ConfirmRequest>{
	public boolean confirmed;
	public ConfirmRequest response;
	public Map<String, String> headers;

	public Map<String, Object> params = null; // 入参
	public String result; // 执行完成后返回的数据
	public final Response.Listener<ConfirmRequest> listener;

	public ConfirmRequest(int method, String url, Response.Listener<ConfirmRequest> listener, Response.ErrorListener errorlistener) {

		super(method, url, errorlistener);
		this.listener = listener;
		// This runs in the constructor so every request gets the same timeout policy.
		initRetryPolicy();
	}

	public static Map getRH(ConfirmRequest t) {
		return t.headers;
	}



	@Override
	public Response<ConfirmRequest> parseNetworkResponse(NetworkResponse response) {

		try {
			// The plain body text is stored first, so result is set even if decryption or gunzip
			// fails below.
			result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException ex) {
			result = new String(response.data);
		}
		// The decrypted, gunzipped text replaces result only when both steps return non-null.
		byte[] gzip_decrypted_content = AppUtils.desDecryptSafe(response.data, AppUtils.getUuidPrefix());
		if (gzip_decrypted_content != null) {
			String s = AppUtils.gunzipToString(gzip_decrypted_content);
			if (s != null) {
				result = s;
			}
		}
		return Response.success(this, HttpHeaderParser.parseCacheHeaders(response));


	}

	@Override
	public void deliverResponse(ConfirmRequest response) {
		if (listener == null) return;
		// In either intercepted case the listener is never called for this response.
		if (AppUtils2.isReloginRequired(response) && AppUtils2.interceptEnabled) {
			return;
		}
		if (AppUtils2.isRequestBlocked(response) && AppUtils2.interceptEnabled) {
			return;
		}
		handleResponse(response);
	}

	/**
	 * 从params中获取特定的数据
	 **/
	/** The full URL this request was posted to. */
	public String getRequestUrl() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getRequestTag() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getRequestKey() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getApiPath() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getExtra() {
		return getUrl();
	}

	public Object getParam(String key) {
		// With no params map this returns a new Object, not null. With a map, an absent key gives
		// null.
		if (params == null) return new Object();
		else return params.get(key);
	}

	/**
	 * 获取执行 post或get请求后返回的结果
	 *
	 **/
	public String getResponseBody() {
		return result;
	}

	/** The same text as getResponseBody; callers use both names. */
	public String getResponseText() {
		return result;
	}

	public final void handleResponse(ConfirmRequest response) {
		this.response = response;
		final Gson gson = new Gson();
		try {
			JsonObject jsonObject = gson.fromJson(this.response.getResponseBody(), JsonObject.class);
			int code = 0;
			if (jsonObject != null && jsonObject.has(AppUtils2.KEY_CODE) && jsonObject.get(AppUtils2.KEY_CODE) != null) {
				code = jsonObject.get(AppUtils2.KEY_CODE).getAsInt();
			}
			// Codes 1050 and 1052 ask the user to confirm first, and 1052 changes the positive
			// button label. Any other code, or a missing code (0), goes straight to the listener.
			if (code == 1050 || code == 1052){

				String message = "";
				// The message stays empty when the field is absent or JSON null.
				if(jsonObject.has(AppUtils2.KEY_MESSAGE) && !jsonObject.get(AppUtils2.KEY_MESSAGE).isJsonNull()){
					message = jsonObject.get(AppUtils2.KEY_MESSAGE).getAsString();
				}

				if(this.headers != null) this.headers = null;
				try {
					// Headers are read fresh from the responding request so the resend can edit
					// its params entry. If reading them fails, they stay null.
					this.headers = this.response.getParams();
				} catch (AuthFailureError authFailureError) {
					authFailureError.printStackTrace();
				}

				final CustomDialog.Builder chatdialogbuilder = new CustomDialog.Builder(WYResearchActivity.instance);
				chatdialogbuilder.setTitle(R.string.alert_dialog_title);
				chatdialogbuilder.setMessage(Html.fromHtml(TextHelper.toHtmlLineBreaks(message)));

				chatdialogbuilder.setPositiveButton(code == 1052 ? R.string.continue_buy : R.string.confirm,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(final DialogInterface dialog, int which)
							{
								dialog.dismiss();
								// 带上确认标记后重新发送请求
								if(getRH(ConfirmRequest.this).containsKey(AppUtils2.KEY_PARAMS)){
									confirmed = true;
									JsonObject rhObject = gson.fromJson((String) getRH(ConfirmRequest.this).get(AppUtils2.KEY_PARAMS), JsonObject.class);
									rhObject.addProperty("confirm", 1);
									getRH(ConfirmRequest.this).put(AppUtils2.KEY_PARAMS, gson.toJson(rhObject));

									RequestHelper.enqueueRequest(ConfirmRequest.this.response);
								}
							}
						});
				chatdialogbuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				Dialog dialog = chatdialogbuilder.createDialog();
				dialog.show();
				// The fragment is notified and handed the dialog only when both the activity and
				// the fragment exist.
				if (WYResearchActivity.instance != null && WYResearchActivity.instance.currentFragment != null)
				{
					WYResearchActivity.instance.currentFragment.onDialogShown();
				}
				if (WYResearchActivity.instance != null && WYResearchActivity.instance.currentFragment != null) {
					WYResearchActivity.instance.currentFragment.setCurrentDialog(dialog);
				}
			}else {
				listener.onResponse(response);
			}
		}catch (Exception e){
			// A body that is not a JSON object, or any failure while building the dialog, passes
			// the response to the listener unchanged.
			listener.onResponse(this.response);
			e.printStackTrace();
		}
	}

	/**
	 *初始化请求超时重定向操作
	 */
	public final void initRetryPolicy(){
		// 30 s timeout, no base retries and a backoff of 1.0. Redirects are handled in
		// LimitedRetryPolicy.
		LimitedRetryPolicy retryPolicy = new LimitedRetryPolicy(30000,0,1.0f);
		setRetryPolicy(retryPolicy);
	}

	/**
	 * 设置请求参数
	 **/
	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	/** The answered text; the same as getResponseBody. */
	public String getResponse() {
		return result;
	}

	/** The answered text; the same as getResponseBody. */
	public String getContent() {
		return result;
	}

	/** The answered text; the same as getResponseBody. */
	public String getJsonString() {
		return result;
	}

	/** The answered text; the same as getResponseBody. */
	public String getResult() {
		return result;
	}

	/** The answered text; the same as getResponseBody. */
	public String getJson() {
		return result;
	}

	/** The URL of this request; logs name the API answered by it. */
	public String getApiUrl() {
		return getUrl();
	}

	/** The URL of this request; logs name the API answered by it. */
	public String getCode() {
		return getUrl();
	}

	/** The URL of this request; logs name the API answered by it. */
	public String getActionCode() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getRequestTime() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getParseContext() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getExtraData() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getExtraInfo() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getRequestInfo() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getResponseHeaders() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getServerTime() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getResponseUrl() {
		return getUrl();
	}

	/** The URL of this request; the parsers take it as the name of the API answered. */
	public String getRequestExtra() {
		return getUrl();
	}

	/** The answered text; the same as getResponseBody. */
	public String getResponseString() {
		return result;
	}

	/** The answered text; the same as getResponseBody. */
	public String getResponseJson() {
		return result;
	}

	/** One value of the extra map handed to the request (see getParam). */
	public Object getExtraParam(String key) {
		return getParam(key);
	}

}
