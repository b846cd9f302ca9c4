// Stand-in of the app's API server: the mine tab's own pages: invitations and who read or follows my portfolios.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static server.Lists.listAnswer;
import static server.Lists.mine;

/**
 * Store parts used here: "invites" (userId = the inviter, inviteeId = a "users" id, inviteTime,
 * awardPoints), "inviteSettings" (inviteDesc, inviteMessage: the page's rule text and share text).
 * The invitee's name, organisation, head image and mobile are read from "users".
 * "combReads" (combId, userId = the reader, readTime); "combFollows" and "combs" as TabHandlers keeps them.
 * "authorizeRequests" (type 1 = a request to see a portfolio, 3 = a hosting request; combId,
 * ownerId = the portfolio's owner, requesterId, message, status 1 pending / 2 granted / 0 refused,
 * source, updateTime); "combAuthorizations" (combId, userId = who may see it, privilege).
 * "userScores" (userId, score, level); "privileges" (code, name, imageUrl, level = the level that
 * unlocks it, comingSoon); "scoreTasks" (type, desc, method, imageUrl, link, points);
 * "scoreTaskRecords" (userId, taskType: tasks the user has done).
 * setting/updateUser writes the profile fields of {@link #PROFILE_FIELDS} into the user's "users" record.
 */
public final class MineHandlers {

    /** The fields of their own record a user may change on the profile page (and the region page). */
    static final String[] PROFILE_FIELDS = {"hideMobile", "gender", "comment", "workingYear", "region"};

    private MineHandlers() {
    }

    /** Changes the logged-in user's profile fields that the request names; other fields stay. */
    private static JsonObject updateUser(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject changes = new JsonObject();
        for (String f : PROFILE_FIELDS) {
            if (req.get(f) != null) {
                changes.add(f, Lists.value(req, f).deepCopy());
            }
        }
        if (changes.size() == 0) {
            return StandInServer.fail("没有要修改的内容");
        }
        req.store.update(user, changes);
        return Lists.objectAnswer(UserHandlers.userInfo(req.store, user));
    }

    public static void register(StandInServer s) {
        s.route("user/getMyInviteInfo", MineHandlers::myInviteInfo);
        s.route("user/getMyInviteList", MineHandlers::myInviteList);
        s.route("simulationComb/myAttraction", MineHandlers::combAttraction);
        s.route("setting/updateUser", MineHandlers::updateUser);
        s.route("app/user/getAuthorizeRequestList", MineHandlers::authorizeRequests);
        s.route("user/saveUserAuthorized", MineHandlers::saveAuthorized);
        s.route("score/getUserScoreCenter", MineHandlers::scoreCenter);
    }

    private static List<JsonObject> invites(StandInServer.Request req) {
        List<JsonObject> rows = mine(req, "invites", null);
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "inviteTime"))).reversed());
        return rows;
    }

    /** How many users the logged-in user invited and the points they earned, with the page's texts. */
    private static JsonObject myInviteInfo(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> rows = invites(req);
        long points = 0;
        for (JsonObject r : rows) {
            points += Store.num(r, "awardPoints", 0);
        }
        JsonObject info = req.store.object("inviteSettings").deepCopy();
        info.addProperty("inviteeNum", String.valueOf(rows.size()));
        info.addProperty("awardDesc", points + "积分");
        return Lists.objectAnswer(info);
    }

    /** The invitees, newest first, paged: who, from where, when, and the points each earned. */
    private static JsonObject myInviteList(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : invites(req)) {
            JsonObject v = new JsonObject();
            JsonObject u = req.store.byId("users", Store.num(r, "inviteeId", -1));
            v.addProperty("inviteeId", Store.num(r, "inviteeId", 0));
            v.addProperty("inviteTime", Store.str(r, "inviteTime"));
            v.addProperty("awardDesc", Store.num(r, "awardPoints", 0) + "积分");
            if (u != null) {
                String name = Store.str(u, "nickName");
                v.addProperty("inviteeName", name != null ? name : Store.str(u, "userName"));
                v.addProperty("inviteeOrg", Store.str(u, "companyName"));
                v.addProperty("inviteeHeadImg", Store.str(u, "headImageUrl"));
                String mobile = Store.str(u, "mobile");
                v.addProperty("inviteeMobile", mobile == null || mobile.length() < 11 ? mobile
                        : mobile.substring(0, 3) + "****" + mobile.substring(7));
            }
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /**
     * The logged-in user's portfolios, each with how many users read it (searchType 1, distinct
     * readers in "combReads") or follow it (searchType 3, "combFollows"), most first.
     */
    private static JsonObject combAttraction(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        boolean follows = req.getLong("searchType", 1) == 3;
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : req.store.find("combs", r -> uid.equals(Lists.text(r.get("uid"))))) {
            String combId = Store.str(c, "id");
            Set<String> users = new HashSet<String>();
            for (JsonObject r : req.store.find(follows ? "combFollows" : "combReads", r -> combId.equals(Lists.text(r.get("combId"))))) {
                users.add(Lists.text(r.get("userId")));
            }
            JsonObject v = new JsonObject();
            v.addProperty("combId", Store.num(c, "id", 0));
            v.addProperty("combName", Store.str(c, "zhmc"));
            v.addProperty("combDesc", Store.str(c, "zhms"));
            v.addProperty("isClosed", Store.num(c, "isClosed", 0));
            v.addProperty("count", users.size());
            out.add(v);
        }
        out.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "count", 0)).reversed());
        return listAnswer(req, out);
    }

    /**
     * Authorisation requests: type 1 = others asking to see my portfolios, 2 = my own such requests,
     * 3 / 4 = the same for hosting requests. fromFlag -1 marks a request to me, 1 one of mine; the
     * author fields name the other side.
     */
    private static JsonObject authorizeRequests(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        long listType = req.getLong("type", 1);
        long recordType = listType <= 2 ? 1 : 3;
        boolean toMe = listType == 1 || listType == 3;
        List<JsonObject> rows = req.store.find("authorizeRequests", r -> Store.num(r, "type", 0) == recordType
                && uid.equals(Lists.text(r.get(toMe ? "ownerId" : "requesterId"))));
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "updateTime"))).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            JsonObject v = new JsonObject();
            v.addProperty("id", Store.num(r, "id", 0));
            v.addProperty("type", recordType);
            v.addProperty("status", Store.num(r, "status", 1));
            v.addProperty("source", Store.num(r, "source", 1));
            v.addProperty("fromFlag", toMe ? -1 : 1);
            v.addProperty("message", Store.str(r, "message"));
            v.addProperty("updateTime", Store.str(r, "updateTime"));
            v.addProperty("combId", Store.num(r, "combId", 0));
            JsonObject comb = req.store.byId("combs", Store.num(r, "combId", 0));
            if (comb != null) {
                v.addProperty("combName", Store.str(comb, "zhmc"));
            }
            JsonObject other = req.store.byId("users", Store.num(r, toMe ? "requesterId" : "ownerId", 0));
            if (other != null) {
                v.addProperty("authorCode", Store.num(other, "id", 0));
                String name = Store.str(other, "nickName");
                v.addProperty("authorName", name != null ? name : Store.str(other, "userName"));
                v.addProperty("authorOrgName", Store.str(other, "companyName"));
                v.addProperty("authorHeadImgUrl", Store.str(other, "headImageUrl"));
            }
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /**
     * Grants (selected 1) or withdraws (selected 0) the sight of one of my portfolios (id) to the
     * users in data; with requestId it answers that request: granted, or refused with rejectFlag.
     */
    private static JsonObject saveAuthorized(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String combId = req.get("id");
        JsonObject comb = combId == null ? null : req.store.byId("combs", combId);
        if (comb == null || !uid.equals(Lists.text(comb.get("uid")))) {
            return StandInServer.fail("组合不存在");
        }
        boolean reject = req.getLong("rejectFlag", 0) == 1;
        if (req.get("requestId") != null) {
            JsonObject request = req.store.byId("authorizeRequests", req.get("requestId"));
            if (request == null || !uid.equals(Lists.text(request.get("ownerId")))) {
                return StandInServer.fail("申请不存在");
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("status", reject ? 0 : 2);
            changes.addProperty("updateTime", Lists.now());
            req.store.update(request, changes);
            if (reject) {
                return StandInServer.ok();
            }
        }
        JsonElement data = Lists.value(req, "data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                String user = Lists.text(d.get("dm"));
                req.store.remove("combAuthorizations", r -> combId.equals(Lists.text(r.get("combId"))) && user.equals(Lists.text(r.get("userId"))));
                if (Store.num(d, "selected", 0) == 1) {
                    JsonObject grant = new JsonObject();
                    grant.addProperty("combId", Long.parseLong(combId));
                    grant.addProperty("userId", Long.parseLong(user));
                    grant.addProperty("privilege", req.getLong("privilege", 1));
                    grant.addProperty("createTime", Lists.now());
                    req.store.insert("combAuthorizations", grant);
                }
            }
        }
        return StandInServer.ok();
    }

    /**
     * The score centre: the privileges (validate 1 = unlocked at the user's level, 2 = needs the
     * level given as point, 3 = coming) and the tasks that earn points (type 1 = done).
     */
    private static JsonObject scoreCenter(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject mine = req.store.first("userScores", r -> uid.equals(Lists.text(r.get("userId"))));
        long level = mine == null ? 0 : Store.num(mine, "level", 0);
        JsonArray privileges = new JsonArray();
        for (JsonObject p : req.store.find("privileges", null)) {
            JsonObject v = new JsonObject();
            v.addProperty("code", Store.num(p, "code", 0));
            v.addProperty("name", Store.str(p, "name"));
            v.addProperty("imageUrl", Store.str(p, "imageUrl"));
            long need = Store.num(p, "level", 0);
            v.addProperty("point", need);
            v.addProperty("validate", Store.flag(p, "comingSoon", false) ? 3 : level >= need ? 1 : 2);
            privileges.add(v);
        }
        JsonArray tasks = new JsonArray();
        for (JsonObject t : req.store.find("scoreTasks", null)) {
            long type = Store.num(t, "type", 0);
            boolean done = req.store.first("scoreTaskRecords", r -> uid.equals(Lists.text(r.get("userId")))
                    && Store.num(r, "taskType", -1) == type) != null;
            JsonObject v = new JsonObject();
            v.addProperty("desc", Store.str(t, "desc"));
            v.addProperty("method", Store.str(t, "method"));
            v.addProperty("imageUrl", Store.str(t, "imageUrl"));
            v.addProperty("link", Store.str(t, "link"));
            v.addProperty("type", done ? 1 : 2);
            v.addProperty("result", done ? "已完成" : "+" + Store.num(t, "points", 0) + "积分");
            tasks.add(v);
        }
        JsonObject result = new JsonObject();
        result.add("privilegeList", privileges);
        result.add("promoteList", tasks);
        result.addProperty("score", mine == null ? 0 : Store.num(mine, "score", 0));
        result.addProperty("level", level);
        JsonObject answer = StandInServer.ok(result);
        answer.add("result", result.deepCopy());
        return answer;
    }
}
