/*
 * Holds one lazily created, shared call counter that init_plugins_lua increments and resets.
 */
package sdk.roundtable

class InitHelper private constructor(){

    var count: Int = 0
    fun increase() {
        count++
    }
    fun reset() {
        count = 1
    }
    companion object {
        val instance: InitHelper by lazy { InitHelper() }
    }

}
