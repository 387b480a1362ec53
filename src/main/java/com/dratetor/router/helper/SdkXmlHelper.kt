/*
 * Wraps a native library that answers string configuration lookups, reached through a lazily
 * created singleton.
 */
package com.dratetor.router.helper

open class SdkXmlHelper private constructor() {

    init {
        init()
    }

    companion object {
        /**
         * A load failure is only printed, which leaves the external methods unbound.
         */
        init {
            try {
                System.loadLibrary("sdk-conf")
            } catch (e: Throwable) {
                //加载失败时只打印异常
                e.printStackTrace()
            }
        }

        val instance by lazy { SdkXmlHelper() }
    }

    external fun init()

    external fun getString(key: String): String

}
