/*
 * A React Native view named HwyProgressBar, built as a horizontal ProgressBar that always shows
 * indeterminate progress with the package's progress_indeterminate_horizontal drawable. It takes
 * no props.
 */
package sdk.proxy.component.react.widget

import android.widget.ProgressBar
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import sdk.proxy.component.haowanyou.foundation.R

class HwyProgressBar : SimpleViewManager<ProgressBar>() {
    override fun getName(): String {
        return "HwyProgressBar"
    }

    override fun createViewInstance(themedReactContext: ThemedReactContext): ProgressBar {
        //水平进度条样式
        val progressBar = ProgressBar(
            themedReactContext, null,
            android.R.attr.progressBarStyleHorizontal
        )
        //给ProgressBar设置不确定进度时的样式
        progressBar.indeterminateDrawable =
            themedReactContext.resources.getDrawable(R.drawable.progress_indeterminate_horizontal)
        //默认为false，设置是否显示为不确定的进度；
        progressBar.isIndeterminate = true
        return progressBar
    }
}
