/*
 * Declares the push contract: holding third-party platform implementations, reporting push tokens,
 * checking notification permission, and reporting clicks, receipts and registration failures. A
 * platform must be registered before it is read back. In PushImpl, the type passed to the token
 * and permission calls is remembered and reused by the methods that take no type.
 */
package com.bravivia.push

import com.bravivia.push.platform.ThirdPlatformBase
import com.bravivia.push.result.RegisterResult

/**
 * 推送合作接口
 */
interface Push {

    /**
     * 第三方推送实现类
     */
    fun getPlatform(): ThirdPlatformBase

    /**
     * 第三方推送平台接口列表
     */
    fun getPlatformList(): List<ThirdPlatformBase>

    /**
     * 注册推送
     */
    fun registerPlatform(base: ThirdPlatformBase)

    /**
     * 上报 token
     */
    fun registerToken(token: String, type: String, registerResult: RegisterResult)

    /**
     * 上报 token
     */
    fun registerToken(token: String, type: String, registerPlatform: String, registerResult: RegisterResult)

    /**
     * 将推送 token 上报给继承系统
     */
    fun registerTokenToIntegration(
        token: String, gameName: String, gameId: Int, channelName: String,
        roleName: String, serverName: String, type: String, pushId: String,
        pushKey: String, gameAlias: String, packageName: String
    )

    /**
     * 检测消息权限
     */
    fun checkNotificationPermission(type: String): Int

    /**
     * 点击通知栏消息
     */
    fun notificationClickEvent(type: String, messageId: String)

    /**
     * In PushImpl this overload reports with the type recorded by the last registerToken or
     * checkNotificationPermission call.
     */
    fun notificationClickEvent(messageId: String)

    /**
     * 注册失败回调
     */
    fun registerFailed(errCode: String, errMsg: String)

    /**
     * 接收到了通知消息
     */
    fun onNotifyMessageReceive(type: String, messageId: String)

}
