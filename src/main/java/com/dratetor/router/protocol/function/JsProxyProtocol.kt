/*
 * Declares string key-value reads and writes, one read overload taking a fallback value, an info
 * sink and a Boolean query.
 */
package com.dratetor.router.protocol.function

/**
 * desc:JsProxy接入接口
 */
interface JsProxyProtocol {


    //获取SDK数据接口
    fun getSdkValue(key: String): String

    fun getSdkValue(key: String, defaultValue: String): String

    //设置SDK数据接口
    fun setSdkValue(key: String, value: String)

    fun receiveInfo(value: String)

    fun isUseJs():Boolean


}
