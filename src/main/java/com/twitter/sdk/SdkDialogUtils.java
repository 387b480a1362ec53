package com.twitter.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one progress dialog shown while a Twitter share gets ready.
 */
public class SdkDialogUtils {
    private static ProgressDialog progressDialog;

    /**
     * Does nothing without a live activity; a dialog already shown stays the one shown.
     */
    public static void showProgressDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    /**
     * May be called from any thread.
     */
    public static void dismissProgressDialog() {
        final ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            dialog.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
