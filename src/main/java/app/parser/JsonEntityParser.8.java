package app.parser;

import app.log.AppLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.ItemObjInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.SlideConfFileInfo;
import com.fenveto.common.entity.SlideConfItem;
import com.fenveto.common.entity.TrendCombInfo;
import java.util.ArrayList;
import java.util.List;

public class JsonEntityParser
{
	/**
	 * Shared instance used by callers. The field is not final and the constructor is public, so
	 * other instances can still exist.
	 */
	public static JsonEntityParser instance = new JsonEntityParser();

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
				result.labels = JsonListConverter.toList(jo.get("labels").getAsJsonArray(), GroupLabelInfo.class);
			}
			if (jo.has("trendsList") && !jo.get("trendsList").isJsonNull() ) {
				result.trendsList = JsonListConverter.toList(jo.get("trendsList").getAsJsonArray(), TrendCombInfo.class);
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
			result.jsonStr = JsonStrings.toJsonString(jo);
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
}
