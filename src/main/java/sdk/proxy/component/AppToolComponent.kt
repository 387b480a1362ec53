/*
 * Answers AppToolProtocol queries about the app, device, locale and network by reading the
 * component's context and Android system services, and uses the activity for toasts. Many getters
 * catch any exception, print its stack trace and return "" or "unknown" instead of throwing, while
 * getMetaData and useSdkJson let NameNotFoundException escape. Private helpers supply the network
 * type and the MAC address, chosen by connection type and SDK level. getUniqueId depends on the
 * stringTool and spTool fields, which stay null until someone assigns them.
 */
package sdk.proxy.component

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.LocaleList
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.WindowManager
import android.widget.Toast
import com.jalvivel.foundation.utils.CheckSimulator
import com.jalvivel.foundation.utils.Utility
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import java.io.PrintWriter
import java.io.StringWriter
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.Locale
import java.util.UUID
import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.SPToolProtocol
import sdk.proxy.protocol.StringToolProtocol

class AppToolComponent(): ServiceComponent(), AppToolProtocol {

    /**
     * While null, every emptiness check in getUniqueId is false, so no fallback id is generated.
     */
    var stringTool: StringToolProtocol? = null

    /**
     * While null, getUniqueId reads no stored id and saves nothing; with both tools null it
     * returns "".
     */
    var spTool: SPToolProtocol? = null

    override fun getAppVersionName(): String {
        return Utility.getVersionName(context)
    }
    override fun getAppVersionCode(): String {
        return Utility.getVersionCode(context).toString()
    }
    override fun getTargetSdkVersion(): Int {
        return context.applicationInfo.targetSdkVersion
    }
    @Throws(PackageManager.NameNotFoundException::class)
    override fun getMetaData(key: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val bundle = info.metaData
        // A missing bundle or key gives ""; other values are stringified, so a manifest value 1
        // stored as an Integer still reads "1".
        return bundle?.get(key)?.toString() ?: ""
    }
    override fun isEmulator(): Boolean {
        return CheckSimulator.isSimulator(context)
    }
    override fun getCurProcessName(): String {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val pid = Process.myPid()
            // The process whose pid equals ours supplies the name; a null process list throws
            // inside the try and ends as "".
            for (processInfo in am.runningAppProcesses) {
                if (processInfo.pid == pid) {
                    return processInfo.processName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
    override fun getNumber(): String {
        // Any failure, for instance a missing phone permission, yields "".
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).line1Number
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
    override fun getDeviceImei(): String {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Devices with no phone radio fall back to the secure ANDROID_ID setting; others
            // return the telephony device id.
            return if (tm.phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } else tm.deviceId
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
    override fun getModel(): String {
        return try {
            Build.MODEL.trim()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
    override fun getCurNetworkType(): String {
        var netType = "unknown"
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives "unknown". A connected mobile network is refined by
        // getNetworkTpye, connected Wi-Fi gives "WIFI", and every other case stays "unknown".
        val networkInfo = connectivityManager.activeNetworkInfo ?: return netType
        if (networkInfo.isConnected) {
            val nType = networkInfo.type
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = getNetworkTpye()
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI"
            }
        }
        return netType
    }
    override fun getMac(): String {
        var mac: String
        try {
            // From API 23 the address comes from the network interfaces via macAPI23; older levels
            // read it from WifiManager's connection info.
            mac = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                macAPI23
            } else {
                val wifi = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
                val info = wifi.connectionInfo
                info.macAddress
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mac = ""
        }
        return mac
    }
    /**
     * Returns the formatted hardware address of the interface named wlan0, or "" when no such
     * interface has one. If listing interfaces fails, the enumeration stays null and the loop is
     * skipped.
     */
    private val macAPI23: String
        private get() {
            var interfaces: Enumeration<NetworkInterface>? = null
            try {
                interfaces = NetworkInterface.getNetworkInterfaces()
            } catch (e: SocketException) {
                e.printStackTrace()
            }
            var network : NetworkInterface
            while (interfaces != null && interfaces.hasMoreElements()) {
                network = interfaces.nextElement()
                try {
                    // The address is formatted for every interface before the name is compared, so
                    // interfaces without an address just yield "" and are passed over.
                    val temp = bytesToString(network.hardwareAddress)
                    if (temp.isNotEmpty() && "wlan0" == network.name) {
                        return temp
                    }
                } catch (e: SocketException) {
                    e.printStackTrace()
                }
            }
            return ""
        }
    /**
     * Each byte becomes two uppercase hex digits and a colon, and the final colon is removed:
     * bytes 0x0A and 0xFF give "0A:FF". Null or empty input gives "".
     */
    private fun bytesToString(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) {
            return ""
        }
        val buf = StringBuilder()
        for (b in bytes) {
            buf.append(String.format("%02X:", b))
        }
        if (buf.isNotEmpty()) {
            buf.deleteCharAt(buf.length - 1)
        }
        return buf.toString()
    }
    override fun getSystemLanguage(): String {
        // ISO language code of the default locale, e.g. "en"; getSystemArea gives its country,
        // e.g. "US", which may be empty.
        return Locale.getDefault().language
    }
    override fun getSystemArea(): String {
        return Locale.getDefault().country
    }
    override fun getSystemLanguageWithArea(): String {
        val locale: Locale
        // From API 24 the first entry of the user's locale list is used, otherwise the default
        // locale. Language and country are joined with a hyphen, e.g. "en-US", or "en-" when no
        // country is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0)
            Debugger.info("AppUtil|getSystemLanguageWithArea>=24|Language|" + locale.language + "|DisplayLanguage|" + locale.displayLanguage)
        } else {
            locale = Locale.getDefault()
            Debugger.info("AppUtil|getSystemLanguageWithArea<24|Language|" + locale.language + "|DisplayLanguage|" + locale.displayLanguage)
        }
        val language = locale.language + "-" + locale.country
        Debugger.info("AppUtil|getSystemLanguageWithArea|$language")
        return language
    }
    /**
     * Each fallback runs only while stringTool reports the current id as empty, and whatever id
     * results is written back under the same key on every call.
     */
    override fun getUniqueId(): String {
        val sp = spTool?.getString("sdk_phone_uniqueId") ?: ""
        var id = sp// stored value first
        if (stringTool?.isEmpty(id) == true)
            id = UUID.randomUUID().toString()// then a random UUID
        if (stringTool?.isEmpty(id) == true)
            id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)// then ANDROID_ID
        if (stringTool?.isEmpty(id) == true)
            id = System.currentTimeMillis().toString()// finally the current timestamp
        spTool?.setString("sdk_phone_uniqueId", id)// save
        return id
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun useSdkJson(): Boolean {
        // True only for a metadata value reading exactly "1"; a missing key gives "" and so false.
        return "1" == getMetaData("useSdkJson")
    }

    override fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }
    override fun openHardwareAccelerated(activity: Activity) {
        Debugger.info("current open hardwareAccelerated")
        // Passing the flag as both value and mask sets that bit alone and leaves the window's
        // other flags unchanged.
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
    }
    override fun getAppName(): String {
        return try {
            // An app label given as a literal string has labelRes 0, so getString throws and the
            // catch returns "".
            val labelRes = context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.labelRes
            context.resources.getString(labelRes)
        }catch (ex : Exception){
            ex.printStackTrace()
            ""
        }
    }
    /**
     * Maps the mobile subtype to a generation label: NETWORK_TYPE_LTE gives "4G", and an unlisted
     * subtype 0 gives "unknown_0". Missing or unavailable mobile network info, or any exception,
     * gives "unknown".
     */
    private fun getNetworkTpye(): String {
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) ?: return "unknown"
            if (info.isAvailable) {
                Debugger.info("getNetworkTpye info.subtype = " + info.subtype)
                return when (info.subtype) {
                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
                    TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                    TelephonyManager.NETWORK_TYPE_NR -> "5G"
                    else -> "unknown_" + info.subtype
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "unknown"
    }
    override fun getSimOperator(): String {
        return try {
            // The SIM operator's MCC and MNC digits as one string, usually five or six digits
            // long; it may be empty when no SIM is ready.
            val simOperator = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
            Debugger.info("current simOperator : $simOperator")
            return simOperator
        }catch (ex : Exception){
            ex.printStackTrace()
            ""
        }
    }
    override fun getSimOperatorName(): String {
        var sim = ""
        try {
            val simOperator = getSimOperator()
            // Each group of operator-code prefixes maps to one fixed name literal; any other code,
            // including an empty one, leaves "".
            sim = if (simOperator.startsWith("46000") || simOperator.startsWith("46002") || simOperator.startsWith("46007")) {
                "\u4e2d\u56fd\u79fb\u52a8"
            } else if (simOperator.startsWith("46001") || simOperator.startsWith("46006")) {
                "\u4e2d\u56fd\u8054\u901a"
            } else if (simOperator.startsWith("46003") || simOperator.startsWith("46005") || simOperator.startsWith("46011")) {
                "\u4e2d\u56fd\u7535\u4fe1"
            } else {
                ""
            }
        }catch (ex : Exception){
            ex.printStackTrace()
        }
        return sim
    }
    override fun getCurrentAppPackageName(): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).packageName
        }catch (ex : Exception){
            ex.printStackTrace()
            ""
        }
    }
    override fun toast(msg: String) {
        // Posted to the activity's UI thread so it can be called from any thread; with no activity
        // the message is dropped.
        activity?.runOnUiThread { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }
    override fun toastError() {
        activity?.runOnUiThread { Toast.makeText(context, "function error", Toast.LENGTH_SHORT).show() }
    }
    override fun getStackTrace(throwable: Throwable): String {
        val sw = StringWriter()
        // Closing the writer after printing leaves the StringWriter readable, so toString still
        // returns the whole trace.
        PrintWriter(sw).use { pw ->
            throwable.printStackTrace(pw)
        }
        return sw.toString()
    }
    /**
     * Checks whether a service is currently running.
     *
     * @return true if the service is running, false otherwise
     */
    override fun isServiceRunning(serviceName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Scans at most 200 running services for an exact match on the fully qualified class name;
        // from API 26 the system returns only this app's own services.
        val infos = manager.getRunningServices(200)
        if (infos.isEmpty()) return false
        for (info in infos) {
            if (serviceName == info.service.className) return true
        }
        return false
    }
}
