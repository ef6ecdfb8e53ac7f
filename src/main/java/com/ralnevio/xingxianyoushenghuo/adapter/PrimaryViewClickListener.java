/*
 * Behaves like PrimaryClickListener: a click reports the fixed position to the adapter's primary
 * listener, read when clicked, and is ignored while that listener is null.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

class PrimaryViewClickListener implements View.OnClickListener {
    final CollectBbsAdapter owner;
    final int position;

    PrimaryViewClickListener(CollectBbsAdapter cls_adapter, int i) {
        this.owner = cls_adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.primaryListener != null) {
            this.owner.primaryListener.onItemSelected(this.position);
        }
    }
}
