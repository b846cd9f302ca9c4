package app.parser;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.common.entity.BaseEntity;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.CheckableCompanyTypeInfo;
import com.fenveto.common.entity.ExcessOrderInfo;
import com.fenveto.common.entity.ExpertCommentInfo;
import com.fenveto.common.entity.ExpertInfo;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.LableInfo;
import com.fenveto.common.entity.OngoingTeleInfo;
import com.fenveto.common.entity.SystemLableInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.log.AppLog;

/**
 * Each parse method fills a new entity field by field, and a missing or JSON-null field keeps the
 * entity's default. A value of the wrong type throws, the catch logs it with the interface id, and
 * the partly filled entity is still returned. Fields read before the failure are kept, later ones
 * are not, and no method returns null. getAsInt on a numeric string parses it, and on a fractional
 * number truncates, so 3.7 becomes 3.
 */
public class JsonEntityParser {

    /**
     * In this class it is used only to re-parse each operation config value from text.
     */
    public Gson gson = new Gson();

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
    		SparseArray<FunctionalAuthorityInfo> authoritys = AppConfig.functionalAuthorities;
    		if (authoritys == null) {
				// Both branches leave AppConfig.functionalAuthorities non-null, which the put
				// below relies on.
				AppConfig.functionalAuthorities = new SparseArray<>();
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
            	AppConfig.functionalAuthorities.put(Integer.parseInt(key), authority);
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
            	excessInfo.setCombId(jsonObj.get("combId").getAsLong());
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
}
