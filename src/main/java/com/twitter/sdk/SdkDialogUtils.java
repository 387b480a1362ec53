package com.twitter.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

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
        Runnable dismissTask = new Runnable() {
            @Override
            public void run() {
                final ProgressDialog dialog = progressDialog;
                progressDialog = null;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissTask.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dismissTask);
        }
    }
}
