package com.jalvivel.sdkrule;

public final class R {
	private R() {}
	public static final class string {
		private string() {}
		
		//ft_sdk_login_dialog_account_unequal_password
		public static final int ft_sdk_login_dialog_account_unequal_password_cn = 2131755464;
		public static final int ft_sdk_login_dialog_account_unequal_password_de = 2131755465;
		public static final int ft_sdk_login_dialog_account_unequal_password_en = 2131755466;
		public static final int ft_sdk_login_dialog_account_unequal_password_fr = 2131755467;
		public static final int ft_sdk_login_dialog_account_unequal_password_kr = 2131755468;
		public static final int ft_sdk_login_dialog_account_unequal_password_tw = 2131755469;
		
		//ft_sdk_login_dialog_confirm_password_unequal
		public static final int ft_sdk_login_dialog_confirm_password_unequal_cn = 2131755471;
		public static final int ft_sdk_login_dialog_confirm_password_unequal_de = 2131755472;
		public static final int ft_sdk_login_dialog_confirm_password_unequal_en = 2131755473;
		public static final int ft_sdk_login_dialog_confirm_password_unequal_fr = 2131755474;
		public static final int ft_sdk_login_dialog_confirm_password_unequal_kr = 2131755475;
		public static final int ft_sdk_login_dialog_confirm_password_unequal_tw = 2131755476;		
		
		//ft_sdk_login_dialog_invalid_old_password
		public static final int ft_sdk_login_dialog_invalid_old_password_cn = 2131755478;
		public static final int ft_sdk_login_dialog_invalid_old_password_de = 2131755479;
		public static final int ft_sdk_login_dialog_invalid_old_password_en = 2131755480;
		public static final int ft_sdk_login_dialog_invalid_old_password_fr = 2131755481;
		public static final int ft_sdk_login_dialog_invalid_old_password_kr = 2131755482;
		public static final int ft_sdk_login_dialog_invalid_old_password_tw = 2131755483;   
		
		//ft_sdk_login_dialog_new_password_unequal
		public static final int ft_sdk_login_dialog_new_password_unequal_cn = 2131755485;
		public static final int ft_sdk_login_dialog_new_password_unequal_de = 2131755486;
		public static final int ft_sdk_login_dialog_new_password_unequal_en = 2131755487;
		public static final int ft_sdk_login_dialog_new_password_unequal_fr = 2131755488;
		public static final int ft_sdk_login_dialog_new_password_unequal_kr = 2131755489;
		public static final int ft_sdk_login_dialog_new_password_unequal_tw = 2131755490;
		
		//ft_sdk_new_confirm_text
		public static final int ft_sdk_new_confirm_text_cn = 2131755492;
		public static final int ft_sdk_new_confirm_text_de = 2131755493;
		public static final int ft_sdk_new_confirm_text_en = 2131755494;
		public static final int ft_sdk_new_confirm_text_fr = 2131755495;
		public static final int ft_sdk_new_confirm_text_kr = 2131755496;
		public static final int ft_sdk_new_confirm_text_tw = 2131755497;
		
		//ft_sdk_new_text
		public static final int ft_sdk_new_text_cn = 2131755499;
		public static final int ft_sdk_new_text_de = 2131755500;
		public static final int ft_sdk_new_text_en = 2131755501;
		public static final int ft_sdk_new_text_fr = 2131755502;
		public static final int ft_sdk_new_text_kr = 2131755503;
		public static final int ft_sdk_new_text_tw = 2131755504;   
		
		//ft_sdk_rule_account_and_password
		public static final int ft_sdk_rule_account_and_password_cn = 2131755506;
		public static final int ft_sdk_rule_account_and_password_de = 2131755507;
		public static final int ft_sdk_rule_account_and_password_en = 2131755508;
		public static final int ft_sdk_rule_account_and_password_fr = 2131755509;
		public static final int ft_sdk_rule_account_and_password_kr = 2131755510;
		
		//ft_sdk_rule_dialog_wish_account_login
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
	}
}
