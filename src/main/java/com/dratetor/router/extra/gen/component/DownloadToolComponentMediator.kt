/*
 * Creates a single DownloadToolComponent lazily and registers it through the router process
 * helpers. The init function calls initComponent, adjustComponent and initEvent in that order on
 * the same instance, and initAutowired runs in its own function.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.DownloadToolComponent

val downloadToolComponent:DownloadToolComponent by lazy {
    DownloadToolComponent()
}

@Synchronized
fun initDownloadToolComponent(){
    initComponent(downloadToolComponent,0,)
    adjustComponent(downloadToolComponent,"default","")
    // The descriptor string is empty, so no event entries are listed for this component.
    initEvent(
        "",
        downloadToolComponent
    )
}

@Synchronized
fun initAutowiredDownloadToolComponent(){
    initAutowired("", downloadToolComponent,"",)
}
