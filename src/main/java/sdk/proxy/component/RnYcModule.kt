/*
 * Exposes native calls to React Native JavaScript under the module name "YcModule". Error and
 * payment reports are copied into a CollectInfo and handed to whatever CollectionProtocol
 * component the ComponentPool holds. Proxy info is read synchronously through ToolHelper. An exit
 * dialog is shown on the current activity, and the end of initialisation is forwarded to
 * EventManage.
 */
package sdk.proxy.component

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.EventManage
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.utils.Params
import sdk.proxy.component.widget.BaseDialog
import sdk.proxy.protocol.ProjectToolProtocol

class RnYcModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript looks the module up by this returned name, so renaming it breaks every JS caller.
     */
    override fun getName(): String {
        return "YcModule"
    }

    /**
     * Read only by the exit dialog's confirm button; while it is null, confirming does nothing.
     */
    private var projectTool: ProjectToolProtocol? = null

    init {
        inject(this)
    }

    @ReactMethod
    fun networkError(readableMap: ReadableMap) {
        // Each field is copied from the JS map key of the same name.
        val collectInfo = CollectInfo()
        collectInfo.errorCode = ReactMapUtils.getMapStringValue(readableMap, "errorCode")
        collectInfo.askType = ReactMapUtils.getMapStringValue(readableMap, "askType")
        collectInfo.url = ReactMapUtils.getMapStringValue(readableMap, "url")
        collectInfo.errorInfo = ReactMapUtils.getMapStringValue(readableMap, "errorInfo")
        (ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol)
                ?.networkError(collectInfo)
    }

    /**
     * Blocking synchronous, so JS gets the string back directly rather than through a promise or
     * callback.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getProxyInfoByKey(key: String): String {
        // Returns "" when there is no project tool or it yields null, so JS always receives a
        // string.
        return ToolHelper.projectTool()?.getProxyInfoByKey(key) ?: ""
    }

    @ReactMethod
    fun collectZhifuBehavior(orderNo: String?) {
        val collectInfo = CollectInfo()
        // A null order number from JS is sent as "".
        collectInfo.orderNo = orderNo ?: ""
        (ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol)?.collectZhifuBehavior(collectInfo)
    }

    @ReactMethod
    fun showExitGameDialog(title: String ,message: String,confirm:String,cancel:String) {
        // With no current activity, no dialog is shown and the call does nothing.
        currentActivity?.apply {
            BaseDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirm
                    ) { dialog, which -> projectTool?.exitGame() }
                    .setNegativeButton(cancel, { dialog, which ->
                        dialog.cancel()
                    })
                    .create().show()
        }
    }

    @ReactMethod
    fun initSuccess(map: ReadableMap?) {
        val success = Params()
        // A null map still signals completion, passing an empty Params.
        map?.let {
            success.setParams(map.toHashMap())
        }
        EventManage.getInstance().initFinish(success, true)
    }


}
