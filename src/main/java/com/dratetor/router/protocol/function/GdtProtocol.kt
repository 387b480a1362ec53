package com.dratetor.router.protocol.function

/**
 * desc:Gdt接入接口
 */
interface GdtProtocol {

    /**
     * GDT激活
     */
    fun startApp()

    /**
     * 获取GdtAdCodeId
     *
     * @return
     */
    fun getAdCode(): String


}
