/*
 * Mutable topic record linking an id and themeType to an author (id, name, company), a comb name,
 * a security (code and abbreviation) and a newCount counter. It is not Serializable, and each
 * field is set only through its setter, without checks.
 */
package com.fenveto.common.entity;

/**
 * 话题
 *
 */
public class TopicInfo {
    private String authorCompany;
    private long authorId;
    private String authorName;
    private String combName;
    private long id;
    private int newCount;
    private String secuAbbr;
    private long secuCode;
    private int themeType;

    public String getAuthorCompany() {
        return authorCompany;
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCombName() {
        return combName;
    }

    public long getId() {
        return id;
    }

    /**
     * newCount is an int that defaults to 0; nothing here increments or resets it, so it changes
     * only when setNewCount is called.
     */
    public int getNewCount() {
        return newCount;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    /**
     * secuCode is stored as a long, so a code written with leading zeros loses them here and they
     * must be added back when it is formatted as text.
     */
    public long getSecuCode() {
        return secuCode;
    }

    public int getThemeType() {
        return themeType;
    }

    public void setAuthorCompany(String authorCompany) {
        this.authorCompany = authorCompany;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(long secuCode) {
        this.secuCode = secuCode;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }
}
