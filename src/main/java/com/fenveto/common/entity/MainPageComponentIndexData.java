/*
 * Models one main-page feed item: a type code from the DATA_TYPE_ constants, display and tracking
 * fields, and nested holders for the payload and for each clickable area (user, avatar, company,
 * stock, whole item and not-interested). Each holder is created along with the item, so these
 * references are non-null unless they are reassigned. The holders are inner classes, not static
 * ones, so each keeps a link to its enclosing item, and serializing a holder also writes that
 * item.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainPageComponentIndexData implements Serializable {
    private static final long serialVersionUID = -7498546746418684626L;
    public int type;//数据类型
    public long id;
    public long groupId;//首页分组对应groupId
    public String from;
    public String actionDesc;
    public long cellDisplayStartFm;
    public long cellDisplayEndFm;
    public String functionUrl;
    public String resourceUrl;
    public String publishTime;
    public int waterflowRecType;
    public boolean isExpand;//是否展开
    public String recommendId;//推荐ID
    public String title;//主标题
    public String content;
    /**
     * DataItem has a slot for each payload kind, and nothing here ties a slot to the type value,
     * so whoever reads a slot must check it for null.
     */
    public DataItem mDataItem = new DataItem();
    public UserObj mUserObj = new UserObj();
    public HeadObj mHeadObj = new HeadObj();
    public CompanyObj mCompanyObj = new CompanyObj();
    public StockObj mStockObj = new StockObj();//针对广告和交易
    public ItemClickObj mItemClickObj = new ItemClickObj();//第一个点击
    public NotInterestObj mNotInterestObj = new NotInterestObj();//拒绝事件

    public int position;
    public boolean mIsShow;//是否上报数据

    public static final int DATA_TYPE_ORDER = 1;//<交易>
    public static final int DATA_TYPE_VIEWPOINT = 2;//<观点>
    public static final int DATA_TYPE_REPORT = 3;//<研究报告>
    /**
     * The ad code is -1, which makes it the only negative type code.
     */
    public static final int DATA_TYPE_AD = -1;//<广告>
    public static final int DATA_TYPE_GROUP = 6;//<分组>
    /**
     * GROUP and GROUP_OPTIMIZE carry the same label but are distinct codes, 6 and 7, so each needs
     * its own case wherever types are matched.
     */
    public static final int DATA_TYPE_GROUP_OPTIMIZE = 7;//<分组>
    public static final int DATA_TYPE_ACTIVITY = 8;//<活动>
    public static final int DATA_TYPE_MORMEETING = 13;//<晨会>
    public static final int DATA_TYPE_BANNER = 32;//<小Banner>
    public static final int DATA_TYPE_INTEREST_GROUP = 30;//<可感兴趣组合>
    public static final int DATA_TYPE_INTEREST_PEOPLE = 31;//<可感兴趣大咖>


    /**
     * Payload holder in which every list and object is null until assigned.
     */
    public class DataItem implements Serializable {
        private static final long serialVersionUID = 3493097458045502287L;
        public List<StockRelationData> mOrderStockList;//交易
        public SimulationCombInfo mSimulationCombInfo;
        public ExpertCommentInfo mExpertCommentInfo;
        public ReportInfo mReportInfo;
        public int hasPermission;
        public List<GroupStockModel> mGroupStockModel;//首页分组
        public StockRelationData mStockRelationData;//沪港通
        public MorningMeetingListInfo mMorningMeetingListInfo;
        public ActivityInfo mActivityInfo;
        public List<BannerEntity> mBannerList;
        public List<SimulationCombInfo> mInterestGroup;
        public List<AuthorInfo> mInterestPeople;
    }

    /**
     * UserObj, HeadObj, CompanyObj, StockObj and ItemClickObj share the same tracking fields: data
     * id and type, cell type, name and position, click element, next page and function URL. Beyond
     * those, UserObj adds followFlag and userName, HeadObj adds the avatar URL and CompanyObj adds
     * the company abbreviation.
     */
    public class UserObj implements Serializable {
        private static final long serialVersionUID = 8784333972630940072L;
        public int followFlag;
        public String userName;
        public long dataId;
        public String nextPageNo;
        public String cellType;
        public String cellName;
        public int cellPos;
        public int clickElement;
        public int dataType;
        public String functionUrl;
    }

    public class HeadObj implements Serializable {
        private static final long serialVersionUID = 444285568958994539L;
        public long dataId;
        public String nextPageNo;
        public String headImgUrl;
        public String cellType;
        public String cellName;
        public int cellPos;
        public int clickElement;
        public int dataType;
        public String functionUrl;
    }

    public class CompanyObj implements Serializable {
        private static final long serialVersionUID = 202676789268935604L;
        public long dataId;
        public String nextPageNo;
        public String companyAbbr;
        public String cellType;
        public String cellName;
        public int cellPos;
        public int clickElement;
        public int dataType;
        public String functionUrl;
    }

    public class StockObj implements Serializable {
        private static final long serialVersionUID = 3156805312101601318L;
        public long dataId;//可以是combId、UserId、reportId、viewpointId、stockId的值
        public String secuAbbr;//证券简称
        public String secuCode;//证券代码
        /**
         * innerCode is a String here, while the tag and manager entities store it as an int, so
         * moving a value between them needs parsing.
         */
        public String innerCode;//证券内部编码
        public float zdf;//涨跌幅
        public int dataType;//<0：其他>,<1:交易(combId)>,<2：趋势(stockId)>,<3:研报(reprotId)>,<4：拟仓(stockId)>,<5:观点(viewpointId)>,<6：沪港通(stockId)>
        public String functionUrl;
        public String nextPageNo;
        public String cellType;
        public String cellName;
        public int cellPos;
        public int clickElement;
    }

    public class ItemClickObj implements Serializable {
        private static final long serialVersionUID = 351716661810066020L;
        public long dataId;
        public String nextPageNo;
        public String cellType;
        public String cellName;
        public int cellPos;

        public int clickElement;

        public int dataType;
        public String functionUrl;
    }

    public class NotInterestObj implements Serializable {//拒绝事件
        private static final long serialVersionUID = -4083196248613554710L;
        public String cellType;   //<数据类型>
        public String cellName;   //<cell标题>
        public int cellPos;     //<cell位置编号>
        public String nextPageNo;  //<下一页场景代号，无则留空>
        public long dataId;   //<数据id>
        public int dataType;    //<数据提供方编号>
        public int clickElement;    //<被点击元素编号>

        /**
         * This list starts empty, so callers can add to it without a null check.
         */
        public ArrayList<NotInterest> notIntList = new ArrayList<>();
    }


}
