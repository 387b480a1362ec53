/*
 * Hosts a React Native runtime inside the game's activity and decides, once per session, whether
 * game events are emitted to React Native or left to native components. In initApplication it
 * registers a shared request interceptor and sets up a ReactNativeHost that is otherwise built
 * lazily on first use; onCreate then starts the main bundle and attaches its root view. Game calls
 * arrive through controllEvent and controllSetValue, which emit JSON to React Native when useRGX
 * is true, or park some of them in forwardEvents until useRGX fixes the mode and replays them.
 * Host lifecycle calls are mirrored to the ReactInstanceManager, and replaceBundles rebuilds the
 * host and replays saved events once the new context is ready.
 */
package sdk.proxy.component

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView
import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.utils.SpUtil
import com.friendtimes.http.HttpUtility
import com.dratetor.event.task.ExecRunnable
import com.dratetor.event.task.ThreadExecutors
import com.dratetor.event.task.ThreadToken
import com.dratetor.multibundle.protocol.MultiBundleProtocol
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ComponentEventHelper
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.EventMethodPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.BridgeProtocol
import com.dratetor.router.protocol.function.IntelligentProtocol
import com.dratetor.router.protocol.function.NktProtocol
import com.dratetor.router.protocol.function.ObbProtocol
import com.dratetor.router.protocol.function.PermissionProtocol
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.protocol.function.react.ReactCodePushProtocol
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.router.protocol.function.react.ReactNetworkProtocol
import com.dratetor.router.protocol.function.react.ReactSslPinningProtocol
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol
import com.dratetor.router.utils.Params
import com.dratetor.router.utils.SystemPropUtils
import okhttp3.Interceptor
import sdk.proxy.component.listeners.OnReactRootViewShowListener
import sdk.proxy.component.plugin.WebViewResourceHelper
import sdk.proxy.component.provider.FtProvider
import sdk.proxy.component.provider.RsaEncrypt
import sdk.proxy.component.react.ProxyReactPackageManager

class RnComponent : ExtendServiceComponent(), ReactHelperProtocol,
    ChannelComponentLifecycleProtocol.Extra, ReactNetworkProtocol {
    private val ROUND_TABLE_PACKAGE = "com.dratetor.router.component."
    /**
     * Components whose status useRGX sets to the opposite of the chosen mode, so they are switched
     * off while React Native handles events and switched on in native mode.
     */
    private val listComponents = arrayOf(
        ROUND_TABLE_PACKAGE + "Cocos2dComponent", ROUND_TABLE_PACKAGE + "EventManageComponent",
        ROUND_TABLE_PACKAGE + "SetInformationComponent", "sdk.proxy.component.RnGetInformationComponent"
    )
    private val mainReactPackage = MainReactPackage()
    /**
     * Root view of the bundle started by initOneBundle; replaceBundles unmounts it and
     * onHostDestroy unmounts it unless the appId is in GAMES_2D_APPID.
     */
    private var curMainRootView: ReactRootView? = null
    private val rootViews: LinkedHashMap<String, ReactRootView> = linkedMapOf()
    private var developMainModule: String? = null
    private var mReactNativeHost: ReactNativeHost? = null

    private var isRNStarted = false
    private var isStartTask = false
    private var mIsUseDeveloperSupport = false
    private var isSetRnRunningState = false //是否已经更新了react的运行状态
    /**
     * Set by setDestroyWithPause. While true, every onPause also runs onHostDestroy, and the next
     * onDestroy skips it once and clears the flag.
     */
    private var isDestroyWithPause = false //是否onHostDestroy接口改为onPause调用

    /**
     * Once set, later useRGX calls return at once, so the mode is decided only once.
     */
    private var isSendUseRGX = false //只发送一次useRGX事件
    private var onReactRootViewShowListener: OnReactRootViewShowListener? = null

    private var multiBundleProtocol: MultiBundleProtocol? = null

    /**
     * Read from stored settings in initApplication; the value "1" forces useRGX to false before
     * any other rule is applied.
     */
    private var isSwitchNativeForException = ""
    /**
     * Set through setSDKConfig. When true, doInit and setLanguage events are emitted to React
     * Native even in native mode.
     */
    private var isSDKGetConfig = false //sdkConfig是否返回成功公共属性

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val bridgeProtocol =
                ComponentPool.instance.getComponent(BridgeProtocol::class.java.canonicalName?: "")
            // The replay only happens when no BridgeProtocol component is registered; otherwise
            // the message is dropped.
            if (bridgeProtocol !is BridgeProtocol){
                try {
                    if (msg.what == MSG_WHAT_INIT_AGAIN) {
                        // msg.obj carries the resendEvents string from initOneBundle. It is parsed
                        // as a JSON array, so a null obj becomes the text "null".
                        val resendEvents = msg.obj.toString()
                        resendEventsBeforeInit(resendEvents)
                        sendInitAgainEvent()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Permission and obb checks that controllEvent never emits to React Native, even after it has
     * started; for these it returns "".
     */
    private val notSendToRNEvent = listOf(
        "doCheckRequisitePermissions", "doCheckPermissions",
        "HasRequisiteSelfPermissions", "HasSelfPermissions",
        "event_check_obb", "doCheckObb"
    )
    private var channelModuleName = ""

    /**
     * Stored mode setting read in initApplication. An empty value means no stored preference, and
     * then the value passed to useRGX decides.
     */
    private var isSDKRNOpen = ""
    private var obbProtocol: ObbProtocol? = null
    /**
     * Events saved in native mode and keyed by the emit channel name, so a newer event on the same
     * channel replaces the older one. Insertion order is kept for the replay in useRGX.
     */
    private val forwardEvents = linkedMapOf<String, String>()//存储当前是native的时候使用RGX事件转发

    private var codePushProtocol:ReactCodePushProtocol?= null

    private val interceptors = mutableListOf<Interceptor>()
    private val networkInterceptors = mutableListOf<Interceptor>()
    private val hwyChannel = arrayOf("ftty", "hwy_androidc", "hwy_android", "hwy", "hwyn1")
    /**
     * One instance is shared by the React Native client, HttpUtility and the SSL pinning
     * component, so the user agent set in onCreate reaches all three.
     */
    private val publicParamsInterceptor = PublicParamsInterceptor()

    companion object {
        val TAG = RnComponent::class.java.simpleName
        const val PARAMS_PREFIX = "proxy_gl_" //代理存储全局保存值的key前缀

        const val MSG_WHAT_INIT_AGAIN = 0
        val GAMES_2D_APPID = listOf("18", "32", "26") //2d游戏的appId
        const val KEY_INSERT_PROVIDER = "hasInsertPd"


        // Runs eventName on every registered handler except ignoreComponent and PermissionProtocol
        // components, and returns the first non-null result. With no handlers, or only null
        // results, it returns "".
        fun doOtherComponentMethod(
            eventName: String, params: Any,
            ignoreComponent: BaseComponent<*>
        ): Any {
            val events = EventMethodPool.instance.getEvents(eventName)
            if (events != null) {
                for (event in events) {
                    val component = ComponentHelper.getComponentByTitle(event.title)
                    if (component != null && component !== ignoreComponent && component !is PermissionProtocol) {
                        val result = ComponentEventHelper.runEvent(event, params)
                        if (result != null) {
                            return result
                        }
                    }
                }
            }
            return ""
        }
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // Makes defaultPredicate the global filter of ProxyPool, so which components are used
        // follows the mode chosen by useRGX.
        ProxyPool.instance.setGlobalFilter(::defaultPredicate)
        /**
         * 代理对react支持(多bundle)
         */
        RnServiceComponentPool.instance.scan()
        // "main" is the module name initOneBundle starts in the root view.
        setDevelopMainModule("main")
        // The system property value "1" turns on developer support; a missing property gives ""
        // and leaves it off.
        useDeveloperSupport(SystemPropUtils.getProp("debug.ft.open.rn.debug") ?: "")
    }

    /**
     * In React Native mode every ChannelServiceComponent is filtered out; otherwise a component is
     * used only when its status is true, and useRGX also changes status for listComponents.
     */
    suspend fun defaultPredicate(value: BaseComponent<*>): Boolean {
        if (useRGX && value is ChannelServiceComponent) {
            return false
        }
        return value.status
    }

    override fun initApplication(params: Params) {
        super.initApplication(params)
        // The interceptor must be in the list before the host builds its packages, because
        // getAllPackages installs the OkHttp factory only when a list is non-empty.
        addInterceptor(publicParamsInterceptor)
        HttpUtility.getInstance().addInterceptor(publicParamsInterceptor)
        ComponentPool.instance.getComponent(ReactSslPinningProtocol::class.java.canonicalName?: "").let{
            if (it is ReactSslPinningProtocol) {
                it.addInterceptor(publicParamsInterceptor)
            }
        }
        val channelComponent = ComponentPool.instance.getChannelComponent()
        // A missing channel component or a non-Params value yields empty Params, so the p7 lookup
        // below finds nothing.
        val channelParams = channelComponent?.getParam(Common.COMPONENT_PARAMS) as? Params ?: Params()
        SoLoader.init(context, false)
        setReactNativeHost()
        obbProtocol?.let {
            val p7 = channelParams.getString("p7")
            if (!TextUtils.isEmpty(p7)) {
                // p7 must hold at least two backtick-separated parts, and the second one becomes
                // the obb public key, e.g. "a`b`c" gives "b".
                val pk = p7!!.split("`")
                val key = pk[1]
                it.setPublicKey(key)
            }
        }
        isSDKRNOpen = SpUtil.getStringValue(context, "IS_OPEN_RN_MODE", "") //是否配置使用rn模式
        Debugger.info("isSDKRNOpen = $isSDKRNOpen", TAG)
        isSwitchNativeForException =
            ToolHelper.spTool()?.getString("isSwitchNativeForException", "") ?: ""
        Debugger.info("isSwitchNativeForException = $isSwitchNativeForException", TAG)

        val planChannelId = appTool()?.getMetaData("planChannelId")
        Debugger.info("planChannelId = $planChannelId", TAG)
    }

    private var useRGX = false

    override fun onCreate(activity: Activity, params: Params) {
        super.onCreate(activity, params)
        // The main root view goes on top of the game's content once it is started.
        setOnReactRootViewShowListener(object : OnReactRootViewShowListener {
            override fun onReactRootViewShow(rootView: ReactRootView) {
                activity.addContentView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        })
        // isStartTask is also set by isCocos2dRunOnCreate, so the bundle is started at most once
        // from either path.
        if (!isStartTask) {
            isStartTask = true
            startReactApplication()
        }

        WebViewResourceHelper.addChromeResourceIfNeeded(activity)
        // Builds the user agent as appTitle plus extraSign, a slash, then the WebView default,
        // e.g. "Game" and "_cn_cn" give "Game_cn_cn/Mozilla/...".
        val ua = "${projectInfo().appTitle}${projectInfo().extraSign}/${
            WebView(context).settings.userAgentString
        }"
        publicParamsInterceptor.setUserAgent(ua)
    }


    override fun startReactApplication() {
        initOneBundle(false, null)
    }

    override fun onResume() {
        super.onResume()
        Debugger.info("---onResume---${activity}", TAG)
        // Resuming the host is posted as a UI-thread task, and any throwable it raises is caught
        // and ignored.
        ThreadExecutors.run(object : ExecRunnable() {
            override fun execute() {
                val act = activity
                try {
                    reactInstanceManager.onHostResume(act)
                } catch (e: Throwable) {
                }
            }

        }, ThreadToken.UI)
    }

    override fun onPause() {
        super.onPause()
        Debugger.info("---onPause---${activity}", TAG)
        val act = activity
        try {
            reactInstanceManager.onHostPause(act)
            // In this mode a pause also destroys the host, and onDestroy skips its own destroy
            // call.
            if (isDestroyWithPause) {
                onHostDestroy()
            }
        } catch (e: Throwable) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Debugger.info("---onDestroy---${activity} ,${projectInfo().appId}", TAG)
        if (!isDestroyWithPause) {
            onHostDestroy()
        } else {
            isDestroyWithPause = false
        }
    }

    private fun onHostDestroy() {
        //2d游戏不需要走下面生命周期方法
        if (projectInfo().appId !in GAMES_2D_APPID) {
            reactInstanceManager.onHostDestroy(activity)
            curMainRootView?.unmountReactApplication()
        }
    }

    override fun isUseDeveloperSupport(): Boolean {
        return mIsUseDeveloperSupport
    }

    override fun setDestroyWithPause() {
        isDestroyWithPause = true
    }

    override fun getReactBundleComponents(): List<ReactBundleProtocol> {
        return RnServiceComponentPool.instance.reactBundleComponents
    }

    override fun getChannelReactBundleComponent(): ReactBundleProtocol {
        return RnServiceComponentPool.instance.channelReactBundleComponent!!
    }


    /**
     * Builds the host lazily on first use. After replaceBundles clears it, the next access creates
     * a fresh host with a new ReactInstanceManager.
     */
    override fun getReactNativeHost(): ReactNativeHost {
        if (mReactNativeHost == null) {
            setReactNativeHost()
        }
        return mReactNativeHost!!
    }

    /**
     * Entry point for game events as JSON with eventName and eventData. It returns "1" when the
     * event took the React Native path, or when doInit is emitted after the config arrived, and ""
     * in every other case.
     */
    fun controllEvent(json: String): String {
        Debugger.info("controllEvent", TAG)
        val jsonObject = JSON.parseObject(json)
        val eventName = jsonObject?.getString("eventName") ?: ""
        // Runs before the mode checks, so a setLanguage that arrives before useRGX is decided can
        // still be parked and replayed.
        markSetLanguage(eventName, json)

        val nkt = ComponentPool.instance.getComponent(NktProtocol::class.java.canonicalName?: "")
        if (nkt is NktProtocol) {
            nkt.sendGameEventInfo(json)
        }
        if (isSDKGetConfig && "doInit" == eventName) {
            sendEventToRN(json)//在初始化事件的时候判断是否获取到sdkConfig参数，如果获得，则在后续过程均以rn模式通信
            return "1"
        }
        // In native mode nothing else happens here: no emit and no start.
        if (!useRGX) {
            return ""
        }
        // The first event handled in React Native mode announces the running state once. Later
        // calls skip this because isSetRnRunningState stays true.
        if (!isSetRnRunningState) {
            ComponentEventHelper.eventHandler(
                "updateRNRunState",
                "true"
            )
            isSetRnRunningState = true
        }
        Debugger.info(json, TAG)
        Debugger.info("isRNStarted = $isRNStarted", TAG)
        if (isRNStarted) {
            if (reactInstanceManager != null) {
                Debugger.info("eventName = $eventName", TAG)
                if (notSendToRNEvent.contains(eventName)) {
                    return ""
                }
                sendEventToRN(json)
            } else {
                Debugger.info("reactInstanceManager is null, can't send event to react native", TAG)
            }
            return "1"
        } else if (isCocos2dRunOnCreate(json)) {
            //由PublishActivity的onCreate事件启动rn流程
            startReactApplication()
        }
        return ""
    }

    private fun markSetLanguage(eventName: String, params: String) {
        // Matches both names without regard to case. If the config has arrived, the event is
        // emitted now; in native mode it is stored under the channel name its emit would use.
        if (eventName.equals("setLanguage", true) ||
            eventName.equals("event_setLanguage", true)
        ) {
            if (isSDKGetConfig) {
                sendEventToRN(params)
            } else {
                if (!useRGX) {
                    val bridgeProtocol =
                        ComponentPool.instance.getComponent(BridgeProtocol::class.java.canonicalName?: "")
                    if (bridgeProtocol is BridgeProtocol) {
                        forwardEvents["sendYCEvent"] = params
                    } else {
                        forwardEvents["sendEvent"] = params
                    }
                }
            }
        }
    }

    private fun isCocos2dRunOnCreate(params: String): Boolean {
        var isInit = false //是否运行在初始化接口
        val json = JSON.parseObject(params)
        val eventName = json?.getString("eventName") ?: ""
        if ("onCreate" == eventName) {
            val eventData = json?.getString("eventData") ?: ""
            // An empty eventData becomes "{}", so activity is null and the check fails instead of
            // parsing empty text.
            val eventDataJson = JSON.parseObject(if (TextUtils.isEmpty(eventData)) "{}" else eventData)
            val activityName = eventDataJson.get("activity")
            isInit = "PublishActivity" == activityName
            if (isInit) {
                // Marks the task as started so a later onCreate(activity) does not start the
                // bundle a second time.
                isStartTask = true //标志只初始化一次
                val param = Params()
                param.setParams(eventDataJson)
                // Passes the onCreate to every other handler of that event, leaving out this
                // component so the call does not come back here.
                doOtherComponentMethod("onCreate", param, this)
            }
        }
        return isInit
    }

    fun controllSetValue(params: Params) {
        Debugger.info("controllSetValue", TAG)
        if (useRGX) {
            setEventToRn(params.toString())
        }
        // In native mode only the PreStatus value is stored for replay, and a newer one replaces
        // the older under the same key.
        if (!useRGX && "PreStatus" == params.getString("key")) {
            //判断是native形式的时候
            val bridgeProtocol =
                ComponentPool.instance.getComponent(BridgeProtocol::class.java.canonicalName?: "")
            if (bridgeProtocol is BridgeProtocol) {
                forwardEvents["setStringEvent"] = params.toString()
            } else {
                forwardEvents["setValue"] = params.toString()
            }
        }
    }

    fun controllGetValueBykey(key: String): String {
        // Stored keys carry the PARAMS_PREFIX, e.g. key "lang" reads "proxy_gl_lang". A missing
        // value gives "".
        return ProxyPool.instance
            .getField("$PARAMS_PREFIX$key", "") ?: ""
    }


    /**
     * 决定native与rn的通信方式，用参数useRGX区分
     */
    fun useRGX(value: String) {
        // These channels always stay native. The return comes before isSendUseRGX is set, so the
        // check runs again on every call.
        if (isMainlandThreeChannel() || isSH()) {//大陆三渠道不走rn全平台只走native原生
            this.useRGX = false
            return
        }
        if (isSendUseRGX) {
            return
        }
        isSendUseRGX = true
        AppInfoData.setIsOpenRNMode(value)
        // Precedence: a stored "1" exception switch forces native; otherwise the stored mode wins
        // when present, and the passed value decides when it is empty. E.g. stored "0" with value
        // "1" gives false.
        this.useRGX = if ("1" == isSwitchNativeForException) {
            false
        } else if (isSDKRNOpen.isEmpty()) {
            "1" == value
        } else {
            "1" == isSDKRNOpen
        }
        // When an IntelligentProtocol component is registered, the stored intelligent state
        // overrides the result, with the value computed above as its default.
        if (ComponentPool.instance.getComponent(IntelligentProtocol::class.java.canonicalName?: "") is IntelligentProtocol) {
            this.useRGX =
                SpUtil.getBooleanValue(context, "INTELLIGENT_RN_STATE_KEY", this.useRGX)
            Debugger.info("intelligent_rn_state_key = ${this.useRGX}", TAG)
        }
        if (!this.useRGX) {
            //渠道组为react_native时强制走rn交互
            val channel = ComponentPool.instance.getChannelComponent()
            if ("react_native" == channel?.group) {
                this.useRGX = true
            }
        }
        Debugger.info("At last, useRGX = ${this.useRGX}", TAG)
        ComponentEventHelper.eventHandler(
            "updateRNRunState",
            this.useRGX.toString()
        )
        // Each listed component gets status !useRGX, which defaultPredicate then uses to keep or
        // drop it.
        for (str in listComponents) {
            Debugger.info(str, TAG)
            changeComponentStatus(str, !this.useRGX)
        }
        // Parked events are replayed in insertion order only when the final mode is React Native,
        // then cleared; in native mode they stay stored.
        if (this.useRGX && forwardEvents.isNotEmpty()) {
            for (item in forwardEvents) {
                RnHelper.emitEvent(reactInstanceManager, item.key, item.value)
            }
            forwardEvents.clear()
        }
    }

    fun useDeveloperSupport(value: String) {
        this.mIsUseDeveloperSupport = "1" == value
    }

    fun setDevelopMainModule(value: String) {
        this.developMainModule = value
    }

    /**
     * Order matters: the old view is unmounted and the host cleared before a new host is built,
     * and initOneBundle(true) then replays resendEvents once the new context is up. On an
     * exception, sendInitSuccessEvent is emitted.
     */
    fun replaceBundles(resendEvents: String) {
        try {
            curMainRootView?.unmountReactApplication()
            curMainRootView = null
            mReactNativeHost?.clear()
            mReactNativeHost = null
            setReactNativeHost()
            initOneBundle(true, resendEvents)
        } catch (e: Exception) {
            e.printStackTrace()
            sendInitSuccessEvent()
        }
    }

    fun releaseOldReactRootView() {
        Debugger.info("releaseOldReactRootView", TAG)
    }

    fun afterInit() {
        //沙盒存证相关信息
        val isInsert = SpUtil.getBooleanValue(context, KEY_INSERT_PROVIDER, false)
        if (isInsert) {
            return
        }
        // Each put replaces fKey and fValue, so the same ContentValues holds one encrypted pair
        // per insert: uniqueId, mac, then gaid.
        val contentValues = ContentValues()
        contentValues.put("fKey", "uniqueId")
        contentValues.put("fValue", RsaEncrypt.encrypt(context, AppInfoData.getUniqueId() ?: ""))
        FtProvider.insertData(context, contentValues)

        contentValues.put("fKey", "mac")
        contentValues.put("fValue", RsaEncrypt.encrypt(context, AppInfoData.getMac() ?: ""))
        FtProvider.insertData(context, contentValues)

        contentValues.put("fKey", "gaid")
        contentValues.put("fValue", RsaEncrypt.encrypt(context, AppInfoData.getGoogleAdvertisingId() ?: ""))
        FtProvider.insertData(context, contentValues)

        SpUtil.setBooleanValue(context, KEY_INSERT_PROVIDER, true)
    }



    /**
     * true为大陆三渠道
     */
    private fun isMainlandThreeChannel(): Boolean {
        // True only when extraSign is "_cn_cn" and the channel is not one of the entries in
        // hwyChannel.
        return projectInfo().extraSign == "_cn_cn" && projectInfo().channel !in hwyChannel
    }

    /**
     * true为Sh项目
     */
    private fun isSH(): Boolean {
        return projectInfo().sdkVersion.startsWith("sh.")
    }

    private fun sendInitSuccessEvent() {
        val params = JSONObject()
        params["eventName"] = "sendInitSuccessEvent"
        RnHelper.emitEvent(reactInstanceManager, "codePushEvent", params.toString())
    }

    private fun sendInitAgainEvent() {
        val params = JSONObject()
        params["eventName"] = "doInitAgain"
        // Sends the stored initParams as eventData under the event name doInitAgain; if nothing is
        // stored, eventData is set from parsing null.
        val initParams = ToolHelper.spTool()?.getString("initParams")
        val json = JSON.parseObject(initParams)
        params["eventData"] = json
        sendEventToRN(params.toString())
    }

    private fun resendEventsBeforeInit(resendEvents: String) {
        // Each array item whose text contains "eventName" is emitted as an event and every other
        // item as a value, e.g. {"eventName":"login"} versus {"key":"PreStatus"}.
        val array = JSON.parseArray(resendEvents)
        for (obj in array) {
            val event = obj.toString()
            if (event.contains("eventName")) {
                sendEventToRN(event)
            } else {
                setEventToRn(event)
            }
        }
    }

    private fun initOneBundle(isReleasePreObj: Boolean, resendEvents: String?) {
        curMainRootView = ReactRootView(context)
        // The listener removes itself on the first context, so isRNStarted is set once and the
        // replay message is posted at most once per call.
        reactInstanceManager.addReactInstanceEventListener(object :
            ReactInstanceManager.ReactInstanceEventListener {
            override fun onReactContextInitialized(context: ReactContext) {
                Debugger.info("onReactContextInitialized", TAG)
                isRNStarted = true
                reactInstanceManager.removeReactInstanceEventListener(this)
                if (isReleasePreObj) {
                    handler.sendMessage(handler.obtainMessage(MSG_WHAT_INIT_AGAIN, resendEvents))
                }
            }

        })

        // Starts the module named by developMainModule, then onResume resumes the host before the
        // root view is shown.
        curMainRootView?.startReactApplication(reactInstanceManager, developMainModule)
        onResume()
        // Calls the listener set in onCreate; if none is set yet, the view is started but not
        // attached.
        onReactRootViewShowListener?.onReactRootViewShow(curMainRootView!!)
    }

    private fun setReactNativeHost() {
        val application: Application = application
        mReactNativeHost = object : ReactNativeHost(application) {
            override fun getUseDeveloperSupport(): Boolean {
                return mIsUseDeveloperSupport
            }

            override fun getPackages(): List<ReactPackage> {
                return getAllPackages()
            }

            // With developer support this returns null; otherwise the bundle path comes from
            // codePushProtocol for "index.android", and "" when that is not set.
            override fun getJSBundleFile(): String? {
                return if (mIsUseDeveloperSupport) {
                    null
                } else codePushProtocol?.getJsBundleFile("index.android") ?: ""
            }

            override fun getJSMainModuleName(): String {
                return "index"
            }
        }
    }

    private fun getAllPackages(): List<ReactPackage> {
        // The OkHttp factory is installed only when an interceptor was added. It reads both lists
        // each time a client is built, adding plain interceptors before network interceptors.
        if (interceptors.isNotEmpty() || networkInterceptors.isNotEmpty()) {
            OkHttpClientProvider.setOkHttpClientFactory {
                val builder = OkHttpClientProvider.createClientBuilder(context)
                interceptors.forEach { interceptor ->
                    builder.addInterceptor(interceptor)
                }
                networkInterceptors.forEach { interceptor ->
                    builder.addNetworkInterceptor(interceptor)
                }
                builder.build()
            }
        }
        // Package order: bundle-component packages first, skipping those that return null, then
        // MainReactPackage, then ProxyReactPackageManager.
        val packages : MutableList<ReactPackage> = ArrayList()
        val reactBundleComponents = getReactBundleComponents()
        for (reactBundleComponent in reactBundleComponents) {
            if (reactBundleComponent.getReactPackage() != null) {
                packages.add(reactBundleComponent.getReactPackage() as ReactPackage)
            }
        }
        packages.add(mainReactPackage)
        packages.add(ProxyReactPackageManager())
        return packages
    }

    override fun getReactInstanceManager(): ReactInstanceManager {
        return getReactNativeHost().reactInstanceManager
    }

    private val reactInstanceManager: ReactInstanceManager
        /**
         * The JvmName keeps this getter's JVM method name from clashing with
         * getReactInstanceManager(). Each read goes through getReactNativeHost, so it can create
         * the host.
         */
        @JvmName("mainReactInstanceManager") get() = getReactInstanceManager()

    fun setSDKConfig(isSdkConfig: Boolean) {
        Debugger.debug("setSDKConfig = $isSdkConfig", TAG)
        this.isSDKGetConfig = isSdkConfig
    }

    private fun changeComponentStatus(title: String, status: Boolean) {
        val component = ComponentHelper.getComponentByTitle(title)
        if (component != null) {
            component.status = status
        }
    }

    override fun exitGame() {
        // doExit is emitted only in React Native mode; in native mode this does nothing.
        if (useRGX) {
            val params = JSONObject()
            params["eventName"] = "doExit"
            sendEventToRN(params.toString())
        }
    }

    fun setOnReactRootViewShowListener(listener: OnReactRootViewShowListener) {
        this.onReactRootViewShowListener = listener
    }

    /**
     * 发送事件给RN
     */
    private fun sendEventToRN(data: String) {
        val bridgeProtocol =
            ComponentPool.instance.getComponent(BridgeProtocol::class.java.canonicalName?: "")
        // The emit channel depends on whether a BridgeProtocol component is registered:
        // "sendEvent" without one, "sendYCEvent" with one. These are the same keys markSetLanguage
        // parks under.
        if (bridgeProtocol !is BridgeProtocol) {
            RnHelper.emitEvent(reactInstanceManager, "sendEvent", data)
        } else {
            RnHelper.emitEvent(reactInstanceManager, "sendYCEvent", data)
        }
    }

    /**
     * 设置拓展值给RN
     */
    private fun setEventToRn(data: String) {
        val bridgeProtocol =
            ComponentPool.instance.getComponent(BridgeProtocol::class.java.canonicalName?: "")
        // Uses the same channel choice for values: "setValue" without a BridgeProtocol component,
        // "setStringEvent" with one, matching the keys controllSetValue parks under.
        if (bridgeProtocol !is BridgeProtocol) {
            RnHelper.emitEvent(reactInstanceManager, "setValue", data)
        } else {
            RnHelper.emitEvent(reactInstanceManager, "setStringEvent", data)
        }
    }

    /**
     * Returns this so calls can be chained. It only has an effect on clients built after the
     * OkHttp factory reads the list.
     */
    override fun addInterceptor(interceptor: Interceptor): ReactNetworkProtocol {
        interceptors.add(interceptor)
        return this
    }

    override fun addNetworkInterceptor(interceptor: Interceptor): ReactNetworkProtocol {
        networkInterceptors.add(interceptor)
        return this
    }
}
