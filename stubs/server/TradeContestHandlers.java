// Stand-in of the app's API server: trading a simulation portfolio (holdings, single and batch orders, order reasons).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Lists.listAnswer;
import static server.Lists.objectAnswer;
import static server.Lists.text;
import static server.StandInServer.fail;

/**
 * Portfolio trades. A portfolio ("combs") is worth combCapital (1,000,000 when absent); a holding
 * ("combPositions": combId, innerCode, endPosition = % of the portfolio) is worth that share of it,
 * the rest is cash. An order (orderFlag 1 buys, -1 sells orderValue in money; qc 1 sells all)
 * moves the holding and is kept in "combOrders" (id, combId, innerCode, orderFlag, orderValue,
 * startPosition, endPosition, orderDesc, reportId, orderTime). "autoReduceOrders" (id, combId,
 * innerCode, startPosition, endPosition as fractions, orderDate, status 0 waiting / 1 kept) are
 * reductions the system made; the owner keeps them or takes them back. The contest paths are PortfolioHandlers'.
 */
public final class TradeContestHandlers {

    /** The share of the portfolio one stock may reach unless the portfolio names its own (maxStockPosition). */
    static final double MAX_STOCK_POSITION = 0.2;

    private TradeContestHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("simulationComb/getSimulationCombComponent", TradeContestHandlers::components);
        s.route("comb/check/type/getCombPositionLimit", TradeContestHandlers::positionLimit);
        s.route("simulationComb/saveSimulationCombOrder", TradeContestHandlers::saveOrder);
        s.route("simulationComb/saveSimulationCombOrderList", TradeContestHandlers::saveOrderList);
        s.route("simulationComb/updateSimulationCombOrder", TradeContestHandlers::updateOrder);
        s.route("simulationComb/getSimulationCombOrderDetail", TradeContestHandlers::orderDetail);
        s.route("simulationComb/getSimulationCombComponentStockReason", TradeContestHandlers::stockReason);
        s.route("simulationComb/getSimulationCombOriginOrderList", TradeContestHandlers::orderList);
        s.route("simulationComb/getSimulationCombComponentByInnerCode", TradeContestHandlers::componentsOfStock);
        s.route("simulationComb/addSimulationCombStockReason", TradeContestHandlers::addStockReason);
        s.route("secuMain/getSimulationCombStock", TradeContestHandlers::tradedStocks);
        s.route("simulationComb/getAutoReduceStockList", TradeContestHandlers::autoReduceStocks);
        s.route("simulationComb/getAutoReduceDetailList", TradeContestHandlers::autoReduceDetails);
        s.route("simulationComb/confirmAutoReduceOrder", r -> settleAutoReduce(r, true));
        s.route("simulationComb/deleteAutoReduceOrder", r -> settleAutoReduce(r, false));
    }

    static double capital(JsonObject comb) {
        double c = Lists.number(comb, "combCapital");
        return c > 0 ? c : 1000000;
    }

    static List<JsonObject> holdings(StandInServer.Request req, String combId) {
        return req.store.find("combPositions", r -> combId.equals(text(r.get("combId"))) && Lists.number(r, "endPosition") > 0);
    }

    /** The holdings grouped by the stocks' industries (GroupPositionData with items), and the portfolio's money beside them. */
    private static JsonObject components(StandInServer.Request req) {
        JsonObject c = PortfolioHandlers.comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String id = Store.str(c, "id");
        double total = capital(c);
        double stockValue = 0;
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        for (JsonObject p : holdings(req, id)) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", Store.str(p, "innerCode"));
            double rate = Lists.number(p, "endPosition") / 100;
            double value = total * rate;
            stockValue += value;
            JsonObject item = new JsonObject();
            item.add("innerCode", p.get("innerCode").deepCopy());
            if (stock != null) {
                for (String k : new String[]{"secuCode", "secuAbbr", "suffix", "price", "zdf", "industryCode", "industryName"}) {
                    if (stock.has(k)) {
                        item.add(k, stock.get(k).deepCopy());
                    }
                }
                item.addProperty("cost", Lists.number(stock, "price"));
            }
            item.addProperty("positionRate", rate);
            item.addProperty("marketValue", value);
            item.addProperty("showMarketValue", value);
            item.addProperty("sellValue", value);
            item.addProperty("contributeRate", Lists.number(p, "yieldRate") / 100);
            JsonObject last = lastOrder(req, id, Store.str(p, "innerCode"));
            if (last != null) {
                item.addProperty("reason", Store.str(last, "orderDesc"));
            }
            String industry = stock == null ? "0" : String.valueOf(Store.num(stock, "industryCode", 0));
            JsonObject g = groups.get(industry);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("industryCode", Long.parseLong(industry));
                g.addProperty("industryName", stock == null ? "" : Store.str(stock, "industryName"));
                g.addProperty("positionRate", 0.0);
                g.add("items", new JsonArray());
                groups.put(industry, g);
            }
            g.addProperty("positionRate", Lists.number(g, "positionRate") + rate);
            g.getAsJsonArray("items").add(item);
        }
        double cash = total - stockValue;
        for (JsonObject g : groups.values()) {
            for (JsonElement e : g.getAsJsonArray("items")) {
                // what may still be bought of a stock: the cash, at most up to the one-stock limit
                JsonObject item = e.getAsJsonObject();
                double room = total * maxStockPosition(c) - Lists.number(item, "marketValue");
                item.addProperty("buyValue", Math.max(0, Math.min(cash, room)));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalMarketValue", total);
        data.addProperty("stockMarketValue", stockValue);
        data.addProperty("cashMarketValue", cash);
        data.addProperty("ableCombCapital", cash);
        data.addProperty("freezeCombCapital", 0);
        data.addProperty("positionRate", stockValue / total);
        data.addProperty("maxPosition", 1);
        data.addProperty("shortSelling", Store.num(c, "shortSelling", 0));
        data.addProperty("autoReduceOrderNum", waitingReductions(req, id, null).size());
        JsonObject answer = listAnswer(req, new ArrayList<JsonObject>(groups.values()));
        answer.add("data", data);
        return answer;
    }

    /** The holdings answer of one stock (the groups that hold it), with the portfolio's money under detail too. */
    private static JsonObject componentsOfStock(StandInServer.Request req) {
        JsonObject answer = components(req);
        String code = req.get("innerCode");
        if (!answer.has("list") || code == null) {
            return answer;
        }
        JsonArray groups = new JsonArray();
        for (JsonElement g : answer.getAsJsonArray("list")) {
            JsonArray items = new JsonArray();
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                if (code.equals(text(i.getAsJsonObject().get("innerCode")))) {
                    items.add(i);
                }
            }
            if (items.size() > 0) {
                g.getAsJsonObject().add("items", items);
                groups.add(g);
            }
        }
        answer.add("list", groups);
        answer.addProperty("total", groups.size());
        answer.add("detail", answer.get("data").deepCopy());
        return answer;
    }

    static double maxStockPosition(JsonObject comb) {
        double max = Lists.number(comb, "maxStockPosition");
        return max > 0 ? max : MAX_STOCK_POSITION;
    }

    private static JsonObject positionLimit(StandInServer.Request req) {
        JsonObject c = PortfolioHandlers.comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        JsonObject limit = new JsonObject();
        limit.addProperty("minStockPosition", 0);
        limit.addProperty("maxStockPosition", maxStockPosition(c));
        return objectAnswer(limit);
    }

    /** The user's own open portfolio named by combId, or why not. */
    private static Object ownOpenComb(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = PortfolioHandlers.comb(req);
        String uid = Lists.userId(req);
        if (c == null || !uid.equals(text(c.get("uid")))) {
            return fail("只能调整自己的组合");
        }
        if (Store.num(c, "zhzt", 1) == 0) {
            return fail("组合已关闭，不能调仓");
        }
        return c;
    }

    /**
     * One order on the portfolio: checks it, moves the holding, keeps the order. Returns the
     * order, or the failure answer (code != 1008).
     */
    static JsonObject trade(StandInServer.Request req, JsonObject c, JsonObject o) {
        String id = Store.str(c, "id");
        String code = Store.str(o, "innerCode");
        if (code == null || req.store.findBy("stocks", "innerCode", code) == null) {
            return fail("股票不存在");
        }
        String desc = Store.str(o, "orderDesc");
        if (desc == null || desc.trim().isEmpty()) {
            return fail("调仓思路不能为空");
        }
        long flag = Store.num(o, "orderFlag", 1);
        double total = capital(c);
        double value = Lists.number(o, "orderValue");
        JsonObject pos = req.store.first("combPositions", r -> id.equals(text(r.get("combId"))) && code.equals(text(r.get("innerCode"))));
        double before = pos == null ? 0 : Lists.number(pos, "endPosition");
        if (value <= 0 && !(flag == -1 && Store.num(o, "qc", 0) == 1)) {
            return fail("调仓金额需大于0");
        }
        double after;
        if (flag == -1) {
            if (before <= 0) {
                return fail("没有该股票的持仓");
            }
            after = Store.num(o, "qc", 0) == 1 ? 0 : before - value / total * 100;
            if (after < -0.005) {
                return fail("卖出金额超过持仓市值");
            }
            after = Math.max(0, after);
        } else {
            after = before + value / total * 100;
            double others = 0;
            for (JsonObject p : holdings(req, id)) {
                if (!code.equals(text(p.get("innerCode")))) {
                    others += Lists.number(p, "endPosition");
                }
            }
            if (others + after > 100.005) {
                return fail("可用资金不足");
            }
            if (after > maxStockPosition(c) * 100 + 0.005) {
                return fail("单只股票仓位不能超过" + Math.round(maxStockPosition(c) * 100) + "%");
            }
        }
        after = Math.round(after * 100) / 100.0;
        if (pos == null) {
            pos = new JsonObject();
            pos.add("combId", c.get("id").deepCopy());
            pos.add("innerCode", o.get("innerCode").deepCopy());
            pos.addProperty("yieldRate", 0);
            pos.addProperty("authFlag", 1);
            pos.addProperty("isShow", 1);
            pos.addProperty("isPublic", 1);
            pos.add("managerId", c.get("uid").deepCopy());
            req.store.insert("combPositions", pos);
        }
        pos.addProperty("startPosition", before);
        pos.addProperty("endPosition", after);
        pos.addProperty("orderTime", Lists.now());
        JsonObject order = new JsonObject();
        order.add("combId", c.get("id").deepCopy());
        order.add("innerCode", pos.get("innerCode").deepCopy());
        order.addProperty("orderFlag", flag);
        order.addProperty("orderValue", value);
        order.addProperty("startPosition", before);
        order.addProperty("endPosition", after);
        order.addProperty("orderDesc", desc.trim());
        order.addProperty("reportId", Store.num(o, "reportId", 0));
        if (o.has("audioUrl")) { // a spoken reason (activity/uploadLiveAudioNew), as addStockReason keeps it
            order.add("audioUrl", o.get("audioUrl").deepCopy());
            order.addProperty("audioMt", Store.num(o, "audioMt", 0));
        }
        order.addProperty("orderTime", Lists.now());
        req.store.insert("combOrders", order);
        c.addProperty("updateTime", Lists.now());
        return order;
    }

    private static JsonObject saveOrder(StandInServer.Request req) {
        Object c = ownOpenComb(req);
        if (!(c instanceof JsonObject) || ((JsonObject) c).has("code")) {
            return (JsonObject) c;
        }
        JsonObject order = trade(req, (JsonObject) c, req.params);
        if (order.has("code")) {
            return order;
        }
        JsonObject data = order.deepCopy();
        data.addProperty("score", 0);
        return objectAnswer(data);
    }

    /** The orders of the batch page (data: StockTunePositionInfo list), all or none. */
    private static JsonObject saveOrderList(StandInServer.Request req) {
        Object c = ownOpenComb(req);
        if (!(c instanceof JsonObject) || ((JsonObject) c).has("code")) {
            return (JsonObject) c;
        }
        JsonElement list = Lists.value(req, "data");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return fail("没有调仓的股票");
        }
        // sells first, so their cash pays for the buys; a failure puts every holding back
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonElement e : list.getAsJsonArray()) {
            orders.add(e.getAsJsonObject());
        }
        orders.sort((a, b) -> Long.compare(Store.num(a, "orderFlag", 1), Store.num(b, "orderFlag", 1)));
        String id = Store.str((JsonObject) c, "id");
        Map<JsonObject, JsonObject> saved = new LinkedHashMap<JsonObject, JsonObject>();
        for (JsonObject p : req.store.find("combPositions", r -> id.equals(text(r.get("combId"))))) {
            saved.put(p, p.deepCopy());
        }
        int ordersBefore = req.store.find("combOrders", null).size();
        for (JsonObject o : orders) {
            JsonObject order = trade(req, (JsonObject) c, o);
            if (order.has("code")) {
                for (Map.Entry<JsonObject, JsonObject> e : saved.entrySet()) {
                    for (String k : new ArrayList<String>(e.getKey().keySet())) {
                        e.getKey().remove(k);
                    }
                    for (String k : e.getValue().keySet()) {
                        e.getKey().add(k, e.getValue().get(k));
                    }
                }
                req.store.remove("combPositions", r -> id.equals(text(r.get("combId"))) && !saved.containsKey(r));
                List<JsonObject> all = req.store.find("combOrders", null);
                for (JsonObject extra : all.subList(ordersBefore, all.size())) {
                    req.store.remove("combOrders", r -> r == extra);
                }
                return order;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("score", 0);
        data.addProperty("orderNum", orders.size());
        return objectAnswer(data);
    }

    private static JsonObject ownOrder(StandInServer.Request req, String idKey) {
        String id = req.get(idKey);
        JsonObject order = id == null ? null : req.store.byId("combOrders", id);
        if (order == null) {
            return null;
        }
        JsonObject c = req.store.byId("combs", Store.str(order, "combId"));
        String uid = Lists.userId(req);
        return c != null && uid != null && uid.equals(text(c.get("uid"))) ? order : null;
    }

    /** A new reason for an order already made (the only thing an order lets change). */
    private static JsonObject updateOrder(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject order = ownOrder(req, "orderId");
        if (order == null) {
            return fail("调仓记录不存在");
        }
        String desc = req.get("orderDesc");
        if (desc == null || desc.trim().length() < 10) {
            return fail("调仓思路至少10个字");
        }
        order.addProperty("orderDesc", desc.trim());
        return objectAnswer(order.deepCopy());
    }

    /** An order with its stock (GroupPositionDetailData names), its positions as fractions. */
    static JsonObject orderView(StandInServer.Request req, JsonObject order) {
        JsonObject r = order.deepCopy();
        JsonObject stock = req.store.findBy("stocks", "innerCode", Store.str(order, "innerCode"));
        if (stock != null) {
            for (String k : new String[]{"secuCode", "secuAbbr", "suffix", "price", "industryCode", "industryName"}) {
                if (stock.has(k) && !r.has(k)) {
                    r.add(k, stock.get(k).deepCopy());
                }
            }
        }
        JsonObject c = req.store.byId("combs", Store.str(order, "combId"));
        double total = c == null ? 0 : capital(c);
        r.addProperty("orderId", Store.str(order, "id"));
        r.addProperty("startPosition", Lists.number(order, "startPosition") / 100);
        r.addProperty("endPosition", Lists.number(order, "endPosition") / 100);
        r.addProperty("totalMarketValue", total);
        r.addProperty("positionRate", Lists.number(order, "endPosition") / 100);
        r.addProperty("marketValue", total * Lists.number(order, "endPosition") / 100);
        r.addProperty("sellValue", Store.num(order, "orderFlag", 1) == -1 ? Lists.number(order, "orderValue") : 0);
        r.addProperty("buyValue", Store.num(order, "orderFlag", 1) == 1 ? Lists.number(order, "orderValue") : 0);
        r.addProperty("reason", Store.str(order, "orderDesc"));
        r.addProperty("orderVolumeDesc", Store.num(order, "orderFlag", 1) == -1 ? "卖出" : "买入"); // 调仓记录's tag beside the stock
        return r;
    }

    private static JsonObject orderDetail(StandInServer.Request req) {
        String id = req.get("id") != null ? req.get("id") : req.get("orderId");
        JsonObject order = id == null ? null : req.store.byId("combOrders", id);
        if (order == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "调仓记录不存在");
        }
        return objectAnswer(orderView(req, order));
    }

    /** A portfolio's orders of one stock, in stored order. */
    static List<JsonObject> stockOrders(StandInServer.Request req, String combId, String innerCode) {
        return req.store.find("combOrders", r -> combId.equals(text(r.get("combId"))) && innerCode.equals(text(r.get("innerCode"))));
    }

    static JsonObject lastOrder(StandInServer.Request req, String combId, String innerCode) {
        List<JsonObject> all = stockOrders(req, combId, innerCode);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The latest reason given for a stock of the portfolio (none yet: no data). */
    private static JsonObject stockReason(StandInServer.Request req) {
        String combId = req.get("combId");
        String code = req.get("innerCode");
        JsonObject last = combId == null || code == null ? null : lastOrder(req, combId, code);
        if (last == null) {
            return StandInServer.ok();
        }
        JsonObject r = orderView(req, last);
        JsonObject report = req.store.byId("reports", Store.str(last, "reportId"));
        if (report != null) {
            r.addProperty("reportTitle", Store.str(report, "message"));
        }
        return objectAnswer(r);
    }

    /** The orders of a portfolio, newest first (orderFilter 1: only the user's own portfolio's open ones — all are settled here). */
    private static JsonObject orderList(StandInServer.Request req) {
        String id = req.get("combId");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject o : req.store.find("combOrders", r -> id != null && id.equals(text(r.get("combId"))))) {
            all.add(orderView(req, o));
        }
        Collections.reverse(all);
        JsonObject answer = listAnswer(req, all);
        JsonObject info = new JsonObject();
        info.addProperty("dealDesc", "订单按下单至收盘的成交量加权平均价成交");
        answer.add("object", info);
        return answer;
    }

    /**
     * A reason (and research report) added later to the latest order of a stock of the user's own
     * portfolio; without an order yet it is kept as a note order (orderFlag 0) that moves nothing.
     */
    private static JsonObject addStockReason(StandInServer.Request req) {
        Object c = ownOpenComb(req);
        if (!(c instanceof JsonObject) || ((JsonObject) c).has("code")) {
            return (JsonObject) c;
        }
        String reason = req.get("reason");
        if (reason == null || reason.trim().isEmpty()) {
            return fail("理由不能为空");
        }
        String combId = Store.str((JsonObject) c, "id");
        String code = req.get("innerCode");
        if (code == null || req.store.findBy("stocks", "innerCode", code) == null) {
            return fail("股票不存在");
        }
        JsonObject order = lastOrder(req, combId, code);
        if (order == null) {
            order = new JsonObject();
            order.add("combId", ((JsonObject) c).get("id").deepCopy());
            order.add("innerCode", Lists.value(req, "innerCode").deepCopy());
            order.addProperty("orderFlag", 0);
            order.addProperty("orderValue", 0);
            order.addProperty("orderTime", Lists.now());
            req.store.insert("combOrders", order);
        }
        order.addProperty("orderDesc", reason.trim());
        if (req.getLong("reportId", 0) > 0) {
            order.addProperty("reportId", req.getLong("reportId", 0));
        }
        if (req.get("audioUrl") != null) {
            order.addProperty("audioUrl", req.get("audioUrl"));
            order.addProperty("audioMt", req.getLong("audioMt", 0));
        }
        return objectAnswer(order.deepCopy());
    }

    /** The stocks the portfolio holds or has traded (StockVo), matching condition (code, name). */
    private static JsonObject tradedStocks(StandInServer.Request req) {
        String combId = req.get("combId");
        String condition = req.get("condition");
        java.util.Set<String> codes = new java.util.LinkedHashSet<String>();
        for (String part : new String[]{"combPositions", "combOrders"}) {
            for (JsonObject r : req.store.find(part, x -> combId != null && combId.equals(text(x.get("combId"))))) {
                codes.add(Store.str(r, "innerCode"));
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String code : codes) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", code);
            if (stock == null) {
                continue;
            }
            String key = (Store.str(stock, "secuCode") + " " + Store.str(stock, "secuAbbr")).toLowerCase();
            if (condition == null || condition.trim().isEmpty() || key.contains(condition.trim().toLowerCase())) {
                JsonObject row = stock.deepCopy(); // with its trades in the portfolio: how many, and the latest's time
                List<JsonObject> trades = req.store.find("combOrders", o -> combId.equals(text(o.get("combId"))) && code.equals(text(o.get("innerCode"))) && Store.num(o, "orderFlag", 1) != 0);
                row.addProperty("opCount", trades.size());
                trades.stream().map(o -> Store.str(o, "orderTime")).max(String::compareTo).ifPresent(t -> row.addProperty("lastOpTime", t));
                out.add(row);
            }
        }
        return listAnswer(req, out);
    }

    // ---- auto-reduce ----

    static List<JsonObject> waitingReductions(StandInServer.Request req, String combId, String innerCode) {
        return req.store.find("autoReduceOrders", r -> combId.equals(text(r.get("combId"))) && Store.num(r, "status", 0) == 0
                && (innerCode == null || innerCode.equals(text(r.get("innerCode")))));
    }

    static JsonObject withStock(StandInServer.Request req, JsonObject r) {
        JsonObject out = r.deepCopy();
        JsonObject stock = req.store.findBy("stocks", "innerCode", Store.str(r, "innerCode"));
        if (stock != null) {
            for (String k : new String[]{"secuCode", "secuAbbr", "suffix"}) {
                if (stock.has(k)) {
                    out.add(k, stock.get(k).deepCopy());
                }
            }
        }
        return out;
    }

    /** The stocks of the portfolio with a reduction waiting (AutoReduceStockEntity), one row each. */
    private static JsonObject autoReduceStocks(StandInServer.Request req) {
        String id = req.get("combId");
        Map<String, JsonObject> rows = new LinkedHashMap<String, JsonObject>();
        for (JsonObject r : id == null ? new ArrayList<JsonObject>() : waitingReductions(req, id, null)) {
            rows.put(Store.str(r, "innerCode"), withStock(req, r));
        }
        return listAnswer(req, new ArrayList<JsonObject>(rows.values()));
    }

    /** The reductions of one stock (AutoReduceDetailEntity), data = the id of the one waiting. */
    private static JsonObject autoReduceDetails(StandInServer.Request req) {
        String id = req.get("combId");
        String code = req.get("innerCode");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : req.store.find("autoReduceOrders", r -> id != null && id.equals(text(r.get("combId")))
                && (code == null || code.equals(text(r.get("innerCode")))))) {
            rows.add(withStock(req, r));
        }
        JsonArray page = Store.page(rows, req.currentPage(), req.showNum());
        JsonObject answer = StandInServer.ok();
        List<JsonObject> waiting = id == null || code == null ? new ArrayList<JsonObject>() : waitingReductions(req, id, code);
        if (!waiting.isEmpty()) {
            answer.add("data", waiting.get(0).get("id").deepCopy());
        }
        answer.add("list", page);
        answer.addProperty("total", rows.size());
        return answer;
    }

    /**
     * A waiting reduction has already taken the holding from startPosition down to endPosition.
     * The owner keeps it (confirm: it is done and kept as a sell in combOrders) or takes it back
     * (delete: the holding returns to startPosition and the reduction is dropped).
     */
    private static JsonObject settleAutoReduce(StandInServer.Request req, boolean keep) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String orderId = req.get("orderId");
        JsonObject r = orderId == null ? null : req.store.byId("autoReduceOrders", orderId);
        JsonObject c = r == null ? null : req.store.byId("combs", Store.str(r, "combId"));
        if (c == null || !Lists.userId(req).equals(text(c.get("uid")))) {
            return fail("减仓指令不存在");
        }
        if (Store.num(r, "status", 0) != 0) {
            return fail("该减仓指令已处理");
        }
        double start = Lists.number(r, "startPosition") * 100;
        double end = Lists.number(r, "endPosition") * 100;
        if (!keep) {
            String combId = Store.str(c, "id");
            String code = Store.str(r, "innerCode");
            JsonObject pos = req.store.first("combPositions", p -> combId.equals(text(p.get("combId"))) && code.equals(text(p.get("innerCode"))));
            if (pos != null) {
                pos.addProperty("startPosition", Lists.number(pos, "endPosition"));
                pos.addProperty("endPosition", start);
                pos.addProperty("orderTime", Lists.now());
            }
            req.store.remove("autoReduceOrders", x -> x == r);
            return StandInServer.ok();
        }
        JsonObject order = new JsonObject();
        order.add("combId", c.get("id").deepCopy());
        order.add("innerCode", r.get("innerCode").deepCopy());
        order.addProperty("orderFlag", -1);
        order.addProperty("orderValue", capital(c) * (start - end) / 100);
        order.addProperty("startPosition", start);
        order.addProperty("endPosition", end);
        order.addProperty("orderDesc", "自动减仓");
        order.addProperty("orderTime", Lists.now());
        req.store.insert("combOrders", order);
        r.addProperty("status", 1);
        r.add("originOrderId", order.get("id").deepCopy());
        return StandInServer.ok();
    }
}
