/*
 * Declares 457 named int constants and nothing else, with no methods, no instance state and no
 * call order to respect. Every value shares the high sixteen bits 0x7f09. The low sixteen bits run
 * from 0x0907 to 0x0acf, one apart in declaration order, with the names following character-code
 * order. Because each field is public static final with a constant initializer, Java treats it as
 * a compile-time constant. Other classes copy the number into their own bytecode, can use it as a
 * switch case label, and reading it does not trigger initialization of this class.
 */
package com.fenveto;

/**
 * The class is final, so no subclass can add entries or shadow them. It declares no constructor,
 * so Java supplies a default one, but an instance would carry no data because every member is
 * static. Callers reach the fields through the class name, as in R$id.ll_head. Because no two
 * values here are equal, one switch statement can list any of them as case labels without a
 * duplicate-label compile error.
 */
public final class R$id {
  /**
   * This is the first entry of the run, with low half 0x0907. Each later line adds one, so the
   * entry k lines below holds 0x7f090907 + k. For example, ll_head sits eleven lines down and
   * holds 0x7f090907 + 11 = 0x7f090912. Callers copy this literal when they compile, so changing
   * it here leaves any class that was not recompiled still holding the old number.
   */
  public static final int ll_guess_result=0x7f090907;
  public static final int ll_guide_high=0x7f090908;
  public static final int ll_handel_tip=0x7f090909;
  public static final int ll_handel_up=0x7f09090a;
  public static final int ll_handing_tip=0x7f09090b;
  public static final int ll_has_data=0x7f09090c;
  public static final int ll_has_gift=0x7f09090d;
  public static final int ll_has_permission=0x7f09090e;
  public static final int ll_has_permission_report=0x7f09090f;
  public static final int ll_has_stock=0x7f090910;
  public static final int ll_has_time=0x7f090911;
  public static final int ll_head=0x7f090912;
  public static final int ll_head_title=0x7f090913;
  public static final int ll_head_view=0x7f090914;
  public static final int ll_heard=0x7f090915;
  public static final int ll_help=0x7f090916;
  public static final int ll_hide_interest_list=0x7f090917;
  public static final int ll_history=0x7f090918;
  public static final int ll_home_container=0x7f090919;
  public static final int ll_home_news=0x7f09091a;
  public static final int ll_honor_left=0x7f09091b;
  public static final int ll_horizontal=0x7f09091c;
  public static final int ll_host_menu=0x7f09091d;
  public static final int ll_hot=0x7f09091e;
  public static final int ll_hot_group=0x7f09091f;
  public static final int ll_hot_industry=0x7f090920;
  public static final int ll_hot_question=0x7f090921;
  public static final int ll_idea_area=0x7f090922;
  public static final int ll_income=0x7f090923;
  public static final int ll_index=0x7f090924;
  public static final int ll_index_group_condition=0x7f090925;
  public static final int ll_index_item=0x7f090926;
  public static final int ll_indicator=0x7f090927;
  public static final int ll_indicator_area=0x7f090928;
  public static final int ll_industry=0x7f090929;
  public static final int ll_industry_area=0x7f09092a;
  public static final int ll_industry_arrow=0x7f09092b;
  public static final int ll_influence=0x7f09092c;
  public static final int ll_influence_value=0x7f09092d;
  public static final int ll_info=0x7f09092e;
  public static final int ll_info_bg=0x7f09092f;
  /**
   * The four info entries sort by spelling, not by the number word: four is 0x7f090930, one
   * 0x7f090931, three 0x7f090932 and two 0x7f090933. Adding 1, 2 or 3 to ll_info_one therefore
   * does not step through them in counting order.
   */
  public static final int ll_info_four=0x7f090930;
  public static final int ll_info_one=0x7f090931;
  public static final int ll_info_three=0x7f090932;
  public static final int ll_info_two=0x7f090933;
  public static final int ll_input_price=0x7f090934;
  public static final int ll_input_reason=0x7f090935;
  public static final int ll_input_score=0x7f090936;
  public static final int ll_interest_group=0x7f090937;
  public static final int ll_interest_people=0x7f090938;
  public static final int ll_invest_grade=0x7f090939;
  public static final int ll_invite=0x7f09093a;
  public static final int ll_item=0x7f09093b;
  public static final int ll_item_click=0x7f09093c;
  public static final int ll_item_container=0x7f09093d;
  public static final int ll_item_content=0x7f09093e;
  public static final int ll_item_file=0x7f09093f;
  public static final int ll_item_group=0x7f090940;
  public static final int ll_item_head=0x7f090941;
  public static final int ll_item_play_speed=0x7f090942;
  public static final int ll_item_rank=0x7f090943;
  public static final int ll_item_root=0x7f090944;
  public static final int ll_item_team_user=0x7f090945;
  public static final int ll_item_value=0x7f090946;
  public static final int ll_join_black=0x7f090947;
  /**
   * ll_k_tab comes before ll_kline_legend because the order compares raw character codes.
   * Underscore is 0x5F and lowercase l is 0x6C, so the underscore name gets the lower value,
   * 0x7f090948 against 0x7f090949.
   */
  public static final int ll_k_tab=0x7f090948;
  public static final int ll_kline_legend=0x7f090949;
  public static final int ll_know_custom_bench=0x7f09094a;
  public static final int ll_label=0x7f09094b;
  public static final int ll_label_area=0x7f09094c;
  public static final int ll_label_root=0x7f09094d;
  public static final int ll_label_two=0x7f09094e;
  public static final int ll_left=0x7f09094f;
  public static final int ll_left_content=0x7f090950;
  public static final int ll_left_view=0x7f090951;
  public static final int ll_legend_buy=0x7f090952;
  public static final int ll_legend_meet=0x7f090953;
  public static final int ll_legend_report=0x7f090954;
  public static final int ll_legend_sell=0x7f090955;
  public static final int ll_level_one=0x7f090956;
  public static final int ll_level_two=0x7f090957;
  public static final int ll_link_read=0x7f090958;
  public static final int ll_link_report=0x7f090959;
  public static final int ll_list=0x7f09095a;
  /**
   * The numbered list entries sit back to back from 0x7f09095b to 0x7f09095e, just after the bare
   * ll_list at 0x7f09095a, so ll_list_1 + 2 equals ll_list_3 here. That arithmetic rests only on
   * the literals as written. Nothing in the language links one constant to another, so editing one
   * value leaves its neighbours unchanged and breaks the sum.
   */
  public static final int ll_list_1=0x7f09095b;
  public static final int ll_list_2=0x7f09095c;
  public static final int ll_list_3=0x7f09095d;
  public static final int ll_list_4=0x7f09095e;
  public static final int ll_list_head=0x7f09095f;
  public static final int ll_live_attend=0x7f090960;
  public static final int ll_live_chat=0x7f090961;
  public static final int ll_living=0x7f090962;
  public static final int ll_living_mask=0x7f090963;
  public static final int ll_load_container=0x7f090964;
  public static final int ll_loading=0x7f090965;
  public static final int ll_loading_view=0x7f090966;
  public static final int ll_local_audio=0x7f090967;
  public static final int ll_location_position=0x7f090968;
  public static final int ll_lock=0x7f090969;
  public static final int ll_logic=0x7f09096a;
  public static final int ll_logout=0x7f09096b;
  public static final int ll_manage_rule=0x7f09096c;
  public static final int ll_mask=0x7f09096d;
  public static final int ll_meet=0x7f09096e;
  public static final int ll_meet_call=0x7f09096f;
  public static final int ll_meet_control_org=0x7f090970;
  public static final int ll_meet_root=0x7f090971;
  public static final int ll_meet_summary=0x7f090972;
  public static final int ll_meeting=0x7f090973;
  public static final int ll_meeting_content=0x7f090974;
  public static final int ll_meeting_desc=0x7f090975;
  public static final int ll_meeting_info=0x7f090976;
  public static final int ll_meeting_status=0x7f090977;
  public static final int ll_meix_helper=0x7f090978;
  public static final int ll_meix_scheme=0x7f090979;
  public static final int ll_message=0x7f09097a;
  public static final int ll_month_area_one=0x7f09097b;
  public static final int ll_month_income=0x7f09097c;
  public static final int ll_month_zf=0x7f09097d;
  public static final int ll_more=0x7f09097e;
  public static final int ll_more_item=0x7f09097f;
  public static final int ll_more_people=0x7f090980;
  public static final int ll_more_tv=0x7f090981;
  public static final int ll_more_view=0x7f090982;
  public static final int ll_mute=0x7f090983;
  public static final int ll_my=0x7f090984;
  public static final int ll_my_company=0x7f090985;
  public static final int ll_my_company_empty=0x7f090986;
  public static final int ll_my_game=0x7f090987;
  public static final int ll_my_group=0x7f090988;
  public static final int ll_my_subscribe=0x7f090989;
  public static final int ll_my_team=0x7f09098a;
  public static final int ll_my_vote=0x7f09098b;
  public static final int ll_name=0x7f09098c;
  public static final int ll_net_loading=0x7f09098d;
  public static final int ll_new=0x7f09098e;
  public static final int ll_new_fans=0x7f09098f;
  public static final int ll_new_follow=0x7f090990;
  public static final int ll_new_meeting=0x7f090991;
  public static final int ll_newest=0x7f090992;
  public static final int ll_news=0x7f090993;
  public static final int ll_next_speak=0x7f090994;
  /**
   * The ll_no_ entries fill 0x7f090995 through 0x7f09099f, eleven values. ll_no_permission_buy,
   * _report and _sell follow ll_no_permission at 0x7f090999 to 0x7f09099b, because a name that is
   * a prefix of another sorts first.
   */
  public static final int ll_no_comb=0x7f090995;
  public static final int ll_no_data=0x7f090996;
  public static final int ll_no_org=0x7f090997;
  public static final int ll_no_permission=0x7f090998;
  public static final int ll_no_permission_buy=0x7f090999;
  public static final int ll_no_permission_report=0x7f09099a;
  public static final int ll_no_permission_sell=0x7f09099b;
  public static final int ll_no_stock=0x7f09099c;
  public static final int ll_no_time_point=0x7f09099d;
  public static final int ll_no_turn_stock_batch=0x7f09099e;
  public static final int ll_no_vip=0x7f09099f;
  public static final int ll_normal_announcement=0x7f0909a0;
  public static final int ll_not_vote=0x7f0909a1;
  public static final int ll_notice_container=0x7f0909a2;
  public static final int ll_ok=0x7f0909a3;
  public static final int ll_one=0x7f0909a4;
  public static final int ll_online_feedback=0x7f0909a5;
  public static final int ll_open_bottom=0x7f0909a6;
  public static final int ll_open_logic=0x7f0909a7;
  public static final int ll_open_outside=0x7f0909a8;
  public static final int ll_optimize=0x7f0909a9;
  public static final int ll_optimize_float=0x7f0909aa;
  public static final int ll_optimize_group=0x7f0909ab;
  public static final int ll_optimize_group_root=0x7f0909ac;
  public static final int ll_order_info=0x7f0909ad;
  public static final int ll_order_info_track=0x7f0909ae;
  public static final int ll_order_trend=0x7f0909af;
  public static final int ll_org=0x7f0909b0;
  public static final int ll_org_info=0x7f0909b1;
  public static final int ll_org_type_tab=0x7f0909b2;
  public static final int ll_other_area=0x7f0909b3;
  public static final int ll_other_value=0x7f0909b4;
  public static final int ll_partner_root=0x7f0909b5;
  public static final int ll_percent_root=0x7f0909b6;
  public static final int ll_permission=0x7f0909b7;
  public static final int ll_permission_all=0x7f0909b8;
  public static final int ll_person=0x7f0909b9;
  public static final int ll_person_info=0x7f0909ba;
  public static final int ll_phone_info=0x7f0909bb;
  public static final int ll_photo_item=0x7f0909bc;
  public static final int ll_piebarchart=0x7f0909bd;
  public static final int ll_pinyin_sort=0x7f0909be;
  public static final int ll_placeholder=0x7f0909bf;
  public static final int ll_point=0x7f0909c0;
  public static final int ll_point_normal=0x7f0909c1;
  public static final int ll_point_video=0x7f0909c2;
  public static final int ll_pool=0x7f0909c3;
  public static final int ll_popup=0x7f0909c4;
  public static final int ll_position=0x7f0909c5;
  public static final int ll_position_info=0x7f0909c6;
  public static final int ll_position_logic_no_permission=0x7f0909c7;
  public static final int ll_position_tracking_no_permission=0x7f0909c8;
  public static final int ll_praise=0x7f0909c9;
  public static final int ll_pre_registration=0x7f0909ca;
  public static final int ll_price=0x7f0909cb;
  public static final int ll_price_legend=0x7f0909cc;
  public static final int ll_price_up=0x7f0909cd;
  public static final int ll_publish=0x7f0909ce;
  public static final int ll_publish_info=0x7f0909cf;
  public static final int ll_publish_price=0x7f0909d0;
  public static final int ll_push=0x7f0909d1;
  public static final int ll_question=0x7f0909d2;
  public static final int ll_question_edit=0x7f0909d3;
  public static final int ll_question_edit_full=0x7f0909d4;
  public static final int ll_question_full=0x7f0909d5;
  public static final int ll_question_menu=0x7f0909d6;
  public static final int ll_rank=0x7f0909d7;
  public static final int ll_rank_area=0x7f0909d8;
  public static final int ll_rank_change=0x7f0909d9;
  public static final int ll_rank_info=0x7f0909da;
  public static final int ll_rank_title=0x7f0909db;
  public static final int ll_rate=0x7f0909dc;
  public static final int ll_read=0x7f0909dd;
  public static final int ll_reason=0x7f0909de;
  public static final int ll_reason_area=0x7f0909df;
  public static final int ll_reason_text=0x7f0909e0;
  public static final int ll_recommend_broker=0x7f0909e1;
  public static final int ll_recommend_reason=0x7f0909e2;
  public static final int ll_record_area=0x7f0909e3;
  public static final int ll_register_award=0x7f0909e4;
  public static final int ll_relation_read=0x7f0909e5;
  public static final int ll_relayout=0x7f0909e6;
  public static final int ll_replay_seek_bar=0x7f0909e7;
  public static final int ll_reply_bar=0x7f0909e8;
  public static final int ll_report=0x7f0909e9;
  public static final int ll_report_indicator=0x7f0909ea;
  public static final int ll_report_info=0x7f0909eb;
  public static final int ll_research_field=0x7f0909ec;
  public static final int ll_research_value=0x7f0909ed;
  public static final int ll_result=0x7f0909ee;
  public static final int ll_right=0x7f0909ef;
  public static final int ll_right_content=0x7f0909f0;
  public static final int ll_right_function=0x7f0909f1;
  public static final int ll_right_view=0x7f0909f2;
  public static final int ll_root=0x7f0909f3;
  public static final int ll_rule=0x7f0909f4;
  public static final int ll_run_win_industry=0x7f0909f5;
  public static final int ll_score_activity=0x7f0909f6;
  public static final int ll_score_area=0x7f0909f7;
  public static final int ll_score_set_content=0x7f0909f8;
  public static final int ll_search=0x7f0909f9;
  public static final int ll_search_bar=0x7f0909fa;
  public static final int ll_search_content=0x7f0909fb;
  public static final int ll_search_empty=0x7f0909fc;
  public static final int ll_second=0x7f0909fd;
  public static final int ll_second_function=0x7f0909fe;
  public static final int ll_second_legend_float=0x7f0909ff;
  /**
   * At ll_second_step the low half carries from 0x09ff on the line above to 0x0a00. The gap is
   * still 0x7f090a00 - 0x7f0909ff = 1, so comparisons and subtraction across the carry behave as
   * they do anywhere else.
   */
  public static final int ll_second_step=0x7f090a00;
  public static final int ll_see_data=0x7f090a01;
  public static final int ll_see_direction=0x7f090a02;
  public static final int ll_see_result=0x7f090a03;
  public static final int ll_select=0x7f090a04;
  /**
   * ll_selectTypeArea sits between ll_select (0x7f090a04) and ll_select_attitude (0x7f090a06)
   * because uppercase T, 0x54, is below underscore, 0x5F. A case-insensitive order would instead
   * put it after ll_select_year, so the values follow raw codes, not dictionary order.
   */
  public static final int ll_selectTypeArea=0x7f090a05;
  public static final int ll_select_attitude=0x7f090a06;
  public static final int ll_select_bar=0x7f090a07;
  public static final int ll_select_bench=0x7f090a08;
  public static final int ll_select_comb=0x7f090a09;
  public static final int ll_select_container=0x7f090a0a;
  public static final int ll_select_date=0x7f090a0b;
  public static final int ll_select_direction=0x7f090a0c;
  public static final int ll_select_group=0x7f090a0d;
  public static final int ll_select_name=0x7f090a0e;
  public static final int ll_select_person=0x7f090a0f;
  public static final int ll_select_rule=0x7f090a10;
  public static final int ll_select_user=0x7f090a11;
  public static final int ll_select_year=0x7f090a12;
  public static final int ll_self_income=0x7f090a13;
  /**
   * ll_self_selected_stocklist_item_allcheck (0x7f090a14) comes before ll_selfselected_stock_name
   * (0x7f090a16), with ll_self_view_parent between them. At the eighth character one has
   * underscore, 0x5F, and the other has s, 0x73, so the ll_self_ entries 0x7f090a13 to 0x7f090a15
   * precede the ll_selfselected_ entries 0x7f090a16 to 0x7f090a1a.
   */
  public static final int ll_self_selected_stocklist_item_allcheck=0x7f090a14;
  public static final int ll_self_view_parent=0x7f090a15;
  public static final int ll_selfselected_stock_name=0x7f090a16;
  public static final int ll_selfselected_stock_price=0x7f090a17;
  public static final int ll_selfselected_stock_zdf=0x7f090a18;
  public static final int ll_selfselected_stocklist_item_discard=0x7f090a19;
  public static final int ll_selfselected_stocklist_item_zdf=0x7f090a1a;
  public static final int ll_set_admin=0x7f090a1b;
  public static final int ll_set_role=0x7f090a1c;
  public static final int ll_settle_btn=0x7f090a1d;
  public static final int ll_settle_price=0x7f090a1e;
  public static final int ll_share=0x7f090a1f;
  /**
   * The same uppercase-before-underscore rule places ll_shareTime at 0x7f090a20, between ll_share
   * at 0x7f090a1f and ll_share_circle at 0x7f090a21.
   */
  public static final int ll_shareTime=0x7f090a20;
  public static final int ll_share_circle=0x7f090a21;
  public static final int ll_share_friend=0x7f090a22;
  public static final int ll_short_point=0x7f090a23;
  public static final int ll_show=0x7f090a24;
  public static final int ll_show_all=0x7f090a25;
  public static final int ll_show_bg=0x7f090a26;
  public static final int ll_show_detail=0x7f090a27;
  public static final int ll_show_gift_info_one=0x7f090a28;
  public static final int ll_show_people=0x7f090a29;
  public static final int ll_simulation_yield_rate=0x7f090a2a;
  public static final int ll_single_buy_max=0x7f090a2b;
  public static final int ll_single_buy_min=0x7f090a2c;
  public static final int ll_single_people=0x7f090a2d;
  public static final int ll_single_sell_max=0x7f090a2e;
  public static final int ll_single_sell_min=0x7f090a2f;
  public static final int ll_single_stock_max=0x7f090a30;
  public static final int ll_single_stock_min=0x7f090a31;
  public static final int ll_single_user=0x7f090a32;
  public static final int ll_skeleton=0x7f090a33;
  public static final int ll_smart=0x7f090a34;
  /**
   * The sort entries span 0x7f090a35 to 0x7f090a4a: 0x15 steps, so twenty-two values counting both
   * ends. They are ordered by suffix spelling, which puts ll_sort_pb, ll_sort_pe and ll_sort_ps at
   * 0x7f090a3e, 0x7f090a3f and 0x7f090a43, with other names between the last two.
   */
  public static final int ll_sort=0x7f090a35;
  public static final int ll_sort_area=0x7f090a36;
  public static final int ll_sort_cap=0x7f090a37;
  public static final int ll_sort_date=0x7f090a38;
  public static final int ll_sort_ecagr=0x7f090a39;
  public static final int ll_sort_hold=0x7f090a3a;
  public static final int ll_sort_income=0x7f090a3b;
  public static final int ll_sort_month=0x7f090a3c;
  public static final int ll_sort_org=0x7f090a3d;
  public static final int ll_sort_pb=0x7f090a3e;
  public static final int ll_sort_pe=0x7f090a3f;
  public static final int ll_sort_position=0x7f090a40;
  public static final int ll_sort_price=0x7f090a41;
  public static final int ll_sort_profit=0x7f090a42;
  public static final int ll_sort_ps=0x7f090a43;
  public static final int ll_sort_rate=0x7f090a44;
  public static final int ll_sort_roe=0x7f090a45;
  public static final int ll_sort_scagr=0x7f090a46;
  public static final int ll_sort_time=0x7f090a47;
  public static final int ll_sort_week=0x7f090a48;
  public static final int ll_sort_year=0x7f090a49;
  public static final int ll_sort_zdf=0x7f090a4a;
  public static final int ll_speaker=0x7f090a4b;
  public static final int ll_speaking=0x7f090a4c;
  public static final int ll_status=0x7f090a4d;
  public static final int ll_steady=0x7f090a4e;
  /**
   * The step entries run four, one, three, tow at 0x7f090a4f through 0x7f090a52, in spelling
   * order, so their numeric order does not match the number words.
   */
  public static final int ll_step_four=0x7f090a4f;
  public static final int ll_step_one=0x7f090a50;
  public static final int ll_step_three=0x7f090a51;
  public static final int ll_step_tow=0x7f090a52;
  public static final int ll_stock=0x7f090a53;
  public static final int ll_stock_area=0x7f090a54;
  public static final int ll_stock_category_list_item_allcheck=0x7f090a55;
  public static final int ll_stock_category_list_item_discard=0x7f090a56;
  public static final int ll_stock_data_area=0x7f090a57;
  public static final int ll_stock_info=0x7f090a58;
  public static final int ll_stock_label=0x7f090a59;
  public static final int ll_stock_root=0x7f090a5a;
  public static final int ll_stock_share_data_area=0x7f090a5b;
  public static final int ll_sub=0x7f090a5c;
  public static final int ll_sub_one=0x7f090a5d;
  public static final int ll_sub_two=0x7f090a5e;
  public static final int ll_success=0x7f090a5f;
  public static final int ll_summary_container=0x7f090a60;
  public static final int ll_super_income=0x7f090a61;
  public static final int ll_sure=0x7f090a62;
  public static final int ll_sw_classify=0x7f090a63;
  public static final int ll_sw_sort=0x7f090a64;
  public static final int ll_sw_type_weight=0x7f090a65;
  public static final int ll_sw_weight=0x7f090a66;
  public static final int ll_switch_rank=0x7f090a67;
  /**
   * ll_tab_zero comes last at 0x7f090a6c, after one, three and two. The numeric order of these
   * five values therefore says nothing about the number words in their names.
   */
  public static final int ll_tab=0x7f090a68;
  public static final int ll_tab_one=0x7f090a69;
  public static final int ll_tab_three=0x7f090a6a;
  public static final int ll_tab_two=0x7f090a6b;
  public static final int ll_tab_zero=0x7f090a6c;
  public static final int ll_tag_parent=0x7f090a6d;
  public static final int ll_take_photo=0x7f090a6e;
  public static final int ll_target_price=0x7f090a6f;
  public static final int ll_task_content=0x7f090a70;
  public static final int ll_task_state=0x7f090a71;
  public static final int ll_team_info=0x7f090a72;
  public static final int ll_think_area=0x7f090a73;
  public static final int ll_third=0x7f090a74;
  public static final int ll_three=0x7f090a75;
  public static final int ll_time=0x7f090a76;
  public static final int ll_time_bar=0x7f090a77;
  public static final int ll_time_sort=0x7f090a78;
  public static final int ll_time_wheel=0x7f090a79;
  public static final int ll_tip=0x7f090a7a;
  public static final int ll_title=0x7f090a7b;
  public static final int ll_top=0x7f090a7c;
  public static final int ll_top_buy=0x7f090a7d;
  public static final int ll_top_content=0x7f090a7e;
  public static final int ll_top_mould=0x7f090a7f;
  public static final int ll_top_root=0x7f090a80;
  public static final int ll_top_sell=0x7f090a81;
  public static final int ll_top_time=0x7f090a82;
  public static final int ll_top_two_tip=0x7f090a83;
  public static final int ll_total_income=0x7f090a84;
  public static final int ll_total_read=0x7f090a85;
  public static final int ll_total_score_self=0x7f090a86;
  public static final int ll_total_subscribe=0x7f090a87;
  public static final int ll_total_value=0x7f090a88;
  public static final int ll_tow=0x7f090a89;
  public static final int ll_transfer_content=0x7f090a8a;
  public static final int ll_transfer_ing=0x7f090a8b;
  public static final int ll_trend_info=0x7f090a8c;
  /**
   * ll_tvFinish and ll_tvTapeAgain, 0x7f090a8d and 0x7f090a8e, follow ll_trend_info and precede
   * ll_two because r, v and w compare in that order at the fifth character. Within the pair,
   * uppercase F, 0x46, comes before uppercase T, 0x54.
   */
  public static final int ll_tvFinish=0x7f090a8d;
  public static final int ll_tvTapeAgain=0x7f090a8e;
  public static final int ll_two=0x7f090a8f;
  public static final int ll_un_finish=0x7f090a90;
  public static final int ll_un_lock_other=0x7f090a91;
  public static final int ll_unaccredit=0x7f090a92;
  public static final int ll_up_down=0x7f090a93;
  public static final int ll_upload_area=0x7f090a94;
  public static final int ll_use_count=0x7f090a95;
  public static final int ll_user=0x7f090a96;
  public static final int ll_user_area=0x7f090a97;
  public static final int ll_user_email=0x7f090a98;
  public static final int ll_user_info=0x7f090a99;
  public static final int ll_user_info_top=0x7f090a9a;
  public static final int ll_user_team=0x7f090a9b;
  /**
   * ll_value takes 0x7f090a9d, just before ll_value1, because a prefix sorts ahead of its longer
   * names. value1 through value4 then run from 0x7f090a9e to 0x7f090aa1, so ll_value4 - ll_value1
   * is 3, and ll_vertical follows at 0x7f090aa2.
   */
  public static final int ll_valid_num=0x7f090a9c;
  public static final int ll_value=0x7f090a9d;
  public static final int ll_value1=0x7f090a9e;
  public static final int ll_value2=0x7f090a9f;
  public static final int ll_value3=0x7f090aa0;
  public static final int ll_value4=0x7f090aa1;
  public static final int ll_vertical=0x7f090aa2;
  public static final int ll_view_num=0x7f090aa3;
  public static final int ll_view_point=0x7f090aa4;
  public static final int ll_view_point_tab=0x7f090aa5;
  public static final int ll_viewpoint_root=0x7f090aa6;
  public static final int ll_vip_info=0x7f090aa7;
  public static final int ll_visit_area=0x7f090aa8;
  public static final int ll_voice_jump=0x7f090aa9;
  public static final int ll_vote=0x7f090aaa;
  public static final int ll_waiting=0x7f090aab;
  public static final int ll_wechat_bind=0x7f090aac;
  public static final int ll_week=0x7f090aad;
  public static final int ll_week_zf=0x7f090aae;
  public static final int ll_weight=0x7f090aaf;
  public static final int ll_wheel_month=0x7f090ab0;
  public static final int ll_win=0x7f090ab1;
  public static final int ll_work_info=0x7f090ab2;
  public static final int ll_work_year=0x7f090ab3;
  public static final int ll_yan_value=0x7f090ab4;
  public static final int ll_year_income=0x7f090ab5;
  /**
   * load_all_tv, at 0x7f090ab6, is the first name without the ll_ prefix. It follows
   * ll_year_income because the second characters compare l (0x6C) with o (0x6F). The ll_ entries
   * therefore fill 0x7f090907 to 0x7f090ab5 without a gap: 0x1ae steps, or 431 values.
   */
  public static final int load_all_tv=0x7f090ab6;
  public static final int load_more=0x7f090ab7;
  public static final int load_more_load_end_view=0x7f090ab8;
  public static final int load_more_load_fail_view=0x7f090ab9;
  public static final int load_more_loading_view=0x7f090aba;
  public static final int loading=0x7f090abb;
  /**
   * loadingLayout (0x7f090abc) falls between loading (0x7f090abb) and loading_chart (0x7f090abd)
   * because uppercase L, 0x4C, is below underscore. loading_layout is a separate name with its own
   * value, 0x7f090ac0, so a lookup that uses one of these two spellings does not match the other.
   */
  public static final int loadingLayout=0x7f090abc;
  public static final int loading_chart=0x7f090abd;
  public static final int loading_chat=0x7f090abe;
  public static final int loading_ip_album=0x7f090abf;
  public static final int loading_layout=0x7f090ac0;
  public static final int loading_progress=0x7f090ac1;
  public static final int loading_send_question=0x7f090ac2;
  public static final int loading_text=0x7f090ac3;
  public static final int loading_view=0x7f090ac4;
  public static final int loading_view_chat=0x7f090ac5;
  public static final int loading_view_group_index=0x7f090ac6;
  public static final int loading_view_hot=0x7f090ac7;
  public static final int loading_view_list=0x7f090ac8;
  public static final int loading_view_near=0x7f090ac9;
  /**
   * The two login_by_ names differ first at psd versus psw, d against w, which gives them
   * 0x7f090aca and 0x7f090acb in that order.
   */
  public static final int login_by_psd_mobilecode=0x7f090aca;
  public static final int login_by_psw_login_btn=0x7f090acb;
  public static final int login_psw_psw=0x7f090acc;
  public static final int logo=0x7f090acd;
  public static final int longImg=0x7f090ace;
  /**
   * low_tv ends the run at 0x7f090acf. From 0x0907 to 0x0acf is 0x1c8, or 456 steps, so the 457
   * constants here cover every value in that range exactly once.
   */
  public static final int low_tv=0x7f090acf;
}
