/*
 * Helper for a patch-download flow. It saves JSON state to files and reads it back, computes a
 * file's CRC32 as a decimal string, and builds an OkHttp client with 5-second timeouts. It also
 * writes a downloaded stream to the context's encrypted patch file and reports download progress.
 * bundleDownloadCollect reports through the pooled CollectionProtocol component when one exists,
 * and otherwise posts a "doSdkPatchDownload" controllEvent. The JSON, CRC and stream-write methods
 * catch their own exceptions and return a fallback instead of throwing.
 */
package sdk.proxy.component.helper

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.friendtimes.http.https.HttpsUtils
import com.dratetor.router.helper.ComponentEventHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream

import okhttp3.OkHttpClient

import sdk.proxy.component.CodePushContext

object CodePushHelper {

    /**
     * One value is used for the connect, read and write timeouts alike.
     */
    private const val NETWORK_TIMEOUT_MILLISECONDS: Long = 5000

    /**
     * A write failure is only printed, so callers cannot tell whether the file was updated.
     */
    fun writeToJson(json:JSONObject,file:File){
        try {
            val jsonstr = json.toString()
            file.writeText(jsonstr)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * Returns a new empty JSONObject when the file is missing or unreadable, or when parsing
     * throws.
     */
    fun readFromJson(file:File):JSONObject{
        try {
            FileInputStream(file).use {
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var len = it.read(buffer)
                // read returns -1 at end of stream, and each pass writes only the len bytes
                // actually read.
                while (len >=0){
                    output.write(buffer, 0, len)
                    len = it.read(buffer)
                }
                // Decoding happens after all chunks are gathered, so a multi-byte UTF-8 character
                // split across two 1024-byte reads stays intact.
                val jsonstr = output.toString("UTF-8")
                return JSON.parseObject(jsonstr)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return JSONObject()
    }

    /**
     * 获取文件的 CRC32 值，该值使用 Java 算法计算
     */
    fun getCrcValue(file: File): String {
        val crc = CRC32()
        try {
            // Reading through CheckedInputStream feeds every byte into crc. The empty loop body
            // just drains the stream.
            FileInputStream(file).use { fis ->
                CheckedInputStream(fis, crc).use { checkedInputStream ->
                    while (checkedInputStream.read() >= 0);
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If opening or reading fails, this returns the CRC of the bytes read so far, or "0" if
        // the file never opened. A successful result is an unsigned decimal string between 0 and
        // 4294967295.
        return crc.value.toString()
    }

    fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(NETWORK_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .readTimeout(NETWORK_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .writeTimeout(NETWORK_TIMEOUT_MILLISECONDS, TimeUnit.MILLISECONDS)
        try {
            // If building the SSL factory throws, the builder keeps its default SSL settings.
            HttpsUtils.getSslSocketFactory(null, null, null).apply { builder.sslSocketFactory(this.sSLSocketFactory, this.trustManager) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        builder.retryOnConnectionFailure(true)
        return builder.build()
    }

    /**
     * 发送事件
     */
    fun emitEvent(isForceUpdate: String, sProcessState: String, sErrorCode:String, sPatchId:String, sUrl:String, sExtraParam: String) {
        // The "s_" keys are filled straight from the string arguments, and isForceUpdate is stored
        // under s_event_type.
        val dataJsonObj = JSONObject()
        dataJsonObj["s_event_type"] = isForceUpdate
        dataJsonObj["s_process_state"] = sProcessState
        dataJsonObj["s_errorcode"] = sErrorCode
        dataJsonObj["s_patch_id"] = sPatchId
        dataJsonObj["s_url"] = sUrl
        dataJsonObj["s_extra_param"] = sExtraParam
        val eventJsonObj = JSONObject()
        eventJsonObj["eventName"] = "receiveNativeCollect"
        eventJsonObj["eventData"] = dataJsonObj
        ComponentEventHelper.eventHandler("controllEvent", eventJsonObj.toString())
    }

    fun bundleDownloadCollect(isForceUpdate: String, sProcessState: String, sErrorCode:String, sPatchId:String, sUrl:String, sExtraParam: String) {
        try {
            // The mere presence of the component decides which report format is used.
            val collectProtocol = ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol
            if (collectProtocol != null) {
                collectOldCollection(isForceUpdate, sProcessState, sErrorCode, sPatchId, sUrl, sExtraParam)
            } else {
                // This path does not pass isForceUpdate on to the event.
                collectNewCollection(sProcessState, sErrorCode, sPatchId, sUrl, sExtraParam)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun collectNewCollection(sProcessState: String, sErrorCode:String, sPatchId:String, sUrl:String, sExtraParam: String) {
        val dataJsonObj: JSONObject = createNewCollectionParams(sProcessState, sPatchId, sUrl, sErrorCode, sExtraParam)
        val eventJsonObj = JSONObject()
        eventJsonObj["eventName"] = "doSdkPatchDownload"
        eventJsonObj["eventData"] = dataJsonObj
        ComponentEventHelper.eventHandler("controllEvent", eventJsonObj.toString())
    }

    fun createNewCollectionParams(sProcessState: String, sPatchId:String, sUrl:String, sErrorCode: String, sExtraParam: String):JSONObject {
        val dataJsonObj = JSONObject()
        dataJsonObj["event_type"] = 1
        // toInt throws on a non-numeric state. Inside bundleDownloadCollect that exception is
        // caught, so no event is sent, but direct callers receive the exception.
        dataJsonObj["process_state"] = sProcessState.toInt()
        dataJsonObj["patch_id"] = sPatchId
        dataJsonObj["patch_url"] = sUrl
        dataJsonObj["patch_type"] = 1
        dataJsonObj["error_code"] = sErrorCode
        dataJsonObj["extra_params"] = sExtraParam
        return dataJsonObj
    }


    private fun collectOldCollection(isForceUpdate: String, sProcessState: String, sErrorCode: String, sPatchId: String, sUrl: String, sExtraParam: String) {
        val info = CollectInfo().apply {
            // For example, "1" maps to event type "5", and any other value, such as "0" or "true",
            // maps to "3".
            this.eventType = if ("1" == isForceUpdate) "5" else "3"
            this.processState = sProcessState
            this.errorCode = sErrorCode
            this.patchId = sPatchId
            this.url = sUrl
            this.extraParams = sExtraParam
        }
        val collectProtocol = ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol
        collectProtocol?.collectSdkPatchDownload(info)
    }


    fun deleteFile(path: String) {
        deleteFile(File(path))
    }

    /**
     * Returns quietly when nothing exists at the path.
     */
    fun deleteFile(file: File) {
        if (!file.exists()) {
            return  // 文件不存在
        }
        if (file.isDirectory) {  // 判断是否为文件夹
            // Directory removal depends on ToolHelper.fileTool(); when it returns null, the
            // directory is left as it is.
            ToolHelper.fileTool()?.deleteAllFilesOfDir(file)
        } else {
            file.delete()
        }
    }

    /**
     * The input stream is closed by use in both the success and failure cases.
     */
    fun writeToFile(inputStream: InputStream, codePushContext: CodePushContext): String {
        try {
            inputStream.use { input  ->
                deleteFile(codePushContext.codePushPatchEncryptedFile)
                // Any existing file or directory at the target is cleared first, so the new
                // content replaces it.
                FileOutputStream(codePushContext.codePushPatchEncryptedFile).use { output ->
                    input.copyTo(output)
                }
            }
            // An empty string means success. On failure the exception message is returned, which
            // reads "null" when the exception has no message.
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return e.message.toString()
        }
    }
}
