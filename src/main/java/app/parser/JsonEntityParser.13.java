package app.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.NotInterest;

import app.log.AppLog;

public class JsonEntityParser {
    /**
     * One shared instance. The implicit public constructor still allows other instances.
     */
    public static JsonEntityParser instance = new JsonEntityParser();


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


}
