/*
 * Gives JavaScript access to Firebase Analytics logging, to a 24-hour check on a stored
 * first-game-login time, and to the CollectionHelper event pipeline. Analytics events are logged
 * either with a single "method" string or with a map converted to a Bundle. The Event and Param
 * name constants are exported to JS through getConstants.
 */
package com.dratetor.react.component

import android.os.Bundle
import android.text.TextUtils

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.jalvivel.foundation.utils.DateUtil
import com.jalvivel.foundation.utils.SpUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.model.CollectInfo

import java.util.Date

class FirebaseModule(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "FirebaseModule"
    }

    override fun getConstants(): MutableMap<String, Any> {
        val constants = mutableMapOf<String, Any>()
        // Reflection copies every public field of FirebaseAnalytics.Event and
        // FirebaseAnalytics.Param, prefixed by its class, so a field X becomes the JS constant
        // Event_X. get(null) reads them as static fields.
        FirebaseAnalytics.Event::class.java.fields.forEach {
            constants["Event_" + it.name] = it.get(null)
        }
        FirebaseAnalytics.Param::class.java.fields.forEach {
            constants["Param_" + it.name] = it.get(null)
        }
        return constants
    }

    @ReactMethod
    fun isUploadGameFirstLogin(promise: Promise) {
        // The stored value is the epoch-millisecond string written by settingGameFirstLoginTime.
        // An empty value means none has been stored, so the upload is allowed.
        val time: String? = SpUtil.getStringValue(reactApplicationContext, KEY_FIRST_GAME_LOGIN_TIME, "")
        if (TextUtils.isEmpty(time)) {
            promise.resolve(true)
        } else {
            // Resolves true only when the stored time is not within 24 hours of now, as judged by
            // DateUtil.isIn24Hour.
            val isUpload = !DateUtil.isIn24Hour(Date(time!!.toLong()), Date(System.currentTimeMillis()))
            promise.resolve(isUpload)
        }
    }

    @ReactMethod
    fun settingGameFirstLoginTime() {
        SpUtil.setStringValue(reactApplicationContext, KEY_FIRST_GAME_LOGIN_TIME, System.currentTimeMillis().toString())
    }

    @ReactMethod
    fun sendFirebaseEvent(event: String, params: String) {
        val bundle = Bundle()
        // An empty params string logs the event with an empty Bundle.
        if (!TextUtils.isEmpty(params)) {
            bundle.putString("method", params)
        }
        FirebaseAnalytics.getInstance(reactApplicationContext).logEvent(event, bundle)
    }

    @ReactMethod
    fun collectUpdate(eb: String, readableMap: ReadableMap?) {
        val collectInfo = CollectInfo().also {
            // em is fixed to "FireBase" for every event sent through here.
            it.eb = eb; it.ep= ReactMapUtils.getMapStringValue(readableMap, "ep"); it.em = "FireBase";
            it.eone= ReactMapUtils.getMapStringValue(readableMap, "eone"); it.au= ReactMapUtils.getMapStringValue(readableMap, "au");
        }
        CollectionHelper.collectEvent(collectInfo)
    }

    @ReactMethod
    fun sendFirebaseEventForCustomParams(event: String, readableMap: ReadableMap) {
        val bundle = Bundle()
        val iterator = readableMap.keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            val valueType = readableMap.getType(key)
            // Numbers always go in as doubles, so 3 from JS is logged as 3.0. Nulls, maps and
            // arrays are skipped.
            when (valueType) {
                ReadableType.Boolean -> {
                    bundle.putBoolean(key, readableMap.getBoolean(key))
                }
                ReadableType.String -> {
                    bundle.putString(key, readableMap.getString(key))
                }
                ReadableType.Number -> {
                    bundle.putDouble(key, readableMap.getDouble(key))
                }
                else -> {

                }
            }
        }
        FirebaseAnalytics.getInstance(reactApplicationContext).logEvent(event, bundle)
    }

    /**
     * Preference key used by both login-time methods.
     */
    val KEY_FIRST_GAME_LOGIN_TIME = "KEY_FIRST_GAME_LOGIN_TIME"

}
