// Stand-in for the publisher's push server, not the real one: its paths on the local server stand-in
// (PublisherServer). Token binding (/npush/<game>/reg.do) and unbinding (remove.do) answer code "0".
package standin.server

object PushPaths {
    /** The reply for a push path, or null when the path is not the push server's. */
    @JvmStatic
    fun answer(request: PublisherServer.Request): String? {
        if (!request.path.startsWith("/npush/")) return null
        return when (request.path.substringAfterLast("/")) {
            "reg.do", "remove.do" -> "{\"code\":\"0\",\"msg\":\"\"}"
            else -> null
        }
    }
}
