package com.dratetor.react.component

import android.content.Intent
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.twitter.sdk.TwitterLoginUtil

/**
 * Twitter rn 组件: brings RnTwitterModule to React Native and hands the sign-in screen's answer
 * (request code 140, the one TwitterLoginUtil starts TwitterOAuthActivity with) to TwitterLoginUtil.
 */
class RnTwitterComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun bundleName(): String? {
        return null
    }

    override fun getReactPackage(): Any {
        return RnTwitterPackage()
    }

    override fun moduleName(): String {
        return "twitter"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 140) {
            TwitterLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data)
        }
    }
}
