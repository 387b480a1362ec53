/*
 * Connects Facebook login, friend lookup, invites and account queries to the React Native layer,
 * sending each result back to JavaScript as a named event. Callers first run one of the three init
 * methods. That call creates a CallbackManager and registers a login callback on it.
 * `loginWithFaceBook` then opens the login screen, and the host activity must pass its results to
 * `onActivityResult` so they reach that manager. Each callback looks up the current
 * ReactInstanceManager through the shared `reactHelperProtocol`. It builds its payload with
 * `RnHelper.generateJson` and emits it under a fixed event name.
 */
package com.dratetor.react.util

import android.app.Activity
import android.content.Intent
import bjm.fastjson.JSONArray
import bjm.fastjson.JSONObject
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.react.ReactInstanceManager
import com.facebook.share.widget.GameRequestDialog
import com.friendtimes.fb.FBHelper
import com.friendtimes.fb.callback.FBRequestFriendListCallback
import com.friendtimes.fb.callback.FBRequestLoginCallback
import com.friendtimes.fb.model.entity.FBFriendInfo
import com.friendtimes.ft_logger.LogProxy
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactHelperProtocol

/**
 * Used as a process-wide singleton through `instance`, so the callback manager and helper lookup
 * are shared by every caller.
 */
class FaceBookUtil {

    /**
     * Set once in `init`. It is null when no component is registered under the protocol's name,
     * and then every callback returns without emitting anything.
     */
    private var reactHelperProtocol: ReactHelperProtocol?

    companion object {
        // Built lazily on first access, which is when the component lookup in `init` runs. `by
        // lazy` uses synchronized initialization by default.
        @get:JvmName("instance")
        val instance: FaceBookUtil by lazy {
            FaceBookUtil()
        }
        // Lets Java callers write `FaceBookUtil.getInstance()`.
        @JvmStatic fun getInstance() = instance
    }

    init {
        // Look up the registered React helper component by its canonical class name
        val component = ComponentPool.instance.getComponent(ReactHelperProtocol::class.java.canonicalName ?: "")
        // The safe cast turns a missing or differently typed component into null instead of
        // throwing.
        this.reactHelperProtocol = component as? ReactHelperProtocol
    }

    /**
     * 登录
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Login results from this setup are emitted as the event "faceBookInnerLogin". The status is
     * one of fbLoginSuccess, fbLoginCancel or fbLoginError.
     */
    fun initFaceBookLogin() {
        // A new manager replaces any one made by the other init methods. Only this one is fed by
        // `onActivityResult`, so the init method called last decides which event name receives
        // results.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                LogProxy.i("FaceBookUtil", "fbLoginSuccess")
                val token = loginResult.accessToken
                // The React instance is read when the callback fires, not when it is registered.
                // If it is unavailable the result is dropped.
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                // The payload carries the access token string as the value for the fbLoginSuccess
                // status.
                RnHelper.emitEvent(reactInstance, "faceBookInnerLogin", RnHelper.generateJson("fbLoginSuccess", token.token))
            }

            override fun onCancel() {
                LogProxy.i("FaceBookUtil", "onCancel")
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "faceBookInnerLogin", RnHelper.generateJson("fbLoginCancel", ""))
            }

            override fun onError(e: FacebookException) {
                LogProxy.i("FaceBookUtil", "onError")
                e.printStackTrace()
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "faceBookInnerLogin", RnHelper.generateJson("fbLoginError", e.message))
            }
        })
    }

    /**
     * 登录用于绑定
     */
    fun initFaceBookLoginWithBind() {
        // Same flow as `initFaceBookLogin`, but results go to the event
        // "faceBookInnerLoginWithBind".
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                LogProxy.i("FaceBookUtil", "fbLoginSuccess")
                val token = loginResult.accessToken
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "faceBookInnerLoginWithBind", RnHelper.generateJson("fbLoginSuccess", token?.token))
            }

            override fun onCancel() {
                LogProxy.i("FaceBookUtil", "onCancel")
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "faceBookInnerLoginWithBind", RnHelper.generateJson("fbLoginCancel", ""))
            }

            override fun onError(e: FacebookException) {
                LogProxy.i("FaceBookUtil", "onError")
                e.printStackTrace()
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "faceBookInnerLoginWithBind", RnHelper.generateJson("fbLoginError", e.message))
            }
        })
    }

    /**
     * 登录用于绑定
     */
    fun doBindFbInit() {
        // Same flow again, emitting "doBindFaceBook". This callback does no logging.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val token = loginResult.accessToken
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "doBindFaceBook", RnHelper.generateJson("fbLoginSuccess", token?.token))
            }

            override fun onCancel() {
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "doBindFaceBook", RnHelper.generateJson("fbLoginCancel", ""))
            }

            override fun onError(error: FacebookException) {
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "doBindFaceBook", RnHelper.generateJson("fbLoginError", error.message))
            }
        })
    }

    /**
     * 拉起facebook登录
     */
    fun loginWithFaceBook(activity: Activity, permission: String?) {
        // The permissions arrive as one comma-separated string, for example "email,public_profile"
        // becomes ["email", "public_profile"]. A null value requests an empty list. The result
        // comes back through `onActivityResult` to whichever callback was registered last.
        LoginManager.getInstance().logInWithReadPermissions(activity, permission?.split(",") ?: listOf())
    }

    /**
     * 请求fb 登录
     */
    fun requestFbLoginImmediately(activity: Activity, permission: String?) {
        // This login goes through FBHelper's own callback, not the CallbackManager, so it works
        // without an init call. Its results share the "faceBookInnerLoginWithBind" event with the
        // bind login flow.
        FBHelper.getDefaultInstance().requestFbLoginImmediately(activity, permission, object : FBRequestLoginCallback() {
            override fun onSuccess(token: String?) {
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "faceBookInnerLoginWithBind", RnHelper.generateJson("fbLoginSuccess", token))
            }

            override fun onFail(msg: String?) {
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "faceBookInnerLoginWithBind", RnHelper.generateJson("fbLoginError", msg))
            }

            override fun beforeRequest() {
            }
        })
    }

    /**
     * 获取fb好友列表
     */
    fun requestFriendList(activity: Activity) {
        FBHelper.getDefaultInstance().requestFriendList(activity, object : FBRequestFriendListCallback() {
            override fun onSuccess(fbFriendList: List<FBFriendInfo>) {
                // Each friend's `json` value is added in list order. An empty friend list still
                // emits requestSuccess with an empty array.
                val array = JSONArray()
                for (f in fbFriendList) {
                    array.add(f.json)
                }
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                // The event "requestFbFriendList" carries either the array or the failure message.
                RnHelper.emitEvent(reactInstance, "requestFbFriendList", RnHelper.generateJson("requestSuccess", array))
            }

            override fun onFail(msg: String?) {
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "requestFbFriendList", RnHelper.generateJson("requestFailure", msg))
            }

            override fun beforeRequest() {
            }
        })
    }

    /**
     * 邀请好友
     */
    fun inviteFriend(activity: Activity, title: String, msg: String) {
        // Invite results are reported on the "inviteFriendListener" event.
        FBHelper.getDefaultInstance().inviteFriend(activity, title, msg, object : FacebookCallback<GameRequestDialog.Result> {
            override fun onSuccess(result: GameRequestDialog.Result) {
                // The success payload nests the request id under "request" and the recipient list
                // under "list" inside the generated JSON.
                val json = JSONObject()
                json["request"] = result.requestId
                json["list"] = result.requestRecipients
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "inviteFriendListener", RnHelper.generateJson("inviteSuccess", json))
            }

            override fun onCancel() {
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                // A user cancel is reported as inviteFailure with the fixed text "user cancel", so
                // JavaScript tells it apart from errors only by the message.
                RnHelper.emitEvent(reactInstance, "inviteFriendListener", RnHelper.generateJson("inviteFailure", "user cancel"))
            }

            override fun onError(error: FacebookException) {
                val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return
                RnHelper.emitEvent(reactInstance, "inviteFriendListener", RnHelper.generateJson("inviteFailure", error.message))
            }

        })
    }

    /**
     * 查询facebook帐号信息
     */
    fun getFacebookAccountInfo(activity: Activity) {
        // The callback receives the parsed object and the raw response.
        FBHelper.getDefaultInstance().getFacebookAccountInfo(activity) { `object`, response ->
            Debugger.info("doQueryFBUserInfo ,info:" + response?.rawResponse)
            val msg: String?
            msg = if (`object` != null) {
                RnHelper.generateJson("querySuccess", response?.rawResponse)
            } else {
                RnHelper.generateJson("queryFailure", response?.error?.errorMessage)
            }
            // The labeled return leaves only this lambda. The payload has already been built, and
            // it is dropped when no React instance exists.
            val reactInstance = reactHelperProtocol?.getReactInstanceManager() as? ReactInstanceManager ?: return@getFacebookAccountInfo
            RnHelper.emitEvent(reactInstance, "queryFBAccountInfoListener", msg)
        }
    }

    /**
     * The host activity must call this from its own `onActivityResult`. Without that, login
     * results from `loginWithFaceBook` never reach the registered callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The manager is null until one of the init methods has run. In that case the result is
        // only logged and ignored.
        if (callbackManager != null) {
            callbackManager?.onActivityResult(requestCode, resultCode, data)
        } else {
            LogProxy.i("FaceBookUtil", "callback is null")
        }
    }
}
