/*
 * Opens the second-level sort screen for the tapped first-level entry, passing the entry as a
 * Serializable extra named "sortEntity".
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class FirstSortItemClickListener implements AdapterView.OnItemClickListener{
    final UsedFirstSortListActivity activity;
    FirstSortItemClickListener(UsedFirstSortListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, UsedSecondSortListActivity.class);
        // The cast requires the list element to implement Serializable; otherwise it throws
        // ClassCastException here.
        intent.putExtra("sortEntity", (Serializable) activity.usedSortList.get(position));
        // Request code 200 identifies this launch when its result comes back to onActivityResult.
        activity.startActivityForResult(intent,200);
    }
}
