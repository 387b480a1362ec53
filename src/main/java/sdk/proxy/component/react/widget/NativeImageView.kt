/*
 * Exposes a plain ImageView to React Native as NativeImageView; its imageResource prop takes a
 * drawable name that ToolHelper's reflect tool resolves to a resource id.
 */
package sdk.proxy.component.react.widget

import android.widget.ImageView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dratetor.router.helper.ToolHelper

class NativeImageView : SimpleViewManager<ImageView>() {
    override fun createViewInstance(context: ThemedReactContext): ImageView {
        return ImageView(context)
    }

    @ReactProp(name = "imageResource")
    fun setImageResource(imageView: ImageView, imageName: String) {
        // If the reflect tool is unavailable, the current image is kept.
        val imageResID = ToolHelper.reflectTool()?.getDrawableId(imageName) ?: return
        imageView.setImageResource(imageResID)
    }

    override fun getName(): String {
        return "NativeImageView"
    }
}
