/*
 * Creates a FacebookComponent lazily and registers it under extra identifiers. The init and
 * autowire functions both use that one instance and are each marked @Synchronized.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.FacebookComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val facebookComponent:FacebookComponent by lazy {
    FacebookComponent()
}

@Synchronized
fun initFacebookComponent(){
    // The trailing "share_facebook" is an extra string that most components in these files don't
    // receive.
    initComponent(facebookComponent,0,"share_facebook")
    // This is the only component in these files placed under "share" rather than "default".
    adjustComponent(facebookComponent,"share","")
    initEvent(
        "",
        facebookComponent
    )
}

@Synchronized
fun initAutowiredFacebookComponent(){
    initAutowired("", facebookComponent,"",)
}
