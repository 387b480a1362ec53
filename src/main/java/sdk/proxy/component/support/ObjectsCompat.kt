/*
 * Null-safe equality and hashing helpers that branch on API level: from KitKat they use Kotlin ==
 * and java.util.Objects.hash, before it identity-or-equals and Arrays.hashCode; hashCode gives 0
 * for null.
 */
package sdk.proxy.component.support

import android.os.Build

import java.util.Arrays

internal object ObjectsCompat {

    @JvmStatic
    fun equals(a: Any?, b: Any?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            a == b
        } else {
            a === b || a != null && a == b
        }
    }

    fun hashCode(o: Any?): Int {
        return o?.hashCode() ?: 0
    }

    //19之后有这样的函数
    fun hash(vararg values: Any?): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            java.util.Objects.hash(*values)
        } else Arrays.hashCode(values)
    }
}
