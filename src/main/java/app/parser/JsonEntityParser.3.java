package app.parser;

import app.log.AppLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.GroupIndustryInfo;
import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.ProfitAnalysisInfo;
import com.fenveto.common.entity.SimulationCombIndex;
import com.fenveto.common.entity.UserInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts Gson objects from API responses into entity instances. Each parser copies only the keys
 * it finds and leaves every other field at the entity's default. Any exception is caught and
 * logged along with apiName, and the partly filled entity is still returned. Callers therefore
 * cannot tell a failed parse from a response that simply lacked those keys.
 */
public class JsonEntityParser {
    /**
     * Returns null only when obj is null. Keys are read in the order written, so a bad value in
     * one key stops the parse and leaves every later field unset. That includes the fields copied
     * onto UserConfig.currentUser near the end.
     */
    public UserInfo parseUserInfo(JsonObject obj, String apiName) {
        UserInfo info = null;
        if (obj != null) {
            try {
                info = new UserInfo();
                // This key and the next few without an isJsonNull test only check that the key is
                // present. An explicit JSON null reaches getAsLong or getAsInt, which throws and
                // ends the parse at this point.
                if (obj.has("authorCode")) {
                    info.setUserID(obj.get("authorCode").getAsLong());
                }
                if (obj.has("authorName") && !obj.get("authorName").isJsonNull()) {
                    info.setUserName(obj.get("authorName").getAsString());
                }
                if (obj.has("orgCode")) {
                    info.setCompanyCode(obj.get("orgCode").getAsInt());
                }
                if (obj.has("orgName") && !obj.get("orgName").isJsonNull()) {
                    info.setCompanyAbbr(obj.get("orgName").getAsString());
                }
                if (obj.has("comment") && !obj.get("comment").isJsonNull()) {
                    info.setComment(obj.get("comment").getAsString());
                }
                if (obj.has("authorHeadImgUrl") && !obj.get("authorHeadImgUrl").isJsonNull()) {
                    info.setHeadImageUrl(obj.get("authorHeadImgUrl").getAsString());
                }
                if (obj.has("combNum")) {
                    info.setCombNum(obj.get("combNum").getAsInt());
                }
                if (obj.has("pointNum")) {
                    info.setPointNum(obj.get("pointNum").getAsInt());
                }
                if (obj.has("followNum")) {
                    info.setFollowNum(obj.get("followNum").getAsInt());
                }
                if (obj.has("readNum")) {
                    info.setReadNum(obj.get("readNum").getAsInt());
                }
                if (obj.has("subscribeNum")) {
                    info.setSubscribeNum(obj.get("subscribeNum").getAsInt());
                }
                if (obj.has("teamName")) {
                    info.setTeamName(obj.get("teamName").getAsString());
                }
                if (obj.has("followFlag")) {
                    info.setFollowFlag(obj.get("followFlag").getAsInt());
                }
                if (obj.has("telephone") && !obj.get("telephone").isJsonNull()) {
                    info.setUserPhoneNumber(obj.get("telephone").getAsString());
                }
                if (obj.has("companyType") && !obj.get("companyType").isJsonNull()) {
                    info.setCompanyType(obj.get("companyType").getAsInt());
                }
                if (obj.has("website") && !obj.get("website").isJsonNull()) {
                    info.setWebsite(obj.get("website").getAsString());
                }
                if (obj.has("companyTypeDesc") && !obj.get("companyTypeDesc").isJsonNull()) {
                    info.setCompanyTypeDesc(obj.get("companyTypeDesc").getAsString());
                }
                if (obj.has("labeling") && !obj.get("labeling").isJsonNull()) {
                    info.setLabeling(obj.get("labeling").getAsString());
                }
                if (obj.has("archivalUrl") && !obj.get("archivalUrl").isJsonNull()) {
                    info.setArchivalUrl(obj.get("archivalUrl").getAsString());
                }
                if (obj.has("authorCardUrl") && !obj.get("authorCardUrl").isJsonNull()) {
                    info.setAuthorCardUrl(obj.get("authorCardUrl").getAsString());
                }
                if (obj.has("identityType") && !obj.get("identityType").isJsonNull()) {
                    info.setIdentityType(obj.get("identityType").getAsInt());
                }
                if (obj.has("cActivityNum") && !obj.get("cActivityNum").isJsonNull()) {
                    info.setcActivityNum(obj.get("cActivityNum").getAsInt());
                }
                if (obj.has("sActivityNum") && !obj.get("sActivityNum").isJsonNull()) {
                    info.setsActivityNum(obj.get("sActivityNum").getAsInt());
                }
                if (obj.has("isBlackList") && !obj.get("isBlackList").isJsonNull()) {
                    info.setIsBlackList(obj.get("isBlackList").getAsInt());
                }
                if (obj.has("hideMobile") && !obj.get("hideMobile").isJsonNull()) {
                    info.setHideMobile(obj.get("hideMobile").getAsInt());
                }
                if (obj.has("clickCard") && !obj.get("clickCard").isJsonNull()) {
                    info.setClickCard(obj.get("clickCard").getAsInt());
                }
                if (obj.has("accountType") && !obj.get("accountType").isJsonNull()) {
                    info.accountType = obj.get("accountType").getAsInt();
                }
                // A label value that is not an array is skipped silently, so info keeps whatever
                // label it was created with.
                if (obj.has("label") && !obj.get("label").isJsonNull()) {
                    JsonElement jeLabel = obj.get("label");
                    if (jeLabel.isJsonArray()) {
                        info.setLabel(JsonArrayConverter.toList(jeLabel.getAsJsonArray(), GroupLabelInfo.class));
                    }
                }
                if (obj.has("rankLabel") && !obj.get("rankLabel").isJsonNull()) {
                    info.setRankLabel(obj.get("rankLabel").getAsString());
                }
                if (obj.has("position") && !obj.get("position").isJsonNull()) {
                    info.setPosition(obj.get("position").getAsString());
                }
                if (obj.has("teamId") && !obj.get("teamId").isJsonNull()) {
                    info.setTeamId(obj.get("teamId").getAsLong());
                }
                if (obj.has("level") && !obj.get("level").isJsonNull()) {
                    info.setLevel(obj.get("level").getAsInt());
                }
                if (obj.has("achievementNum") && !obj.get("achievementNum").isJsonNull()) {
                    info.setAchievementNum(obj.get("achievementNum").getAsInt());
                }
                if (obj.has("achievementTotalNum") && !obj.get("achievementTotalNum").isJsonNull()) {
                    info.setAchievementTotalNum(obj.get("achievementTotalNum").getAsInt());
                }
                if (obj.has("vipFlag") && !obj.get("vipFlag").isJsonNull()) {
                    info.setVipFlag(obj.get("vipFlag").getAsInt());
                }

                // The value must be an array whose elements are all objects carrying an "image"
                // key. A bare string element, or an element without "image", throws and aborts the
                // rest of the parse. An empty array yields an empty list, not null.
                if (obj.has("achievementImageList") && !obj.get("achievementImageList").isJsonNull()) {
                    List<String> imgList = new ArrayList<String>();
                    JsonArray jsonArray = obj.get("achievementImageList").getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        imgList.add(jsonObject.get("image").getAsString());
                    }
                    info.setAchievementImageList(imgList);
                }
                if (obj.has("ipContentId") && !obj.get("ipContentId").isJsonNull()) {
                    info.setIpContentId(obj.get("ipContentId").getAsLong());
                }
                if (obj.has("userLabel") && !obj.get("userLabel").isJsonNull()) {
                    info.setUserLabel(obj.get("userLabel").getAsString());
                }
                if (obj.has("email") && !obj.get("email").isJsonNull()) {
                    info.setUserEmail(obj.get("email").getAsString());
                }
                if (obj.has("style") && !obj.get("style").isJsonNull()) {
                    info.setStyle(obj.get("style").getAsInt());
                }
                if (obj.has("voteRight") && !obj.get("voteRight").isJsonNull()) {
                    info.setVoteRight(obj.get("voteRight").getAsInt());
                }
                if (obj.has("careerDuration") && !obj.get("careerDuration").isJsonNull()) {
                    info.setCareerDuration(obj.get("careerDuration").getAsString());
                }
                if (obj.has("domain") && !obj.get("domain").isJsonNull()) {
                    info.setDomain(obj.get("domain").getAsString());
                }
                if (obj.has("influence") && !obj.get("influence").isJsonNull()) {
                    info.setInfluence(obj.get("influence").getAsInt());
                }
                // The following fields are also mirrored onto the shared current user.
                if (obj.has("careerPubFlag") && !obj.get("careerPubFlag").isJsonNull()) {
                    // The copy to the current user happens for every object this method parses,
                    // whichever user it describes. Here the current user is written before info.
                    UserConfig.currentUser.setCareerPubFlag(obj.get("careerPubFlag").getAsInt());
                    info.setCareerPubFlag(obj.get("careerPubFlag").getAsInt());
                }
                if (obj.has("vuserFlag") && !obj.get("vuserFlag").isJsonNull()) {
                    UserConfig.currentUser.setVuserFlag(obj.get("vuserFlag").getAsInt());
                    info.setVuserFlag(obj.get("vuserFlag").getAsInt());
                }
                // This field goes only onto info, even though it sits inside the mirrored block.
                if (obj.has("excellentCount") && !obj.get("excellentCount").isJsonNull()) {
                    info.setExcellentCount(obj.get("excellentCount").getAsInt());
                }
                if (obj.has("workingYear") && !obj.get("workingYear").isJsonNull()) {
                    info.setWorkingYear(obj.get("workingYear").getAsInt());
                    UserConfig.currentUser.setWorkingYear(obj.get("workingYear").getAsInt());
                }
                if (obj.has("gender") && !obj.get("gender").isJsonNull()) {
                    info.setUserGender(obj.get("gender").getAsInt());
                    UserConfig.currentUser.setUserGender(obj.get("gender").getAsInt());
                }
                if (obj.has("industryStrs") && !obj.get("industryStrs").isJsonNull()) {
                    // getAsJsonArray throws if the value is not an array, which stops the parse
                    // before either list is set.
                    JsonArray jsonArray = obj.get("industryStrs").getAsJsonArray();
                    if(jsonArray != null){
                        // JsonArrayConverter runs twice, once for info and once for the current
                        // user.
                        info.setIndustryStrs(JsonArrayConverter.toList(jsonArray,String.class));
                        UserConfig.currentUser.setIndustryStrs(JsonArrayConverter.toList(jsonArray,String.class));
                    }
                }
                if (obj.has("stockPickLevel") && !obj.get("stockPickLevel").isJsonNull()) {
                    info.setStockPickLevel(obj.get("stockPickLevel").getAsInt());
                    UserConfig.currentUser.setStockPickLevel(obj.get("stockPickLevel").getAsInt());
                }
                if (obj.has("stockPickCode") && !obj.get("stockPickCode").isJsonNull()) {
                    info.setStockPickCode(obj.get("stockPickCode").getAsInt());
                    UserConfig.currentUser.setStockPickCode(obj.get("stockPickCode").getAsInt());
                }
                if (obj.has("pendantUrl") && !obj.get("pendantUrl").isJsonNull()) {
                    info.setPendantUrl(obj.get("pendantUrl").getAsString());
                    UserConfig.currentUser.setPendantUrl(obj.get("pendantUrl").getAsString());
                }
                if (obj.has("achievementCode") && !obj.get("achievementCode").isJsonNull()) {
                    info.setAchievementCode(obj.get("achievementCode").getAsInt());
                    UserConfig.currentUser.setAchievementCode(obj.get("achievementCode").getAsInt());
                }
                if (obj.has("achievementLevel") && !obj.get("achievementLevel").isJsonNull()) {
                    info.setAchievementLevel(obj.get("achievementLevel").getAsInt());
                    UserConfig.currentUser.setAchievementLevel(obj.get("achievementLevel").getAsInt());
                }
                if (obj.has("achievementUrl") && !obj.get("achievementUrl").isJsonNull()) {
                    info.setAchievementUrl(obj.get("achievementUrl").getAsString());
                    UserConfig.currentUser.setAchievementUrl(obj.get("achievementUrl").getAsString());
                }
                if (obj.has("achievementDesc") && !obj.get("achievementDesc").isJsonNull()) {
                    info.setAchievementDesc(obj.get("achievementDesc").getAsString());
                    UserConfig.currentUser.setAchievementDesc(obj.get("achievementDesc").getAsString());
                }
                if (obj.has("score") && !obj.get("score").isJsonNull()) {
                    info.setScore(obj.get("score").getAsInt());
                    UserConfig.currentUser.setScore(obj.get("score").getAsInt());
                }
                if (obj.has("researchValue") && !obj.get("researchValue").isJsonNull()) {
                    info.setResearchValue(obj.get("researchValue").getAsDouble());
                    UserConfig.currentUser.setResearchValue(obj.get("researchValue").getAsDouble());
                }
                if (obj.has("companyLogo") && !obj.get("companyLogo").isJsonNull()) {
                    info.setCompanyLogo(obj.get("companyLogo").getAsString());
                    UserConfig.currentUser.setCompanyLogo(obj.get("companyLogo").getAsString());
                }
                if (obj.has("enableCompanyHomePage") && !obj.get("enableCompanyHomePage").isJsonNull()) {
                    info.setEnableCompanyHomePage(obj.get("enableCompanyHomePage").getAsInt());
                    UserConfig.currentUser.setEnableCompanyHomePage(obj.get("enableCompanyHomePage").getAsInt());
                }
            } catch (Exception e) {
                // Only this block's own exceptions are handled. Because the handler sits inside
                // the null check, a null obj never reaches it.
                e.printStackTrace();
                AppLog.logError("个人信息JSON数据解析失败！\n接口:" + apiName, e, true);
            }
        }
        // This is null only for a null obj. After a failure it is the partly filled instance,
        // never null.
        return info;
    }

    /**
     * Never returns null. A null obj throws a NullPointerException at the first has(), which the
     * catch logs, and an all-default instance comes back.
     */
    public SimulationCombIndex parseSimulationCombIndex(JsonObject obj, String apiName) {
        SimulationCombIndex info = new SimulationCombIndex();
        try {
            // definedType, dm, lb and selected are only checked for presence. A JSON null in any
            // of them throws, so the remaining keys are skipped.
            if (obj.has("definedType")) {
                // definedType is written straight to the field, while the other keys go through
                // setters.
                info.mDefinedType = obj.get("definedType").getAsInt();
            }
            if (obj.has("dm")) {
                info.setDm(obj.get("dm").getAsInt());
            }
            if (obj.has("ms") && !obj.get("ms").isJsonNull()) {
                info.setMs(obj.get("ms").getAsString());
            }
            if (obj.has("value") && !obj.get("value").isJsonNull()) {
                info.setValue(obj.get("value").getAsString());
            }
            if (obj.has("lb")) {
                info.setLb(obj.get("lb").getAsInt());
            }
            if (obj.has("selected")) {
                info.setSelected(obj.get("selected").getAsInt());
            }
            if (obj.has("mappingValue") && !obj.get("mappingValue").isJsonNull()) {
                info.setMappingValue(obj.get("mappingValue").getAsString());
            }
            if (obj.has("dealType") && !obj.get("dealType").isJsonNull()) {
                info.setDealType(obj.get("dealType").getAsInt());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("模拟组合配置指标信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }
        return info;
    }

    /**
     * Every key is null-checked, so only a type mismatch can cut the parse short. For example, a
     * non-numeric string under innerCode makes getAsInt throw NumberFormatException. A null obj
     * gives back an all-default instance after logging.
     */
    public GroupPositionDetailData parseGroupPositionDetail(JsonObject obj, String apiName) {
        GroupPositionDetailData data = new GroupPositionDetailData();
        try {
            if (obj.has("secuCode") && !obj.get("secuCode").isJsonNull()) {
                data.setSecuCode(obj.get("secuCode").getAsString());
            }
            if (obj.has("secuAbbr") && !obj.get("secuAbbr").isJsonNull()) {
                data.setSecuAbbr(obj.get("secuAbbr").getAsString());
            }
            if (obj.has("innerCode") && !obj.get("innerCode").isJsonNull()) {
                data.setInnerCode(obj.get("innerCode").getAsInt());
            }
            if (obj.has("chiSpelling") && !obj.get("chiSpelling").isJsonNull()) {
                data.setChiSpelling(obj.get("chiSpelling").getAsString());
            }
            if (obj.has("suffix") && !obj.get("suffix").isJsonNull()) {
                data.setSuffix(obj.get("suffix").getAsString());
            }
            if (obj.has("stop") && !obj.get("stop").isJsonNull()) {
                data.setStopState(obj.get("stop").getAsInt());
            }
            if (obj.has("industryCode") && !obj.get("industryCode").isJsonNull()) {
                data.setIndustryCode(obj.get("industryCode").getAsInt());
            }
            if (obj.has("industryName") && !obj.get("industryName").isJsonNull()) {
                data.setIndustryName(obj.get("industryName").getAsString());
            }
            if (obj.has("banFlag") && !obj.get("banFlag").isJsonNull()) {
                data.setBanFlag(obj.get("banFlag").getAsInt());
            }
            if (obj.has("marketType") && !obj.get("marketType").isJsonNull()) {
                data.setMarketType(obj.get("marketType").getAsInt());
            }
            if (obj.has("expiringDate") && !obj.get("expiringDate").isJsonNull()) {
                data.setExpiringDate(obj.get("expiringDate").getAsString());
            }
            if (obj.has("goldStockFlag") && !obj.get("goldStockFlag").isJsonNull()) {
                data.setGoldStockFlag(obj.get("goldStockFlag").getAsInt());
            }
            // price is read as a float while floatValue is read as a double. Changing either read
            // means changing the matching setter type as well.
            if (obj.has("price") && !obj.get("price").isJsonNull()) {
                data.setPrice(obj.get("price").getAsFloat());
            }
            if (obj.has("floatValue") && !obj.get("floatValue").isJsonNull()) {
                data.setFloatValue(obj.get("floatValue").getAsDouble());
            }
            if(obj.has("isGuess") && !obj.get("isGuess").isJsonNull()){
                data.setIsGuess(obj.get("isGuess").getAsInt());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("组合持仓股票搜索信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }
        return data;
    }

    /**
     * Returns a new instance even when obj is null or a value has the wrong type. The yield,
     * turnover and position rates are all narrowed to float.
     */
    public GroupIndustryInfo parseGroupIndustryInfo(JsonObject obj, String apiName) {
        GroupIndustryInfo info = new GroupIndustryInfo();
        try {
            if (obj.has("industryName") && !obj.get("industryName").isJsonNull()) {
                info.setIndustryName(obj.get("industryName").getAsString());
            }
            if (obj.has("industryCode") && !obj.get("industryCode").isJsonNull()) {
                info.setIndustryCode(obj.get("industryCode").getAsInt());
            }
            if (obj.has("avDayYieldRate") && !obj.get("avDayYieldRate").isJsonNull()) {
                info.setAvDayYieldRate(obj.get("avDayYieldRate").getAsFloat());
            }
            if (obj.has("avExcessYieldRate") && !obj.get("avExcessYieldRate").isJsonNull()) {
                info.setAvExcessYieldRate(obj.get("avExcessYieldRate").getAsFloat());
            }
            if (obj.has("avAccumulatedYieldRate") && !obj.get("avAccumulatedYieldRate").isJsonNull()) {
                info.setAvAccumulatedYieldRate(obj.get("avAccumulatedYieldRate").getAsFloat());
            }
            if (obj.has("avTurnoverRate") && !obj.get("avTurnoverRate").isJsonNull()) {
                info.setAvTurnoverRate(obj.get("avTurnoverRate").getAsFloat());
            }
            if (obj.has("avPositionRate") && !obj.get("avPositionRate").isJsonNull()) {
                info.setAvPositionRate(obj.get("avPositionRate").getAsFloat());
            }
            if (obj.has("combCount") && !obj.get("combCount").isJsonNull()) {
                info.setCombCount(obj.get("combCount").getAsInt());
            }
            if (obj.has("combFollowNum") && !obj.get("combFollowNum").isJsonNull()) {
                info.setCombFollowNum(obj.get("combFollowNum").getAsInt());
            }
            if (obj.has("combReadNum") && !obj.get("combReadNum").isJsonNull()) {
                info.setCombReadNum(obj.get("combReadNum").getAsInt());
            }
            if(obj.has("industryDayYieldRate") && !obj.get("industryDayYieldRate").isJsonNull()){
                info.setIndustryDayYieldRate(obj.get("industryDayYieldRate").getAsFloat());
            }
            if(obj.has("avSinceThisYearYieldRate") && !obj.get("avSinceThisYearYieldRate").isJsonNull()) {
                info.setAvSinceThisYearYieldRate(obj.get("avSinceThisYearYieldRate").getAsFloat());
            }
            if(obj.has("avMonthYieldRate") && !obj.get("avMonthYieldRate").isJsonNull()) {
                info.setAvMonthYieldRate(obj.get("avMonthYieldRate").getAsFloat());
            }
            if(obj.has("avSinceThisYearExcessRate") && !obj.get("avSinceThisYearExcessRate").isJsonNull()) {
                info.setAvSinceThisYearExcessRate(obj.get("avSinceThisYearExcessRate").getAsFloat());
            }
            if (obj.has("innerCode") && !obj.get("innerCode").isJsonNull()) {
                info.setInnerCode(obj.get("innerCode").getAsInt());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("组合行业总览列表信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }
        return info;
    }

    /**
     * Values are assigned straight to public fields. Keys absent from the response keep the field
     * defaults, so 0 or null cannot be told apart from a value of zero. pjcw is narrowed to float.
     */
    public ProfitAnalysisInfo parseProfitAnalysisInfo(JsonObject jsonObject, String apiName) {
        ProfitAnalysisInfo data = new ProfitAnalysisInfo();
        try {
            if (jsonObject.has("secuCode") && !jsonObject.get("secuCode").isJsonNull()) {
                data.secuCode = jsonObject.get("secuCode").getAsString();
            }
            if (jsonObject.has("secuAbbr") && !jsonObject.get("secuAbbr").isJsonNull()) {
                data.secuAbbr = jsonObject.get("secuAbbr").getAsString();
            }
            if (jsonObject.has("ljgx") && !jsonObject.get("ljgx").isJsonNull()) {
                data.ljgx = jsonObject.get("ljgx").getAsString();
            }
            if (jsonObject.has("innerCode") && !jsonObject.get("innerCode").isJsonNull()) {
                data.innerCode = jsonObject.get("innerCode").getAsInt();
            }
            if (jsonObject.has("secuClass") && !jsonObject.get("secuClass").isJsonNull()) {
                data.secuClass = jsonObject.get("secuClass").getAsInt();
            }
            if (jsonObject.has("cgts") && !jsonObject.get("cgts").isJsonNull()) {
                data.cgts = jsonObject.get("cgts").getAsInt();
            }
            if (jsonObject.has("ljmm") && !jsonObject.get("ljmm").isJsonNull()) {
                data.ljmm = jsonObject.get("ljmm").getAsInt();
            }
            if (jsonObject.has("pjcw") && !jsonObject.get("pjcw").isJsonNull()) {
                data.pjcw = jsonObject.get("pjcw").getAsFloat();
            }
            if(jsonObject.has("tradingFlag") && !jsonObject.get("tradingFlag").isJsonNull()) {
                data.tradingFlag = jsonObject.get("tradingFlag").getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取组合盈利信息失败！\n接口:" + apiName, e, true);
        }
        return data;
    }
}
