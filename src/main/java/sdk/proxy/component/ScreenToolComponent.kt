/*
 * Captures the device's full display size once, when the component is attached, and serves it as
 * strings. Orientation is read fresh from the current configuration on each call.
 */
package sdk.proxy.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.dratetor.router.component.ServiceComponent
import sdk.proxy.protocol.ScreenToolProtocol

class ScreenToolComponent : ServiceComponent(), ScreenToolProtocol {
    private var mWidthPixels = 0
    private var mHeightPixels = 0

    /**
     * Sizes first come from getMetrics, which leaves out window decorations. They are then
     * replaced by the raw size. If that step throws, the getMetrics values are kept.
     */
    override fun attachBaseContext(context: Context) {
        val windowManager = this.context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val mDisplay = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        mDisplay.getMetrics(displayMetrics)
        mWidthPixels = displayMetrics.widthPixels
        mHeightPixels = displayMetrics.heightPixels

        // includes window decorations (statusbar bar/menu bar)
        try {
            // Below API 17 there is no getRealSize, so the raw size is read by reflection through
            // getRawWidth and getRawHeight.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mWidthPixels = Display::class.java.getMethod("getRawWidth")
                        .invoke(mDisplay) as Int
                mHeightPixels = Display::class.java.getMethod("getRawHeight")
                        .invoke(mDisplay) as Int
            } else {
                val realSize = Point()
                mDisplay.getRealSize(realSize)
                mWidthPixels = realSize.x
                mHeightPixels = realSize.y
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Formatted as width*height, e.g. "1080*1920". All three values read "0" until
     * attachBaseContext has run.
     */
    override val screen: String
        get() = "$mWidthPixels*$mHeightPixels"

    override val width: String
        get() = "$mWidthPixels"

    override val height: String
        get() = "$mHeightPixels"


    override fun screenOrientation(): Boolean {
        val orientation = context.resources.configuration.orientation
        // Returns true only for landscape, so portrait and undefined orientations both give false.
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }

}
