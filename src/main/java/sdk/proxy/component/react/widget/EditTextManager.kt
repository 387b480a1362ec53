/*
 * Creates a bare EditText for each React instance of this view. No props, events or commands are
 * mapped, so JS can set only base view props such as style.
 */
package sdk.proxy.component.react.widget

import android.widget.EditText
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * Native view "EditTextManager": a plain EditText.
 */
class EditTextManager : SimpleViewManager<EditText>() {
    override fun getName(): String = "EditTextManager"

    override fun createViewInstance(reactContext: ThemedReactContext): EditText = EditText(reactContext)
}
