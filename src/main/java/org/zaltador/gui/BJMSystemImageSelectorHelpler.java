package org.zaltador.gui;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Picks a system image for the game; it takes the activity and permission results.
 */
public class BJMSystemImageSelectorHelpler implements PreferenceManager.OnActivityResultListener, Cocos2dxHelper.OnRequestPermissionsListener {
	private final Activity mActivity;

	public BJMSystemImageSelectorHelpler(Activity activity) {
		mActivity = activity;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
