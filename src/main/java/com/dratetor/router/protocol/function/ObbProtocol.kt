/*
 * Declares a no-argument check call and a setter for a key string.
 */
package com.dratetor.router.protocol.function

interface ObbProtocol {

	fun checkObb()

	fun setPublicKey(s: String)
}
