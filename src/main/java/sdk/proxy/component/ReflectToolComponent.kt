package sdk.proxy.component

import android.util.LruCache
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import java.lang.reflect.Method
import kotlin.reflect.KClass
import sdk.proxy.protocol.ReflectToolProtocol

class ReflectToolComponent : ServiceComponent(), ReflectToolProtocol {

    /**
     * Holds up to 200 resolved methods; the least recently used entry is evicted once that limit
     * is passed.
     */
    private val mReflectMethods = LruCache<String, Method>(200)

    override fun getResourceId(name: String, type: String): Int {
        // Looks only in the app's own package; getIdentifier returns 0 when no resource of that
        // name and type exists.
        return context.resources.getIdentifier(name, type, context.packageName)
    }

    override fun getStyleId(name: String): Int {
        return getResourceId(name, "style")
    }

    override fun getDrawableId(name: String): Int {
        return getResourceId(name, "drawable")
    }

    override fun getViewId(name: String): Int {
        return getResourceId(name, "id")
    }

    override fun getLayoutId(name: String): Int {
        return getResourceId(name, "layout")
    }

    override fun getStringId(name: String): Int {
        return getResourceId(name, "string")
    }

    override fun getDimenId(name: String): Int {
        return getResourceId(name, "dimen")
    }

    override fun getArrayId(name: String): Int {
        return getResourceId(name, "array")
    }

    override fun getColorId(name: String): Int {
        return getResourceId(name, "color")
    }

    override fun getAnimId(name: String): Int {
        return getResourceId(name, "anim")
    }

    override fun getRawId(name: String): Int {
        return getResourceId(name, "raw")
    }

    override fun getStringArray(name: String): Array<String?> {
        // An unknown name gives id 0, for which getStringArray throws Resources.NotFoundException.
        return context.resources.getStringArray(getResourceId(name, "array"))
    }

    override fun invoke(obj: Any, methodName: String, vararg args: Any) {
        try {
            // The key holds the argument types, which pick the method, not the array's identity.
            val key =
                obj.javaClass.name + "\$\$" + methodName + "\$\$" + args.map { it.javaClass.name }
            var method = mReflectMethods[key]
            if (method == null) {
                // Parameter types are the runtime classes of the arguments, so they must equal the
                // declared types exactly. An Int argument arrives boxed as Integer and will not
                // match a parameter declared as primitive int.
                val paramTypes = Array<Class<*>>(args.size) { args[it].javaClass }
                // getDeclaredMethod finds only methods declared on this class itself, not
                // inherited ones.
                method = obj.javaClass.getDeclaredMethod(methodName, *paramTypes)
                // Lets private and package-private methods be called.
                method.isAccessible = true
                mReflectMethods.put(key, method)
            }
            method?.invoke(obj, *args)
        } catch (e: Exception) {
            e.printStackTrace()
            Debugger.info("not found class, className : " + obj.javaClass.canonicalName + " methodName : " + methodName)
        }
    }

    override fun invoke(className: String, methodName: String, kClazzs: Array<KClass<*>>, vararg args: Any) {
        try {
            val key =
                className + "\$\$" + methodName + "\$\$" + kClazzs.contentToString()
            var method = mReflectMethods[key]
            if (method == null) {
                val clazz = Class.forName(className)
                // The caller supplies the declared types, so primitives and supertypes can match.
                // Int::class.java is the primitive int.
                val paramTypes = Array<Class<*>>(kClazzs.size) { kClazzs[it].java }
                method = clazz.getDeclaredMethod(methodName, *paramTypes)
                method.isAccessible = true
                mReflectMethods.put(key, method)
            }
            // The receiver is null, so the target must be a static method.
            method?.invoke(null, *args)
        } catch (e: Exception) {
            e.printStackTrace()
            Debugger.info("not found class, className : $className methodName : $methodName")
        }
    }

    override fun invoke(className: String, methodName: String, args: Array<Any>) {
        try {
            val key =
                className + "\$\$" + methodName + "\$\$" + args.map { it.javaClass.name }
            var method = mReflectMethods[key]
            if (method == null) {
                val clazz = Class.forName(className)
                val paramTypes = Array<Class<*>>(args.size) { args[it].javaClass }
                method = clazz.getDeclaredMethod(methodName, *paramTypes)
                method.isAccessible = true
                mReflectMethods.put(key, method)
            }
            method?.invoke(null, *args)
        } catch (e: Exception) {
            e.printStackTrace()
            Debugger.info("not found class, className : $className methodName : $methodName")
        }
    }

    override fun invoke(
        className: String,
        methodName: String,
        obj: Any,
        kClazzs: Array<KClass<*>>,
        vararg args: Any
    ) {
        try {
            val key =
                className + "\$\$" + methodName + "\$\$" + kClazzs.contentToString()
            var method = mReflectMethods[key]
            if (method == null) {
                // className names the declaring class, and obj is the receiver it is invoked on.
                val clazz = Class.forName(className)
                val paramTypes = Array<Class<*>>(kClazzs.size) { kClazzs[it].java }
                method = clazz.getDeclaredMethod(methodName, *paramTypes)
                method.isAccessible = true
                mReflectMethods.put(key, method)
            }
            method?.invoke(obj, *args)
        } catch (e: Exception) {
            e.printStackTrace()
            Debugger.info("not found class, className : $className methodName : $methodName")
        }
    }


    override fun staticInvoke(className: String, methodName: String, vararg args: Any) {
        try {
            val key =
                className + "\$\$" + methodName + "\$\$" + args.map { it.javaClass.name }
            var method = mReflectMethods[key]
            // This variant never stores the found method in the cache, and it logs failures
            // without a stack trace.
            if (method == null) {
                val clazz = Class.forName(className)
                val paramTypes = Array<Class<*>>(args.size) { args[it].javaClass }
                method = clazz.getDeclaredMethod(methodName, *paramTypes)
                method.isAccessible = true
            }
            method?.invoke(null, *args)
        } catch (e: Exception) {
            Debugger.info("not found class, className : $className methodName : $methodName")
        }
    }
}
