package app.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.AuthorInfo2;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.MineRewardListInfo;
import com.fenveto.common.entity.StockCategoryShareDetialInfo;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.TapeViewBindData;
import com.fenveto.common.entity.TopicMessageHeader;
import java.util.ArrayList;

import app.data.DateUtils;
import app.log.AppLog;

/**
 * Turns Gson JSON objects into the app's entity classes. The parsers tolerate missing keys and
 * most null values, and they report failures through AppLog instead of throwing.
 * fillTopicMessageHeader is the exception and lets errors reach its caller.
 */
public class JsonEntityParser {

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
                    ArrayList<SystemLableInfo> tmpList = new ArrayList<>();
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

                            tmpList.add(itemData);
                        }
                    }

                    // The list is attached only after the whole loop finishes. If any entry is not
                    // an object, getAsJsonObject throws and the catch below fires, so the category
                    // gets no industry list at all rather than a partial one.
                    data.setmIndustryList(tmpList);
                }
            }

            if(obj.has("share") && ! obj.get("share").isJsonNull()){
                JsonArray shareArr = obj.get("share").getAsJsonArray();
                if(null != shareArr){
                    ArrayList<CheckableAuthorInfo> tmpList = new ArrayList<>();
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
                            tmpList.add(itemData);
                        }
                    }
                    // Same rule as the industry list: one bad entry means no share list is set,
                    // while the industry list set earlier stays.
                    data.setmShareList(tmpList);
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
                JsonObject tmpObj = ob.get("o").getAsJsonObject();
                if(tmpObj != null){
                    if(tmpObj.has("price") && !tmpObj.get("price").isJsonNull()){
                        data.setPrice(tmpObj.get("price").getAsFloat());
                    }

                    if(tmpObj.has("xs") && !tmpObj.get("xs").isJsonNull()){
                        data.setXs(tmpObj.get("xs").getAsInt());
                    }

                    if(tmpObj.has("secuClass") && !tmpObj.get("secuClass").isJsonNull()){
                        data.setSecuClass(tmpObj.get("secuClass").getAsInt());
                    }

                    if(tmpObj.has("unit") && !tmpObj.get("unit").isJsonNull()){
                        data.setUnit(tmpObj.get("unit").getAsString());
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
                                AuthorInfo tmpAuthor = new AuthorInfo();
                                JsonObject arrItem = authorArr.get(i).getAsJsonObject();
                                if(arrItem != null){
                                    if(arrItem.has("id") && !arrItem.get("id").isJsonNull()){
                                        tmpAuthor.setAuthorId(arrItem.get("id").getAsLong());
                                    }
                                    if(arrItem.has("name") && !arrItem.get("name").isJsonNull()){
                                        tmpAuthor.setAuthorName(arrItem.get("name").getAsString());
                                    }
                                    data.authors.add(tmpAuthor);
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


}
