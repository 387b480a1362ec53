/*
 * Exposes AppsFlyer to JavaScript as AppflyerModule: the SDK's event-type and parameter-name
 * constants, the device's AppsFlyer UID, in-app event logging and two persisted checks. The
 * once-a-day login check reads a millisecond timestamp that only settingGameFirstLoginTime writes,
 * so isUploadGameFirstLogin keeps resolving true until JS records that time. The install check
 * marks the current app version as seen on its first call. It uses the same preferences file and
 * key as the top-level isSdkInstall in AppFlyerUtil, so whichever of the two runs first for a
 * version takes the single true result.
 */
package com.dratetor.react.component

import android.content.Context
import android.text.TextUtils

import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.jalvivel.foundation.utils.DateUtil
import com.jalvivel.foundation.utils.SpUtil
import com.dratetor.router.helper.ToolHelper

import java.util.Date

import sdk.proxy.protocol.AppToolProtocol

class AppflyerModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * Key in SpUtil storage shared by the login check and the method that records the login time.
     */
    val KEY_FIRST_GAME_LOGIN_TIME = "KEY_FIRST_GAME_LOGIN_TIME"
    /**
     * React Native reads this map when it sets up the module and exposes each entry to JS as a
     * constant. The class-name prefix keeps names from the two SDK classes apart.
     */
    override fun getConstants(): MutableMap<String, Any> {
       val constants = mutableMapOf<String, Any>()

        // Get all of the class' static fields (including inherited ones)
        // Export all of the values of these fields to JS using the class names as prefix
        // e.g. AFInAppEventParameterName_category
        for (field in AFInAppEventParameterName::class.java.fields) {
            val key = "AFInAppEventParameterName_" + field.name
            // field[null] reads the value without an instance, as the fields are read as statics.
            val value: Any = field[null]
            constants[key] = value
        }


        // getting all String constants from AFInAppEventType
        // e.g. AFInAppEventType_ACHIEVEMENT_UNLOCKED
        for (field in AFInAppEventType::class.java.fields) {
            val key = "AFInAppEventType_" + field.name
            val value: Any = field[null]
            constants[key] = value
        }
        return constants
    }

    //获取唯一标识id
    @ReactMethod
    fun getUnigueId(promise: Promise) {
        // Starts empty so JS always gets a string: a null UID or any exception from the SDK
        // resolves to "" and the promise is never rejected.
        var id = ""
        try {
            val uidNewString = AppsFlyerLib.getInstance().getAppsFlyerUID(reactApplicationContext)
            if (uidNewString != null) {
                id = uidNewString
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        promise.resolve(id)
    }

    //游戏中是否第一次登录 一天只上传一次
    @ReactMethod
    @Throws(Exception::class)
    fun isUploadGameFirstLogin(promise: Promise) {
        val time =
            SpUtil.getStringValue(reactApplicationContext, KEY_FIRST_GAME_LOGIN_TIME, "")
        // An empty value means settingGameFirstLoginTime has never run, so the login counts as the
        // first.
        if (TextUtils.isEmpty(time)) {
            promise.resolve(true)
        } else {
            // Parses back the epoch milliseconds that settingGameFirstLoginTime stored as decimal
            // text.
            val timeLong = time.toLong()
            val oldDate = Date(timeLong)
            val nowTime = System.currentTimeMillis()
            val nowDate = Date(nowTime)
            // A true result from isIn24Hour(saved, now) is taken as already uploaded in this
            // window and resolves false.
            if (DateUtil.isIn24Hour(oldDate, nowDate)) {
                promise.resolve(false)
            } else {
                promise.resolve(true)
            }
        }
    }

    //记录第一次登录时间
    @ReactMethod
    fun settingGameFirstLoginTime() {
        // Writing again moves the start of the window that isUploadGameFirstLogin checks against.
        SpUtil.setStringValue(
            reactApplicationContext,
            KEY_FIRST_GAME_LOGIN_TIME,
            System.currentTimeMillis().toString()
        )
    }

    @ReactMethod
    fun isSdkInstall(promise: Promise) {
        // The check also records the version, so a second call in the same app version resolves
        // false.
        promise.resolve(Companion.isSdkInstall(reactApplicationContext));
    }

    @ReactMethod
    fun logEvent(eventName: String, readableMap: ReadableMap) {
        //logEvent from js
        AppsFlyerLib.getInstance()
            .logEvent(reactApplicationContext, eventName, readableMap.toHashMap());
    }

    override fun getName(): String {
        return "AppflyerModule"
    }

    companion object {
        private const val SP_FILE = "af_sdk_install_sp"
        private const val SP_KEY = "af_install"
        private val TAG = AppflyerModule::class.java.simpleName

        /**
         * Example: saved "41" and current "42" returns true and saves "42". A second call then
         * finds them equal and returns false.
         */
        fun isSdkInstall(context: Context): Boolean {
            val sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
            val protocol: AppToolProtocol? = ToolHelper.appTool()
            val versionCode = protocol?.getAppVersionCode() ?: ""
            val localVersionCode = sp.getString(SP_KEY, "")
            if (!localVersionCode.isNullOrEmpty() && versionCode == localVersionCode) {
                return false
            }
            val editor = sp.edit()
            editor.putString(SP_KEY, versionCode)
            editor.apply()
            return true
        }
    }

}
