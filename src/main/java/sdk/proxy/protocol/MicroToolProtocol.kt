package sdk.proxy.protocol

/**
 * Values a micro (cloud) package keeps locally, by key; null when none is stored.
 */
interface MicroToolProtocol {
    fun getLocalSpValue(key: String): String?
}
