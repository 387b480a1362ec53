/*
 * Watches for system screenshots and reports each one to Unity as a JSON event named
 * "doSystemScreenShot". doSystemScreenShot either unregisters the observer or asks for
 * READ_EXTERNAL_STORAGE through EasyPermission. The result callback registers the observer on
 * grant and sends a failure event otherwise. Permission results only reach that callback if
 * onRequestPermissionsResult forwards them to the same EasyPermission instance. Lifecycle calls
 * are passed to the observer, which is created on first use.
 */
package com.dratetor.react.component.screenshot.kt

import android.Manifest

import bjm.fastjson.JSONObject

import com.dratetor.react.component.screenshot.kt.core.OnScreenShotListener
import com.dratetor.react.component.screenshot.kt.core.ScreenShotObserver
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.utils.Params
import com.dratetor.sdkpermission.EasyPermission
import com.dratetor.sdkpermission.PermissionResultCallBack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import sdk.proxy.protocol.GameProxyToolProtocol
import sdk.proxy.protocol.ProjectToolProtocol

class ScreenShotComponent : ServiceComponent(), OnScreenShotListener {
    /**
     * Events reach Unity only once this is set, because every call on it is null-safe.
     */
    var gameProxyToolProtocol: GameProxyToolProtocol? = null
    private var projectToolProtocol: ProjectToolProtocol? = null

    /**
     * Lazy, so the component's context is read on first use rather than at construction.
     */
    private val screenShotObserver: ScreenShotObserver by lazy {
        ScreenShotObserver(context, this)
    }
    private var permission: EasyPermission? = null

    /**
     * Overwritten by each event, so only the most recent launch is kept.
     */
    var job: Job? = null

    //监听到截图的事件
    override fun onScreenShot(imagePath: String) {
        // Runs on the main dispatcher. If the protocol returns no event, "{}" is sent instead.
        job = GlobalScope.launch(Dispatchers.Main) {
            Debugger.info("screenShot imagePath = $imagePath")
            val eventParam = JSONObject()
            eventParam["path"] = imagePath
            val jo = gameProxyToolProtocol?.createEventWithSuccess(SCREEN_SHOT_EVENT_NAME, eventParam, "")
            gameProxyToolProtocol?.callUnity(jo?.toJSONString() ?: "{}")
            
            // Cancels its own job once the event has been sent.
            coroutineContext[Job]?.cancel()
        }
    }

    override fun onReceiveScreenShotFailure(msg : String) {
        job = GlobalScope.launch(Dispatchers.Main) {
            val jo = gameProxyToolProtocol?.createEventWithFail(SCREEN_SHOT_EVENT_NAME, msg)
            gameProxyToolProtocol?.callUnity(jo?.toJSONString() ?: "{}")
            coroutineContext[Job]?.cancel()
        }
    }

    fun doSystemScreenShot(params: Params) {
        //isOpenMonitor有值"0"关闭截屏，其他一律认为是开启
        if ("0" == params.getString("isOpenMonitor")) {
            screenShotObserver.unregister()
        } else {
            // Each enable request builds a new EasyPermission, replacing the previous one that
            // onRequestPermissionsResult forwards to.
            permission = EasyPermission.with(
                    context,
                    permissionResultCallBack
            )
            permission?.requestPermissions(context, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE_PERMISSIONS)
        }
    }

    override fun onResume() {
        super.onResume()
        screenShotObserver.onResume()
    }

    override fun onPause() {
        super.onPause()
        screenShotObserver.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        screenShotObserver.unregister()
    }

    /**
     * Covers three outcomes: granted registers the observer, while each kind of denial sends a
     * fail event with its own message.
     */
    private val permissionResultCallBack = object : PermissionResultCallBack {
        override fun onBasicPermissionSuccess() {
            screenShotObserver.register()
        }

        override fun onBasicPermissionFailed() {
            onReceiveScreenShotFailure("fail to request storage permission")
        }

        override fun onBasicPermissionFailedNeedRational() {
            projectToolProtocol?.let {
                // The toast appears only when projectToolProtocol is set; the failure event is
                // sent regardless.
                it.showToast("请去设置中开启存储权限")
            }
            onReceiveScreenShotFailure("permission got failed")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards every result with its request code, so EasyPermission can match
        // REQUEST_CODE_PERMISSIONS. Nothing happens if no request was ever made.
        permission?.handleResult(activity!!, requestCode, permissions, grantResults)
    }

    companion object {
        private const val REQUEST_CODE_PERMISSIONS = 23911
        private const val SCREEN_SHOT_EVENT_NAME = "doSystemScreenShot"
    }
}
