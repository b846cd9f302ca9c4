/*
 * Abstract base for a live-classroom page. It loads two things in parallel, the meeting detail
 * (parseMeetingInfo) and the user's permission (parsePermissionResult), and each parser calls
 * updateApplyArea, which acts only after both loaded flags are true. Then it either shows an apply
 * area whose button matches permissionLabel and permissionType, or opens the disclaimer or join
 * dialog supplied by a subclass. It also drives the hand-up and mic states, the paged emoji panel,
 * full-screen rotation, auto-hiding controls and the screen-share surface, and receives
 * ClassroomListener callbacks from the presenter built in initClassContext and released in
 * onExitPage.
 */
package com.fenveto.module.calendar.live.classroom;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.common.entity.AgoraMeetingInfo;
import com.fenveto.common.entity.LoginAuditResultInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserEventInfo;
import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;
import com.fenveto.module.calendar.live.classroom.strategy.context.ClassContextFactory;
import com.fenveto.module.calendar.view.ContactEditText;
import com.fenveto.module.calendar.view.MeetingNoticeView;
import com.fenveto.module.calendar.view.ParentVoiceJumpView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.DisclaimersDialog;
import com.fenveto.module.orghomepage.PaidMemberFrag;
import com.fenveto.widget.FloatView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.base.ApiConfig;
import app.core.base.net.ResultCallback;
import app.ui.ActivityLifecycleHelper;
import app.ui.AnimUtil;
import app.ui.DensityUtils;
import app.ui.KeyboardHeightObserver;
import app.ui.ToastHelper;
import app.parser.AppRouter;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.data.common.SpUtils;
import app.live.player.AudioPlayer;
import app.classroom.channel.ui.ClassPresenter;
import app.classroom.channel.ui.ClassroomListener;
import app.core.module.chat.emoji.EmojiAdapter;
import app.core.module.chat.emoji.EmojiClickListener;
import app.core.module.chat.emoji.EmojiEntity;
import app.core.module.chat.emoji.EmojiHelper;
import app.login.ShareBaseActivity;
import app.login.WebViewFrag;
import app.voice.engine.AgoraEngineManager;
import app.voice.engine.ChannelHelper;
import app.media.DpUtils;

/**
 * Implements ClassroomListener so that the presenter made in initClassContext can call back
 * onChatMsg, onPageChanged, onStatusChanged and onPlayerStateChanged2; several of those callbacks
 * are empty here for subclasses to override.
 */
public abstract class BaseClassFragment extends ShareBaseActivity implements ClassroomListener {
    /**
     * Full emoji list from EmojiHelper; initEmojiPanel slices it into pages of 28 with subList.
     */
    public List<EmojiEntity> emojiEntities;
    /**
     * One GridView per emoji page, indexed by ViewPager position and the same length as
     * pagePointButtons.
     */
    public GridView[] gridViews;
    public EmojiClickListener emojiListener;
    /**
     * Set true by onPlayerStateChanged2 and cleared by every onPageChanged call, whatever the uid.
     */
    public boolean isShareShown;
    public RadioButton[] pagePointButtons;
    /**
     * Renderer for the remote share, created lazily and reused; its tag holds the uid it shows, so
     * onPageChanged removes it only for that uid.
     */
    public SurfaceView shareSurfaceView;
    /**
     * Created once in initClassContext (null means not yet joined); onExitPage clears its listener
     * and releases it.
     */
    public ClassPresenter classPresenter;
    public Room room;
    public User user;
    public User ownerUser;
    /**
     * Comes from the restored bundle; while it is 0, applyActivityWhitelist and saveDisclaimers
     * return without sending anything.
     */
    public long activityId;
    public AgoraMeetingInfo meetingInfo;
    /**
     * Combined with room.courseState == 1 to decide whether the chat bar comes back on leaving
     * full screen.
     */
    public boolean isCourseStarted;
    public int recordY;
    public int bottomOffset;
    @BindView(R.id.back_tv)
    public ImageView back_tv;
    @BindView(R.id.bt_jump_h5_live)
    public TextView bt_jump_h5_live;
    @BindView(R.id.bt_send_handel)
    public ShapeButton bt_send_handel;
    @BindView(R.id.et_chat_msg)
    public ContactEditText chatMsgContent;
    @BindView(R.id.chat_bottom)
    public RelativeLayout chat_bottom;
    /**
     * Dismissed whenever the controls hide, in hideFloatPopup and hideTitleBar.
     */
    public PopupWindow popupWindow;
    @BindView(R.id.fV_container)
    public FloatView fV_container;
    public long startTimestamp;
    public long endTimestamp;
    @BindView(R.id.iv_full_open_file)
    public ImageView iv_full_open_file;
    @BindView(R.id.iv_hide_float_view)
    public ImageView iv_hide_float_view;
    @BindView(R.id.iv_play_pause)
    public ImageView iv_play_pause;
    @BindView(R.id.iv_refresh_live)
    public ImageView iv_refresh_live;
    @BindView(R.id.iv_resource_url)
    public ImageView iv_resource_url;
    @BindView(R.id.iv_send_gift)
    public ImageView iv_send_gift;
    @BindView(R.id.iv_show_keyboard)
    public ImageView iv_show_keyboard;
    @BindView(R.id.iv_show_speek)
    public ImageView iv_show_speek;
    @BindView(R.id.iv_speek)
    public ImageView iv_speek;
    @BindView(R.id.iv_turn_left)
    public ImageView iv_turn_left;
    @BindView(R.id.iv_turn_right)
    public ImageView iv_turn_right;
    /**
     * Held in seconds; reportUserEvent converts it to milliseconds for the next event and then
     * resets it to 0.
     */
    public long pendingTimepoint;
    public UserEventInfo userEventInfo;
    @BindView(R.id.layout_materials)
    public FrameLayout layout_materials;
    @BindView(R.id.layout_share_video)
    public FrameLayout layout_share_video;
    @BindView(R.id.layout_video_teacher)
    public FrameLayout layout_video_teacher;
    @BindView(R.id.ll_apply_area)
    public LinearLayout ll_apply_area;
    @BindView(R.id.ll_fast_reverse)
    public LinearLayout ll_fast_reverse;
    @BindView(R.id.ll_fast_speed)
    public LinearLayout ll_fast_speed;
    @BindView(R.id.ll_full_screen)
    public LinearLayout ll_full_screen;
    @BindView(R.id.ll_handel_tip)
    public LinearLayout ll_handel_tip;
    @BindView(R.id.ll_handel_up)
    public LinearLayout ll_handel_up;
    @BindView(R.id.ll_live_chat)
    public LinearLayout ll_live_chat;
    @BindView(R.id.ll_living_mask)
    public LinearLayout ll_living_mask;
    @BindView(R.id.ll_replay_seek_bar)
    public LinearLayout ll_replay_seek_bar;
    @BindView(R.id.loading_layout)
    public CustomDetailLoadingView loading_layout;
    public boolean isPlayerReady;
    @BindView(R.id.btn_send_msg)
    public TextView mBtnSendMsg;
    @BindView(R.id.iv_full_screen)
    public ImageView mFullScreen;
    @BindView(R.id.iv_emoticons_normal)
    public ImageView mIvEmoticonsNormal;
    @BindView(R.id.ll_face_container)
    public LinearLayout mLlFaceContainer;
    @BindView(R.id.point_page)
    public RadioGroup mPagePointLayout;
    @BindView(R.id.pager_face)
    public ViewPager mPagerFace;
    @BindView(R.id.meeting_notice_view)
    public MeetingNoticeView meeting_notice_view;
    public Bitmap coverBitmap;
    @BindView(R.id.rl_floatView)
    public RelativeLayout rl_floatView;
    @BindView(R.id.rl_live_bar)
    public RelativeLayout rl_live_bar;
    @BindView(R.id.rl_live_container)
    public RelativeLayout rl_live_container;
    @BindView(R.id.rl_live_root)
    public RelativeLayout rl_live_root;
    @BindView(R.id.rl_play_video)
    public RelativeLayout rl_play_video;
    @BindView(R.id.rl_show_ppt)
    public RelativeLayout rl_show_ppt;
    /**
     * Filled from AgoraMeetingInfo.getIsEnd; updateApplyArea and onResearchSignUpClick branch on
     * values 2 to 6.
     */
    public int meetingStatus;
    @BindView(R.id.seekbar_replay)
    public SeekBar seekbar_replay;
    @BindView(R.id.share_tv)
    public ImageView share_tv;
    /**
     * The value 2 marks a live broadcast (see isLiveBroadcast); it changes the apply tip text, the
     * router bundle and the leave alert.
     */
    public int broadcastType;
    @BindView(R.id.title_area)
    public RelativeLayout title_area;
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.tv_apply_bt)
    public TextView tv_apply_bt;
    @BindView(R.id.tv_apply_tip_center)
    public TextView tv_apply_tip_center;
    @BindView(R.id.tv_apply_tip_left)
    public TextView tv_apply_tip_left;
    @BindView(R.id.tv_apply_tip_right)
    public TextView tv_apply_tip_right;
    @BindView(R.id.tv_cancel_handle)
    public TextView tv_cancel_handle;
    @BindView(R.id.tv_file_order)
    public TextView tv_file_order;
    @BindView(R.id.tv_play_speed)
    public TextView tv_play_speed;
    @BindView(R.id.tv_ppt_page_num)
    public TextView tv_ppt_page_num;
    @BindView(R.id.tv_replay_current)
    public TextView tv_replay_current;
    @BindView(R.id.tv_replay_durtion)
    public TextView tv_replay_durtion;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_un_apply_desc)
    public TextView tv_un_apply_desc;
    @BindView(R.id.viewpager_ppt_show)
    public NoScrollViewPager viewpager_ppt_show;
    @BindView(R.id.voice_change_left)
    public ParentVoiceJumpView voice_change_left;
    @BindView(R.id.voice_change_right)
    public ParentVoiceJumpView voice_change_right;
    public boolean hasPermission;
    public boolean isSendDanmu;
    public Gson gson = new Gson();
    public boolean isFullScreen = false;
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Hand-up state: -1 shows the raise-hand button, 0 means raised and waiting, and 1 and 2 are
     * connected states that clickIvSpeek switches between.
     */
    public int handUpStatus = -1;
    /**
     * Height-to-width ratio of the portrait video area: a 1080 px wide screen gives (int)(1080 ×
     * 0.5625) = 607 px.
     */
    public float videoAspectRatio = 0.5625F;
    /**
     * Slide distance for the title and live bars; it is set to 40 dp once rl_live_bar has been
     * laid out.
     */
    public int chatBarOffset = 0;
    public boolean isPptPageShown = false;
    public boolean isAutoPlayEnabled = true;
    public int playStatus = 3;
    public ActivityLifecycleHelper cacheHolder = new ActivityLifecycleHelper();
    public AudioPlayer leftVoiceState = new AudioPlayer();
    public AudioPlayer rightVoiceState = new AudioPlayer();
    /**
     * Together with isMeetingInfoLoaded, gates updateApplyArea; a failed request clears it so the
     * area is not built from stale data.
     */
    public boolean isPermissionLoaded = false;
    public boolean isMeetingInfoLoaded = false;
    /**
     * Label from the meeting detail that picks which apply-area branch runs.
     */
    public int permissionLabel = 0;
    /**
     * Set from the permission response; inside each label branch it picks the button text and
     * click action.
     */
    public int permissionType = 0;
    public boolean hasAutoPlayed = false;
    public long defaultPlayDuration = 0L;
    /**
     * While true, updateApplyArea skips player setup and the join and disclaimer dialogs.
     */
    public boolean isDisclaimerShown = false;
    public boolean shouldClosePage = false;
    public boolean needResumeLive = false;
    /**
     * Handler on the creating thread's looper; scheduleHideControls clears all of its pending
     * callbacks before posting, so only one hide is ever queued.
     */
    public Handler hideHandler = new Handler();
    public int hideDelayMs = 5000;
    /**
     * Tracks the slide state of the title bar so showControls does not slide it in twice.
     */
    public boolean isControlsVisible = true;

    /**
     * Click target for label 2 with type 0: opens the router page flagged isFromMeetingTo with the
     * activity id.
     */
    private void openSignUpPage(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromMeetingTo", true);
        bundle.putLong("activityId", activityId);
        AppRouter.openPage(hostActivity, getContext().getResources().getString(R.string.common_app_router_open_page), "", bundle);
    }

    /**
     * Click target for the button that applies again after a rejection (label 0, type 5).
     */
    private void onApplyClick(View view) {
        applyActivityWhitelist();
    }

    /**
     * Click target for label 0 outside types 4 and 5. Type 0 opens the router page, adding
     * meet_type 2 for a live broadcast; any other type files a whitelist application.
     */
    private void onSignUpClick(View view) {
        if (permissionType == 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromMeetingTo", true);
            if (broadcastType == 2) {
                bundle.putInt("meet_type", 2);
            }
            bundle.putLong("activityId", activityId);
            AppRouter.openPage(getContext(), getContext().getResources().getString(R.string.common_app_router_open_page), "", bundle);
        } else {
            applyActivityWhitelist();
        }
    }

    /**
     * Click target for label 1 with type 0; unlike onSignUpClick, it never adds meet_type.
     */
    private void onTeacherAuthClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromMeetingTo", true);
        bundle.putLong("activityId", activityId);
        AppRouter.openPage(getContext(), getContext().getResources().getString(R.string.common_app_router_open_page), "", bundle);
    }

    /**
     * Runs when the scheduleHideControls delay expires and hides the popup and the control bars.
     */
    private void hideFloatPopup() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        hideTitleBar();
    }

    /**
     * Bound to the onDenied callback in requestRecordAudio, so it receives the denied permissions.
     * It removes the tip, shows and tracks a confirm dialog, and if any permission is marked as
     * always denied, opens the system permission settings with request code 0.
     */
    private void onAudioPermissionGranted(List<String> grantedPermissions) {
        dismissPermissionTip();
        trackDialog(AppUtils.buildConfirmDialog(hostActivity));
        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, grantedPermissions)) {
            com.yanzhenjie.permission.AndPermission.with(hostActivity).runtime().setting().start(0);
        }
    }

    /**
     * Bound to the onGranted callback in requestRecordAudio; after the tip goes away the subclass
     * refreshes its state.
     */
    private void onAudioPermissionRejected(List<String> deniedPermissions) {
        dismissPermissionTip();
        refreshAfterPermission();
    }

    private void onDisclaimerSaved(ConfirmRequest response) {
        parseDisclaimerResponse(response);
    }

    /**
     * Posted 500 ms after a switch into full screen so the float view is measured against the
     * rotated layout.
     */
    private void showFloatViewFull() {
        updateFloatViewLayout(true);
    }

    private void showFloatViewNormal() {
        updateFloatViewLayout(false);
    }

    private void handleApplyResponse(ConfirmRequest response) {
        showApplyError(response);
    }

    /**
     * Run as a MessageQueue IdleHandler; returning false unregisters it, so the detail loads
     * exactly once, the first time the main queue goes idle after initAfterCreate.
     */
    private boolean refreshActivityDetailIdle() {
        loadActivityDetail();
        return false;
    }

    /**
     * Retry button on the error view: it restarts both requests, because updateApplyArea needs
     * both responses.
     */
    private void onRetryLoad() {
        loading_layout.showLoadingView();
        loadActivityDetail();
        loadPermissions();
    }

    /**
     * Hides the loading view only after the parse, so the content appears with the apply area
     * already set.
     */
    private void onPermissionResponse(ConfirmRequest response) {
        parsePermissionResult(response);
        hideLoading();
    }

    /**
     * A network failure clears the loaded flag so updateApplyArea stays idle, and tells the notice
     * view the permission load failed.
     */
    private void onPermissionFailed(com.android.volley.VolleyError error) {
        isPermissionLoaded = false;
        meeting_notice_view.setHasPermissionSuccess(false);
        hideLoading();
    }

    /**
     * Posted after a layout change so the volume level is applied once the new height is in
     * effect.
     */
    private void resetLeftVolume() {
        voice_change_left.setVolume(1);
    }

    private void resetRightVolume() {
        voice_change_right.setVolume(1);
    }

    /**
     * Acts only while meetingStatus is 2 or 4; other statuses leave the sign-up button inert even
     * though updateApplyArea attaches it. The apply URL gets the user id, loginType=2 and the
     * phone number as query parameters and opens in a WebViewFrag through the current fragment's
     * saved arguments.
     */
    private void onResearchSignUpClick(View view) {
        int meetingStatus = this.meetingStatus;
        if (meetingStatus == 2 || meetingStatus == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("url",
                    meetingInfo.getApplyUrl() + "?uid=" + AppUtils2.userInfo.getUserID() + "&loginType=2&mobile="
                    + AppUtils2.userInfo.getUserPhoneNumber());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.animType);
        }
    }

    /**
     * Button target for label 6 with type 9: opens PaidMemberFrag for the meeting's org code with
     * source 1; it does nothing before the meeting detail has loaded.
     */
    private void onPaidMemberClick(View view) {
        if (meetingInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("company_code", meetingInfo.getOrgCode());
            bundle.putInt("source", 1);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new PaidMemberFrag(), AppUtils2.animType);
        }
    }

    /**
     * Button target for label 6 with type 10; it passes the same org code and source as
     * onPaidMemberClick.
     */
    private void onPaidMemberTrialClick(View view) {
        if (meetingInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("company_code", meetingInfo.getOrgCode());
            bundle.putInt("source", 1);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new PaidMemberFrag(), AppUtils2.animType);
        }
    }

    /**
     * Routes channel chat messages to showChatMsg, which is a no-op unless a subclass overrides
     * it.
     */
    @Override
    public void onChatMsg(ChannelMsg.ChatMsg msg) {
        showChatMsg(msg);
    }

    @Override
    public void initViews() {
        super.initViews();
        setContent(getLayoutRes());
        ButterKnife.bind(this, contentView);
    }

    /**
     * Each key is read only if present, so missing keys keep the field defaults (for example
     * handUpStatus -1). The activity id is also saved to shared preferences under
     * current_activity_id.
     */
    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("key_my_activity_activity_id")) {
                activityId = bundle.getLong("key_my_activity_activity_id");
                SpUtils.putLong2(hostActivity, "current_activity_id", activityId);
            }
            if (bundle.containsKey("key_close_page")) {
                shouldClosePage = bundle.getBoolean("key_close_page");
            }
            if (bundle.containsKey("key_need_resume_live")) {
                needResumeLive = bundle.getBoolean("key_need_resume_live");
            }
            if (bundle.containsKey("key_default_play_duration")) {
                defaultPlayDuration = bundle.getLong("key_default_play_duration");
            }
            if (bundle.containsKey("key_has_auto_play")) {
                hasAutoPlayed = bundle.getBoolean("key_has_auto_play");
            }
            if (bundle.containsKey("key_current_play_status")) {
                playStatus = bundle.getInt("key_current_play_status");
            }
            if (bundle.containsKey("key_hand_up_status")) {
                handUpStatus = bundle.getInt("key_hand_up_status");
            }
            if (bundle.containsKey("key_live_room")) {
                room = (Room) bundle.getSerializable("key_live_room");
            }
            if (bundle.containsKey("key_live_user")) {
                user = (User) bundle.getSerializable("key_live_user");
            }
        }
    }

    /**
     * Back path when not in full screen. The audit dialog is shown only for account type 3 with an
     * audit result of 3 or 4 that was not ignored, and never for a live broadcast; every other
     * case goes to resetMainTab.
     */
    public final void checkLeaveAlert() {
        long currentTime = System.currentTimeMillis();
        long lastShowTime = SpUtils.getLong(hostActivity, "meet_detail_show_alert_date");
        boolean isLiveBroadcast = broadcastType == 2;
        LoginAuditResultInfo loginAudit = AppUtils2.auditResultInfo;
        boolean needAlert = AppUtils2.userInfo.accountType == 3 && loginAudit != null
                && (loginAudit.getResult() == 4 || AppUtils2.auditResultInfo.getResult() == 3) && !AppUtils2.auditIgnored;
        if (!isLiveBroadcast && needAlert) {
            // the alert is shown at most once every 14 days
            if (lastShowTime == 0 || currentTime - lastShowTime >= 14 * 24 * 60 * 60 * 1000L) {
                showAuditDialog();
                SpUtils.putLong2(hostActivity, "meet_detail_show_alert_date", System.currentTimeMillis());
            } else {
                resetMainTab();
            }
        } else {
            resetMainTab();
        }
    }

    /**
     * Same decisions as the buttons built in updateApplyArea, keyed on label then type. Label 0
     * shows a pending toast for type 4, routes for type 0 and applies for anything else. Labels 1
     * and 2 route for type 0 and show toasts for types 1 and 8. Other labels do nothing.
     */
    public void handleApplyAction() {
        if (permissionLabel == 0) {
            int permissionType = this.permissionType;
            if (permissionType == 4) {
                ToastHelper.showShortToast(hostActivity, "申请已提交，请耐心等待主办方审核");
            } else if (permissionType == 5) {
                applyActivityWhitelist();
            } else if (permissionType == 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromMeetingTo", true);
                if (broadcastType == 2) {
                    bundle.putInt("meet_type", 2);
                }
                bundle.putLong("activityId", activityId);
                AppRouter.openPage(getContext(), hostResources.getString(R.string.common_app_router_open_page), "", bundle);
            } else {
                applyActivityWhitelist();
            }
        }
        if (permissionLabel == 1) {
            if (this.permissionType == 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromMeetingTo", true);
                bundle.putLong("activityId", activityId);
                AppRouter.openPage(getContext(), hostResources.getString(R.string.common_app_router_open_page), "", bundle);
            }
            if (this.permissionType == 1) {
                ToastHelper.showShortToast(hostActivity, "本场会议仅买方用户才能参会");
            }
            if (this.permissionType == 8) {
                ToastHelper.showShortToast(hostActivity, "认证已提交，请耐心等待主办方审核");
            }
        }
        if (permissionLabel == 2) {
            if (this.permissionType == 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromMeetingTo", true);
                bundle.putLong("activityId", activityId);
                AppRouter.openPage(getContext(), hostResources.getString(R.string.common_app_router_open_page), "", bundle);
            }
            if (this.permissionType == 1) {
                ToastHelper.showShortToast(hostActivity, "本场会议仅机构用户才能参会");
            }
            if (this.permissionType == 8) {
                ToastHelper.showShortToast(hostActivity, "认证已提交，请耐心等待主办方审核");
            }
        }
    }

    /**
     * Does nothing while activityId is 0. The token, uid and activity id are serialised to JSON
     * and posted under the single AppUtils2.dataParam form key.
     */
    public final void applyActivityWhitelist() {
        if (activityId == 0L) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("uid", AppUtils2.userInfo.getUserID());
        paramsMap.put("activityId", activityId);
        Map<String, String> postMap = new HashMap<>();
        postMap.put(AppUtils2.dataParam, JsonUtils.getGson().toJson(paramsMap));
        // A response reaches showApplyError; a failed request shows the default failure message.
        RequestHelper.requestSimple("/activity/applyActivityWhitelist.do",
                postMap, null, (response) -> handleApplyResponse(response),
                (error) -> {
                    ToastHelper.showShortToast(getContext(), "申请失败");
                });
    }

    /**
     * Sends the same wrapped-JSON form as the other requests. A transport error shows the error
     * view here, while a server-side or parse failure is handled inside parseMeetingInfo.
     */
    public void loadActivityDetail() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("activityId", activityId);
        Map<String, String> postMap = new HashMap<>();
        postMap.put(AppUtils2.dataParam, gson.toJson(paramsMap));

        requestData("/activity/getAppActivityDetail.do",
                postMap,
                null,
                new com.android.volley.Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        parseMeetingInfo(response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        loading_layout.showErrorView();
                        isMeetingInfoLoaded = false;
                    }
                });
    }

    /**
     * Clears isShareShown for any uid, but removes the surface only when its tag matches: with the
     * tag set to 1001, onPageChanged(1002) leaves the share video on screen.
     */
    @Override
    public void onPageChanged(int uid) {
        isShareShown = false;
        SurfaceView surfaceView = shareSurfaceView;
        if (surfaceView == null) {
            return;
        }
        Object tag = surfaceView.getTag();
        if (tag instanceof Integer && (Integer) tag == uid) {
            layout_share_video.setVisibility(View.GONE);
            detachFromParent(shareSurfaceView);
            shareSurfaceView = null;
        }
    }

    /**
     * Called from onEnterPage, from the retry button, and after an application succeeds, so the
     * apply area reflects the new permissionType.
     */
    public void loadPermissions() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("activityId", activityId);
        Map<String, String> postMap = new HashMap<>();
        postMap.put(AppUtils2.dataParam, gson.toJson(paramsMap));

        requestData("/activity/getAppActivityPermission.do",
                postMap,
                null,
                (response) -> onPermissionResponse(response),
                (error) -> onPermissionFailed(error));
    }

    /**
     * Applies one volume level to both voice views; the call is skipped until both views are
     * bound.
     */
    @Override
    public void onStatusChanged(int volume) {
        ParentVoiceJumpView voice_change_left = this.voice_change_left;
        if (voice_change_left != null && voice_change_right != null) {
            voice_change_left.setVolume(volume);
            voice_change_right.setVolume(volume);
        }
    }

    public final User provideUser() {
        return getUser();
    }

    /**
     * Parses roomId as a double and truncates it, so "12345.0" gives "12345" and "1.2E4" gives
     * "12000". A null room, a null id or non-numeric text throws inside the try and gives "".
     */
    public final String getRoomId() {
        try {
            double roomId = Double.parseDouble(room.roomId);
            return String.valueOf(new Double(roomId).longValue());
        } catch (Exception e) {
            return "";
        }
    }

    public final String getRoomName() {
        Room room = this.room;
        if (room != null) {
            return room.roomName;
        }
        return "";
    }

    public final User getUser() {
        return user;
    }

    /**
     * Returns silently before the meeting detail loads; an empty third-party URL shows a toast
     * instead of opening the WebViewFrag.
     */
    public void openThirdJoinUrl() {
        AgoraMeetingInfo meetingInfo = this.meetingInfo;
        if (meetingInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(meetingInfo.getThirdJoinUrl())) {
            ToastHelper.showShortToast(hostActivity, "很抱歉！本场会议暂无内容");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", this.meetingInfo.getThirdJoinUrl());
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.animType);
    }

    /**
     * Passes the flag on as setAudioMuted's argument. With no presenter the callback never runs,
     * so handUpStatus stays as it was.
     */
    public final void setSpeakEnabled(boolean enable, ResultCallback<Void> callback) {
        ClassPresenter classPresenter = this.classPresenter;
        if (classPresenter != null) {
            classPresenter.setAudioMuted(enable, callback);
        }
    }

    /**
     * Roles 1, 2, 6 and 7 count as speakers; it needs meetingInfo to be loaded.
     */
    public boolean isSpeakerRole() {
        return meetingInfo.getRole() == 1 || meetingInfo.getRole() == 2 || meetingInfo.getRole() == 6
                || meetingInfo.getRole() == 7;
    }

    /**
     * Fades the page number out over 300 ms, and only while PPT pages are shown.
     */
    public void hidePageNumber() {
        if (isPptPageShown) {
            AnimUtil.animateAlpha(tv_ppt_page_num, 1.0F, 0.0F, 300);
        }
    }

    public void hideHandTip() {
        ll_handel_tip.setVisibility(View.INVISIBLE);
    }

    /**
     * Despite its name, it also handles success: it shows a 3-second pending toast and reloads
     * permissions. A failure shows the server's message, and any parse error or missing field
     * falls back to the default failure text.
     */
    public final void showApplyError(ConfirmRequest response) {
        String message = "申请失败";
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                ToastHelper.showToast(getContext(), "申请已提交，请耐心等待主办方审核", 3000);
                loadPermissions();
            } else {
                message = jsonObject.get(AppUtils2.messageKey).getAsString();
                jsonObject.get(AppUtils2.codeKey).getAsInt();
                ToastHelper.showShortToast(getContext(), message);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Order matters: the screen size is read before full-screen math can use it, and
     * initEmojiPanel and the loading view need the views bound in initViews. The detail request
     * waits for the first idle moment of the main queue.
     */
    @Override
    public void initAfterCreate() {
        // SOFT_INPUT_ADJUST_NOTHING: the window does not move for the keyboard, and the
        // KeyboardHeightObserver in initEmojiPanel scrolls the layout instead. onExitPage sets it
        // back.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.initAfterCreate();
        screenWidth = DensityUtils.getScreenWidth(hostActivity);
        screenHeight = DensityUtils.getScreenHeight(hostActivity);
        ApiConfig.setBaseUrl(AppUtils2.defaultBaseUrl);
        Looper.myQueue().addIdleHandler(() -> refreshActivityDetailIdle());
        if (AppUtils2.auditResultInfo == null) {
            checkAuditResult();
        }
        initEmojiPanel();
        loading_layout.setContentLayout(R.layout.fragment_base_class);
        loading_layout.setOnRetryClickListener(() -> onRetryLoad());
        rl_live_bar.post(new Runnable() {
            @Override
            public void run() {
                chatBarOffset = DensityUtils.dp2px(hostActivity, 40.0F);
            }
        });
        new AlertDialog.Builder(hostActivity);
    }

    /**
     * The back key is always consumed: it leaves full screen first, otherwise it runs the
     * leave-alert check. Every other key returns false and goes on to the default handling.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                toggleFullScreen();
            } else {
                checkLeaveAlert();
            }
            return true;
        }
        return false;
    }

    /**
     * The live bar slides out only when the user has permission and the replay player area is
     * gone, which mirrors the condition in showControls.
     */
    public void hideTitleBar() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        AnimUtil.slideOut(title_area, chatBarOffset);
        if (hasPermission && rl_play_video.getVisibility() == View.GONE) {
            AnimUtil.slideOut(rl_live_bar, chatBarOffset);
        }
        hidePageNumber();
        isControlsVisible = false;
    }

    /**
     * Sets permission when the response's "permission" is 1, stores permissionType, marks the load
     * done and then updates the apply area and play controls. The last line reports the flag to
     * the notice view on every path; after an exception the flag keeps its earlier value.
     */
    public final void parsePermissionResult(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject resultObject = jsonObject.get(AppUtils2.resultKey).getAsJsonObject();
                hasPermission = resultObject.get("permission").getAsInt() == 1;
                permissionType = resultObject.get("permissionType").getAsInt();
                meeting_notice_view.setPermissionType(permissionType);
                meeting_notice_view.setHasPermission(hasPermission);
                isPermissionLoaded = true;
                updateApplyArea();
                updatePlayControls();
            } else {
                isPermissionLoaded = false;
                AppUtils2.showErrorDialog(jsonObject, "网络错误，请稍后重试！",
                        getResources().getString(R.string.common_log_error_8), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostActivity.getString(R.string.common_log_error_8) + e.getMessage(), e, true);
        }
        meeting_notice_view.setHasPermissionSuccess(isPermissionLoaded);
    }

    /**
     * The listener is cleared before release so that no callbacks reach this page while the
     * presenter tears down. The keyboard is hidden before the soft-input mode changes.
     */
    @Override
    public void onExitPage() {
        ClassPresenter classPresenter = this.classPresenter;
        if (classPresenter != null) {
            classPresenter.setClassListener(null);
            this.classPresenter.release();
        }
        hideSoftInput();
        // SOFT_INPUT_ADJUST_PAN is restored when leaving the page.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onExitPage();
    }

    /**
     * Both engine singletons are set up with the application instance and the same app id.
     */
    public void initEngines(String appId) {
        AgoraEngineManager.getInstance().init(MeixApplication.instance, appId);
        ChannelHelper.getInstance().init(MeixApplication.instance, appId);
    }

    /**
     * meetingStatus comes from getIsEnd. The loaded flag is set before updateApplyArea, so
     * whichever response arrives second triggers the apply-area logic. The cover bitmap loads
     * asynchronously, so coverBitmap can still be null when onMeetingInfoLoaded runs.
     */
    public final void parseMeetingInfo(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                meetingStatus = (meetingInfo = JsonUtils.parse(JsonUtils.sanitize(jsonObject.get(AppUtils2.resultKey).getAsJsonObject()),
                        AgoraMeetingInfo.class)).getIsEnd();
                broadcastType = meetingInfo.getBroadcastType();
                permissionLabel = meetingInfo.getPermissionLabel();
                isMeetingInfoLoaded = true;
                updateApplyArea();
                Glide.with(hostActivity).asBitmap().load(meetingInfo.getResourceUrl()).placeholder(R.drawable.live_display_default)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                coverBitmap = resource;
                            }
                        });
                onMeetingInfoLoaded();
            } else {
                isMeetingInfoLoaded = false;
                loading_layout.showErrorView();
                AppUtils2.showErrorDialog(jsonObject, "网络错误，请稍后重试！",
                        getResources().getString(R.string.common_log_error_8), 0);
            }
        } catch (Exception e) {
            isMeetingInfoLoaded = false;
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(getResources().getString(R.string.common_log_error_8) + e.getMessage(), e, true);
        }
    }

    /**
     * Does nothing once a presenter exists. The room id comes from getRoomId, which yields "" when
     * room is unset, and the presenter joins right after its listener is set.
     */
    public final void initClassContext() {
        if (classPresenter == null) {
            (classPresenter = new ClassContextFactory(hostActivity).createClassContext(getClassType(), getRoomId(), provideUser()))
                    .setClassListener(this);
            classPresenter.join();
        }
    }

    public final void parseDisclaimerResponse(ConfirmRequest response) {
        try {
            AppUtils2.isSuccess(JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class));
        } catch (Exception e) {
        }
    }

    /**
     * Same branch as the back key, with the soft keyboard also hidden.
     */
    @OnClick(R.id.back_tv)
    public void clickBack(View view) {
        if (isFullScreen) {
            toggleFullScreen();
        } else {
            checkLeaveAlert();
        }
        hideSoftInput();
    }

    @OnClick(R.id.ll_full_screen)
    public void clickFullScreen(View view) {
        toggleFullScreen();
    }

    /**
     * State 1 sends true and moves to 2 on success; state 2 sends false and moves back to 1.
     * States -1 and 0 do nothing. Errors are ignored, so a failed call leaves the state and UI
     * unchanged.
     */
    @OnClick(R.id.iv_speek)
    public void clickIvSpeek(View view) {
        int handUpStatus = this.handUpStatus;
        if (handUpStatus == 1) {
            setSpeakEnabled(true, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    BaseClassFragment.this.handUpStatus = 2;
                    refreshHandUpState();
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        } else if (handUpStatus == 2) {
            setSpeakEnabled(false, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    BaseClassFragment.this.handUpStatus = 1;
                    refreshHandUpState();
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Lets the subclass react first, then toggles the controls by the title bar's current
     * visibility.
     */
    @OnClick(R.id.rl_live_container)
    public void clickRLiveContainer(View view) {
        onLiveContainerTouched();
        if (title_area.getVisibility() == View.VISIBLE) {
            hideTitleBar();
        } else {
            showControls();
        }
    }

    /**
     * Switches the bottom bar from text input to voice mode. The base state shows the speak icon,
     * and each handUpStatus then adjusts the raise-hand button, the cancel row and the volume
     * views, as refreshHandUpState does but without changing the engine role.
     */
    @OnClick(R.id.iv_show_speek)
    public void clickShowSpeek(View view) {
        mLlFaceContainer.setVisibility(View.GONE);
        mBtnSendMsg.setVisibility(View.GONE);
        iv_send_gift.setVisibility(View.GONE);
        hideSoftInput();
        iv_show_keyboard.setVisibility(View.VISIBLE);
        iv_show_speek.setVisibility(View.GONE);
        chatMsgContent.setVisibility(View.GONE);
        mIvEmoticonsNormal.setVisibility(View.GONE);
        iv_speek.setVisibility(View.VISIBLE);
        if (handUpStatus == -1) {
            bt_send_handel.setVisibility(View.VISIBLE);
            ll_handel_up.setVisibility(View.GONE);
            iv_speek.setVisibility(View.GONE);
        }
        if (handUpStatus == 0) {
            bt_send_handel.setVisibility(View.GONE);
            ll_handel_up.setVisibility(View.VISIBLE);
            voice_change_left.setVisibility(View.GONE);
            voice_change_right.setVisibility(View.GONE);
            iv_speek.setVisibility(View.GONE);
            tv_cancel_handle.setText("取消举手");
        }
        if (handUpStatus == 1) {
            bt_send_handel.setVisibility(View.GONE);
            ll_handel_up.setVisibility(View.VISIBLE);
            voice_change_left.setVisibility(View.VISIBLE);
            voice_change_right.setVisibility(View.VISIBLE);
            iv_speek.setVisibility(View.GONE);
            iv_speek.setVisibility(View.VISIBLE);
            iv_speek.setImageResource(R.mipmap.ic_iv_speek_2);
            tv_cancel_handle.setText("取消连麦");
        }
        if (handUpStatus == 2) {
            bt_send_handel.setVisibility(View.GONE);
            ll_handel_up.setVisibility(View.VISIBLE);
            voice_change_left.setVisibility(View.GONE);
            voice_change_right.setVisibility(View.GONE);
            iv_speek.setVisibility(View.VISIBLE);
            iv_speek.setImageResource(R.mipmap.ic_iv_speek);
            tv_cancel_handle.setText("取消连麦");
        }
    }

    /**
     * Builds the emoji pager: one 7-column GridView of up to 28 emojis per page and one 12 × 12 px
     * dot per page. It also wires the input field and the keyboard observer.
     */
    public void initEmojiPanel() {
        emojiListener = new EmojiClickListener() {
            @Override
            public void onEmojiSelected(EmojiEntity emoji) {
                chatMsgContent.append(emoji.getText());
            }

            @Override
            public void onDeleteClick(EmojiEntity emoji) {
                EmojiHelper.deleteEmoji(chatMsgContent);
            }
        };
        int count = (emojiEntities = EmojiHelper.getEmojiList()).size();
        // 28 emojis per page
        int pages = count / 28 + (count % 28 == 0 ? 0 : 1);
        gridViews = new GridView[pages];
        pagePointButtons = new RadioButton[pages];
        for (int i = 0; i < pages; i++) {
            int from = i * 28;
            int to = from + 28;
            if (to > count) {
                to = count;
            }
            // A subList view of emojiEntities, so each click maps the grid position straight to
            // its entity.
            final List<EmojiEntity> emojis = emojiEntities.subList(from, to);
            GridView gridview = new GridView(hostActivity);
            EmojiAdapter adapter = new EmojiAdapter(hostActivity, emojis);
            gridview.setNumColumns(7); // 列数
            gridview.setHorizontalSpacing(1); // 横向间隔
            gridview.setVerticalSpacing(1); // 纵向间隔
            gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridview.setCacheColorHint(0);
            gridview.setPadding(2, 0, 2, 0);
            gridview.setBackgroundResource(android.R.color.transparent);
            gridview.setSelector(android.R.color.transparent);
            gridview.setVerticalScrollBarEnabled(false);
            gridview.setGravity(Gravity.CENTER);
            gridview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (emojiListener != null) {
                        EmojiEntity emoji = emojis.get(position);
                        // The delete entry removes text from the field instead of appending, and
                        // clicks are ignored if the listener is unset.
                        if (EmojiHelper.isDeleteEmoji(emoji)) {
                            emojiListener.onDeleteClick(emoji);
                        } else {
                            emojiListener.onEmojiSelected(emoji);
                        }
                    }
                }
            });
            gridViews[i] = gridview;
            RadioButton radioButton = new RadioButton(hostActivity);
            radioButton.setBackgroundResource(R.drawable.bg_page_point);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(12, 12);
            params.leftMargin = 10;
            mPagePointLayout.addView(radioButton, params);
            if (i == 0) {
                radioButton.setChecked(true); // 默认显示第一页
            }
            pagePointButtons[i] = radioButton;
        }
        GridPagerAdapter pagerAdapter = new GridPagerAdapter(gridViews);
        mPagerFace.setAdapter(pagerAdapter);
        mPagerFace.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the checked dot in step with the visible emoji page; the RadioGroup
                // unchecks the previous dot.
                pagePointButtons[position].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        chatMsgContent.requestFocus();
        chatMsgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field records the keyboard as shown and swaps the emoji panel for
                // the emoticon toggle icon.
                if (!keyboardShown) {
                    keyboardShown = true;
                }
                mLlFaceContainer.setVisibility(View.GONE);
                mIvEmoticonsNormal.setVisibility(View.VISIBLE);
            }
        });
        KeyboardHeightObserver.attach(hostActivity, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int height) {
                // Outside full screen, the content scrolls up by the keyboard height when it
                // appears and back down when it hides. The scrollY checks stop repeated events
                // from stacking offsets.
                if (!isFullScreen && loading_layout.getScrollY() != 0) {
                    loading_layout.scrollBy(0, -height);
                }
            }

            @Override
            public void onKeyboardShown(int height) {
                if (!isFullScreen && loading_layout.getScrollY() == 0) {
                    loading_layout.scrollBy(0, height);
                }
            }
        });
    }

    /**
     * Runs only after both loaded flags are true and is called by both parsers. Without permission
     * it builds the apply area per label; with permission it opens the join or disclaimer dialog.
     * Player setup runs first in both cases unless a disclaimer is showing.
     */
    public final void updateApplyArea() {
        if (isMeetingInfoLoaded && isPermissionLoaded) {
            if (!isDisclaimerShown) {
                checkAnalystIdentity();
                initPlayerWhenAllowed();
            }
            // In labels 0, 1 and 2 the area stays visible only for meetingStatus 2, 3 or 4 and is
            // hidden otherwise; labels 4 and 6 use their own status rules.
            if (!hasPermission) {
                ll_apply_area.setVisibility(View.VISIBLE);
                if (permissionLabel == 2) {
                    tv_apply_tip_left.setText("本场会议仅");
                    tv_apply_tip_center.setText("机构");
                    tv_apply_tip_right.setText("用户才能参会");
                    if (meetingStatus == 2 || meetingStatus == 3 || meetingStatus == 4) {
                        if (permissionType == 0) {
                            tv_apply_bt.setText("立即认证");
                            tv_apply_bt.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                            tv_apply_bt.setOnClickListener(view -> openSignUpPage(view));
                        }
                        if (permissionType == 1) {
                            tv_apply_bt.setText("本场会议仅机构用户才能参会");
                            tv_apply_bt.setBackgroundResource(R.drawable.shape_b3b3b3_radio_25);
                        }
                        if (permissionType == 8) {
                            tv_apply_bt.setText("认证已提交，请耐心等待主办方审核");
                            tv_apply_bt.setBackgroundResource(R.drawable.shape_b3b3b3_radio_25);
                        }
                    } else {
                        ll_apply_area.setVisibility(View.GONE);
                    }
                }

                // Label 0 shows the whitelist tip, or the apply-and-wait tip for a live broadcast.
                // Type 4 shows a greyed pending button with no new listener, type 5 applies again,
                // and every other type goes through onSignUpClick.
                if (permissionLabel == 0) {
                    if (broadcastType == 2) {
                        tv_apply_tip_left.setText("您可");
                        tv_apply_tip_center.setText("申请参会");
                        tv_apply_tip_right.setText("，等待销售经理审核并与您联系，审核通过后支持观看");
                    } else {
                        tv_apply_tip_left.setText("本场会议仅");
                        tv_apply_tip_center.setText("白名单");
                        tv_apply_tip_right.setText("用户才能参会");
                    }
                    tv_apply_bt.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                    if (meetingStatus == 2 || meetingStatus == 3 || meetingStatus == 4) {
                        if (permissionType == 4) {
                            tv_apply_bt.setText("申请已提交，请耐心等待主办方审核");
                            tv_apply_bt.setBackgroundResource(R.drawable.shape_b3b3b3_radio_25);
                        } else if (permissionType == 5) {
                            tv_apply_bt.setText("申请未通过，再次申请");
                            tv_apply_bt.setOnClickListener(view -> onApplyClick(view));
                        } else {
                            tv_apply_bt.setText("立即申请");
                            tv_apply_bt.setOnClickListener(view -> onSignUpClick(view));
                        }
                    } else {
                        ll_apply_area.setVisibility(View.GONE);
                    }
                }
                if (permissionLabel == 1) {
                    tv_apply_tip_left.setText("本场会议仅");
                    tv_apply_tip_center.setText("买方");
                    tv_apply_tip_right.setText("用户才能参会");
                    if (meetingStatus == 2 || meetingStatus == 3 || meetingStatus == 4) {
                        tv_apply_bt.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                        if (permissionType == 0) {
                            tv_apply_bt.setText("立即认证");
                            tv_apply_bt.setOnClickListener(view -> onTeacherAuthClick(view));
                        }
                        if (permissionType == 1) {
                            tv_apply_bt.setText("本场会议仅买方用户才能参会");
                            tv_apply_bt.setBackgroundResource(R.drawable.shape_b3b3b3_radio_25);
                        }
                        if (permissionType == 8) {
                            tv_apply_bt.setText("认证已提交，请耐心等待主办方审核");
                            tv_apply_bt.setBackgroundResource(R.drawable.shape_b3b3b3_radio_25);
                        }
                    } else {
                        ll_apply_area.setVisibility(View.GONE);
                    }
                }

                // Label 4 is sign-up review. Type 6 shows the sign-up button, greyed with "ended"
                // text for status 3, 5 or 6; the click is still attached, but
                // onResearchSignUpClick acts only on status 2 or 4. Type 7 greys the button:
                // pending for status 2 or 4, ended otherwise.
                if (permissionLabel == 4) {
                    tv_apply_tip_left.setText("本场会议需");
                    tv_apply_tip_center.setText("报名");
                    tv_apply_tip_right.setText("审核通过才能参会");

                    if (permissionType == 6) {
                        tv_apply_bt.setText("报名参会");
                        tv_apply_bt.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                        if (meetingStatus == 3 || meetingStatus == 5 || meetingStatus == 6) {
                            tv_apply_bt.setText("报名已结束");
                            tv_apply_bt.setBackgroundResource(R.drawable.shape_b3b3b3_radio_25);
                        }
                        tv_apply_bt.setOnClickListener(view -> onResearchSignUpClick(view));
                    }
                    if (permissionType == 7) {
                        if (meetingStatus == 2 || meetingStatus == 4) {
                            tv_apply_bt.setText("报名已提交，请耐心等待主办方审核");
                        } else {
                            tv_apply_bt.setText("报名已结束");
                        }
                        tv_apply_bt.setBackgroundResource(R.drawable.shape_b3b3b3_radio_25);
                    }
                }

                // Label 6 is paid membership: status 6 hides the area, and types 9 and 10 differ
                // only in the button text, which mentions a free trial for type 10.
                if (permissionLabel == 6) {
                    if (meetingStatus == 6) {
                        ll_apply_area.setVisibility(View.GONE);
                    } else {
                        if (permissionType == 9) {
                            tv_apply_tip_left.setText("本场会议仅支持");
                            tv_apply_tip_center.setText("付费");
                            tv_apply_tip_right.setText("会员参会");
                            tv_apply_bt.setText("成为付费会员");
                            tv_apply_bt.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                            tv_apply_bt.setOnClickListener(view -> onPaidMemberClick(view));
                        }
                        if (permissionType == 10) {
                            tv_apply_tip_left.setText("本场会议仅支持");
                            tv_apply_tip_center.setText("付费");
                            tv_apply_tip_right.setText("会员参会");
                            tv_apply_bt.setText("成为付费会员(可免费试用)");
                            tv_apply_bt.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                            tv_apply_bt.setOnClickListener(view -> onPaidMemberTrialClick(view));
                        }
                    }
                }
            } else {
                // Returns early if the detail is missing or a disclaimer is up. Status 4 shows the
                // disclaimer when getDisclaimersFlag is 0 and the join dialog otherwise; statuses
                // 2 and 3 go straight to the join dialog, and any other status shows nothing.
                if (meetingInfo == null || isDisclaimerShown) {
                    return;
                }
                if (meetingStatus == 2 || meetingStatus == 3 || meetingStatus == 4) {
                    if (meetingStatus == 4) {
                        if (meetingInfo.getDisclaimersFlag() == 0) {
                            showDisclaimerDialog();
                        } else {
                            showJoinDialog();
                        }
                    } else {
                        showJoinDialog();
                    }
                }
            }
        }
    }

    /**
     * Decodes the ic_parent_jump image only to read its pixel height and gives both voice views
     * that height. The volume reset is posted so it runs after the new layout is applied.
     */
    public final void adjustVoiceViewHeight() {
        Bitmap bitmap = BitmapFactory.decodeResource(hostResources, R.mipmap.ic_parent_jump);
        ViewGroup.LayoutParams layoutParams = voice_change_left.getLayoutParams();
        layoutParams.height = bitmap.getHeight();
        voice_change_left.setLayoutParams(layoutParams);
        voice_change_left.post(() -> resetLeftVolume());
        ViewGroup.LayoutParams layoutParams2 = voice_change_right.getLayoutParams();
        layoutParams2.height = bitmap.getHeight();
        voice_change_right.setLayoutParams(layoutParams2);
        voice_change_right.post(() -> resetRightVolume());
    }

    /**
     * Permissions are reloaded every time the page is entered. The host's title bar and meeting
     * float are hidden, and the screen size is read again if it was still 0.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        loadPermissions();
        AppUtils2.trackPage("H207");
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        if (screenWidth == 0 || screenHeight == 0) {
            screenWidth = DensityUtils.getScreenWidth(hostActivity);
            screenHeight = DensityUtils.getScreenHeight(hostActivity);
        }
        WYResearchActivity.instance.hideMeetingFloat();
    }

    public boolean isLiveBroadcast() {
        return broadcastType == 2;
    }

    /**
     * Each call restarts the countdown: taps at 0 s and 3 s hide the controls at 8 s with the 5000
     * ms default.
     */
    public void scheduleHideControls() {
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(() -> hideFloatPopup(), hideDelayMs);
    }

    /**
     * The permission tip (type 4) goes up before the request, and both result paths dismiss it.
     */
    public void requestRecordAudio() {
        showPermissionTip(4);
        com.yanzhenjie.permission.AndPermission.with(hostActivity)
                .runtime()
                .permission("android.permission.RECORD_AUDIO")
                .onDenied(list -> onAudioPermissionGranted(list))
                .onGranted(list -> onAudioPermissionRejected(list))
                .start();
    }

    /**
     * A View can have only one parent, so it must be removed before addView to another container,
     * which otherwise throws IllegalStateException. A view with no parent is left as it is.
     */
    public void detachFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * Records disclaimer acceptance for this activity; it skips an unset id and ignores transport
     * errors.
     */
    public final void saveDisclaimers() {
        if (activityId == 0L) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("activityId", activityId);
        Map<String, String> postMap = new HashMap<>();
        postMap.put(AppUtils2.dataParam, JsonUtils.getGson().toJson(paramsMap));
        RequestHelper.requestSimple("/activity/saveActivityDisclaimers.do",
                postMap, null, (response) -> onDisclaimerSaved(response),
                (error) -> {
                });
    }

    /**
     * A pending timepoint of 90 s becomes 90000 ms on this event and is then cleared, so only the
     * next event carries it.
     */
    public void reportUserEvent(UserEventInfo eventInfo) {
        long pendingTimepoint = this.pendingTimepoint;
        if (pendingTimepoint > 0L) {
            eventInfo.timepoint = pendingTimepoint * 1000L;
            this.pendingTimepoint = 0L;
        }
        AppUtils2.uploadUserEvent(hostActivity, eventInfo);
    }

    /**
     * Switches between portrait and landscape (orientation 0) and resizes the video container.
     * Entering full screen also uploads a P2C7 user event. The float view moves 500 ms later, once
     * rotation has re-laid the views, and each toggle uploads a page-action log.
     */
    public void toggleFullScreen() {
        int requestedOrientation = getActivity().getRequestedOrientation();
        int orientation;
        // 7 and 1 are the portrait orientations
        if (requestedOrientation != 7 && requestedOrientation != 1) {
            isFullScreen = false;
            orientation = 1;
        } else {
            isFullScreen = true;
            UserEventInfo eventInfo = new UserEventInfo();
            eventInfo.dataId = activityId;
            eventInfo.dataState = 5;
            eventInfo.event = "P2C7";
            AppUtils2.uploadUserEvent(hostActivity, eventInfo);
            orientation = 0;
        }
        getActivity().setRequestedOrientation(orientation);
        ViewGroup.LayoutParams layoutParams = rl_live_container.getLayoutParams();
        if (isFullScreen) {
            // The screen size was read in portrait, so full screen swaps the axes: a 1080 × 2340
            // screen with a 72 px status bar gives 2340 wide × 1008 high.
            layoutParams.height = this.screenWidth - DensityUtils.getStatusBarHeight(hostActivity);
            layoutParams.width = screenHeight;
            rl_live_container.setLayoutParams(layoutParams);
            mFullScreen.setImageResource(R.mipmap.ic_full_screen_2);
            chat_bottom.setVisibility(View.GONE);
            new Handler().postDelayed(() -> showFloatViewFull(), 500L);
        } else {
            int screenWidth = this.screenWidth;
            layoutParams.height = (int) (screenWidth * videoAspectRatio);
            layoutParams.width = screenWidth;
            rl_live_container.setLayoutParams(layoutParams);
            mFullScreen.setImageResource(R.mipmap.ic_full_screen);
            Room room = this.room;
            // The chat bar returns only for a room with courseState 1 whose course has started.
            if (room != null && room.courseState == 1 && isCourseStarted) {
                chat_bottom.setVisibility(View.VISIBLE);
            }
            new Handler().postDelayed(() -> showFloatViewNormal(), 500L);
        }
        resetPptLayout();
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H207";
        logInfo.curPageNo = "H207";
        logInfo.actionCode = 2;
        logInfo.cellType = 3;
        logInfo.resourceId = activityId + "_8";
        logInfo.compCode = "fullScreenComp";
        logInfo.clickElementStr = "self";
        AppUtils2.uploadPageLog(hostActivity, logInfo);
    }

    public final void checkAnalystIdentity() {
        for (int i = 0; i < meetingInfo.getAnalyst().size(); i++) {
            if (AppUtils2.userInfo.getUserID() == meetingInfo.getAnalyst().get(i).getCode()) {
                return;
            }
        }
    }

    /**
     * The dialog keeps its default text when the meeting has no disclaimer text. Confirming saves
     * the acceptance to the server and then hands control to the subclass.
     */
    public void showDisclaimerDialog() {
        DisclaimersDialog dialog = new DisclaimersDialog(hostActivity);
        if (!TextUtils.isEmpty(meetingInfo.getDisclaimers())) {
            dialog.setDisclaimerText(meetingInfo.getDisclaimers());
        }
        dialog.setOnConfirmListener(new DisclaimersDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                saveDisclaimers();
                onDisclaimerAccepted();
            }
        });
        dialog.show();
    }

    public void showPageNumber() {
        if (isPptPageShown) {
            AnimUtil.animateAlpha(tv_ppt_page_num, 0.0F, 1.0F, 300);
        }
    }

    /**
     * If the controls are already visible, only the hide timer restarts. Otherwise they slide in
     * under the same live-bar condition as hideTitleBar.
     */
    public void showControls() {
        if (isControlsVisible) {
            scheduleHideControls();
            return;
        }
        AnimUtil.slideIn(title_area, chatBarOffset);
        if (hasPermission && rl_play_video.getVisibility() == View.GONE) {
            AnimUtil.slideIn(rl_live_bar, chatBarOffset);
        }
        showPageNumber();
        isControlsVisible = true;
        scheduleHideControls();
    }

    @OnClick(R.id.tv_tips)
    public void onCloseTipClick(View view) {
        hideHandTip();
    }

    /**
     * Reuses one surface for every share. It is detached first so it can be re-added, and tagged
     * with the uid so onPageChanged can match it. The materials layer is brought in front of the
     * share video before the remote stream is bound.
     */
    @Override
    public void onPlayerStateChanged2(int uid) {
        isShareShown = true;
        if (shareSurfaceView == null) {
            shareSurfaceView = AgoraEngineManager.getInstance().createRendererView(hostActivity);
        }
        layout_share_video.setVisibility(View.VISIBLE);
        detachFromParent(shareSurfaceView);
        shareSurfaceView.setTag(Integer.valueOf(uid));
        layout_share_video.addView(shareSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_materials.bringToFront();
        AgoraEngineManager.getInstance().setupRemoteVideo(shareSurfaceView, 2, uid);
    }

    /**
     * Pins a 115 × 65 dp float view at the top right. In full screen it sits 105 dp above the
     * bottom edge, allowing for the status bar; otherwise it sits 40 dp below the video, so a 607
     * px container at density 3 gives a top margin of 727 px.
     */
    public void updateFloatViewLayout(boolean isFullScreen) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_floatView.getLayoutParams();
        layoutParams.width = DpUtils.dpToPx(115.0F);
        layoutParams.height = DpUtils.dpToPx(65.0F);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.topMargin = isFullScreen
                ? DensityUtils.getScreenHeight(hostActivity) - DensityUtils.getStatusBarHeight(hostActivity) - DpUtils.dpToPx(105.0F)
                : rl_live_container.getHeight() + DensityUtils.dp2px(hostActivity, 40.0F);
        rl_floatView.setLayoutParams(layoutParams);
        // The view is registered with the drag container only while visible.
        if (rl_floatView.getVisibility() == View.VISIBLE) {
            fV_container.setmDragView(rl_floatView);
        }
    }

    /**
     * Applies the hand-up state to the UI and engine: states -1 and 0 set client role 2, states 1
     * and 2 set role 1. Volume indication and the voice-view sizing happen only in state 1, and
     * the cancel button's left margin is 14 dp while waiting and 10 dp when connected.
     */
    public void refreshHandUpState() {
        int handUpStatus = this.handUpStatus;
        if (handUpStatus == -1) {
            bt_send_handel.setVisibility(View.VISIBLE);
            ll_handel_up.setVisibility(View.GONE);
            iv_speek.setVisibility(View.GONE);
            AgoraEngineManager.getInstance().setClientRole(2);
            hideHandTip();
        } else if (handUpStatus == 0) {
            bt_send_handel.setVisibility(View.GONE);
            ll_handel_up.setVisibility(View.VISIBLE);
            voice_change_left.setVisibility(View.GONE);
            voice_change_right.setVisibility(View.GONE);
            iv_speek.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_cancel_handle.getLayoutParams();
            layoutParams.leftMargin = DpUtils.dpToPx(14.0F);
            tv_cancel_handle.setLayoutParams(layoutParams);
            tv_cancel_handle.setText("取消举手");
            AgoraEngineManager.getInstance().setClientRole(2);
        } else if (handUpStatus == 1) {
            bt_send_handel.setVisibility(View.GONE);
            ll_handel_up.setVisibility(View.VISIBLE);
            voice_change_left.setVisibility(View.VISIBLE);
            voice_change_right.setVisibility(View.VISIBLE);
            iv_speek.setVisibility(View.GONE);
            iv_speek.setVisibility(View.VISIBLE);
            iv_speek.setImageResource(R.mipmap.ic_iv_speek_2);
            AgoraEngineManager.getInstance().setClientRole(1);
            AgoraEngineManager.getInstance().enableVolumeIndication();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_cancel_handle.getLayoutParams();
            layoutParams.leftMargin = DpUtils.dpToPx(10.0F);
            tv_cancel_handle.setLayoutParams(layoutParams);
            tv_cancel_handle.setText("取消连麦");
            adjustVoiceViewHeight();
        } else if (handUpStatus == 2) {
            bt_send_handel.setVisibility(View.GONE);
            ll_handel_up.setVisibility(View.VISIBLE);
            voice_change_left.setVisibility(View.GONE);
            voice_change_right.setVisibility(View.GONE);
            iv_speek.setVisibility(View.VISIBLE);
            iv_speek.setImageResource(R.mipmap.ic_iv_speek);
            AgoraEngineManager.getInstance().setClientRole(1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_cancel_handle.getLayoutParams();
            layoutParams.leftMargin = DpUtils.dpToPx(10.0F);
            tv_cancel_handle.setLayoutParams(layoutParams);
            tv_cancel_handle.setText("取消连麦");
            hideHandTip();
        }
    }

    /**
     * Resets the PPT area to fill its parent after a size change.
     */
    public void resetPptLayout() {
        rl_show_ppt.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called by updateApplyArea when the user has permission and no disclaimer is needed.
     */
    public abstract void showJoinDialog();

    public void showChatMsg(ChannelMsg.ChatMsg msg) {
    }

    /**
     * Called after the meeting detail is parsed and updateApplyArea has run.
     */
    public abstract void onMeetingInfoLoaded();

    /**
     * Passed to ClassContextFactory to choose the presenter type.
     */
    public abstract int getClassType();

    /**
     * Layout inflated in initViews before view binding.
     */
    public abstract int getLayoutRes();

    /**
     * Called after the disclaimer is confirmed and its save request has been sent.
     */
    public abstract void onDisclaimerAccepted();

    public void onLiveContainerTouched() {
    }

    @Override
    public void onMuteChanged(boolean muted) {
    }

    /**
     * Called after the audio permission request's onGranted path.
     */
    public abstract void refreshAfterPermission();

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onFinished() {
    }

    /**
     * Called from updateApplyArea once both loads finish, whether or not the user has permission.
     */
    public abstract void initPlayerWhenAllowed();

    /**
     * Called after a successful permission parse.
     */
    public abstract void updatePlayControls();

    @Override
    public void onUserChanged(User user) {
    }

    /**
     * Pager over the prebuilt emoji grids. instantiateItem adds the same GridView object it
     * returns, so isViewFromObject can compare by identity, and destroyItem removes it again.
     */
    public class GridPagerAdapter extends PagerAdapter {
        public final GridView[] pages;

        public GridPagerAdapter(GridView[] pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages[position]);
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages[position]);
            return pages[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
