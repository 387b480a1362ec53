/*
 * Lets JavaScript fill in the RoleInfo held by ProxyPool.instance one field at a time and reset it
 * with clearAll. Each setter stores its string argument as given and returns nothing to the
 * caller. Because the property reads the pool on every call, writes always go to whichever
 * RoleInfo the pool holds at that moment.
 */
package sdk.proxy.component.react.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.model.RoleInfo
import com.dratetor.router.pool.ProxyPool

class RoleInfoModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "RoleInfoModule"

    /**
     * Nothing is cached here, so a replaced pool object is picked up on the next call.
     */
    private val roleInfo: RoleInfo
        get() = ProxyPool.instance.roleInfo

    @ReactMethod
    fun setId(id: String) {
        roleInfo.id = id
    }

    @ReactMethod
    fun setRoleName(name: String) {
        roleInfo.name = name
    }

    @ReactMethod
    fun setServerName(serverName: String) {
        roleInfo.serverName = serverName
    }

    @ReactMethod
    fun setLevel(level: String) {
        // Numeric-looking fields such as level and balance are still taken as strings, so
        // JavaScript must pass them as strings.
        roleInfo.level = level
    }

    @ReactMethod
    fun setBalance(balance: String) {
        roleInfo.balance = balance
    }

    @ReactMethod
    fun setVip(vip: String) {
        roleInfo.vip = vip
    }

    @ReactMethod
    fun setParty(party: String) {
        roleInfo.party = party
    }

    @ReactMethod
    fun setPartyId(partyId: String) {
        roleInfo.partyId = partyId
    }

    @ReactMethod
    fun setServerId(serverId: String) {
        roleInfo.serverId = serverId
    }

    @ReactMethod
    fun setCreateTime(createTime: String) {
        roleInfo.createTime = createTime
    }

    @ReactMethod
    fun setLevelChangeTime(levelChangeTime: String) {
        roleInfo.levelChangeTime = levelChangeTime
    }

    @ReactMethod
    fun setProfession(profession: String) {
        roleInfo.profession = profession
    }

    @ReactMethod
    fun setServerIdFromHelper(serverIdFromHelper: String) {
        roleInfo.serverIdFromHelper = serverIdFromHelper
    }

    @ReactMethod
    fun setRzType(rzType: String) {
        roleInfo.rzType = rzType
    }

    @ReactMethod
    fun clearAll() {
        // The reset is delegated entirely to RoleInfo.clearAll.
        roleInfo.clearAll()
    }
}
