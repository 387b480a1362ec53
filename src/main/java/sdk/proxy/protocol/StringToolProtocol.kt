package sdk.proxy.protocol

import java.io.InputStream

/**
 * String helpers: emptiness, MD5 and hex, case and stream conversion.
 */
interface StringToolProtocol {
    fun isEmpty(str: CharSequence?): Boolean
    fun MD5(value: String): String
    fun toUpperCaseFirstOne(s: String): String
    fun convertStreamToString(inputStream: InputStream): String
    fun convertStringToStream(str: String): InputStream?
    fun bytesToHex(bytes: ByteArray): String
}
