package com.jalvivel.foundation.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * Dialogs of the foundation library.
 */
public class DialogUtil {

    /**
     * A spinner on a transparent, uncancelable dialog; the message is not shown when empty.
     */
    public static Dialog createTransparentProgressDialog(Context context, String message) {
        Dialog dialog = new Dialog(context);
        if (message == null || message.isEmpty()) {
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        if (message != null && !message.isEmpty()) {
            dialog.setTitle(message);
        }
        return dialog;
    }
}
