/*
 * Retrofit service interface for the live-room backend, covering document and slide display,
 * telephone call-out, room entry and exit, chat, user management and player status. Every method
 * returns an unstarted Call, so nothing is sent until the caller executes or enqueues it, and each
 * Call can run only once. Paths begin with a slash, so Retrofit resolves them from the host root
 * of the base URL rather than appending them to its path. Path parameters are written into the URL
 * in their string form, and @Body objects are serialized by whatever converter the Retrofit
 * instance was built with.
 */
package app.live.api;

import com.fenveto.module.calendar.live.service.bean.request.AddFileReq;
import com.fenveto.module.calendar.live.service.bean.request.AddOutCallReq;
import com.fenveto.module.calendar.live.service.bean.request.AllowAttendReq;
import com.fenveto.module.calendar.live.service.bean.request.AnalysisUserReq;
import com.fenveto.module.calendar.live.service.bean.request.BlackUserReq;
import com.fenveto.module.calendar.live.service.bean.request.CallAllReq;
import com.fenveto.module.calendar.live.service.bean.request.CallOutListReq;
import com.fenveto.module.calendar.live.service.bean.request.CallUsersReq;
import com.fenveto.module.calendar.live.service.bean.request.ChatReq;
import com.fenveto.module.calendar.live.service.bean.request.CoVideoReq;
import com.fenveto.module.calendar.live.service.bean.request.DeleteMsgReq;
import com.fenveto.module.calendar.live.service.bean.request.HangUpReq;
import com.fenveto.module.calendar.live.service.bean.request.NextSpeakerReq;
import com.fenveto.module.calendar.live.service.bean.request.PageTurnOverReq;
import com.fenveto.module.calendar.live.service.bean.request.RoomEntryReq;
import com.fenveto.module.calendar.live.service.bean.request.UpdateUserInfoReq;
import com.fenveto.module.calendar.live.service.bean.request.UpdateUserReq;
import com.fenveto.module.calendar.live.service.bean.request.UserInoutReq;
import com.fenveto.module.calendar.live.service.bean.request.UserListReq;

import com.fenveto.module.calendar.live.service.bean.response.LiveMsgResp;

import app.core.base.net.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LiveApi {
    @GET("/live/officeConvert/getMyConvertList/{roomId}")
    Call<BaseResponse> getMyConvertList(@Path("roomId") String roomId);

    /**
     * showRoomPpt and cancelShowPpt take the same roomId and convertId path pair: one shows the
     * converted file in the room and the other cancels that.
     */
    @GET("/live/officeConvert/{roomId}/cancelShowPpt/{convertId}")
    Call<BaseResponse> cancelShowPpt(@Path("roomId") String roomId, @Path("convertId") String id);

    @GET("/live/officeConvert/{roomId}/showPpt/{convertId}")
    Call<BaseResponse> showRoomPpt(@Path("roomId") String roomId, @Path("convertId") String id);

    @GET("/live/officeConvert/{roomId}/delete/{convertId}")
    Call<BaseResponse> deleteConvert(@Path("roomId") String roomId, @Path("convertId") String id);

    @GET("/live/officeConvert/getDocList/{roomId}")
    Call<BaseResponse> getDocList(@Path("roomId") String roomId);

    @POST("/live/officeConvert/pageTurnOver")
    Call<BaseResponse> changePage(@Body PageTurnOverReq req);

    @POST("/live/officeConvert/addConvert")
    Call<BaseResponse> addConvert(@Body AddFileReq req);

    @POST("/live/telMeeting/phone/outcall/callTel")
    Call<BaseResponse> callTelephone(@Body CallUsersReq req);

    @POST("/live/telMeeting/phone/pcc/analysisUsers")
    Call<BaseResponse> analysisUsers(@Body AnalysisUserReq users);

    /**
     * The body and the roomId path segment together select the call-out list; the path ends in a
     * trailing slash, which Retrofit keeps in the request URL.
     */
    @POST("/live/telMeeting/phone/{roomId}/outcall/list/")
    Call<BaseResponse> getCallOutList(@Body CallOutListReq req, @Path("roomId") String roomId);

    @POST("/live/telMeeting/phone/outcall/deleteCallOutList")
    Call<BaseResponse> deleteCallOutList(@Body CallUsersReq req);

    @POST("/live/telMeeting/phone/outcall/allCallOut")
    Call<BaseResponse> callAll(@Body CallAllReq req);

    @POST("/live/telMeeting/phone/pcc/add")
    Call<BaseResponse> addOutCall(@Body AddOutCallReq req);

    @POST("/live/telMeeting/phone/allowAttend")
    Call<BaseResponse> allowAttend(@Body AllowAttendReq req);

    @GET("/live/td/getParticipationInfo/{roomId}")
    Call<BaseResponse> getParticipationInfo(@Path("roomId") String roomId);

    @POST("/live/room/entry")
    Call<BaseResponse> enterRoom(@Body RoomEntryReq req);

    @GET("/live/room/{roomId}")
    Call<BaseResponse> getRoomInfo(@Path("roomId") String roomId);

    /**
     * Sends a POST with no request body; the room is identified only by its path segment.
     */
    @POST("/live/room/{roomId}/exit")
    Call<BaseResponse> exitRoom(@Path("roomId") String roomId);

    @POST("/live/room/{roomId}/covideo")
    Call<BaseResponse> coVideo(@Path("roomId") String roomId, @Body CoVideoReq req);

    /**
     * courseState is an int written into the path as decimal text, so 2 becomes /courseState/2.
     */
    @GET("/live/room/{roomId}/courseState/{courseState}")
    Call<BaseResponse> updateCourseState(@Path("roomId") String roomId, @Path("courseState") int courseState);

    @GET("/live/chat/historyMessage/{roomId}")
    Call<BaseResponse> getHistoryMessage(@Path("roomId") String roomId);

    /**
     * Same path as getHistoryMessage, read with the chat messages typed.
     */
    @GET("/live/chat/historyMessage/{roomId}")
    Call<LiveMsgResp> getHistoryMessages(@Path("roomId") String roomId);

    /**
     * Dismisses (type 1) or keeps the room notice noticeId.
     */
    @GET("/live/notice/{noticeId}/update/{type}")
    Call<BaseResponse> updateNotice(@Path("noticeId") String noticeId, @Path("type") int type);

    /**
     * Takes no parameters, so the question list is not scoped to a room in the URL.
     */
    @GET("/live/chat/questionList")
    Call<BaseResponse> getQuestionList();

    @POST("/live/chat/all")
    Call<BaseResponse> sendChat(@Body ChatReq req);

    @POST("/live/chat/deleteMessage")
    Call<BaseResponse> deleteMessage(@Body DeleteMsgReq req);

    @POST("/live/user/modifyAlias")
    Call<BaseResponse> modifyAlias(@Body UpdateUserInfoReq req);

    /**
     * smallMeet is an int path segment next to roomId, while the rest of the query travels in the
     * UserListReq body.
     */
    @POST("/live/user/{roomId}/userList/{smallMeet}")
    Call<BaseResponse> getUserList(@Body UserListReq req, @Path("roomId") String roomId, @Path("smallMeet") int smallMeet);

    @POST("/live/user/blackUserList")
    Call<BaseResponse> getBlackUserList(@Body UserListReq req);

    @POST("/live/user/pinnedUser")
    Call<BaseResponse> pinUser(@Body NextSpeakerReq req);

    /**
     * updateUserStatus and changeUserStatus declare the same endpoint, HTTP method and parameters,
     * so both build identical requests.
     */
    @POST("/live/user/update/status/{userId}")
    Call<BaseResponse> updateUserStatus(@Path("userId") String userId, @Body UpdateUserReq req);

    @POST("/live/user/update/status/{userId}")
    Call<BaseResponse> changeUserStatus(@Path("userId") String userId, @Body UpdateUserReq req);

    /**
     * The user to block is in the path, and BlackUserReq carries the rest.
     */
    @POST("/live/user/block/{userId}")
    Call<BaseResponse> blockUser(@Path("userId") String userId, @Body BlackUserReq req);

    @POST("/live/user/hangUpTel")
    Call<BaseResponse> hangUp(@Body HangUpReq req);

    @POST("/live/userInout/saveUserInout")
    Call<BaseResponse> saveUserInout(@Body UserInoutReq req);

    /**
     * The player status goes into the path as an int; no room or user is passed.
     */
    @GET("/live/player/{status}/updateStatus")
    Call<BaseResponse> updatePlayerStatus(@Path("status") int status);


}
