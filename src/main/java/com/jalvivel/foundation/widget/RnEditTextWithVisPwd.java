package com.jalvivel.foundation.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A password field for the RN screens: an edit field with an eye image at its right end; a click
 * on the image shows the password in clear or masks it again.
 */
public class RnEditTextWithVisPwd extends RelativeLayout {

    private final EditText edit;
    private final ImageView image;
    private boolean visible;

    public RnEditTextWithVisPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setId(View.generateViewId());
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(ALIGN_PARENT_RIGHT);
        imageParams.addRule(CENTER_VERTICAL);
        addView(image, imageParams);

        edit = new EditText(context);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editParams.addRule(LEFT_OF, image.getId());
        addView(edit, editParams);
    }

    public EditText getEdit() {
        return edit;
    }

    public void setEditText(String text) {
        edit.setText(text);
    }

    /**
     * Shows resId as the eye image; each click switches between clear and masked text, keeping the
     * caret at the end.
     */
    public void setImageView(int resId) {
        image.setImageResource(resId);
        image.setOnClickListener(v -> {
            visible = !visible;
            edit.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            edit.setSelection(edit.getText().length());
        });
    }
}
