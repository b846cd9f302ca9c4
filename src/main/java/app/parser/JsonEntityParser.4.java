package app.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.GroupOrStockEmpowerItemData;
import com.fenveto.common.entity.GroupOrStockEmpowerItemData.GroupOrStockEmpowerItemsValue;
import com.fenveto.common.entity.GroupPositionData;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.RankTrendInfo;
import com.fenveto.common.entity.RuiHangYanEvaluateInfo;
import com.fenveto.common.entity.RuiHangYanServiceInfo;
import java.util.ArrayList;

import app.log.AppLog;

// Converts JSON objects from the server into entity objects for chat authors, evaluations,
// empower items, services, group positions and rank trends, logging any parse failure.
public class JsonEntityParser {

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
}
