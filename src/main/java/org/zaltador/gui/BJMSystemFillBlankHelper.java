package org.zaltador.gui;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The fill-in-the-blank input laid over the engine's frame layout.
 */
public class BJMSystemFillBlankHelper {
	private final Activity mActivity;
	private final FrameLayout mLayout;

	public BJMSystemFillBlankHelper(Activity activity, FrameLayout layout) {
		mActivity = activity;
		mLayout = layout;
	}
}
