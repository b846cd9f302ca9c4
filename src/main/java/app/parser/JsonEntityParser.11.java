package app.parser;

import app.log.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AssetAllocationDetailInfo;
import com.fenveto.common.entity.StockFirstRecommendInfo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.module.selfstock.model.ComposIndustry;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses stock and asset-allocation JSON into entity objects; parse failures are logged and never
 * thrown to the caller.
 */
public class JsonEntityParser {
    /**
     * This Gson instance is used only to turn the firstRecommend object back into JSON text before
     * mapping it.
     */
    public Gson gson = new Gson();

    /**
     * Builds a StockVo from the optional fields in info. A key that is absent or JSON null is
     * skipped, and its field keeps its default. All fields share one try block, so the first bad
     * value stops parsing. Fields read before it stay set, and all later ones keep their defaults.
     * A non-numeric string in a numeric field causes this, as does a null info. The api string is
     * used only in the error log.
     */
    public StockVo parseStockVo(JsonObject info, String api) {
        StockVo stockVo = new StockVo();
        try {
            if (info.has("amountStr") && !info.get("amountStr").isJsonNull() && !info.get("amountStr").isJsonNull())
                stockVo.setAmountStr(info.get("amountStr").getAsString());
            if (info.has("totalMarketValueStr") && !info.get("totalMarketValueStr").isJsonNull() && !info.get("totalMarketValueStr").isJsonNull())
                stockVo.setTotalMarketValueStr(info.get("totalMarketValueStr").getAsString());
            if (info.has("totalMarketValue") && !info.get("totalMarketValue").isJsonNull() && !info.get("totalMarketValue").isJsonNull())
                stockVo.setTotalMarketValue(info.get("totalMarketValue").getAsDouble());
            if (info.has("chiSpelling") && !info.get("chiSpelling").isJsonNull() && !info.get("chiSpelling").isJsonNull())
                stockVo.setChiSpelling(info.get("chiSpelling").getAsString());
            if (info.has("innerCode") && !info.get("innerCode").isJsonNull() && !info.get("innerCode").isJsonNull())
                stockVo.setInnerCode(info.get("innerCode").getAsInt());
            if (info.has("heatDesc") && !info.get("heatDesc").isJsonNull() && !info.get("heatDesc").isJsonNull())
                stockVo.setHeatDesc(info.get("heatDesc").getAsString());
            if (info.has("sortNo") && !info.get("sortNo").isJsonNull())
                stockVo.setSortNo(info.get("sortNo").getAsInt());
            if (info.has("stop") && !info.get("stop").isJsonNull())
                stockVo.setStop(info.get("stop").getAsInt());
            if (info.has("secuCode") && !info.get("secuCode").isJsonNull() && !info.get("secuCode").isJsonNull())
                stockVo.setSecuCode(info.get("secuCode").getAsString());
            if (info.has("suffix") && !info.get("suffix").isJsonNull() && !info.get("suffix").isJsonNull())
                stockVo.setSuffix(info.get("suffix").getAsString());
            if (info.has("secuAbbr") && !info.get("secuAbbr").isJsonNull() && !info.get("secuAbbr").isJsonNull())
                stockVo.setSecuAbbr(info.get("secuAbbr").getAsString());
            if (info.has("createDate") && !info.get("createDate").isJsonNull() && !info.get("createDate").isJsonNull())
                stockVo.setCreateDate(info.get("createDate").getAsString());
            if (info.has("updateDate") && !info.get("updateDate").isJsonNull() && !info.get("updateDate").isJsonNull())
                stockVo.setUpdateDate(info.get("updateDate").getAsString());
            if (info.has("price") && !info.get("price").isJsonNull())
                stockVo.setPrice(info.get("price").getAsFloat());
            if (info.has("high") && !info.get("high").isJsonNull())
                stockVo.setHigh(info.get("high").getAsFloat());
            if (info.has("low") && !info.get("low").isJsonNull())
                stockVo.setLow(info.get("low").getAsFloat());
            if (info.has("open") && !info.get("open").isJsonNull())
                stockVo.setOpen(info.get("open").getAsFloat());
            if (info.has("zd") && !info.get("zd").isJsonNull())
                stockVo.setZd(info.get("zd").getAsFloat());
            if (info.has("zdf") && !info.get("zdf").isJsonNull())
                stockVo.setZdf(info.get("zdf").getAsFloat());
            if (info.has("ask1") && !info.get("ask1").isJsonNull())
                stockVo.setmSell1(info.get("ask1").getAsFloat());
            if (info.has("ask2") && !info.get("ask2").isJsonNull())
                stockVo.setmSell2(info.get("ask2").getAsFloat());
            if (info.has("ask3") && !info.get("ask3").isJsonNull())
                stockVo.setmSell3(info.get("ask3").getAsFloat());
            if (info.has("ask4") && !info.get("ask4").isJsonNull())
                stockVo.setmSell4(info.get("ask4").getAsFloat());
            if (info.has("ask5") && !info.get("ask5").isJsonNull())
                stockVo.setmSell5(info.get("ask5").getAsFloat());
            if (info.has("askSize1") && !info.get("askSize1").isJsonNull())
                stockVo.setmSell1Number(info.get("askSize1").getAsFloat());
            if (info.has("askSize2") && !info.get("askSize2").isJsonNull())
                stockVo.setmSell2Number(info.get("askSize2").getAsFloat());
            if (info.has("askSize3") && !info.get("askSize3").isJsonNull())
                stockVo.setmSell3Number(info.get("askSize3").getAsFloat());
            if (info.has("askSize4") && !info.get("askSize4").isJsonNull())
                stockVo.setmSell4Number(info.get("askSize4").getAsFloat());
            if (info.has("askSize5") && !info.get("askSize5").isJsonNull())
                stockVo.setmSell5Number(info.get("askSize5").getAsFloat());
            if (info.has("bidSize1") && !info.get("bidSize1").isJsonNull())
                stockVo.setmBuy1Number(info.get("bidSize1").getAsFloat());
            if (info.has("bidSize2") && !info.get("bidSize2").isJsonNull())
                stockVo.setmBuy2Number(info.get("bidSize2").getAsFloat());
            if (info.has("bidSize3") && !info.get("bidSize3").isJsonNull())
                stockVo.setmBuy3Number(info.get("bidSize3").getAsFloat());
            if (info.has("bidSize4") && !info.get("bidSize4").isJsonNull())
                stockVo.setmBuy4Number(info.get("bidSize4").getAsFloat());
            if (info.has("bidSize5") && !info.get("bidSize5").isJsonNull())
                stockVo.setmBuy5Number(info.get("bidSize5").getAsFloat());
            if (info.has("bid1") && !info.get("bid1").isJsonNull())
                stockVo.setmBuy1(info.get("bid1").getAsFloat());
            if (info.has("bid2") && !info.get("bid2").isJsonNull())
                stockVo.setmBuy2(info.get("bid2").getAsFloat());
            if (info.has("bid3") && !info.get("bid3").isJsonNull())
                stockVo.setmBuy3(info.get("bid3").getAsFloat());
            if (info.has("bid4") && !info.get("bid4").isJsonNull())
                stockVo.setmBuy4(info.get("bid4").getAsFloat());
            if (info.has("bid5") && !info.get("bid5").isJsonNull())
                stockVo.setmBuy5(info.get("bid5").getAsFloat());
            if (info.has("secuClass") && !info.get("secuClass").isJsonNull())
                stockVo.setSecuClass(info.get("secuClass").getAsInt());
            String codeByAgent = null;
            if (info.has("codeByAgent") && !info.get("codeByAgent").isJsonNull() && !info.get("codeByAgent").isJsonNull())
                codeByAgent = info.get("codeByAgent").getAsString();
            // Must run after secuCode is read, because a missing or null codeByAgent falls back to
            // secuCode. If both are absent, codeByAgent stays null.
            stockVo.setCodeByAgent(codeByAgent == null ? stockVo.getSecuCode() : codeByAgent);
            if (info.has("industryCode") && !info.get("industryCode").isJsonNull())
                stockVo.setIndustryCode(info.get("industryCode").getAsInt());
            if (info.has("time") && !info.get("time").isJsonNull())
                stockVo.setTime(info.get("time").getAsString());
            if (info.has("date") && !info.get("date").isJsonNull())
                stockVo.setDate(info.get("date").getAsString());
            if (info.has("volume") && !info.get("volume").isJsonNull())
                stockVo.setVolume(info.get("volume").getAsLong());
            if (info.has("amount") && !info.get("amount").isJsonNull())
                stockVo.setAmount(info.get("amount").getAsLong());
            if (info.has("lastClose") && !info.get("lastClose").isJsonNull())
                stockVo.setLastClose(info.get("lastClose").getAsFloat());
            if (info.has("messageState") && !info.get("messageState").isJsonNull())
                stockVo.setMessageState(info.get("messageState").getAsInt());
            if (info.has("holdFlag") && !info.get("holdFlag").isJsonNull())
                stockVo.setHoldFlag(info.get("holdFlag").getAsInt());
            if (info.has("banFlag") && !info.get("banFlag").isJsonNull())
                stockVo.setBanFlag(info.get("banFlag").getAsInt());
            if (info.has("xs") && !info.get("xs").isJsonNull())
                stockVo.setXs(info.get("xs").getAsInt());
            if (info.has("amountLimit") && !info.get("amountLimit").isJsonNull())
                stockVo.amountLimit = info.get("amountLimit").getAsDouble();
            if (info.has("secuMarket") && !info.get("secuMarket").isJsonNull())
                stockVo.setSecuMarket(info.get("secuMarket").getAsInt());
            if (info.has("marketType") && !info.get("marketType").isJsonNull())
                stockVo.setMarketType(info.get("marketType").getAsInt());
            if (info.has("type") && !info.get("type").isJsonNull())
                stockVo.setType(info.get("type").getAsInt());
            if (info.has("industryName") && !info.get("industryName").isJsonNull())
                stockVo.setIndustryName(info.get("industryName").getAsString());
            if (info.has("compsIndustrys") && !info.get("compsIndustrys").isJsonNull()) {
                JsonArray objArray = info.get("compsIndustrys").getAsJsonArray();
                List<ComposIndustry> composIndustryLis = new ArrayList<>();
                for (int i = 0; i < objArray.size(); i++) {
                    ComposIndustry composIndustry = new ComposIndustry();
                    JsonObject zccompsIndustry = objArray.get(i).getAsJsonObject();
                    // Each array element must be an object with non-null "id" and "name". A
                    // missing key returns null and throws an NPE, and a JSON null also throws.
                    // Either case stops the rest of the parse, so firstRecommend and the fields
                    // after it are left unset.
                    composIndustry.setId(zccompsIndustry.get("id").getAsString());
                    composIndustry.setName(zccompsIndustry.get("name").getAsString());
                    composIndustryLis.add(composIndustry);
                }
                // The list is set only after every element has parsed. A failure partway through
                // leaves compsIndustrys unset rather than partly filled.
                stockVo.setCompsIndustrys(composIndustryLis);
            }
            if (info.has("firstRecommend") && !info.get("firstRecommend").isJsonNull()) {
                JsonObject firstRecommendObj = info.get("firstRecommend").getAsJsonObject();
                // The JsonObject is serialized back to a string here so that JsonUtils can map it
                // onto StockFirstRecommendInfo.
                StockFirstRecommendInfo recommend = JsonUtils.fromJson(gson.toJson(firstRecommendObj), StockFirstRecommendInfo.class);
                stockVo.setFirstRecommend(recommend);
            }
            if (info.has("meixIndexName") && !info.get("meixIndexName").isJsonNull())
                stockVo.setMeixIndexName(info.get("meixIndexName").getAsString());
            if (info.has("meixIndexInnerCode") && !info.get("meixIndexInnerCode").isJsonNull())
                stockVo.setMeixIndexInnerCode(info.get("meixIndexInnerCode").getAsInt());
            if (info.has("heatRank") && !info.get("heatRank").isJsonNull())
                stockVo.setHeatRank(info.get("heatRank").getAsInt());
        } catch (Exception e) {
            e.printStackTrace();
            // Execution continues to the return, so a failed parse still yields a partly or wholly
            // default StockVo and never null. Callers cannot tell success from failure by the
            // result.
            AppLog.logError("个股详细信息JSON数据解析失败！\n接口:" + api, e, true);
        }
        return stockVo;
    }

    /**
     * Appends the parsed entries to the caller's list and never clears it, so calling twice
     * duplicates the entries. A missing "data" key, a JSON null, or a non-array value leaves the
     * list unchanged without logging anything.
     */
    public void parseAssetAllocations(List<AssetAllocationDetailInfo> assetAllocations,
                                      JsonObject info, String api) {
        try {
            if (info.has("data")) {
                JsonElement jsonElement = info.get("data");
                if (jsonElement.isJsonArray()) {
                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        // Elements that parse to null are dropped, so the list may end up shorter
                        // than the array.
                        AssetAllocationDetailInfo assetAllocationDetailInfo = parseAssetAllocationDetail(jsonArray.get(i));
                        if (assetAllocationDetailInfo != null) {
                            assetAllocations.add(assetAllocationDetailInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If an element throws, the entries added before it remain in the list and the rest
            // are skipped.
            e.printStackTrace();
            AppLog.logError("资产配置列表数据解析失败！\n接口:" + api, e, true);
        }
    }
}
