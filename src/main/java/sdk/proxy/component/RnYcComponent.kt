package sdk.proxy.component

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

/**
 * Brings RnYcPackage (JS "YcModule") to the React host; it has no bundle of its own.
 */
class RnYcComponent : ExtendServiceComponent(), ReactBundleProtocol {

    override fun getReactPackage(): Any? = RnYcPackage()

    override fun moduleName(): String? = null

    override fun bundleName(): String? = null
}
