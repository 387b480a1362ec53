/*
 * Keeps one language for the whole object, set through setLanguage. getItemName and getCancelName
 * read it on every call, so a change affects every name asked for afterwards. Only platforms whose
 * names differ between Chinese and English get two forms.
 */
package com.dratetor.react.component.kt.ui

import com.dratetor.router.model.Language
import com.dratetor.router.protocol.function.share.SharePlatformType

/**
 * The names of the share panel's items, in the game's language (Chinese for cn and tw, English
 * otherwise).
 */
object ShareItemFactory {

    /**
     * Starts as Language.CN, so until setLanguage is called the items and the cancel button show
     * Chinese names.
     */
    private var language: String = Language.CN

    fun setLanguage(language: String) {
        this.language = language
    }

    fun getItemName(platform: SharePlatformType): String {
        // Any language other than exactly Language.CN or Language.TW gives English. For example,
        // "en" or "ko" shows "Weibo" for wb and "Cancel" for the button.
        val chinese = language == Language.CN || language == Language.TW
        return when (platform) {
            SharePlatformType.qq -> "QQ"
            SharePlatformType.qq_f -> if (chinese) "QQ空间" else "Qzone"
            SharePlatformType.wx -> if (chinese) "微信" else "WeChat"
            SharePlatformType.wx_f -> if (chinese) "朋友圈" else "Moments"
            SharePlatformType.wb -> if (chinese) "微博" else "Weibo"
            SharePlatformType.hwy -> if (chinese) "好玩友" else "HWY"
            SharePlatformType.tiktok -> if (chinese) "抖音" else "TikTok"
            SharePlatformType.kakao -> "KakaoTalk"
            SharePlatformType.whatsapp -> "WhatsApp"
            SharePlatformType.line -> "LINE"
            SharePlatformType.facebook -> "Facebook"
            SharePlatformType.twitter -> "Twitter"
        }
    }

    fun getCancelName(): String {
        return if (language == Language.CN || language == Language.TW) "取消" else "Cancel"
    }
}
