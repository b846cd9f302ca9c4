/*
 * Builds its form in code on first show, prefilled from targetUser, and on confirm sends the
 * trimmed name and company for meetingId through LiveApi.modifyAlias. Only one request runs at a
 * time; requesting guards this and both callbacks clear it. On success the listener receives the
 * result of targetUser.copy() carrying the new values, and the dialog closes. On any failure a
 * toast appears and the form stays open for another try.
 */
package com.fenveto.module.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.service.bean.request.UpdateUserInfoReq;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.classroom.channel.UserCallback;
import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.live.api.LiveApi;

/**
 * Lets the host change a member's shown name and company in the room (/live/user/modifyAlias).
 * setTargetUser and setMeetingId must be called before show(); the listener hears the changed
 * user after the server accepted it.
 */
public class EditUserInfoDialog extends Dialog {
    public Context mHostContext;
    public User targetUser;
    public int meetingId;
    public UserCallback userChangeListener;
    public EditText et_name;
    public EditText et_company;
    /**
     * True while a modifyAlias call is in flight; submit() returns early meanwhile, so repeated
     * taps on the button send one request.
     */
    public boolean requesting;

    public EditUserInfoDialog(Context context) {
        super(context);
        this.mHostContext = context;
    }

    public void setTargetUser(User user) {
        this.targetUser = user;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public void setUserChangeListener(UserCallback listener) {
        this.userChangeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels by the screen density, e.g. 48 px at density 3.0.
        int padding = (int) (getContext().getResources().getDisplayMetrics().density * 16);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setText("修改参会人信息");
        root.addView(title);
        et_name = new EditText(getContext());
        et_name.setHint("姓名");
        root.addView(et_name);
        et_company = new EditText(getContext());
        et_company.setHint("公司");
        root.addView(et_company);
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(v -> submit());
        root.addView(confirm);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // onCreate runs when the dialog is first shown, so setTargetUser must come before show()
        // for the fields to be prefilled; a later call changes only what submit() sends.
        if (targetUser != null) {
            et_name.setText(targetUser.userName);
            et_company.setText(targetUser.companyName);
        }
    }

    public void submit() {
        // Without a target user there is nobody to update, so the click is ignored.
        if (targetUser == null || requesting) {
            return;
        }
        String name = et_name.getText().toString().trim();
        String company = et_company.getText().toString().trim();
        // Only the name is required; a blank company is sent as an empty string after trimming.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mHostContext, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        UpdateUserInfoReq req = new UpdateUserInfoReq();
        req.roomId = meetingId;
        req.userId = targetUser.userId;
        req.userName = name;
        req.companyName = company;
        requesting = true;
        LiveApi api = ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class);
        api.modifyAlias(req).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                requesting = false;
                // A missing body counts as a failure, as does a body whose isSuccess() is false;
                // in that case its msg is shown when present.
                if (response.body() != null && response.body().isSuccess()) {
                    // targetUser itself is not assigned here; the listener gets the returned
                    // object holding the name and company that were just sent.
                    User changed = targetUser.copy();
                    changed.userName = name;
                    changed.companyName = company;
                    if (userChangeListener != null) {
                        userChangeListener.onUserSelected(changed);
                    }
                    dismiss();
                } else {
                    Toast.makeText(mHostContext, response.body() != null && response.body().msg != null ? response.body().msg : "修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                requesting = false;
                Toast.makeText(mHostContext, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
