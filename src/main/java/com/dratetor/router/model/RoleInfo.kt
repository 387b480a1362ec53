/*
 * A mutable record of a game role's fields, all strings that default to empty except partyId,
 * which defaults to "0". The @JvmName functions give Java callers overloads named after each
 * field, for example id("x") to set and id() to read. Only id, serverId and serverName have such
 * readers, and serverIdFromHelper has no setter of this kind. clearAll puts every field back to
 * its declared default.
 */
package com.dratetor.router.model

class RoleInfo {
    var id: String = ""
    var name: String = ""
    var serverName: String = ""
    var level: String = ""
    var balance: String = ""
    var vip: String = ""
    var party: String = ""
    var partyId: String = "0"
    var serverId: String = ""
    var createTime: String = ""
    var levelChangeTime: String = ""
    /**
     * The original comment is Chinese for "role profession".
     */
    var profession: String = ""  // 角色职业
    var serverIdFromHelper: String = ""
    var rzType: String = ""

    // Java-style accessors, for callers written that way
    @JvmName("id") fun setId(id: String) { this.id = id }
    /**
     * The renaming is required, not cosmetic. Each property already compiles to a JVM
     * setX(String), so an unrenamed fun setX would clash with that signature.
     */
    @JvmName("name") fun setName(name: String) { this.name = name }
    @JvmName("serverName") fun setServerName(serverName: String) { this.serverName = serverName }
    @JvmName("level") fun setLevel(level: String) { this.level = level }
    @JvmName("balance") fun setBalance(balance: String) { this.balance = balance }
    @JvmName("vip") fun setVip(vip: String) { this.vip = vip }
    @JvmName("party") fun setParty(party: String) { this.party = party }
    @JvmName("partyId") fun setPartyId(partyId: String) { this.partyId = partyId }
    @JvmName("serverId") fun setServerId(serverId: String) { this.serverId = serverId }
    @JvmName("createTime") fun setCreateTime(createTime: String) { this.createTime = createTime }
    @JvmName("levelChangeTime") fun setLevelChangeTime(levelChangeTime: String) { this.levelChangeTime = levelChangeTime }
    @JvmName("profession") fun setProfession(profession: String) { this.profession = profession }
    @JvmName("rzType") fun setRzType(rzType: String) { this.rzType = rzType }
    /**
     * Shares the JVM name "id" with the setter above. The two coexist only because their parameter
     * lists differ.
     */
    @JvmName("id") fun getId() = id
    @JvmName("serverId") fun getServerId() = serverId
    @JvmName("serverName") fun getServerName() = serverName

    /**
     * Keep this in step with the field list. A new field left out here survives a reset.
     */
    fun clearAll() {
        id = ""
        name = ""
        serverName = ""
        level = ""
        balance = ""
        vip = ""
        party = ""
        // Reset to "0", matching its initializer, rather than to "".
        partyId = "0"
        serverId = ""
        createTime = ""
        levelChangeTime = ""
        profession = ""
        serverIdFromHelper = ""
        rzType = ""
    }

    /**
     * Prints all fourteen fields, including serverIdFromHelper.
     */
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
