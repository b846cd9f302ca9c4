// Stand-in of the app's API server: self-selected and ranked analysts, an author's stock influence, stock quote, stock search and stock pools.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Lists.listAnswer;
import static server.Lists.mine;
import static server.Lists.text;
import static server.Lists.userId;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Store parts used here: "analysts" (uid, userName, companyName, companyAbbr, position, headUrl,
 * vuserFlag, industryCode, industryName, companyType, labels, focusStockList, trendList,
 * influenceValue, excessRate, yieldRate, researchValue, innerCode, secuAbbr and secuYieldRate (the best stock), combId, combName and
 * "byTime": {timeCode: the same figures for that period}); "follows" (userId, authorCode = the
 * analyst's uid, shared with the follow of user/saveUserRecordState); "analystTimeTypes"
 * (timeCode, timeName); "companyTypes" (companyType, companyTypeName); "analystFilters" (type,
 * labelId, labelName, typeDesc, indexList); "analystRankRules" (ruleDesc); "stockInfluences"
 * (innerCode, uid, influence, content, createTime ...); "stockInfluenceValues" (uid, innerCode,
 * type, typeName, score, rank, rate); "influenceSubscribes" (userId, authorId, innerCode);
 * "stockQuotes" (innerCode, open, high, low, lastClose, amountStr, totalMarketValueStr, xs,
 * secuClass, and the order book: ask1..ask5 / askSize1..askSize5, bid1..bid5 / bidSize1..bidSize5,
 * sizes in shares); "stockChartData" (innerCode, type, date, open, high, low, close, volume, amount);
 * "appDownload" (downloadUrl); "stocks", "combPositions", "combs", "selfCategories".
 */
public final class StockHandlers {

    private StockHandlers() {
    }

    public static void register(StandInServer s) {
        // self-selected analysts (searchType 1 followed, 2 all with filters)
        s.route("analyst/getSelfSelectAnalystList", StockHandlers::selfSelectAnalysts);
        s.route("analyst/getAnalystListFilter", Lists.list("analystFilters", null, "=type"));
        // analyst rankings
        s.route("analyst/getAnalystRankingList", StockHandlers::analystRanking);
        s.route("analyst/getAnalystListRules", StockHandlers::analystRules);
        s.route("analyst/getTimeTypeList", Lists.list("analystTimeTypes", null));
        s.route("simulationComb/getCompanyTypeList", Lists.list("companyTypes", null));
        // an author's stock influence
        s.route("app/influence/getPersonStockInfluenceRank", StockHandlers::personInfluenceRank);
        s.route("app/influence/getPersonBasicInfo", StockHandlers::personBasicInfo);
        s.route("app/influence/getInfluenceStockList", StockHandlers::influenceStockList);
        s.route("app/influence/getInfluenceStockDetail", StockHandlers::influenceStockDetail);
        s.route("app/influence/getInfluenceStockTrend", StockHandlers::influenceStockTrend);
        s.route("app/influence/saveInfluenceSubscribe", StockHandlers::saveInfluenceSubscribe);
        // stock detail: quote, the user's and the core members' influence on the stock
        s.route("selfStock/getStockQuote", StockHandlers::stockQuote);
        s.route("user/getMyInfluence", StockHandlers::myInfluence);
        s.route("user/getForumCoreMembers", StockHandlers::coreMembers);
        s.route("quote/getStockChartData", StockHandlers::chartData);
        s.route("quote/getStockChartDataForReasonList", StockHandlers::chartData);
        s.route("selfStock/getStockDetailRelationCount", StockHandlers::moveCounts);
        s.route("app/stock/getTransactionDynamics", r -> combMoves(r, false));
        s.route("app/stock/getStyleRetainComb", r -> combMoves(r, true));
        s.route("app/stock/getStyleRetainCombChart", StockHandlers::holderStatistics);
        s.route("app/stock/getUserRank", StockHandlers::userRank);
        s.route("mobile/getDownloadAppUrl", StockHandlers::downloadUrl);
        // stock search and new stock pools
        s.route("secuMain/getNewSecuMain", Lists.list("stocks", TabHandlers.STOCK, "industryCode"));
        s.route("selfStock/addSelfCategory", StockHandlers::addSelfCategory);
        // stocks found in a picture saved into pools
        s.route("selfStock/batchSaveStocks", StockHandlers::batchSaveStocks);
        // pools shared with others, and pools others share with the user; services for clients
        s.route("const/getIndustryList", Lists.list("industries", null));
        s.route("selfStock/getStockCategoryAuthorizedList", StockHandlers::myShares);
        s.route("selfStock/getStockCategoryAuthorizedDetail", StockHandlers::shareDetail);
        s.route("selfStock/saveStockCategoryAuthorized", StockHandlers::saveShare);
        s.route("selfStock/deleteStockCategoryAuthorized", StockHandlers::deleteShare);
        s.route("selfStock/getSharedStockCategory", r -> sharedWithMe(r, false));
        s.route("selfStock/getManagedStockNumList", r -> sharedWithMe(r, true));
        s.route("selfStock/getServiceStockNumList", r -> sharedWithMe(r, true));
        s.route("selfStock/getSharedStockByCategoryId", r -> sharedStocks(r, false));
        s.route("selfStock/getServiceStockList", r -> sharedStocks(r, true));
        s.route("selfStock/getServiceByStock", StockHandlers::clientsByStock);
        s.route("messageView/getLabelNews", StockHandlers::poolNews);
        s.route("messageView/getServicePersionList", StockHandlers::servicePersons);
        s.route("user/sendRHYApplyEmail", StockHandlers::serviceApply);
    }

    // ---- analysts ----

    /** The analyst's figures of the asked period (byTime[timeType]) over the whole-record ones. */
    private static JsonObject analystView(StandInServer.Request req, JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("byTime");
        String time = req.get("timeType");
        if (time != null && a.has("byTime") && a.get("byTime").isJsonObject()) {
            JsonElement period = a.getAsJsonObject("byTime").get(time);
            if (period != null && period.isJsonObject()) {
                req.store.update(v, period.getAsJsonObject());
            }
        }
        if (!v.has("companyAbbr") && v.has("companyName")) {
            v.add("companyAbbr", v.get("companyName").deepCopy());
        }
        v.addProperty("isFocus", isFollowed(req, text(a.get("uid"))) ? 1 : 0);
        return v;
    }

    private static boolean isFollowed(StandInServer.Request req, String uid) {
        return !mine(req, "follows", f -> uid.equals(text(f.get("authorCode")))).isEmpty();
    }

    /** searchType 1: the analysts the user follows, newest follow first; 2: all, by industry and text. */
    private static JsonObject selfSelectAnalysts(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (req.getLong("searchType", 1) == 1) {
            List<JsonObject> follows = mine(req, "follows", null);
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject a = req.store.findBy("analysts", "uid", text(follows.get(i).get("authorCode")));
                if (a != null) {
                    out.add(analystView(req, a));
                }
            }
        } else {
            for (JsonObject a : req.store.find("analysts", Lists.filters(req, "industryCode", "positionType"))) {
                out.add(analystView(req, a));
            }
        }
        return listAnswer(req, out);
    }

    /** The field a ranking list sorts by: listType 1 influence, 2 excess (rankType 1) or total return, 3 score, 4 return, 5 stock return. */
    static String rankField(long listType, long secondRankType) {
        switch ((int) listType) {
            case 1:
                return "influenceValue";
            case 2:
                return secondRankType == 2 ? "yieldRate" : "excessRate";
            case 3:
                return "researchValue";
            case 5:
                return "secuYieldRate";
            default:
                return "yieldRate";
        }
    }

    /** Analysts of an industry (industryType) and company type, best first, numbered; myRank = the user's own row. */
    private static JsonObject analystRanking(StandInServer.Request req) {
        String field = rankField(req.getLong("listType", 1), req.getLong("secondRankType", 1));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        // the performance list (listType 2) names 全市场 industryType 1, the others 0
        boolean allMarket = req.getLong("listType", 1) == 2 && req.getLong("industryType", 0) == 1;
        // each row carries its industry's mark, industryLetter (A for the first of "industries"), which heads its section
        java.util.Map<String, String> letters = new java.util.HashMap<String, String>();
        List<JsonObject> industries = req.store.find("industries", r -> true);
        for (int i = 0; i < industries.size(); i++) {
            letters.put(text(industries.get(i).get("industryCode")), String.valueOf((char) ('A' + i)));
        }
        for (JsonObject a : req.store.find("analysts", allMarket ? Lists.filters(req, "companyType")
                : Lists.filters(req, "industryType:industryCode", "companyType"))) {
            JsonObject row = analystView(req, a);
            if (letters.containsKey(text(a.get("industryCode")))) {
                row.addProperty("industryLetter", letters.get(text(a.get("industryCode"))));
            }
            rows.add(row);
        }
        Comparator<JsonObject> best = Comparator.comparingDouble((JsonObject r) -> Lists.number(r, field)).reversed();
        // the new-fortune list (listType 4) is drawn in sections by industry: rows of an industry together, in the marks' order
        rows.sort(req.getLong("listType", 1) == 4 ? Comparator.comparing((JsonObject r) -> text(r.get("industryLetter"))).thenComparing(best) : best);
        String uid = userId(req);
        JsonObject myRank = null;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", i + 1);
            if (uid != null && uid.equals(text(rows.get(i).get("uid")))) {
                myRank = rows.get(i).deepCopy();
            }
        }
        JsonObject out = listAnswer(req, rows);
        if (myRank != null) {
            out.add("myRank", myRank);
            out.add("rank", myRank.deepCopy());
        }
        return out;
    }

    private static JsonObject analystRules(StandInServer.Request req) {
        JsonObject out = ok();
        String desc = Store.str(req.store.object("analystRankRules"), "ruleDesc");
        if (desc != null) {
            out.addProperty("ruleDesc", desc);
        }
        return out;
    }

    // ---- an author's stock influence ----

    /** The author as PersonBasicInfo: the analyst record, else the user; influence = the sum over stocks. */
    private static JsonObject person(StandInServer.Request req, String authorId) {
        JsonObject p = new JsonObject();
        JsonObject a = req.store.findBy("analysts", "uid", authorId);
        JsonObject u = req.store.byId("users", authorId);
        if (a == null && u == null) {
            return null;
        }
        p.add("uid", Lists.value(req, "authorId").deepCopy());
        if (a != null) {
            for (String f : new String[]{"userName", "companyAbbr", "position", "headUrl", "pendantUrl", "vuserFlag"}) {
                if (a.has(f)) {
                    p.add(f, a.get(f).deepCopy());
                }
            }
            if (!p.has("companyAbbr") && a.has("companyName")) {
                p.add("companyAbbr", a.get("companyName").deepCopy());
            }
        } else {
            p.addProperty("userName", Store.str(u, u.has("nickName") ? "nickName" : "userName"));
            p.addProperty("companyAbbr", Store.str(u, u.has("companyAbbr") ? "companyAbbr" : "companyName"));
            p.addProperty("position", Store.str(u, "position"));
            p.addProperty("headUrl", Store.str(u, "headImageUrl"));
        }
        double sum = 0;
        for (JsonObject r : req.store.find("stockInfluences", r -> authorId.equals(text(r.get("uid"))))) {
            sum += Lists.number(r, "influence");
        }
        p.addProperty("influence", Math.round(sum));
        p.addProperty("isFocus", isFollowed(req, authorId) ? 1 : 0);
        return p;
    }

    /** The author's rank among all authors of the stock by influence (1 = highest). */
    private static int stockRank(StandInServer.Request req, String innerCode, double influence) {
        int rank = 1;
        for (JsonObject r : req.store.find("stockInfluences", r -> innerCode.equals(text(r.get("innerCode"))))) {
            if (Lists.number(r, "influence") > influence) {
                rank++;
            }
        }
        return rank;
    }

    /** The stocks the author has influence on, as InfluenceStockInfo, sorted by sortField (sortRule 1 rising, else falling). */
    private static List<JsonObject> authorStocks(StandInServer.Request req, String authorId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : req.store.find("stockInfluences", r -> authorId.equals(text(r.get("uid"))))) {
            String code = text(r.get("innerCode"));
            JsonObject s = req.store.findBy("stocks", "innerCode", code);
            JsonObject v = new JsonObject();
            v.add("innerCode", r.get("innerCode").deepCopy());
            if (s != null) {
                v.addProperty("secuCode", Store.str(s, "secuCode"));
                v.addProperty("secuAbbr", Store.str(s, "secuAbbr"));
                v.addProperty("suffix", Store.str(s, "suffix"));
            }
            double influence = Lists.number(r, "influence");
            v.addProperty("influenceValue", influence);
            v.addProperty("rank", stockRank(req, code, influence));
            out.add(v);
        }
        String field = req.get("sortField");
        String sortField = field == null || field.isEmpty() ? "influenceValue" : field;
        Comparator<JsonObject> c = Comparator.comparingDouble((JsonObject r) -> Lists.number(r, sortField));
        out.sort(req.getLong("sortRule", -1) == 1 ? c : c.reversed());
        return out;
    }

    private static JsonObject personInfluenceRank(StandInServer.Request req) {
        String authorId = req.get("authorId");
        JsonObject p = authorId == null ? null : person(req, authorId);
        if (p == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "作者不存在");
        }
        JsonObject out = listAnswer(req, authorStocks(req, authorId));
        out.add("info", p);
        return out;
    }

    private static JsonObject personBasicInfo(StandInServer.Request req) {
        String authorId = req.get("authorId");
        JsonObject p = authorId == null ? null : person(req, authorId);
        if (p == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "作者不存在");
        }
        JsonObject out = Lists.objectAnswer(p);
        out.add("personInfo", p.deepCopy());
        return out;
    }

    private static JsonObject influenceStockList(StandInServer.Request req) {
        String authorId = req.get("authorId");
        if (authorId == null) {
            return fail("缺少参数 authorId");
        }
        return listAnswer(req, authorStocks(req, authorId));
    }

    /** detail: the author on one stock (influence, rank, subscription); data: its stored value items. */
    private static JsonObject influenceStockDetail(StandInServer.Request req) {
        String authorId = req.get("authorId");
        String code = req.get("innerCode");
        if (authorId == null || code == null) {
            return fail("缺少参数");
        }
        JsonObject detail = null;
        for (JsonObject s : authorStocks(req, authorId)) {
            if (code.equals(text(s.get("innerCode")))) {
                detail = s;
            }
        }
        if (detail == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "无该股票的影响力");
        }
        detail.add("influence", detail.get("influenceValue"));
        detail.addProperty("influenceStr", String.valueOf(Math.round(Lists.number(detail, "influenceValue"))));
        // coverDays (覆盖天数): the days since the author's first writing on the stock
        java.util.Optional<String> first = req.store.find("stockInfluences", r -> authorId.equals(text(r.get("uid"))) && code.equals(text(r.get("innerCode"))))
                .stream().map(r -> Store.str(r, "createTime")).filter(t -> t != null && t.length() >= 10).map(t -> t.substring(0, 10))
                .min(Comparator.naturalOrder());
        if (first.isPresent()) {
            detail.addProperty("coverDays", java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(first.get()), java.time.LocalDate.now()));
        }
        String uid = userId(req);
        detail.addProperty("subscribeFlag", uid != null && !req.store.find("influenceSubscribes", r -> uid.equals(text(r.get("userId")))
                && authorId.equals(text(r.get("authorId"))) && code.equals(text(r.get("innerCode")))).isEmpty() ? 1 : 0);
        detail.addProperty("authorFlag", authorId.equals(uid) ? 1 : 0);
        // the author's portfolio holding the stock with the best yield, and its place among all holdings of the stock
        List<JsonObject> holdings = req.store.find("combPositions", r -> code.equals(text(r.get("innerCode"))) && Lists.number(r, "endPosition") > 0);
        holdings.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "yieldRate")).reversed());
        for (int i = 0; i < holdings.size(); i++) {
            JsonObject h = holdings.get(i);
            JsonObject comb = req.store.byId("combs", text(h.get("combId")));
            if (comb != null && authorId.equals(text(comb.get("uid")))) {
                detail.add("combId", comb.get("id").deepCopy());
                detail.addProperty("combName", Store.str(comb, "zhmc"));
                detail.addProperty("combYieldName", Store.str(comb, "zhmc"));
                detail.addProperty("combRank", i + 1);
                detail.addProperty("position", Lists.number(h, "endPosition") / 100);
                detail.addProperty("isPublic", Store.num(h, "isPublic", 1));
                detail.addProperty("authFlag", authorId.equals(uid) ? 1 : 0);
                break;
            }
        }
        JsonArray values = new JsonArray();
        for (JsonObject v : req.store.find("stockInfluenceValues", r -> authorId.equals(text(r.get("uid"))) && code.equals(text(r.get("innerCode"))))) {
            values.add(v.deepCopy());
        }
        JsonObject out = ok(values);
        out.add("detail", detail);
        return out;
    }

    /** The author's writings on the stock that made the influence, newest first, paged. */
    private static JsonObject influenceStockTrend(StandInServer.Request req) {
        String authorId = req.get("authorId");
        String code = req.get("innerCode");
        if (authorId == null || code == null) {
            return fail("缺少参数");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : req.store.find("stockInfluences", r -> authorId.equals(text(r.get("uid"))) && code.equals(text(r.get("innerCode"))))) {
            JsonObject v = Lists.alias("id<-pointId", "dataId<-pointId", "publishTime<-createTime").apply(r.deepCopy());
            rows.add(v);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "createTime"))).reversed());
        return listAnswer(req, rows);
    }

    /** A research invitation to the author about the stock (the page's subscribe button); one per user, author and stock. */
    private static JsonObject saveInfluenceSubscribe(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String authorId = req.get("authorId");
        String code = req.get("innerCode");
        if (authorId == null || code == null) {
            return fail("缺少参数");
        }
        if (authorId.equals(uid)) {
            return fail("不能向自己发出调研邀约");
        }
        if (!req.store.find("influenceSubscribes", r -> uid.equals(text(r.get("userId")))
                && authorId.equals(text(r.get("authorId"))) && code.equals(text(r.get("innerCode")))).isEmpty()) {
            return fail("您已发出过调研邀约，请耐心等待对方答复");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", uid);
        rec.add("authorId", Lists.value(req, "authorId").deepCopy());
        rec.add("innerCode", Lists.value(req, "innerCode").deepCopy());
        rec.addProperty("createTime", Lists.now());
        req.store.insert("influenceSubscribes", rec);
        return StandInServer.answer(StandInServer.CODE_OK, "调研邀约已送达");
    }

    // ---- stock detail ----

    /** The stock with its quote: "stocks" (zdf as a fraction, shown times 100) joined with "stockQuotes". */
    private static JsonObject stockQuote(StandInServer.Request req) {
        String code = req.get("innerCode");
        JsonObject s = code == null ? null : req.store.findBy("stocks", "innerCode", code);
        JsonObject index = s != null || code == null ? null : req.store.findBy("mxIndexes", "innerCode", code);
        if (index != null) {
            // an index of the portfolios (mxIndexes): type = its indexType (an index page)
            s = Lists.alias("secuAbbr<-indexName", "secuCode<-indexCode").apply(index.deepCopy());
            s.addProperty("zd", Math.round(Lists.number(index, "price") * Lists.number(index, "zdf") / (1 + Lists.number(index, "zdf")) * 100) / 100.0);
            s.addProperty("type", Math.max(1, Store.num(index, "indexType", 1)));
        }
        if (s == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "股票不存在");
        }
        JsonObject v = s.deepCopy();
        double price = Lists.number(s, "price");
        double zd = Lists.number(s, "zd");
        v.addProperty("lastClose", Math.round((price - zd) * 100) / 100.0);
        v.addProperty("time", "150000"); // the quote of the day's close (HHmmss, as StockVo.time is read)
        JsonObject q = req.store.findBy("stockQuotes", "innerCode", code);
        if (q != null) {
            req.store.update(v, q);
        }
        JsonObject out = ok(v);
        out.add("object", v.deepCopy());
        return out;
    }

    private static JsonObject influenceEntity(StandInServer.Request req, JsonObject r, int rank) {
        JsonObject v = new JsonObject();
        v.add("innerCode", r.get("innerCode").deepCopy());
        v.addProperty("influenceValue", Math.round(Lists.number(r, "influence")));
        v.addProperty("rank", rank);
        JsonObject s = req.store.findBy("stocks", "innerCode", text(r.get("innerCode")));
        if (s != null) {
            v.addProperty("secuAbbr", Store.str(s, "secuAbbr"));
            v.addProperty("secuCode", Store.str(s, "secuCode"));
            v.addProperty("suffix", Store.str(s, "suffix"));
        }
        JsonObject user = new JsonObject();
        user.add("id", r.get("uid").deepCopy());
        user.addProperty("userName", Store.str(r, "userName"));
        user.addProperty("companyAbbr", Store.str(r, "companyAbbr"));
        user.addProperty("position", Store.str(r, "position"));
        user.addProperty("headImageUrl", Store.str(r, "headUrl"));
        v.add("userInfo", user);
        return v;
    }

    /** The authors with influence on the stock, highest first (sortRule 1 lowest first). */
    private static JsonObject coreMembers(StandInServer.Request req) {
        String code = req.get("innerCode");
        if (code == null) {
            return fail("缺少参数 innerCode");
        }
        List<JsonObject> rows = req.store.find("stockInfluences", r -> code.equals(text(r.get("innerCode"))));
        Comparator<JsonObject> c = Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "influence"));
        rows.sort(c.reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int i = 0; i < rows.size(); i++) {
            out.add(influenceEntity(req, rows.get(i), i + 1));
        }
        if (req.getLong("sortRule", -1) == 1) {
            java.util.Collections.reverse(out);
        }
        return listAnswer(req, out);
    }

    /** The logged-in user's influence on the stock and rank among its authors (rank 0: none). */
    private static JsonObject myInfluence(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String code = req.get("innerCode");
        if (code == null) {
            return fail("缺少参数 innerCode");
        }
        JsonObject mine = req.store.first("stockInfluences", r -> code.equals(text(r.get("innerCode"))) && uid.equals(text(r.get("uid"))));
        JsonObject v;
        if (mine != null) {
            v = influenceEntity(req, mine, stockRank(req, code, Lists.number(mine, "influence")));
        } else {
            JsonObject blank = new JsonObject();
            blank.add("innerCode", Lists.value(req, "innerCode").deepCopy());
            blank.addProperty("uid", uid);
            blank.addProperty("influence", 0);
            v = influenceEntity(req, blank, 0);
        }
        return Lists.objectAnswer(v);
    }

    /**
     * Chart points of a stock ("stockChartData": innerCode, type, date, open, high, low, close,
     * volume, amount; type 1 day K, 2 week K, 3 month K, 4 the day's time line, 5 five days) in date order, up to endDate, the
     * last -count of them when count is negative; object = the previous close.
     */
    private static JsonObject chartData(StandInServer.Request req) {
        String code = req.get("innerCode");
        JsonObject s = code == null ? null : req.store.findBy("stocks", "innerCode", code);
        if (s == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "股票不存在");
        }
        String type = req.get("type");
        String end = req.get("endDate");
        // week (2) and month (3) bars are folded from the day bars (1)
        String stored = "2".equals(type) || "3".equals(type) ? "1" : type;
        List<JsonObject> rows = req.store.find("stockChartData", r -> code.equals(text(r.get("innerCode")))
                && (stored == null || stored.equals(text(r.get("type"))))
                && (end == null || end.isEmpty() || String.valueOf(Store.str(r, "date")).compareTo(end) <= 0));
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "date"))));
        if (!String.valueOf(type).equals(stored)) {
            rows = fold(rows, "2".equals(type));
        }
        if ("4".equals(type) || "5".equals(type)) {
            rows = everyMinute(rows);
        }
        long count = req.getLong("count", 0);
        if (count < 0 && rows.size() > -count) {
            rows = rows.subList(rows.size() - (int) -count, rows.size());
        }
        JsonArray data = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject v = r.deepCopy();
            // a time-line point is read as price, vol and avgPrice (CtrlTimeLineChartView)
            v.add("price", v.get("close"));
            v.add("vol", v.get("volume"));
            v.addProperty("avgPrice", Lists.number(r, "volume") > 0 ? Lists.number(r, "amount") / Lists.number(r, "volume") : Lists.number(r, "close"));
            data.add(v);
        }
        JsonObject pre = new JsonObject();
        pre.addProperty("close", Math.round((Lists.number(s, "price") - Lists.number(s, "zd")) * 100) / 100.0);
        JsonObject out = ok(data);
        out.add("object", pre);
        out.addProperty("total", data.size());
        return out;
    }

    /**
     * A week's (or month's) bar from its day bars: the first open, the last close and date, the
     * highest high, the lowest low, the summed volume and amount.
     */
    private static List<JsonObject> fold(List<JsonObject> days, boolean week) {
        Map<LocalDate, JsonObject> bars = new LinkedHashMap<LocalDate, JsonObject>();
        for (JsonObject d : days) {
            LocalDate day = LocalDate.parse(Store.str(d, "date").substring(0, 10));
            JsonObject bar = bars.computeIfAbsent(week ? day.with(DayOfWeek.MONDAY) : day.withDayOfMonth(1), k -> d.deepCopy());
            if (bar.get("date").equals(d.get("date"))) {
                continue;
            }
            bar.add("date", d.get("date"));
            bar.add("close", d.get("close"));
            bar.addProperty("high", Math.max(Lists.number(bar, "high"), Lists.number(d, "high")));
            bar.addProperty("low", Math.min(Lists.number(bar, "low"), Lists.number(d, "low")));
            bar.addProperty("volume", Lists.number(bar, "volume") + Lists.number(d, "volume"));
            bar.addProperty("amount", Lists.number(bar, "amount") + Lists.number(d, "amount"));
        }
        return new ArrayList<JsonObject>(bars.values());
    }

    /**
     * A time line (type 4 one day, 5 five days) has a point each trading minute (09:30-11:30,
     * 13:01-15:00), as the chart places them: a minute between two records of a day repeats the
     * earlier one's price with no volume.
     */
    private static List<JsonObject> everyMinute(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int i = 0; i < rows.size(); i++) {
            String date = Store.str(rows.get(i), "date");
            String before = i == 0 ? "" : Store.str(rows.get(i - 1), "date");
            for (int m = i == 0 || !before.startsWith(date.substring(0, 10)) ? 1440 : minute(before) + 1; m < minute(date); m++) {
                if (m <= 11 * 60 + 30 || m > 13 * 60) {
                    JsonObject fill = rows.get(i - 1).deepCopy();
                    fill.addProperty("date", String.format("%s %02d:%02d:00", date.substring(0, 10), m / 60, m % 60));
                    fill.addProperty("volume", 0);
                    fill.addProperty("amount", 0);
                    out.add(fill);
                }
            }
            out.add(rows.get(i));
        }
        return out;
    }

    private static int minute(String date) {
        return Integer.parseInt(date.substring(11, 13)) * 60 + Integer.parseInt(date.substring(14, 16));
    }

    /** Portfolio moves on the stock by day (the K-line's day keys "yyyy-MM-dd 00:00:00"): up (bought more), down (sold), normal. */
    private static JsonObject moveCounts(StandInServer.Request req) {
        String code = req.get("innerCode");
        if (code == null) {
            return fail("缺少参数 innerCode");
        }
        String start = req.get("startDate");
        String end = req.get("endDate");
        JsonObject days = new JsonObject();
        for (JsonObject p : req.store.find("combPositions", r -> code.equals(text(r.get("innerCode"))))) {
            String time = Store.str(p, "orderTime");
            if (time == null || time.length() < 10) {
                continue;
            }
            String day = time.substring(0, 10) + " 00:00:00";
            if ((start != null && !start.isEmpty() && day.compareTo(start) < 0) || (end != null && !end.isEmpty() && day.substring(0, 10).compareTo(end.substring(0, Math.min(10, end.length()))) > 0)) {
                continue;
            }
            JsonObject c = days.has(day) ? days.getAsJsonObject(day) : new JsonObject();
            double from = Lists.number(p, "startPosition");
            double to = Lists.number(p, "endPosition");
            String key = to > from ? "up" : to < from ? "down" : "normal";
            c.addProperty(key, Store.num(c, key, 0) + 1);
            days.add(day, c);
        }
        JsonObject out = ok();
        out.add("object", days);
        return out;
    }

    /** Portfolio moves on a stock ("combPositions" joined with "combs"): newest first, or (holding) the ones that hold it, largest first. */
    private static JsonObject combMoves(StandInServer.Request req, boolean holding) {
        String code = req.get("innerCode");
        if (code == null) {
            return fail("缺少参数 innerCode");
        }
        String uid = userId(req);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : req.store.find("combPositions", r -> code.equals(text(r.get("innerCode"))))) {
            JsonObject comb = req.store.byId("combs", text(p.get("combId")));
            if (comb == null || (holding && Lists.number(p, "endPosition") <= 0)) {
                continue;
            }
            JsonObject v = p.deepCopy();
            v.addProperty("combName", Store.str(comb, "zhmc"));
            v.add("uid", comb.get("uid"));
            v.addProperty("authorName", Store.str(comb, "zzmc"));
            v.addProperty("companyAbbr", Store.str(comb, "jgmc"));
            // the store keeps percents, the rows (PositionRankAdapter, IncomeRankAdapter) read fractions
            v.addProperty("position", Lists.number(p, "endPosition") / 100);
            v.addProperty("yieldRate", Lists.number(p, "yieldRate") / 100);
            v.addProperty("myCombFlag", uid != null && uid.equals(text(comb.get("uid"))) ? 1 : 0);
            v.addProperty("authFlag", Store.num(p, "authFlag", 0) == 1 || uid != null && uid.equals(text(comb.get("uid"))));
            out.add(v);
        }
        if (holding) {
            out.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "endPosition")).reversed());
        } else {
            out.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "orderTime"))).reversed());
        }
        return listAnswer(req, out);
    }

    /** Who holds the stock: the holding portfolios counted by their owner's identityType (1 institution, 2 private, 3 public fund, else other). */
    private static JsonObject holderStatistics(StandInServer.Request req) {
        String code = req.get("innerCode");
        if (code == null) {
            return fail("缺少参数 innerCode");
        }
        int all = 0;
        int[] by = new int[4];
        for (JsonObject p : req.store.find("combPositions", r -> code.equals(text(r.get("innerCode"))) && Lists.number(r, "endPosition") > 0)) {
            JsonObject comb = req.store.byId("combs", text(p.get("combId")));
            JsonObject owner = comb == null ? null : req.store.byId("users", text(comb.get("uid")));
            long t = owner == null ? 0 : Store.num(owner, "identityType", 0);
            by[t >= 1 && t <= 3 ? (int) t : 0]++;
            all++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("currentSimubCount", all);
        o.addProperty("limitSimubcount", req.store.find("combPositions", r -> code.equals(text(r.get("innerCode")))).size());
        o.addProperty("instituteRatio", all == 0 ? 0 : (double) by[1] / all);
        o.addProperty("privateRatio", all == 0 ? 0 : (double) by[2] / all);
        o.addProperty("publicRatio", all == 0 ? 0 : (double) by[3] / all);
        o.addProperty("otherRatio", all == 0 ? 0 : (double) by[0] / all);
        return Lists.objectAnswer(o);
    }

    /** rankInfo: the user's best portfolio on the stock among all holders by yield (rank 0 when none). */
    private static JsonObject userRank(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String code = req.get("innerCode");
        if (code == null) {
            return fail("缺少参数 innerCode");
        }
        List<JsonObject> rows = req.store.find("combPositions", r -> code.equals(text(r.get("innerCode"))));
        rows.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "yieldRate")).reversed());
        JsonObject user = UserHandlers.currentUser(req);
        JsonObject info = new JsonObject();
        info.addProperty("rank", 0);
        info.addProperty("userName", Store.str(user, user.has("nickName") ? "nickName" : "userName"));
        info.addProperty("authorHeadImgUrl", Store.str(user, "headImageUrl"));
        info.addProperty("companyAbbr", Store.str(user, user.has("companyAbbr") ? "companyAbbr" : "companyName"));
        info.addProperty("position", Store.str(user, "position"));
        for (int i = 0; i < rows.size(); i++) {
            JsonObject comb = req.store.byId("combs", text(rows.get(i).get("combId")));
            if (comb != null && uid.equals(text(comb.get("uid")))) {
                info.addProperty("rank", i + 1);
                info.addProperty("profit", Lists.number(rows.get(i), "yieldRate"));
                info.addProperty("curPosition", Lists.number(rows.get(i), "endPosition") / 100); // a fraction of the portfolio, as the page reads it (0.3 is 30%)
                break;
            }
        }
        JsonObject out = ok();
        out.add("rankInfo", info);
        return out;
    }

    /** The app's download page (store "appDownload".downloadUrl) that shared rank pictures point to. */
    private static JsonObject downloadUrl(StandInServer.Request req) {
        String url = Store.str(req.store.object("appDownload"), "downloadUrl");
        if (url == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "未配置下载地址");
        }
        JsonObject o = new JsonObject();
        o.addProperty("downloadUrl", url);
        return Lists.objectAnswer(o);
    }

    // ---- stock pools ----

    /** A new pool of the user's (name needed and not yet used), placed at the sortNo sent. */
    private static JsonObject addSelfCategory(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String name = req.get("categoryName");
        if (name == null || name.trim().isEmpty()) {
            return fail("请输入分组名称");
        }
        String n = name.trim();
        if (!mine(req, "selfCategories", c -> n.equals(Store.str(c, "categoryName"))).isEmpty()) {
            return fail("分组名称已存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", uid);
        c.addProperty("categoryName", n);
        c.addProperty("sortNo", req.getLong("sortNo", mine(req, "selfCategories", null).size()));
        c.addProperty("dataType", 0);
        c.addProperty("createDate", Lists.now());
        JsonObject v = req.store.insert("selfCategories", c).deepCopy();
        v.addProperty("stockNum", 0);
        return Lists.objectAnswer(v);
    }

    /** Adds each stock of innerCodeArray to each of the user's pools in categoryIdArray (once). */
    private static JsonObject batchSaveStocks(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonElement codes = Lists.value(req, "innerCodeArray");
        JsonElement cats = Lists.value(req, "categoryIdArray");
        if (codes == null || !codes.isJsonArray() || codes.getAsJsonArray().size() == 0) {
            return fail("请选择股票");
        }
        if (cats == null || !cats.isJsonArray() || cats.getAsJsonArray().size() == 0) {
            return fail("请选择分组");
        }
        int added = 0;
        for (JsonElement c : cats.getAsJsonArray()) {
            String cat = text(c);
            if (mine(req, "selfCategories", r -> cat.equals(text(r.get("id")))).isEmpty()) {
                return fail("分组不存在");
            }
            for (JsonElement e : codes.getAsJsonArray()) {
                String code = text(e);
                if (req.store.findBy("stocks", "innerCode", code) == null
                        || !mine(req, "selfStocks", r -> cat.equals(text(r.get("categoryId"))) && code.equals(text(r.get("innerCode")))).isEmpty()) {
                    continue;
                }
                JsonObject rec = new JsonObject();
                rec.addProperty("userId", uid);
                rec.add("categoryId", c.deepCopy());
                rec.add("innerCode", e.deepCopy());
                rec.addProperty("sortNo", mine(req, "selfStocks", r -> cat.equals(text(r.get("categoryId")))).size());
                rec.addProperty("createDate", Lists.now());
                req.store.insert("selfStocks", rec);
                added++;
            }
        }
        return StandInServer.answer(StandInServer.CODE_OK, "已添加" + added + "只股票");
    }

    // ---- shared pools ("stockShares": id = groupId, userId, categoryId, industryCode [], share [{code, type}]) ----

    /** A person as the share lists name them: a user's nick name, else an organisation (reportOrgs), else an author. */
    private static String shareName(StandInServer.Request req, String code) {
        JsonObject u = req.store.byId("users", code);
        if (u != null) {
            return Store.str(u, u.has("nickName") ? "nickName" : "userName");
        }
        JsonObject org = req.store.findBy("reportOrgs", "orgCode", code);
        if (org != null) {
            return Store.str(org, "orgName");
        }
        JsonObject a = req.store.findBy("authors", "authorCode", code);
        return a == null ? code : Store.str(a, "authorName");
    }

    private static JsonObject shareView(StandInServer.Request req, JsonObject share) {
        JsonObject v = new JsonObject();
        v.add("groupId", share.get("id").deepCopy());
        v.add("categoryId", share.get("categoryId").deepCopy());
        JsonObject cat = req.store.byId("selfCategories", text(share.get("categoryId")));
        v.addProperty("categoryName", cat == null ? null : Store.str(cat, "categoryName"));
        JsonArray industries = new JsonArray();
        if (share.has("industryCode") && share.get("industryCode").isJsonArray()) {
            for (JsonElement code : share.getAsJsonArray("industryCode")) {
                JsonObject ind = req.store.findBy("industries", "industryCode", text(code));
                JsonObject i = new JsonObject();
                i.add("industryCode", code.deepCopy());
                i.addProperty("industryName", ind == null ? null : Store.str(ind, "industryName"));
                industries.add(i);
            }
        }
        v.add("industryGroup", industries);
        JsonArray to = new JsonArray();
        if (share.has("share") && share.get("share").isJsonArray()) {
            for (JsonElement e : share.getAsJsonArray("share")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("name", shareName(req, text(t.get("code"))));
                to.add(t);
            }
        }
        v.add("share", to);
        return v;
    }

    private static JsonObject myShares(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : mine(req, "stockShares", null)) {
            out.add(shareView(req, s));
        }
        return listAnswer(req, out);
    }

    private static JsonObject shareDetail(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("groupId");
        List<JsonObject> found = mine(req, "stockShares", r -> id != null && id.equals(text(r.get("id"))));
        if (found.isEmpty()) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "分享不存在");
        }
        return Lists.objectAnswer(shareView(req, found.get(0)));
    }

    /** Shares one of the user's pools (categoryId) with the people in share[]: a new share, or groupId's changed. */
    private static JsonObject saveShare(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String cat = req.get("categoryId");
        if (cat == null || Lists.isAll(Lists.value(req, "categoryId"))
                || mine(req, "selfCategories", r -> cat.equals(text(r.get("id")))).isEmpty()) {
            return fail("请选择要分享的自选股分组");
        }
        JsonElement to = Lists.value(req, "share");
        if (to == null || !to.isJsonArray() || to.getAsJsonArray().size() == 0) {
            return fail("请选择分享对象");
        }
        JsonArray share = new JsonArray();
        for (JsonElement e : to.getAsJsonArray()) {
            if (e.isJsonObject() && Store.num(e.getAsJsonObject(), "selected", 1) == 1) {
                JsonObject t = new JsonObject();
                t.add("code", e.getAsJsonObject().get("code"));
                t.add("type", e.getAsJsonObject().get("type"));
                share.add(t);
            }
        }
        JsonElement industries = Lists.value(req, "industryCode");
        String id = req.get("groupId");
        List<JsonObject> old = mine(req, "stockShares", r -> id != null && id.equals(text(r.get("id"))));
        JsonObject rec = old.isEmpty() ? new JsonObject() : old.get(0);
        rec.addProperty("userId", uid);
        rec.add("categoryId", Lists.value(req, "categoryId").deepCopy());
        rec.add("industryCode", industries != null && industries.isJsonArray() ? industries.deepCopy() : new JsonArray());
        rec.add("share", share);
        rec.addProperty("updateTime", Lists.now());
        if (old.isEmpty()) {
            req.store.insert("stockShares", rec);
        }
        return Lists.objectAnswer(shareView(req, rec));
    }

    private static JsonObject deleteShare(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("groupId");
        int removed = id == null ? 0 : req.store.remove("stockShares", r -> uid.equals(text(r.get("userId"))) && id.equals(text(r.get("id"))));
        return removed == 0 ? fail("分享不存在") : StandInServer.answer(StandInServer.CODE_OK, "已取消分享");
    }

    /** The shares naming the user among their people. */
    private static List<JsonObject> sharesWithMe(StandInServer.Request req, String uid) {
        return req.store.find("stockShares", r -> {
            if (!r.has("share") || !r.get("share").isJsonArray()) {
                return false;
            }
            for (JsonElement e : r.getAsJsonArray("share")) {
                if (e.isJsonObject() && uid.equals(text(e.getAsJsonObject().get("code")))) {
                    return true;
                }
            }
            return false;
        });
    }

    private static void putOwner(StandInServer.Request req, JsonObject v, String owner) {
        JsonObject u = req.store.byId("users", owner);
        v.addProperty("authorCode", Long.parseLong(owner));
        v.addProperty("authorName", u == null ? owner : Store.str(u, u.has("nickName") ? "nickName" : "userName"));
        v.addProperty("authorHeadImgUrl", u == null ? null : Store.str(u, "headImageUrl"));
        v.addProperty("orgName", u == null ? null : Store.str(u, "companyName"));
        v.addProperty("position", u == null ? null : Store.str(u, "position"));
    }

    /** The pools others share with the user (each with its stock count), or (perPerson) one row a sharer with all their stocks counted. */
    private static JsonObject sharedWithMe(StandInServer.Request req, boolean perPerson) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : sharesWithMe(req, uid)) {
            String owner = text(s.get("userId"));
            String cat = text(s.get("categoryId"));
            int count = req.store.find("selfStocks", r -> owner.equals(text(r.get("userId"))) && cat.equals(text(r.get("categoryId")))).size();
            JsonObject row = null;
            for (JsonObject o : out) {
                if (perPerson && owner.equals(text(o.get("authorCode")))) {
                    row = o;
                }
            }
            if (row != null) {
                row.addProperty("count", Store.num(row, "count", 0) + count);
                continue;
            }
            JsonObject v = new JsonObject();
            putOwner(req, v, owner);
            if (!perPerson) {
                JsonObject c = req.store.byId("selfCategories", cat);
                v.add("categoryId", s.get("categoryId").deepCopy());
                v.addProperty("categoryName", c == null ? null : Store.str(c, "categoryName"));
            }
            v.addProperty("count", count);
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /** The stocks of a pool shared with the user (categoryId), or of all pools one person (researcherId) shares with the user. */
    private static JsonObject sharedStocks(StandInServer.Request req, boolean byPerson) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String key = req.get(byPerson ? "researcherId" : "categoryId");
        if (key == null) {
            return fail(byPerson ? "缺少参数 researcherId" : "缺少参数 categoryId");
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        java.util.Set<String> seen = new java.util.HashSet<String>();
        for (JsonObject s : sharesWithMe(req, uid)) {
            if (!key.equals(text(s.get(byPerson ? "userId" : "categoryId")))) {
                continue;
            }
            String owner = text(s.get("userId"));
            String cat = text(s.get("categoryId"));
            for (JsonObject r : req.store.find("selfStocks", r -> owner.equals(text(r.get("userId"))) && cat.equals(text(r.get("categoryId"))))) {
                JsonObject stock = req.store.findBy("stocks", "innerCode", text(r.get("innerCode")));
                if (stock == null || !seen.add(text(r.get("innerCode")))) {
                    continue;
                }
                JsonObject v = new JsonObject();
                for (String f : new String[]{"innerCode", "secuAbbr", "secuCode", "industryCode", "industryName"}) {
                    v.add(f, stock.get(f));
                }
                v.addProperty("operateTime", Store.str(r, "createDate"));
                v.addProperty("flag", 0);
                out.add(v);
            }
        }
        String field = req.get("sortField");
        if (field != null && !field.isEmpty()) {
            Comparator<JsonObject> c = Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, field)));
            out.sort(req.getLong("sortRule", -1) == 1 ? c : c.reversed());
        }
        return listAnswer(req, out);
    }

    /** The stocks in pools shared with the user, each with the people whose pools hold it. */
    private static JsonObject clientsByStock(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        java.util.Map<String, JsonObject> rows = new java.util.LinkedHashMap<String, JsonObject>();
        for (JsonObject s : sharesWithMe(req, uid)) {
            String owner = text(s.get("userId"));
            String cat = text(s.get("categoryId"));
            for (JsonObject r : req.store.find("selfStocks", r -> owner.equals(text(r.get("userId"))) && cat.equals(text(r.get("categoryId"))))) {
                String code = text(r.get("innerCode"));
                JsonObject stock = req.store.findBy("stocks", "innerCode", code);
                if (stock == null) {
                    continue;
                }
                JsonObject row = rows.get(code);
                if (row == null) {
                    row = new JsonObject();
                    row.add("innerCode", stock.get("innerCode"));
                    row.add("secuAbbr", stock.get("secuAbbr"));
                    row.add("secuCode", stock.get("secuCode"));
                    row.add("groupId", s.get("id"));
                    row.add("authors", new JsonArray());
                    rows.put(code, row);
                }
                JsonObject a = new JsonObject();
                putOwner(req, a, owner);
                boolean dup = false;
                for (JsonElement e : row.getAsJsonArray("authors")) {
                    dup |= owner.equals(text(e.getAsJsonObject().get("authorCode")));
                }
                if (!dup) {
                    row.getAsJsonArray("authors").add(a);
                }
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>(rows.values());
        Comparator<JsonObject> c = Comparator.comparingInt((JsonObject r) -> r.getAsJsonArray("authors").size());
        out.sort(req.getLong("sortRule", -1) == 1 ? c : c.reversed());
        return listAnswer(req, out);
    }


    /** News counts of a pool (selfPoolId): portfolio moves (combPositions) and viewpoints (stockInfluences) on its stocks. */
    private static JsonObject poolNews(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String pool = req.get("selfPoolId");
        java.util.Set<String> codes = new java.util.HashSet<String>();
        for (JsonObject r : mine(req, "selfStocks", r -> pool == null || pool.equals(text(r.get("categoryId"))))) {
            codes.add(text(r.get("innerCode")));
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderNews", req.getLong("isOrder", 0) == 1
                ? req.store.find("combPositions", r -> codes.contains(text(r.get("innerCode")))).size() : 0);
        o.addProperty("pointNews", req.getLong("isPoint", 0) == 1
                ? req.store.find("stockInfluences", r -> codes.contains(text(r.get("innerCode")))).size() : 0);
        return Lists.objectAnswer(o);
    }

    /** An application for the stock service (serviceType), kept in "serviceApplications" for the service team. */
    private static JsonObject serviceApply(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String type = req.get("serviceType");
        if (!req.store.find("serviceApplications", r -> uid.equals(text(r.get("userId"))) && String.valueOf(type).equals(Store.str(r, "serviceType"))).isEmpty()) {
            return fail("您已提交过申请，请等待审核");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", uid);
        rec.addProperty("serviceType", type);
        rec.addProperty("createTime", Lists.now());
        req.store.insert("serviceApplications", rec);
        return StandInServer.answer(StandInServer.CODE_OK, "申请已提交");
    }


    /** People of the stock service: type 1 those who share pools with the user (clients), else those the user shares with. */
    private static JsonObject servicePersons(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        java.util.Set<String> ids = new java.util.LinkedHashSet<String>();
        if (req.getLong("type", 1) == 1) {
            for (JsonObject s : sharesWithMe(req, uid)) {
                ids.add(text(s.get("userId")));
            }
        } else {
            for (JsonObject s : mine(req, "stockShares", null)) {
                for (JsonElement e : s.getAsJsonArray("share")) {
                    ids.add(text(e.getAsJsonObject().get("code")));
                }
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : ids) {
            JsonObject u = req.store.byId("users", id);
            JsonObject v = new JsonObject();
            v.addProperty("contactId", id.matches("\\d+") ? Long.parseLong(id) : 0L);
            v.addProperty("contactName", shareName(req, id));
            v.addProperty("contactImageUrl", u == null ? null : Store.str(u, "headImageUrl"));
            v.addProperty("orgName", u == null ? null : Store.str(u, "companyName"));
            out.add(v);
        }
        return listAnswer(req, out);
    }

}
