/*
 * Announces a pendant the user has obtained, offering to wear it or to take another action.
 * Callers set the id, name and image URL before show, because show fills the tip text and loads
 * the image from those fields. The save button sends a request with the token and pendant id. A
 * success response that carries a pendantUrl updates the shared user info, caches it, shows a
 * toast, posts savePendantSuccessEvent and closes the dialog. The tv_left button calls the
 * listener and closes.
 */
package com.fenveto.module.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;

import java.util.HashMap;
import java.util.Map;

import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.ImageLoader;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.UserPrefs;
import com.android.volley.VolleyError;
import org.greenrobot.eventbus.EventBus;

public class GetPendantNoticeDialog extends Dialog {
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.iv_pendant)
    public ImageView iv_pendant;

    public String pendantName;
    public String pendantImageUrl;
    public int pendantId;
    public Gson gson = new Gson();
    /**
     * Optional. tv_left closes the dialog whether or not a listener is set.
     */
    public PendantActionListener listener;

    public GetPendantNoticeDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    public void setPendantId(int pendantId) {
        this.pendantId = pendantId;
    }

    public void setListener(PendantActionListener listener) {
        this.listener = listener;
    }

    public void setPendantName(String pendantName) {
        this.pendantName = pendantName;
    }

    public void setPendantImageUrl(String pendantImageUrl) {
        this.pendantImageUrl = pendantImageUrl;
    }

    @OnClick
    public void onClick(View view) {
        // Both ids are wired by GetPendantNoticeDialog_ViewBinding. tv_save leaves the dialog
        // open, and it closes only on a successful save.
        switch (view.getId()) {
            case R.id.tv_left:
                if (listener != null) {
                    listener.onAction();
                }
                dismiss();
                break;
            case R.id.tv_save:
                savePendant();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_pendant);
        // Binding must follow setContentView so the ids exist in the inflated layout. tv_tip and
        // iv_pendant are null until then.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // super.show triggers onCreate on first use, so the bound views exist before the text and
        // image are set. A null pendantName appears as the text null after the prefix.
        super.show();
        tv_tip.setText("已获得头像挂件：" + pendantName);
        ImageLoader.loadDefault(getContext(), pendantImageUrl, iv_pendant);
    }

    public final void savePendant() {
        // The request carries one form field, KEY_PARAMS, whose value is the JSON of these three
        // entries. For pendant id 5 that is an object with the token, pendantId 5 and pendantType
        // 1.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("pendantId", pendantId);
        paramsMap.put("pendantType", 1);
        Map<String, String> baseParams = new HashMap<String, String>();
        baseParams.put(AppUtils2.KEY_PARAMS, gson.toJson(paramsMap));
        // The third argument is passed as null. Responses go to onSaveResponse and failures to
        // onSaveError.
        RequestHelper.requestSimple("/app/user/saveUserPendant.do", baseParams, null,
                this::onSaveResponse, this::onSaveError);
    }

    private void onSaveResponse(ConfirmRequest response) {
        parseSaveResult(response);
    }

    private void onSaveError(VolleyError error) {
        onErrorIgnored(error);
    }

    public final void onErrorIgnored(VolleyError e) {
    }

    public final void parseSaveResult(ConfirmRequest response) {
        try {
            // Any exception here, such as a missing data object or an unreadable body, is caught
            // and leaves the dialog open with no message.
            JsonObject dataJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(dataJson)) {
                JsonObject soapJson = dataJson.get(AppUtils2.KEY_DATA).getAsJsonObject();
                // A success response without a non-null pendantUrl changes nothing, and the dialog
                // stays open.
                if (soapJson.has("pendantUrl") && (!soapJson.get("pendantUrl").isJsonNull())) {
                    String pendantUrl = soapJson.get("pendantUrl").getAsString();
                    AppUtils2.userInfo.setPendantUrl(pendantUrl);
                    // The achievement code is set to the pendant id, and the updated user info is
                    // written through UserPrefs.
                    AppUtils2.userInfo.setAchievementCode(pendantId);
                    UserPrefs.getInstance().saveUserInfoCache(AppUtils2.userInfo);
                    ToastHelper.showShortToast(getContext(), "佩戴成功");
                    EventBus.getDefault().post(new StockHolder(EventKeys.savePendantSuccessEvent));
                    dismiss();
                }
            } else {
                // A non-success response is handed to showResponseError with a default message and
                // a long toast duration.
                AppUtils2.showResponseError(dataJson, "网络错误，请稍后重试！", "", Toast.LENGTH_LONG);
            }
        } catch (Exception exp) {
        }
    }

    public interface PendantActionListener {
        void onAction();
    }
}
