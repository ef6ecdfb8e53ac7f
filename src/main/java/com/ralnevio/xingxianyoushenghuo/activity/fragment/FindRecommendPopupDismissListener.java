/*
 * Dismisses the given popup window of the recommend fragment on click. The reference is final and
 * stays held after dismissing.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.view.View;
import android.widget.PopupWindow;

class FindRecommendPopupDismissListener implements View.OnClickListener{
    final FindRecommendFragment fragment;
    final PopupWindow popupWindow;

    FindRecommendPopupDismissListener(FindRecommendFragment fragment, PopupWindow popupWindow){
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
