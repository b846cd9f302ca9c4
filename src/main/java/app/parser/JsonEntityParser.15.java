package app.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.AuthorEntity;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.AuthorizeRequestInfo;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.common.entity.BaseEntity;
import com.fenveto.common.entity.FirstThreeInfo;
import com.fenveto.common.entity.LableInfo;
import com.fenveto.common.entity.MessageDetailInfo;
import com.fenveto.common.entity.MoreObjInfo;
import com.fenveto.common.entity.MorningMeetingListInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.common.entity.StyleLabelTwoLineData;
import com.fenveto.common.entity.SuperFirstThreeInfo;
import com.fenveto.common.entity.TopicMessageHeader;
import java.util.ArrayList;
import java.util.LinkedList;

import app.log.AppLog;

/**
 * Each parse method builds a new entity and copies only the keys that are present and not JSON
 * null. A key whose value has the wrong type, such as an object where a number is expected,
 * throws. In the methods with a try block, that ends parsing at that key. The entity is still
 * returned, with the fields read before the failure filled in and the rest left at their defaults.
 */
public class JsonEntityParser {
    /**
     *
     * <b>解析页面配置信息</b>
     *
     * @param jsonObject  服务器返回的数据
     * @param apiUrlBase 接口地址
     */
    public  MoreObjInfo parseMoreObjInfo(JsonObject jsonObject, String apiUrlBase) {
        MoreObjInfo entity = new MoreObjInfo();
        try {
            if (jsonObject.has("functionUrl") && !jsonObject.get("functionUrl").isJsonNull()) {
                entity.functionUrl = jsonObject.get("functionUrl").getAsString();
            }
            if (jsonObject.has("clickElementStr") && !jsonObject.get("clickElementStr").isJsonNull()) {
                entity.clickElementStr = jsonObject.get("clickElementStr").getAsString();
            }
            if (jsonObject.has("compCode") && !jsonObject.get("compCode").isJsonNull()) {
                entity.compCode = jsonObject.get("compCode").getAsString();
            }
            if (jsonObject.has("nextPageNo") && !jsonObject.get("nextPageNo").isJsonNull()) {
                entity.nextPageNo = jsonObject.get("nextPageNo").getAsString();
            }
            if (jsonObject.has("cellType") && !jsonObject.get("cellType").isJsonNull()) {
                entity.cellType = jsonObject.get("cellType").getAsInt();
            }
            if (jsonObject.has("parentType") && !jsonObject.get("parentType").isJsonNull()) {
                entity.parentType = jsonObject.get("parentType").getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("解析页面配置文件失败！\n接口:" + apiUrlBase, e, true);
        }
        return entity;
    }

    public LableInfo parseLableInfo(JsonObject jsonObject, String apiUrlBase) {
        LableInfo lableInfo = new LableInfo();
        try {
            if (jsonObject.has("type") && !jsonObject.get("type").isJsonNull()) {
                lableInfo.setType(jsonObject.get("type").getAsInt());
            }
            if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
                JsonArray dataArray = jsonObject.get("data").getAsJsonArray();
                // authors is only assigned when the array has at least one element. An empty array
                // leaves the field as it was.
                if (null != dataArray && dataArray.size() > 0) {
                    lableInfo.authors = new ArrayList<AuthorEntity>();
                    for (int i = 0; i < dataArray.size(); i++) {
                        // getAsJsonObject throws on a non-object element. The catch below then
                        // stops the loop, so the authors already added stay in the list.
                        JsonObject obj2 = dataArray.get(i).getAsJsonObject();
                        if (null != obj2) {
                            // parseAuthorEntity catches its own errors. A malformed author entry
                            // therefore yields a partly filled entity that is still added, and the
                            // loop goes on to the next entry.
                            AuthorEntity entity = parseAuthorEntity(obj2, "");
                            lableInfo.authors.add(entity);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取个股明星列表信息失败！\n接口:" + apiUrlBase, e, true);
        }
        return lableInfo;
    }

    public AuthorizeRequestInfo parseAuthorizeRequestInfo(JsonObject object, String apiUrlBase) {
        AuthorizeRequestInfo info = new AuthorizeRequestInfo();
        try {
            // getAsLong also accepts a numeric string such as "42". A non-numeric string throws,
            // which ends parsing at this key.
            if (object.has("id") && !object.get("id").isJsonNull()) {
                info.setId(object.get("id").getAsLong());
            }
            if (object.has("authorName") && !object.get("authorName").isJsonNull()) {
                info.setAuthorName(object.get("authorName").getAsString());
            }
            if (object.has("authorCode") && !object.get("authorCode").isJsonNull()) {
                info.setAuthorCode(object.get("authorCode").getAsLong());
            }
            if (object.has("authorHeadImgUrl") && !object.get("authorHeadImgUrl").isJsonNull()) {
                info.setAuthorHeadImgUrl(object.get("authorHeadImgUrl").getAsString());
            }
            if (object.has("authorOrgCode") && !object.get("authorOrgCode").isJsonNull()) {
                info.setOrgCode(object.get("authorOrgCode").getAsLong());
            }
            if (object.has("authorOrgName") && !object.get("authorOrgName").isJsonNull()) {
                info.setOrgName(object.get("authorOrgName").getAsString());
            }
            if (object.has("message") && !object.get("message").isJsonNull()) {
                info.setMessage(object.get("message").getAsString());
            }
            if (object.has("combName") && !object.get("combName").isJsonNull()) {
                info.setName(object.get("combName").getAsString());
            }
            if (object.has("combId") && !object.get("combId").isJsonNull()) {
                info.setDm(object.get("combId").getAsLong());
            }
            if (object.has("type") && !object.get("type").isJsonNull()) {
                info.setType(object.get("type").getAsInt());
            }
            if (object.has("status") && !object.get("status").isJsonNull()) {
                info.setStatus(object.get("status").getAsInt());
            }
            if (object.has("fromFlag") && !object.get("fromFlag").isJsonNull()) {
                info.setFromFlag(object.get("fromFlag").getAsInt());
            }
            if (object.has("updateTime") && !object.get("updateTime").isJsonNull()) {
                String updateTime = object.get("updateTime").getAsString();
                info.setUpdateTime(updateTime);
                // The formatted time is set only together with the raw updateTime. If the key is
                // absent, both keep their defaults.
                if (updateTime != null) {
                    info.setFormatTime(DateUtils.formatTime(updateTime));
                }
            }
            if (object.has("secuCode") && !object.get("secuCode").isJsonNull()) {
                info.setSecuCode(object.get("secuCode").getAsString());
            }
            if (object.has("source") && !object.get("source").isJsonNull()) {
                info.setSource(object.get("source").getAsInt());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("用户授权请求信息JSON数据解析失败！\n接口:"
                    + apiUrlBase, e, true);
        }
        return info;
    }

    /**
     *
     * <b>获取晨会数据</b>
     *
     * @param jsonObject  服务器返回的数据
     * @param apiUrlBase 接口地址
     */
    public  MorningMeetingListInfo parseMorningMeetingListInfo(JsonObject jsonObject, String apiUrlBase) {
        MorningMeetingListInfo info = new MorningMeetingListInfo();
        try {
            // The time and counter fields below are copied as given. createTime is kept as a
            // string with no formatting step here, unlike updateTime in the authorization parse.
            if (jsonObject.has("id") && !jsonObject.get("id").isJsonNull()) {
                info.setId(jsonObject.get("id").getAsLong());
            }
            if (jsonObject.has("authorName") && !jsonObject.get("authorName").isJsonNull()) {
                info.setAuthorName(jsonObject.get("authorName").getAsString());
            }
            if (jsonObject.has("authorCode") && !jsonObject.get("authorCode").isJsonNull()) {
                info.setAuthorCode(jsonObject.get("authorCode").getAsLong());
            }
            if (jsonObject.has("authorHeadImgUrl") && !jsonObject.get("authorHeadImgUrl").isJsonNull()) {
                info.setAuthorHeadImgUrl(jsonObject.get("authorHeadImgUrl").getAsString());
            }
            if (jsonObject.has("orgCode") && !jsonObject.get("orgCode").isJsonNull()) {
                info.setOrgCode(jsonObject.get("orgCode").getAsLong());
            }
            if (jsonObject.has("orgName") && !jsonObject.get("orgName").isJsonNull()) {
                info.setOrgName(jsonObject.get("orgName").getAsString());
            }
            if (jsonObject.has("title") && !jsonObject.get("title").isJsonNull()) {
                info.setTitle(jsonObject.get("title").getAsString());
            }
            if (jsonObject.has("content") && !jsonObject.get("content").isJsonNull()) {
                info.setContent(jsonObject.get("content").getAsString());
            }
            if (jsonObject.has("shareFlag") && !jsonObject.get("shareFlag").isJsonNull()) {
                info.setShareFlag(jsonObject.get("shareFlag").getAsInt());
            }
            if (jsonObject.has("payFlag") && !jsonObject.get("payFlag").isJsonNull()) {
                info.setPayFlag(jsonObject.get("payFlag").getAsInt());
            }
            if (jsonObject.has("audioUrl") && !jsonObject.get("audioUrl").isJsonNull()) {
                info.setAudioUrl(jsonObject.get("audioUrl").getAsString());
            }
            if (jsonObject.has("logo") && !jsonObject.get("logo").isJsonNull()) {
                info.setLogo(jsonObject.get("logo").getAsString());
            }
            if (jsonObject.has("createTime") && !jsonObject.get("createTime").isJsonNull()) {
                info.setCreateTime(jsonObject.get("createTime").getAsString());
            }
            if (jsonObject.has("mt") && !jsonObject.get("mt").isJsonNull()) {
                info.setMt(jsonObject.get("mt").getAsInt());
            }
            if (jsonObject.has("readNum") && !jsonObject.get("readNum").isJsonNull()) {
                info.setReadNum(jsonObject.get("readNum").getAsInt());
            }
            if (jsonObject.has("commentNum") && !jsonObject.get("commentNum").isJsonNull()) {
                info.setCommentNum(jsonObject.get("commentNum").getAsInt());
            }
            if (jsonObject.has("readFlag") && !jsonObject.get("readFlag").isJsonNull()) {
                info.setReadFlag(jsonObject.get("readFlag").getAsInt());
            }
            if (jsonObject.has("duration") && !jsonObject.get("duration").isJsonNull()) {
                info.setDuration(jsonObject.get("duration").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取晨会数据数据失败！\n接口:" + apiUrlBase, e, true);
        }
        return info;
    }
    /**
     * There is no try block, so an element that is an array or object makes getAsString throw to
     * the caller. An empty array gives an empty list.
     */
    public  ArrayList<String> parseStringList(JsonArray jsonArray, String string) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < jsonArray.size(); i++) {
            String stringValue = jsonArray.get(i).getAsString();
            list.add(stringValue);
        }
        return list;
    }

    /**
     *
     * <b>获取用户个人信息</b>
     *
     * @param jsonObject  服务器返回的数据
     * @param apiUrlBase 接口地址
     */
    public  AuthorEntity parseAuthorEntity(JsonObject jsonObject, String apiUrlBase) {
        AuthorEntity entity = new AuthorEntity();
        try {
            if (jsonObject.has("authorName") && !jsonObject.get("authorName").isJsonNull()) {
                entity.setAuthorName(jsonObject.get("authorName").getAsString());
            }
            if (jsonObject.has("authorCode") && !jsonObject.get("authorCode").isJsonNull()) {
                entity.setAuthorCode(jsonObject.get("authorCode").getAsLong());
            }
            if (jsonObject.has("authorHeadImgUrl") && !jsonObject.get("authorHeadImgUrl").isJsonNull()) {
                entity.setAuthorHeadImgUrl(jsonObject.get("authorHeadImgUrl").getAsString());
            }
            if (jsonObject.has("orgCode") && !jsonObject.get("orgCode").isJsonNull()) {
                entity.setOrgCode(jsonObject.get("orgCode").getAsLong());
            }
            if (jsonObject.has("orgName") && !jsonObject.get("orgName").isJsonNull()) {
                entity.setOrgName(jsonObject.get("orgName").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取用户信息失败！\n接口:" + apiUrlBase, e, true);
        }
        return entity;
    }
    public final void fillActivityInfo(JsonObject jsonObject, MessageDetailInfo messageDetailInfo) {
        // This method has no try block, so a value of the wrong type inside "activity" throws to
        // the caller. An "activity" key that is absent or JSON null leaves the header untouched.
        if (!jsonObject.has("activity")||jsonObject.get("activity").isJsonNull()) {
            return ;
        }
        // The header is used without a null check, so the caller must pass a message whose header
        // is already set.
        TopicMessageHeader header = messageDetailInfo.getHeader();
        JsonObject activityObject = jsonObject.get("activity").getAsJsonObject();
        // A new ActivityInfo replaces any earlier one, so fields that are missing from this
        // response are not carried over from a previous parse.
        header.activityInfo = new ActivityInfo();
        // messageType and subTitle are read from the outer object, not from the "activity" object.
        if (jsonObject.has("messageType") && !jsonObject.get("messageType").isJsonNull()) {
            header.activityInfo.mActivityType = jsonObject.get("messageType").getAsInt();
        }
        if (jsonObject.has("subTitle")) {
            JsonElement element=jsonObject.get("subTitle");
            if (!element.isJsonNull()){
                header.activityInfo.mTitle = element.getAsString();
            }
        }
        if (activityObject.has("analyst")) {
            JsonElement element=activityObject.get("analyst");
            // A value that is not an array is ignored, and mAnalysts then stays as set on the new
            // ActivityInfo.
            if (!element.isJsonNull()&&element.isJsonArray()) {
                JsonArray jsonArray = element.getAsJsonArray();
                int count = jsonArray.size();
                header.activityInfo.mAnalysts = new LinkedList<AuthorInfo>();
                for (int i = 0; i < count; i++) {
                    JsonElement analystElement = jsonArray.get(i);
                    // Null and non-object entries in the analyst array are skipped without error.
                    if (!analystElement.isJsonNull() && analystElement.isJsonObject()) {
                        JsonObject object = analystElement.getAsJsonObject();
                        if (object.has("authorName")) {
                            JsonElement authorElement = object.get("authorName");
                            if (!authorElement.isJsonNull()) {
                                // Each name goes into both mAnalystList and mAnalysts. Code that
                                // reads either one expects them to hold the same names in the same
                                // order.
                                header.activityInfo.mAnalystList.add(authorElement.getAsString());
                                AuthorInfo authorInfo = new AuthorInfo();
                                authorInfo.setAuthorName(authorElement.getAsString());
                                header.activityInfo.mAnalysts.add(authorInfo);
                            }
                        }
                        // only the first analyst with a company fills the organisation name
                        if (object.has("companyAbbr")) {
                            if (header.activityInfo.mOrgName.trim().length() == 0) {
                                JsonElement orgElement = object.get("companyAbbr");
                                if (!orgElement.isJsonNull()) {
                                    header.activityInfo.mOrgName = orgElement.getAsString();
                                }
                            }
                        }
                    }
                }
            }
        }
        if (activityObject.has("city")) {
            JsonElement element=activityObject.get("city");
            if (!element.isJsonNull()) {
                header.activityInfo.mCity = element.getAsString();
            }
        }
        if (activityObject.has("startTime")) {
            JsonElement element=activityObject.get("startTime");
            // startTime and endTime are stored as raw strings with no parsing, so their format is
            // whatever the server sends.
            if (!element.isJsonNull()) {
                header.activityInfo.mStartTime = element.getAsString();
            }
        }
        if (activityObject.has("isEnd")) {
            JsonElement element=activityObject.get("isEnd");
            // isEnd is read as an int, so a boolean true or false here throws to the caller.
            if (!element.isJsonNull()) {
                header.activityInfo.mIsEnd = element.getAsInt();
            }
        }
        if (activityObject.has("endTime")) {
            JsonElement element=activityObject.get("endTime");
            if (!element.isJsonNull()) {
                header.activityInfo.mEndTime = element.getAsString();
            }
        }
        if (activityObject.has("form")) {
            JsonElement element=activityObject.get("form");
            if (!element.isJsonNull()) {
                header.activityInfo.mForm = element.getAsString();
            }
        }
    }
    /**
     * The two objects are independent sources. A failure in the first one skips the stock-picking
     * rate as well, because both share one try block.
     */
    public StyleLabelTwoLineData parseStyleLabelTwoLineData(JsonObject simuSummaryObject,JsonObject stockPickingObject, String apiUrl) {
        StyleLabelTwoLineData lineData = new StyleLabelTwoLineData();
        try {
            // marketDate is stored only in the form returned by formatMarketDate, not as the raw
            // string.
            if (simuSummaryObject.has("marketDate") && !simuSummaryObject.get("marketDate").isJsonNull()) {
                lineData.mSGMarketDate = DateUtils.formatMarketDate(simuSummaryObject.get("marketDate").getAsString());
            }
            if (simuSummaryObject.has("yieldRate") && !simuSummaryObject.get("yieldRate").isJsonNull()) {
                // The rate is scaled by 10000 and cast to int, which truncates toward zero rather
                // than rounding. For example, 0.123456 becomes 1234.56 and is stored as 1234, and
                // -0.00005 becomes 0.
                lineData.mExessYieldRate = (int) (simuSummaryObject.get("yieldRate").getAsDouble() * 10000.0);
            }

            if (stockPickingObject.has("yieldRate") && !stockPickingObject.get("yieldRate").isJsonNull()) {
                // This uses float arithmetic, unlike the double used for the summary rate above,
                // and truncates the same way. For example, 0.5 becomes 5000.
                lineData.mStockPickingYield = (int) (stockPickingObject.get("yieldRate").getAsFloat() * 10000f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("组合收益率信息JSON数据解析失败！\n接口:"
                    + apiUrl, e, true);
        }
        return lineData;
    }

    /**
     * There is no try block here, so a value of the wrong type propagates to the caller instead of
     * being logged.
     */
    public final BannerEntity parseBannerEntity(JsonObject jsonObject,String apiUrl){
        BannerEntity bannerEntity=new BannerEntity();
        if(jsonObject.has("functionUrl")&&!jsonObject.get("functionUrl").isJsonNull()){
            bannerEntity.setFunctionUrl(jsonObject.get("functionUrl").getAsString());
        }

        if(jsonObject.has("resourceName")&&!jsonObject.get("resourceName").isJsonNull()){
            bannerEntity.setResourceName(jsonObject.get("resourceName").getAsString());
        }

        if(jsonObject.has("resourceUrl")&&!jsonObject.get("resourceUrl").isJsonNull()){
            bannerEntity.setResourceUrl(jsonObject.get("resourceUrl").getAsString());
        }

        if(jsonObject.has("sortNo")&&!jsonObject.get("sortNo").isJsonNull()){
            bannerEntity.setSortNo(jsonObject.get("sortNo").getAsInt());
        }
        if(jsonObject.has("resourceId")&&!jsonObject.get("resourceId").isJsonNull()){
            bannerEntity.setResourceId(jsonObject.get("resourceId").getAsString());
        }
        return bannerEntity;
    }


    public final void fillSimulationCombDetail(JsonObject jsonObject, MessageDetailInfo messageDetailInfo) {
        // As with the activity header, there is no try block, and errors in "comb" reach the
        // caller. An absent or null "comb" returns before the header is touched.
        if (!jsonObject.has("comb")) {
            return ;
        }
        JsonElement combElement = jsonObject.get("comb");
        if (combElement.isJsonNull()){
            return;
        }

        TopicMessageHeader header = messageDetailInfo.getHeader();

        // getAsJsonObject throws if "comb" is not an object. This happens before
        // simulationDetailInfo is replaced, so the old value survives that case.
        JsonObject object = combElement.getAsJsonObject();

        // A new SimulationCombDetailInfo replaces any previous one, so no stale fields remain.
        header.simulationDetailInfo=new SimulationCombDetailInfo();
        if(object.has("combName")){
            JsonElement element = object.get("combName");
            if (!element.isJsonNull()){
                header.simulationDetailInfo.setZhmc(element.getAsString());
            }
        }
        if(object.has("combId")){
            JsonElement element=object.get("combId");
            if(!element.isJsonNull()){
                header.simulationDetailInfo.setId(element.getAsLong());
            }
        }
        if(object.has("combIndustry")){
            JsonElement element= object.get("combIndustry");
            if(!element.isJsonNull()){
                header.simulationDetailInfo.setHyms(element.getAsString());
            }
        }
        if(object.has("industryRank")){
            JsonElement element=object.get("industryRank");
            if(!element.isJsonNull()){
                header.simulationDetailInfo.industryRanking=element.getAsString();
            }
        }
        if(object.has("marketRank")){
            JsonElement element=object.get("marketRank");
            if(!element.isJsonNull()){
                header.simulationDetailInfo.marketRanking=element.getAsString();
            }
        }

        if(object.has("createTime")){
            JsonElement element=object.get("createTime");
            if(!element.isJsonNull()){
                header.simulationDetailInfo.setCjsj(element.getAsString());
            }
        }

        if (object.has("accumulatedYieldRate")) {
            JsonElement element = object.get("accumulatedYieldRate");
            if (!element.isJsonNull()) {
                float value = element.getAsFloat();
                // The fraction is shown as a percentage with two decimals. For example, 0.1234
                // gives "12.34%". String.format uses the default locale here, so the decimal
                // separator can differ between devices. The raw fraction is kept separately in
                // setLjsyValue.
                header.simulationDetailInfo.setLjsy(String.format("%.2f%s", element.getAsFloat() * 100, "%"));
                header.simulationDetailInfo.setLjsyValue(value);
            }
        }
        if(object.has("authorName")){
            JsonElement element=object.get("authorName");
            if(!element.isJsonNull()){
                header.simulationDetailInfo.setZzmc(element.getAsString());
            }
        }
        if(object.has("companyAbbr")){
            JsonElement element=object.get("companyAbbr");
            if(!element.isJsonNull()){
                header.simulationDetailInfo.setJgmc(element.getAsString());
            }
        }
        if(object.has("yieldDesc")){
            JsonElement element=object.get("yieldDesc");
            if(!element.isJsonNull()){
                header.simulationDetailInfo.mYieldDesc=element.getAsString();
            }
        }

    }

    public SuperFirstThreeInfo parseSuperFirstThreeInfo(JsonObject jsonObject,String apiUrlBase){
        SuperFirstThreeInfo superFirstThreeInfo = new SuperFirstThreeInfo();
        try {

            if(jsonObject.has("industryName")&&!jsonObject.get("industryName").isJsonNull()){
                superFirstThreeInfo.industryName=jsonObject.get("industryName").getAsString();
            }
            if (jsonObject.has("startPosition")&&!jsonObject.get("startPosition").isJsonNull()){
                superFirstThreeInfo.startPosition = jsonObject.get("startPosition").getAsDouble();
            }
            if (jsonObject.has("endPosition")&&!jsonObject.get("endPosition").isJsonNull()) {
                superFirstThreeInfo.endPosition = jsonObject.get("endPosition").getAsDouble();
            }
            // The block only runs when "data" is present and not JSON null.
            if(jsonObject.has("data")&&!jsonObject.get("data").isJsonNull()){
                JsonArray dataArray = jsonObject.get(JsonKeys.ITEMS_KEY).getAsJsonArray();
                // The list is cleared before filling, so parsing into this entity yields only the
                // entries from this response and never accumulates.
                superFirstThreeInfo.firstThreeInfoList.clear();
                for (int i = 0; i < dataArray.size(); i++){
                    // The cast throws if an element is not an object. That is caught below, so the
                    // list keeps the entries parsed before it.
                    JsonObject obj2 = (JsonObject) dataArray.get(i);
                    if (null != obj2){
                        FirstThreeInfo firstThreeInfo = parseFirstThreeInfo(obj2,apiUrlBase);
                        superFirstThreeInfo.firstThreeInfoList.add(firstThreeInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取今年超额前三失败！\n接口:" + apiUrlBase, e, true);
        }
        return superFirstThreeInfo;
    }
    /**
     *
     * @param jsonObject  服务器返回的数据
     * @param apiUrlBase 接口地址
     */
    public  BaseEntity parseBaseEntity(JsonObject jsonObject, String apiUrlBase) {
        // The "value" key is read into the number field as an int, so a fractional value such as
        // 2.7 is truncated to 2.
        BaseEntity entity = new BaseEntity();
        try {
            if (jsonObject.has("code") && !jsonObject.get("code").isJsonNull()) {
                entity.setCode(jsonObject.get("code").getAsLong());
            }
            if (jsonObject.has("name") && !jsonObject.get("name").isJsonNull()) {
                entity.setName(jsonObject.get("name").getAsString());
            }
            // getAsInt on a value outside the int range does not throw. The narrowed result is
            // stored instead.
            if (jsonObject.has("value") && !jsonObject.get("value").isJsonNull()) {
                entity.setNumber(jsonObject.get("value").getAsInt());
            }
            if (jsonObject.has("secuAbbr") && !jsonObject.get("secuAbbr").isJsonNull()) {
                entity.setSecuAbbr(jsonObject.get("secuAbbr").getAsString());
            }
            if (jsonObject.has("positionRate") && !jsonObject.get("positionRate").isJsonNull()) {
                entity.setPositionRate(jsonObject.get("positionRate").getAsFloat());
            }
            if (jsonObject.has("conditon") && !jsonObject.get("conditon").isJsonNull()) {
                entity.setConditon(jsonObject.get("conditon").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取数据失败！\n接口:" + apiUrlBase, e, true);
        }
        return entity;
    }

}
