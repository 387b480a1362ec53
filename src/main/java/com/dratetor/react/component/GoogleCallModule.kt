/*
 * Exposes Google sign-in to the React Native JavaScript side as a native module registered as
 * "GoogleCall". JavaScript first passes the server client id to initLoginJava, which stores it and
 * initializes the sign-in helper against the current activity. googleLoginJava then starts sign-in
 * and reports the outcome later as a "googleLogin" event rather than a return value. The lateinit
 * reactHelperProtocol is read only in googleLoginJava, after inject(this) has run during
 * construction.
 */
package com.dratetor.react.component

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.bean.AppInfoData
import com.friendtimes.component.googlelogin.app.GoogleHelpSDK
import com.friendtimes.component.googlelogin.utils.google.GoogleLoginCallBack
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactHelperProtocol

/**
 * @Description: Google 回调 Model  和 Android 原生交互时需要用到
 */

class GoogleCallModule(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext!!) {
    companion object {
        private const val TAG: String = "GoogleCallModule"
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var reactHelperProtocol: ReactHelperProtocol


    init {
        inject(this)
    }

    /**
     * 设置 Google serverClientId 并初始化 Google 登录
     */
    @ReactMethod
    fun initLoginJava(params: String) {
        Debugger.info("initLogin: $params", TAG)
        // The id is saved even when no activity is attached, in which case the helper
        // initialization below is skipped.
        AppInfoData.setGoogleServerClientId(params)
        // With no current activity the call does nothing and reports nothing back to JavaScript.
        currentActivity?.apply {
            GoogleHelpSDK.getInstance().initGoogleLogin(this)
        }
    }

    @ReactMethod
    fun googleLoginJava() {
        Debugger.info("googleLogin: ", TAG)
        currentActivity?.apply {
            // The manager is captured before sign-in starts because the callbacks fire later. The
            // cast throws if the protocol returns a different type.
            val reactInstanceManager: ReactInstanceManager =
                reactHelperProtocol.getReactInstanceManager() as ReactInstanceManager
            // Success and failure share the event name "googleLogin", and JavaScript tells them
            // apart by the first argument given to generateJson.
            GoogleHelpSDK.getInstance().googleLogin(this, object : GoogleLoginCallBack {
                override fun onGoogleLoginSuccess(accessToken: String) {
                    Debugger.info("onGoogleLoginSuccess accessToken: $accessToken", TAG)
                    // 回调外层注册的监听
                    RnHelper.emitEvent(
                        reactInstanceManager, "googleLogin",
                        RnHelper.generateJson("googleLoginSuccess", accessToken)
                    )
                }

                override fun onGoogleLoginFail(message: String) {
                    Debugger.info("onGoogleLoginFail: ", TAG)
                    // 回调外层注册的监听
                    RnHelper.emitEvent(
                        reactInstanceManager, "googleLogin",
                        RnHelper.generateJson("googleLoginFail", message)
                    )
                }

                // The game-login callbacks are only logged and emit no event.
                override fun onGameLoginSuccess() {
                    Debugger.info("onGameLoginSuccess: ", TAG)
                }

                override fun onGameLoginFail(errorMessage: String) {
                    Debugger.info("onGameLoginFail: ", TAG)
                }
            })
        }
    }

    @ReactMethod
    fun googleLoginInSdkJava(token: String?) {
        Debugger.info("googleLoginInSdkJava: ", TAG)
    }

    @ReactMethod
    fun googleLogoutJava() {
        Debugger.info("googleLogoutJava: ", TAG)
        GoogleHelpSDK.getInstance().signOut()
    }

    /**
     * JavaScript finds this module under this string.
     */
    override fun getName(): String {
        return "GoogleCall"
    }
}
