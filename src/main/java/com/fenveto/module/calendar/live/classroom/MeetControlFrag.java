/*
 * Runs the host's control page of a meeting room on top of BaseControlFrag. initData enters the
 * room as role 1 when no room came in the args, otherwise it loads the online members. Joining the
 * channel needs both the room and the permission: updateTurnButtonsAndInit joins at once when the
 * room is known, else sets joinPending so enterRoom's answer does the join. After the message
 * login a host-role LiveChatFrag shows the chat, channel callbacks refresh members and counts, and
 * click handlers start or end the course, send questions and chat, and turn PPT pages. Each turn
 * is pushed to attendees through changePage; the nested listeners and static accessors give
 * outside code access to one instance.
 */
package com.fenveto.module.calendar.live.classroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.allen.library.CircleImageView;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.module.calendar.live.classroom.bean.channel.PPTInfo;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;
import com.fenveto.module.calendar.live.service.bean.request.ChatReq;
import com.fenveto.module.calendar.live.service.bean.request.PageTurnOverReq;
import com.fenveto.module.calendar.live.service.bean.request.RoomEntryReq;
import com.fenveto.module.calendar.live.service.bean.request.UserListReq;
import com.fenveto.module.calendar.live.service.bean.response.RoomRes;
import com.fenveto.module.calendar.live.service.bean.response.UserListRes;
import com.fenveto.module.calendar.view.JoinMeetUsersDialog;
import com.fenveto.module.calendar.view.OutCallListDialog;
import com.fenveto.module.calendar.view.ShowDocsListDialog;
import com.fenveto.module.calendar.live.classroom.widget.LiveChatFrag;
import com.fenveto.widget.VoiceNoticeView;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.classroom.channel.ui.ClassPresenter;
import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.core.base.net.ResultCallback;
import app.data.common.SpUtils;
import app.live.api.LiveApi;
import app.parser.AppUtils2;
import app.voice.engine.AgoraEngineManager;
import app.voice.engine.ChannelHelper;

/**
 * The host's control page of a meeting room: start / end the meeting, members and hand-ups,
 * questions, PPT paging, invitations. Opened from the attendee page or the meeting float view
 * with the same saved args.
 */
public class MeetControlFrag extends BaseControlFrag {
    public TextView tv_ppt_tips;
    public ImageView iv_show_float_view;
    public RelativeLayout rl_other_container;
    public LinearLayout ll_living;
    public TextView tv_invite;
    public RecyclerView recycler_view_marquee;
    public TextView tv_member_count;
    public CircleImageView iv_host_head;
    public VoiceNoticeView host_voice_range;
    public EditText et_meet_message;
    public RelativeLayout rl_edit_text;
    public RelativeLayout rl_question;
    public RecyclerView list_question;
    public TextView tv_question_count;
    public LinearLayout ll_question_edit;
    public EditText edit_question;
    public LinearLayout ll_question;
    public TextView tv_send_question;
    public RelativeLayout rl_edit_text_full;
    public TextView tv_question_count_full;
    public RelativeLayout rl_question_full;
    public RecyclerView list_question_full;
    public LinearLayout ll_question_edit_full;
    public EditText edit_question_full;
    public LinearLayout ll_question_full;
    public TextView tv_send_question_full;
    public LinearLayout ll_meet_control_org;
    public TextView tv_question_count_icon;
    public TextView tv_call_out_count_icon;
    public FrameLayout fl_cell_out;

    public LiveApi liveApi;
    /**
     * Starts true and is changed only through setInviteVisible.
     */
    public boolean inviteVisible = true;
    /**
     * Set from the unfiltered member load or from the channel's online count, whichever came last.
     */
    public int memberCount;
    /**
     * Counts questions sent from this page; it is shown in the inline, full-screen and icon
     * labels.
     */
    public int questionCount;
    /**
     * Sent as convertId with every page sync; defaults to 0.
     */
    public int currentConvertId;
    /**
     * Read through getNoticeId.
     */
    public long noticeId;
    /** The room's members as the last load gave them, for the members dialog. */
    public List<User> members = new ArrayList<>();
    /**
     * The last members dialog opened; while it shows, loadMembers sends its search text and passes
     * the results to it.
     */
    public JoinMeetUsersDialog membersDialog;
    /**
     * Created once after the first successful login, with the host role.
     */
    public LiveChatFrag chatFrag;

    /**
     * Asks for a refresh of room and members on the page's main thread.
     */
    public static class RefreshListener {
        public final MeetControlFrag frag;

        public RefreshListener(MeetControlFrag frag) {
            this.frag = frag;
        }

        public void onRefresh() {
            // Posting on rl_live_root runs the refresh on that view's thread; with no root view
            // nothing is posted.
            if (frag.rl_live_root != null) {
                frag.rl_live_root.post(new RefreshRunnable(this));
            }
        }
    }

    /**
     * Shows the invitation tip and hides it again after three seconds.
     */
    public static class InviteTipListener {
        public final MeetControlFrag frag;

        public InviteTipListener(MeetControlFrag frag) {
            this.frag = frag;
        }

        public void onShow() {
            // tv_invite must exist; the hide is posted on the same view after 3000 ms.
            frag.tv_invite.setVisibility(View.VISIBLE);
            frag.tv_invite.postDelayed(new InviteHideRunnable(this), 3000);
        }
    }

    public static Context getContext(MeetControlFrag frag) {
        // Fragment.getContext gives null while the frag is not attached.
        return frag.getContext();
    }

    public static long getMeetId(MeetControlFrag frag) {
        return frag.activityId;
    }

    public static LiveApi getNoticeApi(MeetControlFrag frag) {
        return frag.getLiveApi();
    }

    public static long getNoticeId(MeetControlFrag frag) {
        return frag.noticeId;
    }

    public static ClassPresenter getPresenter(MeetControlFrag frag) {
        // Returns classContext typed as a ClassPresenter.
        return frag.classContext;
    }

    public static void hideInviteTip(MeetControlFrag frag) {
        frag.tv_invite.setVisibility(View.GONE);
    }

    public static void setInviteVisible(MeetControlFrag frag, boolean visible) {
        frag.inviteVisible = visible;
    }

    public static void refreshMeetList(MeetControlFrag frag) {
        // Reloads the members with the same rules as loadMembers.
        frag.loadMembers();
    }

    public LiveApi getLiveApi() {
        // Built on first use and shared by every request and accessor of this frag.
        if (liveApi == null) {
            liveApi = ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class);
        }
        return liveApi;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_meet_control;
    }

    @Override
    public int getClassType() {
        // Same class type as the attendee page returns.
        return 2;
    }

    @Override
    public String getEntryClassName() {
        return MeetControlFrag.class.getName();
    }

    /** Set when the permission arrives before the room: the room is joined once it is entered. */
    public boolean joinPending;

    @Override
    public void initData() {
        // With no room, enterRoom loads the members itself once the room is in.
        if (room == null) {
            enterRoom();
            return;
        }
        loadMembers();
    }

    /** Starts the call engines (RTC and RTM) of the room entered, before its channel is joined. */
    public void initEngines(String appId) {
        // RTC is started before RTM, both with the room's appId, before any login.
        AgoraEngineManager.getInstance().init(MeixApplication.instance, appId);
        ChannelHelper.getInstance().init(MeixApplication.instance, appId);
    }

    /**
     * As the floating player does: starts the engines, logs in to the room's messages as the host,
     * then joins the channel and shows the room's chat (LiveChatFrag as host) in fl_chat_container.
     */
    public void joinChannel() {
        // Needs room and currentUser set; both come from the args or from enterRoom.
        initEngines(room.appId);
        ChannelHelper.getInstance().login(currentUser.rtmToken, currentUser.uid, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // currentUser's id is stored only after the login succeeded.
                SpUtils.putString2(mActivity, "live_user_id", currentUser.userId);
                initClassContext();
                // The null check keeps repeated joins from adding a second chat fragment.
                if (chatFrag == null) {
                    chatFrag = new LiveChatFrag();
                    chatFrag.setRole("host");
                    // getRoomIdString must hold a decimal integer; Integer.parseInt throws
                    // otherwise.
                    chatFrag.setRoomId(Integer.parseInt(getRoomIdString()));
                    getChildFragmentManager().beginTransaction().add(R.id.fl_chat_container, chatFrag).commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void handleChatMessage(ChannelMsg.ChatMsg chatMsg) {
        // Messages before the chat fragment exists are dropped.
        if (chatFrag != null) {
            chatFrag.addMsg(chatMsg);
        }
    }

    @Override
    public void updateTurnButtonsAndInit() {
        // The turn buttons are updated on every call; only the join waits for a room.
        updateTurnButtons();
        if (room == null) {
            joinPending = true;
            return;
        }
        joinChannel();
    }

    /**
     * The host's entry to the meeting's room (live/room/entry), as the pages that open this one
     * pass only the meeting id: keeps the room and the host as the room sees them, then loads the
     * members (and joins, when the permission came first).
     */
    public void enterRoom() {
        RoomEntryReq req = new RoomEntryReq();
        req.activityId = String.valueOf(activityId);
        req.userId = String.valueOf(AppUtils2.userInfo.getUserID());
        req.userName = AppUtils2.userInfo.getUserName();
        // Unlike the attendee page, the role is always 1 here.
        req.role = 1;
        getLiveApi().enterRoom(req).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (body == null || !body.isSuccess() || body.data == null) {
                    Toast.makeText(mActivity, body != null && body.msg != null ? body.msg : "进入会议失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // body.data is written back to JSON and parsed again to map it onto RoomRes.
                Gson gson = new Gson();
                RoomRes res = gson.fromJson(gson.toJson(body.data), RoomRes.class);
                // An answer without a room is ignored quietly: no toast, no join.
                if (res == null || res.room == null) {
                    return;
                }
                room = res.room;
                // A response without a user keeps the current user.
                if (res.user != null) {
                    currentUser = res.user;
                }
                loadMembers();
                // The flag is cleared before the join, so it causes one join at most.
                if (joinPending) {
                    joinPending = false;
                    joinChannel();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(mActivity, "进入会议失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void refreshAfterPermission() {
        // Permission is asked for again; updateTurnButtonsAndInit is not called from this class.
        requestActivityPermission();
    }

    /**
     * Online members of the room (status 1), first page; fills the member count. While the members
     * dialog is open its search text goes as the condition, and the count stays the room's.
     */
    public void loadMembers() {
        UserListReq req = new UserListReq();
        // The search text goes only while the dialog is showing and has a search box; otherwise
        // the condition is empty.
        req.condition = membersDialog != null && membersDialog.isShowing() && membersDialog.searchEdit != null
                ? membersDialog.searchEdit.getText().toString().trim() : "";
        // Only the first 20 online members are fetched; the total comes back separately.
        req.currentPage = 0;
        req.pageSize = 20;
        req.status = 1;
        getLiveApi().getUserList(req, getRoomIdString(), 0).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                // An answer after the view is gone (tv_member_count null) is dropped.
                if (body == null || !body.isSuccess() || body.data == null || tv_member_count == null) {
                    return;
                }
                Gson gson = new Gson();
                UserListRes res = gson.fromJson(gson.toJson(body.data), UserListRes.class);
                if (res != null) {
                    // Only an unfiltered load sets the count: with 35 in the room, a search
                    // returning 2 users leaves the label at 35 and gives the dialog those 2.
                    if (req.condition.isEmpty()) {
                        memberCount = res.total;
                        tv_member_count.setText(String.valueOf(res.total));
                    }
                    // The list is replaced on each load, and a null list becomes an empty one.
                    members = res.users == null ? new ArrayList<>() : res.users;
                    if (membersDialog != null && membersDialog.isShowing()) {
                        membersDialog.updateUsers(members, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    // ---- ClassroomListener ----

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos) {
    }

    @Override
    public void onReconnected() {
    }

    @Override
    public void onProgressChanged2(int cur, int total) {
    }

    @Override
    public void onOnlineCountChanged(int cnt) {
        // The channel's count replaces whatever the last member load set.
        memberCount = cnt;
        if (tv_member_count != null) {
            tv_member_count.setText(String.valueOf(cnt));
        }
    }

    @Override
    public void onHostMsg(ChannelMsg.HostMsg msg) {
        // Any host message only redraws the hand-up UI.
        updateHandUpUi();
    }

    @Override
    public void onBlackMsg(ChannelMsg.BlackMsg msg) {
        // A blacklist change reloads the members so the removed user drops out.
        loadMembers();
    }

    @Override
    public void onRefresh2() {
        // Goes through RefreshListener so the refresh is posted on rl_live_root.
        new RefreshListener(this).onRefresh();
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onChatReset() {
    }

    @Override
    public void onTimerStopped() {
        // A stopped timer only redraws the start button.
        updateStartMeetButton();
    }

    // ---- clicks bound by MeetControlFrag_ViewBinding ----

    /**
     * Bottom menu and document tools. Invitation shows the tip; call-out opens the call list.
     */
    public void clickBottomMenu(View view) {
        // Dispatches on view id; any id not listed here shows the controls.
        int id = view.getId();
        if (id == R.id.tv_invite) {
            new InviteTipListener(this).onShow();
        } else if (id == R.id.fl_cell_out) {
            // The long activity id is narrowed to int for the dialog.
            new OutCallListDialog(mActivity, (int) activityId).show();
        } else if (id == R.id.ll_check_list) {
            clickMemberCount();
        } else if (id == R.id.ll_check_doc) {
            openDocs();
        } else if (id == R.id.tv_ppt_back) {
            if (rl_show_ppt != null) {
                rl_show_ppt.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_rotate || id == R.id.tv_pinch_zoom) {
            // Rotate and pinch-zoom share the same full-screen toggle.
            toggleFullScreen();
        } else {
            showControls();
        }
    }

    /**
     * Full-screen tool row: questions, share, refresh.
     */
    public void clickFullFunction(View view) {
        int id = view.getId();
        if (id == R.id.tv_question) {
            clickQuestionFull(view);
        } else if (id == R.id.tv_share) {
            onShareClick(view);
        } else {
            // Any id besides question and share refreshes.
            onRefreshLive(view);
        }
    }

    public void clickHostHead() {
        showControls();
    }

    public void clickMemberCount() {
        // Each click builds a new dialog and replaces the reference that loadMembers reads.
        membersDialog = new JoinMeetUsersDialog(mActivity);
        membersDialog.setMeetingId((int) activityId);
        membersDialog.setCurrentUser(getCurrentUser());
        membersDialog.updateUsers(members, false);
        // Each search change reloads with the typed text as the condition.
        membersDialog.setSearchListener(text -> loadMembers());
        // show comes before loadMembers so the answer finds the dialog showing and is passed into
        // it.
        membersDialog.show();
        loadMembers();
    }

    /** The room's slides (live/officeConvert/getDocList), shown, stopped, deleted or added in ShowDocsListDialog. */
    public void openDocs() {
        ShowDocsListDialog dialog = new ShowDocsListDialog(mActivity, mActivity, (int) activityId, 0);
        // The dialog's callback reloads the list into the same dialog after a change.
        dialog.setListener(() -> loadDocs(dialog));
        dialog.show();
        loadDocs(dialog);
    }

    public void loadDocs(ShowDocsListDialog dialog) {
        getLiveApi().getDocList(String.valueOf(activityId)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (body != null && body.isSuccess() && body.data != null) {
                    Gson gson = new Gson();
                    // The TypeToken gives Gson the element type, so the list holds PPTInfo
                    // objects.
                    dialog.updateDocList(gson.fromJson(gson.toJson(body.data), new TypeToken<List<PPTInfo>>() {
                    }.getType()));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Starts the course (state 1) or, when it runs, ends it (state 2).
     */
    public void clickStartMeet() {
        // courseState 1 sends 2 (end); any other state, or no room, sends 1 (start).
        int state = room != null && room.courseState == 1 ? 2 : 1;
        getLiveApi().updateCourseState(getRoomIdString(), state).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    if (room != null) {
                        // The local state changes only after the server accepted, so the next
                        // click flips it back.
                        room.courseState = state;
                    }
                    updateStartMeetButton();
                } else {
                    Toast.makeText(mActivity, response.body() != null && response.body().msg != null ? response.body().msg : "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(mActivity, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onClick(View view) {
        showControls();
    }

    public void clickCancelHandle(View view) {
        // The hand-up UI is redrawn only after requestSpeak reports success.
        requestSpeak(true, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                updateHandUpUi();
            }
        });
    }

    public void onShareClick(View view) {
        // Unlike the attendee page, no share flag is checked before the click.
        if (share_tv != null) {
            share_tv.performClick();
        }
    }

    public void clickQuestionFull(View view) {
        ll_question_full.setVisibility(View.VISIBLE);
    }

    public void onCloseQuestionFullClick(View view) {
        ll_question_full.setVisibility(View.GONE);
        hideKeyboard(edit_question_full);
    }

    public void onEditTextFullClick(View view) {
        ll_question_edit_full.setVisibility(View.VISIBLE);
        showKeyboard(edit_question_full);
    }

    public void onSendQuestionFullClick(View view) {
        sendQuestion(edit_question_full, ll_question_edit_full);
    }

    public void onRlQuestionClick() {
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

    public void onSendQuestionClick(View view) {
        sendQuestion(edit_question, ll_question_edit);
    }

    /**
     * Questions go to the room chat as type 2 messages.
     */
    public void sendQuestion(EditText input, View editArea) {
        // Trimmed, so text of only whitespace is refused with a toast.
        String question = input.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            Toast.makeText(mActivity, "请输入问题", Toast.LENGTH_SHORT).show();
            return;
        }
        getLiveApi().sendChat(new ChatReq(question, 2)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // On success the input is cleared and the count shown in all three labels; an
                // unsuccessful answer leaves everything as it was.
                if (response.body() != null && response.body().isSuccess()) {
                    input.setText("");
                    editArea.setVisibility(View.GONE);
                    hideKeyboard(input);
                    questionCount++;
                    tv_question_count.setText(String.valueOf(questionCount));
                    tv_question_count_full.setText(String.valueOf(questionCount));
                    tv_question_count_icon.setText(String.valueOf(questionCount));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(mActivity, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void clickShowKeyboard(View view) {
        if (chat_bottom != null) {
            chat_bottom.setVisibility(View.VISIBLE);
        }
        // Unlike the attendee page, chatMsgContent is not made visible here before focusing.
        showKeyboard(chatMsgContent);
    }

    public void onSendClick(View view) {
        // The full chat box is read when visible, else the inline meeting field.
        EditText input = chatMsgContent != null && chatMsgContent.getVisibility() == View.VISIBLE ? chatMsgContent : et_meet_message;
        String message = input.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The input is cleared at once, without waiting for sendChatText's result.
        sendChatText(message);
        input.setText("");
        hideKeyboard(input);
    }

    public void onFloatViewClick(View view) {
        showControls();
    }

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

    public void onRefreshLive(View view) {
        // Refreshes both the meeting detail and the member list.
        requestActivityDetail();
        loadMembers();
    }

    /**
     * iv_pre / iv_pre_bottom page back, the others forward; the host's page goes to the room.
     */
    public void onPPtTurn(View view) {
        NoScrollViewPager pager = viewpager_ppt_show;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int id = view.getId();
        int current = pager.getCurrentItem();
        // For example iv_pre on page 0 gives -1 and is ignored; forward from index 3 of 5 goes to
        // 4 and shows "5/5".
        int next = id == R.id.iv_pre || id == R.id.iv_pre_bottom ? current - 1 : current + 1;
        if (next < 0 || next >= pager.getAdapter().getCount()) {
            return;
        }
        pager.setCurrentItem(next);
        if (tv_ppt_page_num != null) {
            tv_ppt_page_num.setText((next + 1) + "/" + pager.getAdapter().getCount());
        }
        // A sync is sent only after the local page really changed.
        onSyncPPt(view);
    }

    /**
     * Sends the shown PPT page to the room so attendees turn with the host.
     */
    public void onSyncPPt(View view) {
        // No sync without a pager or before the room is entered.
        if (viewpager_ppt_show == null || room == null) {
            return;
        }
        PageTurnOverReq req = new PageTurnOverReq();
        req.convertId = currentConvertId;
        // The room gets the page 1-based: item 0 goes as page 1.
        req.currentPage = viewpager_ppt_show.getCurrentItem() + 1;
        try {
            // A room id that is not a decimal integer skips the sync without a message.
            req.roomId = Integer.parseInt(getRoomIdString());
        } catch (NumberFormatException e) {
            return;
        }
        // The answer is not checked; a failed sync leaves attendees on their page.
        getLiveApi().changePage(req).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    public void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus first, since showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides through the view's window token with no flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
