/*
 * Holds one purchase record, and six of its properties also mirror each assignment into objJson.
 * Those six are contentType, contentId, time, userId, type and loginPlatform. The other fields are
 * plain storage and never reach objJson, so that map only holds keys whose setter has actually
 * run.
 */
package com.dratetor.router.model

import bjm.fastjson.JSONObject

class PurchaseInfo {
    var code: String = ""
    var money: String = ""
    var contentType: String = ""
        set(value) {
            field = value
            // The key appears only after the first assignment, because the "" initializer does not
            // run the setter. A record that never sets contentType has no such key.
            objJson["contentType"] = value
        }
    var contentId: String = ""
        set(value) {
            field = value
            objJson["contentId"] = value
        }
    var currency: String = ""
    var time: String = ""
        set(value) {
            field = value
            objJson["time"] = value
        }
    var userId: String = ""
        set(value) {
            field = value
            // The JSON key is "userID", which differs from the property name.
            objJson["userID"] = value
        }
    var name: String = ""
    var transactionId: String = ""
    var cash: String = ""
    var type: String = ""
        set(value) {
            field = value
            objJson["type"] = value
        }
    var desc: String = ""
    var loginPlatform: String = ""
        set(value) {
            field = value
            // Stored under "loginType", not under "loginPlatform".
            objJson["loginType"] = value
        }
    var msg: String = ""
    var count: String = ""
    var channel: String = ""
    var isSandbox: Boolean = false
    /**
     * The reference is fixed, but the contents are changed by the setters above. Callers share
     * this same instance.
     */
    val objJson: JSONObject = JSONObject()

    override fun toString(): String {
        // objJson is not printed here.
        return "PurchaseInfo(" +
                "code='$code', " +
                "money='$money', " +
                "contentType=$contentType, " +
                "contentId='$contentId', " +
                "currency=$currency, " +
                "time='$time', " +
                "userId='$userId', " +
                "name='$name', " +
                "transactionId='$transactionId', " +
                "cash='$cash', " +
                "type='$type', " +
                "desc='$desc', " +
                "loginPlatform='$loginPlatform', " +
                "msg='$msg', " +
                "count='$count', " +
                "channel='$channel', " +
                "isSandbox=$isSandbox" +
                ")"
    }
}
