/*
 * Declares two domain getters returning Strings and a message call taking a Params bundle.
 */
package com.dratetor.router.protocol.function

import com.dratetor.router.utils.Params

/**
 * desc:UniversalComponent接入接口
 */
interface UniversalComponentProtocol {
    //获取域名
    fun getDomain(): String

    //获取新包域名
    fun getNewPushDomain(): String

    fun sendMessage(params: Params)
}
