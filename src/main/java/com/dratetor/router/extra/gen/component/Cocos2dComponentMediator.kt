/*
 * Registers the lazily built Cocos2dComponent, adjusts it and declares three events; its autowired
 * step passes empty lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.component.Cocos2dComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val cocos2dComponent: Cocos2dComponent by lazy { Cocos2dComponent() }

/**
 * Cocos2dComponent
 * 2. has event: setExtend, eventStatistic, onCreate
 */
@Synchronized
fun initCocos2dComponent() {
    initComponent(cocos2dComponent, 0)
    adjustComponent(cocos2dComponent, "default", "cocos2d特殊处理")
    // Three backtick-separated entries whose first field differs from the second, e.g.
    // event_statistic against eventStatistic; the doc comment above lists the second fields.
    initEvent("event_set_extend;setExtend;com.dratetor.router.utils.Params;0;DEFAULT;params;cocos2d扩展事件`event_statistic;eventStatistic;com.dratetor.router.utils.Params;0;DEFAULT;params;cocos2d统计事件`onCreate;onCreate;com.dratetor.router.utils.Params;0;DEFAULT;params;cocos2d&activity的onCreate生命周期", cocos2dComponent)
}

/**
 * Cocos2dComponent
 */
@Synchronized
fun initAutowiredCocos2dComponent() {
    initAutowired("", cocos2dComponent, "")
}
