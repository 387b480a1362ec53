package com.bravivia.push.notification

/**
 * 通知栏消息。cls 是点击后收到广播的接收者，action 是广播的 action。
 */
interface HwyNotification {

    /**
     * 大图通知，图片从 imgUrl 下载
     */
    fun notificationForBigImage(imgUrl: String, cls: Class<*>?, action: String?)

    /**
     * 大图通知，图片是资源 bigPic
     */
    fun notificationForBigImage(bigPic: Int, cls: Class<*>?, action: String?)

    /**
     * 普通通知
     */
    fun notificationForNormal(cls: Class<*>?, action: String?)
}
