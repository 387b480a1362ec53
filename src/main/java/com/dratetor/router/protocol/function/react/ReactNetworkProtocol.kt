package com.dratetor.router.protocol.function.react

import okhttp3.Interceptor

/**
 * Takes OkHttp interceptors for React Native's networking; both calls return the receiver.
 */
interface ReactNetworkProtocol {
    fun addInterceptor(interceptor: Interceptor): ReactNetworkProtocol

    fun addNetworkInterceptor(interceptor: Interceptor): ReactNetworkProtocol
}
