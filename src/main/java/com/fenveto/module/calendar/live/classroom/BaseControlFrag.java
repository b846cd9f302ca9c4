/*
 * Base screen for a live classroom: it loads the meeting detail and the user's permission from the
 * server, builds a class context that joins the channel, and drives the shared-screen video, chat
 * input, hand-raise and mic state, and a portrait/landscape full-screen mode. Setup runs in
 * initAfterCreate, which sends the detail and permission requests whose parsers fill meetingInfo
 * and hasPermission and then hand off to the subclass hooks. The class context reports back
 * through the ClassroomListener callbacks. Overlay controls hide themselves after a countdown on
 * hideHandler, and any tap on the live area restarts it. Subclasses supply the layout, the class
 * type and the data and refresh hooks.
 */
package com.fenveto.module.calendar.live.classroom;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.common.entity.AgoraMeetingInfo;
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
import com.fenveto.widget.FloatView;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.VolleyError;
import app.core.base.ApiConfig;
import app.core.base.net.ResultCallback;
import app.ui.ActivityLifecycleHelper;
import app.ui.AnimUtil;
import app.ui.DensityUtils;
import app.ui.KeyboardUtil;
import app.ui.ToastHelper;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.data.common.SpUtils;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.voice.engine.AgoraEngineManager;
import app.voice.engine.ChannelHelper;
import app.login.ShareBaseActivity;
import app.classroom.channel.ui.ClassPresenter;
import app.classroom.channel.ui.ClassroomListener;
import app.media.DpUtils;

public abstract class BaseControlFrag extends ShareBaseActivity implements ClassroomListener {
    /**
     * Set true when a remote share stream is attached in onPlayerStateChanged2 and false again in
     * onPageChanged.
     */
    public boolean isSharing;
    /**
     * Renderer that shows the shared stream; its tag holds the uid it is bound to, so
     * onPageChanged can tell whether a leaving uid is the one on screen.
     */
    public SurfaceView shareView;
    /**
     * Created once by initClassContext and released, with its listener cleared first, in
     * releaseOnDestroy.
     */
    public ClassPresenter classContext;
    /**
     * Needed by getRoomIdString, getRoomName and updateStartMeetButton; the first two read it
     * without a null check, so it must be set before they run.
     */
    public Room room;
    public User currentUser;
    public User targetUser;
    public long activityId;
    public AgoraMeetingInfo meetingInfo;
    public int videoWidth;
    public int videoHeight;
    public PopupWindow mPopupWindow;
    /**
     * Filled after the first layout pass in initAfterCreate with a fixed 40dp in pixels.
     */
    public int spareHeight;
    @BindView(R.id.back_tv)
    public ImageView back_tv;
    @BindView(R.id.bt_send_handel)
    public ShapeButton bt_send_handel;
    public long recordTime;
    @BindView(R.id.chatMsgContent)
    public ContactEditText chatMsgContent;
    // 聊天
    @BindView(R.id.chat_bottom)
    public RelativeLayout chat_bottom;
    /**
     * Seconds value that logUserEvent turns into milliseconds and attaches to the next event it
     * sends, then clears.
     */
    public long pendingTimepoint;
    public UserEventInfo userEventInfo;
    public Bitmap mCoverBitmap;
    @BindView(R.id.fV_container)
    public FloatView fV_container;
    @BindView(R.id.fl_call_menu)
    public FrameLayout fl_call_menu;
    @BindView(R.id.fl_chat_container)
    public FrameLayout fl_chat_container;
    @BindView(R.id.fl_hand_menu)
    public FrameLayout fl_hand_menu;
    @BindView(R.id.fl_question_all)
    public FrameLayout fl_question_all;
    /**
     * Copied from the detail response's isEnd field in parseMeetingDetail.
     */
    public int mMeetingStatus;
    @BindView(R.id.iv_hide_float_view)
    public ImageView iv_hide_float_view;
    @BindView(R.id.iv_refresh_live)
    public ImageView iv_refresh_live;
    @BindView(R.id.iv_resource_url_static)
    public ImageView iv_resource_url;
    @BindView(R.id.iv_speek)
    public ImageView iv_speek;
    @BindView(R.id.iv_turn_left)
    public ImageView iv_turn_left;
    @BindView(R.id.iv_turn_left_static)
    public ImageView iv_turn_left_full;
    @BindView(R.id.iv_turn_right)
    public ImageView iv_turn_right;
    @BindView(R.id.iv_turn_right_static)
    public ImageView iv_turn_right_full;
    /**
     * Comes from the permission request; when false, showControls and hideControls leave
     * rl_live_bar alone.
     */
    public boolean hasPermission;
    /**
     * Not read or written anywhere in this class.
     */
    public boolean needsReload;
    @BindView(R.id.layout_materials)
    public FrameLayout layout_materials;
    @BindView(R.id.layout_share_video)
    public FrameLayout layout_share_video;
    @BindView(R.id.layout_video_teacher)
    public FrameLayout layout_video_teacher;
    @BindView(R.id.ll_bottom_function)
    public LinearLayout ll_bottom_function;
    @BindView(R.id.ll_full_screen)
    public LinearLayout ll_full_screen;
    @BindView(R.id.ll_function_full_screen)
    public LinearLayout ll_function_full_screen;
    @BindView(R.id.ll_handel_tip)
    public LinearLayout ll_handel_tip;
    @BindView(R.id.ll_handel_up)
    public LinearLayout ll_handel_up;
    @BindView(R.id.mBtnSendMsg)
    public TextView mBtnSendMsg;
    @BindView(R.id.mFullScreen)
    public ImageView mFullScreen;
    @BindView(R.id.meeting_notice_view)
    public MeetingNoticeView meeting_notice_view;
    @BindView(R.id.rl_floatView)
    public RelativeLayout rl_floatView;
    @BindView(R.id.rl_live_bar)
    public RelativeLayout rl_live_bar;
    @BindView(R.id.rl_live_container)
    public RelativeLayout rl_live_container;
    @BindView(R.id.rl_live_root)
    public RelativeLayout rl_live_root;
    @BindView(R.id.rl_show_ppt)
    public RelativeLayout rl_show_ppt;
    @BindView(R.id.share_tv)
    public ImageView share_tv;
    @BindView(R.id.title_area)
    public RelativeLayout title_area;
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.tv_audio_menu)
    public TextView tv_audio_menu;
    @BindView(R.id.tv_audio_mute_full_screen)
    public TextView tv_audio_mute_full_screen;
    @BindView(R.id.tv_call_menu_count)
    public TextView tv_call_menu_count;
    @BindView(R.id.tv_cancel_handle)
    public TextView tv_cancel_handle;
    @BindView(R.id.tv_chat_menu)
    public TextView tv_chat_menu;
    @BindView(R.id.tv_file_menu)
    public TextView tv_file_menu;
    @BindView(R.id.tv_file_order)
    public TextView tv_file_order;
    @BindView(R.id.tv_hand_menu_count)
    public TextView tv_hand_menu_count;
    @BindView(R.id.tv_hand_up_full_screen)
    public TextView tv_hand_up_full_screen;
    @BindView(R.id.tv_more)
    public TextView tv_more;
    @BindView(R.id.tv_ppt_page_num)
    public TextView tv_ppt_page_num;
    @BindView(R.id.tv_question_all_count)
    public TextView tv_question_all_count;
    @BindView(R.id.tv_question_btn_full_screen)
    public TextView tv_question_btn_full_screen;
    @BindView(R.id.tv_show_doc_full_screen)
    public TextView tv_show_doc_full_screen;
    @BindView(R.id.tv_start_meet)
    public TextView tv_start_meet;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.viewpager_ppt_show)
    public NoScrollViewPager viewpager_ppt_show;
    @BindView(R.id.voice_change_left)
    public ParentVoiceJumpView voice_change_left;
    @BindView(R.id.voice_change_right)
    public ParentVoiceJumpView voice_change_right;
    /**
     * Shared by both request builders and both response parsers.
     */
    public Gson gson = new Gson();
    public boolean isFullScreen = false;
    /**
     * Despite the names, fullHeight is taken from the screen width and fullWidth from the screen
     * height, captured while in portrait, so in landscape they give the container's height and
     * width.
     */
    public int fullHeight = 0;
    public int fullWidth = 0;
    /**
     * Speaking state: -1 not requested, 0 hand raised, 1 on mic, 2 on mic but muted.
     */
    public int speakState = 2;
    /**
     * Height over width, 9/16, used to size the portrait player box.
     */
    public float aspectRatio = 0.5625F;
    /**
     * When false, showPageNum and hidePageNum skip the fade, so the PPT page counter never
     * animates.
     */
    public boolean pageNumVisible = false;
    public ActivityLifecycleHelper helper = new ActivityLifecycleHelper();
    public boolean hasPermissionLoaded = false;
    /**
     * Restored from saved state; when true, exitClassroom asks the host page to close on return.
     */
    public boolean needToList = false;
    /**
     * Set by updateFullScreenButtons for roles that get the document button, so showControls knows
     * whether to bring that button back.
     */
    public boolean docFullScreenVisible = false;
    /**
     * Single handler for the auto-hide countdown; scheduleHideControls clears every message on it
     * before posting, so at most one hide is pending.
     */
    public Handler hideHandler = new Handler();
    public int hideDelayMillis = 5000;
    /**
     * Tracks whether the overlay is showing; showControls only restarts the countdown when this is
     * already true.
     */
    public boolean controlsVisible = true;

    /**
     * Success path of the permission request: parses the body, then closes the loading dialog
     * whatever the parse result.
     */
    private void handlePermissionResponse(ConfirmRequest response) {
        parsePermissionResponse(response);
        dismissLoadingDialog();
    }

    /**
     * Network failure marks permission as not loaded and tells the notice view the load failed, so
     * it won't act on a stale hasPermission.
     */
    private void handlePermissionError(VolleyError error) {
        hasPermissionLoaded = false;
        meeting_notice_view.setHasPermissionSuccess(false);
        dismissLoadingDialog();
    }

    /**
     * Posted from adjustVoiceHeight so the volume reset runs after the new height has been
     * applied.
     */
    private void resetLeftVoiceVolume() {
        voice_change_left.setVolume(1);
    }

    private void resetRightVoiceVolume() {
        voice_change_right.setVolume(1);
    }

    /**
     * Runs when the auto-hide countdown expires; the popup is closed first so it does not stay
     * floating over hidden controls.
     */
    private void dismissPopupAndHideControls() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        hideControls();
    }

    private void showFloatView() {
        layoutFloatView(true);
    }

    private void hideFloatView() {
        layoutFloatView(false);
    }

    /**
     * Shows a hint toast, then waits 1.5 seconds before asking for the microphone so the toast can
     * be read. The runtime request only happens on API 23 and up; below that nothing is asked. On
     * denial a confirm dialog is tracked, and if the user chose never to ask again the system
     * settings page is opened. On grant the subclass's refreshAfterPermission runs.
     */
    public void requestRecordPermission() {
        ToastHelper.showShortToast(mActivity, "该功能需要您授予麦克风权限，请授权后再操作");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    com.yanzhenjie.permission.AndPermission.with(mActivity).runtime().permission("android.permission.RECORD_AUDIO").onDenied(list -> {
                        trackDialog(AppUtils.buildConfirmDialog(mActivity));
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(mActivity, list)) {
                            com.yanzhenjie.permission.AndPermission.with(mActivity).runtime().setting().start(0);
                        }
                    }).onGranted(list -> refreshAfterPermission()).start();
                }
            }
        }, 1500L);
    }

    /**
     * A View can only have one parent, so it must be detached this way before being added
     * elsewhere; views with no parent are left as they are.
     */
    public void removeFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    @Override
    public void onChatMsg(ChannelMsg.ChatMsg chatMsg) {
        handleChatMessage(chatMsg);
    }

    /**
     * Consumes the pending timepoint once: with pendingTimepoint 90, the event carries 90000 and
     * the field resets to 0, so the next event goes out without a timepoint. A value of 0 or less
     * is never attached.
     */
    public void logUserEvent(UserEventInfo info) {
        long timepoint = this.pendingTimepoint;
        if (timepoint > 0L) {
            info.timepoint = timepoint * 1000L;
            this.pendingTimepoint = 0L;
        }
        AppUtils2.sendUserEvent(mActivity, info);
    }

    /**
     * Flips between portrait and landscape from the requested orientation; any orientation other
     * than the two portrait values counts as full screen and goes back to portrait. Entering full
     * screen logs a user event, sizes the container to the whole screen, swaps portrait controls
     * for the full-screen bar and places the float view after 500 ms. Leaving it restores the 16:9
     * box and the portrait controls. Both ways reset the PPT layout, re-trim the title and send a
     * page-action log.
     */
    public void toggleFullScreen() {
        //获取当前屏幕方向
        int originOritention = getActivity().getRequestedOrientation();
        //如果是竖屏
        if (originOritention == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || originOritention == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Set before the layout work because updateTitle and updateFullScreenButtons below
            // read it.
            isFullScreen = true;
            UserEventInfo info = new UserEventInfo();
            info.dataId = activityId;
            info.dataState = 5;
            info.event = "P2C7";
            AppUtils2.sendUserEvent(mActivity, info);
            originOritention = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            isFullScreen = false;
            originOritention = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        getActivity().setRequestedOrientation(originOritention);
        if (isFullScreen) {
            // fullHeight is the portrait screen width, which becomes the landscape height, so the
            // container fills the rotated screen.
            ViewGroup.LayoutParams layoutParams = rl_live_container.getLayoutParams();
            layoutParams.height = fullHeight;
            layoutParams.width = fullWidth;
            rl_live_container.setLayoutParams(layoutParams);
            mFullScreen.setImageResource(R.mipmap.ic_full_screen_2);
            chat_bottom.setVisibility(View.GONE);
            share_tv.setVisibility(View.GONE);
            tv_start_meet.setVisibility(View.GONE);
            ll_function_full_screen.setVisibility(View.VISIBLE);
            // Only the host gets the page-turn arrows, so for other users the arrow visibility is
            // left unchanged.
            if (isHost()) {
                iv_turn_left_full.setVisibility(View.VISIBLE);
                iv_turn_right_full.setVisibility(View.VISIBLE);
                iv_turn_left.setVisibility(View.GONE);
                iv_turn_right.setVisibility(View.GONE);
            }
            updateFullScreenButtons();
            // Delayed so the float view is placed using screen metrics taken after the rotation
            // has taken effect.
            new Handler().postDelayed(() -> showFloatView(), 500L);
        } else {
            ViewGroup.LayoutParams layoutParams = rl_live_container.getLayoutParams();
            // With a portrait screen width of 1080, the box becomes 1080 wide and (int)(1080 ×
            // 0.5625) = 607 high.
            layoutParams.height = (int) (fullHeight * aspectRatio);
            layoutParams.width = fullHeight;
            rl_live_container.setLayoutParams(layoutParams);
            mFullScreen.setImageResource(R.mipmap.ic_full_screen);
            // The chat bar only comes back while the course is running (courseState 1); otherwise
            // it stays as it was.
            if (room.courseState == 1) {
                chat_bottom.setVisibility(View.VISIBLE);
            }
            if (isHost()) {
                iv_turn_left_full.setVisibility(View.GONE);
                iv_turn_right_full.setVisibility(View.GONE);
                iv_turn_left.setVisibility(View.VISIBLE);
                iv_turn_right.setVisibility(View.VISIBLE);
            }
            share_tv.setVisibility(View.VISIBLE);
            updateStartMeetButton();
            ll_function_full_screen.setVisibility(View.GONE);
            new Handler().postDelayed(() -> hideFloatView(), 500L);
        }
        resetShowPptLayout();
        updateTitle();

        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H207";
        pageActionLogInfo.curPageNo = "H207";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.resourceId = activityId + "_8";
        pageActionLogInfo.compCode = "fullScreenComp";
        pageActionLogInfo.clickElementStr = "self";
        AppUtils2.sendPageActionLog(mActivity, pageActionLogInfo);
    }

    /**
     * Walks the analyst list and compares each entry's code with the logged-in user's ID, stopping
     * at the first match; it returns nothing and sets no field.
     */
    public final void checkAnalystIdentity() {
        for (int i = 0; i < meetingInfo.getAnalyst().size(); i++) {
            if (AppUtils2.userInfo.getUserID() == meetingInfo.getAnalyst().get(i).getCode()) {
                return;
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(getLayoutResId());
        ButterKnife.bind(this, mContentView);
    }

    /**
     * Trims long room names so the title bar fits: 20 characters in full screen, 12 otherwise. A
     * 15-character name shows in full when landscape but as its first 12 characters plus "..." in
     * portrait.
     */
    public void updateTitle() {
        String name = getRoomName();
        if (isFullScreen) {
            if (name.length() > 20) {
                title_tv.setText(name.substring(0, 20) + "...");
            } else {
                title_tv.setText(name);
            }
        } else {
            if (name.length() > 12) {
                title_tv.setText(name.substring(0, 12) + "...");
            } else {
                title_tv.setText(name);
            }
        }
    }

    public void showPageNum() {
        if (pageNumVisible) {
            AnimUtil.animateAlpha(tv_ppt_page_num, 0f, 1f, 300);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE so the arrows keep their layout space while hidden.
     */
    public void updateTurnButtons() {
        if (isFullScreen) {
            iv_turn_left_full.setVisibility(View.VISIBLE);
            iv_turn_right_full.setVisibility(View.VISIBLE);
            iv_turn_left.setVisibility(View.INVISIBLE);
            iv_turn_right.setVisibility(View.INVISIBLE);
        } else {
            iv_turn_left_full.setVisibility(View.INVISIBLE);
            iv_turn_right_full.setVisibility(View.INVISIBLE);
            iv_turn_left.setVisibility(View.VISIBLE);
            iv_turn_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the overlay is already shown, only the countdown is restarted. Otherwise the title bar,
     * the live bar (only with permission) and the document button (only for roles that have it)
     * come back, and a new 5-second hide is scheduled.
     */
    public void showControls() {
        if (controlsVisible) {
            scheduleHideControls();
            return;
        }
        title_area.setVisibility(View.VISIBLE);
        if (hasPermission) {
            rl_live_bar.setVisibility(View.VISIBLE);
        }
        if (docFullScreenVisible) {
            tv_show_doc_full_screen.setVisibility(View.VISIBLE);
        }
        showPageNum();
        controlsVisible = true;
        scheduleHideControls();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_my_activity_activity_id")) {
                long id = activityId = savedInstanceState.getLong("key_my_activity_activity_id");
                SpUtils.putLong2(mActivity, "current_activity_id", id);
            }
            if (savedInstanceState.containsKey("Key_Need_To_List")) {
                needToList = savedInstanceState.getBoolean("Key_Need_To_List");
            }
        }
    }

    /**
     * Picks which full-screen buttons each role gets. Roles 1 and 7 get mute, document, hand-up
     * and question; role 2 gets mute and document only; role 6 gets question, plus mute only while
     * on mic (speakState 1 or 2). Any other role leaves every button as it was. Does nothing until
     * currentUser is known.
     */
    public final void updateFullScreenButtons() {
        if (currentUser == null) {
            return;
        }

        switch (currentUser.role) {
            case 7:
            case 1:
                tv_audio_mute_full_screen.setVisibility(View.VISIBLE);
                tv_show_doc_full_screen.setVisibility(View.VISIBLE);
                tv_hand_up_full_screen.setVisibility(View.VISIBLE);
                tv_question_btn_full_screen.setVisibility(View.VISIBLE);
                docFullScreenVisible = true;
                break;
            case 2:
                tv_audio_mute_full_screen.setVisibility(View.VISIBLE);
                tv_show_doc_full_screen.setVisibility(View.VISIBLE);
                tv_hand_up_full_screen.setVisibility(View.GONE);
                tv_question_btn_full_screen.setVisibility(View.GONE);
                docFullScreenVisible = true;
                break;
            case 6:
                if (speakState == 1 || speakState == 2) {
                    tv_audio_mute_full_screen.setVisibility(View.VISIBLE);
                } else {
                    tv_audio_mute_full_screen.setVisibility(View.GONE);
                }
                tv_show_doc_full_screen.setVisibility(View.GONE);
                tv_hand_up_full_screen.setVisibility(View.GONE);
                tv_question_btn_full_screen.setVisibility(View.VISIBLE);
                docFullScreenVisible = false;
                break;
        }
    }

    /**
     * Pins the 115×65dp float view to the top-right. In full screen it sits 105dp above the
     * bottom, measured as screen height minus status bar. On a 1920px screen with a 60px status
     * bar and 105dp = 315px, topMargin is 1545. Otherwise it sits 40dp below the live bar's bottom
     * edge.
     */
    public void layoutFloatView(boolean isFullScreen) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_floatView.getLayoutParams();
        layoutParams.width = DpUtils.dpToPx(115.0F);
        layoutParams.height = DpUtils.dpToPx(65.0F);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.topMargin = isFullScreen ? DensityUtils.getScreenHeight(mActivity) - DensityUtils.getStatusBarHeight(mActivity) - DpUtils.dpToPx(105.0F) : rl_live_bar.getBottom() + DensityUtils.dp2px(mActivity, 40.0F);
        rl_floatView.setLayoutParams(layoutParams);
        // The view is only registered as draggable when it is showing, so a hidden float view
        // cannot be dragged.
        if (rl_floatView.getVisibility() == View.VISIBLE) {
            fV_container.setmDragView(rl_floatView);
        }
    }

    /**
     * Syncs the mic controls with speakState. Role 6 is read from meetingInfo here, not from
     * currentUser: -1 shows the raise-hand button, 0 shows the cancel-raise bar, 1 shows the
     * speaking icon with voice meters and enables audio, 2 shows the muted icon without meters.
     * Each state also sets the engine client role, 2 for -1 and 0 and 1 for on-mic states. Other
     * roles only get their mute icons updated.
     */
    public void updateHandUpUi() {
        if (meetingInfo != null && meetingInfo.getRole() == 6) {
            if (speakState == -1) {
                bt_send_handel.setVisibility(View.VISIBLE);
                ll_handel_up.setVisibility(View.GONE);
                iv_speek.setVisibility(View.GONE);
                AgoraEngineManager.getInstance().setClientRole(2);
                hideHandTip();
            } else if (speakState == 0) {
                bt_send_handel.setVisibility(View.GONE);
                ll_handel_up.setVisibility(View.VISIBLE);
                voice_change_left.setVisibility(View.GONE);
                voice_change_right.setVisibility(View.GONE);

                iv_speek.setVisibility(View.GONE);
                // The cancel button gets a wider left margin, 14dp, while the hand is raised than
                // on mic, where it is 10dp.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_cancel_handle.getLayoutParams();
                layoutParams.leftMargin = DpUtils.dpToPx(14.0F);
                tv_cancel_handle.setLayoutParams(layoutParams);
                tv_cancel_handle.setText("取消举手");
                AgoraEngineManager.getInstance().setClientRole(2);
            } else if (speakState == 1) {
                bt_send_handel.setVisibility(View.GONE);
                ll_handel_up.setVisibility(View.VISIBLE);
                voice_change_left.setVisibility(View.VISIBLE);
                voice_change_right.setVisibility(View.VISIBLE);
                iv_speek.setVisibility(View.GONE);

                iv_speek.setVisibility(View.VISIBLE);
                iv_speek.setImageResource(R.mipmap.ic_iv_speek_2);
                AgoraEngineManager.getInstance().setClientRole(1);
                AgoraEngineManager.getInstance().enableAudio();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_cancel_handle.getLayoutParams();
                layoutParams.leftMargin = DpUtils.dpToPx(10.0F);
                tv_cancel_handle.setLayoutParams(layoutParams);
                tv_cancel_handle.setText("取消连麦");
                adjustVoiceHeight();
            } else if (speakState == 2) {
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

            // Only states 1 and 2 change the full-screen mute button; for -1 and 0 it keeps its
            // previous icon and label.
            if (speakState == 1) {
                Drawable drawable = mResources.getDrawable(R.mipmap.ic_iv_local_audio);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_audio_mute_full_screen.setCompoundDrawables(null, drawable, null, null);
                tv_audio_mute_full_screen.setText("静音");
            } else if (speakState == 2) {
                Drawable drawable = mResources.getDrawable(R.mipmap.ic_iv_local_audio_2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_audio_mute_full_screen.setCompoundDrawables(null, drawable, null, null);
                tv_audio_mute_full_screen.setText("解除静音");
            }
        } else {
            if (speakState == 1) {
                Drawable drawable = mResources.getDrawable(R.mipmap.ic_iv_audio_mute);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_audio_menu.setCompoundDrawables(null, drawable, null, null);
            } else if (speakState == 2) {
                Drawable drawable = mResources.getDrawable(R.mipmap.ic_iv_audio_mute_2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_audio_menu.setCompoundDrawables(null, drawable, null, null);
            }

            if (speakState == 1) {
                Drawable drawable = mResources.getDrawable(R.mipmap.ic_iv_local_audio);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_audio_mute_full_screen.setCompoundDrawables(null, drawable, null, null);
                tv_audio_mute_full_screen.setText("静音");
            } else if (speakState == 2) {
                Drawable drawable = mResources.getDrawable(R.mipmap.ic_iv_local_audio_2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_audio_mute_full_screen.setCompoundDrawables(null, drawable, null, null);
                tv_audio_mute_full_screen.setText("解除静音");
            }
        }
    }

    public boolean hasRecordPermission() {
        boolean result = false;
        if (com.yanzhenjie.permission.AndPermission.hasPermissions(mActivity, "android.permission.RECORD_AUDIO")) {
            result = true;
        }
        return result;
    }

    /**
     * Replaces the PPT container's params with match-parent ones, so it fills its parent again
     * after a size change.
     */
    public void resetShowPptLayout() {
        rl_show_ppt.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Handles leaving the classroom. If the page was opened from a list, the host fragment is told
     * to close on return. Accounts of type 3 see the audit dialog at most once per 14 days;
     * otherwise, and for all other accounts, the main tab is reset.
     */
    public final void exitClassroom() {
        long currentTime = System.currentTimeMillis();
        long lastShowAlertDate = SpUtils.getLong(mActivity, "meet_detail_show_alert_date");
        if (needToList) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_close_page", true);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        }

        if (AppUtils2.userInfo.accountType == 3) {
            // the audit dialog is shown at most once every 14 days
            if (lastShowAlertDate == 0 || currentTime - lastShowAlertDate >= (14 * 24 * 60 * 60 * 1000L)) {
                showAuditDialog();
                SpUtils.putLong2(mActivity, "meet_detail_show_alert_date", System.currentTimeMillis());
            } else {
                resetMainTab();
            }
        } else {
            resetMainTab();
        }
    }

    /**
     * Hosts with role 1 or 7 see the end-meeting button only while the course is running
     * (courseState 1). That state also shows the materials layout and hides the notice view. Every
     * other role has the button hidden, and nothing happens while room or currentUser is null.
     */
    public void updateStartMeetButton() {
        if (room == null || currentUser == null) {
            return;
        }
        switch (currentUser.role) {
            case 1:
            case 7:
                tv_start_meet.setVisibility(View.VISIBLE);
                if (room.courseState == 1) {
                    tv_start_meet.setText("结束会议");
                    layout_materials.setVisibility(View.VISIBLE);
                    meeting_notice_view.setVisibility(View.GONE);
                } else {
                    tv_start_meet.setVisibility(View.GONE);
                }
                break;
            default:
                tv_start_meet.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPageChanged(int uid) {
        isSharing = false;
        if (shareView == null) {
            shareView = AgoraEngineManager.getInstance().createRendererView(mActivity);
        }
        Object obj = shareView.getTag();
        if (obj instanceof Integer && ((Integer) obj).intValue() == uid) {
            layout_share_video.setVisibility(View.GONE);
            removeFromParent(shareView);
            shareView = null;
        }
    }

    //获取会议详情
    public void requestActivityDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("activityId", activityId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(map));
        this.requestData("/activity/getAppActivityDetail.do", params, null, response ->
                        parseMeetingDetail(response),
                error -> {
                    Toast.makeText(mActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Same request shape as the detail call; the result decides hasPermission, which gates the
     * live bar.
     */
    public void requestActivityPermission() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("activityId", activityId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(map));
        this.requestData("/activity/getAppActivityPermission.do", params, null, response -> handlePermissionResponse(response), error -> handlePermissionError(error));
    }

    public final User getUserInfo() {
        return getCurrentUser();
    }

    /**
     * Parses the room ID as a double and truncates it to a whole number, so "12345.0" becomes
     * "12345".
     */
    public final String getRoomIdString() {
        return String.valueOf(new Double(Double.parseDouble(room.roomId)).longValue());
    }

    public final String getRoomName() {
        return room.roomName;
    }

    public final User getCurrentUser() {
        return currentUser;
    }

    public void hidePageNum() {
        if (pageNumVisible) {
            AnimUtil.animateAlpha(tv_ppt_page_num, 1f, 0f, 300);
        }
    }

    public void hideTurnButtons() {
        iv_turn_left_full.setVisibility(View.INVISIBLE);
        iv_turn_right_full.setVisibility(View.INVISIBLE);
        iv_turn_left.setVisibility(View.INVISIBLE);
        iv_turn_right.setVisibility(View.INVISIBLE);
    }

    /**
     * INVISIBLE keeps the tip's layout space so the row around it does not shift.
     */
    public void hideHandTip() {
        ll_handel_tip.setVisibility(View.INVISIBLE);
    }

    /**
     * Input mode is set to ADJUST_NOTHING before the base setup so the keyboard doesn't resize the
     * player; releaseOnDestroy switches it back to ADJUST_PAN.
     */
    @Override
    public void initAfterCreate() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.initAfterCreate();

        // Read while still in portrait, which is why the screen width goes into fullHeight; see
        // the field note.
        fullHeight = DensityUtils.getScreenWidth(mActivity);
        fullWidth = DensityUtils.getScreenHeight(mActivity);

        ApiConfig.init(AppUtils2.applicationContext);
        iv_refresh_live.setVisibility(View.GONE);
        // The detail request goes out before initData, but its response arrives later, so initData
        // must not rely on meetingInfo.
        requestActivityDetail();
        initData();

        requestActivityPermission();
        initChatInput();

        rl_live_bar.post(new Runnable() {
            @Override
            public void run() {
                spareHeight = DensityUtils.dp2px(mActivity, 40.0F);
            }
        });

        new AlertDialog.Builder(mActivity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                toggleFullScreen();
            } else {
                exitClassroom();
            }
            return true;
        }
        return false;
    }

    /**
     * Closes any popup and hides the title, the document button and, with permission, the live
     * bar; it does not cancel a pending countdown, which finding the overlay hidden simply
     * repeats.
     */
    public void hideControls() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        title_area.setVisibility(View.GONE);
        tv_show_doc_full_screen.setVisibility(View.GONE);
        if (hasPermission) {
            rl_live_bar.setVisibility(View.GONE);
        }
        hidePageNum();
        controlsVisible = false;
    }

    @Override
    public void releaseOnDestroy() {
        if (classContext != null) {
            classContext.setListener(null);
            classContext.release();
        }
        hideSoftInput();
        // A hide countdown still pending would run on the released views.
        hideHandler.removeCallbacksAndMessages(null);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.releaseOnDestroy();
    }

    /**
     * Sends the same text through both the engine manager and the channel helper.
     */
    public void sendChatText(String inputMsg) {
        AgoraEngineManager.getInstance().sendMessage(MeixApplication.appContext, inputMsg);
        ChannelHelper.getInstance().sendMessage(MeixApplication.appContext, inputMsg);
    }

    /**
     * Builds and joins the channel once; later calls do nothing while classContext is set. Needs
     * room and currentUser first, because the room ID string and user are passed to the factory.
     */
    public final void initClassContext() {
        if (classContext == null) {
            ClassContextFactory factory = new ClassContextFactory(mActivity);
            classContext = factory.createClassContext(getClassType(), getRoomIdString(), getUserInfo());
            classContext.setListener(this);
            classContext.enterChannel();
        }
    }

    @OnClick({R.id.back_tv})
    public void clickBack(View view) {
        if (isFullScreen) {
            toggleFullScreen();
        } else {
            exitClassroom();
        }
        hideSoftInput();
    }

    @OnClick({R.id.chat_container})
    public void clickChatContainer() {
        KeyboardUtil.hideKeyboard(mActivity);
    }

    @OnClick({R.id.tv_show_doc_full_screen})
    public void clickFullScreen(View view) {
        toggleFullScreen();
    }

    @OnClick({R.id.iv_speek})
    public void clickIvSpeek(View view) {
        if (speakState == 1) {
            requestSpeak(true, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    speakState = 2;
                    updateHandUpUi();
                }

                @Override
                public void onError(Throwable t) {

                }
            });
        } else if (speakState == 2) {
            requestSpeak(false, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    speakState = 1;
                    updateHandUpUi();
                }

                @Override
                public void onError(Throwable t) {

                }
            });
        }
    }

    @OnClick({R.id.rl_live_container})
    public void clickRLiveContainer(View view) {
        onLiveAreaTapped();
        if (title_area.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    public void initChatInput() {
        // Focuses the input at setup and, on first tap, records that the keyboard is open in the
        // inherited keyboardShown flag.
        chatMsgContent.requestFocus();
        chatMsgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!keyboardShown) {
                    keyboardShown = true;
                }
            }
        });
    }

    /**
     * Decodes the jump image only to read its pixel height, then gives both voice meters that
     * height. The volume reset is posted so it runs after the new size is laid out.
     */
    public final void adjustVoiceHeight() {
        Bitmap bitmap = BitmapFactory.decodeResource(mResources, R.mipmap.ic_parent_jump);
        ViewGroup.LayoutParams leftParams = voice_change_left.getLayoutParams();
        leftParams.height = bitmap.getHeight();
        voice_change_left.setLayoutParams(leftParams);
        voice_change_left.post(new Runnable() {
            @Override
            public void run() {
                resetLeftVoiceVolume();
            }
        });
        ViewGroup.LayoutParams rightParams = voice_change_right.getLayoutParams();
        rightParams.height = bitmap.getHeight();
        voice_change_right.setLayoutParams(rightParams);
        voice_change_right.post(new Runnable() {
            @Override
            public void run() {
                resetRightVoiceVolume();
            }
        });
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageView("H207");
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        if (fullHeight == 0 || fullWidth == 0) {
            fullHeight = DensityUtils.getScreenWidth(mActivity);
            fullWidth = DensityUtils.getScreenHeight(mActivity);
        }
    }

    /**
     * Only an isHost value of exactly 1 counts; a null currentUser is not host.
     */
    public boolean isHost() {
        return currentUser != null && currentUser.isHost == 1;
    }

    @OnClick({R.id.iv_hide_float_view})
    public void onCloseTipClick(View view) {
        hideHandTip();
    }

    @Override
    public void onPlayerStateChanged2(int uid) {
        isSharing = true;
        if (shareView == null) {
            shareView = AgoraEngineManager.getInstance().createRendererView(mActivity);
        }
        layout_share_video.setVisibility(View.VISIBLE);
        removeFromParent(shareView);
        shareView.setTag(Integer.valueOf(uid));
        layout_share_video.addView(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_materials.bringToFront();
        AgoraEngineManager.getInstance().setupRemoteVideo(shareView, 2, uid);
    }

    /**
     * No-op when the class context is not built, and then the callback is never called.
     */
    public final void requestSpeak(boolean mute, ResultCallback<Void> callback) {
        if (classContext != null) {
            classContext.setAudioMuted(mute, callback);
        }
    }

    /**
     * Treats a permission value of 1 as granted and anything else as denied. A server error clears
     * the loaded flag. A parse exception shows a toast and keeps whatever loaded value was set
     * before. In every case the notice view is then told whether loading succeeded.
     */
    public final void parsePermissionResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                boolean permission;
                if (jsonObject.get(AppUtils2.resultKey).getAsJsonObject().get("permission").getAsInt() == 1) {
                    permission = true;
                } else {
                    permission = false;
                }
                hasPermission = permission;
                hasPermissionLoaded = true;
                meeting_notice_view.setHasPermission(permission);
            } else {
                hasPermissionLoaded = false;
                AppUtils2.showServerError(jsonObject, "网络错误，请稍后重试！", getResources().getString(R.string.common_log_error_8), 0);
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(getResources().getString(R.string.common_log_error_8) + e.getMessage(), e, true);
        }
        meeting_notice_view.setHasPermissionSuccess(hasPermissionLoaded);
    }

    /**
     * Stores the meeting info and its end status, starts an async cover load into mCoverBitmap,
     * logs a page view for end states 2, 3 and 4, then hands off to the subclass's
     * updateTurnButtonsAndInit. Server errors and parse failures show an error instead and skip
     * the hand-off.
     */
    public final void parseMeetingDetail(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // mMeetingStatus and meetingInfo are set together, so after a successful parse
                // both describe the same response.
                mMeetingStatus = (meetingInfo = JsonUtils.fromJson(JsonUtils.toJsonString(jsonObject.get(AppUtils2.resultKey).getAsJsonObject()), AgoraMeetingInfo.class))
                        .getIsEnd();
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(mActivity).asBitmap().load(meetingInfo.getResourceUrl()).placeholder(R.drawable.live_display_default)).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        mCoverBitmap = resource;
                    }
                });
                if (meetingInfo != null) {
                    switch (meetingInfo.getIsEnd()) {
                        case 2:
                            AppUtils2.logPageView("H50");
                            break;
                        case 3:
                            AppUtils2.logPageView("H51");
                            break;
                        case 4:
                            AppUtils2.logPageView("H52");
                            break;
                    }
                    checkAnalystIdentity();
                    meetingInfo.getGiftType();
                    updateTurnButtonsAndInit();
                }
            } else {
                AppUtils2.showServerError(jsonObject, "网络错误，请稍后重试！", getResources().getString(R.string.common_log_error_8), 0);
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(getResources().getString(R.string.common_log_error_8) + e.getMessage(), e, true);
        }
    }

    /**
     * Clearing first means repeated taps keep pushing the hide back: with a 5000 ms delay, a tap
     * at 3 seconds moves the hide to 8 seconds.
     */
    public void scheduleHideControls() {
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(() -> dismissPopupAndHideControls(), hideDelayMillis);
    }

    /**
     * Called from parseMeetingDetail once meetingInfo has been filled.
     */
    public abstract void updateTurnButtonsAndInit();

    public abstract void initData();

    /**
     * Hook reached through onChatMsg; empty here, so chat messages are dropped unless a subclass
     * overrides it.
     */
    public void handleChatMessage(ChannelMsg.ChatMsg chatMsg) {

    }

    public abstract int getClassType();

    public abstract int getLayoutResId();

    @Override
    public void onMuteChanged(boolean mute) {

    }

    @Override
    public void onSizeChanged(int videoWidth, int videoHeight) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Called at the start of every tap on the live container, before controls are toggled.
     */
    public void onLiveAreaTapped() {

    }

    @Override
    public void onUserChanged(User user) {

    }

    /**
     * Runs when the microphone permission is granted through requestRecordPermission.
     */
    public abstract void refreshAfterPermission();
}
