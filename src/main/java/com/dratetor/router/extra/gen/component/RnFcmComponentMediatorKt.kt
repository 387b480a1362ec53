/*
 * Registers the component under two names, "android_push_fcm" and "fcm". It binds two events that
 * take no arguments and injects nothing.
 */
@file:JvmName("RnFcmComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnFcmComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnFcmComponent: RnFcmComponent by lazy { RnFcmComponent() }
@Synchronized
fun initRnFcmComponent() {
        initComponent(rnFcmComponent, 0, "android_push_fcm", "fcm")
    adjustComponent(rnFcmComponent, "default", "")
    // Each entry leaves its type and parameter fields empty. Escaped text follows the last
    // semicolon, before the backtick or the end of the string.
    initEvent(
        "doGetNotificationState;doGetNotificationState;;0;DEFAULT;;\u83b7\u53d6\u5f53\u524d\u7528\u6237\u901a\u77e5\u5f00\u5173\u72b6\u6001`doJumpNotificationSetting;doJumpNotificationSetting;;0;DEFAULT;;\u8df3\u8f6c\u5230\u7cfb\u7edf\u5e94\u7528\u63a8\u9001\u914d\u7f6e",
        rnFcmComponent)
}
@Synchronized
fun initAutowiredRnFcmComponent() {
    initAutowired("", rnFcmComponent, "")
}
