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
 * 6.13.0). AppsFlyer's own init, logEvent and token code stay out: on the JVM they need its optional
 * licence-check library (com.appsflyer.lvl), which the build does not have.
 */
@Implements(className = "com.appsflyer.internal.AFb1vSDK", isInAndroidSdk = false)
class ShadowAppsFlyerLib {
    @Implementation
    fun init(key: String, listener: com.appsflyer.AppsFlyerConversionListener?, context: Context): com.appsflyer.AppsFlyerLib {
        calls.add(AdCall("init", mapOf("devKey" to key)))
        return com.appsflyer.AppsFlyerLib.getInstance()
    }

    @Implementation
    fun logEvent(context: Context, name: String, values: Map<String, Any?>?) {
        calls.add(AdCall(name, values?.toMap() ?: mapOf()))
    }

    @Implementation
    fun updateServerUninstallToken(context: Context, token: String) {
        calls.add(AdCall("updateServerUninstallToken", mapOf("token" to token)))
    }

    @Implementation
    fun start(context: Context) {
        calls.add(AdCall("start", mapOf()))
    }

    companion object {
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
        val fetched: MutableMap<String, Boolean> = mutableMapOf()
    }
}
