/*
 * Shows one meeting member's profile and, based on the viewer's and the member's role numbers,
 * offers actions that change that member on the server. The caller sets currentUser, targetUser,
 * meetingId and the listeners before show(). onCreate then binds the views, builds apiService,
 * picks which action rows are visible and wires their clicks. Role, audio and host actions write
 * into targetUser and go through updateUser. Co-video actions go through sendCoVideoRequest, and
 * the black-list action is handed to blackListListener. A successful server call closes the
 * dialog. Edits made in EditUserInfoDialog come back through updateTargetUser to
 * userChangeListener.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.google.gson.Gson;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.service.bean.request.CoVideoReq;
import com.fenveto.module.calendar.live.service.bean.request.UpdateUserReq;

import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.ui.ToastHelper;
import app.live.api.LiveApi;
import app.classroom.channel.ConnectCallback;
import app.classroom.channel.UserCallback;
import app.parser.StatusHelper;
import app.data.common.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinMeetUserInfoDialog extends Dialog {

    public ConnectCallback blackListListener;
    public UserCallback userChangeListener;
    public Context mHostContext;
    /**
     * Set while an updateUser call is in flight and cleared in both callbacks, so only one status
     * update runs at a time. sendCoVideoRequest neither checks nor sets it.
     */
    public boolean requesting;
    /**
     * The member being shown. Action handlers write into this same object before sending it, so
     * the caller's instance (the adapter row in JoinMeetUsersDialog) carries the change whether or
     * not the request succeeds.
     */
    public User targetUser;
    public LiveApi apiService;
    public int meetingId;
    /**
     * Must be set before show(), because onCreate reads currentUser.role without a null check.
     */
    public User currentUser;
    @BindView(R.id.tv_name) public TextView tv_name;
    @BindView(R.id.tv_org_name_2) public TextView tv_org_name;
    @BindView(R.id.tv_position_2) public TextView tv_position;
    @BindView(R.id.tv_tel) public TextView tv_tel;
    @BindView(R.id.iv_user_head_3) public CircleImageView iv_user_head;
    @BindView(R.id.view_line_first) public View view_line_first;
    @BindView(R.id.view_line_second) public View view_line_second;
    @BindView(R.id.view_line_third) public View view_line_third;
    @BindView(R.id.tv_set_role) public TextView tv_set_role;
    @BindView(R.id.tv_audio_mute) public TextView tv_audio_mute;
    @BindView(R.id.tv_agree_hand_up) public TextView tv_agree_hand_up;
    @BindView(R.id.ll_bottom_function_2) public LinearLayout ll_bottom_function;
    @BindView(R.id.ll_set_role) public LinearLayout ll_set_role;
    @BindView(R.id.ll_audio_mute) public LinearLayout ll_audio_mute;
    @BindView(R.id.ll_agree_hand_up) public LinearLayout ll_agree_hand_up;
    @BindView(R.id.ll_set_admin) public LinearLayout ll_set_admin;
    @BindView(R.id.iv_audio_mute) public ImageView iv_audio_mute;
    @BindView(R.id.iv_hand_up) public ImageView iv_hand_up;
    @BindView(R.id.tv_role_tag) public TextView tv_role_tag;
    @BindView(R.id.tv_edit_user_2) public TextView tv_edit_user;
    @BindView(R.id.ll_join_black) public LinearLayout ll_join_black;

    public JoinMeetUserInfoDialog(Context hostContext) {
        super(hostContext);
        new Gson();
        mHostContext = hostContext;
    }

    /**
     * Receives the user returned by EditUserInfoDialog and redraws only the name and organisation;
     * position, phone, role tag and avatar keep what onCreate drew. It then notifies
     * userChangeListener so a list row can redraw. TextUtils.isEmpty is true for null as well as
     * "", so both show "--".
     */
    private void updateTargetUser(User user) {
        targetUser = user;
        tv_name.setText(targetUser.userName);
        if (!TextUtils.isEmpty(targetUser.companyName)) {
            tv_org_name.setText(targetUser.companyName);
        } else {
            tv_org_name.setText("--");
        }
        if (userChangeListener != null) {
            userChangeListener.onUserSelected(targetUser);
        }
    }

    /**
     * Wired only when the viewer's role is 1 or 7. The child dialog gets the same targetUser
     * object and this meetingId, and its result comes back through updateTargetUser.
     */
    private void showEditDialog(View v) {
        EditUserInfoDialog dialog = new EditUserInfoDialog(mHostContext);
        dialog.setUserChangeListener(user -> {
            updateTargetUser(user);
        });
        dialog.setMeetingId(meetingId);
        dialog.setTargetUser(targetUser);
        dialog.show();
    }

    /**
     * Sends operateType 5, and onAgreeLink sends 4. onCreate wires at most one of them, by
     * targetUser.coVideo: 1 wires this one, 2 wires onAgreeLink.
     */
    private void onCancelLink(View v) {
        sendCoVideoRequest(targetUser.userId, 5);
    }

    private void onAgreeLink(View v) {
        sendCoVideoRequest(targetUser.userId, 4);
    }

    private void onToggleAudio(View v) {
        // Flips 1 to 0 and every other value to 1, so both 0 and an unexpected value such as 3
        // become 1.
        targetUser.enableAudio = targetUser.enableAudio == 1 ? 0 : 1;
        updateUser("audio", targetUser);
    }
    /**
     * Wired to ll_set_role when the target's role is 2. The row label isn't redrawn, because
     * success closes the dialog.
     */
    private void onSetGuestRole(View v) {
        targetUser.role = 3;
        updateUser("role", targetUser);
    }

    /**
     * Runs from the confirm dialog. It sends stateType "isHost" rather than "role", while still
     * writing role 1 on the object. The confirm dialog closes at once, before the request
     * finishes.
     */
    private void onSetHostRole(final DialogInterface dialog, int which) {
        targetUser.role = 1;
        updateUser("isHost", targetUser);
        dialog.dismiss();
    }

    /**
     * The button set through setPositiveButton only closes the prompt; the one set through
     * setNegativeButton runs onSetHostRole.
     */
    private void showSetHostConfirm(View v) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mHostContext);
        builder.setTitle("提示");
        builder.setMessage("确认将该用户设为主讲人？");
        builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton("确认", this::onSetHostRole);
        builder.showDialog();
    }

    /**
     * Wired to ll_set_role when the target's role is 3.
     */
    private void onSetAudienceRole(View v) {
        targetUser.role = 2;
        updateUser("role", targetUser);
    }

    /**
     * Passes actionType 0 with the target's mobile as data and leaves the black-list work to the
     * listener. Both dialogs close without waiting for any result; with no listener set, they just
     * close.
     */
    private void onConfirmBlackList(final DialogInterface dialog, int which) {
        if (blackListListener != null) {
            blackListListener.onResult(targetUser.userId, 0, targetUser.mobile);
        }
        dialog.dismiss();
        dismiss();
    }


    private void showBlackListConfirm(View v) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mHostContext);
        builder.setTitle("提示");
        builder.setMessage("确认将该用户加入黑名单？");
        builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton("确认", this::onConfirmBlackList);
        builder.showDialog();
    }

    /**
     * Builds its own LiveApi rather than using apiService. Only a code of 0 shows a toast and
     * closes the panel. A non-zero code leaves it open and silent; a failed call shows a toast.
     */
    public void sendCoVideoRequest(String sourceUserId, int operateType) {
        ApiManager.getInstance().create(ApiConfig.BASE_URL, LiveApi.class).coVideo(String.valueOf(meetingId), CoVideoReq.fromUser(sourceUserId, operateType)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null && response.body().code == 0) {
                    ToastHelper.showShortToast(mHostContext, "操作成功");
                    JoinMeetUserInfoDialog.this.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastHelper.showShortToast(mHostContext, "操作失败");
            }
        });
    }

    public void setBlackListListener(ConnectCallback blackListListener) {
        this.blackListListener = blackListListener;
    }

    /**
     * Defaults to 0 if never set. Both request paths send it: as a string for co-video, and inside
     * UpdateUserReq for status updates.
     */
    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * The binding class attaches this to the iv_close_dialog view.
     */
    @OnClick
    public void clickCloseDialog() {
        dismiss();
    }
    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    public void setUserChangeListener(UserCallback userChangeListener) {
        this.userChangeListener = userChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_meet_user_info);
        // Binding must follow setContentView, since every id is looked up in the inflated layout.
        // apiService must exist before any click can reach updateUser.
        ButterKnife.bind(this);
        apiService = ApiManager.getInstance().create(ApiConfig.BASE_URL, LiveApi.class);
        // The action panel depends on the roles of the current user and the target user
        if (currentUser.role == 1 || currentUser.role == 7) {
            tv_edit_user.setVisibility(View.VISIBLE);
            tv_edit_user.setOnClickListener(this::showEditDialog);
            // A target with role 1 or 7 gets only the audio row in the bottom bar.
            if (targetUser.role == 1 || targetUser.role == 7) {
                ll_bottom_function.setVisibility(View.VISIBLE);
                ll_set_role.setVisibility(View.GONE);
                view_line_first.setVisibility(View.GONE);
                view_line_second.setVisibility(View.GONE);
                ll_agree_hand_up.setVisibility(View.GONE);
                ll_audio_mute.setVisibility(View.VISIBLE);
                ll_join_black.setVisibility(View.GONE);
            }else if (targetUser.role == 2) {
                ll_join_black.setVisibility(View.GONE);
                // A role-2 target with userType 2 loses the role and admin rows. The bar's own
                // visibility is not changed in that case.
                if ((targetUser.userType != 2)) {
                    ll_bottom_function.setVisibility(View.VISIBLE);
                    ll_set_admin.setVisibility(View.VISIBLE);
                    view_line_second.setVisibility(View.VISIBLE);
                    ll_set_role.setVisibility(View.VISIBLE);
                    tv_set_role.setText("设为观众");
                    view_line_first.setVisibility(View.VISIBLE);
                    view_line_second.setVisibility(View.VISIBLE);
                    ll_agree_hand_up.setVisibility(View.GONE);
                    ll_audio_mute.setVisibility(View.VISIBLE);
                    ll_set_role.setOnClickListener(this::onSetGuestRole);
                    ll_set_admin.setOnClickListener(this::showSetHostConfirm);

                } else {
                    ll_set_admin.setVisibility(View.GONE);
                    ll_set_role.setVisibility(View.GONE);
                    ll_agree_hand_up.setVisibility(View.GONE);
                    view_line_first.setVisibility(View.GONE);
                    view_line_second.setVisibility(View.GONE);
                }
            }else if (targetUser.role == 3) {
                ll_bottom_function.setVisibility(View.VISIBLE);
                ll_set_role.setVisibility(View.VISIBLE);
                ll_join_black.setVisibility(View.VISIBLE);
                tv_set_role.setText("设为嘉宾");
                ll_set_role.setOnClickListener(this::onSetAudienceRole);
                ll_join_black.setOnClickListener(this::showBlackListConfirm);
                if (targetUser.coVideo == 0) {
                    view_line_first.setVisibility(View.GONE);
                    view_line_third.setVisibility(View.GONE);
                    ll_audio_mute.setVisibility(View.GONE);
                    ll_agree_hand_up.setVisibility(View.GONE);
                }
                if (targetUser.coVideo == 1) {
                    view_line_first.setVisibility(View.VISIBLE);
                    view_line_third.setVisibility(View.VISIBLE);
                    ll_audio_mute.setVisibility(View.VISIBLE);
                    ll_agree_hand_up.setVisibility(View.VISIBLE);
                    iv_hand_up.setImageResource(R.mipmap.ic_iv_hand_up);
                    tv_agree_hand_up.setText("取消连麦");
                    ll_agree_hand_up.setOnClickListener(this::onCancelLink);
                }
                if (targetUser.coVideo == 2) {
                    view_line_first.setVisibility(View.VISIBLE);
                    ll_agree_hand_up.setVisibility(View.VISIBLE);
                    view_line_third.setVisibility(View.GONE);
                    ll_audio_mute.setVisibility(View.GONE);
                    iv_hand_up.setImageResource(R.mipmap.ic_iv_hand_up_2);
                    tv_agree_hand_up.setText("同意连麦");
                    ll_agree_hand_up.setOnClickListener(this::onAgreeLink);
                }

            }else if (targetUser.role == 6) {
                ll_bottom_function.setVisibility(View.GONE);
            }
        }
        // Runs after the branch above, so viewer roles 6 and 2 lose the bar and edit button
        // regardless. Other viewer roles outside 1 and 7 change no visibility at all.
        if (currentUser != null && (currentUser.role == 6 || currentUser.role == 2)) {
            ll_bottom_function.setVisibility(View.GONE);
            tv_edit_user.setVisibility(View.GONE);
        }
        // The profile is filled for every viewer role once targetUser is set. Empty text fields
        // fall back to "--".
        if (targetUser != null)  {
            tv_name.setText(targetUser.userName);
            if (!TextUtils.isEmpty(targetUser.companyName)) {
                tv_org_name.setText(targetUser.companyName);
            } else {
                tv_org_name.setText("--");
            }
            if (!TextUtils.isEmpty(targetUser.position)) {
                tv_position.setText(targetUser.position);
            } else {
                tv_position.setText("--");
            }
            if (TextUtils.isEmpty(targetUser.mobile)) {
                tv_tel.setText("--");
            }else {
                // Mask all but the last four digits
                if (targetUser.mobile.length() > 4) {
                    // For "12345678", forePart is "1234", which becomes four stars, so the result
                    // is "****5678". A mobile of four characters or fewer is shown as it is.
                    String forePart =  targetUser.mobile.substring(0,targetUser.mobile.length() - 4);
                    String af_part = "";
                    for (int i = 0; i < forePart.length(); i++) {
                        af_part += "*";
                    }
                    forePart = af_part +  targetUser.mobile.substring(targetUser.mobile.length() - 4);
                    tv_tel.setText(forePart);
                }else {
                    tv_tel.setText(targetUser.mobile);
                }
            }
            tv_role_tag.setText(StatusHelper.roleName(targetUser.role, -1));
            tv_role_tag.setBackgroundResource(StatusHelper.roleIconRes(targetUser.role, -1));

            ll_audio_mute.setOnClickListener(this::onToggleAudio);
            // Label and icon reflect the state when the dialog opened. After a successful toggle
            // the dialog closes instead of redrawing.
            tv_audio_mute.setText(targetUser.enableAudio == 1? "静音" : "解除静音");
            ImageLoader.loadNoCache(mHostContext, targetUser.headImageUrl, iv_user_head);
            iv_audio_mute.setImageResource(targetUser.enableAudio == 1 ? R.mipmap.ic_iv_audio_mute : R.mipmap.ic_iv_audio_mute_2);
        }
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public final void updateUser(String stateType, User user) {
        // By the time this guard rejects a call, the handler has already changed targetUser, and
        // that change is not sent.
        if (requesting) {
            ToastHelper.showShortToast(mHostContext, "请勿快速点击");
            return;
        }
        requesting = true;
        apiService.updateUserStatus(user.userId, UpdateUserReq.fromUser(meetingId, user, stateType)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Code 0 closes the dialog. Any other code shows the server's msg and keeps the
                // dialog open, and a null body shows nothing. The flag is cleared in each case.
                if (response.body() != null && response.body().code == 0) {
                    ToastHelper.showShortToast(mHostContext, "操作成功");
                    JoinMeetUserInfoDialog.this.dismiss();
                }else if (response.body() != null) {
                    ToastHelper.showShortToast(mHostContext, response.body().msg);
                }
                requesting = false;
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure only clears the flag: no toast, and the value already written
                // into the user object stays.
                requesting = false;
            }
        });
    }
}
