package org.zaltador.gui;

import android.content.Context;

/**
 * The system waiting indicator the game shows.
 */
public class BJMSystemWaitingHelpler {
	private final Context mContext;

	public BJMSystemWaitingHelpler(Context context) {
		mContext = context;
	}
}
