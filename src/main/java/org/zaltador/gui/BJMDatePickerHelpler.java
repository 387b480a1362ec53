package org.zaltador.gui;

import android.app.Activity;

/**
 * The system date picker the game shows.
 */
public class BJMDatePickerHelpler {
	private final Activity mActivity;

	public BJMDatePickerHelpler(Activity activity) {
		mActivity = activity;
	}
}
