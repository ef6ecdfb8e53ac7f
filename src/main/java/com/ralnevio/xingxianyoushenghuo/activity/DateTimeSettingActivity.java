/*
 * Keeps the picked moment in one Calendar that starts at the current time. The date picker and,
 * when the flag is on, the 24-hour time picker write each change into it, and every change
 * rewrites the text view at once. The text view therefore always shows what the confirm button
 * hands back.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择时间: a date, and with extra "isshowhm" 1 also hours and minutes; the confirm button returns
 * the text (yyyy-MM-dd or yyyy-MM-dd HH:mm) as "birthday" with result code 841 (see
 * BirthdayResultListener).
 */
public class DateTimeSettingActivity extends BaseActivity implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {

	@BindView(id = R.id.datetime_tv)
	TextView birthdayTv;
	@BindView(id = R.id.datetime_date_picker)
	private DatePicker mDatePicker;
	@BindView(id = R.id.datetime_time_picker)
	private TimePicker mTimePicker;

	/**
	 * Set in initData from the "isshowhm" extra and read by initWidget and showTime, so initData
	 * has to run before initWidget.
	 */
	private boolean mShowTime;

	private final Calendar mCalendar = Calendar.getInstance();

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_datetime_setting);
	}

	@Override
	public void initData() {
		super.initData();
		mShowTime = getIntent().getIntExtra("isshowhm", 0) == 1;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildTitleBarWithButton(mActivity, "选择时间", getString(R.string.opeartor_ok))
				.setRightCallback(new BirthdayResultListener(this));
		// DatePicker months are zero-based like Calendar.MONTH, so the value passes through
		// unchanged; March is 2 in both.
		mDatePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH), this);
		// Without the flag the hour and minute stay at the opening time, but the date-only pattern
		// never shows them.
		if (mShowTime) {
			mTimePicker.setVisibility(View.VISIBLE);
			mTimePicker.setIs24HourView(true);
			mTimePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
			mTimePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));
			mTimePicker.setOnTimeChangedListener(this);
		}
		// The listeners fire only on changes, so this call fills the text view for the starting
		// value.
		showTime();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// This three-field set changes only the date and leaves the hour and minute already
		// chosen.
		mCalendar.set(year, monthOfYear, dayOfMonth);
		showTime();
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		mCalendar.set(Calendar.MINUTE, minute);
		showTime();
	}

	private void showTime() {
		// HH is the 24-hour field, so an hour of 21 shows as 21, matching the 24-hour view of the
		// time picker.
		String pattern = mShowTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
		birthdayTv.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(mCalendar.getTime()));
	}
}
