package com.dratetor.react.component.kotlin

import android.content.Context

/**
 * String values of the FCM component (fcmToken, push_tag), kept with the foundation's values
 * (com.jalvivel.foundation.utils.SpUtil).
 */
object SpUtil {

    fun getStringValue(context: Context, key: String, defValue: String): String {
        return com.jalvivel.foundation.utils.SpUtil.getStringValue(context, key, defValue) ?: defValue
    }

    fun setStringValue(context: Context, key: String, value: String) {
        com.jalvivel.foundation.utils.SpUtil.setStringValue(context, key, value)
    }
}
