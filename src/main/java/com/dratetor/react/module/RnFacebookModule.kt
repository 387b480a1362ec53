/*
 * Exposes Facebook SDK features to JavaScript, delegating each call to FBHelper's default instance
 * or the FaceBookUtil singleton. Calls that need an activity use currentActivity and do nothing
 * when it is null. Four methods take a promise: facebookShare, initFaceBookLogin,
 * initFaceBookLoginWithBind and logout. All other methods return nothing to JavaScript, and the
 * invite, photo and friend-list calls pass empty callbacks, so their results go nowhere.
 * RnFacebookPackage creates the module, and JavaScript finds it under the name getName returns.
 */
package com.dratetor.react.module

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.share.Sharer
import com.facebook.share.widget.GameRequestDialog
import com.friendtimes.fb.FBHelper
import com.dratetor.react.util.FaceBookUtil
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ProxyPool

/**
 * Facebook 相关
 */
class RnFacebookModule(reactContext: ReactApplicationContext):ReactContextBaseJavaModule(reactContext){

    /**
     * Tag attached to every Debugger log line from this module.
     */
    private val TAG = RnFacebookModule::class.java.simpleName


    /**
     * Facebook sdk initialize
     */
    @ReactMethod
    fun facebookSdkInitialize() {
    }
    /**
     * facebook init
     */
    @ReactMethod
    fun facebookInit() {
        val pool = ProxyPool
        // SDK debug logging follows ProxyPool's pre-status flag.
        FacebookSdk.setIsDebugEnabled(pool.instance.isPreStatus())
        FBHelper.getDefaultInstance().init()
    }

    /**
     * facebook share
     */
    @ReactMethod
    fun facebookShare(contentUrl: String?, promise: Promise) {
        Debugger.info("contentUrl = $contentUrl",TAG)
        // Each share outcome resolves, never rejects, with "shareSuccess", "shareCancel" or
        // "shareFailed", so JavaScript must check the string. Without an activity the promise is
        // never settled.
        currentActivity?.let {
            FBHelper.getDefaultInstance()
                .share(it, contentUrl, object : FacebookCallback<Sharer.Result> {
                    override fun onSuccess(result: Sharer.Result) {
                        Debugger.info("fb share success ,postId = $result",TAG)
                        promise.resolve("shareSuccess")
                    }

                    override fun onCancel() {
                        Debugger.info("FB share  cancel",TAG)
                        promise.resolve("shareCancel")
                    }

                    // The exception's details are not passed to JavaScript.
                    override fun onError(error: FacebookException) {
                        Debugger.info("fb share error, error msg",TAG)
                        promise.resolve("shareFailed")
                    }
                })
        }

    }

    /**
     * initFaceBookLogin 初始化
     */
    @ReactMethod
    fun initFaceBookLogin(promise: Promise) {
        // Resolves with an empty string once the init call returns; the value only signals
        // completion.
        FaceBookUtil.instance.initFaceBookLogin()
        promise.resolve("")
    }

    /**
     * initFaceBookLoginWithBind 初始化
     */
    @ReactMethod
    fun initFaceBookLoginWithBind(promise: Promise) {
        // Same completion-only resolve as initFaceBookLogin, using the bind variant of the init.
        FaceBookUtil.instance.initFaceBookLoginWithBind()
        promise.resolve("")
    }

    /**
     * do bind fb init
     */
    @ReactMethod
    fun doBindFbInit() {
        FaceBookUtil.instance.doBindFbInit();
    }

    /**
     * fb login
     */
    @ReactMethod()
    fun loginWithFaceBookLogin(permissions:String?) {
        currentActivity?.let {
            // permissions is forwarded as received, including null.
            FaceBookUtil.instance.loginWithFaceBook(it,permissions)
        }
    }

    /**
     * invite friend
     */
    @ReactMethod()
    fun facebookInviteFriend() {
        currentActivity?.let {
            // Sends the invite with empty title and message and ignores every outcome.
            // inviteFriend below passes caller text through FaceBookUtil instead.
            FBHelper.getDefaultInstance()
                .inviteFriend(it,"", "",object : FacebookCallback<GameRequestDialog.Result> {
                    override fun onSuccess(result: GameRequestDialog.Result) {}
                    override fun onCancel() {}
                    override fun onError(error: FacebookException) {}
                }
                )
        }
    }

    /**
     * fb 上传图片
     */
    @ReactMethod()
    fun facebookSharePhoto() {
        currentActivity?.let {
            // Shares with an empty first argument; the outcome is discarded.
            FBHelper.getDefaultInstance()
                .sharePhoto("",it, object : FacebookCallback<Sharer.Result> {
                    override fun onSuccess(result: Sharer.Result) {}
                    override fun onCancel() {}
                    override fun onError(error: FacebookException) {}
                })
        }
    }

    /**
     * 获取fb好友信息
     */
    @ReactMethod()
    fun requestPureFbFriendList() {
        // The friend list delivered to the lambda is dropped.
        FBHelper.getDefaultInstance().requestPureFbFriendList {
        }
    }

    @ReactMethod()
    fun requestInvitableFriends() {
        // As above, invitable friends are requested and discarded.
        FBHelper.getDefaultInstance().requestInvitableFriends {
        }
    }

    @ReactMethod()
    fun requestFriendWithUid() {
        // Called with an empty list and empty strings.
        currentActivity?.let{ FBHelper.getDefaultInstance().requestFriendWithUid(it,ArrayList(), "","") }
    }



    /**
     * requestFriendList
     */
    @ReactMethod()
    fun requestFriendList() {
        currentActivity?.let{ FaceBookUtil.instance.requestFriendList(it) }
    }

    /**
     * requestFbLoginImmediately
     */
    @ReactMethod()
    fun requestFbLoginImmediately(permission:String?) {
        currentActivity?.let { FaceBookUtil.instance.requestFbLoginImmediately(it,permission) }

    }

    /**
     * initFacebookLoginWithSdk
     */
    @ReactMethod()
    fun initFacebookLoginWithSdk() {
        // Passes null, empty strings, false and an empty map. Results go only to
        // FacebookLoginWithSdkCallback, not to JavaScript.
        FBHelper.getDefaultInstance().initFacebookLoginWithSdk(
            null,
            "",
            "",
            false,
            "",
            HashMap(),FacebookLoginWithSdkCallback()

            )
    }

    /**
     * fb logout
     */
    @ReactMethod()
    fun logout(promise: Promise) {
        // Resolves with an empty string after logout returns.
        FBHelper.getDefaultInstance().logout()
        promise.resolve("")
    }

    /**
     * requestFacebookTryChange
     */
    @ReactMethod()
    fun requestFacebookTryChange() {
        // Any outcome is handled only by FacebookTryChangeCallback.
        FBHelper.getDefaultInstance().requestFacebookTryChange("","",false,"",null,FacebookTryChangeCallback())
    }

    /**
     * openFbGameHomePage
     */
    @ReactMethod()
    fun openFbGameHomePage() {
        // Opens the page with empty string arguments.
        currentActivity?.let { FBHelper.getDefaultInstance().openFbGameHomePage(it,"","") }
    }

    /**
     * inviteFriend
     */
    @ReactMethod()
    fun inviteFriend(title:String,msg:String) {
        currentActivity?.let { FaceBookUtil.instance.inviteFriend(it,title,msg) }
    }

    /**
     * getFacebookAccountInfo
     */
    @ReactMethod()
    fun getFacebookAccountInfo() {
        currentActivity?.let { FaceBookUtil.instance.getFacebookAccountInfo(it) }
    }

    /**
     * Returns the package's name rather than the module's, so JavaScript looks for this module as
     * RnFacebookPackage.
     */
    override fun getName(): String {
        return "RnFacebookPackage"
    }

}
