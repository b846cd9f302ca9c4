/*
 * Runs the access-request dialog for a portfolio. show builds an AlertDialog with an editable
 * reason. The apply button sends the request and then tells both kinds of listener; the cancel
 * button only tells them. The server's answer arrives later through the Volley callbacks, which
 * only show a toast, so listeners hear nothing about success or failure. Subclasses can change the
 * wording through getTitle and getMessage, and can add behaviour by overriding onConfirmed and
 * onCancelled.
 */
package app.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.fenveto.common.entity.UserActionCode;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.ToastHelper;

/**
 * Shown when the user may not view a portfolio (authFlag false): asks whether to apply to the
 * author for access, with an optional reason, and sends user/saveUserAuthorizeRequest on confirm.
 */
public class CombAuthPopup {

    /** Callback names used by the portfolio lists. */
    public interface CombAuthListener {
        void onConfirm();

        void onCancel();
    }

    /** Same callbacks under the name used by the rank views. */
    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    public Context context;
    public long authorId;
    public long combId;
    public String reason;
    public CombAuthListener listener;
    public ActionListener actionListener;
    public AlertDialog dialog;

    public CombAuthPopup(Context context, long authorId, long combId, String reason) {
        this.context = context;
        this.authorId = authorId;
        this.combId = combId;
        // A null reason becomes empty, so the input field can be prefilled without a check.
        this.reason = reason == null ? "" : reason;
    }

    public void setListener(CombAuthListener listener) {
        this.listener = listener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public String getTitle() {
        return "申请查看组合";
    }

    public String getMessage() {
        return "您暂无权限查看该组合，是否向作者申请授权？";
    }

    public void show() {
        final EditText input = new EditText(context);
        input.setHint("申请理由（选填）");
        // The user can edit the prefilled reason. Whatever the field holds when apply is pressed
        // is what gets sent, and it may be empty.
        input.setText(reason);
        dialog = new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setMessage(getMessage())
                .setView(input)
                .setPositiveButton("申请", (d, which) -> {
                    d.dismiss();
                    requestAuthorize(input.getText().toString());
                    // onConfirmed runs right after the request is queued, before any answer, so a
                    // confirm callback does not mean access was granted.
                    onConfirmed();
                })
                .setNegativeButton("取消", (d, which) -> {
                    d.dismiss();
                    // Only this button reaches onCancelled; closing the dialog with the back key
                    // cancels it without calling it.
                    onCancelled();
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The portfolio-list listener is told before the rank-view one, and either may be unset.
     */
    public void onConfirmed() {
        if (listener != null) {
            listener.onConfirm();
        }
        if (actionListener != null) {
            actionListener.onConfirm();
        }
    }

    public void onCancelled() {
        if (listener != null) {
            listener.onCancel();
        }
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    /** type 1 = portfolio, source 2 = app; the reason goes as "ms". */
    public void requestAuthorize(String reasonText) {
        Map<String, Object> bizMap = new HashMap<>();
        bizMap.put("authorId", authorId);
        bizMap.put("type", 1);
        bizMap.put("dm", combId);
        bizMap.put("source", 2);
        bizMap.put("ms", reasonText);
        bizMap.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        // All business fields travel as one JSON string under the shared params key. The token is
        // read from AppUtils2 when the request is built.
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(bizMap));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.requestSimple("/user/saveUserAuthorizeRequest.do", params, null,
                this::onAuthorizeResponse, this::onAuthorizeError);
    }

    public void onAuthorizeResponse(ConfirmRequest response) {
        try {
            // Any exception while parsing the body, such as a body that is not JSON, ends in the
            // same failure toast as a non-success answer.
            JsonObject json = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                ToastHelper.showShortToast(context, "申请已发送");
            } else {
                ToastHelper.showShortToast(context, "申请失败，请稍后重试");
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(context, "申请失败，请稍后重试");
        }
    }

    public void onAuthorizeError(VolleyError error) {
        ToastHelper.showShortToast(context, "网络错误，请稍后重试！");
    }
}
