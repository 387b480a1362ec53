package com.dratetor.router.protocol

import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo

/**
 * 用于渠道sdk扩展
 */
interface ChannelExtendProtocol {

	/**
	 * 支付后
	 */
	fun zhifuFinish(info: PurchaseInfo)
	/**
	 * 登陆后
	 */
	fun sdkAccountRegister(info: ChannelInfo)
	/**
	 * 登出后
	 */
	fun sdkLogoutFinish()





}
