/*
 * Builds the full endpoint URL for each request, posts the parameters, and fails over across
 * several server domains kept in mUrlMap with a usable flag. The domains are loaded from the
 * universal component when none are known or all have failed. request, requestError and the
 * validUrl getter share mUrlMap and url under the object lock. A failed call restores its own URL,
 * then requestError marks that domain unusable and calls request again with the next one. Only
 * when no domain is left does the caller's error callback run.
 */
package com.GF.framework.request

import com.friendtimes.http.HttpUtility
import com.friendtimes.http.callback.StringCallback
import com.friendtimes.http.config.HttpMethod
import com.dratetor.router.core.Util
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.UniversalComponentProtocol
import com.dratetor.router.utils.NotFoundComponentException
import com.dratetor.router.utils.Params
import okhttp3.Call
import okhttp3.Response

object RequestHelper {
    // domain -> still usable, in the order of the list, so failover goes to the next domain
    private val mUrlMap = LinkedHashMap<String, Boolean>()
    /**
     * Holds the last URL built; it is overwritten on each request and retry, so getUrl returns the
     * most recent attempt.
     */
    private var url = ""
    fun getUrl() = url

    @Synchronized
    fun request(suffix: String, params: Map<String, String>?, callback: StringCallback) {
        try {
            // Reloading sets every listed domain back to true, so after all have failed the next
            // request starts the cycle again.
            if (mUrlMap.isEmpty() || this.validUrl.isEmpty()) {
                val canonicalName = UniversalComponentProtocol::class.java.canonicalName
                val component: Any? = ComponentPool.getInstance().getComponent(canonicalName ?: "")
                val protocol = component as? UniversalComponentProtocol
                val domain = protocol?.getDomain()
                // domains are separated by backticks
                val domains = if (protocol != null && domain != null) {
                    domain.split("`")
                } else {
                    null
                }
                for (item in domains ?: emptyList()) {
                    mUrlMap[item] = true
                }
            }
        } catch (e: NotFoundComponentException) {
            Debugger.info(e.message.toString())
        }
        val componentParams =
            Util.getChannelComponent()?.getParam(Common.COMPONENT_PARAMS) as Params
        url = if (componentParams.getString("is_use_https") == "1" || ProxyPool.getInstance().projectInfo.channel.contains(
                "vng"
            )
        ) {
            "https"
        } else {
            "http"
        }
        url = url + "://" + this.validUrl + "/ycsdk/rest/" + ProxyPool.getInstance().projectInfo.channel + "/" + ProxyPool.getInstance().projectInfo.serverVersion + "/" + ProxyPool.getInstance().projectInfo.appTitle + ProxyPool.getInstance().projectInfo.extraSign + "/" + suffix
        // Kept per call because url is shared and may be overwritten by other requests before this
        // call's callbacks run.
        val requestUrl = url
        try {
            HttpUtility.getInstance().execute(
                HttpMethod.POST, url, params, object : StringCallback() {
                    override fun onResponse(response: String) {
                        Debugger.info("http request success :$response")
                        callback.onResponse(response)
                    }

                    override fun onError(call: Call?, e: Exception) {
                        Debugger.info("http request error :" + e.message)
                        // Restoring requestUrl lets requestError read the domain this attempt
                        // used; fail runs only if no domain is left.
                        synchronized(this@RequestHelper) { url = requestUrl; requestError(suffix, params, callback) { callback.onError(call, e) } }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception) {
                        Debugger.info("http request error 1:" + e.message)
                        synchronized(this@RequestHelper) { url = requestUrl; requestError(suffix, params, callback) { callback.onError(call, response, e) } }
                    }
                })
        } catch (e: Exception) {
            Debugger.info(e.message.toString())
            // Errors while starting the call skip failover and reach the callback with a null
            // Call.
            callback.onError(null, e)
        }
    }

    // marks the failed domain as unusable and retries with the next one; with none left, reports the failure
    @Synchronized
    internal fun requestError(suffix: String, params: Map<String, String>?, callback: StringCallback, fail: () -> Unit) {
        mUrlMap[url.substringAfter("://").substringBefore("/ycsdk/rest/")] = false
        if (this.validUrl.isNotEmpty()) {
            // Each failure marks one more domain false, so the retry chain ends once all are
            // false.
            request(suffix, params, callback)
        } else {
            fail()
        }
    }

    private val validUrl: String
        private get() {
            // Returns the first domain in insertion order still marked true, or an empty string
            // when none is.
            for (entry in mUrlMap.entries) {
                val key = entry.key
                if (mUrlMap[key] == true) {
                    return key
                }
            }
            return ""
        }
}
