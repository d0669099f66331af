/*
 * Posts one notification built from the push fields that the broadcast receiver left in the
 * default shared preferences. It reads no extras from the intent it is given; it uses that intent
 * only to release the receiver's wake lock. The large icon is fetched over the network on the
 * IntentService worker thread, so the fetch blocks only this service's work. The wake lock is
 * released as the last step, after the notification is posted.
 */
package com.amazonaws.unity;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the push message that GCMBroadcastReceiver stored in default shared preferences as
 * notification 1, then releases the receiver's wake lock.
 */
public class GCMIntentService extends IntentService
{

	public GCMIntentService()
	{
		// IntentService uses this string as the name of its worker thread.
		super( "GCMIntentService" );
	}

	@Override
	protected void onHandleIntent( Intent intent )
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( this );
		// The package is a fixed string, not getPackageName(). getIdentifier gives 0 when no
		// drawable named small_icon exists there.
		int icon = getResources().getIdentifier( "small_icon", "drawable", "com.pelmenix.batattackcricket" );
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage( getPackageName() );
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every push,
		// updating it in place.
		PendingIntent contentIntent = PendingIntent.getActivity( this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT );

		// A key that is absent reads as "", so a field missing from a push shows blank.
		NotificationCompat.Builder builder = new NotificationCompat.Builder( this )
				.setSmallIcon( icon )
				.setContentTitle( sharedPreferences.getString( "title", "" ) )
				.setContentText( sharedPreferences.getString( "message", "" ) )
				.setSubText( sharedPreferences.getString( "subtitle", "" ) )
				.setTicker( sharedPreferences.getString( "tickerText", "" ) )
				.setContentIntent( contentIntent )
				.setAutoCancel( true );

		String bigIconURL = sharedPreferences.getString( "bigIconURL", "" );
		// An empty URL sets no large icon.
		if ( bigIconURL.length() > 0 )
			builder.setLargeIcon( loadBitmap( bigIconURL ) );

		NotificationManager notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
		// The fixed id 1 makes each push replace the previous notification instead of adding
		// another.
		notificationManager.notify( 1, builder.build() );

		// This runs after notify so the device stays awake until the notification is posted.
		GCMBroadcastReceiver.completeWakefulIntent( intent );
	}

	// Returns null when the image cannot be loaded, so the notification shows no large icon.
	private Bitmap loadBitmap( String url )
	{
		try
		{
			InputStream stream = new URL( url ).openStream();
			try
			{
				// decodeStream gives null for data that is not an image, which has the same result
				// as the catch below.
				return BitmapFactory.decodeStream( stream );
			}
			finally
			{
				// The finally block closes the stream even when decoding throws.
				stream.close();
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return null;
		}
	}
}
