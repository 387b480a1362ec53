/*
 * Default channel component that concrete channels extend. Most lifecycle methods are no-ops or
 * return empty or fixed values until a subclass overrides them. It keeps login state, codes and
 * account info, which other components change. Device IMEI and MAC come from the collection
 * component, and Android services, resources and theme come from the application's base context.
 */
package com.dratetor.router.component

import android.content.res.Resources
import com.dratetor.router.listener.CheckVersionListener
import com.dratetor.router.model.AccountInfo
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.lifecycle.ApplicationProtocol
import com.dratetor.router.protocol.lifecycle.ChannelComponentLifecycleProtocol
import com.dratetor.router.utils.Params

open class ChannelServiceComponent : ServiceComponent(),
    ChannelComponentLifecycleProtocol,
    ChannelComponentLifecycleProtocol.Extra,
    ApplicationProtocol {

    //渠道是否登陆
    var isLogin = false

    var adCode = ""

    var official = ""

    var accountInfo = AccountInfo()
    /**
     * JvmName keeps this method from clashing with the JVM getter that the accountInfo property
     * already generates.
     */
    @JvmName("getChannelAccountInfo") fun getAccountInfo() = accountInfo

    override fun login(params: Params) {

    }

    override fun login() {

    }

    override fun getImei(): String {
        // Returns an empty string when no collection component is registered or it does not
        // implement CollectionProtocol; getMac below follows the same rule.
        return ComponentPool.getInstance()
            .getComponent(CollectionProtocol::class.java.canonicalName?:"")?.let { it as? CollectionProtocol }?.getImei() ?: ""
    }

    override fun getMac(): String {
        return ComponentPool.getInstance()
            .getComponent(CollectionProtocol::class.java.canonicalName?:"")?.let { it as? CollectionProtocol }?.getMac() ?: ""
    }

    /**
     * Calls back at once with an empty URL, so by default no update is offered.
     */
    override fun getUpdateDownloadUrl(listener: CheckVersionListener) = listener.callback("")

    override fun logout() {

    }

    /**
     * Exit is forwarded to the basic event listener held by proxyPool().
     */
    override fun exitGame() {
        proxyPool().componentBasicEventListener.exitGame()
    }

    override fun zhifu(info: ZhifuInfo) {

    }

    /**
     * Defaults to true; subclasses override it to change the result.
     */
    override fun requestCreateOrder(): Boolean = true

    override fun omCode():String = ""

    override fun getSDKVersion(): String = ""

    /**
     * Returns a fixed string unless overridden.
     */
    override fun getRunningPlatform(): String = "源生"

    override fun getSystemService(name: String) : Any? = getApplication().baseContext.getSystemService(name)

    override val resources: Resources
        get() = getApplication().baseContext.resources

    override val theme: Resources.Theme
        get() = getApplication().baseContext.theme

    override fun portraitSplash(): Array<String> = arrayOf()
    override fun landscapeSplash(): Array<String> = arrayOf()

    override fun ext(info: ZhifuInfo): String = ""
}
