/*
 * Registers a React Native view manager that creates an RnClearEditTextAccHint, styles its inner
 * edit field, and maps JS props onto that field through @ReactProp setters. The touch, text-change
 * and focus-change listeners set up in createViewInstance send events through RCTEventEmitter as
 * Onclick, topChange and onFocusChange, which getExportedCustomBubblingEventTypeConstants maps to
 * JS props. Each createViewInstance call overwrites the shared reactContext field, and every
 * view's callbacks read it. Several setters rebuild the field's InputFilter array through
 * combineFilters, so which filters are active depends on which props arrive.
 */
package sdk.proxy.component.react.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.jalvivel.foundation.keybroad.EditTextHelper
import com.jalvivel.foundation.utils.BJMInputFilter
import com.jalvivel.foundation.widget.RnClearEditTextAccHint
import com.friendtimes.ft_tipsdialog.ReflectResourceId
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.router.helper.ToolHelper
import java.util.regex.Pattern
import sdk.proxy.component.haowanyou.foundation.R

class CustomRnClearEditText : SimpleViewManager<RnClearEditTextAccHint>() {

    /**
     * Overwritten by each createViewInstance call; reading it before the first view exists throws
     * UninitializedPropertyAccessException, as Kotlin lateinit does.
     */
    lateinit var reactContext: ReactContext
    /**
     * Matches any character that is not an ASCII letter or digit.
     */
    private val pattern = Pattern.compile("[^a-zA-Z0-9]")
    /**
     * Like pattern, but also lets @, _, . and - through.
     */
    private val patternEmail = Pattern.compile("[^a-zA-Z0-9@_.\\-]")
    /**
     * Returns the inserted text with disallowed characters deleted, e.g. pasting "ab-1!" inserts
     * "ab1"; since it never returns null, Android always uses the returned text.
     */
    private val digitsFilter = InputFilter { source, _, _, _, _, _ ->
        pattern.matcher(source).replaceAll("")
    }
    /**
     * Both filters are fields so setDigitsKey can remove these exact instances by identity.
     */
    private val emailFilter = InputFilter { source, _, _, _, _, _ ->
        patternEmail.matcher(source).replaceAll("")
    }

    /**
     * Builds one view per JS component; the listeners below capture this view and tag every event
     * with view.id.
     */
    override fun createViewInstance(themedReactContext: ThemedReactContext): RnClearEditTextAccHint {
        reactContext = themedReactContext
        val view = RnClearEditTextAccHint(themedReactContext, null)
        val editText = view.edit

        // Keeps the keyboard from switching to the full-screen extract editor in landscape.
        editText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        editText.setBackgroundColor(Color.TRANSPARENT)
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.setTextColor(Color.parseColor("#333333"))

        // The hint color is a color resource found by name at run time rather than through R.
        editText.setHintTextColor(
            themedReactContext.getColor(ReflectResourceId.getColorId(
                themedReactContext, "bjmgf_sdk_editTextFontGray"
            ))
        )

        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F) // 设置输入框字体大小为14dp
        editText.isSingleLine = true
        editText.setLines(1)
        editText.isCursorVisible = true
        editText.ellipsize = TextUtils.TruncateAt.valueOf("END") //TruncateAt.END
        // Returning true consumes the touch, so EditText's own handling does not run and the field
        // is handed to EditTextHelper instead.
        editText.setOnTouchListener { v, event ->
            if (EditTextHelper.isInit() && !EditTextHelper.isIsOnlyListenSoftInput()) {
                EditTextHelper.setOriginEditText(v as EditText)
                EditTextHelper.showEditText()
                true
            } else {
                // Only ACTION_DOWN does the focus, keyboard and Onclick work, so one tap sends one
                // Onclick rather than one per move or up event.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    editText.isFocusable = true
                    editText.isFocusableInTouchMode = true
                    editText.requestFocus()

                    val imm =
                        editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(editText, 0)
                    val map = Arguments.createMap()
                    map.putBoolean("isClick", true)

                    reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                        view.id, "Onclick", map
                    )
                }
                // Returning false lets EditText's normal touch handling run, so cursor placement
                // and selection still work.
                false
            }
        }
        // Only afterTextChange forwards anything; the other two callbacks do nothing.
        view.setOnTextChange(object : RnClearEditTextAccHint.OnTextChange {
            override fun beforeTextChange() {
            }

            override fun onTextChange() {

            }

            override fun afterTextChange() {
                //发送消息和参数到 RN 端  js 端监听 onChange 中接受参数
                val map = Arguments.createMap()
                // Sends the whole current text, not just the changed part.
                map.putString("message", view.editText)
                reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                    view.id,
                    "topChange",
                    map
                )
            }
        })

        // Gaining and losing focus both send onFocusChange and differ only in the hasFocus flag.
        view.setOnFocusChange(object : RnClearEditTextAccHint.OnFocusChange {
            override fun lostFocus() {
                //发送消息和参数到 RN 端  js 端监听 onFocusChange 中接受参数
                val map = Arguments.createMap()
                map.putBoolean("hasFocus", false)
                reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                    view.id,
                    "onFocusChange",
                    map
                )
            }

            override fun hasFocus() {
                //发送消息和参数到 RN 端  js 端监听 onFocusChange 中接受参数
                val map = Arguments.createMap()
                map.putBoolean("hasFocus", true)
                reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                    view.id,
                    "onFocusChange",
                    map
                )
            }
        })
        // The same drawable that setClearImageVisible(true) restores.
        view.setImageView(R.drawable.bjmgf_sdk_button_gray_close)

        val params = editText.layoutParams
        // The as? cast gives null for any other layout-param type, so centering is added only when
        // the field's params are RelativeLayout params.
        val relativeParams = params as? RelativeLayout.LayoutParams
        relativeParams?.addRule(RelativeLayout.CENTER_IN_PARENT)
        return view
    }

    /**
     * JS looks up the native component by this name.
     */
    override fun getName() = "CustomRnClearEditText"

    /**
     * Each key is an event name passed to receiveEvent; the nested bubbled value names the JS prop
     * that receives it.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put("topChange", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onChange")))
            // 添加 Onclick 事件
            .put("Onclick", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onClick")))
            .put("onFocusChange", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onFocusChange")))
            .build()
    }

    @ReactProp(name = "textSize")
    fun setTextSize(view: RnClearEditTextAccHint, size: Float) {
        // Taken in dp, the same unit as the 14dp default.
        view.edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }

    @ReactProp(name = "textColor")
    fun setTextColor(view: RnClearEditTextAccHint, colorHexOrName: String) {
        // getColorValue returns -1 both for an unresolved resource name and for opaque white,
        // because Color.WHITE as an Int is 0xFFFFFFFF, i.e. -1.
        val colorValue = getColorValue(view.context, colorHexOrName)
        // A result of -1 leaves the current color unchanged, unless the value itself parses to
        // opaque white.
        if (colorValue == -1 && !isOpaqueWhite(colorHexOrName)) {
            return
        }
        view.edit.setTextColor(colorValue)
    }

    @ReactProp(name = "hintTextColor")
    fun setHintTextColor(view: RnClearEditTextAccHint, colorHexOrName: String) {
        val colorValue = getColorValue(view.context, colorHexOrName)
        // The same -1 check as setTextColor, for the same reason.
        if (colorValue == -1 && !isOpaqueWhite(colorHexOrName)) {
            return
        }
        view.edit.setHintTextColor(colorValue)
    }

    @ReactProp(name = "showHint")
    fun showHint(view: RnClearEditTextAccHint, hint: String?) {
        // A null hint removes any hint that is shown.
        view.edit.hint = hint
    }

    @ReactProp(name = "setText")
    fun setText(view: RnClearEditTextAccHint, text: String?) {
        view.editText = text
        // Puts the cursor after the new text; the elvis fallback gives 0 when text is null.
        view.edit.setSelection(view.edit.text?.length ?: 0)
    }

    @ReactProp(name = "setGravity")
    fun setGravity(view: RnClearEditTextAccHint, position: String) {
        // Any value other than "center" leaves the current gravity in place.
        if (position == "center")
            view.edit.gravity = Gravity.CENTER
    }

    @ReactProp(name = "setLimitLength")
    fun setLimitLength(view: RnClearEditTextAccHint, number: Int) {
        val currentFilters = view.edit.filters
        val newFilter = InputFilter.LengthFilter(number)
        // combineFilters replaces an earlier LengthFilter rather than adding a second one, e.g.
        // setting 10 then 6 leaves one LengthFilter of 6.
        val newFilters = combineFilters(currentFilters, newFilter)
        view.edit.filters = newFilters
    }

    @ReactProp(name = "setInputType")
    fun setInputType(view: RnClearEditTextAccHint, text: String?) {
        // Any other string, including null, keeps the current input type.
        if (text == "number") {
            view.edit.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (text == "text") {
            view.edit.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    @ReactProp(name = "setDigitsKey")
    fun setDigitsKey(view: RnClearEditTextAccHint, flag: Boolean) {
        // Removes both of this manager's own filters first, so toggling the flag swaps one for the
        // other instead of stacking them; other filters keep their order.
        val currentFilters = view.edit.filters
            .filter { it !== digitsFilter && it !== emailFilter }.toTypedArray()
        // true allows letters and digits only, false allows the email set, so exactly one of the
        // two is installed after each call.
        if (flag) {
            view.edit.filters = combineFilters(currentFilters, digitsFilter)
        } else {
            view.edit.filters = combineFilters(currentFilters, emailFilter)
        }
    }

    /**
     * Builds a new array; callers must assign it to view.edit.filters for it to take effect.
     */
    private fun combineFilters(currentFilters: Array<InputFilter>?, newFilter: InputFilter): Array<InputFilter> {
        return when {
            // Null or empty input gives an array holding only the new filter.
            currentFilters.isNullOrEmpty() -> arrayOf(newFilter)
            newFilter is InputFilter.LengthFilter -> {
                // 移除旧的LengthFilter
                val filterList = currentFilters.toMutableList()
                // Walks the indices from the end so removeAt does not shift the ones still to
                // visit; e.g. [A, L1, B, L2] with new L3 becomes [A, B, L3].
                filterList.indices.reversed().forEach { index ->
                    if (filterList[index] is InputFilter.LengthFilter) {
                        filterList.removeAt(index)
                    }
                }
                filterList.add(newFilter)
                filterList.toTypedArray()
            }
            else -> Array(currentFilters.size + 1) { index ->
                if (index < currentFilters.size) currentFilters[index] else newFilter
            }
        }
    }

    @ReactProp(name = "setBackGround")
    fun setBackGround(view: RnClearEditTextAccHint, text: String?) {
        view.edit.setBackgroundColor(Color.TRANSPARENT)
    }

    @ReactProp(name = "setFocus")
    fun setFocus(view: RnClearEditTextAccHint, flag: Boolean) {
        if (flag)
            view.edit.requestFocus()
        else
            view.edit.clearFocus()
    }

    @ReactProp(name = "setFitsSystemWindows")
    fun setFitsSystemWindows(view: RnClearEditTextAccHint, flag: Boolean) {
        // Applies to the outer view, not the inner edit field.
        view.fitsSystemWindows = flag
    }

    @ReactProp(name = "cursorDrawableRes")
    fun setCursorDrawableRes(view: RnClearEditTextAccHint, resName: String) {
        try {
            // mCursorDrawableRes is declared on TextView, not on EditText
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true
            // Writes the drawable id found by name, or 0 when that lookup gives null; any
            // reflection error is printed and the field keeps its cursor drawable.
            f[view.edit] = ToolHelper.reflectTool()?.getDrawableId(resName) ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @ReactProp(name = "editTextMarginLeft")
    fun setEditTextMarginLeft(view: RnClearEditTextAccHint, left: Float) {
        val layoutParams = view.edit.layoutParams as ViewGroup.MarginLayoutParams
        // left is in dp and converted to px; when projectTool() or its result is null the margin
        // is not changed.
        val px = ToolHelper.projectTool()?.dip2px(left)
        if (px == null) {
            return
        }
        layoutParams.leftMargin = px
        // Reassigning the params requests a new layout so the margin takes effect.
        view.edit.layoutParams = layoutParams
    }

    @ReactProp(name = "selection")
    fun setSelection(view: RnClearEditTextAccHint, map: ReadableMap) {
        // With enable false the map is ignored.
        if (!ReactMapUtils.getMapBoolValue(map, "enable")) {
            return
        }
        val index = ReactMapUtils.getMapIntValue(map, "index")
        try {
            // An index beyond the text length throws, and that is swallowed, so the cursor stays
            // where it was.
            view.edit.setSelection(index)
        } catch (e: Exception) {
        }
    }

    @ReactProp(name = "updateText")
    fun updateText(view: RnClearEditTextAccHint, map: ReadableMap) {
        if (!ReactMapUtils.getMapBoolValue(map, "enable")) {
            return
        }
        val text = ReactMapUtils.getMapStringValue(map, "text")
        view.editText = text
        // Like setText, the cursor is then placed after the text.
        view.edit.setSelection(view.edit.text?.length ?: 0)
    }

    @ReactProp(name = "digits")
    fun setDigits(view: RnClearEditTextAccHint, digits: String) {
        // Setting a key listener also resets the field's input type to the listener's, so this can
        // override setInputType.
        view.edit.keyListener = DigitsKeyListener.getInstance(digits)
    }

    @ReactProp(name = "cursorVisible")
    fun setCursorVisible(view: RnClearEditTextAccHint, cursorVisible: Boolean) {
        view.edit.isCursorVisible = cursorVisible
    }

    @ReactProp(name = "clearImageVisible")
    fun setClearImageVisible(view: RnClearEditTextAccHint, clearImageVisible: Boolean) {
        // Hiding shows a transparent drawable and clears the click listener, so the icon neither
        // shows nor responds; showing calls setImageView again.
        if (clearImageVisible) {
            view.setImageView(R.drawable.bjmgf_sdk_button_gray_close)
        } else {
            view.image.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
            view.image.setOnClickListener(null)
        }
    }

    @ReactProp(name = "filterNotUTFString")
    fun filterNotUTFString(view: RnClearEditTextAccHint, isFilterNotUTFString: Boolean) {
        // false does nothing, so a BJMInputFilter added by an earlier call stays in place.
        if (!isFilterNotUTFString) return
        // combineFilters appends this at the end, after all existing filters, without checking
        // whether one is already installed.
        view.edit.filters = combineFilters(view.edit.filters, BJMInputFilter())
    }

    @ReactProp(name = "tag")
    fun setTag(view: RnClearEditTextAccHint, tag: String) {
        // Stored under the rnTagId key, so the view's plain tag set with setTag(Object) is left
        // alone.
        view.edit.setTag(R.id.rnTagId, tag)
    }
}
