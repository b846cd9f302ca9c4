package com.fenveto.common.entity;

public class PagePermissionPFive {

    private int authFlag;
    private int showFlag;
    /**
     * Holds whatever reference setmOne received, null included; getmOne returns that same object,
     * so changes made through it show up here.
     */
    private PagePermissionMOne mOne;

    public int getAuthFlag() {
        return authFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }


    public PagePermissionMOne getmOne() {
        return mOne;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }


    public void setmOne(PagePermissionMOne mOne) {
        this.mOne = mOne;
    }


    /**
     * Separate from the PagePermissionMOne nested in PagePermissionPFifteen and
     * PagePermissionPFourteen, which hold only fOne; this one adds a second leaf, fTwo.
     */
    public static class PagePermissionMOne {
        private int authFlag;
        private int showFlag;
        private PermissionFlagInfo fOne;
        private PermissionFlagInfo fTwo;

        public int getAuthFlag() {
            return authFlag;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public PermissionFlagInfo getfOne() {
            return fOne;
        }

        public PermissionFlagInfo getfTwo() {
            return fTwo;
        }

        public void setAuthFlag(int authFlag) {
            this.authFlag = authFlag;
        }

        public void setShowFlag(int showFlag) {
            this.showFlag = showFlag;
        }

        public void setfOne(PermissionFlagInfo fOne) {
            this.fOne = fOne;
        }

        public void setfTwo(PermissionFlagInfo fTwo) {
            this.fTwo = fTwo;
        }
    }

}
