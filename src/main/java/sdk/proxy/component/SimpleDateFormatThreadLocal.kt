package sdk.proxy.component

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One date-time formatter ("yyyy-MM-dd HH:mm:ss") per thread.
 */
class SimpleDateFormatThreadLocal : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
}
