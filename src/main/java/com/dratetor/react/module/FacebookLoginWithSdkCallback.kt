/*
 * Logs the sign-in outcome under its class name through Debugger.info, with the exception's
 * message on error, which prints as null when absent. It keeps no state.
 */
package com.dratetor.react.module

import com.dratetor.router.internal.Debugger
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/**
 * The sign-in result of RnFacebookModule.initFacebookLoginWithSdk: only logged, JS is not told.
 */
class FacebookLoginWithSdkCallback : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        Debugger.info("facebook login with sdk success", "FacebookLoginWithSdkCallback")
    }

    override fun onCancel() {
        Debugger.info("facebook login with sdk cancel", "FacebookLoginWithSdkCallback")
    }

    override fun onError(error: FacebookException) {
        Debugger.info("facebook login with sdk error: ${error.message}", "FacebookLoginWithSdkCallback")
    }
}
