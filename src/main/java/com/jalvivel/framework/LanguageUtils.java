package com.jalvivel.framework;

import android.content.Context;

/**
 * The picker's texts: the string resource "<language>_<key>" of the language set on ImagePicker,
 * else "<key>", else "".
 */
public class LanguageUtils {
    public static String getString(Context context, String key) {
        int id = Util.getStringId(context, ImagePicker.getLanguage() + "_" + key);
        if (id == 0) id = Util.getStringId(context, key);
        return id == 0 ? "" : context.getString(id);
    }
}
