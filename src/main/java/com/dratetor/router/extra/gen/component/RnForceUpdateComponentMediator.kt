/*
 * Registers one lazily built RnForceUpdateComponent with the router helpers and gives it an event
 * table. A second synchronized function passes the same instance to initAutowired.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnForceUpdateComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnForceUpdateComponent by lazy { RnForceUpdateComponent() }

@Synchronized
fun initRnForceUpdateComponent() {
    initComponent(rnForceUpdateComponent, 1, "android_update")
    adjustComponent(rnForceUpdateComponent, "react_native", "")
    // The table has three entries separated by backticks, each with six semicolon fields.
    // before_doInit and before_init_plugins_lua both name interceptInit with a String argument,
    // while doReqCheckVersion takes Params.
    initEvent("before_doInit;interceptInit;java.lang.String;0;DEFAULT;eventData;`before_init_plugins_lua;interceptInit;java.lang.String;0;DEFAULT;eventData;`doReqCheckVersion;doReqCheckVersion;com.dratetor.router.utils.Params;0;DEFAULT;params;", rnForceUpdateComponent)
}

@Synchronized
fun initAutowiredRnForceUpdateComponent() {
    initAutowired("", rnForceUpdateComponent, "")
}
