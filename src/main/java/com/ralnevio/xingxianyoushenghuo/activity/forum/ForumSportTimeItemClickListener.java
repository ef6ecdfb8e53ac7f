/*
 * Handles a time-range pick in the sport forum's time popup. ForumSportTimeType.valueOfPosition
 * maps the row to two things: an endType, stored on the activity as the time filter, and a title,
 * used as the label. The list is then reloaded and the popup closed if present.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.ForumScreenAdapter;
import com.ralnevio.xingxianyoushenghuo.enums.ForumSportTimeType;

class ForumSportTimeItemClickListener implements AdapterView.OnItemClickListener {

    final ForumSportActivity activity;
    private ForumScreenAdapter timeAdapter;
    private PopupWindow popupWindow;

    public ForumSportTimeItemClickListener(ForumSportActivity activity,
                                           ForumScreenAdapter timeAdapter,
                                           PopupWindow popupWindow) {
        this.activity = activity;
        this.timeAdapter = timeAdapter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        timeAdapter.setSelectedPosition(position);
        // valueOfPosition is called twice with the same position, so the filter and the label come
        // from the same enum entry.
        activity.endType = ForumSportTimeType.valueOfPosition(position).getEndType();
        String timeName = ForumSportTimeType.valueOfPosition(position).getTitle();
        // The title 全部 gets the fixed label with a prefix. Any other title is shown as it is.
        if (timeName.equals("全部")) {
            activity.sportTimeTv.setText("时间(全部)");
        } else {
            activity.sportTimeTv.setText(timeName);
        }
        activity.getBBsListThread();
        // popupWindow may be null, so the dismiss call is guarded.
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }
}
