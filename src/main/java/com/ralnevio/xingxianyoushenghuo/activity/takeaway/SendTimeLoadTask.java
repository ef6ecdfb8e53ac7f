/*
 * Builds the list of delivery time slots for the order screen from the shop's opening hours and
 * lead time, off the UI thread. doInBackground rounds the clock up to the next ten minutes and
 * moves it to the opening time if the shop is not yet open. It then steps forward: the first slot
 * by the lead time, later ones by 20 minutes. onPostExecute takes the first slot as the default,
 * writes the label and builds the SendTimeDialog, whose listener updates the same activity fields.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.xingxianyoushenghuo.utils.DateUtils;
import com.ralnevio.xingxianyoushenghuo.view.dialog.SendTimeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class SendTimeLoadTask extends AsyncTask<Void, Void, List<TakeAwaySendTimeEntity>> {
    /**
     * The task reads shopInfoBean from the activity and, once finished, writes sendTimeEntity,
     * transportTimeTv and timeDialog back to it.
     */
    final TakeAwayCommitOrderActivity activity;

    SendTimeLoadTask(TakeAwayCommitOrderActivity takeAwayCommitOrderActivity) {
        this.activity = takeAwayCommitOrderActivity;
    }

    /**
     * Runs on the UI thread. A null or empty result changes nothing, so the previous default time,
     * label and dialog stay in place.
     */
    @Override
    protected void onPostExecute(List<TakeAwaySendTimeEntity> result) {
        super.onPostExecute(result);
        if (result != null && result.size() > 0) {
            this.activity.sendTimeEntity = result.get(0);
            this.activity.transportTimeTv.setText("立即送达(大约" + this.activity.sendTimeEntity.time + "送到)");
            this.activity.timeDialog = new SendTimeDialog(this.activity, result, 1);
            this.activity.timeDialog.setListener(new SendTimeSelectListener(this));
        }
    }

    /**
     * Returns null without shop info, and an empty list when either opening time is missing or any
     * of the three times does not split into exactly two parts.
     */
    @Override
    protected List<TakeAwaySendTimeEntity> doInBackground(Void... params) {
        String format;
        if (this.activity.shopInfoBean == null) {
            return null;
        }
        // time_in is the lead time in minutes before the first slot, 20 by default. A non-empty,
        // non-zero transit_time wins over avg_transit_time because it is checked last.
        // Integer.valueOf throws NumberFormatException on non-numeric text.
        int time_in = 20;
        if (!StringUtils.isEmpty(this.activity.shopInfoBean.avg_transit_time) && Integer.valueOf(this.activity.shopInfoBean.avg_transit_time).intValue() != 0) {
            time_in = Integer.valueOf(this.activity.shopInfoBean.avg_transit_time).intValue();
        }
        if (!StringUtils.isEmpty(this.activity.shopInfoBean.transit_time) && Integer.valueOf(this.activity.shopInfoBean.transit_time).intValue() != 0) {
            time_in = Integer.valueOf(this.activity.shopInfoBean.transit_time).intValue();
        }
        // The clock is read as HH:mm in the device's default time zone.
        String sysTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
        List<TakeAwaySendTimeEntity> sendTimeList = new ArrayList<>();
        if (TextUtils.isEmpty(this.activity.shopInfoBean.from_time) || TextUtils.isEmpty(this.activity.shopInfoBean.to_time)) {
            return sendTimeList;
        }
        String fromThisTime = this.activity.shopInfoBean.from_time;
        String toToday = this.activity.shopInfoBean.to_time;
        String[] startTime = fromThisTime.split(":");
        String[] endTime = toToday.split(":");
        String[] currentTime = sysTime.split(":");
        boolean isFormat = startTime.length == 2 && endTime.length == 2 && currentTime.length == 2;
        if (isFormat) {
            // round the current minute up to the next ten
            if (10 <= Integer.parseInt(currentTime[1]) || Integer.parseInt(currentTime[1]) <= 0) {
                if (20 <= Integer.parseInt(currentTime[1]) || Integer.parseInt(currentTime[1]) <= 10) {
                    if (30 <= Integer.parseInt(currentTime[1]) || Integer.parseInt(currentTime[1]) <= 20) {
                        if (40 <= Integer.parseInt(currentTime[1]) || Integer.parseInt(currentTime[1]) <= 30) {
                            if (50 <= Integer.parseInt(currentTime[1]) || Integer.parseInt(currentTime[1]) <= 40) {
                                if (60 > Integer.parseInt(currentTime[1]) && Integer.parseInt(currentTime[1]) > 50) {
                                    currentTime[1] = "00";
                                    if (Integer.parseInt(currentTime[0]) < 24) {
                                        currentTime[0] = "" + (Integer.parseInt(currentTime[0]) + 1);
                                    } else if (Integer.parseInt(currentTime[0]) == 24) {
                                        currentTime[0] = "00";
                                    }
                                }
                            } else {
                                currentTime[1] = "50";
                            }
                        } else {
                            currentTime[1] = "40";
                        }
                    } else {
                        currentTime[1] = "30";
                    }
                } else {
                    currentTime[1] = "20";
                }
            } else {
                currentTime[1] = "10";
            }
            // Minutes already on a multiple of ten are kept: 12:40 stays, 12:37 becomes 12:40,
            // 12:55 becomes 13:00 and 23:55 becomes 24:00.
            int currentHour = Integer.parseInt(currentTime[0]);
            int currentMinute = Integer.parseInt(currentTime[1]);
            int startHour = Integer.parseInt(startTime[0]);
            int endHour = Integer.parseInt(endTime[0]);
            // Only hours decide the window's shape; the end minute is never read. For opening
            // hours 18:00 to 02:00 the shift is overnight, and a rounded time of 01:10 counts as
            // its early part.
            boolean isOvernight = startHour > endHour;
            boolean isEarlyShift = isOvernight && currentHour < endHour;
            // Before the opening time, slots are counted from the opening time instead.
            if (!isEarlyShift && (currentHour < startHour || (currentHour == startHour && currentMinute < Integer.parseInt(startTime[1])))) {
                currentHour = startHour;
                currentMinute = Integer.parseInt(startTime[1]);
            }
            // isDelfirst marks the first slot, which advances by time_in instead of the fixed 20
            // minutes.
            boolean isDelfirst = true;
            // A start hour above the end hour means the shop is open past midnight. Outside the
            // early hours of the shift, slots run to 24:00 today, then continue into tomorrow.
            if (isOvernight && !isEarlyShift) {
                // Example with lead time 20 from 21:40: 22:00, 22:20, 22:40, 23:00, 23:20, 23:40,
                // then 24:00, which is written as 00:00 tomorrow and ends this loop.
                while (true) {
                    if (currentHour >= 24) {
                        break;
                    }
                    TakeAwaySendTimeEntity timeEntity = new TakeAwaySendTimeEntity();
                    if (isDelfirst) {
                        // When a step would reach 60 minutes or more, the slot snaps to the top of
                        // the next hour and the remainder is dropped, so 21:50 plus 20 gives
                        // 22:00, not 22:10.
                        if (currentMinute + time_in < 60) {
                            currentMinute += time_in;
                            isDelfirst = false;
                        } else {
                            currentMinute = 0;
                            currentHour++;
                            isDelfirst = false;
                        }
                    } else if (currentMinute + 20 < 60) {
                        currentMinute += 20;
                    } else {
                        currentMinute = 0;
                        currentHour++;
                    }
                    // A slot at 24:00 is stored as 00:00 on tomorrow's date, with isNextDayOne and
                    // isNextDay set; other whole hours are padded to two digits and dated today.
                    if (currentMinute == 0) {
                        if (currentHour == 24) {
                            timeEntity.time = "00:00";
                            timeEntity.date = DateUtils.getTomorrowDate();
                            timeEntity.isNextDayOne = true;
                            timeEntity.isNextDay = true;
                        } else if (currentHour < 10) {
                            timeEntity.time = "0" + currentHour + ":00";
                            timeEntity.date = DateUtils.getTodayDate();
                            timeEntity.isNextDay = false;
                        } else {
                            timeEntity.time = currentHour + ":00";
                            timeEntity.date = DateUtils.getTodayDate();
                            timeEntity.isNextDay = false;
                        }
                        sendTimeList.add(timeEntity);
                    } else if (currentHour == 24) {
                        timeEntity.time = "00 :" + currentMinute;
                        timeEntity.date = DateUtils.getTomorrowDate();
                        timeEntity.isNextDay = true;
                        sendTimeList.add(timeEntity);
                    } else {
                        if (currentHour < 10) {
                            format = "0" + currentHour + ":" + currentMinute;
                        } else {
                            format = currentHour + ":" + currentMinute;
                        }
                        timeEntity.time = format;
                        timeEntity.date = DateUtils.getTodayDate();
                        timeEntity.isNextDay = false;
                        sendTimeList.add(timeEntity);
                    }
                }
                // The start-after-end test repeats the isOvernight condition. currentDaynum is
                // tomorrow's hour, starting at 0, and currentMinute carries over from the loop
                // above, which leaves it at 0 on entry here.
                if (!StringUtils.isBlank(startTime[0]) && !StringUtils.isBlank(endTime[0]) && Integer.valueOf(startTime[0]).intValue() > Integer.valueOf(endTime[0]).intValue()) {
                    int currentDaynum = 0;
                    // Example with end hour 2 after the 00:00 slot: 00:20, 00:40, 01:00, 01:20,
                    // 01:40 and 02:00, all dated tomorrow with isNextDay set. The loop stops once
                    // the hour reaches the end hour.
                    while (currentDaynum < Integer.parseInt(endTime[0])) {
                        TakeAwaySendTimeEntity timeEntity2 = new TakeAwaySendTimeEntity();
                        // isDelfirst is still true here only when the first loop never ran, as
                        // when the clock rounded to 24:00; in that case the first tomorrow slot
                        // uses the lead time.
                        if (isDelfirst) {
                            if (currentMinute + time_in < 60) {
                                currentMinute += time_in;
                                isDelfirst = false;
                            } else {
                                currentMinute = 0;
                                currentDaynum++;
                                isDelfirst = false;
                            }
                        } else if (currentMinute + 20 < 60) {
                            currentMinute += 20;
                        } else {
                            currentMinute = 0;
                            currentDaynum++;
                        }
                        if (currentMinute == 0) {
                            if (currentDaynum < 10) {
                                timeEntity2.time = "0" + currentDaynum + ":00";
                                timeEntity2.date = DateUtils.getTomorrowDate();
                                timeEntity2.isNextDay = true;
                            } else {
                                timeEntity2.time = currentDaynum + ":00";
                                timeEntity2.date = DateUtils.getTomorrowDate();
                                timeEntity2.isNextDay = true;
                            }
                        } else if (currentDaynum < 10) {
                            timeEntity2.time = "0" + currentDaynum + ":" + currentMinute;
                            timeEntity2.date = DateUtils.getTomorrowDate();
                            timeEntity2.isNextDay = true;
                        } else {
                            timeEntity2.time = currentDaynum + ":" + currentMinute;
                            timeEntity2.date = DateUtils.getTomorrowDate();
                            timeEntity2.isNextDay = true;
                        }
                        sendTimeList.add(timeEntity2);
                    }
                }
            } else {
                // For a same-day window, or the early hours of an overnight shift, slots run until
                // the hour reaches the end hour. Hours here
                // are not zero-padded, unlike in the overnight branch.
                while (currentHour < Integer.parseInt(endTime[0])) {
                    // Example for 09:00 to 21:00 with lead time 30 at 12:37: the clock rounds to
                    // 12:40, then slots run 13:00, 13:20, 13:40 and so on to 20:40 and 21:00.
                    // Before opening, say at 07:12, slots start from the opening time: 9:30, 9:50,
                    // 10:00. At or past the end hour the loop does not run and the list stays
                    // empty.
                    TakeAwaySendTimeEntity timeEntity3 = new TakeAwaySendTimeEntity();
                    if (isDelfirst) {
                        if (currentMinute + time_in < 60) {
                            currentMinute += time_in;
                            isDelfirst = false;
                        } else {
                            currentMinute = 0;
                            currentHour++;
                            isDelfirst = false;
                        }
                    } else if (currentMinute + 20 < 60) {
                        currentMinute += 20;
                        isDelfirst = false;
                    } else {
                        currentMinute = 0;
                        currentHour++;
                        isDelfirst = false;
                    }
                    // In the early part of an overnight shift, such as 01:10 with end hour 2 and
                    // lead time 20, the slots are 1:30, 1:50 and 2:00, dated today.
                    if (currentMinute == 0) {
                        timeEntity3.time = currentHour + ":00";
                        timeEntity3.date = DateUtils.getTodayDate();
                        timeEntity3.isNextDay = false;
                    } else {
                        timeEntity3.time = currentHour + ":" + currentMinute;
                        timeEntity3.date = DateUtils.getTodayDate();
                        timeEntity3.isNextDay = false;
                    }
                    sendTimeList.add(timeEntity3);
                }
            }
        }
        // Slots are stored in the order they were generated, earliest first, which is why index 0
        // becomes the default in onPostExecute.
        return sendTimeList;
    }
}
