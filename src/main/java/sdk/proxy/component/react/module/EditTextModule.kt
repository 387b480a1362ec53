package sdk.proxy.component.react.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactHelperProtocol

/**
 * JS module "EditTextModule"; the package manager only builds it. Its React host is wired by
 * initAutowiredEditTextModule.
 */
class EditTextModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private var reactHelperProtocol: ReactHelperProtocol? = null

    init {
        inject(this)
    }

    override fun getName(): String = "EditTextModule"
}
