/*
 * Links Google sign-in to the component lifecycle for the React Native side. It offers
 * GoogleCallPackage as its React package under the module name googleService, with no bundle, and
 * passes start, stop, destroy and some activity results to the GoogleHelpSDK singleton.
 */
package com.dratetor.react.component

import android.content.Intent
import com.jalvivel.foundation.tools.BaseSdkTools
import com.friendtimes.component.googlelogin.app.GoogleHelpSDK
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

/**
 * 谷歌登录 rn 组件
 */
class RnGoogleComponent : ExtendServiceComponent(), ReactBundleProtocol {
    /**
     * Null means this component declares no bundle of its own.
     */
    override fun bundleName(): String? {
        return null
    }

    override fun getReactPackage(): Any {
        return GoogleCallPackage()
    }

    override fun moduleName(): String {
        return "googleService"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        super.onActivityResult(requestCode, resultCode, data)
        Debugger.info(
            "BaseSdkTools isRNSdkRunning() = ${BaseSdkTools.getInstance().isRNSdkRunning}",
            "RnGoogleComponent"
        )
        // Only results with request code 9001 go to GoogleHelpSDK; all others reach only the base
        // class.
        if (requestCode == 9001) {
            GoogleHelpSDK.getInstance().onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Each lifecycle override calls super first and then forwards the event.
        GoogleHelpSDK.getInstance().onStart(context)
    }

    override fun onStop() {
        super.onStop()
        GoogleHelpSDK.getInstance().onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        GoogleHelpSDK.getInstance().onDestroy()
    }
}
