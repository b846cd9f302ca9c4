/*
 * Binds the user's WeChat account to the logged-in account. bindWeChat lazily creates the shared
 * WeChat client in AppUtils2 and shows progress. It then sends an auth request with a fixed state
 * tag, or toasts if WeChat is not installed. onEnterPage picks the result up from
 * AppUtils2.bindMode and bindCode. Mode 1 posts the code to the server through bindThirdAccount,
 * and any other mode just hides progress. onLeavePage resets that shared state so a code is not
 * sent twice.
 */
package app.login;
import app.parser.JsonUtils;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.share.MWeiChat;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class WeChatBindFragment extends ResearchBaseFragment
{
    public void markWeChatBound() {
        // This flag is changed only locally after a successful server response; no other state is
        // updated here.
        AppUtils2.userInfo.bindWechat = 1;
    }

    public final void bindThirdAccount(String thirdPartyCode, int type) {
        // The code, third-party type and current token go in as one JSON string under
        // AppUtils2.paramKey.
        Map param = new HashMap();
        param.put("code", thirdPartyCode);
        param.put("thirdType", Integer.valueOf(type));
        param.put("token", AppUtils2.token);

        Map m = new HashMap();
        m.put(AppUtils2.paramKey, JsonUtils.toJson(param));
        RequestHelper.requestSimple("/login/bindThirdAccount.do", m, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest result) {
                        // Progress is hidden after handling on both the success and error paths,
                        // matching the progress shown in bindWeChat.
                        handleBindResponse(result);
                        hideProgress();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleBindError(error);
                        hideProgress();
                    }
                });
    }

    public void bindWeChat() {
        if (AppUtils2.weChat == null) {
            AppUtils2.weChat = new MWeiChat(hostActivity, true);
        }

        // Progress is shown only when the auth request is actually sent, so the not-installed path
        // leaves no spinner to hide.
        if (AppUtils2.weChat.isWeChatInstalled()) {
            showProgressWithMessage(this.hostResources.getString(R.string.data_requesting));
            AppUtils2.weChat.sendAuthRequest("meix_wx_binding");
        } else {
            Toast
                    .makeText(getActivity(), R.string.wechat_not_install,
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public final void handleBindError(VolleyError error) {
        AppLog.logNetworkError(error, this.hostResources.getString(R.string.networkError), true);
        // Only an authentication failure during binding clears the stored account.
        if (error instanceof AuthFailureError) {
            AppUtils2.clearAccount(hostActivity);
        }
    }

    /**
     * Success is judged by AppUtils2.isResponseOk; success sets the local bound flag and toasts.
     * Anything else shows an error dialog. A failure to read or parse the body lands in the catch
     * block, which shows a toast and logs the error.
     */
    public final void handleBindResponse(ConfirmRequest req) {
        try {
            String resultStr = req.getResponseBody();
            JsonObject json = JsonUtils.fromJson(resultStr, JsonObject.class);

            if (AppUtils2.isResponseOk(json)) {
                markWeChatBound();
                Toast.makeText(hostActivity,
                        R.string.wechat_bind_success,
                        Toast.LENGTH_SHORT).show();
            } else {
                AppUtils2.showErrorDialog(json, "网络错误，请稍后重试！",
                        this.hostResources.getString(R.string.networkError), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.hostResources.getString(R.string.networkError) + e.getMessage(), e,
                    true);
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Resetting to mode 0 and an empty code makes a later onEnterPage only hide progress.
        AppUtils2.bindMode = 0;
        AppUtils2.bindCode = "";
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        // Only mode 1 carries a code to submit, always with thirdType 1; modes 2 and default both
        // just hide progress.
        switch (AppUtils2.bindMode) {
            case 1:
                bindThirdAccount(AppUtils2.bindCode, 1);
                break;
            case 2:
                hideProgress();
                break;
            default:
                hideProgress();
                break;
        }
    }
}
