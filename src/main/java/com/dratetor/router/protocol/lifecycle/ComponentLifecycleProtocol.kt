package com.dratetor.router.protocol.lifecycle

import bjm.fastjson.JSONObject
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.utils.Params
import java.util.HashMap

/**
 * Game-progress hooks every service component receives, and the interceptors of the server
 * requests and responses (the maps and JSON are changed in place).
 */
interface ComponentLifecycleProtocol {
    fun init(params: Params)

    fun loginRequestParams(params: HashMap<String, String>)

    fun zhifuRequestParams(params: HashMap<String, String>)

    fun sdkLoginFinish(info: ChannelInfo)

    fun initSuccessParams(objJson: JSONObject)

    fun loginSuccessParams(objJson: JSONObject)

    fun createRole(params: Params)

    fun enterGame(params: Params)

    fun levelChange(params: Params)
}
