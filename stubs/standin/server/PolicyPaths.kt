// Stand-in for the publisher's privacy-policy page, not the real one: its path on the local server stand-in
// (PublisherServer). /policy/privacy.html is the page the splash's parameters in assets/sdk.xml point at.
package standin.server

object PolicyPaths {
    const val PAGE = "/policy/privacy.html"

    /** The reply for the policy path, or null when the path is another. */
    @JvmStatic
    fun answer(request: PublisherServer.Request): String? =
        if (request.path == PAGE) "<html><body><h1>Privacy policy</h1><p>DemoGame keeps your account and play data.</p></body></html>" else null
}
