/*
 * Declares a flat table of named int constants with no methods, no instance state and no behaviour
 * beyond holding these values. Every field is public static final with a literal initializer, so
 * each one is a compile-time constant: other code reads it by name, can use it as a switch case
 * label, and gets its own copy of the number when compiled instead of looking it up here at run
 * time. Apart from the first three lines, the values rise by exactly one per line, from 2131296710
 * to 2131297171. The first three continue that run at 2131297172 to 2131297174, so no two
 * constants shown share a value and each can be told apart from the rest by its number alone.
 */
package com.fenveto;

/**
 * Holds only static members, so callers write R$id.name and never need an instance. Marking the
 * class final stops subclassing. No constructor is declared, so Java supplies a public no-argument
 * one; an object made with it carries no state of its own.
 */
public final class R$id {
    /**
     * These three lines are not in value order. Sorted by name they run group_copy_remind_img,
     * group_copy_viewflipper, group_count_piechart, which is exactly the order of their values
     * 2131297172, 2131297173 and 2131297174. Those values pick up right after group_close_tv at
     * 2131297171, the last line of the class. Anyone looking up a constant by its number should
     * check both here and the end of the class, because the numeric sequence wraps from the bottom
     * back to the top.
     */
    public static final int group_count_piechart = 2131297174;
    public static final int group_copy_remind_img = 2131297172;
    public static final int group_copy_viewflipper = 2131297173;
    /**
     * Opens the consecutive run. Each later line up to the end of the class equals this value plus
     * its distance in lines from here. For example, choice sits six lines down and holds
     * 2131296710 + 6 = 2131296716. Because every value is a compile-time constant, editing a
     * number here changes nothing in code already compiled against the old number until that code
     * is compiled again.
     */
    public static final int check_sketch_img = 2131296710;
    public static final int checkbox = 2131296711;
    /**
     * The run follows character-code order, not dictionary order. Here check_sketch_img comes
     * before checkbox because '_' (95) is lower than 'b' (98), and checkbox comes before checked
     * because 'b' is lower than 'e'. The same rule explains placements further down where
     * uppercase letters and underscores meet.
     */
    public static final int checked = 2131296712;
    public static final int checkmark = 2131296713;
    public static final int chi_gu_day_area = 2131296714;
    public static final int chi_gu_day_tv = 2131296715;
    public static final int choice = 2131296716;
    public static final int chronometer = 2131296717;
    public static final int cjl_tv = 2131296718;
    public static final int click_evaluate = 2131296719;
    public static final int click_import = 2131296720;
    public static final int click_look_up = 2131296721;
    public static final int click_read_more = 2131296722;
    public static final int clip_horizontal = 2131296723;
    public static final int clip_vertical = 2131296724;
    public static final int closeImg = 2131296725;
    public static final int close_bg = 2131296726;
    public static final int close_dialog_img = 2131296727;
    public static final int close_or_hide_tv = 2131296728;
    public static final int code = 2131296729;
    public static final int code_et = 2131296730;
    public static final int code_layout = 2131296731;
    public static final int coin_number = 2131296732;
    /**
     * Names mix camelCase and snake_case as written, and the mix affects where each name sorts. An
     * uppercase letter such as the 'A' here sorts below '_' and every lowercase letter. So
     * collapseActionView at 2131296733 lands just before collapsing_layout at 2131296734.
     */
    public static final int collapseActionView = 2131296733;
    public static final int collapsing_layout = 2131296734;
    public static final int collapsing_toolbar = 2131296735;
    public static final int comb_income_component = 2131296736;
    public static final int comb_line_area = 2131296737;
    public static final int comb_line_chart_view = 2131296738;
    public static final int comb_list = 2131296739;
    public static final int coment_tv = 2131296740;
    public static final int comment_ed = 2131296741;
    public static final int comment_listview = 2131296742;
    public static final int comment_ll = 2131296743;
    public static final int commit = 2131296744;
    public static final int commit_bt = 2131296745;
    public static final int commit_tv = 2131296746;
    public static final int company_area = 2131296747;
    public static final int company_comment_tv = 2131296748;
    public static final int company_logo_img = 2131296749;
    public static final int company_type_filter = 2131296750;
    public static final int company_type_flow_view = 2131296751;
    public static final int compare_progress_bar = 2131296752;
    public static final int compatible = 2131296753;
    public static final int concentration_line = 2131296754;
    public static final int condition_filter_area = 2131296755;
    public static final int confirm_tv = 2131296756;
    public static final int contact_listview = 2131296757;
    public static final int contact_name = 2131296758;
    public static final int contact_sales_tv = 2131296759;
    public static final int contact_telphone = 2131296760;
    /**
     * Midway check on the run: this line is 51 below the first entry, and 2131296710 + 51 =
     * 2131296761, which matches. Container-style names keep their own values even when spelled
     * alike: container and container_my_group are 2131296761 and 2131296762.
     */
    public static final int container = 2131296761;
    public static final int container_my_group = 2131296762;
    public static final int content = 2131296763;
    public static final int contentPanel = 2131296764;
    public static final int content_fragment = 2131296765;
    public static final int content_layout = 2131296766;
    public static final int content_scrollview = 2131296767;
    public static final int content_title = 2131296768;
    public static final int content_tv = 2131296769;
    public static final int content_view = 2131296770;
    public static final int controls_shadow = 2131296771;
    public static final int controls_wrapper = 2131296772;
    public static final int coordinator = 2131296773;
    /**
     * Java identifiers are case-sensitive, and coordinator and coordinatorLayout are separate
     * constants, 2131296773 and 2131296774. Code that compares a number against one will never
     * match the other. A rename must therefore keep both spellings, and every place that uses
     * them, distinct.
     */
    public static final int coordinatorLayout = 2131296774;
    public static final int copy_to_telephone_tv = 2131296775;
    public static final int count_area_layout = 2131296776;
    public static final int countdown_container = 2131296777;
    public static final int cover = 2131296778;
    public static final int creat_time = 2131296779;
    public static final int ctlTitle = 2131296780;
    public static final int cubein = 2131296781;
    public static final int cubeout = 2131296782;
    public static final int current_page = 2131296783;
    public static final int current_rate = 2131296784;
    public static final int current_season_tv = 2131296785;
    public static final int custom = 2131296786;
    public static final int customGridView = 2131296787;
    public static final int customListview = 2131296788;
    public static final int customPanel = 2131296789;
    public static final int customRefreshLayout = 2131296790;
    public static final int custom_recycler_view = 2131296791;
    public static final int dash_line = 2131296792;
    public static final int data_tv = 2131296793;
    public static final int date_tv = 2131296794;
    public static final int day_read_num = 2131296795;
    public static final int day_tv = 2131296796;
    public static final int deal_ardent_view = 2131296797;
    public static final int decor_content_parent = 2131296798;
    public static final int deep_cell = 2131296799;
    public static final int default_activity_button = 2131296800;
    public static final int default_mode = 2131296801;
    /**
     * Names are used exactly as spelled, including unusual spellings such as these delect_
     * entries. Correcting a spelling here means every referencing file has to be changed and
     * recompiled too, since the old name stops existing as soon as it is renamed.
     */
    public static final int delect_three_img = 2131296802;
    public static final int delect_two_img = 2131296803;
    public static final int design_bottom_sheet = 2131296804;
    public static final int design_menu_item_action_area = 2131296805;
    public static final int design_menu_item_action_area_stub = 2131296806;
    public static final int design_menu_item_text = 2131296807;
    public static final int design_navigation_view = 2131296808;
    public static final int detail_position_tv = 2131296809;
    public static final int dialog = 2131296810;
    public static final int dialog_button = 2131296811;
    public static final int dimensions = 2131296812;
    public static final int direct = 2131296813;
    public static final int disableHome = 2131296814;
    public static final int disabled = 2131296815;
    public static final int divider_line = 2131296816;
    public static final int divider_line_one = 2131296817;
    public static final int divider_line_three = 2131296818;
    public static final int divider_line_two = 2131296819;
    public static final int download_success_size = 2131296820;
    public static final int dropdown_item = 2131296821;
    public static final int dropdown_list_view = 2131296822;
    public static final int each_no_care = 2131296823;
    public static final int each_no_care_line = 2131296824;
    /**
     * The ed_ block sorts ahead of editText_city because "ed_" compares '_' (95) against 'i' (105)
     * in "edi". The block runs from 2131296825 to 2131296840 with no gaps, one value per field.
     */
    public static final int ed_colling_day = 2131296825;
    public static final int ed_content = 2131296826;
    public static final int ed_edit_market_value = 2131296827;
    public static final int ed_edit_max_turnover = 2131296828;
    public static final int ed_group_name = 2131296829;
    public static final int ed_group_rate_max = 2131296830;
    public static final int ed_group_rate_min = 2131296831;
    public static final int ed_name = 2131296832;
    public static final int ed_rate = 2131296833;
    public static final int ed_reason = 2131296834;
    public static final int ed_single_buy_max = 2131296835;
    public static final int ed_single_buy_min = 2131296836;
    public static final int ed_single_sell_max = 2131296837;
    public static final int ed_single_sell_min = 2131296838;
    public static final int ed_single_stock_max = 2131296839;
    public static final int ed_single_stock_min = 2131296840;
    public static final int editText_city = 2131296841;
    public static final int edit_comment = 2131296842;
    public static final int edit_introduce = 2131296843;
    public static final int edit_name = 2131296844;
    public static final int edit_position = 2131296845;
    public static final int edit_query = 2131296846;
    public static final int edit_question = 2131296847;
    public static final int edit_question_full = 2131296848;
    public static final int editbox = 2131296849;
    public static final int empower_main_empty_view = 2131296850;
    public static final int empower_main_item_empower_tv = 2131296851;
    public static final int empower_main_item_orgname = 2131296852;
    public static final int empower_main_item_proxy = 2131296853;
    public static final int empower_main_item_reason = 2131296854;
    public static final int empower_main_item_remind_area = 2131296855;
    public static final int empower_main_item_subject_name = 2131296856;
    public static final int empower_main_item_time = 2131296857;
    public static final int empower_main_item_user_head_icon = 2131296858;
    public static final int empower_main_item_username = 2131296859;
    public static final int empower_main_listview = 2131296860;
    public static final int empower_refresh_layout = 2131296861;
    public static final int empower_select_tv = 2131296862;
    public static final int empower_setup_title_remind_tv = 2131296863;
    public static final int empower_tab_item_view = 2131296864;
    public static final int empower_tab_rl = 2131296865;
    public static final int empower_term_date = 2131296866;
    public static final int empower_term_time = 2131296867;
    public static final int empower_tv = 2131296868;
    public static final int emptyViewArea = 2131296869;
    /**
     * empty_image and empty_img are two separate constants, 2131296870 and 2131296871. They are
     * not aliases, so code written against one number does not pick up the other.
     */
    public static final int empty_image = 2131296870;
    public static final int empty_img = 2131296871;
    public static final int empty_text = 2131296872;
    public static final int enable_service_text = 2131296873;
    /**
     * Another spot check: this line is 164 below the start of the run, and 2131296710 + 164 =
     * 2131296874, which matches.
     */
    public static final int end = 2131296874;
    public static final int end_padder = 2131296875;
    public static final int enterAlways = 2131296876;
    public static final int enterAlwaysCollapsed = 2131296877;
    public static final int enter_label_name = 2131296878;
    public static final int errorMsg = 2131296879;
    public static final int error_image = 2131296880;
    public static final int error_password_tv = 2131296881;
    public static final int error_text = 2131296882;
    public static final int error_view_refresh_btn = 2131296883;
    public static final int etChangeGroupName = 2131296884;
    /**
     * Pairs like etContent and et_content are different constants with different numbers:
     * 2131296885 and 2131296898, thirteen apart. They land that far apart because capitalised
     * names sort before '_', which puts the whole etX group ahead of the et_ group. Likewise
     * etSearch is 2131296891 and et_search is 2131296917.
     */
    public static final int etContent = 2131296885;
    public static final int etDesc = 2131296886;
    public static final int etEmail = 2131296887;
    public static final int etFeedbackContent = 2131296888;
    public static final int etMobileNum = 2131296889;
    public static final int etMsg = 2131296890;
    public static final int etSearch = 2131296891;
    public static final int etVerificationCode = 2131296892;
    /**
     * The et_ group starts here at 2131296893, directly after etVerificationCode at 2131296892,
     * and runs without gaps to et_user_tel at 2131296926.
     */
    public static final int et_add_out_call = 2131296893;
    public static final int et_category_name = 2131296894;
    public static final int et_cause = 2131296895;
    public static final int et_change_reason = 2131296896;
    public static final int et_comb_name = 2131296897;
    public static final int et_content = 2131296898;
    public static final int et_copy_message = 2131296899;
    public static final int et_discuss_content = 2131296900;
    public static final int et_identify_code = 2131296901;
    public static final int et_industry = 2131296902;
    public static final int et_input = 2131296903;
    public static final int et_input_broker = 2131296904;
    public static final int et_input_name = 2131296905;
    public static final int et_input_org = 2131296906;
    public static final int et_input_report = 2131296907;
    public static final int et_introduce = 2131296908;
    public static final int et_keyword = 2131296909;
    public static final int et_meet_message = 2131296910;
    public static final int et_position_reason_edit = 2131296911;
    public static final int et_position_right = 2131296912;
    public static final int et_price = 2131296913;
    public static final int et_question = 2131296914;
    public static final int et_reason = 2131296915;
    public static final int et_score = 2131296916;
    public static final int et_search = 2131296917;
    public static final int et_self_group_name = 2131296918;
    public static final int et_title_enter = 2131296919;
    public static final int et_user_city = 2131296920;
    public static final int et_user_email = 2131296921;
    public static final int et_user_name = 2131296922;
    public static final int et_user_org = 2131296923;
    public static final int et_user_position = 2131296924;
    public static final int et_user_postscript = 2131296925;
    public static final int et_user_tel = 2131296926;
    public static final int evaluate_number = 2131296927;
    public static final int evaluate_state = 2131296928;
    public static final int event_flow = 2131296929;
    public static final int exclusive_img = 2131296930;
    public static final int exitUntilCollapsed = 2131296931;
    /**
     * The exo_ names share a prefix and sort next to each other, so they form one unbroken block
     * of 21 values from 2131296932 to 2131296952. A range test over those bounds would match
     * exactly this block. Adding any new field that sorts inside the block would break such a
     * test.
     */
    public static final int exo_artwork = 2131296932;
    public static final int exo_buffering = 2131296933;
    public static final int exo_content_frame = 2131296934;
    public static final int exo_controller = 2131296935;
    public static final int exo_controller_placeholder = 2131296936;
    public static final int exo_duration = 2131296937;
    public static final int exo_error_message = 2131296938;
    public static final int exo_ffwd = 2131296939;
    public static final int exo_next = 2131296940;
    public static final int exo_overlay = 2131296941;
    public static final int exo_pause = 2131296942;
    public static final int exo_play = 2131296943;
    public static final int exo_position = 2131296944;
    public static final int exo_prev = 2131296945;
    public static final int exo_progress = 2131296946;
    public static final int exo_repeat_toggle = 2131296947;
    public static final int exo_rew = 2131296948;
    public static final int exo_shuffle = 2131296949;
    public static final int exo_shutter = 2131296950;
    public static final int exo_subtitles = 2131296951;
    public static final int exo_track_selection_view = 2131296952;
    public static final int expand = 2131296953;
    public static final int expand_activities_button = 2131296954;
    public static final int expand_img = 2131296955;
    public static final int expanded_menu = 2131296956;
    public static final int experience_progress = 2131296957;
    public static final int expertCommentItemView = 2131296958;
    public static final int expert_comment_listview = 2131296959;
    /**
     * Used as written. fV_container sits after expert_comment_listview and before file_list
     * because 'V' (86) sorts below 'i' (105), so "fV" compares lower than "fi".
     */
    public static final int fV_container = 2131296960;
    public static final int file_list = 2131296961;
    public static final int fill = 2131296962;
    public static final int fillCenter = 2131296963;
    public static final int fillEnd = 2131296964;
    public static final int fillStart = 2131296965;
    public static final int fill_horizontal = 2131296966;
    public static final int fill_vertical = 2131296967;
    public static final int filled = 2131296968;
    public static final int filter_btn = 2131296969;
    public static final int filter_recycler_view = 2131296970;
    public static final int filter_rl = 2131296971;
    public static final int filter_tv = 2131296972;
    public static final int finish_share = 2131296973;
    public static final int first_day_of_month = 2131296974;
    public static final int first_image = 2131296975;
    public static final int fit = 2131296976;
    public static final int fitCenter = 2131296977;
    public static final int fitEnd = 2131296978;
    public static final int fitStart = 2131296979;
    public static final int fiveStock_num = 2131296980;
    public static final int fiveStock_price = 2131296981;
    public static final int fiveStock_string = 2131296982;
    public static final int fixed = 2131296983;
    /**
     * fixed, fixedTwoAdsView and fixed_height sort in that order because a shorter prefix comes
     * first, and uppercase 'T' (84) sorts below '_' (95). Their values are 2131296983, 2131296984
     * and 2131296985.
     */
    public static final int fixedTwoAdsView = 2131296984;
    public static final int fixed_height = 2131296985;
    public static final int fixed_width = 2131296986;
    /**
     * flHeadImg and flNotice come before every fl_ name because 'H' and 'N' sort below '_'. They
     * take 2131296987 and 2131296988, and the fl_ group begins right after at 2131296989.
     */
    public static final int flHeadImg = 2131296987;
    public static final int flNotice = 2131296988;
    public static final int fl_add_container = 2131296989;
    public static final int fl_ai_container = 2131296990;
    public static final int fl_all_index_container = 2131296991;
    public static final int fl_assess_comb = 2131296992;
    public static final int fl_bottom = 2131296993;
    public static final int fl_call_menu = 2131296994;
    public static final int fl_card = 2131296995;
    public static final int fl_care = 2131296996;
    public static final int fl_cash = 2131296997;
    public static final int fl_cell_out = 2131296998;
    public static final int fl_chat_container = 2131296999;
    public static final int fl_comb = 2131297000;
    public static final int fl_comment_container = 2131297001;
    /**
     * Spot check: this line is 292 below the start of the run, and 2131296710 + 292 = 2131297002,
     * which matches.
     */
    public static final int fl_container = 2131297002;
    public static final int fl_container_analyst_rank = 2131297003;
    public static final int fl_container_analyst_team = 2131297004;
    public static final int fl_container_group = 2131297005;
    public static final int fl_container_login = 2131297006;
    public static final int fl_container_org_home_search = 2131297007;
    public static final int fl_container_org_home_user_search = 2131297008;
    public static final int fl_container_performance_more = 2131297009;
    public static final int fl_container_push_stock_note = 2131297010;
    public static final int fl_container_self_analyst = 2131297011;
    public static final int fl_container_self_group = 2131297012;
    public static final int fl_container_stock_group = 2131297013;
    public static final int fl_container_view_point_search = 2131297014;
    public static final int fl_desc = 2131297015;
    public static final int fl_direction = 2131297016;
    public static final int fl_down = 2131297017;
    public static final int fl_dynamic = 2131297018;
    public static final int fl_edit = 2131297019;
    public static final int fl_empty = 2131297020;
    public static final int fl_float_tab = 2131297021;
    public static final int fl_group_list = 2131297022;
    public static final int fl_hand_menu = 2131297023;
    public static final int fl_head = 2131297024;
    public static final int fl_home_group_group_container = 2131297025;
    public static final int fl_image = 2131297026;
    /**
     * fl_image2 follows fl_image because a name that is a strict prefix of another sorts first.
     * Their values are 2131297026 and 2131297027.
     */
    public static final int fl_image2 = 2131297027;
    public static final int fl_industry = 2131297028;
    public static final int fl_item_root = 2131297029;
    public static final int fl_lager_down = 2131297030;
    public static final int fl_lager_up = 2131297031;
    public static final int fl_list = 2131297032;
    public static final int fl_live_container = 2131297033;
    public static final int fl_my_comb = 2131297034;
    public static final int fl_my_comp_comb = 2131297035;
    public static final int fl_my_meeting = 2131297036;
    public static final int fl_new_meeting = 2131297037;
    public static final int fl_no_permission = 2131297038;
    public static final int fl_no_permission_buy = 2131297039;
    public static final int fl_no_permission_sell = 2131297040;
    public static final int fl_normal = 2131297041;
    public static final int fl_org_home_user_parent = 2131297042;
    public static final int fl_other = 2131297043;
    public static final int fl_paid_no_permission = 2131297044;
    public static final int fl_paid_order = 2131297045;
    public static final int fl_paoying = 2131297046;
    public static final int fl_position = 2131297047;
    public static final int fl_question = 2131297048;
    public static final int fl_question_all = 2131297049;
    public static final int fl_reason = 2131297050;
    public static final int fl_root = 2131297051;
    public static final int fl_search = 2131297052;
    public static final int fl_select_bench = 2131297053;
    public static final int fl_select_person = 2131297054;
    public static final int fl_send_gift = 2131297055;
    public static final int fl_stock = 2131297056;
    public static final int fl_stock_ability = 2131297057;
    public static final int fl_stock_index_container = 2131297058;
    public static final int fl_stock_view_point_container = 2131297059;
    public static final int fl_summary_detail_container = 2131297060;
    public static final int fl_title = 2131297061;
    public static final int fl_up = 2131297062;
    public static final int fl_upload_card = 2131297063;
    public static final int fl_view = 2131297064;
    public static final int fl_view_point_container = 2131297065;
    public static final int fl_vote = 2131297066;
    public static final int fl_works = 2131297067;
    /**
     * fliphorizontal comes after fl_works because in "fl_" against "fli" the '_' (95) sorts below
     * 'i' (105). This closes the fl_ group at 2131297067 and continues the run at 2131297068.
     */
    public static final int fliphorizontal = 2131297068;
    public static final int flipper_notice = 2131297069;
    public static final int flipvertical = 2131297070;
    public static final int float_view = 2131297071;
    public static final int float_view_parent = 2131297072;
    public static final int flowlayoutTips = 2131297073;
    public static final int folder_list = 2131297074;
    public static final int follow_btn = 2131297075;
    public static final int font_seekbar = 2131297076;
    public static final int footer = 2131297077;
    public static final int footer_loading = 2131297078;
    public static final int footer_progressbar = 2131297079;
    public static final int forever = 2131297080;
    public static final int fragment_bottom_calendar_fm = 2131297081;
    public static final int fragment_bottom_calendar_new_msg = 2131297082;
    public static final int fragment_bottom_find = 2131297083;
    public static final int fragment_bottom_find_fm = 2131297084;
    public static final int fragment_bottom_find_guide = 2131297085;
    public static final int fragment_bottom_find_remind_img = 2131297086;
    public static final int fragment_bottom_group = 2131297087;
    public static final int fragment_bottom_mystockgroup = 2131297088;
    public static final int fragment_bottom_mystockgroup_fm = 2131297089;
    public static final int fragment_bottom_notice_fm = 2131297090;
    public static final int fragment_bottom_notice_remind_img = 2131297091;
    public static final int fragment_bottom_research = 2131297092;
    public static final int fragment_bottom_self_stock = 2131297093;
    public static final int fragment_bottom_self_stock_fm = 2131297094;
    /**
     * The fragment_container names form one contiguous block, 2131297095 to 2131297108. Each
     * differs from its neighbour by one, so adding a name that sorts inside this block would
     * renumber every name after it.
     */
    public static final int fragment_container = 2131297095;
    public static final int fragment_container_honor = 2131297096;
    public static final int fragment_container_income = 2131297097;
    public static final int fragment_container_index_detail = 2131297098;
    public static final int fragment_container_my_collection = 2131297099;
    public static final int fragment_container_new_org_home = 2131297100;
    public static final int fragment_container_org_sales = 2131297101;
    public static final int fragment_container_parent = 2131297102;
    public static final int fragment_container_person_center = 2131297103;
    public static final int fragment_container_rank = 2131297104;
    public static final int fragment_container_relation_recommend = 2131297105;
    public static final int fragment_container_shen_wan = 2131297106;
    public static final int fragment_container_team_home = 2131297107;
    public static final int fragment_container_view_tag = 2131297108;
    public static final int fragment_new_center = 2131297109;
    public static final int fragment_score_container = 2131297110;
    public static final int fragment_self_group_container = 2131297111;
    public static final int frame = 2131297112;
    public static final int frameContent = 2131297113;
    /**
     * frameLayout at 2131297114 and framelayout at 2131297121 are distinct constants seven apart.
     * The six frameLayout_ variants fall between them because '_' (95) sorts above 'L' (76) and
     * below 'l' (108). Mixing up the two spellings gives a number that is off by seven.
     */
    public static final int frameLayout = 2131297114;
    public static final int frameLayout_five = 2131297115;
    public static final int frameLayout_four = 2131297116;
    public static final int frameLayout_one = 2131297117;
    public static final int frameLayout_six = 2131297118;
    public static final int frameLayout_three = 2131297119;
    public static final int frameLayout_two = 2131297120;
    public static final int framelayout = 2131297121;
    public static final int freeArea = 2131297122;
    public static final int from_group_name = 2131297123;
    public static final int from_group_name_area = 2131297124;
    public static final int function_area = 2131297125;
    public static final int function_area_ll = 2131297126;
    public static final int function_button_area = 2131297127;
    /**
     * The funds_list_fix_ names sort together and take five consecutive values, 2131297128 to
     * 2131297132. funds_list_fix_industry_name follows at 2131297133.
     */
    public static final int funds_list_fix_group_author = 2131297128;
    public static final int funds_list_fix_group_care_icon = 2131297129;
    public static final int funds_list_fix_group_company = 2131297130;
    public static final int funds_list_fix_group_name = 2131297131;
    public static final int funds_list_fix_group_name_new_remind_img = 2131297132;
    public static final int funds_list_fix_industry_name = 2131297133;
    public static final int future_period = 2131297134;
    public static final int game_honor_component = 2131297135;
    public static final int ghost_view = 2131297136;
    public static final int ghost_view_holder = 2131297137;
    public static final int gird_view_show_gift = 2131297138;
    public static final int glide_custom_view_target_tag = 2131297139;
    public static final int go_hor_screen = 2131297140;
    public static final int gone = 2131297141;
    public static final int goto_album = 2131297142;
    public static final int graduate_recycler_view = 2131297143;
    public static final int grid = 2131297144;
    public static final int gridView = 2131297145;
    public static final int gridView_viewHolder = 2131297146;
    /**
     * groupName, groupSend_content and the other camelCase group names sort before every group_
     * name, since 'N' and 'S' are below '_'. So groupName is 2131297147, while
     * group_add_day_profit only starts at 2131297153.
     */
    public static final int groupName = 2131297147;
    public static final int groupSend_content = 2131297148;
    public static final int groupSend_evaluate = 2131297149;
    public static final int groupSend_score = 2131297150;
    public static final int groupSend_scoreId = 2131297151;
    public static final int groupSend_title = 2131297152;
    public static final int group_add_day_profit = 2131297153;
    public static final int group_add_industry_contribution = 2131297154;
    public static final int group_add_industry_contribution_area = 2131297155;
    public static final int group_add_industry_name = 2131297156;
    public static final int group_add_industry_rate = 2131297157;
    public static final int group_add_position_increase_img = 2131297158;
    public static final int group_add_position_mv = 2131297159;
    public static final int group_add_position_mv_area = 2131297160;
    public static final int group_add_position_reduce_img = 2131297161;
    public static final int group_add_select_stock_img = 2131297162;
    public static final int group_add_stock_name = 2131297163;
    public static final int group_add_stock_profit = 2131297164;
    public static final int group_add_stock_profit_area = 2131297165;
    public static final int group_add_stock_rate = 2131297166;
    public static final int group_apply_reason = 2131297167;
    public static final int group_cared = 2131297168;
    public static final int group_close_area = 2131297169;
    public static final int group_close_img = 2131297170;
    /**
     * Last value of the ordered run: 461 lines below check_sketch_img, and 2131296710 + 461 =
     * 2131297171. The next three numbers, 2131297172 to 2131297174, belong to the group_copy_ and
     * group_count_ constants declared at the top of the class, not to anything further down.
     */
    public static final int group_close_tv = 2131297171;
}
