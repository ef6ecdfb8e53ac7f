/*
 * Handles taps on the publish screen's image grid, closing the keyboard first. The grid's path
 * list includes a placeholder entry "addimg" that opens the add-picture popup. Any other path
 * opens the image viewer at the tapped position.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
    final UsedPublishActivity activity;
    ImageGridItemClickListener(UsedPublishActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.closeKeyborad();
        String item = activity.imgGridAdapter.getPaths().get(position);
        if ("addimg".equals(item)) {
            activity.showAddPicPop();
        } else {
            activity.gotoShowImgs(position);
        }
    }
}
