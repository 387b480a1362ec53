package com.jalvivel.foundation.keybroad;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the input dialogs the RN edit-text views open, so an RN screen can close them when it
 * leaves.
 */
public class EditTextHelper {

    private static final List<Dialog> showDialogs = new ArrayList<>();

    public static List<Dialog> getShowDialogs() {
        return showDialogs;
    }

    public static void addShowDialog(Dialog dialog) {
        showDialogs.add(dialog);
    }

    /**
     * Forgets every kept dialog.
     */
    public static void release() {
        showDialogs.clear();
    }

    /**
     * Off until the helper is set up; while off, or when it only listens to the soft keyboard, the
     * RN edit fields take their own input.
     */
    private static boolean isInit;
    private static boolean isOnlyListenSoftInput;
    private static EditText originEditText;

    public static boolean isInit() {
        return isInit;
    }

    public static boolean isIsOnlyListenSoftInput() {
        return isOnlyListenSoftInput;
    }

    /**
     * The RN field the next input dialog writes to.
     */
    public static void setOriginEditText(EditText editText) {
        originEditText = editText;
    }

    /**
     * Opens an input dialog over the screen with an edit field that starts with the origin field's
     * text and copies each change back into it; the dialog is kept until release.
     */
    public static void showEditText() {
        if (originEditText == null) {
            return;
        }
        final EditText origin = originEditText;
        EditText input = new EditText(origin.getContext());
        input.setInputType(origin.getInputType());
        input.setText(origin.getText());
        input.setSelection(input.getText().length());
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                origin.setText(s);
            }
        });
        Dialog dialog = new Dialog(origin.getContext());
        dialog.setContentView(input);
        addShowDialog(dialog);
        dialog.show();
    }
}
