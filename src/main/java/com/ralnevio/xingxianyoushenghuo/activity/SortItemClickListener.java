/*
 * Returns the tapped second-level category to the calling screen and closes the list.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.used.UsedSecondSortEntity;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final UsedSecondSortListActivity activity;

    SortItemClickListener(UsedSecondSortListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UsedSecondSortEntity choose = activity.secondSortList.get(position);
        // Integer.valueOf parses the string ids and throws NumberFormatException on non-numeric
        // text.
        int sort_id = Integer.valueOf(choose.getId());
        int parent_id = Integer.valueOf(choose.getParent_id());
        // The array puts the parent first: parent_id "3" and id "12" give {3, 12}, returned under
        // "sortEntityIDs" with TYPE_CODE as the result code.
        int[] sortIdArray = {parent_id, sort_id};
        Intent intent = new Intent();
        intent.putExtra("sortEntityIDs", sortIdArray);
        activity.setResult(UsedSecondSortListActivity.TYPE_CODE, intent);
        activity.finish();
    }
}
