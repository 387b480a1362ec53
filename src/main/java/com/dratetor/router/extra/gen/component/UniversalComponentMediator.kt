/*
 * Registers the module-internal UniversalComponent with the router helpers, declaring permission,
 * language, area and app-store event records plus one autowired protocol field. As in the other
 * mediators, the first function runs initComponent, adjustComponent and initEvent in order, and
 * the second runs initAutowired on the same lazy instance.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.component.UniversalComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

@Synchronized
fun initUniversalComponent() {
    initComponent(universalComponent, 0)
    adjustComponent(universalComponent, "default", "通用处理")
    // There are eight records, and setLanguage and event_setLanguage both give setLanguage with a
    // Params argument. HasSelfPermissions, gameArea and doOpenAppInStore each take a
    // java.lang.String.
    initEvent("doCheckRequisitePermissions;checkRequisitePermissions;;0;DEFAULT;;检查必要权限，http://203.0.113.63:8090/pages/viewpage.action?pageId=20221793`doCheckPermissions;doCheckPermissions;com.dratetor.router.utils.Params;0;DEFAULT;params;检查权限，http://203.0.113.63:8090/pages/viewpage.action?pageId=20221793`HasRequisiteSelfPermissions;gameHasRequisiteSelfPermissions;;0;DEFAULT;;当前必要权限是否都已获取，http://203.0.113.63:8090/pages/viewpage.action?pageId=20221793`HasSelfPermissions;gameHasSelfPermissions;java.lang.String;0;DEFAULT;permissions;检查当前是否有权限，http://203.0.113.63:8090/pages/viewpage.action?pageId=20221793`setLanguage;setLanguage;com.dratetor.router.utils.Params;0;DEFAULT;params;设置语言`event_setLanguage;setLanguage;com.dratetor.router.utils.Params;0;DEFAULT;params;设置语言`gameArea;gameArea;java.lang.String;0;DEFAULT;value;设置地区`doOpenAppInStore;openAppStore;java.lang.String;0;DEFAULT;packageName;跳转至应用商店", universalComponent)
}

@Synchronized
fun initAutowiredUniversalComponent() {
    // Here the third argument names the CollectionProtocol class alone, rather than the
    // class-and-key pairs used by the share mediator.
    initAutowired("collectionProtocol", universalComponent, "com.dratetor.router.protocol.function.CollectionProtocol")
}

/**
 * universalComponent的的懒初始化实例
 */
internal val universalComponent: UniversalComponent by lazy { UniversalComponent() }
