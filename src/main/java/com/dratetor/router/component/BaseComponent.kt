/*
 * Generic base state for a component that wraps an optional object of type T. It holds an init
 * flag, a title list, a Params bag, protocol names, a status flag, a group and a description, with
 * helpers for titles and params.
 */
package com.dratetor.router.component

import com.dratetor.router.model.Common
import com.dratetor.router.utils.Params

open class BaseComponent<T>(open var obj: T?) {
    var isInit: Boolean = false
    val titles: MutableList<String> = arrayListOf()
    var hasCustomTitles = false
    var currentTitle: String = ""
    val mParams: Params = Params()
    val protocols: MutableList<String> = arrayListOf()

    //表示插件状态
    var status = true

    var currentEvent = -1

    var group: String = "default"

    //插件描述
    var desc: String= ""


    fun addTitles(titles: List<String>): Unit {
        // Adds the whole list as is, so duplicates and empty strings can get in, unlike addTitle.
        if (titles.isNotEmpty()) {
            this.titles.addAll(titles)
        }
    }

    fun addTitle(title: String): Unit {
        if (title.isNotEmpty()) {
            // Skips empty titles and titles already present.
            if (!titles.contains(title)) {
                titles.add(title)
            }
        }
    }

    fun putParam(key: String, obj: Any): Unit {
        mParams.set(key, obj)
    }

    fun getParam(key: String): Any? {
        return mParams.get(key)
    }

    fun getComponentParams(key:String):String{
        // Requires mParams to hold a Params under Common.COMPONENT_PARAMS; otherwise the cast
        // throws.
        val params = mParams.get(Common.COMPONENT_PARAMS) as Params
        return params.getString(key)
    }

    fun printComponentParams(plugName:String,params:String){
    }

}
