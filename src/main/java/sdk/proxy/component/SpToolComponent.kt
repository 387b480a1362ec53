/*
 * Stores string key-values in the private SharedPreferences file named by SP_NAME. Every call
 * reopens that file through the context, so the component needs a context before any call.
 */
package sdk.proxy.component

import android.content.Context

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ComponentPool

import sdk.proxy.protocol.SPToolProtocol
import sdk.proxy.protocol.StringToolProtocol

/**
 * SharedPreferences 缓存工具类
 */
class SpToolComponent : ServiceComponent(), SPToolProtocol {
    private val SP_NAME = "ft_sdk_info"

    override fun getString(key: String): String {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "") ?: ""
    }

    override fun getString(key: String, defValue: String): String {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defValue) ?: defValue
    }

    override fun getStringWithSave(key: String, defValue: String): String {
        // Reads with an empty default. When the string tool judges the result empty, it saves
        // defValue and returns it. If no string tool is registered, it returns the stored value,
        // possibly empty, without saving.
        var result = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "") ?: ""
        if (stringTool()?.isEmpty(result) == true) {
            result = defValue
            setString(key,result)
        }
        return result
    }

    override fun setString(key: String, value: String) {
        val sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        val editor = sharedPreferences.edit();
        editor.putString(key, value)
        // apply writes to disk asynchronously but updates the in-memory copy at once, so a read
        // right after sees the new value.
        editor.apply()
    }

    override fun clear() {
        val sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        val editor = sharedPreferences.edit();
        editor.clear()
        editor.apply()
    }

    private fun stringTool(): StringToolProtocol? {
        // Looked up on every call; as? yields null when nothing of that type is registered under
        // the name.
        return ComponentPool.getInstance().getComponent(StringToolProtocol::class.java.canonicalName ?: "") as? StringToolProtocol
    }
}
