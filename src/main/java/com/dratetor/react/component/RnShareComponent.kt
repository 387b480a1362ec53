/*
 * Answers ReactBundleProtocol with a new RnSharePackage on each getReactPackage call, under the
 * module name "share". bundleName returns null.
 */
package com.dratetor.react.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

/**
 * Share plugin rn 组件: brings SharePluginModule to React Native.
 */
class RnShareComponent : ExtendServiceComponent(), ReactBundleProtocol {
    override fun bundleName(): String? {
        return null
    }

    override fun getReactPackage(): Any {
        return RnSharePackage()
    }

    override fun moduleName(): String {
        return "share"
    }
}
