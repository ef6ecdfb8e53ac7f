/*
 * Behaves like SecondaryClickListener: a click reports the fixed position to the adapter's
 * secondary listener, read when clicked, and does nothing while it is null.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

class SecondaryViewClickListener implements View.OnClickListener {
    final CollectBbsAdapter owner;
    final int position;

    SecondaryViewClickListener(CollectBbsAdapter cls_adapter, int i) {
        this.owner = cls_adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.secondaryListener != null) {
            this.owner.secondaryListener.onItemSelected(this.position);
        }
    }
}
