/*
 * Handles taps in the publish image grid. The cell whose path is "addimg" opens the add-picture
 * popup, and any other cell opens the image viewer at that position.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

class HousePublishImageClickListener implements AdapterView.OnItemClickListener {
    final HousePublishActivity activity;

    HousePublishImageClickListener(HousePublishActivity housePublishActivity) {
        activity = housePublishActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.closeKeyborad();
        // position indexes getPaths directly, so the "addimg" entry sits in the same list as real
        // paths.
        String item = activity.imgGridAdapter.getPaths().get(position);
        if ("addimg".equals(item)) {
            activity.showAddPicPop();
        } else {
            activity.gotoShowImgs(position);
        }
    }
}
