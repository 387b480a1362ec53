/*
 * Channel component for the JP channel, exposing the "channelHwyJP" React bundle and module with
 * no native package. On application init it passes part of the p7 parameter to the ObbProtocol
 * component as its public key.
 */
package com.dratetor.react.component

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.ObbProtocol
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params

class RnChannelJPComponent : ChannelServiceComponent(), ReactBundleProtocol {
    override fun getReactPackage(): Any? {
        return null
    }

    override fun bundleName(): String? {
        return "channelHwyJP"
    }

    override fun moduleName(): String {
        return "channelHwyJP"
    }

    override fun initApplication(params: Params) {
        super.initApplication(params)
        // p7 is split on a backtick and the second part is used, e.g. "a`b" gives "b"; a missing
        // backtick or component error is printed and ignored.
        try {
            (ComponentPool.getInstance().getComponent(ObbProtocol::class.java.canonicalName?:"")as? ObbProtocol)?.setPublicKey(params.getString("p7").split("`")[1])
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
