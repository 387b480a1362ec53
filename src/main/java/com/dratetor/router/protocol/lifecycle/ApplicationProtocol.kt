package com.dratetor.router.protocol.lifecycle

import android.content.res.Resources

/**
 * What the Application hands on to the channel component: system services, resources and theme.
 */
interface ApplicationProtocol {
    fun getSystemService(name: String): Any?

    val resources: Resources

    val theme: Resources.Theme
}
