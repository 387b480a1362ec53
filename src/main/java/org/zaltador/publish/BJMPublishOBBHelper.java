package org.zaltador.publish;

import org.zaltador.foundation.BJMFoundationDefine;

/**
 * The engine's side of the OBB download: the SDK reports each update of the expansion file here.
 */
public class BJMPublishOBBHelper {
	public static void onOBBDownloadProgress(String totalSize, String currentSize, String speed, String percent, String msg) {
		BJMFoundationDefine.LogD("obb " + currentSize + "/" + totalSize + " " + percent + " " + speed + " " + msg);
	}
}
