/*
 * Adds co-video handling for a CoVideoView on top of the class presenter. applyCoVideo and
 * cancelCoVideo send co-video requests to the server, then set the view's apply state or report
 * cancellation. Peer messages carry co-video replies and user updates. Room changes become room
 * info and an online count, and co-video user changes become teacher, student list and
 * last-student calls. Each view call is posted through runOnUi behind an instanceof CoVideoView
 * check.
 */
package app.classroom.channel.ui;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.classroom.bean.msg.PeerMsg;
import com.fenveto.module.calendar.live.service.bean.request.CoVideoReq;

import java.util.ArrayList;
import java.util.List;

import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.ui.ToastHelper;
import app.live.api.LiveApi;
import app.classroom.channel.ChannelManager;
import app.voice.engine.AgoraEngineManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoVideoPresenter extends ClassPresenter {
    /**
     * Holds the same context as ClassPresenter.context; the toasts below use this field.
     */
    public Context context;

    public interface CoVideoView extends ClassroomListener {
        void setApplyState(int applyState);
        void onCoVideoStatus(int status);
        void onCoVideoCancelled();
        void showRoomInfo(Room room);
        void showOnlineCount(int onlineCount);
        void showUserState(User user);
        void showTeacher(User user);
        void showLastStudent(User user);
        void showCoVideoUsers(List<User> list);
    }

    public CoVideoPresenter(Context context, ChannelManager mgr) {
        super(context, mgr);
        this.context = context;
    }

    /**
     * These private handlers cast view directly, so callers check that it is a CoVideoView before
     * posting them.
     */
    private void handleCoVideoMsg(final PeerMsg.CoVideoMsg msg) {
        ((CoVideoView) view).onCoVideoStatus(msg.type);
    }

    private void handleTeacherUser(PeerMsg.UserMsg msg) {
        ((CoVideoView) view).showTeacher(msg.user);
    }

    private void handleUserMsg(PeerMsg.UserMsg msg) {
        ((CoVideoView) view).showUserState(msg.user);
    }

    private void handleOnlineUsers(Room room) {
        ((CoVideoView) view).showOnlineCount(room.onlineUsers);
    }

    private void handleRoomUpdate(Room room) {
        ((CoVideoView) view).showRoomInfo(room);
    }

    /**
     * Before each join this sets channel profile 1, client role 2 and live mode off. Role 1 is set
     * later by onLocalUserUpdated or channel command 15.
     */
    @Override
    public void resetCoVideo() {
        AgoraEngineManager.getInstance().setChannelProfile2(1);
        AgoraEngineManager.getInstance().setClientRole(2);
        AgoraEngineManager.getInstance().enableLiveMode(false);
    }

    public void applyCoVideo() {
        // Builds a new service for each call and sends request type 1 for this channel; a network
        // failure is ignored.
        ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class)
                .coVideo(channelManager.getChannelId(), CoVideoReq.fromUser("", 1))
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // An empty body leaves the view unchanged.
                        if (response.body() == null) {
                            return;
                        }
                        // A non-zero code shows the server message as a toast and sets apply state
                        // 1, but only when msg is a CharSequence. Code 0 shows a fixed toast for
                        // five seconds and sets apply state 0.
                        if (response.body().code != 0) {
                            if (response.body().msg instanceof CharSequence) {
                                ToastHelper.showShortToast(context, (CharSequence) response.body().msg);
                                if (view instanceof CoVideoView) {
                                    runOnUi(() -> {
                                        markApplying();
                                    });
                                }
                            }
                        } else {
                            ToastHelper.showToast(context, "为了保证连麦质量，建议您插上耳机哦", 5000);
                            if (view instanceof CoVideoView) {
                                runOnUi(() -> {
                                    markNotApplying();
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }

                    private void markApplying() {
                        ((CoVideoView) view).setApplyState(1);
                    }

                    private void markNotApplying() {
                        ((CoVideoView) view).setApplyState(0);
                    }
                });
    }

    public void cancelCoVideo() {
        // Sends request type 6. Any server reply, whatever its code, is treated as cancelled,
        // while a network failure does nothing.
        ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class)
                .coVideo(channelManager.getChannelId(), CoVideoReq.fromUser("", 6))
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (view instanceof CoVideoView) {
                            runOnUi(() -> {
                                notifyCancelled();
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }

                    private void notifyCancelled() {
                        ((CoVideoView) view).onCoVideoCancelled();
                    }
                });
    }

    @Override
    public void onRoomUpdated(Room room) {
        // Online count and room info are posted as two separate UI tasks, with the count first.
        super.onRoomUpdated(room);
        if (this.view instanceof CoVideoView) {
            runOnUi(() -> {
                handleOnlineUsers(room);
            });
        }
        if (this.view instanceof CoVideoView) {
            runOnUi(() -> {
                handleRoomUpdate(room);
            });
        }
    }

    @Override
    @SuppressLint({"SwitchIntDef", "WrongConstant"})
    public void onPeerMsg(PeerMsg msg) {
        super.onPeerMsg(msg);
        int cmd = msg.cmd;
        // cmd 4 carries a co-video reply and cmd 1 a user update; other commands are ignored here.
        if (cmd != 4) {
            if (cmd == 1) {
                PeerMsg.UserMsg userMsg = msg.getMsg(PeerMsg.UserMsg.class);
                if (view instanceof CoVideoView) {
                    User localUser = channelManager.getLocalUser();
                    // For host-flagged messages, isHost is copied from the message onto the stored
                    // local user, which is then re-applied through updateLocalUser. The listener
                    // is notified only if ChannelInfo reports a change. The message's user is then
                    // shown as the teacher.
                    if (userMsg.hostFlag) {
                        if (userMsg.user != null) {
                            localUser.isHost = userMsg.user.isHost;
                            channelManager.updateLocalUser(localUser);
                        }
                        runOnUi(() -> {
                            handleTeacherUser(userMsg);
                        });
                    } else {
                        runOnUi(() -> {
                            handleUserMsg(userMsg);
                        });
                    }
                }
            }
        } else {
            PeerMsg.CoVideoMsg coVideoMsg = msg.getMsg(PeerMsg.CoVideoMsg.class);
            if (view instanceof CoVideoView) {
                runOnUi(() -> {
                    handleCoVideoMsg(coVideoMsg);
                });
            }
            // Types 2, 4 and 5 each show a toast after the view update is posted; other types show
            // none.
            switch (coVideoMsg.type) {
                case 2:
                    ToastHelper.showShortToast(this.context, "拒绝连麦");
                    return;
                case 4:
                    ToastHelper.showShortToast(this.context, "同意连麦");
                    return;
                case 5:
                    ToastHelper.showShortToast(this.context, "中止连麦");
                    return;
                default:
            }
        }
    }

    /**
     * Splits the list on the UI thread. Teacher items go to showTeacher, the rest go to
     * showCoVideoUsers in order, and the last non-teacher (null if none) goes to showLastStudent.
     * For example, [T, A, B] shows T, then [A, B], then B.
     */
    @Override
    public void onCoVideoUsersUpdated(List<User> list) {
        super.onCoVideoUsersUpdated(list);
        ClassroomListener classroomListener = this.view;
        if (classroomListener instanceof CoVideoView) {
            CoVideoView coVideoView = (CoVideoView) classroomListener;
            runOnUi(() -> {
                List<User> items = new ArrayList<>();
                User lastStudent = null;
                for (User item : list) {
                    if (item.isTeacher()) {
                        coVideoView.showTeacher(item);
                    } else {
                        items.add(item);
                        lastStudent = item;
                    }
                }
                coVideoView.showCoVideoUsers(items);
                coVideoView.showLastStudent(lastStudent);
            });
        }
    }
}
