// Stand-in of the app's API server: paths of the five tab roots and the pages they show at once (home, self-selected, portfolio, research, mine).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import static server.Lists.alias;
import static server.Lists.detail;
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
 * Store parts used here (see README-server.md for the fields): "stocks" (innerCode, secuCode,
 * secuAbbr, price, zdf, industryCode, heatNum ...), "selfCategories" (id, userId, categoryName,
 * sortNo), "selfStocks" (userId, categoryId, innerCode, sortNo), "combs" (portfolios: id, uid,
 * zhmc, zzmc, hydm, ljsy, mrsy ...), "combFollows" (userId, combId), "custGroups" (id, uid,
 * title, pubFlag ...), "industries", "meixIndexes", "sectorRanks", "banners", "activities",
 * "albums", "albumTypes", "reports", "reportTypes", "reportOrgs", "reportIndustries",
 * "authors", "follows" (userId, authorCode), "viewPoints", "news", "pushConfigs",
 * "reportPermissionApplies", "notInterested", "indexIndustries".
 */
public final class TabHandlers {

    /** The portfolio rates the store keeps in percent (ljsy 18.6 = 18.6%) and the app reads as fractions. */
    static final String[] COMB_RATES = {"mrsy", "ljsy", "zdysy", "mzsy", "mysy", "cesy", "maxRetracement", "dayExcessYieldRate"};
    static final Function<JsonObject, JsonObject> RATES = r -> {
        for (String k : COMB_RATES) {
            if (r.has(k) && !r.get(k).isJsonNull()) {
                r.addProperty(k, Lists.number(r, k) / 100);
            }
        }
        return r;
    };
    /** Portfolio fields under the names of CombDataInfo / HomeMyCombInfo / UpTopTwoGroupInfo, rates as fractions. */
    static final Function<JsonObject, JsonObject> COMB = RATES.andThen(alias("combId<-id", "combName<-zhmc", "userName<-zzmc",
            "companyAbbr<-jgmc", "industryName<-hyms", "industryCode<-hydm", "yieldRate<-ljsy", "rate<-ljsy",
            "author<-zzmc", "title<-zhmc", "yield<-ljsy", "excessRate<-cesy"));
    /** The portfolio table's columns (fillItemData reads each, of every row): this year's return jnylsy is zdysy; what a record lacks reads "--". */
    static final Function<JsonObject, JsonObject> TABLE_COLUMNS = alias("jnylsy<-zdysy").andThen(r -> {
        for (String k : new String[]{"mrsy", "ljsy", "cesy", "jnylsy", "jnylcesy", "mzsy", "mysy", "byylsy", "mjsy", "mnsy", "gzsm", "ydsm", "zdysy"}) {
            if (!r.has(k)) {
                r.addProperty(k, "--");
            }
        }
        return r;
    });
    /**
     * Portfolio search and list-page rows: the search results' grid (BaseGroupView) and table print the columns as they come ("0.00"),
     * so the rates there stay in percent as the store keeps them; the cards read fractions under their own names
     * (yieldRate, excessRate, dayExcessYieldRate).
     */
    static final Function<JsonObject, JsonObject> SEARCH_ROW = r -> {
        JsonObject out = COMB.andThen(alias("ydsm<-readNum")).apply(r.deepCopy());
        for (String k : new String[]{"mrsy", "ljsy", "cesy", "mzsy", "mysy", "zdysy"}) {
            if (r.has(k)) {
                out.add(k, r.get(k));
            }
        }
        return TABLE_COLUMNS.apply(out);
    };
    /** A report as a list row: without its full text and file (those come with the detail), its file's id (wjid) its own. */
    static final Function<JsonObject, JsonObject> REPORT_ROW = r -> {
        if (r.has("pdfUrl")) {
            r.add("wjid", r.get("id"));
        }
        r.remove("content");
        r.remove("pdfUrl");
        return r;
    };
    /** Stock fields under the names of StockRankInfo / MeixIndexMarketModel. */
    static final Function<JsonObject, JsonObject> STOCK = alias("rate<-zdf", "surfix<-suffix");
    /** Author (analyst) fields under the names of CarePersonEntity and parseUserInfo. */
    static final Function<JsonObject, JsonObject> AUTHOR = alias("headImageUrl<-authorHeadImgUrl",
            "authorHeadImgUrl<-headImageUrl", "userName<-authorName", "id<-authorCode");

    private TabHandlers() {
    }

    public static void register(StandInServer s) {
        // tab 1: self-selected stocks and portfolios
        s.route("selfStock/getSelfCategory", TabHandlers::selfCategories);
        s.route("selfStock/getSelfStock", TabHandlers::selfStocks);
        s.route("selfStock/addSelfStock", TabHandlers::addSelfStock);
        s.route("selfStock/editSelfStock", TabHandlers::editSelfStock);
        s.route("simulationComb/getSimulationCombList", TabHandlers::combList);
        s.route("app/comb/getCombRankingList", TabHandlers::combRanking);
        s.route("pc/comb/getCombRankingList", TabHandlers::combRanking);
        s.route("app/comb/getCombIndustryList", list("industries", null));
        s.route("app/stock/getStockRankList", ranked("stocks", "heatNum", STOCK, "industryCode"));
        s.route("app/getBannerList", list("banners", null, "bannerType"));
        // tab 2: portfolio home (indexes, sectors)
        s.route("app/comb/getMeixBroadIndexList", list("meixIndexes", STOCK, "type"));
        s.route("app/comb/getIndustrySectorRanking", ranked("sectorRanks", "zdf", null, "type"));
        s.route("app/comb/getIndexComponentCombList", TabHandlers::indexComponentCombs);
        // tab 3: research (meetings, albums, reports, viewpoints)
        s.route("activity/getAppLatestActivityList", r -> activities(r, false));
        s.route("activity/getAppReplayActivityList", r -> activities(r, true));
        s.route("album/getIndexHotAlbumList", ranked("albums", "contentCount", alias("albumId<-id"), "type:typeCode"));
        s.route("album/getAlbumTypeList", list("albumTypes", null, "=type"));
        s.route("album/getReportAlbumList", list("albums", alias("albumId<-id"), "type:typeCode"));
        s.route("activity/saveActivitySubscribe", TabHandlers::subscribeActivity);
        s.route("report/getRelatedReportList", TabHandlers::activityReports);
        s.route("report/getReportList", TabHandlers::reportList);
        s.route("report/getReportAllList", TabHandlers::reportList);
        s.route("report/getReportTypeList", list("reportTypes", null, "typeCode"));
        s.route("report/getReportOrgList", list("reportOrgs", null));
        s.route("report/getReportIndustry", list("reportIndustries", null));
        s.route("report/getReportDetail", TabHandlers::reportDetail);
        s.route("report/getReportSecuList", TabHandlers::reportStocks);
        s.route("report/getReportRelatedReportList", TabHandlers::relatedReports);
        s.route("report/getReportRelatedActivityList", TabHandlers::reportActivities);
        s.route("report/applyReportPermission", TabHandlers::applyReportPermission);
        s.route("user/getFocusedPersons", TabHandlers::focusedPersons);
        // tab 4: mine
        s.route("messageView/getUserNews", TabHandlers::userNews);
        s.route("user/getPersonalInfo", TabHandlers::personalInfo);
        s.route("user/getUserRelationDataInfo", TabHandlers::relationData);
        s.route("app/user/getMyAttraction", TabHandlers::myAttraction);
        s.route("user/getPushConfig", TabHandlers::pushConfig);
        s.route("user/savePushConfig", TabHandlers::savePushConfig);
        s.route("setting/getPersonalDataCollectionStatistics", TabHandlers::collectionStatistics);
        // follow / unfollow (dataState 3) of an author (dataType 4) or a portfolio (dataType 6)
        s.route("user/saveUserRecordState", TabHandlers::saveRecordState);
        // tab 0: home cells
        s.route("app/index/getMyComb", TabHandlers::myComb);
        s.route("app/user/getStarAnalystListForIndex", TabHandlers::starAnalystCards);
        s.route("user/getMayInterestedPersonList", TabHandlers::mayInterestedPersons);
        s.route("user/notInterestedInObject", Lists.saveMine("notInterested", "dataId", "dataType"));
        s.route("index/saveIndexIndustry", Lists.saveMine("indexIndustries"));
        s.route("app/user/saveUserPendant", TabHandlers::saveUserPendant);
        s.route("user/getSystemLabel", TabHandlers::systemLabels);
        s.route("index/getResourceTypeList", list("news", null, "typeCode"));
    }

    /** Record states as UserHandlers keeps them; dataState 3 (care) on dataType 4 / 6 also toggles the follow. */
    private static JsonObject saveRecordState(StandInServer.Request req) {
        JsonObject out = UserHandlers.saveRecordState(req);
        String uid = userId(req);
        String dataId = req.get("dataId");
        long type = req.getLong("dataType", 0);
        if (uid == null || dataId == null || req.getLong("dataState", -1) != 3 || (type != 4 && type != 6)) {
            return out;
        }
        String collection = type == 4 ? "follows" : "combFollows";
        String field = type == 4 ? "authorCode" : "combId";
        int removed = req.store.remove(collection, r -> uid.equals(text(r.get("userId"))) && dataId.equals(text(r.get(field))));
        if (removed == 0) {
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", uid);
            rec.add(field, Lists.value(req, "dataId").deepCopy());
            rec.addProperty("createTime", Lists.now());
            req.store.insert(collection, rec);
        }
        JsonObject state = new JsonObject();
        state.addProperty("followFlag", removed == 0 ? 1 : 0);
        out.add("data", state);
        return out;
    }

    // ---- tab 1 ----

    /** The user's stock pools, in sortNo order, each with its stock count; a first call makes the default pool. */
    private static JsonObject selfCategories(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> cats = mine(req, "selfCategories", null);
        if (cats.isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("userId", uid);
            c.addProperty("categoryName", "自选股");
            c.addProperty("sortNo", 0);
            c.addProperty("dataType", 0);
            req.store.insert("selfCategories", c);
            cats = mine(req, "selfCategories", null);
        }
        cats.sort(Comparator.comparingDouble(c -> Lists.number(c, "sortNo")));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : cats) {
            JsonObject v = c.deepCopy();
            String id = Store.str(c, "id");
            v.addProperty("stockNum", mine(req, "selfStocks", r -> id.equals(text(r.get("categoryId")))).size());
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /** The stocks of one pool with their quotes (records of "stocks" by innerCode), in sortNo order; sortField 2 by the day's change (zdf), sortRule 0 falling, 1 rising. */
    private static JsonObject selfStocks(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        String cat = req.get("categoryId");
        List<JsonObject> rows = mine(req, "selfStocks", r -> cat == null || cat.equals(text(r.get("categoryId"))));
        rows.sort(Comparator.comparingDouble(r -> Lists.number(r, "sortNo")));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            JsonObject stock = req.store.findBy("stocks", "innerCode", text(row.get("innerCode")));
            JsonObject v = stock == null ? new JsonObject() : stock.deepCopy();
            for (String k : new String[]{"id", "categoryId", "sortNo", "createDate"}) {
                if (row.has(k)) {
                    v.add(k, row.get(k).deepCopy());
                }
            }
            v.add("innerCode", row.get("innerCode").deepCopy());
            out.add(STOCK.apply(v));
        }
        if ("2".equals(req.get("sortField"))) {
            Comparator<JsonObject> byZdf = Comparator.comparingDouble(r -> Lists.number(r, "zdf"));
            out.sort("1".equals(req.get("sortRule")) ? byZdf : byZdf.reversed());
        }
        JsonObject answer = listAnswer(req, out);
        answer.add("object", new JsonObject());
        return answer;
    }

    /** Adds a stock (innerCode) to each pool named in data[].categoryId. */
    private static JsonObject addSelfStock(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String innerCode = req.get("innerCode");
        if (innerCode == null || req.store.findBy("stocks", "innerCode", innerCode) == null) {
            return fail("股票不存在");
        }
        for (String cat : categoryIds(req)) {
            if (mine(req, "selfStocks", r -> cat.equals(text(r.get("categoryId"))) && innerCode.equals(text(r.get("innerCode")))).isEmpty()) {
                insertSelfStock(req, uid, cat, innerCode, -1);
            }
        }
        return ok();
    }

    private static List<String> categoryIds(StandInServer.Request req) {
        List<String> out = new ArrayList<String>();
        JsonElement data = Lists.value(req, "data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("categoryId")) {
                    out.add(text(e.getAsJsonObject().get("categoryId")));
                }
            }
        }
        if (out.isEmpty() && req.get("categoryId") != null) {
            out.add(req.get("categoryId"));
        }
        return out;
    }

    private static void insertSelfStock(StandInServer.Request req, String uid, String cat, String innerCode, double sortNo) {
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", uid);
        rec.addProperty("categoryId", cat);
        rec.addProperty("innerCode", innerCode);
        if (sortNo < 0) {
            double max = -1;
            for (JsonObject r : mine(req, "selfStocks", r -> cat.equals(text(r.get("categoryId"))))) {
                max = Math.max(max, Lists.number(r, "sortNo"));
            }
            sortNo = max + 1;
        }
        rec.addProperty("sortNo", (long) sortNo);
        rec.addProperty("createDate", Lists.now());
        req.store.insert("selfStocks", rec);
    }

    /** data[] = {innerCode, flag, sortNo[, categoryId]}: flag 3 removes the stock from the pool, else it is added or re-sorted. */
    private static JsonObject editSelfStock(StandInServer.Request req) {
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
            String code = text(item.get("innerCode"));
            String cat = item.has("categoryId") && !Lists.isAll(item.get("categoryId"))
                    ? text(item.get("categoryId")) : req.get("categoryId");
            if (code.isEmpty() || cat == null) {
                continue;
            }
            int flag = (int) Store.num(item, "flag", 1);
            if (flag == 3) {
                req.store.remove("selfStocks", r -> uid.equals(text(r.get("userId"))) && cat.equals(text(r.get("categoryId")))
                        && code.equals(text(r.get("innerCode"))));
                continue;
            }
            List<JsonObject> old = mine(req, "selfStocks", r -> cat.equals(text(r.get("categoryId"))) && code.equals(text(r.get("innerCode"))));
            if (old.isEmpty()) {
                insertSelfStock(req, uid, cat, code, item.has("sortNo") ? Lists.number(item, "sortNo") : -1);
            } else if (item.has("sortNo")) {
                old.get(0).addProperty("sortNo", (long) Lists.number(item, "sortNo"));
            }
        }
        return ok();
    }

    /**
     * Portfolios: myComb 1 / searchType 104 = the user's own, myComb 23 / searchType 105 /
     * attentionComb 1 = those the user follows, myComb 13 / searchType 13 = those of the users of
     * the user's companyCode, orgCode those of an institution's; else all, by industry (industryCode or industryArray [{industryCode}]
     * = hydm; -99 none) and text (condition).
     */
    private static JsonObject combList(StandInServer.Request req) {
        String uid = userId(req);
        long myComb = req.getLong("myComb", 0);
        long searchType = req.getLong("searchType", 0);
        Set<String> industries = new HashSet<String>();
        JsonElement industryArray = Lists.value(req, "industryArray");
        if (industryArray != null && industryArray.isJsonArray()) {
            for (JsonElement e : industryArray.getAsJsonArray()) {
                String code = text(e.getAsJsonObject().get("industryCode"));
                if (!code.startsWith("-")) { // -99: no industry picked yet, as HomeCombListView sends it
                    industries.add(code);
                }
            }
        }
        java.util.function.Predicate<JsonObject> byIndustry = Lists.filters(req, "industryCode:hydm")
                .and(r -> industries.isEmpty() || industries.contains(text(r.get("hydm"))));
        List<JsonObject> all;
        if (myComb == 1 || searchType == 104) {
            if (uid == null) {
                return UserHandlers.tokenInvalid();
            }
            all = req.store.find("combs", byIndustry.and(r -> uid.equals(text(r.get("uid")))));
        } else if (myComb == 13 || searchType == 13) {
            JsonObject user = UserHandlers.currentUser(req);
            if (user == null) {
                return UserHandlers.tokenInvalid();
            }
            Set<String> colleagues = companyUsers(req, text(user.get("companyCode")));
            all = req.store.find("combs", byIndustry.and(r -> colleagues.contains(text(r.get("uid")))));
        } else if (req.get("orgCode") != null) {
            // an institution's portfolios (its home page's 组合 tab)
            Set<String> members = companyUsers(req, req.get("orgCode"));
            all = req.store.find("combs", byIndustry.and(r -> members.contains(text(r.get("uid")))));
        } else if (myComb == 23 || searchType == 105 || req.getLong("attentionComb", 0) == 1) {
            if (uid == null) {
                return UserHandlers.tokenInvalid();
            }
            Set<String> followed = new HashSet<String>();
            for (JsonObject f : mine(req, "combFollows", null)) {
                followed.add(text(f.get("combId")));
            }
            all = req.store.find("combs", byIndustry.and(r -> followed.contains(text(r.get("id")))));
        } else if (req.get("authorId") != null) {
            // someone's portfolios (person centre, myComb 31)
            String author = req.get("authorId");
            all = req.store.find("combs", byIndustry.and(r -> author.equals(text(r.get("uid")))));
        } else {
            all = req.store.find("combs", byIndustry);
        }
        // sortField: day_excess_rate (the cards) or a portfolio field (the table's columns), else the day's return
        String sortField = req.get("sortField");
        String by = "day_excess_rate".equals(sortField) ? "dayExcessYieldRate" : sortField == null || sortField.isEmpty() ? "mrsy" : sortField;
        String sortRule = req.get("sortRule");
        all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, by)));
        if (sortRule == null || !"1".equals(sortRule)) {
            java.util.Collections.reverse(all);
        }
        // the portfolio list page (action A34001, SimuCombListFragment) also prints the rate columns in its table
        boolean table = "A34001".equals(req.form.get("actionCode"));
        // the broker's table (searchType 8, SimulationCombAdapter) parses every column as a number: there a missing one reads 0
        Function<JsonObject, JsonObject> numbers = r -> {
            r.entrySet().stream().filter(e -> "--".equals(text(e.getValue()))).forEach(e -> e.setValue(new JsonPrimitive("0")));
            return r;
        };
        return listAnswer(req, HomeHandlers.withCounts(req, Lists.shape(all, (table ? SEARCH_ROW : COMB.andThen(alias("ydsm<-readNum")).andThen(TABLE_COLUMNS).andThen(searchType == 8 ? numbers : Function.identity())).andThen(r -> PortfolioHandlers.withTrends(req, r)))));
    }

    /** The ids of the users of a company (companyCode). */
    static Set<String> companyUsers(StandInServer.Request req, String company) {
        Set<String> ids = new HashSet<String>();
        for (JsonObject u : req.store.find("users", r -> !company.isEmpty() && company.equals(text(r.get("companyCode"))))) {
            ids.add(text(u.get("id")));
        }
        return ids;
    }

    /** Portfolio rankings: listType 1 by excess return (secondListType 2 total), 2 by Sharpe ratio (3 volatility, 4 drawdown, smallest first), 3 by heat, else newest. */
    private static JsonObject combRanking(StandInServer.Request req) {
        // the rankings' industry strip names 全市场 industryCode 1
        List<JsonObject> all = req.store.find("combs", req.getLong("industryCode", 0) == 1 ? Lists.filters(req)
                : Lists.filters(req, "industryCode:hydm"));
        long listType = req.getLong("listType", 1);
        long second = req.getLong("secondListType", 0);
        String field = listType == 1 ? (second == 2 ? "ljsy" : "excessRate")
                : listType == 2 ? (second == 3 ? "annualizedStdev" : second == 4 ? "maxRetracement" : "sharpRate")
                : listType == 3 ? "heatNum" : null;
        Comparator<JsonObject> by = field == null ? Comparator.comparing(r -> String.valueOf(Store.str(r, "cjsj")))
                : Comparator.comparingDouble(r -> Lists.number(r, field));
        String uid = userId(req);
        List<JsonObject> out = Lists.shape(all, COMB);
        for (JsonObject r : out) {
            String id = Store.str(r, "id");
            r.addProperty("myCombFlag", uid != null && uid.equals(text(r.get("uid"))) ? 1 : 0);
            r.addProperty("isFollow", uid != null && !mine(req, "combFollows", f -> id.equals(text(f.get("combId")))).isEmpty() ? 1 : 0);
            curveFigures(req, r);
        }
        out.sort(listType == 2 && (second == 3 || second == 4) ? by : by.reversed());
        return listAnswer(req, out);
    }

    /**
     * A portfolio's figures from its yield curve ("combTrends": accumulatedYieldRate and its
     * benchmark's benchmarkYieldRate, fractions, by marketDate): excessRate = the last point's
     * yield less the benchmark's; from the returns between points, annualizedStdev and sharpRate
     * (annual return over annual volatility, risk-free rate 0), a year holding as many periods as
     * the points' dates space out.
     */
    static void curveFigures(StandInServer.Request req, JsonObject comb) {
        String id = Store.str(comb, "id");
        List<JsonObject> points = req.store.find("combTrends", r -> id.equals(text(r.get("combId"))));
        points.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "marketDate"))));
        int n = points.size() - 1;
        if (n < 0) {
            return;
        }
        JsonObject last = points.get(n);
        comb.addProperty("excessRate", Lists.number(last, "accumulatedYieldRate") - Lists.number(last, "benchmarkYieldRate"));
        long days = java.time.temporal.ChronoUnit.DAYS.between(
                java.time.LocalDate.parse(Store.str(points.get(0), "marketDate").substring(0, 10)),
                java.time.LocalDate.parse(Store.str(last, "marketDate").substring(0, 10)));
        if (n < 2 || days <= 0) {
            return;
        }
        double[] returns = new double[n];
        double mean = 0;
        for (int i = 0; i < n; i++) {
            returns[i] = (1 + Lists.number(points.get(i + 1), "accumulatedYieldRate"))
                    / (1 + Lists.number(points.get(i), "accumulatedYieldRate")) - 1;
            mean += returns[i] / n;
        }
        double variance = 0;
        for (double r : returns) {
            variance += (r - mean) * (r - mean) / (n - 1);
        }
        double perYear = 365.0 * n / days;
        double stdev = Math.sqrt(variance * perYear);
        comb.addProperty("annualizedStdev", stdev);
        comb.addProperty("sharpRate", stdev == 0 ? 0 : mean * perYear / stdev);
    }

    // ---- tab 2 ----

    /**
     * Portfolios holding an index's stocks (innerCode 0 = all), of one industry (combIndustry; -999, the page's 全部, = all),
     * best first by the sort asked (type: the app config's "groupDateSort" entry of that labelId names its sortField, else
     * total return), with the store's note "indexComponentInfo"; each row's rate is that figure, named by rateDesc (the
     * entry's word, which the rows print over the figure).
     */
    private static JsonObject indexComponentCombs(StandInServer.Request req) {
        long industry = req.getLong("combIndustry", -999);
        List<JsonObject> all = req.store.find("combs", Lists.filters(req, "innerCode:indexInnerCode")
                .and(r -> industry == -999 || Store.num(r, "hydm", 0) == industry));
        JsonObject sort = CommunityMeetingHandlers.label(req.store.object("appConfig"), "groupDateSort", new JsonPrimitive(req.getLong("type", 0)));
        String field = sort != null && sort.has("sortField") ? Store.str(sort, "sortField") : "ljsy";
        String word = sort != null && sort.has("labelName") ? Store.str(sort, "labelName") : "累计收益";
        all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, field)).reversed());
        JsonObject answer = listAnswer(req, Lists.shape(all, COMB.andThen(r -> {
            r.add("rate", r.get(field));
            r.addProperty("rateDesc", word);
            return r;
        })));
        answer.add("object", req.store.object("indexComponentInfo").deepCopy());
        return answer;
    }

    // ---- tab 3 ----

    /**
     * Meetings: replays (isEnd 1) or coming ones (isEnd 0), by start time (newest first for replays);
     * tab 1 the user's own (signed up for or hosted), tab 2 the most read first.
     */
    private static JsonObject activities(StandInServer.Request req, boolean replay) {
        List<JsonObject> all = req.store.find("activities", Lists.filters(req, "industryCode")
                .and(r -> Store.flag(r, "isEnd", false) == replay));
        Comparator<JsonObject> byStart = Comparator.comparing(r -> String.valueOf(Store.str(r, "startTime")));
        all.sort(replay ? byStart.reversed() : byStart);
        Set<String> subscribed = new HashSet<String>();
        for (JsonObject sub : mine(req, "activitySubscribes", null)) {
            subscribed.add(text(sub.get("activityId")));
        }
        long tab = req.getLong("tab", 0);
        if (tab == 1) {
            String uid = String.valueOf(userId(req));
            all.removeIf(r -> !subscribed.contains(Store.str(r, "id")) && !uid.equals(text(r.get("hostUid"))));
        } else if (tab == 2) {
            all.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "readNum")).reversed());
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : all) {
            JsonObject v = a.deepCopy();
            v.addProperty("subscribeType", subscribed.contains(Store.str(a, "id")) ? 1 : 0);
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /** Signs the user up for a meeting (once; the lists then show subscribeType 1). */
    private static JsonObject subscribeActivity(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("activityId");
        if (id == null || req.store.byId("activities", id) == null) {
            return fail("会议不存在");
        }
        if (mine(req, "activitySubscribes", r -> id.equals(text(r.get("activityId")))).isEmpty()) {
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", uid);
            rec.add("activityId", Lists.value(req, "activityId").deepCopy());
            rec.addProperty("createTime", Lists.now());
            req.store.insert("activitySubscribes", rec);
        }
        return StandInServer.answer(StandInServer.CODE_OK, "预约成功");
    }

    /** Reports of a meeting's industry, newest first. */
    private static JsonObject activityReports(StandInServer.Request req) {
        JsonObject activity = req.store.byId("activities", req.get("activityId"));
        if (activity == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "会议不存在");
        }
        String industry = text(activity.get("industryCode"));
        List<JsonObject> all = req.store.find("reports", r -> industry.equals(text(r.get("industryCode"))));
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "infoDate"))).reversed());
        return listAnswer(req, Lists.shape(all, REPORT_ROW));
    }

    /**
     * Reports, newest first: by type (ybfl = typeCode), industry, org, author, company and date
     * range; searchType 2 = reports of the authors the user follows, 3 = reports on the user's
     * self-selected stocks (secuList).
     */
    private static JsonObject reportList(StandInServer.Request req) {
        java.util.function.Predicate<JsonObject> p = Lists.filters(req, "ybfl:typeCode", "industryCode", "orgCode",
                "authorCode", "companyCode");
        String start = req.get("startDate");
        String end = req.get("endDate");
        if (start != null && !start.isEmpty()) {
            p = p.and(r -> String.valueOf(Store.str(r, "infoDate")).compareTo(start) >= 0);
        }
        if (end != null && !end.isEmpty()) {
            p = p.and(r -> String.valueOf(Store.str(r, "infoDate")).compareTo(end + " 23:59:59") <= 0);
        }
        if (req.getLong("searchType", 0) == 2) {
            Set<String> authors = followedAuthors(req);
            p = p.and(r -> authors.contains(text(r.get("authorCode"))));
        }
        if (req.getLong("searchType", 0) == 3) {
            Set<String> stocks = new HashSet<String>();
            mine(req, "selfStocks", null).forEach(s -> stocks.add(text(s.get("innerCode"))));
            p = p.and(r -> r.has("secuList") && r.get("secuList").isJsonArray()
                    && r.getAsJsonArray("secuList").asList().stream().anyMatch(code -> stocks.contains(text(code))));
        }
        List<JsonObject> all = req.store.find("reports", p);
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "infoDate"))).reversed());
        return listAnswer(req, Lists.shape(all, REPORT_ROW));
    }

    private static Set<String> followedAuthors(StandInServer.Request req) {
        Set<String> out = new HashSet<String>();
        for (JsonObject f : mine(req, "follows", null)) {
            out.add(text(f.get("authorCode")));
        }
        return out;
    }

    /**
     * A report, its read count raised by one, its type (ybfl) by its "reportTypes" name, its
     * authorList with each author's position (from
     * "authors"), followFlag (the user's follows) and isMeixUser (a user of "users"). A
     * "restricted" report is readable (permission 1)
     * only when the user's request for it was granted (reportPermissionApplies status 1); one with
     * permissionLabel 6 only for users with an order in effect (serviceOrders status 2) of its companyCode.
     */
    private static JsonObject reportDetail(StandInServer.Request req) {
        String reportId = req.get("reportId");
        JsonObject report = reportId == null ? null : req.store.byId("reports", reportId);
        if (report == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "研报不存在");
        }
        report.addProperty("readNum", Store.num(report, "readNum", 0) + 1);
        JsonObject v = report.deepCopy();
        if (v.has("pdfUrl")) { // its file's id, as in the lists
            v.add("wjid", v.get("id"));
        }
        boolean granted = !Store.flag(report, "restricted", false)
                || !mine(req, "reportPermissionApplies", r -> reportId.equals(text(r.get("reportId")))
                && Store.num(r, "status", 0) == 1).isEmpty();
        if (Store.num(report, "permissionLabel", 0) == 6) { // for the paid members of its provider (companyCode)
            String org = text(report.get("companyCode"));
            granted = !mine(req, "serviceOrders", r -> org.equals(text(r.get("companyCode"))) && Store.num(r, "status", 0) == 2).isEmpty();
            JsonObject provider = req.store.findBy("providers", "companyCode", org);
            v.addProperty("trialMark", provider == null ? 0 : Store.num(provider, "trialMark", 0));
        }
        v.addProperty("permission", granted ? 1 : 0);
        JsonObject type = req.store.findBy("reportTypes", "code", text(report.get("ybfl")));
        if (type != null) { // the detail shows its first-level type by name
            v.addProperty("ybfl", Store.str(type, "name"));
        }
        Set<String> followed = followedAuthors(req);
        for (JsonElement e : v.has("authorList") ? v.getAsJsonArray("authorList") : new JsonArray()) {
            JsonObject author = e.getAsJsonObject(); // its position from "authors", its follow from the user's
            JsonObject stored = req.store.findBy("authors", "authorCode", text(author.get("code")));
            if (!author.has("position") && stored != null && stored.has("position")) {
                author.add("position", stored.get("position").deepCopy());
            }
            author.addProperty("followFlag", followed.contains(text(author.get("code"))) ? 1 : 0);
            author.addProperty("isMeixUser", req.store.byId("users", text(author.get("code"))) != null ? 1 : 0);
        }
        if (!granted) {
            v.remove("pdfUrl");
            v.remove("content");
        }
        return objectAnswer(v);
    }

    /** The stocks a report is about (its "secuList" of innerCodes). */
    private static JsonObject reportStocks(StandInServer.Request req) {
        JsonObject report = req.store.byId("reports", req.get("reportId"));
        if (report == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "研报不存在");
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (report.has("secuList") && report.get("secuList").isJsonArray()) {
            for (JsonElement code : report.getAsJsonArray("secuList")) {
                JsonObject s = req.store.findBy("stocks", "innerCode", text(code));
                if (s != null) {
                    out.add(STOCK.apply(s.deepCopy()));
                }
            }
        }
        return listAnswer(req, out);
    }

    /** Other reports of the same industry, newest first. */
    private static JsonObject relatedReports(StandInServer.Request req) {
        JsonObject report = req.store.byId("reports", req.get("reportId"));
        if (report == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "研报不存在");
        }
        String id = Store.str(report, "id");
        String industry = text(report.get("industryCode"));
        List<JsonObject> all = req.store.find("reports", r -> !id.equals(Store.str(r, "id")) && industry.equals(text(r.get("industryCode"))));
        all.sort(Comparator.comparing((JsonObject r) -> String.valueOf(Store.str(r, "infoDate"))).reversed());
        return listAnswer(req, Lists.shape(all, REPORT_ROW));
    }

    /** Meetings of the report's industry. */
    private static JsonObject reportActivities(StandInServer.Request req) {
        JsonObject report = req.store.byId("reports", req.get("reportId"));
        if (report == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "研报不存在");
        }
        String industry = text(report.get("industryCode"));
        return listAnswer(req, req.store.find("activities", r -> industry.equals(text(r.get("industryCode")))));
    }

    /** Keeps the user's request to read a report (one per user and report). */
    private static JsonObject applyReportPermission(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        String reportId = req.get("reportId");
        if (reportId == null || req.store.byId("reports", reportId) == null) {
            return fail("研报不存在");
        }
        if (mine(req, "reportPermissionApplies", r -> reportId.equals(text(r.get("reportId")))).isEmpty()) {
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", uid);
            rec.addProperty("reportId", reportId);
            rec.addProperty("status", 0);
            rec.addProperty("applyTime", Lists.now());
            req.store.insert("reportPermissionApplies", rec);
        }
        return StandInServer.answer(StandInServer.CODE_OK, "申请已提交");
    }

    /** The authors the user follows ("follows" joined with "authors"). */
    private static JsonObject focusedPersons(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject f : mine(req, "follows", null)) {
            JsonObject a = req.store.findBy("authors", "authorCode", text(f.get("authorCode")));
            if (a != null) {
                JsonObject v = AUTHOR.apply(a.deepCopy());
                v.addProperty("focusStatus", 1);
                out.add(v);
            }
        }
        return listAnswer(req, out);
    }

    // ---- tab 4 ----

    /** Counts for the mine page: portfolios the user follows, unread news. */
    private static JsonObject userNews(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject o = new JsonObject();
        o.addProperty("mySubscribeCount", mine(req, "combFollows", null).size());
        o.addProperty("unReadNum", mine(req, "news", r -> !Store.flag(r, "readFlag", false)).size());
        return objectAnswer(o);
    }

    /** A user as parseUserInfo reads it (authorId, else the logged-in user), with portfolio and follower counts. */
    private static JsonObject personalInfo(StandInServer.Request req) {
        JsonObject user = req.get("authorId") != null && !Lists.isAll(Lists.value(req, "authorId"))
                ? req.store.byId("users", req.get("authorId")) : UserHandlers.currentUser(req);
        if (user == null) {
            return StandInServer.answer(StandInServer.CODE_NOT_FOUND, "用户不存在");
        }
        JsonObject info = UserHandlers.userInfo(req.store, user);
        info.remove("appConfig");
        alias("authorCode<-id", "authorName<-nickName", "orgName<-companyName", "authorHeadImgUrl<-headImageUrl",
                "telephone<-mobile").apply(info);
        String id = Store.str(user, "id");
        info.addProperty("combNum", req.store.find("combs", r -> id.equals(text(r.get("uid")))).size());
        info.addProperty("followNum", req.store.find("follows", r -> id.equals(text(r.get("userId")))).size());
        info.addProperty("pointNum", req.store.find("viewPoints", r -> id.equals(text(r.get("uid")))).size());
        return objectAnswer(info);
    }

    /** Reads of and subscriptions to an author's portfolios, and how many portfolios there are. */
    private static JsonObject relationData(StandInServer.Request req) {
        String author = req.get("authorId");
        if (author == null || Lists.isAll(Lists.value(req, "authorId"))) {
            author = userId(req);
        }
        if (author == null) {
            return UserHandlers.tokenInvalid();
        }
        final String a = author;
        List<JsonObject> combs = req.store.find("combs", r -> a.equals(text(r.get("uid"))));
        Set<String> ids = new HashSet<String>();
        long reads = 0;
        for (JsonObject c : combs) {
            ids.add(Store.str(c, "id"));
            reads += (long) Lists.number(c, "readNum");
        }
        JsonObject o = new JsonObject();
        o.addProperty("readNum", reads);
        o.addProperty("subscribeNum", req.store.find("combFollows", f -> ids.contains(text(f.get("combId")))).size());
        o.addProperty("combNum", combs.size());
        return objectAnswer(o);
    }

    /** Reads of the user's portfolios (total; yesterday = the user's field yesterdayReadNum). */
    private static JsonObject myAttraction(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = Store.str(user, "id");
        long reads = 0;
        for (JsonObject c : req.store.find("combs", r -> id.equals(text(r.get("uid"))))) {
            reads += (long) Lists.number(c, "readNum");
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalReadNum", reads);
        o.addProperty("yesterdayReadNum", Store.num(user, "yesterdayReadNum", 0));
        return objectAnswer(o);
    }

    /** Push switches savePushConfig's type 1..8 stand for. */
    static final String[] PUSH_FLAGS = {null, "combAuthorizedPushFlag", "focusCombPushFlag", "combAdjustPushFlag",
            "selfStockPushFlag", "activityPushFlag", "interactivePushFlag", "combWeekRankPushFlag", "otherPushFlag"};

    private static JsonObject userPushConfig(StandInServer.Request req, String uid) {
        JsonObject cfg = req.store.findBy("pushConfigs", "userId", uid);
        if (cfg == null) {
            cfg = new JsonObject();
            cfg.addProperty("userId", uid);
            for (String f : PUSH_FLAGS) {
                if (f != null) {
                    cfg.addProperty(f, 1);
                }
            }
            req.store.insert("pushConfigs", cfg);
        }
        return cfg;
    }

    private static JsonObject pushConfig(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        return objectAnswer(userPushConfig(req, uid).deepCopy());
    }

    private static JsonObject savePushConfig(StandInServer.Request req) {
        String uid = userId(req);
        if (uid == null) {
            return UserHandlers.tokenInvalid();
        }
        int type = (int) req.getLong("type", 0);
        if (type < 1 || type >= PUSH_FLAGS.length) {
            return fail("未知推送类型");
        }
        JsonObject cfg = userPushConfig(req, uid);
        cfg.addProperty(PUSH_FLAGS[type], req.getLong("flag", 0) == 1 ? 1 : 0);
        return objectAnswer(cfg.deepCopy());
    }

    /** How many records the app has sent about the user (page and record logs). */
    private static JsonObject collectionStatistics(StandInServer.Request req) {
        if (userId(req) == null) {
            return UserHandlers.tokenInvalid();
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", mine(req, "pageActionLogs", null).size() + mine(req, "userRecordLogs", null).size());
        return objectAnswer(o);
    }

    // ---- tab 0 ----

    /** The user's best portfolio (by daily return) as the home "my portfolio" cell. */
    private static JsonObject myComb(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = Store.str(user, "id");
        List<JsonObject> combs = req.store.find("combs", r -> id.equals(text(r.get("uid"))));
        combs.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, "mrsy")).reversed());
        JsonObject o = combs.isEmpty() ? new JsonObject() : COMB.apply(combs.get(0).deepCopy());
        return objectAnswer(o);
    }

    /** Wears a pendant ("pendants" by id; pendantId 0 takes it off) and answers its picture. */
    private static JsonObject saveUserPendant(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        if (user == null) {
            return UserHandlers.tokenInvalid();
        }
        String id = req.get("pendantId");
        JsonObject out = new JsonObject();
        if (id == null || Lists.isAll(Lists.value(req, "pendantId"))) {
            user.remove("pendantId");
            user.addProperty("pendantUrl", "");
        } else {
            JsonObject pendant = req.store.byId("pendants", id);
            if (pendant == null) {
                return fail("挂件不存在");
            }
            user.addProperty("pendantId", Store.str(pendant, "id"));
            user.addProperty("pendantUrl", Store.str(pendant, "pendantUrl"));
        }
        out.addProperty("pendantUrl", Store.str(user, "pendantUrl"));
        return objectAnswer(out);
    }

    /**
     * System labels of a kind (requireType: 1 industries for onboarding, 3 stock labels ...),
     * selected = 1 for those the user saved with user/saveSystemLabel.
     */
    private static JsonObject systemLabels(StandInServer.Request req) {
        JsonObject user = UserHandlers.currentUser(req);
        Set<String> chosen = new HashSet<String>();
        if (user != null && user.has("systemLabels") && user.get("systemLabels").isJsonArray()) {
            for (JsonElement e : user.getAsJsonArray("systemLabels")) {
                chosen.add(e.isJsonObject() ? text(e.getAsJsonObject().get("labelId")) : text(e));
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject l : req.store.find("systemLabels", Lists.filters(req, "=requireType"))) {
            JsonObject v = l.deepCopy();
            v.addProperty("selected", chosen.contains(text(l.get("labelId"))) ? 1 : 0);
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /**
     * The home's star-analyst cards ("starAnalystCards": listType 1 influence within a companyType,
     * 2 return over a timeType, else an achievementCode; listDesc, backgroundUrl), each with the
     * "analysts" it ranks (by influenceValue, the timeType's yieldRate of byTime, or
     * achievementLevel), best first, those the user follows marked isFocus 1.
     */
    private static JsonObject starAnalystCards(StandInServer.Request req) {
        Set<String> followed = followedAuthors(req);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject card : req.store.find("starAnalystCards", null)) {
            long type = Store.num(card, "listType", 0);
            String key = type == 1 ? "companyType" : type == 2 ? "timeType" : "achievementCode";
            String value = text(card.get(key));
            List<JsonObject> ranked = new ArrayList<JsonObject>();
            for (JsonObject a : req.store.find("analysts", r -> type == 2 || value.equals(text(r.get(key))))) {
                JsonObject v = a.deepCopy();
                JsonElement period = a.has("byTime") ? a.getAsJsonObject("byTime").get(value) : null;
                if (type == 2 && period == null) {
                    continue;
                }
                if (period != null) {
                    req.store.update(v, period.getAsJsonObject());
                }
                v.remove("byTime");
                v.addProperty("isFocus", followed.contains(text(a.get("uid"))) ? 1 : 0);
                ranked.add(v);
            }
            String field = type == 1 ? "influenceValue" : type == 2 ? "yieldRate" : "achievementLevel";
            ranked.sort(Comparator.comparingDouble((JsonObject r) -> Lists.number(r, field)).reversed());
            JsonArray users = new JsonArray();
            ranked.forEach(users::add);
            JsonObject v = card.deepCopy();
            v.add("userList", users);
            out.add(v);
        }
        return listAnswer(req, out);
    }

    /** Authors the user does not follow yet and has not marked as not interesting. */
    private static JsonObject mayInterestedPersons(StandInServer.Request req) {
        Set<String> skip = followedAuthors(req);
        for (JsonObject n : mine(req, "notInterested", null)) {
            skip.add(text(n.get("dataId")));
        }
        String self = req.get("authorId");
        List<JsonObject> all = req.store.find("authors", r -> !skip.contains(text(r.get("authorCode")))
                && (self == null || !self.equals(text(r.get("authorCode")))));
        return listAnswer(req, Lists.shape(all, AUTHOR));
    }
}
