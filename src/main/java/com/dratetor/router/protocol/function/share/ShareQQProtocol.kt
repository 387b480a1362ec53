/*
 * Declares separate Zone and Friends share calls, both taking a ShareInfo and reporting through a
 * ShareListener.
 */
package com.dratetor.router.protocol.function.share

import com.dratetor.router.model.ShareInfo

interface ShareQQProtocol {
	/**
	 * QQ Zone分享
	 */
	fun shareZone(shareInfo: ShareInfo,listener: ShareListener)

	/**
	 * QQ Friends分享
	 */
	fun shareFriends(shareInfo: ShareInfo,listener: ShareListener)

}
