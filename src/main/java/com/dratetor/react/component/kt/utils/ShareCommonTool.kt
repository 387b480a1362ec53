package com.dratetor.react.component.kt.utils

import android.content.Context

/**
 * Small helpers of the share part.
 */
class ShareCommonTool private constructor() {

    companion object {
        private val INSTANCE: ShareCommonTool by lazy { ShareCommonTool() }

        fun getInstance(): ShareCommonTool = INSTANCE
    }

    /**
     * The text of an asset file, or "" when the asset is missing.
     */
    fun getJsonFileData(context: Context, fileName: String): String {
        return try {
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            ShareLog.log("getJsonFileData|$fileName|${e.message}")
            ""
        }
    }
}
