/*
 * Holds one feed or stock-related record as a flat serializable bean with plain getters and
 * setters, plus a few public fields that callers read and write directly. Only a few members do
 * more than store a value. setStockAbbr also overwrites secuAbbr, and getAutoTitle builds a
 * display string from timeCycle and targetPrice. The playback fields (mPlayedTime, mPlayStatus,
 * mPlayedFlag) keep per-item UI state on the same object as the server data.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

import app.parser.AppUtils2;

/**
 * Default Java serialization writes every non-static, non-transient field, including the public
 * lists and the playback state, so all of them travel with a serialized instance.
 */
public class StockRelationData implements Serializable {

	/**
	 * Fixed stream identifier: changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2003116980122771714L;
	/**
	 * Written by setSecuAbbr and also by setStockAbbr, so it ends up holding whichever of the two
	 * was called last.
	 */
	private String secuAbbr;
	private int secuClass;
	private String secuCode;
	private long orgCode;
	private String orgName;
	private String pointUrl;
	private int innerCode;
	/**
	 * Only setStockAbbr writes this field, and that setter also copies the value into secuAbbr.
	 */
	private String stockAbbr;
	private String infoDate;
	private int buyCount;
	private String combName;
	private String combIndustryName;
	/**
	 * getAutoTitle turns only the values 3, 6 and 12 into text. Any other value, including 0 or a
	 * negative one, adds nothing to the title.
	 */
	private int timeCycle;
	private String unit;
	private String orderTime;
	private String settleDesc;
	private String orderVolumeDesc;
	private int editFlag;
	private long combId;
	private String message;
	private long id;
	private double settleEndPosition;
	private int messageFlag;
	private int dataType;
	private int isCurWeek;
	private String orderDesc;
	private float price;
	private String content;
	private int sellCount;
	private String stockCode;
	private String evaluateDesc;
	private int xs;
	private int settleState;
	private int focusFlag;
	/**
	 * Stored as an int and read back through isHasPermission, which returns the raw int rather
	 * than a boolean.
	 */
	private int hasPermission;
	/**
	 * getAutoTitle appends this only when it is strictly greater than 0, so 0 or a negative value
	 * leaves the target part out.
	 */
	private float targetPrice;
	private String jnylce;
	private int evaluateState;
	private int autoOrder;
	private int readNum;
	private double startPosition;
	private double endPosition;
	private float accumulatedYieldRate;
	private String yieldName;
	private double settleStartPosition;
	private String authorName;
	private int mergeFlag;
	/**
	 * Public list fields with no accessors: they stay null until assigned, so readers must check
	 * for null before iterating.
	 */
	public List<String> ejfls;
	public List<String> yjfls;
	private int orderFlag;
	private int isSelfstock;
	private String showInfoDate;
	private int praiseFlag;
	public double yield;
	public long cellDisplayStart;
	public int qxbz;
	private int themeType;
	private String title;
	private String authorHeadImgUrl;
	/**
	 * Null until assigned. Serializing the object also writes this list, which succeeds only if
	 * the list and each element are serializable.
	 */
	public List<AuthorInfo> authors;
	private int readFlag;
	private String pendantUrl;
	private String pointTp;
	public int orderNum;
	/**
	 * Same rule as authors: null by default, and it is written whenever the object is serialized.
	 */
	public List<StockVo> stocks;
	public String resourceId;
	public long companyCode;
	private long audioTotalTime;
	private String audioUrl;
	private long authorCode;
	private long chatId;
	private int autoReduceFlag;
	private int autoReduceStatus;
	private String dealValue;
	/**
	 * Public display and read-tracking state with no accessors; callers set these directly on the
	 * shared instance.
	 */
	public boolean isShowCell;
	public long readTimestamp;
	public boolean mbHasBeenRead;

	// 播放时长
	public int mPlayedTime;
	// 播放状态
	public static final int PLAY_STATUS_PLAYING = 0;
	/**
	 * The two values mPlayStatus is compared against: 0 means playing and 1 means stopped.
	 */
	public static final int PLAY_STATUS_STOP = 1;
	/**
	 * A newly constructed instance starts in the stopped state (1) rather than the int default of
	 * 0, which would mean playing.
	 */
	public int mPlayStatus = PLAY_STATUS_STOP;

	/**
	 * Public flag with no accessor; it starts false on a new instance.
	 */
	public boolean mPlayedFlag;

	private int praiseNum;
	/**
	 * Exposed through setExpand and isExpand rather than setIsExpand, and false until set.
	 */
	private boolean isExpand;// 主题缩放

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	// 同时更新证券简称
	public void setStockAbbr(String stockAbbr) {
		this.stockAbbr = stockAbbr;
		// Because this line overwrites secuAbbr, calling setStockAbbr after setSecuAbbr discards
		// the earlier secuAbbr value.
		this.secuAbbr = stockAbbr;
	}

	public void setSecuAbbr(String secuAbbr) {
		// Leaves stockAbbr untouched, so after this call secuAbbr and stockAbbr can hold different
		// values.
		this.secuAbbr = secuAbbr;
	}

	public void setMessageFlag(int messageFlag) {
		this.messageFlag = messageFlag;
	}

	public void setMergeFlag(int mergeFlag) {
		this.mergeFlag = mergeFlag;
	}

	public void setXs(int xs) {
		this.xs = xs;
	}

	public int getAutoOrder() {
		return autoOrder;
	}

	public void setAutoOrder(int autoOrder) {
		this.autoOrder = autoOrder;
	}

	public void setQxbz(int qxbz) {
		this.qxbz = qxbz;
	}

	public void setThemeType(int themeType) {
		this.themeType = themeType;
	}

	public void setExpand(boolean expand) {
		isExpand = expand;
	}

	public void setYieldName(String yieldName) {
		this.yieldName = yieldName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
		this.authorHeadImgUrl = authorHeadImgUrl;
	}

	public void setShowInfoDate(String showInfoDate) {
		this.showInfoDate = showInfoDate;
	}

	public void setSellCount(int sellCount) {
		this.sellCount = sellCount;
	}

	public void setCombId(long combId) {
		this.combId = combId;
	}

	public void setCombName(String combName) {
		this.combName = combName;
	}

	public void setCombIndustryName(String combIndustryName) {
		this.combIndustryName = combIndustryName;
	}

	public void setTimeCycle(int timeCycle) {
		this.timeCycle = timeCycle;
	}

	public void setTargetPrice(float targetPrice) {
		this.targetPrice = targetPrice;
	}

	public void setStartPosition(double startPosition) {
		this.startPosition = startPosition;
	}

	public void setEndPosition(double endPosition) {
		this.endPosition = endPosition;
	}

	public double getEndPosition() {
		return endPosition;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setSettleState(int settleState) {
		this.settleState = settleState;
	}

	public void setIsCurWeek(int isCurWeek) {
		this.isCurWeek = isCurWeek;
	}

	public void setSettleDesc(String settleDesc) {
		this.settleDesc = settleDesc;
	}

	public void setInfoDate(String infoDate) {
		this.infoDate = infoDate;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setEditFlag(int editFlag) {
		this.editFlag = editFlag;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public void setOrderVolumeDesc(String orderVolumeDesc) {
		this.orderVolumeDesc = orderVolumeDesc;
	}

	public void setInnerCode(int innerCode) {
		this.innerCode = innerCode;
	}

	public void setPointUrl(String pointUrl) {
		this.pointUrl = pointUrl;
	}

	public void setOrgCode(long orgCode) {
		this.orgCode = orgCode;
	}

	/**
	 * The parameter name differs from the field, but the value is stored as-is into secuCode.
	 */
	public void setSecuCode(String securityCode) {
		this.secuCode = securityCode;
	}

	public void setSecuClass(int secuCalss) {
		this.secuClass = secuCalss;
	}

	public String getSecuAbbr() {
		return secuAbbr;
	}

	public int getSecuClass() {
		return secuClass;
	}

	public String getSecuCode() {
		return secuCode;
	}

	public long getOrgCode() {
		return orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getPointUrl() {
		return pointUrl;
	}

	public int getInnerCode() {
		return innerCode;
	}

	public String getStockAbbr() {
		return stockAbbr;
	}

	public String getInfoDate() {
		return infoDate;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public String getCombName() {
		return combName;
	}

	public String getCombIndustryName() {
		return combIndustryName;
	}

	public int getTimeCycle() {
		return timeCycle;
	}

	public String getUnit() {
		return unit;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getSettleDesc() {
		return settleDesc;
	}

	public String getOrderVolumeDesc() {
		return orderVolumeDesc;
	}

	public int getEditFlag() {
		return editFlag;
	}

	public long getCombId() {
		return combId;
	}

	public String getMessage() {
		return message;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getSettleEndPosition() {
		return settleEndPosition;
	}

	public void setSettleEndPosition(double settleEndPosition) {
		this.settleEndPosition = settleEndPosition;
	}

	public int getMessageFlag() {
		return messageFlag;
	}

	public int getDataType() {
		return dataType;
	}

	public int getIsCurWeek() {
		return isCurWeek;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public float getPrice() {
		return price;
	}

	public String getContent() {
		return content;
	}

	public int getSellCount() {
		return sellCount;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getEvaluateDesc() {
		return evaluateDesc;
	}

	public void setEvaluateDesc(String evaluateDesc) {
		this.evaluateDesc = evaluateDesc;
	}

	public int getXs() {
		return xs;
	}

	public int getSettleState() {
		return settleState;
	}

	/**
	 * Returns the stored int as-is; callers compare it to a number rather than treating it as a
	 * boolean.
	 */
	public int isHasPermission() {
		return hasPermission;
	}

	public float getTargetPrice() {
		return targetPrice;
	}

	public String getJnylce() {
		return jnylce;
	}

	public void setJnylce(String jnylce) {
		this.jnylce = jnylce;
	}

	public int getEvaluateState() {
		return evaluateState;
	}

	public void setEvaluateState(int evaluateState) {
		this.evaluateState = evaluateState;
	}

	public int getReadNum() {
		return readNum;
	}

	public void setReadNum(int readNum) {
		this.readNum = readNum;
	}

	public double getStartPosition() {
		return startPosition;
	}

	public float getAccumulatedYieldRate() {
		return accumulatedYieldRate;
	}

	public void setAccumulatedYieldRate(float accumulatedYieldRate) {
		this.accumulatedYieldRate = accumulatedYieldRate;
	}

	public double getSettleStartPosition() {
		return settleStartPosition;
	}

	public void setSettleStartPosition(double settleStartPosition) {
		this.settleStartPosition = settleStartPosition;
	}

	public String getAuthorName() {
		return authorName;
	}

	public int getMergeFlag() {
		return mergeFlag;
	}

	public int getOrderFlag() {
		return orderFlag;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public int getIsSelfstock() {
		return isSelfstock;
	}

	public String getShowInfoDate() {
		return showInfoDate;
	}

	public String getYieldName() {
		return yieldName;
	}

	public int getPraiseFlag() {
		return praiseFlag;
	}

	public int getFocusFlag() {
		return focusFlag;
	}

	public int getQxbz() {
		return qxbz;
	}

	public int getThemeType() {
		return themeType;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthorHeadImgUrl() {
		return authorHeadImgUrl;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public String getPendantUrl() {
		return pendantUrl;
	}

	public void setPendantUrl(String pendantUrl) {
		this.pendantUrl = pendantUrl;
	}

	public String getPointTp() {
		return pointTp;
	}

	public void setPointTp(String pointTp) {
		this.pointTp = pointTp;
	}

	public double getYield() {
		return yield;
	}

	public void setYield(double yield) {
		this.yield = yield;
	}

	public long getAudioTotalTime() {
		return audioTotalTime;
	}

	public void setAudioTotalTime(long audioTotalTime) {
		this.audioTotalTime = audioTotalTime;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public long getAuthorCode() {
		return authorCode;
	}

	public void setAuthorCode(long authorCode) {
		this.authorCode = authorCode;
	}

	public long getChatId() {
		return chatId;
	}

	public void setChatId(long chatId) {
		this.chatId = chatId;
	}

	public int getAutoReduceFlag() {
		return autoReduceFlag;
	}

	public void setAutoReduceFlag(int autoReduceFlag) {
		this.autoReduceFlag = autoReduceFlag;
	}

	public int getAutoReduceStatus() {
		return autoReduceStatus;
	}

	public void setAutoReduceStatus(int autoReduceStatus) {
		this.autoReduceStatus = autoReduceStatus;
	}

	public String getDealValue() {
		return dealValue;
	}

	public void setDealValue(String dealValue) {
		this.dealValue = dealValue;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setPraiseFlag(int praiseFlag) {
		this.praiseFlag = praiseFlag;
	}

	public void setFocusFlag(int focusFlag) {
		this.focusFlag = focusFlag;
	}

	public void setHasPermission(int hasPermission) {
		this.hasPermission = hasPermission;
	}

	public void setOrderFlag(int orderFlag) {
		this.orderFlag = orderFlag;
	}

	public void setIsSelfstock(int isSelfstock) {
		this.isSelfstock = isSelfstock;
	}

	/**
	 * 获取自动减仓title
	 */
	public String getAutoTitle() {
		// Starting from an empty string means the method never returns null, even when neither
		// part applies.
		String desc = "";
		// The outer check skips zero and negative cycles. Inside it, only exact matches add text,
		// so for example timeCycle = 5 leaves desc empty.
		if (timeCycle > 0) {
			if (timeCycle == 3) {
				desc = "未来三个月  ";
			} else if (timeCycle == 6) {
				desc = "未来半年  ";
			} else if (timeCycle == 12) {
				desc = "未来一年  ";
			}
		}
		// Example: timeCycle = 6 and targetPrice = 12.5f give "未来半年  目标位:" followed by
		// priceFormat's rendering of 12.5.
		if (targetPrice > 0) {
			// The prefix text is always followed by the formatted price. With timeCycle = 4 only
			// this part appears, because desc is still empty.
			desc = desc + "目标位:" + AppUtils2.priceFormat.format(this.targetPrice);
		}
		// With timeCycle = 12 and targetPrice = 0 the result is "未来一年  " with its two trailing
		// spaces. With neither part set, the result is "".
		if (desc.length() > 0) {
			return desc;
		}
		return "";
	}

	/**
	 * Static accessor for the serialization constant; it does not depend on any instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
