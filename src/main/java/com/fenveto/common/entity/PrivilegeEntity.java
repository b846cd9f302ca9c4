/*
 * Mutable holder for one privilege: code and name, validity and expiry, points and scores, a VIP
 * flag and a linked combination with its name and id. Beyond plain accessors it adds two boolean
 * views, isValidate() and isVip(), that turn raw int codes into yes/no answers.
 */
package com.fenveto.common.entity;

public class PrivilegeEntity {
    private int code;
    private String name;
    /**
     * Read the raw code with getValidate(); isValidate() treats only 2 as valid.
     */
    private int validate;
    /**
     * deadline is kept as a String and plays no part in isValidate().
     */
    private String deadline;    //过期日期
    private int surplus;
    private int term;
    /**
     * uid is an int here, while PersonBasicInfo and PersonalResumeInfo hold uid as long, so
     * copying from those into setUid needs an explicit cast.
     */
    private int uid;
    private int point;
    private int vipFlag;
    private String combOpenOrgDesc;
    private String desc;
    private String imgUrl;
    private String introduction;
    private String combName;
    private long combId;
    private int level;
    /**
     * consumeScore, onceScore and totalScore are stored independently; nothing here adds onceScore
     * into totalScore.
     */
    private int consumeScore;
    private int onceScore;     //单次积分
    private int totalScore;    //累计积分

    public int getCode() {
        return code;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getCombOpenOrgDesc() {
        return combOpenOrgDesc;
    }

    public int getConsumeScore() {
        return consumeScore;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getOnceScore() {
        return onceScore;
    }

    public int getPoint() {
        return point;
    }

    public int getSurplus() {
        return surplus;
    }

    public int getTerm() {
        return term;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getUid() {
        return uid;
    }

    public int getValidate() {
        return validate;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    /**
     * True only when validate is exactly 2: validate 2 gives true, while 1 or the unset 0 give
     * false.
     */
    public boolean isValidate() {
        return validate == 2;
    }

    /**
     * True only when vipFlag is exactly 1: vipFlag 1 gives true, while 0 (unset) or 2 give false.
     */
    public boolean isVip() {
        return vipFlag == 1;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCombOpenOrgDesc(String combOpenOrgDesc) {
        this.combOpenOrgDesc = combOpenOrgDesc;
    }

    public void setConsumeScore(int consumeScore) {
        this.consumeScore = consumeScore;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnceScore(int onceScore) {
        this.onceScore = onceScore;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setValidate(int validate) {
        this.validate = validate;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }
}
