/*
 * Hosts a React Native root view inside an Android Activity. onCreate sets the window cutout mode,
 * records this instance in a static field, applies the requested orientation and calls inject. It
 * then either mounts the module at once or waits for the React context to finish creating. The
 * lifecycle methods forward to the instance manager, and back presses go to JS as an event. The
 * companion starts the activity through an intent extra and closes the latest instance by
 * cancelling dialogs, releasing EditTextHelper and finishing.
 */
package sdk.proxy.component.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactInstanceManager.ReactInstanceEventListener
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.jalvivel.foundation.keybroad.EditTextHelper
import com.dratetor.multibundle.protocol.MultiBundleProtocol
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactCodePushProtocol
import com.dratetor.router.protocol.function.react.ReactHelperProtocol

import sdk.proxy.component.FoundationComponent

class ReactFoundationActivity : Activity() {

    /**
     * Created in onCreate. It becomes the content view only if initView finds a module name.
     */
    private lateinit var mReactRootView: ReactRootView
    /**
     * No code in this class assigns these fields. They are read only after inject(this) has run in
     * onCreate.
     */
    private var foundationComponent : FoundationComponent? = null
    private var multiBundleProtocol: MultiBundleProtocol? = null
    private var reactHelperProtocol: ReactHelperProtocol? = null

    private var codePushProtocol: ReactCodePushProtocol? = null

    /**
     * Keeps the one-shot listener so onDestroy can remove it if the context never initialized
     * while this activity was alive.
     */
    private var contextListener: ReactInstanceEventListener? = null


    private fun getReactNativeHost(): ReactNativeHost {
        // A null reactHelperProtocol or a null host makes this cast throw instead of returning
        // null. Every caller depends on a host being present, including the ?. calls in the
        // lifecycle methods.
        return reactHelperProtocol?.getReactNativeHost() as ReactNativeHost
    }

    private fun getReactInstanceManager(): ReactInstanceManager{
        return getReactNativeHost().getReactInstanceManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layoutInDisplayCutoutMode exists only from API 28. Short-edges mode lets content extend
        // into the cutout area.
        if (hasDisplayCutout() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp: WindowManager.LayoutParams = getWindow().getAttributes()
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            getWindow().setAttributes(lp)
        }
        // Kept in a static field so finishActivity can reach this instance. Each new onCreate
        // replaces it, and only finishActivity clears it.
        currentActivity = this;
        // The value comes from the extra set by navToActivitiy. Without that extra,
        // SCREEN_ORIENTATION_BEHIND follows the activity below this one in the stack.
        val orientation = intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        setRequestedOrientation(orientation)
        // Must run before the first getReactNativeHost call below, which reads
        // reactHelperProtocol.
        inject(this)
        mReactRootView = ReactRootView(this)

        val mReactInstanceManager = getReactNativeHost().getReactInstanceManager()
        Debugger.info("onCreate", "ReactFoundationActivity")
        // With developer support off and context creation not yet started, mounting waits for a
        // one-shot listener. In every other case initView runs immediately.
        if (!getReactNativeHost().getUseDeveloperSupport()){
            if(!mReactInstanceManager.hasStartedCreatingInitialContext()){
                mReactInstanceManager.addReactInstanceEventListener(object : ReactInstanceEventListener{
                    override fun onReactContextInitialized(context: ReactContext) {
                        Debugger.info("onReactContextInitialized", "ReactFoundationActivity")
                        initView()
                        // The listener removes itself after its first callback, so initView runs
                        // only once from this path.
                        mReactInstanceManager.removeReactInstanceEventListener(this)
                    }
                }.also { contextListener = it })
                // The listener is registered before creation starts, so the initialization
                // callback cannot be missed.
                getReactNativeHost().getReactInstanceManager().createReactContextInBackground()
                Debugger.info("createReactContextInBackground", "ReactFoundationActivity")
            }else{
                initView()
            }
        }else{
            initView()
        }

    }

    private fun initView(){
        Debugger.info("initView ${foundationComponent?.getModuleName()}", "ReactFoundationActivity")
        val moduleName = foundationComponent?.getModuleName()
            // A null module name leaves the activity with no content view and the root view
            // unattached.
            if (null != moduleName) {
                mReactRootView.startReactApplication(getReactInstanceManager(), moduleName, null)
                setContentView(mReactRootView)
                Debugger.info("setContentView", "ReactFoundationActivity")
            }

    }


    override fun onPause() {
        super.onPause()
        // Forwarding the host lifecycle lets the instance manager track whether this activity is
        // in the foreground.
        getReactInstanceManager()?.onHostPause(this)
    }

    override fun onResume() {
        super.onResume()
        getReactInstanceManager()?.onHostResume(this)
    }

    override fun onDestroy() {
        getReactInstanceManager()?.onHostDestroy(this)
        // Removes the listener in case the context never finished initializing before this
        // activity was destroyed.
        contextListener?.let { getReactInstanceManager().removeReactInstanceEventListener(it) }
        contextListener = null
        mReactRootView?.unmountReactApplication()
        // The root view has a parent only if setContentView ran in initView.
        val parent = mReactRootView.parent as? ViewGroup
        parent?.removeView(mReactRootView)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // super is not called, so a back press never finishes the activity here. JS receives an
        // "onBackPressed" event with an empty payload. If no React context exists yet, nothing
        // happens.
        getReactInstanceManager().currentReactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("onBackPressed", "")
    }

    /**
     * 关闭所有显示中的Dialog
     */
    private fun dismissDialogs() {
        EditTextHelper.getShowDialogs()?.forEach {
            it?.cancel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data Intent is replaced with an empty one, so Proxyer always receives an object.
        Proxyer.getInstance().onActivityResult(requestCode, resultCode, data ?: Intent())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Proxyer.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 模块页面退出时释放相应信息
     */
    fun releaseReactRootView(){
        dismissDialogs()
        // When called off the UI thread, release is posted to the UI thread, and finish() does not
        // wait for it to run.
        runOnUiThread {
            EditTextHelper.release()
        }
        finish()
    }

    companion object{
        private val TAG = "ReactFoundationActivity"
        var currentActivity: ReactFoundationActivity? = null
            private set

        /**
         * 打开Activity
         */
        fun navToActivitiy(activity: Activity, requestedOrientation: Int){
            val intent = Intent(activity, ReactFoundationActivity::class.java)
            intent.putExtra("orientation", requestedOrientation)
            activity.startActivity(intent)
        }

        /**
         * 关闭Activity
         */
        fun finishActivity(){
            // Reads the static field once, then releases and finishes that instance and clears the
            // reference. With no current activity, this only resets the field.
            val instance = currentActivity
            instance?.releaseReactRootView()
            currentActivity = null
        }
    }

    /**
     * 针对刘海屏适配
     * com.android.internal.R.bool.config_mainBuiltInDisplayCutout
     * com.android.internal.R.string.config_mainBuiltInDisplayCutout
     */
    private fun hasDisplayCutout(): Boolean{
        try{
            // getIdentifier returns 0 when the framework has no such string resource. A non-empty
            // value counts as a cutout, and any exception during the lookup gives false.
            val id = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
            val cutoutPath = if (id > 0) {
                resources.getString(id)
            } else {
                null
            }
            return !TextUtils.isEmpty(cutoutPath)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

}
