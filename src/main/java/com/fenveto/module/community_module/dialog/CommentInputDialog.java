/*
 * A bottom dialog that hosts an EditReplyView and posts its text as a comment, or as a reply when
 * replyCommentId is non-zero. The view's publish callback rejects empty text, sends the request
 * and dismisses at once. The server's answer later reaches the OnCommentListener as
 * onCommentSuccess or onCommentFailed. Setters can run before or after the view exists: values are
 * stored in fields and applied in onCreateView, or pushed straight to the view when it is already
 * built.
 */
package com.fenveto.module.community_module.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.GroupCommentEntity;
import com.fenveto.module.community_module.view.EditReplyView;

import java.util.HashMap;
import java.util.Map;

import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CommentInputDialog extends BottomBaseDialog<CommentInputDialog> {
    public long pointId;
    public long replyCommentId;
    public OnCommentListener commentListener;
    public EditReplyView editReplyView;
    /**
     * Text passed to EditReplyView.setHideText; when it is null or empty, onCreateView skips the
     * call.
     */
    public String hideText;
    public boolean autoFocus = false;

    public CommentInputDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        editReplyView = new EditReplyView(mContext);
        ButterKnife.bind(this, editReplyView);
        // An autoFocus value set before the view existed is applied here by clearing the view's
        // text.
        if (autoFocus) {
            editReplyView.clearText();
        }
        if (!TextUtils.isEmpty(hideText)) {
            editReplyView.setHideText(hideText);
        }
        // EditReplyView hands the entered text to publishComment through this method reference.
        editReplyView.setOnClickPublishListener(this::publishComment);

        return editReplyView;
    }

    @Override
    public void setUiBeforShow() {
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        if (autoFocus) {
            if (editReplyView != null) {
                editReplyView.clearText();
            }
        }
    }

    /**
     * 在回复评论时使用，置0则为发表评论
     */
    public void setReplyCommentId(long replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setHideText(String hideText) {
        this.hideText = hideText;
        if (editReplyView != null) {
            editReplyView.setHideText(hideText);
        }
    }

    private void publishComment(String text) {
        // TextUtils.isEmpty is true for null and for an empty string, so whitespace-only text
        // still passes.
        if (TextUtils.isEmpty(text)) {
            ToastHelper.showShortToast(mContext, "内容不能为空");
            return;
        }
        sendComment(text);
        // Dismiss comes right after the request is handed off, without waiting for either
        // callback, so the listener may be called after the dialog has closed.
        dismiss();
    }

    public void setCommentListener(OnCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard from the focused view's window before the dialog goes away; with
        // no focused view the keyboard call is skipped.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.dismiss();
    }

    public final void sendComment(String content) {
        Map<String, Object> map = new HashMap();
        map.put("token", AppUtils2.token);
        map.put("content", content);
        map.put("pointId", pointId);
        // A zero id sends a plain comment with no commentId key; an id of 57, for example, adds
        // commentId 57 to the payload.
        if (replyCommentId != 0) {
            map.put("commentId", replyCommentId);
        }

        Map<String, String> body = new HashMap();
        body.put(AppUtils2.PARAM_KEY, JsonUtils.getGson().toJson(map));

        final long sentReplyCommentId = replyCommentId;
        Response.Listener<ConfirmRequest> onResponse = new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // sentReplyCommentId and content are the values captured at send time.
                handleCommentResponse(response, content, sentReplyCommentId);
            }
        };

        // Network errors only report onCommentFailed; the dialog shows nothing.
        Response.ErrorListener errorResponse = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (commentListener != null) {
                    commentListener.onCommentFailed();
                }
            }
        };

        RequestHelper.requestSimple("/app/point/addComment.do", body, null, onResponse, errorResponse);
    }

    public final void handleCommentResponse(ConfirmRequest confirmRequest, String replyText, long replyCommentId) {
        try {
            JsonObject jo = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {
                // The reply text is cleared only on success; on failure it stays in the view.
                editReplyView.clearText();
                if (commentListener != null) {
                    // A reply is returned as an entity built locally from the signed-in user's
                    // details, the sent text and the current time. A plain comment is returned as
                    // an empty entity.
                    if (replyCommentId != 0) {
                        GroupCommentEntity replyEntity = new GroupCommentEntity();
                        replyEntity.setUname(AppUtils2.userInfo.getUserName());
                        replyEntity.setUid(AppUtils2.userInfo.getUserID());
                        replyEntity.setContent(replyText);
                        replyEntity.setCompanyAbbr(AppUtils2.userInfo.getCompanyAbbr());
                        replyEntity.setHeadUrl(AppUtils2.userInfo.getHeadImageUrl());
                        replyEntity.setPosition(AppUtils2.userInfo.getPosition());
                        String currentTime = DateUtils.getCurrentTime();
                        replyEntity.setCreateTime(currentTime);
                        commentListener.onCommentSuccess(replyEntity);
                    } else {
                        commentListener.onCommentSuccess(new GroupCommentEntity());
                    }
                }
            } else {
                if (jo != null) {
                    if (jo.has("message") && !jo.get("message").isJsonNull()) {
                        String str = jo.get("message").getAsString();
                        // The server's message is shown for 3000 ms when present, and
                        // onCommentFailed follows in both failure branches.
                        ToastHelper.showToast(mContext, str, 3000);
                    }
                }
                if (commentListener != null) {
                    commentListener.onCommentFailed();
                }
            }
        } catch (Exception e) {
            // Any exception in the try block, such as one from parsing the body, is reported as
            // onCommentFailed. That includes an exception thrown inside onCommentSuccess itself.
            if (commentListener != null) {
                commentListener.onCommentFailed();
            }
            e.printStackTrace();
        }
    }

    public interface OnCommentListener {
        void onCommentSuccess(GroupCommentEntity commentEntity);

        void onCommentFailed();
    }
}
