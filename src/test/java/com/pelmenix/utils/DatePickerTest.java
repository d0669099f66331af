/*
 * Checks the date picker plug-in. The dialog gets the passed bounds as its minimum and maximum
 * dates, and a confirmed date reaches Unity as "object.method: year/month/day". It also checks the
 * root check, which looks for a binary in fixed folders of the machine running the test.
 */
package com.pelmenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.unity3d.player.UnityMessages;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

	private static String day(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		// Calendar months start at 0, so one is added; December prints as 12.
		return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
	}

	@Test
	public void pickedDateIsSentToTheGivenObjectAndMethodWithinTheBounds() {
		Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		DatePicker picker = DatePicker.instance();
		picker.setActivity(activity);
		picker.setContext(activity);

		// Months are passed 1-based here, as the bound assertions below show.
		picker.showDatePicker("Calendar", "OnDatePicked", 2000, 1, 1, 2030, 12, 31);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("2000-1-1", day(dialog.getDatePicker().getMinDate()));
		assertEquals("2030-12-31", day(dialog.getDatePicker().getMaxDate()));

		// Calendar.MARCH is 2; the expected "2020/3/5" shows the plug-in reports months 1-based.
		dialog.updateDate(2020, Calendar.MARCH, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The picked date reaches Unity only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("Calendar.OnDatePicked: 2020/3/5"), UnityMessages.received());
	}

	@Test
	public void rootCheckLooksForTheFileInTheFixedFolders() {
		// Debian keeps ldconfig in /sbin and su elsewhere, as on a phone that is not rooted.
		assertTrue(DatePicker.instance().findBinary("ldconfig"));
		assertFalse(DatePicker.instance().findBinary("no-such-binary"));
		assertFalse(DatePicker.instance().isRooted());
	}
}
