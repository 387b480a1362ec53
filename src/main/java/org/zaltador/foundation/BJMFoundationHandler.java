package org.zaltador.foundation;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler the engine side posts its UI work to; PublishActivity creates it and shares it here.
 */
public class BJMFoundationHandler extends Handler {
	public static BJMFoundationHandler sHandler;

	public BJMFoundationHandler() {
		super(Looper.getMainLooper());
	}
}
