/*
 * Receives the alarms and delete intents that NativeNotification sets up. When an alarm fires, it
 * appends the content to the "NotificationText" preference, counts "GeneralLength" down, and calls
 * GroupMsg. GroupMsg rebuilds one notification, with ID 0, from every stored entry: an inbox list
 * when there are several entries and plain text otherwise. When a notification is dismissed, the
 * clear action empties the stored text so the next alarm starts a new list. The static ID and
 * title fields are shared with NativeNotification.
 */
package com.pelmenix.nativeLocalNotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

public class NotificationPublisher extends BroadcastReceiver {

	/**
	 * NativeNotification writes this, and GroupMsg parses it as an int request code.
	 */
	public static String NOTIFICATION_ID = "0";
	public static String CLEARNOTIFICATION_ID = "0";
	/**
	 * Extra key under which the alarm intent carries the parcelled Notification.
	 */
	public static String NOTIFICATION = "notification";
	/**
	 * Taken from the ticker on each alarm; the grouped branch overwrites it with the count text.
	 */
	public static String NOTIFICATIONTITLE = "notification";
	public static String  OLDERNOTIFICATION = "";
	public static ArrayList<String>  OLDERNOTIFICATIONTEXTa = new ArrayList<String>();
	NativeNotification activity;
	public static NativeNotification mainact;
	public void onReceive(Context context, Intent intent) {
		System.out.println("Kelvar onReceive ="+intent.getAction());

		if("com.pelmenix.nativeLocalNotification.NATIVENOTIFICATION".equals(intent.getAction())){
			SharedPreferences mapprefs = PreferenceManager.getDefaultSharedPreferences(context);
			String notificationText = mapprefs.getString("NotificationText", "");
			String content = intent.getStringExtra("content");
			System.out.println("objNative content ="+content+"====="+notificationText);
			// Every entry ends with '|'. Content containing '|' splits into extra lines later.
			notificationText = notificationText + content+"|";
			System.out.println("objNative content1111111 ="+content+"====="+notificationText);
			SharedPreferences.Editor mapeditor = mapprefs.edit();
			mapeditor.putString("NotificationText",notificationText);
			mapeditor.commit();

			// Only the ticker text of this Notification is used below, because GroupMsg builds and
			// posts its own notification.
			Notification notification = intent.getParcelableExtra(NOTIFICATION);
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
			NOTIFICATIONTITLE = (String) notification.tickerText;

			SharedPreferences mapprefsGeneralLength = PreferenceManager.getDefaultSharedPreferences(context);

			// For example, stored 0 with generalNotificationLength 5 gives 5, and stored 5 gives
			// 4.
			int storedGeneralLength = mapprefsGeneralLength.getInt("GeneralLength", 0);
			if(storedGeneralLength == 0){
				storedGeneralLength = NativeNotification.generalNotificationLength;
			}else{
				storedGeneralLength = storedGeneralLength - 1;
			}
			System.out.println("KelvarNativeNotificationGeneralNotification Length==="+storedGeneralLength);
			SharedPreferences.Editor mapeditorGeneralLength = mapprefsGeneralLength.edit();
			mapeditorGeneralLength.putInt("GeneralLength",storedGeneralLength);
			mapeditorGeneralLength.commit();


			notificationText = mapprefs.getString("NotificationText", null);
			System.out.println(" NotificationText  set=after==" +notificationText);

			GroupMsg(context);
		}else if("com.pelmenix.nativeLocalNotification.NATIVENOTIFICATIONCLEAR".equals(intent.getAction())){
			SharedPreferences mapprefs = PreferenceManager.getDefaultSharedPreferences(context);
			String notificationText = mapprefs.getString("NotificationText", null);
			System.out.println(" NotificationText  Clear=before==" +notificationText);

			SharedPreferences.Editor mapeditor = mapprefs.edit();
			mapeditor.putString("NotificationText","");
			mapeditor.commit();
			notificationText = mapprefs.getString("NotificationText", null);
			System.out.println(" NotificationText  Clear=after==" +notificationText);
		}

	}

	/**
	 * Needs "NotificationText" to be set, as onReceive does just before calling this. split drops
	 * trailing empty strings, so "Hi|Bye|" gives two lines and "Hi|" gives one.
	 */
	public void GroupMsg(Context con) {


		NotificationManager mng =  (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
		SharedPreferences mapprefs = PreferenceManager.getDefaultSharedPreferences(con);
		String notificationText = mapprefs.getString("NotificationText", null);
		System.out.println(" NotificationText  display=after==" +notificationText);
		String[] separated = notificationText.split("\\|");
		int txtcolor ;

		// Lines are drawn white on API 19 and older and black on newer versions.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
			txtcolor = Color.WHITE;
		} else {
			
			txtcolor = Color.BLACK;
		}

		Resources res = con.getResources();
		
		int icon = res.getIdentifier("small_icon", "drawable", "com.pelmenix.batattackcricket");

		Intent notificationIntent = new Intent(con,NotificationPublisher.class);
		notificationIntent.setAction("com.pelmenix.nativeLocalNotification.NATIVENOTIFICATIONCLEAR");
		notificationIntent.putExtra("Action1", "Btn1");
		// This uses the same action, component and request code as getNotification's delete intent
		// when NOTIFICATION_ID equals ID, so both refer to one PendingIntent.
		PendingIntent pendingIntentClear = PendingIntent.getBroadcast(con,
				Integer.parseInt(NOTIFICATION_ID),
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Tapping opens the package's own launcher activity, found here at broadcast time.
		String packageName = con.getPackageName();
		PackageManager manager = con.getPackageManager();
		Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
		// Assumes the package has a launch activity; otherwise, launchIntent is null and this
		// throws.
		ComponentName componentName = launchIntent.getComponent();
		String className  = componentName.getClassName();
		ComponentName comp = new ComponentName(con.getPackageName(), className);
		
			Intent notifyIntent = new Intent()
                    .setComponent(comp);
		// FLAG_ONE_SHOT lets this content intent be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(con, 0,
				notifyIntent, PendingIntent.FLAG_ONE_SHOT);
		
		Notification n;
		if(separated.length > 1){
			NotificationCompat.InboxStyle  inbox =  new NotificationCompat.InboxStyle();
				for (int lineIndex = 0 ; lineIndex < separated.length; lineIndex++)  {
					String str = separated[lineIndex];
					 Spannable sb = new SpannableString(str);
				    sb.setSpan(new ForegroundColorSpan(txtcolor), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    inbox.addLine( sb);
				}
			inbox.setBigContentTitle("Here is  your messages");	
			// The text starts with the entry count, so three entries give "3 Messages…".
			NOTIFICATIONTITLE = separated.length+ " Messages From Bat Attack Cricket ";
			inbox.setSummaryText(separated.length+ " Messages From Bat Attack Cricket");
		       n  = new NotificationCompat.Builder(con)
		       .setSmallIcon(icon)
		      .setContentTitle("Bat Attack Cricket")
		       .setContentText(NOTIFICATIONTITLE)
		       .setContentIntent(pendingIntent)
		       .setDeleteIntent(pendingIntentClear)
		       .setStyle(inbox).build();
		       n.defaults |= Notification.DEFAULT_LIGHTS;
		       n.defaults |= Notification.DEFAULT_VIBRATE;
		       n.defaults |= Notification.DEFAULT_SOUND;
		       n.flags |=Notification.FLAG_AUTO_CANCEL;
		       n.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
			   
		}else{
			   n  = new NotificationCompat.Builder(con)
		       .setSmallIcon(icon)
		       .setContentText(separated[0])
		       .setContentTitle(NOTIFICATIONTITLE)
		       .setContentIntent(pendingIntent)
		       .setDeleteIntent(pendingIntentClear)
		       .build();
			   n.defaults |= Notification.DEFAULT_LIGHTS;
		       n.defaults |= Notification.DEFAULT_VIBRATE;
		       n.defaults |= Notification.DEFAULT_SOUND;
			   n.flags |=Notification.FLAG_AUTO_CANCEL;
		       n.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
		}

		// Because the ID is fixed at 0, each alarm replaces the notification already shown, and
		// cancelNotification's cancel(0) removes it.
		mng.notify(0,n);

	}

}
