package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.XmlToJsonComponent

/**
 * XmlToJsonComponent
 */
@Synchronized
fun initXmlToJsonComponent() {
    initComponent(xmlToJsonComponent, 0)
    adjustComponent(xmlToJsonComponent, "default", "")
    // No event records are given for this component.
    initEvent("", xmlToJsonComponent)
}

/**
 * XmlToJsonComponent
 */
@Synchronized
fun initAutowiredXmlToJsonComponent() {
    initAutowired("", xmlToJsonComponent, "")
}

/**
 * Built on first access, so both init functions above work on the same instance.
 */
val xmlToJsonComponent: XmlToJsonComponent by lazy { XmlToJsonComponent() }
