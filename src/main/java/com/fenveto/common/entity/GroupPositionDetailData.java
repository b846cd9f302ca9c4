/*
 * Holds one security position of a portfolio and carries it between Android components as a
 * Parcel, through Java serialization, or by cloning. writeToParcel writes the fields in one fixed
 * order. The Parcel constructor, which CREATOR calls, and readFromParcel both read them back in
 * exactly that order. The three lists must therefore change together: a field added, removed,
 * reordered or retyped in only one of them shifts every later read. The rest of the class is
 * accessors that store and return values with no checks, and clone gives a shallow copy.
 */
package com.fenveto.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GroupPositionDetailData implements Parcelable, Cloneable , Serializable {

    /**
     * Keeping this number fixed lets streams written before a compatible field change still
     * deserialize, while changing it makes older streams fail on read. The Serializable path
     * matches fields by name, so unlike the Parcel path it does not depend on the order of the
     * write and read calls.
     */
    private static final long serialVersionUID = 1240568474287214514L;

    private int innerCode;//财知的证券id
    private int industryCode;
    private String industryName;
    private double marketValue;
    private double sellValue;
    private double buyValue;
    private double noSettleValue;
    private float positionRate;
    private float originalPositionRate;
    private String secuCode;//证券代码
    private String secuAbbr;//证券简称
    private int groupState;
    /**
     * Is true only on objects built by the no-argument constructor and not yet changed; both
     * Parcel readers overwrite it with whatever byte writeToParcel stored.
     */
    private boolean isAdded = true;//组合持仓是否添加到了自选
    private int stopState;//停牌状态 1，停牌 0正常
    private String suffix;//简体后缀
    private String chiSpelling;
    private int isSelected;
    private double orderValue;
    private int orderFlag;
    private String orderDesc;
    private String time;//剩余清仓时间
    private double volume;//剩余清仓数目
    private double amount;
    private double contribute;// 资产贡献
    private float contributeRate;//贡献率
    private float floatContributeRate; // 浮动贡献率
    private int floatContributeRateType; //用于区分浮动贡献率是升 降
    private double floatContribute;// 浮动贡献
    private double floatDayValue;//当日浮动收益
    private int contributeType;//贡献方式
    private int banFlag;//是否开放定制状态，0：开放定制，1：暂时关闭定制
    private int settleFlag;//是否已结算
    private double startPosition;//开始日持仓
    private double endPosition;//结束日持仓
    private double settleStartPosition;//上传结算数据时开始日持仓
    private double settleEndPosition;//上传结算数据时结束日持仓
    private double totalMarketValue;//合计的所有市值
    /**
     * Is a double while positionRate and originalPositionRate are floats. Each is parceled with
     * its own width (writeDouble/readDouble here, writeFloat/readFloat there), so changing any of
     * these types means changing its write call and both read calls.
     */
    private double combPositionRate;//每个股票占的总比例

    private double minBuyValue;

    // 用来跟踪证券报告的标识
    private String resourceId;

    //持仓页面的涨跌幅。
    private float zdf;

    private int isPosition;//非组合生效：持仓ID  其他情况 下生效：1且发生过交易行为 0

    //证券昨日单位收益率，证券当日停牌这个值为0,非当日停牌的数据这个值不为0
    private float stockYieldRate;
    private int orderNum;//绑定次数
    private int tradingFlag;//调仓标识：1是 0否
    private int marketType;// 证券市场类型
    /**
     * This date, time and the other date-like values are kept as Strings, and nothing in this
     * class parses or checks their format.
     */
    private String expiringDate;// 期权到期日
    /**
     * Is the only array field. The Parcel stores it with its length, but clone, the getter and the
     * setter share the array object rather than copying it.
     */
    private int[] industryChangeType;// 行业变化类型
    private String industryChangeDesc;// 行业变化描述
    private int goldStockFlag; // 黄金投顾标签,1有标签
    private String reason;//调仓原因
    private String tagContent;
    private double showMarketValue; //组合持仓的市值，来源于报表的数据
    private int isGuess;
    private double floatValue;   //浮赢
    private int combAssetType;

    /**
     * Leaves numeric fields at zero, Strings and industryChangeType null, and isAdded true. An
     * explicit no-argument constructor is needed because declaring the Parcel constructor removes
     * the implicit default one.
     */
    public GroupPositionDetailData() {
    }

    public double getContribute() {
        return contribute;
    }

    public double getFloatContribute() {
        return floatContribute;
    }

    public void setFloatContribute(double floatContribute) {
        this.floatContribute = floatContribute;
    }

    public void setContribute(double contribute) {
        this.contribute = contribute;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public float getZdf() {
        return zdf;
    }

    public void setZdf(float zdf) {
        this.zdf = zdf;
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, taking one value per field in
     * the same order and with the same type. For example, positionRate is written with writeFloat,
     * so it must be read with readFloat. Reading it with readDouble would take eight bytes instead
     * of four, and every field after it would then be read from the wrong place.
     */
    public GroupPositionDetailData(Parcel in) {
        innerCode = in.readInt();
        industryCode = in.readInt();
        industryName = in.readString();
        marketValue = in.readDouble();
        sellValue = in.readDouble();
        buyValue = in.readDouble();
        noSettleValue = in.readDouble();
        positionRate = in.readFloat();
        originalPositionRate = in.readFloat();
        secuCode = in.readString();
        secuAbbr = in.readString();
        groupState = in.readInt();
        // The boolean arrives as one byte. writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true, so true goes to 1 and back to true.
        isAdded = in.readByte() != 0;
        stopState = in.readInt();
        suffix = in.readString();
        chiSpelling = in.readString();
        isSelected = in.readInt();
        orderValue = in.readDouble();
        orderFlag = in.readInt();
        orderDesc = in.readString();
        time = in.readString();
        volume = in.readDouble();
        amount = in.readDouble();
        contribute = in.readDouble();
        contributeRate = in.readFloat();
        floatContributeRate = in.readFloat();
        floatContributeRateType = in.readInt();
        floatContribute = in.readDouble();
        floatDayValue = in.readDouble();
        contributeType = in.readInt();
        banFlag = in.readInt();
        settleFlag = in.readInt();
        startPosition = in.readDouble();
        endPosition = in.readDouble();
        settleStartPosition = in.readDouble();
        settleEndPosition = in.readDouble();
        totalMarketValue = in.readDouble();
        combPositionRate = in.readDouble();
        minBuyValue = in.readDouble();
        resourceId = in.readString();
        // price, cost, reportId and reportTitle take this place in the sequence even though those
        // fields are declared much further down; the Parcel layout follows the order of these
        // statements, not the order of the declarations.
        price = in.readFloat();
        cost = in.readFloat();
        reportId = in.readLong();
        reportTitle = in.readString();
        marketType = in.readInt();
        expiringDate = in.readString();
        // createIntArray reads the length stored by writeIntArray and allocates a new array. A
        // null array written on one side comes back as null, and a non-null one comes back as a
        // fresh array rather than the sender's object.
        industryChangeType = in.createIntArray();
        industryChangeDesc = in.readString();
        goldStockFlag = in.readInt();
        reason = in.readString();
        tagContent = in.readString();
        zdf = in.readFloat();
        combId = in.readLong();
        combName = in.readString();
        isPosition = in.readInt();
        stockYieldRate = in.readFloat();
        orderNum = in.readInt();
        tradingFlag = in.readInt();
        // The last four values must be read in this order, with floatValue before isGuess, which
        // is the reverse of their declaration order.
        showMarketValue = in.readDouble();
        floatValue = in.readDouble();
        isGuess = in.readInt();
        combAssetType = in.readInt();
    }

    /**
     * Refills an object that already exists, using the same sequence as the Parcel constructor.
     * CREATOR never calls it; only callers that already hold an instance and a Parcel positioned
     * at its data reach this path. Because this body is a separate copy of the constructor's
     * reads, any change to the layout has to be repeated here as well.
     */
    public void readFromParcel(Parcel in) {
        innerCode = in.readInt();
        industryCode = in.readInt();
        industryName = in.readString();
        marketValue = in.readDouble();
        sellValue = in.readDouble();
        buyValue = in.readDouble();
        noSettleValue = in.readDouble();
        positionRate = in.readFloat();
        originalPositionRate = in.readFloat();
        secuCode = in.readString();
        secuAbbr = in.readString();
        groupState = in.readInt();
        isAdded = in.readByte() != 0;
        stopState = in.readInt();
        suffix = in.readString();
        chiSpelling = in.readString();
        isSelected = in.readInt();
        orderValue = in.readDouble();
        orderFlag = in.readInt();
        orderDesc = in.readString();
        time = in.readString();
        volume = in.readDouble();
        amount = in.readDouble();
        contribute = in.readDouble();
        contributeRate = in.readFloat();
        floatContributeRate = in.readFloat();
        floatContributeRateType = in.readInt();
        floatContribute = in.readDouble();
        floatDayValue = in.readDouble();
        contributeType = in.readInt();
        banFlag = in.readInt();
        settleFlag = in.readInt();
        startPosition = in.readDouble();
        endPosition = in.readDouble();
        settleStartPosition = in.readDouble();
        settleEndPosition = in.readDouble();
        totalMarketValue = in.readDouble();
        combPositionRate = in.readDouble();
        minBuyValue = in.readDouble();
        resourceId = in.readString();
        price = in.readFloat();
        cost = in.readFloat();
        reportId = in.readLong();
        reportTitle = in.readString();
        marketType = in.readInt();
        expiringDate = in.readString();
        industryChangeType = in.createIntArray();
        industryChangeDesc = in.readString();
        goldStockFlag = in.readInt();
        reason = in.readString();
        tagContent = in.readString();
        zdf = in.readFloat();
        combId = in.readLong();
        combName = in.readString();
        isPosition = in.readInt();
        stockYieldRate = in.readFloat();
        orderNum = in.readInt();
        tradingFlag = in.readInt();
        showMarketValue = in.readDouble();
        floatValue = in.readDouble();
        isGuess = in.readInt();
        combAssetType = in.readInt();
    }

    /**
     * Defines the layout both readers follow: ints and floats take four bytes, doubles and longs
     * eight, and Strings and the int array carry their own lengths. The flags argument is not
     * used, so the output is the same whatever flags the framework passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(innerCode);
        dest.writeInt(industryCode);
        dest.writeString(industryName);
        dest.writeDouble(marketValue);
        dest.writeDouble(sellValue);
        dest.writeDouble(buyValue);
        dest.writeDouble(noSettleValue);
        dest.writeFloat(positionRate);
        dest.writeFloat(originalPositionRate);
        dest.writeString(secuCode);
        dest.writeString(secuAbbr);
        dest.writeInt(groupState);
        // Must stay paired with readByte in both readers; only 1 or 0 is ever written here, and
        // the readers test only for nonzero.
        dest.writeByte((byte) (isAdded ? 1 : 0));
        dest.writeInt(stopState);
        dest.writeString(suffix);
        dest.writeString(chiSpelling);
        dest.writeInt(isSelected);
        dest.writeDouble(orderValue);
        dest.writeInt(orderFlag);
        dest.writeString(orderDesc);
        dest.writeString(time);
        dest.writeDouble(volume);
        dest.writeDouble(amount);
        dest.writeDouble(contribute);
        dest.writeFloat(contributeRate);
        dest.writeFloat(floatContributeRate);
        dest.writeInt(floatContributeRateType);
        dest.writeDouble(floatContribute);
        dest.writeDouble(floatDayValue);
        dest.writeInt(contributeType);
        dest.writeInt(banFlag);
        dest.writeInt(settleFlag);
        dest.writeDouble(startPosition);
        dest.writeDouble(endPosition);
        dest.writeDouble(settleStartPosition);
        dest.writeDouble(settleEndPosition);
        dest.writeDouble(totalMarketValue);
        dest.writeDouble(combPositionRate);
        dest.writeDouble(minBuyValue);
        dest.writeString(resourceId);
        // price and cost go out as floats and reportId as a long; each type here has to match
        // readFloat or readLong at the same position in both readers.
        dest.writeFloat(price);
        dest.writeFloat(cost);
        dest.writeLong(reportId);
        dest.writeString(reportTitle);
        dest.writeInt(marketType);
        dest.writeString(expiringDate);
        dest.writeIntArray(industryChangeType);
        dest.writeString(industryChangeDesc);
        dest.writeInt(goldStockFlag);
        dest.writeString(reason);
        dest.writeString(tagContent);
        dest.writeFloat(zdf);
        dest.writeLong(combId);
        dest.writeString(combName);
        dest.writeInt(isPosition);
        dest.writeFloat(stockYieldRate);
        dest.writeInt(orderNum);
        dest.writeInt(tradingFlag);
        dest.writeDouble(showMarketValue);
        dest.writeDouble(floatValue);
        dest.writeInt(isGuess);
        dest.writeInt(combAssetType);
    }

    /**
     * Returns 0 because nothing written is a file descriptor, the only case the Parcelable
     * contract reserves a nonzero bit for.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unparcels the class through this public static field, found by the exact name
     * CREATOR. createFromParcel delegates to the Parcel constructor, so that constructor, not
     * readFromParcel, decides how incoming data is read.
     */
    public static final Creator<GroupPositionDetailData> CREATOR = new Creator<GroupPositionDetailData>() {
        @Override
        public GroupPositionDetailData createFromParcel(Parcel in) {
            return new GroupPositionDetailData(in);
        }

        @Override
        public GroupPositionDetailData[] newArray(int size) {
            // Gives a typed array whose slots all start as null; a size of 0 gives an empty array.
            return new GroupPositionDetailData[size];
        }
    };

    public int getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public float getPositionRate() {
        return positionRate;
    }

    public void setPositionRate(float positionRate) {
        this.positionRate = positionRate;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public int getGroupState() {
        return groupState;
    }

    public void setGroupState(int groupState) {
        this.groupState = groupState;
    }

    public boolean isAdded() {
        return isAdded;
    }

    /**
     * A false set here survives parceling because writeToParcel stores it as 0, which both readers
     * turn back into false.
     */
    public void setAdded(boolean added) {
        isAdded = added;
    }

    public int getStopState() {
        return stopState;
    }

    public void setStopState(int stopState) {
        this.stopState = stopState;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public double getSellValue() {
        return sellValue;
    }

    public void setSellValue(double sellValue) {
        this.sellValue = sellValue;
    }

    public double getBuyValue() {
        return buyValue;
    }

    public void setBuyValue(double buyValue) {
        this.buyValue = buyValue;
    }

    public double getNoSettleValue() {
        return noSettleValue;
    }

    public void setNoSettleValue(double noSettleValue) {
        this.noSettleValue = noSettleValue;
    }

    public String getChiSpelling() {
        return chiSpelling;
    }

    public void setChiSpelling(String chiSpelling) {
        this.chiSpelling = chiSpelling;
    }

    /**
     * Like reportId and reportTitle below, this field is declared among the accessors but is still
     * written and read in the middle of the Parcel sequence, so it needs the same care as the
     * fields at the top.
     */
    private long combId;//组合ID

    private String combName;//组合名称

    private long reportId;

    private String reportTitle;

    public double getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(double orderValue) {
        this.orderValue = orderValue;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public float getFloatContributeRate() {
        return floatContributeRate;
    }

    public void setFloatContributeRate(float floatContributeRate) {
        this.floatContributeRate = floatContributeRate;
    }

    public double getFloatDayValue() {
        return floatDayValue;
    }

    public void setFloatDayValue(double floatDayValue) {
        this.floatDayValue = floatDayValue;
    }

    public float getContributeRate() {
        return contributeRate;
    }

    public void setContributeRate(float contributeRate) {
        this.contributeRate = contributeRate;
    }

    public double getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(double startPosition) {
        this.startPosition = startPosition;
    }

    public double getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(double endPosition) {
        this.endPosition = endPosition;
    }

    public double getSettleStartPosition() {
        return settleStartPosition;
    }

    public void setSettleStartPosition(double settleStartPosition) {
        this.settleStartPosition = settleStartPosition;
    }

    public double getSettleEndPosition() {
        return settleEndPosition;
    }

    public void setSettleEndPosition(double settleEndPosition) {
        this.settleEndPosition = settleEndPosition;
    }

    public long getCombId() {
        return combId;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public String getCombName() {
        return combName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public int getFloatContributeRateType() {
        return floatContributeRateType;
    }

    public void setFloatContributeRateType(int floatContributeRateType) {
        this.floatContributeRateType = floatContributeRateType;
    }

    public int getBanFlag() {
        return banFlag;
    }

    public void setBanFlag(int banFlag) {
        this.banFlag = banFlag;
    }

    public int getContributeType() {
        return contributeType;
    }

    public void setContributeType(int contributeType) {
        this.contributeType = contributeType;
    }

    public int getSettleFlag() {
        return settleFlag;
    }

    public void setSettleFlag(int settleFlag) {
        this.settleFlag = settleFlag;
    }

    public float getOriginalPositionRate() {
        return originalPositionRate;
    }

    public void setOriginalPositionRate(float originalPositionRate) {
        this.originalPositionRate = originalPositionRate;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public double getTotalMarketValue() {
        return totalMarketValue;
    }

    public void setTotalMarketValue(double totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public double getCombPositionRate() {
        return combPositionRate;
    }

    public void setCombPositionRate(double combPositionRate) {
        this.combPositionRate = combPositionRate;
    }

    public int getIsPosition() {
        return isPosition;
    }

    public void setIsPosition(int position) {
        isPosition = position;
    }

    public float getStockYieldRate() {
        return stockYieldRate;
    }

    public void setStockYieldRate(float stockYieldRate) {
        this.stockYieldRate = stockYieldRate;
    }

    public double getMinBuyValue() {
        return minBuyValue;
    }

    public void setMinBuyValue(double minBuyValue) {
        this.minBuyValue = minBuyValue;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    /**
     * Both are floats, unlike the double monetary fields, and are parceled just after resourceId.
     * Turning either into a double needs writeDouble and readDouble at that same position in all
     * three Parcel methods.
     */
    private float price;
    private float cost;

    public int getTradingFlag() {
        return tradingFlag;
    }

    public void setTradingFlag(int tradingFlag) {
        this.tradingFlag = tradingFlag;
    }

    public int getMarketType() {
        return marketType;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public String getExpiringDate() {
        return expiringDate;
    }

    public void setExpiringDate(String expiringDate) {
        this.expiringDate = expiringDate;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object, and also
     * any clone made from it.
     */
    public int[] getIndustryChangeType() {
        return industryChangeType;
    }

    /**
     * Keeps the caller's array reference. Later changes the caller makes to that array show up
     * here and in the next writeToParcel.
     */
    public void setIndustryChangeType(int[] industryChangeType) {
        this.industryChangeType = industryChangeType;
    }

    public String getIndustryChangeDesc() {
        return industryChangeDesc;
    }

    public void setIndustryChangeDesc(String industryChangeDesc) {
        this.industryChangeDesc = industryChangeDesc;
    }

    //获取黄金标签默认没有黄金标签
    public int getGoldStockFlag() {
        return goldStockFlag;
    }

    public void setGoldStockFlag(int goldStockFlag) {
        this.goldStockFlag = goldStockFlag;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public double getShowMarketValue() {
        return showMarketValue;
    }

    public void setShowMarketValue(double showMarketValue) {
        this.showMarketValue = showMarketValue;
    }

    public int getIsGuess() {
        return isGuess;
    }

    public void setIsGuess(int isGuess) {
        this.isGuess = isGuess;
    }

    public double getFloatValue() {
        return floatValue;
    }

    public void setFloatValue(double floatValue) {
        this.floatValue = floatValue;
    }

    public int getCombAssetType() {
        return combAssetType;
    }

    public void setCombAssetType(int combAssetType) {
        this.combAssetType = combAssetType;
    }

    /**
     * Object.clone copies each field value into a new instance, and because the class implements
     * Cloneable the declared CloneNotSupportedException is not thrown from here. The copy is
     * shallow. After b = (GroupPositionDetailData) a.clone(), setting b.getIndustryChangeType()[0]
     * = 5 also changes a's array, whereas b.setMarketValue(10) leaves a's marketValue unchanged.
     * The Strings are shared too, but they are immutable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
