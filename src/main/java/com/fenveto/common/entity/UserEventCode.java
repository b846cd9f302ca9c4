/*
 * Defines the string codes that name user log events, as public static final String constants with
 * no methods and no instance state, so nothing here needs an object or a call order. Most values
 * pair a screen code, H followed by a number, with action codes for that screen formed as
 * H<n>Z<m>. A closing block holds plain word codes that belong to no screen number. All values are
 * compile-time literals, so javac copies them into every class that reads them, and changing one
 * takes a rebuild of those readers as well.
 */
package com.fenveto.common.entity;

/**
 * @className: UserEventCode
 * @classDescription: 用户日志事件管理
 */
public class UserEventCode {

    /**
     * Screen code H1; the action codes that follow add Z and a sequence number, here H1Z1 to H1Z14
     * in declaration order. H1 is also a string prefix of H10 to H19 and all their action codes,
     * so a prefix test for this screen must include the Z, as in H1Z, or H10Z2 would match it too.
     */
    public static final String UserEvent_H1 = "H1"; // 首页
    public static final String UserEvent_H1_Search = "H1Z1"; // 搜索图标
    public static final String UserEvent_H1_Assistant = "H1Z2"; // 功能入口 （客户助理）
    public static final String UserEvent_H1_Notice = "H1Z3"; // 功能入口 （通知公告）
    public static final String UserEvent_H1_Simulation = "H1Z4"; // 功能入口 （我的关注）
    public static final String UserEvent_H1_Activity = "H1Z5"; // 功能入口 （我的活动）
    public static final String UserEvent_H1_ReSearch_Report = "H1Z6"; // 功能入口 （最新研报）
    public static final String UserEvent_H1_Common = "H1Z7"; // 功能入口 （通用邀请函）
    public static final String UserEvent_H1_Middle = "H1Z8"; // 关注主理人左右滑动
    /**
     * Distinct from UserEvent_Single_Simulation near the end of the class, whose value is the
     * plain word Simulation. The two strings never compare equal, so a record made with one is not
     * found by a search for the other.
     */
    public static final String UserEvent_H1_Single_Simulation = "H1Z9"; // 模拟组合
    public static final String UserEvent_H1_Single_Activity = "H1Z10"; // 路演活动
    /**
     * Screen-bound counterpart of UserEvent_User_Jump near the end; that one holds the word User,
     * this one holds H1Z11. The next line pairs with UserEvent_Org_Jump in the same way, as H1Z12
     * against Org.
     */
    public static final String UserEvent_H1_User_Jump = "H1Z11"; // 用户头像
    public static final String UserEvent_H1_Org_Jump = "H1Z12"; // 机构头像
    public static final String UserEvent_H1_Single_Viewpoint = "H1Z13"; // 个人观点
    public static final String UserEvent_H1_Single_ResearchReport = "H1Z14"; // 个人研报

    /**
     * Screen H2 with six action codes, Z1 to Z6, declared in numeric order.
     */
    public static final String UserEvent_H2 = "H2"; // 私募
    public static final String UserEvent_H2_Filter = "H2Z1"; // 筛选
    public static final String UserEvent_H2_Order = "H2Z2"; // 排序
    public static final String UserEvent_H2_Authorization = "H2Z3"; // 授权
    public static final String UserEvent_H2_Other = "H2Z4"; // 关注,收藏,评价,报名
    public static final String UserEvent_H2_Rule = "H2Z5"; // 排行榜中查看规则
    public static final String UserEvent_H2_All = "H2Z6"; // 列表中的账户授权

    /**
     * Screen H3 shares its description with H27 further down, yet the values H3 and H27 differ and
     * compare unequal. The description alone therefore does not identify a screen; only the value
     * does.
     */
    public static final String UserEvent_H3 = "H3"; // 私募详情
    /**
     * Holds H3Z1, not the plain word Advertisement used by UserEvent_Public_AD near the end, so
     * the two advertisement codes never match each other.
     */
    public static final String UserEvent_H3_AD = "H3Z1"; // 详情广告
    public static final String UserEvent_H3_Simulation = "H3Z2"; // 模拟组合
    public static final String UserEvent_H3_Single_Simulation = "H3Z3"; // 组合
    public static final String UserEvent_H3_User_Jump = "H3Z4"; // 头像
    public static final String UserEvent_H3_Org_Jump = "H3Z5"; // 机构头像


    /**
     * Screen H4, with action codes Z1 to Z6 in order. H39 further down carries the same short
     * description but is a separate value.
     */
    public static final String UserEvent_H4 = "H4"; // 活动
    public static final String UserEvent_H4_Creat_Activity = "H4Z1"; // 发布路演
    public static final String UserEvent_H4_Time_Switch = "H4Z2"; // 时间切换
    public static final String UserEvent_H4_Menu = "H4Z3"; // 菜单
    public static final String UserEvent_H4_Activity_Filter = "H4Z4"; // 筛选
    public static final String UserEvent_H4_Single_Activity = "H4Z5"; // 单个活动
    public static final String UserEvent_H4_Extension_Activity = "H4Z6"; // 延期报名

    /**
     * Screen H5, with action codes Z1 to Z6 in order.
     */
    public static final String UserEvent_H5 = "H5"; // 研报
    public static final String UserEvent_H5_Search = "H5Z1"; // 搜索
    public static final String UserEvent_H5_Important_Org = "H5Z2"; // 重点机构
    public static final String UserEvent_H5_Industry = "H5Z3"; // 关注行业
    public static final String UserEvent_H5_Report_Type = "H5Z4"; // 研报类型
    public static final String UserEvent_H5_Menu = "H5Z5"; // 菜单
    public static final String UserEvent_H5_Report_Jump = "H5Z6"; // 研报跳转

    /**
     * Screen H6, with action codes Z1 to Z6 in order; Z4 and Z5 are the user and organisation
     * jumps for this screen.
     */
    public static final String UserEvent_H6 = "H6"; // 观点
    public static final String UserEvent_H6_Search = "H6Z1"; // 搜索
    public static final String UserEvent_H6_Set = "H6Z2"; // 设置
    public static final String UserEvent_H6_Sort = "H6Z3"; // 排序
    public static final String UserEvent_H6_User_Jump = "H6Z4"; // 会员观点用户跳转
    public static final String UserEvent_H6_Org_Jump = "H6Z5"; // 会员观点机构跳转
    public static final String UserEvent_H6_Simulation_Jump = "H6Z6"; // 模拟组合跳转

    /**
     * Screen H7, with action codes Z1 to Z4 in order.
     */
    public static final String UserEvent_H7 = "H7"; // 晨会
    public static final String UserEvent_H7_Play = "H7Z1"; // 播放
    public static final String UserEvent_H7_MorningMeeting_Jump = "H7Z2"; // 晨会内容跳转
    public static final String UserEvent_H7_Share = "H7Z3"; // 分享
    public static final String UserEvent_H7_Org_Jump = "H7Z4"; // 机构

    /**
     * Screen H8, with action codes Z1 to Z20. Declaration order differs from numeric order at one
     * point, so look codes up by value rather than by position in this block.
     */
    public static final String UserEvent_H8 = "H8"; // 自选股
    public static final String UserEvent_H8_Edit = "H8Z1"; // 编辑
    public static final String UserEvent_H8_SelfStock_Switch = "H8Z2"; // 我的自选股切换
    public static final String UserEvent_H8_SelfStock_Add = "H8Z3"; // 添加按钮
    public static final String UserEvent_H8_Write_Viewpoint = "H8Z4"; // 写观点
    public static final String UserEvent_H8_SelfStock_Share = "H8Z5"; // 我的自选股分享
    public static final String UserEvent_H8_SelfStock_Sort = "H8Z6"; // 我的自选股排序
    public static final String UserEvent_H8_Stock_Jump = "H8Z7"; // 股票
    public static final String UserEvent_H8_Order_Tab = "H8Z8"; // 订单
    public static final String UserEvent_H8_HeadImg_Jump = "H8Z9"; // 模拟组合头像
    public static final String UserEvent_H8_Order_Stock_Jump = "H8Z10"; // 订单中股票跳转
    public static final String UserEvent_H8_Simulation_Jump = "H8Z11"; // 模拟组合
    public static final String UserEvent_H8_Order_Jump = "H8Z12"; // 模拟组合 订单跳转
    public static final String UserEvent_H8_Viewpoint_HeadImg_Jump = "H8Z14"; // 观点头像跳转
    public static final String UserEvent_H8_Viewpoint_Jump = "H8Z15"; // 观点内容跳转
    /**
     * Declared after H8Z14 and H8Z15 above, but its value H8Z13 sits numerically between H8Z12 and
     * H8Z14.
     */
    public static final String UserEvent_H8_Viewpoint_Tab = "H8Z13"; // 观点
    public static final String UserEvent_H8_ResearchReport_Tab = "H8Z16"; // 研报
    public static final String UserEvent_H8_ResearchReport_Jump = "H8Z17"; // 研报内容跳转
    public static final String UserEvent_H8_Edit_Stock_Pool = "H8Z18"; // 股票池编辑股票
    public static final String UserEvent_H8_Othe_Share_SelfStock = "H8Z19"; // 他人自选股分享
    public static final String UserEvent_H8_Quotation_Tab = "H8Z20"; // 盘口


    /**
     * Screen H9, with three action codes, Z1 to Z3.
     */
    public static final String UserEvent_H9 = "H9"; // 编辑自选股
    public static final String UserEvent_H9_Top = "H9Z1"; // 置顶
    public static final String UserEvent_H9_Drag = "H9Z2"; // 左滑
    public static final String UserEvent_H9_Delete = "H9Z3"; // 删除


    /**
     * Screen H10. Action numbering in this block begins at Z2 and runs to Z22, so the string H10Z1
     * equals none of these constants.
     */
    public static final String UserEvent_H10 = "H10"; // 添加自选股
    public static final String UserEvent_H10_Add_SelfStock = "H10Z2"; // 添加自选股按钮
    public static final String UserEvent_H10_Stock_Star = "H10Z3"; // 星标
    public static final String UserEvent_H10_Time_Sharing_Line = "H10Z4"; // 分时
    public static final String UserEvent_H10_Five_Day = "H10Z5"; // 五日
    public static final String UserEvent_H10_Day_Line = "H10Z6"; // 日线
    public static final String UserEvent_H10_Week_Line = "H10Z7"; // 周线
    public static final String UserEvent_H10_Month_Line = "H10Z8"; // 月线
    /**
     * Not equal to UserEvent_Long_press_K_Line near the end of the class, whose value is the text
     * Long_press_K_Line; this constant holds H10Z9.
     */
    public static final String UserEvent_H10_Long_press_K_Line = "H10Z9"; // 长按分时线
    public static final String UserEvent_H10_Click_K_Line = "H10Z10"; // 单击分时线
    public static final String UserEvent_H10_Order_Tab = "H10Z11"; // 带入订单
    public static final String UserEvent_H10_HeadImg_Jump = "H10Z12"; // 模拟组合头像
    public static final String UserEvent_H10_Simulation_Jump = "H10Z13"; // 模拟组合
    public static final String UserEvent_H10_Order_Jump = "H10Z14"; // 订单
    public static final String UserEvent_H10_Simulation_Tab = "H10Z15"; // 模拟组合
    /**
     * Shares its description with H10Z13 three lines up but has its own value, H10Z16, so the two
     * compare unequal and can be told apart.
     */
    public static final String UserEvent_H10_Simulation_Jump_2 = "H10Z16"; // 模拟组合
    public static final String UserEvent_H10_Name_Jump = "H10Z17"; // 名字
    public static final String UserEvent_H10_Viewpoint_Tob = "H10Z18"; // 观点
    public static final String UserEvent_H10_Viewpoint_HeadImg_Jump = "H10Z19"; // 观点头像跳转
    public static final String UserEvent_H10_Viewpoint_Jump = "H10Z20"; // 观点内容跳转
    public static final String UserEvent_H10_ResearchReport_Tab = "H10Z21"; // 研报
    public static final String UserEvent_H10_ResearchReport_Jump = "H10Z22"; // 研报内容跳转


    /**
     * Screen H11, with the single action code H11Z1 below, which shares the screen's description.
     */
    public static final String UserEvent_H11 = "H11"; // 模拟组合关注主理人列表
    public static final String UserEvent_H11_People_Jump = "H11Z1"; // 模拟组合关注主理人列表

    /**
     * Screen H12, with action codes Z1 to Z10 in order. Z1 to Z5 choose the chart period, Z6 to Z8
     * the price adjustment mode, and Z9 and Z10 the lower indicator.
     */
    public static final String UserEvent_H12 = "H12"; // 分时线全屏
    public static final String UserEvent_H12_Time_Sharing_Line = "H12Z1"; // 分时
    public static final String UserEvent_H12_Five_Day = "H12Z2"; // 五日
    public static final String UserEvent_H12_Day_Line = "H12Z3"; // 日线
    public static final String UserEvent_H12_Week_Line = "H12Z4"; // 周线
    public static final String UserEvent_H12_Month_Line = "H12Z5"; // 月线
    public static final String UserEvent_H12_Before_Right = "H12Z6"; // 前复权
    public static final String UserEvent_H12_No_Right = "H12Z7"; // 不复权
    public static final String UserEvent_H12_After_Right = "H12Z8"; // 后复权
    public static final String UserEvent_H12_Volume = "H12Z9"; // 成交量
    public static final String UserEvent_H12_Macd = "H12Z10"; // Macd


    /**
     * Screen H13, the largest group here, with action codes from Z1 to Z35 plus one plain word
     * code on the next line.
     */
    public static final String UserEvent_H13 = "H13"; // 模拟组合详情
    public static final String UserEvent_H13_Share = "H13Z1"; // 分享
    /**
     * Value is the lowercase word care rather than an H13Z code. Java string equality is
     * case-sensitive, so it never equals UserEvent_Care near the end of the class, whose value is
     * Care.
     */
    public static final String UserEvent_H13_Care = "care"; // 关注
    public static final String UserEvent_H13_Order = "H13Z2"; // 调仓记录买卖按钮
    public static final String UserEvent_H13_Subscribe = "H13Z3"; // 订阅模拟组合
    public static final String UserEvent_H13_Collection = "H13Z4"; // 收藏模拟组合
    public static final String UserEvent_H13_Evaluate = "H13Z5"; // 评价
    public static final String UserEvent_H13_Authorization = "H13Z6"; // 授权按钮
    public static final String UserEvent_H13_Simulation_Set = "H13Z7"; // 设置
    public static final String UserEvent_H13_Seek_Encourage = "H13Z8"; // 激励请求
    public static final String UserEvent_H13_Details_Tab = "H13Z9"; // 详情信息
    public static final String UserEvent_H13_Evaluate_Tab = "H13Z10"; // 评价
    public static final String UserEvent_H13_HeadImg_Jump = "H13Z11"; // 投资建议头像
    public static final String UserEvent_H13_Middle_Slide = "H13Z12"; // 关注主理人左右滑动
    public static final String UserEvent_H13_SameIndustry_0rder = "H13Z13"; // 同行业调仓
    public static final String UserEvent_H13_Ranking_Details = "H13Z14"; // 排行榜详情切换
    public static final String UserEvent_H13_Position = "H13Z15"; // 股票仓位
    public static final String UserEvent_H13_Chart = "H13Z16"; // 绘制图表
    public static final String UserEvent_H13_Ranking_Trend = "H13Z17"; // 排行走势切换
    public static final String UserEvent_H13_Rank_Org_Switch = "H13Z18"; // 收益排行切换机构用户
    public static final String UserEvent_H13_Simulation_Rank_Click = "H13Z19"; // 点击跳转模拟组合详情
    /**
     * Shares its description with H13Z19 above and is declared before H13Z20 on the next line; its
     * value H13Z21 still differs from both.
     */
    public static final String UserEvent_H13_Simulation_Rank_Switch = "H13Z21"; // 点击跳转模拟组合详情
    public static final String UserEvent_H13_Order_Record = "H13Z20"; // 调仓记录
    public static final String UserEvent_H13_ShouYi_Trend_Long_Press = "H13Z22"; // 收益趋势长按
    public static final String UserEvent_H13_ShouYi_Trend_Long_Slide = "H13Z23"; // 收益趋势长按滑动
    /**
     * Holds H13Z24; UserEvent_H35_Encourage further down holds the plain word Encourage, and the
     * two never compare equal.
     */
    public static final String UserEvent_H13_Encourage = "H13Z24"; // 鼓励
    public static final String UserEvent_H13_Encourage_Authorization = "H13Z25"; // 鼓励授权
    public static final String UserEvent_H13_Order_Tab = "H13Z26"; // 调仓
    public static final String UserEvent_H13_Stock_Jump = "H13Z27"; // 股票跳转
    public static final String UserEvent_H13_Order_Jump = "H13Z28"; // 调仓记录跳转
    public static final String UserEvent_H13_Viewpoint_Tab = "H13Z29"; // 观点
    public static final String UserEvent_H13_Viewpoint_HeadImg_Jump = "H13Z30"; // 观点头像跳转
    public static final String UserEvent_H13_Viewpoint_Jump = "H13Z31"; // 观点内容跳转
    public static final String UserEvent_H13_ResearchReport_Tab = "H13Z32"; // 研报
    public static final String UserEvent_H13_ResearchReport_Jump = "H13Z33"; // 研报内容跳转
    /**
     * Compare UserEvent_H16_Order_Revoke, H16Z5, and UserEvent_Order_Revoke, Order_Revoke, further
     * down: three different values for revoking an order, each bound to its own screen or to none.
     */
    public static final String UserEvent_H13_Order_Revoke = "H13Z34"; // 调仓记录下的撤销订单事件
    public static final String UserEvent_H13_Order_Show_Or_Hide = "H13Z35"; // 调仓记录下联动的收起隐藏事件


    /**
     * Screen H14. Z2 to Z5 are declared first and Z1 last, so the value, not the position in the
     * block, identifies the action.
     */
    public static final String UserEvent_H14 = "H14"; // 持仓明细
    public static final String UserEvent_H14_ShouYi_Trend_Long_Press = "H14Z2"; // 收益趋势长按
    public static final String UserEvent_H14_No_Liquidation_Order = "H14Z3"; // 去掉已清仓
    public static final String UserEvent_H14_Stock_Bar = "H14Z4"; // 股票
    public static final String UserEvent_H14_Industry_Bar = "H14Z5"; // 行业
    public static final String UserEvent_H14_Add_Stock = "H14Z1"; // 添加自选股


    /**
     * Screen H15, declared in the order Z2, Z3, Z1, Z4.
     */
    public static final String UserEvent_H15 = "H15"; // 持仓分析
    public static final String UserEvent_H15_Position = "H15Z2"; // 组合仓位
    public static final String UserEvent_H15_Profit_Rate = "H15Z3"; // 个股盈亏
    public static final String UserEvent_H15_Turnover = "H15Z1"; // 组合换手率
    public static final String UserEvent_H15_Concentration_Ratio = "H15Z4"; // 十大重仓股


    /**
     * Screen H16, with action codes Z1 to Z5; Z2 is declared before Z1.
     */
    public static final String UserEvent_H16 = "H16"; // 调仓记录
    public static final String UserEvent_H16_ShouYi_Trend_Long_Press = "H16Z2"; // 收益趋势长按
    public static final String UserEvent_H16_Stock_Filter = "H16Z1"; // 股票筛选
    public static final String UserEvent_H16_Stock_Jump = "H16Z3"; // 股票跳转
    public static final String UserEvent_H16_Order_Jump = "H16Z4"; // 订单跳转
    /**
     * UserEvent_Order_Revoke near the end sits under an H16 heading, but its value is
     * Order_Revoke, not H16Z5, so the two never compare equal.
     */
    public static final String UserEvent_H16_Order_Revoke = "H16Z5"; // 撤销订单

    /**
     * Screen H17, with action codes Z1 to Z3 in order.
     */
    public static final String UserEvent_H17 = "H17"; // 调仓分析
    public static final String UserEvent_H17_Share = "H17Z1"; // 分享
    public static final String UserEvent_H17_Modify_Reason = "H17Z2"; // 修改调仓分析原因
    public static final String UserEvent_H17_HeadImg_Jump = "H17Z3"; // 子订单内头像跳转

    /**
     * Screen H18, with action codes Z1 to Z11 in order plus one plain word code at the end of the
     * block.
     */
    public static final String UserEvent_H18 = "H18"; // 活动详情
    public static final String UserEvent_H18_Share = "H18Z1"; // 分享
    public static final String UserEvent_H18_Collection = "H18Z2"; // 收藏
    public static final String UserEvent_H18_Attend = "H18Z3"; // 参加活动
    public static final String UserEvent_H18_Remind = "H18Z4"; // 提醒
    public static final String UserEvent_H18_Care = "H18Z5"; // 关注
    public static final String UserEvent_H18_Evaluate = "H18Z6"; // 评价
    public static final String UserEvent_H18_More_Evaluate = "H18Z7"; // 更多评价
    public static final String UserEvent_H18_HeadImg_Jump = "H18Z8"; // 头像
    public static final String UserEvent_H18_Play = "H18Z9"; // 评价播放
    public static final String UserEvent_H18_Ask = "H18Z10"; // 提问
    public static final String UserEvent_H18_Playback = "H18Z11"; // 活动回放
    /**
     * Value is the lowercase word delete with no H18Z prefix, unlike the rest of this block; it
     * differs from H38Z2, the other delete code further down.
     */
    public static final String UserEvent_H18_Delete = "delete"; // 删除


    /**
     * Screen H19, with action codes Z1 to Z8 in order.
     */
    public static final String UserEvent_H19 = "H19"; // 活动回顾
    public static final String UserEvent_H19_Share = "H19Z1"; // 分享
    public static final String UserEvent_H19_Play = "H19Z2"; // 播放回放
    public static final String UserEvent_H19_Stock_Jump = "H19Z3"; // 股票
    public static final String UserEvent_H19_People_Jump = "H19Z4"; // 人
    public static final String UserEvent_H19_Care = "H19Z5"; // 关注
    public static final String UserEvent_H19_Evaluate = "H19Z6"; // 评价
    public static final String UserEvent_H19_More_Evaluate = "H19Z7"; // 更多评价
    public static final String UserEvent_H19_Date_Author = "H19Z8"; // 日历授权

    /**
     * Screen H20, with action codes Z1 to Z10 in order. Its stock, head image, organisation,
     * report, like and share actions have WebView counterparts near the end of the class with
     * different values.
     */
    public static final String UserEvent_H20 = "H20"; // 活动简介
    public static final String UserEvent_H20_Share = "H20Z1"; // 分享
    public static final String UserEvent_H20_Check_Text = "H20Z2"; // 查看全文
    public static final String UserEvent_H20_Stock_Jump = "H20Z3"; // 股票
    public static final String UserEvent_H20_HeadImg_Jump = "H20Z4"; // 头像
    public static final String UserEvent_H20_Care = "H20Z5"; // 关注
    public static final String UserEvent_H20_Evaluate = "H20Z6"; // 评价
    public static final String UserEvent_H20_More_Evaluate = "H20Z7"; // 更多评价
    public static final String UserEvent_H20_Org_Jump = "H20Z8"; // 机构
    public static final String UserEvent_H20_ResearchReport_Jump = "H20Z9"; // 研报
    public static final String UserEvent_H20_Zan_Jump = "H20Z10"; // 点赞

    /**
     * Screen H21, with action codes Z1 to Z20. Z6 and Z7 are declared in swapped order, as are Z8
     * and Z9.
     */
    public static final String UserEvent_H21 = "H21"; // 主理人详情
    public static final String UserEvent_H21_Company_Perspective = "H21Z1"; // 公司观点
    public static final String UserEvent_H21_Association_Filing = "H21Z2"; // 协会备案
    public static final String UserEvent_H21_Card = "H21Z3"; // 名片
    public static final String UserEvent_H21_Tag_Jump = "H21Z4"; // 标签
    public static final String UserEvent_H21_Tag_Explain = "H21Z5"; // 标签说明
    public static final String UserEvent_H21_Care = "H21Z7"; // 关注
    public static final String UserEvent_H21_Add_Black_List = "H21Z6"; // 加入黑名单
    public static final String UserEvent_H21_Send_Message = "H21Z9"; // 私信
    public static final String UserEvent_H21_Call = "H21Z8"; // 通话
    public static final String UserEvent_H21_Autograph = "H21Z10"; // 个人签名
    public static final String UserEvent_H21_Simulation = "H21Z11"; // 模拟组合
    public static final String UserEvent_H21_Viewpoint = "H21Z12"; // 投资观点
    public static final String UserEvent_H21_Research = "H21Z13"; // 调研
    public static final String UserEvent_H21_Teleconferencing = "H21Z14"; // 电话会议
    public static final String UserEvent_H21_Roadshow = "H21Z15"; // 路演
    public static final String UserEvent_H21_ResearchReport = "H21Z16"; // 研报
    public static final String UserEvent_H21_Personal_Dynamics = "H21Z17"; // 个人动态
    public static final String UserEvent_H21_Evaluate = "H21Z18"; // 评价
    public static final String UserEvent_H21_More_Evaluate = "H21Z19"; // 更多评价
    public static final String UserEvent_H21_Evaluate_HeadImg_Jump = "H21Z20"; // 评价头像跳转

    /**
     * Screen H22, with action codes Z1 to Z6 in order.
     */
    public static final String UserEvent_H22 = "H22"; // 机构详情

    public static final String UserEvent_H22_Simulation = "H22Z1"; // 模拟组合
    public static final String UserEvent_H22_Researcher = "H22Z2"; // 研究员
    public static final String UserEvent_H22_MorningMeeting_Jump = "H22Z3"; // 晨会
    public static final String UserEvent_H22_Activity = "H22Z4"; // 活动
    public static final String UserEvent_H22_ResearchReport = "H22Z5"; // 研报
    public static final String UserEvent_H22_Commodity = "H22Z6"; // 商品


    /**
     * Screen H23, with action codes Z1 to Z16 in order. Z7 and Z9 carry the same description but
     * hold different values.
     */
    public static final String UserEvent_H23 = "H23"; //服务
    public static final String UserEvent_H23_Service_Tab = "H23Z1"; // 服务标签
    public static final String UserEvent_H23_Evaluate_Tab = "H23Z2"; // 评价标签
    public static final String UserEvent_H23_Commissioner_Assistance = "H23Z3"; // 调研协助
    public static final String UserEvent_H23_HeadImg_Jump = "H23Z4"; // 头像
    public static final String UserEvent_H23_Viewpoint_Jump = "H23Z5"; // 观点链接
    public static final String UserEvent_H23_Activity_Jump = "H23Z6"; // 活动
    public static final String UserEvent_H23_ResearchReport_Jump = "H23Z7"; // 研报精华
    public static final String UserEvent_H23_Simulation_Jump = "H23Z8"; // 模拟精华
    public static final String UserEvent_H23_ResearchReport_Highlights_Jump = "H23Z9"; // 研报精华
    public static final String UserEvent_H23_Viewpoint_Highlights_Jump = "H23Z10"; // 观点精华
    public static final String UserEvent_H23_Research_Highlights_Jump = "H23Z11"; // 调研精华
    public static final String UserEvent_H23_Teleconferencing_Highlights_Jump = "H23Z12"; // 电话会精华
    public static final String UserEvent_H23_Roadshow_Highlights_Jump = "H23Z13"; // 路演精华
    public static final String UserEvent_H23_Evaluate = "H23Z14"; // 评价
    public static final String UserEvent_H23_More_Wait_Evaluate = "H23Z15"; // 更多待评价
    public static final String UserEvent_H23_More_Have_Evaluate = "H23Z16"; // 更多已评价

    /**
     * Screens H24 to H28 all use the same eight action suffixes with the same meanings. For
     * example, the share action is Z3 in all five, giving H24Z3, H25Z3, H26Z3, H27Z3 and H28Z3,
     * and the head image jump is Z1 throughout.
     */
    public static final String UserEvent_H24 = "H24"; // 研报详情
    public static final String UserEvent_H24_HeadImg_Jump = "H24Z1"; // 头像
    public static final String UserEvent_H24_Care = "H24Z2"; // 关注
    public static final String UserEvent_H24_Share = "H24Z3"; // 分享
    public static final String UserEvent_H24_ResearchReport_List_Tab = "H24Z4"; // 研报列表
    public static final String UserEvent_H24_ResearchReport_Jump = "H24Z5"; // 研报跳转
    public static final String UserEvent_H24_Evaluate_Tab = "H24Z6"; // 评论列表
    public static final String UserEvent_H24_Evaluate = "H24Z7"; // 参与评论
    public static final String UserEvent_H24_More_Evaluate = "H24Z8"; // 更多评论

    /**
     * Screen H25, with the same eight-suffix layout as H24 above.
     */
    public static final String UserEvent_H25 = "H25"; // 机构/服务详情
    public static final String UserEvent_H25_HeadImg_Jump = "H25Z1"; // 头像
    public static final String UserEvent_H25_Care = "H25Z2"; // 关注
    public static final String UserEvent_H25_Share = "H25Z3"; // 分享
    public static final String UserEvent_H25_ResearchReport_List_Tab = "H25Z4"; // 研报列表
    public static final String UserEvent_H25_ResearchReport_Jump = "H25Z5"; // 研报跳转
    public static final String UserEvent_H25_Evaluate_Tab = "H25Z6"; // 评论列表
    public static final String UserEvent_H25_Evaluate = "H25Z7"; // 参与评论
    public static final String UserEvent_H25_More_Evaluate = "H25Z8"; // 更多评论

    /**
     * Screen H26, with the same eight-suffix layout as H24.
     */
    public static final String UserEvent_H26 = "H26"; // 活动/商品详情
    public static final String UserEvent_H26_HeadImg_Jump = "H26Z1"; // 头像
    public static final String UserEvent_H26_Care = "H26Z2"; // 关注
    public static final String UserEvent_H26_Share = "H26Z3"; // 分享
    public static final String UserEvent_H26_ResearchReport_List_Tab = "H26Z4"; // 研报列表
    public static final String UserEvent_H26_ResearchReport_Jump = "H26Z5"; // 研报跳转
    public static final String UserEvent_H26_Evaluate_Tab = "H26Z6"; // 评论列表
    public static final String UserEvent_H26_Evaluate = "H26Z7"; // 参与评论
    public static final String UserEvent_H26_More_Evaluate = "H26Z8"; // 更多评论

    /**
     * Screen H27 shares its description with H3 above, but its actions follow the H24 layout, not
     * the H3 one.
     */
    public static final String UserEvent_H27 = "H27"; // 私募详情
    public static final String UserEvent_H27_HeadImg_Jump = "H27Z1"; // 头像
    public static final String UserEvent_H27_Care = "H27Z2"; // 关注
    public static final String UserEvent_H27_Share = "H27Z3"; // 分享
    public static final String UserEvent_H27_ResearchReport_List_Tab = "H27Z4"; // 研报列表
    public static final String UserEvent_H27_ResearchReport_Jump = "H27Z5"; // 研报跳转
    public static final String UserEvent_H27_Evaluate_Tab = "H27Z6"; // 评论列表
    public static final String UserEvent_H27_Evaluate = "H27Z7"; // 参与评论
    public static final String UserEvent_H27_More_Evaluate = "H27Z8"; // 更多评论

    /**
     * Screen H28, with the same eight-suffix layout as H24.
     */
    public static final String UserEvent_H28 = "H28"; // 活动/商品分享详情
    public static final String UserEvent_H28_HeadImg_Jump = "H28Z1"; // 头像
    public static final String UserEvent_H28_Care = "H28Z2"; // 关注
    public static final String UserEvent_H28_Share = "H28Z3"; // 分享
    public static final String UserEvent_H28_ResearchReport_List_Tab = "H28Z4"; // 研报列表
    public static final String UserEvent_H28_ResearchReport_Jump = "H28Z5"; // 研报跳转
    public static final String UserEvent_H28_Evaluate_Tab = "H28Z6"; // 评论列表
    public static final String UserEvent_H28_Evaluate = "H28Z7"; // 参与评论
    public static final String UserEvent_H28_More_Evaluate = "H28Z8"; // 更多评论

    /**
     * Screen H29, with action codes Z1 to Z3 in order.
     */
    public static final String UserEvent_H29 = "H29"; // 活动回放
    public static final String UserEvent_H29_Play = "H29Z1"; // 播放
    public static final String UserEvent_H29_Share = "H29Z2"; // 分享
    public static final String UserEvent_H29_Leaving_Message = "H29Z3"; // 留言

    /**
     * Screen H30, with action codes Z1 to Z9 in order. Z2, Z3 and Z4 share one short description,
     * while their values differ.
     */
    public static final String UserEvent_H30 = "H30"; //私信
    public static final String UserEvent_H30_Dialogue_Bar = "H30Z1"; //私信
    public static final String UserEvent_H30_Message_Filter = "H30Z2"; //消息
    public static final String UserEvent_H30_Message = "H30Z3"; //消息
    public static final String UserEvent_H30_Message_Delete = "H30Z4"; //消息
    public static final String UserEvent_H30_Play_Top = "H30Z5"; //置顶
    public static final String UserEvent_H30_Mail_Bar = "H30Z6"; //邮件
    public static final String UserEvent_H30_Search_People = "H30Z7"; //搜索人
    public static final String UserEvent_H30_HeadImg_Jump = "H30Z8"; //头像
    public static final String UserEvent_H30_Start_Message = "H30Z9"; //发信

    /**
     * Screen H31, with action codes Z1 to Z6 in order.
     */
    public static final String UserEvent_H31 = "H31"; //对话

    public static final String UserEvent_H31_Send_Message = "H31Z1"; //发信
    public static final String UserEvent_H31_Set_Message = "H31Z2"; //消息设置
    public static final String UserEvent_H31_Play = "H31Z3"; //播放
    public static final String UserEvent_H31_Service_Message = "H31Z4"; //服务消息
    public static final String UserEvent_H31_Collection_Message = "H31Z5"; //收藏消息
    public static final String UserEvent_H31_withdraw_Message = "H31Z6"; //撤回消息

    /**
     * Screen H32, with action codes Z1 to Z7 in order.
     */
    public static final String UserEvent_H32 = "H32"; //群聊设置
    public static final String UserEvent_H32_HeadImg_Jump = "H32Z1"; //头像
    public static final String UserEvent_H32_Add_People = "H32Z2"; //添加成员
    public static final String UserEvent_H32_Delete_People = "H32Z3"; //删除成员
    public static final String UserEvent_H32_Top = "H32Z4"; //置顶
    public static final String UserEvent_H32_Alter_Group_Name = "H32Z5"; //设置群名
    public static final String UserEvent_H32_Dissolution_Group = "H32Z6"; //解散群
    public static final String UserEvent_H32_Quit_Group = "H32Z7"; //退群

    /**
     * Screens H33 and H34 carry the same short description but are separate values. H33 has
     * actions Z1 to Z13 and H34 has Z1 and Z2.
     */
    public static final String UserEvent_H33 = "H33"; //动态

    public static final String UserEvent_H33_Dynamic_Bar = "H33Z1"; //动态
    public static final String UserEvent_H33_HeadImg_Jump = "H33Z2"; //头像
    public static final String UserEvent_H33_Order_Jump = "H33Z3"; //订单
    public static final String UserEvent_H33_Activity_Jump = "H33Z4"; //活动
    public static final String UserEvent_H33_Viewpoint_Jump = "H33Z5"; //观点
    public static final String UserEvent_H33_ResearchReport_Jump = "H33Z6"; //研报
    public static final String UserEvent_H33_Care_Bar = "H33Z7"; //关注
    public static final String UserEvent_H33_My_Care_Tab = "H33Z8"; //我的关注
    public static final String UserEvent_H33_People_HeadImg_Jump = "H33Z9"; //你的关注头像
    public static final String UserEvent_H33_Their_Care = "H33Z10"; //他人的弱关注
    /**
     * UserEvent_Cancel_Care and UserEvent_No_Care near the end hold the plain words Cancel_Care
     * and No_Care, not H33Z11 and H33Z12, so they never compare equal to these two.
     */
    public static final String UserEvent_H33_Cancel_Care = "H33Z11"; //取消关注
    public static final String UserEvent_H33_No_Care = "H33Z12"; //无关注
    public static final String UserEvent_H33_Care_Me_Tab = "H33Z13"; //关注我的

    public static final String UserEvent_H34 = "H34"; //动态
    public static final String UserEvent_H34_HeadImg_Jump = "H34Z1"; //头像
    public static final String UserEvent_H34_Care = "H34Z2"; //关注

    /**
     * Screen H35, with action codes Z1 to Z12 in order, followed by one plain word code.
     */
    public static final String UserEvent_H35 = "H35"; //个人中心

    public static final String UserEvent_H35_Customer_Service = "H35Z1"; //客服中心
    public static final String UserEvent_H35_Set = "H35Z2"; //设置
    public static final String UserEvent_H35_Attend_Activity = "H35Z3"; //参与的活动
    public static final String UserEvent_H35_My_Attractive = "H35Z4"; //我的撩人
    public static final String UserEvent_H35_My_Collection = "H35Z5"; //我的收藏
    public static final String UserEvent_H35_Sign_In = "H35Z6"; //签到
    public static final String UserEvent_H35_My_Point = "H35Z7"; //我的积分
    public static final String UserEvent_H35_My_Invitation = "H35Z8"; //我的邀请
    public static final String UserEvent_H35_Simulation_To_Trusteeship = "H35Z9"; //选择组合
    public static final String UserEvent_H35_Simulation_Authorization = "H35Z10"; //组合授权
    public static final String UserEvent_H35_New_Authorization_Request = "H35Z11"; //新的授权请求
    public static final String UserEvent_H35_Point_Flow = "H35Z12";
    /**
     * Holds the plain word Encourage with no H35Z prefix, unlike its neighbours. It therefore fits
     * no screen when codes are grouped by their H number.
     */
    public static final String UserEvent_H35_Encourage = "Encourage";

    /**
     * Screen H36, with the single action code H36Z1.
     */
    public static final String UserEvent_H36 = "H36"; //广告
    public static final String UserEvent_H36_Activity_Jump = "H36Z1"; //路演


    /**
     * Screen H37, declared in the order Z2, Z3, Z1, Z4, Z5, Z6.
     */
    public static final String UserEvent_H37 = "H37"; //浏览数量
    public static final String UserEvent_H37_Simulation_Read_Number = "H37Z2"; //模拟阅读数量
    public static final String UserEvent_H37_Simulation_Subscribed_Number = "H37Z3"; //模拟订阅数量
    public static final String UserEvent_H37_Activity_Read_Number = "H37Z1"; //活动阅读数量
    public static final String UserEvent_H37_Order_Read_Number = "H37Z4"; //订单阅读数量
    public static final String UserEvent_H37_Viewpoint_Read_Number = "H37Z5"; //观点阅读数量
    public static final String UserEvent_H37_HeadImg_Jump = "H37Z6"; //头像


    /**
     * Screen H38, declared in the order Z4, Z2, then a plain word code, then Z1 and Z3.
     */
    public static final String UserEvent_H38 = "H38"; //邀请赠送
    public static final String UserEvent_H38_HeadImg_Jump = "H38Z4"; //头像
    public static final String UserEvent_H38_Delete = "H38Z2"; //删除
    /**
     * Holds the plain word Copy rather than an H38Z code, so it carries no screen number even
     * though it is declared inside the H38 block.
     */
    public static final String UserEvent_H38_Copy = "Copy";
    public static final String UserEvent_H38_Share = "H38Z1"; //分享
    public static final String UserEvent_H38_Collection_Jump = "H38Z3"; //收藏
    /**
     * Screen H39 shares its description with H4 above, but the values differ. Its two actions are
     * Z1 and Z2.
     */
    public static final String UserEvent_H39 = "H39"; //活动
    public static final String UserEvent_H39_People_Jump = "H39Z1"; //人
    public static final String UserEvent_H39_Simulation_Jump = "H39Z2"; //模拟
    /**
     * Screen H40, with action codes Z1 to Z3 in order.
     */
    public static final String UserEvent_H40 = "H40"; //发票
    public static final String UserEvent_H40_Total_Invitation = "H40Z1"; //发票
    public static final String UserEvent_H40_Invitation_Phone_People = "H40Z2"; //活动
    public static final String UserEvent_H40_WeiChat_Recommend = "H40Z3"; //活动
    /**
     * Screens H41 and H43 carry the same short description but hold different values. H41 has one
     * action and H43 has seven.
     */
    public static final String UserEvent_H41 = "H41"; //主理人
    public static final String UserEvent_H41_Simulation_Trusteeship = "H41Z1"; //托管
    /**
     * The screen code H42 shares its description with the action code H43Z3 a few lines down. One
     * is a screen and the other an action, and their values differ.
     */
    public static final String UserEvent_H42 = "H42"; //微信绑定
    public static final String UserEvent_H42_HeadImg_Jump = "H42Z1"; //头像
    public static final String UserEvent_H42_Simulation_Jump = "H42Z2"; //模拟组合
    public static final String UserEvent_H42_Authorization = "H42Z3"; //授权
    public static final String UserEvent_H43 = "H43"; //主理人
    public static final String UserEvent_H43_People_Data = "H43Z1"; //个人资料
    public static final String UserEvent_H43_Set_Password = "H43Z2"; //设置密码
    public static final String UserEvent_H43_WeiChat_Binding = "H43Z3"; //微信绑定
    public static final String UserEvent_H43_Black_List = "H43Z4"; //黑名单
    public static final String UserEvent_H43_Function_Introduce = "H43Z5"; //功能介绍
    public static final String UserEvent_H43_Clear_Cache = "H43Z6"; //清楚缓存
    public static final String UserEvent_H43_Quit = "H43Z7"; //退出

    /**
     * Screen H44, with action codes Z1 to Z7 in order.
     */
    public static final String UserEvent_H44 = "H44"; //个人资料
    public static final String UserEvent_H44_Alter_HeadImg = "H44Z1"; //修改头像
    public static final String UserEvent_H44_Set_Industry = "H44Z2"; //设置行业
    public static final String UserEvent_H44_Alter_PhoneNumber = "H44Z3"; //修改手机号
    public static final String UserEvent_H44_Hiddle_PhoneNumber = "H44Z4"; //隐藏手机号
    public static final String UserEvent_H44_Gender = "H44Z5"; //性别
    public static final String UserEvent_H44_Grade = "H44Z6"; //证券里程
    public static final String UserEvent_H44_Send_Card = "H44Z7"; //名片寄送

    /**
     * Screen H45, with action codes Z1 to Z9 in order.
     */
    public static final String UserEvent_H45 = "H45"; // 我的

    public static final String UserEvent_H45_Integral_Pipelining = "H45Z1"; // 积赞流水
    public static final String UserEvent_H45_Integral_ = "H45Z2"; // 积赞
    public static final String UserEvent_H45_Creat_Simulation = "H45Z3"; // 创建模拟
    public static final String UserEvent_H45_Write_Viewpoint = "H45Z4"; // 发表观点
    public static final String UserEvent_H45_Add_SelfStock = "H45Z5"; // 添加自选股
    public static final String UserEvent_H45_Look_Activity = "H45Z6"; // 查看路演
    public static final String UserEvent_H45_Look_ResearchReport = "H45Z7"; // 查看研报
    public static final String UserEvent_H45_Look_Simulation = "H45Z8"; // 查看组合
    public static final String UserEvent_H45_Inviting_Friends = "H45Z9"; // 邀请好友event_user_visit_inv

    /**
     * From here to the end the values are plain words with no H or Z part, so a lookup keyed by
     * screen prefix finds none of them. This one holds Simulation, unlike the name it is declared
     * under.
     */
    public static final String UserEvent_Single_Simulation = "Simulation";
    /**
     * Holds Advertisement, which differs from both H3Z1 and the H36 codes above.
     */
    public static final String UserEvent_Public_AD = "Advertisement";
    /**
     * Screen-free versions of the organisation and user jumps; each screen block above has its own
     * H-coded equivalents, such as H1Z12 and H1Z11.
     */
    public static final String UserEvent_Org_Jump = "Org";
    public static final String UserEvent_User_Jump = "User";

    //H16 调仓记录
    public static final String UserEvent_Order_HeadImg_Jump = "Order_HeadImg_Jump";
    /**
     * From the heading above to the end of the class, each value is its constant name with the
     * UserEvent_ prefix dropped; for example, UserEvent_Order_Revoke holds Order_Revoke. Renaming
     * a constant leaves its value unchanged.
     */
    public static final String UserEvent_Order_Simulation_Jump = "Order_Simulation_Jump";
    public static final String UserEvent_Order_Stock_Jump = "Order_Stock_Jump";
    public static final String UserEvent_Order_Org_Jump = "Order_Org_Jump";
    public static final String UserEvent_Order_Revoke = "Order_Revoke";

    //H12 分时线全屏
    public static final String UserEvent_Long_press_Time_Line = "Long_press_Time_Line"; // 分时线长按
    /**
     * Grouped under the H12 heading only in the source; neither value carries an H12 part, unlike
     * H12Z1 to H12Z10.
     */
    public static final String UserEvent_Long_press_K_Line = "Long_press_K_Line"; // K线长按

    //关注事件
    public static final String UserEvent_Care = "Care"; // 关注
    /**
     * Together with UserEvent_Care, which holds Care, these are screen-free follow codes. Case
     * matters: Care here and care in the H13 block are different strings.
     */
    public static final String UserEvent_Cancel_Care = "Cancel_Care"; // 取消关注
    public static final String UserEvent_No_Care = "No_Care"; // 无关注

    /**
     * The value names a view rather than a screen number, so it records the same code wherever it
     * is used.
     */
    public static final String UserEvent_UserLableView_Lable_Jump = "UserLableView_Lable_Jump"; // 机构下成员的头像点击

    /**
     * Compare UserEvent_H21_Evaluate_HeadImg_Jump, which holds H21Z20, a screen-bound code for the
     * same kind of tap; this one carries no screen.
     */
    public static final String UserEvent_EvaluateItemView_HeadImg_Jump = "EvaluateItemView_HeadImg_Jump"; // 评论点头像

    // WebView 事件
    public static final String UserEvent_WebView_HeadImg_Jump = "WebView_HeadImg_Jump"; // 头像
    /**
     * The six WebView codes parallel H20Z3, H20Z4, H20Z8, H20Z9, H20Z10 and H20Z1 for stock, head
     * image, organisation, report, like and share, but none of their values equals those.
     */
    public static final String UserEvent_WebView_Stock_Jump = "WebView_Stock_Jump"; // 股票点击
    public static final String UserEvent_WebView_Org_Jump = "WebView_Org_Jump"; // 机构名称点击
    public static final String UserEvent_WebView_ResearchReport_Jump = "WebView_ResearchReport_Jump"; // 研报点击
    public static final String UserEvent_WebView_Zan_Jump = "WebView_Zan_Jump"; // 赞点击
    public static final String UserEvent_WebView_Share = "WebView_Share"; // 分享点击

    /**
     * No other value in the class uses the Album or Page wording, so this code has no screen-coded
     * counterpart above.
     */
    public static final String UserEvent_AlbumFrag_Page = "AlbumFrag_Page"; // 专辑，分页请求

}
