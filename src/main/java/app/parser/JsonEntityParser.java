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
import android.util.SparseArray;
import app.parser.DateUtils;
import app.util.FileUtils;
import com.fenveto.MeixApplication;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.AssetAllocationDetailInfo;
import com.fenveto.common.entity.AssetAllocationInfo;
import com.fenveto.common.entity.AuthorEntity;
import com.fenveto.common.entity.AuthorInfo2;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.common.entity.AuthorizeRequestInfo;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.common.entity.BaseEntity;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.CGoodsDay;
import com.fenveto.common.entity.ChatMsgShareInfo;
import com.fenveto.common.entity.ChatMsgShareRecord;
import com.fenveto.common.entity.CheckInfo;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.CheckableCompanyInfo;
import com.fenveto.common.entity.CheckableCompanyTypeInfo;
import com.fenveto.common.entity.CheckableLabelInfo;
import com.fenveto.common.entity.CommunityDynamicInfo;
import com.fenveto.common.entity.CompanyTypeInfo;
import com.fenveto.common.entity.ContactInfo;
import com.fenveto.common.entity.ExcessOrderInfo;
import com.fenveto.common.entity.ExpertCommentInfo;
import com.fenveto.common.entity.ExpertInfo;
import com.fenveto.common.entity.FirstThreeInfo;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.GroupChoiceInfo;
import com.fenveto.common.entity.GroupContriThreeInfo;
import com.fenveto.common.entity.GroupIndustryInfo;
import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.GroupOrStockEmpowerItemData.GroupOrStockEmpowerItemsValue;
import com.fenveto.common.entity.GroupOrStockEmpowerItemData;
import com.fenveto.common.entity.GroupPositionData;
import com.fenveto.common.entity.GroupReadedOrCaredDetailInfo;
import com.fenveto.common.entity.GroupReadedOrCaredInfo;
import com.fenveto.common.entity.GroupStockModel;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.H175PageData;
import com.fenveto.common.entity.H8PageData;
import com.fenveto.common.entity.HeadObj;
import com.fenveto.common.entity.HomePageInfo;
import com.fenveto.common.entity.HonorInfo;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.common.entity.ImportantStockInfo;
import com.fenveto.common.entity.InviteInfo;
import com.fenveto.common.entity.ItemObjInfo;
import com.fenveto.common.entity.LableInfo;
import com.fenveto.common.entity.LocationInfo;
import com.fenveto.common.entity.LoginAuditResultInfo;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.MessageDetailInfo;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.entity.MineRewardListInfo;
import com.fenveto.common.entity.MoreObjInfo;
import com.fenveto.common.entity.MorningMeetingListInfo;
import com.fenveto.common.entity.NotInterest;
import com.fenveto.common.entity.OngoingTeleInfo;
import com.fenveto.common.entity.PageConfigCells;
import com.fenveto.common.entity.PageConfigFixedCells;
import com.fenveto.common.entity.PageConfigInfo;
import com.fenveto.common.entity.ProfitAnalysisInfo;
import com.fenveto.common.entity.RankTrendInfo;
import com.fenveto.common.entity.RecentVisitorInfo;
import com.fenveto.common.entity.RecommendInfo;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.common.entity.ReportOrgInfo;
import com.fenveto.common.entity.RewardInfo;
import com.fenveto.common.entity.RootTabInfo;
import com.fenveto.common.entity.RuiHangYanEvaluateInfo;
import com.fenveto.common.entity.RuiHangYanServiceInfo;
import com.fenveto.common.entity.SimuCombRankingInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.common.entity.SimulationCombIndex;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.SlideConfFileInfo;
import com.fenveto.common.entity.SlideConfItem;
import com.fenveto.common.entity.SlideConfValueInfo;
import com.fenveto.common.entity.StockCategoryShareDetialInfo;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.StockClientInfo;
import com.fenveto.common.entity.StockFirstRecommendInfo;
import com.fenveto.common.entity.StockGroupTwoLineData;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.StyleLabelTwoLineData;
import com.fenveto.common.entity.SuperFirstThreeInfo;
import com.fenveto.common.entity.TableInfo;
import com.fenveto.common.entity.TapeViewBindData;
import com.fenveto.common.entity.TipCompanyType;
import com.fenveto.common.entity.TopTabInfo;
import com.fenveto.common.entity.TopicMessageHeader;
import com.fenveto.common.entity.TrendCombInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.common.entity.UserPointsDetailInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.model.ComposIndustry;
import com.fenveto.module.simulationcomb.data.ReaderInfo;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Maps Gson JsonObjects from API replies onto the common entity classes. Each parse method uses
 * the API name only to tag its error log.
 */
/**
 * Converts Gson objects from API responses into entity instances. Each parser copies only the keys
 * it finds and leaves every other field at the entity's default. Any exception is caught and
 * logged along with apiName, and the partly filled entity is still returned. Callers therefore
 * cannot tell a failed parse from a response that simply lacked those keys.
 */
// Converts JSON objects from the server into entity objects for chat authors, evaluations,
// empower items, services, group positions and rank trends, logging any parse failure.
/**
 * responseString to Java entity
 *
 * JSON解析辅助类
 */
/**
 * Turns Gson trees into entity objects. Every parse method with a try block returns a non-null
 * entity even when parsing fails; fields read before the failure keep their values, and the rest
 * keep the entity's defaults. Methods without a try let the exception reach the caller.
 */
/**
 * 将接口返回的JSON数据解析为实体对象
 */
/**
 * Turns server JSON into entity objects. Each parse method starts from a fresh object and fills
 * only the keys it finds, so absent keys keep the entity's defaults.
 */
/**
 * Parses stock and asset-allocation JSON into entity objects; parse failures are logged and never
 * thrown to the caller.
 */
/**
 * Turns Gson JSON objects into the app's entity classes. The parsers tolerate missing keys and
 * most null values, and they report failures through AppLog instead of throwing.
 * fillTopicMessageHeader is the exception and lets errors reach its caller.
 */
/**
 * Each parse method builds a new entity and copies only the keys that are present and not JSON
 * null. A key whose value has the wrong type, such as an object where a number is expected,
 * throws. In the methods with a try block, that ends parsing at that key. The entity is still
 * returned, with the fields read before the failure filled in and the rest left at their defaults.
 */
/**
 * Each parser builds a new entity and reads a key only when it is present and not JSON null. Any
 * exception is logged and the entity is still returned. Fields set before the failing one keep
 * their values and the rest keep their defaults, so these methods never return null.
 */
/**
 * Each parse method fills a new entity field by field, and a missing or JSON-null field keeps the
 * entity's default. A value of the wrong type throws, the catch logs it with the interface id, and
 * the partly filled entity is still returned. Fields read before the failure are kept, later ones
 * are not, and no method returns null. getAsInt on a numeric string parses it, and on a fractional
 * number truncates, so 3.7 becomes 3.
 */
/**
 * Maps Gson trees onto entity objects field by field. Every key is optional, and a key that is
 * absent or JSON null leaves the entity's default value. Numeric getters also accept numeric
 * strings. A value of the wrong kind, such as a non-numeric string or a nested object where a
 * number is expected, throws, and each method decides what a failure returns. parseAds,
 * parseFindMenu and parsePageActionLog are instance methods, reached through getInstance().
 */
public class JsonEntityParser
{
	/**
	 * Shared instance used by callers. The field is not final and the constructor is public, so
	 * other instances can still exist.
	 */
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
            if(AppUtils2.adsListPos1 == null)
                AppUtils2.adsListPos1 = new ArrayList<AdsInfo>();
            else
            	AppUtils2.adsListPos1.clear();
            if(AppUtils2.adsListPos3 == null)
                AppUtils2.adsListPos3 = new ArrayList<AdsInfo>();
            else
            	AppUtils2.adsListPos3.clear();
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
                            AppUtils2.adsListPos1.add(ads);
                            break;
                        case 2:
                            AppUtils2.adsListPos2.add(ads);
                            break;
                        case 3:
                            AppUtils2.adsListPos3.add(ads);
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
            AppUtils2.userInfo.mFindItemList = new ArrayList<>(parentSize);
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
                AppUtils2.userInfo.mFindItemList.add(subLayout);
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


	/**
	 * Builds a page config from four optional arrays. A key that is absent or JSON null leaves its
	 * list untouched. A present array fills its list in array order, so an empty array gives an
	 * empty list. No exception is caught here: a key holding a non-array, or an element that is
	 * not an object, propagates to the caller.
	 */
	public PageConfigInfo parsePageConfig(JsonObject json, String apiName){
		PageConfigInfo pconfinfo = new PageConfigInfo();
		
		JsonArray fixeds = null;
		if (json.has("fixedCells") && !json.get("fixedCells").isJsonNull()){
			fixeds = json.get("fixedCells").getAsJsonArray();
		}
		JsonArray cells = null;
		if (json.has("configCells") && !json.get("configCells").isJsonNull()){
			cells = json.get("configCells").getAsJsonArray();		
		}
		
		JsonArray groupcell=null;
		if(json.has("groupMarketCell")&&!json.get("groupMarketCell").isJsonNull()){
			groupcell=json.get("groupMarketCell").getAsJsonArray();
		}
		
		JsonArray groupcellIndex=null;
		if(json.has("groupIndexCell")&&!json.get("groupIndexCell").isJsonNull()){
			groupcellIndex=json.get("groupIndexCell").getAsJsonArray();
		}
		
		// If the entity already holds a list, it is cleared and reused, so parsed entries never
		// mix with earlier ones.
		if (fixeds != null)
		{
			if (pconfinfo.mFixedCellsList == null){
				pconfinfo.mFixedCellsList = new ArrayList<PageConfigFixedCells>();
			}else{
				pconfinfo.mFixedCellsList.clear();
			}
			for (int i = 0; i < fixeds.size(); i++)
			{
				
				// A malformed element does not stop the loop. parseFixedCells logs the error and
				// returns a partly filled cell, which is still added.
				PageConfigFixedCells pCellItem = JsonEntityParser.getInstance().parseFixedCells((JsonObject)(fixeds.get(i)), apiName);

				pconfinfo.mFixedCellsList.add(pCellItem);
			}
		}
		
		if (cells != null){
			
			if (pconfinfo.mCellsList == null){
				pconfinfo.mCellsList = new ArrayList<PageConfigCells>();
			}else{
				pconfinfo.mCellsList.clear();
			}			
			for (int i = 0; i < cells.size(); i++)
            {	           
				PageConfigCells cItem = JsonEntityParser.getInstance().parsePageCells((JsonObject)(cells.get(i)), apiName);

				pconfinfo.mCellsList.add(cItem);
            }
		}
		if(groupcell!=null){
			if(pconfinfo.mGroupCellsList==null){
				pconfinfo.mGroupCellsList=new ArrayList<PageConfigCells>();
			}else{
				pconfinfo.mGroupCellsList.clear();
			}
				for(int i=0;i<groupcell.size();i++){
					// groupMarketCell entries share the configCells layout, so parsePageCells is
					// reused.
					PageConfigCells cItem=JsonEntityParser.getInstance().parsePageCells((JsonObject)(groupcell.get(i)), apiName);				
					pconfinfo.mGroupCellsList.add(cItem);
				}
		}
		if(groupcellIndex!=null){
			if(pconfinfo.mGroupIndexCellsList==null){
				pconfinfo.mGroupIndexCellsList=new ArrayList<PageConfigCells>();
			}else{
				pconfinfo.mGroupIndexCellsList.clear();
			}
				for(int i=0;i<groupcellIndex.size();i++){
					PageConfigCells cItem=JsonEntityParser.getInstance().parsePageCells((JsonObject)(groupcellIndex.get(i)), apiName);				
					pconfinfo.mGroupIndexCellsList.add(cItem);
				}	
		}		
		return pconfinfo;		
	}

	/**
	 * Every field is optional. Keys are read in order, and the first type mismatch ends the read.
	 * Fields set before it keep their values, later ones stay at their defaults, and the partial
	 * object is still returned, never null.
	 */
	public FirstThreeInfo parseFirstThreeInfo(JsonObject json, String apiName) {
		FirstThreeInfo info = new FirstThreeInfo();
		try {
			if (json.has("id") && !json.get("id").isJsonNull()) {
				// getAsLong throws on a non-numeric string such as "abc", which jumps to the catch
				// below.
				info.id = json.get("id").getAsLong();
			}
			if (json.has("zhmc") && !json.get("zhmc").isJsonNull()) {
				info.zhmc = json.get("zhmc").getAsString();
			}
			if (json.has("jnylcesy") && !json.get("jnylcesy").isJsonNull()) {
				// getAsFloat narrows the JSON number, so 0.123456789 keeps only about seven
				// significant digits.
				info.jnylcesy = json.get("jnylcesy").getAsFloat();
			}
			if (json.has("ljsy") && !json.get("ljsy").isJsonNull()) {
				info.ljsy = json.get("ljsy").getAsFloat();
			}
			if (json.has("mrsy") && !json.get("mrsy").isJsonNull()) {
				info.mrsy = json.get("mrsy").getAsFloat();
			}
			if (json.has("tcgxsj") && !json.get("tcgxsj").isJsonNull()) {
				info.tcgxsj = json.get("tcgxsj").getAsString();
			}
			if (json.has("orgCode") && !json.get("orgCode").isJsonNull()) {
				info.orgCode = json.get("orgCode").getAsLong();
			}
			if (json.has("orgName") && !json.get("orgName").isJsonNull()) {
				info.orgName = json.get("orgName").getAsString();
			}
			if (json.has("industryCode") && !json.get("industryCode").isJsonNull()) {
				info.industryCode = json.get("industryCode").getAsInt();
			}
			if (json.has("djbz") && !json.get("djbz").isJsonNull()) {
				info.djbz = json.get("djbz").getAsInt();
			}
			if (json.has("sqzt") && !json.get("sqzt").isJsonNull()) {
				info.sqzt = json.get("sqzt").getAsInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("获取今年超额前三失败！\n接口:" + apiName, e, true);
		}
		return info;
	}
	
	/**
	 * Follows the same missing-or-null and partial-result rules as parseFirstThreeInfo.
	 */
	public PageConfigCells parsePageCells(JsonObject json, String apiName){
		PageConfigCells cells = new PageConfigCells();
		try {
			if (json.has("cellType") && !json.get("cellType").isJsonNull()) {
				cells.cellType = json.get("cellType").getAsInt();
			}
			if (json.has("cellPos") && !json.get("cellPos").isJsonNull()) {
				cells.cellPos = json.get("cellPos").getAsInt();
			}
			
			if (json.has("cellName") && !json.get("cellName").isJsonNull()) {
				cells.cellName = json.get("cellName").getAsString();
			}
			if (json.has("showFlag") && !json.get("showFlag").isJsonNull()) {
				cells.showFlag = json.get("showFlag").getAsInt();
			}
			if (json.has("nextPageNo") && !json.get("nextPageNo").isJsonNull()) {
				cells.nextPageNo = json.get("nextPageNo").getAsString();
			}
			if (json.has("resourceUrl_2x") && !json.get("resourceUrl_2x").isJsonNull()) {
				cells.resourceUrl_2x = json.get("resourceUrl_2x").getAsString();
			}
			if (json.has("resourceUrl_3x") && !json.get("resourceUrl_3x").isJsonNull()) {
				cells.resourceUrl_3x = json.get("resourceUrl_3x").getAsString();
			}
			if (json.has("functionUrl") && !json.get("functionUrl").isJsonNull()) {
				cells.functionUrl = json.get("functionUrl").getAsString();
			}
			if (json.has("title") && !json.get("title").isJsonNull()) {
				cells.title = json.get("title").getAsString();
			}
			if (json.has("nextPageNo") && !json.get("nextPageNo").isJsonNull()) {
				cells.nextPageNo = json.get("nextPageNo").getAsString();
			}
			if (json.has("resourceId") && !json.get("resourceId").isJsonNull()) {
				cells.resourceId = json.get("resourceId").getAsString();
			}
			if(json.has("showDate")&&!json.get("showDate").isJsonNull()){
				cells.showDate=json.get("showDate").getAsString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("获取页面配置失败！\n接口:" + apiName, e, true);
		}
		return cells;
	}

	/**
	 * Follows the same rules. An object with neither key yields an entity with only default
	 * fields.
	 */
	public GroupChoiceInfo parseGroupChoiceInfo(JsonObject json,String apiName){
		GroupChoiceInfo info=new GroupChoiceInfo();		
		try{
			if(json.has("combId")&&!json.get("combId").isJsonNull()){
				info.combId=json.get("combId").getAsLong();
			}
			if(json.has("combName")&&!json.get("combName").isJsonNull()){
				info.combName=json.get("combName").getAsString();
			}	
		}catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("解析港股大赛备选组合列表信息失败！\n接口:" + apiName, e, true);
		}				
		return info;		
	}
	
	/**
	 * Reads only the subset of cell keys a fixed cell carries, with the same error rules as
	 * parsePageCells.
	 */
	public PageConfigFixedCells parseFixedCells(JsonObject json, String apiName) {
		PageConfigFixedCells cells = new PageConfigFixedCells();
		try {
			if (json.has("cellType") && !json.get("cellType").isJsonNull()) {
				cells.cellType = json.get("cellType").getAsInt();
			}
			if (json.has("cellPos") && !json.get("cellPos").isJsonNull()) {
				cells.cellPos = json.get("cellPos").getAsInt();
			}
			if (json.has("cellName") && !json.get("cellName").isJsonNull()) {
				cells.cellName = json.get("cellName").getAsString();
			}
			if (json.has("showFlag") && !json.get("showFlag").isJsonNull()) {
				cells.showFlag = json.get("showFlag").getAsInt();
			}
			if (json.has("nextPageNo") && !json.get("nextPageNo").isJsonNull()) {
				cells.nextPageNo = json.get("nextPageNo").getAsString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("获取页面配置失败！\n接口:" + apiName, e, true);
		}
		return cells;
	}

	/**
	 * Follows the same rules. cellType is read as a string here, while the page cell parsers read
	 * it as an int.
	 */
	public GroupContriThreeInfo parseGroupContriThreeInfo(JsonObject json,
			String apiName) {
		GroupContriThreeInfo info = new GroupContriThreeInfo();
		try {
			if (json.has("dataId") && !json.get("dataId").isJsonNull()) {
				info.dataId = json.get("dataId").getAsLong();
			}
			if (json.has("cellPos") && !json.get("cellPos").isJsonNull()) {
				info.cellPos = json.get("cellPos").getAsInt();
			}
			if (json.has("cellType") && !json.get("cellType").isJsonNull()) {
				info.cellType = json.get("cellType").getAsString();
			}
			if (json.has("cellName") && !json.get("cellName").isJsonNull()) {
				info.cellName = json.get("cellName").getAsString();
			}
			if (json.has("functionUrl") && !json.get("functionUrl").isJsonNull()) {
				info.functionUrl = json.get("functionUrl").getAsString();
			}
			if (json.has("resourceId") && !json.get("resourceId").isJsonNull()) {
				info.resourceId = json.get("resourceId").getAsString();
			}
			if (json.has("nextPageNo") && !json.get("nextPageNo").isJsonNull()) {
				info.nextPageNo = json.get("nextPageNo").getAsString();
			}
			if (json.has("secuCode") && !json.get("secuCode").isJsonNull()) {
				info.secuCode = json.get("secuCode").getAsString();
			}
			if (json.has("secuAbbr") && !json.get("secuAbbr").isJsonNull()) {
				info.secuAbbr = json.get("secuAbbr").getAsString();
			}
			if (json.has("zdf") && !json.get("zdf").isJsonNull()) {
				info.zdf = json.get("zdf").getAsFloat();
			}
			if (json.has("secuClass") && !json.get("secuClass").isJsonNull()) {
				info.zdf = json.get("secuClass").getAsInt();
			}
			if (json.has("innerCode") && !json.get("innerCode").isJsonNull()) {
				info.innerCode = json.get("innerCode").getAsInt();
			}
			if (json.has("accumulateRate") && !json.get("accumulateRate").isJsonNull()) {
				info.accumulateRate = json.get("accumulateRate").getAsFloat();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("获取组合贡献前三数据失败！\n接口:" + apiName, e,
					true);
		}
		return info;
	}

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
                        info.setLabel(JsonUtils.toList(jeLabel.getAsJsonArray(), GroupLabelInfo.class));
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
                    AppUtils2.userInfo.setCareerPubFlag(obj.get("careerPubFlag").getAsInt());
                    info.setCareerPubFlag(obj.get("careerPubFlag").getAsInt());
                }
                if (obj.has("vuserFlag") && !obj.get("vuserFlag").isJsonNull()) {
                    AppUtils2.userInfo.setVuserFlag(obj.get("vuserFlag").getAsInt());
                    info.setVuserFlag(obj.get("vuserFlag").getAsInt());
                }
                // This field goes only onto info, even though it sits inside the mirrored block.
                if (obj.has("excellentCount") && !obj.get("excellentCount").isJsonNull()) {
                    info.setExcellentCount(obj.get("excellentCount").getAsInt());
                }
                if (obj.has("workingYear") && !obj.get("workingYear").isJsonNull()) {
                    info.setWorkingYear(obj.get("workingYear").getAsInt());
                    AppUtils2.userInfo.setWorkingYear(obj.get("workingYear").getAsInt());
                }
                if (obj.has("gender") && !obj.get("gender").isJsonNull()) {
                    info.setUserGender(obj.get("gender").getAsInt());
                    AppUtils2.userInfo.setUserGender(obj.get("gender").getAsInt());
                }
                if (obj.has("industryStrs") && !obj.get("industryStrs").isJsonNull()) {
                    // getAsJsonArray throws if the value is not an array, which stops the parse
                    // before either list is set.
                    JsonArray jsonArray = obj.get("industryStrs").getAsJsonArray();
                    if(jsonArray != null){
                        // JsonArrayConverter runs twice, once for info and once for the current
                        // user.
                        info.setIndustryStrs(JsonUtils.toList(jsonArray,String.class));
                        AppUtils2.userInfo.setIndustryStrs(JsonUtils.toList(jsonArray,String.class));
                    }
                }
                if (obj.has("stockPickLevel") && !obj.get("stockPickLevel").isJsonNull()) {
                    info.setStockPickLevel(obj.get("stockPickLevel").getAsInt());
                    AppUtils2.userInfo.setStockPickLevel(obj.get("stockPickLevel").getAsInt());
                }
                if (obj.has("stockPickCode") && !obj.get("stockPickCode").isJsonNull()) {
                    info.setStockPickCode(obj.get("stockPickCode").getAsInt());
                    AppUtils2.userInfo.setStockPickCode(obj.get("stockPickCode").getAsInt());
                }
                if (obj.has("pendantUrl") && !obj.get("pendantUrl").isJsonNull()) {
                    info.setPendantUrl(obj.get("pendantUrl").getAsString());
                    AppUtils2.userInfo.setPendantUrl(obj.get("pendantUrl").getAsString());
                }
                if (obj.has("achievementCode") && !obj.get("achievementCode").isJsonNull()) {
                    info.setAchievementCode(obj.get("achievementCode").getAsInt());
                    AppUtils2.userInfo.setAchievementCode(obj.get("achievementCode").getAsInt());
                }
                if (obj.has("achievementLevel") && !obj.get("achievementLevel").isJsonNull()) {
                    info.setAchievementLevel(obj.get("achievementLevel").getAsInt());
                    AppUtils2.userInfo.setAchievementLevel(obj.get("achievementLevel").getAsInt());
                }
                if (obj.has("achievementUrl") && !obj.get("achievementUrl").isJsonNull()) {
                    info.setAchievementUrl(obj.get("achievementUrl").getAsString());
                    AppUtils2.userInfo.setAchievementUrl(obj.get("achievementUrl").getAsString());
                }
                if (obj.has("achievementDesc") && !obj.get("achievementDesc").isJsonNull()) {
                    info.setAchievementDesc(obj.get("achievementDesc").getAsString());
                    AppUtils2.userInfo.setAchievementDesc(obj.get("achievementDesc").getAsString());
                }
                if (obj.has("score") && !obj.get("score").isJsonNull()) {
                    info.setScore(obj.get("score").getAsInt());
                    AppUtils2.userInfo.setScore(obj.get("score").getAsInt());
                }
                if (obj.has("researchValue") && !obj.get("researchValue").isJsonNull()) {
                    info.setResearchValue(obj.get("researchValue").getAsDouble());
                    AppUtils2.userInfo.setResearchValue(obj.get("researchValue").getAsDouble());
                }
                if (obj.has("companyLogo") && !obj.get("companyLogo").isJsonNull()) {
                    info.setCompanyLogo(obj.get("companyLogo").getAsString());
                    AppUtils2.userInfo.setCompanyLogo(obj.get("companyLogo").getAsString());
                }
                if (obj.has("enableCompanyHomePage") && !obj.get("enableCompanyHomePage").isJsonNull()) {
                    info.setEnableCompanyHomePage(obj.get("enableCompanyHomePage").getAsInt());
                    AppUtils2.userInfo.setEnableCompanyHomePage(obj.get("enableCompanyHomePage").getAsInt());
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
    public static GroupPositionDetailData parseGroupPositionDetail(JsonObject obj, String apiName) {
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


	/**
	 * Fills a CheckableAuthorInfo from the chat fields of one JSON object. Every key is optional,
	 * and a missing key or a JSON null leaves that field at its default. The result is never null.
	 * At the first value of the wrong type the remaining keys are skipped and the partly filled
	 * object is still returned. A null rootObject throws inside the try and yields an empty
	 * object.
	 */
	public CheckableAuthorInfo parseChatAuthorInfo(final JsonObject rootObject, String urlString) {
		CheckableAuthorInfo info = new CheckableAuthorInfo();
		try {
			if (rootObject.has("chatId")) {
				JsonElement jsonElement = rootObject.get("chatId");

				// has() is also true for a key whose value is JSON null, and getAsLong on JsonNull
				// throws. This check keeps an explicit null from aborting the parse and leaves the
				// field at its default.
				if (!jsonElement.isJsonNull()) {
					// getAsLong also accepts a numeric string such as "42". A non-numeric string
					// throws NumberFormatException and the later keys are not read.
					info.setAuthorId(jsonElement.getAsLong());
				}
			}
			
			if (rootObject.has("chatName")) {
				JsonElement jsonElement = rootObject.get("chatName");

				if (!jsonElement.isJsonNull()) {
					info.setAuthorName(jsonElement.getAsString());
				}
			}
			
			if (rootObject.has("chatCompany")) {
				JsonElement jsonElement = rootObject.get("chatCompany");
				
				if (!jsonElement.isJsonNull()) {
					info.setOrgName(jsonElement.getAsString());
				}
			}
			
			if (rootObject.has("chatImageUrl")) {
				JsonElement jsonElement = rootObject.get("chatImageUrl");
				
				if (!jsonElement.isJsonNull()) {
					info.setAuthorHeadImgUrl(jsonElement.getAsString());
				}
			}
			
			if (rootObject.has("roleType")) {
				JsonElement jsonElement = rootObject.get("roleType");
				
				if (!jsonElement.isJsonNull()) {
					info.roleType = jsonElement.getAsInt();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("\u8054\u7cfb\u4eba\u4fe1\u606fJSON\u6570\u636e\u89e3\u6790\u5931\u8d25\uff01"
					+ "\n\u63a5\u53e3:" + urlString, e, true);
		}
		
		return info;
	}
	
	/**
	 * Builds an evaluation entry, including the optional nested "activity" object. It follows the
	 * same rules as the other parsers: absent or null keys keep defaults, the first bad value
	 * stops parsing, and a non-null object is always returned.
	 */
	public RuiHangYanEvaluateInfo parseEvaluateInfo(final JsonObject rootObject, String urlString) {
		RuiHangYanEvaluateInfo info = new RuiHangYanEvaluateInfo();
		try {
			if (rootObject.has("authorHeadImgUrl")) {
				if (!rootObject.get("authorHeadImgUrl").isJsonNull()) {
					info.setAuthorHeadImgUrl(rootObject.get("authorHeadImgUrl").getAsString());
				}
			}
			if (rootObject.has("id")) {
				if (!rootObject.get("id").isJsonNull()) {
					info.setId(rootObject.get("id").getAsLong());
				}
			}
			if (rootObject.has("title")) {
				if (!rootObject.get("title").isJsonNull()) {
					info.setTitle(rootObject.get("title").getAsString());
				}
			}
			if (rootObject.has("content")) {
				if (!rootObject.get("content").isJsonNull()) {
					info.setContent(rootObject.get("content").getAsString());
				}
			}
			if (rootObject.has("joinNum")) {
				if (!rootObject.get("joinNum").isJsonNull()) {
					info.setJoinNum(rootObject.get("joinNum").getAsInt());
				}
			}
			if (rootObject.has("commentNum")) {
				if (!rootObject.get("commentNum").isJsonNull()) {
					info.setCommentNum(rootObject.get("commentNum").getAsInt());
				}
			}
			if (rootObject.has("readNum")) {
				if (!rootObject.get("readNum").isJsonNull()) {
					info.setReadNum(rootObject.get("readNum").getAsInt());
				}
			}
			if (rootObject.has("type")) {
				if (!rootObject.get("type").isJsonNull()) {
					info.setType(rootObject.get("type").getAsInt());
				}
			}
			if (rootObject.has("orgTypeName")) {
				if (!rootObject.get("orgTypeName").isJsonNull()) {
					info.setOrgTypeName(rootObject.get("orgTypeName").getAsString());
				}
			}
			if (rootObject.has("resourceId")) {
				if (!rootObject.get("resourceId").isJsonNull()) {
					info.setResourceId(rootObject.get("resourceId").getAsString());
				}
			}
			
			if (rootObject.has("authorName")) {
				if (!rootObject.get("authorName").isJsonNull()) {
					info.setAuthorName(rootObject.get("authorName").getAsString());
				}
			}
			
			if (rootObject.has("authorCode")) {
				if (!rootObject.get("authorCode").isJsonNull()) {
					info.setAuthorCode(rootObject.get("authorCode").getAsLong());
				}
			}
			
			if (rootObject.has("orgName")) {
				if (!rootObject.get("orgName").isJsonNull()) {
					info.setOrgName(rootObject.get("orgName").getAsString());
				}
			}
			
			if (rootObject.has("orgCode")) {
				if (!rootObject.get("orgCode").isJsonNull()) {
					info.setOrgCode(rootObject.get("orgCode").getAsLong());
				}
			}
			
			if (rootObject.has("orgType")) {
				if (!rootObject.get("orgType").isJsonNull()) {
					info.setOrgType(rootObject.get("orgType").getAsInt());
				}
			}
			
			if (rootObject.has("time")) {
				if (!rootObject.get("time").isJsonNull()) {
					info.setTime(rootObject.get("time").getAsString());
				}
			}
			
			if (rootObject.has("title")) {
				if (!rootObject.get("title").isJsonNull()) {
					info.setTitle(rootObject.get("title").getAsString());
				}
			}
			
			if (rootObject.has("commentObject")) {
				if (!rootObject.get("commentObject").isJsonNull()) {
					info.setCommentObject(rootObject.get("commentObject").getAsString());
				}
			}
			
			if (rootObject.has("commentContent")) {
				if (!rootObject.get("commentContent").isJsonNull()) {
					info.setCommentContent(rootObject.get("commentContent").getAsString());
				}
			}
			
			if (rootObject.has("score")) {
				if (!rootObject.get("score").isJsonNull()) {
					// getAsFloat narrows the number to float, so scores with more than about seven
					// significant digits are rounded.
					info.setScore(rootObject.get("score").getAsFloat());
				}
			}
			
			if (rootObject.has("hideName")) {
				if (!rootObject.get("hideName").isJsonNull()) {
					info.setHideName(rootObject.get("hideName").getAsInt());
				}
			}
			
			if (rootObject.has("activity")) {
				JsonElement element = rootObject.get("activity");
				
				// A non-null "activity" that is not an object is skipped quietly. Elsewhere a
				// value of the wrong type throws and ends the parse.
				if (!element.isJsonNull() && element.isJsonObject()) {
					
					JsonObject activityObject = element.getAsJsonObject();
					if (activityObject.has("id")) {
						JsonElement textObject = activityObject.get("id");
						
						if (!textObject.isJsonNull()) {
							// mActivityInfo is used here without a null check, so it must already
							// exist on a new RuiHangYanEvaluateInfo. If it were null, the
							// NullPointerException would be logged as a parse failure and the
							// remaining activity fields skipped.
							info.mActivityInfo.mActivityID = textObject.getAsLong();
						}
					}
					
					if (activityObject.has("resourceUrl")) {
						JsonElement textObject = activityObject.get("resourceUrl");
						
						if (!textObject.isJsonNull()) {
							info.mActivityInfo.resourceUrl = textObject.getAsString();
						}
					}
					if (activityObject.has("functionUrl")) {
						JsonElement textObject = activityObject.get("functionUrl");
						
						if (!textObject.isJsonNull()) {
							info.mActivityInfo.functionUrl = textObject.getAsString();
						}
					}
					if (activityObject.has("title")) {
						JsonElement textObject = activityObject.get("title");
						
						if (!textObject.isJsonNull()) {
							info.mActivityInfo.mTitle = textObject.getAsString();
						}
					}
					
					if (activityObject.has("title")) {
						JsonElement textObject = activityObject.get("title");
						
						if (!textObject.isJsonNull()) {
							info.mActivityInfo.mTitle = textObject.getAsString();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("\u83b7\u53d6\u79c1\u52df\u777f\u884c\u7814\u8bc4\u4ef7\u4fe1\u606f\u5931\u8d25\uff01"
					+ "\n\u63a5\u53e3:" + urlString, e, true);
		}
		return info;
	}
	
	/**
	 * Reads one empower item and its "items" list of value/lb pairs. On failure the object keeps
	 * whatever fields were set before the bad value and is still returned.
	 */
	public GroupOrStockEmpowerItemData parseEmpowerItemData(final JsonObject rootObject, String urlString) {
		GroupOrStockEmpowerItemData empowerItemDataTemp = new GroupOrStockEmpowerItemData();
		try {
			if (rootObject.has("id")) {
				if (!rootObject.get("id").isJsonNull()) {
					empowerItemDataTemp.itemId = rootObject.get("id").getAsLong();
				}
			}
			
			if (rootObject.has("name")) {
				if (!rootObject.get("name").isJsonNull()) {
					empowerItemDataTemp.itemName = rootObject.get("name").getAsString();
				}
			}
			
			if (rootObject.has("privilege")) {
				if (!rootObject.get("privilege").isJsonNull()) {
					empowerItemDataTemp.itemPrivilege = rootObject.get("privilege").getAsInt();
				}
			}
			
			if (rootObject.has("items")) {
				if (!rootObject.get("items").isJsonNull()) {
					// A value under "items" that is present but is not an array makes
					// getAsJsonArray throw, so the fields read after this block keep their
					// defaults.
					JsonArray jsonArray = rootObject.get("items").getAsJsonArray();
					
					if (jsonArray != null) {
						ArrayList<GroupOrStockEmpowerItemsValue> itemsValueList = new ArrayList<GroupOrStockEmpowerItemData.GroupOrStockEmpowerItemsValue>();
						for (int index = 0; index < jsonArray.size(); index++) {
							// An element that is not a JSON object makes getAsJsonObject throw.
							// That ends the loop and skips everything after it in this method,
							// including "isClosed".
							JsonObject itemsValueObj = jsonArray.get(index).getAsJsonObject();
							
							if (itemsValueObj != null) {
								GroupOrStockEmpowerItemsValue itemsValueData = new GroupOrStockEmpowerItemsValue();
								if (itemsValueObj.has("value")) {
									if (!itemsValueObj.get("value").isJsonNull()) {
										itemsValueData.itemsValue = itemsValueObj.get("value").getAsString();
									}
								}
								
								if (itemsValueObj.has("lb")) {
									if (!itemsValueObj.get("lb").isJsonNull()) {
										itemsValueData.itemsLb = itemsValueObj.get("lb").getAsInt();
									}
								}
								
								// An element with neither "value" nor "lb" is still added with
								// default values, so the list keeps the same order and length as
								// the array as long as no element throws.
								itemsValueList.add(itemsValueData);
							}
						}
						
						// The list is attached only after every element has parsed. If an element
						// throws, itemsValueList keeps whatever the entity started with rather
						// than a partial list. An empty "items" array gives an empty list, not
						// null.
						empowerItemDataTemp.itemsValueList = itemsValueList;
					}
				}
			}
			
			// This is read after "items", so a malformed items array leaves this field unset.
			if (rootObject.has("isClosed")) {
				if (!rootObject.get("isClosed").isJsonNull()) {
					empowerItemDataTemp.itemIsClosed = rootObject.get("isClosed").getAsInt();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("\u7ec4\u5408\u6301\u4ed3\u8be6\u60c5\u4fe1\u606fJSON\u6570\u636e\u89e3\u6790\u5931\u8d25\uff01"
					+ "\n\u63a5\u53e3:" + urlString, e, true);
		}
		return empowerItemDataTemp;
	}
	
	/**
	 * Builds a service entry from flat keys only. Absent or null keys keep defaults, and a value
	 * of the wrong type ends parsing but the object is still returned.
	 */
	public RuiHangYanServiceInfo parseServiceInfo(final JsonObject rootObject, String urlString) {
		RuiHangYanServiceInfo info = new RuiHangYanServiceInfo();
		try {
			if (rootObject.has("authorHeadImgUrl")) {
				if (!rootObject.get("authorHeadImgUrl").isJsonNull()) {
					info.setAuthorHeadImgUrl(rootObject.get("authorHeadImgUrl").getAsString());
				}
			}
			if (rootObject.has("newNum")) {
				if (!rootObject.get("newNum").isJsonNull()) {
					info.setNewNum(rootObject.get("newNum").getAsInt());
				}
			}
			if (rootObject.has("id")) {
				if (!rootObject.get("id").isJsonNull()) {
					info.setId(rootObject.get("id").getAsLong());
				}
			}
			if (rootObject.has("type")) {
				if (!rootObject.get("type").isJsonNull()) {
					info.setType(rootObject.get("type").getAsInt());
				}
			}
			if (rootObject.has("isEnd")) {
				if (!rootObject.get("isEnd").isJsonNull()) {
					info.setIsEnd(rootObject.get("isEnd").getAsInt());
				}
			}
			if (rootObject.has("joinNum")) {
				if (!rootObject.get("joinNum").isJsonNull()) {
					info.setJoinNum(rootObject.get("joinNum").getAsInt());
				}
			}
			if (rootObject.has("commentNum")) {
				if (!rootObject.get("commentNum").isJsonNull()) {
					info.setCommentNum(rootObject.get("commentNum").getAsInt());
				}
			}
			if (rootObject.has("readNum")) {
				if (!rootObject.get("readNum").isJsonNull()) {
					info.setReadNum(rootObject.get("readNum").getAsInt());
				}
			}
			if (rootObject.has("title")) {
				if (!rootObject.get("title").isJsonNull()) {
					info.setTitle(rootObject.get("title").getAsString());
				}
			}
			if (rootObject.has("content")) {
				if (!rootObject.get("content").isJsonNull()) {
					info.setContent(rootObject.get("content").getAsString());
				}
			}
			if (rootObject.has("authorName")) {
				if (!rootObject.get("authorName").isJsonNull()) {
					info.setAuthorName(rootObject.get("authorName").getAsString());
				}
			}
			if (rootObject.has("orgName")) {
				if (!rootObject.get("orgName").isJsonNull()) {
					info.setOrgName(rootObject.get("orgName").getAsString());
				}
			}
			if (rootObject.has("time")) {
				if (!rootObject.get("time").isJsonNull()) {
					info.setTime(rootObject.get("time").getAsString());
				}
			}
			if (rootObject.has("authorCode")) {
				if (!rootObject.get("authorCode").isJsonNull()) {
					info.setAuthorCode(rootObject.get("authorCode").getAsLong());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("\u83b7\u53d6\u79c1\u52df\u777f\u884c\u7814\u670d\u52a1\u4fe1\u606f\u5931\u8d25\uff01"
					+ "\n\u63a5\u53e3:" + urlString, e, true);
		}
		return info;
	}
	
	/**
	 * Builds a group position with its list of per-security details. Top-level keys are read
	 * before "items", so they survive a failure inside the list.
	 */
	public GroupPositionData parseGroupPosition(final JsonObject rootObject, String urlString) {
		GroupPositionData groupPositionData = new GroupPositionData();
		try {
			if (rootObject.has("combAssetType")) {
				if (!rootObject.get("combAssetType").isJsonNull()) {
					groupPositionData.setIndustryCode(rootObject.get("combAssetType").getAsInt());
				}
			}
			
			if (rootObject.has("industryCode")) {
				if (!rootObject.get("industryCode").isJsonNull()) {
					groupPositionData.setIndustryCode(rootObject.get("industryCode").getAsInt());
				}
			}
			
			if (rootObject.has("industryName")) {
				if (!rootObject.get("industryName").isJsonNull()) {
					groupPositionData.setIndustryName(rootObject.get("industryName").getAsString());
				}
			}
			
			if (rootObject.has("positionRate")) {
				if (!rootObject.get("positionRate").isJsonNull()) {
					// Rates are kept as float while amounts such as "contribute" are kept as
					// double, so rates lose precision beyond about seven significant digits.
					groupPositionData.setPositionRate(rootObject.get("positionRate").getAsFloat());
				}
			}
			
			if (rootObject.has("contribute")) {
				if (!rootObject.get("contribute").isJsonNull()) {
					groupPositionData.setContribute(rootObject.get("contribute").getAsDouble());
				}
			}
			
			if (rootObject.has("contributeRate")) {
				if (!rootObject.get("contributeRate").isJsonNull()) {
					groupPositionData.setContributeRate(rootObject.get("contributeRate").getAsFloat());
				}
			}
			
			if (rootObject.has("contributeType")) {
				if (!rootObject.get("contributeType").isJsonNull()) {
					groupPositionData.setContributeType(rootObject.get("contributeType").getAsInt());
				}
			}
			
			if (rootObject.has("items")) {
				if (!rootObject.get("items").isJsonNull()) {
					// A present, non-null "items" that is not an array throws here. Only the
					// top-level fields read above are kept.
					JsonArray jsonArray = rootObject.get("items").getAsJsonArray();
					
					if (jsonArray != null) {
						ArrayList<GroupPositionDetailData> groupPDList = new ArrayList<GroupPositionDetailData>();
						for (int index = 0; index < jsonArray.size(); index++) {
							// A non-object element throws here and abandons the remaining
							// elements. "items" is the last key read, so the top-level fields set
							// above it survive.
							JsonObject groupPositionObj = jsonArray.get(index).getAsJsonObject();
							
							if (groupPositionObj != null) {
								GroupPositionDetailData groupPositionDetailData = new GroupPositionDetailData();
								if (groupPositionObj.has("innerCode")) {
									if (!groupPositionObj.get("innerCode").isJsonNull()) {
										groupPositionDetailData.setInnerCode(groupPositionObj.get("innerCode").getAsInt());
									}
								}
								
								if (groupPositionObj.has("resourceId")) {
									if (!groupPositionObj.get("resourceId").isJsonNull()) {
										groupPositionDetailData.setResourceId(groupPositionObj.get("resourceId").getAsString());
									}
								}
								
								if (groupPositionObj.has("marketValue")) {
									if (!groupPositionObj.get("marketValue").isJsonNull()) {
										groupPositionDetailData.setMarketValue(groupPositionObj.get("marketValue").getAsDouble());
									}
								}
								
								if (groupPositionObj.has("sellValue")) {
									if (!groupPositionObj.get("sellValue").isJsonNull()) {
										groupPositionDetailData.setSellValue(groupPositionObj.get("sellValue").getAsDouble());
									}
								}
								
								if (groupPositionObj.has("price")) {
									if (!groupPositionObj.get("price").isJsonNull()) {
										groupPositionDetailData.setPrice(groupPositionObj.get("price").getAsFloat());
									}
								}
								
								if (groupPositionObj.has("cost")) {
									if (!groupPositionObj.get("cost").isJsonNull()) {
										groupPositionDetailData.setCost(groupPositionObj.get("cost").getAsFloat());
									}
								}
								
								if (groupPositionObj.has("positionRate")) {
									if (!groupPositionObj.get("positionRate").isJsonNull()) {
										groupPositionDetailData.setPositionRate(groupPositionObj.get("positionRate").getAsFloat());
									}
								}
								
								if (groupPositionObj.has("secuCode")) {
									if (!groupPositionObj.get("secuCode").isJsonNull()) {
										groupPositionDetailData.setSecuCode(groupPositionObj.get("secuCode").getAsString());
									}
								}
								
								if (groupPositionObj.has("secuAbbr")) {
									if (!groupPositionObj.get("secuAbbr").isJsonNull()) {
										groupPositionDetailData.setSecuAbbr(groupPositionObj.get("secuAbbr").getAsString());
									}
								}
								
								if (groupPositionObj.has("contribute")) {
									if (!groupPositionObj.get("contribute").isJsonNull()) {
										groupPositionDetailData.setContribute(groupPositionObj.get("contribute").getAsDouble());
									}
								}
								
								if (groupPositionObj.has("buyValue")) {
									if (!groupPositionObj.get("buyValue").isJsonNull()) {
										groupPositionDetailData.setBuyValue(groupPositionObj.get("buyValue").getAsDouble());
									}
								}
								
								if (groupPositionObj.has("noSettleValue")) {
									if (!groupPositionObj.get("noSettleValue").isJsonNull()) {
										groupPositionDetailData.setNoSettleValue(groupPositionObj.get("noSettleValue").getAsDouble());
									}
								}
								
								if (groupPositionObj.has("contributeRate")) {
									if (!groupPositionObj.get("contributeRate").isJsonNull()) {
										groupPositionDetailData.setContributeRate(groupPositionObj.get("contributeRate").getAsFloat());
									}
								}
								
								if (groupPositionObj.has("banFlag")) {
									if (!groupPositionObj.get("banFlag").isJsonNull()) {
										groupPositionDetailData.setBanFlag(groupPositionObj.get("banFlag").getAsInt());
									}
								}
								
								if (groupPositionObj.has("minBuyValue")) {
									if (!groupPositionObj.get("minBuyValue").isJsonNull()) {
										groupPositionDetailData.setMinBuyValue(groupPositionObj.get("minBuyValue").getAsDouble());
									}
								}
								
								if (groupPositionObj.has("floatContributeRate")) {
									if (!groupPositionObj.get("floatContributeRate").isJsonNull()) {
										groupPositionDetailData.setFloatContributeRate(groupPositionObj.get("floatContributeRate").getAsFloat());
									}
								}
								
								if (groupPositionObj.has("floatContributeRateType")) {
									if (!groupPositionObj.get("floatContributeRateType").isJsonNull()) {
										groupPositionDetailData.setFloatContributeRateType(groupPositionObj.get("floatContributeRateType").getAsInt());
									}
								}
								
								if (groupPositionObj.has("marketType")) {
									if (!groupPositionObj.get("marketType").isJsonNull()) {
										groupPositionDetailData.setMarketType(groupPositionObj.get("marketType").getAsInt());
									}
								}
								
								if (groupPositionObj.has("expiringDate")) {
									if (!groupPositionObj.get("expiringDate").isJsonNull()) {
										groupPositionDetailData.setExpiringDate(groupPositionObj.get("expiringDate").getAsString());
									}
								}
								
								if (groupPositionObj.has("industryCode")) {
									if (!groupPositionObj.get("industryCode").isJsonNull()) {
										groupPositionDetailData.setIndustryCode(groupPositionObj.get("industryCode").getAsInt());
									}
								}
								
								if (groupPositionObj.has("reportId")) {
									if (!groupPositionObj.get("reportId").isJsonNull()) {
										groupPositionDetailData.setReportId(groupPositionObj.get("reportId").getAsLong());
									}
								}
								
								if (groupPositionObj.has("reportTitle")) {
									if (!groupPositionObj.get("reportTitle").isJsonNull()) {
										groupPositionDetailData.setReportTitle(groupPositionObj.get("reportTitle").getAsString());
									}
								}
								
								if (groupPositionObj.has("reason")) {
									if (!groupPositionObj.get("reason").isJsonNull()) {
										groupPositionDetailData.setReason(groupPositionObj.get("reason").getAsString());
									}
								}
								
								if (groupPositionObj.has("floatContribute")) {
									if (!groupPositionObj.get("floatContribute").isJsonNull()) {
										groupPositionDetailData.setFloatContribute(groupPositionObj.get("floatContribute").getAsDouble());
									}
								}
								
								if (groupPositionObj.has("floatDayValue")) {
									if (!groupPositionObj.get("floatDayValue").isJsonNull()) {
										groupPositionDetailData.setFloatDayValue(groupPositionObj.get("floatDayValue").getAsDouble());
									}
								}
								
								if (groupPositionObj.has("tradingFlag")) {
									if (!groupPositionObj.get("tradingFlag").isJsonNull()) {
										groupPositionDetailData.setTradingFlag(groupPositionObj.get("tradingFlag").getAsInt());
									}
								}
								
								if (groupPositionObj.has("showMarketValue")) {
									if (!groupPositionObj.get("showMarketValue").isJsonNull()) {
										groupPositionDetailData.setShowMarketValue(groupPositionObj.get("showMarketValue").getAsDouble());
									}
								}
								
								if (groupPositionObj.has("zdf")) {
									if (!groupPositionObj.get("zdf").isJsonNull()) {
										groupPositionDetailData.setZdf(groupPositionObj.get("zdf").getAsFloat());
									}
								}
								
								if (groupPositionObj.has("combAssetType")) {
									if (!groupPositionObj.get("combAssetType").isJsonNull()) {
										groupPositionDetailData.setCombAssetType(groupPositionObj.get("combAssetType").getAsInt());
									}
								}
								
								// Every object element is added, even one with none of the known
								// keys, so the list follows the server's array order.
								groupPDList.add(groupPositionDetailData);
							}
						}
						
						// The list is set only after the whole loop finishes, so a failing element
						// leaves the entity's items untouched instead of half filled. An empty
						// array still sets an empty list.
						groupPositionData.setItems(groupPDList);
					}


				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("\u7ec4\u5408\u6301\u4ed3\u8be6\u60c5\u4fe1\u606fJSON\u6570\u636e\u89e3\u6790\u5931\u8d25\uff01"
					+ "\n\u63a5\u53e3:" + urlString, e, true);
		}
		return groupPositionData;
	}
	
	/**
	 * Reads one point of a rank trend. Keys are optional, and the object is returned even when a
	 * value fails to parse.
	 */
	public RankTrendInfo parseRankTrend(final JsonObject rootObject, String urlString) {
		RankTrendInfo info = new RankTrendInfo();
		try {
			if (rootObject.has("date")) {
				if (!rootObject.get("date").isJsonNull()) {
					info.setDate(rootObject.get("date").getAsString());
				}
			}
			
			if (rootObject.has("ratio")) {
				if (!rootObject.get("ratio").isJsonNull()) {
					info.setRatio(rootObject.get("ratio").getAsFloat());
				}
			}
			
			if (rootObject.has("rank")) {
				if (!rootObject.get("rank").isJsonNull()) {
					info.setRank(rootObject.get("rank").getAsInt());
				}
			}
			
			if (rootObject.has("total")) {
				if (!rootObject.get("total").isJsonNull()) {
					// "total" feeds setTatal; the key and the setter name differ, so a search for
					// one will not find the other.
					info.setTatal(rootObject.get("total").getAsInt());
				}
			}
			
			// This runs after the "ratio" block, so when both keys are present the ratio ends up
			// holding the number from "value". The double is narrowed to float, which keeps about
			// seven significant digits, so 12345.6789 is stored as 12345.679.
			if (rootObject.has("value")) {
				if (!rootObject.get("value").isJsonNull()) {
					info.setRatio((float) rootObject.get("value").getAsDouble());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("\u83b7\u53d6\u6392\u540d\u8d8b\u52bf\u4fe1\u606f\u5931\u8d25\uff01"
					+ "\n\u63a5\u53e3:" + urlString, e, true);
		}
		return info;
	}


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
                            AppUtils2.userInfo.mSimulationCombRemind = jeRemind.getAsString();
                        }
                    }
                    // 自选股
                    if (jsRemindObject.has("zxg")) {
                        JsonElement jeRemind = jsRemindObject.get("zxg");
                        if (!jeRemind.isJsonNull()) {
                            AppUtils2.userInfo.mSelfStockRemind = jeRemind.getAsString();
                        }
                    }
                    // 投资日历
                    if (jsRemindObject.has("tzyl")) {
                        JsonElement jeRemind = jsRemindObject.get("tzyl");
                        if (!jeRemind.isJsonNull()) {
                            AppUtils2.userInfo.mCalenderRemind = jeRemind.getAsString();
                        }
                    }
                    // 消息
                    if (jsRemindObject.has("xx")) {
                        JsonElement jeRemind = jsRemindObject.get("xx");
                        if (!jeRemind.isJsonNull()) {
                            AppUtils2.userInfo.mMessageRemind = jeRemind.getAsString();
                        }
                    }
                    // 发现
                    if (jsRemindObject.has("fx")) {
                        JsonElement jeRemind = jsRemindObject.get("fx");
                        if (!jeRemind.isJsonNull()) {
                            AppUtils2.userInfo.mFindRemind = jeRemind.getAsString();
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
                            AppUtils2.userInfo.mBuyerRiskLevel = jeLevel.getAsInt();
                        }
                    }
                    // 卖方风险级别
                    if (jsLevelObject.has("s")) {
                        JsonElement jeLevel = jsLevelObject.get("s");
                        if (!jeLevel.isJsonNull()) {
                            AppUtils2.userInfo.mSellerRiskLevel = jeLevel.getAsInt();
                        }
                    }
                    // 买方简称
                    if (jsLevelObject.has("bjc")) {
                        JsonElement jeLevel = jsLevelObject.get("bjc");
                        if (!jeLevel.isJsonNull()) {
                            AppUtils2.userInfo.mBuyerJC = jeLevel.getAsString();
                        }
                    }
                    // 卖方简称
                    if (jsLevelObject.has("sjc")) {
                        JsonElement jeLevel = jsLevelObject.get("sjc");
                        if (!jeLevel.isJsonNull()) {
                            AppUtils2.userInfo.mSellerJC = jeLevel.getAsString();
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
                            AppUtils2.userInfo.mRewardDays = jsonElement.getAsInt();
                        }
                    }
                    if (signInJobj.has("integral")) {
                        JsonElement jsonElement = signInJobj.get("integral");
                        if (!jsonElement.isJsonNull()) {
                            AppUtils2.userInfo.mRewardIntegral = jsonElement.getAsInt();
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


	/**
	 * 解析排行榜列表（data）及排行榜类别名称列表（object）
	 * @param list	排行榜列表
	 * @param typeList	排行榜类别名称列表
	 * @param jobjResult	返回结果
	 * @param jsonReportInfo	记录JSON中数据无法解析的情况
	 */
	public void parseRankingList(List<SimuCombRankingInfo> list,
			List<String> typeList, JsonObject jobjResult, String jsonReportInfo) {

		// Items are appended to the caller's lists as they are parsed, so after an exception
		// whatever was added before it stays in the lists. The error is logged and not rethrown,
		// and jsonReportInfo is only used in that log text.
		try {		
			JsonElement jsonRankingObj = null;
			// 对排行榜列表的解析
			if (jobjResult.has("data")) {
				jsonRankingObj = jobjResult.get("data");
				// A "data" value that is null, an object or a primitive is skipped and leaves the
				// list unchanged.
				if (jsonRankingObj.isJsonArray()) { // 该字段存在不一定有值，存在字段没值的情况下，不需要解析
					JsonArray jsonRankingArray = (JsonArray) jsonRankingObj;
					for (int i = 0, size = jsonRankingArray.size(); i < size; i++) {
						SimuCombRankingInfo info = parseSimuCombRanking(jsonRankingArray.get(i));
						// Null results from the item parser are dropped, so the list can end up
						// shorter than the array.
						if(info != null) {
							list.add(info);
						}
					}
				}
			}
			JsonElement jsonTypeObj = null;
			// 对排行榜类别列表的解析
			if (jobjResult.has("object")) {
				jsonTypeObj = jobjResult.get("object");
				if (jsonTypeObj.isJsonArray()) { // 该字段存在不一定有值，存在字段没值的情况下，不需要解析
					JsonArray jsonTypeArray = (JsonArray) jsonTypeObj;
					for (int i = 0, size = jsonTypeArray.size(); i < size; i++) {
						JsonElement jeName = jsonTypeArray.get(i);
						// Null and non-object entries are skipped rather than failing the whole
						// category list.
						if (jeName.isJsonNull() || !jeName.isJsonObject()) {
							continue;
						}
						JsonObject joName = jeName.getAsJsonObject();

						if (joName.has("name")) {
							JsonElement nameJson = joName.get("name");
							if (!nameJson.isJsonNull()) {
								// A name given as an object throws here and stops the remaining
								// names, but items already added to both lists stay.
								typeList.add(nameJson.getAsString());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError(				
					"排行榜列表数据解析失败！" +
					"\n接口:" + jsonReportInfo,
					e, true);
		} 
	}
	
	/**
	 * 解析模拟组合信息列表
	 * @param combArray	数据
	 * @param jsonReportInfo	记录JSON中数据无法解析的情况
	 * @return 模拟组合信息列表
	 */
	public List<SimulationCombInfo> parseCombInfoList(JsonArray combArray, String jsonReportInfo) {
		// There is no try/catch here, so a non-object element or a failure inside
		// parseSimulationComb propagates to the caller and no partial list is returned. An empty
		// array gives an empty list.
		List<SimulationCombInfo> list = new ArrayList<SimulationCombInfo>();
	
		SimulationCombInfo info = new SimulationCombInfo();
		for(int i = 0, size = combArray.size(); i < size; i++) {
			// getAsJsonObject throws IllegalStateException for any element that is not a JSON
			// object, including a JSON null.
			info = parseSimulationComb(combArray.get(i).getAsJsonObject(), jsonReportInfo);
			
			// Whatever parseSimulationComb returns is added as is, in the same order as the input
			// array.
			list.add(info);
		}
		
		return list;
	}
	
	/**
	 * 解析模拟组合详细信息
	 */
	public SimulationCombDetailInfo parseCombDetail(JsonObject jsonObj_ZH,
			String combDetailInfo) {
		// Fields absent from the JSON or explicitly null keep the entity's default values.
		SimulationCombDetailInfo combDetailInfo_ZH = new SimulationCombDetailInfo();
		
		// Fields are read one after another, so an exception (for example a non-numeric string
		// given to getAsInt) leaves every field set before it in place and every later field
		// unset. The error is logged with combDetailInfo and the partly filled object is still
		// returned, so moving a block changes which fields survive a failure.
		try {
			if (jsonObj_ZH.has("industryType") && !jsonObj_ZH.get("industryType").isJsonNull()) {
				combDetailInfo_ZH.setIndustryType(jsonObj_ZH.get("industryType").getAsInt());
			}
			if (jsonObj_ZH.has("id") && !jsonObj_ZH.get("id").isJsonNull()) {
				combDetailInfo_ZH.setId(jsonObj_ZH.get("id").getAsLong());
			}
			// 组合名称
			if (jsonObj_ZH.has("zhmc") && !jsonObj_ZH.get("zhmc").isJsonNull()) {
				combDetailInfo_ZH.setZhmc(jsonObj_ZH.get("zhmc").getAsString());
			}
			// 组合描述
			if (jsonObj_ZH.has("zhms") && !jsonObj_ZH.get("zhms").isJsonNull()) {
				combDetailInfo_ZH.setZhms(jsonObj_ZH.get("zhms").getAsString());
			}
			// 行业码
			if (jsonObj_ZH.has("hydm") && !jsonObj_ZH.get("hydm").isJsonNull()) {
				combDetailInfo_ZH.setHydm(jsonObj_ZH.get("hydm").getAsInt());
			}
			// 评分
			if (jsonObj_ZH.has("score") && !jsonObj_ZH.get("score").isJsonNull()) {
				combDetailInfo_ZH.setScore(jsonObj_ZH.get("score").getAsFloat());
			}
			// 评论条数
			if (jsonObj_ZH.has("commentNum")
					&& !jsonObj_ZH.get("commentNum").isJsonNull()) {
				combDetailInfo_ZH.setCommentNum(jsonObj_ZH.get("commentNum").getAsInt());
			}
			if (jsonObj_ZH.has("dhhy")
					&& !jsonObj_ZH.get("dhhy").isJsonNull()) {
				combDetailInfo_ZH.setDhhy(jsonObj_ZH.get("dhhy").getAsInt());
			}
			if (jsonObj_ZH.has("hyms")
					&& !jsonObj_ZH.get("hyms").isJsonNull()) {
				combDetailInfo_ZH.setHyms(jsonObj_ZH.get("hyms").getAsString());
			}
			if (jsonObj_ZH.has("zzdm") && !jsonObj_ZH.get("zzdm").isJsonNull()) {
				combDetailInfo_ZH.setZzdm(jsonObj_ZH.get("zzdm").getAsLong());
			}
			if (jsonObj_ZH.has("zzmc") && !jsonObj_ZH.get("zzmc").isJsonNull()) {
				combDetailInfo_ZH.setZzmc(jsonObj_ZH.get("zzmc").getAsString());
			}
			if (jsonObj_ZH.has("jgdm") && !jsonObj_ZH.get("jgdm").isJsonNull()) {
				combDetailInfo_ZH.setJgdm(jsonObj_ZH.get("jgdm").getAsLong());
			}
			if (jsonObj_ZH.has("jgmc") && !jsonObj_ZH.get("jgmc").isJsonNull()) {
				combDetailInfo_ZH.setJgmc(jsonObj_ZH.get("jgmc").getAsString());
			}
			// 创建时间
			if (jsonObj_ZH.has("cjsj") && !jsonObj_ZH.get("cjsj").isJsonNull()) {
				combDetailInfo_ZH.setCjsj(jsonObj_ZH.get("cjsj").getAsString());
			}
			if (jsonObj_ZH.has("gdbz") && !jsonObj_ZH.get("gdbz").isJsonNull()) {
				combDetailInfo_ZH.setGdbz(jsonObj_ZH.get("gdbz").getAsInt());
			}
			// 关注标志
			if (jsonObj_ZH.has("gzbz") && !jsonObj_ZH.get("gzbz").isJsonNull()) {
				combDetailInfo_ZH.setGzbz(jsonObj_ZH.get("gzbz").getAsInt());
			}
			if (jsonObj_ZH.has("ydbz") && !jsonObj_ZH.get("ydbz").isJsonNull()) {
				combDetailInfo_ZH.setYdbz(jsonObj_ZH.get("ydbz").getAsInt());
			}
			if (jsonObj_ZH.has("dzbz") && !jsonObj_ZH.get("dzbz").isJsonNull()) {
				combDetailInfo_ZH.setDzbz(jsonObj_ZH.get("dzbz").getAsInt());
			}
			// 关注数量
			if (jsonObj_ZH.has("gzsm") && !jsonObj_ZH.get("gzsm").isJsonNull()) {
				combDetailInfo_ZH.setGzsm(jsonObj_ZH.get("gzsm").getAsInt());
			}
			if (jsonObj_ZH.has("dzsm") && !jsonObj_ZH.get("dzsm").isJsonNull()) {
				combDetailInfo_ZH.setDzsm(jsonObj_ZH.get("dzsm").getAsInt());
			}
			if (jsonObj_ZH.has("ydsm") && !jsonObj_ZH.get("ydsm").isJsonNull()) {
				combDetailInfo_ZH.setYdsm(jsonObj_ZH.get("ydsm").getAsInt());
			}
			// 累计收益标志
			if (jsonObj_ZH.has("ljsybz") && !jsonObj_ZH.get("ljsybz").isJsonNull()) {
				combDetailInfo_ZH.setLjsybz(jsonObj_ZH.get("ljsybz").getAsInt());
			}
			// 累计排名标志
			if (jsonObj_ZH.has("ljpmbz") && !jsonObj_ZH.get("ljpmbz").isJsonNull()) {
				combDetailInfo_ZH.setLjpmbz(jsonObj_ZH.get("ljpmbz").getAsInt());
			}
			// 累计收益
			if (jsonObj_ZH.has("ljsy") && !jsonObj_ZH.get("ljsy").isJsonNull()) {
				// Returns and similar values are kept as strings. A JSON number such as 3.25
				// arrives as "3.25".
				combDetailInfo_ZH.setLjsy(jsonObj_ZH.get("ljsy").getAsString());
			}
			
			// 日收益
			if (jsonObj_ZH.has("mrsy") && !jsonObj_ZH.get("mrsy").isJsonNull()) {
				combDetailInfo_ZH.setMrsy(jsonObj_ZH.get("mrsy").getAsString());
			}
			// 周收益
			if (jsonObj_ZH.has("mzsy") && !jsonObj_ZH.get("mzsy").isJsonNull()) {
				combDetailInfo_ZH.setMzsy(jsonObj_ZH.get("mzsy").getAsString());
			}
			// 月收益
			if (jsonObj_ZH.has("mysy") && !jsonObj_ZH.get("mysy").isJsonNull()) {
				combDetailInfo_ZH.setMysy(jsonObj_ZH.get("mysy").getAsString());
			}
			// 季收益
			if (jsonObj_ZH.has("mjsy") && !jsonObj_ZH.get("mjsy").isJsonNull()) {
				combDetailInfo_ZH.setMjsy(jsonObj_ZH.get("mjsy").getAsString());
			}
			// 年收益
			if (jsonObj_ZH.has("mnsy") && !jsonObj_ZH.get("mnsy").isJsonNull()) {
				combDetailInfo_ZH.setMnsy(jsonObj_ZH.get("mnsy").getAsString());
			}
			// 自定义收益
			if (jsonObj_ZH.has("zdysy") && !jsonObj_ZH.get("zdysy").isJsonNull()) {
				combDetailInfo_ZH.setZdysy(jsonObj_ZH.get("zdysy").getAsString());
			}
			if (jsonObj_ZH.has("varz") && !jsonObj_ZH.get("varz").isJsonNull()) {
				combDetailInfo_ZH.setVarz(jsonObj_ZH.get("varz").getAsString());
			}
			if (jsonObj_ZH.has("arfz") && !jsonObj_ZH.get("arfz").isJsonNull()) {
				combDetailInfo_ZH.setArfz(jsonObj_ZH.get("arfz").getAsString());
			}
			if (jsonObj_ZH.has("btz") && !jsonObj_ZH.get("btz").isJsonNull()) {
				combDetailInfo_ZH.setBtz(jsonObj_ZH.get("btz").getAsString());
			}
			// 累计排名
			if (jsonObj_ZH.has("ljpm") && !jsonObj_ZH.get("ljpm").isJsonNull()) {
				combDetailInfo_ZH.setLjpm(jsonObj_ZH.get("ljpm").getAsInt());
			}

			// 日排名
			if (jsonObj_ZH.has("mrpm") && !jsonObj_ZH.get("mrpm").isJsonNull()) {
				combDetailInfo_ZH.setMrpm(jsonObj_ZH.get("mrpm").getAsInt());
			}

			// 周排名
			if (jsonObj_ZH.has("mzpm") && !jsonObj_ZH.get("mzpm").isJsonNull()) {
				combDetailInfo_ZH.setMzpm(jsonObj_ZH.get("mzpm").getAsInt());
			}
			// 月排名
			if (jsonObj_ZH.has("mypm") && !jsonObj_ZH.get("mypm").isJsonNull()) {
				combDetailInfo_ZH.setMypm(jsonObj_ZH.get("mypm").getAsInt());
			}
			// 季排名
			if (jsonObj_ZH.has("mjpm") && !jsonObj_ZH.get("mjpm").isJsonNull()) {
				combDetailInfo_ZH.setMjpm(jsonObj_ZH.get("mjpm").getAsInt());
			}
			// 年排名
			if (jsonObj_ZH.has("mnpm") && !jsonObj_ZH.get("mnpm").isJsonNull()) {
				combDetailInfo_ZH.setMnpm(jsonObj_ZH.get("mnpm").getAsInt());
			}
			// 自定义排名
			if (jsonObj_ZH.has("zdypm") && !jsonObj_ZH.get("zdypm").isJsonNull()) {
				combDetailInfo_ZH.setZdypm(jsonObj_ZH.get("zdypm").getAsInt());
			}
			// 组合排名
			if (jsonObj_ZH.has("zhpm") && !jsonObj_ZH.get("zhpm").isJsonNull()) {
				combDetailInfo_ZH.setZhpm(jsonObj_ZH.get("zhpm").getAsInt());
			}
			// 组合状态
			if (jsonObj_ZH.has("zhzt") && !jsonObj_ZH.get("zhzt").isJsonNull()) {
				combDetailInfo_ZH.setZhzt(jsonObj_ZH.get("zhzt").getAsInt());
			}
			// 组合市值，"--"表示无值
			if (jsonObj_ZH.has("zhsz") && !jsonObj_ZH.get("zhsz").isJsonNull() 
					&& !jsonObj_ZH.get("zhsz").getAsString().equals("--")) {
				// "--" is screened out first because Float.parseFloat would throw on it. Any other
				// non-numeric text still throws and stops the remaining fields. A numeric JSON
				// value works too, since getAsString turns 12.5 into "12.5", which parses to
				// 12.5f.
				combDetailInfo_ZH.setZhsz(Float.parseFloat(jsonObj_ZH.get("zhsz").getAsString()));
			}

			if (jsonObj_ZH.has("ccsz") && !jsonObj_ZH.get("ccsz").isJsonNull()) {
				combDetailInfo_ZH.setCcsz(jsonObj_ZH.get("ccsz").getAsString());
			}

			if (jsonObj_ZH.has("xjsz") && !jsonObj_ZH.get("xjsz").isJsonNull()) {
				combDetailInfo_ZH.setXjsz(jsonObj_ZH.get("xjsz").getAsString());
			}

			if (jsonObj_ZH.has("txlj") && !jsonObj_ZH.get("txlj").isJsonNull()) {
				combDetailInfo_ZH.setTxlj(jsonObj_ZH.get("txlj").getAsString());
			}

			if (jsonObj_ZH.has("sjhm") && !jsonObj_ZH.get("sjhm").isJsonNull()) {
				combDetailInfo_ZH.setSjhm(jsonObj_ZH.get("sjhm").getAsString());
			}

			if (jsonObj_ZH.has("wdzh") && !jsonObj_ZH.get("wdzh").isJsonNull()) {
				combDetailInfo_ZH.setWdzh(jsonObj_ZH.get("wdzh").getAsInt());
			}

			if (jsonObj_ZH.has("nhhs") && !jsonObj_ZH.get("nhhs").isJsonNull()) {
				combDetailInfo_ZH.setNhhs(jsonObj_ZH.get("nhhs").getAsString());
			}

			if (jsonObj_ZH.has("txbz") && !jsonObj_ZH.get("txbz").isJsonNull()) {
				combDetailInfo_ZH.setTxbz(jsonObj_ZH.get("txbz").getAsInt());
			}

			if (jsonObj_ZH.has("combCount")
					&& !jsonObj_ZH.get("combCount").isJsonNull()) {
				combDetailInfo_ZH.setCombCount(jsonObj_ZH.get("combCount").getAsLong());
			}

			if (jsonObj_ZH.has("hyljpm")
					&& !jsonObj_ZH.get("hyljpm").isJsonNull()) {
				combDetailInfo_ZH.setHyljpm(jsonObj_ZH.get("hyljpm").getAsInt());
			}

			if (jsonObj_ZH.has("hyzhzs")
					&& !jsonObj_ZH.get("hyzhzs").isJsonNull()) {
				combDetailInfo_ZH.setHyzhzs(jsonObj_ZH.get("hyzhzs").getAsInt());
			}

			if (jsonObj_ZH.has("hyljpmbz")
					&& !jsonObj_ZH.get("hyljpmbz").isJsonNull()) {
				combDetailInfo_ZH.setHyljpmbz(jsonObj_ZH.get("hyljpmbz")
						.getAsInt());
			}

			if (jsonObj_ZH.has("hsl") && !jsonObj_ZH.get("hsl").isJsonNull()) {
				combDetailInfo_ZH.setHsl(jsonObj_ZH.get("hsl").getAsString());
			}

			if (jsonObj_ZH.has("ycbz") && !jsonObj_ZH.get("ycbz").isJsonNull()) {
				combDetailInfo_ZH.setYcbz(jsonObj_ZH.get("ycbz").getAsInt());
			}

			if (jsonObj_ZH.has("qxbz") && !jsonObj_ZH.get("qxbz").isJsonNull()) {
				combDetailInfo_ZH.setQxbz(jsonObj_ZH.get("qxbz").getAsInt());
			}

			if (jsonObj_ZH.has("djbz") && !jsonObj_ZH.get("djbz").isJsonNull()) {
				combDetailInfo_ZH.setDjbz(jsonObj_ZH.get("djbz").getAsInt());
			}

			if (jsonObj_ZH.has("pid") && !jsonObj_ZH.get("pid").isJsonNull()) {
				combDetailInfo_ZH.setPid(jsonObj_ZH.get("pid").getAsLong());
			}
			
			if (jsonObj_ZH.has("jnhypm") && !jsonObj_ZH.get("jnhypm").isJsonNull()) {
				combDetailInfo_ZH.setJnhypm(jsonObj_ZH.get("jnhypm").getAsInt());
			}
			
			if (jsonObj_ZH.has("jnhypmbz") && !jsonObj_ZH.get("jnhypmbz").isJsonNull()) {
				combDetailInfo_ZH.setJnhypmbz(jsonObj_ZH.get("jnhypmbz").getAsInt());
			}
			
			if (jsonObj_ZH.has("jnylpmbz") && !jsonObj_ZH.get("jnylpmbz").isJsonNull()) {
				combDetailInfo_ZH.setJnylpmbz(jsonObj_ZH.get("jnylpmbz").getAsInt());
			}
			
			if (jsonObj_ZH.has("jnylpm") && !jsonObj_ZH.get("jnylpm").isJsonNull()) {
				combDetailInfo_ZH.setJnylpm(jsonObj_ZH.get("jnylpm").getAsInt());
			}
			
			if (jsonObj_ZH.has("jnylsy") && !jsonObj_ZH.get("jnylsy").isJsonNull()) {
				combDetailInfo_ZH.setJnylsy(jsonObj_ZH.get("jnylsy").getAsString());
			}
			
			if (jsonObj_ZH.has("jnylsybz") && !jsonObj_ZH.get("jnylsybz").isJsonNull()) {
				combDetailInfo_ZH.setJnylsybz(jsonObj_ZH.get("jnylsybz").getAsInt());
			}
			
			if (jsonObj_ZH.has("jnylcesy") && !jsonObj_ZH.get("jnylcesy").isJsonNull()) {
				combDetailInfo_ZH.setJnylcesy(jsonObj_ZH.get("jnylcesy").getAsString());
			}
			
			if (jsonObj_ZH.has("jnylcebz") && !jsonObj_ZH.get("jnylcebz").isJsonNull()) {
				combDetailInfo_ZH.setJnylcebz(jsonObj_ZH.get("jnylcebz").getAsInt());
			}
			
			if (jsonObj_ZH.has("cesy") && !jsonObj_ZH.get("cesy").isJsonNull()) {
				combDetailInfo_ZH.setCesy(jsonObj_ZH.get("cesy").getAsString());
			}
			
			if (jsonObj_ZH.has("cesybz") && !jsonObj_ZH.get("cesybz").isJsonNull()) {
				combDetailInfo_ZH.setCesybz(jsonObj_ZH.get("cesybz").getAsInt());
			}
			
			if (jsonObj_ZH.has("hypmms") && !jsonObj_ZH.get("hypmms").isJsonNull()) {
				combDetailInfo_ZH.setHypmms(jsonObj_ZH.get("hypmms").getAsString());
			}
			
			if (jsonObj_ZH.has("hypm") && !jsonObj_ZH.get("hypm").isJsonNull()) {
				combDetailInfo_ZH.setHypm(jsonObj_ZH.get("hypm").getAsInt());
			}
			
			if (jsonObj_ZH.has("hypmbz") && !jsonObj_ZH.get("hypmbz").isJsonNull()) {
				combDetailInfo_ZH.setHypmbz(jsonObj_ZH.get("hypmbz").getAsInt());
			}
			
			if (jsonObj_ZH.has("scpmms") && !jsonObj_ZH.get("scpmms").isJsonNull()) {
				combDetailInfo_ZH.setScpmms(jsonObj_ZH.get("scpmms").getAsString());
			}
			
			if (jsonObj_ZH.has("scpm") && !jsonObj_ZH.get("scpm").isJsonNull()) {
				combDetailInfo_ZH.setScpm(jsonObj_ZH.get("scpm").getAsInt());
			}
			
			if (jsonObj_ZH.has("scpmbz") && !jsonObj_ZH.get("scpmbz").isJsonNull()) {
				combDetailInfo_ZH.setScpmbz(jsonObj_ZH.get("scpmbz").getAsInt());
			}
			if (jsonObj_ZH.has("tldb") && !jsonObj_ZH.get("tldb").isJsonNull()) {
				combDetailInfo_ZH.setTldb(jsonObj_ZH.get("tldb").getAsFloat());
			}
			if (jsonObj_ZH.has("xksm") && !jsonObj_ZH.get("xksm").isJsonNull()) {
				combDetailInfo_ZH.xksm = jsonObj_ZH.get("xksm").getAsInt();
			}
			if (jsonObj_ZH.has("maxLost") && !jsonObj_ZH.get("maxLost").isJsonNull()) {
				combDetailInfo_ZH.maxLost = jsonObj_ZH.get("maxLost").getAsString();
			}
			if (jsonObj_ZH.has("resourceId") && !jsonObj_ZH.get("resourceId").isJsonNull()) {
				combDetailInfo_ZH.resourceId = jsonObj_ZH.get("resourceId").getAsString();
			}
			if (jsonObj_ZH.has("lastAdjustPosTime") && !jsonObj_ZH.get("lastAdjustPosTime").isJsonNull()) {
				combDetailInfo_ZH.lastAdjustPosTime = jsonObj_ZH.get("lastAdjustPosTime").getAsString();
			}
			if (jsonObj_ZH.has("hypmms2") && !jsonObj_ZH.get("hypmms2").isJsonNull()) {
				combDetailInfo_ZH.hypmms2 = jsonObj_ZH.get("hypmms2").getAsString();
			}
			if (jsonObj_ZH.has("scpmms2") && !jsonObj_ZH.get("scpmms2").isJsonNull()) {
				combDetailInfo_ZH.scpmms2 = jsonObj_ZH.get("scpmms2").getAsString();
			}
			//组合作者信息
			if (jsonObj_ZH.has("authorInfo") && !jsonObj_ZH.get("authorInfo").isJsonNull()) {
				JsonElement jsonObj_author = jsonObj_ZH.get("authorInfo");
				// The author value must be a JSON object. Any other non-null value throws and
				// stops the fields that follow. combDetailInfo is passed on as the log context.
				combDetailInfo_ZH.mAuthorInfo = parseAuthorInfo2(jsonObj_author.getAsJsonObject(), combDetailInfo);
			}
			//组合关闭时间
			if (jsonObj_ZH.has("closeTime") && !jsonObj_ZH.get("closeTime").isJsonNull()) {
				combDetailInfo_ZH.closeTime = jsonObj_ZH.get("closeTime").getAsString();
			}
			// 组合隐藏时间
			if (jsonObj_ZH.has("hideTime") && !jsonObj_ZH.get("hideTime").isJsonNull()) {
				combDetailInfo_ZH.hideTime = jsonObj_ZH.get("hideTime").getAsString();
			}
				
			//打赏信息
			if (jsonObj_ZH.has("sqlx")) {
				JsonElement ele = jsonObj_ZH.get("sqlx");
				if (!ele.isJsonNull()) {
					// The top-level "sqlx" is stored on the entity, while the "sqlx" inside each
					// "dslxlb" entry is stored per company type.
					combDetailInfo_ZH.mTipAuthorizationType = ele.getAsInt();
				}
			}
			if (jsonObj_ZH.has("dsrs")) {
				JsonElement ele = jsonObj_ZH.get("dsrs");
				if (!ele.isJsonNull()) {
					combDetailInfo_ZH.mTipPersonNum = ele.getAsInt();// 打赏人数
				}
			}
			if (jsonObj_ZH.has("dsje")) {
				JsonElement ele = jsonObj_ZH.get("dsje");
				if (!ele.isJsonNull()) {
					combDetailInfo_ZH.mMinimumTipPay = ele.getAsDouble();// 最低打赏金额
				}
			}
			if (jsonObj_ZH.has("dskg")) {
				JsonElement ele = jsonObj_ZH.get("dskg");
				if (!ele.isJsonNull()) {
					combDetailInfo_ZH.mTipOnOff = ele.getAsInt();// 打赏开关
				}
			}
			if (jsonObj_ZH.has("gkbz")) {
				JsonElement ele = jsonObj_ZH.get("gkbz");
				if (!ele.isJsonNull()) {
					combDetailInfo_ZH.mPrivilege = ele.getAsInt();// 是否公开
				}
			}
			if (jsonObj_ZH.has("tkbz")) {
				JsonElement ele = jsonObj_ZH.get("tkbz");
				if (!ele.isJsonNull()) {
					combDetailInfo_ZH.mPeekFlg = ele.getAsInt();
				}
			}
			
			if (jsonObj_ZH.has("khbz")) {
				JsonElement ele = jsonObj_ZH.get("khbz");
				if (!ele.isJsonNull()) {
					combDetailInfo_ZH.khbz = ele.getAsInt();
				}
			}
			
			if (jsonObj_ZH.has("checkType")) {
				JsonElement ele = jsonObj_ZH.get("checkType");
				if (!ele.isJsonNull()) {
					combDetailInfo_ZH.checkType = ele.getAsInt();
				}
			}
			
			if (jsonObj_ZH.has("label")) {// 组合标签
				List<LableInfo> labels = new ArrayList<LableInfo>();
				JsonElement ele_label = jsonObj_ZH.get("label");
				// If "label" is present but is not an array, mLables keeps its previous value
				// rather than being cleared.
				if (ele_label.isJsonArray()) // 该字段存在不一定有值，存在字段没值的情况下，不需要解析
				{
					JsonArray labelArray = (JsonArray) ele_label;
					for (int i = 0, size = labelArray.size(); i < size; i++) {
						// Every label entry must be an object. A null or primitive entry throws
						// and abandons the remaining labels and all later fields. The empty string
						// is passed as the log context.
						LableInfo lableInfo = parseLabelInfo2(labelArray.get(i)
								.getAsJsonObject(), "");
						labels.add(lableInfo);
					}
					combDetailInfo_ZH.mLables = labels; // 组合标签赋值
				}
			}
			
			if (jsonObj_ZH.has("dssz")) {// 打赏设置
				List<RewardInfo> rewards = new ArrayList<RewardInfo>();
				JsonElement ele_reward = jsonObj_ZH.get("dssz");
				if (ele_reward.isJsonArray()) {
					JsonArray rewardArray = (JsonArray) ele_reward;
					for (int i = 0, size = rewardArray.size(); i < size; i++) {
						// A reward whose "unit" or "money" is missing or null is still added, with
						// the entity's default for those fields.
						RewardInfo reward = new RewardInfo();
						// Each reward entry must be a JSON object, otherwise getAsJsonObject
						// throws with the same effect as a bad label.
						JsonObject _jsonObject = rewardArray.get(i).getAsJsonObject();
						if (_jsonObject.has("unit")) {
							JsonElement unit = _jsonObject.get("unit");
							if (!unit.isJsonNull()) {
								reward.setUnit(unit.getAsInt());
							}
						}
						if (_jsonObject.has("money")) {
							JsonElement money = _jsonObject.get("money");
							if (!money.isJsonNull()) {
								reward.setMoney(money.getAsFloat());
							}
						}
						rewards.add(reward);
					}
					combDetailInfo_ZH.mRewardList = rewards;
				}
			}
			if (jsonObj_ZH.has("dslxlb")) {// 打赏类型列表
				JsonElement jsonTypeObj = jsonObj_ZH.get("dslxlb");
				if (!jsonTypeObj.isJsonNull() && jsonTypeObj.isJsonArray()) {
					JsonArray jsonTypeArray = (JsonArray) jsonTypeObj;
					for (int i = 0, size = jsonTypeArray.size(); i < size; i++) {
						JsonElement jeName = jsonTypeArray.get(i);
						// Unlike labels and rewards, null or non-object entries in this list are
						// skipped instead of aborting the parse.
						if (jeName.isJsonNull() || !jeName.isJsonObject()) {
							continue;
						}
						JsonObject joName = jeName.getAsJsonObject();
						TipCompanyType tipCompanyType = new TipCompanyType();

						if (joName.has("gslx")) {
							JsonElement jsonGslx = joName.get("gslx");
							if (!jsonGslx.isJsonNull()) {
								tipCompanyType.mCompayType =  jsonGslx.getAsInt(); 
							}
						}
						
						if (joName.has("gslxms")) {
							JsonElement joGslxms = joName.get("gslxms");
							if (!joGslxms.isJsonNull()) {
								tipCompanyType.mCompanyTypeDesc = joGslxms.getAsString();
							}
						}
						
						if (joName.has("sqlx")) {
							JsonElement joSqlx = joName.get("sqlx");
							if (!joSqlx.isJsonNull()) {
								tipCompanyType.mAuthorizationType = joSqlx.getAsInt();
							}
						}
						// Entries are appended to the list already held by the entity, so it has
						// to exist on a new instance. Nothing here clears it first.
						combDetailInfo_ZH.mTipCompanyTypeList.add(tipCompanyType);
					}
				}
			}
			
			if (jsonObj_ZH.has("isExcellentComb")
					&& !jsonObj_ZH.get("isExcellentComb").isJsonNull()) {
				combDetailInfo_ZH.setIsExcellentComb(jsonObj_ZH.get("isExcellentComb").getAsInt());
			}
			
			if (jsonObj_ZH.has("readerInfo")	&& !jsonObj_ZH.get("readerInfo").isJsonNull()) {
				ReaderInfo  readerInfo_ZH = new ReaderInfo();				
				// A non-null "readerInfo" must be an object. The ReaderInfo is attached only when
				// the key is present and non-null, otherwise the entity keeps its default.
				JsonObject jsonObj_Reader = jsonObj_ZH.get("readerInfo").getAsJsonObject();		 		
				
				if (jsonObj_Reader.has("excellentCombStatus")
						&& !jsonObj_Reader.get("excellentCombStatus").isJsonNull()) {
					readerInfo_ZH.setExcellentCombStatus(jsonObj_Reader.get("excellentCombStatus").getAsBoolean());
				}
				if (jsonObj_Reader.has("punishedDay")
						&& !jsonObj_Reader.get("punishedDay").isJsonNull()) {
					readerInfo_ZH.setPunishedDay(jsonObj_Reader.get("punishedDay").getAsInt());
				}
				if (jsonObj_Reader.has("punishedDate")
						&& !jsonObj_Reader.get("punishedDate").isJsonNull()) {
					readerInfo_ZH.setPunishedDate(jsonObj_Reader.get("punishedDate").getAsString());
				}
				
				combDetailInfo_ZH.setReaderInfo(readerInfo_ZH);
			}
			
			if (jsonObj_ZH.has("lastOrderTime")	&& !jsonObj_ZH.get("lastOrderTime").isJsonNull()) {				
				combDetailInfo_ZH.setLastOrderTime(jsonObj_ZH.get("lastOrderTime").getAsString());
			}
			if (jsonObj_ZH.has("orderFlag")	&& !jsonObj_ZH.get("orderFlag").isJsonNull()) {				
				combDetailInfo_ZH.setOrderFlag(jsonObj_ZH.get("orderFlag").getAsInt());
			}
			if (jsonObj_ZH.has("settleTime")	&& !jsonObj_ZH.get("settleTime").isJsonNull()) {				
				combDetailInfo_ZH.setSettleTime(jsonObj_ZH.get("settleTime").getAsString());
			}
			
			if (jsonObj_ZH.has("industryCode")	&& !jsonObj_ZH.get("industryCode").isJsonNull()) {				
				combDetailInfo_ZH.setIndustryCode(jsonObj_ZH.get("industryCode").getAsInt());
			}
			
			if (jsonObj_ZH.has("industryName")	&& !jsonObj_ZH.get("industryName").isJsonNull()) {				
				combDetailInfo_ZH.setIndustryName(jsonObj_ZH.get("industryName").getAsString());
			}
	
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError(				
					"模拟组合详细信息JSON数据解析失败！" +
					"\n接口:" + combDetailInfo,
					e, true);
		}
		// This is returned even after a parse failure, so a null check cannot tell a complete
		// result from a partial one.
		return combDetailInfo_ZH;
	}

	/**
	 * 解析Banner列表信息
	 */
	public final List<BannerEntity> parseBannerList(JsonArray rows, String url) {
		// This method has no try/catch, unlike the single-object parsers. A row that is not a JSON
		// object makes getAsJsonObject throw, and the error reaches the caller with no list
		// returned. An empty array gives an empty list.
		List<BannerEntity> bannerEntitys = new ArrayList<>();
		for (int i = 0; i < rows.size(); ++i) {
			JsonObject row = rows.get(i).getAsJsonObject();
			bannerEntitys.add(parseBannerEntity(row, url));
		}
		return bannerEntitys;
	}

	/**
	 * 解析作者信息列表
	 */
	public List<AuthorInfo> parseAuthorList (JsonArray rows, String url) {
		// Like the banner list, this has no try/catch, so a non-object row throws out of the
		// method. Rows are added in array order, one entry per row.
		List<AuthorInfo> authorInfos = new ArrayList<AuthorInfo>();
		int SIZE = rows.size();
		AuthorInfo authorInfo = new AuthorInfo();
		for(int i = 0; i < SIZE; i++) {
			authorInfo = parseAuthorInfo3(rows.get(i).getAsJsonObject(), url);
			authorInfos.add(authorInfo);
		}
		return authorInfos;
	}

	/**
	 * 模拟组合信息
	 */
	public SimulationCombInfo parseSimulationComb(JsonObject jo, String url) {
		SimulationCombInfo result = new SimulationCombInfo();
		// One try covers every field, so a value of the wrong type stops parsing at that key.
		// Fields read earlier keep their values, later ones keep their defaults, and the partly
		// filled object is still returned, never null.
		try{
			// Each key is copied only when present and not JSON null, so a missing or null key
			// leaves the field at its default. A number sent as a string still converts; an object
			// or array in its place throws.
			if (jo.has("isScorePermission") && !jo.get("isScorePermission").isJsonNull() ) {
				result.setIsScorePermission(jo.get("isScorePermission").getAsInt());
			}
			if (jo.has("achievementCode") && !jo.get("achievementCode").isJsonNull() ) {
				result.setAchievementCode(jo.get("achievementCode").getAsInt());
			}
			if (jo.has("achievementLevel") && !jo.get("achievementLevel").isJsonNull() ) {
				result.setAchievementLevel(jo.get("achievementLevel").getAsInt());
			}
			if (jo.has("achievementUrl") && !jo.get("achievementUrl").isJsonNull() ) {
				result.setAchievementUrl(jo.get("achievementUrl").getAsString());
			}
			if (jo.has("achievementDesc") && !jo.get("achievementDesc").isJsonNull() ) {
				result.setAchievementDesc(jo.get("achievementDesc").getAsString());
			}
			if (jo.has("scoreFlag") && !jo.get("scoreFlag").isJsonNull() ) {
				result.setScoreFlag(jo.get("scoreFlag").getAsInt());
			}
			if (jo.has("openScore") && !jo.get("openScore").isJsonNull() ) {
				result.setOpenScore(jo.get("openScore").getAsInt());
			}
			if (jo.has("scopeDesc") && !jo.get("scopeDesc").isJsonNull() ) {
				result.setScopeDesc(jo.get("scopeDesc").getAsString());
			}
			if (jo.has("id") && !jo.get("id").isJsonNull() ) {
				result.setId(jo.get("id").getAsLong());
			}
			if (jo.has("zhmc") && !jo.get("zhmc").isJsonNull() ) {
				result.setZhmc(jo.get("zhmc").getAsString());
			}
			if (jo.has("zhms") && !jo.get("zhms").isJsonNull() ) {
				result.setZhms(jo.get("zhms").getAsString());
			}
			if (jo.has("hydm") && !jo.get("hydm").isJsonNull() ) {
				result.setHydm(jo.get("hydm").getAsInt());
			}
			if (jo.has("khbz") && !jo.get("khbz").isJsonNull() ) {
				result.setKhbz(jo.get("khbz").getAsInt());
			}
			if (jo.has("hyms") && !jo.get("hyms").isJsonNull() ) {
				result.setHyms(jo.get("hyms").getAsString());
			}
			if (jo.has("zzdm") && !jo.get("zzdm").isJsonNull() ) {
				result.setZzdm(jo.get("zzdm").getAsLong());
			}
			if (jo.has("zzmc") && !jo.get("zzmc").isJsonNull() ) {
				result.setZzmc(jo.get("zzmc").getAsString());
			}
			if (jo.has("jgdm") && !jo.get("jgdm").isJsonNull() ) {
				result.setJgdm(jo.get("jgdm").getAsLong());
			}
			if (jo.has("jgmc") && !jo.get("jgmc").isJsonNull() ) {
				result.setJgmc(jo.get("jgmc").getAsString());
			}
			if (jo.has("cjsj") && !jo.get("cjsj").isJsonNull() ) {
				result.setCjsj(jo.get("cjsj").getAsString());
			}
			if (jo.has("tcbz") && !jo.get("tcbz").isJsonNull() ) {
				result.setTcbz(jo.get("tcbz").getAsInt());
			}
			if (jo.has("cjbz") && !jo.get("cjbz").isJsonNull() ) {
				result.setCjbz(jo.get("cjbz").getAsInt());
			}
			if (jo.has("ybbz") && !jo.get("ybbz").isJsonNull() ) {
				result.setYbbz(jo.get("ybbz").getAsInt());
			}
			if (jo.has("tcsx") && !jo.get("tcsx").isJsonNull() ) {
				result.setTcsx(jo.get("tcsx").getAsInt());
			}
			if (jo.has("gzbz") && !jo.get("gzbz").isJsonNull() ) {
				result.setGzbz(jo.get("gzbz").getAsInt());
			}
			if (jo.has("ljsy") && !jo.get("ljsy").isJsonNull() ) {
				result.setLjsy(jo.get("ljsy").getAsString());
			}
			if (jo.has("mrsy") && !jo.get("mrsy").isJsonNull() ) {
				result.setMrsy(jo.get("mrsy").getAsString());
			}
			if (jo.has("mzsy") && !jo.get("mzsy").isJsonNull() ) {
				result.setMzsy(jo.get("mzsy").getAsString());
			}
			if (jo.has("mysy") && !jo.get("mysy").isJsonNull() ) {
				result.setMysy(jo.get("mysy").getAsString());
			}
			if (jo.has("mjsy") && !jo.get("mjsy").isJsonNull() ) {
				result.setMjsy(jo.get("mjsy").getAsString());
			}
			if (jo.has("mnsy") && !jo.get("mnsy").isJsonNull() ) {
				result.setMnsy(jo.get("mnsy").getAsString());
			}
			if (jo.has("cesy") && !jo.get("cesy").isJsonNull() ) {
				result.setCesy(jo.get("cesy").getAsString());
			}
			if (jo.has("zdysy") && !jo.get("zdysy").isJsonNull() ) {
				result.setZdysy(jo.get("zdysy").getAsString());
			}
			if (jo.has("zhsz") && !jo.get("zhsz").isJsonNull() ) {
				result.setZhsz(jo.get("zhsz").getAsString());
			}
			if (jo.has("ljpm") && !jo.get("ljpm").isJsonNull() ) {
				result.setLjpm(jo.get("ljpm").getAsInt());
			}
			if (jo.has("mrpm") && !jo.get("mrpm").isJsonNull() ) {
				result.setMrpm(jo.get("mrpm").getAsInt());
			}
			if (jo.has("mzpm") && !jo.get("mzpm").isJsonNull() ) {
				result.setMzpm(jo.get("mzpm").getAsInt());
			}
			if (jo.has("mypm") && !jo.get("mypm").isJsonNull() ) {
				result.setMypm(jo.get("mypm").getAsInt());
			}
			if (jo.has("mjpm") && !jo.get("mjpm").isJsonNull() ) {
				result.setMjpm(jo.get("mjpm").getAsInt());
			}
			if (jo.has("mnpm") && !jo.get("mnpm").isJsonNull() ) {
				result.setMnpm(jo.get("mnpm").getAsInt());
			}
			if (jo.has("zdypm") && !jo.get("zdypm").isJsonNull() ) {
				result.setZdypm(jo.get("zdypm").getAsInt());
			}
			if (jo.has("zhpm") && !jo.get("zhpm").isJsonNull() ) {
				result.setZhpm(jo.get("zhpm").getAsInt());
			}
			if (jo.has("gzsm") && !jo.get("gzsm").isJsonNull() ) {
				result.setGzsm(jo.get("gzsm").getAsInt());
			}
			if (jo.has("dzsm") && !jo.get("dzsm").isJsonNull() ) {
				result.setDzsm(jo.get("dzsm").getAsInt());
			}
			if (jo.has("ydsm") && !jo.get("ydsm").isJsonNull() ) {
				result.setYdsm(jo.get("ydsm").getAsInt());
			}
			if (jo.has("wdzh") && !jo.get("wdzh").isJsonNull() ) {
				result.setWdzh(jo.get("wdzh").getAsInt());
			}
			if (jo.has("txbz") && !jo.get("txbz").isJsonNull() ) {
				result.setTxbz(jo.get("txbz").getAsInt());
			}
			if (jo.has("zhzt") && !jo.get("zhzt").isJsonNull() ) {
				result.setZhzt(jo.get("zhzt").getAsInt());
			}
			if (jo.has("sqzt") && !jo.get("sqzt").isJsonNull() ) {
				result.setSqzt(jo.get("sqzt").getAsInt());
			}
			if (jo.has("djbz") && !jo.get("djbz").isJsonNull() ) {
				result.setDjbz(jo.get("djbz").getAsInt());
			}
			if (jo.has("jnylsy") && !jo.get("jnylsy").isJsonNull() ) {
				result.setJnylsy(jo.get("jnylsy").getAsString());
			}
			if (jo.has("jnylpm") && !jo.get("jnylpm").isJsonNull() ) {
				result.setJnylpm(jo.get("jnylpm").getAsInt());
			}
			if (jo.has("jnylcesy") && !jo.get("jnylcesy").isJsonNull() ) {
				result.setJnylcesy(jo.get("jnylcesy").getAsString());
			}
			if (jo.has("byylsy") && !jo.get("byylsy").isJsonNull() ) {
				result.setByylsy(jo.get("byylsy").getAsString());
			}
			if (jo.has("pid") && !jo.get("pid").isJsonNull() ) {
				result.setPid(jo.get("pid").getAsLong());
			}
			if (jo.has("pzhmc") && !jo.get("pzhmc").isJsonNull() ) {
				result.setPzhmc(jo.get("pzhmc").getAsString());
			}
			if (jo.has("sqlx") ) {
				JsonElement element = jo.get("sqlx");
				if (!element.isJsonNull()) {
					result.sqlx = element.getAsInt();
				}
			}
			if (jo.has("dsrs") ) {
				JsonElement element = jo.get("dsrs");
				if (!element.isJsonNull()) {
					result.dsrs = element.getAsInt();
				}
			}
			if (jo.has("dsje") ) {
				JsonElement element = jo.get("dsje");
				if (!element.isJsonNull()) {
					result.dsje = element.getAsDouble();
				}
			}
			if (jo.has("dsdqsj") ) {
				JsonElement element = jo.get("dsdqsj");
				if (!element.isJsonNull()) {
					result.dsdqsj = element.getAsString();
				}
			}
			if (jo.has("tcgxsj") ) {
				JsonElement element = jo.get("tcgxsj");
				if (!element.isJsonNull()) {
					result.tcgxsj = element.getAsString();
				}
			}
			// The "txlj" key fills zztx, not a field of the same name. Its own txlj field is
			// filled further down.
			if (jo.has("txlj") ) {
				JsonElement element = jo.get("txlj");
				if (!element.isJsonNull()) {
					result.zztx = element.getAsString();
				}
			}
			if (jo.has("yieldName") ) {
				JsonElement element = jo.get("yieldName");
				if (!element.isJsonNull()) {
					result.yieldName = element.getAsString();
				}
			}
			if (jo.has("yield") ) {
				JsonElement element = jo.get("yield");
				if (!element.isJsonNull()) {
					result.yield = element.getAsFloat();
				}
			}
			if (jo.has("moreLink") && !jo.get("moreLink").isJsonNull() ) {
				result.moreLink = jo.get("moreLink").getAsString();
			}
			if (jo.has("title") && !jo.get("title").isJsonNull() ) {
				result.title = jo.get("title").getAsString();
			}
			if (jo.has("functionUrl") && !jo.get("functionUrl").isJsonNull() ) {
				result.functionUrl = jo.get("functionUrl").getAsString();
			}
			if (jo.has("algorithmImproveContent") && !jo.get("algorithmImproveContent").isJsonNull() ) {
				result.algorithmImproveContent = jo.get("algorithmImproveContent").getAsString();
			}
			if (jo.has("algorithmImprove") && !jo.get("algorithmImprove").isJsonNull() ) {
				result.algorithmImprove = jo.get("algorithmImprove").getAsFloat();
			}
			if (jo.has("industryDayRank") && !jo.get("industryDayRank").isJsonNull() ) {
				result.industryDayRank = jo.get("industryDayRank").getAsInt();
			}
			if (jo.has("simubOrderCount") && !jo.get("simubOrderCount").isJsonNull() ) {
				result.simubOrderCount = jo.get("simubOrderCount").getAsInt();
			}
			if (jo.has("settingStatus") && !jo.get("settingStatus").isJsonNull() ) {
				result.settingStatus = jo.get("settingStatus").getAsInt();
			}
			if (jo.has("isExcellentComb") && !jo.get("isExcellentComb").isJsonNull() ) {
				result.isExcellentComb = jo.get("isExcellentComb").getAsInt();
			}

			if (jo.has("weekOrderCount") && !jo.get("weekOrderCount").isJsonNull() ) {
				result.weekOrderCount = jo.get("weekOrderCount").getAsInt();
			}
			if (jo.has("isCurWeek") && !jo.get("isCurWeek").isJsonNull() ) {
				result.isCurWeek = jo.get("isCurWeek").getAsInt();
			}
			if (jo.has("userbVipFlag") && !jo.get("userbVipFlag").isJsonNull() ) {
				result.userbVipFlag = jo.get("userbVipFlag").getAsInt();
			}
			if (jo.has("combVipFlag") && !jo.get("combVipFlag").isJsonNull() ) {
				result.combVipFlag = jo.get("combVipFlag").getAsInt();
			}

			// "txlj" is read twice: once into zztx above and again here into txlj. Both fields end
			// up with the same string, so renaming or dropping either read changes only one of
			// them.
			if (jo.has("txlj") && !jo.get("txlj").isJsonNull() ) {
				result.txlj = jo.get("txlj").getAsString();
			}
			if (jo.has("dayExcessYieldRate") && !jo.get("dayExcessYieldRate").isJsonNull() ) {
				result.dayExcessYieldRate = jo.get("dayExcessYieldRate").getAsDouble();
			}
			if (jo.has("labels") && !jo.get("labels").isJsonNull() ) {
				// A present, non-null "labels" that is not an array throws here and ends parsing
				// for every later key.
				result.labels = JsonUtils.toList(jo.get("labels").getAsJsonArray(), GroupLabelInfo.class);
			}
			if (jo.has("trendsList") && !jo.get("trendsList").isJsonNull() ) {
				result.trendsList = JsonUtils.toList(jo.get("trendsList").getAsJsonArray(), TrendCombInfo.class);
			}
			if (jo.has("excessRate") ) {
				JsonElement element = jo.get("excessRate");
				if (!element.isJsonNull()) {
					result.excessRate = element.getAsDouble();
				}
			}
			if (jo.has("yieldRate") ) {
				JsonElement element = jo.get("yieldRate");
				if (!element.isJsonNull()) {
					result.yieldRate = element.getAsDouble();
				}
			}
			if (jo.has("dataDesc") ) {
				JsonElement element = jo.get("dataDesc");
				if (!element.isJsonNull()) {
					result.dataDesc = element.getAsString();
				}
			}
			// The JSON string is stored last, so it is set only when every field before it parsed
			// without an exception. A partly parsed result keeps jsonStr unset.
			result.jsonStr = JsonUtils.toJsonString(jo);
		}catch(Exception e){
			e.printStackTrace();
			AppLog.reportError("模拟组合列表信息JSON数据解析失败！\n接口:"+url,e,true);
		}
		return result;
	}

	/**
	 * 获取页面配置文件属性信息
	 */
	public ItemObjInfo parseItemObj(JsonObject jo, String url) {
		ItemObjInfo info = new ItemObjInfo();
		// Same rule as the other parsers: a bad value stops here, and the info object comes back
		// with only the fields read before it.
		try{
			if (jo.has("functionUrl") && !jo.get("functionUrl").isJsonNull() ) {
				info.functionUrl = jo.get("functionUrl").getAsString();
			}
			if (jo.has("clickElementStr") && !jo.get("clickElementStr").isJsonNull() ) {
				info.clickElementStr = jo.get("clickElementStr").getAsString();
			}
			if (jo.has("compCode") && !jo.get("compCode").isJsonNull() ) {
				info.compCode = jo.get("compCode").getAsString();
			}
			if (jo.has("parentCode") && !jo.get("parentCode").isJsonNull() ) {
				info.parentCode = jo.get("parentCode").getAsString();
			}
			if (jo.has("nextPageNo") && !jo.get("nextPageNo").isJsonNull() ) {
				info.nextPageNo = jo.get("nextPageNo").getAsString();
			}
			if (jo.has("cellType") && !jo.get("cellType").isJsonNull() ) {
				info.cellType = jo.get("cellType").getAsInt();
			}
			if (jo.has("parentType") && !jo.get("parentType").isJsonNull() ) {
				info.parentType = jo.get("parentType").getAsInt();
			}
		}catch(Exception e){
			e.printStackTrace();
			AppLog.reportError("解析页面配置文件失败！\n接口:"+url,e,true);
		}
		return info;
	}

	/**
	 * Builds the side-slide configuration from one JSON object: group name, request key and type
	 * first, then one SlideConfItem per element of "items", kept in array order.
	 */
	public SlideConfFileInfo parseSlideConfFile(JsonObject jo, String url){
		SlideConfFileInfo slideConfFile = new SlideConfFileInfo();
		// A failure anywhere in this block is logged and swallowed, so callers always get a
		// non-null object and cannot tell a partial parse from a complete one.
		try{
			if(jo.has("groupName") && !jo.get("groupName").isJsonNull() ){
				slideConfFile.groupName = jo.get("groupName").getAsString();
			}
			if(jo.has("requestKey") && !jo.get("requestKey").isJsonNull() ){
				slideConfFile.requestKey = jo.get("requestKey").getAsString();
			}
			if(jo.has("type") && !jo.get("type").isJsonNull() ){
				slideConfFile.type = jo.get("type").getAsString();
			}
			// A missing or null "items" leaves the item list untouched rather than failing.
			if(jo.has("items") && !jo.get("items").isJsonNull() ){
				JsonArray itemsArr = jo.get("items").getAsJsonArray();
				for(int i = 0; i < itemsArr.size(); ++i){
					// A non-object element throws ClassCastException here. The catch below then
					// returns the file info with only the items that came before it.
					JsonObject itemObj = (JsonObject)itemsArr.get(i);
					// Group name is read before the items because each item is parsed with it, so
					// moving this block above the groupName block would hand every item an unset
					// group name.
					SlideConfItem item = parseSlideConfItem(itemObj, "", slideConfFile.groupName);
					slideConfFile.mSlideConfItemList.add(item);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			AppLog.reportError("获取侧滑栏配置文件信息失败！\n接口:"+url,e, true);
		}
		return slideConfFile;
	}

	
	/**
	 * 活动数据解析
	 */
	public ActivityInfo parseActivityInfo(JsonObject activityObject, String requestUrl) {
		// Created before the try, so the caller always gets an ActivityInfo, even when
		// activityObject is null and the first has() call throws.
		ActivityInfo activityInfo = new ActivityInfo();
		// One try covers the whole parse. The first value of the wrong kind stops it, such as a
		// non-numeric string read with getAsLong or an object read with getAsString. Every key
		// after that point keeps its default, and the object filled so far is still returned.
		try {
			// A key that is present with a JSON null value is skipped like a missing key, so the
			// field keeps its ActivityInfo default.
			if (activityObject.has("id")) {
				JsonElement item = activityObject.get("id");
				if (!item.isJsonNull()) {
					// getAsLong also parses numeric strings, so "123" and 123 both give 123.
					// Non-numeric text throws and ends the parse.
					activityInfo.mActivityID = item.getAsLong();
				}

			}
			if (activityObject.has("resourceUrlSmall")) {
				JsonElement item = activityObject.get("resourceUrlSmall");
				if (!item.isJsonNull()) {
					// getAsString also accepts numbers and booleans and returns their text, e.g.
					// 42 becomes "42".
					activityInfo.resourceUrlSmall = item.getAsString();
				}

			}
			if (activityObject.has("authorName")) {
				JsonElement item = activityObject.get("authorName");
				if (!item.isJsonNull()) {
					activityInfo.mAuthorName = item.getAsString();
				}

			}
			if (activityObject.has("form")) {
				JsonElement item = activityObject.get("form");
				if (!item.isJsonNull()) {
					activityInfo.mForm = item.getAsString();
				}

			}
			if (activityObject.has("vodDuration")) {
				JsonElement item = activityObject.get("vodDuration");
				if (!item.isJsonNull()) {
					// getAsInt accepts numeric strings too. A value outside the int range or with
					// non-digit text fails and ends the parse.
					activityInfo.vodDuration = item.getAsInt();
				}

			}
			if (activityObject.has("authorCode")) {
				JsonElement item = activityObject.get("authorCode");
				if (!item.isJsonNull()) {
					activityInfo.mAuthorCode = item.getAsLong();
				}

			}
			if (activityObject.has("authorHeadImgUrl")) {
				JsonElement item = activityObject.get("authorHeadImgUrl");
				if (!item.isJsonNull()) {
					activityInfo.mAuthorHeadImgUrl = item.getAsString();
				}

			}
			if (activityObject.has("orgCode")) {
				JsonElement item = activityObject.get("orgCode");
				if (!item.isJsonNull()) {
					activityInfo.mOrgCode = item.getAsLong();
				}

			}
			if (activityObject.has("orgName")) {
				JsonElement item = activityObject.get("orgName");
				if (!item.isJsonNull()) {
					activityInfo.mOrgName = item.getAsString();
				}

			}
			if (activityObject.has("activityType")) {
				JsonElement item = activityObject.get("activityType");
				if (!item.isJsonNull()) {
					activityInfo.mActivityType = item.getAsInt();
				}

			}
			if (activityObject.has("startTime")) {
				JsonElement item = activityObject.get("startTime");
				if (!item.isJsonNull()) {
					activityInfo.mStartTime = item.getAsString();
				}

			}
			
			if (activityObject.has("roomNo")) {
				JsonElement item = activityObject.get("roomNo");
				if (!item.isJsonNull()) {
					activityInfo.roomNo = item.getAsInt();
				}

			}
			if (activityObject.has("webcastId")) {
				JsonElement item = activityObject.get("webcastId");
				if (!item.isJsonNull()) {
					activityInfo.webcastId = item.getAsString();
				}

			}
			if (activityObject.has("webcastNumber")) {
				JsonElement item = activityObject.get("webcastNumber");
				if (!item.isJsonNull()) {
					activityInfo.webcastNumber = item.getAsString();
				}

			}
			if (activityObject.has("recordNo")) {
				JsonElement item = activityObject.get("recordNo");
				if (!item.isJsonNull()) {
					activityInfo.recordNo = item.getAsString();
				}

			}
			if (activityObject.has("watchPassword")) {
				JsonElement item = activityObject.get("watchPassword");
				if (!item.isJsonNull()) {
					activityInfo.watchPassword = item.getAsString();
				}

			}
			if (activityObject.has("resourceUrl")) {
				JsonElement item = activityObject.get("resourceUrl");
				if (!item.isJsonNull()) {
					activityInfo.resourceUrl = item.getAsString();
				}

			}
			
			
			if (activityObject.has("endTime")) {
				JsonElement item = activityObject.get("endTime");
				if (!item.isJsonNull()) {
					activityInfo.mEndTime = item.getAsString();
				}

			}
			if (activityObject.has("isEnd")) {
				JsonElement item = activityObject.get("isEnd");
				if (!item.isJsonNull()) {
					activityInfo.mIsEnd = item.getAsInt();
				}

			}
			if (activityObject.has("permissionLabel")) {
				JsonElement item = activityObject.get("permissionLabel");
				if (!item.isJsonNull()) {
					activityInfo.permissionLabel = item.getAsInt();
				}

			}
			if (activityObject.has("title")) {
				JsonElement item = activityObject.get("title");
				if (!item.isJsonNull()) {
					activityInfo.mTitle = item.getAsString();
				}

			}
			if (activityObject.has("subtitle")) {
				JsonElement item = activityObject.get("subtitle");
				if (!item.isJsonNull()) {
					activityInfo.subtitle = item.getAsString();
				}

			}

			// The list is only assigned when the value is an array. A null or scalar secuList
			// leaves mStocks at its existing value, not an empty list.
			if (activityObject.has("secuList")) {
				List<StockVo> stocks = new LinkedList<>();
				JsonElement item = activityObject.get("secuList");
				if (item.isJsonArray()) {
					JsonArray jsonArray = item.getAsJsonArray();
					int len = jsonArray.size();
					for (int i = 0; i < len; i++) {
						StockVo stock = new StockVo();
						JsonElement arrayitem = jsonArray.get(i);
						// A non-object element still adds a default StockVo below. The list
						// therefore has the same length and order as the JSON array, e.g. [ {..},
						// 5, {..} ] gives three entries, the middle one empty.
						if (arrayitem.isJsonObject()) {
							JsonObject jsonObj = arrayitem.getAsJsonObject();
							if (jsonObj.has("innerCode")) {
								JsonElement ielemnt = jsonObj.get("innerCode");
								if (!ielemnt.isJsonNull()) {
									stock.setInnerCode(ielemnt.getAsInt());
								}
							}
							if (jsonObj.has("secuCode")) {
								JsonElement ielemnt = jsonObj.get("secuCode");
								if (!ielemnt.isJsonNull()) {
									stock.setSecuCode(ielemnt.getAsString());
								}
							}
							if (jsonObj.has("secuAbbr")) {
								JsonElement ielemnt = jsonObj.get("secuAbbr");
								if (!ielemnt.isJsonNull()) {
									stock.setSecuAbbr(ielemnt.getAsString());
								}
							}
							if (jsonObj.has("relationType")) {
								JsonElement ielemnt = jsonObj.get("relationType");
								if (!ielemnt.isJsonNull()) {
									stock.setRelationType(ielemnt.getAsInt());
								}
							}
						}

						stocks.add(stock);
					}
					activityInfo.mStocks = stocks;
				}
			}

			if (activityObject.has("address")) {
				JsonElement item = activityObject.get("address");
				if (!item.isJsonNull()) {
					activityInfo.mAddress = item.getAsString();
				}

			}

			if (activityObject.has("city")) {
				JsonElement item = activityObject.get("city");
				if (!item.isJsonNull()) {
					activityInfo.mCity = item.getAsString();
				}

			}

			if (activityObject.has("distance")) {
				JsonElement item = activityObject.get("distance");
				if (!item.isJsonNull()) {
					activityInfo.mDistance = item.getAsInt();
				}
			}

			// readNum is read here into mReadCount and again below into readNum, so both fields
			// end up with the same value.
			if (activityObject.has("readNum")) {
				JsonElement item = activityObject.get("readNum");
				if (!item.isJsonNull()) {
					activityInfo.mReadCount = item.getAsInt();
				}
			}

			if (activityObject.has("createTime")) {
				JsonElement item = activityObject.get("createTime");
				if (!item.isJsonNull()) {
					activityInfo.mCreateTime = item.getAsString();
				}
			}

			if (activityObject.has("researchObject")) {
				JsonElement item = activityObject.get("researchObject");
				if (!item.isJsonNull()) {
					activityInfo.mResearchObject = item.getAsString();
				}

			}

			// Same rules as secuList: assigned only for an array, and one AuthorInfo per element,
			// including non-object elements.
			if (activityObject.has("analyst")) {
				List<AuthorInfo> anylys = new LinkedList<AuthorInfo>();
				JsonElement item = activityObject.get("analyst");
				if (item.isJsonArray()) {
					JsonArray jsonArray = item.getAsJsonArray();
					int len = jsonArray.size();
					for (int i = 0; i < len; i++) {
						AuthorInfo authorInfo = new AuthorInfo();
						JsonElement arrayitem = jsonArray.get(i);
						if (arrayitem.isJsonObject()) {
							JsonObject jsonObj = arrayitem.getAsJsonObject();
							if (jsonObj.has("name")) {
								JsonElement ielemnt = jsonObj.get("name");
								if (!ielemnt.isJsonNull()) {
									authorInfo.setAuthorName(ielemnt.getAsString());
								}
							}
							if (jsonObj.has("code")) {
								JsonElement ielemnt = jsonObj.get("code");
								if (!ielemnt.isJsonNull()) {
									authorInfo.setAuthorId(ielemnt.getAsLong());
								}
							}
							if (jsonObj.has("headImageUrl")) {
								JsonElement ielemnt = jsonObj.get("headImageUrl");
								if (!ielemnt.isJsonNull()) {
									authorInfo.setHeadImageUrl(ielemnt.getAsString());
								}
							}
						}

						anylys.add(authorInfo);
					}
					activityInfo.mAnalysts = anylys;
				}
			}

			// Same rules as secuList: assigned only for an array, and one ContactInfo per element.
			if (activityObject.has("contact")) {
				List<ContactInfo> contacts = new LinkedList<ContactInfo>();
				JsonElement item = activityObject.get("contact");
				if (item.isJsonArray()) {
					JsonArray jsonArray = item.getAsJsonArray();
					int len = jsonArray.size();
					for (int i = 0; i < len; i++) {
						ContactInfo contactInfo = new ContactInfo();
						JsonElement arrayitem = jsonArray.get(i);
						if (arrayitem.isJsonObject()) {
							JsonObject jsonObj = arrayitem.getAsJsonObject();
							if (jsonObj.has("contactId")) {
								JsonElement ielemnt = jsonObj.get("contactId");
								if (!ielemnt.isJsonNull()) {
									contactInfo.setContactId(ielemnt.getAsString());
								}
							}
							if (jsonObj.has("contact")) {
								JsonElement ielemnt = jsonObj.get("contact");
								if (!ielemnt.isJsonNull()) {
									contactInfo.setContact(ielemnt.getAsString());
								}
							}
							if (jsonObj.has("mobile")) {
								JsonElement ielemnt = jsonObj.get("mobile");
								if (!ielemnt.isJsonNull()) {
									contactInfo.setMobile(ielemnt.getAsString());
								}
							}
						}

						contacts.add(contactInfo);
					}
					activityInfo.mContacts = contacts;
				}
			}

			if (activityObject.has("activityDesc")) {
				JsonElement item = activityObject.get("activityDesc");
				if (!item.isJsonNull()) {
					activityInfo.mActivityDesc = item.getAsString();
				}

			}

			// buyer is a single object, not an array. Any other JSON kind leaves mBuyers
			// untouched.
			if (activityObject.has("buyer")) {
				JsonElement item = activityObject.get("buyer");
				if (item.isJsonObject()) {
					JsonObject jsonObject = item.getAsJsonObject();
					if (jsonObject != null) {
						AuthorInfo buyer = new AuthorInfo();
						if (jsonObject.has("authorName")) {
							JsonElement arrayitem = jsonObject.get("authorName");
							if (!arrayitem.isJsonNull()) {
								buyer.setAuthorName(arrayitem.getAsString());
							}
						}
						if (jsonObject.has("authorCode")) {
							JsonElement arrayitem = jsonObject.get("authorCode");
							if (!arrayitem.isJsonNull()) {
								buyer.setAuthorId(arrayitem.getAsLong());
							}
						}
						if (jsonObject.has("authorHeadImgUrl")) {
							JsonElement arrayitem = jsonObject.get("authorHeadImgUrl");
							if (!arrayitem.isJsonNull()) {
								buyer.setAuthorHeadImgUrl(arrayitem.getAsString());
							}
						}
						if (jsonObject.has("orgCode")) {
							JsonElement arrayitem = jsonObject.get("orgCode");
							if (!arrayitem.isJsonNull()) {
								buyer.setOrgCode(arrayitem.getAsLong());
							}
						}
						if (jsonObject.has("orgName")) {
							JsonElement arrayitem = jsonObject.get("orgName");
							if (!arrayitem.isJsonNull()) {
								buyer.setOrgName(arrayitem.getAsString());
							}
						}

						activityInfo.mBuyers = buyer;
					}
				}
			}

			// Same rules as secuList: assigned only for an array, and one AuthorInfo per element.
			// Each element also carries identity and industry.
			if (activityObject.has("attendPersion")) {
				List<AuthorInfo> attends = new LinkedList<>();
				JsonElement item = activityObject.get("attendPersion");
				if (item.isJsonArray()) {
					JsonArray jsonArray = item.getAsJsonArray();
					int len = jsonArray.size();
					for (int i = 0; i < len; i++) {
						AuthorInfo authorInfo = new AuthorInfo();
						JsonElement arrayitem = jsonArray.get(i);
						if (arrayitem.isJsonObject()) {
							JsonObject jsonObj = arrayitem.getAsJsonObject();
							if (jsonObj.has("authorName")) {
								JsonElement ielemnt = jsonObj.get("authorName");
								if (!ielemnt.isJsonNull()) {
									authorInfo.setAuthorName(ielemnt.getAsString());
								}
							}
							if (jsonObj.has("authorCode")) {
								JsonElement ielemnt = jsonObj.get("authorCode");
								if (!ielemnt.isJsonNull()) {
									authorInfo.setAuthorId(ielemnt.getAsLong());
								}
							}
							if (jsonObj.has("authorHeadImgUrl")) {
								JsonElement ielemnt = jsonObj.get("authorHeadImgUrl");
								if (!ielemnt.isJsonNull()) {
									authorInfo.setAuthorHeadImgUrl(ielemnt.getAsString());
								}
							}

							if (jsonObj.has("orgCode")) {
								JsonElement ielemnt = jsonObj.get("orgCode");
								if (!ielemnt.isJsonNull()) {
									authorInfo.setOrgCode(ielemnt.getAsLong());
								}
							}

							if (jsonObj.has("orgName")) {
								JsonElement ielemnt = jsonObj.get("orgName");
								if (!ielemnt.isJsonNull()) {
									authorInfo.setOrgName(ielemnt.getAsString());
								}
							}
							if (jsonObj.has("identity")) {
								JsonElement ielemnt = jsonObj.get("identity");
								if (!ielemnt.isJsonNull()) {
									authorInfo.identity = ielemnt.getAsString();
								}
							}
							if (jsonObj.has("industry")) {
								JsonElement ielemnt = jsonObj.get("industry");
								if (!ielemnt.isJsonNull()) {
									authorInfo.industry = ielemnt.getAsString();
								}
							}
						}

						attends.add(authorInfo);
					}
					activityInfo.mAttendPersions = attends;
				}
			}

			// Same rules as secuList: assigned only for an array, and one ChatMsgShareRecord per
			// element.
			if (activityObject.has("share")) {
				List<ChatMsgShareRecord> shares = new LinkedList<ChatMsgShareRecord>();
				JsonElement item = activityObject.get("share");
				if (item.isJsonArray()) {
					JsonArray jsonArray = item.getAsJsonArray();
					int len = jsonArray.size();
					for (int i = 0; i < len; i++) {
						ChatMsgShareRecord shareInfo = new ChatMsgShareRecord();
						JsonElement arrayitem = jsonArray.get(i);
						if (arrayitem.isJsonObject()) {
							JsonObject jsonObj = arrayitem.getAsJsonObject();
							if (jsonObj.has("authorName")) {
								JsonElement ielemnt = jsonObj.get("authorName");
								if (!ielemnt.isJsonNull()) {
									shareInfo.mAuthorName = ielemnt.getAsString();
								}
							}
							if (jsonObj.has("authorCode")) {
								JsonElement ielemnt = jsonObj.get("authorCode");
								if (!ielemnt.isJsonNull()) {
									shareInfo.mAuthorId = ielemnt.getAsLong();
								}
							}
							if (jsonObj.has("authorHeadImgUrl")) {
								JsonElement ielemnt = jsonObj.get("authorHeadImgUrl");
								if (!ielemnt.isJsonNull()) {
									shareInfo.mAuthorHeaderUrl = ielemnt.getAsString();
								}
							}
							if (jsonObj.has("companyAbbr")) {
								JsonElement ielemnt = jsonObj.get("companyAbbr");
								if (!ielemnt.isJsonNull()) {
									shareInfo.mAuthorCompany = ielemnt.getAsString();
								}
							}
							if (jsonObj.has("createTime")) {
								JsonElement ielemnt = jsonObj.get("createTime");
								if (!ielemnt.isJsonNull()) {
									shareInfo.mCreateTime = ielemnt.getAsString();
								}
							}
						}

						shares.add(shareInfo);
					}
					activityInfo.mShares = shares;
				}
			}

			if (activityObject.has("isJoinIn")) {
				JsonElement item = activityObject.get("isJoinIn");
				if (!item.isJsonNull()) {
					activityInfo.mIsJoinIn = item.getAsInt();
				}
			}

			if (activityObject.has("isAnalyst")) {
				JsonElement item = activityObject.get("isAnalyst");
				if (!item.isJsonNull()) {
					activityInfo.mIsAnalyst = item.getAsInt();
				}
			}

			if (activityObject.has("mapPosition")) {
				JsonElement item = activityObject.get("mapPosition");
				if (!item.isJsonNull()) {
					String mapPosition;
					JsonObject jsonObject;
					// mapPosition may come as a JSON string or as an embedded object
					try {
						mapPosition = item.getAsString();
						// The raw text is stored before the parse, so it survives even if the
						// parse fails. An embedded object leaves mMapPosition unset.
						activityInfo.mMapPosition = mapPosition;
						jsonObject = gson.fromJson(mapPosition, JsonObject.class);
					} catch (Exception e) {
						// A string that is not valid JSON fails here too, because getAsJsonObject
						// throws on a primitive. That exception reaches the outer catch, so
						// activityVipFlag, relayType, subscribeType and the second readNum stay
						// unset.
						jsonObject = item.getAsJsonObject();
					}
					// gson returns null when the string holds the JSON literal null, so no
					// LocationInfo is built in that case.
					if (jsonObject != null) {
						LocationInfo locationInfo = new LocationInfo();
						if (jsonObject.has("name") && !jsonObject.get("name").isJsonNull()) {
							locationInfo.setName(jsonObject.get("name").getAsString());
						}
						if (jsonObject.has("address") && !jsonObject.get("address").isJsonNull()) {
							locationInfo.setAddress(jsonObject.get("address").getAsString());
						}
						if (jsonObject.has("latitude") && !jsonObject.get("latitude").isJsonNull()) {
							// getAsDouble also parses numeric strings, so "31.2" and 31.2 both
							// give 31.2.
							locationInfo.setLatitude(jsonObject.get("latitude").getAsString());
						}
						if (jsonObject.has("longitude") && !jsonObject.get("longitude").isJsonNull()) {
							locationInfo.setLongitude(jsonObject.get("longitude").getAsString());
						}
						activityInfo.mLocationInfo = locationInfo;
					}

				}
			}

			// Same present-and-not-null check as above, written on one line.
			if (activityObject.has("activityVipFlag") && !activityObject.get("activityVipFlag").isJsonNull()) {
				activityInfo.activityVipFlag = activityObject.get("activityVipFlag").getAsInt();
			}

			if(activityObject.has("relayType") && !activityObject.get("relayType").isJsonNull()) {
				activityInfo.relayType = activityObject.get("relayType").getAsInt();
			}

			if(activityObject.has("subscribeType") && !activityObject.get("subscribeType").isJsonNull()) {
				activityInfo.subscribeType = activityObject.get("subscribeType").getAsInt();
			}
			
			// Second read of readNum, this time into readNum. Keep it in step with the mReadCount
			// read above.
			if(activityObject.has("readNum") && !activityObject.get("readNum").isJsonNull()){
				activityInfo.readNum = activityObject.get("readNum").getAsInt();
			}

			return activityInfo;
		} catch (Exception e) {
			e.printStackTrace();
			// requestUrl is used only here, to say which request returned the bad data.
			AppLog.logError("活动信息JSON数据解析失败！\n接口:" + requestUrl, e, true);
		}
		// Reached only after an exception. It returns the partly filled object, never null.
		return activityInfo;
	}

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
                AppUtils2.meetingListShare = jsonObj.get("meetingListShare").getAsInt();


            // The derived paths are appended with no separator, so the base must end in "/" for
            // them to form valid URLs. A new base value rewrites every derived address at once.
            if (jsonObj.has("shareWebUrl") && !jsonObj.get("shareWebUrl").isJsonNull()) {
                AppUtils2.serverBaseUrl = jsonObj.get("shareWebUrl").getAsString();
                AppUtils2.WECHAT_ORDER_URL = AppUtils2.serverBaseUrl + "pay/wechatPay.do";
                AppUtils2.a2 = AppUtils2.serverBaseUrl + "pay/wechatSign.do";
                AppUtils2.boffinServiceUrl = AppUtils2.serverBaseUrl + "mobile/boffinServiceApp.do";
                AppUtils2.serviceEvaluateUrl = AppUtils2.serverBaseUrl + "mobile/serviceEvaluationApp.do";
                AppUtils2.serviceSummaryUrl = AppUtils2.serverBaseUrl + "mobile/serviceMessageApp.do";
                AppUtils2.tagInstructionUrl = AppUtils2.serverBaseUrl + "mobile/tagInstruction.do";
                AppUtils2.specialUrl = AppUtils2.serverBaseUrl + "mobile/specialApp.do";
                AppUtils2.previewActivityUrl = AppUtils2.serverBaseUrl + "mobile/previewActivityApp.do";
                AppUtils2.morningMeetingDetailUrl = AppUtils2.serverBaseUrl + "mobile/morningMeetingDetailApp.do";
                AppUtils2.GOLD_GROUP_TELE_LIST_URL = AppUtils2.serverBaseUrl + "mobile/jzhdhhyListApp";
            }

            if (jsonObj.has("clearRuleUrl") && !jsonObj.get("clearRuleUrl").isJsonNull())
                AppUtils2.clearRuleUrl = jsonObj.get("clearRuleUrl").getAsString();

            if (jsonObj.has("agreementUrl") && !jsonObj.get("agreementUrl").isJsonNull())
                AppUtils2.detailUrl = jsonObj.get("agreementUrl").getAsString();
            if (jsonObj.has("dealVersion") && !jsonObj.get("dealVersion").isJsonNull())
                AppUtils2.latestDealVersion = jsonObj.get("dealVersion").getAsString();
            if (jsonObj.has("dealModifyDate") && !jsonObj.get("dealModifyDate").isJsonNull())
                AppUtils2.latestModifyDate = jsonObj.get("dealModifyDate").getAsString();
            if (jsonObj.has("clearCsSimpleUrl") && !jsonObj.get("clearCsSimpleUrl").isJsonNull())
                AppUtils2.clearCsSimpleUrl = jsonObj.get("clearCsSimpleUrl").getAsString();

            if (jsonObj.has("activityApp") && !jsonObj.get("activityApp").isJsonNull())
                AppUtils2.activityAppUrl = jsonObj.get("activityApp").getAsString();

            if (jsonObj.has("w") && !jsonObj.get("w").isJsonNull())
                AppUtils2.p2 = jsonObj.get("w").getAsString();

            // The list is cleared only when "menu" is present, so an absent key keeps the old
            // permissions. Array order is kept, and each element must be a number or the parse
            // stops.
            if (jsonObj.has("menu") && !jsonObj.get("menu").isJsonNull()) {
                JsonArray jsonMenuArray = jsonObj.get("menu").getAsJsonArray();
                AppUtils2.userInfo.bottomMenuPermissionList.clear();
                for (int i = 0; i < jsonMenuArray.size(); i++) {
                    int j = jsonMenuArray.get(i).getAsInt();
                    AppUtils2.userInfo.bottomMenuPermissionList.add(j);
                }
            }

            // Entries without a non-null "je" are skipped. A non-object element throws in
            // getAsJsonObject and aborts the rest of the config.
            if (jsonObj.has("rewardChooseListByMonth") && !jsonObj.get("rewardChooseListByMonth").isJsonNull()) {
                JsonArray iteArray = jsonObj.get("rewardChooseListByMonth").getAsJsonArray();
                AppUtils2.userInfo.rewardChooseListByMonth.clear();
                for (int i = 0; i < iteArray.size(); i++) {
                    JsonObject jsonObject = iteArray.get(i).getAsJsonObject();
                    if (jsonObject != null && jsonObject.has("je") && !jsonObject.get("je").isJsonNull())
                        AppUtils2.userInfo.rewardChooseListByMonth.add(jsonObject.get("je").getAsInt());
                }
            }

            // Same rules as rewardChooseListByMonth.
            if (jsonObj.has("rewardChooseListByTime") && !jsonObj.get("rewardChooseListByTime").isJsonNull()) {
                JsonArray iteArray = jsonObj.get("rewardChooseListByTime").getAsJsonArray();
                AppUtils2.userInfo.rewardChooseListByTime.clear();
                for (int i = 0; i < iteArray.size(); i++) {
                    JsonObject jsonObject = iteArray.get(i).getAsJsonObject();
                    if (jsonObject != null && jsonObject.has("je") && !jsonObject.get("je").isJsonNull())
                        AppUtils2.userInfo.rewardChooseListByTime.add(jsonObject.get("je").getAsInt());
                }
            }

            if (jsonObj.has("remind") && !jsonObj.get("remind").isJsonNull())
                AppUtils2.remind = jsonObj.get("remind").getAsString();

            if (jsonObj.has("rewardEnable")) {
                JsonElement jsonRewardEnable = jsonObj.get("rewardEnable");
                if (!jsonRewardEnable.isJsonNull())
                    AppUtils2.U1 = jsonRewardEnable.getAsInt();
            }
            if (jsonObj.has("payPartner")) {
                JsonElement jsonPayPartner = jsonObj.get("payPartner");
                if (!jsonPayPartner.isJsonNull())
                    AppUtils2.ALIPAY_PARTNER = jsonPayPartner.getAsString();
            }
            if (jsonObj.has("payNotify")) {
                JsonElement jsonPayNotify = jsonObj.get("payNotify");
                if (!jsonPayNotify.isJsonNull())
                    AppUtils2.ALIPAY_NOTIFY_URL = jsonPayNotify.getAsString();
            }
            if (jsonObj.has("paySign")) {
                JsonElement jsonPaySign = jsonObj.get("paySign");
                if (!jsonPaySign.isJsonNull())
                    AppUtils2.ALIPAY_SIGN_URL = jsonPaySign.getAsString();
            }
            if (jsonObj.has("checkSign")) {
                JsonElement jsonsSign = jsonObj.get("checkSign");
                if (!jsonsSign.isJsonNull())
                    AppUtils2.Y1 = jsonsSign.getAsString();
            }

            if (jsonObj.has("integralUrl")) {
                JsonElement jsonsSign = jsonObj.get("integralUrl");
                if (!jsonsSign.isJsonNull())
                    AppUtils2.integralUrl = jsonsSign.getAsString();
            }

            if (jsonObj.has("peekIg")) {
                JsonElement jsonsSign = jsonObj.get("peekIg");
                if (!jsonsSign.isJsonNull())
                    AppUtils2.peekIntegral = jsonsSign.getAsInt();
            }

            // Minutes to milliseconds, for example 5 becomes 300000. This is int arithmetic, so
            // values above 35791 minutes overflow.
            if (jsonObj.has("idle")) {
                JsonElement jsonIdle = jsonObj.get("idle");
                if (!jsonIdle.isJsonNull()) {
                    // minutes to milliseconds
                    AppUtils2.idleMillis = jsonIdle.getAsInt() * 60 * 1000;
                }
            }
            if (jsonObj.has("dpqx")) {
                JsonElement jsonDPQX = jsonObj.get("dpqx");
                if (!jsonDPQX.isJsonNull()) {
                    AppUtils2.userInfo.dpqx = jsonDPQX.getAsInt();
                }
            }

            // The inner keys are checked with has() but not for JSON null, so a null URL throws
            // and aborts the rest of the config.
            if (jsonObj.has("mall")) {
                JsonElement json = jsonObj.get("mall");
                if (!json.isJsonNull()) {
                    JsonObject jsonMall = json.getAsJsonObject();
                    if (jsonMall.has("goodsUrl")) {
                        AppUtils2.mallGoodsUrl = jsonMall.get("goodsUrl").getAsString();
                    }
                    if (jsonMall.has("mallUrl")) {
                        AppUtils2.mallUrl = jsonMall.get("mallUrl").getAsString();
                    }
                    if (jsonMall.has("meetingUrl")) {
                        AppUtils2.mallMeetingUrl = jsonMall.get("meetingUrl").getAsString();
                    }
                    if (jsonMall.has("reportUrl")) {
                        AppUtils2.mallReportUrl = jsonMall.get("reportUrl").getAsString();
                    }
                    // Repeats the reportUrl read just above with the same result.
                    if (jsonMall.has("reportUrl")) {
                        AppUtils2.mallReportUrl = jsonMall.get("reportUrl").getAsString();
                    }
                    if (jsonMall.has("pointViewUrl")) {
                        AppUtils2.mallPointViewUrl = jsonMall.get("pointViewUrl").getAsString();
                    }
                }
            }

            if (jsonObj.has("gradeDescUrl")) {
                JsonElement json = jsonObj.get("gradeDescUrl");
                if (!json.isJsonNull()) {
                    AppUtils2.gradeDescUrl = json.getAsString();
                }
            }
            if (jsonObj.has("youdao")) {
                JsonElement json = jsonObj.get("youdao");
                if (!json.isJsonNull()) {
                    AppUtils2.u2 = json.getAsString();
                }
            }

            if (jsonObj.has("pointReadShow")) {
                JsonElement json = jsonObj.get("pointReadShow");
                if (!json.isJsonNull()) {
                    AppUtils2.pointReadShow = json.getAsInt();
                }
            }

            if (jsonObj.has("serviceContent")) {
                JsonElement json = jsonObj.get("serviceContent");
                if (!json.isJsonNull()) {
                    AppUtils2.serviceContent = json.getAsString();
                }
            }

            if (jsonObj.has("kfzyId")) {
                JsonElement json = jsonObj.get("kfzyId");
                if (!json.isJsonNull()) {
                    // Read as long, unlike the other numeric settings.
                    AppUtils2.x2 = json.getAsLong();
                }
            }
            if (jsonObj.has("vipMoney")) {
                JsonElement json = jsonObj.get("vipMoney");
                if (!json.isJsonNull()) {
                    AppUtils2.y2 = json.getAsFloat();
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
                UserPrefs.putUserString(WYResearchActivity.instance, "key_m_appconfig_info", String.valueOf(AppUtils2.userInfo.getUserID()), jsonObj.toString());

            // The comb pages' menu entries; 持仓明细's 调仓记录 looks up MXCombDetail_Identifier_tcjl here.
            if (jsonObj.has("menuList") && !jsonObj.get("menuList").isJsonNull()) {
                AppUtils2.menuList.clear();
                AppUtils2.menuList.addAll(parseH14PageList(jsonObj.get("menuList").getAsJsonArray(), "/app/getAppConfig.do"));
            }
            // Each institution's service page (companyCode, url), opened by a report's 在线咨询.
            if (jsonObj.has("orgServiceUrls") && !jsonObj.get("orgServiceUrls").isJsonNull()) {
                AppUtils2.orgServiceUrls.clear();
                AppUtils2.orgServiceUrls.addAll(JsonUtils.parseList(jsonObj.getAsJsonArray("orgServiceUrls"), com.fenveto.common.entity.OrgServiceUrlInfo.class));
            }
            // The date sorts (labelId, labelName) of the index portfolios' filter bar.
            if (jsonObj.has("groupDateSort") && !jsonObj.get("groupDateSort").isJsonNull()) {
                JsonArray iteArray = jsonObj.get("groupDateSort").getAsJsonArray();
                AppUtils2.mGroupDateSortList.clear();
                for (int i = 0; i < iteArray.size(); i++)
                    AppUtils2.mGroupDateSortList.add(parseSystemLabel(iteArray.get(i).getAsJsonObject(), "/app/getAppConfig.do"));
            }
            // The portfolio industries (labelId, labelName, DM): the industry tabs and 筛选 of
            // 按行业看组合 and a broker home's 电话会议 strips (systemLabels, systemLabelDataList: one
            // list under both names), SalesGroupFrag's industry filter (industryLabelList) and the
            // index portfolios' 组合行业 (mCombIndustryAllList).
            if (jsonObj.has("industryLabelList") && !jsonObj.get("industryLabelList").isJsonNull()) {
                JsonArray labelArray = jsonObj.get("industryLabelList").getAsJsonArray();
                AppUtils2.industryLabelList.clear();
                AppUtils2.systemLabels.clear();
                AppUtils2.mCombIndustryAllList.clear();
                for (int i = 0; i < labelArray.size(); i++) {
                    AppUtils2.industryLabelList.add(parseSystemLabel(labelArray.get(i).getAsJsonObject(), "getAppConfig"));
                    AppUtils2.mCombIndustryAllList.add(parseSystemLabel(labelArray.get(i).getAsJsonObject(), "getAppConfig"));
                    AppUtils2.systemLabels.add(gson.fromJson(labelArray.get(i), com.fenveto.common.entity.SystemLabelEntity.Data.class));
                }
                AppUtils2.systemLabelDataList = AppUtils2.systemLabels;
            }
            // The deep viewpoint editor's 周期 picker: entries of labelId and labelName.
            if (jsonObj.has("timeCycles") && !jsonObj.get("timeCycles").isJsonNull()) {
                AppUtils2.timeCycles.clear();
                AppUtils2.timeCycles.addAll(JsonUtils.parseList(jsonObj.getAsJsonArray("timeCycles"), com.fenveto.common.entity.ReportIndustryEntity.class));
            }

            // Same for its 事件 picker.
            if (jsonObj.has("eventTypes") && !jsonObj.get("eventTypes").isJsonNull()) {
                AppUtils2.eventTypes.clear();
                AppUtils2.eventTypes.addAll(JsonUtils.parseList(jsonObj.getAsJsonArray("eventTypes"), com.fenveto.common.entity.ReportIndustryEntity.class));
            }

            // Same for its 公司 picker.
            if (jsonObj.has("companyConditions") && !jsonObj.get("companyConditions").isJsonNull()) {
                AppUtils2.companyConditions.clear();
                AppUtils2.companyConditions.addAll(JsonUtils.parseList(jsonObj.getAsJsonArray("companyConditions"), com.fenveto.common.entity.ReportIndustryEntity.class));
            }
            // The report industries (labelId, labelName): the brokers' 研报 industry chips; the index detail's sort dialog reads the same list.
            if (jsonObj.has("reportIndustry") && !jsonObj.get("reportIndustry").isJsonNull()) {
                AppUtils2.reportIndustryList.clear();
                AppUtils2.reportIndustryList.addAll(JsonUtils.parseList(jsonObj.getAsJsonArray("reportIndustry"), com.fenveto.common.entity.ReportIndustryEntity.class));
            }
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
                    AppUtils2.userInfo = new UserInfo();
                    // Most keys need both a presence check and a non-null check, because Gson's
                    // getAs* calls throw on a JsonNull value.
                    if (userInfo.has("id") && !userInfo.get("id").isJsonNull()) {
                        AppUtils2.userInfo.setUserID(userInfo.get("id").getAsLong());
                    }
                    if (userInfo.has("messageRevokeTime")) {
                        JsonElement json = userInfo.get("messageRevokeTime");
                        if (!json.isJsonNull())
                            AppUtils2.userInfo.messageRevokeTime = json.getAsLong();
                    }
                    if (userInfo.has("existPassword") && !userInfo.get("existPassword").isJsonNull()) {
                        // Gson parses a non-boolean value by its text, so "true" gives true but
                        // the number 1 gives false.
                        AppUtils2.userInfo.setExistPassword(userInfo.get("existPassword").getAsBoolean());
                    }
                    if (userInfo.has("companyAbbr") && !userInfo.get("companyAbbr").isJsonNull()) {
                        AppUtils2.userInfo.setCompanyAbbr(userInfo.get("companyAbbr").getAsString());
                    }
                    // The cached head image is cleared whenever the key is present, even when its
                    // value is null and the URL itself is kept unchanged.
                    if (userInfo.has("headImageUrl")) {
                        if (!userInfo.get("headImageUrl").isJsonNull())
                            AppUtils2.userInfo.setHeadImageUrl(userInfo.get("headImageUrl").getAsString());
                        AppUtils2.cachedHeadImage = null;
                    }
                    if (userInfo.has("gender") && !userInfo.get("gender").isJsonNull())
                        AppUtils2.userInfo.setUserGender(userInfo.get("gender").getAsInt());
                    if (userInfo.has("region") && !userInfo.get("region")
                            .isJsonNull())
                        AppUtils2.userInfo.setRegion(userInfo.get("region").getAsString());
                    if (userInfo.has("companyRegion") && !userInfo.get("companyRegion")
                            .isJsonNull())
                        AppUtils2.userInfo.setCompanyRegion(userInfo.get("companyRegion").getAsString());
                    if (userInfo.has("position") && !userInfo.get("position")
                            .isJsonNull())
                        AppUtils2.userInfo.setUserJob(userInfo.get("position").getAsString());
                    if (userInfo.has("userNo") && !userInfo.get("userNo").isJsonNull())
                        AppUtils2.userInfo.setUserNo(userInfo.get("userNo").getAsString());
                    if (userInfo.has("companyType") && !userInfo.get("companyType")
                            .isJsonNull())
                        AppUtils2.userInfo.setCompanyType(userInfo.get("companyType").getAsInt());
                    if (userInfo.has("companyCode") && !userInfo.get("companyCode")
                            .isJsonNull())
                        AppUtils2.userInfo.setCompanyCode(userInfo.get("companyCode").getAsInt());

                    if (userInfo.has("mobile") && !userInfo.get("mobile").isJsonNull())
                        AppUtils2.userInfo.setUserPhoneNumber(AppUtils2.mobileNumber = userInfo.get("mobile").getAsString());
                    if (userInfo.has("userName") && !userInfo.get("userName").isJsonNull())
                        AppUtils2.userInfo.setUserName(userInfo.get("userName").getAsString());
                    if (userInfo.has("nickName") && !userInfo.get("nickName").isJsonNull())
                        AppUtils2.userInfo.setUserSecondName(userInfo.get("nickName").getAsString());
                    if (userInfo.has("email") && !userInfo.get("email").isJsonNull())
                        AppUtils2.userInfo.setUserEmail(userInfo.get("email").getAsString());
                    if (userInfo.has("companyName") && !userInfo.get("companyName").isJsonNull())
                        AppUtils2.userInfo.setUserCompany(userInfo.get("companyName").getAsString());
                    if (userInfo.has("lastModifiedDate") && !userInfo.get("lastModifiedDate").isJsonNull())
                        AppUtils2.userInfo.setLastModifiedDate(userInfo.get("lastModifiedDate").getAsString());
                    if (userInfo.has("identityType") && !userInfo.get("identityType").isJsonNull())
                        AppUtils2.userInfo.setIdentityType(userInfo.get("identityType").getAsInt());
                    if (userInfo.has("initTime") && !userInfo.get("initTime")
                            .isJsonNull())
                        AppUtils2.userInfo.setInitTime(userInfo.get("initTime").getAsString());
                    if (userInfo.has("riskLevel") && !userInfo.get("riskLevel").isJsonNull())
                        AppUtils2.userInfo.mRiskLevel = userInfo.get("riskLevel").getAsInt();
                    if (userInfo.has("hideMobile") && !userInfo.get("hideMobile")
                            .isJsonNull())
                        AppUtils2.userInfo.setHideMobile(userInfo.get("hideMobile").getAsInt());
                    if (userInfo.has("trialServer") && !userInfo.get("trialServer")
                            .isJsonNull())
                        AppUtils2.userInfo.setMtrialServer(userInfo.get("trialServer").getAsString());
                    if (userInfo.has("expireTime") && !userInfo.get("expireTime")
                            .isJsonNull())
                        AppUtils2.userInfo.setmExpireTime(userInfo.get("expireTime").getAsString());
                    if (userInfo.has("integral") && !userInfo.get("integral")
                            .isJsonNull())
                        AppUtils2.userInfo.mIntegral = userInfo.get("integral").getAsInt();
                    if (userInfo.has("accountType") && !userInfo.get("accountType").isJsonNull())
                        AppUtils2.userInfo.accountType = userInfo.get("accountType").getAsInt();
                    if (userInfo.has("bindWechat") && !userInfo.get("bindWechat").isJsonNull())
                        AppUtils2.userInfo.bindWechat = userInfo.get("bindWechat").getAsInt();
                    //用户服务类型
                    if (userInfo.has("serviceType") && !userInfo.get("serviceType").isJsonNull())
                        AppUtils2.userInfo.serviceType = userInfo.get("serviceType").getAsInt();
                    if (userInfo.has("followNum") && !userInfo.get("followNum").isJsonNull())
                        AppUtils2.userInfo.setFollowNum(userInfo.get("followNum").getAsInt());
                    if (userInfo.has("readNum") && !userInfo.get("readNum").isJsonNull())
                        AppUtils2.userInfo.setReadNum(userInfo.get("readNum").getAsInt());
                    if (userInfo.has("combNum") && !userInfo.get("combNum").isJsonNull())
                        AppUtils2.userInfo.setCombNum(userInfo.get("combNum").getAsInt());
                    // checkInfo is created only when checkFlag is sent; otherwise it keeps
                    // whatever the new UserInfo starts with.
                    if (userInfo.has("checkFlag") && !userInfo.get("checkFlag").isJsonNull()) {
                        AppUtils2.userInfo.checkInfo = new CheckInfo();
                        AppUtils2.userInfo.checkInfo.checkFlag = userInfo.get("checkFlag").getAsInt();
                    }
                    if (userInfo.has("invalidCombId") && !userInfo.get("invalidCombId").isJsonNull())
                        AppUtils2.userInfo.setInvalidCombId(userInfo.get("invalidCombId").getAsLong());
                    if (userInfo.has("invalidCombName") && !userInfo.get("invalidCombName").isJsonNull())
                        AppUtils2.userInfo.setInvalidCombName(userInfo.get("invalidCombName").getAsString());
                    if (userInfo.has("cardUrl") && !userInfo.get("cardUrl").isJsonNull())
                        AppUtils2.userInfo.setAuthorCardUrl(userInfo.get("cardUrl").getAsString());

                    // "position" is read a second time here, so setUserJob and setPosition both
                    // get the same string.
                    if (userInfo.has("position") && !userInfo.get("position").isJsonNull())
                        AppUtils2.userInfo.setPosition(userInfo.get("position").getAsString());
                    if (userInfo.has("vipFlag") && !userInfo.get("vipFlag").isJsonNull())
                        AppUtils2.userInfo.setVipFlag(userInfo.get("vipFlag").getAsInt());
                    if (userInfo.has("passChgFlag") && !userInfo.get("passChgFlag").isJsonNull())
                        AppUtils2.userInfo.setPassChgFlag(userInfo.get("passChgFlag").getAsInt());
                    if (userInfo.has("workingYear") && !userInfo.get("workingYear").isJsonNull())
                        AppUtils2.userInfo.setWorkingYear(userInfo.get("workingYear").getAsInt());
                    if (userInfo.has("industryStrs") && !userInfo.get("industryStrs").isJsonNull()) {
                        JsonArray temArray = userInfo.get("industryStrs").getAsJsonArray();
                        if (temArray != null) {
                            AppUtils2.userInfo.setIndustryStrs(JsonUtils.parseList(temArray, String.class));
                        }
                    }
                    if (userInfo.has("careerPubFlag") && !userInfo.get("careerPubFlag").isJsonNull())
                        AppUtils2.userInfo.setCareerPubFlag(userInfo.get("careerPubFlag").getAsInt());
                    if (userInfo.has("indexIndustryCode") && !userInfo.get("indexIndustryCode").isJsonNull())
                        AppUtils2.userInfo.setIndexIndustryCode(userInfo.get("indexIndustryCode").getAsInt());
                    if (userInfo.has("companyLogo") && !userInfo.get("companyLogo").isJsonNull())
                        AppUtils2.userInfo.setCompanyLogo(userInfo.get("companyLogo").getAsString());
                    if (userInfo.has("enableCompanyHomePage") && !userInfo.get("enableCompanyHomePage").isJsonNull())
                        AppUtils2.userInfo.setEnableCompanyHomePage(userInfo.get("enableCompanyHomePage").getAsInt());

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
            UserPrefs.getInstance().saveUserInfoCache(AppUtils2.userInfo);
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


    /**
     * Builds one main-page component from obj. url is only passed on to the nested parsers and
     * named in the error log. A key that is missing or JSON null leaves the matching field at the
     * value the new object already holds.
     */
    public MainPageComponentIndexData parseMainPageComponent(JsonObject obj, String url) {
        MainPageComponentIndexData componentIndexData = new MainPageComponentIndexData();
        // Any exception stops the remaining steps, and fields set before it stay set. This
        // includes a null obj or a value of the wrong JSON kind.
        try {
            // The assignment inside the condition stores every non-null "type" from the JSON,
            // whatever its value; the body only writes 1 back when it is already 1. A non-numeric
            // type throws here, and the rest of the fields are skipped.
            if (obj.has("type") && !obj.get("type").isJsonNull() && (componentIndexData.type = obj.get("type").getAsInt()) == 1) {
                componentIndexData.type = 1;
            }

            if (obj.has("resourceId") && !obj.get("resourceId").isJsonNull()) {
                // The JSON key "resourceId" is stored in recommendId.
                componentIndexData.recommendId = obj.get("resourceId").getAsString();
            }

            if (obj.has("title") && !obj.get("title").isJsonNull()) {
                componentIndexData.title = obj.get("title").getAsString();
            }

            if (obj.has("id") && !obj.get("id").isJsonNull()) {
                // Gson's getAsLong also accepts a numeric string such as "42". A non-numeric
                // string throws and ends parsing.
                componentIndexData.id = obj.get("id").getAsLong();
            }

            if (obj.has("content") && !obj.get("content").isJsonNull()) {
                componentIndexData.content = obj.get("content").getAsString();
            }

            if (obj.has("from") && !obj.get("from").isJsonNull()) {
                componentIndexData.from = obj.get("from").getAsString();
            }

            if (obj.has("resourceUrl") && !obj.get("resourceUrl").isJsonNull()) {
                componentIndexData.resourceUrl = obj.get("resourceUrl").getAsString();
            }

            if (obj.has("functionUrl") && !obj.get("functionUrl").isJsonNull()) {
                componentIndexData.functionUrl = obj.get("functionUrl").getAsString();
            }

            if (obj.has("publishTime") && !obj.get("publishTime").isJsonNull()) {
                componentIndexData.publishTime = obj.get("publishTime").getAsString();
            }

            if (obj.has("actionDesc") && !obj.get("actionDesc").isJsonNull()) {
                componentIndexData.actionDesc = obj.get("actionDesc").getAsString();
            }

            if (obj.has("waterflowRecType") && !obj.get("waterflowRecType").isJsonNull()) {
                componentIndexData.waterflowRecType = obj.get("waterflowRecType").getAsInt();
            }

            if (obj.has("item") && !obj.get("item").isJsonNull()) {
                // This switch reads the type set above, so "type" must stay parsed before "item".
                // Types not listed here leave the single-item fields of mDataItem as they were.
                switch (componentIndexData.type) {
                    case 3:
                        // getAsJsonObject throws if "item" is not a JSON object, which drops into
                        // the catch below.
                        componentIndexData.mDataItem.mReportInfo = parseReport(obj.get("item").getAsJsonObject(), url);
                        break;
                    case 6:
                        componentIndexData.mDataItem.mSimulationCombInfo = parseSimulationComb(obj.get("item").getAsJsonObject(), url);
                        break;
                    case 8:
                        componentIndexData.mDataItem.mActivityInfo = parseActivityInfo(obj.get("item").getAsJsonObject(), url);
                        break;
                    case 2:
                        componentIndexData.mDataItem.mExpertCommentInfo = parseExpertComment(obj.get("item").getAsJsonObject(), url);
                        break;
                    case 1:
                        componentIndexData.mDataItem.mStockRelationData = parseStockRelation2(obj.get("item").getAsJsonObject(), url);
                        break;
                    case 13://早会
                        componentIndexData.mDataItem.mMorningMeetingListInfo = parseMorningMeetingListInfo(obj.get("item").getAsJsonObject(), url);
                        break;
                }
            }

            if (obj.has("items") && !obj.get("items").isJsonNull()) {
                // Only types 32, 31, 30, 6 and 1 read "items". Both switches run, so types 6 and 1
                // can fill one field from "item" and another from "items".
                switch (componentIndexData.type) {
                    case 32:
                        componentIndexData.mDataItem.mBannerList = parseBannerList(obj.get("items").getAsJsonArray(), url);
                        break;
                    case 31:
                        componentIndexData.mDataItem.mInterestPeople = parseAuthorList(obj.get("items").getAsJsonArray(), url);
                        break;
                    case 30:
                        componentIndexData.mDataItem.mInterestGroup = parseCombInfoList(obj.get("items").getAsJsonArray(), url);
                        break;
                    case 6:
                        componentIndexData.mDataItem.mGroupStockModel = parseGroupStockList(obj.get("items").getAsJsonArray(), url);
                        break;
                    case 1:
                        componentIndexData.mDataItem.mOrderStockList = parseRelationList(obj.get("items").getAsJsonArray(), url);
                        break;

                }
            }

            // headObj, userObj, companyObj, stockObj, itemClickObj and notInterestObj are each
            // read into their own holder. They share the keys dataId (long), dataType, cellPos and
            // clickElement (ints), and cellType, cellName and nextPageNo (strings).
            // getAsJsonObject throws if the value is not an object.
            if (obj.has("headObj") && !obj.get("headObj").isJsonNull()) {
                JsonObject mJsonObject = obj.get("headObj").getAsJsonObject();
                if (mJsonObject.has("dataId") && !mJsonObject.get("dataId").isJsonNull()) {
                    componentIndexData.mHeadObj.dataId = mJsonObject.get("dataId").getAsLong();
                }

                if (mJsonObject.has("dataType") && !mJsonObject.get("dataType").isJsonNull()) {
                    componentIndexData.mHeadObj.dataType = mJsonObject.get("dataType").getAsInt();
                }

                if (mJsonObject.has("cellType") && !mJsonObject.get("cellType").isJsonNull()) {
                    componentIndexData.mHeadObj.cellType = mJsonObject.get("cellType").getAsString();
                }

                if (mJsonObject.has("cellPos") && !mJsonObject.get("cellPos").isJsonNull()) {
                    componentIndexData.mHeadObj.cellPos = mJsonObject.get("cellPos").getAsInt();
                }

                if (mJsonObject.has("cellName") && !mJsonObject.get("cellName").isJsonNull()) {
                    componentIndexData.mHeadObj.cellName = mJsonObject.get("cellName").getAsString();
                }

                if (mJsonObject.has("functionUrl") && !mJsonObject.get("functionUrl").isJsonNull()) {
                    componentIndexData.mHeadObj.functionUrl = mJsonObject.get("functionUrl").getAsString();
                }

                if (mJsonObject.has("nextPageNo") && !mJsonObject.get("nextPageNo").isJsonNull()) {
                    componentIndexData.mHeadObj.nextPageNo = mJsonObject.get("nextPageNo").getAsString();
                }

                if (mJsonObject.has("headImgUrl") && !mJsonObject.get("headImgUrl").isJsonNull()) {
                    componentIndexData.mHeadObj.headImgUrl = mJsonObject.get("headImgUrl").getAsString();
                }

                if (mJsonObject.has("clickElement") && !mJsonObject.get("clickElement").isJsonNull()) {
                    componentIndexData.mHeadObj.clickElement = mJsonObject.get("clickElement").getAsInt();
                }

            }

            // Same common keys as headObj, plus userName and followFlag.
            if (obj.has("userObj") && !obj.get("userObj").isJsonNull()) {
                JsonObject mJsonObject = obj.get("userObj").getAsJsonObject();
                if (mJsonObject.has("dataId") && !mJsonObject.get("dataId").isJsonNull()) {
                    componentIndexData.mUserObj.dataId = mJsonObject.get("dataId").getAsLong();
                }

                if (mJsonObject.has("dataType") && !mJsonObject.get("dataType").isJsonNull()) {
                    componentIndexData.mUserObj.dataType = mJsonObject.get("dataType").getAsInt();
                }

                if (mJsonObject.has("cellType") && !mJsonObject.get("cellType").isJsonNull()) {
                    componentIndexData.mUserObj.cellType = mJsonObject.get("cellType").getAsString();
                }

                if (mJsonObject.has("cellPos") && !mJsonObject.get("cellPos").isJsonNull()) {
                    componentIndexData.mUserObj.cellPos = mJsonObject.get("cellPos").getAsInt();
                }

                if (mJsonObject.has("cellName") && !mJsonObject.get("cellName").isJsonNull()) {
                    componentIndexData.mUserObj.cellName = mJsonObject.get("cellName").getAsString();
                }

                if (mJsonObject.has("functionUrl") && !mJsonObject.get("functionUrl").isJsonNull()) {
                    componentIndexData.mUserObj.functionUrl = mJsonObject.get("functionUrl").getAsString();
                }

                if (mJsonObject.has("nextPageNo") && !mJsonObject.get("nextPageNo").isJsonNull()) {
                    componentIndexData.mUserObj.nextPageNo = mJsonObject.get("nextPageNo").getAsString();
                }

                if (mJsonObject.has("userName") && !mJsonObject.get("userName").isJsonNull()) {
                    componentIndexData.mUserObj.userName = mJsonObject.get("userName").getAsString();
                }

                if (mJsonObject.has("clickElement") && !mJsonObject.get("clickElement").isJsonNull()) {
                    componentIndexData.mUserObj.clickElement = mJsonObject.get("clickElement").getAsInt();
                }

                if (mJsonObject.has("followFlag") && !mJsonObject.get("followFlag").isJsonNull()) {
                    componentIndexData.mUserObj.followFlag = mJsonObject.get("followFlag").getAsInt();
                }

            }

            // Same common keys as headObj, plus companyAbbr.
            if (obj.has("companyObj") && !obj.get("companyObj").isJsonNull()) {
                JsonObject mJsonObject = obj.get("companyObj").getAsJsonObject();
                if (mJsonObject.has("dataId") && !mJsonObject.get("dataId").isJsonNull()) {
                    componentIndexData.mCompanyObj.dataId = mJsonObject.get("dataId").getAsLong();
                }

                if (mJsonObject.has("dataType") && !mJsonObject.get("dataType").isJsonNull()) {
                    componentIndexData.mCompanyObj.dataType = mJsonObject.get("dataType").getAsInt();
                }

                if (mJsonObject.has("cellType") && !mJsonObject.get("cellType").isJsonNull()) {
                    componentIndexData.mCompanyObj.cellType = mJsonObject.get("cellType").getAsString();
                }

                if (mJsonObject.has("cellPos") && !mJsonObject.get("cellPos").isJsonNull()) {
                    componentIndexData.mCompanyObj.cellPos = mJsonObject.get("cellPos").getAsInt();
                }

                if (mJsonObject.has("cellName") && !mJsonObject.get("cellName").isJsonNull()) {
                    componentIndexData.mCompanyObj.cellName = mJsonObject.get("cellName").getAsString();
                }

                if (mJsonObject.has("functionUrl") && !mJsonObject.get("functionUrl").isJsonNull()) {
                    componentIndexData.mCompanyObj.functionUrl = mJsonObject.get("functionUrl").getAsString();
                }

                if (mJsonObject.has("nextPageNo") && !mJsonObject.get("nextPageNo").isJsonNull()) {
                    componentIndexData.mCompanyObj.nextPageNo = mJsonObject.get("nextPageNo").getAsString();
                }

                if (mJsonObject.has("companyAbbr") && !mJsonObject.get("companyAbbr").isJsonNull()) {
                    componentIndexData.mCompanyObj.companyAbbr = mJsonObject.get("companyAbbr").getAsString();
                }

                if (mJsonObject.has("clickElement") && !mJsonObject.get("clickElement").isJsonNull()) {
                    componentIndexData.mCompanyObj.clickElement = mJsonObject.get("clickElement").getAsInt();
                }

            }

            // Same common keys as headObj, plus secuCode, secuAbbr and zdf.
            if (obj.has("stockObj") && !obj.get("stockObj").isJsonNull()) {
                JsonObject mJsonObject = obj.get("stockObj").getAsJsonObject();
                if (mJsonObject.has("dataId") && !mJsonObject.get("dataId").isJsonNull()) {
                    componentIndexData.mStockObj.dataId = mJsonObject.get("dataId").getAsLong();
                }

                if (mJsonObject.has("dataType") && !mJsonObject.get("dataType").isJsonNull()) {
                    componentIndexData.mStockObj.dataType = mJsonObject.get("dataType").getAsInt();
                }

                if (mJsonObject.has("cellType") && !mJsonObject.get("cellType").isJsonNull()) {
                    componentIndexData.mStockObj.cellType = mJsonObject.get("cellType").getAsString();
                }

                if (mJsonObject.has("cellPos") && !mJsonObject.get("cellPos").isJsonNull()) {
                    componentIndexData.mStockObj.cellPos = mJsonObject.get("cellPos").getAsInt();
                }

                if (mJsonObject.has("cellName") && !mJsonObject.get("cellName").isJsonNull()) {
                    componentIndexData.mStockObj.cellName = mJsonObject.get("cellName").getAsString();
                }

                if (mJsonObject.has("functionUrl") && !mJsonObject.get("functionUrl").isJsonNull()) {
                    componentIndexData.mStockObj.functionUrl = mJsonObject.get("functionUrl").getAsString();
                }

                if (mJsonObject.has("nextPageNo") && !mJsonObject.get("nextPageNo").isJsonNull()) {
                    componentIndexData.mStockObj.nextPageNo = mJsonObject.get("nextPageNo").getAsString();
                }

                if (mJsonObject.has("secuCode") && !mJsonObject.get("secuCode").isJsonNull()) {
                    componentIndexData.mStockObj.secuCode = mJsonObject.get("secuCode").getAsString();
                }

                if (mJsonObject.has("secuAbbr") && !mJsonObject.get("secuAbbr").isJsonNull()) {
                    componentIndexData.mStockObj.secuAbbr = mJsonObject.get("secuAbbr").getAsString();
                }

                if (mJsonObject.has("zdf") && !mJsonObject.get("zdf").isJsonNull()) {
                    // zdf is read as a float, so a value with more digits than a float holds is
                    // rounded.
                    componentIndexData.mStockObj.zdf = mJsonObject.get("zdf").getAsFloat();
                }

                if (mJsonObject.has("clickElement") && !mJsonObject.get("clickElement").isJsonNull()) {
                    componentIndexData.mStockObj.clickElement = mJsonObject.get("clickElement").getAsInt();
                }

            }

            if (obj.has("itemClickObj") && !obj.get("itemClickObj").isJsonNull()) {
                JsonObject mJsonObject = obj.get("itemClickObj").getAsJsonObject();
                if (mJsonObject.has("dataId") && !mJsonObject.get("dataId").isJsonNull()) {
                    componentIndexData.mItemClickObj.dataId = mJsonObject.get("dataId").getAsLong();
                }

                if (mJsonObject.has("dataType") && !mJsonObject.get("dataType").isJsonNull()) {
                    componentIndexData.mItemClickObj.dataType = mJsonObject.get("dataType").getAsInt();
                }

                if (mJsonObject.has("cellType") && !mJsonObject.get("cellType").isJsonNull()) {
                    componentIndexData.mItemClickObj.cellType = mJsonObject.get("cellType").getAsString();
                }

                if (mJsonObject.has("cellPos") && !mJsonObject.get("cellPos").isJsonNull()) {
                    componentIndexData.mItemClickObj.cellPos = mJsonObject.get("cellPos").getAsInt();
                }

                if (mJsonObject.has("cellName") && !mJsonObject.get("cellName").isJsonNull()) {
                    componentIndexData.mItemClickObj.cellName = mJsonObject.get("cellName").getAsString();
                }

                if (mJsonObject.has("functionUrl") && !mJsonObject.get("functionUrl").isJsonNull()) {
                    componentIndexData.mItemClickObj.functionUrl = mJsonObject.get("functionUrl").getAsString();
                }

                if (mJsonObject.has("nextPageNo") && !mJsonObject.get("nextPageNo").isJsonNull()) {
                    componentIndexData.mItemClickObj.nextPageNo = mJsonObject.get("nextPageNo").getAsString();
                }

                if (mJsonObject.has("clickElement") && !mJsonObject.get("clickElement").isJsonNull()) {
                    componentIndexData.mItemClickObj.clickElement = mJsonObject.get("clickElement").getAsInt();
                }

            }

            // Unlike the other header blocks, this one reads no functionUrl, and it adds the
            // "item" list.
            if (obj.has("notInterestObj") && !obj.get("notInterestObj").isJsonNull()) {
                JsonObject mJsonObject = obj.get("notInterestObj").getAsJsonObject();
                if (mJsonObject.has("dataId") && !mJsonObject.get("dataId").isJsonNull()) {
                    componentIndexData.mNotInterestObj.dataId = mJsonObject.get("dataId").getAsLong();
                }

                if (mJsonObject.has("dataType") && !mJsonObject.get("dataType").isJsonNull()) {
                    componentIndexData.mNotInterestObj.dataType = mJsonObject.get("dataType").getAsInt();
                }

                if (mJsonObject.has("cellType") && !mJsonObject.get("cellType").isJsonNull()) {
                    componentIndexData.mNotInterestObj.cellType = mJsonObject.get("cellType").getAsString();
                }

                if (mJsonObject.has("cellPos") && !mJsonObject.get("cellPos").isJsonNull()) {
                    componentIndexData.mNotInterestObj.cellPos = mJsonObject.get("cellPos").getAsInt();
                }

                if (mJsonObject.has("cellName") && !mJsonObject.get("cellName").isJsonNull()) {
                    componentIndexData.mNotInterestObj.cellName = mJsonObject.get("cellName").getAsString();
                }

                if (mJsonObject.has("nextPageNo") && !mJsonObject.get("nextPageNo").isJsonNull()) {
                    componentIndexData.mNotInterestObj.nextPageNo = mJsonObject.get("nextPageNo").getAsString();
                }

                if (mJsonObject.has("clickElement") && !mJsonObject.get("clickElement").isJsonNull()) {
                    componentIndexData.mNotInterestObj.clickElement = mJsonObject.get("clickElement").getAsInt();
                }

                // Here "item" is an array, unlike the top-level "item" object. Each element must
                // be a JSON object. A bad element stops the loop, and the entries already added
                // are kept.
                if (mJsonObject.has("item") && !mJsonObject.get("item").isJsonNull()) {
                    JsonArray array = mJsonObject.get("item").getAsJsonArray();
                    for (int i = 0; i < array.size(); i++) {
                        NotInterest notInterest = parseNotInterest(array.get(i).getAsJsonObject(), url);
                        // Entries are appended, not replaced, so duplicates in the array stay
                        // duplicated.
                        componentIndexData.mNotInterestObj.notIntList.add(notInterest);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            // The url is logged so the failing endpoint can be found. The exception is not
            // rethrown, so callers only see the partly filled result.
            AppLog.logError("获取页面配置失败！\n接口:" + url, e, true);
        }
        // The result is never null. After a failure it holds only the fields read before the
        // exception.
        return componentIndexData;
    }


    /**
     * Builds a category share detail from one JSON object. Each key is copied only when present
     * and non-null. Any exception is logged with the url and the partly filled object is returned,
     * so callers get the fields read before the failure and defaults after it.
     */
    public StockCategoryShareDetialInfo parseStockCategoryShare(JsonObject obj, String url){
        StockCategoryShareDetialInfo data = new StockCategoryShareDetialInfo();

        try{
            if(obj.has("categoryId") && ! obj.get("categoryId").isJsonNull()){
                data.setCategoryId(obj.get("categoryId").getAsLong());
            }

            if(obj.has("categoryName") && ! obj.get("categoryName").isJsonNull()){
                data.setCategoryName(obj.get("categoryName").getAsString());
            }

            if(obj.has("groupId") && ! obj.get("groupId").isJsonNull()){
                data.setGroupId(obj.get("groupId").getAsLong());
            }

            if(obj.has("industryGroup") && ! obj.get("industryGroup").isJsonNull()) {
                JsonArray industryArr = obj.get("industryGroup").getAsJsonArray();
                if(null != industryArr){
                    ArrayList<SystemLableInfo> industryList = new ArrayList<>();
                    for(int i=0; i<industryArr.size(); i++){
                        JsonObject itemObj = industryArr.get(i).getAsJsonObject();
                        if(itemObj != null){
                            SystemLableInfo itemData = new SystemLableInfo();
                            if(itemObj.has("industryCode") && ! itemObj.get("industryCode").isJsonNull()){
                                // "industryCode" is stored as an int label id, so a non-numeric
                                // code throws and the industry list is dropped.
                                itemData.setLabelId(itemObj.get("industryCode").getAsInt());
                            }

                            if(itemObj.has("industryName") && ! itemObj.get("industryName").isJsonNull()){
                                itemData.setLabelName(itemObj.get("industryName").getAsString());
                            }

                            industryList.add(itemData);
                        }
                    }

                    // The list is attached only after the whole loop finishes. If any entry is not
                    // an object, getAsJsonObject throws and the catch below fires, so the category
                    // gets no industry list at all rather than a partial one.
                    data.setmIndustryList(industryList);
                }
            }

            if(obj.has("share") && ! obj.get("share").isJsonNull()){
                JsonArray shareArr = obj.get("share").getAsJsonArray();
                if(null != shareArr){
                    ArrayList<CheckableAuthorInfo> shareList = new ArrayList<>();
                    for(int i=0; i<shareArr.size(); i++){
                        JsonObject itemObj = shareArr.get(i).getAsJsonObject();
                        if(itemObj != null){
                            CheckableAuthorInfo itemData = new CheckableAuthorInfo();
                            if(itemObj.has("code") && ! itemObj.get("code").isJsonNull()){
                                itemData.setAuthorId(itemObj.get("code").getAsLong());
                            }

                            if(itemObj.has("name") && ! itemObj.get("name").isJsonNull()){
                                itemData.setAuthorName(itemObj.get("name").getAsString());
                            }

                            if(itemObj.has("type") && ! itemObj.get("type").isJsonNull()){
                                // The share entry's "type" becomes its mChatType and stays at the
                                // default when absent or null.
                                itemData.mChatType = itemObj.get("type").getAsInt();
                            }

                            // Every parsed share target starts out checked, whatever the server
                            // sent, because no key here can clear the flag.
                            itemData.bChecked = true;
                            shareList.add(itemData);
                        }
                    }
                    // Same rule as the industry list: one bad entry means no share list is set,
                    // while the industry list set earlier stays.
                    data.setmShareList(shareList);
                }
            }
        }catch (Exception e) {
            // Reached on a null obj as well as on a wrong-typed value, and the method still
            // returns data.
            e.printStackTrace();
            AppLog.logError("获取自选股分享数据失败！\n接口:"+url, e, true);
        }

        return data;
    }

    /**
     * Copies the fields found in the "p" object onto an existing header. Keys that are absent or
     * null leave the header's current values untouched, so the same header can be filled again
     * without losing data. There is no catch here: a non-numeric "mt" throws to the caller, and a
     * null pointObj throws NullPointerException.
     */
    public final void fillTopicMessageHeader(JsonObject pointObj, TopicMessageHeader messageData){
        if(pointObj.has("p")){
            JsonElement pointP = pointObj.get("p");
            // A missing, null or non-object "p" leaves the header unchanged.
            if(pointP.isJsonNull() || !pointP.isJsonObject()){
                return;
            }

            JsonObject POJO = pointP.getAsJsonObject();
            if(POJO.has("audioUrl")){
                JsonElement value = POJO.get("audioUrl");
                if(!value.isJsonNull()){
                    messageData.mAudioUrl = value.getAsString();
                    // Any non-null audio URL gets a fresh TapeViewBindData, which discards bind
                    // state the header held before.
                    messageData.mTapeViewBindData = new TapeViewBindData();
                }
            }

            if(POJO.has("mt")){
                JsonElement value = POJO.get("mt");
                if(!value.isJsonNull()){
                    // "mt" arrives in seconds and the header stores milliseconds, so 95 becomes
                    // 95000. The int product overflows for values above 2147483 seconds.
                    messageData.mAudioDuration = value.getAsInt() * 1000;
                }
            }

            if(POJO.has("status")){
                JsonElement value = POJO.get("status");
                if(!value.isJsonNull()){
                    messageData.mViewPointStatus = value.getAsInt();
                }
            }

            if(POJO.has("comment")){
                JsonElement value = POJO.get("comment");
                if(!value.isJsonNull()){
                    messageData.mViewPointComment = value.getAsString();
                }
            }

            if(POJO.has("score")){
                JsonElement value = POJO.get("score");
                if(!value.isJsonNull()){
                    messageData.mViewPointScore = value.getAsInt();
                }
            }

            if(POJO.has("type")){
                JsonElement value = POJO.get("type");
                if(!value.isJsonNull()){
                    messageData.mViewPointType = value.getAsInt();
                }
            }

            if(POJO.has("authorName")){
                JsonElement value = POJO.get("authorName");
                if(!value.isJsonNull()){
                    messageData.pointAuthorName = value.getAsString();
                }
            }

            if(POJO.has("companyAbbr")){
                JsonElement value = POJO.get("companyAbbr");
                if(!value.isJsonNull()){
                    messageData.pointCompanyAbbr = value.getAsString();
                }
            }
        }

    }


    /**
     * Same pattern as the category share parser: missing or null keys are skipped, and on a type
     * mismatch the fields parsed so far are kept while the rest stay unset. The str argument only
     * labels the error log.
     */
    public MineRewardListInfo parseMineReward(JsonObject ob, String str){
        MineRewardListInfo data = new MineRewardListInfo();

        try{
            if(ob.has("rewardTime") && !ob.get("rewardTime").isJsonNull()){
                data.setRewardTime(ob.get("rewardTime").getAsString());
            }
            if(ob.has("title") && !ob.get("title").isJsonNull()){
                data.setTitle(ob.get("title").getAsString());
            }
            if(ob.has("rewardCompanyName") && !ob.get("rewardCompanyName").isJsonNull()){
                data.setRewardCompanyName(ob.get("rewardCompanyName").getAsString());
            }
            if(ob.has("objectId") && !ob.get("objectId").isJsonNull()){
                data.setObjectId(ob.get("objectId").getAsLong());
            }
            if(ob.has("objectType") && !ob.get("objectType").isJsonNull()){
                data.setObjectType(ob.get("objectType").getAsInt());
            }
            if(ob.has("rewardUid") && !ob.get("rewardUid").isJsonNull()){
                data.setRewardUid(ob.get("rewardUid").getAsLong());
            }
            if(ob.has("rewardName") && !ob.get("rewardName").isJsonNull()){
                data.setRewardName(ob.get("rewardName").getAsString());
            }
            if(ob.has("rewardMoney") && !ob.get("rewardMoney").isJsonNull()){
                data.setRewardMoney(ob.get("rewardMoney").getAsDouble());
            }
            if(ob.has("expireTime") && !ob.get("expireTime").isJsonNull()){
                data.setExpireTime(ob.get("expireTime").getAsString());
            }
            if(ob.has("settleFlag") && !ob.get("settleFlag").isJsonNull()){
                data.setSettleFlag(ob.get("settleFlag").getAsInt());
            }
            if(ob.has("title") && !ob.get("title").isJsonNull()){
                // The same "title" key fills both the title and the comb name.
                data.setCombName(ob.get("title").getAsString());
            }
        }catch(Exception e){
            e.printStackTrace();
            AppLog.logError("获取打赏数据失败！\n接口:"+str, e, true);
        }
        return data;
    }

    /**
     * Maps one stock relation entry, including the nested "p", "o" and "report" objects. On any
     * parse error it logs with str and returns the partly filled result.
     */
    public StockRelationData parseStockRelation(JsonObject ob, String str){
        StockRelationData data = new StockRelationData();
        // A null object yields an empty result without logging, while the other parsers in this
        // class log the NullPointerException that a null object causes.
        if(ob == null){
            return data;
        }
        try{
            // This key and the other numeric keys read without an isJsonNull check (innerCode,
            // evaluateState, readNum, praiseNum, praiseFlag, readFlag, combId, authorCode,
            // orgCode, settleState) throw on an explicit JSON null. The catch then skips every key
            // after it.
            if(ob.has("id")){
                data.setId(ob.get("id").getAsLong());
            }
            if(ob.has("innerCode")){
                data.setInnerCode(ob.get("innerCode").getAsInt());
            }
            if(ob.has("secuCode") && !ob.get("secuCode").isJsonNull()){
                data.setStockCode(ob.get("secuCode").getAsString());
            }
            if(ob.has("resourceId") && !ob.get("resourceId").isJsonNull()){
                data.resourceId = ob.get("resourceId").getAsString();
            }
            if(ob.has("secuAbbr") && !ob.get("secuAbbr").isJsonNull()){
                data.setStockAbbr(ob.get("secuAbbr").getAsString());
            }
            if(ob.has("message") && !ob.get("message").isJsonNull()){
                data.setMessage(ob.get("message").getAsString());
            }
            if(ob.has("evaluateState")){
                data.setEvaluateState(ob.get("evaluateState").getAsInt());
            }
            if(ob.has("evaluateDesc") && !ob.get("evaluateDesc").isJsonNull()){
                data.setEvaluateDesc(ob.get("evaluateDesc").getAsString());
            }
            if(ob.has("infoDate") && !ob.get("infoDate").isJsonNull()){
                String infoDate = ob.get("infoDate").getAsString();
                data.setInfoDate(infoDate);
                // Keeps the raw server date and a display form built from it. Both are set only
                // when "infoDate" is present and non-null.
                data.setShowInfoDate(DateUtils.formatShowDate(infoDate));
            }
            if(ob.has("readNum")){
                data.setReadNum(ob.get("readNum").getAsInt());
            }
            if(ob.has("praiseNum")){
                data.setPraiseNum(ob.get("praiseNum").getAsInt());
            }
            if(ob.has("praiseFlag")){
                data.setPraiseFlag(ob.get("praiseFlag").getAsInt());
            }
            if(ob.has("readFlag")){
                data.setReadFlag(ob.get("readFlag").getAsInt());
            }
            if(ob.has("combId")){
                data.setCombId(ob.get("combId").getAsLong());
            }
            if(ob.has("combName") && !ob.get("combName").isJsonNull()){
                data.setCombName(ob.get("combName").getAsString());
            }
            if(ob.has("authorName") && !ob.get("authorName").isJsonNull()){
                data.setAuthorName(ob.get("authorName").getAsString());
            }
            if(ob.has("authorCode")){
                data.setAuthorCode(ob.get("authorCode").getAsLong());
            }
            if(ob.has("authorCode")){
                data.setAuthorCode(ob.get("authorCode").getAsLong());
            }
            if(ob.has("authorHeadImgUrl") && !ob.get("authorHeadImgUrl").isJsonNull()){
                data.setAuthorHeadImgUrl(ob.get("authorHeadImgUrl").getAsString());
            }
            if(ob.has("orgCode")){
                data.setOrgCode(ob.get("orgCode").getAsLong());
            }
            if(ob.has("orgName") && !ob.get("orgName").isJsonNull()){
                data.setOrgName(ob.get("orgName").getAsString());
            }
            if(ob.has("settleDesc") && !ob.get("settleDesc").isJsonNull()){
                data.setSettleDesc(ob.get("settleDesc").getAsString());
            }
            if(ob.has("settleState")){
                data.setSettleState(ob.get("settleState").getAsInt());
            }
            if(ob.has("editFlag") && !ob.get("editFlag").isJsonNull()){
                data.setEditFlag(ob.get("editFlag").getAsInt());
            }
            if(ob.has("messageFlag") && !ob.get("messageFlag").isJsonNull()){
                data.setMessageFlag(ob.get("messageFlag").getAsInt());
            }
            if(ob.has("content") && !ob.get("content").isJsonNull()){
                data.setContent(ob.get("content").getAsString());
            }
            if(ob.has("startPosition") && !ob.get("startPosition").isJsonNull()){
                data.setStartPosition(ob.get("startPosition").getAsDouble());
            }
            if(ob.has("endPosition") && !ob.get("endPosition").isJsonNull()){
                data.setEndPosition(ob.get("endPosition").getAsDouble());
            }
            if(ob.has("settleStartPosition") && !ob.get("settleStartPosition").isJsonNull()){
                data.setSettleStartPosition(ob.get("settleStartPosition").getAsDouble());
            }
            if(ob.has("settleEndPosition") && !ob.get("settleEndPosition").isJsonNull()){
                data.setSettleEndPosition(ob.get("settleEndPosition").getAsDouble());
            }
            if(ob.has("timeCycle") && !ob.get("timeCycle").isJsonNull()){
                data.setTimeCycle(ob.get("timeCycle").getAsInt());
            }
            if(ob.has("targetPrice") && !ob.get("targetPrice").isJsonNull()){
                data.setTargetPrice(ob.get("targetPrice").getAsFloat());
            }

            if(ob.has("chatId") && !ob.get("chatId").isJsonNull()){
                data.setChatId(ob.get("chatId").getAsLong());
            }
            if(ob.has("dealValue") && !ob.get("dealValue").isJsonNull()){
                data.setDealValue(ob.get("dealValue").getAsString());
            }
            if(ob.has("autoOrder") && !ob.get("autoOrder").isJsonNull()){
                data.setAutoOrder(ob.get("autoOrder").getAsInt());
            }
            if(ob.has("qxbz") && !ob.get("qxbz").isJsonNull()){
                data.setQxbz(ob.get("qxbz").getAsInt());
            }
            if(ob.has("xs") && !ob.get("xs").isJsonNull()){
                data.setXs(ob.get("xs").getAsInt());
            }
            if(ob.has("orderVolumeDesc") && !ob.get("orderVolumeDesc").isJsonNull()){
                data.setOrderVolumeDesc(ob.get("orderVolumeDesc").getAsString());
            }
            if(ob.has("secuClass") && !ob.get("secuClass").isJsonNull()){
                data.setSecuClass(ob.get("secuClass").getAsInt());
            }
            if(ob.has("title") && !ob.get("title").isJsonNull()){
                data.setTitle(ob.get("title").getAsString());
            }

            if(ob.has("pendantUrl") && !ob.get("pendantUrl").isJsonNull()){
                data.setPendantUrl(ob.get("pendantUrl").getAsString());

            }

            if(ob.has("p") && !ob.get("p").isJsonNull()){
                JsonObject pointObj = ob.get("p").getAsJsonObject();
                if(pointObj != null){

                    if(pointObj.has("tp") && !pointObj.get("tp").isJsonNull()){
                        data.setPointTp(pointObj.get("tp").getAsString());
                    }

                    if(pointObj.has("url") && !pointObj.get("url").isJsonNull()){
                        data.setPointUrl(pointObj.get("url").getAsString());
                    }

                    if(pointObj.has("audioUrl") && !pointObj.get("audioUrl").isJsonNull()){
                        data.setAudioUrl(pointObj.get("audioUrl").getAsString());
                    }

                    if(pointObj.has("mt") && !pointObj.get("mt").isJsonNull()){
                        // Same conversion as in fillTopicMessageHeader, from seconds to
                        // milliseconds, so 30 becomes 30000.
                        data.setAudioTotalTime(pointObj.get("mt").getAsInt()*1000);
                    }
                }
            }


            // This block runs after the top-level "xs" and "secuClass" reads, so the values nested
            // in "o" overwrite them when both are present. Moving it earlier would make the
            // top-level values win.
            if(ob.has("o") && !ob.get("o").isJsonNull()){
                JsonObject nestedObj = ob.get("o").getAsJsonObject();
                if(nestedObj != null){
                    if(nestedObj.has("price") && !nestedObj.get("price").isJsonNull()){
                        data.setPrice(nestedObj.get("price").getAsFloat());
                    }

                    if(nestedObj.has("xs") && !nestedObj.get("xs").isJsonNull()){
                        data.setXs(nestedObj.get("xs").getAsInt());
                    }

                    if(nestedObj.has("secuClass") && !nestedObj.get("secuClass").isJsonNull()){
                        data.setSecuClass(nestedObj.get("secuClass").getAsInt());
                    }

                    if(nestedObj.has("unit") && !nestedObj.get("unit").isJsonNull()){
                        data.setUnit(nestedObj.get("unit").getAsString());
                    }
                }
            }

            if(ob.has("companyCode") && !ob.get("companyCode").isJsonNull()){
                data.companyCode = (ob.get("companyCode").getAsLong());
            }

            if(ob.has("report") && ! ob.get("report").isJsonNull()){
                JsonObject reportObj = ob.get("report").getAsJsonObject();
                if(null != reportObj){
                    if(reportObj.has("author") && !reportObj.get("author").isJsonNull()){
                        JsonArray authorArr = reportObj.get("author").getAsJsonArray();
                        if(null != authorArr && authorArr.size() > 0){
                            // The list is created only for a non-empty array, so an empty or
                            // missing "author" leaves data.authors as it was. Object items are
                            // added even without "id" or "name". A non-object item throws, and the
                            // authors already added stay in the list.
                            data.authors =  new ArrayList<>();
                            for(int i=0; i<authorArr.size(); i++){
                                AuthorInfo author = new AuthorInfo();
                                JsonObject arrItem = authorArr.get(i).getAsJsonObject();
                                if(arrItem != null){
                                    if(arrItem.has("id") && !arrItem.get("id").isJsonNull()){
                                        author.setAuthorId(arrItem.get("id").getAsLong());
                                    }
                                    if(arrItem.has("name") && !arrItem.get("name").isJsonNull()){
                                        author.setAuthorName(arrItem.get("name").getAsString());
                                    }
                                    data.authors.add(author);
                                }
                            }
                        }
                    }

                    if(reportObj.has("yjfl") && !reportObj.get("yjfl").isJsonNull()){
                        JsonArray yjflArr = reportObj.get("yjfl").getAsJsonArray();
                        if(null != yjflArr && yjflArr.size() > 0){
                            // Elements must be primitives. An array or object element throws,
                            // which leaves the entries read so far in data.yjfls and aborts the
                            // rest of the parse.
                            data.yjfls =  new ArrayList<>();
                            for(int i=0; i<yjflArr.size(); i++){
                                String item = yjflArr.get(i).getAsString();
                                data.yjfls.add(item);
                            }
                        }
                    }

                    if(reportObj.has("ejfl") && !reportObj.get("ejfl").isJsonNull()){
                        JsonArray ejflArr = reportObj.get("ejfl").getAsJsonArray();
                        if(null != ejflArr && ejflArr.size() > 0){
                            // Same rules as "yjfl": the list is created only when the array is
                            // non-empty and is filled up to the first non-primitive element.
                            data.ejfls =  new ArrayList<>();
                            for(int i=0; i<ejflArr.size(); i++){
                                String item = ejflArr.get(i).getAsString();
                                data.ejfls.add(item);
                            }
                        }
                    }
                }
            }

            //focusFlag
            if(ob.has("focusFlag") && !ob.get("focusFlag").isJsonNull()){
                data.setFocusFlag(ob.get("focusFlag").getAsInt());
            }

            if(ob.has("accumulatedYieldRate") && !ob.get("accumulatedYieldRate").isJsonNull()){
                data.setAccumulatedYieldRate(ob.get("accumulatedYieldRate").getAsFloat());
            }

            // 缩减仓位信息
            if(ob.has("autoReduceFlag") && !ob.get("autoReduceFlag").isJsonNull()){
                data.setAutoReduceFlag(ob.get("autoReduceFlag").getAsInt());
            }
            if(ob.has("autoReduceStatus") && !ob.get("autoReduceStatus").isJsonNull()){
                data.setAutoReduceStatus(ob.get("autoReduceStatus").getAsInt());
            }
            if(ob.has("mergeFlag") && !ob.get("mergeFlag").isJsonNull()){
                data.setMergeFlag(ob.get("mergeFlag").getAsInt());
            }

        }catch(Exception e){
            e.printStackTrace();
            AppLog.logError("股票列表中相关信息JSON数据解析失败！\n接口:" + str, e, true);
        }
        return data;
    }

    /**
     * followNum and userRecordStateFlag are read without a null check, so a JSON null there throws
     * and the remaining keys stay unset. A null json is caught the same way, and an empty
     * AuthorInfo2 is returned.
     */
    public AuthorInfo2 parseAuthorInfo2(JsonObject json, String str){
        AuthorInfo2 data = new AuthorInfo2();

        try{
            if(json.has("followNum")){
                data.followNum = json.get("followNum").getAsInt();
            }
            if(json.has("userRecordStateFlag")){
                data.userRecordStateFlag = json.get("userRecordStateFlag").getAsInt();
            }
            if(json.has("groupIntroduction") && !json.get("groupIntroduction").isJsonNull()){
                data.groupIntroduction = json.get("groupIntroduction").getAsString();
            }
            if(json.has("award") && !json.get("award").isJsonNull()){
                data.award = json.get("award").getAsString();
            }
            if(json.has("authorName") && !json.get("authorName").isJsonNull()){
                data.authorName = json.get("authorName").getAsString();
            }
            if(json.has("orgName") && !json.get("orgName").isJsonNull()){
                data.orgName = json.get("orgName").getAsString();
            }
            if(json.has("headObj") && !json.get("headObj").isJsonNull()){
                // Only a non-null "headObj" is parsed. A non-object value throws here and is
                // caught below, leaving data.headObj unset.
                JsonObject headObj = json.get("headObj").getAsJsonObject();
                data.headObj = parseHeadObj(headObj, str);
            }
        }catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("JSON数据解析失败！\n接口:" + str, e, true);
        }

        return data;
    }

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
                        JsonObject authorJson = dataArray.get(i).getAsJsonObject();
                        if (null != authorJson) {
                            // parseAuthorEntity catches its own errors. A malformed author entry
                            // therefore yields a partly filled entity that is still added, and the
                            // loop goes on to the next entry.
                            AuthorEntity entity = parseAuthorEntity(authorJson, "");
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
                info.setOrgCode(object.get("authorOrgCode").getAsString());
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
            bannerEntity.setSortNo(jsonObject.get("sortNo").getAsString());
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
                JsonArray dataArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                // The list is cleared before filling, so parsing into this entity yields only the
                // entries from this response and never accumulates.
                superFirstThreeInfo.firstThreeInfoList.clear();
                for (int i = 0; i < dataArray.size(); i++){
                    // The cast throws if an element is not an object. That is caught below, so the
                    // list keeps the entries parsed before it.
                    JsonObject infoJson = (JsonObject) dataArray.get(i);
                    if (null != infoJson){
                        FirstThreeInfo firstThreeInfo = parseFirstThreeInfo(infoJson,apiUrlBase);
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


    /**
     * 功能简述:解析聊天，所有用户消息信息
     */
    public MessageInfo parseChatInfo(JsonObject object, String apiName) {
        // On a parse error the partly filled message is returned, never null. Fields after the
        // failing one stay unset.
        MessageInfo msg = new MessageInfo();
        try {
            if(object.has("themeId") && !object.get("themeId").isJsonNull())
                msg.setThemeId(object.get("themeId").getAsLong());
            if(object.has("themeType") && !object.get("themeType").isJsonNull())
                msg.setThemeType(object.get("themeType").getAsInt());
            if(object.has("chatId") && !object.get("chatId").isJsonNull())
                msg.setChatId(object.get("chatId").getAsLong());
            if(object.has("ownerId") && !object.get("ownerId").isJsonNull())
                msg.setOwnerId(object.get("ownerId").getAsLong());
            if(object.has("chatName") && !object.get("chatName").isJsonNull())
                msg.setChatName(object.get("chatName").getAsString());
            if(object.has("chatCompany") && !object.get("chatCompany").isJsonNull())
                msg.setChatCompany(object.get("chatCompany").getAsString());
            if(object.has("serviceType") && !object.get("serviceType").isJsonNull())
                msg.mServiceType = object.get("serviceType").getAsInt();
            if(object.has("mobile") && !object.get("mobile").isJsonNull())
                msg.mMobile = object.get("mobile").getAsString();
            if(object.has("chatImageUrl") && !object.get("chatImageUrl").isJsonNull())
                msg.setChatImageUrl(object.get("chatImageUrl").getAsString());
            if(object.has("message") && !object.get("message").isJsonNull())
                msg.setMessage(object.get("message").getAsString());
            if(object.has("messageCount") && !object.get("messageCount").isJsonNull()) {
                // Read as a string, so a numeric count is kept in its text form.
                String msg_count = object.get("messageCount").getAsString();
                msg.setMessageCount(msg_count);
            }
            if(object.has("messageType") && !object.get("messageType").isJsonNull())
                msg.mMessageType = object.get("messageType").getAsInt();
            if(object.has("messageStatus") && !object.get("messageStatus").isJsonNull())
                msg.readStatus = object.get("messageStatus").getAsInt();
            if(object.has("chatCompanyCode")) {
                JsonElement element = object.get("chatCompanyCode");
                if (!element.isJsonNull()) {
                    msg.mOrgId = element.getAsLong();
                }
            }
            if(object.has("chatType")) {
                JsonElement element = object.get("chatType");
                if (!element.isJsonNull()) {
                    msg.mChatType = element.getAsInt();
                }
            }
            if(object.has("topFlag")) {
                JsonElement element = object.get("topFlag");
                if (!element.isJsonNull()) {
                    msg.mTopFlag = element.getAsInt();
                }
            }
            if(object.has("createTime") && !object.get("createTime").isJsonNull()){
                String createTime = object.get("createTime").getAsString();
                msg.setCreateTime(createTime);
                // Both the raw time string and its formatted form are stored.
                msg.setFormatTime(DateUtils.formatTime(createTime));
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("聊天消息信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }
        return msg;
    }

    /**
     * Fills msgObj from an optional "system" object. An absent, null or non-object value leaves
     * msgObj unchanged.
     */
    public final void parseSystemMessage(JsonObject jsItem, MessageInfo msgObj) {
        if(jsItem.has("system")) {
            JsonElement jsonElement = jsItem.get("system");
            if(!jsonElement.isJsonNull() && jsonElement.isJsonObject()) {
                JsonObject jsSystem = jsonElement.getAsJsonObject();
                if (jsSystem.has("m")) {
                    // The presence of "m" alone marks a system message, even when its value is
                    // null and the text is left as it was.
                    msgObj.mbIsSystemMsg = true;
                    jsonElement = jsSystem.get("m");
                    if (!jsonElement.isJsonNull()) {
                        msgObj.setMessage(jsonElement.getAsString());
                    }
                }
                if (jsSystem.has("t")) {
                    jsonElement = jsSystem.get("t");
                    if (!jsonElement.isJsonNull()) {
                        msgObj.sendTime = jsonElement.getAsLong();
                    }
                }
            }
        }
    }

    /**
     * Attaches share info only when "share" is an object with a non-null title; otherwise
     * msgShareInfo is not touched. Parse errors are not caught here and propagate to the caller.
     */
    public final void parseShareInfo(JsonObject jsItem, MessageDetailInfo msgDetailObj) {
        if(!jsItem.has("share")) {
            return;
        }
        JsonElement jsonElement = jsItem.get("share");
        if(jsonElement.isJsonNull()) {
            return;
        }
        if(!jsonElement.isJsonObject()) {
            return;
        }
        JsonObject jsShareHeader = jsonElement.getAsJsonObject();
        if (jsShareHeader.isJsonNull()) {
            return;
        }

        String title = null;
        if(jsShareHeader.has("title")) {
            jsonElement = jsShareHeader.get("title");
            if (!jsonElement.isJsonNull()) {
                title = jsonElement.getAsString();
            }
        }

        if(title == null) {
            return;
        }


        // A new ChatMsgShareInfo replaces any earlier one, so records never pile up across calls.
        msgDetailObj.msgShareInfo = new ChatMsgShareInfo();
        msgDetailObj.msgShareInfo.mTitle = title;
        if(jsShareHeader.has("authorName")) {
            jsonElement = jsShareHeader.get("authorName");
            if (!jsonElement.isJsonNull()) {
                msgDetailObj.msgShareInfo.mAuthorName = jsonElement.getAsString();
            }
        }

        if(jsShareHeader.has("companyAbbr")) {
            jsonElement = jsShareHeader.get("companyAbbr");
            if (!jsonElement.isJsonNull()) {
                msgDetailObj.msgShareInfo.mAuthorCompany = jsonElement.getAsString();
            }
        }


        if(jsShareHeader.has("record")) {
            jsonElement = jsShareHeader.get("record");
            if(jsonElement.isJsonArray()) {
                JsonArray jsArray = jsonElement.getAsJsonArray();
                int recordSize = jsArray.size();
                for (int i = 0; i < recordSize; i++) {
                    jsonElement = jsArray.get(i);
                    // Elements of "record" that are not objects are skipped instead of being added
                    // as empty records.
                    if (jsonElement.isJsonObject()) {
                        JsonObject jsItem1 = jsonElement.getAsJsonObject();
                        if (jsItem1.isJsonNull()) {
                            continue;
                        }

                        ChatMsgShareRecord record = new ChatMsgShareRecord();
                        if(jsItem1.has("authorName")) {
                            jsonElement = jsItem1.get("authorName");
                            if (!jsonElement.isJsonNull()) {
                                record.mAuthorName = jsonElement.getAsString();
                            }
                        }

                        if(jsItem1.has("companyAbbr")) {
                            jsonElement = jsItem1.get("companyAbbr");
                            if (!jsonElement.isJsonNull()) {
                                record.mAuthorCompany = jsonElement.getAsString();
                            }
                        }

                        if(jsItem1.has("createTime")) {
                            jsonElement = jsItem1.get("createTime");
                            if (!jsonElement.isJsonNull()) {
                                record.mCreateTime = jsonElement.getAsString();
                            }
                        }

                        msgDetailObj.msgShareInfo.addRecord(record);
                    }
                }
            }
        }

    }

    /**
     * 功能简述:解析用户信息
     */
    public AuthorInfo parseAuthorInfo3(JsonObject jsItem, String apiName) {
        // On a parse error the author is still returned, with only the fields read before the
        // failure.
        AuthorInfo author = new AuthorInfo();

        try {
            if(jsItem.has("authorId"))
                author.setAuthorId(jsItem.get("authorId").getAsLong());

            if(jsItem.has("authorName") && !jsItem.get("authorName").isJsonNull())
                author.setAuthorName(jsItem.get("authorName").getAsString());
            if(jsItem.has("orgCode"))
                author.setOrgCode(jsItem.get("orgCode").getAsLong());

            if(jsItem.has("orgName") && !jsItem.get("orgName").isJsonNull())
                author.setOrgName(jsItem.get("orgName").getAsString());

            if(jsItem.has("headImageUrl") && !jsItem.get("headImageUrl").isJsonNull())
                author.setAuthorHeadImgUrl(jsItem.get("headImageUrl").getAsString());

            // When both keys are present, authorHeadImgUrl wins over headImageUrl because it is
            // read second.
            if(jsItem.has("authorHeadImgUrl") && !jsItem.get("authorHeadImgUrl").isJsonNull())
                author.setAuthorHeadImgUrl(jsItem.get("authorHeadImgUrl").getAsString());

            if(jsItem.has("state"))
                author.setState(jsItem.get("state").getAsInt());

            if(jsItem.has("rankLabel") && !jsItem.get("rankLabel").isJsonNull())
                author.rankLabel = jsItem.get("rankLabel").getAsString();
            if(jsItem.has("moreLink") && !jsItem.get("moreLink").isJsonNull())
                author.moreLink = jsItem.get("moreLink").getAsString();

            if(jsItem.has("position") && !jsItem.get("position").isJsonNull())
                author.position = jsItem.get("position").getAsString();

            if(jsItem.has("title") && !jsItem.get("title").isJsonNull())
                author.title = jsItem.get("title").getAsString();

            if(jsItem.has("functionUrl") && !jsItem.get("functionUrl").isJsonNull())
                author.functionUrl = jsItem.get("functionUrl").getAsString();

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("我关注的人信息JSON数据解析失败！\n接口:" + apiName, e, true);
        }
        return author;
    }

    /**
     * 功能简述:解析顶部标签信息
     */
    public TableInfo parseTableInfo(JsonObject jsonObject, String strApiName) {
        // On a parse error the partly filled TableInfo is returned instead of null.
        TableInfo tableInfo = new TableInfo();

        try {
            if(jsonObject.has("name") && !jsonObject.get("name").isJsonNull())
                tableInfo.name = jsonObject.get("name").getAsString();

            if(jsonObject.has("id") && !jsonObject.get("id").isJsonNull())
                tableInfo.id = jsonObject.get("id").getAsInt();

            if(jsonObject.has("resourceId") && !jsonObject.get("resourceId").isJsonNull())
                tableInfo.resourceId = jsonObject.get("resourceId").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("获取顶部标签TableInfo失败！\n接口:" + strApiName, e, true);
        }

        return tableInfo;
    }


    /**
     *
     * 功能简述:解析单个消息
     * 功能详述:解析某个主题下一个消息，并加入消息列表
     *         注，消息列表里的消息，可能是文本，也可能是图片等
     */
    public void parseMessageDetail(JsonObject jsItem, String strApiName, List<MessageInfo> msgList) {
        MessageDetailInfo msgDetailObj = new MessageDetailInfo();
        
        try {
            if(jsItem.has("themeId") && !jsItem.get("themeId").isJsonNull())
                msgDetailObj.setThemeId(jsItem.get("themeId").getAsLong());

            if(jsItem.has("vuserFlag") && !jsItem.get("vuserFlag").isJsonNull())
                msgDetailObj.setVUserFlag(jsItem.get("vuserFlag").getAsInt());


            if(jsItem.has("themeType") && !jsItem.get("themeType").isJsonNull())
                msgDetailObj.setThemeType(jsItem.get("themeType").getAsInt());

            if(jsItem.has("themeTime") && !jsItem.get("themeTime").isJsonNull()) {
                String theme_time = jsItem.get("themeTime").getAsString();
                msgDetailObj.setThemeTime(theme_time);
                msgDetailObj.setFormatThemeTime(DateUtils.formatTime(theme_time));
            }
            
            if(jsItem.has("authorName") && !jsItem.get("authorName").isJsonNull())
                msgDetailObj.setAuthorName(jsItem.get("authorName").getAsString());

            if(jsItem.has("authorHeadImgUrl") && !jsItem.get("authorHeadImgUrl").isJsonNull())
                msgDetailObj.setAuthorHeadImgUrl(jsItem.get("authorHeadImgUrl").getAsString());

            if(jsItem.has("authorId") && !jsItem.get("authorId").isJsonNull())
                msgDetailObj.setAuthorId(jsItem.get("authorId").getAsLong());

            if(jsItem.has("combAbbr") && !jsItem.get("combAbbr").isJsonNull())
                msgDetailObj.setCombAbbr(jsItem.get("combAbbr").getAsString());

            if(jsItem.has("secuList")) {
                List<StockVo> stockListObj = new LinkedList<>();

                JsonElement jsonElement = jsItem.get("secuList");
                if(jsonElement.isJsonArray()) {
                    JsonArray jsArray = jsonElement.getAsJsonArray();
                    int stockSize = jsArray.size();
                    // A StockVo is added for every array element, left empty when the element is
                    // not an object. The stocks list therefore keeps the array's length and order.
                    for(int i = 0; i < stockSize; ++i) {
                        StockVo stockObj = new StockVo();
                        jsonElement = jsArray.get(i);
                        if(jsonElement.isJsonObject()) {
                            JsonObject jsItem1 = jsonElement.getAsJsonObject();
                            if(jsItem1.has("innerCode")) {
                                jsonElement = jsItem1.get("innerCode");
                                if (!jsonElement.isJsonNull()) {
                                    stockObj.setInnerCode(jsonElement.getAsInt());
                                }
                            }

                            if(jsItem1.has("secuCode")) {
                                jsonElement = jsItem1.get("secuCode");
                                if (!jsonElement.isJsonNull()) {
                                    stockObj.setSecuCode(jsonElement.getAsString());
                                }
                            }

                            if(jsItem1.has("secuAbbr")) {
                                jsonElement = jsItem1.get("secuAbbr");
                                if (!jsonElement.isJsonNull()) {
                                    stockObj.setSecuAbbr(jsonElement.getAsString());
                                }
                            }
                        }
                        stockListObj.add(stockObj);
                    }

                    // stocks is replaced only when secuList is an array. Otherwise the header
                    // keeps its previous value.
                    msgDetailObj.getHeader().stocks = stockListObj;
                }
            }

            if(jsItem.has("evaluateState") && !jsItem.get("evaluateState").isJsonNull())
                msgDetailObj.setEvaluateState(jsItem.get("evaluateState").getAsInt());

            if(jsItem.has("evaluateDesc") && !jsItem.get("evaluateDesc").isJsonNull())
                msgDetailObj.setEvaluateDesc(jsItem.get("evaluateDesc").getAsString());

            if(jsItem.has("themeContent") && !jsItem.get("themeContent").isJsonNull())
                msgDetailObj.setThemeContent(jsItem.get("themeContent").getAsString());

            if(jsItem.has("startPosition") && !jsItem.get("startPosition").isJsonNull())
                msgDetailObj.setStartPosition(jsItem.get("startPosition").getAsDouble());

            if(jsItem.has("endPosition") && !jsItem.get("endPosition").isJsonNull())
                msgDetailObj.setEndPosition(jsItem.get("endPosition").getAsDouble());

            if(jsItem.has("settleStartPosition") && !jsItem.get("settleStartPosition").isJsonNull())
                msgDetailObj.setSettleStartPosition(jsItem.get("settleStartPosition").getAsDouble());

            if(jsItem.has("settleEndPosition") && !jsItem.get("settleEndPosition").isJsonNull())
                msgDetailObj.setSettleEndPosition(jsItem.get("settleEndPosition").getAsDouble());

            if(jsItem.has("timeCycle") && !jsItem.get("timeCycle").isJsonNull())
                msgDetailObj.setTimeCycle(jsItem.get("timeCycle").getAsInt());

            if(jsItem.has("targetPrice") && !jsItem.get("targetPrice").isJsonNull()) {
                msgDetailObj.setTargetPrice(jsItem.get("targetPrice").getAsFloat());
            }
            // When messageType is absent or null, the switch handles the message like type 1.
            // mMessageType further down is left at its default in that case.
            int message_type = 1;
            if(jsItem.has("messageType") && !jsItem.get("messageType").isJsonNull())
                message_type = jsItem.get("messageType").getAsInt();
            MessageInfo msgObj = new MessageInfo();
            switch (message_type) {
                case 2:
                    // message body holds a file name; the file is kept locally
                    if(jsItem.has("message") && !jsItem.get("message").isJsonNull()) {
                        msgObj.mFileName = jsItem.get("message").getAsString();
                        // mFilePath is set only when the name is non-empty and resolves inside
                        // AppConfig.fileCacheDir. A name with ".." segments that would leave that
                        // directory never yields a path.
                        if(msgObj.mFileName != null && !msgObj.mFileName.isEmpty()
                                && isWithinDir(AppUtils2.fileCacheDir, msgObj.mFileName)) {
                            msgObj.mFilePath = AppUtils2.fileCacheDir + msgObj.mFileName;
                            if(FileUtils.isFileExists(msgObj.mFileName)) {
                                msgObj.mDownloadStatus = 2;
                            }
                        }
                    }

                    // For this type the message text is always blank, and the name is kept only in
                    // mFileName.
                    msgObj.setMessage("");

                    if(jsItem.has("messageStatus") && !jsItem.get("messageStatus").isJsonNull())
                        msgObj.readStatus = jsItem.get("messageStatus").getAsInt();

                    if(jsItem.has("resourceUrl") && !jsItem.get("resourceUrl").isJsonNull())
                        msgObj.mFileUrl = jsItem.get("resourceUrl").getAsString();

                    if(jsItem.has("mediaTime") && !jsItem.get("mediaTime").isJsonNull())
                        msgObj.mMediaDuration = jsItem.get("mediaTime").getAsInt();
                break;
                case 1:
                case 4:
                case 6:
                case 7:
                case 8:
                case 11:
                case 12:
                case 21:
                case 22:
                    if(jsItem.has("message") && !jsItem.get("message").isJsonNull())
                        msgObj.setMessage(jsItem.get("message").getAsString());
                    if(jsItem.has("messageStatus") && !jsItem.get("messageStatus").isJsonNull())
                        msgObj.readStatus = jsItem.get("messageStatus").getAsInt();
                    break;
                case 20:
                    if(jsItem.has("messageStatus") && !jsItem.get("messageStatus").isJsonNull())
                        msgObj.readStatus = jsItem.get("messageStatus").getAsInt();
                    fillMessageService(jsItem, msgObj);
                    break;
                case 9:
                    fillCommentMessage(jsItem, msgObj);
                    break;
                default:
                break;
            }

            // Every message parsed here gets sendState 1, whichever side sent it.
            msgObj.sendState = 1;

            // A null groupName becomes "". An absent key leaves groupName as MessageInfo
            // initialises it.
            if(jsItem.has("groupName")) {
                JsonElement jsonElement = jsItem.get("groupName");
                if (!jsonElement.isJsonNull()) {
                    msgObj.groupName = jsonElement.getAsString();
                } else {
                    msgObj.groupName = "";
                }
            }

            if(jsItem.has("id") && !jsItem.get("id").isJsonNull())
                msgObj.setMessageId(jsItem.get("id").getAsLong());
            if(jsItem.has("messageType") && !jsItem.get("messageType").isJsonNull())
                msgObj.mMessageType = jsItem.get("messageType").getAsInt();

            // clientId is stored as sendTime. parseSystemMessage below may overwrite it with the
            // system "t" value.
            if(jsItem.has("clientId") && !jsItem.get("clientId").isJsonNull())
                msgObj.sendTime = jsItem.get("clientId").getAsLong();
            
            // Messages whose sender equals the current user are marked as not incoming.
            // AppConfig.currentUser must be set; otherwise the exception is caught below and the
            // message is not added.
            if(jsItem.has("sender") && !jsItem.get("sender").isJsonNull()) {
                long sender_id = jsItem.get("sender").getAsLong() ;

                if(sender_id == AppUtils2.userInfo.getUserID()){
                    msgObj.setComeMsg(false);
                } else {
                    msgObj.setComeMsg(true);
                }
                msgObj.setSenderId(sender_id);
            }
            
            if(jsItem.has("senderName") && !jsItem.get("senderName").isJsonNull())
                msgObj.setChatName(jsItem.get("senderName").getAsString());
            if(jsItem.has("senderCompany") && !jsItem.get("senderCompany").isJsonNull())
                msgObj.setChatCompany(jsItem.get("senderCompany").getAsString());

            if(jsItem.has("senderImageUrl") && !jsItem.get("senderImageUrl").isJsonNull())
                msgObj.setChatImageUrl(jsItem.get("senderImageUrl").getAsString());

            if(jsItem.has("createTime") && !jsItem.get("createTime").isJsonNull()) {
                msgObj.setCreateTime(jsItem.get("createTime").getAsString());
                msgObj.setFormatTime(DateUtils.formatTime(msgObj.getCreateTime()));
            }

            if(jsItem.has("title")) {
                JsonElement jsonElement = jsItem.get("title");
                if (!jsonElement.isJsonNull()) {
                    msgObj.title = jsonElement.getAsString();
                }
            }
            if(jsItem.has("subTitle")) {
                JsonElement jsonElement = jsItem.get("subTitle");
                if (!jsonElement.isJsonNull()) {
                    msgObj.setTopic(jsonElement.getAsString());
                }
            }
            if(jsItem.has("pointGroupId")) {
                JsonElement jsonElement = jsItem.get("pointGroupId");
                if (!jsonElement.isJsonNull()) {
                    msgObj.mPointGroupId = jsonElement.getAsLong();
                }
            }

            if(jsItem.has("resourceUrl")) {
                JsonElement jsonElement = jsItem.get("resourceUrl");
                if (!jsonElement.isJsonNull()) {
                    msgObj.mPointUrl = jsonElement.getAsString();
                }
            }

            if(jsItem.has("iconUrl")) {
                JsonElement jsonElement = jsItem.get("iconUrl");
                if (!jsonElement.isJsonNull()) {
                    msgObj.iconUrl = jsonElement.getAsString();
                }
            }
            if(jsItem.has("linkUrl")) {
                JsonElement jsonElement = jsItem.get("linkUrl");
                if (!jsonElement.isJsonNull()) {
                    msgObj.linkUrl = jsonElement.getAsString();
                }
            }
            if(jsItem.has("weixinShare")) {
                JsonElement jsonElement = jsItem.get("weixinShare");
                if (!jsonElement.isJsonNull()) {
                    msgObj.weixinShare = jsonElement.getAsString();
                }
            }
            if(jsItem.has("vuserFlag") && !jsItem.get("vuserFlag").isJsonNull())
                msgObj.setVuserFlag(jsItem.get("vuserFlag").getAsInt());
            if(jsItem.has("pendantUrl") && !jsItem.get("pendantUrl").isJsonNull())
                msgObj.setPendantUrl(jsItem.get("pendantUrl").getAsString());

            // These calls fill msgDetailObj and its header, so they must run before the header is
            // read below.
            fillSimulationCombDetail(jsItem, msgDetailObj);
            parseShareInfo(jsItem, msgDetailObj);
            fillActivityInfo(jsItem, msgDetailObj);

            TopicMessageHeader topicMessageHeader = msgDetailObj.getHeader();
            // mTapeViewBindData is read only after this call. Its type comes from message_type,
            // which defaults to 1, and from mPointGroupId, so both must already be parsed.
            fillTopicMessageHeader(jsItem, topicMessageHeader);
            if(topicMessageHeader.mTapeViewBindData != null) {
                topicMessageHeader.mTapeViewBindData.mId = msgObj.getViewPointId();
                topicMessageHeader.mTapeViewBindData.mType = MessageTypeUtils.mapStatusCode(message_type,msgObj.mPointGroupId);
            }
            TopicMessageHeader topicMessageHeader1 = msgDetailObj.getHeader();
            // The activity ID is always replaced with the theme ID, so this step must follow
            // fillActivityInfo.
            if(topicMessageHeader1 != null) {
                if (topicMessageHeader1.activityInfo != null) {
                    topicMessageHeader1.activityInfo.mActivityID = msgDetailObj.getThemeId();
                }
            }
            // Runs after the normal fields, so a "system" object's "m" and "t" replace the message
            // text and sendTime.
            parseSystemMessage(jsItem, msgObj);

            if(jsItem.has("isDeleted")) {
                JsonElement jsonElement = jsItem.get("isDeleted");
                if (!jsonElement.isJsonNull()) {
                    // Only the value 1 marks the message withdrawn. Any other number clears the
                    // flag.
                    msgObj.mbWithdrawed = jsonElement.getAsInt() == 1;
                }
            }

            msgObj.setMsgDetail(msgDetailObj);

            // Reached only when every step above succeeded. Any exception drops the message from
            // msgList, and the error is logged instead.
            msgList.add(msgObj);

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("聊天消息信息JSON数据解析失败！\n接口:" + strApiName, e, true);
        }
    }

    /**
     * Accepts fileName only if base + fileName, once made canonical, lies under the directory
     * named by baseDir. For baseDir "/data/cache/", "a.pdf" gives "/data/cache/a.pdf" and passes,
     * while "../x" gives "/data/x" and fails. A null baseDir is treated as empty, so names resolve
     * against the working directory.
     */
    private static boolean isWithinDir(String baseDir, String fileName) {
        String base = baseDir == null ? "" : baseDir;
        try {
            // The "_" suffix makes getParentFile return baseDir itself when it ends in a
            // separator: "/data/cache/" + "_" has parent "/data/cache". Without a trailing
            // separator the parent is one level up, so "/data/cache" gives "/data".
            File dir = new File(base + "_").getAbsoluteFile().getParentFile();
            if (dir == null) {
                return false;
            }
            String dirPath = dir.getCanonicalPath();
            // The trailing separator keeps a sibling such as "/data/cache2/x" from matching the
            // prefix "/data/cache".
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            String target = new File(base + fileName).getCanonicalPath();
            return target.startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }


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
                    if (AppUtils2.userInfo.checkInfo == null) {
                        return;
                    }
                    JsonObject j = je.getAsJsonObject();
                    // Each field is overwritten only when its key is present and non-null. Absent
                    // keys keep whatever value checkInfo already had, so a partial payload updates
                    // only part of it.
                    if (j.has("minStockPosition")) {
                        JsonElement e = j.get("minStockPosition");
                        if (!e.isJsonNull()) {
                            AppUtils2.userInfo.checkInfo.minStockPosition = e.getAsFloat();
                        }
                    }

                    if (j.has("maxStockPosition")) {
                        JsonElement e = j.get("maxStockPosition");
                        if (!e.isJsonNull()) {
                            AppUtils2.userInfo.checkInfo.maxStockPosition = e.getAsFloat();
                        }
                    }

                    if (j.has("combCapital")) {
                        JsonElement e = j.get("combCapital");
                        if (!e.isJsonNull()) {
                            AppUtils2.userInfo.checkInfo.combCapital = e.getAsFloat();
                        }
                    }
                    if (j.has("minPosition")) {
                        JsonElement e = j.get("minPosition");
                        if (!e.isJsonNull()) {
                            AppUtils2.userInfo.checkInfo.minPosition = e.getAsFloat();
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
                if (AppUtils2.userInfo.combRankList == null) {
                    AppUtils2.userInfo.combRankList = new ArrayList<>();
                } else {
                    // The shared list is cleared and refilled, not appended to, so each call
                    // replaces the previous ranking. If an element fails, the list holds only the
                    // entries added before it. A missing or JSON-null "combRank" leaves the old
                    // list as it was.
                    AppUtils2.userInfo.combRankList.clear();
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
                    AppUtils2.userInfo.combRankList.add(baseInfo);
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
                info.setAuthorCode(object.get("authorCode").getAsString());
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
                info.setStartPosition(object.get("startPosition").getAsString());
            }
            if (object.has("endPosition") && !object.get("endPosition").isJsonNull()) {
                info.setEndPosition(object.get("endPosition").getAsString());
            }
            if (object.has("functionUrl") && !object.get("functionUrl").isJsonNull()) {
                info.setFunctionUrl(object.get("functionUrl").getAsString());
            }
            if (object.has("authorType") && !object.get("authorType").isJsonNull()) {
                info.setAuthorType(object.get("authorType").getAsString());
            }
            if (object.has("type") && !object.get("type").isJsonNull()) {
                info.setType(object.get("type").getAsString());
            }
            if (object.has("content") && !object.get("content").isJsonNull()) {
                info.setContent(object.get("content").getAsString());
            }
            if (object.has("createTime") && !object.get("createTime").isJsonNull()) {
                info.setCreateTime(object.get("createTime").getAsString());
            }
            if (object.has("compareId") && !object.get("compareId").isJsonNull()) {
                info.setCompareId(object.get("compareId").getAsString());
            }
            if (object.has("orgCode") && !object.get("orgCode").isJsonNull()) {
                info.setOrgCode(object.get("orgCode").getAsString());
            }
            if (object.has("orgName") && !object.get("orgName").isJsonNull()) {
                info.setOrgName(object.get("orgName").getAsString());
            }
            if (object.has("contractFlg") && !object.get("contractFlg").isJsonNull()) {
                info.setContractFlg(object.get("contractFlg").getAsString());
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
                JsonElement je = jo.get("companyCode");
                if (!je.isJsonNull()) {
                    info.setAuthorId(je.getAsLong());
                }
            }
            if (jo.has("companyName")) {
                JsonElement je = jo.get("companyName");
                if (!je.isJsonNull()) {
                    info.setAuthorName(je.getAsString());
                }
            }
            if (jo.has("companyTypeName")) {
                JsonElement je = jo.get("companyTypeName");
                if (!je.isJsonNull()) {
                    info.mCompanyTypeName = je.getAsString();
                }
            }
            if (jo.has("count")) {
                JsonElement je = jo.get("count");
                // count and riskLevel must be numeric. A non-numeric value throws and skips every
                // field read after it, including mChatType.
                if (!je.isJsonNull()) {
                    info.mCount = je.getAsInt();
                }
            }
            if (jo.has("chiSpelling")) {
                JsonElement je = jo.get("chiSpelling");
                if (!je.isJsonNull()) {
                    info.chiSpelling = je.getAsString();
                }
            }
            if (jo.has("riskLevel")) {
                JsonElement je = jo.get("riskLevel");
                if (!je.isJsonNull()) {
                    info.mRiskLevel = je.getAsInt();
                }
            }
            if (jo.has("teamNum")) {
                JsonElement je = jo.get("teamNum");
                if (!je.isJsonNull()) {
                    info.teamCount = je.getAsInt();
                }
            }
            if (jo.has("teamName")) {
                JsonElement je = jo.get("teamName");
                if (!je.isJsonNull()) {
                    info.teamName = je.getAsString();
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

    /**
     * 解析公司类型对象
     * @param jsonObj 解析的JSON对象
     * @param interfaceId 接口ID
     * @return CheckableCompanyTypeInfo 公司类型对象
     */
    public CheckableCompanyTypeInfo parseCompanyType(JsonObject jsonObj,
           			String interfaceId){
    	
    	CheckableCompanyTypeInfo typeBean=new CheckableCompanyTypeInfo();
        try{

            if(jsonObj.has("companyType")) {
                JsonElement element=jsonObj.get("companyType");
                if(!element.isJsonNull()) {
                    typeBean.mCompanyTypeId = element.getAsInt();
                }  
            }
            
            if(jsonObj.has("typeName")) {
                JsonElement element=jsonObj.get("typeName");
                if(!element.isJsonNull()) {
                    typeBean.mCompanyTypeName = element.getAsString();
                }  
            }
            
            if(jsonObj.has("count")) {
                JsonElement element=jsonObj.get("count");
                if(!element.isJsonNull()) {
                    typeBean.mCount = element.getAsInt();
                }  
            }
            
            // Set last, so it is skipped when any field above throws.
            typeBean.mChatType = 7;

        }catch(Exception err){
            err.printStackTrace();
            AppLog.logError("公司类型信息JSON数据解析失败！\n接口:"+interfaceId, err, true);
        }
        return typeBean;
    }
    
    /**
     * 解析当前正在进行中的电话会议
     * @param jsonObj
     * @param interfaceId
     * @return OngoingTeleInfo
     */
    public OngoingTeleInfo parseOngoingTele(JsonObject jsonObj, String interfaceId) {
    	OngoingTeleInfo ongoingTeleInfo = new OngoingTeleInfo();
    	
    	try {
    		if (jsonObj.has("id") && !jsonObj.get("id").isJsonNull()) {
    			ongoingTeleInfo.id = jsonObj.get("id").getAsLong();
    		}
    		if (jsonObj.has("authorName") && !jsonObj.get("authorName").isJsonNull()) {
    			ongoingTeleInfo.authorName = jsonObj.get("authorName").getAsString();
    		}
    		if (jsonObj.has("orgName") && !jsonObj.get("orgName").isJsonNull()) {
    			ongoingTeleInfo.orgName = jsonObj.get("orgName").getAsString();
    		}
    		if (jsonObj.has("title") && !jsonObj.get("title").isJsonNull()) {
    			ongoingTeleInfo.title = jsonObj.get("title").getAsString();
    		}
    		if (jsonObj.has("relayType") && !jsonObj.get("relayType").isJsonNull()) {
    			ongoingTeleInfo.relayType = jsonObj.get("relayType").getAsInt();
    		}
    		
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("解析当前正在进行中的电话会议失败！\n接口:" + interfaceId, e, true);
		}
    	return ongoingTeleInfo;
    }
    
    
    /**
     * 解析联系人对象
     * @param jsonObj 解析的JSON对象
     * @param interfaceId 接口ID
     * @return CheckableAuthorInfo 联系人对象
     */
    public CheckableAuthorInfo parseContactInfo(JsonObject jsonObj, String interfaceId){
        CheckableAuthorInfo authorInfo=new CheckableAuthorInfo();    
        try{
        	
        	//联系人ID
            if(jsonObj.has("contactId")) {
                JsonElement element=jsonObj.get("contactId");
                if(!element.isJsonNull()) {
                	authorInfo.setAuthorId(element.getAsLong());
                }  
            }    
            
            //联系人名称
            if(jsonObj.has("contactName")) {
                JsonElement element=jsonObj.get("contactName");
                if(!element.isJsonNull()) {
                	authorInfo.setAuthorName(element.getAsString());
                }  
            }      
            
            //联系人所属机构代码
            if(jsonObj.has("orgCode")) {
                JsonElement element=jsonObj.get("orgCode");
                if(!element.isJsonNull()) {
                	authorInfo.setOrgCode(element.getAsLong());
                }  
            }
            
            //联系人所属机构类型名称
            if(jsonObj.has("orgTypeName")) {
                JsonElement element=jsonObj.get("orgTypeName");
                if(!element.isJsonNull()) {
                	authorInfo.mCompanyTypeName = element.getAsString();
                }  
            }
            
            //联系人所属机构名称
            if(jsonObj.has("orgName")) {
                JsonElement element=jsonObj.get("orgName");
                if(!element.isJsonNull()) {
                	authorInfo.setOrgName(element.getAsString());
                }  
            }
            
            //联系人头像图片地址
            if(jsonObj.has("contactImageUrl")) {
                JsonElement element=jsonObj.get("contactImageUrl");
                if(!element.isJsonNull()) {
                	authorInfo.setAuthorHeadImgUrl(element.getAsString());
                }  
            }
            
            //该联系人是否被选中
            if(jsonObj.has("selected")) {
                JsonElement element=jsonObj.get("selected");
                if(!element.isJsonNull()) {
                	//此处为int值，1表示选中
                	authorInfo.bChecked = element.getAsInt()==1;
                	// mbServerChecked is only ever raised to true here, never cleared, so on a
                	// fresh entity it is true exactly when the server sent 1.
                	if(authorInfo.bChecked){
                		authorInfo.mbServerChecked = true;
                    }
                }  
            }            
            
            //用户类型
            if(jsonObj.has("identityType")) {
                JsonElement element=jsonObj.get("identityType");
                if(!element.isJsonNull()) {
                	authorInfo.identityType = element.getAsInt();
                }  
            }
            
            //名称拼音
            if(jsonObj.has("chiSpelling")) {
                JsonElement element=jsonObj.get("chiSpelling");
                if(!element.isJsonNull()) {
                	authorInfo.chiSpelling = element.getAsString();
                }  
            }
            
            //风险等级
            if(jsonObj.has("riskLevel")) {
                JsonElement element=jsonObj.get("riskLevel");
                if(!element.isJsonNull()) {
                	authorInfo.mRiskLevel = element.getAsInt();
                }  
            }
            
            //团队数
            if(jsonObj.has("teamNum")) {
                JsonElement element=jsonObj.get("teamNum");
                if(!element.isJsonNull()) {
                	authorInfo.teamCount = element.getAsInt();
                }  
            }
            
            //团队名称
            if(jsonObj.has("teamName")) {
                JsonElement element=jsonObj.get("teamName");
                if(!element.isJsonNull()) {
                	authorInfo.teamName = element.getAsString();
                }  
            }
            
            //股票数
            if(jsonObj.has("count")) {
                JsonElement element=jsonObj.get("count");
                if(!element.isJsonNull()) {
                	authorInfo.stockNum = element.getAsInt();
                }  
            }
            
            //行业
            if(jsonObj.has("industry")) {
                JsonElement element=jsonObj.get("industry");
                if(!element.isJsonNull()) {
                	// A non-object "industry" value throws here and skips every later field. An
                	// object without code or name still yields an empty SystemLableInfo.
                	JsonObject jsonObject=element.getAsJsonObject();
                	if(jsonObject!=null){
	                	authorInfo.mIndustryInfo=new SystemLableInfo();
	                	if(jsonObject.has("code")){
	                		JsonElement codeEle=jsonObject.get("code");
	                		if(!codeEle.isJsonNull()){
	                			authorInfo.mIndustryInfo.setLabelId(codeEle.getAsInt());
	                		}
	                	}
	                	if(jsonObject.has("name")){
	                		JsonElement codeEle=jsonObject.get("name");
	                		if(!codeEle.isJsonNull()){
	                			authorInfo.mIndustryInfo.setLabelName(codeEle.getAsString());
	                		}
	                	}
                	}
                }  
            }
            
            //标签
            if(jsonObj.has("label")){
            	// The list is assigned only after every element parses. A non-object element
            	// throws out of the loop, which leaves mLables unchanged and skips every field
            	// below. An empty array yields an empty list, and a non-array value leaves mLables
            	// unchanged.
            	List<LableInfo> labelInfoList=new ArrayList<LableInfo>();
                JsonElement labelEle=jsonObj.get("label");
                if(labelEle.isJsonArray()){
                	JsonArray labelArr=labelEle.getAsJsonArray();
                    int labelsCount=labelArr.size();
                    for(int i=0;i<labelsCount;i++){
                        labelInfoList.add( parseLabelInfo2(labelArr.get(i).getAsJsonObject(),""));
                    }
                    
                    authorInfo.mLables = labelInfoList;
                }
            }
            
            //v用户标记
            if(jsonObj.has("vuserFlag")) {
                JsonElement element=jsonObj.get("vuserFlag");
                if(!element.isJsonNull()) {
                	authorInfo.setVuserFlag(element.getAsInt());
                }  
            }
            
            //挂件地址
            if(jsonObj.has("pendantUrl")) {
                JsonElement element=jsonObj.get("pendantUrl");
                if(!element.isJsonNull()) {
                	authorInfo.setPendantUrl(element.getAsString());
                }  
            }
            
            //策略荐股级别
            if(jsonObj.has("stockPickLevel")) {
                JsonElement element=jsonObj.get("stockPickLevel");
                if(!element.isJsonNull()) {
                	authorInfo.setStockPickLevel(element.getAsInt());
                }  
            }
            
            //策略荐股标记标识码
            if(jsonObj.has("stockPickCode")) {
                JsonElement element = jsonObj.get("stockPickCode");
                if(!element.isJsonNull()) {
                	authorInfo.setStockPickCode(element.getAsInt());
                }  
            }
            
            if(jsonObj.has("stockPickCode")) {
                JsonElement element = jsonObj.get("stockPickCode");
                if(!element.isJsonNull()) {
                	authorInfo.setStockPickCode(element.getAsInt());
                }  
            }

        }catch(Exception err){
            err.printStackTrace();
            AppLog.logError("联系人信息JSON数据解析失败！\n接口:"+interfaceId, err, true);
        }
        return authorInfo;
    }
    
    /**
     * 解析模块操作权限信息JSON对象
     */
    public final void parseOperationConfig(JsonObject jsonObj) {
    	try {
    		if (!jsonObj.has("operationConfig")) {
				return;
			}
    		
    		JsonElement jsonEle=jsonObj.get("operationConfig");
    		if(jsonEle.isJsonNull()) {
    			return;
    		}
    		// The global table is emptied before any entry is read. A failure part-way leaves it
    		// holding only the entries stored before the failure. An absent or JSON-null
    		// "operationConfig" returns earlier and keeps the old table untouched.
    		SparseArray<FunctionalAuthorityInfo> authoritys = AppUtils2.functionalAuthorities;
    		if (authoritys == null) {
				// Both branches leave AppConfig.functionalAuthorities non-null, which the put
				// below relies on.
				AppUtils2.functionalAuthorities = new SparseArray<>();
			} else {
				authoritys.clear();
			}
        	JsonObject jsonObject = jsonEle.getAsJsonObject();
        	Iterator<Map.Entry<String, JsonElement>> iterator = jsonObject.entrySet().iterator();
        	while(iterator.hasNext()){
            	FunctionalAuthorityInfo authority = new FunctionalAuthorityInfo();
            	// 条目的字符串形式为 "key=value"
            	String p = String.valueOf(iterator.next());
            	// Each entry is turned back into text and split at the first '=', so the key must
            	// not contain '=' and must parse as an int. For example, entry "12={"a":1,"b":0}"
            	// gives key "12" and valueJson "{"a":1,"b":0}".
            	String key = p.substring(0,p.indexOf("="));
            	String valueJson = p.substring(p.indexOf("=")+1,p.length());
            	// When fromJson yields null the entry is still stored, with the default fields of
            	// a new FunctionalAuthorityInfo.
            	JsonObject value = gson.fromJson(valueJson, JsonObject.class);
            	if (value != null) {
            		if ((value.has("a"))&&(!value.get("a").isJsonNull())) {
                    	authority.show = value.get("a").getAsInt();
                    }
                    if ((value.has("b"))&&(!value.get("b").isJsonNull())) {
                    	authority.operable = value.get("b").getAsInt();
                    }
                    if ((value.has("c"))&&(!value.get("c").isJsonNull())) {
                    	authority.message = value.get("c").getAsString();
                    }
                    if ((value.has("d"))&&(!value.get("d").isJsonNull())) {
                    	authority.showStyle = value.get("d").getAsInt();
                    }
				}
            	// A non-numeric key throws here and ends the loop, so entries later in iteration
            	// order are not stored.
            	AppUtils2.functionalAuthorities.put(Integer.parseInt(key), authority);
            }
        	
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logError("用户模块操作权限信息JSON数据解析失败！",e,true);
		}
	}
    
    /**
     * 解析相关关注用户对象
     * @param jsonObj 解析对象
     * @param interfaceId 接口ID
     * @return AuthorInfo 作者信息
     */
    public AuthorInfo parseAuthorInfo4(JsonObject jsonObj, String interfaceId) {
        AuthorInfo info=new AuthorInfo();
        try {

        	//用户ID
            if(jsonObj.has("id") && !jsonObj.get("id").isJsonNull()) {
                info.setAuthorId(jsonObj.get("id").getAsLong());
            } 
            //用户名称
            if(jsonObj.has("name") && !jsonObj.get("name").isJsonNull()) {
                
            	info.setAuthorName(jsonObj.get("name").getAsString());
            }
            
            //该用户所在的公司
            if(jsonObj.has("comment") && !jsonObj.get("comment").isJsonNull()) {
                
            	info.setOrgName(jsonObj.get("comment").getAsString());
            }
            
            //用户头像图片路径 
            if(jsonObj.has("headImgUrl") && !jsonObj.get("headImgUrl").isJsonNull()) {
                
            	info.setAuthorHeadImgUrl(jsonObj.get("headImgUrl").getAsString());
            }
            
            //该用户的类型
            if(jsonObj.has("type") && !jsonObj.get("type").isJsonNull()) {
                
            	info.setAuthorType(jsonObj.get("type").getAsInt());
            }
        } catch(Exception err) {
            err.printStackTrace();
            AppLog.logError("获取相关关注用户信息失败！\n接口:"+interfaceId, err, true);
        }
        return info;
    }
    
    /**
     * 解析专家信息对象
     * @param jsonObj  解析对象
     * @param interfaceId 接口ID
     * @return ExpertInfo 专家对象
     */
    public ExpertInfo parseExpertInfo(JsonObject jsonObj, String interfaceId) {
        ExpertInfo info=new ExpertInfo();
        try {

        	//用户ID
            if(jsonObj.has("id") && !jsonObj.get("id").isJsonNull()) {
                info.id = jsonObj.get("id").getAsLong();
            } 
            //用户名称
            if(jsonObj.has("name") && !jsonObj.get("name").isJsonNull()) {
                info.name = jsonObj.get("name").getAsString();
            }
            
            //该用户所在的公司
            if(jsonObj.has("comment") && !jsonObj.get("comment").isJsonNull()) {
                info.comment = jsonObj.get("comment").getAsString();
            }
            
             //该用户的职位
            if(jsonObj.has("position") && !jsonObj.get("position").isJsonNull()) {
                info.position = jsonObj.get("position").getAsString();
            }
            
            //用户头像图片路径 
            if(jsonObj.has("headImgUrl") && !jsonObj.get("headImgUrl").isJsonNull()) {
            	info.headImgUrl = jsonObj.get("headImgUrl").getAsString();
            }
            
            //该专家是否被关注
            if(jsonObj.has("followFlag") && !jsonObj.get("followFlag").isJsonNull()) {
            	info.followFlag = jsonObj.get("followFlag").getAsInt();
            }
            
            //该用户被阅读数
            if(jsonObj.has("readNum") && !jsonObj.get("readNum").isJsonNull()) {
            	info.readNum = jsonObj.get("readNum").getAsInt();
            }
            
             //该用户被关注
            if(jsonObj.has("followNum") && !jsonObj.get("followNum").isJsonNull()) {
            	info.followNum = jsonObj.get("followNum").getAsInt();
            }
            
                        
             //该用户被购买
            if(jsonObj.has("buyNum") && !jsonObj.get("buyNum").isJsonNull()) {
            	info.buyNum = jsonObj.get("buyNum").getAsInt();
            }
            
             //该用户被点评数
            if(jsonObj.has("pointNum") && !jsonObj.get("pointNum").isJsonNull()) {
            	info.pointNum = jsonObj.get("pointNum").getAsInt();
            }
            
             //该用户所属标签
            if(jsonObj.has("tags") && !jsonObj.get("tags").isJsonNull()) {
            	
            	// A "tags" value that is not an array, or an element that is not an object, throws
            	// and ends parsing. For an empty array info.tags is not replaced. Elements without
            	// a name are skipped, so the list can be shorter than the array.
            	JsonArray tagsInfoJsonArray = jsonObj.get("tags").getAsJsonArray();
            	if (tagsInfoJsonArray!=null && tagsInfoJsonArray.size() > 0) {
            		// 多个标签解析
            		info.tags = new ArrayList<String>();
            		for (int i = 0; i < tagsInfoJsonArray.size(); i++) {
            		JsonObject tagInfo = tagsInfoJsonArray.get(i).getAsJsonObject();
            		if(tagInfo != null && tagInfo.has("name") && !tagInfo.get("name").isJsonNull()){
            			info.tags.add(tagInfo.get("name").getAsString());
            			}
            		}
            	}
            	
            }
            
        } catch(Exception err) {
            err.printStackTrace();
            AppLog.logError("获取专家信息失败！\n接口:"+interfaceId, err, true);
        }
        return info;
    }
    
    /**
     * 解析专家点评
     * @param jsonObj 专家点评
     * @param interfaceId 接口ID
     * @return ExpertCommentInfo
     */
    public ExpertCommentInfo parseExpertComment(JsonObject jsonObj, String interfaceId) {
    	ExpertCommentInfo info = new ExpertCommentInfo();
        try {
        	
            if(jsonObj.has("id") && !jsonObj.get("id").isJsonNull()) {
            	info.setId(jsonObj.get("id").getAsLong());
            }
            
            if(jsonObj.has("title") && !jsonObj.get("title").isJsonNull()) {
            	info.setTitle(jsonObj.get("title").getAsString());
            }
            if(jsonObj.has("pointDesc") && !jsonObj.get("pointDesc").isJsonNull()) {
            	info.setPointDesc(jsonObj.get("pointDesc").getAsString());
            }
            if(jsonObj.has("praiseNum") && !jsonObj.get("praiseNum").isJsonNull()) {
            	info.setPraiseNum(jsonObj.get("praiseNum").getAsInt());
            }
            if(jsonObj.has("audioDuration") && !jsonObj.get("audioDuration").isJsonNull()) {
            	info.setAudioDuration(jsonObj.get("audioDuration").getAsInt());
            }
            if(jsonObj.has("readNum") && !jsonObj.get("readNum").isJsonNull()) {
            	info.setReadNum(jsonObj.get("readNum").getAsInt());
            }
            if(jsonObj.has("dealFlag ") && !jsonObj.get("dealFlag ").isJsonNull()) {
            	info.setDealFlag(jsonObj.get("dealFlag ").getAsInt());
            }
            if(jsonObj.has("createTime") && !jsonObj.get("createTime").isJsonNull()) {
            	info.setCreateTime(jsonObj.get("createTime").getAsString());
            }
            if(jsonObj.has("audioUrl") && !jsonObj.get("audioUrl").isJsonNull()) {
            	info.setAudioUrl(jsonObj.get("audioUrl").getAsString());
            }
            if(jsonObj.has("authorName") && !jsonObj.get("authorName").isJsonNull()) {
            	info.setAuthorName(jsonObj.get("authorName").getAsString());
            }
            if(jsonObj.has("authorCode") && !jsonObj.get("authorCode").isJsonNull()) {
            	info.setAuthorCode(jsonObj.get("authorCode").getAsLong());
            }
            
            if(jsonObj.has("authorTitle") && !jsonObj.get("authorTitle").isJsonNull()) {
            	info.setAuthorTitle(jsonObj.get("authorTitle").getAsString());
            }
            if(jsonObj.has("headImageUrl") && !jsonObj.get("headImageUrl").isJsonNull()) {
            	info.setHeadImageUrl(jsonObj.get("headImageUrl").getAsString());
            }
            if(jsonObj.has("payFlag") && !jsonObj.get("payFlag").isJsonNull()) {
            	info.setPayFlag(jsonObj.get("payFlag").getAsInt());
            }
            if(jsonObj.has("payMoney") && !jsonObj.get("payMoney").isJsonNull()) {
            	info.setPayMoney(jsonObj.get("payMoney").getAsFloat());
            }
            if(jsonObj.has("authorType") && !jsonObj.get("authorType").isJsonNull()) {
            	info.setAuthorType(jsonObj.get("authorType").getAsInt());
            }
            if(jsonObj.has("adFlag") && !jsonObj.get("adFlag").isJsonNull()) {
            	info.setAdFlag(jsonObj.get("adFlag").getAsInt());
            }
            if(jsonObj.has("originFlag") && !jsonObj.get("originFlag").isJsonNull()) {
            	info.setOriginFlag(jsonObj.get("originFlag").getAsInt());
            }
            if (jsonObj.has("type") && !jsonObj.get("type").isJsonNull()) {
            	info.setType(jsonObj.get("type").getAsInt());
            }
            
            if (jsonObj.has("secu") && !jsonObj.get("secu").isJsonNull()) {
				JsonElement jsonEle = jsonObj.get("secu");
				if (!jsonEle.isJsonNull()) {
					// A non-object "secu" throws here, and "tags" after it is then left at its
					// default.
					JsonObject secuJson = jsonEle.getAsJsonObject();
					if (secuJson.has("secuCode") && !secuJson.get("secuCode").isJsonNull()) {
						info.secu.secuCode = secuJson.get("secuCode").getAsString();
					}
					if (secuJson.has("secuAbbr") && !secuJson.get("secuAbbr").isJsonNull()) {
						info.secu.secuAbbr = secuJson.get("secuAbbr").getAsString();
					}
					if (secuJson.has("innerCode") && !secuJson.get("innerCode").isJsonNull()) {
						info.secu.innerCode = secuJson.get("innerCode").getAsInt();
					}
				}
			}
            if (jsonObj.has("tags") && !jsonObj.get("tags").isJsonNull()) {
				JsonElement jsonEle = jsonObj.get("tags");
				// Unlike the tags loop in parseExpertInfo, null and non-object entries are skipped
				// here instead of throwing. A tag is added even when it has neither name nor
				// color.
				if (!jsonEle.isJsonNull() && jsonEle.isJsonArray()) {
					JsonArray tagArr = jsonEle.getAsJsonArray();
					int len = tagArr.size();
					for (int k = 0; k < len; k++) {
						JsonElement jsonEle2 = tagArr.get(k);
						if (!jsonEle2.isJsonNull() && jsonEle2.isJsonObject()) {
							JsonObject tagJson = jsonEle2.getAsJsonObject();
							BaseEntity tag = new BaseEntity();
							if (tagJson.has("tagName") && !tagJson.get("tagName").isJsonNull()) {
								tag.setName(tagJson.get("tagName").getAsString());
							}
							if (tagJson.has("color") && !tagJson.get("color").isJsonNull()) {
								tag.setColor(tagJson.get("color").getAsLong());
							}
							// Tags are appended to the list already held by info; no new list is
							// created here.
							info.tags.add(tag);
						}
					}
				}
			}

        } catch(Exception err) {
            err.printStackTrace();
            AppLog.logError("获取数据失败！\n接口:"+interfaceId, err, true);
        }
        return info;
    }
    
    /**
     * 获取超额前三调仓信息
     * @param jsonObj 解析的json对象
     * @param interfaceId 数据获取的接口ID
     * @return   超额调仓信息解析结果
     */
    public ExcessOrderInfo parseExcessOrder(JsonObject jsonObj, String interfaceId){
    	
    	ExcessOrderInfo excessInfo = new ExcessOrderInfo();
        try {
        	
        	//该超额前三调仓ID
            if(jsonObj.has("combId") && !jsonObj.get("combId").isJsonNull()) {
            	excessInfo.setCombId(jsonObj.get("combId").getAsString());
            } 
            
            //超额前三调仓标题
            if(jsonObj.has("title") && !jsonObj.get("title").isJsonNull()) {
            	excessInfo.setTitle(jsonObj.get("title").getAsString());
            }            
            
            //超额前三调仓消息
            if(jsonObj.has("message") && !jsonObj.get("message").isJsonNull()) {
            	excessInfo.setMessage(jsonObj.get("message").getAsString());
            }
            
            //超额前三调仓日期
            if(jsonObj.has("orderDate") && !jsonObj.get("orderDate").isJsonNull()) {
            	excessInfo.setOrderDate(jsonObj.get("orderDate").getAsString());
            }
            
        }catch(Exception err) {
            err.printStackTrace();
            AppLog.logError("获取超额前三调仓信息失败！\n接口:"+interfaceId, err, true);
        }
    	
    	return excessInfo;
    }
    
    /**
     * 解析机构或者研究员的信息
     * @param jsonObj 解析的json对象
     * @param interfaceId 数据获取的接口ID
     * @return AuthorizeInfo 机构或者研究员的信息解析
     */
    public AuthorizeInfo parseAuthorizeInfo(JsonObject jsonObj, String interfaceId) {
    	
        AuthorizeInfo info = new AuthorizeInfo();
        try {

        	//授权ID
            if(jsonObj.has("dm")) {
                info.setDm(jsonObj.get("dm").getAsLong());
            } 
            
            //授权名称
            if(jsonObj.has("ms") && !jsonObj.get("ms").isJsonNull()) {
                info.setMs(jsonObj.get("ms").getAsString());
            }
            
            //该授权用户的类型，为机构或研究员
            if(jsonObj.has("lb")) {
                info.setLb(jsonObj.get("lb").getAsInt());
            }
            
            //该用户是否被选中
            if(jsonObj.has("selected")) {
                info.setSelected(jsonObj.get("selected").getAsInt());
            }
            
            //该用户所在的公司或机构
            if(jsonObj.has("companyAbbr") && !jsonObj.get("companyAbbr").isJsonNull()) {
                info.setCompanyAbbr(jsonObj.get("companyAbbr").getAsString());
            }
            
            //该用户所在的机构代码
            if(jsonObj.has("orgCode") && !jsonObj.get("orgCode").isJsonNull()) {
                info.setOrgCode(jsonObj.get("orgCode").getAsLong());
            }
        	
        } catch(Exception err) {
            err.printStackTrace();
            AppLog.logError("解析机构或研究员的信息JSON数据解析失败！\n接口:"+interfaceId, err, true);
        }
        return info;
    }
    /** A picture message (type 9): the picture's text, address and read state. */
    public final void fillCommentMessage(JsonObject jsItem, MessageInfo msgObj) {
        if (jsItem.has("message") && !jsItem.get("message").isJsonNull())
            msgObj.setMessage(jsItem.get("message").getAsString());
        if (jsItem.has("resourceUrl") && !jsItem.get("resourceUrl").isJsonNull())
            msgObj.mFileUrl = jsItem.get("resourceUrl").getAsString();
        if (jsItem.has("messageStatus") && !jsItem.get("messageStatus").isJsonNull())
            msgObj.readStatus = jsItem.get("messageStatus").getAsInt();
    }

    /** One bar of the rank chart: itemName, value and an optional color. */
    public com.fenveto.common.entity.BarElement parseBarElement(JsonObject object, String requestUrl) {
        try {
            return gson.fromJson(object, com.fenveto.common.entity.BarElement.class);
        } catch (Exception e) {
            AppLog.logError("parseBarElement " + requestUrl, e, false);
            return new com.fenveto.common.entity.BarElement();
        }
    }

    /** The first advert of a list (null for an empty list). */
    public com.fenveto.common.entity.GroupAdvInfo parseGroupAdv(JsonArray array, String requestUrl) {
        if (array == null || array.size() == 0) {
            return null;
        }
        try {
            return gson.fromJson(array.get(0), com.fenveto.common.entity.GroupAdvInfo.class);
        } catch (Exception e) {
            AppLog.logError("parseGroupAdv " + requestUrl, e, false);
            return null;
        }
    }
}
