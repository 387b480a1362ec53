/*
 * Registers the permission component and binds six event names to three methods. The component
 * passes 100000 as the second argument to initComponent, where most mediators here pass 0.
 * Injection is empty.
 */
@file:JvmName("PermissionComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.permission.kt.PermissionComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val permissionComponent: PermissionComponent by lazy { PermissionComponent() }
@Synchronized
fun initPermissionComponent() {
        initComponent(permissionComponent, 100000)
    adjustComponent(permissionComponent, "default", "")
    // The names come in pairs, a "do..." name and an "event_..." name, and each pair targets one
    // method. doOpenPermissionSetting is the only method listed without an argument type or name.
    initEvent(
        "doRequestPermissions;doRequestPermissions;com.dratetor.router.utils.Params;0;DEFAULT;params;`event_request_permission;doRequestPermissions;com.dratetor.router.utils.Params;0;DEFAULT;params;`doHasSelfPermissions;doHasSelfPermissions;com.dratetor.router.utils.Params;0;DEFAULT;params;`event_has_self_permission;doHasSelfPermissions;com.dratetor.router.utils.Params;0;DEFAULT;params;`doOpenPermissionSetting;doOpenPermissionSetting;;0;DEFAULT;;`event_open_permission_setting;doOpenPermissionSetting;;0;DEFAULT;;",
        permissionComponent)
}
@Synchronized
fun initAutowiredPermissionComponent() {
    initAutowired("", permissionComponent, "")
}
