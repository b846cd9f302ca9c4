/*
 * Serializable summary of one research report. It nests a ReportModel with category lists and
 * AuthorModel entries. Both nested classes are inner (non-static) classes: a ReportModel needs an
 * enclosing ReportInfoEntity to be created (outer.new ReportModel()), and an AuthorModel needs a
 * ReportModel. Serializing an inner instance therefore also writes its enclosing instance.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 *  研报的Entity类
 */
public class ReportInfoEntity implements Serializable{

    private String authorName;      //报告分析师
    private String evaluateDesc;    //评估描述
    private long id;                //研报ID
    private String infoDate;        //研报发布时间
    private String message;         //研报简介
    /**
     * An int here, while other report entities keep orgCode as a long; values above
     * Integer.MAX_VALUE cannot be held.
     */
    private int orgCode;            //机构编码
    private String orgName;         //机构名称
    /**
     * Null until setReport is called.
     */
    private ReportModel report;     //研报信息

    public String getAuthorName() {
        return authorName;
    }

    public String getEvaluateDesc() {
        return evaluateDesc;
    }

    public long getId() {
        return id;
    }

    public String getInfoDate() {
        return infoDate;
    }

    public String getMessage() {
        return message;
    }

    public int getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public ReportModel getReport() {
        return report;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setEvaluateDesc(String evaluateDesc) {
        this.evaluateDesc = evaluateDesc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfoDate(String infoDate) {
        this.infoDate = infoDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrgCode(int orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setReport(ReportModel report) {
        this.report = report;
    }

    /**
     * Inner class, so each instance holds a hidden reference to the ReportInfoEntity that created
     * it.
     */
    public  class ReportModel implements Serializable {
        /**
         * Null until setAuthor is called.
         */
        private List<AuthorModel> author;       //分析师信息
        private List<String> ejfl;              //二级分类
        private List<String> yjfl;              //一级分类


        public List<AuthorModel> getAuthor() {
            return author;
        }

        public List<String> getEjfl() {
            return ejfl;
        }

        public List<String> getYjfl() {
            return yjfl;
        }

        public void setAuthor(List<AuthorModel> author) {
            this.author = author;
        }

        public void setEjfl(List<String> ejfl) {
            this.ejfl = ejfl;
        }

        public void setYjfl(List<String> yjfl) {
            this.yjfl = yjfl;
        }

        /**
         * Inner class of ReportModel, so creating one needs a ReportModel instance.
         */
        public  class AuthorModel implements Serializable {
            /**
             * A long id, 0 when never set.
             */
            private long id;
            private String name;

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
}
