/*
 * Registers the proxy-side bridge modules and one web view manager with React Native. The
 * framework calls createNativeModules and createViewManagers when it builds a React context, and
 * exposes each module to JavaScript under the name its getName returns. Every module is built new
 * with the same ReactApplicationContext, so any state a module keeps lasts only as long as that
 * context. This class keeps no state of its own.
 */
package sdk.proxy.component.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import sdk.proxy.component.react.module.AccountInfoModule
import sdk.proxy.component.react.module.ActivityModule
import sdk.proxy.component.react.module.DeviceInfoModule
import sdk.proxy.component.react.module.EventModule
import sdk.proxy.component.react.module.GetInformationModule
import sdk.proxy.component.react.module.HttpModule
import sdk.proxy.component.react.module.LogModule
import sdk.proxy.component.react.module.ProjectInfoModule
import sdk.proxy.component.react.module.RnCompModule
import sdk.proxy.component.react.module.RoleInfoModule
import sdk.proxy.component.react.rncwebview.RNCWebViewManager
import sdk.proxy.component.react.rncwebview.RNCWebViewModule
import sdk.proxy.component.react.rnfs.RNFSManager

/**
 * 模块管理类
 */
class ProxyReactPackageManager : ReactPackage {

    /**
     * Returns a new mutable list of twelve module instances on each call, so module objects are
     * never reused across React contexts; adding a module means constructing it here with the same
     * context, and its getName must not clash with any other registered module.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val modules = ArrayList<NativeModule>()
        modules.add(
            EventModule(
                reactContext
            )
        )
        modules.add(
            AccountInfoModule(
                reactContext
            )
        )
        modules.add(
            RoleInfoModule(
                reactContext
            )
        )
        modules.add(
            LogModule(
                reactContext
            )
        )
        // RNFS
        modules.add(
            RNFSManager(
                reactContext
            )
        )
        modules.add(
            DeviceInfoModule(
                reactContext
            )
        )
        modules.add(
            GetInformationModule(
                reactContext
            )
        )

        modules.add(
            ProjectInfoModule(
                reactContext
            )
        )
        // http
        modules.add(
            HttpModule(
                reactContext
            )
        )

        // webview
        modules.add(
            RNCWebViewModule(
                reactContext
            )
        )

        modules.add(RnCompModule(reactContext))


        // activity
        modules.add(
            ActivityModule(
                reactContext
            )
        )

        return modules
    }

    /**
     * Modules and view managers are collected through separate methods, so a component is only
     * usable from JavaScript if its manager appears in this list, whatever the module list above
     * contains.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        // listOf gives a read-only list holding the single web view manager, created without the
        // context argument.
        return listOf(
            // RCTWebView
            RNCWebViewManager()
        )
    }
}
