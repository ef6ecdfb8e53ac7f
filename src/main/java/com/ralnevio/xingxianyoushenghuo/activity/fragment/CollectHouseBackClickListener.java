/*
 * On tap, starts the house list screen from the host activity and then finishes the host, so Back
 * from the list does not return here.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.HouseListActivity;

class CollectHouseBackClickListener implements View.OnClickListener {
    final CollectHouseFragment fragment;

    CollectHouseBackClickListener(CollectHouseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.mActivity,
                HouseListActivity.class);
        fragment.mActivity.startActivity(intent);
        // Finishing after startActivity keeps the host alive until the new screen's intent is
        // sent.
        fragment.mActivity.finish();
    }
}
