/*
 * Creates an IoToolComponent lazily and registers it with no events and no autowired dependencies.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.IoToolComponent

val ioToolComponent:IoToolComponent by lazy {
    IoToolComponent()
}

@Synchronized
fun initIoToolComponent(){
    initComponent(ioToolComponent,0,)
    adjustComponent(ioToolComponent,"default","")
    initEvent(
        "",
        ioToolComponent
    )
}

@Synchronized
fun initAutowiredIoToolComponent(){
    // The name and class lists are both empty, so nothing is wired into this component.
    initAutowired("", ioToolComponent,"",)
}
