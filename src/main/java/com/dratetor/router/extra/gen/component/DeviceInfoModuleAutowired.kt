package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredDeviceInfoModule(){
    // Registered by class name; the module injects itself when React builds it.
    initAutowired("appTool;screenTool", "sdk.proxy.component.react.module.DeviceInfoModule","sdk.proxy.protocol.AppToolProtocol;sdk.proxy.protocol.ScreenToolProtocol",)
}
