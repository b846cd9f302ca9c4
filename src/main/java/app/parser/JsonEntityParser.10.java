package app.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AssetAllocationDetailInfo;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.CGoodsDay;
import com.fenveto.common.entity.CheckableLabelInfo;
import com.fenveto.common.entity.LoginAuditResultInfo;
import com.fenveto.common.entity.SlideConfItem;
import com.fenveto.common.entity.SlideConfValueInfo;
import com.fenveto.module.main.WYResearchActivity;

import app.log.AppLog;

/**
 * Turns server JSON into entity objects. Each parse method starts from a fresh object and fills
 * only the keys it finds, so absent keys keep the entity's defaults.
 */
public class JsonEntityParser {
    /**
     * Serves both day candles ("date") and intraday points ("time"). Both write m_nTime, and
     * "time" is read later, so it wins when both are present.
     */
    public CGoodsDay parseGoodsDay(JsonObject jsonObject, String apiName) {
        CGoodsDay tGoodsDay = new CGoodsDay();
        try {
            if (jsonObject.has("date") && !jsonObject.get("date").isJsonNull())
                tGoodsDay.m_nTime = jsonObject.get("date").getAsString();
            // Price fields are stored multiplied by 100, for example an open of 12.34 becomes
            // 1234.0. These keys have no null check, so a JSON null throws, ends parsing and
            // leaves every later field at its default.
            if (jsonObject.has("open"))
                tGoodsDay.m_nOpen = jsonObject.get("open").getAsFloat() * 100;
            if (jsonObject.has("high"))
                tGoodsDay.m_nHigh = jsonObject.get("high").getAsFloat() * 100;
            if (jsonObject.has("low"))
                tGoodsDay.m_nLow = jsonObject.get("low").getAsFloat() * 100;
            if (jsonObject.has("close"))
                tGoodsDay.m_nClose = jsonObject.get("close").getAsFloat() * 100;
            if (jsonObject.has("ma5"))
                tGoodsDay.m_ma5 = jsonObject.get("ma5").getAsFloat() * 100;
            if (jsonObject.has("ma10"))
                tGoodsDay.m_ma10 = jsonObject.get("ma10").getAsFloat() * 100;
            if (jsonObject.has("ma20"))
                tGoodsDay.m_ma20 = jsonObject.get("ma20").getAsFloat() * 100;
            if (jsonObject.has("ma30"))
                tGoodsDay.m_ma30 = jsonObject.get("ma30").getAsFloat() * 100;
            // MACD values, volume and amount are stored unscaled, unlike the price fields above.
            if (jsonObject.has("macd"))
                tGoodsDay.m_macd = jsonObject.get("macd").getAsFloat();
            if (jsonObject.has("diff"))
                tGoodsDay.m_diff = jsonObject.get("diff").getAsFloat();
            if (jsonObject.has("dea"))
                tGoodsDay.m_dea = jsonObject.get("dea").getAsFloat();
            if (jsonObject.has("volume"))
                tGoodsDay.m_volume = jsonObject.get("volume").getAsFloat();
            if (jsonObject.has("amount"))
                tGoodsDay.m_amount = jsonObject.get("amount").getAsFloat();
            // Scaled by 10000 and truncated to int, for example 0.12345 becomes 1234.
            if (jsonObject.has("positionRate"))
                tGoodsDay.m_nVol = (int) (jsonObject.get("positionRate").getAsFloat() * 10000);
            if (jsonObject.has("positionNum"))
                tGoodsDay.m_nPositionNum = jsonObject.get("positionNum").getAsInt();

            // Same ×100 price scaling as open/high/low/close.
            if (jsonObject.has("price"))
                tGoodsDay.m_price = jsonObject.get("price").getAsFloat() * 100;
            if (jsonObject.has("vol"))
                tGoodsDay.m_vol = jsonObject.get("vol").getAsFloat();
            if (jsonObject.has("avgPrice"))
                tGoodsDay.m_avgPrice = jsonObject.get("avgPrice").getAsFloat() * 100;

            // Overrides any "date" value read above.
            if (jsonObject.has("time") && !jsonObject.get("time").isJsonNull())
                tGoodsDay.m_nTime = jsonObject.get("time").getAsString();

            if (jsonObject.has("orderFlag") && !jsonObject.get("orderFlag").isJsonNull())
                tGoodsDay.orderFlag = jsonObject.get("orderFlag").getAsInt();

            if (jsonObject.has("pointPosition") && !jsonObject.get("pointPosition").isJsonNull())
                tGoodsDay.pointPosition = jsonObject.get("pointPosition").getAsInt();
        } catch (Exception e) {
            // Whatever was filled before the failure is still returned below, so callers get a
            // partly filled object, never null.
            e.printStackTrace();
            AppLog.logError("K线信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }

        return tGoodsDay;
    }

    /**
     * The shape of "value" depends on the caller-supplied name, not on the JSON. Types 0–3 expect
     * a number and types 4–5 expect an object.
     */
    public SlideConfItem parseSlideConfItem(JsonObject jsonObject, String apiName, String name) {
        SlideConfItem slideConfItem = new SlideConfItem();
        try {
            if (jsonObject.has("name") && !jsonObject.get("name").isJsonNull())
                slideConfItem.name = jsonObject.get("name").getAsString();
            if (jsonObject.has("value") && !jsonObject.get("value").isJsonNull()) {
                // Created whenever "value" is present, even if the name is unknown and nothing is
                // filled into it.
                slideConfItem.mValueInfo = new SlideConfValueInfo();

                // Stays -1 for any unlisted name, so neither case below matches and the value is
                // ignored.
                int nModuleTypeID = -1;

                switch (name) {
                    case "我的":
                        nModuleTypeID = 0;
                        break;
                    case "荣誉作者":
                        nModuleTypeID = 1;
                        break;
                    case "最后调仓时间":
                        nModuleTypeID = 2;
                        break;
                    case "权限":
                        nModuleTypeID = 3;
                        break;
                    case "行业":
                        nModuleTypeID = 4;
                        break;
                    case "收益区间":
                        nModuleTypeID = 5;
                        break;
                }

                // A value whose shape does not match its type makes getAsInt or getAsJsonObject
                // throw. The catch below then returns the item with its name set and mValueInfo
                // partly empty.
                switch (nModuleTypeID) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        slideConfItem.mValueInfo.type = jsonObject.get("value").getAsInt();
                        break;
                    case 4://行业
                    {
                        // Each inner key is read without a has/null check, so a missing key throws
                        // and ends parsing.
                        JsonObject valueObj = jsonObject.get("value").getAsJsonObject();
                        slideConfItem.mValueInfo.industryCode = valueObj.get("industryCode").getAsString();
                    }
                    break;
                    case 5://收益区间
                    {
                        JsonObject valueObj = jsonObject.get("value").getAsJsonObject();
                        slideConfItem.mValueInfo.queryYieldIndex = valueObj.get("queryYieldIndex").getAsString();
                        slideConfItem.mValueInfo.startYieldRate = valueObj.get("startYieldRate").getAsString();
                        slideConfItem.mValueInfo.endYieldRate = valueObj.get("endYieldRate").getAsString();

                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取侧滑栏配置文件信息失败！\n接口:" + apiName, e, true);
        }

        return slideConfItem;
    }

    /**
     * Writes straight into static AppConfig fields. Keys absent from the JSON leave the previous
     * values untouched, so a partial config only updates what it names.
     */
    public void parseAppConfig(JsonObject jsonObj, boolean isStoreData) {
        if (jsonObj == null)
            return;

        try {
            if (jsonObj.has("meetingListShare") && !jsonObj.get("meetingListShare").isJsonNull())
                AppConfig.d2 = jsonObj.get("meetingListShare").getAsInt();


            // The derived paths are appended with no separator, so the base must end in "/" for
            // them to form valid URLs. A new base value rewrites every derived address at once.
            if (jsonObj.has("shareWebUrl") && !jsonObj.get("shareWebUrl").isJsonNull()) {
                AppConfig.y1 = jsonObj.get("shareWebUrl").getAsString();
                AppConfig.Z1 = AppConfig.y1 + "pay/wechatPay.do";
                AppConfig.a2 = AppConfig.y1 + "pay/wechatSign.do";
                AppConfig.N1 = AppConfig.y1 + "mobile/boffinServiceApp.do";
                AppConfig.O1 = AppConfig.y1 + "mobile/serviceEvaluationApp.do";
                AppConfig.Q1 = AppConfig.y1 + "mobile/serviceMessageApp.do";
                AppConfig.R1 = AppConfig.y1 + "mobile/tagInstruction.do";
                AppConfig.S1 = AppConfig.y1 + "mobile/specialApp.do";
                AppConfig.P1 = AppConfig.y1 + "mobile/previewActivityApp.do";
                AppConfig.T1 = AppConfig.y1 + "mobile/jzhdhhyListApp";
            }

            if (jsonObj.has("clearRuleUrl") && !jsonObj.get("clearRuleUrl").isJsonNull())
                AppConfig.z1 = jsonObj.get("clearRuleUrl").getAsString();

            if (jsonObj.has("agreementUrl") && !jsonObj.get("agreementUrl").isJsonNull())
                AppConfig.B1 = jsonObj.get("agreementUrl").getAsString();
            if (jsonObj.has("clearCsSimpleUrl") && !jsonObj.get("clearCsSimpleUrl").isJsonNull())
                AppConfig.C1 = jsonObj.get("clearCsSimpleUrl").getAsString();

            if (jsonObj.has("activityApp") && !jsonObj.get("activityApp").isJsonNull())
                AppConfig.D1 = jsonObj.get("activityApp").getAsString();

            if (jsonObj.has("w") && !jsonObj.get("w").isJsonNull())
                AppConfig.p2 = jsonObj.get("w").getAsString();

            // The list is cleared only when "menu" is present, so an absent key keeps the old
            // permissions. Array order is kept, and each element must be a number or the parse
            // stops.
            if (jsonObj.has("menu") && !jsonObj.get("menu").isJsonNull()) {
                JsonArray jsonMenuArray = jsonObj.get("menu").getAsJsonArray();
                AppConfig.w3.bottomMenuPermissionList.clear();
                for (int i = 0; i < jsonMenuArray.size(); i++) {
                    int j = jsonMenuArray.get(i).getAsInt();
                    AppConfig.w3.bottomMenuPermissionList.add(j);
                }
            }

            // Entries without a non-null "je" are skipped. A non-object element throws in
            // getAsJsonObject and aborts the rest of the config.
            if (jsonObj.has("rewardChooseListByMonth") && !jsonObj.get("rewardChooseListByMonth").isJsonNull()) {
                JsonArray iteArray = jsonObj.get("rewardChooseListByMonth").getAsJsonArray();
                AppConfig.w3.rewardChooseListByMonth.clear();
                for (int i = 0; i < iteArray.size(); i++) {
                    JsonObject jsonObject = iteArray.get(i).getAsJsonObject();
                    if (jsonObject != null && jsonObject.has("je") && !jsonObject.get("je").isJsonNull())
                        AppConfig.w3.rewardChooseListByMonth.add(jsonObject.get("je").getAsInt());
                }
            }

            // Same rules as rewardChooseListByMonth.
            if (jsonObj.has("rewardChooseListByTime") && !jsonObj.get("rewardChooseListByTime").isJsonNull()) {
                JsonArray iteArray = jsonObj.get("rewardChooseListByTime").getAsJsonArray();
                AppConfig.w3.rewardChooseListByTime.clear();
                for (int i = 0; i < iteArray.size(); i++) {
                    JsonObject jsonObject = iteArray.get(i).getAsJsonObject();
                    if (jsonObject != null && jsonObject.has("je") && !jsonObject.get("je").isJsonNull())
                        AppConfig.w3.rewardChooseListByTime.add(jsonObject.get("je").getAsInt());
                }
            }

            if (jsonObj.has("remind") && !jsonObj.get("remind").isJsonNull())
                AppConfig.E1 = jsonObj.get("remind").getAsString();

            if (jsonObj.has("rewardEnable")) {
                JsonElement jsonRewardEnable = jsonObj.get("rewardEnable");
                if (!jsonRewardEnable.isJsonNull())
                    AppConfig.U1 = jsonRewardEnable.getAsInt();
            }
            if (jsonObj.has("payPartner")) {
                JsonElement jsonPayPartner = jsonObj.get("payPartner");
                if (!jsonPayPartner.isJsonNull())
                    AppConfig.V1 = jsonPayPartner.getAsString();
            }
            if (jsonObj.has("payNotify")) {
                JsonElement jsonPayNotify = jsonObj.get("payNotify");
                if (!jsonPayNotify.isJsonNull())
                    AppConfig.W1 = jsonPayNotify.getAsString();
            }
            if (jsonObj.has("paySign")) {
                JsonElement jsonPaySign = jsonObj.get("paySign");
                if (!jsonPaySign.isJsonNull())
                    AppConfig.X1 = jsonPaySign.getAsString();
            }
            if (jsonObj.has("checkSign")) {
                JsonElement jsonsSign = jsonObj.get("checkSign");
                if (!jsonsSign.isJsonNull())
                    AppConfig.Y1 = jsonsSign.getAsString();
            }

            if (jsonObj.has("integralUrl")) {
                JsonElement jsonsSign = jsonObj.get("integralUrl");
                if (!jsonsSign.isJsonNull())
                    AppConfig.b2 = jsonsSign.getAsString();
            }

            if (jsonObj.has("peekIg")) {
                JsonElement jsonsSign = jsonObj.get("peekIg");
                if (!jsonsSign.isJsonNull())
                    AppConfig.c2 = jsonsSign.getAsInt();
            }

            // Minutes to milliseconds, for example 5 becomes 300000. This is int arithmetic, so
            // values above 35791 minutes overflow.
            if (jsonObj.has("idle")) {
                JsonElement jsonIdle = jsonObj.get("idle");
                if (!jsonIdle.isJsonNull()) {
                    // minutes to milliseconds
                    AppConfig.z2 = jsonIdle.getAsInt() * 60 * 1000;
                }
            }
            if (jsonObj.has("dpqx")) {
                JsonElement jsonDPQX = jsonObj.get("dpqx");
                if (!jsonDPQX.isJsonNull()) {
                    AppConfig.w3.dpqx = jsonDPQX.getAsInt();
                }
            }

            // The inner keys are checked with has() but not for JSON null, so a null URL throws
            // and aborts the rest of the config.
            if (jsonObj.has("mall")) {
                JsonElement json = jsonObj.get("mall");
                if (!json.isJsonNull()) {
                    JsonObject jsonMall = json.getAsJsonObject();
                    if (jsonMall.has("goodsUrl")) {
                        AppConfig.H1 = jsonMall.get("goodsUrl").getAsString();
                    }
                    if (jsonMall.has("mallUrl")) {
                        AppConfig.I1 = jsonMall.get("mallUrl").getAsString();
                    }
                    if (jsonMall.has("meetingUrl")) {
                        AppConfig.J1 = jsonMall.get("meetingUrl").getAsString();
                    }
                    if (jsonMall.has("reportUrl")) {
                        AppConfig.K1 = jsonMall.get("reportUrl").getAsString();
                    }
                    // Repeats the reportUrl read just above with the same result.
                    if (jsonMall.has("reportUrl")) {
                        AppConfig.K1 = jsonMall.get("reportUrl").getAsString();
                    }
                    if (jsonMall.has("pointViewUrl")) {
                        AppConfig.L1 = jsonMall.get("pointViewUrl").getAsString();
                    }
                }
            }

            if (jsonObj.has("gradeDescUrl")) {
                JsonElement json = jsonObj.get("gradeDescUrl");
                if (!json.isJsonNull()) {
                    AppConfig.l2 = json.getAsString();
                }
            }
            if (jsonObj.has("youdao")) {
                JsonElement json = jsonObj.get("youdao");
                if (!json.isJsonNull()) {
                    AppConfig.u2 = json.getAsString();
                }
            }

            if (jsonObj.has("pointReadShow")) {
                JsonElement json = jsonObj.get("pointReadShow");
                if (!json.isJsonNull()) {
                    AppConfig.v2 = json.getAsInt();
                }
            }

            if (jsonObj.has("serviceContent")) {
                JsonElement json = jsonObj.get("serviceContent");
                if (!json.isJsonNull()) {
                    AppConfig.w2 = json.getAsString();
                }
            }

            if (jsonObj.has("kfzyId")) {
                JsonElement json = jsonObj.get("kfzyId");
                if (!json.isJsonNull()) {
                    // Read as long, unlike the other numeric settings.
                    AppConfig.x2 = json.getAsLong();
                }
            }
            if (jsonObj.has("vipMoney")) {
                JsonElement json = jsonObj.get("vipMoney");
                if (!json.isJsonNull()) {
                    AppConfig.y2 = json.getAsFloat();
                }
            }

            // These sub-parsers run only if every field above parsed without throwing, and they
            // run in this order.
            parseCombRank(jsonObj);

            applySignInInfo(jsonObj);
            parseAds(jsonObj);
            parseOperationConfig(jsonObj);
            parseCheckInfo(jsonObj);

            // Reached only after everything above succeeded, so a config that fails anywhere is
            // never cached. The raw JSON is stored per user ID and not the parsed fields.
            if (isStoreData)
                CacheUtils.putUserString(WYResearchActivity.instance, "key_m_appconfig_info", String.valueOf(AppConfig.w3.getUserID()), jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Fields assigned before the failure stay applied, so AppConfig can hold a mix of old
            // and new values.
            AppLog.logError("AppConfig数据解析失败！", e, true);
        }
    }

    /**
     * Label id and name go into the author id and name setters of CheckableLabelInfo.
     */
    public CheckableLabelInfo parseLabelInfo(JsonObject jsonObject, String apiName) {
        CheckableLabelInfo labelInfo = new CheckableLabelInfo();
        try {
            if (jsonObject.has("labelId")) {
                JsonElement jsonLabelId = jsonObject.get("labelId");
                if (!jsonLabelId.isJsonNull())
                    labelInfo.setAuthorId(jsonLabelId.getAsLong());
            }

            if (jsonObject.has("labelName")) {
                JsonElement jsonlabelName = jsonObject.get("labelName");
                if (!jsonlabelName.isJsonNull())
                    labelInfo.setAuthorName(jsonlabelName.getAsString());
            }

            if (jsonObject.has("count")) {
                JsonElement jsoncount = jsonObject.get("count");
                if (!jsoncount.isJsonNull())
                    labelInfo.mMemberCount = jsoncount.getAsInt();
            }

            // Set after the JSON fields, so an exception above skips it and the returned label
            // keeps its default chat type.
            labelInfo.mChatType = -1;

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("标签信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }

        return labelInfo;
    }

    /**
     * Any failure returns the entity with only the fields read before it.
     */
    public BaseSecuEntity parseBaseSecuEntity(JsonObject jsonObject, String apiName) {
        BaseSecuEntity stockInfo = new BaseSecuEntity();
        try {
            if (jsonObject.has("secuCode") && !jsonObject.get("secuCode").isJsonNull())
                stockInfo.setSecuCode(jsonObject.get("secuCode").getAsString());

            if (jsonObject.has("secuAbbr") && !jsonObject.get("secuAbbr").isJsonNull())
                stockInfo.setSecuAbbr(jsonObject.get("secuAbbr").getAsString());

            if (jsonObject.has("innerCode") && !jsonObject.get("innerCode").isJsonNull())
                stockInfo.setInnerCode(jsonObject.get("innerCode").getAsInt());

            if (jsonObject.has("secuClass") && !jsonObject.get("secuClass").isJsonNull())
                stockInfo.setSecuClass(jsonObject.get("secuClass").getAsInt());
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("解析股票基本信息失败！\n接口:" + apiName, e, true);
        }

        return stockInfo;
    }

    /**
     * Returns null when the element is not a JSON object. This method has no try/catch, so a
     * wrongly typed value throws to the caller instead of being logged.
     */
    public final AssetAllocationDetailInfo parseAssetAllocationDetail(JsonElement jsonElement) {
        AssetAllocationDetailInfo assetAllocationDetailInfo = null;
        if (jsonElement.isJsonObject()) {
            assetAllocationDetailInfo = new AssetAllocationDetailInfo();
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if (jsonObject.has("secuCode")) {
                JsonElement jsonCode = jsonObject.get("secuCode");
                if (!jsonCode.isJsonNull()) {
                    String stockCode = jsonCode.getAsString();
                    assetAllocationDetailInfo.mStockCode = stockCode;
                }
            }

            if (jsonObject.has("secuAbbr")) {
                JsonElement jsonName = jsonObject.get("secuAbbr");
                if (!jsonName.isJsonNull()) {
                    String stockName = jsonName.getAsString();
                    assetAllocationDetailInfo.mStockName = stockName;
                }
            }
            if (jsonObject.has("unit")) {
                JsonElement jsonName = jsonObject.get("unit");
                if (!jsonName.isJsonNull()) {
                    String unit = jsonName.getAsString();
                    assetAllocationDetailInfo.unit = unit;
                }
            }
            // Stored as received, with no ×100 or ×10000 scaling, unlike parseGoodsDay.
            if (jsonObject.has("positionRate")) {
                JsonElement jsonhold = jsonObject.get("positionRate");
                if (!jsonhold.isJsonNull()) {
                    float holdPercent = jsonhold.getAsFloat();
                    assetAllocationDetailInfo.mHoldPercent = holdPercent;
                }
            }

            // Counts and amounts are read as double, while the rate fields are read as float.
            if (jsonObject.has("volume")) {
                JsonElement jsonhold = jsonObject.get("volume");
                if (!jsonhold.isJsonNull()) {
                    double holdCount = jsonhold.getAsDouble();
                    assetAllocationDetailInfo.mHoldCount = holdCount;
                }
            }

            if (jsonObject.has("marketValue")) {
                JsonElement jsonhold = jsonObject.get("marketValue");
                if (!jsonhold.isJsonNull()) {
                    double holdMarketValue = jsonhold.getAsDouble();
                    assetAllocationDetailInfo.mHoldMarketValue = holdMarketValue;
                }
            }

            if (jsonObject.has("costPrice")) {
                JsonElement jsonhold = jsonObject.get("costPrice");
                if (!jsonhold.isJsonNull()) {
                    double holdCost = jsonhold.getAsDouble();
                    assetAllocationDetailInfo.mHoldCost = holdCost;
                }
            }

            if (jsonObject.has("averagePrice")) {
                JsonElement jsonhold = jsonObject.get("averagePrice");
                if (!jsonhold.isJsonNull()) {
                    assetAllocationDetailInfo.mHoldAveragePrice = jsonhold.getAsDouble();
                }
            }

            if (jsonObject.has("floatContribute")) {
                JsonElement jsonhold = jsonObject.get("floatContribute");
                if (!jsonhold.isJsonNull()) {
                    assetAllocationDetailInfo.mProfitAndLoss = jsonhold.getAsDouble();
                }
            }

            if (jsonObject.has("floatContributeRate")) {
                JsonElement jsonhold = jsonObject.get("floatContributeRate");
                if (!jsonhold.isJsonNull()) {
                    assetAllocationDetailInfo.mProfitAndLossPercent = jsonhold.getAsFloat();
                }
            }

            if (jsonObject.has("floatContributeRateType")) {
                JsonElement jsonhold = jsonObject.get("floatContributeRateType");
                if (!jsonhold.isJsonNull()) {
                    assetAllocationDetailInfo.floatContributeRateType = jsonhold.getAsInt();
                }
            }

            if (jsonObject.has("contribute")) {
                JsonElement jsonhold = jsonObject.get("contribute");
                if (!jsonhold.isJsonNull()) {
                    assetAllocationDetailInfo.mAccfitAndLoss = jsonhold.getAsDouble();
                }
            }

            if (jsonObject.has("contributeRate")) {
                JsonElement jsonhold = jsonObject.get("contributeRate");
                if (!jsonhold.isJsonNull()) {
                    assetAllocationDetailInfo.mAccfitAndLossPercent = jsonhold.getAsFloat();
                }
            }
            if (jsonObject.has("xs")) {
                JsonElement jsonhold = jsonObject.get("xs");
                if (!jsonhold.isJsonNull()) {
                    assetAllocationDetailInfo.mXs = jsonhold.getAsInt();
                }
            }
        }
        return assetAllocationDetailInfo;
    }

    /**
     * Each field is set only when present and non-null. On failure the partly filled result is
     * still returned.
     */
    public LoginAuditResultInfo parseLoginAuditResult(JsonObject jsonObject, String apiName) {
        LoginAuditResultInfo resultInfo = new LoginAuditResultInfo();
        try {
            if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull())
                resultInfo.setMessage(jsonObject.get("message").getAsString());

            if (jsonObject.has("result") && !jsonObject.get("result").isJsonNull())
                resultInfo.setResult(jsonObject.get("result").getAsInt());

            if (jsonObject.has("flwStatus") && !jsonObject.get("flwStatus").isJsonNull())
                resultInfo.setFlwStatus(jsonObject.get("flwStatus").getAsInt());
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取审核查询数据失败！\n接口:" + apiName, e, true);
        }

        return resultInfo;
    }

}
