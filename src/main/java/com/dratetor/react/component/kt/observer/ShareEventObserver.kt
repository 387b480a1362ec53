package com.dratetor.react.component.kt.observer

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

import com.dratetor.event.function.observer.Observer
import com.dratetor.react.component.kt.callback.ShareCallback
import com.dratetor.react.component.kt.ui.ShareItemFactory
import com.dratetor.react.component.kt.utils.ShareLog
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.protocol.function.share.ShareFacebookProtocol
import com.dratetor.router.protocol.function.share.ShareHWYProtocol
import com.dratetor.router.protocol.function.share.ShareKaKaoProtocol
import com.dratetor.router.protocol.function.share.ShareLineProtocol
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.protocol.function.share.ShareQQProtocol
import com.dratetor.router.protocol.function.share.ShareTikTokProtocol
import com.dratetor.router.protocol.function.share.ShareTwitterProtocol
import com.dratetor.router.protocol.function.share.ShareWeiBoProtocol
import com.dratetor.router.protocol.function.share.ShareWeiXinProtocol
import com.dratetor.router.protocol.function.share.ShareWhatsAppProtocol

/**
 * Takes the filled ShareInfo to a share component: a failed ShareInfo (code other than 0) or an
 * empty shareMap answers the game with the failure code; one platform shares at once; several
 * platforms show the share panel (in the given language) and share to the one picked. The
 * outcome reaches the game through ShareCallback.
 */
class ShareEventObserver(
    private val context: Context,
    private val language: String?,
    private val shareMap: Map<SharePlatformType, ServiceComponent>
) : Observer<ShareInfo> {

    private val shareCallback = ShareCallback()

    override fun onNext(response: ShareInfo) {
        ShareLog.log("ShareEventObserver|onNext|$language|${shareMap.keys}|$response")
        if (response.code != 0 || shareMap.isEmpty()) {
            shareCallback.handleShareError(response, null)
            return
        }
        val platforms = shareMap.keys.toList()
        if (platforms.size == 1) {
            share(platforms[0], response)
            return
        }
        // The panel needs an activity; without one the share fails.
        val activity = context as? Activity
        if (activity == null) {
            shareCallback.handleShareError(response, null)
            return
        }
        AlertDialog.Builder(activity)
            .setItems(platforms.map { ShareItemFactory.getItemName(it) }.toTypedArray()) { _, which ->
                share(platforms[which], response)
            }
            .setNegativeButton(ShareItemFactory.getCancelName()) { dialog, _ -> dialog.cancel() }
            .setOnCancelListener { shareCallback.handleShareError(response, null) }
            .show()
    }

    /**
     * qq and wx go to friends, qq_f to the QQ zone and wx_f to WeChat moments. A component that
     * does not offer its platform's protocol fails the share.
     */
    private fun share(platform: SharePlatformType, info: ShareInfo) {
        ShareLog.log("ShareEventObserver|share|$platform")
        val component = shareMap[platform]
        when (platform) {
            SharePlatformType.qq -> (component as? ShareQQProtocol)?.shareFriends(info, shareCallback)
            SharePlatformType.qq_f -> (component as? ShareQQProtocol)?.shareZone(info, shareCallback)
            SharePlatformType.wx -> (component as? ShareWeiXinProtocol)?.shareFriends(info, shareCallback)
            SharePlatformType.wx_f -> (component as? ShareWeiXinProtocol)?.shareMoments(info, shareCallback)
            SharePlatformType.wb -> (component as? ShareWeiBoProtocol)?.share(info, shareCallback)
            SharePlatformType.hwy -> (component as? ShareHWYProtocol)?.share(info, shareCallback)
            SharePlatformType.tiktok -> (component as? ShareTikTokProtocol)?.share(info, shareCallback)
            SharePlatformType.kakao -> (component as? ShareKaKaoProtocol)?.share(info, shareCallback)
            SharePlatformType.whatsapp -> (component as? ShareWhatsAppProtocol)?.share(info, shareCallback)
            SharePlatformType.line -> (component as? ShareLineProtocol)?.share(info, shareCallback)
            SharePlatformType.facebook -> (component as? ShareFacebookProtocol)?.share(info, shareCallback)
            SharePlatformType.twitter -> (component as? ShareTwitterProtocol)?.share(info, shareCallback)
        } ?: shareCallback.handleShareError(info, platform)
    }

    override fun onError(throwable: Throwable) {
        ShareLog.log("ShareEventObserver|onError|${throwable.message}")
    }

    override fun onComplete() {
    }
}
