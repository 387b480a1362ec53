/*
 * Exposes Twitter sign-in, sharing, logout and token reads to React Native JavaScript by
 * forwarding each call to the TwitterLoginUtil singleton. Results return by two paths: login
 * outcomes are pushed as "twitterLogin" events through RnHelper.emitEvent, while share outcomes
 * resolve the caller's Promise. doTwitterInit hands the consumer credentials to AppInfoData and
 * the SDK, and the synchronous getters read whatever token and secret the singleton currently
 * holds.
 */
package com.dratetor.react.component

import bjm.fastjson.JSONObject

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.bean.AppInfoData
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.twitter.sdk.ShareCallBackListener
import com.twitter.sdk.TwitterCallBackListener
import com.twitter.sdk.TwitterLoginUtil

import javax.annotation.Nonnull

class RnTwitterModule(@Nonnull reactContext:ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {

    private val TAG = RnTwitterModule::class.java.simpleName

    /**
     * Lateinit: it must be assigned before a login callback or the login catch block reads it,
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var reactHelperProtocol: ReactHelperProtocol
    init {
        inject(this)
    }

    @Nonnull
    override fun getName(): String {
        // React Native exposes the module to JavaScript under this exact string, so renaming it
        // breaks every JS caller.
        return "RnTwitterModule"
    }

    @ReactMethod
    fun doTwitterInit(twitterConsumerKey: String, twitterConsumerSecret: String) {

        try{
            Debugger.debug(TAG, "init twitter")

            // Credentials are stored even when no activity is attached, although SDK
            // initialization below is then skipped.
            AppInfoData.setTwitterConsumerKey(twitterConsumerKey)
            AppInfoData.setTwitterConsumerSecret(twitterConsumerSecret)

            // With no foreground activity the SDK is not initialized, and JavaScript gets no
            // signal either way because the method returns nothing and exceptions are only
            // printed.
            currentActivity?.apply {
                TwitterLoginUtil.getInstance()
                    .initTwitter(this, twitterConsumerKey, twitterConsumerSecret)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    @ReactMethod
    fun doTwitterLogin() {

        try {
            Debugger.debug(TAG, "twitter login")

            // Without a current activity nothing happens, so no success or failure event ever
            // reaches JS listeners for this call.
            currentActivity?.apply {
                TwitterLoginUtil.getInstance()
                    .twitterLogin(this, object : TwitterCallBackListener {
                        override fun loginSuccess(
                            userId: String,
                            userName: String,
                            twitterToken: String,
                            twitterSecret: String
                        ) {
                            Debugger.debug(TAG, "twitter login success")
                            // The user fields are serialized to a JSON object string and passed to
                            // generateJson with the "twitterLoginSuccess" tag.
                            val maps = JSONObject().also { map->
                                map["callback"] = "success"
                                map["userId"] = userId
                                map["userName"] = userName
                                map["twitterToken"] = twitterToken
                                map["twitterSecret"] = twitterSecret
                            }
                            RnHelper.emitEvent(
                                reactHelperProtocol.reactInstanceManager as ReactInstanceManager,
                                "twitterLogin",
                                RnHelper.generateJson("twitterLoginSuccess", maps.toString())
                            )
                        }

                        // Failure carries the SDK's raw message instead of a JSON object, so
                        // listeners tell the two shapes apart by the "twitterLoginFail" tag.
                        override fun loginError(errorMessage: String) {
                            Debugger.debug(TAG, "twitter login error")

                            RnHelper.emitEvent(
                                reactHelperProtocol.reactInstanceManager as ReactInstanceManager,
                                "twitterLogin",
                                RnHelper.generateJson("twitterLoginFail", errorMessage)
                            )
                        }
                    })
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions thrown while starting login go out on the same "twitterLogin" event as
            // SDK failures; a null message becomes an empty string.
            RnHelper.emitEvent(
                reactHelperProtocol.reactInstanceManager as ReactInstanceManager,
                "twitterLogin",
                RnHelper.generateJson("twitterLoginFail", e.message ?: "")
            )
        }

    }

    @ReactMethod
    fun doTwitterShare(sharePath: String, promise: Promise) {
        try {
            Debugger.debug(TAG, "twitter share")

            // Every outcome resolves rather than rejects the promise, so JS tells them apart only
            // by the returned string; no activity is passed here, unlike login.
            TwitterLoginUtil.getInstance().share(sharePath, object : ShareCallBackListener {
                override fun shareSuccess() {
                    Debugger.debug(TAG, "shareSuccess")
                    promise.resolve("shareSuccess")
                }

                override fun shareError() {
                    Debugger.debug(TAG, "shareError")
                    promise.resolve("shareFailed")
                }

                override fun shareCancel() {
                    Debugger.debug(TAG, "shareCancel")
                    promise.resolve("shareCancel")
                }
            })

        } catch (e: Exception) {
            // If share throws, the exception is printed and the promise resolves as failed.
            e.printStackTrace()
            promise.resolve("shareFailed")
        }
    }

    @ReactMethod
    fun doTwitterExit() {
        try {
            Debugger.debug(TAG, "exit twitter")

            // Exceptions from logout are printed and swallowed, so JS gets no confirmation.
            TwitterLoginUtil.getInstance().exitTwitter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Blocking synchronous methods return the value directly instead of through a promise,
     * stalling JavaScript until the getter returns.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getTwitterToken(): String {
        Debugger.debug(TAG, "get twitter token")

        return TwitterLoginUtil.getInstance().twitterToken
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getTwitterSecret(): String {
        Debugger.debug(TAG, "get twitter secret")

        return TwitterLoginUtil.getInstance().twitterSecret
    }

}
