package com.dratetor.react.component.device

import bjm.fastjson.JSON
import com.dratetor.react.component.device.DeviceStart.send
import com.dratetor.router.extra.gen.component.networkComponent
import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.utils.Params
import com.dratetor.router.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.PublisherServer

/**
 * Job 4: checkDomain has the network tools diagnose the SDK hosts of the plugin's parameters and the hosts
 * of the game's "url" list, and post the report, with the game's project, user and server, to the report
 * URL of its parameters.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @Test
    fun checkDomainReportsTheHosts() {
        DeviceStart.host()
        PublisherServer.start()
        // the plugin's parameters, as the init flow hands them
        networkComponent.init(Params().also { it.setParams(mapOf("p1" to "127.0.0.1:18080", "p2" to "http://127.0.0.1:18080/network/report", "p3" to "help@example.com")) })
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
