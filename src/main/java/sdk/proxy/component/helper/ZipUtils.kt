package sdk.proxy.component.helper

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

object ZipUtils {

    /**
     * Unpacks every entry of the zip into destDir (made when missing) and returns the files
     * written, directories left out. An entry that would land outside destDir throws.
     */
    fun unzipFile(zipFile: File, destDir: File): List<File> {
        val files = ArrayList<File>()
        val root = destDir.canonicalPath + File.separator
        ZipFile(zipFile).use { zip ->
            for (entry in zip.entries()) {
                val file = File(destDir, entry.name)
                if (!file.canonicalPath.startsWith(root)) {
                    throw IOException("zip entry outside the folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    file.mkdirs()
                    continue
                }
                file.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input ->
                    file.outputStream().use { output -> input.copyTo(output) }
                }
                files.add(file)
            }
        }
        return files
    }
}
