/*
 * Declares one WhatsApp share call that reports its outcome through a ShareListener.
 */
package com.dratetor.router.protocol.function.share

import com.dratetor.router.model.ShareInfo

interface ShareWhatsAppProtocol {
    /**
     * WhatsApp分享
     */
    fun share(info: ShareInfo, listener: ShareListener)
}
