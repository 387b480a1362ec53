package com.dratetor.router.protocol.function

import bjm.fastjson.JSONObject

/**
 * The ad-event router's game-side events: login, role, guide, patch, game start, level, online
 * time, custom events and the uninstall token.
 */
interface AdEventProtocol {
    fun adSecondLogin()

    fun adCreateRoleStart()

    fun adCreateRoleComplete()

    fun adGuideStart()

    fun adGuideComplete()

    fun adPatchStart()

    fun adPatchComplete()

    fun adGameStart()

    fun adLevelChange(jsonObject: JSONObject)

    fun adOnlineTime(jsonObject: JSONObject)

    fun adCustom(jsonObject: JSONObject)

    fun uninstallListener(token: String)
}
