package app.parser;

import app.log.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.ActivityCountForDay;
import com.fenveto.common.entity.AdsInfo;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.ChatConfigInfo;
import com.fenveto.common.entity.FindMenuItem;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SharedStockDetailInfo;
import com.fenveto.common.entity.SharedStockInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.selfstock.model.SimuCombStatisticsBean;
import java.util.ArrayList;

/**
 * Maps Gson trees onto entity objects field by field. Every key is optional, and a key that is
 * absent or JSON null leaves the entity's default value. Numeric getters also accept numeric
 * strings. A value of the wrong kind, such as a non-numeric string or a nested object where a
 * number is expected, throws, and each method decides what a failure returns. parseAds,
 * parseFindMenu and parsePageActionLog are instance methods, reached through getInstance().
 */
public class JsonEntityParser
{
   public static JsonEntityParser instance = new JsonEntityParser();

   public Gson gson = new Gson();

   public static JsonEntityParser getInstance()
   {
      return instance;
   }
   
   /**
    * Maps chat-member keys onto AuthorInfo: chatId becomes the author id, chatName the name,
    * chatCompany the org name and chatImageUrl the head image url. On any failure this returns
    * null instead of a partly filled object, so callers must check for null.
    */
   public static AuthorInfo parseAuthorInfo(JsonObject jsonObject, String url)
   {
       AuthorInfo authorInfo = new AuthorInfo();
       try
       {
           if(jsonObject.has("chatId")){
               JsonElement jsonElement = jsonObject.get("chatId");
               if(!jsonElement.isJsonNull()){
                   authorInfo.setAuthorId(jsonElement.getAsInt());
               }
           }
           if(jsonObject.has("chatName")){
               JsonElement jsonElement = jsonObject.get("chatName");
               if(!jsonElement.isJsonNull()){
                   authorInfo.setAuthorName(jsonElement.getAsString());
               }
           }
           if(jsonObject.has("chatCompany")){
               JsonElement jsonElement = jsonObject.get("chatCompany");
               if(!jsonElement.isJsonNull()){
                   authorInfo.setOrgName(jsonElement.getAsString());
               }
           }
           if(jsonObject.has("chatImageUrl")){
               JsonElement jsonElement = jsonObject.get("chatImageUrl");
               if(!jsonElement.isJsonNull()){
                   authorInfo.setAuthorHeadImgUrl(jsonElement.getAsString());
               }
           }
           if(jsonObject.has("roleType")){
               JsonElement jsonElement = jsonObject.get("roleType");
               if(!jsonElement.isJsonNull()){
                   authorInfo.roleType = jsonElement.getAsInt();
               }
           }

       }
       catch(Exception e)
       {
           e.printStackTrace();
           AppLog.logError("聊天成员列表数据解析失败！\n接口:" + url, e, true);
           authorInfo = null;
       }
       return authorInfo;
   }
   
   /**
    * 解析聊天设置信息
    */
    public static ChatConfigInfo parseChatConfig(JsonObject jsonObject, String url)
    {
        // Follows the same contract as parseAuthorInfo. Absent or null keys keep defaults, and a
        // wrong-typed value makes the result null.
        ChatConfigInfo chatConfigInfo = new ChatConfigInfo();
        try
        {
            if(jsonObject.has("memberCount")){
                JsonElement jsonElement = jsonObject.get("memberCount");
                if(!jsonElement.isJsonNull()){
                    chatConfigInfo.mMemberCount = jsonElement.getAsInt();
                }
            }
            if(jsonObject.has("roleType")){
                JsonElement jsonElement = jsonObject.get("roleType");
                if(!jsonElement.isJsonNull()){
                    chatConfigInfo.mRoleType = jsonElement.getAsInt();
                }
            }
            if(jsonObject.has("isTop")){
                JsonElement jsonElement = jsonObject.get("isTop");
                if(!jsonElement.isJsonNull()){
                    chatConfigInfo.mTopFlg = jsonElement.getAsInt();
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            AppLog.logError("聊天成员列表数据解析失败！\n接口:" + url, e, true);
            chatConfigInfo = null;
        }
        return chatConfigInfo;
    }
    
    
    /**
     * Unlike the chat parsers, a failure here still returns the item. Fields read before the bad
     * value are set and later ones keep their defaults, so a partial result looks the same as a
     * complete one. orgCode and categoryId are read as long.
     */
    public static SharedStockInfo parseSharedStockInfo(JsonObject jsonObject, String url)
    {
        SharedStockInfo item = new SharedStockInfo();
        try
        {
            if (jsonObject.has("authorName") && !jsonObject.get("authorName").isJsonNull())
            {
                item.setAuthorName(jsonObject.get("authorName").getAsString());

            }
            if (jsonObject.has("authorCode") && !jsonObject.get("authorCode").isJsonNull())
            {
                item.setAuthorCode(jsonObject.get("authorCode").getAsInt());
            }
            if (jsonObject.has("authorHeadImgUrl") && !jsonObject.get("authorHeadImgUrl").isJsonNull())
            {
                item.setAuthorHeadImgUrl(jsonObject.get("authorHeadImgUrl").getAsString());
            }
            if (jsonObject.has("orgCode") && !jsonObject.get("orgCode").isJsonNull())
            {
                item.setOrgCode(jsonObject.get("orgCode").getAsLong());
            }
            if (jsonObject.has("orgName") && !jsonObject.get("orgName").isJsonNull())
            {
                item.setOrgName(jsonObject.get("orgName").getAsString());
            }
            if (jsonObject.has("categoryId") && !jsonObject.get("categoryId").isJsonNull())
            {
                item.setCategoryId(jsonObject.get("categoryId").getAsLong());
            }
            if (jsonObject.has("categoryName") && !jsonObject.get("categoryName").isJsonNull())
            {
                item.setCategoryName(jsonObject.get("categoryName").getAsString());
            }
            if (jsonObject.has("count") && !jsonObject.get("count").isJsonNull())
            {
                item.setCount(jsonObject.get("count").getAsInt());
            }
            if (jsonObject.has("messageState") && !jsonObject.get("messageState").isJsonNull())
            {
                item.setMessageState(jsonObject.get("messageState").getAsInt());
            }
            if (jsonObject.has("companySize") && !jsonObject.get("companySize").isJsonNull())
            {
                item.setCompanySize(jsonObject.get("companySize").getAsString());
            }

            if (jsonObject.has("voteRight") && !jsonObject.get("voteRight").isJsonNull())
            {
                item.setVoteRight(jsonObject.get("voteRight").getAsInt());
            }

            if (jsonObject.has("position") && !jsonObject.get("position").isJsonNull())
            {
                item.setPosition(jsonObject.get("position").getAsString());
            }



        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLog.logError("解析分享的股票池失败！\n接口:" + url, e, true);
        }
        return item;
    }
    
    
    /**
     * Follows the same partial-result behaviour as parseSharedStockInfo. A failure is logged and
     * the item is still returned.
     */
    public static SharedStockDetailInfo parseSharedStockDetail(JsonObject jsonObject, String url)
    {
        SharedStockDetailInfo item = new SharedStockDetailInfo();
        try
        {
            if (jsonObject.has("secuCode") && !jsonObject.get("secuCode").isJsonNull())
            {
                item.setSecuCode(jsonObject.get("secuCode").getAsString());
            }
            if (jsonObject.has("secuAbbr") && !jsonObject.get("secuAbbr").isJsonNull())
            {
                item.setSecuAbbr(jsonObject.get("secuAbbr").getAsString());
            }
            if (jsonObject.has("innerCode") && !jsonObject.get("innerCode").isJsonNull())
            {
                item.setInnerCode(jsonObject.get("innerCode").getAsInt());
            }
            if (jsonObject.has("operateTime") && !jsonObject.get("operateTime").isJsonNull())
            {
                item.setOperateTime(jsonObject.get("operateTime").getAsString());
            }

            if (jsonObject.has("flag") && !jsonObject.get("flag").isJsonNull())
            {
                item.setFlag(jsonObject.get("flag").getAsInt());
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLog.logError("解析分享的股票池中的股票失败！\n接口:" + url, e, true);
        }
        return item;
    }


    /**
     * 解析行业属性
     */
    public static SystemLableInfo parseIndustryLabel(JsonObject jsonObject, String url)
    {
        // Industry entries reuse SystemLableInfo. industryCode becomes the label id and
        // industryName the label name, and the other label fields keep their defaults.
        SystemLableInfo lb =  new SystemLableInfo();
        try
        {
            if (jsonObject.has("industryCode") && !jsonObject.get("industryCode").isJsonNull())
            {
                lb.setLabelId(jsonObject.get("industryCode").getAsInt());
            }
            if (jsonObject.has("industryName") && !jsonObject.get("industryName").isJsonNull())
            {
                lb.setLabelName(jsonObject.get("industryName").getAsString());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLog.logError("解析行业失败！\n接口:" + url, e, true);
        }
        return lb;
    }

    /**
     * 解析总体统计的信息
     */
    public static SimuCombStatisticsBean parseSimuCombStatistics(JsonObject jsonObject)
    {
        // This method has no try block, so a wrong-typed value throws to the caller instead of
        // being logged.
        SimuCombStatisticsBean bean = new SimuCombStatisticsBean();
        if (jsonObject.has("currentSimubCount") && !jsonObject.get("currentSimubCount").isJsonNull())
        {
            bean.setCurrentSimubCount(jsonObject.get("currentSimubCount").getAsInt());
        }
        if (jsonObject.has("privateRatio") && !jsonObject.get("privateRatio").isJsonNull())
        {
            bean.setPrivateRatio(jsonObject.get("privateRatio").getAsFloat());
        }
        if (jsonObject.has("publicRatio") && !jsonObject.get("publicRatio").isJsonNull())
        {
            bean.setPublicRatio(jsonObject.get("publicRatio").getAsFloat());
        }
        if (jsonObject.has("instituteRatio") && !jsonObject.get("instituteRatio").isJsonNull())
        {
            bean.setInstituteRatio(jsonObject.get("instituteRatio").getAsFloat());
        }
        if (jsonObject.has("otherRatio") && !jsonObject.get("otherRatio").isJsonNull())
        {
            bean.setOtherRatio(jsonObject.get("otherRatio").getAsFloat());
        }
        if (jsonObject.has("limitSimubcount") && !jsonObject.get("limitSimubcount").isJsonNull())
        {
            bean.setLimitSimubcount(jsonObject.get("limitSimubcount").getAsInt());
        }
        return bean;
    }

    /**
     * 解析投研日历气泡数据，解析失败时返回 null
     */
    public static ActivityCountForDay parseActivityCountForDay(JsonObject jsonObject, String url)
    {
        try
        {
            // The object is created inside the try so that any failure returns null, never a
            // half-filled entry.
            ActivityCountForDay config = new ActivityCountForDay();
            if (jsonObject.has("date")){
                JsonElement jsonElement = jsonObject.get("date");
                if(!jsonElement.isJsonNull()){
                    config.mDate = jsonElement.getAsString();
                }
            }
            if (jsonObject.has("count")){
                JsonElement jsonElement = jsonObject.get("count");
                if(!jsonElement.isJsonNull()){
                    config.mCount = jsonElement.getAsInt();
                }
            }
            return config;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLog.logError("解析投研日历气泡数据错误！\n接口:" + url, e, true);
            return null;
        }
    }
   

    
    /**
     * 解析行业系统标签
     */
    public static SystemLableInfo parseSystemLabel(JsonObject jsonObject, String url)
    {
        SystemLableInfo item = new SystemLableInfo();
        try
        {
            if (jsonObject.has("labelId") && !jsonObject.get("labelId").isJsonNull())
            {
                item.setLabelId(jsonObject.get("labelId").getAsInt());
            }
            if (jsonObject.has("labelName") && !jsonObject.get("labelName").isJsonNull())
            {
                item.setLabelName(jsonObject.get("labelName").getAsString());
            }
            if (jsonObject.has("DM") && !jsonObject.get("DM").isJsonNull())
            {
                item.setDM(jsonObject.get("DM").getAsInt());
            }
            if (jsonObject.has("selected") && !jsonObject.get("selected").isJsonNull())
            {
                int isSelect = jsonObject.get("selected").getAsInt();
                // Only 0 and 1 are mapped. Any other number leaves selected at the entity's
                // default.
                if (isSelect == 0)
                {
                    item.setSelected(false);
                }
                else if (isSelect == 1)
                {
                    item.setSelected(true);
                }
            }
            if (jsonObject.has("type") && !jsonObject.get("type").isJsonNull())
            {
                item.setType(jsonObject.get("type").getAsInt());
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLog.logError("获取行业系统标签失败！\n接口:" + url, e, true);
        }
        return item;
    }
    
    /**
     * 解析广告列表，按位置 wz (1/2/3) 分别放入对应列表
     */
    public final void parseAds(JsonObject jsonObject)
    {
        try
        {
            // An absent or JSON-null "ads" returns before any list is touched, so ads from an
            // earlier call stay in place.
            if(!jsonObject.has("ads"))
                return ;
            JsonElement je = jsonObject.get("ads");
            if(je.isJsonNull())
                return;
            JsonArray array = je.getAsJsonArray();
            int len = array.size();
            // These lists are cleared rather than replaced, so other code holding a reference to
            // the same list object sees the new contents. A failure part way through the loop
            // leaves them holding only the ads read before it.
            if(AppConfig.adsListPos1 == null)
                AppConfig.adsListPos1 = new ArrayList<AdsInfo>();
            else
            	AppConfig.adsListPos1.clear();
            if(AppConfig.adsListPos3 == null)
                AppConfig.adsListPos3 = new ArrayList<AdsInfo>();
            else
            	AppConfig.adsListPos3.clear();
            for(int i=0; i<len; i++)
            {
                AdsInfo ads = new AdsInfo();
                // Each array element must be a JSON object. Any other element throws, which stops
                // parsing the remaining ads.
                JsonObject jo = array.get(i).getAsJsonObject();
                if(jo.has("tp") && !jo.get("tp").isJsonNull())
                    ads.adImgUrl = jo.get("tp").getAsString();
                if(jo.has("lj") && !jo.get("lj").isJsonNull())
                {
                    ads.adUrl = jo.get("lj").getAsString();
                    if(ads.adUrl.startsWith("app"))
                    {
                        // app://moduleId_param1_param2...
                        String[] adUrlInfo = ads.adUrl.replace("app://", "").split("_");
                        if(adUrlInfo.length > 0)
                        {
                            ads.moduleid = Integer.parseInt(adUrlInfo[0]);
                            if(adUrlInfo.length > 1)
                            {
                                ads.params = new String[adUrlInfo.length - 1];
                                for(int x=1; x<adUrlInfo.length; x++)
                                    ads.params[x-1] = adUrlInfo[x];
                            }
                        }
                    }
                }
                if(jo.has("wz") && !jo.get("wz").isJsonNull())
                {
                    ads.adWz = jo.get("wz").getAsInt();
                    // Only positions 1 to 3 are collected. Ads with any other wz value, or with no
                    // wz, are built and then dropped.
                    switch(ads.adWz)
                    {
                        case 1:
                            AppConfig.adsListPos1.add(ads);
                            break;
                        case 2:
                            AppConfig.adsListPos2.add(ads);
                            break;
                        case 3:
                            AppConfig.adsListPos3.add(ads);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLog.logError("登录发现菜单广告信息JSON数据解析失败！", e, true);
        }
    }

    /**
     * Log fields keep the partial-result behaviour: fields parsed before a failure stay set. The
     * two display times and the timestamp are read as long, and the page numbers and resource id
     * as strings.
     */
    public PageActionLogInfo parsePageActionLog(JsonObject jsonObject, String url)
    {
        PageActionLogInfo pageLog = new PageActionLogInfo();
        try{
            if(jsonObject.has("prevPageNo") && !jsonObject.get("prevPageNo").isJsonNull()){
                pageLog.prevPageNo = jsonObject.get("prevPageNo").getAsString();
            }

            if(jsonObject.has("curPageNo") && !jsonObject.get("curPageNo").isJsonNull()){
                pageLog.curPageNo = jsonObject.get("curPageNo").getAsString();
            }

            if(jsonObject.has("resourceId") && !jsonObject.get("resourceId").isJsonNull()){
                pageLog.resourceId = jsonObject.get("resourceId").getAsString();
            }
            if(jsonObject.has("cellType") && !jsonObject.get("cellType").isJsonNull()){
                pageLog.cellType = jsonObject.get("cellType").getAsInt();
            }
            if(jsonObject.has("actionCode") && !jsonObject.get("actionCode").isJsonNull()){
                pageLog.actionCode = jsonObject.get("actionCode").getAsInt();
            }
            if(jsonObject.has("screenDisplaysNo") && !jsonObject.get("screenDisplaysNo").isJsonNull()){
                pageLog.screenDisplaysNo = jsonObject.get("screenDisplaysNo").getAsInt();
            }
            if(jsonObject.has("clickElement") && !jsonObject.get("clickElement").isJsonNull()){
                pageLog.clickElement = jsonObject.get("clickElement").getAsInt();
            }
            if(jsonObject.has("cellDisplayStartFm") && !jsonObject.get("cellDisplayStartFm").isJsonNull()){
                pageLog.cellDisplayStartFm = jsonObject.get("cellDisplayStartFm").getAsLong();
            }
            if(jsonObject.has("cellDisplayEndFm") && !jsonObject.get("cellDisplayEndFm").isJsonNull()){
                pageLog.cellDisplayEndFm = jsonObject.get("cellDisplayEndFm").getAsLong();
            }
            if(jsonObject.has("timestamp") && !jsonObject.get("timestamp").isJsonNull()){
                pageLog.timestamp = jsonObject.get("timestamp").getAsLong();
            }

        }catch (Exception e){
            e.printStackTrace();
            AppLog.logError("获取日志信息失败！\n接口:" + url, e, true);
        }
        return pageLog;
    }
    
    /**
     * 解析发现菜单：外层数组为分组，内层数组为各分组的菜单项
     */
    public final void parseFindMenu(JsonObject jsonObject)
    {
        try
        {
            // An absent or JSON-null "dc" returns early and keeps the list from an earlier call.
            if(!jsonObject.has("dc"))
                return ;
            JsonElement je = jsonObject.get("dc");
            if(je.isJsonNull())
                return;
            JsonArray parentArray = je.getAsJsonArray();
            int parentSize = parentArray.size();
            // The list is replaced before the loop, and each group is added only after all of its
            // items are read. If the third group fails part way, the list holds just the first two
            // groups.
            AppConfig.UserConfig.mFindItemList = new ArrayList<>(parentSize);
            for(int i=0; i<parentSize; i++)
            {
                // Each outer element must itself be an array, and each inner element an object.
                // Anything else throws and ends parsing at that group.
                JsonArray array = parentArray.get(i).getAsJsonArray();
                int len = array.size();
                ArrayList<FindMenuItem> subLayout = new ArrayList<FindMenuItem>(len);
                for(int k=0; k<len; k++)
                {
                    JsonObject jo = array.get(k).getAsJsonObject();
                    FindMenuItem findItem = new FindMenuItem();
                    if(jo.has("qy"))
                    {
                        je = jo.get("qy");
                        if(!je.isJsonNull())
                            findItem.mStatus = je.getAsInt();
                    }
                    if(jo.has("mz"))
                    {
                        je = jo.get("mz");
                        if(!je.isJsonNull())
                            findItem.mName = je.getAsString();
                    }
                    if(jo.has("ms"))
                    {
                        je = jo.get("ms");
                        if(!je.isJsonNull())
                            findItem.mMs = je.getAsString();
                    }

                    if(jo.has("lj"))
                    {
                        je = jo.get("lj");
                        if(!je.isJsonNull())
                            findItem.mLink = je.getAsString();
                    }
                    subLayout.add(findItem);
                }
                AppConfig.UserConfig.mFindItemList.add(subLayout);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLog.logError("登录发现菜单列表信息JSON数据解析失败！", e, true);
        }
    }

    /**
     * Maps position-change keys onto GroupPositionDetailData. orderTime goes to the time field and
     * hydm to the industry code. positionRate is read as float and the other amounts as double. A
     * failure is logged and the partly filled item is returned.
     */
    public static GroupPositionDetailData parseGroupPositionDetail2(JsonObject jsonObject, String url)
    {
        GroupPositionDetailData item = new GroupPositionDetailData();
        try
        {

            if (jsonObject.has("orderValue") && !jsonObject.get("orderValue").isJsonNull())
            {
                item.setOrderValue(jsonObject.get("orderValue").getAsDouble());
            }
            if (jsonObject.has("orderDesc") && !jsonObject.get("orderDesc").isJsonNull())
            {
                item.setOrderDesc(jsonObject.get("orderDesc").getAsString());
            }

            if (jsonObject.has("settleFlag") && !jsonObject.get("settleFlag").isJsonNull())
            {
                item.setSettleFlag(jsonObject.get("settleFlag").getAsInt());
            }
            if (jsonObject.has("orderFlag") && !jsonObject.get("orderFlag").isJsonNull())
            {
                item.setOrderFlag(jsonObject.get("orderFlag").getAsInt());
            }

            if (jsonObject.has("orderTime") && !jsonObject.get("orderTime").isJsonNull())
            {
                item.setTime(jsonObject.get("orderTime").getAsString());
            }
            if (jsonObject.has("suffix") && !jsonObject.get("suffix").isJsonNull())
            {
                item.setSuffix(jsonObject.get("suffix").getAsString());
            }
            if(jsonObject.has("positionRate") && !jsonObject.get("positionRate").isJsonNull())
                item.setPositionRate(jsonObject.get("positionRate").getAsFloat());

            if (jsonObject.has("secuCode") && !jsonObject.get("secuCode").isJsonNull())
            {
                item.setSecuCode(jsonObject.get("secuCode").getAsString());
            }
            if (jsonObject.has("secuAbbr") && !jsonObject.get("secuAbbr").isJsonNull())
            {
                item.setSecuAbbr(jsonObject.get("secuAbbr").getAsString());
            }
            if (jsonObject.has("innerCode") && !jsonObject.get("innerCode").isJsonNull())
            {
                item.setInnerCode(jsonObject.get("innerCode").getAsInt());
            }
            if (jsonObject.has("startPosition") && !jsonObject.get("startPosition").isJsonNull())
            {
                item.setStartPosition(jsonObject.get("startPosition").getAsDouble());
            }
            if (jsonObject.has("endPosition") && !jsonObject.get("endPosition").isJsonNull())
            {
                item.setEndPosition(jsonObject.get("endPosition").getAsDouble());
            }
            if (jsonObject.has("settleStartPosition") && !jsonObject.get("settleStartPosition").isJsonNull())
            {
                item.setSettleStartPosition(jsonObject.get("settleStartPosition").getAsDouble());
            }
            if (jsonObject.has("settleEndPosition") && !jsonObject.get("settleEndPosition").isJsonNull())
            {
                item.setSettleEndPosition(jsonObject.get("settleEndPosition").getAsDouble());
            }
            if (jsonObject.has("totalMarketValue") && !jsonObject.get("totalMarketValue").isJsonNull())
            {
                item.setTotalMarketValue(jsonObject.get("totalMarketValue").getAsDouble());
            }

            if (jsonObject.has("combPositionRate") && !jsonObject.get("combPositionRate").isJsonNull())
            {
                item.setCombPositionRate(jsonObject.get("combPositionRate").getAsDouble());
            }


            if (jsonObject.has("marketValue") && !jsonObject.get("marketValue").isJsonNull())
            {
                item.setMarketValue(jsonObject.get("marketValue").getAsDouble());
            }
            if (jsonObject.has("sellValue") && !jsonObject.get("sellValue").isJsonNull())
            {
                item.setSellValue(jsonObject.get("sellValue").getAsDouble());
            }
            if (jsonObject.has("buyValue") && !jsonObject.get("buyValue").isJsonNull())
            {
                item.setBuyValue(jsonObject.get("buyValue").getAsDouble());
            }
            if (jsonObject.has("hydm") && !jsonObject.get("hydm").isJsonNull())
            {
                item.setIndustryCode(jsonObject.get("hydm").getAsInt());
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppLog.logError("解析调仓记录详情失败！\n接口:" + url, e, true);
        }
        return item;
    }
}
