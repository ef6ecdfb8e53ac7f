/*
 * Click handler that reports the position fixed at construction to the adapter's secondary
 * listener, read at click time; when that listener is null the click does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
    final CollectBbsAdapter owner;
    final int position;

    SecondaryClickListener(CollectBbsAdapter cls_adapter, int i) {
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
