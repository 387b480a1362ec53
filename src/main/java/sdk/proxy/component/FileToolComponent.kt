/*
 * Provides file helpers: it reads text from the app's bundled assets, saves and loads small text
 * blobs under fixed folders on external storage, creates paths, deletes them recursively, and
 * turns file contents into uppercase hex MD5 strings. The storage methods check read or write
 * permission first and catch failures, so they return "" or do nothing instead of throwing. The
 * MD5 overloads chain from path to File to InputStream, ending in getFileMD5 and then
 * bytes2HexString. The appTool and ioToolProtocol fields are optional collaborators set from
 * outside.
 */
package sdk.proxy.component

import android.os.Environment

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.sdkpermission.util.isHasReadStoragePermission
import com.dratetor.sdkpermission.util.isHasWriteStoragePermission

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest

import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.FileToolProtocol
import sdk.proxy.protocol.IoToolProtocol

class FileToolComponent : ServiceComponent(), FileToolProtocol {


    /**
     * When set, supplies the package name writeFile uses to name its config file, in place of the
     * context's own package name.
     */
    var appTool: AppToolProtocol? = null

    /**
     * Used by getFileSize to close its stream.
     */
    var ioToolProtocol: IoToolProtocol? = null

    override fun getAssetsFile(fileName: String): String {
        try {
            val assets = context.assets
            val result = StringBuilder()
            // Reads in 1024-char chunks until read returns -1. Returning inside use closes the
            // reader first. Any failure, such as a missing asset, falls through to the empty
            // string.
            assets.open(fileName).bufferedReader().use { stream ->
                val buffer = CharArray(1024)
                var length = stream.read(buffer)
                var s: String?
                while (length >= 0) {
                    s = String(buffer, 0, length)
                    result.append(s)
                    length = stream.read(buffer)
                }
                return result.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    override fun isAssetsFileExists(filename: String): Boolean {
        try {
            // Only the root of the assets folder is listed, so a name with a subfolder path never
            // matches. Both sides are trimmed before they are compared.
            val fileNames = context.assets.list("") ?: arrayOf()
            return fileNames.any { it.trim() == filename.trim() }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun saveGameInfo(info: String) {
        Debugger.info("set game info : $info")
        try {
            // Without write permission the call does nothing and reports nothing.
            if (isHasWriteStoragePermission(context)) {
                val file = File(Environment.getExternalStorageDirectory(), "game_ft_info")
                if (!file.exists()) {
                    file.mkdir()
                }
                // The file is named after this app's package, for example
                // com.example.game.friendtimes, and writeText replaces any earlier content.
                File(file, context.packageName + ".friendtimes").writeText(info)
            }
        } catch (e: Exception) {
            Debugger.error("saveGameInfo " + e.message)
        }

    }

    override fun getGameInfo(): String {
        try {
            // Returns "" both when permission is missing and when nothing has been saved.
            if (isHasReadStoragePermission(context)) {
                val file = File(Environment.getExternalStorageDirectory(), "game_ft_info")
                val saveFile = File(file, context.packageName + ".friendtimes")
                return if (saveFile.exists()) {
                    saveFile.readText()
                } else {
                    ""
                }
            }
        } catch (e: Exception) {
            Debugger.error("getGameInfo " + e.message)
        }
        return ""

    }

    override fun createFile(path: String): File {
        val file = File(path)
        // Only an existing directory is itself made; any other path, including a file not yet
        // present, gets its parent directories.
        val dir = if (file.isDirectory) file else file.parentFile
        dir?.mkdirs()
        return file
    }

    override fun deleteAllFilesOfDir(path: File) {
        // The recursion is depth-first: children are removed before their directory, because
        // deleting a non-empty directory fails. Results of delete are ignored.
        if (!path.exists()) return
        if (path.isFile) {
            path.delete()
            return
        }
        val files = path.listFiles()
        if (files != null) {
            for (file in files) {
                deleteAllFilesOfDir(file)
            }
        }
        path.delete()
    }

    override fun writeFile(json: String) {
        try {
            if (isHasWriteStoragePermission(context)) {
                val file = File(Environment.getExternalStorageDirectory(), "hwy")
                file.mkdirs()
                // The config file name comes from appTool's package name when appTool is set and
                // returns one.
                val packageName = appTool?.getCurrentAppPackageName() ?: context.packageName
                val configPath = File(file, packageName + ".sdk_proxy.config")
                if (!configPath.exists()) {
                    configPath.createNewFile()
                }
                configPath.writeText(json)
            }
        } catch (e: Exception) {
            Debugger.error("writeFile " + e.message)
        }

    }

    override fun readFile(): String {
        try {
            if (isHasReadStoragePermission(context)) {
                val file = File(Environment.getExternalStorageDirectory(), "hwy")
                val configPath = File(file, context.packageName + ".sdk_proxy.config")
                return if (configPath.exists()) {
                    configPath.readText()
                } else {
                    ""
                }
            }
        } catch (e: Exception) {
            Debugger.error("readFile " + e.message)
        }
        return ""
    }

    @Throws(FileNotFoundException::class)
    override fun getFileMD5ToString(filePath: String): String = if (filePath.trim().isEmpty()) "" else getFileMD5ToString(File(filePath))
    @Throws(FileNotFoundException::class)
    override fun getFileMD5ToString(file: File): String = FileInputStream(file).let { getFileMD5ToString(it) }
    /**
     * If getFileMD5 fails it returns an empty array, which bytes2HexString turns into "".
     */
    override fun getFileMD5ToString(inputStream: InputStream): String = inputStream.let { bytes2HexString(it.let { getFileMD5(it) }) }


    /**

     * 获取文件大小

     *

     * @param filePath 文件路径

     * @return 文件大小

     */

    override fun getFileSize(filePath: String): Long {

        val file = File(filePath)

        if (!file.exists()) {

            Debugger.info("文件不存在")

            // -1 marks a missing file, which keeps it apart from the 0 returned when opening or
            // sizing fails.
            return -1

        }

        var fis: FileInputStream? = null

        try {

            fis = FileInputStream(file)

            // The channel size is the file's length in bytes.
            val size = fis!!.channel.size()

            return size

        } catch (e: FileNotFoundException) {

            e.printStackTrace()
        } catch (e: IOException) {

            e.printStackTrace()
        } finally {

            ioToolProtocol?.closeSilent(fis)
        }

        return 0

    }

    private fun getFileMD5(inputStream: InputStream): ByteArray {
        try {
            // Reading through DigestInputStream feeds every byte into the MD5 digest, so the loop
            // body is empty. Leaving use closes the caller's stream as well.
            DigestInputStream(inputStream, MessageDigest.getInstance("MD5")).use { dis ->
                val buffer = ByteArray(256 * 1024)
                while (dis.read(buffer) >= 0) {
                }
                return dis.messageDigest.digest()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Any error, including an unavailable algorithm, gives an empty array.
        return ByteArray(0)
    }

    private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    private fun bytes2HexString(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) {
            return ""
        }
        val len = bytes.size
        // Each byte becomes two hex characters, so the array is twice the byte count.
        val ret = CharArray(len shl 1)
        var i = 0
        var j = 0
        while (i < len) {
            // Byte 0xAF is -81 as an Int. Shifting right by 4 and masking with 0x0f gives 10,
            // which is 'A'. Masking -81 alone gives 15, which is 'F'. The result is "AF".
            ret[j++] = HEX_DIGITS[bytes[i].toInt() shr 4 and 0x0f]
            ret[j++] = HEX_DIGITS[bytes[i].toInt() and 0x0f]
            i++
        }
        return String(ret)
    }


}
