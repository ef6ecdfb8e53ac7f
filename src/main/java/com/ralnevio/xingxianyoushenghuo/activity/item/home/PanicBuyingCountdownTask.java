/*
 * Runs once per second on the Timer's background thread and moves the countdown of a
 * PanicBuyingView forward. It decrements the remaining seconds, splits them into hours, minutes
 * and seconds stored on the view, and posts message 0 so the handler updates the text.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import com.ralnevio.xingxianyoushenghuo.core.utils.CountdownTimeUtils;

import java.util.TimerTask;

class PanicBuyingCountdownTask extends TimerTask{

   final PanicBuyingView panicView;

    PanicBuyingCountdownTask(PanicBuyingView panicView){
        this.panicView=panicView;
    }

    @Override
    public void run() {
        // Example: at 3601 the count drops to 3600, the split values are computed from 3600, and a
        // redraw is posted; once the count is 0, the next run cancels the timer.
        if (panicView.remainingSeconds > 0) {
            panicView.remainingSeconds--;
            panicView.hours = CountdownTimeUtils.getHours(panicView.remainingSeconds);
            panicView.minutes = CountdownTimeUtils.getMinutes(panicView.remainingSeconds);
            panicView.seconds = CountdownTimeUtils.getSeconds(panicView.remainingSeconds);
            panicView.countdownHandler.sendEmptyMessage(0);
        } else {
           // Cancelling from inside run stops all later runs of this Timer; a new countdown needs
           // the new Timer that startCountdown creates.
           panicView.countdownTimer.cancel();
        }
    }
}
