/*
 * Defines a fixed catalogue of request action codes, one enum constant per request, each carrying
 * a string such as "A11003" in a public field set by the enum constructor. The codes follow a
 * letter plus five digits pattern, and the existing doc comments group them into screens, with
 * login codes starting A11 and messaging codes starting A41. Nothing maps a code string back to a
 * constant, and the strings are not unique per constant: "A21002" and "A25013" are each carried by
 * two constants. Callers read the string straight from a constant's requestActionCode field.
 */
package com.fenveto.common.entity;

/**
 * Holds no state or behaviour of its own and serves only as the namespace for the nested enum.
 * Callers therefore write UserActionCode.RequestActionCode.X. The static modifier on the nested
 * enum adds nothing beyond what Java already implies for a nested enum.
 */
public class UserActionCode {

    /**
     * @ClassName RequestActionCode
     * @Description 标识网络请求关于模块的
     */
    public static enum RequestActionCode {

        /**
         * app首次打开，输入手机号码FragmentA11001
         */
        VALIDATION_TOKEN_WELCOME_FRAG("A11001"),
        /**
         * 添加完手机号码之后的获取验证码页面获取验证码、重新获取验证码A11002
         */
        GET_VERCODE_LOGIN_FRAG("A11002"),
        /**
         * 输入验证码之后的登录A11003
         */
        LOGIN_LOGIN_FRAG("A11003"),
        /**
         * 密码登陆
         */
        LOGIN_LOGINBYPASSWORD_FRAG("A11004"),
        /**
         * 第一次输入密码后的验证界面
         */
        RESET_PASSWORD_FIRST_RESET_FRAG("A11005"),

        /**
         * 更新状态A21001
         */
        GET_UPDATESTATE_SELF_MAIN_FRAG("A21001"),
        /**
         * 自建一级分类A21002
         */
        GET_SELFCATEGORY_SELF_MAIN_FRAG("A21002"),
        /**
         * 自建分类新增A21003
         */
        ADD_SELFCATEGORY_EDIT_FRAG("A21003"),
        /**
         * 编辑分类名称A21004
         */
        EDIT_SELFCATEGORY_EDIT_FRAG("A21004"),
        /**
         * 自建分类股票查询A21005
         */
        GET_SECUMAIN_SELFSTOCK_SEARCH_FRAG("A21005"),
        /**
         * 自建股票修改
         */
        ADD_SELFSTOCK_SEARCH_FRAG("A21006"),
        /**
         * 自建股
         */
        EDIT_SELFSTOCK_SELF_MAIN_FRAG("A21007"),

        /**
         * 相关研报
         */
        GET_STOCKRELATION_REPORT_SELF_MAIN_FRAG("A22001"),
        /**
         * 保存相关研报用户阅读数
         */
        SAVE_USER_STATE_REPORT_SELF_MAIN_FRAG("A22002"),
        /**
         * 研报详情页
         */
        GET_REPORT_DETAIL_FRAG("A22003"),
        /**
         * 相关榜单
         */
        GET_STOCKRELATION_ORDER_SELF_MAIN_FRAG("A23001"),
        /**
         * 保存相关榜单用户阅读数
         */
        SAVE_USER_STATE_ORDER_SELF_MAIN_FRAG("A23002"),
        /**
         * 相关观点
         */
        GET_STOCKRELATION_VIEWPOINT_SELF_MAIN_FRAG("A24001"),
        /**
         * 保存相关观点用户阅读数
         */
        SAVE_USER_STATE_VIEWPOINT_SELF_MAIN_FRAG("A24002"),
        /**
         * 股票详情-实时行情
         */
        GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG("A25001"),
        /**
         * android自建股中股票详情页中的更新状态
         */
        GET_UPDATESTATE_STOCK_DETAIL_FRAG("A21002"),
        /**
         * 人物详情- 实时行情
         */
        GET_SELECTED_PERSON_STOCK_DETAIL_FRAG("A25003"),
        /**
         * K线查询-榜单
         */
        GET_KLINE_ORDER_STOCK_DETAIL_FRAG("A25004"),
        /**
         * K线查询-组合
         */
        GET_KLINE_GROUP_STOCK_DETAIL_FRAG("A25005"),
        /**
         * K线查询-观点
         */
        GET_KLINE_VIEWPOINT_STOCK_DETAIL_FRAG("A25006"),
        /**
         * K线查询-研报
         */
        GET_KLINE_REPORT_STOCK_DETAIL_FRAG("A25007"),
        /**
         * 榜单—股票详情
         */
        GET_STOCKRELATION_ORDER_STOCK_DETAIL_FRAG("A25008"),
        /**
         * 包含此股票组合
         */
        GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG("A25009"),
        /**
         * 股票相关观点
         */
        GET_STOCKRELATION_VIEWPOINT_STOCK_DETAIL_FRAG("A25010"),
        /**
         * 股票相关研报
         */
        GET_STOCKRELATION_REPORT_STOCK_DETAIL_FRAG("A25011"),
        /**
         * K线查询-事件与点位
         */
        GET_KLINE_POINT_REPORT_STOCK_DETAIL_FRAG("A25012"),
        /**
         * K线查询-事件与点位
         */
        GET_KLINE_POINT_ORDER_STOCK_DETAIL_FRAG("A25013"),
        /**
         * K线查询-事件与点位
         */
        GET_KLINE_POINT_VIEWPOINT_STOCK_DETAIL_FRAG("A25013"),
        /**
         * 榜单-股票详情：保存用户阅读数
         */
        SAVE_USER_STATE_ORDER_STOCK_DETAIL_FRAG("A25014"),
        /**
         * 观点-股票详情：保存用户阅读数
         */
        SAVE_USER_STATE_VIEWPOINT_STOCK_DETAIL_FRAG("A25015"),
        /**
         * 研报-股票详情：保存用户阅读数
         */
        SAVE_USER_STATE_REPORT_STOCK_DETAIL_FRAG("A25016"),
        /**
         * 关注的人物
         */
        GET_PERSONAL_SELECTED_AUTHOR_SELECT_FRAG("A26001"),
        /**
         * 保存关注的人物
         */
        SET_PERSONAL_SELECT_STATE_AUTHOR_SELECT_FRAG("A26002"),
        /**
         * 查询人物
         */
        GET_SEARCH_PERSON_AUTHOR_SEARCH_FRAG("A26003"),
        /**
         * 保存关注/取消关注用户
         */
        SET_PERSONAL_SELECT_STATE_AUTHOR_SEARCH_FRAG("A26004"),
        /**
         * 写观点_保存观点
         */
        SAVE_VIEWPOINT_WRITE_VIEWPOINT_MAIN_FRAG("A27001"),
        /**
         * 编辑观点
         */
        GET_VIEWPOINT_WRITE_VIEWPOINT_MAIN_FRAG("A27002"),
        /**
         * 更新观点，修改已保存的观点
         */
        UPDATE_VIEWPOINT_WRITE_VIEWPOINT_MAIN_FRAG("A27003"),
        /**
         * 删除观点
         */
        DELETE_VIEWPOINT_WRITE_VIEWPOINT_MAIN_FRAG("A27004"),
        /**
         * 股票加入自建
         */
        ADD_SELFSTOCK_ADD_TO_SELFSTOCK_FRAG("A28001"),

        /**
         * 获取组合指标（组合申购、组合持仓）
         */
        GET_GROUP_INDICATOR_GROUP_MAIN_FRAG("A31001"),
        /**
         * 获取组合数据列表
         */
        GET_GROUP_DATA_LIST_GROUP_MAIN_FRAG("A31002"),
        /**
         * 保存用户选择组合指标
         */
        SAVE_GROUP_INDICATOR_GROUP_MAIN_FRAG("A31003"),
        /**
         * 组合详情_股票查询_通过组合id获取组合中的股票列表
         */
        GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG("A32001"),
        /**
         * 保存新增组合
         */
        SAVE_NEW_GROUP_GROUP_ADD_FRAG("A32002"),
        /**
         * 获取组合数据列表通过组合名称
         */
        GET_GROUP_DATA_LIST_GROUP_SEARCH_FRAG("A33001"),
        /**
         * 获取自建股信息
         */
        GET_SECUMAIN_SELFSTOCK_GROUP_SEARCH_FRAG("A33002"),
        /**
         * 组合查询
         */
        GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG("A34001"),

        /**
         * 获取组合的详细信息
         */
        GET_GROUP_DETAIL_GROUP_DETAIL_FRAG("A35001"),
        /**
         * 保存用户组合数
         */
        SAVE_USER_STATE_GROUP_DETAIL_FRAG("A35002"),
        /**
         * 修改组合说明
         */
        UPDATE_GROUP_EXPLAIN_GROUP_DETAIL_FRAG("A35003"),
        /**
         * 关闭组合
         */
        CLOSE_GROUP_GROUP_DETAIL_FRAG("A35004"),
        /**
         * 组合详情_资产配置查询
         */
        GROUP_ASSET_ALLOCATION_GROUP_DETAIL_FRAG("A35005"),
        /**
         * 组合详情_组合收益率、基准收益率、超额收益率、日内收益率TAB
         */
        GROUP_GROUP_YIELD_GROUP_DETAIL_FRAG("A35006"),
        /**
         * 用于组合更新状态
         */
        GET_UPDATESTATE_GROUP_DETAIL_FRAG("A35007"),
        /**
         * 获取关联调仓榜单、观点、研报数据
         */
        GET_GROUP_RELATIONDATA_GROUP_DETAIL_FRAG("A35008"),
        /**
         * 获取组合撤单记录
         */
        GET_GROUP_ORDER_RECORD_DELETE_ORDER_FRAG("A35009"),
        /**
         * 组合撤单
         */
        DELETE_GROUP_ORDER_DELETE_ORDER_FRAG("A35010"),
        /**
         * 组合详情_我的持仓查询
         */
        GET_GROUP_POSITION_INFO_GROUP_POSITION_DETAIL_FRAG("A35011"),

        /**
         * 组合调仓_获取组合调仓信息
         */
        GET_TUNE_POSITION_POINT_GROUP_ORDER_FRAG("A35012"),
        /**
         * 资产配置->调仓->我要调仓
         */
        GET_GROUP_RELATIONDATA_GROUP_TUNE_POSITION_FRAG("A35013"),
        /**
         * 组合调仓股票搜索界面
         */
        GET_GROUP_STOCK_GROUP_TUNE_POSITION_SEARCH_FRAG("A35014"),
        /**
         * 删除组合中股票
         */
        DELETE_GROUP_ORDER_GROUP_DETAIL_FRAG("A35015"),
        /**
         * 获取最新表盘
         */
        GET_SINGLESTOCK_QUOTE_GROUP_TUNE_POSITION_FRAG("A36001"),
        /**
         * Carries the next code in the A36 block after
         * GET_SINGLESTOCK_QUOTE_GROUP_TUNE_POSITION_FRAG, so the two sit together in that block.
         * Unlike most constants here it has no doc comment, so the constant name is the only
         * description available. A new constant can be inserted at any position without changing
         * the strings of the others, because each code is given explicitly. Ordinal values and
         * values() order do shift with insertion, though.
         */
        SAVE_GROUP_TUNE_POSITION_FRAG("A36002"),

        /**
         * 用于获取系统消息聊天界面的消息列表
         */
        GET_CHAT_MSG_LIST_FRAG("A41001"),
        /**
         * 用于获取研报、观点、榜单等专题消息
         */
        GET_TOPIC_MSG_LIST_FRAG("A41002"),
        /**
         * 获取聊天消息详情
         */
        GET_CHAT_MSG_DETAIL_FRAG("A41003"),
        /**
         * 获取专题消息列表
         */
        GET_TOPIC_CHAT_MSG_LIST_FRAG("A41004"),
        /**
         * 撤回消息
         */
        WITHDRAW_CHAT_MSG("A41005"),
        /**
         * 管家消息设为已读
         */
        READ_MSG("A41006"),
        /**
         * 获取我的投资助手（聊天）消息列表
         */
        ASSISTANT_MSG("A41007"),
        /**
         * 继续保存模拟组合
         */
        CONTINUE_SAVE_SIMULATION_COMB_ORDER("A41008"),
        /**
         * 根据发送人的id，抽屉昵称获取聊天消息列表
         */
        READ_ASSISTANT_MESSAGE("A41009"),


        /**
         * 个人主页获取用户个人资料
         */
        GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG("A51001"),
        /**
         * 用户组合信息
         */
        GET_PERSONAL_COMB_INFO_MINE_CENTER_MAIN_FRAG("A51002"),
        /**
         * 获取该用户管理的股票信息
         */
        GET_PERSONAL_STOCK_INFO_MINE_CENTER_MAIN_FRAG("A51003"),
        /**
         * 关注或取消关注用户
         */
        SAVE_CARE_STATE_MINE_CENTER_MAIN_FRAG("A51004"),
        /**
         * 申请用户查看
         */
        SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG("A51005"),
        /**
         * 直接获取用户全部个人信息
         */
        UPDATE_USER_INFO_FRAG("A51006"),
        /**
         * 修改手机号码界面---获取验证码
         */
        GET_VERCODE_UPDATE_USER_INFO_FRAG("A51007"),
        /**
         * 验证码验证成功之后更新用户手机号码
         */
        UPDATE_PHONENUM_UPDATE_USER_INFO_FRAG("A51008"),
        /**
         * 修改用户个人信息
         */
        EDIT_USER_INFO_UPDATE_USER_INFO_FRAG("A51009"),
        /**
         * 登出
         */
        LOGIN_OUT_MAIN_SETUP_FRAG("A52001"),
        /**
         * 保存反馈
         */
        SAVE_FEEDBACK_FEEDBACK_FRAG("A52002"),
        /**
         * 查询用户信息、授权申请
         */
        GET_USER_AUTHORIZE_REQUEST_MAIN_FRAG("A53001"),
        /**
         * 保存用户对授权申请的处理信息
         */
        SAVE_USER_AUTHORIZED_AUTHORIZE_REQUEST_MAIN_FRAG("A53002"),
        /**
         * 获取我关注的人
         */
        GET_MY_CONCRENED_PERSONS_MY_CARED_FRAG("A54001"),
        /**
         * 取消关注
         */
        CANCEL_CARED_PERSON_MY_CARED_FRAG("A54002"),
        /**
         * 获取我关注的人
         */
        GET_MY_CONCRENED_PERSONS_MY_CARED_ADD_FRAG("A54003"),
        /**
         * 关注某人
         */
        ADD_CARED_PERSON_MY_CARED_ADD_FRAG("A54004"),
        /**
         * 功能介绍：组合权限授权界面
         */
        GET_USER_AUTHORIZED_GROUP_EMPOWER_MAIN_FRAG("A55001"),
        /**
         * 功能介绍：获取用户授权自建股权限
         */
        GET_USER_AUTHORIZED_SELFSTOCK_EMPOWER_MAIN_FRAG("A55002"),
        /**
         * 保存权限设置
         */
        SAVE_ALL_MARKET_OPEN_AUTHORIZED_SHARE_SETUP_MAIN_FRAG("A55003"),
        /**
         * 新建分享的人列表
         */
        GET_ORG_OR_USER_EMPOWER_SHARE_SELECTED_FRAG("A55004"),
        /**
         * 保存用户选择的被分享人员
         */
        SAVE_ORG_OR_USER_AUTHORIZED_SHARE_SELECT_FRAG("A55005"),
        /**
         * 获取待选择用户列表
         */
        GET_ORG_OR_USER_EMPOWER_SHARE_UNSELECTED_FRAG("A55006"),
        /**
         * 查看关注列表零值替换
         */
        GET_GROUP_MY_ATTRACTION_GROUP_READ_OR_CARE_FRAG("A56001"),
        /**
         * 查看关注列表零值替换
         */
        GET_GROUP_MY_ATTRACTION_GROUP_READ_OR_CARE_DETAIL_FRAG("A56002"),
        /**
         * 我的下单与观点
         */
        GET_MY_ORDER_OR_VIEWPOINT_FRAG("A56003"),
        /**
         * 我的下单与观点详情页
         */
        GET_MY_ORDER_OR_VIEWPOINT_READ_NUM_DETAIL_FRAG("A56004");

        /**
         * Starts as null, but the constructor overwrites it for every constant during class
         * initialisation, and each constant passes a non-null literal. After the enum is loaded,
         * the field is therefore non-null unless some code reassigns it. It is public and not
         * final, and each enum constant is a single shared instance, so any assignment to it
         * changes the code seen by every user of that constant for the rest of the process.
         */
        public String requestActionCode = null;

        /**
         * Runs exactly once per constant, in declaration order, when the enum class is
         * initialised. An enum constructor is implicitly private in Java, so no other code can
         * create further RequestActionCode values. For example, LOGIN_LOGIN_FRAG("A11003") calls
         * this with v = "A11003", and afterwards LOGIN_LOGIN_FRAG.requestActionCode returns
         * "A11003".
         */
        private RequestActionCode(String v) {
            // Stores the given string as-is, with no format check and no check for duplicates. A
            // malformed or repeated code in a constant declaration is therefore accepted silently
            // and only shows up wherever the string is later used.
            requestActionCode = v;
        }
    }
}
