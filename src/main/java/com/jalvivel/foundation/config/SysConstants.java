/*
 * Gathers shared constants for the SDK's system module. These include storage key names, bundled
 * and cached file names, URL scheme prefixes, permission and activity request codes, photo
 * compression settings, screen orientation flags, polling timings, login passport suffixes, and
 * the keys for error data passed back to the game. Every request code here has a different value,
 * so a result callback can tell which request it answers.
 */
package com.jalvivel.foundation.config;

/**
 * 系统模块中的常量类
 */
public class SysConstants {
    public static final String TRY_CHANGE_FLAG = "try_change_flag";
    public static final String TRY_CHANGE_NAME_AND_PWD = "try_change_nap";
    public static final String MODIFY_PASSWORD_USER_NAME = "MODIFY_PASSWORD_USER_NAME";

    /**
     * HTTPS前缀
     */
    public static final String netHeadForHttps = "https://";
    /**
     * Both prefixes already end in the double slash, so a host name can be appended to form a full
     * base URL.
     */
    public static final String netHeadForHttp = "http://";

    /**
     * ERRORINFO_JSON_NAME carries its .json extension while CDN_JSON_FILE_NAME and
     * MAIL_TEMPLATE_FILE_NAME carry none, so code building paths from them must add extensions
     * case by case.
     */
    public static final String MAIL_TEMPLATE_VERSION = "mail_template_version";
    public static final String MAIL_TEMPLATE_FILE_NAME = "japan_kefu";
    public static final String ERRORINFO_JSON_NAME = "ERRORINFO_JSON.json";
    public static final String CDN_JSON_FILE_NAME = "BJGMSDK_CDN_JSON";

    //权限请求码
    public static final int REQUEST_CODE_PERMISSIONS_REGISTER = 3155;
    /**
     * Consecutive codes 3155 to 3158 mark the register, try change, upload and SDK init permission
     * requests, letting the permission result handler branch on which flow asked.
     */
    public static final int REQUEST_CODE_PERMISSIONS_TRY_CHANGE = 3156;
    public static final int REQUEST_CODE_PERMISSIONS_UPLOAD = 3157;
    public static final int REQUEST_CODE_PERMISSIONS_INIT_SDK = 3158;

    //拍照上传的bitmap data 资源压缩时所用变量
    public static final int JPG_QUALITY = 80;
    /**
     * Used with JPG_QUALITY, where 80 sits on the 0 to 100 JPEG quality scale of Bitmap.compress,
     * when shrinking photo bitmaps before upload.
     */
    public static final int SIZE_MAX = 800;
    /**
     * File save type codes: 19 marks an image file and 20 an audio file.
     */
    public static final int FILE_SAVE_TYPE_IMAGE = 19;
    public static final int FILE_SAVE_TYPE_AUDIO = 20;

    //BJMGFActivity中控制横竖屏的参数，0：为横屏，1为竖屏
    public static final int BJMGF_Screen_Orientation_Landscape = 0;
    /**
     * Matches the 0 landscape / 1 portrait convention described above.
     */
    public static final int BJMGF_Screen_Orientation_Portrait = 1;

    /**
     * With a delay of 0 the first poll runs at once. 60000 divided by the period of 1000 gives 60,
     * the same count as TASK_LIFE_CYCLE.
     */
    public static final int TASK_POLLING_DELAY_TIME = 0;
    public static final int TASK_POLLING_PERIOD_TIME = 1000;
    public static final int TASK_POLLING_MAX_TIME = 60000;
    public static final int TASK_LIFE_CYCLE = 60;

    /**
     * 微信支付使用的请求码
     */
    public static final int ACTIVITY_REQUEST_CODE_WECHAT_H5_PAY = 13279;
    /**
     * Follows the H5 pay code by one, keeping the two pay flows' results distinct.
     */
    public static final int ACTIVITY_REQUEST_CODE_MINIPROGRAM_PAY = 13280;

    /**
     * 成功的错误码
     */
    public static final int ERROR_CODE_SUCCESS = 0;

    /**
     * passport拼接后缀
     */
    public static final String Facebook_LOGIN_PASSPORT_POSTFIX = "@fb";
    public static final String Google_LOGIN_PASSPORT_POSTFIX = "@gg";
    public static final String NEW_Google_LOGIN_PASSPORT_POSTFIX = "@gp";
    public static final String TWITTER_LOGIN_PASSPORT_POSTFIX = "@wt";
    public static final String NAVER_LOGIN_PASSPORT_POSTFIX = "@nv";

    /**
     * Suffix marking a passport created by a try login.
     */
    public static final String TRY_LOGIN_PASSPORT_POSTFIX = "@t";

    /**
     * error fromGame 与 BJMGFAPI 回调结果传递数据的固定字段
     */
    public static final String ERROR_INFO_TO_GAME_ACTION = "action";
    /**
     * The action and toast keys name the fields in the error data handed to the game.
     */
    public static final String ERROR_INFO_TO_GAME_TOAST = "toast";

    /**
     * 邮箱绑定状况
     */
    public static final String EMAIL_BIND_STATUS = "EMAIL_BIND_STATUS";
    /**
     * Key names for per-user values such as the current token, binding headers, the bound phone
     * number and the RN mode flag.
     */
    public static final String CURRENT_USERA_TOKEN = "CURRENT_USERA_TOKEN";
    public static final String CURRENT_USER_EMAIL_BIND_HEADER = "CURRENT_USER_EMAIL_BIND_HEADER";
    public static final String CURRENT_USER_EMAILANDPHONE_INFO_HEADER = "CURRENT_USER_EMAILANDPHONE_INFO_HEADER";
    public static final String CURR_PASSPORT_IS_EXPIRED = "CURR_PASSPORT_IS_EXPIRED";
    public static final String GHOST_CHANGE_AUTH_USER_NAME = "GHOST_CHANGE_AUTH_USER_NAME";
    public static final String CURRENT_API_BIND_PHONE_NUM = "CURRENT_API_BIND_PHONE_NUM";
    public static final String IS_OPEN_RN_MODE = "IS_OPEN_RN_MODE";

    /**
     * Flag key for closing other login platforms.
     */
    public static final String IS_CLOSE_OTHER_LOGIN_PLATFORM = "IS_CLOSE_OTHER_LOGIN_PLATFORM";

    /**
     * easyLogin 返回的码值
     */
    public static final String EASYLOGIN_SDK_SUPPLIER_MOB = "MOB";
    /**
     * Supplier codes mix text and digits ("MOB", "1", "0"), so they are compared as strings, not
     * parsed as numbers.
     */
    public static final String EASYLOGIN_SDK_SUPPLIER_CHUANGLAN = "1";
    public static final String EASYLOGIN_SDK_SUPPLIER_TINAYI = "0";

    /**
     * SMS action names; unlike most keys in this class, these values are lowercase.
     */
    public static final String SENT_SMS_ACTION = "sent_sms_action";
    public static final String DELIVERED_SMS_ACTION = "delivered_sms_action";

    /**
     * 记录是否注销了账号
     */
    public static final String ACCOUNT_DESTORY_FLAG = "ACCOUNT_DESTORY_FLAG";

    /**
     * 存储下谷歌广告ID 通过google广告API获取到的
     */
    public static final String GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES = "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES";

    /**
     * 定时器使用的
     */
    public static final String FIRST_ACTIVE_TIME_KEY = "FIRST_ACTIVE_TIME";
    /**
     * Key names used by the timer for first-activation and first-start times and the permission
     * activation flag.
     */
    public static final String FIRST_START_TIME_KEY = "FIRST_START_TIME";
    public static final String PERMISSION_ACTIVE_FLAG_KEY = "PERMISSION_ACTIVE_FLAG_KEY";
}
