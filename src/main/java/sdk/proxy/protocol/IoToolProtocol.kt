/*
 * Declares reading a whole InputStream into a String, and quiet closing.
 */
package sdk.proxy.protocol

import java.io.Closeable
import java.io.InputStream

interface IoToolProtocol {
    fun inputStreamToString(inputStream: InputStream): String
    fun closeSilent(closeable: Closeable?)
}
