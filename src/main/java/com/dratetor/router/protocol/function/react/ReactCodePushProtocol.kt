/*
 * Declares key-based bundle file lookup and update calls, and a patch version getter.
 */
package com.dratetor.router.protocol.function.react

interface ReactCodePushProtocol {

	fun getJsBundleFile(key: String): String

	fun update(key: String)

	fun getPatchVersionCode(): String

}
