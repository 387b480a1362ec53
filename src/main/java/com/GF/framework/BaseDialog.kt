/*
 * Builds and sizes a modal dialog from a fixed layout. Builder collects a title, a message or a
 * custom view, and up to two button labels with listeners. Its create() inflates the layout, fills
 * or hides each part, and returns a BaseDialog that cannot be cancelled and swallows key presses.
 * Each call to show() first runs fitScreen(). That method reads the display size and orientation
 * at that moment, sets the window width to a fraction of the screen width, caps it on large
 * screens, lets the height follow the content and centres the window.
 */
package com.GF.framework

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import bjm.ycsdk.R

class BaseDialog(context: Context) : Dialog(context, R.style.yc_basestyle_Dialog) {

    /**
     * Fractions of the display used when the orientation is landscape; on a 1920-pixel-wide
     * landscape screen the width becomes 960.
     */
    private val landscapeWidthPercentNormal = 0.5f
    private val landscapeHeightPercentNormal = 0.4f

    /**
     * Fractions used in any other orientation; a 1080-pixel-wide portrait screen gives a width of
     * 864.
     */
    private val portraitWidthPercentNormal = 0.8f
    private val portraitHeightPercentNormal = 0.3f

    /**
     * Compared against pixel sizes from DisplayMetrics, so the cap is 850 pixels, and checkMax
     * applies it only when isTablet is true.
     */
    private val SIZE_MAX = 850//这个参数限制dialog在平板上的尺寸

    /**
     * Runs from show() before the window appears, and runs again on every show(), so a dialog
     * shown again after rotation is resized for the new orientation.
     */
    private fun fitScreen() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        var portrait = false
        val window = window
        val params = window?.attributes
        // The helper returns true for landscape despite its name, so portrait here is true in
        // landscape and selects the landscape fractions below.
        if (isScreenOriatationPortrait(context)) {
            portrait = true
        } else {
            portrait = false
        }
        // Width is widthPixels times 0.5 in landscape or 0.8 otherwise, truncated toward zero by
        // toInt().
        params?.width = (dm.widthPixels
                * if (portrait) landscapeWidthPercentNormal else portraitWidthPercentNormal).toInt()
        params?.height = (dm.heightPixels
                * if (portrait) landscapeHeightPercentNormal else portraitHeightPercentNormal).toInt()
        // Example: a large-screen device held upright at 1200 pixels wide gives 960, which
        // checkMax cuts to 850; at 1000 pixels wide it gives 800, which stays.
        if (params != null) {
            params.width = checkMax(params.width)
        }
        if (params != null) {
            params.height = checkMax(params.height)
        }
        //高度随内容自适应
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back to the window is what applies the changed width and height
        // to it.
        window?.attributes = params
        if (window != null) {
            //让dialog居中
            window.setGravity(Gravity.CENTER)
        }
    }

    //平板上如尺寸大于SIZE_MAX 则 仅取 SIZE_MAX
    private fun checkMax(value: Int): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        var size = value
        // On devices below the large screen-size class the value is returned unchanged, so no cap
        // applies.
        if (isTablet(context)) {
            size = if (value > SIZE_MAX) SIZE_MAX else value
        }
        return size
    }

    //判断当前设备，是否为平板
    private fun isTablet(context: Context): Boolean {
        // Kotlin gives the infix and a higher precedence than >=, so the size class is masked out
        // before the comparison; large and xlarge layouts both count as tablets.
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * 判断当前是否为横屏
     * @param context
     * @return
     */
    fun isScreenOriatationPortrait(context: Context): Boolean {
        // Returns true only for landscape; portrait and undefined orientations give false.
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun show() {
        fitScreen()
        super.show()
    }


    /**
     * Every setter stores its value in the builder and returns the builder for chaining; no view
     * is touched until create(), and each create() call builds a new dialog from the current
     * values.
     */
    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null

        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null

        private var contentView: View? = null
        private var positiveButtonClickListener: DialogInterface.OnClickListener? = null

        private var negativeButtonClickListener: DialogInterface.OnClickListener? = null

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        /**
         * The resource-id overloads resolve the text once, at the moment the setter is called.
         */
        fun setMessage(message: Int): Builder {
            this.message = context.getText(message) as String
            return this
        }

        fun setTitle(title: Int): Builder {
            this.title = context.getText(title) as String
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setContentView(v: View?): Builder {
            this.contentView = v
            return this
        }

        fun setPositiveButton(positiveButtonText: Int,
                              listener: DialogInterface.OnClickListener?): Builder {
            this.positiveButtonText = context.getText(positiveButtonText) as String
            this.positiveButtonClickListener = listener
            return this
        }

        fun setPositiveButton(positiveButtonText: String?,
                              listener: DialogInterface.OnClickListener?): Builder {
            this.positiveButtonText = positiveButtonText
            this.positiveButtonClickListener = listener
            return this
        }

        fun setNegativeButton(negativeButtonText: Int,
                              listener: DialogInterface.OnClickListener?): Builder {
            this.negativeButtonText = context
                    .getText(negativeButtonText) as String
            this.negativeButtonClickListener = listener
            return this
        }

        fun setNegativeButton(negativeButtonText: String?,
                              listener: DialogInterface.OnClickListener?): Builder {
            this.negativeButtonText = negativeButtonText
            this.negativeButtonClickListener = listener
            return this
        }

        fun create(): BaseDialog {
            val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // instantiate the dialog with the custom Theme
            val dialog = BaseDialog(context)
            // Inflated without a parent, so the root's layout params come from the addContentView
            // call below.
            val layout = inflater.inflate(R.layout.yc_dialog_exit_game, null)
            dialog.addContentView(layout, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
            // set the dialog title
            if (!TextUtils.isEmpty(title)) {
                (layout.findViewById<View>(R.id.tv_no_back_title) as TextView)
                        .text = title
            } else {
                (layout.findViewById<View>(R.id.tv_no_back_title) as TextView)
                        .visibility = View.GONE
            }
            // set the confirm button
            if (positiveButtonText != null) {
                (layout.findViewById<View>(R.id.btn_no_back_positiveButton) as Button)
                        .text = positiveButtonText
                (layout.findViewById<View>(R.id.btn_no_back_positiveButton) as Button)
                        .setOnClickListener {
                            // The click passes the dialog and the button constant to the listener
                            // and does not dismiss the dialog itself; closing it is left to the
                            // listener.
                            positiveButtonClickListener?.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE)
                        }
            } else {
                (layout.findViewById<View>(R.id.btn_no_back_positiveButton) as Button).visibility = View.GONE
                // The !! requires the layout to contain this divider or create() throws; the
                // divider is hidden together with the positive button.
                layout.findViewById<View>(R.id.view_divide_ngandpt)!!.visibility = View.GONE
            }
            // set the cancel button
            if (negativeButtonText != null) {
                (layout.findViewById<View>(R.id.btn_no_back_negativeButton) as Button)
                        .text = negativeButtonText
                (layout.findViewById<View>(R.id.btn_no_back_negativeButton) as Button)
                        .setOnClickListener {
                            negativeButtonClickListener?.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE)
                        }
            } else {
                (layout.findViewById<View>(R.id.btn_no_back_negativeButton) as Button).visibility = View.GONE
            }
            // set the content message
            if (message != null) {
                (layout.findViewById<View>(R.id.tv_no_back_message) as TextView).text = message
                (layout.findViewById<View>(R.id.tv_no_back_message) as TextView).gravity = Gravity.CENTER
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                (layout.findViewById<View>(R.id.ll_no_back_content) as LinearLayout)
                        .removeAllViews()
                (layout.findViewById<View>(R.id.ll_no_back_content) as LinearLayout).addView(contentView,
                        ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT))
            }
            dialog.setContentView(layout)
            dialog.setCancelable(false)  //点击空白处不关闭对话框
            // Returning true consumes every key event, Back included, so the dialog closes only
            // through code, such as a button listener calling dismiss.
            dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> true })
            return dialog
        }

    }
}
