/*
 * Provides two stream helpers behind IoToolProtocol: reading a whole InputStream into a UTF-8
 * string, and closing a Closeable without letting failures escape. Both print stack traces instead
 * of throwing.
 */
package sdk.proxy.component

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.InputStream

import sdk.proxy.protocol.IoToolProtocol

class IoToolComponent : IoToolProtocol{

    override fun inputStreamToString(inputStream: InputStream): String {
        return try {
            // use closes the stream in every case, including when a read throws.
            inputStream.use { input ->
                // Collect all bytes first so multi-byte characters are not split between chunks
                val outputStream = ByteArrayOutputStream()
                var length: Int
                val bytes = ByteArray(1024)
                // apply stores each read count in length before the comparison, so read returning
                // -1 at end of stream ends the loop.
                while (input.read(bytes).apply { length = this } >= 0) {
                    outputStream.write(bytes, 0, length)
                }
                String(outputStream.toByteArray(), Charsets.UTF_8)
            }
        } catch (e: Exception) {
            // A read failure gives the caller an empty string, which looks the same as an empty
            // stream.
            e.printStackTrace()
            ""
        }
    }

    override fun closeSilent(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
