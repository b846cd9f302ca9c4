package app.parser;

import app.log.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.ChatMsgShareRecord;
import com.fenveto.common.entity.ContactInfo;
import com.fenveto.common.entity.LocationInfo;
import com.fenveto.common.entity.StockVo;
import java.util.LinkedList;
import java.util.List;

public class JsonEntityParser {

	/**
	 * Used only to re-parse mapPosition when it arrives as a JSON string.
	 */
	public Gson gson = new Gson();

	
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
									contactInfo.setContactId(ielemnt.getAsLong());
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
							locationInfo.setLatitude(jsonObject.get("latitude").getAsDouble());
						}
						if (jsonObject.has("longitude") && !jsonObject.get("longitude").isJsonNull()) {
							locationInfo.setLongitude(jsonObject.get("longitude").getAsDouble());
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

}
