/*
 * Holds the string keys that name app-wide events, with one public static field per event. The
 * fields are not final, so assigning to one changes what every later reader sees. Keys are told
 * apart only by their text: two fields holding equal strings name the same event, and strings that
 * differ only in case are different events.
 */
package app.data.common;

public class EventKeys {

    /**
     * These play keys (update, stop, buffered progress) go with the start and pause keys further
     * down; each string is distinct.
     */
    public static String updatePlayEvent = "event_update_play";
    public static String stopPlayEvent = "event_stop_play";
    public static String bufferedProgressEvent = "event_buffered_progress";
    public static String autoCreateCombEvent = "event_auto_create_comb";
    public static String praiseUpdateListEvent = "event_praise_update_list";
    public static String autoReduceDialogShowEvent = "event_auto_reduce_dialog_show";
    public static String refreshAutoReduceEvent = "event_refresh_auto_reduce";
    public static String newNoticeRemindEvent = "event_new_notice_remind";
    public static String meetListSuccessEvent = "event_meet_list_success";
    public static String switchPasswordLoginEvent = "event_switch_password_login";
    public static String switchCodeLoginEvent = "event_switch_code_login";
    public static String selectAllAnalysisEvent = "event_select_all_analysis";
    public static String createPoolEvent = "event_create_pool";
    public static String renamePoolEvent = "event_rename_pool";
    public static String deletePoolEvent = "event_delete_pool";
    public static String sortPoolEvent = "event_sort_pool";
    public static String incomeRankSuccessEvent = "event_income_rank_success";
    public static String addToPoolEvent = "event_add_to_pool";
    public static String saveUserTagEvent = "event_save_user_tag";
    /**
     * Each onSuccessGetPermission key carries its own string, so a listener for one of them
     * ignores the others.
     */
    public static String onSuccessGetPermissionPoneEvent = "event_on_success_get_permission_pone";
    public static String onSuccessGetPermissionPfiveEvent = "event_on_success_get_permission_pfive";
    public static String onSuccessGetPermissionPsixEvent = "event_on_success_get_permission_psix";
    public static String onSuccessGetPermissionPsevenEvent = "event_on_success_get_permission_pseven";
    public static String onSuccessGetPermissionPeightEvent = "event_on_success_get_permission_peight";
    public static String onSuccessGetPermissionPnineEvent = "event_on_success_get_permission_pnine";
    public static String onSuccessGetPermissionPtenEvent = "event_on_success_get_permission_pten";
    /**
     * Unlike most keys this string has no event_ prefix, so code matching on the text must use it
     * exactly as written.
     */
    public static String subscribSuccessEvent = "subscrib_success";
    public static String onSuccessGetPermissionPeleventEvent = "event_on_success_get_permission_peleven";
    public static String showTitleViewEvent = "event_show_titleview";
    public static String onSuccessGetPermissionPtwelveEvent = "event_on_success_get_permission_ptwelve";
    public static String refreshServerIpEvent = "event_refesh_serverip";
    public static String onSuccessGetPermissionPfourteenEvent = "event_on_success_get_permission_pfourteen";
    public static String  loginSuccessEvent = "event_login_Success";
    public static String onSuccessGetPermissionPfifteenEvent = "event_on_success_get_permission_pfifteen";
    public static String addCombSuccessEvent = "event_add_comb_success";
    /**
     * 发布观点成功
     */
    public static String publishPointSuccessEvent = "event_publish_point_success";
    public static String changePositionSuccessEvent = "event_change_position_success";
    public static String praiseCommentSuccessEvent = "event_praise_comment_success";
    public static String changeKlineSuccessEvent = "event_change_kline_success";
    public static String updatePointEvent = "event_update_point";

    public static String klineLoadFinishEvent = "event_kline_load_finish";
    // 获取config成功event
    public static String getConfigSuccessEvent = "event_get_config_success";
    public static String updateReportSuccessEvent = "event_update_report_success";

    public static String saveIndustrySuccessEvent = "event_save_industry_success";
    /**
     * Must stay declared above USER_DEAL_AGREED: static fields initialise in textual order, so
     * moving it below would leave USER_DEAL_AGREED null. The copy is taken once at class load, so
     * reassigning this field later does not change USER_DEAL_AGREED.
     */
    public static String userAgreeDealEvent = "event_user_agree_deal";
    /** Posted by UserDealDialog once the user agrees; the same event as userAgreeDealEvent. */
    public static String USER_DEAL_AGREED = userAgreeDealEvent;
    /** A tap on the market value of the home market trend cell. */
    public static String CLICK_MARKETVALUE = "event_click_market_value";
    /**
     * TOKEN_MISSING and TOKEN_PRESENT are two distinct keys, one for each token state.
     */
    public static String TOKEN_MISSING = "event_token_missing";
    public static String TOKEN_PRESENT = "event_token_present";
    /**
     * Upper case, unlike its neighbours; it matches only a listener that uses this exact casing.
     */
    public static String saveIndustryAttitudeSuccessEvent = "EVENT_SAVE_INDUSTRY_ATTITUDE_SUCCESS";
    public static String upgradeExcellentGroupSuccessEvent= "event_upgrade_excellent_group_success";

    public static String savePendantSuccessEvent= "event_save_pendant_success";
    /**
     * No event_ prefix here either.
     */
    public static String peopleAttendSuccessEvent= "people_attend_success";
    /**
     * Holds the same text as CLICK_MARKETVALUE, so an event posted under either field reaches the
     * listeners of both.
     */
    public static String clickMarketValueEvent= "event_click_market_value";
    public static String getAuditResultSuccessEvent= "event_get_auditresult_success";
    public static String refreshSummaryListEvent = "event_refresh_summary_list";
    public static String bindPhoneSuccessEvent = "event_bind_phone_success";//绑定手机成功
    public static String incomeScrollPositionSellEvent = "event_income_scroll_position_sell";
    /**
     * The string is event_score_scroll_position_person, which does not mirror the field name;
     * search by the string when tracing listeners.
     */
    public static String scorePositionPersonEvent = "event_score_scroll_position_person";
    public static String teamGameApplySuccessEvent = "event_team_game_apply_success";
    public static String needStopLiveEvent = "event_need_stop_live";// 停播
    public static String deletePhotoEvent = "event_delete_photo";
    public static String albumFilterSelectEvent = "event_album_filter_select";
    public static String needLoginEvent = "event_need_login";// 需要登录


    /**
     * General playback progress and meet playback progress have separate keys, so neither listener
     * receives the other's updates.
     */
    public static String updatePlayProgressEvent = "event_update_play_progress";
    public static String updateMeetPlayProgressEvent = "event_update_meet_play_progress";


    public static String audioDurationEvent = "event_audio_duration";
    public static String startPlayEvent = "event_start_play";
    public static String pausePlayEvent = "event_pause_play";

    public static String backEvent = "event_back";

    /**
     * The upper-case keys below follow the same rule: only the string value matters.
     */
    public static String USER_FOCUS = "event_user_focus";

    public static String SWITCH_TO_INDEX_TAB = "event_switch_to_index_tab";

    public static String SELF_STOCK_UPDATED = "event_self_stock_updated";

    public static String POSITION_LOGIC_UPDATE = "event_position_logic_update";

    public static String KEY_REFRESH_COMB = "event_refresh_comb";

    public static String FOLLOW_STATE_CHANGED = "event_follow_state_changed";
}
