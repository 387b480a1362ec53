// Stand-in for the friendtimes tips dialog (com.friendtimes.ft_tipsdialog.TipsDialogUtil), not the real
// library: a plain AlertDialog with a title, a message and up to two buttons (an empty label hides
// its button); the chosen button goes to the ChoiceButton.
package com.friendtimes.ft_tipsdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

public class TipsDialogUtil {
    private static final TipsDialogUtil instance = new TipsDialogUtil();
    private Dialog dialog;
    private ChoiceButton choiceButton;

    public static TipsDialogUtil getInstance() {
        return instance;
    }

    public abstract static class ChoiceButton {
        public abstract void negativeChoice();

        public abstract void postiveChoice();
    }

    /** The buttons of the dialog showBaseDialog shows report to the ChoiceButton set here. */
    public void setChoiceButton(ChoiceButton choiceButton) {
        this.choiceButton = choiceButton;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void showBaseDialog(Activity activity, String title, String message, String negativeMsg,
                               String positiveMsg, String pageId, boolean cancelable) {
        if (dialog != null) dialog.dismiss();
        dialog = build(activity, title, message, negativeMsg, positiveMsg, cancelable, true, null);
        dialog.show();
    }

    /** The shared dialog without a page id, not cancelable: one of its buttons must be chosen. */
    public void showBaseDialog(Activity activity, String title, String message, String negativeMsg,
                               String positiveMsg) {
        showBaseDialog(activity, title, message, negativeMsg, positiveMsg, "", false);
    }

    /** Shows a dialog of its own, not the shared one; isCloseAfterClick false keeps it open after a click. */
    public Dialog showBaseDialogWithReturn(Activity activity, String title, String message, String negativeMsg,
                                           String positiveMsg, boolean cancelable, boolean isCloseAfterClick,
                                           ChoiceButton choiceButton) {
        Dialog d = build(activity, title, message, negativeMsg, positiveMsg, cancelable, isCloseAfterClick, choiceButton);
        d.show();
        return d;
    }

    private Dialog build(Activity activity, String title, String message, String negativeMsg, String positiveMsg,
                         boolean cancelable, boolean closeAfterClick, ChoiceButton own) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(negativeMsg)) builder.setNegativeButton(negativeMsg, null);
        if (!TextUtils.isEmpty(positiveMsg)) builder.setPositiveButton(positiveMsg, null);
        AlertDialog d = builder.create();
        d.setOnShowListener(di -> {
            if (d.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                d.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    if (closeAfterClick) d.dismiss();
                    ChoiceButton c = own != null ? own : choiceButton;
                    if (c != null) c.negativeChoice();
                });
            }
            if (d.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    if (closeAfterClick) d.dismiss();
                    ChoiceButton c = own != null ? own : choiceButton;
                    if (c != null) c.postiveChoice();
                });
            }
        });
        return d;
    }
}
