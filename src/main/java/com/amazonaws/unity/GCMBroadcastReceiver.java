/*
 * Receives push-message broadcasts, turns the intent extras into JSON, and saves title, subtitle,
 * message, ticker text and big icon URL in the default shared preferences, first clearing the
 * previous values. If the payload has challenge data and isAppInBackground finds the app in the
 * foreground, that data goes straight to Unity. Otherwise the original intent is retargeted to
 * GCMIntentService and started as a wakeful service.
 */
package com.amazonaws.unity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver
{

	/**
	 * Reassigned on every onReceive, so it holds the context of the latest broadcast.
	 */
	Context context;

	@Override
	public void onReceive( Context context, Intent intent )
	{
		System.out.println ( "=============onReceive==================="  +  intent  );
		this.context = context;

		// Retargets the received intent, with its extras, to GCMIntentService in this package.
		ComponentName comp = new ComponentName( context.getPackageName(), GCMIntentService.class.getName() );
		Bundle extras = intent.getExtras();

		// jsonize returns "{}" when conversion fails, so the parse below then yields an empty
		// object.
		String jsonString = jsonize( extras );

		JSONObject jobj = null;
		try
		{
			jobj = new JSONObject( jsonString );

		}
		catch ( JSONException e )
		{
			e.printStackTrace();
		}

		// Empty defaults mean a key missing from the payload is stored as "" rather than keeping
		// an older value.
		String title = "";
		String subTitle = "";
		String message = "";
		String tickerText = "";
		String bigIconURL = "";
		try
		{
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( context );
			SharedPreferences.Editor editor = sharedPreferences.edit();

			// Clearing and committing first stops a previous push's challengeData from lingering
			// when this payload has none.
			editor.remove("tickerText");
			editor.remove("subtitle");
			editor.remove("title");
			editor.remove("message");
			editor.remove("bigIconURL");
			editor.remove("challengeData");
			editor.commit();

			if (jobj.has("title"))
				title = jobj.getString( "title" );
			if (jobj.has("subtitle"))
				subTitle = jobj.getString( "subtitle" );
			if (jobj.has("message"))
				message = jobj.getString( "message" );
			if (jobj.has("tickerText"))
				tickerText = jobj.getString( "tickerText" );
			if (jobj.has("bigIconURL"))
				bigIconURL = jobj.getString( "bigIconURL" );

			System.out.println ( "Notification title:"  + title );
			System.out.println ( "Notification subTitle:"  + subTitle );
			System.out.println ( "Notification message:"  + message );
			System.out.println ( "Notification tickerText:"  + tickerText );
			System.out.println ( "Notification bigIconurl:"  +  bigIconURL );

			editor.putString( "tickerText", tickerText );
			editor.putString( "subtitle", subTitle );
			editor.putString( "title", title );
			editor.putString( "message", message );
			editor.putString( "bigIconURL", bigIconURL );


			// The payload key is lowercase "challengedata" but it is stored as "challengeData".
			if ( jobj.has( "challengedata" ) )
			{
				String challengeData = jobj.getString( "challengedata" );
				editor.putString( "challengeData", challengeData );
				// Committed before dispatch so the service or the Unity side reads this push's
				// values.
				editor.commit();
				System.out.println ( "Notification challengeData:"  + challengeData );

				if ( isAppInBackground( context ) )
				{
					startWakefulService( context, intent.setComponent( comp ) );
					setResultCode( Activity.RESULT_OK );
				}
				else
				{
					// In the foreground no service is started; the raw challenge data goes to the
					// Unity object "OnNewIntent", method "onNewIntent".
					UnityPlayer.UnitySendMessage( "OnNewIntent", "onNewIntent", challengeData );
				}

			}
			else
			{
				// Without challenge data the service is started whether or not the app is in the
				// foreground.
				editor.commit();
				startWakefulService( context, intent.setComponent( comp ) );
				setResultCode( Activity.RESULT_OK );
			}
		}
		catch ( JSONException e )
		{
			e.printStackTrace();
		}
	}

	private String jsonize( Bundle bundle )
	{
		try
		{
			Map<String, Object> parsedKeys = new HashMap<String, Object>();
			// Copies every extra, e.g. extras {title: "Hi"} become {"title":"Hi"}.
			for ( String key : bundle.keySet() )
				parsedKeys.put( key, bundle.get( key ) );

			JSONObject json = new JSONObject( parsedKeys );
			return json.toString();
		}
		catch ( Exception e )
		{
			Log.i( "Prime31-GCMReceiver", "Error creating JSON" + e.getMessage() );
		}

		return "{}";
	}

	// Returns true unless this app is in the foreground; also shows the result as a toast
	private boolean isAppInBackground( Context context )
	{
		boolean isInBackground = true;
		ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
		// Above API 20, any foreground process whose package list contains this package marks the
		// app as foreground.
		if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH )
		{
			List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
			for ( ActivityManager.RunningAppProcessInfo processInfo : runningProcesses )
			{
				if ( processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND )
				{
					for ( String activeProcess : processInfo.pkgList )
					{
						if ( activeProcess.equals( context.getPackageName() ) )
						{
							isInBackground = false;
						}
					}
				}
			}
		}
		else
		{
			// On older APIs only the top activity of the most recent task is compared.
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks( 1 );
			ComponentName componentInfo = taskInfo.get( 0 ).topActivity;
			if ( componentInfo.getPackageName().equals( context.getPackageName() ) )
			{
				isInBackground = false;
			}
		}

		// The package name is joined to the toast text with no separator.
		if ( isInBackground )
			Toast.makeText( context.getApplicationContext(), context.getApplicationContext().getPackageName() + "Yes, is InBackground", Toast.LENGTH_LONG ).show();
		else
			Toast.makeText( context.getApplicationContext(), context.getApplicationContext().getPackageName() + "No, is not InBackground", Toast.LENGTH_LONG ).show();
		return isInBackground;
	}
}
