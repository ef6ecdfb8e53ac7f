/*
 * Click handler that sends the position fixed at construction to the adapter's primary listener;
 * the listener is read at click time, and a null listener makes the click do nothing.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
    final CollectBbsAdapter owner;
    final int position;

    PrimaryClickListener(CollectBbsAdapter cls_adapter, int i) {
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
