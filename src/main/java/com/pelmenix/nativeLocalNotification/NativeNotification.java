/*
 * Keeps the app's notification permission name as a constant.
 */
package com.pelmenix.nativeLocalNotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public  class NativeNotification {
	/**
	 * Shared by every instance and used as the Context for preferences, alarms and intents, so it
	 * must be set before any other method runs.
	 */
	static Activity activity;
	static NativeNotification INSTANCE = null;
	/**
	 * Set by setContext; cancelNotificationFromUnity skips cancelling shown notifications while it
	 * is still null.
	 */
	static Context context;
	/**
	 * Drawable ID found in setContext; getIdentifier gives 0 when the resource is missing, and it
	 * stays 0 until setContext runs on this instance.
	 */
	int icon;
	/**
	 * Request code for the alarm and delete PendingIntents, taken from the last Id passed to
	 * intializeTheNotifications.
	 */
	public static int ID = 0;
	/**
	 * How many shown notification IDs from 1000 upward cancelNotification removes, and the value
	 * written to "GeneralLength" whenever the stored one is 0.
	 */
	public static int generalNotificationLength = 0;
	public String conTxt;
	int viewId,layoutId;
	public static String packageName = "";

	public void setActivity(Activity act){
		System.out.println("SetActivity===="+act);
		activity = act;
		System.out.println("SetActivityaaaa===="+act+"========"+activity);
	}
	/**
	 * Creates the shared object on the first call and returns that same object afterwards.
	 */
	public static NativeNotification instance(){
		if(INSTANCE == null){
			INSTANCE = new NativeNotification();
		}
		return INSTANCE;
	}
	/**
	 * Saves the name under "packageName"; needs activity to be set already.
	 */
	public void setPackageName(String name){
		packageName = name;
		SharedPreferences mapprefs = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor mapeditor = mapprefs.edit();
		mapeditor.putString("packageName", packageName);
		mapeditor.commit();
	}
	/**
	 * Finds "small_icon" in a fixed package, then calls cancelNotification, which also sends a
	 * message to Unity.
	 */
	public void setContext(Context con){
		context = con;
		Resources res = context.getResources();
		String pkgName = "com.pelmenix.batattackcricket";
		icon = res.getIdentifier("small_icon", "drawable", pkgName);
		cancelNotification(context);
	}
	/**
	 * cancelAll also removes every notification this app posted, including the four IDs listed.
	 */
	public void cancelNotificationFromUnity1(){
		NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(1000);
		nMgr.cancel(1001);
		nMgr.cancel(1002);
		nMgr.cancel(1003);
		nMgr.cancelAll();
		System.out.println("Kelvar cancell Id  =");

	}
	/**
	 * A PendingIntent matches an existing one when its action, component and request code are
	 * equal, and extras are ignored, so these rebuilt intents cancel alarms that used request
	 * codes 0, 1 and 1000 through 1049; alarms set with any other Id stay scheduled.
	 */
	public void cancelNotificationFromUnity(){

		Intent notificationIntent = new Intent(activity,NotificationPublisher.class);
		notificationIntent.setAction("com.pelmenix.nativeLocalNotification.NATIVENOTIFICATION");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,
				0,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am =
				(AlarmManager)activity.getSystemService(Activity.ALARM_SERVICE);
		am.cancel(pendingIntent);

		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(activity,
				1,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pendingIntent1);


		for(int i=1000;i<1050;i++){

			PendingIntent pendingIntent0 = PendingIntent.getBroadcast(activity,
					i,
					notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(pendingIntent0);
		}
		SharedPreferences mapprefs = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor mapeditor = mapprefs.edit();
		mapeditor.putString("NotificationText","");
		mapeditor.commit();

		// Writes the count only when the stored value is 0; for example, stored 0 and
		// generalNotificationLength 5 saves 5 and reports "5".
		SharedPreferences mapprefsGeneralLength = PreferenceManager.getDefaultSharedPreferences(activity);
		int storedGeneralLength = mapprefsGeneralLength.getInt("GeneralLength", 0);
		if(storedGeneralLength == 0){
			storedGeneralLength = generalNotificationLength;
			SharedPreferences.Editor mapeditorGeneralLength = mapprefsGeneralLength.edit();
			mapeditorGeneralLength.putInt("GeneralLength",storedGeneralLength);
			mapeditorGeneralLength.commit();
		}

		if(context != null){
			cancelNotification(context);	
		}
		// Calls checkGeneralLength on the Unity object "LocalNotification", passing the count as a
		// string.
		sendTheDataAsString("LocalNotification","checkGeneralLength",String.valueOf(storedGeneralLength));
	}

	/**
	 * parseInt throws on text that is not a number. A nonzero stored count is kept: with stored 3
	 * and length "10", Unity still gets "3".
	 */
	public void setGeneralNotifiactionLength(String length){
		System.out.println("objNativeAAAAAAAAAAAAAAAAAAAAAAAA setGeneralNotifiactionLength ="+length);
		generalNotificationLength = Integer.parseInt(length);
		SharedPreferences mapprefs = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor mapeditor = mapprefs.edit();
		mapeditor.putString("NotificationText","");
		mapeditor.commit();

		SharedPreferences mapprefsGeneralLength = PreferenceManager.getDefaultSharedPreferences(activity);
		int storedGeneralLength = mapprefsGeneralLength.getInt("GeneralLength", 0);

		System.out.println("objNativeAAAAAAAAAAAAAAAAAAAAAAAA setGeneralNotifiactionLengthaaaaaaaaa ="+storedGeneralLength);
		if(storedGeneralLength == 0){
			storedGeneralLength = generalNotificationLength;
			SharedPreferences.Editor mapeditorGeneralLength = mapprefsGeneralLength.edit();
			mapeditorGeneralLength.putInt("GeneralLength",storedGeneralLength);
			mapeditorGeneralLength.commit();
		}

		System.out.println("objNativeAAAAAAAAAAAAAAAAAAAAAAAA setGeneralNotifiactionLengthbbbbbbbbbbb ="+storedGeneralLength);
		sendTheDataAsString("LocalNotification","checkGeneralLength",String.valueOf(storedGeneralLength));
	}
	/**
	 * Id must parse as an int. It also goes into NotificationPublisher's statics, and GroupMsg
	 * later parses NOTIFICATION_ID as its request code.
	 */
	public void intializeTheNotifications(String Id,double delay,String NotificationText,String notificationHeaderText){
		System.out.println("objNativeAAAAAAAAAAAAAAAAAAAAAAAA 666666666666666 ="+Id);
		ID = Integer.parseInt(Id);
		NotificationPublisher.NOTIFICATION_ID =  Id;
		NotificationPublisher.CLEARNOTIFICATION_ID = Id;
		// scheduleNotification reads conTxt, so it must be set before that call.
		conTxt = NotificationText;
		System.out.println("objNative 666666666666666 ="+NotificationText);

		scheduleNotification(getNotification(NotificationText, notificationHeaderText), delay);


	}
	private void scheduleNotification(Notification notification, double delay) {
		System.out.println("objNative 7777777777777777 ="+delay);
		Intent notificationIntent = new Intent(activity,NotificationPublisher.class);
		notificationIntent.setAction("com.pelmenix.nativeLocalNotification.NATIVENOTIFICATION");
		notificationIntent.putExtra("Action1","Btn1");
		notificationIntent.putExtra("content",conTxt);
		notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
		System.out.println("Kelvar SettingId  ="+ID);
		// FLAG_UPDATE_CURRENT replaces the extras of any existing match. An alarm set with a
		// matching PendingIntent replaces the earlier one, so reusing an Id keeps only the latest
		// alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,
				ID,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Delay is in seconds; a fraction of a millisecond is dropped by the long cast.
		long futureInMillis = (long) (System.currentTimeMillis() + delay * 1000); 
		// For example, a delay of 2.5 fires 2500 ms after now.
		AlarmManager am =
				(AlarmManager)activity.getSystemService(Activity.ALARM_SERVICE);

		// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
		am.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);            
		System.out.println("objNative Final Delay ======="+futureInMillis + "========="+System.currentTimeMillis());
	}

	/**
	 * Cancels shown IDs 0 and 1, then 1000 up to 1000 plus generalNotificationLength minus 1; with
	 * a length of 3 that is 1000, 1001 and 1002. ID 0 is the one GroupMsg posts.
	 */
	public void cancelNotification(Context ctx) {
		int notifyId = 0;
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
		nMgr.cancel(notifyId);

		nMgr.cancel(1);

		for(int i=0;i<generalNotificationLength; i++){

			nMgr.cancel(i+1000);
			System.out.println("cancelNotification======="+generalNotificationLength + "======="+i);
		}
		// Preferences are read through the static activity, not through ctx.
		SharedPreferences mapprefs = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor mapeditor = mapprefs.edit();
		mapeditor.putString("NotificationText","");
		mapeditor.commit();
		SharedPreferences mapprefsGeneralLength = PreferenceManager.getDefaultSharedPreferences(activity);
		int storedGeneralLength = mapprefsGeneralLength.getInt("GeneralLength", 0);
		if(storedGeneralLength == 0){
			storedGeneralLength = generalNotificationLength;

			SharedPreferences.Editor mapeditorGeneralLength = mapprefsGeneralLength.edit();
			mapeditorGeneralLength.putInt("GeneralLength",storedGeneralLength);
			mapeditorGeneralLength.commit();
		}

		sendTheDataAsString("LocalNotification","checkGeneralLength",String.valueOf(storedGeneralLength));
	}
	/**
	 * Tapping opens UnityPlayerNativeActivity through a TaskStackBuilder intent with request code
	 * 0. Dismissing broadcasts NATIVENOTIFICATIONCLEAR with request code ID. Its action differs
	 * from the alarm intent's, so the two PendingIntents stay separate even though they share ID.
	 */
	private Notification getNotification(String content,String notificationHeader) {

		System.out.println("objNative 888888888888888888aaa ="+notificationHeader + "============" +activity);
		System.out.println("objNative 8888888888888888881111111111 ="+activity);
		// Creates an Intent for the Activity
		Intent notifyIntent = new Intent(activity , UnityPlayerNativeActivity.class);
		notifyIntent.putExtra("Action1", "Btn1");

		System.out.println("objNative 888888888888888888999999999999999 ="+notificationHeader);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);

		// Adds the Intent that starts the Activity to the top of the stack
		stackBuilder.addNextIntent(notifyIntent);
		System.out.println("objNative 888888888888888888999999999999999aaaaaaaaaaaaaaaaaaaaaa ="+notificationHeader);
		PendingIntent resultPendingIntent =stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
		System.out.println("objNative 9999999999999999999999999999 ="+notificationHeader);
		Intent notificationIntent = new Intent(activity,NotificationPublisher.class);
		notificationIntent.setAction("com.pelmenix.nativeLocalNotification.NATIVENOTIFICATIONCLEAR");

		notificationIntent.putExtra("Action1","Btn1");
		notificationIntent.putExtra("content",content);
		// The extra key is the current Id string, because intializeTheNotifications sets
		// CLEARNOTIFICATION_ID just before this.
		notificationIntent.putExtra(NotificationPublisher.CLEARNOTIFICATION_ID, 1);

		PendingIntent pendingIntentClear = PendingIntent.getBroadcast(activity,
				ID,
				notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder=new NotificationCompat.Builder(activity);

		builder.setSmallIcon(icon);
		builder.setAutoCancel(true);
		builder.setContentIntent(resultPendingIntent);
		builder.setDeleteIntent(pendingIntentClear);
		builder.setContentTitle(notificationHeader);
		builder.setGroup("BatAttack Cricket");
		// The receiver reads this ticker text back as NOTIFICATIONTITLE and uses it as the title
		// when only one entry is shown.
		builder.setTicker(notificationHeader);
		builder.setGroupSummary(true);

		builder.setContentText(content);

		return builder.build();


	}
	/**
	 * Passes the three strings to UnitySendMessage as object name, method name and argument.
	 */
	public void sendTheDataAsString(String classIdandName,String functionName,String theValue){ 
		UnityPlayer.UnitySendMessage(classIdandName, functionName, theValue);
	}

}
