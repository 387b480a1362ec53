// Stand-in for the publisher's code-push CDN, not the real one: its path on the local server stand-in
// (PublisherServer). GET /codepush/<name> answers the bytes of the file <name> that a test or the start
// command placed in `folder`, or 404 when there is none.
package standin.server

import com.sun.net.httpserver.HttpExchange
import java.io.File

object CodePushPaths {
    const val PATH = "/codepush/"

    /** Where the CDN's files are; a test or the start command puts patches here. */
    @JvmField
    var folder: File = File(System.getProperty("java.io.tmpdir"), "codepush-cdn")

    /** The url the SDK downloads `name` from. */
    @JvmStatic
    fun url(name: String): String = "http://127.0.0.1:${PublisherServer.PORT}$PATH$name"

    @JvmStatic
    fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        PublisherServer.requests.add(PublisherServer.Request(path, ""))
        println("PublisherServer ${exchange.requestMethod} $path")
        val file = File(folder, path.removePrefix(PATH))
        val bytes = if (file.isFile) file.readBytes() else "not found".toByteArray()
        exchange.sendResponseHeaders(if (file.isFile) 200 else 404, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
