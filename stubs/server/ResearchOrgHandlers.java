// Stand-in of the app's API server: research value and pushed-stock notes, research providers, their paid services and the user's service orders.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static server.Lists.list;
import static server.Lists.listAnswer;
import static server.Lists.mine;
import static server.Lists.objectAnswer;
import static server.Lists.userId;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Store parts used here: "researchValues" (authorId, year, authorName, companyAbbr,
 * researchValue, secuValue, excessValue, retracementValue, combId, combName, industryStrs,
 * yearList, researchRankList ...: a user's research value of a year), "pushStocks" (id, userId,
 * year, state 0 finished / 1 ongoing, combId, combName, innerCode, secuCode, secuAbbr, suffix,
 * secuValue, yieldRate, startTime, endTime ("--" while ongoing), durationStr: the stocks a user
 * pushed), "researchTrends" (authorId, year, rankType 0 全市场 / 1 机构类型 / 2 行业 with innerCode =
 * the industry's labelId, date, researchValue, researchRankNum, researchRankDesc: the points of an
 * author's research value and rank over a year), "combOrders" (TradeContestHandlers' portfolio
 * orders, read here as a pushed stock's reasons),
 * "providers" (companyCode, companyName, headImageUrl, packageName,
 * price, searchType, introduction ...) and "serviceOrders" (id = orderId, userId, companyCode,
 * companyName, headImageUrl, packageName, status, createTime, endTime). Order status, as the app
 * shows it: 0 booked (待签约), 1 signed, waiting for payment (待付款), 2 paid, in effect until endTime
 * (服务已生效), 3 cancelled. Payment is not taken here: a new order stays booked (unpaid).
 * A user's research fields are the user's "industryStrs" (labelNames of the "systemLabels" of
 * requireType 1, the industries).
 */
public final class ResearchOrgHandlers {

    private ResearchOrgHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("app/research/getUserResearchInfo", ResearchOrgHandlers::researchInfo);
        s.route("app/research/getUserAllResearchInfo", ResearchOrgHandlers::researchInfo);
        s.route("app/research/getUserAllResearchList", ResearchOrgHandlers::pushStockList);
        s.route("app/research/getRankingTrend", ResearchOrgHandlers::rankingTrend);
        s.route("simulationComb/getSimulationCombReasonDetailList", ResearchOrgHandlers::reasonDetailList);
        s.route("distribution/getProviderList", list("providers", null, "searchType"));
        s.route("distribution/getServiceInfo", ResearchOrgHandlers::serviceInfo);
        s.route("distribution/addOrder", ResearchOrgHandlers::addOrder);
        s.route("distribution/getOrderList", ResearchOrgHandlers::orderList);
        s.route("distribution/getOrderInfo", ResearchOrgHandlers::orderInfo);
        s.route("distribution/deleteByOrderId", ResearchOrgHandlers::cancelOrder);
    }

    /** The author (authorId, else the logged-in user) of the request. */
    private static String author(StandInServer.Request req) {
        long a = req.getLong("authorId", 0);
        return a > 0 ? String.valueOf(a) : userId(req);
    }

    /**
     * The author's research value of the year (the latest year when none is sent), with the
     * author's three best pushed stocks of that year under list.
     */
    private static JsonObject researchInfo(StandInServer.Request req) {
        String author = author(req);
        if (author == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject value = researchValue(req.store, author, req.get("year"));
        if (value == null) {
            return fail("暂无研究价值数据");
        }
        JsonObject info = value.deepCopy();
        String y = Store.str(info, "year");
        List<JsonObject> stocks = req.store.find("pushStocks",
                r -> author.equals(Store.str(r, "userId")) && String.valueOf(y).equals(Store.str(r, "year")));
        stocks.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "secuValue")).reversed());
        com.google.gson.JsonArray best = new com.google.gson.JsonArray();
        for (int i = 0; i < stocks.size() && i < 3; i++) {
            best.add(stocks.get(i).deepCopy());
        }
        info.addProperty("secuNum", stocks.size()); // the pushes of the year, as the notes page counts them
        JsonObject o = ok(info);
        o.add("list", best);
        return o;
    }

    /** The author's research value record of the year, or of the latest year when none is given; null when none. */
    static JsonObject researchValue(Store store, String author, String year) {
        List<JsonObject> values = store.find("researchValues", r -> author.equals(Store.str(r, "authorId"))
                && (year == null || year.isEmpty() || year.equals(Store.str(r, "year"))));
        values.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "year"))).reversed());
        return values.isEmpty() ? null : values.get(0);
    }

    /** The author's research value points of the year and rank type (industry: of innerCode), by date. */
    private static JsonObject rankingTrend(StandInServer.Request req) {
        String author = author(req);
        if (author == null) {
            return UserHandlers.tokenInvalid();
        }
        String year = req.get("year");
        long rankType = req.getLong("rankType", 0);
        String innerCode = req.get("innerCode");
        List<JsonObject> points = req.store.find("researchTrends", r -> author.equals(Store.str(r, "authorId"))
                && (year == null || year.equals(Store.str(r, "year"))) && Store.num(r, "rankType", 0) == rankType
                && (rankType != 2 || String.valueOf(innerCode).equals(Store.str(r, "innerCode"))));
        points.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "date"))));
        JsonArray out = new JsonArray();
        for (JsonObject p : points) {
            out.add(p.deepCopy());
        }
        return ok(out);
    }

    /**
     * A portfolio's orders (combOrders) of one stock from startDate to endDate (none: till now),
     * newest first, paged, as the reasons of a pushed stock: type 1 a trade (describe 买 / 卖,
     * orderDesc 买入 / 卖出, fromRate and toRate the stock's share before and after, fractions),
     * type 0 a reason given without a trade; reason the order's orderDesc, title and dataId its
     * report's; page.hasNextPage 1 while more follow.
     */
    private static JsonObject reasonDetailList(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String combId = String.valueOf(req.get("combId"));
        String code = String.valueOf(req.get("innerCode"));
        String start = req.get("startDate") == null ? "" : req.get("startDate");
        String end = req.get("endDate") == null || req.get("endDate").isEmpty() ? "9999" : req.get("endDate");
        List<JsonObject> orders = req.store.find("combOrders", r -> combId.equals(Store.str(r, "combId"))
                && code.equals(Store.str(r, "innerCode")) && String.valueOf(Store.str(r, "orderTime")).compareTo(start) >= 0
                && String.valueOf(Store.str(r, "orderTime")).compareTo(end + " 24") < 0);
        orders.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "orderTime"))).reversed());
        List<JsonObject> reasons = new java.util.ArrayList<JsonObject>();
        for (JsonObject o : orders) {
            long flag = Store.num(o, "orderFlag", 0);
            JsonObject r = new JsonObject();
            r.addProperty("type", flag == 0 ? 0 : 1);
            r.addProperty("createTime", Store.str(o, "orderTime"));
            r.addProperty("describe", flag < 0 ? "卖" : "买");
            r.addProperty("orderDesc", flag < 0 ? "卖出" : "买入");
            r.addProperty("fromRate", Lists.number(o, "startPosition") / 100);
            r.addProperty("toRate", Lists.number(o, "endPosition") / 100);
            r.addProperty("reason", Store.str(o, "orderDesc"));
            JsonObject report = Store.num(o, "reportId", 0) > 0 ? req.store.byId("reports", Store.str(o, "reportId")) : null;
            if (report != null) {
                r.addProperty("dataId", Store.num(report, "id", 0));
                r.addProperty("title", Store.str(report, "message"));
                r.addProperty("orgName", Store.str(report, "orgName"));
            }
            reasons.add(r);
        }
        JsonObject answer = ok(Store.page(reasons, req.currentPage(), req.showNum()));
        JsonObject page = new JsonObject();
        page.addProperty("hasNextPage", req.showNum() > 0 && (req.currentPage() + 1) * req.showNum() < reasons.size() ? 1 : 0);
        answer.add("page", page);
        if (req.get("startDate") == null) { // 持仓历程 (SelfStockIncomeFrag, no period) reads the rows as list and the paging as data
            answer.add("list", answer.remove("data"));
            answer.add("data", page);
        }
        return answer;
    }

    /** The logged-in user's pushed stocks of a year and state, sorted by sortField (sortRule -1 descending). */
    private static JsonObject pushStockList(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String year = req.get("year");
        String state = req.get("state");
        List<JsonObject> stocks = mine(req, "pushStocks",
                r -> (year == null || year.isEmpty() || year.equals(Store.str(r, "year")))
                        && (state == null || state.equals(Store.str(r, "state"))));
        String field = "yieldRate".equals(req.get("sortField")) ? "yieldRate" : "startTime";
        Comparator<JsonObject> by = "yieldRate".equals(field)
                ? Comparator.comparingDouble((JsonObject r) -> Lists.number(r, field))
                : Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, field)));
        stocks.sort(req.getLong("sortRule", -1) < 0 ? by.reversed() : by);
        return listAnswer(req, stocks);
    }

    /**
     * The paid membership of a provider (id = companyCode): the provider under list, and under
     * object the user (userName, headImageUrl) with the user's latest order status of it (-1 none),
     * isMember 2 and its endTime while an order is in effect, and the provider's trialMark.
     */
    private static JsonObject serviceInfo(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject p = req.store.findBy("providers", "companyCode", req.get("id"));
        if (p == null) {
            return fail("服务不存在");
        }
        JsonObject out = p.deepCopy();
        JsonObject order = latestOrder(req, Store.str(p, "companyCode"));
        long status = order == null ? -1 : Store.num(order, "status", -1);
        out.addProperty("status", status);
        String nick = Store.str(user, "nickName");
        out.addProperty("userName", nick == null || nick.isEmpty() ? Store.str(user, "userName") : nick);
        out.addProperty("headImageUrl", Store.str(user, "headImageUrl"));
        out.addProperty("isMember", status == 2 ? 2 : 0);
        out.addProperty("endTime", status == 2 ? Store.str(order, "endTime") : "");
        out.addProperty("trialMark", Store.num(p, "trialMark", 0));
        JsonArray list = new JsonArray();
        list.add(p.deepCopy());
        return Lists.objectWithList(out, list);
    }

    private static JsonObject latestOrder(StandInServer.Request req, String companyCode) {
        List<JsonObject> orders = mine(req, "serviceOrders",
                r -> companyCode.equals(Store.str(r, "companyCode")) && Store.num(r, "status", 0) != 3);
        orders.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "orderId", 0)).reversed());
        return orders.isEmpty() ? null : orders.get(0);
    }

    /** Books the provider's service for the user (status 0: booked, not paid); a booking already open is answered again. */
    private static JsonObject addOrder(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject p = req.store.findBy("providers", "companyCode", req.get("id"));
        if (p == null) {
            return fail("服务不存在");
        }
        JsonObject booked = latestOrder(req, Store.str(p, "companyCode"));
        if (booked != null) { // the page shows the answer's message in its booking dialog
            JsonObject o = objectAnswer(booked.deepCopy());
            o.addProperty("message", "您已预约该服务，机构将与您联系签约");
            return o;
        }
        JsonObject o = new JsonObject();
        long id = req.store.nextId("serviceOrders");
        o.addProperty("id", id);
        o.addProperty("orderId", id);
        o.addProperty("userId", Long.parseLong(uid));
        o.add("companyCode", p.get("companyCode"));
        o.add("companyName", p.get("companyName"));
        o.add("headImageUrl", p.get("headImageUrl"));
        o.add("packageName", p.get("packageName"));
        o.addProperty("source", req.get("source"));
        o.addProperty("status", 0);
        o.addProperty("createTime", Lists.now());
        JsonObject answer = objectAnswer(req.store.insert("serviceOrders", o).deepCopy());
        answer.addProperty("message", "预约成功，机构将尽快与您联系签约");
        return answer;
    }

    /** The user's orders, newest first, paged. */
    private static JsonObject orderList(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> orders = mine(req, "serviceOrders", null);
        orders.sort(Comparator.comparingLong((JsonObject r) -> Store.num(r, "orderId", 0)).reversed());
        return listAnswer(req, orders);
    }

    private static JsonObject orderInfo(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("orderId");
        List<JsonObject> found = mine(req, "serviceOrders", r -> id != null && id.equals(Store.str(r, "orderId")));
        return found.isEmpty() ? fail("订单不存在") : objectAnswer(found.get(0).deepCopy());
    }

    /** Cancels a booked (flag 0) or paid (flag 1) order: status 3. */
    private static JsonObject cancelOrder(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("orderId");
        List<JsonObject> found = mine(req, "serviceOrders", r -> id != null && id.equals(Store.str(r, "orderId")));
        if (found.isEmpty()) {
            return fail("订单不存在");
        }
        JsonObject o = found.get(0);
        long status = Store.num(o, "status", 0);
        if (status != 0 && status != 1) {
            return fail("订单不能取消");
        }
        JsonObject change = new JsonObject();
        change.addProperty("status", 3);
        req.store.update(o, change);
        return ok();
    }
}
