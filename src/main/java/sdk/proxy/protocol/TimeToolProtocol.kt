/*
 * Declares one conversion of a time string into another String.
 */
package sdk.proxy.protocol

interface TimeToolProtocol {
    fun getTime(timeString: String): String
}
