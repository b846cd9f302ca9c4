/*
 * Runs the attendee's meeting room page on top of BaseClassFragment. Once the meeting detail
 * (meetingInfo) and the permission are in, it enters the room through the live API. It then either
 * joins the live channel with its chat or, for an ended meeting, builds an ExoPlayer on the room's
 * replay URL. The room and user fields are shared state, filled by enterRoom or showRoomInfo;
 * joinChannel dereferences both. Channel callbacks update the raised hand, the host's rights and
 * the online count. Click handlers drive chat, questions, replay controls and PPT paging, and
 * releasePlayer runs before each new player and on page exit.
 */
package com.fenveto.module.calendar.live.classroom;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.fenveto.R;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;
import com.fenveto.module.calendar.live.service.bean.request.ChatReq;
import com.fenveto.module.calendar.view.JoinMeetUsersDialog;
import com.fenveto.module.calendar.view.MeetDetailIndicatorView;
import com.fenveto.module.main.WYResearchActivity;

import io.agora.rtc.IRtcEngineEventHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import com.fenveto.module.calendar.live.service.bean.request.RoomEntryReq;
import com.fenveto.module.calendar.live.service.bean.response.RoomRes;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.classroom.channel.ui.CoVideoPresenter;
import app.core.base.net.ResultCallback;
import app.data.common.SpUtils;
import com.fenveto.module.calendar.live.classroom.widget.LiveChatFrag;
import app.live.api.LiveApi;
import app.voice.engine.ChannelHelper;

/**
 * The meeting room page of an attendee (a page in the main activity despite its name): the live
 * stream with chat, hand-up and questions while the meeting runs, the replay player afterwards.
 * Opened with the activity id under "key_my_activity_activity_id" in the saved args.
 */
public class LargeClassActivity extends BaseClassFragment implements CoVideoPresenter.CoVideoView {
    /** Replay seek step of the fast reverse / fast forward buttons. */
    public static final long SEEK_STEP_MS = 15000;
    /**
     * Order is the cycle order; index 0 is the starting speed, and a click advances before
     * reading, so the first click gives 1.25.
     */
    public static final float[] PLAY_SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f, 0.75f};

    public MeetDetailIndicatorView indicator_live;
    public LinearLayout ll_handing_tip;
    public TextView tv_handing_tip;
    public ImageView iv_show_float_view;
    public RelativeLayout rl_other_container;
    public LinearLayout ll_living;
    public PlayerView video_view_reply;
    public TextView tv_ppt_tips;
    public EditText et_meet_message;
    public RelativeLayout view_live_meet_control_role;
    public RelativeLayout rl_question;
    public RecyclerView list_question;
    public TextView tv_question_count;
    public LinearLayout ll_question_edit;
    public EditText edit_question;
    public LinearLayout ll_question;
    public TextView tv_send_question;
    public RelativeLayout root_view;

    /**
     * Null until a replay is prepared and again after releasePlayer; the play controls test it to
     * choose between building and toggling.
     */
    public SimpleExoPlayer replayPlayer;
    /**
     * Index into PLAY_SPEEDS, always kept in range by the modulo in onPlaySpeedClick.
     */
    public int speedIndex;
    /**
     * Only stored here; no view shows it on this page.
     */
    public int onlineCount;
    /**
     * Counts only the questions sent successfully from this page, not the room's total.
     */
    public int questionCount;
    public LiveApi liveApi;
    /**
     * Created once, after the first successful message login, and reused on later joins.
     */
    public LiveChatFrag chatFrag;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_large_class;
    }

    @Override
    public int getClassType() {
        // Same class type as MeetControlFrag returns for the host's page.
        return 2;
    }

    @Override
    public String getEntryClassName() {
        return LargeClassActivity.class.getName();
    }

    public LiveApi getLiveApi() {
        // Built on first use from ApiConfig.baseUrl and reused for every later request of this
        // page.
        if (liveApi == null) {
            liveApi = ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class);
        }
        return liveApi;
    }

    @Override
    public void showJoinDialog() {
        JoinMeetUsersDialog dialog = new JoinMeetUsersDialog(hostActivity);
        dialog.show();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Applying for co-video needs a CoVideoPresenter; with any other presenter the button does
        // nothing.
        bt_send_handel.setOnClickListener(v -> {
            if (classPresenter instanceof CoVideoPresenter) {
                ((CoVideoPresenter) classPresenter).applyCoVideo();
            }
        });
    }

    /**
     * A room already known is joined again, or for an ended meeting its replay prepared; a room not
     * yet entered is entered by initPlayerWhenAllowed once both the detail and the permission are in.
     */
    @Override
    public void onMeetingInfoLoaded() {
        // Without the detail nothing is shown or entered; a later load calls this again.
        if (meetingInfo == null) {
            return;
        }
        if (title_tv != null) {
            title_tv.setText(meetingInfo.getTitle());
        }
        if (view_live_meet_control_role != null) {
            // the host side (role 1) gets the entry to the control page
            view_live_meet_control_role.setVisibility(meetingInfo.getRole() == 1 ? View.VISIBLE : View.GONE);
        }
        // Both branches need a known room, so a first load with no room only sets the title, the
        // role entry and the controls.
        if (meetingInfo.getIsEnd() == 1 && room != null) {
            initPlayerWhenAllowed();
        } else if (hasPermission && room != null) {
            enterRoom();
        }
        // Runs on every path past the null check, so the live row follows isEnd after each detail
        // load.
        updatePlayControls();
    }

    /**
     * Enters the meeting's live room (live/room/entry): keeps the room and the user as the room
     * sees them, then joins it, or for an ended meeting prepares its replay (room.replayUrl). A room
     * already known (back from the control page) is joined at once.
     */
    public void enterRoom() {
        // A known room skips the entry request; room and user are kept from before.
        if (room != null) {
            joinChannel();
            return;
        }
        RoomEntryReq req = new RoomEntryReq();
        req.activityId = String.valueOf(activityId);
        req.userId = String.valueOf(AppUtils2.userInfo.getUserID());
        req.userName = AppUtils2.userInfo.getUserName();
        // Role 1 goes only when the meeting says the user is host; any other value, or no detail
        // yet, enters as role 2.
        req.role = meetingInfo != null && meetingInfo.getRole() == 1 ? 1 : 2;
        getLiveApi().enterRoom(req).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                // The toast uses the server's msg when there is one, else a fixed failure text.
                if (body == null || !body.isSuccess() || body.data == null) {
                    Toast.makeText(hostActivity, body != null && body.msg != null ? body.msg : "进入会议失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // body.data is written back to JSON and parsed again so Gson can map it onto
                // RoomRes.
                RoomRes res = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(body.data), RoomRes.class);
                if (res != null && res.room != null) {
                    room = res.room;
                    // A response without a user keeps the user already held.
                    if (res.user != null) {
                        user = res.user;
                    }
                    // For an ended meeting the replay path runs instead of a join; room is now
                    // set, so initPlayerWhenAllowed does not enter again.
                    if (meetingInfo != null && meetingInfo.getIsEnd() == 1) {
                        initPlayerWhenAllowed();
                        return;
                    }
                    joinChannel();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(hostActivity, "进入会议失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * As the floating player does: starts the call engines with the room's appId, logs in to the
     * room's messages as the room's user, then joins the channel and shows the room's chat.
     */
    public void joinChannel() {
        // The engines must be started with the room's appId before the login below uses
        // ChannelHelper.
        initEngines(room.appId);
        ChannelHelper.getInstance().login(user.rtmToken, user.uid, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The room's user id is stored under "live_user_id" only after the login
                // succeeded.
                SpUtils.putString2(hostActivity, "live_user_id", user.userId);
                initClassContext();
                // The null check keeps a rejoin, for example after coming back from the control
                // page, from adding a second chat fragment.
                if (chatFrag == null) {
                    chatFrag = new LiveChatFrag();
                    // getRoomId must give a decimal integer here; Integer.parseInt throws
                    // NumberFormatException otherwise.
                    chatFrag.setRoomId(Integer.parseInt(getRoomId()));
                    // commitAllowingStateLoss commits even after the state was saved; in that case
                    // the added fragment may be missing after a restore.
                    getChildFragmentManager().beginTransaction().add(R.id.ll_live_chat, chatFrag).commitAllowingStateLoss();
                }
            }
        });
    }

    /** A chat message of the channel goes to the room's chat. */
    @Override
    public void showChatMsg(ChannelMsg.ChatMsg msg) {
        // Messages that arrive before the chat fragment exists are dropped.
        if (chatFrag != null) {
            chatFrag.addMsg(msg);
        }
    }

    @Override
    public void onDisclaimerAccepted() {
        // Rerunning the loaded flow lets a room join or replay, held back until now, go ahead.
        saveDisclaimers();
        onMeetingInfoLoaded();
    }

    @Override
    public void refreshAfterPermission() {
        // The detail is loaded again, and its callback brings the room entry or the replay in once
        // permission is granted.
        loadActivityDetail();
    }

    /**
     * Prepares the replay of the room, if the user may see it and a replay exists. Called when both
     * the detail and the permission are in, whichever came last: a room not yet entered is entered
     * first (its answer comes back here for an ended meeting).
     */
    @Override
    public void initPlayerWhenAllowed() {
        // Nothing happens without permission or without the replay view; a later call retries.
        if (!hasPermission || video_view_reply == null) {
            return;
        }
        if (room == null) {
            enterRoom();
            return;
        }
        String url = room.replayUrl;
        // With no replay URL no player is built, and isPlayerReady stays as it was.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The old player is released first so only one instance holds its decoders.
        releasePlayer();
        replayPlayer = ExoPlayerFactory.newSimpleInstance(hostActivity);
        // "meix" is passed as the user agent of the HTTP requests for the media.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(hostActivity, "meix");
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        // The player is only prepared: playWhenReady defaults to false, so playback starts from
        // clickPlayVideo.
        replayPlayer.prepare(mediaSource);
        video_view_reply.setPlayer(replayPlayer);
        video_view_reply.setVisibility(View.VISIBLE);
        // Set only after a player was prepared and attached to the view.
        isPlayerReady = true;
    }

    @Override
    public void updatePlayControls() {
        // Uses playWhenReady, so the icon shows the requested state even while the player is
        // buffering.
        boolean playing = replayPlayer != null && replayPlayer.getPlayWhenReady();
        if (iv_play_pause != null) {
            iv_play_pause.setSelected(playing);
        }
        if (ll_living != null) {
            // The live row is shown only while the meeting has not ended; with no detail it is
            // hidden.
            ll_living.setVisibility(meetingInfo != null && meetingInfo.getIsEnd() != 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void releasePlayer() {
        if (replayPlayer != null) {
            replayPlayer.release();
            // Cleared so the play controls build a new player instead of using a released one.
            replayPlayer = null;
        }
    }

    @Override
    public void onExitPage() {
        // The player is released before the base class exit runs.
        releasePlayer();
        super.onExitPage();
    }

    // ---- ClassroomListener ----

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos) {
    }

    @Override
    public void onReconnected() {
        if (ll_handing_tip != null) {
            // After a reconnect the hand-up tip is hidden.
            ll_handing_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged2(int cur, int total) {
    }

    @Override
    public void onOnlineCountChanged(int cnt) {
        onlineCount = cnt;
    }

    /**
     * The host changed this user's rights: audio off ends speaking.
     */
    @Override
    public void onHostMsg(ChannelMsg.HostMsg msg) {
        if (msg == null || user == null) {
            return;
        }
        // All three rights are copied from the host's message, then the base class redraws the
        // hand-up state from them.
        user.enableAudio = msg.enableAudio;
        user.enableVideo = msg.enableVideo;
        user.enableChat = msg.enableChat;
        refreshHandUpState();
    }

    /**
     * Being put on the black list ends the stay in the room.
     */
    @Override
    public void onBlackMsg(ChannelMsg.BlackMsg msg) {
        // Acts only on blacklist flag 1 aimed at this user's uid; it logs out of channel messages
        // before leaving through resetMainTab.
        if (msg != null && msg.isBlackList == 1 && user != null && msg.userId == user.uid) {
            ChannelHelper.getInstance().logout();
            Toast.makeText(hostActivity, "您已被移出直播间", Toast.LENGTH_SHORT).show();
            resetMainTab();
        }
    }

    @Override
    public void onRefresh2() {
        loadActivityDetail();
    }

    @Override
    public void onChatReset() {
    }

    @Override
    public void onTimerStopped() {
        // A stopped timer only clears the started flag; the detail is not reloaded.
        isCourseStarted = false;
    }

    @Override
    public void onFinished() {
        isCourseStarted = false;
        // Reloading the detail reads isEnd again, so an ended meeting moves on to the replay path.
        loadActivityDetail();
    }

    // ---- clicks bound by LargeClassActivity_ViewBinding ----

    public void onShowFloatView(View view) {
        if (rl_floatView != null) {
            rl_floatView.setVisibility(View.VISIBLE);
        }
        iv_show_float_view.setVisibility(View.GONE);
    }

    public void onHideFloatView(View view) {
        if (rl_floatView != null) {
            rl_floatView.setVisibility(View.GONE);
        }
        iv_show_float_view.setVisibility(View.VISIBLE);
    }

    public void onFloatViewClick(View view) {
        showControls();
    }

    public void onRlQuestionClick() {
        // Toggles the question panel each click.
        ll_question.setVisibility(ll_question.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onCloseQuestionClick(View view) {
        ll_question.setVisibility(View.GONE);
        hideKeyboard(edit_question);
    }

    public void onEditTextClick(View view) {
        ll_question_edit.setVisibility(View.VISIBLE);
        showKeyboard(edit_question);
    }

    /**
     * Questions go to the room chat as type 2 messages.
     */
    public void onSendQuestionClick(View view) {
        // The text is trimmed, so input of only whitespace is refused like empty input.
        String question = edit_question.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            Toast.makeText(hostActivity, "请输入问题", Toast.LENGTH_SHORT).show();
            return;
        }
        // The input is cleared and the counter raised only after the server accepted the question.
        sendChat(question, 2, () -> {
            edit_question.setText("");
            questionCount++;
            tv_question_count.setText(String.valueOf(questionCount));
            ll_question_edit.setVisibility(View.GONE);
            hideKeyboard(edit_question);
        });
    }

    public void onSendClick(View view) {
        // The full chat box wins when it is visible; otherwise the inline meeting message field is
        // read.
        EditText input = chatMsgContent != null && chatMsgContent.getVisibility() == View.VISIBLE ? chatMsgContent : et_meet_message;
        String message = input.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The mute check needs a known user; with no user the message is sent.
        if (user != null && !user.isChatEnable()) {
            Toast.makeText(hostActivity, "您已被禁言", Toast.LENGTH_SHORT).show();
            return;
        }
        // Type 1 marks a plain chat message; on success the chat reloads its history, which shows
        // the sent message.
        sendChat(message, 1, () -> {
            input.setText("");
            hideKeyboard(input);
            if (chatFrag != null) {
                chatFrag.loadHistory(); // the room's chat as the server now holds it, with the message sent
            }
        });
    }

    public void sendChat(String message, int type, Runnable onSent) {
        // onSent runs only on a successful answer; a failed answer shows the server's msg or a
        // fixed text, and the input keeps its text.
        getLiveApi().sendChat(new ChatReq(message, type)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    onSent.run();
                } else {
                    Toast.makeText(hostActivity, response.body() != null && response.body().msg != null ? response.body().msg : "发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(hostActivity, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void clickShowKeyboard(View view) {
        if (chat_bottom != null) {
            chat_bottom.setVisibility(View.VISIBLE);
        }
        chatMsgContent.setVisibility(View.VISIBLE);
        // The box is made visible before it is focused, since showKeyboard requests focus on it.
        showKeyboard(chatMsgContent);
    }

    public void onClick(View view) {
        showKeyboard(et_meet_message);
    }

    public void onEmojClick(View view) {
        if (mLlFaceContainer != null) {
            // Toggles the emoji panel; opening it hides the keyboard so both do not cover the
            // screen at once.
            boolean show = mLlFaceContainer.getVisibility() != View.VISIBLE;
            mLlFaceContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                hideKeyboard(chatMsgContent);
            }
        }
    }

    /** Takes the raised hand back, or leaves co-video (CoVideoPresenter.cancelCoVideo). */
    public void clickCancelHandle(View view) {
        // Does nothing unless the presenter is a CoVideoPresenter.
        if (classPresenter instanceof CoVideoPresenter) {
            ((CoVideoPresenter) classPresenter).cancelCoVideo();
        }
    }

    // ---- CoVideoView: the raised hand and the host's answer ----

    /** 0 = the hand is up (waiting for the host), else it is not. */
    @Override
    public void setApplyState(int applyState) {
        // For example applyState 0 gives handUpStatus 0; 1 or any other value gives -1.
        handUpStatus = applyState == 0 ? 0 : -1;
        refreshHandUpState();
    }

    /** The host's answer (PeerMsg.CoVideoMsg type): 4 accepted (speaking), 2 rejected and 5 ended. */
    @Override
    public void onCoVideoStatus(int status) {
        // Other statuses are ignored; 4 sets handUpStatus 1, while 2 and 5 set it to -1.
        if (status == 4 || status == 2 || status == 5) {
            handUpStatus = status == 4 ? 1 : -1;
            refreshHandUpState();
        }
    }

    @Override
    public void onCoVideoCancelled() {
        handUpStatus = -1;
        refreshHandUpState();
    }

    @Override
    public void showRoomInfo(Room room) {
        // A room pushed by the presenter replaces the held one, so a later enterRoom only joins.
        this.room = room;
    }

    @Override
    public void showOnlineCount(int onlineCount) {
        // Routes through onOnlineCountChanged so both paths store the count the same way.
        onOnlineCountChanged(onlineCount);
    }

    @Override
    public void showUserState(User user) {
    }

    @Override
    public void showTeacher(User user) {
    }

    @Override
    public void showLastStudent(User user) {
    }

    @Override
    public void showCoVideoUsers(List<User> list) {
    }

    /**
     * The host opens the control page of the same meeting.
     */
    public void clickEnterControl() {
        // The control page gets the same activity id, with room and user only when known, so it
        // can skip its own room entry.
        Bundle bundle = new Bundle();
        bundle.putLong("key_my_activity_activity_id", activityId);
        if (room != null) {
            bundle.putSerializable("key_live_room", room);
        }
        if (user != null) {
            bundle.putSerializable("key_live_user", user);
        }
        // The args are set on the current fragment before it is replaced by the control page.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new MeetControlFrag());
    }

    public void clickPlayVideo() {
        // The player is built on demand; it can still be null, for example without permission or
        // while enterRoom is pending.
        if (replayPlayer == null) {
            initPlayerWhenAllowed();
        }
        if (replayPlayer != null) {
            replayPlayer.setPlayWhenReady(true);
            // The cover is hidden only when a player exists to play.
            if (rl_play_video != null) {
                rl_play_video.setVisibility(View.GONE);
            }
        }
        updatePlayControls();
    }

    public void onPlayPause(View view) {
        if (replayPlayer == null) {
            clickPlayVideo();
            return;
        }
        // Flips between playing and paused on an existing player.
        replayPlayer.setPlayWhenReady(!replayPlayer.getPlayWhenReady());
        updatePlayControls();
    }

    public void onFastReverseClick(View view) {
        if (replayPlayer != null) {
            // Clamped at 0: at 10000 ms a step back gives max(0, -5000) = 0.
            replayPlayer.seekTo(Math.max(0, replayPlayer.getCurrentPosition() - SEEK_STEP_MS));
        }
    }

    public void onFastSpeedClick(View view) {
        if (replayPlayer != null) {
            long target = replayPlayer.getCurrentPosition() + SEEK_STEP_MS;
            long duration = replayPlayer.getDuration();
            // Clamped to the duration when it is known: at 50000 of 60000 ms the target 65000
            // becomes 60000; an unknown, non-positive duration leaves the target as computed.
            replayPlayer.seekTo(duration > 0 ? Math.min(target, duration) : target);
        }
    }

    /**
     * Steps through 1x, 1.25x, 1.5x, 2x and 0.75x.
     */
    public void onPlaySpeedClick(View view) {
        // For example index 3 (2.0x) becomes 4 (0.75x), and the next click wraps to 0 (1.0x);
        // without a player only the index and label change.
        speedIndex = (speedIndex + 1) % PLAY_SPEEDS.length;
        float speed = PLAY_SPEEDS[speedIndex];
        if (replayPlayer != null) {
            // Pitch stays at 1, so only the speed changes.
            replayPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1f));
        }
        if (tv_play_speed != null) {
            // The float is printed as is, giving labels such as "1.0X" and "1.25X".
            tv_play_speed.setText(speed + "X");
        }
    }

    public void onOpenFileClick(View view) {
        if (rl_show_ppt != null) {
            // Toggles the PPT panel, if the layout has it.
            rl_show_ppt.setVisibility(rl_show_ppt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * iv_turn_left pages back, any other turn button forward.
     */
    public void onPPtTurn(View view) {
        NoScrollViewPager pager = viewpager_ppt_show;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int current = pager.getCurrentItem();
        // Any turn button other than iv_turn_left moves forward.
        int next = view == iv_turn_left ? current - 1 : current + 1;
        // Moves outside the pages are ignored; the label is 1-based, so going to index 2 of 5
        // shows "3/5".
        if (next >= 0 && next < pager.getAdapter().getCount()) {
            pager.setCurrentItem(next);
            if (tv_ppt_page_num != null) {
                tv_ppt_page_num.setText((next + 1) + "/" + pager.getAdapter().getCount());
            }
        }
    }

    public void onRefreshLive(View view) {
        loadActivityDetail();
    }

    public void onShareClick(View view) {
        // Sharing needs the detail and a non-zero share flag; otherwise a toast explains it.
        if (meetingInfo == null || meetingInfo.getShareFlag() == 0) {
            Toast.makeText(hostActivity, "该会议暂不支持分享", Toast.LENGTH_SHORT).show();
            return;
        }
        if (share_tv != null) {
            // Clicking share_tv runs that view's own share handler.
            share_tv.performClick();
        }
    }

    public void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view is focused first, since showSoftInput acts on the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes through the view's window token with no flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
