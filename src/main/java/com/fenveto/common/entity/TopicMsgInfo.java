/*
 * Serializable bean for a topic message entry: ids, theme type, author, message count, chat id,
 * security, company and combination names, and data type, each a private field with a plain getter
 * and setter.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class TopicMsgInfo implements Serializable {
    /**
     * Fixed version id; changing it makes Java serialization reject instances written with the old
     * value.
     */
    private static final long serialVersionUID = 1609879676416619911L;
    /**id*/
    private long id;
    /**主题id*/
    private long themeId;
    /**主题类型**/
    private int themeType;
    /**作者id*/
    private long authorId;
    /***作者名称*/
    private String authorName;
    /**消息数*/
    private int messageCount;
    /**群id*/
    private long chatId;
    /**证券名称*/
    private String secuAbbr;
    /**证券代码*/
    private String secuCode;
    /**公司名称*/
    private String companyAbbr;
    /**组合名称*/
    private String combName;
    /**数据类型**/
    private int dataType;
    
    /**
     * Getters return fields as stored; on a new instance the string fields are null and the
     * numeric ones 0 until set.
     */
    public long getAuthorId() {
        return authorId;
    }
    public String getAuthorName() {
        return authorName;
    }
    public long getChatId() {
        return chatId;
    }
    public String getCombName() {
        return combName;
    }
    public String getCompanyAbbr() {
        return companyAbbr;
    }
    public int getDataType() {
        return dataType;
    }
    public long getId() {
        return id;
    }
    public int getMessageCount() {
        return messageCount;
    }
    
    public String getSecuAbbr() {
        return secuAbbr;
    }
    public String getSecuCode() {
        return secuCode;
    }
    public long getThemeId() {
        return themeId;
    }
    public int getThemeType() {
        return themeType;
    }
    /**
     * Setters assign the value as given with no range or null checks, so for example a negative
     * messageCount is kept.
     */
    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }
    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }
    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

}
