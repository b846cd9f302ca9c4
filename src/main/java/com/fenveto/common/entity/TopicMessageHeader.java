/*
 * Holds the header of a topic message: author, theme id, type, time, content, start, end and
 * settle positions, evaluation and target price, plus public fields for viewpoint, audio, activity
 * and simulated combination data. Most values sit in private fields behind plain getters and
 * setters, while the viewpoint, audio and combination parts are public fields read and written
 * directly. The combination short name is not stored here but read from and written into
 * simulationDetailInfo, so that object must be set before setCombAbbr has any effect.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

public class TopicMessageHeader implements Serializable {
    /**
     * Fixed so Java serialization keeps accepting data written earlier; changing it makes reading
     * older instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4740601653761914199L;
    /**
     * Values meant for themeType; setThemeType stores any int without checking it against them.
     */
    public static final int THEME_TYPE_NO_TOPIC = 0;
    public static final int THEME_TYPE_CHANGE_WAREHOUSE = 1;//调仓
    public static final int THEME_TYPE_VIEWPOINT = 2;//观点
    private long themeId;
    private String authorName;
    private double endPosition;
    private double startPosition;
    private String themeContent;
    private long authorId;
    private String authorHeadImgUrl;
    private String themeTime;
    private String formatThemeTime;
    private int timeCycle;
    private int themeType;
    private String evaluateDesc;//评价
    private int evaluateState;
    private double settleEndPosition;
    private double settleStartPosition;
    private float targetPrice;//目标价
    /**
     * Public with no getter or setter; it stays null until a caller assigns a list.
     */
    public List<StockVo> stocks;

    //观点相关
    public int mViewPointType;
    public String mViewPointComment;
    public String pointAuthorName;
    public String pointCompanyAbbr;

    //声音相关
    public String mAudioUrl = null;
    public long mAudioDuration = 0;
    public ActivityInfo activityInfo; //活动
    public TapeViewBindData mTapeViewBindData = null;
    public int mViewPointStatus = 0;
    public int mViewPointScore = 0;

    /**
     * Backs getCombAbbr and setCombAbbr; while it is null the getter returns an empty string and
     * the setter does nothing.
     */
    public SimulationCombDetailInfo simulationDetailInfo; //模拟组合
    private int vuserFlag;

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    /**
     * Returns an empty string instead of null when no combination detail is attached; otherwise it
     * delegates to getZhmc.
     */
    public String getCombAbbr() {
        if (simulationDetailInfo == null) {
            return "";
        }
        return simulationDetailInfo.getZhmc();
    }

    public double getEndPosition() {
        return endPosition;
    }

    public String getEvaluateDesc() {
        return evaluateDesc;
    }

    public int getEvaluateState() {
        return evaluateState;
    }

    public String getFormatThemeTime() {
        return formatThemeTime;
    }

    public double getSettleEndPosition() {
        return settleEndPosition;
    }

    public double getSettleStartPosition() {
        return settleStartPosition;
    }

    public double getStartPosition() {
        return startPosition;
    }

    public float getTargetPrice() {
        return targetPrice;
    }

    public String getThemeContent() {
        return themeContent;
    }

    public long getThemeId() {
        return themeId;
    }

    public String getThemeTime() {
        return themeTime;
    }

    public int getThemeType() {
        return themeType;
    }

    public int getTimeCycle() {
        return timeCycle;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Writes through to simulationDetailInfo; if that is still null the value is dropped, so a
     * following getCombAbbr returns an empty string, not combAbbr.
     */
    public void setCombAbbr(String combAbbr) {
        if (simulationDetailInfo == null) {
            return;
        }
        simulationDetailInfo.setZhmc(combAbbr);
    }

    public void setEndPosition(double endPosition) {
        this.endPosition = endPosition;
    }

    public void setEvaluateDesc(String evaluateDesc) {
        this.evaluateDesc = evaluateDesc;
    }

    public void setEvaluateState(int evaluateState) {
        this.evaluateState = evaluateState;
    }

    public void setFormatThemeTime(String formatThemeTime) {
        this.formatThemeTime = formatThemeTime;
    }

    public void setSettleEndPosition(double settleEndPosition) {
        this.settleEndPosition = settleEndPosition;
    }

    public void setSettleStartPosition(double settleStartPosition) {
        this.settleStartPosition = settleStartPosition;
    }

    public void setStartPosition(double startPosition) {
        this.startPosition = startPosition;
    }

    public void setTargetPrice(float targetPrice) {
        this.targetPrice = targetPrice;
    }

    public void setThemeContent(String themeContent) {
        this.themeContent = themeContent;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public void setThemeTime(String themeTime) {
        this.themeTime = themeTime;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public void setTimeCycle(int timeCycle) {
        this.timeCycle = timeCycle;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
