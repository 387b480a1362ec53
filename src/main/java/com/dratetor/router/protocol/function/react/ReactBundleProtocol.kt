package com.dratetor.router.protocol.function.react

/**
 * A component that brings its own React Native package and bundle.
 */
interface ReactBundleProtocol {
    fun getReactPackage(): Any?

    fun moduleName(): String?

    fun bundleName(): String?
}
