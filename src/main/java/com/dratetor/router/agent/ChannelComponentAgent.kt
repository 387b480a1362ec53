/*
 * Delivers SDK events from the caller to the service components in ComponentPool, blocking the
 * calling thread until delivery ends. Broadcast methods stream the pooled service components
 * through two wrappers, built from AgentContext's global filter and default predicate, into an
 * event-specific collector that receives the call's argument. Some broadcasts instead nest filter
 * collectors that take ProxyPool's global filter and the context's mDefaultPredicate.
 * Single-target methods send only the component from Util.getChannelComponent() and do nothing
 * when it is null. Getters read that component directly and fall back to an empty string or false.
 */
package com.dratetor.router.agent

import bjm.fastjson.JSONObject

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.core.Util
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.AgentContext
import com.dratetor.router.internal.BaseAgent
import com.dratetor.router.listener.CheckVersionListener
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.utils.Params

import java.util.HashMap

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking

import sdk.proxy.protocol.FileToolProtocol

class ChannelComponentAgent(agentContext: AgentContext) : BaseAgent(agentContext) {
    /**
     * sdk初始化成功后获取初始化参数
     *
     */
    @Throws(InterruptedException::class)
    fun initSuccessParams(objJson: JSONObject) {
        // runBlocking holds the calling thread until every matching component has returned.
        // Components run one after another in pool order; the consumer catches an exception from
        // one, so the ones after it still run.
        runBlocking {
            // Each let wraps the previous flow, so the default-predicate wrapper reads from the
            // global-filter wrapper and the global filter sees each component first; objJson goes
            // to the collector as passed.
            ComponentPool.instance.serviceComponents.asFlow()
                    .let { InitSuccessParamsFilter1(it, agentContext.untypedGlobalFilter) }
                    .let { InitSuccessParamsFilter2(it, agentContext.untypedDefaultPredicate) }
                    .collect(InitSuccessParamsCollector(this@ChannelComponentAgent, objJson))
        }
    }

    /**
     * 登录成功后获取参数
     *
     */
    @Throws(InterruptedException::class)
    fun loginSuccessParams(objJson: JSONObject) {
        runBlocking {
            // Same wrapper order as initSuccessParams, with the JSON handed to the login-success
            // collector.
            ComponentPool.instance.serviceComponents.asFlow()
                    .let { LoginSuccessParamsFirstFilter(it, agentContext.untypedGlobalFilter) }
                    .let { LoginSuccessParamsSecondFilter(it, agentContext.untypedDefaultPredicate) }
                    .collect(LoginSuccessParamsCollector(this@ChannelComponentAgent, objJson))
        }
    }

    /**
     * sdk登录完成后如果在application已经通知sdk运营sdk登录成功
     * */
    @Throws(InterruptedException::class)
    fun sdkLoginFinish(info: ChannelInfo) {
        runBlocking {
            // Same wrapper order, with the ChannelInfo handed to the collector.
            ComponentPool.instance.serviceComponents.asFlow()
                    .let { SdkLoginFinishFilter1(it, agentContext.untypedGlobalFilter) }
                    .let { SdkLoginFinishFilter2(it, agentContext.untypedDefaultPredicate) }
                    .collect(SdkLoginFinishCollector(this@ChannelComponentAgent, info))
        }
    }

    /**
     * 获取渠道号
     */
    fun getAdCode(): String {
        // Returns an empty string when there is no channel component, so callers cannot tell a
        // missing component from a blank code.
        return Util.getChannelComponent()?.adCode ?: ""
    }

    /**
     * 获取om号
     */
    fun getOmCode(): String {
        // Like getAdCode, an absent channel component gives an empty string.
        return Util.getChannelComponent()?.omCode() ?: ""
    }

    // Prefers the collection component's IMEI, falling back to the channel component
    fun getImei(): String {
        // The pool is keyed by the protocol's canonical name; the elvis guards its nullable type
        // so the lookup always receives a string.
        val component = ComponentPool.instance.getComponent(CollectionProtocol::class.java.canonicalName ?: "")
        // The safe cast yields null when the pool has no such component or it is not a
        // CollectionProtocol, and a null IMEI from it also falls through; an empty string is
        // returned when neither source answers.
        return (component as? CollectionProtocol)?.getImei()
                ?: Util.getChannelComponent()?.getImei() ?: ""
    }

    /**
     * Both checks report false when no channel component exists, which reads the same as not
     * initialised or not logged in.
     */
    fun isInit() = Util.getChannelComponent()?.isInit ?: false
    fun isLogin() = Util.getChannelComponent()?.isLogin ?: false
    @Throws(InterruptedException::class)
    fun loginRequestParams(params: HashMap<String, String>) {
        // Same wrapper order as the other broadcasts; the params map is handed to the collector as
        // passed, not copied here.
        runBlocking {
            ComponentPool.instance.serviceComponents.asFlow()
                    .let { LoginRequestParamsFirstFilter(it, agentContext.untypedGlobalFilter) }
                    .let { LoginRequestParamsSecondFilter(it, agentContext.untypedDefaultPredicate) }
                    .collect(LoginRequestParamsCollector(this@ChannelComponentAgent, params))
        }
    }

    @Throws(InterruptedException::class)
    fun zhifuRequestParams(params: HashMap<String, String>) {
        runBlocking {
            // The collectors are nested rather than chained with let: the outer one is built with
            // ProxyPool's global filter and wraps the one built with mDefaultPredicate, which
            // wraps the final collector, so each component reaches the global-filter stage first.
            ComponentPool.instance.serviceComponents.asFlow()
                    .collect(
                        ZhifuRequestParamsFilterCollector(
                            ZhifuRequestParamsDefaultFilterCollector(
                                ZhifuRequestParamsCollector(this@ChannelComponentAgent, params),
                                agentContext.mDefaultPredicate,
                            ),
                            ProxyPool.instance.globalFilter,
                        )
                    )
        }
    }

    fun getExt(info: ZhifuInfo): String {
        // Returns an empty string when there is no channel component to build the extra data for
        // info.
        return Util.getChannelComponent()?.ext(info) ?: ""
    }

    @Throws(InterruptedException::class)
    fun login(params: Params?) {
        runBlocking {
            // When no channel component exists, return@runBlocking leaves before any filter or
            // collector is built, so the login silently does nothing.
            flowOf(Util.getChannelComponent() ?: return@runBlocking)
                    .let { LoginFilter1(it, agentContext.untypedGlobalFilter) }
                    .let { LoginFilter2(it, agentContext.untypedDefaultPredicate) }
                    .collect(LoginCollector(this@ChannelComponentAgent, params))
        }
    }

    @Throws(InterruptedException::class)
    fun logout() {
        runBlocking {
            // Same early return as login; with a channel component the logout collector receives
            // it after both wrappers.
            flowOf(Util.getChannelComponent() ?: return@runBlocking)
                    .let { LogoutFilter(it, agentContext.untypedGlobalFilter) }
                    .let { LogoutFilter2(it, agentContext.untypedDefaultPredicate) }
                    .collect(LogoutCollector(this@ChannelComponentAgent))
        }
    }

    @Throws(InterruptedException::class)
    fun zhifu(info: ZhifuInfo) {
        runBlocking {
            // Only the channel component is offered the call, never other pooled components;
            // absent component means no call.
            flowOf(Util.getChannelComponent() ?: return@runBlocking)
                    .let { ZhifuFilter1(it, agentContext.untypedGlobalFilter) }
                    .let { ZhifuFilter2(it, agentContext.untypedDefaultPredicate) }
                    .collect(ZhifuCollector(this@ChannelComponentAgent, info))
        }
    }

    @Throws(InterruptedException::class)
    fun exitGame() {
        runBlocking {
            // Only ChannelComponentLifecycleProtocol.Extra implementers (every
            // ChannelServiceComponent is one) are offered the exit call, and that type check runs
            // before the shared filters. The other broadcast methods here reach every service
            // component.
            flow<ServiceComponent> {
                // The inner collector is given this flow's own collector, so components it passes
                // on are emitted into the wrapper chain below one at a time as the pool is read,
                // not gathered first.
                ComponentPool.instance.serviceComponents.asFlow().collect(ExitGameExtraFilterCollector(this))
            }
                    .let { ExitGameFilter2(it, agentContext.untypedGlobalFilter) }
                    .let { ExitGameFilter3(it, agentContext.untypedDefaultPredicate) }
                    .collect(ExitGameCollector(this@ChannelComponentAgent))
        }
    }

    @Throws(InterruptedException::class)
    fun enterGame(params: Params?) {
        runBlocking {
            // Nested like zhifuRequestParams: the global-filter collector is outermost and the
            // mDefaultPredicate collector sits between it and the enter-game collector.
            ComponentPool.instance.serviceComponents.asFlow()
                    .collect(
                        EnterGameFirstFilterCollector(
                            EnterGameSecondFilterCollector(
                                EnterGameCollector(this@ChannelComponentAgent, params),
                                agentContext.mDefaultPredicate,
                            ),
                            ProxyPool.instance.globalFilter,
                        )
                    )
        }
    }

    @Throws(InterruptedException::class)
    fun levelChange(params: Params?) {
        runBlocking {
            // Uses the let-chained wrappers from AgentContext, unlike enterGame and createRole,
            // which take ProxyPool's global filter.
            ComponentPool.instance.serviceComponents.asFlow()
                    .let { LevelChangeFilter1(it, agentContext.untypedGlobalFilter) }
                    .let { LevelChangeFilter2(it, agentContext.untypedDefaultPredicate) }
                    .collect(LevelChangeCollector(this@ChannelComponentAgent, params))
        }
    }

    @Throws(InterruptedException::class)
    fun createRole(params: Params?) {
        runBlocking {
            // Same nesting as enterGame, ending in the create-role collector that receives params.
            ComponentPool.instance.serviceComponents.asFlow()
                    .collect(
                        CreateRoleFirstFilterCollector(
                            CreateRoleSecondFilterCollector(
                                CreateRoleCollector(this@ChannelComponentAgent, params),
                                agentContext.mDefaultPredicate,
                            ),
                            ProxyPool.instance.globalFilter,
                        )
                    )
        }
    }

    @Throws(InterruptedException::class)
    fun getUpdateDownloadUrl(listener: CheckVersionListener) {
        runBlocking {
            // The listener is only handed to the collector when a channel component exists;
            // otherwise nothing is called on it.
            flowOf(Util.getChannelComponent() ?: return@runBlocking)
                    .let { UpdateDownloadUrlFilter1(it, agentContext.untypedGlobalFilter) }
                    .let { UpdateDownloadUrlFilter2(it, agentContext.untypedDefaultPredicate) }
                    .collect(UpdateDownloadUrlCollector(this@ChannelComponentAgent, listener))
        }
    }

    fun saveGameInfo(info: String) {
        // When no file tool is available the safe call skips the save and no error is raised.
        val protocol: FileToolProtocol? = ToolHelper.fileTool()
        protocol?.saveGameInfo(info)
    }
}
