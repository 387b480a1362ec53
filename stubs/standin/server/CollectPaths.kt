// Stand-in for the publisher's collect server, not the real one: its paths on the local server stand-in
// (PublisherServer). Every record (*.gif) and every upload (ad/uploadFile) is taken with an empty 200.
package standin.server

object CollectPaths {
    /** The reply for a collect path, or null when the path is not the collect server's. */
    @JvmStatic
    fun answer(request: PublisherServer.Request): String? {
        val name = request.path.substringAfterLast("/")
        return if (name.endsWith(".gif") || name == "uploadFile") "" else null
    }
}
