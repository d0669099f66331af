/*
 * Tests the push path under Robolectric. deliverPush sends the receive broadcast and runs the main
 * looper, so the receiver stores the fields and records a service start. runStartedService then
 * runs that service's work by hand and returns the extras of notification 1. The tests check three
 * things. Fields are stored and shown. A second push keeps no old subtitle and shows no icon when
 * the URL cannot be read. A challenge goes to Unity in the foreground but becomes a notification
 * in the background.
 */
package com.amazonaws.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.unity3d.player.UnityMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GCMBroadcastReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	// Delivers a push as Android does: an ordered broadcast to the receiver that the manifest declares.
	private void deliverPush(String... keysAndValues) {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory(app.getPackageName()).setPackage(app.getPackageName());
		// Arguments come in pairs, a key at an even index and its value after it. For example,
		// ("title", "Match day") puts title=Match day. An odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2)
			push.putExtra(keysAndValues[i], keysAndValues[i + 1]);
		app.sendOrderedBroadcast(push, null);
		// The receiver runs only when the main looper is idled, so nothing is stored before this
		// line.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Runs the work of the service that the receiver started and returns the push notification.
	private Bundle runStartedService() {
		// Robolectric only records the receiver's startService call, so the service has to be
		// built and run here.
		Intent started = shadowOf(app).getNextStartedService();
		// onHandleIntent is protected; it can be called here because this test sits in the
		// service's package.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().get().onHandleIntent(started);
		// This checks that the service released the wake lock through completeWakefulIntent.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		return notification.extras;
	}

	@Test
	public void pushIsStoredAndShownWithoutStaleFields() {
		// A file: URI lets URL.openStream read the icon locally. The path is relative to the
		// working directory of the test run.
		String icon = new File("src/main/res/drawable/small_icon.png").toURI().toString();
		deliverPush("title", "Match day", "subtitle", "Finals", "message", "Play now", "tickerText", "New match", "bigIconURL", icon);
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("Match day", stored.getString("title", null));
		assertEquals("Finals", stored.getString("subtitle", null));
		assertEquals("Play now", stored.getString("message", null));
		assertEquals("New match", stored.getString("tickerText", null));

		Bundle extras = runStartedService();
		assertEquals("Match day", extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Play now", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Finals", extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("New match", shown.tickerText.toString());
		assertNotNull(shown.getLargeIcon());

		// This push has no subtitle, and its icon file does not exist, so loadBitmap returns null.
		deliverPush("title", "Rematch", "message", "Again?", "bigIconURL", "file:/no/such/icon.png");
		extras = runStartedService();
		assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).getLargeIcon());
		assertEquals("Again?", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The "Finals" subtitle from the first push must not carry over.
		assertTrue(TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
	}

	@Test
	public void challengeInTheForegroundGoesToUnityAndStartsNoService() {
		// Without the background process set up as in the next test, the challenge takes the
		// foreground path.
		deliverPush("message", "Duel", "challengedata", "duel-17");
		assertEquals(Collections.singletonList("OnNewIntent.onNewIntent: duel-17"), UnityMessages.received());
		assertNull(shadowOf(app).getNextStartedService());
		// The value is stored under challengeData, while the push key is challengedata.
		assertEquals("duel-17", PreferenceManager.getDefaultSharedPreferences(app).getString("challengeData", null));
	}

	@Test
	public void challengeInTheBackgroundIsShownAsANotification() {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), Process.myPid(), new String[] {app.getPackageName()});
		// IMPORTANCE_CACHED marks the app's only process as background, which sends the challenge
		// down the notification path.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));

		deliverPush("title", "Challenge", "message", "Duel", "challengedata", "duel-17");
		assertEquals("Duel", runStartedService().getCharSequence(Notification.EXTRA_TEXT).toString());
		// A challenge handled in the background sends nothing to Unity.
		assertTrue(UnityMessages.received().isEmpty());
	}
}
