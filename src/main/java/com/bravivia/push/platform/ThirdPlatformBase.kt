package com.bravivia.push.platform

/**
 * 第三方推送平台（FCM 等）的基类，由 Push.registerPlatform 登记。
 */
abstract class ThirdPlatformBase
