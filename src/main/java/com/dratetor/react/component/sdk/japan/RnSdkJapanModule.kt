/*
 * Exposes account, device-info and app-control calls to React Native JavaScript, backed by SDK
 * helpers. Key/value storage and getInfo read through SpUtil and the local account list.
 * saveAccount parses a JSON passport, stores it under its uid and marks the user online in the
 * BaseSdkTools singleton, which sendEmail and logout later read. The only module state is
 * oldLocalPassport: tempOldPassport snapshots the first cached account and isGoogleLogin reports
 * on that snapshot, so the first must run before the second. Calls taking a Promise resolve it and
 * never call reject, giving an empty string or an empty map when there is nothing to return.
 */
package com.dratetor.react.component.sdk.japan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.text.Html
import android.text.TextUtils
import bjm.fastjson.JSON
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.bean.PassPort
import com.jalvivel.foundation.tools.BaseSdkTools
import com.jalvivel.foundation.utils.AccountSharePUtils
import com.jalvivel.foundation.utils.AccountUtil
import com.jalvivel.foundation.utils.SpUtil
import com.jalvivel.foundation.utils.StringUtility
import com.jalvivel.foundation.utils.Utility
import com.friendtimes.component.googlelogin.utils.GoogleLoginPlusUtil
import com.friendtimes.ft_logger.LogProxy
import com.friendtimes.ft_tipsdialog.TipsDialogUtil
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ProxyPool
import java.util.Random
import kotlin.system.exitProcess

/**
 * 自定义 RN 组件，提供 Japan SDK 功能
 */
class RnSdkJapanModule(private val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    /**
     * Snapshot of the first cached account taken by tempOldPassport. It is null until that call
     * runs, or when the cache is empty, and only isGoogleLogin reads it.
     */
    private var oldLocalPassport: PassPort? = null

    @ReactMethod
    fun setStringValue(key: String?, value: String?) {
        SpUtil.setStringValue(context, key, value)
    }

    @ReactMethod
    fun getStringValue(key: String?, promise: Promise) {
        // A missing key resolves to the empty-string default rather than null.
        promise.resolve(SpUtil.getStringValue(context, key, ""))
    }

    /**
     *  支持的 key：
     *  "localPassport" 获取本地账号缓存数据
     *  "mac"
     *  "md5"
     *  "uuid"
     *  "model"
     */
    @ReactMethod
    fun getInfo(key: String, promise: Promise) {
        Debugger.info("getInfo key = $key", name)

        when (key) {
            "md5" -> {
                val result = StringUtility.md5(key)
                Debugger.info("getInfo md5 = $result", name)
                promise.resolve(result)
            }

            "mac" -> {
                val bjmgfMac = Utility.getBJMGFMac(context)
                Debugger.info("getInfo mac = $bjmgfMac", name)
                promise.resolve(bjmgfMac)
            }

            "uuid" -> {
                val uuid = SpUtil.getStringValue(context, "uuid", "")
                Debugger.info("getInfo uuid = $uuid", name)
                promise.resolve(uuid)
            }
            "model" -> {
                Debugger.info("getInfo model = ${Build.MODEL}", name)
                promise.resolve(Build.MODEL)
            }
            "localPassport" -> {
                // The map is always resolved. It stays empty when the cache is missing or empty,
                // or when the first account lacks a type or openId, so JS should check for the
                // keys rather than for null.
                val map = Arguments.createMap()
                if (AccountSharePUtils.getLocalAccountList(context) != null && AccountSharePUtils.getLocalAccountList(
                        context
                    ).size > 0
                ) {
                    val type: String? =
                        AccountSharePUtils.getLocalAccountList(context)[0].type

                    val openId: String? =
                        AccountSharePUtils.getLocalAccountList(context)[0].openId
                    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(openId)) {
                        map.putString("type", type)
                        map.putString("openId", openId)
                        promise.resolve(map)
                    } else {
                        promise.resolve(map)
                    }
                } else {
                    //获取本地缓存对象失败
                    promise.resolve(map)
                }
            }
            else -> {
                // Any key outside the listed cases resolves to an empty string.
                promise.resolve("")
            }
        }
    }

    /**
     * 临时存储本地账号缓存中的第一个账号
     */
    @ReactMethod
    fun tempOldPassport( promise: Promise) {
        // Cleared first, so a call that finds no cached account leaves null instead of an earlier
        // snapshot.
        oldLocalPassport = null
        if (AccountSharePUtils.getLocalAccountList(context) != null && AccountSharePUtils.getLocalAccountList(
                context
            ).size > 0
        ) {
            oldLocalPassport =
                AccountSharePUtils.getLocalAccountList(context)[0]
        }
        promise.resolve("")
    }

    /**
     * 保存账号信息到本地账户表，并设置 BaseSdkTools 相关参数
     */
    @ReactMethod
    fun saveAccount(passPortStr: String?, loginType: String?, promise: Promise) {
        //将字符串转为PassPort
        val passPort = JSON.parseObject(passPortStr, PassPort::class.java)

        //若为一键登录，对 PassPort 相关内容进行补充
        if (loginType == "oneKeyLogin") {
            // Only when the new SDK is off are the first cached account's type and openId copied
            // onto the passport, and only if both are non-empty; otherwise the parsed values
            // stand.
            if (!BaseSdkTools.getInstance().isUseNewSdk) {
                // 未使用新 SDK 时，沿用本地缓存账号的 type 与 openId
                if (AccountSharePUtils.getLocalAccountList(context) != null && AccountSharePUtils.getLocalAccountList(
                        context
                    ).size > 0
                ) {
                    val type: String? =
                        AccountSharePUtils.getLocalAccountList(context)[0].type

                    val openId: String? =
                        AccountSharePUtils.getLocalAccountList(context)[0].openId
                    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(openId)) {
                        passPort.type = type
                        passPort.openId = openId
                    }
                }
            }
            BaseSdkTools.getInstance().currentPassPort = passPort
            // Removing by uid before saving keeps one stored entry per uid, replacing any earlier
            // record.
            AccountUtil.remove(context, passPort.uid)
            AccountUtil.saveAccount(context, passPort.uid, JSON.toJSONString(passPort))
            // This online flag is what sendEmail checks before reading currentPassPort.uid.
            BaseSdkTools.getInstance().isCurrUserStatusOnLine = true
            promise.resolve("")
        } else {
            BaseSdkTools.getInstance().currentPassPort = passPort
            AccountUtil.remove(context, passPort.uid)
            AccountUtil.saveAccount(context, passPort.uid, JSON.toJSONString(passPort))
            BaseSdkTools.getInstance().isCurrUserStatusOnLine = true
            promise.resolve("")
        }
    }

    /**
     * 清除本地账号缓存
     */
    @ReactMethod
    fun clearLocalPassport() {
        AccountUtil.clearInfos(context)
    }

    /**
     * 发送邮件反馈
     *
     * @param email       邮箱地址
     * @param title       邮件标题
     * @param content     邮件内容
     * @param chooseTitle 邮箱选择文本
     */
    @ReactMethod
    fun sendEmail(email: String, title: String, content: String, chooseTitle: String?) {
        val deviceName = Utility.getDeviceName()
        val versionName = Utility.getVersionName(context)
        var uid: String? = ""
        // When the user is offline, uid stays "" and is passed to the content format as an empty
        // string.
        if (BaseSdkTools.getInstance().isCurrUserStatusOnLine) {
            uid = BaseSdkTools.getInstance().currentPassPort.uid
        }
        // The ACTION_SENDTO intent with a mailto: URI serves only as the selector of the
        // ACTION_SEND intent. The chooser then lists mail apps, while the send intent carries the
        // address, subject and body.
        var sendDataIntent = Intent(Intent.ACTION_SENDTO)
        sendDataIntent.data = Uri.parse("mailto:")
        val intent = Intent(Intent.ACTION_SEND)
        val emails = arrayOf(email)
        intent.putExtra(Intent.EXTRA_EMAIL, emails)
        // For example, a draw of 12345678 turns the title "Feedback" into "Feedback(ID:12345678)".
        val myRandomNumber = String.format("(ID:%s)", generateRandomNumbers())
        intent.putExtra(Intent.EXTRA_SUBJECT, title + myRandomNumber)
        // content is a format string that takes uid, device name and version name as arguments in
        // that order. The result is then parsed as HTML for the body.
        val formatContent = String.format(
            content,
            uid, deviceName, versionName
        )
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + formatContent))
        intent.setSelector(sendDataIntent)
        sendDataIntent = intent
        // Throws if no activity is attached to the React context.
        currentActivity!!.startActivity(Intent.createChooser(sendDataIntent, chooseTitle))
    }

    /**
     *  登出，当前账号来源为 Google 时执行 Google 登出
     */
    @ReactMethod
    fun logout() {
        // getCurrUserPlatform with "@gg" decides whether a Google sign-out is needed; for any
        // other platform this method does nothing.
        if (BaseSdkTools.getInstance().getCurrUserPlatform(context, "@gg")) { //来源 Google
            LogProxy.d(TAG, "to in google signout")
            GoogleLoginPlusUtil.getInstance().signOut()
        }
    }

    /**
     *  isGoogleLogin 判断临时存储的账号是否带有 type 与 openId
     */
    @ReactMethod
    fun isGoogleLogin(promise: Promise) {
        var result = "0"
        try {
            //谷歌登录
            if (null != oldLocalPassport && (!oldLocalPassport?.type.isNullOrEmpty() && !oldLocalPassport?.openId.isNullOrEmpty())) {
                result = "1"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        promise.resolve(result)
    }

    /**
     * 显示退出游戏对话框，选择否定按钮时退出应用
     */
    @ReactMethod
    fun exitGame(title: String?, msg: String?, nMsg: String?, pMsg: String?) {
        var activity = currentActivity
        // With no current activity, the ProxyPool context is cast to Activity; the cast throws if
        // that context is not an Activity.
        if (null == activity) {
            val proxyContext = ProxyPool.getInstance().context
            activity = proxyContext as Activity
        }

        // Dialog work is posted to the UI thread because React methods are not called on it.
        activity.runOnUiThread {
            TipsDialogUtil.getInstance().showBaseDialog(
                activity, title,
                msg, nMsg, pMsg, "", true
            )
            // The listener is attached after the dialog is shown. The negative button ends the
            // process, while the positive callback has an empty body.
            TipsDialogUtil.getInstance().setChoiceButton(object : TipsDialogUtil.ChoiceButton() {
                override fun negativeChoice() {
                    exitApp()
                }

                override fun postiveChoice() {
                }

            })
        }
    }

    /**
     * 杀死应用进程
     */
    @ReactMethod
    fun exitApp() {
        // Killing its own pid normally ends the process at once; exitProcess(0) follows for the
        // case where that call returns.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /****************************** 辅助方法 ******************************/
    /**
     * 产生随机的8位数
     */
    private fun generateRandomNumbers(): String {
        var nextString = ""
        try {
            // If generation fails, the method returns "" instead of a number.
            nextString += generateNumber(10000000, 99999999)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return nextString
    }

    /**
     * 产生一个随机数
     */
    private fun generateNumber(min: Int, max: Int): Int {
        val random = Random()
        // With min 10000000 and max 99999999, nextInt gives 0..99999998. Taking that modulo
        // 90000000 gives 0..89999999, and adding min gives 10000000..99999999, so the result
        // always has eight digits.
        return random.nextInt(max) % (max - min + 1) + min
    }

    /**
     * JS looks the module up by this string, and it also serves as the tag in Debugger logging.
     */
    override fun getName() = "RnSdkJapanModule"

    companion object {
        private const val TAG = "RnSdkJapanModule"
    }

}
