/*
 * Setters that copy single values supplied by the game into the shared role, account and pool
 * state. Each one writes straight through roleInfo(), accountInfo() or proxyPool() with no
 * validation or conversion. Account fields are written only when projectInfo().isYc is false.
 */
package com.dratetor.router.component

import com.jalvivel.foundation.utils.Utility

internal class SetInformationComponent : ExtendServiceComponent() {

    fun roleVIP(roleVIP: String) {
        roleInfo().setVip(roleVIP)
    }

    fun roleID(roleID: String) {
        roleInfo().setId(roleID)
    }

    fun roleName(roleName: String) {
        roleInfo().setName(roleName)
    }

    fun serverID(serverID: String) {
        roleInfo().setServerId(serverID)
    }

    fun roleLevel(roleLevel: String) {
        roleInfo().setLevel(roleLevel)
    }

    fun serverName(serverName: String) {
        roleInfo().setServerName(serverName)
    }

    fun roleBalance(roleBalance: String) {
        roleInfo().setBalance(roleBalance)
    }

    /**
     * 设置帮派
     * @param party 角色所属帮派
     */
    fun roleParty(party: String) {
        roleInfo().setParty(party)
    }

    fun rolePartyId(partyId: String) {
        roleInfo().setPartyId(partyId)
    }

    fun roleProfession(profession: String) {
        roleInfo().setProfession(profession)
    }

    /**
     * 设置实名认证字段
     * @param auth 实名认证类型
     */
    fun roleRealNameAuth(auth: String) {
        roleInfo().setRzType(auth)
    }

    /**
     * 设置角色的创建时间
     * @param createTime 角色的创建时间
     */
    fun roleCreateTime(createTime: String) {
        roleInfo().setCreateTime(createTime)
    }

    /**
     * 设置角色等级变化时间
     * @param changeTime 角色等级变化时间
     */
    fun roleLevelChangeTime(changeTime: String) {
        roleInfo().setLevelChangeTime(changeTime)
    }

    fun preStatus(preStatus: String) {
        proxyPool().preStatus = preStatus
    }

    fun passport(passport: String) {
        // When isYc is true the passport is ignored. Otherwise the same value becomes both
        // passport and uid, so the uid read elsewhere, such as in the key built by
        // UniversalComponent.enterGame, follows it.
        if (!projectInfo().isYc) {
            accountInfo().setPassport(passport)
            accountInfo().setUid(passport)
        }
    }

    fun notifyUrl(notifyUrl: String) {
        if (!projectInfo().isYc) {
            accountInfo().setNotifyUrl(notifyUrl)
        }
    }

    fun setInitCrashReport(status: String) {
        // Inverts the flag before storing it as metadata: status "1" writes "0", and any other
        // value writes "1".
        Utility.setMetaDataString(getContext(), "isCloseBugfly", if ("1" == status) "0" else "1")
    }


}
