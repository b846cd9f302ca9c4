/*
 * Serializable holder for one commented report: plain fields plus two lists, of AuthorData and of
 * SecuData records. Both nested classes are Serializable too, so a whole ReportData can be
 * serialized together with its lists. The two lists start as empty ArrayLists, so their getters
 * return a non-null list on a fresh instance until a setter stores something else. Getters hand
 * out the live list, and setters keep the caller's reference without copying it, so the caller and
 * this object share the same list.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportData implements Serializable
{
    /**
     * Fixed stream version; changing it makes Java serialization reject data written under the old
     * value with InvalidClassException.
     */
    private static final long serialVersionUID = 2003116980122771714L;

    /**
     * Starts empty rather than null, so callers can iterate or add at once; it becomes null only
     * if setAuthorList(null) is called.
     */
    private List<AuthorData> authorList = new ArrayList<>();

    private String content;                                                     // 主要内容
    private String imgUrl;                                                      // 图片链接
    private String infoDate;                                                    // 点评时间
    /**
     * A long that defaults to 0 when never set, so 0 cannot be told apart from "not assigned".
     */
    private long reportID;                                                      // 点评ID
    private String userHeaderIconUrl;                                           // 发帖人头像url
    private long orgCode;                                                       // 机构ID
    private String orgName;                                                     // 机构名称
    /**
     * Defaults to 0 when never set.
     */
    private int pageNum;                                                        // PDF总页数
    /**
     * Starts empty for the same reason as authorList; getSecuList returns this very list.
     */
    private List<SecuData> secuList = new ArrayList<>();
    private String title;    

    public List<AuthorData> getAuthorList() {
        return authorList;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInfoDate() {
        return infoDate;
    }

    public long getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public long getReportID() {
        return reportID;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's securities.
     */
    public List<SecuData> getSecuList() {
        return secuList;
    }

    public String getTitle() {
        return title;
    }

    public String getUserHeaderIconUrl() {
        return userHeaderIconUrl;
    }

    /**
     * Stores the given reference as is: null replaces the initial empty list, and later changes to
     * the caller's list show up here.
     */
    public void setAuthorList(List<AuthorData> authorList) {
        this.authorList = authorList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfoDate(String infoDate) {
        this.infoDate = infoDate;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setReportID(long reportID) {
        this.reportID = reportID;
    }

    public void setSecuList(List<SecuData> secuList) {
        this.secuList = secuList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserHeaderIconUrl(String userHeaderIconUrl) {
        this.userHeaderIconUrl = userHeaderIconUrl;
    }

    /**
     * Static nested class, so an AuthorData can be built without any ReportData instance; it keeps
     * its own serialVersionUID.
     */
    public static class AuthorData implements Serializable
    {
        private static final long serialVersionUID = 7307558882551371361L;

        /**
         * An int here, while the ids on the outer class are long.
         */
        private int authorCode;                                                     // 人员ID
        private String authorName;                                                  // 人员名称

        public int getAuthorCode() {
            return authorCode;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorCode(int authorCode) {
            this.authorCode = authorCode;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }
    }

    /**
     * Static nested record of one security tied to the report, serialized as part of secuList.
     */
    public static class SecuData implements Serializable
    {
        private static final long serialVersionUID = -2334883794559932908L;

        private int innerCode;                                                      // 证券内部编码
        private String secuAbbr;                                                    // 证券简称
        /**
         * Kept as a String here, unlike the int secuCode in ReportStockEntity, so any leading
         * zeros survive.
         */
        private String secuCode;                                                    // 证券代码

        public int getInnerCode() {
            return innerCode;
        }

        public String getSecuAbbr() {
            return secuAbbr;
        }

        public String getSecuCode() {
            return secuCode;
        }

        public void setInnerCode(int innerCode) {
            this.innerCode = innerCode;
        }

        public void setSecuAbbr(String secuAbbr) {
            this.secuAbbr = secuAbbr;
        }

        public void setSecuCode(String secuCode) {
            this.secuCode = secuCode;
        }
    }
}
