package sdk.proxy.protocol

/**
 * Disk space of the external or the internal storage.
 */
interface DiskToolProtocol {
    fun totalSpace(external: Boolean): Int
    fun availableSpace(external: Boolean): Int
    fun busySpace(external: Boolean): Int
}
