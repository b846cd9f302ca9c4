// Stand-in of the app's API server: institution home pages and directory, broker (CMS) home pages with short videos, team home pages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import static server.Lists.alias;
import static server.Lists.filters;
import static server.Lists.list;
import static server.Lists.listAnswer;
import static server.Lists.mine;
import static server.Lists.objectAnswer;
import static server.Lists.shape;
import static server.Lists.text;
import static server.Lists.userId;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Store parts used here: "orgHomes" (companyCode, companyAbbr, companyComment, logo, companyType
 * 8 research institute / 6 third party / 7 futures / 2 public fund / 3 private fund / 4 other buyer,
 * identityType 1 seller, chiSpelling, orgCodes, analystNum, combNum, visitNum: an institution's
 * home page), "orgFollows" (userId, companyCode: the institutions a user follows), "orgUsers"
 * (companyCode, uid, userName, position, industryName, researchValue: an institution's members),
 * "notOurCompanyReports" (userId, authorId, combId, removal: members a user reported as not of
 * the institution; hidden from that user's list), "teams" (id = teamId, name, companyCode,
 * teamDesc, headerUrl, readVolume, analystNum, combNum, activityNum, updateDesc, userList),
 * "teamCombs", "teamActivities", "teamReports", "teamServices", "teamArticles" (each with teamId),
 * "orgSalesIndexes" (companyCode, companyAbbr, logo, visitNum, orgCode, focusFlag, tabs [{code,
 * typeName}]: a broker's CMS home page), "cmsHotAnalysts" (companyCode, uid, userName, position),
 * "activities" (the meetings; a broker's are those with its companyCode, isEnd 0 coming / 1 replay),
 * "fastVideos" (id, companyCode, title, imageUrl, videoUrl, reportId, reportTitle, payFlag 1 =
 * only for users with a paid service order of the company) and "videoRecords" (userId, dataId =
 * video id, dataType 507, dataState 1 collected / 2 praised).
 */
public final class OrgHomeHandlers {

    private OrgHomeHandlers() {
    }

    /** companyHome/getTeamList reads OrgTeamInfo, team/getTeamList HomeGoldTeamModel. */
    private static final Function<JsonObject, JsonObject> TEAM = alias("teamId<-id", "teamName<-name",
            "teamImageUrl<-headerUrl", "analystCount<-analystNum", "combCount<-combNum", "activityCount<-activityNum");

    public static void register(StandInServer s) {
        s.route("companyHome/getCompanyInfo", OrgHomeHandlers::companyInfo);
        s.route("companyHome/getCompanyList", OrgHomeHandlers::companyList);
        s.route("companyHome/getUserList", OrgHomeHandlers::userList);
        s.route("companyHome/getTeamList", list("teams", TEAM, "=companyCode"));
        s.route("app/comb/reportNotOurCompanyComb", OrgHomeHandlers::reportNotOurCompany);
        s.route("team/getTeamList", list("teams", TEAM, "companyCode"));
        s.route("team/getTeamDetail", Lists.detail("teams", "id", "id", TEAM));
        s.route("teamComb/getTeamCombHighRateList", ranked("teamCombs", "profitRate"));
        s.route("teamActivity/getTeamActivityList", latest("teamActivities", "startTime", "=teamId"));
        s.route("teamReport/getTeamReportList", latest("teamReports", "createTime", "=teamId"));
        s.route("teamService/getServiceList", latest("teamServices", "updateTime", "=teamId", "isPublic"));
        s.route("teamArticle/getArticleList", latest("teamArticles", "updateTime", "=teamId", "isPublic"));
        s.route("cmsService/orgIndex/getOrgIndexDetail", OrgHomeHandlers::orgIndex);
        s.route("cmsService/getHotAnalystList", list("cmsHotAnalysts", null, "=companyCode"));
        s.route("cmsService/activity/getLatestActivityList", activities(0));
        s.route("cmsService/activity/getReplayActivityList", activities(1));
        s.route("cmsService/fastVideo/getFastVideoList", OrgHomeHandlers::videoList);
        s.route("cmsService/fastVideo/getFastVideoPermission", OrgHomeHandlers::videoPermission);
        s.route("cmsService/user/getUserCollList", OrgHomeHandlers::collectedVideos);
        s.route("cmsService/user/saveUserCollRecord", OrgHomeHandlers::saveVideoRecord);
    }

    // ---- institutions ----

    private static boolean follows(StandInServer.Request req, String companyCode) {
        return !mine(req, "orgFollows", r -> companyCode.equals(text(r.get("companyCode")))).isEmpty();
    }

    private static JsonObject companyInfo(StandInServer.Request req) {
        JsonObject org = req.store.findBy("orgHomes", "companyCode", req.get("companyCode"));
        if (org == null) {
            return fail("机构主页未开启");
        }
        JsonObject out = org.deepCopy();
        out.addProperty("isFocus", follows(req, Store.str(org, "companyCode")) ? 1 : 0);
        return objectAnswer(out);
    }

    /**
     * searchType 1: the institutions the user follows; else by companyType (1 every seller, 5
     * every buyer); condition searches names; sortType 1 sorts by pinyin.
     */
    private static JsonObject companyList(StandInServer.Request req) {
        boolean followed = req.getLong("searchType", 3) == 1;
        long type = req.getLong("companyType", 0);
        Set<String> types = new HashSet<String>();
        if (type == 1) {
            types.add("6");
            types.add("7");
            types.add("8");
        } else if (type == 5) {
            types.add("2");
            types.add("3");
            types.add("4");
        } else if (type > 0) {
            types.add(String.valueOf(type));
        }
        List<JsonObject> orgs = req.store.find("orgHomes", filters(req).and(r -> followed
                ? follows(req, Store.str(r, "companyCode"))
                : types.isEmpty() || types.contains(text(r.get("companyType")))));
        if (req.getLong("sortType", 0) == 1) {
            orgs.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "chiSpelling"))));
        }
        return listAnswer(req, shape(orgs, r -> {
            r.addProperty("isFocus", follows(req, Store.str(r, "companyCode")) ? 1 : 0);
            return r;
        }));
    }

    /** The institution's members, less those the user reported as not of it. */
    private static JsonObject userList(StandInServer.Request req) {
        String company = req.get("companyCode");
        Set<String> reported = new HashSet<String>();
        for (JsonObject r : mine(req, "notOurCompanyReports", null)) {
            reported.add(text(r.get("authorId")));
        }
        List<JsonObject> users = req.store.find("orgUsers", filters(req).and(r -> company != null
                && company.equals(text(r.get("companyCode"))) && !reported.contains(text(r.get("uid")))));
        return listAnswer(req, users);
    }

    private static JsonObject reportNotOurCompany(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String author = req.get("authorId");
        if (req.store.findBy("orgUsers", "uid", author) == null) {
            return fail("用户不存在");
        }
        if (!mine(req, "notOurCompanyReports", r -> author.equals(text(r.get("authorId")))).isEmpty()) {
            return fail("已报告过该用户");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", Long.parseLong(uid));
        rec.add("authorId", Lists.value(req, "authorId").deepCopy());
        rec.addProperty("combId", req.getLong("combId", -1));
        rec.addProperty("removal", req.getLong("removal", 1));
        rec.addProperty("createTime", Lists.now());
        req.store.insert("notOurCompanyReports", rec);
        return ok();
    }

    // ---- teams ----

    private static StandInServer.Handler ranked(String collection, String field) {
        return Lists.ranked(collection, field, null, "=teamId");
    }

    /** A list path, newest (by a time field) first. */
    private static StandInServer.Handler latest(String collection, String timeField, String... filters) {
        return req -> {
            List<JsonObject> all = req.store.find(collection, filters(req, filters));
            all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, timeField))).reversed());
            return listAnswer(req, all);
        };
    }

    // ---- broker (CMS) home pages ----

    /** The broker's home page under data, its tabs under list. */
    private static JsonObject orgIndex(StandInServer.Request req) {
        JsonObject org = req.store.findBy("orgSalesIndexes", "companyCode", req.get("companyCode"));
        if (org == null) {
            return fail("机构主页不存在");
        }
        JsonObject out = org.deepCopy();
        JsonElement tabs = out.remove("tabs");
        JsonObject o = ok(out);
        o.add("list", tabs != null && tabs.isJsonArray() ? tabs : new JsonArray());
        return o;
    }

    /** The company's meetings: coming ones (isEnd 0, soonest first) or replays (isEnd 1, newest first). */
    private static StandInServer.Handler activities(int isEnd) {
        return req -> {
            List<JsonObject> all = req.store.find("activities", filters(req, "=companyCode", "industryCode")
                    .and(r -> Store.num(r, "isEnd", 0) == isEnd));
            Comparator<JsonObject> byStart = Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "startTime")));
            all.sort(isEnd == 0 ? byStart : byStart.reversed());
            JsonObject out = listAnswer(req, all);
            // the replay list is read into an entity class that checks messageCode
            out.add("messageCode", out.get("code").deepCopy());
            return out;
        };
    }

    private static long count(StandInServer.Request req, String videoId, int state) {
        return req.store.find("videoRecords", r -> videoId.equals(text(r.get("dataId")))
                && Store.num(r, "dataState", 0) == state).size();
    }

    /** A video with its praise/collect counts and the user's own praise/collect flags. */
    private static JsonObject video(StandInServer.Request req, JsonObject v) {
        String id = Store.str(v, "id");
        v.addProperty("praiseNum", count(req, id, 2));
        v.addProperty("collectNum", count(req, id, 1));
        v.addProperty("isPraise", mine(req, "videoRecords", r -> id.equals(text(r.get("dataId")))
                && Store.num(r, "dataState", 0) == 2).isEmpty() ? 0 : 1);
        v.addProperty("isCollect", mine(req, "videoRecords", r -> id.equals(text(r.get("dataId")))
                && Store.num(r, "dataState", 0) == 1).isEmpty() ? 0 : 1);
        return v;
    }

    private static JsonObject videoList(StandInServer.Request req) {
        List<JsonObject> all = req.store.find("fastVideos", filters(req, "companyCode"));
        all.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "id", 0)).reversed());
        return listAnswer(req, shape(all, v -> video(req, v)));
    }

    /** The user's collected videos (collType 1), latest collected first. */
    private static JsonObject collectedVideos(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> records = mine(req, "videoRecords", r -> Store.num(r, "dataState", 0) == 1);
        records.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "id", 0)).reversed());
        List<JsonObject> videos = new java.util.ArrayList<JsonObject>();
        for (JsonObject r : records) {
            JsonObject v = req.store.findBy("fastVideos", "id", text(r.get("dataId")));
            if (v != null) {
                videos.add(video(req, v.deepCopy()));
            }
        }
        return listAnswer(req, videos);
    }

    /** Free videos play for everyone logged in; payFlag 1 ones only with a paid order in effect (status 2) of the company. */
    private static JsonObject videoPermission(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject v = req.store.findBy("fastVideos", "id", req.get("videoId"));
        if (v == null) {
            return fail("视频已下架");
        }
        boolean paid = Store.num(v, "payFlag", 0) != 1 || !mine(req, "serviceOrders",
                r -> text(r.get("companyCode")).equals(text(v.get("companyCode"))) && Store.num(r, "status", 0) == 2).isEmpty();
        JsonObject out = new JsonObject();
        out.addProperty("permission", paid ? 1 : 0);
        out.addProperty("permissionType", Store.num(v, "payFlag", 0));
        return ok(out);
    }

    /** Collect (dataState 1) or praise (2) a video; the same call again takes it back. */
    private static JsonObject saveVideoRecord(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String dataId = req.get("dataId");
        long state = req.getLong("dataState", 0);
        if (dataId == null || req.store.findBy("fastVideos", "id", dataId) == null) {
            return fail("视频已下架");
        }
        int removed = req.store.remove("videoRecords", r -> uid.equals(text(r.get("userId")))
                && dataId.equals(text(r.get("dataId"))) && Store.num(r, "dataState", 0) == state);
        if (removed == 0) {
            JsonObject rec = new JsonObject();
            rec.addProperty("id", req.store.nextId("videoRecords"));
            rec.addProperty("userId", Long.parseLong(uid));
            rec.add("dataId", Lists.value(req, "dataId").deepCopy());
            rec.addProperty("dataType", req.getLong("dataType", 507));
            rec.addProperty("dataState", state);
            rec.addProperty("createTime", Lists.now());
            req.store.insert("videoRecords", rec);
        }
        return ok();
    }
}
