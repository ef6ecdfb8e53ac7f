/*
 * Item-click handler for a nested list or grid that ignores which item was clicked and reports
 * only the row position fixed at construction to the adapter's primary listener, if one is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;
import android.widget.AdapterView;

class PrimaryItemClickListener implements AdapterView.OnItemClickListener {
    final CollectBbsAdapter owner;
    final int position;

    PrimaryItemClickListener(CollectBbsAdapter cls_adapter, int i) {
        this.owner = cls_adapter;
        this.position = i;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        if (this.owner.primaryListener != null) {
            this.owner.primaryListener.onItemSelected(this.position);
        }
    }
}
