package org.zaltador.gui;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The system edit boxes laid over the engine's frame layout.
 */
public class BJMSystemEditBoxHelper {
	private final Activity mActivity;
	private final FrameLayout mLayout;

	public BJMSystemEditBoxHelper(Activity activity, FrameLayout layout) {
		mActivity = activity;
		mLayout = layout;
	}
}
