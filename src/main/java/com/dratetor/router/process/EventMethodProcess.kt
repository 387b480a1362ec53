/*
 * Parses an encoded event list and registers matching declared methods of obj in EventMethodPool
 * under their event names. Each event's fields give the method name, parameter types, priority,
 * thread mode and optional extras. The method is looked up reflectively, made accessible and
 * wrapped in a ComponentEvent. Parsing runs synchronously inside runBlocking under the file-level
 * lock.
 */
package com.dratetor.router.process

import com.dratetor.router.annotation.model.ThreadMode
import com.dratetor.router.pool.ComponentEvent
import com.dratetor.router.pool.EventMethodPool
import com.dratetor.router.utils.Params

import java.lang.reflect.Method

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

@Synchronized
fun initEvent(events: String, obj: Any) = runBlocking {
    // events 格式为
    // "Demo1;test1;java.lang.String;0;DEFAULT;params;描述`Demo2;test2;;0;UI;;描述"
    // `号分割每一个事件, ;号分割事件的字段
    // 1.事件名称
    // 2.method名称
    // 3.参数class的cannonicalName
    // 4.优先级
    // 5.执行线程
    // 6.(可选)参数名
    // 7.(可选)描述
    if (events.isEmpty()) {
        return@runBlocking
    }

    events.split("`").asFlow().map { value ->
        value.split(";")
    }.collect { valueList ->
        val region = valueList[0]
        val methodName = valueList[1]
        val params = valueList[2]
        // A non-numeric priority or an unknown thread mode name throws out of initEvent, and
        // events parsed before it stay registered.
        val priority = valueList[3].toInt()
        val threadMode = ThreadMode.valueOf(valueList[4])
        // Parameter name and description are optional trailing fields that default to empty.
        val paramsName = if (valueList.size >= 6) valueList[5] else ""
        val desc = if (valueList.size >= 7) valueList[6] else ""
        var method: Method? = null
        // Types other than the two known ones map to null, which matches no method. For example,
        // an empty type field gives [null], the typed lookup fails, and the zero-argument lookup
        // is tried instead.
        val paramsArray: Array<Class<*>?> = params.split(",").map {
            convertClass(it)
        }.toTypedArray()
        try {
            method = obj.javaClass.getDeclaredMethod(methodName, *paramsArray)
        } catch (e: Exception) {
            try {
                method = obj.javaClass.getDeclaredMethod(methodName)
            } catch (e: Exception) {
            }
        }

        // If neither lookup finds a method, the event is dropped without notice.
        if (method != null) {
            method.isAccessible = true

            val event = ComponentEvent(
                priority,
                method,
                params,
                obj.javaClass.canonicalName ?: "",
                threadMode,
                paramsName,
                desc
            )
            EventMethodPool.getInstance().putEvent(region, event)
        }
    }
}

private fun convertClass(type: String): Class<*>?{
    return if ("java.lang.String" == type) {
        String::class.java
    } else if ("com.dratetor.router.utils.Params" == type) {
        Params::class.java
    } else{
        null
    }
}
