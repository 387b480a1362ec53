// Stand-in for the friendtimes update dialog (com.friendtimes.ft_tipsdialog.FTDialog), not the real library:
// a plain Dialog holding a title (text or image), the message and up to two buttons, tagged
// "ft_dialog_negative" and "ft_dialog_positive"; a click goes to the button's listener and leaves
// dismissing to it.
package com.friendtimes.ft_tipsdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FTDialog extends Dialog {
    private final TextView content;

    FTDialog(Activity activity) {
        super(activity);
        content = new TextView(activity);
    }

    /** Replaces the message shown. */
    public void setContent(CharSequence message) {
        content.setText(message);
    }

    public CharSequence getContent() {
        return content.getText();
    }

    public static class Builder {
        private final Activity activity;
        private Drawable imageTitle;
        private String title;
        private CharSequence message;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageTitle(Drawable drawable) {
            imageTitle = drawable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public FTDialog createUpdateDialog() {
            final FTDialog dialog = new FTDialog(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (imageTitle != null) {
                ImageView image = new ImageView(activity);
                image.setImageDrawable(imageTitle);
                layout.addView(image);
            } else {
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                layout.addView(titleView);
            }
            dialog.content.setText(message);
            layout.addView(dialog.content);
            addButton(dialog, layout, negativeText, negativeListener, "ft_dialog_negative", DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, layout, positiveText, positiveListener, "ft_dialog_positive", DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void addButton(final FTDialog dialog, LinearLayout layout, String text,
                               final DialogInterface.OnClickListener listener, String tag, final int which) {
            if (TextUtils.isEmpty(text)) return;
            Button button = new Button(activity);
            button.setText(text);
            button.setTag(tag);
            button.setOnClickListener(v -> {
                if (listener != null) listener.onClick(dialog, which);
            });
            layout.addView(button);
        }
    }
}
