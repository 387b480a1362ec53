package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * SDK values kept on shared storage (game_ft_info/sdk_info.config, one JSON object), so they outlive
 * a reinstall and are shared by the publisher's games on the device.
 */
public class AccountSDFileUtil {
    private static final AccountSDFileUtil instance = new AccountSDFileUtil();

    public static AccountSDFileUtil getInstance() {
        return instance;
    }

    private File configFile() {
        return new File(new File(Environment.getExternalStorageDirectory(), "game_ft_info"), "sdk_info.config");
    }

    private JSONObject read() {
        try {
            File file = configFile();
            if (file.exists()) {
                JSONObject json = JSONObject.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (json != null) {
                    return json;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    private void write(JSONObject json) {
        try {
            File file = configFile();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), json.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The kept value of key; the first time, a new random id is kept under key and returned.
     * The id is also kept in the app's private preferences, so it stays the same when shared storage cannot be written.
     */
    public String dealSDKInfo(Context context, String key) {
        String value = read().getString(key);
        if (TextUtils.isEmpty(value)) {
            SharedPreferences prefs = context.getSharedPreferences("sdk_info", Context.MODE_PRIVATE);
            value = prefs.getString(key, null);
            if (TextUtils.isEmpty(value)) {
                value = UUID.randomUUID().toString();
                prefs.edit().putString(key, value).apply();
            }
            forceSaveSDKConfigForKey(context, key, value);
        }
        return value;
    }

    /**
     * Keeps value under key unless a value is already kept there.
     */
    public void savaSDKConfigForKey(Context context, String key, String value) {
        JSONObject json = read();
        if (TextUtils.isEmpty(json.getString(key))) {
            json.put(key, value);
            write(json);
        }
    }

    /**
     * Keeps value under key, replacing any kept value.
     */
    public void forceSaveSDKConfigForKey(Context context, String key, String value) {
        JSONObject json = read();
        json.put(key, value);
        write(json);
    }
}
