/*
 * Gathers assorted app helpers behind ProjectToolProtocol, most of them reading the component's
 * context for resources, preferences or system services. Four nullable collaborators are set from
 * outside, and every use of them is null-safe: a null appTool yields version code 0 in the OBB
 * path, and a null fileTool acts as empty file contents. Proxy info is kept twice, in
 * SharedPreferences through spTool and in one JSON object through fileTool. Reads take the
 * SharedPreferences value first and fall back to the file. The first-run flags share one
 * preferences file but use separate keys, so each flips once on its own.
 */
package sdk.proxy.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.View.OnSystemUiVisibilityChangeListener
import android.view.WindowManager
import android.widget.Toast

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger

import java.util.Arrays

import kotlin.system.exitProcess

import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.FileToolProtocol
import sdk.proxy.protocol.ProjectToolProtocol
import sdk.proxy.protocol.SPToolProtocol
import sdk.proxy.protocol.StringToolProtocol

class ProjectToolComponent : ServiceComponent(), ProjectToolProtocol {

    /**
     * Collaborators set by the caller; each may remain null.
     */
    var appTool: AppToolProtocol? = null

    var fileTool: FileToolProtocol? = null

    var spTool: SPToolProtocol? = null

    var stringTool: StringToolProtocol? = null

    private val SPACE_TIME: Long = 1500
    /**
     * Epoch milliseconds of the previous isFastClick call. The start value 0 makes the first call
     * return false.
     */
    private var lastClickTime: Long = 0

    override fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // The timestamp updates on every call, fast or not. Calls at 1000, 2000 and 3000 ms each
        // return true because each gap of 1000 is at most 1500, so steady rapid clicking keeps
        // being rejected.
        val isFastClick = currentTime - lastClickTime <= SPACE_TIME
        lastClickTime = currentTime
        return isFastClick
    }

    override fun exitGame() {
        // exitProcess follows as a second way to end the process.
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }

    override fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun isClassFounded(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    override fun <T> concat(first: Array<T>, second: Array<T>): Array<T> {
        // copyOf keeps the runtime element type of first and pads to the combined length. With
        // sizes 2 and 3 the result has 5 slots.
        val result = Arrays.copyOf(first, first.size + second.size)
        // second fills the slots from index first.size onward, index 2 in the example.
        System.arraycopy(second, 0, result, first.size, second.size)
        return result
    }

    override fun dip2px(dpValue: Float): Int {
        val density: Float = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel for positive values. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (dpValue * density + 0.5f).toInt()
    }

    override fun isExec(): Boolean {
        // True only when isClassFounded can load that class by name.
        return isClassFounded("sdk.roundtable.base.RTEvent")
    }

    override fun isEmulator(): Boolean {
        // The intent is only resolved against the package manager and never started, so no call is
        // placed.
        val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:" + "123456"))
        var isEmulator = false
        try {
            val canRead = intent.resolveActivity(context.packageManager) != null
            val buildFP = Build.FINGERPRINT
            // Any single heuristic marks an emulator. Because && binds tighter than ||, the BRAND
            // and DEVICE checks form one term. An "unknown" serial counts only below Android O. A
            // dial intent that no activity can handle also counts.
            if (buildFP.startsWith("generic")
                || buildFP.toLowerCase().contains("vbox")
                || buildFP.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equals("unknown", ignoreCase = true))
                || Build.SERIAL.equals("android", ignoreCase = true)
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT
                || (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName.toLowerCase() == "android"
                || !canRead
            ) {
                isEmulator = true
            }
        } catch (e: Exception) {
            // Any exception, such as a missing telephony service, leaves the result false.
            e.printStackTrace()
        }
        return isEmulator
    }

    override fun isFirstRun(): Boolean {
        // Mode 0 is MODE_PRIVATE. A missing or empty flag means not yet seen, so only the first
        // call stores "1" and returns true, and later calls return false.
        val preferences: SharedPreferences = context.getSharedPreferences("ft_g_info", 0)
        val editor = preferences.edit()
        if ("" == preferences.getString("ft_g_first_start", "")) {
            editor.putString("ft_g_first_start", "1")
            editor.apply()
            return true
        }
        return false
    }

    override fun isFristEnterGame(): Boolean {
        // Follows the same pattern as isFirstRun with its own key, so entering the game is tracked
        // apart from app start.
        val preferences: SharedPreferences = context.getSharedPreferences("ft_g_info", 0)
        val editor = preferences.edit()
        if ("" == preferences.getString("ft_g_first_enter_game", "")) {
            editor.putString("ft_g_first_enter_game", "1")
            editor.apply()
            return true
        }
        return false
    }

    override fun getObbPath(): String {
        return try {
            // With version code 12 the result is the OBB directory path followed by
            // /main.12.<package name>.obb. Without appTool the 12 becomes 0.
            context.obbDir.path + "/main." + (appTool?.getAppVersionCode() ?: 0) + "." + context.packageName + ".obb"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun openPermissionSettingActivity(activity: Activity) {
        try {
            // Opens the system details page for this app's package, where permissions can be
            // changed. A missing settings activity is caught and printed.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * With bIsJustHide true the bars are hidden once. With false, a listener also hides them again
     * each time they come back.
     */
    override fun hideBottomUIMenu(activity: Activity, bIsJustHide: Boolean) {
        // 低于 4.4 的版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            val v: View = activity.window.decorView
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            // On KitKat and newer, translucent bars plus sticky immersive flags keep status and
            // navigation bars hidden until the user swipes.
            activity.window.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            if (!bIsJustHide) {
                // 监听对应的View
                val decorView: View = activity.window.decorView
                decorView.setOnSystemUiVisibilityChangeListener(OnSystemUiVisibilityChangeListener { visibility ->
                    if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                        activity.window.addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                        )
                        activity.window.decorView.systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                    }
                })
            }
        }
    }

    override fun saveProxyInfo(key: String, value: String) {
        try { //写入本地sp
            // The SharedPreferences write happens first and is not undone if the file step later
            // fails.
            spTool?.setString(key, value)
            //写入file
            val proxysJson = fileTool?.readFile() ?: ""
            // A null parse result starts a fresh object. The whole object is then rewritten with
            // this key added or replaced, so other keys in the file survive.
            val jsonObject = JSON.parseObject(proxysJson) ?: JSONObject()
            jsonObject.put(key, value)
            fileTool?.writeFile(jsonObject.toString())
        } catch (e: Exception) {
            Debugger.error("saveProxyInfo ${e.message}")
        }
    }

    override fun getProxyInfoByKey(key: String): String {

        //从本地sp里取，取不到就从file里取
        val spValue = try {
            // A failing SharedPreferences read returns an empty string right away, without trying
            // the file.
            spTool?.getString(key) ?: ""
        } catch (e: Exception) {
            Debugger.error("getProxyInfoByKey ${e.message}")
            return ""
        }

        return try {
            // The file is read only when stringTool reports the SharedPreferences value empty.
            // With stringTool null this test is not true, so the SharedPreferences value is
            // returned as it is.
            if (stringTool?.isEmpty(spValue) == true) {
                val proxysJson = fileTool?.readFile() ?: ""
                val jsonObject = JSON.parseObject(proxysJson) ?: JSONObject()
                // A key absent from the file gives an empty string.
                jsonObject.getString(key) ?: ""
            } else {
                spValue
            }
        } catch (e: Exception) {
            // If reading or parsing the file throws, the SharedPreferences value is returned,
            // which may be empty.
            Debugger.error("getProxyInfoByKey ${e.message}")
            spValue
        }
    }
}
