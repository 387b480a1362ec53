package com.dratetor.router.protocol.function.react

import okhttp3.Interceptor

/**
 * The SSL-pinning component's client takes the same interceptors as React Native's networking.
 */
interface ReactSslPinningProtocol {
    fun addInterceptor(interceptor: Interceptor)
}
