/*
 * Gives integer ids to resources under names grouped by prefix: f_ and file_, a_, i_, v_ and voc_,
 * snd_ and bgm_. It holds only public static final int fields, with no methods, no shared mutable
 * state and no call order. Each family sits in its own numeric bands. Within a band the values
 * mostly rise by one per entry, so an entry can be reached from the band's first value plus an
 * offset, as the worked examples below show. Different families reuse the same numbers, so a value
 * does not tell the families apart.
 */
package com.ellator.game.puzzstarmodel;

/**
 * Only constants live here. javac copies each static final int set from a literal into every class
 * that reads it, so a renumbering here reaches those classes only when they are recompiled.
 * Because the fields are constant expressions they can serve as switch case labels. Two fields
 * with equal values, such as file_tut_play_1 and i_cp_1_01 (both 2000), cannot both label cases in
 * one switch. There are no instance members, so an instance made through the implicit constructor
 * carries nothing.
 */
public final class Rid{

/**
 * The only negative value in the class; every other field is zero or more, so -1 equals no id of
 * any family below. Keeping new ids non-negative preserves that distinction.
 */
public static final int Resource_End = -1;

/**
 * The three f_ ids take 0, 1 and 2. The same numbers are also i_pz_ui_icon_dia, i_icon_dia_mid and
 * i_icon_dia_sm, and snd_big_sting, snd_bottle_opener and snd_btn_move, so the value alone does
 * not say which family is meant.
 */
public static final int f_global_scr = 0;
public static final int f_anipack = 1;
public static final int f_objscript = 2;

/**
 * file_game_ ids take 200 and 201. Both numbers are also i_board_cheker and i_board_ui_top, and
 * 200 is also v_thanks.
 */
public static final int file_game_explain =200;
public static final int file_game_network =201;

/**
 * file_src_ ids run without a break from 400 to 410, eleven entries, so file_src_word + k gives
 * the k-th for k from 0 to 10. For example, file_src_word + 5 = 405 = file_src_gift_from.
 * Appending an entry at 411 keeps the run unbroken. The values 400 to 410 are also
 * i_calendar_month_1 through i_icon_new, and 400 and 401 are also voc_readgy and voc_go.
 */
public static final int file_src_word =400;
public static final int file_src_popup =401;
public static final int file_src_etc =402;
public static final int file_src_etc2 =403;
public static final int file_src_gameitem =404;
public static final int file_src_gift_from =405;
public static final int file_src_works_name =406;
public static final int file_src_works_cnt =407;
public static final int file_src_mainmenu =408;
public static final int file_src_option =409;
public static final int file_src_agree =410;

/**
 * Eight ids from 2000 to 2007, with file_tut_result directly after file_tut_play_7. The seven play
 * entries form a run, so step n is file_tut_play_1 + (n - 1) for n from 1 to 7; step 4 is 2000 + 3
 * = 2003. These eight values coincide with i_cp_1_01 through i_cp_1_08.
 */
public static final int file_tut_play_1 =2000;
public static final int file_tut_play_2 =2001;
public static final int file_tut_play_3 =2002;
public static final int file_tut_play_4 =2003;
public static final int file_tut_play_5 =2004;
public static final int file_tut_play_6 =2005;
public static final int file_tut_play_7 =2006;
public static final int file_tut_result =2007;




/**
 * a_ ids start at 10000, above every i_, file_, f_, snd_, bgm_ and voice value in the class, so an
 * a_ value never equals an id from another family. a_title and a_title_en are adjacent at 10000
 * and 10001, and a_btn_clr opens its own hundred at 10200.
 */
public static final int a_title =10000;
public static final int a_title_en =10001;
public static final int a_btn_clr =10200;


/**
 * Twelve ids run from 10400 to 10411 without a break, in listing order. a_lightning_no takes
 * 10407, after a_eff_lose, rather than a value next to a_lightning (10400), so related names are
 * not always numerically adjacent.
 */
public static final int a_lightning =10400;
public static final int a_clear =10401;
public static final int a_rotate_light =10402;
public static final int a_stage_clear =10403;
public static final int a_stage_fail =10404;
public static final int a_eff_win =10405;
public static final int a_eff_lose =10406;
public static final int a_lightning_no =10407;
public static final int a_gather_light =10408;
public static final int a_expand_light =10409;
public static final int a_eff_good_circle =10410;
public static final int a_eff_good_circle_short =10411;

/**
 * The a_blk_eff_ ids 11000 to 11003 are numbered apart from the i_ ids with the same suffixes:
 * a_blk_eff_trap is 11000 while i_blk_eff_trap is 613. No fixed offset links the two lists. The a_
 * list orders trap, box, ice, back, while the i_ list orders trap, ice, box, so one value cannot
 * be derived from the other.
 */
public static final int a_blk_eff_trap =11000;
public static final int a_blk_eff_box =11001;
public static final int a_blk_eff_ice =11002;
public static final int a_blk_eff_back =11003;

/**
 * a_damage_1 and a_damage_2 take 10600 and 10601 although they are listed after the 11000 band.
 * The fields are not sorted by value, so finding a free number means scanning the whole family
 * rather than reading the last line.
 */
public static final int a_damage_1 =10600;
public static final int a_damage_2 =10601;




/**
 * i_ ids 0 to 38 form one unbroken run of 39 entries in listing order, from i_pz_ui_icon_dia at 0
 * to i_mm_arrow_left at 38. Further i_ bands start at 200, 400, 600, 1000, 1200, 1400, 1600, 2000
 * and higher. Across all of them no two i_ names share a value, though many i_ values repeat ids
 * from the file_, f_, snd_ or voice families.
 */
public static final int i_pz_ui_icon_dia =0;
public static final int i_icon_dia_mid =1;
public static final int i_icon_dia_sm =2;
public static final int i_pz_icon_star =3;
public static final int i_result_clearbonus =4;
public static final int i_card_mark =5;
public static final int i_lock_icon_sm =6;
/**
 * i_txt_btn_comm and i_txt_btn_comm_en are one apart (7 and 8), as are i_txt_nomatch and
 * i_txt_nomatch_en (217 and 218). i_txt_nomatch_ja, however, is 224, so variants of one name are
 * not always one apart.
 */
public static final int i_txt_btn_comm =7;
public static final int i_txt_btn_comm_en =8;
public static final int i_pz_ui_topboard =9;
public static final int i_title_bandbar =10;
public static final int i_popup_messagebox_obj =11;
public static final int i_entergame_popup =12;
public static final int i_entergame_popup_obj =13;
public static final int i_mgame_select_rect =14;
public static final int i_num_btn_stage =15;
public static final int i_popup_prepare =16;
public static final int i_result_popup =17;
public static final int i_preitem_icon_1 =18;
public static final int i_item_check_circle =19;
public static final int i_item_check_num =20;
public static final int i_game_mission_num =21;
public static final int i_prepare_inner =22;
public static final int i_result_gage =23;
public static final int i_result_star =24;
public static final int i_result_star_frame =25;
public static final int i_popup_gamemenu =26;
public static final int i_gamemenu_bar =27;
public static final int i_game_after_item_popup =28;
public static final int i_popup_mainmenu =29;
public static final int i_works_gage =30;
public static final int i_mgame_bonus_mark =31;
public static final int i_reward_popup =32;
public static final int i_stone_popup_back =33;
public static final int i_coin_scene =34;
public static final int i_mm_stage_board =35;
public static final int i_mm_select_rect =36;
public static final int i_mm_num_btn_stage =37;
public static final int i_mm_arrow_left =38;

/**
 * Eleven ids from 400 to 410 in listing order. They match file_src_word through file_src_agree in
 * value, and 400 and 401 also match voc_readgy and voc_go.
 */
public static final int i_calendar_month_1 =400;
public static final int i_day_unit_small =401;
public static final int i_number_day_small_white =402;
public static final int i_calendar_day_circle =403;
public static final int i_album_month_name_mid =404;
public static final int i_album_middle_num =405;
public static final int i_title_banner =406;
public static final int i_gallery_back =407;
public static final int i_gallery_stage_normal =408;
public static final int i_gallery_icon_v =409;
public static final int i_icon_new =410;

/**
 * This band starts at 600 with seven i_am_ entries, 600 to 606, and continues in value order to
 * 622. It holds each number from 600 to 622 once.
 */
public static final int i_am_pig_normal =600;
public static final int i_am_cat_normal =601;
public static final int i_am_monkey_normal =602;
public static final int i_am_koala_normal =603;
public static final int i_am_rabbit_normal =604;
public static final int i_am_dog_normal =605;
public static final int i_am_hamster_normal =606;
/**
 * i_blk_flower through i_blk_clay take 607 to 612 in a run of six. So i_blk_flower + k picks
 * flower, jewel, trap, ice, box or clay for k from 0 to 5; for example, 607 + 4 = 611 = i_blk_box.
 */
public static final int i_blk_flower =607;
public static final int i_blk_jewel =608;
public static final int i_blk_trap =609;
public static final int i_blk_ice =610;
public static final int i_blk_box =611;
public static final int i_blk_clay =612;
public static final int i_blk_eff_trap =613;
public static final int i_blk_eff_ice =614;
public static final int i_blk_eff_box =615;
/**
 * Each stick part has its corner one above it: 616 and 617 for the first pair, and 620 and 621 for
 * the _2 pair, which is four higher. i_am_icon_pig (618) and i_blk_eff_cray (619) sit between the
 * pairs. i_board_stick_part_top at 622 has no corner partner here.
 */
public static final int i_board_stick_part =616;
public static final int i_board_stick_corner =617;
public static final int i_am_icon_pig =618;
public static final int i_blk_eff_cray =619;
public static final int i_board_stick_part_2 =620;
public static final int i_board_stick_corner_2 =621;
public static final int i_board_stick_part_top =622;

/**
 * Seventeen ids run unbroken from 4200 to 4216 in listing order. i_number_game_score (4206) and
 * i_number_gamescore (4210) are distinct ids despite the near-identical names, so picking the
 * wrong one silently selects a different resource.
 */
public static final int i_number_yellow_small =4200;
public static final int i_number_chip_middle =4201;
public static final int i_number_combo =4202;
public static final int i_number_combo_2 =4203;
public static final int i_number_play_turn =4204;
public static final int i_number_money =4205;
public static final int i_number_game_score =4206;
public static final int i_number_scope =4207;
public static final int i_number_chip_small =4208;
public static final int i_number_yellow_aura =4209;
public static final int i_number_gamescore =4210;
public static final int i_number_sale =4211;
public static final int i_number_score_largy =4212;
public static final int i_number_power =4213;
public static final int i_number_yellow_largy =4214;
public static final int i_number_level =4215;
public static final int i_number_itempack =4216;




/**
 * This block covers 4400 to 4409 but is not written in value order: 4405 comes first and 4400
 * third. 4406 is not here but further down as i_popup_warn. Together with the later entries, every
 * value from 4400 to 4423 is used exactly once by the i_ names.
 */
public static final int i_mode_bottom =4405;
public static final int i_shell_rect =4401;
public static final int i_ui_option_frame =4400;
public static final int i_arrow_horz_yellow =4402;
public static final int i_key_rock =4404;
public static final int i_common_interface =4403;
public static final int i_speech_next_mark =4407;
public static final int i_light_line_horz =4408;
public static final int i_ui_pannel_upper =4409;
/**
 * The ids 200 to 227 are listed in mixed order here and below; for example, i_board_cheker is 200,
 * i_board_ui_top is 201, and i_ai_calc_frame is 225 further down. Every value from 200 to 227
 * appears once. 200 and 201 repeat file_game_explain and file_game_network, and 200 also repeats
 * v_thanks.
 */
public static final int i_playeff_blackhole =207;
public static final int i_pz_special_horz =213;
public static final int i_playtxt_combo_1 =202;
public static final int i_txt_ready =203;
public static final int i_txt_success =204;
public static final int i_txt_fail =205;
public static final int i_playeff_blue_up =206;
public static final int i_playeff_bubble =215;
public static final int i_playeff_lighting =208;
public static final int i_board_cheker =200;
public static final int i_txt_eff_stars =221;
public static final int i_txt_atk_boom =223;
public static final int i_txt_nomatch_ja =224;
public static final int i_board_turn_gage =222;
public static final int i_game_item_1 =209;
public static final int i_block_select =211;
public static final int i_block_bomb_dir =212;
public static final int i_game_btn_puase =210;
public static final int i_gameitem_popup =214;
public static final int i_board_ui_top =201;
public static final int i_game_missionclear =216;
public static final int i_playeff_roundrot =220;
public static final int i_txt_nomatch =217;
public static final int i_txt_nomatch_en =218;
public static final int i_gameclear_eff =219;
public static final int i_board_cheker_top =226;
public static final int i_sign_missionclear =227;
/**
 * Twelve ids cover 1600 to 1611, each once but not in order. The block opens at 1603, drops back
 * to 1600 for the particle entries, and ends with i_eff_tear at 1607, between i_eff_backlight
 * (1606) and i_eff_good_circle (1608) by value.
 */
public static final int i_eff_dirty_1 =1603;
public static final int i_eff_lightning_1 =1604;
public static final int i_eff_shock_1 =1605;
public static final int i_eff_backlight =1606;
public static final int i_eff_light_paticle_largy =1600;
public static final int i_eff_light_paticle_middle =1601;
public static final int i_eff_spot_light_red =1602;
public static final int i_eff_good_circle =1608;
public static final int i_eff_gather_light =1609;
public static final int i_eff_damage1 =1610;
public static final int i_eff_damage2 =1611;
public static final int i_eff_tear =1607;


/**
 * Listed on its own, but it fills 225 in the 200 to 227 band, between i_txt_nomatch_ja (224) and
 * i_board_cheker_top (226).
 */
public static final int i_ai_calc_frame =225;

/**
 * This group covers 1200 to 1210. i_icon_gallery takes 1200 and i_cursor_finger supplies 1202
 * further down. i_popup_warn (4406) sits in this group by position only and belongs to the 4400
 * band by value.
 */
public static final int i_icon_complete =1201;
public static final int i_icon_gallery =1200;
public static final int i_star_icon_yellow =1203;
public static final int i_popup_warn =4406;
public static final int i_rank_icon_1 =1204;
public static final int i_icon_question_balloon =1205;
public static final int i_icon_sale =1206;
public static final int i_item_popup =1207;
public static final int i_item_gold =1208;
public static final int i_item_flower =1209;
public static final int i_item_obj =1210;
/**
 * Three ids, 1400 to 1402. i_txt_skip, written last, holds the lowest of them.
 */
public static final int i_ttxt_gift =1401;
public static final int i_ttxt_rank =1402;
public static final int i_txt_skip =1400;
public static final int i_cursor_finger =1202;
/**
 * Ten ids cover 1000 to 1009, each once. i_btn_return, written last, holds 1000. So i_btn_return +
 * k for k from 0 to 9 walks the band in value order: return, shop_plus, comm, small_x, back,
 * reward, skip, flower, x_light, pageup.
 */
public static final int i_btn_shop_plus =1001;
public static final int i_btn_comm =1002;
public static final int i_btn_small_x =1003;
public static final int i_btn_back =1004;
public static final int i_btn_reward =1005;
public static final int i_btn_skip =1006;
public static final int i_btn_flower =1007;
public static final int i_btn_x_light =1008;
public static final int i_btn_pageup =1009;
public static final int i_btn_return =1000;
/**
 * These continue the 4400 band started above. i_order_dot holds 4410 and i_display_line_notice
 * 4411, though both are listed after higher values. From i_board_mainmenu at 4418, the last six
 * entries run in value order to i_checkbox_box at 4423.
 */
public static final int i_clear_stage_baloon =4414;
public static final int i_speech_balloon =4415;
public static final int i_mark_ball_sm =4412;
public static final int i_arrow_left_light_sm =4413;
public static final int i_speaker_eff_circle =4417;
public static final int i_order_dot =4410;
public static final int i_finger_icon =4416;
public static final int i_display_line_notice =4411;
public static final int i_board_mainmenu =4418;
public static final int i_baloon_green =4419;
public static final int i_wood_common_popup =4420;
public static final int i_wood_common_listbar =4421;
public static final int i_round_line_rect =4422;
public static final int i_checkbox_box =4423;
/**
 * Ids 5200 to 5203, with i_title_back at 5200 despite being listed second, then 5400 and 5401,
 * then a lone 5600. Each opens its own hundred, and no constant here takes the remaining numbers
 * in those hundreds.
 */
public static final int i_pressanikey =5201;
public static final int i_title_back =5200;
public static final int i_logo =5202;
public static final int i_title_speech =5203;
public static final int i_logo_company =5400;
public static final int i_use_degree_icon =5401;
public static final int i_slidebar_virt =5600;





/**
 * i_cp_ ids fill 2000 to 2364 as one unbroken run of 365 entries. The first number runs 1 to 12
 * and the second restarts at 01. The groups end at 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30 and
 * 31, and each group starts where the last ended. A value is 2000 plus the sizes of all earlier
 * groups plus the second number minus 1; for example, i_cp_3_05 = 2000 + 31 + 28 + 4 = 2063.
 */
public static final int i_cp_1_01 =2000;
public static final int i_cp_1_02 =2001;
public static final int i_cp_1_03 =2002;
public static final int i_cp_1_04 =2003;
public static final int i_cp_1_05 =2004;
public static final int i_cp_1_06 =2005;
public static final int i_cp_1_07 =2006;
public static final int i_cp_1_08 =2007;
public static final int i_cp_1_09 =2008;
public static final int i_cp_1_10 =2009;
public static final int i_cp_1_11 =2010;
public static final int i_cp_1_12 =2011;
public static final int i_cp_1_13 =2012;
public static final int i_cp_1_14 =2013;
public static final int i_cp_1_15 =2014;
public static final int i_cp_1_16 =2015;
public static final int i_cp_1_17 =2016;
public static final int i_cp_1_18 =2017;
public static final int i_cp_1_19 =2018;
public static final int i_cp_1_20 =2019;
public static final int i_cp_1_21 =2020;
public static final int i_cp_1_22 =2021;
public static final int i_cp_1_23 =2022;
public static final int i_cp_1_24 =2023;
public static final int i_cp_1_25 =2024;
public static final int i_cp_1_26 =2025;
public static final int i_cp_1_27 =2026;
public static final int i_cp_1_28 =2027;
public static final int i_cp_1_29 =2028;
public static final int i_cp_1_30 =2029;
public static final int i_cp_1_31 =2030;

/**
 * Group 2 opens at 2000 + 31 = 2031 and has only 28 entries, ending at 2058. There is no
 * i_cp_2_29, so group 3 begins immediately at 2059.
 */
public static final int i_cp_2_01 =2031;
public static final int i_cp_2_02 =2032;
public static final int i_cp_2_03 =2033;
public static final int i_cp_2_04 =2034;
public static final int i_cp_2_05 =2035;
public static final int i_cp_2_06 =2036;
public static final int i_cp_2_07 =2037;
public static final int i_cp_2_08 =2038;
public static final int i_cp_2_09 =2039;
public static final int i_cp_2_10 =2040;
public static final int i_cp_2_11 =2041;
public static final int i_cp_2_12 =2042;
public static final int i_cp_2_13 =2043;
public static final int i_cp_2_14 =2044;
public static final int i_cp_2_15 =2045;
public static final int i_cp_2_16 =2046;
public static final int i_cp_2_17 =2047;
public static final int i_cp_2_18 =2048;
public static final int i_cp_2_19 =2049;
public static final int i_cp_2_20 =2050;
public static final int i_cp_2_21 =2051;
public static final int i_cp_2_22 =2052;
public static final int i_cp_2_23 =2053;
public static final int i_cp_2_24 =2054;
public static final int i_cp_2_25 =2055;
public static final int i_cp_2_26 =2056;
public static final int i_cp_2_27 =2057;
public static final int i_cp_2_28 =2058;

/**
 * Group 3 starts at 2059 = 2031 + 28 and runs 31 entries to 2089.
 */
public static final int i_cp_3_01 =2059;
public static final int i_cp_3_02 =2060;
public static final int i_cp_3_03 =2061;
public static final int i_cp_3_04 =2062;
public static final int i_cp_3_05 =2063;
public static final int i_cp_3_06 =2064;
public static final int i_cp_3_07 =2065;
public static final int i_cp_3_08 =2066;
public static final int i_cp_3_09 =2067;
public static final int i_cp_3_10 =2068;
public static final int i_cp_3_11 =2069;
public static final int i_cp_3_12 =2070;
public static final int i_cp_3_13 =2071;
public static final int i_cp_3_14 =2072;
public static final int i_cp_3_15 =2073;
public static final int i_cp_3_16 =2074;
public static final int i_cp_3_17 =2075;
public static final int i_cp_3_18 =2076;
public static final int i_cp_3_19 =2077;
public static final int i_cp_3_20 =2078;
public static final int i_cp_3_21 =2079;
public static final int i_cp_3_22 =2080;
public static final int i_cp_3_23 =2081;
public static final int i_cp_3_24 =2082;
public static final int i_cp_3_25 =2083;
public static final int i_cp_3_26 =2084;
public static final int i_cp_3_27 =2085;
public static final int i_cp_3_28 =2086;
public static final int i_cp_3_29 =2087;
public static final int i_cp_3_30 =2088;
public static final int i_cp_3_31 =2089;

/**
 * Group 4 starts at 2090 = 2059 + 31 and ends at 2119 after 30 entries.
 */
public static final int i_cp_4_01 =2090;
public static final int i_cp_4_02 =2091;
public static final int i_cp_4_03 =2092;
public static final int i_cp_4_04 =2093;
public static final int i_cp_4_05 =2094;
public static final int i_cp_4_06 =2095;
public static final int i_cp_4_07 =2096;
public static final int i_cp_4_08 =2097;
public static final int i_cp_4_09 =2098;
public static final int i_cp_4_10 =2099;
public static final int i_cp_4_11 =2100;
public static final int i_cp_4_12 =2101;
public static final int i_cp_4_13 =2102;
public static final int i_cp_4_14 =2103;
public static final int i_cp_4_15 =2104;
public static final int i_cp_4_16 =2105;
public static final int i_cp_4_17 =2106;
public static final int i_cp_4_18 =2107;
public static final int i_cp_4_19 =2108;
public static final int i_cp_4_20 =2109;
public static final int i_cp_4_21 =2110;
public static final int i_cp_4_22 =2111;
public static final int i_cp_4_23 =2112;
public static final int i_cp_4_24 =2113;
public static final int i_cp_4_25 =2114;
public static final int i_cp_4_26 =2115;
public static final int i_cp_4_27 =2116;
public static final int i_cp_4_28 =2117;
public static final int i_cp_4_29 =2118;
public static final int i_cp_4_30 =2119;

/**
 * Group 5 starts at 2120 = 2090 + 30 and runs 31 entries to 2150.
 */
public static final int i_cp_5_01 =2120;
public static final int i_cp_5_02 =2121;
public static final int i_cp_5_03 =2122;
public static final int i_cp_5_04 =2123;
public static final int i_cp_5_05 =2124;
public static final int i_cp_5_06 =2125;
public static final int i_cp_5_07 =2126;
public static final int i_cp_5_08 =2127;
public static final int i_cp_5_09 =2128;
public static final int i_cp_5_10 =2129;
public static final int i_cp_5_11 =2130;
public static final int i_cp_5_12 =2131;
public static final int i_cp_5_13 =2132;
public static final int i_cp_5_14 =2133;
public static final int i_cp_5_15 =2134;
public static final int i_cp_5_16 =2135;
public static final int i_cp_5_17 =2136;
public static final int i_cp_5_18 =2137;
public static final int i_cp_5_19 =2138;
public static final int i_cp_5_20 =2139;
public static final int i_cp_5_21 =2140;
public static final int i_cp_5_22 =2141;
public static final int i_cp_5_23 =2142;
public static final int i_cp_5_24 =2143;
public static final int i_cp_5_25 =2144;
public static final int i_cp_5_26 =2145;
public static final int i_cp_5_27 =2146;
public static final int i_cp_5_28 =2147;
public static final int i_cp_5_29 =2148;
public static final int i_cp_5_30 =2149;
public static final int i_cp_5_31 =2150;

/**
 * Group 6 starts at 2151 = 2120 + 31 and runs 30 entries to 2180.
 */
public static final int i_cp_6_01 =2151;
public static final int i_cp_6_02 =2152;
public static final int i_cp_6_03 =2153;
public static final int i_cp_6_04 =2154;
public static final int i_cp_6_05 =2155;
public static final int i_cp_6_06 =2156;
public static final int i_cp_6_07 =2157;
public static final int i_cp_6_08 =2158;
public static final int i_cp_6_09 =2159;
public static final int i_cp_6_10 =2160;
public static final int i_cp_6_11 =2161;
public static final int i_cp_6_12 =2162;
public static final int i_cp_6_13 =2163;
public static final int i_cp_6_14 =2164;
public static final int i_cp_6_15 =2165;
public static final int i_cp_6_16 =2166;
public static final int i_cp_6_17 =2167;
public static final int i_cp_6_18 =2168;
public static final int i_cp_6_19 =2169;
public static final int i_cp_6_20 =2170;
public static final int i_cp_6_21 =2171;
public static final int i_cp_6_22 =2172;
public static final int i_cp_6_23 =2173;
public static final int i_cp_6_24 =2174;
public static final int i_cp_6_25 =2175;
public static final int i_cp_6_26 =2176;
public static final int i_cp_6_27 =2177;
public static final int i_cp_6_28 =2178;
public static final int i_cp_6_29 =2179;
public static final int i_cp_6_30 =2180;

/**
 * Group 7 starts at 2181 = 2151 + 30 and runs 31 entries to 2211. The i_c2_ list changes its
 * offset from this group on, so i_c2_ values from group 7 onward cannot be found with the offset
 * used for groups 1 to 6.
 */
public static final int i_cp_7_01 =2181;
public static final int i_cp_7_02 =2182;
public static final int i_cp_7_03 =2183;
public static final int i_cp_7_04 =2184;
public static final int i_cp_7_05 =2185;
public static final int i_cp_7_06 =2186;
public static final int i_cp_7_07 =2187;
public static final int i_cp_7_08 =2188;
public static final int i_cp_7_09 =2189;
public static final int i_cp_7_10 =2190;
public static final int i_cp_7_11 =2191;
public static final int i_cp_7_12 =2192;
public static final int i_cp_7_13 =2193;
public static final int i_cp_7_14 =2194;
public static final int i_cp_7_15 =2195;
public static final int i_cp_7_16 =2196;
public static final int i_cp_7_17 =2197;
public static final int i_cp_7_18 =2198;
public static final int i_cp_7_19 =2199;
public static final int i_cp_7_20 =2200;
public static final int i_cp_7_21 =2201;
public static final int i_cp_7_22 =2202;
public static final int i_cp_7_23 =2203;
public static final int i_cp_7_24 =2204;
public static final int i_cp_7_25 =2205;
public static final int i_cp_7_26 =2206;
public static final int i_cp_7_27 =2207;
public static final int i_cp_7_28 =2208;
public static final int i_cp_7_29 =2209;
public static final int i_cp_7_30 =2210;
public static final int i_cp_7_31 =2211;

/**
 * Group 8 follows one 31-entry group with another: it starts at 2212 = 2181 + 31 and ends at 2242.
 */
public static final int i_cp_8_01 =2212;
public static final int i_cp_8_02 =2213;
public static final int i_cp_8_03 =2214;
public static final int i_cp_8_04 =2215;
public static final int i_cp_8_05 =2216;
public static final int i_cp_8_06 =2217;
public static final int i_cp_8_07 =2218;
public static final int i_cp_8_08 =2219;
public static final int i_cp_8_09 =2220;
public static final int i_cp_8_10 =2221;
public static final int i_cp_8_11 =2222;
public static final int i_cp_8_12 =2223;
public static final int i_cp_8_13 =2224;
public static final int i_cp_8_14 =2225;
public static final int i_cp_8_15 =2226;
public static final int i_cp_8_16 =2227;
public static final int i_cp_8_17 =2228;
public static final int i_cp_8_18 =2229;
public static final int i_cp_8_19 =2230;
public static final int i_cp_8_20 =2231;
public static final int i_cp_8_21 =2232;
public static final int i_cp_8_22 =2233;
public static final int i_cp_8_23 =2234;
public static final int i_cp_8_24 =2235;
public static final int i_cp_8_25 =2236;
public static final int i_cp_8_26 =2237;
public static final int i_cp_8_27 =2238;
public static final int i_cp_8_28 =2239;
public static final int i_cp_8_29 =2240;
public static final int i_cp_8_30 =2241;
public static final int i_cp_8_31 =2242;

/**
 * Group 9 starts at 2243 = 2212 + 31 and runs 30 entries to 2272.
 */
public static final int i_cp_9_01 =2243;
public static final int i_cp_9_02 =2244;
public static final int i_cp_9_03 =2245;
public static final int i_cp_9_04 =2246;
public static final int i_cp_9_05 =2247;
public static final int i_cp_9_06 =2248;
public static final int i_cp_9_07 =2249;
public static final int i_cp_9_08 =2250;
public static final int i_cp_9_09 =2251;
public static final int i_cp_9_10 =2252;
public static final int i_cp_9_11 =2253;
public static final int i_cp_9_12 =2254;
public static final int i_cp_9_13 =2255;
public static final int i_cp_9_14 =2256;
public static final int i_cp_9_15 =2257;
public static final int i_cp_9_16 =2258;
public static final int i_cp_9_17 =2259;
public static final int i_cp_9_18 =2260;
public static final int i_cp_9_19 =2261;
public static final int i_cp_9_20 =2262;
public static final int i_cp_9_21 =2263;
public static final int i_cp_9_22 =2264;
public static final int i_cp_9_23 =2265;
public static final int i_cp_9_24 =2266;
public static final int i_cp_9_25 =2267;
public static final int i_cp_9_26 =2268;
public static final int i_cp_9_27 =2269;
public static final int i_cp_9_28 =2270;
public static final int i_cp_9_29 =2271;
public static final int i_cp_9_30 =2272;

/**
 * Group 10 starts at 2273 = 2243 + 30 and runs 31 entries to 2303.
 */
public static final int i_cp_10_01 =2273;
public static final int i_cp_10_02 =2274;
public static final int i_cp_10_03 =2275;
public static final int i_cp_10_04 =2276;
public static final int i_cp_10_05 =2277;
public static final int i_cp_10_06 =2278;
public static final int i_cp_10_07 =2279;
public static final int i_cp_10_08 =2280;
public static final int i_cp_10_09 =2281;
public static final int i_cp_10_10 =2282;
public static final int i_cp_10_11 =2283;
public static final int i_cp_10_12 =2284;
public static final int i_cp_10_13 =2285;
public static final int i_cp_10_14 =2286;
public static final int i_cp_10_15 =2287;
public static final int i_cp_10_16 =2288;
public static final int i_cp_10_17 =2289;
public static final int i_cp_10_18 =2290;
public static final int i_cp_10_19 =2291;
public static final int i_cp_10_20 =2292;
public static final int i_cp_10_21 =2293;
public static final int i_cp_10_22 =2294;
public static final int i_cp_10_23 =2295;
public static final int i_cp_10_24 =2296;
public static final int i_cp_10_25 =2297;
public static final int i_cp_10_26 =2298;
public static final int i_cp_10_27 =2299;
public static final int i_cp_10_28 =2300;
public static final int i_cp_10_29 =2301;
public static final int i_cp_10_30 =2302;
public static final int i_cp_10_31 =2303;

/**
 * Group 11 starts at 2304 = 2273 + 31 and runs 30 entries to 2333.
 */
public static final int i_cp_11_01 =2304;
public static final int i_cp_11_02 =2305;
public static final int i_cp_11_03 =2306;
public static final int i_cp_11_04 =2307;
public static final int i_cp_11_05 =2308;
public static final int i_cp_11_06 =2309;
public static final int i_cp_11_07 =2310;
public static final int i_cp_11_08 =2311;
public static final int i_cp_11_09 =2312;
public static final int i_cp_11_10 =2313;
public static final int i_cp_11_11 =2314;
public static final int i_cp_11_12 =2315;
public static final int i_cp_11_13 =2316;
public static final int i_cp_11_14 =2317;
public static final int i_cp_11_15 =2318;
public static final int i_cp_11_16 =2319;
public static final int i_cp_11_17 =2320;
public static final int i_cp_11_18 =2321;
public static final int i_cp_11_19 =2322;
public static final int i_cp_11_20 =2323;
public static final int i_cp_11_21 =2324;
public static final int i_cp_11_22 =2325;
public static final int i_cp_11_23 =2326;
public static final int i_cp_11_24 =2327;
public static final int i_cp_11_25 =2328;
public static final int i_cp_11_26 =2329;
public static final int i_cp_11_27 =2330;
public static final int i_cp_11_28 =2331;
public static final int i_cp_11_29 =2332;
public static final int i_cp_11_30 =2333;

/**
 * Group 12 starts at 2334 = 2304 + 30 and ends the run at 2364. The next i_ value, i_c_000_01, is
 * 2400, so no constant takes 2365 to 2399.
 */
public static final int i_cp_12_01 =2334;
public static final int i_cp_12_02 =2335;
public static final int i_cp_12_03 =2336;
public static final int i_cp_12_04 =2337;
public static final int i_cp_12_05 =2338;
public static final int i_cp_12_06 =2339;
public static final int i_cp_12_07 =2340;
public static final int i_cp_12_08 =2341;
public static final int i_cp_12_09 =2342;
public static final int i_cp_12_10 =2343;
public static final int i_cp_12_11 =2344;
public static final int i_cp_12_12 =2345;
public static final int i_cp_12_13 =2346;
public static final int i_cp_12_14 =2347;
public static final int i_cp_12_15 =2348;
public static final int i_cp_12_16 =2349;
public static final int i_cp_12_17 =2350;
public static final int i_cp_12_18 =2351;
public static final int i_cp_12_19 =2352;
public static final int i_cp_12_20 =2353;
public static final int i_cp_12_21 =2354;
public static final int i_cp_12_22 =2355;
public static final int i_cp_12_23 =2356;
public static final int i_cp_12_24 =2357;
public static final int i_cp_12_25 =2358;
public static final int i_cp_12_26 =2359;
public static final int i_cp_12_27 =2360;
public static final int i_cp_12_28 =2361;
public static final int i_cp_12_29 =2362;
public static final int i_cp_12_30 =2363;
public static final int i_cp_12_31 =2364;

/**
 * i_f_ ids repeat the i_cp_ layout exactly, 365 entries in the same group sizes, shifted up by
 * 1600, so i_f_m_d equals i_cp_m_d + 1600 for every pair shown. For example, i_cp_7_01 is 2181, so
 * i_f_7_01 is 3781. The run covers 3600 to 3964. Inserting or removing an entry in either list
 * would break this fixed offset.
 */
public static final int i_f_1_01 =3600;
public static final int i_f_1_02 =3601;
public static final int i_f_1_03 =3602;
public static final int i_f_1_04 =3603;
public static final int i_f_1_05 =3604;
public static final int i_f_1_06 =3605;
public static final int i_f_1_07 =3606;
public static final int i_f_1_08 =3607;
public static final int i_f_1_09 =3608;
public static final int i_f_1_10 =3609;
public static final int i_f_1_11 =3610;
public static final int i_f_1_12 =3611;
public static final int i_f_1_13 =3612;
public static final int i_f_1_14 =3613;
public static final int i_f_1_15 =3614;
public static final int i_f_1_16 =3615;
public static final int i_f_1_17 =3616;
public static final int i_f_1_18 =3617;
public static final int i_f_1_19 =3618;
public static final int i_f_1_20 =3619;
public static final int i_f_1_21 =3620;
public static final int i_f_1_22 =3621;
public static final int i_f_1_23 =3622;
public static final int i_f_1_24 =3623;
public static final int i_f_1_25 =3624;
public static final int i_f_1_26 =3625;
public static final int i_f_1_27 =3626;
public static final int i_f_1_28 =3627;
public static final int i_f_1_29 =3628;
public static final int i_f_1_30 =3629;
public static final int i_f_1_31 =3630;

/**
 * 3631 = i_cp_2_01 (2031) + 1600. As in i_cp_, group 2 has 28 entries and ends at 3658, and group
 * 3 starts at 3659.
 */
public static final int i_f_2_01 =3631;
public static final int i_f_2_02 =3632;
public static final int i_f_2_03 =3633;
public static final int i_f_2_04 =3634;
public static final int i_f_2_05 =3635;
public static final int i_f_2_06 =3636;
public static final int i_f_2_07 =3637;
public static final int i_f_2_08 =3638;
public static final int i_f_2_09 =3639;
public static final int i_f_2_10 =3640;
public static final int i_f_2_11 =3641;
public static final int i_f_2_12 =3642;
public static final int i_f_2_13 =3643;
public static final int i_f_2_14 =3644;
public static final int i_f_2_15 =3645;
public static final int i_f_2_16 =3646;
public static final int i_f_2_17 =3647;
public static final int i_f_2_18 =3648;
public static final int i_f_2_19 =3649;
public static final int i_f_2_20 =3650;
public static final int i_f_2_21 =3651;
public static final int i_f_2_22 =3652;
public static final int i_f_2_23 =3653;
public static final int i_f_2_24 =3654;
public static final int i_f_2_25 =3655;
public static final int i_f_2_26 =3656;
public static final int i_f_2_27 =3657;
public static final int i_f_2_28 =3658;

public static final int i_f_3_01 =3659;
public static final int i_f_3_02 =3660;
public static final int i_f_3_03 =3661;
public static final int i_f_3_04 =3662;
public static final int i_f_3_05 =3663;
public static final int i_f_3_06 =3664;
public static final int i_f_3_07 =3665;
public static final int i_f_3_08 =3666;
public static final int i_f_3_09 =3667;
public static final int i_f_3_10 =3668;
public static final int i_f_3_11 =3669;
public static final int i_f_3_12 =3670;
public static final int i_f_3_13 =3671;
public static final int i_f_3_14 =3672;
public static final int i_f_3_15 =3673;
public static final int i_f_3_16 =3674;
public static final int i_f_3_17 =3675;
public static final int i_f_3_18 =3676;
public static final int i_f_3_19 =3677;
public static final int i_f_3_20 =3678;
public static final int i_f_3_21 =3679;
public static final int i_f_3_22 =3680;
public static final int i_f_3_23 =3681;
public static final int i_f_3_24 =3682;
public static final int i_f_3_25 =3683;
public static final int i_f_3_26 =3684;
public static final int i_f_3_27 =3685;
public static final int i_f_3_28 =3686;
public static final int i_f_3_29 =3687;
public static final int i_f_3_30 =3688;
public static final int i_f_3_31 =3689;

/**
 * Group 4 starts at 3690 = 3659 + 31; with 30 entries it ends at 3719, which is i_cp_4_30 (2119) +
 * 1600.
 */
public static final int i_f_4_01 =3690;
public static final int i_f_4_02 =3691;
public static final int i_f_4_03 =3692;
public static final int i_f_4_04 =3693;
public static final int i_f_4_05 =3694;
public static final int i_f_4_06 =3695;
public static final int i_f_4_07 =3696;
public static final int i_f_4_08 =3697;
public static final int i_f_4_09 =3698;
public static final int i_f_4_10 =3699;
public static final int i_f_4_11 =3700;
public static final int i_f_4_12 =3701;
public static final int i_f_4_13 =3702;
public static final int i_f_4_14 =3703;
public static final int i_f_4_15 =3704;
public static final int i_f_4_16 =3705;
public static final int i_f_4_17 =3706;
public static final int i_f_4_18 =3707;
public static final int i_f_4_19 =3708;
public static final int i_f_4_20 =3709;
public static final int i_f_4_21 =3710;
public static final int i_f_4_22 =3711;
public static final int i_f_4_23 =3712;
public static final int i_f_4_24 =3713;
public static final int i_f_4_25 =3714;
public static final int i_f_4_26 =3715;
public static final int i_f_4_27 =3716;
public static final int i_f_4_28 =3717;
public static final int i_f_4_29 =3718;
public static final int i_f_4_30 =3719;

public static final int i_f_5_01 =3720;
public static final int i_f_5_02 =3721;
public static final int i_f_5_03 =3722;
public static final int i_f_5_04 =3723;
public static final int i_f_5_05 =3724;
public static final int i_f_5_06 =3725;
public static final int i_f_5_07 =3726;
public static final int i_f_5_08 =3727;
public static final int i_f_5_09 =3728;
public static final int i_f_5_10 =3729;
public static final int i_f_5_11 =3730;
public static final int i_f_5_12 =3731;
public static final int i_f_5_13 =3732;
public static final int i_f_5_14 =3733;
public static final int i_f_5_15 =3734;
public static final int i_f_5_16 =3735;
public static final int i_f_5_17 =3736;
public static final int i_f_5_18 =3737;
public static final int i_f_5_19 =3738;
public static final int i_f_5_20 =3739;
public static final int i_f_5_21 =3740;
public static final int i_f_5_22 =3741;
public static final int i_f_5_23 =3742;
public static final int i_f_5_24 =3743;
public static final int i_f_5_25 =3744;
public static final int i_f_5_26 =3745;
public static final int i_f_5_27 =3746;
public static final int i_f_5_28 =3747;
public static final int i_f_5_29 =3748;
public static final int i_f_5_30 =3749;
public static final int i_f_5_31 =3750;

public static final int i_f_6_01 =3751;
public static final int i_f_6_02 =3752;
public static final int i_f_6_03 =3753;
public static final int i_f_6_04 =3754;
public static final int i_f_6_05 =3755;
public static final int i_f_6_06 =3756;
public static final int i_f_6_07 =3757;
public static final int i_f_6_08 =3758;
public static final int i_f_6_09 =3759;
public static final int i_f_6_10 =3760;
public static final int i_f_6_11 =3761;
public static final int i_f_6_12 =3762;
public static final int i_f_6_13 =3763;
public static final int i_f_6_14 =3764;
public static final int i_f_6_15 =3765;
public static final int i_f_6_16 =3766;
public static final int i_f_6_17 =3767;
public static final int i_f_6_18 =3768;
public static final int i_f_6_19 =3769;
public static final int i_f_6_20 =3770;
public static final int i_f_6_21 =3771;
public static final int i_f_6_22 =3772;
public static final int i_f_6_23 =3773;
public static final int i_f_6_24 =3774;
public static final int i_f_6_25 =3775;
public static final int i_f_6_26 =3776;
public static final int i_f_6_27 =3777;
public static final int i_f_6_28 =3778;
public static final int i_f_6_29 =3779;
public static final int i_f_6_30 =3780;

/**
 * Group 7 starts at 3781. Unlike i_c2_, the i_f_ list keeps its single offset of 1600 through all
 * twelve groups.
 */
public static final int i_f_7_01 =3781;
public static final int i_f_7_02 =3782;
public static final int i_f_7_03 =3783;
public static final int i_f_7_04 =3784;
public static final int i_f_7_05 =3785;
public static final int i_f_7_06 =3786;
public static final int i_f_7_07 =3787;
public static final int i_f_7_08 =3788;
public static final int i_f_7_09 =3789;
public static final int i_f_7_10 =3790;
public static final int i_f_7_11 =3791;
public static final int i_f_7_12 =3792;
public static final int i_f_7_13 =3793;
public static final int i_f_7_14 =3794;
public static final int i_f_7_15 =3795;
public static final int i_f_7_16 =3796;
public static final int i_f_7_17 =3797;
public static final int i_f_7_18 =3798;
public static final int i_f_7_19 =3799;
public static final int i_f_7_20 =3800;
public static final int i_f_7_21 =3801;
public static final int i_f_7_22 =3802;
public static final int i_f_7_23 =3803;
public static final int i_f_7_24 =3804;
public static final int i_f_7_25 =3805;
public static final int i_f_7_26 =3806;
public static final int i_f_7_27 =3807;
public static final int i_f_7_28 =3808;
public static final int i_f_7_29 =3809;
public static final int i_f_7_30 =3810;
public static final int i_f_7_31 =3811;

public static final int i_f_8_01 =3812;
public static final int i_f_8_02 =3813;
public static final int i_f_8_03 =3814;
public static final int i_f_8_04 =3815;
public static final int i_f_8_05 =3816;
public static final int i_f_8_06 =3817;
public static final int i_f_8_07 =3818;
public static final int i_f_8_08 =3819;
public static final int i_f_8_09 =3820;
public static final int i_f_8_10 =3821;
public static final int i_f_8_11 =3822;
public static final int i_f_8_12 =3823;
public static final int i_f_8_13 =3824;
public static final int i_f_8_14 =3825;
public static final int i_f_8_15 =3826;
public static final int i_f_8_16 =3827;
public static final int i_f_8_17 =3828;
public static final int i_f_8_18 =3829;
public static final int i_f_8_19 =3830;
public static final int i_f_8_20 =3831;
public static final int i_f_8_21 =3832;
public static final int i_f_8_22 =3833;
public static final int i_f_8_23 =3834;
public static final int i_f_8_24 =3835;
public static final int i_f_8_25 =3836;
public static final int i_f_8_26 =3837;
public static final int i_f_8_27 =3838;
public static final int i_f_8_28 =3839;
public static final int i_f_8_29 =3840;
public static final int i_f_8_30 =3841;
public static final int i_f_8_31 =3842;

public static final int i_f_9_01 =3843;
public static final int i_f_9_02 =3844;
public static final int i_f_9_03 =3845;
public static final int i_f_9_04 =3846;
public static final int i_f_9_05 =3847;
public static final int i_f_9_06 =3848;
public static final int i_f_9_07 =3849;
public static final int i_f_9_08 =3850;
public static final int i_f_9_09 =3851;
public static final int i_f_9_10 =3852;
public static final int i_f_9_11 =3853;
public static final int i_f_9_12 =3854;
public static final int i_f_9_13 =3855;
public static final int i_f_9_14 =3856;
public static final int i_f_9_15 =3857;
public static final int i_f_9_16 =3858;
public static final int i_f_9_17 =3859;
public static final int i_f_9_18 =3860;
public static final int i_f_9_19 =3861;
public static final int i_f_9_20 =3862;
public static final int i_f_9_21 =3863;
public static final int i_f_9_22 =3864;
public static final int i_f_9_23 =3865;
public static final int i_f_9_24 =3866;
public static final int i_f_9_25 =3867;
public static final int i_f_9_26 =3868;
public static final int i_f_9_27 =3869;
public static final int i_f_9_28 =3870;
public static final int i_f_9_29 =3871;
public static final int i_f_9_30 =3872;

/**
 * Group 10 starts at 3873 = i_cp_10_01 (2273) + 1600 and runs 31 entries to 3903.
 */
public static final int i_f_10_01 =3873;
public static final int i_f_10_02 =3874;
public static final int i_f_10_03 =3875;
public static final int i_f_10_04 =3876;
public static final int i_f_10_05 =3877;
public static final int i_f_10_06 =3878;
public static final int i_f_10_07 =3879;
public static final int i_f_10_08 =3880;
public static final int i_f_10_09 =3881;
public static final int i_f_10_10 =3882;
public static final int i_f_10_11 =3883;
public static final int i_f_10_12 =3884;
public static final int i_f_10_13 =3885;
public static final int i_f_10_14 =3886;
public static final int i_f_10_15 =3887;
public static final int i_f_10_16 =3888;
public static final int i_f_10_17 =3889;
public static final int i_f_10_18 =3890;
public static final int i_f_10_19 =3891;
public static final int i_f_10_20 =3892;
public static final int i_f_10_21 =3893;
public static final int i_f_10_22 =3894;
public static final int i_f_10_23 =3895;
public static final int i_f_10_24 =3896;
public static final int i_f_10_25 =3897;
public static final int i_f_10_26 =3898;
public static final int i_f_10_27 =3899;
public static final int i_f_10_28 =3900;
public static final int i_f_10_29 =3901;
public static final int i_f_10_30 =3902;
public static final int i_f_10_31 =3903;

public static final int i_f_11_01 =3904;
public static final int i_f_11_02 =3905;
public static final int i_f_11_03 =3906;
public static final int i_f_11_04 =3907;
public static final int i_f_11_05 =3908;
public static final int i_f_11_06 =3909;
public static final int i_f_11_07 =3910;
public static final int i_f_11_08 =3911;
public static final int i_f_11_09 =3912;
public static final int i_f_11_10 =3913;
public static final int i_f_11_11 =3914;
public static final int i_f_11_12 =3915;
public static final int i_f_11_13 =3916;
public static final int i_f_11_14 =3917;
public static final int i_f_11_15 =3918;
public static final int i_f_11_16 =3919;
public static final int i_f_11_17 =3920;
public static final int i_f_11_18 =3921;
public static final int i_f_11_19 =3922;
public static final int i_f_11_20 =3923;
public static final int i_f_11_21 =3924;
public static final int i_f_11_22 =3925;
public static final int i_f_11_23 =3926;
public static final int i_f_11_24 =3927;
public static final int i_f_11_25 =3928;
public static final int i_f_11_26 =3929;
public static final int i_f_11_27 =3930;
public static final int i_f_11_28 =3931;
public static final int i_f_11_29 =3932;
public static final int i_f_11_30 =3933;

/**
 * Group 12 starts at 3934 and ends the i_f_ run at 3964 = 2364 + 1600. The next i_ band,
 * i_face_0_, starts at 4000.
 */
public static final int i_f_12_01 =3934;
public static final int i_f_12_02 =3935;
public static final int i_f_12_03 =3936;
public static final int i_f_12_04 =3937;
public static final int i_f_12_05 =3938;
public static final int i_f_12_06 =3939;
public static final int i_f_12_07 =3940;
public static final int i_f_12_08 =3941;
public static final int i_f_12_09 =3942;
public static final int i_f_12_10 =3943;
public static final int i_f_12_11 =3944;
public static final int i_f_12_12 =3945;
public static final int i_f_12_13 =3946;
public static final int i_f_12_14 =3947;
public static final int i_f_12_15 =3948;
public static final int i_f_12_16 =3949;
public static final int i_f_12_17 =3950;
public static final int i_f_12_18 =3951;
public static final int i_f_12_19 =3952;
public static final int i_f_12_20 =3953;
public static final int i_f_12_21 =3954;
public static final int i_f_12_22 =3955;
public static final int i_f_12_23 =3956;
public static final int i_f_12_24 =3957;
public static final int i_f_12_25 =3958;
public static final int i_f_12_26 =3959;
public static final int i_f_12_27 =3960;
public static final int i_f_12_28 =3961;
public static final int i_f_12_29 =3962;
public static final int i_f_12_30 =3963;
public static final int i_f_12_31 =3964;

/**
 * i_c2_ ids use the same group sizes again, but in two pieces. Groups 1 to 6 run unbroken from
 * 4600 to 4780 and equal i_cp_m_d + 2600. Groups 7 to 12 run from 4800 to 4983 and equal i_cp_m_d
 * + 2619. For example, i_cp_6_30 is 2180, giving 4780, while i_cp_7_01 is 2181, giving 4800. No
 * single offset holds across the whole list.
 */
public static final int i_c2_1_01 =4600;
public static final int i_c2_1_02 =4601;
public static final int i_c2_1_03 =4602;
public static final int i_c2_1_04 =4603;
public static final int i_c2_1_05 =4604;
public static final int i_c2_1_06 =4605;
public static final int i_c2_1_07 =4606;
public static final int i_c2_1_08 =4607;
public static final int i_c2_1_09 =4608;
public static final int i_c2_1_10 =4609;
public static final int i_c2_1_11 =4610;
public static final int i_c2_1_12 =4611;
public static final int i_c2_1_13 =4612;
public static final int i_c2_1_14 =4613;
public static final int i_c2_1_15 =4614;
public static final int i_c2_1_16 =4615;
public static final int i_c2_1_17 =4616;
public static final int i_c2_1_18 =4617;
public static final int i_c2_1_19 =4618;
public static final int i_c2_1_20 =4619;
public static final int i_c2_1_21 =4620;
public static final int i_c2_1_22 =4621;
public static final int i_c2_1_23 =4622;
public static final int i_c2_1_24 =4623;
public static final int i_c2_1_25 =4624;
public static final int i_c2_1_26 =4625;
public static final int i_c2_1_27 =4626;
public static final int i_c2_1_28 =4627;
public static final int i_c2_1_29 =4628;
public static final int i_c2_1_30 =4629;
public static final int i_c2_1_31 =4630;

/**
 * Group 2 starts at 4631 = 4600 + 31 and, like the other lists, stops at 28 entries, ending at
 * 4658.
 */
public static final int i_c2_2_01 =4631;
public static final int i_c2_2_02 =4632;
public static final int i_c2_2_03 =4633;
public static final int i_c2_2_04 =4634;
public static final int i_c2_2_05 =4635;
public static final int i_c2_2_06 =4636;
public static final int i_c2_2_07 =4637;
public static final int i_c2_2_08 =4638;
public static final int i_c2_2_09 =4639;
public static final int i_c2_2_10 =4640;
public static final int i_c2_2_11 =4641;
public static final int i_c2_2_12 =4642;
public static final int i_c2_2_13 =4643;
public static final int i_c2_2_14 =4644;
public static final int i_c2_2_15 =4645;
public static final int i_c2_2_16 =4646;
public static final int i_c2_2_17 =4647;
public static final int i_c2_2_18 =4648;
public static final int i_c2_2_19 =4649;
public static final int i_c2_2_20 =4650;
public static final int i_c2_2_21 =4651;
public static final int i_c2_2_22 =4652;
public static final int i_c2_2_23 =4653;
public static final int i_c2_2_24 =4654;
public static final int i_c2_2_25 =4655;
public static final int i_c2_2_26 =4656;
public static final int i_c2_2_27 =4657;
public static final int i_c2_2_28 =4658;

public static final int i_c2_3_01 =4659;
public static final int i_c2_3_02 =4660;
public static final int i_c2_3_03 =4661;
public static final int i_c2_3_04 =4662;
public static final int i_c2_3_05 =4663;
public static final int i_c2_3_06 =4664;
public static final int i_c2_3_07 =4665;
public static final int i_c2_3_08 =4666;
public static final int i_c2_3_09 =4667;
public static final int i_c2_3_10 =4668;
public static final int i_c2_3_11 =4669;
public static final int i_c2_3_12 =4670;
public static final int i_c2_3_13 =4671;
public static final int i_c2_3_14 =4672;
public static final int i_c2_3_15 =4673;
public static final int i_c2_3_16 =4674;
public static final int i_c2_3_17 =4675;
public static final int i_c2_3_18 =4676;
public static final int i_c2_3_19 =4677;
public static final int i_c2_3_20 =4678;
public static final int i_c2_3_21 =4679;
public static final int i_c2_3_22 =4680;
public static final int i_c2_3_23 =4681;
public static final int i_c2_3_24 =4682;
public static final int i_c2_3_25 =4683;
public static final int i_c2_3_26 =4684;
public static final int i_c2_3_27 =4685;
public static final int i_c2_3_28 =4686;
public static final int i_c2_3_29 =4687;
public static final int i_c2_3_30 =4688;
public static final int i_c2_3_31 =4689;

public static final int i_c2_4_01 =4690;
public static final int i_c2_4_02 =4691;
public static final int i_c2_4_03 =4692;
public static final int i_c2_4_04 =4693;
public static final int i_c2_4_05 =4694;
public static final int i_c2_4_06 =4695;
public static final int i_c2_4_07 =4696;
public static final int i_c2_4_08 =4697;
public static final int i_c2_4_09 =4698;
public static final int i_c2_4_10 =4699;
public static final int i_c2_4_11 =4700;
public static final int i_c2_4_12 =4701;
public static final int i_c2_4_13 =4702;
public static final int i_c2_4_14 =4703;
public static final int i_c2_4_15 =4704;
public static final int i_c2_4_16 =4705;
public static final int i_c2_4_17 =4706;
public static final int i_c2_4_18 =4707;
public static final int i_c2_4_19 =4708;
public static final int i_c2_4_20 =4709;
public static final int i_c2_4_21 =4710;
public static final int i_c2_4_22 =4711;
public static final int i_c2_4_23 =4712;
public static final int i_c2_4_24 =4713;
public static final int i_c2_4_25 =4714;
public static final int i_c2_4_26 =4715;
public static final int i_c2_4_27 =4716;
public static final int i_c2_4_28 =4717;
public static final int i_c2_4_29 =4718;
public static final int i_c2_4_30 =4719;

/**
 * Group 5 starts at 4720 = i_cp_5_01 (2120) + 2600 and runs 31 entries to 4750.
 */
public static final int i_c2_5_01 =4720;
public static final int i_c2_5_02 =4721;
public static final int i_c2_5_03 =4722;
public static final int i_c2_5_04 =4723;
public static final int i_c2_5_05 =4724;
public static final int i_c2_5_06 =4725;
public static final int i_c2_5_07 =4726;
public static final int i_c2_5_08 =4727;
public static final int i_c2_5_09 =4728;
public static final int i_c2_5_10 =4729;
public static final int i_c2_5_11 =4730;
public static final int i_c2_5_12 =4731;
public static final int i_c2_5_13 =4732;
public static final int i_c2_5_14 =4733;
public static final int i_c2_5_15 =4734;
public static final int i_c2_5_16 =4735;
public static final int i_c2_5_17 =4736;
public static final int i_c2_5_18 =4737;
public static final int i_c2_5_19 =4738;
public static final int i_c2_5_20 =4739;
public static final int i_c2_5_21 =4740;
public static final int i_c2_5_22 =4741;
public static final int i_c2_5_23 =4742;
public static final int i_c2_5_24 =4743;
public static final int i_c2_5_25 =4744;
public static final int i_c2_5_26 =4745;
public static final int i_c2_5_27 =4746;
public static final int i_c2_5_28 =4747;
public static final int i_c2_5_29 =4748;
public static final int i_c2_5_30 =4749;
public static final int i_c2_5_31 =4750;

/**
 * Group 6 runs 4751 to 4780, the last values of the first piece. Each still equals its i_cp_
 * partner plus 2600.
 */
public static final int i_c2_6_01 =4751;
public static final int i_c2_6_02 =4752;
public static final int i_c2_6_03 =4753;
public static final int i_c2_6_04 =4754;
public static final int i_c2_6_05 =4755;
public static final int i_c2_6_06 =4756;
public static final int i_c2_6_07 =4757;
public static final int i_c2_6_08 =4758;
public static final int i_c2_6_09 =4759;
public static final int i_c2_6_10 =4760;
public static final int i_c2_6_11 =4761;
public static final int i_c2_6_12 =4762;
public static final int i_c2_6_13 =4763;
public static final int i_c2_6_14 =4764;
public static final int i_c2_6_15 =4765;
public static final int i_c2_6_16 =4766;
public static final int i_c2_6_17 =4767;
public static final int i_c2_6_18 =4768;
public static final int i_c2_6_19 =4769;
public static final int i_c2_6_20 =4770;
public static final int i_c2_6_21 =4771;
public static final int i_c2_6_22 =4772;
public static final int i_c2_6_23 =4773;
public static final int i_c2_6_24 =4774;
public static final int i_c2_6_25 =4775;
public static final int i_c2_6_26 =4776;
public static final int i_c2_6_27 =4777;
public static final int i_c2_6_28 =4778;
public static final int i_c2_6_29 =4779;
public static final int i_c2_6_30 =4780;

/**
 * Group 7 starts at 4800, not at 4781 where group 6 ended; no constant in the class takes 4781 to
 * 4799. From here to i_c2_12_31, the values again rise by one per entry, with an offset of 2619
 * from i_cp_.
 */
public static final int i_c2_7_01 =4800;
public static final int i_c2_7_02 =4801;
public static final int i_c2_7_03 =4802;
public static final int i_c2_7_04 =4803;
public static final int i_c2_7_05 =4804;
public static final int i_c2_7_06 =4805;
public static final int i_c2_7_07 =4806;
public static final int i_c2_7_08 =4807;
public static final int i_c2_7_09 =4808;
public static final int i_c2_7_10 =4809;
public static final int i_c2_7_11 =4810;
public static final int i_c2_7_12 =4811;
public static final int i_c2_7_13 =4812;
public static final int i_c2_7_14 =4813;
public static final int i_c2_7_15 =4814;
public static final int i_c2_7_16 =4815;
public static final int i_c2_7_17 =4816;
public static final int i_c2_7_18 =4817;
public static final int i_c2_7_19 =4818;
public static final int i_c2_7_20 =4819;
public static final int i_c2_7_21 =4820;
public static final int i_c2_7_22 =4821;
public static final int i_c2_7_23 =4822;
public static final int i_c2_7_24 =4823;
public static final int i_c2_7_25 =4824;
public static final int i_c2_7_26 =4825;
public static final int i_c2_7_27 =4826;
public static final int i_c2_7_28 =4827;
public static final int i_c2_7_29 =4828;
public static final int i_c2_7_30 =4829;
public static final int i_c2_7_31 =4830;

public static final int i_c2_8_01 =4831;
public static final int i_c2_8_02 =4832;
public static final int i_c2_8_03 =4833;
public static final int i_c2_8_04 =4834;
public static final int i_c2_8_05 =4835;
public static final int i_c2_8_06 =4836;
public static final int i_c2_8_07 =4837;
public static final int i_c2_8_08 =4838;
public static final int i_c2_8_09 =4839;
public static final int i_c2_8_10 =4840;
public static final int i_c2_8_11 =4841;
public static final int i_c2_8_12 =4842;
public static final int i_c2_8_13 =4843;
public static final int i_c2_8_14 =4844;
public static final int i_c2_8_15 =4845;
public static final int i_c2_8_16 =4846;
public static final int i_c2_8_17 =4847;
public static final int i_c2_8_18 =4848;
public static final int i_c2_8_19 =4849;
public static final int i_c2_8_20 =4850;
public static final int i_c2_8_21 =4851;
public static final int i_c2_8_22 =4852;
public static final int i_c2_8_23 =4853;
public static final int i_c2_8_24 =4854;
public static final int i_c2_8_25 =4855;
public static final int i_c2_8_26 =4856;
public static final int i_c2_8_27 =4857;
public static final int i_c2_8_28 =4858;
public static final int i_c2_8_29 =4859;
public static final int i_c2_8_30 =4860;
public static final int i_c2_8_31 =4861;

public static final int i_c2_9_01 =4862;
public static final int i_c2_9_02 =4863;
public static final int i_c2_9_03 =4864;
public static final int i_c2_9_04 =4865;
public static final int i_c2_9_05 =4866;
public static final int i_c2_9_06 =4867;
public static final int i_c2_9_07 =4868;
public static final int i_c2_9_08 =4869;
public static final int i_c2_9_09 =4870;
public static final int i_c2_9_10 =4871;
public static final int i_c2_9_11 =4872;
public static final int i_c2_9_12 =4873;
public static final int i_c2_9_13 =4874;
public static final int i_c2_9_14 =4875;
public static final int i_c2_9_15 =4876;
public static final int i_c2_9_16 =4877;
public static final int i_c2_9_17 =4878;
public static final int i_c2_9_18 =4879;
public static final int i_c2_9_19 =4880;
public static final int i_c2_9_20 =4881;
public static final int i_c2_9_21 =4882;
public static final int i_c2_9_22 =4883;
public static final int i_c2_9_23 =4884;
public static final int i_c2_9_24 =4885;
public static final int i_c2_9_25 =4886;
public static final int i_c2_9_26 =4887;
public static final int i_c2_9_27 =4888;
public static final int i_c2_9_28 =4889;
public static final int i_c2_9_29 =4890;
public static final int i_c2_9_30 =4891;

/**
 * Group 10 starts at 4892 = i_cp_10_01 (2273) + 2619 and runs 31 entries to 4922.
 */
public static final int i_c2_10_01 =4892;
public static final int i_c2_10_02 =4893;
public static final int i_c2_10_03 =4894;
public static final int i_c2_10_04 =4895;
public static final int i_c2_10_05 =4896;
public static final int i_c2_10_06 =4897;
public static final int i_c2_10_07 =4898;
public static final int i_c2_10_08 =4899;
public static final int i_c2_10_09 =4900;
public static final int i_c2_10_10 =4901;
public static final int i_c2_10_11 =4902;
public static final int i_c2_10_12 =4903;
public static final int i_c2_10_13 =4904;
public static final int i_c2_10_14 =4905;
public static final int i_c2_10_15 =4906;
public static final int i_c2_10_16 =4907;
public static final int i_c2_10_17 =4908;
public static final int i_c2_10_18 =4909;
public static final int i_c2_10_19 =4910;
public static final int i_c2_10_20 =4911;
public static final int i_c2_10_21 =4912;
public static final int i_c2_10_22 =4913;
public static final int i_c2_10_23 =4914;
public static final int i_c2_10_24 =4915;
public static final int i_c2_10_25 =4916;
public static final int i_c2_10_26 =4917;
public static final int i_c2_10_27 =4918;
public static final int i_c2_10_28 =4919;
public static final int i_c2_10_29 =4920;
public static final int i_c2_10_30 =4921;
public static final int i_c2_10_31 =4922;

public static final int i_c2_11_01 =4923;
public static final int i_c2_11_02 =4924;
public static final int i_c2_11_03 =4925;
public static final int i_c2_11_04 =4926;
public static final int i_c2_11_05 =4927;
public static final int i_c2_11_06 =4928;
public static final int i_c2_11_07 =4929;
public static final int i_c2_11_08 =4930;
public static final int i_c2_11_09 =4931;
public static final int i_c2_11_10 =4932;
public static final int i_c2_11_11 =4933;
public static final int i_c2_11_12 =4934;
public static final int i_c2_11_13 =4935;
public static final int i_c2_11_14 =4936;
public static final int i_c2_11_15 =4937;
public static final int i_c2_11_16 =4938;
public static final int i_c2_11_17 =4939;
public static final int i_c2_11_18 =4940;
public static final int i_c2_11_19 =4941;
public static final int i_c2_11_20 =4942;
public static final int i_c2_11_21 =4943;
public static final int i_c2_11_22 =4944;
public static final int i_c2_11_23 =4945;
public static final int i_c2_11_24 =4946;
public static final int i_c2_11_25 =4947;
public static final int i_c2_11_26 =4948;
public static final int i_c2_11_27 =4949;
public static final int i_c2_11_28 =4950;
public static final int i_c2_11_29 =4951;
public static final int i_c2_11_30 =4952;

/**
 * Group 12 ends the list at 4983 = 2364 + 2619. This is the highest i_ value apart from the 5200,
 * 5400 and 5600 bands.
 */
public static final int i_c2_12_01 =4953;
public static final int i_c2_12_02 =4954;
public static final int i_c2_12_03 =4955;
public static final int i_c2_12_04 =4956;
public static final int i_c2_12_05 =4957;
public static final int i_c2_12_06 =4958;
public static final int i_c2_12_07 =4959;
public static final int i_c2_12_08 =4960;
public static final int i_c2_12_09 =4961;
public static final int i_c2_12_10 =4962;
public static final int i_c2_12_11 =4963;
public static final int i_c2_12_12 =4964;
public static final int i_c2_12_13 =4965;
public static final int i_c2_12_14 =4966;
public static final int i_c2_12_15 =4967;
public static final int i_c2_12_16 =4968;
public static final int i_c2_12_17 =4969;
public static final int i_c2_12_18 =4970;
public static final int i_c2_12_19 =4971;
public static final int i_c2_12_20 =4972;
public static final int i_c2_12_21 =4973;
public static final int i_c2_12_22 =4974;
public static final int i_c2_12_23 =4975;
public static final int i_c2_12_24 =4976;
public static final int i_c2_12_25 =4977;
public static final int i_c2_12_26 =4978;
public static final int i_c2_12_27 =4979;
public static final int i_c2_12_28 =4980;
public static final int i_c2_12_29 =4981;
public static final int i_c2_12_30 =4982;
public static final int i_c2_12_31 =4983;

/**
 * i_face_0_ ids equal 4000 plus their two-digit suffix, from i_face_0_00 = 4000 to i_face_0_58 =
 * 4058, 59 entries. Unlike the i_cp_ style lists, the suffix starts at 00, so no minus one is
 * needed: i_face_0_37 = 4000 + 37 = 4037.
 */
public static final int i_face_0_00 =4000;
public static final int i_face_0_01 =4001;
public static final int i_face_0_02 =4002;
public static final int i_face_0_03 =4003;
public static final int i_face_0_04 =4004;
public static final int i_face_0_05 =4005;
public static final int i_face_0_06 =4006;
public static final int i_face_0_07 =4007;
public static final int i_face_0_08 =4008;
public static final int i_face_0_09 =4009;
public static final int i_face_0_10 =4010;
public static final int i_face_0_11 =4011;
public static final int i_face_0_12 =4012;
public static final int i_face_0_13 =4013;
public static final int i_face_0_14 =4014;
public static final int i_face_0_15 =4015;
public static final int i_face_0_16 =4016;
public static final int i_face_0_17 =4017;
public static final int i_face_0_18 =4018;
public static final int i_face_0_19 =4019;
public static final int i_face_0_20 =4020;
public static final int i_face_0_21 =4021;
public static final int i_face_0_22 =4022;
public static final int i_face_0_23 =4023;
public static final int i_face_0_24 =4024;
public static final int i_face_0_25 =4025;
public static final int i_face_0_26 =4026;
public static final int i_face_0_27 =4027;
public static final int i_face_0_28 =4028;
public static final int i_face_0_29 =4029;
public static final int i_face_0_30 =4030;
public static final int i_face_0_31 =4031;
public static final int i_face_0_32 =4032;
public static final int i_face_0_33 =4033;
public static final int i_face_0_34 =4034;
public static final int i_face_0_35 =4035;
public static final int i_face_0_36 =4036;
public static final int i_face_0_37 =4037;
public static final int i_face_0_38 =4038;
public static final int i_face_0_39 =4039;
public static final int i_face_0_40 =4040;
public static final int i_face_0_41 =4041;
public static final int i_face_0_42 =4042;
public static final int i_face_0_43 =4043;
public static final int i_face_0_44 =4044;
public static final int i_face_0_45 =4045;
public static final int i_face_0_46 =4046;
public static final int i_face_0_47 =4047;
public static final int i_face_0_48 =4048;
public static final int i_face_0_49 =4049;
public static final int i_face_0_50 =4050;
public static final int i_face_0_51 =4051;
public static final int i_face_0_52 =4052;
public static final int i_face_0_53 =4053;
public static final int i_face_0_54 =4054;
public static final int i_face_0_55 =4055;
public static final int i_face_0_56 =4056;
public static final int i_face_0_57 =4057;
public static final int i_face_0_58 =4058;

/**
 * i_face_1_ continues at 4059, directly after i_face_0_58, and runs 54 entries to 4112, so
 * i_face_1_nn = 4059 + nn; for example, i_face_1_20 = 4079. The two sets differ in length, so a
 * suffix valid for set 0 (up to 58) can be beyond set 1 (up to 53). No constant takes 4113 to
 * 4199.
 */
public static final int i_face_1_00 =4059;
public static final int i_face_1_01 =4060;
public static final int i_face_1_02 =4061;
public static final int i_face_1_03 =4062;
public static final int i_face_1_04 =4063;
public static final int i_face_1_05 =4064;
public static final int i_face_1_06 =4065;
public static final int i_face_1_07 =4066;
public static final int i_face_1_08 =4067;
public static final int i_face_1_09 =4068;
public static final int i_face_1_10 =4069;
public static final int i_face_1_11 =4070;
public static final int i_face_1_12 =4071;
public static final int i_face_1_13 =4072;
public static final int i_face_1_14 =4073;
public static final int i_face_1_15 =4074;
public static final int i_face_1_16 =4075;
public static final int i_face_1_17 =4076;
public static final int i_face_1_18 =4077;
public static final int i_face_1_19 =4078;
public static final int i_face_1_20 =4079;
public static final int i_face_1_21 =4080;
public static final int i_face_1_22 =4081;
public static final int i_face_1_23 =4082;
public static final int i_face_1_24 =4083;
public static final int i_face_1_25 =4084;
public static final int i_face_1_26 =4085;
public static final int i_face_1_27 =4086;
public static final int i_face_1_28 =4087;
public static final int i_face_1_29 =4088;
public static final int i_face_1_30 =4089;
public static final int i_face_1_31 =4090;
public static final int i_face_1_32 =4091;
public static final int i_face_1_33 =4092;
public static final int i_face_1_34 =4093;
public static final int i_face_1_35 =4094;
public static final int i_face_1_36 =4095;
public static final int i_face_1_37 =4096;
public static final int i_face_1_38 =4097;
public static final int i_face_1_39 =4098;
public static final int i_face_1_40 =4099;
public static final int i_face_1_41 =4100;
public static final int i_face_1_42 =4101;
public static final int i_face_1_43 =4102;
public static final int i_face_1_44 =4103;
public static final int i_face_1_45 =4104;
public static final int i_face_1_46 =4105;
public static final int i_face_1_47 =4106;
public static final int i_face_1_48 =4107;
public static final int i_face_1_49 =4108;
public static final int i_face_1_50 =4109;
public static final int i_face_1_51 =4110;
public static final int i_face_1_52 =4111;
public static final int i_face_1_53 =4112;




/**
 * Blocks i_c_000_ through i_c_058_ are numbered in tiers rather than block by block. Every block's
 * first entries run unbroken from 2400 (i_c_000_01) to 2666 (i_c_058_02). A second tier, 2667 to
 * 2744, gives every block one or two more in block order. A third tier, 2745 to 2793, does so for
 * only some blocks. So values jump inside a block: i_c_000_07 is 2406, i_c_000_08 is 2667, and
 * i_c_000_11 is 2745.
 */
public static final int i_c_000_01 =2400;
public static final int i_c_000_02 =2401;
public static final int i_c_000_03 =2402;
public static final int i_c_000_04 =2403;
public static final int i_c_000_05 =2404;
public static final int i_c_000_06 =2405;
public static final int i_c_000_07 =2406;
/**
 * This is the first second-tier value: 2667 is one above the last first-tier value, i_c_058_02
 * (2666).
 */
public static final int i_c_000_08 =2667;
public static final int i_c_000_09 =2668;
public static final int i_c_000_10 =2669;
/**
 * This is the first third-tier value: 2745 directly follows the last second-tier value, i_c_058_03
 * (2744).
 */
public static final int i_c_000_11 =2745;
public static final int i_c_000_12 =2746;


/**
 * Block 001 continues the first tier at 2407, right after i_c_000_07. It takes 2670 in the second
 * tier, after i_c_000_10 (2669), and 2747 in the third, after i_c_000_12 (2746). So i_c_001_01 + k
 * gives the right value only for its first three entries.
 */
public static final int i_c_001_01 =2407;
public static final int i_c_001_02 =2408;
public static final int i_c_001_03 =2409;
public static final int i_c_001_04 =2670;
public static final int i_c_001_05 =2747;


public static final int i_c_002_01 =2410;
public static final int i_c_002_02 =2411;
public static final int i_c_002_03 =2412;
public static final int i_c_002_04 =2671;
public static final int i_c_002_05 =2748;


public static final int i_c_003_01 =2413;
public static final int i_c_003_02 =2414;
public static final int i_c_003_03 =2672;
public static final int i_c_003_04 =2749;


public static final int i_c_004_01 =2415;
public static final int i_c_004_02 =2416;
public static final int i_c_004_03 =2417;
public static final int i_c_004_04 =2673;
public static final int i_c_004_05 =2674;
public static final int i_c_004_06 =2750;


public static final int i_c_005_01 =2418;
public static final int i_c_005_02 =2419;
public static final int i_c_005_03 =2420;
public static final int i_c_005_04 =2675;
public static final int i_c_005_05 =2751;



/**
 * Block 006 has eight first-tier entries, 2421 to 2428. It then takes one second-tier value, 2676
 * after block 005's 2675, and one third-tier value, 2752 after block 005's 2751.
 */
public static final int i_c_006_01 =2421;
public static final int i_c_006_02 =2422;
public static final int i_c_006_03 =2423;
public static final int i_c_006_04 =2424;
public static final int i_c_006_05 =2425;
public static final int i_c_006_06 =2426;
public static final int i_c_006_07 =2427;
public static final int i_c_006_08 =2428;
public static final int i_c_006_09 =2676;
public static final int i_c_006_10 =2752;



public static final int i_c_007_01 =2429;
public static final int i_c_007_02 =2430;
public static final int i_c_007_03 =2431;
public static final int i_c_007_04 =2677;
public static final int i_c_007_05 =2753;



public static final int i_c_008_01 =2432;
public static final int i_c_008_02 =2433;
public static final int i_c_008_03 =2434;
public static final int i_c_008_04 =2435;
public static final int i_c_008_05 =2436;
public static final int i_c_008_06 =2437;
public static final int i_c_008_07 =2438;
public static final int i_c_008_08 =2439;
public static final int i_c_008_09 =2678;
public static final int i_c_008_10 =2679;
public static final int i_c_008_11 =2754;
public static final int i_c_008_12 =2755;



/**
 * Block 009 has only first- and second-tier entries (2440, 2441 and 2680). The third tier skips
 * blocks 009 to 011 entirely.
 */
public static final int i_c_009_01 =2440;
public static final int i_c_009_02 =2441;
public static final int i_c_009_03 =2680;



public static final int i_c_010_01 =2442;
public static final int i_c_010_02 =2443;
public static final int i_c_010_03 =2444;
public static final int i_c_010_04 =2681;



public static final int i_c_011_01 =2445;
public static final int i_c_011_02 =2446;
public static final int i_c_011_03 =2447;
public static final int i_c_011_04 =2448;
public static final int i_c_011_05 =2449;
public static final int i_c_011_06 =2450;
public static final int i_c_011_07 =2451;
public static final int i_c_011_08 =2452;
public static final int i_c_011_09 =2682;


public static final int i_c_012_01 =2453;
public static final int i_c_012_02 =2454;
public static final int i_c_012_03 =2455;
public static final int i_c_012_04 =2456;
public static final int i_c_012_05 =2457;
public static final int i_c_012_06 =2458;
public static final int i_c_012_07 =2459;
public static final int i_c_012_08 =2683;
public static final int i_c_012_09 =2684;
/**
 * Because blocks 009, 010 and 011 have no third-tier entry, 2756 comes straight after block 008's
 * last value, 2755.
 */
public static final int i_c_012_10 =2756;


public static final int i_c_013_01 =2460;
public static final int i_c_013_02 =2461;
public static final int i_c_013_03 =2462;
public static final int i_c_013_04 =2463;
public static final int i_c_013_05 =2464;
public static final int i_c_013_06 =2465;
public static final int i_c_013_07 =2685;
public static final int i_c_013_08 =2686;
public static final int i_c_013_09 =2757;
public static final int i_c_013_10 =2758;


public static final int i_c_014_01 =2466;
public static final int i_c_014_02 =2467;
public static final int i_c_014_03 =2468;
public static final int i_c_014_04 =2687;
public static final int i_c_014_05 =2759;


public static final int i_c_015_01 =2469;
public static final int i_c_015_02 =2470;
public static final int i_c_015_03 =2688;
public static final int i_c_015_04 =2760;




public static final int i_c_016_01 =2471;
public static final int i_c_016_02 =2472;
public static final int i_c_016_03 =2689;
public static final int i_c_016_04 =2690;
public static final int i_c_016_05 =2761;

public static final int i_c_017_01 =2473;
public static final int i_c_017_02 =2474;
public static final int i_c_017_03 =2475;
public static final int i_c_017_04 =2476;
public static final int i_c_017_05 =2691;
public static final int i_c_017_06 =2762;
public static final int i_c_017_07 =2763;


public static final int i_c_018_01 =2477;
public static final int i_c_018_02 =2478;
public static final int i_c_018_03 =2479;
public static final int i_c_018_04 =2480;
public static final int i_c_018_05 =2481;
public static final int i_c_018_06 =2692;
public static final int i_c_018_07 =2693;
public static final int i_c_018_08 =2764;




public static final int i_c_019_01 =2482;
public static final int i_c_019_02 =2483;
public static final int i_c_019_03 =2484;
public static final int i_c_019_04 =2485;
public static final int i_c_019_05 =2486;
public static final int i_c_019_06 =2487;
public static final int i_c_019_07 =2694;
public static final int i_c_019_08 =2765;



public static final int i_c_020_01 =2488;
public static final int i_c_020_02 =2489;
public static final int i_c_020_03 =2490;
public static final int i_c_020_04 =2695;
public static final int i_c_020_05 =2696;
public static final int i_c_020_06 =2766;
public static final int i_c_020_07 =2767;



public static final int i_c_021_01 =2491;
public static final int i_c_021_02 =2492;
/**
 * Block 021 has no third-tier entry, so the third tier moves from i_c_020_07 (2767) straight to
 * i_c_022_12 (2768).
 */
public static final int i_c_021_03 =2697;




public static final int i_c_022_01 =2493;
public static final int i_c_022_02 =2494;
public static final int i_c_022_03 =2495;
public static final int i_c_022_04 =2496;
public static final int i_c_022_05 =2497;
public static final int i_c_022_06 =2498;
public static final int i_c_022_07 =2499;
public static final int i_c_022_08 =2500;
public static final int i_c_022_09 =2501;
public static final int i_c_022_10 =2698;
public static final int i_c_022_11 =2699;
public static final int i_c_022_12 =2768;


public static final int i_c_023_01 =2502;
public static final int i_c_023_02 =2503;
public static final int i_c_023_03 =2504;
public static final int i_c_023_04 =2505;
public static final int i_c_023_05 =2506;
public static final int i_c_023_06 =2507;
public static final int i_c_023_07 =2508;
public static final int i_c_023_08 =2509;
public static final int i_c_023_09 =2510;
public static final int i_c_023_10 =2700;
public static final int i_c_023_11 =2701;
public static final int i_c_023_12 =2769;



public static final int i_c_024_01 =2511;
public static final int i_c_024_02 =2512;
public static final int i_c_024_03 =2513;
public static final int i_c_024_04 =2514;
public static final int i_c_024_05 =2702;
public static final int i_c_024_06 =2703;
public static final int i_c_024_07 =2770;
public static final int i_c_024_08 =2771;


public static final int i_c_025_01 =2515;
public static final int i_c_025_02 =2516;
public static final int i_c_025_03 =2517;
public static final int i_c_025_04 =2518;
public static final int i_c_025_05 =2519;
public static final int i_c_025_06 =2520;
public static final int i_c_025_07 =2521;
public static final int i_c_025_08 =2704;
public static final int i_c_025_09 =2772;



public static final int i_c_026_01 =2522;
public static final int i_c_026_02 =2523;
public static final int i_c_026_03 =2524;
public static final int i_c_026_04 =2705;
public static final int i_c_026_05 =2773;

//c_027

public static final int i_c_027_01 =2525;
public static final int i_c_027_02 =2526;
public static final int i_c_027_03 =2527;
public static final int i_c_027_04 =2528;
/**
 * i_c_027_05 and i_c_027_06 are the second-tier pair 2706 and 2707, following i_c_026_04 (2705).
 * i_c_027_07 is the third-tier 2774.
 */
public static final int i_c_027_05 =2706;
public static final int i_c_027_06 =2707;
public static final int i_c_027_07 =2774;


//c_028

public static final int i_c_028_01 =2529;
public static final int i_c_028_02 =2530;
public static final int i_c_028_03 =2531;
public static final int i_c_028_04 =2532;
public static final int i_c_028_05 =2708;
public static final int i_c_028_06 =2775;



//c_029
//c_029_01

public static final int i_c_029_01 =2533;
public static final int i_c_029_02 =2534;
public static final int i_c_029_03 =2535;
public static final int i_c_029_04 =2709;
public static final int i_c_029_05 =2776;
public static final int i_c_029_06 =2777;



public static final int i_c_030_01 =2536;
public static final int i_c_030_02 =2537;
public static final int i_c_030_03 =2538;
public static final int i_c_030_04 =2710;
public static final int i_c_030_05 =2778;
//c_031_01

public static final int i_c_031_01 =2539;
public static final int i_c_031_02 =2540;
public static final int i_c_031_03 =2541;
public static final int i_c_031_04 =2542;
public static final int i_c_031_05 =2711;
public static final int i_c_031_06 =2712;
public static final int i_c_031_07 =2779;


public static final int i_c_032_01 =2543;
public static final int i_c_032_02 =2544;
public static final int i_c_032_03 =2713;
public static final int i_c_032_04 =2780;
//c_033_01

public static final int i_c_033_01 =2545;
public static final int i_c_033_02 =2546;
public static final int i_c_033_03 =2547;
public static final int i_c_033_04 =2548;
public static final int i_c_033_05 =2549;
/**
 * Block 033 ends at its second-tier entry, 2714, with no third-tier value. So i_c_034_04 takes
 * 2781, right after i_c_032_04 (2780).
 */
public static final int i_c_033_06 =2714;



public static final int i_c_034_01 =2550;
public static final int i_c_034_02 =2551;
public static final int i_c_034_03 =2715;
public static final int i_c_034_04 =2781;
public static final int i_c_034_05 =2782;

//c_035_01

public static final int i_c_035_01 =2552;
public static final int i_c_035_02 =2553;
public static final int i_c_035_03 =2716;



public static final int i_c_036_01 =2554;
public static final int i_c_036_02 =2555;
public static final int i_c_036_03 =2556;
public static final int i_c_036_04 =2557;
public static final int i_c_036_05 =2558;
public static final int i_c_036_06 =2559;
public static final int i_c_036_07 =2560;
public static final int i_c_036_08 =2717;
public static final int i_c_036_09 =2783;
public static final int i_c_036_10 =2784;




//c_037_01

public static final int i_c_037_01 =2561;
public static final int i_c_037_02 =2562;
public static final int i_c_037_03 =2718;


//c_038_01

public static final int i_c_038_01 =2563;
/**
 * Block 038 has a single first-tier entry, 2563, and one second-tier entry, 2719.
 */
public static final int i_c_038_02 =2719;


//c_039_01

public static final int i_c_039_01 =2564;
public static final int i_c_039_02 =2565;
public static final int i_c_039_03 =2566;
public static final int i_c_039_04 =2720;

//c_040_01

public static final int i_c_040_01 =2567;
public static final int i_c_040_02 =2568;
public static final int i_c_040_03 =2569;
public static final int i_c_040_04 =2570;
public static final int i_c_040_05 =2571;
public static final int i_c_040_06 =2572;
public static final int i_c_040_07 =2573;
public static final int i_c_040_08 =2574;
public static final int i_c_040_09 =2721;



//c_041_01

public static final int i_c_041_01 =2575;
public static final int i_c_041_02 =2576;
public static final int i_c_041_03 =2577;
public static final int i_c_041_04 =2578;
public static final int i_c_041_05 =2579;
public static final int i_c_041_06 =2580;
public static final int i_c_041_07 =2722;




//c_042_01

public static final int i_c_042_01 =2581;
/**
 * Block 042, like block 038, has one first-tier entry (2581) and one second-tier entry (2723).
 */
public static final int i_c_042_02 =2723;


//c_043_01

public static final int i_c_043_01 =2582;
public static final int i_c_043_02 =2583;
public static final int i_c_043_03 =2584;
public static final int i_c_043_04 =2724;

//c_044_01

public static final int i_c_044_01 =2585;
public static final int i_c_044_02 =2586;
public static final int i_c_044_03 =2587;
public static final int i_c_044_04 =2588;
public static final int i_c_044_05 =2589;
public static final int i_c_044_06 =2590;
public static final int i_c_044_07 =2591;
public static final int i_c_044_08 =2725;


//c_045_01

public static final int i_c_045_01 =2592;
public static final int i_c_045_02 =2593;
public static final int i_c_045_03 =2594;
public static final int i_c_045_04 =2595;
public static final int i_c_045_05 =2596;
public static final int i_c_045_06 =2597;
public static final int i_c_045_07 =2598;
public static final int i_c_045_08 =2726;



//c_046_01

public static final int i_c_046_01 =2599;
public static final int i_c_046_02 =2600;
public static final int i_c_046_03 =2601;
public static final int i_c_046_04 =2602;
public static final int i_c_046_05 =2603;
public static final int i_c_046_06 =2727;
//c_047_01

public static final int i_c_047_01 =2604;
public static final int i_c_047_02 =2605;
public static final int i_c_047_03 =2606;
public static final int i_c_047_04 =2607;
public static final int i_c_047_05 =2608;
public static final int i_c_047_06 =2728;
public static final int i_c_047_07 =2729;
/**
 * 2785 follows i_c_036_10 (2784) in the third tier, because blocks 037 to 046 have no third-tier
 * entry.
 */
public static final int i_c_047_08 =2785;


//c_048_01

public static final int i_c_048_01 =2609;
public static final int i_c_048_02 =2610;
public static final int i_c_048_03 =2611;
public static final int i_c_048_04 =2612;
public static final int i_c_048_05 =2730;


//c_049_01

public static final int i_c_049_01 =2613;
public static final int i_c_049_02 =2614;
public static final int i_c_049_03 =2615;
public static final int i_c_049_04 =2616;
public static final int i_c_049_05 =2617;
public static final int i_c_049_06 =2618;
public static final int i_c_049_07 =2619;
public static final int i_c_049_08 =2731;
public static final int i_c_049_09 =2732;
public static final int i_c_049_10 =2786;


//c_050_01

public static final int i_c_050_01 =2620;
public static final int i_c_050_02 =2621;
public static final int i_c_050_03 =2622;
public static final int i_c_050_04 =2733;
public static final int i_c_050_05 =2787;


//c_051_01

public static final int i_c_051_01 =2623;
public static final int i_c_051_02 =2624;
public static final int i_c_051_03 =2625;
public static final int i_c_051_04 =2626;
public static final int i_c_051_05 =2627;
public static final int i_c_051_06 =2628;
public static final int i_c_051_07 =2629;
public static final int i_c_051_08 =2630;
public static final int i_c_051_09 =2631;
public static final int i_c_051_10 =2734;
public static final int i_c_051_11 =2788;


//c_052_01

public static final int i_c_052_01 =2632;
public static final int i_c_052_02 =2633;
public static final int i_c_052_03 =2634;
public static final int i_c_052_04 =2635;
public static final int i_c_052_05 =2735;
public static final int i_c_052_06 =2736;
public static final int i_c_052_07 =2789;
public static final int i_c_052_08 =2790;




//c_053_01

public static final int i_c_053_01 =2636;
public static final int i_c_053_02 =2637;
public static final int i_c_053_03 =2638;
public static final int i_c_053_04 =2737;


//c_054_01

public static final int i_c_054_01 =2639;
public static final int i_c_054_02 =2640;
public static final int i_c_054_03 =2641;
public static final int i_c_054_04 =2738;


//c_055_01

public static final int i_c_055_01 =2642;
public static final int i_c_055_02 =2643;
public static final int i_c_055_03 =2644;
public static final int i_c_055_04 =2645;
public static final int i_c_055_05 =2739;



//c_056_01

public static final int i_c_056_01 =2646;
public static final int i_c_056_02 =2647;
public static final int i_c_056_03 =2648;
public static final int i_c_056_04 =2649;
public static final int i_c_056_05 =2650;
public static final int i_c_056_06 =2651;
public static final int i_c_056_07 =2652;
public static final int i_c_056_08 =2653;
public static final int i_c_056_09 =2654;
public static final int i_c_056_10 =2655;
public static final int i_c_056_11 =2740;



//c_057_01

public static final int i_c_057_01 =2656;
public static final int i_c_057_02 =2657;
public static final int i_c_057_03 =2658;
public static final int i_c_057_04 =2659;
public static final int i_c_057_05 =2660;
public static final int i_c_057_06 =2661;
public static final int i_c_057_07 =2662;
public static final int i_c_057_08 =2663;
public static final int i_c_057_09 =2664;
public static final int i_c_057_10 =2741;
public static final int i_c_057_11 =2742;
public static final int i_c_057_12 =2743;
/**
 * The last third-tier values, 2791 to 2793, belong to block 057. Block 058 has none, so 2793 is
 * the highest value in blocks 000 to 058, and no constant takes 2794 to 2799.
 */
public static final int i_c_057_13 =2791;
public static final int i_c_057_14 =2792;
public static final int i_c_057_15 =2793;


//c_058
//c_058_01

public static final int i_c_058_01 =2665;
public static final int i_c_058_02 =2666;
/**
 * 2744 closes the second tier, so block 058's entries are 2665, 2666 and then this jump of 78.
 */
public static final int i_c_058_03 =2744;





/**
 * Blocks 100 to 153 use a separate scheme. Their first entries fill two ranges, 2800 to 2943 and
 * 2944 to 3156, each in block order by a different set of blocks. Block 104 starts the lower range
 * and block 100 the upper. A second tier, 3157 to 3293, then gives blocks 100 to 151 their
 * remaining entries in block order. For example, i_c_100_07 is 2950 and i_c_100_08 is 3157.
 */
public static final int i_c_100_01 =2944;
public static final int i_c_100_02 =2945;
public static final int i_c_100_03 =2946;
public static final int i_c_100_04 =2947;
public static final int i_c_100_05 =2948;
public static final int i_c_100_06 =2949;
public static final int i_c_100_07 =2950;
/**
 * 3157 is the first second-tier value, one above the end of the upper first-tier range at 3156
 * (i_c_148_05).
 */
public static final int i_c_100_08 =3157;
public static final int i_c_100_09 =3158;
public static final int i_c_100_10 =3159;




/**
 * Block 101 continues the upper range at 2951, right after i_c_100_07, and its second tier at
 * 3160, right after i_c_100_10.
 */
public static final int i_c_101_01 =2951;
public static final int i_c_101_02 =2952;
public static final int i_c_101_03 =2953;
public static final int i_c_101_04 =2954;
public static final int i_c_101_05 =2955;
public static final int i_c_101_06 =2956;
public static final int i_c_101_07 =2957;
public static final int i_c_101_08 =3160;
public static final int i_c_101_09 =3161;
public static final int i_c_101_10 =3162;




/**
 * Block 102 takes eight upper-range entries, 2958 to 2965, then three second-tier entries, 3163 to
 * 3165, that follow block 101's 3162.
 */
public static final int i_c_102_01 =2958;
public static final int i_c_102_02 =2959;
public static final int i_c_102_03 =2960;
public static final int i_c_102_04 =2961;
public static final int i_c_102_05 =2962;
public static final int i_c_102_06 =2963;
public static final int i_c_102_07 =2964;
public static final int i_c_102_08 =2965;
public static final int i_c_102_09 =3163;
public static final int i_c_102_10 =3164;
public static final int i_c_102_11 =3165;




public static final int i_c_103_01 =2966;
public static final int i_c_103_02 =2967;
public static final int i_c_103_03 =2968;
public static final int i_c_103_04 =2969;
public static final int i_c_103_05 =2970;
public static final int i_c_103_06 =2971;
public static final int i_c_103_07 =2972;
public static final int i_c_103_08 =2973;
public static final int i_c_103_09 =3166;
public static final int i_c_103_10 =3167;




/**
 * Block 104 opens the lower range at 2800, below block 100's 2944, so block order and value order
 * disagree here. Its second-tier entries, 3168 and 3169, still follow block 103's 3167 in order.
 */
public static final int i_c_104_01 =2800;
public static final int i_c_104_02 =2801;
public static final int i_c_104_03 =2802;
public static final int i_c_104_04 =2803;
public static final int i_c_104_05 =2804;
public static final int i_c_104_06 =2805;
public static final int i_c_104_07 =2806;
public static final int i_c_104_08 =2807;
public static final int i_c_104_09 =3168;
public static final int i_c_104_10 =3169;




/**
 * Block 105 resumes the upper range at 2974, right after i_c_103_08 (2973), passing over block
 * 104, which uses the lower range.
 */
public static final int i_c_105_01 =2974;
public static final int i_c_105_02 =2975;
public static final int i_c_105_03 =2976;
public static final int i_c_105_04 =2977;
public static final int i_c_105_05 =2978;
public static final int i_c_105_06 =2979;
public static final int i_c_105_07 =3170;
public static final int i_c_105_08 =3171;




public static final int i_c_106_01 =2980;
public static final int i_c_106_02 =2981;
public static final int i_c_106_03 =2982;
public static final int i_c_106_04 =2983;
public static final int i_c_106_05 =2984;
public static final int i_c_106_06 =2985;
public static final int i_c_106_07 =2986;
public static final int i_c_106_08 =3172;
public static final int i_c_106_09 =3173;
public static final int i_c_106_10 =3174;




public static final int i_c_107_01 =2987;
public static final int i_c_107_02 =2988;
public static final int i_c_107_03 =2989;
public static final int i_c_107_04 =2990;
public static final int i_c_107_05 =2991;
public static final int i_c_107_06 =2992;
public static final int i_c_107_07 =2993;
public static final int i_c_107_08 =2994;
public static final int i_c_107_09 =3175;
public static final int i_c_107_10 =3176;




public static final int i_c_108_01 =2995;
public static final int i_c_108_02 =2996;
public static final int i_c_108_03 =2997;
public static final int i_c_108_04 =2998;
public static final int i_c_108_05 =2999;
public static final int i_c_108_06 =3000;
public static final int i_c_108_07 =3001;
public static final int i_c_108_08 =3177;
public static final int i_c_108_09 =3178;
public static final int i_c_108_10 =3179;
public static final int i_c_108_11 =3180;




public static final int i_c_109_01 =3002;
public static final int i_c_109_02 =3003;
public static final int i_c_109_03 =3004;
public static final int i_c_109_04 =3005;
public static final int i_c_109_05 =3006;
public static final int i_c_109_06 =3007;
public static final int i_c_109_07 =3008;
public static final int i_c_109_08 =3009;
public static final int i_c_109_09 =3181;
public static final int i_c_109_10 =3182;




public static final int i_c_110_01 =3010;
public static final int i_c_110_02 =3011;
public static final int i_c_110_03 =3012;
public static final int i_c_110_04 =3013;
public static final int i_c_110_05 =3014;
public static final int i_c_110_06 =3015;
public static final int i_c_110_07 =3016;
public static final int i_c_110_08 =3017;
public static final int i_c_110_09 =3183;
public static final int i_c_110_10 =3184;
public static final int i_c_110_11 =3185;




/**
 * Block 111 continues the lower range at 2808, after i_c_104_08 (2807).
 */
public static final int i_c_111_01 =2808;
public static final int i_c_111_02 =2809;
public static final int i_c_111_03 =2810;
public static final int i_c_111_04 =2811;
public static final int i_c_111_05 =2812;
public static final int i_c_111_06 =2813;
public static final int i_c_111_07 =3186;
public static final int i_c_111_08 =3187;
public static final int i_c_111_09 =3188;
public static final int i_c_111_10 =3189;




public static final int i_c_112_01 =2814;
public static final int i_c_112_02 =2815;
public static final int i_c_112_03 =2816;
public static final int i_c_112_04 =2817;
public static final int i_c_112_05 =2818;
public static final int i_c_112_06 =2819;
public static final int i_c_112_07 =3190;
public static final int i_c_112_08 =3191;
public static final int i_c_112_09 =3192;
public static final int i_c_112_10 =3193;




/**
 * Block 113 resumes the upper range at 3018, after i_c_110_08 (3017), since blocks 111 and 112 use
 * the lower range.
 */
public static final int i_c_113_01 =3018;
public static final int i_c_113_02 =3019;
public static final int i_c_113_03 =3020;
public static final int i_c_113_04 =3021;
public static final int i_c_113_05 =3022;
public static final int i_c_113_06 =3023;
public static final int i_c_113_07 =3024;
public static final int i_c_113_08 =3025;
public static final int i_c_113_09 =3194;
public static final int i_c_113_10 =3195;




public static final int i_c_114_01 =2820;
public static final int i_c_114_02 =2821;
public static final int i_c_114_03 =2822;
public static final int i_c_114_04 =2823;
public static final int i_c_114_05 =2824;
public static final int i_c_114_06 =2825;
public static final int i_c_114_07 =3196;
public static final int i_c_114_08 =3197;
public static final int i_c_114_09 =3198;
public static final int i_c_114_10 =3199;
public static final int i_c_114_11 =3200;




public static final int i_c_115_01 =3026;
public static final int i_c_115_02 =3027;
public static final int i_c_115_03 =3028;
public static final int i_c_115_04 =3029;
public static final int i_c_115_05 =3030;
public static final int i_c_115_06 =3031;
public static final int i_c_115_07 =3032;
public static final int i_c_115_08 =3033;
public static final int i_c_115_09 =3201;
public static final int i_c_115_10 =3202;




public static final int i_c_116_01 =3034;
public static final int i_c_116_02 =3035;
public static final int i_c_116_03 =3036;
public static final int i_c_116_04 =3037;
public static final int i_c_116_05 =3038;
public static final int i_c_116_06 =3039;
public static final int i_c_116_07 =3040;
public static final int i_c_116_08 =3041;
public static final int i_c_116_09 =3203;
public static final int i_c_116_10 =3204;




public static final int i_c_117_01 =2826;
public static final int i_c_117_02 =2827;
public static final int i_c_117_03 =2828;
public static final int i_c_117_04 =2829;
public static final int i_c_117_05 =2830;
public static final int i_c_117_06 =2831;
public static final int i_c_117_07 =3205;
public static final int i_c_117_08 =3206;
public static final int i_c_117_09 =3207;
public static final int i_c_117_10 =3208;




public static final int i_c_118_01 =3042;
public static final int i_c_118_02 =3043;
public static final int i_c_118_03 =3044;
public static final int i_c_118_04 =3045;
public static final int i_c_118_05 =3046;
public static final int i_c_118_06 =3047;
public static final int i_c_118_07 =3048;
public static final int i_c_118_08 =3209;
public static final int i_c_118_09 =3210;
public static final int i_c_118_10 =3211;




public static final int i_c_119_01 =2832;
public static final int i_c_119_02 =2833;
public static final int i_c_119_03 =2834;
public static final int i_c_119_04 =2835;
public static final int i_c_119_05 =2836;
public static final int i_c_119_06 =2837;
public static final int i_c_119_07 =2838;
public static final int i_c_119_08 =3212;
public static final int i_c_119_09 =3213;
public static final int i_c_119_10 =3214;




public static final int i_c_120_01 =2839;
public static final int i_c_120_02 =2840;
public static final int i_c_120_03 =2841;
public static final int i_c_120_04 =2842;
public static final int i_c_120_05 =2843;
public static final int i_c_120_06 =2844;
public static final int i_c_120_07 =2845;
public static final int i_c_120_08 =3215;
public static final int i_c_120_09 =3216;
public static final int i_c_120_10 =3217;
public static final int i_c_120_11 =3218;




/**
 * Block 121 has the longest upper-range run, ten entries from 3049 to 3058, then two second-tier
 * entries, 3219 and 3220.
 */
public static final int i_c_121_01 =3049;
public static final int i_c_121_02 =3050;
public static final int i_c_121_03 =3051;
public static final int i_c_121_04 =3052;
public static final int i_c_121_05 =3053;
public static final int i_c_121_06 =3054;
public static final int i_c_121_07 =3055;
public static final int i_c_121_08 =3056;
public static final int i_c_121_09 =3057;
public static final int i_c_121_10 =3058;
public static final int i_c_121_11 =3219;
public static final int i_c_121_12 =3220;




public static final int i_c_122_01 =2846;
public static final int i_c_122_02 =2847;
public static final int i_c_122_03 =2848;
public static final int i_c_122_04 =2849;
public static final int i_c_122_05 =2850;
public static final int i_c_122_06 =2851;
public static final int i_c_122_07 =2852;
public static final int i_c_122_08 =3221;
public static final int i_c_122_09 =3222;
public static final int i_c_122_10 =3223;




/**
 * Block 123 has eight lower-range entries, 2853 to 2860, and five second-tier entries, 3224 to
 * 3228, as many as block 114 (3196 to 3200).
 */
public static final int i_c_123_01 =2853;
public static final int i_c_123_02 =2854;
public static final int i_c_123_03 =2855;
public static final int i_c_123_04 =2856;
public static final int i_c_123_05 =2857;
public static final int i_c_123_06 =2858;
public static final int i_c_123_07 =2859;
public static final int i_c_123_08 =2860;
public static final int i_c_123_09 =3224;
public static final int i_c_123_10 =3225;
public static final int i_c_123_11 =3226;
public static final int i_c_123_12 =3227;
public static final int i_c_123_13 =3228;




public static final int i_c_124_01 =3059;
public static final int i_c_124_02 =3060;
public static final int i_c_124_03 =3061;
public static final int i_c_124_04 =3062;
public static final int i_c_124_05 =3063;
public static final int i_c_124_06 =3064;
public static final int i_c_124_07 =3065;
public static final int i_c_124_08 =3066;
public static final int i_c_124_09 =3229;
public static final int i_c_124_10 =3230;




public static final int i_c_125_01 =3067;
public static final int i_c_125_02 =3068;
public static final int i_c_125_03 =3069;
public static final int i_c_125_04 =3070;
public static final int i_c_125_05 =3071;
public static final int i_c_125_06 =3072;
public static final int i_c_125_07 =3073;
public static final int i_c_125_08 =3231;
public static final int i_c_125_09 =3232;
public static final int i_c_125_10 =3233;




public static final int i_c_126_01 =3074;
public static final int i_c_126_02 =3075;
public static final int i_c_126_03 =3076;
public static final int i_c_126_04 =3077;
public static final int i_c_126_05 =3078;
public static final int i_c_126_06 =3079;
public static final int i_c_126_07 =3234;
public static final int i_c_126_08 =3235;
public static final int i_c_126_09 =3236;
public static final int i_c_126_10 =3237;




public static final int i_c_127_01 =3080;
public static final int i_c_127_02 =3081;
public static final int i_c_127_03 =3082;
public static final int i_c_127_04 =3083;
public static final int i_c_127_05 =3084;
public static final int i_c_127_06 =3085;
public static final int i_c_127_07 =3086;
public static final int i_c_127_08 =3238;
public static final int i_c_127_09 =3239;
public static final int i_c_127_10 =3240;




public static final int i_c_128_01 =3087;
public static final int i_c_128_02 =3088;
public static final int i_c_128_03 =3089;
public static final int i_c_128_04 =3090;
public static final int i_c_128_05 =3091;
public static final int i_c_128_06 =3092;
public static final int i_c_128_07 =3093;
public static final int i_c_128_08 =3241;
public static final int i_c_128_09 =3242;
public static final int i_c_128_10 =3243;




public static final int i_c_129_01 =2861;
public static final int i_c_129_02 =2862;
public static final int i_c_129_03 =2863;
public static final int i_c_129_04 =2864;
public static final int i_c_129_05 =2865;
public static final int i_c_129_06 =2866;
public static final int i_c_129_07 =2867;
public static final int i_c_129_08 =2868;
public static final int i_c_129_09 =3244;
public static final int i_c_129_10 =3245;
public static final int i_c_129_11 =3246;




public static final int i_c_130_01 =2869;
public static final int i_c_130_02 =2870;
public static final int i_c_130_03 =2871;
public static final int i_c_130_04 =2872;
public static final int i_c_130_05 =2873;
public static final int i_c_130_06 =2874;
public static final int i_c_130_07 =2875;
public static final int i_c_130_08 =2876;
public static final int i_c_130_09 =3247;
public static final int i_c_130_10 =3248;




public static final int i_c_131_01 =2877;
public static final int i_c_131_02 =2878;
public static final int i_c_131_03 =2879;
public static final int i_c_131_04 =2880;
public static final int i_c_131_05 =2881;
public static final int i_c_131_06 =2882;
public static final int i_c_131_07 =2883;
public static final int i_c_131_08 =2884;
public static final int i_c_131_09 =3249;
public static final int i_c_131_10 =3250;




public static final int i_c_132_01 =3094;
public static final int i_c_132_02 =3095;
public static final int i_c_132_03 =3096;
public static final int i_c_132_04 =3097;
public static final int i_c_132_05 =3098;
public static final int i_c_132_06 =3099;
public static final int i_c_132_07 =3100;
public static final int i_c_132_08 =3101;
public static final int i_c_132_09 =3251;
public static final int i_c_132_10 =3252;




public static final int i_c_133_01 =3102;
public static final int i_c_133_02 =3103;
public static final int i_c_133_03 =3104;
public static final int i_c_133_04 =3105;
public static final int i_c_133_05 =3106;
public static final int i_c_133_06 =3107;
public static final int i_c_133_07 =3108;
public static final int i_c_133_08 =3109;
public static final int i_c_133_09 =3253;
public static final int i_c_133_10 =3254;




public static final int i_c_134_01 =3110;
public static final int i_c_134_02 =3111;
public static final int i_c_134_03 =3112;
public static final int i_c_134_04 =3113;
public static final int i_c_134_05 =3114;
public static final int i_c_134_06 =3115;
public static final int i_c_134_07 =3116;
public static final int i_c_134_08 =3117;
public static final int i_c_134_09 =3255;
public static final int i_c_134_10 =3256;




public static final int i_c_135_01 =2885;
public static final int i_c_135_02 =2886;
public static final int i_c_135_03 =2887;
public static final int i_c_135_04 =2888;
public static final int i_c_135_05 =2889;
public static final int i_c_135_06 =2890;
public static final int i_c_135_07 =2891;
public static final int i_c_135_08 =2892;
public static final int i_c_135_09 =3257;
public static final int i_c_135_10 =3258;
public static final int i_c_135_11 =3259;




public static final int i_c_136_01 =2893;
public static final int i_c_136_02 =2894;
public static final int i_c_136_03 =2895;
public static final int i_c_136_04 =2896;
public static final int i_c_136_05 =2897;
public static final int i_c_136_06 =2898;
public static final int i_c_136_07 =2899;
public static final int i_c_136_08 =2900;
public static final int i_c_136_09 =2901;
public static final int i_c_136_10 =3260;
public static final int i_c_136_11 =3261;
public static final int i_c_136_12 =3262;
public static final int i_c_136_13 =3263;




public static final int i_c_137_01 =3118;
public static final int i_c_137_02 =3119;
public static final int i_c_137_03 =3120;
public static final int i_c_137_04 =3121;
public static final int i_c_137_05 =3122;
public static final int i_c_137_06 =3123;
public static final int i_c_137_07 =3124;
public static final int i_c_137_08 =3264;
public static final int i_c_137_09 =3265;
public static final int i_c_137_10 =3266;




public static final int i_c_138_01 =3125;
public static final int i_c_138_02 =3126;
public static final int i_c_138_03 =3127;
public static final int i_c_138_04 =3128;
public static final int i_c_138_05 =3129;
public static final int i_c_138_06 =3130;
public static final int i_c_138_07 =3131;
public static final int i_c_138_08 =3132;
public static final int i_c_138_09 =3267;
public static final int i_c_138_10 =3268;
public static final int i_c_138_11 =3269;




public static final int i_c_139_01 =2902;
public static final int i_c_139_02 =2903;
public static final int i_c_139_03 =2904;
public static final int i_c_139_04 =2905;
public static final int i_c_139_05 =2906;
public static final int i_c_139_06 =2907;
public static final int i_c_139_07 =2908;
public static final int i_c_139_08 =3270;
public static final int i_c_139_09 =3271;
public static final int i_c_139_10 =3272;
public static final int i_c_139_11 =3273;




/**
 * Block 140 has only two lower-range entries, 2909 and 2910, and one second-tier entry, 3274.
 */
public static final int i_c_140_01 =2909;
public static final int i_c_140_02 =2910;
public static final int i_c_140_03 =3274;




public static final int i_c_141_01 =3133;
public static final int i_c_141_02 =3134;
public static final int i_c_141_03 =3135;
public static final int i_c_141_04 =3136;
public static final int i_c_141_05 =3137;
public static final int i_c_141_06 =3275;




public static final int i_c_142_01 =2911;
public static final int i_c_142_02 =2912;
public static final int i_c_142_03 =2913;
public static final int i_c_142_04 =2914;
public static final int i_c_142_05 =2915;
public static final int i_c_142_06 =3276;




public static final int i_c_143_01 =2916;
public static final int i_c_143_02 =2917;
public static final int i_c_143_03 =2918;
public static final int i_c_143_04 =2919;
public static final int i_c_143_05 =2920;
public static final int i_c_143_06 =3277;
public static final int i_c_143_07 =3278;




public static final int i_c_144_01 =2921;
public static final int i_c_144_02 =2922;
public static final int i_c_144_03 =2923;
public static final int i_c_144_04 =2924;
public static final int i_c_144_05 =2925;
public static final int i_c_144_06 =3279;




/**
 * Block 145 resumes the upper range at 3138, right after i_c_141_05 (3137).
 */
public static final int i_c_145_01 =3138;
public static final int i_c_145_02 =3139;
public static final int i_c_145_03 =3140;
public static final int i_c_145_04 =3141;
public static final int i_c_145_05 =3280;
public static final int i_c_145_06 =3281;




public static final int i_c_146_01 =3142;
public static final int i_c_146_02 =3143;
public static final int i_c_146_03 =3144;
public static final int i_c_146_04 =3145;
public static final int i_c_146_05 =3146;
public static final int i_c_146_06 =3282;
public static final int i_c_146_07 =3283;




public static final int i_c_147_01 =3147;
public static final int i_c_147_02 =3148;
public static final int i_c_147_03 =3149;
public static final int i_c_147_04 =3150;
public static final int i_c_147_05 =3151;
public static final int i_c_147_06 =3284;




public static final int i_c_148_01 =3152;
public static final int i_c_148_02 =3153;
public static final int i_c_148_03 =3154;
public static final int i_c_148_04 =3155;
/**
 * i_c_148_05 (3156) is the last upper-range value; the second tier starts at 3157 with i_c_100_08.
 */
public static final int i_c_148_05 =3156;
public static final int i_c_148_06 =3285;




public static final int i_c_149_01 =2926;
public static final int i_c_149_02 =2927;
public static final int i_c_149_03 =2928;
public static final int i_c_149_04 =2929;
public static final int i_c_149_05 =2930;
public static final int i_c_149_06 =3286;
public static final int i_c_149_07 =3287;
public static final int i_c_149_08 =3288;




public static final int i_c_150_01 =2931;
public static final int i_c_150_02 =2932;
public static final int i_c_150_03 =2933;
public static final int i_c_150_04 =2934;
public static final int i_c_150_05 =2935;
public static final int i_c_150_06 =2936;
public static final int i_c_150_07 =2937;
public static final int i_c_150_08 =3289;
public static final int i_c_150_09 =3290;




public static final int i_c_151_01 =2938;
public static final int i_c_151_02 =2939;
public static final int i_c_151_03 =2940;
public static final int i_c_151_04 =2941;
public static final int i_c_151_05 =2942;
/**
 * i_c_151_06 (2943) is the last lower-range value, one below block 100's 2944, so the two
 * first-tier ranges meet without overlap.
 */
public static final int i_c_151_06 =2943;
public static final int i_c_151_07 =3291;
public static final int i_c_151_08 =3292;
/**
 * 3293 ends the second tier.
 */
public static final int i_c_151_09 =3293;




/**
 * Block 152 has no tiers: its three entries run straight from 3294 to 3296, just after the second
 * tier, with no value in 2800 to 3156.
 */
public static final int i_c_152_01 =3294;
public static final int i_c_152_02 =3295;
public static final int i_c_152_03 =3296;




//c_153

public static final int i_c_153_01 =3297;
/**
 * Block 153 continues directly from 3297 to 3299, the highest i_c_ value. No constant takes 3300
 * to 3599, and the i_f_ band starts at 3600.
 */
public static final int i_c_153_02 =3298;
public static final int i_c_153_03 =3299;



/**
 * v_thanks shares 200 with file_game_explain and i_board_cheker and lies far above the v_w_ ids
 * (43 to 57), outside the unbroken 0 to 60 run used by the snd_, v_w_ and bgm_ ids.
 */
public static final int v_thanks =200;


/**
 * voc_readgy and voc_go equal file_src_word and file_src_popup (400 and 401) and lie outside the 0
 * to 60 run.
 */
public static final int voc_readgy =400;
public static final int voc_go =401;

/**
 * v_w_ ids run from 43 to 57 in five groups of three (good, bad, damage, laugh, attack), each
 * group three above the last. Variant k of group g, counting g from 0, is v_w_good_1 + 3 * g + (k
 * - 1); for laugh (g = 3) and k = 2 that gives 43 + 9 + 1 = 53. They start right after
 * snd_eff_stone_brake (42).
 */
public static final int v_w_good_1 =43;
public static final int v_w_good_2 =44;
public static final int v_w_good_3 =45;
public static final int v_w_bad_1 =46;
public static final int v_w_bad_2 =47;
public static final int v_w_bad_3 =48;
public static final int v_w_damage_1 =49;
public static final int v_w_damage_2 =50;
public static final int v_w_damage_3 =51;
public static final int v_w_laugh_1 =52;
public static final int v_w_laugh_2 =53;
public static final int v_w_laugh_3 =54;
public static final int v_w_attack_1 =55;
public static final int v_w_attack_2 =56;
public static final int v_w_attack_3 =57;





/**
 * 64 is above every snd_, v_w_ and bgm_ value, which together use each number from 0 to 60 exactly
 * once, leaving 61 to 63 free. v_thanks (200), voc_readgy (400) and voc_go (401) are larger than
 * 64.
 */
public static final int SND_MAXNUMBER =64;

/**
 * These four snd_eff_ ids are listed first but fill scattered places in the run below. 11, 12 and
 * 13 sit between snd_congratutation (10) and snd_eff_bomb (14), and 19 sits between
 * snd_eff_first_score (18) and snd_eff_shake (20).
 */
public static final int snd_eff_bless_down =12;
public static final int snd_eff_bless_up =13;
public static final int snd_eff_heading =19;
public static final int snd_eff_big_heading =11;

/**
 * With the four entries above and snd_click further down, each value from 0 to 42 is used once: 0
 * to 36 here, 37 for snd_click, 38 and 39 for the splatters, and 40 to 42 for the brake sounds.
 */
public static final int snd_big_sting =0;
public static final int snd_bottle_opener =1;
public static final int snd_btn_move =2;
public static final int snd_btn_out =3;
/**
 * snd_btn_select2 is written before snd_btn_select but is the higher of the two, 5 against 4.
 */
public static final int snd_btn_select2 =5;
public static final int snd_btn_select =4;
public static final int snd_bugle_charge =6;
public static final int snd_card_duck =7;
public static final int snd_card_strike =8;
public static final int snd_card_up =9;
public static final int snd_congratutation =10;
public static final int snd_eff_bomb =14;
public static final int snd_eff_cleanup =15;
public static final int snd_eff_coin_crash =16;
public static final int snd_eff_emergency =17;
public static final int snd_eff_first_score =18;
public static final int snd_eff_shake =20;
public static final int snd_game_popup =21;
public static final int snd_laser_burst =22;
public static final int snd_laser_short =23;
public static final int snd_mission_start =24;
public static final int snd_ppuck =25;
public static final int snd_result_lose =26;
public static final int snd_short_move =27;
public static final int snd_slot_good =28;
public static final int snd_slot_rotate =29;
public static final int snd_slot_slow =30;
public static final int snd_sword_cut =31;
public static final int snd_sword_cut2 =32;
public static final int snd_warning =33;
public static final int snd_water_drip =34;
public static final int snd_weap_phaser =35;
public static final int snd_baloon_bomb =36;

/**
 * 38 and 39 follow 37 (snd_click), which is declared after this pair.
 */
public static final int snd_splatter1 =38;
public static final int snd_splatter2 =39;

/**
 * These three end the snd_ run at 42, and the v_w_ ids continue from 43.
 */
public static final int snd_eff_steal_brake=40;
public static final int snd_eff_box_brake =41;
public static final int snd_eff_stone_brake =42;


/**
 * 37 fills the only number between snd_baloon_bomb (36) and snd_splatter1 (38).
 */
public static final int snd_click =37;

/**
 * 58 follows v_w_attack_3 (57), so the bgm_ ids continue the same unbroken numbering as the sound
 * and voice ids.
 */
public static final int bgm_intro =58;

/**
 * 59 and 60 end that run; the next number below SND_MAXNUMBER not taken by any snd_, v_w_ or bgm_
 * id is 61.
 */
public static final int bgm_game_1 =59;
public static final int bgm_game_2 =60;

}
