/*
 * Holds channel login fields as mutable strings, all empty by default; unlike in AccountInfo, ext
 * here is a plain field and is never parsed.
 */
package com.dratetor.router.model

/**
 * 渠道登录信息
 */
class ChannelInfo {
    var loginTypeName = ""
    var passport = ""
    var password = ""
    var uid = ""
    var token = ""
    var loginType = ""
    var serverId = ""
    var pp = ""
    var time = ""
    var accountsType = ""
    var rzType = ""
    var msg= ""
    var errorCode = ""
    var channel = ""
    var ext = ""
    var extE5 = ""
    var designatedAccount = ""


    /**
     * 清空
     */
    fun clearAll() {
        loginTypeName = ""
        passport = ""
        password = ""
        uid = ""
        token = ""
        loginType = ""
        serverId = ""
        pp = ""
        time = ""
        accountsType = ""
        rzType = ""
        msg= ""
        errorCode = ""
        channel = ""
        ext = ""
        extE5 = ""
        designatedAccount = ""
    }

    /**
     * Lists every field in declaration order, each value wrapped in single quotes.
     */
    override fun toString(): String {
        return "ChannelInfo(loginTypeName='$loginTypeName', passport='$passport', password='$password', uid='$uid', " +
                "token='$token', loginType='$loginType', serverId='$serverId', pp='$pp', time='$time', " +
                "accountsType='$accountsType', rzType='$rzType', msg='$msg', errorCode='$errorCode', channel='$channel', " +
                "ext='$ext', extE5='$extE5', designatedAccount='$designatedAccount')"
    }

}
