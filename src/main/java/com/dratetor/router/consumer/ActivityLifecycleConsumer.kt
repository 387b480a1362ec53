/*
 * Forwards each Android activity callback to a ServiceComponent and guards the call. Every method
 * follows the same pattern. It stores the matching ActivityLifecycleEvent in the component's
 * currentEvent, then calls the component method for the same callback with the arguments
 * unchanged. Any Throwable from the component is caught, shown with Util.toastError and reported
 * with Util.sendErrorMessageWithNkt, so it never goes back into the activity callback. The class
 * keeps no state of its own: the only state it writes is on the component and, in onCreate, on
 * ProxyPool.
 */
package com.dratetor.router.consumer

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.core.Util
import com.dratetor.router.lifecycle.ActivityLifecycleEvent
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params

internal class ActivityLifecycleConsumer {
    //Activity创建
    fun onCreate(serviceComponent: ServiceComponent, activity: Activity) {
        // The activity becomes the ProxyPool context before the event is recorded or the component
        // runs. Code inside the component's onCreate that reads ProxyPool's context therefore gets
        // this activity.
        try {
            ProxyPool.getInstance().context = activity
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_CREATE
            // Reads the Params that ComponentLifecycleConsumer.init stores under
            // Common.COMPONENT_PARAMS. If nothing was stored, or the value is another type, the
            // safe cast yields null and the component gets a new empty Params.
            val params: Params? = serviceComponent.getParam(Common.COMPONENT_PARAMS) as? Params
            serviceComponent.onCreate(activity, params ?: Params())
        } catch (e: Throwable) {
            // The error is swallowed after reporting, so if the component's onCreate throws,
            // ProxyPool's context still points at this activity.
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    //activity回调
    fun onActivityResult(
        serviceComponent: ServiceComponent,
        requestCode: Int,
        resultCode: Int,
        data: Intent
    ) {
        try {
            // currentEvent is set before the call, so the component can read which callback is
            // running while it handles the result. If the component throws, the recorded event
            // stays in place.
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_ACTIVITY_RESULT
            serviceComponent.onActivityResult(requestCode, resultCode, data)
        } catch (e: Throwable) {
            // Here the report is sent before the toast, while the other handlers toast first.
            // Neither order rethrows, so the caller sees no difference.
            Util.sendErrorMessageWithNkt(e)
            Util.toastError()
        }
    }

    // 从后台返回
    fun onNewIntent(serviceComponent: ServiceComponent, intent: Intent) {
        try {
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_NEW_INTENT
            serviceComponent.onNewIntent(intent)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 设备配置改变（屏幕切换）
    fun onConfigurationChanged(serviceComponent: ServiceComponent, newConfig: Configuration) {
        try {
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_CONFIGURATION_CHANGED
            serviceComponent.onConfigurationChanged(newConfig)
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    //权限回调
    fun onRequestPermissionsResult(
        serviceComponent: ServiceComponent,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        try {
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_REQUEST_PERMISSIONS_RESULT
            serviceComponent.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // activity销毁
    fun onDestroy(serviceComponent: ServiceComponent) {
        // The consumer holds no reference to the component, so nothing is released here. Destroy
        // is only recorded and forwarded.
        try {
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_DESTORY
            serviceComponent.onDestroy()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // 返回键
    fun onBackPressed(serviceComponent: ServiceComponent) {
        try {
            // The component's onBackPressed returns nothing. Whether the host also runs its
            // default back behaviour is decided outside this method.
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_BACKPRESSED
            serviceComponent.onBackPressed()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // activity暂停
    fun onPause(serviceComponent: ServiceComponent) {
        try {
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_PAUSE
            serviceComponent.onPause()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // activity开始
    fun onStart(serviceComponent: ServiceComponent) {
        try {
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_START
            serviceComponent.onStart()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // activity停止
    fun onStop(serviceComponent: ServiceComponent) {
        try {
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_STOP
            serviceComponent.onStop()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // activity重启
    fun onRestart(serviceComponent: ServiceComponent) {
        try {
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_RESTART
            serviceComponent.onRestart()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }

    // activity恢复
    fun onResume(serviceComponent: ServiceComponent) {
        try {
            serviceComponent.currentEvent = ActivityLifecycleEvent.ON_RESUME
            serviceComponent.onResume()
        } catch (e: Throwable) {
            Util.toastError()
            Util.sendErrorMessageWithNkt(e)
        }
    }
}
