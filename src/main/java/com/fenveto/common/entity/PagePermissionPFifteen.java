package com.fenveto.common.entity;

public class PagePermissionPFifteen {

    private int authFlag;
    private int showFlag;
    /**
     * Null until setmOne is called, so callers walking down to the leaf must check each level for
     * null.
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
