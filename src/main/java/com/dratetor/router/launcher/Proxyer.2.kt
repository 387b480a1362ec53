package com.dratetor.router.launcher

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import bjm.fastjson.JSONObject
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.consumer.ActivityLifecycleConsumer
import com.dratetor.router.consumer.ApplicationLifecycleConsumer
import com.dratetor.router.consumer.ChannelComponentLifecycleConsumer
import com.dratetor.router.consumer.ComponentLifecycleConsumer
import com.dratetor.router.core.Util
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.listener.CheckVersionListener
import com.dratetor.router.listener.ComponentBasicEventListener
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.Common
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.SplashProtocol
import com.dratetor.router.service.ServiceLoader
import com.dratetor.router.utils.Params
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * proxyer是对外统一代理
 *
 * 并没有加state检查
 */
class Proxyer private constructor() {
    /**
     * [ApplicationLifecycleConsumer]
     */
    private val applicationLifecycle: ApplicationLifecycleConsumer = ApplicationLifecycleConsumer()

    /**
     * [ActivityLifecycleConsumer]
     */
    private val activityLifecycle: ActivityLifecycleConsumer = ActivityLifecycleConsumer()

    /**
     * [ComponentLifecycleConsumer]
     */
    private val componentLifecycle: ComponentLifecycleConsumer = ComponentLifecycleConsumer()

    /**
     * [ChannelComponentLifecycleConsumer]
     */
    private val channelComponentLifecycle: ChannelComponentLifecycleConsumer =
        ChannelComponentLifecycleConsumer()

    /**
     * @see [ProxyPool.defaultPredicate]
     */
    private val mDefaultPredicate: suspend (component: BaseComponent<*>) -> Boolean =
        ProxyPool.instance.defaultPredicate

    /**
     * 设置组件基础事件监听
     */
    fun setComponentBasicEventListener(componentBasicEventListener: ComponentBasicEventListener) {
        // The listener is kept by ProxyPool, not by this class.
        ProxyPool.instance.setComponentBasicEventListener(componentBasicEventListener)
    }

    /**
     * [android.app.Application]
     */
    fun attachBaseContext(application: Application) {
        // Blocks the calling thread until every component listed in
        // ServiceLoader.ATTACH_BASE_CONTEXT has been handled, one after another in list order.
        // Entries that ComponentHelper cannot resolve to a component are dropped. Unlike the other
        // dispatchers, this one applies only the default predicate and not ProxyPool's global
        // filter.
        runBlocking {
            // The application is stored under "application:<type>" in each component's
            // DUPLICATE_PARAMS ext before dispatch, so the component can read it while handling
            // ATTACH_BASE_CONTEXT. If a component has no such ext, nothing is stored and dispatch
            // still runs.
            flowOf(*ServiceLoader.ATTACH_BASE_CONTEXT)
                .map { ComponentHelper.component(it) }
                .filterNotNull()
                .filter(mDefaultPredicate)
                .onEach { it.ext(Common.DUPLICATE_PARAMS)?.put("${Common.APPLICATION}:${it.type()}", application) }
                .collect { it.applicationDispatchFunction(Common.ATTACH_BASE_CONTEXT) }
        }
    }

    /**
     * @see [android.app.Application.onCreate]
     */
    fun applicationOnCreate() {
        runBlocking {
            // All service components go through the global filter and then the default predicate.
            // Matching components get the event in pool order on this thread. A fresh event from
            // the consumer is built for each component.
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(applicationLifecycle.consumeOnCreate()) }
        }
    }

    /**
     * @see [android.app.Application.onConfigurationChanged]
     */
    fun applicationOnConfigurationChanged(newConfig: Configuration) {
        // Application configuration changes use the application lifecycle consumer. The Activity
        // variant below uses the channel consumer instead.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect {
                    it.dispatchEvent(
                        applicationLifecycle
                            .consumeOnConfigurationChanged(newConfig)
                    )
                }
        }
    }

    /**
     * @see [android.app.Application.onLowMemory]
     */
    fun onLowMemory() {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(applicationLifecycle.consumeLowMemory()) }
        }
    }

    /**
     * @see [android.app.Application.onTerminate]
     */
    fun onTerminate() {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(applicationLifecycle.consumeTerminate()) }
        }
    }

    /**
     * @see [android.app.Application.onTrimMemory]
     */
    fun onTrimMemory(level: Int) {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(applicationLifecycle.consumeTrimMemory(level)) }
        }
    }

    /**
     * 主activity创建时
     */
    fun onCreate(activity: Activity) {
        // The splash component is looked up by the protocol's canonical name. If that name is
        // null, the key is an empty string. Nothing runs unless the component is both a
        // SplashProtocol and a ServiceComponent.
        val component = ComponentPool.instance.getComponent(SplashProtocol::class.java.canonicalName ?: "")
        ((component as? SplashProtocol) as? ServiceComponent)
            ?.let {
                // The Activity handed to the splash component is ProxyPool's current context, so
                // that context must be an Activity here or the cast throws. Its COMPONENT_PARAMS
                // value must also be a Params.
                it.onCreate(
                    ProxyPool.instance.context as Activity,
                    it.getParam(Common.COMPONENT_PARAMS) as Params
                )
            }
    }

    /**
     * @see [android.app.Activity.onActivityResult]
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Activity results are built by the activity lifecycle consumer and sent to every matching
        // service component, not only the channel component.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect {
                    it.dispatchEvent(
                        activityLifecycle.consumeOnActivityResult(
                            requestCode,
                            resultCode,
                            data
                        )
                    )
                }
        }
    }

    /**
     * @see [android.app.Activity.onNewIntent]
     */
    fun onNewIntent(intent: Intent) {
        // New intents are built by the channel component lifecycle consumer but still reach all
        // matching service components.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeOnNewIntent(intent)) }
        }
    }

    /**
     * @see [android.app.Activity.onConfigurationChanged]
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        // Activity configuration changes use the channel component lifecycle consumer, unlike the
        // application variant.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect {
                    it.dispatchEvent(
                        channelComponentLifecycle.consumeOnConfigurationChanged(
                            newConfig
                        )
                    )
                }
        }
    }

    /**
     * @see [android.app.Activity.onRequestPermissionsResult]
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        // The permission arrays are passed on as given, and each matching component receives the
        // same arrays.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect {
                    it.dispatchEvent(
                        channelComponentLifecycle.consumeOnRequestPermissionsResult(
                            requestCode,
                            permissions,
                            grantResults
                        )
                    )
                }
        }
    }

    /**
     * @see [android.app.Activity.onDestroy]
     */
    fun onDestroy() {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(activityLifecycle.consumeOnDestroy()) }
        }
    }

    /**
     * @see [android.app.Activity.onBackPressed]
     */
    fun onBackPressed() {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect {
                    // When there is no channel component, each component's dispatch is skipped, so
                    // nothing is delivered. The flow is still walked in full.
                    it.dispatchEvent(
                        channelComponentLifecycle.consumeOnBackPressed(
                            Util.channelComponent ?: return@collect
                        )
                    )
                }
        }
    }

    /**
     * @see [android.app.Activity.onPause]
     */
    fun onPause() {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(activityLifecycle.consumeOnPause()) }
        }
    }

    /**
     * @see [android.app.Activity.onStart]
     */
    fun onStart() {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(activityLifecycle.consumeOnStart()) }
        }
    }

    /**
     * @see [android.app.Activity.onStop]
     */
    fun onStop() {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(activityLifecycle.consumeOnStop()) }
        }
    }

    /**
     * @see [android.app.Activity.onRestart]
     */
    fun onRestart() {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(activityLifecycle.consumeOnRestart()) }
        }
    }

    /**
     * @see [android.app.Activity.onResume]
     */
    fun onResume() {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(activityLifecycle.consumeOnResume()) }
        }
    }

    /**
     * 初始化
     * [params]
     * [serviceComponent] 自定义启动组件, 默认为空
     */
    fun init(params: Map<String, Any?>, serviceComponent: ServiceComponent? = null) {
        // With a null serviceComponent the flow is empty and this call does nothing.
        runBlocking {
            // Filtering and dispatch run on the result of clone, not on the argument. The params
            // are merged into that result's DUPLICATE_PARAMS ext with putAll, so a key already
            // present is overwritten. The start is then dispatched as Function.CUSTOM.
            flowOf(serviceComponent)
                .filterNotNull()
                .map(ServiceComponent::clone)
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .onEach { it.ext(Common.DUPLICATE_PARAMS)?.apply { putAll(params) } }
                .collect { it.startDispatchFunction(Function.CUSTOM) }
        }
    }

    /**
     * 登录成功
     */
    fun sdkLoginFinish(
        info: ChannelInfo
    ) {
        // The same ChannelInfo is passed to every matching service component in turn.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeSdkLoginFinish(info)) }
        }
    }

    /**
     * 进入游戏
     */
    fun enterGame(params: Params?) {
        // Every matching service component receives enter-game. exitGame later reaches only those
        // whose ext holds ENTER_GAME.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeEnterGame(params)) }
        }
    }

    /**
     * 升级
     */
    fun levelChange(params: Params?) {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeLevelChange(params)) }
        }
    }

    /**
     * 创建角色
     */
    fun createRole(params: Params?) {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeCreateRole(params)) }
        }
    }

    /**
     * 登录
     */
    fun login(params: Params?) {
        runBlocking {
            // Login goes only to the channel component, not to every service component. Without a
            // channel component it returns at once. The component must still pass both the global
            // filter and the default predicate.
            flowOf(Util.channelComponent ?: return@runBlocking)
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeLogin(params)) }
        }
    }

    /**
     * 登出
     */
    fun logout() {
        runBlocking {
            // Logout follows the same rule as login: it goes only to the channel component, and
            // nothing happens if there is none.
            flowOf(Util.channelComponent ?: return@runBlocking)
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeLogout()) }
        }
    }

    /**
     * 支付
     */
    fun zhifu(info: ZhifuInfo) {
        runBlocking {
            // Payment goes only to the channel component and is dropped silently when there is
            // none.
            flowOf(Util.channelComponent ?: return@runBlocking)
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeZhifu(info)) }
        }
    }

    /**
     * 退出游戏
     * 只分发给已进入游戏的组件
     */
    fun exitGame() {
        // Only components whose DUPLICATE_PARAMS ext holds a non-null ENTER_GAME entry receive
        // exit. A component with no ext, or whose entry was never set, is skipped.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter { it.ext(Common.DUPLICATE_PARAMS)?.get(Common.ENTER_GAME) != null }
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeExitGame()) }
        }
    }

    /**
     * 登录请求参数
     */
    fun loginRequestParams(params: HashMap<String, String>) {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeLoginRequestParams(params)) }
        }
    }

    /**
     * 支付请求参数
     */
    fun zhifuRequestParams(params: HashMap<String, String>) {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeZhifuRequestParams(params)) }
        }
    }

    /**
     * 初始化成功参数
     */
    fun initSuccessParams(objJson: JSONObject) {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeInitSuccessParams(objJson)) }
        }
    }

    /**
     * 登录成功参数
     */
    fun loginSuccessParams(objJson: JSONObject) {
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeLoginSuccessParams(objJson)) }
        }
    }

    /**
     * 获取更新下载地址
     */
    fun getUpdateDownloadUrl(listener: CheckVersionListener) {
        runBlocking {
            // The listener is reached only through the channel component. With no channel
            // component it is never called.
            flowOf(Util.channelComponent ?: return@runBlocking)
                .filter(ProxyPool.instance.globalFilter)
                .filter(mDefaultPredicate)
                .collect { it.dispatchEvent(channelComponentLifecycle.consumeGetUpdateDownloadUrl(listener)) }
        }
    }

    /**
     * If ToolHelper provides no file tool, the info is not saved and no error is raised.
     */
    fun saveGameInfo(info:String) {
        ToolHelper.fileTool()?.saveGameInfo(info)
    }

    /**
     * 当前上下文, 存于[ProxyPool]
     */
    var context: Context
        get() = ProxyPool.instance.context
        set(value) {
            // The context is held in ProxyPool, so every reader of ProxyPool.instance.context sees
            // this value. The onCreate splash path casts it to Activity.
            ProxyPool.instance.context = value
        }

    /**
     * activity
     * 如果上下文中没有activity返回空
     */
    val activity: Activity?
        get() = context as? Activity

    /**
     * resources
     */
    val resources: Resources
        get() = Util.channelComponent?.resources ?: context.resources

    /**
     * 提交字段
     * @see [ProxyPool.putField]
     */
    fun putField(
        key: String,
        obj: Any
    ) {
        // Fields live in ProxyPool and are read back through getField with the same key.
        ProxyPool.instance.putField(key, obj)
    }

    /**
     * 获取提交字段
     * @see [putField]
     */
    fun <T : Any> getField(key: String): T? = getField(key, null)

    /**
     * 获取提交字段
     * @see [putField]
     */
    fun <T : Any> getField(key: String, defaultValue: T?): T? =
        ProxyPool.instance.getField(key, defaultValue)

    /**
     * theme
     */
    val theme: Resources.Theme
        get() = Util.channelComponent?.theme ?: context.theme

    /**
     * systemService
     */
    fun getSystemService(name: String): Any? =
        Util.channelComponent?.getSystemService(name) ?: context.getSystemService(name)

    /**
     * adCode
     */
    val adCode: String
        get() = Util.channelComponent?.adCode ?: ""

    /**
     * getImei
     */
    val imei: String
        get() = (ComponentPool
            .instance
            .getComponent(CollectionProtocol::class.java.canonicalName ?: "")
            as? CollectionProtocol)?.imei ?: Util.channelComponent?.imei ?: ""

    /**
     * ext
     */
    fun getExt(info: ZhifuInfo) = Util.channelComponent?.ext(info) ?: ""

    /**
     * omCode
     */
    val omCode: String
        get() = Util.channelComponent?.omCode() ?: ""

    /**
     * isInit
     */
    val isInit: Boolean
        get() = Util.channelComponent?.isInit() == true

    /**
     * isLogin
     */
    val isLogin: Boolean
        get() = Util.channelComponent?.isLogin() == true

    /**
     * 事件处理
     * @see [ServiceLoader.eventHandler]
     */
    fun eventHandler(eventName: String) = ServiceLoader.eventHandler(eventName, null).toString()

    /**
     * 事件处理
     * @see [ServiceLoader.eventHandler]
     */
    fun eventHandler(eventName: String, content: String) =
        ServiceLoader.eventHandler(eventName, content).toString()

    /**
     * 事件处理
     * @see [ServiceLoader.eventHandler]
     */
    fun eventHandler(eventName: String, params: Params) =
        ServiceLoader.eventHandler(eventName, params).toString()

    companion object {
        // The instance is built on first access by lazy, which by default is synchronized, so one
        // instance is shared by all threads. The private constructor keeps this the only way to
        // get one.
        val instance: Proxyer by lazy {
            Proxyer()
        }
    }
}
