/*
 * Commits a choice from the second column of the list screen's category popup. The pending
 * first-level id becomes parentId and the subcategory id becomes typeId. The popup then closes and
 * the list reloads from page 0.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.data.home.AppUsedSortEntity;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedSecondSortEntity;

import java.util.Iterator;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final UsedListActivity activity;
    private PopupWindow popupWindow;
    SubCategoryItemClickListener(UsedListActivity activity,PopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pending tmpparentId becomes the applied parentId here, or in the first-level
        // listener when a choice has no subcategories.
        activity.parentId = activity.tmpparentId;
        final UsedSecondSortEntity entity = activity.subCategoryList.get(position);
        String title = entity.getTitle();
        // For an entry whose id is "0" or empty, the label uses the title of the first category
        // whose id equals the entry's parent_id. If no category matches, the entry's own title
        // stays.
        if("0".equals(entity.getId())||"".equals(entity.getId())){
            Iterator<AppUsedSortEntity> it = activity.categoryList.iterator();
            while (it.hasNext()){
                AppUsedSortEntity usedSortEntity = it.next();
                if(usedSortEntity.getId().equals(entity.getParent_id())){
                    title = usedSortEntity.getTitle();
                    break;
                }
            }
        }
        activity.used_sort_from_tv.setText(title);
        popupWindow.dismiss();
        popupWindow = null;
        // typeId may be "0" or empty here, and it is stored as is for the next list request.
        activity.typeId=entity.getId();
        activity.page = 0;
        activity.showProgressDialog();
        activity.getUsedListData();
    }
}
