/*
 * Takes the answer to a room fetch. On a code-0 answer with data, it reads that data as RoomRes,
 * applies the user and room to the channel, and then joins both channels. Failures, non-zero codes
 * and answers without a room are dropped without any report.
 */
package app.classroom.channel;

import com.google.gson.Gson;
import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.service.bean.response.RoomRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.base.net.BaseResponse;
import app.voice.engine.AgoraEngineManager;
import app.voice.engine.ChannelHelper;

/**
 * Answer of the room fetch made by ClassroomChannel.join: applies room and members, then joins the
 * room's RTM channel and, with the local user's token, its RTC channel.
 */
public class JoinRoomCallback implements Callback<BaseResponse> {
    public final ClassroomChannel channel;

    public JoinRoomCallback(ClassroomChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        BaseResponse body = response.body();
        if (body == null || body.code != 0 || body.data == null) {
            return;
        }
        Gson gson = channel.gson;
        // data arrives untyped, so it goes out to JSON and back through the channel's Gson to
        // become a RoomRes.
        RoomRes res = gson.fromJson(gson.toJson(body.data), RoomRes.class);
        if (res == null || res.room == null) {
            return;
        }
        if (res.user != null) {
            channel.updateLocalUser(res.user);
        }
        channel.onRoomLoaded(res);
        // Room and user are read back from the channel after loading rather than taken from res.
        Room room = channel.getRoom();
        User local = channel.getLocalUser();
        // Both joins are given this callback and the same room.
        ChannelHelper.getInstance().join(new RoomParams(this, room));
        AgoraEngineManager.getInstance().joinChannel(new UserParams(this, local, room));
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
    }
}
