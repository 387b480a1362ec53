/*
 * A modal dialog built through a chained Builder. create() inflates one fixed layout, fills in the
 * title, buttons, message or custom view, and hides the parts left unset. show() first sizes the
 * window: a fraction of the screen width chosen by orientation, capped on large screens, with
 * height wrapping the content and the window centered. The dialog cannot be cancelled, and its key
 * listener consumes every key, so only the button listeners can act on it.
 */
package sdk.proxy.component.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import bjm.ycsdk.rn.R

/**
 * 通过build方式构造dialog
 */
class BaseDialog(mContext: Context) : Dialog(mContext, R.style.rn_yc_basestyle_Dialog) {
    /**
     * Width fractions are picked by orientation in fitScreen; for example, a 1080-pixel-wide
     * portrait screen gives 1080 × 0.8 = 864 px.
     */
    private val landscapeWidthPercentNormal = 0.5f
    private val landscapeHeightPercentNormal = 0.4f
    private val portraitWidthPercentNormal = 0.8f
    private val portraitHeightPercentNormal = 0.3f
    /**
     * 视屏窗口的适配处理
     */
    private fun fitScreen() {
        //动态设置dialog宽度
        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE)
                as WindowManager
        // Metrics of the default display give the full screen width, and the fraction is applied
        // to that width.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // With no window attached, sizing is skipped and the dialog keeps its style's size.
        val window = window ?: return
        val params = window.attributes
        //设置dilog宽度
        val isLandscape = isLandscape(context)
        val percent = if (isLandscape) landscapeWidthPercentNormal else portraitWidthPercentNormal
        // Example: a 1920 px landscape width gives 1920 × 0.5 = 960, which checkMax reduces to 850
        // on a tablet.
        params.width = (dm.widthPixels * percent).toInt()
        params.width = checkMax(params.width)
        //设置dio高度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        // The attributes are assigned back to the window so the changed width and height take
        // effect.
        window.attributes = params

        window.setGravity(Gravity.CENTER)
    }

    /**
     * 检查宽度最大值
     */
    private fun checkMax(ratioWidth: Int): Int {
        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE)
                as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // Large and xlarge screen layouts cap the width at 850 pixels; any other screen keeps the
        // computed width.
        return if (isTablet()) {
            Math.min(ratioWidth, 850)
        } else {
            ratioWidth
        }
    }

    /**
     * 检查平板电脑
     */
    private fun isTablet(): Boolean {
        // Kotlin's infix `and` binds tighter than `>=`, so the size bits are masked first and then
        // compared; both large and xlarge count as tablets.
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    override fun show() {
        // Sizing runs before super.show(), so the dialog first appears with the fitted layout
        // parameters.
        fitScreen()
        super.show()
    }

    private fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }


    /**
     * Each setter returns the builder for chaining, and a later call overwrites an earlier one;
     * nothing is built until create().
     */
    class Builder(private val context: Context) {

        private var title: String? = null
        private var message: String? = null
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null
        private var contentView: View? = null
        /**
         * 确定的按钮的点击事件
         */
        private var positiveButtonClickListener: DialogInterface.OnClickListener? = null
        /**
         * 取消的按钮的点击事件
         */
        private var negativeButtonClickListener: DialogInterface.OnClickListener? = null

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setMessage(message: Int): Builder {
            // The resource must be plain text, because getText returns a CharSequence and the cast
            // to String fails on styled text; the same holds for the other resource-id setters.
            this.message = context.getText(message) as String
            return this
        }

        fun setTitle(title: Int): Builder {
            this.title = context.getText(title) as String
            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContentView(v: View): Builder {
            this.contentView = v
            return this
        }

        fun setPositiveButton(positiveButtonText: Int, listener: DialogInterface.OnClickListener?): Builder {
            this.positiveButtonText = context.getText(positiveButtonText) as String
            this.positiveButtonClickListener = listener
            return this
        }

        fun setPositiveButton(positiveButtonText: String, listener: DialogInterface.OnClickListener?): Builder {
            this.positiveButtonText = positiveButtonText
            this.positiveButtonClickListener = listener
            return this
        }

        fun setNegativeButton(negativeButtonText: Int, listener: DialogInterface.OnClickListener?): Builder {
            this.negativeButtonText = context.getText(negativeButtonText) as String
            this.negativeButtonClickListener = listener
            return this
        }

        fun setNegativeButton(negativeButtonText: String, listener: DialogInterface.OnClickListener?): Builder {
            this.negativeButtonText = negativeButtonText
            this.negativeButtonClickListener = listener
            return this
        }

        @SuppressLint("InflateParams")
        fun create(): BaseDialog {
            // Each create() call builds a new dialog and a new view tree, so one builder can
            // produce several independent dialogs.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // instantiate the dialog with the custom Theme
            val dialog = BaseDialog(context)
            // inflate and adding my custom view
            val layout = inflater.inflate(R.layout.rn_yc_dialog_exit_game, null)
            //添加自定义的布局
            dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            //标题设置
            if (!this.title.isNullOrEmpty()) {
                // requireViewById throws if the id is missing from the inflated layout, so every
                // id used here must exist in it.
                layout.requireViewById<TextView>(R.id.tv_no_back_title).text = this.title
            } else {
                //没有标题就隐藏标题栏
                layout.requireViewById<View>(R.id.tv_no_back_title).visibility = View.GONE
            }
            //确定按钮文本以及点击事件
            if (positiveButtonText != null) {
                (layout.requireViewById<Button>(R.id.btn_no_back_positiveButton)).let {
                    it.text = positiveButtonText
                    val listener = this.positiveButtonClickListener
                    // Without a listener the button still shows, but tapping it does nothing, and
                    // nothing here dismisses the dialog.
                    if (listener != null) {
                        (it.setOnClickListener {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                        })
                    }
                }
            } else {
                // The divider between the two buttons is hidden only together with the positive
                // button.
                layout.requireViewById<View>(R.id.btn_no_back_positiveButton).visibility = View.GONE
                layout.requireViewById<View>(R.id.view_divide_ngandpt).visibility = View.GONE
            }
            //取消按钮文本以及点击事件
            if (!this.negativeButtonText.isNullOrEmpty()) {
                (layout.requireViewById<Button>(R.id.btn_no_back_negativeButton)).let {
                    it.text = negativeButtonText
                    val listener = this.negativeButtonClickListener
                    if (listener != null) {
                        (it.setOnClickListener {
                            // Listeners get the dialog and BUTTON_NEGATIVE, so they can dismiss it
                            // themselves.
                            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                        })
                    }
                }
            } else {
                layout.requireViewById<View>(R.id.btn_no_back_negativeButton).visibility = View.GONE
            }
            //dialog内容
            if (!this.message.isNullOrEmpty()) {
                layout.requireViewById<TextView>(R.id.tv_no_back_message).let {
                    it.text = message
                    it.gravity = Gravity.CENTER
                }
            } else if (contentView != null) {
                (layout.requireViewById<ViewGroup>(R.id.ll_no_back_content)).let {
                    // The container's children from the layout are cleared so that only the
                    // supplied view fills it.
                    it.removeAllViews()
                    it.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }
            }
            dialog.setContentView(layout)
            // Non-cancelable plus a key listener that always returns true means Back and every
            // other key are consumed, so only the buttons can close the dialog.
            dialog.setCancelable(false)
            dialog.setOnKeyListener { _, _, _ ->
                true
            }
            return dialog
        }
    }
}
