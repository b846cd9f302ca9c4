package com.fenveto.common.entity;

public class PagePermissionPOne {

    /**
     * The outer flag pair is stored independently of the children's pairs; setting it changes no
     * child.
     */
    private int authFlag;
    private int showFlag;
    /**
     * The only child typed as PagePermissionFFive; its thirteen leaves are reached through
     * getmOne().getfOne() up to getmOne().getfThirteen().
     */
    private PagePermissionFFive mOne;
    /**
     * The only child typed as PagePermissionFThree, with leaves fOne to fThree.
     */
    private PagePermissionFThree mTwo;
    /**
     * mThree, mFour and mSix through mNine are all PagePermissionFTwo, so the two-leaf shape
     * repeats six times; since setters store the reference given, each field needs its own
     * instance unless sharing one node is wanted.
     */
    private PagePermissionFTwo mThree;
    private PagePermissionFTwo mFour;
    private PagePermissionFTwo mSix;
    private PagePermissionFTwo mSeven;
    private PagePermissionFTwo mEight;
    private PagePermissionFTwo mNine;
    /**
     * The only direct leaf: it has a flag pair but no children.
     */
    private PermissionFlagInfo mTen;

    /**
     * Reads the outer node's own flag; it is not computed from any child's flags.
     */
    public int getAuthFlag() {
        return authFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }

    /**
     * Getters run in alphabetical order, not field order; each returns the stored reference, or
     * null if its setter was never called.
     */
    public PagePermissionFTwo getmEight() {
        return mEight;
    }

    public PagePermissionFTwo getmFour() {
        return mFour;
    }

    public PagePermissionFTwo getmNine() {
        return mNine;
    }

    public PagePermissionFFive getmOne() {
        return mOne;
    }

    public PagePermissionFTwo getmSeven() {
        return mSeven;
    }

    public PagePermissionFTwo getmSix() {
        return mSix;
    }

    public PermissionFlagInfo getmTen() {
        return mTen;
    }

    public PagePermissionFTwo getmThree() {
        return mThree;
    }

    public PagePermissionFThree getmTwo() {
        return mTwo;
    }

    /**
     * Setters accept any int and any reference, null included, with no range or consistency check.
     */
    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setmEight(PagePermissionFTwo mEight) {
        this.mEight = mEight;
    }

    public void setmFour(PagePermissionFTwo mFour) {
        this.mFour = mFour;
    }

    public void setmNine(PagePermissionFTwo mNine) {
        this.mNine = mNine;
    }

    public void setmOne(PagePermissionFFive mOne) {
        this.mOne = mOne;
    }

    public void setmSeven(PagePermissionFTwo mSeven) {
        this.mSeven = mSeven;
    }

    public void setmSix(PagePermissionFTwo mSix) {
        this.mSix = mSix;
    }

    public void setmTen(PermissionFlagInfo mTen) {
        this.mTen = mTen;
    }

    public void setmThree(PagePermissionFTwo mThree) {
        this.mThree = mThree;
    }

    public void setmTwo(PagePermissionFThree mTwo) {
        this.mTwo = mTwo;
    }

    /**
     * Two-leaf node; the same shape is declared separately inside PagePermissionPNine, and the two
     * classes are distinct types.
     */
    public static class PagePermissionFTwo {
        private int authFlag;
        private int showFlag;
        /**
         * Leaves start null, so calling getfOne().getAuthFlag() on a fresh node throws
         * NullPointerException.
         */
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

    /**
     * Three-leaf node held by mTwo; like every node here, its int flags default to 0 until set.
     */
    public static class PagePermissionFThree {
        private int authFlag;
        private int showFlag;
        private PermissionFlagInfo fOne;
        private PermissionFlagInfo fTwo;
        private PermissionFlagInfo fThree;

        public int getAuthFlag() {
            return authFlag;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public PermissionFlagInfo getfOne() {
            return fOne;
        }

        public PermissionFlagInfo getfThree() {
            return fThree;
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

        public void setfThree(PermissionFlagInfo fThree) {
            this.fThree = fThree;
        }

        public void setfTwo(PermissionFlagInfo fTwo) {
            this.fTwo = fTwo;
        }
    }

    public static class PagePermissionFFour {
        private int authFlag;
        private int showFlag;
        private PermissionFlagInfo fOne;
        private PermissionFlagInfo fTwo;
        private PermissionFlagInfo fThree;
        private PermissionFlagInfo fFour;

        public int getAuthFlag() {
            return authFlag;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public PermissionFlagInfo getfFour() {
            return fFour;
        }

        public PermissionFlagInfo getfOne() {
            return fOne;
        }

        public PermissionFlagInfo getfThree() {
            return fThree;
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

        public void setfFour(PermissionFlagInfo fFour) {
            this.fFour = fFour;
        }

        public void setfOne(PermissionFlagInfo fOne) {
            this.fOne = fOne;
        }

        public void setfThree(PermissionFlagInfo fThree) {
            this.fThree = fThree;
        }

        public void setfTwo(PermissionFlagInfo fTwo) {
            this.fTwo = fTwo;
        }
    }

    /**
     * Thirteen-leaf node behind mOne; each leaf is its own PermissionFlagInfo reference with its
     * own flags, and the node's flag pair is kept apart from those of its leaves.
     */
    public static class PagePermissionFFive {
        private int authFlag;
        private int showFlag;
        private PermissionFlagInfo fOne;
        private PermissionFlagInfo fTwo;
        private PermissionFlagInfo fThree;
        private PermissionFlagInfo fFour;
        private PermissionFlagInfo fFive;
        private PermissionFlagInfo fSix;
        private PermissionFlagInfo fSeven;
        private PermissionFlagInfo fEight;
        private PermissionFlagInfo fNine;
        private PermissionFlagInfo fTen;
        private PermissionFlagInfo fEleven;
        private PermissionFlagInfo fTwelve;
        /**
         * Leaves run from fOne to fThirteen, but the accessors below are sorted alphabetically, so
         * getfThirteen sits between getfTen and getfThree.
         */
        private PermissionFlagInfo fThirteen;

        public int getAuthFlag() {
            return authFlag;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public PermissionFlagInfo getfEight() {
            return fEight;
        }

        public PermissionFlagInfo getfEleven() {
            return fEleven;
        }

        public PermissionFlagInfo getfFive() {
            return fFive;
        }

        public PermissionFlagInfo getfFour() {
            return fFour;
        }

        public PermissionFlagInfo getfNine() {
            return fNine;
        }

        public PermissionFlagInfo getfOne() {
            return fOne;
        }

        public PermissionFlagInfo getfSeven() {
            return fSeven;
        }

        public PermissionFlagInfo getfSix() {
            return fSix;
        }

        public PermissionFlagInfo getfTen() {
            return fTen;
        }

        public PermissionFlagInfo getfThirteen() {
            return fThirteen;
        }

        public PermissionFlagInfo getfThree() {
            return fThree;
        }

        public PermissionFlagInfo getfTwelve() {
            return fTwelve;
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

        /**
         * The leaf setters follow the same alphabetical order as the getters and only store the
         * argument.
         */
        public void setfEight(PermissionFlagInfo fEight) {
            this.fEight = fEight;
        }

        public void setfEleven(PermissionFlagInfo fEleven) {
            this.fEleven = fEleven;
        }

        public void setfFive(PermissionFlagInfo fFive) {
            this.fFive = fFive;
        }

        public void setfFour(PermissionFlagInfo fFour) {
            this.fFour = fFour;
        }

        public void setfNine(PermissionFlagInfo fNine) {
            this.fNine = fNine;
        }

        public void setfOne(PermissionFlagInfo fOne) {
            this.fOne = fOne;
        }

        public void setfSeven(PermissionFlagInfo fSeven) {
            this.fSeven = fSeven;
        }

        public void setfSix(PermissionFlagInfo fSix) {
            this.fSix = fSix;
        }

        public void setfTen(PermissionFlagInfo fTen) {
            this.fTen = fTen;
        }

        public void setfThirteen(PermissionFlagInfo fThirteen) {
            this.fThirteen = fThirteen;
        }

        public void setfThree(PermissionFlagInfo fThree) {
            this.fThree = fThree;
        }

        public void setfTwelve(PermissionFlagInfo fTwelve) {
            this.fTwelve = fTwelve;
        }

        public void setfTwo(PermissionFlagInfo fTwo) {
            this.fTwo = fTwo;
        }
    }

}
