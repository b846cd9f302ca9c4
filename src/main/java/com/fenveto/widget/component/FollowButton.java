/*
 * A text view that works as a follow toggle for one item, keyed by dataId and dataType. A tap
 * either goes to an outside OnFollowClickListener or, when none is set, flips followState,
 * restyles the button, sends the new state through RequestHelper and posts an EventBus event. The
 * server's answer comes back through FollowResultCallback. Every constructor calls init, which
 * must run before any styling because the style methods read the resources field it sets.
 */
package com.fenveto.widget.component;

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

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import com.android.volley.VolleyError;

public class FollowButton extends AppCompatTextView {
    //0,1
    public int followState = 0;
    /**
     * Id of the followed item, sent as "dataId" in the save request and carried in the event
     * posted on a tap.
     */
    public long dataId;
    /**
     * Sent as "dataType" and stays 4 unless updateFollowStateWithType sets another value.
     */
    public int dataType = 4;
    public FollowResultCallback followResultCallback;
    public OnFollowClickListener onFollowClickListener;
    public Gson gson = new Gson();
    public Resources resources;

    /**
     * Builds a JSON object of id, session token, type and a fixed dataState, and serializes it
     * with gson into one string parameter next to the action code. It returns at once, and the
     * result arrives later in handleFollowResponse or handleFollowError.
     */
    public final void saveFollowState() {
        final JsonObject json = new JsonObject();
        json.addProperty("dataId", dataId);
        json.addProperty("token", AppUtils2.token);
        json.addProperty("dataType", dataType);
        json.addProperty("dataState", 3);
        final HashMap<String, String> args = new HashMap<>();
        args.put(AppUtils2.paramsKey, gson.toJson(json));
        args.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);
        RequestHelper.requestSimple("/user/saveUserRecordState.do", args, new HashMap<>(),
                this::handleFollowResponse, this::handleFollowError
        );
    }

    /**
     * AppUtils2.isSuccess decides on the parsed body. The callback gets followState as it is when
     * the answer arrives, so a second tap made before then is what gets reported. Nothing is
     * reverted on failure, so a callback that wants the old look must call updateFollowState.
     */
    private void handleFollowResponse(ConfirmRequest response) {
        final JsonObject obj = gson.fromJson(response.getResponseBody(), JsonObject.class);
        //如果请求成功
        if (AppUtils2.isSuccess(obj)) {
            if(this.followResultCallback!=null){
                this.followResultCallback.onFollowSuccess(followState);
            }
        } else {
            if(this.followResultCallback!=null){
                this.followResultCallback.onFollowFail();
            }
        }
    }

    /**
     * Failures go through the overridable onFollowError, so a subclass can change error handling.
     */
    private void handleFollowError(VolleyError error) {
        onFollowError(error);
    }

    /**
     * init also applies this style, so a new button looks unfollowed until a state is set.
     */
    public final void setUnfollowStyle() {
        this.setText("+关注");
        this.setTextColor(resources.getColor(R.color.color_font_strong_red));
        this.setBackgroundResource(R.drawable.btn_follow_dialog_shape);
    }

    /**
     * An outside listener takes over the tap completely, with no toggle, request or event.
     * Otherwise the button restyles before any answer arrives.
     */
    private void handleClick(View view) {
        if(this.onFollowClickListener!=null){
            this.onFollowClickListener.onClick();
        }else {
            // Only 0 counts as unfollowed: 0 becomes 1, while 1 or any other value becomes 0.
            this.followState = this.followState == 0 ? 1 : 0;
            this.updateFollowState(followState, dataId);
            this.saveFollowState();
            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.peopleAttendSuccessEvent, this.dataId));
        }
    }

    public final void init(Context context) {
        resources = context.getResources();
        //设置字体大小
        this.setTextSize(12);
        //字体居中
        this.setGravity(Gravity.CENTER);
        this.setOnClickListener(this::handleClick);
        setUnfollowStyle();
    }

    public FollowButton(Context context) {
        super(context);
        init(context);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void onFollowError(VolleyError error){
        if(this.followResultCallback!=null){
            this.followResultCallback.onFollowFail();
        }
    }

    /**
     * Any value other than 0 shows as followed. This only sets fields and style and sends no
     * request.
     */
    public void updateFollowState(int followState, long dataId) {
        this.followState = followState;
        this.dataId = dataId;
        if (this.followState == 0) {
            setUnfollowStyle();
        } else {
            this.setText("已关注");
            this.setTextColor(resources.getColor(R.color.color_main));
            this.setBackgroundResource(R.drawable.btn_follow_on_shape);
        }
    }

    /**
     * Styles the same way as updateFollowState but also replaces dataType, which changes what the
     * next save sends.
     */
    public void updateFollowStateWithType(int followState, long dataId, int dataType) {
        this.followState = followState;
        this.dataId = dataId;
        this.dataType = dataType;
        if (this.followState == 0) {
            setUnfollowStyle();
        } else {
            this.setText("已关注");
            this.setTextColor(resources.getColor(R.color.color_main));
            this.setBackgroundResource(R.drawable.btn_follow_on_shape);
        }
    }

    public void setFollowResultCallBackListener(FollowResultCallback followResultCallback) {
        this.followResultCallback = followResultCallback;
    }

    public void setOnClickFollowBtnListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    public interface FollowResultCallback {
        void onFollowSuccess(int newState);
        void onFollowFail();
    }

    public interface OnFollowClickListener {
        void onClick();
    }
}
