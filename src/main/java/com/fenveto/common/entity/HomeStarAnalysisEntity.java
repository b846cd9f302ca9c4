/*
 * Holds one featured-analyst entry: the analyst's uid, name, level, avatar and position, the
 * team's id, name and avatar, a product's name, nullable id and yield rate, rating and achievement
 * names, a label with its flag, score, grade, a jump link, integer flags, a template type, a
 * content id and an industry name. Most methods plainly read or write one field. The exceptions
 * are that the company name is stored in orgName but exposed as companyAbbr, the name setter is
 * spelled setUsername, and setLevel takes a boxed Integer.
 */
package com.fenveto.common.entity;

public class HomeStarAnalysisEntity {

    private long uid;
    private String userName;
    private int level;
    private String headUrl;
    private String position;
    private long teamId;
    private String teamName;
    private String combName;
    /**
     * Boxed Long, so unlike the other ids it can be null; code that unboxes it into a long throws
     * NullPointerException when no id was set.
     */
    private Long combId;
    private float yieldRate;
    private String rateName;
    /**
     * Read and written only through getCompanyAbbr and setCompanyAbbr, so bean-style tools see a
     * property named companyAbbr, not orgName.
     */
    private String orgName;
    private String lastAchievementName;
    private String label;
    private int score;
    private String teamHeadUrl; //团队头像地址
    private int labelFlag;
    private String grade;
    private String functionUrl;
    private int vuserFlag;
    private int templateType;
    private long ipContentId;
    private String industryName;

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }
    /**
     * Declared among the methods; Java fields are visible across the whole class, so this
     * placement has no effect.
     */
    private int attentionFlag;

    public void setLabelFlag(int labelFlag) {
        this.labelFlag = labelFlag;
    }

    public int getLabelFlag() {
        return labelFlag;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Because the setter is spelled setUsername while the getter is getUserName, tools that pair
     * getters with setters by name treat them as two different properties.
     */
    public void setUsername(String userName) {
        this.userName = userName;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Takes an Integer and unboxes it into the int field, so passing null throws
     * NullPointerException; for example, setLevel(3) stores 3.
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getCombName() {
        return combName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public Long getCombId() {
        return combId;
    }

    public void setCombId(Long combId) {
        this.combId = combId;
    }

    public float getYieldRate() {
        return yieldRate;
    }

    public void setYieldRate(float yieldRate) {
        this.yieldRate = yieldRate;
    }

    public String getCompanyAbbr() {
        return orgName;
    }

    public void setCompanyAbbr(String orgName) {
        this.orgName = orgName;
    }

    public String getLastAchievementName() {
        return lastAchievementName;
    }

    public void setLastAchievementName(String lastAchievementName) {
        this.lastAchievementName = lastAchievementName;
    }

    public int getAttentionFlag() {
        return attentionFlag;
    }

    public void setAttentionFlag(int attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public String getTeamHeadUrl() {
        return teamHeadUrl;
    }

    /**
     * The parameter name differs from the field, but the value is still stored in teamHeadUrl.
     */
    public void setTeamHeadUrl(String headUrlTeam) {
        this.teamHeadUrl = headUrlTeam;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * An int that is only stored; which template is used is decided by the code that reads it.
     */
    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }
    public long getIpContentId() {
        return ipContentId;
    }

    public void setIpContentId(long ipContentId) {
        this.ipContentId = ipContentId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
}
