@file:JvmName("RnForceUpdateComponentKt")

package com.dratetor.react.component

//是否使用https协议字段
internal const val IS_USE_HTTPS = "is_use_https"

//检查版本后缀
internal const val SUFFIX = "checkVersion.do"

//checkUpdate发起请求时的提示方式标记，此时不回调游戏
internal const val FLAG_INIT_TO_UPDATE = "-999"

//表示是
internal const val FLAG_TRUE = "1"

//强更服务器接口成功返回code字段的成功码
internal const val CODE_SUCCESS = "0"

//辅助判断选择强更下次是否提示
internal const val UPDATE_TIPS_KEY = "update_tips"
