/*
 * Lazily created singleton whose only job is showing a short toast in the context that
 * DragonSDK.getInstance() holds as mContext.
 */
package com.brinevia.sdk;

import android.widget.Toast;

public class NetTool {
	private static NetTool instance;

	public static NetTool getInstance() {
		if (instance == null) {
			instance = new NetTool();
		}
		return instance;
	}

	/** Shows msg over the SDK's current activity. */
	public void showToast(String msg) {
		Toast.makeText(DragonSDK.getInstance().mContext, msg, Toast.LENGTH_SHORT).show();
	}
}
