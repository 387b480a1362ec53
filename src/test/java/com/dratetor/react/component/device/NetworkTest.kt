package com.dratetor.react.component.device

import bjm.fastjson.JSON
import com.dratetor.react.component.device.DeviceStart.send
import com.dratetor.router.extra.gen.component.networkComponent
import com.dratetor.router.utils.Params
import com.dratetor.router.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.wysd.network.NetworkTools

/**
 * Job 4: checkDomain hands the game's project, user and server, and the SDK names of the plugin's
 * parameters, to the network tools with the report URL of its parameters.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @Test
    fun checkDomainReachesTheNetworkTools() {
        DeviceStart.host()
        // the plugin's parameters, as the init flow hands them
        networkComponent.init(Params().also { it.setParams(mapOf("p1" to "login`pay", "p2" to "http://127.0.0.1:18080/report", "p3" to "help@example.com")) })
        send("checkDomain", mapOf("info" to """{"game":{"projectName":"palace","userId":"u7","serverId":"s3"}}"""))
        waitFor("the diagnosis") { NetworkTools.INSTANCE.lastRequest != null }
        val request = JSON.parseObject(NetworkTools.INSTANCE.lastRequest)
        assertEquals("palace", request.getJSONObject("game").getString("projectName"))
        assertEquals(listOf("login", "pay"), request.getJSONArray("sdk").toList())
        assertEquals("http://127.0.0.1:18080/report", NetworkTools.INSTANCE.updateUrl)
        assertEquals("help@example.com", NetworkTools.INSTANCE.customerServiceEmail)
        val info = NetworkTools.INSTANCE.gameInfo
        assertEquals(listOf("palace", "u7", "s3"), listOf(info.projectName, info.userId, info.serverId))
    }
}
