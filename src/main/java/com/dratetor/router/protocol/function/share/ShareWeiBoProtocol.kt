/*
 * Declares a general share and a friends share, both taking ShareInfo and a ShareListener.
 */
package com.dratetor.router.protocol.function.share

import com.dratetor.router.model.ShareInfo

interface ShareWeiBoProtocol {

    fun share(shareInfo: ShareInfo, listener: ShareListener)
    fun shareFriends(shareInfo: ShareInfo, listener: ShareListener)
}
