package org.zaltador.foundation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The engine side's way into the SDK: static methods of CLZNAME_SDK are reached by reflection, so the
 * engine builds without the SDK; the round table is read through its getString.
 */
public class BJMFoundationHelpler {
	public static final String CLZNAME_SDK = "sdk.roundtable.RoundTable";
	public static final String dispatchLiveEvent = "dispatchLiveEvent";
	public static final int requestcode_permission_audiorecord = 10001;
	/** The URL the app was opened with, if any. */
	public static String startupUrl = null;

	public static void init(Activity activity) {
		Uri data = activity.getIntent() == null ? null : activity.getIntent().getData();
		if (data != null) {
			startupUrl = data.toString();
		}
	}

	/**
	 * Calls the static method of clzName; failures are logged and give null.
	 */
	public static Object invoke(String clzName, String methodName, Class<?>[] types, Object... args) {
		try {
			Method method = Class.forName(clzName).getMethod(methodName, types);
			return method.invoke(null, args);
		} catch (Exception e) {
			BJMFoundationDefine.LogD("invoke " + clzName + "." + methodName + " failed: " + e);
			return null;
		}
	}

	/**
	 * A round-table value, "" when the SDK has none.
	 */
	public static String getStringFromRoundTable(String key) {
		Object value = invoke(CLZNAME_SDK, "getString", new Class[]{String.class}, key);
		return value == null ? "" : value.toString();
	}

	/**
	 * An empty locale keeps the system one.
	 */
	public static void setGameLocale(Context context, String locale) {
		if (TextUtils.isEmpty(locale)) {
			return;
		}
		Configuration config = context.getResources().getConfiguration();
		config.setLocale(Locale.forLanguageTag(locale));
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	public static void HeadsetChanged(boolean plugged) {
		BJMFoundationDefine.LogD("headset " + (plugged ? "in" : "out"));
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		BJMFoundationDefine.LogD("audio record permission " + (granted ? "granted" : "denied"));
	}

	/** The SDK's splash: the player answered the privacy policy. */
	public static void policyResult() {
		BJMFoundationDefine.LogD("privacy policy answered");
	}

	/** The SDK's splash has ended. */
	public static void onSdkSplashFinished() {
		BJMFoundationDefine.LogD("splash finished");
	}

	/** The SDK has saved the game's screen capture to the gallery, or failed to. */
	public static void doScreenCapture(boolean success) {
		BJMFoundationDefine.LogD("screen capture " + (success ? "saved" : "failed"));
	}

	public static native void nativeSetStartupUrl(String url);
}
