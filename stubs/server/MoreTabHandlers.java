// Stand-in of the app's API server: portfolio wind vane and risk, stock-detail rankings, home market cells, stock pools and AI summaries.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Lists.list;
import static server.Lists.listAnswer;
import static server.Lists.mine;
import static server.Lists.objectAnswer;
import static server.Lists.ranked;
import static server.Lists.text;
import static server.Lists.userId;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Store parts used here: "combs" (as TabHandlers), "marketWind" (the vane's figures that are not
 * counted from the portfolios: enthusiasmTransaction, inNumber, outNumber, industryCapitalBuy ...),
 * "riskDimensions" (combId, type, cycle, factor, position, direction, avgRate, yieldRate),
 * "riskDimensionTypes" (type, description), "stockInfluences" (innerCode, uid, userName,
 * influence, identityType ...), "combPositions" (combId, innerCode, startPosition, endPosition,
 * yieldRate, orderTime, authFlag, isShow, isPublic), "stockHotData" (innerCode, marketDate,
 * close, heat), "hotConcepts" (type, indexName, innerCode, zdf, stockUpRate, secuAbbr, secuZdf),
 * "hotConceptInfo" (hideFlag), "compositeIndexes", "brokerGoldStocks", "brokerGoldInfo",
 * "analystTeams" (teamId, teamName, teamImageUrl, companyCode, teamContent [{uid, userName,
 * position, headImageUrl}]: a broker's teams, each with its analysts), "aiSummaries".
 */
public final class MoreTabHandlers {

    private MoreTabHandlers() {
    }

    public static void register(StandInServer s) {
        // tab 2: wind vane, top portfolios, risk dimensions
        s.route("app/comb/getCombDistribut", MoreTabHandlers::combDistribution);
        s.route("app/comb/getCombVane", MoreTabHandlers::combDistribution);
        s.route("app/comb/getCombDistributList", MoreTabHandlers::combsOfBand);
        s.route("app/comb/getCombTopTwo", MoreTabHandlers::combTopTwo);
        s.route("app/comb/getRiskDimension", MoreTabHandlers::riskDimension);
        // stock pages of tab 1
        s.route("app/influence/getStockInfluenceRankList", MoreTabHandlers::influenceRank);
        s.route("app/influence/getStockInfluenceUserRank", MoreTabHandlers::influenceUserRank);
        s.route("app/stock/getStockRevenueList", r -> revenueList(r, false));
        s.route("app/stock/getStockIndustryRevenueList", r -> revenueList(r, true));
        s.route("app/stock/getSimuCombComponentData", MoreTabHandlers::stockHotData);
        s.route("app/stock/getStockHotData", MoreTabHandlers::stockHotData);
        s.route("app/comb/updateIndividualLabels", MoreTabHandlers::updateLabels);
        s.route("selfStock/editSelfCategory", MoreTabHandlers::editSelfCategory);
        s.route("cmsService/getCompanyAnalystList", list("analystTeams", null, "companyCode"));
        // home cells
        s.route("index/getCompositeIndex", list("compositeIndexes", TabHandlers.STOCK));
        s.route("index/hotConceptStockIndex", MoreTabHandlers::hotConcepts);
        s.route("goldStock/getBrokerGoldStockListForAppIndex", MoreTabHandlers::brokerGoldStocks);
        // team contest cells
        s.route("team/getTeamCompetitionSchedule", list("teamCompetitionSchedules", null, "=type"));
        s.route("team/getTeamCompetitionYieldList", MoreTabHandlers::teamYieldList);
    }

    // ---- tab 2 ----

    /**
     * The vane: how many portfolios rose, fell or stayed flat today (counted from "combs" mrsy),
     * the stored figures of "marketWind", and the portfolios per daily-return band as bars
     * (combNum, and volume = their share of all portfolios).
     */
    private static JsonObject combDistribution(StandInServer.Request req) {
        List<JsonObject> combs = req.store.find("combs", null);
        int rise = 0, fall = 0, flat = 0;
        int[] counts = new int[EDGES.length + 1];
        for (JsonObject c : combs) {
            double r = Lists.number(c, "mrsy");
            if (r > 0) {
                rise++;
            } else if (r < 0) {
                fall++;
            } else {
                flat++;
            }
            counts[band(c, req.getLong("rateType", 2))]++;
        }
        double[] edges = EDGES;
        JsonObject wind = req.store.object("marketWind").deepCopy();
        wind.addProperty("portfolioRise", rise);
        wind.addProperty("portfolioFall", fall);
        wind.addProperty("portfolioFlat", flat);
        JsonArray bars = new JsonArray();
        for (int i = 0; i < counts.length; i++) {
            JsonObject b = new JsonObject();
            String lo = i == 0 ? "" : fmt(edges[i - 1]) + "%";
            String hi = i == edges.length ? "" : fmt(edges[i]) + "%";
            b.addProperty("columnType", i + 1);
            b.addProperty("columnDescription", lo.isEmpty() ? "<" + hi : hi.isEmpty() ? ">" + lo : lo + "~" + hi);
            b.addProperty("key", b.get("columnDescription").getAsString());
            b.addProperty("direction", i < 4 ? -1 : 1);
            b.addProperty("combNum", counts[i]);
            b.addProperty("volume", combs.isEmpty() ? 0 : (double) counts[i] / combs.size());
            bars.add(b);
        }
        return Lists.objectWithList(wind, bars);
    }

    /** The bands of the vane's bars (percent): below -5, -5..-3, ... 3..5, above 5. */
    static final double[] EDGES = {-5, -3, -1, 0, 1, 3, 5};

    /** A portfolio's band (0-based) by its daily excess return (rateType 1) or daily return. */
    static int band(JsonObject c, long rateType) {
        double r = Lists.number(c, rateType == 1 ? "dayExcessYieldRate" : "mrsy");
        int band = 0;
        while (band < EDGES.length && r >= EDGES[band]) {
            band++;
        }
        return band;
    }

    /** The portfolios of one bar (columnType = band + 1) of an industry (industryCode 1 = 全市场), best first, as UpTopTwoGroupInfo. */
    private static JsonObject combsOfBand(StandInServer.Request req) {
        long rateType = req.getLong("rateType", 1);
        long column = req.getLong("columnType", 0);
        String field = rateType == 1 ? "dayExcessYieldRate" : "mrsy";
        List<JsonObject> combs = req.store.find("combs", (req.getLong("industryCode", 1) == 1 ? Lists.filters(req)
                : Lists.filters(req, "industryCode:hydm")).and(c -> column <= 0 || band(c, rateType) + 1 == column));
        combs.sort(Comparator.comparingDouble((JsonObject c) -> Lists.number(c, field)).reversed());
        String uid = userId(req);
        List<JsonObject> out = Lists.shape(combs, TabHandlers.COMB);
        for (JsonObject r : out) {
            r.add("rate", r.get(field));
            r.addProperty("rateDesc", rateType == 1 ? "日超额" : "日收益");
            r.addProperty("isMyGroup", uid != null && uid.equals(text(r.get("uid"))) ? 1 : 0);
        }
        return listAnswer(req, out);
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** The two portfolios with the best daily return. */
    private static JsonObject combTopTwo(StandInServer.Request req) {
        List<JsonObject> all = req.store.find("combs", null);
        all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "mrsy")).reversed());
        List<JsonObject> top = new ArrayList<JsonObject>();
        for (JsonObject c : all.subList(0, Math.min(2, all.size()))) {
            JsonObject v = TabHandlers.COMB.apply(c.deepCopy());
            v.add("rate", v.get("mrsy"));
            top.add(v);
        }
        return listAnswer(req, top);
    }

    /** A portfolio's risk factors of one type and cycle, with the type's description. */
    private static JsonObject riskDimension(StandInServer.Request req) {
        List<JsonObject> rows = req.store.find("riskDimensions", Lists.filters(req, "combId", "=type", "=cycle"));
        JsonObject answer = listAnswer(req, rows);
        JsonObject desc = req.store.findBy("riskDimensionTypes", "type", req.get("type"));
        answer.add("object", desc == null ? new JsonObject() : desc.deepCopy());
        return answer;
    }

    // ---- stock pages ----

    private static List<JsonObject> influenceRows(StandInServer.Request req) {
        List<JsonObject> rows = req.store.find("stockInfluences", Lists.filters(req, "innerCode", "identityType"));
        rows.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "influence")).reversed());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject v = rows.get(i).deepCopy();
            v.addProperty("rank", i + 1);
            out.add(v);
        }
        return out;
    }

    /** Authors by their influence on a stock, highest first, numbered. */
    private static JsonObject influenceRank(StandInServer.Request req) {
        return listAnswer(req, influenceRows(req));
    }

    /** The logged-in user's place in that ranking (0 / 0 when not in it). */
    private static JsonObject influenceUserRank(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject o = new JsonObject();
        o.addProperty("influence", 0);
        o.addProperty("rank", 0);
        for (JsonObject r : influenceRows(req)) {
            if (uid.equals(text(r.get("uid")))) {
                o.add("influence", r.get("influence"));
                o.add("rank", r.get("rank"));
            }
        }
        return objectAnswer(o);
    }

    /**
     * Portfolios holding a stock ("combPositions" joined with "combs"; positions and yield as fractions), best yield first; the
     * industry list keeps the portfolios of the request's industryCode (else the stock's).
     */
    private static JsonObject revenueList(StandInServer.Request req, boolean industry) {
        String innerCode = req.get("innerCode");
        String ind = req.get("industryCode");
        if (industry && Lists.isAll(Lists.value(req, "industryCode"))) {
            JsonObject stock = innerCode == null ? null : req.store.findBy("stocks", "innerCode", innerCode);
            ind = stock == null ? null : text(stock.get("industryCode"));
        }
        String uid = userId(req);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : req.store.find("combPositions", r -> innerCode == null || innerCode.equals(text(r.get("innerCode"))))) {
            JsonObject comb = req.store.byId("combs", text(p.get("combId")));
            if (comb == null || (industry && ind != null && !ind.equals(text(comb.get("hydm"))))) {
                continue;
            }
            JsonObject v = p.deepCopy();
            v.addProperty("startPosition", Lists.number(p, "startPosition") / 100);
            v.addProperty("endPosition", Lists.number(p, "endPosition") / 100);
            v.addProperty("position", Lists.number(p, "endPosition") / 100);
            v.addProperty("yieldRate", Lists.number(p, "yieldRate") / 100);
            v.addProperty("combName", Store.str(comb, "zhmc"));
            v.add("uid", comb.get("uid"));
            v.addProperty("authorName", Store.str(comb, "zzmc"));
            v.addProperty("companyAbbr", Store.str(comb, "jgmc"));
            v.addProperty("myCombFlag", uid != null && uid.equals(text(comb.get("uid"))) ? 1 : 0);
            // IncomeRankInfo.authFlag is a boolean: the holding is open to the caller
            v.addProperty("authFlag", Store.num(p, "authFlag", 0) == 1 || uid != null && uid.equals(text(comb.get("uid"))));
            out.add(v);
        }
        out.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "yieldRate")).reversed());
        return listAnswer(req, out);
    }

    /** A stock's heat by day (list) and a summary (object): holding portfolios and the latest heat. */
    private static JsonObject stockHotData(StandInServer.Request req) {
        String innerCode = req.get("innerCode");
        List<JsonObject> days = req.store.find("stockHotData", r -> innerCode != null && innerCode.equals(text(r.get("innerCode"))));
        days.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "marketDate"))));
        JsonArray list = new JsonArray();
        for (JsonObject d : days) {
            list.add(d.deepCopy());
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("innerCode", innerCode);
        summary.addProperty("combNum", req.store.find("combPositions", r -> innerCode != null && innerCode.equals(text(r.get("innerCode")))).size());
        summary.add("heat", days.isEmpty() ? null : days.get(days.size() - 1).get("heat"));
        return Lists.objectWithList(summary, list);
    }

    /**
     * A portfolio owner's switch on a holding (or on the portfolio when no innerCode):
     * updateType 1 authFlag, 2 isShow, 3 isPublic; rank and labelId are kept when sent.
     */
    private static JsonObject updateLabels(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        // a holding by combId and innerCode, or by managerId (the label page's row: the holding's id)
        String managerId = req.get("managerId");
        JsonObject byManager = req.get("combId") != null || managerId == null ? null : req.store.byId("combPositions", managerId);
        String combId = byManager != null ? text(byManager.get("combId")) : req.get("combId");
        JsonObject comb = combId == null ? null : req.store.byId("combs", combId);
        if (comb == null) {
            return fail("组合不存在");
        }
        if (!uid.equals(text(comb.get("uid")))) {
            return fail("只能修改自己的组合");
        }
        String innerCode = req.get("innerCode");
        JsonObject target = byManager != null ? byManager : innerCode == null || Lists.isAll(Lists.value(req, "innerCode")) ? comb
                : req.store.first("combPositions", r -> combId.equals(text(r.get("combId"))) && innerCode.equals(text(r.get("innerCode"))));
        if (target == null) {
            return fail("持仓不存在");
        }
        long type = req.getLong("updateType", 0);
        // 0 shows the labels, 1 opens the position to others, 2 orders the holdings, 3 picks the label
        String field = type == 0 ? "isShow" : type == 1 ? "isPublic" : null;
        if (field != null && req.get("flag") != null) {
            target.addProperty(field, req.getLong("flag", 0));
        }
        for (String k : new String[]{"rank", "labelId"}) {
            JsonElement v = Lists.value(req, k);
            if (v != null) {
                target.add(k, v.deepCopy());
            }
        }
        return objectAnswer(target.deepCopy());
    }

    /** data[] = {id, categoryName, sortNo, flag}: flag 3 deletes a pool and its stocks, no id adds one, else it is renamed / re-sorted. */
    private static JsonObject editSelfCategory(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonElement data = Lists.value(req, "data");
        if (data == null || !data.isJsonArray()) {
            return fail("缺少参数 data");
        }
        for (JsonElement e : data.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject item = e.getAsJsonObject();
            String id = item.has("id") && !Lists.isAll(item.get("id")) ? text(item.get("id")) : null;
            if (Store.num(item, "flag", 1) == 3) {
                if (id != null) {
                    req.store.remove("selfCategories", r -> uid.equals(text(r.get("userId"))) && id.equals(text(r.get("id"))));
                    req.store.remove("selfStocks", r -> uid.equals(text(r.get("userId"))) && id.equals(text(r.get("categoryId"))));
                }
                continue;
            }
            List<JsonObject> old = id == null ? new ArrayList<JsonObject>() : mine(req, "selfCategories", r -> id.equals(text(r.get("id"))));
            if (old.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", uid);
                c.addProperty("categoryName", item.has("categoryName") ? Store.str(item, "categoryName") : "新建股票池");
                c.addProperty("sortNo", item.has("sortNo") ? (long) Lists.number(item, "sortNo") : mine(req, "selfCategories", null).size());
                c.addProperty("dataType", 0);
                req.store.insert("selfCategories", c);
            } else {
                if (item.has("categoryName") && !item.get("categoryName").isJsonNull()) {
                    old.get(0).addProperty("categoryName", Store.str(item, "categoryName"));
                }
                if (item.has("sortNo")) {
                    old.get(0).addProperty("sortNo", (long) Lists.number(item, "sortNo"));
                }
            }
        }
        return ok();
    }

    // ---- home cells ----

    /** Concept sectors of a period (type 1 day, 2 week, 3 month), best first, with "hotConceptInfo". */
    private static JsonObject hotConcepts(StandInServer.Request req) {
        List<JsonObject> rows = req.store.find("hotConcepts", Lists.filters(req, "type"));
        rows.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "zdf")).reversed());
        JsonObject answer = listAnswer(req, rows);
        answer.add("object", req.store.object("hotConceptInfo").deepCopy());
        return answer;
    }

    /** Brokers' monthly gold stocks, with the cell's title record "brokerGoldInfo" under extra. */
    private static JsonObject brokerGoldStocks(StandInServer.Request req) {
        List<JsonObject> rows = req.store.find("brokerGoldStocks", null);
        rows.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "recommendNum")).reversed());
        JsonObject answer = listAnswer(req, rows);
        answer.add("extra", req.store.object("brokerGoldInfo").deepCopy());
        return answer;
    }

    // ---- team contest ----

    /**
     * Contest entries ("teamCompetitionEntries": combId, teamId, type, industryCode, interval,
     * sinceThisMonthExcessRate in percent, answered as a fraction, isReach ...) by excess return, ranked, with portfolio names from
     * "combs"; head / object = the summary: entry and person counts, the user's rank and the
     * stored prize pool ("teamCompetitionInfo").
     */
    private static JsonObject teamYieldList(StandInServer.Request req) {
        List<JsonObject> rows = req.store.find("teamCompetitionEntries", Lists.filters(req, "=type", "industryCode", "interval"));
        rows.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "sinceThisMonthExcessRate")).reversed());
        String uid = userId(req);
        List<JsonObject> out = new ArrayList<JsonObject>();
        java.util.Set<String> people = new java.util.HashSet<String>();
        JsonObject head = req.store.object("teamCompetitionInfo").deepCopy();
        head.addProperty("myRank", 0);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject v = rows.get(i).deepCopy();
            v.addProperty("sinceThisMonthExcessRate", Lists.number(v, "sinceThisMonthExcessRate") / 100);
            JsonObject comb = req.store.byId("combs", text(v.get("combId")));
            if (comb != null) {
                v.addProperty("combName", Store.str(comb, "zhmc"));
                v.add("combAuthorUid", comb.get("uid"));
                v.addProperty("combAuthorName", Store.str(comb, "zzmc"));
                v.addProperty("combAuthorCompanyAbbr", Store.str(comb, "jgmc"));
                people.add(text(comb.get("uid")));
                if (uid != null && uid.equals(text(comb.get("uid")))) {
                    v.addProperty("userDataFlag", 1);
                    head.addProperty("myRank", i + 1);
                    head.add("sinceThisMonthExcessRate", v.get("sinceThisMonthExcessRate"));
                    head.add("isReach", v.get("isReach"));
                }
            }
            v.addProperty("rank", i + 1);
            out.add(v);
        }
        head.addProperty("combNum", rows.size());
        head.addProperty("personNum", people.size());
        if (req.get("interval") != null) {
            head.addProperty("interval", req.get("interval"));
        }
        JsonObject answer = listAnswer(req, out);
        answer.add("object", head);
        answer.add("head", head.deepCopy());
        return answer;
    }

    // ---- AI summaries ----

    /**
     * Asks for the summary of a report (sourceType 2): the stand-in writes it at once from the
     * report's own abstract and text (jobStatus 2 = done); a second ask returns the same record.
     * Routed by AiHandlers (meixAI/addAiSummary with a dataId), which also answers the detail.
     */
    static JsonObject addAiSummary(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String dataId = req.get("dataId");
        String sourceType = req.get("sourceType");
        if (dataId == null) {
            return fail("缺少参数 dataId");
        }
        JsonObject old = AiHandlers.reportSummary(req.store, dataId, sourceType);
        if (old != null) {
            return objectAnswer(old.deepCopy());
        }
        JsonObject report = req.store.byId("reports", dataId);
        if (report == null) {
            return fail("原文不存在");
        }
        if (Store.flag(report, "restricted", false) && mine(req, "reportPermissionApplies",
                r -> dataId.equals(text(r.get("reportId"))) && Store.num(r, "status", 0) == 1).isEmpty()) {
            return fail("暂无该研报的阅读权限");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("dataId", dataId);
        rec.addProperty("sourceType", sourceType == null ? "2" : sourceType);
        rec.addProperty("fileName", Store.str(report, "message"));
        rec.addProperty("fileUrl", Store.str(report, "pdfUrl"));
        rec.addProperty("fileType", 3);
        rec.addProperty("jobStatus", 2);
        rec.add("aiOriginalText", AiHandlers.passages(String.valueOf(Store.str(report, "content"))));
        rec.addProperty("aiSummary", AiHandlers.summaryOf(rec));
        req.store.insert("aiSummaries", rec);
        return objectAnswer(rec.deepCopy());
    }
}
