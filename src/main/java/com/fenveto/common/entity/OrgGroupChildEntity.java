/*
 * Holds one child row inside an OrgGroupEntity's childList, carrying the same scalar fields as the
 * group but no children and no item type of its own. Every member is a plain accessor: nothing is
 * derived, linked back to the parent or validated. Strings read null and numbers 0 until set.
 */
package com.fenveto.common.entity;

public class OrgGroupChildEntity
    {
        /**
         * id, teamId and uid are ints while combId is a long, so only combId holds values above
         * Integer.MAX_VALUE.
         */
        private int id;
        /**
         * type is stored as given; nothing in this class reads it.
         */
        private int type;
        private String headerUrl;
        private String functionUrl;
        private String name;
        private String userName;
        private String updateTime;
        /**
         * A raw int flag, not a boolean, so any value is accepted.
         */
        private int isPublic;
        private int teamId;
        private long combId;
        private String combName;
        private int uid;
        private String industryDesc;
        /**
         * profitRate and rateDesc are independent; setProfitRate does not update the text, so
         * callers must set both to keep them consistent.
         */
        private double profitRate;
        private String rateDesc;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getHeaderUrl() {
            return headerUrl;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        /**
         * Stores the string as given with no URL parsing or null check.
         */
        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(int isPublic) {
            this.isPublic = isPublic;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public long getCombId() {
            return combId;
        }

        public void setCombId(long combId) {
            this.combId = combId;
        }

        public String getCombName() {
            return combName;
        }

        public void setCombName(String combName) {
            this.combName = combName;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            // Narrower than the long uid used by NewsContentInfo, so ids from there would need
            // narrowing to fit here.
            this.uid = uid;
        }

        public String getIndustryDesc() {
            return industryDesc;
        }

        public void setIndustryDesc(String industryDesc) {
            this.industryDesc = industryDesc;
        }

        public double getProfitRate() {
            return profitRate;
        }

        public void setProfitRate(double profitRate) {
            this.profitRate = profitRate;
        }

        public String getRateDesc() {
            return rateDesc;
        }

        public void setRateDesc(String rateDesc) {
            this.rateDesc = rateDesc;
        }
    }
