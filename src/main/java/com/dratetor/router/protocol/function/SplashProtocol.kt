package com.dratetor.router.protocol.function

/**
 * desc:Splash接入接口
 */
interface SplashProtocol {

    /**
     * 显示闪屏
     * @param value 持续显示时间
     */
    fun showSplash(value: Float)

    /**
     * 关闭闪屏
     */
    fun dissmissSplash()


}
