/*
 * Resolves color strings for the text-color props: strings starting with # are parsed as hex, and
 * any other string is looked up as a color resource name.
 */
@file:JvmName("CustomRnClearEditTextKt")

package sdk.proxy.component.react.widget

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.dratetor.router.helper.ToolHelper

fun getColorValue(context: Context, colorHexOrName: String): Int {
    return if (colorHexOrName.startsWith("#"))
        Color.parseColor(colorHexOrName)
    else {
        val colorId = ToolHelper.reflectTool()?.getColorId(colorHexOrName) ?: return -1
        ContextCompat.getColor(context, colorId)
    }
}

/**
 * Color.WHITE is -1 as an Int, so callers use this to tell white apart from a failed lookup.
 */
fun isOpaqueWhite(value: String): Boolean {
    return try {
        Color.parseColor(value) == Color.WHITE
    } catch (e: IllegalArgumentException) {
        false
    }
}
