/*
 * Forwards tracking and reward requests to SDKProxyManager as JSON text through one lazily created
 * instance. Each method with arguments fills a fresh eventData object from them and writes it,
 * with a fixed eventName, into the shared jsonObj. It then serializes jsonObj whole and passes the
 * text to SendToSDKProxy. Methods without arguments drop eventData instead, so each message
 * carries only the current call's fields. Arguments are nullable strings that no method checks or
 * converts before they go into eventData.
 */
package com.garlatra.ycsdk

import bjm.fastjson.JSONObject
import com.GF.framework.SDKProxyManager
import kotlin.jvm.JvmStatic
import kotlin.Throws

/**
 * The private constructor leaves instance as the only way to get an object, so all callers work
 * through one jsonObj.
 */
class YCSDKAd private constructor() {
    companion object {
        /**
         * JvmStatic exposes the getter as a static method to Java callers. The lazy delegate
         * builds the object on first access and, in its default synchronized mode, builds it only
         * once even when threads race for it.
         */
        @JvmStatic
        val instance: YCSDKAd by lazy { YCSDKAd() }
    }

    /**
     * Every method shares this object. Each call overwrites eventName, overwrites eventData where
     * it has data, or removes it where it has none, then serializes the whole object.
     */
    var jsonObj = JSONObject()

    /**
     * Declaring InterruptedException makes it a checked exception in the Java signature, so Java
     * callers must catch or declare it. Every method in this class carries the same declaration.
     * For example, money "6.99" and currency "USD" give eventData holding money "6.99",
     * contentType, contentId and currency "USD", sent under eventName
     * doAppflyerTrackPurchaseEvent.
     */
    @Throws(InterruptedException::class)
    fun appflyerTrackPurchaseEvent(money: String?, contentType: String?, contentId: String?, currency: String?): Unit{
        // A new eventData on each call keeps earlier arguments out of this message, since only the
        // outer jsonObj is reused.
        val eventData = JSONObject();
        eventData["money"] = money;
        eventData["contentType"] = contentType;
        eventData["contentId"] = contentId;
        eventData["currency"] = currency;
        jsonObj["eventName"] = "doAppflyerTrackPurchaseEvent";
        // Putting eventData replaces the object a previous call stored, so no key from another
        // event survives into this one.
        jsonObj["eventData"] = eventData;
        // The string is taken only after both keys are set, because it serializes the whole shared
        // object as it stands at this point.
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    /**
     * No eventData is set here, so whatever the previous call stored is removed.
     */
    @Throws(InterruptedException::class)
    fun appflyerTrackCompleteRegistration(): Unit{
        jsonObj["eventName"] = "doAppflyerTrackCompleteRegistration";
        jsonObj.remove("eventData");
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun appflyerTrackCreateRoleEvent(): Unit{
        // Like registration, this sends a message whose only key is eventName.
        jsonObj["eventName"] = "doAppflyerTrackCreateRoleEvent";
        jsonObj.remove("eventData");
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    /**
     * For example, level "12" leaves jsonObj holding eventName doAppflyerTrackLevelEvent and
     * eventData with level "12". A following appflyerTrackLoginEvent call removes that eventData
     * and sends only its own eventName.
     */
    @Throws(InterruptedException::class)
    fun appflyerTrackLevelEvent(level: String?): Unit{
        val eventData = JSONObject();
        eventData["level"] = level;
        jsonObj["eventName"] = "doAppflyerTrackLevelEvent";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun appflyerTrackLoginEvent(): Unit{
        jsonObj["eventName"] = "doAppflyerTrackLoginEvent";
        jsonObj.remove("eventData");
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun appflyerTrackUpdateEvent(contentId: String?): Unit{
        val eventData = JSONObject();
        eventData["contentId"] = contentId;
        jsonObj["eventName"] = "doAppflyerTrackUpdateEvent";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun appflyerTrackSelfDefine(eventName: String?): Unit{
        val eventData = JSONObject();
        // The argument goes under selfEventName inside eventData, so it never overwrites the fixed
        // outer eventName of jsonObj.
        eventData["selfEventName"] = eventName;
        jsonObj["eventName"] = "doAppflyerTrackSelfDefine";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    /**
     * The price arrives as a string and is stored unchanged, with no parsing or rounding.
     */
    @Throws(InterruptedException::class)
    fun doPartyBuy(itemName: String?, itemPrice: String?, currency: String?): Unit{
        val eventData = JSONObject();
        eventData["itemName"] = itemName;
        eventData["itemPrice"] = itemPrice;
        eventData["currency"] = currency;
        jsonObj["eventName"] = "doPartyBuy";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun doPartyRegister(signInId: String?): Unit{
        val eventData = JSONObject();
        eventData["signInId"] = signInId;
        jsonObj["eventName"] = "doPartyRegister";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun doPartyLogin(loginId: String?): Unit{
        val eventData = JSONObject();
        eventData["loginId"] = loginId;
        jsonObj["eventName"] = "doPartyLogin";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun doPartyLevel(levelId: String?): Unit{
        val eventData = JSONObject();
        eventData["levelId"] = levelId;
        jsonObj["eventName"] = "doPartyLevel";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    /**
     * doPartyCustomEvent and doPartyCustomParam build the same key and value payload, and only the
     * eventName sent tells them apart.
     */
    @Throws(InterruptedException::class)
    fun doPartyCustomEvent(key: String?, value: String?): Unit{
        val eventData = JSONObject();
        eventData["key"] = key;
        eventData["value"] = value;
        jsonObj["eventName"] = "doPartyCustomEvent";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun doPartyCustomParam(key: String?, value: String?): Unit{
        val eventData = JSONObject();
        eventData["key"] = key;
        eventData["value"] = value;
        jsonObj["eventName"] = "doPartyCustomParam";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    /**
     * Removing eventData keeps the payload of a previous call, such as a custom key and value, out
     * of this message.
     */
    @Throws(InterruptedException::class)
    fun doPartyDisableAdOptimize(): Unit{
        jsonObj["eventName"] = "doPartyDisableAdOptimize";
        jsonObj.remove("eventData");
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun doPartySetGooglePlayAdIdFunction(adid: String?, flag: String?): Unit{
        val eventData = JSONObject();
        eventData["adid"] = adid;
        eventData["flag"] = flag;
        // The eventName sent is doPartySetGooglePlayAdId, without the Function suffix of this
        // method's name.
        jsonObj["eventName"] = "doPartySetGooglePlayAdId";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun doGMSStatisticsRegister(userId: String?, time: String?, loginPlatform: String?): Unit{
        val eventData = JSONObject();
        eventData["userId"] = userId;
        eventData["time"] = time;
        eventData["loginPlatform"] = loginPlatform;
        jsonObj["eventName"] = "doGMSStatisticsRegister";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    /**
     * All eight arguments are copied under keys equal to their parameter names, and no check links
     * type, cash and currency to each other.
     */
    @Throws(InterruptedException::class)
    fun doGMSStatisticsTransaction(userId: String?, time: String?, loginPlatform: String?, transactionId: String?, type: String?, cash: String?, currency: String?, desc: String?): Unit{
        val eventData = JSONObject();
        eventData["userId"] = userId;
        eventData["time"] = time;
        eventData["loginPlatform"] = loginPlatform;
        eventData["transactionId"] = transactionId;
        eventData["type"] = type;
        eventData["cash"] = cash;
        eventData["currency"] = currency;
        eventData["desc"] = desc;
        jsonObj["eventName"] = "doGMSStatisticsTransaction";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    /**
     * The eventName sent adds a do prefix to this method's name, as the appflyer and award methods
     * also do.
     */
    @Throws(InterruptedException::class)
    fun awardInviteActive(inviteCode: String?): Unit{
        val eventData = JSONObject();
        eventData["inviteCode"] = inviteCode;
        jsonObj["eventName"] = "doAwardInviteActive";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    /**
     * Like the other methods without arguments, this removes any eventData a previous call left in
     * jsonObj.
     */
    @Throws(InterruptedException::class)
    fun awardInviteInfo(): Unit{
        jsonObj["eventName"] = "doAwardInviteInfo";
        jsonObj.remove("eventData");
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun awardTake(taskId: String?): Unit{
        val eventData = JSONObject();
        eventData["taskId"] = taskId;
        jsonObj["eventName"] = "doAwardTake";
        jsonObj["eventData"] = eventData;
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun awardInfo(): Unit{
        // Like awardInviteRole below, this sends only an eventName, after removing any eventData
        // left by awardTake or another call.
        jsonObj["eventName"] = "doAwardInfo";
        jsonObj.remove("eventData");
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

    @Throws(InterruptedException::class)
    fun awardInviteRole(): Unit{
        jsonObj["eventName"] = "doAwardInviteRole";
        jsonObj.remove("eventData");
        var str = jsonObj.toString();
        SDKProxyManager.SendToSDKProxy(str);
    }

}
