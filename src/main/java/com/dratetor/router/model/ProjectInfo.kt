/*
 * A plain mutable holder for project settings, mostly strings that default to empty; it does no
 * loading or I/O itself. Two derived properties read enterType. channel picks otherOperator when
 * enterType is 1 and operator otherwise. isYc is true when enterType is 1 or 2. Only the area
 * setter filters its input. toString covers every field except the three micro-package flags.
 */
package com.dratetor.router.model

class ProjectInfo {
    var operator: String = ""
    var otherOperator: String = ""
    var appTitle: String = ""
    var appKey: String = ""
    var serverVersion: String = ""
    var firstReportTime: String = ""
    var appId: String = ""
    var plugins: String = ""
    var ycPlugins: String = ""
    var proxyDomain: String = ""
    var languageName: String = ""
    var area: String = ""
        set(value) {
            // Empty input and the text "null" in any letter case are dropped, and the old value
            // stays. For example, area = "cn" and then area = "NULL" leaves "cn". This also means
            // the setter can never reset area back to "" once it holds a value.
            if (value.isNotEmpty() && !"null".equals(value, ignoreCase = true)) {
                field = value
            }
        }
    var sdkVersion: String = ""
    var extraSign: String = ""
    var buglyId: String = ""
    var bugFlyId: String = ""
    var bugFlyUrl: String = ""
    var crcValue: String = ""
    var isMicroPackage: Boolean = false
    var isMicroCloudPackage: Boolean = false
    var isConnectMicroPackage: Boolean = false
    /**
     * Drives both channel and isYc; 0 is the default.
     */
    var enterType: Int = 0
    var currentPlugins: Array<String> = arrayOf()
    var obbCount: String = ""
    var permissionTipsType: String = ""
    /**
     * Defaults to 1, not 0.
     */
    var proxyType: Int = 1
    var proDomain: String = ""
    var sitDomain: String = ""
    var newPushDomain: String = ""
    var gdtCode: String = ""
    var sdkParamsAppID: String = ""
    /**
     * The only string field with a non-empty default.
     */
    var ignoreYCCheck: String = "1"
    var clientDomain: String = ""
    var nativeCode: String = ""
    var pType: String = ""
    var gameArea: String = ""
    var sdkParamsArea: String = ""


    val channel: String get() {
        // Traced: enterType 1 gives otherOperator, while 0, 2 or any other value gives operator.
        return if (enterType == 1) otherOperator else operator
    }

    /**
     * True for enterType 1 or 2. With 2, channel is still operator, so this check and
     * the channel choice do not line up.
     */
    val isYc: Boolean get() {
        return enterType == 1 || enterType == 2
    }

    override fun toString(): String {
        // currentPlugins goes through contentToString, so its elements are printed rather than the
        // array's identity.
        return "ProjectInfo(" +
                "operator='$operator', " +
                "otherOperator='$otherOperator', " +
                "appTitle='$appTitle', " +
                "appKey='$appKey', " +
                "serverVersion='$serverVersion', " +
                "appId='$appId', " +
                "plugins='$plugins', " +
                "ycPlugins='$ycPlugins', " +
                "proxyDomain='$proxyDomain', " +
                "languageName='$languageName', " +
                "area='$area', " +
                "sdkVersion='$sdkVersion', " +
                "extraSign='$extraSign', " +
                "buglyId='$buglyId', " +
                "bugFlyId='$bugFlyId', " +
                "bugFlyUrl='$bugFlyUrl', " +
                "crcValue='$crcValue', " +
                "enterType=$enterType, " +
                "currentPlugins=${currentPlugins.contentToString()}, " +
                "obbCount='$obbCount', " +
                "permissionTipsType='$permissionTipsType', " +
                "firstReportTime='$firstReportTime', " +
                "proxyType=$proxyType, " +
                "proDomain='$proDomain', " +
                "sitDomain='$sitDomain', " +
                "newPushDomain='$newPushDomain', " +
                "gdtCode='$gdtCode', " +
                "sdkParamsAppID='$sdkParamsAppID', " +
                "ignoreYCCheck='$ignoreYCCheck', " +
                "clientDomain='$clientDomain', " +
                "nativeCode='$nativeCode', " +
                "pType='$pType', " +
                "gameArea='$gameArea', " +
                "sdkParamsArea='$sdkParamsArea'" +
                ")"
    }
}
