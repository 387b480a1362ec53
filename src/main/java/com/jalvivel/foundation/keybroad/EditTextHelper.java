package com.jalvivel.foundation.keybroad;

import android.app.Dialog;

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
}
