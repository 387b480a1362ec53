/*
 * Builds both children in code: the clear image first, then the edit field laid out to its left.
 * One text watcher keeps the image's visibility in step with the text and then forwards each of
 * the three TextWatcher stages to OnTextChange. One focus listener maps gains and losses to
 * OnFocusChange. Either listener may be set at any time or left null, and events before it is set
 * are not delivered.
 */
package com.jalvivel.foundation.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * An account field for the RN screens: an edit field with a clear image at its right end. The
 * image shows while the field holds text; a click on it empties the field. Text and focus changes
 * go to the listeners the view manager sets.
 */
public class RnClearEditTextAccHint extends RelativeLayout {

    public interface OnTextChange {
        void beforeTextChange();

        void onTextChange();

        void afterTextChange();
    }

    public interface OnFocusChange {
        void lostFocus();

        void hasFocus();
    }

    private final EditText edit;
    private final ImageView image;
    private OnTextChange onTextChange;
    private OnFocusChange onFocusChange;

    public RnClearEditTextAccHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        // The id must exist before the edit field's LEFT_OF rule below refers to it.
        image.setId(View.generateViewId());
        // Hidden at first because the field starts empty; afterTextChanged reveals it once text
        // arrives.
        image.setVisibility(GONE);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(ALIGN_PARENT_RIGHT);
        imageParams.addRule(CENTER_VERTICAL);
        addView(image, imageParams);

        edit = new EditText(context);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The field fills the width up to the image's left edge, so typed text does not run under
        // the image.
        editParams.addRule(LEFT_OF, image.getId());
        addView(edit, editParams);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (onTextChange != null) onTextChange.beforeTextChange();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChange != null) onTextChange.onTextChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change, including setEditText and the clear click, so text set in
                // code also shows the image and an empty text hides it.
                image.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (onTextChange != null) onTextChange.afterTextChange();
            }
        });
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            // Without a listener, focus changes are dropped.
            if (onFocusChange == null) return;
            if (hasFocus) {
                onFocusChange.hasFocus();
            } else {
                onFocusChange.lostFocus();
            }
        });
    }

    public EditText getEdit() {
        return edit;
    }

    public ImageView getImage() {
        return image;
    }

    public String getEditText() {
        return edit.getText().toString();
    }

    public void setEditText(String text) {
        // Goes through the text watcher, so the image visibility and all three OnTextChange
        // callbacks follow.
        edit.setText(text);
    }

    /**
     * Shows resId as the clear image; a click on it empties the field.
     */
    public void setImageView(int resId) {
        image.setImageResource(resId);
        // Setting "" passes through the watcher, which hides the image and fires the text
        // callbacks like typed input.
        image.setOnClickListener(v -> edit.setText(""));
    }

    public void setOnTextChange(OnTextChange onTextChange) {
        this.onTextChange = onTextChange;
    }

    public void setOnFocusChange(OnFocusChange onFocusChange) {
        this.onFocusChange = onFocusChange;
    }
}
