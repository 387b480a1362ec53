/*
 * Logs each sign-in outcome under its class name through Debugger.info, with the exception's
 * message on error. It changes nothing else.
 */
package com.dratetor.react.module

import com.dratetor.router.internal.Debugger
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/**
 * The sign-in result of RnFacebookModule.requestFacebookTryChange: only logged, JS is not told.
 */
class FacebookTryChangeCallback : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        Debugger.info("facebook try change success", "FacebookTryChangeCallback")
    }

    override fun onCancel() {
        Debugger.info("facebook try change cancel", "FacebookTryChangeCallback")
    }

    override fun onError(error: FacebookException) {
        Debugger.info("facebook try change error: ${error.message}", "FacebookTryChangeCallback")
    }
}
