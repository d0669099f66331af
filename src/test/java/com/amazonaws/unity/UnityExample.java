package com.amazonaws.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pelmenix.nativeLocalNotification.NativeNotification;
import com.pelmenix.utils.DatePicker;
import com.tellalin.unity.TellalinNativeExtension;
import com.unity3d.player.UnityMessages;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The start: plays the Unity game's part against the plug-in, with Robolectric as the Android host,
 * and prints what Unity received and the notifications that Android shows. It asserts nothing.
 * Run it with `mvn -q test -Dtest=UnityExample`. It stands in this package to run the push
 * service's work, as Android does on the service's own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void playTheGamesPart() throws Exception {
		Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		// Set before any plug-in call, as in each test.
		UnityPlayer.currentActivity = activity;

		// Two local notifications, each shown when its alarm goes off.
		NativeNotification notifications = NativeNotification.instance();
		notifications.setActivity(activity);
		notifications.setContext(activity);
		// The 5 and 9 are delays in seconds; NativeNotificationTest finds the alarm at least 5000
		// ms ahead.
		notifications.intializeTheNotifications("1000", 5, "Your team is waiting", "Cricket");
		notifications.intializeTheNotifications("1001", 9, "A free spin is ready", "Cricket");
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		// Sending each PendingIntent stands in for its alarm going off; the loop ends when none is
		// left.
		while (alarms.peekNextScheduledAlarm() != null)
			alarms.getNextScheduledAlarm().operation.send();

		// The date picker, and a date picked in it.
		DatePicker.instance().setActivity(activity);
		// Months are 1-based here: the range runs from 2000-1-1 to 2030-12-31.
		DatePicker.instance().showDatePicker("Calendar", "OnDatePicked", 2000, 1, 1, 2030, 12, 31);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MARCH is 2, and Unity receives "2020/3/5".
		dialog.updateDate(2020, Calendar.MARCH, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// One push, as Android delivers it, and the work of the service that it starts.
		activity.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory(activity.getPackageName()).setPackage(activity.getPackageName())
				.putExtra("title", "Match day").putExtra("message", "The finals start now"), null);
		// Runs the receiver, which starts the push service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		// Robolectric does not run the service's work, so it is called here.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().get().onHandleIntent(started);

		// The ad SDK, driven as the game does.
		String[][] calls = {{"setSecurityKey", "key-42"}, {"setApplicationId", "app-7"}, {"initTellalin", ""},
				{"checkOfferWallCampaign", ""}, {"cacheVideoCampaign", ""}};
		for (String[] call : calls)
			TellalinNativeExtension.NotifyAndroid(call[0], call[1]);
		// Runs what the plug-in calls posted to the UI thread before the output is printed.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("\nUnity received:");
		for (String message : UnityMessages.received())
			System.out.println("  " + message);
		System.out.println("Android shows:");
		for (Notification notification : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications())
			System.out.println("  " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
					+ notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
