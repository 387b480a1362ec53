// Stand-in for the friendtimes built-in browser (com.friendtimes.common.webview.FTWebviewHelper), not
// the real library: instead of its own WebView screen it hands the page to the system browser (an
// ACTION_VIEW intent) and keeps the close listener; close() plays the user closing the page.
package com.friendtimes.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class FTWebviewHelper {

    /** Told when the user closes the page. */
    public interface OnCloseListener {
        void onClose();
    }

    private static OnCloseListener closeListener;

    public static void openWebview(Activity activity, String url, int orientation, String themeColor,
                                   boolean canBackKey) {
        openWebview(activity, url, orientation, themeColor, canBackKey, null);
    }

    public static void openWebview(Activity activity, String url, int orientation, String themeColor,
                                   boolean canBackKey, OnCloseListener listener) {
        closeListener = listener;
        Log.i("FTWebviewHelper", "open " + url + " orientation=" + orientation + " theme=" + themeColor
                + " canBackKey=" + canBackKey);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Closes the page: the listener of the last openWebview is told once. */
    public static void close() {
        OnCloseListener listener = closeListener;
        closeListener = null;
        if (listener != null) listener.onClose();
    }
}
