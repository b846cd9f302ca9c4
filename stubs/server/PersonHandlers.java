// Stand-in of the app's API server: a person's home page (profile, style, resume) and the mine tab's own lists (subscribed albums, my meetings, my documents).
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
import static server.Lists.text;

/**
 * Store parts used here: "users" (the person), "follows" (userId follows authorCode), "combs",
 * "viewPoints"; "personAwards" (uid, awardType, rankName, rankCount); "personAbilities" (uid,
 * timeScope, abilityList: type 1 scoreStr = a return, 2 = a drawdown (fractions), 3 / 4 = counts;
 * benchmarkList: factor, position, avgRate, yieldRate as fractions); "homePages" (userId, style 1 = the new layout, careerPubFlag 1 = resume public,
 * careerDuration, domain, influence); "resumes" (uid, companyName, position, startTime, endTime,
 * briefIntroduction). "albumSubscribes" and "albums" as CommunityMeetingHandlers keeps them;
 * "activities", "activitySubscribes" (my reservations), "activityViews" (userId, activityId,
 * viewTime: watch history), "activityWhitelistApplies" (sign-ups: status 1 passed, 0 under review);
 * "consoleDocs" (uid, fileName, fileType, status, pageCount, pictureUrls, createTime: my documents).
 * Uploading one: getAliConfig hands out an STS-like token through AiHandlers.ossToken ("ossTokens",
 * bucket meix-console, folder meix-live, where the page puts meix-live/{fileUuid}.{ext}); the Ali OSS
 * stand-in posts the file to this server's oss/{bucket} ("ossObjects"); fileCovert then takes only a
 * file the user stored there. "combTrends" (combId, marketDate, accumulatedYieldRate, benchmarkYieldRate:
 * fractions) is a combination's yield curve against its benchmark, which getCombTrendInfo shows for
 * the person's best combination (highest ljsy; ranks among all combinations and those of its industry).
 */
public final class PersonHandlers {

    private PersonHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("user/getPersonalHomePageInfo", PersonHandlers::homePageInfo);
        s.route("app/user/setPersonalHomePageStyle", PersonHandlers::setStyle);
        s.route("app/resume/getPersonalResumeList", PersonHandlers::resumeList);
        s.route("app/resume/getPersonalResumeInfo", PersonHandlers::resumeInfo);
        s.route("app/resume/deletePersonalResumeById", PersonHandlers::deleteResume);
        s.route("app/resume/getPersonalResumeById", PersonHandlers::resumeById);
        s.route("app/resume/savePersonalResume", PersonHandlers::saveResume);
        s.route("app/resume/setPersonalResumeShowStatus", PersonHandlers::setResumeShown);
        s.route("app/resume/getPersonalResumeLabels", PersonHandlers::resumeLabels);
        s.route("setting/uploadImage", CommunityMeetingHandlers::uploadImage);
        s.route("meishi/pic/{file}", PersonHandlers::uploadedPicture);
        s.route("app/user/getSelectContentList", PersonHandlers::selectedContent);
        s.route("app/user/getAwardInfo", PersonHandlers::awards);
        s.route("app/user/getAbilityDetail", PersonHandlers::ability);
        s.route("album/getMySubscribeAlbum", PersonHandlers::mySubscribedAlbums);
        s.route("activity/console/getMyActivityList", PersonHandlers::myConsoleMeetings);
        s.route("activity/getMyActivityList", PersonHandlers::myActivities);
        s.route("activity/console/getConvertList", PersonHandlers::docList);
        s.route("activity/console/fileCovert", PersonHandlers::convertDoc);
        s.route("activity/console/getConvertStatus", PersonHandlers::convertStatus);
        s.route("activity/console/fileDelete", PersonHandlers::deleteDoc);
        s.route("activity/console/getAliConfig", PersonHandlers::aliConfig);
        s.route("app/user/getCombTrendInfo", PersonHandlers::combTrend);
        s.route("simulationComb/getAwardList", PersonHandlers::honorAwards);
    }

    /**
     * The honours of a person (awardeeId, else authorId, else me): their "honorAwards" (awardeeId, type,
     * awardName, electionTime, industryName, rankName, normalImgUrl, smallImgUrl), latest first; the
     * awardee's name and organisation are read from "users" unless the record keeps its own.
     */
    private static JsonObject honorAwards(StandInServer.Request req) {
        if (Lists.userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("awardeeId") != null ? req.get("awardeeId") : req.get("authorId") != null ? req.get("authorId") : Lists.userId(req);
        JsonObject u = req.store.byId("users", id);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : req.store.find("honorAwards", r -> id.equals(text(r.get("awardeeId"))))) {
            JsonObject v = a.deepCopy();
            if (u != null && !v.has("awardeeName")) {
                put(v, "awardeeName", nameOf(u));
            }
            if (u != null && !v.has("orgName")) {
                put(v, "orgName", Store.str(u, "companyAbbr") != null ? Store.str(u, "companyAbbr") : Store.str(u, "companyName"));
            }
            out.add(v);
        }
        out.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "electionTime"))).reversed());
        return listAnswer(req, out);
    }

    private static void put(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }

    /** The person asked for (authorId), else the logged-in user. */
    private static JsonObject person(StandInServer.Request req) {
        String id = req.get("authorId");
        return id != null && !Lists.isAll(Lists.value(req, "authorId")) ? req.store.byId("users", id) : UserHandlers.currentUser(req);
    }

    private static JsonObject homePage(StandInServer.Request req, String userId) {
        return req.store.first("homePages", r -> userId.equals(text(r.get("userId"))));
    }

    private static String nameOf(JsonObject u) {
        String name = Store.str(u, "nickName");
        return name != null ? name : Store.str(u, "userName");
    }

    /** Someone's home page: who, counts, whether I follow them (followNum = their followers), layout style. */
    private static JsonObject homePageInfo(StandInServer.Request req) {
        JsonObject u = person(req);
        if (u == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "用户不存在");
        }
        String id = Store.str(u, "id");
        String me = Lists.userId(req);
        JsonObject v = new JsonObject();
        v.addProperty("authorCode", Store.num(u, "id", 0));
        put(v, "authorName", nameOf(u));
        put(v, "orgName", Store.str(u, "companyAbbr") != null ? Store.str(u, "companyAbbr") : Store.str(u, "companyName"));
        put(v, "comment", Store.str(u, "comment"));
        put(v, "authorHeadImgUrl", Store.str(u, "headImageUrl"));
        put(v, "position", Store.str(u, "position"));
        v.addProperty("identityType", Store.num(u, "identityType", 0));
        v.addProperty("accountType", Store.num(u, "accountType", 0));
        v.addProperty("vipFlag", Store.num(u, "vipFlag", 0));
        v.addProperty("followNum", req.store.find("follows", r -> id.equals(text(r.get("authorCode")))).size());
        v.addProperty("followFlag", me != null && req.store.first("follows", r -> me.equals(text(r.get("userId")))
                && id.equals(text(r.get("authorCode")))) != null ? 1 : 0);
        v.addProperty("combNum", req.store.find("combs", r -> id.equals(text(r.get("uid")))).size());
        v.addProperty("pointNum", req.store.find("viewPoints", r -> id.equals(text(r.get("uid")))).size());
        v.addProperty("excellentCount", selectedItems(req, u).size());
        v.add("label", u.has("label") && u.get("label").isJsonArray() ? u.get("label").deepCopy() : new JsonArray());
        JsonObject page = homePage(req, id);
        v.addProperty("style", Store.num(page, "style", 0));
        v.addProperty("careerPubFlag", Store.num(page, "careerPubFlag", 0));
        put(v, "careerDuration", Store.str(page, "careerDuration"));
        put(v, "domain", Store.str(page, "domain"));
        v.addProperty("influence", Store.num(page, "influence", 0));
        return Lists.objectAnswer(v);
    }

    /** Keeps a setting of the logged-in user's home page (style, careerPubFlag). */
    private static JsonObject saveHomePage(StandInServer.Request req, String field, long value) {
        String me = Lists.userId(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject page = homePage(req, me);
        if (page == null) {
            page = new JsonObject();
            page.addProperty("userId", Long.parseLong(me));
            req.store.insert("homePages", page);
        }
        page.addProperty(field, value);
        return StandInServer.ok();
    }

    private static JsonObject setStyle(StandInServer.Request req) {
        long style = req.getLong("style", -1);
        if (style != 0 && style != 1) {
            return StandInServer.fail("样式不正确");
        }
        return saveHomePage(req, "style", style);
    }

    private static JsonObject setResumeShown(StandInServer.Request req) {
        return saveHomePage(req, "careerPubFlag", req.getLong("publicFlag", 0) == 1 ? 1 : 0);
    }

    /** Whether the person's resume may be seen: their own, or made public. */
    private static boolean resumeVisible(StandInServer.Request req, String id) {
        return id.equals(Lists.userId(req)) || Store.num(homePage(req, id), "careerPubFlag", 0) == 1;
    }

    /** Someone's career entries, latest first. */
    private static JsonObject resumeList(StandInServer.Request req) {
        JsonObject u = person(req);
        if (u == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "用户不存在");
        }
        String id = Store.str(u, "id");
        if (!resumeVisible(req, id)) {
            return StandInServer.fail("该用户未公开从业经历");
        }
        List<JsonObject> rows = req.store.find("resumes", r -> id.equals(text(r.get("uid"))));
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "startTime"))).reversed());
        return listAnswer(req, Lists.shape(rows, null));
    }

    /** The resume card's head: who, and whether the resume is public. */
    private static JsonObject resumeInfo(StandInServer.Request req) {
        JsonObject u = person(req);
        if (u == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "用户不存在");
        }
        String id = Store.str(u, "id");
        if (!resumeVisible(req, id)) {
            return StandInServer.fail("该用户未公开从业经历");
        }
        JsonObject v = new JsonObject();
        v.addProperty("uid", Store.num(u, "id", 0));
        put(v, "userName", nameOf(u));
        put(v, "companyAbbr", Store.str(u, "companyAbbr") != null ? Store.str(u, "companyAbbr") : Store.str(u, "companyName"));
        put(v, "headImageUrl", Store.str(u, "headImageUrl"));
        put(v, "position", Store.str(u, "position"));
        put(v, "briefIntroduction", Store.str(u, "comment"));
        v.addProperty("vuserFlag", Store.num(u, "vuserFlag", 0));
        v.addProperty("pubFlag", Store.num(homePage(req, id), "careerPubFlag", 0));
        return Lists.objectAnswer(v);
    }

    /** Adds a resume entry of mine, or with id changes that one; the fields the page sends are kept. */
    private static JsonObject saveResume(StandInServer.Request req) {
        String me = Lists.userId(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject fields = new JsonObject();
        for (String f : new String[]{"companyName", "startTime", "endTime", "position", "cardUrl", "briefIntroduction",
                "status", "label", "hideLabel", "masterPiece"}) {
            if (Lists.value(req, f) != null) {
                fields.add(f, Lists.value(req, f).deepCopy());
            }
        }
        // the period the list shows ("2021.03-至今"): with no end time the entry is open-ended
        fields.addProperty("timeDescription", month(Store.str(fields, "startTime")) + "-"
                + (fields.has("endTime") ? month(Store.str(fields, "endTime")) : "至今"));
        String id = req.get("id");
        if (id == null) {
            fields.addProperty("uid", Long.parseLong(me));
            req.store.insert("resumes", fields);
            return StandInServer.ok();
        }
        JsonObject resume = req.store.first("resumes", r -> id.equals(text(r.get("id"))) && me.equals(text(r.get("uid"))));
        if (resume == null) {
            return StandInServer.fail("从业经历不存在");
        }
        if (!fields.has("endTime")) {
            resume.remove("endTime");
        }
        req.store.update(resume, fields);
        return StandInServer.ok();
    }

    /**
     * The labels my work earned in a period (startTime to endTime, none: till now): my "resumeLabels"
     * of its months under data.label, those a resume of mine keeps hidden (its hideLabel) under data.hideLabel.
     */
    private static JsonObject resumeLabels(StandInServer.Request req) {
        String me = Lists.userId(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        String start = month(String.valueOf(req.get("startTime")));
        String end = month(req.get("endTime") != null ? req.get("endTime") : Lists.now());
        Set<String> hidden = new HashSet<String>();
        for (JsonObject r : req.store.find("resumes", r -> me.equals(text(r.get("uid"))) && r.has("hideLabel") && r.get("hideLabel").isJsonArray())) {
            for (JsonElement e : r.getAsJsonArray("hideLabel")) {
                hidden.add(text(e.getAsJsonObject().get("labelId")));
            }
        }
        JsonArray label = new JsonArray();
        JsonArray hideLabel = new JsonArray();
        for (JsonObject l : req.store.find("resumeLabels", r -> me.equals(text(r.get("uid"))))) {
            String month = month(Store.str(l, "date"));
            if (month.compareTo(start) >= 0 && month.compareTo(end) <= 0) {
                JsonObject v = new JsonObject();
                v.addProperty("labelId", Store.num(l, "labelId", 0));
                v.addProperty("labelName", Store.str(l, "labelName"));
                (hidden.contains(text(l.get("labelId"))) ? hideLabel : label).add(v);
            }
        }
        JsonObject data = new JsonObject();
        data.add("label", label);
        data.add("hideLabel", hideLabel);
        return Lists.objectAnswer(data);
    }

    /** An uploaded picture at its address (meishi/pic/{id}.png): the bytes its "uploads" record keeps. */
    private static JsonObject uploadedPicture(StandInServer.Request req) {
        JsonObject up = req.store.byId("uploads", String.valueOf(req.form.get("file")).replaceAll("\\.png$", ""));
        if (up == null || Store.str(up, "data") == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "图片不存在");
        }
        throw new StandInServer.RawAnswer("image/png", java.util.Base64.getDecoder().decode(Store.str(up, "data")));
    }

    /** "2026-12-01" as "2026.12". */
    private static String month(String date) {
        return date == null || date.length() < 7 ? String.valueOf(date) : date.substring(0, 7).replace('-', '.');
    }

    /** One entry of my resume (resumeId), as the edit page fills its form with it. */
    private static JsonObject resumeById(StandInServer.Request req) {
        String me = Lists.userId(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("resumeId");
        JsonObject resume = id == null ? null : req.store.first("resumes", r -> id.equals(text(r.get("id"))) && me.equals(text(r.get("uid"))));
        return resume == null ? StandInServer.fail("从业经历不存在") : Lists.objectAnswer(resume);
    }

    private static JsonObject deleteResume(StandInServer.Request req) {
        String me = Lists.userId(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("resumeId");
        int n = id == null ? 0 : req.store.remove("resumes", r -> id.equals(text(r.get("id"))) && me.equals(text(r.get("uid"))));
        return n == 0 ? StandInServer.fail("从业经历不存在") : StandInServer.ok();
    }

    /**
     * The person's selected content, latest first: their viewpoints (contentType 1) and reports
     * (contentType 3).
     */
    private static JsonObject selectedContent(StandInServer.Request req) {
        JsonObject u = person(req);
        if (u == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "用户不存在");
        }
        return listAnswer(req, selectedItems(req, u));
    }

    private static List<JsonObject> selectedItems(StandInServer.Request req, JsonObject u) {
        String id = Store.str(u, "id");
        String me = Lists.userId(req);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : req.store.find("viewPoints", r -> id.equals(text(r.get("uid"))) && Store.num(r, "closeFlag", 0) == 0)) {
            JsonObject v = CommunityMeetingHandlers.withLabels(req, p.deepCopy());
            v.addProperty("contentType", 1);
            String pid = Store.str(p, "id");
            v.addProperty("favFlag", me != null && req.store.first("pointFavs", r -> pid.equals(text(r.get("pointId")))
                    && me.equals(text(r.get("uid")))) != null ? 1 : 0);
            out.add(v);
        }
        for (JsonObject r : req.store.find("reports", r -> id.equals(text(r.get("authorCode"))))) {
            JsonObject v = new JsonObject();
            v.addProperty("contentType", 3);
            v.add("id", r.get("id").deepCopy());
            v.addProperty("uid", Store.num(u, "id", 0));
            put(v, "userName", nameOf(u)); // the row's author line (friends_head, tv_userName, tv_userInfo)
            put(v, "headUrl", Store.str(u, "headImageUrl"));
            put(v, "companyAbbr", Store.str(u, "companyAbbr") != null ? Store.str(u, "companyAbbr") : Store.str(u, "companyName"));
            put(v, "position", Store.str(u, "position"));
            put(v, "message", Store.str(r, "message"));
            put(v, "orgName", Store.str(r, "orgName"));
            put(v, "authorName", Store.str(r, "authorName"));
            put(v, "industryName", Store.str(r, "industryName"));
            put(v, "infoDate", Store.str(r, "infoDate"));
            put(v, "createTime", Store.str(r, "infoDate"));
            v.addProperty("pageNum", Store.num(r, "pageNum", 0));
            out.add(v);
        }
        out.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "createTime"))).reversed());
        return out;
    }

    /** The three award kinds (1 elite list, 2 industry contest, 3 research contest), each with the person's placings. */
    private static JsonObject awards(StandInServer.Request req) {
        JsonObject u = person(req);
        if (u == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "用户不存在");
        }
        String id = Store.str(u, "id");
        JsonArray out = new JsonArray();
        for (long type = 1; type <= 3; type++) {
            final long t = type;
            JsonArray places = new JsonArray();
            for (JsonObject a : req.store.find("personAwards", r -> id.equals(text(r.get("uid"))) && Store.num(r, "awardType", 0) == t)) {
                JsonObject p = new JsonObject();
                p.addProperty("rankName", Store.num(a, "rankName", 0));
                p.addProperty("rankCount", Store.num(a, "rankCount", 0));
                places.add(p);
            }
            JsonObject v = new JsonObject();
            v.addProperty("awardType", type);
            v.addProperty("isGet", places.size() > 0);
            v.add("awardList", places);
            out.add(v);
        }
        return StandInServer.ok(out);
    }

    /** The person's ability chart (abilityList) and factor table (benchmarkList) for a time scope. */
    private static JsonObject ability(StandInServer.Request req) {
        JsonObject u = person(req);
        if (u == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "用户不存在");
        }
        String id = Store.str(u, "id");
        long scope = req.getLong("timeScope", 1);
        JsonObject a = req.store.first("personAbilities", r -> id.equals(text(r.get("uid"))) && Store.num(r, "timeScope", 0) == scope);
        JsonObject v = new JsonObject();
        v.add("abilityList", a != null && a.has("abilityList") ? a.get("abilityList").deepCopy() : new JsonArray());
        v.add("benchmarkList", a != null && a.has("benchmarkList") ? a.get("benchmarkList").deepCopy() : new JsonArray());
        return Lists.objectAnswer(v);
    }

    // ---- mine tab lists ----

    /** The albums I subscribed to, latest subscription first. */
    private static JsonObject mySubscribedAlbums(StandInServer.Request req) {
        if (Lists.userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> subs = mine(req, "albumSubscribes", null);
        subs.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "createTime"))).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : subs) {
            JsonObject album = req.store.byId("albums", Store.str(s, "albumId"));
            if (album == null) {
                continue;
            }
            JsonObject v = new JsonObject();
            v.addProperty("albumId", Store.num(album, "id", 0));
            put(v, "subscribeTitle", Store.str(album, "title"));
            put(v, "subscribeTime", Store.str(s, "createTime"));
            put(v, "lastUpdateTime", Store.str(album, "updateTime"));
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /** A meeting as the mine lists show it (activityId beside id; subscribeType = my reservation). */
    private static JsonObject meetingView(StandInServer.Request req, JsonObject a) {
        JsonObject v = a.deepCopy();
        String id = Store.str(a, "id");
        v.add("activityId", a.get("id").deepCopy());
        v.addProperty("subscribeType", mine(req, "activitySubscribes", r -> id.equals(text(r.get("activityId")))).isEmpty() ? 0 : 1);
        return v;
    }

    /** The meetings that the records' activityId name, in the records' order, each once. */
    private static List<JsonObject> meetingsOf(StandInServer.Request req, List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        Set<String> seen = new HashSet<String>();
        for (JsonObject r : records) {
            String aid = text(r.get("activityId"));
            JsonObject a = req.store.byId("activities", aid);
            if (a != null && seen.add(aid)) {
                out.add(a);
            }
        }
        return out;
    }

    /**
     * The console's meeting lists: searchType 0 = meetings I host (road shows), 1 = my reservations,
     * 2 = my watch history, 3 = my sign-ups with condition 1 passed / 0 under review. For 0 to 2
     * condition is a text to look for in the title.
     */
    private static JsonObject myConsoleMeetings(StandInServer.Request req) {
        String me = Lists.userId(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        long type = req.getLong("searchType", 0);
        List<JsonObject> all;
        Comparator<JsonObject> byStart = Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "startTime"))).reversed();
        if (type == 3) {
            long status = req.getLong("condition", 1);
            List<JsonObject> applies = mine(req, "activityWhitelistApplies", r -> Store.num(r, "status", 0) == status);
            applies.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "createTime"))).reversed());
            all = meetingsOf(req, applies);
        } else {
            if (type == 1) {
                all = meetingsOf(req, mine(req, "activitySubscribes", null));
                all.sort(byStart);
            } else if (type == 2) {
                List<JsonObject> views = mine(req, "activityViews", null);
                views.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "viewTime"))).reversed());
                all = meetingsOf(req, views);
            } else {
                all = req.store.find("activities", r -> me.equals(text(r.get("hostUid"))));
                all.sort(byStart);
            }
            String condition = req.get("condition");
            if (condition != null && !condition.trim().isEmpty()) {
                String c = condition.trim().toLowerCase();
                all.removeIf(a -> !String.valueOf(Store.str(a, "title")).toLowerCase().contains(c));
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : all) {
            out.add(meetingView(req, a));
        }
        return listAnswer(req, out);
    }

    /**
     * A person's activity lists: searchType 2 = the meetings I joined (reserved), 3 = those I host,
     * 1 = those the author (authorId) speaks at; no searchType = all of the author's. Latest start first.
     */
    private static JsonObject myActivities(StandInServer.Request req) {
        String me = Lists.userId(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        long type = req.getLong("searchType", 0);
        String author = req.get("authorId") != null && !Lists.isAll(Lists.value(req, "authorId")) ? req.get("authorId") : me;
        List<JsonObject> all;
        if (type == 2) {
            all = meetingsOf(req, mine(req, "activitySubscribes", null));
        } else if (type == 3) {
            all = req.store.find("activities", r -> me.equals(text(r.get("hostUid"))));
        } else {
            all = req.store.find("activities", r -> author.equals(text(r.get("authorCode"))) || author.equals(text(r.get("hostUid"))));
        }
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "startTime"))).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : all) {
            out.add(meetingView(req, a));
        }
        return listAnswer(req, out);
    }

    // ---- my documents ----

    private static JsonObject docView(JsonObject d) {
        JsonObject v = d.deepCopy();
        if (!v.has("pictureUrls")) {
            v.add("pictureUrls", new JsonArray());
        }
        return v;
    }

    /** My converted documents, latest first. */
    private static JsonObject docList(StandInServer.Request req) {
        String me = Lists.userId(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> docs = req.store.find("consoleDocs", r -> me.equals(text(r.get("uid"))));
        docs.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "createTime"))).reversed());
        return listAnswer(req, Lists.shape(docs, PersonHandlers::docView));
    }

    /** A file uploaded for conversion (fileName, fileType, fileUuid): kept as one of my documents. */
    private static JsonObject convertDoc(StandInServer.Request req) {
        String me = Lists.userId(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        String name = req.get("fileName");
        if (name == null || name.trim().isEmpty()) {
            return StandInServer.fail("请选择文件");
        }
        String type = req.get("fileType");
        if (type == null || !type.toLowerCase().matches("\\.(pdf|ppt|pptx|doc|docx)")) {
            return StandInServer.fail("不支持的文件类型");
        }
        String key = DOC_FOLDER + "/" + req.get("fileUuid") + type;
        if (req.store.first("ossObjects", r -> DOC_BUCKET.equals(Store.str(r, "bucket")) && key.equals(Store.str(r, "key"))
                && me.equals(Store.str(r, "userId"))) == null) {
            return StandInServer.fail("文件未上传");
        }
        JsonObject d = new JsonObject();
        d.addProperty("uid", Long.parseLong(me));
        d.addProperty("fileName", name.trim());
        d.addProperty("fileType", type.toLowerCase());
        put(d, "fileUuid", req.get("fileUuid"));
        d.addProperty("status", "Finished");
        d.addProperty("pageCount", 1);
        d.add("pictureUrls", new JsonArray());
        d.addProperty("createTime", Lists.now());
        d.addProperty("createdBy", Long.parseLong(me));
        d.addProperty("ossKey", key);
        req.store.insert("consoleDocs", d);
        return Lists.objectAnswer(d.deepCopy());
    }

    private static JsonObject myDoc(StandInServer.Request req) {
        String me = Lists.userId(req);
        String id = req.get("convertId");
        return me == null || id == null ? null
                : req.store.first("consoleDocs", r -> id.equals(text(r.get("id"))) && me.equals(text(r.get("uid"))));
    }

    private static JsonObject convertStatus(StandInServer.Request req) {
        if (Lists.userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject d = myDoc(req);
        if (d == null) {
            return StandInServer.fail("文件不存在");
        }
        JsonObject v = new JsonObject();
        v.add("id", d.get("id").deepCopy());
        put(v, "status", Store.str(d, "status"));
        return Lists.objectAnswer(v);
    }

    private static JsonObject deleteDoc(StandInServer.Request req) {
        if (Lists.userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject d = myDoc(req);
        if (d == null) {
            return StandInServer.fail("文件不存在");
        }
        JsonElement id = d.get("id");
        req.store.remove("consoleDocs", r -> text(id).equals(text(r.get("id"))));
        return StandInServer.ok();
    }

    private static final String DOC_BUCKET = "meix-console";
    private static final String DOC_FOLDER = "meix-live";

    /** A new STS-like token for the documents folder (AiHandlers.ossToken). */
    private static JsonObject aliConfig(StandInServer.Request req) {
        String me = Lists.userId(req);
        return me == null ? UserHandlers.tokenInvalid() : AiHandlers.ossToken(req, me, DOC_BUCKET, DOC_FOLDER);
    }

    /** 1 + how many of the combinations beat this one's total yield. */
    private static int rankOf(List<JsonObject> combs, JsonObject comb) {
        int rank = 1;
        for (JsonObject c : combs) {
            if (Lists.number(c, "ljsy") > Lists.number(comb, "ljsy")) {
                rank++;
            }
        }
        return rank;
    }

    /** The person's (authorId) best combination with its yield, ranks and curve; combId 0 when they have none. */
    private static JsonObject combTrend(StandInServer.Request req) {
        JsonObject u = person(req);
        if (u == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "用户不存在");
        }
        String id = Store.str(u, "id");
        List<JsonObject> theirs = req.store.find("combs", r -> id.equals(text(r.get("uid"))));
        JsonObject v = new JsonObject();
        if (theirs.isEmpty()) {
            v.addProperty("combId", 0);
            return Lists.objectAnswer(v);
        }
        theirs.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "ljsy")).reversed());
        JsonObject comb = theirs.get(0);
        String combId = Store.str(comb, "id");
        List<JsonObject> all = req.store.find("combs", null);
        List<JsonObject> industry = req.store.find("combs", r -> text(r.get("hydm")).equals(text(comb.get("hydm"))));
        List<JsonObject> points = req.store.find("combTrends", r -> combId.equals(text(r.get("combId"))));
        points.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "marketDate"))));
        JsonArray market = new JsonArray();
        JsonArray hs300 = new JsonArray();
        double bench = 0;
        for (JsonObject p : points) {
            JsonObject m = new JsonObject();
            put(m, "marketDate", Store.str(p, "marketDate"));
            m.addProperty("accumulatedYieldRate", Lists.number(p, "accumulatedYieldRate"));
            market.add(m);
            JsonObject h = new JsonObject();
            put(h, "marketDate", Store.str(p, "marketDate"));
            bench = Lists.number(p, "benchmarkYieldRate");
            h.addProperty("accumulatedYieldRate", bench);
            hs300.add(h);
        }
        double yield = Lists.number(comb, "ljsy") / 100;
        JsonObject benchmark = req.store.first("combBenchmarks", null);
        v.addProperty("combId", Store.num(comb, "id", 0));
        put(v, "combName", Store.str(comb, "zhmc"));
        put(v, "marketName", Store.str(comb, "zhmc"));
        put(v, "hs300Name", Store.str(benchmark, "industryName"));
        v.addProperty("combYield", yield);
        v.addProperty("benchMarkYield", bench);
        v.addProperty("combExessYield", yield - bench);
        v.addProperty("combExessYieldName", "超额收益");
        v.addProperty("combRank", rankOf(all, comb));
        v.addProperty("totalRank", all.size());
        v.addProperty("combIndustryRank", rankOf(industry, comb));
        v.addProperty("totalIndustryRank", industry.size());
        v.add("market", market);
        v.add("hs300", hs300);
        return Lists.objectAnswer(v);
    }
}
