/*
 * Creates a single EventManageComponent lazily and registers it. It follows the same
 * initComponent, adjustComponent, initEvent sequence as the other mediators and has a separate,
 * empty autowire step.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.component.EventManageComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val eventManageComponent:EventManageComponent by lazy {
    EventManageComponent()
}

@Synchronized
fun initEventManageComponent(){
    initComponent(eventManageComponent,0,)
    // Unlike most components here, this one gets a non-empty description text as the third
    // argument.
    adjustComponent(eventManageComponent,"default","渠道组件事件处理")
    initEvent(
        "",
        eventManageComponent
    )
}

@Synchronized
fun initAutowiredEventManageComponent(){
    initAutowired("", eventManageComponent,"",)
}
