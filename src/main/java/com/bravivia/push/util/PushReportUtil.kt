/*
 * Decides whether push reports and token bindings should be sent by storing day-of-year stamps,
 * tokens and languages and comparing them with today. The two condition checks read a stored day
 * through getLocalTime and measure the gap with daysSince. When the interval has passed they
 * rewrite the stored values and return true; otherwise they return the proxy pool's
 * pre-environment flag. Token, language and time keys are the caller's type plus a fixed suffix,
 * so isFirstBindToken and clearLocalPushMessage work on the same keys the bind check writes. A
 * separate one-second flag throttles click handling.
 */
package com.bravivia.push.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.text.TextUtils
import com.dratetor.router.pool.ProxyPool
import java.util.Calendar

/**
 * A process-wide singleton. All keys live in the SharedPreferences file named after the package.
 */
object PushReportUtil {

    /**
     * Set while a click is being throttled; cleared by the callback that clickEventDelay posts.
     */
    private var clickEventDelay = false

    //按间隔天数判断是否上报
    fun reportConditionBySomeDay(context: Context, conditionDays:Int, key: String):Boolean{
        // Stays true on a first run and when an exception is caught, so in both cases the caller
        // reports.
        var result = true
        try {
            val preference = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            val preTime = getLocalTime(preference,key)

            // A value of -1 means the key is missing, or getLocalTime found a non-Int value and
            // reset it.
            if (preTime==-1){//用户的第一次启动，置相应位为当前的时间
                writeReportConditionToLocal(context,key,getNowTime())
            }else {//获取保存的时间，如果大于等于间隔天数，则不屏蔽上报，并重置本地时间；否则按预环境状态决定
                // Days are day-of-year values, so the difference wraps at the year end. For example,
                // day 360 stored and day 3 today gives only a few days.
                if (daysSince(preTime)>=conditionDays){
                    writeReportConditionToLocal(context,key, getNowTime())
                    result = true
                }else{
                    // When the interval has not passed, the result is the pre-environment flag
                    // rather than a plain false.
                    result = getPreEvnStates()
                    PushLog.i("PreEvnStates:"+result)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            PushLog.i("Get push report condition exception")
            // After a failure the stamp is reset to today and true is returned, so a new interval
            // starts.
            writeReportConditionToLocal(context,key, getNowTime())
        }
        return result
    }


    //按天判断是否上报
    fun reportConditionByDay(context: Context, key:String):Boolean{
        // With a one-day interval, a stamp from day 100 checked on day 101 gives 1 and reports.
        // The same day gives 0 and falls back to the pre-environment flag.
        return reportConditionBySomeDay(context, 1, key)
    }

    //返回是否需要上报Token绑定
    fun reportConditionTokenBind(context:Context,type:String,token:String):Boolean{
        // Defaults to true, so a caught exception still asks for a bind and writes nothing.
        var result = true
        try {
            val language= PushTools.getLanguage()
            val sharePre = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            val savedBindToken = sharePre.getString(type+PUSH_TOKEN,"")
            val savedBindLanguage = sharePre.getString(type+PUSH_LANGUAGE,"")
            val preTime = getLocalTime(sharePre,type+PUSH_TIME)
            // For example, a binding on day 10 with an unchanged token and language rebinds on day
            // 31, because 21 > 20. On day 30 it returns the pre-environment flag.
            if (TextUtils.isEmpty(savedBindToken)||TextUtils.isEmpty(savedBindLanguage)||(preTime ==-1)||savedBindToken!=token||savedBindLanguage!=language||daysSince(preTime) >20){//用户第一次绑定，或者token和语言有一个不匹配，或者绑定时间间隔大于20天
                val localParams:MutableMap<String,Any> = HashMap()
                localParams.put(type+PUSH_TOKEN,token)
                localParams.put(type+PUSH_LANGUAGE,language)
                localParams.put(type+PUSH_TIME, getNowTime())
                // All three values go into one editor commit, so they are stored together.
                writeValuesToLocal(context,localParams)
            }else{//已经绑定了token和语言的
                result = getPreEvnStates()
                PushLog.i("PreEvnStates:"+result)
            }
        }catch (e:Exception){
            e.printStackTrace()
            PushLog.i("Get report condition token and mac bind exception")
        }
        return result
    }

    /**
     * True when no token is stored for the type, including after clearLocalPushMessage emptied it,
     * and also when reading fails.
     */
    fun isFirstBindToken(context:Context,type:String):Boolean{
        var result = true
        try {
            val sharePre = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            val scTokenCode = sharePre.getString(type+PUSH_TOKEN,"")
            result = TextUtils.isEmpty(scTokenCode)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return result
    }

    /**
     * The lock makes the check and set of the flag atomic, so only one of two concurrent callers
     * gets true.
     */
    @Synchronized
    fun clickEventDelay():Boolean {
        if (!clickEventDelay) {
            clickEventDelay = true
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one. Any call within the next second returns false.
            Handler().postDelayed({ clickEventDelay = false }, 1000)
            return true
        }
        return false

    }

    /**
     * Writes the same empty and -1 values that reportConditionTokenBind treats as never bound,
     * forcing the next bind check to return true.
     */
    fun clearLocalPushMessage(context:Context,type:String){
        try {
            val sharePre = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            val editor = sharePre.edit()
            editor.putString(type+PUSH_TOKEN,"")
            editor.putString(type+PUSH_LANGUAGE,"")
            editor.putInt(type+PUSH_TIME,-1)
            editor.commit()
        }catch (e:Exception){
            e.printStackTrace()
            PushLog.d("Clear push data exception")
        }
    }

    //写入上报条件到本地
    private fun writeReportConditionToLocal(context: Context, key: String, dayOfYear: Int){
        val localParams:MutableMap<String,Any> = HashMap()
        localParams.put(key,dayOfYear)
        writeValuesToLocal(context,localParams)
    }

    /**
     * Only String, Int and Long values are written; values of any other type are skipped without
     * notice.
     */
    private fun writeValuesToLocal(context:Context,params:Map<String,Any>){
        try {
            val sharePre = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            val editor = sharePre.edit()
            val keys = params.keys
            keys.forEach {
                val obj = params.get(it)
                if (obj is String){
                    editor.putString(it,obj)
                }else if (obj is Int){
                    editor.putInt(it,obj)
                }else if (obj is Long){
                    editor.putLong(it,obj)
                }
            }
            // commit writes synchronously, so the next read sees every value from this map.
            editor.commit()
        }catch (e:Exception){
            e.printStackTrace()
            PushLog.d("Write report condition exception")
        }

    }

    //获取本地保存的时间
    private fun getLocalTime(sharedPreferences: SharedPreferences,key: String): Int{
        // getInt throws if the key holds another type. The catch overwrites the key with -1 and
        // returns -1, which callers treat as a first run.
        var result = -1
        try {
            result = sharedPreferences.getInt(key,-1)
        }catch (e:Exception){//不是Int类型，存的有问题
            PushLog.d("LocalTime is not Int")
            val editor = sharedPreferences.edit()
            editor.putInt(key,-1)
            editor.commit()
        }
        return result
    }


    /**
     * Works on day-of-year values. If today's day is lower than the stored one, it assumes one
     * year boundary was crossed and adds the previous year's length. For example, stored day 360,
     * today day 3 and a 365-day previous year give 3 + 365 - 360 = 8.
     */
    private fun daysSince(preTime: Int): Int {
        val now = getNowTime()
        if (now >= preTime) return now - preTime
        val lastYear = Calendar.getInstance()
        lastYear.add(Calendar.YEAR, -1)
        return now + lastYear.getActualMaximum(Calendar.DAY_OF_YEAR) - preTime
    }

    //获取当前的时间（一年中的第几天）
    private fun getNowTime(): Int{
        // Ranges from 1 to 366.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    }


    /**
     * Suffixes appended to the caller's type to form one key per type for token, language and bind
     * day.
     */
    private val PUSH_TOKEN = "_token"
    private val PUSH_LANGUAGE = "_language"
    private val PUSH_TIME = "_PUSH_TIME"

    //返回预环境的状态
    fun getPreEvnStates():Boolean{
        // Read from ProxyPool each call, with no caching here.
        return ProxyPool.getInstance().isPreStatus
    }
}
