/*
 * A React Native view manager that builds a masked single-line text field wrapper and sets up its
 * inner EditText. It sends text changes and taps to JavaScript as "topChange" and "OnClick"
 * events, which getExportedCustomBubblingEventTypeConstants maps to the onChange and onClick
 * props. Props coming from JS restyle the field and set its hint, focus, input type, margin, tag
 * and text. They can also add a length filter or a letters-and-digits filter, and combineFilters
 * merges each new filter with those already set. The context field is assigned in
 * createViewInstance and read later by the listeners, so no event can be emitted before a view has
 * been created.
 */
package sdk.proxy.component.react.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.jalvivel.foundation.keybroad.EditTextHelper
import com.jalvivel.foundation.widget.RnEditTextWithVisPwd
import com.friendtimes.ft_tipsdialog.ReflectResourceId
import com.dratetor.router.helper.ToolHelper
import sdk.proxy.component.haowanyou.foundation.R
import java.util.regex.Pattern
import javax.annotation.Nonnull

class CustomRnEditTextVisPwd : SimpleViewManager<RnEditTextWithVisPwd>() {

    /**
     * Assigned on every createViewInstance call and read by the listeners each time an event
     * fires, so they use whatever context was stored last; reading it before any view exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var context: ReactContext
    /**
     * Matches any single character that is not an ASCII letter or digit.
     */
    private val pattern = Pattern.compile("[^a-zA-Z0-9]")
    /**
     * Strips every match from the incoming text, so pasting "ab-12" inserts "ab12". One shared
     * instance is kept so that setDigitsKey can find and remove it by identity.
     */
    private val digitsFilter = InputFilter { source, start, end, dest, dstart, dend ->
        pattern.matcher(source).replaceAll("")
    }

    companion object{
        val TAG: String = CustomRnEditTextVisPwd::class.java.simpleName
    }

    /**
     * Configures the inner EditText and attaches a text watcher and a touch listener, both of
     * which report to JS under the wrapper's view id.
     */
    @Nonnull
    override fun createViewInstance(themedReactContext: ThemedReactContext): RnEditTextWithVisPwd {
        context = themedReactContext
        val editTextWithVisPwd = RnEditTextWithVisPwd(context, null)
        val edit = editTextWithVisPwd.getEdit()
        edit.width = ViewGroup.LayoutParams.MATCH_PARENT
        edit.height = ViewGroup.LayoutParams.WRAP_CONTENT
        edit.setBackgroundColor(Color.TRANSPARENT)
        // Keeps the keyboard from opening its full-screen extract editor, for example in
        // landscape.
        edit.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        edit.setSingleLine(true)
        edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        edit.setLines(1)
        edit.isCursorVisible = true
        edit.setEllipsize(TextUtils.TruncateAt.valueOf("END"))
        edit.setTextColor(Color.parseColor("#333333"))
        // The hint color is looked up by resource name at run time rather than through a compiled
        // R id.
        edit.setHintTextColor(context.getColor(ReflectResourceId.getColorId(context, "bjmgf_sdk_editTextFontGray")))
        // The text is masked from the start; setInputType("text") restores these same flags.
        edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        edit.addTextChangedListener(object : TextWatcher {
            // Sends the whole current text as "message" on every edit, including edits made by the
            // setText prop, so JS onChange always receives the full value.
            override fun afterTextChanged(s: Editable) {
                //调用js的事件
                val event: WritableMap = Arguments.createMap()
                event.putString("message", s.toString())
                context.getJSModule(RCTEventEmitter::class.java).receiveEvent(editTextWithVisPwd.getId(), "topChange", event)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
        // There are two paths. While EditTextHelper is initialised and not limited to soft-input
        // listening, the helper takes over this EditText and the touch is consumed (true), so the
        // EditText's own touch handling does not run. Otherwise, on ACTION_DOWN only, the field is
        // focused, the keyboard is shown and OnClick is emitted; false is returned so the EditText
        // still handles the touch.
        edit.setOnTouchListener { v: View, event: MotionEvent ->
            var handled = false
            if (EditTextHelper.isInit() && !EditTextHelper.isIsOnlyListenSoftInput()) {
                EditTextHelper.setOriginEditText(v as EditText)
                EditTextHelper.showEditText()
                handled = true
            }else{
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The field is made focusable first, because requestFocus fails on a view that
                    // is not focusable.
                    edit.isFocusable = true
                    edit.isFocusableInTouchMode = true
                    edit.requestFocus()
                    val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(edit, 0)
                    val event: WritableMap = Arguments.createMap()
                    event.putBoolean("isClick", true)
                    context.getJSModule(RCTEventEmitter::class.java).receiveEvent(editTextWithVisPwd.getId(), "OnClick", event)
                }
            }
            handled
        }
        editTextWithVisPwd.setImageView(R.drawable.ft_foundation_sdk_hide_pwd)
        return editTextWithVisPwd
    }

    /**
     * JS refers to the component by this name, so it must match the name used on the JS side.
     */
    @Nonnull
    override fun getName(): String {
        return "CustomRnEditTextVisPwd"
    }

    /**
     * Maps the native event names to JS prop names, topChange to onChange and OnClick to onClick.
     * The keys must match the strings passed to receiveEvent exactly.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        val eventTypeConstants = MapBuilder.builder<String, Any>().put(
            "topChange",
            MapBuilder.of(
                "phasedRegistrationNames",
                MapBuilder.of("bubbled", "onChange")
            )
        )
            .put("OnClick", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onClick")))
            .build()
        return eventTypeConstants
    }

    @ReactProp(name = "textSize")
    fun setTextSize(view: RnEditTextWithVisPwd, size: Float) {
        // The size is in dip, matching the default of 14 set in createViewInstance.
        view.getEdit().setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }

    @ReactProp(name = "textColor")
    fun setTextColor(view: RnEditTextWithVisPwd, colorHexOrName: String) {
        val colorVal = getColorValue(view.context, colorHexOrName)
        // -1 is read as an unresolved color, so the current color is kept, unless the value
        // itself parses to opaque white.
        if (colorVal == -1 && !isOpaqueWhite(colorHexOrName)) {
            return
        }
        view.getEdit().setTextColor(colorVal)
    }

    @ReactProp(name = "hintTextColor")
    fun setHintTextColor(view: RnEditTextWithVisPwd, colorHexOrName: String) {
        val colorVal = getColorValue(view.context, colorHexOrName)
        if (colorVal == -1 && !isOpaqueWhite(colorHexOrName)) {
            return
        }
        view.getEdit().setHintTextColor(colorVal)
    }

    @ReactProp(name = "showHint")
    fun showHint(view: RnEditTextWithVisPwd, hint: String?) {
        view.getEdit().hint = hint
    }

    @ReactProp(name = "setLimitLength")
    fun setLimitLength(view: RnEditTextWithVisPwd, number: Int) {
        val currentFilters = view.getEdit().filters
        // combineFilters replaces any earlier LengthFilter, so the last call wins and other
        // filters stay. For example, [digits, Length(6)] with setLimitLength(11) becomes [digits,
        // Length(11)].
        val newFilter = InputFilter.LengthFilter(number)
        view.getEdit().setFilters(combineFilters(currentFilters, newFilter))
    }

    @ReactProp(name = "setDigitsKey")
    fun setDigitsKey(view: RnEditTextWithVisPwd, flag: Boolean) {
        // The digits filter is removed by identity first, so calling with true twice does not
        // stack two copies.
        val currentFilters = view.getEdit().filters.filter { it !== digitsFilter }.toTypedArray()
        // A false flag removes the letters-and-digits filter again.
        if (flag) {
            // 只保留字母和数字
            view.getEdit().setFilters(combineFilters(currentFilters, digitsFilter))
        } else {
            view.getEdit().setFilters(currentFilters)
        }
    }

    @ReactProp(name = "setFocus")
    fun setFocus(view: RnEditTextWithVisPwd, flag: Boolean) {
        if (flag) {
            view.getEdit().requestFocus()
        } else {
            view.getEdit().clearFocus()
        }
    }

    /**
     * Any other string, and null, leave the input type unchanged. "number" drops the password
     * variation.
     */
    @ReactProp(name = "setInputType")
    fun setInputType(view: RnEditTextWithVisPwd, text: String?) {
        if ("number" == text) {
            view.getEdit().inputType = InputType.TYPE_CLASS_NUMBER
        } else if ("text" == text) {
            view.getEdit().inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    @SuppressLint("ResourceType")
    @ReactProp(name = "editTextMarginLeft")
    fun setEditTextMarginLeft(view: RnEditTextWithVisPwd, left: Float) {
        (view.getEdit().layoutParams as MarginLayoutParams).let {
            // If projectTool() is null the margin is left as it is. The dip value is converted to
            // pixels before it is applied.
            val px = ToolHelper.projectTool()?.dip2px(left) ?: return
            it.leftMargin = px
            view.getEdit().layoutParams = it
        }
    }

    @SuppressLint("ResourceType")
    @ReactProp(name = "tag")
    fun setTag(view: RnEditTextWithVisPwd, tag: String) {
        // The tag is stored under the rnTagId key, so the view's plain tag is left alone.
        view.getEdit().setTag(R.id.rnTagId, tag)
    }

    //必须先setText     再 setSelection
    @ReactProp(name = "setText")
    fun setText(view: RnEditTextWithVisPwd, text: String?) {
        view.setEditText(text)
        // Puts the cursor after the last character; an empty or null text gives position 0.
        view.getEdit().setSelection(view.getEdit().text?.length ?: 0)
    }


    /**
     * 将新的过滤器添加到原有过滤器组中，防止覆盖。
     */
    private fun combineFilters(
        source: Array<InputFilter>?,
        newFilter: InputFilter
    ): Array<InputFilter> {
        // When there are no filters yet, the result holds only the new one.
        if (source.isNullOrEmpty()) {
            return arrayOf(newFilter)
        }
        // A LengthFilter replaces every existing LengthFilter. The list is walked backwards so
        // each removal does not shift indices not yet visited, and the new filter is then
        // appended.
        return if (newFilter is InputFilter.LengthFilter) {
            val list = source.toMutableList()
            for (i in list.indices.reversed()) {
                if (list[i] is InputFilter.LengthFilter) {
                    list.removeAt(i)
                }
            }
            list.add(newFilter)
            list.toTypedArray()
        } else {
            // Any other filter is appended after the existing ones, so their order is kept; for
            // example, [A, B] plus C gives [A, B, C].
            Array(source.size + 1) { index ->
                if (index < source.size) source[index] else newFilter
            }
        }
    }

}
