/*
 * Creates a GeneralComponent lazily and registers event entries that route several keys to its
 * handlers. The instance is internal, so it can't be reached from outside the module.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.GeneralComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

internal val generalComponent:GeneralComponent by lazy {
    GeneralComponent()
}

@Synchronized
fun initGeneralComponent(){
    initComponent(generalComponent,0,)
    adjustComponent(generalComponent,"default","")
    // Entries are separated by backticks and fields by semicolons: key, target name, parameter
    // type, 0, thread mode, parameter name. Both doOpenBrowser and event_open_browser_url map to
    // openBrowser with mode UI. The other entries use DEFAULT, and doSimulator takes no parameter.
    initEvent(
        "doOpenBrowser;openBrowser;com.dratetor.router.utils.Params;0;UI;params;`event_open_browser_url;openBrowser;com.dratetor.router.utils.Params;0;UI;params;`doSimulator;doSimulator;;0;DEFAULT;;`doLaunchApp;doLaunchApp;com.dratetor.router.utils.Params;0;DEFAULT;params;`doScreenCapture;doScreenCapture;com.dratetor.router.utils.Params;0;DEFAULT;params;",
        generalComponent
    )
}

@Synchronized
fun initAutowiredGeneralComponent(){
    initAutowired("", generalComponent,"",)
}
