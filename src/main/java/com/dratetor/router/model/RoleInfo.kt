package com.dratetor.router.model

class RoleInfo {
    var id: String = ""
    var name: String = ""
    var serverName: String = ""
    var level: String = ""
    var balance: String = ""
    var vip: String = ""
    var party: String = ""
    /**
     * Defaults to "0" rather than "", and clearAll() resets it to "0" as well.
     */
    var partyId: String = "0"
    var serverId: String = ""
    var createTime: String = ""
    var levelChangeTime: String = ""
    var profession: String = ""  // 角色职业
    var serverIdFromHelper: String = ""
    var rzType: String = ""

    /**
     * Restores every field to the value it has on construction, including "0" for partyId. A new
     * field must be reset here too, or its old value outlives a clear.
     */
    fun clearAll() {
        id = ""
        name = ""
        serverName = ""
        level = ""
        balance = ""
        vip = ""
        party = ""
        partyId = "0"
        serverId = ""
        createTime = ""
        levelChangeTime = ""
        profession = ""
        serverIdFromHelper = ""
        rzType = ""
    }

    override fun toString(): String {
        return "RoleInfo(" +
                "id='$id', " +
                "name='$name', " +
                "serverName='$serverName', " +
                "level='$level', " +
                "balance='$balance', " +
                "vip='$vip', " +
                "party='$party', " +
                "partyId='$partyId', " +
                "serverId='$serverId', " +
                "createTime='$createTime', " +
                "levelChangeTime='$levelChangeTime', " +
                "profession='$profession', " +
                "serverIdFromHelper='$serverIdFromHelper', " +
                "rzType='$rzType'" +
                ")"
    }
}
