/*
 * Wraps objects as BaseComponent instances and adds them to ComponentPool. Each component gets
 * titles and protocols taken from its classes and interfaces. adjustComponent changes group and
 * description only on a component already registered under the class canonical name, so it has an
 * effect only after that class has been registered.
 */
package com.dratetor.router.process

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.pool.ComponentPool

@Synchronized
fun initComponent(component: Any, priority: Int, vararg titles: String) {
    // Objects that are already components are kept as they are; anything else is wrapped.
    var baseComponent: BaseComponent<*> = if (component is BaseComponent<*>) {
        component
    } else {
        BaseComponent(component)
    }

    addComponent(baseComponent, priority, *titles)
}

@Synchronized
fun adjustComponent(component: Any, vararg args: Any) {
    component.javaClass.canonicalName?.let { canonicalName ->
        val group = if (args.isNotEmpty()) args[0].toString() else "default"
        val desc = if (args.size > 1) args[1].toString() else ""
        getComponent(canonicalName)?.apply {
            this.group = group
            this.desc = desc
        }
    }
}

private fun getComponent(className: String): BaseComponent<*>? {
    return ComponentPool.getInstance().getComponent(className) as? BaseComponent<*>
}

@Synchronized
private fun addComponent(baseComponent: BaseComponent<*>, priority: Int, vararg titles: String) {
    titles.forEach { title ->
        if (title.isNotEmpty() && !baseComponent.titles.contains(title)) {
            baseComponent.titles.add(title)
        }
    }

    // The wrapped object's class name (or the component's own) is always a title
    (if (baseComponent.obj == null) {
        baseComponent.javaClass.canonicalName
    } else {
        baseComponent.obj!!.javaClass.canonicalName
    })?.let {
        baseComponent.titles.add(it)
    }
    // Any non-empty titles vararg sets the flag, even if every entry was an empty string.
    baseComponent.hasCustomTitles = titles.isNotEmpty()

    // For a wrapped Foo that implements Bar, protocols become Foo, Bar and the wrapper class's own
    // interfaces.
    val classInterfaces = baseComponent.javaClass.interfaces.toMutableList()
    val classProtocols = mutableListOf<String>()
    if (baseComponent.obj == null) {
        baseComponent.javaClass.canonicalName.addCanonicalName(classProtocols)
    } else {
        baseComponent.obj!!.javaClass.canonicalName.addCanonicalName(classProtocols)
        classInterfaces.addAll(baseComponent.obj!!.javaClass.interfaces)
    }
    classInterfaces.forEach {
        it.canonicalName.addCanonicalName(classProtocols)
    }
    baseComponent.protocols.addAll(classProtocols)

    baseComponent.javaClass.canonicalName?.apply {
        // Registration is skipped if the pool already holds a title equal to the component class's
        // canonical name.
        if (!ComponentPool.getInstance().containsTitle(this)) {
            ComponentPool.getInstance().addComponent(baseComponent, priority)
        }
    }
}

private fun String?.addCanonicalName(list: MutableList<String>) {
    this?.apply {
        list.add(this)
    }
}
