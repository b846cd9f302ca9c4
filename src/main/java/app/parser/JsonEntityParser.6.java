package app.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.BaseEntity;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.CheckableCompanyInfo;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.H8PageData;
import com.fenveto.common.entity.HeadObj;
import com.fenveto.common.entity.HomePageInfo;
import com.fenveto.common.entity.HonorInfo;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.common.entity.ImportantStockInfo;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.entity.RootTabInfo;
import com.fenveto.common.entity.SimuCombRankingInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.StockClientInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.log.AppLog;

/**
 * Turns Gson trees into entity objects. Every parse method with a try block returns a non-null
 * entity even when parsing fails; fields read before the failure keep their values, and the rest
 * keep the entity's defaults. Methods without a try let the exception reach the caller.
 */
public class JsonEntityParser {

    /**
     * 页面根配置解析
     */
    public RootTabInfo parseRootTabInfo(JsonObject jsonObj, String requestUrl) {
        // The entity is created before the try so that a partly filled object is still returned
        // when a later field throws.
        RootTabInfo entity = new RootTabInfo();
        try {
            if (jsonObj.has("cellType")) {
                jsonObj.get("cellType").isJsonNull();
            }
            if (jsonObj.has("cellPos") && !jsonObj.get("cellPos").isJsonNull()) {
                entity.cellPos = jsonObj.get("cellPos").getAsInt();
            }
            if (jsonObj.has("cellName") && !jsonObj.get("cellName").isJsonNull()) {
                entity.cellName = jsonObj.get("cellName").getAsString();
            }
            if (jsonObj.has("showFlag") && !jsonObj.get("showFlag").isJsonNull()) {
                entity.showFlag = jsonObj.get("showFlag").getAsInt();
            }
            if (jsonObj.has("nextPageNo") && !jsonObj.get("nextPageNo").isJsonNull()) {
                entity.nextPageNo = jsonObj.get("nextPageNo").getAsString();
            }
            if (jsonObj.has("resourceId") && !jsonObj.get("resourceId").isJsonNull()) {
                entity.resourceId = jsonObj.get("resourceId").getAsString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("\u83b7\u53d6\u9875\u9762\u6839\u914d\u7f6e\u5931\u8d25\uff01\n\u63a5\u53e3:" + requestUrl, e, true);
        }
        return entity;
    }

    /**
     * The moreObj and itemObj values must be JSON objects. Any other type makes getAsJsonObject
     * throw, which is caught here, so hideFlag is then never read.
     */
    public H14PageData parseH14PageData(JsonObject jsonObj, String requestUrl) {
        H14PageData entity = new H14PageData();
        try {
            if (jsonObj.has("name") && !jsonObj.get("name").isJsonNull()) {
                entity.name = jsonObj.get("name").getAsString();
            }
            if (jsonObj.has("moreObj") && !jsonObj.get("moreObj").isJsonNull()) {
                JsonObject moreObjJobj = jsonObj.get("moreObj").getAsJsonObject();
                entity.mMoreObjInfo = parseMoreObjInfo(moreObjJobj, requestUrl);
            }
            if (jsonObj.has("itemObj") && !jsonObj.get("itemObj").isJsonNull()) {
                JsonObject itemObjJobj = jsonObj.get("itemObj").getAsJsonObject();
                entity.mItemObjInfo = parseItemObj(itemObjJobj, requestUrl);
            }
            if (jsonObj.has("hideFlag") && !jsonObj.get("hideFlag").isJsonNull()) {
                entity.hideFlag = jsonObj.get("hideFlag").getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("\u89e3\u6790\u9875\u9762\u914d\u7f6e\u6587\u4ef6\u5931\u8d25\uff01\n\u63a5\u53e3:" + requestUrl, e, true);
        }

        return entity;
    }

    /**
     * 公司信息JSON数据解析
     */
    public CheckableAuthorInfo parseCompanyInfo(JsonObject jsonObj, String requestUrl) {
        // The value is built as CheckableCompanyInfo but returned through the declared type
        // CheckableAuthorInfo. orgCode and orgName are stored as the author id and author name.
        CheckableCompanyInfo companyInfo = new CheckableCompanyInfo();
        try {
            if (jsonObj.has("vuserFlag")) {
                JsonElement jsonElem = jsonObj.get("vuserFlag");
                if (!jsonElem.isJsonNull()) {
                    companyInfo.setVuserFlag(jsonElem.getAsInt());
                }
            }
            if (jsonObj.has("pendantUrl")) {
                JsonElement jsonElem = jsonObj.get("pendantUrl");
                if (!jsonElem.isJsonNull()) {
                    companyInfo.setPendantUrl(jsonElem.getAsString());
                }
            }
            if (jsonObj.has("orgCode")) {
                JsonElement jsonElem = jsonObj.get("orgCode");
                if (!jsonElem.isJsonNull()) {
                    companyInfo.setAuthorId(jsonElem.getAsLong());
                }
            }
            if (jsonObj.has("orgName")) {
                JsonElement jsonElem = jsonObj.get("orgName");
                if (!jsonElem.isJsonNull()) {
                    companyInfo.setAuthorName(jsonElem.getAsString());
                }
            }
            if (jsonObj.has("riskLevel")) {
                JsonElement jsonElem = jsonObj.get("riskLevel");
                if (!jsonElem.isJsonNull()) {
                    companyInfo.mRiskLevel = jsonElem.getAsInt();
                }
            }
            if (jsonObj.has("orgTypeName")) {
                JsonElement jsonElem = jsonObj.get("orgTypeName");
                if (!jsonElem.isJsonNull()) {
                    companyInfo.mCompanyTypeName = jsonElem.getAsString();
                }
            }

            // This is set last, inside the try, so it is left unset when any field above throws.
            companyInfo.mChatType = 1;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("\u516c\u53f8\u4fe1\u606fJSON\u6570\u636e\u89e3\u6790\u5931\u8d25\uff01\n\u63a5\u53e3:" + requestUrl, e, true);
        }
        return companyInfo;
    }

    /**
     * There is no try here. A secuMarketObj that is not an array throws to the caller.
     */
    public H8PageData parseH8PageData(JsonObject jsonObj) {
        String bizCode = "";
        H8PageData entity = new H8PageData();
        if (jsonObj.has("secuMarketObj") && !jsonObj.get("secuMarketObj").isJsonNull()) {
            JsonArray jar = jsonObj.get("secuMarketObj").getAsJsonArray();
            entity.setSecuMarketObj(parseStringList(jar, bizCode));
        }
        return entity;
    }

    /**
     * A malformed authors element throws inside the try. The authors list then keeps the entries
     * already added, and count is never updated.
     */
    public StockClientInfo parseStockClientInfo(JsonObject jsonObj, String requestUrl) {
        StockClientInfo data = new StockClientInfo();
        try {
            if (jsonObj.has("secuCode") && !jsonObj.get("secuCode").isJsonNull()) {
                data.secuCode = jsonObj.get("secuCode").getAsString();
            }
            if (jsonObj.has("secuAbbr") && !jsonObj.get("secuAbbr").isJsonNull()) {
                data.secuAbbr = jsonObj.get("secuAbbr").getAsString();
            }
            if (jsonObj.has("innerCode") && !jsonObj.get("innerCode").isJsonNull()) {
                data.innerCode = jsonObj.get("innerCode").getAsInt();
            }
            if (jsonObj.has("groupId") && !jsonObj.get("groupId").isJsonNull()) {
                data.groupId = jsonObj.get("groupId").getAsLong();
            }
            if (jsonObj.has("authors") && !jsonObj.get("authors").isJsonNull()) {
                JsonArray authorsJar = jsonObj.get("authors").getAsJsonArray();

                // The authors list is only created for a non-empty array. For an empty array, both
                // authors and count keep their defaults.
                if (authorsJar != null && authorsJar.size() > 0) {
                    data.authors = new ArrayList<>();
                    for (int i = 0; i < authorsJar.size(); i++) {
                        JsonObject authorJobj = authorsJar.get(i).getAsJsonObject();

                        if (authorJobj != null) {
                            data.authors.add(parseAuthorEntity(authorJobj, ""));
                        }
                    }

                    // count always equals the number of parsed authors, for example 3 array
                    // entries give count 3.
                    data.count = data.authors.size();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("\u83b7\u53d6\u4ee5\u80a1\u7968\u5206\u7ec4\u7684\u670d\u52a1\u5ba2\u6237\u4fe1\u606f\u5931\u8d25\uff01\n\u63a5\u53e3:"
                    + requestUrl, e, true);
        }

        return data;
    }

    /**
     * dataId, dataType, cellPos and clickElement have no null check. A JSON null in any of them
     * throws inside the try, and every field after it keeps its default.
     */
    public HeadObj parseHeadObj(JsonObject jsonObj, String requestUrl) {
        HeadObj data = new HeadObj();
        try {
            if (jsonObj.has("dataId")) {
                data.dataId = jsonObj.get("dataId").getAsLong();
            }
            if (jsonObj.has("dataType")) {
                data.dataType = jsonObj.get("dataType").getAsInt();
            }
            if (jsonObj.has("cellType") && !jsonObj.get("cellType").isJsonNull()) {
                data.cellType = jsonObj.get("cellType").getAsString();
            }
            if (jsonObj.has("cellPos")) {
                // getAsInt also accepts a numeric string, so "5" gives 5. A non-numeric string
                // throws, and the fields after it are skipped.
                data.cellPos = jsonObj.get("cellPos").getAsInt();
            }
            if (jsonObj.has("cellName") && !jsonObj.get("cellName").isJsonNull()) {
                data.cellName = jsonObj.get("cellName").getAsString();
            }
            if (jsonObj.has("functionUrl") && !jsonObj.get("functionUrl").isJsonNull()) {
                data.functionUrl = jsonObj.get("functionUrl").getAsString();
            }
            if (jsonObj.has("nextPageNo") && !jsonObj.get("nextPageNo").isJsonNull()) {
                data.functionUrl = jsonObj.get("nextPageNo").getAsString();
            }
            if (jsonObj.has("headImgUrl") && !jsonObj.get("headImgUrl").isJsonNull()) {
                data.headImgUrl = jsonObj.get("headImgUrl").getAsString();
            }
            if (jsonObj.has("clickElement")) {
                data.clickElement = jsonObj.get("clickElement").getAsInt();
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("JSON\u6570\u636e\u89e3\u6790\u5931\u8d25\uff01\n\u63a5\u53e3:" + requestUrl, e, true);
        }

        return data;
    }

    /**
     * There is no try here, and the cast is unchecked. A service value that is a JSON null or not
     * an object throws ClassCastException to the caller. Each field below is read without a null
     * check, so a null value there also throws.
     */
    public final void fillMessageService(JsonObject jsonObj, MessageInfo msg) {
        if (jsonObj.has("service")) {
            JsonObject serviceJobj = null;
            serviceJobj = (JsonObject) jsonObj.get("service");

            if (serviceJobj != null && serviceJobj.has("title")) {
                msg.mTitle = serviceJobj.get("title").getAsString();
            }
            if (serviceJobj != null && serviceJobj.has("content")) {
                msg.mContent = serviceJobj.get("content").getAsString();
            }

            if (serviceJobj != null && serviceJobj.has("score")) {
                msg.mScore = serviceJobj.get("score").getAsInt();
            }

            if (serviceJobj != null && serviceJobj.has("status")) {
                msg.mStatus = serviceJobj.get("status").getAsInt();
            }

            if (serviceJobj != null && serviceJobj.has("evaluate")) {
                msg.mEvaluate = serviceJobj.get("evaluate").getAsString();
            }

            if (serviceJobj != null && serviceJobj.has("msgGroupId")) {
                msg.mMsgGroupId = serviceJobj.get("msgGroupId").getAsLong();
            }

        }
    }

    /**
     * This is also called for each entry of a home page block's cells array, with that block's
     * request URL.
     */
    public HorizontalListInfo parseHorizontalListInfo(JsonObject jsonObj, String requestUrl) {

        HorizontalListInfo data = new HorizontalListInfo();

        try {
            if (jsonObj.has("resourceUrl") && !jsonObj.get("resourceUrl").isJsonNull()) {
                data.setResourceUrl(jsonObj.get("resourceUrl").getAsString());
            }
            if (jsonObj.has("functionUrl") && !jsonObj.get("functionUrl").isJsonNull()) {
                data.setFunctionUrl(jsonObj.get("functionUrl").getAsString());
            }
            if (jsonObj.has("title") && !jsonObj.get("title").isJsonNull()) {
                data.setTitle(jsonObj.get("title").getAsString());
            }
            if (jsonObj.has("id") && !jsonObj.get("id").isJsonNull()) {
                data.setId(jsonObj.get("id").getAsLong());
            }
            if (jsonObj.has("sortNo") && !jsonObj.get("sortNo").isJsonNull()) {
                data.setSortNo(jsonObj.get("sortNo").getAsInt());
            }
            if (jsonObj.has("selected") && !jsonObj.get("selected").isJsonNull()) {
                data.setSelected(jsonObj.get("selected").getAsInt());
            }
            if (jsonObj.has("blockId") && !jsonObj.get("blockId").isJsonNull()) {
                data.setBlockId(jsonObj.get("blockId").getAsLong());
            }
            if (jsonObj.has("showType") && !jsonObj.get("showType").isJsonNull()) {
                data.setShowType(jsonObj.get("showType").getAsInt());
            }
            if (jsonObj.has("typeCode") && !jsonObj.get("typeCode").isJsonNull()) {
                data.setTypeCode(jsonObj.get("typeCode").getAsInt());
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("\u83b7\u53d6\u9996\u9875\u6570\u636e\u5757Cells\u5931\u8d25\uff01\n\u63a5\u53e3:" + requestUrl, e, true);
        }

        return data;
    }

    /**
     * Builds one home page block. The nested parsers for comb, activity, point and report receive
     * an empty request URL.
     */
    public HomePageInfo parseHomePageInfo(JsonObject jsonObj, String requestUrl) {
        HomePageInfo data = new HomePageInfo();

        try {
            // id must be parsed before comb, because comb.blockId is copied from it below. If id
            // is missing, the comb gets the entity's default id.
            if (jsonObj.has("id") && !jsonObj.get("id").isJsonNull()) {
                data.setId(jsonObj.get("id").getAsLong());
            }
            if (jsonObj.has("type") && !jsonObj.get("type").isJsonNull()) {
                data.setType(jsonObj.get("type").getAsInt());
            }
            if (jsonObj.has("hideType") && !jsonObj.get("hideType").isJsonNull()) {
                data.setHideType(jsonObj.get("hideType").getAsInt());
            }
            if (jsonObj.has("iconType") && !jsonObj.get("iconType").isJsonNull()) {
                data.setIconType(jsonObj.get("iconType").getAsInt());
            }
            if (jsonObj.has("definedType") && !jsonObj.get("definedType").isJsonNull()) {
                data.setDefinedType(jsonObj.get("definedType").getAsInt());
            }
            if (jsonObj.has("title") && !jsonObj.get("title").isJsonNull()) {
                data.setTitle(jsonObj.get("title").getAsString());
            }
            if (jsonObj.has("sortNo") && !jsonObj.get("sortNo").isJsonNull()) {
                data.setSortNo(jsonObj.get("sortNo").getAsInt());
            }
            if (jsonObj.has("cells") && !jsonObj.get("cells").isJsonNull()) {
                JsonArray cellsJar = jsonObj.get("cells").getAsJsonArray();

                // Unlike the stock client authors, this list is set even when the array is empty,
                // so cells becomes an empty list rather than staying unset.
                if (cellsJar != null) {
                    List<HorizontalListInfo> cells = new ArrayList<>();
                    for (int i = 0; i < cellsJar.size(); i++) {
                        // A cells entry that is not an object throws here. The block then keeps no
                        // cells, tabs, comb, activity, point or report.
                        JsonObject cellJobj = cellsJar.get(i).getAsJsonObject();

                        if (cellJobj != null) {
                            cells.add(parseHorizontalListInfo(cellJobj, requestUrl));
                        }
                    }

                    data.setCells(cells);
                }
            }
            if (jsonObj.has("tabs") && !jsonObj.get("tabs").isJsonNull()) {
                JsonArray cellsJar = jsonObj.get("tabs").getAsJsonArray();

                if (cellsJar != null) {
                    List<BaseEntity> cells = new ArrayList<>();
                    for (int i = 0; i < cellsJar.size(); i++) {
                        JsonObject cellJobj = cellsJar.get(i).getAsJsonObject();

                        if (cellJobj != null) {
                            cells.add(parseBaseEntity(cellJobj, requestUrl));
                        }
                    }

                    data.tabs = cells;
                }
            }

            if (jsonObj.has("comb") && !jsonObj.get("comb").isJsonNull()) {
                JsonObject combJobj = jsonObj.get("comb").getAsJsonObject();

                if (combJobj != null) {
                    // A null result from parseSimulationComb is skipped, so comb stays unset.
                    SimulationCombInfo comb = parseSimulationComb(combJobj, "");
                    if (comb != null) {
                        comb.blockId = data.getId();
                        data.setComb(comb);
                    }
                }
            }

            if (jsonObj.has("activity") && !jsonObj.get("activity").isJsonNull()) {
                JsonObject activityJobj = jsonObj.get("activity").getAsJsonObject();

                if (activityJobj != null) {
                    data.setActivity(parseActivityInfo(activityJobj, ""));
                }
            }

            if (jsonObj.has("point") && !jsonObj.get("point").isJsonNull()) {
                JsonObject pointJobj = jsonObj.get("point").getAsJsonObject();

                if (pointJobj != null) {
                    data.setExpertComment(parseExpertComment(pointJobj, ""));
                }
            }

            if (jsonObj.has("report") && !jsonObj.get("report").isJsonNull()) {
                JsonObject reportJobj = jsonObj.get("report").getAsJsonObject();

                if (reportJobj != null) {
                    data.setReport(parseReport(reportJobj, ""));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("\u83b7\u53d6\u9996\u9875\u6570\u636e\u5757\u5931\u8d25\uff01\n\u63a5\u53e3:" + requestUrl, e, true);
        }
        return data;
    }

    /**
     * resourceId is written directly to the field, while every other value goes through a setter.
     */
    public HonorInfo parseHonorInfo(JsonObject jsonObj, String requestUrl) {
        HonorInfo data = new HonorInfo();
        try {
            if (jsonObj.has("awardeeId") && !jsonObj.get("awardeeId").isJsonNull()) {
                data.setAwardeeId(jsonObj.get("awardeeId").getAsLong());
            }
            if (jsonObj.has("awardeeName") && !jsonObj.get("awardeeName").isJsonNull()) {
                data.setAwardeeName(jsonObj.get("awardeeName").getAsString());
            }
            if (jsonObj.has("resourceId") && !jsonObj.get("resourceId").isJsonNull()) {
                data.resourceId = jsonObj.get("resourceId").getAsString();
            }
            if (jsonObj.has("orgCode") && !jsonObj.get("orgCode").isJsonNull()) {
                data.setOrgCode(jsonObj.get("orgCode").getAsLong());
            }
            if (jsonObj.has("orgName") && !jsonObj.get("orgName").isJsonNull()) {
                data.setOrgName(jsonObj.get("orgName").getAsString());
            }
            if (jsonObj.has("electionTime") && !jsonObj.get("electionTime").isJsonNull()) {
                data.setElectionTime(jsonObj.get("electionTime").getAsString());
            }
            if (jsonObj.has("awardName") && !jsonObj.get("awardName").isJsonNull()) {
                data.setAwardName(jsonObj.get("awardName").getAsString());
            }
            if (jsonObj.has("industryName") && !jsonObj.get("industryName").isJsonNull()) {
                data.setIndustryName(jsonObj.get("industryName").getAsString());
            }
            if (jsonObj.has("rankName") && !jsonObj.get("rankName").isJsonNull()) {
                data.setRankName(jsonObj.get("rankName").getAsString());
            }
            if (jsonObj.has("updateTime") && !jsonObj.get("updateTime").isJsonNull()) {
                data.setUpdateTime(jsonObj.get("updateTime").getAsString());
            }
            if (jsonObj.has("smallImgUrl") && !jsonObj.get("smallImgUrl").isJsonNull()) {
                data.setSmallImgUrl(jsonObj.get("smallImgUrl").getAsString());
            }
            if (jsonObj.has("normalImgUrl") && !jsonObj.get("normalImgUrl").isJsonNull()) {
                data.setNormalImgUrl(jsonObj.get("normalImgUrl").getAsString());
            }
            if (jsonObj.has("type") && !jsonObj.get("type").isJsonNull()) {
                data.setType(jsonObj.get("type").getAsInt());
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff01\n\u63a5\u53e3:" + requestUrl, e, true);
        }

        return data;
    }

    /**
     * 将签到奖励信息写入全局状态
     */
    public final void applySignInInfo(JsonObject jsonObj) {
        try {
            if (jsonObj.has("signIn")) {
                JsonElement signInJEL = jsonObj.get("signIn");
                // A signIn value that is null or not an object leaves the state unchanged.
                if (!signInJEL.isJsonNull() && signInJEL.isJsonObject()) {
                    JsonObject signInJobj = signInJEL.getAsJsonObject();
                    if (signInJobj.has("days")) {
                        JsonElement jsonElement = signInJobj.get("days");
                        if (!jsonElement.isJsonNull()) {
                            AppUtils2.signInState.mRewardDays = jsonElement.getAsInt();
                        }
                    }
                    if (signInJobj.has("integral")) {
                        JsonElement jsonElement = signInJobj.get("integral");
                        if (!jsonElement.isJsonNull()) {
                            AppUtils2.signInState.mRewardIntegral = jsonElement.getAsInt();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("\u767b\u5f55\u7b7e\u5230\u4fe1\u606fJSON\u6570\u636e\u89e3\u6790\u5931\u8d25\uff01", e, true);
        }
    }

    /**
     * There is no try here. An origin value that is a JSON null or not a primitive throws to the
     * caller.
     */
    public final void fillMessageImage(JsonObject jsonObj, MessageInfo msg) {
        if (jsonObj.has("resourceUrl") && !jsonObj.get("resourceUrl").isJsonNull()) {
            // resourceUrl is set first so that an existing local copy below can override it.
            msg.mFilePath = jsonObj.get("resourceUrl").getAsString();
        }
        if (jsonObj.has("image")) {
            JsonElement imageEl = jsonObj.get("image");
            if (!imageEl.isJsonNull() && imageEl.isJsonObject()) {
                JsonObject imageJobj = imageEl.getAsJsonObject();
                if (imageJobj.has("origin")) {
                    msg.mFileName = imageJobj.get("origin").getAsString();
                    if (msg.mFileName != null && !msg.mFileName.isEmpty()) {
                        // 本地已有该图片时直接使用本地文件
                        String dstFile = AppUtils2.imageDir + msg.mFileName;
                        // When the file is missing, mFilePath keeps the resourceUrl value and
                        // mDownloadStatus is not touched.
                        if (new File(dstFile).exists()) {
                            msg.mFilePath = dstFile;
                            msg.mDownloadStatus = 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the element is not an object. simuCombRankEl itself must not be null.
     */
    public final SimuCombRankingInfo parseSimuCombRanking(JsonElement simuCombRankEl) {
        SimuCombRankingInfo simulationRanking = null;
        if (simuCombRankEl.isJsonObject()) {
            simulationRanking = new SimuCombRankingInfo();
            JsonObject simuCombRankJobj = simuCombRankEl.getAsJsonObject();
            if (simuCombRankJobj.has("name")) {
                JsonElement jsonElement = simuCombRankJobj.get("name");
                if (!jsonElement.isJsonNull()) {
                    simulationRanking.mRankingName = jsonElement.getAsString();
                }
            }
            if (simuCombRankJobj.has("data")) {
                JsonElement jsonElement = simuCombRankJobj.get("data");
                if (!jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
                    JsonArray rankingJar = jsonElement.getAsJsonArray();
                    int size = rankingJar.size();
                    // One string is added per array entry, so list positions always match array
                    // positions.
                    for (int i = 0; i < size; i++) {
                        // 形如 "rank/total"
                        String rankItemStr = "";
                        JsonElement rankingEl = rankingJar.get(i);
                        if (!rankingEl.isJsonNull() && rankingEl.isJsonObject()) {
                            JsonObject rankingJobj = rankingEl.getAsJsonObject();
                            if (rankingJobj.has("rank")) {
                                JsonElement jsonElement1 = rankingJobj.get("rank");
                                if (!jsonElement1.isJsonNull()) {
                                    // For example, rank 3 and total 50 give "3/50". A missing rank
                                    // gives "/50", a missing total gives "3", and an entry that is
                                    // not an object gives "".
                                    rankItemStr += jsonElement1.getAsInt() + "";
                                }
                            }
                            if (rankingJobj.has("total")) {
                                JsonElement jsonElement1 = rankingJobj.get("total");
                                if (!jsonElement1.isJsonNull()) {
                                    rankItemStr += "/" + jsonElement1.getAsInt();
                                }
                            }
                        }

                        simulationRanking.mRankingList.add(rankItemStr);
                    }
                }
            }
        }

        return simulationRanking;
    }

    /**
     * 导入自选股信息
     */
    public ImportantStockInfo parseImportantStockInfo(JsonObject jsonObj, String requestUrl) {
        ImportantStockInfo data = new ImportantStockInfo();

        try {
            if (jsonObj.has("secuCode") && !jsonObj.get("secuCode").isJsonNull()) {
                data.setSecuCode(jsonObj.get("secuCode").getAsString());
            }
            if (jsonObj.has("secuAbbr") && !jsonObj.get("secuAbbr").isJsonNull()) {
                data.setSecuAbbr(jsonObj.get("secuAbbr").getAsString());
            }
            if (jsonObj.has("innerCode") && !jsonObj.get("innerCode").isJsonNull()) {
                data.setInnerCode(jsonObj.get("innerCode").getAsInt());
            }
            // secuClass, stop and industryCode are read as ints, so a non-numeric value throws
            // here.
            if (jsonObj.has("secuClass") && !jsonObj.get("secuClass").isJsonNull()) {
                data.setSecuClass(jsonObj.get("secuClass").getAsInt());
            }
            if (jsonObj.has("chiSpelling") && !jsonObj.get("chiSpelling").isJsonNull()) {
                data.setChiSpelling(jsonObj.get("chiSpelling").getAsString());
            }
            if (jsonObj.has("suffix") && !jsonObj.get("suffix").isJsonNull()) {
                data.setSuffix(jsonObj.get("suffix").getAsString());
            }
            if (jsonObj.has("codeByAgent") && !jsonObj.get("codeByAgent").isJsonNull()) {
                data.setCodeByAgent(jsonObj.get("codeByAgent").getAsString());
            }
            if (jsonObj.has("stop") && !jsonObj.get("stop").isJsonNull()) {
                data.setStop(jsonObj.get("stop").getAsInt());
            }
            if (jsonObj.has("industryCode") && !jsonObj.get("industryCode").isJsonNull()) {
                data.setIndustryCode(jsonObj.get("industryCode").getAsInt());
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("\u5bfc\u5165\u81ea\u9009\u80a1\u4fe1\u606f\u5931\u8d25\uff01\n\u63a5\u53e3:" + requestUrl, e, true);
        }

        return data;
    }
}
