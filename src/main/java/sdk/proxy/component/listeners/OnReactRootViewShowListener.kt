package sdk.proxy.component.listeners

import com.facebook.react.ReactRootView

/**
 * Told when RnComponent has started its main root view, so the view can be put on screen.
 */
interface OnReactRootViewShowListener {
    fun onReactRootViewShow(rootView: ReactRootView)
}
