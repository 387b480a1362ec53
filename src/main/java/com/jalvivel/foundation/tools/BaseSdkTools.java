package com.jalvivel.foundation.tools;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.utils.Utility;

/**
 * Holds the signed-in passport of the SDK's own account system and the hot-patch version.
 */
public class BaseSdkTools {
    private static final BaseSdkTools instance = new BaseSdkTools();

    private PassPort currentPassPort;

    private BaseSdkTools() {
    }

    public static BaseSdkTools getInstance() {
        return instance;
    }

    /**
     * Null until an account has signed in.
     */
    public PassPort getCurrentPassPort() {
        return currentPassPort;
    }

    public void setCurrentPassPort(PassPort currentPassPort) {
        this.currentPassPort = currentPassPort;
    }

    /**
     * Records the Tinker id the running build carries (manifest meta-data TINKER_ID) as the patch
     * version; nothing changes when the build has none.
     */
    public void setTinkerNewVersion(Context context) {
        String tinkerId = Utility.getMetaDataString(context, "TINKER_ID");
        if (!TextUtils.isEmpty(tinkerId)) {
            AppInfoData.setPatchVersion(tinkerId);
        }
    }

    /**
     * True when the game runs the SDK's React Native screens (the mode "1" RnComponent records).
     */
    public boolean isRNSdkRunning() {
        return "1".equals(AppInfoData.getIsOpenRNMode());
    }

    /**
     * True while the storage permissions (read and write) are not both granted, so the screens
     * should explain them before asking.
     */
    public boolean isShowRequestReadAndWritePermissionDialogV2(Context context) {
        return context.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Records when the app was activated (SharedPreferences "ft_sdk_info", key "active_time", ms).
     */
    public void setActiveTime(Context context) {
        context.getSharedPreferences("ft_sdk_info", Context.MODE_PRIVATE).edit()
                .putString("active_time", String.valueOf(System.currentTimeMillis())).apply();
    }

    /**
     * The key of this device's try (guest) account, made once and kept in "ft_sdk_info".
     */
    public String getNewTryKey(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("ft_sdk_info", Context.MODE_PRIVATE);
        String key = sp.getString("new_try_key", "");
        if (TextUtils.isEmpty(key)) {
            key = java.util.UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("new_try_key", key).apply();
        }
        return key;
    }

    /**
     * The system shows a software navigation bar (framework bool config_showNavigationBar).
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        android.content.res.Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * The navigation bar's height in px (framework dimen navigation_bar_height); 0 when unknown.
     */
    public int getNavigationBarHeight(Context context) {
        android.content.res.Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static com.jalvivel.foundation.config.NetWorkEnvConstants netWorkProxyEnv =
            com.jalvivel.foundation.config.NetWorkEnvConstants.HTTPS;
    private boolean useNewSdk;
    private boolean currUserStatusOnLine;
    private String[] sdkFirstRequestUrlsForProduce = new String[0];
    private String[] sdkFirstRequestUrlsForTest = new String[0];

    /**
     * The scheme the SDK screens reach their servers by, as the RN SDK's init values give it.
     */
    public static com.jalvivel.foundation.config.NetWorkEnvConstants getNetWorkProxyEnv() {
        return netWorkProxyEnv;
    }

    public static void setNetWorkProxyEnv(com.jalvivel.foundation.config.NetWorkEnvConstants netWorkProxyEnv) {
        BaseSdkTools.netWorkProxyEnv = netWorkProxyEnv;
    }

    /**
     * True when the game uses the new SDK's accounts; one-key login then keeps the passport as sent.
     */
    public boolean isUseNewSdk() {
        return useNewSdk;
    }

    public void setUseNewSdk(boolean useNewSdk) {
        this.useNewSdk = useNewSdk;
    }

    /**
     * True once an account has been saved as the signed-in one.
     */
    public boolean isCurrUserStatusOnLine() {
        return currUserStatusOnLine;
    }

    public void setCurrUserStatusOnLine(boolean currUserStatusOnLine) {
        this.currUserStatusOnLine = currUserStatusOnLine;
    }

    /**
     * True when the signed-in passport comes from the given platform, whose suffix its passport
     * name carries (for instance "@gg" for Google).
     */
    public boolean getCurrUserPlatform(Context context, String platformSuffix) {
        return currentPassPort != null && currentPassPort.getPp() != null && currentPassPort.getPp().endsWith(platformSuffix);
    }

    /**
     * The domains the SDK asks first, before its own, in production and in test.
     */
    public String[] getSdkFirstRequestUrlsForProduce() {
        return sdkFirstRequestUrlsForProduce;
    }

    public void setSdkFirstRequestUrlsForProduce(String[] urls) {
        this.sdkFirstRequestUrlsForProduce = urls;
    }

    public String[] getSdkFirstRequestUrlsForTest() {
        return sdkFirstRequestUrlsForTest;
    }

    public void setSdkFirstRequestUrlsForTest(String[] urls) {
        this.sdkFirstRequestUrlsForTest = urls;
    }
}
