package com.fenveto.common.entity;

public class PagePermissionPThree {
    private int authFlag;

    private int showFlag;

    private PermissionFlagInfo mOne;

    /**
     * The one child that is a node; its leaf is read as getmTwo().getfOne(), and both steps can
     * return null on a fresh object.
     */
    private PagePermissionMTwo mTwo;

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

    public PermissionFlagInfo getmOne() {
        return mOne;
    }

    public PermissionFlagInfo getmThree() {
        return mThree;
    }

    public PagePermissionMTwo getmTwo() {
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

    public void setmOne(PermissionFlagInfo mOne) {
        this.mOne = mOne;
    }

    public void setmThree(PermissionFlagInfo mThree) {
        this.mThree = mThree;
    }

    public void setmTwo(PagePermissionMTwo mTwo) {
        this.mTwo = mTwo;
    }

    /**
     * Same shape as the PagePermissionMOne nodes in PagePermissionPFifteen and
     * PagePermissionPFourteen, but a separate type.
     */
    public static class PagePermissionMTwo {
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
