/*
 * Takes the answer to a room re-fetch. A code-0 answer whose data parses to a RoomRes with a room
 * goes to channel.onRoomLoaded and is reported as success. Every other outcome, network failure
 * included, goes to callback.onFailure. Unlike the join answer, it neither updates the local user
 * nor joins a channel.
 */
package app.classroom.channel;

import com.google.gson.Gson;
import com.fenveto.module.calendar.live.service.bean.response.RoomRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.base.net.BaseResponse;
import app.core.base.net.ResultCallback;

/**
 * Answer of a room re-fetch: applies room and members and tells the callback, which may be null.
 */
public class RefreshRoomCallback implements Callback<BaseResponse> {
    public final ClassroomChannel channel;
    public final ResultCallback<Void> callback;

    public RefreshRoomCallback(ClassroomChannel channel, ResultCallback<Void> callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        BaseResponse body = response.body();
        if (body == null || body.code != 0 || body.data == null) {
            if (callback != null) {
                // A body with a bad code or no data gives the server's msg as the message; no body
                // gives "empty response".
                callback.onFailure(new RuntimeException(body == null ? "empty response" : body.msg));
            }
            return;
        }
        Gson gson = channel.gson;
        // The same JSON round trip as the join answer turns the untyped data into a RoomRes.
        RoomRes res = gson.fromJson(gson.toJson(body.data), RoomRes.class);
        if (res == null || res.room == null) {
            if (callback != null) {
                callback.onFailure(new RuntimeException("no room"));
            }
            return;
        }
        channel.onRoomLoaded(res);
        if (callback != null) {
            // Success carries no value, so null is passed.
            callback.onSuccess(null);
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        if (callback != null) {
            callback.onFailure(t);
        }
    }
}
