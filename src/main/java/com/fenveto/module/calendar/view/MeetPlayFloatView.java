/*
 * Shows a meeting in a floating mini-view, either live over the RTC and messaging channels or as a
 * recorded replay played through a bound replay service. bindMeeting or bindReplay store the
 * meeting, room and local user and call refreshMeeting, which lays out the view and parses
 * roomIdNum; for meetings whose isEnd is 4 it also picks the host and logs into the message
 * channel. After login a class presenter is created, and it reports back through the
 * ClassroomListener and CoVideoView methods here, which update teacherUser, screenShareActive,
 * handUpStatus and remote audio mutes. refreshLayout then chooses what is visible from
 * room.courseState: 1 is handled as live, 3 as replay, and the teacher and co-video callbacks only
 * mute remote audio for 0 and 2. release tears down the presenter, the replay service, the player
 * and both channel sessions.
 */
package com.fenveto.module.calendar.view;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.entity.AgoraMeetingInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.calendar.KeepAppLifeService;
import com.fenveto.module.calendar.MeixReplayService;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.calendar.live.classroom.MeetControlFrag;
import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;
import com.fenveto.module.calendar.live.classroom.strategy.context.ClassContextFactory;
import com.fenveto.module.calendar.live.classroom.widget.RtcVideoView;
import com.fenveto.module.calendar.live.service.bean.request.UserInoutReq;
import com.fenveto.module.main.WYResearchActivity;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;

import app.media.BasicAuthUtils;
import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.core.base.net.ResultCallback;
import app.ui.AnimUtil;
import app.ui.ToastHelper;
import app.parser.AppUtils2;
import app.data.common.SpUtils;
import app.live.api.LiveApi;
import app.classroom.channel.ui.ClassPresenter;
import app.classroom.channel.ui.ClassroomListener;
import app.classroom.channel.ui.CoVideoPresenter;
import app.voice.engine.AgoraEngineManager;
import app.voice.engine.ChannelHelper;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both listener interfaces so a single class presenter can feed room, teacher,
 * screen-share, co-video and user-state events into this view; several of those callbacks are left
 * empty.
 */
public class MeetPlayFloatView extends LinearLayout implements ClassroomListener, CoVideoPresenter.CoVideoView {

    @BindView(R.id.iv_close_float)
    public ImageView iv_close_float;
    @BindView(R.id.iv_full_screen)
    public ImageView iv_full_screen;
    @BindView(R.id.iv_play_pause)
    public ImageView iv_play_pause;
    @BindView(R.id.layout_share_video)
    public FrameLayout layout_share_video;
    @BindView(R.id.layout_video_teacher)
    public FrameLayout layout_video_teacher;
    @BindView(R.id.rl_action_bar)
    public RelativeLayout rl_action_bar;
    @BindView(R.id.rl_other_container)
    public RelativeLayout rl_other_container;
    @BindView(R.id.rl_video)
    public RelativeLayout rl_video;

    /**
     * Most callbacks read this directly, so bindMeeting or bindReplay has to run before any
     * presenter event or click arrives.
     */
    public Room room;
    public User localUser;
    /**
     * Replaced as a whole by showCoVideoUsers while the class is live.
     */
    public List<User> remoteUsers;
    /**
     * Comes from the replay binder; it stays null until the service connects and is set back to
     * null by release, or by initReplayPlayer when no service is bound.
     */
    public ExoPlayer player;

    public ClassPresenter classPresenter;
    /**
     * Set only in onServiceConnected; onPlayPause does nothing while it is null.
     */
    public MeixReplayService.ReplayBinder replayBinder;

    /**
     * Set to true by onPlayerStateChanged2 and to false by onPageChanged; while it is true,
     * refreshLayout shows the share container instead of the teacher video.
     */
    public boolean screenShareActive;

    public Context context;

    public LiveApi liveApi;

    /**
     * Makes the teardown in onBlackMsg run only once; resetMask clears it.
     */
    public boolean kicked = false;
    /**
     * Set as soon as bindService is requested, not when the connection arrives, so
     * initReplayPlayer never issues a second bind while the first is pending.
     */
    public boolean serviceBound = false;
    /**
     * A touch re-shows the bar only while this is false; hideActionBar sets it to false at the end
     * of its slide animation.
     */
    public boolean actionBarShown = true;
    // 1: playing, 2: paused, 3: stopped
    public int playStatus = 3;

    /**
     * Replay position handed in by bindReplay; it is seeked to on service connect and used by
     * clickFullScreen when no player exists yet.
     */
    public long playDuration;
    // -1 / 0: audience, 1: broadcaster, 2: broadcaster with audio off
    public int handUpStatus = -1;
    /**
     * Host user chosen by selectHostAndLogin, onHostMsg or showTeacher; refreshLayout shows the
     * teacher video only when this is non-null and has video enabled.
     */
    public User teacherUser;

    @BindView(R.id.tv_mask_tip)
    public TextView tv_mask_tip;
    @BindView(R.id.video_mask)
    public View video_mask;
    @BindView(R.id.video_view_reply)
    public PlayerView video_view_reply;
    /**
     * showActionBar(false) sets this to false, so after showMask a touch no longer brings the bar
     * back; resetMask sets it to true again.
     */
    public boolean actionBarEnabled = true;
    /**
     * Local uid, matched against kick messages and sent in reports; a value of 0 makes
     * reportUserInout return early.
     */
    public int userId;
    /**
     * Created lazily and reused; its tag holds the screen uid it renders, and onPageChanged
     * compares that tag.
     */
    public SurfaceView shareSurfaceView;
    public RtcVideoView teacherVideoView;
    public AgoraMeetingInfo meetingInfo;
    @BindView(R.id.iv_resource_url)
    public ImageView iv_resource_url;
    /**
     * Maps player state to playStatus: 1 only when playWhenReady is set and the state is READY,
     * otherwise 2. For example, buffering with playWhenReady true still yields 2.
     */
    public Player.DefaultEventListener playerListener = new Player.DefaultEventListener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            iv_play_pause.setVisibility(VISIBLE);
            if (playWhenReady && playbackState == Player.STATE_READY) {
                iv_play_pause.setImageResource(R.mipmap.ic_iv_play_pause);
                playStatus = 1;
            } else {
                iv_play_pause.setImageResource(R.mipmap.ic_iv_play_pause_2);
                playStatus = 2;
            }
            // Checked after the if/else so that an ended stream overrides the 2 already set by the
            // else branch.
            if (playbackState == Player.STATE_ENDED) {
                playStatus = 3;
            }
        }
    };
    /**
     * Binding is asynchronous, so playback setup happens here rather than in startReplayService;
     * onServiceDisconnected does nothing and leaves serviceBound true.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            replayBinder = (MeixReplayService.ReplayBinder) service;
            // The url is played first and then seeked to playDuration, which resumes from the
            // handed-over position; a saved paused state (2) is restored by pausing straight
            // afterwards.
            replayBinder.play(room.replayUrl);
            player = replayBinder.getPlayer();
            player.seekTo(playDuration);
            if (playStatus == 2) {
                replayBinder.pause();
            }
            video_view_reply.setPlayer(player);
            addPlayerListener();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public int roomIdNum;

    /**
     * All three constructors end in init, so the bound views, the teacher video view and liveApi
     * exist right after construction.
     */
    public MeetPlayFloatView(Context context) {
        super(context);
        init(context);
    }

    public MeetPlayFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeetPlayFloatView(Context context, AttributeSet attrs, int res) {
        super(context, attrs, res);
        init(context);
    }

    /**
     * Slides the bar up by its measured height over 500 ms. actionBarShown flips only when the
     * animation ends, so a touch during the slide does not start a second show.
     */
    private void hideActionBar() {
        AnimUtil.slideVertical(rl_action_bar, 0, -rl_action_bar.getMeasuredHeight(), 500, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                actionBarShown = false;
                iv_play_pause.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * meetingInfo must already be set; the image shows the placeholder until the url loads.
     */
    private void loadResourceUrl() {
        Glide.with(context).load(meetingInfo.getResourceUrl()).placeholder(R.drawable.live_display_default).into(iv_resource_url);
    }

    /**
     * Puts the meeting id and list flag on the current fragment through setSavedArgs before
     * replacing it, the same hand-off that clickFullScreen uses.
     */
    private void openMeetControl() {
        Bundle bundle = new Bundle();
        bundle.putLong("key_my_activity_activity_id", meetingInfo.getId());
        bundle.putBoolean("Key_Need_To_List", true);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new MeetControlFrag());
    }

    /**
     * The teacher and share surfaces overlap, and SurfaceView Z order, not view order, decides
     * which one draws on top: type 0 raises the teacher surface, and any other value raises the
     * share surface.
     */
    private void setUpSurfaceZ(int type) {
        if (type == 0) {
            if (teacherVideoView != null && teacherVideoView.getSurfaceView() != null) {
                teacherVideoView.getSurfaceView().setZOrderOnTop(true);
                teacherVideoView.getSurfaceView().setZOrderMediaOverlay(true);
            }
            if (shareSurfaceView != null) {
                shareSurfaceView.setZOrderOnTop(false);
                shareSurfaceView.setZOrderMediaOverlay(false);
            }
        } else {
            if (teacherVideoView != null && teacherVideoView.getSurfaceView() != null) {
                teacherVideoView.getSurfaceView().setZOrderOnTop(false);
                teacherVideoView.getSurfaceView().setZOrderMediaOverlay(false);
            }
            if (shareSurfaceView != null) {
                shareSurfaceView.setZOrderOnTop(true);
                shareSurfaceView.setZOrderMediaOverlay(true);
            }
        }
    }

    /**
     * Returns true when the user's screenId is in the presenter's user id list; it always returns
     * false before a presenter exists.
     */
    public final boolean isScreenShareUser(User user) {
        if (classPresenter != null) {
            for (Integer integer : classPresenter.getUserIdList()) {
                if (integer == user.screenId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Status 4 makes the user a broadcaster (1), and 2 or 5 returns them to the audience (-1); any
     * other status keeps handUpStatus, but the role is still reapplied.
     */
    @Override
    public void onCoVideoStatus(int status) {
        if (status == 4) {
            handUpStatus = 1;
        } else {
            if (status == 2) {
                handUpStatus = -1;
            } else if (status == 5) {
                handUpStatus = -1;
            }
        }
        applyHandUpStatus();
    }

    /**
     * When the class is not live, each user is only muted and the previous views and list are
     * kept. When it is live, the container is rebuilt with one full-size view per user, stacked so
     * the last one added is on top.
     */
    @Override
    public void showCoVideoUsers(List<User> users) {
        if (room.courseState != 1) {
            // Not live: keep remote audio muted
            for (User user : users) {
                if (classPresenter != null) {
                    classPresenter.muteRemoteAudio(user.uid, true);
                }
            }
            return;
        }

        if (remoteUsers != null) {
            remoteUsers.clear();
        }
        remoteUsers = users;
        rl_other_container.removeAllViews();

        for (User user : users) {
            RtcVideoView canvas = new RtcVideoView(context);
            canvas.setLayoutRes(R.layout.view_meet_play_float_view, false);
            canvas.setName(user.userName);
            canvas.setUid(user.uid);
            canvas.setVideoMuted(!user.isVideoEnable());
            canvas.setAudioMuted(!user.isAudioEnable());

            if (classPresenter != null) {
                classPresenter.muteRemoteAudio(user.uid, !user.isAudioEnable());
            }

            rl_other_container.addView(canvas, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Every sharing user goes through the single reused share surface, so if several users
            // share, the last one in the list is the one shown.
            if (user.isShareScreenEnable()) {
                onPlayerStateChanged2(user.screenId);
            }
        }
    }

    /**
     * The channel engines must be initialised with room.appId before the login. On success the
     * presenter is created at most once, and the current hand-up role is applied to the engine.
     */
    public final void loginRtm() {
        if (room == null) {
            ToastHelper.showShortToast(context, "\u6b63\u5728\u83b7\u53d6\u76f4\u64ad\u95f4\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e");
            return;
        }
        prepareJoin();
        initChannelEngines(room.appId);

        ChannelHelper.getInstance().login(localUser.rtmToken, localUser.uid, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                SpUtils.putString2(context, "live_user_id", localUser.userId);
                createClassPresenter();
                applyHandUpStatus();
            }

            @Override
            public void onFailure(Throwable error) {
                onLoginFailed();
            }
        });
    }

    /**
     * After a failed login no presenter is created, so no room callbacks follow.
     */
    public final void onLoginFailed() {

    }

    @Override
    public void showRoomInfo(Room room) {
        this.room = room;
        refreshLayout();
        if (room.courseState == 1) {
            iv_play_pause.setVisibility(GONE);
        }
    }

    /**
     * Both checks are null-safe and return false until a room is bound.
     */
    public final boolean isClassLive() {
        return room != null && room.courseState == 1;
    }

    public final boolean isReplay() {
        return room != null && room.courseState == 3;
    }

    @Override
    public void onChatMsg(ChannelMsg.ChatMsg chatMsg) {

    }

    /**
     * Acts only on a blacklist flag of 1 that targets this user and only once: it leaves both
     * channels, then shows a persistent mask.
     */
    @Override
    public void onBlackMsg(ChannelMsg.BlackMsg blackMsg) {
        if (blackMsg != null && blackMsg.isBlackList == 1 && !kicked && blackMsg.userId == userId) {
            ChannelHelper.getInstance().logout();
            AgoraEngineManager.getInstance().leave();
            showMask("\u60a8\u88ab\u7ba1\u7406\u5458\u79fb\u51fa\u76f4\u64ad\u95f4");
            kicked = true;
        }
    }

    /**
     * Builds a fresh User from the message; Integer.valueOf throws NumberFormatException if hostId
     * is not numeric. In live state the old teacher view is muted, hidden and detached, and a new
     * one takes its place for every message.
     */
    @Override
    public void onHostMsg(ChannelMsg.HostMsg hostMsg) {
        User user = new User();
        user.uid = Integer.valueOf(hostMsg.hostId);
        user.enableAudio = hostMsg.enableAudio;
        user.enableChat = hostMsg.enableChat;
        user.enableVideo = hostMsg.enableVideo;
        int courseState = room.courseState;
        if (courseState == 1) {
            if (teacherVideoView != null) {
                teacherVideoView.setVideoMuted(true);
                teacherVideoView.setAudioMuted(true);
                teacherVideoView.setVisibility(GONE);
                detachFromParent(teacherVideoView);
            }
            teacherVideoView = new RtcVideoView(context);
            teacherVideoView.setLayoutRes(R.layout.view_meet_play_float_view, false);
            layout_video_teacher.removeView(teacherVideoView);
            layout_video_teacher.addView(teacherVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            teacherVideoView.setName(user.userName);
            teacherVideoView.setUid(user.uid);
            teacherVideoView.setVideoMuted(!user.isVideoEnable());
            teacherVideoView.setAudioMuted(!user.isAudioEnable());

            if (classPresenter != null) {
                classPresenter.muteRemoteAudio(user.uid, !user.isAudioEnable());
            }

            // The previous teacher is kept to detect a host change. For example, two messages with
            // the same hostId skip refreshLayout on the second one unless screen share starts.
            User previousTeacher = teacherUser;
            teacherUser = user;
            // Screen share wins over the plain teacher layout, but only when no share is already
            // showing.
            if (isScreenShareUser(user) && !screenShareActive) {
                onPlayerStateChanged2(user.screenId);
            } else {
                if (previousTeacher == null || previousTeacher.uid != user.uid) {
                    refreshLayout();
                }
            }
        } else if (courseState == 0 || courseState == 2) {
            if (classPresenter != null) {
                classPresenter.muteRemoteAudio(user.uid, true);
            }
        }
    }

    /**
     * Does nothing without meetingInfo. Only isEnd 4 leads to host selection and login; every
     * other value just lays out the view, loads the image and schedules the bar to hide.
     */
    public void refreshMeeting() {
        if (meetingInfo == null) return;
        int isEnd = meetingInfo.getIsEnd();
        refreshLayout();
        if (isEnd == 4) {
            selectHostAndLogin();
        }
        postLoadResourceUrl();
        hideActionBarDelayed();
        // For example, "123.0" splits into "123" and gives 123, while "456" parses directly; any
        // non-numeric prefix throws NumberFormatException.
        if (room.roomId.contains(".")) {
            String[] split = room.roomId.split("\\.");
            roomIdNum = Integer.parseInt(split[0]);
        } else {
            roomIdNum = Integer.parseInt(room.roomId);
        }
    }

    /**
     * The presenter is released first, then the replay binding and the player, and the channel
     * sessions last.
     */
    public void release() {
        if (classPresenter != null) {
            classPresenter.release();
        }
        classPresenter = null;
        stopReplayService();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        ChannelHelper.getInstance().logout();
        AgoraEngineManager.getInstance().leave();
    }

    /**
     * Unlike onHostMsg, this reuses the existing teacherVideoView and always refreshes the layout.
     * Screen share is also started when the user's own share flag is set, even if the presenter
     * does not list their screenId.
     */
    @Override
    public void showTeacher(User user) {
        int courseState = room.courseState;
        if (courseState == 1) {

            teacherVideoView.setName(user.userName);
            teacherVideoView.setUid(user.uid);
            teacherVideoView.setVideoMuted(!user.isVideoEnable());
            teacherVideoView.setAudioMuted(!user.isAudioEnable());

            if (classPresenter != null) {
                classPresenter.muteRemoteAudio(user.uid, !user.isAudioEnable());
            }

            this.teacherUser = user;
            if ((isScreenShareUser(user) || user.isShareScreenEnable()) && !screenShareActive) {
                onPlayerStateChanged2(user.screenId);
            } else {
                refreshLayout();
            }
        } else if (courseState == 0 || courseState == 2) {
            if (classPresenter != null) {
                classPresenter.muteRemoteAudio(user.uid, true);
            }
        }
    }

    @Override
    public void showLastStudent(User user) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onMuteChanged(boolean mute) {

    }

    @Override
    public void showOnlineCount(int onlineCount) {

    }

    @Override
    public void onOnlineCountChanged(int onlineCount) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onUserChanged(User user) {

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {

    }

    @Override
    public void onChatReset() {

    }

    @Override
    public void onRefresh2() {

    }

    @Override
    public void onReconnected() {

    }

    /**
     * The share surface is removed only when its tag equals index, so index is compared as a
     * screen uid. The toast and refresh run even when the tag differs, but not when no surface
     * exists.
     */
    @Override
    public void onPageChanged(int index) {
        screenShareActive = false;
        if (shareSurfaceView == null) {
            return;
        }
        Object tag = shareSurfaceView.getTag();
        if (tag instanceof Integer && ((Integer) tag == index)) {
            layout_share_video.setVisibility(View.GONE);
            detachFromParent(shareSurfaceView);
            shareSurfaceView = null;
        }
        ToastHelper.showToast(context, "\u4e3b\u8bb2\u4eba\u5df2\u5173\u95ed\u5c4f\u5e55\u5171\u4eab", 3000);
        refreshLayout();
    }

    @Override
    public void onSizeChanged(int progress, int max) {

    }

    @Override
    public void onProgressChanged2(int currentProgress, int maxProgress) {

    }

    /**
     * Reuses one renderer surface. It is detached from any previous parent first, because
     * Android's addView throws if the view already has a parent. The tag records which screen uid
     * is being rendered.
     */
    @Override
    public void onPlayerStateChanged2(int screenUid) {
        screenShareActive = true;
        if (shareSurfaceView == null) {
            shareSurfaceView = AgoraEngineManager.getInstance().createRendererView(context);
        }
        detachFromParent(shareSurfaceView);
        shareSurfaceView.setTag(screenUid);
        layout_share_video.addView(shareSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        AgoraEngineManager.getInstance().setupRemoteVideo(shareSurfaceView, io.agora.rtc.Constants.RENDER_MODE_FIT, screenUid);
        refreshLayout();
    }

    /**
     * Assumes any parent is a ViewGroup; a view with no parent is left unchanged.
     */
    public void detachFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * Reverses showMask, also hides the replay video container, and lets touches show the bar
     * again.
     */
    public void resetMask() {
        video_mask.setVisibility(View.GONE);
        tv_mask_tip.setVisibility(View.GONE);
        rl_video.setVisibility(View.GONE);
        actionBarEnabled = true;
        kicked = false;
    }

    /**
     * Reports only in replay state, and only with a created API and non-zero activity and user
     * ids. The response is ignored, and exceptions thrown while building or queueing the request
     * are printed, not propagated.
     */
    public final void reportUserInout(int activityId, long startTime, long endTime, int type) {
        try {
            if (liveApi == null) return;
            if (activityId == 0) return;
            if (userId == 0) return;
            if (!isReplay()) return;
            liveApi.saveUserInout(new UserInoutReq(activityId,
                            String.valueOf(userId),
                            startTime, endTime, "AND", 1, type))
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * userId comes from user.uid, so later kick checks and reports use the RTC uid.
     */
    public void bindMeeting(AgoraMeetingInfo meetingInfo, Room info, User user, int handUpStatus) {
        this.meetingInfo = meetingInfo;
        this.room = info;
        this.localUser = user;
        userId = user.uid;
        this.handUpStatus = handUpStatus;
        refreshMeeting();
    }

    /**
     * Keeps the replay position and play state so onServiceConnected can resume from them.
     */
    public void bindReplay(AgoraMeetingInfo meetingInfo, Room info, User user, long currentPlaybackPosition, int playStatus) {
        this.meetingInfo = meetingInfo;
        this.room = info;
        this.localUser = user;
        playDuration = currentPlaybackPosition;
        this.playStatus = playStatus;
        userId = user.uid;
        refreshMeeting();
    }

    /**
     * In live mode, screen share takes precedence over the teacher video, and the resource image
     * shows only when neither is visible. In replay every call runs initReplayPlayer, which
     * binds the replay service unless it is already bound.
     */
    public final void refreshLayout() {
        if (isClassLive()) {
            iv_play_pause.setVisibility(View.GONE);
            rl_video.setVisibility(GONE);
            if (teacherUser != null && teacherUser.isVideoEnable()) {
                if (screenShareActive) {
                    layout_video_teacher.setVisibility(View.GONE);
                    layout_share_video.setVisibility(View.VISIBLE);
                    setUpSurfaceZ(0);
                } else {
                    layout_video_teacher.setVisibility(View.VISIBLE);
                    layout_share_video.setVisibility(View.GONE);
                }
                iv_resource_url.setVisibility(View.GONE);
            } else {
                if (screenShareActive) {
                    layout_video_teacher.setVisibility(View.GONE);
                    layout_share_video.setVisibility(View.VISIBLE);
                    setUpSurfaceZ(1);
                    iv_resource_url.setVisibility(View.GONE);
                } else {
                    layout_video_teacher.setVisibility(View.GONE);
                    layout_share_video.setVisibility(View.GONE);
                    iv_resource_url.setVisibility(VISIBLE);
                }
            }
        }
        if (isReplay()) {
            initReplayPlayer();
        }
    }

    public final User getLocal() {
        return localUser;
    }

    /**
     * Parses through double so a decimal id loses its fraction, for example "12345.0" gives
     * "12345"; the presenter enters the channel under this id.
     */
    public final String getRoomId() {
        double roId = Double.parseDouble(room.roomId);
        Double aDouble = new Double(roId);
        long roomIdLong = aDouble.longValue();
        return String.valueOf(roomIdLong);
    }

    public final String getRoomName() {
        return room.roomName;
    }

    /**
     * player must be non-null; this is called after each setPlayer.
     */
    public final void addPlayerListener() {
        player.addListener(playerListener);
    }

    public final void prepareJoin() {

    }

    /**
     * Status 0 sets 0 (still audience) and status 1 resets to -1; any other value keeps
     * handUpStatus but reapplies it.
     */
    @Override
    public void setApplyState(int status) {
        if (status == 0) {
            handUpStatus = 0;
        } else {
            if (status == 1) {
                handUpStatus = -1;
            }
        }
        applyHandUpStatus();
    }

    @Override
    public void onCoVideoCancelled() {
        handUpStatus = -1;
        applyHandUpStatus();
    }

    /**
     * Applies the RTC client role that matches the current hand-up status.
     */
    public void applyHandUpStatus() {
        if (handUpStatus == -1) {
            // -1 and 0 both map to audience; 1 also enables volume indication, while 2 is a
            // broadcaster without it; any other value leaves the role untouched.
            AgoraEngineManager.getInstance().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);

        } else if (handUpStatus == 0) {
            AgoraEngineManager.getInstance().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
        } else if (handUpStatus == 1) {
            AgoraEngineManager.getInstance().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
            AgoraEngineManager.getInstance().enableVolumeIndication();
        } else if (handUpStatus == 2) {
            AgoraEngineManager.getInstance().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
        }
    }

    /**
     * The audio flag changes the state only while the user is already broadcasting: 1 means audio
     * on, any other value gives 2. The chat flag is always copied, and a role change is stored
     * after the guest branch has been handled.
     */
    @Override
    public void showUserState(User user) {
        if (user != null) {
            if (handUpStatus == 1 || handUpStatus == 2) {
                if (user.enableAudio == 1) {
                    handUpStatus = 1;
                } else {
                    handUpStatus = 2;
                }
                applyHandUpStatus();
            }
            localUser.enableChat = user.enableChat;
            if (user.role != localUser.role) {
                // Role 2: switched to guest, leave the float and open the meeting control page
                if (user.role == 2) {
                    ToastHelper.showShortToast(context, "\u60a8\u5df2\u53d8\u66f4\u4e3a\u5609\u5bbe\u89d2\u8272\uff0c\u5373\u5c06\u524d\u5f80\u4f1a\u63a7\u9875\u9762");
                    // The stay is reported and the float is hidden first; the page switch follows
                    // 2000 ms later on the Handler of the calling thread.
                    reportUserInout(roomIdNum, 0, System.currentTimeMillis(), 1);
                    WYResearchActivity.instance.hideMeetingFloat();
                    new Handler().postDelayed(() -> {
                        openMeetControl();
                    }, 2000);
                }
                localUser.role = user.role;
            }
        }

        // Runs even when user is null.
        refreshLayout();
    }

    /**
     * If several co-video users have isHost 1, the last one wins; with none, teacherUser keeps its
     * previous value.
     */
    public final void selectHostAndLogin() {
        for (int i = 0; i < room.coVideoUsers.size(); i++) {
            if (room.coVideoUsers.get(i).isHost == 1) {
                teacherUser = room.coVideoUsers.get(i);
            }
        }
        loginRtm();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Both engines get the application context, not this view's context, so they do not hold onto
     * the view's context.
     */
    public void initChannelEngines(String appId) {
        AgoraEngineManager.getInstance().init(MeixApplication.appContext, appId);
        ChannelHelper.getInstance().init(MeixApplication.appContext, appId);
    }

    /**
     * getClassType (2) and getRoomId select the class context; a second call while a presenter
     * exists does nothing.
     */
    public final void createClassPresenter() {
        if (classPresenter == null) {
            classPresenter = new ClassContextFactory(context).createClassContext(getClassType(), getRoomId(), getLocal());
            classPresenter.setView(this);
            classPresenter.enterChannel();
        }
    }

    public int getClassType() {
        return 2;
    }

    /**
     * Reports with a start time of 0 and the current time as the end, then hides the float.
     */
    @OnClick(R.id.iv_close_float)
    public void clickCloseFloat() {
        reportUserInout(roomIdNum, 0, System.currentTimeMillis(), 1);
        WYResearchActivity.instance.hideMeetingFloat();
    }

    @OnClick(R.id.iv_full_screen)
    public void clickFullScreen() {
        Bundle bundle = new Bundle();
        // && binds tighter than ||: this is live, or replay that is not stopped. For example, a
        // replay with playStatus 3 opens without the auto-play flag or a position.
        if (isClassLive() || isReplay() && playStatus != 3) {
            bundle.putBoolean("key_has_auto_play", true);
            bundle.putInt("key_hand_up_status", handUpStatus);
            if (isReplay() && playStatus != 3) {
                // Uses the live player position when the service has connected, otherwise the
                // position originally passed to bindReplay.
                bundle.putLong("key_default_play_duration", player != null ? player.getCurrentPosition() : playDuration);
                bundle.putInt("key_current_play_status", playStatus);
            }
        }
        bundle.putSerializable("key_live_room", room);
        bundle.putSerializable("key_live_user", localUser);
        bundle.putLong("key_my_activity_activity_id", meetingInfo.getId());
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H4";
        pageActionLogInfo.curPageNo = "H19";
        pageActionLogInfo.resourceId = "" + meetingInfo.getId();
        WYResearchActivity.instance.logPageAction(pageActionLogInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils2.ANIM_SLIDE_IN);
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the connection callback arrives later on the
     * main thread.
     */
    public final void startReplayService() {
        Intent serviceIntent = new Intent(context, MeixReplayService.class);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    /**
     * Unbinds only when a bind was recorded, then clears the flag so a later initReplayPlayer
     * binds again.
     */
    public final void stopReplayService() {
        Intent serviceIntent = new Intent(context, KeepAppLifeService.class);
        context.stopService(serviceIntent);
        NotificationManager notificationManager = AppUtils2.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
        if (serviceBound) {
            context.unbindService(serviceConnection);
        }
        serviceBound = false;
    }

    /**
     * A player left over without a bound service is released before rebinding. An empty replayUrl
     * leaves the controls and container untouched; recordType 2 shows the video container, 1 hides
     * it, and any other value leaves it as it is.
     */
    public final void initReplayPlayer() {
        if (player != null && !serviceBound) {
            player.stop();
            player.release();
            player = null;
        }
        video_view_reply.setUseController(false);
        if (!TextUtils.isEmpty(room.replayUrl)) {
            iv_play_pause.setVisibility(View.VISIBLE);
            if (room.recordType == 2) {
                rl_video.setVisibility(VISIBLE);
            } else if (room.recordType == 1) {
                rl_video.setVisibility(GONE);
            }
            if (!serviceBound) {
                startReplayService();
            }
        }
    }

    /**
     * Inflates into this view and binds fields before the teacher view is created, because
     * layout_video_teacher comes from that binding.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_meet_play_float_view_2, this);
        ButterKnife.bind(this);
        context.getResources();

        if (teacherVideoView == null) {
            teacherVideoView = new RtcVideoView(context);
            teacherVideoView.setLayoutRes(R.layout.view_meet_play_float_view, false);
        }
        layout_video_teacher.removeView(teacherVideoView);
        layout_video_teacher.addView(teacherVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The header is registered on the shared ApiManager before liveApi is created from it.
        ApiManager.getInstance().addHeader("Authorization", BasicAuthUtils.addBasicPrefix(
                context.getResources().getString(R.string.meet_play_float_view_text)));
        liveApi = ApiManager.getInstance().createService(ApiConfig.BASE_URL, LiveApi.class);
    }

    /**
     * Posting runs the load after the image view's pending layout pass instead of during the bind
     * call.
     */
    public final void postLoadResourceUrl() {
        iv_resource_url.post(() -> loadResourceUrl());
    }

    /**
     * Binder state 2 pauses, 3 resumes, and 0 or 4 restarts the replay url and reattaches the
     * player; any other state is ignored. After a restart playStatus is 3 until the listener
     * reports the new state.
     */
    @OnClick(R.id.iv_play_pause)
    public void onPlayPause() {
        if (null != replayBinder) {
            if (replayBinder.getState() == 2) {
                replayBinder.pause();
                playStatus = 2;
            } else if (replayBinder.getState() == 3) {
                replayBinder.resume();
                playStatus = 1;
            } else if (replayBinder.getState() == 0 || replayBinder.getState() == 4) {
                replayBinder.play(room.replayUrl);
                player = replayBinder.getPlayer();
                video_view_reply.setPlayer(player);
                addPlayerListener();
                playStatus = 3;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined, and the event still goes to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!actionBarShown && actionBarEnabled) {
                showActionBar(true);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * autoHide true re-arms the 3 s hide after the slide-in; false keeps the bar up and blocks
     * touch re-showing through actionBarEnabled.
     */
    public final void showActionBar(boolean autoHide) {
        actionBarEnabled = autoHide;
        if (isReplay()) {
            iv_play_pause.setVisibility(View.VISIBLE);
        }
        actionBarShown = true;
        AnimUtil.slideVertical(rl_action_bar, -rl_action_bar.getMeasuredHeight(), 0, 500, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (autoHide) {
                    hideActionBarDelayed();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A single runnable instance lets showMask cancel every pending hide with one removeCallbacks.
     */
    private final Handler actionBarHandler = new Handler();
    private final Runnable hideActionBarRunnable = this::hideActionBar;

    /**
     * Repeated calls queue separate posts of the same runnable; each one runs hideActionBar.
     */
    public final void hideActionBarDelayed() {
        actionBarHandler.postDelayed(hideActionBarRunnable, 3000);
    }

    /**
     * Pending hides are cancelled before the bar is shown without auto-hide, so the mask and bar
     * stay visible until resetMask.
     */
    public final void showMask(String msg) {
        video_mask.setVisibility(View.VISIBLE);
        tv_mask_tip.setVisibility(View.VISIBLE);
        rl_action_bar.setVisibility(View.VISIBLE);
        tv_mask_tip.setText(msg);
        ToastHelper.showShortToast(context, msg);
        actionBarHandler.removeCallbacks(hideActionBarRunnable);
        showActionBar(false);
    }

    /**
     * Masks the view with a fixed message; unlike onBlackMsg, it leaves the channels connected.
     */
    @Override
    public void onTimerStopped() {
        showMask("\u4f1a\u8bae\u5df2\u7ed3\u675f");
    }
}
