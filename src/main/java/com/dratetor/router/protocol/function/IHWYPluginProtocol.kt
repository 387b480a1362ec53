package com.dratetor.router.protocol.function

import com.dratetor.router.utils.Params

/**
 * Plugin entry points; only init takes a callback, and reports through Listener.
 */
interface IHWYPluginProtocol {
    /**
     * 初始化sdk
     * @param params
     * @param listener
     */
    fun init(params: Params, listener: Listener)

    /**
     * 发起登陆
     */
    fun login()


    /**
     * 发起登出
     */
    fun logout()



    /**
     * 退出游戏
     */
    fun exitGame()

    /**
     * 设置扩展信息
     */
    fun setExtend(params: Params)

    /**
     * 统计
     */
    fun statistic(params: Params)






    /**
     * Receives the outcome of init: onSuccess or onFail.
     */
    interface Listener {
        /**
         * init 接口回调
         * 认证成功执行，失败不执行
         */
        fun onSuccess()


        /**
         * 初始化失败
         */
        fun onFail()
    }
}
