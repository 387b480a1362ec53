/*
 * Groups string keys into nested classes for the update prompt, the privacy-policy dialog and the
 * permission prompts. Each constant is a compile-time string, so it is read as, for example,
 * StringConstant.Update.YC_UPDATE_TITLE without creating any instance, even though the nested
 * classes are not static.
 */
package com.sdk.resource;

public class StringConstant {

    //updateInfo
    public class Update {
        public final static String YC_UPDATE_TITLE = "yc_update_title";
        public final static String YC_UPDATE_DESC = "yc_update_desc";
        public final static String YC_UPDATE_OPENTYPE = "yc_update_opentype";
        /**
         * Here the constant name and its value differ. Lookups use the value, so renaming the
         * constant keeps behaviour, while editing the value changes which key is used.
         */
        public final static String YC_UPDATE_NOW = "yc_update_button1";
        public final static String YC_UPDATE_LATER = "yc_update_button2";
        public final static String YC_UPDATE_INSTALL_BROWSER = "yc_update_install_browser";
        public final static String YC_UPDATE_ERROR_DESC = "yc_update_error_desc";
        public final static String YC_UPDATE_RETRY = "yc_update_error_button1";
    }
    //PrivatePolicy
    public class PrivatePolicy {
        public final static String YC_PRIVATE_POLICY_CONTENT = "yc_private_policy_content";
        public final static String YC_PRIVATE_POLICY_TWICE_SURE_TITLE = "yc_private_policy_twice_sure_title";
        public final static String YC_PRIVATE_POLICY_TWICE_SURE_CONTENT = "yc_private_policy_twice_sure_content";
        public final static String YC_PRIVATE_POLICY_DECLINE = "yc_private_policy_decline";
        public final static String YC_PRIVATE_POLICY_AGREE = "yc_private_policy_agree";
        public final static String YC_PRIVATE_POLICY_SURE = "yc_private_policy_sure";
        public final static String YC_PRIVATE_POLICY_CANCEL = "yc_private_policy_cancel";
    }

    /**
     * Keys in this group carry no yc_ prefix, unlike the Update and PrivatePolicy groups.
     */
    public class Permission {
        public static final String PERMISSION_TIP_MSG = "permission_tip_msg";

        public static final String PERMISSION_TIP_MSG_WITH_PHONE = "permission_tip_msg_with_phone";
        public static final String PERMISSION_WAIT_MSG = "permission_wait_msg";
        public static final String PERMISSION_WAIT_OPEN = "permission_wait_open";
        public static final String PERMISSION_WAIT_NO = "permission_wait_no";

        public static final String PERMISSION_TIP_OK = "permission_tip_ok";

        public static final String PERMISSION_GUIDE_MSG_SDCARD = "permission_guide_msg_sdcard";
        public static final String PERMISSION_GUIDE_MSG_PHONE = "permission_guide_msg_phone";
        public static final String PERMISSION_GUIDE_AGREE = "permission_guide_agree";
        public static final String PERMISSION_GUIDE_EXITGAME = "permission_guide_exitGame";
    }
}
