package app.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.common.entity.AssetAllocationInfo;
import com.fenveto.common.entity.CheckInfo;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.UserInfo;

import app.log.AppLog;

public class JsonEntityParser {
    /**
     * Copies the user payload under AppUtils2.userInfoKey into a fresh AppUtils2.UserConfig,
     * caches it, then reloads message filters. Any exception stops the rest of the method; fields
     * set before it stay on UserConfig, and the cache save and filter reload are skipped.
     */
    public void parseUserInfo2(JsonObject object, String action) {
        try {
            if (object != null) {
                // If the key is missing, get returns null and this line throws, so nothing is
                // saved.
                JsonObject userInfo = object.get(AppUtils2.userInfoKey).getAsJsonObject();
                if (userInfo != null) {
                    // A new UserInfo replaces the previous one, so a field absent from this
                    // payload is left at the UserInfo default and not kept from the earlier user.
                    AppUtils2.UserConfig = new UserInfo();
                    // Most keys need both a presence check and a non-null check, because Gson's
                    // getAs* calls throw on a JsonNull value.
                    if (userInfo.has("id") && !userInfo.get("id").isJsonNull()) {
                        AppUtils2.UserConfig.setUserID(userInfo.get("id").getAsLong());
                    }
                    if (userInfo.has("messageRevokeTime")) {
                        JsonElement json = userInfo.get("messageRevokeTime");
                        if (!json.isJsonNull())
                            AppUtils2.UserConfig.messageRevokeTime = json.getAsLong();
                    }
                    if (userInfo.has("existPassword") && !userInfo.get("existPassword").isJsonNull()) {
                        // Gson parses a non-boolean value by its text, so "true" gives true but
                        // the number 1 gives false.
                        AppUtils2.UserConfig.setExistPassword(userInfo.get("existPassword").getAsBoolean());
                    }
                    if (userInfo.has("companyAbbr") && !userInfo.get("companyAbbr").isJsonNull()) {
                        AppUtils2.UserConfig.setCompanyAbbr(userInfo.get("companyAbbr").getAsString());
                    }
                    // The cached head image is cleared whenever the key is present, even when its
                    // value is null and the URL itself is kept unchanged.
                    if (userInfo.has("headImageUrl")) {
                        if (!userInfo.get("headImageUrl").isJsonNull())
                            AppUtils2.UserConfig.setHeadImageUrl(userInfo.get("headImageUrl").getAsString());
                        AppUtils2.cachedHeadImage = null;
                    }
                    if (userInfo.has("gender") && !userInfo.get("gender").isJsonNull())
                        AppUtils2.UserConfig.setUserGender(userInfo.get("gender").getAsInt());
                    if (userInfo.has("region") && !userInfo.get("region")
                            .isJsonNull())
                        AppUtils2.UserConfig.setRegion(userInfo.get("region").getAsString());
                    if (userInfo.has("companyRegion") && !userInfo.get("companyRegion")
                            .isJsonNull())
                        AppUtils2.UserConfig.setCompanyRegion(userInfo.get("companyRegion").getAsString());
                    if (userInfo.has("position") && !userInfo.get("position")
                            .isJsonNull())
                        AppUtils2.UserConfig.setUserJob(userInfo.get("position").getAsString());
                    if (userInfo.has("userNo") && !userInfo.get("userNo").isJsonNull())
                        AppUtils2.UserConfig.setUserNo(userInfo.get("userNo").getAsString());
                    if (userInfo.has("companyType") && !userInfo.get("companyType")
                            .isJsonNull())
                        AppUtils2.UserConfig.setCompanyType(userInfo.get("companyType").getAsInt());
                    if (userInfo.has("companyCode") && !userInfo.get("companyCode")
                            .isJsonNull())
                        AppUtils2.UserConfig.setCompanyCode(userInfo.get("companyCode").getAsInt());

                    if (userInfo.has("mobile") && !userInfo.get("mobile").isJsonNull())
                        AppUtils2.UserConfig.setUserPhoneNumber(userInfo.get("mobile").getAsString());
                    if (userInfo.has("userName") && !userInfo.get("userName").isJsonNull())
                        AppUtils2.UserConfig.setUserName(userInfo.get("userName").getAsString());
                    if (userInfo.has("nickName") && !userInfo.get("nickName").isJsonNull())
                        AppUtils2.UserConfig.setUserSecondName(userInfo.get("nickName").getAsString());
                    if (userInfo.has("email") && !userInfo.get("email").isJsonNull())
                        AppUtils2.UserConfig.setUserEmail(userInfo.get("email").getAsString());
                    if (userInfo.has("companyName") && !userInfo.get("companyName").isJsonNull())
                        AppUtils2.UserConfig.setUserCompany(userInfo.get("companyName").getAsString());
                    if (userInfo.has("lastModifiedDate") && !userInfo.get("lastModifiedDate").isJsonNull())
                        AppUtils2.UserConfig.setLastModifiedDate(userInfo.get("lastModifiedDate").getAsString());
                    if (userInfo.has("identityType") && !userInfo.get("identityType").isJsonNull())
                        AppUtils2.UserConfig.setIdentityType(userInfo.get("identityType").getAsInt());
                    if (userInfo.has("initTime") && !userInfo.get("initTime")
                            .isJsonNull())
                        AppUtils2.UserConfig.setInitTime(userInfo.get("initTime").getAsString());
                    if (userInfo.has("riskLevel") && !userInfo.get("riskLevel").isJsonNull())
                        AppUtils2.UserConfig.mRiskLevel = userInfo.get("riskLevel").getAsInt();
                    if (userInfo.has("hideMobile") && !userInfo.get("hideMobile")
                            .isJsonNull())
                        AppUtils2.UserConfig.setHideMobile(userInfo.get("hideMobile").getAsInt());
                    if (userInfo.has("trialServer") && !userInfo.get("trialServer")
                            .isJsonNull())
                        AppUtils2.UserConfig.setMtrialServer(userInfo.get("trialServer").getAsString());
                    if (userInfo.has("expireTime") && !userInfo.get("expireTime")
                            .isJsonNull())
                        AppUtils2.UserConfig.setmExpireTime(userInfo.get("expireTime").getAsString());
                    if (userInfo.has("integral") && !userInfo.get("integral")
                            .isJsonNull())
                        AppUtils2.UserConfig.mIntegral = userInfo.get("integral").getAsInt();
                    if (userInfo.has("accountType") && !userInfo.get("accountType").isJsonNull())
                        AppUtils2.UserConfig.accountType = userInfo.get("accountType").getAsInt();
                    if (userInfo.has("bindWechat") && !userInfo.get("bindWechat").isJsonNull())
                        AppUtils2.UserConfig.bindWechat = userInfo.get("bindWechat").getAsInt();
                    //用户服务类型
                    if (userInfo.has("serviceType") && !userInfo.get("serviceType").isJsonNull())
                        AppUtils2.UserConfig.serviceType = userInfo.get("serviceType").getAsInt();
                    if (userInfo.has("followNum") && !userInfo.get("followNum").isJsonNull())
                        AppUtils2.UserConfig.setFollowNum(userInfo.get("followNum").getAsInt());
                    if (userInfo.has("readNum") && !userInfo.get("readNum").isJsonNull())
                        AppUtils2.UserConfig.setReadNum(userInfo.get("readNum").getAsInt());
                    if (userInfo.has("combNum") && !userInfo.get("combNum").isJsonNull())
                        AppUtils2.UserConfig.setCombNum(userInfo.get("combNum").getAsInt());
                    // checkInfo is created only when checkFlag is sent; otherwise it keeps
                    // whatever the new UserInfo starts with.
                    if (userInfo.has("checkFlag") && !userInfo.get("checkFlag").isJsonNull()) {
                        AppUtils2.UserConfig.checkInfo = new CheckInfo();
                        AppUtils2.UserConfig.checkInfo.checkFlag = userInfo.get("checkFlag").getAsInt();
                    }
                    if (userInfo.has("invalidCombId") && !userInfo.get("invalidCombId").isJsonNull())
                        AppUtils2.UserConfig.setInvalidCombId(userInfo.get("invalidCombId").getAsLong());
                    if (userInfo.has("invalidCombName") && !userInfo.get("invalidCombName").isJsonNull())
                        AppUtils2.UserConfig.setInvalidCombName(userInfo.get("invalidCombName").getAsString());
                    if (userInfo.has("cardUrl") && !userInfo.get("cardUrl").isJsonNull())
                        AppUtils2.UserConfig.setAuthorCardUrl(userInfo.get("cardUrl").getAsString());

                    // "position" is read a second time here, so setUserJob and setPosition both
                    // get the same string.
                    if (userInfo.has("position") && !userInfo.get("position").isJsonNull())
                        AppUtils2.UserConfig.setPosition(userInfo.get("position").getAsString());
                    if (userInfo.has("vipFlag") && !userInfo.get("vipFlag").isJsonNull())
                        AppUtils2.UserConfig.setVipFlag(userInfo.get("vipFlag").getAsInt());
                    if (userInfo.has("passChgFlag") && !userInfo.get("passChgFlag").isJsonNull())
                        AppUtils2.UserConfig.setPassChgFlag(userInfo.get("passChgFlag").getAsInt());
                    if (userInfo.has("workingYear") && !userInfo.get("workingYear").isJsonNull())
                        AppUtils2.UserConfig.setWorkingYear(userInfo.get("workingYear").getAsInt());
                    if (userInfo.has("industryStrs") && !userInfo.get("industryStrs").isJsonNull()) {
                        JsonArray temArray = userInfo.get("industryStrs").getAsJsonArray();
                        if (temArray != null) {
                            AppUtils2.UserConfig.setIndustryStrs(JsonUtils.parseList(temArray, String.class));
                        }
                    }
                    if (userInfo.has("careerPubFlag") && !userInfo.get("careerPubFlag").isJsonNull())
                        AppUtils2.UserConfig.setCareerPubFlag(userInfo.get("careerPubFlag").getAsInt());
                    if (userInfo.has("indexIndustryCode") && !userInfo.get("indexIndustryCode").isJsonNull())
                        AppUtils2.UserConfig.setIndexIndustryCode(userInfo.get("indexIndustryCode").getAsInt());
                    if (userInfo.has("companyLogo") && !userInfo.get("companyLogo").isJsonNull())
                        AppUtils2.UserConfig.setCompanyLogo(userInfo.get("companyLogo").getAsString());
                    if (userInfo.has("enableCompanyHomePage") && !userInfo.get("enableCompanyHomePage").isJsonNull())
                        AppUtils2.UserConfig.setEnableCompanyHomePage(userInfo.get("enableCompanyHomePage").getAsInt());

                    // These read from the same userInfo object and run after all the flat fields
                    // above are set.
                    parseLoginRiskLevel(userInfo);
                    parseFindMenu(userInfo);
                    parseMenuTrialRemind(userInfo);
                    //app基础配置
                    if (userInfo.has("appConfig") && !userInfo.get("appConfig").isJsonNull()) {
                        JsonObject appJson = userInfo.get("appConfig").getAsJsonObject();
                        // Only called when appConfig is a non-null value; a non-object value
                        // throws in getAsJsonObject.
                        parseAppConfig(appJson,true);
                    }
                }
            }
            // The cached user is saved even when no user data was parsed
            UserPrefs.getInstance().saveUserInfoCache(AppUtils2.UserConfig);
            // Runs after the save, so the filters are loaded once the new user is cached.
            MeixApplication.loadMsgFilters();
        } catch (Exception e) {
            // Catches every failure here, including a value whose type doesn't match its getAs*
            // call.
            e.printStackTrace();
            AppLog.logError("\u4e2a\u80a1\u8be6\u7ec6\u4fe1\u606fJSON\u6570\u636e\u89e3\u6790\u5931\u8d25\uff01\n\u63a5\u53e3:" + action, e, true);
        }
    }

    /**
     * Always returns a non-null category. A null parentObject or a failed field leaves the
     * remaining fields at their defaults, and the error is only logged.
     */
    public StockCategoryVo parseStockCategory(JsonObject parentObject, String action) {
        StockCategoryVo category = new StockCategoryVo();
        try {
            // id, sortNo, stockNum and dataType are checked only for presence, so a JSON null
            // value throws and the fields after it stay unset.
            if (parentObject.has("id")) {
                category.setId(parentObject.get("id").getAsLong());
            }
            if (parentObject.has("categoryName") && !parentObject.get("categoryName").isJsonNull()) {
                category.setCategoryName(parentObject.get("categoryName").getAsString());
            }
            if (parentObject.has("sortNo")) {
                category.setSortNo(parentObject.get("sortNo").getAsInt());
            }
            if (parentObject.has("stockNum")) {
                category.setStockNum(parentObject.get("stockNum").getAsInt());
            }
            if (parentObject.has("dataType")) {
                category.setDataType(parentObject.get("dataType").getAsInt());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("自选股目录信息JSON数据解析失败！\n接口:" + action, e, true);
        }
        return category;
    }

    /**
     * Always returns a non-null item, partly filled if parsing stops early.
     */
    public AssetAllocationInfo parseAssetAllocation(JsonObject parentObject, String action) {
        AssetAllocationInfo item = new AssetAllocationInfo();
        try {
            if (parentObject.has("name") && !parentObject.get("name").isJsonNull()) {
                item.setName(parentObject.get("name").getAsString());
            }
            if (parentObject.has("value") && !parentObject.get("value").isJsonNull()) {
                // Gson also accepts a numeric string here, so "12.5" becomes 12.5f; non-numeric
                // text throws and skips the label fields.
                item.setValue(parentObject.get("value").getAsFloat());
            }
            if (parentObject.has("labelId") && !parentObject.get("labelId").isJsonNull()) {
                // A numeric labelId is returned as its text, so 7 becomes "7".
                item.setLabelId(parentObject.get("labelId").getAsString());
            }
            if (parentObject.has("labelName") && !parentObject.get("labelName").isJsonNull()) {
                item.setLabelName(parentObject.get("labelName").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("组合资产配置信息JSON数据解析失败！\n接口:" + action, e, true);
        }
        return item;
    }
}
