/*
 * Every member is static, so all parts of the process read and write the same values and the last
 * write wins; nothing here checks a value. Apart from setGoogleAdvertisingId, which stores null as
 * "", each setter keeps exactly what it is given, so passing null makes the getter return null
 * even for fields that start as "". The two enum settings start fixed, HTTPS for the scheme and
 * PRODUCE for the server set. Some values have only a getter, some only a setter, and some are
 * public fields.
 */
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
    /**
     * Both start null, like mac; BaseSdkTools.setTinkerNewVersion writes patchVersion only when
     * the manifest carries a non-empty TINKER_ID, so on a build without one getPatchVersion stays
     * null.
     */
    private static String packageAdPlatform;
    private static String patchVersion;
    /**
     * HTTPS unless setNetWorkEnvConstants changes it; this is separate from
     * BaseSdkTools.netWorkProxyEnv, which has its own HTTPS default, so changing one leaves the
     * other as it was.
     */
    private static com.jalvivel.foundation.config.NetWorkEnvConstants netWorkEnvConstants =
            com.jalvivel.foundation.config.NetWorkEnvConstants.HTTPS;
    /**
     * From here down the strings start as "", so their getters give "" until the collection
     * component sets them; setting null later still stores null.
     */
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

    /**
     * The private field starts as "" and the setter maps null to "", so this returns null only if
     * the field is written by name, bypassing the setter.
     */
    public static String getGoogleAdvertisingId() {
        return googleAdvertisingId;
    }

    public static void setGoogleAdvertisingId(String googleAdvertisingId) {
        // After setGoogleAdvertisingId(null), getGoogleAdvertisingId() returns "" rather than
        // null; any other value, an empty string included, is stored unchanged.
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
        // Stores null as well; getNetWorkEnvConstants then returns null instead of the HTTPS
        // default.
        AppInfoData.netWorkEnvConstants = netWorkEnvConstants;
    }

    /**
     * Values the RN screens hand over (FoundationModule.setAppInfoDataValue, or by field name through
     * setAppInfoDataByReflect); isOpenRNMode is the mode the game asked for in useRGX.
     */
    private static String isOpenRNMode;
    private static String deviceTag;
    private static String ipScore;
    private static String closeSdkEvent;
    private static String groupUrl;
    private static String glUrl;
    private static String fbUrl;
    private static String huabeiAmortization;
    /**
     * The boolean fields in this group start false and the strings start null until written.
     */
    private static boolean isShowCS;
    private static String isOpenSelfSdkEvent;
    private static boolean isRisk;
    private static String isOpenNewLogin;
    private static boolean isConnectGoogle;
    /**
     * simOperatorCode and sdkVersion have getters but no setter in this class, so they read null
     * unless their fields are written by name.
     */
    private static String simOperatorCode;
    private static String sdkVersion;

    /**
     * BaseSdkTools.isRNSdkRunning compares this value with "1". "1" means the RN screens run,
     * while "0", "" or null (the starting value) all mean they do not.
     */
    public static void setIsOpenRNMode(String isOpenRNMode) {
        AppInfoData.isOpenRNMode = isOpenRNMode;
    }

    public static String getIsOpenRNMode() {
        return isOpenRNMode;
    }

    /**
     * These setters store what they are given, and nothing in this class clears the values
     * afterwards, so they last for the life of the process.
     */
    public static void setDeviceTag(String deviceTag) {
        AppInfoData.deviceTag = deviceTag;
    }

    public static void setIpSocre(String ipScore) {
        AppInfoData.ipScore = ipScore;
    }

    public static void setCloseSdkEvent(String closeSdkEvent) {
        AppInfoData.closeSdkEvent = closeSdkEvent;
    }

    public static void setGroupUrl(String groupUrl) {
        AppInfoData.groupUrl = groupUrl;
    }

    public static void setGlUrl(String glUrl) {
        AppInfoData.glUrl = glUrl;
    }

    public static void setFbUrl(String fbUrl) {
        AppInfoData.fbUrl = fbUrl;
    }

    public static void setHuabeiAmortization(String huabeiAmortization) {
        AppInfoData.huabeiAmortization = huabeiAmortization;
    }

    public static void setIsShowCS(boolean isShowCS) {
        AppInfoData.isShowCS = isShowCS;
    }

    public static void setIsOpenSelfSdkEvent(String isOpenSelfSdkEvent) {
        AppInfoData.isOpenSelfSdkEvent = isOpenSelfSdkEvent;
    }

    public static void setIsRisk(boolean isRisk) {
        AppInfoData.isRisk = isRisk;
    }

    public static void setIsOpenNewLogin(String isOpenNewLogin) {
        AppInfoData.isOpenNewLogin = isOpenNewLogin;
    }

    /**
     * False until a Google sign-in component sets the field (by name, through ReflectUtils).
     */
    public static boolean isConnectGoogle() {
        return isConnectGoogle;
    }

    public static String getSimOperatorCode() {
        return simOperatorCode;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * The currency the Google Play component was given (component parameter currency, or p1); read
     * and written as a field by the Kotlin callers.
     */
    public static String currencyCode = "";
    /**
     * These start as "" and are stored as given, so a Google or Twitter key that was never set
     * reads as "".
     */
    private static String googleServerClientId = "";
    private static String twitterConsumerKey = "";
    private static String twitterConsumerSecret = "";
    private static String platformId = "";
    private static String productId = "";
    /**
     * An int field with no initial value reads 0, which is
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so until setScreenOrientation runs the stored
     * value is the landscape constant.
     */
    private static int screenOrientation;
    private static String appKey = "";
    private static String appSecret = "";
    /**
     * PRODUCE unless setGlobalEnv(TEST) is called; as with the scheme above, passing null stores
     * null.
     */
    private static com.jalvivel.foundation.config.EnvConstants globalEnv =
            com.jalvivel.foundation.config.EnvConstants.PRODUCE;

    public static String getGoogleServerClientId() {
        return googleServerClientId;
    }

    public static void setGoogleServerClientId(String googleServerClientId) {
        AppInfoData.googleServerClientId = googleServerClientId;
    }

    public static String getTwitterConsumerKey() {
        return twitterConsumerKey;
    }

    public static void setTwitterConsumerKey(String twitterConsumerKey) {
        AppInfoData.twitterConsumerKey = twitterConsumerKey;
    }

    public static String getTwitterConsumerSecret() {
        return twitterConsumerSecret;
    }

    public static void setTwitterConsumerSecret(String twitterConsumerSecret) {
        AppInfoData.twitterConsumerSecret = twitterConsumerSecret;
    }

    public static String getPlatformId() {
        return platformId;
    }

    public static void setPlatformId(String platformId) {
        AppInfoData.platformId = platformId;
    }

    public static String getProductId() {
        return productId;
    }

    public static void setProductId(String productId) {
        AppInfoData.productId = productId;
    }

    /**
     * An ActivityInfo.SCREEN_ORIENTATION_* value.
     */
    public static int getScreenOrientation() {
        return screenOrientation;
    }

    public static void setScreenOrientation(int screenOrientation) {
        AppInfoData.screenOrientation = screenOrientation;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        AppInfoData.appKey = appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setAppSecret(String appSecret) {
        AppInfoData.appSecret = appSecret;
    }

    public static com.jalvivel.foundation.config.EnvConstants getGlobalEnv() {
        return globalEnv;
    }

    public static void setGlobalEnv(com.jalvivel.foundation.config.EnvConstants globalEnv) {
        AppInfoData.globalEnv = globalEnv;
    }

    /** Whether the SDK runs against the preview (pre-release) servers; read as a field. */
    public static boolean isPreviewEnv;

    /**
     * Starts as "" and this class has no setter for it, so getGooglePayKey returns "" unless the
     * private field is written by name.
     */
    private static String googlePayKey = "";

    /** The app's Google Play licence key. */
    public static String getGooglePayKey() {
        return googlePayKey;
    }
}
