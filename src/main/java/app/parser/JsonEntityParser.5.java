package app.parser;

import app.log.AppLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.GroupReadedOrCaredDetailInfo;
import com.fenveto.common.entity.GroupReadedOrCaredInfo;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.H175PageData;
import com.fenveto.common.entity.RecentVisitorInfo;
import com.fenveto.common.entity.RecommendInfo;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.common.entity.ReportOrgInfo;
import com.fenveto.common.entity.StockGroupTwoLineData;
import java.util.ArrayList;

/**
 * responseString to Java entity
 *
 * JSON解析辅助类
 */
public class JsonEntityParser {

    /**
     * 我的吸引力详细对象解析方法
     *
     * @param requestUrl 请求链接
     */
    public GroupReadedOrCaredDetailInfo parseGroupReadedDetail(JsonObject jsonObject, String requestUrl) {
        // Every key is optional, and a missing or null key leaves the matching field untouched. A
        // number sent as numeric text, such as "123", still parses through getAsLong or getAsInt.
        // Other text throws NumberFormatException and ends parsing.
        GroupReadedOrCaredDetailInfo groupReadedOrCaredDetailInfo = new GroupReadedOrCaredDetailInfo();

        try {
            // 作者名称
            if (jsonObject.has("authorName") && !jsonObject.get("authorName").isJsonNull()) {
                groupReadedOrCaredDetailInfo.setAuthorName(jsonObject.get("authorName").getAsString());
            }

            // 作者代码
            if (jsonObject.has("authorCode") && !jsonObject.get("authorCode").isJsonNull()) {
                groupReadedOrCaredDetailInfo.setAuthorCode(jsonObject.get("authorCode").getAsLong());
            }

            // 作者头像链接
            if (jsonObject.has("authorHeadImgUrl") && !jsonObject.get("authorHeadImgUrl").isJsonNull()) {
                groupReadedOrCaredDetailInfo.setAuthorHeadImgUrl(jsonObject.get("authorHeadImgUrl").getAsString());
            }

            // 机构代码
            if (jsonObject.has("orgCode") && !jsonObject.get("orgCode").isJsonNull()) {
                groupReadedOrCaredDetailInfo.setOrgCode(jsonObject.get("orgCode").getAsLong());
            }

            // 机构名称
            if (jsonObject.has("orgName") && !jsonObject.get("orgName").isJsonNull()) {
                groupReadedOrCaredDetailInfo.setOrgName(jsonObject.get("orgName").getAsString());
            }

            // 当天次数
            if (jsonObject.has("dayCount") && !jsonObject.get("dayCount").isJsonNull()) {
                groupReadedOrCaredDetailInfo.setDayCount(jsonObject.get("dayCount").getAsInt());
            }

            // 本周次数
            if (jsonObject.has("weekCount") && !jsonObject.get("weekCount").isJsonNull()) {
                groupReadedOrCaredDetailInfo.setWeekCount(jsonObject.get("weekCount").getAsInt());
            }

            // 总次数
            if (jsonObject.has("totalCount") && !jsonObject.get("totalCount").isJsonNull()) {
                groupReadedOrCaredDetailInfo.setTotalCount(jsonObject.get("totalCount").getAsInt());
            }

            // 关注日期
            if (jsonObject.has("attentionDate") && !jsonObject.get("attentionDate").isJsonNull()) {
                groupReadedOrCaredDetailInfo.setAttentionDate(jsonObject.get("attentionDate").getAsString());
            }

            if (jsonObject.has("peek") && !jsonObject.get("peek").isJsonNull()) {
                groupReadedOrCaredDetailInfo.setPeek(jsonObject.get("peek").getAsInt());
            }


        } catch (Exception e) {
            // Parsing stops at the first field that throws. Fields read before it keep their
            // values, later ones stay unset, and the partly filled object is still returned, never
            // null. The other parsers in this class with a catch follow the same rule.
            e.printStackTrace();
            AppLog.logError("获取我的吸引力详细数据失败！\n接口:" + requestUrl, e, true);
        }
        return groupReadedOrCaredDetailInfo;
    }


    /**
     * 最近访客 解析方法
     *
     * @param jsonObject 服务器返回的json对象
     * @param requestUrl 请求链接
     */
    public RecentVisitorInfo parseRecentVisitor(JsonObject jsonObject, String requestUrl) {
        RecentVisitorInfo recentVisitorInfo = new RecentVisitorInfo();
        try {
            // uid, userName and resourceId are checked only for presence, not for JSON null. An
            // explicit null makes the getter throw, which ends parsing and leaves every later
            // field unset.
            if (jsonObject.has("uid")) {
                recentVisitorInfo.uid = jsonObject.get("uid").getAsLong();
            }

            if (jsonObject.has("userName")) {
                recentVisitorInfo.userName = jsonObject.get("userName").getAsString();
            }

            if (jsonObject.has("resourceId")) {
                recentVisitorInfo.resourceId = jsonObject.get("resourceId").getAsString();
            }

            if (jsonObject.has("companyAbbr") && !jsonObject.get("companyAbbr").isJsonNull()) {
                recentVisitorInfo.companyAbbr = jsonObject.get("companyAbbr").getAsString();
            }

            if (jsonObject.has("companySizeDesc") && !jsonObject.get("companySizeDesc").isJsonNull()) {
                recentVisitorInfo.companySizeDesc = jsonObject.get("companySizeDesc").getAsString();
            }

            if (jsonObject.has("accessTime") && !jsonObject.get("accessTime").isJsonNull()) {
                recentVisitorInfo.visitTime = jsonObject.get("accessTime").getAsString();
            }

            if (jsonObject.has("subscribeFlag") && !jsonObject.get("subscribeFlag").isJsonNull()) {
                recentVisitorInfo.subscribeFlag = jsonObject.get("subscribeFlag").getAsInt();
            }

            // 头像链接
            if (jsonObject.has("headImageUrl") && !jsonObject.get("headImageUrl").isJsonNull()) {
                recentVisitorInfo.headImageUrl = jsonObject.get("headImageUrl").getAsString();
            }

            // 账户类型
            if (jsonObject.has("accountType") && !jsonObject.get("accountType").isJsonNull()) {
                recentVisitorInfo.accountType = jsonObject.get("accountType").getAsInt();
            }

            if (jsonObject.has("vuserFlag") && !jsonObject.get("vuserFlag").isJsonNull()) {
                recentVisitorInfo.vuserFlag = jsonObject.get("vuserFlag").getAsInt();
            }

            // 用户头饰url
            if (jsonObject.has("pendantUrl") && !jsonObject.get("pendantUrl").isJsonNull()) {
                recentVisitorInfo.pendantUrl = jsonObject.get("pendantUrl").getAsString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("JSON数据解析失败！\n接口:" + requestUrl, e, true);
        }
        return recentVisitorInfo;
    }

    /**
     * GroupReadedOrCaredInfo 解析方法
     *
     * @param jsonObject 服务器返回的json对象
     * @param requestUrl 请求链接
     */
    public GroupReadedOrCaredInfo parseGroupReadedOrCared(JsonObject jsonObject, String requestUrl) {
        // The server's comb keys map onto the group setters, and "count" maps onto setNumber.
        GroupReadedOrCaredInfo groupReadedOrCaredInfo = new GroupReadedOrCaredInfo();
        try {
            // 组合ID
            if (jsonObject.has("combId") && !jsonObject.get("combId").isJsonNull()) {
                groupReadedOrCaredInfo.setGroupId(jsonObject.get("combId").getAsLong());
            }

            // 组合名称
            if (jsonObject.has("combName") && !jsonObject.get("combName").isJsonNull()) {
                groupReadedOrCaredInfo.setGroupName(jsonObject.get("combName").getAsString());
            }

            // 数量
            if (jsonObject.has("count") && !jsonObject.get("count").isJsonNull()) {
                groupReadedOrCaredInfo.setNumber(jsonObject.get("count").getAsInt());
            }

            // 组合描述
            if (jsonObject.has("combDesc") && !jsonObject.get("combDesc").isJsonNull()) {
                groupReadedOrCaredInfo.setGroupDesc(jsonObject.get("combDesc").getAsString());
            }

            // 是否封闭
            if (jsonObject.has("isClosed") && !jsonObject.get("isClosed").isJsonNull()) {
                groupReadedOrCaredInfo.setIsClosed(jsonObject.get("isClosed").getAsInt());
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取我的吸引力数据失败！\n接口:" + requestUrl, e, true);
        }
        return groupReadedOrCaredInfo;
    }

    /**
     * 推荐数据解析
     *
     * @param jsonObject 服务器返回的json对象
     * @param requestUrl 请求链接
     */
    public RecommendInfo parseRecommend(JsonObject jsonObject, String requestUrl) {
        RecommendInfo mRecommendInfo = new RecommendInfo();
        try {
            // 推荐数据类别
            if (jsonObject.has("type") && !jsonObject.get("type").isJsonNull()) {
                mRecommendInfo.type = jsonObject.get("type").getAsInt();
            }

            // 推荐数据项
            if (jsonObject.has("item") && !jsonObject.get("item").isJsonNull()) {
                // The item must be a JSON object. Any other value throws IllegalStateException,
                // which the catch below handles, so the result keeps its type but has no item.
                JsonObject itemsJSON = jsonObject.get("item").getAsJsonObject();
                // 按类别解析推荐数据项
                switch (mRecommendInfo.type) {
                    case 6:
                        mRecommendInfo.simulationCombInfo = parseSimulationComb(itemsJSON, requestUrl);
                        break;
                    case 5:
                        mRecommendInfo.stockVo = parseStockVo(itemsJSON, requestUrl);
                        break;
                    case 1:
                        mRecommendInfo.stockRelationData = parseStockRelation(itemsJSON, requestUrl);
                        break;
                    case 8:
                        mRecommendInfo.activityInfo = parseActivityInfo(itemsJSON, requestUrl);
                        break;
                    case 3:
                        mRecommendInfo.reportInfo = parseReport(itemsJSON, requestUrl);
                        break;
                    case 2:
                        mRecommendInfo.expertCommentInfo = parseExpertComment(itemsJSON, requestUrl);
                        break;
                    case 13:
                        mRecommendInfo.morningMeetingListInfo = parseMorningMeetingListInfo(itemsJSON, requestUrl);
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("推荐JSON数据解析失败！\n接口:" + requestUrl, e, true);
        }
        return mRecommendInfo;
    }

    /**
     * 解析收益对比页面数据
     *
     * @param sIncomCompareJSON  组合收益率数据
     * @param sCompareIndex      指数数据
     * @param sTodayCompareIndex 超额收益数据，可为null
     * @param requestUrl         请求链接
     */
    public StockGroupTwoLineData parseGroupYieldRates(JsonObject sIncomCompareJSON,
                                                      JsonObject sCompareIndex, JsonObject sTodayCompareIndex, String requestUrl) {
        StockGroupTwoLineData stockGroupTwoLineData = new StockGroupTwoLineData();
        try {
            // 日期
            if (sIncomCompareJSON.has("marketDate") && !sIncomCompareJSON.get("marketDate").isJsonNull()) {
                stockGroupTwoLineData.mSGMarketDate = DateUtils.parseMarketDate(sIncomCompareJSON.get("marketDate").getAsString());
            }

            // 组合累计收益率
            if (sIncomCompareJSON.has("accumulatedYieldRate") && !sIncomCompareJSON.get("accumulatedYieldRate").isJsonNull()) {
                // The rate arrives as a fraction and is stored as an int in ten-thousandths. The
                // cast truncates toward zero, so 0.12345 becomes 1234 and -0.00015 becomes -1. A
                // fraction above about 214748 no longer fits in an int after scaling, and the cast
                // clamps it to Integer.MAX_VALUE instead of wrapping.
                stockGroupTwoLineData.mSGPiont = (int) (sIncomCompareJSON.get("accumulatedYieldRate").getAsDouble() * 10000);
            }

            // 组合仓位
            if (sIncomCompareJSON.has("positionRate") && !sIncomCompareJSON.get("positionRate").isJsonNull()) {
                // Position is scaled by 100 into whole percent, not by 10000 like the rates. For
                // example, 0.875 becomes 87 after truncation.
                stockGroupTwoLineData.mSGPositionRate = (int) (sIncomCompareJSON.get("positionRate").getAsFloat() * 100);
            }

            // 指数累计收益率
            if (sCompareIndex.has("accumulatedYieldRate") && !sCompareIndex.get("accumulatedYieldRate").isJsonNull()) {
                stockGroupTwoLineData.mHS300Point = (int) (sCompareIndex.get("accumulatedYieldRate").getAsDouble() * 10000);
            }

            // 优化超额收益率
            if (sTodayCompareIndex != null) {
                if (sTodayCompareIndex.has("optimizedExcess") && !sTodayCompareIndex.get("optimizedExcess").isJsonNull()) {
                    stockGroupTwoLineData.mOptimizedExcessRate = (int) (sTodayCompareIndex.get("optimizedExcess").getAsDouble() * 10000);
                }
            }

            // 安全累计收益率
            if (sIncomCompareJSON.has("safeAccumulatedYieldRate") && !sIncomCompareJSON.get("safeAccumulatedYieldRate").isJsonNull()) {
                // This rate comes from the combination data, not the index data, and is scaled
                // like the other rates: 0.05 gives 500.
                stockGroupTwoLineData.mSafeAccumulatedYieldRate = (int) (sIncomCompareJSON.get("safeAccumulatedYieldRate").getAsDouble() * 10000);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("组合收益率信息JSON数据解析失败！\n接口:" + requestUrl, e, true);
        }
        return stockGroupTwoLineData;
    }

    /**
     * 解析菜单试用提醒数据
     *
     * @param jsonObject 服务器返回的json对象
     */
    public final void parseMenuTrialRemind(JsonObject jsonObject) {

        try {
            // Values are written straight into the static AppConfig.UserConfig fields. A key that
            // is absent or null leaves the previously stored value in place, so a reminder from an
            // earlier response stays until a later one overwrites it.
            if (jsonObject.has("menuTrial")) {
                JsonElement jsRiskRemind = jsonObject.get("menuTrial");
                // A menuTrial that is not an object is skipped without any log.
                if (!jsRiskRemind.isJsonNull() && jsRiskRemind.isJsonObject()) {
                    JsonObject jsRemindObject = jsRiskRemind.getAsJsonObject();

                    // 模拟组合
                    if (jsRemindObject.has("mnzh")) {
                        JsonElement jeRemind = jsRemindObject.get("mnzh");
                        if (!jeRemind.isJsonNull()) {
                            // getAsString also accepts a number or boolean and returns its text.
                            // An object or array here throws, and the keys after it are not read.
                            AppConfig.UserConfig.mSimulationCombRemind = jeRemind.getAsString();
                        }
                    }
                    // 自选股
                    if (jsRemindObject.has("zxg")) {
                        JsonElement jeRemind = jsRemindObject.get("zxg");
                        if (!jeRemind.isJsonNull()) {
                            AppConfig.UserConfig.mSelfStockRemind = jeRemind.getAsString();
                        }
                    }
                    // 投资日历
                    if (jsRemindObject.has("tzyl")) {
                        JsonElement jeRemind = jsRemindObject.get("tzyl");
                        if (!jeRemind.isJsonNull()) {
                            AppConfig.UserConfig.mCalenderRemind = jeRemind.getAsString();
                        }
                    }
                    // 消息
                    if (jsRemindObject.has("xx")) {
                        JsonElement jeRemind = jsRemindObject.get("xx");
                        if (!jeRemind.isJsonNull()) {
                            AppConfig.UserConfig.mMessageRemind = jeRemind.getAsString();
                        }
                    }
                    // 发现
                    if (jsRemindObject.has("fx")) {
                        JsonElement jeRemind = jsRemindObject.get("fx");
                        if (!jeRemind.isJsonNull()) {
                            AppConfig.UserConfig.mFindRemind = jeRemind.getAsString();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Failures here are only printed, not passed to AppLog as in the other parsers.
            e.printStackTrace();
        }

    }

    /**
     * 解析组合收益率数据
     *
     * @param sGIncomCompareJSON 收益率数据
     * @param requestUrl         请求链接
     */
    public StockGroupTwoLineData parseStockGroupYieldRate(JsonObject sGIncomCompareJSON, String requestUrl) {
        StockGroupTwoLineData stockGroupTwoLineData = new StockGroupTwoLineData();

        try {
            // 日期
            if (sGIncomCompareJSON.has("marketDate") && !sGIncomCompareJSON.get("marketDate").isJsonNull()) {
                stockGroupTwoLineData.mSGMarketDate = DateUtils.parseMarketDate(sGIncomCompareJSON.get("marketDate").getAsString());
            }

            // 组合累计收益率
            if (sGIncomCompareJSON.has("accumulatedYieldRate") && !sGIncomCompareJSON.get("accumulatedYieldRate").isJsonNull()) {
                stockGroupTwoLineData.mSGPiont = (int) (sGIncomCompareJSON.get("accumulatedYieldRate").getAsDouble() * 10000);
            }

            // 指数累计收益率
            if (sGIncomCompareJSON.has("hs300YieldRate") && !sGIncomCompareJSON.get("hs300YieldRate").isJsonNull()) {
                // This value is read as float rather than double, so fewer significant digits
                // survive the scaling by 10000 than in the accumulatedYieldRate read above.
                stockGroupTwoLineData.mHS300Point = (int) (sGIncomCompareJSON.get("hs300YieldRate").getAsFloat() * 10000);
            }

            // 股票累计收益率
            if (sGIncomCompareJSON.has("stockYieldRate") && !sGIncomCompareJSON.get("stockYieldRate").isJsonNull()) {
                stockGroupTwoLineData.mStockIncomeRate = (int) (sGIncomCompareJSON.get("stockYieldRate").getAsFloat() * 10000);
            }

            // 股票仓位
            if (sGIncomCompareJSON.has("stockPositionRate") && !sGIncomCompareJSON.get("stockPositionRate").isJsonNull()) {
                // Position is scaled by 100 into whole percent, matching positionRate in
                // parseGroupYieldRates.
                stockGroupTwoLineData.mSGPositionRate = (int) (sGIncomCompareJSON.get("stockPositionRate").getAsFloat() * 100);
            }


        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("组合收益率信息JSON数据解析失败！\n接口:" + requestUrl, e, true);
        }


        return stockGroupTwoLineData;
    }

    /**
     * 研报的解析方法
     *
     * @param jsonObject 服务器返回的json对象
     * @param requestUrl 请求链接
     */
    public ReportInfo parseReport(JsonObject jsonObject, String requestUrl) {
        ReportInfo reportInfo = new ReportInfo();
        try {
            // 研报ID
            if (jsonObject.has("id") && !jsonObject.get("id").isJsonNull()) {
                reportInfo.id = jsonObject.get("id").getAsLong();
            }

            // 研报标题
            if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) {
                reportInfo.message = jsonObject.get("message").getAsString();
            }

            // 研报简介
            if (jsonObject.has("evaluateDesc") && !jsonObject.get("evaluateDesc").isJsonNull()) {
                reportInfo.evaluateDesc = jsonObject.get("evaluateDesc").getAsString();
            }

            // 研报发布日
            if (jsonObject.has("infoDate") && !jsonObject.get("infoDate").isJsonNull()) {
                reportInfo.infoDate = jsonObject.get("infoDate").getAsString();
                // showInfoDate is derived only here, so within this method it is set exactly when
                // infoDate is set.
                reportInfo.showInfoDate = DateUtils.toShowDate(reportInfo.infoDate);
            }

            // 阅读人数
            if (jsonObject.has("readNum") && !jsonObject.get("readNum").isJsonNull()) {
                reportInfo.readNum = jsonObject.get("readNum").getAsInt();
            }

            // 阅读状态
            if (jsonObject.has("readFlag") && !jsonObject.get("readFlag").isJsonNull()) {
                reportInfo.readFlag = jsonObject.get("readFlag").getAsInt();
            }

            // 机构名称
            if (jsonObject.has("orgName") && !jsonObject.get("orgName").isJsonNull()) {
                reportInfo.orgName = jsonObject.get("orgName").getAsString();
            }

            // 机构编号
            if (jsonObject.has("companyCode") && !jsonObject.get("companyCode").isJsonNull()) {
                reportInfo.companyCode = jsonObject.get("companyCode").getAsLong();
            }

            if (jsonObject.has("report") && !jsonObject.get("report").isJsonNull()) {
                JsonObject reportJsonObject = jsonObject.get("report").getAsJsonObject();
                if (reportJsonObject != null) {

                    // 研报作者
                    if (reportJsonObject.has("author") && !reportJsonObject.get("author").isJsonNull()) {
                        JsonArray reportAuthorJsonArray = reportJsonObject.get("author").getAsJsonArray();
                        // An empty author array creates no list, so authors keeps its prior value
                        // rather than becoming an empty list. The classification arrays below
                        // follow the same rule.
                        if (reportAuthorJsonArray != null && reportAuthorJsonArray.size() > 0) {
                            reportInfo.authors = new ArrayList<>();
                            for (int a = 0; a < reportAuthorJsonArray.size(); a++) {
                                AuthorInfo authorInfo = new AuthorInfo();
                                // Each author entry must be an object. A non-object entry throws,
                                // which leaves authors holding only the entries before it and
                                // skips the classifications and the picture.
                                JsonObject oneJsonObject = reportAuthorJsonArray.get(a).getAsJsonObject();
                                if (oneJsonObject != null) {
                                    // 作者ID
                                    if (oneJsonObject.has("id") && !oneJsonObject.get("id").isJsonNull()) {
                                        authorInfo.setAuthorId(oneJsonObject.get("id").getAsLong());
                                    }

                                    // 作者名称
                                    if (oneJsonObject.has("name") && !oneJsonObject.get("name").isJsonNull()) {
                                        authorInfo.setAuthorName(oneJsonObject.get("name").getAsString());
                                    }
                                    reportInfo.authors.add(authorInfo);
                                }
                            }
                        }
                    }

                    // 研报的一级分类
                    if (reportJsonObject.has("yjfl") && !reportJsonObject.get("yjfl").isJsonNull()) {
                        JsonArray yjflArray = reportJsonObject.get("yjfl").getAsJsonArray();
                        if (yjflArray != null && yjflArray.size() > 0) {
                            reportInfo.yjfls = new ArrayList<>();
                            for (int y = 0; y < yjflArray.size(); y++) {
                                // A null, object or array element throws here and abandons the
                                // rest of the report.
                                String yjfl = yjflArray.get(y).getAsString();
                                reportInfo.yjfls.add(yjfl);
                            }
                        }
                    }

                    // 研报的二级分类
                    if (reportJsonObject.has("ejfl") && !reportJsonObject.get("ejfl").isJsonNull()) {
                        JsonArray ejflArray = reportJsonObject.get("ejfl").getAsJsonArray();
                        if (ejflArray != null && ejflArray.size() > 0) {
                            reportInfo.ejfls = new ArrayList<>();
                            for (int e = 0; e < ejflArray.size(); e++) {
                                String ejfl = ejflArray.get(e).getAsString();
                                reportInfo.ejfls.add(ejfl);
                            }
                        }
                    }

                    // 研报内容图片
                    if (reportJsonObject.has("picture") && !reportJsonObject.get("picture").isJsonNull()) {
                        reportInfo.picture = reportJsonObject.get("picture").getAsString();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取研报信息失败！\n接口:" + requestUrl, e, true);
        }
        return reportInfo;
    }

    /**
     * CheckableAuthorInfo 解析方法
     *
     * @param jsonObject 服务器返回的json对象
     * @param requestUrl 请求链接
     */
    public CheckableAuthorInfo parseGroupInfo(JsonObject jsonObject, String requestUrl) {
        // The group's id, name and image are stored in the author id, name and head image fields
        // of CheckableAuthorInfo.
        CheckableAuthorInfo groupInfo = new CheckableAuthorInfo();
        try {
            // 群组ID
            if (jsonObject.has("groupId")) {
                JsonElement groupId = jsonObject.get("groupId");
                if (!groupId.isJsonNull()) {
                    groupInfo.setAuthorId(groupId.getAsLong());
                }
            }

            // 群组名称
            if (jsonObject.has("groupName")) {
                JsonElement groupName = jsonObject.get("groupName");
                if (!groupName.isJsonNull()) {
                    groupInfo.setAuthorName(groupName.getAsString());
                }
            }

            // 群组头像
            if (jsonObject.has("groupImageUrl")) {
                JsonElement groupImageUrl = jsonObject.get("groupImageUrl");
                if (!groupImageUrl.isJsonNull()) {
                    groupInfo.setAuthorHeadImgUrl(groupImageUrl.getAsString());
                }
            }

            // 群组风险级别
            if (jsonObject.has("riskLevel")) {
                JsonElement riskLevel = jsonObject.get("riskLevel");
                if (!riskLevel.isJsonNull()) {
                    groupInfo.mRiskLevel = riskLevel.getAsInt();
                }
            }

            // 群组风险级别描述
            if (jsonObject.has("riskRemind")) {
                JsonElement riskRemind = jsonObject.get("riskRemind");
                if (!riskRemind.isJsonNull()) {
                    groupInfo.mRiskRemind = riskRemind.getAsString();
                }
            }

            //界面类型
            groupInfo.mChatType = 3;
        }

        catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("群组信息JSON数据解析失败！\n接口:" + requestUrl, e, true);
        }
        return groupInfo;
    }

    /**
     * 研报机构的解析方法
     *
     * @param jsonObject 服务器返回的json对象
     * @param requestUrl 请求链接
     */
    public ReportOrgInfo parseReportOrg(JsonObject jsonObject, String requestUrl) {
        ReportOrgInfo reportOrgInfo = new ReportOrgInfo();
        try {
            // 机构拼音
            if (jsonObject.has("chiSpelling") && !jsonObject.get("chiSpelling").isJsonNull()) {
                reportOrgInfo.setChiSpelling(jsonObject.get("chiSpelling").getAsString());
            }

            // 是否关注
            if (jsonObject.has("isFocus") && !jsonObject.get("isFocus").isJsonNull()) {
                reportOrgInfo.setIsFocus(jsonObject.get("isFocus").getAsInt());
            }

            // 机构代码
            if (jsonObject.has("orgCode") && !jsonObject.get("orgCode").isJsonNull()) {
                reportOrgInfo.setOrgCode(jsonObject.get("orgCode").getAsLong());
            }

            // 机构名称
            if (jsonObject.has("orgName") && !jsonObject.get("orgName").isJsonNull()) {
                reportOrgInfo.setOrgName(jsonObject.get("orgName").getAsString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取研报机构失败！\n接口:" + requestUrl, e, true);
        }
        return reportOrgInfo;
    }

    /**
     * 调仓页面数据解析
     *
     * @param jsonObject 服务器返回的json对象
     * @param requestUrl 请求链接
     */
    public H175PageData parseStockChangePage(JsonObject jsonObject, String requestUrl) {
        H175PageData h175PageData = new H175PageData();
        // This method has no try/catch. An addStock or reduceStock value that is not an array
        // throws to the caller instead of being logged.
        if (jsonObject.has("addStock") && !jsonObject.get("addStock").isJsonNull()) {
            h175PageData.addReason = parseStringList(jsonObject.get("addStock").getAsJsonArray(), "");
        }

        if (jsonObject.has("reduceStock") && !jsonObject.get("reduceStock").isJsonNull()) {
            h175PageData.reduceReason = parseStringList(jsonObject.get("reduceStock").getAsJsonArray(), "");
        }

        return h175PageData;
    }

    /**
     * 登录风险级别信息解析
     *
     * @param jsonObject 服务器返回的json对象
     */
    public final void parseLoginRiskLevel(JsonObject jsonObject) {

        try {
            // The same update rule applies as in parseMenuTrialRemind: absent or null keys keep
            // the earlier values in AppConfig.UserConfig.
            if (jsonObject.has("rm")) {
                JsonElement jsRiskLevel = jsonObject.get("rm");
                if (!jsRiskLevel.isJsonNull() && jsRiskLevel.isJsonObject()) {
                    JsonObject jsLevelObject = jsRiskLevel.getAsJsonObject();

                    // 买方风险级别
                    if (jsLevelObject.has("b")) {
                        JsonElement jeLevel = jsLevelObject.get("b");
                        if (!jeLevel.isJsonNull()) {
                            AppConfig.UserConfig.mBuyerRiskLevel = jeLevel.getAsInt();
                        }
                    }
                    // 卖方风险级别
                    if (jsLevelObject.has("s")) {
                        JsonElement jeLevel = jsLevelObject.get("s");
                        if (!jeLevel.isJsonNull()) {
                            AppConfig.UserConfig.mSellerRiskLevel = jeLevel.getAsInt();
                        }
                    }
                    // 买方简称
                    if (jsLevelObject.has("bjc")) {
                        JsonElement jeLevel = jsLevelObject.get("bjc");
                        if (!jeLevel.isJsonNull()) {
                            AppConfig.UserConfig.mBuyerJC = jeLevel.getAsString();
                        }
                    }
                    // 卖方简称
                    if (jsLevelObject.has("sjc")) {
                        JsonElement jeLevel = jsLevelObject.get("sjc");
                        if (!jeLevel.isJsonNull()) {
                            AppConfig.UserConfig.mSellerJC = jeLevel.getAsString();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // This method receives no request URL, so the log carries only the message.
            AppLog.logError("登录风险级别信息JSON数据解析失败！", e, true);
        }
    }

    /**
     * Each array element becomes one H14PageData, in array order, and an empty array yields an
     * empty list. Every element must be a JSON object. Otherwise the cast throws
     * ClassCastException, which reaches the caller because nothing here catches it, and no partial
     * list is returned.
     */
    public ArrayList<H14PageData> parseH14PageList(JsonArray jsonArray, String requestUrl) {
        ArrayList<H14PageData> h14PageDataList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            H14PageData h14PageData = parseH14PageData((JsonObject) jsonArray.get(i), requestUrl);
            h14PageDataList.add(h14PageData);
        }
        return h14PageDataList;
    }
}
