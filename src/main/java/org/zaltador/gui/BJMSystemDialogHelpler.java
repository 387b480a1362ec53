package org.zaltador.gui;

import android.content.Context;

/**
 * The system dialogs the game shows.
 */
public class BJMSystemDialogHelpler {
	private final Context mContext;

	public BJMSystemDialogHelpler(Context context) {
		mContext = context;
	}
}
