/*
 * Shows the raised-hand panel of a live room, where refreshViews sorts each user in the list by
 * its coVideo value into the speaker panel (1), the wait list (2) or the guest panel (3) and fills
 * their views. Actions go out as asynchronous Retrofit calls on LiveApi: pinning a waiting user,
 * sending a co-video action code after a confirm dialog, and toggling the speaker's audio, which
 * flips enableAudio first and flips it back if the call does not succeed. Callers set roomType,
 * roomId and handUpCount before the dialog is first shown, and push list updates through setUsers,
 * which redraws only once onCreate has built the views.
 */
package com.fenveto.module.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.service.bean.request.CoVideoReq;
import com.fenveto.module.calendar.live.service.bean.request.NextSpeakerReq;
import com.fenveto.module.calendar.live.service.bean.request.UpdateUserReq;

import java.util.ArrayList;
import java.util.List;

import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.classroom.adapter.ChannelUserAdapter;
import app.live.api.LiveApi;
import app.data.common.ImageLoader;
import app.media.LabelUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HandUpListDialog extends Dialog {

    /**
     * Used for window sizing, toasts, image loading and the confirm dialog.
     */
    public Context context;
    /**
     * Window height in pixels, read only when displayMode is 1.
     */
    public int dialogHeight;

    public TextView titleView;
    public LinearLayout coVideoLayout;
    public LinearLayout connectingLayout;
    public LinearLayout waitListLayout;
    public ImageView emptyImage;

    /**
     * Guest panel views, filled from guestUser by refreshViews.
     */
    public LinearLayout guestEndLayout;
    public CircleImageView guestAvatar;
    public TextView guestName;
    public TextView guestCompany;
    public TextView guestMobile;
    public LinearLayout audioToggleLayout;
    public TextView audioText;
    public ImageView audioIcon;

    /**
     * Speaker panel views, filled from coVideoUser by refreshViews.
     */
    public LinearLayout endCallLayout;
    public CircleImageView avatar;
    public TextView userName;
    public TextView companyInfo;
    public TextView mobile;


    public RecyclerView handUpRecyclerView;

    /**
     * Created in onCreate and used only by sendAudioUpdate; nextSpeaker and sendCoVideo build
     * their own service on each call.
     */
    public LiveApi coVideoService;
    /**
     * Full list last passed to setUsers; refreshViews reads it but never changes it.
     */
    public List<User> users = new ArrayList<>();
    /**
     * Users with coVideo 2, rebuilt on every refreshViews; the same instance is handed to the
     * adapter, so adapter positions index straight into it in onWaitItemClick.
     */
    public List<User> handUpUsers = new ArrayList<>();
    public ChannelUserAdapter handUpAdapter;
    /**
     * Read by onCreate for the adapter mode and by refreshViews, where 6 hides the audio controls
     * and the guest end button, so it must be set before the first show.
     */
    public int roomType;
    public int roomId;
    /**
     * Shown in the title exactly as given; it is not derived from handUpUsers, so the title count
     * and the row count can differ.
     */
    public int handUpCount;
    /**
     * Last user with coVideo 1 seen by refreshViews, or null; the audio toggle and
     * disconnectSpeaker act on it.
     */
    public User coVideoUser;
    /**
     * Last user with coVideo 3 seen by refreshViews, or null; disconnectGuest acts on it.
     */
    public User guestUser;
    /**
     * Set while an audio update is in flight.
     */
    public boolean processing;

    /**
     * 1 gives a bottom sheet; any other value gives a right-hand side panel.
     */
    public int displayMode = 1;

    public HandUpListDialog(Context context, int dialogHeight, int displayMode) {
        super(context, R.style.show_docs_list_dialog_style);
        this.context = context;
        this.dialogHeight = dialogHeight;
        this.displayMode = displayMode;
    }

    @OnClick(R.id.iv_close_dialog)
    public void clickCloseDialog() {
        dismiss();
    }

    /**
     * Sizes the window from displayMode: with 1 and dialogHeight 800 it is screen width by 800 px
     * at the bottom, otherwise 375 dp wide by screen height minus the status bar on the right. The
     * navigation bar is hidden when present, and the backdrop is dimmed to 0.3.
     */
    public final void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (DensityUtils.hasNavigationBar(context)) {
            DensityUtils.hideNavigationBar(context);
        }
        params.width = displayMode == 1 ? DensityUtils.getScreenWidth(context) : DensityUtils.dpToPx(context, 375.0F);
        params.height = displayMode == 1 ? dialogHeight : DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context);
        params.gravity = displayMode == 1 ? Gravity.BOTTOM : Gravity.RIGHT;
        params.dimAmount = 0.3f;
        window.setAttributes(params);
    }


    /**
     * Order matters here: setContentView must precede every findViewById, the views must be bound
     * before refreshViews touches them, setMode reads roomType so setRoomType has to run earlier,
     * and setupWindow runs last so its sizing is the final word on the window.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //设置取消标题
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(displayMode == 1 ? R.style.hand_up_list_dialog_animation : R.style.show_docs_list_dialog_animation);
        window.setAttributes(params);
        setContentView(R.layout.dialog_hand_up_list);
        ButterKnife.bind(this);
        titleView = findViewById(R.id.title_view_6);
        coVideoLayout = findViewById(R.id.ll_speaking);
        connectingLayout = findViewById(R.id.ll_next_speak);
        waitListLayout = findViewById(R.id.ll_waiting);
        emptyImage = findViewById(R.id.iv_data_empty_2);
        guestEndLayout = findViewById(R.id.ll_reject);
        guestAvatar = findViewById(R.id.guest_avatar);
        guestName = findViewById(R.id.guest_name);
        guestCompany = findViewById(R.id.guest_company);
        guestMobile = findViewById(R.id.guest_mobile);
        audioToggleLayout = (LinearLayout) findViewById(R.id.ll_mute);
        audioText = (TextView) findViewById(R.id.audio_text);
        audioIcon = (ImageView) findViewById(R.id.audio_icon_2);
        endCallLayout = (LinearLayout) findViewById(R.id.end_call_layout);
        avatar = (CircleImageView) findViewById(R.id.avatar_2);
        userName = (TextView) findViewById(R.id.user_name_2);
        companyInfo = (TextView) findViewById(R.id.company_info);
        mobile = (TextView) findViewById(R.id.mobile);

        handUpRecyclerView = findViewById(R.id.hand_up_recycler_view);
        handUpAdapter = new ChannelUserAdapter(R.layout.item_channel_user, handUpUsers);
        handUpAdapter.setMode(roomType);
        handUpRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        handUpRecyclerView.setAdapter(handUpAdapter);
        // Each panel button routes to its handler, which acts on whichever user refreshViews last
        // stored for that panel.
        audioToggleLayout.setOnClickListener(this::toggleAudio);
        guestEndLayout.setOnClickListener(this::disconnectGuest);
        endCallLayout.setOnClickListener(this::disconnectSpeaker);
        refreshViews();
        handUpAdapter.setOnItemChildClickListener(this::onWaitItemClick);
        // Created before the dialog can take a tap, so sendAudioUpdate always finds a service.
        coVideoService = ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class);
        setupWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Flips enableAudio before the request, so the sent body already carries the new state; with 1
     * it sends 0, and revertAudio restores 1 if the call fails. Taps during a pending update only
     * show a toast.
     */
    private void toggleAudio(View v) {
        if (processing) {
            ToastHelper.showShortToast(context, "请勿快速点击");
            return;
        }
        coVideoUser.enableAudio = coVideoUser.enableAudio == 1 ? 0 : 1;
        sendAudioUpdate("audio", coVideoUser);
    }

    /**
     * Undoes the optimistic flip, but only for the "audio" type; any other type leaves the user
     * unchanged.
     */
    private void revertAudio(String type, User user) {
        if ("audio".equals(type)) {
            user.enableAudio = user.enableAudio == 1 ? 0 : 1;
        }
    }

    /**
     * Asks for confirmation before sending action code 4 for the guest.
     */
    private void disconnectGuest(View v) {
        showConfirmDialog(guestUser.userId, 4);
    }

    private void disconnectSpeaker(View v) {
        showConfirmDialog(coVideoUser.userId, 5);
    }

    /**
     * Rows expose two child views: ll_pass pins the user right away with no confirmation, while
     * ll_reject opens the confirm dialog with action code 4.
     */
    private void onWaitItemClick(BaseQuickAdapter adapter, View view, int position) {
        User user = handUpUsers.get(position);
        if (view.getId() == R.id.ll_pass) {
            nextSpeaker(user.userId);
        }
        if (view.getId() == R.id.ll_reject) {
            showConfirmDialog(user.userId, 4);
        }
    }

    /**
     * The request is an anonymous NextSpeakerReq whose initializer fills its fields;
     * HandUpListDialog.this.roomId is needed because inside that initializer the plain name roomId
     * refers to the request's own field. A toast appears only for a non-null body with code 0;
     * other responses and failures show nothing, and the list is not refreshed here.
     */
    public void nextSpeaker(String speakerId) {
        LiveApi service = ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class);
        service.pinUser(new NextSpeakerReq() {
            {
                roomId = String.valueOf(HandUpListDialog.this.roomId);
                userId = speakerId;
            }
        }).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null && response.body().code == 0) {
                    ToastHelper.showShortToast(context, "操作成功");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * CoVideoReq.fromUser builds the body from the user id and action code, and roomId goes as a
     * string. The success toast follows the same code 0 rule as nextSpeaker.
     */
    public void sendCoVideo(String userId, int action) {
        ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class).coVideo(String.valueOf(roomId), CoVideoReq.fromUser(userId, action)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null && response.body().code == 0) {
                    ToastHelper.showShortToast(context, "操作成功");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Must be called before the first show, since onCreate passes it to the adapter.
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Only updates the title on the next refreshViews.
     */
    public void setHandUpCount(int count) {
        this.handUpCount = count;
    }

    /**
     * The message depends on the action code: 2 or 4 picks the longer text when a speaker is
     * already on (coVideoUser non-null), 5 picks the cancel text, and any other code leaves it
     * empty. The positive button only closes; the negative button is the one that sends the
     * request through onConfirmAgree.
     */
    public final void showConfirmDialog(String userId, int action) {
        String text = "";
        if (action == 2 || action == 4) {
            text = coVideoUser != null ? "是否同意该用户连麦？如果同意正在连麦用户将被结束连麦～" : "是否同意此用户连麦？";
        } else if (action == 5) {
            text = "是否确认此用户取消连麦？";
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(R.string.common_set_title);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.common_negative, (dialog, which) -> {
        });
        builder.setNegativeButton(R.string.show_docs_list_negative, (dialog, which) -> onConfirmAgree(userId, action, dialog, which));
        builder.showDialog();
    }

    /**
     * The dialog arguments are ignored; it only forwards the user id and action code.
     */
    private void onConfirmAgree(String userId, int action, DialogInterface dialogInterface, int i) {
        sendCoVideo(userId, action);
    }

    /**
     * Branches are tested in order, so 75 picks ic_hand_up_list_5, 200 lands in the 150–200 branch
     * before the 200–255 one, and anything at or below 10 or above 255 shows the mute icon.
     */
    public void setVolumeLevel(int volumeLevel) {
        int icon;
        if (volumeLevel > 10 && volumeLevel < 50) {
            icon = R.mipmap.ic_hand_up_list_3;
        } else if (volumeLevel >= 50 && volumeLevel < 100) {
            icon = R.mipmap.ic_hand_up_list_5;
        } else if (volumeLevel >= 100 && volumeLevel < 150) {
            icon = R.mipmap.ic_hand_up_list_4;
        } else if (volumeLevel >= 150 && volumeLevel <= 200) {
            icon = R.mipmap.ic_hand_up_list_2;
        } else if (volumeLevel >= 200 && volumeLevel <= 255) {
            icon = R.mipmap.ic_hand_up_list;
        } else {
            icon = R.mipmap.ic_iv_audio_mute;
        }
        audioIcon.setImageResource(icon);
    }

    /**
     * Before onCreate the adapter is null, so the list is only stored and onCreate's refreshViews
     * draws it; afterwards refreshViews replaces the full list given to the adapter here with the
     * filtered wait list.
     */
    public void setUsers(List<User> users) {
        this.users = users;
        if (handUpAdapter != null) {
            handUpAdapter.setNewData(users);
            refreshViews();
        }
    }

    /**
     * The request body comes from UpdateUserReq.fromUser with roomId, the user and the type. On
     * code 0 the label follows the already flipped value, so enableAudio 1 shows "静音"; the icon is
     * left to setVolumeLevel and refreshViews.
     */
    public final void sendAudioUpdate(String type, User user) {
        // Only one audio update may be in flight at a time. Both the response and the failure
        // callbacks clear the flag; toggleAudio refuses a tap while it is set.
        processing = true;
        coVideoService.updateUserStatus(user.userId, UpdateUserReq.fromUser(roomId, user, type)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null && response.body().code == 0) {
                    ToastHelper.showShortToast(context, "操作成功");
                    if (user.enableAudio == 1) {
                        audioText.setText("静音");
                    } else {
                        audioText.setText("解除静音");
                    }
                } else {
                    revertAudio(type, user);
                }
                processing = false;
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                revertAudio(type, user);
                processing = false;
            }
        });
    }

    /**
     * Clears all derived state first, so a user who left the list also vanishes from the panels.
     * Panels are made visible inside the loop and hidden again at the end if no matching user was
     * found.
     */
    public final void refreshViews() {
        handUpUsers.clear();
        coVideoUser = null;
        guestUser = null;
        // 如果没有用户咋整？显示空空的图标
        if (users == null || users.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            coVideoLayout.setVisibility(View.GONE);
            waitListLayout.setVisibility(View.GONE);
            connectingLayout.setVisibility(View.GONE);
        } else {
            waitListLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            // A second user with coVideo 1 or 3 overwrites the panel filled by the first, so the
            // last one in the list wins.
            for (int i = 0; i < users.size(); ++i) {
                User user = users.get(i);
                if (user.coVideo == 1) {
                    coVideoLayout.setVisibility(View.VISIBLE);
                    if (roomType == 6) {
                        audioIcon.setVisibility(View.GONE);
                        audioText.setVisibility(View.GONE);
                    }
                    coVideoUser = user;
                    userName.setText(user.userName);
                    mobile.setText(LabelUtils.maskMiddle(coVideoUser.mobile));
                    audioIcon.setImageResource(coVideoUser.enableAudio == 1 ? R.mipmap.ic_iv_audio_mute : R.mipmap.ic_iv_audio_mute_2);
                    audioText.setText(coVideoUser.enableAudio == 1 ? "静音" : "解除静音");
                    ImageLoader.loadNoCache(context, coVideoUser.headImageUrl, avatar);
                    // With companyName "A" and position "B" the line reads "A | B"; with only one
                    // of them it shows that one, and with neither it is hidden.
                    if (TextUtils.isEmpty(coVideoUser.position) && TextUtils.isEmpty(coVideoUser.companyName)) {
                        companyInfo.setVisibility(View.GONE);
                    } else {
                        companyInfo.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(coVideoUser.position) && !TextUtils.isEmpty(coVideoUser.companyName)) {
                            companyInfo.setText(coVideoUser.companyName);
                        } else if (!TextUtils.isEmpty(coVideoUser.position) && TextUtils.isEmpty(coVideoUser.companyName)) {
                            companyInfo.setText(coVideoUser.position);
                        } else {
                            companyInfo.setText(coVideoUser.companyName + " | " + coVideoUser.position);
                        }
                    }
                }
                if (user.coVideo == 2) {
                    waitListLayout.setVisibility(View.VISIBLE);
                    handUpUsers.add(user);
                }
                if (user.coVideo == 3) {
                    connectingLayout.setVisibility(View.VISIBLE);
                    if (roomType == 6) {
                        guestEndLayout.setVisibility(View.GONE);
                    }
                    guestUser = user;
                    guestName.setText(user.userName);
                    guestMobile.setText(LabelUtils.maskMiddle(guestUser.mobile));
                    ImageLoader.loadNoCache(context, guestUser.headImageUrl, guestAvatar);
                    if (TextUtils.isEmpty(guestUser.position) && TextUtils.isEmpty(guestUser.companyName)) {
                        guestCompany.setVisibility(View.GONE);
                    } else {
                        guestCompany.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(guestUser.position) && !TextUtils.isEmpty(guestUser.companyName)) {
                            guestCompany.setText(guestUser.companyName);
                        } else if (!TextUtils.isEmpty(guestUser.position) && TextUtils.isEmpty(guestUser.companyName)) {
                            guestCompany.setText(guestUser.position);
                        } else {
                            guestCompany.setText(guestUser.companyName + " | " + guestUser.position);
                        }
                    }
                }
            }
        }
        // Replaces whatever setUsers gave the adapter with only the waiting users.
        handUpAdapter.setNewData(handUpUsers);
        titleView.setText("举手列表" + "(" + handUpCount + ")");
        // The wait list was made visible at the top of the non-empty branch, so it is hidden here
        // when no user had coVideo 2.
        if (handUpUsers.size() == 0) {
            waitListLayout.setVisibility(View.GONE);
        }
        if (coVideoUser == null) {
            coVideoLayout.setVisibility(View.GONE);
        }
        if (guestUser == null) {
            connectingLayout.setVisibility(View.GONE);
        }
    }

}
