/*
 * Registers a second, separate set of bridge modules and native view managers under the same
 * ReactPackage contract. React Native calls both factory methods when it creates a React context
 * and indexes modules by their getName value. All eleven modules receive the single
 * ReactApplicationContext passed in, while the seven view managers are built without it. If this
 * package and the proxy package are installed into one host, their module names share one registry
 * and must not collide.
 */
package sdk.proxy.component.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import sdk.proxy.component.react.module.EditTextModule
import sdk.proxy.component.react.module.FoundationModule
import sdk.proxy.component.react.module.HwyToastModule
import sdk.proxy.component.react.module.HwyToolModule
import sdk.proxy.component.react.module.RNViewShotModule
import sdk.proxy.component.react.module.ReflectModule
import sdk.proxy.component.react.module.ResourceModule
import sdk.proxy.component.react.module.SDCardFileModule
import sdk.proxy.component.react.module.SensorModule
import sdk.proxy.component.react.module.SpModule
import sdk.proxy.component.react.module.SystemPropModule
import sdk.proxy.component.react.widget.CustomRnClearEditText
import sdk.proxy.component.react.widget.CustomRnEditTextVisPwd
import sdk.proxy.component.react.widget.EditTextManager
import sdk.proxy.component.react.widget.HwyProgressBar
import sdk.proxy.component.react.widget.LoadingDrawableView
import sdk.proxy.component.react.widget.NativeImageView
import sdk.proxy.component.react.widget.RCTImageCapInsetManager

/**
 * 模块管理类
 */
class SdkReactPackageManager : ReactPackage {

    /**
     * Builds eleven fresh module instances per call, each bound to the given context; the list
     * order has no effect on how JavaScript looks the modules up, since lookup is by each module's
     * name.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val modules = ArrayList<NativeModule>()
        modules.add(FoundationModule(reactContext))
        modules.add(RNViewShotModule(reactContext))
        modules.add(HwyToastModule(reactContext))
        modules.add(ResourceModule(reactContext))
        modules.add(EditTextModule(reactContext))
        modules.add(SpModule(reactContext))
        modules.add(SensorModule(reactContext))
        modules.add(HwyToolModule(reactContext))
        modules.add(ReflectModule(reactContext))
        modules.add(SDCardFileModule(reactContext))
        modules.add(SystemPropModule(reactContext))
        return modules
    }

    /**
     * Each entry becomes a native UI component that JavaScript can render; managers take no
     * constructor arguments here, so anything they need from the context must come from the
     * framework at view creation time.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(
            // 进度条
            HwyProgressBar(),
            // 自定义密码可切换明文
            CustomRnEditTextVisPwd(),
            // 自定义输入框
            CustomRnClearEditText(),
            // 引用图片加载的insets
            RCTImageCapInsetManager(),
            // 图片加载的manager
            NativeImageView(),
            // 参考EditText实现的TextInput
            EditTextManager(),
            // 图片播放
            LoadingDrawableView()
        )
    }
}
