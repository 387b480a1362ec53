/*
 * Keeps the host's settings in static fields, which loadConfiguration overwrites from the
 * application's manifest meta-data. Each field's starting value is its default, so a key that is
 * absent keeps it. The getters return the fields as they stand, so values read before
 * loadConfiguration runs are the defaults. activity, sGLView and strPlugins are public slots that
 * any code can read or set directly.
 */
package org.zaltador.publish;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The host's settings, read from the application's meta-data by loadConfiguration:
 * Plugins, UseShowStatusBar, UseAutoLock, UseBackKey, UseMultiTouch and Locale.
 */
public class BJMPublishLoader {
	public static Activity activity;
	public static PublishActivity.GLViewWrapper sGLView;
	public static String strPlugins = "";
	public static boolean mUseMultiTouch = true;
	private static boolean mUseShowStatusBar = false;
	private static boolean mUseAutoLock = false;
	private static boolean mUseBackKey = false;
	private static String mLocale = "";

	/**
	 * If the package lookup fails or the app has no meta-data, the method returns early. The
	 * defaults then stay: no plugins, multi-touch on, and status bar, auto lock, back key off,
	 * with an empty locale.
	 */
	public static void loadConfiguration(Context context) {
		Bundle meta = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			meta = info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (meta == null) {
			return;
		}
		// Every read passes the field's current value as the default, so a second call changes
		// only keys present in the meta-data. A key stored with another type, such as "true" as a
		// string for a boolean, also falls back to the default.
		strPlugins = meta.getString("Plugins", strPlugins);
		mUseShowStatusBar = meta.getBoolean("UseShowStatusBar", mUseShowStatusBar);
		mUseAutoLock = meta.getBoolean("UseAutoLock", mUseAutoLock);
		mUseBackKey = meta.getBoolean("UseBackKey", mUseBackKey);
		mUseMultiTouch = meta.getBoolean("UseMultiTouch", mUseMultiTouch);
		mLocale = meta.getString("Locale", mLocale);
	}

	public static boolean GetUseShowStatusBar() {
		return mUseShowStatusBar;
	}

	public static boolean GetUseAutoLock() {
		return mUseAutoLock;
	}

	public static boolean GetUseBackKey() {
		return mUseBackKey;
	}

	public static String GetLocale(Context context) {
		return mLocale;
	}
}
