/*
 * Forwards Application-level callbacks to a ServiceComponent, guarding each call in the same way
 * as the activity consumer. Each method writes a fixed integer to currentEvent and then calls the
 * matching component hook. Any Throwable is caught, shown with Util.toastError and reported with
 * Util.sendErrorMessageWithNkt instead of reaching the Application. attachBaseContext and onCreate
 * also print the stack trace.
 */
package com.dratetor.router.consumer

import android.content.Context
import android.content.res.Configuration
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.core.Util
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.Common
import com.dratetor.router.utils.Params

internal class ApplicationLifecycleConsumer {
    //Application相关

    // 从application中的附加通知
    fun attachBaseContext(serviceComponent: ServiceComponent, context: Context) {
        try {
            // The codes are plain integers, not ActivityLifecycleEvent constants. Each method in
            // this class writes its own distinct value from 0 to 5.
            serviceComponent.currentEvent = 1
            serviceComponent.attachBaseContext(context)
        } catch (e: Throwable) {
            e.printStackTrace()
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 从application中的启动通知
    fun onCreate(serviceComponent: ServiceComponent) {
        try {
            serviceComponent.currentEvent = 0
            // Logs the concrete component class name. For example, a component class named
            // PayComponent logs "ApplicationLifecycleConsumer PayComponent -->init application".
            Debugger.info("ApplicationLifecycleConsumer " + serviceComponent.javaClass.simpleName + " -->init application")
            // Same fallback as the activity path: if the value under COMPONENT_PARAMS is missing
            // or is not a Params, initApplication gets an empty Params.
            val params: Params? = serviceComponent.getParam(Common.COMPONENT_PARAMS) as? Params
            serviceComponent.initApplication(params ?: Params())
        } catch (e: Throwable) {
            e.printStackTrace()
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 设备配置改变（屏幕切换）
    fun onConfigurationChanged(serviceComponent: ServiceComponent, newConfig: Configuration) {
        try {
            serviceComponent.currentEvent = 2
            serviceComponent.onApplicationConfigurationChanged(newConfig)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // low memory（低内存）
    fun onLowMemory(serviceComponent: ServiceComponent) {
        try {
            serviceComponent.currentEvent = 3
            serviceComponent.onLowMemory()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // applcition 销毁
    fun onTerminate(serviceComponent: ServiceComponent) {
        try {
            serviceComponent.currentEvent = 4
            serviceComponent.onTerminate()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 内存低
    fun onTrimMemory(serviceComponent: ServiceComponent, level: Int) {
        try {
            serviceComponent.currentEvent = 5
            // The trim level is passed through unchanged, with no filtering by level here.
            serviceComponent.onTrimMemory(level)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }
}
