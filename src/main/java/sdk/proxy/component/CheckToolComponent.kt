/*
 * Provides device security checks and reporting of component parameters. Root is judged from the
 * ro.secure system property and a list of known su paths, Xposed from the current stack trace, and
 * debugging from the debuggable flag or an attached debugger. checkComponentParams logs a
 * component's name and JSON parameters and hands them to the IntelligentProtocol component when
 * one is present. In pre-adaptation status it also posts them, with app details, to a tools
 * endpoint. The only state is the start time recorded in initApplication, which that report
 * includes.
 */
package sdk.proxy.component

import android.content.pm.ApplicationInfo
import android.os.Debug
import com.friendtimes.http.HttpUtility
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.IntelligentProtocol
import com.dratetor.router.utils.Params
import sdk.proxy.protocol.CheckToolProtocol
import java.io.File
import java.util.LinkedHashMap

/**
 * 安全检测实现插件
 */
class CheckToolComponent: ServiceComponent(), CheckToolProtocol {
    /**
     * Set in initApplication and sent as startTime in the pre-adaptation report; it stays 0 if
     * checkComponentParams runs first.
     */
    private var startTime: Long = 0

    /**
     * xposed bridge class name, looked up in the stack trace
     */
    private val XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge"

    /**
     * root path
     */
    private val PATHS = arrayOf("/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su")

    override fun initApplication(params: Params) {
        startTime = System.currentTimeMillis()
    }

    /**
     * 是否root
     */
    override fun checkIsRoot() =
        try {
            // An ro.secure value of 0 counts as rooted at once; otherwise the result depends on
            // finding an su file. Any exception reports not rooted.
            if (getroSecureProp() == 0) true else isSuExist()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    /**
     * check is have xposed  exist
     */
    override fun checkIsXposedExist(): Boolean {
        try {
            // Thrown only to capture the current call stack; an XposedBridge frame anywhere on it
            // is taken as Xposed being present.
            throw Exception("gg")
        } catch (e: Exception) {
            try {
                val stackTrace = e.stackTrace
                for (stackTraceElement in stackTrace) {
                    if (stackTraceElement.className.contains(XPOSED_BRIDGE)) {
                        return true
                    }
                }
            } catch (ignored: Exception) {
            }

        }

        return false
    }

    /**
     * 是否调式模式
     */
    override fun checkIsDebug() = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 || Debug.isDebuggerConnected()

    /**
     * Yields 0 only when the property reads exactly "0"; a missing or unreadable property yields
     * 1, as does any other value.
     */
    private fun getroSecureProp(): Int {
        val roSecureObj = getProperty("ro.secure")
        return if (roSecureObj == null) {
            1
        } else {
            if ("0" == roSecureObj) 0 else 1
        }
    }

    private fun getProperty(propName: String): String? {
        var value: String? = null
        try {
            // SystemProperties is reached by reflection; any failure is printed and leaves the
            // value null.
            val spClz = Class.forName("android.os.SystemProperties")
            val method = spClz.getMethod("get", String::class.java)
            val result = method.invoke(null, propName) ?: return null
            value = result.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }

    private fun isSuExist(): Boolean {
        // Returns true at the first path that exists; the file's existence alone counts, its
        // permissions are not checked.
        for (path in PATHS) {
            val file = File(path)
            if (file.exists()) {
                return true
            }
        }
        return false
    }

    override fun checkComponentParams(name: String, paramsJson: String) {
        try {
            Debugger.info("插件名称:$name,插件参数:$paramsJson")
            // Forwarding happens only when the pool returns a component that implements
            // IntelligentProtocol; otherwise this step is skipped silently.
            val intelligent = ComponentPool.instance?.getComponent(IntelligentProtocol::class.java.canonicalName ?: "")
            intelligent?.let {
                if(intelligent is IntelligentProtocol)
                    intelligent.sendComponentParams(name, paramsJson)
            }
            //判断是否预适配
            Debugger.info("pre：" + ProxyPool.instance?.isPreStatus)
            // A null pool or flag makes the !! throw, which the outer catch prints, ending the
            // call before any report is sent.
            if (ProxyPool.instance?.isPreStatus!!) {
                val map = LinkedHashMap<String, Any?>()
                map["packageName"] = ProxyPool.instance?.context?.packageName!!
                map["appTitle"] = ProxyPool.instance?.projectInfo?.appTitle
                map["channel"] = ProxyPool.instance?.projectInfo?.channel
                map["plugName"] = name
                map["params"] = paramsJson
                map["startTime"] = startTime
                val header = LinkedHashMap<String, String>()
                header["token"] = "BaseComponent"
                header["userType"] = "1"
                // Posts the map as JSON with the fixed token and userType headers built above.
                HttpUtility.getInstance().jsonRequest(
                        "http://tools.example/androidIntegration/systemTools/componentParams", map, header, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
