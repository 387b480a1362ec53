/*
 * Declares event-tracking calls that take plain strings, a purchase call with one String and three
 * untyped Any values, and a call returning a String id.
 */
package com.dratetor.router.protocol.function

interface AppsflyerProtocol {

	fun trackCompleteRegistration()

	fun trackLoginEvent()

	fun trackUpdate(value: String)

	fun trackLevelEvent(value: String)

	fun trackPurchaseEvent(value: String, strValue: Any, strValue2: Any, strValue3: Any)

	fun trackSelfDefine(value: String)

	fun trackUpdateServerUninstallToken(s: String)

	fun getUnigueId(): String

	fun uninstallListener(s: String)

}
