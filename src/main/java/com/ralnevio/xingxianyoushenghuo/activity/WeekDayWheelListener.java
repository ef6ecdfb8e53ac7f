/*
 * Keeps the store order screen's weekInfo and dayInfo in step with two wheel views. The wheel's
 * view id decides which field changes, and it takes the string at the new index from the week or
 * day array passed in. Other wheels are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.view.wheelview.widget.WheelChangeListener;
import com.ralnevio.xingxianyoushenghuo.view.wheelview.widget.WheelView;

class WeekDayWheelListener implements WheelChangeListener{
    final  ToStoreOrderActivity activity ;
    private String[] weeks;
    private String[] days;
    public WeekDayWheelListener(ToStoreOrderActivity activity,String[] weeks,String[] days){
        this.activity = activity;
        this.weeks = weeks;
        this.days = days;
    }
    @Override
    public void onChanged(WheelView view, int oldValue, int newValue) {
        switch (view.getId()){
            case  R.id.wheelview_week:
                // newValue is used directly as an index, so each array needs at least as many
                // entries as its wheel has items.
                activity.weekInfo = weeks[newValue];
                break;
            case  R.id.wheelview_day:
                activity.dayInfo = days[newValue];
                break;
            default:
        }
    }
}
