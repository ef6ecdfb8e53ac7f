/*
 * Handles a category pick in the sport forum's category popup. It marks the row in the adapter and
 * stores that category's id as the activity's typeId filter. It then sets the label text, reloads
 * the post list through getBBsListThread and closes the popup if one was given.
 */
package com.ralnevio.xingxianyoushenghuo.activity.forum;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.forum.CategoryAdapter;

class ForumSportCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final ForumSportActivity activity;
    private PopupWindow popupWindow;
    private CategoryAdapter categoryAdapter;

    public ForumSportCategoryItemClickListener(ForumSportActivity activity,
                                               CategoryAdapter categoryAdapter,
                                               PopupWindow popupWindow) {
        this.activity = activity;
        this.categoryAdapter = categoryAdapter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        categoryAdapter.setSelectedPosition(position);
        // typeId is set before the reload so the new request filters by it.
        activity.typeId = activity.categoryList.get(position).id;

        // The entry titled 全部 gets a fixed label with a prefix. Every other entry shows its own
        // title.
        if (activity.categoryList.get(position).title.equals("全部")) {
            activity.sprotTypeTv.setText("分类(全部)");
        } else {
            activity.sprotTypeTv.setText(activity.categoryList.get(position).title);
        }
        activity.getBBsListThread();
        // popupWindow may be null, so the dismiss call is guarded.
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }
}
