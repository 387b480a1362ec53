/*
 * Sends named events such as doFaceBookLogin, doFBTrackLevel, inviteFbFriends and doServerLogin to
 * SDKProxyManager.SendToSDKProxy as JSON strings. Each method sets a fixed eventName on the shared
 * jsonObj, then either stores a new eventData or removes the old one, and finally serializes and
 * sends the whole object. The one object comes from the lazy instance, and no method returns a
 * value.
 */
package com.garlatra.ycsdk

import bjm.fastjson.JSONObject

import com.GF.framework.SDKProxyManager

/**
 * Same pattern as YCSDKFunctions, but with its own JSONObject. An eventData set by doFBTrackLevel,
 * doFBTrackBuy, doFBInvite or serverLogin is removed by later messages that carry no data.
 */
class YCSDKOversea  private constructor(){
    /**
     * This object is separate from YCSDKFunctions.instance.jsonObj, so messages sent through one
     * class never carry eventData left behind by the other.
     */
    var jsonObj = JSONObject()

    companion object{
        // getInstance() is visible to Java as a static method, and the object is created on first
        // access.
        @JvmStatic
        val instance: YCSDKOversea by lazy{
            YCSDKOversea()
        }
    }

    @Throws(InterruptedException::class)
    fun doFaceBookLogin(){
        // Sends only the event name; any eventData left in jsonObj from a previous call is removed.
        jsonObj["eventName"] = "doFaceBookLogin"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doFBRegisterCompleted(){
        jsonObj["eventName"] = "doFBRegisterCompleted"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doFBTrackLevel(level:String?){
        var eventData = JSONObject()
        // level is sent under the key level as a String, with no numeric check.
        eventData["level"] = level

        jsonObj["eventName"] = "doFBTrackLevel"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doFBTrackBuy(price:String?){
        var eventData = JSONObject()
        // price is also a String, so the caller chooses its format, for example "4.99", and it is
        // sent unchanged.
        eventData["price"] = price

        jsonObj["eventName"] = "doFBTrackBuy"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doFBInvite(appLink:String?,strImageUrl:String?){
        var eventData = JSONObject()
        eventData["appLink"] = appLink
        eventData["strImageUrl"] = strImageUrl

        // The event name inviteFbFriends and the key strImageUrl differ from the method name.
        // Changing these strings changes the message.
        jsonObj["eventName"] = "inviteFbFriends"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doQueryFBFriendList(){
        // The event is sent as requestFbFriendList, and this method returns nothing.
        jsonObj["eventName"] = "requestFbFriendList"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }


    @Throws(InterruptedException::class)
    fun doShowAccountManager(){
        jsonObj["eventName"] = "doShowAccountManager"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doNaverBind(){
        jsonObj["eventName"] = "doNaverBind"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun openCafeForum(){
        jsonObj["eventName"] = "doOpenCafeForum"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun serverLogin(serverId:String?){
        var eventData = JSONObject()
        // The key is ServerID with capital letters, unlike the lower-case keys used elsewhere. The
        // event name is doServerLogin.
        eventData["ServerID"] = serverId

        jsonObj["eventName"] = "doServerLogin"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun queryNaverBindStatus(){
        jsonObj["eventName"] = "doQueryNaverBindStatus"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

}
