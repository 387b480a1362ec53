/*
 * Creates an empty ImageView for each React instance. With no props mapped, nothing in JS sets its
 * drawable; only base view props such as style apply.
 */
package sdk.proxy.component.react.widget

import android.widget.ImageView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * Native view "LoadingDrawableView": a plain ImageView.
 */
class LoadingDrawableView : SimpleViewManager<ImageView>() {
    override fun getName(): String = "LoadingDrawableView"

    override fun createViewInstance(reactContext: ThemedReactContext): ImageView = ImageView(reactContext)
}
