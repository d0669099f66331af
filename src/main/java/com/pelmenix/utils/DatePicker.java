/*
 * Shows a date dialog for Unity and sends the chosen date back to a named Unity object and method;
 * it also checks a fixed list of directories for an su binary. showDatePicker stores the callback
 * names in static fields, then builds the dialog on the UI thread with the shared listener date,
 * whose onDateSet reads those fields when the user confirms. setActivity must run before
 * showDatePicker, because the activity is used without a check.
 */
package com.pelmenix.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Calendar;

public class DatePicker {

	static Activity activity;
	static Context context;
	/**
	 * Static, so a later showDatePicker call replaces the target of any dialog still open.
	 */
	static String callBackGameObject;
	static String callBackFunction;

	static DatePicker INSTANCE = null;

	public static DatePicker instance() {
		if (INSTANCE == null) {
			INSTANCE = new DatePicker();
		}
		return INSTANCE;
	}

	public void setActivity(Activity act) {
		activity = act;
	}

	public void setContext(Context ctx) {
		context = ctx;
	}

	public void showDatePicker(String callBackGameObjectName, String callBackFunctionName, final int minyear, final int minmonth, final int minday, final int maxyear, final int maxmonth, final int maxday) {
		callBackGameObject = callBackGameObjectName;
		callBackFunction = callBackFunctionName;
		activity.runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				DatePickerDialog datePicker = new DatePickerDialog(activity, date,
						myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH));

				Calendar minCalendar = Calendar.getInstance();
				minCalendar.set(Calendar.YEAR, minyear);
				// Calendar months are zero-based, so a minmonth of 1 becomes index 0, January;
				// other fields such as time of day keep their current values.
				minCalendar.set(Calendar.MONTH, minmonth-1);
				minCalendar.set(Calendar.DAY_OF_MONTH, minday);
				datePicker.getDatePicker().setMinDate(minCalendar.getTimeInMillis());

				Calendar maxCalendar = Calendar.getInstance();
				maxCalendar.set(Calendar.YEAR, maxyear);
				maxCalendar.set(Calendar.MONTH, maxmonth-1);
				maxCalendar.set(Calendar.DAY_OF_MONTH, maxday);				
				datePicker.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());

				datePicker.setCancelable(true);
				datePicker.show();
			}
		});
	}

	/**
	 * Created with the instance and never changed here, so each dialog opens on the date that was
	 * current when the instance was built.
	 */
	final Calendar myCalendar = Calendar.getInstance();

	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, so month index 2 and day 5 give a string ending in
			// "/3/5".
			String selectedDate = "" + year + "/" + (monthOfYear+1) + "/" +dayOfMonth;
			UnityPlayer.UnitySendMessage(callBackGameObject, callBackFunction, selectedDate);

		}

	};



	public  boolean isRooted(){		
		return findBinary("su");
	}

	/**
	 * Returns true at the first directory in places that holds a file with that name, and false if
	 * none does.
	 */
	public  boolean findBinary( String binaryName ) {
		boolean found = false;
		String[] places = { "/sbin/", "/system/bin/", "/system/xbin/", 
				"/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", 
				"/system/bin/failsafe/", "/data/local/" };
		for (String where : places ) {
			if ( new File( where + binaryName ).exists() ) {
				found = true;
				break;
			}
		}
		return found;
	}

}
