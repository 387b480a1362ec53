package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredInstallGlobalConsumer(){
    // The target is passed as a class name string, not an instance: install() calls inject(this)
    // once ServiceLoader.init has registered every component. Names pair with protocols by position.
    initAutowired("stringTool;xmlToJson;channelTool;obbProtocol", "com.dratetor.router.consumer.InstallGlobalConsumer","sdk.proxy.protocol.StringToolProtocol;sdk.proxy.protocol.XmlToJsonProtocol;sdk.proxy.protocol.ChannelToolProtocol;com.dratetor.router.protocol.function.ObbProtocol",)
}
