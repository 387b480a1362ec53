/*
 * Holds the shared key string "component.params", read as Common.COMPONENT_PARAMS.
 */
package com.dratetor.router.model

/**
 * 公共定义常量
 */
class Common {
    companion object {
        val COMPONENT_PARAMS = "component.params"
    }
}
