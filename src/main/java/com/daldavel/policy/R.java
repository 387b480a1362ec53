package com.daldavel.policy;

public final class R {

    public static final class anim {
        public static final int dialog_in_bottom = 2130772000;
        public static final int dialog_in_left = 2130772001;
        public static final int dialog_in_right = 2130772002;
        public static final int dialog_in_top = 2130772003;
        public static final int dialog_out_bottom = 2130772004;
        public static final int dialog_out_left = 2130772005;
        public static final int dialog_out_right = 2130772006;
        public static final int dialog_out_top = 2130772007;
        public static final int scale_dialog_in_anim = 2130772009;
        public static final int scale_dialog_out_anim = 2130772010;
        public static final int slide_in = 2130772011;
        public static final int slide_out = 2130772012;

        private anim() {
        }
    }

    public static final class attr {
        public static final int bga_pb_isCapRounded = 2130968635;
        public static final int bga_pb_isHiddenText = 2130968636;
        public static final int bga_pb_mode = 2130968637;
        public static final int bga_pb_radius = 2130968638;
        public static final int bga_pb_reachedColor = 2130968639;
        public static final int bga_pb_reachedHeight = 2130968640;
        public static final int bga_pb_textColor = 2130968641;
        public static final int bga_pb_textMargin = 2130968642;
        public static final int bga_pb_textSize = 2130968643;
        public static final int bga_pb_unReachedColor = 2130968644;
        public static final int bga_pb_unReachedHeight = 2130968645;
        public static final int clear_src = 2130968671;
        public static final int enableAudioFocus = 2130968746;
        public static final int looping = 2130968810;
        public static final int playerBackgroundColor = 2130968830;
        public static final int screenScaleType = 2130968864;
        public static final int warn_title = 2130968972;

        private attr() {
        }
    }

    public static final class color {
        public static final int ft_component_foundation_color_purple = 2131099772;
        public static final int ft_component_webview_title_color = 2131099773;
        public static final int ft_component_webview_title_textcolor = 2131099774;
        public static final int ft_foundation_dialog_edittext_hinttextcolor = 2131099775;
        public static final int ft_foundation_dialog_edittext_textcolor = 2131099776;
        public static final int ft_foundation_sdk_black = 2131099777;
        public static final int ft_foundation_sdk_blue_new = 2131099778;
        public static final int ft_foundation_sdk_navigation_background = 2131099779;
        public static final int ft_foundation_sdk_page_background = 2131099780;
        public static final int ft_foundation_sdk_sdk_gray = 2131099781;
        public static final int ft_foundation_sdk_title_color = 2131099782;
        public static final int ft_foundation_sdk_title_textcolor = 2131099783;
        public static final int ft_foundation_sdk_transparent = 2131099784;
        public static final int ft_foundation_sdk_white = 2131099785;
        public static final int ft_foundation_transparent_light = 2131099786;
        public static final int ft_tipsdialog_black = 2131099787;
        public static final int ft_tipsdialog_blue = 2131099788;
        public static final int ft_tipsdialog_transparent = 2131099789;
        public static final int ft_tipsdialog_white = 2131099790;
        public static final int negativeButtonColor = 2131099806;
        public static final int no_color = 2131099807;
        public static final int policy_title = 2131099811;
        public static final int positiveButtonColor = 2131099812;
        public static final int process = 2131099821;
        public static final int toolbar_background = 2131099835;
        public static final int toolbar_text = 2131099836;

        private color() {
        }
    }

    public static final class dimen {
        public static final int fab_margin = 2131165298;
        public static final int ft_foundation_sdk_font_size10 = 2131165300;
        public static final int ft_foundation_sdk_font_size12 = 2131165301;
        public static final int ft_foundation_sdk_font_size13 = 2131165302;
        public static final int ft_foundation_sdk_font_size14 = 2131165303;
        public static final int ft_foundation_sdk_font_size16 = 2131165304;
        public static final int ft_foundation_sdk_font_size17 = 2131165305;
        public static final int ft_foundation_sdk_font_size18 = 2131165306;
        public static final int ft_foundation_sdk_font_size20 = 2131165307;
        public static final int ft_foundation_sdk_font_size32 = 2131165308;
        public static final int ft_foundation_sdk_font_size6 = 2131165309;
        public static final int ft_foundation_sdk_margin0 = 2131165310;
        public static final int ft_foundation_sdk_margin1 = 2131165311;
        public static final int ft_foundation_sdk_margin10 = 2131165312;
        public static final int ft_foundation_sdk_margin12 = 2131165313;
        public static final int ft_foundation_sdk_margin12_5 = 2131165314;
        public static final int ft_foundation_sdk_margin13 = 2131165315;
        public static final int ft_foundation_sdk_margin15 = 2131165316;
        public static final int ft_foundation_sdk_margin16 = 2131165317;
        public static final int ft_foundation_sdk_margin18 = 2131165318;
        public static final int ft_foundation_sdk_margin18_3 = 2131165319;
        public static final int ft_foundation_sdk_margin2 = 2131165320;
        public static final int ft_foundation_sdk_margin20 = 2131165321;
        public static final int ft_foundation_sdk_margin24 = 2131165322;
        public static final int ft_foundation_sdk_margin25 = 2131165323;
        public static final int ft_foundation_sdk_margin3 = 2131165324;
        public static final int ft_foundation_sdk_margin30 = 2131165325;
        public static final int ft_foundation_sdk_margin4 = 2131165326;
        public static final int ft_foundation_sdk_margin5 = 2131165327;
        public static final int ft_foundation_sdk_margin6 = 2131165328;
        public static final int ft_foundation_sdk_margin7 = 2131165329;
        public static final int ft_foundation_sdk_margin8 = 2131165330;
        public static final int ft_foundation_sdk_margin9 = 2131165331;
        public static final int ft_tipsdialog_font_size14 = 2131165332;
        public static final int ft_tipsdialog_font_size16 = 2131165333;
        public static final int toolbar_bottom_height = 2131165362;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int button_down = 2131230838;
        public static final int button_up = 2131230839;
        public static final int ft_component_webview_back = 2131230894;
        public static final int ft_component_webview_close_selector = 2131230895;
        public static final int ft_component_webview_web_view_close = 2131230896;
        public static final int ft_component_webview_web_view_close_press = 2131230897;
        public static final int ft_dialog_scrollbar_style = 2131230898;
        public static final int ft_foundation_sdk_back = 2131230899;
        public static final int ft_foundation_sdk_btn_gray_close_normal = 2131230900;
        public static final int ft_foundation_sdk_btn_gray_close_pressed = 2131230901;
        public static final int ft_foundation_sdk_button_background = 2131230902;
        public static final int ft_foundation_sdk_button_gray_close = 2131230903;
        public static final int ft_foundation_sdk_button_press = 2131230904;
        public static final int ft_foundation_sdk_edittext_backgroud_with_roundcorner = 2131230905;
        public static final int ft_foundation_sdk_edittext_bg = 2131230906;
        public static final int ft_foundation_sdk_edittext_button_bg = 2131230907;
        public static final int ft_foundation_sdk_hide_pwd = 2131230908;
        public static final int ft_foundation_sdk_show_pwd = 2131230909;
        public static final int ft_foundation_smart_dialog_button_selector = 2131230910;
        public static final int ft_tipsdialog_button_selector = 2131230911;
        public static final int ft_tipsdialog_sdk_button_background = 2131230912;
        public static final int ft_tipsdialog_sdk_button_press = 2131230913;
        public static final int ft_tipsdialog_sdk_edittext_backgroud_with_roundcorner = 2131230914;
        public static final int policy_button = 2131230953;
        public static final int private_policy_title_icon = 2131230955;
        public static final int toolbar_back_disenable = 2131230967;
        public static final int toolbar_back_enable = 2131230968;
        public static final int toolbar_back_selector = 2131230969;
        public static final int toolbar_forward_disenable = 2131230970;
        public static final int toolbar_forward_enable = 2131230971;
        public static final int toolbar_forward_selector = 2131230972;
        public static final int toolbar_quit = 2131230973;
        public static final int toolbar_quit_background_center = 2131230974;
        public static final int toolbar_quit_background_right = 2131230975;
        public static final int toolbar_reload = 2131230976;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bg_img;
        public static final int bjmgf_sdk_base_dialog_divide_ngandpt = 2131296376;
        public static final int bjmgf_sdk_login_tips_warn_content_tv = 2131296377;
        public static final int bjmgf_sdk_logoId = 2131296378;
        public static final int bjmgf_sdk_smart_dialog_divider = 2131296379;
        public static final int bjmgf_sdk_smart_dialog_main_layout = 2131296380;
        public static final int bjmgf_sdk_smart_dialog_negative = 2131296381;
        public static final int bjmgf_sdk_smart_dialog_positive = 2131296382;
        public static final int bjmgf_sdk_smart_dialog_title = 2131296383;
        public static final int btn_ok = 2131296399;
        public static final int circle = 2131296423;
        public static final int comet = 2131296438;
        public static final int et_dialog = 2131296462;
        public static final int ft_component_progress_web_view = 2131296483;
        public static final int ft_component_title_bar_close_img = 2131296484;
        public static final int ft_component_title_text_view = 2131296485;
        public static final int ft_component_webview_activity = 2131296486;
        public static final int ft_component_webview_img_closebutton = 2131296487;
        public static final int ft_cs_sdk_customerCenterLlId = 2131296488;
        public static final int ft_cs_sdk_id_close_customer_center_image_view_icon = 2131296489;
        public static final int ft_foundation_sdk_activity_root = 2131296490;
        public static final int ft_foundation_sdk_dialog_root = 2131296491;
        public static final int ft_foundation_sdk_error_dialog_sure = 2131296492;
        public static final int ft_foundation_sdk_error_dialog_tips = 2131296493;
        public static final int ft_foundation_sdk_finish = 2131296494;
        public static final int ft_foundation_sdk_float_account_manager_backImageViewId = 2131296495;
        public static final int ft_foundation_sdk_float_account_manager_backLlId = 2131296496;
        public static final int ft_foundation_sdk_float_account_manager_navigationLlId = 2131296497;
        public static final int ft_foundation_sdk_float_account_manager_titleTextViewId = 2131296498;
        public static final int ft_ftdialog_normal_content = 2131296499;
        public static final int ft_ftdialog_normal_content_layout = 2131296500;
        public static final int ft_tipsdialog_divide_ngandpt = 2131296501;
        public static final int ft_tipsdialog_no_back_content = 2131296502;
        public static final int ft_tipsdialog_no_back_message = 2131296503;
        public static final int ft_tipsdialog_no_back_negativeButton = 2131296504;
        public static final int ft_tipsdialog_no_back_positiveButton = 2131296505;
        public static final int ft_tipsdialog_no_back_title = 2131296506;
        public static final int ft_tipsdialog_title_image = 2131296507;
        public static final int horizontal = 2131296516;
        public static final int ijkPlayer;
        public static final int iv_toolbar_back = 2131296536;
        public static final int iv_toolbar_forward = 2131296537;
        public static final int iv_toolbar_reload = 2131296538;
        public static final int layout_toolbar = 2131296544;
        public static final int layout_toolbar_quit_img = 2131296545;
        public static final int layout_toolbar_top = 2131296546;
        public static final int layout_webview = 2131296547;
        public static final int ll_container = 2131296554;
        public static final int negativeButton;
        public static final int onTouchListenerId = 2131296584;
        public static final int placeholder = 2131296588;
        public static final int policy_content;
        public static final int policy_content_txt;
        public static final int policy_title_img;
        public static final int policy_title_txt;
        public static final int positiveButton;
        public static final int splash_view_manage = 2131296649;
        public static final int system = 2131296664;
        public static final int systemPlayer;
        public static final int toolbar_bg_bmp = 2131296690;
        public static final int tv_title_toolbar_top = 2131296695;
        public static final int type_16_9 = 2131296736;
        public static final int type_4_3 = 2131296737;
        public static final int type_center_crop = 2131296738;
        public static final int type_default = 2131296739;
        public static final int type_match_parent = 2131296740;
        public static final int type_original = 2131296741;
        public static final int v_process = 2131296753;
        public static final int wave = 2131296765;

        // Assigned at class initialization so these ids are not inlined as compile-time constants.
        static {
            bg_img = 2131296350;
            ijkPlayer = 2131296521;
            negativeButton = 2131296571;
            policy_content = 2131296589;
            policy_content_txt = 2131296590;
            policy_title_img = 2131296591;
            policy_title_txt = 2131296592;
            positiveButton = 2131296593;
            systemPlayer = 2131296665;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_ft_webview = 2131492892;
        public static final int bjmgf_sdk_smart_dialog = 2131492898;
        public static final int ft_component_webview_layout = 2131492914;
        public static final int ft_foundation_layout_edittext = 2131492915;
        public static final int ft_foundation_sdk_activity = 2131492916;
        public static final int ft_foundation_sdk_dialog = 2131492917;
        public static final int ft_foundation_sdk_login_error_dialog = 2131492918;
        public static final int ft_foundation_sdk_page_header = 2131492919;
        public static final int ft_ftdialog_layout = 2131492920;
        public static final int ft_ftdialog_update_layout = 2131492921;
        public static final int ft_tipsdialog_base_dialog = 2131492922;
        public static final int ft_tipsdialog_base_dialog_v2 = 2131492923;
        public static final int ft_tipsdialog_tips_dialog = 2131492924;
        public static final int policy_view;
        public static final int splash_view;

        static {
            policy_view = 2131492944;
            splash_view = 2131492956;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int certificate_detail = 2131755095;
        public static final int close = 2131755096;
        public static final int ft_component_webview_ClickRetryStr_cn = 2131755429;
        public static final int ft_component_webview_ClickRetryStr_en = 2131755430;
        public static final int ft_component_webview_dock_dialog_btn_cancel_str_cn = 2131755431;
        public static final int ft_component_webview_dock_dialog_btn_cancel_str_en = 2131755432;
        public static final int ft_component_webview_dock_dialog_btn_ok_str_cn = 2131755433;
        public static final int ft_component_webview_dock_dialog_btn_ok_str_en = 2131755434;
        public static final int ft_component_webview_web_view_error_title_cn = 2131755435;
        public static final int ft_component_webview_web_view_error_title_en = 2131755436;
        public static final int ft_component_webview_web_view_net_error_cn = 2131755437;
        public static final int ft_component_webview_web_view_net_error_en = 2131755438;
        public static final int ft_component_webview_web_view_web_error = 2131755439;
        public static final int ft_component_webview_web_view_web_error_web_cannot_find_cn = 2131755440;
        public static final int ft_component_webview_web_view_web_error_web_cannot_find_en = 2131755441;
        public static final int ft_component_webview_web_view_web_leave = 2131755442;
        public static final int ft_component_webview_web_view_wrong_url_cn = 2131755443;
        public static final int ft_component_webview_web_view_wrong_url_en = 2131755444;
        public static final int ft_component_webview_webview = 2131755445;
        public static final int ft_foundation_sdk_dataSubmitingStr = 2131755446;
        public static final int ft_foundation_sdk_date_yestoday = 2131755447;
        public static final int ft_foundation_sdk_dock_dialog_btn_ok_str = 2131755448;
        public static final int ft_foundation_sdk_error_dialog_sure = 2131755449;
        public static final int ft_foundation_sdk_finish = 2131755450;
        public static final int ft_foundation_sdk_floatWindow_accountManagerStr = 2131755451;
        public static final int ft_foundation_sdk_floatWindow_accountManager_info = 2131755452;
        public static final int ft_foundation_sdk_get_sdcard_error_tips_str = 2131755453;
        public static final int ft_foundation_sdk_netWorkErrorStr = 2131755454;
        public static final int ft_foundation_sdk_open_webview = 2131755455;
        public static final int ft_foundation_sdk_pay_result_cancel = 2131755456;
        public static final int ft_foundation_sdk_pay_result_failed = 2131755457;
        public static final int ft_foundation_sdk_pay_result_success = 2131755458;
        public static final int ft_foundation_sdk_photo_exception_hint = 2131755459;
        public static final int ft_foundation_sdk_question_image_pick_error = 2131755460;
        public static final int ft_foundation_sdk_register_screenshot_tips_str = 2131755461;
        public static final int ft_foundation_wran_title = 2131755462;
        public static final int ft_sdk_login_dialog_account_unequal_password_cn = 2131755464;
        public static final int ft_sdk_login_dialog_account_unequal_password_de = 2131755465;
        public static final int ft_sdk_login_dialog_account_unequal_password_en = 2131755466;
        public static final int ft_sdk_login_dialog_account_unequal_password_fr = 2131755467;
        public static final int ft_sdk_login_dialog_account_unequal_password_kr = 2131755468;
        public static final int ft_sdk_login_dialog_account_unequal_password_tw = 2131755469;
        public static final int ft_sdk_login_dialog_confirm_password_unequal_cn = 2131755471;
        public static final int ft_sdk_login_dialog_confirm_password_unequal_de = 2131755472;
        public static final int ft_sdk_login_dialog_confirm_password_unequal_en = 2131755473;
        public static final int ft_sdk_login_dialog_confirm_password_unequal_fr = 2131755474;
        public static final int ft_sdk_login_dialog_confirm_password_unequal_kr = 2131755475;
        public static final int ft_sdk_login_dialog_confirm_password_unequal_tw = 2131755476;
        public static final int ft_sdk_login_dialog_invalid_old_password_cn = 2131755478;
        public static final int ft_sdk_login_dialog_invalid_old_password_de = 2131755479;
        public static final int ft_sdk_login_dialog_invalid_old_password_en = 2131755480;
        public static final int ft_sdk_login_dialog_invalid_old_password_fr = 2131755481;
        public static final int ft_sdk_login_dialog_invalid_old_password_kr = 2131755482;
        public static final int ft_sdk_login_dialog_invalid_old_password_tw = 2131755483;
        public static final int ft_sdk_login_dialog_new_password_unequal_cn = 2131755485;
        public static final int ft_sdk_login_dialog_new_password_unequal_de = 2131755486;
        public static final int ft_sdk_login_dialog_new_password_unequal_en = 2131755487;
        public static final int ft_sdk_login_dialog_new_password_unequal_fr = 2131755488;
        public static final int ft_sdk_login_dialog_new_password_unequal_kr = 2131755489;
        public static final int ft_sdk_login_dialog_new_password_unequal_tw = 2131755490;
        public static final int ft_sdk_new_confirm_text_cn = 2131755492;
        public static final int ft_sdk_new_confirm_text_de = 2131755493;
        public static final int ft_sdk_new_confirm_text_en = 2131755494;
        public static final int ft_sdk_new_confirm_text_fr = 2131755495;
        public static final int ft_sdk_new_confirm_text_kr = 2131755496;
        public static final int ft_sdk_new_confirm_text_tw = 2131755497;
        public static final int ft_sdk_new_text_cn = 2131755499;
        public static final int ft_sdk_new_text_de = 2131755500;
        public static final int ft_sdk_new_text_en = 2131755501;
        public static final int ft_sdk_new_text_fr = 2131755502;
        public static final int ft_sdk_new_text_kr = 2131755503;
        public static final int ft_sdk_new_text_tw = 2131755504;
        public static final int ft_sdk_rule_account_and_password_cn = 2131755506;
        public static final int ft_sdk_rule_account_and_password_de = 2131755507;
        public static final int ft_sdk_rule_account_and_password_en = 2131755508;
        public static final int ft_sdk_rule_account_and_password_fr = 2131755509;
        public static final int ft_sdk_rule_account_and_password_kr = 2131755510;
        public static final int ft_sdk_rule_dialog_wish_account_login_cn = 2131755511;
        public static final int ft_sdk_rule_dialog_wish_account_login_de = 2131755512;
        public static final int ft_sdk_rule_dialog_wish_account_login_en = 2131755513;
        public static final int ft_sdk_rule_dialog_wish_account_login_fr = 2131755514;
        public static final int ft_sdk_rule_dialog_wish_account_login_jp = 2131755515;
        public static final int ft_sdk_rule_dialog_wish_account_login_kr = 2131755516;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_cn = 2131755518;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_de = 2131755519;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_en = 2131755520;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_fr = 2131755521;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_kr = 2131755522;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_cn = 2131755523;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_de = 2131755524;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_en = 2131755525;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_fr = 2131755526;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_jp = 2131755527;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_relogin_kr = 2131755528;
        public static final int ft_sdk_rule_login_dialog_account_unequal_password_tw = 2131755529;
        public static final int ft_sdk_rule_login_dialog_check_code_expired_cn = 2131755530;
        public static final int ft_sdk_rule_login_dialog_check_code_expired_de = 2131755531;
        public static final int ft_sdk_rule_login_dialog_check_code_expired_en = 2131755532;
        public static final int ft_sdk_rule_login_dialog_check_code_expired_fr = 2131755533;
        public static final int ft_sdk_rule_login_dialog_check_code_expired_jp = 2131755534;
        public static final int ft_sdk_rule_login_dialog_check_code_expired_kr = 2131755535;
        public static final int ft_sdk_rule_login_dialog_confirm_cn = 2131755536;
        public static final int ft_sdk_rule_login_dialog_confirm_de = 2131755537;
        public static final int ft_sdk_rule_login_dialog_confirm_en = 2131755538;
        public static final int ft_sdk_rule_login_dialog_confirm_fr = 2131755539;
        public static final int ft_sdk_rule_login_dialog_confirm_jp = 2131755540;
        public static final int ft_sdk_rule_login_dialog_confirm_kr = 2131755541;
        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_cn = 2131755542;
        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_de = 2131755543;
        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_en = 2131755544;
        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_fr = 2131755545;
        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_jp = 2131755546;
        public static final int ft_sdk_rule_login_dialog_confirm_password_unequal_kr = 2131755547;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_cn = 2131755548;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_de = 2131755549;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_en = 2131755550;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_fr = 2131755551;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_cn = 2131755552;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_de = 2131755553;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_en = 2131755554;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_fr = 2131755555;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_jp = 2131755556;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_in_mail_kr = 2131755557;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_jp = 2131755558;
        public static final int ft_sdk_rule_login_dialog_correct_check_code_kr = 2131755559;
        public static final int ft_sdk_rule_login_dialog_correct_mail_cn = 2131755560;
        public static final int ft_sdk_rule_login_dialog_correct_mail_de = 2131755561;
        public static final int ft_sdk_rule_login_dialog_correct_mail_en = 2131755562;
        public static final int ft_sdk_rule_login_dialog_correct_mail_fr = 2131755563;
        public static final int ft_sdk_rule_login_dialog_correct_mail_jp = 2131755564;
        public static final int ft_sdk_rule_login_dialog_correct_mail_kr = 2131755565;
        public static final int ft_sdk_rule_login_dialog_correct_password_cn = 2131755566;
        public static final int ft_sdk_rule_login_dialog_correct_password_de = 2131755567;
        public static final int ft_sdk_rule_login_dialog_correct_password_en = 2131755568;
        public static final int ft_sdk_rule_login_dialog_correct_password_fr = 2131755569;
        public static final int ft_sdk_rule_login_dialog_correct_password_jp = 2131755570;
        public static final int ft_sdk_rule_login_dialog_correct_password_kr = 2131755571;
        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_cn = 2131755572;
        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_de = 2131755573;
        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_en = 2131755574;
        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_fr = 2131755575;
        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_jp = 2131755576;
        public static final int ft_sdk_rule_login_dialog_correct_six_check_code_kr = 2131755577;
        public static final int ft_sdk_rule_login_dialog_get_check_code_cn = 2131755578;
        public static final int ft_sdk_rule_login_dialog_get_check_code_de = 2131755579;
        public static final int ft_sdk_rule_login_dialog_get_check_code_en = 2131755580;
        public static final int ft_sdk_rule_login_dialog_get_check_code_fr = 2131755581;
        public static final int ft_sdk_rule_login_dialog_get_check_code_jp = 2131755582;
        public static final int ft_sdk_rule_login_dialog_get_check_code_kr = 2131755583;
        public static final int ft_sdk_rule_login_dialog_invalid_account_cn = 2131755585;
        public static final int ft_sdk_rule_login_dialog_invalid_account_de = 2131755586;
        public static final int ft_sdk_rule_login_dialog_invalid_account_en = 2131755587;
        public static final int ft_sdk_rule_login_dialog_invalid_account_fr = 2131755588;
        public static final int ft_sdk_rule_login_dialog_invalid_account_kr = 2131755589;
        public static final int ft_sdk_rule_login_dialog_invalid_account_length_cn = 2131755591;
        public static final int ft_sdk_rule_login_dialog_invalid_account_length_de = 2131755592;
        public static final int ft_sdk_rule_login_dialog_invalid_account_length_en = 2131755593;
        public static final int ft_sdk_rule_login_dialog_invalid_account_length_fr = 2131755594;
        public static final int ft_sdk_rule_login_dialog_invalid_account_length_kr = 2131755595;
        public static final int ft_sdk_rule_login_dialog_invalid_account_length_tw = 2131755596;
        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_cn = 2131755598;
        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_de = 2131755599;
        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_en = 2131755600;
        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_fr = 2131755601;
        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_kr = 2131755602;
        public static final int ft_sdk_rule_login_dialog_invalid_account_no_letter_tw = 2131755603;
        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_cn = 2131755605;
        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_de = 2131755606;
        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_en = 2131755607;
        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_fr = 2131755608;
        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_kr = 2131755609;
        public static final int ft_sdk_rule_login_dialog_invalid_account_same_letter_tw = 2131755610;
        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_cn = 2131755612;
        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_de = 2131755613;
        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_en = 2131755614;
        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_fr = 2131755615;
        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_kr = 2131755616;
        public static final int ft_sdk_rule_login_dialog_invalid_account_special_symbol_tw = 2131755617;
        public static final int ft_sdk_rule_login_dialog_invalid_account_tw = 2131755618;
        public static final int ft_sdk_rule_login_dialog_invalid_check_code_cn = 2131755619;
        public static final int ft_sdk_rule_login_dialog_invalid_check_code_de = 2131755620;
        public static final int ft_sdk_rule_login_dialog_invalid_check_code_en = 2131755621;
        public static final int ft_sdk_rule_login_dialog_invalid_check_code_fr = 2131755622;
        public static final int ft_sdk_rule_login_dialog_invalid_check_code_jp = 2131755623;
        public static final int ft_sdk_rule_login_dialog_invalid_check_code_kr = 2131755624;
        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_cn = 2131755625;
        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_de = 2131755626;
        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_en = 2131755627;
        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_fr = 2131755628;
        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_jp = 2131755629;
        public static final int ft_sdk_rule_login_dialog_invalid_confirm_password_kr = 2131755630;
        public static final int ft_sdk_rule_login_dialog_invalid_mail_cn = 2131755631;
        public static final int ft_sdk_rule_login_dialog_invalid_mail_de = 2131755632;
        public static final int ft_sdk_rule_login_dialog_invalid_mail_en = 2131755633;
        public static final int ft_sdk_rule_login_dialog_invalid_mail_fr = 2131755634;
        public static final int ft_sdk_rule_login_dialog_invalid_mail_jp = 2131755635;
        public static final int ft_sdk_rule_login_dialog_invalid_mail_kr = 2131755636;
        public static final int ft_sdk_rule_login_dialog_invalid_password_cn = 2131755638;
        public static final int ft_sdk_rule_login_dialog_invalid_password_de = 2131755639;
        public static final int ft_sdk_rule_login_dialog_invalid_password_en = 2131755640;
        public static final int ft_sdk_rule_login_dialog_invalid_password_fr = 2131755641;
        public static final int ft_sdk_rule_login_dialog_invalid_password_jp = 2131755642;
        public static final int ft_sdk_rule_login_dialog_invalid_password_kr = 2131755643;
        public static final int ft_sdk_rule_login_dialog_invalid_password_length_cn = 2131755645;
        public static final int ft_sdk_rule_login_dialog_invalid_password_length_de = 2131755646;
        public static final int ft_sdk_rule_login_dialog_invalid_password_length_en = 2131755647;
        public static final int ft_sdk_rule_login_dialog_invalid_password_length_fr = 2131755648;
        public static final int ft_sdk_rule_login_dialog_invalid_password_length_jp = 2131755649;
        public static final int ft_sdk_rule_login_dialog_invalid_password_length_kr = 2131755650;
        public static final int ft_sdk_rule_login_dialog_invalid_password_length_tw = 2131755651;
        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_cn = 2131755653;
        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_de = 2131755654;
        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_en = 2131755655;
        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_fr = 2131755656;
        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_jp = 2131755657;
        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_kr = 2131755658;
        public static final int ft_sdk_rule_login_dialog_invalid_password_same_letter_tw = 2131755659;
        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_cn = 2131755661;
        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_de = 2131755662;
        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_en = 2131755663;
        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_fr = 2131755664;
        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_jp = 2131755665;
        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_kr = 2131755666;
        public static final int ft_sdk_rule_login_dialog_invalid_password_special_symbol_tw = 2131755667;
        public static final int ft_sdk_rule_login_dialog_invalid_password_tw = 2131755668;
        public static final int ft_sdk_rule_login_dialog_login_cn = 2131755669;
        public static final int ft_sdk_rule_login_dialog_login_de = 2131755670;
        public static final int ft_sdk_rule_login_dialog_login_en = 2131755671;
        public static final int ft_sdk_rule_login_dialog_login_fr = 2131755672;
        public static final int ft_sdk_rule_login_dialog_login_jp = 2131755673;
        public static final int ft_sdk_rule_login_dialog_login_kr = 2131755674;
        public static final int ft_sdk_rule_login_dialog_mail_cn = 2131755675;
        public static final int ft_sdk_rule_login_dialog_mail_de = 2131755676;
        public static final int ft_sdk_rule_login_dialog_mail_en = 2131755677;
        public static final int ft_sdk_rule_login_dialog_mail_fr = 2131755678;
        public static final int ft_sdk_rule_login_dialog_mail_jp = 2131755679;
        public static final int ft_sdk_rule_login_dialog_mail_kr = 2131755680;
        public static final int ft_sdk_rule_login_dialog_mail_run_out_cn = 2131755681;
        public static final int ft_sdk_rule_login_dialog_mail_run_out_de = 2131755682;
        public static final int ft_sdk_rule_login_dialog_mail_run_out_en = 2131755683;
        public static final int ft_sdk_rule_login_dialog_mail_run_out_fr = 2131755684;
        public static final int ft_sdk_rule_login_dialog_mail_run_out_jp = 2131755685;
        public static final int ft_sdk_rule_login_dialog_mail_run_out_kr = 2131755686;
        public static final int ft_sdk_rule_login_dialog_password_cn = 2131755687;
        public static final int ft_sdk_rule_login_dialog_password_de = 2131755688;
        public static final int ft_sdk_rule_login_dialog_password_en = 2131755689;
        public static final int ft_sdk_rule_login_dialog_password_fr = 2131755690;
        public static final int ft_sdk_rule_login_dialog_password_jp = 2131755691;
        public static final int ft_sdk_rule_login_dialog_password_kr = 2131755692;
        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_cn = 2131755693;
        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_de = 2131755694;
        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_en = 2131755695;
        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_fr = 2131755696;
        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_jp = 2131755697;
        public static final int ft_sdk_rule_login_dialog_send_mail_to_check_kr = 2131755698;
        public static final int ft_sdk_rule_login_dialog_verification_code_cn = 2131755699;
        public static final int ft_sdk_rule_login_dialog_verification_code_de = 2131755700;
        public static final int ft_sdk_rule_login_dialog_verification_code_en = 2131755701;
        public static final int ft_sdk_rule_login_dialog_verification_code_fr = 2131755702;
        public static final int ft_sdk_rule_login_dialog_verification_code_jp = 2131755703;
        public static final int ft_sdk_rule_login_dialog_verification_code_kr = 2131755704;
        public static final int ft_sdk_rule_login_dialog_wait_mail_again_cn = 2131755705;
        public static final int ft_sdk_rule_login_dialog_wait_mail_again_de = 2131755706;
        public static final int ft_sdk_rule_login_dialog_wait_mail_again_en = 2131755707;
        public static final int ft_sdk_rule_login_dialog_wait_mail_again_fr = 2131755708;
        public static final int ft_sdk_rule_login_dialog_wait_mail_again_jp = 2131755709;
        public static final int ft_sdk_rule_login_dialog_wait_mail_again_kr = 2131755710;
        public static final int mLoadingTvStr_cn = 2131755979;
        public static final int mLoadingTvStr_en = 2131755980;
        public static final int ssl_error_SSL_DATE_INVALID = 2131756035;
        public static final int ssl_error_SSL_EXPIRED = 2131756036;
        public static final int ssl_error_SSL_IDMISMATCH = 2131756037;
        public static final int ssl_error_SSL_INVALID = 2131756038;
        public static final int ssl_error_SSL_NOTYETVALID = 2131756039;
        public static final int ssl_error_SSL_UNTRUSTED = 2131756040;
        public static final int ssl_error_SSL_unknown = 2131756041;
        public static final int ssl_error_continue = 2131756042;
        public static final int ssl_error_msg = 2131756043;
        public static final int ssl_error_return = 2131756044;
        public static final int ssl_error_scan = 2131756045;
        public static final int ssl_error_warning = 2131756046;

        private string() {
        }
    }

    public static final class style {
        public static final int Dialog_Fullscreen = 2131820730;
        public static final int commonDialog = 2131820952;
        public static final int dialog = 2131820953;
        public static final int dialog_scale_animstyle = 2131820954;
        public static final int dialog_style;
        public static final int ft_foundation_sdk_Dialog = 2131820957;
        public static final int ft_foundation_smart_dialog = 2131820958;
        public static final int ft_tipsdialog_basestyle_Dialog = 2131820959;
        public static final int window_bottom_in_bottom_out = 2131821019;
        public static final int window_left_in_left_out = 2131821020;
        public static final int window_left_in_right_out = 2131821021;
        public static final int window_right_in_left_out = 2131821022;
        public static final int window_right_in_right_out = 2131821023;
        public static final int window_top_in_top_out = 2131821024;

        static {
            dialog_style = 2131820955;
        }

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] VideoView = {R.attr.enableAudioFocus, R.attr.looping, R.attr.playerBackgroundColor, R.attr.screenScaleType};
        public static final int VideoView_enableAudioFocus = 0;
        public static final int VideoView_looping = 1;
        public static final int VideoView_playerBackgroundColor = 2;
        public static final int VideoView_screenScaleType = 3;
        public static final int[] ft_foundation_component_FtProgressBar = {R.attr.bga_pb_isCapRounded, R.attr.bga_pb_isHiddenText, R.attr.bga_pb_mode, R.attr.bga_pb_radius, R.attr.bga_pb_reachedColor, R.attr.bga_pb_reachedHeight, R.attr.bga_pb_textColor, R.attr.bga_pb_textMargin, R.attr.bga_pb_textSize, R.attr.bga_pb_unReachedColor, R.attr.bga_pb_unReachedHeight};
        public static final int ft_foundation_component_FtProgressBar_bga_pb_isCapRounded = 0;
        public static final int ft_foundation_component_FtProgressBar_bga_pb_isHiddenText = 1;
        public static final int ft_foundation_component_FtProgressBar_bga_pb_mode = 2;
        public static final int ft_foundation_component_FtProgressBar_bga_pb_radius = 3;
        public static final int ft_foundation_component_FtProgressBar_bga_pb_reachedColor = 4;
        public static final int ft_foundation_component_FtProgressBar_bga_pb_reachedHeight = 5;
        public static final int ft_foundation_component_FtProgressBar_bga_pb_textColor = 6;
        public static final int ft_foundation_component_FtProgressBar_bga_pb_textMargin = 7;
        public static final int ft_foundation_component_FtProgressBar_bga_pb_textSize = 8;
        public static final int ft_foundation_component_FtProgressBar_bga_pb_unReachedColor = 9;
        public static final int ft_foundation_component_FtProgressBar_bga_pb_unReachedHeight = 10;
        public static final int[] ft_foundation_sdk_clearEdit = {R.attr.clear_src, R.attr.warn_title};
        public static final int ft_foundation_sdk_clearEdit_clear_src = 0;
        public static final int ft_foundation_sdk_clearEdit_warn_title = 1;

        private styleable() {
        }
    }

    private R() {
    }
}
