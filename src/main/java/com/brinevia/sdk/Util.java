/*
 * Holds the SDK's logging switch and reads the init parameters from the assets properties file
 * into a caller-supplied InitParam.
 */
package com.brinevia.sdk;

import android.content.Context;
import android.util.Log;

import com.brinevia.sdk.pojo.InitParam;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {
	/** The SDK's init parameters, a properties file in the app's assets. */
	static final String INIT_PARAM_FILE = "init_param.properties";
	/**
	 * Off by default, so log() writes nothing until setlog(true) is called; the switch is
	 * process-wide because it is static.
	 */
	private static boolean isLog = false;

	public static void setlog(boolean log) {
		isLog = log;
	}

	public static void log(String msg) {
		if (isLog) {
			Log.i("sdk_log", msg);
		}
	}

	/**
	 * Fills initParam from the assets file. A missing file throws IOException.
	 */
	public static void loadInitParams(Context context, InitParam initParam) throws IOException {
		Properties properties = new Properties();
		// AssetManager.open throws IOException when the file is absent, and that exception leaves
		// initParam untouched.
		InputStream in = context.getAssets().open(INIT_PARAM_FILE);
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		// A key absent from the file yields the same empty default that InitParam starts with, so
		// a partial file leaves the other fields at their defaults.
		initParam.setDwChannelId(properties.getProperty("dwChannelId", ""));
		initParam.setChannelPayKey(properties.getProperty("channelPayKey", ""));
		initParam.setChannelAppKey(properties.getProperty("channelAppKey", ""));
		initParam.setChannelServerId(properties.getProperty("channelServerId", ""));
	}
}
