package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnGooglepayComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnGooglepayComponent by lazy { RnGooglepayComponent() }

@Synchronized
fun initRnGooglepayComponent() {
    // Like android_update, this third argument is passed by only one mediator.
    initComponent(rnGooglepayComponent, 0, "android_googlepay")
    adjustComponent(rnGooglepayComponent, "default", "")
    // Two entries, both taking com.dratetor.router.utils.Params. Neither key matches its second
    // field (eventGetItems, getAllShopItemsParams), so one cannot be derived from the other.
    initEvent("extend_event_get_allShopItems;eventGetItems;com.dratetor.router.utils.Params;0;DEFAULT;params;`doGetAllShopItemsParams;getAllShopItemsParams;com.dratetor.router.utils.Params;0;DEFAULT;params;", rnGooglepayComponent)
}

@Synchronized
fun initAutowiredRnGooglepayComponent() {
    initAutowired("", rnGooglepayComponent, "")
}
