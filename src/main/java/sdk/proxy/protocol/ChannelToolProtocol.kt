/*
 * Declares channel lookups: the channel string, with or without a default, a ChannelInfo, single
 * keys and whole maps, for the running app or a given APK file.
 */
package sdk.proxy.protocol

import com.dratetor.common.channel.utils.ChannelInfo
import java.io.File

/**
 * Reads the channel block written into the APK.
 */
interface ChannelToolProtocol {
    fun getChannel(): String
    fun getChannel(defaultChannel: String): String
    fun getChannelInfo(): ChannelInfo?
    fun get(key: String): String?
    fun getChannelInfoMap(): Map<String, String?>?
    fun getChannelInfo(apkFile: File): ChannelInfo?
    fun getMap(apkFile: File): Map<String, String?>?
}
