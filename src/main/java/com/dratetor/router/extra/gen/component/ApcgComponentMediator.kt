/*
 * Registers the lazily built ApcgComponent: the init function registers it, adjusts it and gives
 * it two events, while the autowired function, with empty arguments, is a separate call.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.component.ApcgComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

/**
 * by lazy builds the instance on first read and returns that same one afterwards.
 */
val apcgComponent: ApcgComponent by lazy { ApcgComponent() }

/**
 * ApcgComponent
 * 1. has event: saveGameInfo, gameInfo
 */
@Synchronized
fun initApcgComponent() {
    initComponent(apcgComponent, 0)
    adjustComponent(apcgComponent, "default", "熹妃Q传特殊处理")
    // Two entries split by a backtick, each a run of semicolon-separated fields.
    initEvent("saveGameInfo;saveGameInfo;com.dratetor.router.utils.Params;0;DEFAULT;params;保存游戏信息`gameInfo;gameInfo;;0;DEFAULT;;获取游戏信息", apcgComponent)
}

/**
 * ApcgComponent
 */
@Synchronized
fun initAutowiredApcgComponent() {
    initAutowired("", apcgComponent, "")
}
