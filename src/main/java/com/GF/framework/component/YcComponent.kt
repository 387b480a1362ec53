/*
 * Runs the one-time YCBasic initialisation as soon as this service component gets its base
 * context, after the superclass has attached it.
 */
package com.GF.framework.component

import android.content.Context

import com.GF.framework.YCBasic
import com.dratetor.router.component.ServiceComponent

import java.io.IOException

class YcComponent : ServiceComponent() {
    @Throws(IOException::class, InterruptedException::class)
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        YCBasic.instance.init()
    }
}
