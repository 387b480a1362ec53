/*
 * Turns each request from game code into a JSON message and passes it as a string to
 * SDKProxyManager.SendToSDKProxy, with one public method for each kind of request. Every method
 * writes into the single shared jsonObj. It sets "eventName" to a fixed string. It then either
 * stores a newly built eventData object that holds its arguments under fixed keys, or removes
 * eventData. Finally it serializes the whole object and sends it. Callers reach the methods
 * through the lazily created instance, and no method returns a value.
 */
package com.garlatra.ycsdk

import bjm.fastjson.JSONObject

import com.GF.framework.SDKProxyManager

/**
 * The private constructor makes instance the only way to get an object, so every caller shares one
 * jsonObj.
 */
class YCSDKFunctions  private constructor(){

    /**
     * One object is reused by every method. A call overwrites only the keys it sets, and a call
     * that carries no data removes "eventData" from it.
     */
    var jsonObj = JSONObject()

    companion object{
        // JvmStatic lets Java call YCSDKFunctions.getInstance() without going through Companion.
        // The by lazy block creates the object on first access, using Kotlin's default
        // synchronized initialization.
        @JvmStatic
        val instance: YCSDKFunctions by lazy{
            YCSDKFunctions()
        }
    }

    /**
     * 显示公告渠道事件
     */
    @Throws(InterruptedException::class)
    fun doShowAnnouncement(){
        // No "eventData" is set here, so any eventData the last call stored in jsonObj is
        // removed.
        jsonObj["eventName"] = "doShowAnnouncement"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    /**
     * 分享事件
     */
    @Throws(InterruptedException::class)
    fun doShare(title:String?, msg:String?, url:String?, imgUrl:String?, imgUrlType:String?, shareType:String?){

        // Each call builds a new eventData, so keys from an earlier payload never mix into this
        // one. Null arguments are put in as given, with no checks.
        var eventData = JSONObject()
        eventData["title"] = title
        eventData["msg"] = msg
        eventData["url"] = url
        eventData["imgUrl"] = imgUrl
        eventData["imgUrlType"] = imgUrlType
        eventData["shareType"] = shareType

        // The string is taken only once, at send time, from whatever jsonObj holds then, so both
        // keys must be set before toString is called.
        jsonObj["eventName"] = "doShare"
        jsonObj["eventData"] = eventData

        // Example: doShare("Hi", "Play", "u", "i", "t", "s") sends eventName doShare with
        // eventData holding title Hi, msg Play, url u, imgUrl i, imgUrlType t and shareType s.
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())

    }

    /**
     * TWITTER分享事件
     */
    @Throws(InterruptedException::class)
    fun doTwitterShare(title:String?,url:String?,sharePath:String?){
        var eventData = JSONObject()
        eventData["title"] = title
        eventData["url"] = url
        eventData["sharePath"] = sharePath

        // The event name sent is twitterShare, which differs from the method name. Changing this
        // string changes what is sent; renaming the method does not.
        jsonObj["eventName"] = "twitterShare"
        jsonObj["eventData"] = eventData
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    /**
     * FACEBOOK图片分享事件
     */
    @Throws(InterruptedException::class)
    fun doFaceBookShare(contentUrl:String?,localImagePath:String?){
        var eventData = JSONObject()
        // text and imgUrl are not parameters, and every call fixes them to an empty string.
        // localImagePath goes out under the key imagePath.
        eventData["text"] = ""
        eventData["imgUrl"] = ""
        eventData["contentUrl"] = contentUrl
        eventData["imagePath"] = localImagePath

        jsonObj["eventName"] = "faceBookShare"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    /**
     * 获取图片事件
     * 参数：quality、value
     */
    @Throws(InterruptedException::class)
    fun pickPhoto(quality: String?, value: String?) {
        var eventData = JSONObject()
        eventData["quality"] = quality
        eventData["value"] = value

        // pickPhoto and pickPhotoWithCrop send the same two keys and differ only in eventName.
        jsonObj["eventName"] = "doPickPhoto"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())

    }

    /**
     * 获取图片后裁剪事件
     * 参数：quality、value
     */
    @Throws(InterruptedException::class)
    fun pickPhotoWithCrop(quality: String?, value: String?) {
        var eventData = JSONObject()
        eventData["quality"] = quality
        eventData["value"] = value

        jsonObj["eventName"] = "doPickPhotoWithCrop"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())

    }

    /**
     * 多图片选择事件
     * 参数：maxCount、quality、value
     */
    @Throws(InterruptedException::class)
    fun doMultiPickerPhoto(maxCount :String?,quality: String?, value: String?) {
        var eventData = JSONObject()
        // maxCount is a String like the other arguments, and nothing here parses or bounds it, so
        // a value such as "9" is passed through as is.
        eventData["maxCount"] = maxCount
        eventData["quality"] = quality
        eventData["value"] = value

        jsonObj["eventName"] = "doMultiPickerPhoto"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())

    }

    /**
     * 清理图片/视频临时文件事件
     */
    @Throws(InterruptedException::class)
    fun cleanPickerTempFiles() {
        // Sends only the event name. Any eventData left from an earlier call is removed.
        jsonObj["eventName"] = "doCleanPickerTempFiles"
        jsonObj.remove("eventData")

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }


    @Throws(InterruptedException::class)
    fun scanMediaToPhoto(path: String?){

        var eventData = JSONObject()
        // The path is sent under the key path and is not checked here for existence or null.
        eventData["path"] = path

        jsonObj["eventName"] = "doScanMediaToPhoto"
        jsonObj["eventData"] = eventData


        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun checkObb(){
        jsonObj["eventName"] = "doCheckObb"
        // Without this remove, a call made right after doShare would send doShare's eventData
        // again under the name doCheckObb.
        jsonObj.remove("eventData")

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    /**
     * 域名检测请求处理
     * 参数：info
     */
    @Throws(InterruptedException::class)
    fun checkDomain(info: String?) {

        var eventData = JSONObject()
        // info is stored as a string value, so JSON text inside it is serialized as an escaped
        // string, not as a nested object.
        eventData["info"] = info

        jsonObj["eventName"] = "checkDomain"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    //****************************以下是分析平台数据事件********************************
    /**
     * 页面事件采集
     * 参数：mId、pId、bId、extraParams、ppi、au
     */
    @Throws(InterruptedException::class)
    fun collectPageEvent(mId:String?,pId:String?,bId:String?,extraParams:String?,ppi:String?,au:String?){

        var eventData = JSONObject()
        // The keys modleID, pagesID and buttonID are spelled as written and differ from the
        // parameter names mId, pId and bId. Editing them changes the field names in the sent JSON.
        eventData["modleID"] = mId
        eventData["pagesID"] = pId
        eventData["buttonID"] = bId
        eventData["extraParams"] = extraParams

        // ppi and au are copied unchanged under their own names.
        eventData["ppi"] = ppi
        eventData["au"] = au


        jsonObj["eventName"] = "doPageEvent"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }


    // 开始游戏录屏
    // path 录屏文件命名
    // env  场景参数
    @Throws(InterruptedException::class)
    fun startRecRecord(path:String?, env:String?){
        // The start, stop, upload and cancel recording events are independent messages. Nothing
        // here tracks whether a recording is running, so the caller decides the order of calls.
        var eventData = JSONObject()
        eventData["path"] = path
        eventData["env"] = env

        jsonObj["eventName"] = "startRecRecord"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())

    }
    // 结束game录屏
    @Throws(InterruptedException::class)
    fun stopRecRecord() {
        // Stop carries no data of its own. Any eventData from the previous call is removed.
        jsonObj["eventName"] = "stopRecRecord"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }
    // 上传游戏录屏
    // uploadUrl 上传接口
    // nativePath 本地路径
    @Throws(InterruptedException::class)
    fun uploadRecRecord(uploadUrl:String?,nativePath:String?){

        var eventData = JSONObject()
        eventData["uploadUrl"] = uploadUrl
        eventData["nativePath"] = nativePath

        jsonObj["eventName"] = "doUploadRecRecord"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())

    }
    // 取消录屏
    // handle      录屏取消handle
    @Throws(InterruptedException::class)
    fun cancelRecRecord(handle:String?){
        var eventData = JSONObject()
        // handle is sent as given, and nothing in this class produces it.
        eventData["handle"] = handle

        jsonObj["eventName"] = "doCancelRecRecord"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())

    }

    /**
     * 设置语言事件
     * 参数：language
     */
    @Throws(InterruptedException::class)
    fun setLanguage(language:String?) {
        var eventData = JSONObject()
        eventData["language"] = language

        jsonObj["eventName"] = "setLanguage"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    /**
     * 保存游戏数据
     * 参数：info
     */
    @Throws(InterruptedException::class)
    fun saveGameInfo(info:String?) {
        var eventData = JSONObject()
        // This has the same one-key shape as checkDomain but is sent under the event saveGameInfo.
        eventData["info"] = info

        jsonObj["eventName"] = "saveGameInfo"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doVoiceTranslate(key:String?){
        var eventData = JSONObject()
        eventData["key"] = key

        jsonObj["eventName"] = "doVoiceTranslate"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doVoiceRecordStart(path:String?) {
        // The voice record and play methods only send messages and keep no state here, so calling
        // a stop method without a start still sends a message.
        var eventData = JSONObject()
        eventData["path"] = path

        jsonObj["eventName"] = "doVoiceRecordStart"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doVoiceRecordStop(){
        jsonObj["eventName"] = "doVoiceRecordStop"
        jsonObj.remove("eventData")

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doVoiceUpload(uploadUrl:String?) {
        var eventData = JSONObject()
        eventData["uploadUrl"] = uploadUrl

        jsonObj["eventName"] = "doVoiceUpload"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doVoiceDownload(path:String?,downloadUrl:String?){

        var eventData = JSONObject()
        // Both path and downloadUrl are sent without checks.
        eventData["path"] = path
        eventData["downloadUrl"] = downloadUrl

        jsonObj["eventName"] = "doVoiceDownload"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())

    }
    @Throws(InterruptedException::class)
    fun doVoicePlay(path:String?)
    {
        var eventData = JSONObject()
        eventData["path"] = path

        jsonObj["eventName"] = "doVoicePlay"
        jsonObj["eventData"] = eventData

        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun doVoicePlayStop()
    {
        jsonObj["eventName"] = "doVoicePlayStop"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString())
    }

    @Throws(InterruptedException::class)
    fun errorStorage(){
        // Takes no arguments, so only the event name doErrorStorage is sent.
        jsonObj["eventName"] = "doErrorStorage"
        jsonObj.remove("eventData")
        SDKProxyManager.SendToSDKProxy(jsonObj.toString());
    }
}
