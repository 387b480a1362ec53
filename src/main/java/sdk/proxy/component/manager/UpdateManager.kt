/*
 * Downloads a patch from one of several comma-separated URLs and checks the downloaded file's CRC
 * against the server value. It then applies that patch to the current bundle zip with BSPatch and
 * unzips the result into a per-patch bundles directory. Each stage is reported through
 * bundleDownloadCollect with a stage code, and failures come back as numeric result codes. install
 * reads the encrypted patch file that downloadPackage writes, so the download must succeed first.
 * downloadErrorCount persists between recursive retries and chooses which URL is tried next.
 */
package sdk.proxy.component.manager

import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.tencent.tinker.bsdiff.BSPatch

import java.io.File

import okhttp3.Request
import okhttp3.Response

import sdk.proxy.component.CodePushContext
import sdk.proxy.component.helper.CodePushHelper
import sdk.proxy.component.helper.ZipUtils
import sdk.proxy.component.model.CodePushException
import sdk.proxy.component.model.PackageInfo

/**
 * Code Push 下载补丁工具类
 */
class UpdateManager(context: CodePushContext) : BaseManager(context) {
    // 记录下载补丁出错次数
    private var downloadErrorCount = 0

    // 下载补丁的url地址
    private var urls: List<String> = listOf()


    /**
     * 下载补丁内容
     * @return 返回下载补丁的结果码，0表示下载成功，其它为失败
     */
    fun downloadPackage(isForceUpdate : String): Int {
        val downloadPackageInfo = context!!.downloadPackageInfo
        try {
            urls = downloadPackageInfo.patchUrl.split(",")
            // URLs are tried in rotation: with "a,b" and downloadErrorCount 3, the index is 3 % 2
            // = 1, so "b" is used.
            val url = urls[downloadErrorCount % urls.size]
            CodePushHelper.bundleDownloadCollect(isForceUpdate, "1", "", downloadPackageInfo.patchCode, url, "")

            val response = download(url)
            // total is the length the server declared, and it is used only in the stage "3"
            // report.
            val total = response.body!!.contentLength()
            val inputStream = response.body!!.byteStream()
            // writeToFile signals failure with a non-empty message. Turning that into an exception
            // sends it down the same retry path as network errors.
            val errMsg = CodePushHelper.writeToFile(inputStream, context)
            if (errMsg.isNotEmpty()) {
                throw CodePushException("200", url, errMsg)
            }

            CodePushHelper.bundleDownloadCollect(isForceUpdate, "3", "", downloadPackageInfo.patchCode, url, "$total")

            // On success the counter is reset so the next download starts at the first URL. A CRC
            // mismatch returns 405 at once without retrying.
            if (checkCRC()) {
                CodePushHelper.deleteFile(context!!.codePushPatchDecryptedFile)
                downloadErrorCount = 0
                return 0
            } else {
                Debugger.info("下载的补丁的crc不匹配", TAG)
                CodePushHelper.bundleDownloadCollect(isForceUpdate, "10", "", downloadPackageInfo.patchCode, url, "下载的补丁的crc不匹配")
                return 405
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            collectError(isForceUpdate, downloadPackageInfo, ex)

            // 发生任何异常都继续重试下载
            // 这里需要根据失败次数按比例来自动切换cdn
            if (downloadErrorCount >= (urls.size - 1) * 2 + 1) {
                return 407
            } else {
                downloadErrorCount += 1
                return downloadPackage(isForceUpdate)
            }
        }
    }

    /**
     * 下载文件
     */
    private fun download(patchUrl: String): Response {
        val client = CodePushHelper.createOkHttpClient()
        val request = Request.Builder()
                .url(patchUrl)
                .build()

        // Transport failures are wrapped with code "500" so collectError reports them under that
        // code.
        val response = try {
            client.newCall(request).execute()
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw CodePushException("500", patchUrl, ex.toString())
        }
        // A zero-length body is rejected. OkHttp reports an unknown length as -1, so such a
        // response still passes.
        if (response.isSuccessful) {
            if (response.body == null) {
                throw CodePushException(response.code.toString(), patchUrl, "the response body is null")
            } else if (response.body!!.contentLength() == 0L) {
                throw CodePushException(response.code.toString(), patchUrl, "the length of file downloaded is 0")
            }
            return response
        }
        Debugger.info("downloadPackage code = ${response.code}, message = ${response.message}", TAG)
        // For a non-success response, the HTTP status code becomes the exception code.
        throw CodePushException(response.code.toString(), patchUrl, response.message)
    }

    /**
     * 收集异常信息
     */
    private fun collectError(isForceUpdate : String, downloadPackageInfo: PackageInfo, ex: Exception) {
        val code: String
        val url: String

        // When the exception carries no code or URL, this falls back to "500" and the full
        // comma-separated patchUrl string.
        if (ex is CodePushException) {
            code = if (ex.code.isNotEmpty()) ex.code else "500"
            url = if (ex.patchUrl.isNotEmpty()) ex.patchUrl else downloadPackageInfo.patchUrl
        } else {
            code = "500"
            url = downloadPackageInfo.patchUrl
        }

        CodePushHelper.bundleDownloadCollect(isForceUpdate, "9", code, downloadPackageInfo.patchCode, url, ex.message ?: "")
    }

    /**
     * 安装补丁包
     * @return 返回安装补丁包的结果码，0表示安装补丁包成功，其它为失败
     */
    fun install(isForceUpdate : String): Int {
        val downloadPackageInfo = context!!.downloadPackageInfo
        try {
            // The target directory is wiped and recreated so files from an earlier install cannot
            // affect checkUnzipFiles.
            val bundlePathParent = File(context!!.codePushBundlesPath, downloadPackageInfo.patchFileFullName)
            CodePushHelper.deleteFile(bundlePathParent.absolutePath)
            bundlePathParent.mkdirs()

            // 解密后的补丁文件
            val decryptedPatchFile = context!!.codePushPatchDecryptedFile

            val bundleZipFile = context!!.bundleZipFile
            if (!bundleZipFile.exists()) {
                throw CodePushException("index.android.bundle文件不存在")
            }
            // 加密后的补丁文件
            val encryptedPatchFile = context!!.codePushPatchEncryptedFile

            Debugger.info("bundleZipFile md5 = ${ToolHelper.fileTool()?.getFileMD5ToString(bundleZipFile)}", TAG)
            // bundleZipFile is the old input and the encrypted patch is the diff, and the output
            // is written to decryptedPatchFile. Both streams are closed by use.
            val result = bundleZipFile.inputStream()
                    .use { oldInputStream ->
                        encryptedPatchFile.inputStream()
                                .use { patchInputStream ->
                                    BSPatch.patchFast(oldInputStream, patchInputStream, decryptedPatchFile)
                                }
                    }
            Debugger.info("BSPatch result = $result", TAG)

            // 成功的话result为1
            if (result != 1) {
                throw CodePushException("BSPatch失败，result = $result")
            }

            Debugger.info("new bundleZipFile md5 = ${ToolHelper.fileTool()?.getFileMD5ToString(decryptedPatchFile)}", TAG)
            // The encrypted patch is removed once BSPatch reports success, before the output is
            // checked.
            encryptedPatchFile.delete()

            if (!decryptedPatchFile.exists()) {
                throw CodePushException("补丁文件不存在")
            }

            // 解压zip文件
            val unzipFiles = ZipUtils.unzipFile(decryptedPatchFile, bundlePathParent)

            // 如果解压后的bundle数量不为1或没有drawable资源，则安装失败
            val checkResult = checkUnzipFiles(unzipFiles)
            // A valid patch must contain exactly one .bundle file and at least one drawable-
            // resource.
            if (checkResult.first != 1 || !checkResult.second) {
                throw Exception("${downloadPackageInfo.decryptedPatchName}文件解压失败, bundleCount = ${checkResult.first}, hasDrawable = ${checkResult.second}")
            }

            CodePushHelper.bundleDownloadCollect(isForceUpdate, "4", "", downloadPackageInfo.patchCode, "", "")

            // The package JSON is written only after every check passes, so it records only an
            // installed patch.
            CodePushHelper.writeToJson(downloadPackageInfo.jsonObj, File(context!!.codePushPackagePath))
            CodePushHelper.deleteFile(decryptedPatchFile)
            return 0

        } catch (ex: Exception) {
            ex.printStackTrace()
            CodePushHelper.bundleDownloadCollect(isForceUpdate, "13", "", downloadPackageInfo.patchCode, downloadPackageInfo.patchUrl, ex.message ?: "")
            // Any failure during install returns 413, and the bundle directory may be left holding
            // partial files.
            return 413
        }
    }

    /**
     * 解压zip文件后，检测解压的文件是否正确
     */
    fun checkUnzipFiles(unzipFiles: List<File>): Pair<Int, Boolean> {
        var bundleCount = 0
        var hasDrawable = false
        for (file in unzipFiles) {
            // Matching relies on "/" separators. For example, ".../drawable-mdpi/a.png" sets
            // hasDrawable and ".../index.android.bundle" adds one to bundleCount.
            if (!hasDrawable && file.absolutePath.contains("/drawable-")) {
                hasDrawable = true
            }
            if (file.absolutePath.endsWith(".bundle")) {
                bundleCount++
            }
        }
        Debugger.info("unzipFiles bundleCount = $bundleCount, hasDrawable = $hasDrawable")
        return Pair(bundleCount, hasDrawable)
    }


    /**
     * 从服务端获取的crc与下载的加密补丁文件计算的crc进行匹配判断是否一致
     */
    private fun checkCRC(): Boolean {
        val crcValue = CodePushHelper.getCrcValue(context!!.codePushPatchEncryptedFile)
        Debugger.info("crcValue = $crcValue", TAG)
        // The comparison ignores case, so "ABCD" matches "abcd".
        return crcValue.equals(context!!.downloadPackageInfo.crc, true)
    }
}
