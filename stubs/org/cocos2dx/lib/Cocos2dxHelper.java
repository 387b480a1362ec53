// A stand-in for org.cocos2dx.lib.Cocos2dxHelper, not the real engine helper: it only keeps the
// activity-result and permission listeners that Cocos2dxActivity calls.
package org.cocos2dx.lib;

import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper {
    private static final Set<PreferenceManager.OnActivityResultListener> onActivityResultListeners = new LinkedHashSet<>();
    private static final Set<OnRequestPermissionsListener> onRequestPermissionsListeners = new LinkedHashSet<>();

    public interface OnRequestPermissionsListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        onActivityResultListeners.add(listener);
    }

    public static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
        return onActivityResultListeners;
    }

    public static void addOnRequestPermissionsListener(OnRequestPermissionsListener listener) {
        onRequestPermissionsListeners.add(listener);
    }

    public static Set<OnRequestPermissionsListener> getOnRequestPermissionsListeners() {
        return onRequestPermissionsListeners;
    }
}
