// Stand-in for Unity's UnityPlayer: Unity, the host engine, is not part of this project. It holds
// the activity that Unity runs in and writes each message sent to a Unity object through
// android.util.Log, so that a test or the example reads what Unity received.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static final String TAG = "UnitySendMessage";

	public static Activity currentActivity;

	/**
	 * Logs only; Unity delivers the message to the named object.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + ": " + message);
	}
}
