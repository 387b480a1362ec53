package com.dratetor.router.protocol.function

/**
 * desc:Network接入接口
 */
interface NetworkProtocol {

	/**
	 * 切换语言
	 *
	 * @param value
	 */
	fun setLanguage(value: String)

	/**
	 * Takes the domain information as a single String.
	 */
	fun checkDomain(info:String)

}
