/*
 * Reports game milestones to Firebase Analytics and, in parallel, records each one through
 * CollectionHelper, so most events are reported twice. onCreate applies Remote Config settings and
 * XML defaults, then fetches and activates. When that finishes, each flag in PARAMETERS that reads
 * true is logged as an analytics event of the same name. onCreate also logs "sdk_installs" once
 * per app version code, which it tracks in shared preferences. Register, role creation, game
 * entry, purchases and custom events all go through sendFirebaseEvent and collectUpdate, or build
 * a CollectInfo inline; isJapanGame gates several of these paths and returns true on every call.
 */
package com.dratetor.react.component

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dratetor.react.component.firebase.R
import com.dratetor.router.component.OverseasAdServiceComponent
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.protocol.function.AdFirebaseProtocol
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params

class RnFirebaseComponent : OverseasAdServiceComponent(), AdFirebaseProtocol, ReactBundleProtocol {

  companion object {
    val TAG: String = RnFirebaseComponent::class.java.simpleName
    /**
     * Shared-preferences file and key that hold the app version code for which "sdk_installs" was
     * last logged.
     */
    const val SP_FILE = "firebase_sdk_install_sp"
    const val SP_KEY = "af_install_versioncode"
    /**
     * Remote Config boolean keys; after the fetch, each key that is true becomes an analytics
     * event with that name and an empty bundle.
     */
    val PARAMETERS = arrayOf("will_tutorial_complete_android", "will_churn_android", "will_spend_android")
  }

  @Throws(PackageManager.NameNotFoundException::class)
  override fun onCreate(activity: Activity, params: Params) {
    super.onCreate(activity, params)
    try {
      val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
      val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
      firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
      firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
      // The listener is scoped to this activity, so the Tasks API drops it if the activity stops
      // before the fetch completes.
      firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this.activity!!, OnCompleteListener { task ->
        try {
          Debugger.info("task.isSuccessful() = ${task.isSuccessful}", TAG)
          // Reading result from a failed task throws, so the catch below skips all the flag events
          // when the fetch fails.
          val result: Boolean = task.result
          Debugger.info("task.getResult() = $result", TAG)
          val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
          val bundle = Bundle()
          for (s in PARAMETERS) {
            Debugger.info("parameter = $s", TAG)
            // Values come from the activated remote config or, where a key is absent there, from
            // the XML defaults set above.
            if (firebaseRemoteConfig.getBoolean(s)) {
              firebaseAnalytics.logEvent(s, bundle)
            }
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }
      })
      // isSdkInstall writes the current version code as a side effect. Example: stored "12" and
      // current "13" returns true and stores "13", so the next launch returns false and nothing is
      // logged.
      if (isJapanGame && isSdkInstall()) {
        sendFirebaseEvent("sdk_installs", "")
        collectUpdate("sdk_installs")
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }

  override fun getReactPackage(): FirebasePackage {
    return FirebasePackage()
  }

  override fun moduleName(): String {
    return "FirebaseComponent"
  }

  override fun bundleName(): String? {
    return null
  }

  override fun init(params: Params) {
    try {
      // The value is a backtick-separated list, for example "10`20" becomes [10, 20]; it is only
      // logged, and any failure is caught and printed.
      val gf_tw_appsflyer_lv = params.getString("gf_tw_appsflyer_lv").split("`")
      Debugger.debug("FireBase 需要采集的等级:" + gf_tw_appsflyer_lv.joinToString(), TAG)
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }

  override fun sdkAccountRegister(info: ChannelInfo) {
    // The account type goes into the "method" parameter of sign_up, while the collection record is
    // tagged "register" rather than "sign_up".
    sendFirebaseEvent("sign_up", info.accountsType)
    collectUpdate("register")
  }


  override fun createRole(params: Params) {
    if (isJapanGame) {
      sendFirebaseEvent("createrole", "")
      collectUpdate("createrole")
    }
  }

  override fun enterGame(params: Params) {
    sendFirebaseEvent("login", "login")
    collectUpdate("login")

  }

  /**
   * Analytics receives money as a double, but the JSON body keeps money as it stands; eone is "1"
   * only for sandbox purchases, and au is the current role id.
   */
  override fun zhifuFinish(info: PurchaseInfo) {
    if (isJapanGame) {
      val bundle = Bundle()
      bundle.putDouble("value", info.money.toDouble())
      bundle.putString("currency", info.currency)
      val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
      firebaseAnalytics.logEvent("purchase", bundle)
      val map = JSONObject()
      map["value"] = info.money
      map["currency"] = info.currency
      val collectInfo = CollectInfo()
      collectInfo.eb = map.toString()
      collectInfo.ep = "purchase"
      collectInfo.em = "FireBase"
      collectInfo.eone = if (info.isSandbox) "1" else ""
      collectInfo.au = proxyPool().roleInfo.id
      CollectionHelper.collectEvent(collectInfo)
    }
  }

  private fun extend_event_tutorial_begin() {
    Debugger.debug("FireBase Extend Event:extend_event_tutorial_begin", TAG)
    sendFirebaseEvent("tutorial_begin", "")
    collectUpdate("tutorial_begin")
  }

  private fun extend_event_tutorial_complete() {
    Debugger.debug("FireBase Extend Event:extend_event_tutorial_complete", TAG)
    sendFirebaseEvent("tutorial_complete", "")
    collectUpdate("tutorial_complete")
  }

  private fun extend_event_level_start() {
    Debugger.debug("FireBase Extend Event:extend_event_level_start", TAG)
    sendFirebaseEvent("level_start", "")
    collectUpdate("level_start")
  }

  private fun extend_event_level_end() {
    Debugger.debug("FireBase Extend Event:extend_event_level_end", TAG)
    sendFirebaseEvent("level_end", "")
    collectUpdate("level_end")
  }

  /**
   * 自定义事件
   */
  fun dofireBaseTrackSelfDefine(params: Params) {
    val selfEventName = params.getString("firebase_report_content", "selfEventName")
    Debugger.debug("firebase 自定义事件:" + selfEventName, TAG)
    // The four known names each map to a helper. Any other name is forwarded only if it contains
    // "level" or isJapanGame is true, which means every name is forwarded here; for example
    // "boss_fight" is sent as is.
    when (selfEventName) {
      "tutorial_begin" -> extend_event_tutorial_begin()
      "tutorial_complete" -> extend_event_tutorial_complete()
      "level_start" -> extend_event_level_start()
      "level_end" -> extend_event_level_end()
      else -> {
        if (selfEventName.contains("level") || isJapanGame) {
          sendFirebaseEvent(selfEventName, "")
          collectUpdate(selfEventName)
        }
      }
    }
  }

  /**
   * From the ad-event router: a JSON object is a purchase payload, logged as "purchase" with its
   * own keys (numbers as double, as FirebaseModule does); any other text is the name of an event.
   */
  override fun customEvent(result: String) {
    // Text that fails to parse is treated as an event name, as is a null result; for example
    // "level_up" is logged as an event.
    val json = try {
      JSON.parseObject(result)
    } catch (e: Exception) {
      null
    }
    if (json == null) {
      sendFirebaseEvent(result, "")
      collectUpdate(result)
      return
    }
    val bundle = Bundle()
    // Only boolean, number and string values are copied. For example
    // {"value":9.99,"currency":"USD"} gives value=9.99 and currency="USD", while nested objects or
    // arrays are dropped.
    for ((key, value) in json) {
      when (value) {
        is Boolean -> bundle.putBoolean(key, value)
        is Number -> bundle.putDouble(key, value.toDouble())
        is String -> bundle.putString(key, value)
      }
    }
    FirebaseAnalytics.getInstance(context).logEvent("purchase", bundle)
    val collectInfo = CollectInfo()
    // The collection record keeps the raw JSON text, not the filtered bundle.
    collectInfo.eb = result
    collectInfo.ep = "purchase"
    collectInfo.em = "FireBase"
    CollectionHelper.collectEvent(collectInfo)
  }

  private fun sendFirebaseEvent(eventType: String, eventParams: String) {
    Debugger.debug("FireBase Send Message:EventType:$eventType\nEventParams:$eventParams", TAG)
    val bundle = Bundle()
    // With empty or null params no "method" key is added, so the event goes out with an empty
    // bundle.
    if (!TextUtils.isEmpty(eventParams)) {
      bundle.putString("method", eventParams)
    }
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    firebaseAnalytics.logEvent(eventType, bundle)
  }

  /**
   * These records carry only the event name in eb and set no ep, unlike the purchase records built
   * inline.
   */
  private fun collectUpdate(eb: String) {
    val collectInfo = CollectInfo()
    collectInfo.eb = eb
    collectInfo.em = "FireBase"
    CollectionHelper.collectEvent(collectInfo)
  }

  private val isJapanGame: Boolean
    get() = true

  /**
   * Returns true on the first run, when nothing is stored, or after a version change; the new code
   * is saved with apply, which writes asynchronously.
   */
  private fun isSdkInstall(): Boolean {
    val sharedPreferences = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE)
    val curVersionCode = appTool()!!.getAppVersionCode()
    val oldVersionCode = sharedPreferences.getString(SP_KEY, "")
    if (TextUtils.isEmpty(oldVersionCode) || oldVersionCode != curVersionCode) {
      val editor = sharedPreferences.edit()
      editor.putString(SP_KEY, curVersionCode)
      editor.apply()
      return true
    }
    return false
  }
}
