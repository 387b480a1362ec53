/*
 * Packs a proxyer, one component and nullable params into a no-argument function that forwards
 * them to createRole when invoked.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.utils.Params

/**
 * 创建角色动作
 */
internal class CreateRoleAction(
    private val proxyer: Proxyer,
    private val componentService: ServiceComponent,
    private val params: Params?,
) : () -> Unit {

    override fun invoke() {
        proxyer.componentLifecycle.createRole(componentService, params)
    }
}
