/*
 * Holds small string, hash, stream and hex helpers with no shared state. MD5 passes its digest
 * through bytesToHex. The two stream methods convert between text and bytes using the platform
 * default charset.
 */
package sdk.proxy.component

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.security.MessageDigest

import sdk.proxy.protocol.StringToolProtocol

class StringToolComponent : StringToolProtocol {
    /**
     * Returns true for null or empty text, and also for the text "null" in any letter case. So
     * "NULL" gives true, while " " gives false.
     */
    override fun isEmpty(str: CharSequence?): Boolean {
        return if (!(str?.isNotEmpty() == true)) true else {
            when (str.toString().lowercase()) {
                "null" -> true
                else -> false
            }
        }
    }

    override fun MD5(value: String): String {
        // Hashes the default-charset bytes of value. Any failure returns "" instead of throwing.
        val bytes: ByteArray = try {
            val md = MessageDigest.getInstance("MD5")
            md.digest(value.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        // bytesToHex returns upper case, so the result is lowercased again here. A 16-byte digest
        // becomes 32 lowercase hex characters.
        return bytesToHex(bytes).lowercase()
    }

    override fun toUpperCaseFirstOne(s: String): String {
        // s must be non-empty, since s[0] is read directly. For example, "hELLO" becomes "Hello".
        return s[0].uppercaseChar() + s.substring(1)
            .lowercase()
    }

    override fun convertStreamToString(inputStream: InputStream): String {
        return try {
            // use closes the stream even when read throws. Bytes are gathered in 1024-byte chunks
            // until read returns -1, then decoded all at once, so a character split across two
            // chunks stays whole. Any failure returns "".
            inputStream.use { stream ->
                val sb = ByteArrayOutputStream()
                val bytes = ByteArray(1024)
                var len = stream.read(bytes)
                while (len >= 0) {
                    sb.write(bytes, 0, len)
                    len = stream.read(bytes)
                }
                sb.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    override fun convertStringToStream(str: String): InputStream? {
        val input: InputStream?
        try {
            input = ByteArrayInputStream(str.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return input
    }

    override fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // Each byte becomes two digits. For example, -1 becomes 255 and then "ff", and 10 is
            // padded to "0a", so [10, -1] yields "0AFF".
            var i = b.toInt()
            if (i < 0) {
                i += 256
            }
            if (i < 16) {
                sb.append("0")
            }
            sb.append(Integer.toHexString(i))
        }
        return sb.toString().uppercase()
    }
}
