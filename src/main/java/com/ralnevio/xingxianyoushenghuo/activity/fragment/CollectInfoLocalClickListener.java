/*
 * On tap, starts the local news screen from the host activity and then finishes the host, so Back
 * from that screen does not return here.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.ralnevio.xingxianyoushenghuo.activity.NewsLocalActivity;

class CollectInfoLocalClickListener implements View.OnClickListener {
    final CollectInfoFragment fragment;

    CollectInfoLocalClickListener(CollectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.mActivity,
                NewsLocalActivity.class);
        fragment.mActivity.startActivity(intent);
        // Finishing comes after startActivity, so the intent is sent while the host is still
        // running.
        fragment.mActivity.finish();
    }
}
