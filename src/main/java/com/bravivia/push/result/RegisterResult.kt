package com.bravivia.push.result

/**
 * Token 绑定结果：0 成功，1 失败。
 */
interface RegisterResult {
    fun result(code: Int)
}
