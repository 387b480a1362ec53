/*
 * Region code strings, read by callers as Area.CN and so on.
 */
package com.dratetor.router.model

/**
 * 区域定义常量
 */
class Area {
    companion object {
        val CN = "cn"
        val KR = "kr"
        val JA = "ja"
        val TW = "tw"
        val MYS = "mys"
    }
}
