/*
 * Drives the startup splash and privacy-policy flow. onCreate builds a PolicySplashConfig from
 * launch params, screen orientation, channel splash images and packaged drawables, then starts
 * PolicySplashSDK with this object as its listener. The SDK reports back through policyResult and
 * splashResult, while the game calls u3dCloseSplash on its own schedule; the splash is closed and
 * announced only once both gameCallClose and splashComplete are set, with a TimerHelper as a
 * timeout while waiting for the game. After a logout, sdkLogoutFinish leaves a marker that
 * beforeLogin checks to reshow the policy, and sendSomeMessageToProxy turns the outcome into login
 * or exit. On landscape screens the density is lowered while policy UI shows and restored from
 * defaultDpi afterwards.
 */
package sdk.proxy.component

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.Toast

import bjm.fastjson.JSONObject

import com.zaltador.collect.ZaltadorCollect
import com.zaltador.collect.info.impl.EventInfo
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.utils.SpUtil
import com.dratetor.event.task.ThreadExecutors
import com.dratetor.event.task.ThreadToken
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.helper.ComponentEventHelper
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.helper.NKTHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.CloudEventType
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.MicroCloudProtocol
import com.dratetor.router.protocol.function.MicroProtocol
import com.dratetor.router.protocol.function.SplashProtocol
import com.dratetor.router.protocol.function.ToutiaoProtocol
import com.dratetor.router.protocol.function.YybMicroCloudProtocol
import com.dratetor.router.utils.NotFoundComponentException
import com.dratetor.router.utils.Params
import com.yysg.PolicySplashConfig
import com.yysg.PolicySplashListener
import com.yysg.PolicySplashSDK
import com.yysg.SplashTypeEnum
import com.yysg.util.Logger
import com.yysg.util.TimerHelper
import com.yysg.util.Tools

class SplashComponent : ExtendServiceComponent(), SplashProtocol,
    PolicySplashListener, TimerHelper.TimeOver {
    /**
     * Reentrancy guard for beforeLogin: non-zero while a policy check is pending, reset to 0 at
     * the start of sendSomeMessageToProxy.
     */
    private var clickIndex = 0

    /**
     * One of the two conditions closeSplashAndSendMessageToGame needs; set by u3dCloseSplash, or
     * by splashResult when enterType is not 1.
     */
    private var gameCallClose = false
    /**
     * The other close condition; set when the SDK reports the splash ended, or at once if starting
     * the SDK throws.
     */
    private var splashComplete = false
    /**
     * Created in onCreate but started only by splashResult; destroyed and nulled when the game
     * closes the splash, and nulled when it fires.
     */
    private var timerHelper: TimerHelper?= null
    /**
     * Policy result from the SDK, forwarded by showPrivatePolicy; an empty object until
     * policyResult runs and again after onDestroy.
     */
    private var gameCallbackPolicyInfoObject = JSONObject()
    /**
     * Area code; "cn" turns on the policy path in onCreate, sdkLogoutFinish and beforeLogin.
     */
    private var language = ""

    /**
     * Overwritten in onCreate before setApplicationDisplay lowers the density, so
     * recoverDefaultDPI restores the real starting value.
     */
    private var defaultDpi = 360

    /**
     * Holds the two policy URLs chosen in onCreate so afterInit can pass them to the tool's
     * parameter check.
     */
    private val pluginParams = JSONObject()

    override fun onCreate(activity: Activity, params: Params) {
        projectInfo().isConnectMicroPackage = false
        // Must be read before setApplicationDisplay below; reading it afterwards would store the
        // already lowered density.
        defaultDpi = context.resources.configuration.densityDpi

        val appTool = appTool()
        val isUseSdkJson = appTool != null && appTool.useSdkJson()
        var officialUrl = ""
        var preUrl = ""
        // With SDK JSON, the URL keys depend on whether a ToutiaoProtocol component is registered;
        // otherwise p1 holds the official URL and p2 the pre URL.
        if(isUseSdkJson){
            val protocol = ComponentPool.getInstance().getComponent(ToutiaoProtocol::class.java.canonicalName?:"")
            if(protocol is ToutiaoProtocol){
                officialUrl = params.getString("toutiaoxyLinkOfficial")
                preUrl = params.getString("toutiaoxyLinkPre")
            } else {
                officialUrl = params.getString("xyLinkOfficial")
                preUrl = params.getString("xyLinkPre")
            }
        } else {
            officialUrl = params.getString("p1")
            preUrl = params.getString("p2")
        }

        pluginParams["预发布地址"] = preUrl
        pluginParams["正式地址"] = officialUrl

        setApplicationDisplay()
        val config = PolicySplashConfig()
        language = projectInfo().area

        // 闪屏
        val isLandscape = screenTool()!!.screenOrientation()
        // Channel images for the current orientation come first, then packaged drawables;
        // checkNotNull throws IllegalStateException if there is no channel component or it returns
        // null.
        val imageUrlArray = ArrayList<String>()

        if (isLandscape) {
            imageUrlArray.addAll(checkNotNull(ComponentPool.getInstance().channelComponent?.landscapeSplash()))
        } else {
            imageUrlArray.addAll(checkNotNull(ComponentPool.getInstance().channelComponent?.portraitSplash()))
        }
        imageUrlArray.addAll(loadPackSystemConfigSplash())

        config.language = language
        config.channelName = projectInfo().channel
        config.sdkVersion = projectInfo().sdkVersion
        Logger.d("当前游戏语言：$language")
        // Only "cn" shows the policy page; every other area switches the policy off and uses the
        // image splash.
        if (language == "cn") {
            //分辨预发布还是正式
            val isOfficialEnv = "" == activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).getString("policyEvn", "")
            // An empty or missing "policyEvn" preference selects the official URL; any other
            // stored value selects the pre URL.
            Logger.d("当前环境:$isOfficialEnv")
            config.policyUrl = if (isOfficialEnv) officialUrl else preUrl
            config.policyBackgroundImageName = "policy_bg"

            // 设置延迟关闭闪屏接口超时时间，就是有可能出现调用关闭闪屏接口的时候隐私政策还在显示没有关掉的超时机制，这里单位是秒
            config.splashTimeout = 10
            // 单位毫秒
            config.imageSplashDelay = 1000
            // The YYB micro flags are passed only when that component is registered; otherwise the
            // config keeps its own defaults.
            config.setMicroCloudPackage(projectInfo().isMicroCloudPackage)
            val yybProtocol =
                ComponentPool.getInstance().getComponent(YybMicroCloudProtocol::class.java.canonicalName ?: "")
            if (yybProtocol is YybMicroCloudProtocol) {
                config.setYybMicroPackaging(yybProtocol.isMicroEnv())
                config.setYybMicroCloudPackaging(yybProtocol.isCloudEnv())
            }

            // Example: two images found gives IMAGE with a 1000 ms delay, raised to 6000 ms when
            // sdkVersion starts with "sh". With none, the channel lists are read again; still
            // empty gives VIDEO, otherwise ALL, with the video file picked by orientation.
            if (imageUrlArray.size > 0) {
                config.typeEnum = SplashTypeEnum.IMAGE
                if (projectInfo().sdkVersion.startsWith("sh")) {
                    config.imageSplashDelay = 6000
                }
            } else {
                if (isLandscape) {
                    imageUrlArray.addAll(checkNotNull(ComponentPool.getInstance().channelComponent?.landscapeSplash()))
                } else {
                    imageUrlArray.addAll(checkNotNull(ComponentPool.getInstance().channelComponent?.portraitSplash()))
                }
                config.typeEnum = if (imageUrlArray.isEmpty()) SplashTypeEnum.VIDEO else SplashTypeEnum.ALL
                config.videoName = if (isLandscape) "logo_l.mp4" else "logo_p.mp4"
            }
        } else {
            config.polciySwitch = false
            config.typeEnum = SplashTypeEnum.IMAGE
        }
        // Set on both branches, so outside "cn" the list may be empty while the type stays IMAGE.
        config.imageList = imageUrlArray
        // Has to run before start(); this object is registered to receive policyResult and
        // splashResult.
        PolicySplashSDK.getInstance().initSDK(activity, config, this)

        // If start throws, the splash counts as complete so a later u3dCloseSplash can still close
        // it; createTimer is skipped then, leaving timerHelper null.
        try {
            PolicySplashSDK.getInstance().start()
            timerHelper = TimerHelper.createTimer(10, this)
        } catch (e: Exception) {
            e.printStackTrace()
            splashComplete = true
         }

    }

    /**
     * Passes the URLs gathered in onCreate to the tool's parameter check; does nothing without a
     * tool, and holds empty data if onCreate has not run.
     */
    fun afterInit () {
        val tool = ToolHelper.checkTool()
        tool?.checkComponentParams("闪屏插件",pluginParams.toJSONString())
    }

    /**
     * SDK callback when the policy step ends: stores the result, runs ComponentHelper's
     * before-create and create dispatches in that order, then sendEventToGame(1) restores density
     * and notifies engine and Unity.
     */
    override fun policyResult(result: JSONObject) {
        Logger.d("隐私政策结束。")
        gameCallbackPolicyInfoObject = result
        ComponentHelper.dispatchBeforeOnCreateUnlessSplash()
        ComponentHelper.dispatchOnCreateUnlessSplash()
        sendEventToGame(1)
    }

    override fun dissmissSplash() {

    }

    override fun showSplash(second: Float) {

    }

    /**
     * Example: drawables bjm_splash, bjm_splash_0 and bjm_splash_1 give three names; the numbered
     * scan stops at the first id of 0 or less, and without the base drawable none are added.
     */
    private fun loadPackSystemConfigSplash(): List<String> {
        val imageList = ArrayList<String>()
        if (reflectTool()!!.getDrawableId("bjm_splash") > 0) {
            imageList.add("bjm_splash")
            var i = 0
            while (reflectTool()!!.getDrawableId("bjm_splash_$i") > 0) {
                imageList.add("bjm_splash_$i")
                i++
            }
        }

        return imageList
    }

    /**
     * Whichever of splashResult or u3dCloseSplash arrives second passes this gate; it notifies the
     * game, uploads start events, then closes the SDK splash.
     */
    private fun closeSplashAndSendMessageToGame() {
        Logger.d("关闭闪屏:" + gameCallClose + ":" + splashComplete)
        if (gameCallClose&&splashComplete) {
            sendEventToGame(0)
            uploadCloudGameStartEnd()
            PolicySplashSDK.getInstance().closeSplash()
        }
    }

    /**
     * Does nothing without a CollectionProtocol component. One EventInfo is reused: "start" is
     * sent for a micro package with MicroProtocol registered, then ep is overwritten to
     * "localpkgstart" and sent again when MicroCloudProtocol exists outside a micro cloud package,
     * so zero, one or two events go out.
     */
    private fun uploadCloudGameStartEnd() {
        val protocol = ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName?:"")
        if (protocol is CollectionProtocol) {
            val microInfo = EventInfo()
            microInfo.pd = ProxyPool.getInstance().projectInfo.appId
            microInfo.adId = ChannelHelper.getAdCode()
            microInfo.sdkChannelCode = "hwy"
            microInfo.sdkVersion = AppInfoData.getVersion()
            val yybMicroCloud =
                ComponentPool.getInstance().getComponent(YybMicroCloudProtocol::class.java.canonicalName ?: "")
            if (yybMicroCloud is YybMicroCloudProtocol) {
                if (!yybMicroCloud.isCloudEnv()) {
                    yybMicroCloud.reportData("YSDK_Cloud_Start", "{}")
                }
            }
            microInfo.ed = "minisdk"
            //小包联网 start
            val microProtocol = ComponentPool.getInstance().getComponent(MicroProtocol::class.java.canonicalName ?: "")
            if (microProtocol is MicroProtocol&& projectInfo().isMicroPackage) {
                Logger.d("tcloud cloud env")
                microInfo.ep = "start"
                ZaltadorCollect.getInstance().collectEvent(ProxyPool.getInstance().context, microInfo)
            }
            //小包联网 end
            //队列TCL start
            val microCloud = ComponentPool.getInstance().getComponent(MicroCloudProtocol::class.java.canonicalName ?: "")
            if (microCloud is MicroCloudProtocol) {
                Logger.d("has cloud plugin")
                if (!projectInfo().isMicroCloudPackage) {
                    Logger.d("tcloud full apk env")
                    microInfo.ep = "localpkgstart"
                    ZaltadorCollect.getInstance().collectEvent(ProxyPool.getInstance().context, microInfo)
                }
            }
            //队列TCL end
        }
    }

    override fun onPause() {

        // Pausing the timer keeps time spent in the background from counting toward the close
        // timeout.
        PolicySplashSDK.getInstance().onPause()
        timerHelper?.pause()
    }

    override fun onResume() {
        PolicySplashSDK.getInstance().onResume()
        timerHelper?.resume()
    }

    /**
     * With enterType other than 1 the game's close is taken as given, so the gate below opens at
     * once; with enterType 1 and no close yet, the timeout starts unless it is already running or
     * destroyed.
     */
    override fun splashResult(status: Boolean, errMsg: String?) {
        Logger.i("闪屏播放结束 status:$status errMsg:$errMsg")
        splashComplete = true
        // 如果游戏提前发送关闭闪屏事件，这里需要sdk播放完毕调用关闭闪屏接口
        if (projectInfo().enterType != 1) {
            gameCallClose = true
        } else if (!gameCallClose) {
            Logger.d("等待游戏发送关闭闪屏事件")
            // 在这里开启超时机制，如果10秒还没有回调则报错
            if (timerHelper != null&&!timerHelper!!.isRunning) {
                if (!timerHelper!!.isDestory) timerHelper!!.start()
            }
        }
        // In the cloud env before the micro package connects, only CONNECTING is sent and the
        // close is skipped; u3dCloseSplash returns early in the same state.
        if (proxyPool().isCloudEnv&&!projectInfo().isConnectMicroPackage) {
            val protocol =
                ComponentPool.getInstance().getComponent(YybMicroCloudProtocol::class.java.canonicalName?:"")
            if (protocol is YybMicroCloudProtocol) {
                protocol.sendDataToMicroClient(CloudEventType.CONNECTING)
            }
            return
        }
        closeSplashAndSendMessageToGame()
        // A failed splash is reported as a network error with askType "128" and url "splashVideo"
        // after the close attempt; a missing component exception is only printed.
        if (!status) {
            try {
                val protocol = ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName?:"")
                val collectInfo = CollectInfo()
                collectInfo.askType = "128"
                collectInfo.url = "splashVideo"
                collectInfo.errorInfo = errMsg ?: ""
                if (protocol is CollectionProtocol)
                    protocol.networkError(collectInfo)
            } catch (e: NotFoundComponentException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Sends the stored policy result to Unity as doShowPrivacyPage and to the game as
     * event_agree_show, wrapped in a success event when isYc and raw otherwise; nothing happens
     * without a game proxy tool.
     */
    fun showPrivatePolicy() {
        val tool = gameProxyTool()
        if (tool != null) {
            tool.callUnity(
                tool.createEventWithSuccess(
                    "doShowPrivacyPage",
                    gameCallbackPolicyInfoObject,
                    "doShowPrivacyPage"
                ).toString()
            )
            if (projectInfo().isYc) {
                tool.onProxyToGame("event_agree_show", tool.createEventWithSuccess(
                    "event_agree_show", gameCallbackPolicyInfoObject, ""))
            } else {
                tool.onProxyToGame("event_agree_show", gameCallbackPolicyInfoObject)
            }
        }
    }

    /**
     * 游戏调用关闭闪屏
     */
    fun u3dCloseSplash () {
        Logger.d("游戏调用关闭闪屏")
        // Returning here leaves gameCallClose false, so the call has no lasting effect in this
        // state.
        if (proxyPool().isCloudEnv&&!projectInfo().isConnectMicroPackage) {
            return
        }
        //关闭模拟联网开关
        val microCloudPackage = ProxyPool.getInstance().getField<String>("isSimulateUpdatePatch")
        // A non-empty "isSimulateUpdatePatch" field clears isConnectMicroPackage.
        if (!microCloudPackage.isNullOrEmpty()) {
            projectInfo().isConnectMicroPackage = false
        }
        // Destroying the timer before the gate keeps timeOver from firing after the game has
        // answered.
        gameCallClose = true
        timerHelper?.destroy()
        timerHelper = null
        closeSplashAndSendMessageToGame()
    }

    /**
     * 隐私政策与切换账号冲突
     * 当切换账号结束后 需要重新显示隐私政策
    */
    override fun sdkLogoutFinish() {
        // 英文站的时候不需要显示隐私政策
        Debugger.info("监测到登出事件，当前语言：$language")
        // The persisted "1" is the marker beforeLogin reads to reshow the policy; non-cn areas
        // store nothing.
        if (language == "cn") {
            Debugger.info("隐私政策插件：登出完成")
            spTool()?.setString("logoutStatus", "1")
        }
    }

    /**
     * 切换账号
     * 需要先显示隐私政策
    */
    fun beforeLogin(): String {
        // Returns "" outside cn without doing anything, and "1" otherwise, including when a check
        // is still pending, in which case nothing new is scheduled; the real outcome arrives later
        // through sendSomeMessageToProxy.
        if (language != "cn") return ""
        // 如果当前正在切换账号
        if(clickIndex!=0){
            return "1"
        }
        clickIndex++
        // 开始准备切换账号流程
        // 先读取sp中是否有切换账号的标记
        Debugger.info("隐私政策插件：游戏登录")
        // Runs on the UI token. With the marker set, the density is lowered again and the policy
        // page opened; status 0 or 2 counts as agreement and resets the marker to "0", any other
        // as refusal, and density is restored either way. Without the marker the flow continues as
        // agreed.
        ThreadExecutors.run({
            val logoutStatus = spTool()?.getString("logoutStatus", "")?:""
            Debugger.info("切换账号标识：$logoutStatus")
            if (logoutStatus == "1") {
                Logger.d("切换账号后显示隐私弹窗前，再次设置DPI")
                this.setApplicationDisplay()
                PolicySplashSDK.getInstance().openPolicyPage { status, _ ->
                    Debugger.info("打开隐私协议弹窗结果：$status")
                    if (status != 0 && status != 2) {
                        recoverDefaultDPI()
                        sendSomeMessageToProxy(false)
                    } else {
                        recoverDefaultDPI()
                        sendSomeMessageToProxy(true)
                        //同意之后删除切换标识
                        spTool()?.setString("logoutStatus", "0")
                    }
                }
            } else {
                Debugger.info("没有登出标识，继续走登录流程")
                sendSomeMessageToProxy(true)
            }
        }, ThreadToken.UI)
        return "1"
    }

    /**
     * 是否同意隐私协议
    */
    private fun sendSomeMessageToProxy(status: Boolean) {
        // Reset before any early return below, so beforeLogin can run again.
        clickIndex = 0
        Debugger.info("发送隐私协议状态：$status")
        val eventData = JSONObject()
        eventData.put("eventName", "openPolicyEventResult")
        val eventJson = JSONObject()
        eventJson.put("status", if (status) "1" else "0")
        eventData.put("eventData", eventJson)
        // Other components see the result as "openPolicyEventResult"; a non-empty reply ends
        // handling here. If stringTool is absent the comparison is false and handling continues.
        val controlResult = ComponentEventHelper.eventHandler("controllEvent", eventData.toJSONString())

        if (stringTool()?.isEmpty(controlResult.toString()) == false) {
            // 事件已有处理结果时不再继续
            return
        }
        // Agreement logs in and clears ISBANSHUFIRST. Refusal exits the game when isBansuExitLogic
        // is true or the channel is listed; otherwise it shows a toast and sets ISBANSHUFIRST to
        // "1".
        if (status) {
            ComponentPool.getInstance().channelComponent?.login()
            SpUtil.setStringValue(context, "ISBANSHUFIRST", "")
        } else {
            val channelList = listOf(
                "hwy_android_qqn2",
                "hwy_android_tx",
                "hwy_android_tx",
                "qqn2",
                "qqn1",
                "qq"
            )
            val channelName: String = projectInfo().channel
            Logger.d("当前渠道名称：$channelName")
            Logger.d(channelList.contains(channelName))
            val previewEnv: Boolean = AppInfoData.isPreviewEnv
            if (Tools.isBansuExitLogic(context, projectInfo().sdkVersion) || channelList.contains(channelName)) {
                ToolHelper.projectTool()?.exitGame()
            } else {
                Toast.makeText(context, "需要您同意后，我们才可以为您提供服务~", Toast.LENGTH_LONG).show()
                SpUtil.setStringValue(context, "ISBANSHUFIRST", "1")
            }
        }
    }

    fun openPolicyPage(params: Params) {
        // Status 0 or 2 is success, anything else failure; Unity gets doOpenPolicyPage, and the
        // game gets event_open_policy_page as a wrapped event when isYc or as {"status":"1"/"0"}
        // otherwise.
        PolicySplashSDK.getInstance().openPolicyPage { status, _ ->
            val event: JSONObject = if (status == 0 || status == 2) {
                gameProxyTool()!!.createEventWithSuccess("doOpenPolicyPage", "")
            } else {
                gameProxyTool()!!.createEventWithFail("doOpenPolicyPage", "")
            }
            gameProxyTool()?.callUnity(event.toString())

            if (projectInfo().isYc) {
                val obj = if (status == 0 || status == 2) {
                    gameProxyTool()!!.createEventWithSuccess("event_open_policy_page", "")
                } else {
                    gameProxyTool()!!.createEventWithFail("event_open_policy_page", "")
                }
                gameProxyTool()?.onProxyToGame("event_open_policy_page", obj)
            } else {
                val data = JSONObject()
                data.put("status", if (status == 0 || status == 2) "1" else "0")
                gameProxyTool()?.onProxyToGame("event_open_policy_page", data)
            }
        }
    }

    private fun sendEventToGame(type: Int) {
        // Type 0 announces the splash finished; any other value, 1 from policyResult, restores
        // density first and announces policyResult. The !! calls throw if no game proxy tool
        // exists.
        if (type == 0) {
            gameProxyTool()!!.onProxyToEngine("onSdkSplashFinished")
            gameProxyTool()!!.callUnity(
                gameProxyTool()!!.createEventWithSuccess("sdkSplashFinished", "").toString()
            )
        } else {
            recoverDefaultDPI()
            gameProxyTool()!!.onProxyToEngine("policyResult")
            gameProxyTool()!!.callUnity(
                gameProxyTool()!!.createEventWithSuccess("policyResult", "").toString()
            )
        }
    }

    override fun timeOver() {
        // 游戏调用关闭闪屏超时，上报错误
        Logger.d("游戏调用关闭闪屏事件超时")
        // The splash is closed directly without sendEventToGame; gameCallClose stays false, so a
        // late u3dCloseSplash still opens the gate and notifies the game. The error goes to
        // NKTHelper as JSON with description, empty info and level.
        timerHelper = null
        PolicySplashSDK.getInstance().closeSplash()
        val err_desc = "游戏调用关闭闪屏事件过晚，闪屏已经触发超时机制。"
        val err_info = ""
        val err_level = "普通"
        val params = JSONObject()
        params["err_desc"] = err_desc
        params["err_info"] = err_info
        params["err_level"] = err_level
        val data: String = params.toJSONString()
        NKTHelper.setErrorInfo(data)
    }

    /**
     * Landscape only, and changes the configuration object in place. Above API M: 360 or below
     * drops by 60 (320 to 260), 361 to 540 drops by 40 (480 to 440), above 540 becomes 500; at or
     * below M it drops by 30. Repeated calls compound, so each must be paired with
     * recoverDefaultDPI.
     */
    private fun setApplicationDisplay() {
        val screenTool = ToolHelper.screenTool() ?: return

        if (screenTool.screenOrientation()) {
            //横屏
            val mConfig = context.resources.configuration
            Logger.d("当前DPI:" + mConfig.densityDpi)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (mConfig.densityDpi <= 360) {
                    mConfig.densityDpi = mConfig.densityDpi - 60
                } else if (mConfig.densityDpi in 361..540) {
                    mConfig.densityDpi = mConfig.densityDpi - 40
                } else {
                    mConfig.densityDpi = 500
                }
            } else {
                mConfig.densityDpi = mConfig.densityDpi - 30
            }
            activity?.resources?.updateConfiguration(mConfig, activity?.resources?.displayMetrics)
        }
    }

    /**
     * Restores the density saved in onCreate; portrait is left alone because setApplicationDisplay
     * never changed it.
     */
    private fun recoverDefaultDPI() {
        val screenTool = ToolHelper.screenTool() ?: return

        if (screenTool.screenOrientation()) {
            //横屏
            val mConfig = context.resources.configuration
            mConfig.densityDpi = defaultDpi
            activity?.resources?.updateConfiguration(mConfig, activity?.resources?.displayMetrics)
        }
    }

    override fun onDestroy() {
        // Clears the result, both gate flags, the timer and the plugin params; language,
        // clickIndex and defaultDpi are not reset here.
        gameCallbackPolicyInfoObject = JSONObject()
        splashComplete = false
        gameCallClose = false
        timerHelper?.destroy()
        timerHelper = null
        pluginParams.clear()
    }


}
