/*
 * Registers RnSdkJapanInitPackage with the router under the module name sdkJapanInit and no bundle
 * name, which makes RnSdkJapanInitModule reachable from JavaScript.
 */
package com.dratetor.react.component.sdk.japan

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

class RnSdkJapanInitComponent : ExtendServiceComponent(), ReactBundleProtocol {

    override fun getReactPackage(): Any = RnSdkJapanInitPackage()

    override fun moduleName(): String? {
        return "sdkJapanInit"
    }

    override fun bundleName(): String? {
        return null
    }
}
