package com.jalvivel.foundation.bean;

/**
 * Process-wide device and package values the SDK parts share. The collectors fill them in as they
 * learn them (MAC, unique id, OM uuid, advertising id); until then a getter gives null, or "" for
 * the advertising id. The game and channel values (app id, channel, versions, language, ad code)
 * start as "" and are set by the collection component when the SDK starts.
 */
public class AppInfoData {
    private static String mac;
    private static String uniqueId;
    private static String uuid;
    private static String googleAdvertisingId = "";
    private static String packageAdPlatform;
    private static String patchVersion;
    private static com.jalvivel.foundation.config.NetWorkEnvConstants netWorkEnvConstants =
            com.jalvivel.foundation.config.NetWorkEnvConstants.HTTPS;
    private static String adCode = "";
    private static String appId = "";
    private static String appVersion = "";
    private static String appsFlyerId = "";
    private static String channel = "";
    private static String language = "";
    private static String oaId = "";
    private static String version = "";
    private static String androidId = "";
    private static String imei = "";

    public static String getMac() {
        return mac;
    }

    public static void setMac(String mac) {
        AppInfoData.mac = mac;
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    public static void setUniqueId(String uniqueId) {
        AppInfoData.uniqueId = uniqueId;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String uuid) {
        AppInfoData.uuid = uuid;
    }

    public static String getGoogleAdvertisingId() {
        return googleAdvertisingId;
    }

    public static void setGoogleAdvertisingId(String googleAdvertisingId) {
        AppInfoData.googleAdvertisingId = googleAdvertisingId == null ? "" : googleAdvertisingId;
    }

    public static String getPackageAdPlatform() {
        return packageAdPlatform;
    }

    public static void setPackageAdPlatform(String packageAdPlatform) {
        AppInfoData.packageAdPlatform = packageAdPlatform;
    }

    public static String getPatchVersion() {
        return patchVersion;
    }

    public static void setPatchVersion(String patchVersion) {
        AppInfoData.patchVersion = patchVersion;
    }

    public static String getAdCode() {
        return adCode;
    }

    public static void setAdCode(String adCode) {
        AppInfoData.adCode = adCode;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        AppInfoData.appId = appId;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String appVersion) {
        AppInfoData.appVersion = appVersion;
    }

    public static String getAppsFlyerId() {
        return appsFlyerId;
    }

    public static void setAppsFlyerId(String appsFlyerId) {
        AppInfoData.appsFlyerId = appsFlyerId;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        AppInfoData.channel = channel;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        AppInfoData.language = language;
    }

    public static String getOaId() {
        return oaId;
    }

    public static void setOaId(String oaId) {
        AppInfoData.oaId = oaId;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        AppInfoData.version = version;
    }

    public static String getAndroidId() {
        return androidId;
    }

    public static void setAndroidId(String androidId) {
        AppInfoData.androidId = androidId;
    }

    public static String getImei() {
        return imei;
    }

    public static void setImei(String imei) {
        AppInfoData.imei = imei;
    }

    public static com.jalvivel.foundation.config.NetWorkEnvConstants getNetWorkEnvConstants() {
        return netWorkEnvConstants;
    }

    public static void setNetWorkEnvConstants(com.jalvivel.foundation.config.NetWorkEnvConstants netWorkEnvConstants) {
        AppInfoData.netWorkEnvConstants = netWorkEnvConstants;
    }
}
