/*
 * Registers the lazily created splash component with the router helpers and declares its event
 * records. It then calls initAutowired with empty strings, and both functions use the one lazy
 * instance.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.SplashComponent

@Synchronized
fun initSplashComponent() {
    initComponent(splashComponent, 0, "android_splash")
    adjustComponent(splashComponent, "default", "")
    // There are eight records, and several share a second field: before_event_login and
    // before_dologin both give beforeLogin. doCloseSplash is the only record with UI instead of
    // DEFAULT in its fifth field.
    initEvent("after_doinit;afterInit;;0;DEFAULT;;`event_show_privacy_page;showPrivatePolicy;;0;DEFAULT;;`doShowPrivacyPage;showPrivatePolicy;;0;DEFAULT;;`doCloseSplash;u3dCloseSplash;;0;UI;;`before_event_login;beforeLogin;;0;DEFAULT;;`before_dologin;beforeLogin;;0;DEFAULT;;`event_open_policy_page;openPolicyPage;com.dratetor.router.utils.Params;0;DEFAULT;params;`doOpenPolicyPage;openPolicyPage;com.dratetor.router.utils.Params;0;DEFAULT;params;", splashComponent)
}

@Synchronized
fun initAutowiredSplashComponent() {
    initAutowired("", splashComponent, "")
}

/**
 * splashComponent的的懒初始化实例
 */
val splashComponent: SplashComponent by lazy { SplashComponent() }
