package com.fenveto.common.entity;

public class PagePermissionPTwo {

    private int authFlag;
    private int showFlag;
    private PermissionFlagInfo mOne;
    private PermissionFlagInfo mTwo;
    /**
     * mThree takes a PagePermissionMThree and mFour takes a PagePermissionMTwo; the two node types
     * are unrelated, so passing one to the other's setter does not compile.
     */
    private PagePermissionMThree mThree;
    private PagePermissionMTwo mFour;

    public int getAuthFlag() {
        return authFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public PagePermissionMTwo getmFour() {
        return mFour;
    }

    public PermissionFlagInfo getmOne() {
        return mOne;
    }

    public PagePermissionMThree getmThree() {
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

    public void setmFour(PagePermissionMTwo mFour) {
        this.mFour = mFour;
    }

    public void setmOne(PermissionFlagInfo mOne) {
        this.mOne = mOne;
    }

    public void setmThree(PagePermissionMThree mThree) {
        this.mThree = mThree;
    }

    public void setmTwo(PermissionFlagInfo mTwo) {
        this.mTwo = mTwo;
    }


    public static class PagePermissionMThree {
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

    /**
     * This node's single leaf is named fTwo, not fOne, so code written against
     * PagePermissionMThree's getfOne cannot be reused here.
     */
    public static class PagePermissionMTwo {
        private int authFlag;
        private int showFlag;
        /**
         * Null until setfTwo is called; the node's own flag getters work without it.
         */
        private PermissionFlagInfo fTwo;

        public int getAuthFlag() {
            return authFlag;
        }

        public int getShowFlag() {
            return showFlag;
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

        public void setfTwo(PermissionFlagInfo fTwo) {
            this.fTwo = fTwo;
        }
    }

}
