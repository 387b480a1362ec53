/*
 * Hooks a React Native package into the router's service component lifecycle and forwards
 * lifecycle events to the Google login helpers. moduleName and bundleName both return null, and
 * getReactPackage supplies RnSdkJapanPackage. onStop reaches GoogleLoginPlusUtil only, and
 * onDestroy reaches GoogleHelpSDK and then GoogleLoginPlusUtil. onResume and onPause do nothing,
 * and initApplication only defers to the base class.
 */
package com.dratetor.react.component.sdk.japan

import android.content.pm.PackageManager

import com.friendtimes.component.googlelogin.app.GoogleHelpSDK
import com.friendtimes.component.googlelogin.utils.GoogleLoginPlusUtil
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params

/**
 * rn sdk业务部件
 */
class RnSdkJapanComponent : ExtendServiceComponent(), ReactBundleProtocol {

    override fun moduleName(): String? {
        return null
    }

    override fun bundleName(): String? {
        return null
    }

    override fun getReactPackage(): Any = RnSdkJapanPackage()

    /**
     * 初始化application调用
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun initApplication(params: Params) {
        super.initApplication(params)
    }

    override fun onStop() {
        GoogleLoginPlusUtil.getInstance().onStop()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        GoogleHelpSDK.getInstance().onDestroy()
        GoogleLoginPlusUtil.getInstance().onDestroy()
    }
}
