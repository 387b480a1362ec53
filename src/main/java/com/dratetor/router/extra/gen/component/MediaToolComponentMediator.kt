/*
 * Creates a MediaToolComponent lazily and registers it under "default" with an empty description,
 * no events and no autowired dependencies.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.MediaToolComponent

/**
 * Kotlin's lazy builds the instance on first access, and both functions below reuse that same
 * object.
 */
val mediaToolComponent:MediaToolComponent by lazy {
    MediaToolComponent()
}

@Synchronized
fun initMediaToolComponent(){
    initComponent(mediaToolComponent,0,)
    adjustComponent(mediaToolComponent,"default","")
    initEvent(
        "",
        mediaToolComponent
    )
}

@Synchronized
fun initAutowiredMediaToolComponent(){
    initAutowired("", mediaToolComponent,"",)
}
