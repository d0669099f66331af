/*
 * Tests the local notification plug-in as Unity drives it. Before each test the static length is
 * reset, a new activity is built, and the singleton gets its activity and context again. Alarms
 * are scheduled through intializeTheNotifications and fired by sending the PendingIntent the alarm
 * manager recorded, then running the main looper. Fired alarms post notification id 0. The tests
 * check plain text for one queued message and inbox lines for two, and that dismissing empties the
 * queue. They also check that cancelling clears alarms and shown notifications, and that the
 * general length is stored, reported to Unity and counted down.
 */
package com.pelmenix.nativeLocalNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.unity3d.player.UnityMessages;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeNotificationTest {

	private Activity activity;
	private NativeNotification notifications;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager shown;

	@Before
	public void startAsUnityDoes() {
		// The length is static: each test starts as a fresh process would.
		NativeNotification.generalNotificationLength = 0;
		// The singleton outlives each test, but the activity is new, so setActivity and setContext
		// are called again below.
		activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		notifications = NativeNotification.instance();
		notifications.setActivity(activity);
		notifications.setContext(activity);
		alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		shown = shadowOf(activity.getSystemService(NotificationManager.class));
	}

	// Sends the next scheduled PendingIntent, as the alarm manager does when the alarm goes off.
	private void fireNextAlarm() throws Exception {
		// getNextScheduledAlarm removes the alarm from the shadow's list, unlike
		// peekNextScheduledAlarm.
		alarms.getNextScheduledAlarm().operation.send();
		// The broadcast sent by the PendingIntent is handled only once the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void scheduleAndFire(String id, String text) throws Exception {
		notifications.intializeTheNotifications(id, 5, text, "Cricket");
		fireNextAlarm();
	}

	private Bundle shownExtras() {
		// Every local notification here is posted under id 0, so the latest one replaces the
		// earlier ones.
		return shown.getNotification(0).extras;
	}

	private String lastUnityMessage() {
		List<String> received = UnityMessages.received();
		// This throws when Unity has received nothing yet.
		return received.get(received.size() - 1);
	}

	@Test
	public void firedAlarmsShowOneMessagePlainAndTwoInInboxStyle() throws Exception {
		long now = System.currentTimeMillis();
		notifications.intializeTheNotifications("1000", 5, "Come back", "Cricket");
		assertEquals(AlarmManager.RTC_WAKEUP, alarms.peekNextScheduledAlarm().getType());
		// The delay argument is in seconds: 5 puts the trigger at least now + 5000 ms.
		assertTrue(alarms.peekNextScheduledAlarm().getTriggerAtMs() >= now + 5000);
		fireNextAlarm();
		assertEquals("Cricket", shownExtras().getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back", shownExtras().getCharSequence(Notification.EXTRA_TEXT).toString());
		// A single queued message is shown as plain text with no inbox lines.
		assertNull(shownExtras().getCharSequenceArray(Notification.EXTRA_TEXT_LINES));

		scheduleAndFire("1001", "Bonus ready");
		// With two messages, the text becomes a count with a trailing space, and the lines keep
		// firing order.
		assertEquals("2 Messages From Bat Attack Cricket ", shownExtras().getCharSequence(Notification.EXTRA_TEXT).toString());
		CharSequence[] lines = shownExtras().getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		assertEquals(2, lines.length);
		assertEquals("Come back", lines[0].toString());
		assertEquals("Bonus ready", lines[1].toString());
	}

	@Test
	public void dismissingEmptiesTheQueue() throws Exception {
		scheduleAndFire("1000", "Come back");
		// Sending the delete intent stands for the user swiping the notification away.
		shown.getNotification(0).deleteIntent.send();
		shadowOf(Looper.getMainLooper()).idle();

		scheduleAndFire("1001", "Bonus ready");
		assertEquals("Bonus ready", shownExtras().getCharSequence(Notification.EXTRA_TEXT).toString());
		// After the dismissal only the new message is queued, so the plain style returns.
		assertNull(shownExtras().getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
	}

	@Test
	public void cancellingFromUnityStopsAlarmsAndClearsShownNotifications() throws Exception {
		notifications.setGeneralNotifiactionLength("3");
		scheduleAndFire("1000", "Come back");
		notifications.intializeTheNotifications("1001", 5, "Bonus ready", "Cricket");
		notifications.intializeTheNotifications("0", 5, "Daily spin", "Cricket");

		notifications.cancelNotificationFromUnity();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// This is 2, not 3, because the one fired alarm counted the length down. The two alarms
		// that were only scheduled did not.
		assertEquals("LocalNotification.checkGeneralLength: 2", lastUnityMessage());
		assertTrue(shown.getAllNotifications().isEmpty());

		scheduleAndFire("1002", "Come back");
		// The second cancel entry point also clears shown notifications.
		notifications.cancelNotificationFromUnity1();
		assertTrue(shown.getAllNotifications().isEmpty());

		scheduleAndFire("1003", "Come back");
		// Setting the context again also clears what is shown.
		notifications.setContext(activity);
		assertTrue(shown.getAllNotifications().isEmpty());
	}

	@Test
	public void generalLengthIsStoredReportedAndCountedDownByEachNotification() throws Exception {
		notifications.setGeneralNotifiactionLength("3");
		assertEquals("LocalNotification.checkGeneralLength: 3", lastUnityMessage());
		// The length arrives as the string "3" and is stored as an int under GeneralLength.
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("GeneralLength", 0));

		scheduleAndFire("1000", "Come back");
		// Each fired alarm lowers the stored length by one, here from 3 to 2.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("GeneralLength", 0));
	}

	@Test
	public void packageNameIsStoredInTheDefaultPreferences() {
		// The name is stored as given, under the key packageName.
		notifications.setPackageName("com.pelmenix.batattackcricket");
		assertEquals("com.pelmenix.batattackcricket",
				PreferenceManager.getDefaultSharedPreferences(activity).getString("packageName", null));
	}
}
