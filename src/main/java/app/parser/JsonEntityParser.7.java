package app.parser;

import app.log.AppLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.LableInfo;
import com.fenveto.common.entity.RewardInfo;
import com.fenveto.common.entity.SimuCombRankingInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.TipCompanyType;
import com.fenveto.module.simulationcomb.data.ReaderInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 将接口返回的JSON数据解析为实体对象
 */
public class JsonEntityParser {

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
	
}
