/*
 * Registers the project tool component with no events. The component's dependencies are supplied
 * through initAutowired instead, by four named fields.
 */
@file:JvmName("ProjectToolComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

import sdk.proxy.component.ProjectToolComponent

val projectToolComponent: ProjectToolComponent by lazy { ProjectToolComponent() }
@Synchronized
fun initProjectToolComponent() {
        initComponent(projectToolComponent, 0)
    adjustComponent(projectToolComponent, "default", "")
    // An empty string lists no entries, so nothing is bound to this component.
    initEvent(
        "",
        projectToolComponent)
}
@Synchronized
fun initAutowiredProjectToolComponent() {
    // The four field names match the four protocol types by position, for example appTool with
    // AppToolProtocol. Adding or removing a field means changing the same slot in both lists.
    initAutowired(
        "appTool;spTool;stringTool;fileTool",
        projectToolComponent,
        "sdk.proxy.protocol.AppToolProtocol;sdk.proxy.protocol.SPToolProtocol;sdk.proxy.protocol.StringToolProtocol;sdk.proxy.protocol.FileToolProtocol")
}
