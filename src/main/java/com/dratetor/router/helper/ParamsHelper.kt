/*
 * Holds a replaceable default Params and reads configuration values either from a Params object or
 * from the native SdkXmlHelper.
 */
package com.dratetor.router.helper

import com.dratetor.router.utils.Params

class ParamsHelper {

    companion object {

        var defaultParams = Params()
        @JvmName("defaultParams") fun setDefaultParams(params: Params) { defaultParams = params }

        fun getSdkXmlProperty(key: String, params: Params = defaultParams): String {
            //params含有appCode时从params取，否则从SdkXmlHelper取
            val hasAppCode = params.containsKey("appCode")
            // Once appCode is present, the native store is never consulted for any key, including
            // keys the params lack.
            return if (hasAppCode) params.getString(key)
            else SdkXmlHelper.instance.getString(key)
        }

    }
}
