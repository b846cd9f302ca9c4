package app.parser;

import app.log.AppLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.CheckableCompanyInfo;
import com.fenveto.common.entity.CommunityDynamicInfo;
import com.fenveto.common.entity.CompanyTypeInfo;
import com.fenveto.common.entity.GroupStockModel;
import com.fenveto.common.entity.InviteInfo;
import com.fenveto.common.entity.LableInfo;
import com.fenveto.common.entity.NotInterest;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.TableInfo;
import com.fenveto.common.entity.TopTabInfo;
import com.fenveto.common.entity.UserPointsDetailInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Each parser builds a new entity and reads a key only when it is present and not JSON null. Any
 * exception is logged and the entity is still returned. Fields set before the failing one keep
 * their values and the rest keep their defaults, so these methods never return null.
 */
public class JsonEntityParser {

    public InviteInfo parseInviteInfo(JsonObject object, String apiName) {
        InviteInfo info = new InviteInfo();
        try {
            if (object.has("inviteTime") && !object.get("inviteTime").isJsonNull()) {
                info.setInviteTime(object.get("inviteTime").getAsString());
            }
            if (object.has("awardDesc") && !object.get("awardDesc").isJsonNull()) {
                info.setAwardDesc(object.get("awardDesc").getAsString());
            }
            if (object.has("inviteeMobile") && !object.get("inviteeMobile").isJsonNull()) {
                info.setInviteeMobile(object.get("inviteeMobile").getAsString());
            }
            if (object.has("inviteeName") && !object.get("inviteeName").isJsonNull()) {
                info.setInviteeName(object.get("inviteeName").getAsString());
            }
            if (object.has("inviteeOrg") && !object.get("inviteeOrg").isJsonNull()) {
                info.setInviteeOrg(object.get("inviteeOrg").getAsString());
            }
            if (object.has("inviteeId") && !object.get("inviteeId").isJsonNull()) {
                // inviteeId must be numeric. A non-numeric value throws, is caught below, and
                // leaves inviteeHeadImg unset because it is read later.
                info.setInviteeId(object.get("inviteeId").getAsLong());
            }
            if (object.has("inviteeHeadImg") && !object.get("inviteeHeadImg").isJsonNull()) {
                info.setInviteeHeadImg(object.get("inviteeHeadImg").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every parser logs through AppLog with the API name, so a failure can be traced to
            // the request whose payload broke it.
            AppLog.logError("获取我的邀请明细数据失败！\n接口:" + apiName, e, true);
        }
        return info;
    }


    public TopTabInfo parseTopTabInfo(JsonObject object, String apiName) {
        TopTabInfo info = new TopTabInfo();

        try {
            if (object.has("type") && !object.get("type").isJsonNull()) {
                info.type = object.get("type").getAsInt();
            }
            if (object.has("item") && !object.get("item").isJsonNull()) {
                JsonArray ja = object.get("item").getAsJsonArray();
                if (ja != null) {
                    List<TableInfo> list = new ArrayList<>();
                    for (int j = 0; j < ja.size(); j++) {
                        // Each element must be a JSON object. Any other element type throws and
                        // ends the whole method through the catch.
                        JsonObject jo = ja.get(j).getAsJsonObject();
                        if (jo != null) {
                            list.add(parseTableInfo(jo, apiName));
                        }
                    }
                    // The list is assigned only after every element has parsed. A non-object
                    // element throws inside the loop and leaves info.item unassigned, not half
                    // filled.
                    info.item = list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取顶部数据失败！\n接口:" + apiName, e, true);
        }
        return info;
    }

    public final void parseCheckInfo(JsonObject jo) {
        try {
            if (jo.has("check")) {
                JsonElement je = jo.get("check");
                if (!je.isJsonNull() && je.isJsonObject()) {
                    // This never creates checkInfo. When it is null the whole "check" block is
                    // skipped. A "check" value that is not an object is ignored the same way.
                    if (UserConfig.userInfo.checkInfo == null) {
                        return;
                    }
                    JsonObject j = je.getAsJsonObject();
                    // Each field is overwritten only when its key is present and non-null. Absent
                    // keys keep whatever value checkInfo already had, so a partial payload updates
                    // only part of it.
                    if (j.has("minStockPosition")) {
                        JsonElement e = j.get("minStockPosition");
                        if (!e.isJsonNull()) {
                            UserConfig.userInfo.checkInfo.minStockPosition = e.getAsFloat();
                        }
                    }

                    if (j.has("maxStockPosition")) {
                        JsonElement e = j.get("maxStockPosition");
                        if (!e.isJsonNull()) {
                            UserConfig.userInfo.checkInfo.maxStockPosition = e.getAsFloat();
                        }
                    }

                    if (j.has("combCapital")) {
                        JsonElement e = j.get("combCapital");
                        if (!e.isJsonNull()) {
                            UserConfig.userInfo.checkInfo.combCapital = e.getAsFloat();
                        }
                    }
                    if (j.has("minPosition")) {
                        JsonElement e = j.get("minPosition");
                        if (!e.isJsonNull()) {
                            UserConfig.userInfo.checkInfo.minPosition = e.getAsFloat();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("登录签到信息JSON数据解析失败！", e, true);
        }
    }


    /**
     * 将json数组转成股票组合model
     */
    public final List<GroupStockModel> parseGroupStockList(JsonArray array, String apiName) {
        List<GroupStockModel> models = new ArrayList<>();
        // The list comes entirely from JsonUtils.toList, so the type and shape of the result
        // depend on that call.
        models = JsonUtils.toList(array, GroupStockModel.class);
        return models;
    }



    public LableInfo parseLabelWithStocks(JsonObject object, String apiName) {
        LableInfo info = new LableInfo();

        try {
            if (object.has("type") && !object.get("type").isJsonNull()) {
                info.setType(object.get("type").getAsInt());
            }
            if (object.has("data") && !object.get("data").isJsonNull()) {
                JsonArray ja = object.get("data").getAsJsonArray();
                if (ja != null && ja.size() > 0) {
                    // Unlike parseTopTabInfo, the list is attached before the loop. A failure
                    // partway through keeps the stocks parsed so far. An empty or missing array
                    // leaves stocks untouched.
                    info.stocks = new ArrayList<>();
                    for (int j = 0; j < ja.size(); j++) {
                        JsonObject jo = ja.get(j).getAsJsonObject();
                        if (jo != null) {
                            // The nested entity gets an empty API name, not apiName, so its own
                            // error log does not name the request.
                            info.stocks.add(parseBaseSecuEntity(jo, ""));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取个股明星列表信息失败！\n接口:" + apiName, e, true);
        }
        return info;
    }

    public final void parseCombRank(JsonObject jo) {
        try {
            if (!jo.has("combRank")) {
                return;
            }
            JsonElement je = jo.get("combRank");
            if (!je.isJsonNull()) {
                JsonArray ja = je.getAsJsonArray();
                int count = ja.size();
                if (UserConfig.userInfo.combRankList == null) {
                    UserConfig.userInfo.combRankList = new ArrayList<>();
                } else {
                    // The shared list is cleared and refilled, not appended to, so each call
                    // replaces the previous ranking. If an element fails, the list holds only the
                    // entries added before it. A missing or JSON-null "combRank" leaves the old
                    // list as it was.
                    UserConfig.userInfo.combRankList.clear();
                }
                for (int i = 0; i < count; i++) {
                    CompanyTypeInfo baseInfo = new CompanyTypeInfo();
                    // Each array element must be an object. A primitive here throws and stops the
                    // loop at that index.
                    JsonObject j = ja.get(i).getAsJsonObject();
                    if (j.has("type") && !j.get("type").isJsonNull()) {
                        baseInfo.setType(j.get("type").getAsInt());
                    }
                    if (j.has("name") && !j.get("name").isJsonNull()) {
                        baseInfo.setName(j.get("name").getAsString());
                    }
                    UserConfig.userInfo.combRankList.add(baseInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("登录组合排名涉及的公司类型信息JSON数据解析失败！", e, true);
        }
    }

    public final List<StockRelationData> parseRelationList(JsonArray array, String apiName) {
        List<StockRelationData> list = new ArrayList<>();
        // There is no try here. A null array, or an element that is not an object, throws out to
        // the caller. A bad field inside an object is caught by parseStockRelation2, which still
        // adds a partly filled entry.
        for (int i = 0; i < array.size(); i++) {
            list.add(parseStockRelation2(array.get(i).getAsJsonObject(), apiName));
        }
        return list;
    }

    public LableInfo parseLabelInfo2(JsonObject object, String apiName) {
        // Passing false means any innerCode in the object is ignored. Use parseLabelDetail with
        // true to read it.
        return parseLabelDetail(object, apiName, false);
    }

    public CommunityDynamicInfo parseCommunityDynamic(JsonObject object, String apiName) {
        CommunityDynamicInfo info = new CommunityDynamicInfo();
        try {
            if (object.has("authorName") && !object.get("authorName").isJsonNull()) {
                info.setAuthorName(object.get("authorName").getAsString());
            }
            if (object.has("authorCode") && !object.get("authorCode").isJsonNull()) {
                info.setAuthorCode(object.get("authorCode").getAsLong());
            }
            if (object.has("headImageUrl") && !object.get("headImageUrl").isJsonNull()) {
                info.setHeadImageUrl(object.get("headImageUrl").getAsString());
            }
            if (object.has("resourceId") && !object.get("resourceId").isJsonNull()) {
                info.setResourceId(object.get("resourceId").getAsString());
            }
            if (object.has("orderTime") && !object.get("orderTime").isJsonNull()) {
                info.setOrderTime(object.get("orderTime").getAsString());
            }
            if (object.has("orderFlag") && !object.get("orderFlag").isJsonNull()) {
                info.setOrderFlag(object.get("orderFlag").getAsInt());
            }
            if (object.has("startPosition") && !object.get("startPosition").isJsonNull()) {
                info.setStartPosition(object.get("startPosition").getAsDouble());
            }
            if (object.has("endPosition") && !object.get("endPosition").isJsonNull()) {
                info.setEndPosition(object.get("endPosition").getAsDouble());
            }
            if (object.has("functionUrl") && !object.get("functionUrl").isJsonNull()) {
                info.setFunctionUrl(object.get("functionUrl").getAsString());
            }
            if (object.has("authorType") && !object.get("authorType").isJsonNull()) {
                info.setAuthorType(object.get("authorType").getAsInt());
            }
            if (object.has("type") && !object.get("type").isJsonNull()) {
                info.setType(object.get("type").getAsInt());
            }
            if (object.has("content") && !object.get("content").isJsonNull()) {
                info.setContent(object.get("content").getAsString());
            }
            if (object.has("createTime") && !object.get("createTime").isJsonNull()) {
                info.setCreateTime(object.get("createTime").getAsString());
            }
            if (object.has("compareId") && !object.get("compareId").isJsonNull()) {
                info.setCompareId(object.get("compareId").getAsLong());
            }
            if (object.has("orgCode") && !object.get("orgCode").isJsonNull()) {
                info.setOrgCode(object.get("orgCode").getAsLong());
            }
            if (object.has("orgName") && !object.get("orgName").isJsonNull()) {
                info.setOrgName(object.get("orgName").getAsString());
            }
            if (object.has("contractFlg") && !object.get("contractFlg").isJsonNull()) {
                info.setContractFlg(object.get("contractFlg").getAsInt());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取动态数据失败！\n接口:" + apiName, e, true);
        }
        return info;
    }

    public StockRelationData parseStockRelation2(JsonObject object, String apiName) {
        StockRelationData data = new StockRelationData();

        try {
            if (object.has("id")) {
                data.setId(object.get("id").getAsLong());
            }
            if (object.has("innerCode")) {
                data.setInnerCode(object.get("innerCode").getAsInt());
            }
            if (object.has("secuCode") && !object.get("secuCode").isJsonNull()) {
                // Several JSON keys land in differently named fields. secuCode and secuAbbr go to
                // stockCode and stockAbbr, orderTime to showInfoDate, settleFlag to settleState
                // and orderFlag to evaluateState. Keep these pairs together when renaming either
                // side.
                data.setStockCode(object.get("secuCode").getAsString());
            }
            if (object.has("secuAbbr") && !object.get("secuAbbr").isJsonNull()) {
                data.setStockAbbr(object.get("secuAbbr").getAsString());
            }
            if (object.has("combId")) {
                data.setCombId(object.get("combId").getAsLong());
            }
            if (object.has("xs")) {
                data.setXs(object.get("xs").getAsInt());
            }
            if (object.has("unit") && !object.get("unit").isJsonNull()) {
                data.setUnit(object.get("unit").getAsString());
            }
            if (object.has("secuClass")) {
                data.setSecuClass(object.get("secuClass").getAsInt());
            }
            if (object.has("combName") && !object.get("combName").isJsonNull()) {
                data.setCombName(object.get("combName").getAsString());
            }
            if (object.has("authorName") && !object.get("authorName").isJsonNull()) {
                data.setAuthorName(object.get("authorName").getAsString());
            }
            if (object.has("authorCode")) {
                data.setAuthorCode(object.get("authorCode").getAsLong());
            }
            if (object.has("authorCode")) {
                data.setAuthorCode(object.get("authorCode").getAsLong());
            }
            if (object.has("authorHeadImgUrl") && !object.get("authorHeadImgUrl").isJsonNull()) {
                data.setAuthorHeadImgUrl(object.get("authorHeadImgUrl").getAsString());
            }
            if (object.has("orgCode")) {
                data.setOrgCode(object.get("orgCode").getAsLong());
            }
            if (object.has("orgName") && !object.get("orgName").isJsonNull()) {
                data.setOrgName(object.get("orgName").getAsString());
            }
            if (object.has("orderTime") && !object.get("orderTime").isJsonNull()) {
                data.setShowInfoDate(object.get("orderTime").getAsString());
            }
            if (object.has("jnylce") && !object.get("jnylce").isJsonNull()) {
                data.setJnylce(object.get("jnylce").getAsString());
            }
            if (object.has("settleFlag") && !object.get("settleFlag").isJsonNull()) {
                data.setSettleState(object.get("settleFlag").getAsInt());
            }
            if (object.has("orderDesc") && !object.get("orderDesc").isJsonNull()) {
                String content = object.get("orderDesc").getAsString();
                data.setMessage(content);
                // Message keeps the full text while content drops a leading "理由:" or "理由：". Both
                // prefixes are three characters, since the colon is either ASCII or full-width, so
                // substring(3) fits both. For example "理由：估值偏低" becomes "估值偏低".
                if (content.startsWith("理由:")) {
                    content = content.substring(3);
                } else if (content.startsWith("理由：")) {
                    content = content.substring(3);
                }
                data.setContent(content);

            }
            if (object.has("startPosition") && !object.get("startPosition").isJsonNull()) {
                data.setStartPosition(object.get("startPosition").getAsDouble());
            }
            if (object.has("endPosition") && !object.get("endPosition").isJsonNull()) {
                data.setEndPosition(object.get("endPosition").getAsDouble());
            }
            if (object.has("orderFlag") && !object.get("orderFlag").isJsonNull()) {
                // evaluateState always holds the raw flag. Only 1 ("买") and -1 ("卖") also set
                // evaluateDesc. Any other value, such as 0, leaves evaluateDesc at its default.
                data.setEvaluateState(object.get("orderFlag").getAsInt());
                if (object.get("orderFlag").getAsInt() == 1) {
                    data.setEvaluateDesc("买");
                } else if (object.get("orderFlag").getAsInt() == -1) {
                    data.setEvaluateDesc("卖");
                }
            }
            // 最新价
            if (object.has("price") && !object.get("price").isJsonNull()) {
                data.setPrice(object.get("price").getAsFloat());
            }

            if (object.has("yieldName") && !object.get("yieldName").isJsonNull()) {
                data.setYieldName(object.get("yieldName").getAsString());
            }
            if (object.has("yield") && !object.get("yield").isJsonNull()) {
                data.setYield(object.get("yield").getAsFloat());
            }
            if (object.has("qxbz") && !object.get("qxbz").isJsonNull()) {
                data.setQxbz(object.get("qxbz").getAsInt());
            }
            if (object.has("orderNum") && !object.get("orderNum").isJsonNull()) {
                data.setOrderNum(object.get("orderNum").getAsInt());
            }

            if (object.has("title") && !object.get("title").isJsonNull()) {
                data.setTitle(object.get("title").getAsString());
            }
            if (object.has("pendantUrl") && !object.get("pendantUrl").isJsonNull()) {
                data.setPendantUrl(object.get("pendantUrl").getAsString());
            }
            if (object.has("sellCount") && !object.get("sellCount").isJsonNull()) {
                data.setSellCount(object.get("sellCount").getAsInt());
            }
            if (object.has("buyCount") && !object.get("buyCount").isJsonNull()) {
                data.setBuyCount(object.get("buyCount").getAsInt());
            }

            if (object.has("isSelfstock") && !object.get("isSelfstock").isJsonNull()) {
                data.setIsSelfstock(object.get("isSelfstock").getAsInt());
            }
            if (object.has("isCurWeek") && !object.get("isCurWeek").isJsonNull()) {
                data.setIsCurWeek(object.get("isCurWeek").getAsInt());
            }

            if (object.has("orderVolumeDesc") && !object.get("orderVolumeDesc").isJsonNull()) {
                data.setOrderVolumeDesc(object.get("orderVolumeDesc").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("最新调仓相关信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }
        return data;
    }

    public LableInfo parseLabelDetail(JsonObject object, String apiName, boolean hasInnerCode) {
        LableInfo info = new LableInfo();
        try {
            if (object.has("name")) {
                JsonElement je = object.get("name");
                if (!je.isJsonNull()) {
                    info.setName(je.getAsString());
                }
            }
            if (object.has("type")) {
                JsonElement je = object.get("type");
                if (!je.isJsonNull()) {
                    info.setType(je.getAsInt());
                }
            }
            // innerCode is read only when the caller asks for it, even if the key is present.
            if (hasInnerCode && object.has("innerCode")) {
                JsonElement je = object.get("innerCode");
                if (!je.isJsonNull()) {
                    info.setInnerCode(je.getAsInt());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("用户标签信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }
        return info;
    }

    /**
     * Builds a CheckableCompanyInfo and returns it as its CheckableAuthorInfo supertype. The
     * company code and name go into the author id and name fields, so callers reading author
     * fields get the company's values.
     */
    public CheckableAuthorInfo parseCompanyInfo2(JsonObject jo, String apiName) {
        CheckableCompanyInfo info = new CheckableCompanyInfo();
        try {
            if (jo.has("companyCode")) {
                JsonElement je2 = jo.get("companyCode");
                if (!je2.isJsonNull()) {
                    info.setAuthorId(je2.getAsLong());
                }
            }
            if (jo.has("companyName")) {
                JsonElement je2 = jo.get("companyName");
                if (!je2.isJsonNull()) {
                    info.setAuthorName(je2.getAsString());
                }
            }
            if (jo.has("companyTypeName")) {
                JsonElement je2 = jo.get("companyTypeName");
                if (!je2.isJsonNull()) {
                    info.mCompanyTypeName = je2.getAsString();
                }
            }
            if (jo.has("count")) {
                JsonElement je2 = jo.get("count");
                // count and riskLevel must be numeric. A non-numeric value throws and skips every
                // field read after it, including mChatType.
                if (!je2.isJsonNull()) {
                    info.mCount = je2.getAsInt();
                }
            }
            if (jo.has("chiSpelling")) {
                JsonElement je2 = jo.get("chiSpelling");
                if (!je2.isJsonNull()) {
                    info.chiSpelling = je2.getAsString();
                }
            }
            if (jo.has("riskLevel")) {
                JsonElement je2 = jo.get("riskLevel");
                if (!je2.isJsonNull()) {
                    info.mRiskLevel = je2.getAsInt();
                }
            }
            if (jo.has("teamNum")) {
                JsonElement je2 = jo.get("teamNum");
                if (!je2.isJsonNull()) {
                    info.teamCount = je2.getAsInt();
                }
            }
            if (jo.has("teamName")) {
                JsonElement je2 = jo.get("teamName");
                if (!je2.isJsonNull()) {
                    info.teamName = je2.getAsString();
                }
            }
            if (jo.has("enableCompanyHomePage") && !jo.get("enableCompanyHomePage").isJsonNull()) {
                info.setEnableCompanyHomePage(jo.get("enableCompanyHomePage").getAsInt());
            }
            //公司类型消息
            info.mChatType = 1;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("公司信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }
        return info;
    }

    public NotInterest parseNotInterest(JsonObject object, String apiName) {
        NotInterest data = new NotInterest();
        try {

            if (object.has("type") && !object.get("type").isJsonNull()) {
                // type, dataId and dataType must be numeric. A failure on one leaves the fields
                // after it at their defaults.
                data.type = object.get("type").getAsInt();
            }
            if (object.has("dataId") && !object.get("dataId").isJsonNull()) {
                data.dataId = object.get("dataId").getAsLong();
            }
            if (object.has("dataType") && !object.get("dataType").isJsonNull()) {
                data.dataType = object.get("dataType").getAsInt();
            }
            if (object.has("reason") && !object.get("reason").isJsonNull()) {
                data.reason = object.get("reason").getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取页面配置失败！\n接口:" + apiName, e, true);
        }

        return data;
    }

    public UserPointsDetailInfo parsePointsDetail(JsonObject object, String apiName) {
        UserPointsDetailInfo info = new UserPointsDetailInfo();
        try {
            if (object.has("createTime") && !object.get("createTime").isJsonNull()) {
                // createTime is read as a long here, where other parsers read it as a string. A
                // numeric string still parses, but a formatted date string throws and stops
                // parsing of content and integral.
                info.setCreateTime(object.get("createTime").getAsLong());
            }
            if (object.has("content") && !object.get("content").isJsonNull()) {
                info.setContent(object.get("content").getAsString());
            }
            if (object.has("integral") && !object.get("integral").isJsonNull()) {
                info.setIntegral(object.get("integral").getAsInt());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取积分明细数据失败！\n接口:" + apiName, e, true);
        }
        return info;
    }

}
