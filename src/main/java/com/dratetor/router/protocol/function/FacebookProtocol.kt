package com.dratetor.router.protocol.function

import java.util.Currency

/**
 * desc:Facebook接入接口
 */
interface FacebookProtocol {

    /**
     * FB注册事件统计
     * @param registerType
     */
    fun fbColAccountRegister(registerType: String)

    /**
     * FB关卡事件统计
     * @param value
     */
    fun fbColLevel(value: String)

    /**
     * FB充值事件统计
     * @param cash
     * @param value
     */
    fun fbColRecharge(cash: String, value: String)
	/**
	 * Overload taking a java.util.Currency rather than a String value; Kotlin picks it by argument
	 * type.
	 */
	fun fbColRecharge(cash: String, currency: Currency)


}
