package org.zaltador.gui;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

/**
 * The game's in-game web views, laid over the engine's frame layout; it takes the activity results.
 */
public class BJMWebHelpler implements PreferenceManager.OnActivityResultListener {
	private final Activity mActivity;
	private final FrameLayout mLayout;

	public BJMWebHelpler(Activity activity, FrameLayout layout) {
		mActivity = activity;
		mLayout = layout;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
