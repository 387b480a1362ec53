/*
 * Registers the reflect tool component, but gives it no events and no injected fields. Only
 * initComponent and adjustComponent configure it.
 */
@file:JvmName("ReflectToolComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

import sdk.proxy.component.ReflectToolComponent

val reflectToolComponent: ReflectToolComponent by lazy { ReflectToolComponent() }
@Synchronized
fun initReflectToolComponent() {
        initComponent(reflectToolComponent, 0)
    adjustComponent(reflectToolComponent, "default", "")
    // The empty string leaves this component with no event entries.
    initEvent(
        "",
        reflectToolComponent)
}
@Synchronized
fun initAutowiredReflectToolComponent() {
    initAutowired("", reflectToolComponent, "")
}
