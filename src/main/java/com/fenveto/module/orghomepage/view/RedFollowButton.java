/*
 * Follow toggle drawn as a styled text view. A tap goes to an external click listener if one is
 * set. Otherwise it flips followed, restyles, posts the follow request for dataId and broadcasts
 * an event on the default EventBus. The server reply reaches followCallback as a result, or as a
 * failure on a non-success body or a network error. dataId is set only through updateFollowState,
 * so it stays 0 until that is called.
 */
package com.fenveto.module.orghomepage.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.UserActionCode;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.VolleyError;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

/**
 * Description: 简单的关注取消按钮，自定义控件，不使用LinearLayout
 */

public class RedFollowButton extends AppCompatTextView {

    public Resources resources;
    public Gson gson = new Gson();
    public int followed = 0;   //0 未关注 1 关注
    public long dataId;

    public interface FollowResultCallback {
        void onFollowResult(int status);

        void onFollowFailed();
    }

    public FollowResultCallback followCallback;
    public FollowClickListener clickListener;
    public interface FollowClickListener {
        void onFollowClick();
    }

    public RedFollowButton(Context context) {
        super(context);
        init(context);
    }

    public RedFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedFollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Starts in the not-followed look whatever followed holds; the real state is applied through
     * updateFollowState.
     */
    public final void init(Context context) {
        resources = context.getResources();
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setOnClickListener(this::onFollowClicked);
        applyUnfollowedStyle();
    }

    /**
     * An installed click listener takes over fully: no toggle, request or event happens here, so
     * the host is left to update state.
     */
    private void onFollowClicked(View v) {
        if (clickListener!=null){
            clickListener.onFollowClick();
        }else {
            // 默认处理：发送网络请求，自己更新
            followed = followed == 0 ? 1 : 0;
            // The state flips and the view restyles before the request is sent. followed and the
            // style then stay as toggled whatever the reply.
            updateFollowState(followed, dataId);
            requestFollow();
            // Posted right after sending, before any reply. It carries only dataId, not the new
            // state.
            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.peopleAttendSuccessEvent, dataId ));
        }
    }

    /**
     * The body does not include followed, so follow and unfollow send identical payloads. The
     * fixed dataType and dataState codes go with every request.
     */
    public final void requestFollow() {
        JsonObject object = new JsonObject();
        object.addProperty("dataId" , dataId);
        object.addProperty("token" , AppUtils2.token);
        object.addProperty("dataType" , 54);
        object.addProperty("dataState" , 3);

        Map params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(object));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);
        RequestHelper.sendRequest("/user/saveUserRecordState.do", params, new HashMap<>(),
                this::onFollowResponse , this::onFollowError);
    }

    private void onFollowError(VolleyError error) {
        notifyFollowFailed(error);
    }

    private void onFollowResponse(ConfirmRequest response) {
        // The reply body is parsed as a JSON object; a malformed body makes Gson throw here.
        JsonObject responseJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(responseJson)) {
            if (followCallback != null) {
                // Reports followed as it stands when the reply arrives. After several quick taps,
                // this can be a later toggle than the one this request carried.
                followCallback.onFollowResult(followed); // 1=关注, 0=取消
            }
        } else {
            if (followCallback != null) {
                followCallback.onFollowFailed();
            }
        }
    }

    /**
     * The error itself is not inspected; every network failure maps to the same onFollowFailed
     * call.
     */
    public void notifyFollowFailed(VolleyError error) {
        if (followCallback != null) {
            followCallback.onFollowFailed();
        }
    }

    public final void applyUnfollowedStyle() {
        setText("+关注");
        setTextColor(resources.getColor(R.color.redEE2244));
        setBackgroundResource(R.drawable.rad_bg_fff1f3_16);
    }

    /**
     * Overwrites both state and dataId. Status 0 selects the not-followed look, and any other
     * value selects the followed look.
     */
    public void updateFollowState(int status, long dataId) {
        this.followed = status;
        this.dataId = dataId  ;
        if (status == 0) {
            setText("+关注");
            setTextColor(resources.getColor(R.color.whiteFF));
            setBackgroundResource(R.drawable.rad_bg_fff1f3_16);
        } else {
            setText("已关注");
            setTextColor(resources.getColor(R.color.black_t3));
            setBackgroundResource(R.drawable.rad_bg_ebecf2_16);
        }
    }

    public void setFollowResultCallBackListener(FollowResultCallback followCallback) {
        this.followCallback = followCallback;
    }

    public void setOnClickFollowBtnListener(FollowClickListener clickListener){
        this.clickListener=clickListener;
    }
}
