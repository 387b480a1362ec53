package com.zaltador.collect.config;

/**
 * 采集服务器地址. The root domains (each ending in "/", the record path such as "_a.gif" follows)
 * are not in the code: setRootDomain fills them from the settings (sdk.xml key collectDomain).
 */
public class ApiConstants {
    /** The url of the last record sent. */
    public static String httpUrl = "";

    /** Base records (activate, start, role, login...) */
    public static String Base_Collect_Root_Domain_Mainland = "";
    public static String Base_Collect_Root_Domain_Oversea = "";
    public static String Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = "";
    /** Backup domains for _a.gif and _l.gif */
    public static String Base_Collect_Root_Domain_Mainland2 = "";
    public static String Base_Collect_Root_Domain_Oversea2 = "";

    /** Behaviour beacons (_st, _dp, _b, _e) and ad/uploadFile */
    public static String Behaviour_Collect_Root_Domain_Mainland = "";
    public static String Behaviour_Collect_Root_Domain_Oversea = "";
    public static String Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = "";

    /**
     * Sets every root domain to one host; "" leaves them as they are.
     */
    public static void setRootDomain(String domain) {
        if (domain == null || domain.isEmpty()) {
            return;
        }
        String root = domain.endsWith("/") ? domain : domain + "/";
        Base_Collect_Root_Domain_Mainland = root;
        Base_Collect_Root_Domain_Oversea = root;
        Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = root;
        Base_Collect_Root_Domain_Mainland2 = root;
        Base_Collect_Root_Domain_Oversea2 = root;
        Behaviour_Collect_Root_Domain_Mainland = root;
        Behaviour_Collect_Root_Domain_Oversea = root;
        Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = root;
    }
}
