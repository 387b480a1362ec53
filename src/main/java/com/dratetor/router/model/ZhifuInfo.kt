/*
 * Mutable holder for one in-game purchase order. Every value is kept as a String that defaults to
 * empty, so no field is ever null and amounts and counts are not parsed here. The game and product
 * fields describe the order itself, while the server and role fields say where the buyer plays.
 */
package com.dratetor.router.model

class ZhifuInfo {
    var gameOrderNo: String = ""
    var gameCash: String = ""
    var gameProductId: String = ""
    var gameCount: String = ""
    var gameCallbackInfo: String = ""
    var gameCallbackUrl: String = ""
    var gameShopImageName: String = ""
    var currency: String = ""
    var currencyMoney: String = ""
    var gameProductName: String = ""
    var gameYuanbao: String = ""
    var ext: String = ""
    var buyObj: String = ""
    var gameOldProductId: String = ""

    // 分游戏区,非必填
    var serverId: String = ""
    var serverName: String = ""
    var roleId: String = ""
    var roleName: String = ""
    var roleLevel: String = ""

    /**
     * Joins the fields into one line for logging, showing the strings exactly as the caller set
     * them.
     */
    override fun toString(): String {
        return "ZhifuInfo(gameOrderNo='$gameOrderNo', gameCash='$gameCash', gameProductId='$gameProductId', " +
                "gameCount='$gameCount', gameCallbackInfo='$gameCallbackInfo', gameCallbackUrl='$gameCallbackUrl', " +
                "gameShopImageName='$gameShopImageName', currency='$currency', currencyMoney='$currencyMoney', " +
                "gameProductName='$gameProductName', gameYuanbao='$gameYuanbao', " +
                "ext='$ext', buyObj='$buyObj', serverId='$serverId', serverName='$serverName', roleId='$roleId', " +
                "roleName='$roleName', roleLevel='$roleLevel',gameOldProductId='$gameOldProductId)"
    }
}
