package com.dratetor.react.component.device

import bjm.fastjson.JSON
import com.dratetor.react.component.device.DeviceStart.send
import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.PublisherServer

/**
 * CheckDomain has the network tools diagnose the SDK hosts of the plugin's parameters (sdk.xml) and
 * the hosts of the game's "url" list, and post the report, with the game's project, user and server, to the
 * report URL of its parameters.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @Test
    fun checkDomainReportsTheHosts() {
        DeviceStart.host()
        PublisherServer.start()
        // the game's init hands the component its sdk.xml parameters
        Proxyer.instance.init(mapOf())
        send("checkDomain", mapOf("info" to """{"game":{"projectName":"palace","userId":"u7","serverId":"s3"},"url":["http://127.0.0.2/res/pack.zip"]}"""))
        waitFor("the report") { PublisherServer.requests.any { it.path == "/network/report" } }
        val report = JSON.parseObject(PublisherServer.requests.first { it.path == "/network/report" }.body)
        val game = report.getJSONObject("game")
        assertEquals(listOf("palace", "u7", "s3"), listOf(game.getString("projectName"), game.getString("userId"), game.getString("serverId")))
        assertEquals(ChannelHelper.imei, report.getString("deviceId"))
        val results = report.getJSONArray("results")
        assertEquals(listOf("127.0.0.1:18080", "127.0.0.2"), results.indices.map { results.getJSONObject(it).getString("host") })
        // the server stand-in answers; nothing listens on 127.0.0.2
        assertTrue(results.getJSONObject(0).containsKey("connectMs"))
        assertTrue(results.getJSONObject(1).containsKey("error"))
    }
}
