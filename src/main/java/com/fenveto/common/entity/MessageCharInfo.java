/*
 * Adds to MessageInfo a sender's name, uid and head image, a company abbreviation and code,
 * content with its type, a function URL, an update time and an update count. Each is stored and
 * returned unchanged by a plain accessor pair, with no checks between fields.
 */
package com.fenveto.common.entity;

public class MessageCharInfo extends MessageInfo {

    private String companyAbbr;//公司简称
    private long companyCode;//公司编码
    private String userName;//用户昵称
    /**
     * uid and companyCode are longs, while contentType and updateCount are ints.
     */
    private long uid;
    private String content;//内容
    private String headImageUrl;//头像
    /**
     * The explicit 0 matches the int default; the initializer runs on each new instance after the
     * MessageInfo constructor has finished.
     */
    private int contentType = 0;//默认为0
    private String functionUrl;
    /**
     * Kept as text; setting it leaves updateCount unchanged, since the two are separate fields.
     */
    private String updateTime;//时间
    private int updateCount;

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public long getCompanyCode() {
        return companyCode;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public long getUid() {
        return uid;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setCompanyCode(long companyCode) {
        this.companyCode = companyCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Stores any int, zero and negatives included, with no increment logic.
     */
    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
