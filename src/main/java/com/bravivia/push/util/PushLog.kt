/*
 * Writes info and debug messages to Logcat under one fixed tag.
 */
package com.bravivia.push.util

import android.util.Log

object PushLog{

    fun i(msg:String){
        Log.i("PushLog",msg+"")
    }

    fun d(msg:String){
        Log.d("PushLog",msg+"")
    }
}
