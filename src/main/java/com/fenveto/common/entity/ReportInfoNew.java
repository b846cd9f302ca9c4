/*
 * Serializable list-item model for a report in the newer list. Like ReportInfo, it implements
 * MultiItemEntity, but its view type comes from the static REPORT_INFO_NEW rather than a literal.
 * Nested static classes Report and Author carry the report's author list, categories and pictures.
 * Most flags are plain ints that default to 0, and reference fields stay null until set.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ReportInfoNew implements MultiItemEntity,Serializable {
    /**
     * Computed once at class initialization from the identity hash of the Class object, so it
     * stays fixed within one process run but can differ between runs. It is static but not final,
     * so assigning it anywhere changes what getItemType returns for every instance.
     */
    public static int REPORT_INFO_NEW = ReportInfoNew.class.hashCode();
    private String authorName;           //研报作者名称
    private long companyCode;           //证券关联公司编码
    /**
     * Kept as free text, with no checks on its content.
     */
    private String evaluateDesc;           //服务等级标识
    private int goldStockFlag;           //是否金股
    private long id;
    private String industryName;           //行业标签
    private String infoDate;           //报告日期
    private String message;           //摘要
    private String orgName;           //研报机构名称
    /**
     * Defaults to 0 when never set.
     */
    private int pageNum;           //分页信息
    private int permissionLabel;
    /**
     * A separate field from Report.picture; setting one does not change the other.
     */
    private String picture;
    private int readFlag;           //已读未读标示
    private int readNum;           //阅读数量
    /**
     * Null until setReport is called, so callers must check before reading nested lists.
     */
    private Report report;
    private int sdFlag;           //是否急动
    /**
     * A plain int, 0 by default, settable through setSelectFlag.
     */
    private int selectFlag;           //是否被选中标示
    private String showInfoDate;
    private long wjid;
    /**
     * A single int, while Report.yjfl holds a list of strings.
     */
    private int ynfl;           //研报精选一级分类


    public String getAuthorName() {
        return authorName;
    }

    public long getCompanyCode() {
        return companyCode;
    }

    public String getEvaluateDesc() {
        return evaluateDesc;
    }

    public int getGoldStockFlag() {
        return goldStockFlag;
    }

    public long getId() {
        return id;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getInfoDate() {
        return infoDate;
    }

    /**
     * Reads the static field on each call, so all instances share one view type, and a changed
     * field is seen at once.
     */
    @Override
    public int getItemType() {
        return REPORT_INFO_NEW;
    }

    public String getMessage() {
        return message;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPermissionLabel() {
        return permissionLabel;
    }

    public String getPicture() {
        return picture;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public int getReadNum() {
        return readNum;
    }

    public Report getReport() {
        return report;
    }

    public int getSdFlag() {
        return sdFlag;
    }

    public int getSelectFlag() {
        return selectFlag;
    }

    public String getShowInfoDate() {
        return showInfoDate;
    }

    public long getWjid() {
        return wjid;
    }

    public int getYnfl() {
        return ynfl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCompanyCode(long companyCode) {
        this.companyCode = companyCode;
    }

    public void setEvaluateDesc(String evaluateDesc) {
        this.evaluateDesc = evaluateDesc;
    }

    public void setGoldStockFlag(int goldStockFlag) {
        this.goldStockFlag = goldStockFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setInfoDate(String infoDate) {
        this.infoDate = infoDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPermissionLabel(int permissionLabel) {
        this.permissionLabel = permissionLabel;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    public void setSdFlag(int sdFlag) {
        this.sdFlag = sdFlag;
    }

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
    }

    public void setShowInfoDate(String showInfoDate) {
        this.showInfoDate = showInfoDate;
    }

    public void setWjid(long wjid) {
        this.wjid = wjid;
    }

    public void setYnfl(int ynfl) {
        this.ynfl = ynfl;
    }

    /**
     * Static nested class, so a Report can be built without a ReportInfoNew instance.
     */
    public static class Report implements Serializable {
        private List<Author> author;            //研报作者
        private List<String> ejfl;              //研报二级分类
        private List<String> yjfl;              //研报一级分类
        private String picture;                 //研报图片
        /**
         * Held apart from picture, so the two images are set independently.
         */
        private String pictureYjfl;             //一级分类图片

        public List<Author> getAuthor() {
            return author;
        }

        public List<String> getEjfl() {
            return ejfl;
        }

        public String getPicture() {
            return picture;
        }

        public String getPictureYjfl() {
            return pictureYjfl;
        }

        public List<String> getYjfl() {
            return yjfl;
        }

        public void setAuthor(List<Author> author) {
            this.author = author;
        }

        public void setEjfl(List<String> ejfl) {
            this.ejfl = ejfl;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setPictureYjfl(String pictureYjfl) {
            this.pictureYjfl = pictureYjfl;
        }

        /**
         * Stores into the yjfl field returned by getYjfl, under the name setYjfls.
         */
        public void setYjfls(List<String> yjfl) {
            this.yjfl = yjfl;
        }
    }

    /**
     * Static nested author record listed in Report.author.
     */
    public static class Author implements Serializable {
        /**
         * A long id, 0 when never set.
         */
        private long id;            //分析师id
        private String name;        // 分析师姓名

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
