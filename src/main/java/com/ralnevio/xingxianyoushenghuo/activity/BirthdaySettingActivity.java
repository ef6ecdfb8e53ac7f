/*
 * Shows a DatePicker seeded from the "birthday" extra and mirrors the picked day in birthdayTv as
 * yyyy-MM-dd. The back button's BirthdayConfirmListener checks the day with compareTime. The text
 * view is where the chosen date lives: compareTime reads it back rather than asking the picker.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.widget.DatePicker;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.ui.BindView;
import com.ralnevio.xingxianyoushenghuo.core.ui.ViewInject;
import com.ralnevio.xingxianyoushenghuo.utils.TopBarFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 生日: picks a date (starting from extra "birthday", yyyy-MM-dd); going back returns it (see
 * BirthdayConfirmListener).
 */
public class BirthdaySettingActivity extends BaseActivity implements DatePicker.OnDateChangedListener {

	@BindView(id = R.id.birthday_tv)
	TextView birthdayTv;
	@BindView(id = R.id.birthday_date_picker)
	private DatePicker mDatePicker;

	/**
	 * One formatter both prints and parses, so the text shown always parses back in compareTime.
	 */
	private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	@Override
	public void setRootView() {
		setContentView(R.layout.csl_birthday_setting);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TopBarFactory.buildPersonBirthdayBar(mActivity).setBackCallback(new BirthdayConfirmListener(this));
		Calendar calendar = Calendar.getInstance();
		String birthday = getIntent().getStringExtra("birthday");
		if (birthday != null) {
			try {
				// An unparsable extra leaves the calendar on the current day.
				calendar.setTime(mFormat.parse(birthday.trim()));
			} catch (ParseException e) {
				// not a date yet: start from today
			}
		}
		mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		// The starting date is written to the text here; later changes arrive through
		// onDateChanged.
		showDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		showDate(year, monthOfYear, dayOfMonth);
	}

	private void showDate(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// clear drops the time of day, so the printed date depends only on the fields. The month
		// is 0-based, e.g. 2000, 0, 5 prints 2000-01-05.
		calendar.clear();
		calendar.set(year, month, day);
		birthdayTv.setText(mFormat.format(calendar.getTime()));
	}

	/**
	 * A birthday can't be later than today.
	 */
	final boolean compareTime() {
		try {
			Date date = mFormat.parse(birthdayTv.getText().toString().trim());
			// Today's date parses to midnight, which is not after now, so today passes.
			if (date.after(new Date())) {
				ViewInject.toast("生日不能晚于今天");
				return false;
			}
			return true;
		} catch (ParseException e) {
			// Unparsable text counts as invalid, with no toast.
			return false;
		}
	}
}
