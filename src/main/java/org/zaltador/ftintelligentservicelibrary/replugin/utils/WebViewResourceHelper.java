package org.zaltador.ftintelligentservicelibrary.replugin.utils;

import android.content.Context;

/**
 * For a plugin build (RePlugin), where a WebView needs the system WebView package's resources
 * added to the plugin's own. This SDK runs inside the game's app, whose resources already reach
 * the WebView, so there is nothing to add: returns whether anything was added (never).
 */
public class WebViewResourceHelper {
    public static boolean addChromeResourceIfNeeded(Context context) {
        return false;
    }
}
