package sdk.proxy.component.react.rnfs

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * JS module "RNFSManager" (the react-native-fs name); the package manager only builds it.
 */
class RNFSManager(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "RNFSManager"
}
