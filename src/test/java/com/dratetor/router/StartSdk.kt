package com.dratetor.router

import android.app.Activity
import bjm.fastjson.JSON
import com.dratetor.router.core.HwyApplication
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.EventMethodPool
import com.dratetor.router.pool.ProxyPool
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.bjm.BJMApplication

/**
 * The README's start command: the SDK under Robolectric, its Android host. The Application named in the
 * manifest (or BJM/Hwy) starts the SDK, a plain host activity is handed to Proxyer, then each event given in
 * -Dsdk.events (a JSON array of {"name", "arg"}, or @file) goes to Proxyer.eventHandler. Prints what it did.
 */
@RunWith(RobolectricTestRunner::class)
class StartSdk {
    @Test fun gf() = start()

    @Test @Config(application = BJMApplication::class) fun bjm() = start()

    @Test @Config(application = HwyApplication::class) fun hwy() = start()

    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("== started ${app.javaClass.name}")
        ComponentPool.instance.allComponents.forEach {
            println("component ${it.titles.last()} group=${it.group} status=${it.status}")
        }
        println("named events: ${EventMethodPool.instance.mMethodMap.size}")
        val info = ProxyPool.instance.projectInfo
        println("project appId=${info.appId} plugins=${info.currentPlugins.size} channel=${info.channel} area=${info.area} language=${info.languageName}")
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        Proxyer.instance.setContext(activity)
        Proxyer.instance.onCreate(activity)
        Proxyer.instance.onStart()
        Proxyer.instance.onResume()
        println("== host activity handed to Proxyer")
        val given = System.getProperty("sdk.events") ?: return
        val events = JSON.parseArray(if (given.startsWith("@")) File(given.substring(1)).readText() else given)
        for (i in 0 until events.size) {
            val event = events.getJSONObject(i)
            val arg = event.getString("arg")
            val answer = if (arg == null) Proxyer.instance.eventHandler(event.getString("name"))
            else Proxyer.instance.eventHandler(event.getString("name"), arg)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            println("event ${event.getString("name")} -> $answer")
        }
    }
}
