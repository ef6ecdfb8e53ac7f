/*
 * Applies a category picked from the popup grid: stores its id as the activity's filter type,
 * shows a loading dialog, reloads the list and closes the popup.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.R;

/**
 * 分类菜单选项点击监听器<br>
 * 选择一个类型之后，刷新列表的数据
 */
class CategoryPopupItemClickListener implements AdapterView.OnItemClickListener {
    private PopupWindow popupWindow;
    final YellowPageMainActivity activity;

    public CategoryPopupItemClickListener(YellowPageMainActivity activity1, PopupWindow popupWindow) {
        activity = activity1;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // String.valueOf turns the category id into the string form mType holds, e.g. an id of 7
        // becomes "7".
        activity.mType = String.valueOf(activity.categoryTypeList.get(position).id);
        activity.showProgressDialog(activity.getString(R.string.progress_yellowpage_list_loading));
        activity.refreshData();
        popupWindow.dismiss();
        popupWindow = null;
    }
}
