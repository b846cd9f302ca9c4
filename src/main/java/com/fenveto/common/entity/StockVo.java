/*
 * Holds one security's record for lists and quote screens. It combines record-group and ordering
 * fields, names and codes, quote figures with five sell and five buy levels, and combination and
 * heat statistics. Instances cross Android component boundaries through Parcel: writeToParcel
 * writes the fields in a fixed order, and either the Parcel constructor (reached through CREATOR)
 * or readFromParcel reads them back in that same order. Instances can also be Java-serialized or
 * shallow-copied with clone. getSecuListFromStocks reduces a list of these records to
 * ReportData.SecuData entries holding only inner code, code and abbreviation.
 */
package com.fenveto.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fenveto.module.selfstock.model.ComposIndustry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** 个股相关信息
 */
public class StockVo implements Parcelable, Cloneable, Serializable {

    /**
     * Fixed so that serialized instances stay readable while field types remain compatible;
     * changing this value makes previously serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -9170575203019558117L;

    /**
     * The record-group fields come first in the parcel layout, and their position in writeToParcel
     * must match both readers.
     */
    private long categoryId; // 记录组ID
    private long uId; // 当前用户ID
    private String categoryName; // 记录组名称
    private String categoryDate; // 记录组日期
    private long id; // 记录ID
    private int sortNo; // 排序序号
    /**
     * The key that getSecuListFromStocks copies into ReportData.SecuData; it is 0 until set or
     * read from a parcel.
     */
    private int innerCode; // 内部代码
    private String secuCode; // 证券代码
    private String suffix;
    private String secuAbbr; // 证券简称
    private String chiSpelling; // 字母索引
    private String createDate; // 创建时间
    private String updateDate; // 更新时间
    private String heatDesc; // 热度描述
    /**
     * Declared short but written to the parcel as an int and narrowed back with a cast on read, so
     * the value survives the round trip unchanged.
     */
    private short flag;
    private float price; // 当前价
    private float open; // 今开
    private float high; // 最高价
    private float low; // 最低价
    private float zd; // 涨跌额
    private float zdf; // 涨跌幅
    // 五档买卖价格与数量
    private float mSell1; // 价格
    /**
     * Levels 2 to 5 follow the same pattern as level 1; in the parcel all five sell prices are
     * written before the five buy prices.
     */
    private float mSell2;
    private float mSell3;
    private float mSell4;
    private float mSell5;
    private float mBuy1;
    private float mBuy2;
    private float mBuy3;
    private float mBuy4;
    private float mBuy5;
    /**
     * The quantities are floats like the prices, and they go into the parcel after all ten prices,
     * in the same sell-then-buy, level-1-to-5 order.
     */
    private float mSell1Number; // 数量
    private float mSell2Number;
    private float mSell3Number;
    private float mSell4Number;
    private float mSell5Number;
    private float mBuy1Number;
    private float mBuy2Number;
    private float mBuy3Number;
    private float mBuy4Number;
    private float mBuy5Number;
    /**
     * Written to the parcel as a single byte, 1 for true and 0 for false; on read, any non-zero
     * byte counts as true.
     */
    private boolean isSelected;
    private long jsid;
    /**
     * Starts true in the no-arg constructor, unlike isSelected, so a fresh record counts as added
     * until setAdded(false) is called.
     */
    private boolean isAdded;
    private int stop;
    private int secuClass;
    private String codeByAgent;
    private float lastClose; // 昨收
    private float turnoverRate; // 换手率
    private float amplitude; // 振幅
    private String riseName; // 涨跌
    private int industryCode; // 行业Code
    private String time;
    private String date;
    /**
     * Stored as a double, but setVolume only accepts a long, so any value set through it is a
     * whole number; the parcel carries the full double.
     */
    private double volume;
    private double amount; // 总金额
    private int messageState;
    private int holdFlag;
    private int banFlag;
    /**
     * Defaults to 2 in both constructors; the Parcel constructor then replaces it with the value
     * read from the parcel.
     */
    private int xs; // 小数点位数
    private int relationType;
    /**
     * The only public field, so callers may change it without a setter; it is still carried in the
     * parcel, between relationType and secuMarket.
     */
    public double amountLimit;
    private int secuMarket;
    /**
     * These formatted strings, and totalMarketValueStr, are never written to the parcel, so after
     * a parcel round trip they are null.
     */
    private String volumeStr;
    private String amountStr;
    private int tradingStatus;
    private int marketType;
    private String industryName; // 行业名称
    private int opCount; // 组合操作次数
    private int type;//记录组合添加标的来源
    /**
     * combUp, combDown, combHold, heatRank and type are not parceled; after a parcel round trip
     * they read 0.
     */
    private int combUp;//用户偏向增持
    private String lastOpTime; // 最后一次组合操作时间
    private int combDown;//用户偏向于减持
    private int combHold;//观望用户
    private int heatRank; // 热度排名
    /**
     * Parceled with writeTypedList, so every element must be a TrendCombInfo Parcelable; a list
     * that was null when written reads back as null.
     */
    private List<TrendCombInfo> stockTrend;//高手看趋势
    private double totalMarketValue;//总市值
    /**
     * Parceled with writeList and always read back into a fresh ArrayList, so after a parcel round
     * trip it is never null, even if it was null when written.
     */
    private List<ComposIndustry> compsIndustrys;//产业链
    /**
     * Neither meixIndexInnerCode nor meixIndexName is written to the parcel.
     */
    private int meixIndexInnerCode; // 所属指数内部代码
    private String meixIndexName;
    private String totalMarketValueStr;
	// 概念标的文档路径
	private String docUrl;
	/**
	 * Like docUrl, this field is not written to the parcel; it survives only through clone or Java
	 * serialization.
	 */
	private StockFirstRecommendInfo firstRecommend;

    public List<TrendCombInfo> getStockTrend() {
        return stockTrend;
    }

    public void setStockTrend(List<TrendCombInfo> stockTrend) {
        this.stockTrend = stockTrend;
    }

    /**
     * Sets the defaults that the Parcel constructor also assigns; innerCode, stop, messageState
     * and holdFlag already start at 0 as Java defaults, so only isAdded and xs actually change.
     */
    public StockVo() {
        super();
        this.innerCode = 0;
        this.isSelected = false;
        this.isAdded = true;
        this.stop = 0;
        this.messageState = 0;
        this.holdFlag = 0;
        this.xs = 2;
    }

    /**
     * Returns 0 because none of the fields written to the parcel is a file descriptor that would
     * need flagging.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** 用StockVo列表生成SecuData列表
     */
    public static List<ReportData.SecuData> getSecuListFromStocks(List<StockVo> stocks) {
        // A null input yields null, not an empty list; an empty input yields an empty LinkedList.
        // Every element must be non-null, because each element's getters are called directly.
        if (stocks == null) {
            return null;
        }
        // The output keeps the input order and copies only three fields; for example, a stock with
        // innerCode 1001 becomes a SecuData with innerCode 1001 and the same code and
        // abbreviation.
        List<ReportData.SecuData> secuList = new LinkedList<>();
        // The size is read once before the loop, so the input list must not change length while
        // the copy runs.
        int stockSize = stocks.size();
        for (int i = 0; i < stockSize; i++) {
            StockVo stock = stocks.get(i);
            ReportData.SecuData secuData = new ReportData.SecuData();
            secuData.setInnerCode(stock.getInnerCode());
            secuData.setSecuAbbr(stock.getSecuAbbr());
            secuData.setSecuCode(stock.getSecuCode());
            secuList.add(secuData);
        }
        return secuList;
    }

    /**
     * Object.clone makes a shallow copy: primitives and string references are copied, but the
     * stockTrend and compsIndustrys lists and the firstRecommend object are shared with the
     * original, so a change to one list is seen through both.
     */
    @Override
    public Object clone() {
        StockVo stock = null;
        // Because the class implements Cloneable, super.clone does not throw here; if it did, the
        // method would log the error and return null.
        try {
            stock = (StockVo) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("StockVo", "克隆出错！" + e.getMessage(), e);
        }
        return stock;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Takes a long and widens it into the double field, so fractional amounts cannot be set this
     * way even though getAmount returns a double.
     */
    public void setAmount(long lAmount) {
        this.amount = lAmount;
    }

    public float getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    public String getChiSpelling() {
        return chiSpelling;
    }

    public void setChiSpelling(String chiSpelling) {
        this.chiSpelling = chiSpelling;
    }

    public String getCodeByAgent() {
        return codeByAgent;
    }

    public void setCodeByAgent(String codeByAgent) {
        this.codeByAgent = codeByAgent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public short getFlag() {
        return flag;
    }

    public void setFlag(short flag) {
        this.flag = flag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getLastClose() {
        return lastClose;
    }

    public void setLastClose(float lastClose) {
        this.lastClose = lastClose;
    }

    public float getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(float turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public int getSecuClass() {
        return secuClass;
    }

    public void setSecuClass(int secuClass) {
        this.secuClass = secuClass;
    }

    public String getMeixIndexName() {
        return meixIndexName;
    }

    public void setMeixIndexName(String meixIndexName) {
        this.meixIndexName = meixIndexName;
    }

    public int getMeixIndexInnerCode() {
        return meixIndexInnerCode;
    }

    public void setMeixIndexInnerCode(int meixIndexInnerCode) {
        this.meixIndexInnerCode = meixIndexInnerCode;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    public String getVolumeStr() {
        return volumeStr;
    }

    public void setVolumeStr(String volumeStr) {
        this.volumeStr = volumeStr;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public int getMarketType() {
        return marketType;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public int getOpCount() {
        return opCount;
    }

    public void setOpCount(int opCount) {
        this.opCount = opCount;
    }

    public int getCombUp() {
        return combUp;
    }

    public void setCombUp(int combUp) {
        this.combUp = combUp;
    }

    public String getLastOpTime() {
        return lastOpTime;
    }

    public void setLastOpTime(String lastOpTime) {
        this.lastOpTime = lastOpTime;
    }

    public int getCombDown() {
        return combDown;
    }

    public void setCombDown(int combDown) {
        this.combDown = combDown;
    }

    public int getCombHold() {
        return combHold;
    }

    public void setCombHold(int combHold) {
        this.combHold = combHold;
    }

    public int getHeatRank() {
        return heatRank;
    }

    public void setHeatRank(int heatRank) {
        this.heatRank = heatRank;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTotalMarketValue() {
        return totalMarketValue;
    }

    public void setTotalMarketValue(double totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public List<ComposIndustry> getCompsIndustrys() {
        return compsIndustrys;
    }

    public void setCompsIndustrys(List<ComposIndustry> compsIndustrys) {
        this.compsIndustrys = compsIndustrys;
    }

    public String getTotalMarketValueStr() {
        return totalMarketValueStr;
    }

    public void setTotalMarketValueStr(String totalMarketValueStr) {
        this.totalMarketValueStr = totalMarketValueStr;
    }

	public String getDocUrl() {
		return docUrl;
	}

	public void setDocUrl(String docUrl) {
		this.docUrl = docUrl;
	}

    /**
     * The backing field is declared after these accessors; like the other statistics fields, it is
     * not written to the parcel.
     */
    public double getNetBuyValue() {
        return netBuyValue;
    }

    public void setNetBuyValue(double netBuyValue) {
        this.netBuyValue = netBuyValue;
    }

    private double netBuyValue;
	// 概念标的个股event推荐人信息
	public StockFirstRecommendInfo getFirstRecommend() {
		return firstRecommend;
	}

	public void setFirstRecommend(StockFirstRecommendInfo firstRecommend) {
		this.firstRecommend = firstRecommend;
	}

    /**
     * Writes the fields in a fixed order that the Parcel constructor and readFromParcel read back
     * one for one. Adding, removing or reordering a write without the same change in both readers
     * shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the fields written here survive a parcel round trip. type, combUp, combDown,
        // combHold, heatRank, meixIndexInnerCode, meixIndexName, docUrl, firstRecommend,
        // netBuyValue, volumeStr, amountStr and totalMarketValueStr come back at their Java
        // defaults.
        dest.writeLong(categoryId);
        dest.writeLong(uId);
        dest.writeString(categoryName);
        dest.writeString(categoryDate);
        dest.writeLong(id);
        dest.writeInt(sortNo);
        dest.writeInt(innerCode);
        dest.writeString(secuCode);
        dest.writeString(suffix);
        dest.writeString(secuAbbr);
        dest.writeString(chiSpelling);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(heatDesc);
        // The short is widened to an int here, and the readers narrow it back with a cast.
        dest.writeInt(flag);
        dest.writeFloat(price);
        dest.writeFloat(open);
        dest.writeFloat(high);
        dest.writeFloat(low);
        dest.writeFloat(zd);
        dest.writeFloat(zdf);
        dest.writeFloat(mSell1);
        dest.writeFloat(mSell2);
        dest.writeFloat(mSell3);
        dest.writeFloat(mSell4);
        dest.writeFloat(mSell5);
        dest.writeFloat(mBuy1);
        dest.writeFloat(mBuy2);
        dest.writeFloat(mBuy3);
        dest.writeFloat(mBuy4);
        dest.writeFloat(mBuy5);
        dest.writeFloat(mSell1Number);
        dest.writeFloat(mSell2Number);
        dest.writeFloat(mSell3Number);
        dest.writeFloat(mSell4Number);
        dest.writeFloat(mSell5Number);
        dest.writeFloat(mBuy1Number);
        dest.writeFloat(mBuy2Number);
        dest.writeFloat(mBuy3Number);
        dest.writeFloat(mBuy4Number);
        dest.writeFloat(mBuy5Number);
        // Parcel has no boolean write used here, so the flag goes out as one byte: 1 for true, 0
        // for false.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeLong(jsid);
        dest.writeByte((byte) (isAdded ? 1 : 0));
        dest.writeInt(stop);
        dest.writeInt(secuClass);
        dest.writeString(codeByAgent);
        dest.writeFloat(lastClose);
        dest.writeFloat(turnoverRate);
        dest.writeFloat(amplitude);
        dest.writeString(riseName);
        dest.writeInt(industryCode);
        dest.writeString(time);
        dest.writeString(date);
        dest.writeDouble(volume);
        dest.writeDouble(amount);
        dest.writeInt(messageState);
        dest.writeInt(holdFlag);
        dest.writeInt(banFlag);
        dest.writeInt(xs);
        dest.writeInt(relationType);
        dest.writeDouble(amountLimit);
        dest.writeInt(secuMarket);
        dest.writeInt(tradingStatus);
        dest.writeInt(marketType);
        dest.writeString(industryName);
        dest.writeInt(opCount);
        dest.writeString(lastOpTime);
        // writeTypedList writes the count followed by each element's own writeToParcel output; a
        // null list is written as a count of -1.
        dest.writeTypedList(stockTrend);
        dest.writeDouble(totalMarketValue);
        // writeList writes each element through Parcel.writeValue, so ComposIndustry instances
        // must be a type writeValue can handle, such as a Parcelable or Serializable.
        dest.writeList(compsIndustrys);
    }

    /**
     * Android finds this static field by name in order to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<StockVo> CREATOR = new Parcelable.Creator<StockVo>() {

        @Override
        public StockVo createFromParcel(Parcel in) {
            return new StockVo(in);
        }

        @Override
        public StockVo[] newArray(int size) {
            return new StockVo[size];
        }
    };

    /**
     * Assigns the same defaults as the no-arg constructor, but all seven of these fields are read
     * again from the parcel below, so the parcel's values always win; fields the parcel does not
     * carry keep Java defaults.
     */
    public StockVo(Parcel in) {
        this.innerCode = 0;
        this.isSelected = false;
        this.isAdded = true;
        this.stop = 0;
        this.messageState = 0;
        this.holdFlag = 0;
        this.xs = 2;

        // Reads must follow exactly the type and order of the writes in writeToParcel, for example
        // readLong for categoryId, because the parcel carries no field names.
        categoryId = in.readLong();
        uId = in.readLong();
        categoryName = in.readString();
        categoryDate = in.readString();
        id = in.readLong();
        sortNo = in.readInt();
        innerCode = in.readInt();
        secuCode = in.readString();
        suffix = in.readString();
        secuAbbr = in.readString();
        chiSpelling = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
        heatDesc = in.readString();
        // Reverses the int widening done on write.
        flag = (short) in.readInt();
        price = in.readFloat();
        open = in.readFloat();
        high = in.readFloat();
        low = in.readFloat();
        zd = in.readFloat();
        zdf = in.readFloat();
        mSell1 = in.readFloat();
        mSell2 = in.readFloat();
        mSell3 = in.readFloat();
        mSell4 = in.readFloat();
        mSell5 = in.readFloat();
        mBuy1 = in.readFloat();
        mBuy2 = in.readFloat();
        mBuy3 = in.readFloat();
        mBuy4 = in.readFloat();
        mBuy5 = in.readFloat();
        mSell1Number = in.readFloat();
        mSell2Number = in.readFloat();
        mSell3Number = in.readFloat();
        mSell4Number = in.readFloat();
        mSell5Number = in.readFloat();
        mBuy1Number = in.readFloat();
        mBuy2Number = in.readFloat();
        mBuy3Number = in.readFloat();
        mBuy4Number = in.readFloat();
        mBuy5Number = in.readFloat();
        // Any non-zero byte means true, matching the 1 or 0 written for the flag.
        isSelected = (in.readByte() != 0);
        jsid = in.readLong();
        isAdded = (in.readByte() != 0);
        stop = in.readInt();
        secuClass = in.readInt();
        codeByAgent = in.readString();
        lastClose = in.readFloat();
        turnoverRate = in.readFloat();
        amplitude = in.readFloat();
        riseName = in.readString();
        industryCode = in.readInt();
        time = in.readString();
        date = in.readString();
        volume = in.readDouble();
        amount = in.readDouble();
        messageState = in.readInt();
        holdFlag = in.readInt();
        banFlag = in.readInt();
        xs = in.readInt();
        relationType = in.readInt();
        amountLimit = in.readDouble();
        secuMarket = in.readInt();
        tradingStatus = in.readInt();
        marketType = in.readInt();
        industryName = in.readString();
        opCount = in.readInt();
        lastOpTime = in.readString();
        // Returns null when a null list was written, because the count of -1 marks an absent list.
        stockTrend = in.createTypedArrayList(TrendCombInfo.CREATOR);
        totalMarketValue = in.readDouble();
        // The list is created before readList fills it, so compsIndustrys ends up non-null even
        // when the written list was null or empty; ComposIndustry's class loader is passed so its
        // elements can be rebuilt.
        compsIndustrys = new ArrayList<>();
        in.readList(compsIndustrys, ComposIndustry.class.getClassLoader());
    }

    /**
     * Refills an existing instance using the same order as the Parcel constructor. Unlike that
     * constructor, fields the parcel does not carry keep whatever this object already held, rather
     * than being reset to defaults.
     */
    public void readFromParcel(Parcel in) {
        categoryId = in.readLong();
        uId = in.readLong();
        categoryName = in.readString();
        categoryDate = in.readString();
        id = in.readLong();
        sortNo = in.readInt();
        innerCode = in.readInt();
        secuCode = in.readString();
        suffix = in.readString();
        secuAbbr = in.readString();
        chiSpelling = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
        heatDesc = in.readString();
        flag = (short) in.readInt();
        price = in.readFloat();
        open = in.readFloat();
        high = in.readFloat();
        low = in.readFloat();
        zd = in.readFloat();
        zdf = in.readFloat();
        mSell1 = in.readFloat();
        mSell2 = in.readFloat();
        mSell3 = in.readFloat();
        mSell4 = in.readFloat();
        mSell5 = in.readFloat();
        mBuy1 = in.readFloat();
        mBuy2 = in.readFloat();
        mBuy3 = in.readFloat();
        mBuy4 = in.readFloat();
        mBuy5 = in.readFloat();
        mSell1Number = in.readFloat();
        mSell2Number = in.readFloat();
        mSell3Number = in.readFloat();
        mSell4Number = in.readFloat();
        mSell5Number = in.readFloat();
        mBuy1Number = in.readFloat();
        mBuy2Number = in.readFloat();
        mBuy3Number = in.readFloat();
        mBuy4Number = in.readFloat();
        mBuy5Number = in.readFloat();
        isSelected = (in.readByte() != 0);
        jsid = in.readLong();
        isAdded = (in.readByte() != 0);
        stop = in.readInt();
        secuClass = in.readInt();
        codeByAgent = in.readString();
        lastClose = in.readFloat();
        turnoverRate = in.readFloat();
        amplitude = in.readFloat();
        riseName = in.readString();
        industryCode = in.readInt();
        time = in.readString();
        date = in.readString();
        volume = in.readDouble();
        amount = in.readDouble();
        messageState = in.readInt();
        holdFlag = in.readInt();
        banFlag = in.readInt();
        xs = in.readInt();
        relationType = in.readInt();
        amountLimit = in.readDouble();
        secuMarket = in.readInt();
        tradingStatus = in.readInt();
        marketType = in.readInt();
        industryName = in.readString();
        opCount = in.readInt();
        lastOpTime = in.readString();
        stockTrend = in.createTypedArrayList(TrendCombInfo.CREATOR);
        totalMarketValue = in.readDouble();
        // The previous list object is replaced, not cleared, so another holder of the old list
        // keeps its old contents.
        compsIndustrys = new ArrayList<>();
        in.readList(compsIndustrys, ComposIndustry.class.getClassLoader());
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public float getZdf() {
        return zdf;
    }

    public void setZdf(float zdf) {
        this.zdf = zdf;
    }

    /**
     * The setter sits apart from getHoldFlag; the value is parceled between messageState and
     * banFlag.
     */
    public void setHoldFlag(int holdFlag) {
        this.holdFlag = holdFlag;
    }

    public int getSecuMarket() {
        return secuMarket;
    }

    public void setSecuMarket(int secuMarket) {
        this.secuMarket = secuMarket;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getHoldFlag() {
        return holdFlag;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getXs() {
        return xs;
    }

    public void setXs(int xs) {
        this.xs = xs;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public double getVolume() {
        return volume;
    }

    /**
     * Accepts a long and widens it into the double field, so fractional volumes cannot be set
     * through this method.
     */
    public void setVolume(long volume) {
        this.volume = volume;
    }

    public float getZd() {
        return zd;
    }

    public void setZd(float zd) {
        this.zd = zd;
    }

    public int getBanFlag() {
        return banFlag;
    }

    public void setBanFlag(int banFlag) {
        this.banFlag = banFlag;
    }

    public int getTradingStatus() {
        return tradingStatus;
    }

    public void setTradingStatus(int tradingStatus) {
        this.tradingStatus = tradingStatus;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    /**
     * The accessor names keep the field's m prefix (getmSell1, setmSell1), so callers must use
     * these exact names.
     */
    public float getmSell1() {
        return mSell1;
    }

    public void setmSell1(float mSell1) {
        this.mSell1 = mSell1;
    }

    public float getmSell2() {
        return mSell2;
    }

    public void setmSell2(float mSell2) {
        this.mSell2 = mSell2;
    }

    public float getmSell3() {
        return mSell3;
    }

    public void setmSell3(float mSell3) {
        this.mSell3 = mSell3;
    }

    public float getmSell4() {
        return mSell4;
    }

    public void setmSell4(float mSell4) {
        this.mSell4 = mSell4;
    }

    public float getmSell5() {
        return mSell5;
    }

    public void setmSell5(float mSell5) {
        this.mSell5 = mSell5;
    }

    public float getmBuy1() {
        return mBuy1;
    }

    public void setmBuy1(float mBuy1) {
        this.mBuy1 = mBuy1;
    }

    public float getmBuy2() {
        return mBuy2;
    }

    public void setmBuy2(float mBuy2) {
        this.mBuy2 = mBuy2;
    }

    public float getmBuy3() {
        return mBuy3;
    }

    public void setmBuy3(float mBuy3) {
        this.mBuy3 = mBuy3;
    }

    public float getmBuy4() {
        return mBuy4;
    }

    public void setmBuy4(float mBuy4) {
        this.mBuy4 = mBuy4;
    }

    public float getmBuy5() {
        return mBuy5;
    }

    public void setmBuy5(float mBuy5) {
        this.mBuy5 = mBuy5;
    }

    /**
     * The quantity accessors for levels 1 to 5 mirror the price accessors and use the same
     * m-prefixed naming.
     */
    public float getmSell1Number() {
        return mSell1Number;
    }

    public void setmSell1Number(float mSell1Number) {
        this.mSell1Number = mSell1Number;
    }

    public float getmSell2Number() {
        return mSell2Number;
    }

    public void setmSell2Number(float mSell2Number) {
        this.mSell2Number = mSell2Number;
    }

    public float getmSell3Number() {
        return mSell3Number;
    }

    public void setmSell3Number(float mSell3Number) {
        this.mSell3Number = mSell3Number;
    }

    public float getmSell4Number() {
        return mSell4Number;
    }

    public void setmSell4Number(float mSell4Number) {
        this.mSell4Number = mSell4Number;
    }

    public float getmSell5Number() {
        return mSell5Number;
    }

    public void setmSell5Number(float mSell5Number) {
        this.mSell5Number = mSell5Number;
    }

    public float getmBuy1Number() {
        return mBuy1Number;
    }

    public void setmBuy1Number(float mBuy1Number) {
        this.mBuy1Number = mBuy1Number;
    }

    public float getmBuy2Number() {
        return mBuy2Number;
    }

    public void setmBuy2Number(float mBuy2Number) {
        this.mBuy2Number = mBuy2Number;
    }

    public float getmBuy3Number() {
        return mBuy3Number;
    }

    public void setmBuy3Number(float mBuy3Number) {
        this.mBuy3Number = mBuy3Number;
    }

    public float getmBuy4Number() {
        return mBuy4Number;
    }

    public void setmBuy4Number(float mBuy4Number) {
        this.mBuy4Number = mBuy4Number;
    }

    public float getmBuy5Number() {
        return mBuy5Number;
    }

    public void setmBuy5Number(float mBuy5Number) {
        this.mBuy5Number = mBuy5Number;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    /**
     * The name keeps the field's lower-case u, giving getuId rather than getUId.
     */
    public long getuId() {
        return uId;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public long getJsid() {
        return jsid;
    }

    public void setJsid(long jsid) {
        this.jsid = jsid;
    }

    public String getCategoryDate() {
        return categoryDate;
    }

    public void setCategoryDate(String categoryDate) {
        this.categoryDate = categoryDate;
    }

    public String getRiseName() {
        return riseName;
    }

    public void setRiseName(String riseName) {
        this.riseName = riseName;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Written to the parcel immediately after secuCode and before secuAbbr.
     */
    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Written to the parcel between updateDate and flag, and read back in that same position.
     */
    public String getHeatDesc() {
        return heatDesc;
    }

    public void setHeatDesc(String heatDesc) {
        this.heatDesc = heatDesc;
    }
}
