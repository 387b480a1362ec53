/*
 * Routes Android application and activity callbacks, plus game events such as login, payment, role
 * creation and level changes, to the service components held in ComponentPool. Most event methods
 * turn the pool's service components into a flow, pass each one through ProxyPool's global filter
 * and then the default predicate, and hand what remains to a collector built for that event; the
 * call blocks in runBlocking until every component has been handled in pool order. Login, logout,
 * payment and the update-URL check go only to Util.channelComponent, and do nothing when it is
 * null. Context, fields and the event listener live in ProxyPool rather than here, so Proxyer is a
 * thin singleton facade whose getters prefer the channel component and fall back to the stored
 * context.
 */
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
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.SplashProtocol
import com.dratetor.router.service.ServiceLoader
import com.dratetor.router.utils.Params
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOf
import com.dratetor.router.component.ChannelServiceComponent
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap

/**
 * proxyer是对外统一代理
 *
 * 并没有加state检查
 */
class Proxyer private constructor() {
    /**
     * [ApplicationLifecycleConsumer]
     */
    internal val applicationLifecycle: ApplicationLifecycleConsumer = ApplicationLifecycleConsumer()

    /**
     * [ActivityLifecycleConsumer]
     */
    internal val activityLifecycle: ActivityLifecycleConsumer = ActivityLifecycleConsumer()

    /**
     * [ComponentLifecycleConsumer]
     */
    internal val componentLifecycle: ComponentLifecycleConsumer = ComponentLifecycleConsumer()

    /**
     * [ChannelComponentLifecycleConsumer]
     */
    internal val channelComponentLifecycle: ChannelComponentLifecycleConsumer =
        ChannelComponentLifecycleConsumer()

    /**
     * @see [ProxyPool.defaultPredicate]
     */
    internal val mDefaultPredicate: suspend (component: BaseComponent<*>) -> Boolean =
        ProxyPool.instance.defaultPredicate

    /**
     * 设置组件基础事件监听
     */
    fun setComponentBasicEventListener(componentBasicEventListener: ComponentBasicEventListener) {
        // Proxyer keeps no copy of the listener; it only forwards to the pool, so a second call
        // goes wherever ProxyPool puts it.
        ProxyPool.instance.setComponentBasicEventListener(componentBasicEventListener)
    }

    /**
     * [android.app.Application]
     */
    fun attachBaseContext(application: Application) {
        // Blocks the calling thread until the global consumer is installed and every service
        // component has been handled, one after another in pool order.
        runBlocking {
            // The components pass ProxyPool's global filter and then the default predicate, and
            // each gets attachBaseContext with the application through the application consumer.
            attachBaseContextFlow(application)
        }
    }

    /**
     * @see [android.app.Application.onCreate]
     */
    fun applicationOnCreate() {
        // The pipeline is built by wrapping. The global-filter stage wraps the pool flow, and the
        // default-predicate stage wraps that. The global filter is read from ProxyPool on every
        // call, while mDefaultPredicate was fixed when Proxyer was built.
        runBlocking {
            // All service components go through the global filter and then the default predicate.
            // Matching components get the event in pool order on this thread.
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { ApplicationCreatedFilter1(it, ProxyPool.instance.globalFilter) }
                .let { ApplicationCreatedFilter2(it, mDefaultPredicate) }
                .collect(ApplicationCreatedCollector(this@Proxyer))
        }
    }

    /**
     * @see [android.app.Application.onConfigurationChanged]
     */
    fun applicationOnConfigurationChanged(newConfig: Configuration) {
        // Application configuration changes use the application lifecycle consumer. The Activity
        // variant below uses the activity consumer instead.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { ConfigurationChangedFilter1(it, ProxyPool.instance.globalFilter) }
                .let { ConfigurationChangedFilter2(it, mDefaultPredicate) }
                .collect(ApplicationConfigurationChangedCollector(this@Proxyer, newConfig))
        }
    }

    /**
     * @see [android.app.Application.onLowMemory]
     */
    fun onLowMemory() {
        // Same pipeline shape as applicationOnCreate, with no argument passed to the components.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { LowMemoryFilter1(it, ProxyPool.instance.globalFilter) }
                .let { LowMemoryFilter2(it, mDefaultPredicate) }
                .collect(LowMemoryCollector(this@Proxyer))
        }
    }

    /**
     * @see [android.app.Application.onTerminate]
     */
    fun onTerminate() {
        // Same pipeline shape; the collector gets only the Proxyer, so components receive the
        // terminate event with no extra data.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { OnTerminateFilter1(it, ProxyPool.instance.globalFilter) }
                .let { OnTerminateFilter2(it, mDefaultPredicate) }
                .collect(OnTerminateCollector(this@Proxyer))
        }
    }

    /**
     * @see [android.app.Application.onTrimMemory]
     */
    fun onTrimMemory(level: Int) {
        // The trim level is passed through unchanged, so a component sees exactly the value
        // Android gave the caller.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { OnTrimMemoryFilter1(it, ProxyPool.instance.globalFilter) }
                .let { OnTrimMemoryFilter2(it, mDefaultPredicate) }
                .collect(OnTrimMemoryCollector(this@Proxyer, level))
        }
    }

    /**
     * 主activity创建时
     */
    fun onCreate(activity: Activity) {
        // The splash component is looked up by the protocol's canonical name. If that name is
        // null, the key is an empty string. It counts only when the component is both a
        // SplashProtocol and a ServiceComponent.
        val component = ComponentPool.instance.getComponent(SplashProtocol::class.java.canonicalName ?: "")
        ((component as? SplashProtocol) as? ServiceComponent)
            ?.let {
                // The activity consumer stores the activity as ProxyPool's context and hands it to
                // the splash component with its COMPONENT_PARAMS (empty Params when absent). After
                // its policy flow the splash component dispatches onCreate to the other components.
                activityLifecycle.onCreate(it, activity)
            }
            ?: run {
                // Without a splash component the other components get beforeOnCreate and onCreate
                // at once, on the path the splash component uses after its policy flow.
                setContext(activity)
                // setContext has already run at this point, so ProxyPool holds the activity before
                // either helper runs. beforeOnCreate is dispatched before onCreate, matching the
                // order used after the splash policy flow.
                ComponentHelper.dispatchBeforeOnCreateUnlessSplash()
                ComponentHelper.dispatchOnCreateUnlessSplash()
            }
    }

    /**
     * @see [android.app.Activity.onActivityResult]
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Activity results go through the activity lifecycle consumer to every matching service
        // component, not only the channel component.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { ActivityResultFilter(it, ProxyPool.instance.globalFilter) }
                .let { ActivityResultFilter2(it, mDefaultPredicate) }
                .collect(
                    ActivityResultCollector(
                        this@Proxyer,
                        requestCode,
                        resultCode,
                        data
                    )
                )
        }
    }

    /**
     * @see [android.app.Activity.onNewIntent]
     */
    fun onNewIntent(intent: Intent) {
        // New intents go through the activity lifecycle consumer and reach all matching service
        // components.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { NewIntentFilter1(it, ProxyPool.instance.globalFilter) }
                .let { NewIntentFilter2(it, mDefaultPredicate) }
                .collect(NewIntentCollector(this@Proxyer, intent))
        }
    }

    /**
     * @see [android.app.Activity.onConfigurationChanged]
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        // Activity configuration changes use the activity lifecycle consumer, unlike the
        // application variant.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { ConfigurationChangedFilter1(it, ProxyPool.instance.globalFilter) }
                .let { ConfigurationChangedFilter2(it, mDefaultPredicate) }
                .collect(
                    ConfigurationChangedCollector(
                        this@Proxyer,
                        newConfig
                    )
                )
        }
    }

    /**
     * @see [android.app.Activity.onRequestPermissionsResult]
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The permissions are copied once into an Array<String> and the grant results are passed
        // on as given; each matching component receives the same arrays.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { PermissionResultFilter1(it, ProxyPool.instance.globalFilter) }
                .let { PermissionResultFilter2(it, mDefaultPredicate) }
                .collect(
                    PermissionResultCollector(
                        this@Proxyer,
                        requestCode,
                        arrayOf(*permissions),
                        grantResults
                    )
                )
        }
    }

    /**
     * @see [android.app.Activity.onDestroy]
     */
    fun onDestroy() {
        // Each activity hook from here on builds fresh filter and collector objects on every call;
        // nothing is cached between calls.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { DestroyFilter1(it, ProxyPool.instance.globalFilter) }
                .let { DestroyFilter2(it, mDefaultPredicate) }
                .collect(DestroyCollector(this@Proxyer))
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
                .let { BackPressedFilter(it, ProxyPool.instance.globalFilter) }
                .let { BackPressedFilter2(it, mDefaultPredicate) }
                .collect(
                    // Every matching component gets the back press through the activity lifecycle
                    // consumer, with or without a channel component.
                    BackPressedCollector(
                        this@Proxyer
                    )
                )
        }
    }

    /**
     * @see [android.app.Activity.onPause]
     */
    fun onPause() {
        // Like the other activity hooks, this runs on the caller's thread and returns only after
        // the last matching component is done.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { PauseFilter1(it, ProxyPool.instance.globalFilter) }
                .let { PauseFilter2(it, mDefaultPredicate) }
                .collect(PauseCollector(this@Proxyer))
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
                .let { OnStartFilter1(it, ProxyPool.instance.globalFilter) }
                .let { OnStartFilter2(it, mDefaultPredicate) }
                .collect(OnStartCollector(this@Proxyer))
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
                .let { OnStopFilter1(it, ProxyPool.instance.globalFilter) }
                .let { OnStopFilter2(it, mDefaultPredicate) }
                .collect(OnStopCollector(this@Proxyer))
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
                .let { RestartFilter1(it, ProxyPool.instance.globalFilter) }
                .let { RestartFilter2(it, mDefaultPredicate) }
                .collect(RestartCollector(this@Proxyer))
        }
    }

    /**
     * @see [android.app.Activity.onResume]
     */
    fun onResume() {
        // The collector here is named ResumeCollector, while its filters carry the OnResume
        // prefix.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { OnResumeFilter1(it, ProxyPool.instance.globalFilter) }
                .let { OnResumeFilter2(it, mDefaultPredicate) }
                .collect(ResumeCollector(this@Proxyer))
        }
    }

    /**
     * 初始化
     * [params]
     * [serviceComponent] 自定义启动组件, 默认为空
     */
    fun init(params: Map<String, Any?>, serviceComponent: ServiceComponent? = null) {
        // With a null serviceComponent every service component in the pool is initialised.
        runBlocking {
            // The components pass the global filter and the default predicate. The component
            // consumer merges the params into each one's COMPONENT_PARAMS, so a key already
            // present is overwritten, and then calls init.
            initComponentFlow(serviceComponent, this@Proxyer, params)
        }
    }

    /**
     * 登录成功
     */
    fun sdkLoginFinish(
        info: ChannelInfo
    ) {
        // The same ChannelInfo object reaches every matching service component, not only the
        // channel component.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { SdkLoginFinishFilter1(it, ProxyPool.instance.globalFilter) }
                .let { SdkLoginFinishFilter2(it, mDefaultPredicate) }
                .collect(SdkLoginFinishCollector(this@Proxyer, info))
        }
    }

    /**
     * 进入游戏
     */
    fun enterGame(params: Params?) {
        // Every matching service component receives enter-game. exitGame later reaches only the
        // ChannelComponentLifecycleProtocol.Extra implementers.
        runBlocking {
            // Only the global filter is a flow stage here. The default predicate goes to
            // EnterGamePredicateCollector together with the final collector instead of becoming a
            // second stage.
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { EnterGameFilter(it, ProxyPool.instance.globalFilter) }
                .collect(EnterGamePredicateCollector(EnterGameCollector(this@Proxyer, params), mDefaultPredicate))
        }
    }

    /**
     * 升级
     */
    fun levelChange(params: Params?) {
        // The filters are written as nested collectors rather than flow stages. The outer one uses
        // the global filter, the middle one the default predicate, and LevelChangeCollector
        // receives a component only when both return true.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .collect(
                    LevelChangeFilter1Collector(
                        LevelChangeFilter2Collector(LevelChangeCollector(params), mDefaultPredicate),
                        ProxyPool.instance.globalFilter
                    )
                )
        }
    }

    /**
     * 创建角色
     */
    fun createRole(params: Params?) {
        // Same nesting as levelChange: the global filter is checked outermost, then the default
        // predicate, then CreateRoleCollector runs.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .collect(
                    CreateRoleFirstPredicateCollector(
                        CreateRoleSecondPredicateCollector(CreateRoleCollector(this@Proxyer, params), mDefaultPredicate),
                        ProxyPool.instance.globalFilter
                    )
                )
        }
    }

    /**
     * 登录
     */
    fun login(params: Params?) {
        // Login targets only the channel component. When Util.channelComponent is null, the return
        // leaves runBlocking before any flow is built, so nothing is filtered or dispatched.
        // Otherwise the one-element flow goes through the same global-then-default check as
        // levelChange.
        runBlocking {
            flowOf(Util.channelComponent ?: return@runBlocking)
                .collect(
                    LoginFilter1Collector(
                        LoginFilter2Collector(LoginCollector(params), mDefaultPredicate),
                        ProxyPool.instance.globalFilter
                    )
                )
        }
    }

    /**
     * 登出
     */
    fun logout() {
        // As in login, a null channel component ends the call at once. Here the two checks are
        // flow stages, not nested collectors.
        runBlocking {
            flowOf(Util.channelComponent ?: return@runBlocking)
                .let { LogoutFilter(it, ProxyPool.instance.globalFilter) }
                .let { LogoutFilter1(it, mDefaultPredicate) }
                .collect(LogoutCollector(this@Proxyer))
        }
    }

    /**
     * 支付
     */
    fun zhifu(info: ZhifuInfo) {
        // Payment follows the same single-channel path. The ZhifuInfo goes only to the channel
        // component, and only when both filters pass.
        runBlocking {
            flowOf(Util.channelComponent ?: return@runBlocking)
                .let { ZhifuFilter1(it, ProxyPool.instance.globalFilter) }
                .let { ZhifuFilter2(it, mDefaultPredicate) }
                .collect(ZhifuCollector(this@Proxyer, info))
        }
    }

    /**
     * 退出游戏
     * 只分发给实现了 ChannelComponentLifecycleProtocol.Extra 的组件
     */
    fun exitGame() {
        // Only components that implement ChannelComponentLifecycleProtocol.Extra receive exit;
        // every other component is skipped.
        runBlocking {
            // The protocol-type stage comes first, so the global filter and the default predicate
            // are evaluated only for Extra implementers.
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { ExitGameFilter1(it) }
                .let { ExitGameFilter2(it, ProxyPool.instance.globalFilter) }
                .let { ExitGameFilter3(it, mDefaultPredicate) }
                .collect(ExitGameCollector(this@Proxyer))
        }
    }

    /**
     * 登录请求参数
     */
    fun loginRequestParams(params: HashMap<String, String>) {
        // Every matching component receives the same HashMap object in turn, so anything one
        // component writes into it is visible to the next and to the caller afterwards.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { LoginRequestParamsFilter1(it, ProxyPool.instance.globalFilter) }
                .let { LoginRequestParamsFilter2(it, mDefaultPredicate) }
                .collect(LoginRequestParamsCollector(params))
        }
    }

    /**
     * 支付请求参数
     */
    fun zhifuRequestParams(params: HashMap<String, String>) {
        // The same map is shared across components as in loginRequestParams, but this collector
        // also takes the Proxyer.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { ZhifuRequestFilter(it, ProxyPool.instance.globalFilter) }
                .let { ZhifuRequestParamsFilter1(it, mDefaultPredicate) }
                .collect(ZhifuRequestParamsCollector(this@Proxyer, params))
        }
    }

    /**
     * 初始化成功参数
     */
    fun initSuccessParams(objJson: JSONObject) {
        // The outer collector checks the global filter. InitSuccessParamsFilter2Collector checks
        // the default predicate and passes survivors to the collector that delivers the JSON.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .collect(
                    InitSuccessParamsFilterCollector(
                        InitSuccessParamsFilter2Collector(InitSuccessParamsCollector(this@Proxyer, objJson), mDefaultPredicate),
                        ProxyPool.instance.globalFilter
                    )
                )
        }
    }

    /**
     * 登录成功参数
     */
    fun loginSuccessParams(objJson: JSONObject) {
        // The same JSONObject instance is delivered to each matching component.
        runBlocking {
            ComponentPool
                .instance
                .serviceComponents
                .asFlow()
                .let { LoginSuccessParamsFilter1(it, ProxyPool.instance.globalFilter) }
                .let { LoginSuccessParamsFilter2(it, mDefaultPredicate) }
                .collect(LoginSuccessParamsCollector(this@Proxyer, objJson))
        }
    }

    /**
     * 获取更新下载地址
     */
    fun getUpdateDownloadUrl(listener: CheckVersionListener) {
        // Both wrapper layers are UpdateDownloadUrlFilterCollector. The outer one is given the
        // global filter and the inner one the default predicate, so the listener-carrying
        // collector is reached only after both pass. A null channel component means the listener
        // is never handed on.
        runBlocking {
            flowOf(Util.channelComponent ?: return@runBlocking)
                .collect(
                    UpdateDownloadUrlFilterCollector(
                        UpdateDownloadUrlFilterCollector(UpdateDownloadUrlCollector(this@Proxyer, listener), mDefaultPredicate),
                        ProxyPool.instance.globalFilter
                    )
                )
        }
    }

    /**
     * When ToolHelper.fileTool() returns null, the info is dropped without error.
     */
    fun saveGameInfo(info:String) {
        ToolHelper.fileTool()?.saveGameInfo(info)
    }

    /**
     * 当前上下文, 存于[ProxyPool]
     */
    val context: Context
        get() = ProxyPool.instance.context

    fun setContext(value: Context) {
        // The context is held in ProxyPool, so every reader of ProxyPool.instance.context sees
        // this value. The onCreate dispatch without a splash component casts it to Activity.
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
    fun getResources(): Resources =
        Util.channelComponent?.resources ?: context.resources

    /**
     * 提交字段
     * @see [ProxyPool.putField]
     */
    fun putField(
        key: String,
        obj: Any
    ) {
        // Fields are stored in ProxyPool, so getField and anything else reading the pool see the
        // same entries.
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
    fun getTheme(): Resources.Theme =
        Util.channelComponent?.theme ?: context.theme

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
            as? CollectionProtocol)?.getImei() ?: Util.channelComponent?.getImei() ?: ""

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
    fun isInit(): Boolean =
        Util.channelComponent?.isInit == true

    /**
     * isLogin
     */
    val isLogin: Boolean
        get() = Util.channelComponent?.isLogin == true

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

    /**
     * Used only by initSuccessParams as the middle layer, holding the default predicate and
     * forwarding to InitSuccessParamsCollector.
     */
    inner class InitSuccessParamsFilter2Collector(
        private val collector: FlowCollector<ServiceComponent>,
        private val predicate: suspend (component: ServiceComponent) -> Boolean
    ) : FlowCollector<ServiceComponent> {
        override suspend fun emit(value: ServiceComponent) {
            // Values that fail the predicate are dropped silently. Downstream sees only matching
            // components.
            if (predicate(value)) collector.emit(value)
        }
    }

    /**
     * The collector is an inner class, so it reaches the enclosing Proxyer's consumers without the
     * Proxyer being passed in.
     */
    inner class LevelChangeCollector(private val params: Params?) : FlowCollector<ServiceComponent> {

        override suspend fun emit(value: ServiceComponent) {
            // Each component is paired with its own LevelChangeAction and handed to
            // ProxyPool.defaultComponentFlowMap; this collector does not call the consumer itself.
            ProxyPool.instance.defaultComponentFlowMap(value,
                LevelChangeAction(
                    component = value,
                    params = params
                ))
        }
    }

    /**
     * A no-argument function object. Because it is inner, each invoke forwards one levelChange
     * call for the captured component and params to the enclosing Proxyer's component consumer.
     */
    inner class LevelChangeAction(
        private val component: ServiceComponent,
        private val params: Params?
    ) : () -> Unit {
        override fun invoke() {
            componentLifecycle.levelChange(component, params)
        }

    }

    /**
     * In levelChange this outer layer receives the global filter. Its body is identical to
     * LevelChangeFilter2Collector, and only the wiring decides which predicate each one holds.
     */
    inner class LevelChangeFilter1Collector(
        private val collector: FlowCollector<ServiceComponent>,
        private val predicate: suspend (component: ServiceComponent) -> Boolean
    ) : FlowCollector<ServiceComponent> {
        override suspend fun emit(value: ServiceComponent) {
            if (predicate(value)) collector.emit(value)
        }
    }

    /**
     * Holds the default predicate in levelChange and sits between the global-filter layer and
     * LevelChangeCollector.
     */
    inner class LevelChangeFilter2Collector(
        private val collector: FlowCollector<ServiceComponent>,
        private val predicate: suspend (component: ServiceComponent) -> Boolean
    ) : FlowCollector<ServiceComponent> {
        override suspend fun emit(value: ServiceComponent) {
            if (predicate(value)) collector.emit(value)
        }
    }

    /**
     * Unlike LevelChangeAction, login goes through the channel-component consumer and takes a
     * ChannelServiceComponent.
     */
    inner class LoginAction(
        private val component: ChannelServiceComponent,
        private val params: Params?
    ) : () -> Unit {
        override fun invoke() {
            channelComponentLifecycle.login(component, params)
        }
    }

    /**
     * Typed on ChannelServiceComponent, which matches login feeding it only the single channel
     * component.
     */
    inner class LoginCollector(private val params: Params?) : FlowCollector<ChannelServiceComponent> {
        override suspend fun emit(value: ChannelServiceComponent) {
            ProxyPool.instance.defaultComponentFlowMap(
                value, LoginAction(
                    component = value, params = params
                )
            )
        }
    }

    /**
     * Holds the global filter in login. A component it rejects never reaches the default predicate
     * or the action.
     */
    inner class LoginFilter1Collector(
        private val collector: FlowCollector<ChannelServiceComponent>,
        private val predicate: suspend (component: ChannelServiceComponent) -> Boolean
    ) : FlowCollector<ChannelServiceComponent> {
        override suspend fun emit(value: ChannelServiceComponent) {
            if (predicate(value)) collector.emit(value)
        }
    }

    /**
     * Holds the default predicate in login, between LoginFilter1Collector and LoginCollector.
     */
    inner class LoginFilter2Collector(
        private val collector: FlowCollector<ChannelServiceComponent>,
        private val predicate: suspend (component: ChannelServiceComponent) -> Boolean
    ) : FlowCollector<ChannelServiceComponent> {
        override suspend fun emit(value: ChannelServiceComponent) {
            if (predicate(value)) collector.emit(value)
        }
    }

    /**
     * This collector calls the consumer directly, without ProxyPool.defaultComponentFlowMap, and
     * it is typed on ServiceComponent, so any component that passes the filters is handed to the
     * channel-component consumer.
     */
    inner class LoginRequestParamsCollector(private val params: HashMap<String, String>) :
        FlowCollector<ServiceComponent> {
        override suspend fun emit(value: ServiceComponent) {
            channelComponentLifecycle.loginRequestParams(value, params)
        }
    }

    companion object {
        /**
         * The getter is named instance for Java callers. The lazy block runs once in Kotlin's
         * default synchronized mode, so every thread gets the same Proxyer.
         */
        @get:JvmName("instance")
        val instance: Proxyer by lazy {
            Proxyer()
        }

        /**
         * Java callers can use the static Proxyer.getInstance(), which returns that same lazy
         * instance.
         */
        @JvmStatic fun getInstance() = instance
    }
}
