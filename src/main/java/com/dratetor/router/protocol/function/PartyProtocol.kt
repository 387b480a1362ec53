package com.dratetor.router.protocol.function

/**
 * Party event tracking; adId is the only nullable parameter, and purchase price and currency
 * travel as Strings.
 */
interface PartyProtocol {

	/**
	 * 注册事件追踪
	 *
	 * @param registerId 注册ID
	 */
	fun doPartyRegister(registerId: String)

	/**
	 * 登录事件追踪
	 *
	 * @param loginId 登录ID
	 */
	fun doPartyLogin(loginId: String)

	/**
	 * 关卡事件追踪
	 *
	 * @param levelId 关卡ID
	 */
	fun doPartyLevel(levelId: String)

	/**
	 * 付费事件追踪
	 *
	 * @param itemName          商品名称
	 * @param purchaseRealPrice 购买金额
	 * @param productIsoCode    货币
	 */
	fun doPartyBuy(itemName: String, purchaseRealPrice: String, productIsoCode: String)

	/**
	 * 设置自定义参数,用于识别用户 ID 或其他自定义参数
	 *
	 * @param customParamName  参数名称
	 * @param customParamValue 参数值
	 */
	fun doPartyCustomParam(customParamName: String, customParamValue: String)

	/**
	 * 设置自定义事件,可记录任意自定义的字符串或整型事件
	 *
	 * @param eventName  事件名称
	 * @param eventValue 事件值
	 */
	fun doPartyCustomEvent(eventName: String, eventValue: String)

	/**
	 * 用于对 GooglePlay 用户进行归因识别
	 *
	 * @param adId          谷歌广告id
	 * @param isDisableRead GAID 是否可读，归因用
	 */
	fun doPartySetGooglePlayAdId(adId: String?, isDisableRead: Boolean)

	/**
	 * 禁用 PartyTrack 的自动广告创编
	 */
	fun doPartyDisableAdOptimize()


}
