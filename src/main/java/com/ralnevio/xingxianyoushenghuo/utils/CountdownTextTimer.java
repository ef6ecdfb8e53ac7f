package com.ralnevio.xingxianyoushenghuo.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.core.utils.CountdownTimeUtils;

/**
 * Writes the countdown into a TextView only while the view's tag equals this timer's tag, so a
 * recycled list view is not overwritten by a timer that belongs to another row.
 */
public class CountdownTextTimer extends CountDownTimer{
	private TextView textView;
	private OnCountdownFinishListener finishListener;
	private OnCountdownTickListener tickListener;
	private String tag;
	private boolean finished;
	private int style = 1;

	/**
	 * Style 1 renders "mm分ss秒xx", any other style renders "mm:ss:xx".
	 */
	public CountdownTextTimer(long millisInFuture, long countDownInterval,String tag) {
		super(millisInFuture, countDownInterval);
		this.tag=tag;
	}

	public CountdownTextTimer(long millisInFuture, long countDownInterval,String tag,int style) {
		super(millisInFuture, countDownInterval);
		this.tag=tag;
		this.style=style;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}
	
	public void setFinishListener(OnCountdownFinishListener finishListener) {
		this.finishListener = finishListener;
	}
	public void setTickListener(OnCountdownTickListener tickListener){
		this.tickListener=tickListener;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void onFinish() {
		// Set before the callbacks so listeners see isFinished() as true.
		finished = true;
		if(textView!=null&&textView.getTag()!=null&&textView.getTag().toString().equals(tag)){
			if (style == 1) {
				textView.setText("00分00秒00");
			}else {
				textView.setText("00:00:00");
			}
		}
		if(finishListener!=null){
			this.finishListener.onCountdownFinish(tag);
		}
		if(tickListener!=null){
			// Tick listeners always get a final zero tick, even when the view no longer matches
			// the tag.
			tickListener.onCountdownTick("0","0","0");
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		try {
			if (textView!=null&&textView.getTag()!=null&&textView.getTag().toString().equals(tag)) {
				int time_second = (int)(millisUntilFinished/1000);
				int minutes = CountdownTimeUtils.getMinutes(time_second);
				int seconds = CountdownTimeUtils.getSeconds(time_second);
				// The third field is taken from hundredths of a second, e.g. 65430 ms gives 6543.
				int mseconds = CountdownTimeUtils.getHundredths((int)(millisUntilFinished/10));
				
				String s_minutes = "";
				if (minutes<10) {
					s_minutes="0"+minutes;
				}else {
					s_minutes=""+minutes;
				}
				String s_seconds = "";
				if (seconds<10) {
					s_seconds="0"+seconds;
				}else {
					s_seconds=""+seconds;
				}
				String s_mseconds = "";
				if (mseconds<10) {
					s_mseconds="0"+mseconds;
				}else {
					s_mseconds=""+mseconds;
				}
				if (style == 1) {
					textView.setText(s_minutes+"分"+s_seconds+"秒"+s_mseconds);
				}else {
					textView.setText(s_minutes+":"+s_seconds+":"+s_mseconds);
				}
				if(tickListener!=null){
					tickListener.onCountdownTick(s_minutes,s_seconds,s_mseconds);
				}
			} else {
				int time_second = (int)(millisUntilFinished/1000);
				int seconds = CountdownTimeUtils.getSeconds(time_second);
				String s_seconds = "";
				if(seconds<10){
					s_seconds="0"+seconds;
				}else {
					s_seconds=""+seconds;
				}
				int hours = CountdownTimeUtils.getHours(time_second);
				String s_hours = "";
				if(hours<10){
					s_hours="0"+hours;
				}else {
					s_hours=""+hours;
				}
				int days = CountdownTimeUtils.getMinutes(time_second);
				String s_days = "";
				if(days<10){
					s_days="0"+days;
				}else {
					s_days=""+days;
				}
				if(tickListener!=null){
					tickListener.onCountdownTick(s_hours,s_days,s_seconds);
				}
			}
		}catch (Exception e){

		}
	}

}
