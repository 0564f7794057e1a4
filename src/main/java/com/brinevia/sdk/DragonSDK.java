/*
 * Holds the single, lazily created SDK instance and a global debug flag. It inherits all behaviour
 * and narrows the return type of init so that callers get a DragonSDK.
 */
package com.brinevia.sdk;

import android.content.Context;

import com.brinevia.sdk.pojo.InitParam;

public class DragonSDK extends SouthEastAsiaCallback {

	private static DragonSDK dragonGameSDK;
	public static boolean ISDEBUG = false;

	private DragonSDK() {
		super();
	}

	public static DragonSDK getInstance() {
		if (dragonGameSDK == null) {
			dragonGameSDK = new DragonSDK();
		}
		return dragonGameSDK;
	}
	public DragonSDK init(Context context, InitParam param) {
		return (DragonSDK) super.init(context, param);
	}

	public void openDebug() {
		ISDEBUG = true;
	}
}
