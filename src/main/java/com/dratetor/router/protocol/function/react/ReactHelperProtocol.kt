/*
 * Declares start and destroy-with-pause calls, queries for all bundle components or the channel's
 * nullable one, and untyped host and manager accessors.
 */
package com.dratetor.router.protocol.function.react

interface ReactHelperProtocol {


	fun startReactApplication()

	fun setDestroyWithPause()

	/**
	 * 所有 react  bundle
	 */
	fun getReactBundleComponents(): List<ReactBundleProtocol>

	/**
	 * 当前渠道对应的react bundle
	 * @return
	 */
	fun getChannelReactBundleComponent(): ReactBundleProtocol?

	fun getReactInstanceManager(): Any?

	fun isUseDeveloperSupport(): Boolean

	fun getReactNativeHost(): Any

}
