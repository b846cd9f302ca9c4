// Stand-in of the app's API server: simulation portfolios (detail, create, settings, peek), portfolio groups, indexes, gold stocks, contests and votes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import static server.Lists.alias;
import static server.Lists.list;
import static server.Lists.listAnswer;
import static server.Lists.mine;
import static server.Lists.objectAnswer;
import static server.Lists.text;
import static server.Lists.userId;
import static server.StandInServer.fail;
import static server.StandInServer.ok;

/**
 * Store parts used here: "combs" and "combPositions" (as TabHandlers / MoreTabHandlers; a
 * portfolio also keeps hideFlag, scoreFlag, peekScore), "combPeeks" (userId, combId),
 * "systemLabels" (industries, type 1 = Shenwan),
 * "combLabelFilters" (LabelFilterInfo: labelTypeDesc, labelList of {labelId, labelName}),
 * "combOrders" (combId, innerCode, orderFlag, startPosition, endPosition, orderDesc, orderTime),
 * "custGroups" (id, uid, uname, title, description, labels, pubFlag, shareFlag, favCount,
 * collectCount), "custGroupCombs" (groupId, combId), "groupShowItems" (item = a portfolio field
 * shown as a column of a group's portfolio table, itemName), "custGroupLabels" (id, name), "custGroupFavs" / "custGroupCollects"
 * (userId, groupId), "mxIndexes" (innerCode, indexType, indexName, indexCode, price, zdf, weekYieldRate,
 * monthYieldRate, sinceThisYearYieldRate), "brokerGoldStocks" (filters of the list are gathered
 * from it), "goldStockCombs" (MonthGoldStockEntity: type 6 = monthly gold portfolios, 10 = gold
 * stocks; combName, companyName, sinceThisMonthRate (fractions) ...), "assessCombs" (AssessManageGroupInfo: combId, combName, checkType,
 * industryCode ...), "assessCheckTypes" (AssessRuleInfo: id, name ...), "combBenchmarks"
 * (industryCode, industryName), "companyManagers" (uid, managerType, checkOut),
 * "competitionActivities" (id, title, ...), "contestCombs" (userId, activityId, combId),
 * "teamCompetitionEntries", "teamCompetitionNotices" (content), "quizeActivity" (id, title, startTime, endTime, workingYear, status),
 * "quizeJoins" (userId, activityId), "quizeRanks" (ground, uid, userName, point, rank ...),
 * "voteActivity" (id, activityId, title, startTime, endTime, ruleUrl, totalVoteNum),
 * "voteGoldStocks" (innerCode, secuName, industryCode, companyCode, raiseNum, downNum),
 * "goldStockVotes" (userId, activityId, innerCode, voteType 0 up / 1 down).
 */
public final class PortfolioHandlers {

    /** A portfolio under the names of GroupDetailNewInfo (app/comb/getCombInfo), rates as fractions. */
    static final Function<JsonObject, JsonObject> COMB_INFO = TabHandlers.RATES.andThen(alias("combId<-id", "combName<-zhmc", "userName<-zzmc",
            "companyAbbr<-jgmc", "industryName<-hyms", "industryCode<-hydm", "combDesc<-zhms", "strategy<-zhms",
            "accumulatedYieldRate<-ljsy", "dayYieldRate<-mrsy", "sinceThisYearYieldRate<-zdysy",
            "totalMaxRetracement<-maxRetracement", "createdTime<-cjsj", "updatedTime<-cjsj"));

    /** Points a look at a locked portfolio costs when the portfolio names none. */
    static final int PEEK_SCORE = 10;

    private PortfolioHandlers() {
    }

    public static void register(StandInServer s) {
        // portfolio detail
        s.route("app/comb/getCombInfo", PortfolioHandlers::combInfo);
        s.route("simulationComb/getSimulationCombYield", PortfolioHandlers::combYield);
        s.route("user/getTrendList", PortfolioHandlers::combDynamics);
        s.route("simulationComb/getAssetAllocation", PortfolioHandlers::assetAllocation);
        s.route("app/comb/getProfitOverview", PortfolioHandlers::profitOverview);
        s.route("simulationComb/getSimulationCombStockReason", PortfolioHandlers::holdingReasons);
        s.route("simulationComb/getCombTrackingList", PortfolioHandlers::holdingTracks);
        s.route("simulationComb/performanceAttrPermission", PortfolioHandlers::attributionPermission);
        s.route("simulationComb/getCombBrinsonData", PortfolioHandlers::brinson);
        s.route("simulationComb/getIndustryContribution", r -> contributions(r, true));
        s.route("simulationComb/getSecumainContribution", r -> contributions(r, false));
        s.route("simulationComb/getCombRecentVisitorList", PortfolioHandlers::recentVisitors);
        s.route("simulationComb/getCombRecordTotalData", PortfolioHandlers::readFollowTotals);
        // my portfolios
        s.route("app/label/getLabelFilterList", list("combLabelFilters", null));
        s.route("user/getMySimulationCombList", Lists.mineList("combs", TabHandlers.COMB));
        s.route("simulationComb/getMySimulationCombList", PortfolioHandlers::myCombs);
        // create
        // the picker's industries: the Shenwan labels (type 1), not the other pickers' labels
        s.route("secuMain/comb/getIndustrys", r -> listAnswer(r, r.store.find("systemLabels", l -> Store.num(l, "type", 0) == 1)));
        s.route("simulationComb/checkSimulationCombName", PortfolioHandlers::checkCombName);
        s.route("simulationComb/saveSimulationComb", PortfolioHandlers::saveComb);
        s.route("app/simcomb/checkSeucPosition", PortfolioHandlers::checkStockPosition);
        // trade: holdings and orders are TradeContestHandlers'
        s.route("simulationComb/getStockOrderList", PortfolioHandlers::orders);
        // settings
        s.route("simulationComb/updateSimulationComb", PortfolioHandlers::updateComb);
        s.route("simulationComb/hideSimulationComb", PortfolioHandlers::hideComb);
        s.route("app/comb/getIndividualLabels", PortfolioHandlers::individualLabels);
        s.route("app/comb/getScoreFlagConfig", PortfolioHandlers::scoreConfig);
        s.route("app/comb/saveScoreFlagConfig", PortfolioHandlers::saveScoreConfig);
        s.route("app/comb/getBlackUidList", PortfolioHandlers::blackUids);
        s.route("app/comb/saveCombBlackUid", PortfolioHandlers::toggleBlackUid);
        // peek with points
        s.route("simulationComb/peekSimulationComb", PortfolioHandlers::peekComb);
        // indexes
        s.route("app/comb/getMxIndexAllList", Lists.ranked("mxIndexes", "zdf", null, "indexType"));
        s.route("app/comb/getMxIndexExpandInfo", PortfolioHandlers::indexExpandInfo);
        s.route("app/comb/getIndexComponentList", PortfolioHandlers::indexComponents);
        s.route("app/comb/getIndexHitList", PortfolioHandlers::indexHitCombs);
        s.route("app/comb/getMeixTrend", PortfolioHandlers::indexTrend);
        s.route("app/comb/getSwTrend", PortfolioHandlers::indexTrend);
        // portfolio groups (custgroup, through api/app/forward)
        s.route("custgroup/group/getAllGroupLabelList", list("custGroupLabels", null));
        s.route("custgroup/group/searchGroup", PortfolioHandlers::searchGroups);
        s.route("custgroup/group/getMyGroupList", PortfolioHandlers::myGroups);
        s.route("custgroup/group/getGroupInfo", PortfolioHandlers::groupInfo);
        s.route("custgroup/group/setGroupFav", r -> toggleGroup(r, "custGroupFavs", "favCount"));
        s.route("custgroup/group/setGroupCollect", r -> toggleGroup(r, "custGroupCollects", "collectCount"));
        s.route("custgroup/group/addGroup", PortfolioHandlers::saveGroup);
        s.route("custgroup/group/saveGroup", PortfolioHandlers::saveGroup);
        s.route("custgroup/group/batchDeleteGroup", PortfolioHandlers::deleteGroups);
        s.route("custgroup/group/saveCombToGroup", PortfolioHandlers::addCombToGroup);
        s.route("custgroup/group/saveCombToGroupList", PortfolioHandlers::addCombToGroup);
        s.route("custgroup/group/delCombToGroup", PortfolioHandlers::delCombFromGroup);
        s.route("simulationComb/getGroupsCombList", PortfolioHandlers::groupCombs);
        s.route("simulationComb/getGroupsCombShowList", list("groupShowItems", null));
        s.route("custgroup/comment/getCommentList", r -> comments(r, "groupId", "0"));
        s.route("custgroup/comment/getCommentReplys", r -> comments(r, "groupId", r.get("commentId")));
        s.route("custgroup/comment/addComment", PortfolioHandlers::addComment);
        s.route("custgroup/comment/addReply", PortfolioHandlers::addComment);
        s.route("custgroup/comment/deleteComment", r -> deleteComment(r, "commentId"));
        s.route("custgroup/comment/deleteReply", r -> deleteComment(r, "replyId"));
        s.route("custgroup/comment/setCommentFav", PortfolioHandlers::favComment);
        // assessment portfolios
        s.route("comb/check/list", PortfolioHandlers::assessedCombs);
        s.route("comb/check/type/list", list("assessCheckTypes", null));
        s.route("comb/benchmark/list", list("combBenchmarks", null));
        s.route("user/queryCompanyManager", PortfolioHandlers::companyManager);
        s.route("user/modifyUserRole", PortfolioHandlers::trialManager);
        s.route("user/userConstList", PortfolioHandlers::companyUsers);
        s.route("comb/check/type/save", PortfolioHandlers::saveCheckType);
        s.route("comb/check/type/info", PortfolioHandlers::checkTypeInfo);
        s.route("app/simcomb/combBenchmarkDesc", list("combBenchmarkDescs", null));
        s.route("simulationComb/getCheckCombCount", PortfolioHandlers::checkCombCount);
        s.route("simulationComb/saveSimulationCombList", PortfolioHandlers::saveAssessCombs);
        // gold stocks
        s.route("simulationComb/getGoldStockCombInfoList", Lists.ranked("goldStockCombs", "sinceThisMonthRate", null, "=type"));
        s.route("goldStock/getBrokerGoldStockListForApp", PortfolioHandlers::brokerGoldList);
        s.route("goldStock/getBrokerGoldStockSearchLabelForApp", PortfolioHandlers::brokerGoldLabels);
        // contests
        s.route("app/competitionActivity/getCompetitionActivityList", list("competitionActivities", null));
        s.route("simulationComb/getContestSimulationCombList", PortfolioHandlers::contestCombs);
        s.route("simulationComb/saveContestSimulationComb", Lists.saveMine("contestCombs", "activityId"));
        // team contest
        s.route("team/getCombCompetitionApplyCombList", PortfolioHandlers::teamApplyCombs);
        s.route("team/getTeamCompetitionInfo", PortfolioHandlers::teamInfo);
        s.route("team/getTeamCompetitionBroadcastRemind", PortfolioHandlers::teamNotices);
        s.route("team/getTeamCompetitionScoreList", PortfolioHandlers::teamScores);
        s.route("team/getTeamCompetitionCombList", PortfolioHandlers::teamCombChoices);
        s.route("team/applyTeamCompetition", PortfolioHandlers::applyTeam);
        s.route("team/getMyTeamCompetition", PortfolioHandlers::myTeamCompetition);
        s.route("team/getMyTeamCompetitionRecord", PortfolioHandlers::myTeamRecords);
        s.route("team/quitCombCompetition", r -> keepTeamEntries(r, false));
        s.route("team/forceSaveApplyComb", r -> keepTeamEntries(r, true));
        s.route("team/getMyCombCompetitionAward", PortfolioHandlers::teamAwards);
        // stock guessing
        s.route("stockQuize/getActivityDetail", PortfolioHandlers::quizeActivity);
        s.route("stockQuize/joinActivity", PortfolioHandlers::joinQuize);
        s.route("stockQuize/getQuizeRankList", Lists.ranked("quizeRanks", "point", null, "ground"));
        // gold-stock votes
        s.route("goldStockVote/getActivity", PortfolioHandlers::voteActivity);
        s.route("goldStockVote/getAllGoldStockList", PortfolioHandlers::voteStocks);
        s.route("goldStockVote/getRecGoldStockList", PortfolioHandlers::voteStocks);
        s.route("goldStockVote/getVoteNum", PortfolioHandlers::voteNum);
        s.route("goldStockVote/getVoteGoldStockList", PortfolioHandlers::voteResults);
        s.route("goldStockVote/getEndActivity", PortfolioHandlers::endedVotes);
        s.route("goldStockVote/saveGoldStockVote", r -> vote(r, true));
        s.route("goldStockVote/revokeGoldStockVote", r -> vote(r, false));
        // the attribution report, urging an update, profit analysis, a holding's course
        s.route("simulationComb/getCombYieldData", PortfolioHandlers::reportYield);
        s.route("simulationComb/getCombTradeContributionList", PortfolioHandlers::tradeContribution);
        s.route("simulationComb/getTopIndustryBrinson", PortfolioHandlers::topIndustryBrinson);
        s.route("simulationComb/getBarraIntervalExcessSample", PortfolioHandlers::barraStyles);
        s.route("simulationComb/getBarraIntervalYield", PortfolioHandlers::barraYields);
        s.route("simulationComb/doUrgeUpdate", PortfolioHandlers::urgeUpdate);
        s.route("simulationComb/simulationCombProfitAnalysis", PortfolioHandlers::profitAnalysis);
        s.route("simulationComb/getSimulationCombStockYield", PortfolioHandlers::holdingCourse);
        // a stock's trades in a portfolio, a card's trends, my portfolio columns, a group's trades and portfolio search, an index's constituents mailed, a trade's voice reason
        s.route("simulationComb/getSimulationCombRelationData", PortfolioHandlers::stockTrades);
        s.route("app/comb/getCombDynamics", PortfolioHandlers::combTrendList);
        s.route("simulationComb/getSimulationCombIndex", PortfolioHandlers::combColumns);
        s.route("simulationComb/saveSimulationCombIndex", Lists.saveMine("combColumnChoices"));
        s.route("simulationComb/getCombsOrders", PortfolioHandlers::groupOrders);
        s.route("simulationComb/searchSimulationComb", PortfolioHandlers::combsForGroup);
        s.route("app/comb/downloadIndexComponent", PortfolioHandlers::mailIndexComponents);
        s.route("activity/uploadLiveAudioNew", PortfolioHandlers::uploadVoiceReason);
        s.route("meishi/audio/{file}", PortfolioHandlers::voiceReasonFile);
    }

    // ---- portfolios ----

    static JsonObject comb(StandInServer.Request req) {
        String id = req.get("combId");
        return id == null ? null : req.store.byId("combs", id);
    }

    /** The detail of a portfolio as GroupDetailNewInfo reads it, with the caller's flags. */
    private static JsonObject combInfo(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String uid = userId(req);
        String id = Store.str(c, "id");
        JsonObject out = COMB_INFO.apply(c.deepCopy());
        out.add("labels", labels(c));
        TabHandlers.curveFigures(req, out); // Sharpe ratio and volatility from its yield curve, as the rankings
        alias("totalSharp<-sharpRate", "totalAnnualizedStdev<-annualizedStdev").apply(out);
        out.addProperty("myCombFlag", uid != null && uid.equals(text(c.get("uid"))) ? 1 : 0);
        out.addProperty("score", Store.num(c, "peekScore", PEEK_SCORE)); // points a look costs, as saveScoreConfig keeps them
        out.addProperty("settleTime", java.time.LocalDate.now().toString()); // the day its figures are of
        // holdings are open to the owner, to users the owner authorised (combAuthorizations) and for authFlag 1
        out.addProperty("authFlag", uid != null && (uid.equals(text(c.get("uid"))) || Store.num(c, "authFlag", 0) == 1
                || req.store.first("combAuthorizations", a -> id.equals(text(a.get("combId"))) && uid.equals(text(a.get("userId")))) != null) ? 1 : 0);
        out.addProperty("followFlag", uid != null && !mine(req, "combFollows", f -> id.equals(text(f.get("combId")))).isEmpty() ? 1 : 0);
        out.addProperty("unOrderTime", monthsSinceTrade(req, c)); // the 催TA更新 bar: months since its last trade
        out.addProperty("orderFlag", urgedLately(req, id) ? 1 : 0);
        // 规模: its capital in 万; 换手率: what its trades moved (the position changes, in percent of the capital)
        out.addProperty("combCapitalDesc", new java.text.DecimalFormat("0.##").format(TradeContestHandlers.capital(c) / 10000) + "万");
        double turnover = 0;
        for (JsonObject o : req.store.find("combOrders", x -> id.equals(text(x.get("combId"))))) {
            turnover += Math.abs(Lists.number(o, "endPosition") - Lists.number(o, "startPosition"));
        }
        out.addProperty("turnoverRate", String.format("%.2f%%", turnover));
        JsonObject author = req.store.byId("users", Store.str(c, "uid"));
        if (author != null) {
            out.addProperty("headUrl", Store.str(author, "headImageUrl"));
            out.addProperty("position", Store.str(author, "position"));
        }
        return objectAnswer(out);
    }

    /** A portfolio's labels as {labelName} (stored as names or as such objects). */
    private static JsonArray labels(JsonObject c) {
        JsonArray labels = new JsonArray();
        if (c.has("labels") && c.get("labels").isJsonArray()) {
            for (JsonElement l : c.getAsJsonArray("labels")) {
                JsonObject label = new JsonObject();
                label.addProperty("labelName", l.isJsonObject() ? Store.str(l.getAsJsonObject(), "labelName") : l.getAsString());
                labels.add(label);
            }
        }
        return labels;
    }

    /** Whether the user may see a portfolio's holdings: its owner, a user it was authorised to, or an open one (authFlag 1). */
    static boolean mayView(StandInServer.Request req, JsonObject c) {
        String uid = userId(req);
        String id = Store.str(c, "id");
        return uid != null && (uid.equals(text(c.get("uid"))) || Store.num(c, "authFlag", 0) == 1
                || req.store.first("combAuthorizations", a -> id.equals(text(a.get("combId"))) && uid.equals(text(a.get("userId")))) != null);
    }

    /** A portfolio's place by a percent field among all portfolios (of an industry when given), 1 = best. */
    static int combRank(StandInServer.Request req, JsonObject c, String field, String industry) {
        int rank = 1;
        for (JsonObject o : req.store.find("combs", x -> industry == null || industry.equals(text(x.get("hydm"))))) {
            rank += Lists.number(o, field) > Lists.number(c, field) ? 1 : 0;
        }
        return rank;
    }

    /**
     * The return chart: the portfolio's cumulative return (combTrends: marketDate,
     * accumulatedYieldRate, benchmarkYieldRate as fractions; without any, its start at 0 and today
     * at ljsy) against its benchmark, with its total and industry ranks.
     */
    private static JsonObject combYield(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String id = Store.str(c, "id");
        List<JsonObject> points = req.store.find("combTrends", t -> id.equals(text(t.get("combId"))));
        points.sort(Comparator.comparing((JsonObject t) -> String.valueOf(Store.str(t, "marketDate"))));
        if (points.isEmpty()) {
            JsonObject start = new JsonObject();
            start.addProperty("marketDate", String.valueOf(Store.str(c, "cjsj")).substring(0, 10));
            start.addProperty("accumulatedYieldRate", 0);
            start.addProperty("benchmarkYieldRate", 0);
            JsonObject today = new JsonObject();
            today.addProperty("marketDate", Lists.now().substring(0, 10));
            today.addProperty("accumulatedYieldRate", Lists.number(c, "ljsy") / 100);
            today.addProperty("benchmarkYieldRate", (Lists.number(c, "ljsy") - Lists.number(c, "cesy")) / 100);
            points.add(start);
            points.add(today);
        }
        JsonArray market = new JsonArray();
        JsonArray benchmark = new JsonArray();
        double total = 0;
        for (JsonElement e : holdingsOf(req, id)) {
            total += Lists.number(e.getAsJsonObject(), "endPosition");
        }
        for (JsonObject t : points) {
            JsonObject m = new JsonObject();
            m.addProperty("marketDate", Store.str(t, "marketDate"));
            m.addProperty("accumulatedYieldRate", Lists.number(t, "accumulatedYieldRate"));
            m.addProperty("positionRate", total / 100);
            market.add(m);
            JsonObject b = new JsonObject();
            b.addProperty("marketDate", Store.str(t, "marketDate"));
            b.addProperty("accumulatedYieldRate", Lists.number(t, "benchmarkYieldRate"));
            benchmark.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("market", market);
        data.add("hs300", benchmark);
        data.add("optimizedExcessYieldList", new JsonArray());
        data.addProperty("marketName", Store.str(c, "zhmc"));
        data.addProperty("hs300Name", "沪深300");
        data.addProperty("combYield", Lists.number(c, "ljsy") / 100);
        data.addProperty("combExessYield", Lists.number(c, "cesy") / 100);
        data.addProperty("benchMarkYield", Lists.number(points.get(points.size() - 1), "benchmarkYieldRate"));
        data.addProperty("combExessYieldName", "超额收益");
        data.addProperty("combRank", combRank(req, c, "ljsy", null));
        data.addProperty("totalRank", req.store.find("combs", null).size());
        data.addProperty("combIndustryRank", combRank(req, c, "ljsy", text(c.get("hydm"))));
        data.addProperty("totalIndustryRank", req.store.find("combs", x -> text(x.get("hydm")).equals(text(c.get("hydm")))).size());
        return ok(data);
    }

    static JsonArray holdingsOf(StandInServer.Request req, String combId) {
        JsonArray out = new JsonArray();
        for (JsonObject p : TradeContestHandlers.holdings(req, combId)) {
            out.add(p);
        }
        return out;
    }

    /** A portfolio's trades (dataId) as CommunityDynamicInfo, newest first: what was bought or sold, and why. */
    private static JsonObject combDynamics(StandInServer.Request req) {
        JsonObject c = req.store.byId("combs", req.get("dataId"));
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : req.store.find("combOrders", x -> text(x.get("combId")).equals(text(c.get("id"))) && Store.num(x, "orderFlag", 0) != 0)) {
            JsonObject r = TradeContestHandlers.orderView(req, o);
            r.addProperty("type", 1);
            r.addProperty("combName", Store.str(c, "zhmc"));
            r.add("authorCode", c.get("uid").deepCopy());
            r.addProperty("authorName", Store.str(c, "zzmc"));
            r.addProperty("createTime", Store.str(o, "orderTime"));
            r.addProperty("content", (Store.num(o, "orderFlag", 1) == 1 ? "买入" : "卖出") + Store.str(r, "secuAbbr") + "："
                    + Store.str(o, "orderDesc"));
            rows.add(r);
        }
        java.util.Collections.reverse(rows);
        return listAnswer(req, rows);
    }

    /** The portfolio's money by its holdings' industries and cash (name, value as fractions). */
    private static JsonObject assetAllocation(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        java.util.Map<String, Double> byIndustry = new java.util.LinkedHashMap<String, Double>();
        double stocks = 0;
        for (JsonObject p : TradeContestHandlers.holdings(req, Store.str(c, "id"))) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", Store.str(p, "innerCode"));
            String name = stock == null ? "其他" : Store.str(stock, "industryName");
            byIndustry.merge(name, Lists.number(p, "endPosition") / 100, Double::sum);
            stocks += Lists.number(p, "endPosition") / 100;
        }
        byIndustry.put("现金", Math.max(0, 1 - stocks));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (java.util.Map.Entry<String, Double> e : byIndustry.entrySet()) {
            JsonObject r = new JsonObject();
            r.addProperty("name", e.getKey());
            r.addProperty("value", Math.round(e.getValue() * 10000) / 10000.0);
            out.add(r);
        }
        return listAnswer(req, out);
    }

    /**
     * The portfolio's returns by period (today, week, month, this year, since start) with its rank
     * among the portfolios of its industry and their average and all portfolios' average;
     * yieldType 1 = excess returns (today's and since start), else absolute returns.
     */
    private static JsonObject profitOverview(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        boolean excess = req.getLong("yieldType", 1) == 1;
        String[][] periods = excess ? new String[][]{{"今日", "dayExcessYieldRate"}, {"成立以来", "cesy"}}
                : new String[][]{{"今日", "mrsy"}, {"近一周", "mzsy"}, {"近一月", "mysy"}, {"今年以来", "zdysy"}, {"成立以来", "ljsy"}};
        String industry = text(c.get("hydm"));
        List<JsonObject> peers = req.store.find("combs", x -> industry.equals(text(x.get("hydm"))));
        List<JsonObject> all = req.store.find("combs", null);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String[] p : periods) {
            JsonObject r = new JsonObject();
            r.addProperty("timeScope", p[0]);
            r.addProperty("combYield", Lists.number(c, p[1]) / 100);
            r.addProperty("rank", combRank(req, c, p[1], industry));
            r.addProperty("totle", peers.size());
            r.addProperty("industryYield", peers.stream().mapToDouble(x -> Lists.number(x, p[1])).average().orElse(0) / 100);
            r.addProperty("avgYield", all.stream().mapToDouble(x -> Lists.number(x, p[1])).average().orElse(0) / 100);
            out.add(r);
        }
        JsonObject answer = listAnswer(req, out);
        JsonObject info = new JsonObject();
        info.addProperty("industryYieldName", Store.str(c, "hyms") + "组合平均");
        answer.add("industryYieldInfo", info);
        return answer;
    }

    /** The reasons behind the portfolio's holdings (PositionLogicModel), largest position first; info.enableFlag 1 when the user may see them. */
    private static JsonObject holdingReasons(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        boolean may = mayView(req, c);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : may ? TradeContestHandlers.holdings(req, Store.str(c, "id")) : new ArrayList<JsonObject>()) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", Store.str(p, "innerCode"));
            JsonObject last = TradeContestHandlers.lastOrder(req, Store.str(c, "id"), Store.str(p, "innerCode"));
            JsonObject r = new JsonObject();
            r.add("innerCode", p.get("innerCode").deepCopy());
            r.addProperty("secuCode", stock == null ? "" : Store.str(stock, "secuCode"));
            r.addProperty("secuAbbr", stock == null ? "" : Store.str(stock, "secuAbbr"));
            r.addProperty("position", Lists.number(p, "endPosition") / 100);
            r.addProperty("accumulateRate", Lists.number(p, "yieldRate") / 100);
            r.addProperty("reason", last == null ? "" : Store.str(last, "orderDesc"));
            r.addProperty("updateTime", last == null ? Store.str(p, "orderTime") : Store.str(last, "orderTime"));
            JsonObject report = last == null ? null : req.store.byId("reports", Store.str(last, "reportId"));
            r.addProperty("reportId", report == null ? 0 : Store.num(report, "id", 0));
            r.addProperty("title", report == null ? "" : Store.str(report, "message"));
            rows.add(r);
        }
        String field = "position".equals(req.get("sortField")) || req.get("sortField") == null ? "position" : req.get("sortField");
        Comparator<JsonObject> by = Comparator.comparingDouble((JsonObject r) -> Lists.number(r, field));
        rows.sort(req.getLong("sortRule", -1) == 1 ? by : by.reversed());
        JsonObject answer = listAnswer(req, rows);
        JsonObject info = new JsonObject();
        info.addProperty("enableFlag", may ? 1 : 0);
        answer.add("info", info);
        return answer;
    }

    /**
     * How other portfolios traded the portfolio's holdings in the last 7 days (counts and position
     * moved), how many hold each, and their latest trades; object = {isAuth, score}.
     */
    private static JsonObject holdingTracks(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String id = Store.str(c, "id");
        String weekAgo = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : TradeContestHandlers.holdings(req, id)) {
            String code = Store.str(p, "innerCode");
            JsonObject stock = req.store.findBy("stocks", "innerCode", code);
            JsonObject r = new JsonObject();
            r.add("innerCode", p.get("innerCode").deepCopy());
            r.addProperty("secuCode", stock == null ? "" : Store.str(stock, "secuCode"));
            r.addProperty("secuAbbr", stock == null ? "" : Store.str(stock, "secuAbbr"));
            int buys = 0, sells = 0;
            double bought = 0, sold = 0;
            JsonArray orders = new JsonArray();
            List<JsonObject> others = req.store.find("combOrders", o -> code.equals(text(o.get("innerCode"))) && !id.equals(text(o.get("combId")))
                    && Store.num(o, "orderFlag", 0) != 0);
            for (JsonObject o : others) {
                double moved = Math.abs(Lists.number(o, "endPosition") - Lists.number(o, "startPosition")) / 100;
                if (String.valueOf(Store.str(o, "orderTime")).compareTo(weekAgo) >= 0) {
                    if (Store.num(o, "orderFlag", 1) == 1) {
                        buys++;
                        bought += moved;
                    } else {
                        sells++;
                        sold += moved;
                    }
                }
                JsonObject v = TradeContestHandlers.orderView(req, o);
                JsonObject oc = req.store.byId("combs", Store.str(o, "combId"));
                v.addProperty("userName", oc == null ? "" : Store.str(oc, "zzmc"));
                orders.add(v);
            }
            r.addProperty("buyCountLast7Day", buys);
            r.addProperty("buyPositionLast7Day", bought);
            r.addProperty("sellCountLast7Day", sells);
            r.addProperty("sellPositionLast7Day", sold);
            r.addProperty("holdCombCount", req.store.find("combPositions", x -> code.equals(text(x.get("innerCode"))) && Lists.number(x, "endPosition") > 0).size());
            r.add("combOrder", orders);
            rows.add(r);
        }
        JsonObject answer = listAnswer(req, rows);
        JsonObject permission = new JsonObject();
        permission.addProperty("isAuth", mayView(req, c) ? 1 : 0);
        permission.addProperty("score", Store.num(c, "peekScore", PEEK_SCORE));
        answer.add("object", permission);
        return answer;
    }

    /** Whether the performance attribution of a portfolio is open to the user, and the points it costs otherwise. */
    private static JsonObject attributionPermission(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("authFlag", mayView(req, c) ? 1 : 0);
        o.addProperty("dataScore", Store.num(c, "peekScore", PEEK_SCORE));
        o.addProperty("reportScore", Store.num(c, "peekScore", PEEK_SCORE));
        return objectAnswer(o);
    }

    /** The Brinson split of the portfolio's excess return the store holds (combBrinsons: combId, industryExcessRate, stockExcessRate, interactiveExcessRate); none = no data. */
    private static JsonObject brinson(StandInServer.Request req) {
        JsonObject c = comb(req);
        JsonObject b = c == null ? null : req.store.findBy("combBrinsons", "combId", Store.str(c, "id"));
        if (b == null) {
            return ok(com.google.gson.JsonNull.INSTANCE);
        }
        JsonObject o = b.deepCopy();
        o.addProperty("totalExcessRate", Lists.number(b, "industryExcessRate") + Lists.number(b, "stockExcessRate") + Lists.number(b, "interactiveExcessRate"));
        return ok(o);
    }

    /** What the holdings added to the return (position x the holding's yield), by industry or by stock, most first; rates in percent as these rows read them. */
    private static JsonObject contributions(StandInServer.Request req, boolean byIndustry) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        java.util.Map<String, JsonObject> rows = new java.util.LinkedHashMap<String, JsonObject>();
        for (JsonObject p : TradeContestHandlers.holdings(req, Store.str(c, "id"))) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", Store.str(p, "innerCode"));
            double position = Lists.number(p, "endPosition");
            double yield = Lists.number(p, "yieldRate");
            String key = byIndustry ? (stock == null ? "0" : text(stock.get("industryCode"))) : Store.str(p, "innerCode");
            JsonObject r = rows.get(key);
            if (r == null) {
                r = new JsonObject();
                if (byIndustry) {
                    r.addProperty("industryCode", key);
                    r.addProperty("industryName", stock == null ? "" : Store.str(stock, "industryName"));
                } else {
                    r.add("innerCode", p.get("innerCode").deepCopy());
                    for (String k : new String[]{"secuAbbr", "secuCode", "suffix"}) {
                        r.addProperty(k, stock == null ? "" : Store.str(stock, k));
                    }
                    r.addProperty("intervalIncrease", yield);
                }
                rows.put(key, r);
            }
            r.addProperty("positionRateAvg", Lists.number(r, "positionRateAvg") + position);
            r.addProperty(byIndustry ? "accumulateRate" : "accumulateValueRate", Lists.number(r, byIndustry ? "accumulateRate" : "accumulateValueRate") + position * yield / 100);
            if (byIndustry) {
                r.addProperty("absSoulteBenefitRate", Lists.number(r, "accumulateRate"));
            } else {
                r.addProperty("accumulateValueDiff", TradeContestHandlers.capital(c) * position * yield / 10000);
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>(rows.values());
        String field = byIndustry ? "accumulateRate" : "accumulateValueRate";
        out.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, field)).reversed());
        return listAnswer(req, out);
    }

    /**
     * The portfolio's recent readers (combReads, latest read each), listType 1 = those it is
     * authorised to, else all; companyType filters by the readers' users.companyType. object.deniedNumber
     * = its authorisation requests not granted (authorizeRequests status 0 or 2).
     */
    private static JsonObject recentVisitors(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String id = Store.str(c, "id");
        long companyType = req.getLong("companyType", 0);
        boolean authorised = req.getLong("listType", 1) == 1;
        List<JsonObject> reads = req.store.find("combReads", r -> id.equals(text(r.get("combId"))));
        reads.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "readTime"))).reversed());
        List<String> seen = new ArrayList<String>();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : reads) {
            String reader = text(r.get("userId"));
            JsonObject u = req.store.byId("users", reader);
            if (u == null || seen.contains(reader) || (companyType != 0 && Store.num(u, "companyType", 0) != companyType)
                    || (authorised && req.store.first("combAuthorizations", a -> id.equals(text(a.get("combId"))) && reader.equals(text(a.get("userId")))) == null)) {
                continue;
            }
            seen.add(reader);
            JsonObject v = new JsonObject();
            v.add("uid", u.get("id").deepCopy());
            v.addProperty("userName", Store.str(u, "nickName"));
            v.addProperty("companyAbbr", Store.str(u, u.has("companyAbbr") ? "companyAbbr" : "companyName"));
            v.addProperty("headImageUrl", Store.str(u, "headImageUrl"));
            v.addProperty("accountType", Store.num(u, "accountType", 0));
            v.addProperty("accessTime", Store.str(r, "readTime"));
            out.add(v);
        }
        JsonObject answer = listAnswer(req, out);
        JsonObject denied = new JsonObject();
        denied.addProperty("deniedNumber", req.store.find("authorizeRequests", a -> id.equals(text(a.get("combId"))) && Store.num(a, "status", 0) != 1).size());
        answer.add("object", denied);
        return answer;
    }

    /** The portfolio's reads and follows, all and today's. */
    private static JsonObject readFollowTotals(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String id = Store.str(c, "id");
        String today = Lists.now().substring(0, 10);
        JsonObject o = new JsonObject();
        o.addProperty("readNum", Store.num(c, "readNum", 0));
        o.addProperty("readNumDay", req.store.find("combReads", r -> id.equals(text(r.get("combId"))) && String.valueOf(Store.str(r, "readTime")).startsWith(today)).size());
        o.addProperty("followNum", req.store.find("combFollows", r -> id.equals(text(r.get("combId")))).size());
        o.addProperty("followNumDay", req.store.find("combFollows", r -> id.equals(text(r.get("combId"))) && String.valueOf(Store.str(r, "createTime")).startsWith(today)).size());
        return objectAnswer(o);
    }

    private static JsonObject myCombs(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> all = req.store.find("combs", r -> uid.equals(text(r.get("uid"))));
        return listAnswer(req, Lists.shape(all, TabHandlers.COMB));
    }

    private static boolean nameTaken(StandInServer.Request req, String name, String exceptId) {
        return req.store.first("combs", r -> name.equals(Store.str(r, "zhmc")) && !text(r.get("id")).equals(exceptId)) != null;
    }

    private static JsonObject checkCombName(StandInServer.Request req) {
        String name = req.get("combName");
        if (name == null || name.trim().isEmpty()) {
            return fail("组合名称不能为空");
        }
        if (nameTaken(req, name.trim(), null)) {
            return fail("组合名称已存在，请重新输入");
        }
        return ok();
    }

    /** A position is checked against the stock's price: at least one board lot (100 shares). */
    private static JsonObject checkStockPosition(StandInServer.Request req) {
        JsonObject stock = req.store.findBy("stocks", "innerCode", req.get("innerCode"));
        if (stock == null) {
            return fail("股票不存在");
        }
        double value = Lists.number(req.params, "orderValue");
        if (value < Lists.number(stock, "price") * 100) {
            return fail("买入金额不足一手");
        }
        return ok();
    }

    /** A new portfolio of the logged-in user with its first positions (orderList). */
    private static JsonObject saveComb(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String name = req.get("combName");
        if (name == null || name.trim().isEmpty()) {
            return fail("组合名称不能为空");
        }
        if (nameTaken(req, name.trim(), null)) {
            return fail("组合名称已存在，请重新输入");
        }
        JsonObject c = new JsonObject();
        c.add("uid", user.get("id").deepCopy());
        c.addProperty("zhmc", name.trim());
        c.addProperty("zzmc", Store.str(user, "nickName"));
        c.addProperty("jgmc", Store.str(user, "companyName"));
        c.addProperty("jgdm", Store.num(user, "companyCode", 0)); // the institution page of a row
        c.addProperty("hydm", req.getLong("industryCode", 0));
        JsonObject industry = req.store.findBy("systemLabels", "DM", req.get("industryCode"));
        c.addProperty("hyms", industry == null ? "" : Store.str(industry, "labelName"));
        c.addProperty("zhms", req.get("combDesc"));
        c.addProperty("combCapital", req.getLong("combCapital", 1000000));
        for (String k : new String[]{"mrsy", "ljsy", "zdysy", "mzsy", "mysy", "cesy", "dayExcessYieldRate", "maxRetracement", "readNum", "heatNum"}) {
            c.addProperty(k, 0);
        }
        c.addProperty("cjsj", Lists.now());
        c.add("labels", new JsonArray());
        c.addProperty("zhzt", 1);
        c.addProperty("hideFlag", 0);
        req.store.insert("combs", c);
        JsonElement orders = Lists.value(req, "orderList");
        if (orders != null && orders.isJsonArray()) {
            for (JsonElement o : orders.getAsJsonArray()) {
                if (!o.isJsonObject()) {
                    continue;
                }
                JsonObject p = new JsonObject();
                p.add("combId", c.get("id").deepCopy());
                p.add("innerCode", o.getAsJsonObject().get("innerCode"));
                p.addProperty("startPosition", 0);
                p.addProperty("endPosition", Lists.number(o.getAsJsonObject(), "positionRate"));
                p.addProperty("yieldRate", 0);
                p.addProperty("orderTime", Lists.now());
                p.add("managerId", user.get("id").deepCopy());
                req.store.insert("combPositions", p);
                // the first buy with its reason, as a trade keeps it (the holding's 持仓理由)
                JsonObject order = new JsonObject();
                order.add("combId", c.get("id").deepCopy());
                order.add("innerCode", p.get("innerCode").deepCopy());
                order.addProperty("orderFlag", 1);
                order.addProperty("orderValue", Lists.number(o.getAsJsonObject(), "orderValue"));
                order.addProperty("startPosition", 0);
                order.add("endPosition", p.get("endPosition").deepCopy());
                order.addProperty("orderDesc", Store.str(o.getAsJsonObject(), "orderDesc"));
                order.addProperty("reportId", Store.num(o.getAsJsonObject(), "reportId", 0));
                order.addProperty("orderTime", Lists.now());
                req.store.insert("combOrders", order);
            }
        }
        JsonObject data = new JsonObject();
        data.add("id", c.get("id").deepCopy());
        data.addProperty("addScore", 0);
        return objectAnswer(data);
    }

    /** The trades of a portfolio, newest first. */
    private static JsonObject orders(StandInServer.Request req) {
        String id = req.get("combId");
        List<JsonObject> all = req.store.find("combOrders", r -> id != null && id.equals(text(r.get("combId"))));
        java.util.Collections.reverse(all);
        return listAnswer(req, all);
    }

    private static JsonObject ownComb(StandInServer.Request req) {
        JsonObject c = comb(req);
        String uid = userId(req);
        return c != null && uid != null && uid.equals(text(c.get("uid"))) ? c : null;
    }

    /** Name, description and flags of the user's own portfolio; close 1 closes it (zhzt 0). */
    private static JsonObject updateComb(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = ownComb(req);
        if (c == null) {
            return fail("只能修改自己的组合");
        }
        String name = req.get("combName");
        if (name != null && !name.trim().isEmpty()) {
            if (nameTaken(req, name.trim(), Store.str(c, "id"))) {
                return fail("组合名称已存在，请重新输入");
            }
            c.addProperty("zhmc", name.trim());
        }
        String desc = req.get("combDesc");
        if (desc != null) {
            c.addProperty("zhms", desc);
        }
        if (req.getLong("close", 0) == 1) {
            c.addProperty("zhzt", 0);
            c.addProperty("closeTime", Lists.now());
        }
        for (String k : new String[]{"scoreFlag", "isPublic", "authFlag", "shortSelling", "stocksLabelFlag"}) {
            if (req.get(k) != null) {
                c.addProperty(k, req.getLong(k, 0));
            }
        }
        return ok();
    }

    /** The holdings of the user's portfolio with their label settings (LabelManagerInfo), in rank order. */
    private static JsonObject individualLabels(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = ownComb(req);
        if (c == null) {
            return fail("只能管理自己的组合");
        }
        String id = Store.str(c, "id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : req.store.find("combPositions", r -> id.equals(text(r.get("combId"))))) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", Store.str(p, "innerCode"));
            JsonObject row = new JsonObject();
            row.add("managerId", p.get("id").deepCopy()); // the holding, as updateIndividualLabels takes it back
            row.add("innerCode", p.get("innerCode").deepCopy());
            row.addProperty("isShowLabel", Store.num(p, "isShow", 1));
            row.addProperty("isPublic", Store.num(p, "isPublic", 1));
            row.addProperty("secuAbbr", stock == null ? "" : Store.str(stock, "secuAbbr"));
            JsonArray labels = new JsonArray();
            String labelName = "";
            if (stock != null && stock.has("labels") && stock.get("labels").isJsonArray()) {
                int n = 0;
                for (JsonElement l : stock.getAsJsonArray("labels")) {
                    // a stock's labels: {labelId, labelName} records, or plain names numbered from 1
                    n++;
                    JsonObject label = new JsonObject();
                    label.addProperty("labelId", l.isJsonObject() ? Store.num(l.getAsJsonObject(), "labelId", n) : n);
                    label.addProperty("labelName", l.isJsonObject() ? Store.str(l.getAsJsonObject(), "labelName") : l.getAsString());
                    labels.add(label);
                    if (n == 1 || Store.num(label, "labelId", 0) == Store.num(p, "labelId", -1)) {
                        labelName = Store.str(label, "labelName");
                    }
                }
            }
            row.add("labels", labels);
            row.addProperty("labelName", labelName);
            row.addProperty("defaultLabelId", Store.num(p, "labelId", labels.size() > 0 ? Store.num(labels.get(0).getAsJsonObject(), "labelId", 1) : 1));
            row.addProperty("rank", Store.num(p, "rank", rows.size() + 1));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "rank")));
        JsonObject answer = listAnswer(req, rows);
        JsonObject info = new JsonObject();
        info.addProperty("desc", "开启后，组合的持仓股票会向他人展示所选标签");
        answer.add("combInfo", info);
        return answer;
    }

    /** Points-to-view settings of the user's own portfolio (the cost is the portfolio's peekScore); validNum = the looks bought. */
    private static JsonObject scoreConfig(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = ownComb(req);
        if (c == null) {
            return fail("只能设置自己的组合");
        }
        JsonObject o = new JsonObject();
        o.addProperty("scoreFlag", Store.num(c, "scoreFlag", 0));
        o.addProperty("score", Store.num(c, "peekScore", PEEK_SCORE));
        o.addProperty("timeDur", Store.num(c, "timeDur", 30));
        o.add("companyTypeList", c.has("companyTypeList") ? c.get("companyTypeList").deepCopy() : new JsonArray());
        o.addProperty("validNum", req.store.find("combPeeks", r -> text(r.get("combId")).equals(text(c.get("id")))).size());
        return objectAnswer(o);
    }

    private static JsonObject saveScoreConfig(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = ownComb(req);
        if (c == null) {
            return fail("只能设置自己的组合");
        }
        long flag = req.getLong("scoreFlag", 0);
        if (flag == 1 && req.getLong("score", 0) <= 0) {
            return fail("积分不能为0，请重新输入积分");
        }
        c.addProperty("scoreFlag", flag);
        c.addProperty("peekScore", req.getLong("score", Store.num(c, "peekScore", PEEK_SCORE)));
        c.addProperty("timeDur", req.getLong("timeDur", 30));
        JsonElement types = Lists.value(req, "companyTypeList");
        c.add("companyTypeList", types != null && types.isJsonArray() ? types.deepCopy() : new JsonArray());
        return ok();
    }

    /** A user as AuthorizeInfo (dm id, ms name ...), selected when barred from the portfolio (combBlackUids). */
    static JsonObject authorizeView(StandInServer.Request req, JsonObject u, String combId) {
        JsonObject r = new JsonObject();
        r.add("dm", u.get("id").deepCopy());
        r.addProperty("ms", Store.str(u, "nickName"));
        r.addProperty("companyAbbr", Store.str(u, u.has("companyAbbr") ? "companyAbbr" : "companyName"));
        r.addProperty("headImgUrl", Store.str(u, "headImageUrl"));
        r.addProperty("position", Store.str(u, "position"));
        r.addProperty("selected", req.store.first("combBlackUids", b -> text(b.get("combId")).equals(combId)
                && text(b.get("uid")).equals(text(u.get("id")))) != null ? 1 : 0);
        return r;
    }

    /** The users barred from viewing the portfolio with points (selected 1), or all others matching condition to choose from. */
    private static JsonObject blackUids(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String combId = req.get("combId");
        String condition = req.get("condition");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject u : req.store.find("users", x -> !uid.equals(text(x.get("id"))))) {
            JsonObject r = authorizeView(req, u, combId);
            boolean match = condition == null || condition.isEmpty() || String.valueOf(Store.str(r, "ms")).contains(condition)
                    || String.valueOf(Store.str(r, "companyAbbr")).contains(condition);
            if (match && (req.getLong("selected", 0) != 1 || Store.num(r, "selected", 0) == 1)) {
                out.add(r);
            }
        }
        return listAnswer(req, out);
    }

    /** Bars a user (dm) from viewing the user's own portfolio with points, or lifts the bar. */
    private static JsonObject toggleBlackUid(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = ownComb(req);
        String dm = req.get("dm");
        if (c == null || dm == null || req.store.byId("users", dm) == null) {
            return fail("只能设置自己的组合");
        }
        String id = Store.str(c, "id");
        if (req.store.remove("combBlackUids", b -> text(b.get("combId")).equals(id) && text(b.get("uid")).equals(dm)) == 0) {
            JsonObject b = new JsonObject();
            b.add("combId", c.get("id").deepCopy());
            b.addProperty("uid", Long.parseLong(dm));
            req.store.insert("combBlackUids", b);
        }
        return ok();
    }

    private static JsonObject hideComb(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = ownComb(req);
        if (c == null) {
            return fail("只能隐藏自己的组合");
        }
        // the page sends no target state: each call turns hiding on or off (ycbz / hideFlag)
        long hide = req.getLong("hideFlag", Store.num(c, "hideFlag", 0) == 1 ? 0 : 1);
        c.addProperty("hideFlag", hide);
        c.addProperty("ycbz", hide);
        c.addProperty("hideTime", hide == 1 ? Lists.now() : null);
        return ok();
    }

    /**
     * A look at a locked portfolio costs its peekScore in points (userScores, as the score centre spends them): dealFlag 1 when the user had
     * enough points (the look is kept in combPeeks), else dealFlag 0 and nothing is taken.
     * integral is the user's balance afterwards.
     */
    private static JsonObject peekComb(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String uid = Store.str(user, "id");
        String id = Store.str(c, "id");
        if (req.store.first("combBlackUids", b -> text(b.get("combId")).equals(id) && text(b.get("uid")).equals(uid)) != null) {
            return fail("作者未允许您使用积分查看该组合");
        }
        long integral = Store.num(MineHandlers.userScore(req, uid), "score", 0);
        long cost = Store.num(c, "peekScore", PEEK_SCORE);
        boolean peeked = req.store.first("combPeeks", r -> uid.equals(text(r.get("userId"))) && id.equals(text(r.get("combId")))) != null;
        int dealFlag = 0;
        if (peeked) {
            dealFlag = 1;
        } else if (integral >= cost) {
            integral = MineHandlers.spend(req, uid, cost, 0, "查看组合：" + Store.str(c, "zhmc"));
            JsonObject peek = new JsonObject();
            peek.add("userId", user.get("id").deepCopy());
            peek.add("combId", c.get("id").deepCopy());
            peek.addProperty("createTime", Lists.now());
            req.store.insert("combPeeks", peek);
            dealFlag = 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("integral", integral);
        data.addProperty("dealFlag", dealFlag);
        return objectAnswer(data);
    }

    // ---- indexes ----

    /**
     * An index's constituents (indexComponents: indexInnerCode, innerCode, weight, swWeight as
     * fractions, inDate, changeDate) with their stocks and the latest portfolio to buy each
     * (recentInOrder); sortField (weight, swWeight, inDate, changeDate), sortType 1 = ascending.
     */
    private static JsonObject indexComponents(StandInServer.Request req) {
        String index = req.get("innerCode");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject ic : req.store.find("indexComponents", r -> text(r.get("indexInnerCode")).equals(index))) {
            JsonObject row = ic.deepCopy();
            String code = Store.str(ic, "innerCode");
            JsonObject stock = req.store.findBy("stocks", "innerCode", code);
            if (stock != null) {
                for (String k : new String[]{"secuAbbr", "secuCode", "suffix"}) {
                    row.add(k, stock.get(k) == null ? null : stock.get(k).deepCopy());
                }
            }
            List<JsonObject> buys = req.store.find("combOrders", o -> text(o.get("innerCode")).equals(code) && Store.num(o, "orderFlag", 1) == 1);
            JsonObject comb = buys.isEmpty() ? null : req.store.byId("combs", Store.str(buys.get(buys.size() - 1), "combId"));
            if (comb == null) {
                JsonObject p = req.store.first("combPositions", x -> text(x.get("innerCode")).equals(code) && Lists.number(x, "endPosition") > 0);
                comb = p == null ? null : req.store.byId("combs", Store.str(p, "combId"));
            }
            if (comb != null) {
                row.add("recentInOrder", TabHandlers.COMB.apply(comb.deepCopy()));
            }
            rows.add(row);
        }
        String field = req.get("sortField") == null || req.get("sortField").isEmpty() ? "weight" : req.get("sortField");
        Comparator<JsonObject> by = field.endsWith("Date") ? Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, field)))
                : Comparator.comparingDouble((JsonObject r) -> Lists.number(r, field));
        rows.sort(req.getLong("sortType", -1) == 1 ? by : by.reversed());
        return listAnswer(req, rows);
    }

    /** The assessed portfolios (comb/check/list), each under its portfolio's present name, so a rename in 组合设置 reaches the list. */
    private static JsonObject assessedCombs(StandInServer.Request req) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : req.store.find("assessCombs", Lists.filters(req, "checkTypeList:checkType", "industryCodeList:industryCode"))) {
            JsonObject row = a.deepCopy();
            JsonObject comb = req.store.byId("combs", Store.str(a, "combId"));
            if (comb != null) {
                row.add("combName", comb.get("zhmc"));
            }
            rows.add(row);
        }
        return listAnswer(req, rows);
    }

    /**
     * An index's 资料 (IndexDetailBasicInfo): the record with its constituents counted (sampleSize),
     * the ten heaviest with their stocks as componentTop10 and their weight by the stocks' industry
     * as industryDistribution1, by their quoted market value's band as totalMarketValueDistribution (unless the record
     * holds one); the lists the page reads that the store does not hold (periodicReturn, industryDistribution2) are the record's or empty.
     */
    private static JsonObject indexExpandInfo(StandInServer.Request req) {
        String index = req.get("innerCode");
        JsonObject r = req.store.findBy("mxIndexes", "innerCode", index);
        if (r == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "记录不存在");
        }
        r = r.deepCopy();
        List<JsonObject> parts = req.store.find("indexComponents", c -> text(c.get("indexInnerCode")).equals(index));
        parts.sort(Comparator.comparingDouble((JsonObject c) -> Lists.number(c, "weight")).reversed());
        JsonArray top = new JsonArray();
        java.util.Map<String, Double> byIndustry = new java.util.LinkedHashMap<String, Double>();
        java.util.Map<String, Double> byValue = new java.util.LinkedHashMap<String, Double>();
        for (JsonObject c : parts) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", Store.str(c, "innerCode"));
            String industry = Store.str(stock, "industryName") == null ? "其他" : Store.str(stock, "industryName");
            if (top.size() < 10) {
                JsonObject t = stock == null ? new JsonObject() : stock.deepCopy();
                t.add("innerCode", c.get("innerCode"));
                t.addProperty("firstIndustryName", industry);
                t.add("weight", c.get("weight"));
                top.add(t);
            }
            byIndustry.merge(industry, Lists.number(c, "weight"), Double::sum);
            byValue.merge(marketValueBand(req, Store.str(c, "innerCode")), Lists.number(c, "weight"), Double::sum);
        }
        JsonArray industries = shares(byIndustry);
        r.addProperty("sampleSize", parts.size());
        r.add("componentTop10", top);
        r.add("industryDistribution1", industries);
        if (!r.has("totalMarketValueDistribution")) {
            r.add("totalMarketValueDistribution", shares(byValue));
        }
        for (String k : new String[]{"periodicReturn", "industryDistribution2", "totalMarketValueDistribution"}) {
            if (!r.has(k)) {
                r.add(k, new JsonArray());
            }
        }
        return objectAnswer(r);
    }

    /** Each group's share as {name, value}, in the order met. */
    private static JsonArray shares(java.util.Map<String, Double> byGroup) {
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, Double> e : byGroup.entrySet()) {
            JsonObject share = new JsonObject();
            share.addProperty("name", e.getKey());
            share.addProperty("value", e.getValue());
            out.add(share);
        }
        return out;
    }

    /** The store's "marketValueBands" entry (name, below: 亿) that holds the stock's quoted totalMarketValueStr; the last one has no bound. */
    private static String marketValueBand(StandInServer.Request req, String innerCode) {
        JsonObject quote = req.store.findBy("stockQuotes", "innerCode", innerCode);
        double value = quote == null ? 0 : Double.parseDouble("0" + String.valueOf(Store.str(quote, "totalMarketValueStr")).replaceAll("[^0-9.]", ""));
        for (JsonElement band : req.store.list("marketValueBands")) {
            if (!band.getAsJsonObject().has("below") || value < Lists.number(band.getAsJsonObject(), "below")) {
                return Store.str(band.getAsJsonObject(), "name");
            }
        }
        return "其他";
    }

    /** The portfolios holding an index's constituents, best total return first, as UpTopTwoGroupInfo (rate = total return). */
    private static JsonObject indexHitCombs(StandInServer.Request req) {
        String index = req.get("innerCode");
        List<String> codes = new ArrayList<String>();
        for (JsonObject ic : req.store.find("indexComponents", r -> text(r.get("indexInnerCode")).equals(index))) {
            codes.add(text(ic.get("innerCode")));
        }
        List<JsonObject> combs = req.store.find("combs", c -> req.store.first("combPositions", p -> text(p.get("combId")).equals(text(c.get("id")))
                && codes.contains(text(p.get("innerCode"))) && Lists.number(p, "endPosition") > 0) != null);
        combs.sort(Comparator.comparingDouble((JsonObject c) -> Lists.number(c, "ljsy")).reversed());
        List<JsonObject> out = Lists.shape(combs, TabHandlers.COMB);
        for (JsonObject r : out) {
            r.add("rate", r.get("ljsy"));
        }
        return listAnswer(req, out);
    }

    /**
     * An index's line against up to two portfolios (comb1, comb2) since the year began: the year's
     * first day at 0 and today at the index's sinceThisYearYieldRate and the portfolios' zdysy
     * (points in ten-thousandths, the summary as fractions under object).
     */
    private static JsonObject indexTrend(StandInServer.Request req) {
        JsonObject index = req.store.findBy("mxIndexes", "innerCode", req.get("innerCode"));
        JsonObject c1 = req.store.byId("combs", req.get("comb1"));
        JsonObject c2 = req.store.byId("combs", req.get("comb2"));
        double indexRate = index == null ? 0 : Lists.number(index, "sinceThisYearYieldRate");
        double rate1 = c1 == null ? 0 : Lists.number(c1, "zdysy") / 100;
        double rate2 = c2 == null ? 0 : Lists.number(c2, "zdysy") / 100;
        List<JsonObject> points = new ArrayList<JsonObject>();
        for (int i = 0; i < 2; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("marketDate", i == 0 ? Lists.now().substring(0, 4) + "-01-01" : Lists.now().substring(0, 10));
            p.addProperty("indexRate", Math.round(i * indexRate * 10000));
            p.addProperty("comb1Rate", Math.round(i * rate1 * 10000));
            p.addProperty("comb2Rate", Math.round(i * rate2 * 10000));
            points.add(p);
        }
        JsonObject answer = listAnswer(req, points);
        JsonObject show = new JsonObject();
        show.addProperty("industryName", index == null ? "" : Store.str(index, "indexName"));
        show.addProperty("combName1", c1 == null ? "" : Store.str(c1, "zhmc"));
        show.addProperty("indexRate", indexRate);
        show.addProperty("rate1", rate1);
        answer.add("object", show);
        return answer;
    }

    // ---- portfolio groups ----

    /** A group under BelsaVanDetailInfo's names and types (flags are booleans there). */
    static JsonObject groupView(StandInServer.Request req, JsonObject g) {
        JsonObject r = g.deepCopy();
        String uid = userId(req);
        String id = Store.str(g, "id");
        r.addProperty("id", id);
        r.addProperty("pubFlag", Store.flag(g, "pubFlag", false));
        r.addProperty("shareFlag", Store.flag(g, "shareFlag", false));
        r.addProperty("checkFlag", Store.flag(g, "checkFlag", false));
        r.addProperty("favFlag", uid != null && mineHas(req, "custGroupFavs", id));
        r.addProperty("collectFlag", uid != null && mineHas(req, "custGroupCollects", id));
        r.addProperty("goodFlag", Store.flag(g, "goodFlag", false));
        // the caller's part in the group (0 creator, 1 collaborator, 2 reader) and its members, creator first
        List<String> members = texts(g.get("collaborators"), null);
        r.addProperty("authFlag", uid != null && uid.equals(text(g.get("uid"))) ? 0 : members.contains(uid) ? 1 : 2);
        members.add(0, text(g.get("uid")));
        JsonArray partners = new JsonArray();
        for (String m : members) {
            JsonObject u = req.store.byId("users", m);
            JsonObject p = new JsonObject();
            p.addProperty("uid", Long.parseLong(m));
            p.addProperty("name", u == null ? "" : Store.str(u, "nickName"));
            p.addProperty("headUrl", u == null ? "" : Store.str(u, "headImageUrl"));
            p.addProperty("companyAbbr", u == null ? "" : Store.str(u, u.has("companyAbbr") ? "companyAbbr" : "companyName"));
            p.addProperty("role", partners.size() == 0 ? 0 : 1);
            p.addProperty("combCount", req.store.find("custGroupCombs", gc -> text(gc.get("groupId")).equals(id)
                    && req.store.first("combs", c -> text(c.get("id")).equals(text(gc.get("combId"))) && text(c.get("uid")).equals(m)) != null).size());
            partners.add(p);
        }
        r.add("collaborators", partners);
        JsonElement labels = g.get("labels");
        if (labels == null || !labels.isJsonArray()) {
            r.add("labels", new JsonArray());
        }
        r.remove("userId");
        // the group's place among the public groups by favours (the hot list, searchGroups' sortType 1)
        r.addProperty("hotRank", 1 + req.store.find("custGroups", o -> Store.flag(o, "pubFlag", false)
                && Lists.number(o, "favCount") > Lists.number(g, "favCount")).size());
        return r;
    }

    static boolean mineHas(StandInServer.Request req, String collection, String groupId) {
        return !mine(req, collection, f -> groupId.equals(text(f.get("groupId")))).isEmpty();
    }

    static List<JsonObject> groupViews(StandInServer.Request req, List<JsonObject> groups) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : groups) {
            out.add(groupView(req, g));
        }
        return out;
    }

    /** Public groups, by label (labelId) and text (condition); sortType 1 = most favoured first. */
    private static JsonObject searchGroups(StandInServer.Request req) {
        String labelId = req.get("labelId");
        JsonObject label = labelId == null || labelId.isEmpty() ? null : req.store.byId("custGroupLabels", labelId);
        String labelName = label == null ? null : Store.str(label, "name");
        List<JsonObject> all = req.store.find("custGroups", Lists.filters(req).and(g -> Store.flag(g, "pubFlag", false)
                && (labelName == null || "全部".equals(labelName) || (g.has("labels") && g.get("labels").toString().contains("\"" + labelName + "\"")))));
        if ("1".equals(req.get("sortType"))) {
            all.sort(Comparator.comparingDouble((JsonObject g) -> Lists.number(g, "favCount")).reversed());
        } else {
            all.sort(Comparator.comparingDouble((JsonObject g) -> Lists.number(g, "id")).reversed());
        }
        return listAnswer(req, groupViews(req, all));
    }

    private static JsonObject myGroups(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> all = req.store.find("custGroups", g -> uid.equals(text(g.get("uid"))));
        return listAnswer(req, groupViews(req, all));
    }

    private static JsonObject groupInfo(StandInServer.Request req) {
        JsonObject g = req.store.byId("custGroups", req.get("groupId"));
        if (g == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合集不存在");
        }
        g.addProperty("readNum", Store.num(g, "readNum", 0) + 1);
        return objectAnswer(groupView(req, g));
    }

    /** Favour / collect a group: the user's mark goes on or off and the group's count follows. */
    private static JsonObject toggleGroup(StandInServer.Request req, String collection, String countField) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject g = req.store.byId("custGroups", req.get("groupId"));
        if (g == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合集不存在");
        }
        String id = Store.str(g, "id");
        int removed = req.store.remove(collection, f -> uid.equals(text(f.get("userId"))) && id.equals(text(f.get("groupId"))));
        if (removed == 0) {
            JsonObject mark = new JsonObject();
            mark.addProperty("userId", Long.parseLong(uid));
            mark.add("groupId", g.get("id").deepCopy());
            req.store.insert(collection, mark);
        }
        g.addProperty(countField, Math.max(0, Store.num(g, countField, 0) + (removed == 0 ? 1 : -1)));
        return objectAnswer(groupView(req, g));
    }

    /** A new group (no groupId) or a change of the user's own group. */
    private static JsonObject saveGroup(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String title = req.get("title");
        String groupId = req.get("groupId");
        JsonObject g = groupId == null || groupId.isEmpty() ? null : req.store.byId("custGroups", groupId);
        if (g == null && (title == null || title.trim().isEmpty())) {
            return fail("请输入组合集名称");
        }
        if (g != null && !text(user.get("id")).equals(text(g.get("uid")))) {
            return fail("只能修改自己的组合集");
        }
        if (g == null) {
            g = new JsonObject();
            g.add("uid", user.get("id").deepCopy());
            g.add("userId", user.get("id").deepCopy());
            g.addProperty("uname", Store.str(user, "nickName"));
            g.addProperty("type", 0);
            g.addProperty("favCount", 0);
            g.addProperty("collectCount", 0);
            g.addProperty("commentCount", 0);
            g.addProperty("createTime", Lists.now());
            req.store.insert("custGroups", g);
        }
        for (String k : new String[]{"title", "description", "coverUrl", "pubFlag", "shareFlag", "labels"}) {
            JsonElement v = Lists.value(req, k);
            if (v != null) {
                g.add(k, v.deepCopy());
            }
        }
        return objectAnswer(groupView(req, g));
    }

    private static JsonObject deleteGroups(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonElement ids = Lists.value(req, "groupIds");
        List<String> wanted = new ArrayList<String>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                wanted.add(text(e));
            }
        } else if (ids != null) {
            for (String s : text(ids).split(",")) {
                wanted.add(s.trim());
            }
        }
        req.store.remove("custGroups", g -> uid.equals(text(g.get("uid"))) && wanted.contains(text(g.get("id"))));
        return ok();
    }

    /** A portfolio row of a group under BelsaVanListEntity's names. */
    static final Function<JsonObject, JsonObject> GROUP_COMB = TabHandlers.COMB.andThen(alias("accumulatedRate<-ljsy",
            "dayYieldRate<-mrsy", "yearYieldRate<-zdysy", "combDesc<-zhms"));

    /** The ids of a group's portfolios (custGroupCombs). */
    static List<String> groupCombIds(StandInServer.Request req, String groupId) {
        List<String> ids = new ArrayList<String>();
        for (JsonObject gc : req.store.find("custGroupCombs", r -> text(r.get("groupId")).equals(groupId))) {
            ids.add(text(gc.get("combId")));
        }
        return ids;
    }

    /** The portfolios of a group (custGroupCombs: groupId, combId), paged, with hideCount and resultData. */
    private static JsonObject groupCombs(StandInServer.Request req) {
        List<String> ids = groupCombIds(req, req.get("groupId"));
        List<JsonObject> combs = req.store.find("combs", c -> ids.contains(text(c.get("id"))));
        List<JsonObject> shown = new ArrayList<JsonObject>();
        int hidden = 0;
        for (JsonObject c : combs) {
            if (Store.num(c, "hideFlag", 0) == 1) {
                hidden++;
            } else {
                shown.add(c);
            }
        }
        List<JsonObject> columns = req.store.find("groupShowItems", null);
        List<JsonObject> rows = Lists.shape(shown, GROUP_COMB);
        for (JsonObject row : rows) {
            // the figures of the group's columns (groupShowItems: item = portfolio field), as shown
            JsonArray texts = new JsonArray();
            JsonArray rates = new JsonArray();
            for (JsonObject col : columns) {
                String field = Store.str(col, "item");
                double v = Lists.number(row, field);
                double percent = java.util.Arrays.asList(TabHandlers.COMB_RATES).contains(field) ? v * 100 : v;
                texts.add(row.has(field) ? String.format(java.util.Locale.ROOT, "%.2f%%", percent) : "--");
                rates.add(v);
            }
            row.add("combRuleBaseList", texts);
            row.add("combRateList", rates);
        }
        JsonObject answer = listAnswer(req, rows);
        answer.addProperty("hideCount", hidden);
        answer.add("resultData", new JsonArray());
        return answer;
    }

    // ---- group comments ----

    /** A comment or reply under GroupCommentEntity's names: its author, likes and (for a comment) replies. */
    static JsonObject commentView(StandInServer.Request req, JsonObject c) {
        JsonObject r = c.deepCopy();
        String id = Store.str(c, "id");
        JsonObject u = req.store.byId("users", Store.str(c, "uid"));
        JsonObject g = req.store.byId("custGroups", Store.str(c, "groupId"));
        r.addProperty("id", id);
        r.addProperty("groupId", Store.str(c, "groupId"));
        r.addProperty("uname", u == null ? "" : Store.str(u, "nickName"));
        r.addProperty("userName", u == null ? "" : Store.str(u, "nickName"));
        r.addProperty("headUrl", u == null ? "" : Store.str(u, "headImageUrl"));
        r.addProperty("companyAbbr", u == null ? "" : Store.str(u, u.has("companyAbbr") ? "companyAbbr" : "companyName"));
        r.addProperty("position", u == null ? "" : Store.str(u, "position"));
        r.addProperty("authorFlag", g != null && text(g.get("uid")).equals(text(c.get("uid"))));
        r.addProperty("favCount", req.store.find("custGroupCommentFavs", f -> text(f.get("commentId")).equals(id)).size());
        r.addProperty("favFlag", !mine(req, "custGroupCommentFavs", f -> text(f.get("commentId")).equals(id)).isEmpty());
        List<JsonObject> replies = req.store.find("custGroupComments", x -> text(x.get("commentId")).equals(id));
        r.addProperty("replyCount", replies.size());
        JsonArray shown = new JsonArray();
        for (JsonObject x : replies.subList(0, Math.min(2, replies.size()))) {
            shown.add(commentView(req, x));
        }
        r.add("replys", shown);
        return r;
    }

    /** A group's comments (commentId "0") or one comment's replies, newest comments first: data = {list, count}. */
    private static JsonObject comments(StandInServer.Request req, String groupParam, String parentId) {
        String groupId = req.get(groupParam);
        List<JsonObject> all = req.store.find("custGroupComments", c -> text(c.get("commentId")).equals(parentId == null ? "" : parentId)
                && ("0".equals(parentId) ? text(c.get("groupId")).equals(groupId) : true));
        if ("0".equals(parentId)) {
            java.util.Collections.reverse(all);
        }
        JsonArray page = Store.page(Lists.shape(all, x -> commentView(req, x)), req.currentPage(), req.showNum());
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("count", all.size());
        return ok(data);
    }

    /** A comment on a group (groupId) or a reply to a comment (commentId); the group's commentCount follows. */
    private static JsonObject addComment(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String content = req.get("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        String parentId = req.get("commentId");
        JsonObject parent = parentId == null ? null : req.store.byId("custGroupComments", parentId);
        JsonObject g = req.store.byId("custGroups", parent != null ? Store.str(parent, "groupId") : req.get("groupId"));
        if (g == null || (parentId != null && parent == null)) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "评论对象不存在");
        }
        JsonObject c = new JsonObject();
        c.add("groupId", g.get("id").deepCopy());
        c.addProperty("commentId", parent == null ? "0" : Store.str(parent, "id"));
        c.addProperty("uid", Long.parseLong(uid));
        c.addProperty("content", content.trim());
        c.addProperty("createTime", Lists.now());
        req.store.insert("custGroupComments", c);
        if (parent == null) {
            g.addProperty("commentCount", Store.num(g, "commentCount", 0) + 1);
        }
        return objectAnswer(commentView(req, c));
    }

    /** Deletes a comment (with its replies) or a reply: its author's or the group creator's right. */
    private static JsonObject deleteComment(StandInServer.Request req, String idParam) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = req.store.byId("custGroupComments", req.get(idParam));
        JsonObject g = c == null ? null : req.store.byId("custGroups", Store.str(c, "groupId"));
        if (c == null || g == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "评论不存在");
        }
        if (!uid.equals(text(c.get("uid"))) && !uid.equals(text(g.get("uid")))) {
            return fail("只能删除自己的评论");
        }
        String id = Store.str(c, "id");
        req.store.remove("custGroupComments", x -> x == c || text(x.get("commentId")).equals(id));
        if ("0".equals(text(c.get("commentId")))) {
            g.addProperty("commentCount", Math.max(0, Store.num(g, "commentCount", 0) - 1));
        }
        return ok();
    }

    /** Likes a comment (or its reply replyId), or takes the like back: data.flag 1 liked, 0 taken back. */
    private static JsonObject favComment(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("replyId") != null ? req.get("replyId") : req.get("commentId");
        if (id == null || req.store.byId("custGroupComments", id) == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "评论不存在");
        }
        int removed = req.store.remove("custGroupCommentFavs", f -> uid.equals(text(f.get("userId"))) && id.equals(text(f.get("commentId"))));
        if (removed == 0) {
            JsonObject fav = new JsonObject();
            fav.addProperty("userId", Long.parseLong(uid));
            fav.addProperty("commentId", id);
            req.store.insert("custGroupCommentFavs", fav);
        }
        JsonObject data = new JsonObject();
        data.addProperty("flag", removed == 0 ? 1 : 0);
        return ok(data);
    }

    /** Adds portfolios (combId, or combIds / groupIds lists) to the user's groups. */
    private static JsonObject addCombToGroup(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<String> groups = texts(Lists.value(req, "groupIds"), Lists.value(req, "groupId"));
        List<String> combs = texts(Lists.value(req, "combIds"), Lists.value(req, "combId"));
        if (groups.isEmpty() || combs.isEmpty()) {
            return fail("请选择组合集");
        }
        for (String g : groups) {
            JsonObject group = req.store.byId("custGroups", g);
            if (group == null || !uid.equals(text(group.get("uid")))) {
                return fail("只能向自己的组合集添加组合");
            }
            for (String c : combs) {
                if (req.store.first("custGroupCombs", r -> text(r.get("groupId")).equals(g) && text(r.get("combId")).equals(c)) == null) {
                    JsonObject gc = new JsonObject();
                    gc.add("groupId", group.get("id").deepCopy());
                    gc.addProperty("combId", Long.parseLong(c));
                    gc.addProperty("createTime", Lists.now());
                    req.store.insert("custGroupCombs", gc);
                }
            }
        }
        return ok();
    }

    private static JsonObject delCombFromGroup(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String g = req.get("groupId");
        String c = req.get("combId");
        JsonObject group = req.store.byId("custGroups", g);
        if (group == null || !uid.equals(text(group.get("uid")))) {
            return fail("只能修改自己的组合集");
        }
        req.store.remove("custGroupCombs", r -> text(r.get("groupId")).equals(g) && text(r.get("combId")).equals(c));
        return ok();
    }

    /** The values of a list field (array or comma text), else of a single field. */
    static List<String> texts(JsonElement many, JsonElement one) {
        List<String> out = new ArrayList<String>();
        if (many != null && many.isJsonArray()) {
            for (JsonElement e : many.getAsJsonArray()) {
                out.add(text(e));
            }
        } else if (many != null && !text(many).isEmpty()) {
            for (String s : text(many).split(",")) {
                out.add(s.trim());
            }
        } else if (one != null && !text(one).isEmpty()) {
            out.add(text(one));
        }
        return out;
    }

    // ---- assessment ----

    /** The user's role in the institution's assessment (managerType 0 = none). */
    private static JsonObject companyManager(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject m = req.store.findBy("companyManagers", "uid", uid);
        JsonObject out = m == null ? new JsonObject() : m.deepCopy();
        if (!out.has("managerType")) {
            out.addProperty("managerType", 0);
        }
        return objectAnswer(out);
    }

    /** A trial of the assessment tools: the user becomes their institution's manager (managerType 1). */
    private static JsonObject trialManager(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject m = req.store.findBy("companyManagers", "uid", uid);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("uid", Long.parseLong(uid));
            m.addProperty("checkOut", 0);
            req.store.insert("companyManagers", m);
        }
        m.addProperty("managerType", 1);
        return ok();
    }

    /** The users of an institution (companyCode) as AssessResearcherInfo, matching condition. */
    private static JsonObject companyUsers(StandInServer.Request req) {
        if (UserHandlers.currentUser(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String company = req.get("companyCode");
        String condition = req.get("condition");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject u : req.store.find("users", x -> company == null || company.equals(text(x.get("companyCode"))))) {
            JsonObject r = new JsonObject();
            r.add("id", u.get("id").deepCopy());
            r.addProperty("userName", Store.str(u, "nickName"));
            r.addProperty("companyAbbr", Store.str(u, u.has("companyAbbr") ? "companyAbbr" : "companyName"));
            r.addProperty("position", Store.str(u, "position"));
            r.addProperty("txlj", Store.str(u, "headImageUrl"));
            r.add("orgCode", u.has("companyCode") ? u.get("companyCode").deepCopy() : null);
            r.addProperty("researchFlag", Store.num(u, "researchFlag", 0));
            if (condition == null || condition.isEmpty() || String.valueOf(Store.str(r, "userName")).contains(condition)) {
                out.add(r);
            }
        }
        return listAnswer(req, out);
    }

    /** A new assessment rule (or a change of one, id) of the user's institution; result = its id. */
    private static JsonObject saveCheckType(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String name = req.get("name");
        if (name == null || name.trim().isEmpty()) {
            return fail("请输入规则名称");
        }
        JsonObject rule = req.get("id") == null ? null : req.store.byId("assessCheckTypes", req.get("id"));
        if (rule == null) {
            rule = new JsonObject();
            rule.add("uid", user.get("id").deepCopy());
            rule.add("companyCode", user.get("companyCode") == null ? null : user.get("companyCode").deepCopy());
            rule.addProperty("companyCodeAbbr", Store.str(user, user.has("companyAbbr") ? "companyAbbr" : "companyName"));
            rule.addProperty("createdAt", Lists.now());
            rule.addProperty("createdByName", Store.str(user, "nickName"));
            req.store.insert("assessCheckTypes", rule);
        }
        rule.addProperty("name", name.trim());
        for (String k : new String[]{"secuConfig", "orderConfig"}) {
            JsonElement v = Lists.value(req, k);
            if (v != null) {
                rule.add(k, v.deepCopy());
            }
        }
        JsonObject answer = ok();
        answer.add("result", rule.get("id").deepCopy());
        return answer;
    }

    /** A rule as AssessRuleDetailInfo: its settings, author, and how many portfolios it assesses. */
    private static JsonObject checkTypeInfo(StandInServer.Request req) {
        JsonObject rule = req.store.byId("assessCheckTypes", req.get("id"));
        if (rule == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "规则不存在");
        }
        String uid = userId(req);
        JsonObject r = rule.deepCopy();
        r.addProperty("companyAbbr", Store.str(rule, "companyCodeAbbr"));
        r.addProperty("createTime", Store.str(rule, "createdAt"));
        r.addProperty("userName", Store.str(rule, "createdByName"));
        r.addProperty("isItEditable", uid != null && uid.equals(text(rule.get("uid"))) ? 1 : 0);
        r.addProperty("numberOfAppliedRules", req.store.find("assessCombs", c -> text(c.get("checkType")).equals(text(rule.get("id")))).size());
        return objectAnswer(r);
    }

    /** How many assessment portfolios the user has made (the next one's name takes it as its number). */
    private static JsonObject checkCombCount(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        return ok(new com.google.gson.JsonPrimitive(req.store.find("assessCombs", c -> uid.equals(text(c.get("creatorUid")))).size()));
    }

    /**
     * Assessment portfolios (combs: AssessGroupInfo drafts) made at once, each for its researcher
     * (authorizationUid) under a rule (checkType); a manager's go into one new group (groupCombVo).
     */
    private static JsonObject saveAssessCombs(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonElement drafts = Lists.value(req, "combs");
        if (drafts == null || !drafts.isJsonArray() || drafts.getAsJsonArray().size() == 0) {
            return fail("请添加组合");
        }
        for (JsonElement d : drafts.getAsJsonArray()) {
            String name = Store.str(d.getAsJsonObject(), "combName");
            if (name == null || name.trim().isEmpty()) {
                return fail("组合名称不能为空");
            }
            if (nameTaken(req, name.trim(), null)) {
                return fail("组合名称已存在：" + name.trim());
            }
        }
        JsonObject manager = req.store.findBy("companyManagers", "uid", Store.str(user, "id"));
        JsonArray made = new JsonArray();
        for (JsonElement d : drafts.getAsJsonArray()) {
            JsonObject draft = d.getAsJsonObject();
            JsonObject owner = req.store.byId("users", Store.str(draft, "authorizationUid"));
            owner = owner == null ? user : owner;
            JsonObject rule = req.store.byId("assessCheckTypes", Store.str(draft, "checkType"));
            JsonObject c = new JsonObject();
            c.add("uid", owner.get("id").deepCopy());
            c.addProperty("zhmc", Store.str(draft, "combName").trim());
            c.addProperty("zzmc", Store.str(owner, "nickName"));
            c.addProperty("jgmc", Store.str(owner, "companyName"));
            c.addProperty("jgdm", Store.num(owner, "companyCode", 0));
            c.addProperty("zhms", req.get("combDesc"));
            c.addProperty("combCapital", req.getLong("combCapital", 1000000));
            c.addProperty("benchmarkName", Store.str(draft, "industryName"));
            for (String k : new String[]{"mrsy", "ljsy", "zdysy", "mzsy", "mysy", "cesy", "dayExcessYieldRate", "maxRetracement", "readNum", "heatNum"}) {
                c.addProperty(k, 0);
            }
            c.addProperty("cjsj", Lists.now());
            c.add("labels", new JsonArray());
            c.addProperty("zhzt", 1);
            c.addProperty("khbz", 1);
            req.store.insert("combs", c);
            JsonObject a = new JsonObject();
            a.add("combId", c.get("id").deepCopy());
            a.addProperty("combName", Store.str(c, "zhmc"));
            a.addProperty("jgmc", Store.str(c, "jgmc"));
            a.addProperty("checkType", Store.num(draft, "checkType", 0));
            a.addProperty("checkTypeName", rule == null ? "" : Store.str(rule, "name"));
            a.addProperty("userName", Store.str(owner, "nickName"));
            a.add("uid", owner.get("id").deepCopy());
            a.addProperty("industryName", Store.str(draft, "industryName"));
            a.addProperty("createTime", Lists.now());
            a.add("companyCode", owner.get("companyCode") == null ? null : owner.get("companyCode").deepCopy());
            a.addProperty("khbz", 1);
            a.add("creatorUid", user.get("id").deepCopy());
            req.store.insert("assessCombs", a);
            JsonObject vo = new JsonObject();
            vo.add("id", c.get("id").deepCopy());
            vo.addProperty("combName", Store.str(c, "zhmc"));
            vo.add("uid", c.get("uid").deepCopy());
            made.add(vo);
        }
        JsonObject data = new JsonObject();
        data.addProperty("combCreateName", Store.str(user, "nickName"));
        data.addProperty("combCreateCompany", Store.str(user, "companyName"));
        data.add("simulationCombVos", made);
        if (manager != null && Store.num(manager, "managerType", 0) == 1) {
            JsonObject g = new JsonObject();
            g.add("uid", user.get("id").deepCopy());
            g.add("userId", user.get("id").deepCopy());
            g.addProperty("uname", Store.str(user, "nickName"));
            g.addProperty("title", "考核组合" + Lists.now().substring(0, 10));
            g.addProperty("type", 0);
            g.addProperty("pubFlag", 0);
            g.addProperty("createTime", Lists.now());
            req.store.insert("custGroups", g);
            for (JsonElement vo : made) {
                JsonObject gc = new JsonObject();
                gc.add("groupId", g.get("id").deepCopy());
                gc.add("combId", vo.getAsJsonObject().get("id").deepCopy());
                req.store.insert("custGroupCombs", gc);
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", Store.str(g, "id"));
            group.addProperty("title", Store.str(g, "title"));
            data.add("groupCombVo", group);
        }
        return objectAnswer(data);
    }

    // ---- gold stocks ----

    /** The month's broker gold stocks (industryCode, companyCode filters; most recommended first); data = the user's vipFlag and the unlock score. */
    private static JsonObject brokerGoldList(StandInServer.Request req) {
        String month = req.get("yearMonth");
        List<JsonObject> all = req.store.find("brokerGoldStocks", Lists.filters(req, "industryCode", "companyCode")
                .and(r -> month == null || month.isEmpty() || !r.has("month") || month.equals(Store.str(r, "month"))));
        all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "recommendNum")).reversed());
        JsonObject answer = listAnswer(req, Lists.shape(all, alias("closePrise<-price")));
        JsonObject user = UserHandlers.currentUser(req);
        JsonObject info = new JsonObject();
        info.addProperty("vipFlag", user == null ? 0 : Store.num(user, "vipFlag", 0));
        info.addProperty("score", Store.num(req.store.object("brokerGoldInfo"), "score", 0));
        answer.add("data", info);
        return answer;
    }

    /** The filters of the gold-stock list, gathered from the stocks: industries, brokers and months. */
    private static JsonObject brokerGoldLabels(StandInServer.Request req) {
        JsonArray industries = new JsonArray();
        JsonArray companies = new JsonArray();
        JsonArray months = new JsonArray();
        List<String> seen = new ArrayList<String>();
        String current = Store.str(req.store.object("brokerGoldInfo"), "month");
        for (JsonObject r : req.store.find("brokerGoldStocks", null)) {
            if (!seen.contains("i" + text(r.get("industryCode")))) {
                seen.add("i" + text(r.get("industryCode")));
                JsonObject i = new JsonObject();
                i.addProperty("industryCode", text(r.get("industryCode")));
                i.addProperty("industryName", Store.str(r, "industryName"));
                i.addProperty("industryStringCode", text(r.get("industryCode")));
                industries.add(i);
            }
            if (!seen.contains("c" + text(r.get("companyCode")))) {
                seen.add("c" + text(r.get("companyCode")));
                JsonObject c = new JsonObject();
                c.addProperty("companyCode", text(r.get("companyCode")));
                c.addProperty("companyName", Store.str(r, "companyAbbr"));
                companies.add(c);
            }
            String m = r.has("month") ? Store.str(r, "month") : current;
            if (m != null && !seen.contains("m" + m)) {
                seen.add("m" + m);
                JsonObject mo = new JsonObject();
                mo.addProperty("month", m);
                mo.addProperty("isNew", m.equals(current));
                months.add(mo);
            }
        }
        JsonObject data = new JsonObject();
        data.add("industryList", industries);
        data.add("companyList", companies);
        data.add("monthList", months);
        return ok(data);
    }

    // ---- contests ----

    /** The user's portfolios that can enter a contest, each marked when already entered. */
    private static JsonObject contestCombs(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String activityId = req.get("activityId");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : req.store.find("combs", r -> uid.equals(text(r.get("uid"))))) {
            JsonObject row = TabHandlers.COMB.apply(c.deepCopy());
            String id = Store.str(c, "id");
            row.addProperty("selectFlag", mine(req, "contestCombs", e -> id.equals(text(e.get("combId")))
                    && (activityId == null || activityId.equals(text(e.get("activityId"))))).isEmpty() ? 0 : 1);
            out.add(row);
        }
        return listAnswer(req, out);
    }

    /** The user's portfolios in the team contest (object.quitFlag: 2 = must choose which to keep). */
    private static JsonObject teamApplyCombs(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : req.store.find("teamCompetitionEntries", null)) {
            JsonObject c = req.store.byId("combs", Store.str(e, "combId"));
            if (c == null || !uid.equals(text(c.get("uid")))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("combId", c.get("id").deepCopy());
            row.addProperty("combName", Store.str(c, "zhmc"));
            row.addProperty("industryName", Store.str(c, "hyms"));
            row.addProperty("sinceThisMonthExcessRate", Lists.number(e, "sinceThisMonthExcessRate") / 100);
            row.addProperty("rank", out.size() + 1);
            out.add(row);
        }
        JsonObject answer = listAnswer(req, out);
        JsonObject game = new JsonObject();
        // 2: more entered than the rules allow (4 in all, 2 an industry): the user keeps some
        boolean over = out.size() > TEAM_MAX_COMBS;
        for (JsonObject row : out) {
            over |= out.stream().filter(x -> java.util.Objects.equals(Store.str(x, "industryName"), Store.str(row, "industryName"))).count() > TEAM_MAX_PER_INDUSTRY;
        }
        game.addProperty("quitFlag", over ? 2 : Store.num(req.store.object("teamCompetitionInfo"), "quitFlag", 0));
        answer.add("object", game);
        return answer;
    }

    /** The team contest's pages and whether the user has entered (applyFlag 1) under "teamInfo" and "object". */
    private static JsonObject teamInfo(StandInServer.Request req) {
        String uid = userId(req);
        JsonObject info = req.store.object("teamCompetitionInfo");
        JsonObject team = new JsonObject();
        for (String k : new String[]{"headUrl", "ruleImageUrl", "scoreResourceUrl", "teamUrl", "yieldResourceUrl"}) {
            team.addProperty(k, Store.str(info, k) == null ? "" : Store.str(info, k));
        }
        boolean entered = false;
        for (JsonObject e : req.store.find("teamCompetitionEntries", null)) {
            JsonObject c = req.store.byId("combs", Store.str(e, "combId"));
            entered |= uid != null && c != null && uid.equals(text(c.get("uid")));
        }
        team.addProperty("applyFlag", entered ? 1 : 0);
        JsonObject out = objectAnswer(team); // the score tab reads it under object
        out.add("teamInfo", team);
        return out;
    }

    /** The contest's running notices (teamCompetitionNotices: content), newest first, as texts. */
    private static JsonObject teamNotices(StandInServer.Request req) {
        JsonArray texts = new JsonArray();
        List<JsonObject> all = req.store.find("teamCompetitionNotices", null);
        java.util.Collections.reverse(all);
        for (JsonObject n : all) {
            texts.add(Store.str(n, "content"));
        }
        JsonObject out = ok(texts);
        out.add("list", texts.deepCopy());
        return out;
    }

    /** The most portfolios one user may enter, and per industry. */
    static final int TEAM_MAX_COMBS = 4;
    static final int TEAM_MAX_PER_INDUSTRY = 2;

    /** The user's entries in the team contest (teamCompetitionEntries of their own portfolios). */
    static List<JsonObject> myTeamEntries(StandInServer.Request req, String uid) {
        return req.store.find("teamCompetitionEntries", e -> {
            JsonObject c = req.store.byId("combs", Store.str(e, "combId"));
            return c != null && uid.equals(text(c.get("uid")));
        });
    }

    /** An entry's place among the portfolios of its industry by this month's excess return (1 = best). */
    static int teamRank(StandInServer.Request req, JsonObject entry) {
        int rank = 1;
        for (JsonObject e : req.store.find("teamCompetitionEntries", x -> text(x.get("industryCode")).equals(text(entry.get("industryCode"))))) {
            rank += Lists.number(e, "sinceThisMonthExcessRate") > Lists.number(entry, "sinceThisMonthExcessRate") ? 1 : 0;
        }
        return rank;
    }

    /** The user's team: the team whose members (teams.userList) hold them. */
    static JsonObject userTeam(StandInServer.Request req, String uid) {
        return req.store.first("teams", t -> t.has("userList") && t.get("userList").isJsonArray()
                && t.get("userList").toString().matches(".*\"userId\":" + uid + "[,}].*"));
    }

    /**
     * Score rankings: type 1 the people (their portfolios) of an industry, type 2 the teams, each
     * the sum of its portfolios' scores; industryCode 0 = all.
     */
    private static JsonObject teamScores(StandInServer.Request req) {
        boolean teams = req.getLong("type", 1) == 2;
        List<JsonObject> entries = req.store.find("teamCompetitionEntries", Lists.filters(req, "industryCode"));
        java.util.Map<String, JsonObject> rows = new java.util.LinkedHashMap<String, JsonObject>();
        for (JsonObject e : entries) {
            JsonObject c = req.store.byId("combs", Store.str(e, "combId"));
            if (c == null) {
                continue;
            }
            String key = teams ? text(e.get("teamId")) : Store.str(e, "id");
            JsonObject row = rows.get(key);
            if (row == null) {
                row = new JsonObject();
                JsonObject u = req.store.byId("users", Store.str(c, "uid"));
                JsonObject team = req.store.byId("teams", text(e.get("teamId")));
                row.add("teamId", e.get("teamId") == null ? null : e.get("teamId").deepCopy());
                row.addProperty("teamName", team == null ? "" : Store.str(team, "name"));
                row.addProperty("teamView", team == null ? 0 : Lists.number(team, "readVolume"));
                row.addProperty("headUrl", teams ? (team == null ? "" : Store.str(team, "headerUrl")) : u == null ? "" : Store.str(u, "headImageUrl"));
                row.add("uid", c.get("uid").deepCopy());
                row.addProperty("userName", Store.str(c, "zzmc"));
                row.addProperty("companyAbbr", Store.str(c, "jgmc"));
                row.add("combId", c.get("id").deepCopy());
                row.addProperty("combName", Store.str(c, "zhmc"));
                row.addProperty("accumulatedYieldRate", Lists.number(c, "ljsy") / 100);
                row.addProperty("rankChange", Store.num(e, "rankChange", 0));
                row.addProperty("score", 0);
                rows.put(key, row);
            }
            row.addProperty("score", Store.num(row, "score", 0) + Store.num(e, "score", 0));
        }
        List<JsonObject> out = new ArrayList<JsonObject>(rows.values());
        out.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "score")).reversed());
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("rank", i + 1);
        }
        return listAnswer(req, out);
    }

    /** The user's portfolios to enter: state 0 may enter, 1 entered, 2 not eligible (closed, or of no contest industry). */
    private static JsonObject teamCombChoices(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<String> industries = new ArrayList<String>();
        for (JsonObject sc : req.store.find("teamCompetitionSchedules", x -> Store.num(x, "type", 0) == 1 && Store.num(x, "industryCode", 0) != 0)) {
            industries.add(text(sc.get("industryCode")));
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : req.store.find("combs", r -> uid.equals(text(r.get("uid"))))) {
            JsonObject row = new JsonObject();
            row.add("combId", c.get("id").deepCopy());
            row.addProperty("combName", Store.str(c, "zhmc"));
            row.addProperty("industryName", Store.str(c, "hyms"));
            boolean entered = req.store.first("teamCompetitionEntries", e -> text(e.get("combId")).equals(text(c.get("id")))) != null;
            boolean eligible = Store.num(c, "zhzt", 1) != 0 && (industries.isEmpty() || industries.contains(text(c.get("hydm"))));
            row.addProperty("state", entered ? 1 : eligible ? 0 : 2);
            out.add(row);
        }
        return listAnswer(req, out);
    }

    /** Enters one of the user's portfolios for this month (at most 2 an industry, 4 in all). */
    private static JsonObject applyTeam(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = comb(req);
        if (c == null || !uid.equals(text(c.get("uid")))) {
            return fail("只能用自己的组合参赛");
        }
        if (req.store.first("teamCompetitionEntries", e -> text(e.get("combId")).equals(text(c.get("id")))) != null) {
            return fail("该组合已参赛");
        }
        List<JsonObject> mine = myTeamEntries(req, uid);
        if (mine.size() >= TEAM_MAX_COMBS) {
            return fail("最多只可选择" + TEAM_MAX_COMBS + "个组合");
        }
        if (mine.stream().filter(e -> text(e.get("industryCode")).equals(text(c.get("hydm")))).count() >= TEAM_MAX_PER_INDUSTRY) {
            return fail("单个行业只可选择" + TEAM_MAX_PER_INDUSTRY + "个组合");
        }
        JsonObject team = userTeam(req, uid);
        JsonObject e = new JsonObject();
        e.add("combId", c.get("id").deepCopy());
        e.add("teamId", team == null ? null : team.get("id").deepCopy());
        e.addProperty("type", 1);
        e.add("industryCode", c.get("hydm").deepCopy());
        e.addProperty("interval", Store.str(req.store.object("teamCompetitionInfo"), "interval"));
        e.addProperty("sinceThisMonthExcessRate", 0);
        e.addProperty("isReach", 0);
        e.addProperty("combState", 1);
        e.addProperty("score", 0);
        e.addProperty("rankChange", 0);
        e.addProperty("applyTime", Lists.now());
        req.store.insert("teamCompetitionEntries", e);
        return StandInServer.answer(StandInServer.CODE_OK, "报名成功");
    }

    /** My contest: my scores and awards (data) and my entered portfolios with their ranks (list); 1102 = not entered yet. */
    private static JsonObject myTeamCompetition(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String uid = Store.str(user, "id");
        List<JsonObject> mine = myTeamEntries(req, uid);
        JsonObject team = userTeam(req, uid);
        JsonObject info = new JsonObject();
        info.add("uid", user.get("id").deepCopy());
        info.addProperty("userName", Store.str(user, "nickName"));
        info.addProperty("headUrl", Store.str(user, "headImageUrl"));
        info.addProperty("companyAbbr", Store.str(user, user.has("companyAbbr") ? "companyAbbr" : "companyName"));
        long personal = 0;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject e : mine) {
            JsonObject c = req.store.byId("combs", Store.str(e, "combId"));
            personal += Store.num(e, "score", 0);
            JsonObject row = new JsonObject();
            row.add("combId", c.get("id").deepCopy());
            row.addProperty("combName", Store.str(c, "zhmc"));
            row.addProperty("industryName", Store.str(c, "hyms"));
            row.addProperty("isReach", Store.num(e, "isReach", 0));
            row.addProperty("failReason", Store.num(e, "isReach", 0) == 1 ? "" : "本月调仓次数未达标");
            row.addProperty("rank", teamRank(req, e));
            row.addProperty("sinceThisMonthExcessRate", Lists.number(e, "sinceThisMonthExcessRate") / 100);
            rows.add(row);
        }
        info.addProperty("personalScore", personal);
        info.add("teamId", team == null ? null : team.get("id").deepCopy());
        long teamScore = 0;
        for (JsonObject e : req.store.find("teamCompetitionEntries", x -> team != null && text(x.get("teamId")).equals(text(team.get("id"))))) {
            teamScore += Store.num(e, "score", 0);
        }
        info.addProperty("teamScore", teamScore);
        String[] places = {"firstNum", "secondNum", "thirdNum"};
        for (int i = 0; i < 3; i++) {
            String place = String.valueOf(i + 1);
            info.addProperty(places[i], req.store.find("teamCompetitionAwards", a -> uid.equals(text(a.get("uid"))) && place.equals(text(a.get("rank")))).size());
        }
        JsonObject answer = listAnswer(req, rows);
        answer.add("data", info);
        if (rows.isEmpty()) {
            answer.addProperty("code", 1102);
            answer.addProperty("message", "您还没有参赛组合");
        }
        return answer;
    }

    /** The months my portfolios took part in (teamCompetitionRecords), newest first, with the running month's entries first. */
    private static JsonObject myTeamRecords(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<JsonObject> all = new ArrayList<JsonObject>(myTeamEntries(req, uid));
        List<JsonObject> past = req.store.find("teamCompetitionRecords", r -> {
            JsonObject c = req.store.byId("combs", Store.str(r, "combId"));
            return c != null && uid.equals(text(c.get("uid")));
        });
        past.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "interval"))).reversed());
        all.addAll(past);
        for (JsonObject r : all) {
            JsonObject c = req.store.byId("combs", Store.str(r, "combId"));
            JsonObject row = new JsonObject();
            row.add("combId", c.get("id").deepCopy());
            row.addProperty("combName", Store.str(c, "zhmc"));
            row.addProperty("industryName", Store.str(c, "hyms"));
            row.addProperty("interval", Store.str(r, "interval"));
            row.addProperty("score", Store.num(r, "score", 0));
            row.addProperty("rank", r.has("rank") ? Store.num(r, "rank", 0) : teamRank(req, r));
            row.addProperty("sinceThisMonthExcessRate", Lists.number(r, "sinceThisMonthExcessRate") / 100);
            out.add(row);
        }
        return listAnswer(req, out);
    }

    /** Takes portfolios out of the contest (quit: combId = the ones to leave; force save: combId = the only ones to keep). */
    private static JsonObject keepTeamEntries(StandInServer.Request req, boolean keepListed) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<String> listed = texts(Lists.value(req, "combId"), null);
        if (listed.isEmpty()) {
            return fail("请选择组合");
        }
        List<JsonObject> mine = myTeamEntries(req, uid);
        int removed = req.store.remove("teamCompetitionEntries", e -> mine.contains(e) && listed.contains(text(e.get("combId"))) != keepListed);
        return removed == 0 && !keepListed ? fail("组合未参赛") : ok();
    }

    /** A user's contest certificates (teamCompetitionAwards: uid, date, rank, smallAwardUrl, originalAwardUrl) and their counts by place. */
    private static JsonObject teamAwards(StandInServer.Request req) {
        String uid = req.get("authorId") != null ? req.get("authorId") : userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> awards = req.store.find("teamCompetitionAwards", a -> uid.equals(text(a.get("uid"))));
        JsonObject counts = new JsonObject();
        String[] places = {"firstNum", "secondNum", "thirdNum"};
        for (int i = 0; i < 3; i++) {
            String place = String.valueOf(i + 1);
            counts.addProperty(places[i], awards.stream().filter(a -> place.equals(text(a.get("rank")))).count());
        }
        counts.addProperty("applyFlag", myTeamEntries(req, uid).isEmpty() ? 0 : 1);
        JsonObject answer = listAnswer(req, awards);
        answer.add("data", counts);
        return answer;
    }

    // ---- stock guessing ----

    private static JsonObject quizeActivity(StandInServer.Request req) {
        JsonObject a = req.store.object("quizeActivity").deepCopy();
        String uid = userId(req);
        String id = Store.str(a, "id");
        a.addProperty("joinFlag", uid != null && !mine(req, "quizeJoins", j -> text(j.get("activityId")).equals(id)).isEmpty());
        a.addProperty("applyNum", req.store.find("quizeJoins", j -> text(j.get("activityId")).equals(id)).size());
        a.addProperty("enableStatus", Store.flag(a, "enableStatus", true));
        return objectAnswer(a);
    }

    private static JsonObject joinQuize(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        // the app sends activityId 0 for the running activity
        String activityId = Lists.isAll(Lists.value(req, "activityId"))
                ? Store.str(req.store.object("quizeActivity"), "id") : req.get("activityId");
        if (!mine(req, "quizeJoins", j -> text(j.get("activityId")).equals(activityId)).isEmpty()) {
            return fail("您已报名该活动");
        }
        JsonObject join = new JsonObject();
        join.add("userId", user.get("id").deepCopy());
        join.addProperty("activityId", activityId);
        join.addProperty("createTime", Lists.now());
        req.store.insert("quizeJoins", join);
        return StandInServer.answer(StandInServer.CODE_OK, "报名成功");
    }

    // ---- gold-stock votes ----

    static JsonObject withMessageCode(JsonObject answer) {
        answer.add("messageCode", answer.get("code"));
        return answer;
    }

    static int votesCast(StandInServer.Request req, String activityId) {
        return mine(req, "goldStockVotes", v -> text(v.get("activityId")).equals(activityId)).size();
    }

    private static JsonObject voteActivity(StandInServer.Request req) {
        JsonObject a = req.store.object("voteActivity").deepCopy();
        a.addProperty("voteNum", Math.max(0, Store.num(a, "totalVoteNum", 10) - votesCast(req, Store.str(a, "activityId"))));
        JsonObject out = ok();
        out.add("object", a);
        return withMessageCode(out);
    }

    /**
     * The stocks of the vote (industryCode, companyCode, condition filters), each with the user's
     * vote (flag 1, voteType) and its counts; object.voteNum = the votes the user has left.
     */
    private static JsonObject voteStocks(StandInServer.Request req) {
        JsonObject a = req.store.object("voteActivity");
        String activityId = Store.str(a, "activityId");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : req.store.find("voteGoldStocks", Lists.filters(req, "industryCode", "companyCode"))) {
            JsonObject row = s.deepCopy();
            String code = Store.str(s, "innerCode");
            List<JsonObject> mineVotes = mine(req, "goldStockVotes", v -> text(v.get("activityId")).equals(activityId)
                    && text(v.get("innerCode")).equals(code));
            row.addProperty("flag", mineVotes.isEmpty() ? 0 : 1);
            row.addProperty("voteType", mineVotes.isEmpty() ? 0 : Store.num(mineVotes.get(0), "voteType", 0));
            row.addProperty("totalVoteNum", Store.num(s, "raiseNum", 0) + Store.num(s, "downNum", 0));
            out.add(row);
        }
        JsonObject answer = listAnswer(req, out);
        JsonObject left = new JsonObject();
        left.addProperty("voteNum", Math.max(0, Store.num(a, "totalVoteNum", 10) - votesCast(req, activityId)));
        answer.add("object", left);
        return withMessageCode(answer);
    }

    private static JsonObject voteNum(StandInServer.Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("voteNum", votesCast(req, req.get("activityId")));
        JsonObject answer = ok();
        answer.add("object", o);
        return withMessageCode(answer);
    }

    /**
     * The results of a vote period (activityId): each stock's up / down votes by the voters' kind
     * (users.companyType 1 sell side, 2 public funds, 3 private funds, else other buy side; the
     * stock's earlier counts raiseNum / downNum that no stored vote explains count as other buy
     * side), most votes first; object = the period (time, week).
     */
    private static JsonObject voteResults(StandInServer.Request req) {
        String activityId = req.get("activityId");
        String[] kinds = {"other", "sell", "public", "private"};
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject s : req.store.find("voteGoldStocks", null)) {
            JsonObject row = s.deepCopy();
            String code = Store.str(s, "innerCode");
            long[][] n = new long[4][2];
            for (JsonObject v : req.store.find("goldStockVotes", v -> text(v.get("activityId")).equals(activityId) && text(v.get("innerCode")).equals(code))) {
                JsonObject u = req.store.byId("users", Store.str(v, "userId"));
                int kind = (int) (u == null ? 0 : Store.num(u, "companyType", 0));
                n[kind >= 1 && kind <= 3 ? kind : 0][Store.num(v, "voteType", 0) == 1 ? 1 : 0]++;
            }
            long up = 0, down = 0;
            for (long[] k : n) {
                up += k[0];
                down += k[1];
            }
            n[0][0] += Math.max(0, Store.num(s, "raiseNum", 0) - up);
            n[0][1] += Math.max(0, Store.num(s, "downNum", 0) - down);
            long total = 0;
            for (int k = 0; k < 4; k++) {
                String name = k == 0 ? "otherBuy" : kinds[k];
                row.addProperty(name + "RaiseNum", n[k][0]);
                row.addProperty(name + "DownNum", n[k][1]);
                total += n[k][0] + n[k][1];
            }
            row.addProperty("totalVoteNum", total);
            JsonObject company = req.store.findBy("companies", "companyCode", Store.str(s, "companyCode"));
            if (company != null && !row.has("companyName")) {
                row.addProperty("companyName", Store.str(company, "companyAbbr"));
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "totalVoteNum")).reversed());
        JsonObject answer = listAnswer(req, rows);
        JsonObject a = req.store.object("voteActivity");
        JsonObject ended = req.store.findBy("voteEndActivities", "activityId", activityId);
        JsonObject period = new JsonObject();
        period.addProperty("id", req.getLong("id", 0));
        period.addProperty("activityId", req.getLong("activityId", 0));
        period.addProperty("time", ended != null ? Store.str(ended, "month") + "-01 00:00:00" : Store.str(a, "startTime"));
        period.addProperty("week", ended != null ? Store.num(ended, "week", 0) : Store.num(a, "week", 0));
        answer.add("object", period);
        return withMessageCode(answer);
    }

    /** The vote periods of a month (voteEndActivities: id, activityId, week, month "yyyy-MM"), the running one last. */
    private static JsonObject endedVotes(StandInServer.Request req) {
        String month = req.get("month");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject e : req.store.find("voteEndActivities", x -> month == null || month.equals(Store.str(x, "month")))) {
            out.add(e.deepCopy());
        }
        JsonObject a = req.store.object("voteActivity");
        String start = Store.str(a, "startTime");
        if (month == null || (start != null && start.startsWith(month))) {
            JsonObject running = new JsonObject();
            running.add("id", a.get("id"));
            running.add("activityId", a.get("activityId"));
            running.addProperty("week", String.valueOf(Store.num(a, "week", 0)));
            out.add(running);
        }
        return withMessageCode(listAnswer(req, out));
    }

    /** A vote up (voteType 0) or down (1) on a stock, or its revocation; the stock's counts follow. */
    private static JsonObject vote(StandInServer.Request req, boolean save) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject a = req.store.object("voteActivity");
        String activityId = req.get("activityId");
        String code = req.get("innerCode");
        long type = req.getLong("voteType", 0);
        JsonObject stock = req.store.findBy("voteGoldStocks", "innerCode", code);
        if (stock == null) {
            return fail("股票不在本期投票中");
        }
        String uid = Store.str(user, "id");
        String field = type == 1 ? "downNum" : "raiseNum";
        if (save) {
            if (!mine(req, "goldStockVotes", v -> text(v.get("activityId")).equals(activityId) && text(v.get("innerCode")).equals(code)).isEmpty()) {
                return withMessageCode(fail("您已对该股票投过票"));
            }
            if (votesCast(req, activityId) >= Store.num(a, "totalVoteNum", 10)) {
                return withMessageCode(fail("本期投票次数已用完"));
            }
            JsonObject v = new JsonObject();
            v.add("userId", user.get("id").deepCopy());
            v.add("activityId", Lists.value(req, "activityId"));
            v.add("innerCode", Lists.value(req, "innerCode"));
            v.addProperty("voteType", type);
            v.addProperty("createTime", Lists.now());
            req.store.insert("goldStockVotes", v);
            stock.addProperty(field, Store.num(stock, field, 0) + 1);
            return withMessageCode(StandInServer.answer(StandInServer.CODE_OK, "投票成功"));
        }
        int removed = req.store.remove("goldStockVotes", v -> uid.equals(text(v.get("userId")))
                && text(v.get("activityId")).equals(activityId) && text(v.get("innerCode")).equals(code));
        if (removed == 0) {
            return withMessageCode(fail("您还没有对该股票投票"));
        }
        stock.addProperty(field, Math.max(0, Store.num(stock, field, 0) - 1));
        return withMessageCode(StandInServer.answer(StandInServer.CODE_OK, "已撤销投票"));
    }

    // ---- the attribution report (timeType 8 a week, 10 a quarter, 2 a year, 1 this year, 11 since start), urges, profit analysis ----

    private static String daysAgo(int days) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
    }

    /** Whether the user urged the portfolio (combUrges) in the last 7 days. */
    private static boolean urgedLately(StandInServer.Request req, String combId) {
        return !mine(req, "combUrges", u -> combId.equals(text(u.get("combId"))) && String.valueOf(Store.str(u, "createTime")).compareTo(daysAgo(7)) >= 0).isEmpty();
    }

    /** Whole months from the portfolio's last trade (combOrders; none: its creation, cjsj) to today. */
    static long monthsSinceTrade(StandInServer.Request req, JsonObject c) {
        String last = String.valueOf(Store.str(c, "cjsj"));
        for (JsonObject o : req.store.find("combOrders", o -> text(o.get("combId")).equals(text(c.get("id"))))) {
            last = String.valueOf(Store.str(o, "orderTime")).compareTo(last) > 0 ? Store.str(o, "orderTime") : last;
        }
        return java.time.temporal.ChronoUnit.MONTHS.between(java.time.LocalDate.parse(last.substring(0, 10)), java.time.LocalDate.now());
    }

    /** The first day of the report's period (yyyy-MM-dd), "" since the start. */
    private static String periodStart(StandInServer.Request req) {
        long t = req.getLong("timeType", 11);
        java.time.LocalDate now = java.time.LocalDate.now();
        return t == 8 ? now.minusWeeks(1).toString() : t == 10 ? now.minusMonths(3).toString() : t == 2 ? now.minusYears(1).toString()
                : t == 1 ? now.withDayOfYear(1).toString() : "";
    }

    /**
     * The portfolio's and its benchmark's return over the period, from its yield curve (combTrends,
     * as the return chart: without points, 0 at its start and ljsy / ljsy - cesy today): the growth
     * from the last point before the period (none: its start, at 0) to the latest one.
     */
    private static double[] periodYields(StandInServer.Request req) {
        JsonObject chart = combYield(req).getAsJsonObject("data");
        JsonArray market = chart.getAsJsonArray("market"), bench = chart.getAsJsonArray("hs300");
        String start = periodStart(req);
        double combFrom = 0, benchFrom = 0;
        for (int i = 0; i < market.size(); i++) {
            if (Store.str(market.get(i).getAsJsonObject(), "marketDate").compareTo(start) <= 0) {
                combFrom = Lists.number(market.get(i).getAsJsonObject(), "accumulatedYieldRate");
                benchFrom = Lists.number(bench.get(i).getAsJsonObject(), "accumulatedYieldRate");
            }
        }
        int to = market.size() - 1;
        return new double[]{(1 + Lists.number(market.get(to).getAsJsonObject(), "accumulatedYieldRate")) / (1 + combFrom) - 1,
                (1 + Lists.number(bench.get(to).getAsJsonObject(), "accumulatedYieldRate")) / (1 + benchFrom) - 1};
    }

    /** The report's head: the portfolio's return over the period, its benchmark's and the difference (fractions). */
    private static JsonObject reportYield(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        double[] y = periodYields(req);
        JsonObject o = new JsonObject();
        o.addProperty("combYieldRate", y[0]);
        o.addProperty("industryYieldRate", y[1]);
        o.addProperty("beyondYieldRate", y[0] - y[1]);
        return objectAnswer(o);
    }

    /**
     * What the trades of the period did: their count and stocks (combOrders), the holdings' return
     * (endPosition x yieldRate) against that of the positions held before their last trades
     * (startPosition x yieldRate), the difference also in money (of the portfolio's capital).
     */
    private static JsonObject tradeContribution(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String id = Store.str(c, "id");
        String start = periodStart(req);
        List<JsonObject> trades = req.store.find("combOrders", o -> id.equals(text(o.get("combId"))) && Store.num(o, "orderFlag", 0) != 0
                && String.valueOf(Store.str(o, "orderTime")).compareTo(start) >= 0);
        double actual = 0, held = 0;
        JsonArray list = new JsonArray(); // the traded stocks held, each with its trades and its share of the excess
        for (JsonObject p : TradeContestHandlers.holdings(req, id)) {
            actual += Lists.number(p, "endPosition") * Lists.number(p, "yieldRate") / 10000;
            held += Lists.number(p, "startPosition") * Lists.number(p, "yieldRate") / 10000;
            String inner = text(p.get("innerCode"));
            long count = trades.stream().filter(t -> inner.equals(text(t.get("innerCode")))).count();
            JsonObject stock = req.store.findBy("stocks", "innerCode", inner);
            if (count > 0 && stock != null) {
                JsonObject row = new JsonObject();
                row.add("innerCode", p.get("innerCode").deepCopy());
                row.add("secuAbbr", stock.get("secuAbbr").deepCopy());
                row.add("secuCode", stock.get("secuCode").deepCopy());
                row.addProperty("tradeCount", count);
                row.addProperty("tradeYieldRate", Math.round(TradeContestHandlers.capital(c)
                        * (Lists.number(p, "endPosition") - Lists.number(p, "startPosition")) * Lists.number(p, "yieldRate") / 10000));
                list.add(row);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("tradeAllCount", trades.size());
        o.addProperty("tradeSecumainCount", trades.stream().map(t -> text(t.get("innerCode"))).distinct().count());
        o.addProperty("actualYieldRate", actual);
        o.addProperty("simulationYieldRate", held);
        o.addProperty("excessYieldRate", actual - held);
        o.addProperty("tradeAllYieldRate", Math.round(TradeContestHandlers.capital(c) * (actual - held)));
        JsonObject answer = objectAnswer(o);
        answer.add("list", list);
        return answer;
    }

    /** The ten industries of the portfolio's Brinson split (combIndustryBrinsons) with the most excess of the type asked (1 allocation, 2 selection, 3 interaction). */
    private static JsonObject topIndustryBrinson(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        long type = req.getLong("type", 1);
        String field = type == 2 ? "stockExcessRate" : type == 3 ? "interactiveExcessRate" : "industryExcessRate";
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject b : req.store.find("combIndustryBrinsons", b -> text(b.get("combId")).equals(Store.str(c, "id")))) {
            JsonObject industry = req.store.findBy("industries", "industryCode", Store.str(b, "industryCode"));
            JsonObject r = new JsonObject();
            r.add("industryCode", b.get("industryCode").deepCopy());
            r.addProperty("industryName", industry == null ? "" : Store.str(industry, "industryName"));
            r.addProperty("excessRate", Lists.number(b, field));
            r.addProperty("totalExcessRate", Lists.number(b, "industryExcessRate") + Lists.number(b, "stockExcessRate") + Lists.number(b, "interactiveExcessRate"));
            out.add(r);
        }
        out.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "excessRate")).reversed());
        return listAnswer(req, out.subList(0, Math.min(10, out.size())));
    }

    /** The portfolio's Barra style figures of the type asked (combBarraStyles: 1 excess, 2 exposure, 3 risk) by date; object = their first, middle and last dates. */
    private static JsonObject barraStyles(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        long type = req.getLong("type", 1);
        List<JsonObject> rows = req.store.find("combBarraStyles", b -> text(b.get("combId")).equals(Store.str(c, "id")) && Store.num(b, "type", 1) == type);
        rows.sort(Comparator.comparing((JsonObject b) -> String.valueOf(Store.str(b, "date"))));
        JsonArray data = new JsonArray();
        for (JsonObject b : rows) {
            JsonObject r = new JsonObject();
            r.addProperty("date", Store.str(b, "date"));
            r.add("barraTypeList", b.get("barraTypeList").deepCopy());
            data.add(r);
        }
        JsonObject answer = ok(data);
        if (!rows.isEmpty()) {
            JsonObject dates = new JsonObject();
            dates.addProperty("startDate", Store.str(rows.get(0), "date"));
            dates.addProperty("middleDate", Store.str(rows.get(rows.size() / 2), "date"));
            dates.addProperty("endDate", Store.str(rows.get(rows.size() - 1), "date"));
            answer.add("object", dates);
        }
        return answer;
    }

    /** The portfolio's return split by Barra (combBarraYields: market, industry, style and own effects, fractions) by date; the total is their sum. */
    private static JsonObject barraYields(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        List<JsonObject> rows = req.store.find("combBarraYields", b -> text(b.get("combId")).equals(Store.str(c, "id")));
        rows.sort(Comparator.comparing((JsonObject b) -> String.valueOf(Store.str(b, "date"))));
        JsonArray data = new JsonArray();
        for (JsonObject b : rows) {
            JsonObject r = new JsonObject();
            r.addProperty("date", Store.str(b, "date"));
            double total = 0;
            for (String k : new String[]{"mktEffect", "industryEffect", "styleEffect", "idioEffect"}) {
                r.addProperty(k, Lists.number(b, k));
                total += Lists.number(b, k);
            }
            r.addProperty("totalEffect", total);
            data.add(r);
        }
        return ok(data);
    }

    /** Urges the owner of another's portfolio to trade again: kept in combUrges (userId, combId, createTime), once in 7 days; getCombInfo's orderFlag reads it back. */
    private static JsonObject urgeUpdate(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject c = comb(req);
        if (c == null || uid.equals(text(c.get("uid")))) {
            return fail("组合不存在");
        }
        String id = Store.str(c, "id");
        if (urgedLately(req, id)) {
            return fail("您最近7天已经催过TA了");
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", Long.parseLong(uid));
        u.add("combId", c.get("id").deepCopy());
        u.addProperty("createTime", Lists.now());
        req.store.insert("combUrges", u);
        return ok();
    }

    /**
     * What each holding earned the portfolio (ljgx, money of its capital: position x return), its
     * trades (ljmm, combOrders), days held since its first trade (cgts) and its cost (pjcw: the
     * price less its return); data.totalYieldValue = their sum.
     */
    private static JsonObject profitAnalysis(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String id = Store.str(c, "id");
        double total = 0;
        JsonArray list = new JsonArray();
        for (JsonObject p : TradeContestHandlers.holdings(req, id)) {
            String code = Store.str(p, "innerCode");
            JsonObject stock = req.store.findBy("stocks", "innerCode", code);
            List<JsonObject> trades = TradeContestHandlers.stockOrders(req, id, code);
            String since = trades.isEmpty() ? Store.str(p, "orderTime") : Store.str(trades.get(0), "orderTime");
            double earned = Math.round(TradeContestHandlers.capital(c) * Lists.number(p, "endPosition") * Lists.number(p, "yieldRate") / 10000 * 100) / 100.0;
            total += earned;
            JsonObject r = new JsonObject();
            r.add("innerCode", p.get("innerCode").deepCopy());
            r.addProperty("secuCode", stock == null ? "" : Store.str(stock, "secuCode"));
            r.addProperty("secuAbbr", stock == null ? "" : Store.str(stock, "secuAbbr"));
            r.addProperty("ljgx", String.valueOf(earned));
            r.addProperty("ljmm", trades.size());
            r.addProperty("cgts", java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(since.substring(0, 10)), java.time.LocalDate.now()));
            r.addProperty("pjcw", stock == null ? 0 : Lists.number(stock, "price") / (1 + Lists.number(p, "yieldRate") / 100));
            r.addProperty("tradingFlag", 1);
            list.add(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalYieldValue", total);
        JsonObject answer = ok(data);
        answer.add("list", list);
        return answer;
    }

    /**
     * A holding's course (combId, innerCode): the stock, its return line since bought against the
     * portfolio's and the benchmark's (the return chart's), the reasons of its trades, its latest
     * report and its industry's coming meeting, the portfolio's labels and author; authFlag as the holdings' own.
     */
    private static JsonObject holdingCourse(StandInServer.Request req) {
        JsonObject c = comb(req);
        JsonObject stock = req.store.findBy("stocks", "innerCode", req.get("innerCode"));
        if (c == null || stock == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String id = Store.str(c, "id");
        String code = Store.str(stock, "innerCode");
        JsonObject holding = req.store.first("combPositions", p -> id.equals(text(p.get("combId"))) && code.equals(text(p.get("innerCode"))));
        List<JsonObject> trades = TradeContestHandlers.stockOrders(req, id, code);
        JsonObject chart = combYield(req).getAsJsonObject("data");
        JsonObject o = new JsonObject();
        o.addProperty("authFlag", mayView(req, c) ? 1 : 0);
        o.addProperty("combName", Store.str(c, "zhmc"));
        JsonObject secu = new JsonObject();
        for (String k : new String[]{"innerCode", "secuCode", "secuAbbr", "suffix", "price"}) {
            secu.add(k, stock.get(k).deepCopy());
        }
        secu.addProperty("dateRate", Lists.number(stock, "zdf"));
        secu.addProperty("secuClass", 1);
        o.add("secuMain", secu);
        JsonArray line = new JsonArray();
        if (holding != null) {
            String bought = trades.isEmpty() ? Store.str(holding, "orderTime") : Store.str(trades.get(0), "orderTime");
            for (String[] point : new String[][]{{bought.substring(0, 10), "0"}, {Lists.now().substring(0, 10), String.valueOf(Lists.number(holding, "yieldRate") / 100)}}) {
                JsonObject r = new JsonObject();
                r.addProperty("marketDate", point[0]);
                r.addProperty("accumulatedYieldRate", Double.parseDouble(point[1]));
                r.addProperty("positionRate", Lists.number(holding, "endPosition") / 100);
                line.add(r);
            }
        }
        o.add("stock", line);
        o.addProperty("lineName", Store.str(stock, "secuAbbr"));
        o.addProperty("stockMaxYieldRate", holding == null ? 0 : Math.max(0, Lists.number(holding, "yieldRate") / 100));
        o.add("market", chart.get("market").deepCopy());
        o.add("hs300", chart.get("hs300").deepCopy());
        o.addProperty("hs300Name", Store.str(chart, "hs300Name"));
        o.addProperty("combMaxYieldRate", Lists.number(chart, "combYield"));
        JsonArray reasons = new JsonArray();
        for (JsonObject t : trades) {
            reasons.add(TradeContestHandlers.orderView(req, t));
        }
        o.add("reasonList", reasons);
        JsonArray trends = new JsonArray();
        List<JsonObject> reports = req.store.find("reports", r -> r.has("secuList") && r.get("secuList").toString().matches(".*\\b" + code + "\\b.*"));
        reports.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "infoDate"))).reversed());
        if (!reports.isEmpty()) {
            JsonObject t = new JsonObject();
            t.addProperty("title", Store.str(reports.get(0), "message"));
            t.addProperty("type", 2);
            t.addProperty("functionUrl", "");
            trends.add(t);
        }
        JsonObject meeting = req.store.first("activities", a -> text(a.get("industryCode")).equals(text(stock.get("industryCode"))) && Store.num(a, "isEnd", 0) == 0);
        if (meeting != null) {
            JsonObject t = new JsonObject();
            t.addProperty("title", Store.str(meeting, "title"));
            t.addProperty("type", 1);
            t.addProperty("functionUrl", Store.str(meeting, "functionUrl"));
            trends.add(t);
        }
        o.add("trendList", trends);
        o.addProperty("updateCount", req.store.find("combOrders", t -> code.equals(text(t.get("innerCode"))) && String.valueOf(Store.str(t, "orderTime")).compareTo(daysAgo(7)) >= 0).size());
        o.add("labels", labels(c)); // the portfolio's, beside its name
        JsonObject author = req.store.byId("users", Store.str(c, "uid"));
        JsonObject user = new JsonObject();
        user.add("uid", c.get("uid").deepCopy());
        user.addProperty("userName", Store.str(c, "zzmc"));
        user.addProperty("companyAbbr", Store.str(c, "jgmc"));
        user.addProperty("companyName", Store.str(c, "jgmc"));
        user.addProperty("headImageUrl", author == null ? "" : Store.str(author, "headImageUrl"));
        o.add("userInfo", user);
        return ok(o);
    }

    // ---- trades as lists, portfolio columns, group portfolio search, index mail, voice reasons ----

    /** A trade as StockRelationData: its stock, the reason as message and orderDesc, positions as fractions, settled (settleState 1) at the stock's price, its voice reason as p. */
    static JsonObject tradeRow(StandInServer.Request req, JsonObject o) {
        JsonObject r = TradeContestHandlers.orderView(req, o);
        JsonObject c = req.store.byId("combs", Store.str(o, "combId"));
        r.addProperty("message", Store.str(o, "orderDesc"));
        r.addProperty("infoDate", Store.str(o, "orderTime"));
        r.addProperty("dealValue", String.valueOf(Lists.number(o, "orderValue")));
        r.addProperty("orderVolumeDesc", Store.num(o, "orderFlag", 1) == -1 ? "卖出" : "买入");
        r.addProperty("settleState", 1);
        r.addProperty("settleEndPosition", Lists.number(o, "endPosition") / 100);
        r.addProperty("xs", 2);
        r.addProperty("unit", "元");
        JsonObject deal = new JsonObject(); // parseStockRelation reads the price under o
        deal.addProperty("price", Lists.number(r, "price"));
        deal.addProperty("xs", 2);
        deal.addProperty("unit", "元");
        r.add("o", deal);
        if (o.has("audioUrl")) {
            JsonObject voice = new JsonObject();
            voice.addProperty("audioUrl", Store.str(o, "audioUrl"));
            voice.addProperty("mt", Store.num(o, "audioMt", 0));
            r.add("p", voice);
        }
        if (c != null) {
            r.addProperty("combName", Store.str(c, "zhmc"));
            r.add("authorCode", c.get("uid").deepCopy());
            r.addProperty("authorName", Store.str(c, "zzmc"));
            r.addProperty("orgName", Store.str(c, "jgmc"));
            JsonObject author = req.store.byId("users", Store.str(c, "uid"));
            r.addProperty("authorHeadImgUrl", author == null ? "" : Store.str(author, "headImageUrl"));
            int may = mayView(req, c) ? 1 : 0;
            r.addProperty("hasPermission", may);
            r.addProperty("qxbz", may); // the permission flag the app reads (StockRelationAdapter: 0 = 申请授权)
        }
        return r;
    }

    /** The trades (not notes, orderFlag 0) of the portfolios that pass, newest first. */
    static List<JsonObject> tradesOf(StandInServer.Request req, java.util.function.Predicate<JsonObject> which) {
        List<JsonObject> all = req.store.find("combOrders", o -> Store.num(o, "orderFlag", 0) != 0 && which.test(o));
        all.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, "orderTime"))).reversed());
        return all;
    }

    /** 调仓记录 of a portfolio (combId), of one stock when innerCode is sent (0 = all its stocks). */
    private static JsonObject stockTrades(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        String id = Store.str(c, "id");
        String code = req.get("innerCode");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : tradesOf(req, o -> id.equals(text(o.get("combId"))) && (code == null || "0".equals(code) || code.equals(text(o.get("innerCode")))))) {
            rows.add(tradeRow(req, o));
        }
        return listAnswer(req, rows);
    }

    /** A portfolio's trades of the last year as TrendCombInfo (trendType 1), newest first. */
    static List<JsonObject> trendRows(StandInServer.Request req, JsonObject c) {
        String id = Store.str(c, "id");
        String yearAgo = daysAgo(365);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : tradesOf(req, o -> id.equals(text(o.get("combId"))) && String.valueOf(Store.str(o, "orderTime")).compareTo(yearAgo) >= 0)) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", Store.str(o, "innerCode"));
            JsonObject report = req.store.byId("reports", Store.str(o, "reportId"));
            boolean buy = Store.num(o, "orderFlag", 1) == 1;
            JsonObject t = new JsonObject();
            t.addProperty("trendTime", Store.str(o, "orderTime"));
            t.addProperty("trendType", 1);
            t.addProperty("content", Store.str(o, "orderDesc"));
            t.addProperty("orderDesc", buy ? "买入" : "卖出");
            t.addProperty("direction", buy ? 1 : -1);
            t.addProperty("start", Lists.number(o, "startPosition") / 100);
            t.addProperty("end", Lists.number(o, "endPosition") / 100);
            t.add("innerCode", o.get("innerCode").deepCopy());
            t.addProperty("secuName", stock == null ? "" : Store.str(stock, "secuAbbr"));
            t.addProperty("title", Store.str(c, "zhmc"));
            t.add("combId", c.get("id").deepCopy());
            t.addProperty("combName", Store.str(c, "zhmc"));
            t.addProperty("rid", report == null ? 0 : Store.num(report, "id", 0));
            t.addProperty("reportInfoTitle", report == null ? "" : Store.str(report, "message"));
            rows.add(t);
        }
        return rows;
    }

    /** A card's trend list (the portfolio's trades of the last year), open to those who may see its holdings. */
    private static JsonObject combTrendList(StandInServer.Request req) {
        JsonObject c = comb(req);
        if (c == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "组合不存在");
        }
        return listAnswer(req, mayView(req, c) ? trendRows(req, c) : new ArrayList<JsonObject>());
    }

    /** A card's trends (trendsList) and whether the user may see them (sqzt), as the portfolio lists' cards read them. */
    static JsonObject withTrends(StandInServer.Request req, JsonObject card) {
        JsonObject c = req.store.byId("combs", Store.str(card, "id"));
        boolean may = c != null && mayView(req, c);
        JsonArray trends = new JsonArray();
        for (JsonObject t : may ? trendRows(req, c) : new ArrayList<JsonObject>()) {
            trends.add(t);
        }
        card.add("trendsList", trends);
        card.addProperty("sqzt", may ? 1 : 0);
        return card;
    }

    /**
     * The columns of the portfolio table (combIndexes: dm, ms, lb, mappingValue, selected,
     * dealType, definedType): the ones the user saved (combColumnChoices data: dm, lb, value) first,
     * in their order and selected, then the others unselected; nothing saved: the catalogue as it is.
     */
    private static JsonObject combColumns(StandInServer.Request req) {
        List<JsonObject> catalogue = req.store.find("combIndexes", null);
        List<JsonObject> saved = mine(req, "combColumnChoices", null);
        JsonElement chosen = saved.isEmpty() ? null : saved.get(0).get("data");
        if (chosen == null || !chosen.isJsonArray()) {
            return listAnswer(req, Lists.shape(catalogue, null));
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<String> picked = new ArrayList<String>();
        for (JsonElement e : chosen.getAsJsonArray()) {
            String dm = text(e.getAsJsonObject().get("dm"));
            JsonObject col = req.store.first("combIndexes", x -> dm.equals(text(x.get("dm"))));
            if (col != null && !picked.contains(dm)) {
                JsonObject r = col.deepCopy();
                r.addProperty("selected", 1);
                r.addProperty("value", Store.str(e.getAsJsonObject(), "value"));
                out.add(r);
                picked.add(dm);
            }
        }
        for (JsonObject col : catalogue) {
            if (!picked.contains(text(col.get("dm")))) {
                JsonObject r = col.deepCopy();
                r.addProperty("selected", 0);
                out.add(r);
            }
        }
        return listAnswer(req, out);
    }

    /**
     * The trades of a group's portfolios (custGroupCombs), newest first; combPrivilege 1 = of the
     * portfolios the user may see only; autoOrder 0 = without the automatic ones (autoOrder 1).
     */
    private static JsonObject groupOrders(StandInServer.Request req) {
        String groupId = req.get("groupId");
        boolean mayOnly = req.getLong("combPrivilege", 0) == 1;
        java.util.Set<String> combs = new java.util.HashSet<String>();
        for (JsonObject gc : req.store.find("custGroupCombs", x -> text(x.get("groupId")).equals(groupId))) {
            JsonObject c = req.store.byId("combs", Store.str(gc, "combId"));
            if (c != null && (!mayOnly || mayView(req, c))) {
                combs.add(text(gc.get("combId")));
            }
        }
        boolean withAuto = req.getLong("autoOrder", 1) == 1;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : tradesOf(req, o -> combs.contains(text(o.get("combId"))) && (withAuto || Store.num(o, "autoOrder", 0) != 1))) {
            rows.add(tradeRow(req, o));
        }
        return listAnswer(req, rows);
    }

    /**
     * Portfolios to add to a group (groupId), each with addFlag = already in it: searchType 0 those
     * whose name or author holds condition; myComb 1 the user's own, 13 those of the user's
     * colleagues, else (30) those the user follows.
     */
    private static JsonObject combsForGroup(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String uid = Store.str(user, "id");
        String groupId = req.get("groupId");
        long myComb = req.getLong("myComb", 0);
        String condition = req.get("condition") == null ? "" : req.get("condition").trim();
        java.util.function.Predicate<JsonObject> which;
        if (myComb == 0) {
            which = c -> String.valueOf(Store.str(c, "zhmc")).contains(condition) || String.valueOf(Store.str(c, "zzmc")).contains(condition);
        } else if (myComb == 1) {
            which = c -> uid.equals(text(c.get("uid")));
        } else if (myComb == 13) {
            java.util.Set<String> colleagues = TabHandlers.companyUsers(req, text(user.get("companyCode")));
            which = c -> colleagues.contains(text(c.get("uid")));
        } else {
            java.util.Set<String> followed = new java.util.HashSet<String>();
            for (JsonObject f : mine(req, "combFollows", null)) {
                followed.add(text(f.get("combId")));
            }
            which = c -> followed.contains(text(c.get("id")));
        }
        List<String> inGroup = groupCombIds(req, groupId);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : req.store.find("combs", which)) {
            JsonObject r = TabHandlers.COMB.apply(c.deepCopy());
            r.addProperty("addFlag", inGroup.contains(text(c.get("id"))));
            rows.add(r);
        }
        return listAnswer(req, rows);
    }

    /** An index's constituents sent to the user's email: kept in indexComponentMails (userId, email, innerCode, indexName, stocks). */
    private static JsonObject mailIndexComponents(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String email = Store.str(user, "email");
        if (email == null || email.isEmpty()) {
            return fail("请先设置邮箱");
        }
        String index = req.get("innerCode");
        JsonObject r = index == null ? null : req.store.findBy("mxIndexes", "innerCode", index);
        List<JsonObject> parts = req.store.find("indexComponents", x -> text(x.get("indexInnerCode")).equals(index));
        if (r == null || parts.isEmpty()) {
            return fail("该指数暂无成分股");
        }
        JsonArray stocks = new JsonArray();
        for (JsonObject p : parts) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", Store.str(p, "innerCode"));
            JsonObject s = new JsonObject();
            s.add("innerCode", p.get("innerCode").deepCopy());
            s.addProperty("secuAbbr", stock == null ? "" : Store.str(stock, "secuAbbr"));
            s.addProperty("weight", Lists.number(p, "weight"));
            stocks.add(s);
        }
        JsonObject mail = new JsonObject();
        mail.add("userId", user.get("id").deepCopy());
        mail.addProperty("email", email);
        mail.add("innerCode", r.get("innerCode").deepCopy());
        mail.addProperty("indexName", Store.str(r, "indexName"));
        mail.add("stocks", stocks);
        mail.addProperty("createTime", Lists.now());
        req.store.insert("indexComponentMails", mail);
        return ok();
    }

    /**
     * A trade's recorded reason (multipart file, AMR-WB): kept in voiceReasons (userId, fileName,
     * size, mt = seconds of its frames, data base64); object = {url, mt} as a JSON text.
     */
    private static JsonObject uploadVoiceReason(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        if (req.files.isEmpty()) {
            return fail("请选择要上传的文件");
        }
        java.util.Map.Entry<String, byte[]> file = req.files.entrySet().iterator().next();
        byte[] data = file.getValue();
        int[] sizes = {17, 23, 32, 36, 40, 46, 50, 58, 60, 5}; // AMR-WB speech bytes by frame type, SID 9
        int frames = 0;
        for (int i = data.length >= 9 && new String(data, 0, 9, java.nio.charset.StandardCharsets.US_ASCII).equals("#!AMR-WB\n") ? 9 : data.length; i < data.length; frames++) {
            int type = (data[i] >> 3) & 0x0F;
            i += 1 + (type < sizes.length ? sizes[type] : 0);
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", Long.parseLong(uid));
        rec.addProperty("fileName", req.form.getOrDefault(file.getKey() + ".filename", "voice.amr"));
        rec.addProperty("size", data.length);
        rec.addProperty("mt", frames / 50); // whole seconds, 50 frames each
        rec.addProperty("data", java.util.Base64.getEncoder().encodeToString(data));
        rec.addProperty("createTime", Lists.now());
        req.store.insert("voiceReasons", rec);
        String url = "${server}/InvestmentAssistant/meishi/audio/" + Store.str(rec, "id") + "-" + Store.str(rec, "fileName");
        rec.addProperty("url", url);
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("mt", Store.num(rec, "mt", 0));
        JsonObject out = ok(o);
        out.addProperty("object", o.toString()); // the page parses object as a JSON text
        return out;
    }

    /** A recorded reason at its address (meishi/audio/{id}-{fileName}): the bytes its voiceReasons record keeps. */
    private static JsonObject voiceReasonFile(StandInServer.Request req) {
        JsonObject rec = req.store.byId("voiceReasons", String.valueOf(req.form.get("file")).split("-")[0]);
        if (rec == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "文件不存在");
        }
        throw new StandInServer.RawAnswer("audio/amr-wb", java.util.Base64.getDecoder().decode(Store.str(rec, "data")));
    }
}
