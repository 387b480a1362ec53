/*
 * Declares lookups of Android resource ids by name, with one method per resource type plus
 * getResourceId taking the type as text, and reflective method calls on an object or on a class
 * given by name.
 */
package sdk.proxy.protocol

import kotlin.reflect.KClass

/**
 * Resource ids by name, and reflective method calls.
 */
interface ReflectToolProtocol {
    fun getResourceId(name: String, type: String): Int
    fun getStyleId(name: String): Int
    fun getDrawableId(name: String): Int
    fun getViewId(name: String): Int
    fun getLayoutId(name: String): Int
    fun getStringId(name: String): Int
    fun getDimenId(name: String): Int
    fun getArrayId(name: String): Int
    fun getColorId(name: String): Int
    fun getAnimId(name: String): Int
    fun getRawId(name: String): Int
    fun getStringArray(name: String): Array<String?>
    /**
     * Every invoke and staticInvoke returns Unit, so the called method's result never reaches the
     * caller.
     */
    fun invoke(obj: Any, methodName: String, vararg args: Any)
    fun invoke(className: String, methodName: String, kClazzs: Array<KClass<*>>, vararg args: Any)
    fun invoke(className: String, methodName: String, args: Array<Any>)
    fun invoke(className: String, methodName: String, obj: Any, kClazzs: Array<KClass<*>>, vararg args: Any)
    fun staticInvoke(className: String, methodName: String, vararg args: Any)
}
