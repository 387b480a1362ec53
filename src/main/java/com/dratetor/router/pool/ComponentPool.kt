/*
 * Keeps one process-wide registry of router components, sorted into priority lists by kind.
 * addComponent files each component into the lists that fit its type and whether it defines custom
 * titles. Lookups by title or protocol scan the service list before the base list and return the
 * first hit. The remove methods undo that filing and accept either a component or the obj it
 * carries.
 */
package com.dratetor.router.pool

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.utils.PriorityList

@PublishedApi
internal class ComponentPool private constructor() {
    companion object {
        /**
         * Created lazily on first access; getInstance hands Java callers this same object.
         */
        @get:JvmName("instance")
        val instance: ComponentPool by lazy { ComponentPool() }
        @JvmStatic fun getInstance() = instance
    }

    /**
     * Holds only the most recently added channel component. remove never clears it, so
     * removeChannelComponent resets it itself.
     */
    var channelComponent: ChannelServiceComponent? = null
    @JvmName("channelComponent") fun getChannelComponent() = channelComponent

    val baseComponents: PriorityList<BaseComponent<*>> = PriorityList()
    val serviceComponents: PriorityList<ServiceComponent> = PriorityList()
    @JvmName("serviceComponents") fun getServiceComponents() = serviceComponents
    /**
     * Holds the same service components as serviceComponents, minus any channel component.
     */
    val noChannelServiceComponents: PriorityList<ServiceComponent> = PriorityList()
    val noTitlesServiceComponents: PriorityList<ServiceComponent> = PriorityList()
    val noTitlesComponents: PriorityList<BaseComponent<*>> = PriorityList()

    fun addComponent(obj: BaseComponent<*>, priority: Int) {
        if (obj is ServiceComponent) {
            if (obj is ChannelServiceComponent) {
                // A second channel component replaces the first here, but both stay in
                // serviceComponents.
                channelComponent = obj
            } else {
                noChannelServiceComponents.addItem(obj, priority)
            }
            serviceComponents.addItem(obj, priority)

            // hasCustomTitles=true 表示 component 自定义了Titles
            if (!obj.hasCustomTitles) {
                noTitlesServiceComponents.addItem(obj, priority)
            }
        } else {
            baseComponents.addItem(obj, priority)

            // hasCustomTitles=true 表示 component 自定义了Titles
            if (!obj.hasCustomTitles) {
                noTitlesComponents.addItem(obj, priority)
            }
        }
    }

    fun containsTitle(title: String): Boolean {
        // Because the scan runs over allComponents, a service component wins over a base component
        // that has the same title.
        for (item in allComponents) {
            if (item.titles.contains(title)) {
                return true
            }
        }
        return false
    }

    val allComponents: List<BaseComponent<*>> get() {
        // Service components come first, so title and protocol lookups prefer them over base
        // components. A new list is built on every access.
        val list = ArrayList<BaseComponent<*>>()
        list.addAll(serviceComponents)
        list.addAll(baseComponents)
        return list
    }

    fun getComponentByTitle(title: String): BaseComponent<*>? {
        for (item in allComponents) {
            if (item.titles.contains(title)) {
                return item
            }
        }
        return null
    }

    /**
     * 如果BaseComponent.obj有对象，返回obj，否则返回BaseComponent
     */
    fun getComponent(protocol: String): Any? {
        if (protocol.isEmpty()) {
            Debugger.info("getComponent $protocol is empty")
            return null
        }

        for (item in allComponents) {
            if (item.protocols.contains(protocol)) {
                // Returns the wrapped obj when one is set, so callers may get back a non-component
                // object; otherwise it returns the component itself.
                return item.obj ?: return item
            }
        }

        Debugger.info("not found such component : $protocol")

        return null
    }

    inline fun <reified T> getComponent() : T {
        // The protocol key is the class's canonical name. A class without one looks up the empty
        // string, which getComponent(protocol) answers with null.
        return getComponent(T::class.java.canonicalName ?: "") as T
    }

    inline fun <reified T> removeComponent() {
        // The value found may be a component's obj rather than the component, and remove matches
        // that by identity in the base lists.
        getComponent<T>()?.also {  remove(it) }
    }

    fun removeComponent(title :String) {
        getComponentByTitle(title)?.also { remove(it) }
    }

    fun removeChannelComponent() {
        channelComponent?.also {
            remove(it)
            // Reset after remove, because remove only edits the lists.
            channelComponent = null
        }
    }

    fun remove(o: Any) {
        // Non-service objects are matched by identity against each component or its obj. Only the first
        // match is removed, from both base lists.
        if (o !is ServiceComponent) {
            for (c in baseComponents) {
                if (c === o || c.obj === o) {
                    baseComponents.remove(c)
                    noTitlesComponents.remove(c)
                    return
                }
            }
            return
        }

        // A service component is taken out of all three service lists; channelComponent is not
        // touched here.
        noChannelServiceComponents.remove(o)
        serviceComponents.remove(o)
        noTitlesServiceComponents.remove(o)
    }
}
