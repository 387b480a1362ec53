/*
 * Builds what the push code sends to its server: push endpoint base URLs and parameter maps for
 * registering a token or deleting a device. Each URL joins a scheme from getSuffix, a host from
 * the universal component's backtick-separated push domain string, and the title from getApptitle.
 * Both parameter maps carry channel, unique id and version. They also carry an MD5 sign over
 * channel, app title, extra sign, version and app key, concatenated in that order. The object also
 * reports whether notifications are enabled and opens the app's system settings page.
 */
package com.bravivia.push.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.jalvivel.foundation.bean.AppInfoData
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.UniversalComponentProtocol
import com.dratetor.router.utils.NotFoundComponentException
import com.dratetor.router.utils.Params

object PushTools{

    /**
     * This is the value reportConditionTokenBind stores and compares to detect a language change.
     */
    fun getLanguage():String{
        return ProxyPool.getInstance().currentLanguageName
    }

    /**
     * Returns an empty string on failure, which leaves an empty title segment in the URLs, ending
     * in "/npush//".
     */
    fun getApptitle():String{
        var result = ""
        try {
            result = ProxyPool.getInstance().projectInfo.appTitle+ProxyPool.getInstance().projectInfo.extraSign
        }catch (e:Exception){
            e.printStackTrace()
            PushLog.d("Get Game Title exception")
        }
        return result
    }

    fun getUrl():String{
        var result = ""
        try {
            val componentPools:UniversalComponentProtocol = ComponentPool.getInstance().getComponent(UniversalComponentProtocol::class.java.canonicalName) as UniversalComponentProtocol
            // Without a backtick, split returns the whole string as the single host.
            var domain = componentPools.getNewPushDomain().split("`")[0]
            result = String.format("%s://%s/npush/%s/",getSuffix(),domain,getApptitle())
        }catch (e:Exception){
            e.printStackTrace()
            PushLog.d("Get domain exception")
        }
        return result
    }

    /**
     * Returns one URL per host, in the same order as the domain string.
     */
    fun getHostList():List<String>{
        var result= mutableListOf<String>()
        try {
            val componentPools:UniversalComponentProtocol = ComponentPool.getInstance().getComponent(UniversalComponentProtocol::class.java.canonicalName) as UniversalComponentProtocol
            var domainList = componentPools.getNewPushDomain().split("`")
            var tempSuffix = PushTools.getSuffix()
            var tempAppTitle = PushTools.getApptitle()
            for (i in 0 until domainList.size){
                result.add(String.format("%s://%s/npush/%s/",tempSuffix,domainList[i],tempAppTitle))
            }
        }catch (e:NotFoundComponentException){
            PushLog.d("Get domain list exception")
        }
        return result
    }

    /**
     * Defaults to https. It switches to http only when the channel parameter "is_use_https" is not
     * "1" and the channel name does not contain "vng". Any exception keeps https.
     */
    private fun getSuffix():String{
        var isHttps = 1
        try {
            val params = ComponentPool.getInstance().getChannelComponent()!!.getParam(Common.COMPONENT_PARAMS) as Params
            val isUseHttps=params.getString("is_use_https")
            if (isUseHttps!= "1"&&!(ProxyPool.getInstance().projectInfo.channel.contains("vng"))){
                isHttps = 0
            }
        }catch (e:Exception){
            PushLog.d("Failed to get request protocol type:"+e.message)
        }
        var suffix = "http"
        if (isHttps==1){
            suffix = "https"
        }
        return suffix
    }

    fun getRegisterTokenParams(token:String) : Map<String, String>{
        val result: MutableMap<String, String> = HashMap()
        try {
            result["oprAlias"] = ProxyPool.getInstance().projectInfo.channel
            val mac = AppInfoData.getUniqueId()
            result["mac"] = mac
            result["token"] = token
            result["lang"] = ProxyPool.getInstance().projectInfo.languageName
            result["version"] = ToolHelper.appTool()!!.getAppVersionName()
            // This later assignment replaces the project language name stored under "lang" with
            // the current language name.
            result["lang"] = ProxyPool.getInstance().getCurrentLanguageName()
            PushLog.i("GDTCode:"+ProxyPool.getInstance().projectInfo.gdtCode)
            PushLog.i("ADCode:"+ Proxyer.getInstance().adCode)
            val  tempGdtCode = ProxyPool.getInstance().projectInfo.gdtCode
            // adId is sent only when the code is non-empty.
            if (!TextUtils.isEmpty(tempGdtCode)) {
                result["adId"] = tempGdtCode
            }
            var tempSign = StringBuffer()
                .append(ProxyPool.getInstance().projectInfo.channel)
                .append(ProxyPool.getInstance().projectInfo.appTitle)
                .append(ProxyPool.getInstance().projectInfo.extraSign)
                .append(ToolHelper.appTool()!!.getAppVersionName())
                .append(ProxyPool.getInstance().projectInfo.appKey).toString()
            result["sign"] = ToolHelper.stringTool()!!.MD5(tempSign)
        }catch (e:Exception){
            // On failure, the entries added before the exception are still returned, so the map
            // can be partial.
            PushLog.i("Create token register params exception"+e.message)
        }
        PushLog.i("Request params:$result")
        return result
    }

    /**
     * Unlike the register map, this has no token or language and no try block, so lookup failures
     * propagate to the caller.
     */
    fun getDeleteDeviceParams(): Map<String, String>{
        val result: MutableMap<String, String> = HashMap()
        result["oprAlias"] = ProxyPool.getInstance().projectInfo.channel

        val mac = AppInfoData.getUniqueId()

        result["mac"] = mac
        result["version"] = ToolHelper.appTool()!!.getAppVersionName()
        var tempSign = StringBuffer()
            .append(ProxyPool.getInstance().projectInfo.channel)
            .append(ProxyPool.getInstance().projectInfo.appTitle)
            .append(ProxyPool.getInstance().projectInfo.extraSign)
            .append(ToolHelper.appTool()!!.getAppVersionName())
            .append(ProxyPool.getInstance().projectInfo.appKey).toString()
        result["sign"] = ToolHelper.stringTool()!!.MD5(tempSign)
        return result
    }

    /**
     * Returns false when the context is null, since the `!!` throw is caught, or when the lookup
     * fails.
     */
    fun notificationEnabled(context: Context?): Boolean{
        var groupResult = false
        try {
            groupResult = NotificationManagerCompat.from(context!!).areNotificationsEnabled()
            PushLog.i("Notification Permission State:"+groupResult)
        }catch (e:Exception){
            PushLog.i("Get Notification Permission State Failed:"+e.message)
        }
        return groupResult
    }

    /**
     * Opens the system details page for this package, where the user can change notification
     * permission.
     */
    fun openApplicationSetting(activity:Activity){
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:${activity.packageName}")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        activity.startActivity(intent)
    }
}
