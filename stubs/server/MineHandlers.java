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
 * The invitee's name, organisation, head image and mobile are read from "users"; whether an invitee
 * made a portfolio or logged in lately from "combs" and "sessions" (createdAt).
 * "combReads" (combId, userId = the reader, readTime); "combFollows" and "combs" as TabHandlers keeps them.
 * "contentReads" (dataType 1 = an order, "combOrders" id / 2 = a viewpoint, "viewPoints" id; dataId,
 * userId = the reader, readTime): who read my orders and viewpoints.
 * "authorizeRequests" (type 1 = a request to see a portfolio, 3 = a hosting request; combId,
 * ownerId = the portfolio's owner, requesterId, message, status 1 pending / 2 granted / 0 refused,
 * source, updateTime); "combAuthorizations" (combId, userId = who may see it, or companyCode = the
 * organisation whose people may, or lb 4 = the chosen branches' colleagues / 12 = colleagues see the watch
 * list; privilege); a portfolio's privilege is the setup page's last one (2 = all my company).
 * "userScores" (userId, score, level); "privileges" (code, name, imageUrl, level = the level that
 * unlocks it, comingSoon); "scoreTasks" (type, desc, method, imageUrl, link, points);
 * "scoreTaskRecords" (userId, taskType: tasks the user has done); "scoreRecords" (userId, score = points
 * earned or spent, info, code, earnTime: the score detail). "pendants" as TabHandlers keeps them
 * (access: level needed to wear one).
 * "vipSummaries" (title, summaryTime: the VIP reviews), "vipSummaryInfo" (url: the VIP page's picture);
 * "companies" (as ContactHandlers keeps them) are searched by the resume's company search.
 * "signIns" (userId, date: the days I signed in); "userCards" (userId, the card form's fields, cardUrl, status 0 = under review): business-card verifications.
 * setting/updateUser writes the profile fields of {@link #PROFILE_FIELDS} into the user's "users" record.
 * Research fields: the industries of "systemLabels" (requireType 1) a user may choose; the chosen ones are the
 * names in the user's "industryStrs".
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
        s.route("invite/getInviteeUserList", MineHandlers::inviteeUsers);
        s.route("simulationComb/myAttraction", MineHandlers::combAttraction);
        s.route("setting/updateUser", MineHandlers::updateUser);
        s.route("app/user/getAuthorizeRequestList", MineHandlers::authorizeRequests);
        s.route("user/saveUserAuthorized", MineHandlers::saveAuthorized);
        s.route("user/acceptSimulationComb", MineHandlers::acceptHosting);
        s.route("activity/myActivityRead", MineHandlers::activityReaders);
        s.route("simulationComb/isAuthorizedToEmployedCompany", MineHandlers::authorizedToOwnCompany);
        s.route("user/getCompanyOrUser", MineHandlers::grantees);
        s.route("score/getUserScoreCenter", MineHandlers::scoreCenter);
        s.route("score/getPrivilege", MineHandlers::privilege);
        s.route("user/getUserAuthorized", MineHandlers::myAuthorized);
        s.route("simulationComb/myAttractionRead", req -> combReaders(req, false));
        s.route("simulationComb/myAttractionAttention", req -> combReaders(req, true));
        s.route("score/getScoreDetail", MineHandlers::scoreDetail);
        s.route("app/user/getPendantUrlList", MineHandlers::pendantList);
        s.route("login/uploadUserCard", MineHandlers::uploadUserCard);
        s.route("user/signIn", MineHandlers::signIn);
        s.route("user/getIntegralTaskStatus", MineHandlers::taskStatus);
        s.route("pointView/myAttractionPointView", MineHandlers::myReadContent);
        s.route("pointView/myAttractionPointViewDetail", MineHandlers::myContentReaders);
        s.route("score/getVipInfo", MineHandlers::vipInfo);
        s.route("summary/getSummaryForVIPList", MineHandlers::vipSummaries);
        s.route("setting/getCompanyList", Lists.list("companies", null));
        s.route("user/getIndustryConfigList", MineHandlers::industryConfig);
        s.route("user/saveIndustryConfig", MineHandlers::saveIndustryConfig);
        // reading a business card's picture is an outside service that this stand-in can't be: nothing is recognised
        s.route("user/getBusinessCardContent", req -> Lists.userId(req) == null ? UserHandlers.tokenInvalid() : StandInServer.ok(new JsonObject()));
        // asking to see a portfolio; the attribution report's privilege: points asked, spent, the report mailed
        s.route("user/saveUserAuthorizeRequest", MineHandlers::saveAuthorizeRequest);
        s.route("score/getPrivilegePopup", MineHandlers::privilegePopup);
        s.route("score/exchangePrivilege", MineHandlers::exchangePrivilege);
        s.route("score/sendCombAssetAttrReportToEmail", MineHandlers::mailAttributionReport);
        s.route("score/getAchievementCenter", MineHandlers::achievementCenter);
        s.route("score/getAchievementInfo", MineHandlers::achievementInfo);
        s.route("score/receiveAchievement", MineHandlers::receiveAchievement);
        s.route("user/getIntegralList", MineHandlers::integralList);
        s.route("score/getGoodsCoupons", Lists.list("goodsCoupons", null));
        s.route("score/saveResearchVipRecord", MineHandlers::saveVipApply);
    }

    /*
     * Achievements: "achievements" (code, name, desc, image, functionUrl, comingSoon, levels: [{level,
     * condition, conditionDesc, score = the points a claim of it gives, shareDesc}]); "achievementRecords"
     * (userId, code, level, date: a level a user reached; received true once claimed, with receiveTime).
     * "goodsCoupons" (id, goodsName, goodsUrl, score, goodsNum): the goods of the points privilege 1010.
     * "vipApplies" (userId, applyTime, status 0 = under review): researchers' VIP applications.
     */

    /** The levels of achievement code that user uid reached, by level. */
    private static java.util.TreeMap<Long, JsonObject> reachedLevels(StandInServer.Request req, String uid, long code) {
        java.util.TreeMap<Long, JsonObject> out = new java.util.TreeMap<Long, JsonObject>();
        for (JsonObject r : req.store.find("achievementRecords", r -> uid.equals(Lists.text(r.get("userId"))) && Store.num(r, "code", -1) == code)) {
            out.put(Store.num(r, "level", 0), r);
        }
        return out;
    }

    /**
     * A user's achievements (authorId, else mine): each with the highest level reached and status 1 =
     * reached and claimed, 2 = a level waiting to be claimed, 3 = not reached, 4 = coming; num = those reached.
     */
    private static JsonObject achievementCenter(StandInServer.Request req) {
        JsonObject me = UserHandlers.currentUser(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject u = Lists.isAll(Lists.value(req, "authorId")) ? me : req.store.byId("users", req.get("authorId"));
        if (u == null) {
            return StandInServer.fail("用户不存在");
        }
        String uid = Store.str(u, "id");
        JsonArray list = new JsonArray();
        int num = 0;
        for (JsonObject a : req.store.find("achievements", null)) {
            java.util.TreeMap<Long, JsonObject> got = reachedLevels(req, uid, Store.num(a, "code", 0));
            java.util.Optional<JsonObject> waiting = got.values().stream().filter(r -> !Store.flag(r, "received", false)).reduce((x, y) -> y);
            JsonObject v = new JsonObject();
            v.addProperty("code", Store.num(a, "code", 0));
            v.addProperty("name", Store.str(a, "name"));
            v.addProperty("desc", Store.str(a, "desc"));
            v.addProperty("image", Store.str(a, "image"));
            v.addProperty("level", got.isEmpty() ? 0 : got.lastKey());
            v.addProperty("status", Store.flag(a, "comingSoon", false) ? 4 : got.isEmpty() ? 3 : waiting.isPresent() ? 2 : 1);
            waiting.ifPresent(r -> v.addProperty("unReceiveLevel", Store.str(r, "level"))); // the highest waiting to be claimed
            num += got.isEmpty() ? 0 : 1;
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", Store.num(u, "id", 0));
        data.addProperty("userName", name(u));
        data.addProperty("headUrl", Store.str(u, "headImageUrl"));
        data.addProperty("pendantUrl", Store.str(u, "pendantUrl"));
        data.addProperty("companyAbbr", Store.str(u, "companyAbbr") != null ? Store.str(u, "companyAbbr") : "");
        data.addProperty("position", Store.str(u, "position") != null ? Store.str(u, "position") : "");
        data.addProperty("vuserFlag", Store.num(u, "vuserFlag", 0));
        data.addProperty("num", num);
        data.add("achievementList", list);
        return StandInServer.ok(data);
    }

    /**
     * One achievement's levels (code) for me, lowest first: status 1 claimed, 2 reached and waiting to be
     * claimed, 3 locked; level = the highest level I reached (the page opens at it), date = when reached.
     */
    private static JsonObject achievementInfo(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        long code = req.getLong("code", 0);
        JsonObject a = req.store.first("achievements", r -> Store.num(r, "code", -1) == code);
        if (a == null) {
            return StandInServer.fail("成就不存在");
        }
        java.util.TreeMap<Long, JsonObject> got = reachedLevels(req, uid, code);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : a.has("levels") ? a.getAsJsonArray("levels") : new JsonArray()) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            JsonObject r = got.get(Store.num(v, "level", 0));
            v.addProperty("status", r == null ? 3 : Store.flag(r, "received", false) ? 1 : 2);
            v.addProperty("date", r == null ? null : Store.str(r, "date"));
            v.addProperty("level", got.isEmpty() ? 0 : got.lastKey());
            v.addProperty("name", Store.str(a, "name"));
            v.addProperty("desc", Store.str(a, "desc"));
            v.addProperty("functionUrl", Store.str(a, "functionUrl"));
            if (!v.has("image")) {
                v.addProperty("image", Store.str(a, "image"));
            }
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /**
     * Claims my reached levels waiting to be claimed: one (code, level), or all of them (code 0). Each is
     * kept as received; its points go to my score (userScores, scoreRecords code 3); data.score = the points.
     */
    private static JsonObject receiveAchievement(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        long code = req.getLong("code", 0);
        long level = req.getLong("level", 0);
        List<JsonObject> claims = mine(req, "achievementRecords", r -> !Store.flag(r, "received", false)
                && (code == 0 || Store.num(r, "code", -1) == code && Store.num(r, "level", -1) == level));
        if (claims.isEmpty()) {
            return StandInServer.fail("没有可领取的奖励");
        }
        JsonObject mine = userScore(req, uid);
        long points = 0;
        for (JsonObject r : claims) {
            JsonObject a = req.store.first("achievements", x -> Store.num(x, "code", -1) == Store.num(r, "code", 0));
            long score = 0;
            for (JsonElement e : a == null || !a.has("levels") ? new JsonArray() : a.getAsJsonArray("levels")) {
                score += Store.num(e.getAsJsonObject(), "level", 0) == Store.num(r, "level", 0) ? Store.num(e.getAsJsonObject(), "score", 0) : 0;
            }
            JsonObject changes = new JsonObject();
            changes.addProperty("received", true);
            changes.addProperty("receiveTime", Lists.now());
            req.store.update(r, changes);
            addPoints(req, mine, uid, score, 3, "成就奖励：" + (a == null ? "" : Store.str(a, "name")) + "LV." + Store.num(r, "level", 0));
            points += score;
        }
        JsonObject data = new JsonObject();
        data.addProperty("score", points);
        return StandInServer.ok(data);
    }

    /** My points record (scoreRecords), newest first: content = what for, integral = the points, createTime in ms. */
    private static JsonObject integralList(StandInServer.Request req) {
        if (Lists.userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> rows = mine(req, "scoreRecords", null);
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "earnTime"))).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows) {
            JsonObject v = new JsonObject();
            v.addProperty("content", Store.str(r, "info"));
            v.addProperty("integral", Store.num(r, "score", 0));
            String time = Store.str(r, "earnTime");
            if (time != null) {
                v.addProperty("createTime", java.time.LocalDateTime.parse(time.replace(' ', 'T'))
                        .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /** Keeps my application for the research VIP (vipApplies, under review): no payment, the VIP is not opened by it. */
    private static JsonObject saveVipApply(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String uid = Store.str(user, "id");
        if (Store.num(user, "vipFlag", 0) == 1) {
            return StandInServer.fail("您已是VIP");
        }
        if (req.store.first("vipApplies", r -> uid.equals(Lists.text(r.get("userId"))) && Store.num(r, "status", 0) == 0) != null) {
            return StandInServer.fail("已提交开通申请，请等待审核");
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("userId", Long.parseLong(uid));
        apply.addProperty("applyTime", Lists.now());
        apply.addProperty("status", 0);
        req.store.insert("vipApplies", apply);
        return StandInServer.ok();
    }

    /** Whether combId names a portfolio of the user uid (the pages of my portfolio's readers and grants). */
    private static boolean isMyComb(StandInServer.Request req, String uid, String combId) {
        JsonObject comb = combId == null ? null : req.store.byId("combs", combId);
        return comb != null && uid.equals(Lists.text(comb.get("uid")));
    }

    /** A user's name as the pages show it: the nickName, else the userName. */
    private static String name(JsonObject user) {
        return Store.str(user, Store.str(user, "nickName") != null ? "nickName" : "userName");
    }

    /**
     * The research fields to choose from, isSelected 1 for the user's own (onlySelected 1: only those),
     * under data; the editing rule (allowChange 1) under object.
     */
    private static JsonObject industryConfig(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        Set<String> chosen = new HashSet<String>();
        if (user.has("industryStrs") && user.get("industryStrs").isJsonArray()) {
            for (JsonElement e : user.getAsJsonArray("industryStrs")) {
                chosen.add(Lists.text(e));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : req.store.find("systemLabels", r -> Store.num(r, "requireType", 0) == 1)) {
            boolean selected = chosen.contains(Store.str(l, "labelName"));
            if (selected || req.getLong("onlySelected", 0) != 1) {
                JsonObject v = new JsonObject();
                v.addProperty("labelId", Store.num(l, "labelId", 0));
                v.addProperty("labelName", Store.str(l, "labelName"));
                v.addProperty("isSelected", selected ? 1 : 0);
                v.addProperty("isRecom", Store.num(l, "isRecom", 0));
                out.add(v);
            }
        }
        JsonObject config = new JsonObject();
        config.addProperty("allowChange", 1);
        config.addProperty("alertMsg", "");
        return Lists.objectWithList(config, out);
    }

    /** Keeps the chosen research fields (industryList: their labelIds) as the user's industryStrs. */
    private static JsonObject saveIndustryConfig(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonElement ids = Lists.value(req, "industryList");
        JsonArray names = new JsonArray();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject l = req.store.first("systemLabels", r -> Store.num(r, "requireType", 0) == 1
                        && Lists.text(id).equals(Lists.text(r.get("labelId"))));
                if (l != null) {
                    names.add(Store.str(l, "labelName"));
                }
            }
        }
        JsonObject changes = new JsonObject();
        changes.add("industryStrs", names);
        req.store.update(user, changes);
        return StandInServer.ok();
    }

    /**
     * My content with its reads, most read first: searchType 2 my viewpoints (viewPoints.readNum), else
     * the orders of my portfolios (combOrders, with the portfolio's name and readNum); authorId = another's.
     */
    private static JsonObject myReadContent(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String author = req.get("authorId") != null ? req.get("authorId") : uid;
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (req.getLong("searchType", 1) == 2) {
            for (JsonObject p : req.store.find("viewPoints", r -> author.equals(Lists.text(r.get("uid"))))) {
                JsonObject v = new JsonObject();
                v.addProperty("id", Store.num(p, "id", 0));
                v.addProperty("content", Store.str(p, "content"));
                v.addProperty("title", Store.str(p, "content"));
                v.addProperty("infoDate", Store.str(p, "createTime"));
                v.addProperty("readNum", Store.num(p, "readNum", 0));
                v.addProperty("count", Store.num(p, "readNum", 0));
                v.addProperty("authorCode", Store.num(p, "uid", 0));
                v.addProperty("authorName", Store.str(p, "userName"));
                out.add(v);
            }
        } else {
            for (JsonObject c : req.store.find("combs", r -> author.equals(Lists.text(r.get("uid"))))) {
                String combId = Store.str(c, "id");
                for (JsonObject o : req.store.find("combOrders", r -> combId.equals(Lists.text(r.get("combId"))))) {
                    JsonObject v = PortfolioHandlers.tradeRow(req, o); // as the other trade lists: stock, 买入/卖出, positions, reason, time, qxbz
                    if (!v.has("content")) {
                        v.addProperty("content", Store.str(o, "orderDesc")); // an order's text is its reason
                    }
                    v.addProperty("count", Store.num(o, "readNum", 0));
                    out.add(v);
                }
            }
        }
        out.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "count", 0)).reversed());
        return listAnswer(req, out);
    }

    /**
     * Who read one of my contents (searchType 2 a viewpoint, else an order of my portfolio; dataId):
     * "contentReads" of it, one row a reader with their latest read time (attentionDate), latest
     * first; data.count = its readNum, as my content list shows it.
     */
    private static JsonObject myContentReaders(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        long type = req.getLong("searchType", 1) == 2 ? 2 : 1;
        String id = req.get("dataId");
        JsonObject content = id == null ? null : req.store.byId(type == 2 ? "viewPoints" : "combOrders", id);
        JsonObject comb = content == null || type == 2 ? null : req.store.byId("combs", Store.num(content, "combId", -1));
        if (content == null || !uid.equals(Lists.text((type == 2 ? content : comb == null ? new JsonObject() : comb).get("uid")))) {
            return StandInServer.fail("内容不存在");
        }
        java.util.Map<String, JsonObject> byUser = new java.util.LinkedHashMap<String, JsonObject>();
        for (JsonObject r : req.store.find("contentReads", r -> Store.num(r, "dataType", 0) == type && id.equals(Lists.text(r.get("dataId"))))) {
            String reader = Lists.text(r.get("userId"));
            String time = String.valueOf(Store.str(r, "readTime"));
            JsonObject v = byUser.computeIfAbsent(reader, k -> reader(req, k));
            if (time.compareTo(String.valueOf(Store.str(v, "attentionDate"))) > 0 || Store.str(v, "attentionDate") == null) {
                v.addProperty("attentionDate", time);
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>(byUser.values());
        out.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "attentionDate"))).reversed());
        JsonObject answer = listAnswer(req, out);
        JsonObject data = new JsonObject();
        data.addProperty("count", Store.num(content, "readNum", 0));
        answer.add("object", data);
        return answer;
    }

    /** Reader rows by the column asked (sortField, sortRule 1 rising, else falling); none asked: most reads (totalCount) first. */
    private static void sortByColumn(StandInServer.Request req, List<JsonObject> rows) {
        String field = req.get("sortField") == null ? "totalCount" : req.get("sortField");
        Comparator<JsonObject> by = Comparator.comparingLong((JsonObject r) -> Store.num(r, field, 0));
        rows.sort(req.getLong("sortRule", -1) == 1 ? by : by.reversed());
    }

    /** A reader (or viewer) row of my content: authorCode, and the user's authorName, authorHeadImgUrl, orgName. */
    private static JsonObject reader(StandInServer.Request req, String id) {
        JsonObject v = new JsonObject();
        JsonObject u = req.store.byId("users", id);
        v.addProperty("authorCode", Long.parseLong(id));
        if (u != null) {
            v.addProperty("authorName", name(u));
            v.addProperty("authorHeadImgUrl", Store.str(u, "headImageUrl"));
            v.addProperty("orgName", Store.str(u, "companyName"));
        }
        return v;
    }

    /**
     * The daily sign-in (dataType 3): once a day it adds a signIns record and a point to my score
     * (userScores, scoreRecords). Answers the days signed in a row up to today and my points.
     */
    private static JsonObject signIn(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String today = Lists.now().substring(0, 10);
        List<JsonObject> days = mine(req, "signIns", null);
        JsonObject score = userScore(req, uid);
        if (req.getLong("dataType", 3) == 3 && days.stream().noneMatch(r -> today.equals(Store.str(r, "date")))) {
            JsonObject day = new JsonObject();
            day.addProperty("userId", Long.parseLong(uid));
            day.addProperty("date", today);
            days.add(req.store.insert("signIns", day));
            if (score == null) {
                score = new JsonObject();
                score.addProperty("userId", Long.parseLong(uid));
                score = req.store.insert("userScores", score);
            }
            addPoints(req, score, uid, 1, 1, "每日签到");
        }
        Set<String> signed = new HashSet<String>();
        for (JsonObject r : days) {
            signed.add(Store.str(r, "date"));
        }
        int row = 0;
        while (signed.contains(java.time.LocalDate.parse(today).minusDays(row).toString())) {
            row++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("signInDays", row);
        data.addProperty("integral", score == null ? 0 : Store.num(score, "score", 0));
        return StandInServer.ok(data);
    }

    /** The tasks I have done (scoreTaskRecords by taskType; 3 = today's sign-in, from signIns), status 1 each. */
    private static JsonObject taskStatus(StandInServer.Request req) {
        if (Lists.userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String today = Lists.now().substring(0, 10);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : mine(req, "scoreTaskRecords", null)) {
            JsonObject v = new JsonObject();
            v.addProperty("type", Store.num(r, "taskType", 0));
            v.addProperty("status", 1);
            out.add(v);
        }
        if (!mine(req, "signIns", r -> today.equals(Store.str(r, "date"))).isEmpty()) {
            JsonObject v = new JsonObject();
            v.addProperty("type", 3);
            v.addProperty("status", 1);
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /** My VIP state as my user record holds it (vipFlag 1 with vipDeadline); no payment here makes one. */
    private static JsonObject vipInfo(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject v = new JsonObject();
        v.addProperty("uid", Store.num(user, "id", 0));
        v.addProperty("userName", Store.str(user, "userName"));
        v.addProperty("headImage", Store.str(user, "headImageUrl"));
        v.addProperty("companyAbbr", Store.str(user, "companyAbbr") != null ? Store.str(user, "companyAbbr") : Store.str(user, "companyName"));
        v.addProperty("vipFlag", Store.num(user, "vipFlag", 0));
        v.addProperty("deadline", Store.str(user, "vipDeadline"));
        JsonObject apply = req.store.first("vipApplies", r -> Store.str(user, "id").equals(Lists.text(r.get("userId"))));
        v.addProperty("applyStatus", apply == null ? null : Store.num(apply, "status", 0)); // my VIP application (vipApplies), if any
        v.addProperty("applyTime", apply == null ? null : Store.str(apply, "applyTime"));
        return StandInServer.ok(v);
    }

    /** The VIP reviews ("vipSummaries": title, summaryTime), latest first, with the page's picture
     * ("vipSummaryInfo".url) and how many came out today. */
    private static JsonObject vipSummaries(StandInServer.Request req) {
        if (Lists.userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> all = req.store.find("vipSummaries", null);
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "summaryTime"))).reversed());
        String today = Lists.now().substring(0, 10);
        JsonObject info = new JsonObject();
        info.addProperty("url", Store.str(req.store.object("vipSummaryInfo"), "url"));
        info.addProperty("dayIncrease", all.stream().filter(r -> String.valueOf(Store.str(r, "summaryTime")).startsWith(today)).count());
        JsonObject o = StandInServer.ok(info);
        o.add("list", Store.page(all, 0, 0));
        return o;
    }

    /** Keeps my business-card verification (userCards: who, the card's picture and the form's fields) for review. */
    private static JsonObject uploadUserCard(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        if (req.get("cardUrl") == null || req.get("cardUrl").isEmpty()) {
            return StandInServer.fail("请上传名片");
        }
        JsonObject card = new JsonObject();
        card.addProperty("userId", Long.parseLong(uid));
        for (String f : new String[]{"userName", "email", "companyAbbr", "position", "mobile", "cardUrl", "city", "postScript"}) {
            card.addProperty(f, req.get(f));
        }
        card.addProperty("status", 0);
        card.addProperty("createTime", Lists.now());
        req.store.insert("userCards", card);
        return StandInServer.ok();
    }

    /** One privilege by code, open (validate 1) when my level (userScores) reaches the level it needs (point). */
    private static JsonObject privilege(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        long code = req.getLong("code", 0);
        JsonObject p = req.store.first("privileges", r -> Store.num(r, "code", -1) == code);
        if (p == null) {
            return StandInServer.fail("权益不存在");
        }
        JsonObject mine = userScore(req, uid);
        long level = mine == null ? 0 : Store.num(mine, "level", 0);
        long need = Store.num(p, "level", 0);
        JsonObject v = new JsonObject();
        v.addProperty("code", code);
        v.addProperty("name", Store.str(p, "name"));
        v.addProperty("imgUrl", Store.str(p, "imageUrl"));
        v.addProperty("desc", Store.str(p, "desc"));
        v.addProperty("uid", Long.parseLong(uid));
        v.addProperty("point", need);
        v.addProperty("level", level);
        v.addProperty("validate", Store.flag(p, "comingSoon", false) ? 3 : level >= need ? 1 : 2);
        return StandInServer.ok(v);
    }

    /**
     * What I authorised (type 1 portfolios): "part" = each of my portfolios seen by named users
     * (combAuthorizations), with their names as items (my company's name, with lb, for the lb 4 / 12 grants),
     * or open to my whole company (the portfolio's privilege 2); "all" = my portfolios open to everyone (authFlag 1).
     */
    private static JsonObject myAuthorized(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonArray part = new JsonArray();
        JsonArray all = new JsonArray();
        JsonObject me = req.store.byId("users", uid);
        JsonObject myOrg = me == null ? null : req.store.first("companies", r -> Lists.text(r.get("companyCode")).equals(Lists.text(me.get("companyCode"))));
        if (req.getLong("type", 1) == 1) {
            for (JsonObject c : req.store.find("combs", r -> uid.equals(Lists.text(r.get("uid"))))) {
                String combId = Store.str(c, "id");
                JsonObject v = new JsonObject();
                v.addProperty("id", Store.num(c, "id", 0));
                v.addProperty("name", Store.str(c, "zhmc"));
                JsonArray items = new JsonArray();
                for (JsonObject a : req.store.find("combAuthorizations", r -> combId.equals(Lists.text(r.get("combId"))))) {
                    JsonObject u = req.store.byId("users", Store.num(a, "userId", -1));
                    long lb = Store.num(a, "lb", 0);
                    JsonObject org = lb > 2 ? myOrg : req.store.first("companies", r -> Lists.text(r.get("companyCode")).equals(Lists.text(a.get("companyCode"))));
                    JsonObject item = new JsonObject();
                    item.addProperty("value", u != null ? name(u)
                            : org == null ? null : Store.str(org, "companyAbbr"));
                    if (lb > 2) {
                        item.addProperty("lb", lb);
                    }
                    items.add(item);
                    v.addProperty("privilege", Store.num(a, "privilege", 1));
                }
                if (c.has("privilege")) { // the setup page's last privilege: 2 = all my company's colleagues
                    v.addProperty("privilege", Store.num(c, "privilege", 1));
                    if (Store.num(c, "privilege", 1) == 2) {
                        JsonObject item = new JsonObject();
                        item.addProperty("value", myOrg == null ? null : Store.str(myOrg, "companyAbbr"));
                        items.add(item);
                    }
                }
                v.add("items", items);
                if (items.size() > 0) {
                    part.add(v);
                }
                if (Store.num(c, "authFlag", 0) == 1) {
                    all.add(v.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("part", part);
        data.add("all", all);
        return StandInServer.ok(data);
    }

    /**
     * Who read (combReads: reads today, in the last 7 days and in all) or follows (combFollows,
     * attentionDate) one of my portfolios, most reads first, or by the column asked (sortField, sortRule 1 rising).
     */
    private static JsonObject combReaders(StandInServer.Request req, boolean follows) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String combId = req.get("combId");
        if (!isMyComb(req, uid, combId)) {
            return StandInServer.fail("组合不存在");
        }
        String today = Lists.now().substring(0, 10);
        String weekAgo = java.time.LocalDate.now().minusDays(6).toString();
        java.util.Map<String, JsonObject> byUser = new java.util.LinkedHashMap<String, JsonObject>();
        for (JsonObject r : req.store.find(follows ? "combFollows" : "combReads", r -> combId.equals(Lists.text(r.get("combId"))))) {
            String reader = Lists.text(r.get("userId"));
            JsonObject v = byUser.get(reader);
            if (v == null) {
                v = new JsonObject();
                JsonObject u = req.store.byId("users", reader);
                v.addProperty("authorCode", Long.parseLong(reader));
                if (u != null) {
                    v.addProperty("authorName", name(u));
                    v.addProperty("authorHeadImgUrl", Store.str(u, "headImageUrl"));
                    v.addProperty("orgName", Store.str(u, "companyName"));
                }
                v.addProperty("dayCount", 0);
                v.addProperty("weekCount", 0);
                v.addProperty("totalCount", 0);
                byUser.put(reader, v);
            }
            String time = String.valueOf(Store.str(r, follows ? "createTime" : "readTime"));
            if (follows) {
                v.addProperty("attentionDate", Store.str(r, "createTime"));
            }
            v.addProperty("totalCount", Store.num(v, "totalCount", 0) + 1);
            if (time.compareTo(weekAgo) >= 0) {
                v.addProperty("weekCount", Store.num(v, "weekCount", 0) + 1);
            }
            if (time.startsWith(today)) {
                v.addProperty("dayCount", Store.num(v, "dayCount", 0) + 1);
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>(byUser.values());
        sortByColumn(req, out);
        return listAnswer(req, out);
    }

    /** My score records, newest first: type 1 earned, -1 spent, else all; code picks one kind. */
    private static JsonObject scoreDetail(StandInServer.Request req) {
        long type = req.getLong("type", 0);
        long code = req.getLong("code", 0);
        List<JsonObject> rows = mine(req, "scoreRecords", r -> (type == 0 || Long.signum(Store.num(r, "score", 0)) == type)
                && (code == 0 || Store.num(r, "code", 0) == code));
        if (Lists.userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "earnTime"))).reversed());
        return listAnswer(req, rows);
    }

    /**
     * The pendants (data = the one I wear): isAccess 2 worn, 1 open at my level (userScores),
     * 0 not yet; the request's isAccess, when set, keeps only those.
     */
    private static JsonObject pendantList(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String uid = Store.str(user, "id");
        JsonObject score = userScore(req, uid);
        long level = score == null ? 0 : Store.num(score, "level", 0);
        long filter = req.getLong("isAccess", 0);
        String worn = Store.str(user, "pendantId");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : req.store.find("pendants", null)) {
            JsonObject v = new JsonObject();
            v.addProperty("pendantId", Store.num(p, "id", 0));
            v.addProperty("pendantName", Store.str(p, "name"));
            v.addProperty("pendantType", Store.num(p, "pendantType", 1));
            v.addProperty("pendantUrl", Store.str(p, "pendantUrl"));
            v.addProperty("achievementCode", Store.num(p, "achievementCode", 0)); // the achievement that gives it
            long access = Store.str(p, "id").equals(worn) ? 2 : level >= Store.num(p, "access", 0) ? 1 : 0;
            v.addProperty("isAccess", access);
            if (filter == 0 || access >= filter) { // my pendants (1) hold the one I wear (2)
                out.add(v);
            }
        }
        JsonObject current = new JsonObject();
        current.addProperty("headUrl", Store.str(user, "headImageUrl"));
        current.addProperty("pendantUrl", Store.str(user, "pendantUrl"));
        current.addProperty("pendantId", worn == null ? 0 : Long.parseLong(worn));
        JsonObject answer = listAnswer(req, out);
        answer.add("data", current);
        return answer;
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
     * My invitees to remind, paged: type 1 those with no portfolio yet ("combs" by uid), 2 those with no
     * log-in in the last 90 days (no "sessions" record made since); ourUserFlag 1 = of my company
     * (companyCode), focusFlag 1 = we follow each other ("follows").
     */
    private static JsonObject inviteeUsers(StandInServer.Request req) {
        JsonObject me = UserHandlers.currentUser(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        String uid = Lists.userId(req);
        long since = System.currentTimeMillis() - 90L * 24 * 60 * 60 * 1000;
        boolean noComb = req.getLong("type", 1) == 1;
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : invites(req)) {
            String invitee = Lists.text(r.get("inviteeId"));
            JsonObject u = req.store.byId("users", invitee);
            if (u == null || (noComb ? req.store.first("combs", c -> invitee.equals(Lists.text(c.get("uid")))) != null
                    : req.store.first("sessions", x -> invitee.equals(Lists.text(x.get("userId")))
                            && Store.num(x, "createdAt", 0) >= since) != null)) {
                continue;
            }
            JsonObject v = new JsonObject();
            v.addProperty("inviteeId", Long.parseLong(invitee));
            v.addProperty("inviteeName", name(u));
            v.addProperty("inviteeOrg", Store.str(u, "companyName"));
            v.addProperty("inviteeHeadImg", Store.str(u, "headImageUrl"));
            String company = Lists.text(u.get("companyCode"));
            v.addProperty("ourUserFlag", !company.isEmpty() && company.equals(Lists.text(me.get("companyCode"))) ? 1 : 0);
            boolean mutual = req.store.first("follows", f -> uid.equals(Lists.text(f.get("userId"))) && invitee.equals(Lists.text(f.get("authorCode")))) != null
                    && req.store.first("follows", f -> invitee.equals(Lists.text(f.get("userId"))) && uid.equals(Lists.text(f.get("authorCode")))) != null;
            v.addProperty("focusFlag", mutual ? 1 : 0);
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
     * users in data (lb 4 / 12: the branches' or company's colleagues); with requestId it answers that
     * request: granted, or refused with rejectFlag. Otherwise the privilege sent is kept on the portfolio.
     */
    private static JsonObject saveAuthorized(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String combId = req.get("id");
        if (!isMyComb(req, uid, combId)) {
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
        if (req.get("requestId") == null && req.get("privilege") != null) {
            JsonObject changes = new JsonObject();
            changes.addProperty("privilege", req.getLong("privilege", 1));
            req.store.update(req.store.byId("combs", combId), changes);
        }
        JsonElement data = Lists.value(req, "data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                long lb = Store.num(d, "lb", 2);
                // organisations (lb 1) and users (lb 2) are granted one by one; lb 4 (the chosen
                // branches' colleagues) and 12 (colleagues see the watch list) are kept as that kind
                String who = lb == 1 ? "companyCode" : lb == 2 ? "userId" : "lb";
                String user = lb > 2 ? String.valueOf(lb) : Lists.text(d.get("dm"));
                req.store.remove("combAuthorizations", r -> combId.equals(Lists.text(r.get("combId"))) && user.equals(Lists.text(r.get(who))));
                if (Store.num(d, "selected", 0) == 1) {
                    JsonObject grant = new JsonObject();
                    grant.addProperty("combId", Long.parseLong(combId));
                    grant.addProperty(who, Long.parseLong(user));
                    grant.addProperty("privilege", req.getLong("privilege", 1));
                    grant.addProperty("createTime", Lists.now());
                    req.store.insert("combAuthorizations", grant);
                }
            }
        }
        return StandInServer.ok();
    }

    /**
     * Answers a hosting request to me (requestId, type 3): accepted (status 2), or refused with
     * rejectFlag (status 0); the request list reads the decision back.
     */
    private static JsonObject acceptHosting(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject request = req.get("requestId") == null ? null : req.store.byId("authorizeRequests", req.get("requestId"));
        if (request == null || Store.num(request, "type", 0) != 3 || !uid.equals(Lists.text(request.get("ownerId")))) {
            return StandInServer.fail("申请不存在");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("status", req.getLong("rejectFlag", 0) == 1 ? 0 : 2);
        changes.addProperty("updateTime", Lists.now());
        req.store.update(request, changes);
        return StandInServer.ok();
    }

    /**
     * Who watched one of my activities (activityId: one I host or speak at): "activityViews" of it,
     * one row a viewer with their views today, in the last 7 days and in all, most first, or by the column asked (sortField, sortRule 1 rising).
     */
    private static JsonObject activityReaders(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String activityId = req.get("activityId");
        JsonObject activity = activityId == null ? null : req.store.byId("activities", activityId);
        if (activity == null || !uid.equals(Lists.text(activity.get("hostUid"))) && !uid.equals(Lists.text(activity.get("authorCode")))) {
            return StandInServer.fail("活动不存在");
        }
        String today = Lists.now().substring(0, 10);
        String weekAgo = java.time.LocalDate.now().minusDays(6).toString();
        java.util.Map<String, JsonObject> byUser = new java.util.LinkedHashMap<String, JsonObject>();
        for (JsonObject r : req.store.find("activityViews", r -> activityId.equals(Lists.text(r.get("activityId"))) && !uid.equals(Lists.text(r.get("userId"))))) {
            String viewer = Lists.text(r.get("userId"));
            JsonObject v = byUser.get(viewer);
            if (v == null) {
                v = reader(req, viewer);
                v.addProperty("dayCount", 0);
                v.addProperty("weekCount", 0);
                v.addProperty("totalCount", 0);
                byUser.put(viewer, v);
            }
            String time = String.valueOf(Store.str(r, "viewTime"));
            v.addProperty("totalCount", Store.num(v, "totalCount", 0) + 1);
            if (time.compareTo(weekAgo) >= 0) {
                v.addProperty("weekCount", Store.num(v, "weekCount", 0) + 1);
            }
            if (time.startsWith(today)) {
                v.addProperty("dayCount", Store.num(v, "dayCount", 0) + 1);
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>(byUser.values());
        sortByColumn(req, out);
        return listAnswer(req, out);
    }

    /** Whether my portfolio (combId) is authorised to my own company: data.status 1 = yes, with the server time as message. */
    private static JsonObject authorizedToOwnCompany(StandInServer.Request req) {
        JsonObject me = UserHandlers.currentUser(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        String combId = req.get("combId");
        if (!isMyComb(req, Lists.text(me.get("id")), combId)) {
            return StandInServer.fail("组合不存在");
        }
        String company = Lists.text(me.get("companyCode"));
        JsonObject v = new JsonObject();
        v.addProperty("status", !company.isEmpty() && req.store.first("combAuthorizations", r -> combId.equals(Lists.text(r.get("combId")))
                && company.equals(Lists.text(r.get("companyCode")))) != null ? 1 : 0);
        JsonObject answer = StandInServer.ok(v);
        answer.addProperty("message", Lists.now());
        return answer;
    }

    /**
     * Whom my portfolio (id) may be authorised to, paged: lb 1 the organisations ("companies": dm =
     * companyCode, ms = companyAbbr), 2 the other users (dm = id, ms = name); selected 1 = authorised
     * already ("combAuthorizations"); the request's selected 1 asks for those only, condition searches the names.
     */
    private static JsonObject grantees(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String combId = req.get("id");
        // id 0: a portfolio still being created, whose picks go in with it
        if (!"0".equals(combId) && !isMyComb(req, uid, combId)) {
            return StandInServer.fail("组合不存在");
        }
        boolean orgs = req.getLong("lb", 1) == 1;
        String who = orgs ? "companyCode" : "userId";
        String condition = req.get("condition") == null ? "" : req.get("condition");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : req.store.find(orgs ? "companies" : "users", r -> orgs || !uid.equals(Lists.text(r.get("id"))))) {
            String dm = Lists.text(r.get(orgs ? "companyCode" : "id"));
            String name = orgs ? Store.str(r, "companyAbbr") : name(r);
            boolean selected = req.store.first("combAuthorizations", a -> combId.equals(Lists.text(a.get("combId"))) && dm.equals(Lists.text(a.get(who)))) != null;
            if (req.getLong("selected", 0) == 1 && !selected || name == null || !name.contains(condition)) {
                continue;
            }
            JsonObject v = new JsonObject();
            v.addProperty("dm", Long.parseLong(dm));
            v.addProperty("ms", name);
            v.addProperty("lb", orgs ? 1 : 2);
            v.addProperty("selected", selected ? 1 : 0);
            if (!orgs) {
                v.addProperty("companyAbbr", Store.str(r, "companyName"));
                v.addProperty("orgCode", Store.num(r, "companyCode", 0));
                v.addProperty("headImgUrl", Store.str(r, "headImageUrl"));
                v.addProperty("position", Store.str(r, "position"));
            }
            out.add(v);
        }
        return listAnswer(req, out);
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
        JsonObject mine = userScore(req, uid);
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

    /**
     * Asks the owner (authorId) to see a portfolio (dm) with a message (ms): kept in authorizeRequests
     * as pending (status 1), one per requester and portfolio, which the owner's request list shows.
     */
    private static JsonObject saveAuthorizeRequest(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject comb = req.get("dm") == null ? null : req.store.byId("combs", req.get("dm"));
        if (comb == null || uid.equals(Lists.text(comb.get("uid")))) {
            return StandInServer.fail("组合不存在");
        }
        long type = req.getLong("type", 1);
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.add("combId", comb.get("id").deepCopy());
        r.add("ownerId", comb.get("uid").deepCopy());
        r.addProperty("requesterId", Long.parseLong(uid));
        r.addProperty("message", req.get("ms") == null ? "" : req.get("ms"));
        r.addProperty("status", 1);
        r.addProperty("source", req.getLong("source", 1));
        r.addProperty("updateTime", Lists.now());
        JsonObject old = req.store.first("authorizeRequests", a -> Store.num(a, "type", 0) == type && Lists.text(comb.get("id")).equals(Lists.text(a.get("combId")))
                && uid.equals(Lists.text(a.get("requesterId"))) && Store.num(a, "status", 1) == 1);
        if (old != null) {
            req.store.update(old, r);
        } else {
            req.store.insert("authorizeRequests", r);
        }
        return StandInServer.ok();
    }

    /** The points a privilege (privilegeCosts: code, name, score, effectDay) costs; the report's (1005) is the portfolio's (dataId) peekScore, as its page shows it. */
    private static long privilegeCost(StandInServer.Request req, JsonObject cost, long code, String dataId) {
        JsonObject comb = code == 1005 && dataId != null ? req.store.byId("combs", dataId) : null;
        return comb != null ? Store.num(comb, "peekScore", PortfolioHandlers.PEEK_SCORE) : Store.num(cost, "score", 0);
    }

    /** Spends points: the user's userScores score less them, and a scoreRecords row (the score detail) of the privilege's code; the points left, or -1 when short. */
    static long spend(StandInServer.Request req, String uid, long points, long code, String info) {
        JsonObject mine = userScore(req, uid);
        if (mine == null || Store.num(mine, "score", 0) < points) {
            return -1;
        }
        return addPoints(req, mine, uid, -points, code, info);
    }

    /** The user's score record (userScores: score, level), or null. */
    static JsonObject userScore(StandInServer.Request req, String uid) {
        return req.store.first("userScores", r -> uid.equals(Lists.text(r.get("userId"))));
    }

    /** Adds points (less when negative) to the user's score mine (userScores; none: only the record) and a scoreRecords row of code and info; the score then. */
    private static long addPoints(StandInServer.Request req, JsonObject mine, String uid, long points, long code, String info) {
        long score = Store.num(mine, "score", 0) + points;
        if (mine != null) {
            JsonObject changes = new JsonObject();
            changes.addProperty("score", score);
            req.store.update(mine, changes);
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", Long.parseLong(uid));
        record.addProperty("score", points);
        record.addProperty("info", info);
        record.addProperty("code", code);
        record.addProperty("earnTime", Lists.now());
        req.store.insert("scoreRecords", record);
        return score;
    }

    /** The exchange popup of a privilege (code, dataId): its name, the points it costs, mine and the days it lasts. */
    private static JsonObject privilegePopup(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        long code = req.getLong("code", 0);
        JsonObject cost = req.store.first("privilegeCosts", r -> Store.num(r, "code", -1) == code);
        if (cost == null) {
            return StandInServer.fail("权益不存在");
        }
        JsonObject mine = userScore(req, uid);
        JsonObject v = new JsonObject();
        v.addProperty("code", code);
        v.addProperty("name", Store.str(cost, "name"));
        v.addProperty("score", privilegeCost(req, cost, code, req.get("dataId")));
        v.addProperty("totalScore", mine == null ? 0 : Store.num(mine, "score", 0));
        v.addProperty("effectDay", Store.num(cost, "effectDay", 0));
        return StandInServer.ok(v);
    }

    /** Exchanges points for a privilege times over: kept in privilegeExchanges (userId, code, dataId, times, startTime, deadline), the points spent in the score detail. */
    private static JsonObject exchangePrivilege(StandInServer.Request req) {
        String uid = Lists.userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        long code = req.getLong("code", 0);
        long times = Math.max(1, req.getLong("times", 1));
        JsonObject cost = req.store.first("privilegeCosts", r -> Store.num(r, "code", -1) == code);
        if (cost == null) {
            return StandInServer.fail("权益不存在");
        }
        long left = spend(req, uid, privilegeCost(req, cost, code, req.get("dataId")) * times, code, Store.str(cost, "name"));
        if (left < 0) {
            return StandInServer.fail("积分不足");
        }
        java.time.LocalDateTime now = java.time.LocalDateTime.now().withNano(0);
        JsonObject e = new JsonObject();
        e.addProperty("userId", Long.parseLong(uid));
        e.addProperty("code", code);
        e.addProperty("dataId", req.getLong("dataId", 0));
        e.addProperty("times", times);
        e.addProperty("startTime", now.toString().replace('T', ' '));
        e.addProperty("deadline", now.plusDays(Store.num(cost, "effectDay", 0) * times).toString().replace('T', ' '));
        req.store.insert("privilegeExchanges", e);
        JsonObject v = new JsonObject();
        v.addProperty("startTime", Store.str(e, "startTime"));
        v.addProperty("deadline", Store.str(e, "deadline"));
        v.addProperty("restScore", left);
        v.addProperty("combId", req.getLong("dataId", 0));
        return StandInServer.ok(v);
    }

    /** Mails a portfolio's attribution report (combId, timeType) to my email for its points: kept in reportEmails (userId, combId, timeType, email, sendTime), the points in the score detail. */
    private static JsonObject mailAttributionReport(StandInServer.Request req) {
        JsonObject me = UserHandlers.currentUser(req);
        if (me == null) {
            return UserHandlers.tokenInvalid();
        }
        String uid = Store.str(me, "id");
        JsonObject comb = req.get("combId") == null ? null : req.store.byId("combs", req.get("combId"));
        JsonObject cost = req.store.first("privilegeCosts", r -> Store.num(r, "code", -1) == 1005);
        if (comb == null || cost == null) {
            return StandInServer.fail("组合不存在");
        }
        String email = Store.str(me, "email");
        if (email == null || email.isEmpty()) {
            return StandInServer.fail("请先绑定邮箱");
        }
        if (spend(req, uid, privilegeCost(req, cost, 1005, req.get("combId")), 1005, Store.str(cost, "name") + "：" + Store.str(comb, "zhmc")) < 0) {
            return StandInServer.fail("积分不足");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("userId", Long.parseLong(uid));
        mail.add("combId", comb.get("id").deepCopy());
        mail.addProperty("timeType", req.getLong("timeType", 11));
        mail.addProperty("email", email);
        mail.addProperty("sendTime", Lists.now());
        req.store.insert("reportEmails", mail);
        return StandInServer.ok();
    }
}
