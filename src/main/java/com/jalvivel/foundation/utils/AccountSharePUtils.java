package com.jalvivel.foundation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvivel.foundation.bean.PassPort;

import java.util.List;

/**
 * The accounts signed in on this device, kept as a JSON array of passports in the preferences
 * "ft_sdk_info" under "local_account_list", the latest first.
 */
public class AccountSharePUtils {
    private static final String SP_NAME = "ft_sdk_info";
    private static final String KEY_LOCAL_ACCOUNT_LIST = "local_account_list";

    /**
     * Null when no account was kept.
     */
    public static List<PassPort> getLocalAccountList(Context context) {
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_LOCAL_ACCOUNT_LIST, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseArray(json, PassPort.class);
    }
}
