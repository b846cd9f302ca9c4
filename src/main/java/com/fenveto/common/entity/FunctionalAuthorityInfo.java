package com.fenveto.common.entity;

/**
 * Feature codes are a module prefix followed by a two-digit index: prefix 10 with index 02 gives
 * 102, and prefix 100 with index 01 gives 1001.
 */
public class FunctionalAuthorityInfo {
    /**
     * NOT_OPERABLE and NOT_SHOW share 0, and OPERABLE and SHOW share 1, so a value alone does not
     * say which field it came from; compare each field only with its own constants.
     */
    public static final int NOT_OPERABLE = 0; //不可操作
    public static final int OPERABLE = 1; //可操作
    public static final int NOT_SHOW = 0; //0不显示
    public static final int SHOW = 1; //1显示
    public static final int STYLE_TOAST = 1; //1Toast
    public static final int STYLE_DIALOG = 2; //2Dialog
    public static final int STYLE_CONFIRM = 3; //3点击确定埋点，并跳batchSrc指定页面

//  10开头和组合模块有关
    public static final int COMB_CREAT = 101; //101创建组合
    public static final int COMB_CREAT_EMPOWER = 102; //102创建组合&请求授权
    public static final int COMB_ORG_PAGE_CLIP = 103; //103机构页请求授权和咨询入口
    public static final int COMB_HIDE_SETTINGS = 104; //104组合-一键隐藏/更多-设置
    public static final int COMB_OPEN_TIP_SETTINGS = 105; //105开启组合提醒

//  20开头和活动模块有关
    public static final int ACTIVITY_CREAT = 201; //201创建活动入口
    public static final int ACTIVITY_EVALUATE = 202; //202评价组合入口

//  30开头和联系人模块有关
    public static final int CONTACT_BTN = 301; //301打开面板按钮入口
    public static final int CONTACT_LIST = 302; //302联系人列表入口

//  50开头和消息模块有关
    public static final int MESSAGE_PERSONAL = 501; //501查看个人消息
    public static final int MESSAGE_PERSONAL_SCREEN = 502; //502筛选
    public static final int MESSAGE_VIEWPOINT = 503; //503所有消息中组合观点查看权限
    public static final int MESSAGE_CHANGE_WAREHOUSE = 504; //504组合调仓提醒

//  60开头和股票分享有关
    public static final int STOCK_SHARE = 601; //601股票分享功能可用

//  70开头和观点相关
    public static final int VIEWPOINT_CREAT = 701; //701允许创建观点
    public static final int VIEWPOINT_CREAT_AUTHORITY = 702;//702观点创建权限

//  80开头和痕迹墙相关
    public static final int TRACK_WALL = 801;

//  90开头和发现页相关
    public static final int FIND_MY_ATTRACTION = 901; // 901我得魅力入口
    public static final int FIND_COMB_EMPOWER = 902; // 902组合授权入口

//  100开头和我相关
    public static final int MINE_REWARD = 1001; //1001奖励中心入口
    public static final int MINE_COMB_TRANSFER = 1002; //1002组合转让入口
    public static final int MINE_NEW_REQUEST_EMPOWER = 1003; //1003新请求授权入口
    public static final int MINE_BLACK_LIST = 1004; //1004黑名单入口

//  110开头和个人资料相关
    public static final int PERSONAL_DATA_SET_INDUSTRY = 1101; // 1101个人资料页-设置所属行业功能

//  120开头和分享相关
    public static final int SHARE_TO_INNER = 1201; //1201分享到内部站功能

    /**
     * A new instance defaults to show = SHOW, operable = OPERABLE and showStyle = STYLE_TOAST, so
     * fields left unset read as visible and operable.
     */
    public int show = SHOW;//是否显示
    public int operable = OPERABLE;//是否可操作 1是 0否
    public int showStyle = STYLE_TOAST;//可选 1 Toast 2 Dialog
    public String message;//弹窗文案，show = 1, operable = 0时，弹窗展示文案
}
