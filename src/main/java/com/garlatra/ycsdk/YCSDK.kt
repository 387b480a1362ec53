/*
 * Turns game-side calls into requests for an SDK proxy layer and hands back the values the proxy
 * reports. Action methods write an event name, and sometimes an "eventData" object, into the
 * shared jsonObj and send its JSON text through SDKProxyManager.SendToSDKProxy. Getters pass a
 * fixed key to SDKProxyManager.GetSDKValue and return its string. Lifecycle methods forward the
 * host activity's callbacks to the Proxyer singleton, and onCreate, setActivity and doSplash
 * register the activity as its context. Because jsonObj is reused, each send serializes whatever
 * it holds at that moment, so every action method either replaces or removes "eventData" before
 * sending.
 */
package com.garlatra.ycsdk

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils

import bjm.fastjson.JSONObject

import com.GF.framework.SDKProxyManager
import com.dratetor.router.launcher.Proxyer
import com.garlatra.ycsdk.gameinfo.GameSplashInfo
import com.garlatra.ycsdk.permission.core.IPermissionCallback
import com.garlatra.ycsdk.ycsdkstep.YCPermissionGuideEnum

/**
 * The constructor is private, so the only instance is the one reached through instance, and every
 * caller shares its jsonObj.
 */
class YCSDK private constructor() {
    /**
     * Every event method reuses this one object. Methods without data of their own remove the
     * "eventData" that the previous call left here.
     */
    var jsonObj = JSONObject()

    companion object {
        // Kotlin's lazy builds the object on first access and, in its default mode, synchronizes
        // that step so concurrent first callers get the same instance. @JvmStatic gives Java
        // callers a static YCSDK.getInstance().
        @JvmStatic
        val instance: YCSDK by lazy { YCSDK() }
    }

    //初始化
    fun init() {
        // Only "eventName" is set here. Any "eventData" from an earlier call is removed.
        jsonObj["eventName"] = "doInit"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //校验token
    fun checkToken(json: String?) {
        // The token is stored as a plain string value under "tokenJson". It is not parsed, so the
        // receiver gets the raw text inside eventData.
        val eventData = JSONObject()
        eventData["tokenJson"] = json
        jsonObj["eventName"] = "doCheckToken"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //初始化
    fun init(isUseHttps: String?, isInReviewState: String?, isUseReviewUrl: String?, gfSdkType: String?) {
        // Sends the same "doInit" name as the no-argument init. The receiver can tell the variants
        // apart only by which keys "eventData" holds. All four flags travel as strings, not
        // booleans.
        val eventData = JSONObject()
        eventData["is_use_https"] = isUseHttps
        eventData["is_in_review_state"] = isInReviewState
        eventData["is_use_review_url"] = isUseReviewUrl
        eventData["gf_sdk_type"] = gfSdkType
        jsonObj["eventName"] = "doInit"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //初始化
    fun init(isUseHttps: String?, isInReviewState: String?, isUseReviewUrl: String?, gfSdkType: String?, isMainLand: String?) {
        val eventData = JSONObject()
        eventData["is_use_https"] = isUseHttps
        eventData["is_in_review_state"] = isInReviewState
        eventData["is_use_review_url"] = isUseReviewUrl
        eventData["gf_sdk_type"] = gfSdkType
        // Adds one key to the four of the shorter overload. It is spelled in camel case while the
        // other four use underscores, and the receiver must read it under exactly this name.
        eventData["isMainLand"] = isMainLand
        jsonObj["eventName"] = "doInit"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    //实名注册
    fun showRealNameRegister(isForce: String?) {
        val eventData = JSONObject()
        eventData["isForce"] = isForce
        jsonObj["eventName"] = "doShowRealNameRegister"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //实名认证状态
    fun doCertificationState(age: String?) {
        // The age is forwarded as a string under "age". No range or number check happens before
        // sending.
        val eventData = JSONObject()
        eventData["age"] = age
        jsonObj["eventName"] = "doCertificationState"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //防沉迷查询
    fun showAntiAddictionQuery(isForce: String?) {
        val eventData = JSONObject()
        // Uses the same "isForce" key as showRealNameRegister. Only the event name tells the two
        // requests apart.
        eventData["isForce"] = isForce
        jsonObj["eventName"] = "doShowAntiAddictionQuery"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //打开会员中心
    fun showUserHome() {
        // No "eventData" is set, so the previous event's data is removed.
        jsonObj["eventName"] = "doShowUserHome"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //注销
    fun logout() {
        // Like showUserHome, sends only the event name. login, exit, closeSplash, checkVersion and
        // checkRequisitePermissions follow the same pattern, removing "eventData" so a payload
        // left by an earlier call is not sent again.
        jsonObj["eventName"] = "doLogout"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //登录
    fun login() {
        jsonObj["eventName"] = "doLogin"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //进入游戏
    fun enterGame() {
        val eventData = JSONObject()
        eventData["Name"] = "EnterGame"
        // enterGame, createRole and levelChange all send "updateRoleInfo". Only the "Name" value
        // in eventData ("EnterGame", "CreateRole" or "statistic_level_event") separates them, and
        // no role fields are attached.
        jsonObj["eventName"] = "updateRoleInfo"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //创建角色
    fun createRole() {
        val eventData = JSONObject()
        eventData["Name"] = "CreateRole"
        jsonObj["eventName"] = "updateRoleInfo"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //角色升级
    fun levelChange() {
        val eventData = JSONObject()
        eventData["Name"] = "statistic_level_event"
        jsonObj["eventName"] = "updateRoleInfo"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //退出
    fun exit() {
        jsonObj["eventName"] = "doExit"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //关闭闪屏
    fun closeSplash() {
        jsonObj["eventName"] = "doCloseSplash"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    //上传历史积分
    fun updataScore(userScore: String?, topId: String?) {
        // Both values go out as strings under their parameter names in one "doUpdataScore" event.
        val eventData = JSONObject()
        eventData["userScore"] = userScore
        eventData["topId"] = topId
        jsonObj["eventName"] = "doUpdataScore"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //版本更新
    fun checkVersion() {
        jsonObj["eventName"] = "doCheckVersion"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    //显示浮图
    fun showFloat(type: String?) {
        val eventData = JSONObject()
        // The float type is passed through unchanged as a string under "type".
        eventData["type"] = type
        jsonObj["eventName"] = "doShowFloat"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    //检查必要应用权限
    fun checkRequisitePermissions() {
        jsonObj["eventName"] = "doCheckRequisitePermissions"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    /**
     * 请求权限
     */
    fun checkPermissions(permissions: Array<String>) {
        val eventData = JSONObject()
        // Builds one backtick-separated string so the whole array fits in a single JSON string
        // field.
        val arrJoin = StringBuilder()
        for (s in permissions) {
            arrJoin.append(s).append("`")
        }
        // The loop leaves a trailing backtick, which the substring drops. For ["A","B"] the
        // builder holds "A`B`" and the result is "A`B". For an empty array the builder stays empty
        // and the result is "".
        val permissionStr = if (arrJoin.isNotEmpty()) arrJoin.substring(0, arrJoin.length - 1) else ""
        eventData["permissions"] = permissionStr
        jsonObj["eventName"] = "doCheckPermissions"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    //支付
    fun zhifu(cash: String?,callbackInfo: String?,callbackUrl: String?,count: String?,orderNo: String?,productId: String?,shopImageName: String?,roleId: String?,roleName: String?,roleLevel: String?,serverId: String?,serverName: String?) {
        // Twelve values, each stored under a key equal to its parameter name, go out in one
        // "doPay" event. Null arguments are put into the object as they are.
        val eventData = JSONObject()
        eventData["cash"] = cash
        eventData["callbackInfo"] = callbackInfo
        eventData["callbackUrl"] = callbackUrl
        eventData["count"] = count
        eventData["orderNo"] = orderNo
        // The key names are read by the receiver (U3DFunction.doPay) as written.
        eventData["productId"] = productId
        eventData["shopImageName"] = shopImageName
        eventData["roleId"] = roleId
        eventData["roleName"] = roleName
        eventData["roleLevel"] = roleLevel
        eventData["serverId"] = serverId
        eventData["serverName"] = serverName
        jsonObj["eventName"] = "doPay"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    fun doSetDebug(status: Boolean?) {

    }

    fun doCheckYcPermission(guideEnum: YCPermissionGuideEnum?, callback: IPermissionCallback?) {

    }

    //------------------------------------------------------------
    //得到参数
    //-----------------------------------------------------------
    // 获取SDK对应渠道
    fun getChannelCode(): String? {
        // Each getter in this section passes a fixed key to GetSDKValue and returns the result
        // unchanged, so a null from the proxy reaches the caller as null.
        return SDKProxyManager.GetSDKValue("ChannelCode")
    }

    // 获取SDK对应版本号
    fun getChannelVersion(): String? {
        return SDKProxyManager.GetSDKValue("ChannelVersion")
    }

    // 获取项目ID
    fun getProjectId(): String? {
        return SDKProxyManager.GetSDKValue("ProjectId")
    }

    // 获取设备IMEI
    fun getIMEI(): String? {
        // Reads the "DeviceID" key, the same key getDeviceID uses.
        return SDKProxyManager.GetSDKValue("DeviceID")
    }

    // 获取appid的对应广告ID
    fun getAdCode(): String? {
        return SDKProxyManager.GetSDKValue("AdCode")
    }

    fun getSystemVersion(): String? {
        return SDKProxyManager.GetSDKValue("SystemVersion")
    }

    fun getVersionName(): String? {
        return SDKProxyManager.GetSDKValue("VersionName")
    }

    fun getVersionCode(): String? {
        return SDKProxyManager.GetSDKValue("VersionCode")
    }

    // 获取设备型号
    fun getDeviceModel(): String? {
        return SDKProxyManager.GetSDKValue("DeviceModel")
    }

    // 获取设备Mac值
    fun getDeviceMac(): String? {
        return SDKProxyManager.GetSDKValue("DeviceMac")
    }

    // 获取设备唯一标识,用于统计设备激活数
    fun getDeviceID(): String? {
        return SDKProxyManager.GetSDKValue("DeviceID")
    }

    //buglyId
    fun getBuglyId(): String? {
        return SDKProxyManager.GetSDKValue("BuglyId")
    }

    fun getCrcValue(): String? {
        return SDKProxyManager.GetSDKValue("CrcValue")
    }

    fun getHasRequisiteSelfPermissions(): String? {
        return SDKProxyManager.GetSDKValue("HasRequisiteSelfPermissions")
    }

    fun getHasSelfPermissions(permissions: Array<String?>?): String? {
        // Joins with a backtick, the same separator checkPermissions uses, and passes the string
        // as the extra argument of GetSDKValue. For ["A","B"] it sends "A`B". The !! throws
        // NullPointerException when the array itself is null.
        val permissionsJoin: String = TextUtils.join("`", permissions!!)
        return SDKProxyManager.GetSDKValue("HasSelfPermissions", permissionsJoin)
    }

    fun getFirstReportTime(): String? {
        return SDKProxyManager.GetSDKValue("FirstReportTime")
    }

    fun getGameInfo(): String? {
        return SDKProxyManager.GetSDKValue("GameInfo")
    }

    fun getIsEmulator(): String? {
        return SDKProxyManager.GetSDKValue("IsEmulator")
    }

    fun getBatteryLevel(): String? {
        return SDKProxyManager.GetSDKValue("BatteryLevel")
    }

    fun getSDTotalSize(): String? {
        return SDKProxyManager.GetSDKValue("SDTotalSize")
    }

    fun getSDAvailableSize(): String? {
        return SDKProxyManager.GetSDKValue("SDAvailableSize")
    }

    fun getRecRecordState(): String? {
        return SDKProxyManager.GetSDKValue("RecRecordState")
    }

    fun getRecLastVideoDuration(): String? {
        return SDKProxyManager.GetSDKValue("RecLastVideoDuration")
    }

    fun getRecLastVideoFileSize(): String? {
        return SDKProxyManager.GetSDKValue("RecLastVideoFileSize")
    }

    fun getRecUploadProgress(handle: String?): String? {
        // The handle is required. The !! throws NullPointerException on null before the proxy is
        // asked.
        return SDKProxyManager.GetSDKValue("RecUploadProgress", handle!!)
    }

    fun getSDKUid(): String? {
        return SDKProxyManager.GetSDKValue("SDKUid")
    }

    fun getObbPath(): String? {
        return SDKProxyManager.GetSDKValue("ObbPath")
    }

    fun getFBIsLogin(): String? {
        return SDKProxyManager.GetSDKValue("FBIsLogin")
    }

    fun getDeviceLanguage(): String? {
        return SDKProxyManager.GetSDKValue("DeviceLanguage")
    }

    fun getAdvChannel(): String? {
        return SDKProxyManager.GetSDKValue("AdvChannel")
    }

    fun getCarrier(): String? {
        return SDKProxyManager.GetSDKValue("Carrier")
    }

    fun getCarrierName(): String? {
        return SDKProxyManager.GetSDKValue("CarrierName")
    }

    fun getGaid(): String? {
        return SDKProxyManager.GetSDKValue("Gaid")
    }

    fun getArParams(): String? {
        return SDKProxyManager.GetSDKValue("ArParams")
    }

    fun getPackageName(): String? {
        return SDKProxyManager.GetSDKValue("PackageName")
    }
    //-----------------------------------------------------------
    //生命周期
    //-----------------------------------------------------------
    //初始化
    fun onCreate(activity: Activity) {
        // The context is set before onCreate so the proxy has this activity available while it
        // handles creation.
        Proxyer.getInstance().setContext(activity)
        Proxyer.getInstance().onCreate(activity)
    }

    //初始化
    fun setActivity(activity: Activity) {
        // Registers the activity without running any creation step, for a host that needs to swap
        // the context alone.
        Proxyer.getInstance().setContext(activity)
    }

    //闪屏
    /**
     *
     * 执行闪屏
     * @param activity
     * @param info
     */
    fun doSplash(activity: Activity, info: GameSplashInfo?) {
        // Sets the context first, then fires the handler with only the "doSplash" name. The info
        // argument is not sent to the proxy.
        Proxyer.getInstance().setContext(activity)
        Proxyer.getInstance().eventHandler("doSplash")
    }

    //生命周期
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null result Intent is replaced with an empty one, so the proxy always receives a
        // non-null Intent.
        Proxyer.getInstance().onActivityResult(requestCode, resultCode, data ?: Intent())
    }

    fun onNewIntent(intent: Intent) {
        Proxyer.getInstance().onNewIntent(intent)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        Proxyer.getInstance().onConfigurationChanged(newConfig)
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The request code, permission names and grant results are passed through unchanged, with
        // the two arrays in matching order.
        Proxyer.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onDestroy() {
        // This and the remaining lifecycle methods forward their callback to Proxyer with no
        // arguments and keep no state of their own.
        Proxyer.getInstance().onDestroy()
    }

    fun onBackPressed() {
        Proxyer.getInstance().onBackPressed()
    }

    fun onPause() {
        Proxyer.getInstance().onPause()
    }

    fun onStart() {
        Proxyer.getInstance().onStart()
    }

    fun onStop() {
        Proxyer.getInstance().onStop()
    }

    fun onRestart() {
        Proxyer.getInstance().onRestart()
    }

    fun onResume() {
        Proxyer.getInstance().onResume()
    }
}
