/*
 * Declares moments and friends share calls, each taking ShareInfo and reporting to a
 * ShareListener.
 */
package com.dratetor.router.protocol.function.share

import com.dratetor.router.model.ShareInfo

interface ShareWeiXinProtocol {

	fun shareMoments(shareInfo: ShareInfo, listener: ShareListener)

	fun shareFriends(shareInfo: ShareInfo, listener: ShareListener)

}
