/*
 * Packs a proxyer, one component and nullable params into a no-argument function that calls
 * enterGame on the component lifecycle when invoked.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.utils.Params

/**
 * 进入游戏动作
 */
internal class EnterGameAction(
    private val proxyer: Proxyer,
    private val componentService: ServiceComponent,
    private val params: Params?,
) : () -> Unit {

    override fun invoke() {
        proxyer.componentLifecycle.enterGame(componentService, params)
    }
}
