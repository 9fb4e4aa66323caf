package com.nd.sdp.android.module.ucmaincomlan;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string {
        public static final int app_name = 2131231567;
        public static final int app_name_ucmaincomlan = 2131232030;
        public static final int maincomponent_SDCard_unavailable = 2131233466;
        public static final int maincomponent_apk_changed = 2131233467;
        public static final int maincomponent_can_not_move_to_more = 2131233468;
        public static final int maincomponent_cancel = 2131233469;
        public static final int maincomponent_check_update_error_downloading = 2131233470;
        public static final int maincomponent_check_update_error_json = 2131233471;
        public static final int maincomponent_check_update_error_latest_version = 2131233472;
        public static final int maincomponent_check_update_error_network = 2131233473;
        public static final int maincomponent_check_update_error_others = 2131233474;
        public static final int maincomponent_check_update_error_request = 2131233475;
        public static final int maincomponent_click_to_move_tag = 2131233476;
        public static final int maincomponent_common_quit_hint = 2131233477;
        public static final int maincomponent_confirm = 2131233478;
        public static final int maincomponent_download_content = 2131233479;
        public static final int maincomponent_download_content_without_name = 2131233480;
        public static final int maincomponent_download_file_failed = 2131233481;
        public static final int maincomponent_exist_app = 2131233482;
        public static final int maincomponent_file_error = 2131233484;
        public static final int maincomponent_install = 2131233485;
        public static final int maincomponent_last_tag_must_to_keep = 2131233486;
        public static final int maincomponent_log_out_error = 2131233489;
        public static final int maincomponent_login_again = 2131233491;
        public static final int maincomponent_logout_fail_chinese = 2131233492;
        public static final int maincomponent_logout_success_chinese = 2131233493;
        public static final int maincomponent_more = 2131233494;
        public static final int maincomponent_network_unavailable = 2131233495;
        public static final int maincomponent_not_wifi_download_tip = 2131233496;
        public static final int maincomponent_retry = 2131233498;
        public static final int maincomponent_set_tabs = 2131233499;
        public static final int maincomponent_turn_on_download_manager = 2131233500;
        public static final int maincomponent_update = 2131233501;
        public static final int maincomponent_update_now = 2131233502;
        public static final int maincomponent_updating = 2131233503;
        public static final int uc_component_account_not_exist = 2131233965;
        public static final int uc_component_account_restrict = 2131239837;
        public static final int uc_component_apk_not_installed = 2131233966;
        public static final int uc_component_app_name = 2131233967;
        public static final int uc_component_cancel = 2131233969;
        public static final int uc_component_change_avatar = 2131233970;
        public static final int uc_component_check_password = 2131233971;
        public static final int uc_component_choose_from_gallery = 2131233973;
        public static final int uc_component_choose_identity = 2131233974;
        public static final int uc_component_choose_identity_fail = 2131233975;
        public static final int uc_component_choose_organization = 2131233976;
        public static final int uc_component_clip = 2131233977;
        public static final int uc_component_clip_file_save_fail = 2131233978;
        public static final int uc_component_complete_info = 2131233979;
        public static final int uc_component_complete_info_ok = 2131233980;
        public static final int uc_component_confirm_pw = 2131233981;
        public static final int uc_component_confirm_pw_hint = 2131233982;
        public static final int uc_component_copyright = 2131233983;
        public static final int uc_component_empty_nickname = 2131233984;
        public static final int uc_component_find_password = 2131233985;
        public static final int uc_component_find_password_input_mobile_tip = 2131233986;
        public static final int uc_component_finish = 2131233987;
        public static final int uc_component_forget_password = 2131233988;
        public static final int uc_component_get_msg_code = 2131233989;
        public static final int uc_component_get_user_info = 2131233990;
        public static final int uc_component_get_user_info_fail = 2131233991;
        public static final int uc_component_getting_identity = 2131233992;
        public static final int uc_component_input_mobile = 2131233993;
        public static final int uc_component_input_msg_code = 2131233994;
        public static final int uc_component_input_nickname = 2131233995;
        public static final int uc_component_input_password = 2131233996;
        public static final int uc_component_input_password_again = 2131233997;
        public static final int uc_component_invalid_argument = 2131233998;
        public static final int uc_component_logging_out = 2131233999;
        public static final int uc_component_login = 2131234000;
        public static final int uc_component_login_empty_name = 2131234001;
        public static final int uc_component_login_empty_psw = 2131234002;
        public static final int uc_component_login_fail = 2131234003;
        public static final int uc_component_login_fail_chs = 2131234004;
        public static final int uc_component_login_fail_org_no_surport = 2131234005;
        public static final int uc_component_login_hint_account = 2131234006;
        public static final int uc_component_login_hint_psw = 2131234007;
        public static final int uc_component_login_login = 2131234008;
        public static final int uc_component_login_name_title = 2131234009;
        public static final int uc_component_login_psw_title = 2131234010;
        public static final int uc_component_login_success_chs = 2131234011;
        public static final int uc_component_logout = 2131234012;
        public static final int uc_component_logout_fail_chs = 2131234013;
        public static final int uc_component_logout_hint = 2131234014;
        public static final int uc_component_logout_success_chs = 2131234016;
        public static final int uc_component_mobile = 2131234017;
        public static final int uc_component_mobile_has_register = 2131234018;
        public static final int uc_component_mobile_incorrect = 2131234019;
        public static final int uc_component_mod_init_pw = 2131234020;
        public static final int uc_component_mod_init_pw_hint = 2131234021;
        public static final int uc_component_mod_pw = 2131234022;
        public static final int uc_component_mod_pw_fail = 2131234023;
        public static final int uc_component_mod_pw_success = 2131234024;
        public static final int uc_component_mod_user_info = 2131234025;
        public static final int uc_component_mod_user_info_ok = 2131234026;
        public static final int uc_component_network_error = 2131234027;
        public static final int uc_component_network_unavailable = 2131234028;
        public static final int uc_component_new_pw_hint = 2131234029;
        public static final int uc_component_next_step = 2131234030;
        public static final int uc_component_nickname = 2131234031;
        public static final int uc_component_no_account = 2131234032;
        public static final int uc_component_old_pw = 2131234033;
        public static final int uc_component_old_pw_not_correct = 2131234034;
        public static final int uc_component_org_not_exist = 2131234035;
        public static final int uc_component_password_not_correct = 2131234036;
        public static final int uc_component_pw_not_match = 2131234037;
        public static final int uc_component_pw_restrict = 2131239839;
        public static final int uc_component_pw_same = 2131234038;
        public static final int uc_component_reg = 2131234039;
        public static final int uc_component_reg_fail = 2131234040;
        public static final int uc_component_reg_ok = 2131234041;
        public static final int uc_component_register = 2131234042;
        public static final int uc_component_resend_msg_code = 2131234043;
        public static final int uc_component_reset_pw_fail = 2131234044;
        public static final int uc_component_reset_pw_ok = 2131234045;
        public static final int uc_component_sdp_img_description = 2131234046;
        public static final int uc_component_send_msg_fail = 2131234047;
        public static final int uc_component_set_password = 2131234048;
        public static final int uc_component_setting_identity = 2131234049;
        public static final int uc_component_sms_expired = 2131234050;
        public static final int uc_component_sms_invalid = 2131234051;
        public static final int uc_component_sms_send_failure = 2131234052;
        public static final int uc_component_sms_tip = 2131234053;
        public static final int uc_component_sms_type_invalid = 2131234054;
        public static final int uc_component_submit = 2131234055;
        public static final int uc_component_take_from_camera = 2131234056;
        public static final int uc_component_third_login = 2131234057;
        public static final int uc_component_third_login_facebook = 2131234058;
        public static final int uc_component_third_login_qq = 2131234059;
        public static final int uc_component_third_login_twitter = 2131234060;
        public static final int uc_component_third_login_wechat = 2131234061;
        public static final int uc_component_third_login_weibo = 2131234062;
        public static final int uc_component_unknown_error = 2131234063;
        public static final int uc_component_upload_avatar_fail = 2131234064;
        public static final int uc_component_uploading_avatar = 2131234065;
        public static final int uc_component_user_not_exist = 2131234066;
        public static final int uc_component_view_big_avatar = 2131234067;
        public static final int uc_component_yes = 2131234068;

        public string() {
            // Never runs; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
