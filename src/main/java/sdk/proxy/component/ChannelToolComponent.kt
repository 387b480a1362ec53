/*
 * Exposes channel lookups to the router by forwarding each protocol method to ChannelUtil. It
 * passes the component's context when asking about the installed app, or the given APK file when
 * reading another package. Creation only logs the app's split source directories and base source
 * directory, and no state is kept between calls.
 */
package sdk.proxy.component

import android.app.Activity
import com.dratetor.common.channel.utils.ChannelInfo
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.utils.Params
import sdk.proxy.component.impl.ChannelUtil
import sdk.proxy.protocol.ChannelToolProtocol
import java.io.File

class ChannelToolComponent: ServiceComponent(), ChannelToolProtocol {

    override fun onCreate(activity: Activity, params: Params) {
        super.onCreate(activity, params)
        // splitSourceDirs is null when the app has no splits, and contentToString then logs the
        // text null.
        val splitSourceDirs = context.applicationInfo.splitSourceDirs
        Debugger.info("ChannelToolComponent splitSourceDirs = ${splitSourceDirs.contentToString()}")
        Debugger.info("ChannelToolComponent sourceDir = ${context.applicationInfo.sourceDir}")
    }

    /**
     * Passes an empty default, so whatever ChannelUtil returns when no channel is found comes back
     * unchanged.
     */
    override fun getChannel(): String = ChannelUtil.getChannel(context, "")

    override fun getChannel(defaultChannel: String): String = ChannelUtil.getChannel(context, defaultChannel)

    override fun getChannelInfo(): ChannelInfo? = ChannelUtil.getChannelInfo(context)

    override fun get(key: String): String? = ChannelUtil.get(context, key)

    override fun getChannelInfoMap(): Map<String, String?>? = ChannelUtil.getChannelInfoMap(context)

    override fun getChannelInfo(apkFile: File): ChannelInfo? = ChannelUtil.getChannelInfo(apkFile)

    override fun getMap(apkFile: File): Map<String, String?>? = ChannelUtil.getMap(apkFile)

}
