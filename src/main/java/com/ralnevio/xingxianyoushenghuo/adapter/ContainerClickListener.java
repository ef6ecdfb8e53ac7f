/*
 * Click handler for a post row's container: it passes its fixed row position to the adapter's
 * position callback and does nothing while no callback is set.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {
    final ForumGridAdapter adapter;
    final int position;

    ContainerClickListener(ForumGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.positionCallback != null) {
            adapter.positionCallback.onSelected(position);
        }
    }
}
