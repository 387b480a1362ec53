/*
 * Checks the router's lower-level rules directly, without the full start: component registration
 * and named-event dispatch, field autowiring, the pool's filters, PriorityList ordering and
 * component removal. The nested classes are small targets. Echo records and answers events, Target
 * and Wired are joined by type and by title, and Removable is a ServiceComponent that can be
 * registered and then dropped. Everything registered here goes into the shared ComponentPool, and
 * each test uses its own titles.
 */
package com.dratetor.router

import android.app.Activity
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import com.dratetor.router.utils.PriorityList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.dratetor.router.pool.ProxyPool

/** The registration, filtering, ordering and wiring rules the start rests on. */
@RunWith(RobolectricTestRunner::class)
class RouterRulesTest {
    class Echo {
        var heard = ""
        fun hear(text: String) { heard = text }
        fun ping() = "pong"
    }

    class Target

    class Removable : ServiceComponent()

    class Wired {
        var target: Target? = null
        var byTitle: Any? = null
    }

    @Test
    fun mediatorRecordsRegisterAndDispatchWithAndWithoutArgument() {
        val echo = Echo()
        initComponent(echo, 0, "echoTitle")
        // Records are separated by a backtick, and fields within a record by semicolons, starting
        // with event name, method and parameter type. testPing leaves the parameter type empty, so
        // ping is called with no argument.
        initEvent("testHear;hear;java.lang.String;0;DEFAULT;text;`testPing;ping;;0;DEFAULT;;", echo)
        Proxyer.instance.eventHandler("testHear", "hello")
        assertEquals("hello", echo.heard)
        // eventHandler returns the called method's result, so the no-argument event hands back
        // "pong".
        assertEquals("pong", Proxyer.instance.eventHandler("testPing"))
    }

    @Test
    fun autowiringByProtocolThenByTitle() {
        val target = Target()
        initComponent(target, 0)
        val titled = ServiceComponent()
        initComponent(titled, 0, "wiredByTitle")
        val wired = Wired()
        // Field names and lookup keys pair up by position. target is found by Target's canonical
        // class name, and byTitle by the title given to the titled component.
        initAutowired("target;byTitle", wired, "${Target::class.java.canonicalName};wiredByTitle")
        assertSame(target, wired.target)
        assertSame(titled, wired.byTitle)
    }

    @Test
    fun globalFilterAndDefaultPredicateKeepComponentsOut() = runBlocking {
        val off = ServiceComponent().apply { status = false }
        val other = ServiceComponent().apply { group = "other" }
        val rn = ServiceComponent().apply { group = "react_native" }
        // A component with status false fails the global filter. The default predicate admits the
        // react_native group but not "other".
        assertFalse(ProxyPool.instance.globalFilter(off))
        assertFalse(ProxyPool.instance.defaultPredicate(other))
        assertTrue(ProxyPool.instance.defaultPredicate(rn))
        val universal = ComponentPool.instance.getComponentByTitle("com.dratetor.router.component.UniversalComponent") as ServiceComponent
        val before = universal.currentEvent
        // With UniversalComponent switched off, onPause must not reach it, so its currentEvent
        // stays unchanged. Its status is then set back so later tests find it on.
        universal.status = false
        Proxyer.instance.onPause()
        universal.status = true
        assertEquals(before, universal.currentEvent)
    }

    @Test
    fun priorityOrderAndRemoval() {
        val list = PriorityList<String>()
        list.addItem("low", 1)
        list.addItem("high", 5)
        list.addItem("low2", 1)
        list.addItem("mid", 3)
        // Higher priority comes first, and equal priorities keep insertion order, so "low" stays
        // ahead of "low2".
        assertEquals(listOf("high", "mid", "low", "low2"), list.toList())
        // remove returns true when the item was present. The order of the remaining items is
        // unchanged.
        assertTrue(list.remove("mid"))
        assertEquals(listOf("high", "low", "low2"), list.toList())
        initComponent(Removable(), 0, "removable")
        assertTrue(ComponentPool.instance.getComponentByTitle("removable") is Removable)
        ComponentPool.instance.removeComponent("removable")
        // After removeComponent, lookup by the same title gives null.
        assertNull(ComponentPool.instance.getComponentByTitle("removable"))
    }
}
