/*
 * Holds one component's permission request result so that it can later run as a no-argument action
 * that forwards everything to the Proxyer's activity lifecycle.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent

internal class OnRequestPermissionsResultAction(val outer: Proxyer, val component: ServiceComponent, val requestCode: Int, val permissions: Array<String>, val grantResults: IntArray) : () -> Unit {
  override fun invoke() {
    outer.activityLifecycle.onRequestPermissionsResult(component, requestCode, permissions, grantResults)
  }
}
