/*
 * Wires ZhifuObservable's stringTool, appTool and collectionProtocol fields to the three listed
 * protocols, paired by position.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredZhifuObservable() {
    initAutowired("stringTool;appTool;collectionProtocol", "com.GF.framework.observable.ZhifuObservable", "sdk.proxy.protocol.StringToolProtocol;sdk.proxy.protocol.AppToolProtocol;com.dratetor.router.protocol.function.CollectionProtocol")
}
