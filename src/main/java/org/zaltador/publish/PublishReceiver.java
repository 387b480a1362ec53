/*
 * Registers a single receiver per process on the application context. Each matching broadcast is
 * forwarded to the SDK's static sendEventMaster through BJMFoundationHelpler.invoke, so a missing
 * SDK only logs the failure.
 */
package org.zaltador.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import org.zaltador.foundation.BJMFoundationHelpler;

/**
 * Takes "BjmProxyMediator" broadcasts of this app (extras eventName and eventData) to the SDK's sendEventMaster.
 */
public class PublishReceiver extends BroadcastReceiver {
	public static final String ACTION_NAME = "BjmProxyMediator";
	private static PublishReceiver sReceiver;

	/**
	 * Repeat calls return at once because of the static sReceiver. From Android 13 the receiver is
	 * registered as not exported, so other apps can't deliver to it.
	 */
	public static void init(Context context) {
		if (sReceiver != null) {
			return;
		}
		sReceiver = new PublishReceiver();
		IntentFilter filter = new IntentFilter(ACTION_NAME);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.getApplicationContext().registerReceiver(sReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.getApplicationContext().registerReceiver(sReceiver, filter);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without eventName is dropped. A missing eventData is sent as "". The data
		// goes first and the name second, matching the Class array order.
		String eventName = intent.getStringExtra("eventName");
		if (eventName == null) {
			return;
		}
		String eventData = intent.getStringExtra("eventData");
		BJMFoundationHelpler.invoke(BJMFoundationHelpler.CLZNAME_SDK, "sendEventMaster",
				new Class[]{String.class, String.class}, eventData == null ? "" : eventData, eventName);
	}
}
