package com.dratetor.router

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Waits up to 10 s, letting the main looper run, until [done]; fails naming [what]. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}
