// Stand-in of the app's API server: community viewpoints, expert comments, meetings (lists, calendar, live rooms, morning meetings) and albums / IP-content pages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Lists.alias;
import static server.Lists.list;
import static server.Lists.listAnswer;
import static server.Lists.mine;
import static server.Lists.now;
import static server.Lists.objectAnswer;
import static server.Lists.text;
import static server.Lists.userId;
import static server.StandInServer.answer;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Store parts used here: "viewPoints" (pointId = id, uid, userName, content, combIndustry,
 * favCount, commentCount, closeFlag ...), "pointComments" (id, pointId, parentId 0 for a comment,
 * else the comment replied to; uid, uname, content), "pointFavs" / "commentFavs" (userId,
 * pointId / commentId), "pointHistory" (pointId, historyType 1 first / 0 update / 2 closed, content, closeReason, timeTypeDesc, updateTime ...), "pointViews" (expert
 * comments: id, authorCode, title, pointDesc, innerCode), "specialists", "pointViewComments",
 * "activities" (meetings: id, title, startTime, isEnd, relayType, hostUid, roomId ...),
 * "activitySubscribes", "activityWhitelistApplies", "activityDisclaimers", "hotTopics",
 * "companies", "liveChats" (roomId, uid, content), "liveRoomUsers"
 * (roomId, userId, in), "liveDocs", "liveCallOuts", "albums" (id, title, typeCode, appViewFlag),
 * "albumTypes", "albumLabels" (albumId), "albumItems" (albumId, labelId, contentType: 1 meeting
 * with its url, 2 portfolio, 4 report, 10 IP album, each by contentId ...),
 * "albumSubscribes" (userId, albumId), "starAnalysts", "ipContents" (IP albums: id, uid, title,
 * descr, templateType 1/3/5 a person's, labelFlag 1 with label tabs, topModule {contentType 1
 * meeting / else report, moduleName, moduleDesc, dataId}), "ipContentLabels", "ipContentItems"
 * (a label's stocks), "ipItemContents" (the contents under one, by itemId, as
 * IpAlbumContentListInfo), "honourCertificates", "userVisits" (ownerUid = the user whose IP album, ipContentId, was
 * visited), "morningMeetings" (companyCode, createTime), "audioTapes".
 * The live-room paths (LiveApi, JSON bodies, envelope {code 0, msg, data}) come without a token:
 * the user is the one of the newest session.
 */
public final class CommunityMeetingHandlers {

    /** The code the viewpoint detail reads as "no such viewpoint". */
    static final int CODE_EMPTY = 1118;

    private CommunityMeetingHandlers() {
    }

    public static void register(StandInServer s) {
        // community viewpoints: feed, detail, comments, likes
        s.route("app/point/getAllPointList", r -> points(r, null));
        s.route("app/point/getPersonAllPoint", r -> points(r, "authorId:uid"));
        s.route("app/point/getStockAllPoint", CommunityMeetingHandlers::stockPoints);
        s.route("app/point/getPointDetail", CommunityMeetingHandlers::pointDetail);
        s.route("app/point/setPointFav", CommunityMeetingHandlers::setPointFav);
        s.route("app/point/getCommentList", CommunityMeetingHandlers::commentList);
        s.route("app/point/getCommentReplys", CommunityMeetingHandlers::commentReplys);
        s.route("app/point/addComment", CommunityMeetingHandlers::addComment);
        s.route("app/point/setCommentFav", CommunityMeetingHandlers::setCommentFav);
        s.route("app/point/deleteComment", CommunityMeetingHandlers::deleteComment);
        s.route("app/point/deletePoint", CommunityMeetingHandlers::deletePoint);
        s.route("app/point/closePoint", CommunityMeetingHandlers::closePoint);
        s.route("app/point/getPointHistoryList", CommunityMeetingHandlers::pointHistory);
        // publish a discussion or a deep viewpoint
        s.route("app/point/addPoint", r -> savePoint(r, false));
        s.route("app/point/updatePoint", r -> savePoint(r, true));
        s.route("app/point/getMyCombList", CommunityMeetingHandlers::myCombs);
        s.route("app/point/getSecuMain", list("stocks", TabHandlers.STOCK));
        s.route("app/point/getSecuMainCombInfoList", CommunityMeetingHandlers::stockCombs);
        s.route("app/point/getSecuMainPointList", CommunityMeetingHandlers::stockPointList);
        s.route("app/point/getSimulationCombOrderList", list("combOrders", null, "combId"));
        s.route("app/point/uploadImage", CommunityMeetingHandlers::uploadImage);
        s.route("album/getBaseAlbumList", list("albums", alias("albumId<-id"), "appViewFlag"));
        // stock viewpoint / note to clients, expert centre
        s.route("pointView/savePointView_1_3_0", CommunityMeetingHandlers::savePointView);
        s.route("pointView/getPointViewList", CommunityMeetingHandlers::pointViews);
        s.route("pointView/getSpecialistDetail", CommunityMeetingHandlers::specialistDetail);
        s.route("pointView/saveComment", CommunityMeetingHandlers::savePointViewComment);
        // meeting lists and filters, calendar
        s.route("activity/getActivityList", CommunityMeetingHandlers::activityList);
        s.route("activity/getActivityCountForDay", CommunityMeetingHandlers::activityCountForDay);
        s.route("index/getHotTopicList", list("hotTopics", null));
        s.route("company/getCompanyListByType", list("companies", null, "companyType"));
        s.route("company/getCompanyInfo", Lists.detail("companies", "companyCode", "companyCode", null)); // the company page
        // meeting room (detail, permission) and the live room REST paths
        s.route("activity/getAppActivityDetail", CommunityMeetingHandlers::activityDetail);
        s.route("activity/getAppActivityPermission", CommunityMeetingHandlers::activityPermission);
        s.route("activity/applyActivityWhitelist", CommunityMeetingHandlers::applyWhitelist);
        s.route("activity/saveActivityDisclaimers", CommunityMeetingHandlers::saveDisclaimers);
        s.route("activity/getRelatedLiveMeetingList", CommunityMeetingHandlers::relatedMeetings);
        s.route("live/room/{roomId}", CommunityMeetingHandlers::roomInfo);
        s.route("live/room/entry", CommunityMeetingHandlers::roomEntry);
        s.route("live/room/{roomId}/exit", CommunityMeetingHandlers::roomExit);
        s.route("live/room/{roomId}/covideo", CommunityMeetingHandlers::coVideo);
        s.route("live/room/{roomId}/courseState/{courseState}", CommunityMeetingHandlers::courseState);
        s.route("live/userInout/saveUserInout", r -> live(ok()));
        s.route("live/chat/all", CommunityMeetingHandlers::sendChat);
        s.route("live/chat/historyMessage/{roomId}", CommunityMeetingHandlers::chatHistory);
        s.route("live/chat/deleteMessage", CommunityMeetingHandlers::deleteChat);
        s.route("live/chat/questionList", CommunityMeetingHandlers::questionList);
        s.route("live/user/{roomId}/userList/{smallMeet}", CommunityMeetingHandlers::roomUsers);
        s.route("live/user/blackUserList", r -> liveData(new JsonArray()));
        s.route("live/user/modifyAlias", CommunityMeetingHandlers::modifyAlias);
        s.route("live/user/pinnedUser", r -> live(ok()));
        s.route("live/user/hangUpTel", r -> live(ok()));
        s.route("live/officeConvert/getDocList/{roomId}", CommunityMeetingHandlers::docList);
        s.route("live/officeConvert/getMyConvertList/{roomId}", CommunityMeetingHandlers::docList);
        s.route("live/officeConvert/addConvert", CommunityMeetingHandlers::addConvert);
        s.route("live/officeConvert/pageTurnOver", CommunityMeetingHandlers::pageTurnOver);
        s.route("live/officeConvert/{roomId}/showPpt/{convertId}", r -> showPpt(r, true));
        s.route("live/officeConvert/{roomId}/cancelShowPpt/{convertId}", r -> showPpt(r, false));
        s.route("live/officeConvert/{roomId}/delete/{convertId}", CommunityMeetingHandlers::deleteDoc);
        s.route("live/telMeeting/phone/outcall/callTel", r -> callTel(r, false));
        s.route("live/telMeeting/phone/{roomId}/outcall/list", CommunityMeetingHandlers::callOutList);
        s.route("live/telMeeting/phone/outcall/deleteCallOutList", CommunityMeetingHandlers::deleteCallOuts);
        s.route("live/telMeeting/phone/outcall/allCallOut", r -> callTel(r, true));
        s.route("live/telMeeting/phone/pcc/add", CommunityMeetingHandlers::addCallOuts);
        s.route("live/telMeeting/phone/pcc/analysisUsers", CommunityMeetingHandlers::analysisUsers);
        s.route("live/telMeeting/phone/allowAttend", r -> live(ok()));
        s.route("live/td/getParticipationInfo/{roomId}", CommunityMeetingHandlers::participationInfo);
        // meeting albums and collections, albums and IP-content pages
        s.route("album/getAlbumListByTitle", CommunityMeetingHandlers::albumsByTitle);
        s.route("album/getAlbumListbyType", r -> albums(r, "type:typeCode"));
        s.route("album/getHotAlbumList", CommunityMeetingHandlers::hotAlbums);
        s.route("album/getAppActivityAlbumDetail", CommunityMeetingHandlers::albumDetail);
        s.route("album/getAlbumClsifiedLabelList", list("albumLabels", null, "albumId"));
        s.route("album/getAlbumClsifiedDetailList", CommunityMeetingHandlers::albumItems);
        s.route("album/subscribeAlbum", r -> subscribeAlbum(r, true));
        s.route("album/cancelSubscribeAlbum", r -> subscribeAlbum(r, false));
        s.route("app/ipContent/getNewStarAnalystList", list("starAnalysts", null, "tab"));
        s.route("app/ipContent/getIpContentDetail", CommunityMeetingHandlers::ipDetail);
        s.route("app/ipContent/getIpContentTopModule", CommunityMeetingHandlers::ipTopModule);
        s.route("app/ipContent/getIpContentLabel", list("ipContentLabels", alias("labelId<-id"), "ipContentId"));
        s.route("app/ipContent/getIpContentLabelItem", r -> listAnswer(r, Lists.shape(r.store.find("ipContentItems",
                Lists.filters(r, "ipContentId", "labelId")), item -> ipItemStock(r, item))));
        s.route("app/ipContent/getIpContentItemDetail", list("ipItemContents", null, "itemId"));
        s.route("app/ipContent/getHonourCertificateList", list("honourCertificates", null, "ipContentId"));
        s.route("app/ipContent/getTeamInfoByIpContentId", CommunityMeetingHandlers::ipTeam);
        s.route("app/ipContent/getIpContentRelatedComb", CommunityMeetingHandlers::ipCombs);
        s.route("app/ipContent/getIpContentCombYield", CommunityMeetingHandlers::ipCombYield);
        s.route("app/ipContent/getIpContentStockQuote", CommunityMeetingHandlers::ipStockQuote);
        s.route("app/ipContent/queryUserVisitDataList", CommunityMeetingHandlers::visitData);
        s.route("app/ipContent/queryUserVisitDetail", CommunityMeetingHandlers::visitDetail);
        // morning meetings and audio tapes
        s.route("meeting/getMeetingList", CommunityMeetingHandlers::morningMeetings);
        s.route("user/mutiUploadFile", CommunityMeetingHandlers::uploadTape);
    }

    // ---- viewpoints ----

    /** A viewpoint as the app reads it: pointId, the user's like, and the live comment count. */
    private static JsonObject pointView(StandInServer.Request req, JsonObject p) {
        JsonObject v = p.deepCopy();
        String id = Store.str(p, "id");
        v.addProperty("pointId", Store.num(p, "id", 0));
        withLabels(req, v);
        String uid = userId(req);
        v.addProperty("favFlag", uid != null && !req.store.find("pointFavs",
                r -> uid.equals(text(r.get("userId"))) && id.equals(text(r.get("pointId")))).isEmpty() ? 1 : 0);
        v.addProperty("commentCount", req.store.find("pointComments",
                r -> id.equals(text(r.get("pointId"))) && "0".equals(text(r.get("parentId")))).size());
        // the attachments' titles, as the cells show them
        attachment(req, v, "activityId", "activities", "title", "activityTitle");
        attachment(req, v, "albumId", "albums", "title", "albumTitle");
        attachment(req, v, "reportId", "reports", "message", "reportTitle");
        JsonObject comb = attachment(req, v, "combId", "combs", "zhmc", "combName");
        if (comb != null) { // the portfolio's return and industry name
            v.addProperty("combYield", Lists.number(comb, "ljsy") / 100);
            v.add("combIndustry", field(comb, "hyms"));
        }
        JsonArray stock = new JsonArray(); // the stocks it tags, which the editor takes back as its tags
        JsonElement codes = p.get("innerCodes");
        for (JsonElement code : codes != null && codes.isJsonArray() ? codes.getAsJsonArray() : new JsonArray()) {
            JsonObject s = req.store.findBy("stocks", "innerCode", text(code));
            if (s != null) {
                stock.add(s.deepCopy());
            }
        }
        v.add("stock", stock);
        return v;
    }

    /**
     * A point's cycle (timeType), company (companyType) and events (eventTypeList, ids as the
     * editor sends them) named from the app config's lists of the editor's pickers, by labelId.
     */
    static JsonObject withLabels(StandInServer.Request req, JsonObject v) {
        JsonObject config = req.store.object("appConfig");
        JsonObject cycle = label(config, "timeCycles", v.get("timeType"));
        if (cycle != null) {
            v.add("timeTypeDesc", cycle.get("labelName").deepCopy());
        }
        JsonObject company = label(config, "companyConditions", v.get("companyType"));
        if (company != null) {
            v.add("companyTypeDesc", company.get("labelName").deepCopy());
        }
        JsonArray events = new JsonArray();
        for (JsonElement id : v.has("eventTypeList") ? v.getAsJsonArray("eventTypeList") : new JsonArray()) {
            JsonObject event = label(config, "eventTypes", id);
            if (event != null) {
                events.add(event.deepCopy());
            }
        }
        v.add("eventTypeList", events);
        return v;
    }

    /** The entry of the app config's list whose labelId is id, or null. */
    static JsonObject label(JsonObject config, String list, JsonElement id) {
        for (JsonElement e : id != null && config.has(list) ? config.getAsJsonArray(list) : new JsonArray()) {
            if (text(id).equals(text(e.getAsJsonObject().get("labelId")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject attachment(StandInServer.Request req, JsonObject v, String idKey, String collection, String field, String key) {
        JsonObject r = v.has(idKey) ? req.store.byId(collection, Store.str(v, idKey)) : null;
        if (r != null) {
            v.add(key, field(r, field));
        }
        return r;
    }

    /**
     * Viewpoints: industry (0 = all), text, an extra filter; tab (the sort bar's index + 1) 1 of
     * followed authors, 2 "smart" (most liked), 3 newest, 4 deep ones, 5 the user's own.
     */
    private static JsonObject points(StandInServer.Request req, String extraFilter) {
        List<String> filters = new ArrayList<String>();
        filters.add("industryCode:combIndustry");
        if (extraFilter != null) {
            filters.add(extraFilter);
        }
        int tab = (int) req.getLong("tab", 0);
        List<JsonObject> all = req.store.find("viewPoints", Lists.filters(req, filters.toArray(new String[0]))
                .and(r -> Store.num(r, "closeFlag", 0) == 0 || text(r.get("uid")).equals(userId(req))));
        String uid = userId(req);
        if (req.get("companyCode") != null) { // an institution's viewpoints (its home page's 观点 tab)
            Set<String> members = TabHandlers.companyUsers(req, req.get("companyCode"));
            all.removeIf(r -> !members.contains(text(r.get("uid"))));
        }
        if (tab == 5) {
            all.removeIf(r -> uid == null || !uid.equals(text(r.get("uid"))));
        } else if (tab == 4) {
            all.removeIf(r -> Store.num(r, "deepFlag", 0) != 1);
        } else if (tab == 1) {
            Set<String> followed = new HashSet<String>();
            for (JsonObject f : mine(req, "follows", null)) {
                followed.add(text(f.get("authorCode")));
            }
            all.removeIf(r -> !followed.contains(text(r.get("uid"))));
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "createTime"))).reversed();
        all.sort(tab == 2 ? Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "favCount")).reversed()
                .thenComparing(newest) : newest);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : all) {
            out.add(pointView(req, p));
        }
        return listAnswer(req, out);
    }

    /** Viewpoints on a stock (innerCode in the record's innerCodes) or of an author. */
    private static JsonObject stockPoints(StandInServer.Request req) {
        String inner = req.get("innerCode");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : req.store.find("viewPoints", Lists.filters(req, "authorId:uid"))) {
            if (inner != null && !Lists.isAll(new JsonPrimitive(inner)) && !containsValue(p.get("innerCodes"), inner)) {
                continue;
            }
            out.add(pointView(req, p));
        }
        out.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "createTime"))).reversed());
        return listAnswer(req, out);
    }

    private static boolean containsValue(JsonElement field, String value) {
        if (field == null || !field.isJsonArray()) {
            return field != null && value.equals(text(field));
        }
        for (JsonElement e : field.getAsJsonArray()) {
            if (value.equals(text(e))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject pointDetail(StandInServer.Request req) {
        JsonObject p = req.store.byId("viewPoints", req.get("pointId"));
        if (p == null) {
            return answer(CODE_EMPTY, "观点不存在或已删除");
        }
        p.addProperty("readNum", Store.num(p, "readNum", 0) + 1);
        return objectAnswer(pointView(req, p));
    }

    /** Like / unlike of a viewpoint; data.flag 1 = liked now, 0 = like taken back. */
    private static JsonObject setPointFav(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("pointId");
        JsonObject p = id == null ? null : req.store.byId("viewPoints", id);
        if (p == null) {
            return answer(CODE_EMPTY, "观点不存在或已删除");
        }
        int flag = toggle(req, "pointFavs", "pointId", id, uid);
        p.addProperty("favCount", Math.max(0, Store.num(p, "favCount", 0) + (flag == 1 ? 1 : -1)));
        return flagAnswer(flag, p.get("favCount"));
    }

    /** Adds the user's mark on a record or takes it away; returns 1 when it is there now. */
    private static int toggle(StandInServer.Request req, String collection, String field, String id, String uid) {
        int removed = req.store.remove(collection, r -> uid.equals(text(r.get("userId"))) && id.equals(text(r.get(field))));
        if (removed > 0) {
            return 0;
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", Long.parseLong(uid));
        rec.addProperty(field, Long.parseLong(id));
        rec.addProperty("createTime", now());
        req.store.insert(collection, rec);
        return 1;
    }

    private static JsonObject flagAnswer(int flag, JsonElement count) {
        JsonObject data = new JsonObject();
        data.addProperty("flag", flag);
        data.add("favCount", count == null ? new JsonPrimitive(0) : count.deepCopy());
        return objectAnswer(data);
    }

    /** A comment with the user's like and its replies' count. */
    private static JsonObject commentView(StandInServer.Request req, JsonObject c, String uid, String pointAuthor) {
        JsonObject v = c.deepCopy();
        String id = Store.str(c, "id");
        v.addProperty("id", id);
        v.addProperty("favFlag", uid != null && !req.store.find("commentFavs",
                r -> uid.equals(text(r.get("userId"))) && id.equals(text(r.get("commentId")))).isEmpty());
        v.addProperty("replyCount", req.store.find("pointComments", r -> id.equals(text(r.get("parentId")))).size());
        v.addProperty("authorFlag", pointAuthor != null && pointAuthor.equals(text(c.get("uid"))));
        return v;
    }

    private static JsonObject commentList(StandInServer.Request req) {
        String pointId = req.get("pointId");
        JsonObject p = pointId == null ? null : req.store.byId("viewPoints", pointId);
        if (p == null) {
            return answer(CODE_EMPTY, "观点不存在或已删除");
        }
        String uid = userId(req);
        String author = text(p.get("uid"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : req.store.find("pointComments", r -> pointId.equals(text(r.get("pointId"))) && "0".equals(text(r.get("parentId"))))) {
            JsonObject v = commentView(req, c, uid, author);
            JsonArray replys = new JsonArray();
            String cid = Store.str(c, "id");
            for (JsonObject r : req.store.find("pointComments", x -> cid.equals(text(x.get("parentId"))))) {
                replys.add(commentView(req, r, uid, author));
            }
            v.add("replys", replys);
            out.add(v);
        }
        out.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "createTime"))).reversed());
        return listAnswer(req, out);
    }

    private static JsonObject commentReplys(StandInServer.Request req) {
        String cid = req.get("commentId");
        JsonObject c = cid == null ? null : req.store.byId("pointComments", cid);
        if (c == null) {
            return answer(CODE_EMPTY, "评论不存在或已删除");
        }
        String uid = userId(req);
        JsonObject p = req.store.byId("viewPoints", Store.str(c, "pointId"));
        String author = p == null ? null : text(p.get("uid"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : req.store.find("pointComments", x -> cid.equals(text(x.get("parentId"))))) {
            out.add(commentView(req, r, uid, author));
        }
        JsonObject answer = listAnswer(req, out);
        answer.add("object", commentView(req, c, uid, author));
        return answer;
    }

    /** A comment on a viewpoint, or a reply to a comment (commentId). */
    private static JsonObject addComment(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String content = req.get("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        String pointId = req.get("pointId");
        JsonObject p = pointId == null ? null : req.store.byId("viewPoints", pointId);
        if (p == null) {
            return answer(CODE_EMPTY, "观点不存在或已删除");
        }
        if (Store.num(p, "closeFlag", 0) == 1) {
            return fail("该观点已关闭评论");
        }
        String parent = req.get("commentId");
        if (parent != null && !Lists.isAll(new JsonPrimitive(parent)) && req.store.byId("pointComments", parent) == null) {
            return fail("评论不存在或已删除");
        }
        JsonObject c = new JsonObject();
        c.addProperty("pointId", Long.parseLong(pointId));
        c.addProperty("parentId", parent == null || Lists.isAll(new JsonPrimitive(parent)) ? 0 : Long.parseLong(parent));
        c.add("uid", user.get("id"));
        c.add("uname", nameOf(user));
        c.add("userName", nameOf(user));
        c.add("companyAbbr", field(user, "companyAbbr"));
        c.add("position", field(user, "position"));
        c.add("headUrl", field(user, "headImageUrl"));
        c.addProperty("content", content.trim());
        c.addProperty("createTime", now());
        c.addProperty("favCount", 0);
        c.addProperty("replyCount", 0);
        req.store.insert("pointComments", c);
        p.addProperty("commentCount", req.store.find("pointComments",
                r -> pointId.equals(text(r.get("pointId"))) && "0".equals(text(r.get("parentId")))).size());
        return objectAnswer(c.deepCopy());
    }

    private static JsonElement nameOf(JsonObject user) {
        JsonElement n = user.get("nickName");
        return n == null || n.isJsonNull() ? field(user, "userName") : n.deepCopy();
    }

    private static JsonElement field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy();
    }

    private static JsonObject setCommentFav(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("commentId");
        JsonObject c = id == null ? null : req.store.byId("pointComments", id);
        if (c == null) {
            return fail("评论不存在或已删除");
        }
        int flag = toggle(req, "commentFavs", "commentId", id, uid);
        c.addProperty("favCount", Math.max(0, Store.num(c, "favCount", 0) + (flag == 1 ? 1 : -1)));
        return flagAnswer(flag, c.get("favCount"));
    }

    /** The writer of a comment, or the author of its viewpoint, deletes it with its replies. */
    private static JsonObject deleteComment(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("commentId");
        JsonObject c = id == null ? null : req.store.byId("pointComments", id);
        if (c == null) {
            return fail("评论不存在或已删除");
        }
        JsonObject p = req.store.byId("viewPoints", Store.str(c, "pointId"));
        if (!uid.equals(text(c.get("uid"))) && (p == null || !uid.equals(text(p.get("uid"))))) {
            return fail("只能删除自己的评论");
        }
        req.store.remove("pointComments", r -> id.equals(text(r.get("id"))) || id.equals(text(r.get("parentId"))));
        return ok();
    }

    private static JsonObject ownPoint(StandInServer.Request req, String uid) {
        JsonObject p = req.store.byId("viewPoints", req.get("pointId"));
        if (p == null) {
            return answer(CODE_EMPTY, "观点不存在或已删除");
        }
        if (!uid.equals(text(p.get("uid")))) {
            return fail("只能操作自己发表的观点");
        }
        return p;
    }

    private static JsonObject deletePoint(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject p = ownPoint(req, uid);
        if (p.has("code")) {
            return p;
        }
        String id = Store.str(p, "id");
        req.store.remove("viewPoints", r -> id.equals(text(r.get("id"))));
        req.store.remove("pointComments", r -> id.equals(text(r.get("pointId"))));
        return ok();
    }

    private static JsonObject closePoint(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String reason = req.get("closeReason");
        if (reason == null || reason.trim().isEmpty()) {
            return fail("请填写关闭原因");
        }
        JsonObject p = ownPoint(req, uid);
        if (p.has("code")) {
            return p;
        }
        p.addProperty("closeFlag", 1);
        p.addProperty("closeReason", reason.trim());
        p.addProperty("updateTime", now());
        addHistory(req, p, 2, "关闭观点：" + reason.trim());
        return ok();
    }

    /** A change note as PointChangeNoteModel reads it: historyType 1 first, 0 update, 2 closed (with closeReason). */
    private static void addHistory(StandInServer.Request req, JsonObject p, int type, String content) {
        JsonObject h = new JsonObject();
        h.add("pointId", p.get("id").deepCopy());
        h.addProperty("historyType", type);
        h.addProperty("content", content);
        h.add("attitudeType", p.has("attitudeType") ? p.get("attitudeType").deepCopy() : new JsonPrimitive(0));
        h.add("targetPrice", p.has("targetPrice") ? p.get("targetPrice").deepCopy() : new JsonPrimitive(0));
        JsonObject named = withLabels(req, p.deepCopy());
        h.add("timeTypeDesc", named.has("timeTypeDesc") ? named.get("timeTypeDesc").deepCopy() : new JsonPrimitive(""));
        if (p.has("closeReason")) {
            h.add("closeReason", p.get("closeReason").deepCopy());
        }
        h.addProperty("updateTime", now());
        req.store.insert("pointHistory", h);
    }

    /** The change notes of a viewpoint; sortRule 1 oldest first, else newest first. */
    private static JsonObject pointHistory(StandInServer.Request req) {
        String id = req.get("pointId");
        List<JsonObject> all = req.store.find("pointHistory", r -> id != null && id.equals(text(r.get("pointId"))));
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "updateTime")));
        all.sort("1".equals(req.get("sortRule")) ? byTime : byTime.reversed());
        return listAnswer(req, Lists.shape(all, null));
    }

    // ---- publish ----

    /** The user's own portfolios (uid), with the annualised return "mnsy" of their total return since creation (cjsj). */
    private static JsonObject myCombs(StandInServer.Request req) {
        String uid = userId(req);
        List<JsonObject> out = Lists.shape(req.store.find("combs", c -> text(c.get("uid")).equals(uid)), TabHandlers.COMB);
        for (JsonObject c : out) {
            String since = text(c.get("cjsj"));
            double days = since.length() < 10 ? 365 : Math.max(1, java.time.temporal.ChronoUnit.DAYS.between(
                    java.time.LocalDate.parse(since.substring(0, 10)), java.time.LocalDate.now()));
            c.addProperty("mnsy", String.valueOf(Math.pow(1 + Lists.number(c, "ljsy"), 365 / days) - 1));
        }
        return listAnswer(req, out);
    }

    /** Publishes (or, with pointId, edits) the user's discussion or deep viewpoint. */
    private static JsonObject savePoint(StandInServer.Request req, boolean edit) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String content = req.get("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("请输入观点内容");
        }
        JsonObject p;
        if (edit) {
            p = ownPoint(req, Store.str(user, "id"));
            if (p.has("code")) {
                return p;
            }
        } else {
            p = new JsonObject();
            p.add("uid", user.get("id"));
            p.add("userName", nameOf(user));
            p.add("companyAbbr", field(user, "companyAbbr"));
            p.add("headUrl", field(user, "headImageUrl"));
            p.addProperty("createTime", now());
            p.addProperty("firstPublishTime", now());
            p.addProperty("readNum", 0);
            p.addProperty("favCount", 0);
            p.addProperty("commentCount", 0);
            p.addProperty("closeFlag", 0);
            p.addProperty("reviewStatus", 1);
            p.add("labels", new JsonArray());
        }
        for (String k : new String[]{"deepFlag", "combId", "activityId", "reportId", "albumId", "orderId", "imgUrl",
                "componentCombId", "componentInnerCode", "attitudeType", "targetPrice", "timeType", "investmentType",
                "expectFlag", "companyType", "eventTypeList", "position", "innerCodes"}) {
            JsonElement v = Lists.value(req, k);
            if (v != null) {
                p.add(k, v.deepCopy());
            }
        }
        p.addProperty("content", content.trim());
        p.addProperty("updateTime", now());
        JsonElement codes = Lists.value(req, "innerCodes");
        if (codes != null && codes.isJsonArray() && codes.getAsJsonArray().size() > 0) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", text(codes.getAsJsonArray().get(0)));
            if (stock != null) {
                p.addProperty("combIndustry", Store.num(stock, "industryCode", 0));
            }
        }
        if (!p.has("combIndustry")) {
            p.addProperty("combIndustry", 0);
        }
        fill(req, p, "combId", "combs", "combName", "zhmc");
        fill(req, p, "activityId", "activities", "activityTitle", "title");
        fill(req, p, "albumId", "albums", "albumTitle", "title");
        fill(req, p, "reportId", "reports", "reportTitle", "title");
        if (!edit) {
            req.store.insert("viewPoints", p);
            p.addProperty("pointId", Store.num(p, "id", 0));
            addHistory(req, p, 1, "首次发表");
        } else {
            addHistory(req, p, 0, "更新观点");
        }
        JsonObject data = new JsonObject();
        data.add("pointId", p.get("id").deepCopy());
        data.addProperty("score", 0);
        return objectAnswer(data);
    }

    /** Copies the title of a linked record (portfolio, meeting, album, report) into the viewpoint. */
    private static void fill(StandInServer.Request req, JsonObject p, String idField, String collection, String to, String from) {
        String id = Store.str(p, idField);
        JsonObject r = id == null ? null : req.store.byId(collection, id);
        if (r != null && r.has(from)) {
            p.add(to, r.get(from).deepCopy());
        }
    }

    /** Portfolios holding a stock (combPositions), for picking the position a viewpoint is about. */
    private static JsonObject stockCombs(StandInServer.Request req) {
        String inner = req.get("innerCode");
        Set<String> combIds = new HashSet<String>();
        for (JsonObject pos : req.store.find("combPositions", r -> inner == null || inner.equals(text(r.get("innerCode"))))) {
            combIds.add(text(pos.get("combId")));
        }
        String uid = userId(req);
        List<JsonObject> out = Lists.shape(req.store.find("combs", r -> combIds.contains(text(r.get("id")))
                && (uid == null || uid.equals(text(r.get("uid"))))), TabHandlers.COMB);
        return listAnswer(req, out);
    }

    /** The viewpoints on a stock the user already wrote (for a deep viewpoint's exit points). */
    private static JsonObject stockPointList(StandInServer.Request req) {
        String inner = req.get("innerCode");
        String uid = userId(req);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : req.store.find("viewPoints", r -> uid != null && uid.equals(text(r.get("uid"))))) {
            if (inner == null || containsValue(p.get("innerCodes"), inner)) {
                out.add(pointView(req, p));
            }
        }
        return listAnswer(req, out);
    }

    /** An image of a viewpoint or a resume's business card: kept in the store's "uploads", answered with its address. */
    static JsonObject uploadImage(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        if (req.files.isEmpty()) {
            return fail("图片不存在");
        }
        Map.Entry<String, byte[]> file = req.files.entrySet().iterator().next();
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", userId(req));
        rec.addProperty("fileName", req.form.getOrDefault(file.getKey() + ".filename", "image.png"));
        rec.addProperty("size", file.getValue().length);
        rec.addProperty("createTime", now());
        rec.addProperty("data", java.util.Base64.getEncoder().encodeToString(file.getValue())); // read back at its address
        req.store.insert("uploads", rec);
        String url = "${server}/InvestmentAssistant/meishi/pic/" + Store.str(rec, "id") + ".png";
        rec.addProperty("url", url);
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("imgUrl", url);
        JsonObject out = ok(data);
        out.addProperty("object", url); // the page reads the address as "object"
        out.addProperty("url", url);
        return out;
    }

    // ---- expert viewpoints ----

    /** A stock viewpoint / note to clients: the text and the stocks it is about (stockRelationData). */
    private static JsonObject savePointView(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject rec = req.params.deepCopy();
        rec.remove("token");
        String content = firstText(rec, "content", "pointDesc", "comment", "title");
        JsonElement stocks = rec.get("stockRelationData");
        if (stocks != null && stocks.isJsonPrimitive()) {
            try {
                stocks = com.google.gson.JsonParser.parseString(stocks.getAsString());
                rec.add("stockRelationData", stocks);
            } catch (Exception e) {
                // kept as sent
            }
        }
        if (content == null && stocks != null && stocks.isJsonObject()) {
            content = firstText(stocks.getAsJsonObject(), "content", "pointDesc", "comment", "title");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail("请输入观点内容");
        }
        rec.addProperty("pointDesc", content.trim());
        if (!rec.has("title")) {
            rec.addProperty("title", content.trim().length() > 20 ? content.trim().substring(0, 20) : content.trim());
        }
        rec.add("authorCode", user.get("id"));
        rec.add("authorName", nameOf(user));
        rec.add("authorTitle", field(user, "position"));
        rec.add("headImageUrl", field(user, "headImageUrl"));
        rec.addProperty("praiseNum", 0);
        rec.addProperty("readNum", 0);
        rec.addProperty("payFlag", 0);
        rec.addProperty("createTime", now());
        req.store.insert("pointViews", rec);
        JsonObject data = new JsonObject();
        data.add("id", rec.get("id").deepCopy());
        return objectAnswer(data);
    }

    private static String firstText(JsonObject o, String... keys) {
        for (String k : keys) {
            String s = Store.str(o, k);
            if (s != null && !s.trim().isEmpty()) {
                return s;
            }
        }
        return null;
    }

    /** Expert viewpoints: searchType 19 = of the expert in condition; innerCode = on a stock; else text search. */
    private static JsonObject pointViews(StandInServer.Request req) {
        String condition = req.get("condition");
        boolean byAuthor = "19".equals(req.get("searchType"));
        String inner = req.get("innerCode");
        List<JsonObject> all = req.store.find("pointViews", r -> {
            if (byAuthor) {
                return condition != null && condition.equals(text(r.get("authorCode")));
            }
            if (inner != null && !Lists.isAll(new JsonPrimitive(inner)) && !inner.equals(text(r.get("innerCode")))) {
                return false;
            }
            return condition == null || condition.trim().isEmpty() || r.toString().contains(condition.trim());
        });
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "createTime"))).reversed());
        return listAnswer(req, Lists.shape(all, r -> { // the stock it is on, as the entity's "secu"
            JsonObject stock = req.store.findBy("stocks", "innerCode", text(r.get("innerCode")));
            r.add("secu", stock == null ? new JsonObject() : stock.deepCopy());
            return r;
        }));
    }

    private static JsonObject specialistDetail(StandInServer.Request req) {
        JsonObject sp = req.store.byId("specialists", req.get("specialistId"));
        if (sp == null) {
            return fail("专家不存在");
        }
        JsonObject v = sp.deepCopy();
        String uid = userId(req);
        v.addProperty("pointNum", req.store.find("pointViews", r -> text(sp.get("id")).equals(text(r.get("authorCode")))).size());
        v.addProperty("followFlag", uid != null && !req.store.find("follows", r -> uid.equals(text(r.get("userId")))
                && text(sp.get("id")).equals(text(r.get("authorCode")))).isEmpty() ? 1 : 0);
        return objectAnswer(v);
    }

    /** A message / rating left for an expert. */
    private static JsonObject savePointViewComment(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String content = req.get("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("请输入留言内容");
        }
        JsonObject rec = req.params.deepCopy();
        rec.remove("token");
        rec.add("userId", user.get("id"));
        rec.add("userName", nameOf(user));
        rec.addProperty("createTime", now());
        req.store.insert("pointViewComments", rec);
        return ok();
    }

    // ---- meetings ----

    /** A meeting with the user's sign-up. */
    private static JsonObject meetingView(StandInServer.Request req, JsonObject a) {
        JsonObject v = a.deepCopy();
        String id = Store.str(a, "id");
        v.addProperty("subscribeType", mine(req, "activitySubscribes", r -> id.equals(text(r.get("activityId")))).isEmpty() ? 0 : 1);
        return v;
    }

    /**
     * Meetings: isEnd, activityType, industry (array), albumId, text (condition), from startDateTime
     * on (queryFlag -1 = before it); orderType 2 by start time, else newest first.
     */
    private static JsonObject activityList(StandInServer.Request req) {
        List<JsonObject> all = req.store.find("activities", Lists.filters(req, "=isEnd", "industry:industryCode", "albumId"));
        String from = req.get("startDateTime");
        if (from != null && !from.trim().isEmpty()) {
            boolean before = "-1".equals(req.get("queryFlag"));
            String f = from.trim();
            all.removeIf(r -> {
                String start = String.valueOf(Store.str(r, "startTime"));
                return before ? start.compareTo(f) >= 0 : start.compareTo(f.length() == 10 ? f : f) < 0 && !start.startsWith(f);
            });
        }
        String day = req.get("date");
        if (day != null && !day.trim().isEmpty()) {
            all.removeIf(r -> !String.valueOf(Store.str(r, "startTime")).startsWith(day.trim()));
        }
        Comparator<JsonObject> byStart = Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "startTime")));
        all.sort("2".equals(req.get("orderType")) ? byStart : byStart.reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : all) {
            out.add(meetingView(req, a));
        }
        return withMessageCode(listAnswer(req, out));
    }

    /** The code again as "messageCode", which pages reading the answer into an entity class check. */
    static JsonObject withMessageCode(JsonObject answer) {
        answer.add("messageCode", answer.get("code").deepCopy());
        return answer;
    }

    /** How many meetings start on each day from startDate to endDate (yyyy-MM-dd). */
    private static JsonObject activityCountForDay(StandInServer.Request req) {
        // the page sends yyyyMMdd and reads the days back as yyyy-MM-dd
        String start = req.get("startDate") == null ? null : req.get("startDate").replace("-", "");
        String end = req.get("endDate") == null ? null : req.get("endDate").replace("-", "");
        if (start == null || end == null || start.length() < 8 || end.length() < 8 || start.compareTo(end) > 0) {
            return fail("日期范围不正确");
        }
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        List<JsonObject> all = req.store.find("activities", null);
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "startTime"))));
        for (JsonObject a : all) {
            String t = String.valueOf(Store.str(a, "startTime"));
            String d = t.length() >= 10 ? t.substring(0, 10) : t;
            String digits = d.replace("-", "");
            if (digits.compareTo(start.substring(0, 8)) >= 0 && digits.compareTo(end.substring(0, 8)) <= 0) {
                counts.merge(d, 1, Integer::sum);
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("date", e.getKey());
            o.addProperty("count", e.getValue());
            data.add(o);
        }
        JsonObject out = ok(data);
        out.add("list", data.deepCopy());
        return out;
    }

    // ---- meeting room ----

    private static JsonObject meeting(StandInServer.Request req) {
        String id = req.get("activityId");
        return id == null ? null : req.store.byId("activities", id);
    }

    /** The meeting as AgoraMeetingInfo reads it, under "result": role 1 for its host. */
    private static JsonObject activityDetail(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject a = meeting(req);
        if (a == null) {
            return fail("会议不存在");
        }
        JsonObject v = meetingView(req, a);
        boolean host = text(a.get("hostUid")).equals(text(user.get("id")));
        v.addProperty("role", host ? 1 : 3);
        int[] perm = permission(req, a, user);
        v.addProperty("permission", perm[0]);
        v.addProperty("permissionType", perm[1]);
        v.addProperty("disclaimersFlag", req.store.find("activityDisclaimers", r -> text(r.get("userId")).equals(text(user.get("id")))
                && text(r.get("activityId")).equals(text(a.get("id")))).isEmpty() ? 0 : 1);
        if (!v.has("disclaimers")) {
            v.addProperty("disclaimers", "本会议内容仅供参考，不构成投资建议。");
        }
        a.addProperty("readNum", Store.num(a, "readNum", 0) + 1);
        JsonObject album = req.store.byId("albums", Store.str(a, "albumId"));
        if (album != null) {
            JsonObject info = alias("albumId<-id").apply(album.deepCopy());
            v.add("albumInfo", info);
        }
        JsonObject author = req.store.findBy("authors", "authorCode", Store.str(a, "authorCode"));
        if (author == null) {
            author = a; // a speaker with no authors record: the meeting's own authorCode, authorName, orgName
        }
        JsonArray analysts = new JsonArray();
        JsonObject an = new JsonObject();
        an.add("code", author.get("authorCode"));
        an.add("name", author.get("authorName"));
        an.add("orgName", author.get("orgName"));
        an.add("position", field(author, "position"));
        an.add("headImg", field(author, "headImageUrl"));
        analysts.add(an);
        v.add("analyst", analysts);
        JsonObject out = ok(v);
        out.add("result", v.deepCopy());
        out.add("object", v.deepCopy());
        return out;
    }

    /**
     * Who may attend: everyone for meetings without permissionLabel; with it, the host, the users
     * of the meeting's organisation and approved whitelist applicants; with label 6, the paid
     * members of the organisation (a serviceOrders order in effect, status 2), else type 9 (10 when
     * the provider offers a trial). {permission, permissionType}.
     */
    private static int[] permission(StandInServer.Request req, JsonObject a, JsonObject user) {
        if (Store.num(a, "permissionLabel", 0) == 0 || text(a.get("hostUid")).equals(text(user.get("id")))) {
            return new int[]{1, 0};
        }
        String uid = text(user.get("id"));
        String aid = text(a.get("id"));
        if (Store.num(a, "permissionLabel", 0) == 6) {
            String org = text(a.get("orgCode"));
            boolean paid = !req.store.find("serviceOrders", r -> uid.equals(text(r.get("userId")))
                    && org.equals(text(r.get("companyCode"))) && Store.num(r, "status", 0) == 2).isEmpty();
            JsonObject provider = req.store.findBy("providers", "companyCode", org);
            return paid ? new int[]{1, 0} : new int[]{0, provider != null && Store.num(provider, "trialMark", 0) == 1 ? 10 : 9};
        }
        boolean approved = !req.store.find("activityWhitelistApplies", r -> uid.equals(text(r.get("userId")))
                && aid.equals(text(r.get("activityId"))) && Store.num(r, "status", 0) == 1).isEmpty();
        return approved ? new int[]{1, 0} : new int[]{0, 2};
    }

    private static JsonObject activityPermission(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject a = meeting(req);
        if (a == null) {
            return fail("会议不存在");
        }
        int[] perm = permission(req, a, user);
        JsonObject r = new JsonObject();
        r.addProperty("permission", perm[0]);
        r.addProperty("permissionType", perm[1]);
        JsonObject out = ok(r);
        out.add("result", r.deepCopy());
        return out;
    }

    /** Asks to be let into a meeting with a permission label (status 0 = waiting for the organiser). */
    private static JsonObject applyWhitelist(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject a = meeting(req);
        if (a == null) {
            return fail("会议不存在");
        }
        String aid = text(a.get("id"));
        if (!mine(req, "activityWhitelistApplies", r -> aid.equals(text(r.get("activityId")))).isEmpty()) {
            return fail("您已提交过申请，请等待审核");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", Long.parseLong(uid));
        rec.add("activityId", a.get("id").deepCopy());
        rec.addProperty("status", 0);
        rec.addProperty("createTime", now());
        req.store.insert("activityWhitelistApplies", rec);
        return answer(StandInServer.CODE_OK, "申请已提交");
    }

    private static JsonObject saveDisclaimers(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject a = meeting(req);
        if (a == null) {
            return fail("会议不存在");
        }
        String aid = text(a.get("id"));
        if (mine(req, "activityDisclaimers", r -> aid.equals(text(r.get("activityId")))).isEmpty()) {
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", Long.parseLong(uid));
            rec.add("activityId", a.get("id").deepCopy());
            rec.addProperty("createTime", now());
            req.store.insert("activityDisclaimers", rec);
        }
        return ok();
    }

    /** Other meetings of the same industry or album, newest first. */
    private static JsonObject relatedMeetings(StandInServer.Request req) {
        JsonObject a = meeting(req);
        if (a == null) {
            return fail("会议不存在");
        }
        String aid = text(a.get("id"));
        String industry = text(a.get("industryCode"));
        String album = text(a.get("albumId"));
        List<JsonObject> all = req.store.find("activities", r -> !aid.equals(text(r.get("id")))
                && (industry.equals(text(r.get("industryCode"))) || (!"0".equals(album) && album.equals(text(r.get("albumId"))))));
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "startTime"))).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : all) {
            out.add(meetingView(req, r));
        }
        return listAnswer(req, out);
    }

    // ---- live room REST (LiveApi): {code 0, msg, data} ----

    private static JsonObject live(JsonObject ignored) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "成功");
        return o;
    }

    private static JsonObject liveData(JsonElement data) {
        JsonObject o = live(null);
        o.add("data", data);
        return o;
    }

    private static JsonObject liveFail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    /** The user of a live call: the token's, else the newest session's (the device's log-in). */
    private static JsonObject liveUser(StandInServer.Request req) {
        JsonObject u = UserHandlers.currentUser(req);
        if (u != null) {
            return u;
        }
        JsonObject newest = null;
        for (JsonObject s : req.store.find("sessions", r -> Store.num(r, "expiresAt", Long.MAX_VALUE) > System.currentTimeMillis())) {
            if (newest == null || Store.num(s, "createdAt", 0) >= Store.num(newest, "createdAt", 0)) {
                newest = s;
            }
        }
        return newest == null ? null : req.store.byId("users", Store.str(newest, "userId"));
    }

    private static JsonObject roomMeeting(StandInServer.Request req, String roomId) {
        return roomId == null ? null : req.store.first("activities", r -> roomId.equals(text(r.get("roomId"))) || roomId.equals(text(r.get("id"))));
    }

    /** The room the user is in now (entered last and not left). */
    private static String currentRoom(StandInServer.Request req, JsonObject user) {
        String uid = user == null ? "" : text(user.get("id"));
        String room = null;
        for (JsonObject r : req.store.find("liveRoomUsers", x -> uid.equals(text(x.get("userId"))) && Store.flag(x, "in", false))) {
            room = Store.str(r, "roomId");
        }
        return room;
    }

    private static JsonObject liveUserView(StandInServer.Request req, JsonObject user, JsonObject meeting, JsonObject presence) {
        JsonObject u = new JsonObject();
        String uid = text(user.get("id"));
        boolean host = uid.equals(text(meeting.get("hostUid")));
        u.addProperty("userId", uid);
        u.addProperty("uid", Long.parseLong(uid));
        u.add("userName", presence != null && presence.has("alias") ? presence.get("alias").deepCopy() : nameOf(user));
        u.add("headImageUrl", field(user, "headImageUrl"));
        u.add("companyName", field(user, "companyName"));
        u.add("position", field(user, "position"));
        u.add("mobile", field(user, "mobile"));
        u.addProperty("role", host ? 1 : 3);
        u.addProperty("isHost", host ? 1 : 0);
        u.addProperty("userType", 1);
        u.addProperty("channelType", 1);
        int coVideo = presence == null ? 0 : Store.num(presence, "coVideo", 0) == 1 ? 1 : Store.num(presence, "handUp", 0) == 1 ? 2 : 0; // 2 = a raised hand
        u.addProperty("enableAudio", host || coVideo == 1 ? 1 : 0);
        u.addProperty("enableVideo", host || coVideo == 1 ? 1 : 0);
        u.addProperty("enableChat", 1);
        u.addProperty("coVideo", coVideo);
        u.addProperty("rtcToken", "rtc-" + uid);
        u.addProperty("rtmToken", "rtm-" + uid);
        u.addProperty("updateTime", now());
        return u;
    }

    private static JsonObject presence(StandInServer.Request req, String roomId, String uid) {
        return req.store.first("liveRoomUsers", r -> roomId.equals(text(r.get("roomId"))) && uid.equals(text(r.get("userId"))));
    }

    /** Joins the room of a meeting: the room, and the user as the room sees them. */
    private static JsonObject roomInfo(StandInServer.Request req) {
        JsonObject user = liveUser(req);
        if (user == null) {
            return liveFail("请先登录");
        }
        String roomId = req.get("roomId");
        JsonObject a = roomMeeting(req, roomId);
        if (a == null) {
            return liveFail("房间不存在");
        }
        String rid = text(a.get("roomId")).isEmpty() ? text(a.get("id")) : text(a.get("roomId"));
        String uid = text(user.get("id"));
        JsonObject p = presence(req, rid, uid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("roomId", rid);
            p.addProperty("userId", Long.parseLong(uid));
            p.addProperty("coVideo", 0);
            req.store.insert("liveRoomUsers", p);
        }
        p.addProperty("in", true);
        p.addProperty("enterTime", now());
        return liveData(roomResult(req, a, rid, user, p));
    }

    private static JsonObject roomResult(StandInServer.Request req, JsonObject a, String rid, JsonObject user, JsonObject p) {
        JsonObject room = new JsonObject();
        room.addProperty("roomId", rid);
        room.add("roomName", a.get("title"));
        room.addProperty("channelName", "meeting-" + rid);
        room.addProperty("appId", "stand-in");
        room.addProperty("courseState", Store.num(a, "courseState", Store.num(a, "isEnd", 0) == 1 ? 2 : 0)); // 0 not started, 1 on, 2 ended
        room.addProperty("recordType", 0);
        room.add("replayUrl", field(a, "replayUrl"));
        List<JsonObject> inRoom = req.store.find("liveRoomUsers", r -> rid.equals(text(r.get("roomId"))) && Store.flag(r, "in", false));
        room.addProperty("onlineUsers", inRoom.size());
        JsonArray co = new JsonArray();
        for (JsonObject r : inRoom) {
            JsonObject u = req.store.byId("users", Store.str(r, "userId"));
            if (u != null && (Store.num(r, "coVideo", 0) == 1 || text(u.get("id")).equals(text(a.get("hostUid"))))) {
                co.add(liveUserView(req, u, a, r));
            }
        }
        room.add("coVideoUsers", co);
        JsonObject res = new JsonObject();
        res.add("room", room);
        res.add("user", liveUserView(req, user, a, p));
        return res;
    }

    /** Entry with a body (RoomEntryReq): the same as joining by room id. */
    private static JsonObject roomEntry(StandInServer.Request req) {
        String aid = req.get("activityId");
        JsonObject a = aid == null ? null : req.store.byId("activities", aid);
        if (a == null) {
            return liveFail("会议不存在");
        }
        req.form.put("roomId", text(a.get("roomId")).isEmpty() ? aid : text(a.get("roomId")));
        return roomInfo(req);
    }

    private static JsonObject roomExit(StandInServer.Request req) {
        JsonObject user = liveUser(req);
        String roomId = req.get("roomId");
        if (user != null && roomId != null) {
            JsonObject p = presence(req, roomId, text(user.get("id")));
            if (p != null) {
                p.addProperty("in", false);
                p.addProperty("coVideo", 0);
                p.addProperty("exitTime", now());
            }
        }
        return live(null);
    }

    /**
     * Co-video (PeerMsg.CoVideoMsg types): a user raises a hand (1 apply), takes it back (3) or
     * leaves co-video (6) for themself; the host rejects (2), accepts (4) or ends (5) it for the
     * users named. Presence keeps "handUp" and "coVideo".
     */
    private static JsonObject coVideo(StandInServer.Request req) {
        JsonObject user = liveUser(req);
        JsonObject a = roomMeeting(req, req.get("roomId"));
        if (user == null || a == null) {
            return liveFail("房间不存在");
        }
        String roomId = text(a.get("roomId")).isEmpty() ? text(a.get("id")) : text(a.get("roomId"));
        JsonElement ids = Lists.value(req, "userIds");
        int type = (int) req.getLong("type", 1);
        boolean own = type == 1 || type == 3 || type == 6;
        if (!own && !text(user.get("id")).equals(text(a.get("hostUid")))) {
            return liveFail("只有主持人可以操作连麦");
        }
        if (ids == null || !ids.isJsonArray()) {
            return liveFail("请选择用户");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject p = presence(req, roomId, own ? text(user.get("id")) : text(id));
            if (p == null) {
                return liveFail("用户不在房间内");
            }
            p.addProperty("handUp", type == 1 ? 1 : 0);
            p.addProperty("coVideo", type == 4 ? 1 : type == 1 ? Store.num(p, "coVideo", 0) : 0);
        }
        return live(null);
    }

    /** The host starts (1) or ends (2) the meeting. */
    private static JsonObject courseState(StandInServer.Request req) {
        JsonObject user = liveUser(req);
        JsonObject a = roomMeeting(req, req.get("roomId"));
        if (user == null || a == null) {
            return liveFail("房间不存在");
        }
        if (!text(user.get("id")).equals(text(a.get("hostUid")))) {
            return liveFail("只有主持人可以操作");
        }
        long state = req.getLong("courseState", 1);
        a.addProperty("courseState", state);
        if (state == 2) {
            a.addProperty("isEnd", 1);
        }
        return live(null);
    }

    private static JsonObject sendChat(StandInServer.Request req) {
        JsonObject user = liveUser(req);
        if (user == null) {
            return liveFail("请先登录");
        }
        String message = req.get("message");
        if (message == null || message.trim().isEmpty()) {
            return liveFail("消息不能为空");
        }
        String room = req.get("roomId") != null ? req.get("roomId") : currentRoom(req, user);
        if (room == null) {
            return liveFail("您不在会议中");
        }
        JsonObject m = new JsonObject();
        m.addProperty("roomId", room);
        m.add("uid", user.get("id"));
        m.add("userName", nameOf(user));
        m.addProperty("content", message.trim());
        m.addProperty("message", message.trim());
        m.addProperty("type", req.getLong("type", 1));
        m.addProperty("createTime", now());
        req.store.insert("liveChats", m);
        return liveData(m.deepCopy());
    }

    /** The room's chat, oldest first, in ChannelMsg.ChatMsg names (the sender as userId / user3Id, with company and role). */
    private static JsonObject chatHistory(StandInServer.Request req) {
        String room = req.get("roomId");
        JsonObject a = roomMeeting(req, room);
        JsonArray out = toArray(req.store.find("liveChats", r -> room != null && room.equals(text(r.get("roomId")))));
        for (JsonElement e : out) {
            JsonObject m = e.getAsJsonObject();
            JsonObject u = req.store.byId("users", text(m.get("uid")));
            m.addProperty("userId", text(m.get("uid")));
            m.addProperty("user3Id", text(m.get("uid")));
            m.add("companyName", u == null ? new JsonPrimitive("") : field(u, "companyName"));
            m.add("headImageUrl", u == null ? new JsonPrimitive("") : field(u, "headImageUrl"));
            boolean host = a != null && text(m.get("uid")).equals(text(a.get("hostUid")));
            m.addProperty("role", host ? 1 : 3);
            m.addProperty("isHost", host ? 1 : 0);
            if (!m.has("message")) {
                m.add("message", field(m, "content"));
            }
        }
        return liveData(out);
    }

    /** Questions (chat type 2) of the user's room. */
    private static JsonObject questionList(StandInServer.Request req) {
        String room = currentRoom(req, liveUser(req));
        return liveData(toArray(req.store.find("liveChats", r -> room != null && room.equals(text(r.get("roomId")))
                && Store.num(r, "type", 1) == 2)));
    }

    private static JsonObject deleteChat(StandInServer.Request req) {
        JsonObject user = liveUser(req);
        String id = req.get("id") != null ? req.get("id") : req.get("messageId");
        JsonObject m = id == null ? null : req.store.byId("liveChats", id);
        if (user == null || m == null) {
            return liveFail("消息不存在");
        }
        JsonObject a = roomMeeting(req, Store.str(m, "roomId"));
        String uid = text(user.get("id"));
        if (!uid.equals(text(m.get("uid"))) && (a == null || !uid.equals(text(a.get("hostUid"))))) {
            return liveFail("只能删除自己的消息");
        }
        req.store.remove("liveChats", r -> id.equals(text(r.get("id"))));
        return live(null);
    }

    /** Users in the room (status 1 = in now, else all who came), paged, filtered by name. */
    private static JsonObject roomUsers(StandInServer.Request req) {
        String roomId = req.get("roomId");
        JsonObject a = roomMeeting(req, roomId);
        if (a == null) {
            return liveFail("房间不存在");
        }
        String condition = req.get("condition");
        boolean onlyIn = req.getLong("status", 0) == 1;
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonObject p : req.store.find("liveRoomUsers", r -> roomId.equals(text(r.get("roomId"))))) {
            if (onlyIn && !Store.flag(p, "in", false)) {
                continue;
            }
            JsonObject u = req.store.byId("users", Store.str(p, "userId"));
            if (u == null) {
                continue;
            }
            JsonObject v = liveUserView(req, u, a, p);
            if (condition != null && !condition.trim().isEmpty() && !v.toString().contains(condition.trim())) {
                continue;
            }
            users.add(v);
        }
        int size = (int) req.getLong("pageSize", 0);
        int page = (int) req.getLong("currentPage", 0);
        JsonObject data = new JsonObject();
        data.add("users", Store.page(users, page, size));
        data.addProperty("total", users.size());
        return liveData(data);
    }

    private static JsonObject modifyAlias(StandInServer.Request req) {
        JsonObject user = liveUser(req);
        String alias = req.get("userName") != null ? req.get("userName") : req.get("alias");
        if (user == null) {
            return liveFail("请先登录");
        }
        if (alias == null || alias.trim().isEmpty()) {
            return liveFail("名称不能为空");
        }
        String room = currentRoom(req, user);
        JsonObject p = room == null ? null : presence(req, room, text(user.get("id")));
        if (p == null) {
            return liveFail("您不在会议中");
        }
        p.addProperty("alias", alias.trim());
        return live(null);
    }

    /** The room's documents (getDocList), or the user's own converted ones, addFlag 1 when in the room (getMyConvertList). */
    private static JsonObject docList(StandInServer.Request req) {
        String room = req.get("roomId");
        if (req.path.contains("getMyConvertList")) {
            String uid = text(liveUser(req) == null ? null : liveUser(req).get("id"));
            List<JsonObject> mine = req.store.find("liveDocs", r -> uid.equals(text(r.get("uid"))));
            for (JsonObject d : mine) {
                d.addProperty("addFlag", room != null && room.equals(text(d.get("roomId"))) ? 1 : 0);
            }
            return liveData(toArray(mine));
        }
        return liveData(toArray(req.store.find("liveDocs", r -> room != null && room.equals(text(r.get("roomId"))))));
    }

    /** The user's converted documents (convertIds) are added to the room (AddFileReq). */
    private static JsonObject addConvert(StandInServer.Request req) {
        JsonObject user = liveUser(req);
        JsonElement ids = Lists.value(req, "convertIds");
        String room = req.get("roomId");
        if (user == null || room == null) {
            return liveFail("您不在会议中");
        }
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return liveFail("请选择文件");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject d = req.store.byId("liveDocs", text(id));
            if (d == null || !text(d.get("uid")).equals(text(user.get("id")))) {
                return liveFail("文档不存在");
            }
            if (!room.equals(text(d.get("roomId")))) {
                JsonObject copy = d.deepCopy();
                copy.remove("id");
                copy.addProperty("roomId", room);
                copy.addProperty("isShow", 0);
                copy.addProperty("createTime", now());
                req.store.insert("liveDocs", copy);
            }
        }
        return live(null);
    }

    private static JsonObject pageTurnOver(StandInServer.Request req) {
        JsonObject d = req.store.byId("liveDocs", req.get("convertId"));
        if (d == null) {
            return liveFail("文档不存在");
        }
        long page = req.getLong("currentPage", 1);
        if (page < 1 || page > Store.num(d, "pageCount", 1)) {
            return liveFail("页码超出范围");
        }
        d.addProperty("currentPage", page);
        return live(null);
    }

    private static JsonObject showPpt(StandInServer.Request req, boolean show) {
        String room = req.get("roomId");
        JsonObject d = req.store.byId("liveDocs", req.get("convertId"));
        if (d == null) {
            return liveFail("文档不存在");
        }
        for (JsonObject other : req.store.find("liveDocs", r -> room != null && room.equals(text(r.get("roomId"))))) {
            other.addProperty("isShow", 0);
        }
        d.addProperty("isShow", show ? 1 : 0);
        JsonObject o = live(null);
        o.addProperty("msg", show ? "演示成功" : "取消成功");
        return o;
    }

    private static JsonObject deleteDoc(StandInServer.Request req) {
        String id = req.get("convertId");
        return req.store.remove("liveDocs", r -> id != null && id.equals(text(r.get("id")))) > 0 ? live(null) : liveFail("文档不存在");
    }

    /** The host's room (roomId of the request, a room or meeting id), or null when the user is not its host. */
    private static String hostRoom(StandInServer.Request req) {
        JsonObject user = liveUser(req);
        JsonObject a = roomMeeting(req, req.get("roomId"));
        if (user == null || a == null || !text(user.get("id")).equals(text(a.get("hostUid")))) {
            return null;
        }
        return text(a.get("roomId")).isEmpty() ? text(a.get("id")) : text(a.get("roomId"));
    }

    /**
     * Numbers the host adds to the room's call-out list (AddOutCallReq.callUsers, CallOutInfo):
     * listType 1 to be entered, 3 add failed (no number); callStatus 0 not called, 1 calling.
     */
    private static JsonObject addCallOuts(StandInServer.Request req) {
        String room = hostRoom(req);
        JsonElement users = Lists.value(req, "callUsers");
        if (room == null) {
            return liveFail("只有主持人可以外呼");
        }
        if (users == null || !users.isJsonArray() || users.getAsJsonArray().size() == 0) {
            return liveFail("请填写要呼叫的号码");
        }
        for (JsonElement u : users.getAsJsonArray()) {
            JsonObject rec = u.getAsJsonObject().deepCopy();
            rec.remove("id");
            rec.remove("hasSelect");
            rec.addProperty("roomId", room);
            rec.addProperty("listType", text(rec.get("telNo")).isEmpty() ? 3 : 1);
            rec.addProperty("callCount", 0);
            callState(rec, req.getLong("callFlag", 0) == 1 ? 1 : 0);
            req.store.insert("liveCallOuts", rec);
        }
        return live(null);
    }

    private static void callState(JsonObject rec, int callStatus) {
        rec.addProperty("callStatus", callStatus);
        rec.addProperty("callStatusStr", callStatus == 1 ? "呼叫中" : "未呼叫");
        if (callStatus == 1) {
            rec.addProperty("callCount", Store.num(rec, "callCount", 0) + 1);
        }
    }

    /** Calls the numbers named (callList of ids) or, for allCallOut, all of a list (callStatus = listType). */
    private static JsonObject callTel(StandInServer.Request req, boolean all) {
        String room = hostRoom(req);
        if (room == null) {
            return liveFail("只有主持人可以外呼");
        }
        Set<String> ids = callIds(req);
        String listType = req.get("callStatus");
        List<JsonObject> calls = req.store.find("liveCallOuts", r -> room.equals(text(r.get("roomId")))
                && (all ? listType == null || listType.equals(text(r.get("listType"))) : ids.contains(text(r.get("id")))));
        if (calls.isEmpty()) {
            return liveFail("请选择参会人");
        }
        for (JsonObject r : calls) {
            callState(r, 1);
        }
        return live(null);
    }

    private static Set<String> callIds(StandInServer.Request req) {
        Set<String> ids = new HashSet<String>();
        JsonElement list = Lists.value(req, "callList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                ids.add(text(e));
            }
        }
        return ids;
    }

    /** CallOutListRes: the counts of the three lists and the page of one (listType), by call status (1 calling, 2 not) and text. */
    private static JsonObject callOutList(StandInServer.Request req) {
        String room = hostRoom(req);
        if (room == null) {
            return liveFail("只有主持人可以查看外呼");
        }
        List<JsonObject> all = req.store.find("liveCallOuts", r -> room.equals(text(r.get("roomId"))));
        JsonObject data = new JsonObject();
        int[] counts = new int[4];
        for (JsonObject r : all) {
            counts[(int) Math.max(0, Math.min(3, Store.num(r, "listType", 1)))]++;
        }
        data.addProperty("toBeEnteredUserTotal", counts[1]);
        data.addProperty("enteredUserTotal", counts[2]);
        data.addProperty("addFailedUserTotal", counts[3]);
        long listType = req.getLong("listType", 1);
        long status = req.getLong("callStatus", 0);
        String condition = req.get("condition") == null ? "" : req.get("condition").trim();
        all.removeIf(r -> Store.num(r, "listType", 1) != listType
                || status == 1 && Store.num(r, "callStatus", 0) != 1 || status == 2 && Store.num(r, "callStatus", 0) == 1
                || !(text(r.get("callName")) + text(r.get("telNo")) + text(r.get("companyName"))).contains(condition));
        data.addProperty("total", all.size());
        data.add("users", Store.page(all, (int) req.getLong("currentPage", 0), (int) req.getLong("pageSize", 0)));
        return liveData(data);
    }

    private static JsonObject deleteCallOuts(StandInServer.Request req) {
        String room = hostRoom(req);
        Set<String> ids = callIds(req);
        if (room == null || ids.isEmpty()) {
            return liveFail("请选择参会人");
        }
        req.store.remove("liveCallOuts", r -> room.equals(text(r.get("roomId"))) && ids.contains(text(r.get("id"))));
        return live(null);
    }

    /** Pasted lines of names, numbers and companies (AnalysisUserReq.users) as CallOutInfo rows; isWhiteList 1 for a user's number. */
    private static JsonObject analysisUsers(StandInServer.Request req) {
        JsonArray rows = new JsonArray();
        String text = req.get("users") == null ? "" : req.get("users");
        for (String line : text.split("[\\n;；]")) {
            JsonObject row = new JsonObject();
            List<String> words = new ArrayList<String>();
            for (String w : line.trim().split("[\\s,，]+")) {
                if (w.matches("\\+?[0-9-]{5,20}")) {
                    row.addProperty("telNo", w);
                } else if (!w.isEmpty()) {
                    words.add(w);
                }
            }
            if (row.has("telNo") || !words.isEmpty()) {
                row.addProperty("callName", words.isEmpty() ? "" : words.get(0));
                row.addProperty("companyName", words.size() > 1 ? words.get(1) : "");
                String tel = text(row.get("telNo"));
                row.addProperty("isWhiteList", !tel.isEmpty() && req.store.first("users", u -> tel.equals(text(u.get("mobile")))) != null ? 1 : 0);
                rows.add(row);
            }
        }
        return liveData(rows);
    }

    /** Dial-in numbers and password of a meeting. */
    private static JsonObject participationInfo(StandInServer.Request req) {
        JsonObject a = roomMeeting(req, req.get("roomId"));
        if (a == null) {
            return liveFail("房间不存在");
        }
        JsonObject d = new JsonObject();
        d.add("joinPhone", field(a, "joinPhone"));
        d.add("joinPassword", field(a, "joinPassword"));
        d.add("title", a.get("title"));
        return liveData(d);
    }

    private static JsonArray toArray(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject r : records) {
            a.add(r.deepCopy());
        }
        return a;
    }

    // ---- albums ----

    private static JsonObject albumView(StandInServer.Request req, JsonObject al) {
        JsonObject v = alias("albumId<-id").apply(al.deepCopy());
        String id = Store.str(al, "id");
        v.addProperty("contentCount", String.valueOf(req.store.find("albumItems", r -> id.equals(text(r.get("albumId")))).size()));
        v.addProperty("subscribeFlag", mine(req, "albumSubscribes", r -> id.equals(text(r.get("albumId")))).isEmpty() ? 0 : 1);
        return v;
    }

    private static JsonObject albums(StandInServer.Request req, String... filters) {
        List<JsonObject> all = req.store.find("albums", Lists.filters(req, filters));
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "updateTime"))).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject al : all) {
            out.add(albumView(req, al));
        }
        return listAnswer(req, out);
    }

    /** Meeting collections: albums shown in the app (appViewFlag) whose title holds the text. */
    private static JsonObject albumsByTitle(StandInServer.Request req) {
        String title = req.get("title");
        List<JsonObject> all = req.store.find("albums", Lists.filters(req, "appViewFlag")
                .and(r -> title == null || title.trim().isEmpty() || String.valueOf(Store.str(r, "title")).contains(title.trim())));
        all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "rank")));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject al : all) {
            out.add(albumView(req, al));
        }
        return withMessageCode(listAnswer(req, out));
    }

    private static JsonObject hotAlbums(StandInServer.Request req) {
        List<JsonObject> all = req.store.find("albums", Lists.filters(req, "type:typeCode"));
        all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "hot")).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject al : all) {
            out.add(albumView(req, al));
        }
        return listAnswer(req, out);
    }

    /** An album: data = its item counts by content type, detail = the album with the user's subscription. */
    private static JsonObject albumDetail(StandInServer.Request req) {
        JsonObject al = req.store.byId("albums", req.get("id"));
        if (al == null) {
            return fail("专辑不存在");
        }
        al.addProperty("pageview", Store.num(al, "pageview", 0) + 1);
        String id = Store.str(al, "id");
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JsonObject item : req.store.find("albumItems", r -> id.equals(text(r.get("albumId"))))) {
            counts.merge(String.valueOf(Store.str(item, "contentType")), 1, Integer::sum);
        }
        JsonArray types = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("contentType", e.getKey());
            t.addProperty("count", e.getValue());
            types.add(t);
        }
        JsonObject out = ok(types);
        out.add("detail", albumView(req, al));
        return out;
    }

    /** The items of an album under one label (id = label id; 0 = all). */
    private static JsonObject albumItems(StandInServer.Request req) {
        String albumId = req.get("albumId");
        if (albumId == null || req.store.byId("albums", albumId) == null) {
            return fail("专辑不存在");
        }
        List<JsonObject> all = req.store.find("albumItems", Lists.filters(req, "albumId", "id:labelId"));
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "startTime"))).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject item : all) {
            JsonObject v = item.deepCopy();
            if ("1".equals(Store.str(item, "contentType"))) { // a meeting
                String aid = Store.str(item, "contentId");
                v.addProperty("subscribeType", mine(req, "activitySubscribes", r -> aid.equals(text(r.get("activityId")))).isEmpty() ? 0 : 1);
            }
            out.add(v);
        }
        return listAnswer(req, out);
    }

    private static JsonObject subscribeAlbum(StandInServer.Request req, boolean on) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("albumId");
        if (id == null || req.store.byId("albums", id) == null) {
            return fail("专辑不存在");
        }
        boolean has = !mine(req, "albumSubscribes", r -> id.equals(text(r.get("albumId")))).isEmpty();
        if (on && !has) {
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", Long.parseLong(uid));
            rec.addProperty("albumId", Long.parseLong(id));
            rec.addProperty("createTime", now());
            req.store.insert("albumSubscribes", rec);
        } else if (!on) {
            req.store.remove("albumSubscribes", r -> uid.equals(text(r.get("userId"))) && id.equals(text(r.get("albumId"))));
        }
        return answer(StandInServer.CODE_OK, on ? "订阅成功" : "已取消订阅");
    }

    /** An IP album as IpAlbumDetailInfo: its text as detailDesc; permission 2 (查看数据, its visitors) for its owner, else 1 (制作同款). */
    private static JsonObject ipDetail(StandInServer.Request req) {
        JsonObject ip = ipContent(req);
        if (ip == null) {
            return fail("专辑不存在");
        }
        JsonObject v = alias("detailDesc<-descr").apply(ip.deepCopy());
        v.remove("topModule");
        v.addProperty("permission", text(ip.get("uid")).equals(userId(req)) ? 2 : 1);
        return objectAnswer(v);
    }

    /** The IP album's top module: its meeting (contentType 1) or report of dataId with the module's name and text; none = an empty module. */
    private static JsonObject ipTopModule(StandInServer.Request req) {
        JsonObject ip = ipContent(req);
        if (ip == null) {
            return fail("专辑不存在");
        }
        JsonObject m = ip.has("topModule") ? ip.getAsJsonObject("topModule") : new JsonObject();
        JsonObject data = req.store.byId(Store.num(m, "contentType", 0) == 1 ? "activities" : "reports", Store.str(m, "dataId"));
        JsonObject v = data == null ? new JsonObject() : data.deepCopy();
        v.addProperty("contentType", Store.num(m, "contentType", 0));
        v.addProperty("moduleName", m.has("moduleName") ? Store.str(m, "moduleName") : "");
        v.addProperty("moduleDesc", m.has("moduleDesc") ? Store.str(m, "moduleDesc") : "");
        v.addProperty("dataId", data == null ? 0 : Store.num(m, "dataId", 0));
        return objectAnswer(v);
    }

    private static JsonObject ipContent(StandInServer.Request req) {
        String id = req.get("ipContentId");
        return id == null ? null : req.store.byId("ipContents", id);
    }

    /** A label's item with its stock (its own innerCode, else its IP content's), named as IpAlbumStockInfo reads it. */
    private static JsonObject ipItemStock(StandInServer.Request req, JsonObject item) {
        JsonObject ip = req.store.byId("ipContents", Store.str(item, "ipContentId"));
        String inner = item.has("innerCode") ? Store.str(item, "innerCode") : ip == null ? null : Store.str(ip, "innerCode");
        JsonObject stock = inner == null ? null : req.store.findBy("stocks", "innerCode", inner);
        if (stock != null) {
            item.add("innerCode", stock.get("innerCode"));
            item.add("secuCode", stock.get("secuCode"));
            item.add("secuName", stock.get("secuAbbr"));
            item.add("suffix", stock.get("suffix"));
        }
        return item;
    }

    private static JsonObject ipTeam(StandInServer.Request req) {
        JsonObject ip = ipContent(req);
        JsonObject team = ip == null ? null : req.store.findBy("analystTeams", "teamId", Store.str(ip, "teamId"));
        if (team == null) {
            return fail("团队不存在");
        }
        // the team's members (TeamIntroduceView reads the answer's data as the list)
        List<JsonObject> members = new ArrayList<JsonObject>();
        for (com.google.gson.JsonElement m : team.getAsJsonArray("teamContent")) {
            members.add(m.getAsJsonObject());
        }
        return listAnswer(req, members);
    }

    private static JsonObject ipCombs(StandInServer.Request req) {
        JsonObject ip = ipContent(req);
        String uid = ip == null ? null : text(ip.get("uid"));
        return listAnswer(req, Lists.shape(req.store.find("combs", r -> uid != null && uid.equals(text(r.get("uid")))),
                TabHandlers.COMB.andThen(alias("accumulatedYieldRate<-ljsy", "heat<-heatNum", "authorName<-zzmc", "orgName<-jgmc"))));
    }

    private static JsonObject ipCombYield(StandInServer.Request req) {
        JsonObject ip = ipContent(req);
        JsonObject comb = ip == null ? null : req.store.byId("combs", Store.str(ip, "combId"));
        if (comb == null) {
            return fail("组合不存在");
        }
        return objectAnswer(TabHandlers.COMB.apply(comb.deepCopy()));
    }

    private static JsonObject ipStockQuote(StandInServer.Request req) {
        String combId = req.get("combId");
        JsonObject ip = ipContent(req);
        String inner = ip == null ? null : Store.str(ip, "innerCode");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject pos : req.store.find("combPositions", r -> combId != null && combId.equals(text(r.get("combId"))))) {
            JsonObject st = req.store.findBy("stocks", "innerCode", Store.str(pos, "innerCode"));
            if (st != null) {
                out.add(TabHandlers.STOCK.apply(st.deepCopy()));
            }
        }
        if (out.isEmpty() && inner != null) {
            JsonObject st = req.store.findBy("stocks", "innerCode", inner);
            if (st != null) {
                out.add(TabHandlers.STOCK.apply(st.deepCopy()));
            }
        }
        return listAnswer(req, out);
    }

    /** Who visited the user's IP album (userVisits of ownerUid = the user and that ipContentId), as UserVisitInfo: the totals and one row a visitor, most visits first. */
    private static JsonObject visitData(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        Map<String, JsonObject> visitors = new LinkedHashMap<String, JsonObject>();
        int visits = 0;
        for (JsonObject r : ownVisits(req, uid, null)) {
            JsonObject v = visitors.computeIfAbsent(text(r.get("uid")), k -> {
                JsonObject o = new JsonObject();
                o.add("uid", r.get("uid"));
                o.add("userName", r.get("userName"));
                o.add("orgName", r.get("companyAbbr"));
                o.addProperty("type", 0);
                o.addProperty("readNum", 0);
                return o;
            });
            int n = (int) Store.num(r, "visitCount", 1);
            v.addProperty("readNum", Store.num(v, "readNum", 0) + n);
            visits += n;
        }
        List<JsonObject> rows = new ArrayList<JsonObject>(visitors.values());
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "readNum", 0)).reversed());
        JsonObject info = new JsonObject();
        info.addProperty("visitCount", visits);
        info.addProperty("visitorCount", rows.size());
        info.add("visitUserList", Store.page(rows, req.currentPage(), req.showNum()));
        return objectAnswer(info);
    }

    /** One visitor's visits of the user's IP album (targetId = the visitor), newest first. */
    private static JsonObject visitDetail(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        return listAnswer(req, Lists.shape(ownVisits(req, uid, req.get("targetId")), null));
    }

    private static List<JsonObject> ownVisits(StandInServer.Request req, String uid, String visitor) {
        String ip = req.get("ipContentId");
        List<JsonObject> all = req.store.find("userVisits", r -> uid.equals(text(r.get("ownerUid")))
                && (ip == null || ip.equals(text(r.get("ipContentId")))) && (visitor == null || visitor.equals(text(r.get("uid")))));
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "visitTime"))).reversed());
        return all;
    }

    // ---- morning meetings ----

    /** Morning meetings of a company between startDate and endDate, newest first. */
    private static JsonObject morningMeetings(StandInServer.Request req) {
        String start = req.get("startDate");
        String end = req.get("endDate");
        List<JsonObject> all = req.store.find("morningMeetings", Lists.filters(req, "companyCode").and(r -> {
            String d = String.valueOf(Store.str(r, "createTime"));
            return (start == null || start.isEmpty() || d.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || d.substring(0, Math.min(d.length(), end.length())).compareTo(end) <= 0);
        }));
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "createTime"))).reversed());
        return listAnswer(req, Lists.shape(all, null));
    }

    /** A recorded audio tape (multipart files): kept in "audioTapes", answered with the addresses. */
    private static JsonObject uploadTape(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        if (req.files.isEmpty()) {
            return fail("请选择要上传的文件");
        }
        JsonArray urls = new JsonArray();
        for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", Long.parseLong(uid));
            rec.addProperty("fileName", req.form.getOrDefault(f.getKey() + ".filename", f.getKey()));
            rec.addProperty("size", f.getValue().length);
            rec.addProperty("createTime", now());
            req.store.insert("audioTapes", rec);
            String url = "${server}/InvestmentAssistant/meishi/msgpic/" + Store.str(rec, "id") + "-" + Store.str(rec, "fileName");
            rec.addProperty("url", url);
            urls.add(url);
        }
        JsonObject out = ok(urls);
        out.add("list", urls.deepCopy());
        return out;
    }
}
