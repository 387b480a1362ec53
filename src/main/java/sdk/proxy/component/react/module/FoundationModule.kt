/*
 * Exposes a React Native native module through which the script layer reads device and app
 * information, stores key-value data, forwards analytics events, shows dialogs, changes
 * orientation, uses the clipboard and opens URLs. Most methods take their arguments, hand them to
 * a helper singleton or to a component looked up in ComponentPool, and answer through a Promise, a
 * Callback, or an event emitted on the React instance. Work that touches views is posted to the UI
 * thread with runOnUiThread or ThreadToken.UI, and the file CRC is computed on
 * ThreadToken.BACKGROUND. Two mutable fields are shared between calls: the dialog opened by
 * showBaseDialogWithReturn, which hideBaseDialogWithReturn dismisses, and reactHelperProtocol,
 * which supplies the React instance for event emission.
 */
package sdk.proxy.component.react.module

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.zaltador.collect.ZaltadorCollect
import com.zaltador.collect.info.impl.CreateInfo
import com.zaltador.collect.info.impl.EventInfo
import com.zaltador.collect.info.impl.GameLoginInfo
import com.zaltador.collect.info.impl.SDKLoginInfo
import com.zaltador.collect.tools.AcquisitionTools
import com.zaltador.collect.utils.Utils
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.jalvivel.foundation.bean.AppGameInfo
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.bean.AreaInfo
import com.jalvivel.foundation.tools.BaseSdkTools
import com.jalvivel.foundation.utils.AccountSDFileUtil
import com.jalvivel.foundation.utils.AccountSharePUtils
import com.jalvivel.foundation.utils.CheckSimulator
import com.jalvivel.foundation.utils.LanguageUtil
import com.jalvivel.foundation.utils.ReflectUtils
import com.jalvivel.foundation.utils.ScreenUtil
import com.jalvivel.foundation.utils.SpUtil
import com.jalvivel.foundation.utils.StringUtility
import com.jalvivel.foundation.utils.Utility
import com.friendtimes.ft_fastjson.JSON
import com.friendtimes.ft_tipsdialog.TipsDialogUtil
import com.dratetor.event.task.ExecRunnable
import com.dratetor.event.task.ThreadExecutors
import com.dratetor.event.task.ThreadToken
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.router.protocol.function.react.ReactSdkProtocol
import com.dratetor.router.utils.NotFoundComponentException
import sdk.proxy.component.FoundationComponent
import sdk.proxy.component.activity.ReactFoundationActivity
import sdk.proxy.component.react.widget.ProgressDialogUtil
import java.io.FileInputStream
import java.security.SecureRandom
import java.util.Locale
import java.util.TimeZone
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream
import kotlin.io.use

class FoundationModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    /**
     * Source of the ReactInstanceManager used by showBaseDialogWithReturn to emit button events;
     * while it is null, that method shows no dialog.
     */
    private var reactHelperProtocol: ReactHelperProtocol? = null

    init {
        inject(this)
    }

    /**
     * JavaScript reaches this module under this exact string, so renaming it breaks every
     * script-side lookup.
     */
    override fun getName(): String {
        return "FoundationModule"
    }

    /**
     * Publishes the ActivityInfo orientation integers as module constants so the script can pass
     * them straight to setRequestedOrientation or startReactActivityWithOrientation without
     * hard-coding platform values.
     */
    override fun getConstants(): Map<String, Any> {
        val constants = mutableMapOf<String, Any>()
        constants["SCREEN_ORIENTATION_LANDSCAPE"] = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        constants["SCREEN_ORIENTATION_PORTRAIT"] = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        constants["SCREEN_ORIENTATION_SENSOR_LANDSCAPE"] = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        constants["SCREEN_ORIENTATION_SENSOR_PORTRAIT"] = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        constants["SCREEN_ORIENTATION_BEHIND"] = ActivityInfo.SCREEN_ORIENTATION_BEHIND
    	return constants
    }

    @ReactMethod
    fun startReactActivity() {
        Debugger.info("startReactActivity", TAG)
        // Starting the activity is posted to the UI thread because React methods are invoked off
        // it; the call is skipped silently when no ReactSdkProtocol component is registered.
        ThreadExecutors.run(object : ExecRunnable() {
            override fun execute() {
                reactSdkProtocol()?.startReactActivity()
            }
        }, ThreadToken.UI)
    }

    @ReactMethod
    fun finishReactActivity(promise: Promise) {
        Debugger.info("finishReactActivity", TAG)
        // Unlike startReactActivity this runs on the calling thread, and the promise resolves with
        // an empty string whether or not a component was found.
        reactSdkProtocol()?.finishReactActivity()
        promise.resolve("")
    }

    @ReactMethod
    fun isRNViewShow(promise: Promise) {
        // The component is looked up by its canonical class name; a missing component or a failed
        // cast yields null, which is treated as false.
        val sdkComponent = ComponentPool.getInstance().getComponent(FoundationComponent::class.java.canonicalName ?: "") as? FoundationComponent
        val isFromRnView = sdkComponent?.isRNViewShow() ?: false
        val currentActivity = ReactFoundationActivity.currentActivity
        // The React activity counts as shown only while its static current instance exists and is
        // not finishing.
        val isReactViewShow = currentActivity != null && !currentActivity!!.isFinishing
        Debugger.info("isRNViewShow = $isFromRnView", TAG)
        Debugger.info("isRnActivityShow = $isReactViewShow", TAG)
        // Resolves true when either the component reports its RN view or the React activity is
        // alive; the leading false has no effect on the result.
        promise.resolve(false or isFromRnView or isReactViewShow)
    }

    /**
     * Returns null only for NotFoundComponentException; a registered component that is not a
     * ReactSdkProtocol still throws from the cast.
     */
    private fun reactSdkProtocol(): ReactSdkProtocol? {
        try {
            return ComponentPool.getInstance().getComponent(ReactSdkProtocol::class.java.canonicalName!!) as ReactSdkProtocol
        } catch (e: NotFoundComponentException) {
            return null
        }

    }

    @ReactMethod
    fun setStringValue(key: String?, value: String?) {
        // A null key is ignored, while a null value is stored as an empty string.
        if (key == null) {
            return
        }
        SpUtil.setStringValue(context, key, value ?: "")
    }

    @ReactMethod
    fun getStringValue(key: String?, promise: Promise) {
        // Null keys and absent entries both resolve to an empty string, so the script cannot tell
        // them apart.
        if (key == null) {
            promise.resolve("")
            return
        }
        promise.resolve(SpUtil.getStringValue(context, key, ""))
    }

    @ReactMethod
    fun hideKeyboard() {
        // toggleSoftInput flips the current state, which is why the keyboard is checked first;
        // toggling while hidden would open it.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        Debugger.info("------hideKeyboard------", TAG)
        if (isSoftShowing()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    @ReactMethod
    fun isSoftShowing(promise: Promise) {
        promise.resolve(isSoftShowing())
    }

    /**
     * Compares the visible window bottom with two thirds of the decor view height. For example,
     * with a decor height of 2400 the threshold is 1600, so a visible bottom of 1400 reports the
     * keyboard as shown and 2400 reports it hidden; with no current activity the answer is false.
     */
    private fun isSoftShowing(): Boolean {
        //获取当屏幕内容的高度
        val activity = getCurrentActivity() ?: return false

        val screenHeight = activity.window.decorView.height
        //获取View可见区域的bottom
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        //若Window可见区域的bottom小于屏幕高度的2/3，则表示软键盘显示中，否则软键盘为隐藏状态。
        return screenHeight * 2 / 3 > rect.bottom;
    }

    @ReactMethod
    fun getInfo(key: String?, promise: Promise) {
        // A null key resolves to an empty string, as does any key not listed below.
        if (key == null) {
            promise.resolve("")
            return
        }
        when (key) {
            "device" -> promise.resolve(Utils.getHwyChannelDevicesId(context))
            "uniqueId" -> {
                Debugger.info("getInfo uniqueId = ${AppInfoData.getUniqueId()}", TAG)
                promise.resolve(AppInfoData.getUniqueId())
            }
            "uniqueIdForGame" -> {
                Debugger.info("getInfo uniqueIdForGame = ${AppInfoData.getGoogleAdvertisingId()}", TAG)
                promise.resolve(AppInfoData.getGoogleAdvertisingId())
            }
            "mac" -> {
                Debugger.info("getInfo mac = ${Utility.getBJMGFMac(context)}", TAG)
                promise.resolve(Utility.getBJMGFMac(context))
            }
            "appVersion" -> promise.resolve(Utility.getVersionName(context))
            "appVersionCode" -> promise.resolve(Utility.getVersionCode(context))
            "buildVersionRelease" -> promise.resolve(Build.VERSION.RELEASE)
            "md5" -> {
                // The hashed input is the key string itself, which in this branch is always "md5".
                Debugger.info("getInfo md5 = ${StringUtility.md5(key)}", TAG)
                promise.resolve(StringUtility.md5(key))
            }
            "language" -> promise.resolve(context.resources.configuration.locale.language)
            "model" -> {
                Debugger.info("getInfo model = ${Build.MODEL}", TAG)
                promise.resolve(Build.MODEL)
            }
            "newTrykey" -> promise.resolve(BaseSdkTools.getInstance().getNewTryKey(context))
            "networkInfo" -> promise.resolve(Utils.getSimCardCourtryCodeAndWorkCode(context))
            "currentPassPort" -> promise.resolve(BaseSdkTools.getInstance().getCurrentPassPort()?.toString() ?: "")
            "uuid" -> promise.resolve(AccountSDFileUtil.getInstance().dealSDKInfo(context, key))
            "timezone" -> promise.resolve(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + ":" + TimeZone.getDefault().id)
            "manifestVersionCode" -> promise.resolve(Utility.getManifestVersionCode(context))
            "manifestVersionName" -> promise.resolve(Utility.getManifestVersionName(context))
            else -> promise.resolve("")
        }
    }

    @ReactMethod
    fun getMacForCN(channel: String?, promise: Promise) {
        promise.resolve(Utils.getDaqImeiParams(channel, Utils.getHwyChannelDevicesId(context)))
    }

    @ReactMethod
    fun getPkgAdPlatform(promise: Promise) {
        promise.resolve(AppInfoData.getPackageAdPlatform())
    }

    @ReactMethod
    fun setAppInfoDataValue(key: String?, value: String?, promise: Promise) {
        // Null keys resolve at once; unknown keys fall through the when and still resolve with an
        // empty string.
        if (key == null) {
            promise.resolve("")
            return
        }

        when (key) {
            "deviceTag" -> AppInfoData.setDeviceTag(value)
            "ipScore" -> AppInfoData.setIpSocre(value)
            "closeSdkEvent" -> AppInfoData.setCloseSdkEvent(value)
            "groupUrl" -> AppInfoData.setGroupUrl(value)
            "glUrl" -> AppInfoData.setGlUrl(value)
            "fbUrl" -> AppInfoData.setFbUrl(value)
            "uuid" -> AppInfoData.setUuid(value)
            "hb" -> AppInfoData.setHuabeiAmortization(value)
            "isShowCS" -> AppInfoData.setIsShowCS("1" == value)
            "isOpenSelfSdkEvent" -> AppInfoData.setIsOpenSelfSdkEvent(value)
            "isRisk" -> AppInfoData.setIsRisk("1" == value)
            "isOpenNewLogin" -> AppInfoData.setIsOpenNewLogin(value)
        }
        promise.resolve("")
    }

    /**
     * Writes a field of AppInfoData chosen by name through ReflectUtils, so key must match a field
     * name exactly; numbers are passed through asInt, so 2.7 would be written as 2. Reflection
     * failures are caught and logged, and the promise resolves null in every case.
     */
    @ReactMethod
    fun setAppInfoDataByReflect(key: String, value: Dynamic?, promise: Promise) {
        if (value == null) {
            promise.resolve(null)
            return
        }
        Debugger.info("setAppInfoDataByReflect key: $key, value: $value", TAG)
        try {
            val reflect = ReflectUtils.reflect(AppInfoData::class.java)
            when (value.type) {
                ReadableType.String -> reflect.field(key, value.asString())
                ReadableType.Number -> reflect.field(key, value.asInt())
                ReadableType.Boolean -> reflect.field(key, value.asBoolean())
                else -> Debugger.info("setAppInfoDataByReflect unsupport type: ${value.type}", TAG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        promise.resolve(null)
    }

    @ReactMethod
    fun showProgressDialog(promise: Promise) {
        // With no current activity nothing is shown and the promise is not resolved.
        val activity = currentActivity
        activity?.runOnUiThread {
            ProgressDialogUtil.showProgressDialog(activity)
            promise.resolve("")
        }
    }

    @ReactMethod
    fun dismissProgressDialog(promise: Promise) {
        val activity = currentActivity
        // Dismissal runs on the UI thread of the current activity; without one the promise stays
        // pending.
        activity?.runOnUiThread {
            ProgressDialogUtil.dismissProgressDialog()
            promise.resolve("")
        }
    }

    @ReactMethod
    fun getLocalAccountList(promise: Promise) {
        val localAccountList = AccountSharePUtils.getLocalAccountList(this.context)
        if (localAccountList == null) {
            // An absent list is returned as an empty JSON array so the script always receives an
            // array string.
            promise.resolve("[]")
        } else {
            promise.resolve(JSON.toJSONString(localAccountList))
        }
    }

    @ReactMethod
    fun collectAccountRegisterAndLoginClickEvent(pageId: String?, buttonId: String?, info: String?) {
        AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, pageId, buttonId, info)
    }

    @ReactMethod
    fun collectAccountRegisterAndLoginClickEventWithExt(pageId: String?, buttonId: String?, info: String?, ext: String?) {
        AcquisitionTools.getInstance().collectAccountRegisterAndLoginClickEvent(context, pageId, buttonId, info, ext)
    }

    @ReactMethod
    fun collectLoginErrors(event: String?, msg: String?) {
        try {
            // The event code is parsed as an integer; a null or non-numeric value throws, is
            // caught, and nothing is collected.
            AcquisitionTools.collectLoginErrors(context, Integer.valueOf(event!!), msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @ReactMethod
    fun collectNetWorkError(apiName: String?, type: String?, errorCode: String?, errorMsg: String?) {
        AcquisitionTools.getInstance().collectNetWorkError(context, apiName, type, errorCode, errorMsg)
    }

    @ReactMethod
    fun collectRechargeError(apiName: String?, type: String?, errorCode: String?, errorMsg: String?, extendParams: ReadableMap) {
        // Recharge errors reuse the network-error collector and add the extension map converted to
        // a HashMap.
        AcquisitionTools.getInstance().collectNetWorkError(context, apiName, type, errorCode, errorMsg, extendParams.toHashMap())
    }

    @ReactMethod
    fun collectRechargeBehavior(pageId: String, buttonId: String, info: String) {
        AcquisitionTools.getInstance().collectRechargeBehavior(context, pageId, buttonId, info)
    }

    @ReactMethod
    fun collectEvent(moduleId: String?, pageId: String?, buttonId: String?, info: String?) {
        AcquisitionTools.getInstance().collectEvent(context, moduleId, pageId, buttonId, info)
    }

    @ReactMethod
    fun isAppInstall(packageName: String?, promise: Promise) {
        // Answers "1" when installed and an empty string otherwise, rather than a boolean.
        promise.resolve(if (Utility.isAppInstall(context, packageName)) "1" else "")
    }

    /**
     * Forwards the eight string switches and rules unchanged to ZaltadorCollect, in the same order
     * as its init parameters.
     */
    @ReactMethod
    fun initCollect(
        mainXLogSwitch: String?,
        openBehaviourSwitchForInitApi: String?,
        openSdkBehaviourSwitch: String?,
        openGameBehaviourList: String?,
        openGameStartAppList: String?,
        openGameDownloadAppList: String?,
        currentAppId: String?,
        xLogTimeTaskRule: String?
    ) {
        ZaltadorCollect.getInstance().init(
            context,
            mainXLogSwitch,
            openBehaviourSwitchForInitApi,
            openSdkBehaviourSwitch,
            openGameBehaviourList,
            openGameStartAppList,
            openGameDownloadAppList,
            currentAppId,
            xLogTimeTaskRule
        )
    }

    @ReactMethod
    fun initCollectWithOneParams(gcState: String?) {
        ZaltadorCollect.getInstance().init(context, gcState)
    }

    @ReactMethod
    fun checkDomain(isOpenCheckDomain: String?, checkDomainList: String?, sdkVersion: String?) {
        ZaltadorCollect.getInstance().checkDomain(context, isOpenCheckDomain, checkDomainList, sdkVersion)
    }

    @ReactMethod
    fun sdkLoginFinish(writableMap: ReadableMap?) {
        val channelInfo = ChannelInfo()
        // The map is required: a null argument throws at this line before any field is set.
        channelInfo.uid = ReactMapUtils.getMapStringValue(writableMap!!, "uid")
        channelInfo.loginType = ReactMapUtils.getMapStringValue(writableMap, "loginType")
        channelInfo.pp = ReactMapUtils.getMapStringValue(writableMap, "pp")

        // When no CollectionProtocol component is registered, the login notification is dropped
        // without error.
        val collection = ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol
        collection?.sdkLoginFinish(channelInfo)
    }

    @ReactMethod
    fun activate() {
        (ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol)?.activate()
    }

    @ReactMethod
    fun start() {
        (ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol)?.start()
    }

    @ReactMethod
    fun collectCreateRole(infoJson: String?) {
        // The JSON is parsed into the collector's info type and then forwarded; parse failures are
        // not caught here.
        val createInfo = JSON.parseObject(infoJson, CreateInfo::class.java)
        ZaltadorCollect.getInstance().collectCreateRole(context, createInfo)
    }

    @ReactMethod
    fun collectSDKLogin(infoJson: String?) {
        val sdkLoginInfo = JSON.parseObject(infoJson, SDKLoginInfo::class.java)
        ZaltadorCollect.getInstance().collectSDKLogin(context, sdkLoginInfo)
    }

    @ReactMethod
    fun collectGameLogin(infoJson: String?) {
        val gameLoginInfo = JSON.parseObject(infoJson, GameLoginInfo::class.java)
        ZaltadorCollect.getInstance().collectGameLogin(context, gameLoginInfo)
    }

    @ReactMethod
    fun setSdkValue(key: String, value: String) {
        // When spTool is unavailable the value is not stored.
        ToolHelper.spTool()?.setString(key, value)
    }

    @ReactMethod
    fun getSdkValue(key: String, promise: Promise) {
        // Resolves null when spTool is unavailable, so callers must handle a null result.
        promise.resolve(ToolHelper.spTool()?.getString(key))
    }

    @ReactMethod
    fun setLanguage(language: String) {
        Debugger.info("setLanguage = $language", TAG)

        // Both "us" and "en" map to English and both "ko" and "kr" to Korean; any unlisted code
        // falls back to Locale.CHINESE.
        val locale: Locale = when (language) {
            "de" -> Locale.GERMANY
            "us", "en" -> Locale.ENGLISH
            "fr" -> Locale.FRENCH
            "ja" -> Locale.JAPANESE
            "ko", "kr" -> Locale.KOREAN
            "tw" -> Locale.TRADITIONAL_CHINESE
            else -> Locale.CHINESE
        }
        LanguageUtil.resetLanguage(context, locale)
    }

    /**
     * Builds an 11-character name: three random codes from the 97 to 122 range turned into chars,
     * four digits taken from the current time, and a four-digit number from 1000 to 9999.
     */
    @ReactMethod
    fun generateAccount(promise: Promise) {
        val builder = StringBuilder()
        try {
            var i = 0
            while (i < 3) {
                val number = generateNumber(97, 122)
                // Three codes are rejected and redrawn, so the loop advances only when an accepted
                // code is appended.
                if (number != 105 && number != 108 && number != 111) {
                    builder.append(number.toChar())
                    i++
                }
            }
            // Characters at indices 9 to 12 of the millisecond timestamp are its last four digits
            // while that string has 13 digits; a shorter string throws, and the caught exception
            // leaves only the prefix built so far.
            builder.append(System.currentTimeMillis().toString().substring(9, 13))
            builder.append(generateNumber(1000, 9999))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val resultMap = Arguments.createMap()
        resultMap.putString("generateAccount", builder.toString())
        promise.resolve(resultMap)
    }

    /**
     * Produces eight characters alternating a digit from 1 to 9 at even positions with a char code
     * from the 97 to 122 range at odd positions, giving a pattern like digit, letter, digit,
     * letter.
     */
    @ReactMethod
    fun generatePassword(promise: Promise) {
        val builder = StringBuilder()
        try {
            var i = 0
            while (i < 8) {
                // A code is drawn on every pass even when the position takes a digit; at odd
                // positions a rejected code repeats the pass without advancing i.
                val number = generateNumber(97, 122)
                if (i % 2 == 0) {
                    builder.append(generateNumber(1, 9))
                    i++
                } else if (number != 105 && number != 108 && number != 111) {
                    builder.append(number.toChar())
                    i++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val resultMap = Arguments.createMap()
        resultMap.putString("generatePassword", builder.toString())
        promise.resolve(resultMap)
    }

    /**
     * The result always lies in min..max. For (97, 122), nextInt gives 0..121, modulo 26 gives
     * 0..25, plus 97 gives 97..122; for (1, 9), nextInt gives 0..8, modulo 9 leaves it unchanged,
     * plus 1 gives 1..9.
     */
    private fun generateNumber(min: Int, max: Int): Int {
        val random = SecureRandom()
        return random.nextInt(max) % (max - min + 1) + min
    }

    @ReactMethod
    fun screenShot() {
        // A fresh ReactRootView built on the application context is passed to the screenshot
        // helper.
        Utility.screenShot(context, ReactRootView(context))
    }

    @ReactMethod
    fun getStatusBarHeight(promise: Promise) {
        // Pixels are divided by density to give density-independent units; for example, 72 px at
        // density 3.0 resolves 24.
        val scale = context.resources.displayMetrics.density
        promise.resolve((ScreenUtil.instance(context).statusBarHeight / scale).toInt())
    }

    @ReactMethod
    fun getNavigationBarHeight(promise: Promise) {
        // Devices without a navigation bar report "0"; otherwise the height in pixels is converted
        // by density, for example 144 px at density 3.0 gives "48", and returned as a string,
        // unlike getStatusBarHeight which returns a number.
        val checkNavigationBar = BaseSdkTools.checkDeviceHasNavigationBar(context)
        Debugger.info("checkNavigationBar = $checkNavigationBar", TAG)
        if (checkNavigationBar) {
            val navBarHeight = BaseSdkTools.getInstance().getNavigationBarHeight(context)
            val scale = context.resources.displayMetrics.density
            var navigationValue = (navBarHeight / scale).toInt()
            Debugger.info("getNavigationBarHeight nav = $navBarHeight ,scale = $scale ,height = $navigationValue", TAG)
            promise.resolve(navigationValue.toString())
        } else {
            promise.resolve("0")
        }
    }

    @ReactMethod
    fun isGoogleAccount(promise: Promise) {
        try {
            // Resolves whether the current passport identifier contains "@gg"; with no passport or
            // on an exception the final line resolves true.
            if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
                val pp = BaseSdkTools.getInstance().getCurrentPassPort().getPp()
                promise.resolve(pp.contains("@gg"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        promise.resolve(true)
    }

    @ReactMethod
    fun getFullScreenRatio(promise: Promise) {
        // Real pixel sizes are converted by density, so a 1080 by 2400 screen at density 2.75
        // reports about 392.7 by 872.7; if reflection failed both sizes are 0.
        val ratio = getRawScreenRatio()
        val w = ratio.first
        val h = ratio.second
        val scale = context.resources.displayMetrics.density.toDouble()
        val resultMap = Arguments.createMap()
        resultMap.putDouble("screenWidth", w / scale)
        resultMap.putDouble("screenHeight", h / scale)
        resultMap.putBoolean("hasDisplayCutout", hasDisplayCutout())
        promise.resolve(resultMap)
    }

    @SuppressLint("PrivateApi")
    private fun getRawScreenRatio(): Pair<Int, Int> {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        var w = 0//屏幕宽度
        var h = 0 //屏幕高度
        val realMetrics = DisplayMetrics()
        try {
            val displayClass = Class.forName("android.view.Display")
            //3. 获取getRealMetrics方法
            val displayMethod = displayClass.getMethod("getRealMetrics", DisplayMetrics::class.java)

            //4. 执行方法。
            displayMethod.invoke(display, realMetrics)
            w = realMetrics.widthPixels
            h = realMetrics.heightPixels
            Debugger.info("width = $w" + "height = $h", TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(w, h)
    }

    /**
     * Looks up a framework string resource by name; an identifier of 0 means the resource does not
     * exist, and an empty string counts as no cutout, so both cases and any exception give false.
     */
    private fun hasDisplayCutout(): Boolean {
        return try {
            val resources = context.resources
            val resourcesIdentifier =
                resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
            val cutoutConfig = if (resourcesIdentifier > 0) {
                resources.getString(resourcesIdentifier)
            } else {
                null
            }
            !TextUtils.isEmpty(cutoutConfig)
        } catch (e: Exception) {
            Debugger.info("Can not update hasDisplayCutout. $e", TAG)
            false
        }
    }

    @ReactMethod
    fun setFcmLanguage(language: String) {
        Debugger.info("language = $language", TAG)
        // The language name is stored on the shared ProxyPool instance for other components to
        // read.
        ProxyPool.instance.setCurrentLanguageName(language)
    }

    @ReactMethod
    fun showBaseDialog(title: String?, message: String?, negativeMsg: String?, positiveMsg: String?, pageID: String?, isCancelable: String, promise: Promise) {
        val activity = currentActivity
        activity?.runOnUiThread {
            // An empty flag means not cancelable; otherwise only "1" makes the dialog cancelable.
            val cancelable = if (TextUtils.isEmpty(isCancelable)) false else isCancelable == "1"
            TipsDialogUtil.getInstance().showBaseDialog(currentActivity, title, message, negativeMsg, positiveMsg, pageID, cancelable)
            // The promise resolves only after the user picks a button; the listener is set on the
            // shared TipsDialogUtil instance after the dialog is shown, so a later call replaces
            // it.
            TipsDialogUtil.getInstance().setChoiceButton(object : TipsDialogUtil.ChoiceButton() {
                override fun negativeChoice() {
                    promise.resolve("negative")
                }

                override fun postiveChoice() {
                    promise.resolve("positive")
                }

            })
        }

    }

    @ReactMethod
    fun isTipsDialogShow(promise: Promise) {
        // Reported as "1" or "0" strings rather than a boolean.
        if (TipsDialogUtil.getInstance().isShow()) {
            promise.resolve("1")
        } else {
            promise.resolve("0")
        }
    }

    @ReactMethod
    fun checkDomainV2(isOpenCheckDomain: String?, checkDomainList: String?, sdkVersion: String?) {
        ZaltadorCollect.getInstance().checkDomainV2(context, isOpenCheckDomain, checkDomainList, sdkVersion)
    }

    @ReactMethod
    fun copyToClipboard(content: String?) {
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    ?: throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager")
            // The same content is used as both the clip label and its text; failures to reach the
            // clipboard are caught and logged.
            clipboard.setPrimaryClip(ClipData.newPlainText(content, content))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @ReactMethod
    fun getClipboardContent(promise: Promise) {
        try {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    ?: throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager")

            // Only the first item of the primary clip is read, coerced to text; no clip, an empty
            // clip or any exception resolves an empty string.
            if (clipboardManager.hasPrimaryClip()) {
                val clipData = clipboardManager.primaryClip
                if (clipData != null && clipData.itemCount > 0) {
                    val clipText = clipData.getItemAt(0).coerceToText(context).toString()
                    promise.resolve(clipText)
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        promise.resolve("")
    }

    @ReactMethod
    fun isConnected(promise: Promise) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Resolves true only when an active network exists and reports itself connected.
        promise.resolve(activeNetworkInfo != null && activeNetworkInfo.isConnected)
    }

    @ReactMethod
    fun isHaveSimCard(promise: Promise) {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                    ?: throw NullPointerException("null cannot be cast to non-null type android.telephony.TelephonyManager")

            // Only SIM_STATE_READY yields true; absent, locked or unknown states, or a failure to
            // obtain the service, yield false.
            when (telephonyManager.simState) {
                TelephonyManager.SIM_STATE_ABSENT -> promise.resolve(false)
                TelephonyManager.SIM_STATE_READY -> promise.resolve(true)
                else -> promise.resolve(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        promise.resolve(false)
    }

    @ReactMethod
    fun isEmulator(promise: Promise) {
        promise.resolve(
            CheckSimulator.isSimulator(this.reactApplicationContext)
        )
    }

    /**
     * Script-side keys differ from field names: "id" fills roleId, "level" roleLevel, "profession"
     * professionId, "partyId" unionId and "party" unionName.
     */
    @ReactMethod
    fun setAppGameInfo(map: ReadableMap) {
        AppGameInfo.getInstance().serverId = ReactMapUtils.getMapStringValue(map, "serverId")
        AppGameInfo.getInstance().serverName = ReactMapUtils.getMapStringValue(map, "serverName")
        AppGameInfo.getInstance().roleId = ReactMapUtils.getMapStringValue(map, "id")
        AppGameInfo.getInstance().roleName = ReactMapUtils.getMapStringValue(map, "roleName")
        AppGameInfo.getInstance().roleLevel = ReactMapUtils.getMapStringValue(map, "level")
        AppGameInfo.getInstance().professionId = ReactMapUtils.getMapStringValue(map, "profession")
        AppGameInfo.getInstance().unionId = ReactMapUtils.getMapStringValue(map, "partyId")
        AppGameInfo.getInstance().unionName = ReactMapUtils.getMapStringValue(map, "party")
    }

    @ReactMethod
    fun setSingleAppGameInfo(key: String, value: String) {
        // Only "currAreaId" and "areaInfoList" are handled; any other key is ignored, and the list
        // value must be a JSON array of AreaInfo objects.
        if ("currAreaId" == key) {
            AppGameInfo.getInstance().currAreaId = value
        } else if ("areaInfoList" == key) {
            AppGameInfo.getInstance().areaInfoList = JSON.parseArray(value, AreaInfo::class.java)
        }
    }

    @ReactMethod
    fun clearAppGameInfo() {
        AppGameInfo.getInstance().clearCurrGameInfo()
    }

    @ReactMethod
    fun isGoogleConnected(promise: Promise) {
        Debugger.info("AppInfoData.isConnectGoogle = ${AppInfoData.isConnectGoogle()}", TAG)
        promise.resolve(AppInfoData.isConnectGoogle())
    }

    @ReactMethod
    fun collectEventByCollectInfo(map: ReadableMap) {
        // Copies seven string keys from the map into a CollectInfo and passes it to
        // CollectionHelper.
        val collectInfo = CollectInfo()
        collectInfo.ep = ReactMapUtils.getMapStringValue(map, "ep")
        collectInfo.em = ReactMapUtils.getMapStringValue(map, "em")
        collectInfo.eb = ReactMapUtils.getMapStringValue(map, "eb")
        collectInfo.ppi = ReactMapUtils.getMapStringValue(map, "ppi")
        collectInfo.eone = ReactMapUtils.getMapStringValue(map, "eone")
        collectInfo.au = ReactMapUtils.getMapStringValue(map, "au")
        collectInfo.adCode = ReactMapUtils.getMapStringValue(map, "adCode")

        CollectionHelper.collectEvent(collectInfo)
    }

    @ReactMethod
    fun setRequestedOrientation(requestedOrientation: Int, promise: Promise) {
        val activity = currentActivity
        // Orientation values are expected to come from getConstants; with no current activity
        // nothing changes, but the promise still resolves.
        activity?.requestedOrientation = requestedOrientation
        promise.resolve("")
    }

    @ReactMethod
    fun startReactActivityWithOrientation(requestedOrientation: Int) {
        val activity = currentActivity
        activity?.let {
            // Opens the React activity from the current activity with the requested orientation;
            // without a current activity the call does nothing.
            ReactFoundationActivity.navToActivitiy(it, requestedOrientation)
        }
    }

    @ReactMethod
    fun finishOrientationReactActivity(promise: Promise) {
        Debugger.info("finishOrientationReactActivity", TAG)
        ReactFoundationActivity.finishActivity()
        promise.resolve("")
    }

    @ReactMethod
    fun setPreStatus(preStatus: String) {
        ProxyPool.instance.setPreStatus(preStatus)
    }

    @ReactMethod
    fun getAppInfoData(key: String, promise: Promise) {
        // Missing values are normalized to an empty string, except sdkVersion, which is passed as
        // returned and may be null.
        val value: String? = when (key) {
            "pkgAdPlatform" -> AppInfoData.getPackageAdPlatform() ?: ""
            "simOperatorCode" -> AppInfoData.getSimOperatorCode() ?: ""
            "sdkVersion" -> AppInfoData.getSdkVersion()
            "mac" -> AppInfoData.getMac() ?: ""
            "androidId" -> AppInfoData.getAndroidId() ?: ""
            "oaid" -> AppInfoData.getOaId() ?: ""
            "imei" -> AppInfoData.getImei() ?: ""
            else -> ""
        }

        // Unknown keys resolve to an empty string.
        promise.resolve(value)
    }

    @ReactMethod
    fun setErrorInfoList(readableMap: ReadableMap) {
        // Stores the whole code-to-message map so that getErrorInfo and containsErrorCode can
        // answer later lookups.
        SpUtil.putErrorCodeData(context, readableMap.toHashMap())
    }

    @ReactMethod
    fun getErrorInfo(code: String, promise: Promise) {
        val errorCodeContent = SpUtil.getErrorCodeContent(context, code)
        // An unknown code resolves to an empty string rather than null.
        promise.resolve(errorCodeContent ?: "")
    }

    @ReactMethod
    fun containsErrorCode(code: String, promise: Promise) {
        promise.resolve(SpUtil.containsErrorCode(context, code))
    }

    @ReactMethod
    fun isHasPlugin(title: String, promise: Promise) {
        promise.resolve(ComponentHelper.getComponentByTitle(title) != null)
    }

    @ReactMethod
    fun openUrl(url: String) {
        // Uses the same path as openUrlBySystemWebview with an empty chooser tip.
        openUrlBySystemWebview(url, "")
    }

    @ReactMethod
    fun openUrlBySystemWebview(url: String, chooserTip: String) {
        try {
            val uri = Uri.parse(url)
            // FLAG_ACTIVITY_NEW_TASK is required when the launch falls back to the non-Activity
            // ProxyPool context.
            val webIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            (currentActivity ?: ProxyPool.instance.context).startActivity(webIntent)
        } catch (e: Exception) {
            // Any failure, such as a malformed URL or no app able to view it, shows a localized
            // toast instead of propagating.
            ToolHelper.appTool()?.toast(
                ProxyPool.instance
                    .getString("yc_update_install_browser")
            )
        }
    }

    @ReactMethod
    fun openLog() {
        // Turns on Debugger output for the whole process until closeLog is called.
        Debugger.setEnableLog(true)
    }

    @ReactMethod
    fun closeLog() {
        Debugger.setEnableLog(false)
    }

    @ReactMethod
    fun printComponentParams(name: String, pluginParams: String) {
        ToolHelper.checkTool()?.checkComponentParams(name, pluginParams)
    }

    @ReactMethod
    fun collectEventByEventInfo(infoJson: String) {
        // The event JSON is parsed into the collector's EventInfo before forwarding; parse errors
        // are not caught here.
        val eventInfo = JSON.parseObject(infoJson, EventInfo::class.java)
        ZaltadorCollect.getInstance().collectEvent(context, eventInfo)
    }

    @ReactMethod
    fun collectByCollectInfo(infoJson: String) {
        val collectInfo = JSON.parseObject(infoJson, CollectInfo::class.java)
        CollectionHelper.collectEvent(collectInfo)
    }

    @ReactMethod
    fun saveSDKConfigForKey(key: String, value: String, promise: Promise) {
        // Both save methods resolve with an empty string once the utility call returns.
        AccountSDFileUtil.getInstance().savaSDKConfigForKey(reactApplicationContext, key, value)
        promise.resolve("")
    }

    @ReactMethod
    fun forceSaveSDKConfigForKey(key: String, value: String, promise: Promise) {
        AccountSDFileUtil.getInstance().forceSaveSDKConfigForKey(reactApplicationContext, key, value)
        promise.resolve("")
    }

    @ReactMethod
    fun getAppVersionName(pageName: String, promise: Promise) {
        var appVersionName = ""
        try {
            // Scans every installed package for an exact package-name match; no match or an
            // exception leaves the result as an empty string.
            val packageInfoList = context.packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
            for (packageInfo in packageInfoList) {
                if (pageName == packageInfo.packageName) {
                    appVersionName = packageInfo.versionName ?: ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        promise.resolve(appVersionName)
    }

    @ReactMethod
    fun getCrcValue(filePath: String, callback: Callback) {
        // The file is read on a background thread and the CRC is delivered once through the
        // callback as a decimal string.
        ThreadExecutors.run(object : ExecRunnable() {
            override fun execute() {
                val filecrc = CRC32()
                try {
                    // Each byte read through CheckedInputStream updates the CRC32; if opening or
                    // reading fails, the callback receives the CRC of the bytes read so far, which
                    // is 0 when nothing was read.
                    FileInputStream(filePath).use { fis ->
                        CheckedInputStream(fis, filecrc).use { `in` ->
                            while (`in`.read() >= 0) {
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                callback.invoke(filecrc.value.toString())
            }
        }, ThreadToken.BACKGROUND)
    }

    @ReactMethod
    @Throws(Exception::class)
    fun compareVersion(localVersion: String, serverVersion: String, promise: Promise) {
        // The arguments are passed to Utility in swapped order, so true means the server version
        // is newer than the local one.
        if (Utility.compareVersion(serverVersion, localVersion) > 0) {
            promise.resolve(true)
        } else {
            promise.resolve(false)
        }
    }

    @ReactMethod
    fun showBaseDialogWithReturn(title: String, message: String, negativeMsg: String, positiveMsg: String, isCancelable: String, isCloseAfterClick: Boolean) {
        // Falls back to the ProxyPool context, which must then be an Activity for this cast to
        // succeed.
        val activity = currentActivity ?: ProxyPool.instance.context as Activity

        activity.runOnUiThread {
            try {
                // Only the string "1" makes the dialog cancelable; any previously shown dialog is
                // dismissed before a new one is opened.
                val cancelable = isCancelable == "1"
                dialog?.dismiss()

                // Without a ReactInstanceManager no dialog is shown, because button choices can
                // only be reported back as events.
                val manager = (reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager) ?: return@runOnUiThread
                // Button choices are not returned through a promise but emitted as a
                // "showBaseDialogWithReturn" event carrying "negative" or "positive", which the
                // script must listen for.
                dialog = TipsDialogUtil.getInstance().showBaseDialogWithReturn(activity, title, message, negativeMsg, positiveMsg, cancelable, isCloseAfterClick, object : TipsDialogUtil.ChoiceButton() {
                    override fun negativeChoice() {
                        RnHelper.emitEvent(manager, "showBaseDialogWithReturn", "negative")
                    }

                    override fun postiveChoice() {
                        RnHelper.emitEvent(manager, "showBaseDialogWithReturn", "positive")
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @ReactMethod
    fun hideBaseDialogWithReturn(promise: Promise) {
        // The same Activity fallback applies; the promise resolves right away, before the posted
        // dismissal runs.
        val activity = currentActivity ?: ProxyPool.instance.context as Activity

        activity.runOnUiThread {
            try {
                // Clearing the field after dismissal stops a later show call from dismissing the
                // same dialog again.
                dialog?.dismiss()
                dialog = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        promise.resolve(null)
    }

    companion object {
        /**
         * Log tag shared by all Debugger calls in this module.
         */
        val TAG = FoundationModule::class.java.getSimpleName()
    }

    /**
     * Holds the dialog from the last showBaseDialogWithReturn; it is read and written only inside
     * runOnUiThread blocks.
     */
    private var dialog: Dialog? = null
}
