/*
 * Connects a game host to Firebase Cloud Messaging. Firebase is initialized on create and on
 * resume, and the launch intent is checked for a push click. On entering a game an FCM token is
 * found and registered through the Push API. The token comes from FcmManager first, then from an
 * async Firebase request, then from the value SpUtil saved under "fcmToken". Each registration
 * moves the topic subscription to a tag built from the language name. Two public methods report
 * the notification state to the game proxy and open the app settings page.
 */
package com.dratetor.react.component

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager

import bjm.fastjson.JSONObject

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.dratetor.react.component.kotlin.FcmManager
import com.dratetor.react.component.kotlin.SpUtil
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.Game
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params
import com.bravivia.push.Push
import com.bravivia.push.PushFactory
import com.bravivia.push.result.RegisterResult
import com.bravivia.push.util.PushLog
import com.bravivia.push.util.PushTools

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RnFcmComponent : ExtendServiceComponent(), ReactBundleProtocol {

    override fun bundleName(): String? {
        return null
    }

    override fun moduleName(): String {
        return "FcmComponent"
    }

    override fun getReactPackage(): FcmPackage {
        return FcmPackage()
    }


    @Throws(PackageManager.NameNotFoundException::class)
    override fun onCreate(activity: Activity, params: Params) {
        super.onCreate(activity, params)
        PushLog.i("FCM Init")
        // Initialization is launched on the main dispatcher rather than run inline; onResume
        // repeats the same request.
        GlobalScope.launch(Dispatchers.Main) { FirebaseApp.initializeApp(context) }
    }

    override fun init(params: Params) {
        super.init(params)
        PushLog.i("init")
        // The activity must already be attached, since !! throws otherwise; the starting intent is
        // passed to onNewIntent so a launch from a tapped notification is reported.
        val intent: Intent = activity!!.intent
        onNewIntent(intent)
    }

    override fun enterGame(params: Params) {
        val push = PushFactory.createPushApi(context)
        // "F" is the same code passed to registerToken; a result of 1 stops here, so no token is
        // fetched or registered.
        val checkNotificationPermission = push.checkNotificationPermission("F")
        if (checkNotificationPermission == 1) {
            PushLog.i("Notification switch not on, do not register push token")
            return
        }
        // This var is captured by the completion listener and reassigned there.
        var token: String
        try {
            token = FcmManager.instance.token.trim()
            PushLog.i("googleservices:" + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context))
            // A token already held by FcmManager is registered at once; Firebase is asked for a
            // token only when the held token is empty or blank.
            if (token.isNotEmpty()) {
                registerToken(push, token)
                return
            }
            val firebaseMessaging = FirebaseMessaging.getInstance()
            // The listener runs after enterGame has returned, so exceptions thrown inside it are
            // not caught by the surrounding try.
            firebaseMessaging.token.addOnCompleteListener(object : OnCompleteListener<String?> {
                override fun onComplete(task: Task<String?>) {
                    // The token is trimmed, and a failed task or a null result becomes "", so the
                    // stored fallback below is tried.
                    token = if (!task.isSuccessful || task.result == null) "" else task.result!!.trim()
                    PushLog.i("FCM PUSH TOKEN FROM FIRE BASE:$token")
                    if (token.isNotEmpty()) {
                        //保存到本地
                        SpUtil.setStringValue(context, "fcmToken", token)
                    } else {
                        token = SpUtil.getStringValue(context, "fcmToken", "")
                        token = token.trim()
                        PushLog.i("FCM PUSH TOKEN FROM NATIVE:$token")
                    }

                    if (token.isEmpty()) {
                        //FCM获取Token失败
                        PushLog.i("FCM PUSH TOKEN IS NULL")
                        // Only when both the Firebase token and the stored one are blank is
                        // failure reported, with an empty token.
                        push.registerFailed("", "register FCM Error")
                    } else if (token.isNotEmpty()) {
                        registerToken(push, token)
                    }
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            push.registerFailed("", "register FCM Error")
        }
    }

    private fun registerToken(push: Push, token: String) {
        // The topic subscription is updated before every registration, including the one that uses
        // the held FcmManager token.
        addPushTag()
        // The third argument is "1" only for games matched by isOldTWPalaceGame, else ""; the
        // result code is ignored.
        push.registerToken(token, "F", if (isOldTWPalaceGame()) "1" else "", object : RegisterResult {
            override fun result(code: Int) {}
        })
        if (proxyPool().isPreStatus) {
            // appId must be numeric text, because toInt throws on anything else.
            push.registerTokenToIntegration(token, ToolHelper.appTool()!!.getAppName(), projectInfo().appId.toInt(),
                    projectInfo().channel, roleInfo().name, roleInfo().serverName, "fcm", "pushId", "pushKey",
                    projectInfo().appTitle + projectInfo().extraSign, context.packageName);
        }
    }

    private fun addPushTag() {
        // Example: languageName "en" gives "TAG_en"; if "TAG_fr" was stored, TAG_fr is
        // unsubscribed, "TAG_en" is stored, and TAG_en is subscribed.
        val tag = "TAG_" + projectInfo().languageName;
        val nativeTag = SpUtil.getStringValue(context, "push_tag", "");
        PushLog.i("Tag:" + tag + ",NativeTag:" + nativeTag)
        // On first run the stored tag is empty, so there is nothing to unsubscribe from.
        if (nativeTag.isNotEmpty() && nativeTag != tag) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(nativeTag)
        }
        if (nativeTag != tag) {
            SpUtil.setStringValue(context, "push_tag", tag)
        }
        // The subscribe call runs every time, even when the tag is unchanged.
        FirebaseMessaging.getInstance().subscribeToTopic(tag);
    }


    override fun onNewIntent(intent: Intent) {
        PushLog.i("onNewIntent")
        val bundle = intent.extras
        if (bundle != null) {
            val keySet = bundle.keySet()
            for (s in keySet) {
                PushLog.i(s)
            }
            // The click is reported only when a google.sent_time or google.message_id extra is
            // present.
            if (keySet.contains("google.sent_time") || keySet.contains("google.message_id")) {
                val push = PushFactory.createPushApi(context)
                // 优先使用 messageId，否则使用 google.message_id
                val messageId = bundle.getString("messageId")
                if (messageId != null && messageId.isNotEmpty()) {
                    push.notificationClickEvent(messageId)
                    return
                }
                // Reached when messageId is missing or empty; a missing google.message_id is sent
                // as "".
                push.notificationClickEvent(bundle.getString("google.message_id") ?: "")
            }
        }
    }

    override fun onResume() {
        GlobalScope.launch(Dispatchers.Main) { FirebaseApp.initializeApp(context) }
    }

    /**
     * 获取系统通知状态
     */
    public fun doGetNotificationState() {
        // With no game proxy nothing is sent back.
        val proxy = ToolHelper.gameProxyTool()
        if (proxy != null) {
            var event: JSONObject
            try {
                val enabled = PushTools.notificationEnabled(context)
                val data = JSONObject()
                // Enabled maps to "1" and disabled to "0".
                data["state"] = if (enabled) "1" else "0"
                event = proxy.createEventWithSuccess("doGetNotificationState", data, "")
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception while reading the state produces a fail event, so a reply is still
                // sent.
                event = proxy.createEventWithFail("doGetNotificationState", "")
            }

            val resultString = event.toJSONString()
            proxy.callUnity(resultString)
        }
    }

    /**
     * 跳转至系统设置页同意通知权限
     */
    public fun doJumpNotificationSetting() {
        val activity: Activity? = activity
        // Does nothing when no activity is attached.
        if (activity != null) {
            PushTools.openApplicationSetting(activity)
        }
    }


    private fun isOldTWPalaceGame(): Boolean {
        val channel = projectInfo().channel

        // Both parts must hold: channel "sj_abc" with appTitle Game.XFZ gives true, while channel
        // "xx_abc" gives false whatever the title.
        return (channel.startsWith("sj_") || channel.startsWith("tg_") || channel.startsWith("pg_")) && (projectInfo().appTitle == Game.XFZ || projectInfo().appTitle == Game.GTJ || projectInfo().appTitle == Game.JMFY || projectInfo().appTitle == Game.XFQZ)
    }


}
