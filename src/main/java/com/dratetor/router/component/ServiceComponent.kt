/*
 * Base component that gives subclasses shorthand access to shared state and empty lifecycle hooks.
 * Every accessor reads through to the ProxyPool or ComponentPool singletons on each call, so
 * nothing is cached here and results reflect whatever those pools hold at that moment. The
 * application, activity and component protocol methods are all overridden with empty bodies, so a
 * subclass overrides only the callbacks it needs. The hooks are driven by whoever holds the
 * component, not by this class.
 */
package com.dratetor.router.component

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration

import bjm.fastjson.JSONObject

import com.dratetor.router.listener.GlobalListener
import com.dratetor.router.model.AccountInfo
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.ProjectInfo
import com.dratetor.router.model.RoleInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.lifecycle.ActivityLifecycleProtocol
import com.dratetor.router.protocol.lifecycle.ApplicationLifecycleProtocol
import com.dratetor.router.protocol.lifecycle.ComponentLifecycleProtocol
import com.dratetor.router.utils.Params

import java.util.HashMap

open class ServiceComponent(override var obj: Any? = null) : BaseComponent<Any>(obj), ApplicationLifecycleProtocol,
    ActivityLifecycleProtocol, ComponentLifecycleProtocol {

    /**
     * 获取用户信息仓库, 返回渠道反馈账号信息
     * @return AccountInfo 用户信息仓库
     */
    fun accountInfo(): AccountInfo {
        // Asks the channel component for its account data. When no channel component is
        // registered, a new empty AccountInfo is returned, and values set on that fallback are not
        // stored anywhere by this method.
        return ComponentPool.getInstance().channelComponent?.getAccountInfo() ?: AccountInfo()
    }

    /**
     * 获取角色信息仓库
     * @return RoleInfo 角色信息仓库
     */
    fun roleInfo(): RoleInfo {
        return proxyPool().roleInfo
    }

    /**
     * 获取项目信息仓库
     * @return ProjectInfo 项目信息仓库
     */
    fun projectInfo(): ProjectInfo {
        return proxyPool().projectInfo
    }

    /**
     * 获取代理层总仓库
     */
    fun proxyPool(): ProxyPool {
        return ProxyPool.getInstance()
    }

    /**
     * 获取上下文环境
     * @return Context
     */
    fun getContext(): Context {
        return proxyPool().context
    }

    val context: Context
        @JvmName("context") get() = getContext()

    /**
     * 获取Activity上下文
     * @return Activity
     */
    fun getActivity(): Activity? {
        // Safe cast: this yields null whenever the pool's context is not an Activity, for example
        // an Application context.
        return getContext() as? Activity
    }

    val activity: Activity?
        @JvmName("activity") get() = getActivity()

    /**
     * 获取Application实例
     * @return Application
     */
    fun getApplication(): Application {
        return proxyPool().application
    }

    val application: Application
        @JvmName("application") get() = getApplication()

    /**
     * 获取国际化字符串
     * @param key 字符串key
     * @param language 语言, 默认为当前语言
     */
    fun getStringRes(key: String, language: String = proxyPool().currentLanguageName): String {
        // The default language is read from the pool on each call that omits it, so a later change
        // to currentLanguageName takes effect on the next lookup.
        return proxyPool().getString(key, language)
    }

    /**
     * 获取全局Listener回调
     * @return GlobalListener 全局回调接口
     */
    fun getGlobalListener(): GlobalListener? {
        return proxyPool().globalListener
    }

    /**
     * This is not an override, so it comes from none of the implemented protocols; it is an open
     * empty hook that subclasses may override.
     */
    open fun beforeOnCreate(params: Params) {}

    override fun attachBaseContext(context: Context) {}

    /**
     * 初始化Application
     */
    override fun initApplication(params: Params) {
    }

    override fun onApplicationConfigurationChanged(newConfig: Configuration) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    override fun onTerminate() {
    }

    override fun init(params: Params) {
    }

    override fun loginRequestParams(params: HashMap<String, String>) {
    }

    override fun zhifuRequestParams(params: HashMap<String, String>) {
    }

    override fun sdkLoginFinish(info: ChannelInfo) {
    }

    override fun initSuccessParams(objJson: JSONObject) {
    }

    override fun loginSuccessParams(objJson: JSONObject) {
    }

    override fun onCreate(activity: Activity, params: Params) {}

    override fun createRole(params: Params) {}

    override fun enterGame(params: Params) {}

    override fun levelChange(params: Params) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {}

    override fun onTrimMemory(level: Int) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {}

    override fun onRestart() {}

    override fun onBackPressed() {}

    override fun onNewIntent(intent: Intent) {}
}
