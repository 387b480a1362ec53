/*
 * Starts the web view activity for a URL, passing an optional theme color string and an optional
 * back-key flag as intent extras. Overloads without a color pass "" and overloads without the flag
 * pass false. Overloads that take a callback store it in the static slot before delegating, and
 * every path ends in the four-argument overload that starts the activity. The activity later calls
 * onBackButtonClicked to run that callback and drop it.
 */
package org.zaltador.ftintelligentservicelibrary;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class FTIntelligentService {

    /**
     * Each overload that takes a callback overwrites this one slot. onBackButtonClicked clears it
     * before firing, so a callback runs at most once.
     */
    private static FTIntelligentCallback sFTIntelligentCallback = null;

    public static void openIntelligentService(final Activity activity,String urlInput)
    {
        // An empty color makes the activity fall back to its own toolbar color resource.
        openIntelligentService(activity,urlInput,"");
    }

    public static void openIntelligentService(final Activity activity,String urlInput,FTIntelligentCallback pftIntelligentCallback)
    {
        // The callback is stored before delegating, so it is in place before the activity can
        // start; passing null clears any earlier callback.
        sFTIntelligentCallback = pftIntelligentCallback;
        openIntelligentService(activity,urlInput);
    }

    public static void openIntelligentService(final Activity activity,String urlInput,boolean bBackKey)
    {
        openIntelligentService(activity,urlInput,"",bBackKey);
    }

    public static void openIntelligentService(final Activity activity,String urlInput,boolean bBackKey,FTIntelligentCallback pftIntelligentCallback)
    {
        sFTIntelligentCallback = pftIntelligentCallback;
        openIntelligentService(activity,urlInput,"", bBackKey);
    }

    public static void  openIntelligentService(final Activity activity,String urlInput, String themeColor)
    {
        openIntelligentService(activity,urlInput,themeColor,false);
    }

    public static void openIntelligentService(final Activity activity,String urlInput, String themeColor,FTIntelligentCallback pftIntelligentCallback)
    {
        sFTIntelligentCallback = pftIntelligentCallback;
        openIntelligentService(activity,urlInput,themeColor);
    }

    public static void openIntelligentService(final Activity activity,String urlInput, String themeColor, boolean bBackKey,FTIntelligentCallback pftIntelligentCallback)
    {
        sFTIntelligentCallback = pftIntelligentCallback;
        openIntelligentService(activity,urlInput,themeColor,bBackKey);
    }

    public static void openIntelligentService(final Activity activity,String urlInput, String themeColor, boolean bBackKey)
    {
        // runOnUiThread runs the block at once when the caller is already on the UI thread and
        // posts it otherwise, so this may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("FTIntelligentService","URL = " + urlInput);
                Intent intent = new Intent(activity, FTIntelligentServiceActivity.class);
                // These keys must match the ones the activity reads in onCreate.
                intent.putExtra("url_input",urlInput);
                intent.putExtra("theme_color",themeColor);
                intent.putExtra("back_key",bBackKey);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Called by the activity's quit button and by its back key when that is enabled. It drops the
     * stored callback, then fires it, if any.
     */
    static void onBackButtonClicked()
    {
        // Clearing the slot before the call lets the callback open the service again and store a
        // new callback without that callback being wiped afterward.
        FTIntelligentCallback callback = sFTIntelligentCallback;
        sFTIntelligentCallback = null;
        if(callback != null)
        {
            callback.onBackPressed();
        }
    }
}
