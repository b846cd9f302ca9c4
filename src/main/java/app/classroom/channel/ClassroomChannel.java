/*
 * ChannelManager that takes room state from the LiveApi REST service and live events from an Agora
 * RTM listener. join and refreshRoom fetch room info asynchronously, handing the response to
 * JoinRoomCallback or RefreshRoomCallback. onRoomLoaded applies a loaded room first and then its
 * co-video users, using the base-class update methods. An RTM login triggers a room refresh that
 * ends in onRoomRefreshed, and channel and peer text messages are parsed from JSON and forwarded
 * to the listener. leave notifies the server and then leaves the RTM and RTC sessions.
 * clearListener also detaches the RTM listener registered in the constructor.
 */
package app.classroom.channel;

import com.google.gson.Gson;
import com.fenveto.module.calendar.live.classroom.bean.JsonBean;
import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;
import com.fenveto.module.calendar.live.classroom.bean.msg.PeerMsg;
import com.fenveto.module.calendar.live.service.bean.request.UpdateUserReq;
import com.fenveto.module.calendar.live.service.bean.response.RoomRes;

import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.core.base.net.ResultCallback;
import app.live.api.LiveApi;
import app.voice.engine.AgoraEngineManager;
import app.voice.engine.ChannelHelper;
import app.voice.events.RtmEventAdapter;

public class ClassroomChannel extends ChannelManager<RoomRes> {
    public Gson gson = new Gson();
    public LiveApi apiService;
    /**
     * Registered with ChannelHelper in the constructor and removed in clearListener. File, image
     * and media-progress events are accepted and ignored.
     */
    public RtmEventAdapter rtmListener = new RtmEventAdapter() {
        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember member) {
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage fileMessage, String peerId) {
        }

        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember member) {
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {
        }

        @Override
        public void onLogin(String id) {
            // Each login reloads room info from the server. The listener is checked only when the
            // fetch succeeds, so a listener cleared in the meantime is not called. Failures are
            // ignored.
            ClassroomChannel.this.refreshRoom(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (listener != null) {
                        listener.onRoomRefreshed();
                    }
                }
                
                @Override
                public void onFailure(Throwable throwable) {
                }
            });
        }
        
        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress mediaOperationProgress, long requestId) {
        }
        
        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId) {
        }
        
        @Override
        public void onMemberCountUpdated(int count) {
            if (listener != null) {
                listener.onMemberCountUpdated(count);
            }
        }
        
        @Override
        public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember member) {
            if (listener != null) {
                // Channel broadcasts arrive as JSON text; they are parsed only while a listener is
                // set.
                ChannelMsg msg = JsonBean.fromJson(rtmMessage.getText(), ChannelMsg.class);
                if (listener != null) {
                    listener.onChannelMsg(msg);
                }
            }
        }
        
        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
            if (listener != null) {
                // A peer message that fails to parse, or a listener that throws while handling it,
                // is dropped silently.
                try {
                    PeerMsg msg = JsonBean.fromJson(rtmMessage.getText(), PeerMsg.class);
                    listener.onPeerMsg(msg);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    };

    public ClassroomChannel(String roomId, User info) {
        super(roomId, info);
        // One service instance is built per channel, against the configured base URL.
        apiService = ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class);
        // Registering here means RTM events reach this channel from construction onward;
        // clearListener undoes it.
        ChannelHelper.getInstance().addListener(this.rtmListener);
    }

    @Override
    public void join() {
        // Joining is only a room-info request; the response is handled by JoinRoomCallback.
        this.apiService.getRoomInfo(getChannelId()).enqueue(new JoinRoomCallback(this));
    }

    @Override
    public void leave() {
        // The exit result is discarded, and the RTM and RTC leaves run immediately without waiting
        // for it.
        this.apiService.exitRoom(getChannelId()).enqueue(ignoreResult());
        ChannelHelper.getInstance().leave();
        AgoraEngineManager.getInstance().leave();
    }

    /**
     * Retrofit callback that swallows both responses and failures.
     */
    private static <T> Callback<T> ignoreResult() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        };
    }

    @Override
    public void clearListener() {
        super.clearListener();
        // After this call no further RTM event reaches this channel.
        ChannelHelper.getInstance().removeListener(this.rtmListener);
    }

    @Override
    public void updateUser(User info, ResultCallback<Void> callback) {
        // The channel id is parsed as an integer for the request, so a non-numeric id throws
        // NumberFormatException before any call is made.
        this.apiService.updateUserStatus(info.userId,
                UpdateUserReq.fromUser(Integer.valueOf(getChannelId()), info, "audio")).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure(t);
                        }
                    }
                    
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Success means a body with code 0. Any other reply, including an empty
                        // body, is reported as a failure with a null Throwable.
                        if (response.body() != null && response.body().code == 0) {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } else if (callback != null) {
                            callback.onFailure(null);
                        }
                        // The room is reloaded after every server reply, successful or not; a
                        // network failure skips the reload.
                        refreshRoom(null);
                    }
                });
    }

    /**
     * The room is applied before its members, so onRoomUpdated comes before onLocalUserUpdated and
     * onCoVideoUsersUpdated. Both res and its room are dereferenced, so neither may be null.
     */
    public void onRoomLoaded(RoomRes res) {
        Room room = res.room;
        updateRoom(room);
        updateMembers(room.coVideoUsers);
    }

    /**
     * A null callback is passed as is to RefreshRoomCallback, as updateUser does.
     */
    public void refreshRoom(ResultCallback<Void> callback) {
        this.apiService.getRoomInfo(getChannelId()).enqueue(new RefreshRoomCallback(this, callback));
    }
}
