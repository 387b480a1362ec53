package org.zaltador.gui;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * QR codes for the game; it takes the activity results.
 */
public class BJMQRCodeHelpler implements PreferenceManager.OnActivityResultListener {
	private final Activity mActivity;

	public BJMQRCodeHelpler(Activity activity) {
		mActivity = activity;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
