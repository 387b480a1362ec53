package com.jalvivel.foundation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Writes the accounts signed in on this device: the same JSON array of passports that
 * AccountSharePUtils reads (preferences "ft_sdk_info", key "local_account_list"), the latest first.
 */
public class AccountUtil {
    private static final String SP_NAME = "ft_sdk_info";
    private static final String KEY_LOCAL_ACCOUNT_LIST = "local_account_list";

    /**
     * Puts the passport (JSON text) first in the list.
     */
    public static void saveAccount(Context context, String uid, String passPortJson) {
        JSONArray list = read(context);
        list.add(0, JSON.parseObject(passPortJson));
        write(context, list);
    }

    /**
     * Drops every kept passport of this uid.
     */
    public static void remove(Context context, String uid) {
        JSONArray list = read(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            JSONObject passPort = list.getJSONObject(i);
            if (passPort != null && TextUtils.equals(uid, passPort.getString("uid"))) {
                list.remove(i);
            }
        }
        write(context, list);
    }

    /**
     * Forgets every kept passport.
     */
    public static void clearInfos(Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(KEY_LOCAL_ACCOUNT_LIST).apply();
    }

    private static JSONArray read(Context context) {
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_LOCAL_ACCOUNT_LIST, "");
        JSONArray list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json);
        return list == null ? new JSONArray() : list;
    }

    private static void write(Context context, JSONArray list) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_LOCAL_ACCOUNT_LIST, list.toJSONString()).apply();
    }
}
