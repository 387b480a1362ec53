/*
 * Gives the React Native JavaScript side Android Gravity flags and resource colors. getConstants
 * hands over a map that getSomeRes builds from the Gravity values plus every field of a class
 * loaded by reflection. getColor looks up a single color by name and returns it through a promise.
 * Both paths turn color ids into "rgba(r, g, b, a)" strings through convertColorToRGBA, with alpha
 * scaled from 0 to 255 down to a two-decimal fraction.
 */
package sdk.proxy.component.react.module

import android.graphics.Color
import android.view.Gravity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.internal.Debugger
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ResourceModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    /**
     * US symbols keep the decimal separator a dot whatever the device locale, so alpha 128 gives
     * 128/255 = 0.50196, formatted as "0.50".
     */
    private val format: DecimalFormat by lazy { DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)) }

    override fun getConstants(): Map<String, Any>? {
        return getSomeRes()
    }

    private fun getSomeRes(): Map<String, Any>? {
        val map = mutableMapOf<String, Any>()
        map["LEFT"] = Gravity.LEFT
        map["TOP"] = Gravity.TOP
        map["RIGHT"] = Gravity.RIGHT
        map["BOTTOM"] = Gravity.BOTTOM
        map["START"] = Gravity.START
        map["END"] = Gravity.END
        map["CENTER"] = Gravity.CENTER
        map["CENTER_HORIZONTAL"] = Gravity.CENTER_HORIZONTAL
        map["CENTER_VERTICAL"] = Gravity.CENTER_VERTICAL
        map["NO_GRAVITY"] = Gravity.NO_GRAVITY

        // Expose every color of the resource library as an rgba() string
        try {
            // If the class is missing, or a field value is not an Int, the exception is caught.
            // The map still holds the gravity entries and any colors added before the failure.
            val colorClass = Class.forName("com.friendtimes.ft_mainland_res.R\$color")
            colorClass.fields.forEach { field ->
                val key = field.name
                val colorId = field[colorClass] as Int
                val value = convertColorToRGBA(colorId)
                // Color names share keys with the gravity entries, so a field named like "LEFT"
                // would overwrite that entry.
                map[key] = value
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    @ReactMethod
    fun getColor(name: String, promise: Promise) {
        val colorId = reactApplicationContext.resources.getIdentifier(
            name,
            "color",
            reactApplicationContext.packageName
        )
        // getIdentifier returns 0 when no color has that name; the promise then resolves to an
        // empty string instead of rejecting, so callers must test for "".
        if (colorId == 0) {
            Debugger.debug("ResourceModule not found color resource: $name")
            promise.resolve("")
            return
        }
        promise.resolve(convertColorToRGBA(colorId))
    }

    private fun convertColorToRGBA(colorId: Int): String {
        val color = reactApplicationContext.resources.getColor(colorId)

        // For example, 0xFF336699 gives red 51, green 102, blue 153 and alpha 255/255, formatted
        // as "rgba(51, 102, 153, 1.00)".
        val alpha = format.format(Color.alpha(color) / 255.0)
        val stringBuilder = StringBuilder()
        stringBuilder
            .append("rgba(").append(Color.red(color)).append(", ")
            .append(Color.green(color)).append(", ")
            .append(Color.blue(color)).append(", ")
            .append(alpha).append(")")
        return stringBuilder.toString()
    }

    override fun getName() = "ResourceModule"
}
