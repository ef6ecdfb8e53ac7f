/*
 * Click handler that reports the row position fixed at construction to the collected-posts
 * adapter's item listener, read at click time; a null listener makes the click do nothing.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

public class ClickPositionListener implements View.OnClickListener {
    final CollectBbsAdapter owner;
    private int position;

    public ClickPositionListener(CollectBbsAdapter cls_adapter, int position) {
        this.owner = cls_adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.itemListener != null) {
            this.owner.itemListener.onItemSelected(this.position);
        }
    }
}
