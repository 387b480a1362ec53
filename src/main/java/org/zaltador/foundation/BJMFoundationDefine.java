package org.zaltador.foundation;

import android.util.Log;

/**
 * Shared names of the engine side.
 */
public class BJMFoundationDefine {
	public static final String TAG = "BJMEngine";

	public static void LogD(String msg) {
		Log.d(TAG, msg);
	}
}
