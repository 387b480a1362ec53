/*
 * Drives a component's general lifecycle: first initialisation with merged parameters, then game
 * events such as SDK login completion, entering the game, level changes and role creation. Each
 * call records a numeric code in currentEvent before delegating, and it catches, toasts and
 * reports any Throwable. init stores the Params that the activity and application consumers later
 * read under Common.COMPONENT_PARAMS. Before init runs, those consumers fall back to an empty
 * Params.
 */
package com.dratetor.router.consumer

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.core.Util
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.Common
import com.dratetor.router.utils.Params

internal class ComponentLifecycleConsumer {
    // 插件初始化
    fun init(serviceComponent: ServiceComponent, params: Map<String,Any?>) {
        try {
            // The incoming map is applied through setParams to the Params already stored on the
            // component, or to a new one if none is stored.
            var requestParams = serviceComponent.getParam(Common.COMPONENT_PARAMS) as? Params
            if (requestParams == null) {
                requestParams = Params()
            }
            requestParams.setParams(params)
            serviceComponent.currentEvent = 200
            // The Params is stored before init runs, so it stays on the component even if init
            // throws.
            serviceComponent.putParam(Common.COMPONENT_PARAMS, requestParams)
            serviceComponent.init(requestParams)
            // isInit is set only after init returns without throwing, and only for components that
            // are not a ChannelServiceComponent. For a ChannelServiceComponent, this method leaves
            // isInit unchanged.
            if(serviceComponent !is ChannelServiceComponent){
                serviceComponent.isInit=true
            }
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 渠道sdk登录完成后的回调
    fun sdkLoginFinish(serviceComponent: ServiceComponent, info: ChannelInfo) {
        try {
            serviceComponent.currentEvent = 201
            serviceComponent.sdkLoginFinish(info)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 进游戏
    fun enterGame(serviceComponent: ServiceComponent, params: Params?) {
        try {
            serviceComponent.currentEvent = 205
            // Null params become an empty Params, here and in levelChange and createRole, so these
            // component hooks never receive null.
            serviceComponent.enterGame(params ?: Params())
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 等级变化
    fun levelChange(serviceComponent: ServiceComponent, params: Params?) {
        try {
            serviceComponent.currentEvent = 206
            serviceComponent.levelChange(params ?: Params())
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 创建角色
    fun createRole(serviceComponent: ServiceComponent, params: Params?) {
        try {
            serviceComponent.currentEvent = 207
            serviceComponent.createRole(params ?: Params())
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }
}
