/*
 * Declares file helpers for game-info JSON, lookups under assets, a text read and write, directory
 * deletion, sizes and MD5 hashes. writeFile and readFile take no path, so the implementation fixes
 * where they act.
 */
package sdk.proxy.protocol

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

interface FileToolProtocol {
    //工程info json
    fun getGameInfo(): String
    //获取assets下某文件名称 小写
    fun getAssetsFile(fileStartName: String): String
    fun writeFile(content: String)
    fun readFile(): String
    fun deleteAllFilesOfDir(path: File)
    fun getFileSize(path: String): Long

    fun saveGameInfo(gameInfo: String)

    /**
     * The File and path overloads are declared to throw FileNotFoundException for Java callers;
     * the InputStream overload is not.
     */
    @Throws(FileNotFoundException::class)
    fun getFileMD5ToString(file: File): String
    @Throws(FileNotFoundException::class)
    fun getFileMD5ToString(filePath: String): String
    fun getFileMD5ToString(inputStream: InputStream): String

    fun isAssetsFileExists(filename: String): Boolean
    fun createFile(filename: String): File
}
