/*
 * Declares a single Zone share call that reports back through a ShareListener.
 */
package com.dratetor.router.protocol.function.share

import com.dratetor.router.model.ShareInfo

interface ShareQQZoneProtocol {

	/**
	 * QQ空间分享
	 */
	fun shareZone(shareInfo: ShareInfo, listener: ShareListener)

}
