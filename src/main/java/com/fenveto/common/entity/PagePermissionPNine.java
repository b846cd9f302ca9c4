package com.fenveto.common.entity;

public class PagePermissionPNine {

    private int authFlag;
    private int showFlag;
    /**
     * Despite the m prefix it shares with the leaf fields, this child is a node, so its leaves are
     * reached through getmOne().getfOne() and getmOne().getfTwo(), where each step may return
     * null.
     */
    private PagePermissionFTwo mOne;
    private PermissionFlagInfo mTwo;
    private PermissionFlagInfo mThree;
    private PermissionFlagInfo mFour;

    public int getAuthFlag() {
        return authFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public PermissionFlagInfo getmFour() {
        return mFour;
    }

    public PagePermissionFTwo getmOne() {
        return mOne;
    }

    public PermissionFlagInfo getmThree() {
        return mThree;
    }

    public PermissionFlagInfo getmTwo() {
        return mTwo;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setmFour(PermissionFlagInfo mFour) {
        this.mFour = mFour;
    }

    public void setmOne(PagePermissionFTwo mOne) {
        this.mOne = mOne;
    }

    public void setmThree(PermissionFlagInfo mThree) {
        this.mThree = mThree;
    }

    public void setmTwo(PermissionFlagInfo mTwo) {
        this.mTwo = mTwo;
    }

    /**
     * Distinct from the PagePermissionFTwo nested in PagePermissionPOne even though both declare
     * the same four fields.
     */
    public static class PagePermissionFTwo {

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
