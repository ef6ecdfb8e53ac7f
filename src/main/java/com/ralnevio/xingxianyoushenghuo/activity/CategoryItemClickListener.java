/*
 * Handles a tap in the first-level column of the list screen's category popup. A choice with an
 * empty or "0" id is applied at once: it becomes the committed parentId, the popup closes, and the
 * list reloads from page 0. Any other choice stores only a pending tmpparentId and fills the
 * subcategory column, and the subcategory listener commits it later.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.SortCategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.SubCategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

class CategoryItemClickListener implements AdapterView.OnItemClickListener{
    final UsedListActivity activity;
    private SortCategoryAdapter selectionListener;
    private SubCategoryAdapter subCategoryAdapter;
    private PopupWindow popupWindow;
    public CategoryItemClickListener(UsedListActivity activity,SortCategoryAdapter selectionListener,SubCategoryAdapter subCategoryAdapter,PopupWindow popupWindow){
        this.activity = activity;
        this.selectionListener = selectionListener;
        this.subCategoryAdapter = subCategoryAdapter;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // tmpparentId holds the pending choice, and parentId changes only when a filter is
        // applied. typeId is cleared so that a subcategory from an earlier parent is not sent with
        // the new one.
        activity.tmpparentId = activity.categoryList.get(position).getId();
        activity.typeId = "";
        selectionListener.setSelectedId(activity.tmpparentId);
        activity.builder.setTitle(activity.categoryList.get(position).getTitle());
        // Example: id "0" reloads the list immediately, while id "12" lists that entry's sub items
        // instead.
        if(StringUtils.isNullOrEmpty(activity.tmpparentId) || "0".equals(activity.tmpparentId)) {
            activity.parentId = activity.tmpparentId;
            activity.used_sort_from_tv.setText(activity.categoryList.get(position).getTitle());
            popupWindow.dismiss();
            popupWindow = null;
            // Setting page to 0 makes the reload start from the first page instead of continuing
            // the old paging.
            activity.page = 0;
            activity.showProgressDialog();
            activity.getUsedListData();
            activity.subCategoryList.clear();
            subCategoryAdapter.notifyDataSetChanged();
        }else{
            activity.subCategoryList.clear();
            activity.subCategoryList.addAll(activity.categoryList.get(position).getSub());
            subCategoryAdapter.notifyDataSetChanged();
        }
    }
}
