/*
 * Holds the string fields of one reporting record, all empty by default; unlike AccountInfo and
 * ChannelInfo, it has no clearAll method.
 */
package com.dratetor.router.model

/**
 * 打点变量说明
 */
class CollectInfo {
    var errorCode = ""
    var errorInfo = ""
    var url = ""
    var eventType = ""
    var extraParams = ""
    var askType = ""
    var moduleId = ""
    var pageId = ""
    var buttonId = ""
    var funnel = ""
    var patchId = ""
    var processState = ""
    var startUpType = ""
    var status = ""
    var firstReportTime = ""
    var content = ""
    var em = ""
    var ep = ""
    var eb = ""
    var ppi = ""
    var eone = ""
    var au = ""
    var eventId = ""
    var adCode = ""
    var orderNo = ""

    // Java-style accessors, for callers written that way
    @JvmName("askType") fun setAskType(askType: String) { this.askType = askType }
    @JvmName("errorInfo") fun setErrorInfo(errorInfo: String) { this.errorInfo = errorInfo }

    /**
     * Lists all 25 fields in declaration order, each value wrapped in single quotes.
     */
    override fun toString(): String {
        return "CollectInfo(errorCode='$errorCode', errorInfo='$errorInfo', url='$url', " +
                "eventType='$eventType', extraParams='$extraParams', askType='$askType', " +
                "moduleId='$moduleId', pageId='$pageId', buttonId='$buttonId', funnel='$funnel', " +
                "patchId='$patchId', processState='$processState', startUpType='$startUpType', " +
                "status='$status', firstReportTime='$firstReportTime', content='$content', " +
                "em='$em', ep='$ep', eb='$eb', ppi='$ppi', eone='$eone', " +
                "au='$au', eventId='$eventId', adCode='$adCode', orderNo='$orderNo')"
    }

}
