/*
 * Declares setters for module and bundle names plus activity start and finish calls.
 */
package com.dratetor.router.protocol.function.react

interface ReactSdkProtocol {


	fun setModuleName(value: String)

	fun setBundleName(value: String)

	fun startReactActivity()

	fun finishReactActivity()
}
