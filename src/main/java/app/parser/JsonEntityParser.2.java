package app.parser;

import app.log.AppLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.FirstThreeInfo;
import com.fenveto.common.entity.GroupChoiceInfo;
import com.fenveto.common.entity.GroupContriThreeInfo;
import com.fenveto.common.entity.PageConfigCells;
import com.fenveto.common.entity.PageConfigFixedCells;
import com.fenveto.common.entity.PageConfigInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps Gson JsonObjects from API replies onto the common entity classes. Each parse method uses
 * the API name only to tag its error log.
 */
public class JsonEntityParser {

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
}
