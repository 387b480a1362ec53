/*
 * Lists share targets as enum constants; name() gives each as written, such as "qq_f".
 */
package com.dratetor.router.protocol.function.share

enum class SharePlatformType {
    qq, qq_f, wx, wx_f, wb, hwy, tiktok, kakao, whatsapp, line, facebook, twitter
}
