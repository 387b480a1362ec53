/*
 * Static helpers: fastjson parsing decides isJSON, with a null result or any exception meaning
 * false, and getBuglyId asks the router proxy for one fixed key.
 */
package com.garlatra.ycsdk.util

import bjm.fastjson.JSON
import com.dratetor.router.launcher.Proxyer

object YCUtil {
    @JvmStatic
    fun isJSON(content: String): Boolean {
        return try {
            JSON.parse(content) != null
        }catch (e:Exception){
            false
        }
    }
    @JvmStatic
    fun getBuglyId(): String? {
        return Proxyer.getInstance().eventHandler("BuglyId")
    }
}
