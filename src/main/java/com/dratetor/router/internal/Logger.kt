/*
 * Four tagged message levels plus one sink for throwables.
 */
package com.dratetor.router.internal

/**
 * Where Debugger writes.
 */
interface Logger {
    fun debug(tag: String, msg: String)

    fun info(tag: String, msg: String)

    fun warn(tag: String, msg: String)

    fun error(tag: String, msg: String)

    fun exception(throwable: Throwable)
}
