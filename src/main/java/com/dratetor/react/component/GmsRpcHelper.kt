/*
 * Turns a registration response bundle into a string result, logging under the FirebaseMessaging
 * tag when no token is present.
 */
package com.dratetor.react.component

import android.os.Bundle
import android.util.Log

import kotlin.jvm.JvmStatic

object GmsRpcHelper {
    @JvmStatic
    fun handleResponse(response: Bundle?): String {
        if (response == null) {
            Log.e("FirebaseMessaging", "SERVICE_NOT_AVAILABLE")
            return ""
        }
        val token: String? = response.getString("registration_id")
        if (token != null) {
            return token
        }
        val err: String? = response.getString("unregistered")
        if (err != null) {
            return  err
        }

        val error: String? = response.getString("error")
        if ("RST" == error) {
            Log.e("FirebaseMessaging", "INSTANCE_ID_RESET")
            return ""
        } else if (error != null) {
            Log.e("FirebaseMessaging", error)
            return  ""
        }
        Log.e("FirebaseMessaging", "SERVICE_NOT_AVAILABLE Unexpected response: $response")
        return ""
    }
}
