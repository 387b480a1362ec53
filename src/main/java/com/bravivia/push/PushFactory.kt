/*
 * Exposes one shared Push instance, built from the router proxy's context when this object first
 * loads.
 */
package com.bravivia.push

import android.content.Context

import com.dratetor.router.launcher.Proxyer

/**
 * 推送全局单例
 */
object PushFactory {

    val pushApi = createPushApi(Proxyer.instance.context)

    fun createPushApi(context: Context): Push = PushImpl.getInstance(context)

}
