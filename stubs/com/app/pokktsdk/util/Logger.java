// Stand-in for the ad SDK's logger (no registry serves the SDK): writes through android.util.Log
// while logging is on, which PokktManager.setDebug decides.
package com.app.pokktsdk.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "PokktSDK";

	private static boolean shouldLog = false;

	public static boolean getShouldLog() {
		return shouldLog;
	}

	public static void setShouldLog(boolean log) {
		shouldLog = log;
	}

	public static void d(String msg) {
		if (shouldLog)
			Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (shouldLog)
			Log.e(TAG, msg);
	}

	public static void printStackTrace(String msg, Throwable e) {
		if (shouldLog)
			Log.e(TAG, msg, e);
	}
}
