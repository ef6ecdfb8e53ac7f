/*
 * Opens the birthday picker with a starting birthday of 1990-05-01, moves the DatePicker and
 * presses the back arrow, where the screen checks the date. A past date comes back as a
 * "yyyy-MM-dd" string with result code 841. A future date is refused with a toast and the screen
 * stays open.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.AccountScreenTest;
import com.ralnevio.xingxianyoushenghuo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The birthday picker of the profile: going back hands the picked date to the profile, a date
 * after today is refused.
 */
public class BirthdaySettingActivityTest extends AccountScreenTest {

	private BirthdaySettingActivity pick(int year, int month, int day) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BirthdaySettingActivity.class);
		intent.putExtra("birthday", "1990-05-01");
		BirthdaySettingActivity screen = open(BirthdaySettingActivity.class, intent);
		((DatePicker) screen.findViewById(R.id.birthday_date_picker)).updateDate(year, month, day);
		// The back arrow both checks the date and hands it back, so every test goes through it.
		screen.findViewById(R.id.iv_left).performClick();
		return screen;
	}

	@Test
	public void backHandsThePickedDateToTheProfile() throws Exception {
		// DatePicker months start at zero, so Calendar.FEBRUARY, which is 1, comes back as "02".
		BirthdaySettingActivity screen = pick(1991, Calendar.FEBRUARY, 3);
		assertEquals(841, shadowOf(screen).getResultCode());
		assertEquals("1991-02-03", shadowOf(screen).getResultIntent().getStringExtra("birthday"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void dateAfterTodayIsRefused() throws Exception {
		Calendar next = Calendar.getInstance();
		next.add(Calendar.YEAR, 1);
		// The first of this month a year ahead is always later than today.
		BirthdaySettingActivity screen = pick(next.get(Calendar.YEAR), next.get(Calendar.MONTH), 1);
		assertEquals("生日不能晚于今天", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// Even when the date is refused, the label already shows the picked year.
		assertTrue(((TextView) screen.findViewById(R.id.birthday_tv)).getText().toString()
				.startsWith(String.valueOf(next.get(Calendar.YEAR))));
	}
}
