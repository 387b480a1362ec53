package sdk.proxy.protocol

/**
 * Screen size as text, and whether the screen is in portrait.
 */
interface ScreenToolProtocol {
    val screen: String
    val width: String
    val height: String
    fun screenOrientation(): Boolean
}
