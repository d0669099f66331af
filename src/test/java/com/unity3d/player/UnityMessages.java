package com.unity3d.player;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What Unity received: the messages that the stand-in UnityPlayer wrote to the log, as
 * "object.method: message".
 */
public final class UnityMessages {

	/**
	 * A new list on each call, in log order; changing it changes nothing.
	 */
	public static List<String> received() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			messages.add(item.msg);
		return messages;
	}
}
