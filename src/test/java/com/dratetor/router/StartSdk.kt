package com.dratetor.router

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import bjm.fastjson.JSON
import com.GF.framework.SDKProxyManager
import com.GF.framework.UnityTestChannel
import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.EventMethodPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.utils.Params
import com.facebook.FacebookActivity
import com.facebook.FacebookOperationCanceledException
import com.facebook.internal.NativeProtocol
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.zaltador.publish.PublishActivity
import sdk.roundtable.CocosTestChannel
import sdk.roundtable.RoundTable
import standin.server.PublisherServer

/**
 * The README's start command: the SDK under Robolectric, its Android host. The Application named in the
 * manifest starts the SDK, then the game's activity: with -Dsdk.engine=cocos PublishActivity, with
 * CocosTestChannel as the channel plugin, and each {"eventName", "eventData"} goes to RoundTable.sendEventMaster;
 * with -Dsdk.engine=unity a plain host activity
 * handed to SDKProxyManager, with the publisher's server stand-in and UnityTestChannel playing the channel
 * plugin, and each event in -Dsdk.events (a JSON array, or @file) goes to SDKProxyManager.SendToSDKProxy;
 * otherwise a plain host activity handed to Proxyer, and each {"name", "arg"} goes to Proxyer.eventHandler.
 * Prints what the SDK did and sends back.
 */
@RunWith(RobolectricTestRunner::class)
class StartSdk {
    @Test fun gf() {
        val app = RuntimeEnvironment.getApplication()
        println("== started ${app.javaClass.name}")
        ComponentPool.instance.allComponents.forEach {
            println("component ${it.titles.last()} group=${it.group} status=${it.status}")
        }
        println("named events: ${EventMethodPool.instance.mMethodMap.size}")
        val info = ProxyPool.instance.projectInfo
        println("project appId=${info.appId} plugins=${info.currentPlugins.size} channel=${info.channel} area=${info.area} language=${info.languageName}")
        val given = System.getProperty("sdk.events")
        val events = JSON.parseArray(given?.let { if (it.startsWith("@")) File(it.substring(1)).readText() else it } ?: "[]")
        if (System.getProperty("sdk.engine") == "cocos") {
            PublisherServer.start()
            playChannel(CocosTestChannel)
            val game = Robolectric.buildActivity(PublishActivity::class.java).setup().get()
            println("== PublishActivity started")
            agreeOnPolicyPage(game)
            for (i in 0 until events.size) {
                val event = events.getJSONObject(i)
                println("game sends ${event.getString("eventName")} ${event.getString("eventData")}")
                RoundTable.sendEventMaster(event.getString("eventData") ?: "{}", event.getString("eventName"))
                settle()
                closeOpenedScreen(game) { opened, given -> shadowOf(game).receiveResult(opened.intent, Activity.RESULT_CANCELED, given) }
            }
            return
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (System.getProperty("sdk.engine") == "unity") {
            PublisherServer.start()
            info.enterType = 1
            playChannel(UnityTestChannel)
            SDKProxyManager.setActivity(activity)
            SDKProxyManager.onCreate(activity)
            println("== Unity host activity handed to SDKProxyManager")
            agreeOnPolicyPage(activity)
            for (i in 0 until events.size) {
                println("game sends ${events.getJSONObject(i)}")
                SDKProxyManager.SendToSDKProxy(events.getJSONObject(i).toJSONString())
                settle()
                closeOpenedScreen(activity) { opened, given -> SDKProxyManager.onActivityResult(opened.requestCode, Activity.RESULT_CANCELED, given) }
            }
            return
        }
        Proxyer.instance.setContext(activity)
        Proxyer.instance.onCreate(activity)
        Proxyer.instance.onStart()
        Proxyer.instance.onResume()
        println("== host activity handed to Proxyer")
        agreeOnPolicyPage(activity)
        for (i in 0 until events.size) {
            val event = events.getJSONObject(i)
            val arg = event.getString("arg")
            val answer = if (arg == null) Proxyer.instance.eventHandler(event.getString("name"))
            else Proxyer.instance.eventHandler(event.getString("name"), arg)
            settle()
            println("event ${event.getString("name")} -> $answer")
            closeOpenedScreen(activity) { opened, given -> Proxyer.instance.onActivityResult(opened.requestCode, Activity.RESULT_CANCELED, given) }
        }
    }

    /** Plays the player on the splash's privacy policy page, which a "cn" game shows at its first start. */
    private fun agreeOnPolicyPage(activity: Activity) {
        settle()
        val agree = activity.window.decorView.findViewWithTag<View>("yysg_policy_agree") ?: return
        println("== privacy policy shown; the player agrees")
        agree.performClick()
        settle()
    }

    /**
     * Plays the player on a screen the SDK opened for a result (a share or sign-in screen): they back out, and
     * the game's activity hands on the screen's answer (Facebook's screens answer with the call they were
     * given and a cancel), as a game does.
     */
    private fun closeOpenedScreen(activity: Activity, handOn: (ShadowActivity.IntentForResult, Intent) -> Unit) {
        val opened = shadowOf(activity).nextStartedActivityForResult ?: return
        println("== ${opened.intent.component?.className} opened; the player backs out")
        val answer = if (opened.intent.component?.className != FacebookActivity::class.java.name) null
        else NativeProtocol.createProtocolResultIntent(opened.intent, null, FacebookOperationCanceledException())
        handOn(opened, answer ?: Intent())
        settle()
    }

    /** Lets the SDK's threads, the server's answers and the main looper run for a while. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }
}

/** Registers an example channel plugin as a channel plugin's mediator would, unless it is the channel already. */
fun playChannel(channel: ChannelServiceComponent) {
    if (ComponentPool.instance.channelComponent === channel) return
    initComponent(channel, 0)
    adjustComponent(channel, "default", "")
    channel.putParam(Common.COMPONENT_PARAMS, Params())
}
