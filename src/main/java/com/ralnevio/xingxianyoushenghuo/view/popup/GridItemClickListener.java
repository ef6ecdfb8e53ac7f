/*
 * Handles a tap in the category grid: records the tapped position as selected, tells the select
 * listener if one is set, redraws the highlight and closes the popup.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryPopup owner;

    GridItemClickListener(CategoryPopup categoryPopup) {
        owner = categoryPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedPosition = position;
        if(owner.selectListener!=null)
            owner.selectListener.onItemSelected(owner.selectedPosition);

        owner.adapter.notifyDataSetChanged();
        owner.popup.dismiss();
    }
}
