/*
 * Registers RCTImageCapInsetView with React Native as RCTImageCapInset and passes its imageName
 * prop straight to the view's setSource.
 */
package sdk.proxy.component.react.widget

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class RCTImageCapInsetManager : SimpleViewManager<RCTImageCapInsetView>() {
    override fun createViewInstance(context: ThemedReactContext): RCTImageCapInsetView {
        return RCTImageCapInsetView(context)
    }

    override fun getName(): String {
        return "RCTImageCapInset"
    }

    @ReactProp(name = "imageName")
    fun setSource(view: RCTImageCapInsetView, imageName: String) {
        view.setSource(imageName)
    }
}
