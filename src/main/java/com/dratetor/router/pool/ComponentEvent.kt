package com.dratetor.router.pool

import com.dratetor.router.annotation.model.ThreadMode

import java.lang.reflect.Method

/**
 * 类描述：组件内部的信息
 */
data class ComponentEvent (
    var priority: Int,                              // 组件调用优先级
    var method: Method,                             // 注解标记的方法
    var paramsType: String,                         // 参数的类型
    var title: String,                              // 标题
    var threadMode: ThreadMode,                     // 标记方法要运行线程
    var paramsName: String,                         // 参数名
    var desc: String                                // 说明
)
