package com.fenveto.common.entity;

public class PagePermissionPFourteen {

    private int authFlag;
    private int showFlag;
    /**
     * Typed as this class's own PagePermissionMOne, not the same-named classes inside
     * PagePermissionPFifteen or PagePermissionPFive, so instances cannot be passed between them.
     */
    private PagePermissionMOne mOne;
    private PermissionFlagInfo mTwo;
    private PermissionFlagInfo mThree;

    public int getAuthFlag() {
        return authFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public PagePermissionMOne getmOne() {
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

    public void setmOne(PagePermissionMOne mOne) {
        this.mOne = mOne;
    }

    public void setmThree(PermissionFlagInfo mThree) {
        this.mThree = mThree;
    }

    public void setmTwo(PermissionFlagInfo mTwo) {
        this.mTwo = mTwo;
    }


    /**
     * Same shape as the nested node of PagePermissionPFifteen: a flag pair and the single leaf
     * fOne.
     */
    public static class PagePermissionMOne {
        private int authFlag;
        private int showFlag;
        private PermissionFlagInfo fOne;

        public int getAuthFlag() {
            return authFlag;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public PermissionFlagInfo getfOne() {
            return fOne;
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
    }
}
