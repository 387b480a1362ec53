// Stand-in for the publisher's update and download servers, not the real ones: their paths on the local
// server stand-in (PublisherServer). checkVersion.do answers as the update server does, with the update
// kind a test sets (isForceUpdate "0" none, "1"/"2" APK forced/optional, "3"/"4" browser forced/optional;
// down = true answers 404 as a server in trouble), the APK it points at (update/game.apk) with its MD5,
// and obb/<main|patch>.<versionCode>.<package>.obb are the Play expansion files.
package standin.server

import com.alibaba.fastjson.JSONObject
import java.math.BigInteger
import java.security.MessageDigest

object UpdatePaths {
    /** The APK's content: plain text stands for it. */
    const val APK = "a game APK of the update stand-in\n"
    const val APK_PATH = "/update/game.apk"

    @JvmField
    var isForceUpdate = "0"

    @JvmField
    var down = false

    @JvmField
    var code = "0"

    @JvmField
    var fileMd5 = md5(APK)

    /** An expansion file's content: 64 KB of text, so the download reports progress. */
    @JvmStatic
    fun obb(name: String): String = "$name\n".repeat(65536 / (name.length + 1) + 1)

    /** The reply for an update path, or null when the path is not the update servers'. */
    @JvmStatic
    fun answer(request: PublisherServer.Request): String? {
        val name = request.path.substringAfterLast("/")
        return when {
            name == "checkVersion.do" -> if (down) null else JSONObject()
                .fluentPut("code", code).fluentPut("msg", "")
                .fluentPut("obj", JSONObject().fluentPut("pre_status", "0").fluentPut("uuid", "uuid-1")
                    .fluentPut("isForceUpdate", isForceUpdate)
                    .fluentPut("forceUpdateUrl", "http://127.0.0.1:${PublisherServer.PORT}$APK_PATH")
                    .fluentPut("fileMd5", fileMd5).fluentPut("info", "version 2 is out"))
                .toJSONString()
            request.path == APK_PATH -> APK
            request.path.startsWith("/obb/") && name.endsWith(".obb") -> obb(name)
            else -> null
        }
    }

    @JvmStatic
    fun md5(s: String): String =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))
}
