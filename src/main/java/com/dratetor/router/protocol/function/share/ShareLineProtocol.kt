/*
 * Declares one Line share call that reports its outcome through a ShareListener.
 */
package com.dratetor.router.protocol.function.share

import com.dratetor.router.model.ShareInfo

interface ShareLineProtocol {
    /**
     * Line分享
     */
    fun share(info: ShareInfo, shareListener: ShareListener)
}
