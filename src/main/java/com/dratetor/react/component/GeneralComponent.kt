/*
 * Exposes host-side services to React Native and the game: runtime permission requests, the app
 * settings page, an in-app browser, emulator detection, launching a URL and saving a screenshot
 * file to DCIM. A permission request builds an EasyPermission with a callback and stores the
 * activity in newActivity. It finishes when onRequestPermissionsResult passes the result to that
 * same object and clears the activity. Permission outcomes go to React Native as status codes on
 * one event, while browser, emulator and screenshot results go to the game through gameProxyTool.
 * The shared permission fields hold one request at a time, so a new request replaces the callback
 * of one still pending.
 */
package com.dratetor.react.component

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.facebook.react.ReactInstanceManager
import com.jalvivel.foundation.tools.BaseSdkTools
import com.jalvivel.foundation.utils.CheckSimulator
import com.friendtimes.common.webview.FTWebviewHelper
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.router.utils.Params
import com.dratetor.sdkpermission.EasyPermission
import com.dratetor.sdkpermission.PermissionResultCallBack

internal class GeneralComponent : ExtendServiceComponent(), ReactBundleProtocol {
    companion object {
        /**
         * Event name used in the Unity messages that report a screenshot result.
         */
        private const val SCREEN_CAPTURE_EVENT = "doScreenCapture"

        /**
         * React Native event name that carries every permission status code sent by emitEvent.
         */
        private const val PERMISSION_EVENT = "sdk_permission_event"

        /**
         * Request code passed with every permission request made here; while the RN SDK runs,
         * onRequestPermissionsResult uses it to filter results.
         */
        const val REQUEST_CODE = 77
    }

    /**
     * Pending permission request; it is replaced on each new request and consulted when the system
     * result arrives.
     */
    private var easyPermission: EasyPermission? = null

    /**
     * Set once the settings page is opened, so that the next onResume reports status 3 exactly
     * once.
     */
    private var isGoAppDetail = false

    /**
     * Activity the pending request was made from; handleResult needs it, and it is cleared after
     * each result.
     */
    private var newActivity: Activity? = null

    override fun moduleName(): String {
        return "GeneralComponent"
    }

    /**
     * Uses the component's current activity; when there is none, nothing is requested and no event
     * is emitted.
     */
    fun requestPermission(permissions: Array<String>) {
        getActivity()?.let {
            requestPermission2(it, permissions)
        }
    }

    /**
     * Emitted status codes are 0 for success, 1 for failure and 2 for failure that needs a
     * rationale. The activity is stored before the request because the result arrives later
     * through onRequestPermissionsResult.
     */
    fun requestPermission2(activity: Activity, permissions: Array<String>) {
        newActivity = activity

        easyPermission = EasyPermission.with(activity, object : PermissionResultCallBack {
            override fun onBasicPermissionSuccess() {
                emitEvent(0)
            }

            override fun onBasicPermissionFailed() {
                emitEvent(1)
            }

            override fun onBasicPermissionFailedNeedRational() {
                emitEvent(2)
            }
        })
        easyPermission?.requestPermissions(activity, permissions, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Outside the RN SDK every result is forwarded whatever its code; while it runs, results
        // with other codes return early and leave newActivity untouched.
        if (BaseSdkTools.getInstance().isRNSdkRunning()) {
            // RN SDK运行时，只处理自己发起时的权限结果
            if (requestCode != REQUEST_CODE) {
                return
            }
        }
        // Copied to a local so that the null check holds for the call that follows.
        val activity = newActivity
        if (activity != null) {
            easyPermission?.handleResult(activity, requestCode, permissions, grantResults)
        }
        // Cleared even when no activity was stored, so a later result without a new request is not
        // forwarded.
        newActivity = null
    }

    /**
     * 跳转应用详情页面(默认通过代理池上下文currentActivity)
     */
    fun goAppDetailPage() {
        // The proxy pool context is cast directly, so it must be an Activity when this is called.
        val activity = ProxyPool.getInstance().getContext() as Activity
        goAppDetailPage2(activity)
    }

    /**
     * Opens the system details page for this package, e.g. package:com.example.app, and records
     * that the user left for it.
     */
    fun goAppDetailPage2(currentActivity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", currentActivity.packageName, null)
        currentActivity.startActivity(intent)
        // Set only after startActivity returns, so if the launch throws, onResume reports nothing.
        isGoAppDetail = true
    }

    /**
     * 宿主手机所在的Activity回调
     */
    override fun onResume() {
        // 从跳转权限页面进行回调
        if (isGoAppDetail) {
            // Reset before emitting so that repeated resumes report status 3 only once per visit.
            isGoAppDetail = false
            emitEvent(3)
        }
    }

    /**
     * Looks up the React helper by its protocol's class name; if none is registered or it does not
     * implement the protocol, the status is dropped silently. The manager it returns must be a
     * ReactInstanceManager, because it is cast without a check.
     */
    private fun emitEvent(status: Int) {
        val component = ComponentPool.getInstance()
            .getComponent(ReactHelperProtocol::class.java.canonicalName ?: "")
        val helper = component as? ReactHelperProtocol ?: return
        RnHelper.emitEvent(
            helper.getReactInstanceManager() as ReactInstanceManager,
            PERMISSION_EVENT,
            status
        )
    }

    /**
     * Supplies a new GeneralPackage instance on each call.
     */
    override fun getReactPackage(): Any {
        return GeneralPackage()
    }

    /**
     * 打开内置浏览器
     */
    fun openBrowser(params: Params) {
        // Reads the Params keys openUrl, orientation, themeColor and canBackKey; orientation must
        // parse as an integer, and only the string 1 enables back, so 0 or an empty value gives
        // false.
        val currentActivity = getActivity()
        if (currentActivity != null) {
            val canClickBack = params.getString("canBackKey")
            FTWebviewHelper.openWebview(
                currentActivity,
                params.getString("openUrl"),
                params.getString("orientation").toInt(),
                params.getString("themeColor"),
                canClickBack.isNotEmpty() && canClickBack == "1"
            ) {
                // Runs when the browser closes; the game receives both a Unity doCloseBrowser
                // success event and the event_sdk_close_browser proxy message.
                val proxy = gameProxyTool()
                // 关闭内置浏览器后通知游戏
                if (proxy != null) {
                    val js =
                        proxy.createEventWithSuccess("doCloseBrowser", "doCloseBrowser").toString()
                    proxy.callUnity(js)
                    proxy.onProxyToGame("event_sdk_close_browser", "")
                }
            }
        }
    }

    /**
     * 是否为模拟器
     */
    fun doSimulator() {
        // The result goes to Unity as a doSimulator success event when an emulator is detected and
        // as a fail event otherwise; nothing is sent without a game proxy.
        val isSimulator = CheckSimulator.isSimulator(getContext())

        val proxy = gameProxyTool()
        if (proxy != null) {
            if (isSimulator) {
                proxy.callUnity(proxy.createEventWithSuccess("doSimulator", "").toString())
            } else {
                proxy.callUnity(proxy.createEventWithFail("doSimulator", "").toString())
            }
        }
    }

    /**
     * 跳转渠道
     */
    fun doLaunchApp(params: Params) {
        // launchUrl is parsed as-is into an ACTION_VIEW intent; without a current activity nothing
        // starts.
        val url = params.getString("launchUrl")
        Debugger.debug("doLaunchApp,url$url")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        getActivity()?.let {
            it.startActivity(intent)
        }
    }

    /**
     * 截屏
     */
    fun doScreenCapture(params: Params) {
        // Without an activity the call returns before any permission request, and no result
        // reaches the game.
        val currentActivity = getActivity() ?: return
        newActivity = currentActivity
        // Replaces any pending request from requestPermission2, since both share easyPermission
        // and newActivity.
        easyPermission =
            EasyPermission.with(currentActivity, object :
                PermissionResultCallBack {
                override fun onBasicPermissionSuccess() {
                    try {
                        // The app label comes from the manifest label resource and falls back to
                        // projectInfo().appTitle; it names both the DCIM subfolder and the file
                        // prefix.
                        val info = getActivity()?.applicationInfo
                        val resources = getActivity()?.resources
                        val title = if (resources != null && info != null) {
                            resources.getString(info.labelRes)
                        } else {
                            null
                        } ?: projectInfo().appTitle
                        // params url must be a local file path; GeneralHelper picks the storage
                        // route by API level and calls back success or error.
                        GeneralHelper.moveFileToDCIM(
                            getContext(),
                            params.getString("url"),
                            title,
                            object : GeneralHelper.MoveFileListener {
                                override fun success() {
                                    notifyScreenCaptureResultToGame(true)
                                }

                                override fun error() {
                                    notifyScreenCaptureResultToGame(false)
                                }
                            })
                    } catch (e: Exception) {
                        // Any exception here, such as a missing source file, is reported to the
                        // game as a failed capture.
                        e.printStackTrace()
                        notifyScreenCaptureResultToGame(false)
                    }
                }

                override fun onBasicPermissionFailed() {
                    Debugger.debug("doScreenCapture,onBasicPermissionFailed")
                    notifyScreenCaptureResultToGame(false)
                }

                override fun onBasicPermissionFailedNeedRational() {
                    Debugger.debug("doScreenCapture,onBasicPermissionFailedNeedRational")
                    notifyScreenCaptureResultToGame(false)
                }
            })
        // The copy runs only from the success callback, after the permission result comes back.
        easyPermission?.requestPermissions(
            currentActivity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQUEST_CODE
        )
    }

    /**
     * Reports the outcome twice: first as a Unity event named doScreenCapture, then as the same
     * flag sent through onProxyToEngine with the named class, the method and a single Boolean
     * parameter type. Nothing is sent when there is no game proxy.
     */
    private fun notifyScreenCaptureResultToGame(success: Boolean) {
        val proxy = gameProxyTool()
        if (proxy != null) {
            if (success) {
                proxy.callUnity(proxy.createEventWithSuccess(SCREEN_CAPTURE_EVENT, "").toString())
            } else {
                proxy.callUnity(proxy.createEventWithFail(SCREEN_CAPTURE_EVENT, "").toString())
            }

            proxy.onProxyToEngine(
                "org.zaltador.foundation.BJMFoundationHelpler",
                "doScreenCapture",
                arrayOf(Boolean::class),
                success
            )
        }
    }

    override fun bundleName(): String? {
        return null
    }
}
