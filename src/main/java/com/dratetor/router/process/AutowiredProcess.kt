/*
 * Injects pooled components into an object's fields by reflection. Records are stored per class
 * canonical name first, and inject then passes the record for the object's class to the object
 * overload. All three functions share one file-level lock.
 */
package com.dratetor.router.process

import com.dratetor.router.pool.ComponentPool

private val mMapAutowired = mutableMapOf<String, AutowiredInfo>()

@Synchronized
fun inject(obj: Any) {
    obj.javaClass.canonicalName?.let { canonicalName ->
        mMapAutowired[canonicalName]?.let { info ->
            initAutowired(info.fieldNames, obj, info.protocols)
        }
    }
}

@Synchronized
fun initAutowired(fieldNames: String, className: String, protocols: String) {
    mMapAutowired[className] = AutowiredInfo(fieldNames, protocols)
}

@Synchronized
fun initAutowired(fieldNames: String, obj: Any, protocols: String) {
    if (fieldNames.isEmpty() || protocols.isEmpty()) {
        return
    }

    try {
        val names = fieldNames.split(";")
        val protocolArray = protocols.split(";")
        names.forEachIndexed { index, field ->
            var autowired = ComponentPool.getInstance().getComponent(protocolArray[index])
            if (autowired == null) {
                // Falls back to treating the protocol as a component title.
                autowired = ComponentPool.getInstance().getComponentByTitle(protocolArray[index])
            }
            if (autowired != null) {
                // Only fields declared on the object's runtime class are found, not inherited
                // ones. A missing field throws and ends the loop.
                val f = obj.javaClass.getDeclaredField(field)
                f.isAccessible = true
                f[obj] = autowired
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
