/*
 * Robolectric shadows that record what the SDK hands AppsFlyer and Firebase Analytics into static
 * lists shared by every test in the JVM, and that stand in for remote config. The AppsFlyer and
 * Analytics shadows first record each call and then forward it to the real method through a
 * @Direct reflector, so the SDKs' own code still runs. The remote-config shadow answers
 * fetchAndActivate itself and reads a flag from its fetched map, falling back to the real
 * getBoolean for any flag the map lacks. Tests take a list's size before an action and look only
 * at the entries added after it.
 */
package com.dratetor.react.component

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Collections
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** One call an ad SDK was handed: its name and values. */
data class AdCall(val name: String, val values: Map<String, Any?>)

/**
 * Records what the SDK hands AppsFlyer (AppsFlyerLib.getInstance() is this class in af-android-sdk
 * 6.10.3), then lets AppsFlyer's own code take it.
 */
@Implements(className = "com.appsflyer.internal.AFb1xSDK", isInAndroidSdk = false)
class ShadowAppsFlyerLib {
    /**
     * Robolectric sets this to the AppsFlyer instance being shadowed.
     */
    @RealObject
    lateinit var real: com.appsflyer.AppsFlyerLib

    private val direct get() = reflector(AppsFlyerReflector::class.java, real)

    @Implementation
    fun init(key: String, listener: com.appsflyer.AppsFlyerConversionListener?, context: Context): com.appsflyer.AppsFlyerLib {
        // The call is recorded before it is forwarded, so it appears in calls even if the real
        // init then throws.
        calls.add(AdCall("init", mapOf("devKey" to key)))
        return direct.init(key, listener, context)
    }

    @Implementation
    fun logEvent(context: Context, name: String, values: Map<String, Any?>?) {
        // toMap copies the values, so later changes to the caller's map do not alter the record. A
        // null map is recorded as empty.
        calls.add(AdCall(name, values?.toMap() ?: mapOf()))
        direct.logEvent(context, name, values)
    }

    @Implementation
    fun updateServerUninstallToken(context: Context, token: String) {
        calls.add(AdCall("updateServerUninstallToken", mapOf("token" to token)))
        direct.updateServerUninstallToken(context, token)
    }

    @Implementation
    fun start(context: Context) {
        calls.add(AdCall("start", mapOf()))
        direct.start(context)
    }

    @ForType(className = "com.appsflyer.internal.AFb1xSDK")
    interface AppsFlyerReflector {
        @Direct
        fun init(key: String, listener: com.appsflyer.AppsFlyerConversionListener?, context: Context): com.appsflyer.AppsFlyerLib

        @Direct
        fun logEvent(context: Context, name: String, values: Map<String, Any?>?)

        @Direct
        fun updateServerUninstallToken(context: Context, token: String)

        @Direct
        fun start(context: Context)
    }

    companion object {
        /**
         * Synchronized because SDK threads may add entries while the test thread reads. Readers
         * copy it with toList() before iterating.
         */
        val calls: MutableList<AdCall> = Collections.synchronizedList(ArrayList())
    }
}

/** Records the events the SDK hands Firebase Analytics, then lets Firebase's own logEvent run. */
@Implements(FirebaseAnalytics::class, isInAndroidSdk = false)
class ShadowFirebaseAnalytics {
    @RealObject
    lateinit var real: FirebaseAnalytics

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        // The Bundle is flattened to a key-to-value map with each value's stored type, so a number
        // put in as a double compares as a double.
        events.add(AdCall(name, params?.keySet()?.associateWith { params.get(it) } ?: mapOf()))
        reflector(AnalyticsReflector::class.java, real).logEvent(name, params)
    }

    @ForType(FirebaseAnalytics::class)
    interface AnalyticsReflector {
        @Direct
        fun logEvent(name: String, params: Bundle?)
    }

    companion object {
        val events: MutableList<AdCall> = Collections.synchronizedList(ArrayList())
    }
}

/**
 * Stands in for the remote-config server: fetchAndActivate answers at once with the flags in
 * [fetched]; a flag it lacks reads the defaults the SDK set (res/xml/remote_config_defaults.xml).
 */
@Implements(FirebaseRemoteConfig::class, isInAndroidSdk = false)
class ShadowFirebaseRemoteConfig {
    @RealObject
    lateinit var real: FirebaseRemoteConfig

    @Implementation
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    @Implementation
    fun getBoolean(key: String): Boolean =
        fetched[key] ?: reflector(RemoteConfigReflector::class.java, real).getBoolean(key)

    @ForType(FirebaseRemoteConfig::class)
    interface RemoteConfigReflector {
        @Direct
        fun getBoolean(key: String): Boolean
    }

    companion object {
        /**
         * Filled before the SDK starts, since the flags are read at start.
         */
        val fetched: MutableMap<String, Boolean> = mutableMapOf()
    }
}
