/*
 * Keeps the module and bundle names that JS sets through the React protocols and hands them back
 * to the React host, with a new SdkReactPackageManager on every getReactPackage call.
 * startReactActivity opens ReactFoundationActivity and finishReactActivity closes it. isRNViewShow
 * only follows these two calls, not the screen's real state.
 */
package sdk.proxy.component

import android.content.pm.ActivityInfo
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.protocol.function.react.ReactCodePushProtocol
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.router.protocol.function.react.ReactSdkProtocol
import sdk.proxy.component.activity.ReactFoundationActivity
import sdk.proxy.component.react.SdkReactPackageManager

/**
 * Brings the SDK's own JS modules (SdkReactPackageManager) to the React host and opens the RN
 * screen, ReactFoundationActivity, with the module name set from JS.
 */
class FoundationComponent : ExtendServiceComponent(), ReactSdkProtocol, ReactBundleProtocol {

    private var codePushProtocol: ReactCodePushProtocol? = null
    private var reactHelperProtocol: ReactHelperProtocol? = null

    private var moduleName: String? = null
    private var bundleName: String? = null
    private var isRNViewShow = false
    private var isRNRunning = false

    fun getModuleName(): String? = moduleName

    fun isRNViewShow(): Boolean = isRNViewShow

    override fun setModuleName(value: String) {
        moduleName = value
    }

    override fun setBundleName(value: String) {
        bundleName = value
    }

    override fun startReactActivity() {
        // With no current activity nothing opens and isRNViewShow keeps its old value.
        // SCREEN_ORIENTATION_BEHIND gives the screen the orientation of the activity beneath it.
        activity?.let {
            isRNViewShow = true
            ReactFoundationActivity.navToActivitiy(it, ActivityInfo.SCREEN_ORIENTATION_BEHIND)
        }
    }

    override fun finishReactActivity() {
        // The flag is cleared before the close call, so it reads false even if no screen was open.
        isRNViewShow = false
        ReactFoundationActivity.finishActivity()
    }

    /**
     * Closes the RN screen left open by an earlier modal.
     */
    fun releasePreModal() {
        finishReactActivity()
    }

    fun updateRNRunState(isRNRunning: String) {
        // The comparison is exact and case-sensitive: "true" sets running, while "True" or "1"
        // clear it.
        this.isRNRunning = "true" == isRNRunning
    }

    /**
     * A new package manager is built on each call, so nothing is shared between calls.
     */
    override fun getReactPackage(): Any? = SdkReactPackageManager()

    override fun moduleName(): String? = moduleName

    override fun bundleName(): String? = bundleName
}
