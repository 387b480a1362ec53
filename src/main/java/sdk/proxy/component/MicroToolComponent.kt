package sdk.proxy.component

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.helper.ToolHelper
import sdk.proxy.protocol.MicroToolProtocol

/**
 * Values kept on this device for cloud-game sessions. In the cloud environment the getters of
 * GetInformationComponent answer these stored values first, under the getter's own name.
 */
class MicroToolComponent : ServiceComponent(), MicroToolProtocol {

    /**
     * "" when nothing is stored under the key, null when no SP tool is registered.
     */
    override fun getLocalSpValue(key: String): String? = ToolHelper.spTool()?.getString(key)
}
