/*
 * Converts a date string to epoch milliseconds, written as text. It parses with a SimpleDateFormat
 * held per thread, and returns "" when parsing fails.
 */
package sdk.proxy.component

import java.text.SimpleDateFormat

import sdk.proxy.protocol.TimeToolProtocol

class TimeToolComponent : TimeToolProtocol {
    /**
     * SimpleDateFormat is not safe to share across threads, so each thread that calls get() uses
     * its own instance.
     */
    val format: ThreadLocal<SimpleDateFormat> = SimpleDateFormatThreadLocal()
    override fun getTime(timeString: String): String {
        return try {
            format.get()!!.parse(timeString)?.time.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
