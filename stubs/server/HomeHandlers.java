// Stand-in of the app's API server: paths of the home variants and the global search.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
import static server.Lists.text;

/**
 * Store parts used here: "combs" (as TabHandlers), "activities", "activitySubscribes",
 * "contacts" (contactId, contactName, orgCode, orgName, orgTypeName, userId = whose contact),
 * "homeBlocks" (HomePageInfo: id, title, type, definedType, sortNo, moduleType, cells [...]),
 * "goldStockAdverts" (HorizontalListInfo: id, title, resourceUrl, functionUrl, sortNo),
 * "hotTopics" (id, title, resourceUrl, functionUrl, sortNo).
 */
public final class HomeHandlers {

    /** Portfolio fields under the names of HotGroupEntity. */
    static final java.util.function.Function<JsonObject, JsonObject> HOT_GROUP = alias("combName<-zhmc",
            "userName<-zzmc", "companyName<-jgmc", "industryName<-hyms", "excessRate<-ljsy", "userCode<-uid");
    /** Portfolio fields under the names of HomeOptimizeGroupModel. */
    static final java.util.function.Function<JsonObject, JsonObject> OPTIMIZE_GROUP = alias("combId<-id",
            "combName<-zhmc", "authorName<-zzmc", "authorId<-uid", "companyName<-jgmc", "accumulatedRate<-ljsy",
            "reason<-zhms", "recommendAt<-cjsj");

    private HomeHandlers() {
    }

    public static void register(StandInServer s) {
        // global search
        s.route("app/simcomb/index/search_list", HomeHandlers::searchCombs);
        s.route("messageView/getContactList", HomeHandlers::contacts);
        s.route("app/activity/getActivityList", HomeHandlers::searchActivities);
        s.route("score/getSelectTopStock", HomeHandlers::topStocks);
        // home cell of recommended portfolio groups: the public groups, most favoured first
        s.route("custgroup/group/getIndexRecGroupList", HomeHandlers::recommendedGroups);
        // home variants and category pages
        s.route("index/getFixedBlockList", HomeHandlers::fixedBlocks);
        s.route("index/getGoldStockAdvertList", sorted("goldStockAdverts"));
        s.route("index/getHotTopicList", sorted("hotTopics"));
        s.route("simulationComb/getHotCombEarningsTop", Lists.ranked("combs", "ljsy", HOT_GROUP, "industryCode:hydm"));
        s.route("simulationComb/getSimulationCombExcellentRecommend", HomeHandlers::excellentCombs);
        s.route("simulationComb/getSimulationCombOverview", HomeHandlers::industryOverview);
    }

    /**
     * Portfolios whose name, author, organisation or industry holds the search text, best total return first,
     * with their follow and read counts (gzsm, ydsm) and last trade (tcgxsj; untraded: their creation).
     */
    private static JsonObject searchCombs(StandInServer.Request req) {
        List<JsonObject> all = req.store.find("combs", Lists.filters(req, "industryCode:hydm"));
        all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "ljsy")).reversed());
        return listAnswer(req, withCounts(req, Lists.shape(all, TabHandlers.SEARCH_ROW)));
    }

    /** Portfolio rows with their follow count (gzsm) and last trade (tcgxsj; untraded: their creation). */
    static List<JsonObject> withCounts(StandInServer.Request req, List<JsonObject> out) {
        for (JsonObject r : out) {
            String id = Store.str(r, "id");
            r.addProperty("gzsm", req.store.find("combFollows", f -> id.equals(text(f.get("combId")))).size());
            String last = String.valueOf(Store.str(r, "cjsj"));
            for (JsonObject o : req.store.find("combOrders", c -> id.equals(text(c.get("combId"))))) {
                last = String.valueOf(Store.str(o, "orderTime")).compareTo(last) > 0 ? Store.str(o, "orderTime") : last;
            }
            r.addProperty("tcgxsj", last);
        }
        return out;
    }

    /**
     * The stocks that portfolios bought (orderFlag 1, buyTop10) and sold (-1, sellTop10) most often
     * in the last seven days ("combOrders" by orderTime), of one industry of "stocks" (industryCode
     * 0 = the whole market): count, avgPosition (the mean position after the orders) and the quote.
     */
    private static JsonObject topStocks(StandInServer.Request req) {
        String industry = req.get("industryCode");
        boolean all = industry == null || industry.equals("0");
        JsonObject named = all ? null : req.store.findBy("industries", "industryCode", industry);
        String since = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                new java.util.Date(System.currentTimeMillis() - 7 * 86400000L));
        JsonObject top = new JsonObject();
        top.addProperty("industryName", named == null ? "全市场" : Store.str(named, "industryName"));
        for (long flag : new long[]{1, -1}) {
            Map<String, JsonObject> byStock = new LinkedHashMap<String, JsonObject>();
            for (JsonObject o : req.store.find("combOrders", r -> Store.num(r, "orderFlag", 1) == flag
                    && String.valueOf(Store.str(r, "orderTime")).compareTo(since) >= 0)) {
                JsonObject stock = req.store.findBy("stocks", "innerCode", text(o.get("innerCode")));
                if (stock == null || !all && !industry.equals(text(stock.get("industryCode")))) {
                    continue;
                }
                JsonObject row = byStock.computeIfAbsent(text(o.get("innerCode")), k -> {
                    JsonObject v = new JsonObject();
                    for (String f : new String[]{"innerCode", "secuCode", "secuAbbr", "suffix"}) {
                        v.add(f, stock.get(f) == null ? null : stock.get(f).deepCopy());
                    }
                    v.addProperty("dayYieldRate", Lists.number(stock, "zdf"));
                    return v;
                });
                long n = Store.num(row, "count", 0) + 1;
                row.addProperty("avgPosition", (Lists.number(row, "avgPosition") * (n - 1) + Lists.number(o, "endPosition")) / n);
                row.addProperty("count", n);
            }
            List<JsonObject> rows = new ArrayList<JsonObject>(byStock.values());
            rows.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "count")).reversed());
            JsonArray ten = new JsonArray();
            rows.stream().limit(10).forEach(ten::add);
            top.add(flag == 1 ? "buyTop10" : "sellTop10", ten);
        }
        return Lists.objectAnswer(top);
    }

    /** The user's contacts matching the search text (name or organisation); orgCode 0 = all. */
    private static JsonObject contacts(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        return listAnswer(req, mine(req, "contacts", Lists.filters(req, "orgCode")));
    }

    /** Meetings matching the search text (title, author, organisation, labels), newest first. */
    private static JsonObject searchActivities(StandInServer.Request req) {
        List<JsonObject> all = req.store.find("activities", Lists.filters(req, "industryCode", "companyCode:orgCode"));
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "startTime"))).reversed());
        Set<String> subscribed = new HashSet<String>();
        for (JsonObject sub : mine(req, "activitySubscribes", null)) {
            subscribed.add(text(sub.get("activityId")));
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : all) {
            JsonObject v = a.deepCopy();
            v.addProperty("subscribeType", subscribed.contains(Store.str(a, "id")) ? 1 : 0);
            out.add(v);
        }
        return listAnswer(req, out);
    }

    private static JsonObject recommendedGroups(StandInServer.Request req) {
        List<JsonObject> all = req.store.find("custGroups", g -> Store.flag(g, "pubFlag", false));
        all.sort(Comparator.comparingDouble((JsonObject g) -> Lists.number(g, "favCount")).reversed());
        return listAnswer(req, PortfolioHandlers.groupViews(req, all));
    }

    /** The home blocks of the module (moduleType 0 = the main home), in sortNo order. */
    private static JsonObject fixedBlocks(StandInServer.Request req) {
        long module = req.getLong("moduleType", 0);
        List<JsonObject> all = req.store.find("homeBlocks", r -> Store.num(r, "moduleType", 0) == module);
        all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "sortNo")));
        return listAnswer(req, all);
    }

    /** A collection in its sortNo order. */
    private static StandInServer.Handler sorted(String collection) {
        return req -> {
            List<JsonObject> all = req.store.find(collection, Lists.filters(req, "typeCode"));
            all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "sortNo")));
            return listAnswer(req, all);
        };
    }

    /** Portfolios marked excellent (isExcellentComb 1), best total return first. */
    private static JsonObject excellentCombs(StandInServer.Request req) {
        List<JsonObject> all = req.store.find("combs", r -> Store.flag(r, "isExcellentComb", false));
        all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "ljsy")).reversed());
        return listAnswer(req, Lists.shape(all, OPTIMIZE_GROUP));
    }

    /**
     * Per industry of the portfolios: how many, their average total, daily, this year's, excess and month's return,
     * average position (their holdings' endPosition), reads and follows.
     */
    private static JsonObject industryOverview(StandInServer.Request req) {
        Map<String, List<JsonObject>> byIndustry = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonObject c : req.store.find("combs", null)) {
            String code = Store.str(c, "hydm");
            if (code != null) {
                byIndustry.computeIfAbsent(code, k -> new ArrayList<JsonObject>()).add(c);
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Map.Entry<String, List<JsonObject>> e : byIndustry.entrySet()) {
            List<JsonObject> combs = e.getValue();
            double total = 0;
            double day = 0;
            double year = 0;
            double excess = 0;
            double month = 0;
            double position = 0;
            long reads = 0;
            long follows = 0;
            for (JsonObject c : combs) {
                total += Lists.number(c, "ljsy");
                day += Lists.number(c, "mrsy");
                year += Lists.number(c, "zdysy");
                excess += Lists.number(c, "cesy");
                month += Lists.number(c, "mysy");
                for (com.google.gson.JsonElement h : PortfolioHandlers.holdingsOf(req, Store.str(c, "id"))) {
                    position += Lists.number(h.getAsJsonObject(), "endPosition");
                }
                reads += Store.num(c, "readNum", 0);
                follows += Store.num(c, "followNum", 0);
            }
            JsonObject o = new JsonObject();
            o.addProperty("industryCode", (long) Double.parseDouble(e.getKey()));
            o.addProperty("industryName", Store.str(combs.get(0), "hyms"));
            o.addProperty("combCount", combs.size());
            o.addProperty("avAccumulatedYieldRate", total / combs.size());
            o.addProperty("avDayYieldRate", day / combs.size());
            o.addProperty("industryDayYieldRate", day / combs.size());
            o.addProperty("avSinceThisYearYieldRate", year / combs.size());
            o.addProperty("avSinceThisYearExcessRate", excess / combs.size());
            o.addProperty("avMonthYieldRate", month / combs.size());
            o.addProperty("avPositionRate", position / combs.size());
            o.addProperty("avTurnoverRate", 0); // the store keeps no turnover; a number, as the parser reads it (a "--" stopped the parse before the counts)
            o.addProperty("combReadNum", reads);
            o.addProperty("combFollowNum", follows);
            out.add(o);
        }
        out.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "avAccumulatedYieldRate")).reversed());
        return listAnswer(req, out);
    }
}
