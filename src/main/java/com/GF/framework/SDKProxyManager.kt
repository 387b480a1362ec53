/*
 * Gives the game side one set of static entry points for sending events, reading and writing
 * values, and forwarding Android lifecycle calls. Sends and writes go first to a connected
 * micro-cloud component, then to the Yyb component if it accepts them. Only otherwise do they
 * reach local handling, which for sends is the dispatcher and for writes is the Proxyer event
 * handler. The intelligent and console-report components are told of each locally handled event.
 * Reads ask Proxyer and retry with a controller key when the answer is empty, while lifecycle
 * methods pass straight through to Proxyer.instance.
 */
package com.GF.framework

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources

import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.CloudEventType
import com.dratetor.router.protocol.function.IntelligentProtocol
import com.dratetor.router.protocol.function.MicroCloudProtocol
import com.dratetor.router.protocol.function.YybMicroCloudProtocol
import com.dratetor.router.protocol.function.react.ReactConsoleReportProtocol
import com.dratetor.router.utils.Params
import com.dratetor.session.Dispatcher

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object SDKProxyManager {

    /**
     * One dispatcher held by the object for its whole lifetime, so every event queued by
     * SendToSDKProxy goes to this single instance.
     */
    private val dispatcher = Dispatcher()

    @JvmStatic
    @Throws(InterruptedException::class)
    fun SendToSDKProxy(json: String) {
        val pool = ProxyPool.instance
        val info = pool.projectInfo
        //微端云包并且已连接时，直接发送到云端
        if (info.isMicroCloudPackage && info.isConnectMicroPackage) {
            // Components are looked up by the protocol's canonical class name; the as? cast yields
            // null when the lookup fails or returns another type, and ?. then skips the send.
            val microProtocol = ComponentPool.instance.getComponent(MicroCloudProtocol::class.java.canonicalName ?: "") as? MicroCloudProtocol
            microProtocol?.sendDataToMicroClient(CloudEventType.SEND, json)
            return
        }

        //YybMicroCloud 发送成功则直接返回
        val yybMicroCloud = ComponentPool.instance.getComponent(YybMicroCloudProtocol::class.java.canonicalName ?: "") as? YybMicroCloudProtocol
        // Comparing with true treats both a missing component and a false result as not sent, so
        // the event falls through to local handling.
        if (yybMicroCloud?.sendDataToMicroClient(CloudEventType.SEND, json) == true) {
            return
        }

        // On the local path, the raw JSON is queued on the dispatcher first, then the two
        // observers below receive the same string.
        dispatcher.enqueue(U3DCall(json))

        val intelligent = ComponentPool.instance.getComponent(IntelligentProtocol::class.java.canonicalName ?: "") as? IntelligentProtocol
        intelligent?.gameEventToSDK(json)

        val consoleReport = ComponentPool.instance.getComponent(ReactConsoleReportProtocol::class.java.canonicalName ?: "") as? ReactConsoleReportProtocol
        consoleReport?.gameEventToSDK(json)
    }

    @JvmStatic
    fun GetSDKValue(key: String): String? {
        Debugger.info("get sdk key : $key")
        // The first attempt hands the key itself to Proxyer as the event name.
        var result = Proxyer.instance.eventHandler(key)

        Debugger.info("get sdk key result test1|$result")

        val stringTool = ToolHelper.stringTool()
        // The fallback runs only when a string tool is available and reports the result as empty;
        // with no tool, the first answer is returned as is, even if null.
        if (stringTool != null && stringTool.isEmpty(result)) {
            result = Proxyer.instance.eventHandler("controllGetValueBykey", key)
            Debugger.info("get sdk key result test2|$result")
        }

        Debugger.info("GetSDKValue result : $result")

        // Both observers receive the key and the final result, whichever lookup produced it.
        val intelligent = ComponentPool.instance.getComponent(IntelligentProtocol::class.java.canonicalName ?: "") as? IntelligentProtocol
        intelligent?.gameGetValue(key, result)

        val consoleReport = ComponentPool.instance.getComponent(ReactConsoleReportProtocol::class.java.canonicalName ?: "") as? ReactConsoleReportProtocol
        consoleReport?.gameGetValue(key, result)

        return result
    }

    @JvmStatic
    fun GetSDKValue(key: String, value: String): String? {
        Debugger.info("get sdk key : $key value : $value")

        // The first attempt passes key and value directly; on an empty answer the fallback wraps
        // both in Params under "key" and "value".
        var result = Proxyer.instance.eventHandler(key, value)

        val stringTool = ToolHelper.stringTool()
        if (stringTool != null && stringTool.isEmpty(result)) {
            val params = Params()
            params.set("key", key)
            params.set("value", value)
            result = Proxyer.instance.eventHandler("controllGetValueByKeyValue", params)
        }

        // Unlike the one-argument overload, this one does not pass the result to the intelligent
        // or console-report components.
        Debugger.info("GetSDKValue result : $result", result)
        return result
    }

    @JvmStatic
    fun SetSDKValue(key: String, tempValue: String?) {
        var value = tempValue
        // A null value becomes an empty string, so every path below, the JSON payloads included,
        // carries a non-null value.
        if (value == null) {
            value = ""
        }

        Debugger.info("set sdk key : $key value : $value")

        val proxyPool = ProxyPool.instance
        val info = proxyPool.projectInfo
        //微端云包并且已连接时，直接发送到云端
        if (info.isMicroCloudPackage && info.isConnectMicroPackage) {
            // The payload is a JSON object with "key" and "value" fields; for example, key "level"
            // and value "3" give {"key":"level","value":"3"}.
            val data = JSONObject().put("key", key).put("value", value).toString()
            val microProtocol = ComponentPool.instance.getComponent(MicroCloudProtocol::class.java.canonicalName ?: "") as? MicroCloudProtocol
            microProtocol?.sendDataToMicroClient(CloudEventType.SET, data)
            return
        }

        //YybMicroCloud 发送成功则直接返回
        val yybMicroCloud = ComponentPool.instance.getComponent(YybMicroCloudProtocol::class.java.canonicalName ?: "") as? YybMicroCloudProtocol
        // The JSON is built only when the Yyb component exists; a false return from its send falls
        // through to local handling, just like a missing component.
        if (null != yybMicroCloud) {
            val data = JSONObject().put("key", key).put("value", value).toString()
            if (yybMicroCloud.sendDataToMicroClient(CloudEventType.SET, data)) {
                return
            }
        }

        // On the local path, the observers hear about the write before Proxyer does.
        val intelligent = ComponentPool.instance.getComponent(IntelligentProtocol::class.java.canonicalName ?: "") as? IntelligentProtocol
        intelligent?.gameSetValue(key, value)

        val consoleReport = ComponentPool.instance.getComponent(ReactConsoleReportProtocol::class.java.canonicalName ?: "") as? ReactConsoleReportProtocol
        consoleReport?.gameSetValue(key, value)

        // Both calls always run here: the direct key event, then the controller event with the
        // same pair, whereas reads use the controller only as a fallback.
        Proxyer.instance.eventHandler(key, value)
        val params = Params()
        params.set("key", key)
        params.set("value", value)
        Proxyer.instance.eventHandler("controllSetValue", params)
    }

    /**
     * 生命周期调用入口
     */
    @JvmStatic
    fun attachBaseContext(application: Application, context: Context) {
        // Only the application is forwarded to Proxyer; the context argument is not passed on.
        Proxyer.instance.attachBaseContext(application)
    }

    @JvmStatic
    fun onCreateApplication() {
        Proxyer.instance.applicationOnCreate()
    }

    @JvmStatic
    fun getResources() : Resources {
        return Proxyer.instance.getResources()
    }

    @JvmStatic
    fun getTheme() : Resources.Theme {
        return Proxyer.instance.getTheme()
    }

    @JvmStatic
    fun getSystemService(name: String) : Any? {
        return Proxyer.instance.getSystemService(name)
    }

    @JvmStatic
    fun onConfigurationChangedApplication(newConfig: Configuration) {
        Proxyer.instance.applicationOnConfigurationChanged(newConfig)
    }

    @JvmStatic
    fun onLowMemory() {
        Proxyer.instance.onLowMemory()
    }

    @JvmStatic
    fun onTerminate() {
        Proxyer.instance.onTerminate()
    }

    @JvmStatic
    fun onTrimMemory(level: Int) {
        Proxyer.instance.onTrimMemory(level)
    }

    @JvmStatic
    fun setActivity(activity: Activity) {
        Proxyer.instance.setContext(activity)
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun onCreate(activity: Activity) {
        Proxyer.instance.onCreate(activity)
    }

    @JvmStatic
    fun onActivityResult(requestCode:Int?, resultCode:Int?, data:Intent?) {
        // Null codes become 0 and null data becomes an empty Intent, so Proxyer never receives
        // null here.
        Proxyer.instance.onActivityResult(requestCode ?: 0, resultCode?:0, data?:Intent())
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun onNewIntent(intent: Intent) {
        Proxyer.instance.onNewIntent(intent)
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun onConfigurationChanged(newConfig: Configuration) {
        Proxyer.instance.onConfigurationChanged(newConfig)
    }

    @JvmStatic
    fun onRequestPermissionsResult(requestCode:Int?, permissions: Array<String>, grantResults: IntArray) {
        // The !! makes a null requestCode throw NullPointerException instead of defaulting to 0 as
        // onActivityResult does.
        Proxyer.instance.onRequestPermissionsResult(requestCode!!, permissions, grantResults)
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun onDestroy() {
        Proxyer.instance.onDestroy()
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun onBackPressed() {
        Proxyer.instance.onBackPressed()
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun onPause() {
        Proxyer.instance.onPause()
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun onStart() {
        Proxyer.instance.onStart()
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun onStop() {
        Proxyer.instance.onStop()
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun onRestart() {
        Proxyer.instance.onRestart()
    }

    @JvmStatic
    @Throws(InterruptedException::class)
    fun onResume() {
        Proxyer.instance.onResume()
    }

    @JvmStatic
    fun InitSDKProxy(): Boolean {
        return true
    }

    @JvmStatic
    fun CloseSDKProxy() {
    }

}
