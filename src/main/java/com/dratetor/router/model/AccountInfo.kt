/*
 * Holds one account's login fields as mutable strings, all empty by default; assigning ext also
 * fills accessToken and refreshToken from its JSON.
 */
package com.dratetor.router.model

import bjm.fastjson.JSON

/**
 * 账号信息
 * accessToken、refreshToken通过ext解析。
 */
class AccountInfo {
    var uid = ""             // 用户ID
    var passport = ""
    var token = ""
    var rzType = ""
    var accessToken = ""
    var refreshToken = ""
    var notifyUrl = ""
    var operator = ""

    // Java-style accessors, for callers written that way
    @JvmName("uid") fun setUid(uid: String) { this.uid = uid }
    @JvmName("passport") fun setPassport(passport: String) { this.passport = passport }
    @JvmName("notifyUrl") fun setNotifyUrl(notifyUrl: String) { this.notifyUrl = notifyUrl }
    @JvmName("uid") fun getUid() = uid
    var ext = ""
        set(value) {
            field = value
            try {
                // An empty value skips parsing and leaves the tokens as they were. A missing key
                // sets that token to empty, and a parse error is only printed.
                if (value.isNotEmpty()) {
                    val ext = JSON.parseObject(value)
                    accessToken = ext.getString("access_token") ?: ""
                    refreshToken = ext.getString("refresh_token") ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * 清空
     */
    fun clearAll() {
        uid = ""
        passport = ""
        token = ""
        rzType = ""
        ext = ""
        // The tokens must be reset explicitly, because ext = "" above skips parsing and so keeps
        // the old tokens.
        accessToken = ""
        refreshToken = ""
        notifyUrl = ""
        operator = ""
    }

    override fun toString(): String {
        return "AccountInfo(uid='$uid', passport='$passport', token='$token', rzType='$rzType', " +
                "accessToken='$accessToken', refreshToken='$refreshToken', notifyUrl='$notifyUrl', operator='$operator', ext='$ext')"
    }

}
