/*
 * Declares how the SDK sends messages to the game engine, with calls for Unity, UE4, Lua and a
 * reflective engine call. It also declares builders that wrap an event name, an optional payload
 * and a message into a JSONObject before it is sent. Event names and payloads pass through as
 * given; this interface does not restrict them.
 */
package sdk.proxy.protocol

import bjm.fastjson.JSONObject

import kotlin.reflect.KClass

interface GameProxyToolProtocol {
    /**
     * The three callUnity overloads differ in routing data: one names a target object and event,
     * one sends only a message, and one adds an event name, code and payload.
     */
    fun callUnity(gameObject: String, event: String, msg: String)
    fun callUnity(msg: String)
    fun callUnity(eventName: String, code: String, obj: Any, msg: String)
    fun callUE4(msg: String)
    fun callLuaFunction(method: String, msg: String)
    fun callAPCGUnity(msg: String)

    /**
     * paramsType is a separate array matched by position with params, so the target signature is
     * known even when a vararg value is null.
     */
    fun onProxyToEngine(objectName: String, methodName: String, paramsType: Array<out KClass<*>>, vararg params: Any?)

    /**
     * All three variants share the (event, params) shape; how they differ is left to the
     * implementation.
     */
    fun onProxyToGame(event: String, params: Any)
    fun onProxyToGameSafe(event: String, params: Any)
    fun onProxyToGameOther(event: String, params: Any)
    fun onProxyToEngine(event: String)

    /**
     * Every event builder returns a JSONObject. The Success, Fail and Cancel variants differ only
     * in outcome.
     */
    fun createEvent(eventName: String, eventData: Any): JSONObject
    fun createEventWithSuccess(eventName: String, param: Any, message: String): JSONObject
    fun createEventWithSuccess(eventName: String, message: String): JSONObject
    fun createEventWithFail(eventName: String, message: String): JSONObject
    fun createEventWithFail(eventName: String, param: Any, message: String): JSONObject
    fun createEventWithCancel(eventName: String, message: String): JSONObject
    fun createEventWithCancel(eventName: String, param: Any, message: String): JSONObject
}
