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
     * Records when the app was activated (SharedPreferences "ft_sdk_info", key "active_time", ms).
     */
    public void setActiveTime(Context context) {
        context.getSharedPreferences("ft_sdk_info", Context.MODE_PRIVATE).edit()
                .putString("active_time", String.valueOf(System.currentTimeMillis())).apply();
    }
}
