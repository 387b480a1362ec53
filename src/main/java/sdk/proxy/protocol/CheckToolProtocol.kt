/*
 * Declares boolean environment checks and a component-parameter check keyed by name and tag.
 */
package sdk.proxy.protocol

interface CheckToolProtocol {
    fun checkIsRoot(): Boolean
    fun checkIsDebug(): Boolean
    fun checkIsXposedExist(): Boolean

    fun checkComponentParams(componentName: String, tag: String)
}
