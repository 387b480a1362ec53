/*
 * Declares string key-value storage with plain get, defaulted get, a get that also stores its
 * default, set and clear.
 */
package sdk.proxy.protocol

interface SPToolProtocol {
    fun getString(key: String): String
    fun getStringWithSave(key: String, defaultValue: String): String
    fun getString(key: String, defaultValue: String): String
    fun setString(key: String, value: String)
    fun clear()
}
