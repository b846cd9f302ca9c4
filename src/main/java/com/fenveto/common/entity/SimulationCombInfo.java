/*
 * Holds one simulated combination as a plain data object for a multi-type list adapter:
 * getItemType always returns SIMU_COMB, so every instance gets the same view type. Some fields are
 * public and read directly, some of those also have accessors, and the private ones are reached
 * only through their getters and setters. Each accessor just returns or assigns its field, with no
 * check or conversion. Being Serializable, its field set and serialVersionUID decide whether
 * stored copies read back, and it also carries whatever state BaseSimuCombInfo holds.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 仿真组合
 */
public class SimulationCombInfo extends BaseSimuCombInfo implements Serializable, MultiItemEntity {

    /**
     * Fixed stream version for Java serialization; changing it makes instances written before the
     * change fail to deserialize with InvalidClassException, while adding fields and keeping it
     * leaves the new fields at their defaults on read.
     */
    private static final long serialVersionUID = 1338272462218693975L;

    /**
     * View type handed to the adapter by getItemType; another entity mixed into the same list
     * needs a different value to get its own layout, since equal values select the same one.
     */
    public static final int SIMU_COMB = 0;

    /**
     * Private, unlike title and the other display fields near it, so getId and setId are the only
     * way in; as a long it holds ids past the int range and reads 0 until set.
     */
    private long id;
    /**
     * title has no accessor, so callers read and write it directly; it is null until assigned.
     */
    public String title;
    /**
     * yield and yieldRate are public yet also have getYield/setYield and
     * getYieldRate/setYieldRate, so direct field writes and setter calls change the same value.
     */
    public double yield;
    public double yieldRate;
    public String moreLink;
    public int gkbz;
    public String yieldName;
    public int isCurWeek;
    /**
     * startPosition and endPosition have no accessors and stay 0.0 until assigned directly.
     */
    public double startPosition;
    public double endPosition;

    public String bestStock;
    public String bestStockAbbr;
    /**
     * A float, not a double like yieldRate, so it keeps only about seven significant digits; its
     * accessors take and return float as well.
     */
    public float bestStockYieldRate;

    /**
     * No initializer and no accessor, so labels stays null until assigned and callers must check
     * before iterating; trendsList below behaves the same way.
     */
    public List<GroupLabelInfo> labels;

    /**
     * Every private field in this class has a getter and setter pair below, which is the only
     * access from outside; ints and longs read 0 and Strings null until set.
     */
    private int dzsm;
    private String jgmc;
    private String cesy;
    private String byylsy;
    private String zhmc;
    private int djbz;
    private int cjbz;
    private String cjsj;
    private String zdysy;
    private String jnylcesy;
    private int mjpm;
    private int mzpm;
    private String ljsy;
    private int sqzt;
    private int gzsm;
    private String jnylsy;
    private int mypm;
    /**
     * jgdm is a long, unlike hydm, so its accessors take and return long; zzdm below is the same.
     */
    private long jgdm;
    private String zhsz;
    private int ydsm;
    private int hydm;
    private int ybbz;
    private int zhzt;
    private int mnpm;
    private int jnylpm;
    private String hyms;
    private int khbz;
    private int mrpm;
    private int gzbz;
    private String mysy;
    private String mnsy;
    private int txbz;
    private long zzdm;
    private String pzhmc;
    /**
     * tcgxsj is public yet also has getTcgxsj/setTcgxsj; chooseFlag, dataDesc, hideFlag,
     * excessRate, functionUrl, industryName and isExcellentComb follow the same pattern, so either
     * path changes one value.
     */
    public String tcgxsj;
    private int tcsx;
    public int chooseFlag;
    private int zhpm;
    private int tcbz;
    private int wdzh;
    private int isScorePermission;
    private int openScore;
    private String mrsy;
    private String mjsy;
    private String mzsy;
    private int zdypm;
    private int scoreFlag;
    public int isExcellentComb;
    public String dataDesc ;
    public int hideFlag;
    public double excessRate;
    public String functionUrl;
    public String industryName;
    /**
     * settingStatus, selectFlag and txlj have no accessors and are set and read directly.
     */
    public int settingStatus;
    private String zhms;
    private String scopeDesc;
    private int isTeamComb;
    private long pid;
    public int selectFlag;
    public String txlj;

    private String zzmc;
    /**
     * zztx is public, unlike zzmc just above, yet both have accessor pairs.
     */
    public String zztx;
    private int achievementCode;
    private int achievementLevel;
    private String achievementDesc;
    private String achievementUrl;

    public List<TrendCombInfo> trendsList;
    public int combVipFlag; // 1：V0以上会员。0:非会员
    public int userbVipFlag; // 1：V0以上会员。0:非会员

    /**
     * blockId has no accessor and reads 0 until assigned.
     */
    public long blockId;

    private int ljpm;// 累计排名
    /**
     * From here to isShowCellDisplay the fields are public and, except weekOrderCount, have no
     * accessors; numbers default to 0, Strings to null, and addFlag, isFirstPosition and
     * isShowCellDisplay to false.
     */
    public double dayExcessYieldRate;
    public boolean addFlag;

    public int weekOrderCount;
    public int industryDayRank;
    public String algorithmImproveContent;
    /**
     * A float, unlike the double rate fields, so values carry less precision.
     */
    public float algorithmImprove;
    public String dsdqsj;   // 到手到期时间
    public double dsje;  // 代收金额
    public int dsrs;     // 代收人数
    public int simubOrderCount; // N次跟投
    public int sqlx; // 1 实盘 2 仿真  3 团队组合
    /**
     * Longs, so they can hold values past the int range.
     */
    public long cellDisplayStart;
    public long cellDisplayEnd;
    public boolean isFirstPosition;
    public boolean isShowCellDisplay;


    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getByylsy() {
        return byylsy;
    }

    public void setByylsy(String byylsy) {
        this.byylsy = byylsy;
    }

    public String getCesy() {
        return cesy;
    }

    public void setCesy(String cesy) {
        this.cesy = cesy;
    }

    public int getDzsm() {
        return dzsm;
    }

    public void setDzsm(int dzsm) {
        this.dzsm = dzsm;
    }

    public String getJgmc() {
        return jgmc;
    }

    public void setJgmc(String jgmc) {
        this.jgmc = jgmc;
    }

    public String getZdysy() {
        return zdysy;
    }

    public void setZdysy(String zdysy) {
        this.zdysy = zdysy;
    }

    public String getJnylsy() {
        return jnylsy;
    }

    public void setJnylsy(String jnylsy) {
        this.jnylsy = jnylsy;
    }

    public int getMjpm() {
        return mjpm;
    }

    public void setMjpm(int mjpm) {
        this.mjpm = mjpm;
    }

    public String getMjsy() {
        return mjsy;
    }

    public void setMjsy(String mjsy) {
        this.mjsy = mjsy;
    }

    public int getMzpm() {
        return mzpm;
    }

    public void setMzpm(int mzpm) {
        this.mzpm = mzpm;
    }

    public String getMzsy() {
        return mzsy;
    }

    public void setMzsy(String mzsy) {
        this.mzsy = mzsy;
    }

    public String getLjsy() {
        return ljsy;
    }

    public void setLjsy(String ljsy) {
        this.ljsy = ljsy;
    }

    public int getLjpm() {
        return ljpm;
    }

    public void setLjpm(int ljpm) {
        this.ljpm = ljpm;
    }

    public int getSqzt() {
        return sqzt;
    }

    public void setSqzt(int sqzt) {
        this.sqzt = sqzt;
    }

    public int getGzsm() {
        return gzsm;
    }

    public void setGzsm(int gzsm) {
        this.gzsm = gzsm;
    }

    public int getMypm() {
        return mypm;
    }

    public void setMypm(int mypm) {
        this.mypm = mypm;
    }

    public long getJgdm() {
        return jgdm;
    }

    public void setJgdm(long jgdm) {
        this.jgdm = jgdm;
    }

    public String getZhsz() {
        return zhsz;
    }

    public void setZhsz(String zhsz) {
        this.zhsz = zhsz;
    }

    public int getYdsm() {
        return ydsm;
    }

    public void setYdsm(int ydsm) {
        this.ydsm = ydsm;
    }

    public int getHydm() {
        return hydm;
    }

    public void setHydm(int hydm) {
        this.hydm = hydm;
    }

    public int getKhbz() {
        return khbz;
    }

    public void setKhbz(int khbz) {
        this.khbz = khbz;
    }

    public int getDjbz() {
        return djbz;
    }

    public void setDjbz(int djbz) {
        this.djbz = djbz;
    }

    public int getCjbz() {
        return cjbz;
    }

    public void setCjbz(int cjbz) {
        this.cjbz = cjbz;
    }

    public String getJnylcesy() {
        return jnylcesy;
    }

    public void setJnylcesy(String jnylcesy) {
        this.jnylcesy = jnylcesy;
    }

    public int getZhpm() {
        return zhpm;
    }

    public void setZhpm(int zhpm) {
        this.zhpm = zhpm;
    }

    public int getZdypm() {
        return zdypm;
    }

    public void setZdypm(int zdypm) {
        this.zdypm = zdypm;
    }

    public int getJnylpm() {
        return jnylpm;
    }

    public void setJnylpm(int jnylpm) {
        this.jnylpm = jnylpm;
    }

    public String getHyms() {
        return hyms;
    }

    public void setHyms(String hyms) {
        this.hyms = hyms;
    }

    public int getZhzt() {
        return zhzt;
    }

    public void setZhzt(int zhzt) {
        this.zhzt = zhzt;
    }

    public int getGkbz() {
        return gkbz;
    }

    public void setGkbz(int gkbz) {
        this.gkbz = gkbz;
    }

    public int getTxbz() {
        return txbz;
    }

    public void setTxbz(int txbz) {
        this.txbz = txbz;
    }

    public String getTcgxsj() {
        return tcgxsj;
    }

    public void setTcgxsj(String tcgxsj) {
        this.tcgxsj = tcgxsj;
    }

    public int getTcsx() {
        return tcsx;
    }

    public void setTcsx(int tcsx) {
        this.tcsx = tcsx;
    }

    public int getChooseFlag() {
        return chooseFlag;
    }

    public void setChooseFlag(int chooseFlag) {
        this.chooseFlag = chooseFlag;
    }

    public String getZhmc() {
        return zhmc;
    }

    public void setZhmc(String zhmc) {
        this.zhmc = zhmc;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public String getZhms() {
        return zhms;
    }

    public void setZhms(String zhms) {
        this.zhms = zhms;
    }

    public String getPzhmc() {
        return pzhmc;
    }

    public void setPzhmc(String pzhmc) {
        this.pzhmc = pzhmc;
    }

    public int getWdzh() {
        return wdzh;
    }

    public void setWdzh(int wdzh) {
        this.wdzh = wdzh;
    }

    public int getMrpm() {
        return mrpm;
    }

    public void setMrpm(int mrpm) {
        this.mrpm = mrpm;
    }

    public String getMrsy() {
        return mrsy;
    }

    public void setMrsy(String mrsy) {
        this.mrsy = mrsy;
    }

    public String getZztx() {
        return zztx;
    }

    public void setZztx(String zztx) {
        this.zztx = zztx;
    }

    public String getZzmc() {
        return zzmc;
    }

    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public long getZzdm() {
        return zzdm;
    }

    public void setZzdm(long zzdm) {
        this.zzdm = zzdm;
    }

    public int getMnpm() {
        return mnpm;
    }

    public void setMnpm(int mnpm) {
        this.mnpm = mnpm;
    }

    public String getMnsy() {
        return mnsy;
    }

    public void setMnsy(String mnsy) {
        this.mnsy = mnsy;
    }

    public String getMysy() {
        return mysy;
    }

    public void setMysy(String mysy) {
        this.mysy = mysy;
    }

    public int getGzbz() {
        return gzbz;
    }

    public void setGzbz(int gzbz) {
        this.gzbz = gzbz;
    }

    public String getYieldName() {
        return yieldName;
    }

    public void setYieldName(String yieldName) {
        this.yieldName = yieldName;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public int getTcbz() {
        return tcbz;
    }

    public void setTcbz(int tcbz) {
        this.tcbz = tcbz;
    }

    public int getIsScorePermission() {
        return isScorePermission;
    }

    /**
     * The parameter is named scorePermission, so the bare field name is assigned without this;
     * despite the is prefix, the value is an int, not a boolean.
     */
    public void setIsScorePermission(int scorePermission) {
        isScorePermission = scorePermission;
    }

    public int getOpenScore() {
        return openScore;
    }

    public void setOpenScore(int openScore) {
        this.openScore = openScore;
    }

    public int getScoreFlag() {
        return scoreFlag;
    }

    public void setScoreFlag(int scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public double getYield() {
        return yield;
    }

    public void setYield(double yield) {
        this.yield = yield;
    }

    public double getYieldRate() {
        return yieldRate;
    }

    public void setYieldRate(double yieldRate) {
        this.yieldRate = yieldRate;
    }

    public int getWeekOrderCount() {
        return weekOrderCount;
    }

    public void setWeekOrderCount(int weekOrderCount) {
        this.weekOrderCount = weekOrderCount;
    }

    /**
     * Static and needs no instance; returns the serialization constant, which plays no part in
     * getItemType.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Static form of the constant getItemType returns, for code that needs the view type without
     * an instance.
     */
    public static int getSimuComb() {
        return SIMU_COMB;
    }

    /**
     * Returns the constant rather than a field, so no setter or deserialized value can change an
     * instance's view type.
     */
    @Override
    public int getItemType() {
        return SIMU_COMB;
    }

    public String getDataDesc() {
        return dataDesc;
    }

    public void setDataDesc(String dataDesc) {
        this.dataDesc = dataDesc;
    }

    public int getHideFlag() {
        return hideFlag;
    }

    public void setHideFlag(int hideFlag) {
        this.hideFlag = hideFlag;
    }

    public double getExcessRate() {
        return excessRate;
    }

    public void setExcessRate(double excessRate) {
        this.excessRate = excessRate;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public float getBestStockYieldRate() {
        return bestStockYieldRate;
    }

    public void setBestStockYieldRate(float bestStockYieldRate) {
        this.bestStockYieldRate = bestStockYieldRate;
    }

    public String getBestStockAbbr() {
        return bestStockAbbr;
    }

    public void setBestStockAbbr(String bestStockAbbr) {
        this.bestStockAbbr = bestStockAbbr;
    }

    public String getBestStock() {
        return bestStock;
    }

    public void setBestStock(String bestStock) {
        this.bestStock = bestStock;
    }

    public int getIsTeamComb() {
        return isTeamComb;
    }

    /**
     * Same naming as setIsScorePermission: the parameter teamComb lets the bare field name be
     * assigned; the flag is an int.
     */
    public void setIsTeamComb(int teamComb) {
        isTeamComb = teamComb;
    }

    public int getYbbz() {
        return ybbz;
    }

    public void setYbbz(int ybbz) {
        this.ybbz = ybbz;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public int getIsExcellentComb() {
        return isExcellentComb;
    }

    public void setIsExcellentComb(int isExcellentComb) {
        this.isExcellentComb = isExcellentComb;
    }

    public String getScopeDesc() {
	    return scopeDesc;
	}

    public void setScopeDesc(String scopeDesc) {
	    this.scopeDesc = scopeDesc;
	}

    public int getAchievementCode() {
        return achievementCode;
    }

    public void setAchievementCode(int achievementCode) {
        this.achievementCode = achievementCode;
    }

    public int getAchievementLevel() {
        return achievementLevel;
    }

    public void setAchievementLevel(int achievementLevel) {
        this.achievementLevel = achievementLevel;
    }

    public String getAchievementDesc() {
        return achievementDesc;
    }

    public void setAchievementDesc(String achievementDesc) {
        this.achievementDesc = achievementDesc;
    }

    public String getAchievementUrl() {
        return achievementUrl;
    }

    public void setAchievementUrl(String achievementUrl) {
        this.achievementUrl = achievementUrl;
    }

}
